package com.belvirex.androidmysdk.live.iface;

import com.belvirex.androidmysdk.live.listener.PreConnectServiceListener;

/**
 * Connecting devices before the user opens them: one device on demand, and waking the devices
 * shown on screen.
 */
public interface MYPreConnectInterface {
    void checkAndPreConn(String deviceUid);

    void startWakeUpVisibleDevices();

    void setAwakeVisibleDevicesListener(PreConnectServiceListener listener);

    void cancelWakeUpVisibleDevices();
}
