/*
 * Reads the answer about a device's call package with Gson. Fields inherited from NewBaseHeader
 * are read from the same JSON object as data, because Gson also fills superclass fields. DataBean
 * carries the device id, phone number, status and switch text, and the time window as two Strings.
 * It also holds the phone list as one String, the remaining call count as an int, and the expiry.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Answer of /v5/vas/queryCallInfo (the device's telephone-call package), parsed by Gson; fields named
 * as the JSON keys.
 */
public class CallInfoResponse extends NewBaseHeader {
    /**
     * Null when the answer has no data key, so check it before reading the package fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String deviceId;
        private String phoneNo;
        /**
         * isCyclepay, isClaim, status and callPhoneSwitch are Strings, not booleans or ints, so
         * compare them as text.
         */
        private String isCyclepay;
        private String isClaim;
        private String status;
        private String callPhoneSwitch;
        private String beginTimeStr;
        private String endTimeStr;
        /**
         * The whole phone list arrives as one String; this bean does not split it.
         */
        private String phoneListStr;
        /**
         * The only numeric field: it is 0 both when the key is missing and when the server sends
         * 0.
         */
        private int leftCallCount;
        private String expiredTime;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getPhoneNo() {
            return phoneNo;
        }

        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }

        public String getIsCyclepay() {
            return isCyclepay;
        }

        public void setIsCyclepay(String isCyclepay) {
            this.isCyclepay = isCyclepay;
        }

        public String getIsClaim() {
            return isClaim;
        }

        public void setIsClaim(String isClaim) {
            this.isClaim = isClaim;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCallPhoneSwitch() {
            return callPhoneSwitch;
        }

        public void setCallPhoneSwitch(String callPhoneSwitch) {
            this.callPhoneSwitch = callPhoneSwitch;
        }

        public String getBeginTimeStr() {
            return beginTimeStr;
        }

        public void setBeginTimeStr(String beginTimeStr) {
            this.beginTimeStr = beginTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }

        public String getPhoneListStr() {
            return phoneListStr;
        }

        public void setPhoneListStr(String phoneListStr) {
            this.phoneListStr = phoneListStr;
        }

        public int getLeftCallCount() {
            return leftCallCount;
        }

        public void setLeftCallCount(int leftCallCount) {
            this.leftCallCount = leftCallCount;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }
    }
}
