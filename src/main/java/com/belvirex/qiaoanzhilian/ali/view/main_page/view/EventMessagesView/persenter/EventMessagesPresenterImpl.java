package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessageDeleteImpl;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MsgResponseData;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the event messages of one device and day for the main page's event list (and the doorbell
 * cloud screen), deletes messages, and asks which days hold events. Every answer goes to the
 * MainPageMessagesView given at construction; requests are bound to its lifecycle when it has one.
 */
public class EventMessagesPresenterImpl {

    private final MainPageMessagesView view;
    private final MessageDeleteImpl deleteImpl;

    public EventMessagesPresenterImpl(MainPageMessagesView view) {
        this.view = view;
        this.deleteImpl = new MessageDeleteImpl(view);
    }

    private LifecycleOwner getOwner() {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    /** Builds the list_warn_msg body: the device header, the day (yyyyMMdd) and the page from 'from' of 'pageSize' items. */
    static Map<String, Object> messageListBody(Map<String, Object> header, String day, int from, int pageSize) {
        Map<String, Object> page = new HashMap<>();
        page.put("mode", 1);
        page.put("from", from);
        page.put("size", pageSize);
        page.put("index", 1);
        Map<String, Object> body = new HashMap<>();
        body.put("header", header);
        body.put("warn_date", day);
        body.put("page", page);
        body.put("isNewApi", true);
        return body;
    }

    /**
     * Asks one page of the device's warning messages of the day (yyyyMMdd), starting at the message
     * index 'from'. isFooterMessage (load more) is handed back with the answer.
     */
    public void getMessageList(String deviceId, String day, int from, boolean isFooterMessage, int pageSize) {
        Map<String, Object> body = messageListBody(HeaderHelper.getV2Header(deviceId), day, from, pageSize);
        CloudApiV2 api = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(getOwner(), api.getListWarnMsg(RequestUtils.createRequestBody(body)),
                new DefaultRequestListener<MsgResponseData>() {
                    @Override
                    public void onSuccess(MsgResponseData data) {
                        if (view != null) view.getMessagesSuccess(data, isFooterMessage);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        if (view != null) view.getMessagesFail(errorCode);
                    }
                });
    }

    /** Deletes the messages on the cloud; the view gets the same list back on success. */
    public void deleteMessageList(String deviceId, List<MessageData> messages) {
        deleteImpl.deleteMessageList(deviceId, messages);
    }

    /** Asks which days between firstDay and lastDay hold events (for the calendar marks). */
    public void queryEventDateTag(String deviceId, String firstDay, String lastDay) {
        Map<String, Object> body = new HashMap<>();
        body.put("header", HeaderHelper.getV2Header(deviceId));
        body.put("start_date", firstDay);
        body.put("end_date", lastDay);
        CloudApiV2 api = RequestUtils.createMainApi(CloudApiV2.class);
        RxRequestUtils.request(getOwner(), api.queryEventDateTag(RequestUtils.createRequestBody(body)),
                new DefaultRequestListener<DateEventTag>() {
                    @Override
                    public void onSuccess(DateEventTag tag) {
                        if (view != null) view.getEventTagSuccess(tag);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        if (view != null) view.getEventTagFail(errorCode, message);
                    }
                });
    }

    /** Asks the days of the device's alarm calendar that hold alarm events. */
    public void getCalendarData(String deviceId) {
        Map<String, Object> body = new HashMap<>();
        body.put("header", HeaderHelper.getV2Header(deviceId));
        body.put("device_list", deviceId);
        CloudApiV4 api = RequestUtils.createMainApi(CloudApiV4.class);
        RxRequestUtils.request(getOwner(), api.getCalendarEventList(RequestUtils.createRequestBody(body), new HashMap<>()),
                new DefaultRequestListener<CalendarListResponse>() {
                    @Override
                    public void onSuccess(CalendarListResponse response) {
                        if (view != null) view.getWarnCalendarExistenceSuccess(response);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String message) {
                        super.onError(errorCode, message);
                        if (view != null) view.getWarnCalendarExistenceFail(message, errorCode);
                    }
                });
    }
}
