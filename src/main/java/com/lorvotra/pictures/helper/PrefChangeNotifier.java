/*
 * Static registry that writes the traffic-saving type to preferences and then notifies every
 * registered listener. A listener is held at most once.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;

import java.util.ArrayList;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

public final class PrefChangeNotifier {
	private static ArrayList<PrefChangeListener> listeners;

    static {
        listeners = new ArrayList<PrefChangeListener>();
    }

    public static void setAndNotify(int status, Context context) {
		SharedPrefsUtil.putInt(context, "LorvotraPrefsFile", AppPrefs.trafficSavingType.key, status);
		// Listeners run synchronously, in registration order, after the write. Adding or removing
		// one during this loop would raise ConcurrentModificationException.
		for (PrefChangeListener l : listeners) {
			l.onChanged();
		}
	}

	public static void addListener(PrefChangeListener listener) {
		// contains uses equals, so the same listener is never added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(PrefChangeListener listener) {
		listeners.remove(listener);
	}

}
