/*
 * A lazily built singleton. onMainLaunched writes false under AppPrefs.firstLoad in
 * LorvotraPrefsFile, and nothing here sets it back to true, so it stays false after the first
 * call.
 */
package com.lorvotra.pictures.manager;

import android.content.Context;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

/**
 * Keeps what the start-up has done: once the main screen has been opened, the first load is over.
 */
public final class StartupManager {
	private static StartupManager instance;

	public static synchronized StartupManager getInstance(Context context) {
		if (instance == null) {
			instance = new StartupManager();
		}
		return instance;
	}

	public void onMainLaunched(Context context) {
		SharedPrefsUtil.putBoolean(context, "LorvotraPrefsFile", AppPrefs.firstLoad.key, false);
	}
}
