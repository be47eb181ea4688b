package com.aliyun.iot.aep.sdk.login;

import com.aliyun.iot.aep.sdk.IoTSmart;

/**
 * Plain stand-in for the Aliyun IoT sign-in (a sign-in service; not served): no one is ever signed in, an
 * auth-code sign-in is refused as "service not available", and a sign-out (of no one) succeeds.
 */
public class LoginBusiness {
    public static boolean isLogin() {
        return false;
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        if (callback != null) {
            callback.onLoginFailed(-1, IoTSmart.NOT_AVAILABLE);
        }
    }

    public static void logout(ILogoutCallback callback) {
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }
}
