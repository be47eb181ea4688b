package com.belvirex.qiaoanzhilian.ali;

import android.text.TextUtils;

import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;

/**
 * Firmware generation of the device last opened: old (V1) firmware is driven by the old
 * commands; DeviceUtil.getDeviceVersion leaves PlayerStatus.devVersion empty for it, newer
 * firmware sets "new version" or "mqtt".
 */
public class FirmwareUtil {

    public static boolean isOldVersion() {
        return TextUtils.isEmpty(PlayerStatus.devVersion);
    }

    /** Whether the given device version is old (V1) firmware, by the same rule (null counts as old). */
    public static boolean isOldVersion(String deviceVersion) {
        return TextUtils.isEmpty(DeviceUtil.getDeviceVersion(deviceVersion));
    }
}
