package com.lorvotra.statsdk.e;

import android.content.Context;
import android.text.TextUtils;

import java.util.Random;

import com.lorvotra.statsdk.f.DeviceInfo;

/**
 * Internal class used to generate log file names.
 *
 */
public final class LogFileNames {

    /**
     * Generates "common" type named log file name. First part of the file name
     * originates from device id, second part is a stored random prefix and
     * third part is the given log file index.
     *
     * @param context the {@link Context} used to get shared preferences.
     * @param lastIndex last log start index
     * @return generated log file name for "common".
     */
    public static String buildLogFileName(final Context context, int lastIndex) {

        // For example, device id D, prefix 42 and index 3 give "D_common_42_3.log". A null device
        // id becomes "null".
        final StringBuilder fileName = new StringBuilder(
                String.valueOf(DeviceInfo.getDeviceId(context))).append("_");
        fileName.append("common").append("_");

        String prefix = PrefsStore.getString(context,
                "stat_key_prefix", null);
        // The prefix (0 to 999) is created once and stored. After that it is reused, so file names
        // stay stable across runs.
        if (TextUtils.isEmpty(prefix)) {
            // create and store a random prefix.
            prefix = String.valueOf(new Random().nextInt(1000));
            PrefsStore.putString(context, "stat_key_prefix", prefix);
        }
        
        fileName.append(prefix);
        fileName.append("_").append(lastIndex).append(".log");
        return fileName.toString();
    }
    
    public static int getLastIndex(final Context context) {
    	
        int lastIndex = PrefsStore.getInt(context, "stat_key_last_index", -1);
        // A missing or negative index means none was ever stored, so numbering starts at 1.
        if(lastIndex < 0) {
        	// set first index into 1.
        	lastIndex = 1;
        }
        
        return lastIndex;
    }
    

    /**
     * Gets the stored count of records written to the current log file.
     */
    public static int getLogCount(final Context context) {
        // -1 marks "never stored", which is reported as 0 records.
        final int reportsCount = PrefsStore.getInt(context,
                "stat_key_file_last_count", -1);
        // If no count has been stored, return 0.
        return reportsCount == -1 ? 0 : reportsCount;
    }
}
