package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomAnimView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * Deprecated player screen. It is its own touch handler for the PTZ arrows and its own view for
 * the flow-card, Ali-card, banner and video-call callbacks.
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    /**
     * Microphone level from sbRadio. It is sent together with aoVolume, so each slider resends the
     * other's last value, which is 0 until that slider is first released.
     */
    private int aiVolume;

    private int aoVolume;

    private ActivityCameraPlayerNewBinding binding;

    public Handler mP2PHandler;

    public StatusManager mStatusManager;

    public PlayLoadingView mPlayerLoadingView;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    public boolean fourSelected;

    private TextView tvQuality2;

    public String mDevUID;

    private View view;

    private PrivacyHideView privacyHideView;

    private ZoomAnimView zoomLoadingView;


    public PresetFunction mPresetFunction;

    public UERefresher mUERefresher;

    private IBannerPresenterImpl iBannerPresenter;
    private SteerWheelPop steerWheelPop;

    private QueryUserBannerResponse.Data bannerData;


    public boolean mSpeaking;

    /**
     * This is unboxed in initIntercomUI, so it has to be set before that method runs.
     */
    private Boolean isTalkSimplex;


    public boolean isLingNew;

    public int progress;

    public ZoomRuleView.OnValueChangedListener valueChangedListener;

    private void initEvent() {
        binding.linCapture.setOnClickListener(view -> _lambda$initEvent$16(view));
        binding.ivCapture1.setOnClickListener(view -> _lambda$initEvent$17(view));

        binding.tvCloseOverexposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialog callbacks hide the overexposure bar. Only the first also stores the
                // current time in millis under "new_over_exposure".
                DialogHelper.commonDialog(CameraPlayerNewActivity.this,
                                ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                                false, () -> {
                                    binding.linOverexposure.setVisibility(View.GONE);
                                    // 记住这次的关闭
                                    SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
                                }, () -> {
                                    binding.linOverexposure.setVisibility(View.GONE);
                                })
                        .show();
            }
        });

        binding.softMonitor.setOnTouchListener((view, event) -> _lambda$initEvent$18(view, event));

        binding.softMonitor.OnSingleClickListener(() -> _lambda$initEvent$19());
        binding.linVideoController.setOnClickListener(v -> _lambda$initEvent$20(v));
        binding.ivCloseFullScreen.setOnClickListener(v -> _lambda$initEvent$21(v));
        /**
         * 音频输出控制
         */
        binding.linSound.setOnClickListener(v -> _lambda$initEvent$22(v));
        binding.ivSound1.setOnClickListener(v -> _lambda$initEvent$23(v));
        setVoiceIntercom();
        //音频调节
        binding.linVolume.setOnClickListener(v -> _lambda$initEvent$24(v));
        binding.imgCloseVolume.setOnClickListener(v -> _lambda$initEvent$25(v));
        // Only onStopTrackingTouch sends the level, so dragging the slider talks to the device
        // once, on release.
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                aiVolume = seekBar.getProgress();
                mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                // The label shows the raw progress as a percentage; a progress of 40 reads "40%".
                binding.tvRadioValue.setText(seekBar.getProgress() + "%");
            }
        });
        // Same rule as sbRadio: the seek and start callbacks only log, and only release updates
        // aoVolume and sends both levels.
        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e("CameraPlayerNewActivity", "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e("CameraPlayerNewActivity", "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e("CameraPlayerNewActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e("CameraPlayerNewActivity", "aiVolume:" + aiVolume);
                aoVolume = seekBar.getProgress();
                mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
            }
        });
        //视频质量
        binding.tvQuality.setOnClickListener(v -> _lambda$initEvent$26(v));
        // tvQuality2 is looked up from mPlayerLoadingView in initView, so initView has to run
        // before initEvent.
        tvQuality2.setOnClickListener(v -> _lambda$initEvent$27(v));
        binding.ivLandPtz.setOnClickListener(v -> _lambda$initEvent$28(v));
        binding.ivDeviceSetting.setOnClickListener(v -> _lambda$initEvent$30(v));
        binding.ivMessageNotification.setOnClickListener(v -> _lambda$initEvent$31(v));
        binding.tvDeviceShare.setOnClickListener(v -> _lambda$initEvent$32(v));
        binding.ivFullScreen.setOnClickListener(v -> _lambda$initEvent$33(v));
        binding.linFullScreen.setOnClickListener(v -> _lambda$initEvent$34(v));

        binding.ivReply.setOnClickListener(v -> _lambda$initEvent$35(v));
        binding.linVoiceReply.setOnClickListener(v -> _lambda$initEvent$36(v));
        binding.linWorkingMode.setOnClickListener(v -> _lambda$initEvent$37(v));
        //消息列表
        binding.linMessage.setOnClickListener(v -> _lambda$initEvent$38(v));
        binding.linCloudPlayback.setOnClickListener(v -> _lambda$initEvent$39(v));
        binding.linCardPlayback.setOnClickListener(v -> _lambda$initEvent$40(v));
        // This has to exist before the preset click handler on the next line can use it.
        mPresetFunction = new PresetFunction(this, mDeviceInfo);
        binding.linPreset.setOnClickListener(v -> _lambda$initEvent$42(v));
        //定位地图
        binding.linLocationMap.setOnClickListener(v -> _lambda$initEvent$43(v));
        binding.linCruiseSet.setOnClickListener(v -> _lambda$initEvent$44(v));
        binding.linPrivacyHide.setOnClickListener(v -> _lambda$initEvent$45(v));

        binding.tvOutLoad.setText(R.string.out_of_data_click_to_recharge_data);
        /**
         * 充值流量包
         */
        binding.tvRechargeTraffic.setOnClickListener(v -> _lambda$initEvent$46(v));

        binding.linJidianqi1.setOnClickListener(v -> _lambda$initEvent$47(v));

        binding.linJidianqi2.setOnClickListener(v -> _lambda$initEvent$48(v));

        binding.txZoomSet.setOnClickListener(view -> _lambda$initEvent$49(view));

        binding.linVideoCall.setOnClickListener(view -> _lambda$initEvent$50(view));

        binding.offlineHelpTv.setOnClickListener(v -> _lambda$initEvent$51(v));
        // 手动结束休眠
        binding.wakeDeviceBtn.setOnClickListener(v -> _lambda$initEvent$54(v));

        binding.linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until the banner data and its cloud entry have arrived.
                if ( bannerData != null && bannerData.getCloudUserBanner() != null){
                    // Banner id 1 marks the cloud banner; the AI banner below reports id 2.
                    EventTracer.typeUmeng().eventId("live_cloud_new_banner_click").addAttribute("live_banner_id",1).addAttribute("button_status",bannerData.getCloudUserBanner().getButton()).trace();
                    toBuyCloudActivity();
                }
            }
        });

        binding.linAiBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( bannerData != null && bannerData.getAlgUserBanner() != null ){
                    BannerHelp.clickBannerEvent(CameraPlayerNewActivity.this,bannerData.getAlgUserBanner().getTitle(),bannerData.getAlgUserBanner().getUrl(),"live_banner","live_banner_id",2,mDevUID);
                }
            }
        });
        binding.linPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.toCloudVideoListActivityWithCow(CameraPlayerNewActivity.this, mDeviceInfo);
            }
        });
        initCloudObserve();
    }

    private void initFourPicture() {
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void showPtz(boolean showPtz, boolean isOnlyLeftRight) {
                binding.setPtzShow(showPtz);
                binding.ivLandPtz.setSelected(showPtz);
                binding.steeringWheelViewLand.setIsTopAndBottom(!isOnlyLeftRight);
            }

            @Override
            public void changeSingleFullScreen(boolean isFull) {
                // Single full screen inside the grid clears fourSelected. PTZ input then goes back
                // to this device instead of the grid.
                fourSelected = !isFull;
                binding.ivFourPictures.setSelected(!isFull);
            }

            @Override
            public void onDeviceSelected(MYDeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    binding.tvTitle1.setText(deviceInfo.getDeviceName());
                }

                // The 4G signal is hidden whenever a grid device is picked. get4GInfo restores it
                // in onExitFourPicture.
                binding.setIs4gSignal(false);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum goalQuality) {
                updateQualityUi(goalQuality.getCode());
            }

            @Override
            public void closeRecord() {
                if (binding.getRecording()) {
                    // 停止录制
                    stopRecording(true);
                }
            }

            @Override
            public void stopIntercom() {
                mSpeaking = false;
                updateSpeakingUI(false);
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo deviceInfo, boolean isOpen) {
                LogUtils.d("CameraPlayerNewActivity", "onDeviceOPenSound, enable:" + isOpen + "device:" + deviceInfo.getDeviceName());
                binding.setIsOpenSound(isOpen);
            }

            @Override
            public void onShowMediaController(boolean show) {
                // A true value always shows the controller. A false value toggles it, hiding only
                // when it is already showing.
                if (show) {
                    showMediaController(); } else {
                    if (!binding.getShowMediaController()) {
                        showMediaController(); } else {
                        hideMediaController(); }
                }
            }

            @Override
            public void setSupportPtzState(boolean supportPtz) {
                CameraPlayerNewActivity.this.setSupportPtzState(supportPtz);
            }

            @Override
            public void onExitFourPicture() {
                // Leaving the grid puts the quality label and title back to this activity's own
                // device.
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }
        });
    }


    /**
     * 初始化对讲UI
     */
    private void initIntercomUI() {
        // The camera-off state is read only on devices that support turning video on and off.
        // Otherwise the normal icons are used.
        boolean isSupportVideoOnOff = DeviceConfig.supportVideoOnOff(mDeviceInfo);
        boolean isCloseCamera = false;
        if (isSupportVideoOnOff) {
            isCloseCamera = DeviceConfig.isCameraTurnedOff(mDeviceInfo);
        }
        // While intercom is active, the label tells the user how to end it. Simplex means hold to
        // talk, the other mode means a call. The greyed "false" icons appear only in the idle
        // state.
        if (binding.getIntercom()) {
            LogUtils.i("CameraPlayerNewActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex){
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
            }else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
            }
        } else {
            if (isTalkSimplex){
                if (isCloseCamera) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                }else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
            }else {
                if (isCloseCamera) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                }else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }
                binding.tvVoiceIntercom.setText(R.string.start_phone);
            }
        }
    }

    private void initPtz() {
        // The popup is built before the click listener that shows it, and the wheel steps zoom
        // through updateAddOrSubtract.
        steerWheelPop = mPtzHelper.createSmallWheelView(this,new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum ptzDirection) {
                updateAddOrSubtract(ptzDirection);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract();
            }
        });
        binding.linSteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                steerWheelPop.showPop(binding.linSteer);
            }
        });
        measureClBottom();
    }

    private void initSoftMonitor() {
        // Posted so the portrait size is computed after linLiveContent has been laid out and has
        // real dimensions.
        binding.linLiveContent.post(new Runnable() {
            @Override
            public void run() {
                initMonitorPortraitSize();
            }
        });
        binding.softMonitor.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));
    }

    private void initView() {
        // Without a device, nothing below is created. mStatusManager, mPlayerLoadingView,
        // tvQuality2 and the presenters stay null.
        if (mDeviceInfo==null){
            return;
        }
        if (DeviceConfig.isLingNew(mDeviceInfo)){
            binding.setIsShowBottomVoiceReply(true);
        }
        AppUtil.keepScreenOn(this);
        binding.returnBack.setOnClickListener(v -> _lambda$initView$12(v));
        mStatusManager = new StatusManager();
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        iBannerPresenter = new IBannerPresenterImpl(this);
        // tvQuality2 lives inside this loading view, so it can only be looked up after this line.
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.linLiveContent.addView(mPlayerLoadingView);
        // The loading, privacy and zoom overlays are added to the live area but start hidden.
        setPlayerLoadingShow(false);
        privacyHideView = new PrivacyHideView(this);
        binding.linLiveContent.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);
        zoomLoadingView = new ZoomAnimView(this);
        binding.linLiveContent.addView(zoomLoadingView);
        zoomLoadingView.setVisibility(View.GONE);
        // valueChangedListener is read at this point, so it has to be assigned before initView
        // runs.
        binding.zoomRuleView.setOnValueChangedListener(valueChangedListener);
        binding.zoomRuleView.setVisibility(View.GONE);

        binding.setIsPrivacyEnable(false);
        mPlayerLoadingView.setOnClickListener(v -> _lambda$initView$13(v));
        setTitleDrawable(true);
        binding.playBtnLayout.setOnClickListener(v -> _lambda$initView$14(v));
        mUERefresher = UERefresher.builder().setLoadingCircle(mPlayerLoadingView).setPlayerBg(binding.ivPlayerThumb).setOffLineView(binding.linOffLine).build();
        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, null, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum ptzDirection) {
                // While the grid is showing, wheel input goes to the selected grid cell instead of
                // this device.
                if (fourSelected) {
                    // 显示四画面
                    binding.fourPictureView.onTouchWheel(mPtzHelper, ptzDirection);
                    return;
                }
                updateAddOrSubtract(ptzDirection);
            }

            @Override
            public void onTouchUpWheel() {
                // While the offline view shows, release only toasts. No stop is sent to the grid
                // or this device.
                if (binding.linOffLine.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
                    return;
                }
                if (fourSelected) {
                    // 显示四画面
                    binding.fourPictureView.stopPtz(mPtzHelper);
                    return;
                }
                stopAddOrSubtract();
            }
        });
        // The four arrow images share this activity's onTouch handler.
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        // The open-cloud-storage button gets its handler only on radical devices.
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)){
            binding.ivRadicalOpenCloudStorage.setOnClickListener(v -> _lambda$initView$15(v));
        }
        // These three requests report back through the referenced methods on this activity.
        SettingHelp.getCameraOnlineStatus(this,this::getCameraOnlineStatusResponse);
        SettingHelp.getVideoCallStateToStopIntercom(this,this::getVideoCallStateToStopIntercom);
        SettingHelp.deviceSolutionSwitching(this,this::deviceSolutionSwitchingResp);
    }
}
