/*
 * Builds a ConfirmDialog from confirm_dialog_layout and wires its two buttons and its cancel to
 * listener objects that keep a reference to this builder. Because those objects hold the builder
 * rather than copies of its listeners, each build makes a new dialog that sees the builder's
 * current listeners.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.lorvotra.pictures.R;

public final class ApplySettingsDialogBuilder{
	/**
	 * Package-private so that ConfirmNegativeClickListener and the other listener classes can read
	 * it.
	 */
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener positiveListener;
	private Context context;
	
	public ApplySettingsDialogBuilder(Context context){
		this.context = context;
	}
	
	/**
	 * Inflates confirm_dialog_layout. Listeners are read at click time, so setters called after
	 * build still apply.
	 */
	public ConfirmDialog build(){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ConfirmDialog dialog = new ConfirmDialog(context);
		View contentView = inflater.inflate(R.layout.confirm_dialog_layout, null);
		dialog.setContentView(contentView);
		// Back or outside-touch cancel is reported to the positive listener, not the negative one.
		dialog.setOnCancelListener(new ConfirmCancelListener(this));
		// The layout must hold confirm_btn and cancel_btn; otherwise findViewById returns null and
		// setting the click listener fails.
		Button confirmButton = (Button)contentView.findViewById(R.id.confirm_btn);
		Button cancelButton = (Button)contentView.findViewById(R.id.cancel_btn);
		confirmButton.setOnClickListener(new ConfirmPositiveClickListener(this, dialog));
		cancelButton.setOnClickListener(new ConfirmNegativeClickListener(this, dialog));
		return dialog;
	}
	
	/**
	 * A null listener is allowed. The button then only dismisses, and cancel does nothing.
	 */
	public ApplySettingsDialogBuilder setPositiveListener(DialogInterface.OnClickListener listener){
		this.positiveListener = listener;
		return this;
	}
	
	public ApplySettingsDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener){
		this.negativeListener = listener;
		return this;
	}
}
