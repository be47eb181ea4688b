package com.belvirex.common.callback;

/**
 * Gets the result of connecting to a device over its hotspot.
 */
public interface CreateCameraConnectView {
    void connectSuccess(ConnectInfo connectInfo, String ssid);

    void connectFail(ConnectInfo connectInfo, int errorCode, String ssid);
}
