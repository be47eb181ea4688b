package com.belvirex.MYDeviceLinkCore.ble;

import android.bluetooth.BluetoothDevice;

/**
 * A BLE device found by a scan: the platform device, its advertisement and what the scan learned
 * of it (id, type, status).
 */
public interface IBleDevice {
    BluetoothDevice getBluetoothDevice();

    String getName();

    String getMac();

    String getKey();

    int getRssi();

    void setRssi(int rssi);

    byte[] getScanRecord();

    void setScanRecord(byte[] scanRecord);

    String getDeviceId();

    void setDeviceId(String deviceId);

    int getDeviceType();

    void setDeviceType(int deviceType);

    int getDeviceStatus();

    void setDeviceStatus(int deviceStatus);
}
