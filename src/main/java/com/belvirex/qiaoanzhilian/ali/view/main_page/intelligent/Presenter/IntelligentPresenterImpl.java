/*
 * Sends the AI-feature requests of one screen: checking whether an algorithm can be installed on a
 * device, reporting an install result, and listing the user's intelligent packages. Each method
 * follows the same path. It fills a map with a header and the request fields and turns the map
 * into a request body. It then passes the CloudApiV3 call and a listener to RxRequestUtils, which
 * reports back through the stored view. The view is the only state the methods share.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.bean.NewBaseHeader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class IntelligentPresenterImpl extends BasePresenter implements IntelligentPresenterControl.IntelligentPresenter {
    private String TAG = "IntelligentPresenterImpl";
    private IntelligentPresenterControl.IntelligentView mIntelligentView;


    public IntelligentPresenterImpl(IntelligentPresenterControl.IntelligentView mIntelligentView, Context context) {
        this.mIntelligentView = mIntelligentView;
    }

    /**
     * Gives the request helper the view as lifecycle owner only when the view implements
     * LifecycleOwner; otherwise it gives null.
     */
    private LifecycleOwner getOwner() {
        if (mIntelligentView instanceof LifecycleOwner) {
            return (LifecycleOwner) mIntelligentView;
        }
        return null;
    }

    @Override
    public void requestCheckAiInstall(String sn, int vas_pkg_id, int algorithm_id) {
        Map<String, Object> maps = new HashMap<>();

        // The header is built from the device serial number sn, unlike the package list request,
        // which uses a header without a serial number.
        maps.put("header", HeaderHelper.getV3Header3(sn));
        maps.put("vas_pkg_id", vas_pkg_id);
        maps.put("algorithm_id", algorithm_id);

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(maps);

        RxRequestUtils.request(getOwner(), api.requestCheckAiInstall(requestBody), new BusinessRequestListener<IntelligentInstallCheckResponse>() {
            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                // Passes the business error code and message on with an empty third argument.
                // Transport errors below only show the message and send no failure callback.
                mIntelligentView.getCheckAiInstallFail(code, msg, "");
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                mIntelligentView.showErrMessage(null);
            }

            @Override
            public void onSuccess(IntelligentInstallCheckResponse src) {
                mIntelligentView.getCheckAiInstallSuccess(src);
            }
        });
    }

    /**
     * Overload without a package id; passing 0 makes the request leave vas_pkg_id out of the body.
     */
    public void requestMineIntelligent() {
        requestMineIntelligent(0);
    }

    @Override
    public void updateInstallResult(String sn, String buz_no) {
        Map<String, Object> maps = new HashMap<>();

        maps.put("header", HeaderHelper.getV3Header3(sn));
        maps.put("buz_no", buz_no);
        // status is always sent as 2 here; the only fields that vary are the serial number in the
        // header and buz_no.
        maps.put("status", 2);

        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(maps);

        RxRequestUtils.request(getOwner(), api.updateInstallResult(requestBody), new BusinessRequestListener<NewBaseHeader>() {
            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                // Every business error, whatever its code, ends in the same failure callback with
                // no code or message.
                mIntelligentView.getUpdateInstallResultFail();
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                mIntelligentView.showErrMessage(null);
            }

            @Override
            public void onSuccess(NewBaseHeader src) {
                mIntelligentView.getUpdateInstallResultSuccess();
            }
        });
    }

    @Override
    public void requestMineIntelligent(int pkg_id) {
        Map<String, Object> maps = new HashMap<>();

        maps.put("header", HeaderHelper.getV3Header2());
        // 0 means no package: pkg_id 5 gives a body with the header and vas_pkg_id 5, while pkg_id
        // 0 gives a body with the header only.
        if (pkg_id != 0) {
            maps.put("vas_pkg_id", pkg_id);
        }
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(maps);

        RxRequestUtils.request(getOwner(), api.requestMineIntelligent(requestBody), new BusinessRequestListener<MineIntelligentResponse>() {
            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                // Token handling runs before the failure callback, so the view sees the code
                // first.
                mIntelligentView.judgeToken(code);
                mIntelligentView.getMineIntelligentFail();
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                mIntelligentView.showErrMessage(null);
            }

            @Override
            public void onSuccess(MineIntelligentResponse src) {
                mIntelligentView.getMineIntelligentSuccess(src);
            }
        });
    }
}
