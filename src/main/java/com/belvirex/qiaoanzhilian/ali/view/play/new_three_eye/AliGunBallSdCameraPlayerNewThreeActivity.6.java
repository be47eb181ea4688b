package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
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

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    /**
     * Playback is 1 and live keeps the int default 0. mCurrentPlayType and playType are compared
     * against these.
     */
    private static int PLAY_TYPE_PLAYBACK = 1;
    private static int PLAY_TYPE_LIVE;

    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    public static  boolean isShowSdPlayback;
    public PlayLoadingView mPlayerLoadingView;

    public OutOfTrafficView outOfTrafficView;


    private String TAG = "AliSDNewThreeActivity";

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;


    private LVVodPlayer mVodGun1Player;//枪机
    private LVVodPlayer mVodBallPlayer;//球机
    private LVLivePlayer mLiveBallPlayer;//直播
    private boolean isPlayBackFast;//回放播放时快进
    private int mCurrentPlayType;
    private int isDayLightTime;


    private boolean isPlaybackPause;//回放暂停

    private TimeRuleUtil timeRuleUtil;
    private String mDate;//时间轴刻度时间对应的日期
    private String gmtTimeZone;//时区

    private DatePickerBottomPopup datePickerBottomPopup;

    //时间轴相关
    private long mSelectTimeValue;//当前选的时间轴刻度时间
    private int playType;//播放类型
    private Activity mActivity;
    private int curMultiply;//当前播放倍率

    //当前选的标红事件类型
    private int mCurrentEventType;
    private int mEnentType;
    public boolean isFullScreen;
    public boolean isQueryRecordList;
    private boolean needShowMultiply;
    /**
     * Accumulates red parts across result pages until the end handler receives the list.
     */
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;//标红有事件的时间段列表
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;//标绿有事件的时间段列表


    /**
     * Handles one page of marked-event timestamps. typeCode 64 fills the red list and 256 fills
     * the green list; any other code is ignored. Parts are appended across pages and never cleared
     * here, so callers reset the ruler lists before the first query.
     */
    private void processDetRecordAlarmList(boolean success, Object data, long startTime, long nullStartTime, long nullEndTime, int typeCode) {

        LogUtils.d(TAG, "标红事件: success:" + success + "response：" + data);
        if (success && data != null) {

            String dataList = data.toString();
            LogUtils.d(TAG, "标红事件：dataList:" + dataList);
            if (!TextUtils.isEmpty(dataList)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(dataList);
                    // Only a response with code 200 and a data field is used; anything else is
                    // dropped without touching the lists or issuing a further query.
                    if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200 && jsonObject.containsKey("data")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj == null) {
                            return;
                        }

                        int num = dataObj.getIntValue("num");
                        String datalist = dataObj.getString("datalist");
                        String[] arrTimestamps = datalist.split(",");


                        int endflag = dataObj.getIntValue("endflag");//结束标识
                        //分页加载符合要求的录像，如果返回的录像数量少于要求的录像数量，则认为录像以及查询完，不然的话 就是录像还没查询完，则定义一次查询的时间段再次查询
                        if (typeCode == 64) {//标红
                            if (!TextUtils.isEmpty(datalist) || num > 0) {
                                for (int i = 0; i < arrTimestamps.length; i++) {
                                    long timestamp = Long.parseLong(arrTimestamps[i]);

                                    // Each timestamp becomes an offset from startTime, in the same
                                    // unit as the timestamps. The part then spans 90 units: a
                                    // timestamp 3600 after startTime gives the part 3600 to 3690.
                                    long offset = timestamp - startTime;
                                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                    timePart.setStartTime((int) offset);
                                    timePart.setEndTime((int) offset + 90);
                                    alarmTimeGunRedPartlist.add(timePart);
                                }
                            }

                            // Paging rule: a page is treated as possibly partial only when num is
                            // at least 90 and endflag is not 1. Within that, querying stops when
                            // num is above 90 and endflag is neither 0 nor 1. It continues when
                            // num is exactly 90 or endflag is 0.
                            if (num >= 90 && endflag != 1) {
                                if (num != 90 && endflag != 0) {
                                    queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                } else {
                                    // 从本次最后一条的时间继续查询
                                    queryDetRecordAlarmList(startTime, Long.parseLong(arrTimestamps[arrTimestamps.length - 1]), nullEndTime, typeCode);
                                }
                            } else {
                                queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                            }

                        } else if (typeCode == 256) {

                            if (!TextUtils.isEmpty(datalist) || num > 0) {
                                for (int i = 0; i < arrTimestamps.length; i++) {
                                    long timestamp = Long.parseLong(arrTimestamps[i]);

                                    long offset = timestamp - startTime;
                                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                    timePart.setStartTime((int) offset);
                                    timePart.setEndTime((int) offset + 90);
                                    alarmTimeGunGreenPartlist.add(timePart);
                                }
                            }
                            if (num >= 90 && endflag != 1) {
                                if (num != 90 && endflag != 0) {
                                    queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                } else {
                                    // 从本次最后一条的时间继续查询
                                    queryDetRecordAlarmList(startTime, Long.parseLong(arrTimestamps[arrTimestamps.length - 1]), nullEndTime, typeCode);
                                }
                            } else {
                                queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void querPlayBackList() {
        // The day start for mDate, adjusted for time zone and daylight saving, is the base every
        // ruler offset is measured from.
        long startTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone,isDayLightTime);
        queryPlayBackList(startTime);

        // Binocular devices clear both red and green parts on both rulers and query the two event
        // codes. Other devices reset only the red list, and query it only when marking red is
        // supported.
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {

            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            binding.timeRuleViewPort.setIsAllVideo(true);
            binding.timeRuleViewLand.setIsAllVideo(true);
            queryDetRecordAlarmList(startTime, 64);
            queryDetRecordAlarmList(startTime, 256);
        } else {
            //时间轴相关
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            //查询标红事件
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(startTime);
            }
        }
    }



    /**
     * 查询并播放回放录像
     */
    private void queryAndPlayVideo(long cacheSelectTime) {
        mCurrentPlayType = PLAY_TYPE_PLAYBACK;
        binding.setIsPlaybackState(true);

        setupLoadingWidget();

        // If either VOD player is already prepared, playback is resumed and seeked in place
        // instead of stopping and querying the recording again.
        if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue() || mVodGun1Player.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            vodResume();
            isPlaybackPause = false;
            binding.setIsPlackPause(false);


            // cacheSelectTime arrives in seconds and seekTo takes milliseconds, so 3600 becomes
            // 3600000; the log divides it back to format the clock time.
            cacheSelectTime *= 1000;
            seekTo(cacheSelectTime);
            LogUtils.d(TAG, "Seek To..." + cacheSelectTime + "," + TimeUtil.formatTimeHHmmss(cacheSelectTime / 1000));

        } else {
            // Fast playback is cleared before the players are stopped and the recording is
            // re-queried for the chosen time.
            isPlayBackFast = false;
            stopVodPlay();
            queryAndPlayVideoByTime(cacheSelectTime);
            LogUtils.d(TAG, "queryAndPlayVideoByTime begin");

            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandPortUI(false);
            } else {
                showLandPortUI(true);
            }

            mPlayerLoadingView.bringToFront();
        }
        // mCurrentPlayType was set to playback at the top of this method, so in full screen the
        // hide icon ends up invisible.
        if (isFullScreen) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            }
        }
    }


    private void querySdCard(boolean isQueryRecord) {
        // When 4G data has run out or the device is offline, no query is sent and the rulers are
        // put into scaling mode. isQueryRecordList is updated only on the query path.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) || !mDeviceInfo.isDeviceOnline()) {
            binding.timeRuleViewLand.setScaling(true);
            binding.timeRuleViewPort.setScaling(true);
        } else {
            binding.timeRuleViewLand.setScaling(false);
            binding.timeRuleViewPort.setScaling(false);
            isQueryRecordList = isQueryRecord;

            if (mDeviceInfo.isLocalMode()){
                AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            }else {
                IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, @Nullable Object result) {
                        LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + (result != null ? String.valueOf(result) : "null"));
                        if (success && result != null) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(result.toString());
                                JSONObject jData = jsonObject.getJSONObject("data");
                                int storageTotalCapacity = jData.getInteger("StorageTotalCapacity");
                                int storageRemainCapacity = jData.getInteger("StorageRemainCapacity");

                                if (jData.containsKey("sdcard_status") && jData.containsKey("sdcard_excepreason")) {
                                    int sdcard_status = jData.getInteger("sdcard_status");
                                    int sdcard_excepreason = jData.getInteger("sdcard_excepreason");

                                    // The panel callback is not assumed to run on the main thread,
                                    // so UI updates are posted to it. When the status fields are
                                    // present they take precedence over the capacity.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSdCardCallBack1(sdcard_status, isQueryRecord);
                                        }
                                    });

                                } else {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSdCardCallBack(storageTotalCapacity, isQueryRecord);
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            setupIdleUI();
                        }
                    }
                });
            }

        }
    }

    /**
     * 删除loading
     *
     * @param type 0 layoutContainer 1 configLive 2 configLiveGun2
     */
    private void removeLoading(int type) {
        // A view can have only one parent, so it is detached from all three containers before
        // being re-added. addView on a view that still has a parent throws. A type other than 0, 1
        // or 2 leaves it detached.
        if (mPlayerLoadingView != null) {
            binding.layoutContainer.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }

        if (type == 0) {
            binding.layoutContainer.addView(mPlayerLoadingView);
        }

        if (type == 1) {
            binding.configLive.addView(mPlayerLoadingView);
        }
        if (type == 2) {
            binding.configLiveGun2.addView(mPlayerLoadingView);
        }

    }

    private void sdCardNot() {
        if (isShowSdPlayback) {
            // The card counts as normal only when it is detected and ready. Live play then starts
            // unless the device is online with its 4G data used up, in which case the
            // out-of-traffic view is shown.
            if (!mIsSDCardNotDetected && mIsSDCardReady) {
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.imgGun2Bg.setVisibility(View.VISIBLE);
                binding.setIsSdNormal(true);

                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {

                    outOfTrafficView.setVisibility(View.GONE);
                    preStartLivePlay();
                }

            } else {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                binding.linNoCard.setVisibility(View.VISIBLE);
                binding.setIsSdNormal(false);

                Log.e(TAG, "没有检测到SDK或SD卡异常");
                // "Not detected" takes precedence over "error" when both flags apply.
                if (mIsSDCardNotDetected) {
                    binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
                } else if (!mIsSDCardReady) {
                    binding.tvSdStatusName.setText(R.string.sd_error);
                }
            }
        }

    }

    private void setALiTimezone(String mConnectStartIotId) {
        //时区id 时区 夏令时开始时间  夏令时结束时间
        //获取夏令时的开始时间和结束时间
        Map<String, Object> timeZoneInfoMap = new HashMap<>();
        List<String> dstStartTimeAndEndTime = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo info;
        // DST start and end are sent only when the helper returns exactly two entries; otherwise
        // both go as empty strings.
        if (dstStartTimeAndEndTime.size() == 2) {
            String dstStart = dstStartTimeAndEndTime.get(0);
            String dstEnd = dstStartTimeAndEndTime.get(1);
            info = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dstStart, dstEnd, CommonUtil.getTimeZoneId());
        } else {
            info = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "", CommonUtil.getTimeZoneId());
        }

        timeZoneInfoMap.put("TimeZoneInfo", info);

        // The settings are sent under the "TimeZoneInfo" key.
        SettingsCtrl.getInstance().updateSettings(mConnectStartIotId, timeZoneInfoMap);
    }

    private void setCurEventNoVideo(boolean isShow) {
        binding.setLiveEnable(!isShow);
        binding.setNoVideoTime(isShow);
        timeRuleUtil.pauseOrStart(isShow);

        if (isShow) {
            openSound(false);
            vodPause();
        } else {
            if (playType == PLAY_TYPE_PLAYBACK) {
                // Jumps to the next recorded time after the selected ruler time. A value of 0 or
                // less means none exists, and the method calls itself with true, which does not
                // recurse again.
                long nextAlarmTime = getNextPlayTime(mSelectTimeValue);
                if (nextAlarmTime > 0) {
                    setNoVideoTime(false);//关闭当前无视频提示界面
                    // The timeline is held with true again, as in the no-video case, while the
                    // next segment is loaded.
                    timeRuleUtil.pauseOrStart(true);
                    binding.configLive.setVisibility(View.VISIBLE);

                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(nextAlarmTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(nextAlarmTime));
                    // The ruler takes an int, so the next time is narrowed. queryAndPlayVideo then
                    // treats the same value as seconds.
                    binding.timeRuleViewPort.setCurrentTime((int) nextAlarmTime);
                    binding.timeRuleViewLand.setCurrentTime((int) nextAlarmTime);
                    stopLivePlay();
                    queryAndPlayVideo(nextAlarmTime);

                } else {
                    openSound(false);
                    setCurEventNoVideo(true);
                }
            }
        }
    }

    private void setDayData() {
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            }
            datePickerBottomPopup.setSelectDay(mDate);
        }
        // Today is the latest selectable day, so the next-day arrow is disabled.
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));

            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            // Drops the first five characters of mDate, so a year-first value like yyyy-MM-dd
            // shows as MM-dd. mDate must be at least five characters long or substring throws.
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));

        long startTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(startTime);
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            // The whole-video mode is on only when the selected event type equals mEnentType.
            if (mCurrentEventType == mEnentType) {
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            } else {
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }

            queryDetRecordAlarmList(startTime, 64);
            queryDetRecordAlarmList(startTime, 256);
        } else {
            //时间轴相关
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            //查询标红事件
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(startTime);
            }
        }
    }

    private void setFilterData(int type) {
        switch (type) {
            case 1://有人停留
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 6://人形检测
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_person);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ff6060);
                break;
            case 8://有人说话
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_sound);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_21de4e);
                break;
        }
    }

    private void setLiveMute(boolean isMute) {
        // Audio focus is requested before mute is applied to the live player.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isMute);
    }

    private void setMultiply(int multiply) {
        // Re-selecting the current rate returns before the loading dialog and the delayed callback
        // are set up.
        if (multiply == curMultiply) {
            return;
        }

        showLoading("请稍后");
        // The loading dialog stays up until afterSetMultiplyDelay runs 2000 ms later.
        mLocalHandler.postDelayed(this::afterSetMultiplyDelay, 2000);
        Log.e(TAG, "multiply:" + multiply);
        if (multiply == 1) {
            setPlaybackSpeed(1.0F);
            binding.tvMultiple.setText("x1");
            binding.tvMultipleLand.setText("x1");
            needShowMultiply = false;
        }
        if (multiply == 4) {
            setPlaybackSpeed(4.0F);
            binding.tvMultiple.setText("x4");
            binding.tvMultipleLand.setText("x4");
            binding.txPlaybackMultiple.setText("x" + multiply);
            needShowMultiply = true;
        }

        if (multiply == 16) {
            setPlaybackSpeed(16.0F);
            binding.tvMultiple.setText("x16");
            binding.tvMultipleLand.setText("x16");
            needShowMultiply = true;
        }
        // The fast-playback flag is true for every rate except 1.
        binding.setIsPlayBackFast(multiply != 1);

        if (needShowMultiply) {
            binding.txPlaybackMultiple.bringToFront();
        }
        curMultiply = multiply;

    }

    private void setNoVideoTime(boolean isNo) {
        // Playback is paused only when the no-video hint is shown; hiding it does not resume
        // playback.
        if (isNo) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            vodPause();
        }
        binding.setNoVideoTime(isNo);
    }

    private void setOffline() {
        setupIdleUI();
        binding.setLiveEnable(false);
        hideVideoControlBar();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.linOffLine.bringToFront();
        setOfflineTime();
    }

    private void setOfflineTime() {
        // An offline time of 0 is treated as unknown and shows the disconnected text. If
        // formatting throws, the previous text is kept.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            String timeString;
            try {
                timeString = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + timeString);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }

    }

    private void setScreenSelect(boolean isSelect) {
        binding.ivScreen.setSelected(isSelect);
        binding.tvScreen.setSelected(isSelect);
    }


    private void setShareAccountUI() {
        // The settings red dot is shown only for local-mode or owned devices. Talk and PTZ
        // visibility follow the same device checks in both branches.
        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));


            //是否有红点
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            //分享的设备
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }

        // An offline device gets the full offline overlay, which also hides the video controls.
        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
        } else {
            binding.linOffLine.setVisibility(View.GONE);
        }

        //分包名控制Logo显示
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }


        binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
        binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));


    }

}
