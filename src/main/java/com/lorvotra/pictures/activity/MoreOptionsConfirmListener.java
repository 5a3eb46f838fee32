/*
 * Built with the picture viewer; on the click it closes the dialog, then passes the picture at
 * currentIndex in the activity's pictures list to its operator.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

/**
 * The "share" button of the viewer's more-options dialog: shares the shown picture through the
 * picture operator, which opens the share screen.
 */
final class MoreOptionsConfirmListener implements DialogInterface.OnClickListener {
	final PictureDetailActivity activity;

	MoreOptionsConfirmListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// currentIndex must be a valid index into pictures when the button is clicked.
		activity.operator.share(activity.pictures.get(activity.currentIndex));
	}
}
