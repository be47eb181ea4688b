package com.belvirex.biz_am.login.callback;

import com.raldatro.lib_common_data.bean.v3.OneClickRegisterResponse;

/**
 * A screen that signs in with an account and password (or a one-click token).
 */
public interface ILoginView {
    void showProgress();

    void hideProgress();

    void setUsernameError();

    void setPasswordError();

    void onLoginSuccess();

    /** A first login on this device: the account must be confirmed with a verify code. */
    void onLoginCodeSuccess();

    void onLoginFailure();

    void onLoginFailureResult(String result, String errorCode);

    void navigateToDeviceList();

    void onRegisterOneclickSuccess(OneClickRegisterResponse response);

    void onRegisterOneclickFailureResult(String result, String errorCode);
}
