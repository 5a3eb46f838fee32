package com.lorvotra.pictures.network;

/**
 * The error type.
 */
public enum NetworkError {
    /**
     * ErrorTypeSwitchMap gives NO_NET case 1, SERVER_ERROR case 2 and CONNECT_TIME_OUT case 3.
     */
    NO_NET,
    CONNECT_TIME_OUT,
    SERVER_ERROR
}
