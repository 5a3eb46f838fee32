/*
 * Save-button handler for SeekBarDialog: it stores the seek bar's progress under the
 * settingMobileLimit key in the SETTING_PRE preferences. It reports the same value to the
 * builder's ValueListener if one is set, then dismisses.
 */
package com.lorvotra.pictures.view;

import android.view.View;

import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class SeekSaveClickListener implements View.OnClickListener{
	final SeekBarDialog dialog;
	final SeekBarDialogBuilder builder;

	SeekSaveClickListener(SeekBarDialogBuilder builder, SeekBarDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		SharedPrefsUtil.putInt(builder.context, "SETTING_PRE", SettingPrefs.settingMobileLimit.key, builder.seekBar.getProgress());
		if(builder.valueListener != null){
			builder.valueListener.onValueChanged(builder.seekBar.getProgress());
		}
		dialog.dismiss();
	}
}
