/*
 * Answers one MTU request; success sets the write packet size.
 */
package com.belvirex.MYDeviceLinkCore.ble;


import org.jetbrains.annotations.NotNull;

public interface IBleMtuCallback {
    void onMtuChanged(int mtu);
    void onMtuSetFailed(int error, @NotNull String errMsg);
}
