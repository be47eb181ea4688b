/*
 * Binds or unbinds a cloud service code on a device for the signed-in account and turns the
 * server's answer into callback events. The request carries the account's user id, phone and token
 * with the service code, device id and bound status, and it is logged without the token. Success
 * picks a bind or unbind message by the bound status, an error code of 430 means a token problem,
 * and any other error becomes a display message.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;

import java.util.HashMap;
import java.util.Map;

public class ProbationModelImpl implements ProbationModel {

    private static final String TAG = "aaa";

    @Override
    public void onBindDevice(String device_id, final String serviceCode, final String bound_status, final OnBindResultCallback onBindResultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", AccountManager.getUserId());
        params.put("phone", AccountManager.getPhone());
        params.put("token", AccountManager.getToken());
        params.put("service_code", serviceCode);
        params.put("device_id", device_id);
        params.put("bound_status", bound_status);
        // keep the token out of the log
        Map<String, Object> logParams = new HashMap<>(params);
        logParams.remove("token");
        LogUtils.i(TAG, new Gson().toJson(logParams));
        // The lifecycle owner stays null unless the callback itself implements LifecycleOwner.
        LifecycleOwner lifecycleOwner = null;
        if (onBindResultCallback instanceof LifecycleOwner)
            lifecycleOwner = (LifecycleOwner) onBindResultCallback;
        RxRequestUtils.request(lifecycleOwner, RequestUtils.createMainApi(CloudApiV2.class).serviceBound(params), new DefaultRequestListener<BaseHeader>() {
            @Override
            public void onSuccess(BaseHeader baseHeader) {
                // The comparison is exact and null-safe, so only the string "true" gives the bind
                // message; null, "false" or "TRUE" all give the unbind message.
                if ("true".equals(bound_status)) {
                    onBindResultCallback.onBindSuccess(BasicApplication.getAppContext().getString(R.string.bind_success));
                } else {
                    onBindResultCallback.onBindSuccess(BasicApplication.getAppContext().getString(R.string.unbind_success));
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String errMsg) {
                // The listener's default error handling runs before the callback is told.
                super.onError(code, errMsg);
                // A 430 code is routed to onTokenError instead of a message; for example, "500"
                // goes to onBindResultOther with text looked up from the code.
                if ("430".equalsIgnoreCase(code)) {
                    onBindResultCallback.onTokenError();
                } else {
                    onBindResultCallback.onBindResultOther(HttpResultUtil.requestSuccessShow(code, ""));
                }
            }
        });
    }
}
