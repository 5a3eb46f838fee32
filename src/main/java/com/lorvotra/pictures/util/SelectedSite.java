/*
 * Two getters over the same SETTING_DOMAIN prefs file, each falling back to its DomainPrefs
 * default when its key is absent. They only read; nothing here writes those keys.
 */
package com.lorvotra.pictures.util;

import android.content.Context;

/**
 * Texts of the selected site, read from the SETTING_DOMAIN prefs that ApkScanUtils writes.
 */
public final class SelectedSite {

	/**
	 * The selected site's title, "Global" until one is chosen.
	 */
	public static String getSelectedName(Context context) {
		return SharedPrefsUtil.getString(context, "SETTING_DOMAIN", DomainPrefs.resourceTitle.key,
				DomainPrefs.resourceTitle.defaultValue);
	}

	/**
	 * The selected site's resource language, "GL" until one is chosen.
	 */
	public static String getResourceLanguage(Context context) {
		return SharedPrefsUtil.getString(context, "SETTING_DOMAIN", DomainPrefs.resourceLanguage.key,
				DomainPrefs.resourceLanguage.defaultValue);
	}
}
