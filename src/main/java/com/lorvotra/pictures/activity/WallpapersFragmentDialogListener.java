/*
 * Confirm dialog callback for the wallpapers screen. It dismisses the dialog, pauses all downloads
 * unless canceled, and finishes the activity either way.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.view.ConfirmCallback;

final class WallpapersFragmentDialogListener implements ConfirmCallback {
	
	final WallpapersFragmentActivity activity;

	WallpapersFragmentDialogListener(WallpapersFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConfirm(DialogInterface dialog, boolean isCanceled) {
		dialog.dismiss();
		if (!isCanceled) {
			DownloadHelper.pauseAll();
		}
		activity.finish();
	}
	
}
