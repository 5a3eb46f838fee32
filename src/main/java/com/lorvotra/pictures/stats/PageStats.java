/*
 * Turns analytics fields into a JSONObject and hands it to StatsReporter, along with the static
 * context and one of three fixed event ids, one per method.
 */
package com.lorvotra.pictures.stats;

import android.content.Context;
import android.text.TextUtils;

import com.lorvotra.pictures.util.CrashLogger;
import com.lorvotra.statsdk.report.StatsReporter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class PageStats {
	/**
	 * Shared by all three methods; a report made before setContext passes a null context on to
	 * StatsReporter.
	 */
	private static Context context;

	public static void setContext(Context context) {
		PageStats.context = context;
	}

	public static void reportPageDuration(String pageName, long duration, String pageValue) {
		try {
			JSONObject params = new JSONObject();
			params.put("page", pageName);
			params.put("duration", String.valueOf(duration));
			params.put("mtypecode", "3");
			if (!TextUtils.isEmpty(pageValue)) {
				params.put("pagevalue", pageValue);
			}
			StatsReporter.report(context, "1000102", params);
		} catch (JSONException e) {
			// On a JSONException nothing is sent, and CrashLogger.log is called.
			e.getMessage();
			CrashLogger.log();
		}
	}

	public static void reportEvent(Map<String, String> params) {
		try {
			JSONObject paramsJson = new JSONObject();
			// JSONObject.put with a null value removes the key instead of storing it, and a null
			// key throws JSONException, which skips the whole report.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				paramsJson.put(entry.getKey(), entry.getValue());
			}
			StatsReporter.report(context, "1000120", paramsJson);
		} catch (JSONException e) {
			e.getMessage();
			CrashLogger.log();
		}
	}

	public static void reportAction(Map<String, String> params) {
		try {
			JSONObject paramsJson = new JSONObject();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				paramsJson.put(entry.getKey(), entry.getValue());
			}
			StatsReporter.report(context, "1000100", paramsJson);
		} catch (JSONException e) {
			e.getMessage();
			CrashLogger.log();
		}
	}
}
