package com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open;

/**
 * Opens (activates) a subscribed value-added package on a device.
 */
public interface IVasOpenModel {
    void vasOpen(String deviceId, String subscribeId, OnVasOpenListener listener);
}
