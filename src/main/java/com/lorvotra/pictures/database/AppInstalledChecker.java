/*
 * Answers two questions for the download screens: whether the app inside a downloaded APK is
 * installed, and what the download table holds for a file uid and type. Installation is checked by
 * reading the package name out of the archive and then asking the package manager for that name.
 */
package com.lorvotra.pictures.database;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.StoragePaths;

public final class AppInstalledChecker {

	/**
	 * True when the package of the APK file of that name in the app folder is installed.
	 */
	public static boolean isInstalled(Context context, String fileName) {
		PackageManager pm = context.getPackageManager();
		// Plain concatenation, so appDir must end with a path separator.
		PackageInfo archive = pm.getPackageArchiveInfo(StoragePaths.appDir + fileName, 0);
		// Null when the file is missing or cannot be read as an APK; both count as not installed.
		if (archive == null) {
			return false;
		}
		try {
			// Only the thrown NameNotFoundException says the package is absent; the result itself
			// is not needed.
			pm.getPackageInfo(archive.packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The download of that uid and type as the download table keeps it, or null.
	 */
	public static MulitDownloadBean findDownload(Context context, String fileUid, int fileType) {
		return DownloadTable.find(context, fileUid, fileType);
	}

	/**
	 * The finished download of that uid and type (the file is already on the device), or null.
	 */
	public static MulitDownloadBean getInstalledInfo(Context context, String fileUid, int fileType) {
		MulitDownloadBean bean = findDownload(context, fileUid, fileType);
		// A bean in any other state, such as paused or failed, yields null just like a missing
		// one.
		return bean != null && bean.getDownloadStatus() == DownloadState.STATE_FINISH ? bean : null;
	}
}
