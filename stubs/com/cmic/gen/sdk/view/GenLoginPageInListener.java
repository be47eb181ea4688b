package com.cmic.gen.sdk.view;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the login page shown. */
public interface GenLoginPageInListener {
    void onLoginPageInComplete(String type);
}
