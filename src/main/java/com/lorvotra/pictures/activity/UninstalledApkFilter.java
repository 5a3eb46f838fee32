/*
 * FileFilter that accepts only regular files whose name ends in .apk and that AppInstalledChecker
 * does not report as installed.
 */
package com.lorvotra.pictures.activity;

import android.text.TextUtils;

import com.lorvotra.pictures.database.AppInstalledChecker;

import java.io.File;
import java.io.FileFilter;

final class UninstalledApkFilter implements FileFilter {
	
	final ApkScanner scanner;

	UninstalledApkFilter(ApkScanner scanner) {
		this.scanner = scanner;
	}

	@Override
    public final boolean accept(File path) {
		// The null, file and suffix checks short-circuit before the installed lookup, which goes
		// by file name and the scanner's application context.
		return path != null && path.isFile() && !TextUtils.isEmpty(path.getName()) && path.getName().endsWith(".apk") && !AppInstalledChecker.isInstalled(scanner.context.getApplicationContext(), path.getName());
    }
	
}
