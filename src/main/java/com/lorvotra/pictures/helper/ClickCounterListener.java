/*
 * Dialog button listener that adds one to the same closeShowSelfUpdateCount counter the cancel
 * listener uses. It then closes the dialog.
 */
package com.lorvotra.pictures.helper;

import android.content.DialogInterface;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

final class ClickCounterListener implements DialogInterface.OnClickListener {
    final CommunicateSender owner;

    ClickCounterListener(CommunicateSender sender) {
        owner = sender;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int count = SharedPrefsUtil.getInt(owner.context,
				"LorvotraPrefsFile",
				AppPrefs.closeShowSelfUpdateCount.key,
				AppPrefs.closeShowSelfUpdateCount.defaultValue);
		SharedPrefsUtil.putInt(owner.context,
				"LorvotraPrefsFile",
				AppPrefs.closeShowSelfUpdateCount.key, count + 1);
		// Dismissal comes after the counter is written, so the count is saved even if dismissal
		// fails.
		dialog.dismiss();
	}
}
