package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.google.gson.Gson;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {

    private Activity mActivity;
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public PlayLoadingView mPlayerLoadingView;
    public PrivacyHideView privacyHideView;
    public OutOfTrafficView outOfTrafficView;
    private Calendar mCalendar;
    private String gmtTimeZone;
    private boolean mIsPlaybackRecording;
    private String mDate;
    private TimeRuleUtil timeRuleUtil;

    public StatusManager mStatusManager;
    private int mPreviewDefinition;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    public AudioManager audioManager;
    private int currentVolume;
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    private boolean showCameraIsGun;
    /**
     * Static, so the value is shared by every instance of this screen.
     */
    public static boolean isShowSdPlayback;
    private ThreadTimer mThreadShowRecordTime;
    public boolean clickCancelFullScreen;
    private int isDayLightTime;

    public String videoPath;
    public String gunBallVideoPath;
    public DialogInterface.OnDismissListener dismissListener;
    public Runnable recordRunnable;
    public long gun2time;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    /**
     * 是否正在全屏状态
     */
    public boolean isFullScreen;

    /**
     * 开启视频录制
     */
    public void aliVodVideoRecord() {
        // Without storage permission nothing is recorded; 100 is the request code passed on.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                100)) {
            return;
        }
        if (!mIsPlaybackRecording) {// 开始录像
            // Recording starts only while the ball player is READY; in any other state the call
            // does nothing.
            if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {// 是播放状态
                // Too little free space shows a tip and records nothing.
                if (PlayerUtil.getAvailableSize() > 300) {
                    // Sound is turned on for recording, and the stop branch turns it off again.
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    LoadingDialog.show(this, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait),
                            true, false,dismissListener));
                    // Runs recordRunnable at once; the stop branch removes it so it cannot run
                    // after recording ends.
                    mLocalHandler.postDelayed(recordRunnable, 0);
                    videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                    OtherUtil.createNewFile(videoPath);
                    try {
                        LVPlayerCode ec = mVodBallPlayer.startRecordingContent(videoPath);
                        if (ec == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else {
                            if (softMonitorPrepare) {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Adding 2 ms keeps the gun file name apart from the ball file even when both
                    // are made in the same millisecond, e.g. 1000.mp4 and 1002.mp4, so neither
                    // recording overwrites the other.
                    Long time = System.currentTimeMillis() + 2;
                    gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                    OtherUtil.createNewFile(gunBallVideoPath);
                    try {
                        LVPlayerCode ec = mVodGun1Player.startRecordingContent(gunBallVideoPath);
                        if (ec == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            // The flag is set if either player starts recording, so it means at
                            // least one is recording; the stop branch always stops both.
                            mIsPlaybackRecording = true;
                        } else {
                            if (softMonitorPrepare2) {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(R.string.recording_tips_size);
                }
            }

        } else {
            mLocalHandler.removeCallbacks(recordRunnable);
            if (binding.getIsOpenSound()) {
                soundVolumeClick();
            }
            LVPlayerCode ecB = mVodBallPlayer.stopRecordingContent();
            if (ecB == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(videoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                }
            }

            LVPlayerCode ecG = mVodGun1Player.stopRecordingContent();
            if (ecG == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(gunBallVideoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                }
                // The stop toast depends only on the gun player stopping successfully.
                stopRecordShowToast();
            }
            // Cleared whatever the stop results were, so the next call always starts a new
            // recording.
            mIsPlaybackRecording = false;
            stopVideoUI();
        }
    }

    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    /**
     * Players are created before initView, and setGun2Time before initTime, in this order.
     */
    public void initPlayers() {
        initLivePlayer();
        initVodPlayer();
        initView();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        syncPhoneTime();
        // true marks the first card check, which allows the playback list query.
        querySdCard(true);
        setGun2Time();
        initTime();
        getEventTypeList();
    }

    /**
     * 全屏显示
     */
    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {//不是全屏显示
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        clickCancelFullScreen = true;
        binding.configLiveGun2.setEnableDrag(false);
        // Zoom resets to 1 on both views so portrait starts unzoomed.
        binding.aliLiveTextureview.setElectronicZoom(1f);
        binding.cardPlayerTextureView.setElectronicZoom(1f);
        isFullScreen = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // onExitFullScreenFinished runs 400 ms later, after the portrait orientation request has
        // had time to apply.
        mLocalHandler.postDelayed(this::onExitFullScreenFinished, 400);
    }

    /**
     * 退出播放
     */
    public void exitLivePlay() {

        // Both players are muted and the sound flag cleared before the streams stop, so the UI no
        // longer shows sound as on.
        setLiveMute(true);
        setVodMute(true);
        binding.setIsOpenSound(false);
        //退出播放
        stopLivePlay();
        interCommStop();
    }

    public void closeLightSwith() {
        // Only a device with low-power night mode and white light on (1) has it switched off.
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1) {
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
        }
    }

    /**
     * 获取设备属性
     */
    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        Map<String, Object> props = new HashMap<>();
        props.put("iotId", deviceInfo.getUId());
        IoTRequest request = new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(props).build();
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + ioTResponse.getCode());
                // The code is compared as text, so this works whatever numeric type getCode
                // returns.
                if ("200".equals("" + ioTResponse.getCode()) && ioTResponse.getData() != null) {
                    try {
                        // A ClassCastException from non-JSONObject data is caught below and the
                        // response ignored.
                        org.json.JSONObject jsonObject = (org.json.JSONObject) ioTResponse.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + jsonObject.toString());
                        AliProperties aliProperties = new Gson().fromJson(jsonObject.toString(), AliProperties.class);
                        // mDeviceInfo and the time zone change only when aliInfo is present;
                        // otherwise the parsed properties are dropped.
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(aliProperties);
                            mDeviceInfo = deviceInfo;
                            setALiTimezone(deviceInfo.getUId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void initData() {
        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        binding.layoutContainer.addView(mPlayerLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayerLoadingView.setVisibility(View.GONE);
        privacyHideView = new PrivacyHideView(this);
        binding.layoutContainer.addView(privacyHideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        privacyHideView.setVisibility(View.GONE);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.layoutContainer.addView(outOfTrafficView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, AliGunBallSdCameraPlayerNewThreeActivity.this, null);
            }
        });
        mStatusManager = new StatusManager();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);
        binding.returnBack.setOnClickListener(v -> onReturnBackClick(v));
        mStatusManager = new StatusManager();
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsLocal(mDeviceInfo.isLocalMode());
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
        // In local mode the music volume is saved in currentVolume and then set to 0.
        if (mDeviceInfo.isLocalMode()) {
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        binding.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));
        setShareAccountUI();
    }

    @Override
    public void initTime() {
        super.initTime();
        try {
            // The device time zone wins; the phone time zone is used only when the device gives
            // none.
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();
            }
            mCalendar = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            mCalendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(mActivity);
        if (DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {

                @Override
                public void onTimeRuleScheduleListener() {
                    if (gun2time > 0 && binding.getIsPlaybackState()) {
                        // getZeroTimestamp is divided by 1000 while gun2time is used as is, so
                        // gun2time is in seconds and time counts seconds from midnight of mDate;
                        // e.g. midnight plus 3600 gives 3600 and "01:00:00".
                        long timeLong = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime) / 1000;
                        long time = gun2time - timeLong;
                        String timeText = TimeUtil.formatTimeHHmmss(time);
                        // Only a value inside one day, between 0 and 86400 exclusive, moves the
                        // rulers; anything else leaves the cursor where it was.
                        if (time < 24 * 3600 && time > 0) {
                            binding.tvScanTime.setText(timeText);
                            binding.tvScanTimeLand.setText(timeText);
                            binding.timeRuleViewPort.setCurrentTime(time);
                            binding.timeRuleViewLand.setCurrentTime(time);
                        }
                    }
                }
            });
        }
    }

    public long getSelectedEventListEnd() {
        List<NewTimeRuleView.TimePart> partList = getEventListByType();
        // 0 means no usable event list, including one whose last entry is null.
        if (partList == null || partList.isEmpty()) {
            return 0;
        }
        if (partList.get(partList.size() - 1) == null) {
            return 0;
        }
        return partList.get(partList.size() - 1).endTime;
    }

    /**
     * Expects a non-empty list whose last part is non-null and parts in ascending time order. With
     * parts [10,20] and [30,40]: 5 gives 10, 15 stays 15, 25 gives 30, and 40 or later gives -1.
     */
    public long getNextPlayTime(long playTime) {
        List<NewTimeRuleView.TimePart> partList = getEventListByType();
        int partSize = partList.size();
        if (playTime >= partList.get(partSize - 1).endTime) {
            return -1;
        }
        int idx = 0;
        boolean isExists = false;
        for (NewTimeRuleView.TimePart part : partList) {
            if (part == null) {
                idx++;
                continue;
            }
            if (playTime < part.startTime) {
                isExists = true;
                playTime = part.startTime;
                break;
            }
            // already inside a part: keep the current time
            if (playTime < part.endTime) {
                isExists = true;
                break;
            }
            int nextIdx = idx + 1;
            if (nextIdx >= partList.size()) {
                // Clamped so the last part is compared with itself and the index never runs past
                // the list.
                nextIdx = partList.size() - 1;
            }
            NewTimeRuleView.TimePart nextPart = partList.get(nextIdx);
            // Strict comparisons let a time equal to a part's end fall through to the next part,
            // where it jumps to that part's start.
            if (playTime > part.endTime && playTime < nextPart.startTime) {
                isExists = true;
                playTime = nextPart.startTime;
                break;
            }

            idx++;
        }
        if (isExists) {
            return playTime;
        }
        // 0 means no part or gap matched, which differs from -1, past the end.
        return 0;
    }

    public void getSdCardCallBack1(int status, boolean isFirstTime) {
        // Playback list is queried only on the first check of a ready card, not on later ones.
        if (status == 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback && isFirstTime) {
                querPlayBackList();
            }
        } else if (status == 3) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback && mDeviceInfo.selfDevice()) {
                NormalDialog normalDialog = NormalDialog.getInstance();
                normalDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                        mActivity.getString(R.string.sd_card_not_formatted),
                        mActivity.getString(R.string.format_sd),
                        mActivity.getString(R.string.cancel),
                        true);
                normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        toSdStatus();
                    }
                });
            }
        } else if (status == 4) {//未检测到SD卡没有录像
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (status == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (status == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
        // Runs for every status so the UI always follows the flags set above.
        sdCardNot();
    }

    public void captureClick(View view) {
        aliLiveScreenshot();
    }

    public boolean decimalConversion(int number, int offset) {
        // Tests bit offset of number; e.g. 5 with offset 2 is true, with offset 1 false.
        // Meaningful for offsets 0 to 30, since 2^31 cast to int becomes Integer.MAX_VALUE.
        return (number & (int) Math.pow(2, offset)) == (int) Math.pow(2, offset);
    }

    /**
     * 点击确定隐藏引导图
     */
    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }

    public void hideVideoControlBar() {
        if (showCameraIsGun) {
            // Dragging is allowed only in full screen, and the second gun view never drags while
            // the gun fills the screen.
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            if (isGunShowFullScreen()) {
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.configLiveGun2.setEnableDrag(isFullScreen);
            }
        }
        binding.setShowMediaController(false);
        if (mLocalHandler != null) {
            // Pending 513 messages are dropped so a queued message cannot act after the bar is
            // hidden.
            mLocalHandler.removeMessages(513);
        }
    }
}
