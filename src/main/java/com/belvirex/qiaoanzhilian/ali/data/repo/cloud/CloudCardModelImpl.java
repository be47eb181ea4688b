/*
 * Checks a cloud service code by sending it together with the signed-in account's user id, phone
 * and token from AccountManager. The result goes back through three callback paths: the card data
 * on success, a token-error signal for code "430", or a display string for any other error code.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.cloud_storage.CloudCardModel;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.cloud.CloudCardData;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtil;

import java.util.HashMap;
import java.util.Map;

public class CloudCardModelImpl implements CloudCardModel {

    private static final String TAG = "aaa";

    /**
     * 校验服务码
     */
    @Override
    public void onVerificationCard(Context context, String service_code, final OnVerificationCallback onVerificationCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", AccountManager.getUserId());
        map.put("phone", AccountManager.getPhone());
        map.put("token", AccountManager.getToken());
        map.put("service_code", service_code);

        // The callback is passed as the request's LifecycleOwner only when it implements that
        // interface; otherwise null is passed.
        RxRequestUtils.request(
                onVerificationCallback instanceof LifecycleOwner ? ((LifecycleOwner) onVerificationCallback) : null,
                RequestUtils.createMainApi(CloudApiV2.class).serviceCode(map),
                new DefaultRequestListener<CloudCardData>() {
                    @Override
                    public void onSuccess(CloudCardData data) {
                        onVerificationCallback.onSuccess(data);
                    }

                    @Override
                    public void onError(@NonNull String error_code, @Nullable String message) {
                        super.onError(error_code, message);
                        // Code "430" is reported as a token error. Every other code is turned into
                        // a display string by HttpResultUtil.requestSuccessShow with an empty
                        // default, after the base listener's own onError has run.
                        if ("430".equals(error_code)) {
                            onVerificationCallback.onTokenError();
                        }else{
                            onVerificationCallback.onResultString(HttpResultUtil.requestSuccessShow(error_code, ""));
                        }
                    }
                });
    }
}
