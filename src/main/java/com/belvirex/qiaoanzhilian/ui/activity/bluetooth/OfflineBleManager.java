package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble.IBleManagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The BLE devices other than locks (offline cameras showing their hotspot) seen in scans, so that
 * a camera's Wi-Fi can be set again over BLE: found by the tail of its MAC that ends its BLE name
 * (StringsUtil.getBleNameMac, e.g. "BQA-5566" for ..:55:66).
 */
public class OfflineBleManager {
    private static volatile OfflineBleManager instance;

    private final List<BluetoothDevice> searchLanDevice = new ArrayList<>();
    private IBleManagerAdapter lockBleManager;

    public static OfflineBleManager getInstance() {
        if (instance == null) {
            synchronized (OfflineBleManager.class) {
                if (instance == null) {
                    instance = new OfflineBleManager();
                }
            }
        }
        return instance;
    }

    public void setLockBleManager(IBleManagerAdapter lockBleManager) {
        this.lockBleManager = lockBleManager;
    }

    /** Keeps the device once, the latest sighting replacing an earlier one of the same address. */
    public void addSearchLanDevice(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        for (int i = 0; i < searchLanDevice.size(); i++) {
            if (searchLanDevice.get(i).getAddress().equals(device.getAddress())) {
                searchLanDevice.set(i, device);
                return;
            }
        }
        searchLanDevice.add(device);
    }

    /** The scanned device whose BLE name ends with this MAC tail, or null. */
    @SuppressLint("MissingPermission")
    public BluetoothDevice deviceIsConnected(String bleMacName) {
        if (TextUtils.isEmpty(bleMacName)) {
            return null;
        }
        for (BluetoothDevice device : searchLanDevice) {
            String name = device.getName();
            if (name != null && name.toUpperCase().endsWith(bleMacName.toUpperCase())) {
                return device;
            }
        }
        return null;
    }
}
