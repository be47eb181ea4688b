package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK (not served): privacy switches of the SDK; ignored, as it collects nothing. */
public class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) {}
    public static void setPermissionLocation(boolean allow) {}
}
