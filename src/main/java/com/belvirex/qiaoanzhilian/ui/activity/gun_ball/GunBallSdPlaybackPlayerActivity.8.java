package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.util.TimeDownUtil;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.bean.base.AlarmRecordTimeBean;
import com.belvirex.common.bean.base.PlaybackBean;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.DateUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;
    @BindView(R.id.timeRuleViewLand)
    TimeRuleView timeRuleViewLand;
    @BindView(R.id.timeRuleViewPort)
    TimeRuleView timeRuleViewPort;
    @BindView(R.id.tv_no_video_time)
    TextView tv_no_video_time;// 回放无录像标签
    String selectMultiple;
    private OutOfTrafficView outOfTrafficView;
    private String mDate;
    private String TAG = "GunBallSdPlaybackPlayerActivity";

    public boolean isLocalMonitor;
    @BindView(R.id.tx_playback_multiple)
    TextView tx_playback_multiple;
    @BindView(R.id.fl_play_portrait_definition)//清晰度
            FrameLayout mFrameLayoutDefinition;
    @BindView(R.id.fl_play_land_stream)//流量按钮
            FrameLayout mFrameLayoutStream;
    /**
     * 回放界面隐私遮挡
     */
    private PrivacyHideView privacyHideView;

    private List<String> countList;
    public List<AlarmRecordTimeBean> mDetectEventsList;
    private boolean isTimeChangedListener;
    TimeRuleView.OnTimeChangedListener timeChangedListener;

    private void start() {
        // Relaunches this activity with the same device and local-monitor flag, then finishes the
        // current instance.
        Intent intent = new Intent(GunBallSdPlaybackPlayerActivity.this, GunBallSdPlaybackPlayerActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", isLocalMonitor);
        startActivity(intent);
        finish();
    }

    /**
     * The payload must hold at least 8 bytes: two little-endian ints, the event code at offset 0
     * and the channel at offset 4. setupPlayingUI runs for every code, including ones the switch
     * ignores.
     */
    private void handlePlaybackCallback(byte[] data) {
        // first int is the playback event code, second the channel
        int nativeCmd = P2PPacket.byteArrayToInt_Little(data, 0);
        int channel = P2PPacket.byteArrayToInt_Little(data, 4);
        Log.i("ddd", "handlePlaybackCallback = " + nativeCmd + ", channel = " + channel);
        setupPlayingUI();
        switch (nativeCmd) {
            case 16:
                playbackStart(channel);
                break;
            case 1:
                playbackStop();
                Log.e(TAG, "回放停止");
                break;
            case 0:
                mPlaybackState = 2;
                setPlayBackUIStatus();
                Log.e(TAG, "回放暂停");
                break;
            case 20:
                mPlaybackState = 1;
                setPlayBackUIStatus();
                break;
            case 7:
                Log.e(TAG, "回放播放结束");
                playbackEnd();
                break;
            case 21:
                ToastUtil.showLong(getString(R.string.playback_sd_error));
                break;
            case 19:
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            case 4:
                isPlayBackFast = true;
                tx_playback_multiple.setText("2X");
                setPlayBackFastUIStatus();
                break;
            case 22:
                isPlayBackFast = true;
                tx_playback_multiple.setText("4X");
                setPlayBackFastUIStatus();
                break;
            case 23:
                isPlayBackFast = true;
                tx_playback_multiple.setText("16X");
                setPlayBackFastUIStatus();
                break;
            case 5:
                isPlayBackFast = false;
                setPlayBackFastUIStatus();
                break;
            case 511:
                playbackEndToLiving();
                break;
            default:
                break;
        }
    }

    /**
     * 回放开始
     */
    private void playbackStart(int channel) {
        // Only a start requested by startPlayback (state 3) opens the record channel. The channel
        // must be in 0..31. A start event while paused (state 2) only flips the pause state.
        if (mPlaybackState == 3) {
            if (channel >= 0 && channel <= 31) {
                handleRecordPlay(channel);
            } else {
                Log.i(TAG, "channel index out of range.");
            }
        } else if (mPlaybackState == 2) {
            setPlayPauseUI();
            Log.i(TAG, "hwq 回放暂停,切换UI");
        }
    }

    protected void stopPlayback() {
        LogUtil.i("hwq, mPlaybackState = " + mPlaybackState);
        stopRecord();
        stopListening(mSelectedChannel);
        // A stop command is sent only while playing or paused. On devices with separate channels
        // it is sent only when not on channel 0, which playbackEndToLiving and playbackEnd use for
        // live view.
        if (mPlaybackState == 1 || mPlaybackState == 2) {
            LogUtil.e("hwq, stopPlayback, SEND_PLAYBACK_COMMAND: AVIOCTRL_RECORD_PLAY_STOP");
            if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                sendPlaybackCommand(1);
                Log.e(TAG, "TK_stopShow6666");
                mCamera.TK_stopShow(mSelectedChannel);
                mCamera2.TK_stopShow(1);
            } else {
                if (mSelectedChannel != 0) {
                    sendPlaybackCommand(1);
                    Log.e(TAG, "TK_stopShow7777");
                    mCamera.TK_stopShow(mSelectedChannel);
                    mCamera2.TK_stopShow(1);
                    LogUtil.e("hwq, stopPlayback, STOP_SHOW ");
                }
                // The fast flag is reset here only on the separate-channel path.
                isPlayBackFast = false;
            }
        }
    }

    private void playbackStop() {
        LogUtil.e("hwq PLAYBACK_STOPPED()");
        mPlaybackState = 0;
    }

    private void setPlayPauseUI() {
        if (mSelectedChannel < 0 || mCamera == null) {
            return;
        }
        // This toggles only between 1 and 2. Any other state is left unchanged.
        if (mPlaybackState == 2) {
            mPlaybackState = 1;
        } else if (mPlaybackState == 1) {
            mPlaybackState = 2;
        }
    }

    private void playbackEnd() {
        isPlayBackFast = false;
        // States 1 and 3 tear playback down and fall back to live view on channel 0. The
        // livePlayClick call comes before the channel reset.
        if (mPlaybackState == 1 || mPlaybackState == 3) {
            sendPlaybackCommand(1);
            if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                Log.e(TAG, "TK_stopShow2222    mSelectedChannel:" + mSelectedChannel);
                mCamera.TK_stopShow(mSelectedChannel);
            } else {
                Log.e(TAG, "TK_stopShow3333");
                mCamera.TK_stopShow(mSelectedChannel);
                mCamera.TK_stop(mSelectedChannel);
            }
            mPlaybackState = 0;
            if (mCamera != null) {
                if (mVolumeOn) {
                    stopListening(mSelectedChannel);
                }
                stopRecord();
            }
            Log.e(TAG, "mStatusManager.getLivingStatus():" + mStatusManager.getLivingStatus());
            livePlayClick();

            mSelectedChannel = 0;
            Log.e(TAG, "实时播放界面（3001）回放播放或打开");
        } else if (!DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
            Log.e("info", "实时播放界面（3001）回放停止");
            mCamera.TK_stop(mSelectedChannel);
            LogUtil.e("hwq, PLAYBACK_END, STOP_CHANNEL = " + mSelectedChannel);
            mSelectedChannel = 0;
        }
    }

    private void handleRecordPlay(int channel) {
        stopLiveOperation();
        Log.i(TAG, "hwq isSessionConnected() = " + mCamera.isSessionConnected());
        Log.i(TAG, "hwq isPlaybackChannelConnected() = " + mCamera.isChannelConnected(1));
        // Devices that share the live and playback channel keep the current channel and go
        // straight to state 1. Other devices move to channel 1 and start it as "user" for local
        // monitoring, otherwise as "admin".
        if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
            mPlaybackState = 1;
        } else {
            mSelectedChannel = 1;
            if (isLocalMonitor) {
                mCamera.start(1, "user", mDeviceInfo.getDevicePasswd());
            } else {
                mCamera.start(1, "admin", mDeviceInfo.getDevicePasswd());
            }
            Log.e(TAG, "hwq handleRecordPlay START channel = 1");
        }
        Log.e(TAG, "hwq handleRecordPlay START channel = 1");
        // Playback always ends with sound on, whatever the live view had.
        if (!mVolumeOn) {
            changeSoundVolume(true);
        }
        setupLoadingWidget();
    }

    /**
     * Returns to live view on channel 0 and also shows channel 1 of mCamera2, then marks the
     * status as living.
     */
    private void playbackEndToLiving() {
        setupLoadingWidget();
        mSelectedChannel = 0;
        if (isLocalMonitor) {
            mCamera.start(mSelectedChannel, "user", mDeviceInfo.getDevicePasswd());
        } else {
            mCamera.start(mSelectedChannel, "admin", mDeviceInfo.getDevicePasswd());
        }
        attachCameraMonitor(mSelectedChannel);
        Log.e(TAG, "TK_startShow4444");
        mCamera.TK_startShow(mSelectedChannel, true, isRunSoft, false);
        mCamera2.TK_startShow(1, true, isRunSoft, false);
        mStatusManager.setupLivingStatus(true);
    }

    /**
     * 设置滑动时间监听
     */
    private void setScalePanelListener() {

        // Both rulers share one listener, so a drag on either one goes through the same handler.
        timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);

        timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);

    }

    // 关闭隐私隐藏遮挡
    private void hidePrivacyHidUI() {
        privacyHideView.setVisibility(View.GONE);
    }

    /**
     * 进入回放
     */
    private void enterPlayback(long time) {

        // Only the first non-empty list is searched, in this order: playback beans, then detect
        // events, then alarm records. A time is inside a segment when startTime <= time < endTime.
        if (mPlaybackBeanList != null && mPlaybackBeanList.size() > 0) {
            for (int i = 0; i < mPlaybackBeanList.size(); i++) {
                PlaybackBean startPlaybackBean = mPlaybackBeanList.get(i);
                if (startPlaybackBean != null) {
                    if (time >= startPlaybackBean.startTime
                            && time < startPlaybackBean.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        // The zero timestamp is divided by 1000 before the ruler offset is added.
                        // For example, 1,700,000,000,000 / 1000 + 3,600 = 1,700,003,600.
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mPlaybackBeanList.size();
                        PlaybackBean endPlaybackBean;
                        int index = (i + 1) == size ? i : (i + 1);
                        endPlaybackBean = mPlaybackBeanList.get(index);
                        // This gap test compares each entry with the next one, so it assumes the
                        // list is sorted by ascending start time. On the last entry the index
                        // falls back to i itself, so a time after the final segment matches
                        // neither branch and the label and playback are left as they are. A time
                        // exactly equal to an endTime also matches neither branch.
                        if ((time > startPlaybackBean.endTime && time < endPlaybackBean.startTime) || time < mPlaybackBeanList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            // stopPlay runs only when the label goes from hidden to shown, so
                            // dragging from one gap to another stops playback once. The "before
                            // the first segment" test is true on every pass of the loop, but this
                            // guard keeps it from repeating the stop.
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (mDetectEventsList != null && mDetectEventsList.size() > 0) {
            for (int i = 0; i < mDetectEventsList.size(); i++) {
                AlarmRecordTimeBean startAlarmRecord = mDetectEventsList.get(i);

                if (startAlarmRecord != null) {
                    if (time >= startAlarmRecord.startTime
                            && time < startAlarmRecord.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mDetectEventsList.size();
                        AlarmRecordTimeBean endAlarmRecord;
                        int index = (i + 1) == size ? i : (i + 1);
                        endAlarmRecord = mDetectEventsList.get(index);
                        if ((time > startAlarmRecord.endTime && time < endAlarmRecord.startTime) || time < mDetectEventsList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (mAlarmRecordBeanList != null && mAlarmRecordBeanList.size() > 0) {
            for (int i = 0; i < mAlarmRecordBeanList.size(); i++) {
                AlarmRecordTimeBean startAlarmRecord = mAlarmRecordBeanList.get(i);

                if (startAlarmRecord != null) {
                    if (time >= startAlarmRecord.startTime
                            && time < startAlarmRecord.endTime) {
                        if (tv_no_video_time.getVisibility() == View.VISIBLE) {
                            isNoTimeVideo = false;
                            tv_no_video_time.setVisibility(View.GONE);
                        }
                        startPlayback(CommonUtil.getZeroTimestamp(searchDate, gmtTimeZone, isDayLightTime) / 1000 + time);
                        resetScalePanelOffset();
                        return;
                    } else {
                        int size = mAlarmRecordBeanList.size();
                        AlarmRecordTimeBean endAlarmRecord;
                        int index = (i + 1) == size ? i : (i + 1);
                        endAlarmRecord = mAlarmRecordBeanList.get(index);
                        if ((time > startAlarmRecord.endTime && time < endAlarmRecord.startTime) || time < mAlarmRecordBeanList.get(0).startTime) {
                            Log.e(TAG, "无数据提示111：" + tv_no_video_time.getVisibility());
                            isTimeChangedListener = false;
                            if (tv_no_video_time.getVisibility() == View.GONE) {
                                isNoTimeVideo = true;
                                stopPlay();
                            }
                            tv_no_video_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 同步时间轴偏移量
     */
    private void resetScalePanelOffset() {
        // Copies the time from the ruler currently on screen to the hidden one, so that both show
        // the same position after a seek.
        if (isFullScreen) {
            timeRuleViewPort.setCurrentTime(timeRuleViewLand.getCurrentTime());
        } else {
            timeRuleViewLand.setCurrentTime(timeRuleViewPort.getCurrentTime());
        }
    }

    /**
     * 更改时间
     */
    private void addDateAndSearch(int dayNum) {
        // Calendar is lenient by default, so overflowing days roll into the next month, e.g. Jan
        // 31 + 1 gives Feb 1.
        mCalendar.set(Calendar.DAY_OF_MONTH, mCalendar.get(Calendar.DAY_OF_MONTH) + dayNum);
        searchCloud();
    }

    /**
     * 查询云服务器
     */
    private void searchCloud() {

        getCloudData();
    }


    private void getCloudData() {
        // The date is formatted with "-" separators, and the same string drives both the label and
        // the zero timestamp.
        mDate = DateUtil.getDateStr(mCalendar, "-", "-", "");
        mSelectedDateTextView.setText(mDate);
        LogUtil.i("切换时间: " + mDate);
        long time = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);

        LogUtil.e("playbackTime", "currentDate=" + mDate + "time=" + time);
        getVideoEventList(time, 0, mSelectedChannel, mDate, isLocalMonitor);

        // Each "6" entry clears the alarm record list and queries with 64. Each "8" entry clears
        // the detect event list and queries with 256. A failed query is only logged, so the list
        // stays empty.
        if (countList != null && countList.size() > 0) {
            for (int i = 0; i < countList.size(); i++) {
                if (countList.get(i).equals("6")) {

                    if (mAlarmRecordBeanList != null) {
                        mAlarmRecordBeanList.clear();
                    }
                    try {
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 64);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (countList.get(i).equals("8")) {

                    if (mDetectEventsList != null) {
                        mDetectEventsList.clear();
                    }
                    try {
                        mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 256);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void selectDateClick() {
        TimeDownUtil.getInstance().selectDateClick(this, new TimeDownUtil.SelectDateCallback() {
            @Override
            public void onDateSuccess(String timeStr, String showTime, Calendar mCalendar) {
                // Replaces the activity calendar with the picked one, so a later addDateAndSearch
                // steps from the chosen date.
                GunBallSdPlaybackPlayerActivity.this.mCalendar = mCalendar;
                mSelectedDateTextView.setText(timeStr);
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                }
                long time = CommonUtil.getZeroTimestamp(timeStr, gmtTimeZone, isDayLightTime);
                LogUtil.e("playbackTime", "currentDate=" + timeStr + "time=" + time);
                // Cleared until a new segment is entered and startPlayback sets it again.
                isTimeChangedListener = false;
                getVideoEventList(time, 0, mSelectedChannel, timeStr, isLocalMonitor);
                if (countList != null && countList.size() > 0) {
                    for (int i = 0; i < countList.size(); i++) {
                        if (countList.get(i).equals("6")) {

                            if (mAlarmRecordBeanList != null) {
                                mAlarmRecordBeanList.clear();
                            }
                            try {
                                mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 64);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (countList.get(i).equals("8")) {

                            if (mDetectEventsList != null) {
                                mDetectEventsList.clear();
                            }
                            try {
                                mP2PCommander.getDetectEventsVideoList(mSelectedChannel, time, 256);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }


    private void startPlayback(long times) {
        // When the data plan has run out, this returns before any state, UI or command changes, so
        // the caller's ruler position stays put.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        // The definition and stream buttons are hidden during playback.
        mFrameLayoutDefinition.setVisibility(View.GONE);
        mFrameLayoutStream.setVisibility(View.GONE);
        startTimeMillis = times;
        if (DeviceConfig.supportPlaybackPause(mDeviceInfo)) {
            newPlayBackUIShow();
        }
        setupLoadingWidget();
        if (mPlaybackState == 0) {
            if (DeviceConfig.supportFastPlayback(mDeviceInfo)) {
                playBackFastUIShow();
            }
            initPlayBackFastMultiple();
            switchToPlayback();
            // State 3 is set before command 16 goes out, so that the matching callback (case 16)
            // reaches handleRecordPlay in playbackStart. Any other state at that point skips the
            // channel setup.
            mPlaybackState = 3;
            mVideoType = PlayerStatus.VideoType.PLAYBACK;
            sendPlaybackCommand(16);
            LogUtil.e("hwq, startPlayback, 第一次开始回放时间：" + startTimeMillis);
        } else {
            if (DeviceConfig.supportFastPlayback(mDeviceInfo)) {
                playBackFastUIShow();
            }
            sendPlaybackCommand(6);
            mPlaybackState = 1;
            LogUtil.e("hwq, startPlayback, 进度回放时间,SEEK_TIME：" + startTimeMillis);
            new Handler().postDelayed(this::setupPlayingUI, 1000);
        }
        isTimeChangedListener = true;
    }

    private void initPlayBackFastMultiple() {
        // Every fresh playback starts at normal speed.
        selectMultiple = "1X";
    }

    @OnClick({R.id.iv_playback_play, R.id.iv_playback_landscape_play})
    void playBackPauseContinue() {
        if (mPlayerLoadingView.getVisibility() == View.VISIBLE) {
            return;
        }
        // These calls only send the request. mPlaybackState changes when the device replies with
        // code 0 (to 2) or code 20 (to 1). Taps are ignored while the loader is showing.
        if (mPlaybackState == 1) {
            sendPlaybackCommand(0);
        } else if (mPlaybackState == 2) {
            sendPlaybackCommand(20);
        }
    }
}
