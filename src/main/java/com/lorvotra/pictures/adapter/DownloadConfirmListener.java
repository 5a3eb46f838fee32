/*
 * Confirm callback that dismisses the dialog, then takes the pending beans while holding the
 * controller queue's lock. It starts them through DownloadHelper with the application context and
 * passes along the dialog's checked flag.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.view.ConfirmCallback;

final class DownloadConfirmListener implements ConfirmCallback {

	final DownloadController owner;

	DownloadConfirmListener(DownloadController owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(DialogInterface dialog, boolean checked) {
		dialog.dismiss();
		synchronized (owner.queue) {
			final MulitDownloadBean[] beans = owner.queue.getPendingBeans();
			DownloadHelper.startDownloads(owner.activity.getApplicationContext(), beans, checked);
		}
	}
}
