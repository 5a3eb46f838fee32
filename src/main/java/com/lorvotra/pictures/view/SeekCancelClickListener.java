/*
 * Cancel-button handler for SeekBarDialog: it notifies the builder's negative listener, if set,
 * with BUTTON_NEGATIVE, then dismisses without saving the seek bar value.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;
import android.view.View;

final class SeekCancelClickListener implements View.OnClickListener{
	final SeekBarDialog dialog;
	final SeekBarDialogBuilder builder;

	SeekCancelClickListener(SeekBarDialogBuilder builder, SeekBarDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		if(builder.negativeListener != null){
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
