package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {
    private String liveScene;
    private ActivityCameraPlayerNewBinding binding;
    public String mDevUID;
    public boolean mSpeaking, mRecording;
    private Boolean isTalkSimplex;
    private boolean isPullDown, isSwitchingChannel, isShowGuide, changeDeviceClick;
    public boolean fourSelected;
    public SpinnerPopWindow spinnerPopWindow;
    public MyAdapter myAdapter;
    public ThreadTimer mThreadShowRecordTime;
    public WeakReferenceHandler mLocalHandler;
    public Handler mP2PHandler;
    public SpeakDialog speakDialog;
    public PlayLoadingView mPlayerLoadingView;
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    public StatusManager mStatusManager;
    public PresetFunction mPresetFunction;
    private PrivacyHideView privacyHideView;
    private View view;


    /**
     * Shows the edge toast when the PTZ step for the current ptzDirect has reached its limit, and
     * hides it otherwise. When ptzDirect is zero or negative, or not one of 501 to 504, nothing
     * changes and any toast already shown stays.
     */
    private void showRotationToast(GetPtzStateResp event, boolean showRotation) {
        //是否翻转
        boolean flip = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
        if (ptzDirect > 0) {
            // 501 and 502 compare X steps and mirror each other. For 501 the edge is step 0
            // unflipped and x_max_steps flipped, so with max 20, step 20 raises the toast only
            // when flipped. Only an exact match counts as the edge.
            if (ptzDirect == 501) {
                if (flip) {
                    if (event.getX_cur_step() == event.getX_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getX_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 502) {
                if (flip) {
                    if (event.getX_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getX_cur_step() == event.getX_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 503) {
                // 503 and 504 use the Y axis the same way. These are the values
                // updateAddOrSubtract passes for TOP and BOTTOM on fake PTZ devices.
                if (flip) {
                    if (event.getY_cur_step() == event.getY_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getY_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 504) {
                if (flip) {
                    if (event.getY_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getY_cur_step() == event.getY_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            }
        }
    }

    private IGuide settingGuide;

    /**
     * If the setting icon is hidden or the view is full screen, no guide is shown and isShowGuide
     * is reset. settingGuide holds the guide only between onShow and onDismiss, and is null
     * otherwise.
     */
    private void showSettingGuide(@NonNull PopChain popChain) {
        //判断显示顺序先显示哪个
        if (binding.ivDeviceSetting.getVisibility() != View.VISIBLE || binding.getFullScreen()) {
            isShowGuide = false;
            return;
        }
        new Curtain(this)
                .with(binding.ivDeviceSetting)
                .setTopView(R.layout.new_guide_focus_setting)
                .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> _lambda$showSettingGuide$11(popChain, view, guide))
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onDismiss(IGuide iGuide) {
                        settingGuide = null;
                    }

                    @Override
                    public void onShow(IGuide curtain) {
                        settingGuide = curtain;
                    }
                })
                .show();

    }

    private IGuide shareGuide;

    /**
     * If the share button is hidden or the view is full screen, this falls through to the setting
     * guide so the chain still goes on.
     */
    private void showShareGuide(@NonNull PopChain popChain) {
        if (binding.tvDeviceShare.getVisibility() != View.VISIBLE || binding.getFullScreen()) {
            showSettingGuide(popChain);
            return;
        }
        new Curtain(this)
                .with(binding.tvDeviceShare)
                .setTopView(R.layout.new_guide_focus_share)
                .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> _lambda$showShareGuide$10(popChain, view, guide))
                .setCallBack(new Curtain.CallBack() {
                    @Override
                    public void onDismiss(IGuide iGuide) {
                        shareGuide = null;
                    }

                    @Override
                    public void onShow(IGuide curtain) {
                        shareGuide = curtain;
                    }
                })
                .show();

    }


    /**
     * Only one speak dialog is shown at a time. A dismissed one is replaced by a new instance.
     */
    private void showSpeakDialog() {
        if (null != speakDialog && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * While the list is open, isPullDown is true and the title arrow is set by
     * setTitleDrawable(false). Both are restored on a null pick, on a pick of the same device and
     * after a switch.
     */
    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(false);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
            @Override
            public void onItemClick(NewDeviceInfo newDeviceInfo) {
                if (newDeviceInfo == null) {
                    isPullDown = false;
                    setTitleDrawable(true);
                    return;
                }
                // A device with a pending reboot time can't be picked. The current device stays in
                // place.
                if (AccountManager.getDeviceRebootTime(newDeviceInfo.getUId()) > 0) {
                    ToastUtil.showShort(R.string.device_rebooting);
                    return;
                }
                isPullDown = false;
                String devUID = newDeviceInfo.getUId();
                if (mDeviceInfo == null) {
                    return;
                }
                // The switch work runs only when the picked UID differs from mDevUID.
                if (!mDevUID.equals(devUID)) {

                    if (isDataCardSwitchDevice(newDeviceInfo)) {
                        ToastUtil.showShort(R.string.switching_between_data_cards);
                        return;
                    }
                    // For RTC devices, current playback is released first. If routerRtcDevice
                    // returns true, the switch ends here, before any UI below is reset.
                    if (newDeviceInfo.isRtcDevice()) {
                        changeDeviceClick = true;
                        mPlayHelp.releasePlay();
                    }
                    if (routerRtcDevice(newDeviceInfo)) return;
                    //关闭隐私遮蔽
                    binding.linPrivacyHide.setVisibility(View.GONE);
                    privacyHideView.setVisibility(View.GONE);
                    binding.rlBallPtzControl.setVisibility(View.GONE);
                    //关闭预置位，焦距拉升条
                    mPresetFunction.dismissPreset();
                    binding.zoomRuleView.setVisibility(View.GONE);
                    binding.setVolumeSelected(false);
                    binding.setIs4gSignal(false);
                    binding.linOutOfTraffic.setVisibility(View.GONE);
                    binding.linPrivacyHide.setEnabled(true);
                    binding.ptzPositionView.setVisibility(View.INVISIBLE);

                    binding.tvTitle.setText(newDeviceInfo.getNickName());
                    spinnerPopWindow.setAdapter(myAdapter);
                    // isSwitchingChannel is set before updateDeviceInfo, which reconnects.
                    isSwitchingChannel = true;
                    // From here on mDeviceInfo is the new device, so the checks below apply to it.
                    updateDeviceInfo(newDeviceInfo);
                    if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                        isShowRadicalLayout();
                    }
                    if (isSupportPtzRotation(mDeviceInfo)) {
                        setupSupportPtzRotation();
                    } else {
                        setSupportPtzState(false);
                    }
                    if (!mDeviceInfo.isDeviceOnline()) {
                        binding.setIsPrivacyEnable(false);
                    }
                }
                setTitleDrawable(true);
            }

        });
        spinnerPopWindow.setHeight(this, binding.titleInclude);
        spinnerPopWindow.showAsDropDown(binding.titleInclude);
    }

    /**
     * 显示啸叫提示框
     */
    private void showWhistlingNoiseDialog() {
        // The stored flag is cleared before the dialog is shown, so it isn't offered again while
        // the flag stays false.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    /**
     * Play options are built from the current device on each call. Connect callbacks are dropped
     * once the activity is finishing or destroyed.
     */
    private void startPlay() {
        MYPlayOption myPlayOption = new MYPlayOption();
        myPlayOption.setScene(liveScene);
        myPlayOption.setDistributionNetwork(isBindDevice);
        myPlayOption.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        myPlayOption.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        myPlayOption.setHidePrivacy(isOpenHidePrivacy());

        this.mPlayHelp.startPlay(myDeviceInfo, myPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (isFinishing() || isDestroyed()) return;
                LogUtils.i("CameraPlayerNewActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                // handleConnected runs only on the first living state of a connection, not on
                // every later living report.
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING && myConnectState.getFirstStartConnected()) {
                    handleConnected();
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_HIDE_PRIVACY: {
                        LogUtils.i("CameraPlayerNewActivity", "开启了隐私遮蔽");
                        removeLivingCountDown();
                        setLiveStatus(true);
                        privacyHide(1);
                        break;
                    }

                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT: {
                        setConnectFail();
                        break;
                    }

                    // Offline does both the connect-fail handling and the offline UI.
                    case CONNECT_ERROR_STATE_OFFLINE: {//设备离线
                        setConnectFail();
                        setOfflineUI();
                        break;
                    }
                    default: {
                    }
                }
            }
        });

        if (ControlFunctionsHelp.isShowBitRate()) {
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }
    }


    /**
     * The button is locked and the timeout armed before recording starts. In four-picture mode,
     * success cancels the timeout and posts 512 to start the elapsed-time updates. A false result
     * leaves the timeout running.
     */
    private void startRecord(boolean streamSubType) {
        binding.tvRecord.setText("停止");
        //锁住录制
        recordBtnClickable(false);
        //显示录制loading
        showLoading(getString(R.string.video_is_on_please_wait));
        //启动录制超时
        recordTimeOut(mLocalHandler);

        if (fourSelected) {
            binding.fourPictureView.startRecord(new DefaultListener<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        //关闭超时
                        removeRecordTimeOut();
                        dismissLoading();
                        //启动显示录制时间,每次加1
                        if (mLocalHandler != null)
                            mLocalHandler.sendEmptyMessage(512);
                    }
                }
            });
        } else {
            recordBall(streamSubType, aBoolean -> _lambda$startRecord$57(aBoolean));
        }


    }


    private void startShow() {
        this.mPlayHelp.resumePlay();
    }

    @PermissionUtil.PermissionHelper(requestCode = 2, permissionResult = true)
    private void startSpeaking() {
        // When isTalkSimplex is true, this does nothing.
        if (!isTalkSimplex) {

            mSpeaking = true;

            // mSpeaking is set before the result arrives. In four-picture mode the UI follows only
            // a true result.
            if (fourSelected) {
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            } else {
                mPlayHelp.intercom(myDeviceInfo, false, mP2PHandler);
            }
        }
    }

    private void stopAddOrSubtract() {
        // The stop command is sent only while living.
        if (!mStatusManager.getLivingStatus()) return;
        binding.ptzPositionView.isStop = true;
        mPtzHelper.ptzControlStop(myDeviceInfo, false);
    }


    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
        stopListening(false);
    }

    private void stopPlay() {
        this.mPlayHelp.stopPlay();
    }


    /**
     * isAtivelyStop picks the toast. In single-picture mode a stop that isn't active shows its
     * result after 500 ms on mP2PHandler. If mP2PHandler is null, nothing here runs.
     */
    private void stopRecording(boolean isAtivelyStop) {
        if (mP2PHandler == null) {
            return;
        }
        //停止显示录制时间
        mLocalHandler.removeMessages(512);

        mRecording = false;
        if (fourSelected) {
            binding.fourPictureView.stopRecord();
            if (isAtivelyStop) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } else {
            stopRecordBall();
            if (recordBallResult) {
                if (isAtivelyStop) {
                    stopRecordShowToast();
                } else {
                    mP2PHandler.postDelayed(() -> _lambda$stopRecording$58(), 500);
                }
            } else {
                ToastUtil.showToast(getText(R.string.record_fail).toString());
            }
        }

        if (null != mThreadShowRecordTime) {
            try {
                // join waits for the timer thread to end, so no time update lands after the label
                // is reset below. If interrupted, the reference is kept.
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        recordBtnClickable(true);
        binding.setRecording(false);
        binding.tvRecord.setText(getResources().getString(R.string.record));
    }

    private void stopShow() {
        this.mPlayHelp.pausePlay();
    }

    /**
     * The power prompt and shutdown state are always reset first. Only 0 and 1 of
     * getVideoOnOffEnable change the UI further. active decides whether an open camera starts
     * playing.
     */
    private void upCameraSwitch(boolean active) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        binding.setIsShutdown(false);
        if (cameraTurnedOffDialog != null) {
            cameraTurnedOffDialog.dismiss();
        }
        //支持视频开关
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {

            // The switch is shown only for the user's own device.
            if (mDeviceInfo.selfDevice()) {
                binding.flCameraSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.flCameraSwitch.setVisibility(View.GONE);
            }

            if (mDeviceInfo.getVideoOnOffEnable() == 0) {//打开
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (active) {
                    livePlayClick(true);
                }
            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {//关闭
                binding.setIsShutdown(true);
                binding.tvCameraSwitch.setText(R.string.power_on);
                // A camera that is off and also offline gets the offline UI instead of the
                // power-on prompt. In both cases live is disabled.
                if (!mDeviceInfo.isDeviceOnline()) {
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
        }
    }


    /**
     * The guards run in order: privacy mask, shutdown, then live enabled. Only the first two show
     * a toast.
     */
    private void updateAddOrSubtract(MYPtzControlEnum myPtzControlEnum) {
        if (isOpenHidePrivacy()) {//隐私面遮蔽开启，不调用
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }
        // 查看摄像头是否关闭
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        if (!binding.getLiveEnable()) return;
        //仿转台控制，位置获取
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo) && (myPtzControlEnum == MYPtzControlEnum.TOP || myPtzControlEnum == MYPtzControlEnum.BOTTOM)) {
            if (myPtzControlEnum == MYPtzControlEnum.TOP) {
                setFakePTZControl(503);
            }
            if (myPtzControlEnum == MYPtzControlEnum.BOTTOM) {
                setFakePTZControl(504);
            }
            return;
        }
        // isStop is cleared here and set again in stopAddOrSubtract.
        binding.ptzPositionView.isStop = false;
        mPtzHelper.updateAddOrSubtract(myPtzControlEnum, myDeviceInfo, mDeviceInfo, 0, 0);
    }

    /**
     * The old connection is marked failed before mDeviceInfo is replaced. The steps after it all
     * read the new device.
     */
    private void updateDeviceInfo(NewDeviceInfo deviceInfo) {
        setConnectFail();
        mDeviceInfo = deviceInfo;
        findDeviceAndCameraById(deviceInfo.getDeviceid());
        privacyHide(deviceInfo.getPtzCoverState());
        initData(true);
        initCamera();
        popFrame();
    }

    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    private void updateRelayUI() {
        // An empty relay value leaves its background unchanged. "1" means on and any other integer
        // means off.
        if (!TextUtils.isEmpty(mDeviceInfo.getRelay1Switch())) {
            boolean jidiqi_1_status = 1 == Integer.parseInt(mDeviceInfo.getRelay1Switch());
            showJiDianQiBg(binding.linJidianqi1, jidiqi_1_status);
        }
        if (!TextUtils.isEmpty(mDeviceInfo.getRelay2Switch())) {
            boolean jidiqi_2_status = 1 == Integer.parseInt(mDeviceInfo.getRelay2Switch());
            showJiDianQiBg(binding.linJidianqi2, jidiqi_2_status);
        }
    }

    private void updateSpeakingUI(final boolean start) {
        // Posted to the UI thread so it can be called from intercom callbacks. It does nothing
        // without device info or when isTalkSimplex is true.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) return;
                if (!isTalkSimplex) {
                    LogUtils.e("CameraPlayerNewActivity", "setIntercom:" + start);
                    binding.setIntercom(start);
                    initIntercomUI();
                }
            }
        });
    }


    private void updateTextureParams(int width, int height) {
        // Width always fills the parent; only the height comes from the arguments.
        binding.softMonitor.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.softMonitor.getLayoutParams().height = height;
    }


}
