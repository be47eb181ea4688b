package com.belvirex.common.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The check a link passes before a WebView of the app loads it: a web address (http or https)
 * with a host. Local files, javascript: and other schemes are refused.
 */
public final class H5Helper {

    private H5Helper() {
    }

    public static boolean verify(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** A WebViewClient that follows a link only when it passes verify. */
    public static class VerfityWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request == null ? "" : request.getUrl().toString();
            if (verify(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }
}
