package com.belvirex.qiaoanzhilian.ui.activity.bluetooth.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/** What the BLE managers report about a GATT connection: its state, MTU, writes and replies. */
public interface OnBleConnectListener {
    void onConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device);

    void onConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onConnectFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, String connectFailMsg, int resultCode);

    void onDisConnecting(BluetoothGatt bluetoothGatt, BluetoothDevice device);

    void onDisConnectSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onServiceDiscoverySucceed(BluetoothGatt bluetoothGatt, BluetoothDevice device, int status);

    void onServiceDiscoveryFailed(BluetoothGatt bluetoothGatt, BluetoothDevice device, String discoveryFailedMsg);

    void onMTUSetSuccess(String mtuResult, int newMtu);

    void onMTUSetFailure(String mtuResult);

    void onReceiveMessage(BluetoothGatt bluetoothGatt, BluetoothDevice device, BluetoothGattCharacteristic characteristic, byte[] msg);

    void onReceiveError(String errorMsg);

    void onWriteSuccess(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] msg);

    void onWriteFailure(BluetoothGatt bluetoothGatt, BluetoothDevice device, byte[] msg, String errorMsg);

    void onReadRssi(BluetoothGatt bluetoothGatt, int rssi, int status);
}
