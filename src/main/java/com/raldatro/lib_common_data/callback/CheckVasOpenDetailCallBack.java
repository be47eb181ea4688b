package com.raldatro.lib_common_data.callback;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/** Told by the cloud-service check when the device's firmware must be upgraded first. */
public interface CheckVasOpenDetailCallBack {
    void guideFirmwareUpgrade(NewDeviceInfo deviceInfo);
}
