package com.belvirex.qiaoanzhilian.ali.original.api;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz_dm.add_device.AliHelper;

import java.util.HashMap;
import java.util.Map;

/** The Ali cloud's account-side device calls (sharing); answers come through the caller's IoTCallback. */
public class LinkVisualAPI {
    private static final LinkVisualAPI INSTANCE = new LinkVisualAPI();

    public static LinkVisualAPI getInstance() {
        return INSTANCE;
    }

    /** The accounts an Ali device (its iotId) is shared with. */
    public void getDeviceShareList(String iotId, IoTCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/uc/getShareListByDevice")
                .setScheme(Scheme.HTTPS).setApiVersion("1.0.8").setAuthType("iotAuth").setParams(params).build(), callback);
    }
}
