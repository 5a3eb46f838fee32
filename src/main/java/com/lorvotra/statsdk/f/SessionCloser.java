/*
 * Runs the dispatcher's session stop task on the calling thread.
 */
package com.lorvotra.statsdk.f;

import android.content.Context;

import com.lorvotra.statsdk.a.ReportDispatcher;

/**
 * Ends the session of the report dispatcher.
 */
public final class SessionCloser {

    public static void stop(final Context context) {
        ReportDispatcher.getInstance(context).runSession(false);
    }
}
