/*
 * Fetches message data for a MessageListView through CloudApiV5 and sends each result to the
 * matching view callback. Device alarm lists and system message lists are both paged by a
 * next-start-row key, with 10 items per page, and the system list also sends a list of type ids.
 * Device-list successes go to getMessageListSuccess with MessageListResponse data, and system-list
 * successes go to the overload that takes SystemMessageListResponse data. Transport errors on
 * either list go to getMessageListFail.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MessageListPresenterImpl implements MessageListPresenterControl.MessageListPresenter {

    private static final String TAG = "MessageListPresenterImpl";
    /**
     * Receives every result. When it is also a LifecycleOwner, it bounds the requests as well.
     */
    private MessageListPresenterControl.MessageListView mMessageListView;

    public MessageListPresenterImpl(MessageListPresenterControl.MessageListView sMessageListView) {
        this.mMessageListView = sMessageListView;
    }

    private LifecycleOwner getOwner() {
        if (mMessageListView instanceof LifecycleOwner) {
            return (LifecycleOwner) mMessageListView;
        }
        return null;
    }

    /**
     * A null key requests the first page, and the size is fixed at 10. For example, the first page
     * plus three load-mores cover up to 40 items.
     */
    private PageRequestInfo getPageRequestInfo(String sNextStartRowKey) {
        PageRequestInfo pageRequestInfo = new PageRequestInfo();
        pageRequestInfo.setNextStartRowKey(sNextStartRowKey);
        pageRequestInfo.setSize(10);
        return pageRequestInfo;
    }

    /**
     * Forwards the type list only when the response, its data and the list are all non-null.
     * Errors and incomplete responses produce no callback at all.
     */
    @Override
    public void getSystemMessageTypeList() {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        CloudApiV5 messageListApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), messageListApi.getSystemMessageTypeList(body), new DefaultRequestListener<SystemTypeListResp>() {
            @Override
            public void onSuccess(SystemTypeListResp systemMessageTypeList) {
                if (systemMessageTypeList != null && systemMessageTypeList.getData() != null&&systemMessageTypeList.getData().getSystemMessageTypeList()!=null) {
                    mMessageListView.getSystemMessageTypeListSuccess(systemMessageTypeList.getData().getSystemMessageTypeList());
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {

            }
        });
    }

    /**
     * Uses BusinessRequestListener so that server business errors are handled apart from transport
     * errors.
     */
    @Override
    public void requestMessageList(String sNextStartRowKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("page", getPageRequestInfo(sNextStartRowKey));
        CloudApiV5 messageListApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), messageListApi.queryMessageDeviceList(body), new BusinessRequestListener<MessageListResponse>() {
            @Override
            public void onSuccess(MessageListResponse messageListResponse) {
                // Null data is forwarded as it is, and the view decides how to show it.
                mMessageListView.getMessageListSuccess(messageListResponse.getData());
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                // The base listener handles the error first; the view is then told the list failed
                // so it can stop its spinners.
                super.onError(errorCode, errorMsg);
                if (mMessageListView != null)
                    mMessageListView.getMessageListFail();
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                // Business errors pass only the code to judgeToken; getMessageListFail is not
                // called for them.
                mMessageListView.judgeToken(errorCode);
            }

        });
    }

    /**
     * Uses the same paging as requestMessageList and also sends the given supTypes as supTypeList.
     */
    @Override
    public void requestSystemMessageList(String sNextStartRowKey, List<Integer> supTypes) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("page", getPageRequestInfo(sNextStartRowKey));
        map.put("supTypeList", supTypes);
        CloudApiV5 messageListApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), messageListApi.querySysMessageDeviceList(body), new DefaultRequestListener<SystemMessageListResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                if (mMessageListView != null)
                    mMessageListView.getMessageListFail();
            }

            @Override
            public void onSuccess(SystemMessageListResponse messageListResponse) {
                // Logs the response's hasUnread flag, then forwards the data to the system-list
                // overload, which MessageActivity leaves empty.
                LogUtils.e("系统消息数据结果请求回调 : " + messageListResponse.getData().isHasUnread());
                mMessageListView.getMessageListSuccess(messageListResponse.getData());
            }

        });
    }
}
