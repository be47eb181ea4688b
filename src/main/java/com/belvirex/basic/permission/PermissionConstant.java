package com.belvirex.basic.permission;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions each feature asks for, per Android version.
 */
public final class PermissionConstant {

    private PermissionConstant() {
    }

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public static final String[] RECORD_AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    public static final String[] READ_CONTACTS = {Manifest.permission.READ_CONTACTS};

    public static final String[] READ_PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Scanning for and joining a device's Wi-Fi: location, plus nearby Wi-Fi devices from Android 13. */
    public static final String[] CONFIG_NETWORK_PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.NEARBY_WIFI_DEVICES}
            : LOCATION_PERMISSIONS;

    /** Bluetooth LE (locks, pairing): scan and connect from Android 12, location before. */
    public static final String[] ANDROID_12_BLE_PERMISSIONS = Build.VERSION.SDK_INT >= 31
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : LOCATION_PERMISSIONS;

    public static final String[] EXTERNAL_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Photos and videos, Android 13 and later. */
    public static final String[] READ_MEDIA_VISUAL_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};

    /** Photos and videos the user picked, Android 14 and later. */
    public static final String[] READ_MEDIA_PARTIAL_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};

    public static final String[] INSTALL_PERMISSIONS = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
}
