/*
 * Dialog button listener that cancels the dialog whichever button was pressed; it changes no
 * activity state.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class FeedBackCancelListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	final FeedBackActivity activity;

	FeedBackCancelListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
