package com.anythink.core.api;

import android.content.Context;
import java.util.Map;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): it starts nothing and loads no ad; the version name is empty. */
public class ATSDK {
    public static void init(Context context, String appId, String appKey) {}
    public static void initCustomMap(Map<String, Object> map) {}
    public static void setNetworkLogDebug(boolean debug) {}
    public static void deniedUploadDeviceInfo(String... keys) {}
    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {}
    public static String getSDKVersionName() { return ""; }
}
