package com.belvirex.qiaoanzhilian.ali.view.play;

import android.annotation.SuppressLint;
import android.os.BaseBundle;
import android.os.Message;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.sdk.logger.LogUtils;
import java.util.List;

/**
 * Links the player screen (mInterface) to the playback adapter and handles timeline, PTZ,
 * playback, flow-card and intercom callbacks.
 */
public class PlayerInteractor extends BaseInteractor
        implements CameraPlayerView,
        View.OnTouchListener,
        PlayStateChangeCallback,
        QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView,
        AliLocalPlayCallBack,
        QueryAliCardInfoView,
        PresetPositionCallBack,
        TweCallView {

    private FragmentActivity mActivity;
    private PlayerEntity mEntity;

    private PlayerUserInterface mInterface;
    private PlayerAdapter mAdapter;

    private DelayHandler mDelayHandler;
    /**
     * Holds the last PTZ direction code (501–504). It is set only when PTZ rotation is supported.
     */
    public int ptzDirect = 0;

    private List<TimeRuleView.TimePart> timePartlist;
    private boolean isNoTimeVideo = false; //选择的时间轴返回值为0的时候，不能走就近


    private boolean isTimeChangedListener = false; //时间轴滚动监听

    private long mNewTimeValue = 0; // 时间轴滚动后，最新的time value

    /**
     * 时间轴监听
     */
    public TimeRuleView.OnTimeChangedListener timeChangedListener = new TimeRuleView.OnTimeChangedListener() {
        @Override
        public void afterDayClick() {
            addOneDay();
        }

        @Override
        public void beforeDayClick() {
            reduceOneDay();
        }

        @Override
        public void onTimeChanged(long newTimeValue) {
            // Kept for mStreamConnectTypeRunnable, which switches to live once the cursor passes
            // the day's end.
            mNewTimeValue = newTimeValue;
            LogUtils.i("PlayerInteractor", "newTimeValue:" + newTimeValue);
            mInterface.tvScanTime.setVisibility(View.VISIBLE);
            mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
        }

        @Override
        public void onTimeChangeEnd(long selectTimeValue) {
            // When the 4G data has run out, releasing the ruler does nothing: no query and no UI
            // change.
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            boolean isSureTime = mAdapter.isSelectTimeValid(selectTimeValue);
            if (!isSureTime) {
                long upTime = 0;
                if (timePartlist != null && timePartlist.size() > 0) {
                    // A time at or before the first segment jumps to that segment's start.
                    if (timePartlist.get(0).startTime >= selectTimeValue) {
                        upTime = timePartlist.get(0).startTime;
                    } else {
                        // 查找所选时间之后最近的一段录像
                        for (int i = 0; i < timePartlist.size(); ) {
                            TimeRuleView.TimePart timePartFrist = timePartlist.get(i);
                            if (timePartFrist.startTime > selectTimeValue && selectTimeValue < timePartFrist.endTime) {
                                upTime = selectTimeValue;
                                break;
                            }
                            i++;
                            if (i == timePartlist.size()) {
                                break;
                            }
                            TimeRuleView.TimePart timePartSec = timePartlist.get(i);
                            // Example: segments 08:00–09:00 and 10:00–11:00 with 09:30 selected
                            // jump to 10:00 (36000). A time after the last segment leaves upTime
                            // at 0.
                            if (selectTimeValue > timePartFrist.endTime && selectTimeValue < timePartSec.startTime) {
                                upTime = timePartSec.startTime;
                                break;
                            }
                        }
                    }
                }
                LogUtils.d("PlayerInteractor", "upTime:" + upTime);
                // Zero means no later segment was found. A segment starting exactly at midnight is
                // therefore treated as no video.
                if (upTime > 0) {
                    mInterface.tv_no_video_time.setVisibility(View.GONE);
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(upTime));
                    // Ruler values are seconds within one day, so the int cast cannot overflow.
                    mInterface.timeRuleViewPort.setCurrentTime((int) upTime);
                    mInterface.timeRuleViewLand.setCurrentTime((int) upTime);
                    mAdapter.stopLivePlay();
                    queryAndPlayVideo(upTime);
                } else {
                    mInterface.tv_no_video_time.setVisibility(View.VISIBLE);
                    // Recording is stopped first so the file closes before playback is paused.
                    if (mEntity.mIsPlaybackRecording) { //有录播且当前录播的时候，录播自动停止
                        aliVodVideoRecord(mActivity);
                    }
                    noVideoTime(false);
                    isNoTimeVideo = true;
                    // Turning this off stops mStreamConnectTypeRunnable from moving the cursor
                    // while there is no video.
                    isTimeChangedListener = false;
                    updateVolumeUI();
                    mAdapter.stopLivePlay();
                    // Pause only if playback is not already paused, so the pause state does not
                    // flip back.
                    if (!mEntity.isPlaybackPause) {
                        mAdapter.vodPause();
                    }
                }
                // Voice intercom is stopped on both the no-video path and the valid-time path.
                stopVoiceIntercom();
                return;
            }

            //指定时间有视频，用于得到关闭“无视频的时间提示”

            if (mInterface.tv_no_video_time.getVisibility() == View.VISIBLE) {
                // A valid time clears the earlier no-video hint and its related state.
                mInterface.tv_no_video_time.setVisibility(View.GONE);
                noVideoTime(true);
                isNoTimeVideo = false;
            }

            // Enables cursor syncing in mStreamConnectTypeRunnable for the new playback position.
            isTimeChangedListener = true;

            if (mEntity.mDeviceInfo.isLocalMode()) {
                // In local mode the device is queried by time directly, and pause and fast-play
                // controls are shown only if the device supports them.
                mAdapter.queryAndPlayVideoByTime((long) selectTimeValue);
                setDefinitionSwitchVisible(false); //隐藏清晰度按钮
                if (DeviceConfig.supportPlaybackPause(mEntity.mDeviceInfo)) {
                    playBackPauseUIShow();
                }
                if (DeviceConfig.supportFastPlayback(mEntity.mDeviceInfo)) {
                    playBackFastUIShow();
                }
                //隐藏云台控制按键
                hidePtzBtn();
                //隐藏zoom调节view
                hideZoomUI();
                //隐藏添加预置位按钮
                mInterface.fl_zoom.setVisibility(View.GONE);
            } else {
                if (mEntity.misShowCloudPlayMonitor) {
                    hidePlayCloudVideoShowPlayBackUI();
                }
                // Cloud and live streams are stopped before the playback query so only one stream
                // plays.
                mAdapter.stopCloudPlay();
                mAdapter.stopLivePlay();
                setDefinitionSwitchVisible(false); //隐藏清晰度按钮
                //隐藏云台控制按键
                hidePtzBtn();
                //隐藏zoom调节view
                hideZoomUI();
                //隐藏添加预置位按钮
                mInterface.fl_zoom.setVisibility(View.GONE);
                queryAndPlayVideo(selectTimeValue);
            }
            stopVoiceIntercom();
        }
    };


    /**
     * Every second, while the playback player is ready, moves the time label and portrait ruler to
     * the current playback position.
     */
    private Runnable mStreamConnectTypeRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while buffering or stopped, where the position is not meaningful.
            if (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                // The cursor only follows playback after a valid time was chosen on the ruler,
                // which sets isTimeChangedListener to true.
                if (DeviceConfig.supportPlayblackCursor(mEntity.mDeviceInfo) && isTimeChangedListener) {
                    LogUtils.e("PlayerInteractor", "selectData:" + mInterface.selectedDateTv.getText().toString());
                    long currtime = mAdapter.getCurrentPosition() / 1000;
                    LogUtils.e("PlayerInteractor", "currtime:" + currtime);
                    // Position is in milliseconds, so it is divided by 1000 to get seconds of the
                    // day. Only values below 86400 (24 h) move the cursor; e.g. 3,600,000 ms gives
                    // 3600 s, shown as 01:00:00. At or past 86400 the view switches to live
                    // instead, but only if the scrolled value is above 10.
                    if (currtime != 86400 && currtime <= 86400) {
                        int offest = (int) currtime;
                        mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(offest));
                        mInterface.timeRuleViewPort.setCurrentTime(offest);
                    } else if (mNewTimeValue > 10) {
                        //切换到直播
                        historyAndLiveClick();
                    }
                }
            }
            // Reposts itself every second whatever the player state, so it keeps running until it
            // is removed from mLocalHandler.
            mLocalHandler.postDelayed(this, 1000);
        }
    };

    /**
     * 本地消息处理：云台控制、计时、控制栏隐藏、录像提示等
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 503: //云台向上
                    if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                        // In fake PTZ mode, the first "up" press only shifts the texture view
                        // margins by -110. Later presses go to setFakePTZControl. "Down" has no
                        // such first step.
                        if (!FIRST_PTZ_CONTROL_TOP) {
                            setMarginAliLiveTextureview(-110, -110);
                            FIRST_PTZ_CONTROL_TOP = true;
                        } else {
                            setFakePTZControl(503);
                        }
                        break;
                    }
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) {//镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);

                            } else { //非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }
                        break;
                    }
                    LogUtils.e("PlayerInteractor", "mEntity.mDeviceInfo.getFlipMirror()" + mEntity.mDeviceInfo.getFlipMirror());
                    // A mirrored image on a device that supports flipping swaps the command, so
                    // the picture moves the way the user pressed.
                    if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) {//镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                    } else { //非镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                    }

                    // Rotation feedback runs only on the cloud path; the local-mode branches break
                    // before reaching it.
                    if (isSupportPtzRotation()) {
                        ptzDirect = 503;
                        // Clearing pending messages restarts the 3-second delay, so repeated
                        // presses keep the position view visible.
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 504: //云台向下
                    if (DeviceConfig.supportFakePtzControl(mEntity.mDeviceInfo)) {
                        setFakePTZControl(504);
                        break;
                    }
                    if (mEntity.mDeviceInfo.isLocalMode()) {
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);

                            } else { // 非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }
                        break;
                    }
                    if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                    } else { // 非镜像
                        mAdapter.ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 504;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 501: //云台向左
                    if (mEntity.mDeviceInfo.isLocalMode()) {

                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);

                            } else { //非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }
                        break;
                    } else {

                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        } else { // 非镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 501;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 502: //云台向右

                    if (mEntity.mDeviceInfo.isLocalMode()) {


                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo)) {
                            if (mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                            } else { // 非镜像
                                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                            }
                        } else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);

                        }
                        break;
                    } else {
                        LogUtils.i("PlayerInteractor", "mEntity.mDeviceInfo.getFlipMirror():" + mEntity.mDeviceInfo.getFlipMirror());
                        if (!DeviceConfig.notSupportImageFlip(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getFlipMirror() != 0) { //镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        } else { // 非镜像
                            mAdapter.ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }
                    }
                    if (isSupportPtzRotation()) {
                        ptzDirect = 502;
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mInterface.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                        getPtzRotationState();
                    }
                    break;

                case 516:
                    guardCtrlDialog();
                    break;

                case 517:
                    handleGetPlaybackListMsg();
                    break;
                case 518:
                    BaseBundle data206 = msg.getData();
                    long recordTime = data206.getLong("recordTime");
                    String showStr = data206.getString("showStr");
                    LogUtils.i("PlayerInteractor", "0x206:" + showStr);
                    mInterface.recordVerticalIv.setText(showStr);
                    mInterface.recordVerticalIvNew.setText(showStr);
                    mInterface.ivVideoLive.setText(showStr);
                    // Recording can be stopped again only once recordTime reaches 1500.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    break;
                case 513:
                    hideVideoControlBar();
                    hideDefinitionPopWindow();
                    break;
                case 512:
                    createTimer();
                    break;
                case 514:

                    // Removes any queued 514 so repeated requests do not pile up.
                    mLocalHandler.removeMessages(514);
                    CommonUtil.getZeroTimestamp(mEntity.searchDate, mEntity.gmtTimeZone, mEntity.isDayLightTime);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 录播是否有录播文件
     */
    public boolean isQueryRecordList = false;
    /**
     * 录播当前使用的文件名称
     */
    public String fileName = "";

    public boolean isSetRcordPlayTime = true;
    /*----------------- 播放音频 ---------------------*/
    public boolean isPlayBackAudio = false;
    /**
     * Set by the first fake-PTZ "up" press; it is never reset here.
     */
    private boolean FIRST_PTZ_CONTROL_TOP = false; //首次点击云台向上按钮的标识

    private int DeviceTimeZoneChangeCount = 0;
}
