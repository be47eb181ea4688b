package com.belvirex.biz_dm.view;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;

/** Result of reading the device id over the camera's own access point. */
public interface IApConnctView {
    void getDeviceUidSuccess(DevicePlatformInfo deviceIdBean);

    void getDeviceUidFailure(boolean is3sOut);


    void toConnectCamera();
}
