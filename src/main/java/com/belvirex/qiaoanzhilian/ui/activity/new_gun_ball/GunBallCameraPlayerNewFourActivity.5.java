package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener
        , QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerNewFourBinding binding;

    private PlayLoadingView mPlayerLoadingView;
    private Boolean isTalkSimplex;
    private boolean mSpeaking = false;
    private SteerWheelPop steerWheelPop;//滚轮
    private int playerHeight;//播放视频高度
    private boolean mLinkageViewIsOnTouch;//联动画面是否处于触摸中
    private boolean mLinkageViewIsBottom;

    /**
     * 预置点
     */
    public PresetFunction mPresetFunction;

    private TextView tvQuality2;

    private OutOfTrafficView outOfTrafficView;

    public MoniterScaleChangeListener moniterScaleChangeListener, moniterScaleChangeListener2, moniterScaleChangeListener3;
    public int progress;
    private Handler mP2PHandler;

    private void initEvent() {

        binding.softMonitor.setOnTouchListener((view, event) -> _lambda$initEvent$17(view, event));
        binding.softMonitor2.setOnTouchListener((view, event) -> _lambda$initEvent$18(view, event));
        binding.softMonitor3.setOnTouchListener((view, event) -> _lambda$initEvent$19(view, event));

        binding.linkageView.setLinkageOnTouchListener(new LinkageView.LinkageOnTouchListener() {
            @Override
            public void onLinkageTouchListener(boolean isTouch) {
                // The controls are hidden while the linkage picture is touched and shown again on
                // release.
                mLinkageViewIsOnTouch = isTouch;
                if (mLinkageViewIsOnTouch) {
                    hideMediaController();
                } else {
                    showMediaController();
                }

            }

            @Override
            public void linkagePicIsOnBottom(boolean isBottom) {
                mLinkageViewIsBottom = isBottom;
            }
        });
        binding.cameraScrollLayout.setOnTouchListener((view, event) -> _lambda$initEvent$20(view, event));

        binding.softMonitor.OnSingleClickListener(() -> _lambda$initEvent$21());
        binding.softMonitor2.OnSingleClickListener(() -> _lambda$initEvent$22());
        binding.softMonitor3.OnSingleClickListener(() -> _lambda$initEvent$23());
        binding.softMonitor.OnDoubleClickListener(() -> _lambda$initEvent$24());
        binding.softMonitor2.OnDoubleClickListener(() -> _lambda$initEvent$25());
        binding.softMonitor3.OnDoubleClickListener(() -> _lambda$initEvent$26());

        binding.linVideoController.setOnClickListener(view -> _lambda$initEvent$27(view));
        binding.ivCloseFullScreen.setOnClickListener(view -> _lambda$initEvent$28(view));

        binding.zoomGuideLayout.setOnClickListener(view -> _lambda$initEvent$29(view));

        //语音设置
        setVoiceIntercom();

        // The listeners below are set only when tvQuality2 exists. If it is missing, the activity
        // finishes after the voice setup has already run.
        if (null == tvQuality2) {
            finish();
            return;
        }

        tvQuality2.setOnClickListener(view -> _lambda$initEvent$30(view));

        //设置
        binding.ivDeviceSetting.setOnClickListener(view -> _lambda$initEvent$31(view));

        //消息
        binding.ivMessageNotification.setOnClickListener(view -> _lambda$initEvent$32(view));

        //设备分享
        binding.tvDeviceShare.setOnClickListener(view -> _lambda$initEvent$33(view));

        //离线帮助
        binding.offLineHelpTv.setOnClickListener(view -> _lambda$initEvent$34(view));

        initSpeakVolume();

        initFakePTZ();

        binding.linLiveContent2Configurable.setOnChildClickListener(i -> _lambda$initEvent$36(i));

        outOfTrafficView.setOnClickListener(view -> _lambda$initEvent$37(view));

        // Each progress step of 10 is one zoom level: 0 gives 1X, 45 gives 5X, 99 gives 10X. The
        // 100 end would give 11X, so it is pinned to 10X.
        binding.zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            public int zoom;

            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.i("GunBallNewFourActivity", "onSeeking,progress = " + seekParams.progress);
                // 10X需要特殊处理，其余的都是同比处理
                if (seekParams.progress != 100) {
                    zoom = seekParams.progress / 10 + 1;
                } else {
                    zoom = 10;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                // Both the portrait and the landscape bar are set, so whichever one the user
                // drags, the other shows the same position.
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);
                if (null != mP2PHandler) {
                    // Removing before re-sending restarts the 3-second delay on every change. At
                    // most one such message is pending, and it fires 3 s after the last change.
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "zoom = " + zoom);
                // The zoom command goes to the device only when the finger is lifted, not on every
                // step while dragging.
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });
        // Landscape twin of the bar above, with the same mapping and sync. Changes to one must be
        // made to the other.
        binding.zoomSeekBarLand.setOnSeekChangeListener(new OnSeekChangeListener() {
            public int zoom;

            @Override
            public void onSeeking(SeekParams seekParams) {
                // 10X需要特殊处理，其余的都是同比处理
                if (seekParams.progress != 100) {
                    zoom = seekParams.progress / 10 + 1;
                } else {
                    zoom = 10;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);
                if (null != mP2PHandler) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "zoom = " + zoom);
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });
        binding.zoomMultipleLayout.setOnClickListener(view -> _lambda$initEvent$38(view));
        binding.zoomIconLayoutLand.setOnClickListener(view -> _lambda$initEvent$39(view));
        binding.wakeDeviceBtn.setOnClickListener(view -> _lambda$initEvent$40(view));
        if (binding.getSupportZoom()) {
            // Registered only when the device supports zoom; otherwise preset recalls never move
            // the zoom controls.
            mPresetFunction.setListener((focalPoint, needSendMsgToDevice) -> {
                int zoom = 10;
                // 10X需要特殊处理，其余的都是同比处理
                int zoomProgress = (focalPoint - 1) * 10 * 10 / 9;
                LogUtils.i("helloTAG", "onSeeking,progress = " + zoomProgress);
                if (zoomProgress != 100) {
                    zoom = zoomProgress / 10 + 1;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                // This stores focalPoint itself, while the labels show the zoom derived from the
                // progress.
                binding.setZoomNum(focalPoint);
                binding.zoomSeekBar.setProgress(zoomProgress);
                binding.zoomSeekBarLand.setProgress(zoomProgress);
                LogUtils.i("helloTAG", "onSeeking,progress = " + zoomProgress);
                if (null != mP2PHandler) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
                // Callers that only need the controls to follow the device pass false, and then no
                // zoom command is sent.
                if (needSendMsgToDevice) {
                    mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
                }
            });
        }
        //数字变焦倍数设置
        int digformat = ControlFunctionsHelp.isSupportZoom10x() ? 10 : 5;
        binding.softMonitor.setMaxRate(digformat);
        binding.softMonitor2.setMaxRate(digformat);
        binding.softMonitor3.setMaxRate(digformat);
        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);
    }

    /**
     * 初始化四画面事件监听
     */
    private void initFourPicture() {
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void onDeviceSelected(MYDeviceInfo device) {
                // Choosing the device already shown as the main one changes nothing, so its title
                // and 4G state stay as they are.
                if (TextUtils.equals(mDeviceInfo.getUId(), device.getDeviceId())) {
                    return;
                }
                binding.tvTitle1.setText(device.getDeviceName());
                binding.setIs4gSignal(false);
            }

            @Override
            public void changeSingleFullScreen(boolean isFullScreen) {
                // The four-picture flag is the inverse of single full screen.
                binding.setFourSelected(!isFullScreen);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum definitionEnum) {
                updateQualityUi(definitionEnum.getCode());
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo device, boolean isSound) {
                binding.setIsOpenSound(isSound);
            }

            @Override
            public void setSupportPtzState(boolean supportPtz) {
                GunBallCameraPlayerNewFourActivity.this.setSupportPtzState(supportPtz);
            }

            @Override
            public void showPtz(boolean isShow, boolean hasSpeed) {
                binding.setPtzShow(isShow);
                // The PTZ button's selected state follows isShow only while the position view is
                // visible.
                if (binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    binding.ivPtz.setSelected(isShow);
                }
                binding.steeringWheelViewLand.setIsTopAndBottom(!hasSpeed);
            }

            @Override
            public void onShowMediaController(boolean isShow) {
                // true always shows the controls. false toggles them: hidden ones are shown,
                // visible ones are hidden.
                if (isShow) {
                    showMediaController();
                } else {
                    if (!binding.getShowMediaController()) {
                        showMediaController();
                    } else {
                        hideMediaController();
                    }
                }
            }

            @Override
            public void onExitFourPicture() {
                // Leaving four-picture mode puts the quality, title and 4G info back to the main
                // device.
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }

            @Override
            public void closeRecord() {
                if (binding.getRecording()) {
                    stopRecording(true);
                }
            }

            @Override
            public void stopIntercom() {
                mSpeaking = false;
                updateSpeakingUI(false);
            }
        });
    }

    /**
     * 初始化虚拟PTZ
     */
    private void initFakePTZ() {
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        // In four-picture mode, wheel moves and releases go to the four-picture view. Otherwise
        // they drive this device.
        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, binding.steeringWheelView2, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum controlEnum) {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.onTouchWheel(mPtzHelper, controlEnum);
                } else {
                    updateAddOrSubtract(controlEnum, false);
                }
            }

            @Override
            public void onTouchUpWheel() {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.stopPtz(mPtzHelper);
                } else {
                    stopAddOrSubtract(false);
                }
            }
        });
        binding.ivPtz.setOnClickListener((view) -> _lambda$initFakePTZ$41(view));
    }

    private void initIntercomUI() {
        // isTalkSimplex must be set before this runs, because unboxing a null Boolean throws
        // NullPointerException. Simplex uses hold-to-talk icons and text; otherwise call-style
        // ones are used.
        if (isTalkSimplex) {
            binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
        } else {
            binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
        }
        // The icon and text reflect four states: simplex or not, crossed with talking or idle.
        if (binding.getIntercom()) {
            LogUtils.i("GunBallNewFourActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
            }
        } else {
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    private void initPlayView() {
        // Player height is 16:9 of the screen width; for example, width 1080 gives 1080*9/16 = 607
        // after the cast truncates 607.5.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 9 / 16f);
        binding.titleInclude.post(() -> _lambda$initPlayView$5());
        setPlayMenuUI();
        // The three pictures are stacked, so the outer layout is three player heights. The first
        // picture takes one height, and the second area takes two, split evenly between its two
        // pictures.
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;

        // Overlays such as loading, paused, offline, sleep and out of traffic cover all three
        // pictures, so they also get three heights.
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.zoomGuideLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;
    }

    /***
     * 初始化滚动条控件
     */
    private void initScrollView() {
        binding.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                _lambda$initScrollView$11());
        // Posted so that it runs after the scroll view has been laid out.
        binding.horizontalScrollView.post(() -> _lambda$initScrollView$12());
    }

    private void initPtz() {
        // The small wheel always drives this device. Unlike the wheel set up in initFakePTZ, it
        // has no four-picture routing.
        steerWheelPop = mPtzHelper.createSmallWheelView(this, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum controlEnum) {
                updateAddOrSubtract(controlEnum, false);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract(false);
            }
        });
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }


}
