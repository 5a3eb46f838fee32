/*
 * Runnable that records the alarm through StatReceiver, then starts a ReportDispatcher dispatch
 * with no specific report, but only when the device is online.
 */
package com.lorvotra.statsdk;

import android.content.Context;

import com.lorvotra.statsdk.a.ReportDispatcher;
import com.lorvotra.statsdk.f.DeviceInfo;

/**
 * Internal task that logs the alarm and dispatches pending
 * reports when the device is online.
 *
 */
final class StatReceiverTask implements Runnable {

    private final Context context;
    final StatReceiver receiver;

    StatReceiverTask(final StatReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        StatReceiver.logAlarm(this.context);
        // The isRunning check stops a new alarm from starting a second dispatch while one is still
        // in progress.
        if (DeviceInfo.isOnline(this.context) && !ReportDispatcher.getInstance(
                this.context).isRunning()) {
            ReportDispatcher.getInstance(this.context).dispatch(null);
        }
    }
}
