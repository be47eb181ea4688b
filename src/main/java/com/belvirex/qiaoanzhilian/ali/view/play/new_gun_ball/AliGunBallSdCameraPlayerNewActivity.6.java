package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player screen driving two LVLivePlayer instances, mLiveBallPlayer and mLiveGun1Player, together
 * with SD card playback on a time rule.
 */
public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {
    private String TAG = "AliSDNewThreeActivity";
    /**
     * Compared with playType to decide whether a non-finished segment should seek to the next
     * recording.
     */
    private  static int PLAY_TYPE_PLAYBACK = 0x01;
    @SuppressLint("HandlerLeak")
    public  WeakReferenceHandler mLocalHandler;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private TimeRuleUtil timeRuleUtil;
    private int mCurrentEventType;
    private int playType;
    private int curMultiply;         //记录当前的速度
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private String mDate;
    private  String gmtTimeZone;
    private boolean needShowMultiply;
    private boolean mIpcStatus;

    private DatePickerBottomPopup datePickerBottomPopup;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private long mSelectTimeValue;
    public PlayLoadingView mPlayerLoadingView;
    public OutOfTrafficView outOfTrafficView;

    public static boolean isShowSdPlayback = false;
    private boolean mIsPlaybackRecording;
    private int isDayLightTime;
    public Runnable ballRunn;
    public Runnable gunRunn;

    private int mEnentType;
    /**
     * 日志用
     */
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;


    //更改UI
    private void setUpPlayBtnUi(int type, boolean isOpen){
        // While pauseNoUpDateUI is set, no view or pending runnable is touched.
        if(pauseNoUpDateUI)return;
        // Type 0 opens the ball pane, any other value the gun pane.
        if(type==0){
            if(isOpen){//已经加载
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);

                // Opening one pane schedules the other pane's runnable after 500 ms when that
                // player is not yet prepared, so the two panes load in turn.
                if(!softMonitorPrepare2&&gunRunn!=null){//不在播放状态
                    Log.e(TAG,"更新播放器状态--显示枪--的load:");
                    mLocalHandler.postDelayed(gunRunn,500);
                }
            }else {//默认
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout1.setVisibility(View.VISIBLE);
            }
        }else {

            if(isOpen){//已经加载
                binding.imgGunBg.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);

                if(!softMonitorPrepare&&ballRunn!=null){//不在播放状态
                    Log.e(TAG,"更新播放器状态--显示球--的load:");
                    mLocalHandler.postDelayed(ballRunn,500);

                }
            }else {//默认
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout2.setVisibility(View.VISIBLE);
            }
        }

        Log.e(TAG,"更新播放器状态--softMonitorPrepare:"+softMonitorPrepare+"  softMonitorPrepare2:"+softMonitorPrepare2);

        // Once both players are prepared, pending runnables are cancelled so neither pane is
        // reopened, and the shared loading view is hidden.
        if(softMonitorPrepare&&softMonitorPrepare2){//都加载完毕
            if(ballRunn!=null){
                mLocalHandler.removeCallbacks(ballRunn);
            }

            if(gunRunn!=null){
                mLocalHandler.removeCallbacks(gunRunn);
            }

            mPlayerLoadingView.setVisibility(View.GONE);
        }

        if (mDeviceInfo.isDeviceOnline()&&!DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            // With the device reachable, the combined play button replaces the two per-pane
            // buttons only while neither player is prepared.
            if (!softMonitorPrepare&&!softMonitorPrepare2) {
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                binding.playBtnLayout.setVisibility(View.VISIBLE);
                binding.playBtnLayout.bringToFront();
            } else {
                binding.playBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    //显示哪个加载页面
    private void removeLoading(int type){
        if(mPlayerLoadingView!=null){
            // A View can have only one parent, and addView throws if it is still attached
            // elsewhere, so the loading view is detached from all three containers before being
            // added to one. Type 0 covers the whole monitor, 1 the configLive pane, 2 the
            // configLiveGun2 pane; any other type leaves it detached.
            binding.liveMonitorLayout.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }

        if(type==0)
            binding.liveMonitorLayout.addView(mPlayerLoadingView);

        if(type==1)
            binding.configLive.addView(mPlayerLoadingView);

        if(type==2)
            binding.configLiveGun2.addView(mPlayerLoadingView);
    }

    private void sdCardNot() {
        if (isShowSdPlayback) {
            // An undetected card takes precedence over a card that is present but not ready when
            // choosing the message.
            if (mIsSDCardNotDetected || !mIsSDCardReady) {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.imgGunBg.setVisibility(View.GONE);
                binding.linNoCard.setVisibility(View.VISIBLE);
                Log.e(TAG, "没有检测到SDK或SD卡异常");
                if (mIsSDCardNotDetected) {
                    binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
                } else {
                    if (!mIsSDCardReady)
                        binding.tvSdStatusName.setText(R.string.sd_error);
                }
                binding.timeRuleViewPort.setScaling(true);
            } else {
                binding.timeRuleViewPort.setScaling(false);
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.imgGunBg.setVisibility(View.VISIBLE);
                // Live play starts only when the 4G data is not used up or the device is offline;
                // otherwise the out-of-traffic view is shown.
                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)&&mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {
                    outOfTrafficView.setVisibility(View.GONE);
                    preStartLivePlay();
                }
            }
        }

    }

    //事件类型高度处理
    private void setFilterData(int eventType) {
        // Event types other than 1, 6 and 8 leave the icon and border unchanged.
        switch (eventType) {
            case 1://人形停留
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 6://人形
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_person);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ff6060);
                break;
            case 8://声音
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_sound);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_21de4e);
                break;
        }
    }

    private void setDayData() {
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            }
            datePickerBottomPopup.setSelectDay(mDate);
        }

        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            // On today the next-day button is disabled; earlier days allow both directions.
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            // Drops the first five characters of mDate for the label.
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }

        showLoading(getResources().getString(R.string.dialog_loading));
        // A running playback recording is handled through aliVideo() before the new day's list is
        // queried.
        if (mIsPlaybackRecording) {
            aliVideo();
        }
        long timeStamp = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(timeStamp);

        // For binocular devices both gun-red and green marks are cleared first, then alarm lists
        // are queried separately for the values 64 and 256.
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();

            // All recordings are shown when the current event type equals mEnentType.
            if (mCurrentEventType == mEnentType) {
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            } else {
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }
            queryDetRecordAlarmList(timeStamp, 64);
            queryDetRecordAlarmList(timeStamp, 256);
        } else {
            // Red marks are reset to an empty list so marks from the previous day do not remain
            // when no alarm query runs.
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(timeStamp);
            }
        }
    }

    /**
     * 静音和按钮显示
     *
     * @param isLiveMute
     */
    private void setLiveMute(boolean isLiveMute) {
        // Audio focus is requested before the ball player's mute state is changed.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isLiveMute);
    }

    private void setMultiply(int multiply) {

        // Returns early on the current speed, so repeated taps cause no reload.
        if (multiply == curMultiply) {
            return;
        } else {
            showLoading("请稍后");

            // After 2000 ms the view checks whether one second past the selected time is beyond
            // the recordings, then drops the waiting dialog.
            mLocalHandler.postDelayed(() -> {
                setCurEventNoVideo(timeRuleUtil.validateIsEnd(mSelectTimeValue + 1));
                hideLoading();
            }, 2000);

            Log.e(TAG, "multiply:" + multiply);
            // Only 1, 4 and 16 change the speed and labels; other values still update the fast
            // flag and curMultiply.
            if (multiply == 1) {
                setPlaybackSpeed(1);

                binding.tvMultiple.setText("x" + 1);
                binding.tvMultipleLand.setText("x" + 1);

                needShowMultiply = false;
            }

            if (multiply == 4) {
                setPlaybackSpeed(4);
                binding.tvMultiple.setText("x" + 4);
                binding.tvMultipleLand.setText("x" + 4);
                binding.txPlaybackMultiple.setText("x" + multiply);
                needShowMultiply = true;
            }

            if (multiply == 16) {
                setPlaybackSpeed(16);
                binding.tvMultiple.setText("x" + 16);
                binding.tvMultipleLand.setText("x" + 16);
                needShowMultiply = true;
            }

            binding.setIsPlayBackFast(multiply != 1);
            if (needShowMultiply) {
                binding.txPlaybackMultiple.bringToFront();
            }

            curMultiply = multiply;
        }
    }

    private void setOffline() {
        setupIdleUI();
        binding.setLiveEnable(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.linOffLine.bringToFront();
        setOfflineTime();
    }

    private void setScreenSelect(boolean isSelect) {
        binding.ivScreen.setSelected(isSelect);
        binding.tvScreen.setSelected(isSelect);

    }

    private void setShareAccountUI() {
        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
        } else {
            binding.linOffLine.setVisibility(View.GONE);
        }

        // OEM模式下 UI显示做限制
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }
        binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
        binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));
    }

    private void setTimeRuleViewCurrentTime() {
        // Overlapping parts are merged only when the list has entries; the list must not be null.
        if (timePartlist.size() > 0) {
            timePartlist = PlayerUtil.getTimePartListMergeNew(timePartlist);
        }
        queryRecordListEndNew(timePartlist);
    }

    private void startLivePlay() {
        setupLoadingWidget();

        // At least two iotids are needed; mIpcStatus swaps which one feeds the ball player and
        // which the gun player.
        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            if(!mIpcStatus){
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }else {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }

            LogUtils.e(TAG,"播放器播放状态："+"  softMonitorPrepare:"+softMonitorPrepare+"  softMonitorPrepare2:"+softMonitorPrepare2);

            // If one player is already prepared, only the other is started and the loading view
            // sits on its pane; if neither is, both start under one full-size loading view. With
            // both prepared nothing is started.
            if(softMonitorPrepare||softMonitorPrepare2){
                if(!softMonitorPrepare){
                    mLiveBallPlayer.start();
                    binding.playBtnLayout1.setVisibility(View.GONE);
                    removeLoading(1);
                }else if(!softMonitorPrepare2){
                    mLiveGun1Player.start();

                    binding.playBtnLayout2.setVisibility(View.GONE);
                    removeLoading(2);
                }

            }else {
                mLiveBallPlayer.start();
                mLiveGun1Player.start();
                removeLoading(0);
            }

            mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
            if (NetWorkUtil.getNetWorkInfo(this) == 0) {
                HandlerTools.getInstance().postDealyToUi(() -> {
                }, 500);
            }
        }
    }

    //操作栏，提示栏隐藏显示
    private void upOnSingleOnclick() {
        if (binding.linVideoController.getVisibility() == View.GONE) {
            showVideoControlBar();
        } else {
            hideVideoControlBar();
        }

    }

    private void syncPhoneTime() {
        // Only devices in local mode get the phone time pushed to them.
        if (!mDeviceInfo.isLocalMode()) {
            return;
        }

        // The device time is sent in whole seconds since the epoch.
        int currentPhoneTimeLong = (int) (System.currentTimeMillis() / 1000);
        AliLocalModeSettingsCtrl.getInstance().setDeviceTime(currentPhoneTimeLong);
    }

    private void setCurEventNoVideo(boolean isPlayEnd) {
        binding.setLiveEnable(!isPlayEnd);
        binding.setNoVideoTime(isPlayEnd);
        timeRuleUtil.pauseOrStart(isPlayEnd);

        // A finished segment disables live, shows the no-video state, pauses the time rule and
        // mutes.
        if (isPlayEnd) {
            openSound(false);
        } else {
            if (playType == PLAY_TYPE_PLAYBACK) {
                // In playback, jump to the next recorded time after the current one; when none is
                // found (time <= 0), fall back to the finished state. That second call takes the
                // true branch, so it recurses only once.
                long time = getNextPlayTime(mSelectTimeValue);
                if (time > 0) {
                    setNoVideoTime(false);
                    timeRuleUtil.pauseOrStart(true);

                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(time));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(time));
                    // The time rule takes an int, so the long time is narrowed here.
                    binding.timeRuleViewPort.setCurrentTime((int) time);
                    binding.timeRuleViewLand.setCurrentTime((int) time);
                    stopLivePlay();
                    queryAndPlayVideo(time);
                } else {
                    openSound(false);
                    setCurEventNoVideo(true);
                }
            }
        }
    }

    private void setNoVideoTime(boolean isShowNoVideoTime) {
        if (isShowNoVideoTime) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
        }
        binding.setNoVideoTime(isShowNoVideoTime);
    }

    private void setOfflineTime() {
        // Zero means no offline time was recorded, so the generic disconnected text is shown. A
        // formatting failure is only printed and leaves the earlier text in place.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String timeOfLastHandShake = com.belvirex.biz.msg_list.TimeUtil.
                        longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + timeOfLastHandShake);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    private void setALiTimezone(String iotid) {
        Map<String, Object> map = new HashMap<>();
        List<String> startEndTimes = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo timeZoneInfo;
        // DST start and end are sent only when exactly two values come back; otherwise both are
        // empty strings.
        if (startEndTimes.size() == 2) {
            timeZoneInfo = new TimeZoneInfo(com.belvirex.common.util.CommonUtil.getPhoneTimeZone(), startEndTimes.get(0), startEndTimes.get(1)
                , com.belvirex.common.util.CommonUtil.getTimeZoneId());
        } else {
            timeZoneInfo = new TimeZoneInfo(com.belvirex.common.util.CommonUtil.getPhoneTimeZone(), "", ""
                , com.belvirex.common.util.CommonUtil.getTimeZoneId());
        }
        map.put("TimeZoneInfo", timeZoneInfo);

        SettingsCtrl.getInstance().updateSettings(iotid, map);
    }

    private void toTimeLineEnd() {
        long selectedEventListEnd = getSelectedEventListEnd();
        // An end of 0 from the selected event list is treated as no more video.
        setCurEventNoVideo(selectedEventListEnd == 0);
    }

}
