package com.belvirex.biz_am.registor;

/**
 * The registration screen: sending the verify code and registering with it.
 */
public interface IIdentifyView {
    void getAuthCodeSuccess();

    /** result: the text to show ("E_006_088": a slider check is needed). */
    void getAuthCodeFailure(String result);

    void onRegisterSuccess();

    void onRegisterFailure(String result, String resultCode);

    void checkAccountRegisterStatusSuccess();

    void checkAccountRegisterStatusFailure(String result);
}
