/*
 * Turns calls on one Ali camera into device-service requests and, for one call, into a cloud
 * request. Most public methods name a service and, when it takes arguments, pass them to args as
 * alternating keys and values. invoke wraps the identifier and that map with the camera's iotId
 * into JSON and hands it to the panel device, whose reply reaches the caller's IPanelCallback. The
 * iotId and panel device are fixed at construction and shared by every call on the instance.
 */
package com.belvirex.qiaoanzhilian.ali.original.manager;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz_dm.add_device.AliHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One Ali camera: each call invokes the device service of the same name with its arguments through the Ali
 * panel device; the reply comes back through the caller's callback.
 */
public class AliIPCDevice {
    private final String iotId;
    private final PanelDevice panelDevice;

    /**
     * IPCManager creates one instance per iotId and reuses it, so every screen using a camera
     * shares this panel device.
     */
    AliIPCDevice(String iotId) {
        this.iotId = iotId;
        this.panelDevice = new PanelDevice(iotId);
    }

    /**
     * A null args becomes an empty map, so the JSON always has an "args" object; for example,
     * wakeUp sends {"iotId": ..., "identifier": "WakeUp", "args": {}}.
     */
    private void invoke(String identifier, Map<String, Object> args, IPanelCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("identifier", identifier);
        params.put("args", args == null ? new HashMap<String, Object>() : args);
        panelDevice.invokeService(JSON.toJSONString(params), callback);
    }

    /**
     * Keys sit at even positions and each is cast to String, so a non-String key throws
     * ClassCastException; the value follows its key. For example, args("ActionType", 1, "Step", 3)
     * gives {ActionType=1, Step=3}. Because the loop runs only while i + 1 < length, a trailing
     * key with no value is dropped.
     */
    private static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * No callback is passed, so the caller never sees the reply.
     */
    public void wakeUp() {
        invoke("WakeUp", null, null);
    }

    public void reboot(IPanelCallback callback) {
        invoke("Reboot", null, callback);
    }

    /**
     * The speed parameter goes out under the key "Step"; action goes out unchanged as
     * "ActionType".
     */
    public void PTZActionControl(int action, int speed, IPanelCallback callback) {
        invoke("PTZActionControl", args("ActionType", action, "Step", speed), callback);
    }

    public void getPresetPosition(IPanelCallback callback) {
        invoke("GetPresetPosition", null, callback);
    }

    public void addPresetPosition(String name, IPanelCallback callback) {
        invoke("AddPresetPosition", args("PresetName", name), callback);
    }

    /**
     * coordinateID picks which saved preset gets the new name.
     */
    public void modifyPresetPosition(int coordinateID, String name, IPanelCallback callback) {
        invoke("ModifyPresetPosition", args("coordinateID", coordinateID, "PresetName", name), callback);
    }

    public void deletePresetPosition(List<?> deleteList, IPanelCallback callback) {
        invoke("DeletePresetPosition", args("PresetList", deleteList), callback);
    }

    public void seePresetPosition(int coordinateID, IPanelCallback callback) {
        invoke("SeePresetPosition", args("coordinateID", coordinateID), callback);
    }

    /**
     * quantity is sent under the key "QuerySize".
     */
    public void queryAlarmTimeList(long beginTime, long endTime, int quantity, IPanelCallback callback) {
        invoke("QueryAlarmTimeList", args("BeginTime", beginTime, "EndTime", endTime, "QuerySize", quantity), callback);
    }

    public void queryDetRecordAlarmList(long beginTime, long endTime, int quantity, int type, IPanelCallback callback) {
        invoke("QueryDetRecordAlarmList", args("BeginTime", beginTime, "EndTime", endTime, "QuerySize", quantity, "Type", type), callback);
    }

    /**
     * The identifier sent is QueryRecordList, not a name with "Card" in it.
     */
    public void queryCardRecordList(long beginTime, long endTime, int quantity, int type, IPanelCallback callback) {
        invoke("QueryRecordList", args("BeginTime", beginTime, "EndTime", endTime, "QuerySize", quantity, "Type", type), callback);
    }

    /** The days of a month (yyyyMM) that hold cloud recordings; a cloud request, not a device service. */
    public void queryMonthVideos(String month, IoTCallback callback) {
        // This call skips invoke because it is a cloud API request (HTTPS, API version 2.0.0,
        // iotAuth) sent through AliHelper, and its answer comes back through an IoTCallback.
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("month", month);
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/vision/customer/monthrecord/query")
                .setScheme(Scheme.HTTPS).setApiVersion("2.0.0").setAuthType("iotAuth").setParams(params).build(), callback);
    }

    public void getSdCardInfo(IPanelCallback callback) {
        invoke("GetSdCardInfo", null, callback);
    }

    public void formatStorageMedium(IPanelCallback callback) {
        invoke("FormatStorageMedium", null, callback);
    }

    /**
     * NewFormatStorageMedium is a separate service from FormatStorageMedium, and it also takes no
     * arguments.
     */
    public void newFormatStorageMedium(IPanelCallback callback) {
        invoke("NewFormatStorageMedium", null, callback);
    }

    public void getSdCardFormatProg(IPanelCallback callback) {
        invoke("GetSdCardFormatProg", null, callback);
    }

    public void getBatteryStatus(IPanelCallback callback) {
        invoke("GetBatteryStatus", null, callback);
    }

    public void get4GNetworkQuality(IPanelCallback callback) {
        invoke("Get4GNetworkQuality", null, callback);
    }

    public void setDataCardSwitching(IPanelCallback callback) {
        invoke("SetDataCardSwitching", null, callback);
    }

    public void getNasList(IPanelCallback callback) {
        invoke("GetNasList", null, callback);
    }

    public void getNasAddedList(IPanelCallback callback) {
        invoke("GetNasAddedList", null, callback);
    }

    public void addNAS(String name, String userName, String password, String ip, IPanelCallback callback) {
        invoke("AddNAS", args("Name", name, "UserName", userName, "Password", password, "Ip", ip), callback);
    }

    public void modifyStorage(String name, String userName, String password, IPanelCallback callback) {
        invoke("ModifyStorage", args("Name", name, "UserName", userName, "Password", password), callback);
    }

    public void getNasStorageDirectory(IPanelCallback callback) {
        invoke("GetNasStorageDirectory", null, callback);
    }

    /**
     * node and type go out unchanged as "Node" and "Type".
     */
    public void setNasStoragePath(String node, int type, IPanelCallback callback) {
        invoke("SetNasStoragePath", args("Node", node, "Type", type), callback);
    }

    public void getNasStorageConfig(IPanelCallback callback) {
        invoke("GetNasStorageConfig", null, callback);
    }

    /**
     * value goes out unchanged as "Switch", so the caller must use the device's own numbers for on
     * and off.
     */
    public void setNasStorageSwitch(int value, IPanelCallback callback) {
        invoke("SetNasStorageSwitch", args("Switch", value), callback);
    }

    /**
     * time goes out unchanged as "StoreTime".
     */
    public void setNasStorageStoreTime(int time, IPanelCallback callback) {
        invoke("SetNasStorageStoreTime", args("StoreTime", time), callback);
    }

    public void clearNasHistoryVideo(IPanelCallback callback) {
        invoke("ClearNasHistoryVideo", null, callback);
    }

    public void deleteNasStorage(IPanelCallback callback) {
        invoke("DeleteNasStorage", null, callback);
    }
}
