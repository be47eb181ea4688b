package com.belvirex.qiaoanzhilian.ali.view.setting.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.belvirex.biz.msg_list.AliAlarmMessageInfo;
import com.belvirex.biz.msg_list.AliAlarmTypeConstant;
import com.belvirex.biz_dm.add_device.AliHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An Ali device's alarm messages from the Ali cloud: one day's events page by page (the first
 * page, a refresh of it, further pages), deleting events, and the cloud recording of an event.
 * The pages read so far are kept and handed whole to the screen; answers come on the request's
 * thread.
 */
public class AliAlarmPushMessgePresenterImpl {
    /** Events per page. */
    static final int PAGE_SIZE = 20;

    public interface AliAlarmPushMsgCallBack {
        /** The first page could not be read. */
        void firstGetAliAlarmPushMsgFail();

        /** All messages read so far (empty: none that day). */
        void getAliAlarmPushMsgSuccess(List<AliAlarmMessageInfo> msgList);

        void getAliAlarmPushMsgFail();
    }

    public interface DeleteMessageCallBack {
        void deleteSuccess(String iotId, String eventId);

        void deleteSuccess(String iotId, List<String> eventIds);

        void deleteFail(String iotId);
    }

    public interface GetCloudVideoUrlCallBack {
        void getCloudVideoUrlSuccess(String videoUrl, String fileName, String beginTime, String endTime);

        void getCloudVideoUrlFail();
    }

    private AliAlarmPushMsgCallBack mCallBack;
    private final List<AliAlarmMessageInfo> mMsgList = new ArrayList<>();
    private long mBeginTime;
    private long mEndTime;
    /** Where the next page starts; meaningful while mHasMore. */
    private long mNextBeginTime;
    private boolean mHasMore;

    public AliAlarmPushMessgePresenterImpl() {
    }

    public AliAlarmPushMessgePresenterImpl(AliAlarmPushMsgCallBack callBack) {
        this.mCallBack = callBack;
    }

    private static void send(String path, String apiVersion, Map<String, Object> params, IoTCallback callback) {
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath(path).setScheme(Scheme.HTTPS)
                .setApiVersion(apiVersion).setAuthType("iotAuth").setParams(params).build(), callback);
    }

    private static boolean ok(IoTResponse response) {
        return response != null && response.getCode() == 200;
    }

    /** Whether the event is one of the alarm types the message list names (motion, humanoid, face, cry). */
    public static boolean isAlarmEvent(AliAlarmMessageInfo info) {
        switch (info.getEventType()) {
            case AliAlarmTypeConstant.MOTION:
            case AliAlarmTypeConstant.HUMANOID:
            case AliAlarmTypeConstant.FACE:
            case AliAlarmTypeConstant.CRY:
                return true;
            default:
                return false;
        }
    }

    /** The events of a page's answer as messages; date is the day of the event time. */
    static List<AliAlarmMessageInfo> parseEvents(Object data) {
        List<AliAlarmMessageInfo> list = new ArrayList<>();
        JSONObject json = data == null ? null : JSON.parseObject(data.toString());
        JSONArray events = json == null ? null : json.getJSONArray("eventList");
        if (events == null) return list;
        for (int i = 0; i < events.size(); i++) {
            AliAlarmMessageInfo info = events.getJSONObject(i).toJavaObject(AliAlarmMessageInfo.class);
            String time = info.getEventTime();
            if (time != null && time.length() >= 10) {
                info.setDate(time.substring(0, 10));
            }
            list.add(info);
        }
        return list;
    }

    /** Reads the first page of the events between the two times (ms) and starts the list over. */
    public void firstGetDeviceAlarmMessage(String iotId, long beginTime, long endTime, String ipcIotId) {
        mBeginTime = beginTime;
        mEndTime = endTime;
        query(ipcIotId != null ? ipcIotId : iotId, beginTime, true, true);
    }

    /** Reads the first page of the same day again. */
    public void refreshGetDeviceAlarmMessage(String iotId) {
        query(iotId, mBeginTime, true, false);
    }

    public void loadMoreDeviceAlarmMessage(String iotId) {
        query(iotId, mNextBeginTime, false, false);
    }

    public boolean isHasMoreMessage() {
        return mHasMore;
    }

    /** The screen's list after it removed deleted messages; later pages add to it. */
    public void updateMsgList(List<AliAlarmMessageInfo> msgList) {
        mMsgList.clear();
        if (msgList != null) mMsgList.addAll(msgList);
    }

    private void query(String iotId, long beginTime, final boolean restart, final boolean first) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("beginTime", beginTime);
        params.put("endTime", mEndTime);
        params.put("pageSize", PAGE_SIZE);
        params.put("pageStart", 0);
        send("/vision/customer/event/query", "2.1.0", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                fail(first);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (!ok(response)) {
                    fail(first);
                    return;
                }
                JSONObject data = response.getData() == null ? null : JSON.parseObject(response.getData().toString());
                mHasMore = data != null && Boolean.TRUE.equals(data.getBoolean("nextValid"));
                mNextBeginTime = data != null && data.getLong("nextBeginTime") != null ? data.getLong("nextBeginTime") : mEndTime;
                if (restart) mMsgList.clear();
                mMsgList.addAll(parseEvents(data));
                if (mCallBack != null) mCallBack.getAliAlarmPushMsgSuccess(new ArrayList<>(mMsgList));
            }
        });
    }

    private void fail(boolean first) {
        if (mCallBack == null) return;
        if (first) mCallBack.firstGetAliAlarmPushMsgFail();
        else mCallBack.getAliAlarmPushMsgFail();
    }

    public void deleteAlarmMessage(final String iotId, final String eventId, final DeleteMessageCallBack callBack) {
        List<String> ids = new ArrayList<>();
        ids.add(eventId);
        delete(iotId, ids, callBack, () -> callBack.deleteSuccess(iotId, eventId));
    }

    public void deleteAlarmMessage(final String iotId, final List<String> eventIds, final DeleteMessageCallBack callBack) {
        delete(iotId, eventIds, callBack, () -> callBack.deleteSuccess(iotId, eventIds));
    }

    private void delete(final String iotId, List<String> eventIds, final DeleteMessageCallBack callBack, final Runnable success) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("eventIdList", eventIds);
        send("/vision/customer/event/delete", "2.1.0", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callBack.deleteFail(iotId);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (ok(response)) success.run();
                else callBack.deleteFail(iotId);
            }
        });
    }

    /** The cloud recording an event is part of: its url, file name and span. */
    public void getCloudVideoUrlByEventId(String iotId, String eventId, final GetCloudVideoUrlCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("iotId", iotId);
        params.put("eventId", eventId);
        send("/vision/customer/vod/cloudfile/getbyevent", "2.1.2", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                callBack.getCloudVideoUrlFail();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                JSONObject data = ok(response) && response.getData() != null ? JSON.parseObject(response.getData().toString()) : null;
                String url = data == null ? null : data.getString("vodUrl");
                if (url == null || url.isEmpty()) {
                    callBack.getCloudVideoUrlFail();
                } else {
                    callBack.getCloudVideoUrlSuccess(url, data.getString("fileName"), data.getString("beginTime"), data.getString("endTime"));
                }
            }
        });
    }
}
