package com.lorvotra.statsdk.a;

/**
 * Internal task used to create and start session stop type of report.
 *
 */
final class SessionStopTask implements Runnable {

    final ReportDispatcher manager;

    SessionStopTask(final ReportDispatcher manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The flag is cleared before dispatchPending runs, so that call sees the session as ended.
        this.manager.setSessionActive(false);
        this.manager.dispatchPending();
    }
}
