/*
 * Runnable that reaches the activity through its refresher and calls refreshViews, usually after
 * being posted to the UI thread.
 */
package com.lorvotra.pictures.activity;

final class DownloadManagerUpdater implements Runnable {
    final DownloadManagerRefresher refresher;

    DownloadManagerUpdater(DownloadManagerRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void run() {
        refresher.activity.refreshViews();
    }

}
