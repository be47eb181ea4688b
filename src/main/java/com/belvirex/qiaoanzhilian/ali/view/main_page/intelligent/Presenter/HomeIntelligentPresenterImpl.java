/*
 * Fetches the home-page intelligent data for a view and reports the outcome back through that
 * view's callbacks. The request builds a map holding only a V3 header and turns it into a request
 * body. It then hands the API call and a listener to RxRequestUtils, and the listener routes the
 * server's answer to one of the view's methods. The view given to the constructor is the only
 * state the request uses.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.HomeIntelligentResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class HomeIntelligentPresenterImpl extends BasePresenter implements HomeIntelligentPresenterControl.IntelligentPresenter {
    private String TAG = "IntelligentPresenterImpl";
    private HomeIntelligentPresenterControl.IntelligentView mIntelligentView;


    public HomeIntelligentPresenterImpl(HomeIntelligentPresenterControl.IntelligentView mIntelligentView) {
        this.mIntelligentView = mIntelligentView;
    }

    /**
     * Hands the request helper the view as its lifecycle owner when the view implements
     * LifecycleOwner, such as an activity or fragment; any other view gives null.
     */
    private LifecycleOwner getOwner() {
        if (mIntelligentView instanceof LifecycleOwner) {
            return (LifecycleOwner) mIntelligentView;
        }
        return null;
    }

    @Override
    public void requestHomeIntelligentData() {
        Map<String, Object> maps = new HashMap<>();

        maps.put("header", HeaderHelper.getV3Header2());
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(maps);

        // A business error only passes its code to judgeToken and sends no failure callback. Any
        // other error first clears the message with null and then signals failure, in that order.
        RxRequestUtils.request(getOwner(), api.requestHomeIntelligentData(requestBody), new BusinessRequestListener<HomeIntelligentResponse>() {
            @Override
            public void onBusinessError(@NonNull String code, @Nullable String msg) {
                mIntelligentView.judgeToken(code);
            }

            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                mIntelligentView.showErrMessage(null);
                mIntelligentView.getIntelligentHomeDataFail();
            }

            @Override
            public void onSuccess(HomeIntelligentResponse src) {
                mIntelligentView.getIntelligentHomeDataSuccess(src);
            }
        });
    }
}
