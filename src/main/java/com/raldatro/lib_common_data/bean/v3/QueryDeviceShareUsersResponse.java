/*
 * Reads a device's share list with Gson: share_info holds one DeviceShareInfo per share. Each
 * entry carries the device id, the shared user's id and phone, the permissions as a String, and
 * identity and operation fields. The same entry type is also built by hand with its four-argument
 * constructor. Being Serializable, it can be passed wherever Java serialization is used.
 */
package com.raldatro.lib_common_data.bean.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class QueryDeviceShareUsersResponse {
    private List<DeviceShareInfo> share_info;

    public List<DeviceShareInfo> getShare_info() {
        return share_info;
    }

    /** A share of a device; also handed to the share settings screen for a share request. */
    public static class DeviceShareInfo implements Serializable {
        /**
         * device_id is filled only by Gson or by the four-argument constructor; the class has no
         * getter or setter for it.
         */
        private String device_id;
        private String identity_id;
        private String operation;
        private String share_permissions;
        private String share_user_id;
        private String share_user_phone;

        /**
         * Keeps an empty constructor beside the four-argument one, so the bean can still be
         * created blank and filled by Gson or the setters.
         */
        public DeviceShareInfo() {
        }

        /**
         * Leaves identity_id and operation null; a caller that needs them fills them through the
         * setters.
         */
        public DeviceShareInfo(String device_id, String share_user_id, String share_user_phone, String share_permissions) {
            this.device_id = device_id;
            this.share_user_id = share_user_id;
            this.share_user_phone = share_user_phone;
            this.share_permissions = share_permissions;
        }

        public String getIdentity_id() {
            return identity_id;
        }

        public void setIdentity_id(String identity_id) {
            this.identity_id = identity_id;
        }

        public String getOperation() {
            return operation;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public String getShare_permissions() {
            return share_permissions;
        }

        public void setShare_permissions(String share_permissions) {
            this.share_permissions = share_permissions;
        }

        public String getShare_user_id() {
            return share_user_id;
        }

        public void setShare_user_id(String share_user_id) {
            this.share_user_id = share_user_id;
        }

        public String getShare_user_phone() {
            return share_user_phone;
        }

        public void setShare_user_phone(String share_user_phone) {
            this.share_user_phone = share_user_phone;
        }
    }
}
