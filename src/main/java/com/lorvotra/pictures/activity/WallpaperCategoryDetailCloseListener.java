/*
 * Click listener that closes the category detail screen by finishing its activity.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class WallpaperCategoryDetailCloseListener implements View.OnClickListener {
	
	final WallpaperCategoryDetailActivity activity;

	WallpaperCategoryDetailCloseListener(WallpaperCategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
	
}
