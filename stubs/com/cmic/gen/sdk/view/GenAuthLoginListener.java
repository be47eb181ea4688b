package com.cmic.gen.sdk.view;

import android.content.Context;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): asks the app to confirm the terms before login. */
public interface GenAuthLoginListener {
    void onAuthLoginListener(Context context, AuthLoginCallBack callBack);
}
