/*
 * Cancel-button handler for a CustomDialog built by CustomDialogBuilder. It holds both so that the
 * click closes that exact dialog.
 */
package com.lorvotra.pictures.view;

import android.view.View;

final class RestoreCancelClickListener implements View.OnClickListener{
	final CustomDialog dialog;
	final CustomDialogBuilder builder;
	
	RestoreCancelClickListener(CustomDialogBuilder builder, CustomDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}

	/**
	 * Only dismisses; the builder's listener is not called.
	 */
	public void onClick(View v) {
		dialog.dismiss();
	}
}
