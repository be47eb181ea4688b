/*
 * Converts map points between coordinate frames: WGS-84 becomes GCJ-02 by adding offsets from
 * sine-and-polynomial series evaluated around longitude 105, latitude 35; GCJ-02 becomes BD-09 by
 * a small polar rotation, scaling and shift; WGS-84 to BD-09 chains both. The private helpers work
 * on {longitude, latitude} arrays, while the public methods return AMap LatLng, latitude first.
 */
package com.belvirex.qiaoanzhilian.ui.activity.map;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * Coordinate frames of the device map: GPS (WGS-84), the Chinese maps' GCJ-02 (AMap) and Baidu's
 * BD-09. Outside China GCJ-02 equals WGS-84. The BD-09 converters take longitude first.
 */
public final class CoordTransformUtil {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordTransformUtil() {
    }

    public static LatLng wgs84ToGCJ02(Context context, double latitude, double longitude) {
        // The array comes back longitude first, so its elements are swapped into LatLng's
        // latitude-first order.
        double[] gcj = wgs84ToGcj02(longitude, latitude);
        return new LatLng(gcj[1], gcj[0]);
    }

    public static LatLng wgs84ToBd09(double longitude, double latitude) {
        double[] gcj = wgs84ToGcj02(longitude, latitude);
        return gcj02ToBd09(gcj[0], gcj[1]);
    }

    public static LatLng gcj02ToBd09(double longitude, double latitude) {
        // z is the point's distance from the origin in degrees, nudged by the latitude, and theta
        // is its angle, nudged by the longitude. The point is scaled and rotated slightly, then
        // shifted by a fixed 0.006 in latitude and 0.0065 in longitude.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * X_PI);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /** {longitude, latitude} in GCJ-02. */
    private static double[] wgs84ToGcj02(double lng, double lat) {
        // Outside the box the point is returned unchanged: for example, longitude 2.35, latitude
        // 48.85 fails lng < 72.004 and keeps its WGS-84 values.
        if (outOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        // The series give offsets as distances; dividing by the radii of curvature built from A
        // and EE at this latitude (A(1-EE)/magic^1.5 along the meridian, A/sqrt(magic)·cos lat
        // along the parallel) turns them into degrees.
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static boolean outOfChina(double lng, double lat) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * x and y are the offsets from longitude 105 and latitude 35. At that point every sine term is
     * zero, so this gives -100 and transformLng gives 300.
     */
    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
