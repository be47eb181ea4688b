/*
 * Builds a request from the V3 header and the given appearance ids, sends it through the main API,
 * and routes the response to one of the callback's three methods: the parsed response on success,
 * the bare error code when the server refuses, or a plain failure otherwise.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShellImgResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the server for the shell pictures of the given appearance ids (answered as an id-to-url
 * map) and reports the outcome to the callback, as QueryDeviceOnlineStatusPresenterImpl does.
 */
public class QueryDeviceShellImgPresenterImpl {

    /**
     * The callback that hears each outcome; when it implements LifecycleOwner it also serves as
     * the request's lifecycle owner.
     */
    private final QueryDeviceShellImgPresenter queryDeviceShellImgPresenter;

    public QueryDeviceShellImgPresenterImpl(QueryDeviceShellImgPresenter queryDeviceShellImgPresenter) {
        this.queryDeviceShellImgPresenter = queryDeviceShellImgPresenter;
    }

    /**
     * Returns the callback itself when it is a LifecycleOwner, such as an activity or fragment,
     * else null, so the request gets the caller's lifecycle only when the caller has one.
     */
    private LifecycleOwner getOwner() {
        return queryDeviceShellImgPresenter instanceof LifecycleOwner ? (LifecycleOwner) queryDeviceShellImgPresenter : null;
    }

    public void queryDeviceShellImg(List<String> appearanceIds) {
        // Keys follow the server's JSON; the id list is not checked here, so an empty list still
        // makes a request.
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header2());
        params.put("appearance_ids", appearanceIds);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        // An empty map is passed alongside the body.
        RxRequestUtils.request(getOwner(), api.queryDeviceShellImg(RequestUtils.createRequestBody(params), new HashMap<>()),
                new BusinessRequestListener<QueryDeviceShellImgResponse>() {
                    @Override
                    public void onBusinessError(@NonNull String errorCode, @Nullable String errorDesc) {
                        // A server refusal: only the code reaches the callback, and errorDesc is
                        // dropped.
                        queryDeviceShellImgPresenter.queryDeviceShellImgError(errorCode);
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorDesc) {
                        // The base handling runs first, then the callback learns of the failure
                        // with neither code nor description.
                        super.onError(errorCode, errorDesc);
                        queryDeviceShellImgPresenter.queryDeviceShellImgFailed();
                    }

                    @Override
                    public void onSuccess(QueryDeviceShellImgResponse response) {
                        queryDeviceShellImgPresenter.queryDeviceShellImgSuccess(response);
                    }
                });
    }
}
