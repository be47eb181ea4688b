/*
 * Loads, shows and reports the home screen's AnyThink (Taku) ads: a banner on the "me" menu, an
 * interstitial, and a native feed ad. Every load call creates a new flow id, and the SDK callbacks
 * report fill, impression and click events through AdClsReportHelper under that id. The single
 * shared instance carries state across activities. onStop checks whether a player screen is now in
 * front and, if so, preloads the interstitial. onResume later shows it, gated by a one-time flag
 * and a 20-second cooldown after each close. The native ad is redrawn every three minutes and
 * retried on a 10-second delay while it is not ready.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz_am.util.AdClsReportHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.AdConfigHelper;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraLivePlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewFourActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.NewVideoCallPlayActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackTransitionActivity;

import java.util.HashMap;
import java.util.Map;

public class HomeAdHelper {

    private String TAG = "HomeAdHelper";


    /**
     * Created lazily by loadNativeAd and then reused, so the network listener is attached only
     * once.
     */
    public ATNative atNative;
    /**
     * The three-minute native refresh timer. cancelDownTimer sets it to null, which also stops the
     * restart inside onFinish.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set in setBackNeedShowPage when a player screen is in front at onStop. onResume reads it and
     * clears it.
     */
    private boolean hadGotoPreviewPage;
    public CpuAdView mCpuView;
    /**
     * The native ad now attached to the container. It is destroyed before a new one replaces it,
     * and in destroyAd.
     */
    private NativeAd mNativeAd;
    /**
     * The flow ids are regenerated on every load call. The callbacks read these fields when they
     * fire, so their events are grouped under the most recent load.
     */
    private String nativeAdFlowId = "";
    private String interstitialAdFlowId = "";
    private String bannerAdFlowId = "";


    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization guarantees only one instance exists.
     */
    public static class SingletonHolder {
        private static final HomeAdHelper instance = new HomeAdHelper();

        private SingletonHolder() {
        }
    }

    public static HomeAdHelper getInstance() {
        return SingletonHolder.instance;
    }


    private HomeAdHelper() {
    }

    /**
     * Releases the native ad and cancels both timers. It also drops any pending retry and clears
     * the view references, so the long-lived singleton no longer points at views from a finished
     * screen.
     */
    public void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        cancelDownTimer();
        cancelDownTimer20();
        if (handler != null) handler.removeCallbacks(runnable);
        linMineMenu = null;
        mATNativeAdView = null;
    }


    /**
     * Must run before loadBannerAD, because the placement id, listener, size and show config are
     * set here. The menu's layout params are cast to MarginLayoutParams, so its parent must use
     * margin params or a ClassCastException is thrown.
     */
    public void initBannerAD(ATBannerView mBannerView, Activity activity, View linMineMenu) {
        this.linMineMenu = linMineMenu;
        ViewGroup.MarginLayoutParams menuLayoutParams = (ViewGroup.MarginLayoutParams) linMineMenu.getLayoutParams();
        menuLayoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp_32);
        linMineMenu.setLayoutParams(menuLayoutParams);

        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.d("helloTAG", "加载");
                // Uses the bannerAdFlowId set by the latest loadBannerAD.
                AdClsReportHelper.report(bannerAdFlowId, "2", "taku_fill", "me", AdConfigHelper.getBannerPlacementId(), null);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // Failures are only logged. No report event is sent.
                Log.d("helloTAG", "加载失败:code = " + adError.getCode() + ",msg:" + adError.getDesc());
                Log.d("helloTAG", "加载失败:" + "platformCode = " + adError.getPlatformCode() + ",msg:" + adError.getPlatformMSG());
                Log.d("helloTAG", adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                AdClsReportHelper.report(bannerAdFlowId, "2", "taku_click", "me", AdConfigHelper.getBannerPlacementId(), entity);
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.d("helloTAG", "加载成功");
                AdClsReportHelper.report(bannerAdFlowId, "2", "taku_impression", "me", AdConfigHelper.getBannerPlacementId(), entity);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.d("helloTAG", entity.getDismissType() + "点击了关闭-》" + entity.getAdNetworkType());
                // Hides the banner after the user closes it. The next loadBannerAD makes it
                // visible again.
                mBannerView.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        mBannerView.setPlacementId(AdConfigHelper.getBannerPlacementId());
        // The banner fills the screen width minus 28dp at a 4:1 ratio. For example, mWidth 1080 at
        // density 3 gives 1080 - 84 = 996 wide and 996 / 4 = 249 high.
        int width = ComponentManager.mWidth - QMUIDisplayHelper.dp2px(activity, 28);
        int height = width / 4;
        Map<String, Object> bannerLocalExtra = new HashMap<>();
        bannerLocalExtra.put("key_width", width);
        bannerLocalExtra.put("key_height", height);
        mBannerView.setLocalExtra(bannerLocalExtra);

        //设置展示配置信息
        mBannerView.setShowConfig(AdClsReportHelper.getAtShowConfig());
    }

    /**
     * Makes the view visible before loading, so a banner hidden by onBannerClose can come back.
     */
    public void loadBannerAD(ATBannerView mBannerView) {
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.loadAd();
        // The flow id is replaced after loadAd is called, and the taku_load report uses the new
        // id.
        bannerAdFlowId = AdClsReportHelper.generateFlowId(AdConfigHelper.getBannerPlacementId());
        AdClsReportHelper.report(bannerAdFlowId, "2", "taku_load", "me", AdConfigHelper.getBannerPlacementId(), null);
    }

    /**
     * Kept only so destroyAd can drop the reference.
     */
    private View linMineMenu;

    /**
     * 插屏广告
     */
    public ATInterstitial mInterstitialAd;


    /**
     * Creates the interstitial once, with whatever context is passed on that first call. Later
     * calls reuse it, attach the listener again and start a new load.
     */
    public void loadInterstitial(Context activity) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(activity, AdConfigHelper.getInterstitialId());
        }
        mInterstitialAd.setAdListener(atInterstitialListener);
        mInterstitialAd.load();
        interstitialAdFlowId = AdClsReportHelper.generateFlowId(AdConfigHelper.getInterstitialId());
        AdClsReportHelper.report(interstitialAdFlowId, "4", "taku_load", "home", AdConfigHelper.getInterstitialId(), null);
    }

    //插页
    public boolean interstitialIsShow = false;
    /**
     * Set to false when an interstitial closes, and back to true when the cooldown timer finishes.
     */
    public boolean interstitialAllowShow = true;
    /**
     * Cooldown length in milliseconds: 20000 ms is 20 seconds.
     */
    private int interstitialAdShowTime = 20000;
    public ATInterstitialListener atInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            AdClsReportHelper.report(interstitialAdFlowId, "4", "taku_fill", "home", AdConfigHelper.getInterstitialId(), null);
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo entity) {
            Log.d(TAG, "onInterstitialAdClicked()");
            AdClsReportHelper.report(interstitialAdFlowId, "4", "taku_click", "home", AdConfigHelper.getInterstitialId(), entity);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo entity) {
            Log.d(TAG, "onInterstitialAdShow()");
            interstitialIsShow = true;
            AdClsReportHelper.report(interstitialAdFlowId, "4", "taku_impression", "home", AdConfigHelper.getInterstitialId(), entity);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo entity) {
            Log.d(TAG, "onInterstitialAdClose()");
            // Closing starts the cooldown. An existing timer is restarted, and
            // CountDownTimer.start begins again from the full 20 seconds.
            interstitialAllowShow = false;
            if (countDownTimer20 != null) {
                countDownTimer20.start();
            } else {
                loadCountDownTimer20();
            }
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo adInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
        }
    };

    public CountDownTimer countDownTimer20;

    /**
     * Builds the cooldown timer on the first close. Ticks are ignored; only onFinish matters,
     * where it re-enables showing.
     */
    private void loadCountDownTimer20() {
        Log.d(TAG, "loadCountDownTimer20()");
        countDownTimer20 = new CountDownTimer(interstitialAdShowTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                interstitialAllowShow = true;
            }
        };
        countDownTimer20.start();
    }

    /**
     * Called from onStop. If the activity ActivityManager reports as current is one of these ten
     * player screens, the flag is set and the interstitial is loaded early so it can be ready when
     * the home page resumes.
     */
    private void setBackNeedShowPage() {
        Activity currentActivity = ActivityManager.getInstance().getCurrentActivity();
        Log.i(TAG, "currentActivity = " + currentActivity);
        if (currentActivity instanceof GunBallCameraPlayerNewThreeActivity
                || currentActivity instanceof GunBallCameraPlayerNewActivity
                || currentActivity instanceof GunBallCameraPlayerNewFourActivity
                || currentActivity instanceof CameraPlayerNewActivity
                || currentActivity instanceof DoorbellCloudPlayBackTransitionActivity
                || currentActivity instanceof AliCameraPlayerActivity
                || currentActivity instanceof AliGunBallCameraPlayerNewThreeActivity
                || currentActivity instanceof AliGunBallCameraPlayerNewActivity
                || currentActivity instanceof NewVideoCallPlayActivity
                || currentActivity instanceof CameraLivePlayerActivity) {
            hadGotoPreviewPage = true;
            if (mInterstitialAd == null) {
                // Created with the application context, so the cached ad object does not hold on
                // to an activity.
                loadInterstitial(AppUtil.getApplication());
            } else {
                mInterstitialAd.load();
            }
        }
    }

    /**
     * ATNative is created only once, but the local extras are set again on every call before
     * makeAdRequest. Size uses the same screen width minus 28dp at a 4:1 ratio as the banner.
     */
    public void loadNativeAd(Context mContext) {

        if (atNative == null) {
            atNative = new ATNative(mContext, AdConfigHelper.getNativePlacementId(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    Log.i(TAG, "onNativeAdLoaded");
                    AdClsReportHelper.report(nativeAdFlowId, "1", "taku_fill", "home", AdConfigHelper.getNativePlacementId(), null);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
                }
            });
        }

        int width = ComponentManager.mWidth - QMUIDisplayHelper.dp2px(mContext, 28);
        int height = width / 4;
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        // These two extra values are passed to the SDK as they are.
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", -2);
        atNative.setLocalExtra(localMap);
        atNative.makeAdRequest();
        nativeAdFlowId = AdClsReportHelper.generateFlowId(AdConfigHelper.getNativePlacementId());
        AdClsReportHelper.report(nativeAdFlowId, "1", "taku_load", "home", AdConfigHelper.getNativePlacementId(), null);
    }

    public void refreshBottomNativeAdByThreeMinuter() {
        // The period is 3 * 60 * 1000 = 180000 ms. Each onFinish redraws the native ad and
        // restarts the same timer while the field is non-null, so the cycle repeats until
        // cancelDownTimer.
        countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "倒计时结束,刷新广告");
                showNativeAd(mATNativeAdView);
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        };
        countDownTimer.start();
    }

    public void cancelDownTimer() {
        Log.i(TAG, "cancelDownTimer");
        // Setting the field to null makes the null check in onFinish fail, so a finishing cycle
        // does not restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void cancelDownTimer20() {
        Log.i(TAG, "cancelDownTimer20");
        // Unlike cancelDownTimer, the reference is kept, so the next interstitial close restarts
        // this same timer.
        if (countDownTimer20 != null) {
            countDownTimer20.cancel();
        }
    }

    private ATNativeAdView mATNativeAdView = null;

    /**
     * If the ad is not ready and a container exists, two things are scheduled 10 seconds out: a
     * fresh makeAdRequest on the view, and a retry of this method through the handler runnable.
     * The method then returns. Otherwise it takes the ready ad, swaps out the previous one,
     * attaches listeners, clears the container, and renders a template (express) ad into it.
     */
    public void showNativeAd(ATNativeAdView aTNativeAdView) {
        if (atNative == null) {
            loadNativeAd(AppUtil.getApplication());
        }
        mATNativeAdView = aTNativeAdView;
        Map<String, Object> localMap = new HashMap<>();
        atNative.entryAdScenario(AdConfigHelper.getNativePlacementId(), localMap);
        if (atNative == null) {
            Log.e(TAG, "atNative == null");
            return;
        }
        if (!atNative.checkAdStatus().isReady()) {
            Log.e(TAG, "atNative isReady error");
            if (mATNativeAdView != null) {
                // The retry delay: 10 * 1000 = 10000 ms.
                int delayTime = 10 * 1000;
                mATNativeAdView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (atNative != null) {
                            atNative.makeAdRequest();
                        }

                    }
                }, delayTime);
                if (handler != null) {
                    // Removing the callback first keeps at most one retry pending, so repeated
                    // failures do not stack up runnables.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, delayTime);
                }
                return;
            }
        }
        if (mATNativeAdView != null) {
            mATNativeAdView.setVisibility(View.VISIBLE);
        }
        boolean usDeveloperRender = false;
        // A null ad ends the call here, after the container has already been made visible.
        NativeAd nativeAd = atNative.getNativeAd(AdClsReportHelper.getAtShowConfig());
        Log.i(TAG, "展示信息流广告");
        if (nativeAd == null) {
            return;
        }
        // The previous ad is destroyed before the field is replaced, so only one native ad stays
        // attached.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        mNativeAd = nativeAd;
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView cmcNativeAdView, ATAdInfo cmcAdInfo) {
                Log.i(TAG, "native ad onAdImpressed:\n" + cmcAdInfo.toString());
                AdClsReportHelper.report(nativeAdFlowId, "1", "taku_impression", "home", AdConfigHelper.getNativePlacementId(), cmcAdInfo);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                AdClsReportHelper.report(nativeAdFlowId, "1", "taku_click", "home", AdConfigHelper.getNativePlacementId(), atAdInfo);
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                Log.i(TAG, "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.i(TAG, "native ad onAdVideoProgress:" + progress);
            }
        });
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                Log.i(TAG, "native ad onAdCloseButtonClick");
                mATNativeAdView.setVisibility(View.GONE);
            }
        });
        // Clears the previous ad's views before the new one is rendered into the same container.
        if (mATNativeAdView != null) mATNativeAdView.removeAllViews();
        ATNativePrepareExInfo natvieSapreInfo = null;
        try {
            natvieSapreInfo = new ATNativePrepareExInfo();
            usDeveloperRender = nativeAd.isNativeExpress();
            Log.i(TAG, "native ad mNativeAd.isNativeExpress():" + usDeveloperRender);
            if (usDeveloperRender) {  //模板渲染
                // A successful template render resets the retry counter, so the runnable gets a
                // full budget of 10 retries for the next failure streak.
                requestTime = 0;
                nativeAd.renderAdContainer(mATNativeAdView, null);
            } else {  //自渲染

                showNativeAd(mATNativeAdView);
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        nativeAd.prepare(mATNativeAdView, natvieSapreInfo);
    }


    /**
     * Shows the interstitial only when the activity is alive and on top, and only if a player
     * screen was in front at the last onStop. The flag is cleared on any resume that reaches the
     * top check, so one visit to a player screen triggers at most one attempt.
     */
    public void onResume(Activity activity) {
        if (activity != null && activity.isDestroyed() == false) {
            if (AppUtil.isTopActivity(activity)) {
                if (hadGotoPreviewPage) {
                    showInterstitial(activity);
                }
                hadGotoPreviewPage = false;
            }
        }
    }


    /**
     * Pending native retries are removed while the page is stopped. The three-minute timer is not
     * touched here.
     */
    public void onStop(Activity activity) {
        setBackNeedShowPage();
        if (handler != null) handler.removeCallbacks(runnable);
    }

    /**
     * Created when the singleton is built. The no-arg Handler uses the Looper of the thread that
     * first calls getInstance, so that thread must have one, normally the main thread.
     */
    public Handler handler = new Handler();
    public int requestTime = 0;
    /**
     * Retries up to 10 times in a row. At requestTime 0 through 9, the count is incremented and
     * showNativeAd runs again. At 10, the count resets to 0 and nothing is shown, which ends the
     * chain.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "广告失败次数，requestTime = " + requestTime);
            if (requestTime < 10) {
                requestTime++;
                showNativeAd(mATNativeAdView);
            } else {
                requestTime = 0;
            }


        }
    };

    /**
     * If the ad is not ready, a new load is started, but the method still goes on to the show
     * check. Showing needs both conditions: no impression yet, and no cooldown running.
     */
    public void showInterstitial(Activity activity) {
        Log.i(TAG, "显示插屏广告");
        if (mInterstitialAd == null) {
            loadInterstitial(AppUtil.getApplication());
        }
        Map localMap = new HashMap<String, Object>();
        mInterstitialAd.entryAdScenario(AdConfigHelper.getInterstitialId(), localMap);
        if (!mInterstitialAd.isAdReady()) {
            Log.i(TAG, "插屏广告未准备");
            mInterstitialAd.load();
        }
        Log.i(TAG, "插屏广告是否显示过 ：" + interstitialIsShow + " 插屏广告显示时间间隔是否满足条件：" + interstitialAllowShow);
        if (!interstitialIsShow && interstitialAllowShow) {
            mInterstitialAd.show(activity, AdClsReportHelper.getAtShowConfig());
        }
    }

    /**
     * Lets callers set or clear the return-from-player flag directly, outside the onStop check.
     */
    public void setHadGotoPreviewPage(boolean hadGotoPreviewPage) {
        this.hadGotoPreviewPage = hadGotoPreviewPage;
    }
}
