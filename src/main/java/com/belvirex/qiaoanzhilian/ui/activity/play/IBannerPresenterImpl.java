/*
 * Fetches banner content for the banner view and passes success or failure back through the
 * IBannerView callbacks. The request fields depend on the banner type and on whether a vasType is
 * wanted.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class IBannerPresenterImpl implements IBannerPresenter {
    private static String TAG = "IBannerPresenterImpl";
    /**
     * Receives the results. Every callback checks it for null first.
     */
    private IBannerView iBannerView;

    public IBannerPresenterImpl(IBannerView iBannerView) {
        this.iBannerView = iBannerView;
    }

    @Override
    public void getBannerContent(int type,int vasType, String csDisplay, String cid,boolean isNeedVas) {
        Map<String, Object> param2 = new HashMap<>();
        Map<String, Object> header2 = HeaderHelper.getV2Header(cid);
        param2.put("header", header2);
        param2.put("type", type);
        // vasType is sent only when isNeedVas is true. Otherwise only type, csDisplay and the
        // banner flags describe the request.
        if(isNeedVas)
            param2.put("vasType", vasType);
        param2.put("csDisplay", csDisplay);
        param2.put("cloudNewBanner", "1");
        // Types 1 and 6 add aiTransBanner as 0, and type 2 adds aiNewBanner as "1". Other types
        // send neither flag.
        if (type == 1 || type == 6) {
            param2.put("aiTransBanner", 0);
        }
        if (type == 2) {
            param2.put("aiNewBanner", "1");
        }
        CloudApiV4 cloudApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(param2);
        // The view is passed as the lifecycle owner when it is one. The type is also handed back
        // on success, so the view knows which request the data answers.
        RxRequestUtils.request(getOwner(), cloudApi.queryUserBanner(requestBody), new DefaultRequestListener<QueryUserBannerResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                if (iBannerView != null) {
                    iBannerView.onGetBannerContentFail();
                }
            }
            @Override
            public void onSuccess(QueryUserBannerResponse queryUserBannerResponse) {
                if (iBannerView != null) {
                    iBannerView.onGetBannerContentSuccess(queryUserBannerResponse.getData(), type);
                }
            }
        });
    }

    /**
     * Returns the view as a LifecycleOwner when it implements that interface, and null otherwise.
     */
    private LifecycleOwner getOwner() {
        if (iBannerView instanceof LifecycleOwner) {
            return (LifecycleOwner) iBannerView;
        } else {
            return null;
        }
    }
}
