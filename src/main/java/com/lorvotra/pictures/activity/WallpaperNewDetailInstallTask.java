/*
 * Background task that installs the item at the activity's currentIndex through ApkInstallHelper;
 * the other callbacks only defer to AsyncTaskBase.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.imagecache.AsyncTaskBase;
import com.lorvotra.pictures.helper.ApkInstallHelper;

final class WallpaperNewDetailInstallTask extends AsyncTaskBase {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailInstallTask(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// items and currentIndex are read on the background thread, so the index must still be in
		// range when the task runs.
		return ApkInstallHelper.install(activity.items.get(activity.currentIndex), activity);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The install result is cast to Boolean before it is passed on.
		super.onPostExecute((Boolean) result);
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}
	
}
