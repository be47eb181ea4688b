package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.basic.arch.ext.NewBaseActivity;
import com.belvirex.common.util.MainUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;

/**
 * The Ali camera's play screen (live view, SD-card and cloud playback, intercom, PTZ): its views are
 * PlayerUserInterface, its logic PlayerInteractor, and the player the interactor's PlayerAdapter.
 * The screen hands its lifecycle, results, turns and network changes on to them.
 */
public class AliCameraPlayerActivity extends NewBaseActivity implements PopQueueView,
        PlayerInteractor.TokenErrorCallback, PlayerInteractor.RefreshListCallback {

    private PlayerEntity mEntity;
    private PlayerInteractor mInteractor;
    private BaseWrapper mWrapper;
    private PopWinQueue mQueue;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    private Intent newIntent;

    /**
     * Wi-Fi turned on or off while the screen is open: live play restarts on the new network.
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mInteractor == null || isInitialStickyBroadcast()) {
                return;
            }
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                if (MainUtil.isWifiOrMobileConnected(context, true)) {
                    mInteractor.networkConnected();
                } else {
                    mInteractor.wifiConnected();
                }
            } else if (wifiState == WifiManager.WIFI_STATE_DISABLED && MainUtil.isWifiOrMobileConnected(context, false)) {
                mInteractor.mobileConnected();
            }
        }
    };

    /** The device comes from the intent ("DEVICE_ID" or "DEVICE_INFO"); without one the screen closes. */
    @Override
    public boolean initVariable(Intent intent) {
        mEntity = new PlayerEntity(intent);
        if (mEntity.mDeviceInfo == null) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ali_camera_player;
    }

    @Override
    public BaseUserInterface initUI() {
        return new PlayerUserInterface();
    }

    /**
     * The views go to the interactor before its variables, because initVars already sets up
     * the intercom and cloud seek bar views; the player is made before the players start.
     */
    @Override
    public BaseInteractor initInteractor() {
        mQueue = new PopWinQueue(this);
        mInteractor = new PlayerInteractor(mQueue);
        mInteractor.initViews((PlayerUserInterface) mInterface, this, this);
        mInteractor.initVars(mEntity, this);
        mWrapper = mInteractor.initAdapter().initWrapper();
        mInteractor.initTimeRuleUtil();
        mInteractor.initRecordPanel();
        mInteractor.initCloudView();
        mInteractor.initFeaturesAndStatus();
        mInteractor.initPlayers();
        mInteractor.setupIntercom();
        mInteractor.initRecord();
        mInteractor.onCreate();
        mWrapper.onCreate();
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
        registerReceiver(mNetworkReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        return mInteractor;
    }

    @Override
    public PopWinQueue getQueue() {
        return mQueue;
    }

    /** Offers the PTZ calibration when the screen was opened for it ("ptz_calibrate"). */
    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            mPtzCalibrateHelper.shouPtzCalibrateDialog(newIntent != null ? newIntent : getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
    }

    @Override
    public void onTokenError() {
        finish();
    }

    @Override
    public void refreshCloudVideoList() {
        if (mInteractor != null) {
            mInteractor.refreshCloudVideoList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mInteractor != null) {
            mInteractor.onStart();
            mWrapper.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInteractor != null) {
            mInteractor.onResume();
            mWrapper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInteractor != null) {
            mInteractor.onPause();
            mWrapper.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mInteractor != null) {
            mInteractor.onStop();
            mWrapper.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mInteractor != null) {
            unregisterReceiver(mNetworkReceiver);
            mInteractor.onDestroy();
            mWrapper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInteractor != null) {
            mInteractor.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mInteractor != null) {
            mInteractor.ailiSwitchLandAndPort();
        }
    }

    /** Back leaves full screen first; in portrait it closes the screen as the back button does. */
    @Override
    public void onBackPressedSupport() {
        if (mInteractor == null) {
            super.onBackPressedSupport();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInteractor.exitFullScreen();
        } else {
            mInteractor.returnBackClick();
        }
    }
}
