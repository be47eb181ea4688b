package com.anythink.core.api;

/** Stand-in for the TopOn / AnyThink (Taku) ad SDK (not served): the device-info callback of the test mode; never called. */
public interface DeviceInfoCallback {
    void deviceInfo(String info);
}
