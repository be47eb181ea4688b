/*
 * Presenter for a device's be-shared push notice setting: one call turns it on or off, the other
 * reads its current state. Each call reports its outcome to the TheShareMessageView given at
 * construction. Both build a map with a device-scoped header from getV3Header3(deviceSn) and send
 * it through the V2 cloud API, passing the view as lifecycle owner when it is one.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.bean.v2.QueryBeSharePushNoticeRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class TheShareMessagePresenter {

    private static final String TAG = TheShareMessagePresenter.class.getSimpleName();

    /**
     * Every callback calls this view directly, with no null check, so it has to be set whenever a
     * response or error comes back.
     */
    public TheShareMessageView mTheShareMessageView;

    public TheShareMessagePresenter(TheShareMessageView mTheShareMessageView) {
        this.mTheShareMessageView = mTheShareMessageView;
    }

    /**
     * Returns null when the view isn't a LifecycleOwner, and that null is what each request then
     * receives as its owner.
     */
    private LifecycleOwner getOwner() {
        return mTheShareMessageView instanceof LifecycleOwner ? (LifecycleOwner) mTheShareMessageView : null;
    }

    /**
     * 开启或关闭被分享推送
     **/
    public void beSharePushNotice(String deviceSn, int isOpen) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header3(deviceSn));
        // isOpen is sent as an int under "open". The view learns only whether the call succeeded
        // or failed, not the resulting state.
        dataMap.put("open", isOpen);
        CloudApiV2 cloudApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);
        RxRequestUtils.request(getOwner(), cloudApi.beSharePushNotice(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onSuccess(NewBaseHeader newBaseHeader) {
                mTheShareMessageView.beSharePushNoticeSuccess();
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                mTheShareMessageView.beSharePushNoticeFail();
            }
        });
    }

    /**
     * 查询被分享推送状态
     **/
    public void queryBeSharePushNotice(String deviceSn) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header3(deviceSn));

        CloudApiV2 cloudApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request(getOwner(), cloudApi.queryBeSharePushNotice(requestBody), new DefaultRequestListener<QueryBeSharePushNoticeRespone>() {
            @Override
            public void onSuccess(QueryBeSharePushNoticeRespone queryBeSharePushNoticeRespone) {
                // isData() gives the current state as a boolean. Any error calls
                // queryBeSharePushNoticeFail and passes no state.
                mTheShareMessageView.queryBeSharePushNoticeSucess(queryBeSharePushNoticeRespone.isData());
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                mTheShareMessageView.queryBeSharePushNoticeFail();
            }
        });
    }
}
