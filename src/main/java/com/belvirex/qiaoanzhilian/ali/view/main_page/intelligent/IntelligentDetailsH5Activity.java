/*
 * Shows a value-added service purchase page in a WebView. On create it asks the main API for the
 * page URL, checks it with H5Helper.verify, and either loads it or opens the H5 exception screen.
 * A JavaScript bridge registered as "webkit" lets the page read the product parameters built by
 * getStringJson, report payment outcomes, open algorithm installation and change the title.
 * onPageFinished pushes those parameters into the landing, policy, pay_result and buy pages. A
 * 10-second timer, posted when a page starts and removed when it finishes, switches the binding
 * into its network-error state, as do failed requests and connection errors; back presses walk the
 * WebView history with special cases for those pages.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.MainApiV2;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.biz_vas.pay.v2.PayWebChromeClient;
import com.belvirex.biz_vas.pay.v2.PayWebViewClient;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.RxUtils;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityIntelligentDetailsH5Binding;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.logger.LogUtils;
import com.m7.imkfsdk.utils.statusbar.StatusBarUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligentDetailsH5Activity extends BelvirexBaseActivity implements PayWebViewClient.IVerfityResult {
    private static final String TAG = "IntelligentDetailsH5Activity";
    /**
     * Delay in milliseconds (10 s) before loadtimeOutRunnable reports a network error; postTimeOut
     * restarts it on every page start.
     */
    public static final long LOAD_TIME_OUT = 10000L;

    /**
     * Filled from the launch intent each time getStringJson runs, and reused by toInstall to open
     * the details screen; it stays 0 until then or when the extra is absent.
     */
    public int vas_pkg_id;

    /**
     * Landing page URL from the latest checkVasPage reply. onPageFinished and onBackPressedSupport
     * compare against it to tell the landing page from pages reached from it.
     */
    private String mUrl;
    private AndroidJsInterface mAndroidJsInterface;
    /**
     * Name under which mAndroidJsInterface is exposed to page scripts.
     */
    private static final String NAME = "webkit";

    private ActivityIntelligentDetailsH5Binding binding;

    /**
     * Windows opened by page scripts through onCreateWindow, kept so onDestroy can destroy any
     * still open; onCloseWindow removes the one the page closes.
     */
    private final List<WebView> mPopupWebViews = new ArrayList<>();

    /**
     * The runnable is posted on the WebView and can fire after the activity ends, so it only
     * touches the UI while the activity is alive.
     */
    private final Runnable loadtimeOutRunnable = () -> {
        if (!isFinishing() && !isDestroyed()) {
            onNetworkError();
        }
    };
    private boolean goStop;

    /**
     * Serialises the product parameters the page reads. For example, product_id 5 and vas_pkg_id
     * 12 give {"product_id":5,"vas_pkg_id":12,"phone_os_type":"Android",...} plus app, device,
     * header and server URL fields. Missing extras become 0, and HashMap key order is not fixed.
     */
    private String getStringJson() {
        Intent intent = getIntent();
        int productId = intent.getIntExtra("product_id", 0);
        vas_pkg_id = intent.getIntExtra("vas_pkg_id", 0);
        Map<String, Object> pram = new HashMap<>();
        pram.put("product_id", productId);
        pram.put("vas_pkg_id", vas_pkg_id);
        pram.put("phone_os_type", "Android");
        pram.put("app_version", AppUtil.getAppVersionCode());
        pram.put("phone_model", AppUtil.getPhoneModel());
        pram.put("system_version", AppUtil.getSystemVersion());
        pram.put("header", VasProvisionModelImpl.getRequestHeader());
        pram.put("serviceUrl", LiveServiceFactory.getNetworkService().getMainServerUrl());
        return new Gson().toJson(pram);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // binding must exist before initView, which wires listeners on its views; initData then
        // starts the URL request.
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        StatusBarUtil.setTransparent(this);
        StatusBarUtils.setTextDark(this, true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intelligent_details_h5);
        initView();
        initData();
    }

    /**
     * Requests the page URL with htmlType "0" and vas_type 1. A null reply or an empty page_url
     * counts as a network error, as do failures and errors. This also runs on reload, on payment
     * failure and on back from the pay result page, each time replacing mUrl.
     */
    private void getUrl() {
        Map<String, Object> pram = new HashMap<>();
        pram.put("header", HeaderHelper.getV3Header2());
        pram.put("htmlType", "0");
        pram.put("phone_model", AppUtil.getPhoneModel());
        pram.put("system_version", AppUtil.getSystemVersion());
        pram.put("vas_type", 1);
        RxUtils.launchObservableType(this,
                RequestUtils.createMainApi(MainApiV2.class).checkVasPage(RequestUtils.createRequestBody(pram)), new RxUtils.TypeRequestResultListener<VasPageRespone>() {
                    @Override
                    public void onSuccess(VasPageRespone vasPageRespone) {
                        if (null == vasPageRespone || TextUtils.isEmpty(vasPageRespone.getPage_url())) {
                            onNetworkError();
                            return;
                        }
                        mUrl = vasPageRespone.getPage_url();

                        // A URL that fails the check goes to the exception screen and is never
                        // loaded.
                        if (!H5Helper.verify(mUrl)) {
                            H5ExceptionTools.showH5Ex(IntelligentDetailsH5Activity.this, mUrl);
                        } else {
                            binding.webView.loadUrl(mUrl);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        onNetworkError();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onNetworkError();
                    }
                });
    }

    private void initData() {
        getUrl();
    }

    private void initView() {
        binding.ivBack.setImageDrawable(getResources().getDrawable(R.drawable.ic_return_back_black));
        WebViewUtilsKt.init(binding.webView);
        ViewGroup.LayoutParams lp = binding.viewTop.getLayoutParams();
        lp.height = QMUIStatusBarHelper.getStatusbarHeight(this);
        binding.viewTop.setLayoutParams(lp);

        // onPayFailed and the listeners below switch to the UI thread with runOnUiThread before
        // touching views or restarting the request.
        mAndroidJsInterface = new AndroidJsInterface(this, null, new OnPayResponseResultListener() {
            @Override
            public void onPaySuccess() {
            }

            @Override
            public void onPayFailed() {
                // A failed payment requests a fresh landing URL, which the WebView then loads.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                });
            }

            @Override
            public void onGoBack() {
                finish();
            }

            @Override
            public String getProductParams() {
                return getStringJson();
            }
        });
        mAndroidJsInterface.setOnAlgorithmPayFinishListener(new AndroidJsInterface.OnAlgorithmPayFinishListener() {
            @Override
            public void onBack() {
                //支付完成 返回
                runOnUiThread(() -> {
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void toInstall(String values) {
                //算法安装
                runOnUiThread(() -> {
                    Log.d("TAG", values);
                    // Opens the details screen for the same vas_pkg_id, then closes this one with
                    // RESULT_OK.
                    IntelligentDetailsActivity.start(IntelligentDetailsH5Activity.this, vas_pkg_id);
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void updatePageTitle(String value) {
                //动态修改标题
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.tvTitle.setText(value);
                    }
                });
            }

            @Override
            public void leaveContactPage(String value) {

            }
        });
        binding.webView.addJavascriptInterface(mAndroidJsInterface, NAME);
        // This activity is passed as PayWebViewClient's listener, so URLs rejected there reach
        // onVerfityEx.
        binding.webView.setWebViewClient(new PayWebViewClient(this, "", this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Page callbacks can arrive after finish(), when binding views should not be
                // touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                binding.setShowSkeleton(false);
                // The page finished within the limit, so the pending timeout is cancelled.
                removeTimeout();
                binding.progressBar.setVisibility(View.GONE);
                // The landing page, or any URL containing "policy", hides the title, receives the
                // product parameters and shows the back button; only policy pages show the top
                // bar. For example, url equal to mUrl shows back and hides the top bar, while a
                // policy URL shows both. Every other page hides both.
                if (TextUtils.equals(url, mUrl) || url.contains("policy")) {
                    binding.tvTitle.setVisibility(View.GONE);
                    mAndroidJsInterface.loadPageFinishedUrl(binding.webView, getStringJson());
                    binding.setHideBack(false);
                    binding.setShowTop(url.contains("policy"));
                } else {
                    binding.setShowTop(false);
                    binding.setHideBack(true);
                }

                // These checks are independent of the one above. A pay_result page gets the
                // request header first and then the product parameters, so an address matching
                // several checks receives the parameters more than once.
                if (url.contains("pay_result")) {
                    Map<String, Object> pram = new HashMap<>();
                    pram.put("header", VasProvisionModelImpl.getRequestHeader());
                    mAndroidJsInterface.loadPayResultPageFinishedUrl(binding.webView, new Gson().toJson(pram));
                    mAndroidJsInterface.loadPageFinishedUrl(binding.webView, getStringJson());
                }


                if (url.contains("algorithm_market/buy.html")) {
                    mAndroidJsInterface.loadPageFinishedUrl(binding.webView, getStringJson());
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);
                // Each page start, redirects included, restarts the 10 s timer. Only
                // onPageFinished cancels it.
                postTimeOut();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Only connection, host lookup and timeout errors switch to the error view; other
                // codes leave the page and the timer running.
                if (errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_TIMEOUT) {
                    onNetworkError();
                }
            }
        });
        binding.webView.setWebChromeClient(new PayWebChromeClient(this) {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Each script-opened window gets a new WebView, passed back through
                // WebViewTransport; returning true tells the WebView a window was created.
                WebView webView = new WebView(view.getContext());
                mPopupWebViews.add(webView);
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
                resultMsg.sendToTarget();
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        mPopupWebViews.remove(window);
                        window.destroy();
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Progress can still be reported after destruction, when the binding's views are
                // no longer valid.
                if (isDestroyed()) {
                    return;
                }
                super.onProgressChanged(webView, newProgress);
                binding.progressBar.setProgress(newProgress);
            }
        });
        binding.ivBack.setOnClickListener(v -> onBackPressedSupport());
        // Without a network the error view stays and only a toast is shown.
        binding.tvReload.setOnClickListener(v -> {
            if (NetworkUtil.isAvailable()) {
                binding.setNetWorkError(false);
                binding.setShowSkeleton(true);
                initData();
            } else {
                ToastUtil.showShort(R.string.no_network_click);
            }
        });
        // The skeleton stays until the first onPageFinished hides it.
        binding.setShowSkeleton(true);
    }

    /**
     * The error flag set here is also read by onBackPressedSupport, so back then leaves the screen
     * instead of walking history.
     */
    private void onNetworkError() {
        binding.setNetWorkError(true);
        ToastUtil.showShort(R.string.request_fail_name);
    }

    private void postTimeOut() {
        // Removing first keeps at most one pending timeout, so quick successive page starts do not
        // stack timers.
        binding.webView.removeCallbacks(loadtimeOutRunnable);
        binding.webView.postDelayed(loadtimeOutRunnable,
                LOAD_TIME_OUT);
    }

    private void removeTimeout() {
        binding.webView.removeCallbacks(loadtimeOutRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 reloads the static redirect URL held by PayWebViewClient; other codes
        // only reset goStop.
        if (requestCode == 100) {
            //如果是微信支付，这里需要回到之前的页面
            if (binding.webView != null) {
                LogUtils.e("微信支付完成:" + PayWebViewClient.redirect_url);
                binding.webView.loadUrl(PayWebViewClient.redirect_url);
            }
        }
        goStop = false;
    }

    @Override
    public void onBackPressedSupport() {
        // In the error state back leaves at once, without setting RESULT_OK.
        if (binding.getNetWorkError()) {
            super.onBackPressedSupport();
            return;
        }
        // The result is set before the branches, so any later exit reports RESULT_OK.
        setResult(RESULT_OK);
        if (binding.webView.canGoBack()) {
            try {
                binding.tvTitle.setVisibility(View.GONE);
                WebBackForwardList webBackForwardList = binding.webView.copyBackForwardList();
                WebHistoryItem item = webBackForwardList.getCurrentItem();
                // On the landing page back leaves the activity even though history exists.
                if (item != null && item.getUrl()
                        .equals(mUrl)) {
                    super.onBackPressedSupport();
                    return;
                }
                // From a pay result page back requests a fresh landing URL instead of using
                // history.
                if (item != null && item.getUrl()
                        .contains("pay_result")) {
                    initData();
                    return;
                } else if (item != null && item.getUrl().contains("algorithm_market/buy")) {
                    // On the buy page the page's cancelOrder() is called and navigation is left to
                    // the page.
                    binding.webView.loadUrl("javascript: cancelOrder()");
                    return;
                } else {

                    // The previous entry is at least index 0 here because canGoBack was true. For
                    // example, history [landing, order page, current] at index 2 finds the order
                    // page at index 1, and goBackOrForward(-2) lands on the landing page. Any
                    // exception in these steps falls back to a plain goBack.
                    WebHistoryItem steps = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                    if (steps.getUrl().contains(PayConstant.WEI_XIN_ORDER_PAGE) || steps.getUrl().contains(PayConstant.WECHATCYCLE_URL)) {
                        binding.webView.goBackOrForward(-2);
                    } else {
                        binding.webView.goBack();
                    }
                }
            } catch (Exception e) {
                binding.webView.goBack();
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popup windows are destroyed before the main WebView is stopped, cleared and destroyed.
        for (WebView popup : mPopupWebViews) {
            popup.destroy();
        }
        mPopupWebViews.clear();
        binding.webView.stopLoading();
        binding.webView.clearHistory();
        binding.webView.clearCache(true);
        binding.webView.pauseTimers();
        binding.webView.destroy();
    }

    /**
     * An empty freeType skips the analytics event.
     */
    public static void start(Activity context, int product_id, int vas_pkg_id, int requestCode) {
        start(context, product_id, vas_pkg_id, requestCode, "");
    }

    /**
     * Without a network the screen is not started and only a toast is shown. A non-empty freeType
     * records "SmartAI_visits" with the mapped key; for example freeType "1" and vas_pkg_id 12
     * give PaidSmartAI_id=12. The result returns to the caller under requestCode.
     */
    public static void start(Activity context, int product_id, int vas_pkg_id, int requestCode, String freeType) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showShort(R.string.no_network_click);
            return;
        }
        if (!TextUtils.isEmpty(freeType)) {
            EventTracer.typeUmeng()
                    .eventId("SmartAI_visits")
                    .addAttribute(getUmengTypeByFreeType(freeType), vas_pkg_id)
                    .trace();
        }
        LogUtils.i(TAG, "product_id = " + product_id + " , vas_pkg_id = " + vas_pkg_id);
        Intent intent = new Intent(context, IntelligentDetailsH5Activity.class);
        intent.putExtra("product_id", product_id);
        intent.putExtra("vas_pkg_id", vas_pkg_id);
        context.startActivityForResult(intent, requestCode);
    }

    public static String getUmengTypeByFreeType(String freeType) {
        switch (freeType){
            case "0"://智能商城
                return "SmartAI_Mall";
            case "1":
                return "PaidSmartAI_id";
            case "2":
                return "InformedSmartAI_id";
            case "3":
                return "PaidSmartAI_zero_id";
            // Unknown codes map to an empty key, which start still uses as the attribute name.
            default:
                return "";
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles two deep-link forms, keyed by their scheme prefixes. The text after each prefix
        // is URL-decoded before use, and malformed input is caught and logged.
        Uri data = intent.getData();
        if (data != null) {
            String url = data.toString();
            if (url.contains("belvirex.qiaoanzhilian.payresult://")) {
                try {
                    int start = url.indexOf("belvirex.qiaoanzhilian.payresult://");
                    String payResultUrl = url.substring(start + 32, url.length());
                    byte[] utf8bytes = payResultUrl.getBytes();
                    String fromutf8 = new String(utf8bytes, "UTF-8");
                    fromutf8 = URLDecoder.decode(fromutf8, "UTF-8");
                    // Only a decoded URL that passes verification is loaded; otherwise the
                    // exception screen is shown.
                    if (H5Helper.verify(fromutf8)) {
                        binding.webView.loadUrl(fromutf8);
                    } else {
                        H5ExceptionTools.showH5Ex(this, fromutf8);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same handling for the WeChat prefix, which is 39 characters. This block only acts
            // on intents whose data carries that prefix.
            try {
                int start = url.indexOf("belvirex.qiaoanzhilian.weixin.payresult://");
                if (start < 0) {
                    return;
                }
                url = url.substring(start + 39, url.length());
                byte[] utf8bytes = url.getBytes();
                String fromutf8 = new String(utf8bytes, "UTF-8");
                fromutf8 = URLDecoder.decode(fromutf8, "UTF-8");
                // A non-empty PayConstant.referer is loaded in preference to the decoded URL.
                if (!TextUtils.isEmpty(PayConstant.referer)) {
                    binding.webView.loadUrl(PayConstant.referer);
                } else if (H5Helper.verify(fromutf8)) {
                    binding.webView.loadUrl(fromutf8);
                } else {
                    H5ExceptionTools.showH5Ex(this, fromutf8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        goStop = true;
    }

    @Override
    public void onVerfityEx(String url) {
        H5ExceptionTools.showH5Ex(this, url);
    }
}
