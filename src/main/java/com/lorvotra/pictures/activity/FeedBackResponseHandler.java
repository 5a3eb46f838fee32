/*
 * Extracts the string at data.code from a JSON response and forwards it to the activity's Handler
 * as a Message object.
 */
package com.lorvotra.pictures.activity;

import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

import com.lorvotra.pictures.http.ResponseCallback;

final class FeedBackResponseHandler implements ResponseCallback {
	final FeedBackActivity activity;

	FeedBackResponseHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object parseResponse(String response) {
		String code = null;
		try
		{
			// Empty input, invalid JSON or a missing data object all give null, and exceptions are
			// printed rather than thrown.
			if (!TextUtils.isEmpty(response))
			{
				JSONObject resObject = new JSONObject(response);
				JSONObject data = resObject.optJSONObject("data");
				// optString returns an empty string when code is absent.
				code = data.optString("code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		// resultCode is ignored; result, possibly null, goes to the activity's handler.
		Message message = activity.handler.obtainMessage();
		message.obj = result;
		activity.handler.sendMessage(message);

	}
}
