/*
 * Adapts a local-mode camera connection to the shared player interface, so one screen can drive
 * live view, SD-card playback, pan-tilt moves and preset positions through
 * AliLocalModeSettingsCtrl. Live and playback both follow the same path: ask the controller for a
 * stream URL, then on the UI thread load it into the IjkVideoViewAp and report through
 * AliLocalPlayCallBack. Recording and alarm queries page through the controller's results, turning
 * each entry into a TimePart offset in seconds from the start of a one-day window held in
 * startTime and endTime. initLocalLivePlayer must run before any play, query or touch handling,
 * because the view, activity and callbacks are only set there. Preset-position replies come back
 * as EventBus events, which are received between onCreate and onDestroy.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamConnectType;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.basic.arch.ext.BaseWrapper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.local_mode.data.AlarmTimeListData;
import com.belvirex.qiaoanzhilian.ali.local_mode.data.RecordListData;
import com.belvirex.qiaoanzhilian.ali.local_mode.media.widget.IjkVideoViewAp;
import com.belvirex.qiaoanzhilian.ali.local_mode.media.widget.TextureRenderView;
import com.belvirex.qiaoanzhilian.ali.original.widget.AliZoomableTextureView;
import com.belvirex.qiaoanzhilian.ali.view.play.AliLocalPlayCallBack;
import com.belvirex.qiaoanzhilian.ali.view.play.PlayStateChangeCallback;
import com.belvirex.qiaoanzhilian.ali.view.play.PlayerAdapterInterface;
import com.belvirex.qiaoanzhilian.ali.view.play.PresetPositionCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.preset_position.AddPresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import com.raldatro.lib_mqtt.bean.preset_position.ModifyPresetPositonNameResponseEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliLocalPlayerWrapperNew extends BaseWrapper implements PlayerAdapterInterface {

    /**
     * Value of playType while streaming live; startLivePlay writes the same value 0 directly.
     */
    private static int PLAY_TYPE_LIVE = 0;

    /**
     * Value of playType while playing recordings back; isLive and isPlayBack compare against it.
     */
    private static int PLAY_TYPE_PLAYBACK = 1;

    private AliLocalPlayCallBack mCallBack;

    private Activity mActivity;

    private IjkVideoViewAp mAliLocalLiveView;

    private NewDeviceInfo mNewDeviceInfo;

    private PresetPositionCallBack mPositionCallBack;

    /**
     * Finished recording segments for the queried day, copied in only after the last page arrives;
     * isSelectTimeValid searches this list.
     */
    private List<NewTimeRuleView.TimePart> timePartlist = new ArrayList<>();

    /**
     * Finished alarm segments for the queried day, copied in only after the last alarm page
     * arrives.
     */
    private List<NewTimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();

    /**
     * Collects recording segments across pages while a query is in progress; cleared at the start
     * of each queryPlayBackList.
     */
    private List<NewTimeRuleView.TimePart> tempTimePartlist = new ArrayList<>();

    /**
     * Collects alarm segments across pages while a query is in progress; cleared at the start of
     * each queryAlarmTimeList.
     */
    private List<NewTimeRuleView.TimePart> tempAlarmTimePartlist = new ArrayList<>();

    /**
     * True once a stream URL has been loaded into the view; a false value lets the next playback
     * reply load its URL and lets queryAndPlayVideoByTime announce a fresh start.
     */
    private boolean isPlaying = false;

    /**
     * 0 for live, 1 for playback; onResume uses it to choose which stream to restart.
     */
    private int playType = 0;

    /**
     * Start of the queried day in seconds, set by queryPlayBackList; every segment offset and
     * every playback request time is measured from it.
     */
    public long startTime;

    /**
     * Inclusive end of the queried day in seconds, startTime plus 86400.
     */
    public long endTime;

    /**
     * Offset of the last playback request, kept so onResume can restart playback at the same
     * point.
     */
    public long lastPlayBackTime;

    /**
     * Receives one page of the recording list at a time and keeps asking for the next page until
     * the device marks the list finished.
     */
    public AliLocalModeSettingsCtrl.OnGetRecordListCallBack onGetRecordListCallBack = new AliLocalModeSettingsCtrl.OnGetRecordListCallBack() {
        @Override
        public void getRecordListSuccess(RecordListData recordListData) {
            try {
                // Each page is appended to tempTimePartlist, so the temporary list grows over the
                // whole query.
                recordListToTimePartList(recordListData, startTime, endTime);
                // An end flag of 0 means more entries remain; the next page starts one second
                // after the start of this page's last entry, e.g. last entry at 5000 asks from
                // 5001 to endTime.
                if (recordListData.getEndflag() == 0) {
                    long lastRecordTime = recordListData.getListInfo().get(recordListData.getListInfo().size() - 1).getStartTime();
                    AliLocalModeSettingsCtrl.getInstance().getRecordList(lastRecordTime + 1, endTime, onGetRecordListCallBack);
                } else {
                    // 结束了
                    timePartlist.clear();
                    // Only the complete, merged list is published, so the screen never sees a
                    // half-loaded timeline.
                    timePartlist.addAll(tempTimePartlist);
                    mCallBack.aliQueryRecordListEndNew(timePartlist);
                }
            } catch (Exception e) {
                // Any failure while reading a page, such as an empty list where the last entry is
                // read, stops the paging without publishing a result.
                e.printStackTrace();
            }
        }

        @Override
        public void getRecordListFail() {

        }
    };

    /**
     * Keeps only recordings that lie wholly inside the window and stores them as second offsets
     * from its start. For a window starting at 1000, a recording starting at 1300 lasting 60
     * becomes the part 300 to 360; one starting at 990 is dropped.
     */
    public void recordListToTimePartList(RecordListData recordListData, long recordStartTime, long recordEndTime) {
        if (recordListData != null && recordListData.getListInfo() != null) {
            for (int i = 0; i < recordListData.getListInfo().size(); i++) {
                RecordListData.ListInfoBean listInfo = recordListData.getListInfo().get(i);
                // Recording end time, computed locally and shadowing the endTime field inside this
                // method.
                long endTime = listInfo.getStartTime() + listInfo.getRecordeDuration();
                if (listInfo.getStartTime() >= recordStartTime && listInfo.getStartTime() < recordEndTime
                        && endTime > recordStartTime && endTime <= recordEndTime) {
                    NewTimeRuleView.TimePart part = new NewTimeRuleView.TimePart();
                    part.setStartTime((int) (listInfo.getStartTime() - recordStartTime));
                    part.setEndTime((int) ((listInfo.getStartTime() - recordStartTime) + listInfo.getRecordeDuration()));
                    // Skips parts that List.contains, using TimePart's equals, finds already
                    // present, so a repeated entry across pages is not added twice.
                    if (!tempTimePartlist.contains(part)) {
                        tempTimePartlist.add(part);
                    }
                }
            }
        }
        if (tempTimePartlist.size() > 0) {
            // The accumulated list is replaced with the result of
            // PlayerUtil.getTimePartListMergeNew after every page, not once at the end.
            tempTimePartlist = PlayerUtil.getTimePartListMergeNew(tempTimePartlist);
        }
    }

    /**
     * Pages through the alarm list in the same way as recordings, but publishes only when
     * mCallBack is set.
     */
    public AliLocalModeSettingsCtrl.OnGetAlarmTimeListCallBack onGetAlarmTimeListCallBack = new AliLocalModeSettingsCtrl.OnGetAlarmTimeListCallBack() {

        @Override
        public void getAlarmTimeListSuccess(AlarmTimeListData alarmTimeListData) {
            try {
                // Alarm offsets are measured from the startTime field set by queryPlayBackList,
                // not from the window queryAlarmTimeList requested, so the recording query for the
                // same day should come first.
                alarmTimeListToTimePartList(alarmTimeListData, startTime, endTime);
                if (alarmTimeListData.getEndflag() == 0) {

                    // More pages remain while the end flag is 0; the next request starts one
                    // second after the last alarm's start time on this page.
                    AliLocalModeSettingsCtrl.getInstance().getAlarmTimeList(alarmTimeListData.getStAlarm().get(alarmTimeListData.getStAlarm().size() - 1).getStartTime() + 1, endTime, onGetAlarmTimeListCallBack);
                } else {
                    // 结束了
                    if (mCallBack != null) {
                        alarmTimePartlist.clear();
                        alarmTimePartlist.addAll(tempAlarmTimePartlist);
                        mCallBack.aliQueryAlarmRedListEndNew(alarmTimePartlist);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void getAlarmTimeListFail() {

        }
    };

    /**
     * Turns each alarm whose start lies in the window, both ends included, into a fixed 90-second
     * part; an alarm at 2000 with the window starting at 1000 becomes 1000 to 1090. Unlike
     * recordings, alarm parts are not merged.
     */
    private void alarmTimeListToTimePartList(AlarmTimeListData alarmTimeListData, long recordStartTime, long recordEndTime) {
        if (alarmTimeListData != null && alarmTimeListData.getStAlarm() != null) {
            for (int i = 0; i < alarmTimeListData.getStAlarm().size(); i++) {
                AlarmTimeListData.AlarmTime alarmTime = alarmTimeListData.getStAlarm().get(i);

                if (alarmTime.getStartTime() >= recordStartTime && alarmTime.getStartTime() <= recordEndTime) {
                    NewTimeRuleView.TimePart part = new NewTimeRuleView.TimePart();
                    part.setStartTime((int) (alarmTime.getStartTime() - recordStartTime));
                    part.setEndTime((int) ((alarmTime.getStartTime() - recordStartTime) + 90));

                    if (!tempAlarmTimePartlist.contains(part)) {
                        tempAlarmTimePartlist.add(part);
                    }
                }
            }
        }
    }

    /**
     * Last whole-number playback speed sent to the device; reset to 1 when live play starts.
     */
    public int lastPlaybackSpeed = 1;

    /**
     * A player error clears isPlaying so the next play request loads its URL again.
     */
    public IjkVideoViewAp.PlayCallBack playCallBack = new IjkVideoViewAp.PlayCallBack() {
        @Override
        public void onPlayError() {
            isPlaying = false;
            if (mCallBack != null) {
                mCallBack.aliLocalPlayError();
            }
        }
    };
    /**
     * Touch handling on the video surface: a single tap goes to the screen's callback and
     * directional gestures become pan-tilt commands.
     */
    public TextureRenderView.OnZoomableTextureListener onZoomableTextureListener = new TextureRenderView.OnZoomableTextureListener() {
        @Override
        public void onScaleChanged(TextureRenderView view, float newScale) {

        }

        @Override
        public boolean onSingleTapConfirmed(TextureRenderView view, MotionEvent event) {

            // Returning false leaves the tap unconsumed for the view's own handling.
            mCallBack.onAliLocalSingleTapClick();
            return false;
        }

        @Override
        public boolean onDoubleTap(TextureRenderView view, MotionEvent event) {


            return false;
        }

        @Override
        public void onLongPress(TextureRenderView view, MotionEvent event) {

        }

        @Override
        public void onPtzControl(int direction) {
            // A flipped image reverses the direction sent to the device
            switch (direction) {
                case 1:
                    if (DeviceConfig.notSupportImageFlip(mNewDeviceInfo) || mNewDeviceInfo.getFlipMirror() == 0) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                    } else {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                    }

                    break;
                case 2:
                    if (DeviceConfig.notSupportImageFlip(mNewDeviceInfo) || mNewDeviceInfo.getFlipMirror() == 0) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                    } else {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                    }

                    break;
                case 3:
                    if (DeviceConfig.notSupportImageFlip(mNewDeviceInfo) || mNewDeviceInfo.getFlipMirror() == 0) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                    } else {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                    }

                    break;
                case 4:
                    if (DeviceConfig.notSupportImageFlip(mNewDeviceInfo) || mNewDeviceInfo.getFlipMirror() == 0) {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                    } else {
                        AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                    }
                    break;
            }
        }
    };

    /**
     * Registering here is required for the preset-position replies handled by the onResponse
     * methods to arrive.
     */
    @Override
    public void onCreate() {
        // 注册 EventBus。
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag first makes the restarted stream's reply load its URL into the view
        // again.
        isPlaying = false;
        // Returning to the screen restarts whichever mode was active, playback at the last
        // requested offset or otherwise live view.
        if (playType == PLAY_TYPE_PLAYBACK ) {
            queryAndPlayVideoByTime(lastPlayBackTime);
        }else {
            startLivePlay();
        }


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // 反注册 EventBus。
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initVodPlayer(Context context, AliZoomableTextureView hlsPlayerTextureView, AliZoomableTextureView hlsPlayerTextureView1, AliZoomableTextureView hlsPlayerTextureView2) {

    }

    @Override
    public void setCurrentPlayType(int playType) {

    }

    @Override
    public void initCloudPLayer(AliZoomableTextureView cloudLiveViewTexture) {

    }

    @Override
    public void setPlaybackSpeed(float speed) {

        // The speed is truncated to a whole number before it is sent, so 1.5 is sent as 1 and 0.5
        // as 0.
        lastPlaybackSpeed = (int) speed;
        AliLocalModeSettingsCtrl.getInstance().setPlaybackFastMultiple(lastPlaybackSpeed);
    }

    @Override
    public boolean isSelectTimeValid(long secondsFromDayStart) {


        // A time is valid when it falls in any recording part, start included and end excluded:
        // with a part 300 to 360, 300 and 359 are valid but 360 is not.
        for (int i = 0; i < timePartlist.size(); i++) {
            NewTimeRuleView.TimePart timePart = timePartlist.get(i);
            if (secondsFromDayStart >= timePart.getStartTime()) {
                if (secondsFromDayStart < timePart.getEndTime()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void queryPlayBackList(long selectedTime) {

        tempTimePartlist.clear();
        // Converts the selected millisecond time to seconds, e.g. 1700000000000 becomes
        // 1700000000, and the window then spans 86400 more seconds to 1700086400.
        startTime = selectedTime / 1000;
        endTime = startTime + 86401 - 1;
        // The result arrives in onGetRecordListCallBack, which keeps paging and finally publishes
        // timePartlist.
        AliLocalModeSettingsCtrl.getInstance().getRecordList(startTime, endTime, onGetRecordListCallBack);
    }

    @Override
    public void queryAlarmTimeList(long selectedTime) {
        // Clearing first keeps a previous day's alarms out of the new result.
        tempAlarmTimePartlist.clear();
        long sTime = selectedTime / 1000;
        long eTime = sTime + 86401 - 1;
        AliLocalModeSettingsCtrl.getInstance().getAlarmTimeList(sTime, eTime, onGetAlarmTimeListCallBack);
    }

    @Override
    public void queryAndPlayVideoByTime(long timeInMills) {
        // The offset is added to startTime, which is in seconds, so callers pass an offset from
        // the start of the queried day on that scale.
        lastPlayBackTime = timeInMills;
        playType = 1;
        // The start notice is sent only when nothing is loaded yet; a request made during playback
        // goes to the device without it.
        if (!isPlaying) {
            mCallBack.aliStartPlayBack();
        }

        AliLocalModeSettingsCtrl.getInstance().requestPlayback(startTime + timeInMills, new AliLocalModeSettingsCtrl.OnPlaybackCallBack() {
            @Override
            public void playBackSuccess(String url) {
                // Android views may only be changed on the main thread, so loading the URL is
                // posted to the activity's UI thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // When a stream is already loaded, the new URL is not applied to the view
                        // and aliPlayBackReady is not sent again.
                        if (!isPlaying && mAliLocalLiveView !=null) {
                            isPlaying = true;
                            mAliLocalLiveView.setVideoURI(Uri.parse(url));
                            mAliLocalLiveView.setRender(2);
                            mAliLocalLiveView.start();

                            if (mCallBack != null) {
                                mCallBack.aliPlayBackReady();
                            }

                        }

                    }
                });

            }

            @Override
            public void playBackFail() {

            }
        });
    }

    @Override
    public void initLocalLivePlayer(NewDeviceInfo newDeviceInfo, Activity activity, IjkVideoViewAp ijkAliLocalPlayer, AliLocalPlayCallBack callBack, PresetPositionCallBack positionCallBack) {
        // Stores the references every other method depends on; this must run before playing,
        // querying or any touch event.
        this.mNewDeviceInfo = newDeviceInfo;
        this.mActivity = activity;
        this.mAliLocalLiveView = ijkAliLocalPlayer;
        this.mCallBack = callBack;
        this.mPositionCallBack = positionCallBack;
        // Connects the surface's touch and error events to this wrapper's listeners.
        mAliLocalLiveView.setOnZoomableTextureListener(onZoomableTextureListener);
        ijkAliLocalPlayer.setPlayCallBack(playCallBack);
    }

    @Override
    public void setDeviceInfo(NewDeviceInfo newDeviceInfo) {
        this.mNewDeviceInfo = newDeviceInfo;
    }

    @Override
    public void startLivePlay() {
        // Switching to live resets the speed because live view has no fast-forward multiple.
        playType = 0;
        lastPlaybackSpeed = 1;
        if (mCallBack != null) {
            mCallBack.aliStartLocalLivePlay();
        }

        // Unlike playback, a live reply always sets isPlaying and loads its URL, replacing
        // whatever stream was showing.
        AliLocalModeSettingsCtrl.getInstance().requestLivePlay(new AliLocalModeSettingsCtrl.OnStartLiveCallBack() {
            @Override
            public void startLiveSuccess(String url) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Set before the view check, so the flag becomes true even when no view is
                        // attached.
                        isPlaying = true;

                        if (mAliLocalLiveView != null) {
                            mAliLocalLiveView.setVideoURI(Uri.parse(url));
                            mAliLocalLiveView.setRender(2);
                            mAliLocalLiveView.start();
                        }


                        if (mCallBack != null) {
                            mCallBack.aliLocalLiveReady();
                        }
                    }
                });

            }

            @Override
            public void startLiveFail() {

            }
        });

    }

    @Override
    public void stopLivePlay() {
        if (mAliLocalLiveView != null) {
            mAliLocalLiveView.stopPlayback();
        }

    }

    @Override
    public void vodPause() {
        // Pausing sends a speed multiple of 0 to the device and leaves lastPlaybackSpeed
        // unchanged.
        AliLocalModeSettingsCtrl.getInstance().setPlaybackFastMultiple(0);
    }

    @Override
    public void setLiveMute(boolean mute) {

    }

    @Override
    public boolean getLiveIsMute() {
        return false;
    }

    @Override
    public void setVodMute(boolean mute) {

    }

    @Override
    public boolean getVodIsMute() {
        return false;
    }

    @Override
    public void seekTo(long positionInMsc) {

    }

    @Override
    public void setCloudVolume(boolean isMute) {

    }

    @Override
    public boolean getCloudVolume() {

        return false;
    }

    @Override
    public void changeDefinition(int definition) {
        // Definitions 0, 1 and 2 are all sent to the device as the clarity level; any other value
        // is ignored.
        if (definition == 2 || definition == 1) {

            AliLocalModeSettingsCtrl.getInstance().setClarity(definition);

        } else if (definition == 0) {
            AliLocalModeSettingsCtrl.getInstance().setClarity(definition);


        }
    }

    @Override
    public void setWhiteLightSwitch(String iotId, int lightSwitch) {

    }

    @Override
    public void addPresetPosition(String iotId, String positionName) {
        // The device stores the preset; the result arrives as an AddPresetPositionResponseEvent
        // handled below.
        AliLocalModeSettingsCtrl.getInstance().addPresetPosition(positionName);
    }

    @Override
    public void deletePresetPosition(String iotId, List<PtzCoordinateBean> deletePositionsList) {
        // The result arrives as a DeletePresetPositionResponseEvent handled below.
        AliLocalModeSettingsCtrl.getInstance().deletePresetPosition(deletePositionsList);
    }

    @Override
    public void getPresetPosition(String iotId) {
        // The list arrives as a GetPresetPositionResponseEvent handled below.
        AliLocalModeSettingsCtrl.getInstance().getPresetPosition();
    }

    @Override
    public void modifyPresetPositon(String iotId, int coordinateID, String presetName) {
        // The result arrives as a ModifyPresetPositonNameResponseEvent handled below.
        AliLocalModeSettingsCtrl.getInstance().modifyPresetPositon(coordinateID, presetName);
    }

    @Override
    public void ptzActionControl(int action, int verticalSpeed) {

    }

    @Override
    public void seePresetPosition(String iotId, int coordinateID) {
        AliLocalModeSettingsCtrl.getInstance().seePresetPosition(coordinateID);
    }

    @Override
    public void initLivePlayer(NewDeviceInfo deviceInfo, AliZoomableTextureView aliZoomableTextureView, PlayStateChangeCallback playCallback, PresetPositionCallBack positionCallBack, boolean isVideoPlay, AliZoomableTextureView ivBallTextureView, AliZoomableTextureView ivBallTextureView2, boolean isDefault) {

    }

    @Override
    public void initTimeRuleView(TimeRuleView timeRuleView, TimeRuleView timeRuleViewHorizontal, TextView currentTimeTextView) {

    }

    @Override
    public void initTimeRuleViewNew(NewTimeRuleView timeRuleView, NewTimeRuleView timeRuleViewHorizontal, TextView currentTimeTextView) {

    }

    @Override
    public long playBackTime(long selectedTime) {

        return 0;
    }

    @Override
    public Calendar initCalendar() {
        return null;
    }

    @Override
    public void jumpToMsgList() {

    }

    @Override
    public void fullScreen() {

    }

    @Override
    public void interCommStart() {

    }

    @Override
    public void interCommStop() {

    }

    @Override
    public void initInterComV2(ILVLiveIntercomListener interComListener) {

    }

    @Override
    public void startCloudPlay(String callbackUrl) {

    }

    @Override
    public void stopCloudPlay() {

    }

    @Override
    public long getCloudCurrentPosition() {

        return 0;
    }

    @Override
    public long getCloudPlayDuration() {

        return 0;
    }

    @Override
    public void cloudSeekTo(long positionInMs) {

    }

    @Override
    public long getNextPlayTime(long fromTime) {

        return 0;
    }

    @Override
    public void release() {

    }

    @Override
    public void queryDetRecordAlarmList(long selectedTime, int eventType) {

    }

    @Override
    public void setSdCardStatus(boolean sdCardStatus) {

    }

    @Override
    public void setCurrentEventType(int eventType) {

    }

    @Override
    public int getCurrentEventType() {

        return 0;
    }

    @Override
    public void setSwitchIpc(boolean switchIpc) {

    }

    @Override
    public int getLiveBitRate() {
        return 0;
    }

    @Override
    public int getVodBitRate() {
        return 0;
    }

    @Override
    public boolean isLive() {

        // Any type other than playback counts as live, including the starting value 0.
        return playType != PLAY_TYPE_PLAYBACK;
    }

    @Override
    public boolean isPlayBack() {
        return playType == PLAY_TYPE_PLAYBACK;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public LVStreamConnectType getLiveStreamConnectType() {
        return null;
    }

    @Override
    public LVStreamConnectType getVodStreamConnectType() {
        return null;
    }

    @Override
    public LVPlayerState getCloudPlayState() {
        return null;
    }

    @Override
    public void aliLocalClaritySetSuccess() {

    }

    @Override
    public void vodResume() {

    }

    @Override
    public LVPlayerState getLivePlayState() {
        return LVPlayerState.STATE_IDLE;
    }

    @Override
    public LVPlayerState getVodPlayState() {
        return null;
    }

    @Override
    public LVPlayerCode snapShotToFile(String receiveDir) {
        return null;
    }

    @Override
    public LVPlayerCode snapShotToFile2(String receiveDir) {
        return null;
    }

    @Override
    public void cloudPlayseekTo(long preTime) {

    }

    @Override
    public long getSelectedEventListEnd() {

        return 0;
    }

    @Override
    public long getCurrentRecordingContentDuration() {

        return 0;
    }

    @Override
    public LVPlayerCode snapshot(String receiveDir) {
        return null;
    }

    @Override
    public LVPlayerCode snapshot2(String receiveDir) {
        return null;
    }

    @Override
    public LVPlayerCode startLiveRecordingContent(String fileDir) {
        return null;
    }

    @Override
    public LVPlayerCode stopLiveRecordingContent() {
        return null;
    }

    @Override
    public LVPlayerCode startLiveBallRecordingContent(String filePath) {
        return null;
    }

    @Override
    public LVPlayerCode stopLiveBallRecordingContent() {
        return null;
    }

    @Override
    public LVPlayerCode startVodRecordingContent(String fileDir) {
        return null;
    }

    @Override
    public LVPlayerCode stopVodRecordingContent() {
        return null;
    }

    @Override
    public LVPlayerCode startVodBallRecordingContent(String filePath) {
        return null;
    }

    @Override
    public LVPlayerCode stopVodBallRecordingContent() {
        return null;
    }

    @Override
    public void stopVodPlay() {

    }

    /**
     * Delivers the device's preset list to the screen on the main thread when the status is 0;
     * other statuses produce no callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(GetPresetPositionResponseEvent event) {
        // This reply does not dismiss the loading dialog, unlike the add, delete and rename
        // replies.
        if (event != null) {
            // 如果返回成功。
            if (event.getStatus() == 0) {

                List<GetPresetPositionResponseEvent.PtzCoordinateBean> ptzCoordinateBeans = event.getPtz_coordinate();
                mPositionCallBack.getPresetSuccess(ptzCoordinateBeans);
            }
        }
    }

    /**
     * Handles the add-preset reply: status 0 passes the new coordinate id and name, any other
     * status is passed to addPresetFail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(AddPresetPositionResponseEvent event) {
        try {
            // The dismissal casts mActivity, so the activity given at setup must be a
            // FragmentActivity; here any exception is caught and printed.
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            if (event != null) {
                // 成功
                if (event.getStatus() == 0) {
                    mPositionCallBack.addPresetSuccess(event.getCoordinateID(), event.getName());
                } else {
                    mPositionCallBack.addPresetFail(event.getStatus());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the delete reply: status 0 passes the deleted coordinate ids, any other status calls
     * deletePresetFail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(DeletePresetPositionResponseEvent event) {
        if (event != null) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            if (event.getStatus() == 0) {
                List<DeletePresetPositionResponseEvent.CoordinateIdBean> deleteCoordinateIdBean = event.getPtz_coordinate();
                mPositionCallBack.deletePresetSuccess(deleteCoordinateIdBean);
            } else {
                mPositionCallBack.deletePresetFail();
            }

        }

    }

    /**
     * Handles the rename reply: status 0 passes the renamed coordinate id and its new name, any
     * other status calls modifyPresetFail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ModifyPresetPositonNameResponseEvent event) {
        if (event != null) {
            LoadingDialog.dismiss((FragmentActivity) mActivity);
            if (event.getStatus() == 0) {
                // 修改成功的坐标Id：
                int modifyCoordinateId = event.getCoordinateID();
                String modifyName = event.getName();
                mPositionCallBack.modifyPresetSuccess(modifyCoordinateId, modifyName);
            } else {
                mPositionCallBack.modifyPresetFail();
            }
        }
    }
}
