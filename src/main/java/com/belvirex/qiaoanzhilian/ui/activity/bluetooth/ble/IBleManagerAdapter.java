package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import java.util.ArrayList;

/**
 * The BLE manager the screens and LockDoorBleManager talk to (BleManagerAdapter): scanning,
 * connecting, and sending text or bytes to a camera being set up or to a door lock.
 */
public interface IBleManagerAdapter {
    boolean initBle(Context context);

    void startDiscoveryDevice(OnDeviceSearchListener onDeviceSearchListener, long timeDelay);

    void stopDiscoveryDevice();

    BluetoothGatt connectBleDevice(Context context, BluetoothDevice bluetoothDevice, long outTime,
                                   String serviceUUID, String readUUID, String writeUUID,
                                   OnBleConnectListener onBleConnectListener);

    boolean sendMessage(String content);

    boolean lockSendMessage(String content);

    boolean lockSendMessage(String content, boolean isWriteTypeNoResponse);

    boolean lockSendMessage(byte[] msgBytes);

    boolean lockSendMessage(byte[] msgBytes, boolean isWriteTypeNoResponse);

    void enableNotification(boolean isNotify, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic);

    boolean isDiscovery();

    boolean isEnable();

    void closeBluetooth();

    void openBluetooth(Context context, boolean fastOpen);

    void setDeviceNameFilter(String filter);

    void setDeviceNameFilters(ArrayList<String> filters);

    void disConnectDevice();

    void disConnectLock();

    void disConnectLockClose();

    void setBleAddress(String mac);

    void setConnected(boolean isConnected);

    void setOnBleConnectListener(OnBleConnectListener onBleConnectListener);

    void removeCallbacksAndMessages();
}
