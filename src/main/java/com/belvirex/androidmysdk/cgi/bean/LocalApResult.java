package com.belvirex.androidmysdk.cgi.bean;

import java.io.Serializable;

/**
 * What a device answers on its own access point: its id, the RTSP auth (used as the server domain) and whether it can report its features.
 */
public class LocalApResult implements Serializable {
    public String device_id;
    public String rtspAuth;
    public boolean supportQueryFeatures;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getRtspAuth() {
        return rtspAuth;
    }

    public void setRtspAuth(String rtspAuth) {
        this.rtspAuth = rtspAuth;
    }

    public boolean isSupportQueryFeatures() {
        return supportQueryFeatures;
    }

    public void setSupportQueryFeatures(boolean supportQueryFeatures) {
        this.supportQueryFeatures = supportQueryFeatures;
    }
}
