/*
 * Dialog button listener for the picture viewer that closes the dialog it is attached to and does
 * nothing else.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final PictureDetailActivity activity;

    DismissDialogListener(PictureDetailActivity activity){
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
	}
}
