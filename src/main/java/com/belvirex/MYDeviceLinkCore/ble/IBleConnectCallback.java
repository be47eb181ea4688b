/*
 * Reports one GATT connection's course as BelvirexBleManager drives it, on the main thread:
 * onConnecting, then success or failure, then the service discovery result, and finally the
 * disconnect.
 */
package com.belvirex.MYDeviceLinkCore.ble;

import android.bluetooth.BluetoothGatt;

import org.jetbrains.annotations.NotNull;

public interface IBleConnectCallback {
    void onConnecting();
    void onConnectSuccess(@NotNull IBleDevice device, @NotNull BluetoothGatt gatt, int status);
    void onConnectFailure(@NotNull IBleDevice bleDevice, int errorCode, @NotNull String errorMsg);
    void onDisconnecting(@NotNull IBleDevice bleDevice, @NotNull BluetoothGatt gatt);
    /**
     * isActiveDisconnect is true only when disconnect was called first.
     */
    void onDisconnected(@NotNull IBleDevice bleDevice, @NotNull BluetoothGatt gatt, int status, boolean isActiveDisconnect);
    void onServiceDiscoverySucceed(@NotNull IBleDevice bleDevice, @NotNull BluetoothGatt gatt, int status);
    void onServiceDiscoveryFailed(@NotNull IBleDevice bleDevice, @NotNull BluetoothGatt gatt, @NotNull String errorMsg);
}
