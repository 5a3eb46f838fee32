package com.lorvotra.statsdk.a;

/**
 * Internal task used to create and start session start type of report.
 *
 */
final class SessionStartTask implements Runnable {

    final ReportDispatcher manager;

    SessionStartTask(final ReportDispatcher manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // The flag is set before dispatchPending runs, so that call sees an active session.
        this.manager.setSessionActive(true);
        this.manager.dispatchPending();
    }
}
