package com.belvirex.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file, opened by name at start (ComponentManager: the file SharedPrefsManager
 * also uses). Before initialize, reads give the default.
 */
public final class SharedPrefsService {
    private static SharedPreferences prefs;

    private SharedPrefsService() {
    }

    public static void initialize(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }
}
