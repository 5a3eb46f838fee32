/*
 * Blocking install helper: an APK already marked finished and present on disk is reused; otherwise
 * it is fetched with a GET and written to the bean's path. The bean's lengths and state are then
 * updated, so later calls skip the download, and the installer intent is started.
 */
package com.lorvotra.pictures.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.http.HttpClientFactory;
import com.lorvotra.pictures.util.CrashLogger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 推荐应用安装: fetches the app's APK into the bean's path + fileName (unless it is already there)
 * and opens the system installer on it. Runs off the main thread.
 */
public final class ApkInstallHelper {

	/**
	 * @return true when the installer was opened
	 */
	public static Boolean install(MulitDownloadBean bean, Activity activity) {
		final File file = new File(bean.getPath() + bean.getFileName());
		try {
			if (bean.getDownloadStatus() != DownloadState.STATE_FINISH || !file.isFile()) {
				// Parent folders must exist before FileOutputStream can create the file.
				file.getParentFile().mkdirs();
				HttpResponse response = HttpClientFactory.createClient(activity).execute(new HttpGet(bean.getDownloadUrl()));
				if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					// The body is consumed to release the connection before returning false.
					response.getEntity().consumeContent();
					return false;
				}
				OutputStream out = new FileOutputStream(file);
				try {
					response.getEntity().writeTo(out);
				} finally {
					out.close();
				}
				bean.setContentLength((int) file.length());
				// Both lengths equal the written size, so the bean reads as fully downloaded.
				bean.setCurrentLength((int) file.length());
				bean.setDownloadStateFrom(DownloadState.STATE_FINISH);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			return true;
		} catch (Exception e) {
			// Any failure, network or file, is logged and reported as false.
			CrashLogger.logException(e);
			return false;
		}
	}
}
