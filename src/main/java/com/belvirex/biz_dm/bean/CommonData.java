package com.belvirex.biz_dm.bean;

import android.os.Bundle;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The extras the device's setting pages are started with: the device ("DEVICE_INFO", with its
 * "dev_uid") and, from the setting page's SettingBean, the PIR values the PIR and voice pages read.
 */
public class CommonData {

    /** Only the device, for pages that read nothing else. */
    public static Bundle getDeviceBundle(NewDeviceInfo deviceInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", deviceInfo);
        if (deviceInfo != null) {
            bundle.putString("dev_uid", deviceInfo.getUId());
        }
        return bundle;
    }

    /** The device and the PIR switch and sensitivity the setting page holds. */
    public static Bundle getBundle(NewDeviceInfo deviceInfo, SettingBean settingBean) {
        Bundle bundle = getDeviceBundle(deviceInfo);
        if (settingBean != null) {
            bundle.putInt("currentPirValue", settingBean.getCurrentPirValue());
            bundle.putInt("currentPirSensivetyValue", settingBean.getCurrentPirSensityValue());
        }
        return bundle;
    }

    /** As getBundle, for the camera detail page opened to update the firmware (as Router.toCameraDetailActivity). */
    public static Bundle getFirmwareUpdateBundle(NewDeviceInfo deviceInfo, SettingBean settingBean) {
        Bundle bundle = getBundle(deviceInfo, settingBean);
        bundle.putBoolean("GUARD_FIRMWARE_UPDATE", true);
        return bundle;
    }
}
