/*
 * Runnable that, while holding FavoriteManager.lock, hands a list of strings to every non-null
 * listener stored under its key in FavoriteManager.listeners, using change type 2.
 */
package com.lorvotra.pictures.database;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class DownloadNameNotifier implements Runnable {
  final int key;
  final List names;
  
  DownloadNameNotifier(int key, List names) {
    this.key = key;
    this.names = names;
  }

  @Override
  public final void run() {
    try {
      FavoriteManager.lock.lock();
      // The listeners are this map's keys; if key has no entry, nothing is called.
      Map listenerMap = FavoriteManager.listeners.get(key);
      if (listenerMap != null) {
        Iterator iterator = listenerMap.keySet().iterator();
        while (iterator.hasNext()) {
          final DataChangeListener listener = (DataChangeListener) iterator
              .next();
          if (listener != null) {
            // 2 表示数据为字符串
            listener.onDataChanged(key, 2,
                names.toArray(new String[0]));
          }
        }
      }
    } finally {
      // Released in finally, so a listener that throws does not leave the lock held.
      FavoriteManager.lock.unlock();
    }
  }
}
