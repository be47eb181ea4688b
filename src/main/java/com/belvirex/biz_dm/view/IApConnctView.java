package com.belvirex.biz_dm.view;

/** A page that sends the router's Wi-Fi to a camera: it starts the connection to the camera. */
public interface IApConnctView {
    void toConnectCamera();
}
