package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {

    private String TAG = "AliSDNewThreeActivity";
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public PlayLoadingView mPlayerLoadingView;
    public StatusManager mStatusManager;
    private Activity mActivity;
    public AudioManager audioManager;
    private int currentVolume;
    private LVLivePlayer mLiveBallPlayer, mLiveGun1Player, mLiveGun2Player;
    private LVVodPlayer mVodBallPlayer, mVodGun1Player, mVodGun2Player;

    public boolean mShouldShowDataDialogIfNeed = true;
    private PopWinQueue queue = new PopWinQueue(this);
    private boolean mIpcStatus;//弹球机切换枪机
    private int mCurrentEventType;//当前类型（回看，录像，拍照）
    private int mCurrentPlayType;
    private long beginTimeOfThisDayInMS;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private int mPlaybackState;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;
    private boolean isPlaybackPause;
    private int playType;
    private Handler handler;
    public long gun2time;
    public Runnable gun2TimeRunnable;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public Runnable stopRemoveRunnable;
    private Timer timer;
    private boolean mIsPlaybackRecording;
    private boolean mIsLiveRecording;
    /**
     * 回看按录像分类按钮标志位
     */
    private int mEnentType;
    private int CARD_PAGE_SIZE;
    private int CARD_STREAM_TYPE;
    private int curMultiply;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper;
    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;

    @Override
    public void onStop() {
        super.onStop();
        // The recording flags are cleared before the toast call, so a later pause or stop does not
        // treat the recording as still running.
        Log.e(TAG, "onPause--mIsLiveRecording = " + mIsLiveRecording + "mIsPlaybackRecording = " + mIsPlaybackRecording);
        if (mIsLiveRecording || mIsPlaybackRecording) {
            mIsLiveRecording = false;
            mIsPlaybackRecording = false;
            stopRecordShowToast();
        }
        pauseNoUpDateUI = true;
        exitLivePlay();
        // Playback is paused and marked paused, so the binding shows the paused state when the
        // screen returns.
        if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            vodPause();
            isPlaybackPause = true;
            binding.setIsPlackPause(isPlaybackPause);
        }
        if (mLocalHandler != null) {
            if (stopRemoveRunnable != null)
                mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }
    }

    public long playBackTime(long currentTime) {
        if (timePartlist == null || timePartlist.isEmpty()) {
            return -1;
        }

        NewTimeRuleView.TimePart finalPart = timePartlist.get(timePartlist.size() - 1);
        if (finalPart == null)
            return -1;
        if (currentTime >= finalPart.getEndTime())
            return -1;

        // Returns -1 when there are no recordings or the time is at or past the end of the last
        // one. Returns 0 when the event list for the current type is empty or no event matches.
        // Otherwise it returns the start of the next event, or the time itself if it lies strictly
        // inside an event.
        List<NewTimeRuleView.TimePart> eventList = getEventListByType();
        if (eventList == null ||eventList.isEmpty()) {
            return 0;
        }
        int index = 0;
        for (NewTimeRuleView.TimePart part : eventList) {
            if (part != null && currentTime < part.getStartTime()) {
                return part.getStartTime();
            }
            if (part != null && part.getStartTime() < currentTime && currentTime < part.getEndTime()) {
                LogUtils.d(TAG, "命中 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return currentTime;
            }

            index += 1;
            // The index is clamped to the last element, so on the final event nextPart is the same
            // event. In that case the "between events" test cannot match unless start >= end.
            NewTimeRuleView.TimePart nextPart = eventList.get(index >= eventList.size() ? eventList.size() - 1 : index);
            if (nextPart != null && part != null && currentTime > part.getEndTime()
                    && currentTime <= nextPart.getStartTime()) {
                LogUtils.d(TAG, "命中2 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return nextPart.getStartTime();
            }
        }
        return 0;
    }


    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }

        preStartLivePlay();
    }



    /**
     * 回看第一次加载成功界面显示操作
     */
    public void playbackReadyUI() {
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        switchTextureView();
        // The sound path runs only when the binding reports sound as off.
        if (!binding.getIsOpenSound()) {
            soundVolumeClick();
        }
    }

    public void playerOrPauseClick(View view) {
        LogUtils.i(TAG, "mPlaybackState:" + mPlaybackState);
        // In local mode this toggles regardless of player state. Otherwise it only acts once the
        // ball vod player reports STATE_READY.
        if (mDeviceInfo.isLocalMode()
                || mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            if (isPlaybackPause == false) {
                vodPause();
                if (mIsPlaybackRecording) {
                    aliVideo();
                    stopRecordShowToast();
                }
                isPlaybackPause = true;
                binding.setIsPlackPause(isPlaybackPause);
            } else {
                vodResume();
                isPlaybackPause = false;
                binding.setIsPlackPause(isPlaybackPause);
            }
        }
    }


    public void preStartLivePlay() {
        if (!mDeviceInfo.isDeviceOnline()) {
            binding.setLiveEnable(false);
            setOffline();
            return;
        }
        // The data dialog is queued only while mShouldShowDataDialogIfNeed is set and the network
        // info is 0. Otherwise live play starts directly.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> _lambda$preStartLivePlay$1(),
                    () -> _lambda$preStartLivePlay$2(),
                    () -> _lambda$preStartLivePlay$3()));
            queue.startPopup();
        } else {
            startLivePlay();
        }
    }


    /**查询图像更新gun2最后界面*/
    public void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        dismissLoading();
        // Only applies when the selected event type matches mEnentType or is 8. Otherwise the
        // result is dropped, apart from dismissing loading.
        if (mCurrentEventType == mEnentType || mCurrentEventType == 8) {//绿色
            // Sorting is done in place on the caller's list before both views get it.
            PlayerUtil.sortTimePartList(timePartList);
            binding.timeRuleViewPort.setTimePartGreenList(timePartList);
            binding.timeRuleViewLand.setTimePartGreenList(timePartList);
            toTimeLineEnd();
        }
    }

    /**查询枪2最后界面*/
    public void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        dismissLoading();
        // Only applies when the selected event type matches mEnentType or is 6.
        if (mCurrentEventType == mEnentType || mCurrentEventType == 6) {//红色
            PlayerUtil.sortTimePartList(timePartList);
            binding.timeRuleViewPort.setTimePartGunRedList(timePartList);
            binding.timeRuleViewLand.setTimePartGunRedList(timePartList);
            toTimeLineEnd();
        }
    }

    /**查询弹球机红色时间*/
    public void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // Sorting runs on the caller's thread, and only the view updates are posted to the UI
        // thread. mActivity must already be set.
        PlayerUtil.sortTimePartList(timePartList);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.timeRuleViewPort.setTimePartRedList(timePartList);
                binding.timeRuleViewLand.setTimePartRedList(timePartList);
                toTimeLineEnd();
            }
        });
    }

    /**查询事件列表*/
    public void queryAlarmTimeList(long time) {
        // Converts the time from ms to seconds and queries a 24-hour window. For example,
        // 1,700,000,000,000 ms gives 1,700,000,000 to 1,700,086,400.
        long zeroTime = time / 1000;
        queryAlarmTimeList(zeroTime, zeroTime, zeroTime + 24 * 3600);
    }

    public void queryAndPlayVideoByTime(long time) {
        LogUtils.i(TAG, "开始回放");
        playType = PLAY_TYPE_PLAYBACK;

        // The window runs in seconds from the day start to its last second. For example, a day
        // start of 1,700,000,000,000 ms gives 1,700,000,000 to 1,700,086,399.
        int startTime = (int) (beginTimeOfThisDayInMS / 1000);
        int endTime = (int) (beginTimeOfThisDayInMS / 1000) + 24 * 3600 - 1;
        // Converts the given time to milliseconds before handing it to the players.
        long seekTime = time * 1000;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            // With more than one ipc id, mIpcStatus swaps which id feeds the ball player. Both gun
            // players always share the other id, and only on this path are the gun players
            // started.
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                    mVodGun2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                } else {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                    mVodGun2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                }
                mVodGun1Player.start();
                mVodGun2Player.start();
            }
        } else {
            mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getUId(), startTime, endTime, seekTime, 99);
        }
        mVodBallPlayer.start();
        mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        // Removes any pending post first, so only one runnable is queued 1000 ms after playback
        // starts.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    public Runnable runnable;


    public void queryDetRecordAlarmList(long time, int recordType) {
        long zeroTime = time / 1000;
        queryDetRecordAlarmList(zeroTime, zeroTime, zeroTime + 24 * 3600, recordType);
    }


    public void queryPlayBackList(long time) {
        // The day start is kept in ms. queryAndPlayVideoByTime later derives its seconds window
        // from this value.
        beginTimeOfThisDayInMS = time;
        if (timePartlist != null) {
            timePartlist.clear();
        }
        if (alarmTimePartlist != null) {
            alarmTimePartlist.clear();
        }
        if (alarmTimeGunRedPartlist != null) {
            alarmTimeGunRedPartlist.clear();
        }
        if (alarmTimeGunGreenPartlist != null) {
            alarmTimeGunGreenPartlist.clear();
        }
        // Only the portrait time rule is cleared here.
        binding.timeRuleViewPort.clearTimePartLists();
        queryVideoForSomeday(time / 1000);
    }

    /**查询最后的录像数据*/
    public void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // The list is stored even when the event type does not match, so playBackTime still sees
        // the latest recordings.
        timePartlist = timePartList;
        dismissLoading();
        if (mCurrentEventType == mEnentType) {
            if (timePartList.size() > 0) {
                setNoVideoTime(false);
                // The last entry's end time becomes the cursor position and the displayed time.
                // This list is not sorted here.
                binding.timeRuleViewPort.setTimePartListAndCurrentTime(timePartList, timePartList.get(timePartList.size() - 1).getEndTime());
                binding.timeRuleViewLand.setTimePartListAndCurrentTime(timePartList, timePartList.get(timePartList.size() - 1).getEndTime());
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timePartList.get(timePartList.size() - 1).getEndTime()));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(timePartList.get(timePartList.size() - 1).getEndTime()));
            } else {
                binding.timeRuleViewPort.setCurrentTime(0);
                binding.timeRuleViewLand.setCurrentTime(0);
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(0));
                setNoVideoTime(true);
                binding.tvNoVideoTime.bringToFront();
                controllerBringFront();
            }
        }
    }

    /**获取录像列表*/
    public void queryVideoForSomeday(long time) {
        // The end is inclusive: start + 86,399 s covers exactly one day.
        getCardVideoList(time, time, time + 24 * 3600 - 1, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
    }

    public void recordBtnClickable(boolean b) {
        if (binding.tvRecordTime != null) {
            binding.tvRecordTime.setEnabled(b);
        }
    }

    public void release() {
        // All six players must be non-null here. Only handler is null-checked.
        mLiveBallPlayer.release();
        mLiveGun1Player.release();
        mLiveGun2Player.release();
        mVodBallPlayer.release();
        mVodGun1Player.release();
        mVodGun2Player.release();
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    public void resetPlayerBg() {
        setupIdleUI();
    }



    public void restoreVolume() {
        if (mDeviceInfo != null) {
            // The saved volume is restored only in local mode.
            if (mDeviceInfo.isLocalMode()) {
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }
        }
    }

    public void returnBackClick() {
        // The light, volume and live stream are handled before finishing, because the activity is
        // gone after finish().
        closeLightSwith();
        restoreVolume();
        exitLivePlay();
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isLocalMode()) {
                // In local mode the shared device list is emptied on exit.
                MainPageHelper.getDeviceListData().clear();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }




    @Override
    public void screenChange(boolean isProt, int screen) {
        LogUtils.i(TAG, "横竖屏变化：" + isProt);
        if (isProt) {
            exitFullScreen();
        } else {
            fullScreen(screen);
        }
    }


    public void seekTo(final long time) {
        // All three vod players seek to the same time so the ball and gun views stay aligned.
        mVodBallPlayer.seekTo(time);
        mVodGun1Player.seekTo(time);
        mVodGun2Player.seekTo(time);
    }



    public void selectMultiply() {
        // The popups are created on first use with the list read at that time. Later calls reuse
        // the same popup and its list.
        List<Integer> multipleList = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);
        // The portrait popup is used unless the binding is in full screen, in which case the
        // landscape popup anchors to the decor view.
        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(this, multipleList);
                selectMultiplyPopup.setOnItemClickListener((view, pos, selectedMultiply) ->
                        _lambda$selectMultiply$39(view, pos, selectedMultiply));
            }

            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(this, multipleList);
                selectMultiplyLandPopup.setOnItemClickListener((view, pos, selectedMultiply) ->
                        _lambda$selectMultiply$40(view, pos, selectedMultiply));
            }

            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    public void setGun2Time() {
        // Ticks every 1000 ms after a 1000 ms delay on the timer's own thread, so UI changes go
        // through runOnUiThread. Each call replaces the timer field.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity.isDestroyed()) {
                    return;
                }
                // While gun2time is positive, gun2TimeRunnable is posted to mLocalHandler 500 ms
                // later on each tick. Otherwise the label is blanked.
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 500);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tvGun2Time != null) {
                                binding.tvGun2Time.setText("");
                            }
                        }
                    });
                    gun2time = 0;
                }
            }
        }, 1000, 1000);
    }



   public void setPlayMute(boolean mute) {
        // Only the live ball player takes audio focus and is muted. The gun players are not
        // touched.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(mute);
    }

    public void setPlaybackSpeed(float speed) {
        mVodBallPlayer.setPlaybackSpeed(speed);
        mVodGun1Player.setPlaybackSpeed(speed);
        mVodGun2Player.setPlaybackSpeed(speed);
    }

    public void setVodMute(boolean mute) {
        // Only the ball vod player takes audio focus and is muted.
        mVodBallPlayer.audioFocus();
        mVodBallPlayer.mute(mute);
    }

    public void setupIdleUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.timeRuleViewPort.setScaling(false);
        }
        // Live controls stay enabled while either soft monitor flag is set.
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }




    public void setupLoadingWidget() {
        if (mPlayerLoadingView != null) {
            // Any pending loading removal is cleared before the loading view is shown.
            removeLoading(0);
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            // The time rule is locked from scaling during loading only when neither soft monitor
            // flag is set.
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                binding.timeRuleViewPort.setScaling(true);
            }
            mPlayerLoadingView.bringToFront();
        }
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    public void setupPlayingUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.timeRuleViewPort.setScaling(false);
        }
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        showVideoControlBar();
    }
}
