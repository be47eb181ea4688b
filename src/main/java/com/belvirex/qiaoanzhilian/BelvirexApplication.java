/*
 * Sets up app-wide services at process start and tracks whether the app is in the foreground by
 * counting started activities. onCreate prepares the WebView provider by reflection, registers
 * lifecycle callbacks, picks one of two ad display helpers and queues a service-URL refresh on a
 * background executor. The activity start and stop callbacks drive the shared static flags, the
 * 15-second lock Bluetooth disconnect timer, ad resets and usage-time reporting. initAdx runs only
 * after the protocol is accepted and a token exists; it configures the ad SDK and then calls
 * getAdxDeliveryData, which waits for a switch callback or a 3 s timeout before fetching delivery
 * positions.
 */
package com.belvirex.qiaoanzhilian;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.MutableLiveData;

import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.anythink.core.api.ATSDK;
import com.google.gson.Gson;
import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.bean.MyDeliveryResponse;
import com.belvirex.ads.listener.MyDeliveryListener;
import com.belvirex.ads.network.MYAdsReportImpl;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.MultiThreadExecutor;
import com.belvirex.basic.util.TimeCostTracer;
import com.belvirex.biz.about_us.VersionUpdateConstants;
import com.belvirex.biz_am.getservice_url.GetServiceUrlImpl;
import com.belvirex.biz_am.launcher.AdDisplayUtil;
import com.belvirex.biz_am.launcher.EscanuAdDisplayUtil;
import com.belvirex.biz_am.manager.JAAdSlotConfigManager;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_am.manager.TakuAdManager;
import com.belvirex.biz_am.tracer.EvenTraceHelper;
import com.belvirex.biz_am.util.ReportUtils;
import com.belvirex.common.AccountManager;
import com.belvirex.common.callback.AppHotStartListener;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.ali.router.LazyFlutterBoost;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseUtils;
import com.belvirex.qiaoanzhilian.ali.view.main_page.HomeAdHelper;
import com.belvirex.qiaoanzhilian.ui.activity.JActivityManager;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.MBQLockSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.moor.imkf.utils.YKFUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;

/**
 * Registers itself as its own ActivityLifecycleCallbacks, so every activity start and stop in the
 * process passes through countActivity.
 */
public class BelvirexApplication extends BasicApplication implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = BelvirexApplication.class.getSimpleName();

    /**
     * Longest wait for the recommend-switch callback before delivery goes ahead with the switch
     * value already stored.
     */
    private static final long DELIVERY_WAIT_TIMEOUT_MS = 3000;
    private volatile boolean adxIsInit = false;

    public static boolean isLowPower = false;

    public static Handler lockHandler = new Handler();   //门锁蓝牙断开倒计时
    /**
     * Set to true only when the background timer actually disconnected a connected lock, and
     * cleared each time the app goes to the background.
     */
    public static boolean lockDisconnectInBackground = false;
    public static Handler handler = new Handler();
    public static boolean isNetChangeAppInForeground = false;

    /**
     * Fires 15 s after the app goes to the background and disconnects only when a GATT connection
     * exists, recording this in lockDisconnectInBackground.
     */
    private static Runnable runnableLock = new Runnable() {
        @Override
        public void run() {

            LogUtils.e(TAG, "后台超时15秒，断开门锁蓝牙连接");

            if (LockDoorBleManager.getInstance().getBluetoothGatt() != null) {
                lockDisconnectInBackground = true;

                LogUtils.e(TAG, "，断开门锁蓝牙连接--disConnectLock");
                LockDoorBleManager.getInstance().getLockBleManager().disConnectLock();
            }
        }
    };

    /**
     * Reposts itself on every run, so once started it logs the descriptor count every 5 s until
     * removed from handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            FdLeakDetector.logFdCount();
            handler.postDelayed(this, 5000L);
        }
    };

    public GetServiceUrlImpl getServiceUrl;

    /**
     * Number of activities started but not yet stopped; going from 0 to 1 marks entry to the
     * foreground, and dropping to 0 marks entry to the background.
     */
    public int countActivity = 0;

    public static Activity currentActivity;

    /**
     * 为 true 时表示应用已进入后台
     */
    public static boolean appInForeground;

    /**
     * Time of the last foreground entry; onActivityStopped subtracts it to get the session length
     * it reports.
     */
    private long mCurrentTime;

    /** App-wide signals for open screens (OneTouchCallActivity closes on "-2000"). */
    private final MutableLiveData<String> globalData = new MutableLiveData<>();

    public MutableLiveData<String> getGlobalData() {
        return globalData;
    }

    /**
     * onCreate builds only one of these two, chosen by supportFusionAd; adStarted and
     * getAdxDeliveryData create a missing one on demand.
     */
    private AdDisplayUtil adDisplayUtil;
    private EscanuAdDisplayUtil escanuAdDisplayUtil;
   

    @Override
    public void onCreate() {
        super.onCreate();
        TimeCostTracer.of("Launch_MainActiviy").record("BelvirexApplication::onCreate begin");
        // Runs before any component is initialised, so the provider already exists when startup
        // code first touches WebView.
        hookWebView();

        // Android dispatches lifecycle events in registration order, so this instance sees each
        // event before JActivityManager does.
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(JActivityManager.INSTANCE);
        ComponentManager.initComponents(BelvirexApplication.this);

        if (ControlFunctionsHelp.supportFusionAd()) {
            escanuAdDisplayUtil = new EscanuAdDisplayUtil(BelvirexApplication.this);
        } else {
            adDisplayUtil = new AdDisplayUtil(BelvirexApplication.this);
        }
        getServiceUrl = new GetServiceUrlImpl(this);

        YKFUtils.init(this);

        // 强制关闭夜间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        //老用户密码转换为新方式
        AccountManager.switchOldPwd2New();

        //初始化flutterboost
        LazyFlutterBoost.getInstance().install(this);
        LazyFlutterBoost.getInstance().lazyInit();

        // The try/catch keeps a failed URL refresh from propagating into the executor's worker
        // thread.
        MultiThreadExecutor.getInstance().addTask(new MultiThreadExecutor.Task() {
            @Override
            public void execute() {
                try {
                    exeAsyncTask();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        MultiThreadExecutor.getInstance().executeAll();

        // Any request that reports an invalid token ends up in onTokenIllegal, which may send the
        // user to the login screen.
        LiveServiceFactory.getNetworkService().registerGlobalTokenErrorListener(this::onTokenIllegal);
        TimeCostTracer.of("Launch_MainActiviy").record("BelvirexApplication::onCreate end");

        ReportUtils.statisticalUserBehavior();

        LoadingDialog.init(getResources().getColor(R.color.mainThemeColor),
                getResources().getColor(R.color.lightMainThemeColor_20));
    }

    private void exeAsyncTask() {
        TimeCostTracer.of("Launch_MainActiviy").record("BelvirexApplication::exeAsyncTask begin");
        // A forced refresh skips the 5-minute throttle but still sends nothing until the protocol
        // has been accepted.
        updateServiceUrl(true);
        TimeCostTracer.of("Launch_MainActiviy").record("BelvirexApplication::exeAsyncTask end");
    }

    private void timeoutDisconnect() {
        mbqLockTimeOutDisconnect();
    }

    /**
     * Restarts the 15 s disconnect countdown. removeCallbacks comes first so repeated trips to the
     * background never leave two timers pending. The timer is not started while the lock upgrade
     * dialog is showing, so an upgrade is not cut off.
     */
    public static void mbqLockTimeOutDisconnect() {
        if (lockHandler == null || runnableLock == null) {
            return;
        }
        if (MBQLockSettingActivity.upgradeDialog != null && MBQLockSettingActivity.upgradeDialog.isShowing()) { //升级时，不开启断开蓝牙计时
            return;
        }

        LogUtils.i(TAG, "后台开始15秒MBQ断开蓝牙倒计时");
        lockHandler.removeCallbacks(runnableLock);
        lockHandler.postDelayed(runnableLock, 15 * 1000);
    }

    /**
     * Called on every activity start, so returning to the foreground within 15 s cancels the
     * pending disconnect.
     */
    public static void stopTimeDown() {
        if (lockHandler != null && runnableLock != null) {
            lockHandler.removeCallbacks(runnableLock);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Throttles refreshes to one every 5 minutes unless isForce is set. Example: lastTime
     * 1,000,000 and currentTime 1,180,000 give a difference of 180,000 ms, which is not above
     * 300,000, so nothing happens. The stamp is written before the protocol check, so the window
     * restarts even when no request is sent. A missing stamp reads as 0, which makes the
     * difference the whole epoch time, so the first check always passes.
     */
    private void updateServiceUrl(boolean isForce) {
        if (getServiceUrl == null) {
            getServiceUrl = new GetServiceUrlImpl(this);
        }
        //更新地址时间拦截
        long currentTime = System.currentTimeMillis();
        long lastTime = SharedPrefsManager.getLong("serviceUrl_stamp", 0);
        long difference = currentTime - lastTime;

        LogUtils.d(TAG, "isForce: " + isForce + ", currentTime:" + currentTime + "   lastTime:" + lastTime + "   difference:" + difference / 1000 + " seconds");

        if (difference > (5 * 60 * 1000) || isForce) {
            SharedPrefsManager.putLong("serviceUrl_stamp", currentTime);
            //更新服务器地址
            boolean isReadProtocol = SharedPrefsManager.getBoolean("is_read_agree_protocal", false);
            if (isReadProtocol) {
                getServiceUrl.getServiceUrl();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        countActivity++;
        // Only the 0-to-1 transition counts as entering the foreground; starts between activities
        // inside the app skip this block.
        if (countActivity == 1) {
            // appInForeground still being true here means the app is coming back from the
            // background (a hot start), not launching for the first time.
            if (appInForeground) {
                ReportUtils.statisticalUserBehavior();
                //进入前台
                if (activity instanceof AppHotStartListener) {
                    ((AppHotStartListener) activity).onAppHotStart();
                }
            }
            LogUtils.i(TAG, "进入前台");
            appInForeground = false;
            VersionUpdateConstants.isInBackground = false;

            /**
             * 处理 融合广告 回到前台的逻辑
             */
            adStarted(activity);
            // With MyAdx the ad manager resets interstitial state itself; otherwise the home
            // interstitial flag is cleared so it can show again.
            if (ControlFunctionsHelp.supportMyAdx()) {
                LogUtils.d("JASuperAD", "[BelvirexApplication] 应用回到前台 MyAdx -> resetInterstitialOnForeground");
                JASuperADManager.getInstance().resetInterstitialOnForeground();
            } else {
                LogUtils.d("JASuperAD", "插屏广告ID被正确初始化");
                HomeAdHelper.getInstance().interstitialIsShow = false;
            }
            //更新服务器地址
            updateServiceUrl(false);
            mCurrentTime = System.currentTimeMillis();
        }

        // Runs on every start, not just the transition, so any activity becoming visible cancels
        // the lock disconnect timer.
        stopTimeDown();
    }

    /**
     * 处理 融合推广
     *
     * @param activity
     */
    private void adStarted(@NonNull Activity activity) {
        // Uses the same fusion-ad switch as onCreate, creating the helper if it is missing, so a
        // back-to-foreground ad check always has a helper.
        if (ControlFunctionsHelp.supportFusionAd()) {
            if (escanuAdDisplayUtil == null) {
                escanuAdDisplayUtil = new EscanuAdDisplayUtil(BelvirexApplication.this);
            }
            escanuAdDisplayUtil.queryBackAdIsDisplay(activity);
        } else {
            if (adDisplayUtil == null) {
                adDisplayUtil = new AdDisplayUtil(BelvirexApplication.this);
            }
            adDisplayUtil.queryBackAdIsDisplay(activity);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Keeps the current activity in three places: ActivityManager, the trace helper's source
        // class, and the static currentActivity that restartByKillProcess uses.
        ActivityManager.getInstance().setCurrentActivity(activity);
        EvenTraceHelper.setCloudFromClassName(activity.getClass().getName());
        currentActivity = activity;
        LogUtils.d("AppCurrentActivity", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        countActivity--;
        // The "<= 0" comparison also treats a count below zero as being in the background.
        if (countActivity <= 0) {
            appInForeground = true;
            lockDisconnectInBackground = false;
            VersionUpdateConstants.isInBackground = true;
            LogUtils.i(TAG, "进入后台   isLowPower:" + isLowPower);
            SharedPrefsManager.putString("activity_stop", "0");
            SharedPrefsManager.putString("IGNORE_BLE", "0");
            AccountManager.setBackgroundTime(System.currentTimeMillis());

            // Starts the 15 s countdown that runnableLock uses to drop the lock's Bluetooth
            // connection if the user does not return.
            timeoutDisconnect();

            //停止阿里SDK设备发现
            try {
                // Exceptions from stopping device discovery are only logged, so going to the
                // background always completes.
                LocalDeviceMgr.getInstance().stopDiscovery();
            } catch (Exception e) {
                LogUtils.w(TAG, "应用进入后台，已停止阿里SDK设备发现");
            }

            // Reports the session length only after components are initialised. Example:
            // mCurrentTime 1,000,000 and now 1,090,000 report use_time 90,000 ms.
            if (ComponentManager.isInit) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("use_time", System.currentTimeMillis() - mCurrentTime);
                MainEventClsLogger.reportEvent("3", "APP_single_us_time", "APP", new Gson().toJson(map));
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    /**
     * Does nothing when no activity is on top or the top one is already a login screen, so
     * repeated token errors do not stack login redirects.
     */
    private void onTokenIllegal() {
        Activity topActivity = ActivityManager.getInstance().getTopActivity();
        if (topActivity == null) {
            return;
        }

        if (topActivity instanceof LoginActivity
                || topActivity instanceof LenovoLoginActivity) {
            return;
        }

        BelvirexBaseUtils.tokenErrorToLogin(topActivity);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 跳转启动页并结束当前进程
     */
    public static void restartByKillProcess() {
        // With no resumed activity yet there is nothing to launch the splash from, so it returns
        // without killing the process.
        if (currentActivity == null) {
            return;
        }
        Router.toSplashActivity(currentActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * hook webview：提前创建 WebViewFactory 的 sProviderInstance
     */
    public static void hookWebView() {
        // If WebViewFactory's static provider is already set, there is nothing to do. Otherwise
        // the provider class comes from getProviderClass above API 22 or getFactoryClass on API
        // 22, and below 22 the method returns without changes.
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
            // The reflected method is static, so the receiver argument passed to invoke is
            // ignored.
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);
            // Below API 26 the provider is built through its WebViewDelegate constructor. From 26
            // up it comes from the static factory method named in CHROMIUM_WEBVIEW_FACTORY_METHOD,
            // falling back to "create" when that field is null.
            if (sdkInt < 26) { // basically , sdkInt >= 22
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameStr = (String) chromiumMethodName.get(null);
                if (chromiumMethodNameStr == null) {
                    chromiumMethodNameStr = "create";//default method name
                }
                Method staticFactory = factoryProviderClass.getMethod(chromiumMethodNameStr, delegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
                }
            }
            if (sProviderInstance != null) {
                // sProviderInstance is a static field, so Field.set ignores its first argument and
                // writes the class-level value.
                field.set("sProviderInstance", sProviderInstance);
                Log.i(TAG, "Hook success!");
            } else {
                Log.i(TAG, "Hook failed!");
            }
        } catch (Throwable e) {
            // Catches Throwable so any reflective failure on any API level is only logged and
            // startup continues.
            Log.w(TAG, e);
        }
    }

    /**
     * Builds adDisplayUtil when onCreate did not (it builds it only when fusion ads are off).
     * doDeliveryAfterSwitch runs exactly once, for whichever comes first: the switch callback or
     * the 3 s timeout.
     */
    public void getAdxDeliveryData() {
        try {
            // Reset on each call so this call gets its own single delivery run.
            deliveryProceeded = false;

            // Bound to the main looper, so the timeout runs on the main thread whatever thread
            // calls this method.
            Handler mHandler = new Handler(Looper.getMainLooper());

            if (adDisplayUtil == null) {
                adDisplayUtil = new AdDisplayUtil(BelvirexApplication.this);
            }

            adDisplayUtil.getUserAdRecommendSwitch(new AdDisplayUtil.AdRecommendSwitchCallback() {
                @Override
                public void onDone() {
                    if (deliveryProceeded) {
                        return; // 已过超时阈值的延后回调
                    }
                    deliveryProceeded = true;
                    mHandler.removeCallbacks(deliveryTimeoutRunnable); // 取消超时兜底
                    doDeliveryAfterSwitch();
                }
            });
            // Posted after the switch request starts. If onDone already ran synchronously inside
            // getUserAdRecommendSwitch, deliveryProceeded is already true and the timeout returns
            // at once when it fires.
            mHandler.postDelayed(deliveryTimeoutRunnable, DELIVERY_WAIT_TIMEOUT_MS);
        } catch (Exception e) {
            LogUtils.e("OtherSetActivity", "error is " + e);
        }
    }

    private boolean deliveryProceeded = false;

    private final Runnable deliveryTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (deliveryProceeded) {
                return;
            }
            deliveryProceeded = true;
            LogUtils.e(TAG, "getUserAdRecommendSwitch 超时(3s)，使用旧值继续 getV2Delivery");
            doDeliveryAfterSwitch();
        }
    };

    /**
     * With MyAdx, recommendClosed in ext is rewritten only when initAdx already added the key, so
     * it follows the latest ad display setting before getV2Delivery runs. Otherwise the Taku-side
     * display query runs with the ATSDK version name.
     */
    private void doDeliveryAfterSwitch() {
        try {
            if (ControlFunctionsHelp.supportMyAdx()) {
                // 同步 MyAdConfig ext.recommendClosed
                if (MyAdConfig.getInstance().getExt().containsKey("recommendClosed")) {
                    MyAdConfig.getInstance().getExt().put("recommendClosed", !AccountManager.getAdDisplay());
                }
                MYAdsReportImpl.Companion.get(BelvirexApplication.this)
                        .getV2Delivery(new MyDeliveryListener() {
                            @Override
                            public void deliverySuccess(@Nullable MyDeliveryResponse bean) {
                                handleDeliverySuccess(bean);
                            }

                            @Override
                            public void deliveryFailed(@Nullable String message) {
                            }
                        });
            } else {
                adDisplayUtil.queryAdIsDisplay(ATSDK.getSDKVersionName(), new AdDisplayUtil.QueryAdIsDisplayListener() {
                    @Override
                    public void onQueryAdIsDisplayListener(Boolean queryIsSuccess, Boolean getAdData) {

                    }
                });
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "doDeliveryAfterSwitch error: " + e);
        }
    }

    /**
     * 保存 adx 投放位配置
     *
     * @param bean
     */
    private void handleDeliverySuccess(@Nullable MyDeliveryResponse bean) {
        // A null bean or any error_code other than "0" saves nothing. Otherwise each position is
        // stored as its JSON form, keyed by its positionId.
        if (bean == null || !bean.getError_code().equals("0")) {
            return;
        }
        for (MyDeliveryResponse.DataBean.PositionListBean item : bean.getData().getPositionList()) {
            Gson gson = new Gson();
            String json = gson.toJson(item);
            LogUtils.d("deliverySuccess", "save  json is : " + json);
            MyAdConfig.getInstance().putPositionBeanJson$myadx_release(item.getPositionId(), json);
        }
    }

    /**
     * 初始化AD广告配置等（开屏、信息流、插屏）
     */
    public void initAdx() {

        // Requires, in order, an accepted protocol, a non-empty login token and MyAdx support; if
        // any is missing, nothing is configured.
        if(!SharedPrefsManager.getBoolean("is_read_agree_protocal", false)){
            return;
        }

        if (!TextUtils.isEmpty(com.belvirex.common.AccountManager.getToken())) {
            if (ControlFunctionsHelp.supportMyAdx()) {
                Log.d(TAG, "[Splash] MIAOYANADX ->  初始化JASuperAdManager");
                HashMap<String, Object> ext = new HashMap<>();
                List<Pair<String, String>> adHeaders = EnvironmentConfig.getAdHeaders();
                Log.d(TAG, "[Splash] MIAOYANADX ->  headers: " + adHeaders);
                for (Pair<String, String> pair : adHeaders) {
                    // Copies the value of any header whose name contains X-Route-Tag into ext
                    // "tag"; if several headers match, the last one wins.
                    if (pair.component1().contains("X-Route-Tag")) {
                        ext.put("tag", pair.component2());
                    }
                }
                Log.d(TAG, "[Splash] MIAOYANADX ->   !AccountManager.getAdDisplay(): " + !AccountManager.getAdDisplay());
                // recommendClosed is the inverse of the user's ad display setting.
                ext.put("recommendClosed", !AccountManager.getAdDisplay());

                ArrayList<String> pkg = new ArrayList<>();
                pkg.add(getPackageName());
                // Limits the supported ADX package list to this app's own package.
                JAAdSlotConfigManager.setSupportAdxMap(pkg);

                JASuperADManager.getInstance().initJASuperAdManager(
                        BelvirexApplication.this,
                        AccountManager.getUserId(),
                        com.belvirex.biz_am.manager.TakuAdManager.getInstance(),
                        EnvironmentConfig.getEnabled(),
                        ext,
                        false,
                        AdConfigHelper.getAdxAppId(),
                        AdConfigHelper.getAdxSplashId(),
                        AdConfigHelper.getAdxFeedId(),
                        AdConfigHelper.getAdxInterstitialId()
                );
                // Copies the same user and slot IDs into MyAdConfig so that later calls through
                // MyAdConfig use the values the manager was initialised with.
                MyAdConfig.getInstance().setUserId(AccountManager.getUserId());
                MyAdConfig.getInstance().setAppId(AdConfigHelper.getAdxAppId());
                MyAdConfig.getInstance().setFeedAdId(AdConfigHelper.getAdxFeedId());
                MyAdConfig.getInstance().setInterstitialAdId(AdConfigHelper.getAdxInterstitialId());


                // Runs only after both configs are filled, since doDeliveryAfterSwitch reads
                // MyAdConfig ext.
                getAdxDeliveryData();
            }
        }
    }
}
