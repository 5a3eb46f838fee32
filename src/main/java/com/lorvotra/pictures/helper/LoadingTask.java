/*
 * Creates the five StoragePaths folders, either synchronously via load() or on a new thread via
 * start(). With a handler, a runnable that re-applies the stored trafficSavingType through
 * PrefChangeNotifier is posted first, then empty message 0, so the handler's thread handles them
 * in that order.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.os.Handler;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;
import com.lorvotra.pictures.util.StoragePaths;

import java.io.File;

/**
 * Prepares the app's local folders; with a handler it does so in the background, then has the
 * pages load again on the handler's thread and sends it an empty message.
 */
public final class LoadingTask {
	final Context context;

	public LoadingTask(Context context) {
		this.context = context;
	}

	public void load(Handler handler) {
		for (String dir : new String[] { StoragePaths.imageDir, StoragePaths.appDir, StoragePaths.imageCacheDir,
				StoragePaths.fileDir, StoragePaths.jsonCacheDir }) {
			// mkdirs results are ignored, so a folder that exists or cannot be made does not stop
			// the rest.
			new File(dir).mkdirs();
		}
		if (handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The pages load again from the stored site, as after a picture-mode change.
					PrefChangeNotifier.setAndNotify(SharedPrefsUtil.getInt(context, "LorvotraPrefsFile",
							AppPrefs.trafficSavingType.key, AppPrefs.trafficSavingType.defaultValue), context);
				}
			});
			handler.sendEmptyMessage(0);
		}
	}

	public void start(final Handler handler) {
		new Thread() {
			@Override
			public void run() {
				load(handler);
			}
		}.start();
	}
}
