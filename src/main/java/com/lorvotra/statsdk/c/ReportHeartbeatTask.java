/*
 * Heartbeat that posts itself again after HEARTBEAT_INTERVAL on every run and restarts the timer's
 * timeout task with a fresh TIMEOUT_DELAY.
 */
package com.lorvotra.statsdk.c;

/**
 * Internal task that reschedules itself and restarts the timeout task.
 *
 */
final class ReportHeartbeatTask implements Runnable {

    final ReportTimer timer;

    ReportHeartbeatTask(final ReportTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        this.timer.heartbeatHandler.postDelayed(this,
                ReportTimer.HEARTBEAT_INTERVAL);
        // Removing the queued timeout first keeps a single copy pending instead of one per
        // heartbeat.
        this.timer.timeoutHandler.removeCallbacks(this.timer.timeoutTask);
        this.timer.timeoutHandler.postDelayed(this.timer.timeoutTask,
                ReportTimer.TIMEOUT_DELAY);
    }
}
