package com.belvirex.biz_vas.pay.v2;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * The WebChromeClient of the package purchase pages; the screens override the window, progress and
 * title callbacks they need.
 */
public class PayWebChromeClient extends WebChromeClient {
    protected final Activity activity;

    public PayWebChromeClient(Activity activity) {
        this.activity = activity;
    }
}
