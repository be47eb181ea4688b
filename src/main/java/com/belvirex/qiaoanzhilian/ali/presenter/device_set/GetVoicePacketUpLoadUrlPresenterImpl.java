/*
 * Requests an upload URL for a voice packet, sending the device's V3 header and the trigger value,
 * and passes the full response or the error code to the view. The result is not stored here; the
 * view receives it and decides what to do with it. The request is tied to the view's lifecycle
 * when the view implements LifecycleOwner.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_dm.view.GetVoicePacketUploadUrlView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.VoicePacketUploadUrlResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class GetVoicePacketUpLoadUrlPresenterImpl implements GetVoicePacketUpLoadUrlPresenter {
    private final static String TAG = "GetVoicePacketUpLoadUrlPresenterImpl";

    /**
     * Callback target for this single request; assigned only in the constructor.
     */
    private GetVoicePacketUploadUrlView getVoicePacketUploadUrlView;

    public GetVoicePacketUpLoadUrlPresenterImpl(GetVoicePacketUploadUrlView getVoicePacketUploadUrlView) {
        this.getVoicePacketUploadUrlView = getVoicePacketUploadUrlView;
    }

    private LifecycleOwner getOwner() {
        if (getVoicePacketUploadUrlView instanceof LifecycleOwner) {
            return (LifecycleOwner) getVoicePacketUploadUrlView;
        }
        return null;
    }

    @Override
    public void getVoicePacketUpLoadUrl(final String device_id, String trigger) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        params.put("trigger", trigger);
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), cloudApiV3.getVoicePacketUploadUrl(requestBody), new DefaultRequestListener<VoicePacketUploadUrlResponse>() {
            @Override
            public void onSuccess(VoicePacketUploadUrlResponse voicePacketUploadUrlResponse) {
                getVoicePacketUploadUrlView.getVoicePacketUpLoadUrlSuccess(voicePacketUploadUrlResponse);
            }

            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                super.onError(errCode, msg);
                // The code is logged at info level under TAG before being forwarded; msg is not
                // logged here.
                LogUtils.i(TAG, "getVoicePacketUpLoadUrl onNext error_code=" + errCode);
                getVoicePacketUploadUrlView.getVoicePacketUpLoadUrlFail(errCode);
            }
        });
    }
}
