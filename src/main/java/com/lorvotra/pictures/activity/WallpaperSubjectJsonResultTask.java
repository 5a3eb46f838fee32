package com.lorvotra.pictures.activity;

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
		if (this.state == 0) {
			owner.activity.showJson();
		} else {
			owner.activity.showError(state);
		}
	}

}
