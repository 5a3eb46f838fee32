/*
 * One public static flag gates log, which writes at debug level under the given tag.
 */
package com.lorvotra.statsdk.f;

import android.util.Log;

/**
 * Debug switch of the SDK: while it is set, debug lines go to the system log and LogArchiver
 * copies the log files it is given.
 */
public final class DebugLog {

    /**
     * Set until StatManager.disableDebug clears it.
     */
    public static boolean enabled = true;

    public static void log(final String tag, final String msg) {
        // While the flag is cleared, the message is dropped.
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
