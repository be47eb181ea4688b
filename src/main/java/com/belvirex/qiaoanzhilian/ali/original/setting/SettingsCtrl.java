package com.belvirex.qiaoanzhilian.ali.original.setting;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes an Ali cloud camera's properties. Nothing is answered to the caller directly: the screens
 * listen on ChannelManager, so the properties read are handed there as a "/thing/properties" message
 * ({"iotId": ..., "items": {name: {"value": ...}}}), the same form the device pushes after a change.
 */
public class SettingsCtrl {

    static final String TOPIC_PROPERTIES = "/thing/properties";

    private static final SettingsCtrl INSTANCE = new SettingsCtrl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SettingsCtrl getInstance() {
        return INSTANCE;
    }

    /** Asks for all of the device's properties; they arrive at the ChannelManager listeners. */
    public void getProperties(String iotId) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        send("/thing/properties/get", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() != 200 || response.getData() == null) return;
                Map<String, Object> msg = new HashMap<>();
                msg.put("iotId", iotId);
                msg.put("items", response.getData());
                String json = JSON.toJSONString(msg);
                mainHandler.post(() -> ChannelManager.getInstance().dispatch(TOPIC_PROPERTIES, json));
            }
        });
    }

    /** Sets the given properties (name to value); the device reports the change back through the channel. */
    public void updateSettings(String iotId, Map<String, Object> items) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("items", items);
        send("/thing/properties/set", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
            }
        });
    }

    private static void send(String path, Map<String, Object> params, IoTCallback callback) {
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath(path).setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(params).build(), callback);
    }
}
