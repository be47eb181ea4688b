/*
 * Gathers a device's detail from one answer, with data as a list of DataBean entries. Each entry
 * reuses beans of sibling answers: CsInfoResponse.DataBean for cloud storage, RowsBean for the
 * list entry and DeviceSettingResponse.DataBean for settings. The JSON under those keys must
 * therefore keep the shape of those answers. Gson fills all fields by reflection, which is why
 * several nested types have getters only.
 */
package com.raldatro.lib_common_data.bean.v3.device_list;

import com.raldatro.lib_common_data.bean.UserHabitInfoBean;

import java.util.List;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys. A device's detail
 * (queryDeviceDetail): its list entry, settings, features, packages (cloud storage, flow card, AI
 * transcription), event filter state and the user's habits.
 */
public class DeviceDetailResponse {
    /**
     * A list even for one device; null when the key is absent and empty when the server sends an
     * empty array, so readers must check for both before indexing it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** The AI transcription package: pkgStatus 0 not bought, 1 in use. */
    public static class AiTransPkgInfo {
        /**
         * A primitive int, so when the key is missing it stays 0, which reads the same as the
         * value meaning not bought.
         */
        private int pkgStatus;

        public int getPkgStatus() {
            return pkgStatus;
        }
    }

    /** The flow card (4G) packages of the device. */
    public static class FcPkgInfo {
        private FlowCardInfo flowCardInfo;
        private CUCardInfo cuCardInfo;

        public FlowCardInfo getFlowCardInfo() {
            return flowCardInfo;
        }

        public CUCardInfo getCuCardInfo() {
            return cuCardInfo;
        }
    }

    public static class DataBean {
        /**
         * Holds one entry for each transcription package object in the answer; null when the key
         * is absent.
         */
        private List<AiTransPkgInfo> aiTransPkgList;
        private CsInfoResponse.DataBean csPkgInfo;
        private RowsBean deviceListInfo;
        private DeviceSettingResponse.DataBean deviceSettingsInfo;
        private FcPkgInfo fcPkgInfo;
        private List<FeatureListBean> featureList;
        /**
         * Stays false when the key is missing.
         */
        private boolean filterOpen;
        /**
         * Has a getter only, so it is filled solely by Gson.
         */
        private List<UserHabitInfoBean> userHabitsList;

        public List<AiTransPkgInfo> getAiTransPkgList() {
            return aiTransPkgList;
        }

        public void setAiTransPkgList(List<AiTransPkgInfo> aiTransPkgList) {
            this.aiTransPkgList = aiTransPkgList;
        }

        public CsInfoResponse.DataBean getCsPkgInfo() {
            return csPkgInfo;
        }

        public void setCsPkgInfo(CsInfoResponse.DataBean csPkgInfo) {
            this.csPkgInfo = csPkgInfo;
        }

        public RowsBean getDeviceListInfo() {
            return deviceListInfo;
        }

        public void setDeviceListInfo(RowsBean deviceListInfo) {
            this.deviceListInfo = deviceListInfo;
        }

        public DeviceSettingResponse.DataBean getDeviceSettingsInfo() {
            return deviceSettingsInfo;
        }

        public void setDeviceSettingsInfo(DeviceSettingResponse.DataBean deviceSettingsInfo) {
            this.deviceSettingsInfo = deviceSettingsInfo;
        }

        public FcPkgInfo getFcPkgInfo() {
            return fcPkgInfo;
        }

        public void setFcPkgInfo(FcPkgInfo fcPkgInfo) {
            this.fcPkgInfo = fcPkgInfo;
        }

        public List<FeatureListBean> getFeatureList() {
            return featureList;
        }

        public void setFeatureList(List<FeatureListBean> featureList) {
            this.featureList = featureList;
        }

        public boolean isFilterOpen() {
            return filterOpen;
        }

        public void setFilterOpen(boolean filterOpen) {
            this.filterOpen = filterOpen;
        }

        public List<UserHabitInfoBean> getUserHabitsList() {
            return userHabitsList;
        }

        /** A feature of the device: its name and value. */
        public static class FeatureListBean {
            /**
             * Both name and value are Strings, so a numeric or boolean feature must be parsed by
             * whoever reads it.
             */
            private String featureName;
            private String featureValue;

            public String getFeatureName() {
                return featureName;
            }

            public String getFeatureValue() {
                return featureValue;
            }
        }
    }
}
