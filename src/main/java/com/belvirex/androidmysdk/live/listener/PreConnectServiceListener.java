package com.belvirex.androidmysdk.live.listener;

public interface PreConnectServiceListener {
    /**
     * The pre-connect service asks for the devices on screen to be woken.
     */
    void onAwakeVisibleDevices();
}
