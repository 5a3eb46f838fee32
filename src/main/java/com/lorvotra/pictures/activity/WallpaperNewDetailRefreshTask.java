/*
 * Runnable that calls WallpaperNewDetailActivity.refreshData when the handler that received the
 * post runs it.
 */
package com.lorvotra.pictures.activity;

final class WallpaperNewDetailRefreshTask implements Runnable {

	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailRefreshTask(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		WallpaperNewDetailActivity.refreshData(activity);
	}

}
