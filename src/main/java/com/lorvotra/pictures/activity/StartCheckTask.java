/*
 * Moves the start screen on unless it has already navigated or is finishing.
 */
package com.lorvotra.pictures.activity;

import com.lorvotra.pictures.helper.ApkScanUtils;

final class StartCheckTask implements Runnable {
	
	final StartActivity activity;

	StartCheckTask(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.navigated && !activity.isFinishing()) {
			// When ads are not ready, APKs are scanned before navigate runs.
			if (!activity.adsReady) {
				ApkScanUtils.scanApks(activity.getApplicationContext());
			}
			StartActivity.navigate(activity);
		}
	}
	
}
