package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

	/** A click on the checkbox text flips its Boolean tag. */
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.checkbox_tv) {
			v.setTag(!((Boolean) v.getTag()));
			refreshCheckBox((TextView) v);
		}
	}

	/** Shows the checkbox text's Boolean tag as a checked or empty box on its left. */
	static void refreshCheckBox(TextView checkBox) {
		checkBox.setCompoundDrawablesWithIntrinsicBounds((Boolean) checkBox.getTag() ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background, 0, 0, 0);
	}
}
