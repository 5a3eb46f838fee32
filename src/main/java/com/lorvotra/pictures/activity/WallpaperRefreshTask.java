/*
 * TimerTask that, on each run, passes its activity to the static
 * WallpapersFragmentActivity.onTimerTick; under a Timer this runs on the timer's own thread.
 */
package com.lorvotra.pictures.activity;

import java.util.TimerTask;

final class WallpaperRefreshTask extends TimerTask {
	final WallpapersFragmentActivity activity;

	private WallpaperRefreshTask(WallpapersFragmentActivity activity) {
		this.activity = activity;
	}

	// Package-visible constructor used by the activity.
	WallpaperRefreshTask(WallpapersFragmentActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public void run() {
		WallpapersFragmentActivity.onTimerTick(activity);
	}

}
