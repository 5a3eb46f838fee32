/*
 * Hands the line to the shared LogStore, which queues it for its background writer.
 */
package com.lorvotra.statsdk.f;

import android.content.Context;

import com.lorvotra.statsdk.e.LogStore;

/**
 * Writes a line into the stat log, as a record is written.
 */
public final class Logger {

    public static void write(final Context context, final String data) {
        LogStore.getInstance().save(context, data);
    }
}
