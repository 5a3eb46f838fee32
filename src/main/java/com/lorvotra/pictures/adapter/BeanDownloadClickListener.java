/*
 * Dialog button listener that dismisses the dialog and sets the bean's download mode to 0 along
 * with a fixed statistics string. It then starts the download through AppUtils with the adapter's
 * context, passing a BeanDownloadToastRunnable that shows the storage-unavailable toast.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.util.AppUtils;

final class BeanDownloadClickListener implements DialogInterface.OnClickListener {

	final WallpaperAdapter owner;
	final MulitDownloadBean bean;

	BeanDownloadClickListener(WallpaperAdapter owner, MulitDownloadBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		bean.setDownloadMode(0);
		bean.setStatisticsInfo("DownloadManager,DownloadHistory,,,,DownloadManager");
		AppUtils.startDownload(owner.context, bean, true, new BeanDownloadToastRunnable(this));
	}
}
