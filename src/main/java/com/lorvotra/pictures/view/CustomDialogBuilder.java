/*
 * Builds a two-button CustomDialog from dialog_layout. The confirm and cancel buttons get restore
 * listeners, and each of them receives both this builder and the dialog. The DialogInterface
 * listener given to setListener is kept in a package-private field on the builder, where those
 * listeners can reach it.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lorvotra.pictures.R;

public final class CustomDialogBuilder{
	Context context;
	/**
	 * Null unless setListener is called.
	 */
	DialogInterface.OnClickListener listener;
	
	public CustomDialogBuilder(Context context){
		this.context = context;
	}
	
	public CustomDialog build(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final CustomDialog dialog = new CustomDialog(context);
		View view = inflater.inflate(R.layout.dialog_layout, null);
		dialog.setContentView(view);
		Button confirm_btn = (Button)view.findViewById(R.id.confirm_btn);
		Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);
		confirm_btn.setOnClickListener(new RestoreConfirmClickListener(this, dialog));
		cancel_btn.setOnClickListener(new RestoreCancelClickListener(this, dialog));
		return dialog;
	}
	
	/**
	 * Returns this so the call can be chained before build.
	 */
	public CustomDialogBuilder setListener(DialogInterface.OnClickListener listener){
		this.listener = listener;
		return this;
	}
}
