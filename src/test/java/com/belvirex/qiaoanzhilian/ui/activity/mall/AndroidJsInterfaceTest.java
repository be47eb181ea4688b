package com.belvirex.qiaoanzhilian.ui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AndroidJsInterfaceTest {

    /** The page gets its product JSON through init_product (nothing when there is none), and its pay calls reach the screen. */
    @Test
    public void pageGetsProductJsonAndItsPayCallsReachTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        AndroidJsInterface bridge = new AndroidJsInterface(activity, null, new OnPayResponseResultListener() {
            @Override public void onPaySuccess() { calls.append("success "); }
            @Override public void onPayFailed() { calls.append("failed "); }
            @Override public void onGoBack() { calls.append("back "); }
            @Override public String getProductParams() { return "{\"pkg\":1}"; }
        });
        WebView webView = new WebView(activity);
        bridge.loadPageFinishedUrl(webView, "");
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        bridge.loadPageFinishedUrl(webView, "{\"a\":1}");
        assertEquals("javascript: init_product({\"a\":1})", shadowOf(webView).getLastEvaluatedJavascript());

        bridge.onPaySuccess();
        bridge.onPayFailed();
        bridge.appleCloseWebPage();
        assertEquals("success failed back ", calls.toString());
        assertEquals("{\"pkg\":1}", bridge.getProductParams());
    }
}
