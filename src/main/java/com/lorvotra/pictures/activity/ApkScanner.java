/*
 * Runs on its own thread, lists the files in StoragePaths.appDir that pass an UninstalledApkFilter
 * built with this scanner, and publishes them in the static ApkScanUtils.uninstalledApks.
 */
package com.lorvotra.pictures.activity;

import android.content.Context;

import com.lorvotra.pictures.helper.ApkScanUtils;
import com.lorvotra.pictures.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the .apk files in the app folder whose package is not installed.
 */
public final class ApkScanner extends Thread {
	final Context context;

	public ApkScanner(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		File[] files = new File(StoragePaths.appDir).listFiles(new UninstalledApkFilter(this));
		// listFiles returns null when the folder is missing or can't be read; an empty list is
		// stored then, so after run() the published list is not null.
		ApkScanUtils.uninstalledApks = files == null ? new ArrayList<File>() : new ArrayList<File>(Arrays.asList(files));
	}
}
