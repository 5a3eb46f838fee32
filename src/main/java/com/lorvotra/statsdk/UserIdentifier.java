package com.lorvotra.statsdk;

import android.content.Context;

import com.lorvotra.statsdk.e.PrefsStore;

/**
 * The class represents the unique user identifier used to map the global user unique
 * code.
 * 
 */
public final class UserIdentifier {

	private static boolean enabled = true;
	private static long sessionStartTime = 0;
	private static long lastActiveTime = 0;
	private static long lastReportTime = 0;
	private static String lastSessionId = null;
	private static UserIdentifier instance = new UserIdentifier();

	/**
	 * No instances are handed out; callers use the static setter.
	 */
	private UserIdentifier() {
	}

	/**
	 * Stores the given user identifier and returns the stored value.
	 * 
	 * @param context
	 *            the context used to access shared preferences.
	 * @param userIdentifier
	 *            the user identifier to be stored.
	 */
	public static String setIdentifier(final Context context, String userIdentifier) {
		// Any earlier identifier is overwritten; a null identifier removes the key, so the
		// read-back then returns "".
		PrefsStore.putString(context, "user_identifier", userIdentifier);
		return PrefsStore.getString(context, "user_identifier",
				"");
	}
}
