/*
 * Reload counterpart of RetryDialogCancelListener; it holds the BaseFragment whose loadData it
 * calls when its dialog button is pressed.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then asks the owning fragment to load data again.
 */
final class RetryDialogReloadListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first, so the reload starts with the retry dialog already gone.
        dialog.dismiss();
        owner.loadData();
    }

    RetryDialogReloadListener(BaseFragment fragment) {
        owner = fragment;
    }

    final BaseFragment owner;
}
