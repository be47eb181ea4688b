package com.belvirex.qiaoanzhilian.ui.activity.lock.Beans;

import android.bluetooth.BluetoothDevice;

/** A lock seen in a BLE scan: its advertised name, its address and the device itself. */
public class BluetoothDevInfo {
    private final String name;
    private final String address;
    private final BluetoothDevice bluetoothDevice;

    public BluetoothDevInfo(String name, String address, BluetoothDevice bluetoothDevice) {
        this.name = name;
        this.address = address;
        this.bluetoothDevice = bluetoothDevice;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }
}
