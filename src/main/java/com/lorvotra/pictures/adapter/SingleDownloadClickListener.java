/*
 * Dialog button listener that dismisses the dialog and adds one download through DownloadHelper
 * using the bean's file type and uid. It always passes true as the last flag, while
 * SingleDownloadConfirmListener passes its checked value.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;

final class SingleDownloadClickListener implements DialogInterface.OnClickListener {

	final DownloadController owner;
	final MulitDownloadBean bean;

	SingleDownloadClickListener(DownloadController owner, MulitDownloadBean bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		DownloadHelper.addDownload(owner.activity.getApplicationContext(),
			bean.getFileType(), bean.getFileUid(), true);
	}
}
