/*
 * Handles a dialog button by setting the bean's cacheLong1 to 0, instead of the 2 used by
 * DownloadConfirmListener, and still calling DownloadHelper.startDownload with the same deleteFile
 * flag.
 */
package com.lorvotra.pictures.util;

import android.content.Context;
import android.content.DialogInterface;

import com.lorvotra.pictures.download.DownloadHelper;
import com.lorvotra.pictures.download.MulitDownloadBean;

final class DownloadDeclineListener implements DialogInterface.OnClickListener {
    final MulitDownloadBean bean;
    final Context context;
    final boolean deleteFile;
    final Runnable onCancel;

    DownloadDeclineListener(MulitDownloadBean bean, Context context, boolean deleteFile) {
        this.bean = bean;
        this.context = context;
        this.deleteFile = deleteFile;
        this.onCancel = null;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        bean.setCacheLong1(0L);
        // Unlike DownloadStartListener, this does not dismiss the dialog.
        if(!DownloadHelper.startDownload(context, bean, deleteFile) && onCancel != null) {
            onCancel.run();
        }
    }
}
