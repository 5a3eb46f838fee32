/*
 * Parses a server-config reply. On a successful state it saves the config and records the
 * domain-init time in SETTING_DOMAIN. It also sets the init-success flag there. The optional
 * handler then gets the raw state as an empty message, whether the request succeeded or not.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONObject;

import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.http.ResponseCallback;
import com.lorvotra.pictures.util.CrashLogger;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class ConfigCallback implements ResponseCallback {
    final Context context;
    final Handler handler;

    ConfigCallback(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

	@Override
	public Object parseResponse(String response) {
		ServerConfig configEntity = null;
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject dataObj = new JSONObject(response);
				JSONObject result = dataObj.optJSONObject("data");
				// A body without a "data" object leaves result null. The resulting
				// NullPointerException is caught and logged, and null is returned.
				int code = result.optInt("code");
				// Only code 100 builds a ServerConfig; any other code returns null.
				if (code == 100) {
                    configEntity = new ServerConfig(result);
				}
			} catch (Exception e) {
				CrashLogger.logException(e);
			}
		}
		return configEntity;
	}

	@Override
	public void onResult(int state, Object data) {
        // This branch checks only the state, not whether data is null.
        if (HttpRequest.isSuccess(state)) {
            ServerConfig config = (ServerConfig) data;
            ApkScanUtils.saveServerConfig(context, config);
            // 记录域名初始化时间
            String timeKey = DomainPrefs.requestTime.key;
            // MODE_MULTI_PROCESS is used on Honeycomb and later, MODE_PRIVATE before; commit
            // writes synchronously.
            long now = System.currentTimeMillis();
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    ? context.getSharedPreferences("SETTING_DOMAIN", Context.MODE_MULTI_PROCESS)
                    : context.getSharedPreferences("SETTING_DOMAIN", Context.MODE_PRIVATE))
                    .edit().putLong(timeKey, now).commit();
            SharedPrefsUtil.putBoolean(context, "SETTING_DOMAIN", DomainPrefs.initDomainSuccess.key, true);
        }
        if (handler != null) {
            // Only the state travels, as msg.what; the parsed config is not attached.
            handler.sendEmptyMessage(state);
        }
	}
}
