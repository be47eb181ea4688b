package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * Deprecated gun-ball live player. It switches between devices from the title dropdown and drives
 * playback, recording, intercom, PTZ and the camera power switch.
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements
        View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private boolean mSpeaking;
    private String liveScene;
    private String mDevUID;
    private String mTimeString;
    private Boolean isTalkSimplex;
    private DelayHandler mDelayHandler;
    private ThreadTimer mThreadShowRecordTime;
    public WeakReferenceHandler mLocalHandler;
    // 预置位功能
    public PresetFunction mPresetFunction;
    private OutOfTrafficView outOfTrafficView;
    private PlayLoadingView mPlayerLoadingView;

    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private boolean changeDeviceClick,isPullDown,isDestroyed;
    private SpinnerPopWindow spinnerPopWindow;
    private MyAdapter myAdapter;
    private StatusManager mStatusManager;

    private long mGun2time;
    private boolean isTomeout;
    private Handler mP2PHandler;

    public boolean isOnClickShutdown;




    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(true, true);
        binding.setShowTitlePopWindow(true);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(newDeviceInfo -> {
            if (newDeviceInfo == null) {
                isPullDown = false;
                closeTitlePopWindow();
                setTitleDrawable(true, false);
                return;
            }
            // A device that still has a reboot time cannot be picked. The popup stays open and
            // isPullDown stays true.
            if (AccountManager.getDeviceRebootTime(newDeviceInfo.getUId()) > 0) {
                ToastUtil.showShort(R.string.device_rebooting);
            } else {
                isPullDown = false;
                String uid = newDeviceInfo.getUId();
                LogUtils.e("GunBallNewThreeActivity", "uid--pos:" + uid);
                // Picking the device already playing only closes the popup.
                if (!mDevUID.equals(uid)) {
                    // Both this return and the routing return below leave the popup open, and
                    // isPullDown is already false.
                    if (isDataCardSwitchDevice(newDeviceInfo)) {
                        ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                        return;
                    }
                    // RTC devices release current playback first, and changeDeviceClick records
                    // that the release came from a switch.
                    if (newDeviceInfo.isRtcDevice()) {
                        changeDeviceClick = true;
                        mPlayHelp.releasePlay();
                    }
                    if (routerRtcDevice(newDeviceInfo)) {
                        return;
                    }
                    binding.setShowTitlePopWindow(false);
                    outOfTrafficView.setVisibility(View.GONE);
                    // 隐藏控制栏
                    hideMediaController();
                    // The current full-screen mode (1, 2 or 3) is reset through its own layout
                    // method before the new device loads.
                    if (binding.getIsShowFullScreen() == 1) {
                        doubleBallUI();
                    }
                    if (binding.getIsShowFullScreen() == 2) {
                        doubleGun1UI();
                    }
                    if (binding.getIsShowFullScreen() == 3) {
                        doubleGun2UI();
                    }
                    setElectronicZoom();
                    binding.setClickPreset(false);
                    // This replaces mDeviceInfo, so the PTZ check below tests the newly chosen
                    // device.
                    updateDeviceInfo(newDeviceInfo);
                    if (isSupportPtzRotation(mDeviceInfo)) {
                        setupSupportPtzRotation();
                    } else {
                        setSupportPtzState(false);
                    }
                }
                closeTitlePopWindow();
                setTitleDrawable(true, false);
            }
        });
        spinnerPopWindow.setHeight(this, binding.titleInclude);
        spinnerPopWindow.showAsDropDown(binding.titleInclude);
    }

    private void startPlay() {
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        option.setDistributionNetwork(isBindDevice);
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        option.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Callbacks can arrive after the activity is finishing or destroyed, and are
                // dropped then.
                if(isFinishing() || isDestroyed) return;

                LogUtils.i("GunBallNewThreeActivity","myConnectState = "+myConnectState);

                mPlayerLoadingView.setMyConnectState(myConnectState);

                // handleConnected runs only on the first start into the live state, not again on
                // later state updates.
                if(myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING && myConnectState.getFirstStartConnected()){
                    handleConnected();
                }

                // The error value is checked apart from the connect state. Offline also counts as
                // a failure before the offline UI is shown.
                switch (myConnectState.getErrorConnectEnum()){
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE:
                        setConnectFail();
                        setOfflineUI();
                        break;
                    default:
                        break;
                }
            }
        });
        if (ControlFunctionsHelp.isShowBitRate()) {
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }

        // The device clock is cached in mGun2time and mTimeString on each callback.
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long deviceTime, @NonNull String time) {
                mGun2time = deviceTime;
                mTimeString = time;
            }
        });
        mPlayHelp.getVideoSizeListener(myDeviceInfo, this::_lambda$startPlay$18);
    }

    private void startShow() {
        mPlayHelp.resumePlay();
    }

    private void stopShow() {
        // Clearing the three ready flags keeps singleMonitorAnalysisSuccess from seeing stale
        // values after a resume.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    private void stopRecording(boolean isNeedPop) {
        // Nothing is stopped while mP2PHandler is null.
        if (mP2PHandler == null) return;
        // startRecord sends message 512 once four-picture recording starts. Removing it first
        // keeps a queued one from arriving after the stop.
        mLocalHandler.removeMessages(512);
        try {
            if (binding.getFourSelected()) {
                binding.fourPictureView.stopRecord();
                binding.setRecording(false);
                if (isNeedPop) {
                    stopRecordShowToast();
                } else {
                    String stopRecordStr = getText(R.string.live_record_end).toString();
                    ToastUtil.showToast(stopRecordStr);
                }
            } else {
                // Only streams whose recording started successfully are stopped.
                if (recordBallSuccess) {
                    stopRecordBall();
                }
                if (recordGunSuccess) {
                    stopRecordGun();
                }
                if (isNeedPop) {
                    stopRecordShowToast();
                } else {
                    String stopRecordStr = getText(R.string.live_record_end).toString();
                    ToastUtil.showToast(stopRecordStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.setRecording(false);
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                // join waits for the timer thread to end. If interrupted, mThreadShowRecordTime is
                // left non-null.
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    private void showWhistlingNoiseDialog() {
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    private void singleMonitorAnalysisSuccess() {
        // The flags are reset only when all three are set. The live countdown is removed on every
        // call.
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
        }
        removeLivingCountDown();
    }

    private void snapshotMainGun1(String uid) {
        // Gun 1 and gun 2 differ in snapshot path and in the last flag, true for gun 1 and false
        // for gun 2.
        sendSnapshotGunCommand(PathConfig.getGunMainSnapshotPath(uid), false, true, true);
    }

    private void snapshotMainGun2(String uid) {
        sendSnapshotGunCommand(PathConfig.getGunMainSnapshotPath2(uid), false, true, false);
    }


    /**
     * The controller toggles only while live and with the preset panel closed. The quality popup
     * is hidden either way.
     */
    private void softMonitorClick(boolean isBall) {
        hideQualityPopupWindow();
        if (!mStatusManager.getLivingStatus()) return;
        if (mPresetFunction.isPresetOpen()) return;
        closeTitlePopWindow();
        if (binding.getShowMediaController()) {
            hideMediaController();
        } else {
            showMediaController();
        }
    }

    /**
     * isTalkSimplex must be non-null here, since it is unboxed. Simplex devices never start
     * talking through this method.
     */
    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        if (!isTalkSimplex) {
            mSpeaking = true;
            if (binding.getFourSelected()) {
                // In four-picture mode the UI updates only on a successful result. Otherwise
                // results go through mP2PHandler.
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean state) {
                        if(state){
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            } else {
                mPlayHelp.intercom(myDeviceInfo,false, mP2PHandler);
            }
        }
    }

    private void updateSpeakingUI(boolean speaking) {
        // Intercom results may arrive off the main thread, so the UI work is posted. The device is
        // checked again there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) {
                    return;
                }
                if (!isTalkSimplex) {
                    binding.setIntercom(speaking);
                    initIntercomUI();
                }
            }
        });
    }


    private void switchWindows() {
        LogUtils.i("GunBallNewThreeActivity", "getSmallWindows = " + binding.getGunIsHide());
        binding.setGunIsHide(!binding.getGunIsHide());
    }

    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    private void startRecord(boolean isNeedToPop) {
        // The loading view and record timeout are armed before recording starts. In four-picture
        // mode only success cancels them, and a failure is left to the timeout.
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        if (binding.getFourSelected()) {
            binding.fourPictureView.startRecord(new DefaultListener<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        removeRecordTimeOut();
                        dismissLoading();
                        mLocalHandler.sendEmptyMessage(512);
                    }
                }
            });
        } else if (binding.getIsShowFullScreen() == 1) {
            recordBall(isNeedToPop, this::_lambda$startRecord$86);
        } else if (binding.getIsShowFullScreen() == 2) {
            recordGun(isNeedToPop, this::_lambda$startRecord$87);
        } else if (binding.getIsShowFullScreen() == 3) {
            recordGun(isNeedToPop, this::_lambda$startRecord$88);
        } else {
            recordBall(isNeedToPop, this::_lambda$startRecord$89);
            recordGun(isNeedToPop, this::_lambda$startRecord$90);
        }
    }

    private void startSettingActivity() {
        receiveSnapshotCommand();
        if (mP2PHandler != null) {
            // A snapshot is requested first, and the next step runs 100 ms later. Nothing follows
            // while mP2PHandler is null.
            mP2PHandler.postDelayed(this::_lambda$startSettingActivity$68, 100);
        }
    }

    private void updateDeviceInfo(NewDeviceInfo newDeviceInfo) {
        // The old device's state is reset and marked failed before mDeviceInfo is swapped. Data
        // and camera are then reloaded for the new device.
        initChangeStatus();
        setConnectFail();
        mDeviceInfo = newDeviceInfo;
        findDeviceAndCameraById(newDeviceInfo.getDeviceid());
        initData();
        initCamera();
    }

    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    private void startAVFilter() {
        // The filter is opened on channels 0 and 1 only when the device has it on and is not in
        // the shield list.
        if (mDeviceInfo.isFilterOpen() && !P2pPlayHelper.getShieldAVFilterDevice(mDeviceInfo)) {
            mPlayHelp.openFilter(myDeviceInfo,0);
            mPlayHelp.openFilter(myDeviceInfo,1);
        } else {
            LogUtils.i("GunBallNewThreeActivity", "特定机型不开启滤镜");
        }
    }

    private void stopAddOrSubtract() {
        if (!mStatusManager.getLivingStatus()) return;
        mPtzHelper.ptzControlStop(myDeviceInfo,false);
    }

    private void updateAddOrSubtract(MYPtzControlEnum ptzType) {
        if (!mStatusManager.getLivingStatus()) return;
        // PTZ runs only while live. A shut-down camera gets a toast instead of movement.
        if (binding.getIsShutdown()) {
            String prompt = getResources().getString(R.string.the_camera_is_turned_off);
            ToastUtil.showToast(prompt);
            return;
        }
        mPtzHelper.updateAddOrSubtract(ptzType,myDeviceInfo,mDeviceInfo,0,0);
    }

    public void bottomPtzClick(View v) {
        // This checks shutdown before the live status, so the toast shows even when not live.
        if (binding.getIsShutdown()) {
            String prompt = getResources().getString(R.string.the_camera_is_turned_off);
            ToastUtil.showToast(prompt);
            return;
        }
        if (!mStatusManager.getLivingStatus()) return;
        binding.setPtzShow2(!binding.getPtzShow2());
        // Closing the PTZ panel while the position view is visible drops pending delayed messages
        // and sends message 1 at once.
        if (!binding.getPtzShow2() && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    public void action(MYPtzControlEnum ptzType, MotionEvent event) {
        // Movement lasts from press (DOWN) to release (UP). Other actions are not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(ptzType);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract();
        }
    }

    private void startLiveTimeOut() {
        // Only low-power devices outside four-picture mode get the sleep timer.
        if (myDeviceInfo.getLowPowerDevice() == false) return;
        if (binding.getFourSelected()) {
            return;
        }
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 25000 ms (25 s), the timeout is marked and the device sleeps if
                    // mDeviceStatus is still 0. The posted task is not removed here.
                    isTomeout = true;
                    LogUtils.e("GunBallNewThreeActivity", "休眠:" + mDeviceStatus);
                    if (mDeviceStatus == 0) {
                        setSleep();
                    }
                }
            }, 25000);

        }
    }

    public void cameraSwitch(View view) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        // When the enable value is 0, a first-time confirmation dialog shows unless the
        // "cameraTurnedOff" preference is set.
        if (mDeviceInfo.getVideoOnOffEnable() == 0) {
            isOnClickShutdown = true;
            if (!SharedPrefsManager.getBoolean("cameraTurnedOff", false)) {
                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else {
            setCameraSwitch();
        }

    }

    private void upCameraSwitch(boolean isToRefresh) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        binding.setIsShutdown(false);
        if (cameraTurnedOffDialog != null)
            cameraTurnedOffDialog.dismiss();
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            // Switch controls are shown only for the user's own device.
            if (mDeviceInfo.selfDevice()) {
                binding.flCameraSwitch.setVisibility(View.VISIBLE);
                binding.linCameraSwitch1.setVisibility(View.VISIBLE);
            } else {
                binding.flCameraSwitch.setVisibility(View.GONE);
                binding.linCameraSwitch1.setVisibility(View.GONE);
            }

            int videoOnOff = mDeviceInfo.getVideoOnOffEnable();
            // 0 means video is on, so the button offers shut-down and can restart live play. 1
            // means off and disables live. Other values leave the button text unchanged.
            if (videoOnOff == 0) {
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.tvCameraSwitch1.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (isToRefresh) {
                    livePlayClick(true);
                }

            } else if (videoOnOff == 1) {
                binding.setIsShutdown(true);
                binding.tvCameraSwitch.setText(R.string.power_on);
                binding.tvCameraSwitch1.setText(R.string.power_on);
                // An offline device gets the offline UI instead of the power-on prompt.
                if (!mDeviceInfo.isDeviceOnline()) {
                    // 设备离线
                    setOfflineUI();
                } else {
                    binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                    setPlayerLoadingShow(false);
                    stopAllEvent();
                }
                binding.setLiveEnable(false);
            }
        } else {
            binding.flCameraSwitch.setVisibility(View.GONE);
            binding.linCameraSwitch1.setVisibility(View.GONE);
        }

    }

}
