/*
 * Runnable that, while holding the owner's notifyList lock, runs
 * DownloadHandler.flushNotifications. If the list then holds anything, it logs the list's size and
 * passes the list to DownloadHandlerHolder.notifyListeners.
 */
package com.lorvotra.pictures.download;

import com.lorvotra.pictures.util.AppUtils;

final class NotifyRunnable implements Runnable {
  final DownloadHandler owner;

  NotifyRunnable(DownloadHandler handler) {
    this.owner = handler;
  }

  @Override
  public final void run() {
    // Holding this lock keeps other code that synchronizes on notifyList from changing it between
    // the flush and the delivery.
    synchronized (owner.notifyList) {
      DownloadHandler.flushNotifications(owner);
      if (owner.notifyList.size() > 0) {
        String message = "WHAT_NOTIFYS :" + owner.notifyList.size();
        AppUtils.debugLog(message);
        DownloadHandlerHolder.notifyListeners(owner.notifyList);
      }
    }
  }
}
