package com.belvirex.qiaoanzhilian.ali;

import android.content.Context;

import com.belvirex.basic.data.prefs.SharedPrefsManager;

/** Small helpers of the Ali-device screens. */
public class AliTools {

    /** The preference holding the name of the device last opened from a list. */
    public static final String CLICK_DEVICE_NAME = "click_device_name";

    /** Remembers the name of the device the user opened (from the message device list). */
    public static void setClickDeviceName(Context context, String deviceName) {
        SharedPrefsManager.putString(CLICK_DEVICE_NAME, deviceName == null ? "" : deviceName);
    }
}
