/*
 * Builds the request bodies for account registration calls: checking whether an account is already
 * registered, requesting a verification code (plainly or with captcha verification fields) and
 * submitting the registration. Each method fills a fresh map with a V3 header, puts the account
 * under a phone key or an email key depending on ZhengZeUtil.isMobile, wraps the map with
 * RequestUtils.createRequestBody and returns the AMApiV3 Observable for the caller to subscribe
 * to. No state is shared between calls. One shared instance is reached through getInstance.
 */
package com.belvirex.biz_am.registor;

import android.text.TextUtils;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class RegisterModelImpl  {
    private static final String TAG = RegisterModelImpl.class.getSimpleName();

    /**
     * 单例管理
     */
    public static class InnerLoginModel {
        public static RegisterModelImpl sInstance = new RegisterModelImpl();

        private InnerLoginModel() {}
    }

    /**
     * Private, so instances come only from the holder.
     */
    private RegisterModelImpl() {
    }

    public static RegisterModelImpl getInstance() {
        return InnerLoginModel.sInstance;
    }

    /**
     * A mobile-matched account is sent as phoneNo with registerMode "0"; anything else, including
     * text that is not an email either, is sent as email with registerMode "1". The keys here are
     * camelCase, unlike the snake_case keys (phone_no, register_mode) the other methods send.
     */
    public Observable<BaseResponseV3<BaseResponese>> checkAccountRegisterStatus(String account) {
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        if (ZhengZeUtil.isMobile(account)) {
            params.put("registerMode", "0");
            params.put("phoneNo", account);
        } else {
            params.put("registerMode", "1");
            params.put("email", account);
        }
        return RequestUtils.createMainApi(AMApiV3.class).checkAccountRegisterStatus(RequestUtils.createRequestBody(params));
    }

    /**
     * 获取验证码
     *
     * @param username     用户名
     */
    public Observable<BaseResponseV3<BaseResponese>> getAuthCode(String username, String password, String registerMode) {
        // The request carries only the header, the account field and remoteIp; password never
        // reaches the body. registerMode must be non-null, because equals is called on it below.
        LogUtils.d(TAG,"getAuthCode, username = " + username);
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        if (ZhengZeUtil.isMobile(username)) {
            params.put("phone_no", username);
        } else {
            params.put("email", username);
        }
        // The device IP from EventReportUtils goes into the body alongside the account.
        params.put("remoteIp", EventReportUtils.getIPAddress());
        registerMode.equals("1");
        return RequestUtils.createMainApi(AMApiV3.class).getVerifyCode(RequestUtils.createRequestBody(params));
    }

    /**
     * 获取验证码
     *
     * @param username      用户名
     * @param operate       验证码操作类型
     * @param lotNumber     验证流水号
     * @param captchaOutput 验证输出
     * @param passToken     验证token
     * @param genTime       验证时间
     */
    public Observable<BaseResponseV3<BaseResponese>> getAuthCodeByJiYan(String username, String password,
                                                                         int operate,
                                                                         String lotNumber,
                                                                         String captchaOutput,
                                                                         String passToken,
                                                                         String genTime) {
        // Same body as getAuthCode plus the captcha verification fields, posted to the same
        // getVerifyCode endpoint. operate goes in as an Integer, the other fields as strings, and
        // password is not sent.
        LogUtils.d(TAG,"getAuthCode, username = " + username);
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        if (ZhengZeUtil.isMobile(username)) {
            params.put("phone_no", username);
        } else {
            params.put("email", username);
        }
        params.put("remoteIp", EventReportUtils.getIPAddress());
        params.put("operate", operate);
        params.put("lotNumber", lotNumber);
        params.put("captchaOutput", captchaOutput);
        params.put("passToken", passToken);
        params.put("genTime", genTime);
        return RequestUtils.createMainApi(AMApiV3.class).getVerifyCode(RequestUtils.createRequestBody(params));
    }

    /**
     * 用户注册
     *
     * @param username        用户名
     * @param verify_code     验证码
     * @param password        密码
     */
    public Observable<BaseResponseV3<BaseResponese>> register(String username, String verify_code, String password, String registerMode) {
        // register_mode is "0" with phone_no for a mobile-matched username and "1" with email
        // otherwise. The verification code, password and three device strings are always included.
        LogUtils.d(TAG, "register, username = " + username + ", authCode =" + verify_code);
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        if (ZhengZeUtil.isMobile(username)) {
            params.put("register_mode","0");
            params.put("phone_no", username);
        } else {
            params.put("register_mode","1");
            params.put("email", username);
        }
        params.put("verify_code", verify_code);
        params.put("password", password);
        params.put("app_version", AppUtil.getAppVersionName());
        params.put("phone_model", AppUtil.getPhoneModel());
        params.put("system_version", AppUtil.getSystemVersion());
        // country is added only when the oversea flag is on and the stored country_region is
        // non-empty; an unset preference falls back to "" and so leaves the key out.
        if (ControlFunctionsHelp.isSupportOverseaDevice()){
            String country_region = SharedPrefsManager.getString("country_region","");
            if (!TextUtils.isEmpty(country_region)){
                params.put("country", country_region);
            }
        }
        return RequestUtils.createMainApi(AMApiV3.class).register(RequestUtils.createRequestBody(params));
    }
}
