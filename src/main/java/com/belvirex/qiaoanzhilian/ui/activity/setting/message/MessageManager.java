package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.text.TextUtils;

import com.belvirex.common.bean.base.MessageArriveEvent;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.v3.GetMsgUnreadResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which alarm messages of each device are still unread. A device's status is 0 while it has
 * unread messages and 1 once all are read; when a device's last unread message goes, a
 * MessageArriveEvent (remove) tells the pages showing the red dot.
 */
public final class MessageManager {
    // device uid -> ids (eid) of its unread messages
    private static final Map<String, Set<String>> UNREAD = new ConcurrentHashMap<>();

    private MessageManager() {
    }

    /** 0 when the device has unread messages, else 1. */
    public static int getUnreadStatus(String deviceId) {
        if (deviceId == null) return 1;
        Set<String> ids = UNREAD.get(deviceId);
        return ids == null || ids.isEmpty() ? 1 : 0;
    }

    public static boolean hasUnread() {
        for (Set<String> ids : UNREAD.values()) {
            if (!ids.isEmpty()) return true;
        }
        return false;
    }

    /** Takes the device's unread messages from a loaded list (status 0 is unread). */
    public static void updateReadStatus(String deviceId, List<MessageData> messages) {
        if (deviceId == null || messages == null) return;
        Set<String> ids = new HashSet<>();
        for (MessageData message : messages) {
            if (message.getStatus() == 0 && !TextUtils.isEmpty(message.getEid())) ids.add(message.getEid());
        }
        if (ids.isEmpty()) {
            UNREAD.remove(deviceId);
        } else {
            UNREAD.put(deviceId, ids);
        }
    }

    /** One message was opened: it is read now. */
    public static void updateReadStatus(String deviceId, MessageData message) {
        if (deviceId == null || message == null) return;
        message.setStatus(1);
        List<String> ids = new java.util.ArrayList<>();
        ids.add(message.getEid());
        removeUnreadNum(deviceId, ids);
    }

    /** When every message of the list is read, the device has no unread message left. */
    public static void checkIfAllHadRead(String deviceId, List<MessageData> messages) {
        if (messages == null) return;
        for (MessageData message : messages) {
            if (message.getStatus() == 0) return;
        }
        clearDeviceMessage(deviceId);
    }

    public static void removeUnreadNum(String deviceId, List<String> messageIds) {
        if (deviceId == null) return;
        Set<String> ids = UNREAD.get(deviceId);
        if (ids == null) return;
        if (messageIds != null) ids.removeAll(messageIds);
        if (ids.isEmpty()) clearDeviceMessage(deviceId);
    }

    public static void clearDeviceMessage(String deviceId) {
        if (deviceId == null) return;
        UNREAD.remove(deviceId);
        EventBus.getDefault().post(new MessageArriveEvent(deviceId, true));
    }

    /**
     * Asks the server whether the account has unread messages at all; when it has none, every
     * device's unread messages are cleared.
     */
    public static void getMessageList() {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV4.class)
                        .getUnreadStatus(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<GetMsgUnreadResponse>() {
                    @Override
                    public void onSuccess(GetMsgUnreadResponse response) {
                        if (response != null && "0".equals(response.getError_code())
                                && "N".equalsIgnoreCase(response.getData()) && !UNREAD.isEmpty()) {
                            UNREAD.clear();
                            EventBus.getDefault().post(new MessageArriveEvent("", true));
                        }
                    }
                });
    }
}
