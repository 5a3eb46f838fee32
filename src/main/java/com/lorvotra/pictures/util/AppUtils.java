package com.lorvotra.pictures.util;

import android.content.Context;

public final class AppUtils {

	/**
	 * No outside integration is built into this app, so IntegrationActivity always runs its bodies.
	 */
	public static boolean isIntegrationEnabled(Context context) {
		return true;
	}
}
