/*
 * Each received broadcast is handed to a new StatReceiverTask that runs at once on the receiving
 * thread; the receiver holds no state of its own.
 */
package com.lorvotra.statsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvotra.statsdk.f.DebugLog;

/**
 * Receives the repeating receiver and session alarms of AlarmScheduler; each one sends the pending
 * reports when the device is online.
 */
public final class StatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        new StatReceiverTask(this, context).run();
    }

    /**
     * Writes a fixed debug line, which appears only while DebugLog is enabled.
     */
    static void logAlarm(final Context context) {
        DebugLog.log("StatReceiver", "alarm received");
    }
}
