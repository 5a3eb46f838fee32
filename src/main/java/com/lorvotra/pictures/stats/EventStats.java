/*
 * Builds flat string maps of analytics fields and hands each one to PageStats, which turns it into
 * JSON and reports it. Most methods stamp the same fixed page and module codes. reportSimpleAction
 * and reportTypedAction go to PageStats.reportAction and the others to PageStats.reportEvent, so
 * two methods with identical fields can land under different event ids.
 */
package com.lorvotra.pictures.stats;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class EventStats {
	/**
	 * The flag is static, so the first-show report goes out once per loaded class, which in
	 * practice means once per process run, and nothing shown resets it.
	 */
	private static boolean	firstShownSent	= false;

	public static void reportFirstShow(String totalnum) {
		if (!firstShownSent) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("page", "p30009");
			params.put("module", "m30003");
			params.put("action", "a30012");
			params.put("targetvalue", totalnum);
			PageStats.reportEvent(params);
			firstShownSent = true;
		}
	}

	public static void reportSimpleAction(String action, String typeCode, String targetValue, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("action", action);
		params.put("mtypecode", "3");
		// TextUtils.isEmpty is true for both null and "", so either one leaves the key out of the
		// report entirely.
		if (!TextUtils.isEmpty(typeCode)) {
			params.put("typecode", typeCode);
		}
		if (!TextUtils.isEmpty(targetValue)) {
			params.put("targetvalue", targetValue);
		}
		if (!TextUtils.isEmpty(null)) {
			params.put("targettype", null);
		}
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		PageStats.reportAction(params);
	}

	/**
	 * Takes the same fields and checks as reportTypedAction; the only difference is that this one
	 * is sent through reportEvent rather than reportAction.
	 */
	public static void reportTargetAction(String action, String typeCode, String targetValue,
			String targetType, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "p30009");
		params.put("module", "m30003");
		params.put("action", action);
		params.put("mtypecode", "3");
		if (!TextUtils.isEmpty(typeCode)) {
			params.put("typecode", typeCode);
		}
		if (!TextUtils.isEmpty(targetValue)) {
			params.put("targetvalue", targetValue);
		}
		if (!TextUtils.isEmpty(targetType)) {
			params.put("targettype", targetType);
		}
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		PageStats.reportEvent(params);
	}

	public static void reportTargetWithMore(String typeCode, String targetValue, String targetValueMore,
			String targettype) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "p30009");
		params.put("module", "m30003");
		params.put("action", "a30014");
		params.put("mtypecode", "3");
		// Unlike the other methods, these puts are unconditional: an empty string is sent as it
		// is, while a null value is dropped when PageStats copies it into a JSONObject.
		params.put("typecode", typeCode);
		params.put("targetvalue", targetValue);
		params.put("targettype", targettype);
		params.put("targetvaluemore", targetValueMore);
		PageStats.reportEvent(params);
	}

	public static void reportTypedAction(String action, String typeCode, String targetValue, String targetType, String status) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "p30009");
		params.put("module", "m30003");
		params.put("action", action);
		params.put("mtypecode", "3");
		if (!TextUtils.isEmpty(typeCode)) {
			params.put("typecode", typeCode);
		}
		if (!TextUtils.isEmpty(targetValue)) {
			params.put("targetvalue", targetValue);
		}
		if (!TextUtils.isEmpty(targetType)) {
			params.put("targettype", targetType);
		}
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		PageStats.reportAction(params);
	}
}
