package com.aliyun.iot.aep.sdk.login;

/** Stand-in type of the Aliyun IoT sign-in: the result of a sign-in. */
public interface ILoginCallback {
    void onLoginSuccess();

    void onLoginFailed(int code, String error);
}
