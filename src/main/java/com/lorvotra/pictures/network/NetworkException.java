package com.lorvotra.pictures.network;

/**
 * The exception for network failures. {@link #error} tells which failure happened.
 */
public final class NetworkException extends Exception {
    
    /**
     * No constructor sets error, so it stays null until assigned.
     */
    private static final long serialVersionUID = -7898347928667275875L;
    
    /**
     * the error type.
     */
    public NetworkError error;

}
