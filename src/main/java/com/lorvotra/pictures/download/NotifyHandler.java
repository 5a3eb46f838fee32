/*
 * Handler bound to the given looper that also keeps a reference to its NotifyThread.
 */
package com.lorvotra.pictures.download;

import android.os.Handler;
import android.os.Looper;

final class NotifyHandler extends Handler {
  final NotifyThread thread;

  NotifyHandler(NotifyThread thread, Looper looper) {
    super(looper);
    this.thread = thread;
  }
}
