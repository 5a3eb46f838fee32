/*
 * Long-click listener for the subject fragments screen. It consumes every long press without
 * acting, so no further long-click handling follows.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class WallpaperSubjectFragmentsLongClickListener implements View.OnLongClickListener {
	
	final WallpaperSubjectFragmentsActivity activity;

	WallpaperSubjectFragmentsLongClickListener(WallpaperSubjectFragmentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
	
}
