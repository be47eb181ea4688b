package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;

import com.belvirex.basic.data.prefs.SharedPrefsManager;

/**
 * Small helpers of the message centre: the name of the device last tapped there, kept in the app's
 * preferences for the screens it opens.
 */
public final class AliTools {
    private static final String KEY_CLICK_DEVICE_NAME = "click_device_name";

    private AliTools() {
    }

    public static void setClickDeviceName(Context context, String name) {
        SharedPrefsManager.putString(KEY_CLICK_DEVICE_NAME, name);
    }
}
