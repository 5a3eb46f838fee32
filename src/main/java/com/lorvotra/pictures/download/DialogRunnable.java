/*
 * Runnable that DownloadHelper.startDownloadSafely posts to the UI thread when a bean reports that
 * its download is not available. It shows a message dialog with the download_space_not_enough text
 * and the default button labels. It keeps the context, bean and deleteFile flag so that
 * ConfirmClickListener can read them and start the download.
 */
package com.lorvotra.pictures.download;

import android.content.Context;

import com.lorvotra.pictures.R;
import com.lorvotra.pictures.view.MessageDialogBuilder;

final class DialogRunnable implements Runnable {
  final Context context;
  final MulitDownloadBean bean;
  final boolean deleteFile;

  DialogRunnable(Context context, MulitDownloadBean bean, boolean deleteFile) {
    this.context = context;
    this.bean = bean;
    this.deleteFile = deleteFile;
  }

  @Override
  public final void run() {
    // The positive button starts the download; the negative button does nothing.
    final MessageDialogBuilder builder = new MessageDialogBuilder(context);
    builder.setMessage(context.getString(R.string.download_space_not_enough));
    builder.setDefaultNegativeText();
    builder.setNegativeListener(new CancelClickListener(this));
    builder.setDefaultPositiveText();
    builder.setPositiveListener(new ConfirmClickListener(this));
    // Dialogs must be shown on the UI thread, which is why callers post this runnable through
    // runOnUiThread.
    builder.create().show();
  }
}
