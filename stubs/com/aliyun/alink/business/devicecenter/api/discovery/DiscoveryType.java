package com.aliyun.alink.business.devicecenter.api.discovery;

/** Stand-in for the Aliyun device-center's discovery kinds (not served). */
public enum DiscoveryType {
    LOCAL_ONLINE_DEVICE
}
