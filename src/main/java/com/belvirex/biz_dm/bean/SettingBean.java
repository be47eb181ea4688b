/*
 * Carries a device's PIR switch and sensitivity values as ints, along with its firmware version
 * and model. CommonData.getBundle copies the two PIR values into the extras a page is started
 * with.
 */
package com.belvirex.biz_dm.bean;

/**
 * Server answer bean, parsed by Gson; fields named as the JSON keys.
 */
public class SettingBean {
    /**
     * Mapped from the JSON key currentPirSensityValue; a missing key leaves 0, the int default.
     */
    private int currentPirSensityValue;
    private int currentPirValue;
    /**
     * Null when the answer has no such key.
     */
    private String deviceFirmwareVersion;
    private String deviceModel;

    public int getCurrentPirSensityValue() {
        return currentPirSensityValue;
    }

    public void setCurrentPirSensityValue(int currentPirSensityValue) {
        this.currentPirSensityValue = currentPirSensityValue;
    }

    public int getCurrentPirValue() {
        return currentPirValue;
    }

    public void setCurrentPirValue(int currentPirValue) {
        this.currentPirValue = currentPirValue;
    }

    public String getDeviceFirmwareVersion() {
        return deviceFirmwareVersion;
    }

    public void setDeviceFirmwareVersion(String deviceFirmwareVersion) {
        this.deviceFirmwareVersion = deviceFirmwareVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
