/*
 * Click handler for the choice dialog's cancel button: it only dismisses the dialog, so nothing is
 * saved and the builder's callback is not called.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class ChoiceCancelClickListener implements View.OnClickListener{
	final ChoiceDialog dialog;
	final ChoiceDialogBuilder builder;
	
	ChoiceCancelClickListener(ChoiceDialogBuilder builder, ChoiceDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
