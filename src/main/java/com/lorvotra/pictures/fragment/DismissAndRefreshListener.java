/*
 * Dialog button listener that dismisses the dialog and then has the owning fragment reload all its
 * content, whichever button was pressed.
 */
package com.lorvotra.pictures.fragment;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.reloadAll();
    }

    DismissAndRefreshListener(ItemFragment fragment) {
        owner = fragment;
    }

    final ItemFragment owner;
}
