/*
 * Sets up process-wide services when the app starts: it stores itself as the static instance,
 * starts the stats SDK and page stats, and listens for connectivity changes. Other classes reach
 * application-level state through getInstance, for example the favourites preferences.
 */
package com.lorvotra.pictures.application;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lorvotra.pictures.helper.DeviceInfo;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;
import com.lorvotra.pictures.stats.PageStats;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.statsdk.StatManager;

/**
 * The application. Its instance is set in onCreate, before any activity loads util/StoragePaths.
 */
public class LorvotraApplication extends Application {

	/**
	 * Null until onCreate runs, so static code that calls getInstance earlier gets null.
	 */
	private static LorvotraApplication instance;

	public static LorvotraApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored before anything else, so code that runs later in onCreate can already use
		// getInstance.
		instance = this;
		// The stats SDK: the user is this install's uuid, the site its resource language.
		StatManager.init(this, DeviceInfo.getInstance(this).getInfoMap().get("uuid"), SharedPrefsUtil.getString(this, "SETTING_DOMAIN",
				DomainPrefs.resourceLanguage.key, DomainPrefs.resourceLanguage.defaultValue));
		PageStats.setContext(this);
		// Connectivity changes reach only receivers registered at run time.
		ConnectChangeReceiver.readNetworkType(this);
		// Registered on the application and never unregistered here, so the receiver lives as long
		// as the process.
		registerReceiver(new ConnectChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
