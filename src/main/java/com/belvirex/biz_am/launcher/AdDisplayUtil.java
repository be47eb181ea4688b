/*
 * Decides whether to show an ad when the user comes back to an activity after the app was in the
 * background. It also keeps the server's block and recommendation switches in step with two
 * locally stored flags. queryBackAdIsDisplay is the entry point: after login, activity and flag
 * checks it takes one of three paths, chosen by ControlFunctionsHelp: per-position strategies from
 * MyAdConfig, a delivery strategy cached in AccountManager or fetched through MYAdsInitManager, or
 * a hotStart request whose reply decides. Each path ends in an AdDialog or, for delivery type 3
 * positions, an ad view laid over the activity content. queryAdIsDisplay sends the isBlock answer
 * to one listener, racing it against a 300 ms timeout on the shared Handler. Daily cold- and
 * hot-start counters live in SharedPrefsManager: the hot counter feeds the local strategy checks
 * and the cold counter feeds the hotStart request.
 */
package com.belvirex.biz_am.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.google.gson.Gson;
import com.belvirex.ads.MyAdConfig;
import com.belvirex.ads.bean.MyDeliveryResponse;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.biz_am.R;
import com.belvirex.biz_am.bidding.BiddingImpl;
import com.belvirex.biz_am.manager.JASuperADManager;
import com.belvirex.biz_am.manager.MiaoYanAdxAdError;
import com.belvirex.biz_am.manager.MiaoYanAdxAdInfo;
import com.belvirex.biz_am.manager.MiaoYanAdxSplashExtraInfo;
import com.belvirex.biz_am.manager.TakuAdManager;
import com.belvirex.biz_am.util.AdClsReportHelper;
import com.belvirex.common.AccountManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.ads.bean.MYAdsApplyForBean;
import com.belvirex.ads.bean.MYAdsApplyResponse;
import com.belvirex.ads.bean.MYAdsDeliveryResponse;
import com.belvirex.ads.bean.MYAdsRequestResponse;
import com.belvirex.ads.bean.MYAdsSourceInfoBean;
import com.belvirex.myads.callbacklistener.MYAdsBiddingListener;
import com.belvirex.myads.utils.MYAdsInitManager;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.v3.AdStateResponse;
import com.raldatro.lib_common_data.bean.v3.UserAdRecommendSwitchCloserResponse;
import com.raldatro.lib_common_data.bean.v3.UserAdRecommendSwitchResponse;

import io.reactivex.Observable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class AdDisplayUtil {
    /**
     * Created without a Looper, so it binds to the looper of the thread that builds this object,
     * and that thread must have one. The timeout, the delayed statistics reports and the
     * recommend-switch callbacks all run there.
     */
    private final Handler handler = new Handler();
    /**
     * Reset by each queryAdIsDisplay and set by timeOutRunnable. Once it is true, onListener drops
     * any late isBlock result, so the listener is not answered twice for one query.
     */
    private boolean isQueryTimeOut = false;

    // 不弹窗展示广告的界面列表
    private final List<String> whiteList = Arrays.asList(
            "SplashActivity", "LoginActivity", "LenovoLoginActivity",
            "OneTouchCallActivity", "DoorbellOneTouchCallActivity","BelvirexFlutterBoostActivity");

    private String TAG = "AdDisplayUtil";

    /**
     * Used for the package name in statistics and for the content resolver in getID.
     * statisticalUserBehavior returns early if it is null.
     */
    private Context context;
    /**
     * Supplies the delivery parameters that getAdsDelivery passes to MYAdsInitManager.
     */
    private BiddingImpl mBiddingImpl;
    /**
     * Replaced on every queryAdIsDisplay call. Both timeOutRunnable and onListener read this
     * single field.
     */
    private QueryAdIsDisplayListener queryAdIsDisplayListener;

    /**
     * isResponse is true when isBlock1 got a server reply or error, and false on timeout or when
     * there is no token. isAdDisplay is the display decision that goes with it.
     */
    public interface QueryAdIsDisplayListener {
        void onQueryAdIsDisplayListener(Boolean isResponse, Boolean isAdDisplay);
    }

    /**
     * Holds the most recently created dialog. Every show path assigns a new AdDialog here.
     */
    private AdDialog adDialog;

    public AdDisplayUtil(Context context) {
        this.context = context;
        mBiddingImpl = new BiddingImpl(context, null);
    }

    /**
     * 获取广告的展示类型
     */
    private void getAdsDelivery(Activity activity) {
        // If the manager is unavailable the method returns without a callback, so nothing is
        // cached and nothing is shown.
        MYAdsInitManager appUtil = MYAdsInitManager.Companion.get(AppUtil.getApplication());
        if (appUtil == null) {
            return;
        }
        // Only deliverySuccess acts. The failure callbacks are empty, so a failed request leaves
        // any old cache untouched and shows no ad.
        appUtil.getDeliveryData(mBiddingImpl.getDeliveryParam(), new MYAdsBiddingListener() {
            @Override
            public void requestFailed() {

            }

            @Override
            public void requestSuccess(MYAdsRequestResponse requestResponse) {

            }

            @Override
            public void applyForSuccess(MYAdsApplyResponse applyForResponse) {

            }

            @Override
            public void applyForFailed() {

            }

            @Override
            public void deliverySuccess(MYAdsDeliveryResponse deliveryResponse) {
                if (deliveryResponse == null || deliveryResponse.getData() == null) {
                    return;
                }
                Gson gson = new Gson();
                MYAdsDeliveryResponse.Data data = deliveryResponse.getData();
                // The stamp is taken when the data arrives. isValidAdsConfigInfo measures the
                // cache's age from it against effectiveDuration.
                data.setTimeStamp(System.currentTimeMillis());
                // Later calls read this JSON through isValidAdsConfigInfo and skip the network
                // while it is fresh.
                AccountManager.setAdsConfigInfo(gson.toJson(data));
                handleDeliverySuccess(deliveryResponse.getData(), activity);
            }

            @Override
            public void deliveryFailed() {

            }
        });
    }

    private void handleDeliverySuccess(MYAdsDeliveryResponse.Data data, Activity activity) {
        // The delivery request is asynchronous, so the activity may have finished before this
        // runs. Showing a dialog on it then would fail.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        MYAdsDeliveryResponse.HotStartStrategy hotStartStrategy = data.getHotStartStrategy();
        if (hotStartStrategy == null) {
            return;
        }
        // Both durations are in milliseconds: time since the app went to the background, and time
        // since the last hot-start ad.
        long stayDuration = System.currentTimeMillis() - AccountManager.getBackgroundTime();
        long showDuration = System.currentTimeMillis() - AccountManager.getHotShowTime();
        // This is the stored hot-start counter. addHotAdCount is what resets it to 1 on a new day,
        // and only when it writes.
        int count = getHotAdCount();

        LogUtils.d("xsh", " stayDuration--> " + stayDuration + " showDuration--> " + showDuration + " count--> " + count
                + " getMaxSplashDisplayedTimes--> " + hotStartStrategy.getMaxSplashDisplayedTimes()
                + " getMinSplashDisplayInterval--> " + hotStartStrategy.getMinSplashDisplayInterval() + " getMinBackendStayDuration--> " + hotStartStrategy.getMinBackendStayDuration());
        // The strategy values are in seconds, hence the multiplication by 1000. Example:
        // minBackendStayDuration 60 and 45 s in the background gives 45000 > 60000, which is
        // false, so no ad. The count uses <=, so with a maximum of 3 a stored count of 3 still
        // passes.
        boolean isShowHotAds = stayDuration > hotStartStrategy.getMinBackendStayDuration() * 1000L && showDuration > hotStartStrategy.getMinSplashDisplayInterval() * 1000L && count <= hotStartStrategy.getMaxSplashDisplayedTimes();
        if (!isShowHotAds) {
            return;
        }
        // Delivery 1 shows the dialog at once. Delivery 3 also needs an advanced configuration and
        // at least one ad source. Any other value shows nothing.
        if (data.getDelivery() == 1) {
            adDialog = new AdDialog(activity);
            adDialog.showDialog();
        } else if(data.getDelivery() == 3) {
            if(data.getAdvancedConfiguration() == null || data.getAdSourceInfos() == null || data.getAdSourceInfos().isEmpty()) return;
            adDialog = new AdDialog(activity);
            adDialog.showDialog();
        }
    }

    /**
     * 检查本地的广告策略数据是否有效
     */
    public MYAdsDeliveryResponse.Data isValidAdsConfigInfo() {
        // Each validity check also schedules a statistics report 500 ms later, whatever the
        // outcome.
        getStatisticalUserBehavior();
        String adsConfigInfo = AccountManager.getAdsConfigInfo();
        if (TextUtils.isEmpty(adsConfigInfo)) {
            return null;
        } else {
            Gson gson = new Gson();
            try {
                MYAdsDeliveryResponse.Data data = gson.fromJson(adsConfigInfo, MYAdsDeliveryResponse.Data.class);
                if (data == null || data.getAdvancedConfiguration() == null) {
                    return null;
                }
                long timeStamp = data.getTimeStamp();
                int effectiveDuration = data.getAdvancedConfiguration().getEffectiveDuration();
                long currentTime = System.currentTimeMillis();
                long duration = currentTime - timeStamp;
                // duration > 0 rejects a stamp that lies in the future, and an effectiveDuration
                // of zero or less makes the cache invalid. Minutes are truncated: with
                // effectiveDuration 30, data 30 min 50 s old gives min 30 and is still returned,
                // while 31 min returns null.
                if (duration > 0 && effectiveDuration > 0) {
                    int min = (int) (duration / 1000L / 60L);
                    LogUtils.d("xsh", " validDuration==> " + effectiveDuration + " min==> " + min);
                    if (min <= effectiveDuration) {
                        return data;
                    }
                }
            } catch (Exception e) {
                // A parse failure falls through to null, so the caller fetches fresh delivery
                // data.
                LogUtils.d("xsh", " isValidAdsConfigInfo Exception==> ");
            }
        }
        return null;
    }

    /**
     * On timeout the listener gets isResponse false, together with the ad display flag as last
     * stored by an earlier isBlock1 or switch query.
     */
    private Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isQueryTimeOut = true;
            if (null != queryAdIsDisplayListener) {
                queryAdIsDisplayListener.onQueryAdIsDisplayListener(false, AccountManager.getAdDisplay());
            }
        }
    };

    /**
     * 进入后台一分钟后展示广告
     */
    public void queryBackAdIsDisplay(Activity activity) {
        LogUtils.d("进入后台一分钟后展示广告");
        // Only logged-in users, meaning a non-empty token, can get a hot-start ad. All later gates
        // return silently.
        if (!TextUtils.isEmpty(AccountManager.getToken())) {
            if (whiteList.contains(activity.getClass().getSimpleName())) {
                return;
            }
            if (!AccountManager.getAdDisplay()) {
                return;
            }
            if (!AccountManager.getDeviceList()) {
                return;
            }
            // The three branches are exclusive and are tried in this order: per-position
            // strategies, cached or fetched delivery data, then the server-side hotStart decision.
            if (ControlFunctionsHelp.supportMyAdx()) {
                Map<String, String> positionBeans = MyAdConfig.getInstance().getPositionBeanJson();
                // Positions are visited in the map's own iteration order. That order matters
                // because of the break below.
                for (String key : positionBeans.keySet()) {
                    String json = positionBeans.get(key);
                    Gson gson = new Gson();
                    MyDeliveryResponse.DataBean.PositionListBean bean = gson.fromJson(json, MyDeliveryResponse.DataBean.PositionListBean.class);
                    // The times and count are read again for each position, but nothing in the
                    // loop changes them.
                    long stayDuration1 = System.currentTimeMillis() - AccountManager.getBackgroundTime();
                    long showDuration1 = System.currentTimeMillis() - AccountManager.getHotShowTime();
                    int count1 = getHotAdCount();
                    MyDeliveryResponse.DataBean.PositionListBean.StrategyBean strategyBean = bean.getStrategy();
                    // A position with no strategy is skipped without ending the loop.
                    if(strategyBean == null) continue;
                    // Besides the time and count rules used in handleDeliverySuccess, the
                    // position's hotStartSwitch must be exactly 1.
                    boolean isShowHotAds = stayDuration1 > strategyBean.getMinBackendStayDuration() * 1000L && showDuration1 > strategyBean.getMinDisplayInterval() * 1000L && count1 <= strategyBean.getMaxDisplayedTimes() && strategyBean.getHotStartSwitch() == 1;
                    LogUtils.d(TAG, "isShowHotAds : " + isShowHotAds + " hotStartSwitch is : " + strategyBean.getHotStartSwitch());
                    if (isShowHotAds){
                        // If getRewardIsShowing() is true, the whole method stops, including any
                        // positions not yet visited.
                        if(TakuAdManager.getInstance().getRewardIsShowing()){
                            return;
                        }

                        if(bean.getDelivery() == 3){
                            // Inflated with a null root. The MATCH_PARENT parameters given to
                            // addView (-1 is MATCH_PARENT) are what make it fill the content area.
                            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ad_layout, null);
                            FrameLayout adLayout = (FrameLayout) view.findViewById(R.id.fl_ad);
                            ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
                            decorView.addView(view, new FrameLayout.LayoutParams(-1, -1));
                            // Kept hidden until onAdShow, so a load that fails or times out never
                            // leaves an empty overlay visible.
                            view.setVisibility(View.GONE);
                            adLayout.removeAllViews();
                            // The cast requires an AppCompatActivity here, and any other activity
                            // type throws. After this position the loop goes on to the next one,
                            // so several positions can act in one call.
                            JASuperADManager.getInstance().loadHotStartAd((AppCompatActivity) activity, adLayout, null, new JASuperADManager.ColdStartAdListener() {
                                // These three fields carry the window, its original callback and
                                // the installed proxy from onAdShow to removeAdView.
                                private Window window;

                                private Window.Callback originalWindowCallback;

                                private Window.Callback windowCallbackProxy;

                                @Override
                                public void onAdClick(@Nullable MiaoYanAdxAdInfo adInfo) {
                                }

                                @Override
                                public void onAdDismiss(@Nullable MiaoYanAdxAdInfo adInfo, @Nullable MiaoYanAdxSplashExtraInfo splashExtraInfo) {
                                    removeAdView();
                                }

                                @Override
                                public void onAdLoaded(boolean isTimeout) {

                                }

                                @Override
                                public void onAdLoadTimeout() {
                                    removeAdView();
                                }

                                @Override
                                public void onAdShow(@Nullable MiaoYanAdxAdInfo adInfo) {
                                    mAdExit = true;
                                    view.setVisibility(View.VISIBLE);
                                    // 监听back键 执行removeAdView 逻辑
                                    try {
                                        // The proxy is installed at most once per listener, so a
                                        // repeated onAdShow does not wrap a proxy in another
                                        // proxy.
                                        if (null == windowCallbackProxy) {
                                            window = activity.getWindow();
                                            // 保存原始的回调
                                            Window.Callback originalCallback = window.getCallback();
                                            originalWindowCallback = originalCallback;
                                            // 使用代理监听返回键事件
                                            windowCallbackProxy = (Window.Callback) Proxy.newProxyInstance(
                                                    originalCallback.getClass().getClassLoader(),
                                                    new Class[]{Window.Callback.class},
                                                    new InvocationHandler() {
                                                        @Override
                                                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                                            Window.Callback target = originalWindowCallback;
                                                            // dispatchKeyEvent takes a single KeyEvent, so only
                                                            // one-argument calls are inspected. On back key
                                                            // release the overlay is removed, and the event is
                                                            // still passed on below, so the activity's own back
                                                            // handling also runs.
                                                            if (args != null && args.length == 1) {
                                                                try {
                                                                    Object arg = args[0];
                                                                    if (arg instanceof KeyEvent) {
                                                                        KeyEvent keyEvent = ((KeyEvent) arg);
                                                                        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                                                                            removeAdView();
                                                                        }
                                                                    }
                                                                }catch (Throwable throwable){
                                                                    // A failure while inspecting the event is only
                                                                    // logged, so the call is still forwarded.
                                                                    LogUtils.e(TAG,"invoke error: "+throwable);
                                                                }
                                                            }
                                                            // removeAdView clears originalWindowCallback, so the
                                                            // saved local callback is used after that.
                                                            // Exceptions from the target arrive wrapped by
                                                            // Method.invoke.
                                                            return method.invoke(target == null ? originalCallback : target, args);
                                                        }
                                                    }
                                            );
                                            // 将回调设置为代理
                                            window.setCallback(windowCallbackProxy);
                                        }
                                    }catch (Throwable throwable){
                                        // If installing the proxy fails, the ad stays visible, but
                                        // the back key is not intercepted.
                                        LogUtils.e(TAG,"setCallback error: "+throwable);
                                    }
                                }

                                @Override
                                public void onNoAdError(@NotNull MiaoYanAdxAdError adError) {
                                    removeAdView();
                                }

                                @Override
                                public void onSkipToMain() {
                                    removeAdView();
                                }

                                // Every way the ad can end (dismiss, load timeout, no ad, skip,
                                // back key) comes here. The original callback is restored only if
                                // this listener installed the proxy.
                                private void removeAdView() {
                                    if(null != window && null != originalWindowCallback && null != windowCallbackProxy) {
                                        try {
                                            // restore callback
                                            window.setCallback(originalWindowCallback);
                                        }catch (Throwable ignore){}
                                    }
                                    // Clearing the fields makes a later call harmless and lets a
                                    // new onAdShow install the proxy again.
                                    window = null;
                                    originalWindowCallback = null;
                                    windowCallbackProxy = null;

                                    // The parent check makes removing the overlay a no-op once it
                                    // has already been detached.
                                    if (view.getParent() != null) {
                                        ((ViewGroup) (view.getParent())).removeView(view);
                                    }
                                }
                            });
                        }else if(bean.getDelivery() != 0){
                            adDialog = new AdDialog(activity);
                            adDialog.showDialog();
                        }
                    } else {
                        // The first position that fails the check ends the loop, so positions
                        // after it are never checked.
                        break;
                    }
                }
            }else if (ControlFunctionsHelp.supportMyAds()) {
                // A fresh cache is used straight away. Otherwise getAdsDelivery fetches the data,
                // caches it and then runs the same handleDeliverySuccess.
                MYAdsDeliveryResponse.Data data = isValidAdsConfigInfo();
                if (data != null) {
                    handleDeliverySuccess(data, activity);
                } else {
                    getAdsDelivery(activity);
                }
            }else{
                // With neither feature supported, the server decides through hotStart.
                hotStart1(activity);
            }
        }
    }

    private boolean mAdExit = false;

    /**
     * 统计用户行为
     */
    private void statisticalUserBehavior() {
        if (context == null) {
            return;
        }
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("header", HeaderHelper.getV3Header2());
        requestBody.put("appPackageName", context.getPackageName());
        requestBody.put("appClientVersion", AppUtil.getAppVersionName());
        requestBody.put("osVersion", AppUtil.getSystemVersion());
        requestBody.put("phoneModelName", AppUtil.getPhoneModel());
        requestBody.put("mobilePhoneBrand", AppUtil.getBrand());
        requestBody.put("polymerizationAdvertisingPlatform", AccountManager.getAdSupplier());
        requestBody.put("thirdPartyAdvertisingPlatform", "");
        Observable observable = RequestUtils.createMainApi(AMApiV3.class).statisticalUserBehavior(RequestUtils.createRequestBody(requestBody));
        RxRequestUtils.request(observable, new DefaultRequestListener<AdStateResponse>() {
            @Override
            public void onSuccess(AdStateResponse response) {
            }
        });
    }

    private void onListener(Boolean isResponse, Boolean isAdDisplay) {
        // The result is sent only if the timeout has not fired yet. Removing the pending timeout
        // stops a second call with isResponse false.
        if (!isQueryTimeOut && null != queryAdIsDisplayListener) {
            handler.removeCallbacks(timeOutRunnable);
            queryAdIsDisplayListener.onQueryAdIsDisplayListener(isResponse, isAdDisplay);
        }
    }

    /**
     * Example: if isBlock answers at 250 ms, the listener gets (true, result) and the timeout is
     * cancelled. If the answer comes at 400 ms, the timeout has already sent (false, stored flag),
     * and the late answer only updates the stored flag.
     */
    public void queryAdIsDisplay(String adClientSdkVersion, QueryAdIsDisplayListener listener) {
        queryAdIsDisplayListener = listener;
        this.isQueryTimeOut = false;
        handler.postDelayed(timeOutRunnable, 300L);
        if (TextUtils.isEmpty(AccountManager.getToken())) {
            // Without a token the answer is sent at once, which also cancels the timeout just
            // posted. No request or statistics report is made.
            onListener(false, false);
        } else {
            isBlock1(adClientSdkVersion, true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    statisticalUserBehavior();
                }
            }, 500L);
        }
    }

    private Observable<AdStateResponse> hotStart() {
        // Time in the background, in whole seconds, sent as a string.
        long stayDuration = (System.currentTimeMillis() - AccountManager.getBackgroundTime()) / 1000L;
        Boolean isShowAd = this.isShowAd();
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("header", HeaderHelper.getV3Header2());
        requestBody.put("adId", getID());
        requestBody.put("stayDuration", String.valueOf(stayDuration));
        // This sends the cold-start counter from getAdCount, not the hot-start one.
        requestBody.put("numberOfHotStarts", getAdCount());
        // recommendClosed is the inverse of the is_show_ad preference, which defaults to showing.
        requestBody.put("recommendClosed", !isShowAd);
        return RequestUtils.createAdApi(AMApiV3.class).hotStart(RequestUtils.createRequestBody(requestBody));
    }

    private void hotStart1(Activity activity) {
        RxRequestUtils.request(hotStart(), new DefaultRequestListener<AdStateResponse>() {
            @Override
            public void onSuccess(AdStateResponse response) {
                // A dialog appears only on a successful reply with isDisplay true. Errors are left
                // to the default listener handling.
                if (response.isDisplay()) {
                    adDialog = new AdDialog(activity);
                    adDialog.showDialog();
                }
            }
        });
    }

    private Observable<AdStateResponse> isBlock(String sdkVersion, Boolean isShowAd) {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("header", HeaderHelper.getV3Header2());
        requestBody.put("adClientSdkVersion", sdkVersion);
        requestBody.put("adId", getID());
        requestBody.put("phoneBrand", AppUtil.getBrand());
        requestBody.put("phoneModel", AppUtil.getPhoneModel());
        requestBody.put("phoneSystemVersion", AppUtil.getSystemVersion());
        requestBody.put("recommendClosed", !isShowAd);
        return RequestUtils.createAdApi(AMApiV3.class).isBlock(RequestUtils.createRequestBody(requestBody));
    }

    public void isBlock1(String sdkVersion, boolean loadListener) {

        // Read before the request, so an error reports the flag as it was before this call.
        boolean adDisplay = AccountManager.getAdDisplay();
        RxRequestUtils
                .request(isBlock(sdkVersion, isShowAd()),
                        new DefaultRequestListener<AdStateResponse>() {
                            @Override
                            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                                super.onError(errorCode, errorMsg);
                                if (loadListener) {
                                    onListener(true, adDisplay);
                                }
                            }

                            @Override
                            public void onSuccess(AdStateResponse response) {
                                // A blocking reply stores false and any other reply stores true. A
                                // loadListener of false, as used after userAdRecommendSwitchClose,
                                // only updates the stored flag.
                                if (response.isBlocking()) {
                                    AccountManager.setAdDisplay(false);
                                    if (loadListener) {
                                        onListener(true, false);
                                    }
                                } else {
                                    AccountManager.setAdDisplay(true);
                                    if (loadListener) {
                                        onListener(true, true);
                                    }
                                }
                                // Reports 1 or 0 for the stored display flag, then 0 if is_show_ad
                                // is set and 1 if not, using the flag just written.
                                AdClsReportHelper.reportBlock(AccountManager.getAdDisplay() ? 1 : 0, SharedPrefsManager.getBoolean("is_show_ad", true) ? 0 : 1, "block", "me");
                            }
                        });
    }

    /**
     * Each pair holds the last write time in milliseconds and a counter that runs within one day.
     */
    private final static String AD_INIT_TIME = "AdInitTime";
    private final static String AD_INIT_COUNT = "AdInitCount";
    private final static String HOT_AD_INIT_TIME = "HotAdInitTime";
    private final static String HOT_AD_INIT_COUNT = "HotAdInitCount";

    /**
     * Example: last write yesterday with a count of 5 gives 1; last write today with 2 gives 3.
     * The default time of 0 is never today, so the first call stores 1. The time is rewritten on
     * every call.
     */
    public void addAdCount() {
        String initTime = getAdInitTime();
        int count = getAdCount();
        int newCount = 1;
        if (DateUtil.isToday(initTime)) {
            newCount = count + 1;
        }
        SharedPrefsManager.putLong(AD_INIT_TIME, System.currentTimeMillis());
        SharedPrefsManager.putInt(AD_INIT_COUNT, newCount);

    }

    /**
     * Same daily rule as addAdCount, applied to the hot-start keys read by handleDeliverySuccess
     * and queryBackAdIsDisplay.
     */
    public void addHotAdCount() {
        String initTime = getHotAdInitTime();
        int count = getHotAdCount();
        int newCount = 1;
        if (DateUtil.isToday(initTime)) {
            newCount = count + 1;
        }
        SharedPrefsManager.putLong(HOT_AD_INIT_TIME, System.currentTimeMillis());
        SharedPrefsManager.putInt(HOT_AD_INIT_COUNT, newCount);

    }

    /**
     * 冷启动展示广告的次数
     */
    private int getAdCount() {
        return SharedPrefsManager.getInt(AD_INIT_COUNT, 0);
    }

    /**
     * 冷启动最近一次展示广告的时间
     */
    private String getAdInitTime() {
        long initAdTime = SharedPrefsManager.getLong(AD_INIT_TIME, 0);
        Date date = new Date(initAdTime);
        // Formats in the default time zone as yyyy-MM-dd for DateUtil.isToday. The locale only
        // affects formatting symbols.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 热启动展示广告的次数
     */
    private int getHotAdCount() {
        return SharedPrefsManager.getInt(HOT_AD_INIT_COUNT, 0);
    }

    /**
     * 热启动最近一次展示广告的时间
     */
    private String getHotAdInitTime() {
        long initAdTime = SharedPrefsManager.getLong(HOT_AD_INIT_TIME, 0);
        Date date = new Date(initAdTime);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private String getID() {
        String oaId = AccountManager.getOaId();
        // Uses the stored OAID when it is present, otherwise the ANDROID_ID setting read through
        // the content resolver.
        return TextUtils.isEmpty(oaId) ? Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : oaId;
    }

    private Boolean isShowAd() {
        // The user's preference, stored under is_show_ad and defaulting to true, is overwritten by
        // getUserAdRecommendSwitch.
        return SharedPrefsManager.getBoolean("is_show_ad", true);
    }

    /**
     * Copies the four source and segment ids of each entry, keeping the order. A null list throws
     * on size().
     */
    public List<MYAdsApplyForBean> getApplyForList(List<MYAdsApplyResponse.MYAdsApplyInfo> list) {
        List<MYAdsApplyForBean> mYAdsApplyForBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MYAdsApplyResponse.MYAdsApplyInfo ity = list.get(i);
            MYAdsApplyForBean bean = new MYAdsApplyForBean();
            bean.setSourceId(ity.getSourceId());
            bean.setSegmentId(ity.getSegmentId());
            bean.setSourceRequestId(ity.getSourceRequestId());
            bean.setSegmentRequestId(ity.getSegmentRequestId());
            mYAdsApplyForBeanList.add(bean);
        }
        return mYAdsApplyForBeanList;
    }

    /**
     * Copies six source and platform fields per entry into a new list of the same order and
     * length.
     */
    public List<MYAdsSourceInfoBean> getSourceInfoList(List<MYAdsDeliveryResponse.AdSourceInfo> list) {
        List<MYAdsSourceInfoBean> mYAdsSourceInfoBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MYAdsSourceInfoBean bean = new MYAdsSourceInfoBean();
            bean.setAdSourceId(list.get(i).getAdSourceId());
            bean.setAdSourcePrice(list.get(i).getAdSourcePrice());
            bean.setAdSourcePositionId(list.get(i).getAdSourcePositionId());
            bean.setAdSourceType(list.get(i).getAdSourceType());
            bean.setPlatformCode(list.get(i).getPlatformCode());
            bean.setPlatformAppId(list.get(i).getPlatformAppId());
            mYAdsSourceInfoBeanList.add(bean);
        }
        return mYAdsSourceInfoBeanList;
    }

    // 获取用户行为
    public void getStatisticalUserBehavior() {
        // Each call posts its own report, so calls within 500 ms of each other still send one
        // report each.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                statisticalUserBehavior();
            }
        },500);
    }

    public void getUserAdRecommendSwitch() {
        getUserAdRecommendSwitch(null);
    }

    /**
     * Runs exactly once per getUserAdRecommendSwitch call, whether the request succeeds, fails or
     * is skipped.
     */
    public interface AdRecommendSwitchCallback {
        void onDone();
    }

    private void notifyAdRecommendDone(AdRecommendSwitchCallback callback) {
        if (callback == null) {
            return;
        }
        // Posting rather than calling directly means onDone runs after the current call returns,
        // even on the path that sends no request.
        handler.post(callback::onDone);
    }

    /**
     * 关闭  不展示广告
     */
    public void userAdRecommendSwitchClose(int type) {
        // Needs a user id and the ad-setting feature. On success isBlock1 runs with no listener to
        // refresh the stored display flag. Errors are only logged.
        if (!TextUtils.isEmpty(AccountManager.getUserId()) && ControlFunctionsHelp.supportReportAdSettingFunction()) {
            Map<String, Object> requestBody = new HashMap<>();
            requestBody.put("header", HeaderHelper.getV3Header2());
            requestBody.put("adSwitch", type);
            Observable observable = RequestUtils.createAdApi(AMApiV3.class).userAdRecommendSwitchClose(RequestUtils.createRequestBody(requestBody));
            RxRequestUtils.request(observable, new DefaultRequestListener<UserAdRecommendSwitchCloserResponse>() {
                @Override
                public void onSuccess(UserAdRecommendSwitchCloserResponse response) {
                    isBlock1(ATSDK.getSDKVersionName(), false);
                }

                @Override
                public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    LogUtils.i("TAG", "userAdRecommendSwitchClose onError");
                }
            });
        }

    }

    /**
     * 获取是否不展示广告
     */
    public void getUserAdRecommendSwitch(AdRecommendSwitchCallback callback) {
        if (!TextUtils.isEmpty(AccountManager.getUserId()) && ControlFunctionsHelp.supportReportAdSettingFunction()) {
            Map<String, Object> requestBody = new HashMap<>();
            requestBody.put("header", HeaderHelper.getV3Header2());
            // Sends the current preference as "1" or "0". The server's adSwitch then decides:
            // non-zero sets both is_show_ad and the display flag to true, and zero sets both to
            // false.
            requestBody.put("adSwitch", (isShowAd() ? "1" : "0"));
            RequestBody requestBodyMap = RequestUtils.createRequestBody(requestBody);
            Observable observable = RequestUtils.createAdApi(AMApiV3.class).getUserAdRecommendSwitch(requestBodyMap);
            RxRequestUtils.request(observable, new DefaultRequestListener<UserAdRecommendSwitchResponse>() {
                @Override
                public void onSuccess(UserAdRecommendSwitchResponse response) {
                    // A reply without data leaves both flags unchanged, but the callback is still
                    // notified.
                    if (response != null && response.getData() != null) {
                        SharedPrefsManager.putBoolean("is_show_ad", response.getData().getAdSwitch() != 0);
                        AccountManager.setAdDisplay(response.getData().getAdSwitch() != 0);
                    }
                    notifyAdRecommendDone(callback);
                }

                @Override
                public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                    super.onError(errorCode, errorMsg);
                    LogUtils.i("TAG", "getUserAdRecommendSwitch onError");
                    notifyAdRecommendDone(callback);
                }
            });
        } else {
            notifyAdRecommendDone(callback);
        }
    }

}
