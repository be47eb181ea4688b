package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.io.IOException;

/**
 * Plain stand-in for the Aliyun IoT api-client (a cloud that commands the devices; not served, not rebuilt):
 * every request fails through the caller's callback with "service not available"; no data is made up.
 */
public class IoTAPIClient {
    public static final String NOT_AVAILABLE = "Aliyun IoT service not available";

    public void send(IoTRequest request, IoTCallback callback) {
        if (callback != null) {
            callback.onFailure(request, new IOException(NOT_AVAILABLE + ": " + request.getPath()));
        }
    }
}
