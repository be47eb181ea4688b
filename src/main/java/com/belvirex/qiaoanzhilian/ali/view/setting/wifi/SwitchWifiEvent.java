package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

/**
 * EventBus event: the device (its id) was switched to another Wi-Fi network.
 */
public class SwitchWifiEvent {
    private final String deviceId;

    public SwitchWifiEvent(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
