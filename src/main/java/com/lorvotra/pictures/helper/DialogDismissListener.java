/*
 * Dialog button listener whose click simply dismisses the dialog it belongs to.
 */
package com.lorvotra.pictures.helper;

import android.content.DialogInterface;

/**
 * Dialog单击处理
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {
    final PictureOperator owner;

    DialogDismissListener(PictureOperator operator) {
        owner = operator;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
