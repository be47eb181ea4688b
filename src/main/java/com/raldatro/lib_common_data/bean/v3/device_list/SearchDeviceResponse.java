package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SearchDeviceResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** The devices found. */
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        /** One device found: its solution ("BELVIREX" for the own platform), P2P type (1: RTC) and device type. */
        public static class RowsBean {
            private boolean lowPowerConsumption;
            private String deviceId;
            private String deviceName;
            /** Picked for the four-picture view (kept on the row by the device picker). */
            private boolean fourSelect;
            /** Picked in a device list (MyAdapter). */
            private boolean check;
            private String solution;
            private int p2pType;
            private int deviceType;
            /** "Y" when the device is online, "N" when not. */
            private String isOnline;
            /** Whether the device supports the diagnosis mode. */
            private boolean isSupportDiagMode;
            private String deviceModel;

            public String getIsOnline() {
                return isOnline;
            }

            public boolean isSupportDiagMode() {
                return isSupportDiagMode;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isFourSelect() {
                return fourSelect;
            }

            public void setFourSelect(boolean fourSelect) {
                this.fourSelect = fourSelect;
            }

            public String getSolution() {
                return solution;
            }

            public void setSolution(String solution) {
                this.solution = solution;
            }

            public int getP2pType() {
                return p2pType;
            }

            public void setP2pType(int p2pType) {
                this.p2pType = p2pType;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public void setIsOnline(String isOnline) {
                this.isOnline = isOnline;
            }

            public boolean getLowPowerConsumption() {
                return lowPowerConsumption;
            }
        }
    }
}
