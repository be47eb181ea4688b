package com.aliyun.iot.aep.sdk.credential.listener;

/** Stand-in for the Aliyun IoT credential SDK's token-invalid listener (not served). */
public interface IoTTokenInvalidListener {
    void onIoTTokenInvalid();
}
