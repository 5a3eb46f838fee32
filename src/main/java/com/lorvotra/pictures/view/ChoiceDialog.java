/*
 * Dialog subclass that only applies the app_dialog style; ChoiceDialogBuilder supplies its
 * content.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;

import com.lorvotra.pictures.R;

public final class ChoiceDialog extends Dialog{

	public ChoiceDialog(Context context) {
		super(context, R.style.app_dialog);
	}
}
