package com.belvirex.biz_dm.add_device;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

/** Sends the app's requests to the Ali IoT cloud; the answer comes through the caller's callback. */
public class AliHelper {
    private static final IoTAPIClient CLIENT = new IoTAPIClient();

    public static void sendIoTRequest(IoTRequest request, IoTCallback callback) {
        CLIENT.send(request, callback);
    }
}
