/*
 * Builds and runs a full-screen splash-ad dialog over a host activity, then closes it once the ad
 * ends or fails. The constructor sets up helpers and calls init(), which inflates the views,
 * configures the window and picks one of two flows. If the self-run ad system is on, it uses a
 * cached or freshly fetched delivery config to show a TopOn splash or to run an apply-and-bid
 * round through MYAdsInitManager. Otherwise it loads an ADHUB or TopOn splash chosen by the
 * account's ad supplier. A winning API ad is drawn as an image with a skip countdown and click or
 * shake entry to a landing page in the WebView, and it fires tracking URLs on a timed schedule.
 * Most end and failure paths go through dismiss(), which unregisters the sensor, destroys the
 * WebView and sends final reports.
 */
package com.belvirex.biz_am.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.AdEvent;
import com.belvirex.biz_am.R;
import com.belvirex.biz_am.bidding.BiddingImpl;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.AdsUtils;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.UiThreadUtil;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.ads.bean.MYAdsApplyForBean;
import com.belvirex.ads.bean.MYAdsApplyResponse;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.bean.MYAdsLoadedBean;
import com.belvirex.ads.bean.MYAdsRequestResponse;
import com.belvirex.ads.bean.MYAdsSourceInfoBean;
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener;
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback;
import com.belvirex.ads.network.MYAdsReportImpl;
import com.belvirex.ads.utils.AdsDataUtils;
import com.belvirex.myads.utils.MYAdsInitManager;
import com.belvirex.sdk.logger.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as MYAdsBiddingListener, so the delivery, apply and request results of the bidding flow
 * arrive on this object, and as SensorEventListener for shake detection.
 */
public class AdDialog extends Dialog implements MYAdsBiddingListener, SensorEventListener {

    private String TAG = "AdDialog";
    private MYAdsInitManager myAdsInitManager;
    private AdDisplayUtil adDisplayUtil;

    /**
     * Set only in deliverySuccess; any value outside 0 to 3 falls through to an immediate dismiss.
     */
    private int delivery;//广告投放策略(0:无广告 1:TopOn广告 2:外部Api广告 3:QA自研聚合广告)
    private FrameLayout fl_ad;
    public TextView tx_time;
    public LinearLayout line_shake;//摇一摇布局
    public AppCompatImageView gif_image_view;
    public RelativeLayout rl_shake;
    public AppCompatTextView tv_click;//点击
    public ImageView iv_backgound;
    public AppCompatTextView tv_ad;

    /**
     * Host activity; it is checked for finishing or destroyed before show() and super.dismiss() so
     * that neither runs against a dead window.
     */
    private Activity context;
    /**
     * Built with this dialog as its listener; it also provides the mWidth and mHeight used when
     * filling tracking URL macros, and it sends the tracking requests.
     */
    private BiddingImpl bidding;


    private SplashAd mSplashAd;
    private ATSplashAd atSplashAd;
    private int mWidth;
    private int mHeight;
    private boolean mAdExit = false;

    /**
     * Bound to the main looper, so the delayed tracking tasks posted by requestSuccess run on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * These three are filled by deliverySuccess and later read by initAdsSdk and applyForSuccess,
     * so those methods depend on a delivery result having arrived first.
     */
    private List<MYAdsDeliveryResponse.AdSourceInfo> mAdSourceInfoList;
    private MYAdsDeliveryResponse.AdvancedConfiguration mAdsConfigInfo;
    private MYAdsDeliveryResponse.Data mDeliveryData;

    //摇一摇
    private SensorManager sensorManager;
    /**
     * Latch that lets one shake open the landing page only once; it is cleared only when all three
     * axes read low again.
     */
    private boolean isShaking = false;
    /**
     * The winning API ad from requestSuccess; webLoadurl reads its platform-specific tracking
     * lists when the user clicks or shakes.
     */
    public MYAdsRequestResponse.SureAd suread;
    private boolean isWebLoad = false;


    public WebView webview_ad;


    /**
     * Response holding the ad price that is substituted into the tracking URLs.
     */
    public MYAdsRequestResponse.Data mResponseData;

    /**
     * adId, sc, landing and platform are all assigned in requestSuccess and passed as-is to the
     * tracking calls and the WebView.
     */
    public String adId;
    public String sc;
    public String landing;
    private String platform;

    /**
     * Ties the countdown to the API ad image: a failed load closes the dialog, and a successful
     * one makes the background clickable and starts the skip timer. Returning false in both
     * callbacks lets Glide go on with its normal target handling.
     */
    public RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            loginDelay(0);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            iv_backgound.setClickable(true);
            countDownTimer();
            return false;
        }
    };


    /**
     * Order matters here: bidding, sensorManager, adDisplayUtil and myAdsInitManager must exist
     * before init(), because init() can call deliverySuccess synchronously with a cached config,
     * and that path uses all of them.
     */
    public AdDialog(@NonNull Activity context) {
        super(context, R.style.BaseDialog);
        this.context = context;

        bidding = new BiddingImpl(context, this);

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        adDisplayUtil = new AdDisplayUtil(context);

        myAdsInitManager = MYAdsInitManager.Companion.get(AppUtil.getApplication());

        // Posts an AdEvent to EventBus subscribers before any ad loading starts in init().
        EventBus.getDefault().post(new AdEvent());

        init();

    }


    /**
     * Starts at 5000 ms and is overwritten on every tick with the time left, so the manual-close
     * report sends whole seconds remaining, for example 3400 ms left gives 3.
     */
    private long millisInFuture = 5000;

    public CountDownTimer mTimer;

    /**
     * Ticks once per second. onTick shows whole seconds left, so 4999 ms reads "4s", and onFinish
     * shows 0 and dismisses. Because millisInFuture keeps the remaining time, any later timer
     * would start from that remainder and not from 5 s.
     */
    private void countDownTimer() {
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisInFuture = millisUntilFinished;
                tx_time.setText((millisUntilFinished / 1000) + "s  " + context.getResources().getString(R.string.skip));
                tx_time.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                tx_time.setText("0s  " + context.getResources().getString(R.string.skip));
                tx_time.setVisibility(View.VISIBLE);
                loginDelay(0);
            }
        }.start();
    }


    /**
     * Binds every view first, then sets up the WebView, the listeners and the window. Ad loading
     * starts only inside the window block, so it runs only when getWindow() is non-null.
     */
    private void init() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad_layout, null));

        fl_ad = findViewById(R.id.fl_ad);
        tx_time = findViewById(R.id.tx_time);
        tv_ad = findViewById(R.id.tv_ad);
        gif_image_view = findViewById(R.id.gif_image_view);
        rl_shake = findViewById(R.id.rl_shake);
        line_shake = findViewById(R.id.line_shake);
        tv_click = findViewById(R.id.tv_click);

        iv_backgound = findViewById(R.id.iv_backgound);

        webview_ad = findViewById(R.id.webview_ad);

        //初始化浏览器view
        if (webview_ad == null) {
            // Returning here skips the click listeners, the window setup and all ad loading, so
            // the dialog stays empty.
            return;
        }

        // Landing pages load with JavaScript and DOM storage on, all file and content URL access
        // off, third-party cookies accepted, and media allowed to play without a user gesture.
        webview_ad.setWebViewClient(new H5Helper.VerfityWebViewClient());
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview_ad, true);
        webview_ad.getSettings().setJavaScriptEnabled(true);
        webview_ad.getSettings().setAllowFileAccess(false);
        webview_ad.getSettings().setAllowFileAccessFromFileURLs(false);
        webview_ad.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview_ad.getSettings().setAllowContentAccess(false);
        webview_ad.getSettings().setDomStorageEnabled(true);
        webview_ad.getSettings().setMediaPlaybackRequiresUserGesture(false);

        //view点击
        tx_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The skip label reports a manual close with the seconds left from millisInFuture
                // and the request ids of the manager's max API bean, then closes the dialog.
                MYAdsLoadedBean bean = myAdsInitManager.getMaxApiBean();
                if (myAdsInitManager != null && bean != null) {
                    bidding.getTrackManualClose(adId, sc, (int) (millisInFuture / 1000), bean.getSourceRequestId(), bean.getSegmentRequestId(), bean.getAdSourceType());
                }
                dismiss(); // 手动点击关闭
            }
        });

        // Stays unclickable until requestListener reports the image ready.
        iv_backgound.setClickable(false);

        // Both click targets pass type 1 to webLoadurl; the shake path passes 2.
        line_shake.setOnClickListener(v -> {
            webLoadurl(1);
        });

        tv_click.setOnClickListener(v -> {
            webLoadurl(1);
        });

        //窗口
        Window window = getWindow();
        // Makes the dialog a transparent, match-parent full-screen panel that draws behind the
        // status and navigation bars.
        if (window != null) {
            View decorView = window.getDecorView();
            //去除floating对话框背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(uiOptions);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            // An application panel sits over the activity window it is attached to, which ties the
            // dialog to the host activity's window token.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
            //设置匹配 sdk
            if (ControlFunctionsHelp.supportMyAds()) {
                // A config that adDisplayUtil accepts is reused without a network call.
                // setFrom(true) marks it as cached, so deliverySuccess does not timestamp and
                // store it again. Otherwise the fetch reports back to this dialog through
                // deliverySuccess or deliveryFailed.
                MYAdsDeliveryResponse.Data validAdsConfigInfo = adDisplayUtil.isValidAdsConfigInfo();
                if (validAdsConfigInfo != null) {
                    MYAdsDeliveryResponse deliveryResponse = new MYAdsDeliveryResponse();
                    validAdsConfigInfo.setFrom(true);
                    deliveryResponse.setData(validAdsConfigInfo);
                    deliverySuccess(deliveryResponse);
                } else {
                    myAdsInitManager.getDeliveryData(bidding.getDeliveryParam(), this);
                }
            } else {
                // With the self-run ad system off, the splash comes straight from the
                // supplier-selected SDK.
                loadAd();
            }
        }

        LogUtils.e("xsh", "show adDialog init success");

    }


    /**
     * 判断 Activity 是否有效
     */
    private boolean isActivityValid() {
        // True only while the host activity is not finishing, not destroyed and not changing
        // configuration; any exception counts as invalid.
        try {
            return !context.isFinishing() && !context.isDestroyed() && !context.isChangingConfigurations();
        } catch (Exception uie) {
            return false;
        }
    }


    /**
     * 加载落地页并上报点击
     */

    private void webLoadurl(int type) {
        // Type 1 comes from a click and 2 from a shake. When the self-run ad system is on, a
        // landing URL that fails H5Helper.verify returns here, before any click report or timer
        // cancel. Otherwise the page opens in the WebView, the click is reported through bidding,
        // platform click URLs are fired, and the countdown stops.
        if (ControlFunctionsHelp.supportMyAds()) {
            if (!H5Helper.verify(landing)) {
                return;
            }
            webview_ad.setVisibility(View.VISIBLE);
            webview_ad.loadUrl(landing);//页面跳转
        }

        isWebLoad = true;

        MYAdsLoadedBean bean = myAdsInitManager.getMaxApiBean();
        if (myAdsInitManager != null && bean != null) {
            bidding.getTrackClick(adId, sc, type, bean.getSourceRequestId(), bean.getSegmentRequestId(), bean.getAdSourceType());
        }

        // For "iFLYTEK" each monitor click URL is sent with its macros filled. For "OPPO" only the
        // first URL of each tracking entry whose event equals 1 is sent.
        if (platform.equals("iFLYTEK")) {
            if (suread.getAd().getMonitor() != null) {
                if (suread.getAd().getMonitor().getClick_urls() != null && suread.getAd().getMonitor().getClick_urls().size() > 0) {
                    for (int i = 0; i < suread.getAd().getMonitor().getClick_urls().size(); i++) {
                        String tempUrl = suread.getAd().getMonitor().getClick_urls().get(i);
                        String url = setReplaceParameters(tempUrl, mResponseData.getAdPrice(), suread.getAd().getImg().getWidth(), suread.getAd().getImg().getHeight());
                        LogUtils.e(TAG, "click_urls:" + "\n" + tempUrl + "  \n" + url);
                        bidding.getiFLYTEK(url);
                    }
                }
            }
        } else if (platform.equals("OPPO")) {

            if (suread.getAd().getTrackingList() != null && suread.getAd().getTrackingList().size() > 0) {
                for (int i = 0; i < suread.getAd().getTrackingList().size(); i++) {
                    if (suread.getAd().getTrackingList().get(i).getTrackingEvent() == 1) {
                        String tempUrl = suread.getAd().getTrackingList().get(i).getTrackUrls().get(0);
                        String url = setReplaceParametersOppoExposure(tempUrl);
                        LogUtils.e(TAG, "trackUrls--2:" + "\n" + tempUrl + "  \n" + url);
                        bidding.getiFLYTEK(url);
                    }
                }
            }
        }

        // Without this cancel, onFinish would call dismiss() and destroy the WebView while the
        // landing page is on screen.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }


    /**
     * Fills the "__NAME__" style macros. Width uses bidding.mWidth, and height uses
     * bidding.mHeight minus 100, computed as an int before it is turned into text, so 2400 gives
     * "2300". With mTs 12345678, __TIMESTAMP__ becomes "12345" and __TS__ becomes "12345678". The
     * touch coordinates and __SLD__ are blanked.
     */
    private String setReplaceParameters(String url, String price_Ecpm, int bannerWidth, int bannerHeight) {

        // May create a WebView, which Android allows only on the main thread; both callers run on
        // it.
        String userAgentString = getDefaultUserAgent(context);
        long mTs = System.currentTimeMillis();
        //竞价加密 价格
        String AUCTION_PRICE = "";
        // An empty or null price leaves ${AUCTION_PRICE} replaced by an empty string. Otherwise
        // the price is passed through BiddingImpl.encrypt with the fixed key string before
        // substitution.
        if (!TextUtils.isEmpty(price_Ecpm)) {
            String adm = BiddingImpl.encrypt("YOUR_AES_KEY_16B", price_Ecpm);
            AUCTION_PRICE = adm;
        }

        url = url.replace("__UA__", userAgentString); //UA
        url = url.replace("__APP__", CommonManager.sAppId); //APP
        url = url.replace("__ANAME__", context.getResources().getString(R.string.app_name)); //app名称

        url = url.replace("__REQ_WIDTH__", bannerWidth + ""); //广告容器的宽
        url = url.replace("__REQ_HEIGHT__", bannerHeight + ""); //广告容器的高

        url = url.replace("__WIDTH__", bidding.mWidth + ""); //广告容器的宽
        url = url.replace("__HEIGHT__", bidding.mHeight - 100 + ""); //广告容器的高

        url = url.replace("__TIMESTAMP__", mTs / 1000 + ""); //时间秒
        url = url.replace("__TS__", mTs + ""); //时间豪秒

        url = url.replace("__DOWN_X__", "");
        url = url.replace("__DOWN_Y__", "");
        url = url.replace("__UP_X__", "");
        url = url.replace("__UP_Y__", "");

        url = url.replace("__SLD__", "");
        url = url.replace("${AUCTION_PRICE}", AUCTION_PRICE); //竞价加密 价格

        return url;
    }


    /**
     * Fills the "$name$" style macros: network state and carrier from BiddingImpl, a fixed brand
     * value, container size with the same height minus 100 rule, and blanks for the time, touch
     * and motion fields.
     */
    private String setReplaceParametersOppoExposure(String url) {
        url = url.replace("$nt$", BiddingImpl.getNetworkStateOppo(context));
        url = url.replace("$ca$", BiddingImpl.getCarrier(context) + "");
        url = url.replace("$bd$", "OPPO");


        url = url.replace("$t$", "");
        url = url.replace("$dx$", "");
        url = url.replace("$dy$", "");
        url = url.replace("$ux$", "");
        url = url.replace("$uy$", "");

        url = url.replace("$acw$", bidding.mWidth + "");
        url = url.replace("$ach$", bidding.mHeight - 100 + "");

        url = url.replace("$itm$", "");
        url = url.replace("$xma$", "");
        url = url.replace("$yma$", "");
        url = url.replace("$zma$", "");


        return url;
    }


    /**
     * Same substitutions as setReplaceParametersOppoExposure, plus $br$ set to "0" and $swp$ set
     * to the raw, unencrypted price. Used for the tracking entries that are sent immediately in
     * requestSuccess.
     */
    private String setReplaceParametersOppoExposure1(String url, String price) {

        url = url.replace("$nt$", BiddingImpl.getNetworkStateOppo(context));
        url = url.replace("$ca$", BiddingImpl.getCarrier(context) + "");
        url = url.replace("$bd$", "OPPO");
        url = url.replace("$t$", "");
        url = url.replace("$dx$", "");
        url = url.replace("$dy$", "");
        url = url.replace("$ux$", "");
        url = url.replace("$uy$", "");
        url = url.replace("$acw$", bidding.mWidth + "");
        url = url.replace("$ach$", bidding.mHeight - 100 + "");
        url = url.replace("$itm$", "");
        url = url.replace("$xma$", "");
        url = url.replace("$yma$", "");
        url = url.replace("$zma$", "");
        url = url.replace("$br$", "0");
        url = url.replace("$swp$", price);

        return url;
    }


    /**
     * Sets __TYPE__ to the fixed value "100" in the win notice URL.
     */
    private String setReplaceParametersWinnoticeurl(String url) {
        url = url.replace("__TYPE__", "100");

        return url;
    }


    /**
     * 广告加载
     */

    private void loadAd() {
        // Chooses the SDK by the exact supplier string; any other value starts no load.
        if (AccountManager.getAdSupplier().equals("ADHUB")) {    //ADHUB
            LogUtils.e(TAG, "调用adhub");
            loadAhub();
        } else if (AccountManager.getAdSupplier().equals("TOPON")) {    //TOPON
            LogUtils.e(TAG, "调用topon");
            loadTopOn();
        }

    }

    /**
     * Holds 5000 until an exposure replaces it with the wall-clock time. Close reports then send
     * (now - start) / 1000 seconds, so closing 3700 ms after exposure reports 3.
     */
    private long adExposureStartTime = 5000L;//广告曝光开始时间

    /**
     * Portrait screen size is computed first because loadAd takes it. The ad shows in fl_ad as
     * soon as it loads, and either a load failure or a close dismisses the dialog. The final
     * argument is a 5 s timeout.
     */
    private void loadAhub() {

        initWidthHeight(context);

        mSplashAd = new SplashAd(context, null, CommonManager.sAdId, new AdListener() {
            @Override
            public void onAdLoaded() {
                //开屏加载完成
                LogUtils.i(TAG, "onAdLoaded 广告加载成功");
                mSplashAd.show(fl_ad);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                //开屏加载失败
                LogUtils.i(TAG, "onAdFailedToLoad" + error + mAdExit);
                dismiss();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                //开屏每秒回调剩余时间
            }

            @Override
            public void onAdShown() {
                //广告显示
                LogUtils.i(TAG, "onAdShown" + mAdExit);
            }

            @Override
            public void onAdClicked() {
                //广告被点击
            }

            @Override
            public void onAdClosed() {
                //广告关闭
                LogUtils.i(TAG, "onAdClosed：" + mAdExit);
                dismiss();
            }
        }, 5 * 1000);
        mSplashAd.loadAd(mWidth, mHeight);

    }


    private void loadTopOn() {

        // Only load, timeout, error and dismiss events change the dialog. A load that reports
        // isTimeout is dropped, not shown.
        ATSplashExListener listener = new ATSplashExListener() {

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
                //开屏场景的deeplink结果回调
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                //下载类广告，启动下载之前的回调
            }

            @Override
            public void onSplashAdReward(ATAdInfo entity) {
                //值奖励时的回调，仅用于Reward的开屏活动。
            }

            // 开屏广告点击回调
            @Override
            public void onAdClick(ATAdInfo entity) {
                // 开屏广告点击
                LogUtils.e(TAG, "onAdClick");

            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                // 开屏广告关闭
                LogUtils.e(TAG, "onAdDismiss");

                dismiss();
            }

            @Override
            public void onAdLoadTimeout() {
                // 开屏广告加载超时
                LogUtils.e(TAG, "onAdLoadTimeout");

                // Dismisses only if the activity still exists, and swallows any exception raised
                // there.
                try {
                    if (!context.isDestroyed()) {
                        dismiss();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                // 开屏广告加载完成
                LogUtils.e(TAG, "onAdLoaded:" + isTimeout);

                if (!isTimeout) {
                    atSplashAd.show(context, fl_ad);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                // 开屏广告展示
                LogUtils.e(TAG, "onAdShow");

            }

            @Override
            public void onNoAdError(AdError adError) {
                // 开屏广告展加载失败
                LogUtils.e(TAG, "onNoAdError");

                dismiss();
            }
        };

        String SplashPlacementId = AdConfigHelper.getTopOnSplashPlacementId();
        atSplashAd = new ATSplashAd(context, SplashPlacementId, listener, 5000, null);

        // Must run before setLocalExtra so that key_width and key_height carry the portrait size
        // and not zeros.
        initWidthHeight(context);
        Map<String, Object> localParams = new HashMap<String, Object>();
        localParams.put("key_width", mWidth);
        localParams.put("key_height", mHeight);
        atSplashAd.setLocalExtra(localParams);

        atSplashAd.loadAd();
    }


    /**
     * Swaps the axes so that width never exceeds height. A 2400x1080 landscape reading becomes
     * width 1080, height 2400.
     */
    private void initWidthHeight(Context context) {
        //1.宽高
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        //如果宽>高的时候，对调宽高，保证此时获取的是竖屏状态下的宽高
        if (mWidth > mHeight) {
            mHeight = mWidth;
            // Reads dm.heightPixels and not mHeight, because mHeight was already overwritten on
            // the line above.
            mWidth = dm.heightPixels;
        }
        LogUtils.i("SplashActivity：" + mWidth + ",高:" + mHeight);
    }


    /**
     * Skips when all three SDK init flags are already set, when the privacy agreement has not been
     * stored, or when there are no ad sources. Otherwise the manager initialises the SDKs named by
     * the source list.
     */
    private void initAdsSdk() {

        if (MYAdsInitManager.Companion.getBaiduSdkInitSuccess() && MYAdsInitManager.Companion.getYouLiangHuiSdkInitSuccess() && MYAdsInitManager.Companion.getKaiShouSdkInitSuccess()) {
            LogUtils.d("xsh", " ADDialog ad adk has init success == return");
            return;
        }

        if (!isAreePrivacyPolicy()) {
            return;
        }

        if (mAdSourceInfoList == null || mAdSourceInfoList.isEmpty()) {
            return;
        }

        List<MYAdsSourceInfoBean> infoList = adDisplayUtil.getSourceInfoList(mAdSourceInfoList);
        String weChatAppId = AdsUtils.getWechatAppId();

        if (infoList != null && !infoList.isEmpty()) {
            if (myAdsInitManager != null) {
                myAdsInitManager.initSdks(AppUtil.getApplication(), context.getString(R.string.app_name), weChatAppId, AppUtil.getOaid(), infoList);
            }
        }

    }


    private boolean isAreePrivacyPolicy() {
        // Defaults to false, so no ad SDK is initialised until the agreement flag has been saved
        // as true.
        return SharedPrefsManager.getBoolean("is_read_agree_protocal", false);
    }


    /**
     * MYAds SDK 回调
     */


    @Override
    public void deliverySuccess(@org.jetbrains.annotations.Nullable MYAdsDeliveryResponse response) {
        // A null response closes the dialog. Otherwise the config is stored in fields, SDKs are
        // initialised, and a freshly fetched config is timestamped and saved. The flow then
        // branches on delivery.
        if (response == null) {
            loginDelay(0);//跳转
            return;
        }
        mDeliveryData = response.getData();
        delivery = response.getData().getDelivery();
        mAdsConfigInfo = response.getData().getAdvancedConfiguration();
        mAdSourceInfoList = response.getData().getAdSourceInfos(); //聚合需要

        // 初始化广告相关  sdk
        initAdsSdk();

        Gson mGson = new Gson();
        // Only configs fetched from the server are saved; the cached copy, marked by setFrom(true)
        // in init(), is not re-timestamped.
        if (mDeliveryData != null && !mDeliveryData.isFrom()) {
            mDeliveryData.setTimeStamp(System.currentTimeMillis());
            AccountManager.setAdsConfigInfo(mGson.toJson(mDeliveryData));
        }

        // Without a hot start strategy, nothing is shown.
        if (mDeliveryData == null || mDeliveryData.getHotStartStrategy() == null) {
            loginDelay(0);//跳转
        } else {

            // A cacheType of 2 clears the manager's stored ads before this round.
            if (mAdsConfigInfo != null && mAdsConfigInfo.getCacheType() == 2) {
                if (myAdsInitManager != null) {
                    myAdsInitManager.clearAdsMap();
                }
            }


            // 0, 2 and unknown values close at once; 1 shows a TopOn splash; 3 starts the apply
            // round.
            if (delivery == 0) {
                loginDelay(0);//跳转
            } else if (delivery == 1) {
                showTopOnAd(); // topon 广告
            } else if (delivery == 2) {
                loginDelay(0);//跳转
                LogUtils.e(TAG, "调用Api广告");

            } else if (delivery == 3) {
                Log.e(TAG, "调用QA自研聚合广告--delivery == 3");
                // The apply round needs the advanced config, at least one source and the manager;
                // if any is missing it falls back to TopOn. Results return through applyForSuccess
                // or applyForFailed.
                if (mAdsConfigInfo != null && mAdSourceInfoList != null && !mAdSourceInfoList.isEmpty() && myAdsInitManager != null) {
                    String param = bidding.getAdsApplyParam(mAdSourceInfoList, mAdsConfigInfo.getSegmentId());
                    myAdsInitManager.getAdsApplyForData(param, mAdsConfigInfo.getInquiryDuration(), this);

                    LogUtils.e(TAG, "调用QA自研聚合广告--delivery == 3");
                } else {
                    showTopOnAd();//调用 topon
                }
            } else {
                loginDelay(0);//跳转
            }
        }

    }

    @Override
    public void deliveryFailed() {
        loginDelay(0);//跳转
    }

    @Override
    public void applyForSuccess(@NonNull MYAdsApplyResponse myAdsApplyResponse) {
        // Empty apply data closes the dialog. Otherwise the applied entries and source info are
        // combined into load requests, and the manager loads them into fl_ad under the config's
        // parallel count, bidding duration and guarantee switch. An empty request list also closes
        // the dialog.
        if (myAdsApplyResponse.getData() == null || myAdsApplyResponse.getData().isEmpty()) {
            loginDelay(0);
            return;
        }
        List<MYAdsApplyForBean> list = adDisplayUtil.getApplyForList(myAdsApplyResponse.getData());
        List<MYAdsSourceInfoBean> infoList = adDisplayUtil.getSourceInfoList(mAdSourceInfoList);

        List<MYAdsLoadedBean> requestList = AdsDataUtils.INSTANCE.getRequestList(list, infoList, mAdsConfigInfo.getBiddingDuration());
        if (myAdsInitManager != null && !requestList.isEmpty()) {
            myAdsInitManager.handleAdsList(requestList, mAdsConfigInfo.getParallelNum(),
                    mAdsConfigInfo.getBiddingDuration(), mAdsConfigInfo.getGuaranteeSwitch(), onLoadAdsResultCallback, fl_ad);
        } else {
            loginDelay(0);
        }

    }

    @Override
    public void applyForFailed() {
        loginDelay(0);//跳转
    }


    /**
     * Receives the manager's per-ad results; the loaded and failed callbacks do nothing here.
     */
    private final OnLoadAdsResultCallback onLoadAdsResultCallback = new OnLoadAdsResultCallback() {
        @Override
        public void onAdLoaded(@Nullable MYAdsLoadedBean bean) {

        }

        @Override
        public void onAdFailed(@Nullable MYAdsLoadedBean bean) {

        }

        // On exposure the SDK container replaces the image, the start time for close-duration
        // reports is recorded, the impression is reported and the show counters are updated.
        @Override
        public void onAdExposed(@Nullable MYAdsLoadedBean bean) {
            showOtherAdView();
            adExposureStartTime = System.currentTimeMillis();

            MYAdsReportImpl adsReport = MYAdsReportImpl.Companion.get(AppUtil.getApplication());
            if (bean != null && adsReport != null) {
                adsReport.trackImpress(bean, "");
                LogUtils.d("xsh", "曝光请求执行==> ");
            }

            //记录展示时间和次数
            handleAdsShowData();

        }

        @Override
        public void onAdDismissed(@Nullable MYAdsLoadedBean bean) {

            // A close duration is reported only for the single sdk type string checked here; every
            // dismissal then closes the dialog.
            if (!TextUtils.isEmpty(bean.getSdkType())) {
                if ("GuangDianTong".equals(bean.getSdkType())) {
                    int dh = (int) ((System.currentTimeMillis() - adExposureStartTime) / 1000);
                    MYAdsReportImpl adsReport = MYAdsReportImpl.Companion.get(AppUtil.getApplication());
                    if (adsReport != null) {
                        adsReport.trackAdsClose(bean, "", dh);
                    }
                }
            }

            loginDelay(0);//跳转
        }

        @Override
        public void onAdSkip(@Nullable MYAdsLoadedBean bean) {
            // Skip always reports the close duration when bean and reporter exist, then closes the
            // dialog.
            int dh = (int) ((System.currentTimeMillis() - adExposureStartTime) / 1000);
            MYAdsReportImpl adsReport = MYAdsReportImpl.Companion.get(AppUtil.getApplication());
            if (bean != null && adsReport != null) {
                adsReport.trackAdsClose(bean, "", dh);
            }
            dismiss();
        }

        @Override
        public void onAdClick(@Nullable MYAdsLoadedBean bean) {

            MYAdsReportImpl adsReport = MYAdsReportImpl.Companion.get(AppUtil.getApplication());
            if (bean != null && adsReport != null) {
                adsReport.trackClick(bean, "", 1, 0, 0, 0, 0);
                LogUtils.d("xsh", "点击广告请求执行");
            }
        }

        // Runs when the winner must be picked by this dialog. Materials are reported first, then
        // on the UI thread the bidding report is sent. If the max API bean carries an API
        // response, it is drawn through requestSuccess, its win is reported and the show is
        // counted; otherwise the dialog closes.
        @Override
        public void customFunction() {

            LogUtils.d("xsh", " 执行 customFunction 方法==> ");

            if (myAdsInitManager == null) {
                dismiss(); // 跳转
                return;
            }

            Log.e(TAG, "adsMaterialReport()--5");

            myAdsInitManager.adsMaterialReport();

            UiThreadUtil.runOnUiThread(() -> {
                myAdsInitManager.allSdkAdsBiddingReport(false);

                MYAdsLoadedBean bean = myAdsInitManager.getMaxApiBean();
                if (bean != null && bean.getApiRequestResponse() != null) {
                    requestSuccess(bean.getApiRequestResponse());

                    //上报api竞价成功
                    myAdsInitManager.adsApiSuccessBiddingReport(bean);

                    //记录展示时间和次数
                    handleAdsShowData();

                    LogUtils.d("xsh", " customFunction==> show 展示api广告==> ");

                } else {

                    dismiss(); // 跳转
                }

            });

        }
    };


    /**
     * Hides the API image and shows the SDK ad container.
     */
    private void showOtherAdView() {
        iv_backgound.setVisibility(View.INVISIBLE);
        fl_ad.setVisibility(View.VISIBLE);
    }

    //展示 topon 广告
    private void showTopOnAd() {
        // Shows the container before loading so that loadTopOn can render into it.
        LogUtils.e(TAG, "调用topon");
        showOtherAdView();
        loadTopOn();
    }

    /**
     * Draws a winning API ad. A null response, data or SureAd closes the dialog. The background
     * image replaces the SDK container, and the platform picks the landing URL, the immediate
     * tracking and the image source. Glide's requestListener starts the countdown once the image
     * is ready. Delayed tracking follows: play at 500 ms, impression at 800 ms, and platform
     * impressions at 1000 ms.
     */
    @Override
    public void requestSuccess(MYAdsRequestResponse response) {
        if (response == null) {
            loginDelay(0);//跳转
            return;
        }

        if (response.getData() == null) {
            loginDelay(0);//跳转
            return;
        }

        mResponseData = response.getData();
        suread = response.getData().getSureAd();
        if (suread == null) {
            loginDelay(0);//跳转
            return;
        }

        if (myAdsInitManager != null) {
            MYAdsLoadedBean madBean = myAdsInitManager.getMaxApiBean();
            if (madBean != null) {
                adId = madBean.getSourceRequestId();
            }
        }

        sc = suread.getSc();
        platform = suread.getPlatform();
        LogUtils.e(TAG, "adId:" + adId + "  sc:" + sc + "   suread.getPlatform():" + suread.getPlatform());

        iv_backgound.setVisibility(View.VISIBLE);
        fl_ad.setVisibility(View.INVISIBLE);
        tv_ad.setVisibility(View.VISIBLE);

        // Both flags must be true for shake entry. Otherwise only the click button is shown.
        if (response.getData().getInteraction().isClick() && response.getData().getInteraction().isShake()) {
            rl_shake.setVisibility(View.VISIBLE);
            line_shake.setVisibility(View.VISIBLE);

            Glide.with(context).asGif().load(R.raw.shake_it).into(gif_image_view);

            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Registered here and unregistered at the start of dismiss().
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            tv_click.setVisibility(View.VISIBLE);
        }

        // "iFLYTEK" ads take their landing URL from the ad. The win notice is sent at once, and
        // each monitor impression URL is sent 1 s later with price and image size filled.
        if (platform.equals("iFLYTEK")) {
            landing = suread.getAd().getLanding();
            if (suread.getAd().getMonitor() != null) {
                if (suread.getAd().getMonitor().getWin_notice_url() != null) {

                    String tempUrl = suread.getAd().getMonitor().getWin_notice_url();
                    String url = setReplaceParametersWinnoticeurl(tempUrl);
                    Log.e(TAG, "win_notice_url:" + "\n" + tempUrl + "  " + "\n" + url);
                    bidding.getiFLYTEK(url);
                }
            }

            Glide.with(context).load(suread.getAd().getImg().getUrl()).listener(requestListener).into(iv_backgound);

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (suread.getAd().getMonitor() != null) {
                        if (suread.getAd().getMonitor().getImpress_urls() != null && suread.getAd().getMonitor().getImpress_urls().size() > 0) {
                            for (int i = 0; i < suread.getAd().getMonitor().getImpress_urls().size(); i++) {
                                String tempUrl = suread.getAd().getMonitor().getImpress_urls().get(i);
                                String url = setReplaceParameters(tempUrl, mResponseData.getAdPrice(), suread.getAd().getImg().getWidth(), suread.getAd().getImg().getHeight());
                                LogUtils.e(TAG, "impress_urls:" + "\n" + tempUrl + "  \n" + url);
                                bidding.getiFLYTEK(url);
                            }
                        }
                    }

                }
            }, 1000);
        } else if (platform.equals("OPPO")) {
            // "OPPO" ads take their landing URL from the target URL. Every non-null URL of entries
            // whose event equals 5 is sent at once with the price. The first file supplies the
            // image, and 1 s later the first URL of each entry whose event equals 2 is sent.
            landing = suread.getAd().getTargetUrl();

            if (suread.getAd().getTrackingList() != null && suread.getAd().getTrackingList().size() > 0) {
                for (int i = 0; i < suread.getAd().getTrackingList().size(); i++) {
                    if (suread.getAd().getTrackingList().get(i).getTrackingEvent() == 5) {
                        for (int j = 0; j < suread.getAd().getTrackingList().get(i).getTrackUrls().size(); j++) {
                            if (suread.getAd().getTrackingList().get(i).getTrackUrls().get(j) != null) {
                                String tempUrl = suread.getAd().getTrackingList().get(i).getTrackUrls().get(j);
                                String url = setReplaceParametersOppoExposure1(tempUrl, mResponseData.getAdPrice());
                                Log.e(TAG, "trackUrls:" + "\n" + tempUrl + "  \n" + url);
                                bidding.getiFLYTEK(url);
                            }

                        }

                    }
                }
            }

            Glide.with(context).load(suread.getAd().getFileList().get(0).getUrl()).listener(requestListener).into(iv_backgound);


            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (suread.getAd().getTrackingList() != null && suread.getAd().getTrackingList().size() > 0) {
                        for (int i = 0; i < suread.getAd().getTrackingList().size(); i++) {
                            if (suread.getAd().getTrackingList().get(i).getTrackingEvent() == 2) {
                                String tempUrl = suread.getAd().getTrackingList().get(i).getTrackUrls().get(0);
                                String url = setReplaceParametersOppoExposure(tempUrl);
                                LogUtils.e(TAG, "trackUrls:" + "\n" + tempUrl + "  \n" + url);
                                bidding.getiFLYTEK(url);
                            }
                        }
                    }

                }
            }, 1000);

        }

        // Play tracking goes out 500 ms after the ad is drawn, ahead of the impression at 800 ms.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MYAdsLoadedBean madBean = myAdsInitManager.getMaxApiBean();

                if (myAdsInitManager != null && madBean != null) {
                    bidding.getTrackPlay(adId, sc, madBean.getSourceRequestId(), madBean.getSegmentRequestId(), madBean.getAdSourceType());
                }
                
            }
        }, 500);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MYAdsLoadedBean madBean = myAdsInitManager.getMaxApiBean();

                if (myAdsInitManager != null && madBean != null) {
                    // The impression report also carries the ad price.
                    bidding.getTrackImpress(adId, sc, madBean.getSourceRequestId(), madBean.getSegmentRequestId(), madBean.getAdSourceType(), mResponseData.getAdPrice());
                }

            }
        }, 800);

    }


    @Override
    public void requestFailed() {
        loginDelay(0);//跳转
    }


    /**
     * The millis argument is ignored; this always dismisses at once.
     */
    private void loginDelay(long millis) {
        dismiss();

    }

    /**
     * Prefers the http.agent system property and falls back to a new WebView's user-agent string
     * when it is null or empty.
     */
    public static String getDefaultUserAgent(Context context) {
        String userAgent = System.getProperty("http.agent");
        if (userAgent == null || userAgent.isEmpty()) {
            WebView webView = new WebView(context);
            WebSettings settings = webView.getSettings();
            userAgent = settings.getUserAgentString();
        }

        return userAgent;
    }

    public void showDialog() {
        // Showing only while the activity is alive and not finishing keeps show() away from a
        // window that is being torn down.
        if (!isShowing() && context != null && !context.isDestroyed() && !context.isFinishing()) {
            show();
        }
    }

    /**
     * Does nothing while the self-run ad system is off. A reading with any axis above 15, in m/s²,
     * opens the landing page once with type 2: x=16, y=3, z=9 triggers it.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {

        if (!ControlFunctionsHelp.supportMyAds()) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {
                if (!isShaking) {
                    isShaking = true;
                    LogUtils.e(TAG, "摇一摇触发的逻辑");

                    webLoadurl(2);
                }
            } else if (Math.abs(x) < 2 && Math.abs(y) < 2 && Math.abs(z) < 2) {
                // Re-arms the shake only when all three axes are below 2 in the same reading.
                isShaking = false;
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * The sensor is unregistered on every call, even when the dialog is not showing.
     */
    @Override
    public void dismiss() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // Closing only happens while the dialog is showing and the activity is not destroyed.
        // Repeated calls after closing do nothing.
        if (context != null && isShowing() && !context.isDestroyed()) {

            // Nulled after destroy so later code never touches the destroyed WebView.
            if (webview_ad != null) {
                WebViewUtilsKt.destroyWebView(webview_ad);
                webview_ad = null;
            }

            super.dismiss();

            // Material and bidding reports are sent only after the window has closed.
            if (myAdsInitManager != null) {

                Log.e(TAG, "adsMaterialReport()--4");

                myAdsInitManager.adsMaterialReport();
                myAdsInitManager.allSdkAdsBiddingReport(false);
            }
        }
    }

    //计数
    private void handleAdsShowData() {
        // Stores the current time as the last hot-start show and increments the hot ad count;
        // called on SDK exposure and on a drawn API ad.
        AccountManager.setHotShowTime(System.currentTimeMillis());
        adDisplayUtil.addHotAdCount();

    }


}
