/*
 * Sends one device-online-status query to the cloud v3 API and passes the outcome to a
 * QueryDeviceOnlineStatusPresenter callback. A business error calls queryDeviceOnlineStatusError
 * with the error code, a request error calls queryDeviceOnlineStatusFailed, and success calls
 * queryDeviceOnlineStatusSuccess with the response. The request body holds a "header" entry built
 * from the device id; the extra headers map is empty. When the callback is also a LifecycleOwner,
 * RxRequestUtils gets it as the owner.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOnlineStatusResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class QueryDeviceOnlineStatusPresenterImpl {

    private static final String TAG = QueryDeviceOnlineStatusPresenterImpl.class.getSimpleName() ;
    public QueryDeviceOnlineStatusPresenter queryDeviceOnlineStatusPresenter ;

    public QueryDeviceOnlineStatusPresenterImpl(QueryDeviceOnlineStatusPresenter queryDeviceOnlineStatusPresenter) {
        this.queryDeviceOnlineStatusPresenter = queryDeviceOnlineStatusPresenter;
    }

    /**
     * Returns the callback as a LifecycleOwner if it is one, otherwise null.
     */
    private LifecycleOwner getOwner() {
        if (queryDeviceOnlineStatusPresenter instanceof LifecycleOwner) {
            return ((LifecycleOwner) queryDeviceOnlineStatusPresenter);
        } else {
            return null;
        }
    }

    public void queryDeviceOnlineStatus(String deviceId) {
        Map<String, Object> params = new HashMap<>();
        // The body's only field is "header", built from deviceId by HeaderHelper.
        params.put("header", HeaderHelper.getV3Header3(deviceId)) ;
        // Sent empty; no per-request headers are added here.
        HashMap<String , String > headers = new HashMap<>();
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class) ;
        RequestBody body = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(getOwner(), api.queryDeviceOnlineStatus(body, headers), new BusinessRequestListener<QueryDeviceOnlineStatusResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorDesc) {
                queryDeviceOnlineStatusPresenter.queryDeviceOnlineStatusError(errorCode);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorDesc) {
                // The base listener's onError runs first, then the callback is told the request
                // failed, without the error code.
                super.onError(errorCode, errorDesc);
                queryDeviceOnlineStatusPresenter.queryDeviceOnlineStatusFailed();
            }

            @Override
            public void onSuccess(QueryDeviceOnlineStatusResponse response) {
                queryDeviceOnlineStatusPresenter.queryDeviceOnlineStatusSuccess(response);
            }

        }) ;
    }
}
