package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {

    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private int playerHeight;
    private String mDevUID;
    /**
     * This holds 1 or 2 while playing back; setPlayPauseUI swaps between them.
     */
    private int mPlaybackState;
    private int curMultiply;
    /**
     * 当前显示时间
     **/
    private String mTimeString;
    /**
     * A positive value enables the once-per-second label refresh.
     */
    private long mGun2time;

    private Timer timer;
    private Handler mP2PHandler;
    public CameraTurnedOffDialog cameraTurnedOffDialog;

    private TimeRuleUtil timeRuleUtil;
    private final CameraConnectLogHelper mCameraConnectLogHelper;
    private PlayLoadingView mPlayerLoadingView;
    private UERefresher mUERefresher;

    /**
     * This is set by the 25 second low power timeout.
     */
    private boolean isTomeout;
    private boolean isChangeWindow;
    /**
     * This is set after a speed change during card playback.
     */
    private boolean mUpdateTimeRuleView;

    private SettingHelp mSettingHelp;

    /**
     * 低电dialog
     **/
    private boolean lowerPowerDialog;

    private StatusManager mStatusManager;

    public Runnable gunTimeOutRunnable;
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;
    public Runnable endEventListPlay;

    /**
     * Each call starts a new Timer that first fires after 1000 ms and then every 1000 ms. The
     * check and UI work run on the timer thread, so view changes are posted to the UI thread.
     */
    private void setGun2Time() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                runOnUiThread(() -> {
                    // The three time labels update only while mGun2time is positive and live
                    // status is on. Otherwise gun 2 position is set to -1.
                    if (mGun2time > 0 && mStatusManager.getLivingStatus()) {
                        setGun2Pos();
                        binding.tvGun1Time.setText(mTimeString);
                        binding.tvGun2Time.setText(mTimeString);
                        binding.tvBallTime.setText(mTimeString);
                    } else {
                        binding.setGun2Pos(-1);
                    }
                });
            }
        }, 1000, 1000);
    }

    private void setListModeUI() {
        // List mode stacks three views of playerHeight each. With playerHeight 400, the overlays
        // are 1200 tall and the gun container is 800.
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.tvNoVideoTime.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.llSleepMask.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        // The cast requires the loading view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams cameraLayoutLP = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        cameraLayoutLP.height = playerHeight * 3;
        mPlayerLoadingView.setLayoutParams(cameraLayoutLP);
        binding.linNoCard.getLayoutParams().height = playerHeight * 3;


        RelativeLayout.LayoutParams gunContentLP = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        gunContentLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gunContentLP.height = playerHeight * 2;
        // The gun container sits under the ball view instead of beside it.
        gunContentLP.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(gunContentLP);

        RelativeLayout.LayoutParams gunContentLP2 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        gunContentLP2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gunContentLP2.height = playerHeight * 2;
        gunContentLP2.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams gun1LP = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1LP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gun1LP.height = playerHeight;
        // Dropping the left and right alignment rules and placing gun 2 below gun 1 stacks the two
        // gun views vertically.
        gun1LP.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1LP);

        RelativeLayout.LayoutParams gun2LP = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2LP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gun2LP.height = playerHeight;
        gun2LP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gun2LP.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(gun2LP);
    }

    private void setLiveStatus(boolean isEnable) {
        mStatusManager.setupLivingStatus(isEnable);
        binding.setLiveEnable(isEnable);
    }

    private void setModeSwitchDrawable(boolean isEvent) {
        Drawable drawable = null;
        if (isEvent) {
            drawable = getResources().getDrawable(R.mipmap.event_list);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_time_axis);
        }
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum size
        // is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvModeSwitch.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Speeds 1, 4 and 16 send a command; any other value only updates curMultiply. A fast speed
     * stops listening first. Calling with the current speed does nothing.
     */
    private void setMultiply(int multiple) {
        if (multiple == curMultiply) {
            return;
        }
        LogUtils.d("GunBackNewThreeActivity", "multiply:" + multiple);
        if (multiple == 1) {
            mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
        } else {
            stopListening(false);
            if (multiple == 4) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_4);
            }
            if (multiple == 16) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_16);
            }
        }
        // curMultiply is set before the device confirms. setMultiplySuccess sets it again from the
        // confirmed value.
        curMultiply = multiple;
        if (isCardBack()) {
            mUpdateTimeRuleView = true;
        }
    }

    private void setMultiplySuccess(int multiple) {
        binding.tvMultiple.setText("x" + multiple);
        binding.tvMultipleLand.setText("x" + multiple);
        curMultiply = multiple;
        // Playback state 1 goes with the not-paused flag. setPlayPauseUI toggles between 1 and 2.
        binding.setIsPlayBackFast(multiple != 1);
        mPlaybackState = 1;
        binding.setIsPlackPause(false);
        if (isCardBack()) {
            mUpdateTimeRuleView = true;
        }
    }

    private void setNoEventVideo(boolean noEventVideo) {
        if (noEventVideo) {
            setLiveStatus(false);
            stopListening(false);
            binding.setNoVideoTime(true);
            timeRuleUtil.pauseOrStart(true);
            // If playback is still in state 1, the pause button's click handler runs, so the
            // normal pause path is used.
            if (mPlaybackState == 1) {
                binding.ivPauseOrPlay.performClick();
            }
        } else {
            binding.setIsPlackPause(false);
            timeRuleUtil.pauseOrStart(false);
            binding.setLiveEnable(true);
            binding.setNoVideoTime(false);
            // Listening restarts and the next event plays only in card playback.
            if (isCardBack()) {
                startListening(false);
                // 回放事件播放结束后播放下一个事件
                playCurrentEventSelectedNext();
            }
        }
    }

    private void setNoTimeVideo(boolean noTimeVideo) {
        if (noTimeVideo) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            binding.setNoVideoTime(true);
            setLiveStatus(false);
            stopListening(false);
            // Recording stops only if one is running, so the time gap does not end an idle
            // recording.
            if (binding.getRecording()) {
                stopRecording(false);
            }
            mPlayerLoadingView.setVisibility(View.GONE);
            removeLivingCountDown();
        } else {
            binding.setIsPlackPause(false);
            binding.setNoVideoTime(false);
            setLiveStatus(true);
        }
    }

    /**
     * 下线
     */
    private void setOffline() {
        setConnectFail();
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
    }

    private void setOfflineTime() {
        // An offline time of 0 shows the generic disconnect text. If formatting throws, the label
        // keeps its previous text.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.setErrorShowTitle(true);
        setOfflineTime();
    }


    private void setPlayMenuUI() {
        // 等标题栏布局完成后再更新播放菜单
        binding.titleInclude.post(() -> applyPlayMenuUI());
    }

    /**
     * 暂停播放UI
     */
    private void setPlayPauseUI() {
        // Only states 1 and 2 swap, and only while mCamera exists. Any other state is left as is.
        if (mCamera != null) {
            if (mPlaybackState == 2) {
                mPlaybackState = 1;
            } else if (mPlaybackState == 1) {
                mPlaybackState = 2;
            }
        }
    }

    /**
     * Battery warnings share one flag, so at most one dialog shows per activity. With capacity 10
     * and not charging, the low battery dialog shows. A later drop to 2 shows nothing more.
     */
    private void setPowerUI(double isCharging, int capacity) {
        int powerImg = MainPageHelper.getPowerTopIcon(capacity);
        binding.ivCapacity.setBackgroundResource(powerImg);
        binding.ivCapacityLand.setBackgroundResource(powerImg);

        //在线高亮低电需要显示弹窗
        if (capacity >= 3 && capacity < 15 && !lowerPowerDialog && isCharging != 1) {
            DialogHelper.showLowerPowerDialog(GunBallSdPlaybackNewThreeActivity.this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        //电量小于3且未连接（非充电状态）时，展示电量耗尽弹窗
        if (mCamera != null) {
            boolean mIsSdCard = mCamera.TK_isSessionConnected();
            // The depleted dialog needs capacity under 3, no charging, and no connected session.
            // Without mCamera this check is skipped entirely.
            if (capacity < 3 && !lowerPowerDialog && isCharging != 1 && !mIsSdCard) {
                DialogHelper.showLowerPowerDialog(GunBallSdPlaybackNewThreeActivity.this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }

        if (isCharging == 1) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerImg);
            binding.ivCapacityLand.setImageResource(powerImg);
        }

        binding.tvCapacity.setText(capacity + "%");
        binding.tvCapacityLand.setText(capacity + "%");
    }

    private void setRecordPlayPause() {
        mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
    }

    /**
     * 查询日历
     */
    private void setSDCalendarMonth(String mDeviceTime) {
        mSettingHelp.getSDCalendarMonth(mDeviceTime, this::getSDCalendarMonthResponse);
    }

    private void setScalePanelListener() {
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    private void setScreenSelect(boolean ivScreenSelect) {
        binding.ivScreen.setSelected(ivScreenSelect);
        binding.tvScreen.setSelected(ivScreenSelect);
    }

    private void setSleep() {
        // While in playback state, a sleep request is ignored and nothing is stopped.
        if (binding.getIsPlaybackState())
            return;
        mPlayHelp.stopPlay();
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
    }

    private void setToday() {
        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
        binding.preDayIv.setEnabled(true);
        binding.nextDayIv.setEnabled(false);
    }

    private void setupIdleUI(boolean setConnectFail) {
        // Posting to the UI thread lets any thread call this.
        runOnUiThread(() -> applyIdleUI(setConnectFail));
    }

    /**
     * 关闭设备、休眠公用弹窗
     */
    private void showCameraTurnedOffDialog(int type) {
        // This returns early while a dialog is showing, so dialogs never stack.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) {
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Only cancel acts, by toggling the camera switch. Confirm only closes the dialog.
                setCameraSwitch();
            }

            @Override
            public void onSure() {
            }
        }, type);
    }

    /**
     * 显示播放画面
     */
    private void showPlayUI(boolean forceShow) {
        //播放画面
        LogUtils.i("GunBackNewThreeActivity", "showPlayUI()");
        removeLivingCountDown();
        mUERefresher.setupPlayingUI();
        timeRuleUtil.pauseOrStart(false);
        setLiveStatus(true);
        // With forceShow, the playing UI is set up but showPlayerContent is not called.
        if (!forceShow) {
            mUERefresher.showPlayerContent();
        }

        binding.setIsSleep(false);
        binding.setReplayIsShow(false);
        //初始化有视频
        binding.setNoVideoTime(false);
    }

    private void showSoftMonitorView(int type) {
        LogUtils.i("GunBackNewThreeActivity", "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2);
        mCameraConnectLogHelper.tkConnectSpendTime(mDevUID, mStartConnectTime);

        tkConnectMode(mDevUID, mP2PHandler, mCameraConnectLogHelper);
        switch (type) {
            case 0:
                if (mP2PHandler != null) {
                    // The 10 second timeout is posted only outside card playback and while the
                    // second prepare flag is still false.
                    if (!isCardBack() && !softMonitorPrepare2) {
                        mP2PHandler.postDelayed(gunTimeOutRunnable, 10000);
                    }
                    mP2PHandler.sendEmptyMessage(128);
                    // A pending window change replaces message 101. The flag is cleared before the
                    // camera switch.
                    if (isChangeWindow) {
                        // 切换摄像头
                        isChangeWindow = false;
                        initChangeWindowCamera();
                    } else {
                        mP2PHandler.sendEmptyMessage(101);
                    }
                }
                break;
            case 1:
                if (null != mP2PHandler) mP2PHandler.sendEmptyMessage(129);
                break;
            case 2:
                if (null != mP2PHandler) mP2PHandler.sendEmptyMessage(131);
                break;
        }
    }

    /**
     * 单路监控解析成功
     */
    private void singleMonitorAnalysisSuccess() {
        // The controller shows only once all three prepare flags are true. The flags are then
        // cleared so a new round must set all three again. The countdown is removed in every case.
        if (softMonitorPrepare
                && softMonitorPrepare2
                && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
            showMediaController();
        }
        removeLivingCountDown();
    }

    private void softMonitorClick() {
        LogUtils.i("GunBackNewThreeActivity", "softMonitorClick");
        if (!binding.getLiveEnable()) {
            //视频播放关闭状态
            return;
        }
        if (binding.getShowMediaController()) {//点击隐藏底部控制栏
            hideMediaController();
        } else {//添加底部控制栏
            showMediaController();
        }
    }

    private void startEventTimePlay() {
        // Removing first keeps at most one pending endEventListPlay. A delay of 0 runs it on the
        // next handler pass, not inline.
        if (binding.getIsEventListMode() && mP2PHandler != null && endEventListPlay != null) {
            mP2PHandler.removeCallbacks(endEventListPlay);
            mP2PHandler.postDelayed(endEventListPlay, 0);
        }
    }

    private void startLiveTimeOut() {
        // This applies only to low power devices. After 25 seconds it marks the timeout, and it
        // sleeps only when mDeviceStatus is 0.
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    if (mDeviceStatus == 0) {
                        LogUtils.e("GunBackNewThreeActivity", "设备是否休眠：" + mDeviceStatus);
                        setSleep();
                    }
                }
            }, 25000);
        }
    }
}
