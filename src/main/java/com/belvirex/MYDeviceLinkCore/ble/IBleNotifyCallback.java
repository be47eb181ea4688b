/*
 * Reports enabling notifications on a characteristic, then each value it notifies.
 */
package com.belvirex.MYDeviceLinkCore.ble;


import org.jetbrains.annotations.NotNull;

public interface IBleNotifyCallback {
    void onNotifyEnabled();
    void onNotifyEnableFailed(int errorCode, @NotNull String errorMsg);
    void onCharacteristicChanged(byte[] data);
}
