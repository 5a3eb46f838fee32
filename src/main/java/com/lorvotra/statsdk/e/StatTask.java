package com.lorvotra.statsdk.e;

/**
 * Internal class used as runnable task.
 *
 */
public abstract class StatTask implements Runnable {

    public boolean running = false;
    public String name = "";
    public String content = "";

    /**
     * Each subclass supplies its own payload string.
     */
    public abstract String getPayload();
}
