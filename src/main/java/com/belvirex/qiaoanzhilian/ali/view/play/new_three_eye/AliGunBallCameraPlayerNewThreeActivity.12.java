package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup1;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.warkiz.widget.SizeUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private Activity mActivity;
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";

    public StatusManager mStatusManager;
    public PlayLoadingView mPlayerLoadingView;
    public boolean isFullScreen;
    private boolean mIsInterComing;
    private boolean showCameraIsGun;
    public ToastLikeWindow toastLikeWindow;

    // 录像显示录像时间
    private ThreadTimer mThreadShowRecordTime;

    private SelectQualityPopup selectQualityPopup;
    private SelectQualityPopup1 selectQualityPopup1;
    private Bitmap mPlayerBgBitmap;
    private Bitmap mGun2PlayerBgBitmap;
    private Bitmap mGunPlayerBgBitmap;
    private PresetPositionViewPop positionViewPop;

    //OutOfTrafficView 对话框
    public OutOfTrafficView outOfTrafficView;


    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    public AudioManager audioManager;
    private int currentVolume;

    private Runnable timeoutRunnable;

    private Timer timer;
    public long gun2time;
    public Runnable gun2TimeRunnable;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    //设置设备音量
    public void setCameraPickVolume(String iotId, int ai_volume, int ao_volume) {
        showToDismissDialog(mActivity.getString(R.string.getting));
        //设置音量
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("ai_volume", ai_volume);
        map1.put("ao_volume", ao_volume);
        // The volumes are not sent as a nested object. The inner map is serialized to a JSON
        // string such as {"ai_volume":50,"ao_volume":80}, and that string becomes the single
        // CameraSpeakerPickupVolume property.
        map.put("CameraSpeakerPickupVolume", String.valueOf(JSON.toJSON(map1)));
        SettingsCtrl.getInstance().updateSettings(iotId, map);
    }

    public void setGun2Time() {
        // The first tick comes after 1000 ms, then one every 1000 ms until the Timer is cancelled.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the activity is destroyed, a tick returns without touching any views.
                if (mActivity.isDestroyed()) {
                    return;
                }
                // This runs on the Timer thread, so views are only touched through mLocalHandler
                // or runOnUiThread. gun2time is not counted down here, and gun2TimeRunnable is
                // posted on each tick while it is positive.
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 0);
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

    public void setPlayMute(boolean b) {
        // Only the ball player is muted or unmuted here. Audio focus is requested before the mute
        // state is set.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(b);
    }

    public void setupIdleUI() {
        setPlayerLoadingShow(false);
        // Live controls are disabled only when neither soft monitor is prepared.
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }

    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        if (this.mLocalHandler != null && this.timeoutRunnable != null) {
            this.mLocalHandler.removeCallbacks(this.timeoutRunnable);
            // Removing before posting restarts the 25 second window on every call, so repeated
            // loading calls never stack several timeouts.
            this.mLocalHandler.postDelayed(this.timeoutRunnable, 25000L);
        }
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    public void setupPlayingUI() {
        setPlayerLoadingShow(false);
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        showVideoControlBar();
        // The steering wheel is raised again so it stays above the video after the control bar is
        // shown.
        if (binding.steeringWheelView2.getVisibility() == View.VISIBLE) {
            binding.steeringWheelView2.bringToFront();
        }
    }

    /**
     * 横竖屏时界面切换
     */
    public void showLandPortUI(boolean next) {
        LogUtils.e(TAG, "切换横竖屏UI:" + next);
        binding.titleInclude.setVisibility(next ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(next ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(next ? View.GONE : View.VISIBLE);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        binding.setVolumeSelected(false);
        if (binding.getIsShowFullScreen() == 0) {
            binding.configLiveGun2.bringToFront();
        }


        // Any open quality popup is dismissed so that none stays open across the orientation
        // switch.
        if (null != selectQualityPopup) {
            selectQualityPopup.dismiss();
        }
        if (null != selectQualityPopup1) {
            selectQualityPopup1.dismiss();
        }
        if (next) {
            //竖屏
            binding.setFullScreen(false);
            if (binding.getIsOneAndTwoMode()) {
                switchOneTwoMode();
                // IsShowFullScreen codes as used here: 0 means no single window is enlarged, 1 is
                // the ball view, 2 is gun 1 and 3 is gun 2. The matching double-click handler is
                // replayed so the enlarged window is restored after the mode switch.
                if (binding.getIsShowFullScreen() == 1) {
                    onBallDoubleClick();
                } else if (binding.getIsShowFullScreen() == 2) {
                    upOnDoubleClickListener(1);
                } else if (binding.getIsShowFullScreen() == 3) {
                    upOnDoubleClickListener(2);
                }

                // For these models and brands, the bottom margin of the controller bar is reset to
                // zero in portrait. The landscape branch may set it to 70 for curved screens.
                if (EventReportUtils.getModel().equals("LIO-AN00") || EventReportUtils.getBrand().equals("Redmi") || EventReportUtils.getBrand().equals("Xiaomi")) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                }
            } else {
                switchListMode();
            }

            switchGunSmall(false, false);
            switchBallSmall(false);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);

            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            // setSoftMonitorWidth(true) is set first. The posted lambda runs later on the UI
            // thread, after the current calls have queued their layout changes.
            binding.aliLiveGun1Textureview.post(() -> _lambda$showLandPortUI$41());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> _lambda$showLandPortUI$42());
        } else {
            //横屏
            binding.setFullScreen(true);
            binding.setBallFullScreen(true);
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);

            //设置直播界面高度做屏幕高度
            int liveHeight =  ComponentManager.mWidth;
            //根据设备的分辨率设置
            binding.liveMonitorLayout.getLayoutParams().height = liveHeight;
            // The same liveHeight is applied to every live container so they stay the same height
            // in landscape.
            binding.configLive.getLayoutParams().height = liveHeight;
            binding.cameraTotalLayout.getLayoutParams().height = liveHeight;
            mPlayerLoadingView.getLayoutParams().height = liveHeight;
            binding.playBtnLayout.getLayoutParams().height = liveHeight;
            binding.framePowerOnPrompt.getLayoutParams().height = liveHeight;

            LogUtils.e(TAG, "手机品牌:" + EventReportUtils.getBrand() + "  手机型号：" + EventReportUtils.getModel());
            LogUtils.e(TAG, "isShowFullScreen:" + binding.getIsShowFullScreen());
            if (com.belvirex.basic.util.StatusBarUtil.isQuScreen(this)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                params.setMargins(0, 0, 0, 70);
            }
            // With no window enlarged, landscape shows the ball view full screen with PTZ and the
            // small-window button, and setLandGun arranges the gun views.
            if (binding.getIsShowFullScreen() == 0) {
                binding.setBallFullScreen(true);
                binding.setPtzSelected(true);
                binding.setSmallWindowsbtn(true);
                setLandGun();
            }
            if (binding.getIsShowFullScreen() != 0) {
                binding.setSmallWindowsbtn(false);
                if (binding.getIsShowFullScreen() == 1) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                    binding.configLiveGun2.setVisibility(View.GONE);
                } else {
                    binding.configLive.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams layoutParamsGun2 = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
                    layoutParamsGun2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParamsGun2.height = liveHeight;
                    binding.configLiveGun2.setLayoutParams(layoutParamsGun2);
                    RelativeLayout.LayoutParams layoutParamsGun = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
                    layoutParamsGun.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    layoutParamsGun.height = liveHeight;
                    binding.rlLiveGun.setLayoutParams(layoutParamsGun);
                    binding.rlLiveGun2.getLayoutParams().height = liveHeight;
                    // Before the chosen gun view fills the screen, its soft monitor width is
                    // turned off and its matrix is reset. This stops a zoom or pan from the small
                    // window carrying over into full screen.
                    if (binding.getIsShowFullScreen() == 2) {
                        binding.rlLiveGun1Left.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        binding.rlLiveGun1Left.getLayoutParams().height = liveHeight;
                        binding.rlLiveGun1Left.setVisibility(View.VISIBLE);
                        binding.rlLiveGun2Right.setVisibility(View.GONE);
                        binding.imgFenestruleHide1.setVisibility(View.GONE);
                        binding.aliLiveGun1Textureview.setSoftMonitorWidth(false);
                        binding.aliLiveGun1Textureview.resetMatrix();
                    } else {
                        binding.rlLiveGun1Left.setVisibility(View.GONE);
                        binding.rlLiveGun2Right.getLayoutParams().width = RelativeLayout.LayoutParams.MATCH_PARENT;
                        binding.rlLiveGun2Right.getLayoutParams().height = liveHeight;
                        binding.rlLiveGun2Right.setVisibility(View.VISIBLE);
                        binding.imgFenestruleHide1.setVisibility(View.GONE);
                        binding.aliLiveGun2Textureview.setSoftMonitorWidth(false);
                        binding.aliLiveGun2Textureview.resetMatrix();
                    }
                }
            }
        }
    }

    /**
     * 初始化UI默认背景
     */
    public void showPlayerDefaultBg() {
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        String filePath = PathConfig.getMainSnapshotParentPath(mDeviceInfo.getUId());
        int defaultLayoutWidth = ComponentManager.mWidth;
        int defaultLayoutHeight = ComponentManager.mHeight;
        // The snapshot loads report back through a callback. If no bitmap is found (null), the
        // default drawable is used instead.
        MyBitmapUtil.getItemBg(filePath, defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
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
            public void getHeadPath(String imgUrl) {
            }

        });

        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath2(mDeviceInfo.getUId()), defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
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
            public void getHeadPath(String imgUrl) {
            }
        });

        // This loads from the same gun snapshot path as the previous call, but fills the gun 2
        // background.
        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath2(mDeviceInfo.getUId()), defaultLayoutWidth, defaultLayoutHeight, new MyBitmapUtil.HeadPathListener() {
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
            public void getHeadPath(String imgUrl) {
            }
        });

        // The three backgrounds are made visible right away, before the bitmap callbacks have
        // necessarily run.
        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);
        binding.imgGun2Bg.setVisibility(View.VISIBLE);
    }

    /**
     * 显示各种操作栏
     */
    public void showVideoControlBar() {
        // The bar is not shown while the preset popup is open, the device is shut down, there is
        // no live picture, or the traffic prompt is visible.
        if (null != positionViewPop && positionViewPop.isShowing()) {
            return;
        }
        if (binding.getIsShutdown()) {
            //关机时
            return;
        }
        if (!binding.getLiveEnable()) {
            //界面上没有画面时
            return;
        }
        if (outOfTrafficView.getVisibility() == View.VISIBLE) {
            //界面上有提示弹窗
            return;
        }
        // 禁止拖动画面
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(false);
        }
        binding.setShowMediaController(true);
        binding.cameraTotalLayout.bringToFront();
        if (binding.linVideoController.getVisibility() != View.VISIBLE) {
            binding.linVideoController.setVisibility(View.VISIBLE);
            binding.linVideoController.bringToFront();
            binding.steeringWheelView2.bringToFront();
            binding.setShowMediaController(true);
            binding.linVolume.bringToFront();
        }
        //横屏
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the title bar slides down 45 dp into place over 200 ms.
            TranslateAnimation top = new TranslateAnimation(0.0f, 0.0f, -MainUtil.dip2px(mActivity, 45), 0.0f);
            top.setDuration(200);
            binding.constraintTitleLan.startAnimation(top);
            binding.constraintTitleLan.setVisibility(View.VISIBLE);
            binding.constraintTitleLan.bringToFront();
        }
        if (mLocalHandler != null) {
            // 单双画面模式下10秒后发送消息513
            if (binding.getIsOneAndTwoMode()) {
                // Clearing first leaves at most one pending 513. Each time the bar is shown, the
                // 10 second countdown starts again.
                mLocalHandler.removeMessages(513);
                mLocalHandler.sendEmptyMessageDelayed(513, 10000);
            }
        }
    }

    public void soundVolumeClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (binding.getIsOpenSound()) {
            ToastUtil.showToast(getString(R.string.stopping));
        } else {
            ToastUtil.showToast(getString(R.string.opennig));
        }
        // Local mode does not touch the players. It changes the system STREAM_MUSIC volume, using
        // currentVolume as the restore level, and returns before the player checks below.
        if (mDeviceInfo.isLocalMode()) {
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
        if (CommonUiHelper.interruptOverClick()) {
            // The mute toggle goes ahead only when interruptOverClick returns true and the ball
            // player is READY. Otherwise the click is dropped and the volume UI is left unchanged.
            if (mLiveBallPlayer.getPlayerState().getValue() != LVPlayerState.STATE_READY.getValue()) {
                return;
            }
        } else {
            return;
        }
        if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
            if (binding.getIsOpenSound()) {
                setLiveMute(true);
            } else {
                setLiveMute(false);
            }
        } else {
            if (binding.getIsOpenSound()) {
                setLiveMute(true);
            } else {
                // In simplex talk mode, unmuting while an intercom is active stops the intercom
                // first, so both directions are never open at once.
                if(DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing){
                    interCommStop();
                }
                setLiveMute(false);
            }
        }
        updateVolumeUI();
    }


    @Override
    public void startLiveError() {
        setupIdleUI();
    }

    public void startPlayClick() {
        // When 4G data has run out on an online device, the traffic prompt replaces playback and
        // live controls are disabled.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo != null && mDeviceInfo.isDeviceOnline() ) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            binding.setLiveEnable(false);
            return;
        }
        // Any running stream is stopped before the layout is reapplied for the current orientation
        // and playback is restarted.
        stopLivePlay();
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        /* 显示界面为正在连接中 尝试开始播放 */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                preStartLivePlay();
            }
        }, 500);
    }

    @Override
    public void stopLivePlay() {
        mLiveBallPlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        mLiveGun1Player.stop();
        mLiveGun2Player.stop();
        // Clearing both prepare flags lets setupIdleUI disable the live controls afterwards.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    /**
     * 显示自定义的toast从底部向上滑动
     */
    public void stopRecordShowToast() {
        if (toastLikeWindow == null) {
            // The window is created once and reused. Later calls return early while it is still
            // showing.
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        // Back dismisses the window, and finishes the activity only when not in
                        // full screen.
                        if (!isFullScreen) {
                            mActivity.finish();
                        }
                    }
                }
            });
        }
        if (toastLikeWindow.isShowing()) {
            return;
        }
        // Shown 120 dp above the bottom edge. The posted lambda runs after 3 seconds.
        toastLikeWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, SizeUtils.dp2px(this, 120));
        new Handler().postDelayed(() -> _lambda$stopRecordShowToast$52(), 3000);
    }

    public void stopVideoUI() {
        // The record time text and recording flag are reset on the UI thread, even if no timer
        // thread exists.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvRecordTime.setText("");
                binding.setRecording(false);
            }
        });
        if (mThreadShowRecordTime != null) {
            //停止计时器
            try {
                mThreadShowRecordTime.stopThread();
                // join blocks the calling thread until the record timer thread ends. An interrupt
                // is only logged, and the stop is not retried.
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public void switchWindowsClick(View view) {
        toFenestrule();
    }
}
