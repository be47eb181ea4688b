package com.cmic.gen.sdk.view;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the back key on the login page. */
public interface GenBackPressedListener {
    void onBackPressed();
}
