/*
 * A lazily built process-wide singleton whose map is filled in the constructor and updated in
 * place by refresh(). The uuid persists across launches, while the other entries are read again on
 * each refresh. getInfoMap returns the live map itself, so callers see later refreshes.
 */
package com.lorvotra.pictures.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.lorvotra.pictures.util.AppPrefs;
import com.lorvotra.pictures.util.SharedPrefsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The device details sent with the feedback form and the version check: uuid, mac_addr, os_version, versionName and
 * detail_type (the model).
 */
public final class DeviceInfo {
	private static DeviceInfo instance;
	private final HashMap<String, String> infoMap = new HashMap<String, String>();

	private DeviceInfo(Context context) {
		// The uuid is made once and kept in the app prefs.
		String uuid = SharedPrefsUtil.getString(context, "LorvotraPrefsFile", AppPrefs.appUuid.key,
				AppPrefs.appUuid.defaultValue);
		// When the stored value has length zero, a random uuid is made and saved, so later starts
		// reuse it.
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			SharedPrefsUtil.putString(context, "LorvotraPrefsFile", AppPrefs.appUuid.key, uuid);
		}
		infoMap.put("uuid", uuid);
		refresh(context);
	}

	/**
	 * Reads the details that may change while the app runs.
	 */
	public void refresh(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		// Without a Wi-Fi service, the mac_addr key maps to null.
		infoMap.put("mac_addr", wifi == null ? null : wifi.getConnectionInfo().getMacAddress());
		infoMap.put("os_version", Build.VERSION.RELEASE);
		try {
			infoMap.put("versionName", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup leaves versionName unchanged, so it is absent if this happens on the
			// first call.
			e.printStackTrace();
		}
		infoMap.put("detail_type", Build.MODEL);
	}

	public static synchronized DeviceInfo getInstance(Context context) {
		if (instance == null) {
			// Built from the application context, never the caller's own context.
			instance = new DeviceInfo(context.getApplicationContext());
		}
		return instance;
	}

	public Map<String, String> getInfoMap() {
		return infoMap;
	}
}
