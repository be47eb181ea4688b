/*
 * Handles three device-level cloud calls around Wx pub binding: applying for bind authorization,
 * querying the current bind info, and unbinding. Each call posts only the device's V3 header, runs
 * on the view's lifecycle when the view implements LifecycleOwner, and reports through
 * WxPubBindPushView. applyWxPubAuth hands two fields of its response to the view,
 * queryWxPubBindInfo passes the whole response, and wxDeviceUnbind reports only success or
 * failure.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.device_set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.wx.callback.WxPubBindPushView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.ApplyWxPubAuthResponse;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.QueryWxPublicBindInfoResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class WxBindPushPresenterImpl implements WxBindPushPresenter {
    private static final String TAG = "WxBindPushPresenterImpl";

    /**
     * Shared by all three requests; assigned only in the constructor.
     */
    private WxPubBindPushView wxPubBindPushView;

    public WxBindPushPresenterImpl(WxPubBindPushView wxPubBindPushView) {
        this.wxPubBindPushView = wxPubBindPushView;
    }


    /**
     * Casts the view to LifecycleOwner when possible, else returns null; used as owner for every
     * request in this class.
     */
    private LifecycleOwner getOwner() {
        if (wxPubBindPushView instanceof LifecycleOwner) {
            return (LifecycleOwner) wxPubBindPushView;
        }
        return null;
    }

    @Override
    public void applyWxPubAuth(String device_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), cloudApiV3.applyWxPubAuth(requestBody), new DefaultRequestListener<ApplyWxPubAuthResponse>() {
            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                super.onError(errCode, msg);
                // The view is null-checked before the callback, so with a null view a failure ends
                // after the base handler.
                if (wxPubBindPushView != null) {
                    wxPubBindPushView.applyWxPubBindAuthFail();
                }
            }

            @Override
            public void onSuccess(ApplyWxPubAuthResponse response) {
                if (wxPubBindPushView != null) {
                    // getWxpub_deviceid() and getQrticket() are read in this order and passed as
                    // the two arguments of applyWxPubBindAuthSuccess.
                    wxPubBindPushView.applyWxPubBindAuthSuccess(response.getWxpub_deviceid(), response.getQrticket());
                }
            }
        });
    }

    @Override
    public void queryWxPubBindInfo(String device_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), cloudApiV3.queryWxPubBindInfo(requestBody), new DefaultRequestListener<QueryWxPublicBindInfoResponse>() {
            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                super.onError(errCode, msg);
                wxPubBindPushView.queryWxBindInfoFail(errCode);
            }

            @Override
            public void onSuccess(QueryWxPublicBindInfoResponse queryWxPublicBindInfoResponse) {
                wxPubBindPushView.queryWxBindInfoSuccess(queryWxPublicBindInfoResponse);
            }
        });
    }

    @Override
    public void wxDeviceUnbind(String device_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getOwner(), cloudApiV3.wxDeviceUnBind(requestBody), new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onError(@NonNull String errCode, @Nullable String msg) {
                super.onError(errCode, msg);
                // The error code is logged at info level under TAG, but it is not passed to
                // wxDeviceUnbindFail.
                LogUtils.i(TAG, "wxDeviceUnbind onError error_code=" + errCode);
                if (wxPubBindPushView != null) {
                    wxPubBindPushView.wxDeviceUnbindFail();
                }
            }

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> baseResponseBaseResponseV3) {
                // The response body is not read; reaching onSuccess is reported as a completed
                // unbind.
                if (wxPubBindPushView != null) {
                    wxPubBindPushView.wxDeviceUnbindSuccess();
                }
            }
        });
    }

}
