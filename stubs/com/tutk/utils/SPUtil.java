// Stand-in for the TUTK SDK's preference helper (not served by any registry): reads a stored
// int, boolean, long or string from the app's SharedPreferences, or the default when unset.
package com.tutk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE = "tutk_sdk";

    public static Object get(String key, Object defaultValue) {
        Context context = IOTCameraProvider.a;
        if (context == null) return defaultValue;
        SharedPreferences sp = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
