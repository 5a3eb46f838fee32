/*
 * Appends every ad item that AdsLoader delivers to the static cachedItems, where prepareItems
 * takes one for each later page.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.helper.AdsCallback;

import java.util.List;

final class WallpaperNewDetailAdsListener implements AdsCallback {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailAdsListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void accept(Object data) {
		WallpaperNewDetailActivity.cachedItems.addAll((List<? extends MulitDownloadBean>) data);
	}
	
}
