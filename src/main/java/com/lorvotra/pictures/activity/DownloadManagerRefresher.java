/*
 * Runs loadData on the calling thread, then stores a DownloadManagerUpdater on the activity and
 * posts it to the UI thread unless the activity is finishing.
 */
package com.lorvotra.pictures.activity;

final class DownloadManagerRefresher implements Runnable {
    final DownloadManagerActivity activity;

    DownloadManagerRefresher(DownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
        activity.uiUpdater = new DownloadManagerUpdater(this);
        if (!activity.isFinishing()) {
            activity.runOnUiThread(activity.uiUpdater);
        }
    }
}
