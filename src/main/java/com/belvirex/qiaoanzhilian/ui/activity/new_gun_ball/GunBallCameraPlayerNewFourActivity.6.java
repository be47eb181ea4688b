package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private DelayHandler mDelayHandler;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private PlayLoadingView mPlayerLoadingView;
    private StatusManager mStatusManager;
    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private OutOfTrafficView outOfTrafficView;
    private TextView tvQuality2;
    private UERefresher mUERefresher;
    public PresetFunction mPresetFunction;
    private int mSystemUiVisibilityPortrait;
    private boolean isChangeWindow;

    public int multipleMotorsType;
    private int aoVolume;
    private int aiVolume;
    private int usableScreenHeight;
    private int playerHeight;
    private boolean zoomClick;
    private PopWinQueue queue;
    private boolean needGuideNext;
    private boolean isShowGuide;
    public int progress;
    public Runnable wakeRunnable;
    private boolean clickCancelFullScreen;
    private Handler mP2PHandler;

    private void initSpeakVolume() {
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            // Each slider stores only its own level but always sends both levels, so the other
            // channel keeps its last stored value.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewFourActivity", "aoVolume:" + aoVolume);
                // When the device is not live nothing is sent, and aiVolume keeps its previous
                // level.
                if (mStatusManager.getLivingStatus()) {
                    aiVolume = seekBar.getProgress();
                    mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                    binding.tvRadioValue.setText(seekBar.getProgress() + "%");
                } else {
                    ToastUtil.showToast("设备不在线！");
                }
            }
        });

        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewFourActivity", "aiVolume:" + aiVolume);
                // When the device is not live nothing is sent, and aoVolume keeps its previous
                // level.
                if (mStatusManager.getLivingStatus()) {
                    aoVolume = seekBar.getProgress();
                    mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                    binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
                } else {
                    ToastUtil.showToast("设备不在线！");
                }
            }
        });
    }

    private void initView() {
        // Everything below depends on mDeviceInfo. With null nothing runs, and fields such as
        // mStatusManager and mUERefresher stay null.
        if (null == mDeviceInfo) {
            return;
        }

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());

        AppUtil.keepScreenOn(this);
        // Captured here, before any full-screen change, so the portrait system UI flags can be
        // restored later.
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();

        binding.returnBack.setOnClickListener(v -> _lambda$initView$2(v));

        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.cameraLayout.addView(mPlayerLoadingView);
        // The loading view is attached at once but stays hidden until playback actually starts
        // loading.
        setPlayerLoadingShow(false);

        binding.zoomSeekBar.setIndicatorStayAlways(true);
        binding.zoomSeekBarLand.setIndicatorStayAlways(true);

        mPlayerLoadingView.setOnClickListener(v -> _lambda$initView$3(v));

        setTitleDrawable(true, false);

        mStatusManager = new StatusManager();

        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2, binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();

        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        // Added to the layout up front and only hidden, so showing it later needs just a
        // visibility change.
        outOfTrafficView.setVisibility(View.GONE);

        initPlayView();

        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initFourPicture();

        initPtz();

        initCloudObserve();

        //获取设备当前是否是在线状态
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);

        //获取消息推送是被开启视频通话还是取消了监控
        SettingHelp.getVideoCallStateToStopIntercom(this, this::getVideoCallStateToStopIntercom);

        SettingHelp.deviceSolutionSwitching(this, this::deviceSolutionSwitchingResp);

        RelativeLayout.LayoutParams smallNotifyViewParams = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
        // The bottom-of-parent rule must be removed first. Otherwise it would still apply
        // alongside the ABOVE rule and pin the view to the bottom.
        smallNotifyViewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallNotifyViewParams.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
        smallNotifyViewParams.bottomMargin = 0;
        binding.smallNotifyView.setLayoutParams(smallNotifyViewParams);
    }

    private void isShowGuide() {
        // Runs as a queued popup named "PlayGuide", so it is shown in turn with the other popups
        // in the queue.
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {

            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                if (binding.getIsOneAndTwoMode()) {
                    // Each mode has its own preference key, defaulting to true. The guide
                    // therefore appears once per mode.
                    if (SharedPrefsManager.getBoolean("showFourGuide_OneTwo", true)) {
                        isShowGuide = true;
                        showMediaControllerAlways();
                        // The flag is cleared before the guide is shown, so it will not repeat
                        // even if the guide is left unfinished.
                        SharedPrefsManager.putBoolean("showFourGuide_OneTwo", false);

                        showOneTwoClarityGuide(chain);
                    } else {
                        showMediaController();
                        // No guide is due, so the zoom step runs without chaining into the share
                        // guide.
                        needGuideNext = false;
                        getZoomThree(chain);
                    }
                } else {
                    if (SharedPrefsManager.getBoolean("showFourGuide_Three", true)) {
                        isShowGuide = true;
                        SharedPrefsManager.putBoolean("showFourGuide_Three", false);

                        // On a small screen the move hint is shown first, and the bottom-function
                        // guide follows only after it is dismissed.
                        if (isSmallScreen()) {
                            binding.videoMoveGuideLayout.setVisibility(View.VISIBLE);
                            binding.tvGuideKnow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    binding.videoMoveGuideLayout.setVisibility(View.GONE);
                                    showBottomFunctionGuide(chain);
                                }
                            });
                        } else {
                            showBottomFunctionGuide(chain);
                        }
                    } else {
                        showMediaController();
                        needGuideNext = false;
                        getZoomThree(chain);
                    }
                }
            }
        }) {
            @Override
            public String getName() {
                return "PlayGuide";
            }
        });
        queue.startPopup();
    }

    private boolean isSmallScreen() {
        // Counts as a small screen when the usable height is under three player heights. For
        // example, a 600 px player with 1700 px usable is small, because 1700 < 1800.
        return usableScreenHeight < playerHeight * 3;
    }

    private boolean isSupportPtzRotation() {
        if (mDeviceInfo == null) {
            return false;
        }
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    private void jump2SDCardActivity() {
        // Shared devices are refused here, so only the owning account opens SD card settings.
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check));
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    /**
     * Forces portrait only when full screen was left by a click. The flag is cleared so this
     * happens once per click.
     */
    private void _lambda$cancelFullScreen$46() {
        if (clickCancelFullScreen) {
            LogUtils.i("GunBallNewFourActivity", "重新设置竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void _lambda$finish$68() {
        binding.setRecording(false);
        finish();
    }

    private void _lambda$getFlip$69(FlipMirrorEnum fme) {
        FlipMirrorEnum open = FlipMirrorEnum.OPEN;
        mDeviceInfo.setFlipMirror(fme.getCode());
    }

    private void _lambda$getZoomThree$8(PopChain chain, View v) {
        binding.setZoomGuideVisible(false);
        setLiveStatus(true);
        showMediaController();
        // The share guide follows only in one-and-two mode when the guide sequence is still
        // running. Otherwise the popup chain moves on.
        if (binding.getIsOneAndTwoMode() && needGuideNext) {
            showShareGuide(chain);
        } else {
            chain.showNext();
        }
    }

    private void _lambda$initData$0(GetPresetResp resp) {
        if (mPresetFunction != null) {
            mPresetFunction.getPresetDataResponse(resp);
        }
    }

    /**
     * Consumes every touch, so events on this view reach only the monitor and nothing beneath it.
     */
    private boolean _lambda$initEvent$17(View v, MotionEvent event) {
        binding.softMonitor.onTouch(v, event);
        return true;
    }

    private boolean _lambda$initEvent$18(View v, MotionEvent event) {
        binding.softMonitor2.onTouch(v, event);
        return true;
    }

    private boolean _lambda$initEvent$19(View v, MotionEvent event) {
        binding.softMonitor3.onTouch(v, event);
        return true;
    }

    /**
     * Consumes touches only in full screen. In portrait they pass on to other handlers.
     */
    private boolean _lambda$initEvent$20(View view, MotionEvent event) {
        if (binding.getFullScreen()) {
            return true;
        }
        return false;
    }

    private void _lambda$initEvent$21() {
        softMonitorClick(true, 1);
    }

    private void _lambda$initEvent$22() {
        softMonitorClick(false, 2);
    }

    private void _lambda$initEvent$23() {
        softMonitorClick(false, 3);
    }

    private void _lambda$initEvent$24() {
        cameraDoubleClick(0);
    }

    private void _lambda$initEvent$25() {
        cameraDoubleClick(1);
    }

    private void _lambda$initEvent$26() {
        cameraDoubleClick(2);
    }

    private void _lambda$initEvent$28(View v) {
        cancelFullScreenPre();
    }

    private void _lambda$initEvent$30(View v) {
        selectQuality();
    }

    private void _lambda$initEvent$31(View v) {
        startSettingActivity();
    }

    private void _lambda$initEvent$32(View v) {
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void _lambda$initEvent$33(View v) {
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        // Request code 22 identifies the share screen's result in onActivityResult.
        startActivityForResult(intent, 22);
    }

    private void _lambda$initEvent$34(View v) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void _lambda$initEvent$35() {
        // The names are refreshed only in full screen, from the current window-to-channel mapping.
        if (binding.getFullScreen()) {
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));
        }
    }

    private void _lambda$initEvent$36(int i) {

        LogUtils.i("GunBallNewFourActivity", "fastswitch，setOnChildClickListener i= " + i);

        // Taps are ignored while live view is disabled or four-picture mode is selected.
        if (!binding.getLiveEnable() || binding.getFourSelected()) {
            return;
        }

        // While a window is shown full screen, any tap is handled as a click on window 1.
        if (binding.getIsShowFullScreen() != 0) {
            softMonitorClick(false, 1);
            return;
        }

        // If the play button is showing, the tap starts playback instead of switching windows.
        if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {
            binding.playBtnLayoutGun.performClick();
            return;
        }

        LogUtils.i("GunBallNewFourActivity", "i= " + i);
        if (i == 1) {
            switchWindows();
        } else {
            // Clicks within 1000 ms of the previous one are dropped, so a double tap cannot swap
            // windows twice.
            if (!CommonUiHelper.interruptOverClick(true, 1000L)) {
                return;
            }
            isChangeWindow = true;
            changeWindowType(i);
            // Monitors are rebound after changeWindowType, so each view plays the channel now
            // assigned to its window.
            Map<MYVideoMonitor, Integer> map = new HashMap<>();
            map.put(binding.softMonitor, windowChannel[0]);
            map.put(binding.softMonitor2, windowChannel[1]);
            map.put(binding.softMonitor3, windowChannel[2]);
            mPlayHelp.attachMonitor(map);
            if (mP2PHandler != null) {
                // Delayed 200 ms so the names are set after the window change has been applied.
                mP2PHandler.postDelayed(this::_lambda$initEvent$35, 200);
            }
            if (multipleMotorsType == 0) {
                // The ball is treated as full screen only when the first window shows channel 0.
                binding.setBallFullScreen(windowChannel[0] == 0);
            } else if (multipleMotorsType == 3) {
                if (binding.getMultipleMotorsType() == 3) {
                    // Any held steering input is released before the direction mapping changes, so
                    // no move continues under the new mapping.
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();

                    // Channel 0 in the first window gives double type 1 with top-and-bottom
                    // steering. Channels 1 and 2 give types 2 and 3 without it. Any other channel
                    // leaves the type unchanged.
                    if (windowChannel[0] == 0) {
                        setMultipleMotorsDoubleType(1);
                        binding.steeringWheelView.setIsTopAndBottom(true);
                        binding.steeringWheelView2.setIsTopAndBottom(true);
                        binding.steeringWheelViewLand.setIsTopAndBottom(true);
                    } else if (windowChannel[0] == 1) {
                        setMultipleMotorsDoubleType(2);
                        binding.steeringWheelView.setIsTopAndBottom(false);
                        binding.steeringWheelView2.setIsTopAndBottom(false);
                        binding.steeringWheelViewLand.setIsTopAndBottom(false);
                    } else if (windowChannel[0] == 2) {
                        setMultipleMotorsDoubleType(3);
                        binding.steeringWheelView.setIsTopAndBottom(false);
                        binding.steeringWheelView2.setIsTopAndBottom(false);
                        binding.steeringWheelViewLand.setIsTopAndBottom(false);
                    }
                }
            }
        }
    }

    private void _lambda$initEvent$37(View v) {
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0",
                getString(R.string.traffic_recharge),
                mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    private void _lambda$initEvent$38(View v) {
        // Records that the zoom panel was toggled by the user. The panel flips based on its
        // current visibility.
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayout.getVisibility() != View.VISIBLE);
    }

    private void _lambda$initEvent$39(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayoutLand.getVisibility() != View.VISIBLE);
    }

    private void _lambda$initEvent$40(View v) {
        livePlayClick(false);
        // Progress starts at 1 and is advanced by wakeRunnable. The runnable is started at once,
        // and only if a handler exists.
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(wakeRunnable, 0);
        }
    }

    private void _lambda$initFakePTZ$41(View v) {
        binding.setPtzSelected(!binding.getPtzSelected());
        // Nothing more happens when the PTZ panel is now selected or the position view is not
        // visible.
        if (binding.getPtzSelected() || binding.ptzPositionView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mDelayHandler != null) {
            // Pending delayed messages are dropped before message 1 is sent, so it takes effect
            // immediately instead of after an older delay.
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }
}
