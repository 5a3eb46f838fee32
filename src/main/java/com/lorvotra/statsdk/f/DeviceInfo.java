/*
 * Static lookups: the Android id from Settings.Secure, and connectivity as reported by
 * NetworkUtil.
 */
package com.lorvotra.statsdk.f;

import android.content.Context;
import android.provider.Settings;

import com.lorvotra.pictures.util.NetworkUtil;

/**
 * Device facts the SDK reads: its id, used in the log file names, and whether it is online.
 */
public final class DeviceInfo {

    /**
     * The Android id of the device; null where the system has none.
     */
    public static String getDeviceId(final Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static boolean isOnline(final Context context) {
        // The answer comes from NetworkUtil.isConnected; ReportDispatcher treats false as a failed
        // send.
        return NetworkUtil.isConnected(context);
    }
}
