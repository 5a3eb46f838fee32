/*
 * Handles a dialog button by setting the bean's cacheLong1 to 2 and then starting its download
 * through DownloadHelper.startDownload, passing deleteFile through unchanged.
 */
package com.lorvotra.pictures.util;

import android.content.Context;
import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final MulitDownloadBean bean;
    final Context context;
    final boolean deleteFile;
    final Runnable onSuccess;
    final Runnable onFailure;

    DownloadConfirmListener(MulitDownloadBean bean, Context context, boolean deleteFile,
            Runnable onSuccess) {
        this.bean = bean;
        this.context = context;
        this.deleteFile = deleteFile;
        this.onSuccess = onSuccess;
        this.onFailure = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The value is written before startDownload runs, so that call receives the updated bean.
        bean.setCacheLong1(2L);
        // onSuccess runs only when startDownload returns true and a callback was given.
        if(DownloadHelper.startDownload(context, bean, deleteFile)) {
            if(onSuccess != null) {
                onSuccess.run();
            }
        } else if(onFailure != null) {
            onFailure.run();
        }
    }
}
