/*
 * Adds nothing to Dialog but a fixed theme; all content and buttons come from whoever calls
 * setContentView.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;

import com.lorvotra.pictures.R;

/**
 * Plain Dialog that uses the app_dialog style. Its buttons are wired by SeekBarDialogBuilder.
 */
public final class SeekBarDialog extends Dialog{

	public SeekBarDialog(Context context) {
		super(context, R.style.app_dialog);
	}
}
