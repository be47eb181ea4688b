package com.raldatro.lib_common_data.bean.v3.device_list;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SearchDeviceResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public static class DataBean {

        /** One device found: its solution ("BELVIREX" for the own platform), P2P type (1: RTC) and device type. */
        public static class RowsBean {
            private String solution;
            private int p2pType;
            private int deviceType;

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
        }
    }
}
