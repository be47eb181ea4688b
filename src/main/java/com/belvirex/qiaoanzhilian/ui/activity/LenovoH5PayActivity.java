/*
 * Hosts a cloud-storage purchase page in a WebView, built from a CloudStorageBuyData passed in the
 * launching intent. onCreate reads that data and configures the WebView through initView. It then
 * sets login and order cookies on one matching host and loads the page with the same values as
 * extra request headers. The page talks back through two JavaScript bridges: a payment SDK object
 * whose delegate is this activity, and MyAndroidJsInterface for analytics and closing. Back
 * navigation first walks WebView history, then asks the page to open a dialog once three days have
 * passed since it last did, and otherwise leaves.
 */
package com.belvirex.qiaoanzhilian.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.WebClsEvent;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.smartlenovo.paysdk.interfaces.LvPayJsInterface;
import com.smartlenovo.paysdk.interfaces.PayEventDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.Charsets;

public class LenovoH5PayActivity extends BaseActivity implements PayEventDelegate {

    private final String TAG = "LenovoH5PayActivity";
    /**
     * Global name under which MyAndroidJsInterface is exposed to page scripts, so the page calls
     * it as webkit.analyticsReport(...) and so on.
     */
    private final String NAME = "webkit";
    public WebView webView;
    public TextView title_tv;
    public TextView tv_useCardPassword;
    /**
     * Set once in onCreate from the intent extra and read by later methods without a null check,
     * so the activity must be started with a CloudStorageBuyData extra.
     */
    private CloudStorageBuyData buyData;
    /**
     * Created lazily by the bridge methods on first use and then shared between them.
     */
    private Gson mGson;


    public LenovoH5PayActivity() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lenovo_h5_pay;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before initView, which sets the title from this data; the two TextViews are
        // looked up first for the same reason.
        buyData = (CloudStorageBuyData) getIntent().getSerializableExtra("CloudStorageBuyData");
        title_tv = findViewById(R.id.title_tv);
        tv_useCardPassword = findViewById(R.id.function_tv);
        initView();

        String cookie_domain = "";

        // The local names are crossed with their keys: token holds the lenovo_id value and uid the
        // lenovo_token value, so the uid header and cookie carry lenovo_id and the token ones
        // carry lenovo_token.
        String token = SharedPrefsManager.getString("lenovo_id", "");
        String uid = SharedPrefsManager.getString("lenovo_token", "");
        // Passed to loadUrl as extra HTTP headers, which apply to that one request; navigations
        // inside the page rely on the cookies set below.
        Map<String, String> loadUrlParams = new HashMap<>();
        loadUrlParams.put("uid", token);
        loadUrlParams.put("token", uid);
        loadUrlParams.put("device_list", buyData.getDeviceId());
        loadUrlParams.put("realm", "com.lenovo.ced.smarteye");
        loadUrlParams.put("app_version", AppUtil.getAppVersionName());

        String payUrl = buyData.getPage_url()+"#/?page_type=%s&vas_pkg_name=%s&device_name=%s&vas_expire_time=%s&vas_pkg_id=%s&vas_type=%s&app_version=%s";
        payUrl = String.format(payUrl, buyData.getPage_type(),
                buyData.getVas_pkg_name(),
                buyData.getDeviceName(),
                buyData.getExpire_time(),
                buyData.getVas_pkg_id(),
                buyData.getVas_type(),
                AppUtil.getAppVersionName()
        );

        CookieManager instance = CookieManager.getInstance();
        List<String> list = new ArrayList<>();
        list.add("billing-stage.example");
        list.add("store.example");
        list.add("assets.example");

        instance.setAcceptCookie(true);
        // Hosts are checked in list order and the first one found anywhere in the URL wins.
        if (payUrl.contains(list.get(0))) {
            cookie_domain = list.get(0);
        } else if (payUrl.contains(list.get(1))) {
            cookie_domain = list.get(1);
        } else if (payUrl.contains(list.get(2))) {
            cookie_domain = list.get(2);
        }
        // All cookies go to that one host; they are set before loadUrl so the first request
        // already carries them.
        instance.setCookie(cookie_domain, "token" + "=" + uid);
        instance.setCookie(cookie_domain, "uid" + "=" + token);
        instance.setCookie(cookie_domain, "realm" + "=" + "com.lenovo.ced.smarteye");
        instance.setCookie(cookie_domain, "device_list" + "=" + buyData.getDeviceId());
        instance.setCookie(cookie_domain, "app_version" + "=" + AppUtil.getAppVersionName());
        instance.setCookie(cookie_domain, "vas_pkg_name" + "=" + buyData.getVas_pkg_name());
        instance.setCookie(cookie_domain, "device_name" + "=" + buyData.getDeviceName());
        // Only the expiry time is URL-encoded; when it is null, or encoding throws, that one
        // cookie is skipped and the others stay set.
        try {
            if (buyData.getExpire_time() != null)
                instance.setCookie(cookie_domain, "vas_expire_time" + "=" + URLEncoder.encode(buyData.getExpire_time(), String.valueOf(Charsets.UTF_8)));
        } catch (UnsupportedEncodingException e) {
        }
        // Writes the cookie store to persistent storage before the page is requested.
        instance.flush();

        // A URL that H5Helper.verify rejects is never loaded; H5ExceptionTools reports it instead.
        if (!H5Helper.verify(payUrl)) {
            H5ExceptionTools.showH5Ex(this, payUrl);
        } else {
            webView.loadUrl(payUrl, loadUrlParams);
        }

        LogUtils.e(TAG, buyData.toString());
        LogUtils.e(TAG, "url=" + payUrl);
    }


    /**
     * Shared handler for the back arrow and the card-key button, which initView wires to it and
     * which it tells apart by view id.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_return_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else if ((System.currentTimeMillis() - SharedPrefsManager.getLong("cloud_save_time", 0)) > 3 * 24 * 60 * 60 * 1000L) {
                showSaveDialog();
            } else {
                finish();
            }
        } else if (i == R.id.function_tv) {
            // Opens the cloud card page only when the device id resolves to a known device;
            // otherwise the tap does nothing.
            Intent intent = new Intent(LenovoH5PayActivity.this, CloudCardActivity.class);
            Bundle mBundle = new Bundle();
            NewDeviceInfo deviceBean = MainPageHelper.getNewDeviceBeanById(buyData.getDeviceId());
            if (deviceBean != null) {
                mBundle.putSerializable("DEVICE_INFO", deviceBean);
                mBundle.putString("dev_uid", buyData.getDeviceId());
                mBundle.putString("page_url", buyData.getPage_url());
                mBundle.putString("page_name", buyData.getPage_name());
                mBundle.putString("page_type", "2");
                mBundle.putString("device_model", buyData.getDeviceMode());
                mBundle.putString("nick_name", buyData.getDeviceName());
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        }
    }

    /**
     * Needs title_tv, tv_useCardPassword and buyData set beforehand, and must run before onCreate
     * calls loadUrl since it assigns webView.
     */
    private void initView() {
        View viewById = findViewById(R.id.h5_title);
        viewById.setBackgroundResource(R.color.white);
        webView =  findViewById(R.id.webview);
        // Both bridges are registered before any page loads, so scripts on the first page can
        // already call them.
        webView.addJavascriptInterface(new MyAndroidJsInterface(this, webView), NAME);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With this activity as the SDK bridge's PayEventDelegate, callbacks such as
        // gotoViewRecord land here.
        LvPayJsInterface payJsInterface = new LvPayJsInterface(webView);
        payJsInterface.setPayEventDelegate(this);
        webView.addJavascriptInterface(payJsInterface, "LvPayJsInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation is checked first; a rejected URL is reported and the method
                // returns false.
                boolean h5Verify = H5Helper.verify(url);
                LogUtils.i(TAG, "url:" + url + ",h5Verify:" + h5Verify);
                if (!h5Verify) {
                    H5ExceptionTools.showH5Ex(LenovoH5PayActivity.this, url);
                    return false;
                }

                try {
                    if (url.startsWith("weixin://wap/pay?") // 微信
                            || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("alipay://") // 支付宝
                            || url.startsWith("weixin://")//微信
                            || url.startsWith("openapp.jdmobile://") //京东
                    ) {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }

                    // Any other scheme outside http, https, ftp and file, such as tel:123, is also
                    // sent out as a view intent rather than loaded.
                    if (!url.startsWith("http://") && !url.startsWith("https://")
                            && !url.startsWith("ftp://") && !url.startsWith("file://")
                    ) {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No installed app handles the scheme: show a toast and keep the WebView on
                    // its current page.
                    if(e instanceof ActivityNotFoundException){
                        ToastUtil.showToast("未找到相关应用");
                        return  true;
                    }

                    return super.shouldOverrideUrlLoading(view, url);
                }


                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        title_tv.setText(buyData.getPage_name());

        // The card-key entry is shown only when CommonManager.isLenovoApp() is true; otherwise it
        // is removed from the layout.
        if (CommonManager.isLenovoApp()) {
            tv_useCardPassword.setText(getString(R.string.use_cloud_card_keys));
        } else {
            tv_useCardPassword.setVisibility(View.GONE);
        }


        findViewById(R.id.iv_return_back).setOnClickListener(this::onClick);
        tv_useCardPassword.setOnClickListener(this::onClick);
    }

    /**
     * Asks the page to run its openDialog script function and records the time, which both back
     * handlers compare against before showing it again.
     */
    private void showSaveDialog() {
        webView.loadUrl("javascript: openDialog()");
        SharedPrefsManager.putLong("cloud_save_time", System.currentTimeMillis());
    }

    @Override
    public void gotoViewRecord() {
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onBackPressedSupport() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else if ((System.currentTimeMillis() - SharedPrefsManager.getLong("cloud_save_time", 0)) > 3 * 24 * 60 * 60 * 1000L) {
            showSaveDialog();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Inner rather than static so it can share the activity's mGson; page scripts call its
     * annotated methods on a WebView thread, not the UI thread.
     */
    public class MyAndroidJsInterface  {
        private final Context mContext;

        // 保留对所依附的 WebView 的引用（可选）：
        private WebView mWebView;

        public MyAndroidJsInterface(Context contxt, WebView webView) {
            mContext = contxt;
            mWebView = webView;
        }

        @JavascriptInterface
        public void analyticsReport(String webEvent) {
            if (null == mGson) {
                mGson = new Gson();
            }
            LogUtils.d("埋点 analyticsReport" + webEvent);
            // Gson returns null for a null input string, while malformed JSON makes fromJson
            // throw.
            WebTraceEvent nativeEvent = mGson.fromJson(webEvent, WebTraceEvent.class);
            // Dropped unless both eventId and platform are non-empty; label and eventAttribute may
            // be absent and are passed on as null.
            if (nativeEvent != null && !TextUtils.isEmpty(nativeEvent.eventId)
                    && !TextUtils.isEmpty(nativeEvent.platform)) {
                EventTracer.Builder builder = null;
                // Only "UM", "All" and "Belvirex" map to a tracer. Any other platform drops the event
                // silently.
                switch (nativeEvent.platform) {
                    case "UM":
                        builder = EventTracer.typeUmeng();
                        break;
                    case "All":
                        builder = EventTracer.typeBoth();
                        break;
                    case "Belvirex":
                        builder = EventTracer.typeSelf();
                        break;
                    default:
                        break;
                }
                if (builder != null) {
                    builder.eventId(nativeEvent.eventId).label(nativeEvent.label)
                            .attribute(nativeEvent.eventAttribute).trace();
                }
            }
        }

        @JavascriptInterface
        public void analyticsReportCls(String webEvent) {
            if (null == mGson) {
                mGson = new Gson();
            }
            LogUtils.d("埋点 analyticsReportCls" + webEvent);
            WebClsEvent nativeEvent = mGson.fromJson(webEvent, WebClsEvent.class);
            // Only eventId is required here; the param object is turned back into a JSON string
            // before MainEventClsLogger receives it.
            if (nativeEvent != null && !TextUtils.isEmpty(nativeEvent.getEventId())) {
                MainEventClsLogger.reportEvent(true,nativeEvent.getScenc(),nativeEvent.getEventId(),nativeEvent.getSpmB(),mGson.toJson(nativeEvent.getParam()));
            }
        }

        @JavascriptInterface
        public void closeAppPage() {
            // Bridge calls arrive off the UI thread, so finishing is posted to it; initView passes
            // the activity itself as the context, so the instanceof check holds here.
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        }

    }

    /**
     * Gson target for analyticsReport: field names must match the JSON keys the page sends, and
     * eventAttribute takes any JSON object as a map.
     */
    public static class WebTraceEvent {
        public String eventId;
        public String label;
        public String platform;
        public Map<String, Object> eventAttribute;
    }

}
