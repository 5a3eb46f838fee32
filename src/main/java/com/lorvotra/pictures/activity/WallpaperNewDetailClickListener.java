/*
 * Click listener that forwards every click on the new detail screen to the activity's
 * performAction.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class WallpaperNewDetailClickListener implements View.OnClickListener {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailClickListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.performAction();
	}
	
}
