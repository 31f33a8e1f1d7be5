/*
 * Static helpers that read and write typed values in the private preferences file named by
 * prefsName; the guides use them for their shown flags and user_token. Every method opens the file
 * lazily on first use and keeps it in prefs, and each write commits at once.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 *
 */

public class SharedPrefs {

    /**
     * Cached from the first Context passed to any method; later contexts are not used to reopen
     * it.
     */
    private static SharedPreferences prefs;
    private static String prefsName = "noble";

    public static void setBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread, and its boolean result is dropped, so
        // a failed write goes unnoticed.
        prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key,
            boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        // defValue is returned when the key is absent; a stored value of another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        prefs.edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key,
            String defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getString(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        prefs.edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key,
            int defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        return prefs.getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefsName,
                    Context.MODE_PRIVATE);
        }
        prefs.edit().remove(key).commit();
    }

}
