/*
 * Claims a value-added-service package for one device by posting a V2 request header built from
 * the device id to the cloud API, then reports the outcome through the given callback. If the
 * callback also implements LifecycleOwner, it is passed as the request's lifecycle owner;
 * otherwise null is passed. Business errors show a toast and fail the callback, other errors run
 * the listener's default handling and then fail it, and success hands back the response body.
 */
package com.belvirex.qiaoanzhilian.ali.data.repo.cloud;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.cloud_storage.v2.NewCloudStorageSet;
import com.belvirex.biz_vas.cloud_storage.v2.bean.NewVasPkg;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV2;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class NewCloudStorageSetImpl implements NewCloudStorageSet {

    private static final String TAG = "NewCloudStorageSetImpl";

    @Override
    public void claimVasPackage(String deviceId, OnClaimVasPackageCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));
        CloudApiV2 api = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody body = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(((callback instanceof LifecycleOwner) ? ((LifecycleOwner) callback) : null), api.claimVasPkg(body), new BusinessRequestListener<BaseResponseV2<NewVasPkg>>() {
            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                // The toast text comes from the code alone: the server's msg is ignored and an
                // empty default is passed.
                ToastUtil.showToast(HttpResultUtilV2.requestSuccessShow(code, ""));
                callback.onFailed();
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // Default error handling runs first, so the callback is failed only after it
                // completes.
                super.onError(code, msg);
                callback.onFailed();
            }

            @Override
            public void onSuccess(BaseResponseV2<NewVasPkg> baseResponse) {
                // Only the body info reaches the caller; the rest of the response is dropped.
                callback.onSuccess(baseResponse.getBodyInfo());
            }
        });
    }
}
