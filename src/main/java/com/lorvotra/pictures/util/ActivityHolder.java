/*
 * Tracks which activity registered last.
 */
package com.lorvotra.pictures.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Hold a Activity, but allows garbage
 */
public final class ActivityHolder {
	private static WeakReference<Activity>	currentActivity;

	public static void setCurrent(Activity activity) {
		currentActivity = new WeakReference<Activity>(activity);
	}

	public static void clearIfCurrent(Activity activity) {
		// Compares by identity: if B registered after A, a later clear for A leaves B in place.
		if (currentActivity != null && currentActivity.get() == activity) {
			currentActivity = null;
		}
	}
}
