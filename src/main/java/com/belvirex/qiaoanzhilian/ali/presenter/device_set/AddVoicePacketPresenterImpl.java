/*
 * Sends a request to create a voice packet on the cloud, and separately uploads a local file to a
 * given URL, reporting each outcome to the view passed into the constructor. Both methods tie
 * their asynchronous work to the view when it implements LifecycleOwner, and pass null as owner
 * otherwise. Neither method starts the other, so the caller decides when to create the packet and
 * when to upload its file.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_dm.view.AddVoicePacketView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.UploadUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.http.listener.DefaultUploadListener;
import com.raldatro.lib_common_data.bean.v3.AddVoicePacketResponse;

import java.util.HashMap;
import java.util.Map;

public class AddVoicePacketPresenterImpl implements AddVoicePacketPresenter {
    private static final String TAG = "AddVoicePacketPresenterImpl";

    /**
     * Receives every success and failure callback from both methods; it is assigned only in the
     * constructor.
     */
    private AddVoicePacketView addVoicePacketView;

    public AddVoicePacketPresenterImpl(AddVoicePacketView addVoicePacketView) {
        this.addVoicePacketView = addVoicePacketView;
    }

    /**
     * Returns the view cast to LifecycleOwner when it implements that interface, else null; the
     * result is the first argument to both the request helper and the upload helper.
     */
    private LifecycleOwner getOwner() {
        if (addVoicePacketView instanceof LifecycleOwner) {
            return (LifecycleOwner) addVoicePacketView;
        }
        return null;
    }

    @Override
    public void addVoicePacket(String device_id, String name, String trigger, String alias) {
        // The body holds the V3 header built from the device id, plus name, trigger, alias and the
        // current language taken from CommonUtil.getLanguge().
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        params.put("name", name);
        params.put("trigger", trigger);
        params.put("alias", alias);
        params.put("lang", CommonUtil.getLanguge());
            // Bound to the view's lifecycle owner, like the upload below.
            RxRequestUtils.request(getOwner(),
                    RequestUtils.createMainApi(CloudApiV3.class).addVoicePacket(RequestUtils.createRequestBody(params)),
                    new DefaultRequestListener<AddVoicePacketResponse>() {
                        @Override
                        public void onSuccess(AddVoicePacketResponse addVoicePacketResponse) {
                            addVoicePacketView.addVoicePacketSuccess(addVoicePacketResponse);
                        }

                        @Override
                        public void onError(@NonNull String errCode, @Nullable String msg) {
                            // The base listener's onError runs first; only the error code then
                            // reaches the view, and msg is dropped.
                            super.onError(errCode, msg);
                            addVoicePacketView.addVoicePacketFail(errCode);
                        }
                    }
            );

    }

    @Override
    public void uploadFile(String upLoadUrl, String filePath) {
        // Upload success and failure map to argument-less view callbacks; the Throwable given to
        // onError is not passed on.
        UploadUtils.uploadFile(getOwner(), upLoadUrl, filePath, new DefaultUploadListener() {
            @Override
            public void onSuccess() {
                addVoicePacketView.upLoadFileSuccess();
            }

            @Override
            public void onError(@Nullable Throwable t) {
                addVoicePacketView.upLoadFileFail();
            }
        });
    }
}
