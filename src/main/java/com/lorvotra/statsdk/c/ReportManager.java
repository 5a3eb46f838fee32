/*
 * One shared manager: start stores the context, then starts a new ReportTimer whose
 * ReportLogListener is given this manager. Every start call makes another timer.
 */
package com.lorvotra.statsdk.c;

import android.content.Context;

/**
 * Starts the report timer; what it reports goes through a ReportLogListener into the stat log of
 * the context given at start.
 */
public final class ReportManager {

    private static final ReportManager instance = new ReportManager();

    Context context;

    public static ReportManager getInstance() {
        return instance;
    }

    public void start(final Context context) {
        this.context = context;
        new ReportTimer(new ReportLogListener(this)).start();
    }
}
