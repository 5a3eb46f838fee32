/*
 * State listener that marks the subject's state view as failed, or clears that state and reloads
 * the activity when not failed.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.view.StateListener;

final class WallpaperSubjectListener implements StateListener {

	final WallpaperSubjectActivity activity;

	WallpaperSubjectListener(WallpaperSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStateChanged(boolean failed) {
		if (failed) {
			activity.stateView.setState(true);
		} else {
			activity.stateView.setState(false);
			activity.reload();
		}
	}

}
