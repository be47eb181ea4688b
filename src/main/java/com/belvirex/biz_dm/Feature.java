package com.belvirex.biz_dm;

/** Features a device lists by code in its feature list (NewDeviceInfo.getFeatureList). */
public enum Feature {
    /** Watching the camera from a web page (web guard). */
    WEB_GUARD(2050);

    private final int code;

    Feature(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
