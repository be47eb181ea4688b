package com.belvirex.common.callback;

/**
 * A device connection made over the device's own hotspot: which device, with which password, and
 * whether it runs in local (no cloud) mode.
 */
public interface ConnectInfo {
    String getDeviceId();

    String getPassword();

    boolean isLocalMode();
}
