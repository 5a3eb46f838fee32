/*
 * Dialog listener whose only action is to dismiss its dialog. It keeps a reference to its
 * DownloadController.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

	final DownloadController owner;

	CloseClickListener(DownloadController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
