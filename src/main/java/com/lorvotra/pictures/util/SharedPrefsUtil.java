/*
 * Reads and writes single int, string and boolean values in a named SharedPreferences file,
 * opening the file on each call. Every getter falls back to the caller's default when the key is
 * absent, and every setter commits at once.
 */
package com.lorvotra.pictures.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * Every accessor opens the named file by the same version check, so readers and
 * writers see one file.
 */
public final class SharedPrefsUtil {

	@SuppressLint("WorldReadableFiles")
	public static int getInt(Context context, String spName, String key, int defValue) {
		SharedPreferences prefs;
		// HONEYCOMB is API 11; from that level every accessor opens the file with
		// MODE_MULTI_PROCESS, which makes the framework reload it if another process has written
		// to it since it was loaded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_WORLD_READABLE);
		}
		// If a value of a different type is stored under this key, getInt throws
		// ClassCastException instead of returning defValue.
		return prefs.getInt(key, defValue);
	}

	@SuppressLint("WorldReadableFiles")
	public static String getString(Context context, String spName, String key, String defValue) {
		SharedPreferences prefs;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_WORLD_READABLE);
		}
		// Returns defValue unchanged when the key is absent, so a null default comes back as null.
		return prefs.getString(key, defValue);
	}

	@SuppressLint("WorldReadableFiles")
	public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
		SharedPreferences prefs;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_WORLD_READABLE);
		}
		return prefs.getBoolean(key, defValue);
	}

	/**
	 * On older releases writers open the file private to this app while readers use world-readable.
	 */
	public static void putInt(Context context, String spName, String key, int value) {
		SharedPreferences prefs;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		}
		// commit writes synchronously on the calling thread before returning.
		prefs.edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String spName, String key, String value) {
		SharedPreferences prefs;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		}
		// A null value is passed through to putString, which the framework treats the same as
		// removing the key.
		prefs.edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String spName, String key, boolean value) {
		SharedPreferences prefs;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			prefs = context.getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
		} else {
			prefs = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		}
		prefs.edit().putBoolean(key, value).commit();
	}
}
