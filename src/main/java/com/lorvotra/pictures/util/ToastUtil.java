/*
 * Shows short toasts from string resources through one static Toast built on LorvotraApplication's
 * instance.
 */
package com.lorvotra.pictures.util;

import android.content.Context;
import android.widget.Toast;

import com.lorvotra.pictures.application.LorvotraApplication;

public final class ToastUtil {

	/**
	 * Null until the first call, then kept for the life of the process.
	 */
	private static Toast toast;

	/**
	 * One Toast is reused, so repeated calls replace its text instead of queueing new toasts. Call
	 * this from the main thread.
	 */
	public static void showToast(final int resId) {
		if (toast == null) {
			toast = Toast.makeText(LorvotraApplication.getInstance(), resId,
					Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	public static void showToast(Context context, int resId) {
		// Goes through showToast(int), so the shared toast and its context are used.
		showToast(resId);
	}

}
