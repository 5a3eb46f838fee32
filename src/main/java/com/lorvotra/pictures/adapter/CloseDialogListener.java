/*
 * Dialog listener whose only action is to dismiss its dialog. It keeps a reference to its
 * WallpaperAdapter.
 */
package com.lorvotra.pictures.adapter;

import android.content.DialogInterface;

final class CloseDialogListener implements DialogInterface.OnClickListener {

	final WallpaperAdapter owner;

	CloseDialogListener(WallpaperAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
