package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then asks the owning fragment to load data again.
 */
final class RetryDialogReloadListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        owner.loadData();
    }

    RetryDialogReloadListener(BaseFragment basefragment) {
        owner = basefragment;
    }

    final BaseFragment owner;
}
