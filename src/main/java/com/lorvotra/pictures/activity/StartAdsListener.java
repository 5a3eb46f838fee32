/*
 * Ads result callback for the start screen. onAdsResult ignores every result it receives.
 */
package com.lorvotra.pictures.activity;

import com.cyou.ads.moudle.AdsModule;

final class StartAdsListener implements AdsModule.AdsChangeI {
	
	final StartActivity activity;

	StartAdsListener(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdsResult(String resultState, int adsType) {
	}
	
}
