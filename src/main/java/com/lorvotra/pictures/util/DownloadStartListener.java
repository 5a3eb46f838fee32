/*
 * Handles a dialog button by closing the dialog and calling PrefChangeNotifier.setAndNotify with
 * 0. It then starts the bean's download through DownloadHelper.startDownloadSafely and runs
 * onSuccess if that call returns true.
 */
package com.lorvotra.pictures.util;

import android.content.Context;
import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;
import com.lorvotra.pictures.helper.PrefChangeNotifier;

final class DownloadStartListener implements DialogInterface.OnClickListener {

    final Context context;
    final MulitDownloadBean bean;
    final boolean deleteFile;
    /**
     * Used only in a null check: when it is null, the last argument to startDownloadSafely is
     * true.
     */
    final MulitDownloadBean secondBean;
    final Runnable onSuccess;
    final Runnable onFailure;

    DownloadStartListener(final Context context, final MulitDownloadBean bean, boolean deleteFile, MulitDownloadBean secondBean, Runnable onSuccess) {
        this.context = context;
        this.bean = bean;
        this.deleteFile = deleteFile;
        this.secondBean = secondBean;
        this.onSuccess = onSuccess;
        this.onFailure = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dismissing first closes the dialog even when the download then fails to start.
        dialog.dismiss();
        PrefChangeNotifier.setAndNotify(0, context);
        if(DownloadHelper.startDownloadSafely(context, bean, deleteFile, secondBean == null)) {
            if(onSuccess != null) {
                onSuccess.run();
            }
        } else if(onFailure != null) {
            onFailure.run();
        }
    }
}
