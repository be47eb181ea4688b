package com.belvirex.biz_vas.pay.v2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.util.H5Helper;

import java.util.HashMap;
import java.util.Map;

/**
 * The WebViewClient of the package purchase pages: WeChat and Alipay links open their apps, a WeChat
 * H5 order page is loaded with the page it came from as Referer (its redirect_url kept for when the
 * payment returns), other http(s) links load in the page, and a link that is neither is reported to
 * the screen (onVerfityEx).
 */
public class PayWebViewClient extends WebViewClient {
    /** Where the WeChat H5 payment returns to; the screen reloads it when the payment app is left. */
    public static String redirect_url;

    private final Activity activity;
    /** The device the purchase is for ("" when none). */
    private final String deviceId;
    private final IVerfityResult verfityResult;

    public PayWebViewClient(Activity activity, String deviceId, IVerfityResult verfityResult) {
        this.activity = activity;
        this.deviceId = deviceId;
        this.verfityResult = verfityResult;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("alipay://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                verfityResult.onVerfityEx(url);
            }
            return true;
        }
        if (!H5Helper.verify(url)) {
            verfityResult.onVerfityEx(url);
            return true;
        }
        if (url.startsWith(PayConstant.WEI_XIN_ORDER_PAGE)) {
            redirect_url = Uri.parse(url).getQueryParameter("redirect_url");
            Map<String, String> headers = new HashMap<>();
            if (view.getUrl() != null) {
                headers.put("Referer", view.getUrl());
            }
            view.loadUrl(url, headers);
            return true;
        }
        return false;
    }

    /** Told of a link the page may not open. */
    public interface IVerfityResult {
        void onVerfityEx(String url);
    }
}
