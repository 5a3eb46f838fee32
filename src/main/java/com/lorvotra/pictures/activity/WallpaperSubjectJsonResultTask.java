package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.http.HttpRequest;

final class WallpaperSubjectJsonResultTask implements Runnable {

	final WallpaperSubjectJsonParser owner;

	final int state;

	final Object data;

	WallpaperSubjectJsonResultTask(WallpaperSubjectJsonParser owner,
			int state, Object data) {
		this.owner = owner;
		this.state = state;
		this.data = data;
	}

	@Override
	public void run() {
		if (this.state == HttpRequest.STATE_SUCCESS) {
			owner.activity.showJson();
		} else {
			owner.activity.showError(state);
		}
	}

}
