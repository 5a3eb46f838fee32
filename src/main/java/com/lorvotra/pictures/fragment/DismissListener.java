/*
 * Closes the dialog on any button press, whatever which is. It holds the SettingFragment that
 * created it.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final SettingFragment owner;

    DismissListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
