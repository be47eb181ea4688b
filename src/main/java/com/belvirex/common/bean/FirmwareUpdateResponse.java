package com.belvirex.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The server's firmware upgrade answer (getUpgradeConfig): per device, the main firmware upgrade
 * and its sub-module versions. Parsed by Gson; fields named as the JSON keys.
 */
public class FirmwareUpdateResponse implements Serializable {

    private List<FirmwareUpdateInfo> data;

    public List<FirmwareUpdateInfo> getData() {
        return data;
    }

    public void setData(List<FirmwareUpdateInfo> data) {
        this.data = data;
    }

    /** One device's upgrade. */
    public static class FirmwareUpdateInfo implements Serializable {
        private String deviceId;
        /** "Y" when the device's main firmware is behind. */
        private String needUpdate;
        private MainVersionBean mainUpgrade;
        private MCUVersionBean mcuUpgrade;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getNeedUpdate() {
            return needUpdate;
        }

        public void setNeedUpdate(String needUpdate) {
            this.needUpdate = needUpdate;
        }

        public MainVersionBean getMainUpgrade() {
            return mainUpgrade;
        }

        public void setMainUpgrade(MainVersionBean mainUpgrade) {
            this.mainUpgrade = mainUpgrade;
        }

        public MCUVersionBean getMcuUpgrade() {
            return mcuUpgrade;
        }

        public void setMcuUpgrade(MCUVersionBean mcuUpgrade) {
            this.mcuUpgrade = mcuUpgrade;
        }

        /** The module this upgrade installs: the main firmware's package. */
        public MainVersionBean getUpgradeModule() {
            return mainUpgrade;
        }

        /** The version this upgrade goes to: the main firmware's target, null without one. */
        public String getVersion() {
            return mainUpgrade == null ? null : mainUpgrade.getTargetVersion();
        }
    }

    /** The main firmware: target version, package address and checksums, release notes, sub-modules. */
    public static class MainVersionBean implements Serializable {
        private String targetVersion;
        private String url;
        private String md5;
        private String sha256;
        /** "Y" when the upgrade must be taken. */
        private String forceFlag;
        /** Release notes, lines separated by "；". */
        private String remark;
        private boolean hasPackage;
        private List<SubVersionBean> subVersions;

        public String getTargetVersion() {
            return targetVersion;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public String getSha256() {
            return sha256;
        }

        public String getForceFlag() {
            return forceFlag;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isHasPackage() {
            return hasPackage;
        }

        public List<SubVersionBean> getSubVersions() {
            return subVersions;
        }

        public void setSubVersions(List<SubVersionBean> subVersions) {
            this.subVersions = subVersions;
        }
    }

    /** A lock's MCU firmware. */
    public static class MCUVersionBean implements Serializable {
        private String currentVersion;
        private String targetVersion;
        private boolean hasPackage;
        private String url;
        private String md5;
        /** What changed, items separated by a full-width semicolon. */
        private String remark;

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public String getRemark() {
            return remark;
        }

        public String getCurrentVersion() {
            return currentVersion;
        }

        public String getTargetVersion() {
            return targetVersion;
        }

        public boolean isHasPackage() {
            return hasPackage;
        }
    }

    /**
     * One sub-module (component "1" MCU, "2" front lock, "3" rear lock, "4" Wi-Fi, "5" camera, "6"
     * face/palm vein; "-1"/"-2" stand for the main firmware in the version list).
     */
    public static class SubVersionBean implements Serializable {
        private String deviceVersion;
        private String component;
        private String subversion;
        /** "Y" when this module is behind. */
        private String needUpdate;
        /** False for the list's entries that stand for the main firmware (public: the settings handler sets it directly). */
        public boolean real_subversion;

        public SubVersionBean() {
        }

        public SubVersionBean(String deviceVersion, String component, boolean realSubversion) {
            this.deviceVersion = deviceVersion;
            this.component = component;
            this.real_subversion = realSubversion;
        }

        public SubVersionBean(String deviceVersion, String component, boolean realSubversion, String needUpdate) {
            this(deviceVersion, component, realSubversion);
            this.needUpdate = needUpdate;
        }

        public String getDeviceVersion() {
            return deviceVersion;
        }

        public String getComponent() {
            return component;
        }

        public String getSubversion() {
            return subversion;
        }

        public String getNeedUpdate() {
            return needUpdate;
        }

        public boolean isReal_subversion() {
            return real_subversion;
        }

        /** The same flag as isReal_subversion, as the Kotlin property real_subversion reads it. */
        public boolean getReal_subversion() {
            return real_subversion;
        }

        public void setReal_subversion(boolean realSubversion) {
            this.real_subversion = realSubversion;
        }
    }
}
