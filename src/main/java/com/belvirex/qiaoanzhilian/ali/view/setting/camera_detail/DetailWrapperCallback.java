package com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail;

/**
 * What the P2P wrapper reads from a device for its detail rows: network, firmware version and the
 * progress of an upgrade it started.
 */
public interface DetailWrapperCallback {
    void updateNetworkInfo(String ssid, String signal);

    void updateFirmwareInfo(String firmwareVersion);

    void updateFirmwareStatus();

    void openProgressDialog();
}
