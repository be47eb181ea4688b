/*
 * Shows a web page or an inline HTML snippet in a WebView, with the address, title and optional
 * page JSON handed in as Intent extras by the static start methods. onCreate reads the extras,
 * sets up the WebView, then decides how to load: a verified URL (sometimes with session cookies
 * written first), raw HTML, a URL fetched from the server for the agreement and policy titles, or
 * an error page from H5ExceptionTools. Page scripts call back through NewAndroidJsInterface to
 * open network checks, device re-adding, customer service, feedback, or a Bluetooth Wi-Fi switch
 * flow that first asks the server whether the device is online. The webView field is shared by
 * every callback and is nulled in onDestroy, so the request and WebView callbacks that use it
 * check it first.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.MainApiV2;
import com.belvirex.biz.app_update.PrivacyPolicyUrlResponse;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.Md5Util;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.common.wifi.WifiUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.BlePermissionsDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.KfUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.wifi.WifiDetectionActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BleConnectSendWifiActivity;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.OfflineBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.StringsUtil;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 常见问题列表页  可设置跳转的url
 */
public class CommonProblemActvity extends BaseActivity {

    public ImageView return_back;
    public TextView tv_title;
    public WebView webView;
    public String title;
    public String url;
    /**
     * Raw JSON text that onPageFinished passes to the page's init_product function after each page
     * load; null or empty skips that call.
     */
    private String toH5Json;

    public ProgressBar progressBar;
    /**
     * Name under which page scripts reach NewAndroidJsInterface, as in
     * window.webkit.goSwitchWifi(id).
     */
    private final String NAME = "webkit";

    /**
     * Filled only from the deviceInfo extra; goCheckTheNetwork forwards it and
     * toBleConnectSendWifiActivity reads its MAC address and id.
     */
    private NewDeviceInfo mDeviceInfo;
    private NewAndroidJsInterface newAndroidJsInterface;

    private static final String TAG = "CommonProblemActvity";
    /**
     * Read from the showHelp extra; when false, pageLoadFinish returns at once and the bottom help
     * menu keeps its layout visibility.
     */
    public boolean showHelpMenu = false;
    public ConstraintLayout bottomMenuCL;
    public RelativeLayout feedBackRL;
    public RelativeLayout customerRL;
    /**
     * Shared Bluetooth helper whose bleManager the goSwitchWifi path uses to check and enable
     * Bluetooth.
     */
    private BluBase bluBase;

    /**
     * Opens the page with scanQrData so goReconfigureTheNetwork can report which connection type
     * was in use; no deviceInfo or showHelp extra is set here, so the help menu stays off and the
     * Bluetooth Wi-Fi switch opens nothing.
     */
    public static void startNoHearTipVoices(Context context, String url, String title, String toH5Json, ScanQrData scanQrData) {
        Intent intent = new Intent(context, CommonProblemActvity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("toH5Json", toH5Json);
        if (scanQrData != null)
            intent.putExtra("scanQrData", scanQrData);
        context.startActivity(intent);
    }

    public static void startWith(Context context, String url, String title, String toH5Json) {
        startWith(context, url, title, toH5Json, (NewDeviceInfo) null);
    }

    public static void startWith(Context context, String url, String title, String toH5Json, NewDeviceInfo deviceInfo) {
        startWith(context, url, title, toH5Json, false, deviceInfo);
    }

    /**
     * All startWith overloads end here; null deviceInfo is simply left out, so the activity reads
     * it back as null.
     */
    public static void startWith(Context context, String url, String title, String toH5Json, boolean showHelpMenu, NewDeviceInfo deviceInfo) {
        Intent intent = new Intent(context, CommonProblemActvity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("toH5Json", toH5Json);
        if (deviceInfo != null)
            intent.putExtra("deviceInfo", deviceInfo);
        intent.putExtra("showHelp", showHelpMenu);
        LogUtils.d("CommonProblemActivity", "url : " + url + " title : " + title + " toH5Json : " + toH5Json);
        context.startActivity(intent);
    }

    /**
     * Set only when started through startNoHearTipVoices; it gates the analytics events in
     * goReconfigureTheNetwork.
     */
    private ScanQrData scanQrData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    /**
     * Must run before initWebViewSet, which returns early and configures nothing when webView is
     * still null.
     */
    private void initView() {
        webView = findViewById(R.id.webview);
        tv_title = findViewById(R.id.title_tv);
        return_back = findViewById(R.id.return_back);
        progressBar = findViewById(R.id.progress_bar);
        bottomMenuCL = findViewById(R.id.cl_bottom_menu);
        feedBackRL = findViewById(R.id.rl_feed_back);
        customerRL = findViewById(R.id.rl_customer);
        findViewById(R.id.return_back).setOnClickListener(v -> back());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        bluBase = BluBase.getInstance();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        toH5Json = getIntent().getStringExtra("toH5Json");
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("deviceInfo");
        scanQrData = (ScanQrData) getIntent().getSerializableExtra("scanQrData");
        showHelpMenu = getIntent().getBooleanExtra("showHelp", false);
        tv_title.setText(title);

        // Settings, clients and JS interfaces are attached here, before any loadUrl or loadData
        // below, so the first page already has them.
        initWebViewSet();

        // In this app-variant branch the "</p>" check comes before URL verification, while the
        // other branch only tries raw HTML after verification fails.
        if (CommonManager.isLenovoApp()) {
            // The title string picks the case: the account cancellation page gets a cookie set
            // built from the stored id and token, with the user key being the MD5 of the stored
            // id.
            if (title.equals(getResources().getString(R.string.account_cancellation))) {
                String user_id = SharedPrefsManager.getString("lenovo_id", "");
                String acess_token = SharedPrefsManager.getString("lenovo_token", "");

                String sid = "YOUR_OCTOPUS_SID";
                ArrayList<String> cookieList = new ArrayList<>();
                cookieList.add("token=" + acess_token);
                cookieList.add("realm=YOUR_APP_REALM");
                cookieList.add("user_id=" + user_id);
                cookieList.add("user_name=" + AccountManager.getPhone());
                cookieList.add("x_lenovows_userkey=" + Md5Util.string2MD5(user_id));
                cookieList.add("octopus_sid=" + sid);
                if (H5Helper.verify(url)) {
                    CommonProblemActvity.synCookies(this, url, cookieList);
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                } else {
                    H5ExceptionTools.showH5Ex(this, url);
                }
            } else if (url.contains("</p>")) {
                if (webView != null) {
                    webView.loadData(url, "text/html", "UTF-8");
                }
            } else {
                //签名 cookie，过期时间为当前时间之后 12 小时
                String username = SharedPrefsManager.getString("lenovo_id", "");
                String usertoken = SharedPrefsManager.getString("lenovo_token", "");
                String phoneNumber = AccountManager.getPhone();

                // Expiry in seconds, twelve hours ahead: if the clock read 1,000,000 ms, this
                // gives 1,000 + 43,200 = 44,200.
                int currentTimeMillis = (int) (System.currentTimeMillis() / 1000 + (3600 * 12));

                // The SHA-1 of "id:phone:expiry:secret" goes into the cookie beside the id and
                // expiry, so the same three values yield the same signature.
                String message = username + ":" + phoneNumber + ":" + currentTimeMillis + ":" + "YOUR_COOKIE_SECRET";
                String Cookie = "smarteye:" + username + ":" + currentTimeMillis + ":" + Md5Util.getSha1(message);
                LogUtils.d("TAG", "username:" + phoneNumber + "  currentTimeMillis:" + currentTimeMillis);
                ArrayList<String> cookieList = new ArrayList<>();
                cookieList.add("iotstatic-cookie=" + Cookie);
                cookieList.add("iotstatic-token=" + usertoken);
                cookieList.add("iotstatic-realm=YOUR_APP_REALM");
                if (H5Helper.verify(url)) {
                    CommonProblemActvity.synCookies(this, url, cookieList);
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                } else {
                    H5ExceptionTools.showH5Ex(this, url);
                }
            }

        } else {

            // Agreement and policy titles ignore the passed url at first and ask the server for
            // the current address; the url is used only if that request fails.
            if (this.title.equals(getResources().getString(R.string.user_agreement)) ||
                    this.title.equals(getResources().getString(R.string.privacy_policy))) {
                getPrivacyPolicyurl();
            } else {
                boolean result = H5Helper.verify(url);
                if (result) {
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                } else {
                    // Only an unverified url reaches here; markup is shown inline, anything else
                    // gets the H5 error page.
                    if (url.contains("</p>")) {
                        if (webView != null) {
                            webView.loadData(url, "text/html", "UTF-8");
                        }
                    } else {
                        H5ExceptionTools.showH5Ex(this, url);
                    }
                }
            }
        }
        Log.i("url", "common problem activity : " + this.url);
    }

    //根据title 获取url
    private void getPrivacyPolicyurl() {
        // Sends only the V3 header; the response carries both addresses, and the activity title
        // decides which one is loaded.
        Map<String, Object> params = new HashMap<>();
        params.put("header", HeaderHelper.getV3Header1());
        RxRequestUtils.request(this, RequestUtils.createMainApi(MainApiV2.class)
                .getPrivacyPolicyurl(RequestUtils.createRequestBody(params)), new DefaultRequestListener<PrivacyPolicyUrlResponse>() {
            @Override
            public void onSuccess(PrivacyPolicyUrlResponse value) {
                // The response can arrive after onDestroy has nulled webView, so it is dropped
                // then.
                if (webView == null) {
                    return;
                }
                String agreementurl = value.getAgreement_url();
                String policyurl = value.getPolicy_url();
                if (title.equals(getResources().getString(R.string.user_agreement))) {
                    LogUtils.i("TAG", "agreementurl:" + agreementurl);
                    // An empty address loads nothing, leaving the page blank instead of showing
                    // the error page.
                    if (!TextUtils.isEmpty(agreementurl)) {
                        boolean result = H5Helper.verify(agreementurl);
                        if (result) {
                            webView.loadUrl(agreementurl);
                        } else {
                            H5ExceptionTools.showH5Ex(CommonProblemActvity.this, agreementurl);
                        }
                    }
                }
                if (title.equals(getResources().getString(R.string.privacy_policy))) {
                    LogUtils.i("TAG", "policyurl:" + policyurl);
                    if (!TextUtils.isEmpty(policyurl)) {
                        boolean result = H5Helper.verify(policyurl);
                        if (result) {
                            webView.loadUrl(policyurl);
                        } else {
                            H5ExceptionTools.showH5Ex(CommonProblemActvity.this, policyurl);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull String code, @Nullable String message) {
                super.onError(code, message);
                if (webView == null) {
                    return;
                }
                LogUtils.i("TAG", "onError:" + code + ", message:" + message);

                // On failure it falls back to the url extra, still subject to H5Helper.verify.
                boolean result = H5Helper.verify(url);
                if (result) {
                    webView.loadUrl(url);
                } else {
                    H5ExceptionTools.showH5Ex(CommonProblemActvity.this, url);
                }
            }
        });
    }

    /**
     * Writes each cookie string for the given url through the shared CookieManager, then flushes
     * so the store holds them before the WebView requests the page.
     */
    public static void synCookies(Context context, String url, ArrayList<String> cookies) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (cookies != null && cookies.size() > 0) {
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
        }
        // Sent as a separate cookie string after the list, so the cookies above are set with the
        // default path for the url.
        cookieManager.setCookie(url, "Path=/");
        cookieManager.flush();
    }

    /**
     * WebView 设置初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSet() {
        if (webView == null) {
            return;
        }

        // JavaScript, DOM storage and script-opened windows are enabled, because the pages call
        // native methods and may open windows that onCreateWindow handles; file and content access
        // stay off.
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);//打开dom storage
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        //缩放按键
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        //适配分辨率
        webSetting.setUseWideViewPort(true);
        //设置支持多窗口
        webSetting.setSupportMultipleWindows(true);
        //设置默认字体大小
        webSetting.setDefaultFontSize(16);

        //关闭文件访问权限
        webSetting.setAllowFileAccess(false);
        webSetting.setSavePassword(false);
        //禁止 file 域下的脚本访问其他本地文件
        webSetting.setAllowFileAccessFromFileURLs(false);
        //禁止 file 域下的资源访问其他跨域资源
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //禁止访问 content 提供者
        webSetting.setAllowContentAccess(false);

        webView.setVerticalScrollBarEnabled(false);

        // Two objects are exposed: NewAndroidJsInterface as "webkit" and the activity itself as
        // "android"; only methods annotated with @JavascriptInterface can be called from the page.
        newAndroidJsInterface = new NewAndroidJsInterface(this);
        webView.addJavascriptInterface(newAndroidJsInterface, NAME);
        webView.setInitialScale(100);
        webView.addJavascriptInterface(this, "android");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i(TAG, "web-url:" + url + ",toH5Json:" + toH5Json);
                // The JSON is placed unquoted as the call argument: toH5Json {"id":1} becomes
                // javascript: init_product({"id":1}); this runs after every finished page,
                // including later navigations.
                if (!TextUtils.isEmpty(toH5Json)) {
                    if (webView != null) {
                        webView.loadUrl("javascript: init_product(" + toH5Json + ")");
                    }
                }
                pageLoadFinish();
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Cancelling aborts loading the page whose certificate failed, and the toast tells
                // the user why it stayed blank.
                Toast.makeText(CommonProblemActvity.this, R.string.ssl_cert_invalid, Toast.LENGTH_SHORT).show();
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = H5Helper.verify(url);
                LogUtils.i("TAG", "url:" + url + ",h5Verify:" + result);
                if (result) {
                } else {
                    H5ExceptionTools.showH5Ex(CommonProblemActvity.this, url);
                }
                // Returning false lets the WebView load a verified URL itself; returning true
                // blocks an unverified one after its error page is shown.
                return !result;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Reached when a script opens a window, as multiple windows are enabled; a
                // throwaway WebView catches the popup's first navigation, and returning false
                // without webView means no window is created.
                if (webView == null) {
                    return false;
                }
                WebView newWebView = new WebView(webView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any URL containing ".mp4" goes to an outside app through ACTION_VIEW
                        // instead of being loaded in either WebView.
                        if (url.contains(".mp4")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            destroyPopup(view);
                            return true;
                        }
                        boolean h5Verify = H5Helper.verify(url);
                        LogUtils.i("TAG", "url:" + url + "   ,h5Verify:" + h5Verify);
                        // A verified link from a script-opened window loads into the main webView,
                        // and the script-opened window is then released.
                        if (h5Verify) {
                            if (webView != null) {
                                webView.loadUrl(url);
                            }
                        } else {
                            H5ExceptionTools.showH5Ex(CommonProblemActvity.this, url);
                        }
                        destroyPopup(view);
                        return true;
                    }
                });

                // Passing the new WebView through the transport and sending the message is how
                // WebView attaches the requested window; returning true confirms it was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (null != progressBar) {
                    progressBar.setProgress(newProgress);

                    // The bar is hidden at 100 percent and nothing here makes it visible again for
                    // later pages.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

        });

    }

    /**
     * Called after each finished page, so the click listeners are set again every time; the
     * customer row is hidden unless ControlFunctionsHelp.supportCustomerH5 is true.
     */
    public void pageLoadFinish() {
        if (!showHelpMenu) {
            return;
        }

        bottomMenuCL.setVisibility(View.VISIBLE);
        if (!ControlFunctionsHelp.supportCustomerH5()) {
            customerRL.setVisibility(View.GONE);
        } else {
            customerRL.setOnClickListener(v -> {
                KfUtil.getInstance().initChart();
            });
        }

        feedBackRL.setOnClickListener(v -> {
            Intent intent = new Intent(CommonProblemActvity.this, FeedBackActivity.class);
            startActivity(intent);
        });
    }


    // 定义网页与android原生通信的JS接口
    public class NewAndroidJsInterface {
        /**
         * Always the activity itself, since initWebViewSet builds this object with this.
         */
        private Context mContext;

        public NewAndroidJsInterface(Context context) {
            mContext = context;
        }

        /**
         * 跳转检测网络
         */
        @JavascriptInterface
        public void goCheckTheNetwork() {
            // Sends mDeviceInfo, which may be null, under DEVICE_INFO to the Wi-Fi detection
            // screen.
            Intent intent = new Intent(mContext, WifiDetectionActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            mContext.startActivity(intent);
        }

        /**
         * 跳转重新配置网络
         */
        @JavascriptInterface
        public void goReconfigureTheNetwork() {
            // The event is reported only when scanQrData exists, and AddDeviceActivity opens in
            // every case.
            if (scanQrData != null) {
                //展示添加方式
                if (scanQrData.isLan()) {
                    //有线
                    MainEventClsLogger.reportEvent("2", "wired_button_reconnection_click", "wired");
                } else {
                    // With isLan false, an index2_communication of "2" reports
                    // bluetooth_button_reconnection_click, while "3" or any other value reports
                    // the wifi event.
                    if (scanQrData.getIndex2_communication().equals("1") || scanQrData.getIndex2_communication().equals("2")) {
                        //蓝牙
                        MainEventClsLogger.reportEvent("2", "bluetooth_button_reconnection_click", "bluetooth");
                    } else {
                        //wifi
                        MainEventClsLogger.reportEvent("2", "wifi_button_reconnection_click", "wifi");
                    }
                }
            }
            Intent intent = new Intent(mContext, AddDeviceActivity.class);
            mContext.startActivity(intent);
        }


        @JavascriptInterface
        public void OnlineService(String device_id) {
            LogUtils.i("TAG", "离线帮助-在线客服:" + device_id);
            // Hands the device id from the page to KfUtil's chat entry, unlike the bottom menu
            // row, which calls initChart without an id.
            KfUtil.getInstance().initChart(device_id);

        }

        //跳转蓝牙切换Wifi
        @JavascriptInterface
        public void goSwitchWifi(String device_id) {
            LogUtils.i("TAG", "离线帮助-切换wifi:" + device_id);
            // The online check runs at once if bleManager exists, permission is held, initBle
            // succeeds and Bluetooth is on; otherwise Android 12 and later ask for nearby-device
            // permission first, and older versions go to the open-Bluetooth dialog.
            if (bluBase.bleManager != null && hasBlueConnectPermissionNew()
                    && bluBase.bleManager.initBle(CommonProblemActvity.this)
                    && bluBase.bleManager.isEnable()) {//已经打开蓝牙
                isDeviceOffline(device_id);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //Android12
                if (hasBlueConnectPermission(getString(R.string.str_nearby_description2), getString(R.string.nearby_permissions_not_enabled), getString(R.string.please_open_nearby_device_permissions))
                        && bluBase.bleManager != null) {
                    if (bluBase.bleManager.isEnable()) {//已经打开蓝牙
                        isDeviceOffline(device_id);
                    } else {
                        //提示框 打开蓝牙
                        OpenBle();
                    }
                }
            } else {
                //提示框 打开蓝牙
                OpenBle();
            }

        }

        private void OpenBle() {
            // The dialog is shown only while Bluetooth is off; its left button does nothing and
            // its right button asks bleManager to switch Bluetooth on, without retrying the
            // switch.
            if (!bluBase.bleManager.isEnable()) {
                //弹框提示打开蓝牙
                BlePermissionsDialog blePermissionsDialog = new BlePermissionsDialog(mContext);
                String title = mContext.getString(R.string.str_ble_is_open);
                String content = "";
                if (mContext instanceof MBQLockDetailActivity)
                    content = mContext.getString(R.string.str_ble_add2);
                else
                    content = mContext.getString(R.string.str_ble_add);
                String leftText = mContext.getString(R.string.cancel);
                String rightText = mContext.getString(R.string.str_ble_open);
                blePermissionsDialog.showDialog(title, content, leftText, rightText);
                blePermissionsDialog.setOnClickListener(new BlePermissionsDialog.onClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        //打开蓝牙
                        bluBase.bleManager.openBluetooth(mContext, false);
                    }
                });
            }
        }

        /*关闭网页*/
        @JavascriptInterface
        public void appleCloseWebPage() {
            LogUtils.i("NewAndroidJsInterface", "购买云存储页面，点击关闭跳转到设备列表页");
            // Lets the page close this screen, returning to whatever activity is below it.
            finish();
        }

        @JavascriptInterface
        public void openFeedBack() {
            // ControlFunctionsHelp.hideHelpFeedback can turn this page call into a no-op.
            if (ControlFunctionsHelp.hideHelpFeedback()) {
                return;
            }
            Intent intent = new Intent(mContext, FeedBackActivity.class);
            mContext.startActivity(intent);
        }

    }


    private void isDeviceOffline(String deviceId) {
        // With a network the server is asked first: an online device sends the user back to the
        // device list, an offline one opens the Bluetooth Wi-Fi setup.
        if (NetworkUtil.isAvailable()) {
            //判断设备是否在线 在线返回设备列表 离线跳转到蓝牙切换wifi界面
            DeviceInfoPresenter mDeviceInfoPresenter = new DeviceInfoPresenter(this, new DeviceInfoPresenter.DeviceInfoView() {
                @Override
                public void getDeviceInfo(DeviceInfo info) {
                    if (info != null) {
                        if (null != info.getBelvirex_info()) {
                            // Only "Y" counts as online. A null info or null belvirex_info does
                            // nothing at all.
                            if ("Y".equals(info.getBelvirex_info().getIs_online())) {
                                ToastUtil.showToast("未搜索到离线设备");
                                backToDeviceList();
                            } else {
                                //离线
                                toBleConnectSendWifiActivity(CommonProblemActvity.this);
                            }
                        }
                    }
                }
            });
            mDeviceInfoPresenter.getDeviceInfoById(deviceId);
        } else {
            // With no network the device cannot be checked, so the Bluetooth setup opens directly.
            toBleConnectSendWifiActivity(CommonProblemActvity.this);
        }
    }

    private void toBleConnectSendWifiActivity(Context mContext) {
        // Without mDeviceInfo, which only startWith with a device supplies, nothing opens.
        if (mDeviceInfo == null) {
            return;
        }
        // The Bluetooth name is derived from the device MAC to look up an already connected
        // device, while the phone's current SSID and its 5 GHz state are offered to the next
        // screen as a Wi-Fi choice.
        String deviceBleName = StringsUtil.getBleNameMac(mDeviceInfo.getMacAddress());
        BluetoothDevice mBlueDevice = OfflineBleManager.getInstance().deviceIsConnected(deviceBleName);
        WifiUtil util = new WifiUtil(mContext);
        String connectName = util.getCurrentSSID();
        boolean connectIs5G = CommonUtil.isWifi5G(mContext);

        WifiListBean wifiListBean = new WifiListBean(connectName, connectIs5G);

        Intent intent = new Intent(mContext, BleConnectSendWifiActivity.class);
        intent.putExtra("ap_ssid", connectName);
        // The current Wi-Fi is not offered when the phone is on an SSID that isBelvirexAp accepts.
        if (!CommonUtil.isBelvirexAp(connectName)) {
            intent.putExtra("connect_wifi_info", wifiListBean);
        }
        intent.putExtra("bluetoothDevice", mBlueDevice);
        intent.putExtra("deviceId", mDeviceInfo.getUId());
        // canSwitchWifi true together with the device id tells BleConnectSendWifiActivity that an
        // existing device is changing networks.
        intent.putExtra("canSwitchWifi", true);
        mContext.startActivity(intent);
    }

    /**
     * 返回
     */
    public void back() {
        // WebView history is used first, pausing any page video before going back; finish runs
        // only when there is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.evaluateJavascript("javascript:pauseVideo();", null);
            webView.goBack();
            return;
        }
        finish();
    }

    //回退监听者
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key follows the same rule as the title back button; other keys and
            // an empty history use the default handling.
            if (webView != null && webView.canGoBack()) {
                webView.evaluateJavascript("javascript:pauseVideo();", null);
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView with the activity stops its timers and media while the screen is
        // hidden.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Resumes here and again in onResume, which follows onRestart.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    private void destroyPopup(WebView popup) {
        // Posting defers destroy until the current WebView callback has returned, so the popup is
        // not torn down while still inside its own shouldOverrideUrlLoading.
        new Handler(Looper.getMainLooper()).post(popup::destroy);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The WebView is destroyed before super.onDestroy and the field nulled, so late
            // callbacks and the server response skip their work.
            WebViewUtilsKt.destroyWebView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    private void backToDeviceList() {
        // The flag asks the list to reload, and FLAG_ACTIVITY_CLEAR_TOP reuses an existing list
        // screen by clearing the activities above it in the task.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        Intent intent = new Intent(this, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        startActivity(intent);
    }
}
