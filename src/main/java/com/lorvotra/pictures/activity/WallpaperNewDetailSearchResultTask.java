/*
 * Applies a search result on the UI thread. Loading is hidden in every case; only a successful,
 * non-empty list is added.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.http.HttpRequest;

import java.util.List;

final class WallpaperNewDetailSearchResultTask implements Runnable {

	final WallpaperNewDetailSearchParser owner;

	final int state;

	final Object data;

	WallpaperNewDetailSearchResultTask(WallpaperNewDetailSearchParser owner, int state, Object data) {
		this.owner = owner;
		this.state = state;
		this.data = data;
	}

	@Override
	public void run() {
		if (state == HttpRequest.STATE_SUCCESS) {
			WallpaperNewDetailActivity.hideLoading(owner.activity);
			if (data != null && ((List<?>) data).size() > 0) {
				// The steps run in this order: prepareItems first, then the beans are appended,
				// then the adapter is notified, and onItemsLoaded runs last.
				WallpaperNewDetailActivity.prepareItems(owner.activity, (List<MulitDownloadBean>) data);
				owner.activity.items.addAll((List<MulitDownloadBean>) data);
				owner.activity.adapter.notifyDataSetChanged();
				WallpaperNewDetailActivity.onItemsLoaded(owner.activity, (List<MulitDownloadBean>) data);
			}
		} else {
			WallpaperNewDetailActivity.hideLoading(owner.activity);
		}
	}

}
