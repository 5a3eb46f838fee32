/*
 * Click listener that toggles the detail screen's bottom bar. It does nothing while bottomBar is
 * null.
 */
package com.lorvotra.pictures.activity;

import android.view.View;

final class WallpaperNewDetailToggleListener implements View.OnClickListener {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailToggleListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.bottomBar != null) {
			// Only GONE counts as hidden, so a bar in any other state gets hidden.
			if (activity.bottomBar.getVisibility() == View.GONE) {
				activity.showBar();
			} else {
				activity.hideBar();
			}
		}
	}
	
}
