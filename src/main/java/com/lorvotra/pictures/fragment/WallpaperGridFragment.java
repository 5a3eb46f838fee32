/*
 * Grid variant of WallpaperPageFragment: it supplies only the row layout and the two callbacks,
 * and keeps the base request parameters and parsing.
 */
package com.lorvotra.pictures.fragment;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.http.ResponseCallback;

/**
 * The grid tab: large thumbnails. Refresh and more go through WallpaperGridRefreshCallback and
 * WallpaperGridMoreCallback.
 */
public class WallpaperGridFragment extends WallpaperPageFragment {

	@Override
	int rowLayout() {
		return R.layout.wallpaper_grid_item;
	}

	@Override
	ResponseCallback refreshCallback() {
		return new WallpaperGridRefreshCallback(this);
	}

	@Override
	ResponseCallback moreCallback() {
		return new WallpaperGridMoreCallback(this);
	}
}
