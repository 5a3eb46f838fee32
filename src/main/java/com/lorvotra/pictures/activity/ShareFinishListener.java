/*
 * Share dialog button listener that finishes the whole share activity rather than only closing the
 * dialog.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class ShareFinishListener implements
        DialogInterface.OnClickListener {
    final ShareManagerActivity activity;

    ShareFinishListener(ShareManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
