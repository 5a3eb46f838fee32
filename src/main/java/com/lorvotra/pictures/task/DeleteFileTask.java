/*
 * doInBackground deletes every entry of dir on a worker thread, and onPostExecute then calls
 * onDeleted. Subclasses override onDeleted and may use activity there.
 */
package com.lorvotra.pictures.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;

/**
 * Empties a folder in the background, then calls onDeleted on the UI thread. The folder itself is
 * kept.
 */
public abstract class DeleteFileTask extends AsyncTask<Void, Void, Void> {
	protected final Activity activity;
	private final String dir;

	public DeleteFileTask(Activity activity, String dir) {
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	protected Void doInBackground(Void... params) {
		File[] files = new File(dir).listFiles();
		// A missing or unreadable dir gives null, so nothing is deleted, but onDeleted still runs.
		if (files != null) {
			for (File file : files) {
				delete(file);
			}
		}
		return null;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		// Children go first because File.delete removes only an empty folder. For a plain file,
		// listFiles gives null.
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Override
	protected void onPostExecute(Void result) {
		onDeleted();
	}

	/**
	 * Called on the UI thread once the folder is empty.
	 */
	protected void onDeleted() {
	}
}
