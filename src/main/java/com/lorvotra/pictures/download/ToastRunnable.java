/*
 * Runnable that shows a short toast with the storage_not_avaliable string through its stored
 * context; DownloadHelper.resumeDownloads posts it to the UI thread when the first bean is not
 * available.
 */
package com.lorvotra.pictures.download;

import android.content.Context;
import android.widget.Toast;

import com.lorvotra.pictures.R;

final class ToastRunnable implements Runnable {
  final Context context;

  ToastRunnable(Context context) {
    this.context = context;
  }

  @Override
  public final void run() {
    final Context context = this.context;
    Toast.makeText(context,
        context.getResources().getString(R.string.storage_not_avaliable),
        Toast.LENGTH_SHORT).show();
  }
}
