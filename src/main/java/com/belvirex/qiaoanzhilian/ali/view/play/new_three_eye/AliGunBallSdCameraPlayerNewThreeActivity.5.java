package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import java.util.ArrayList;
import java.util.List;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    private String TAG = "AliSDNewThreeActivity";
    private int CARD_PAGE_SIZE;
    private int CARD_STREAM_TYPE;
    private String mDate;
    private String gmtTimeZone;
    private DatePickerBottomPopup datePickerBottomPopup;
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    private ArrayList<RingTypeBean> ringTypeList;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private int screenType;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private LVVodPlayer mVodBallPlayer;
    private String searchDate;
    public boolean mShouldShowDataDialogIfNeed = true;
    private LVLivePlayer mLiveBallPlayer;
    private boolean mIsInterComing;
    public AudioManager audioManager;
    private int currentVolume;
    private int isDayLightTime;
    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    public ToastLikeWindow toastLikeWindow;
    private int mEnentType;
    private int mCurrentEventType;

    private void onBackButtonClick(View view) {
        returnBackClick();
    }

    private void onSmallWindowClickOne(int i) {
        Log.e(TAG, "直播点击小窗口11  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onSmallWindowClickTwo(int i) {
        Log.e(TAG, "直播点击小窗口22  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onGunFullScreenTapToggle() {
        Log.e(TAG, "单击--枪机全屏00");
        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    private void onGunFullScreenTapUp() {
        Log.e(TAG, "单击--枪机全屏11");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapDown() {
        Log.e(TAG, "单击--枪机全屏22");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapControllerView() {
        Log.e(TAG, "单击--枪机全屏33");
        if (binding.linVideoController != null) {
            if (binding.linVideoController.getVisibility() == View.GONE) {
                showVideoControlBar();
            } else {
                hideVideoControlBar();
            }
        }
    }

    private void onGunFullScreenTapLeft() {
        Log.e(TAG, "单击--枪机全屏44");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapRight() {
        Log.e(TAG, "单击--枪机全屏55");
        upOnSingleOnclick();
    }

    private void transformLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformLiveGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformCardGun2Video() {
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private void onDayPicked(View view, int i, DayInfo dayInfo) {
        datePickerBottomPopup.dismiss();
        searchDate = mDate = dayInfo.getDate();
        if (dayInfo.isToday()) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        long newTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(newTime);

        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            if (mCurrentEventType == mEnentType) {
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            } else {
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }
            queryDetRecordAlarmList(newTime, 64);
            queryDetRecordAlarmList(newTime, 256);
        } else {
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(newTime);
            }
        }
    }

    private void onDatePickerClosed() {
        datePickerBottomPopup.dismiss();
    }

    private void onDatePickerClick(View view) {
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((view1, i, dayInfo) -> {
                onDayPicked(view1, i, dayInfo);
            });
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> {
                onDatePickerClosed();
            });
            datePickerBottomPopup.show();
        } else if (datePickerBottomPopup.isShowing()) {
            datePickerBottomPopup.dismiss();
        } else {
            datePickerBottomPopup.show();
        }
    }

    private void onPreDayClick(View view) {
        searchDate = mDate = DateUtil.getProDay(mDate);
        setDayData();
    }

    private void onNextDayClick(View view) {
        searchDate = mDate = DateUtil.getNextDay(mDate);
        setDayData();
    }

    private void onEventTypeSelected(View view, int postion, RingTypeBean ringTypeBean) {
        screenType = postion;
        selectEventTypeListPopup.dismiss();
        if (mCurrentEventType == ringTypeBean.getId()) {
            return;
        }
        mCurrentEventType = ringTypeBean.getId();
        showLoading(getResources().getString(R.string.dialog_loading));
        Log.i(TAG, "getId = " + ringTypeBean.getId());
        if (ringTypeBean.getId() == GetEventType.allEventsCode) {
            querPlayBackList();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            long newTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
            if (ringTypeBean.getId() == 6) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(newTime, 64);
            } else if (ringTypeBean.getId() == 8) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(newTime, 256);
            }
            GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen, ringTypeBean.getId());
        }
        dismissLoading();
    }

    private void onEventTypeClick(View view) {
        if (ringTypeList == null || ringTypeList.size() <= 0) {
            return;
        }
        setScreenSelect(true);
        selectEventTypeListPopup = new SelectEventTypeListPopup<>(this, ringTypeList);
        selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setScreenSelect(false);
            }
        });
        selectEventTypeListPopup.setOnItemClickListener((view1, i, ringTypeBean) -> {
            onEventTypeSelected(view1, i, ringTypeBean);
        });
        selectEventTypeListPopup.show();
        selectEventTypeListPopup.showAndSelect(screenType);
    }

    private void onFullScreenPlayerClick(View view) {
        if (binding.getFullScreen()) {
            if (binding.getShowMediaController()) {
                hideVideoControlBar();
            } else {
                showVideoControlBar();
            }
        }
    }

    private void onOfflineHelpClick(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void onSettingClick(View view) {
        toSetting();
    }

    private void onShareClick(View view) {
        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onSdStatusClick(View view) {
        toSdStatus();
    }

    private void onExitFullScreenClick(View view) {
        exitFullScreen();
    }

    private void onStartLiveFromDataDialog() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void onStartLiveFromDataDialogRetry() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void onPreStartIdle() {
        setupIdleUI();

        setUpPlayBtnUi(0, false);

        binding.timeRuleViewPort.setScaling(true);
    }

    private void onMultiplyPortSelected(View view, int i, Integer multiply) {
        //设置倍率（竖屏）
        selectMultiplyPopup.dismiss();
        setMultiply(multiply);
    }

    private void onMultiplyLandSelected(View view, int i, Integer multiply) {
        //设置倍率（横屏）
        selectMultiplyLandPopup.dismiss();
        setMultiply(multiply);
    }

    private void onMultiplySetDone() {
        dismissLoading();
    }

    private void transformLandLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformLandLiveGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformLandCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformLandCardGun2Video() {
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private static void showDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void dismissToastIfAlive() {
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    private void processAlarmTimeResponse(boolean isSuccess, Object response, long originRequestStart, long alarmTimeReprtToStart, long playBackEnd) {
        if (!isSuccess || response == null) return;
        final String responseStr = response.toString();
        if (TextUtils.isEmpty(responseStr)) return;

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200) {
                if (jsonObject.containsKey("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    int num = data.getIntValue("num");
                    String dataList = data.getString("datalist");
                    String[] dataLists = dataList.split(",");
                    if (!TextUtils.isEmpty(dataList) || num > 0) {
                        for (int i = 0; i < dataLists.length; i++) {
                            long timeList = Long.parseLong(dataLists[i]);
                            timeList = timeList - originRequestStart;
                            NewTimeRuleView.TimePart temp = new NewTimeRuleView.TimePart();
                            temp.setStartTime((int) timeList);
                            temp.setEndTime((int) timeList + 90);
                            alarmTimePartlist.add(temp);
                        }
                    }
                    if (num < 90) {
                        queryAlarmRedListEndNew(alarmTimePartlist);
                    } else if (num == 90) {//满一页时从最后一条的时间继续查询
                        long newStampTime = Long.parseLong(dataLists[dataLists.length - 1]);
                        queryAlarmTimeList(originRequestStart, newStampTime, playBackEnd);
                    } else {
                        queryAlarmRedListEndNew(alarmTimePartlist);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMorePlayBackTimeList(JSONArray mPlayBackTimeList, long newTime,
                                          long startTime, long endTime, int isDetectVideo, String timeListBase64V1) {
        if (isDetectVideo == 99) {//Base64 编码的时间列表
            String base64Decode = HexUtil.bytesToHexString(Base64.decode(timeListBase64V1));
            int recordListSize = base64Decode.length() / 16 - 1;

            int cutPsotion = (base64Decode.length() / 16 - 1) * 8;
            int cutPsotion_a = (base64Decode.length() / 16 - 1 - 1) * 8;

            if (recordListSize < 2) return;//只有一条录像时，不进行加载更多的操作

            //判断是否按开始时间升序
            boolean isOrder = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), 0, 4)) < HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), 8, 4));

            if (isOrder) {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), cutPsotion, 4));
                if (time < endTime) {
                    getCardVideoList(newTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), cutPsotion_a, 4));
                if (time > startTime)
                    getCardVideoList(newTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
            }
        } else if (isDetectVideo == 0) {//按照时间戳的方式查询录像
            if (mPlayBackTimeList == null || mPlayBackTimeList.size() < 2) {
                return;
            }
            boolean isOrder = mPlayBackTimeList.getJSONObject(0).getLong("BeginTime") < mPlayBackTimeList.getJSONObject(1).getLong("BeginTime");
            //升序时向后加载，否则向前加载
            if (isOrder) {
                long time = mPlayBackTimeList.getJSONObject(mPlayBackTimeList.size() - 1).getLong("EndTime");
                if (time < endTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==true: " + " time:" + time + "  endTime" + endTime);
                    getCardVideoList(newTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                long time = mPlayBackTimeList.getJSONObject(mPlayBackTimeList.size() - 1).getLong("BeginTime");
                if (time > startTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==false: " + " time:" + startTime + "  time" + time);
                    getCardVideoList(newTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            }
        }
    }

    private void openLiveVolume() {
        setLiveMute(false);
        updateVolumeUI();
    }

    private void openSound(boolean isOpen) {
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        isOpen ? currentVolume : 0,
                        AudioManager.FLAG_PLAY_SOUND);
                binding.setIsOpenSound(isOpen);
            }
        } else {
            if (PlayerAdapterNew.mCurrentPlayType == 1 && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                setLiveMute(!isOpen);
                if (!isOpen && DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                    interCommStop();
                }
                binding.setIsOpenSound(isOpen);
            } else if (PlayerAdapterNew.mCurrentPlayType == 2 && mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                setVodMute(!isOpen);
                binding.setIsOpenSound(isOpen);
            }
        }
    }

    private void processCardVideoListResponse(boolean isSuccess, Object response, long dayTime, long startTime,
                                              long endTime, int size, int type, boolean oneMoreTime) {
        LogUtils.e(TAG, "getCardVideoList startTime:" + startTime + " endTime:" + endTime + " isSucceed" + isSuccess
                + " response:" + (response != null ? String.valueOf(response) : "null"));
        if (isFinishing()) {
            return;
        }
        if (isSuccess && response != null) {
            final String responseStr = response.toString();
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200) {
                        if (jsonObject.containsKey("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            if (type == 0) {
                                JSONArray recordList = data.getJSONArray("RecordList");
                                if (recordList != null) {
                                    addPlaybackTimeList(recordList, dayTime, startTime, endTime, type, null);
                                    int recordListSize = recordList.size();
                                    //满一页时继续加载下一段
                                    if (recordListSize < size) {
                                        LogUtils.e(TAG, "加载aaaa");
                                        setTimeRuleViewCurrentTime();
                                    } else if (recordListSize == size) {
                                        LogUtils.e(TAG, "加载bbbb");
                                        loadMorePlayBackTimeList(recordList, dayTime, startTime, endTime, type, null);
                                    } else if (recordListSize > size) {
                                        setTimeRuleViewCurrentTime();
                                        LogUtils.e(TAG, "加载cccc");
                                    }
                                }
                            } else if (type == 99) {
                                String timeListBase64V1 = data.getString("TimeListBase64V1");
                                if (timeListBase64V1 != null) {
                                    addPlaybackTimeList(null, dayTime, startTime, endTime, type, timeListBase64V1);
                                    int recordListSize = HexUtil.bytesToHexString(Base64.decode(timeListBase64V1)).length() / 16 - 1;
                                    if (recordListSize < size) {
                                        LogUtils.e(TAG, "加载11111111111");
                                        setTimeRuleViewCurrentTime();
                                    } else if (recordListSize == size) {
                                        LogUtils.e(TAG, "加载2222222222");
                                        loadMorePlayBackTimeList(null, dayTime, startTime, endTime, type, timeListBase64V1);
                                    } else if (recordListSize > size) {
                                        LogUtils.e(TAG, "加载333333333");
                                        setTimeRuleViewCurrentTime();
                                    }
                                }
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "processCardVideoListResponse json process error");
                }
            }
        }
        //请求失败时再重试一次
        if (oneMoreTime) {
            getCardVideoListInter(dayTime, startTime, endTime, size, type, false);
            LogUtils.e(TAG, "加载dddd");
        }
    }
}
