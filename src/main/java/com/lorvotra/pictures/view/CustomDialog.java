/*
 * Dialog subclass that only applies the app_dialog style; CustomDialogBuilder supplies its
 * content.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;

import com.lorvotra.pictures.R;

public final class CustomDialog extends Dialog{

	public CustomDialog(Context context) {
		super(context, R.style.app_dialog);
	}
	
}
