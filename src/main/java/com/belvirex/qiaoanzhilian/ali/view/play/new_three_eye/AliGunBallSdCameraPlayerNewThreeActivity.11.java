package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.logger.LogUtils;

/**
 * This is the player screen for a ball camera and two gun cameras. Each camera has its own live
 * player and playback player, and most actions drive all three at once.
 */
public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    private String TAG = "AliSDNewThreeActivity";
    public OutOfTrafficView outOfTrafficView;
    public SpinnerPopWindow spinnerPopWindow;
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun1Player;
    private LVVodPlayer mVodGun2Player;
    private boolean showCameraIsGun;
    private boolean mLivingCountingDown;

    private boolean needShowMultiply;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    /**
     * 0: 直播播放， 1: 回放播放
     */
    private static int PLAY_TYPE_LIVE = 0;
    private static int PLAY_TYPE_PLAYBACK = 1;
    private Activity mActivity;
    public boolean isFullScreen;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    private Runnable timeoutRunnable;

    public AudioManager audioManager;
    private int currentVolume;
    private boolean mIsInterComing;
    private Bitmap mGunPlayerBgBitmap;
    private Bitmap mPlayerBgBitmap;

    private Bitmap mGun2PlayerBgBitmap;

    public ToastLikeWindow toastLikeWindow;
    private boolean isFenestruleStatus;

    private ThreadTimer mThreadShowRecordTime;

    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private DatePickerBottomPopup datePickerBottomPopup;
    /**
     * This holds PLAY_TYPE_LIVE or PLAY_TYPE_PLAYBACK and decides which players the sound and
     * layout code touches.
     */
    private int mCurrentPlayType;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    private static void _lambda$initView$5(View ignored) {
    }

    public void soundClick(View ignored) {
        soundVolumeClick();
    }

    /**
     * 竖屏 / 横屏 UI 切换
     *
     * @param portrait 是否竖屏
     */
    public void showLandPortUI(boolean portrait) {
        Log.e(TAG, "切换横竖屏UI:" + portrait);
        binding.titleInclude.setVisibility(portrait ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(portrait ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(portrait ? View.GONE : View.VISIBLE);
        // The second gun view is shown and raised in both orientations.
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        binding.configLiveGun2.bringToFront();

        if (needShowMultiply) binding.txPlaybackMultiple.bringToFront();
        // Each branch closes only the popups made for the other orientation, so no portrait popup
        // survives into landscape or the reverse.
        if (!portrait) {
            binding.setFullScreen(true);
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            initZoomableTextHeight(false);
            if (selectMultiplyPopup != null) {
                selectMultiplyPopup.dismiss();
            }
            if (selectEventTypeListPopup != null) {
                selectEventTypeListPopup.dismiss();
            }
            if (datePickerBottomPopup != null) {
                datePickerBottomPopup.dismiss();
            }
        }else{
            initZoomableTextHeight(true);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            switchTextureView();
            if (selectMultiplyLandPopup != null) {
                selectMultiplyLandPopup.dismiss();
            }
            binding.tvNoVideoTime.bringToFront();
            controllerBringFront();
        }
        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        // Only the texture views of the active mode are adjusted. The posted work runs after this
        // method returns, once the visibility changes above are queued.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> _lambda$showLandPortUI$35());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> _lambda$showLandPortUI$36());
        } else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> _lambda$showLandPortUI$37());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> _lambda$showLandPortUI$38());

        }
    }

    public void fullScreen(int phoneRotate) {
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        // With the 4G data used up, nothing changes, not even the zoom or the full-screen flag.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        // Electronic zoom on both main views returns to 1.0x before going full screen.
        binding.aliLiveTextureview.setElectronicZoom(1.0f);
        binding.cardPlayerTextureView.setElectronicZoom(1.0f);
        isFullScreen = true;
        // 90 maps to reverse landscape and 270 to landscape. Any other value keeps the current
        // orientation but still sets full screen.
        if (phoneRotate == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (phoneRotate == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private boolean isGunShowFullScreen() {
        return false;
    }

    public void showPlayerDefaultBg() {
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        // Each of the three background images falls back to the default drawable when no bitmap
        // comes back. A null imageview is skipped.
        String lastPath = PathConfig.getMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPath, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mPlayerBgBitmap = bitmap;
                if (binding.imgBallBg != null) {
                    if (mPlayerBgBitmap != null) {
                        binding.imgBallBg.setBackground(new BitmapDrawable(mPlayerBgBitmap));
                    } else {
                        binding.imgBallBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });

        String lastPathGun = PathConfig.getGunMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPathGun, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGunPlayerBgBitmap = bitmap;
                if (binding.imgGunBg != null) {
                    if (mGunPlayerBgBitmap != null) {
                        binding.imgGunBg.setBackground(new BitmapDrawable(mGunPlayerBgBitmap));
                    } else {
                        binding.imgGunBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });

        String lastPathGun2 = PathConfig.getGunMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPathGun2, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGun2PlayerBgBitmap = bitmap;
                if (binding.imgGun2Bg != null) {
                    if (mGun2PlayerBgBitmap != null) {
                        binding.imgGun2Bg.setBackground(new BitmapDrawable(mGun2PlayerBgBitmap));
                    } else {
                        binding.imgGun2Bg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });
        // All three backgrounds are made visible without waiting for the bitmap callbacks above.
        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);
        binding.imgGun2Bg.setVisibility(View.VISIBLE);
    }

    /**
     * The three playback players are resumed and paused together so the three views stay in step.
     */
    public void vodResume() {
        mVodBallPlayer.resume();
        mVodGun1Player.resume();
        mVodGun2Player.resume();
    }

    public void vodPause() {
        mVodBallPlayer.pause();
        mVodGun1Player.pause();
        mVodGun2Player.pause();
    }

    public void showVideoControlBar() {
        // No controls are shown for an offline device.
        if (!mDeviceInfo.isDeviceOnline()) {
            return;
        }
        // Dragging of the small window is allowed only in full screen.
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            binding.configLiveGun2.setEnableDrag(isFullScreen);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -MainUtil.dip2px(mActivity, 45), 0);
            animation.setDuration(200);
            // Views raised later end up on top, so tvScanTimeLand sits above the time rule,
            // controller and title.
            binding.constraintTitleLan.bringToFront();
            binding.linVideoController.bringToFront();
            binding.timeRuleViewLand.bringToFront();
            binding.tvScanTimeLand.bringToFront();
        }
        binding.setShowMediaController(true);

    }

    public void soundVolumeClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                // The volume is chosen from the flag as it stands before the toggle;
                // updateVolumeUI below flips the flag afterwards, so this call must stay ahead of
                // it.
                if (!binding.getIsOpenSound()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
        } else {
            // A click rejected by this 500 ms guard returns with nothing changed.
            if (!CommonUiHelper.interruptOverClick(true, 500)) {
                return;
            }
            // In remote mode the sound toggle follows the ball player only. If the current mode's
            // ball player is not STATE_READY, the click changes neither the mute state nor the
            // icon.
            if (mCurrentPlayType == PLAY_TYPE_LIVE && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                    // While a duplex intercom is running, the speaker is muted or unmuted and the
                    // intercom is left alone.
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                } else {
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        //对讲是单工，则直接关掉对讲功能回调
                        if (DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                            interCommStop();
                        }
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                }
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

    public void interCommStart() {
    }

    public void interCommStop() {
    }

    public void videoClick(View view) {
        aliVideo();
    }


    public void onLivePlayFirstFrame() {
    }

    public void startPlayClick() {
        // The out-of-traffic view shows only when the device is online. An offline device with its
        // data used up still goes on to restart.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        stopLivePlay();
        // The layout is applied for the current orientation before the delayed restart.
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        // The loading widget and the restart wait 500 ms after the stop above. new Handler() binds
        // to this thread's looper, so this method must run on a looper thread such as the UI
        // thread.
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
        mLiveGun2Player.stop();
        // Both prepare flags are cleared together with the stop, so they never describe players
        // that are no longer running.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    public void startLivingCountDown() {
        // The flag keeps timeoutRunnable from being posted twice. The delay is 1000 * 25 = 25000
        // ms. Until mLivingCountingDown is cleared, later calls post nothing.
        if (!mLivingCountingDown) {
            mLocalHandler.postDelayed(timeoutRunnable, 1000 * 25);
            mLivingCountingDown = true;
        }

    }


    public void startLiveError() {
        // Only live mode falls back to the idle UI here; a live error is ignored while in
        // playback.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            setupIdleUI();
        }
    }

    public void stopVideoUI() {
        // The text and recording flag are reset on the UI thread, so this method can be called
        // from any thread.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvRecordTime.setText("");
                binding.setRecording(false);
            }
        });
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                // This waits for the timer thread to end, so the caller blocks until then. If
                // interrupted, the exception is logged and the method returns.
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecordShowToast() {
        // The toast window is created once and reused. The listener given here stays for the life
        // of the window.
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        // Closing from the toast finishes the activity only when not in full
                        // screen; in full screen only the dialog goes away.
                        if (!isFullScreen)
                            mActivity.finish();
                    }
                }
            });
        }
        // Repeated calls while the window is up return here, so the window is never shown twice.
        if (toastLikeWindow.isShowing()) return;
        toastLikeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
        // The follow-up action runs 3000 ms after the window is shown.
        new Handler().postDelayed(() -> _lambda$stopRecordShowToast$43(), 3000);
    }

    public void toFenestrule() {
        // This toggles the small window. The gun camera uses configLive and otherwise
        // configLiveGun2. The bound status and isFenestruleStatus change together.
        if (isFenestruleStatus) {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.INVISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.INVISIBLE);
            }
            binding.setSmallWindowsStatus(false);
            isFenestruleStatus = false;
        } else {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.VISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.VISIBLE);
            }
            binding.setSmallWindowsStatus(true);
            isFenestruleStatus = true;
        }
    }

    public void switchWindowsClick(View view) {
        toFenestrule();
    }

    /**
     * 点击存储按钮进入SD存储卡界面
     */
    public void toSdStatus() {
        if (mDeviceInfo == null) {
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 点击设置按钮进入设置界面
     */
    public void toSetting() {
        // Clicks flagged by isFastClick2 are ignored.
        if (!CommonUtil.isFastClick2()) {
            // A running intercom is stopped before leaving for the settings page.
            if (mIsInterComing) {
                interCommStop();
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    /**
     * 通知刷新首页列表的背景
     */
    public void updateMainBg() {
        // The action string must match the one the home list's receiver registers for.
        Intent broadIntent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(broadIntent);
    }

    /**
     * This only flips the bound sound flag. Every caller must already have changed the real mute
     * or volume to match.
     */
    public void updateVolumeUI() {
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }
    }

    public void stopVodPlay() {
        // All three playback players are stopped only when the ball player has not ended; its
        // state alone decides, and the state of the two gun players is never checked.
        if (mVodBallPlayer.getPlayerState() != LVPlayerState.STATE_ENDED) {
            mVodBallPlayer.stop();
            mVodGun1Player.stop();
            mVodGun2Player.stop();
        }
    }


    private void queryDetRecordAlarmList(long dayZerotime, long starttime, long endtime, int msgtype) {
        LogUtils.d(TAG, "queryDetRecordAlarmList long dayZeroTime:" + dayZerotime + ",starttime:" + starttime + ",endtime:" + endtime + ", type:" + msgtype);
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryDetRecordAlarmList(starttime, endtime, 90, msgtype, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, @Nullable Object response) {
                // dayZerotime is not sent to the device. It is carried through to the handler
                // together with the query bounds.
                processDetRecordAlarmList(isSucceed, response, dayZerotime, starttime, endtime, msgtype);
            }
        });
    }

    private void queryAlarmTimeList(long dayZerotime, long starttime, long endtime) {
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryAlarmTimeList(starttime, endtime, 90, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, @Nullable Object response) {
                processAlarmTimeResponse(isSucceed, response, dayZerotime, starttime, endtime);
            }
        });
    }

}
