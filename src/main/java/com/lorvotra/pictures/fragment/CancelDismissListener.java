/*
 * Dialog button listener that closes the dialog and does nothing else, whatever button index it
 * receives.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class CancelDismissListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    CancelDismissListener(ItemFragment fragment) {
        owner = fragment;
    }

    final ItemFragment owner;
}
