/*
 * Wraps the event id and parameters in an EventRecord and asks it to save itself asynchronously;
 * nothing is returned to the caller.
 */
package com.lorvotra.statsdk.report;

import android.content.Context;

import com.lorvotra.statsdk.d.EventRecord;

import org.json.JSONObject;

/**
 * Public entry for events: each one is saved as a record of the stat log.
 */
public final class StatsReporter {

    /**
     * Saves the event off the calling thread.
     *
     * @param eventId the event id, the record's event type.
     * @param params  the event's values.
     */
    public static void report(final Context context, final String eventId, final JSONObject params) {
        new EventRecord(params, eventId).saveRecordAsync(context);
    }
}
