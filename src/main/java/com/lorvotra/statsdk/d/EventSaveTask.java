package com.lorvotra.statsdk.d;

import android.content.Context;

import com.lorvotra.statsdk.e.LogStore;

/**
 * <p>
 * This internal task builds the log line of an event record and hands it to
 * the log store.
 * </p>
 *
 */
final class EventSaveTask implements Runnable {

    final EventRecord record;

    private final Context context;

    EventSaveTask(final EventRecord record, final Context context) {
        this.record = record;
        this.context = context;
    }

    @Override
    public final void run() {
        // Same line format as EventRecord.saveRecord. The record's fields are read when the task
        // runs, so changes made after queuing are included.
        final String key = new LogKeyBuilder().buildKey(
                this.context, this.record.eventType);
        final StringBuilder logRecord = new StringBuilder(String.valueOf(key))
                .append("###").append(this.record.payload);
        LogStore.getInstance().save(this.context, logRecord.toString());
    }
}
