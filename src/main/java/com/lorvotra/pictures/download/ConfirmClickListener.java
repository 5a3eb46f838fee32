/*
 * Positive-button listener for DialogRunnable's dialog; on click, it starts the owner's bean with
 * the owner's deleteFile flag through the DownloadHandlerHolder instance for the application
 * context.
 */
package com.lorvotra.pictures.download;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
  final DialogRunnable owner;

  ConfirmClickListener(DialogRunnable owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    DownloadHandlerHolder.getInstance(owner.context.getApplicationContext()).start(owner.bean, owner.deleteFile);
  }
}
