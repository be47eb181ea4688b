package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    /**
     * Passed to volume requests as the handler for their replies.
     */
    private Handler mP2PHandler;

    private int playerHeight;

    private PlayLoadingView mPlayerLoadingView;

    private OutOfTrafficView outOfTrafficView;

    private SteerWheelPop steerWheelPop;

    private PopWinQueue queue;

    /**
     * One-shot flag consumed when portrait is restored after leaving full screen.
     */
    private boolean clickCancelFullScreen;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    /**
     * 播放器状态
     */
    private StatusManager mStatusManager;

    /**
     * 设置界面刷新逻辑
     */
    private UERefresher mUERefresher;

    private int mSystemUiVisibilityPortrait;

    private TextView tvQuality2;

    //设备屏幕可用高度
    private int usableScreenHeight;

    /**
     * Boxed, so it has to be set before any intercom UI refresh.
     */
    private Boolean isTalkSimplex;
    private int aiVolume;//对讲返回音量数值
    private int aoVolume;//扬声器返回音量数值
    public PresetFunction mPresetFunction;


    //----------------------- 指导模块 -----------------------
    private boolean needGuideNext;
    /**
     * Set when a first-run guide is actually shown in this session.
     */
    private boolean isShowGuide;


    /**
     * status becomes 1 only when the device supports switching video off and the camera is off.
     * Icons and text are then greyed. isTalkSimplex must be assigned before this runs, because
     * unboxing a null Boolean throws NullPointerException.
     */
    private void initIntercomUI() {
        int status = 0;
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            status = 1;
        }

        if (isTalkSimplex) {
            if (status != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter_false);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#7A7A7A"));
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#1A1A1A"));
            }
        } else {
            if (status != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter_false);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#7A7A7A"));
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#1A1A1A"));
            }
        }

        // While intercom is active the labels switch to their stop text whatever status is. Only
        // the full-duplex branch overrides the grey colour set above.
        if (binding.getIntercom()) {
            LogUtils.i("GunBallNewThreeActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setTextColor(getResources().getColor(R.color.selector_0099ff_or_1a1a1a));
            }
        } else {
            if (isTalkSimplex) {
                if (status != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                if (status != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }
                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    /**
     * Width mode is set before the posts, so the posted callbacks run against views already in
     * width mode.
     */
    private void initMonitorHeight() {
        binding.softMonitor2.setSoftMonitorWidth(true);

        binding.softMonitor3.setSoftMonitorWidth(true);

        binding.softMonitor2.post(() -> _lambda$initMonitorHeight$43());

        binding.softMonitor3.post(() -> _lambda$initMonitorHeight$44());
    }

    /**
     * Sizes every stream area from one 16:9 height: screen width × 0.5625, truncated. A 1080 px
     * wide screen gives 607 px. The camera layout stacks three streams, the top one at 1× and the
     * lower container at 2× holding Gun1 and Gun2 at 1× each. Full-area overlays therefore use 3×
     * (1821 px here).
     */
    private void initPlayView() {
        /* 初始化播放器高度 */
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);

        LogUtils.i("GunBallNewThreeActivity", "ScreenHeight1 = " + QMUIDisplayHelper.getScreenHeight(this)
                + " , ScreenHeight2 = " + ScreenUtils.getScreenHeight(this));
        LogUtils.i("GunBallNewThreeActivity", "playerHeight = " + playerHeight + "  虚拟菜单高度：" + QMUIDisplayHelper.getNavMenuHeight(this));

        binding.titleInclude.post(() -> _lambda$initPlayView$5());

        setPlayMenuUI();

        // 播放器高度设置
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;//播放器父容器

        binding.linLiveContent.getLayoutParams().height = playerHeight;//播放器容器
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;//最外层LinearLayout容器
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;//GUN1外层LinearLayout容器
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;//GUN2外层LinearLayout容器
        // mPlayerLoadingView must exist before this runs, so initView creates it before calling
        // initPlayView.
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.zoomGuideLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;//最外层蒙层

    }

    /**
     * Wheel touches adjust continuously in the touched direction. Releasing calls
     * stopAddOrSubtract so the adjustment does not keep running.
     */
    private void initPtz() {
        steerWheelPop = mPtzHelper.createSmallWheelView(this, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum direction) {
                updateAddOrSubtract(direction);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract();
            }
        });
    }

    private void initRateUI() {
        // All three rate labels start hidden.
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    private void initScrollView() {
        binding.indicatorLayout.setVisibility(View.VISIBLE);
        binding.horizontalScrollView.getViewTreeObserver()
                .addOnScrollChangedListener(() -> _lambda$initScrollView$11());

        // The initial indicator update is deferred by 500 ms rather than run during setup.
        binding.horizontalScrollView.postDelayed(() -> _lambda$initScrollView$12(), 500);
    }

    private void initSpeakVolume() {
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewThreeActivity", "aoVolume:" + aoVolume);
                // Both sliders send ai and ao volume together, so the value the other slider
                // stored last is resent unchanged. When not live, only a toast is shown and the
                // new position is not stored or sent.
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
                LogUtils.i("GunBallNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewThreeActivity", "aiVolume:" + aiVolume);
                // Same rule as the other slider: aoVolume changes only while live.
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

    /**
     * With no device info, nothing below is initialised and every later use of these fields has to
     * cope with that. Order matters: the loading view is created before initPlayView sets its
     * height. playerHeight is computed there before outOfTrafficView takes 3× of it.
     */
    private void initView() {
        if (mDeviceInfo == null) return;

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());

        //播放界面保持屏幕常亮
        AppUtil.keepScreenOn(this);

        //获取竖屏时的系统ui
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();

        binding.returnBack.setOnClickListener(v -> _lambda$initView$2(v));

        /* 初始化播放等待界面 */
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        // The view is added to cameraLayout before its layout params are touched, so they are
        // non-null in initPlayView.
        binding.cameraLayout.addView(mPlayerLoadingView);
        // Loading overlay starts hidden.
        setPlayerLoadingShow(false);

        //初始化播放界面高度
        initPlayView();

        setGun2Pos();

        //zoom拖动条指示器常显
        binding.zoomSeekBar.setIndicatorStayAlways(true);
        binding.zoomSeekBarLand.setIndicatorStayAlways(true);

        mPlayerLoadingView.setOnClickListener(v -> _lambda$initView$3(v));

        setTitleDrawable(true, false);

        // StatusManager is created here. The volume slider callbacks read it, so they must not
        // fire before initView.
        mStatusManager = new StatusManager();
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(binding.ivPlayerThumb,binding.ivPlayerThumb2,binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();
        // Added after initPlayView, so playerHeight already holds the computed value when 3× is
        // applied below.
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initFourPicture();

        initPtz();

        initCloudObserve();

        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
        SettingHelp.getVideoCallStateToStopIntercom(this, this::getVideoCallStateToStopIntercom);
        SettingHelp.deviceSolutionSwitching(this, this::deviceSolutionSwitchingResp);
    }

    /**
     * Queues the one-time play guide as the "PlayGuide" step of the popup queue. Each layout mode
     * has its own preference key, so each mode's guide shows once. When it was already shown, it
     * goes straight to the zoom step with needGuideNext cleared.
     */
    private void isShowGuide() {
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                if (binding.getIsOneAndTwoMode()) {
                    if (SharedPrefsManager.getBoolean("showFourGuide_OneTwo", true)) {
                        isShowGuide = true;
                        showMediaControllerAlways();
                        // The flag is written before the guide is shown, so leaving midway does
                        // not bring the guide back.
                        SharedPrefsManager.putBoolean("showFourGuide_OneTwo", false);
                        showOneTwoClarityGuide(chain);
                    } else {
                        showMediaController();
                        needGuideNext = false;
                        getZoomThree(chain);
                    }
                } else {
                    if (SharedPrefsManager.getBoolean("showFourGuide_Three", true)) {
                        isShowGuide = true;
                        SharedPrefsManager.putBoolean("showFourGuide_Three", false);
                        if (isSmallScreen()) {
                            binding.videoMoveGuideLayout.setVisibility(View.VISIBLE);
                            binding.tvGuideKnow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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

    /**
     * True when the three stacked streams are taller than the usable screen. With playerHeight 607
     * and 1800 px usable, 1821 > 1800, so it is small. The first-run guide then shows the
     * video-move hint before the bottom function guide.
     */
    private boolean isSmallScreen() {
        return usableScreenHeight < (playerHeight * 3);
    }

    /**
     * Without device info, PTZ rotation is reported as unsupported.
     */
    private boolean isSupportPtzRotation() {
        if (mDeviceInfo == null) return false;
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * Only the device's own account may open SD card settings; other users get a toast. The entity
     * and the raw device info are both passed as extras.
     */
    private void jump2SDCardActivity() {
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check));
            return;
        }
        DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    /**
     * 重新设置竖屏
     */
    private void _lambda$cancelFullScreen$67() {
        if (clickCancelFullScreen) {
            LogUtils.i("GunBallNewThreeActivity", "重新设置竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    /**
     * The recording flag is cleared on the binding before the activity finishes.
     */
    private void _lambda$finish$92() {
        binding.setRecording(false);
        finish();
    }

    private void _lambda$fourClick$75() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$fourClick$76() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$fourClick$77() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$fourClick$78() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * 设置摄像头镜像翻转状态
     */
    private void _lambda$getFlip$93(FlipMirrorEnum fme) {
        FlipMirrorEnum fme1 = FlipMirrorEnum.OPEN;
        mDeviceInfo.setFlipMirror(fme.getCode());
    }

    /**
     * Closing the zoom guide moves on to the share guide only in one-and-two mode while
     * needGuideNext is set. Otherwise the queue advances to its next popup.
     */
    private void _lambda$getZoomThree$8(PopChain chain, View view) {
        binding.setZoomGuideVisible(false);
        binding.setIsShowZoom(false);
        setLiveStatus(true);
        showMediaController();
        if (binding.getIsOneAndTwoMode() && needGuideNext) {
            showShareGuide(chain);
        } else {
            chain.showNext();
        }
    }

    private void _lambda$initCameraShowProportion$45() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initCameraShowProportion$46() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$57() {
        binding.softMonitor.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$58() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$59() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$60() {
        binding.softMonitor.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$61() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$62() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$63() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$64() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$65() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$66() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * Preset responses arriving before mPresetFunction is set are dropped.
     */
    private void _lambda$initData$0(GetPresetResp getPresetResp) {
        if (mPresetFunction != null) {
            mPresetFunction.getPresetDataResponse(getPresetResp);
        }
    }

}
