/*
 * Handler thread that, when started, creates a NotifyHandler on its own looper and stores it in
 * the owner's notifyHandler field.
 */
package com.lorvotra.pictures.download;

import android.os.HandlerThread;

final class NotifyThread extends HandlerThread {
  final DownloadHandler owner;

  public NotifyThread(DownloadHandler handler, String threadName) {
    super(threadName);
    this.owner = handler;
  }

  @Override
  public final synchronized void start() {
    super.start();
    // getLooper blocks until the started thread has prepared its looper, so this line must follow
    // super.start.
    owner.notifyHandler = new NotifyHandler(this, getLooper());
  }
}
