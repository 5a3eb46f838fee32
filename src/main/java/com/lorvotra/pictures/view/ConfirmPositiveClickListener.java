/*
 * Confirm-button handler for ConfirmDialog: it calls the ApplySettingsDialogBuilder's positive
 * listener, if set, with BUTTON_POSITIVE, then dismisses.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;
import android.view.View;

final class ConfirmPositiveClickListener implements View.OnClickListener{
	final ConfirmDialog dialog;
	final ApplySettingsDialogBuilder builder;
	
	ConfirmPositiveClickListener(ApplySettingsDialogBuilder builder, ConfirmDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if(builder.positiveListener != null){
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		// Dismissal comes after the callback, so the callback runs while the dialog is still
		// showing.
		dialog.dismiss();
	}
}
