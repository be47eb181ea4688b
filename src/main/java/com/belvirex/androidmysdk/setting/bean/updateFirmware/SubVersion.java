/*
 * Holds one target version string for each sub-component in a firmware update.
 * PublicMqttUpdateFirmwareBean nests it as subVersion, so MqttJsonCodec writes each field under
 * its own name and drops any left null. Because it is Serializable, it can be passed in an Android
 * Intent or Bundle.
 */
package com.belvirex.androidmysdk.setting.bean.updateFirmware;

import java.io.Serializable;

/**
 * Target versions of a device's sub-components (MCU, camera, front/rear lock, face/palm-vein module, Wi-Fi) in a firmware update; null leaves a component as it is.
 */
public class SubVersion implements Serializable {
    /**
     * All six fields are public and start as null; set only the components to update, since a null
     * one is left out of the JSON.
     */
    public String mcu_version;
    public String camera_version;
    public String frontlock_version;
    public String rearlock_version;
    public String facepalmvein_version;
    public String wifi_version;

    public String getMcu_version() {
        return mcu_version;
    }

    public void setMcu_version(String mcu_version) {
        this.mcu_version = mcu_version;
    }

    public String getCamera_version() {
        return camera_version;
    }

    public void setCamera_version(String camera_version) {
        this.camera_version = camera_version;
    }

    public String getFrontlock_version() {
        return frontlock_version;
    }

    public void setFrontlock_version(String frontlock_version) {
        this.frontlock_version = frontlock_version;
    }

    public String getRearlock_version() {
        return rearlock_version;
    }

    public void setRearlock_version(String rearlock_version) {
        this.rearlock_version = rearlock_version;
    }

    public String getFacepalmvein_version() {
        return facepalmvein_version;
    }

    public void setFacepalmvein_version(String facepalmvein_version) {
        this.facepalmvein_version = facepalmvein_version;
    }

    public String getWifi_version() {
        return wifi_version;
    }

    public void setWifi_version(String wifi_version) {
        this.wifi_version = wifi_version;
    }
}
