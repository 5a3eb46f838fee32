/*
 * Callback for the subject's wallpaper request: parseResponse turns the body into the activity's
 * list on the worker side, and onResult moves the outcome onto the UI thread.
 */
package com.lorvotra.pictures.activity;

import android.text.TextUtils;

import com.lorvotra.pictures.http.ResponseCallback;

import org.json.JSONObject;

final class WallpaperSubjectWallpapersParser implements ResponseCallback {

	final WallpaperSubjectActivity activity;

	WallpaperSubjectWallpapersParser(WallpaperSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object parseResponse(String response) {
		try {
			// An empty or null body, or one that fails to parse, yields null after its stack trace
			// is printed.
			if (!TextUtils.isEmpty(response)) {
				final JSONObject json = new JSONObject(response);
				return activity.parseWallpapers(json.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void onResult(int resultState, Object result) {
		activity.runOnUiThread(new WallpaperSubjectWallpapersResultTask(this, resultState, result));
	}
	
}
