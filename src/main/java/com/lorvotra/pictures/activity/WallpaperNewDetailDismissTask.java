/*
 * Delayed runnable that dismisses the detail activity's dialog, reaching the activity through the
 * animation listener that scheduled it.
 */
package com.lorvotra.pictures.activity;

final class WallpaperNewDetailDismissTask implements Runnable {
	
	final WallpaperNewDetailAnimationListener listener;

	WallpaperNewDetailDismissTask(WallpaperNewDetailAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.dialog.dismiss();
	}
	
}
