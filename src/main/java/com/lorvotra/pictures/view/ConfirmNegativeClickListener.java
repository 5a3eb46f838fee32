/*
 * Handles the cancel button of a dialog built by ApplySettingsDialogBuilder, reading the builder's
 * negativeListener at click time.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;
import android.view.View;

final class ConfirmNegativeClickListener implements View.OnClickListener{
	final ConfirmDialog dialog;
	final ApplySettingsDialogBuilder builder;
	
	ConfirmNegativeClickListener(ApplySettingsDialogBuilder builder, ConfirmDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * The negative listener, if any, runs before dismiss.
	 */
	public void onClick(View v) {
		if(builder.negativeListener != null){
			// The dialog itself is passed as the DialogInterface, and it is still showing, since
			// dismiss comes after.
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
