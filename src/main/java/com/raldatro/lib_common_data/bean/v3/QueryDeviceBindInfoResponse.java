/*
 * Holds the list of devices bound to an account as Gson reads it: the outer object carries
 * device_info_list, and each entry carries its device id, name and user id, all as Strings. A key
 * absent from the JSON leaves its field null.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryDeviceBindInfoResponse {
    /**
     * Null when the key is absent; otherwise Gson builds the list itself, as an ArrayList.
     */
    private List<DeviceInfo> device_info_list;

    public List<DeviceInfo> getDevice_info_list() {
        return device_info_list;
    }

    public void setDevice_info_list(List<DeviceInfo> device_info_list) {
        this.device_info_list = device_info_list;
    }

    public static class DeviceInfo {
        private String device_id;
        private String device_name;
        private String user_id;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
