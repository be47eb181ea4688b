package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import java.io.Serializable;

/**
 * Who a scanned device is bound to: bindType "owner" (this user), "share" (shared to this user)
 * or "other" (another account, shown desensitized; msgId set when this user's share application
 * is pending), with the device's name, image, solution, region and low-power flag (1: wake it
 * first). Parsed by Gson; ali and aliProDuctKey are set by the scan screen for ALILV codes.
 * Handed to the interrupt screen as an extra.
 */
public class DeviceBindRelation implements Serializable {
    private String bindType;
    private String deviceId;
    private String deviceName;
    private String desensitizedAccount;
    /** The full account of the user the device is bound to (the owner asked when applying for a share). */
    private String bindUserAccount;
    private String msgId;
    private String imgUrl;
    private String binocular_lens_type;
    private String solution;
    private String region;
    private Integer lowPower;
    private String productKey;
    private boolean ali;
    private String aliProDuctKey;

    public String getBindType() {
        return bindType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDesensitizedAccount() {
        return desensitizedAccount;
    }

    public String getBindUserAccount() {
        return bindUserAccount;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getBinocular_lens_type() {
        return binocular_lens_type;
    }

    public String getSolution() {
        return solution;
    }

    public String getRegion() {
        return region;
    }

    public Integer getLowPower() {
        return lowPower;
    }

    public String getProductKey() {
        return productKey;
    }

    public boolean isAli() {
        return ali;
    }

    public void setAli(boolean ali) {
        this.ali = ali;
    }

    public String getAliProDuctKey() {
        return aliProDuctKey;
    }

    public void setAliProDuctKey(String aliProDuctKey) {
        this.aliProDuctKey = aliProDuctKey;
    }
}
