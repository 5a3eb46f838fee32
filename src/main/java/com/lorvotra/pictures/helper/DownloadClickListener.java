/*
 * Dialog button listener that starts a download of the offered app version. It then closes the
 * dialog and toasts that the download continues in the background.
 */
package com.lorvotra.pictures.helper;

import android.content.DialogInterface;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.util.ToastUtil;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final CommunicateSender owner;
    final AppVersionEntity entity;

    DownloadClickListener(CommunicateSender sender, AppVersionEntity appEntity) {
        owner = sender;
        entity = appEntity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The entity is marked as downloading and tagged with the app package before
		// DownloadHelper receives it.
		entity.setDownloadStateFrom(DownloadState.STATE_DOWNING);
		entity.setStr1("com.lorvotra.pictures");
		DownloadHelper.startDownload(owner.context, entity, false);
		dialog.dismiss();
		ToastUtil.showToast(owner.context, R.string.recomment_download_background);
	}
}
