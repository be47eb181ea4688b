package com.aliyun.iot.aep.sdk.login;

/** Plain stand-in for the Aliyun IoT sign-in (a sign-in service; not served): no one is ever signed in. */
public class LoginBusiness {
    public static boolean isLogin() {
        return false;
    }
}
