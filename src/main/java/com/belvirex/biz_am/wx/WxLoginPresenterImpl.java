/*
 * Logs in with a WeChat authorization code in two stages. wxAuthCodeLogin posts the code with
 * device and client details. A response that has a user name, token, user id and code then has
 * that code passed to AliAccountHelper.authCodeLogin. The account is saved and wxLoginSuccess
 * reported only from inside that callback. When CommonManager.isPeelALiLogin is set, a failed
 * second stage still saves the account and reports success; otherwise the view receives
 * wxLoginFail. The view serves as the lifecycle owner for the request when it implements
 * LifecycleOwner.
 */
package com.belvirex.biz_am.wx;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.wx.callback.WxAuthCodeLoginView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.v3.WxAuthCodeLoginResponse;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WxLoginPresenterImpl implements WxLoginPresenter {
    private static final String TAG = WxLoginPresenterImpl.class.getSimpleName();
    private WxAuthCodeLoginView wxLoginView;

    public WxLoginPresenterImpl(WxAuthCodeLoginView wxLoginView) {
        this.wxLoginView = wxLoginView;
    }


    /**
     * Runs only after the response fields have been checked as non-empty in onSuccess.
     * isPeelALiLogin is read when the callback fires, not when the login starts.
     */
    private void aliAuthCodeLogin(WxAuthCodeLoginResponse wxAuthCodeLoginResponse){
        /**
         * 用微信登录返回的code进行阿里账号登录
         */
        AliAccountHelper.authCodeLogin(wxAuthCodeLoginResponse.getCode(), new AliAccountHelper.AuthCodeLoginCallback() {
            @Override
            public void onLoginFailed(String msg) {
                if (CommonManager.isPeelALiLogin) {
                    /*忽略阿里登录失败，直接保存账号信息*/
                    AccountManager.saveAccountInfo(wxAuthCodeLoginResponse.getUser_name(), "", wxAuthCodeLoginResponse.getToken(), wxAuthCodeLoginResponse.getUser_id(), true, "", wxAuthCodeLoginResponse.getCode());
                    wxLoginView.wxLoginSuccess();
                }else{
                    wxLoginView.wxLoginFail(msg);
                }
            }

            @Override
            public void onLoginSuccess() {
                // Same call and arguments as the failure path with the flag set, so both success
                // routes store identical account data.
                AccountManager.saveAccountInfo(wxAuthCodeLoginResponse.getUser_name(), "", wxAuthCodeLoginResponse.getToken(), wxAuthCodeLoginResponse.getUser_id(), true, "", wxAuthCodeLoginResponse.getCode());
                wxLoginView.wxLoginSuccess();
            }
        });
    }

    private LifecycleOwner getOwner() {
        if (wxLoginView instanceof LifecycleOwner) {
            return (LifecycleOwner) wxLoginView;
        }
        return null;
    }

    @Override
    public void wxAuthCodeLogin(String wx_code, String app_id) {
        Map<String, Object> params = new HashMap<>();
        // Uses getV3Header1, unlike the bind presenter's getV3Header2.
        params.put("header", HeaderHelper.getV3Header1());
        params.put("wx_auth_code",wx_code);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        if (ControlFunctionsHelp.isWechatAuthNeedPackageName())
            params.put("app_id",app_id);
        // client_id comes from AppConfigCenter. package_name receives app_id on every call, even
        // when the app_id key above is left out.
        params.put("client_id", AppConfigCenter.getAliLvClientId());
        params.put("package_name",app_id);

        AMApiV3 mService = RequestUtils.createMainApi(AMApiV3.class);

        Observable<BaseResponseV3<WxAuthCodeLoginResponse>> observable = mService.wxAuthCodeLogin( RequestUtils.createRequestBody(params));
        RxRequestUtils.request(getOwner(), observable, new BusinessRequestListener<BaseResponseV3<WxAuthCodeLoginResponse>>() {
            @Override
            public void onBusinessError(@NonNull String error_code, @Nullable String error_msg) {
                // E_006_040 hands the original wx_code back through wxNoBindUser instead of
                // failing. E_006_039 shows optFailed with the code appended, and other codes show
                // the requestSuccessShow lookup.
                if ("E_006_039".equals(error_code)){
                    wxLoginView.wxLoginFail(HttpResultUtilV3.optFailed() + error_code);
                }else if ("E_006_040".equals(error_code)){
                    wxLoginView.wxNoBindUser(wx_code);
                }else{
                    wxLoginView.wxLoginFail(HttpResultUtilV3.requestSuccessShow(error_code,""));
                }

            }

            @Override
            public void onError(@NonNull String error_code, @Nullable String error_msg) {
                super.onError(error_code, error_msg);
                // Transport errors go to wxLoginRrror, a separate callback from wxLoginFail.
                wxLoginView.wxLoginRrror();
            }

            @Override
            public void onSuccess(BaseResponseV3<WxAuthCodeLoginResponse> mBaseResponese) {
                WxAuthCodeLoginResponse wxAuthCodeLoginResponse = mBaseResponese.getBody();
                // A null body or any empty field among user name, token, user id and code ends in
                // loginFailed, and the second stage is skipped.
                if (wxAuthCodeLoginResponse==null|| TextUtils.isEmpty(wxAuthCodeLoginResponse.getUser_name())||
                        TextUtils.isEmpty(wxAuthCodeLoginResponse.getToken())||TextUtils.isEmpty(wxAuthCodeLoginResponse.getUser_id())||
                        TextUtils.isEmpty(wxAuthCodeLoginResponse.getCode())) {
                    wxLoginView.wxLoginFail(HttpResultUtilV3.loginFailed());
                }else {
                    aliAuthCodeLogin(wxAuthCodeLoginResponse);
                }
            }
        });
    }
}
