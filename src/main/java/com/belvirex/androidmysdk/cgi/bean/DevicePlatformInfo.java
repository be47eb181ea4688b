package com.belvirex.androidmysdk.cgi.bean;

import java.io.Serializable;

/**
 * What a device tells the app while it is added: its P2P uid, id2, platform solution, the Aliyun product key/device name/token, the wrong-password audio, whether BLE stays on ("Y"/"N") and the result ("success").
 */
public class DevicePlatformInfo implements Serializable {
    public String tutkid;
    public String id2_id;
    public String id2;
    public String firmware_solution;
    public String pwderr;
    public String ble_keep_on;
    public String result;
    public String pk;
    public String dn;
    public String token;
    /** "Y" when the device is the sub-device of an Ali binocular pair. */
    public String isAliBinocularJudgeSubDev;

    /** The device's P2P uid (tutkid). */
    public String getUid() {
        return tutkid;
    }

    public String isAliBinocularJudgeSubDev() {
        return isAliBinocularJudgeSubDev;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    public String getId2_id() {
        return id2_id;
    }

    public void setId2_id(String id2_id) {
        this.id2_id = id2_id;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getFirmware_solution() {
        return firmware_solution;
    }

    public void setFirmware_solution(String firmware_solution) {
        this.firmware_solution = firmware_solution;
    }

    public String getPwderr() {
        return pwderr;
    }

    public void setPwderr(String pwderr) {
        this.pwderr = pwderr;
    }

    public String getBle_keep_on() {
        return ble_keep_on;
    }

    public void setBle_keep_on(String ble_keep_on) {
        this.ble_keep_on = ble_keep_on;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
