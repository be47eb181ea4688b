/*
 * Builds a route URI for Baidu Maps or AMap from the destination and its label, then starts that
 * app's view activity for it. Each method expects coordinates in the frame its app reads.
 */
package com.belvirex.qiaoanzhilian.ui.activity.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvirex.sdk.logger.LogUtils;

/**
 * Hands a route to the device's position to a map app: Baidu Maps (BD-09 coordinates) or AMap
 * (GCJ-02), driving. Nothing opens when that app is not installed.
 */
public final class NavigationHelper {
    private static final String TAG = "NavigationHelper";

    private NavigationHelper() {
    }

    public static void navigateWithBaiduMap(Context context, double latitude, double longitude, String name) {
        // coord_type=bd09ll tells Baidu the point is BD-09. A null name becomes an empty,
        // URI-encoded label.
        String uri = "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude
                + "|name:" + Uri.encode(name == null ? "" : name) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        open(context, uri, "com.baidu.BaiduMap");
    }

    public static void navigateWithGaodeMap(Context context, double latitude, double longitude, String name) {
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + "&dlat=" + latitude
                + "&dlon=" + longitude + "&dname=" + Uri.encode(name == null ? "" : name) + "&dev=0&t=0";
        open(context, uri, "com.autonavi.minimap");
    }

    private static void open(Context context, String uri, String mapPackage) {
        // setPackage limits the intent to that one map app, so when the app is missing,
        // startActivity throws ActivityNotFoundException, which is only logged. A context that is
        // not an Activity needs NEW_TASK to start an activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(mapPackage);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.w(TAG, mapPackage + " is not installed");
        }
    }
}
