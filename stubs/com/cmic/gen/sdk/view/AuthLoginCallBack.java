package com.cmic.gen.sdk.view;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): lets the login go on once the privacy terms are agreed. */
public interface AuthLoginCallBack {
    void onAuthLoginCallBack(boolean agreed);
}
