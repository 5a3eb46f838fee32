/*
 * Shows the low-free-space tip as a short toast over the activity of the DownloadStartRunnable
 * that created it; it reads nothing else from that task.
 */
package com.lorvotra.pictures.util;

import android.widget.Toast;

import com.lorvotra.pictures.R;

final class LowSpaceToastRunnable implements Runnable {
    final DownloadStartRunnable    task;

    LowSpaceToastRunnable(final DownloadStartRunnable task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Runs on the UI thread through runOnUiThread.
        Toast.makeText(task.activity, R.string.low_free_space_tip, Toast.LENGTH_SHORT).show();
    }
}
