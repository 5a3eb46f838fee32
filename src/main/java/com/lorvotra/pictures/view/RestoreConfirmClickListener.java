/*
 * Confirm-button handler for a CustomDialog from CustomDialogBuilder. It reads builder.context and
 * builder.listener at click time, so a listener set on the builder after the dialog was built
 * still gets the call.
 */
package com.lorvotra.pictures.view;

import android.view.View;

import com.lorvotra.pictures.helper.PrefChangeNotifier;

final class RestoreConfirmClickListener implements View.OnClickListener{
	final CustomDialog dialog;
	final CustomDialogBuilder builder;
	
	RestoreConfirmClickListener(CustomDialogBuilder builder, CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Stores 0 through PrefChangeNotifier, then notifies the listener with which = 0, and
		// dismisses last.
		PrefChangeNotifier.setAndNotify(0, builder.context);
		if(builder.listener != null){
			builder.listener.onClick(dialog, 0);
		}
		dialog.dismiss();
	}
}
