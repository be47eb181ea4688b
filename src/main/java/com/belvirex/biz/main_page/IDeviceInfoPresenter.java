package com.belvirex.biz.main_page;

import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

/** Looks one device up by its id and hands its info to the view. */
public interface IDeviceInfoPresenter {

    void getDeviceInfoById(String deviceId);

    interface DeviceInfoView {
        void getDeviceInfo(DeviceInfo deviceInfo);
    }
}
