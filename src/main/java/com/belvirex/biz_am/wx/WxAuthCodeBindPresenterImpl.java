/*
 * Sends a WeChat authorization code to the wxAuthCodeBind endpoint together with app and device
 * details. The outcome reaches WxAuthCodeBindView as bindSuccess, or as bindFail with a message.
 * Known business error codes get specific messages, other codes are looked up through
 * HttpResultUtilV3, and transport errors all share one message. The view also serves as the
 * lifecycle owner for the request when it implements LifecycleOwner.
 */
package com.belvirex.biz_am.wx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WxAuthCodeBindPresenterImpl implements WxAuthCodeBindPresenter {
    private static final String TAG = WxAuthCodeBindPresenterImpl.class.getSimpleName();
    private WxAuthCodeBindView wxAuthCodeBindView;

    public WxAuthCodeBindPresenterImpl(WxAuthCodeBindView wxAuthCodeBindView) {
        this.wxAuthCodeBindView = wxAuthCodeBindView;
    }

    /**
     * Returns null when the view is not a LifecycleOwner.
     */
    private LifecycleOwner getOwner() {
        if (wxAuthCodeBindView instanceof LifecycleOwner) {
            return (LifecycleOwner) wxAuthCodeBindView;
        }
        return null;
    }

    @Override
    public void wxAuthCodeBind(String wx_code, String app_id) {
        Map<String, Object> params = new HashMap<>();
        // Uses getV3Header2, whereas the WeChat login presenter uses getV3Header1.
        params.put("header", HeaderHelper.getV3Header2());
        params.put("wx_auth_code",wx_code);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        // app_id is sent only when the config flag asks for it.
        if (ControlFunctionsHelp.isWechatAuthNeedPackageName())
            params.put("app_id",app_id);
        // Logs the whole parameter map as JSON, including the auth code.
        LogUtils.d(TAG,"wxAuthCodeBind"+new JSONObject(params));
        AMApiV3 mService = RequestUtils.createMainApi(AMApiV3.class);
        Observable<BaseResponseV3<BaseResponese>> observable = mService.wxAuthCodeBind(RequestUtils.createRequestBody(params));
        RxRequestUtils.request(getOwner(), observable, new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onBusinessError(@NonNull String error_code, @Nullable String error_msg) {
                // E_006_039 and E_006_042 both show the optFailed text with the code appended, for
                // example optFailed() followed by "E_006_042". E_006_041 shows bindByOther, and
                // any other code shows the requestSuccessShow lookup.
                if ("E_006_039".equals(error_code)){
                    wxAuthCodeBindView.bindFail(HttpResultUtilV3.optFailed() + error_code);
                }else if ("E_006_041".equals(error_code)){
                    wxAuthCodeBindView.bindFail(HttpResultUtilV3.bindByOther());
                }else if ("E_006_042".equals(error_code)){
                    wxAuthCodeBindView.bindFail(HttpResultUtilV3.optFailed() + error_code);
                }else {
                    wxAuthCodeBindView.bindFail(HttpResultUtilV3.requestSuccessShow(error_code,""));
                }
            }

            @Override
            public void onError(@NonNull String error_code, @Nullable String error_msg) {
                super.onError(error_code, error_msg);
                // After the base handling, every transport error shows the same bindFailed
                // message.
                wxAuthCodeBindView.bindFail(HttpResultUtilV3.bindFailed());
            }

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> mBaseResponese) {
                wxAuthCodeBindView.bindSuccess();
            }
        });
    }
}
