package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    /**
     * Never assigned, so it keeps the default value 0.
     */
    private static int PLAY_TYPE_LIVE;
    /**
     * Static, so this value is shared by every instance of the activity.
     */
    public static boolean isShowSdPlayback = false;
    public boolean mIsSDCardReady;
    private Activity mActivity;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private int mCurrentPlayType;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private boolean mIsSDCardNotDetected = false;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private LVVodPlayer mVodBallPlayer;
    public String videoPath;
    public String gunBallVideoPath;
    private boolean mIsLiveRecording;
    private boolean mIsPlaybackRecording;
    private String TAG = "AliSDNewThreeActivity";

    public boolean clickCancelFullScreen;
    private boolean isPlaybackPause;
    public DialogInterface.OnDismissListener dismissListener;
    public Runnable recordRunnable;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isFullScreen;

    private void updateSelfView() {
        boolean isShareHasVoicePermissions = !DeviceConfig.notSupportTalk(mDeviceInfo);
        binding.setIsShareHasVoicePermissions(isShareHasVoicePermissions);
        boolean ptzShow = DeviceConfig.supportWheelControlPtz(mDeviceInfo);
        binding.setPtzShow(ptzShow);
    }

    private void uploadLiveEvent() {
        // uploadLiveEvent and uploadLiveRecordEvent share this flag, so only the first of them
        // uploads until the flag is set again.
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
        }
    }

    private void uploadLiveRecordEvent() {
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "2");
        }
    }

    public void aliLiveScreenshot() {
        // Skipped when the device's 4G data has run out.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        aliLiveScreenshot(mActivity);
    }

    public void aliLiveVideo() {
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }
        // Nothing happens unless the ball player is STATE_READY. Sound is switched on when
        // recording starts and switched off when it stops.
        if (mIsLiveRecording == false) {
            Log.e(TAG, "mAdapter.getLivePlayState().getValue():" + mLiveBallPlayer.getPlayerState().getValue());
            if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                // Recording starts only when PlayerUtil.getAvailableSize() reports more than 300.
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                    // Which players record depends on softMonitorPrepare and softMonitorPrepare2.
                    // The stop branch below checks the same flags to decide which players to stop.
                    if (softMonitorPrepare && softMonitorPrepare2) {
                        videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                        Log.e(TAG, "videoPath:" + videoPath);
                        OtherUtil.createNewFile(videoPath);
                        // The extra 2 ms keeps the second file name from matching videoPath when
                        // both are built in the same millisecond.
                        Long timeStamp = System.currentTimeMillis() + 2;
                        gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                        OtherUtil.createNewFile(gunBallVideoPath);
                        try {
                            LVPlayerCode recordMp4 = mLiveBallPlayer.startRecordingContent(videoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                // mIsLiveRecording becomes true if either player starts. In this
                                // branch, message 512 is sent and the failure toast is shown based
                                // only on the second player.
                                mIsLiveRecording = true;
                            }
                            recordMp4 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                                mLocalHandler.sendEmptyMessage(512);
                            } else {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (softMonitorPrepare) {
                        videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                        Log.e(TAG, "videoPath--1:" + videoPath);
                        OtherUtil.createNewFile(videoPath);
                        try {
                            LVPlayerCode record = mLiveBallPlayer.startRecordingContent(videoPath);
                            if (record == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                                mLocalHandler.sendEmptyMessage(512);
                            } else {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Long timeStamp = System.currentTimeMillis() + 2;
                        gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                        OtherUtil.createNewFile(gunBallVideoPath);
                        try {
                            LVPlayerCode recordMp4 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                                mLocalHandler.sendEmptyMessage(512);
                            } else {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    ToastUtil.showShort(R.string.recording_tips_size);
                }
            }
        } else {
            if (binding.getIsOpenSound()) {
                soundVolumeClick();
            }
            if (softMonitorPrepare && softMonitorPrepare2) {
                LVPlayerCode code = mLiveBallPlayer.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                }
                LVPlayerCode code2 = mLiveGun1Player.stopRecordingContent();
                if (code2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(gunBallVideoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                    stopRecordShowToast();
                }
            } else if (softMonitorPrepare) {
                LVPlayerCode code = mLiveBallPlayer.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                    stopRecordShowToast();
                }
            } else {
                LVPlayerCode code = mLiveGun1Player.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(gunBallVideoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                    stopRecordShowToast();
                }

            }
            // Cleared whether or not the stop calls succeed, so the next call always starts a new
            // recording.
            mIsLiveRecording = false;
            stopVideoUI();
        }

    }

    public void aliVideo() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        // Recording is refused while playback is paused. Otherwise the request is routed by
        // mCurrentPlayType, where live is 0 and playback is 1.
        if (isPlaybackPause == false) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                aliLiveVideo();
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                aliVodVideoRecord();
            }
        } else {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.playback_pause));
        }
    }


    public void aliVodVideoRecord() {
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }

        if (mIsPlaybackRecording == false) {
            if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    // The loading dialog and recordRunnable begin before either player starts
                    // recording. The stop branch removes recordRunnable.
                    LoadingDialog.show(this, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait), true, true, dismissListener));
                    mLocalHandler.postDelayed(recordRunnable, 0);
                    videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                    OtherUtil.createNewFile(videoPath);
                    try {
                        LVPlayerCode code = mVodBallPlayer.startRecordingContent(videoPath);
                        if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else if (softMonitorPrepare) {//状态成功 但是 录屏失败
                            ToastUtil.showShort(R.string.ipc_main_record_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Offset by 2 ms so the gun recording gets a file name distinct from
                    // videoPath.
                    Long timeStamp = System.currentTimeMillis() + 2;
                    gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                    OtherUtil.createNewFile(gunBallVideoPath);
                    try {
                        LVPlayerCode code = mVodGun1Player.startRecordingContent(gunBallVideoPath);
                        if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else if (softMonitorPrepare2) {
                            ToastUtil.showShort(R.string.ipc_main_record_fail);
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
            LVPlayerCode code = mVodBallPlayer.stopRecordingContent();
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(videoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    // The copy event is reported only for the ball player's file.
                    MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
                }
            }
            code = mVodGun1Player.stopRecordingContent();
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(gunBallVideoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                }
                stopRecordShowToast();
            }
            mIsPlaybackRecording = false;
            stopVideoUI();
        }
    }

    //截图点击事件
    public void captureClick(View v) {
        aliLiveScreenshot();
    }

    public void closeLightSwith() {
        // The light is switched off only if the device supports low-power night mode and the
        // switch currently reads 1.
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1) {
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
        }
    }

    private ThreadTimer mThreadShowRecordTime;

    public void createTimer() {
        // The timer posts to mLocalHandler. It is created and started together.
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    /**
     * Tests whether bit number code is set in decimal. Example: decimal 5 and code 2 give bit 4,
     * and 5 & 4 == 4, so the result is true.
     */
    public boolean decimalConversion(int decimal, int code) {
        // 要检查的十进制数
        // 要检查的位数（从0开始）
        // 使用位运算符检查第n位是否为1
        int bit = (int) Math.pow(2.0, code);
        return (decimal & bit) == bit;
    }

    public void exitFullScreen() {
        // Both views go back to zoom 1 and dragging is disabled before the orientation returns to
        // portrait.
        clickCancelFullScreen = true;
        binding.configLiveGun2.setEnableDrag(false);
        binding.aliLiveTextureview.setElectronicZoom(1);
        binding.cardPlayerTextureView.setElectronicZoom(1);
        isFullScreen = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The rest of the exit runs on mLocalHandler 400 ms after the orientation and
        // fullscreen-flag requests.
        mLocalHandler.postDelayed(() -> _lambda$exitFullScreen$30(), 400);
    }

    public void exitLivePlay() {
        // Live and playback audio are both muted, and the sound flag is cleared before playback
        // and intercom stop.
        setLiveMute(true);
        setVodMute(true);
        binding.setIsOpenSound(false);
        stopLivePlay();
        interCommStop();
    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("iotId", deviceInfo.getUId());
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS).setApiVersion("1.0.2").setAuthType("iotAuth").setParams(paramsMap).build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + response.getCode());
                // Only a code of 200 with non-null data is applied. Failures and parse errors are
                // logged or printed and leave mDeviceInfo unchanged.
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        org.json.JSONObject jsonObject = (org.json.JSONObject) response.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + jsonObject.toString());
                        AliProperties properties = new Gson().fromJson(jsonObject.toString(), AliProperties.class);
                        // mDeviceInfo is replaced only when the response could be attached to an
                        // existing AliInfo, and the timezone is then updated from it.
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(properties);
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

    public long getNextPlayTime(long oldTimestamp) {
        boolean isHaveEvent = false;
        List<NewTimeRuleView.TimePart> mSelectedEventList = getEventListByType();
        final int size = mSelectedEventList.size();
        // Requires a non-empty list whose last entry is not null. Returns -1 once the timestamp
        // reaches the end of the last event, and 0 when no event covers or follows it. Example
        // with events [100,200) and [300,400): 50 gives 100, 150 gives 150, 250 gives 300, 400
        // gives -1.
        if (oldTimestamp >= mSelectedEventList.get(size - 1).endTime) {
            return -1;
        }

        int index = 0;
        long nextCanPlayTime = oldTimestamp;

        for (NewTimeRuleView.TimePart part : mSelectedEventList) {

            if (part == null) {
                index++;
                continue;
            }
            // 时间戳早于第一个
            if (oldTimestamp < part.startTime) {
                nextCanPlayTime = part.startTime;
                isHaveEvent = true;
                break;
            }
            // 时间戳在某个事件内
            else if (oldTimestamp < part.endTime) {
                nextCanPlayTime = oldTimestamp;
                isHaveEvent = true;
                break;
            }
            // 时间戳在两个事件之间
            else {
                // Clamped so the last entry compares against itself instead of reading past the
                // end of the list.
                int nextIndex = index + 1;
                if (nextIndex >= mSelectedEventList.size()) {
                    nextIndex = mSelectedEventList.size() - 1;
                }
                NewTimeRuleView.TimePart nexPart = mSelectedEventList.get(nextIndex);
                // Strict comparisons mean a timestamp exactly at part.endTime is not matched here;
                // the next iteration then returns the start of the following event.
                if (oldTimestamp > part.endTime && oldTimestamp < nexPart.startTime) {
                    nextCanPlayTime = nexPart.startTime;
                    isHaveEvent = true;
                    break;
                }
            }

            index++;
        }
        return isHaveEvent ? nextCanPlayTime : 0;
    }

    public void getSdCardCallBack1(int sdCardStatus, boolean needFindEvent) {
        // Status 0 means ready. The playback list is queried only when SD playback is shown and
        // needFindEvent is true.
        if (sdCardStatus == 0) {// 可用
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback) {
                if (needFindEvent) {
                    querPlayBackList();
                }
            }
        } else if (sdCardStatus == 3) {// 3 待格式化
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (!isShowSdPlayback) {
                if (mDeviceInfo.selfDevice()) {
                    NormalDialog dialog = NormalDialog.getInstance();
                    dialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips), mActivity.getString(R.string.sd_card_not_formatted), mActivity.getString(R.string.format_sd), mActivity.getString(R.string.cancel), true);
                    dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                        @Override
                        public void onClick() {
                            toSdStatus();
                        }
                    });
                }
            }
        } else if (sdCardStatus == 4) { // 没有SD卡
            // Only status 4 marks the card as not detected. Every other non-ready status clears
            // both flags.
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (sdCardStatus == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (sdCardStatus == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
        // Runs for every status after the flags are set.
        sdCardNot();
    }

    public long getSelectedEventListEnd() {
        List<NewTimeRuleView.TimePart> mSelectedEventList = getEventListByType();
        // Returns 0 for a null list, an empty list or a null last entry. Otherwise it returns the
        // end time of the last entry.
        if (mSelectedEventList == null || mSelectedEventList.isEmpty()) {
            return 0;
        } else if (mSelectedEventList.get(mSelectedEventList.size() - 1) == null) {
            return 0;
        } else {
            return mSelectedEventList.get(mSelectedEventList.size() - 1).endTime;
        }
    }
}
