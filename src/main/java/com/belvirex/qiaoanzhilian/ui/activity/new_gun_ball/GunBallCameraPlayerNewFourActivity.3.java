package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.google.gson.Gson;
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
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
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

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String mDevUID;

    private boolean mSpeaking = false;

    private Handler mP2PHandler;
    private Boolean isTalkSimplex;
    private boolean isLocalMonitor = false;
    private boolean isDestroyed = false;

    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private PlayLoadingView mPlayerLoadingView;
    private StatusManager mStatusManager;
    private SpinnerPopWindow spinnerPopWindow;

    private int playerHeight;
    private DelayHandler mDelayHandler;
    private boolean isOverExposureShowed;
    private boolean changeDeviceClick;
    private SettingHelp mSettingHelp;
    private boolean isPullDown;
    private boolean clickCancelFullScreen;
    public int multipleMotorsType;
    public boolean sharedDeviceCanCloudControl;
    public PresetFunction mPresetFunction;
    public WeakReferenceHandler mLocalHandler;

    private void audioVolumeCallback(Boolean startListenRet) {
        LogUtils.e("GunBallNewFourActivity", "startListenRet = " + startListenRet + " mVolumeOn = " + binding.getIsOpenSound());
    }

    /**
     * avChannel 0 is the ball camera, 1 gun 1 and 2 gun 2. Input is ignored while debouncing, with
     * live view off, in full screen, or outside one-and-two mode.
     */
    private void cameraDoubleClick(int avChannel) {

        if (!CommonUiHelper.interruptOverClick()) return;
        if (!binding.getLiveEnable()) return;
        if (binding.getFullScreen()) return;
        if (!binding.getIsOneAndTwoMode()) return;
        if (avChannel == 0) {
            doubleBallUI();
        } else if (avChannel == 1) {
            doubleGun1UI();
        } else if (avChannel == 2) {
            doubleGun2UI();
        }

        // With multipleMotorsType 3, each steering wheel is released first so a held direction is
        // not carried into the newly selected camera. Top/bottom steering is enabled only for the
        // ball camera. The double type becomes avChannel + 1.
        if (binding.getMultipleMotorsType() == 3) {
            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
            binding.steeringWheelViewLand.actionUp();

            if (avChannel == 0) {
                setMultipleMotorsDoubleType(1);
                binding.steeringWheelView.setIsTopAndBottom(true);
                binding.steeringWheelView2.setIsTopAndBottom(true);
                binding.steeringWheelViewLand.setIsTopAndBottom(true);

            } else if (avChannel == 1) {
                setMultipleMotorsDoubleType(2);
                binding.steeringWheelView.setIsTopAndBottom(false);
                binding.steeringWheelView2.setIsTopAndBottom(false);
                binding.steeringWheelViewLand.setIsTopAndBottom(false);

            } else if (avChannel == 2) {
                setMultipleMotorsDoubleType(3);
                binding.steeringWheelView.setIsTopAndBottom(false);
                binding.steeringWheelView2.setIsTopAndBottom(false);
                binding.steeringWheelViewLand.setIsTopAndBottom(false);
            }
        }
    }

    /**
     * Leaves full screen back to portrait. clickCancelFullScreen marks the change as
     * user-initiated.
     */
    private void cancelFullScreen() {
        LogUtils.i("GunBallNewFourActivity", "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setPtzSelected(false);
        setShareAccountUI();
        cancelFullScreen(this);

        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
        binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
        binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));
        binding.ballNameTv.setVisibility(View.VISIBLE);
        setElectronicZoom();
        LogUtils.d("GunBallNewFourActivity", "windowChannel = " + new Gson().toJson(windowChannel));
        // A changed layout needs the stream stopped and restarted. Thumbnails cover the players
        // meanwhile, and four-picture mode is left before the loading widget is rebuilt.
        if (changedWindow()) {
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);

            if (binding.getFourSelected()) {
                exitFourCamera();
            }
            setupLoadingWidget();
            stopShow();
            // The 1000 ms gap gives stopShow time to finish before startShow. With no handler
            // (after destroy_2) the restart never happens.
            if (mP2PHandler != null) mP2PHandler.postDelayed(() -> {
                this.startShow();
            }, 1000);
        }
        initRateUI();

        // Runs 400 ms later, after the orientation change has been requested.
        if (mP2PHandler != null)
            mP2PHandler.postDelayed(() -> {
                this._lambda$cancelFullScreen$46();
            }, 400);
    }


    /**
     * Four-picture mode with sound, recording or talk running stops those first and waits 600 ms
     * before leaving full screen, so the stream is not torn down while they are still active.
     */
    private void cancelFullScreenPre() {
        if (binding.getFourSelected()) {
            if (binding.getIsOpenSound() || binding.getRecording() || mSpeaking) {
                stopAllEvent();
                // mP2PHandler is null after destroy_2, so the delayed exit is then skipped.
                if (mP2PHandler != null) mP2PHandler.postDelayed(() -> this.cancelFullScreen(), 600L);
            } else {
                cancelFullScreen();
            }
        } else {
            cancelFullScreen();
        }
    }


    /**
     * Checks run in this order: debounce, live status, storage permission (request code 100), then
     * SD card. Any failure returns with no snapshot.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                100)) {
            return;
        }
        if (!SDCardUtil.isSDCardValid()) {
            return;
        }

        // The four-picture view takes its own snapshot, so none of the per-camera commands below
        // are sent.
        if (binding.getFourSelected()) {
            binding.fourPictureView.snapshot();
            return;
        }

        String ballSnapshotPath = SnapshotHelper.getSnapshotPath();
        String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
        String gun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();


        // isShowFullScreen codes: 1 is the ball alone, 2 or 4 gun 1 alone, 3 or 5 gun 2 alone. 4
        // and 5 are used when multipleMotorsType is 3, and 0 is the split view.
        if (binding.getIsShowFullScreen() == 1) {
            sendSnapshotCommand(ballSnapshotPath, true, false);
            setSnapshotSum(1);
        } else if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            sendSnapshotGunCommand(gunSnapshotPath, true, false);
            setSnapshotSum(1);
        } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
            setSnapshotSum(1);
        } else {
            // In full screen with the guns hidden, only the camera in the first window is
            // captured.
            if (binding.getFullScreen() && binding.getGunIsHide()) {
                LogUtils.i("GunBallNewFourActivity", "windowChannel[0] = " + windowChannel[0]);
                if (windowChannel[0] == 0) {
                    sendSnapshotCommand(ballSnapshotPath, true, false);
                    setSnapshotSum(1);
                } else if (windowChannel[0] == 1) {
                    sendSnapshotGunCommand(gunSnapshotPath, true, false);
                    setSnapshotSum(1);
                } else {
                    sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
                    setSnapshotSum(1);
                }
            } else {
                sendSnapshotCommand(ballSnapshotPath, true, false);
                sendSnapshotGunCommand(gunSnapshotPath, true, false);
                sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
                if (softMonitorPrepare || softMonitorPrepare2 || softMonitorPrepare3) {
                    setSnapshotSum(1);
                } else {
                    setSnapshotSum(3);
                }
            }
        }
    }

    /**
     * Reports whether the live view has left its default layout: windows not in ball/gun1/gun2
     * order (0, 1, 2), four-picture mode active, or the gun stream not loaded. Any of these forces
     * a stream restart when full screen is cancelled.
     */
    private boolean changedWindow() {
        if (windowChannel[0] != 0) return true;
        if (windowChannel[1] != 1) return true;
        if (windowChannel[2] != 2) return true;
        if (binding.getFourSelected()) return true;
        return !gunIsLoadSuccess;
    }

    private void closeTitlePopWindow() {
        binding.setShowTitlePopWindow(false);
        isPullDown = false;
        if (spinnerPopWindow != null)
            spinnerPopWindow.dismiss();
        setTitleDrawable(true, false);
        binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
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
    }

    /**
     * statue is checked for the ball (1), gun 1 (2) and gun 2 (3). The hint is skipped while the
     * zoom guide is visible, because the two would overlap.
     */
    private void crossFade(int statue) {
        if (binding.zoomGuideLayout.getVisibility() == View.VISIBLE) {
            Log.e("GunBallNewFourActivity", "变焦引导展示时，过曝触发不展示，会重叠");
            return;
        }

        // Shown at most once per activity instance and not again on a day already stored under
        // "new_over_exposure". This method only reads that timestamp.
        long lastOverExposureTimestamp = SharedPrefsManager.getLong("new_over_exposure", 0);
        if (isOverExposureShowed || TimeUtils.isToday(lastOverExposureTimestamp)) return;
        if (decimalConversion(statue, 1)) {
            LogUtils.i("GunBallNewFourActivity", "球机过曝");
            isOverExposureShowed = true;
            // Each hint starts fully transparent and fades to opaque over 1000 ms.
            binding.linOverexposure.setAlpha(0f);
            binding.setBallOverexposure(true);
            binding.linOverexposure.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }

        if (decimalConversion(statue, 2)) {
            LogUtils.i("GunBallNewFourActivity", "枪机1过曝");
            isOverExposureShowed = true;
            binding.linOverexposureGun.setAlpha(0f);
            binding.setGun1Overexposure(true);
            binding.linOverexposureGun.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }


        if (decimalConversion(statue, 3)) {
            LogUtils.i("GunBallNewFourActivity", "枪机2过曝");
            isOverExposureShowed = true;
            binding.linOverexposureGun2.setAlpha(0f);
            binding.setGun2Overexposure(true);
            binding.linOverexposureGun2.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }
    }

    public Runnable runnable;

    /**
     * Restarts the unattended-play timer instead of stacking runnables: any pending one is removed
     * before reposting with the device's live interruption duration. It does nothing unless both
     * handler and runnable exist.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBallNewFourActivity", "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getLiveInterruptionDuration());
            }
        }
    }

    /**
     * Idempotent: the isDestroyed flag makes later calls return at once. Handlers are cleared and
     * nulled, so delayed posts guarded by null checks elsewhere become no-ops.
     */
    private void destroy_2() {
        if (isDestroyed) return;
        isDestroyed = true;

        if (mLocalHandler != null) mLocalHandler.removeCallbacksAndMessages(null);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        if (mPresetFunction != null) mPresetFunction.onDestroy();
        // Playback is kept when a device switch triggered the teardown.
        if (!changeDeviceClick) {
            if (mPlayHelp != null) mPlayHelp.releasePlay();
        }
        // finish is only called while the app is in the foreground.
        if (BelvirexApplication.appInForeground) {
            this.finish();
        }
    }

    /**
     * Toggles the ball camera between the split view and the ball alone. Split height is 1.5 ×
     * playerHeight with integer division, e.g. 600 → 900 and 601 → 901.
     */
    private void doubleBallUI() {
        if (binding.getIsShowFullScreen() == 1) {
            binding.setIsShowFullScreen(0);
            binding.cameraLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.setGunIsHide(false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
            binding.zoomLayoutPort.setLayoutParams(layoutParams);
            mPlayerLoadingView.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.playBtnLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
        } else {
            binding.setIsShowFullScreen(1);
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.setGunIsHide(true);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            // In the single view the zoom bar sits 50 dp up when visible, otherwise 12 dp.
            if (binding.zoomLayoutPort.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 50));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }
            hideMediaController();
            closeTitlePopWindow();
        }
    }

    /**
     * Toggles gun 1 between the split view and gun 1 alone at full width. Its name label moves
     * from 19 dp to 40 dp from the top while shown alone.
     */
    private void doubleGun1UI() {
        if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 19), 0, 0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
        } else {
            // multipleMotorsType 3 uses code 4 rather than 2, so capture and later toggles can
            // tell the two apart.
            if (binding.getMultipleMotorsType() == 3) {
                binding.setIsShowFullScreen(4);
            } else {
                binding.setIsShowFullScreen(2);
            }
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Configurable.getLayoutParams().height = playerHeight;
            binding.linLiveContent2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun1.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun2.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            hideMediaController();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 40), 0, 0);
            binding.gun1NameTv.setLayoutParams(layoutParams);

            closeTitlePopWindow();
        }
    }

    /**
     * Same as doubleGun1UI for gun 2, using codes 3 and 5.
     */
    private void doubleGun2UI() {
        if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 19), 0, 0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
        } else {
            if (binding.getMultipleMotorsType() == 3) {
                binding.setIsShowFullScreen(5);
            } else {
                binding.setIsShowFullScreen(3);
            }
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Configurable.getLayoutParams().height = playerHeight;
            binding.linLiveContent2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun2.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun1.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            hideMediaController();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 40), 0, 0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }

    /**
     * Turning four-picture mode off brings PTZ back. Own devices and local monitoring only need
     * wheel-PTZ support. Shared devices also need sharedDeviceCanCloudControl.
     */
    private void exitFourCamera() {
        binding.setFourSelected(false);
        binding.setPtzSelected(true);
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        } else {
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }
        binding.fourPictureView.destroyFourCamera();
        binding.linLiveContent2.setVisibility(View.VISIBLE);
        // The camera is looked up again by UID because the four-picture view was destroyed just
        // above.
        mDevUID = mDeviceInfo.getUId();
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        int type = binding.getMultipleMotorsDoubleType();
        // Landscape top/bottom steering is enabled only when the double type is 0.
        binding.steeringWheelViewLand.setIsTopAndBottom(type == 0);
    }

    /**
     * myDeviceInfo must be built before initVoiceMonitor, which takes it as an argument.
     */
    private void findDeviceAndCameraById(String devUID) {
        mDevUID = devUID;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(this.mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }
}
