/*
 * Runs the app's launch screen: it picks an ad path, shows at most one splash ad from several ad
 * sources, then sends the user to login or the main screen. onCreate chooses the path from the
 * token, the feature flags and the cached ad config: either the self-run bidding flow (delivery,
 * then apply, then request callbacks) or the ADX/TopOn flow. All timers, fallbacks and deferred
 * jumps share the single main-thread mHandler, so several steps clear every pending message at
 * once. Navigation always goes through toNewLoginActivity, which works with needJump and the
 * onPause/onResume pair so that an ad finishing while the screen is in the background only jumps
 * after the user returns.
 */
package com.belvirex.qiaoanzhilian.ui.activity.launch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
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

import com.ad.tradplus.TradPlusCustomController;
import com.ad.tradplus.TradPlusInitManager;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz_am.bidding.BiddingImpl;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.biz_am.launcher.IStartupView;
import com.belvirex.biz_am.manager.ITakuAdManager;
import com.belvirex.biz_am.manager.JAAdSlotConfigManager;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_am.manager.MiaoYanAdxAdError;
import com.belvirex.biz_am.manager.MiaoYanAdxAdInfo;
import com.belvirex.biz_am.manager.MiaoYanAdxManager;
import com.belvirex.biz_am.manager.MiaoYanAdxSplashExtraInfo;
import com.belvirex.biz_am.manager.TakuAdManager;
import com.belvirex.biz_am.util.AdClsReportHelper;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.router.Router;
import com.belvirex.common.util.AdsUtils;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.H5Helper;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.ads.bean.MYAdsApplyResponse;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.bean.MYAdsLoadedBean;
import com.belvirex.ads.bean.MYAdsRequestResponse;
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener;
import com.belvirex.myads.callbacklistener.OnLoadAdsResultCallback;
import com.belvirex.myads.listener.AdSensorListener;
import com.belvirex.myads.listener.TAKUATSplashExListener;
import com.belvirex.ads.network.MYAdsReportImpl;
import com.belvirex.myads.utils.MYAdsInitManager;
import com.belvirex.myads.utils.MyAdsInitManagerBuilder;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.logger.LogUtils;

import kotlin.Unit;

/**
 * The IStartupView contract supplies toNewLoginActivity; MYAdsBiddingListener supplies the apply,
 * request and delivery callbacks that the ad manager calls on this instance.
 */
public class SplashActivity extends BaseActivity implements IStartupView, MYAdsBiddingListener {
    private String TAG = SplashActivity.class.getSimpleName();


    public RelativeLayout rl_bottom_logo;
    public FrameLayout fl_ad;
    public CountDownTimer mTimer;
    public ImageView iv_backgound;
    public TextView tx_time;


    private boolean isWebLoad = false;

    public WebView webview_ad;

    public AppCompatImageView gif_image_view;

    public RelativeLayout rl_shake;

    public RelativeLayout defaultViewLayout;
    public LinearLayout line_shake;
    public AppCompatTextView tv_click;

    private MYAdsInitManager myAdsInitManager;

    /**
     * When true, ad callbacks return early and do not show or navigate; its value is handed to the
     * ad manager right before navigation.
     */
    private boolean mAdExit = false;
    /**
     * Armed by onResume and cleared by onPause; jumpWhenCanClick navigates at once only while this
     * is set, otherwise it arms it so the next onResume does the jump.
     */
    public boolean canJumpImmediately = false;
    /**
     * Passed to the ad manager as the wait time for the bidding ad requests; the 10,000 ms value
     * below is the fallback used by handleTopOnTimeOut.
     */
    private int mGlobalAdsWaitTime = 5000; //其余广告请求时长
    private int mTopOnAdsWaitTime = 10000;//TOPON广告请求时长
    private BiddingImpl bidding;
    private AdDisplayUtil adDisplayUtil;
    /**
     * Every delay, fallback and deferred jump in this class is posted here, and several paths call
     * removeCallbacksAndMessages(null), which drops all of them together, including
     * adxTimeoutRunnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Checked by deliveryFailed before it navigates; onCreate sets it after super.onCreate, before
     * any ad callback can be wired up.
     */
    private Boolean readyForAttach = false;
    public AppCompatTextView tv_ad;
    public TextView tv_splash_tip;

    /**
     * TopOn调用唯一标志
     */
    private String splashAdFlowId = "";

    /**
     * The first toNewLoginActivity call made while this is false only sets it and returns; the
     * jump happens on a later call. onPause clears it and onResume sets it, so a dismiss that
     * arrives while paused is carried out when the screen resumes.
     */
    private boolean needJump = false;

    /**
     * 标记当前是否有进入主界面或登录界面的延迟操作正在排队。
     */
    private boolean isReadyToLoginOrToMain = false;

    /**
     * ADX 最大超时等待时间。
     */
    private static final long ADX_WAIT_TIMEOUT_MS = 3000L;

    /**
     * 标志本次启动是否已经进入 ADX 等待流程，避免超时 + onDone 重复触发。
     */
    private boolean adxProceeded = false;

    /**
     * ADX 等待兜底回调：3秒内未收到 getUserAdRecommendSwitch 响应时强制进入 ADX + showTopOnAd 流程。
     */
    private final Runnable adxTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed() || mAdExit || adxProceeded) return;
            adxProceeded = true;
            LogUtils.e(TAG, "getUserAdRecommendSwitch 超时(3s)，使用旧值继续 initAdx+showTopOnAd");
            runAdxAndTopOn();
        }
    };

    /**
     * Countdown length in ms for the image ad; onTick overwrites it with the time left, and
     * onRestart and onKeyDown set it to 1000 to restart a one-second countdown.
     */
    private long millisInFuture = 5000;
    /**
     * Replaced with a wall-clock timestamp in onAdExposed; the close reports subtract it from the
     * current time to get whole seconds on screen.
     */
    private long adExposureStartTime = 5000; //广告曝光开始时间

    /**
     * Guards the JASuperAD fallback: the first no-ad or timeout event sets it and switches to
     * useTakuAd, and onSkipToMain then stops navigating.
     */
    public boolean isError = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_belvirex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onCreate begin");

        // The theme is set ahead of super.onCreate because Android only applies a theme to views
        // inflated after it is set; bidding is built here because initManager reads
        // bidding.getData().
        setTheme(R.style.SplashTheme);
        bidding = new BiddingImpl(this, this);

        adDisplayUtil = new AdDisplayUtil(this);

        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(SplashActivity.this);
        StatusBarUtil.setLaunchTransparent(SplashActivity.this);
        readyForAttach = true;

        splashAdFlowId = AdClsReportHelper.generateFlowId(AdConfigHelper.getTopOnSplashPlacementId());

        // initView has to run before initManager, because the builder is handed the fl_ad
        // container found there.
        initView();
        initManager();

        /**
         * 特定账号跳过广告
         */
        if (CommonUtil.md5(AccountManager.getPhone()).equals("e1de75591a4d641b91fc946189454097")){
            loginDelay(800);
            return;
        }

        if (TextUtils.isEmpty(AccountManager.getToken())) {
            // With no token this first call only arms needJump (it is still false here); the
            // actual jump to the login screen happens in the following onResume.
            toNewLoginActivity();
            return;
        } else {
            if (ControlFunctionsHelp.supportMyAds()) {
                // The config is only fetched once the protocol was agreed and a token exists;
                // either way, if the manager already reports the config as refreshed, the cached
                // delivery response is used once and then cleared, or the failure path runs.
                if (SharedPrefsManager.getBoolean("is_read_agree_protocal", false)) {
                    if (!TextUtils.isEmpty(AccountManager.getToken())) {
                        checkAdConfig();
                    }
                }
                if (myAdsInitManager.getAdsConfigRefreshed()) {
                    if (myAdsInitManager.getCacheDeliveryResponse() != null) {
                        deliverySuccess(myAdsInitManager.getCacheDeliveryResponse());
                        myAdsInitManager.setCacheDeliveryResponse(null);
                    } else {
                        deliveryFailed();
                    }
                }
            } else {
                // Covers builds without the self-run ad flow: this goes to the ADX/TopOn path or
                // to the display-switch query.
                otherApp();
            }
        }

        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onCreate end");

        // Hands the manager the screen size together with a 100 dp dimension, using this activity
        // for the measurement.
        MYAdsInitManager.Companion.get(getApplication()).initWidthHeight(SplashActivity.this, getResources().getDimension(R.dimen.dp_100));
    }

    /**
     * Builds the manager that carries the bidding flow; it is given the UI handler, the ad
     * container, the request parameters and onLoadAdsResultCallback, which is why the views and
     * bidding have to exist first.
     */
    private void initManager() {
        myAdsInitManager = new MyAdsInitManagerBuilder()
                .setApplication(getApplication())
                .setAppName(getString(R.string.app_name))
                .setWechatAppId(AdsUtils.getWechatAppId())
                .setOaid(AppUtil.getOaid())
                .setUIHandler(mHandler)
                .setGlobalAdsWaitTime(mGlobalAdsWaitTime)
                .setToken(AccountManager.getToken())
                .setUserId(AccountManager.getUserId())
                .setRequestADInterfaceParams(bidding.getData())
                .setFlAd(fl_ad)
                .setFirstDeviceUid(AccountManager.getFirstDeviceID())
                .setOnLoadAdsResultCallback(onLoadAdsResultCallback)
                .setAdsId(PayConstant.getpositionid())
                .setSensorEventListener(new AdSensorListener() {
                    @Override
                    public void onShake() {
                        // A shake only counts while this activity is on top; it opens the landing
                        // page with interactive type 2, whereas a tap uses type 1.
                        if (!AppUtil.isTopActivity(SplashActivity.this)) {
                            return;
                        }
                        webLoadurl(2);
                    }
                })
                .build();
    }

    /**
     * Uses a valid locally cached delivery config when one exists and marks it as coming from
     * cache; otherwise it requests the config from the network and posts a 5 s fallback that runs
     * deliveryFailed if the manager still has not marked the config refreshed.
     */
    private void checkAdConfig() {
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            return;
        }
        if (myAdsInitManager != null) {
            myAdsInitManager.setHeaderMap(HeaderHelper.getV3Header2());
        }
        MYAdsDeliveryResponse.Data dataDeliver = adDisplayUtil.isValidAdsConfigInfo();
        if (dataDeliver != null) {
            LogUtils.d(TAG, " MYAdsDeliveryResponse from 本地缓存");
            MYAdsDeliveryResponse myAdsDeliveryResponse = new MYAdsDeliveryResponse();
            dataDeliver.setFrom(true);
            myAdsDeliveryResponse.setData(dataDeliver);
            deliverySuccess(myAdsDeliveryResponse);
        } else {
            LogUtils.d(TAG, " MYAdsDeliveryResponse from 接口");
            TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::getDeliveryData");
            if (mHandler != null) {
                // This fallback is lost if any later step clears all handler messages first, for
                // example handleTopOnTimeOut or an ad-shown callback.
                mHandler.postDelayed(() -> {
                    if (myAdsInitManager != null) {
                        if (!myAdsInitManager.getAdsConfigRefreshed()) {
                            LogUtils.e(TAG, "广告配置请求超时，强制进入主界面");
                            deliveryFailed();
                        }
                    } else {
                        deliveryFailed();
                    }
                }, 5000);
            }
            if (myAdsInitManager != null) {
                // Results come back through the MYAdsBiddingListener methods below:
                // deliverySuccess/deliveryFailed, then applyFor*, then request*.
                myAdsInitManager.getDeliveryData(bidding.getDeliveryParam(), SplashActivity.this);
            }
        }
    }

    @Override
    public void applyForFailed() {
        // 请求失败返回
        loginDelay(0);
    }

    @Override
    public void applyForSuccess(MYAdsApplyResponse myAdsApplyResponse) {
        if (myAdsInitManager != null) {
            // The manager reports its decision as an int: 0 enters main or login, 1 falls back to
            // showTopOnAd; any other value does nothing here. Each callback checks
            // finishing/destroyed first because it may arrive after the screen is gone.
            myAdsInitManager.onApplySuccess(myAdsApplyResponse, onLoadAdsResultCallback, type -> {
                if (isFinishing() || isDestroyed()) {
                    return Unit.INSTANCE;
                }
                switch (type) {
                    case 0:
                        loginDelay(0);
                        break;
                    case 1:
                        showTopOnAd();
                        break;
                }
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public void requestSuccess(MYAdsRequestResponse myAdsRequestResponse) {
        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::requestSuccess");

        if (isDestroyed()) {
            return;
        }
        if (myAdsInitManager != null) {
            // Passes every view the self-run ad may use, the shake animation resource, the current
            // countdown length and the Glide listener; result 0 goes to showTopOnAdOrEnterMain,
            // and 1 goes straight to showTopOnAd.
            myAdsInitManager.onRequestSuccess(myAdsRequestResponse
                    , tv_ad, iv_backgound, defaultViewLayout, fl_ad, rl_bottom_logo,
                    rl_shake, line_shake, gif_image_view, R.raw.shake_it, tv_click,
                    millisInFuture, requestListener, type -> {
                        if (isFinishing() || isDestroyed()) {
                            return Unit.INSTANCE;
                        }
                        switch (type) {
                            case 0: {
                                showTopOnAdOrEnterMain();
                                break;
                            }
                            case 1: {
                                showTopOnAd();
                                break;
                            }
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void requestFailed() {
        //请求失败返回
        loginDelay(0);
    }

    @Override
    public void deliverySuccess(MYAdsDeliveryResponse myAdsDeliverResponse) {
        // readyForAttach tells the manager whether the views are in place; this call follows the
        // same 0/1 result contract as the other bidding callbacks.
        if (myAdsInitManager != null) {
            myAdsInitManager.onDeliverySuccess(readyForAttach,
                    myAdsDeliverResponse, this, type -> {
                        if (isFinishing() || isDestroyed()) {
                            return Unit.INSTANCE;
                        }
                        switch (type) {
                            case 0: {   // 只加载msdk广告, 广告加载失败 进入主界面
                                loginDelay(0);
                                break;
                            }
                            case 1: {   // 只加载msdk广告，在ShowTopOnAd中做广告加载失败的处理
                                showTopOnAd();
                                break;
                            }
                        }
                        return Unit.INSTANCE;
                    });
        }
    }

    @Override
    public void deliveryFailed() {
        if (myAdsInitManager != null) {
            // Marks the config as refreshed so the 5 s fallback in checkAdConfig does not run
            // deliveryFailed a second time.
            myAdsInitManager.setAdsConfigRefreshed(true);
        }
        try {
            // Reports init status 2 to the ad manager; any exception is only logged so that
            // navigation still goes ahead.
            MYAdsInitManager.Companion.get(getApplication()).clsReportAdsInit(2);
        } catch (Exception e) {
            LogUtils.e("xsh", "MYAdsInitManager.Companion.get(getApplication()).clsReportAdsInit(2)==> " + e.getMessage());
        }
        if (!readyForAttach) return;
        loginDelay(0);
    }

    /**
     * Loads the JASuperAD cold-start splash into fl_ad. isError is reset first so that a single
     * no-ad or timeout event can fall back to useTakuAd.
     */
    private void showJASuperAd() {
        LogUtils.d("JASuperAD", "[Splash] showJASuperAd 开始加载冷启动开屏");
        isError = false;
        JASuperADManager.getInstance().loadColdStartAd(this, fl_ad, null, new JASuperADManager.ColdStartAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtils.d("JASuperAD", "[Splash] 开屏 onAdLoaded isTimeout=" + isTimeout + " mAdExit=" + mAdExit);
                TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onAdLoaded");
                // A timed-out load, or an exit that is already under way, skips the ad and
                // navigates instead of showing it.
                if (isTimeout || mAdExit) {
                    LogUtils.d("JASuperAD", "[Splash] 开屏跳过展示，进入主界面");
                    toNewLoginActivity();
                    return;
                }
                LogUtils.d("JASuperAD", "[Splash] 开屏加载成功，展示广告");
                rl_bottom_logo.setVisibility(View.VISIBLE);
                JASuperADManager.getInstance().showColdStartAd(SplashActivity.this, fl_ad, null);
            }

            @Override
            public void onAdShow(MiaoYanAdxAdInfo aAdInfo) {
                LogUtils.e(TAG, "onAdShow--JASuperAD");
                if (mHandler != null) {
                    // Once the ad is on screen, every pending fallback, such as the 10 s TopOn
                    // timeout, is dropped so it cannot cut the ad short.
                    mHandler.removeCallbacksAndMessages(null);
                }
                if (mAdExit) {
                    return;
                }
                rl_bottom_logo.setVisibility(View.VISIBLE);
                showAdUI();
            }

            @Override
            public void onSkipToMain() {
                if (!isError) {
                    toNewLoginActivity();
                }
            }

            @Override
            public void onNoAdError(MiaoYanAdxAdError adError) {
                LogUtils.e(TAG, "onNoAdError--JASuperAD");
                if (!isError) {
                    isError = true;
                    useTakuAd();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (!isError) {
                    isError = true;
                    useTakuAd();
                }
                LogUtils.e(TAG, "onAdLoadTimeout--JASuperAD");
            }

            @Override
            public void onAdClick(MiaoYanAdxAdInfo aAdInfo) {
                LogUtils.e(TAG, "onAdClick--JASuperAD");
            }

            @Override
            public void onAdDismiss(MiaoYanAdxAdInfo aAdInfo, MiaoYanAdxSplashExtraInfo aSplashAdExtraInfo) {
                LogUtils.e(TAG, "onAdDismiss--JASuperAD");
                // Setting needJump first means the toNewLoginActivity call below performs the jump
                // right away rather than only arming it.
                needJump = true;
                if (mAdExit) {
                    return;
                }
                toNewLoginActivity();
            }
        });
    }

    /**
     * 处理桌面背景广告
     */
    public RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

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
     * Clears the screen for a third-party ad: the background image is hidden and the ad container
     * shown. The logo bar stays hidden until an ad loads or shows.
     */
    private void showOtherAdView() {
        iv_backgound.setVisibility(View.INVISIBLE);
        defaultViewLayout.setVisibility(View.VISIBLE);
        fl_ad.setVisibility(View.VISIBLE);
        rl_bottom_logo.setVisibility(View.INVISIBLE);
    }

    /**
     * 处理topon广告
     */

    private void showTopOnAd() {
        AccountManager.setAdSupplier("TOPON");
        showOtherAdView();
        adDisplayUtil.addAdCount();
        // Arms the 10 s fallback before loading; since it clears every handler message, any
        // earlier pending jump or timeout is replaced by this one.
        handleTopOnTimeOut();

        // With ADX enabled the JASuperAD path takes over and the TopOn load below is skipped.
        if (ControlFunctionsHelp.supportMyAdx()) {
            showJASuperAd();
            return;
        }

        String topOnSplashPlacementId = AdConfigHelper.getTopOnSplashPlacementId();
        MYAdsInitManager.Companion.get(getApplication()).loadTopOn(this, topOnSplashPlacementId,
                new TAKUATSplashExListener() {

                    @Override
                    public void onAdLoaded(boolean isTimeout) {
                        LogUtils.e(TAG, "onAdLoaded--TopOn==> " + isTimeout);
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onAdLoaded");

                        // A timed-out load navigates; otherwise the ad that was already loaded is
                        // fetched from the manager and shown in fl_ad, and a null ad also
                        // navigates.
                        if (isTimeout) {
                            toNewLoginActivity();
                            return;
                        }
                        if (!mAdExit) {
                            ATSplashAd atSplashAd = MYAdsInitManager.Companion.get(getApplication()).getATSplashAd();
                            if (atSplashAd != null) {
                                rl_bottom_logo.setVisibility(View.VISIBLE);
                                atSplashAd.show(SplashActivity.this, fl_ad, null, AdClsReportHelper.getAtShowConfig());

                                AdClsReportHelper.report(splashAdFlowId, "5", "taku_fill", "app_start", AdConfigHelper.getTopOnSplashPlacementId(), null);
                            } else {
                                LogUtils.e(TAG, "onAdLoaded--TopOn: ATSplashAd is null, skip show and go to main activity");
                                toNewLoginActivity();
                            }
                        }
                    }

                    @Override
                    public void onAdLoadTimeout() {
                        LogUtils.e(TAG, "onAdLoadTimeout--TopOn");
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onAdLoadTimeout");
                        if (mAdExit) {
                            return;
                        }
                        toNewLoginActivity();
                    }

                    @Override
                    public void onAdClick(ATAdInfo atAdInfo) {
                        LogUtils.e(TAG, "onAdClick");
                        //上报开屏广告点击埋点 (开屏广告事件)
                        AdClsReportHelper.report(splashAdFlowId, "5",
                                "taku_click", "app_start",
                                AdConfigHelper.getTopOnSplashPlacementId(), atAdInfo);
                    }

                    @Override
                    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                        LogUtils.e(TAG, "onAdDismiss--TopOn");
                        if (mAdExit) {
                            return;
                        }
                        toNewLoginActivity();
                    }

                    @Override
                    public void onAdShow(ATAdInfo entity) {
                        LogUtils.e(TAG, "onAdShow--TopOn");
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onAdShow");
                        if (mHandler != null) {
                            // Dropping every handler message here also cancels the 10 s fallback
                            // from handleTopOnTimeOut.
                            mHandler.removeCallbacksAndMessages(null);
                        }
                        if (mAdExit) {
                            return;
                        }
                        rl_bottom_logo.setVisibility(View.VISIBLE);

                        showAdUI();

                        //上报开屏广告曝光埋点 (开屏广告事件)
                        AdClsReportHelper.report(splashAdFlowId, "5",
                                "taku_impression", "app_start",
                                AdConfigHelper.getTopOnSplashPlacementId(), entity);
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        LogUtils.e(TAG, "onNoAdError--TopOn");
                        TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onNoAdError");
                        if (mAdExit) {
                            return;
                        }
                        toNewLoginActivity();
                    }

                    @Override
                    public void onSplashAdReward(ATAdInfo entity) {

                    }
                }, () ->
                        AdClsReportHelper.report(splashAdFlowId = AdClsReportHelper.generateFlowId(AdConfigHelper.getTopOnSplashPlacementId()),
                                "5", "taku_load", "app_start", AdConfigHelper.getTopOnSplashPlacementId(), null)
        );

    }

    @Override
    public void toNewLoginActivity() {
        if (!needJump) {
            needJump = true;
            return;
        }
        if (myAdsInitManager != null) {
            myAdsInitManager.setAdExit(mAdExit);
        }
        if (mHandler != null) {
            // 清掉所有待执行的 toNewLoginActivity / 兜底 timeout，避免重复执行
            mHandler.removeCallbacksAndMessages(null);
        }
        isReadyToLoginOrToMain = false;
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            if (CommonManager.isLenovoApp()) {
                Router.toLenovoLoginActivity(this);
            } else {
                Router.toLoginActivity(this);
            }
        } else {
            Router.toNewMainActivity(this);
        }
        // finish() makes sure the splash does not stay on the back stack under the next screen.
        finish();
    }


    /**
     * Replaces every pending handler task with one fallback that navigates after mTopOnAdsWaitTime
     * (10,000 ms) unless an ad-shown callback clears it first.
     */
    private void handleTopOnTimeOut() {
        if (mHandler == null) {
            return;
        }
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            if (mAdExit) {
                return;
            }
            toNewLoginActivity();
        }, mTopOnAdsWaitTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and disarms both jump flags, so that while the screen is in the
        // background an ad dismiss only re-arms them and the jump waits for onResume.
        if (mTimer != null) {
            mTimer.cancel();
        }
        canJumpImmediately = false;
        needJump = false;
    }


    /**
     * The jump is always posted rather than run directly, even at 0 ms; the flag set here tells
     * cancleTime that a navigation is queued. Once onDestroy has nulled mHandler, nothing is
     * posted.
     */
    private void loginDelay(long delayMillis) {
        if (mHandler != null) {
            isReadyToLoginOrToMain = true;
            mHandler.postDelayed(this::toNewLoginActivity, delayMillis);
        }
    }


    /**
     * Down and up positions and times are stored on the manager, which uses them for click
     * reporting; any exception from these calls, including on a null manager, is logged and the
     * event still goes to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //接受按下事件
                    myAdsInitManager.setDownMillis(System.currentTimeMillis());
                    myAdsInitManager.setDownX(event.getX());
                    myAdsInitManager.setDownY(event.getY());

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    //接受抬起事件
                    myAdsInitManager.setUpX(event.getX());
                    myAdsInitManager.setUpY(event.getY());
                    myAdsInitManager.setUpMillis(System.currentTimeMillis());
                    break;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "onTouchEvent error is : " + e);
        }

        return super.onTouchEvent(event);
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 检查网络是否连通
     */
    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // True only when there is an active network and its info reports it as available.
        return info != null && info.isAvailable();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and Home are always consumed, so they never close the splash. If the landing page
        // is open, it is hidden and a one-second countdown runs, after which the app navigates.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            LogUtils.e(TAG, "系统返回");

            if (isWebLoad) {
                isWebLoad = false;
                webview_ad.setVisibility(View.GONE);
                millisInFuture = 1000;
                countDownTimer();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from another screen, for example after an ad click, restarts a one-second
        // countdown. This happens only if an image-ad countdown was started and the landing page
        // is not open.
        if (mTimer != null && !isWebLoad) {
            millisInFuture = 1000;
            countDownTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If something armed needJump while the screen was paused, the jump happens now; after
        // that needJump is set so later calls navigate at once. On a first launch with no token,
        // onCreate armed it and this line performs the login jump.
        if (needJump) {
            toNewLoginActivity();
        }
        needJump = true;
        if (isAreePrivacyPolicy() && !isAvailable(this)) {
            ToastUtil.showShort(getResources().getString(R.string.please_check_network));
        }
        // canJumpImmediately is true here only if jumpWhenCanClick armed it while paused, for
        // example when a bidding ad was dismissed in the background.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    /**
     * 判断是否同意协议
     */
    public static boolean isAreePrivacyPolicy() {
        return SharedPrefsManager.getBoolean("is_read_agree_protocal", false);
    }

    /**
     * Navigates only while the screen is resumed; otherwise it arms the flag so that onResume
     * performs the jump.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            toNewLoginActivity();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * Opens the ad landing page in the WebView and stops the countdown. After 500 ms it reports
     * the click (interactive 1 for a tap, 2 for a shake), forwards the UA parameter to bidding,
     * and loads the URL.
     */
    private void webLoadurl(final int interactive) {
        webview_ad.setVisibility(View.VISIBLE);

        isWebLoad = true;
        if (mTimer != null) mTimer.cancel();


        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (myAdsInitManager != null) {
                        myAdsInitManager.uploadClickAction(myAdsInitManager.getSureAd(), myAdsInitManager.getMYAdsRequestResponse()
                                , (name, detail, code) -> {
                                    MYAdsReportImpl.Companion.get(getApplication())
                                            .trackClick(myAdsInitManager.getMaxApiBean(), "", interactive,
                                                    0, 0, 0, 0);

                                    return Unit.INSTANCE;
                                }, uaParam -> {
                                    bidding.getiFLYTEK(uaParam);

                                    return Unit.INSTANCE;
                                }, interactive);

                        myAdsInitManager.loadWebUrl(webview_ad, myAdsInitManager.getSureAd());
                    }
                    // Clearing every pending message cancels queued navigation and fallbacks, so
                    // the user stays on the landing page until they press back.
                    mHandler.removeCallbacksAndMessages(null);
                }
            }, 500);
        }


    }

    /**
     * 跳过点击事件
     */
    private void skip() {
        // cancleTime clears the handler only after 300 ms, and only if no jump is queued;
        // loginDelay sets that flag right away, so the jump posted here is not wiped.
        cancleTime();
        loginDelay(0);
    }

    private void cancleTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isReadyToLoginOrToMain) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                }
            }, 300);
        }
    }

    /**
     * Shows the whole seconds left on the skip label, floored (4,990 ms left shows "4s"), and
     * stores the remaining time so a restart can pick it up. When it finishes, it navigates.
     */
    private void countDownTimer() {
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisInFuture = millisUntilFinished;
                if (tx_time != null) {
                    tx_time.setText(millisUntilFinished / 1000 + "s  " + getString(R.string.skip));
                    tx_time.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                if (tx_time != null) {
                    tx_time.setText("0s  " + getString(R.string.skip));
                    tx_time.setVisibility(View.VISIBLE);
                }
                loginDelay(0);
            }
        }.start();
    }


    @Override
    public void onDestroy() {
        // Teardown order: stop the timer, destroy and drop the WebView, then release the manager
        // and the handler. Nulling mHandler makes every later post through the null-checked paths
        // a no-op.
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (webview_ad != null) {
            WebViewUtilsKt.destroyWebView(webview_ad);
            webview_ad = null;
        }
        super.onDestroy();
        if (myAdsInitManager != null) {
            myAdsInitManager.destroy();
            myAdsInitManager = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Removes the OAID controller installed by initTTap and destroys any splash ad held by
        // TakuAdManager.
        TradPlusInitManager.getInstance().setTradPlusCustomController(null);
        if (TakuAdManager.getInstance().getSplashAd() != null) {
            TakuAdManager.getInstance().getSplashAd().destroyAd();
        }
    }


    /**
     * Callbacks from the self-run bidding manager. customFunction runs when bidding is done and
     * either continues with the winning API ad through requestSuccess or falls back to TopOn or
     * main.
     */
    private final OnLoadAdsResultCallback onLoadAdsResultCallback = new OnLoadAdsResultCallback() {
        @Override
        public void customFunction() {
            if (mAdExit) {
                return;
            }
            if (myAdsInitManager != null) {
                myAdsInitManager.adsMaterialReport();
                // The bidding report and the follow-up view work run on the UI thread, since this
                // callback may arrive on another thread.
                runOnUiThread(() -> {
                    myAdsInitManager.allSdkAdsBiddingReport(false);
                    MYAdsLoadedBean maxApiBean = myAdsInitManager.getMaxApiBean();
                    if (maxApiBean != null && maxApiBean.getApiRequestResponse() != null) {
                        requestSuccess(maxApiBean.getApiRequestResponse());
                        myAdsInitManager.adsApiSuccessBiddingReport(maxApiBean);
                    } else {
                        showTopOnAdOrEnterMain();
                    }
                });
            } else {
                toNewLoginActivity();
            }
        }

        @Override
        public void onAdLoaded(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
        }

        @Override
        public void onAdClick(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
            if (mAdExit) return;
            MYAdsReportImpl myAdsReport = MYAdsReportImpl.Companion.get(getApplication());
            if (myAdsLoadedBean != null && myAdsReport != null) {
                myAdsReport.trackClick(myAdsLoadedBean, "", 1, 0, 0, 0, 0);
                LogUtils.d("xsh", "点击广告请求执行");
            }
        }

        @Override
        public void onAdExposed(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
            if (myAdsInitManager != null) {
                myAdsInitManager.setIsBeenExposure(true);
            }
            if (mAdExit) return;
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            showSDKsAdUI();
            adExposureStartTime = System.currentTimeMillis();

            MYAdsReportImpl myAdsReport = MYAdsReportImpl.Companion.get(getApplication());
            if (myAdsLoadedBean != null && myAdsReport != null) {
                myAdsReport.trackImpress(myAdsLoadedBean, "");
            }
            if (myAdsInitManager != null) {
                myAdsInitManager.adsMaterialReport();
            }

        }

        @Override
        public void onAdFailed(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
        }

        @Override
        public void onAdDismissed(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
            if (mAdExit) return;
            // A dismiss with no bean still leaves the splash. Only the one listed SDK type gets a
            // close report, with its stay floored to seconds (3,700 ms gives 3).
            if (myAdsLoadedBean == null) {
                jumpWhenCanClick();
                return;
            }
            if (!TextUtils.isEmpty(myAdsLoadedBean.getSdkType())) {
                switch (myAdsLoadedBean.getSdkType()) {
                    case "GuangDianTong":
                        int stayLength = (int) ((System.currentTimeMillis() - adExposureStartTime) / 1000);
                        MYAdsReportImpl myAdsReport = MYAdsReportImpl.Companion.get(getApplication());
                        if (myAdsReport != null) {
                            myAdsReport.trackAdsClose(myAdsLoadedBean, "", stayLength);
                        }
                        break;
                    default:
                        break;
                }
            }
            // jumpWhenCanClick instead of a direct jump, so a dismiss that arrives while paused
            // waits for onResume.
            jumpWhenCanClick();
        }

        @Override
        public void onAdSkip(@Nullable MYAdsLoadedBean myAdsLoadedBean) {
            if (mAdExit) return;
            int stayLength = (int) ((System.currentTimeMillis() - adExposureStartTime) / 1000);
            MYAdsReportImpl myAdsReport = MYAdsReportImpl.Companion.get(getApplication());
            if (myAdsLoadedBean != null && myAdsReport != null) {
                myAdsReport.trackAdsClose(myAdsLoadedBean, "", stayLength);
            }
            toNewLoginActivity();
        }
    };

    private void initAdx() {
        BelvirexApplication centerApp = ((BelvirexApplication) getApplication());
        centerApp.initAdx();
    }

    private void showAdUI() {
        if (fl_ad != null) {
            fl_ad.setVisibility(View.VISIBLE);
            iv_backgound.setVisibility(View.GONE);
        }
    }

    private void showSDKsAdUI() {
        if (fl_ad != null) {
            fl_ad.setVisibility(View.VISIBLE);
            rl_bottom_logo.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Installs the TradPlus OAID controller when that feature is on. With ADX enabled it waits for
     * the ad switch with a timeout; otherwise it fetches the switch without waiting and, 100 ms
     * later, asks whether ads may be shown for the current ATSDK version. If not, it navigates
     * after 300 ms.
     */
    private void otherApp() {
        if (ControlFunctionsHelp.isSupportTapTap()) {
            initTTap();
        }

        if (ControlFunctionsHelp.supportMyAdx()) {
            proceedAdxWithTimeout();
        } else {
            adDisplayUtil.getUserAdRecommendSwitch();
            //延迟执行
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        adDisplayUtil.queryAdIsDisplay(ATSDK.getSDKVersionName(), new AdDisplayUtil.QueryAdIsDisplayListener() {
                            @Override
                            public void onQueryAdIsDisplayListener(Boolean queryIsSuccess, Boolean isDisplay) {
                                if (isDisplay) {
                                    showTopOnAd();
                                } else {
                                    loginDelay(300);
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.e(TAG, "error is : " + e);
                    }
                }
            }, 100);
        }
    }

    /**
     * 等待广告配置开关回调，最多 {@link #ADX_WAIT_TIMEOUT_MS} ms。
     * 在该时间内收到回调则正常推进；超过则使用旧值直接进入流程。
     */
    private void proceedAdxWithTimeout() {
        // Reset so the timeout runnable and onDone can race again; whichever arrives first sets it
        // and starts runAdxAndTopOn.
        adxProceeded = false;
        adDisplayUtil.getUserAdRecommendSwitch(new AdDisplayUtil.AdRecommendSwitchCallback() {
            @Override
            public void onDone() {
                if (isFinishing() || isDestroyed() || mAdExit) return;
                if (adxProceeded) return;
                adxProceeded = true;
                if (mHandler != null) {
                    mHandler.removeCallbacks(adxTimeoutRunnable);
                }
                runAdxAndTopOn();
            }
        });
        if (mHandler != null) {
            // The 3 s fallback is posted after the request starts; if onDone arrives first, it
            // removes this runnable.
            mHandler.postDelayed(adxTimeoutRunnable, ADX_WAIT_TIMEOUT_MS);
        }
    }

    /**
     * 执行 initAdx + showTopOnAd；任何环节抛异常都会被内部 try/catch 吞掉，
     * 保证整个 onCreate 流程不被中断。
     */
    private void runAdxAndTopOn() {
        try {
            initAdx();
            showTopOnAd();
        } catch (Exception e) {
            LogUtils.e(TAG, "runAdxAndTopOn error: " + e);
        }
    }

    private void initTTap() {
        TradPlusCustomController tradPlusCustomController = new TradPlusCustomController() {
            @Override
            public String getOAID(Context context) {
                return AppUtil.getOaid();
            }
        };
        TradPlusInitManager.getInstance().setTradPlusCustomController(tradPlusCustomController);
    }

    /**
     * 展示已有广告或者进入主页面
     */
    private void showTopOnAdOrEnterMain() {
        // When the manager's list holds only API ads, TopOn is still tried; otherwise the app goes
        // to main or login.
        if (myAdsInitManager != null && myAdsInitManager.isOnlyApiList()) {
            showTopOnAd();
        } else {
            loginDelay(0);
        }
    }

    private void initView() {
        tv_ad = findViewById(R.id.tv_ad);
        tv_splash_tip = findViewById(R.id.tv_splash_tip);
        // The splash tip is shown or hidden according to the feature switch.
        if (ControlFunctionsHelp.isSupportSplashTips()) {
            tv_splash_tip.setVisibility(View.VISIBLE);
        } else {
            tv_splash_tip.setVisibility(View.GONE);
        }
        gif_image_view = findViewById(R.id.gif_image_view);
        rl_shake = findViewById(R.id.rl_shake);

        line_shake = findViewById(R.id.line_shake);
        tv_click = findViewById(R.id.tv_click);
        defaultViewLayout = findViewById(R.id.default_view_layout);
        fl_ad = findViewById(R.id.fl_ad);
        iv_backgound = findViewById(R.id.iv_backgound);
        tx_time = findViewById(R.id.tx_time);
        rl_bottom_logo = findViewById(R.id.rl_bottom_logo);
        webview_ad = findViewById(R.id.webview_ad);
        // The ad WebView runs JavaScript, DOM storage and autoplaying media and accepts
        // third-party cookies, while file and content URL access stay off.
        webview_ad.setWebViewClient(new H5Helper.VerfityWebViewClient());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(webview_ad, true);
        webview_ad.getSettings().setJavaScriptEnabled(true);
        //禁用文件访问、跨源访问
        webview_ad.getSettings().setAllowFileAccess(false);
        webview_ad.getSettings().setAllowFileAccessFromFileURLs(false);
        webview_ad.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webview_ad.getSettings().setAllowContentAccess(false);
        webview_ad.getSettings().setDomStorageEnabled(true);
        webview_ad.getSettings().setMediaPlaybackRequiresUserGesture(false);

        // setOnClickListener makes a view clickable, so the setClickable(false) further down has
        // to come after it; the Glide listener turns clicks back on once the image is ready.
        iv_backgound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tx_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (myAdsInitManager != null) {
                    MYAdsLoadedBean myAdsLoadedBean = myAdsInitManager.getMaxApiBean();
                    MYAdsReportImpl myAdsReport = MYAdsReportImpl.Companion.get(getApplication());
                    if (myAdsReport != null) {
                        // Reports the close with the whole seconds still left on the countdown
                        // before skipping.
                        myAdsReport.trackAdsClose(myAdsLoadedBean, myAdsInitManager.getSureAd().getSc(), (int) (millisInFuture / 1000));
                    }
                }
                skip();
            }
        });
        iv_backgound.setClickable(false);
        line_shake.setOnClickListener(view -> webLoadurl(1));
        tv_click.setOnClickListener(view -> webLoadurl(1));
    }

    private void useTakuAd() {
        // Only display type 3 for the splash slot loads a TakuAdManager splash at full screen
        // size; any other type navigates straight away.
        int displayType = JAAdSlotConfigManager.getDisplayType(JAAdSlotConfigManager.getSplashSlotId());
        boolean isMiaoYanAdx = displayType == 3;
        LogUtils.d(TAG, "isMiaoYanAdx : " + isMiaoYanAdx);
        if (isMiaoYanAdx) {
            String placementId = JAAdSlotConfigManager.getSplashSlotId();
            TakuAdManager.getInstance().loadSplashAd(SplashActivity.this, placementId, ScreenUtils.getScreenWidth(SplashActivity.this), ScreenUtils.getScreenHeight(SplashActivity.this), new ITakuAdManager.SplashAdListener() {
                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdDismiss() {
                    LogUtils.e(TAG, "onAdDismiss--JASuperAD");
                    if (mAdExit) {
                        return;
                    }
                    toNewLoginActivity();
                }

                @Override
                public void onAdLoadTimeout() {
                    LogUtils.e(TAG, "onAdLoadTimeout--JASuperAD");
                    if (mAdExit) {
                        return;
                    }
                    toNewLoginActivity();
                }

                @Override
                public void onAdLoaded(boolean isTimeout) {
                    LogUtils.d("JASuperAD", "[Splash] 开屏 onAdLoaded isTimeout=" + isTimeout + " mAdExit=" + mAdExit);
                    TimeCostTracer.of("Launch_MainActiviy").record("SplashActivity::onAdLoaded");

                    if (isTimeout || mAdExit) {
                        LogUtils.d("JASuperAD", "[Splash] 开屏跳过展示，进入主界面");
                        toNewLoginActivity();
                        return;
                    }
                    LogUtils.d("JASuperAD", "[Splash] 开屏加载成功，展示广告");
                    // Before the cold-start ad is shown, the splash ad held by MiaoYanAdxManager
                    // is released.
                    MiaoYanAdxManager.getInstance().releaseSplashAd();
                    rl_bottom_logo.setVisibility(View.VISIBLE);
                    JASuperADManager.getInstance().showColdStartAd(SplashActivity.this, fl_ad, null);
                }

                @Override
                public void onNoAdError(@NonNull String errorCode, @NonNull String errorMessage) {
                    LogUtils.e(TAG, "onNoAdError--JASuperAD");
                    if (mAdExit) {
                        return;
                    }
                    toNewLoginActivity();
                }

                @Override
                public void onAdShow() {
                    LogUtils.e(TAG, "onAdShow--JASuperAD");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (mAdExit) {
                        return;
                    }
                    rl_bottom_logo.setVisibility(View.VISIBLE);
                    showAdUI();
                }
            });
        } else {
            LogUtils.d(TAG, "toNewLoginActivity ");
            if (mAdExit) {
                return;
            }
            toNewLoginActivity();
        }
    }
}
