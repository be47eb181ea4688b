package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_common_data.constant.SharePermission;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Live-view screen for one camera: playback, PTZ, sharing permissions, banners, data-plan notices
 * and orientation switching.
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements  View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private static final String TAG = "CameraPlayerNewActivity";

    private static final int REQUEST_RENAME = 2;
    private static final int REQUEST_PTZ_SETTING = 3;
    private static final int REQUEST_SHARING_MANAGEMENT = 4;
    private static final int REQUEST_DEVICE_SETTING = 5;


    private ActivityCameraPlayerNewBinding binding;
    private CloudViewModel cloudViewModel;
    private RadicalInfo radicalInfo;
    private CountDownTimer mCountDownTimer;
    private DelayHandler mDelayHandler;
    public String mDevUID;

    private CountDownTimer timer;

    private long enterLiveTime;

    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanVoiceIntercom;
    public boolean sharedDeviceCanCloudControl;

    private SettingHelp mSettingHelp;
    private QuickReplyPopup quickReplyPopup;
    private SteerWheelPop steerWheelPop;
    private Intent newIntent;
    private IBannerPresenterImpl iBannerPresenter;
    private QueryUserBannerResponse.Data bannerData;
    public Handler mP2PHandler;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private String liveScene;
    public boolean isLocalMonitor;
    public boolean isShowLandPtz;
    private boolean isOnTouchCall;

    private boolean mIsInit;


    private boolean panoDevice;
    private boolean isOnlinkVideoCall;
    private boolean changeDeviceClick;

    public boolean fourSelected;

    public boolean firstLiveAfterBind;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    private WebView webView;

    public void initMonitorPortraitSize() {
        // Fake-PTZ devices use their own portrait sizing. PTZ controls are set up after the size
        // is known.
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            fakePtzUpdateSoftMonitorPortraitSize();
        } else {
            updateSoftMonitorPortraitSize();
        }
        initPtz();
    }

    public void initRecord(boolean showPopupToast) {
        // Audio listening is stopped before recording is stopped.
        if (binding.getIsOpenSound()) {
            LogUtils.e(TAG, "声音关闭333");
            stopListening(false);
        }

        if (mRecording) {
            stopRecording(showPopupToast);
        }
    }


    public WeakReferenceHandler mLocalHandler;

    public boolean mSpeaking;
    public boolean isSpeakC9E;
    private boolean isShowGuide;

    public void initSharePermission() {
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        // All three flags start false, so owned devices and shared devices with no permission list
        // get none. Intercom also requires the device to support talk.
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            List<Integer> sharePermissions = mDeviceInfo.getSharePermission();
            if (sharePermissions.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (sharePermissions.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) && !DeviceConfig.notSupportTalk(mDeviceInfo)) {
                sharedDeviceCanVoiceIntercom = true;
            }
            if (sharePermissions.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
        setShareAccountUI();
        //活动
        if (mDeviceInfo.getDeviceInfo().getHasPromotion() == 1) {
            binding.ivCloudActivity.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity);
        } else {
            binding.ivCloudActivity.setVisibility(View.GONE);
        }
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity);
        //消息中心，是否显示角标
        if (mDeviceInfo != null && mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1) {
            binding.ivMessageActivity.setVisibility(View.VISIBLE);
        } else {
            binding.ivMessageActivity.setVisibility(View.GONE);
        }

    }

    public boolean mRecording;


    public boolean isLingNew;


    @Override
    public boolean isCanScreenChanged() {
        // 说话中、直播不可用或引导页显示时，屏蔽横竖屏切换
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    @Override
    public void netAvailable() {
        runOnUiThread(this::_lambda$netAvailable$62);
    }

    @Override
    public void netLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback may arrive after the screen is closing, so the failure UI is only
                // shown while alive.
                if (!isFinishing() && !isDestroyed()) {
                    setConnectFail();
                }
            }

        });
    }


    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 (RESULT_CANCELED) from rename closes the player.
        if (requestCode == REQUEST_RENAME) {
            if (resultCode == 0) {
                finish();
            } else if (resultCode == RESULT_OK && data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                mDevUID = data.getStringExtra("dev_uid");
                onActivityResultUpdateDeviceInfo(newDeviceInfo, mDevUID);
                // The data-plan query is repeated only while the out-of-traffic notice is visible.
                // Carrier cards with isCUQueryFlowPkg use the flow-package query. Otherwise only
                // "CT" cards use the card-info query. Both need a non-empty UID and ICCID.
                if (binding.linOutOfTraffic.getVisibility() == View.VISIBLE) {
                    if (mDeviceInfo != null) {
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                            if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                            }
                        } else {
                            if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                if (queryAliCardInfoPresenter != null) {
                                    queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                                }
                            }
                        }

                    }
                }
                // Rotation state is re-read from zero after settings may have changed.
                ptzDirect = 0;
                getPtzRotationState();

                if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                    mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                }
            }
        } else if (requestCode == REQUEST_PTZ_SETTING) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (newDeviceInfo != null) {
                        mDeviceInfo = newDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
                    }
                    setPrivacyMaskStatusUI();
                }
            }
        } else if (requestCode == REQUEST_SHARING_MANAGEMENT) {
            // Sharing changes can affect the data-plan notice, so it is refreshed the same way as
            // after rename.
            if (binding.linOutOfTraffic.getVisibility() == View.VISIBLE) {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else {
                        if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            if (queryAliCardInfoPresenter != null) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }

                }
            }
        } else if (requestCode == REQUEST_DEVICE_SETTING) {
            if (resultCode == RESULT_OK) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"), mDevUID);
            }
        } else if (requestCode == 1101) {
            // Reloads the banner after returning from request 1101. vasType must be a decimal
            // integer string.
            iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        }
    }


    public Runnable runnable;

    @Override
    public void onBackPressedSupport() {
        // Back leaves fullscreen first. After a first bind it returns to the main page instead of
        // the previous screen.
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else {
            if (firstLiveAfterBind) {
                NewMainBaseActivity.clearTopToMainActivity(this);
            } else {
                super.onBackPressedSupport();
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources, not from newConfig.
        Configuration configuration = getResources().getConfiguration();//获取设置的配置信息
        // Popups are laid out for the old orientation, so they are closed before switching.
        if (quickReplyPopup != null && quickReplyPopup.isShowing()) {
            quickReplyPopup.dismiss();
        }
        hideQualityPopupWindow();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i(TAG, "当前是横屏");
            binding.setFullScreen(true);
            binding.ivFullScreen.setSelected(true);
            binding.softMonitor.setFullScreen(true);
            switchLandAndPort();
            isShowLandPtz = true;
            binding.ivLandPtz.setSelected(true);
            // The landscape wheel appears only if the device supports wheel PTZ and PTZ is
            // currently shown.
            if (DeviceConfig.supportWheelControlPtz(mDeviceInfo) && binding.getPtzShow()) {
                binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
            } else {
                binding.steeringWheelViewLand.setVisibility(View.GONE);
            }
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            // Releasing the wheel stops any direction held across the rotation.
            binding.steeringWheelViewLand.actionUp();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.setFullScreen(false);
            binding.ivFullScreen.setSelected(false);
            binding.softMonitor.setFullScreen(false);
            switchLandAndPort();
            // Both portrait wheels are released so a press started before rotation does not keep
            // the camera moving.
            binding.steeringWheelView.actionUp();
            if (steerWheelPop != null && steerWheelPop.isShowing()) {
                steerWheelPop.actionUp();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_player_new);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        parseIntent();
        // Without device info nothing can be shown. Exit before any handler or view is set up.
        // After a first bind this goes through back handling so the user lands on the main page.
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        //初始化mLocalHandler
        initHandler();
        //初始化view
        initView();
        //初始化默认图
        showPlayerDefaultBg();
        //初始化数据
        initData(false);
        initEvent();
        initCamera();
        searchDevice(2, mDeviceInfo.getUId());
        if (isOnTouchCall) {
            if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
                showCameraTurnedOffDialog(1);
            }

        }
        panoDevice = DeviceConfig.panoDevice(mDeviceInfo);
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
        // Posted to a view so the guide is measured against a laid-out screen.
        binding.tvQualityFake.post(() -> showGuide());
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            isShowRadicalLayout();
            calculateStreetView();
            // Repeating one-second poll: each 30-second run restarts itself in onFinish, so the
            // tick keeps firing until onDestroy cancels it.
            mCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (radicalInfo != null) {
                        String noticeDuration = radicalInfo.getNoticeDuration();
                        Log.d("TAG", "onTick: " + noticeDuration);
                        boolean b = false;
                        if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                            b = true;
                        }
                        // noticeDuration is whole seconds as a decimal string; "60" means 60 *
                        // 1000L = 60000 ms since enterLiveTime. The dialog shows only while cloud
                        // storage is UN_OPEN or EXPIRED. Resetting enterLiveTime spaces dialogs at
                        // least one noticeDuration apart.
                        if (System.currentTimeMillis() - enterLiveTime >= Integer.parseInt(noticeDuration) * 1000L && b && Router.isRadicalDevice(mDeviceInfo)) {
                            enterLiveTime = System.currentTimeMillis();
                            showRadicalDialog();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    mCountDownTimer.start();
                }
            };
            mCountDownTimer.start();
            // Starts the nag interval from the moment live view opens, not from the first tick.
            enterLiveTime = System.currentTimeMillis();
            if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                //只支持云存储1.0的设备不显示云回放按钮
                binding.linCloudPlayback.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onDestroy() {
        // The WebView is torn down before super.onDestroy so it does not outlive the window.
        if (webView != null) {
            WebViewUtilsKt.destroyWebView(webView);
            webView = null;
        }
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // -1 resets the stored level for the next session.
        SharedPrefsManager.putInt("decline-level", -1);

        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }

        // Handlers are cleared of pending work; mP2PHandler and mDelayHandler are also dropped so
        // late callbacks cannot post to them.
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        // When switching devices the player is handed over instead of released.
        if (!changeDeviceClick) {
            mPlayHelp.releasePlay();
        }

        if (BelvirexApplication.appInForeground) {
            LogUtils.e(TAG, "资源不足，被系统回收，执行finish");
            finish();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    @Override
    public void onGetBannerContentFail() {
        binding.setShowBanner(false);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
    }

    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.setShowBanner(true);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
        bannerData = data;
        cloudState(data.getCloudUserBanner());
        showAiBanner(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
        LogUtils.e(TAG, "onNewIntent");
        if (null != intent) {
            String devId = intent.getStringExtra("DEVICE_ID");

            if (!TextUtils.isEmpty(devId)) {
                // Only a different device triggers a switch. An id with no known device closes the
                // player.
                if (!mDevUID.equals(devId)) {
                    NewDeviceInfo deviceBean = MainPageHelper.getNewDeviceBeanById(devId);
                    if (deviceBean == null) {
                        finish();
                        return;
                    }
                    isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
                    isLocalMonitor = this.getIntent().getBooleanExtra("gotoAp", false);
                    cancelFullScreenPre();
                    updateDeviceInfo(deviceBean);
                }
            }
        }
        // Any path that leaves no device info exits the same way as onCreate.
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo data) {
        // Events for other devices are ignored; this screen tracks one device.
        if (!mDeviceInfo.getDeviceid().equals(data.getDeviceid())) {
            return;
        }
        mDeviceInfo = data;
        onActivityResultUpdateDeviceInfo(data, mDevUID);
    }


    @Override
    public void onPause() {
        Log.v(TAG, "---onPause");
        // During a video call or in four-view the stream is kept alive across pause; otherwise all
        // live activity is stopped before super.onPause.
        if (!isOnlinkVideoCall && !fourSelected) {
            binding.setVolumeSelected(false);
            stopAllEvent();
            removeLivingCountDown();
            stopShow();
            hideSleepStateUI();
            super.onPause();
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        // liveScene is picked only when this resume will restart playback; coming back from the
        // background and a plain resume log as different scenes.
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
        }

        // Four-view fullscreen after all devices were disconnected reloads all four feeds and
        // skips the single-camera restart below.
        if (fourSelected && binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
            reloadFourCamera();
            super.onResume();
            return;
        }

        if (!isOnlinkVideoCall && !fourSelected) {
            LogUtils.d(TAG, "onResume ," + "mIsInit = " + mIsInit);
            // Playback restarts on every resume unless mIsInit is set on entry. The flag is
            // cleared below, so it suppresses at most one restart.
            if (!mIsInit) {
                if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                    initCameraView();
                }
                showPlayerDefaultBg();
                // A sleeping device is woken through its button rather than by starting the stream
                // directly.
                if (binding.getIsSleep()) {
                    binding.wakeDeviceBtn.performClick();
                } else if (isLingNew) {
                    livePlayTry();
                } else {
                    livePlayClick(true);
                }
                mSpeaking = false;
                initIntercomUI();
            }
            mIsInit = false;
            super.onResume();
        } else {
            super.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The pending runnable must not run while the screen is not visible.
        mLocalHandler.removeCallbacks(runnable);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every event is consumed so the arrow views keep receiving move and up events for
        // press-and-hold PTZ.
        switch (view.getId()) {
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, event);
                break;
            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, event);
                break;
            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, event);
                break;
            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, event);
                break;
            default:
                break;
        }
        return true;
    }
}
