/*
 * Sets or resets a password from an Intent that carries the account in the "phone" extra and the
 * verification code in "auth_code". onSetPassword checks the Intent, both extras and the password
 * in turn. It stops at the first failed check with onFailed or onPleaseInputPassword, before any
 * request is built. Otherwise it posts to resetPassword, ties the call to the listener's lifecycle
 * when the listener is a LifecycleOwner, and routes business errors, transport errors and success
 * back to OnSetPasswordListener. Success also clears the stored login data.
 */
package com.belvirex.biz_am.reset_pwd;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.ZhengZeUtil;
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

public class SetPasswordModelImpl implements SetPasswordModel {
    private static final String TAG = SetPasswordModelImpl.class.getSimpleName();

    @Override
    public void onSetPassword(String password, boolean isForgetPassword, Intent passPort, final OnSetPasswordListener onSetPasswordListener) {
        Map<String, Object> params = new HashMap<>();
        // A null Intent fails through the no-argument onFailed.
        if (passPort == null) {
            onSetPasswordListener.onFailed();
            return;
        }
        String phone_no = passPort.getStringExtra("phone");
        String auth_code = passPort.getStringExtra("auth_code");
        // A missing account or code counts as a failure rather than an input prompt. Because this
        // check runs first, an empty password together with a missing code yields onFailed, not
        // onPleaseInputPassword.
        if (TextUtils.isEmpty(phone_no) || TextUtils.isEmpty(auth_code)) {
            onSetPasswordListener.onFailed();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            onSetPasswordListener.onPleaseInputPassword();
            return;
        }
        params.put("header", HeaderHelper.getV3Header1());
        // register_mode is "2" for a mobile number in the forget-password flow and "0" for a
        // mobile number otherwise. Any non-mobile value gets "1" and is sent as email whatever
        // isForgetPassword says.
        if (ZhengZeUtil.isMobile(phone_no)) {
            if (isForgetPassword){
                params.put("register_mode","2");
            }else {
                params.put("register_mode","0");
            }
            params.put("phone_no", phone_no);
        } else {
            params.put("register_mode","1");
            params.put("email", phone_no);
        }
        params.put("verify_code", auth_code);
        params.put("password", password);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        if (passPort.getComponent()!=null){
            // 有组件时仅在配置允许时上报手机标识
            if (ControlFunctionsHelp.isIgnorePhoneId2SetPwd()){
                if (!TextUtils.isEmpty(AppUtil.getImei())){
                    params.put("phone_identifier_1", AppUtil.getImei());
                }
                if (!TextUtils.isEmpty(AppUtil.getOaid())){
                    params.put("phone_identifier_2", AppUtil.getOaid());
                }
            }
        }else {
            if (!TextUtils.isEmpty(AppUtil.getImei())){
                params.put("phone_identifier_1", AppUtil.getImei());
            }
            if (!TextUtils.isEmpty(AppUtil.getOaid())){
                params.put("phone_identifier_2", AppUtil.getOaid());
            }
        }
        AMApiV3 mService = RequestUtils.createMainApi(AMApiV3.class);
        Observable<BaseResponseV3<BaseResponese>> observable = mService.resetPassword(RequestUtils.createRequestBody(params));
        // Stays null when the listener is not a LifecycleOwner, and is passed to RxRequestUtils as
        // is.
        LifecycleOwner lifecycleOwner = null;
        if (onSetPasswordListener instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) onSetPasswordListener;
        }
        RxRequestUtils.request(lifecycleOwner, observable, new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onBusinessError(@NonNull String error_code, @Nullable String error_msg) {
                // Business errors give onFailed a message looked up from error_code, while
                // transport errors below use the no-argument onFailed.
                LogUtils.i(TAG, "onSetPassword onBusinessError error_code=" + error_code);
                onSetPasswordListener.onFailed(HttpResultUtilV3.requestSuccessShow(error_code,""));
                Buglys.LogInString("info", "\u91cd\u7f6e\u5bc6\u7801", error_msg);
            }

            @Override
            public void onError(@NonNull String error_code, @Nullable String error_msg) {
                super.onError(error_code, error_msg);
                LogUtils.i(TAG, "onSetPassword onError error_code=" + error_code);
                onSetPasswordListener.onFailed();
                Buglys.LogInString("Error", "\u91cd\u7f6e\u5bc6\u7801", error_msg);
            }

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> mBaseResponese) {
                // The listener is notified before the token, phone, user id and saved password are
                // cleared, so code it runs synchronously still sees the old values.
                onSetPasswordListener.onSuccess(HttpResultUtilV3.requestSuccessShow(mBaseResponese,HttpResultUtilV3.setSuccess()));
                SharedPrefsManager.remove("login_token");
                SharedPrefsManager.remove("phone");
                AccountManager.clearPwd();
                SharedPrefsManager.remove("login_userid");
            }
        });
    }
}
