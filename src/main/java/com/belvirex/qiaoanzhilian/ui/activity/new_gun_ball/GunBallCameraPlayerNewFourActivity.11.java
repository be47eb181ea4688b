package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import java.util.List;

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private DelayHandler mDelayHandler;


    public PresetFunction mPresetFunction;


    public List<PresetPositionBean> presetPositionList;

    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private StatusManager mStatusManager;
    private SettingHelp mSettingHelp;
    private String mDevUID;
    private ThreadTimer mThreadShowRecordTime;
    public WeakReferenceHandler mLocalHandler;
    private Handler mP2PHandler;
    private PlayLoadingView mPlayerLoadingView;
    private boolean mSpeaking;
    private boolean isLocalMonitor;
    private boolean isOnTouchCall;
    private Boolean isTalkSimplex;
    private boolean isTomeout;
    private boolean isShowGuide;

    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        if (!isTalkSimplex){
            mSpeaking = true;
            if (binding.getFourSelected()){
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean b) {
                        if (b){
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            }else {
                mPlayHelp.intercom(myDeviceInfo,false, mP2PHandler);
            }
        }
    }

    /**
     * Stops PTZ motion. It does nothing unless live video is playing, and it must use the same
     * motor index rule as updateAddOrSubtract so the stop reaches the motor that was started.
     */
    private void stopAddOrSubtract(boolean presetPoint) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        // Only motor types 2 and 3 count as multi-motor. The double type then selects the motor
        // index: 1 maps to 0, 2 to 1, 3 to 2, and any other value to 0. Preset-point moves always
        // use index 0.
        boolean isMultiple = binding.getMultipleMotorsType() == 2 || binding.getMultipleMotorsType() == 3;
        int topOrBottom = 0;
        if (isMultiple && !presetPoint) {
            if (binding.getMultipleMotorsDoubleType() == 1) {
                topOrBottom = 0;
            } else {
                topOrBottom = binding.getMultipleMotorsDoubleType() == 2 ? 1 : binding.getMultipleMotorsDoubleType() == 3 ? 2 : 0;
            }
        }
        mPtzHelper.ptzControlStop(myDeviceInfo, isMultiple, topOrBottom);
    }




    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    /**
     * Stops recording in whichever mode is active. Without mP2PHandler it returns at once and
     * leaves the recording flag and timer thread untouched.
     */
    private void stopRecording(boolean isToastVisibility) {
        if (mP2PHandler == null) return;
        mLocalHandler.removeMessages(512);
        try {
            if (binding.getFourSelected()){
                binding.fourPictureView.stopRecord();
                if (isToastVisibility){
                    stopRecordShowToast();
                }else {
                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                }
            }else {
                // Each stream is stopped only if its own recording started, so a stream that never
                // started recording is not stopped.
                if (recordBallSuccess) {
                    this.stopRecordBall();
                }
                if (recordGunSuccess) {
                    this.stopRecordGun();
                }
                if (recordGun2Success) {
                    this.stopRecordGun2();
                }
            }
            if (isToastVisibility) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
                if (isToastVisibility) {
                    this.stopRecordShowToast();
                } else {
                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        binding.setRecording(false);

        // join waits for the timer thread to end before the reference is cleared, so no further
        // ticks update the UI.
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    /**
     * The three prepare flags are cleared before pausing, so each stream has to prepare again when
     * playback restarts.
     */
    private void stopShow() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    private void switchWindows(){
        LogUtils.i("GunBallNewFourActivity","getSmallWindows = " + binding.getGunIsHide());
        binding.setGunIsHide(!binding.getGunIsHide());
    }



    /**
     * Starts a PTZ move in directEnum. It does nothing unless live video is playing. The motor
     * index rule matches stopAddOrSubtract.
     */
    private void updateAddOrSubtract(MYPtzControlEnum directEnum, boolean presetPoint) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        boolean isMultiple = binding.getMultipleMotorsType() == 2 || binding.getMultipleMotorsType() == 3;
        int topOrBottom = 0;
        if (isMultiple && !presetPoint) {
            if (binding.getMultipleMotorsDoubleType() == 1) {
                topOrBottom = 0;
            } else {
                topOrBottom = binding.getMultipleMotorsDoubleType() == 2 ? 1 : binding.getMultipleMotorsDoubleType() == 3 ? 2 : 0;
            }
        }
        mPtzHelper.updateAddOrSubtract(directEnum, myDeviceInfo, mDeviceInfo, binding.getMultipleMotorsType(), topOrBottom);
    }

    /**
     * Order matters here. The old device's state, playback and online status are torn down before
     * mDeviceInfo is replaced. Only then are data and camera initialised for the new id.
     */
    private void updateDeviceInfo(NewDeviceInfo mUpdateDeviceInfo) {
        setMultipleMotorsDoubleType(0);
        initChangeStatus();
        stopShow();
        setOffline();
        mDeviceInfo = mUpdateDeviceInfo;
        findDeviceAndCameraById(mUpdateDeviceInfo.getDeviceid());
        initData();
        initCamera();
    }


    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    /**
     * Posted to the UI thread because intercom results may arrive on another thread. It is skipped
     * when there is no device or the device is simplex.
     */
    private void updateSpeakingUI(boolean isSpeaking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) return;
                if (!isTalkSimplex) {
                    binding.setIntercom(isSpeaking);
                    initIntercomUI();
                }
            }
        });
    }


    /**
     * A press starts the move and a release stops it. Both use presetPoint = true, so the motor
     * index is 0. Other touch actions are ignored.
     */
    public void action(MYPtzControlEnum directEnum, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(directEnum, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract(true);
        }
    }

    /**
     * When the bottom PTZ panel is being hidden while the position view shows, pending delayed
     * messages are dropped and message 1 is sent at once.
     */
    public void bottomPtzClick(View view){
        binding.setPtzShow2(!binding.getPtzShow2());
        if (!binding.getPtzShow2()&&binding.ptzPositionView.getVisibility()== View.VISIBLE){
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    public void captureClick(View view){
        capture();
    }

    public void cardClick(View view){
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, GunBallSdPlaybackNewFourActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", this.isLocalMonitor);
        startActivityForResult(intent, 6);
    }

    public void changeSoundVolume(boolean showToast) {
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }
    }

    /**
     * Toggles between one-and-two mode and list mode, saves the choice, and moves smallNotifyView.
     * The old rule is removed before the new one is added so the two placements never apply
     * together.
     */
    public void changeUIClick(View view){
        if (!binding.getIsOneAndTwoMode()) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
            binding.linkageView.changeCheckIvPos(true);
            showMediaController();
            RelativeLayout.LayoutParams smallLayoutParam = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            smallLayoutParam.removeRule(RelativeLayout.ABOVE);
            smallLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallLayoutParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(smallLayoutParam);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            // This reads the saved mode before it is overwritten below. The indicator is shown
            // only when leaving a previously saved one-and-two mode.
            if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
                binding.indicatorLayout.setVisibility(View.VISIBLE);
            }

            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
            binding.linkageView.changeCheckIvPos(false);
            showMediaController();
            RelativeLayout.LayoutParams smallLayoutParam = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            smallLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallLayoutParam.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            smallLayoutParam.bottomMargin = 0;

            binding.smallNotifyView.setLayoutParams(smallLayoutParam);
        }
        isShowGuide();
    }


    public void cloudClick(View view){
        if (mDeviceInfo == null) {
            return;
        }
        // Devices where isInSpiritDevice is true return here without the tracing event. Algorithm
        // status 1 or 3 opens the AI cloud page.
        if (mDeviceInfo.isInSpiritDevice()) {
            if(mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            }else {
                Intent intent = new Intent(this, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
            return;
        } else {
            // Checks run in priority order: red package for the user's own device, not supported,
            // expired, already opened, and otherwise purchase.
            if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true,null,false);
            } else if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                ToastUtil.showShort(R.string.device_not_support_cloud_storage);
            } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                showExpiredCloudStorageDialog(mDeviceInfo);
            } else if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                dismissLoading();
                Router.toCloudVideoListActivity(this, mDeviceInfo);
            } else {
                toBuyCloudActivity();
            }
        }
        EventTracer.typeUmeng().eventId("live_cloud_tab_click").addAttribute("button_status",
                mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }

    public void cruiseSetClick(View view) {
        if (binding.linOffLine.getVisibility()==View.VISIBLE){
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        // If the preset function has no list, the previously held presetPositionList is passed on.
        // Request code 5 identifies the result.
        if(null!=mPresetFunction) {
            if (null != mPresetFunction.getPresetPositionList()) {
                presetPositionList = mPresetFunction.getPresetPositionList();
            }
            mPresetFunction.toCruiseSetActivity(5,mDeviceInfo,presetPositionList);
        }
    }


    @Override
    public void finish() {
        // Result extras are set only when device info exists.
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode",mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable",mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(RESULT_OK, intent);
        }
        // While recording, super.finish is not called directly. The recording is stopped first.
        if (binding.getRecording()) {
            initRecord(false);
            // finish after a delay once recording has been stopped
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    _lambda$finish$68();
                }, 1000);
            }
        } else {
            super.finish();
        }
    }

    /**
     * If cancelFullScreen returns true, the click only leaves the full-screen single view.
     * Recording and sound are stopped before switching layouts.
     */
    public void fourClick(View view) {
        mDevUID = mDeviceInfo.getUId();
        if (binding.fourPictureView.cancelFullScreen()){
            return;
        }
        if (binding.getRecording()){
            initRecord(false);
        }
        if (binding.getIsOpenSound()){
            stopListening(false);
        }
        if (binding.getFourSelected()) {
            exitFourCamera();
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            setupLoadingWidget();
            stopShow();
            if (null != mP2PHandler) {
                // Leaving four-picture mode restarts playback 500 ms after the pause.
                mP2PHandler.postDelayed(() -> startShow(), 500);
            }
        } else {
            binding.setFourSelected(true);
            stopShow();
            // Entering four-picture mode drops every pending P2P message so none acts on the
            // single-view player.
            if (mP2PHandler!=null)
                mP2PHandler.removeCallbacksAndMessages(null);
            hideMediaController();
            // Motor type 3 resets all wheels and selects double type 1 before the four-picture
            // view takes the device.
            if (binding.getMultipleMotorsType()==3) {
                binding.steeringWheelView.actionUp();
                binding.steeringWheelView2.actionUp();
                binding.steeringWheelViewLand.actionUp();
                setMultipleMotorsDoubleType(1);
                binding.steeringWheelView.setIsTopAndBottom(true);
                binding.steeringWheelView2.setIsTopAndBottom(true);
                binding.steeringWheelViewLand.setIsTopAndBottom(true);
            }
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
            binding.linLiveContent2Configurable.setEnableDrag(false);
        }
    }

    public void fullScreenClick(View view){

        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreenPre();
        }
    }

    public void getBatteryResponse(BatteryResp event) {
        if (event != null) {
            if (event.status == 0) {
                // Events with a non-zero status or a different device id are ignored.
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                LogUtils.i("GunBallNewFourActivity","chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
                setPowerUI(event.getChargingStatus(), event.getCapacity());
            }
        }
    }


    /**
     * Online status is acted on only while this activity is on top and only for low-power devices.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {

        if (!AppUtil.isTopActivity(this)) return;

        if (!myDeviceInfo.getLowPowerDevice()){
            return;
        }
        if (event != null) {
            if (event.status == 0) {
                LogUtils.i("GunBallNewFourActivity","fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                mDeviceStatus = event.getDevice_status();
                LogUtils.i("GunBallNewFourActivity", "订阅回调：mqtt " + mDeviceStatus+ "   isTomeout:" + isTomeout);
                // Status 1 starts live view unless it is already live or loading. Status 0 sets
                // sleep only after a timeout. Any other value marks the device offline.
                if (mDeviceStatus == 1) {
                    if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                        livePlayClick(!binding.getIsSleep());
                    }
                } else if (mDeviceStatus == 0) {
                    if (isTomeout) {
                        setSleep();
                    }
                } else {
                    setOffline();
                    setOfflineUI();
                }
            }
        }
    }


    public  void getMqttPower() {
        LogUtils.i("GunBallNewFourActivity","获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    public void getPtzRotationStateResponse(final GetPtzStateResp event, boolean showToast) {
        if (event != null) {
            if (event.getStatus() == 0) {
                // Position is mirrored only when flipping is supported and flipMirror is non-zero.
                boolean isRoll = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                setSupportPtzState(isSupportPtzRotation(mDeviceInfo));
                binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);
                binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);
                binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);

                // A positive ptzDirect animates the position and may show a toast. Otherwise the
                // position is set directly.
                if (ptzDirect > 0) {
                    showRotationToast(event, showToast);
                    if (binding.steeringWheelView.getVisibility()==View.VISIBLE)
                        binding.steeringWheelView.invalidate();
                    if (binding.steeringWheelView2.getVisibility()==View.VISIBLE)
                        binding.steeringWheelView2.invalidate();
                    if (binding.steeringWheelViewLand.getVisibility()==View.VISIBLE)
                        binding.steeringWheelViewLand.invalidate();
                    if (!binding.getFourSelected()) {
                        if (isRoll) {
                            // Mirrored steps count from the far end. For example, x_max 100 with
                            // x_cur 30 is drawn at 70.
                            binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                        } else {
                            binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                        }
                    }
                } else {
                    if (binding.getFourSelected()){
                        binding.fourPictureView.updateOrSetPtzPosition(true,myDeviceInfo,event,ptzDirect);
                    }else {
                        if (isRoll) {
                            binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                        } else {
                            binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                        }
                    }

                }
            }
        }
    }

    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        if (event != null) {
            // Speaking is stopped only when call status is "2" and the talk began from a touch
            // call.
            if (event.getCall_status().equals("2") && isOnTouchCall) {
                stopSpeaking();
            }
        }
    }


    public void handleConnected() {
        LogUtils.d("GunBallNewFourActivity", "handleConnected");
        // With HD as the default, quality 2 is applied without asking the device. Otherwise the
        // device's current definition is requested.
        if(ControlFunctionsHelp.isLivePlayDefaultHd()){
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        }else {
                mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        // The pending message 4627 is removed so it does not act after the controller is hidden.
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }
        // Dragging is re-enabled only in full screen.
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
        hideLinkageView();
    }

    public void initHandler() {
        mDelayHandler = new DelayHandler(this);
    }

    public void initRecord(boolean showToast) {
        // Listening is stopped before recording, even when no recording is running.
        if (binding.getIsOpenSound()){
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(showToast);
        }
    }


    /**
     * Tests bit n of decx. For example, decx = 5 (binary 101) gives true for n = 0 and n = 2 and
     * false for n = 1. Keep n within 0..30 so that 2^n fits in an int.
     */
    public boolean decimalConversion(int decx, int n) {
        boolean isTrue = true;
        int x = (int) Math.pow(2, n);
        if((x & decx) == x){
            isTrue = true;
        }else{
            isTrue = false;
        }
        return isTrue;
    }


    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp event) {
        DeviceFunctionHelper.receivedSwitchEvent(this,event,mDeviceInfo);
    }
}
