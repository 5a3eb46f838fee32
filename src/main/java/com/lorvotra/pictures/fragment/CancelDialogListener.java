/*
 * Listens for the loading dialog being cancelled and holds the BaseFragment that showed it.
 * Cancelling runs no extra action.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

/**
 * Cancel listener of the loading dialog.
 */
final class CancelDialogListener implements DialogInterface.OnCancelListener {
    final BaseFragment owner;

    CancelDialogListener(BaseFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
