/*
 * Shows a full-screen splash ad and closes itself once the ad is done. onCreate makes the status
 * bar transparent, binds the views, measures the screen in portrait terms and asks FusionAdSDK for
 * a splash ad, with this activity as the listener. The SDK callbacks then drive the screen: a
 * loaded ad is drawn into the container, showing it swaps the background group for the bottom
 * group, and an error or close finishes the activity.
 */
package com.belvirex.biz_am.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.basic.component.ActivityManager;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_am.R;
import com.belvirex.common.util.AppUtil;
import com.leyou.fusionsdk.FusionAdSDK;
import com.leyou.fusionsdk.ads.splash.SplashAd2;
import com.leyou.fusionsdk.ads.splash.SplashAd2Listener;
import com.leyou.fusionsdk.model.AdCode;

public class SplashAdActivity extends BaseActivity implements SplashAd2Listener {
    private FrameLayout mFrameLayout;
    private TextView mTvTime;
    private int mWidth;
    private int mHeight;
    private CountDownTimer mTimer;
    private Group groupBg;
    private Group mGroupBottom;

    /**
     * Starts from the foreground activity taken from ActivityManager, so the launch uses an
     * Activity context rather than the application context.
     */
    public static void startActivity() {
        Activity activity = ActivityManager.getInstance().getCurrentActivity();
        activity.startActivity(new Intent(activity, SplashAdActivity.class));
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_ad_splash);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mFrameLayout = (FrameLayout) findViewById(R.id.fl_container);
        groupBg = (Group) findViewById(R.id.group_bg);
        mGroupBottom = findViewById(R.id.group_bottom);
        // Must run before loadAd, because the ad size request reads mWidth and mHeight.
        initWidthHeight();
        loadAd();
    }

    //初始化屏幕宽高
    private void initWidthHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
        // Swaps the values so mWidth is always the shorter side, e.g. a landscape 2340x1080
        // reading becomes width 1080 and height 2340, and the ad is requested in portrait size.
        if (mWidth>mHeight){
            mHeight = dm.widthPixels;
            mWidth = dm.heightPixels;
        }

    }


    // sdk 获取splash广告
    private void loadAd() {
        // Asks for a smaller ad than the screen: on a 1080x2340 screen the image size is 1080x2240
        // and the express view is 1080x2140.
        AdCode.Builder adCode = new AdCode.Builder()
                .setCodeId("31038363")
                .setImgAcceptedSize(mWidth, mHeight - 100)
                .setExpressViewAcceptedSize(mWidth, mHeight - 100 - 100);
        AdCode mAdCode = adCode.build();
        // Passes the application context to the SDK but this activity as the listener, so the
        // callbacks below arrive here.
        FusionAdSDK.loadSplashAd2(AppUtil.getApplication(), mAdCode, this);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any running countdown so its onFinish cannot call finish() while the activity is
        // paused.
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    @SuppressLint("StaticFieldLeak")
    private void countDownTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new CountDownTimer(4 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTvTime.setText(SplashAdActivity.this.getString(R.string.skip) + " " + (millisUntilFinished / 1000));
                mTvTime.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                mTvTime.setText(SplashAdActivity.this.getString(R.string.skip) + " " + 0);
                mTvTime.setVisibility(View.VISIBLE);
                finish();
            }
        }.start();
    }

    @Override
    public void onError(int code, int subCode, String message) {
        // Any load or show error just closes the splash, whatever the code or message.
        finish();
    }

    @Override
    public void onSplashAdLoad(SplashAd2 ad) {
        // Draws the ad inside fl_container, which keeps the rest of the layout around it.
        ad.showAd(mFrameLayout);
    }

    @Override
    public void onAdShow() {
        // Hides the placeholder background and reveals the bottom group only once the ad is
        // actually on screen.
        groupBg.setVisibility(View.GONE);
        mGroupBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        // Closing the ad ends the splash; nothing else is started from here.
        finish();
    }

    @Override
    public void onAdExposure() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer here as well, so no tick touches mTvTime after the views are gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
