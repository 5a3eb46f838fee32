/*
 * Confirm-button handler for the choice dialog: it reads the three check boxes into a mode, saves
 * and broadcasts it through PrefChangeNotifier, reports it to the builder's callback if one is
 * set, then dismisses.
 */
package com.lorvotra.pictures.view;

import android.view.View;

import com.lorvotra.pictures.helper.PrefChangeNotifier;

final class ChoiceConfirmClickListener implements View.OnClickListener{
	final ChoiceDialog dialog;
	final ChoiceDialogBuilder builder;
	
	ChoiceConfirmClickListener(ChoiceDialogBuilder builder, ChoiceDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Later checks win, so if several boxes are checked the last one sets the mode; with none
		// checked the mode stays 0.
		int mode = 0;
		if(builder.firstCheck.isChecked())
			mode = 0;
		if(builder.secondCheck.isChecked())
			mode = 1;
		if(builder.thirdCheck.isChecked())
			mode = 2;
		PrefChangeNotifier.setAndNotify(mode, builder.context);
		if(builder.listener != null){
			builder.listener.onChoiceSelected(mode);
		}
		dialog.dismiss();
	}
}
