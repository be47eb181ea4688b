package com.belvirex.common.bean.device;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. A device's last position: its
 * coordinates (as text), their frame (coordType 0 WGS-84, else GCJ-02) and the address.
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

        public String getLongitude() {
            return longitude;
        }

        public int getCoordType() {
            return coordType;
        }

        public String getLocation() {
            return location;
        }
    }
}
