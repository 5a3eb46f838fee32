/*
 * Parses a site-list reply into a list of ServerConfig entries. It forwards the request state and
 * that list, or null, to an optional handler in one message.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.entity.SiteListBean;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;

final class ListCallback implements ResponseCallback {
    final Handler handler;
    final Context context;

    ListCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

	@Override
	public Object parseResponse(String response) {
		SiteListBean siteBean = null;
		List<ServerConfig> configEntities = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject dataObj = new JSONObject(response);
				JSONObject result = dataObj.optJSONObject("data");
				// The catch covers JSONException only; an exception of another type leaves
				// parseResponse.
				int code = result.optInt("code");
				// Only code 100 yields a SiteListBean; other codes leave the list null.
				if (code == 100) {
					siteBean = new SiteListBean(result);
				}

				if (siteBean != null) {
					configEntities = siteBean.siteList;
				}
			} catch (JSONException e) {
				CrashLogger.logException(e);
			}
		}
		// The result is null for an empty body, a JSON error or a non-100 code.
		return configEntities;
	}

	@Override
	public void onResult(int state, Object data) {
        if (handler != null) {
            // Here what carries the state and obj carries the list, so the handler must check
            // both.
            Message msg = handler.obtainMessage();
            msg.what = state;
            msg.obj = data;
            handler.sendMessage(msg);
        }
	}
}
