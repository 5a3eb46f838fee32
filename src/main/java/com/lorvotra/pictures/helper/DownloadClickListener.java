package com.lorvotra.pictures.helper;

import android.content.DialogInterface;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.download.DownloadState;
import com.lorvotra.pictures.download.DownloadUtils;
import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.util.ToastUtil;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final CommunicateSender owner;
    final AppVersionEntity entity;

    DownloadClickListener(CommunicateSender sender, AppVersionEntity appEntity) {
        owner = sender;
        entity = appEntity;
    }

	/**
	 * The entity is marked as downloading and given this app's package name before startDownload,
	 * so the download sees both. The dialog closes only after the start call.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		entity.setDownloadState(DownloadState.STATE_DOWNING);
		entity.setPackageName("com.lorvotra.pictures");
		DownloadUtils.startDownload(owner.context, entity, false);
		dialog.dismiss();
		ToastUtil.showToast(owner.context, R.string.recomment_download_background);
	}
}
