/*
 * Handles an app-id reply for sharing and stores the id in ShareConfig.appId. When that id matches
 * the one saved in preferences, it closes the owner's session. It then queues the share screen and
 * a session refresh on the owner's activity. parseResponse passes the raw body through unchanged.
 */
package com.lorvotra.pictures.helper;

import android.text.TextUtils;

import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.share.config.ShareConfig;
import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class AppIdCallback implements ResponseCallback {
    final PictureOperator owner;

    AppIdCallback(PictureOperator operator) {
        owner = operator;
    }

	@Override
	public Object parseResponse(String response) {
		return response;
	}

	@Override
	public void onResult(int state, Object data) {

		// A null reply keeps any existing id; the placeholder is used only when the id is still
		// empty.
		if (data != null) {
			ShareConfig.appId = data.toString();
		} else {
			if (TextUtils.isEmpty(ShareConfig.appId)) {
				ShareConfig.appId = "YOUR_APP_ID";
			}
		}

		String storedAppId = SharedPrefsUtil
				.getString(owner.activity,
						"LorvotraPrefsFile",
						AppPrefs.facebookId.key,
						AppPrefs.facebookId.defaultValue);
		// A match needs a non-empty id equal to the stored preference value.
		boolean isSame = TextUtils.equals(storedAppId, ShareConfig.appId)
				&& !TextUtils.isEmpty(ShareConfig.appId);
		if (isSame) {
			try {
				if (owner.session.isOpened()) {
					owner.session.close();
				}
			} catch (Exception e) {
			}
		}
		// Both steps run on the UI thread. Opening the share screen is queued before the session
		// refresh, so it runs first.
		if (!TextUtils.isEmpty(ShareConfig.appId)
				&& owner.activity != null) {
			owner.activity.runOnUiThread(new OpenShareScreenRunnable(this));
		}
		// The refresh is queued whenever an activity exists, even if no id is set.
		if (owner.activity != null) {
			owner.activity.runOnUiThread(new SessionRefreshRunnable(this));
		}
	}
}
