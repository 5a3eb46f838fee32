/*
 * LogListener that hands each received line to Logger.write with the ReportManager's context, and
 * drops the data while that context is null.
 */
package com.lorvotra.statsdk.c;

import com.lorvotra.statsdk.f.Logger;

/**
 * Internal class that passes received data to the logger.
 *
 */
final class ReportLogListener implements LogListener {

    final ReportManager manager;

    ReportLogListener(final ReportManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLog(final String data) {
        if (this.manager.context != null) {
            Logger.write(this.manager.context, data);
        }
    }
}
