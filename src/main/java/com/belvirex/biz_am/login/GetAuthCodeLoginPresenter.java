package com.belvirex.biz_am.login;

/**
 * Signs the account in to the Ali IoT platform again with a fresh code from the app's server.
 */
public interface GetAuthCodeLoginPresenter {
    void getAuthCodeAliLogin(String packageName);
}
