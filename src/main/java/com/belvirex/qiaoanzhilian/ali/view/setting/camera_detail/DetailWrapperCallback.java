package com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail;

/**
 * What the P2P wrapper reads from a device for its detail rows: network, firmware version and the
 * progress of an upgrade it started, and a waiting dialog while a command runs.
 */
public interface DetailWrapperCallback {
    void updateNetworkInfo(String ssid, String signal);

    void updateFirmwareInfo(String firmwareVersion);

    void updateFirmwareStatus();

    void openProgressDialog();

    /** A waiting dialog with this text while a device command runs. */
    void showWaitingDialog(String content, boolean canceledOnTouchOutside);

    /** The upgrade the wrapper started moved on. */
    void upgradeProgress();
}
