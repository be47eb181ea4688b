/*
 * Each query sends a body that holds only the device's V2 header, through the main API, and passes
 * the answer to the view while one is attached. The status answer is also cached for
 * getTweCallInfo. detachView clears the view, so answers that arrive after it are dropped rather
 * than sent to a closed screen. The buy-page methods send no request: one hands off to the router,
 * the other builds a value-added service bundle for the page check.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.twecall;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for a device's TweCall package status and for an idle package, and tells the
 * view. A screen that is a LifecycleOwner ties the requests to its lifecycle.
 */
public class TweCallPresenterImpl implements TweCallPresenter {
    /**
     * Null after detachView; every callback checks it before reporting.
     */
    private TweCallView mView;
    /**
     * Replaced on each successful status answer, with null when the answer or its data is null. An
     * error leaves the earlier value in place.
     */
    private TweCallPkgInfo.Data mTweCallInfo;

    public TweCallPresenterImpl(TweCallView view) {
        this.mView = view;
    }

    /**
     * Both queries share this body: a map with the single key "header" built by
     * HeaderHelper.getV2Header for the device, serialized by RequestUtils.
     */
    private static okhttp3.RequestBody deviceBody(String deviceId) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("header", HeaderHelper.getV2Header(deviceId));
        return RequestUtils.createRequestBody(requestMap);
    }

    /**
     * Read when each request starts: null when the view is not a LifecycleOwner, or once
     * detachView has run.
     */
    private LifecycleOwner owner() {
        return mView instanceof LifecycleOwner ? (LifecycleOwner) mView : null;
    }

    @Override
    public void requestTweCallPkgStatus(String deviceId) {
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RxRequestUtils.request(owner(), api.queryTweCallPkgStatus(deviceBody(deviceId)), new DefaultRequestListener<TweCallPkgInfo>() {
            @Override
            public void onSuccess(TweCallPkgInfo result) {
                // Cached before the view check, so getTweCallInfo holds the answer even when the
                // view is already gone.
                mTweCallInfo = result == null ? null : result.getData();
                if (mView != null) {
                    mView.getTweCallPkgStatusSuccess(mTweCallInfo);
                }
            }

            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                // The listener's default error handling runs first, then the view hears of the
                // failure without the code or message.
                super.onError(error_code, msg);
                if (mView != null) {
                    mView.getTweCallPkgStatusFailed();
                }
            }
        });
    }

    @Override
    public void getIdleTweCallPkg(String deviceId) {
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RxRequestUtils.request(owner(), api.queryOneUnusedTweCall(deviceBody(deviceId)), new DefaultRequestListener<TweCallIdlePkgInfo>() {
            @Override
            public void onSuccess(TweCallIdlePkgInfo result) {
                // The whole answer goes to the view, which decides from its data whether an idle
                // package exists.
                if (mView != null) {
                    mView.getIdleTweCallPkgSuccess(result);
                }
            }

            @Override
            public void onError(@NonNull String error_code, @Nullable String msg) {
                super.onError(error_code, msg);
                if (mView != null) {
                    mView.getIdleTweCallPkgFailed();
                }
            }
        });
    }

    @Nullable
    @Override
    public TweCallPkgInfo.Data getTweCallInfo() {
        return mTweCallInfo;
    }

    @Override
    public void queryTweCallBuyPage(Activity activity, NewDeviceInfo deviceInfo, boolean redPkg) {
        // Opens the screen through the router only; no request is sent here.
        Router.toBuyTweCallActivity(activity, deviceInfo, redPkg);
    }

    @Override
    public void queryVasTypeBuyPage(Activity activity, String vasType, NewDeviceInfo deviceInfo, boolean firstOpen) {
        // As the cloud storage page: page type 0 with the open text for a first purchase, else 1 with the renew text.
        Bundle bundle = VasProvisionModelImpl.getBundle(deviceInfo,
                activity.getString(firstOpen ? R.string.cloud_to_opened : R.string.cloud_storage_set_renew),
                firstOpen ? "0" : "1",
                LocalUIConstant.HOME_NAME,
                vasType);
        // The page check gets the application context, not the activity passed in, which only
        // supplies the label string.
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, BasicApplication.getAppContext(), null);
    }

    @Override
    public void detachView() {
        // Answers to requests already sent still update mTweCallInfo, but reach no view.
        mView = null;
    }
}
