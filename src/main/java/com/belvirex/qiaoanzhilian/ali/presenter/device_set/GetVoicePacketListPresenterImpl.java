/*
 * Fetches the list of voice packets for a device, sending its V3 header, the current language, the
 * model and a version number, and hands the typed response or the error code to the view. Nothing
 * is cached here, so each call to getVoicePacket issues a new request.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_dm.view.GetVoicePacketListView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.VoicePacketListResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class GetVoicePacketListPresenterImpl implements GetVoicePacketListPresenter {
    private final static String TAG = "GetVoicePacketListPresenterImpl";

    /**
     * Receives the list result or the failure code; assigned only in the constructor.
     */
    private GetVoicePacketListView getVoicePacketListView;

    public GetVoicePacketListPresenterImpl(GetVoicePacketListView getVoicePacketListView) {
        this.getVoicePacketListView = getVoicePacketListView;
    }

    /**
     * The view doubles as lifecycle owner when it implements LifecycleOwner; otherwise null is
     * passed.
     */
    private LifecycleOwner getOwner() {
        if (getVoicePacketListView instanceof LifecycleOwner) {
            return (LifecycleOwner) getVoicePacketListView;
        }
        return null;
    }

    @Override
    public void getVoicePacket(String device_id, String device_model, int device_version) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        params.put("lang", CommonUtil.getLanguge());
        params.put("device_model", device_model);
        params.put("version", device_version);
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(getOwner(), cloudApiV3.getVoicePacketList(requestBody), new DefaultRequestListener<VoicePacketListResponse>() {
            @Override
            public void onSuccess(VoicePacketListResponse voicePacketListResponse) {
                // The whole response object is passed unchanged; picking items out of it is left
                // to the view.
                getVoicePacketListView.getVoicePacketListSuccess(voicePacketListResponse);
            }

            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                // Only the error code reaches the view; msg is handled solely by the base
                // listener.
                super.onError(errCode, msg);
                getVoicePacketListView.getVoicePacketListFail(errCode);
            }
        });
    }
}
