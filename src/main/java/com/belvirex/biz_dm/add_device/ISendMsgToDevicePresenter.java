package com.belvirex.biz_dm.add_device;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.common.wifi.WifiBean;

/**
 * Sends the router's Wi-Fi to a camera being added, then follows it coming online (by its uid and
 * id2 id, or on the Ali platform by what it told about itself) and binds it.
 */
public interface ISendMsgToDevicePresenter {
    void sendData2Device(String uid, boolean flag, WifiBean wifi);

    void queryDeviceAccessProgress(String uid, String id2Id);

    void ali_Bind2Server(DevicePlatformInfo info);

    void ali_checkOnlineProgress(DevicePlatformInfo info);
}
