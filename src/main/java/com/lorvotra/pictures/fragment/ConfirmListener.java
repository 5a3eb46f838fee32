/*
 * On a button press, calls applySettings and then updateViews, so the refreshed views show the
 * applied state. The dialog is not dismissed here.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class ConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingFragment owner;

    ConfirmListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.applySettings();
        owner.updateViews();
    }
}
