/*
 * Share dialog button listener that dismisses the dialog and leaves the share screen open.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class ShareDismissListener implements
        DialogInterface.OnClickListener {
    final ShareManagerActivity activity;

    ShareDismissListener(ShareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
