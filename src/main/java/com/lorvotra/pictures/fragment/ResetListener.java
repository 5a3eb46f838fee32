/*
 * Restores the SettingFragment's defaults before dismissing the dialog, so the reset runs even
 * though the dialog closes right after.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class ResetListener implements android.content.DialogInterface.OnClickListener {
    final SettingFragment owner;

    ResetListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.restoreDefaults();
        dialog.dismiss();
    }
}
