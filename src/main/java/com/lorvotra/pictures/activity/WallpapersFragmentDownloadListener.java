/*
 * Watches the download list for the finished type 111 download named StoragePaths.appName. It
 * opens that file in the package installer view.
 */
package com.lorvotra.pictures.activity;

import android.content.Intent;
import android.net.Uri;

import com.lorvotra.pictures.download.DownloadCallback;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.util.StoragePaths;

import java.io.File;
import java.util.List;

final class WallpapersFragmentDownloadListener implements DownloadCallback {

	final WallpapersFragmentActivity activity;

	WallpapersFragmentDownloadListener(WallpapersFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onListChanged(List<MulitDownloadBean> list) {
		for (MulitDownloadBean bean : list) {
			// These are the same tests accept applies, so every bean handed here is checked again
			// before anything is launched.
			if (111 == bean.getFileType() && bean.getDownloadStatus() == DownloadState.STATE_FINISH) {
				if (StoragePaths.appName.equals(bean.getName())) {
					// The bean gets a fresh AppVersionEntity before the install intent starts.
					bean.setAppVersion(new AppVersionEntity());
					// getPath() and getFileName() are joined with no separator, so getPath() must
					// already end with one.
					File file = new File(bean.getPath() + bean.getFileName());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// FLAG_ACTIVITY_NEW_TASK starts the installer in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
					activity.startActivity(intent);
				}
			}
		}
	}

	@Override
	public final boolean accept(MulitDownloadBean bean) {
		// Only the finished update APK is handed on, the bean onListChanged acts on.
		return bean.getDownloadStatus() == DownloadState.STATE_FINISH && 111 == bean.getFileType() && StoragePaths.appName.equals(bean.getName());
	}
	
}
