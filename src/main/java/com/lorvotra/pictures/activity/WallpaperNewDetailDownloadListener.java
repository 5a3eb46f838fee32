/*
 * Download callback for the new detail screen. It copies each started download's state into the
 * downloadMap entry with the same URL, then posts a refresh to the activity handler.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.List;

final class WallpaperNewDetailDownloadListener implements DownloadCallback {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailDownloadListener(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	private String lastKey;

	@Override
	public final void onListChanged(List<MulitDownloadBean> list) {
		for (MulitDownloadBean bean : list) {
			// Beans still in STATE_INIT are skipped, so they never overwrite their mapped entry.
			if (bean.getDownloadStatus() == DownloadState.STATE_INIT) {
				continue;
			}
			String url = bean.getDownloadUrl();
			lastKey = url;
			if (activity.downloadMap.containsKey(url)) {
				bean.copyStateTo(activity.downloadMap.get(url));
			}
		}
		// One refresh is posted per change list, even when no URL matched.
		activity.handler.post(new WallpaperNewDetailRefreshTask(activity));
	}

	@Override
	public final boolean accept(MulitDownloadBean bean) {
		// Beans of file type 112 are never delivered to this listener.
		return 112 != bean.getFileType();
	}

}
