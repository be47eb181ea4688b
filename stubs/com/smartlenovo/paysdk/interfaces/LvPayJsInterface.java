// Stand-in for the Lenovo pay SDK (vendor AAR, not served; payment is not rebuilt). The bridge the pay page
// calls: a payment it is asked for always ends unpaid, and the page is told so.
package com.smartlenovo.paysdk.interfaces;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class LvPayJsInterface {

    /** The result a payment always gets here. */
    public static final String RESULT_UNPAID = "unpaid";

    private final WebView webView;
    private PayEventDelegate payEventDelegate;

    public LvPayJsInterface(WebView webView) {
        this.webView = webView;
    }

    public void setPayEventDelegate(PayEventDelegate delegate) {
        this.payEventDelegate = delegate;
    }

    /** A payment request from the page: answered unpaid. */
    @JavascriptInterface
    public String pay(String order) {
        return RESULT_UNPAID;
    }
}
