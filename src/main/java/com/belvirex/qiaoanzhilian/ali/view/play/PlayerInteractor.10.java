package com.belvirex.qiaoanzhilian.ali.view.play;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_mqtt.bean.preset_position.DeletePresetPositionResponseEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bridges the player screen's widgets (mInterface), its state (mEntity) and the player (mAdapter),
 * and receives the player, cloud, preset and call callbacks. Several of these callbacks hop to the
 * UI thread with runOnUiThread before touching views.
 */
public class PlayerInteractor extends BaseInteractor implements CameraPlayerView,
        View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView , PresetPositionCallBack, TweCallView{

    private PlayerEntity mEntity;
    private PlayerUserInterface mInterface;
    private FragmentActivity mActivity;
    private PlayerAdapter mAdapter;
    private ThreadTimer mThreadShowRecordTime;
    private List<TimeRuleView.TimePart> timePartlist;

    //录制视频参数
    public String videoPath = "";

    public PresetPositionView presetPositionView;
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Dismissing the playback-recording loading dialog cancels the pending recordRunnable,
            // so closing the dialog stops those scheduled record steps.
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };

    public interface ClickLiveCallback {
        void startCountDown();
    }

    /**
     * The countdown only starts if the play button exists, and only after its click has been
     * performed.
     */
    public void clickLive(ClickLiveCallback callback) {
        View view = mInterface.playBtn;
        if (view != null) {
            view.performClick();
            callback.startCountDown();
        }
    }

    /**
     * 检测是否有相关权限
     *
     * @return
     */
    public boolean checkPermission(String permission, int code) {
        boolean permissionOk = false;
        int result = ContextCompat.checkSelfPermission(mActivity, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionOk = true;
        } else {
            // The request code is stored before asking, so the asynchronous permission result can
            // be matched to this request. The method returns false whenever it has to ask, even if
            // the user grants the permission later.
            mEntity.mRequestCode = code;
            ActivityCompat.requestPermissions(mActivity, new String[]{permission}, code);
        }
        return permissionOk;
    }

    /**
     * 阿里云在线截图
     *
     * @param activity
     */
    public void aliLiveScreenshot(Activity activity) {
        // Nothing happens if the SD card is not valid or if interruptOverClick returns false.
        if (!SDCardUtil.isSDCardValid() || !CommonUiHelper.interruptOverClick())
            return;
        if (!mEntity.mLocalMode) {
            // In remote mode a snapshot needs either the live or the VOD player in STATE_READY.
            // Local mode skips this check and captures from aliLocalLiveView.
            if ((mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue()
                    || mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue())
                    && hasWriteExternalStoragePermission(activity)) {
                String path = SnapshotHelper.getSnapshotPath();
                OtherUtil.createNewFile(path);
                File file = new File(path);
                if (mAdapter.snapshot(path) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    ToastUtil.showShort(R.string.tips_snapshot_ok);
                    MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
                    // The 5-megapixel check comes first, so a device that supports both sizes gets
                    // the 5-megapixel processing. Devices that support neither only get the plain
                    // snapshot handling.
                    if (DeviceConfig.supportScreenshot5MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                    }
                }
            }
        } else {
            if (hasWriteExternalStoragePermission(activity)) {
                String path = SnapshotHelper.getSnapshotPath();
                OtherUtil.createNewFile(path);
                boolean screenShot = mInterface.aliLocalLiveView.screenShot(path);
                if (screenShot) {
                    ToastUtil.showShort(R.string.tips_snapshot_ok);
                    MainEventClsLogger.reportEvent("2", "SD_card_image_copy", "card_replay");
                    File file = new File(path);
                    if (DeviceConfig.supportScreenshot5MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mEntity.mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mEntity.mDeviceInfo != null ? mEntity.mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                    }
                }
            }
        }
    }

    /**
     * 阿里云在线录像
     *
     * @param activity
     */
    public void aliLiveVideo(Activity activity) {
        if (!hasWriteExternalStoragePermission(activity)) return;
        // The recording flag and the UI are reset even when stopping fails, so the button never
        // stays stuck in the recording state.
        if (mEntity.mIsLiveRecording) {
            if (mAdapter.stopLiveRecordingContent() == LVPlayerCode.LV_PLAYER_SUCCESS) {
                // Recording turns sound on if it was off, and this turns it off if it is on. After
                // a successful stop the sound is therefore off, whatever it was before recording.
                if (mEntity.mVolumeOn) soundVolumeClick();
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, videoFile);
                }
                ToastUtil.showShort(R.string.live_record_end);
                MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
            }
            mEntity.mIsLiveRecording = false;
            stopVideoUI();
        } else if (mAdapter.getLivePlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            // Recording only starts when getAvailableSize reports more than 300. Otherwise the
            // size tip is shown.
            if (PlayerUtil.getAvailableSize() > 300) {
                if (!mEntity.mVolumeOn) soundVolumeClick();
                // Each recording gets a new file named by the current epoch milliseconds. The stop
                // branch reads the same path through the videoPath field.
                videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                OtherUtil.createNewFile(videoPath);
                try {
                    if (mAdapter.startLiveRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        // The flag, the disabled record button and the handler message are only
                        // set once the player confirms that recording started.
                        mEntity.mIsLiveRecording = true;
                        recordBtnClickable(false);
                        mLocalHandler.sendEmptyMessage(512);
                    } else {
                        ToastUtil.showShort(R.string.ipc_main_record_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShort(R.string.recording_tips_size);
            }
        }
    }

    @Override
    public void aliLocalLiveReady() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mEntity.isPlayBackFast = false;
                // localReadyRunnable runs 2000 ms after ready. aliLocalPlayError removes it, so an
                // error inside that window cancels it.
                mLocalHandler.postDelayed(localReadyRunnable, 2000);
                mInterface.seebar_zoom.setProgress(0);
                mInterface.tx_zoom.setText("X1");
            }
        });
    }

    @Override
    public void aliLocalPlayError() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupIdleUI();
                if (mLocalHandler != null) {
                    mLocalHandler.removeCallbacks(localReadyRunnable);
                }
            }
        });
    }

    @Override
    public void aliPlayBackReady() {
        mLocalHandler.postDelayed(localReadyRunnable, 2000);
    }

    @Override
    public void aliQueryAlarmRedListEnd(final List<TimeRuleView.TimePart> timePartList) {
        // The loading dialog is dismissed on the calling thread, before the UI work is posted.
        LoadingDialog.dismiss(mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)) {
                    // The list is only sorted and drawn when red marking is enabled. Otherwise
                    // both timelines get a fresh empty list, which clears old marks.
                    sortTimePartList(timePartList);
                    mInterface.timeRuleViewPort.setTimePartRedList(timePartList);
                    mInterface.timeRuleViewLand.setTimePartRedList(timePartList);
                } else {
                    mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>());
                    mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>());
                }
            }
        });
    }

    @Override
    public void aliQueryRecordListEnd(final List<TimeRuleView.TimePart> timePartlist) {
        LoadingDialog.dismiss(mActivity);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With no recordings, both timelines and the time label are reset to 0 instead of
                // pointing at the last segment's end.
                if (timePartlist.size() > 0) {
                    // 时间轴定位到最后一段录像的结束时间
                    mInterface.timeRuleViewPort.setTimePartListAndCurrentTime(timePartlist,
                            timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.timeRuleViewLand.setTimePartListAndCurrentTime(timePartlist,
                            timePartlist.get(timePartlist.size() - 1).getEndTime());
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(
                            timePartlist.get(timePartlist.size() - 1).getEndTime()));
                } else {
                    mInterface.timeRuleViewPort.setCurrentTime(0L);
                    mInterface.timeRuleViewLand.setCurrentTime(0L);
                    mInterface.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0L));
                }
            }
        });
    }

    @Override
    public void aliStartLocalLivePlay() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                    showPtzBtn();
                } else {
                    hidePtzBtn();
                }
                playBackPauseUIHide();
                setupLoadingWidget();
                mInterface.playerBg.setVisibility(View.VISIBLE);
                setDefinitionSwitchVisible(true);
                supportZoomUI();
            }
        });
    }

    @Override
    public void aliStartPlayBack() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                mInterface.playerBg.setVisibility(View.VISIBLE);
            }
        });
    }

    public void aliVideo(Activity activity) {
        // Type 1 records live and type 2 records playback. Any other value is ignored.
        if (PlayerAdapter.mCurrentPlayType == 1) {
            aliLiveVideo(activity);
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            aliVodVideoRecord(activity);
        }
    }

    /**
     * 阿里云回放录像
     *
     * @param activity
     */
    public void aliVodVideoRecord(Activity activity) {
        if (!hasWriteExternalStoragePermission(activity)) return;
        if (mEntity.mIsPlaybackRecording) {
            // The periodic record runnable is removed first, so it cannot run while recording is
            // being stopped.
            mLocalHandler.removeCallbacks(recordRunnable);
            if (mAdapter.stopVodRecordingContent() == LVPlayerCode.LV_PLAYER_SUCCESS) {
                // During fast playback the sound is left as it is when recording stops. Otherwise
                // it is turned off, mirroring the turn-on when recording starts.
                if (mEntity.mVolumeOn && !mEntity.isPlayBackFast) soundVolumeClick();
                File videoFile = new File(videoPath);
                if (videoFile.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, videoFile);
                }
                ToastUtil.showShort(R.string.live_record_end);
            }
            mEntity.mIsPlaybackRecording = false;
            stopVideoUI();
        } else if (mAdapter.getVodPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            if (PlayerUtil.getAvailableSize() > 300) {
                if (!mEntity.mVolumeOn) soundVolumeClick();
                videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                OtherUtil.createNewFile(videoPath);
                try {
                    if (mAdapter.startVodRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait),
                                true, false, dismissListener));
                        mEntity.mIsPlaybackRecording = true;
                        // A delay of 0 still runs recordRunnable later, on the handler's queue,
                        // after this method returns.
                        mLocalHandler.postDelayed(recordRunnable, 0);
                    } else {
                        ToastUtil.showShort(R.string.ipc_main_record_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showShort(R.string.recording_tips_size);
            }
        }
    }

    public void batteryWorkRemind() {
        showLowPowerElectricDialog();
    }

    public void buyCloudStorage() {
        // The order of checks matters. An own device that shows the red package opens the purchase
        // page even if cloud storage is NOT_SUPPORT or EXPIRED. A device that matches no branch
        // gets no response.
        if (mEntity.mDeviceInfo.selfDevice() && showRedPkg(mEntity.mDeviceInfo)) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, true, null, false);
        } else if ("NOT_SUPPORT".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
            ToastUtil.showShort(R.string.device_not_support_cloud_storage);
        } else if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
            showExpiredCloudStorageDialog(mEntity.mDeviceInfo);
        } else if (mEntity.mDeviceInfo.isPlatformAli()) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo, false, null, false);
        }
    }

    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    public void changeDay(Calendar calendar, int start) {
        String localTimezone = SharePreferenceManager.getInstance().getTimeZone();
        int localIsDls = SharePreferenceManager.getInstance().getIsDls();
        // This changes the caller's Calendar. start is the day of the month, and the zero
        // timestamp of that date in the stored time zone and DST setting drives both queries.
        calendar.set(Calendar.DAY_OF_MONTH, start);
        String date = DateUtil.getDateStr(calendar, "-", "-", "");
        long time = CommonUtil.getZeroTimestamp(date, localTimezone, localIsDls);
        mInterface.selectedDateTv.setText(date);
        mEntity.searchDate = date;
        showToDismissDialog(mActivity.getResources().getString(R.string.dialog_loading));
        mAdapter.queryPlayBackList(time);
        // Old alarm marks are cleared before the new day is queried. New marks come only from
        // queryAlarmTimeList, which runs only when red marking is enabled.
        mInterface.timeRuleViewPort.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>()); //重置timeRuleView中的报警红点
        mInterface.timeRuleViewLand.setTimePartRedList(new ArrayList<TimeRuleView.TimePart>()); //重置横屏的timeRuleView中的报警红点
        if (DeviceConfig.isVideoMarkRed(mEntity.mDeviceInfo)) { //回看打红点是否开放，根据权限做判断
            mAdapter.queryAlarmTimeList(time);
        }
    }

    public void closeLightSwith() {
        // A command is only sent when the white light is currently 1 on a device with low-power
        // night mode.
        if (DeviceConfig.supportLowPowerNightMode(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.getWhiteLightSwitch() == 1) {
            mAdapter.setWhiteLightSwitch(mEntity.mDeviceInfo.getUId(), 0);
        }
    }

    public void closePage() {
        if (mActivity == null) {
            return;
        }
        // On the first live view after binding, the screen returns to the main activity with the
        // stack above it cleared instead of just finishing.
        if (mEntity.firstLiveAfterBind) {
            NewMainBaseActivity.clearTopToMainActivity(mActivity);
        } else {
            mActivity.finish();
        }
    }

    public void cloudChangeDay(Calendar calendar, int start) {
        calendar.set(Calendar.DAY_OF_MONTH, start);
        getCloudVideoListByDate();
    }

    public void cloudPlayFullScreen() {
        // Toggles between portrait and landscape based on the current orientation. Fullscreen is
        // set only for landscape.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void cloudPlayReadyUI() {
        setupPlayingUI();
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.playCloudRestart.setVisibility(View.GONE);
        mInterface.cardPlayerTextureView.setVisibility(View.VISIBLE);
        mInterface.aliLiveTextureview.setVisibility(View.INVISIBLE);
    }

    public void cloudPlayVoiceSet() {
        // This flips the cloud volume flag. After the flag is set to false the icon becomes
        // audio_on, and after true it becomes audio_off.
        if (mAdapter.getCloudVolume()) {
            mAdapter.setCloudVolume(false);
            mInterface.ivCloudPlayVoice.setBackgroundResource(R.drawable.audio_on);
        } else {
            mAdapter.setCloudVolume(true);
            mInterface.ivCloudPlayVoice.setBackgroundResource(R.drawable.audio_off);
        }
    }

    public void cruiseSet() {
        Intent intent = new Intent(mActivity, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", mEntity.mDeviceInfo);
        // The cast relies on the list being Serializable, as the ArrayList it is initialised with
        // is.
        intent.putExtra("preset_position_list", (Serializable) presetPositionList);
        // Request code 5 identifies this result in onActivityResult.
        mActivity.startActivityForResult(intent, 5);
    }

    @Override
    public void deletePresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
            }
        });
    }

    @Override
    public void deletePresetSuccess(final List<DeletePresetPositionResponseEvent.CoordinateIdBean> deleteIds) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                // 移除已被删除的预置位
                List<PresetPositionBean> removed = new ArrayList<>();
                // Matches are collected first and removed afterwards, so the list is not modified
                // while being looped over. This is a nested scan over presets and deleted ids. If
                // an id repeats in deleteIds, removeAll still removes the bean correctly.
                for (int i = 0; i < presetPositionList.size(); i++) {
                    int coordinateID = presetPositionList.get(i).getCoordinateID();
                    for (int j = 0; j < deleteIds.size(); j++) {
                        if (deleteIds.get(j).getCoordinateID() == coordinateID) {
                            removed.add(presetPositionList.get(i));
                        }
                    }
                }
                presetPositionList.removeAll(removed);
                presetPositionView.notifyDataSetChanged();
            }
        });
    }

}
