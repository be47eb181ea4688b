/*
 * Typed get and put wrappers over one private SharedPreferences file, which is looked up by name
 * through the application context on every call, so BasicApplication must have its context ready
 * before the first use. Each put ends with apply(), so the value is in memory at once and reaches
 * disk in the background, and a get right after it already sees the new value. Each get returns
 * defValue when the key is absent.
 */
package com.belvirex.basic.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvirex.basic.app.BasicApplication;

/**
 * The app's key-value store: one SharedPreferences file, "belvirex_share_prefs" (the file that
 * ComponentManager also opens through SharedPrefsService).
 */
public final class SharedPrefsManager {

    /**
     * Renaming this file starts a new, empty store, and values kept under the old name are no
     * longer read.
     */
    public static final String PREFS_NAME = "belvirex_share_prefs";

    private SharedPrefsManager() {
    }

    private static SharedPreferences prefs() {
        return BasicApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    /**
     * After removal, every get for this key returns the default the caller passes.
     */
    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
