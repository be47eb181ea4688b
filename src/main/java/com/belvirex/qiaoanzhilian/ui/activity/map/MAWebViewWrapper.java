package com.belvirex.qiaoanzhilian.ui.activity.map;

import android.webkit.WebView;

import com.amap.api.maps.IAMapWebView;

/** The device map screen's web view, handed to AMap's web map (AMapWrapper) as the view it draws in. */
public class MAWebViewWrapper implements IAMapWebView {
    private final WebView webView;

    public MAWebViewWrapper(WebView webView) {
        this.webView = webView;
    }
}
