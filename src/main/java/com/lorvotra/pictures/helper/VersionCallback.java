package com.lorvotra.pictures.helper;

import android.os.Message;
import android.text.TextUtils;

import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;

import org.json.JSONObject;

final class VersionCallback implements ResponseCallback {
    final CommunicateSender owner;

    VersionCallback(CommunicateSender sender) {
        owner = sender;
    }

	/**
	 * A non-empty body with a data object yields an entity. The code check happens later in
	 * VersionHandler. A parse error or a missing data object gives null.
	 */
	@Override
	public Object parseResponse(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				JSONObject dataObj = new JSONObject(response);
				JSONObject data = dataObj.optJSONObject("data");
				return new AppVersionEntity(data);
			}

		} catch (Exception e) {
			CrashLogger.logException(e);
		}

		return null;
	}

	/**
	 * owner.handler must be set before the request completes.
	 */
	@Override
	public void onResult(int state, Object data) {
		Message msg = owner.handler.obtainMessage();
		msg.what = state;
		msg.obj = data;
		owner.handler.sendMessage(msg);
	}
}
