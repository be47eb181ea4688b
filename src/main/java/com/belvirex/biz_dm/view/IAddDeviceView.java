package com.belvirex.biz_dm.view;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;

/** Result of reading the device id (UID) from a camera being added. */
public interface IAddDeviceView {
    void getDeviceUidSuccess(DevicePlatformInfo deviceIdBean);

    void getDeviceUidFailure(boolean is3sOut);

    void getDeviceUidError();

}
