/*
 * Runs the account login and one-tap registration requests and reports each result through a
 * listener callback. login checks its inputs, sends the encrypted credentials, and on a usable
 * response chains into a second authorization step through AliAccountHelper.authCodeLogin, setting
 * the country first when the oversea-device mode is on. That step races against a 6-second timer
 * on the main thread, and an AtomicBoolean makes sure the listener hears only one outcome. The
 * account session is saved only on the success paths, and a fire-and-forget queryIp call follows
 * on the non-oversea paths.
 */
package com.belvirex.biz_am.login;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.util.CountryUtils;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.user.LoginBean;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AESUtil;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.Buglys;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.ZhengZeUtil;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.aes.AesCfbUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One shared instance, reached through getInstance; it holds no per-login state, because each call
 * keeps its own handler and flag.
 */
public class LoginModelImpl implements ILoginModel {
    private static final String TAG = LoginModelImpl.class.getSimpleName();

    // 阿里授权登录超时时间
    private static final int ALI_AUTH_CODE_LOGIN_TIMEOUT_MS = 6 * 1000;

    private LoginModelImpl() {
    }

    /**
     * Holder idiom: the JVM creates sInstance when InnerLoginModel is first loaded, so creation is
     * lazy and happens once even across threads.
     */
    public static LoginModelImpl getInstance() {
        return InnerLoginModel.sInstance;
    }

    public static class InnerLoginModel {
        public static LoginModelImpl sInstance = new LoginModelImpl();

        private InnerLoginModel() {
        }
    }

    @Override
    public void login(String account, String password, String regionCode, OnLoginFinishedListener listener, String token,Boolean isSetPasswordActivity) {
        LogUtils.d(TAG, "login, userName = " + account);
        // The account is checked first, so when both fields are empty only onUsernameError fires,
        // and no request is sent in either case.
        if (TextUtils.isEmpty(account)) {
            listener.onUsernameError();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            listener.onPasswordError();
            return;
        }

        Map<String, Object> paramsMap = new HashMap();

        // A non-empty token picks the second header variant; the same token is also sent as the
        // verify code below.
        if (!TextUtils.isEmpty(token)){
            paramsMap.put("header", HeaderHelper.getV3Header2());
        }else {
            paramsMap.put("header", HeaderHelper.getV3Header1());
        }

        // The mode follows the account format: "0" with phone_no when it matches
        // ZhengZeUtil.isMobile, otherwise "1" with email.
        if (ZhengZeUtil.isMobile(account)) {
            paramsMap.put("login_mode", "0");
            paramsMap.put("phone_no", account);
        } else {
            paramsMap.put("login_mode", "1");
            paramsMap.put("email", account);
        }
        // The password is sent only as AES-CFB ciphertext, keyed from the regionCode and account
        // pair, so the login fails if either differs from what the key was built with.
        paramsMap.put("password", AesCfbUtils.encrypt(AESUtil.getKey(regionCode, account), password));
        paramsMap.put("app_version", AppUtil.getAppVersionName());
        paramsMap.put("phone_model", AppUtil.getPhoneModel());
        paramsMap.put("system_version", AppUtil.getSystemVersion());
        paramsMap.put("client_id", AppConfigCenter.getAliLvClientId());
        paramsMap.put("package_name", regionCode);
        paramsMap.put("phone_brand", AppUtil.getBrand());

        // With a token, this is the second-step login: verify_code holds the token and
        // double_check is "1".
        if(!TextUtils.isEmpty(token)){
            paramsMap.put("verify_code",token);
            paramsMap.put("double_check","1");
        }
        // Device identifiers are sent only when verify-code checking is on, and each one is added
        // only if it is non-empty.
        if (ControlFunctionsHelp.loginCheckVerifyCode()) {
            if(!TextUtils.isEmpty(AppUtil.getImei())){
                paramsMap.put("phone_identifier_1",AppUtil.getImei());
            }

            String identifier2 = getPhoneIdentifier2();
            if (!TextUtils.isEmpty(identifier2)){
                paramsMap.put("phone_identifier_2", identifier2);
            }
        }

        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class)
                .userLogin(RequestUtils.createRequestBody(paramsMap)),
                new DefaultRequestListener<BaseResponseV3<LoginBean>>() {
                    @Override
                    public void onSuccess(BaseResponseV3<LoginBean> resp) {
                        // A success response with no body is still a failure; the server's
                        // error_code is passed to the listener.
                        if (resp.getBody() == null) {
                            listener.onLoginFailureResult(HttpResultUtilV3.requestSuccessShow(resp, ""), resp.getError_code());
                            Buglys.LogInString("info", "登录(l001) ", "LoginBean为null");
                        }else {
                            // Continues only if isPeelALiLogin is set or the body carries a
                            // non-empty auth code; otherwise the generic onLoginFailure fires.
                            if (CommonManager.isPeelALiLogin || !TextUtils.isEmpty(resp.getBody().getCode())) {
                                if (ControlFunctionsHelp.isSupportOverseaDevice()) {
                                    // On the oversea path the country is set before the auth-code
                                    // login, and queryIp is not called.
                                    setCountry(resp.getBody().getCountry(), listener, resp, account, password);
                                } else {
                                    if (!ControlFunctionsHelp.loginCheckVerifyCode()){
                                        aliAuthCodeLogin(listener, resp, account, password);
                                        queryIp(resp.getBody().getUser_id(),resp.getBody().getToken());
                                    }else {
                                        // A value of 1 marks the first login on this device:
                                        // unless the call comes from the set-password screen, the
                                        // user id is stored under login_userid and the UI is sent
                                        // to the code step, with no session saved yet.
                                        int code = resp.getBody().getFirst_login_on_the_device();
                                        if(code == 1 && !isSetPasswordActivity){
                                            SharedPrefsManager.putString("login_userid", resp.getBody().getUser_id());
                                            listener.onCodeSuccess(resp.getBody().getFirst_login_on_the_device());
                                        }else {
                                            aliAuthCodeLogin(listener, resp, account, password);
                                            queryIp(resp.getBody().getUser_id(),resp.getBody().getToken());
                                        }
                                    }

                                }
                            } else {
                                listener.onLoginFailure();
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull String code, @Nullable String message, @Nullable Throwable throwable) {
                        // An ApiException carries a server error code: E_006_012 maps to the
                        // account-or-password message and any other code to its generic text. Any
                        // other throwable is logged as a plain failure.
                        if(throwable instanceof ApiException){
                            if("E_006_012".equalsIgnoreCase(code)){
                                listener.onLoginFailureResult(HttpResultUtilV3.accountOrPasswordError(),code);
                                Buglys.LogInString("info", "登录(l001) ", code);
                            }else {
                                listener.onLoginFailureResult(HttpResultUtilV3.requestSuccessShow(code, ""),code);
                                Buglys.LogInString("info", "登录(l001) ", code);
                            }
                        }else {
                            listener.onLoginFailure();
                            Buglys.LogInThrowable("Error", "登录(l001) ", throwable);
                        }
                    }
                });
    }

    @Override
    public void registerOneclick(String account, String password, OnRegisterOneclickListener onRegisterOneclickListener) {
        LogUtils.d(TAG,"registerOneclick, token = "+account);
        Map<String,Object> maps = new HashMap<>();
        maps.put("header", HeaderHelper.getV3Header1());
        maps.put("phone_model", AppUtil.getPhoneModel());
        maps.put("phone_token", account);
        maps.put("register_mode", "2");
        maps.put("password", "");
        maps.put("app_version", AppUtil.getAppVersionName());
        maps.put("system_version", AppUtil.getSystemVersion());
        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class)
                .onClickregister(RequestUtils.createRequestBody(maps)),
                new DefaultRequestListener<OneClickRegisterResponse>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String message) {
                        super.onError(code, message);
                        // The base class onError runs first, then the listener gets the display
                        // text for the code.
                        onRegisterOneclickListener.onRegisterOneclickFailureResult(HttpResultUtilV3.requestSuccessShow(code,""),code);
                    }
                    @Override
                    public void onSuccess(OneClickRegisterResponse oneClickRegisterResponse) {
                        onRegisterOneclickListener.onRegisterOneclickSuccess(oneClickRegisterResponse);
                    }

                });
    }

    /**
     * 获取phoneIdentifier2
     */
    private String getPhoneIdentifier2(){
        String identifier2 = AccountManager.getPhoneIdentifier2();
        if (!TextUtils.isEmpty(identifier2)){
            return identifier2;
        }

        identifier2 = AppUtil.getOaid();
        if (!TextUtils.isEmpty(identifier2)){
            AccountManager.setPhoneIdentifier2(identifier2);
            return identifier2;
        }

        return "";
    }


    /**
     * Finishes login through the auth code from the server response. A delayed runnable on the
     * main looper and the callback race, and the flag lets only the first of them act.
     */
    private void aliAuthCodeLogin(OnLoginFinishedListener listener, BaseResponseV3<LoginBean> resp, String account, String password) {
        LogUtils.i(TAG, "阿里授权登录");

        Handler handler = new Handler(Looper.getMainLooper());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        Runnable runnable = () -> {
            // compareAndSet(false, true) succeeds only for the first caller; any later callback or
            // timeout returns without telling the listener again.
            if (!atomicBoolean.compareAndSet(false, true)) {
                return;
            }
            // On timeout the session is still saved and the login counted a success when
            // isPeelALiLogin is set; otherwise the listener gets a timeout failure.
            if (CommonManager.isPeelALiLogin) {
                saveData(resp.getBody(),account,password);
                listener.onSuccess();
            } else {
                listener.onLoginFailureResult("阿里授权登录超时","");
            }

            LogUtils.e(TAG, "阿里授权登录" + "超时");
            Buglys.LogInString("info", "阿里授权登录", "" + "超时");
        };
        handler.postDelayed(runnable, ALI_AUTH_CODE_LOGIN_TIMEOUT_MS);

        AliAccountHelper.authCodeLogin(resp.getBody().getCode(), new AliAccountHelper.AuthCodeLoginCallback() {
            @Override
            public void onLoginFailed(String msg) {
                // Removing the pending runnable stops a later timeout, and the flag still blocks a
                // second outcome if the runnable has already run.
                handler.removeCallbacks(runnable);
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                // A failed auth is still treated as success when isPeelALiLogin is set, so the
                // session from the first login response is saved anyway.
                if (CommonManager.isPeelALiLogin) {
                    saveData(resp.getBody(),account,password);
                    listener.onSuccess();
                } else {
                    listener.onLoginFailureResult(msg,"");
                }
                LogUtils.e(TAG, "authCodeLogin error ->" + msg);
                Buglys.LogInString("info", "阿里授权登录", msg);
            }

            @Override
            public void onLoginSuccess() {
                handler.removeCallbacks(runnable);
                if (!atomicBoolean.compareAndSet(false, true)) {
                    return;
                }
                // The session is saved before onSuccess, so the listener can read the stored
                // account info at once.
                saveData(resp.getBody(),account,password);
                listener.onSuccess();
            }
        });
    }

    private String getServiceUrl() {
        String serviceUrl = SharedPrefsManager.getString("serviceUrl", "");
        if (!TextUtils.isEmpty(serviceUrl)) {
            long currentTime = System.currentTimeMillis();
            long expireTime = SharedPrefsManager.getLong("expireTime", 0);
            if (expireTime > 0 && expireTime >= currentTime) {
                return serviceUrl;
            }
        }
        return null;
    }

    private void saveData(LoginBean body, String userName, String userPwd) {
        String token = "";
        String id = "";
        String region = "";
        // Token, user id and region are copied from the body; the account is saved with the plain
        // password and a false flag.
        if (body != null) {
            token = body.getUser_token();
            id = body.getUser_id();
            region  = body.getRegion();
        }

        AccountManager.saveAccountInfo(userName,userPwd,token,id,false,region,body.getCode());
    }


    private void setCountry(String country,OnLoginFinishedListener listener, BaseResponseV3<LoginBean> resp, String account, String password) {
        LogUtils.e(TAG, "setCountry =" + country);
        try {
            // Maps the server's country string to an IoTSmart.Country; an exception from the
            // lookup or from setCountry is reported as onLoginFailure.
            IoTSmart.Country mCurrentCountry = CountryUtils.getCountry(country);
            AliAccountHelper.setCountry(mCurrentCountry, new IoTSmart.ICountrySetCallBack() {
                @Override
                public void onCountrySet(boolean isSuccess) {
                    LogUtils.e(TAG, "onCountrySet" + new Gson().toJson(mCurrentCountry));
                    // The auth-code login goes ahead whether or not the country was set, because
                    // isSuccess is only logged.
                    aliAuthCodeLogin(listener, resp, account, password);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            listener.onLoginFailure();
        }
    }

    /**
     * 登录成功后上传登录ip
     */
    private void queryIp(String userId,String token) {
        // The request has only a header, built from the new login's user id and token, and the
        // empty onSuccess means the response is ignored.
        Map<String, Object> header = new HashMap<>();
        header.put("seqno", CommonUtil.getSeqno());
        header.put("user_id",userId);
        header.put("token",token);
        header.put("package_name", CommonManager.sAppId);
        header.put("client_version", AppUtil.getAppVersionName());
        header.put("phone_model",Build.MODEL);
        header.put("language", CommonUtil.getLanguge());

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("header", header);

        RxRequestUtils.request(RequestUtils.createMainApi(AMApiV3.class).queryIp(RequestUtils.createRequestBody(paramMap)), new DefaultRequestListener<BaseResponseV3<BaseResponese>>() {

            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> baseResponeseBaseResponseV) {

            }
        });

    }

}
