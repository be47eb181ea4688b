package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Player screen for a device with one ball camera and two gun cameras.
 * binding.getIsShowFullScreen() holds the portrait layout state: 0 shows all three views, and 1, 2
 * and 3 enlarge the ball, gun 1 and gun 2 views, as set by the double*UI methods.
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private PlayLoadingView mPlayerLoadingView;
    private DelayHandler mDelayHandler;
    private boolean mSpeaking = false;
    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private boolean isLocalMonitor = false;

    private int playerHeight;
    private SettingHelp mSettingHelp;
    private StatusManager mStatusManager;
    private Boolean isTalkSimplex;
    private boolean isOverExposureShowed = false;
    private boolean changeDeviceClick;
    private SpinnerPopWindow spinnerPopWindow;
    private boolean isPullDown;
    private boolean clickCancelFullScreen;
    private String mDevUID;
    public PresetFunction mPresetFunction;
    private int saveQuality;
    public boolean sharedDeviceCanCloudControl;
    public WeakReferenceHandler mLocalHandler;
    private boolean isDestroyed;
    private Handler mP2PHandler;
    public Runnable runnable;
    public boolean needCutFlow;
    /**
     * Double-tap handler. It does nothing while clicks are throttled, live view is off, the screen
     * is full screen, or the one-and-two layout is not active. Index 0, 1 and 2 toggle the ball,
     * gun 1 and gun 2 views; any other index is ignored.
     */
    private void cameraDoubleClick(int index) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!binding.getLiveEnable()) {
            return;
        }
        if (binding.getFullScreen() || !binding.getIsOneAndTwoMode()) {
            return;
        }
        if (index == 0) {
            doubleBallUI();
        } else if (index == 1) {
            doubleGun1UI();
        } else if (index == 2) {
            doubleGun2UI();
        }
    }

    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
            return;
        }
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            if (!SDCardUtil.isSDCardValid()) {
                return;
            }
            if (binding.getFourSelected()) {
                binding.fourPictureView.snapshot();
            } else {
                String path = SnapshotHelper.getSnapshotPath();
                String gunPath = SnapshotHelper.getGunSnapshotPath();
                String gunPath1 = SnapshotHelper.getGun2SnapshotPath();
                // States 1 to 3 each take a single snapshot of the enlarged view, so the expected
                // snapshot count is 1.
                if (binding.getIsShowFullScreen() == 1) {
                    sendSnapshotCommand(path, true, false);
                    setSnapshotSum(1);
                } else if (binding.getIsShowFullScreen() == 2) {
                    sendSnapshotGunCommand(gunPath, true, false, true);
                    setSnapshotSum(1);
                } else if (binding.getIsShowFullScreen() == 3) {
                    sendSnapshotGunCommand(gunPath, true, false, false);
                    setSnapshotSum(1);
                } else {
                    // In full screen with the guns hidden, windowChannel[0] picks the camera: 0 is
                    // the ball, 1 is gun 1, and any other value is gun 2.
                    if (binding.getFullScreen() && binding.getGunIsHide()) {
                        LogUtils.i("GunBallNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
                        if (windowChannel[0] == 0) {
                            sendSnapshotCommand(path, true, false);
                            setSnapshotSum(1);
                        } else if (windowChannel[0] == 1) {
                            sendSnapshotGunCommand(gunPath, true, true, true);
                            setSnapshotSum(1);
                        } else {
                            sendSnapshotGunCommand(gunPath, true, true, false);
                            setSnapshotSum(1);
                        }
                    } else {
                        // All three views are shown, so all three cameras are captured.
                        LogUtils.i("GunBallNewThreeActivity", "-----------");
                        sendSnapshotCommand(path, true, false);
                        sendSnapshotGunCommand(gunPath, true, true, true);
                        sendSnapshotGunCommand(gunPath1, true, true, false);

                        // If any of the three prepare flags is set, the count is 1 instead of 3. A
                        // non-short-circuit OR is harmless here because all operands are plain
                        // booleans.
                        if (softMonitorPrepare | softMonitorPrepare2 | softMonitorPrepare3) {
                            setSnapshotSum(1);
                        } else {
                            setSnapshotSum(3);
                        }
                    }

                }
            }
        }
    }

    /**
     * In four-picture mode, sound, recording or talking is stopped first, and the layout change
     * waits 600 ms. Once destroyPage has cleared mP2PHandler, the delayed cancel is silently
     * dropped.
     */
    private void cancelFullScreenPre() {
        if (binding.getFourSelected()) {
            if (binding.getIsOpenSound() || binding.getRecording() || mSpeaking) {
                stopAllEvent();
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> cancelFullScreen(), 600);
                }
            } else {
                cancelFullScreen();
            }
        } else {
            cancelFullScreen();
        }
    }

    private void cancelFullScreen() {
        LogUtils.i("GunBallNewThreeActivity", "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setPtzSelected(false);
        setShareAccountUI();
        //全屏改为半屏
        cancelFullScreen(this);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        binding.ballNameTv.setText(getCameraName(0));
        binding.gun1NameTv.setText(getCameraName(1));
        binding.gun2NameTv.setText(getCameraName(2));

        // Full-screen zoom is reset so the half-screen views start unzoomed.
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);

        // Streams are restarted when the ball was not the full-screen view, when leaving
        // four-picture mode, or when the gun stream never loaded. The thumbnails cover the views
        // while the restart is pending.
        if (!(binding.getBallFullScreen()) || binding.getFourSelected() || !gunIsLoadSuccess) {
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
            if (binding.getFourSelected()) {
                exitFourCamera();
            }
            setupLoadingWidget();
            stopShow();
            if (mP2PHandler != null) {
                // The restart is posted 1000 ms later, after afterCancelFullScreen at 400 ms, so
                // that call runs before the streams are shown again.
                mP2PHandler.postDelayed(() -> startShow(), 1000);
            }
        }
        // Restores the default window-to-camera mapping that capture() reads in full screen.
        windowChannel = new int[]{0, 1, 2};
        initRateUI();
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(() -> afterCancelFullScreen(), 400);
        }
    }

    private void closeTitlePopWindow() {
        binding.setShowTitlePopWindow(false);
        isPullDown = false;
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        setTitleDrawable(true, false);
        binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
        binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
        binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
        binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
        binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    /**
     * Shows the over-exposure hint, with type checked at positions 1, 2 and 3 for the ball, gun 1
     * and gun 2. The hint appears at most once per activity instance, and not at all if the saved
     * timestamp falls on today.
     */
    private void crossFade(int type) {
        // The zoom guide and the over-exposure hint would overlap, so the guide wins.
        if (binding.zoomGuideLayout.getVisibility() == View.VISIBLE) {
            Log.e("GunBallNewThreeActivity", "变焦引导展示时，过曝触发不展示，会重叠");
            return;
        }

        long value_long = SharedPrefsManager.getLong("new_over_exposure", 0);
        if (!isOverExposureShowed && !TimeUtils.isToday(value_long)) {
            if (decimalConversion(type, 1)) {
                LogUtils.i("GunBallNewThreeActivity", "球机过曝");
                isOverExposureShowed = true;
                // Alpha is set to 0 before the view becomes visible, so it fades in over 1000 ms
                // instead of flashing fully opaque.
                binding.linOverexposure.setAlpha(0f);

                binding.setBallOverexposure(true);
                binding.linOverexposure.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);
            }
            if (decimalConversion(type, 2)) {
                LogUtils.i("GunBallNewThreeActivity", "枪机1过曝");
                isOverExposureShowed = true;
                binding.linOverexposureGun.setAlpha(0f);

                binding.setGun1Overexposure(true);
                binding.linOverexposureGun.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);

            }
            if (decimalConversion(type, 3)) {
                LogUtils.i("GunBallNewThreeActivity", "枪机2过曝");
                isOverExposureShowed = true;
                binding.linOverexposureGun2.setAlpha(0f);

                binding.setGun2Overexposure(true);
                binding.linOverexposureGun2.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);
            }
        }
    }

    private void findDeviceAndCameraById(String id) {
        mDevUID = id;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        // myDeviceInfo must be built before initVoiceMonitor, which receives it.
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Restarts the unattended-play countdown. The pending runnable is removed first so repeated
     * calls never stack. The delay is getLiveInterruptionDuration() in milliseconds.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBallNewThreeActivity", "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getLiveInterruptionDuration());
            }
        }
    }

    /**
     * Runs at most once per instance because of the isDestroyed guard. Handlers are nulled so that
     * later postDelayed calls in this class are skipped.
     */
    private void destroyPage() {
        if (isDestroyed) {
            return;
        }
        LogUtils.e("GunBallNewThreeActivity", "destroy()---");
        isDestroyed = true;
        if (mDeviceInfo != null && mDeviceInfo.selfDevice()) {
            needCutFlow = true;
        }
        // Resets the stored decline level to -1 when leaving the page.
        SharedPrefsManager.putInt("decline-level", -1);
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
        // Playback is not released when the page is closing because of a device switch.
        if (!changeDeviceClick) {
            mPlayHelp.releasePlay();
        }
        // finish() is called only while the app is in the foreground.
        if (BelvirexApplication.appInForeground) {
            finish();
        }
    }

    private void doubleBallUI() {
        if (binding.getIsShowFullScreen() == 1) {
            binding.setIsShowFullScreen(0);
            // Expanded height is playerHeight × 1.83, truncated toward zero. For example, 600
            // becomes 600 + 498 = 1098.
            int height = playerHeight + (int) (playerHeight * 0.83);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.setGunIsHide(false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
            layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,12));
            binding.zoomLayoutPort.setLayoutParams(layoutParams);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
        } else {
            binding.setIsShowFullScreen(1);
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.setGunIsHide(true);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            // The zoom bar sits 50 dp above the bottom when it is visible in the enlarged ball
            // view, and 12 dp otherwise.
            if (binding.zoomLayoutPort.getVisibility()==View.VISIBLE){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,50));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,12));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }
            hideMediaController();
            closeTitlePopWindow();
        }
    }

    private void doubleGun1UI() {
        if (binding.getIsShowFullScreen() == 2) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,19),0,0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
        } else {
            binding.setIsShowFullScreen(2);
            // Enlarged gun height is playerHeight × 0.83 × 2, truncated toward zero, which is
            // about 996 for a player height of 600. The other gun and the ball content are hidden
            // so gun 1 fills the full width.
            int height = (int) (playerHeight * 0.83 * 2.0);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.linLiveContent2Configurable.getLayoutParams().height = height;
            binding.linLiveContent2.getLayoutParams().height = height;
            binding.linLiveContent2Gun1.getLayoutParams().height = height;
            binding.linLiveContent2Gun1.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun2.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
            hideMediaController();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun1NameTv.getLayoutParams();
            // The name label moves from 19 dp to 40 dp from the top while enlarged.
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,40),0,0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }

    private void doubleGun2UI(){
        // This runs on both enlarge and restore, unlike initRateUI, which runs only on enlarge.
        initCameraShowProportion();
        if (binding.getIsShowFullScreen() == 3) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,19),0,0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
        } else {
            initRateUI();
            binding.setIsShowFullScreen(3);
            int height = (int) (playerHeight * 0.83 * 2.0);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.linLiveContent2Configurable.getLayoutParams().height = height;
            binding.linLiveContent2.getLayoutParams().height = height;
            binding.linLiveContent2Gun2.getLayoutParams().height = height;
            binding.linLiveContent2Gun2.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun1.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
            hideMediaController();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,40),0,0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }

    private int declineLevel;
    private int jooanipcQuality;
    /**
     * The listener's callbacks store and act on device state. needUserAgree is called only for the
     * current device, when saveQuality is 3 and four-picture mode is off.
     */
    private void enableReduceBitrate(boolean enable) {
        mPlayHelp.enableReduceBitrate(myDeviceInfo, enable, new MYBitrateReduceListener() {
            @Override
            public void onBitrateReduce(@NonNull String uid) {
                if (TextUtils.equals(mDevUID, uid) && saveQuality == 3 && !binding.getFourSelected()) {
                    needUserAgree();
                }
            }

            @Override
            public void updateQuality(int declineLevel, int jooanipcQuality) {
                GunBallCameraPlayerNewThreeActivity.this.declineLevel = declineLevel;
                GunBallCameraPlayerNewThreeActivity.this.jooanipcQuality = jooanipcQuality;
            }
        });
    }

    /**
     * Leaves four-picture mode and points mDevUID, mCamera and the talk mode back at the main
     * device.
     */
    private void exitFourCamera() {
        binding.setFourSelected(false);
        binding.setPtzSelected(true);
        // Own or local devices show PTZ whenever wheel control is supported. Shared devices also
        // need cloud-control permission.
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        } else {
            binding.setPtzShow((sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo)));
        }
        binding.fourPictureView.destroyFourCamera();
        binding.linLiveContent2.setVisibility(View.VISIBLE);
        {
            mDevUID = mDeviceInfo.getUId();
            mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            binding.tvTitle.setText(mDeviceInfo.getNickName());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            binding.ballNameTv.setVisibility(View.VISIBLE);
        }
    }
}
