package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;

import java.io.File;
import java.util.List;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {
    private Activity mActivity;

    /**
     * mCurrentPlayType holds one of these two values, and the sound, error and snapshot paths
     * branch on it.
     */
    private static int PLAY_TYPE_LIVE = 0; //实时视频
    private static int PLAY_TYPE_PLAYBACK = 1; //回放视频

    private int mCurrentPlayType;
    public ToastLikeWindow toastLikeWindow;
    private boolean mIsInterComing; //对讲点击时为true

    private ThreadTimer mThreadShowRecordTime;
    private boolean mLivingCountingDown;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private int currentVolume;

    private boolean isFenestruleStatus = false; // 小窗口是否显示

    public AudioManager audioManager;

    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    /**
     * 录像的时间点
     */
    private List<NewTimeRuleView.TimePart> timePartlist;

    public Runnable gunSnaoshortRunnable;
    private Runnable timeoutRunnable;
    public SpinnerPopWindow spinnerPopWindow;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isFullScreen;
    public OutOfTrafficView outOfTrafficView;
    private boolean showCameraIsGun;

    /**
     * 视频按钮点击事件
     */
    @SuppressLint("StringFormatInvalid")
    public void videoClick(View view) {
        aliVideo();
    }


    /**
     * 显示视频控制栏
     */
    public void showVideoControlBar() {
        // Dragging is turned off on whichever small window matches showCameraIsGun.
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(false);
        }

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            TranslateAnimation ta = new TranslateAnimation(0, 0, -MainUtil.dip2px(mActivity, 45), 0);
            ta.setDuration(200);
            binding.constraintTitleLan.bringToFront();
            binding.linVideoController.bringToFront();
            binding.timeRuleViewLand.bringToFront();
            binding.tvScanTimeLand.bringToFront();
            binding.setShowMediaController(true);
        }

        // Removing any pending 513 first restarts the 10 s delay (10 * 1000 ms) from this call, so
        // an earlier show cannot end the bar early.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
            mLocalHandler.sendEmptyMessageDelayed(513, 10 * 1000);
        }
    }

    /**
     * 小喇叭
     */
    public void soundClick(View view) {
        soundVolumeClick();
    }

    /**
     * 小喇叭点击事件,供软件层按钮调用
     */
    public void soundVolumeClick() {
        // With 4G data used up the click is ignored, and the sound flag is left unchanged.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }

        // In local mode only the STREAM_MUSIC volume changes, between 0 and the saved
        // currentVolume, and the players are not touched.
        if (mDeviceInfo.isLocalMode()) { // 本地视频，点击只改变音量的大小
            if (audioManager != null) {
                if (!binding.getIsOpenSound()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
            return;
        }

        //音量点击
        if (CommonUiHelper.interruptOverClick(true)) {
            // Sound only changes in live mode once the ball player reports STATE_READY. Otherwise
            // the click does nothing, and the flag and icon stay as they are.
            if (mCurrentPlayType == PLAY_TYPE_LIVE && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                // On devices not flagged as talk-simplex, an active intercom keeps running and
                // only the sound is toggled.
                if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                    return;
                }

                if (binding.getIsOpenSound()) {
                    setLiveMute(true);
                } else {
                    // On talk-simplex devices, turning sound on while the intercom is active ends
                    // the intercom first.
                    if (DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                        if (mIsInterComing) {
                            interCommStop();
                        }
                    }
                    setLiveMute(false);
                }

                updateVolumeUI();
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK && mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (binding.getIsOpenSound()) {
                    setVodMute(true);
                } else {
                    setVodMute(false);
                }

                updateVolumeUI();
            }
        }
    }

    /**
     * 切换小窗口的显示
     */
    public void switchWindowsClick(View view) {
        toFenestrule();
    }

    public void toFenestrule() {
        // isFenestruleStatus and the binding's small-window flag always change together, so the
        // two stay in step.
        if (isFenestruleStatus) {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.INVISIBLE);
            }else {
                binding.configLiveGun2.setVisibility(View.INVISIBLE);
            }
            binding.setSmallWindowsStatus(false);
            isFenestruleStatus = false;
        } else {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.VISIBLE);
            }else {
                binding.configLiveGun2.setVisibility(View.VISIBLE);
            }
            binding.setSmallWindowsStatus(true);
            isFenestruleStatus = true;
        }
    }

    /**
     * 跳转到SD卡状态页面
     */
    public void toSdStatus() {
        // Without device info there is nothing to put in the extras, so no page is opened.
        if (mDeviceInfo == null) return;

        DeviceSettingEntity dse = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", dse);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到设置页面
     */
    public void toSetting() {
        // The fast-click guard stops repeated taps from routing twice. An active intercom is
        // stopped before leaving the page.
        if (!CommonUtil.isFastClick2()) {
            if (mIsInterComing) {
                interCommStop();
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    public void updateMainBg() {
        //通知主页更新背景图
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }

    /**
     * This only flips the binding flag and sets no volume or mute. Callers read the flag first,
     * call the player, then call this once, so each branch above acts on the state from before the
     * click.
     */
    public void updateVolumeUI() {
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }
    }

    public void startLiveError() {
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            setupIdleUI();
        }
    }

    /**
     * 开始直播的尝试，服务器响应超过25秒则需要停止掉
     */

    public void startLivingCountDown() {
        // The flag stops repeated calls from queuing more than one 25 s timeout. Nothing in this
        // method clears it.
        if (!mLivingCountingDown) {
            mLocalHandler.postDelayed(timeoutRunnable, 25 * 1000);
            mLivingCountingDown = true;
        }
    }

    public void startPlayClick() {
        // The out-of-traffic view appears only for online devices. An offline device with no data
        // left goes on to the normal restart.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        // Both live players are stopped before the restart. Loading and preStartLivePlay run 500
        // ms later on a new Handler tied to the calling thread's looper.
        stopLivePlay();

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                preStartLivePlay();
            }
        }, 500);
    }

    public void stopLivePlay() {
        mLiveBallPlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        mLiveGun1Player.stop();
        // Clearing both prepare flags makes the next start treat both streams as not yet prepared.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    public void stopRecordShowToast() {
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog self) {
                    if (self.isShowing()) {
                        self.dismiss();
                        // Dismissing by back also closes the activity, but only when not in full
                        // screen.
                        if (!isFullScreen) {
                            mActivity.finish();
                        }
                    }
                }
            });
        }
        // The toast window is built once and reused. While it is showing, nothing new is posted,
        // so each show gets exactly one 3000 ms timeout.
        if (toastLikeWindow.isShowing()) {
            return;
        }
        toastLikeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
        new Handler().postDelayed(this::onRecordToastTimeout, 3000);

    }

    public void stopVideoUI() {
        // The text and recording flag are reset on the UI thread, so this method can be called
        // from another thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvRecordTime.setText("");
                binding.setRecording(false);
            }
        });

        if (mThreadShowRecordTime != null) {
            try {
                // join blocks the caller until the timer thread has ended.
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopVodPlay() {
        // The ended check reads only the ball player. The gun player is stopped or skipped
        // together with it.
        if (mVodBallPlayer.getPlayerState() != LVPlayerState.STATE_ENDED) {
            mVodBallPlayer.stop();
            mVodGun1Player.stop();
        }
    }

    public void vodResume() {
        //继续播放
        mVodBallPlayer.resume();
        mVodGun1Player.resume();
    }

    public void vodPause() {
        mVodBallPlayer.pause();
        mVodGun1Player.pause();
    }

    /**
     * 根据条件查询告警时间的片段
     */
    private void queryAlarmTimeList(long dayZeroTime, long startTime, long endTime) {
        // dayZeroTime is not sent to the device. It is only handed on to the response handler with
        // the range.
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryAlarmTimeList(startTime, endTime, 90, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, @Nullable Object o) {
                processAlarmTimeResponse(b, o, dayZeroTime, startTime, endTime);
            }
        });
    }

    /**
     * 查询指定时间段指定告警类型的录像片段
     */
    private void queryDetRecordAlarmList(long dayZeroTime, long startTime, long endTime, int type) {
        // type is both sent with the query and handed back to the response handler, so the handler
        // knows which alarm type it got.
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryDetRecordAlarmList(startTime, endTime, 90, type, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, @Nullable Object o) {
                processDetRecordAlarmList(b, o, dayZeroTime, startTime, endTime, type);
            }
        });
    }

    /**
     * 切换全屏
     */
    public void fullScreen(int currentOrientation) {
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        // With data used up, the spinner popup is still closed, but the view stays as it is.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        // Zoom is reset to 1 on both texture views before rotating, so full screen starts
        // unzoomed.
        binding.aliLiveTextureview.setElectronicZoom(1);
        binding.cardPlayerTextureView.setElectronicZoom(1);
        isFullScreen = true;
        // 90 requests reverse landscape and 270 requests landscape. Any other value leaves the
        // orientation unchanged, but isFullScreen and the fullscreen flag are still set.
        if (currentOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (currentOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void aliLiveScreenshot(Activity activity) {
        // A snapshot needs a valid SD card and must pass the click guard. In local mode nothing is
        // captured.
        if (SDCardUtil.isSDCardValid() && CommonUiHelper.interruptOverClick()) {
            if (!mDeviceInfo.isLocalMode()) {
                if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                    if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        // Without write permission the method returns with no snapshot and no gun
                        // snapshot. 100 is the request code passed along.
                        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100))
                            return;
                        String imagePath = SnapshotHelper.getSnapshotPath();
                        File targetFile = new File(imagePath);

                        // Only the ball player is captured here. The gun capture runs 300 ms later
                        // through gunSnaoshortRunnable, which is posted even if this capture
                        // fails.
                        if (mVodBallPlayer.snapShotToFile(imagePath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            // The 5-million check comes first, so a device flagged for both sizes
                            // takes the 5-million path.
                            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modify5millonPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modifyPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else {
                                SnapshotHelper.handleMsgSnapshotPic(mActivity, targetFile);
                            }
                        }

                        mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                    }
                } else {
                    if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100))
                            return;
                        String imagePath = SnapshotHelper.getSnapshotPath();
                        File targetFile = new File(imagePath);
                        if (mLiveBallPlayer.snapShotToFile(imagePath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modify5millonPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modifyPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else {
                                SnapshotHelper.handleMsgSnapshotPic(mActivity, targetFile);
                            }
                        }

                        mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                    }
                }
            }
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    private boolean isGunShowFullScreen() {
        return false;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    public void queryRecordListEnd(List<TimeRuleView.TimePart> timePartlist) {
    }

    public void onLivePlayFirstFrame() {
    }

    public void interCommStop() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
