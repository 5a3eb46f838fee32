package com.lorvotra.statsdk.c;

/**
 * Interface used to receive log data.
 *
 */
public interface LogListener {

    /**
     * Receives log data.
     *
     * @param data the data received.
     */
    void onLog(final String data);
}
