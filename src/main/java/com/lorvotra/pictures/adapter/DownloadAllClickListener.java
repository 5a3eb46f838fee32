package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;

final class DownloadAllClickListener implements DialogInterface.OnClickListener {

	final DownloadController owner;

	DownloadAllClickListener(DownloadController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Holds the queue lock while taking the bean array and starting downloads, so they stay
		// consistent.
		synchronized (owner.queue) {
			final MulitDownloadBean[] beans = owner.queue.getAllBeans();
			DownloadHelper.startDownloads(owner.activity.getApplicationContext(), beans, true);
		}
	}
}
