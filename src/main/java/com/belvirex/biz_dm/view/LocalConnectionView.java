package com.belvirex.biz_dm.view;

import com.belvirex.androidmysdk.cgi.bean.LocalApResult;
import com.belvirex.biz_dm.bean.LocalModeFeaturesResult;
import com.belvirex.common.callback.ConnectInfo;

/** Results of connecting to a camera directly (local mode): access-point support, connection, local features. */
public interface LocalConnectionView {
    void onSupportSuccess(LocalApResult localApResult);

    void onSupportFailed(boolean isEquals);

    void onNonSupport();

    void connectSuccess(ConnectInfo connectInfo, String ssid);

    void connectFail(ConnectInfo connectInfo, int resultCode, String ssid);

    void onGetLocalModeFeaturesSuccess(LocalModeFeaturesResult result);

    void onGetLocalModeFeaturesFail();
}
