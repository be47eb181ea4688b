package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * This is the player screen with three monitor views, an optical zoom slider in both orientations,
 * PTZ controls, a wheel and a four-picture view.
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private boolean mSpeaking;
    private DelayHandler mDelayHandler;

    public boolean is5xZomm;//云台支持的是否是5倍倍数

    public MoniterScaleChangeListener moniterScaleChangeListener3;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public String capacity;

    private TextView tvQuality2;

    private SettingHelp mSettingHelp;
    public PresetFunction mPresetFunction;

    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private Boolean isTalkSimplex;
    private OutOfTrafficView outOfTrafficView;
    private String mDevUID;
    private Handler mP2PHandler;

    public int times;
    public int progress;

    /**
     * This reads the device config into the data binding and UI, then starts the device search and
     * sets up the notify view for the current display mode.
     */
    private void initData() {
        if (mDeviceInfo != null) {

            // Relay status 1 switches the device to non-forced relay mode before playback starts.
            if (mDeviceInfo.getDevtutkrelaystatus() ==1) {

                Log.e("GunBallNewThreeActivity","mqtt设置设备TUTK采用非强转模式");
                mSettingHelp.setDevNoRelays();
            }

            // The four-picture entry in this layout is shown only when the new four-picture config
            // is off.
            binding.setConfigShowFourPics(!configShowNewFourPic());

            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());

            binding.setLowPowerDevice(DeviceConfig.isLowPowerDevice(mDeviceInfo));
            binding.setSupportZoom(DeviceConfig.supportZoomGunBall(mDeviceInfo));

            is5xZomm = DeviceConfig.is5xZomm(mDeviceInfo);

            binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));
            // Message notices are offered only for devices that have push enabled and are not self
            // devices.
            binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

            binding.setShowLinOffLine(false);

            binding.setShowTitlePopWindow(false);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            mPresetFunction = new PresetFunction(this, mDeviceInfo);

            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            double chargingStatus = 0;
            // The charging status is read only when the property is a Double. Any other type
            // leaves it at 0, which also keeps the cast from throwing.
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }

            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            LogUtils.i("GunBallNewThreeActivity", "capacity = " + capacity);
            // An empty capacity hides both the portrait and landscape battery layouts instead of
            // drawing a level.
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                setPowerUI(chargingStatus,TextUtils.isEmpty(capacity)?100:Integer.parseInt(capacity));
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }

            binding.setPtzShow2(false);


            // For 5X devices, every zoom label and both sliders switch to a 5X scale. Otherwise
            // the layout keeps its default scale.
            if (is5xZomm){
                binding.setIs5xZomm(true);

                binding.zoomMultipleTv.setText("5X");
                binding.zoomIconTvLand.setText("5X");
                binding.zoomSeekBar.set5xZoom();
                binding.zoomSeekBarLand.set5xZoom();
                binding.zoomEndTv.setText("5X");
                binding.zoomEndTvLand.setText("5X");

            }else {
                binding.setIs5xZomm(false);
            }

            binding.setPtzShow2(false);


            mSettingHelp.getPresetData(resp -> _lambda$initData$0(resp));

            times = 0;
            queryFlowPkg();
            // The rotation direction is reset before the rotation state is queried again.
            ptzDirect = 0;
            getPtzRotationState();
            initSharePermission();
            initIntercomUI();
        }
        searchDevice(5, mDevUID);

        if (DeviceConfig.getSupportMultiMotorType(mDeviceInfo) == 1) {
            binding.flWipers.setVisibility(View.VISIBLE);
            binding.wipers2.setVisibility(View.VISIBLE);
        }

        upCameraSwitch(false);
        if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);

            RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            // The same LayoutParams object is reused across mode switches. The opposite rule must
            // be removed first, or ABOVE and ALIGN_PARENT_BOTTOM would both stay in effect.
            layoutParamss.removeRule(RelativeLayout.ABOVE);
            layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamss.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);

            // Rule and margin changes take effect only once the params are set back on the view.
            binding.smallNotifyView.setLayoutParams(layoutParamss);

        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);

            RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            layoutParamss.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamss.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            // This clears the 72dp bottom margin left over from one-and-two mode.
            layoutParamss.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(layoutParamss);
        }
    }

    /**
     * This wires touch, click and zoom listeners for the three monitor views and the controls.
     * Both zoom sliders drive the same zoom state.
     */
    private void initEvent() {
        binding.softMonitor.setOnTouchListener((view, motionEvent) -> _lambda$initEvent$19(view, motionEvent));
        binding.softMonitor2.setOnTouchListener((view, motionEvent) -> _lambda$initEvent$20(view, motionEvent));
        binding.softMonitor3.setOnTouchListener((view, motionEvent) -> _lambda$initEvent$21(view, motionEvent));

        binding.cameraScrollLayout.setOnTouchListener((view, motionEvent) -> _lambda$initEvent$22(view, motionEvent));

        binding.softMonitor.OnSingleClickListener(() -> _lambda$initEvent$23());
        binding.softMonitor2.OnSingleClickListener(() -> _lambda$initEvent$24());
        binding.softMonitor3.OnSingleClickListener(() -> _lambda$initEvent$25());

        binding.softMonitor.OnDoubleClickListener(() -> _lambda$initEvent$26());
        binding.softMonitor2.OnDoubleClickListener(() -> _lambda$initEvent$27());
        binding.softMonitor3.OnDoubleClickListener(() -> _lambda$initEvent$28());

        binding.linVideoController.setOnClickListener(view -> _lambda$initEvent$29(view));

        binding.ivCloseFullScreen.setOnClickListener(view -> _lambda$initEvent$30(view));
        binding.zoomGuideLayout.setOnClickListener(view -> _lambda$initEvent$31(view));

        setVoiceIntercom();
        tvQuality2.setOnClickListener(v -> _lambda$initEvent$32(v));

        binding.ivDeviceSetting.setOnClickListener(v -> _lambda$initEvent$33(v));

        binding.ivMessageNotification.setOnClickListener(v -> _lambda$initEvent$34(v));

        binding.tvDeviceShare.setOnClickListener(v -> _lambda$initEvent$35(v));

        binding.offLineHelpTv.setOnClickListener(v -> _lambda$initEvent$36(v));

        initSpeakVolume();
        initFakePTZ();

        binding.linLiveContent2Configurable.setOnChildClickListener(index -> _lambda$initEvent$38(index));

        outOfTrafficView.setOnClickListener(v -> _lambda$initEvent$39(v));

        binding.zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            int zoom ;
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.i("GunBallNewThreeActivity", "onSeeking,progress = " + seekParams.progress);
                if (is5xZomm) {
                    if (seekParams.progress == 100) {
                        zoom = 5;
                    } else {
                        // Maps progress 0..99 onto 1X..5X in steps of 20, for example progress 45
                        // gives 45 / 20 + 1 = 3X. Progress 100 is handled separately because 100 /
                        // 20 + 1 would give 6X.
                        zoom = seekParams.progress / 20 + 1;

                    }
                } else {
                    if (seekParams.progress == 100) {
                        zoom = 10;
                    } else {
                        // Maps progress 0..99 onto 1X..10X in steps of 10, for example progress 37
                        // gives 4X. Progress 100 is capped at 10X because the formula alone would
                        // give 11X.
                        zoom = seekParams.progress / 10 + 1;
                    }
                }

                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                // Both sliders are set from either listener, so the portrait and landscape bars
                // stay in step across rotation.
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);

                if (mP2PHandler != null) {
                    // Dropping the pending 4628 message before re-posting it keeps only one
                    // queued. It fires 3 seconds after the last slider movement rather than once
                    // per movement.
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3 * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "zoom = " + zoom);
                // The zoom is sent to the device only when the finger lifts. It uses the last
                // value computed in onSeeking, so dragging does not flood the device with
                // commands.
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });

        //横屏的放大镜
        binding.zoomSeekBarLand.setOnSeekChangeListener(new OnSeekChangeListener() {
            int zoom ;
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (is5xZomm) {
                    if (seekParams.progress == 100) {
                        zoom = 5;
                    } else {
                        // This uses the same 5X mapping as the portrait slider, so both
                        // orientations show the same factor for the same progress.
                        zoom = seekParams.progress / 20 + 1;

                    }
                } else {
                    if (seekParams.progress == 100) {
                        zoom = 10;
                    } else {
                        // This uses the same 10X mapping as the portrait slider.
                        zoom = seekParams.progress / 10 + 1;
                    }
                }

                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);

                if (mP2PHandler != null) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3 * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "zoom = " + zoom);
                // This is the landscape counterpart of the portrait send. It also fires only on
                // release.
                PlayHelp.getInstance().setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });



        binding.zoomMultipleLayout.setOnClickListener(v -> _lambda$initEvent$40(v));

        binding.zoomIconLayoutLand.setOnClickListener(v -> _lambda$initEvent$41(v));

        binding.wakeDeviceBtn.setOnClickListener(view -> _lambda$initEvent$42(view));

        // Pinch zoom on the three monitor views is capped at 5X unless 10X is supported. This cap
        // is set separately from the is5xZomm slider scale.
        int maxZoom = 5;
        if (ControlFunctionsHelp.isSupportZoom10x()) {
            maxZoom = 10;
        }
        binding.softMonitor.setMaxRate(maxZoom);
        binding.softMonitor2.setMaxRate(maxZoom);
        binding.softMonitor3.setMaxRate(maxZoom);

        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);

    }

    /**
     * The four direction images use this activity's touch handler. The wheels go through
     * mPtzHelper.
     */
    private void initFakePTZ() {
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);

        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, binding.steeringWheelView2, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchUpWheel() {
                // Wheel input goes to the four-picture view while it is selected, and to the
                // single view otherwise. Releasing the wheel stops motion on whichever target is
                // selected at that moment.
                if (binding.getFourSelected()) {
                    binding.fourPictureView.stopPtz(mPtzHelper);
                } else {
                    stopAddOrSubtract();
                }
            }

            @Override
            public void onTouchWheel(MYPtzControlEnum offset) {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.onTouchWheel(mPtzHelper, offset);
                } else {
                    updateAddOrSubtract(offset);
                }
            }
        });

        binding.ivPtz.setOnClickListener(view -> _lambda$initFakePTZ$52(view));
    }

    /**
     * This routes four-picture view events back into this activity's UI state.
     */
    private void initFourPicture() {
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void setSupportPtzState(boolean is) {
                GunBallCameraPlayerNewThreeActivity.this.setSupportPtzState(is);
            }

            @Override
            public void stopIntercom() {
                // Clearing the flag and the UI together keeps the intercom state consistent with
                // what is shown.
                mSpeaking = false;
                updateSpeakingUI(false);
            }

            @Override
            public void changeSingleFullScreen(boolean change) {
                // Entering single full screen clears the four-picture selection, so PTZ and other
                // input return to the single view.
                binding.setFourSelected(!change);
            }

            @Override
            public void onShowMediaController(boolean show) {
                if (show) {
                    showMediaController();
                } else {
                    // Passing false toggles the controller rather than hiding it. Passing true
                    // always shows it.
                    if (!binding.getShowMediaController()) {
                        showMediaController();
                    } else {
                        hideMediaController();
                    }
                }

            }

            @Override
            public void onDeviceSelected(MYDeviceInfo myDeviceInfo) {
                binding.tvTitle1.setText(myDeviceInfo.getDeviceName());
                // While a four-picture device is selected, the 4G signal indicator is hidden.
                binding.setIs4gSignal(false);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum definitionEnum) {
                updateQualityUi(definitionEnum.getCode());
            }

            @Override
            public void showPtz(boolean showPtz, boolean isLeftOrRight) {
                binding.setPtzShow(showPtz);
                binding.ivPtz.setSelected(showPtz);
                binding.steeringWheelViewLand.setIsTopAndBottom(!isLeftOrRight);
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo myDeviceInfo, boolean s) {
                binding.setIsOpenSound(s);
            }

            @Override
            public void onExitFourPicture() {
                // On leaving four-picture mode, the quality, title and 4G info are restored from
                // the main device.
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }

            @Override
            public void closeRecord() {
                // Recording is stopped only if it is running, so a stop is never issued without a
                // start.
                if (binding.getRecording()) {
                    binding.setRecording(false);
                    stopRecording(true);
                }
            }
        });
    }

    private void initHandler() {
        mDelayHandler = new DelayHandler(this);
    }
}
