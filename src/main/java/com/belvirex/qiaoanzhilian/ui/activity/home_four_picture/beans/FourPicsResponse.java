/*
 * Holds the parsed device-list response behind the four-picture screen: the header fields come
 * from NewBaseHeader, and the payload sits in DataDTO, which carries a row key, a multi-screen
 * flag as text, and a list of RowsDTO, one per device. RowsDTO is a plain getter/setter bean,
 * except that equals and hashCode use deviceId alone, so any collection or lookup treats two rows
 * with the same deviceId as the same device. DataUtils reads these rows to build MYDeviceInfo
 * objects, count video boxes, build per-channel save requests and compare old and new lists.
 */
package com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.beans;

import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.List;
import java.util.Objects;

public class FourPicsResponse extends NewBaseHeader {

    /**
     * Stays null until setData is called, so getData can return null and callers must check before
     * reading rows.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {

        private String nextStartRowKey;
        /**
         * Kept as a String rather than a boolean, so callers have to compare its text instead of
         * testing it directly.
         */
        private String supportMultiScreen;
        /**
         * Can be null if never set; DataUtils.compareRowsDTOLists and selectDevs walk such lists,
         * and for-each over a null list throws NullPointerException.
         */
        private List<RowsDTO> rows;

        public String getNextStartRowKey() {
            return nextStartRowKey;
        }

        public void setNextStartRowKey(String nextStartRowKey) {
            this.nextStartRowKey = nextStartRowKey;
        }

        public String getSupportMultiScreen() {
            return supportMultiScreen;
        }

        public void setSupportMultiScreen(String supportMultiScreen) {
            this.supportMultiScreen = supportMultiScreen;
        }

        public List<RowsDTO> getRows() {
            return rows;
        }

        public void setRows(List<RowsDTO> rows) {
            this.rows = rows;
        }

        /**
         * One device row; its fields are copied into MYDeviceInfo by
         * DataUtils.convertFourPicToMyDeviceInfo and drive the channel count in
         * DataUtils.getPlayerDeviceVideoCount.
         */
        public static class RowsDTO {

            /**
             * Several yes/no-looking fields here (allSelected, isOnline, supportMultiMotor,
             * videoOnOffEnable, ptzHideMode) are Strings, while filterOpen, fourSelect, sharing
             * and lowPowerConsumption are real booleans.
             */
            private String allSelected;
            /**
             * DataUtils checks for the value 16 before looking at deviceType; when it matches, the
             * row is treated as two video boxes and CAMERA_DOUBLE whatever deviceType says.
             */
            private int binocularLensType;
            private String deviceId;
            private String deviceModel;
            private String deviceModelFilter;
            private String deviceName;
            /**
             * Copied into MYDeviceInfo as the device password, and left out of toString.
             */
            private String devicePwd;
            /**
             * DataUtils maps this number to a video-box count: 3 and 5 give 2, 4 gives 3, 8 gives
             * 4, and anything else gives 1.
             */
            private int deviceType;
            private String fcPackageStatus;
            private String fcVasType;
            private boolean filterOpen;
            /**
             * DataUtils.selectDevs splits rows on this flag, keeping those whose value equals its
             * checked argument.
             */
            private boolean fourSelect;
            private String isOnline;
            /**
             * DataUtils.getOfflineTime treats 0 as "no time" and returns an empty string for it.
             */
            private long mqttOfflineTime;
            /**
             * During conversion, the value 1 selects PROGRAM_RTC and every other value selects
             * PROGRAM_TUTK.
             */
            private int p2pType;
            private String ptzHideMode;
            private String screenNo;
            private List<String> selectedScreenNos;
            private String solution;
            private String supportMultiMotor;
            private String videoOnOffEnable;
            /**
             * Passed to UtilsKt.isGlobalRtcDevice to set the RTC-global flag on the converted
             * MYDeviceInfo.
             */
            private String xqVersion;
            private boolean sharing;
            private boolean lowPowerConsumption;

            public String getAllSelected() {
                return allSelected;
            }

            public void setAllSelected(String allSelected) {
                this.allSelected = allSelected;
            }

            public int getBinocularLensType() {
                return binocularLensType;
            }

            public void setBinocularLensType(int binocularLensType) {
                this.binocularLensType = binocularLensType;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceModel() {
                return deviceModel;
            }

            public void setDeviceModel(String deviceModel) {
                this.deviceModel = deviceModel;
            }

            public String getDeviceModelFilter() {
                return deviceModelFilter;
            }

            public void setDeviceModelFilter(String deviceModelFilter) {
                this.deviceModelFilter = deviceModelFilter;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getDevicePwd() {
                return devicePwd;
            }

            public void setDevicePwd(String devicePwd) {
                this.devicePwd = devicePwd;
            }

            public int getDeviceType() {
                return deviceType;
            }

            public void setDeviceType(int deviceType) {
                this.deviceType = deviceType;
            }

            public String getFcPackageStatus() {
                return fcPackageStatus;
            }

            public void setFcPackageStatus(String fcPackageStatus) {
                this.fcPackageStatus = fcPackageStatus;
            }

            public String getFcVasType() {
                return fcVasType;
            }

            public void setFcVasType(String fcVasType) {
                this.fcVasType = fcVasType;
            }

            public boolean isFilterOpen() {
                return filterOpen;
            }

            public void setFilterOpen(boolean filterOpen) {
                this.filterOpen = filterOpen;
            }

            public boolean isFourSelect() {
                return fourSelect;
            }

            public void setFourSelect(boolean fourSelect) {
                this.fourSelect = fourSelect;
            }

            public String getIsOnline() {
                return isOnline;
            }

            public void setIsOnline(String isOnline) {
                this.isOnline = isOnline;
            }

            public long getMqttOfflineTime() {
                return mqttOfflineTime;
            }

            public void setMqttOfflineTime(long mqttOfflineTime) {
                this.mqttOfflineTime = mqttOfflineTime;
            }

            public int getP2pType() {
                return p2pType;
            }

            public void setP2pType(int p2pType) {
                this.p2pType = p2pType;
            }

            public String getPtzHideMode() {
                return ptzHideMode;
            }

            public void setPtzHideMode(String ptzHideMode) {
                this.ptzHideMode = ptzHideMode;
            }

            /**
             * The declared return type is Object while the field is a String, so callers need a
             * cast or toString to use it as text.
             */
            public Object getScreenNo() {
                return screenNo;
            }

            public void setScreenNo(String screenNo) {
                this.screenNo = screenNo;
            }

            public List<String> getSelectedScreenNos() {
                return selectedScreenNos;
            }

            public void setSelectedScreenNos(List<String> selectedScreenNos) {
                this.selectedScreenNos = selectedScreenNos;
            }

            public String getSolution() {
                return solution;
            }

            public void setSolution(String solution) {
                this.solution = solution;
            }

            public String getSupportMultiMotor() {
                return supportMultiMotor;
            }

            public void setSupportMultiMotor(String supportMultiMotor) {
                this.supportMultiMotor = supportMultiMotor;
            }

            public String getVideoOnOffEnable() {
                return videoOnOffEnable;
            }

            public void setVideoOnOffEnable(String videoOnOffEnable) {
                this.videoOnOffEnable = videoOnOffEnable;
            }

            public String getXqVersion() {
                return xqVersion;
            }

            public void setXqVersion(String xqVersion) {
                this.xqVersion = xqVersion;
            }

            public boolean isSharing() {
                return sharing;
            }

            public void setSharing(boolean sharing) {
                this.sharing = sharing;
            }

            public boolean isLowPowerConsumption() {
                return lowPowerConsumption;
            }

            public void setLowPowerConsumption(boolean lowPowerConsumption) {
                this.lowPowerConsumption = lowPowerConsumption;
            }

            @Override
            public boolean equals(Object o) {
                // Only deviceId is compared below, so two rows that differ in name, password or
                // selection still count as equal if their deviceIds match; two rows that both have
                // a null deviceId are also equal.
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                RowsDTO rowsDTO = (RowsDTO) o;
                return Objects.equals(deviceId, rowsDTO.deviceId);
            }

            @Override
            public int hashCode() {
                // Hashes only deviceId to stay consistent with equals; changing deviceId after a
                // row is placed in a HashSet or used as a HashMap key makes it unfindable there.
                return Objects.hash(deviceId);
            }

            @Override
            public String toString() {
                // Prints only a chosen subset of fields for logging; devicePwd, deviceModel,
                // deviceType, isOnline and the other unlisted fields do not appear.
                return "RowsDTO{" +
                        "deviceId='" + deviceId + '\'' +
                        ", deviceName='" + deviceName + '\'' +
                        ", supportMultiMotor='" + supportMultiMotor + '\'' +
                        ", screenNo='" + screenNo + '\'' +
                        ", selectedScreenNos=" + selectedScreenNos +
                        ", ptzHideMode=" + ptzHideMode +
                        ", fcPackageStatus=" + fcPackageStatus +
                        ", fcVasType=" + fcVasType +
                        ", filterOpen=" + filterOpen +
                        ", mqttOfflineTime=" + mqttOfflineTime +
                        ", videoOnOffEnable=" + videoOnOffEnable +
                        ", allSelected=" + allSelected +
                        ", fourSelect=" + fourSelect +
                        '}';
            }
        }
    }
}
