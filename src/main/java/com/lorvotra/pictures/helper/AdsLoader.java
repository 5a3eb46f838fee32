/*
 * Starts an ad request for a spot id through an AdsModule bound to the stored activity. Results
 * return via AdsChangeListener, AdsResultParser and AdsDeliverRunnable.
 */
package com.lorvotra.pictures.helper;

import android.app.Activity;

import com.cyou.ads.moudle.AdsModule;
import com.lorvotra.pictures.util.CrashLogger;

/**
 * 广告数据加载
 */
public final class AdsLoader<T> {
	Activity activity;
	
	public AdsLoader(Activity activity){
		this.activity = activity;
	}
	
	public void loadAds(String adSpotId, AdsCallback callback){
        try {
            // With a null activity nothing is requested and the callback never fires.
            if (activity != null) {
                AdsModule adsModule = new AdsModule(activity);
                adsModule.initAds(adSpotId, null, new AdsChangeListener(this, callback));
            }
        } catch (Exception e) {
            // Setup errors are logged, not rethrown, so the callback also stays silent.
            CrashLogger.logException(e);
        }
	}
}
