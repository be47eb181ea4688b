/*
 * Asks the main server for a device's SIM-card information and passes the answer, or the error
 * code, to the view given at construction. The request carries only a V2 header for the device.
 * The view also serves as the lifecycle owner when it is a LifecycleOwner.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_vas.FlowCardApi;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class QueryAliCardInfoPresenterImpl implements QueryAliCardInfoPresenter {

    /**
     * Used without a null check in both outcomes, so it must not be null.
     */
    private final QueryAliCardInfoView view;

    public QueryAliCardInfoPresenterImpl(QueryAliCardInfoView view) {
        this.view = view;
    }

    @Override
    public void queryAliCardInfo(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV2Header(deviceId));
        RxRequestUtils.request(view instanceof LifecycleOwner ? (LifecycleOwner) view : null,
                RequestUtils.createMainApi(FlowCardApi.class).queryAliCardInfo(RequestUtils.createRequestBody(params)),
                new DefaultRequestListener<QueryAliCardInfoResponse>() {
                    @Override
                    public void onSuccess(QueryAliCardInfoResponse result) {
                        // The result is passed on unchecked.
                        view.queryAliCardSuccess(result);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        // The default listener's own error handling runs first; then the view gets
                        // the raw code, and the message is not passed on.
                        super.onError(errorCode, errorMsg);
                        view.queryAliCardFail(errorCode);
                    }
                });
    }
}
