/*
 * Runs the dispatcher's session start task on the calling thread.
 */
package com.lorvotra.statsdk.f;

import android.content.Context;

import com.lorvotra.statsdk.a.ReportDispatcher;

/**
 * Starts the session of the report dispatcher.
 */
public final class SessionInit {

    public static void start(final Context context) {
        ReportDispatcher.getInstance(context).runSession(true);
    }
}
