package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import androidx.annotation.Nullable;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.SimpleLVPlayerListener;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private Activity mActivity;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();
    public boolean clickCancelFullScreen;
    private boolean isShowGuide;

    private int presetHeight;
    private int playerHeight;
    private SteerWheelPop steerWheelPop;
    public StatusManager mStatusManager;
    private DelayHandler mDelayHandler;

    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    public OutOfTrafficView outOfTrafficView;
    private void initLivePlayer() {
        mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");
        // Any earlier player is released before a new one is created, so calling this again does
        // not leave an old player bound to the same view.
        if (mLiveBallPlayer != null) {
            mLiveBallPlayer.release();
        }
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, new SimpleLVPlayerListener() {

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", "" + lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + lvPlayerError.getCode());
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                // Clearing the prepare flag means the next start prepares the stream again instead
                // of assuming it is ready.
                softMonitorPrepare = false;
                startLiveError();
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "lvPlayerState=" + lvPlayerState.getValue());
                // Only READY and ENDED go to the connect log, but every state is still forwarded
                // below.
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", "" + lvPlayerState.getValue());
                }
                onBallLivePlayStateChange(lvPlayerState);
            }


            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                mLivePlayerConnectLogHelper.aliConnectSpendTime(mDeviceInfo.getUId(), mStartLiveConnectTime);
                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                // The ball view's first frame is the one used by snapShotHead.
                snapShotHead(mLiveBallPlayer);
                onLivePlayFirstFrame();
            }

        });
        if (mLiveGun1Player != null) {
            mLiveGun1Player.release();
        }
        //监听播放状态
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, new SimpleLVPlayerListener() {


            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                LogUtils.e(TAG, "ball ali live play " + lvPlayerError.getCode());
                mLiveGun1Player.stop();
                // Both gun players share softMonitorPrepare2 and play-button index 1, so an error
                // on either one resets the same gun state.
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "ball lvPlayerState=" + lvPlayerState.getValue());
                onLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                LogUtils.d(TAG, "gun 1 rendered first frame" + (System.currentTimeMillis() / 1000));
                // A snapshot is taken only when the SD card is usable. The file is created before
                // snapShotToFile writes to that path.
                if (SDCardUtil.isSDCardValid()) {
                    String filePath = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    mLiveGun1Player.snapShotToFile(filePath);
                }
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int seiType, long seiTimestamp) {
                super.onStandardSeiInfoUpdate(bytes, seiType, seiTimestamp);
                //对bytes内容进行解析处理，仅展示部分处理示例，不同需求可做不同处理
                try {
                    String str = HexUtil.bytesToHex(bytes);
                    // The hex text loses its first four characters and the rest is read as one
                    // base-16 number. For example, a remainder of "0001E240" gives 123456.
                    String timestamp = str.substring(4, str.length());
                    // Values above 0x7FFFFFFF, or an empty remainder, throw NumberFormatException.
                    // The catch below swallows it, so that SEI update simply reports no timestamp.
                    int localSeiTimestamp = Integer.parseInt(timestamp, 16);
                    onLiveTimeStamp((long) localSeiTimestamp);
                } catch (NumberFormatException numberFormatException) {
                }
            }
        });

        if (mLiveGun2Player != null) {
            mLiveGun2Player.release();
        }
        mLiveGun2Player = createLivePlayer(binding.aliLiveGun2Textureview, new SimpleLVPlayerListener() {


            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLiveGun2Player.stop();
                softMonitorPrepare2 = false;
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                LogUtils.d(TAG, "gun 2 rendered first frame" + (System.currentTimeMillis() / 1000));
                if (SDCardUtil.isSDCardValid()) {
                    String filePath = PathConfig.getGunMainSnapshotPath2(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    mLiveGun2Player.snapShotToFile(filePath);
                }
            }
        });

        initInterComV2();

        boolean is4GDataRunsOut = DeviceConfig.is4GDataRunsOut(mDeviceInfo);
        // When the 4G data has run out and the device is online, live play is not started and the
        // traffic notice replaces the play buttons. Offline devices still go through
        // preStartLivePlay.
        if (is4GDataRunsOut && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            binding.playBtnLayout.setVisibility(View.GONE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }
    }

    private void initPtz() {
        steerWheelPop = new SteerWheelPop(this);
        steerWheelPop.setOnWheelTouchListener(new SteerWheelPop.WheelTouchListener() {
            @Override
            public void onWheelTouchListener(MYPtzControlEnum direction) {
                // Directions other than the four below leave value at 0.
                int value = 0;
                if (direction.getCode() == MYPtzControlEnum.TOP.getCode()) {
                    value = 503;
                }
                if (direction.getCode() == MYPtzControlEnum.BOTTOM.getCode()) {
                    value = 504;
                }
                if (direction.getCode() == MYPtzControlEnum.LEFT.getCode()) {
                    value = 501;
                }
                if (direction.getCode() == MYPtzControlEnum.RIGHT.getCode()) {
                    value = 502;
                }
                updateAddOrSubtract(value);
            }

            @Override
            public void MTurn() {

            }

            @Override
            public void upTurn() {
                // Releasing the wheel does nothing unless live video is playing. The stop goes
                // through the local control in local mode and otherwise as a cloud PTZ action.
                if (!mStatusManager.getLivingStatus()) {
                    return;
                }
                LogUtils.e(TAG, "upTurn");
                stopAddOrSubtract();
                if (mDeviceInfo.isLocalMode()) {
                    AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
                } else {
                    ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
                }
            }
        });
        binding.linSteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                steerWheelPop.showPop(binding.linSteer);
            }
        });
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }


    private void initScrollView() {
        binding.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateScrollIndicator());

        // This is posted so it runs after layout, when the child and the scroll view widths are
        // measured rather than 0.
        binding.horizontalScrollView.post(() -> hideIndicatorIfNotScrollable());
    }

    private int aiVolume;
    private int aoVolume;

    private void initVolume() {
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e(TAG, "aoVolume:" + aoVolume);
                // Both volumes are always sent together. The other one keeps whatever value was
                // last stored.
                aiVolume = seekBar.getProgress();
                setCameraPickVolume(mDeviceInfo.getUId(), aiVolume, aoVolume);
                binding.tvRadioValue.setText(seekBar.getProgress() + "%");
            }
        });

        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e(TAG, "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e(TAG, "aiVolume:" + aiVolume);
                // This mirrors the pick-up slider, and each slider only updates its own field
                // before sending both.
                aoVolume = seekBar.getProgress();
                setCameraPickVolume(mDeviceInfo.getUId(), aiVolume, aoVolume);
                binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
            }
        });
    }

    private boolean isGunShowFullScreen() {
        // Only full-screen states 2 and 3 count as a gun view being full screen.
        return binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 3;
    }

    private void isShowGuide() {
        boolean showGuide;
        // Each layout mode has its own preference key. The flag defaults to true and is cleared on
        // first display, so each guide appears once per install.
        if (binding.getIsOneAndTwoMode()) {
            // 显示布局一二
            showGuide = SharedPrefsManager.getBoolean("showFourGuide_OneTwo_Ali", true);
            if (showGuide) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourGuide_OneTwo_Ali", false);
                showClarityGuide();
            } else {
                isShowGuide = false;
            }
        } else {
            // 显示布局三
            showGuide = SharedPrefsManager.getBoolean("showFourGuide_Three_Ali", true);
            if (showGuide) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourGuide_Three_Ali", false);

                // On small screens the video-move guide is shown; on larger ones, the bottom
                // function guide is shown instead.
                if (isSmallScreen()) {
                    binding.videoMoveGuideLayout.setVisibility(View.VISIBLE);
                } else {
                    showBottomFunctionGuide();
                }
            } else {
                isShowGuide = false;
            }
        }
    }

    private boolean isSmallScreen() {
        //距离小于3倍的是小屏幕，否则大屏幕
        return presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight() < playerHeight * 3;
    }


    private boolean isSupportPtzRotation() {
        NewDeviceInfo deviceInfo = mDeviceInfo;
        // With no device info loaded, rotation is reported as unsupported.
        if (deviceInfo == null)
            return false;
        return NewDeviceConfig.supportPtzRotation(deviceInfo);
    }

    private void changeWindowsGun1Transform() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void changeWindowsGun2Transform() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void exitFullScreenRestorePortrait() {
        // Portrait is forced back only when full screen was left through the cancel click. The
        // flag is reset so a later exit does not force it again.
        if (clickCancelFullScreen) {//重新设置竖屏
            LogUtils.i(TAG, "重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void proportionGun1Transform() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void proportionGun2Transform() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void returnBackClickListener(View view) {
        returnBackClick();
    }

    /**
     * presetHeight is the screen height left below the player. isSmallScreen reads it, so it must
     * be updated whenever playerHeight changes.
     */
    private void updatePresetHeight() {
        // 是否尝试设备底部有白色按键操作栏，如果有则需要去除
        if (BarUtils.isNavBarVisible(this)) {
            if (!EventReportUtils.getModel().equals("PGAM10")
                    && !EventReportUtils.getModel().equals("SM-A5460")
                    && !EventReportUtils.getModel().equals("SM-G9860")) {
                // Example: screen 2400, player 700 and nav menu 120 give a presetHeight of 1580.
                // The three listed models skip the nav menu subtraction.
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            } else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            }
        } else {
            if (EventReportUtils.getModel().equals("V1924A")) {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - 65;
            } else
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }
    }

    private void togglePtzSelection(View view) {
        if (!binding.getPtzSelected()) {
            binding.setPtzSelected(true);
            binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
            binding.steeringWheelViewLand.bringToFront();
        } else {
            binding.setPtzSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            // When the wheel is hidden while the position view is showing, pending delayed
            // messages are dropped and message 1 is handled at once instead of waiting.
            if (mDelayHandler != null && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                mDelayHandler.removeCallbacksAndMessages(null);
                mDelayHandler.sendEmptyMessage(1);
            }
        }
    }

    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        // This assumes the scroll view always has one child holding the content.
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();// 计算最大滚动范围

        // 计算指示线应该移动的距离
        if (maxScroll > 0) {
            // The float cast keeps the ratio from truncating to 0. For example, scrollX 150 of
            // maxScroll 300, on a 200 track with a 40 indicator, gives x = 80.
            int targetX = (int) ((float) scrollX / maxScroll * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(targetX);
        } else {
            // With nothing to scroll, the indicator is pinned to the right end, and dividing by
            // maxScroll is avoided.
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    private void hideIndicatorIfNotScrollable() {
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i(TAG, "maxScroll = " + maxScroll);
        if (maxScroll <= 0) {
            binding.indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void onTitleClick(View view) {
        toTitleActivity();
    }

    private void onScreenshotButtonClick(View view) {
        aliLiveScreenshot();
    }

    private void onScreenshotViewClick(View view) {
        aliLiveScreenshot();
    }

    private void onSoundVolumeButtonClick(View view) {
        soundVolumeClick();
    }

    private void onSoundVolumeViewClick(View view) {
        soundVolumeClick();
    }

    private void onQualityButtonClick(View view) {
        selectQuality();
    }

    private void onQualityViewClick(View view) {
        selectQuality();
    }

    private void onSettingClick(View view) {
        toSetting();
    }

    private void onShareSettingClick(View view) {
        //jump to Share setting activity
        Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
        // The "DEVICE_INFO" key must match the key the share setting screen reads.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }
}
