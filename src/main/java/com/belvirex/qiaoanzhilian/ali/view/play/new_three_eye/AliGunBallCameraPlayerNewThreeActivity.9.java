package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomMode;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.util.List;

/**
 * 新三目 枪球
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();
    public PlayLoadingView mPlayerLoadingView;
    public boolean mIsSDCardReady = false;
    private Activity mActivity;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private int mPreviewDefinition;
    private boolean mIsSDCardNotDetected = false;
    public StatusManager mStatusManager;
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private TextView tvQuality2;
    public PrivacyHideView privacyHideView;
    private LVLiveIntercom mInterComV2;
    private boolean mIsInterComing;
    private int playerHeight;
    public OutOfTrafficView outOfTrafficView;
    private QueryFlowPkgPresenter mPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public AudioManager audioManager;
    private int currentVolume;
    private PresetPositionViewPop positionViewPop;
    public boolean isGetPresetPosition;
    public List<PresetPositionBean> presetPositionList;
    private boolean showCameraIsGun;
    private PopWinQueue queue;
    private boolean isShowGuide;
    private Boolean isTalkSimplex;
    private ILVLiveIntercomListener ilvLiveIntercomListener;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    public boolean isFullScreen;
    private boolean isFenestruleStatus;


    /**
     * 请求预置位回调
     */
    public void getPresetSuccess(List<GetPresetPositionResponseEvent.PtzCoordinateBean> list) {
        // Runs on the UI thread because the popup's adapter reads presetPositionList. The list is
        // cleared and rebuilt in device order, and each entry gets its own snapshot path. An empty
        // result still sets isGetPresetPosition and leaves the list empty. presetPositionList must
        // already exist.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isGetPresetPosition = true;
                presetPositionList.clear();
                for (int i = 0; i < list.size(); i++) {
                    String preImageUrl = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(list.get(i).getCoordinateID()));
                    PresetPositionBean item = new PresetPositionBean(list.get(i).getCoordinateID(), list.get(i).getName(), preImageUrl);
                    presetPositionList.add(item);
                }
                if (positionViewPop != null) {
                    positionViewPop.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Statuses 0 and 3 both count as ready. Status 4 is the only one that sets "not detected".
     * Statuses 1 and 2, and any unknown value, clear both flags.
     */
    public void getSdCardCallBack1(int sdcard_status, boolean isQueryRecordList) {
        if (sdcard_status == 0) {//sd_card_available 可用
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
        } else if (sdcard_status == 3) {//sd_card_not_formatted 未格式化
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            // The format prompt is only offered on the user's own device; shared devices just get
            // the flags.
            if (mDeviceInfo.selfDevice()) {
                NormalDialog mDialog = NormalDialog.getInstance();
                mDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                        mActivity.getString(R.string.sd_card_not_formatted),
                        mActivity.getString(R.string.format_sd),
                        mActivity.getString(R.string.cancel), true);
                mDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        toSdStatus();
                    }
                });
            }
        } else if (sdcard_status == 4) {//sd_card_not_detected 	未检测到
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (sdcard_status == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (sdcard_status == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
    }


    /**
     * 显示当前清晰度
     */
    public void getVideoQualitySwitch(final int definition) {
        Log.i(TAG, "definition = " + definition);
        switch (definition) {

            case 0: {
                binding.tvQuality.setText(R.string.flow);
                tvQuality2.setText(getString(R.string.flow));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;

            case 1: {
                binding.tvQuality.setText(R.string.hd);
                tvQuality2.setText(getString(R.string.hd));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;

            case 2: {
                binding.tvQuality.setText(R.string.super_clear);
                tvQuality2.setText(getString(R.string.super_clear));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
            break;


            default: {
                binding.tvQuality.setText(R.string.flow);
                tvQuality2.setText(getString(R.string.flow));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            }
        }
    }


    @Override
    public boolean isCanScreenChanged() {
        boolean isLive = binding.getLiveEnable();
        boolean isShuttingDown = binding.getIsShutdown();
        return isLive && !isShuttingDown && !isShowGuide;
    }


    /**
     * Dismissing the move guide leads straight into the bottom function guide.
     */
    public void guideKnowClick(View view) {
        binding.videoMoveGuideLayout.setVisibility(View.GONE);
        showBottomFunctionGuide();
    }

    /**
     * This only acts for full-duplex devices, and it toggles between starting and stopping.
     * isTalkSimplex is a Boolean, so it must have been set by initData or initInterComV2 before
     * the first click, or unboxing throws. Stopping also mutes live audio and uploads visit record
     * "4".
     */
    public void handleInterComClick() {
        if (CommonUiHelper.interruptOverClick()) {
            if (!isTalkSimplex) {
                if (!mIsInterComing) {
                    enableInterComBtn(false);
                    interCommStart();
                    binding.setIntercom(true);
                    binding.setIsOpenSound(true);
                } else {
                    enableInterComBtn(false);
                    interCommStop();
                    binding.setIntercom(false);
                    setLiveMute(true);
                    binding.setIsOpenSound(false);
                    VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
                }
            }
        }

    }


    /**
     * The ball view can be dragged only in full screen. The second gun view is never draggable
     * while the gun is shown full screen.
     */
    public void hideVideoControlBar() {
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            if (isGunShowFullScreen()) {
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.configLiveGun2.setEnableDrag(isFullScreen);
            }
        }
        if (binding.linVideoController.getVisibility() != View.GONE) {
            // Slides the bar down by 90 dp over 200 ms. GONE is set right after, so the state is
            // final even while the animation plays.
            Animation transAnimation = new TranslateAnimation(0, 0, 0,
                    MainUtil.dip2px(mActivity, 90));
            transAnimation.setDuration(200);
            binding.linVideoController.startAnimation(transAnimation);
            binding.linVideoController.setVisibility(View.GONE);

            binding.setShowMediaController(false);
        }
        /// 横屏时隐藏标题栏
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Animation animation = new TranslateAnimation(0, 0, 0, -MainUtil.dip2px(mActivity, 45));
            animation.setDuration(200);
            if (binding.constraintTitleLan != null) {
                binding.constraintTitleLan.startAnimation(animation);
                binding.constraintTitleLan.setVisibility(View.GONE);
            }
        }
        // The handler may not exist yet, so the null check keeps this callable early.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * If the device id does not resolve, the activity finishes and returns at once. Everything
     * below relies on mDeviceInfo being non-null.
     */
    public void initData() {
        Intent intent = getIntent();
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(intent.getStringExtra("DEVICE_ID"));
        if (mDeviceInfo == null) {
            LogUtils.e(TAG, "mDeviceInfo  为 null");
            finish();
            return;
        }
        binding.setSmallWindowsStatus(true);
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        // The first live view after binding is tracked from the same extra as isBindDevice.
        firstLiveAfterBind = isBindDevice;
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);


        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        // The empty listener makes the loading view clickable, so taps on it are consumed and do
        // not reach the video views underneath.
        mPlayerLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mPlayerLoadingView.setVisibility(View.GONE);
        // tvQuality2 lives inside the loading view. It must be looked up before
        // getVideoQualitySwitch and initView use it.
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.liveMonitorLayout.addView(mPlayerLoadingView);

        privacyHideView = new PrivacyHideView(this);
        binding.liveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);

        mPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        // -1 for width and height is MATCH_PARENT, so the overlay covers the whole monitor area.
        binding.liveMonitorLayout.addView(outOfTrafficView, -1, -1);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转流量充值页面
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge),
                        "0", getString(R.string.traffic_recharge),
                        mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, AliGunBallCameraPlayerNewThreeActivity.this, null);
            }
        });


        mStatusManager = new StatusManager();
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);


        binding.returnBack.setOnClickListener(v -> _lambda$initData$1(v));

        // This is a 16:9 height from the screen width. The float divisor avoids integer truncation
        // until the cast: 1080 px gives 9720 / 16 = 607.5, stored as 607.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 9 / 16f);
        binding.titleInclude.post(() -> _lambda$initData$2());
        setTitleDrawable(true, false);

        mStatusManager = new StatusManager();
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());//是否为自己的设备
        binding.setIsLocal(mDeviceInfo.isLocalMode());
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
        getVideoQualitySwitch(mPreviewDefinition);//更新选中状态

        binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));

        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

        // In local mode, the music stream volume is saved in currentVolume before the stream is
        // set to 0.
        if (mDeviceInfo.isLocalMode()) {
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        //本地搜索刷新
        searchDevice(5, mDeviceInfo.getUId());

        binding.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));

        // The PTZ direction is reset before the rotation state is queried.
        ptzDirect = 0;
        getPtzRotationState();

        setShareAccountUI();

        new PlayDialogHelper(mDeviceInfo, this).PopUpFrame(isBindDevice, queue);
        upCameraSwitch(false);

        // The turned-off dialog appears only when all three hold: the activity was opened from a
        // touch call, the device supports video on/off, and its camera is currently off.
        if (isOnTouchCall && DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            showCameraTurnedOffDialog(1);
        }
    }


    /**
     * Creates the intercom with mono 8 kHz G.711 A-law audio. If the IoT id list is null, it is
     * always created. If the list has zero or one entries, nothing is created, so mInterComV2
     * stays as it was and updateInterComUI is skipped.
     */
    public void initInterComV2() {
        AudioParams audioParams = AudioParams.AUDIOPARAM_MONO_8K_G711A;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
            }
        } else {
            mInterComV2 = new LVLiveIntercom(BasicApplication.getAppContext(), audioParams);
        }
        if (mInterComV2 != null) {
            mInterComV2.setLiveIntercomListener(ilvLiveIntercomListener);
            // The duplex mode is re-read so that the single-talk or double-talk mode matches the
            // current device config.
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            if (isTalkSimplex) {
                LogUtils.e(TAG, "单讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.SingleTalk);
            } else {
                LogUtils.e(TAG, "全双工对讲");
                mInterComV2.setLiveIntercomMode(LVLiveIntercomMode.DoubleTalk);
            }
            updateInterComUI();
        }
    }

    /**
     * The live player is set up before initView, which attaches listeners to its texture views.
     * The channel listener is registered after that.
     */
    public void initPlayers() {
        initLivePlayer();
        initView();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);

        //流量开卡，流量信息查询
        queryFlowPkg();
        //同步设备时间
        syncPhoneTime();
        getPresetPosition();
        setGun2Time();
        requestBannerData();
    }

    public void initView() {

        binding.linOffLine.setOnClickListener(v -> _lambda$initView$10(v));

        binding.imgFenestruleHide.setSelected(true);
        binding.imgFenestruleHide1.setSelected(true);
        binding.setSmallWindowsStatus(isFenestruleStatus);
        binding.setSupportCardBack(true);

        binding.tvTitle.setOnClickListener(v -> _lambda$initView$11(v));

        //截图和录像
        binding.ivCapture.setOnClickListener(v -> _lambda$initView$12(v));

        //截图和录像 横屏
        binding.ivCaptureLand.setOnClickListener(v -> _lambda$initView$13(v));

        //声音
        binding.ivSound.setOnClickListener(v -> _lambda$initView$14(v));

        //声音 横屏
        binding.ivSoundLand.setOnClickListener(v -> _lambda$initView$15(v));

        setVoiceIntercom();

        binding.tvQuality.setOnClickListener(v -> _lambda$initView$16(v));

        tvQuality2.setOnClickListener(v -> _lambda$initView$17(v));
        //设置
        binding.ivDeviceSetting.setOnClickListener(v -> _lambda$initView$18(v));

        binding.ivMessageNotification.setOnClickListener(v -> _lambda$initView$19(v));

        //分享
        binding.tvDeviceShare.setOnClickListener(v -> _lambda$initView$20(v));

        binding.ivFullScreen.setOnClickListener(v -> _lambda$initView$21(v));//全屏

        binding.linFullScreen.setOnClickListener(v -> _lambda$initView$22(v));//全屏

        binding.ivCloseFullScreen.setOnClickListener(v -> _lambda$initView$23(v));//全屏

        //音量调节
        initVolume();
        getDeviceVolume();
        initFakePTZ();

        // One child-click handler is attached for each config view, the ball view and the second
        // gun view.
        binding.configLive.setOnChildClickListener(position -> _lambda$initView$24(position));
        binding.configLiveGun2.setOnChildClickListener(position -> _lambda$initView$25(position));

        binding.aliLiveTextureview.OnDoubleClickListener(this::onBallDoubleClick);
        binding.aliLiveGun1Textureview.OnDoubleClickListener(() -> _lambda$initView$26());

        binding.aliLiveGun2Textureview.OnDoubleClickListener(() -> _lambda$initView$27());

        binding.aliLiveTextureview.OnSingleClickListener(() -> _lambda$initView$28());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> _lambda$initView$29());
        binding.aliLiveGun2Textureview.OnSingleClickListener(() -> _lambda$initView$30());
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.aliLiveGun2Textureview.setScaleChangeListener(moniterScaleChangeListener2);


        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        } else {
            binding.txBitRate.setVisibility(View.GONE);
        }

        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * 9 / 16f);
        showCameraIsGun = false;
        binding.setIsShowFullScreen(0);


        // The layout mode is read from preferences and defaults to list mode.
        boolean isOneAndTwoMode = SharedPrefsManager.getBoolean("isOneAndTwoMode", false);
        binding.setIsOneAndTwoMode(isOneAndTwoMode);
        if (isOneAndTwoMode) {
            switchOneTwoMode();
        } else {
            // List mode is queued with post, so it runs after the title bar has been laid out.
            binding.titleInclude.post(new Runnable() {
                @Override
                public void run() {
                    switchListMode();
                }
            });
        }
        setSwitchMargin();


        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
        // Soft monitor width is set first; the follow-up is posted so it runs after layout.
        binding.aliLiveGun1Textureview.post(() -> _lambda$initView$31());
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
        binding.aliLiveGun2Textureview.post(() -> _lambda$initView$32());
        binding.offLineHelpTv.setOnClickListener(v -> _lambda$initView$33(v));
        initPtz();
        initScrollView();
    }


    /**
     * For a full-duplex device, while the stored flag is unset or true, the whistling-noise dialog
     * is shown instead of starting the intercom. Otherwise the record-audio permission must be
     * granted before the toggle runs. Single-talk devices reach handleInterComClick, which ignores
     * them.
     */
    public void interComClick() {
        boolean isShow = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
        if (!DeviceConfig.isTalkSimplex(mDeviceInfo) && isShow) {
            showWhistlingNoiseDialog();
        } else {
            String message = getString(R.string.audio_permission_hint);
            String title = getString(R.string.audio_permission_title);
            String negative = getString(R.string.audio_permission_content);
            if (hasRecordAudioPermission(message, title, negative)) {
                handleInterComClick();

            }
        }
    }

    /**
     * The first entry of the IoT id list is in range here: initInterComV2 only creates the
     * intercom for a non-null list when it has more than one entry. A null list falls back to the
     * UID. Call status 1 is logged on start and 5 on stop.
     */
    public void interCommStart() {
        if (mInterComV2 != null) {
            if (mDeviceInfo.getAliIpcIotid() != null) {
                mInterComV2.start((String) mDeviceInfo.getAliIpcIotid().get(0));
            } else {
                mInterComV2.start(mDeviceInfo.getUId());
            }
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 1);
        }
    }

    public void interCommStop() {
        if (mInterComV2 != null) {
            mInterComV2.stop();
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 5);
        }
    }

}
