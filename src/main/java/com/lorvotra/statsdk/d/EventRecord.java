package com.lorvotra.statsdk.d;

import android.content.Context;

import com.lorvotra.statsdk.e.AsyncRunner;
import com.lorvotra.statsdk.e.LogStore;

import org.json.JSONObject;

/**
 * Class represents an event record.
 *
 */
public final class EventRecord {

    /**
     * The optional value in the event.
     */
    public String payload = "";

    /**
     * The event type used to categorize events.
     */
    public String eventType;

    /**
     * Creates new instance of {@link EventRecord} with specified values for
     * {@link #eventType} and {@link #payload}.
     *
     * @param payload   the parameters as key-value pairs available to cater for various
     *                  needs.
     * @param eventType the event category to categorize a set of events.
     */
    public EventRecord(final JSONObject payload, final String eventType) {
    	// A null payload keeps the "" default, so the log line still ends with "###".
    	if(payload !=null) {
    		this.payload = payload.toString();
    	}
        this.eventType = eventType;
    }

    /**
     * Builds the log line of this record and hands it to the log store on the
     * calling thread.
     *
     * @param context the context used to perform file write operation.
     */
    public final void saveRecord(final Context context) {
        // The log line is key + "###" + payload. For example, key K and payload {"a":1} give
        // K###{"a":1}.
        final String key = new LogKeyBuilder().buildKey(context,
                this.eventType);
        // String.valueOf turns a null key into "null" instead of throwing.
        final StringBuilder logRecord = new StringBuilder(String.valueOf(key)).append(
                "###").append(this.payload);
        LogStore.getInstance().save(context, logRecord.toString());
    }

    /**
     * Saves this record asynchronously using data values given in the
     * constructor.
     *
     * @param context the context used to perform file write operation.
     */
    public final void saveRecordAsync(final Context context) {
        // Queued on AsyncRunner's serial executor, so records saved this way reach the log store
        // one at a time, in submission order.
        AsyncRunner.execute(new EventSaveTask(this, context));
    }
}
