package com.belvirex.biz_am.lenovo;

/**
 * Signs in at the app's server with the token of a Lenovo ID.
 */
public interface LenovoLoginPresenter {
    void lenovoLogin(String lenovoToken, String phoneNo, String packageName, boolean isLogin);
}
