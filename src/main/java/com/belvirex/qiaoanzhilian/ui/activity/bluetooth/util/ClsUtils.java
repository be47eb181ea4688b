package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.util;

import android.bluetooth.BluetoothGatt;

import com.belvirex.sdk.logger.LogUtils;

import java.lang.reflect.Method;

/** Hidden Bluetooth calls reached by reflection. */
public class ClsUtils {
    private static final String TAG = "ClsUtils";

    /**
     * Clears the GATT services Android cached for the device (BluetoothGatt.refresh, hidden), so a
     * reconnect discovers them again; false when the platform has no such call.
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            Method refresh = gatt.getClass().getMethod("refresh");
            return Boolean.TRUE.equals(refresh.invoke(gatt));
        } catch (Exception e) {
            LogUtils.e(TAG, "refreshDeviceCache failed: " + e.getMessage());
            return false;
        }
    }
}
