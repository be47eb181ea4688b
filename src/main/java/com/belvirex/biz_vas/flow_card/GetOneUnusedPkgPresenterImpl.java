/*
 * Wraps the requests a device screen makes to offer the user an idle package and then bind it.
 * getOneUnusedPkg finds the offer. Of the bind methods, useFlowPkg takes a data package id and the
 * other three take a subscription id. The class holds no state: each method builds a fresh API
 * client and request body, passes a null lifecycle owner, and reports only to the callback it is
 * given. Because GetOneUnusedPkgCallBack also inherits the data-card view and the bind-result
 * callback, one object can collect every outcome.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.FlowCardApi;
import com.belvirex.biz_vas.R;
import com.belvirex.biz_vas.VasApiV2;
import com.belvirex.biz_vas.cloud_storage.ProbationModel;
import com.belvirex.common.bean.v2.pay.VasOpenRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV2;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.GetOneUnusedPkgResponse;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers a device an idle package the user holds (a data package or a value-added one) and binds the
 * one the user takes: a data package, a data-card package, an Ali cloud-storage package, or any other
 * value-added package by opening it.
 */
public class GetOneUnusedPkgPresenterImpl {

    /** Asks for one unused package fitting the device and its SIM card. */
    public void getOneUnusedPkg(String deviceId, String iccid, GetOneUnusedPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("iccid", iccid);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        // Network and server errors both end in getOneUnusedPkgFail with no code, the same as an
        // empty answer, so the callback cannot tell these cases apart.
        RxRequestUtils.request(null, api.getOneUnusedPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<GetOneUnusedPkgResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                callBack.getOneUnusedPkgFail();
            }

            @Override
            public void onSuccess(GetOneUnusedPkgResponse response) {
                GetOneUnusedPkgResponse.Data data = response == null ? null : response.getData();
                // Success needs a data part holding at least one of the two package infos. For
                // example, data with fc_user_pkg_info null and vas_pkg_info set is passed on,
                // while data with both null counts as a failure.
                if (data == null || (data.getFc_user_pkg_info() == null && data.getVas_pkg_info() == null)) {
                    callBack.getOneUnusedPkgFail();
                } else {
                    // Both infos are passed as they are, so the callback must check which one is
                    // non-null.
                    callBack.getOneUnusedPkgSuccess(data.getFc_user_pkg_info(), data.getVas_pkg_info(), data.getPkg_tag());
                }
            }
        });
    }

    /** Binds a data package (by its package id) to the device. */
    public void useFlowPkg(String deviceId, String pkgId, GetOneUnusedPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("pkg_id", pkgId);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        // Same endpoint and body as MyFlowPkgPresenterImpl.useFlowPkg; only the callback type
        // differs.
        RxRequestUtils.request(null, api.useFlowPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // Only the text derived from the code reaches the callback; the code itself is
                // dropped here, unlike useFlowCardPkg, which passes both.
                callBack.useFlowPkgFail(HttpResultUtilV3.requestSuccessShow(code, ""));
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                callBack.useFlowPkgSuccess();
            }
        });
    }

    /** Binds a data-card value-added package (by its subscription) to the device. */
    public void useFlowCardPkg(String deviceId, String subscribeId, GetOneUnusedPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("subscribe_id", subscribeId);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        RxRequestUtils.request(null, api.useFlowCardPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // Reports through the FlowCardSecretPkgUseView methods the callback inherits, so a
                // screen that already implements that view can take these results.
                callBack.flowCardSecretPkgUseFail(code, HttpResultUtilV3.requestSuccessShow(code, ""));
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                callBack.flowCardSecretPkgUseSuccess();
            }
        });
    }

    /** Enables an Ali cloud-storage package (by its subscription) on the device. */
    public void aliCloudStoragePkgEnable(String deviceId, String subscribeId, GetOneUnusedPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("subscribe_id", subscribeId);
        // This request goes to CloudApiV3 rather than FlowCardApi, still with a V3 header.
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RxRequestUtils.request(null, api.aliCloudStorageEnable(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                callBack.aliCloudStoragePkgEnableFail(HttpResultUtilV3.requestSuccessShow(code, ""));
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                callBack.aliCloudStoragePkgEnableSuccess();
            }
        });
    }

    /**
     * Opens a value-added package (by its subscription) on the device; isLvcsMove: the package may move
     * from another device ("Y"/"N" to the server). An empty subscription gives no call; the callback hears onBindFailed.
     */
    public void vasOpenV2(String deviceId, String subscribeId, boolean isLvcsMove, GetOneUnusedPkgCallBack callBack) {
        // Checked before any request, so an empty id never reaches the server; the failure is
        // reported on the caller's thread before this method returns.
        if (subscribeId == null || subscribeId.isEmpty()) {
            callBack.onBindFailed();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The V2 value-added API takes a V2 header, not the V3 one the other methods use.
        map.put("header", HeaderHelper.getV2Header(deviceId));
        map.put("subscribe_id", subscribeId);
        map.put("is_lvcs_move", isLvcsMove ? "Y" : "N");
        VasApiV2 api = RequestUtils.createMainApi(VasApiV2.class);
        RxRequestUtils.request(null, api.vasOpen(RequestUtils.createRequestBody(map)), new BusinessRequestListener<BaseResponseV2<VasOpenRespone>>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                // E_000_003 is routed to onTokenError. Every other business code goes to
                // onBindResultOther, with the text HttpResultUtilV2 derives from it (V2, matching
                // the V2 endpoint).
                if ("E_000_003".equals(errorCode)) {
                    callBack.onTokenError();
                } else {
                    callBack.onBindResultOther(HttpResultUtilV2.requestSuccessShow(errorCode, ""));
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // Failures the listener does not class as business errors reach onBindFailed with
                // neither code nor message, the same outcome as an empty subscription id.
                callBack.onBindFailed();
            }

            @Override
            public void onSuccess(BaseResponseV2<VasOpenRespone> response) {
                // The argument is the localized bind_success text from the application context;
                // the VasOpenRespone in the answer is not read.
                callBack.onBindSuccess(BasicApplication.getAppContext().getString(R.string.bind_success));
            }
        });
    }

    /** The outcomes of the offer and of each way of binding. */
    public interface GetOneUnusedPkgCallBack extends ProbationModel.OnBindResultCallback, FlowCardSecretPkgUseView {
        /** fcUserPkgInfo or vasPkgInfo is the package offered (the other is null); pkgTag its tag. */
        void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo vasPkgInfo, String pkgTag);

        /**
         * Reported both for request errors and for an answer that carries no package.
         */
        void getOneUnusedPkgFail();

        void useFlowPkgSuccess();

        /**
         * error_msg is the text HttpResultUtilV3 derives from the server's code.
         */
        void useFlowPkgFail(String error_msg);

        void aliCloudStoragePkgEnableSuccess();

        /**
         * error_msg is the text HttpResultUtilV3 derives from the server's code.
         */
        void aliCloudStoragePkgEnableFail(String error_msg);
    }

    /** A callback that ignores every outcome; override those wanted. */
    public static class SimpleGetOneUnusedPkgCallBack implements GetOneUnusedPkgCallBack {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo vasPkgInfo, String pkgTag) {
        }

        @Override
        public void getOneUnusedPkgFail() {
        }

        @Override
        public void useFlowPkgSuccess() {
        }

        @Override
        public void useFlowPkgFail(String error_msg) {
        }

        @Override
        public void aliCloudStoragePkgEnableSuccess() {
        }

        @Override
        public void aliCloudStoragePkgEnableFail(String error_msg) {
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {
        }

        @Override
        public void flowCardSecretPkgUseFail(String error_code, String error_msg) {
        }

        /**
         * From vasOpenV2 this receives the bind_success display text.
         */
        @Override
        public void onBindSuccess(String subscribeId) {
        }

        @Override
        public void onBindFailed() {
        }

        @Override
        public void onTokenError() {
        }

        @Override
        public void onBindResultOther(String subscribeId) {
        }
    }
}
