/*
 * Sends the two requests behind the user's data-package list to the main server and hands each
 * outcome to a callback passed per call. getFcFlowPkg is per user and carries only a V3 header
 * with no device. useFlowPkg carries the device's header and the package id. The class holds no
 * state and passes a null lifecycle owner for both requests.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.biz_vas.FlowCardApi;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.v3.GetFcFlowPkgResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists the user's data packages and binds one to a device.
 */
public class MyFlowPkgPresenterImpl implements MyFlowPkgPresenter {

    @Override
    public void getFcFlowPkg(GetFlowPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // getV3Header2 takes no device id, unlike the getV3Header3 used for binding.
        map.put("header", HeaderHelper.getV3Header2());
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        RxRequestUtils.request(null, api.getFcFlowPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<GetFcFlowPkgResponse>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // Error code and message are dropped; the callback learns only that the list
                // failed.
                callBack.getFlowPkgFail();
            }

            @Override
            public void onSuccess(GetFcFlowPkgResponse response) {
                // The response is passed on as received, with no check of its data;
                // GetOneUnusedPkgPresenterImpl does check its answer.
                callBack.getFlowPkgSuccess(response);
            }
        });
    }

    @Override
    public void useFlowPkg(String deviceId, String pkgId, UseFlowPkgCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("pkg_id", pkgId);
        FlowCardApi api = RequestUtils.createMainApi(FlowCardApi.class);
        RxRequestUtils.request(null, api.useFlowPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                // errorMsg is the text HttpResultUtilV3 derives from the code, not the server's
                // msg.
                callBack.useFlowPkgFail(HttpResultUtilV3.requestSuccessShow(code, ""));
            }

            @Override
            public void onSuccess(NewBaseHeader response) {
                callBack.useFlowPkgSuccess();
            }
        });
    }

    public interface GetFlowPkgCallBack {
        void getFlowPkgSuccess(GetFcFlowPkgResponse response);

        void getFlowPkgFail();
    }

    public interface UseFlowPkgCallBack {
        void useFlowPkgSuccess();

        void useFlowPkgFail(String errorMsg);
    }
}
