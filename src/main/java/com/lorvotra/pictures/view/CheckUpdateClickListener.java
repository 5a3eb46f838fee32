/*
 * A dialog listener for SitePanel. On click it may set communicate_type "0" in the device info,
 * then builds a CommunicateSender with the panel's context and sends.
 */
package com.lorvotra.pictures.view;

import android.content.DialogInterface;

import com.lorvotra.pictures.helper.CommunicateSender;
import com.lorvotra.pictures.helper.DeviceInfo;
import com.lorvotra.pictures.util.SettingPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class CheckUpdateClickListener implements DialogInterface.OnClickListener{
	final SitePanel owner;

	/**
	 * The panel supplies the Context for the prefs, DeviceInfo and the sender.
	 */
	CheckUpdateClickListener(SitePanel owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		
		// communicate_type is set to "0" only when the first-start flag is false.
		if(!(SharedPrefsUtil.getBoolean(owner.getContext(), "SETTING_PRE", SettingPrefs.appIsFirstStart.key, SettingPrefs.appIsFirstStart.defaultValue))){
			DeviceInfo.getInstance(owner.getContext()).getInfoMap().put("communicate_type", 0+"");
		}
		
		// The sender is created and sent on every click, whichever button was pressed.
		CommunicateSender sender = new CommunicateSender(owner.getContext(), true, true, false);
		sender.send();
	}
}
