/*
 * Closes the dialog on any button press, whatever index arrives in which. It holds the
 * SettingFragment that built the dialog.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SettingFragment owner;

    DismissDialogListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
