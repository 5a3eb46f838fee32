package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog, whatever button index is passed.
 */
final class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }

    DismissDialogListener2(BaseFragment basefragment) {
        owner = basefragment;
    }

    final BaseFragment owner;
}
