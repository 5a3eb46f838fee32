/*
 * Runs on the UI thread with a finished request's outcome. Success shows the list the activity
 * already stored while parsing; any other state is handed to showError.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.http.HttpRequest;

final class WallpaperSubjectWallpapersResultTask implements Runnable {

	final WallpaperSubjectWallpapersParser owner;

	final int state;

	final Object data;

	WallpaperSubjectWallpapersResultTask(WallpaperSubjectWallpapersParser owner,
			int state, Object data) {
		this.owner = owner;
		this.state = state;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.state == HttpRequest.STATE_SUCCESS) {
			owner.activity.showWallpapers();
		} else {
			owner.activity.showError(state);
		}
	}

}
