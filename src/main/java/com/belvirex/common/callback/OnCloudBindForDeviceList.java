package com.belvirex.common.callback;

/**
 * Told when a cloud service was bound to a device from the cloud device list.
 */
public interface OnCloudBindForDeviceList {
    void onSuccess(String deviceId, boolean success);
}
