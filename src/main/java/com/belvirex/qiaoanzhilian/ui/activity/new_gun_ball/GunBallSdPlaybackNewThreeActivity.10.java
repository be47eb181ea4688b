package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * SD card playback screen of a gun-ball camera.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {

    private ActivityGunBallSdPlaybackNewThreeBinding binding;

    private StatusManager mStatusManager;
    public boolean isOnClickShutdown;
    //是否是本地进来的
    private boolean isLocalMonitor;
    public List<PlaybackBean> mPlaybackBeanList;
    public HashSet<String> markerList;
    public HashMap<String, String> cacheMarkerList;
    public WeakReferenceHandler mLocalHandler;
    private PlayLoadingView mPlayerLoadingView;

    private int mPlaybackState;
    private DatePickerBottomPopup datePickerBottomPopup;
    private boolean isExit, isTomeout;
    private PlayerStatus.VideoType mVideoType;
    private String liveScene;
    private Boolean mMemorySeek;
    private boolean mLoadCardData;
    private ThreadTimer mThreadShowRecordTime;
    private Handler mP2PHandler;
    private long mGun2time;
    private String mTimeString;
    private String searchDate;
    private String mDate;

    public void getBatteryResponse(BatteryResp event) {
        if (event != null) {
            if (event.status == 0) {
                // Responses from other devices are ignored.
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                    return;
                }
                LogUtils.i("GunBackNewThreeActivity", "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
                setPowerUI(event.getChargingStatus(), event.getCapacity());
            }
        }
    }

    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        // Updates apply only while this screen is on top and the device is low power.
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }
        if (event != null && event.status == 0) {
            LogUtils.i("GunBackNewThreeActivity", "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            mDeviceStatus = event.getDevice_status();
            LogUtils.i("GunBackNewThreeActivity", "订阅回调：mqtt " + mDeviceStatus + "   isTomeout:" + isTomeout);
            // Status 1 starts live only when it is not already living and no loading view is
            // shown. Status 0 goes to sleep only after a timeout, and any other value means
            // offline.
            if (mDeviceStatus == 1) {
                if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                    livePlayClick(true, !binding.getIsSleep());
                }
            } else if (mDeviceStatus == 0) {
                if (isTomeout) {
                    setSleep();
                }
            } else {
                setOffline();
            }
        }
    }

    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }


    private void upCameraSwitch(boolean status) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            // 0 means the camera is on and 1 means it is shut down. Any other value only keeps the
            // power-on prompt hidden.
            if (mDeviceInfo.getVideoOnOffEnable() == 0) {
                binding.setIsShutdown(false);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (status) {
                    livePlayClick(true, false);
                }
            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {
                binding.setIsShutdown(true);
                if (!mDeviceInfo.isDeviceOnline()) {
                    setOfflineUI();
                } else {
                    binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                    // The switch title is shown only for the user's own device.
                    if (mDeviceInfo.selfDevice()) {
                        binding.tvCameraSwitchTitle.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvCameraSwitchTitle.setVisibility(View.GONE);
                    }
                }
                binding.setLiveEnable(false);
            }
        }
    }

    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            // Plans for other devices are ignored. A successful plan updates the stored flag
            // before the UI is refreshed.
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            LogUtils.i("GunBackNewThreeActivity", "获取摄像头开关计划回调");
            if (event.status == 0) {
                mDeviceInfo.setVideoOnOffEnable(event.getVideo_on_off_enable());
                upCameraSwitch(true);
            }
        }
    }

    public void getSDCalendarMonthResponse(CalendarMonthResp event) {
        if (event != null && event.status == 0) {
            LogUtils.i("GunBackNewThreeActivity", "receiver = " + event.getMonth() + " " + event.getRecordFlags());
            // Keep the raw flags per month. The marker set ignores duplicates, so a repeated
            // response for the same month adds no new days.
            cacheMarkerList.put(event.getMonth(), event.getRecordFlags());
            // 每一位代表当月的一天，'1' 表示当天有录像
            for (int i = 0; i < event.getRecordFlags().length(); i++) {
                if (event.getRecordFlags().charAt(i) == '1') {
                    // The flag index is zero based and the day is one based. Index 4 becomes day 5
                    // and is stored as month + "-05"; index 11 is stored as month + "-12".
                    int day = i + 1;
                    if (day < 10) {
                        markerList.add(event.getMonth() + "-0" + day);
                    } else {
                        markerList.add(event.getMonth() + "-" + day);
                    }
                }
            }
            updateDatePicker();
        }
    }

    //实时开始播放
    private void startPlay() {
        MYPlayOption mYPlayOption = new MYPlayOption();
        mYPlayOption.setScene(liveScene);
        mYPlayOption.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        mYPlayOption.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        mYPlayOption.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, mYPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Connection states can still arrive after the screen is closing, and they are
                // ignored while sdIsNormal() is false.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (!sdIsNormal())
                    return;
                LogUtils.i("GunBackNewThreeActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                //回调连接状态
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    // mLoadCardData makes the card data load only once, on the first channel
                    // connect; it is cleared right after.
                    if (myConnectState.getFirstStartConnected()) {
                        if (mLoadCardData) {
                            LogUtils.i("GunBackNewThreeActivity", "第一个通道连接成功了");
                            getBackData();
                            mLoadCardData = false;
                        }
                    }
                }
                // Failure and timeout only mark the connection as failed, while offline also
                // switches the UI to its offline look.
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT: {
                        setConnectFail();
                        break;
                    }
                    case CONNECT_ERROR_STATE_OFFLINE: {
                        setOffline();
                        setOfflineUI();
                        break;
                    }
                    default:
                        break;
                }
            }

        });
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long lTimeMillis, @NonNull String timeString) {
                // The latest device time is kept for later use.
                mGun2time = lTimeMillis;
                mTimeString = timeString;
            }
        });
        mPlayHelp.getVideoSizeListener(myDeviceInfo, (width, height) -> onVideoSizeChanged(width, height));
    }

    private void startPlayback(long time) {
        startPlayback(time, true);
    }

    private void startShow() {
        mPlayHelp.resumePlay();
    }

    private void stopShow() {
        // The monitor prepare flags are reset before pausing, so the next resume starts from
        // unprepared.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    private void stopAllEvent() {
        initRecord(false);
    }

    @Override
    public void finish() {
        // In card playback with network and live enabled, the screen is not closed here. isExit
        // marks the exit and the view type is switched back to LIVING before playback ends.
        if (isCardBack() && NetworkUtil.isAvailable() && binding.getLiveEnable()) {
            LogUtils.e("GunBackNewThreeActivity", "mPlaybackState = " + mPlaybackState);
            isExit = true;
            mVideoType = PlayerStatus.VideoType.LIVING;
            playbackEnd();
        } else {
            // A running recording is stopped first, and the actual finish runs 1000 ms later on
            // mP2PHandler.
            if (binding.getRecording()) {
                initRecord(false);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(this::finishAfterRecordStop, 1000);
                }
            } else {
                // The device info goes back in the result, so the caller sees changes such as the
                // video on/off flag set from the switch plan response.
                Intent data = getIntent();
                data.putExtra("DEVICE_INFO", mDeviceInfo);
                setResult(RESULT_OK, data);
                super.finish();
            }
        }
    }

    @Override
    public void netAvailable() {
        // These network callbacks are moved to the UI thread before touching views.
        runOnUiThread(this::onNetAvailable);
    }

    @Override
    public void netLost() {
        runOnUiThread(this::setConnectFail);
    }

    public void multipleClick(View view) {
        selectMultiply();
    }

    public void captureClick(View view) {
        capture();
    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreen();
        }
    }

    public void cloudClick(View view) {
        Intent intent = new Intent(this, CloudVideoListActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }


    private void switchWindows() {
        if (binding.getSmallWindows()) {
            binding.setSmallWindows(false);
        } else {
            binding.setSmallWindows(true);
        }
    }

    private void startRecord(boolean sync) {
        // Recording is refused in state 2 with the playback_pause message.
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        showLoading(getString(R.string.video_is_on_please_wait));
        // The timeout is armed before both lenses start. Ball and gun record separately, each with
        // its own result callback.
        recordTimeOut(mLocalHandler);
        recordBall(sync, success -> onBallRecordResult(success));
        recordGun(sync, success -> onGunRecordResult(success));
    }



    //进入设备设置页
    private void startSettingActivity() {
        View mPlayerLoadingView = this.mPlayerLoadingView;
        //停靠在工具条的设置按钮 点击事件
        if (mPlayerLoadingView != null && (mPlayerLoadingView.getVisibility() == View.VISIBLE) && mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            return;
        }
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    private void updateTimeRuleView(long time){
        String timeStr = TimeUtil.formatTimeHHmmss(time);
        binding.tvScanTime.setText(timeStr);
        binding.tvScanTimeLand.setText(timeStr);

        binding.timeRuleViewPort.setCurrentTime(time);
        binding.timeRuleViewLand.setCurrentTime(time);
    }

    public boolean decimalConversion(int type, int code) {
        // Tests whether bit number code is set in type. For example, type 5 with code 2 gives i 4,
        // and 5 & 4 is 4, so true; with code 1, i is 2 and 5 & 2 is 0, so false.
        int i = (int) Math.pow(2, code);
        return ((type & i) == i) == true;
    }

    /**
     * 更新回放视频状态
     */
    private void updatePlaybackVideoUI() {

        LogUtils.i("GunBackNewThreeActivity", "更新回放UI");
        int playbackSize = mPlaybackBeanList.size();
        //回放视频分段处理
        for (int i = 0; i < playbackSize; i++) {
            if (i == 0) {
                continue;
            }
            long t = mPlaybackBeanList.get(i).startTime - mPlaybackBeanList.get(i - 1).endTime;
            if (t > 0 && t <= 5) {
                mPlaybackBeanList.get(i - 1).endTime += t;
            }
        }

        // An empty list leaves endTime at 0, so the cursor and time labels below keep their old
        // values.
        long endTime = 0L;
        if (playbackSize > 0) {
            endTime = mPlaybackBeanList.get(playbackSize - 1).endTime;
        }

        List<NewTimeRuleView.TimePart> timePartList = PlayerUtil.getTimePartListByPlayBackVideoNew(mPlaybackBeanList);
        binding.timeRuleViewPort.setTimePartList(timePartList);
        binding.timeRuleViewLand.setTimePartList(timePartList);

        long time = (int) endTime;

        String timeStr = TimeUtil.formatTimeHHmmss(time);
        if (endTime > 0) {
            binding.tvScanTime.setText(timeStr);
            binding.tvScanTimeLand.setText(timeStr);

            binding.timeRuleViewPort.setCurrentTime(time);
            binding.timeRuleViewLand.setCurrentTime(time);

        }

        // In event list mode, after a list item click, the seek bar is hidden.
        if (binding.getIsEventListMode() && binding.getEventListItemClick()) {
            LogUtils.i("GunBackNewThreeActivity", "隐藏进度条");
            binding.setShowEventListSeekbar(false);
        }

    }

    private void updateDatePicker() {
        try {
            if (datePickerBottomPopup != null) {
                // The marker set is copied into a list for the picker. Errors are logged and the
                // picker keeps its old markers.
                List<String> localList = new ArrayList<>();
                localList.addAll(markerList);
                datePickerBottomPopup.getDatePicker().setMarkerList(localList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getVideoEventList() {
        LogUtils.i("GunBackNewThreeActivity", "开始搜索回放文件，开始时间戳: " + mDate);
        // A memory seek keeps the current list and ruler colours; otherwise both start empty.
        if (!mMemorySeek) {
            mPlaybackBeanList.clear();
            clearTimeRuleColor();
        }
        mPlayHelp.searchPlayBackVideo(myDeviceInfo, mDate, mP2PHandler);
    }

    public void handleGetPlaybackListMsg() {
        LogUtils.i("GunBackNewThreeActivity", "获取所有录像信息");
        // Without a memory seek the search uses today's date. A pending 517 message is dropped so
        // the search does not run twice.
        if (!mMemorySeek) {
            mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        }
        mLocalHandler.removeMessages(517);
        searchDate = mDate;
        getVideoEventList();
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
        binding.setInitShowToolbar(false);
    }

    @Override
    public boolean isCanScreenChanged() {
        return binding.getLiveEnable();
    }

    public void cameraSwitch(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        if (mDeviceInfo.getVideoOnOffEnable() == 0) {
            isOnClickShutdown = true;
            // The turn-off dialog is shown until the cameraTurnedOff preference is set; after that
            // the switch acts at once.
            if (!SharedPrefsManager.getBoolean("cameraTurnedOff", false)) {
                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else {
            setCameraSwitch();
        }
    }

    public void changeSoundVolume(boolean showToast) {
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        // Sound cannot be toggled during fast playback or while the replay view is shown.
        if (binding.getIsPlayBackFast()) {
            return;
        }

        if (binding.getReplayIsShow()) {
            return;
        }
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }

    }

    private void stopRecording(boolean showPopupToast) {
        if (mP2PHandler == null) {
            return;
        }
        MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
        // Drop the pending 512 message on the local handler before stopping.
        mLocalHandler.removeMessages(512);
        try {
            // Only the lenses whose recording started are stopped.
            if (recordBallSuccess) {
                stopRecordBall();
            }
            if (recordGunSuccess) {
                stopRecordGun();
            }

            if (showPopupToast) {
                stopRecordShowToast();
            } else {

                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.setRecording(false);
        // Wait for the record-time thread to end before dropping it.
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    public void initRecord(boolean showPopupToast) {
        // Listening is stopped before recording, and each only when it is active.
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(showPopupToast);
        }
    }

    private boolean supportListMode() {
        // List mode needs the global switch and both device capabilities.
        return Constants.EVENT_LIST_SWITCH && DeviceConfig.supportTimeCursor(mDeviceInfo) && DeviceConfig.supportEventEndTime(mDeviceInfo);
    }
}
