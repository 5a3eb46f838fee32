/*
 * Dialog button listener for the subject screen that only dismisses the dialog, whichever button
 * was pressed.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class WallpaperSubjectDismissListener implements DialogInterface.OnClickListener {
	
	final WallpaperSubjectActivity activity;

	WallpaperSubjectDismissListener(WallpaperSubjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
