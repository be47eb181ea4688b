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
}
