/*
 * Dialog button listener for the wallpapers screen that dismisses the dialog on any button, with
 * no other effect.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class WallpapersFragmentDismissListener implements DialogInterface.OnClickListener {
	
	final WallpapersFragmentActivity activity;

	WallpapersFragmentDismissListener(WallpapersFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
