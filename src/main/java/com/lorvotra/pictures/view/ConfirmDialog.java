package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorvotra.pictures.R;

/**
 * Dialog that uses the app_dialog style. Button handling is wired by ConfirmDialogBuilder2.
 */
public final class ConfirmDialog extends Dialog implements View.OnClickListener{

	public ConfirmDialog(Context context) {
		super(context, R.style.app_dialog);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
	}

	public void onClick(View v) {
		int id = v.getId();
	}
}
