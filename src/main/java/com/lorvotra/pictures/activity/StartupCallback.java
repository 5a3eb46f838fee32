package com.lorvotra.pictures.activity;

import android.content.Context;
import android.text.TextUtils;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

import java.util.UUID;

/**
 * Start-up work off the main thread: gives this install its uuid once.
 */
final class StartupCallback implements Runnable {
	final Context context;

	StartupCallback(StartActivity activity) {
		this.context = activity.getApplicationContext();
	}

	@Override
	public void run() {
		if (TextUtils.isEmpty(SharedPrefsUtil.getString(context, "LorvotraPrefsFile", AppPrefs.appUuid.key,
				AppPrefs.appUuid.defaultValue))) {
			SharedPrefsUtil.putString(context, "LorvotraPrefsFile", AppPrefs.appUuid.key, UUID.randomUUID().toString());
		}
	}
}
