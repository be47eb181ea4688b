/*
 * Sends a device's new alias to the server and reports the outcome through
 * NicknameChangedCallback. The request body is a map of the device's V3 header and the new name,
 * sent with RxRequestUtils, whose listener calls onSuccess, or onFailed with the server's error
 * code.
 */
package com.belvirex.biz_dm.nick_name;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves a device's new name (its alias) on the server (/v3/am/modify_device_alias_name).
 */
public class NicknameChangedPresenterImpl implements NicknameChangedPresenter {

    @Override
    public void notifyNicknameChanged(String deviceId, String name, NicknameChangedCallback callback) {
        // The map nests the V3 header built for this device under "header" beside the new name,
        // and createRequestBody turns it into the body of modifyDeviceNickname.
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("device_alias_name", name);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(null, api.modifyDeviceNickname(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // With a null callback the request is still sent, but its outcome goes nowhere.
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The outcome: saved, or the server's error code. */
    public interface NicknameChangedCallback {
        void onSuccess();

        void onFailed(String error_code);
    }
}
