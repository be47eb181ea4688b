/*
 * Singleton that drives FusionAdSDK ads for the main page: a native express ad placed in a
 * FusionAdView, and an interstitial shown on returning from a camera player or playback screen.
 * The main-page paths skip ads when isAppeal is true or AccountManager.getAdDisplay() is false.
 * The interstitial depends on call order: onStop sets hadGotoPreviewPage and preloads the ad if a
 * player screen is current, then onResume shows it, or reloads it to show on arrival, and clears
 * the flag. Each ad object is held in a field so a new load destroys the previous one, and
 * destroy() releases all three.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.common.AccountManager;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCameraPlayerActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.AliGunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliGunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewFourActivity;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.GunBallCameraPlayerNewThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CameraPlayerNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackTransitionActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAd;
import com.leyou.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.leyou.fusionsdk.ads.nativ.NativeAd;
import com.leyou.fusionsdk.ads.nativ.NativeAdListener;
import com.leyou.fusionsdk.ads.nativ.NativeExpressAd;
import com.leyou.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.leyou.fusionsdk.model.AdCode;

import java.util.List;

public class FusionUtil {
    private static FusionUtil kfUtil;
    private NativeExpressAd mNativeExpressAd;
    private InterstitialAd mInterstitialAd;
    private boolean hadGotoPreviewPage;
    private NativeAd nativeAd;
    private static final String adID = "YOUR_NATIVE_AD_ID";
    private static final String POP_AD_ID = "YOUR_INTERSTITIAL_AD_ID";

    private FusionUtil() {
    }

    public static FusionUtil getInstance() {
        if (kfUtil == null) {
            synchronized (FusionUtil.class) {
                if (kfUtil == null) {
                    kfUtil = new FusionUtil();
                }
            }
        }
        return kfUtil;
    }

    /**
     * 判断是不是申诉账号之类的
     */
    private boolean isAppeal() {
        // True when the stored phone equals a fixed number or when AccountManager.getDeviceList()
        // is false; every ad path on the main page checks this.
        return AccountManager.getPhone().equals("13000000000") || !AccountManager.getDeviceList();
    }

    public void destroy() {
        // Each ad is destroyed only if one was loaded; the fields keep their references
        // afterwards.
        if (mNativeExpressAd != null) {
            mNativeExpressAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    /**
     * haveDevice is unboxed in the check below, so it must not be null.
     */
    public void loadAd(Boolean haveDevice, Activity activity, FusionAdView frameLayout) {
        if (frameLayout == null) {
            return;
        }
        // The container is made visible before loading, so the ad view appears as soon as the load
        // callback inserts it. In every other case the container is hidden and nothing is
        // requested.
        if (haveDevice && !isAppeal() && AccountManager.getAdDisplay()) {
            frameLayout.setVisibility(View.VISIBLE);
            loadNativeExpressAd(activity, frameLayout);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    private void loadNativeExpressAd(Activity activity, FusionAdView frameLayout) {
        //构造加载广告的类型，传入的参数为广告位id
        AdCode adType = new AdCode.Builder()
                .setCodeId(adID)
                //广告加载数量
                .setAdCount(1)
                .setExpressViewAcceptedSize(360,600)
                .build();

        // Requests one express ad sized 360x600; the anonymous listener captures frameLayout,
        // which later receives the ad view.
        FusionAdSDK.loadNativeExpressAd(
                //上下文
                activity,
                adType,
                new NativeExpressAdListener() {
                    @Override
                    public void onNativeExpressAdLoad(List<NativeExpressAd> list) {
                        // The earlier express ad is destroyed before being replaced, so at most
                        // one is held at a time.
                        if (mNativeExpressAd != null) {
                            mNativeExpressAd.destroy();
                        }
                        // Only the first ad in the list is used, matching the count of one
                        // requested above.
                        mNativeExpressAd = list.get(0);
                        //调用render开始渲染广告
                        mNativeExpressAd.render();
                        // Clearing the container first keeps repeated loads from stacking ad
                        // views.
                        frameLayout.removeAllViews();
                        frameLayout.addView(mNativeExpressAd.getNativeExpressView());
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressAd ad) {

                    }

                    @Override
                    public void onRenderFail(NativeExpressAd ad) {

                    }

                    @Override
                    public void onAdClicked(NativeExpressAd ad, View view) {

                    }

                    @Override
                    public void onAdShow(NativeExpressAd nativeExpressAd) {

                    }

                    @Override
                    public void onError(int errorCode, int code, String message) {

                    }

                    @Override
                    public void onAdClosed(NativeExpressAd ad) {

                    }

                });
    }

    public void loadInterstitialAd(Activity activity,boolean isShow){
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
        // The field stays null until the load callback fires, so showInterstitialAd called in
        // between reports nothing shown.
        mInterstitialAd=null;


        AdCode interstitialAd = new AdCode.Builder()
                .setCodeId(POP_AD_ID)
                .setAdCount(1)
                .build();

        FusionAdSDK.loadInterstitialAd(
                activity,
                interstitialAd,
                new InterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoad(InterstitialAd ad) {
                        mInterstitialAd = ad;
                        // With isShow true the ad is shown as soon as it arrives; with false it is
                        // only cached for the next onResume.
                        if(isShow) {
                            showInterstitialAd(activity);
                        }
                    }



                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onError(int errorCode, int code, String message) {
                    }
                });
    }

    /**
     * Returns false when show() was called without an exception. It returns true when nothing was
     * shown because no valid ad was loaded or show() threw, and the caller then reloads.
     */
    private boolean showInterstitialAd(Activity activity) {
        //展示插屏广告前需要检查加载状态
        if (mInterstitialAd != null && mInterstitialAd.isValid()) {
            try {
                mInterstitialAd.show(activity);
                return false;
            } catch (Exception exception) {
                exception.printStackTrace();
                return true;
            }
        }
        return true;
    }




    /**
     * 主页OnResume
     */
    public void onResume(Activity activity) {
        if (nativeAd != null) {
            nativeAd.resume();
        }
        // Runs only on a resume that follows onStop from a player screen. If the cached ad cannot
        // be shown, a fresh one is loaded with isShow true and appears once it arrives.
        if (hadGotoPreviewPage && !isAppeal() && AccountManager.getAdDisplay()) {
          if(showInterstitialAd(activity)){
              loadInterstitialAd(activity,true);
          }
        }
        // Cleared on every resume, so each interstitial belongs to a single return from a player
        // screen.
        hadGotoPreviewPage = false;
    }


    public void onStop(Activity activity) {
        // Checks which activity ActivityManager reports as current while the main page is
        // stopping.
        setBackNeedShowPage(activity);
    }


    private void setBackNeedShowPage(Activity activity) {
        if (isAppeal() || !AccountManager.getAdDisplay()) {
            return;
        }
        Activity currentActivity = ActivityManager.getInstance().getCurrentActivity();
        // Eight player and playback activity classes count as preview pages here.
        if (currentActivity instanceof GunBallCameraPlayerNewThreeActivity ||
                currentActivity instanceof GunBallCameraPlayerNewActivity ||
                currentActivity instanceof GunBallCameraPlayerNewFourActivity ||
                currentActivity instanceof CameraPlayerNewActivity ||
                currentActivity instanceof DoorbellCloudPlayBackTransitionActivity ||
                currentActivity instanceof AliCameraPlayerActivity
                || currentActivity instanceof AliGunBallCameraPlayerNewThreeActivity
                || currentActivity instanceof AliGunBallCameraPlayerNewActivity) {
            hadGotoPreviewPage = true;
            // Preloads without showing, so onResume can show the ad immediately.
            loadInterstitialAd(activity,false);
        }
    }

    /**
     * Loads one native ad with a 640x320 image size; its callbacks only write log lines and do not
     * store the loaded ads.
     */
    private void loadAd(Activity activity, FusionAdView frameLayout) {
        LogUtils.i("进入");
        //配置相应广告条件
        AdCode nativeAd = new AdCode.Builder()
                .setCodeId(adID)       //广告位id
                .setImgAcceptedSize(640,320)        //用来设置接受的图片宽高
                .setAdCount(1)
                .build();

        FusionAdSDK.loadNativeAd(
                activity,
                nativeAd,
                new NativeAdListener() {
                    @Override
                    public void onError(int errorCode, int code, String message) {
                        LogUtils.i("错误回调msg:"+message);
                    }

                    @Override
                    public void onNativeAdLoad(List<NativeAd> list) {
                        LogUtils.i("成功回调"+JSON.toJSONString(list));
                    }

                    @Override
                    public void onAdShow(NativeAd ad) {
                        LogUtils.i("曝光回调");
                    }

                    @Override
                    public void onAdClicked(NativeAd ad) {
                        LogUtils.i("点击回调");
                    }
                });
    }

}
