/*
 * Sends one cloud request that looks up the devices bound to an account, and reports the outcome
 * to an AddVideoCallDeviceView. queryDeviceBindInfo builds a map holding a V3 header derived from
 * the device id, the account and the lens type, then turns it into a request body. The request
 * runs through RxRequestUtils, tied to the view's lifecycle when the view is a LifecycleOwner. A
 * successful response goes to queryDeviceBindInfoSuccess unchanged. An error goes to
 * queryDeviceBindInfoError with a display message and the raw error code.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceBindInfoResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class QueryDevicePresenter {
    private static final String TAG = "QueryDevicePresenter";

    /**
     * Receives every callback; it is checked for null before each call.
     */
    private AddVideoCallDeviceView mAddVideoCallDeviceView;
    public QueryDevicePresenter(AddVideoCallDeviceView addVideoCallDeviceView) {
        mAddVideoCallDeviceView=addVideoCallDeviceView;
    }
    /**
     * Returns null when the view does not implement LifecycleOwner, and that null is then passed
     * to RxRequestUtils.
     */
    private LifecycleOwner getOwner(){
        if(mAddVideoCallDeviceView instanceof LifecycleOwner){
            return (LifecycleOwner) mAddVideoCallDeviceView;
        }
        return null;
    }
    public void queryDeviceBindInfo(String device_id, String account, int binocular_lens_type) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header3(device_id));
        params.put("account", account);
        params.put("binocular_lens_type", binocular_lens_type);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        // Only the server's raw error code is used for the display message; the msg argument is
        // passed to the superclass but not forwarded to the view.
        RxRequestUtils.request(getOwner(), api.queryDeviceBindInfo(requestBody), new DefaultRequestListener<QueryDeviceBindInfoResponse>() {
            @Override
            public void onError(@NonNull String error, @Nullable String msg) {
                super.onError(error, msg);
                if(mAddVideoCallDeviceView!=null){
                    mAddVideoCallDeviceView.queryDeviceBindInfoError(HttpResultUtilV3.requestSuccessShow(error, ""),error);
                }
            }

            @Override
            public void onSuccess(QueryDeviceBindInfoResponse data) {
                if(mAddVideoCallDeviceView!=null){
                    mAddVideoCallDeviceView.queryDeviceBindInfoSuccess(data);
                }
            }
        });
    }
}
