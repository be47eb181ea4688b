/*
 * Reports a write packet by packet; current counts acknowledged packets out of total.
 */
package com.belvirex.MYDeviceLinkCore.ble;


import org.jetbrains.annotations.NotNull;

public interface IBleWriteCallback {
    void onWriteSuccess(int current, int total, byte[] justWrite);
    void onWriteFailure(int errorCode, @NotNull String errorMsg);
}
