package com.lorvotra.statsdk.e;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value lives in the private "mobo_stat_file" preferences file. All callers share its keys,
 * so a key must always be used with the same type.
 */
public final class PrefsStore {

    /**
     * Sets the given name and value to shared preferences. The value is of
     * integer type.
     *
     * @param name  the name of value to be saved in shared preferences.
     * @param value the value of type integer to be saved in shared preferences.
     * @return {@code boolean} True if saved, False otherwise.
     */
    public static boolean putInt(final Context context, final String name, final int value) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("mobo_stat_file",
                        Context.MODE_PRIVATE).edit();
        editor.putInt(name, value);
        // commit() writes synchronously and returns whether the value was persisted. A caller on
        // the main thread waits for the disk write.
        return editor.commit();
    }

    /**
     * Sets the given name and value to shared preferences. The value is of long
     * type.
     *
     * @param name  the name of value to be saved in shared preferences.
     * @param value the value of type long to be saved in shared preferences.
     * @return {@code boolean} True if saved, False otherwise.
     */
    public static boolean putLong(final Context context, final String name, final long value) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("mobo_stat_file",
                        Context.MODE_PRIVATE).edit();
        editor.putLong(name, value);
        // Same synchronous commit as putInt; the return value reports whether it was persisted.
        return editor.commit();
    }

    /**
     * Sets the given name and value to shared preferences. The value is of
     * String type.
     *
     * @param name  the name of value to be saved in shared preferences.
     * @param value the value of type String to be saved in shared preferences.
     * @return {@code boolean} True if saved, False otherwise.
     */
    public static boolean putString(final Context context, final String name, final String value) {
        final SharedPreferences.Editor editor = context
                .getSharedPreferences("mobo_stat_file",
                        Context.MODE_PRIVATE).edit();
        editor.putString(name, value);
        // Same synchronous commit; a null value removes the key instead of storing null.
        return editor.commit();
    }

    /**
     * Returns value associated with specified name from shared preferences. The
     * value is of type integer.
     *
     * @param context the context to access shared preferences.
     * @param name    the name of value to be retrieved from shared preferences.
     * @param value   the default value to be returned through this method; it is used
     *                if specified name does not exist.
     * @return The value in corresponding to the name.
     */
    public static int getInt(final Context context,
                              final String name, final int value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "mobo_stat_file", Context.MODE_PRIVATE);
        // Throws ClassCastException if the key holds a value of another type.
        return prefs.getInt(name, value);
    }

    /**
     * Returns value associated with specified name from shared preferences. The
     * value is of type long.
     *
     * @param context the context to access shared preferences.
     * @param name    the name of value to be retrieved from shared preferences.
     * @param value   the default value to be returned through this method; it is used
     *                if specified name does not exist.
     * @return long The value in corresponding to the name.
     */
    public static long getLong(final Context context, final String name, final long value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "mobo_stat_file", Context.MODE_PRIVATE);
        // The default is returned only when the key is absent, not when it holds zero.
        return prefs.getLong(name, value);
    }

    /**
     * Returns value associated with specified name from shared preferences. The
     * value is of type String.
     *
     * @param context the context to access shared preferences.
     * @param name    the name of value to be retrieved from shared preferences.
     * @param value   the default value to be returned through this method; it is used
     *                if specified name does not exist.
     * @return String The value in corresponding to the name.
     */
    public static String getString(final Context context,
                                    final String name, final String value) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "mobo_stat_file", Context.MODE_PRIVATE);
        // Returns the given default, which may be null, when the key is absent.
        return prefs.getString(name, value);
    }
}
