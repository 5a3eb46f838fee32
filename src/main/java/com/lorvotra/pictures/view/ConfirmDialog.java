package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvotra.pictures.R;

/**
 * Dialog that uses the app_dialog style. Button handling is wired by ApplySettingsDialogBuilder.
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
		if (id == R.id.checkbox_tv) {
			v.setTag(!(Boolean) v.getTag());
			refreshCheckBox((TextView) v);
		}
	}

	/**
	 * Shows the checkbox's Boolean tag as its checked mark.
	 */
	static void refreshCheckBox(TextView checkBox) {
		checkBox.setSelected((Boolean) checkBox.getTag());
	}
}
