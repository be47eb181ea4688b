package com.belvirex.androidmysdk.cgi.bean;

import java.io.Serializable;

/**
 * The RTSP key a device accepted.
 */
public class SetRtspKeyResult implements Serializable {
    public String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
