/*
 * Opens a cloud value-added service for a device by posting a subscription id to the server and
 * reporting the outcome through a caller-supplied callback. One shared instance is handed out
 * through getInstance. Both vasOpen and vasOpenV2 follow the same path: they reject an empty
 * subscription id locally, build a map holding a V2 token header and the id, and turn it into a
 * request body. They then send it through CloudApiV2.vasOpen and map business errors, transport
 * errors and success onto callback methods. vasOpenV2 also sends an is_lvcs_move flag and treats a
 * token error code separately.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.vas_open;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.common.bean.v2.pay.VasOpenRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.HttpResultUtilV2;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class VasOpenModelImpl implements IVasOpenModel {
    private static final String TAG = "aaa";

    /**
     * Returns the instance held by InnerModel, which the JVM creates the first time that holder
     * class is initialised.
     */
    public static VasOpenModelImpl getInstance() {
        return InnerModel.sInstance;
    }

    private VasOpenModelImpl() {
    }

    public static class InnerModel {
        public static VasOpenModelImpl sInstance = new VasOpenModelImpl();

        private InnerModel() {
        }
    }

    @Override
    public void vasOpen(final String deviceId, final String subscribeId, final OnVasOpenListener listener) {
        LogUtils.d(TAG, "vasOpen, subscribeId = " + subscribeId + ", deviceId = " + deviceId);
        if(TextUtils.isEmpty(subscribeId)) {
            listener.onSubscribeIdError();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        // The header is built for deviceId with token auth mode, so each request carries that
        // device's identity.
        paramMap.put("header", HeaderHelper.getV2Header(deviceId, AuthMode.TOKEN.getValue()));
        paramMap.put("subscribe_id", subscribeId);
        LogUtils.i(new Gson().toJson(paramMap));
        CloudApiV2 serviceApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(paramMap);
        LifecycleOwner lifecycleOwner = null;
        // If the listener is also a LifecycleOwner it is passed to RxRequestUtils.request;
        // otherwise null is passed.
        if (listener instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) listener;
        }
        RxRequestUtils.request(lifecycleOwner, serviceApi.vasOpen(requestBody), new BusinessRequestListener<BaseResponseV2<VasOpenRespone>>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                listener.onOpenFailureResult(HttpResultUtil.requestSuccessShow(errorCode, ""));
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                // The base handling runs before the listener is told that opening failed.
                super.onError(errorCode, errorMsg);
                listener.onOpenFailure();
            }

            @Override
            public void onSuccess(BaseResponseV2<VasOpenRespone> cloudVasOpenData) {
                listener.onSuccess();
            }
        });
    }

    /**
     * Variant that reports through a ProbationModel bind callback instead of OnVasOpenListener.
     */
    public void vasOpenV2(String deviceId, String subscribeId,boolean is_lvcs_move, ProbationModel.OnBindResultCallback onBindResultCallback) {
        LogUtils.i(TAG, "vasOpen, subscribeId = " + subscribeId + ", deviceId = " + deviceId);
        // An empty subscribeId never reaches the server; the callback gets onBindFailed instead.
        if(TextUtils.isEmpty(subscribeId)) {
            onBindResultCallback.onBindFailed();
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("header", HeaderHelper.getV2Header(deviceId, AuthMode.TOKEN.getValue()));
        paramMap.put("subscribe_id", subscribeId);
        // The boolean is sent as the string "Y" or "N" rather than as a JSON boolean.
        if(is_lvcs_move){
            paramMap.put("is_lvcs_move", "Y");
        }else {
            paramMap.put("is_lvcs_move", "N");
        }
        LogUtils.i(TAG,new Gson().toJson(paramMap));
        CloudApiV2 serviceApi = RequestUtils.createMainApi(CloudApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(paramMap);
        LifecycleOwner lifecycleOwner = null;
        if (onBindResultCallback instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) onBindResultCallback;
        }
        RxRequestUtils.request(lifecycleOwner, serviceApi.vasOpen(requestBody), new BusinessRequestListener<BaseResponseV2<VasOpenRespone>>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                // E_000_003 goes to onTokenError and stops there; every other business code is
                // mapped through HttpResultUtilV2 and passed to onBindResultOther.
                if("E_000_003".equals(errorCode)){
                    onBindResultCallback.onTokenError();
                    return;
                }
                onBindResultCallback.onBindResultOther(HttpResultUtilV2.requestSuccessShow(errorCode,""));
            }
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                // Transport-level failures run the base handling first, then reach onBindFailed,
                // the same callback used for an empty subscribeId.
                super.onError(errorCode, errorMsg);
                onBindResultCallback.onBindFailed();
            }
            @Override
            public void onSuccess(BaseResponseV2<VasOpenRespone> cloudVasOpenData) {
                // On success the callback receives the localized bind-success string, and the
                // response body is ignored.
                onBindResultCallback.onBindSuccess(BasicApplication.getAppContext().getString(R.string.bind_success));
            }
        });
    }
}
