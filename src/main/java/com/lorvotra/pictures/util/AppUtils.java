/*
 * Static helpers used across the app: formatting and normalizing text, screen and storage queries,
 * and logging under the "Pictures" tag. The largest, startDownload, decides from storage, network
 * type and settings whether a download starts now, behind a dialog, or not at all.
 */
package com.lorvotra.pictures.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.lorvotra.pictures.application.LorvotraApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.database.AppInstalledChecker;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.reciver.ConnectChangeReceiver;
import com.lorvotra.pictures.view.MessageDialogBuilder;

public final class AppUtils {

	/**
	 * No outside integration is built into this app, so IntegrationActivity always runs its bodies.
	 */
	public static boolean isIntegrationEnabled(Context context) {
		return true;
	}

	public static boolean isValidEmail(String email) {
		return StringUtils.emailPattern.matcher(email).matches();
	}

	/**
	 * Adds each entry of params to list as a form field and returns list.
	 */
	public static ArrayList<BasicNameValuePair> toNameValuePairs(Map<String, String> params,
			ArrayList<BasicNameValuePair> list) {
		// Entries go in the map's iteration order into the list given, which is changed in place.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return list;
	}

	/**
	 * Size in bytes as text with that many decimals, e.g. 1536 with 1 gives "1.5KB".
	 */
	public static String formatSize(int size, int decimals) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// Locale.US keeps a dot as the decimal mark. Below 1024 the decimals are not used,
			// e.g. 1023 gives "1023B".
			return String.format(Locale.US, "%." + decimals + "fKB", size / 1024f);
		}
		// e.g. 1048576 with 1 gives "1.0MB"; MB is the largest unit.
		return String.format(Locale.US, "%." + decimals + "fMB", size / (1024f * 1024f));
	}

	/**
	 * Free bytes this app may write in dir; 0 when dir does not exist.
	 */
	public static long getAvailableSize(File dir) {
		return dir.getUsableSpace();
	}

	public static void debugLog(String message) {
		Log.d("Pictures", message);
	}

	/**
	 * The URL trimmed, with spaces escaped; null stays null.
	 */
	public static String normalizeUrl(String url) {
		// Only spaces are escaped; other characters pass as they are.
		return url == null ? null : url.trim().replace(" ", "%20");
	}

	public static int getScreenWidth() {
		return LorvotraApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dipToPx(Context context, int dip) {
		// Adding 0.5 rounds a positive result to the nearest pixel, e.g. 10 dip at density 2.625
		// gives 26.25 + 0.5, cast to 26.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Runs the runnable on the view's next animation frame.
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}

	/**
	 * True when the external storage is mounted and writable.
	 */
	public static boolean isStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Runs command in a shell and waits for it; failures are only logged.
	 */
	public static void execCommand(String command) {
		try {
			// sh -c lets the shell parse command, and waitFor blocks the calling thread until it
			// exits.
			Runtime.getRuntime().exec(new String[] {"sh", "-c", command}).waitFor();
		} catch (Exception e) {
			debugLog("execCommand failed: " + e);
		}
	}

	public static void logError(String message) {
		Log.e("Pictures", message);
	}

	/**
	 * The keyword as it is searched and stored: trimmed, with each run of white space made one
	 * space; null stays null.
	 */
	public static String normalizeKeyword(String keyword) {
		// e.g. "  red \t cat " gives "red cat".
		return keyword == null ? null : keyword.trim().replaceAll("\\s+", " ");
	}

	/** The settings' mobile-data limit in bytes: the setting times 5 MiB. */
	static long mobileSizeLimit(Context context) {
		// 5L turns the product into long arithmetic, e.g. a setting of 20 gives 20 x 5 x 1024 x
		// 1024 = 104857600 bytes.
		return SharedPrefsUtil.getInt(context, "SETTING_PRE", SettingPrefs.settingMobileLimit.key,
				SettingPrefs.settingMobileLimit.defaultValue) * 5L * 1024 * 1024;
	}

	/**
	 * Starts the bean's download. Without storage, onUnavailable runs. On mobile data an Activity
	 * first asks: to leave traffic-saving mode when it is on, else (unless turned off) to use mobile
	 * data when the bean is larger than the settings' mobile-data limit (setting x 5 MiB; over 120
	 * is no limit). A download the table already knows is started again with the low-space tip; any
	 * other starts at once. True when it started without asking.
	 */
	public static boolean startDownload(Context context, MulitDownloadBean bean, boolean deleteFile,
			Runnable onUnavailable) {
		// Storage is checked before any dialog, so with storage missing no question is asked.
		if (!isStorageMounted()) {
			if (onUnavailable != null) {
				onUnavailable.run();
			}
			return false;
		}
		// Dialogs need an Activity, so with any other Context the mobile checks are skipped and
		// the download goes on below.
		if (context instanceof Activity && ConnectChangeReceiver.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
			MessageDialogBuilder builder = new MessageDialogBuilder(context);
			long sizeLimit = mobileSizeLimit(context);
			// Traffic saving is checked first, so when it is on, its question is asked whatever
			// the file size.
			if (SharedPrefsUtil.getInt(context, "LorvotraPrefsFile", AppPrefs.trafficSavingType.key,
					AppPrefs.trafficSavingType.defaultValue) != 0) {
				builder.setMessage(context.getString(R.string.traffic_saving_download_tip))
						.setPositiveListener(new DownloadStartListener(context, bean, deleteFile, null, null))
						.setNegativeListener(new DismissClickListener());
			} else if (SharedPrefsUtil.getBoolean(context, "LorvotraPrefsFile", AppPrefs.showMobileLimitDialog.key,
					AppPrefs.showMobileLimitDialog.defaultValue) && sizeLimit <= 629145600
					&& bean.getContentLength() > sizeLimit) {
				// Reached with the dialog setting on, a limit of at most 629145600 (120 x 5 MiB,
				// so a setting of 120 or less) and a larger file, e.g. a setting of 20 with a 150
				// MiB file.
				builder.setMessage(context.getString(R.string.mobile_download_tip))
						.setPositiveListener(new DownloadConfirmListener(bean, context, deleteFile, null))
						.setNegativeListener(new DownloadDeclineListener(bean, context, deleteFile));
			} else {
				// null marks that no question is needed, so the code falls through to start the
				// download at once.
				builder = null;
			}
			if (builder != null) {
				builder.setDefaultPositiveText();
				builder.setDefaultNegativeText();
				builder.create().show();
				// False here; the dialog's listeners act later.
				return false;
			}
		}
		if (context instanceof Activity
				&& AppInstalledChecker.findDownload(context, bean.getFileUid(), bean.getFileType()) != null) {
			new DownloadStartRunnable((Activity) context, new MulitDownloadBean[] { bean }).run();
			return true;
		}
		return DownloadHelper.startDownload(context, bean, deleteFile);
	}

	/** A size in bytes given as text, formatted like formatSize(int, 1); other text as it is. */
	public static String formatSize(String size) {
		try {
			// RuntimeException covers both NumberFormatException and the NullPointerException of
			// null text, which comes back as null. For example, " 2048 " gives "2.0KB".
			return formatSize(Integer.parseInt(size.trim()), 1);
		} catch (RuntimeException e) {
			return size;
		}
	}

	/** The file name a download URL ends with, without its query. */
	public static String buildFileName(String url) {
		// Drops everything from the first ? or # onward, e.g. "/files/pic.jpg?v=2#top" becomes
		// "/files/pic.jpg".
		String path = url.replaceAll("[?#].*$", "");
		// With no slash, lastIndexOf gives -1 and the whole path is kept; a path ending in / gives
		// "".
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
