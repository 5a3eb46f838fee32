/*
 * HTTP callback for the subject screen. Non-empty responses go through the activity's
 * parseSubject, and the outcome is handed to a UI-thread task.
 */
package com.lorvotra.pictures.activity;

import android.text.TextUtils;

import com.lorvotra.pictures.http.ResponseCallback;

final class WallpaperSubjectParser implements ResponseCallback {

	final WallpaperSubjectActivity activity;

	WallpaperSubjectParser(WallpaperSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object parseResponse(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				return activity.parseSubject(response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void onResult(int resultState, Object result) {
		activity.runOnUiThread(new WallpaperSubjectResultTask(this, resultState, result));
	}

}
