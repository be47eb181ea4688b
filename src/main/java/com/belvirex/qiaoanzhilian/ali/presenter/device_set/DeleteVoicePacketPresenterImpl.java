/*
 * Deletes one voice packet on the cloud by posting the device's V3 header and the packet id, then
 * tells the view either which device and packet were removed or which error code came back. The
 * request is tied to the view's lifecycle when the view implements LifecycleOwner.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_dm.view.DeleteVoicePacketView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class DeleteVoicePacketPresenterImpl implements DeleteVoicePacketPresenter {
    private static final String TAG = "DeleteVoicePacketPresenterImpl";
    /**
     * Target of both callbacks; assigned only in the constructor.
     */
    private DeleteVoicePacketView deleteVoicePacketView;

    public DeleteVoicePacketPresenterImpl(DeleteVoicePacketView deleteVoicePacketView) {
        this.deleteVoicePacketView = deleteVoicePacketView;
    }

    /**
     * Gives the view as LifecycleOwner if it is one, otherwise null, for RxRequestUtils.request.
     */
    private LifecycleOwner getOwner() {
        if (deleteVoicePacketView instanceof LifecycleOwner) {
            return (LifecycleOwner) deleteVoicePacketView;
        }
        return null;
    }

    @Override
    public void deleteVoicePacket(final String device_id, final String voice_packet_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        params.put("voice_packet_id", voice_packet_id);
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), cloudApiV3.deleteVoicePacket(requestBody), new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> baseResponseV3) {
                // The response body is not read; reaching onSuccess alone is reported as a
                // completed delete.
                deleteVoicePacketView.deleteVoicePacketSuccess(device_id, voice_packet_id);
            }

            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                // After the base handler, the code is logged at info level under TAG and
                // forwarded; the message text is not given to the view.
                super.onError(errCode, msg);
                LogUtils.i(TAG, "deleteVoicePacket onNext error_code=" + errCode);
                deleteVoicePacketView.deleteVoicePacketFail(errCode);
            }
        });
    }
}
