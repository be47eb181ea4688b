/*
 * Sends the device ids and ICCID, with the V3 header, to the real-name status endpoint and passes
 * the card list back to the view. On error it tells a server refusal, which is an ApiException,
 * apart from any other failure. The two-argument call is a first try with isRetry false; the flag
 * is only carried back in the error callback.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.CardInfoListResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Asks the flow-card service for the real-name state of the SIM card (ICCID) of scanned devices. */
public class RealNameAuthStatusPresenterImpl {

    /**
     * The screen being reported to; it also becomes the request's lifecycle owner when it
     * implements LifecycleOwner.
     */
    private final RealNameAuthStatusPresenter view;

    public RealNameAuthStatusPresenterImpl(RealNameAuthStatusPresenter view) {
        this.view = view;
    }

    public void realNameAuthStatus(List<String> deviceIdList, String iccid) {
        realNameAuthStatus(deviceIdList, iccid, false);
    }

    /** isRetry marks the second try (with another ICCID form), handed back with an error. */
    public void realNameAuthStatus(List<String> deviceIdList, String iccid, boolean isRetry) {
        // Neither the list nor the ICCID is checked, so a null goes into the map as it is.
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("device_id_list", deviceIdList);
        map.put("iccid", iccid);
        RxRequestUtils.request(view instanceof LifecycleOwner ? (LifecycleOwner) view : null,
                RequestUtils.createMainApi(CloudApiV3.class).realNameAuthStatus(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<CardInfoListResponse>() {
                    @Override
                    public void onSuccess(CardInfoListResponse result) {
                        view.realNameAuthStatusSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                        // An ApiException means the server answered with a refusal, so the code
                        // and this call's isRetry flag go to the view; any other throwable, or a
                        // null one, counts as a failed request and carries no code.
                        if (throwable instanceof ApiException) {
                            view.realNameAuthStatusError(errorCode, isRetry);
                        } else {
                            view.realNameAuthStatusFailed();
                        }
                    }
                });
    }
}
