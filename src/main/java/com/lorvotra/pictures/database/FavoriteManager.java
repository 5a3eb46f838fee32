/*
 * Keeps the favourite mark of each wallpaper as a boolean under its unique key in private
 * preferences, and tells registered listeners when marks change. Listeners are grouped by an
 * integer data type in a map guarded by one lock. Each group is a WeakHashMap used as a set, so
 * registering does not keep a listener alive.
 */
package com.lorvotra.pictures.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvotra.pictures.application.LorvotraApplication;
import com.lorvotra.pictures.entity.WallpaperEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The user's favourite wallpapers, kept by unique key in the "favorites" prefs. Listeners are
 * registered per data type (held weakly); a change of type 1 carries the beans.
 */
public final class FavoriteManager {

	/**
	 * Guards every access to listeners; the outer map is a plain HashMap.
	 */
	static final Lock lock = new ReentrantLock();
	static final Map<Integer, Map<DataChangeListener, Boolean>> listeners = new HashMap<Integer, Map<DataChangeListener, Boolean>>();

	private static SharedPreferences prefs() {
		// Needs LorvotraApplication.onCreate to have run, since it reads the static instance.
		return LorvotraApplication.getInstance().getSharedPreferences("favorites", Context.MODE_PRIVATE);
	}

	public static boolean isFavorite(WallpaperEntity entity) {
		// A missing key means not favourite, which is why un-marking removes the key instead of
		// writing false.
		return prefs().getBoolean(entity.getUniqueKey(), false);
	}

	/** Toggles each entity's favourite mark, then tells the listeners of type 1. */
	public static void processEntities(List<WallpaperEntity> entities) {
		SharedPreferences.Editor editor = prefs().edit();
		for (WallpaperEntity entity : entities) {
			// Reads committed values, not the pending editor. If the same entity appears twice,
			// both passes see the old state and write the same change, so the mark flips only
			// once.
			if (isFavorite(entity)) {
				editor.remove(entity.getUniqueKey());
			} else {
				editor.putBoolean(entity.getUniqueKey(), true);
			}
		}
		// Committed synchronously before notifying, so listeners that redraw read the new marks.
		editor.commit();
		new DownloadBatchNotifier(1, entities).run();
	}

	public static void addListener(int dataType, DataChangeListener listener) {
		lock.lock();
		try {
			if (!listeners.containsKey(dataType)) {
				listeners.put(dataType, new WeakHashMap<DataChangeListener, Boolean>());
			}
			listeners.get(dataType).put(listener, Boolean.TRUE);
		} finally {
			lock.unlock();
		}
	}

	public static void removeListener(int dataType, DataChangeListener listener) {
		lock.lock();
		try {
			// Assumes addListener already ran for this data type; otherwise get returns null and
			// remove is called on null.
			listeners.get(dataType).remove(listener);
		} finally {
			lock.unlock();
		}
	}
}
