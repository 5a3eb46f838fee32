/*
 * Forwards a click on the titled dialog's negative button to the builder's negative listener,
 * passing the dialog and BUTTON_NEGATIVE, as a DialogInterface button click would arrive.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;
import android.view.View;

final class TitledNegativeClickListener implements View.OnClickListener {
	final ViewDialog dialog;
	final TitledDialogBuilder builder;

	TitledNegativeClickListener(TitledDialogBuilder builder, ViewDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Attached only when the listener is non-null. The dialog is not dismissed here, so the
		// listener must dismiss it.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
