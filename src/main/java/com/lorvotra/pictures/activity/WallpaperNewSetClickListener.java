/*
 * Click listener that applies the wallpaper by calling the set activity's applyWallpaper on every
 * click.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class WallpaperNewSetClickListener implements View.OnClickListener {
	
	final WallpaperNewSetActivity activity;

	WallpaperNewSetClickListener(WallpaperNewSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.applyWallpaper();
	}
	
}
