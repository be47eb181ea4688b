package com.belvirex.biz_dm.add_device;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;

/** Binds an Ali-platform camera after the Wi-Fi settings were sent. */
public interface ISendMsgToDevicePresenter {
    void ali_Bind2Server(DevicePlatformInfo info);

    void ali_checkOnlineProgress(int count);
}
