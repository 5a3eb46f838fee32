package com.lorvotra.pictures.activity;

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
		if (this.state == 0) {
			owner.activity.showContent();
		}
	}

}
