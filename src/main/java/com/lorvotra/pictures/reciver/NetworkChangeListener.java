package com.lorvotra.pictures.reciver;

/**
 * Told by ConnectChangeReceiver when the connection changes.
 */
public interface NetworkChangeListener {

	/**
	 * @param type the active network's ConnectivityManager type (0 mobile, 1 wifi, ...), or -1
	 *            when offline
	 */
	public void onNetworkChanged(int type);
}
