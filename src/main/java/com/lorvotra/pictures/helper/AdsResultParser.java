/*
 * Runs off the UI thread to turn the ad module's JSON reply into AppRecommendBean items. It then
 * posts them to the loader's activity through AdsDeliverRunnable.
 */
package com.lorvotra.pictures.helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lorvotra.pictures.entity.AppRecommendBean;

final class AdsResultParser implements Runnable {
    final AdsChangeListener owner;
    final int resultCode;
    final String json;

    AdsResultParser(AdsChangeListener changeListener, int code, String text) {
        owner = changeListener;
        resultCode = code;
        json = text;
    }

	@Override
	public void run() {
		try {
			List<AppRecommendBean> list = new ArrayList<AppRecommendBean>();
			// Only code 1 with a non-empty body is delivered; any other code leaves the callback
			// uncalled.
			if (resultCode == 1 && !TextUtils.isEmpty(json)) {
				if (!TextUtils.isEmpty(json)) {
					JSONObject result = new JSONObject(json);
					JSONArray recommendArray = result
							.optJSONArray("result");
					// A missing "result" array makes optJSONArray return null, and length() then
					// throws. The empty catch swallows that, so nothing is delivered.
					for (int i = 0; i < recommendArray.length(); i++) {
						AppRecommendBean entity = new AppRecommendBean(
								recommendArray.optJSONObject(i));
						list.add(entity);
					}
				}
				// An empty "result" array still delivers an empty list.
				owner.loader.activity.runOnUiThread(new AdsDeliverRunnable(this,
						list));
			}
		} catch (Exception e) {
		}
	}
}
