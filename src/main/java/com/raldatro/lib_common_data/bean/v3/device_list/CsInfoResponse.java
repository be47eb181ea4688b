/*
 * Maps the data object of the cloud-storage query answer onto a nested bean, beside whatever the
 * NewBaseHeader superclass maps. Gson fills the fields by reflection, so the getters and setters
 * serve only the app's own reads and writes. Every value in DataBean stays a String exactly as the
 * server sent it, with no parsing or checking here. DeviceDetailResponse reuses the same DataBean
 * for its csPkgInfo, so a change to it changes both answers.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

/**
 * Answer of /v5/vas/queryCsInfo (the device's cloud-storage provision), parsed by Gson; fields named
 * as the JSON keys.
 */
public class CsInfoResponse extends NewBaseHeader {
    /**
     * Stays null when the answer has no data key, so callers must check it before reading the
     * nested fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field is a String, so a key that is missing comes back as null rather than a default
     * value, and codes such as csStatus or isCyclepay must be compared as text.
     */
    public static class DataBean {
        private String deviceId;
        private String onlineStatus;
        private String csSupportInfo;
        private String csType;
        private String csStatus;
        private String csOperation;
        private String csBuyGuide;
        private String vasPkgId;
        private String vasPkgName;
        private String firstProvsionTime;
        private String latestOperationTime;
        /**
         * Times such as firstProvsionTime, latestOperationTime and expireTime are kept as the
         * server's text; no conversion to a date is done in this class.
         */
        private String expireTime;
        private String isCyclepay;
        private String promotionType;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }

        public void setOnlineStatus(String onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getCsSupportInfo() {
            return csSupportInfo;
        }

        public void setCsSupportInfo(String csSupportInfo) {
            this.csSupportInfo = csSupportInfo;
        }

        public String getCsType() {
            return csType;
        }

        public void setCsType(String csType) {
            this.csType = csType;
        }

        public String getCsStatus() {
            return csStatus;
        }

        public void setCsStatus(String csStatus) {
            this.csStatus = csStatus;
        }

        public String getCsOperation() {
            return csOperation;
        }

        public void setCsOperation(String csOperation) {
            this.csOperation = csOperation;
        }

        public String getCsBuyGuide() {
            return csBuyGuide;
        }

        public void setCsBuyGuide(String csBuyGuide) {
            this.csBuyGuide = csBuyGuide;
        }

        public String getVasPkgId() {
            return vasPkgId;
        }

        public void setVasPkgId(String vasPkgId) {
            this.vasPkgId = vasPkgId;
        }

        public String getVasPkgName() {
            return vasPkgName;
        }

        public void setVasPkgName(String vasPkgName) {
            this.vasPkgName = vasPkgName;
        }

        public String getFirstProvsionTime() {
            return firstProvsionTime;
        }

        public void setFirstProvsionTime(String firstProvsionTime) {
            this.firstProvsionTime = firstProvsionTime;
        }

        public String getLatestOperationTime() {
            return latestOperationTime;
        }

        public void setLatestOperationTime(String latestOperationTime) {
            this.latestOperationTime = latestOperationTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getIsCyclepay() {
            return isCyclepay;
        }

        public void setIsCyclepay(String isCyclepay) {
            this.isCyclepay = isCyclepay;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }
    }
}
