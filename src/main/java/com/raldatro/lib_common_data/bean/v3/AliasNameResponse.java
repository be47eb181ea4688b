/*
 * Lists alias names per device as the server returns them, with error_code and error_msg beside
 * the list. Each AliasName pairs a device id with its alias and a select flag.
 */
package com.raldatro.lib_common_data.bean.v3;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class AliasNameResponse {
    /**
     * Null when the key is absent, so check it before iterating.
     */
    private java.util.List<AliasName> deviceAliasNameList;
    private String error_code;
    private String error_msg;

    public java.util.List<AliasName> getDeviceAliasNameList() {
        return deviceAliasNameList;
    }

    public void setDeviceAliasNameList(java.util.List<AliasName> deviceAliasNameList) {
        this.deviceAliasNameList = deviceAliasNameList;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public static class AliasName {
        private String aliasName;
        private String deviceId;
        /**
         * A plain flag set from JSON or through setSelect; nothing here limits it to one entry of
         * the list.
         */
        private boolean select;

        public String getAliasName() {
            return aliasName;
        }

        public void setAliasName(String aliasName) {
            this.aliasName = aliasName;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
