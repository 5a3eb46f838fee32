/*
 * When the detail activity's animation ends, posts a task on the activity handler that dismisses
 * its dialog later.
 */
package com.lorvotra.pictures.activity;

import android.view.animation.Animation;

final class WallpaperNewDetailAnimationListener implements Animation.AnimationListener {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailAnimationListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The delay is in milliseconds: 1 * 1000 gives 1000 ms, so the dialog stays one second
		// after the animation.
		activity.handler.postDelayed(new WallpaperNewDetailDismissTask(this), 1 * 1000);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
