/*
 * Builds a SeekBarDialog whose range and starting point come from SettingPrefs.settingMobileLimit.
 * It attaches save and cancel handlers that receive this builder and the dialog. The listeners are
 * plain fields set by the chained setters, and seekBar is assigned only once build runs.
 */
package com.lorvotra.pictures.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

/**
 * Dialog with a seek bar for the mobile-data download size limit, in steps of 5 MB. Its top,
 * the default 121, means no limit.
 */
public final class SeekBarDialogBuilder{
	Context context;
	SeekBar seekBar;
	ValueListener valueListener;
	DialogInterface.OnClickListener negativeListener;
	
	public SeekBarDialogBuilder(Context context){
		this.context = context;
	}
	
	/**
	 * Inflates seekbar_dialog_layout, with the bar at the stored limit.
	 */
	public SeekBarDialog build(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		SeekBarDialog dialog = new SeekBarDialog(context);
		View view = inflater.inflate(R.layout.seekbar_dialog_layout, null);
		dialog.setContentView(view);
		seekBar = (SeekBar)view.findViewById(R.id.seek_bar);
		// The maximum is the setting's default, so with nothing stored the bar starts at its top.
		seekBar.setMax(SettingPrefs.settingMobileLimit.defaultValue);
		// Read from the SETTING_PRE preference file; SeekBar clamps a stored value above the
		// maximum down to it.
		seekBar.setProgress(SharedPrefsUtil.getInt(context, "SETTING_PRE", SettingPrefs.settingMobileLimit.key, SettingPrefs.settingMobileLimit.defaultValue));
		view.findViewById(R.id.confirm_btn).setOnClickListener(new SeekSaveClickListener(this, dialog));
		view.findViewById(R.id.cancel_btn).setOnClickListener(new SeekCancelClickListener(this, dialog));
		return dialog;
	}
	
	public SeekBarDialogBuilder setValueListener(ValueListener listener){
		this.valueListener = listener;
		return this;
	}
	
	public SeekBarDialogBuilder setNegativeListener(DialogInterface.OnClickListener listener){
		this.negativeListener = listener;
		return this;
	}
}
