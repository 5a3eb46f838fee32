/*
 * Static entry points used around the splash screen. requestSiteConfig and requestSiteList queue
 * background requests whose callbacks report to the given handler. saveServerConfig writes each
 * config field into the SETTING_DOMAIN prefs that HttpRequest later reads for its server domain.
 * scanApks starts an ApkScanner, and onSplashFinished starts one only while uninstalledApks is
 * still null.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.os.Handler;

import com.lorvotra.pictures.activity.ApkScanner;
import com.lorvotra.pictures.entity.ServerConfig;
import com.lorvotra.pictures.http.BackgroundTask;
import com.lorvotra.pictures.http.HttpRequest;
import com.lorvotra.pictures.util.DomainPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

import java.io.File;
import java.util.List;

/**
 * Start-up work of the splash: the site config request and the scan for downloaded APKs that are
 * not installed; also the list of sites to switch to.
 */
public final class ApkScanUtils {
	public static final String CONFIG_PATH = "/android/siteConfig.htm";
	public static final String SITE_LIST_PATH = "/android/switchSite.htm";

	/** APK files in the app folder that are not installed; null until a scan has run. */
	public static volatile List<File> uninstalledApks;

	/**
	 * Asks the server for the site config; ConfigCallback saves it and sends the state to handler.
	 */
	public static void requestSiteConfig(Context context, Handler handler) {
		BackgroundTask.runTask(new HttpRequest(context, CONFIG_PATH, null, new ConfigCallback(context, handler),
				(byte) 0), true);
	}

	/**
	 * Asks the server for the list of sites; ListCallback sends the state and the list to handler.
	 */
	public static void requestSiteList(Context context, Handler handler) {
		BackgroundTask.runTask(new HttpRequest(context, SITE_LIST_PATH, null, new ListCallback(handler, context),
				(byte) 0), true);
	}

	/**
	 * Stores the site's domains. getServer() holds the "server" endpoint and getUpload() the "upload"
	 * one (see ServerConfig).
	 */
	public static void saveServerConfig(Context context, ServerConfig config) {
		// A null config leaves every stored domain unchanged.
		if (config == null) {
			return;
		}
		put(context, DomainPrefs.resourceTitle.key, config.getTitle());
		put(context, DomainPrefs.resourceLanguage.key, config.getResourceLanguage());
		put(context, DomainPrefs.serverDomain.key, config.getServer());
		put(context, DomainPrefs.uploadDomain.key, config.getUpload());
		put(context, DomainPrefs.searchDomain.key, config.getSearch());
		put(context, DomainPrefs.marketDomain.key, config.getMarket());
		put(context, DomainPrefs.recommendDomain.key, config.getRecommend());
		put(context, DomainPrefs.nationImg.key, config.getImgPath());
		put(context, DomainPrefs.platformSocialDomain.key, config.getSocial());
		put(context, DomainPrefs.platformServerDomain.key, config.getLorvotraServer());
		put(context, DomainPrefs.platformPushDomain.key, config.getPush());
		put(context, DomainPrefs.platformLogDomain.key, config.getLog());
	}

	private static void put(Context context, String key, String value) {
		// All keys share the SETTING_DOMAIN file, the same one HttpRequest reads serverDomain
		// from, so saved domains take effect on the next request.
		SharedPrefsUtil.putString(context, "SETTING_DOMAIN", key, value);
	}

	/** Lists, in the background, the downloaded APKs that are not installed. */
	public static void scanApks(Context context) {
		new ApkScanner(context).start();
	}

	/** The splash is done: a scan that has not run yet runs now. */
	public static void onSplashFinished(Context context) {
		if (uninstalledApks == null) {
			// The application context is passed so the scan does not hold the splash activity.
			scanApks(context.getApplicationContext());
		}
	}
}
