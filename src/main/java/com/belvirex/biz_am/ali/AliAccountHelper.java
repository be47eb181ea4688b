/*
 * Wraps the Ali IoT SDK's account calls in static methods and keeps no state between them.
 * authCodeLogin hands a code to LoginBusiness and reduces its two-argument failure to a
 * message-only callback. setCountry passes straight through to IoTSmart, and logout only logs how
 * it ends.
 */
package com.belvirex.biz_am.ali;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.belvirex.sdk.logger.LogUtils;

/**
 * The account's sign-in at the Ali IoT platform: the code the app's server hands out after a login
 * is exchanged there, and the platform's region follows the account's country.
 */
public class AliAccountHelper {
    private static final String TAG = "AliAccountHelper";

    public interface AuthCodeLoginCallback {
        void onLoginSuccess();

        void onLoginFailed(String msg);
    }

    private AliAccountHelper() {
    }

    /**
     * callback may be null; the result is then dropped, although a failure is still logged.
     */
    public static void authCodeLogin(String authCode, AuthCodeLoginCallback callback) {
        LoginBusiness.authCodeLogin(authCode, new ILoginCallback() {
            @Override
            public void onLoginSuccess() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onLoginFailed(int code, String error) {
                // The numeric error code appears only in this log line, because the caller's
                // callback receives just the error text.
                LogUtils.e(TAG, "authCodeLogin failed: " + code + " " + error);
                if (callback != null) {
                    callback.onLoginFailed(error);
                }
            }
        });
    }

    public static void setCountry(IoTSmart.Country country, IoTSmart.ICountrySetCallBack callBack) {
        IoTSmart.setCountry(country, callBack);
    }

    /**
     * No caller learns whether the sign-out worked, because both outcomes end in a log line.
     */
    public static void logout() {
        LoginBusiness.logout(new ILogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                LogUtils.i(TAG, "logout success");
            }

            @Override
            public void onLogoutFailed(int code, String error) {
                LogUtils.e(TAG, "logout failed: " + code + " " + error);
            }
        });
    }
}
