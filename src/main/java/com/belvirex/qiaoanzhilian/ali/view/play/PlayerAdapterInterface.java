/*
 * Declares the set of operations a camera player adapter offers to a playback screen: live,
 * on-demand (SD card) and cloud playback, two-way intercom, PTZ and preset positions, snapshots
 * and recordings, time-ruler views, and a separate LAN live player. The screen hands its views and
 * callbacks to the init methods, then drives playback through the start, stop, seek and mute
 * calls. Snapshot and recording calls report a status as an LVPlayerCode rather than returning
 * nothing. Only the constants here carry values; all behaviour lives in implementations.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.qiaoanzhilian.ali.local_mode.media.widget.IjkVideoViewAp;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Calendar;
import java.util.List;

public interface PlayerAdapterInterface {

    /**
     * Sentinel for a playback position that is not inside any recording. PlayerEntity starts
     * mCurrentTime at this value, and initTime replaces it with the current epoch milliseconds.
     */
    int CURRENT_TIME_NO_VIDEO = -1; // 不处于播放时间点

    /**
     * Event-type codes for detection alarms. The values are not consecutive (1, 2, 6, 8). The int
     * eventType parameters below are plain ints, so nothing limits callers to these four codes.
     */
    int HUMAN_DETECTION = 1; // 人体检测
    int VEHICLE_DETECTION = 2; // 车辆检测
    int MOVE_DETECTION = 6; // 移动检测
    int VOICE_DETECTION = 8; // 声音检测

    /**
     * Takes one main texture view and two further views for on-demand playback, plus the Context
     * they are created in.
     */
    void initVodPlayer(Context context, AliZoomableTextureView mVodMonitorView, AliZoomableTextureView mFirstVodMonitorView, AliZoomableTextureView mSecondVodMonitorView);

    /**
     * Wires the live player to its views and to two callbacks: one for play-state changes and one
     * for preset-position results. The booleans pick doorbell and playback variants.
     */
    void initLivePlayer(NewDeviceInfo deviceInfo, AliZoomableTextureView mLiveMonitorView, PlayStateChangeCallback mLivePlayCallBackListener,
                        PresetPositionCallBack mLivePresetCurrentPositionListener,
                        boolean isDorbellCamera, AliZoomableTextureView mliveView2, AliZoomableTextureView mliveView3,boolean isPlayBack);
    void initCloudPLayer(AliZoomableTextureView mCloudMonitorView);

    void seekTo(long time);

    long getCloudCurrentPosition() ;

    void cloudPlayseekTo(long time);

    void aliLocalClaritySetSuccess();

    void initTimeRuleView(TimeRuleView timeRuleView, TimeRuleView verticalRuleView, TextView textView);

    void initTimeRuleViewNew(NewTimeRuleView timeRuleView, NewTimeRuleView verticalRuleView, TextView textView);

    void seePresetPosition(String uId, int position);

    void setWhiteLightSwitch(String uId, int whiteLightOn);

    void addPresetPosition(String uId, String address);

    void modifyPresetPositon(String uId, int coordinateID, String address);

    void deletePresetPosition(String uId, List<PtzCoordinateBean> deleteList);

    void getPresetPosition(String uId);

    Calendar initCalendar();

    void setLiveMute(boolean shouldMute);

    boolean getLiveIsMute();

    void startLivePlay();

    void stopLivePlay();

    void startCloudPlay(String url);

    void stopCloudPlay();

    LVStreamConnectType getLiveStreamConnectType();

    int getLiveBitRate();

    boolean getCloudVolume();

    void setCloudVolume(boolean mute);

    LVPlayerState getCloudPlayState();

    long getCloudPlayDuration();

    LVPlayerState getLivePlayState();

    void setVodMute(boolean mute);

    boolean getVodIsMute();

    void fullScreen();

    boolean isLive();

    boolean isPlayBack();

    void release();

    void initInterComV2(ILVLiveIntercomListener mILVLiveIntercomListener);

    void interCommStart();

    void interCommStop();

    void vodResume();

    void vodPause();

    void cloudSeekTo(long time);

    void ptzActionControl(int controlCode, int status);

    /**
     * The numbered variants (snapshot2, snapShotToFile2) mirror these two and also return an
     * LVPlayerCode, so a caller can tell success from failure without an exception.
     */
    LVPlayerCode snapshot(String filePathName);

    LVPlayerCode snapShotToFile(String mPhotoPath);

    /**
     * Recording is started and stopped in pairs per source (live, live ball, vod, vod ball). Each
     * stop call takes no path, so the file is the one given to the matching start call.
     */
    LVPlayerCode startLiveBallRecordingContent(String mVideoPath);

    LVPlayerCode stopLiveBallRecordingContent();

    LVPlayerCode startLiveRecordingContent(String mVideoPath);

    LVPlayerCode stopLiveRecordingContent();

    LVPlayerCode startVodRecordingContent(String mVideoPath);

    LVPlayerCode stopVodRecordingContent();

    LVPlayerCode startVodBallRecordingContent(String mVideoPath);

    LVPlayerCode stopVodBallRecordingContent();

    void setDeviceInfo(NewDeviceInfo deviceInfo);

    LVStreamConnectType getVodStreamConnectType();

    LVPlayerState getVodPlayState();

    void stopVodPlay();

    /**
     * Maps a current position to the next playable time, so playback can skip gaps between
     * recordings.
     */
    long getNextPlayTime(long currentPosition);

    int getVodBitRate();

    void changeDefinition(int definition);

    void setCurrentPlayType(int currentPlayType);

    LVPlayerCode snapshot2(String filePathName);

    LVPlayerCode snapShotToFile2(String mPhotoPath);

    int getCurrentEventType();

    long getCurrentPosition();

    long getCurrentRecordingContentDuration();

    void setCurrentEventType(int currentEventType);

    void setPlaybackSpeed(float mPlaybackSpeed);

    void setSdCardStatus(boolean isMicroSdCard) ;

    void setSwitchIpc(boolean isIpc);

    long getSelectedEventListEnd();

    /**
     * Checks a time given as seconds from the start of the day, unlike the epoch-style long times
     * taken by seekTo and the query methods.
     */
    boolean isSelectTimeValid(long secondsFromDayStart);

    long playBackTime(long mCalendarStartTime);

    void queryPlayBackList(long startTime);

    void queryAlarmTimeList(long startOfDay);

    void queryDetRecordAlarmList(long stampsTime, int eventType);

    void queryAndPlayVideoByTime(long stampsTime);

    void jumpToMsgList();

    // 局域网
    void initLocalLivePlayer(NewDeviceInfo deviceInfo, Activity mActivity, IjkVideoViewAp mAijkLocalMonitor, AliLocalPlayCallBack aliLocalPlayCallBack, PresetPositionCallBack mLivePresetCurrentPositionListener);
}
