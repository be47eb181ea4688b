package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class DeviceResponse {
    private List<DeviceData> data;

    public List<DeviceData> getData() {
        return data;
    }

    public void setData(List<DeviceData> data) {
        this.data = data;
    }

    /** One of the user's devices as a choice: the name shown and the device's id. */
    public static class DeviceData {
        private String deviceLabel;
        private String deviceValue;
        private boolean selected;

        public DeviceData() {
        }

        public DeviceData(String deviceLabel, String deviceValue, boolean selected) {
            this.deviceLabel = deviceLabel;
            this.deviceValue = deviceValue;
            this.selected = selected;
        }

        public String getDeviceLabel() {
            return deviceLabel;
        }

        public String getDeviceValue() {
            return deviceValue;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
