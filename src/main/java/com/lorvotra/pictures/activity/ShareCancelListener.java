/*
 * Cancel listener for a share dialog whose onCancel does nothing, so cancelling leaves the share
 * screen as it was.
 */
package com.lorvotra.pictures.activity;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener {
    final ShareManagerActivity activity;

    ShareCancelListener(ShareManagerActivity activity) {
        this.activity = activity;
    }

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
