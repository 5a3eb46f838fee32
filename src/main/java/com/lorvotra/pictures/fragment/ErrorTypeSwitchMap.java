/*
 * Maps NetworkError ordinals to case numbers 1 to 3. With the declared order NO_NET,
 * CONNECT_TIME_OUT, SERVER_ERROR, the array holds {1, 3, 2}.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.network.NetworkError;

/**
 * Maps each network error type to its case index.
 */
final class ErrorTypeSwitchMap {
    static final int[] errorCases = new int[NetworkError.values().length];

    static {
        // Each NoSuchFieldError catch lets class setup go on if a constant is missing, and that
        // slot stays 0.
        try {
            errorCases[NetworkError.NO_NET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCases[NetworkError.SERVER_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            errorCases[NetworkError.CONNECT_TIME_OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
