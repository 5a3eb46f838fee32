/*
 * Dialog button listener whose onClick does nothing; DialogRunnable sets it as the negative
 * button, so pressing that button starts no download.
 */
package com.lorvotra.pictures.download;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  final DialogRunnable owner;

  CancelClickListener(DialogRunnable runnable) {
    owner = runnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // 取消
  }
}
