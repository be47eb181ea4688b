package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.bean.event.AdEndEvent;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.PtzRotationInfoEvent;
import com.qw.curtain.lib.IGuide;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity
        implements QueryFlowPkgView, QueryAliCardInfoView, View.OnTouchListener {
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private Activity mActivity;
    private String currentUid;
    /**
     * 刷新云台相关布局任务
     */
    private ScheduledExecutorService scheduledExecutor;
    public boolean isFullScreen;

    private IGuide shareGuide;
    private IGuide settingGuide;

    private Boolean isTalkSimplex;
    private PresetPositionViewPop positionViewPop;
    public StatusManager mStatusManager;
    /**
     * 用于双摄
     */
    private LVLivePlayer mLiveBallPlayer;
    private boolean isPullDown;
    private boolean showCameraIsGun;
    public boolean isStartSpeak;
    /**
     * 设备切换弹框 提示后延时切换
     */
    private Handler handler;

    /**
     * Static, holding only a weak reference, so a pending delayed message does not keep a finished
     * activity alive. Messages that arrive after the activity is gone, finishing or destroyed are
     * dropped.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<AliGunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(AliGunBallCameraPlayerNewThreeActivity activity) {
            // Bound to the main looper, so handleMessage can touch views directly.
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            AliGunBallCameraPlayerNewThreeActivity mActivity = mWeakReference.get();
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return;
            }
            // Every message, whatever its what value, hides ptzPositionView if it is visible.
            if (mActivity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                mActivity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private boolean isFenestruleStatus;//小窗口状态

    /**
     * 小窗口播放
     */
    public void toFenestrule() {
        // Toggles the small window. Which live view is shown or hidden depends on showCameraIsGun,
        // and the binding flag is kept in step with isFenestruleStatus.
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

    public void toSdStatus() {
        // Does nothing when there is no device info.
        if (mDeviceInfo == null) {
            return;
        }
        DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    public void toSetting() {
        // Proceeds only when CommonUtil.isFastClick2() returns false. An active intercom is
        // stopped before leaving for the settings page.
        if (!CommonUtil.isFastClick2()) {
            if (mIsInterComing) {
                interCommStop();//先关闭对讲
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    public void toTitleActivity() {
        // Local mode cannot switch devices, so the title dropdown never opens.
        if (mDeviceInfo.isLocalMode()) {
            return;//直连模式-不能切换设备
        }
        if (!isPullDown) {
            //下拉
            setTitleDrawable(true, true);
            isPullDown = true;
            binding.titleInclude.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            // The popup and adapter are rebuilt from switchNewDeviceInfo every time the dropdown
            // opens, so the list reflects the current data.
            spinnerPopWindow = new SpinnerPopWindow(mActivity, switchNewDeviceInfo);
            myAdapter = new MyAdapter(mActivity, switchNewDeviceInfo);
            spinnerPopWindow.setAdapter(myAdapter);
            myAdapter.refreshData(switchNewDeviceInfo);

            currentUid = mDeviceInfo.getUId();

            spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
                @Override
                public void onItemClick(NewDeviceInfo newDeviceInfo) {
                    // A null selection means nothing was chosen. The dropdown state is reset and
                    // the popup closed without switching.
                    if (newDeviceInfo == null) {
                        isPullDown = false;
                        closeTitlePopWindow();
                        return;
                    } else {
                        isPullDown = false;
                    }
                    mDeviceInfo = newDeviceInfo;
                    // currentUid was captured when the dropdown opened. Picking the same device
                    // only closes the popup and does not restart playback.
                    if (!currentUid.equals(mDeviceInfo.getUId())) {
                        if (isDataCardSwitchDevice(newDeviceInfo)) {
                            ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                            return;
                        }
                        binding.tvTitle.setText(newDeviceInfo.getNickName());
                        binding.tvTitle1.setText(newDeviceInfo.getNickName());
                        binding.setIsSelfDevice(false);
                        spinnerPopWindow.setAdapter(myAdapter);

                        // Order matters here. The switch is flagged first, then live play and the
                        // light are stopped. Pending record and flow-package runnables are removed
                        // so they cannot run after the switch. Volume is restored before the
                        // delayed message starts the switch.
                        isSwitchingChannel = true;
                        exitLivePlay();
                        closeLightSwith();
                        // mLocalHandler can still be null here, so the runnables are removed only
                        // when it exists.
                        if(mLocalHandler !=null){
                            mLocalHandler.removeCallbacks(recordRunnable);
                            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
                        }
                        restoreVolume();
                        // In local mode the cached main-page device list is emptied.
                        if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                            MainPageHelper.getDeviceListData().clear();//清空设备列表数据
                        }
                        Message msg = new Message();
                        msg.what = 1;
                        // The 1000 ms delay leaves the switch prompt visible before the switch
                        // proceeds.
                        handler.sendMessageDelayed(msg, 1000);
                    }
                    closeTitlePopWindow();

                }
            });

            spinnerPopWindow.setHeight(this, binding.titleInclude);
            spinnerPopWindow.showAsDropDown(binding.titleInclude);


            // Drops any queued message 513 while the dropdown is open.
            if (null != mLocalHandler) {
                mLocalHandler.removeMessages(513);
            }

        } else {
            //收起下拉
            isPullDown = false;
            spinnerPopWindow.setup();
            binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
            binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            setTitleDrawable(true, false);
        }
    }

    //刷新对讲UI
    public void updateInterComUI() {
        boolean isOpen = DeviceConfig.supportVideoOnOff(mDeviceInfo);
        // isScence is 1 only when the device supports turning video off and the camera is
        // currently off. In that case the greyed "false" icons are used.
        int isScence = isOpen && DeviceConfig.isCameraTurnedOff(mDeviceInfo) ? 1 : 0;
        // isTalkSimplex is a Boolean and is unboxed here, so it must be set before this runs.
        if (isTalkSimplex) {
            if (isScence != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter_false);
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
            }
        } else {
            if (isScence != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter_false);
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
            }
        }
        // While intercom is active, the icon and text offer to stop it. Otherwise they offer to
        // start it, greyed when the camera is off.
        if (binding.getIntercom()) {
            LogUtils.i(TAG, "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
            }

        } else {
            if (isTalkSimplex) {
                if (isScence != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                if (isScence != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }

                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    public void updateMainBg() {
        // Broadcasts the "changeMainBitmap" action with no extras.
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }

    /**
     * 更新音频图标
     */
    public void updateVolumeUI() {
        // Flips the sound flag, and the binding redraws the icon from it.
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }

    }

    public void cloudClick(View view) {

    }

    /**
     * 实时还是回放
     */
    public void videoClick(View v) {
        aliVideo();
    }

    /**
     * 控制底部音量条的显示与否
     */
    public void volumeClick(View view) {
        // The volume bar toggles only while live playback is running. It is brought to front so
        // other views do not cover it.
        if (!mStatusManager.getLivingStatus()) return;
        binding.linVolume.bringToFront();
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * 全屏
     */
    public void fullScreen(int orientation) {

        // Full screen is refused while speaking or during shutdown.
        if (isStartSpeak) {
            return;
        }
        if (isOnClickShutdown) {
            return;
        }
        // Popups are dismissed before the 4G check, so they close even when running out of data
        // blocks full screen.
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        if(positionViewPop != null){
            positionViewPop.dismiss();
        }
        if (null != addPresetDialog) addPresetDialog.dismiss();
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        // Zoom is reset to 1 before rotating, so full screen starts unzoomed.
        binding.aliLiveTextureview.setElectronicZoom(1);
        isFullScreen = true;
        /**
         * 旋转屏幕
         */
        if (orientation == 90) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 270) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (shareGuide != null) {
            shareGuide.dismissGuide();
        }
        if (settingGuide != null) {
            settingGuide.dismissGuide();
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 是否支持力矩功能
     *
     * @return true:支持力矩, false:不支持力矩
     */
    private boolean isSupportPtzRotation(NewDeviceInfo deviceInfo) {
        // A null device never supports rotation.
        if (deviceInfo == null) return false;
        return NewDeviceConfig.supportPtzRotation(deviceInfo);
    }

    /**
     * 截图
     */
    public void aliLiveScreenshot(Activity activity) {
        // Each guard returns silently: invalid SD card, a repeated click, local mode, ball player
        // not READY, or no storage permission.
        if (!SDCardUtil.isSDCardValid()) return;
        if (!CommonUiHelper.interruptOverClick()) return;
        if (mDeviceInfo.isLocalMode()) return;
        if (mLiveBallPlayer.getPlayerState().getValue() != LVPlayerState.STATE_READY.getValue())
            return;
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion),
                100))
            return;
            // Mode 0 captures both cameras: the ball at once and the gun 300 ms later via
            // gunSnaoshortRunnable. Mode 1 captures the ball only, and any other mode the gun
            // only, also after 300 ms.
            if (binding.getIsShowFullScreen() == 0) {
                SnapshotHelper.captureBallSnapshot(mLiveBallPlayer, mActivity, mDeviceInfo);
                mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
            } else if (binding.getIsShowFullScreen() == 1) {
                SnapshotHelper.captureBallSnapshot(mLiveBallPlayer, mActivity, mDeviceInfo);
            } else {
                mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
            }
        // The saved-to-album popup is shown right away, before the delayed gun capture has run.
        PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
    }

    /**
     * 接收广告点关闭发送过来的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(AdEndEvent event) {
        if (event != null) {
            // Only status 1 switches the status bar to black with white text.
            if (event.getStatus() == 1) {
                StatusBarUtil.setStatusBarColor(this, R.color.black);
                StatusBarUtil.setStatusBarTextColorWrite(this);
            }
        }
    }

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(PtzRotationInfoEvent event) {
        // Only events with status 0 update the PTZ views. Any other status, or a null event, is
        // ignored.
        if (event != null) {
            if (event.getStatus() == 0) {
                // Flip applies only when the device supports image flip and reports a non-zero
                // getFlipMirror(). Otherwise the raw steps are used as they are.
                boolean flipMirror = false;//是否需要180度翻转
                if (!DeviceConfig.notSupportImageFlip(mDeviceInfo)) {
                    if (mDeviceInfo.getFlipMirror() != 0) {
                        flipMirror = true;
                    }
                }
                //力矩功能
                boolean supportRotation = isSupportPtzRotation(mDeviceInfo);
                setSupportPtzState(supportRotation);

                // All three wheel views get the same unmirrored steps plus the flip flag, so each
                // wheel mirrors itself.
                binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), flipMirror);
                // A positive ptzDirect means a move in progress, so the direction is passed along
                // and edge toasts are evaluated. Otherwise the position is only set, without a
                // direction.
                if (ptzDirect > 0) {


                    // Edge check for direction 501. The limit is step 0 normally and X_max_steps
                    // when flipped, because flipping reverses the axis. Direction 502 uses the
                    // opposite X limits, and 503 and 504 do the same on the Y axis. The toast is
                    // shown only at an exact match, so a step past the limit does not trigger it.
                    if (ptzDirect == 501) {
                        if (flipMirror) {
                            if (event.getX_cur_step() == event.getX_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getX_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 502) {
                        if (flipMirror) {
                            if (event.getX_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getX_cur_step() == event.getX_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 503) {
                        if (flipMirror) {
                            if (event.getY_cur_step() == event.getY_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getY_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    } else if (ptzDirect == 504) {
                        if (flipMirror) {
                            if (event.getY_cur_step() == 0) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        } else {
                            if (event.getY_cur_step() == event.getY_max_steps()) {
                                showPtzToast(getString(R.string.rotation_approach_edge));
                            } else {
                                hidePtzToast();
                            }
                        }
                    }
                    // Wheels are redrawn only while the executor exists and has not been shut
                    // down, and only the views that are currently visible.
                    if (scheduledExecutor != null && !scheduledExecutor.isShutdown()) {
                        if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                            binding.steeringWheelView.invalidate();
                        }

                        if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                            binding.steeringWheelViewLand.invalidate();
                        }
                    }
                    if (flipMirror) {
                        // When the image is flipped, both axes are mirrored before drawing, so the
                        // marker matches the flipped picture. For example, with X_max_steps 100
                        // and X_cur_step 30, the view gets 70.
                        binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(),
                                event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    } else {
                        binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    }
                } else {
                    if (flipMirror) {
                        binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(),
                                event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                    } else {
                        binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    }
                }
          }
        }
    }

    public void onCloudSingleTapClick() {

    }

    public void onLiveOrPlayBackSingleTapClick() {

    }

    public void queryAlarmGunRedListEnd(List<TimeRuleView.TimePart> redPart) {

    }

    public void queryAlarmGunGreenListEnd(List<TimeRuleView.TimePart> greenPart) {

    }




    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public PresetDialog addPresetDialog;
    public MyAdapter myAdapter;

    private boolean mIsInterComing;
    public Runnable gunSnaoshortRunnable;
    public SpinnerPopWindow spinnerPopWindow;
    public Runnable recordRunnable;
    private Runnable queryFlowPkgRunnable;
    public boolean isSwitchingChannel;
    public boolean isOnClickShutdown;

}
