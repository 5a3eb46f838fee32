/*
 * Runnable that, while holding FavoriteManager.lock, passes a list of MulitDownloadBean to every
 * non-null listener stored under its key in FavoriteManager.listeners, using change type 1.
 */
package com.lorvotra.pictures.database;

import com.lorvotra.pictures.download.MulitDownloadBean;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DownloadBatchNotifier implements Runnable {
  final int key;
  final List beans;

  DownloadBatchNotifier(int key, List beans) {
    this.key = key;
    this.beans = beans;
  }

  @Override
  public final void run() {
    try {
      FavoriteManager.lock.lock();
      // The listeners are the keys of this map, not its values; when there is no entry for key, no
      // listener is called.
      Map listenerMap = FavoriteManager.listeners.get(key);
      if (listenerMap != null) {
        Iterator iterator = listenerMap.keySet().iterator();
        while (iterator.hasNext()) {
          final DataChangeListener listener = (DataChangeListener) iterator
              .next();
          // A new MulitDownloadBean array is built from beans for each listener, so each listener
          // gets its own array.
          if (listener != null) {
            // 1 表示数据为下载Bean
            listener.onDataChanged(key, 1,
                beans.toArray(new MulitDownloadBean[0]));
          }
        }
      }
    } finally {
      // Unlocking in finally releases the lock even when a listener throws.
      FavoriteManager.lock.unlock();
    }
  }
}
