/*
 * Worker step of WallpaperSetter for one WallpaperSetTask. It polls the bean's state, streams the
 * chosen file into WallpaperManager and reports through setter.handler. task.running is checked
 * both in the wait and before applying, so stopping the task ends the wait and skips the set.
 */
package com.lorvotra.pictures.helper;

import android.app.WallpaperManager;

import com.lorvotra.pictures.application.LorvotraApplication;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.util.CrashLogger;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Runs on the setter's worker. A bean's file is set once its download has finished: each wait
 * of half a second counts in task.retries. A download that fails, stops or does not end in time
 * clears autoApply, so nothing is applied and the handler reports the download as failed. Sends
 * what 1 (set) or 2 (failed) with the task to the setter's handler.
 */
final class WallpaperSetRunnable implements Runnable {
	/**
	 * At 500 ms per wait, 240 retries allow two minutes.
	 */
	private static final int MAX_RETRIES = 240;

	final WallpaperSetter setter;
	final WallpaperSetTask task;

	WallpaperSetRunnable(WallpaperSetter setter, WallpaperSetTask task) {
		this.setter = setter;
		this.task = task;
	}

	@Override
	public void run() {
		boolean success = false;
		try {
			String file = task.path;
			if (task.bean != null) {
				DownloadState state;
				while (task.running.get() && (state = task.bean.getDownloadStatus()) != DownloadState.STATE_FINISH) {
					if (state == DownloadState.STATE_FAILED || state == DownloadState.STATE_PAUSE
							|| task.retries++ >= MAX_RETRIES) {
						task.autoApply = false;
						break;
					}
					Thread.sleep(500);
				}
				// Even after a failed wait the bean's path is taken; autoApply, now false,
				// prevents the set.
				file = task.bean.getPath() + task.bean.getFileName();
			}
			if (task.autoApply && task.running.get()) {
				InputStream in = new FileInputStream(file);
				try {
					WallpaperManager.getInstance(LorvotraApplication.getInstance()).setStream(in);
					success = true;
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			CrashLogger.logException(e);
		}
		setter.handler.obtainMessage(success ? 1 : 2, task).sendToTarget();
	}
}
