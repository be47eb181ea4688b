package com.aliyun.iot.aep.sdk.login;

/** Stand-in type of the Aliyun IoT sign-in: the result of a sign-out. */
public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String error);
}
