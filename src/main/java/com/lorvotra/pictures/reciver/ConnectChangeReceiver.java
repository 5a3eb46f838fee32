/*
 * onReceive reads the active network into the shared networkType, then calls each registered
 * listener with it. The listener list is static and guarded by the class lock, which the static
 * synchronized methods and the block in onReceive share.
 */
package com.lorvotra.pictures.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity changes (registered by the application) and tells its listeners the
 * new network type, -1 when offline.
 */
public final class ConnectChangeReceiver extends BroadcastReceiver {

	private static final List<NetworkChangeListener> listeners = new ArrayList<NetworkChangeListener>();
	/**
	 * Volatile, so getNetworkType on any thread sees the last value readNetworkType wrote.
	 */
	private static volatile int networkType = -1;

	/**
	 * The type read at the last change (0 mobile, 1 wifi), -1 offline.
	 */
	public static int getNetworkType() {
		return networkType;
	}

	public static synchronized void addListener(NetworkChangeListener listener) {
		// Duplicates are found by equals and skipped, so a listener is called once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static synchronized void removeListener(NetworkChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Reads the active network's type into getNetworkType.
	 */
	public static int readNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A network that exists but is not connected yet also gives -1.
		networkType = info != null && info.isConnected() ? info.getType() : -1;
		return networkType;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int type = readNetworkType(context);
		NetworkChangeListener[] copy;
		synchronized (ConnectChangeReceiver.class) {
			// Listeners are called on a copy and outside the lock, so one may add or remove
			// listeners during its callback.
			copy = listeners.toArray(new NetworkChangeListener[listeners.size()]);
		}
		for (NetworkChangeListener listener : copy) {
			listener.onNetworkChanged(type);
		}
	}
}
