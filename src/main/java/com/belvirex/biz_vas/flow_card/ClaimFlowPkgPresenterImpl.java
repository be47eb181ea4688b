/*
 * Sends one request built from the device's id (for the v3 header) and its ICCID. It reports back
 * to ClaimFlowPkgView with the same device object on success or with the error code otherwise. The
 * view serves as lifecycle owner when it implements LifecycleOwner.
 */
package com.belvirex.biz_vas.flow_card;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import java.util.HashMap;
import java.util.Map;

/**
 * Claims a device's free data package (/v3/fc/claim_flow_pkg, by the device and its SIM card).
 */
public class ClaimFlowPkgPresenterImpl implements ClaimFlowPkgPresenter {
    private final ClaimFlowPkgView view;

    public ClaimFlowPkgPresenterImpl(ClaimFlowPkgView view) {
        this.view = view;
    }

    @Override
    public void claimFlowPkg(NewDeviceInfo deviceBean) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceBean.getUId()));
        // The ICCID goes into the map as returned, null included.
        map.put("iccid", deviceBean.getICCID());
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        LifecycleOwner owner = view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
        // Only onError and onSuccess are overridden, so every failure reaches claimFail with its
        // code. A success ignores the response body and hands back the device passed in.
        RxRequestUtils.request(owner, api.claimFlowPkg(RequestUtils.createRequestBody(map)), new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                view.claimFail(code);
            }

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> response) {
                view.claimSuccess(deviceBean);
            }
        });
    }
}
