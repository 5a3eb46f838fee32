/*
 * Receives the ad module's result and hands the code and message to an AdsResultParser. It keeps
 * the loader and caller callback so the parsed list can be delivered later.
 */
package com.lorvotra.pictures.helper;

import com.cyou.ads.moudle.AdsModule;

import com.lorvotra.pictures.http.BackgroundTask;

final class AdsChangeListener implements AdsModule.AdsChangeI {
    final AdsLoader loader;
    final AdsCallback callback;

    AdsChangeListener(AdsLoader adsLoader, AdsCallback adsCallback) {
        loader = adsLoader;
        callback = adsCallback;
    }

	@Override
	public void onAdsResult(String msg, int code) {
		// Passing true starts a fresh Thread rather than using the shared executor.
		BackgroundTask.runTask(new AdsResultParser(this, code, msg), true);
	}
}
