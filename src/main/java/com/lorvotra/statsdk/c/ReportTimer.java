/*
 * The constructor starts a HandlerThread named "stat_timeout" and builds a handler on its looper.
 * start posts a ReportHeartbeatTask, which is given this timer, to the main looper.
 */
package com.lorvotra.statsdk.c;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Watches the main thread: a heartbeat there keeps pushing the timeout task out on a thread of its
 * own, so that task only runs when the main thread has not beaten for TIMEOUT_DELAY.
 */
final class ReportTimer {

    static final long HEARTBEAT_INTERVAL = 1000;
    /**
     * Five heartbeat intervals.
     */
    static final long TIMEOUT_DELAY = 5000;

    /**
     * Bound to the main looper, so the heartbeat runs only when the main thread is free.
     */
    final Handler heartbeatHandler = new Handler(Looper.getMainLooper());
    final Handler timeoutHandler;
    final Runnable timeoutTask;

    ReportTimer(final LogListener listener) {
        final HandlerThread thread = new HandlerThread("stat_timeout");
        thread.start();
        this.timeoutHandler = new Handler(thread.getLooper());
        // Logged as a record with the key "timeout" and the delay as its value.
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                // With TIMEOUT_DELAY at 5000 the line is "timeout###5000".
                listener.onLog("timeout###" + TIMEOUT_DELAY);
            }
        };
    }

    void start() {
        this.heartbeatHandler.post(new ReportHeartbeatTask(this));
    }
}
