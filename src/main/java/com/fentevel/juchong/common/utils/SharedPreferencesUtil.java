/*
 * Reads and writes string and boolean settings in one private preferences file, opened through the
 * application instance.
 */
package com.fentevel.juchong.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentevel.juchong.modules.JuChongApp;

/**
 * The app's stored settings, in one preferences file.
 */
public class SharedPreferencesUtil {

    /**
     * The file is looked up on each call, so these methods work from anywhere once the application
     * exists.
     */
    private static SharedPreferences prefs() {
        return JuChongApp.getInstance().getSharedPreferences("juchong", Context.MODE_PRIVATE);
    }

    public static String queryValue(String key) {
        // Returns an empty string when the key is absent.
        return prefs().getString(key, "");
    }

    public static void keepShared(String key, String value) {
        // apply writes to disk in the background, but reads in this process see the new value at
        // once.
        prefs().edit().putString(key, value).apply();
    }

    public static boolean queryBooleanValue(String key) {
        // Returns false when the key is absent. Reading a key stored with the other type throws
        // ClassCastException.
        return prefs().getBoolean(key, false);
    }

    public static void keepShared(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
