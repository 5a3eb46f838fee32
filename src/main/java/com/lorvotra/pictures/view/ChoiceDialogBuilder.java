/*
 * Builds the three-option dialog for the trafficSavingType preference. It inflates
 * choice_dialog_layout and keeps the three check boxes in package-private fields. The row,
 * check-change and button listeners get this builder, so they read the boxes back through it. It
 * then preselects the box that matches the saved value and wires the confirm and cancel buttons.
 * The confirm listener reads the callback from this builder only when clicked, so setListener
 * works before or after build, as long as it runs before the click.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

public final class ChoiceDialogBuilder{
	/**
	 * Used to get the inflater, build the dialog and, in the confirm listener, to save the chosen
	 * mode.
	 */
	Context context;
	/**
	 * Optional; when null, confirm still saves the mode and dismisses.
	 */
	ChoiceCallback listener;
	/**
	 * The three boxes are assigned in build and are null before it runs.
	 */
	CheckBox firstCheck;
	CheckBox secondCheck;
	CheckBox thirdCheck;
	
	public ChoiceDialogBuilder(Context context){
		this.context = context;
	}
	
	public ChoiceDialog build(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ChoiceDialog dialog = new ChoiceDialog(context);
		View view = inflater.inflate(R.layout.choice_dialog_layout, null);
		dialog.setContentView(view);
		firstCheck = (CheckBox)view.findViewById(R.id.cb_first);
		secondCheck = (CheckBox)view.findViewById(R.id.cb_second);
		thirdCheck = (CheckBox)view.findViewById(R.id.cb_third);
		View firstRow = view.findViewById(R.id.first_row);
		View secondRow = view.findViewById(R.id.second_row);
		View thirdRow = view.findViewById(R.id.third_row);
		
		// Each row and each check box gets a listener that receives this builder, whose fields
		// expose all three boxes.
		firstRow.setOnClickListener(new LargeAlwaysRowClickListener(this));
		secondRow.setOnClickListener(new LargeOnWifiRowClickListener(this));
		thirdRow.setOnClickListener(new SmallOnlyRowClickListener(this));
		// The check-change listeners are attached before the saved value is applied below, so the
		// setChecked calls in the switch also fire them when a box's state changes.
		thirdCheck.setOnCheckedChangeListener(new SmallOnlyExclusiveCheckListener(this));
		secondCheck.setOnCheckedChangeListener(new LargeOnWifiExclusiveCheckListener(this));
		firstCheck.setOnCheckedChangeListener(new LargeAlwaysExclusiveCheckListener(this));
		
		// Reads the saved mode from the LorvotraPrefsFile preferences, falling back to the key's
		// default value.
		int savePicType = SharedPrefsUtil.getInt(context, "LorvotraPrefsFile", AppPrefs.trafficSavingType.key, AppPrefs.trafficSavingType.defaultValue);
		// Each case checks exactly one box; any value outside 0 to 2 is treated like 0.
		switch(savePicType){
		case 0:
			firstCheck.setChecked(true);
			secondCheck.setChecked(false);
			thirdCheck.setChecked(false);
			break;
		case 1:
			firstCheck.setChecked(false);
			secondCheck.setChecked(true);
			thirdCheck.setChecked(false);
			break;
		case 2:
			firstCheck.setChecked(false);
			secondCheck.setChecked(false);
			thirdCheck.setChecked(true);
			break;
		default:
			firstCheck.setChecked(true);
			secondCheck.setChecked(false);
			thirdCheck.setChecked(false);
			break;
		}
		
		Button confirmButton = (Button)view.findViewById(R.id.confirm_btn);
		Button cancelButton = (Button)view.findViewById(R.id.cancel_btn);
		// Both button listeners get the dialog so they can dismiss it.
		confirmButton.setOnClickListener(new ChoiceConfirmClickListener(this, dialog));
		cancelButton.setOnClickListener(new ChoiceCancelClickListener(this, dialog));
		return dialog;
	}
	
	/**
	 * Returns this for chaining, e.g. new ChoiceDialogBuilder(ctx).setListener(cb).build().
	 */
	public ChoiceDialogBuilder setListener(ChoiceCallback listener){
		this.listener = listener;
		return this;
	}
}
