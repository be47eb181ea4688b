package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";
    /**
     * No initializer, so this is 0. mCurrentPlayType also defaults to 0, so the activity starts in
     * live mode.
     */
    private static int PLAY_TYPE_LIVE;// 直播
    private static int PLAY_TYPE_PLAYBACK = 1;// 回放
    public static boolean isShowSdPlayback;
    private long mClsTime;//时长统计

    private int playType;
    private int mCurrentPlayType;
    private long mSelectTimeValue;
    private long beginTimeOfThisDayInMS;

    private boolean mIsLiveRecording, mIsPlaybackRecording;

    /**
     * Reset to 1 when playback ends, matching the "x1" label.
     */
    private int curMultiply;// 当前回放倍速//倍率

    public boolean mIsSDCardReady = false;//是否准备好sdcard

    private boolean isPLaying;// 是否在播放

    private PopWinQueue queue;

    private boolean isPlaybackPause;//是否回放暂停

    public boolean isPlayBackEnd; // 回放结束


    private boolean mIsSDCardNotDetected = false;


    private int mCurrentEventType;
    private int mEnentType;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private TimeRuleUtil timeRuleUtil;
    public Runnable runnable;
    private Handler handler;
    public Runnable recordRunnable;
    public long gun2time;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isQueryRecordList;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    public Runnable stopRemoveRunnable;



    //    视频接口相关
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private boolean mIpcStatus;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper;


    private Activity mActivity;
    public OutOfTrafficView outOfTrafficView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.keepScreenOn(this);
        binding = DataBindingUtil.setContentView(AliGunBallSdCameraPlayerNewActivity.this,
                R.layout.activity_gun_ball_sd_camera_player_ali_new);
        Log.e(TAG, "onCreate");


        // This static flag is set for every instance and is not reset in this class.
        isShowSdPlayback = true;

        Intent intent = getIntent();
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
        mActivity = AliGunBallSdCameraPlayerNewActivity.this;
        initData();
        showPlayerDefaultBg();
        initPlayers();
        initTimeRuleUtil();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        Log.e(TAG, "onDestroy");
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
        release();
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);

        // Play time is reported only when mClsTime holds a start time, that is, when it is
        // non-zero.
        if ((mClsTime == 0) == false) {
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay",
                    "playTime=" + (System.currentTimeMillis() - mClsTime));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown");
        // In landscape, back only leaves full screen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                return true;
            }
            closeLightSwith();
            restoreVolume();
            // The flag is raised before playback is torn down; onResume clears it again.
            pauseNoUpDateUI = true;
            exitLivePlay();
            // In local mode the cached device list is cleared on leaving.
            if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                MainPageHelper.getDeviceListData().clear();
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 直播播放器状态变化
     *
     * @param lvPlayerState LVPlayerState
     */
    public void onLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "枪机播放器状态：" + lvPlayerState + " ,softMonitorPrepare2 = " + softMonitorPrepare2);
        switch (lvPlayerState) {

            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;
            case STATE_ENDED:
                Log.e(TAG, "mAdapter.mCurrentPlayType:" + this.mCurrentPlayType);
                softMonitorPrepare2 = false;
                // The play button is reset only in live mode; during playback a live end leaves it
                // alone.
                if (this.mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(1, false);

                }
                if (mIsLiveRecording) {
                    aliLiveVideo();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Holds the latest live timestamp from the player.
     */
    public void onLiveTimeStamp(long timeStamp) {
        gun2time = timeStamp;
    }

    /**
     * Returns to live mode. curMultiply goes back to 1 so it matches the "x1" labels set just
     * before.
     */
    public void onPlayBackEnd() {
        Log.e(TAG, "onPlayBackEnd");
        isPlayBackEnd = true;
        mCurrentPlayType = PLAY_TYPE_LIVE;
        binding.tvMultiple.setText("x1");
        binding.tvMultipleLand.setText("x1");


        curMultiply = 1;
        binding.setIsPlayBackFast(false);
        binding.setIsPlaybackState(false);

        // The layout is chosen from the current orientation so it stays correct after a rotation.
        if (mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        showPlayerDefaultBg();
    }


    public void onPlayBackFirstFrame() {
        if (!isPLaying) {
            isPLaying = true;
        }
        // The interruption timer restarts on every first frame; removing it first keeps a single
        // pending copy. onStop cancels it.
        mLocalHandler.removeCallbacks(stopRemoveRunnable);
        mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getSDLiveInterruptionDuration());

    }

    public void onPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.e(TAG, "球机回放 playback lvPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {

            case STATE_READY:
                isPlayBackEnd = false;
                // The time ruler resumes 1000 ms after the player reports ready, not at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeRuleUtil.pauseOrStart(false);
                    }
                }, 1000);
                playbackReadyUI();
                break;
            case STATE_ENDED:
                Log.e(TAG, "isPlayBackEnd:" + isPlayBackEnd);
                // isPlayBackEnd is set by onPlayBackEnd and cleared on STATE_READY. A playback
                // recording is handled here only when the end was not already flagged.
                if (!isPlayBackEnd) {
                    if (mIsPlaybackRecording) {
                        aliVodVideoRecord();
                    }


                }
                break;
            default:
                break;

        }
    }


    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 结果数组
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
            // Codes 101 and 100 both restart the current mode. In remote mode live play is stopped
            // before the playback query, while local mode queries by time directly.
            case 101:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                break;
            case 100:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                // Only code 100 also takes a screenshot, after play has been restarted.
                aliLiveScreenshot();
                break;
            default:
                break;

        }
    }

    /**
     * Delivered on the main thread, so the callbacks may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent sdCapacityResponseEvent) {
        // An empty status falls back to the total capacity. A non-numeric status throws in
        // parseInt, the exception is only printed, and no callback runs.
        if (TextUtils.isEmpty(sdCapacityResponseEvent.getSdcard_status())) {
            getSdCardCallBack(sdCapacityResponseEvent.getSdcard_total(), isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(sdCapacityResponseEvent.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onRestart() {
        super.onRestart();


        stopVideoUI();


        // With no SD card detected and none ready, nothing is resumed.
        if (mIsSDCardNotDetected && !mIsSDCardReady) {


        } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            binding.setIsPlackPause(false);
            vodResume();
            isPlaybackPause = false;

        } else {
            // The out-of-traffic view appears only when 4G data has run out and the device is
            // online; otherwise it is hidden and live play starts.
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                //设备流量用完,且设备在线时,显示流量用完视图
                outOfTrafficView.setVisibility(View.VISIBLE);
            } else {
                outOfTrafficView.setVisibility(View.GONE);
                preStartLivePlay();
            }

        }

    }


    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume");

        if (!mDeviceInfo.isDeviceOnline()) {
            resetPlayerBg();

        }

        pauseNoUpDateUI = false;
        mIsInit = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        // 退出界面时停止录制
        Log.e(TAG, "onPause--mIsLiveRecording = " + mIsLiveRecording + "mIsPlaybackRecording = " + mIsPlaybackRecording);
        // Both recording flags are cleared before the stop toast so a later state change does not
        // handle the recording again.
        if (mIsLiveRecording || mIsPlaybackRecording) {
            mIsLiveRecording = false;
            mIsPlaybackRecording = false;
            stopRecordShowToast();
        }
        pauseNoUpDateUI = true;
        exitLivePlay();
        // Playback is paused rather than stopped, so onRestart can call vodResume.
        if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            vodPause();
        }
        if (mLocalHandler != null && stopRemoveRunnable != null) {
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }

    }

    /**
     * Returns -1 when there are no parts, the last part is null, or currentTime is at or past the
     * end of the last part in timePartlist. Otherwise it searches the event-type list and returns
     * the start of the next part, currentTime itself when strictly inside a part, or 0 when
     * nothing matches. Example: parts [100,200] and [300,400] give 50 -> 100, 150 -> 150 and 250
     * -> 300.
     */
    public long playBackTime(long currentTime) {
        if (timePartlist == null || timePartlist.isEmpty()) {
            return -1;
        }
        NewTimeRuleView.TimePart part2 = timePartlist.get(timePartlist.size() - 1);
        if (part2 == null) {
            return -1;
        }
        if (currentTime >= part2.endTime) {
            return -1;
        }
        List<NewTimeRuleView.TimePart> timePartList = getEventListByType();


        if (timePartList == null || timePartList.isEmpty()) {
            return 0;
        }
        int index = 0;
        for (NewTimeRuleView.TimePart part : timePartList) {
            if (part != null && currentTime < part.startTime) {
                return part.startTime;
            } else if (part != null && part.startTime < currentTime && currentTime < part.endTime) {
                LogUtils.d(TAG, "命中 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return currentTime;
            }
            index++;
            // The index is clamped to the last element so get() never goes out of range; on the
            // final part nextPart is that same part.
            NewTimeRuleView.TimePart nextPart = timePartList.get(index >= timePartList.size() ? timePartList.size() - 1 : index);
            if (nextPart != null && part != null && currentTime > part.endTime
                    && currentTime <= nextPart.startTime) {
                LogUtils.d(TAG, "命中2 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return nextPart.startTime;
            }
        }
        return 0;
    }


    /**
     * 播放按钮点击事件处理
     *
     * @param view View
     */
    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable()) {
            //"当前网络不可用".
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        preStartLivePlay();
    }


    public void playbackReadyUI() {
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        binding.imgGunBg.setVisibility(View.GONE);
        binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
        binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
        binding.aliLiveTextureview.setVisibility(View.GONE);
        binding.aliLiveGun1Textureview.setVisibility(View.GONE);
        if (!binding.getIsOpenSound()) {
            soundVolumeClick();
        }

    }

    public void preStartLivePlay() {
        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
            return;
        }

        // When the flag is set and getNetWorkInfo returns 0, live start waits for a queued dialog
        // instead of starting at once.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {

            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> _lambda$preStartLivePlay$1(),
                    () -> _lambda$preStartLivePlay$2(),
                    () -> _lambda$preStartLivePlay$3()));
            queue.startPopup();

        } else {
            startLivePlay();
        }
    }


    /**
     * This updates views directly, so it must be called on the main thread.
     */
    public void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> greenList) {
        dismissLoading();// 查询录像列表结束后关闭加载动画
        // The green list is applied only when the current event type equals mEnentType or is 8.
        if ((mCurrentEventType == mEnentType) || mCurrentEventType == 8) {
            PlayerUtil.sortTimePartList(greenList);
            binding.timeRuleViewPort.setTimePartGreenList(greenList);
            binding.timeRuleViewLand.setTimePartGreenList(greenList);
            toTimeLineEnd();

        }


    }

    public void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> redList) {
        dismissLoading();// 查询录像列表结束后关闭加载动画
        // The gun red list is applied only when the current event type equals mEnentType or is 6.
        if ((mCurrentEventType == mEnentType) || mCurrentEventType == 6) {
            PlayerUtil.sortTimePartList(redList);
            binding.timeRuleViewPort.setTimePartGunRedList(redList);
            binding.timeRuleViewLand.setTimePartGunRedList(redList);
            toTimeLineEnd();

        }
    }

    /**
     * The list is sorted on the calling thread, and the views are updated on the UI thread.
     */
    public void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> redList) {

        PlayerUtil.sortTimePartList(redList);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.timeRuleViewPort.setTimePartRedList(redList);
                binding.timeRuleViewLand.setTimePartRedList(redList);
                toTimeLineEnd();
            }
        });
    }

    public void queryAlarmTimeList(long currentTime) {
        // Milliseconds become seconds, and the query spans 86400 s. Example: 1,700,000,000,000 ms
        // queries 1,700,000,000 to 1,700,086,400.
        currentTime = currentTime / 1000;
        // 查询当前一天的告警录像列表
        queryAlarmTimeList(currentTime, currentTime, (currentTime + 60 * 60 * 24));
    }

    public void queryAndPlayVideoByTime(long todaySecond) {
        LogUtils.e(TAG, "开始回放");
        playType = PLAY_TYPE_PLAYBACK;
        // The window covers one day in seconds: start is the beginning of the day, and end is
        // start + 86399, its last second. Example: start 1,700,000,000 gives end 1,700,086,399.
        // The int cast holds only while the seconds stay below 2,147,483,647.
        int currentSecond = (int) (beginTimeOfThisDayInMS / 1000);
        int startTime = currentSecond;
        int endTime = (int) (beginTimeOfThisDayInMS / 1000) + (60 * 60 * 24 - 1);
        // The offset is in milliseconds, so todaySecond 3600 becomes 3,600,000.
        long offsetTime = todaySecond * 1000;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            // Only with more than one iot id are both players fed and the second player started.
            // mIpcStatus swaps which id goes to which player.
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, offsetTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, offsetTime, 99);
                } else {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, offsetTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, offsetTime, 99);
                }
                LogUtils.e(TAG, "mIpcStatus:" + mIpcStatus + "0:" + mDeviceInfo.getAliIpcIotid().get(0) + "  1:" + mDeviceInfo.getAliIpcIotid().get(1));
                LogUtils.e(TAG, "回放开始拉流--枪机");
                mVodGun1Player.start();
            }
        } else {
            mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getUId(), startTime, endTime, offsetTime, 99);
        }
        LogUtils.e(TAG, "回放开始拉流--球机");
        mVodBallPlayer.start();
        mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        // The pending runnable is removed before reposting so only one copy runs, 1000 ms after
        // playback starts.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }


    // 查询当天指定类型的告警录像列表
    public void queryDetRecordAlarmList(long currentTime, int eventType) {
        // Same conversion and one-day span as queryAlarmTimeList, limited to one event type.
        currentTime = currentTime / 1000;
        queryDetRecordAlarmList(currentTime, currentTime, (currentTime + 60 * 60 * 24), eventType);
    }

}
