/*
 * Gives the path of the SDK's public log folder, "stat_log" under the external storage root, as a
 * string. Nothing here creates the folder.
 */
package com.lorvotra.statsdk.b;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the SDK on the external storage.
 */
public final class StorageDirs {

    /**
     * The folder LogArchiver copies log files into; apart from the private folder the logs are
     * written in.
     */
    public static String getLogDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "stat_log";
    }
}
