/*
 * The key is four fields joined with "|": event type, current time in milliseconds, the stored
 * user identifier and the user site.
 */
package com.lorvotra.statsdk.d;

import android.content.Context;

import com.lorvotra.statsdk.e.PrefsStore;
import com.lorvotra.statsdk.e.UserSite;

/**
 * Builds the key of a log record: who sent which event when.
 */
public final class LogKeyBuilder {

    /**
     * For example, event 1000120 sent at 1700000000000 by user U from site GL gives
     * "1000120|1700000000000|U|GL".
     */
    public String buildKey(final Context context, final String eventType) {
        // When no user identifier is stored, that field is empty, as in
        // "1000120|1700000000000||GL".
        return eventType + "|" + System.currentTimeMillis() + "|"
                + PrefsStore.getString(context, "user_identifier", "") + "|"
                + UserSite.getUserSite(context);
    }
}
