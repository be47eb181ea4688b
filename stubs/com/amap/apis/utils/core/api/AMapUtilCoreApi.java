// Stand-in for the newer AMap SDK class (com.amap.api:3dmap >= 9, not served): the privacy switch for collecting device info.
package com.amap.apis.utils.core.api;

public final class AMapUtilCoreApi {
    private static volatile boolean collectInfoEnable = true;

    private AMapUtilCoreApi() {}

    public static void setCollectInfoEnable(boolean enable) { collectInfoEnable = enable; }

    public static boolean isCollectInfoEnable() { return collectInfoEnable; }
}
