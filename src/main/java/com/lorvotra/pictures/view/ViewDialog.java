/*
 * Dialog using the app_dialog style that stores the view passed to setLayoutView in a private
 * field.
 */
package com.lorvotra.pictures.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorvotra.pictures.R;

public final class ViewDialog extends Dialog{
	private View contentView;
	

	public ViewDialog(Context context) {
		super(context, R.style.app_dialog);
	}

	protected void setLayoutView(View contentView){
		this.contentView = contentView;
	}
}
