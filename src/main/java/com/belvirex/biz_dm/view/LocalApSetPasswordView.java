package com.belvirex.biz_dm.view;

import com.belvirex.common.callback.ConnectInfo;

/** Results of connecting to a camera's access point and setting its password. */
public interface LocalApSetPasswordView {
    void connectSuccess(ConnectInfo connectInfo, String ssid);

    void connectFail(ConnectInfo connectInfo, int type, String ssid);

    void onSetSuccess();

    void onSetFailed();
}
