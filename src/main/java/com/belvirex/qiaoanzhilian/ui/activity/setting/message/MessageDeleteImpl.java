/*
 * Deletes a device's alarm messages on the server and reports the result to a DeleteMessageView.
 * deleteMessageList turns each MessageData into an EventDelInfo and sends them with a device
 * header through CloudApiV2.deleteWarnMsg. On success it hands back the same list it was given, so
 * the view can drop those items.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageDeleteImpl implements MessageDeletePresenter {

    public static final String TAG = "MessageDeleteImpl";
    private DeleteMessageView deleteMessageView;

    public MessageDeleteImpl(DeleteMessageView deleteMessageView) {
        this.deleteMessageView = deleteMessageView;
    }

    /**
     * Copies each message's eid, event id, event date, end point and bucket name in input order;
     * an empty input gives an empty event list.
     */
    private List<EventDelInfo> getEventInfoListByMessageList(List<MessageData> messageDataList) {
        List<EventDelInfo> eventDelInfoList = new ArrayList<>();
        for (int i = 0; i < messageDataList.size(); i++) {
            eventDelInfoList.add(new EventDelInfo(messageDataList.get(i).getEid(), messageDataList.get(i).getEvent_id(), messageDataList.get(i).getEvent_date(), messageDataList.get(i).getEnd_point(), messageDataList.get(i).getBucket_name()));
        }
        return eventDelInfoList;
    }

    /**
     * The request is tied to the view's lifecycle only when the view is a LifecycleOwner;
     * otherwise null is passed.
     */
    private LifecycleOwner getOwner() {
        if (deleteMessageView instanceof LifecycleOwner) {
            return (LifecycleOwner) deleteMessageView;
        }
        return null;
    }

    @Override
    public void deleteMessageList(String deviceId, final List<MessageData> messageDataList) {
        Map<String, Object> map = new HashMap<>();
        // One header is built per call from the given device id, so each call covers one device's
        // messages.
        map.put("header", HeaderHelper.getV2Header(deviceId));
        map.put("event_list", JSON.toJSON(getEventInfoListByMessageList(messageDataList)));
        CloudApiV2 cloudApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApi.deleteWarnMsg(body), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader baseHeaderResponse) {
                if (deleteMessageView != null) {
                    deleteMessageView.deleteMessageSuccess(messageDataList);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                // The base listener's error handling runs first; the view then receives only the
                // error code.
                super.onError(errorCode, errorMsg);
                if (deleteMessageView != null) {
                    deleteMessageView.deleteMessageFail(errorCode);
                }
            }

        });
    }

}
