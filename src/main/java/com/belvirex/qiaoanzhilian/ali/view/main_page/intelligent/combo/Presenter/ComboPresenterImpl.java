/*
 * Asks the cloud API for the details of one service package and hands the product list from the
 * reply to the view. The request body is built from a map that holds a V3 header and the package
 * id. It is sent through RxRequestUtils, bound to the view's lifecycle when the view is a
 * LifecycleOwner. The reply is then routed to one of three view callbacks: success, transport
 * error or business error.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 智能部署 - 套餐包
 */
public class ComboPresenterImpl extends BasePresenter implements ComboPresenterControl.IntelligentComboPresenter {
    private String TAG = ComboPresenterImpl.class.getSimpleName();
    private ComboPresenterControl.IntelligentComboView mIntelligentView;

    public ComboPresenterImpl(ComboPresenterControl.IntelligentComboView mIntelligentView) {
        this.mIntelligentView = mIntelligentView;
    }

    /**
     * Returns the view itself when it implements LifecycleOwner; otherwise null is what gets
     * passed to RxRequestUtils.request.
     */
    private LifecycleOwner getOwner() {
        if (mIntelligentView instanceof LifecycleOwner) {
            return (LifecycleOwner) mIntelligentView;
        } else {
            return null;
        }
    }

    @Override
    public void requestIntelligentCombo(int businessId) {
        // The map keys become the fields of the request body: "header" carries the V3 header and
        // "vas_pkg_id" carries the package id passed in as businessId.
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("vas_pkg_id", businessId);
        CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody body = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApi.requestIntelligentCombo(body), new BusinessRequestListener<ComboDetailsResponse>() {
            @Override
            public void onSuccess(ComboDetailsResponse response) {
                // Only the product info list is forwarded; the rest of the response is not passed
                // on.
                mIntelligentView.getIntelligentComboSuccess(response.getVasAiProductInfos());
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String message) {
                // Runs the listener's default error handling first, then tells the view with a
                // null message, so the view gets no server text on this path.
                super.onError(errorCode, message);
                mIntelligentView.showErrMessage(null);
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String message) {
                // The view checks the error code for a token problem before the failure callback
                // runs; unlike onError, the default handling is not called here.
                mIntelligentView.judgeToken(errorCode);
                mIntelligentView.getIntelligentComboFail();
            }
        });
    }
}
