package com.belvirex.androidmysdk.live.bean;

/**
 * TUTK connection constants: the accounts a camera is opened with (admin online, user in local
 * mode), the auth key sent for devices that are not low-power, and device models that need
 * special handling.
 */
public class TUTKConstant {
    public static final String DEVICE_ADMIN = "admin";
    public static final String DEVICE_USER = "user";
    public static final String AUTHKEY = "00000000";

    public static final String DEVICE_TYPE_JA_B1H = "JA-B1H";
    public static final String DEVICE_TYPE_JA_B14 = "JA-B14";
    public static final String DEVICE_TYPE_JA_B15 = "JA-B15";
    public static final String DEVICE_TYPE_JA_W2XG = "JA-W2XG";
    public static final String DEVICE_TYPE_JA_W6XG = "JA-W6XG";
}
