/*
 * onClick takes either the finished or the pending beans from the controller's current queue and
 * opens the matching controller dialog. It does nothing when that list is empty.
 */
package com.lorvotra.pictures.adapter;

import android.view.View;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.MulitDownloadBean;

/**
 * The button under a download list: start the paused and failed downloads, or download the
 * finished ones again.
 */
public final class DownloadPanel implements View.OnClickListener {

	final DownloadController controller;
	private final boolean finished;

	public DownloadPanel(DownloadController controller, View button, boolean finished) {
		this.controller = controller;
		this.finished = finished;
		((android.widget.Button) button).setText(finished ? R.string.download_all_again : R.string.download_start_all);
		button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		MulitDownloadBean[] beans = finished ? controller.queue.getAllBeans() : controller.queue.getPendingBeans();
		if (beans.length == 0) {
			return;
		}
		// Availability is judged by the first bean alone; a failed check posts a toast rather than
		// a dialog.
		if (!beans[0].isDownloadAvailable()) {
			controller.activity.runOnUiThread(new PanelToastRunnable(this));
		} else if (finished) {
			controller.showDownloadAllDialog();
		} else {
			controller.showStartPendingDialog();
		}
	}
}
