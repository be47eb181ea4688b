/*
 * Hosts a paid-service H5 page, such as cloud storage or traffic recharge, in a WebView and ties
 * it to native payment handling. onViewCreated reads the intent extras, sets the title bar and
 * side button by the service type string `vas_type`, configures the WebView with a JS bridge and
 * pay-aware clients, then loads `pageUrl`. Page-finished callbacks pass the product JSON or the
 * pay-result parameters into the page, and payment deep links or results reload a stored redirect
 * URL. Back presses are first offered to the page's `onJsBack()`. History walking then skips
 * payment pages, and a once-a-day save dialog can appear before the activity closes.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.Check;
import com.belvirex.biz_am.tracer.EvenTraceHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.biz_vas.pay.v2.PayWebChromeClient;
import com.belvirex.biz_vas.pay.v2.PayWebViewClient;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the pay-result listener, the URL-verification listener for the WebView client and the
 * common-page listener for the JS bridge; each of those collaborators gets `this`.
 */
public class CloudToH5Activity extends BaseActivity implements OnPayResponseResultListener, PayWebViewClient.IVerfityResult, AndroidJsInterface.CommonWebPageListener {
    /**
     * One-shot flags that other code sets before launching this activity; onViewCreated reports a
     * push-click event with the path and then resets both.
     */
    public static boolean CLOUD_FROM_PUSH_MESSAGE = false;
    public static String CLOUD_FROM_PUSH_PATH = "";

    /**
     * Extra key whose boolean switches the side button to the coupons-history action.
     */
    public static String IS_MY_COUPONS = "IS_MY_COUPONS";
    private boolean isMyCoupons = false;


    private AndroidJsInterface androidJsInterface;
    private WebSettings webSetting;

    /**
     * Global JavaScript name under which `androidJsInterface` is exposed, so page scripts reach it
     * as `webkit`.
     */
    private final String NAME = "webkit";
    /**
     * Timestamp from onResume, used in onPause to measure how long the page was visible.
     */
    private long resumeTime;
    private static final String TAG = "CloudToH5Activity";
    public WebView mWebView;
    public TextView tv_useCardPassword;
    public View h5_title;
    public TextView tv_h5Title;
    public ProgressBar pb_toH5;
    /**
     * Entry page URL; the empty default makes loadH5Url skip loading when the intent carries no
     * extras.
     */
    private String pageUrl = "";
    private String pageName = "";
    private String pageTitle;

    /**
     * Product parameter JSON, enriched with `home_name`, given to the entry page when it finishes
     * loading and returned by getProductParams.
     */
    private String mJsonObject;//商品参数信息
    private String toJsParam;
    private String vas_type = "";
    private NewDeviceInfo mDeviceInfo;

    /**
     * Mini-program id used by the side button for service type "22"; onPageFinished replaces it
     * with the page URL's `userName` query parameter, which may be null.
     */
    private String userName = "YOUR_MINI_PROGRAM_ID";
    private int miniProgramType = 0;
    public TextView functionTv2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cloud_to_h5_layout;
    }

    @Override
    public void onCreateStart() {
        super.onCreateStart();
        // Installs the WebView provider at creation start, so it is in place before onViewCreated
        // looks up and configures the WebView.
        hookWebView();
    }


    /**
     * 获取Bundle值
     */
    private void getBundleValue() {
        // All page settings come from this bundle; with no extras every field keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageUrl = bundle.getString("page_url");//云控域名+路径
            pageName = bundle.getString("page_name");
            /**
             * 商品参数信息
             */
            mJsonObject = bundle.getString("payPassBean");
            toJsParam = bundle.getString("toJsParam");
            vas_type = bundle.getString("VAS_TYPE_CLOUD");//增值服务类型
            mDeviceInfo = (NewDeviceInfo) bundle.getSerializable("DEVICE_INFO");//设备信息
            pageTitle = bundle.getString("page_title");//页面标题
            isMyCoupons = bundle.getBoolean(IS_MY_COUPONS, false);
        }
        // Must run after both `pageName` and `mJsonObject` are read, since it only acts when both
        // are non-empty.
        this.homeNameByPageName();//将页面名称写入商品参数json串
        if ("18".equals(vas_type)) {
            tv_useCardPassword.setVisibility(View.GONE);
        }
        if ("24".equals(vas_type)) {
            h5_title.setVisibility(View.GONE);
        }
        //处理可能包含返回页面地址的 Intent
        parseIntent(getIntent());
    }


    /**
     * Returns false only when there is no history; every other path, including exceptions,
     * navigates somehow and returns true.
     */
    private boolean handleWebViewBack() {
        if (!mWebView.canGoBack()) {
            return false;
        }

        try {
            // 获取当前URL，判断是否是支付页面
            String currentUrl = mWebView.getUrl();
            // A snapshot of the history, so indices stay stable while the loop below inspects
            // earlier entries.
            WebBackForwardList backForwardList = mWebView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();

            // 检测是否从支付页面返回
            if (currentUrl != null && currentUrl.contains("pay_result")) {
                // 如果是pay_result页面，尝试查找原始页面并直接返回到那里
                LogUtils.i(TAG, "当前页面是pay_result，查找原始页面跳过支付页面");

                boolean foundTargetPage = false;

                // 从最新历史记录向前查找，跳过中间的支付相关页面
                for (int i = currentIndex - 1; i >= 0; i--) {
                    WebHistoryItem item = backForwardList.getItemAtIndex(i);
                    if (item != null && item.getUrl() != null) {
                        String url = item.getUrl();

                        // 过滤掉支付相关URL
                        if (url.contains("alipay.com") ||
                                url.contains("alipays://") ||
                                url.contains("platformapi/startApp") ||
                                url.contains(PayConstant.WEI_XIN_ORDER_PAGE) ||
                                url.contains(PayConstant.WECHATCYCLE_URL) ||
                                url.contains("pay_result")) {
                            continue;
                        }

                        // 找到合适的目标URL
                        // 1. 如果有指定的pageUrl，优先返回到那个页面
                        if (!TextUtils.isEmpty(pageUrl) && (url.contains(pageUrl) || url.equals(pageUrl))) {
                            // 计算需要返回的步数
                            int steps = currentIndex - i;
                            if (steps > 1) {
                                mWebView.goBackOrForward(-steps);
                            } else {
                                mWebView.goBack();
                            }
                            LogUtils.i(TAG, "从pay_result返回到原始页面: " + url);
                            foundTargetPage = true;
                            break;
                        } else if (!url.contains("pay_result") && !url.contains("alipay")) {
                            // 如果没有找到原始页面，返回到最近的有效页面
                            int steps = currentIndex - i;
                            if (steps > 1) {
                                mWebView.goBackOrForward(-steps);
                            } else {
                                mWebView.goBack();
                            }
                            LogUtils.i(TAG, "从pay_result返回到有效页面: " + url);
                            foundTargetPage = true;
                            break;
                        }
                    }
                }

                // 如果仍然没找到合适的页面，尝试强制返回到初始pageUrl
                if (!foundTargetPage && !TextUtils.isEmpty(pageUrl)) {
                    LogUtils.i(TAG, "未找到合适的返回页面，直接加载原始页面: " + pageUrl);
                    loadH5Url(pageUrl);
                }

                return true;
            } else {
                // 处理普通页面的返回
                String lastUrl = backForwardList.getItemAtIndex(currentIndex - 1).getUrl();
                if (lastUrl.contains(PayConstant.WEI_XIN_ORDER_PAGE) || lastUrl.contains(PayConstant.WECHATCYCLE_URL)) {
                    mWebView.goBackOrForward(-2);
                } else {
                    mWebView.goBack();
                }
                return true;
            }
        } catch (Exception e) {
            // 发生异常时执行普通返回
            mWebView.goBack();
            return true;
        }
    }


    /**
     * 添加homename到json串中
     */
    private void homeNameByPageName() {
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(mJsonObject)) {
            try {
                JSONObject jsonObject = new JSONObject(mJsonObject);
                jsonObject.put("home_name", pageName);
                mJsonObject = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds all views; later steps in onViewCreated and the WebView callbacks assume these
        // fields are set.
        h5_title = findViewById(R.id.h5_title);
        tv_h5Title = findViewById(R.id.title_tv);
        tv_h5Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        tv_h5Title.setTypeface(Typeface.DEFAULT_BOLD);
        pb_toH5 = findViewById(R.id.progressBar_to_h5);
        tv_useCardPassword = findViewById(R.id.function_tv);
        functionTv2 = findViewById(R.id.function_tv_2);
        tv_useCardPassword.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
        tv_useCardPassword.setTypeface(Typeface.DEFAULT_BOLD);
        functionTv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
        functionTv2.setTypeface(Typeface.DEFAULT_BOLD);
        mWebView = findViewById(R.id.cloud_h5_wv);
    }

    /**
     * 初始化webView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Resumes the WebView's timers and processing before its settings are applied.
        mWebView.onResume();
        webSetting = mWebView.getSettings();
        //设置支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        //允许js自动打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        /**
         * 禁止通过 file:// 加载文件
         */
        webSetting.setAllowFileAccess(false);
        /**
         * 禁止 file URL 中的js访问其他 file URL
         */
        webSetting.setAllowFileAccessFromFileURLs(false);
        /**
         * 禁止 file URL 中的js访问任意来源
         */
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        /**
         * 依据webView窗口尺寸，排列HTML
         */
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        /**
         * 允许用户缩放
         */
        webSetting.setSupportZoom(true);
        /**
         * 启用内置缩放控制
         */
        webSetting.setBuiltInZoomControls(true);
        /**
         * 支持 viewport meta 标签的宽视口
         */
        webSetting.setUseWideViewPort(true);
        /**
         * 设置是否允许多窗口
         */
        webSetting.setSupportMultipleWindows(true);
        /**
         * 启用Dom存储API支持
         */
        webSetting.setDomStorageEnabled(true);
        /**
         * 禁用保存表单密码
         */
        webSetting.setSavePassword(false);
        /**
         * 禁止 webview 通过 content URL 访问内容
         */
        webSetting.setAllowContentAccess(false);
        /**
         * 启用地理定位
         */
        webSetting.setGeolocationEnabled(true);
        /**
         * 设置插件状态
         */
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        /**
         * 不使用缓存
         */
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The bridge receives the device info and this activity as pay listener, plus the page
        // listener and service type, before it is exposed to the page.
        androidJsInterface = new AndroidJsInterface(this, mDeviceInfo, this);
        androidJsInterface.setCommonWebPageListener(this);
        androidJsInterface.setVasType(vas_type);
        mWebView.addJavascriptInterface(androidJsInterface, NAME);


        mWebView.setWebChromeClient(new PayWebChromeClient(this) {
            /**
             * js. window.open(url) 的时候回调
             * */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A window.open call gets a new, detached WebView handed back through the
                // transport message, so the page opened by script loads there; the child destroys
                // itself when the page closes the window.
                WebView childView = new WebView(view.getContext());
                childView.setWebViewClient(new H5Helper.VerfityWebViewClient());
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();
                childView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        window.destroy();
                    }
                });
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can still arrive after the activity is destroyed, when the views must
                // no longer be touched.
                if (CloudToH5Activity.this.isDestroyed()) return;
                if (pb_toH5 != null) {
                    pb_toH5.setProgress(newProgress);
                    // The bar hides at 100 and is not shown again for later loads.
                    if (newProgress == 100) {
                        pb_toH5.setVisibility(View.GONE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String url = view.getUrl();
                // Titles that are empty or just echo the URL are ignored.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
                    return;
                }
                Uri uri = Uri.parse(url);
                if (url.endsWith(title)) {
                    return;
                }
                if (uri.getHost() != null && title.startsWith(uri.getHost())) {
                    return;
                }
                // A page title is shown only when no explicit `pageTitle` was passed in the
                // extras; the update is posted to the view's thread.
                if (tv_h5Title != null && Check.isEmpty(pageTitle)) {
                    tv_h5Title.post(() -> tv_h5Title.setText(title));
                }
            }
        });
        // Empty when no device info was passed, so the WebView client always gets a non-null id.
        String deviceId = "";
        if (mDeviceInfo != null) deviceId = mDeviceInfo.getDeviceid();
        mWebView.setWebViewClient(new PayWebViewClient(this, deviceId, this) {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);

                LogUtils.i("CloudToH5Activity", "onPageFinished---url: " + url);
                LogUtils.i(TAG, "onPageFinished---mJsonObject: " + mJsonObject);

                if (!TextUtils.isEmpty(url)) {
                    // Example: ".../x?userName=abc&miniProgramType=2" sets `userName` to "abc" and
                    // `miniProgramType` to 2. A missing type makes requireNonNull throw, which is
                    // ignored and keeps the old type.
                    if (vas_type.equalsIgnoreCase("22")) {
                        tv_useCardPassword.setVisibility(View.VISIBLE);
                        try {
                            Uri uri = Uri.parse(url);
                            userName = uri.getQueryParameter("userName");
                            String queryParameter = uri.getQueryParameter("miniProgramType");
                            miniProgramType = Integer.parseInt(Objects.requireNonNull(queryParameter));
                        } catch (Exception ignored) {
                        }
                    }
                }

                LogUtils.i("CloudToH5Activity", "pageUrl: " + pageUrl);
                // The product JSON goes only to the entry page, matched exactly or by containment.
                if (pageUrl.equals(url) || (!TextUtils.isEmpty(url) && url.contains(pageUrl))) {
                    if (webView != null) {
                        androidJsInterface.loadPageFinishedUrl(webView, mJsonObject);
                    }
                }

                // Checks for "pay_result" only in the part before '?'. Example:
                // ".../pay_result?id=1" matches, while ".../page?from=pay_result" does not.
                int index = url.indexOf("?");
                LogUtils.i("CloudToH5Activity", "index: " + index);
                if (index > 0) {
                    String subUrl = url.substring(0, index);
                    if (subUrl.contains("pay_result")) {
                        if (webView != null) {
                            androidJsInterface.loadPayResultPageFinishedUrl(webView, toJsParam);
                        }
                    }
                } else {
                    if (url.contains("pay_result")) {
                        if (webView != null) {
                            androidJsInterface.loadPayResultPageFinishedUrl(webView, toJsParam);
                        }
                    }
                }

                // Returns for "about:blank" itself, and also for any URL that is a substring of
                // it.
                if ("about:blank".contains(url)) {
                    return;
                }
                // Remembered as the redirect target that onActivityResult reloads for request code
                // 100.
                if (url.contains(PayConstant.getHuahaiPayResult())) {
                    PayWebViewClient.redirect_url = url;
                }
                // Title priority: a fixed contact-linking title when the last path segment
                // contains "linkContact", then the passed `pageTitle`, then the page's own title.
                if ((url.substring(url.lastIndexOf("/") + 1)).contains("linkContact")) {
                    tv_h5Title.setText("关联紧急联系人");
                } else if (!TextUtils.isEmpty(pageTitle)) {
                    tv_h5Title.setText(pageTitle);
                } else {
                    tv_h5Title.setText(webView.getTitle());
                }
                // For types 11, 13 and 14 the side button is shown only on "videoBuy" pages, where
                // it goes back in history when tapped.
                if (vas_type.equals("11") || vas_type.equals("13") || vas_type.equals("14")) {
                    if (!TextUtils.isEmpty(url) && url.contains("videoBuy")) {
                        tv_useCardPassword.setText(R.string.service_introduction);
                        tv_useCardPassword.setVisibility(View.VISIBLE);
                        tv_h5Title.setText(pageTitle);
                        h5_title.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
                    } else {
                        tv_useCardPassword.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * 加载 H5
     */
    private void loadH5Url(String url) {
        // Refuses to load a URL that H5Helper.verify rejects and shows the error page for it
        // instead.
        if (mWebView == null || url.isEmpty()) return;
        if (!H5Helper.verify(url)) {
            H5ExceptionTools.showH5Ex(this, url);
            return;
        }
        // The load is posted to the UI thread, so it can be called from callbacks such as
        // onPayFailed.
        runOnUiThread(() -> mWebView.loadUrl(url));
    }

    //处理返回事件，先交给 js 的 onJsBack 判断
    private void onBack() {
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 这里是执行完 js 中 onJsBack 方法的回调
                LogUtils.i("CloudToH5Activity", "js onJsBack method return value = " + value);
                // evaluateJavascript delivers the result as JSON text, so a JS boolean true
                // arrives as "true", while the string "true" would arrive quoted and not match.
                if (!"true".equals(value)) { //没有捕获到返回键事件
                    if (mWebView != null && mWebView.canGoBack()) { // 是否可以后退
                        handleWebViewBack();
                    } else {
                        long time = SharedPrefsManager.getLong("cloud_save_time", 0);
                        // 24 * 60 * 60 * 1000 = 86,400,000 ms; the save dialog is offered at most
                        // once per day, counting from the time stored when the user accepted it.
                        if (System.currentTimeMillis() - time > 24 * 60 * 60 * 1000) {
                            //距上次保存超过一天，提示保存
                            showSaveDialog();
                        } else {
                            finish();
                        }
                    }
                }
            }
        };
        // The page must define `onJsBack`; if it does not, the result is not "true" and native
        // handling proceeds.
        mWebView.evaluateJavascript("javascript: onJsBack()", callback);
    }

    private void showSaveDialog() {
        ValueCallback<String> callback = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // 这里是执行完 js 中 openDialog 方法的回调
                LogUtils.i("CloudToH5Activity", "js openDialog method return value = " + value);
                // When the dialog reports that it was not shown or accepted, the activity goes
                // back or finishes; when it reports "true", the time is saved so the daily check
                // above starts over.
                if (!"true".equals(value)) {
                    if (mWebView != null && mWebView.canGoBack()) { // 是否可以后退
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                } else {
                    //记录保存时间
                    SharedPrefsManager.putLong("cloud_save_time", System.currentTimeMillis());
                }
            }
        };
        mWebView.evaluateJavascript("javascript: openDialog()", callback);
    }

    /**
     * 处理返回键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, and the decision continues asynchronously in
        // onBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initView();

        // Both back controls share the same page-first back flow as the hardware key.
        findViewById(R.id.return_back).setOnClickListener(view -> onBack());
        findViewById(R.id.iv_back).setOnClickListener(view -> onBack());
        tv_useCardPassword.setOnClickListener(this::enterCardPasswordPage);

        // Order matters: views exist after initView, the extras drive setTextString and
        // initWebView, and the load comes last, after the clients are installed.
        this.getBundleValue();
        this.setTextString();

        this.initWebView();
        this.loadH5Url(pageUrl);

        // Records each visit with user, device and referrer page.
        EventTracer.typeUmeng().eventId("cloud_pay_visit")
                .addAttribute("user_id", AccountManager.getUserId())
                .addAttribute("device_id", mDeviceInfo != null ? mDeviceInfo.getDeviceid() : "")
                .addAttribute("referrer_page", EvenTraceHelper.getCloudFromPage())
                .trace();

        // The push-origin report fires once; the static flags are cleared after reporting, so a
        // later launch is not counted again.
        if (CLOUD_FROM_PUSH_MESSAGE) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("path", CLOUD_FROM_PUSH_PATH);
                MainEventClsLogger.reportEvent("2", "cloud_message_click", "", properties.toString());
                CLOUD_FROM_PUSH_MESSAGE = false;
                CLOUD_FROM_PUSH_PATH = "";
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * 设置textView里面的字体
     */
    private void setTextString() {
        // Later rules override earlier ones. Example: type "22" is made visible here but hidden
        // again below, and only becomes visible when its page finishes loading.
        if ("0".equalsIgnoreCase(vas_type) || "4".equals(vas_type) || "22".equals(vas_type) || isMyCoupons) {
            tv_useCardPassword.setVisibility(View.VISIBLE);
        } else {
            tv_useCardPassword.setVisibility(View.GONE);
        }

        // Devices that support flow-card recharge show the button unless their flow-card type is
        // "8".
        if (mDeviceInfo != null && DeviceConfig.supportFlowCardRecharge(mDeviceInfo) && !"8".equals(mDeviceInfo.getFlowCardVasType())) {
            tv_useCardPassword.setVisibility(View.VISIBLE);
        }

        if ("18".equals(vas_type) ||
                "6".equals(vas_type)) {
            tv_useCardPassword.setVisibility(View.GONE);
        }
        if ("6".equals(vas_type)) {
            tv_useCardPassword.setVisibility(View.GONE);
        }

        // Picks the button label: mini-program for "22", coupon history when the coupons flag is
        // set, card keys otherwise.
        if (vas_type.equalsIgnoreCase("22")) {
            tv_useCardPassword.setVisibility(View.GONE);
            tv_useCardPassword.setText(R.string.mini_program);
        } else if (isMyCoupons) {
            tv_useCardPassword.setText(R.string.my_coupons_history_record);
        } else {
            tv_useCardPassword.setText(R.string.use_cloud_card_keys);
        }
        //有页面标题则替换标题栏
        if (!TextUtils.isEmpty(pageTitle)) {
            tv_h5Title.setText(pageTitle);
        } else {
            switch (vas_type) {
                case "0":
                case "4":
                    tv_h5Title.setText(getString(R.string.cloud_storage));
                    break;
                case "2":
                case "3":
                    tv_h5Title.setText(getString(R.string.traffic_recharge));
                    break;
            }
        }
    }

    /**
     * Side-button action, dispatched by service type in the same order the label was chosen in
     * setTextString.
     */
    public void enterCardPasswordPage(View view) {
        if (vas_type.equalsIgnoreCase("22")) {
            LogUtils.i("跳转到小程序");
            // Opens the WeChat mini program named by `userName`, using the app's configured WeChat
            // app id.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppConfigCenter.getWechatAppId());
            // `userName` becomes null when the page URL lacked the parameter, so the default id is
            // restored before building the request.
            if (userName == null) userName = "YOUR_MINI_PROGRAM_ID";
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;// 填小程序原始id
            //可选打开 开发版，体验版和正式版
            req.miniprogramType = miniProgramType;
            wxapi.sendReq(req);
        } else if (isMyCoupons) {
            try {
                // Fetches the coupon-history page URL for code "203" and opens it in a new
                // instance of this activity with a fixed title; an empty response does nothing.
                new ViewModelProvider(this).get(CloudViewModel.class).getUrl("203").observe(this, new Observer<VasPageRespone>() {
                    @Override
                    public void onChanged(VasPageRespone vasPageRespone) {
                        if (vasPageRespone == null || Check.isEmpty(vasPageRespone.getPage_url()))
                            return;
                        Bundle bundle = VasProvisionModelImpl.getBundle(null, "", "0", "", "");
                        Intent intent = new Intent(CloudToH5Activity.this, CloudToH5Activity.class);
                        bundle.putString("page_url", vasPageRespone.getPage_url());
                        bundle.putString("page_name", getPackageName());
                        bundle.putString("page_title", getString(R.string.coupons_history_record));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            } catch (Exception ignored) {
            }
        } else if (vas_type.equals("11") || vas_type.equals("13") || vas_type.equals("14")) {
            // For video-service types the button goes back in the web history instead of opening a
            // new screen.
            mWebView.goBack();
        } else {
            // Opens the card-key screen with the same device and page; `card_type` 1 is added for
            // flow-card devices (type other than "8") unless the service type is "15".
            Intent intent = new Intent(this, CloudCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
            bundle.putString("page_url", pageUrl);
            bundle.putString("page_name", pageName);
            bundle.putString("page_type", "2");
            if (mDeviceInfo != null && DeviceConfig.supportFlowCardRecharge(mDeviceInfo) && !"8".equals(mDeviceInfo.getFlowCardVasType()) && !TextUtils.equals(vas_type, "15")) {
                bundle.putInt("card_type", 1);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * 解析支付结果回跳的 Intent
     */
    private void parseIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String url = uri.toString();
        Log.i(TAG, "周期支付结果返回--String:" + url);
        if (url.contains("belvirex.qiaoanzhilian.payresult://")) {
            try {
                int length = "belvirex.qiaoanzhilian.payresult://".length();
                int i = url.indexOf("belvirex.qiaoanzhilian.payresult://");
                // 拿到内容
                String substring = url.substring(i + length, url.length());
                // 解码
                String decode = URLDecoder.decode(new String(substring.getBytes(), "UTF-8"), "UTF-8");
                Log.i(TAG, "周期支付结果返回url:" + decode);
                // 显示内容
                if (H5Helper.verify(decode)) {
                    // Loaded only when verified; an unverified address is silently ignored here.
                    mWebView.loadUrl(decode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("belvirex.qiaoanzhilian.weixin.payresult://")) {
            try {
                int length = "belvirex.qiaoanzhilian.weixin.payresult://".length();
                int i = url.indexOf("belvirex.qiaoanzhilian.weixin.payresult://");
                // 拿到内容
                String substring = url.substring(i + length, url.length());
                // 解码
                String decode = URLDecoder.decode(new String(substring.getBytes(), "UTF-8"), "UTF-8");
                Log.i(TAG, "微信周期支付结果返回url:" + decode);
                // 显示内容
                if (!TextUtils.isEmpty(PayConstant.referer)) {
                    Log.i(TAG, "微信周期支付结果返回url--1:" + PayConstant.referer);
                    if (H5Helper.verify(PayConstant.referer)) {
                        mWebView.loadUrl(PayConstant.referer);
                    }
                } else {
                    if (H5Helper.verify(decode)) {
                        mWebView.loadUrl(decode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 支付成功回调
     */
    @Override
    public void onPaySuccess() {
    }

    /**
     * @return 商品参数json串
     */
    @Override
    public String getProductParams() {
        return mJsonObject;
    }

    @Override
    public void onPayFailed() {
        loadH5Url(pageUrl);
    }

    @Override
    public void onDestroy() {
        // Nulling the field makes later callbacks that check `mWebView` skip their work.
        if (mWebView != null) {
            WebViewUtilsKt.destroyWebView(mWebView);
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * Uses reflection to create and install the platform WebView provider in WebViewFactory's
     * static `sProviderInstance` when none exists yet. API 22 uses `getFactoryClass`, higher
     * levels use `getProviderClass`, and lower levels do nothing. Any Throwable is logged and
     * ignored.
     */
    public void hookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                Log.i(TAG, "sProviderInstance isn't null");
                return;
            }
            Method getProviderClassMethod;
            if (sdkInt > 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == 22) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Log.i(TAG, "Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            // WebViewDelegate has a non-public no-arg constructor; a fresh delegate is passed to
            // whichever provider factory applies.
            Constructor<?> providerConstructor = delegateClass.getDeclaredConstructor();
            providerConstructor.setAccessible(true);
            // Below API 26 the provider is built through its constructor taking the delegate; from
            // API 26 a static factory is called whose name comes from
            // `CHROMIUM_WEBVIEW_FACTORY_METHOD`, defaulting to "create".
            if (sdkInt < 26) {//低于Android O版本
                Constructor<?> declaredConstructor = providerClass.getConstructor(delegateClass);
                if (declaredConstructor != null) {
                    declaredConstructor.setAccessible(true);
                    sProviderInstance = declaredConstructor.newInstance(providerConstructor.newInstance());
                }
            } else {//Android O及以上版本
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";
                }
                Method staticFactory = providerClass.getMethod(chromiumMethodNameStr, delegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, providerConstructor.newInstance());
                }
            }
            if (sProviderInstance != null) {
                // For a static field Field.set ignores its object argument, so the value is stored
                // in the static `sProviderInstance`.
                field.set("sProviderInstance", sProviderInstance);
                Log.i(TAG, "Hook success!");
            } else {
                Log.i(TAG, "Hook failed!");
            }
        } catch (Throwable e) {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the visible-time measurement for this resume cycle.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Elapsed ms since the last onResume; the positive check skips reporting when the clock
        // moved backwards or the interval is zero.
        long resumePauseTime = System.currentTimeMillis() - resumeTime;
        if (resumePauseTime > 0) {
            EventTracer.typeUmeng().eventId("time_cloud_pay_page").addAttribute("time", String.valueOf(resumePauseTime)).trace();
        }
    }

    @Override
    public void onGoBack() {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 marks a returning WeChat payment; the stored redirect URL is reloaded
        // if it is non-empty and verified.
        switch (requestCode) {
            case 100:
                if (mWebView != null) {
                    LogUtils.e("微信支付完成:" + PayWebViewClient.redirect_url);
                    if (!TextUtils.isEmpty(PayWebViewClient.redirect_url) && H5Helper.verify(PayWebViewClient.redirect_url)) {
                        mWebView.loadUrl(PayWebViewClient.redirect_url);
                    }
                }
                break;
        }
    }

    @Override
    public void onSetTitleRightTextAction(@Nullable String buttonText, @Nullable String jsFunc) {
        if (functionTv2 != null) {
            if (Check.isNotEmpty(buttonText)) {
                functionTv2.setText(buttonText);
                functionTv2.setVisibility(View.VISIBLE);
                tv_useCardPassword.setVisibility(View.GONE);
                if (Check.isNotEmpty(jsFunc)) {
                    functionTv2.setOnClickListener(v -> {
                        String module = TextUtils.equals("turnToFeedback", jsFunc) && ControlFunctionsHelp.isSupportFeedbackVersion2() ? "feedbackRecordNew" : "";
                        CommonUtil.invokeJSFunc(mWebView, module, jsFunc, null);
                    });
                }
            } else {
                functionTv2.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onVerfityEx(String url) {
        H5ExceptionTools.showH5Ex(this, url);
    }
}
