package com.belvirex.qiaoanzhilian.ui.activity.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The bridge between the purchase pages (cloud storage, value-added services, algorithm market)
 * and the app, added to the WebView as "webkit". The page reports the payment's outcome, asks to
 * leave, asks for the product parameters and sets the title; the app hands the page its product
 * JSON once a page has loaded. Page calls arrive off the main thread: the payment and title-bar
 * calls are posted to the activity's UI thread; the algorithm market's screen posts its own.
 */
public class AndroidJsInterface {

    /** What the algorithm market's pages tell their screen. */
    public interface OnAlgorithmPayFinishListener {
        /** Payment finished: go back to the caller. */
        void onBack();

        /** The bought algorithm is to be installed; values is the page's JSON. */
        void toInstall(String values);

        void updatePageTitle(String value);

        void leaveContactPage(String value);
    }

    /** What a general web page asks of its screen's title bar. */
    public interface CommonWebPageListener {
        /** Shows buttonText at the right of the title bar; a tap calls the page's jsFunc. */
        void onSetTitleRightTextAction(@Nullable String buttonText, @Nullable String jsFunc);
    }

    private final Activity mActivity;
    private final NewDeviceInfo mDeviceInfo;
    private final OnPayResponseResultListener mPayListener;
    private OnAlgorithmPayFinishListener mAlgorithmPayFinishListener;
    private CommonWebPageListener mCommonWebPageListener;
    private String mVasType = "";

    public AndroidJsInterface(Activity activity, @Nullable NewDeviceInfo deviceInfo, OnPayResponseResultListener payListener) {
        this.mActivity = activity;
        this.mDeviceInfo = deviceInfo;
        this.mPayListener = payListener;
    }

    public void setOnAlgorithmPayFinishListener(OnAlgorithmPayFinishListener listener) {
        this.mAlgorithmPayFinishListener = listener;
    }

    public void setCommonWebPageListener(CommonWebPageListener listener) {
        this.mCommonWebPageListener = listener;
    }

    /** The value-added service type of the page (cloud storage, 4G data, ...), as the page asks for it. */
    public void setVasType(String vasType) {
        this.mVasType = vasType == null ? "" : vasType;
    }

    /** Hands a loaded page its product/device JSON through the page's init_product(). */
    public void loadPageFinishedUrl(WebView webView, String json) {
        callPage(webView, "init_product", json);
    }

    /** Hands the pay-result page the request header JSON it needs to query the order. */
    public void loadPayResultPageFinishedUrl(WebView webView, String json) {
        callPage(webView, "init_pay_result", json);
    }

    private static void callPage(WebView webView, String function, String json) {
        if (webView == null || TextUtils.isEmpty(json)) {
            return;
        }
        webView.evaluateJavascript("javascript: " + function + "(" + json + ")", null);
    }

    private void onUi(Runnable action) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(action);
    }

    // ---------------------------------------------------------------- page calls

    @JavascriptInterface
    public void onPaySuccess() {
        if (mPayListener != null) {
            onUi(mPayListener::onPaySuccess);
        }
    }

    @JavascriptInterface
    public void onPayFailed() {
        if (mPayListener != null) {
            onUi(mPayListener::onPayFailed);
        }
    }

    @JavascriptInterface
    public void onGoBack() {
        if (mPayListener != null) {
            onUi(mPayListener::onGoBack);
        }
    }

    /** The close button of the purchase pages: the same as going back. */
    @JavascriptInterface
    public void appleCloseWebPage() {
        onGoBack();
    }

    @JavascriptInterface
    public String getProductParams() {
        return mPayListener == null ? "" : mPayListener.getProductParams();
    }

    @JavascriptInterface
    public String getVasType() {
        return mVasType;
    }

    @JavascriptInterface
    public String getDeviceId() {
        return mDeviceInfo == null ? "" : mDeviceInfo.getDeviceid();
    }

    @JavascriptInterface
    public void onBack() {
        if (mAlgorithmPayFinishListener != null) {
            mAlgorithmPayFinishListener.onBack();
        }
    }

    @JavascriptInterface
    public void toInstall(String values) {
        if (mAlgorithmPayFinishListener != null) {
            mAlgorithmPayFinishListener.toInstall(values);
        }
    }

    @JavascriptInterface
    public void updatePageTitle(String value) {
        if (mAlgorithmPayFinishListener != null) {
            mAlgorithmPayFinishListener.updatePageTitle(value);
        }
    }

    @JavascriptInterface
    public void leaveContactPage(String value) {
        if (mAlgorithmPayFinishListener != null) {
            mAlgorithmPayFinishListener.leaveContactPage(value);
        }
    }

    @JavascriptInterface
    public void setTitleRightTextAction(String buttonText, String jsFunc) {
        if (mCommonWebPageListener != null) {
            onUi(() -> mCommonWebPageListener.onSetTitleRightTextAction(buttonText, jsFunc));
        }
    }
}
