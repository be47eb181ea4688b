package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard_record_mode;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Results of SmartRecordDetectHandle for its screen: the detection was set on the device, and the
 * smart record type to keep.
 */
public interface SmartRecordDetectListener {
    void setDetectSuccess(NewDeviceInfo newDeviceInfo);

    void saveSmartRecordType(int recordType);
}
