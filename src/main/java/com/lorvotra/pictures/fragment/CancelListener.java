/*
 * Holds a SettingFragment for a dialog's cancel event. Cancelling runs no action.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final SettingFragment owner;

    CancelListener(SettingFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
