/*
 * Search callback for the detail screen. It parses the response into a wallpaper list and hands
 * the outcome to a task run on the UI thread.
 */
package com.lorvotra.pictures.activity;

import android.text.TextUtils;

import com.lorvotra.pictures.entity.WallpaperList;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;

import org.json.JSONException;
import org.json.JSONObject;

final class WallpaperNewDetailSearchParser implements ResponseCallback {
	
	final WallpaperNewDetailActivity activity;

	WallpaperNewDetailSearchParser(WallpaperNewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object parseResponse(String response) {
		WallpaperList list = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				final JSONObject json = new JSONObject(response).optJSONObject("data");
				// Only a data object with code 100 becomes a WallpaperList; any other code, or a
				// missing data object, leaves the list null.
				if (json != null && json.optInt("code") == 100) {
					list = new WallpaperList(activity, json, "searchList");
				}
			}
		} catch (JSONException e) {
			CrashLogger.logException(e);
		}
		// Empty, malformed or rejected responses all return null, which the result task treats as
		// no new items.
		return list != null ? list.wallpapers : null;
	}

	@Override
	public final void onResult(int resultState, Object result) {
		activity.runOnUiThread(new WallpaperNewDetailSearchResultTask(this, resultState, result));
	}

}
