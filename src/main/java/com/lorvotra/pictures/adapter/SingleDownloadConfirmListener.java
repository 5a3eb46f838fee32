/*
 * Confirm callback for a single file. After dismissing the dialog it asks DownloadHelper to add
 * the bean's file by type and uid with the application context, passing along the dialog's checked
 * flag.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.view.ConfirmCallback;

final class SingleDownloadConfirmListener implements ConfirmCallback {

	final DownloadController owner;
	final MulitDownloadBean bean;

	SingleDownloadConfirmListener(DownloadController owner, MulitDownloadBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onConfirm(DialogInterface dialog, boolean checked) {
		dialog.dismiss();
		DownloadHelper.addDownload(owner.activity.getApplicationContext(),
			bean.getFileType(), bean.getFileUid(), checked);
	}
}
