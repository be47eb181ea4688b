package com.belvirex.MYDeviceLinkCore.ble;


import org.jetbrains.annotations.NotNull;

public interface IBleMtuCallback {
    void onMtuChanged(int i);
    void onMtuSetFailed(int error, @NotNull String errMsg);
}
