package com.belvirex.common.bean.device;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * The answer of a device location query: its coordinates (as text), their system (0 WGS-84, else
 * GCJ-02) and the address. Parsed by Gson; fields named as the JSON keys.
 */
public class DeviceLocation extends NewBaseHeader {
    private QueryDeviceLocationResponse data;

    public QueryDeviceLocationResponse getData() {
        return data;
    }

    public static class QueryDeviceLocationResponse {
        private String latitude;
        private String longitude;
        private int coordType;
        private String location;

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public int getCoordType() {
            return coordType;
        }

        public void setCoordType(int coordType) {
            this.coordType = coordType;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }
}
