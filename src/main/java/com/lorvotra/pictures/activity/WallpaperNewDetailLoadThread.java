/*
 * Worker thread that runs WallpaperNewDetailActivity.loadItems on the given beans away from the UI
 * thread.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.CrashLogger;

import java.util.List;

final class WallpaperNewDetailLoadThread extends Thread {
	
	final WallpaperNewDetailActivity activity;
	
	final List<MulitDownloadBean> list;

	WallpaperNewDetailLoadThread(WallpaperNewDetailActivity activity, List<MulitDownloadBean> beans) {
		this.activity = activity;
		this.list = beans;
	}

	@Override
	public final void run() {
		try {
			WallpaperNewDetailActivity.loadItems(activity, list);
		} catch (Exception e) {
			// Any exception is logged through CrashLogger instead of ending the thread with an
			// uncaught error.
			CrashLogger.logException(e);
		}
	}
	
}
