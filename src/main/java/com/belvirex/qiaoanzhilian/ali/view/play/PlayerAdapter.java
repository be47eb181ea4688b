/*
 * Sits between the play screen and its player: the constructor records the play type, mode,
 * SD-card and IPC flags, then builds one wrapper. From then on each PlayerAdapterInterface method
 * passes its arguments straight to that wrapper and returns the wrapper's answer unchanged. The
 * only state held here is that wrapper reference, the constructor's flags and the static play
 * type, which setCurrentPlayType writes both here and in the wrapper. No forwarding call checks
 * for a missing wrapper, and none needs to, because the constructor builds one before it returns.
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
import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.qiaoanzhilian.ali.local_mode.media.widget.IjkVideoViewAp;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.AliLocalPlayerWrapperNew;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.Calendar;
import java.util.List;

/**
 * The Ali play screen's player: forwards every call to the wrapper of the app's mode, the local
 * (LAN) wrapper in local mode, else the cloud wrapper. mCurrentPlayType is the play type the screen
 * shows, shared by all instances: 1 live, 2 SD-card playback, 3 cloud playback.
 */
public class PlayerAdapter extends BasePlatformAdapter implements PlayerAdapterInterface {

    /**
     * Static, so every PlayerAdapter and any code reading PlayerAdapter.mCurrentPlayType share one
     * value, and the last writer wins. Both the constructor and setCurrentPlayType overwrite it.
     * For example, creating an adapter with 2 while one made with 1 still exists leaves both
     * seeing 2.
     */
    public static int mCurrentPlayType = 1;

    /**
     * These four fields are read only in initWrapper, whose creating branch runs once, so they are
     * only the values the wrapper starts with.
     */
    private final boolean mLocalMode;
    private final boolean mIsMicroSdCard;
    private final boolean mIsIpc;
    /**
     * Only the cloud wrapper receives this Activity at construction; the local wrapper is built
     * without one.
     */
    private final Activity mActivity;
    /**
     * Assigned once inside initWrapper during construction and never replaced, so every method
     * below can call it without a null check.
     */
    private PlayerAdapterInterface mAdapter;

    /**
     * The wrapper is made at once: every call is forwarded to it.
     */
    public PlayerAdapter(int currentPlayType, boolean localMode, boolean isMicroSdCard, boolean isIpc, Activity activity) {
        // Written before the wrapper exists, so the static already holds the new type while the
        // wrapper is being created.
        mCurrentPlayType = currentPlayType;
        mLocalMode = localMode;
        mIsMicroSdCard = isMicroSdCard;
        mIsIpc = isIpc;
        mActivity = activity;
        // Must come after the assignments above, because choosing the wrapper and giving it its
        // first flags both read those fields.
        initWrapper();
    }

    /**
     * Made once; later calls hand back the same wrapper so that the screen can forward its lifecycle
     * to it.
     */
    @Override
    public BaseWrapper initWrapper() {
        // Guards against a second creation, so a call from the screen after construction gets the
        // wrapper it already talks to, not a fresh one.
        if (mAdapter == null) {
            // When mLocalMode is true, AliLocalPlayerWrapperNew is built with no arguments; when
            // it is false, AliPlayerWrapper is built with the screen's Activity.
            mAdapter = mLocalMode ? new AliLocalPlayerWrapperNew() : new AliPlayerWrapper(mActivity);
            // The SD-card and IPC flags reach the wrapper right after creation, before any init or
            // play call can be forwarded to it.
            mAdapter.setSdCardStatus(mIsMicroSdCard);
            mAdapter.setSwitchIpc(mIsIpc);
        }
        // The cast needs both wrapper classes to extend BaseWrapper as well as implement
        // PlayerAdapterInterface; if either did not, this would throw ClassCastException.
        return (BaseWrapper) mAdapter;
    }

    @Override
    public void initVodPlayer(Context context, AliZoomableTextureView mVodMonitorView, AliZoomableTextureView mFirstVodMonitorView, AliZoomableTextureView mSecondVodMonitorView) {
        mAdapter.initVodPlayer(context, mVodMonitorView, mFirstVodMonitorView, mSecondVodMonitorView);
    }

    @Override
    public void initLivePlayer(NewDeviceInfo deviceInfo, AliZoomableTextureView mLiveMonitorView, PlayStateChangeCallback mLivePlayCallBackListener, PresetPositionCallBack mLivePresetCurrentPositionListener, boolean isDorbellCamera, AliZoomableTextureView mliveView2, AliZoomableTextureView mliveView3,boolean isPlayBack) {
        mAdapter.initLivePlayer(deviceInfo, mLiveMonitorView, mLivePlayCallBackListener, mLivePresetCurrentPositionListener, isDorbellCamera, mliveView2, mliveView3, isPlayBack);
    }

    @Override
    public void initCloudPLayer(AliZoomableTextureView mCloudMonitorView) {
        mAdapter.initCloudPLayer(mCloudMonitorView);
    }

    /**
     * There are three seek entry points (seekTo, cloudPlayseekTo and cloudSeekTo). Each reaches
     * the same-named wrapper method, so which seek runs depends only on which one the screen
     * calls.
     */
    @Override
    public void seekTo(long time) {
        mAdapter.seekTo(time);
    }

    @Override
    public long getCloudCurrentPosition() {
        return mAdapter.getCloudCurrentPosition();
    }

    @Override
    public void cloudPlayseekTo(long time) {
        mAdapter.cloudPlayseekTo(time);
    }

    @Override
    public void aliLocalClaritySetSuccess() {
        mAdapter.aliLocalClaritySetSuccess();
    }

    @Override
    public void initTimeRuleView(TimeRuleView timeRuleView, TimeRuleView verticalRuleView, TextView textView) {
        mAdapter.initTimeRuleView(timeRuleView, verticalRuleView, textView);
    }

    @Override
    public void initTimeRuleViewNew(NewTimeRuleView timeRuleView, NewTimeRuleView verticalRuleView, TextView textView) {
        mAdapter.initTimeRuleViewNew(timeRuleView, verticalRuleView, textView);
    }

    @Override
    public void seePresetPosition(String uId, int position) {
        mAdapter.seePresetPosition(uId, position);
    }

    @Override
    public void setWhiteLightSwitch(String uId, int whiteLightOn) {
        mAdapter.setWhiteLightSwitch(uId, whiteLightOn);
    }

    @Override
    public void addPresetPosition(String uId, String address) {
        mAdapter.addPresetPosition(uId, address);
    }

    @Override
    public void modifyPresetPositon(String uId, int coordinateID, String address) {
        mAdapter.modifyPresetPositon(uId, coordinateID, address);
    }

    @Override
    public void deletePresetPosition(String uId, List<PtzCoordinateBean> deleteList) {
        mAdapter.deletePresetPosition(uId, deleteList);
    }

    @Override
    public void getPresetPosition(String uId) {
        mAdapter.getPresetPosition(uId);
    }

    /**
     * Returns the wrapper's Calendar object itself; nothing here copies or adjusts it.
     */
    @Override
    public Calendar initCalendar() {
        return mAdapter.initCalendar();
    }

    /**
     * Getters and setters such as this one keep nothing here, so each read, like getLiveIsMute,
     * reports the wrapper's current state rather than a value cached by this class.
     */
    @Override
    public void setLiveMute(boolean shouldMute) {
        mAdapter.setLiveMute(shouldMute);
    }

    @Override
    public boolean getLiveIsMute() {
        return mAdapter.getLiveIsMute();
    }

    @Override
    public void startLivePlay() {
        mAdapter.startLivePlay();
    }

    @Override
    public void stopLivePlay() {
        mAdapter.stopLivePlay();
    }

    @Override
    public void startCloudPlay(String url) {
        mAdapter.startCloudPlay(url);
    }

    @Override
    public void stopCloudPlay() {
        mAdapter.stopCloudPlay();
    }

    @Override
    public LVStreamConnectType getLiveStreamConnectType() {
        return mAdapter.getLiveStreamConnectType();
    }

    @Override
    public int getLiveBitRate() {
        return mAdapter.getLiveBitRate();
    }

    @Override
    public boolean getCloudVolume() {
        return mAdapter.getCloudVolume();
    }

    @Override
    public void setCloudVolume(boolean mute) {
        mAdapter.setCloudVolume(mute);
    }

    @Override
    public LVPlayerState getCloudPlayState() {
        return mAdapter.getCloudPlayState();
    }

    @Override
    public long getCloudPlayDuration() {
        return mAdapter.getCloudPlayDuration();
    }

    @Override
    public LVPlayerState getLivePlayState() {
        return mAdapter.getLivePlayState();
    }

    @Override
    public void setVodMute(boolean mute) {
        mAdapter.setVodMute(mute);
    }

    @Override
    public boolean getVodIsMute() {
        return mAdapter.getVodIsMute();
    }

    @Override
    public void fullScreen() {
        mAdapter.fullScreen();
    }

    @Override
    public boolean isLive() {
        return mAdapter.isLive();
    }

    @Override
    public boolean isPlayBack() {
        return mAdapter.isPlayBack();
    }

    /**
     * mAdapter is not cleared here, so any call after release still reaches the same wrapper.
     */
    @Override
    public void release() {
        mAdapter.release();
    }

    @Override
    public void initInterComV2(ILVLiveIntercomListener mILVLiveIntercomListener) {
        mAdapter.initInterComV2(mILVLiveIntercomListener);
    }

    @Override
    public void interCommStart() {
        mAdapter.interCommStart();
    }

    @Override
    public void interCommStop() {
        mAdapter.interCommStop();
    }

    @Override
    public void vodResume() {
        mAdapter.vodResume();
    }

    @Override
    public void vodPause() {
        mAdapter.vodPause();
    }

    @Override
    public void cloudSeekTo(long time) {
        mAdapter.cloudSeekTo(time);
    }

    @Override
    public void ptzActionControl(int controlCode, int status) {
        mAdapter.ptzActionControl(controlCode, status);
    }

    /**
     * The snapshot and recording calls return the wrapper's LVPlayerCode as it is, so the caller
     * reads success or failure from that code.
     */
    @Override
    public LVPlayerCode snapshot(String filePathName) {
        return mAdapter.snapshot(filePathName);
    }

    @Override
    public LVPlayerCode snapShotToFile(String mPhotoPath) {
        return mAdapter.snapShotToFile(mPhotoPath);
    }

    @Override
    public LVPlayerCode startLiveBallRecordingContent(String mVideoPath) {
        return mAdapter.startLiveBallRecordingContent(mVideoPath);
    }

    @Override
    public LVPlayerCode stopLiveBallRecordingContent() {
        return mAdapter.stopLiveBallRecordingContent();
    }

    @Override
    public LVPlayerCode startLiveRecordingContent(String mVideoPath) {
        return mAdapter.startLiveRecordingContent(mVideoPath);
    }

    @Override
    public LVPlayerCode stopLiveRecordingContent() {
        return mAdapter.stopLiveRecordingContent();
    }

    @Override
    public LVPlayerCode startVodRecordingContent(String mVideoPath) {
        return mAdapter.startVodRecordingContent(mVideoPath);
    }

    @Override
    public LVPlayerCode stopVodRecordingContent() {
        return mAdapter.stopVodRecordingContent();
    }

    @Override
    public LVPlayerCode startVodBallRecordingContent(String mVideoPath) {
        return mAdapter.startVodBallRecordingContent(mVideoPath);
    }

    @Override
    public LVPlayerCode stopVodBallRecordingContent() {
        return mAdapter.stopVodBallRecordingContent();
    }

    @Override
    public void setDeviceInfo(NewDeviceInfo deviceInfo) {
        mAdapter.setDeviceInfo(deviceInfo);
    }

    @Override
    public LVStreamConnectType getVodStreamConnectType() {
        return mAdapter.getVodStreamConnectType();
    }

    @Override
    public LVPlayerState getVodPlayState() {
        return mAdapter.getVodPlayState();
    }

    @Override
    public void stopVodPlay() {
        mAdapter.stopVodPlay();
    }

    @Override
    public long getNextPlayTime(long currentPosition) {
        return mAdapter.getNextPlayTime(currentPosition);
    }

    @Override
    public int getVodBitRate() {
        return mAdapter.getVodBitRate();
    }

    @Override
    public void changeDefinition(int definition) {
        mAdapter.changeDefinition(definition);
    }

    /**
     * Updates the shared static as well as the wrapper, so code reading
     * PlayerAdapter.mCurrentPlayType sees the same type the wrapper was told.
     */
    @Override
    public void setCurrentPlayType(int currentPlayType) {
        mCurrentPlayType = currentPlayType;
        mAdapter.setCurrentPlayType(currentPlayType);
    }

    @Override
    public LVPlayerCode snapshot2(String filePathName) {
        return mAdapter.snapshot2(filePathName);
    }

    @Override
    public LVPlayerCode snapShotToFile2(String mPhotoPath) {
        return mAdapter.snapShotToFile2(mPhotoPath);
    }

    @Override
    public int getCurrentEventType() {
        return mAdapter.getCurrentEventType();
    }

    @Override
    public long getCurrentPosition() {
        return mAdapter.getCurrentPosition();
    }

    @Override
    public long getCurrentRecordingContentDuration() {
        return mAdapter.getCurrentRecordingContentDuration();
    }

    @Override
    public void setCurrentEventType(int currentEventType) {
        mAdapter.setCurrentEventType(currentEventType);
    }

    @Override
    public void setPlaybackSpeed(float mPlaybackSpeed) {
        mAdapter.setPlaybackSpeed(mPlaybackSpeed);
    }

    /**
     * Reaches the wrapper only; mIsMicroSdCard keeps the constructor's value, which matters only
     * at creation anyway.
     */
    @Override
    public void setSdCardStatus(boolean isMicroSdCard) {
        mAdapter.setSdCardStatus(isMicroSdCard);
    }

    /**
     * Reaches the wrapper only; mIsIpc is not updated here.
     */
    @Override
    public void setSwitchIpc(boolean isIpc) {
        mAdapter.setSwitchIpc(isIpc);
    }

    @Override
    public long getSelectedEventListEnd() {
        return mAdapter.getSelectedEventListEnd();
    }

    @Override
    public boolean isSelectTimeValid(long secondsFromDayStart) {
        return mAdapter.isSelectTimeValid(secondsFromDayStart);
    }

    @Override
    public long playBackTime(long mCalendarStartTime) {
        return mAdapter.playBackTime(mCalendarStartTime);
    }

    @Override
    public void queryPlayBackList(long startTime) {
        mAdapter.queryPlayBackList(startTime);
    }

    @Override
    public void queryAlarmTimeList(long startOfDay) {
        mAdapter.queryAlarmTimeList(startOfDay);
    }

    @Override
    public void queryDetRecordAlarmList(long stampsTime, int eventType) {
        mAdapter.queryDetRecordAlarmList(stampsTime, eventType);
    }

    @Override
    public void queryAndPlayVideoByTime(long stampsTime) {
        mAdapter.queryAndPlayVideoByTime(stampsTime);
    }

    @Override
    public void jumpToMsgList() {
        mAdapter.jumpToMsgList();
    }

    /**
     * The Activity passed here goes only to the wrapper; the field mActivity is not involved.
     */
    @Override
    public void initLocalLivePlayer(NewDeviceInfo deviceInfo, Activity mActivity, IjkVideoViewAp mAijkLocalMonitor, AliLocalPlayCallBack aliLocalPlayCallBack, PresetPositionCallBack mLivePresetCurrentPositionListener) {
        mAdapter.initLocalLivePlayer(deviceInfo, mActivity, mAijkLocalMonitor, aliLocalPlayCallBack, mLivePresetCurrentPositionListener);
    }
}
