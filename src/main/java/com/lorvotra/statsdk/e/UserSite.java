package com.lorvotra.statsdk.e;

import android.content.Context;

/**
 * The class represents user site information.
 * 
 */
public final class UserSite {

	public static String getUserSite(final Context context) {
		// Returns "" when no site has been stored.
		return PrefsStore.getString(context, "user_site",
				"");
	}
}
