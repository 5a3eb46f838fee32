/*
 * Dialog cancel listener that adds one to the persisted count under closeShowSelfUpdateCount in
 * LorvotraPrefsFile. An unset count starts from its default.
 */
package com.lorvotra.pictures.helper;

import android.content.DialogInterface;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class CancelCounterListener implements DialogInterface.OnCancelListener {
    final CommunicateSender owner;

    CancelCounterListener(CommunicateSender sender) {
        owner = sender;
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		int count = SharedPrefsUtil.getInt(owner.context,
				"LorvotraPrefsFile",
				AppPrefs.closeShowSelfUpdateCount.key,
				AppPrefs.closeShowSelfUpdateCount.defaultValue);
		// Example: a stored 2 is read, and 3 is written back.
		SharedPrefsUtil.putInt(owner.context,
				"LorvotraPrefsFile",
				AppPrefs.closeShowSelfUpdateCount.key, count + 1);
	}
}
