package com.belvirex.qiaoanzhilian.ali.original.api;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz_dm.add_device.AliHelper;

import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Ali cloud's account-side device calls (sharing); answers come through the caller's IoTCallback. */
public class LinkVisualAPI {
    private static final LinkVisualAPI INSTANCE = new LinkVisualAPI();

    public static LinkVisualAPI getInstance() {
        return INSTANCE;
    }

    private static void send(String path, String apiVersion, Map<String, Object> params, IoTCallback callback) {
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath(path)
                .setScheme(Scheme.HTTPS).setApiVersion(apiVersion).setAuthType("iotAuth").setParams(params).build(), callback);
    }

    /** Shares the devices with the account of the given identity. */
    private static void share(List<String> iotIds, String identityId, String account, IoTCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIds);
        params.put("targetIdentityId", identityId);
        params.put("accountAttr", account);
        send("/uc/shareDevicesAndScenes", "1.0.7", params, callback);
    }

    public void shareDevice(String iotId, String identityId, String account, IoTCallback callback) {
        List<String> iotIds = new ArrayList<>();
        iotIds.add(iotId);
        share(iotIds, identityId, account, callback);
    }

    /** A multi-lens device is shared with each of its lenses' devices too. */
    public void shareAliGunBallDevice(String iotId, String identityId, String account, IoTCallback callback, NewDeviceInfo device) {
        List<String> iotIds = new ArrayList<>();
        iotIds.add(iotId);
        if (device != null && device.getAliIpcIotid() != null) {
            for (String ipc : device.getAliIpcIotid()) {
                if (ipc != null && !iotIds.contains(ipc)) iotIds.add(ipc);
            }
        }
        share(iotIds, identityId, account, callback);
    }

    /** Stops sharing the device with the account of the given identity. */
    public void unbindShareDevice(String iotId, String identityId, IoTCallback callback) {
        List<String> iotIds = new ArrayList<>();
        iotIds.add(iotId);
        Map<String, Object> params = new HashMap<>();
        params.put("iotIdList", iotIds);
        params.put("targetIdentityId", identityId);
        send("/uc/unbindByManager", "1.0.2", params, callback);
    }

    /** The accounts an Ali device (its iotId) is shared with. */
    public void getDeviceShareList(String iotId, IoTCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        send("/uc/getShareListByDevice", "1.0.8", params, callback);
    }

    /** Closes the signed-in account on the Ali cloud (once the app account has been cancelled). */
    public void logoutAccount(IoTCallback callback) {
        send("/account/unregister", "1.0.4", new HashMap<>(), callback);
    }
}
