package com.lorvotra.pictures.util;

import android.content.Context;

import java.util.ArrayList;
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
}
