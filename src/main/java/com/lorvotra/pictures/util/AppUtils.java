package com.lorvotra.pictures.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public final class AppUtils {

	/**
	 * No outside integration is built into this app, so IntegrationActivity always runs its bodies.
	 */
	public static boolean isIntegrationEnabled(Context context) {
		return true;
	}

	public static boolean isValidEmail(String email) {
		return StringUtils.emailPattern.matcher(email).matches();
	}

	/**
	 * Adds each entry of params to list as a form field and returns list.
	 */
	public static ArrayList<BasicNameValuePair> toNameValuePairs(Map<String, String> params,
			ArrayList<BasicNameValuePair> list) {
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	/**
	 * Size in bytes as text with that many decimals, e.g. 1536 with 1 gives "1.5KB".
	 */
	public static String formatSize(int size, int decimals) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%." + decimals + "fKB", size / 1024f);
		}
		return String.format(Locale.US, "%." + decimals + "fMB", size / (1024f * 1024f));
	}

	/**
	 * Free bytes this app may write in dir; 0 when dir does not exist.
	 */
	public static long getAvailableSize(File dir) {
		return dir.getUsableSpace();
	}

	public static void debugLog(String message) {
		Log.d("Pictures", message);
	}

	/**
	 * A size in bytes given as text, e.g. "1536" gives "1.5KB"; text that is no number is
	 * returned as it is.
	 */
	public static String formatSize(String size) {
		try {
			return formatSize(Integer.parseInt(size.trim()), 1);
		} catch (NumberFormatException e) {
			return size;
		}
	}

	/**
	 * The file name a download URL ends in, without its query.
	 */
	public static String buildFileName(String url) {
		String path = url.split("\\?")[0];
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
