/*
 * Holds the package list answer: the NewBaseHeader fields, the list of packages and the
 * auto-payment flag. Each package is a plain Serializable holder whose fields Gson fills by JSON
 * key and whose setters let the app build or change one. Only the transfer check derives a value;
 * every other member returns or stores its field as it is.
 */
package com.belvirex.biz_vas.bean;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.io.Serializable;
import java.util.List;

/**
 * The user's value-added service packages (cloud storage, calls, AI), parsed by Gson; fields named as
 * the JSON keys.
 */
public class VasListResponse extends NewBaseHeader {
    /**
     * Null when the answer has no vas_list key, because Gson leaves an absent object field unset,
     * so callers that iterate it must check for null first.
     */
    private List<VasPackageInfo> vas_list;
    /** Whether the user has signed up for automatic payment. */
    private boolean sign;

    public List<VasPackageInfo> getVas_list() {
        return vas_list;
    }

    public void setVas_list(List<VasPackageInfo> vas_list) {
        this.vas_list = vas_list;
    }

    /**
     * False when the key is absent, since a Gson-filled primitive keeps its default.
     */
    public boolean isSign() {
        return sign;
    }

    /**
     * One package; status is a CloudStorageSetState value, vas_type the service kind ("4" cloud
     * storage, "13"/"14" calls, "18" AI, ...). Handed between screens as an intent extra.
     */
    public static class VasPackageInfo implements Serializable {
        private String subscribe_id;
        private String device_id;
        private String deviceAlias;
        private String vas_type;
        private String vas_pkg_id;
        private String vas_pkg_name;
        /**
         * Compared as text with CloudStorageSetState.getValue(); for example "1" matches USED and
         * "4" matches USEDNOTACTIVE.
         */
        private String status;
        private String expire_time;
        /**
         * Zero when the key is absent, the same as a package with no days left, so the two cases
         * cannot be told apart from this field alone.
         */
        private int left_days;
        /**
         * Also zero when absent; kept apart from left_days and not derived from it here.
         */
        private long left_ms;
        private String quotaCount;
        /**
         * The server's raw text; isCanTransfer is the one place it is turned into a boolean.
         */
        private String can_transfer;
        /**
         * Zero when the key is absent.
         */
        private int is_free;

        public String getSubscribe_id() {
            return subscribe_id;
        }

        public void setSubscribe_id(String subscribe_id) {
            this.subscribe_id = subscribe_id;
        }

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public String getDeviceAlias() {
            return deviceAlias;
        }

        public void setDeviceAlias(String deviceAlias) {
            this.deviceAlias = deviceAlias;
        }

        public String getVas_type() {
            return vas_type;
        }

        public void setVas_type(String vas_type) {
            this.vas_type = vas_type;
        }

        public String getVas_pkg_id() {
            return vas_pkg_id;
        }

        public void setVas_pkg_id(String vas_pkg_id) {
            this.vas_pkg_id = vas_pkg_id;
        }

        public String getVas_pkg_name() {
            return vas_pkg_name;
        }

        public void setVas_pkg_name(String vas_pkg_name) {
            this.vas_pkg_name = vas_pkg_name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(String expire_time) {
            this.expire_time = expire_time;
        }

        public int getLeft_days() {
            return left_days;
        }

        public void setLeft_days(int left_days) {
            this.left_days = left_days;
        }

        public long getLeft_ms() {
            return left_ms;
        }

        public void setLeft_ms(long left_ms) {
            this.left_ms = left_ms;
        }

        public String getQuotaCount() {
            return quotaCount;
        }

        public void setQuotaCount(String quotaCount) {
            this.quotaCount = quotaCount;
        }

        public String getCan_transfer() {
            return can_transfer;
        }

        public void setCan_transfer(String can_transfer) {
            this.can_transfer = can_transfer;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        /** The package may move to another device when the server says can_transfer "Y". */
        public boolean isCanTransfer() {
            // Calling on the constant makes this case-insensitive and null-safe: "Y" or "y" gives
            // true, while null, "N" or any other text gives false.
            return "Y".equalsIgnoreCase(can_transfer);
        }
    }
}
