/*
 * One holder is made per inflated row and rebound through bind each time the row is reused, so
 * bean always names the download currently shown. The same state switch drives both the labels in
 * bind and the action in onClick. A finished row opens its file, or, when the file is gone, falls
 * back to the controller's download-again dialog.
 */
package com.lorvotra.pictures.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.activity.GifBrowseActivity;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.io.File;

/**
 * One download row: name, state, progress, and its action (pause, resume, retry or open) and
 * delete buttons.
 */
final class DownloadHolder implements View.OnClickListener {

	final DownloadController adapter;
	private final TextView title;
	private final TextView status;
	private final ProgressBar progress;
	private final Button action;
	/**
	 * Replaced on every bind; clicks act on this bean, not on the one the row first showed.
	 */
	private MulitDownloadBean bean;

	DownloadHolder(DownloadController adapter, View row) {
		this.adapter = adapter;
		title = (TextView) row.findViewById(R.id.item_title);
		status = (TextView) row.findViewById(R.id.item_status);
		progress = (ProgressBar) row.findViewById(R.id.item_progress);
		action = (Button) row.findViewById(R.id.item_action);
		action.setOnClickListener(this);
		row.findViewById(R.id.item_delete).setOnClickListener(this);
	}

	void bind(MulitDownloadBean bean) {
		this.bean = bean;
		// Falls back to the file name when the download has no display name.
		title.setText(bean.getName() != null ? bean.getName() : bean.getFileName());
		int state;
		int label;
		switch (bean.getDownloadStatus()) {
			case STATE_WAITING:
				state = R.string.download_state_waiting;
				label = R.string.download_pause;
				break;
			case STATE_PREPARE:
			case STATE_DOWNING:
				state = R.string.download_state_downing;
				label = R.string.download_pause;
				break;
			case STATE_PAUSE:
				state = R.string.download_state_pause;
				label = R.string.download_resume;
				break;
			case STATE_FAILED:
				state = R.string.download_state_failed;
				label = R.string.download_retry;
				break;
			// Covers STATE_FINISH and any state not listed above; open checks for a finished state
			// again before using the file.
			default:
				state = R.string.download_state_finish;
				label = R.string.download_open;
				break;
		}
		status.setText(adapter.context.getString(state) + "  " + bean.getCurSize() + " / " + bean.getSize());
		// Kept at least 1 so a zero content length still gives a valid bar: length 0 gives max 1
		// and an empty bar.
		progress.setMax(Math.max(bean.getContentLength(), 1));
		progress.setProgress(bean.getCurrentLength());
		action.setText(label);
	}

	@Override
	public void onClick(View v) {
		// Only the action and delete buttons have this listener, so any other view is the delete
		// button.
		if (v != action) {
			DownloadHelper.deleteDownload(adapter.context, bean);
			return;
		}
		switch (bean.getDownloadStatus()) {
			case STATE_WAITING:
			case STATE_PREPARE:
			case STATE_DOWNING:
				DownloadHelper.pauseDownload(bean);
				break;
			case STATE_PAUSE:
				// A paused download resumes only if isDownloadAvailable holds; otherwise a message
				// is posted instead.
				if (bean.isDownloadAvailable()) {
					DownloadHelper.resumeDownloads(adapter.context.getApplicationContext(), new MulitDownloadBean[] { bean });
				} else {
					adapter.activity.runOnUiThread(new ShowMessageRunnable(this));
				}
				break;
			case STATE_FAILED:
				adapter.showRetryDialog(bean);
				break;
			default:
				open();
				break;
		}
	}

	/**
	 * Opens the finished file with the app that views it (a GIF in the GIF viewer); a file that is
	 * gone is offered again.
	 */
	private void open() {
		// Directory and name are joined with no separator added between them.
		File file = new File(bean.getPath() + bean.getFileName());
		if (bean.getDownloadStatus() != DownloadState.STATE_FINISH || !file.exists()) {
			adapter.showDownloadAgainDialog(bean);
			return;
		}
		// The name is lower-cased first, so one ending in .GIF also opens in the GIF viewer.
		if (bean.getFileName().toLowerCase().endsWith(".gif")) {
			adapter.activity.startActivity(new Intent(adapter.activity, GifBrowseActivity.class).putExtra("entity", bean));
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// File type 111 opens as an Android package; every other type opens as an image.
		intent.setDataAndType(Uri.fromFile(file), 111 == bean.getFileType() ? "application/vnd.android.package-archive" : "image/*");
		adapter.activity.startActivity(intent);
	}
}
