/*
 * Runnable that shows the please_wait_apk_install string as a toast on the new detail activity.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.ToastUtil;

final class WallpaperNewDetailToastTask implements Runnable {

	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailToastTask(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ToastUtil.showToast(activity, R.string.please_wait_apk_install);
	}

}
