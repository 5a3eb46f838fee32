/*
 * Stores a positive answer in confirmed, then wakes a thread waiting on the dialog's monitor so it
 * can read that answer.
 */
package com.lorvotra.pictures.dialog;

import android.content.DialogInterface;

final class PositiveDialogListener implements DialogInterface.OnClickListener {

    final BlockingDialog dialog;

    PositiveDialogListener(BlockingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.confirmed = true;
        // notify needs the monitor held; setting confirmed first ensures the woken thread sees it.
        synchronized (this.dialog) {
            this.dialog.notify();
        }
    }
}
