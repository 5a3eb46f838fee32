/*
 * UI-thread runnable that shows the subject screen's content only when the state is STATE_SUCCESS;
 * any other state leaves the screen as it is.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.http.HttpRequest;

final class WallpaperSubjectResultTask implements Runnable {

	final WallpaperSubjectParser owner;

	final int state;

	final Object data;

	WallpaperSubjectResultTask(WallpaperSubjectParser owner,
			int state, Object data) {
		this.owner = owner;
		this.state = state;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.state == HttpRequest.STATE_SUCCESS) {
			owner.activity.showContent();
		}
	}

}
