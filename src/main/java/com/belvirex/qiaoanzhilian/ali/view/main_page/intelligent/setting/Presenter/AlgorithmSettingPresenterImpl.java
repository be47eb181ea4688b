/*
 * Builds and sends the algorithm-setting requests for one device and routes each outcome back to
 * the view given to the constructor. Every public method fills a map with a V3 header made from
 * the device id plus the call's own fields, turns it into a request body, and passes it with the
 * matching CloudApiV3 call to RxRequestUtils. The view goes in as the owner argument when it is a
 * LifecycleOwner, otherwise null. Results come back on listener callbacks: business error codes
 * usually go to judgeToken first, then results or failures go to view methods. The view is the
 * only shared state, and no method needs another to have run first.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInfoResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmRecommendResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.CheckUpgradeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.DeviceIsOnlineResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.ExtendValidityResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AlgorithmSettingPresenterImpl extends BasePresenter implements AlgorithmSettingPresenterControl.AlgorithmSettingPresenter {

    private String TAG = "IntelligentPresenterImpl";

    /**
     * Receives every callback from every request; it is set once in the constructor and used
     * without a null check, so it must be non-null.
     */
    private AlgorithmSettingPresenterControl.AlgorithmSettingView mAlgorithmSettingView;

    public AlgorithmSettingPresenterImpl(AlgorithmSettingPresenterControl.AlgorithmSettingView mAlgorithmSettingView) {
        this.mAlgorithmSettingView = mAlgorithmSettingView;
    }

    /**
     * Gives RxRequestUtils the view as owner only when the view implements LifecycleOwner; any
     * other view yields null for every request.
     */
    private LifecycleOwner getOwner() {
        if (mAlgorithmSettingView instanceof LifecycleOwner) {
            return (LifecycleOwner) mAlgorithmSettingView;
        }
        return null;
    }

    /**
     * 删除算法
     */
    @Override
    public void deleteIntelligent(String deviceId, String buz_no, String algorithmId, String version, int status) {
        // A raw Map lets one body hold the header object, strings and the int status together; the
        // keys are the field names sent to the server.
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(deviceId));
        requestBodyMap.put("buz_no", buz_no);
        requestBodyMap.put("algorithmId", algorithmId);
        requestBodyMap.put("version", version);
        requestBodyMap.put("status", status);
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        RxRequestUtils.request(getOwner(), mCloudApi.deleteIntelligent(requestBody), new BusinessRequestListener<NewBaseHeader>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                // Business errors and successes both end in getDeleteIntelligent with a code, so
                // the view tells outcomes apart by that code alone.
                mAlgorithmSettingView.judgeToken(errorCode);
                mAlgorithmSettingView.getDeleteIntelligent(errorCode);
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                // Success still forwards response.error_code rather than a fixed value, and it
                // also passes through judgeToken like an error code would.
                mAlgorithmSettingView.judgeToken(response.error_code);
                mAlgorithmSettingView.getDeleteIntelligent(response.error_code);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                // When the request itself fails, the view gets the literal code "404" through the
                // same callback, then an error message with no throwable.
                mAlgorithmSettingView.getDeleteIntelligent("404");
                mAlgorithmSettingView.showErrMessage(null);
            }
        });
    }


    @Override
    public void requestDeviceOnline(String did) {
        // Only the header is sent; the device id travels inside it.
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        RxRequestUtils.request(getOwner(), mCloudApi.requestDeviceOnline(requestBody), new BusinessRequestListener<DeviceIsOnlineResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                mAlgorithmSettingView.judgeToken(errorCode);
                // Only the business-error path calls getDeviceIsOnlineFail; the request-failure
                // path below shows an error message and sends no fail callback.
                mAlgorithmSettingView.getDeviceIsOnlineFail();
            }

            @Override
            public void onSuccess(DeviceIsOnlineResponse response) {
                mAlgorithmSettingView.getDeviceIsOnlineSuccess(response);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                mAlgorithmSettingView.showErrMessage(null);
            }
        });
    }

    /**
     * 续订套餐
     */
    @Override
    public void requestExtendValidity(String did, int algorithm_id, String buz_sn) {
        Map requestBodyMap = new HashMap();
        // algorithm_id goes in as an int and buz_sn as a string, the same pair
        // requestIntelligentSettingInfo sends.
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        requestBodyMap.put("algorithm_id", algorithm_id);
        requestBodyMap.put("buz_sn", buz_sn);
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        RxRequestUtils.request(getOwner(), mCloudApi.requestExtendValidity(requestBody), new BusinessRequestListener<ExtendValidityResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                // A business error here only runs judgeToken; the view gets no result or failure
                // callback for this request.
                mAlgorithmSettingView.judgeToken(errorCode);
            }

            @Override
            public void onSuccess(ExtendValidityResponse response) {
                mAlgorithmSettingView.getRequestExtendValidity(response);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                mAlgorithmSettingView.showErrMessage(null);
            }
        });
    }


    @Override
    public void requestInstallIntelligent(String did) {
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        // Uses DefaultRequestListener, whose onError carries a Throwable, so every error runs
        // judgeToken and hands the throwable to showErrMessage.
        RxRequestUtils.request(getOwner(), mCloudApi.queryDeviceAiProduct(requestBody), new DefaultRequestListener<AlgorithmInstallResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
                super.onError(errorCode, errorMessage, throwable);
                mAlgorithmSettingView.judgeToken(errorCode);
                mAlgorithmSettingView.showErrMessage(throwable);
            }

            @Override
            public void onSuccess(AlgorithmInstallResponse response) {
                mAlgorithmSettingView.getInstallIntelligentSuccess(response);
            }
        });
    }



    /**
     * 算法 V3 接口 查询算法设置信息
     */
    @Override
    public void requestIntelligentSettingInfo(String did, int algorithm_id, String buz_sn) {
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        requestBodyMap.put("algorithm_id", algorithm_id);
        requestBodyMap.put("buz_sn", buz_sn);
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        RxRequestUtils.request(getOwner(), mCloudApi.requestIntelligentSettingInfo(requestBody), new BusinessRequestListener<AlgorithmInfoResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMessage) {
                mAlgorithmSettingView.judgeToken(errorCode);
                // errorMessage is forwarded as received and may be null.
                mAlgorithmSettingView.getIntelligentSettingInfoFail(errorMessage);
            }

            @Override
            public void onSuccess(AlgorithmInfoResponse response) {
                mAlgorithmSettingView.getIntelligentSettingInfoSuccess(response);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                mAlgorithmSettingView.showErrMessage(null);
            }
        });
    }

    /**
     *   推荐算法
     */
    @Override
    public void requestRecommendIntelligent(String did) {
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        // With DefaultRequestListener there is one error path: it runs judgeToken and then tells
        // the view the recommend list failed.
        RxRequestUtils.request(getOwner(), mCloudApi.requestRecommendIntelligent(requestBody), new DefaultRequestListener<AlgorithmRecommendResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                mAlgorithmSettingView.judgeToken(errorCode);
                mAlgorithmSettingView.getRecommendIntelligentFail();
            }

            @Override
            public void onSuccess(AlgorithmRecommendResponse response) {
                mAlgorithmSettingView.getRecommendIntelligentSuccess(response);
            }
        });
    }


    @Override
    public void requestUpgradeIntelligent(String did, int algorithm_id) {
        Map requestBodyMap = new HashMap();
        requestBodyMap.put("header", HeaderHelper.getV3Header3(did));
        requestBodyMap.put("algorithm_id", algorithm_id);
        CloudApiV3 mCloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(requestBodyMap);
        RxRequestUtils.request(getOwner(), mCloudApi.requestUpgradeIntelligent(requestBody), new DefaultRequestListener<CheckUpgradeIntelligentResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                super.onError(errorCode, errorMessage);
                // On error only judgeToken runs, so the view receives nothing unless the upgrade
                // check succeeds.
                mAlgorithmSettingView.judgeToken(errorCode);
            }

            @Override
            public void onSuccess(CheckUpgradeIntelligentResponse response) {
                mAlgorithmSettingView.getUpgradeIntelligentSuccess(response);
            }
        });
    }


}
