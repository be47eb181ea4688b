package com.raldatro.lib_common_data.bean.v3.device_list;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class DeviceDetailResponse {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }

    public static class AiTransPkgInfo {
    }

    public static class DataBean {
        private List<Object> aiTransPkgList;
        private String csPkgInfo;
        private String deviceListInfo;
        private String deviceSettingsInfo;
        private String fcPkgInfo;
        private String featureList;
        private boolean filterOpen;

        public List<Object> getAiTransPkgList() {
            return aiTransPkgList;
        }

        public void setAiTransPkgList(List<Object> aiTransPkgList) {
            this.aiTransPkgList = aiTransPkgList;
        }

        public String getCsPkgInfo() {
            return csPkgInfo;
        }

        public void setCsPkgInfo(String csPkgInfo) {
            this.csPkgInfo = csPkgInfo;
        }

        public String getDeviceListInfo() {
            return deviceListInfo;
        }

        public void setDeviceListInfo(String deviceListInfo) {
            this.deviceListInfo = deviceListInfo;
        }

        public String getDeviceSettingsInfo() {
            return deviceSettingsInfo;
        }

        public void setDeviceSettingsInfo(String deviceSettingsInfo) {
            this.deviceSettingsInfo = deviceSettingsInfo;
        }

        public String getFcPkgInfo() {
            return fcPkgInfo;
        }

        public void setFcPkgInfo(String fcPkgInfo) {
            this.fcPkgInfo = fcPkgInfo;
        }

        public String getFeatureList() {
            return featureList;
        }

        public void setFeatureList(String featureList) {
            this.featureList = featureList;
        }

        public boolean isFilterOpen() {
            return filterOpen;
        }

        public void setFilterOpen(boolean filterOpen) {
            this.filterOpen = filterOpen;
        }
    }
}
