package com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean;

/** The platform's answer to binding a lock: the device as it was recorded. */
public class LockBindDeviceResponse {
    private BodyInfo body;

    public BodyInfo getBody() {
        return body;
    }

    public static class BodyInfo {
        private String deviceId;
        private String deviceName;

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}
