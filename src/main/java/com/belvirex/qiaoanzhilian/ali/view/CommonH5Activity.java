/*
 * Hosts one web page in an activity. startWith packs a url, a title and an optional JSON payload
 * into the intent, and onCreate reads them back and sets up the WebView. The url is loaded only
 * when H5Helper.verify accepts it; otherwise H5ExceptionTools handles it. After each page load the
 * payload is handed to the page's init_product function. The page calls back into the app through
 * MyJsInterface, registered as "webkit", to navigate, close the screen, retitle, report analytics,
 * open a WeChat mini program or pass periodic-payment results, while the back key and return
 * button walk WebView history before closing.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.config.helper.UrlConfigHelper;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.AddDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.KfUtil;
import com.belvirex.qiaoanzhilian.ui.activity.personal.FeedBackActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.WebClsEvent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class CommonH5Activity extends BaseActivity {

    /**
     * Created lazily by whichever analytics bridge method runs first, then shared by both.
     */
    private Gson mGson;

    public WebView webView;

    public ProgressBar progressBar;


    public TextView tv_title;

    public ImageView return_back;
    /**
     * Raw JSON text from the intent. It is inserted verbatim as the init_product argument after
     * every page load; when null or empty, no call is made.
     */
    private String toH5Json;

    /**
     * Page script calls these methods as webkit.name(...). WebView runs them on its own bridge
     * thread, not the main thread, which is why the title and finish calls below are moved to the
     * UI thread.
     */
    public class MyJsInterface {
        /**
         * 上下文
         */
        private final Context mContext;

        public MyJsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void jumpPage(String params) {
            // Expects a JSON object with optional deviceId, url and title keys, and a missing key
            // stays an empty string. For example, {"url":"a"} leads to BannerHelp.jumpPage(this,
            // "", "a", ""). Without a url nothing happens.
            if (TextUtils.isEmpty(params)) {
                return;
            }
            JSONObject jsonObject = JSON.parseObject(params);
            if (jsonObject == null) {
                return;
            }
            String deviceId = "";
            if (jsonObject.containsKey("deviceId")) {
                deviceId = jsonObject.getString("deviceId");
            }

            String url = "";
            if (jsonObject.containsKey("url")) {
                url = jsonObject.getString("url");
            }

            String title = "";
            if (jsonObject.containsKey("title")) {
                title = jsonObject.getString("title");
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            BannerHelp.jumpPage(CommonH5Activity.this, deviceId, url, title);
        }

        @JavascriptInterface
        public void closeAppPage() {
            // mContext is the activity itself, as built in initWebViewSet, so the instanceof check
            // passes here.
            UiThreadUtil.runOnUiThread(() -> {
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            });
        }

        @JavascriptInterface
        public void OnlineService(String msg) {
            LogUtils.d("接收到的数据：" + msg);
            // The raw message is passed on unparsed.
            KfUtil.getInstance().initChart(msg);
        }


        @JavascriptInterface
        public void goReconfigureTheNetwork() {
            Intent intent = new Intent(mContext, AddDeviceActivity.class);
            mContext.startActivity(intent);
        }


        @JavascriptInterface
        public void openFeedBack() {//需要判断是否可以打开帮助反馈功能
            // When the feedback feature is hidden by configuration, the call is silently ignored.
            if(ControlFunctionsHelp.hideHelpFeedback()) return;
            Intent intent = new Intent(mContext, FeedBackActivity.class);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void updatePageTitle(String name) {
            // The text is applied on the UI thread because bridge calls arrive on another thread.
            if (tv_title != null) {
                UiThreadUtil.runOnUiThread(() -> tv_title.setText(name));
            }
        }

        /**
         * web 进行数据上报
         */
        @JavascriptInterface
        public void analyticsReport(String eventJson) {
            if (mGson == null) {
                mGson = new Gson();
            }
            LogUtils.d("埋点 analyticsReport" + eventJson);
            // eventJson keys must match WebTraceEvent field names for Gson to fill them.
            WebTraceEvent traceEvent = mGson.fromJson(eventJson, WebTraceEvent.class);

            // Rejecting a null platform here also keeps the string switch below from throwing on
            // null.
            if (traceEvent == null || TextUtils.isEmpty(traceEvent.eventId) || TextUtils.isEmpty(traceEvent.platform)) {
                return;
            }

            EventTracer.Builder builder = null;

            // Matching is exact and case-sensitive. Any platform other than "All", "UM" or
            // "Belvirex" leaves builder null, and the event is dropped.
            switch (traceEvent.platform) {
                case "All":
                    builder = EventTracer.typeBoth();
                    break;
                case "UM":
                    builder = EventTracer.typeUmeng();
                    break;
                case "Belvirex":
                    builder = EventTracer.typeSelf();
                    break;
            }
            if (builder == null) {
                return;
            }
            // label and eventAttribute are optional and are passed through even when null.
            builder.eventId(traceEvent.eventId)
                    .label(traceEvent.label)
                    .attribute(traceEvent.eventAttribute)
                    .trace();
        }

        @JavascriptInterface
        public void appleCloseWebPage() {
            // Calls finish directly on the bridge thread, without posting to the UI thread as
            // closeAppPage does.
            CommonH5Activity.this.finish();
        }
        @JavascriptInterface
        public void analyticsReportCls(String eventJson) {
            if (mGson == null) {
                mGson = new Gson();
            }
            LogUtils.d("埋点 analyticsReportCls" + eventJson);
            WebClsEvent clsEvent = mGson.fromJson(eventJson, WebClsEvent.class);
            // eventId is the only field required. param is turned back into JSON text with Gson
            // before reporting.
            if (clsEvent == null || TextUtils.isEmpty(clsEvent.getEventId())) return;
            MainEventClsLogger.reportEvent(true, clsEvent.getScenc(),
                    clsEvent.getEventId(), clsEvent.getSpmB(), mGson.toJson(clsEvent.getParam()));
        }

        @JavascriptInterface
        public void twecallResult(String msg){//跳转到小程序

            // msg must be a JSON object. userName, path and miniProgramType are each copied into
            // the request only when present, so absent keys keep the request defaults.
            if(msg==null){
                return;
            }
            LogUtils.d("跳转到小程序", msg);
            JSONObject jsonObject = JSON.parseObject(msg);
            if(jsonObject==null){
                return;
            }
            String APP_ID = AppConfigCenter.getWechatAppId();
            // The API object is created with the app id from AppConfigCenter on every call.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //填小程序原始id
            if (jsonObject.containsKey("userName")) {
                req.userName = jsonObject.getString("userName");
            }
            //拉起小程序页面得路径
            if (jsonObject.containsKey("path")) {
                req.path = jsonObject.getString("path");;
            }
            //体验版测试版
            if (jsonObject.containsKey("miniProgramType")) {
                req.miniprogramType = jsonObject.getInteger("miniProgramType");;
            }

//发送调起小程序请求
            api.sendReq(req);

        }

        @JavascriptInterface
        public void weChatCycle(int status, String message) {
            Log.i("TAG", "微信周期扣款方法:" + status + "  url:" + message);
            // Only stores the status and message in PayConstant; nothing is shown here.
            PayConstant.setWeChatCycle(status, message);
        }

    }

    /**
     * Filled from the intent extras in onCreate.
     */
    public String title, url;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSet() {
        // Multiple-window support set below sends window.open calls to onCreateWindow in the
        // chrome client.
        final WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        //设置支持js窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //不允许自适应屏幕向列模式靠拢
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放，默认为true
        webSetting.setSupportZoom(true);
        //设置内置的缩放控件
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        //扩大比例的缩放
        webSetting.setUseWideViewPort(true);
        //支持通过JS打开新窗口
        webSetting.setSupportMultipleWindows(true);
        //设置默认字体大小
        webSetting.setDefaultFontSize(16);
        //防止跨域请求
        webSetting.setAllowFileAccess(false);
        // All file and content URL access is off, so pages cannot read local files through these
        // schemes.
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowContentAccess(false);
        //隐藏右滚动条
        webView.setVerticalScrollBarEnabled(false);
        MyJsInterface mji = new MyJsInterface(this);
        // Exposes the bridge to every page loaded in this view under the global name webkit.
        webView.addJavascriptInterface(mji, "webkit");
        // 100 means the page starts at 100 percent scale.
        webView.setInitialScale(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.d("TAG", "toH5Json:"+toH5Json );
                // Runs after every finished load, including later navigations, so init_product is
                // called each time. Because the payload is pasted in as a script expression,
                // {"a":1} becomes javascript: init_product({"a":1}), and it must be a valid script
                // literal.
                if (!TextUtils.isEmpty(toH5Json) && webView != null){
                    webView.loadUrl("javascript: init_product(" + toH5Json  + ")");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets WebView load a verified url itself. Returning true cancels
                // a rejected url after showH5Ex has handled it.
                boolean h5Verify = H5Helper.verify(url);
                LogUtils.d("TAG", "url:" + url + ",h5Verify:" + h5Verify);
                if(!h5Verify){
                    H5ExceptionTools.showH5Ex(CommonH5Activity.this, url);
                }
                return !h5Verify;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // A temporary view receives the new window's first url and never shows it. A
                // verified url is loaded into the main webView instead, so pop-ups replace the
                // current page rather than opening a second view.
                WebView newWebView = new WebView(webView.getContext());
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean h5Verify = H5Helper.verify(url);
                        LogUtils.d("TAG", "url:" + url + ",h5Verify:" + h5Verify);
                        if(!h5Verify){
                            H5ExceptionTools.showH5Ex(CommonH5Activity.this, url);
                        }else {
                            webView.loadUrl(url);
                        }
                        // The temporary view never loads the URL itself and is released once
                        // its first URL has been handled.
                        new Handler(Looper.getMainLooper()).post(view::destroy);
                        return true;
                    }
                });
                // WebView requires the transport to be given a view and the message to be sent
                // before onCreateWindow returns true.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // Once progress reaches 100 the bar is hidden, and no code here shows it again
                    // for later loads.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String currentUrl = view.getUrl();

                if (!TextUtils.isEmpty(currentUrl) && !TextUtils.isEmpty(title)) {
                    Uri uri = Uri.parse(currentUrl);
                    // A title that equals the end of the url or starts with the url host is
                    // ignored. With url .../index.html, the title "index.html" is skipped, while
                    // "Help" is shown.
                    if (!currentUrl.endsWith(title) && (uri.getHost() == null || !title.startsWith(uri.getHost()))) {
                        if (tv_title != null) {
                            tv_title.post(()->tv_title.setText(title));
                        }
                    }
                }
            }
        });
    }

    public static void startWith(Context context, String url) {
        // An empty payload means init_product is never called for this page.
        startWith(context, url, "", "");
    }

    /**
     * Gson target for analyticsReport. eventId and platform are required there, and label and
     * eventAttribute are optional.
     */
    public static class WebTraceEvent {

        /**
         * 事件id
         */
        public String eventId;
        /**
         * 事件属性
         */
        public Map<String, Object> eventAttribute;

        /**
         * 事件标签
         */
        public String label;

        /**
         * 上报平台
         */
        public String platform;
    }

    /**
     * Extras are read back in onCreate under the same keys "url", "title" and "toH5Json".
     */
    public static void startWith(Context context, String url, String title, String toH5Json) {
        Intent intent = new Intent(context, CommonH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("toH5Json", toH5Json);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_h5;
    }


    private void initView() {
        webView = findViewById(R.id.webview);
        tv_title = findViewById(R.id.title_tv);
        return_back = findViewById(R.id.return_back);


        progressBar = findViewById(R.id.progress_bar);

        // Steps back through page history first and closes the screen only when no history is
        // left.
        return_back.setOnClickListener(view -> {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before tv_title is set. The settings, clients and bridge must be in
        // place before loadUrl so the first page already has them.
        initView();
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        toH5Json = getIntent().getStringExtra("toH5Json");

        tv_title.setText(title);
        initWebViewSet();
        // An unverified start url is never loaded; showH5Ex handles it instead.
        if (H5Helper.verify(url)) {
            webView.loadUrl(url);
        } else {
            H5ExceptionTools.showH5Ex(CommonH5Activity.this, url);
        }
    }


    @Override
    public void onDestroy() {
        if (webView != null) {
            // Setting the field to null afterwards makes onKeyDown and onPageFinished skip the
            // destroyed view.
            WebViewUtilsKt.destroyWebView(webView);
            webView = null;
        }
        super.onDestroy();
    }

    //按下手机回退实现返回一级界面，如果一级界面则直接退出。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only while the page has history to go back to;
        // otherwise the default handling closes the activity.
        if (webView != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if(webView.canGoBack()){
                webView.goBack();//返回上一面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
