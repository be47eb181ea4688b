package com.belvirex.biz_dm.add_device;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.common.wifi.WifiBean;

import java.util.Map;
import java.util.UUID;

/** Sends the app's requests to the Ali IoT cloud; the answer comes through the caller's callback. */
public class AliHelper {
    private static final IoTAPIClient CLIENT = new IoTAPIClient();
    private static final AliHelper INSTANCE = new AliHelper();

    /** The binding token made for the network being set up, and that network's SSID. */
    private String token;
    private String tokenSsid;

    public static AliHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The binding token handed to a camera joining this network; the camera registers it with the
     * cloud and the app binds with it. The same network keeps its token across retries.
     */
    public synchronized String getToken(WifiBean wifi) {
        String ssid = wifi == null ? null : wifi.getSsid();
        if (token == null || ssid == null || !ssid.equals(tokenSsid)) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokenSsid = ssid;
        }
        return token;
    }

    public static void sendIoTRequest(IoTRequest request, IoTCallback callback) {
        CLIENT.send(request, callback);
    }

    /** Binds the account to a camera by the token it registered (productKey, deviceName, token in params). */
    public static void bindByToken(Map<String, Object> params, IoTCallback callback) {
        sendIoTRequest(new IoTRequestBuilder()
                .setPath("/awss/token/user/bind")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.8")
                .setAuthType("iotAuth")
                .setParams(params)
                .build(), callback);
    }
}
