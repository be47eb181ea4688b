package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;

/** Results of a BLE scan: each device found, the end of the scan time, or a failed scan. */
public interface OnDeviceSearchListener {
    void onDeviceFound(BLEDevice bleDevice);

    void onDiscoveryOutTime();

    void onScanFailed();
}
