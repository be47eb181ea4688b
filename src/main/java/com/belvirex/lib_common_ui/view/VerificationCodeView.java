package com.belvirex.lib_common_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.belvirex.lib_common_ui.callback.VerificationCodeListener;

/**
 * Plain stand-in for the outside captcha service's page: the place of the human-verification
 * (captcha) page that guards sending an SMS code. That page
 * belongs to the outside captcha service, which this build does not have: loadWebView reports the
 * page starting, then failing to load (onWebReceivedError), so the screens unlock their resend
 * button as after any load error. It holds the web view the page would be shown in.
 */
public class VerificationCodeView extends FrameLayout {
    private WebView webView;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** json: the request (phone, code type, environment) the page would be opened with. */
    public void loadWebView(String json, VerificationCodeListener listener) {
        if (listener == null) {
            return;
        }
        listener.onWebPageStart();
        listener.onWebReceivedError();
    }

    public void destoryWebview() {
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }
}
