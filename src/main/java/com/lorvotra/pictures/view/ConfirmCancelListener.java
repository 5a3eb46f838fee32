/*
 * Cancel listener for the ApplySettingsDialogBuilder dialog. If positiveListener is set, it is
 * called with BUTTON_POSITIVE, so the receiver cannot tell a cancel from a confirm click.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener{
	final ApplySettingsDialogBuilder builder;
	
	ConfirmCancelListener(ApplySettingsDialogBuilder builder){
		this.builder = builder;
	}

	// cancelling the dialog is reported to the positive listener
	public void onCancel(DialogInterface dialog) {
		if(builder.positiveListener != null){
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
