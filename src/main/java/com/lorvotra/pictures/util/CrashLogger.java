/*
 * Two static helpers write error-level log lines under "Pictures". logException passes the
 * exception, so its stack trace is logged too.
 */
package com.lorvotra.pictures.util;

import android.util.Log;

/**
 * Logs caught exceptions under one tag.
 */
public final class CrashLogger {
	private static final String TAG = "Pictures";

	public static void logException(Exception e) {
		Log.e(TAG, "caught", e);
	}

	/**
	 * Logs that an exception was caught, without it.
	 */
	public static void log() {
		Log.e(TAG, "caught");
	}
}
