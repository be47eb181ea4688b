package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.WipersDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.constant.SharePermission;
import java.util.List;

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    public static WipersDialog wipersDialog;
    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private Runnable wipersTimeout;
    private Handler mP2PHandler;
    public List<PresetPositionBean> presetPositionList;
    private SettingHelp mSettingHelp;

    private PlayLoadingView mPlayerLoadingView;
    private boolean isLocalMonitor;
    public boolean isSpeakC9E;// 是否为c9e

    private String mDevUID;
    private boolean isOnTouchCall;

    public int mWipersType;
    public boolean sharedDeviceCanPlaybackVideo;//共享设备录像回放权限
    public boolean sharedDeviceCanVoiceIntercom;//共享设备语音对讲权限
    public boolean sharedDeviceCanCloudControl;//共享设备云台控制权限
    private boolean isTomeout;
    public WeakReferenceHandler mLocalHandler;
    private int declineLevel;
    private int jooanipcQuality;

    private StatusManager mStatusManager;
    private boolean isShowGuide;

    public PresetFunction mPresetFunction;

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreenPre();
        }
    }

    public void cloudClick(View view) {
        if (mDeviceInfo == null) return;
        if (mDeviceInfo.isInSpiritDevice()) {
            // Algorithm status 1 or 3 routes to the AI cloud page; other statuses use the plain
            // cloud list.
            if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            } else {
                Intent intent = new Intent(this, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
            return;
        } else {
            // Own devices with a red packet go to the service detail page before any cloud-storage
            // status check.
            if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true, null, false);
            } else {
                if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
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
        }
        // Spirit devices return above, so only other devices are traced.
        EventTracer.typeUmeng().eventId("live_cloud_tab_click")
                .addAttribute("button_status", mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }
    public void messageClick(View view) {
        // Rapid repeat clicks are ignored.
        if (CommonUtil.isFastClick2()) return;
        // A null device skips the AI route and goes to the message list with null.
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3)) {
            MixStacksManager.rout2MessagePage(mDeviceInfo);
        } else {
            Router.toMsgListActivity(this, mDeviceInfo);
        }
    }

    //点击截图
    public void captureClick(View view) {
        capture();
    }

    public void changeUIClick(View view) {
        // The display proportion is recomputed before either mode is applied.
        initCameraShowProportion();
        if (!binding.getIsOneAndTwoMode()) {//切换成一拖二模式
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
            // The opposite vertical rule is removed before the new one is added, so only one
            // anchor applies. In one-and-two mode the view is pinned to the bottom with a 72dp
            // margin; in list mode it sits above bottom_function_layout with no margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(lp);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            // The old preference is read before it is overwritten below, so the indicator is shown
            // only when one-and-two mode was the stored state.
            if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
                binding.indicatorLayout.setVisibility(View.VISIBLE);
            }
            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            lp1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            lp1.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(lp1);
        }
        isShowGuide();
    }
    //展示四分屏
    public void fourClick(View view) {
        mDevUID = mDeviceInfo.getUId();
        // If the four-picture view was in its own full screen, this click only leaves that state
        // and goes no further.
        if (binding.fourPictureView.cancelFullScreen()) {
            MainPageHelper.getNewDeviceBeanById(mCamera.getDeviceId());
            binding.ballNameTv.setText(getResources().getString(R.string.camera_ball_string));
            return;
        }
        // Recording and listening are stopped before the layout switches in either direction.
        if (binding.getRecording()) initRecord(false);
        if (binding.getIsOpenSound()) stopListening(false);
        if (!binding.getFourSelected()) {
            binding.setFourSelected(true);
            stopShow();
            // Clearing the handler drops any pending delayed startShow, so the single stream does
            // not restart while the four-picture view is showing.
            if (mP2PHandler != null) mP2PHandler.removeCallbacksAndMessages(null);
            hideMediaController();
            stopShow();
            if (mP2PHandler != null) mP2PHandler.removeCallbacksAndMessages(null);
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
            binding.linLiveContent2Configurable.setEnableDrag(false);

        } else {
            exitFourCamera();
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            binding.ballNameTv.setText(getCameraName(0));
            binding.gun1NameTv.setText(getCameraName(1));
            binding.gun2NameTv.setText(getCameraName(2));
            setupLoadingWidget();
            stopShow();
            // startShow runs 500 ms after stopShow. If mP2PHandler is null, live playback is not
            // restarted here.
            if (mP2PHandler != null) mP2PHandler.postDelayed(this::startShow, 500);
            setGun2Pos();
            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$fourClick$75());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$fourClick$76());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$fourClick$77());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$fourClick$78());
            }
        }
    }

    /**
     * Tests whether bit number flage is set in quality. For example, quality 5 (binary 101) with
     * flage 2 gives bit 4, and 5 & 4 == 4, so the result is true; flage 1 gives bit 2, and 5 & 2
     * == 0, so the result is false. flage is expected to stay between 0 and 30.
     */
    public boolean decimalConversion(int quality, int flage) {
        int bit = (int) Math.pow(2, flage);
        return ((quality & bit) == bit) == true;
    }

    public void getPtzRotationStateResponse(GetPtzStateResp event, boolean isStart) {
        if (event != null && event.getStatus() == 0) {
            boolean isOpenImageFlip;
            // Flip counts only when the device supports image flip and reports a non-zero
            // flipMirror.
            if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                isOpenImageFlip = false;
            } else {
                isOpenImageFlip = true;
            }
            setSupportPtzState(isSupportPtzRotation(mDeviceInfo));//更新是否展示云台转动部分

            binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            // A positive ptzDirect takes the animated path, with a toast and redraws of any
            // visible wheel. Otherwise the position is set directly, or handed to the four-picture
            // view while it is shown.
            if (ptzDirect > 0) {
                showRotationToast(event, isStart);
                if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelView.invalidate();
                }
                if (binding.steeringWheelView2.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelView2.invalidate();
                }
                if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelViewLand.invalidate();
                }
                // This brace-less if guards the whole if/else below, so the position view is only
                // moved outside four-picture mode.
                if (!binding.getFourSelected())
                    if (isOpenImageFlip) {
                        // With the image flipped, both axes are mirrored before drawing. For
                        // example, x_max_steps 100 and x_cur_step 30 draw at 70.
                        binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    } else {
                        binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    }
            } else {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.updateOrSetPtzPosition(true, myDeviceInfo, event, ptzDirect);
                } else {
                    if (isOpenImageFlip) {
                        binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    } else {
                        binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    }
                }
            }
        }
    }
    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        // Call status must be non-null. Speaking stops only when the talk was started by touch.
        if (event != null && event.getCall_status().equals("2") && isOnTouchCall) {
            stopSpeaking();
        }
    }
    //获取设备的电量信息
    public void getBatteryResponse(BatteryResp event) {
        if (event == null || event.status != 0) return;

        // Battery replies for other devices are ignored, and from_id must be non-null.
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
        LogUtils.i("GunBallNewThreeActivity", "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
        setPowerUI(event.getChargingStatus(), event.getCapacity());
    }

    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        // Status pushes are handled only while this screen is on top and only for low-power
        // devices. Events from other devices are ignored, and from_id must be non-null.
        if (!AppUtil.isTopActivity(this)) return;
        if (!myDeviceInfo.getLowPowerDevice()) return;

        if (event == null || event.status != 0) return;

        LogUtils.i("GunBallNewThreeActivity", "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
        mDeviceStatus = event.getDevice_status();
        LogUtils.i("GunBallNewThreeActivity", "订阅回调：mqtt " + mDeviceStatus + "   isTomeout:" + isTomeout + " getLivingStatus = " + mStatusManager.getLivingStatus());
        // Online: playback starts only if nothing is already live, loading or waking, so the
        // stream is never started twice.
        if (mDeviceStatus == 1) {//在线
            if (mStatusManager.getLivingStatus() || mPlayerLoadingView.getVisibility() == View.VISIBLE || binding.wakeProgressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            livePlayClick(!binding.getIsSleep());
        } else if (mDeviceStatus == 0) {
            // Status 0 puts the view to sleep only after the timeout flag has been set. Any other
            // status is treated as offline.
            if (isTomeout) {
                setSleep();
            }
        } else {
            setConnectFail();
            setOfflineUI();
        }
    }
    //获取摄像头开关计划事件
    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp response) {
        if (!AppUtil.isTopActivity(this)) return;
        if (response == null || !response.from_id.equals(mDeviceInfo.getDeviceid())) return;
        LogUtils.i("GunBallNewThreeActivity", "获取摄像头开关计划回调");
        if (response.status == 0) {
            mDeviceInfo.setVideoOnOffEnable(response.getVideo_on_off_enable());
            upCameraSwitch(true);
            initIntercomUI();
        }
    }
    /**
     * 账号共享
     */
    public void initSharePermission() {
        // All three flags are reset on every call so an earlier grant never carries over. Own
        // devices, and shared devices without a permission list, end with all three false.
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice()) {    //分享设备
            if (mDeviceInfo.getSharePermission() != null) {
                List<Integer> sharePermission = mDeviceInfo.getSharePermission();
                if (sharePermission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                    sharedDeviceCanPlaybackVideo = true;
                }
                // Intercom also needs the device itself to support talk.
                if (sharePermission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) && !DeviceConfig.notSupportTalk(mDeviceInfo)) {
                    sharedDeviceCanVoiceIntercom = true;
                }
                if (sharePermission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                    sharedDeviceCanCloudControl = true;
                }
            }
        }
        setShareAccountUI();
        binding.setShowAICornerMarker(mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1);
        binding.setHasPromotion(mDeviceInfo.getDeviceInfo().getHasPromotion() == 1);
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity);
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity2);
        Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity);
        Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity2);//加载动图

    }

    /**
     * 获取电量
     */
    public void getMqttPower() {
        LogUtils.i("GunBallNewThreeActivity", "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    //连接成功后设置清晰度
    public void handleConnected() {
        LogUtils.d("GunBallNewThreeActivity", "handleConnected");
        // With HD as the default, quality 2 is set in both the helper and the preview. Otherwise
        // the definition is requested from the device.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        } else {
            mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }
    //SD卡回放
    public void cardClick(View view) {
        Intent sdIntent = new Intent(this, GunBallSdPlaybackNewThreeActivity.class);
        sdIntent.putExtra("DEVICE_INFO", mDeviceInfo);
        sdIntent.putExtra("gotoAp", isLocalMonitor);
        sdIntent.putExtra("decline-level", declineLevel);
        sdIntent.putExtra("belvirex-ipc-quality", jooanipcQuality);
        // Request code 6 identifies the SD playback result.
        startActivityForResult(sdIntent, 6);
    }

    //巡航设置
    public void cruiseSetClick(View view) {
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        // The cached list is refreshed only when the function returns a non-null list; otherwise
        // the last known list, possibly null, is passed on. Request code 5.
        if (mPresetFunction != null) {
            if (mPresetFunction.getPresetPositionList() != null) {
                presetPositionList = mPresetFunction.getPresetPositionList();
            }
            mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList);
        }
    }
    public void changeSoundVolume(boolean noTips) {
        if (binding.getIsOpenSound()) {
            stopListening(noTips);
        } else {
            startListening(noTips);
        }
    }
    /**
     * 雨刮器
     */
    public void gunBallWipers(View view) {
        // The dialog is kept in a static field, so it outlives this instance.
        wipersDialog = com.belvirex.lib_common_ui.util.DialogHelper.showWipersDialog(this, new WipersDialog.OnWipersActionListener() {
            @Override
            public void onAction(int type) {
                mWipersType = type;
                mPlayHelp.openWipers(myDeviceInfo, type, mP2PHandler);
                // Each wiper action posts another 10 s timeout; earlier ones are not removed here.
                mLocalHandler.postDelayed(wipersTimeout, 10000);
            }
        });
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) mP2PHandler.removeMessages(4627);
        // Dragging is re-enabled only in full screen when isShowFullScreen is 0.
        if (binding.getFullScreen() && binding.getIsShowFullScreen() == 0) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp response) {
        DeviceFunctionHelper.receivedSwitchEvent(this, response, mDeviceInfo);
    }
    // 返回设备设置结果，录像中则先停止录像再延迟退出
    @Override
    public void finish() {
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode", mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable", mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(RESULT_OK, intent);
        }
        // While recording, the exit is delayed by 1 s after recording stops. If mP2PHandler is
        // null, the activity stays open.
        if (binding.getRecording()) {
            initRecord(false);
            if (this.mP2PHandler != null) {
                this.mP2PHandler.postDelayed(() -> _lambda$finish$92(), 1000);
            }
        } else {
            super.finish();
        }
    }
    /**
     * Listening is stopped before recording is stopped.
     */
    public void initRecord(boolean noTips) {
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(noTips);
        }
    }
    @Override
    public boolean isCanScreenChanged() {
        // Rotation is allowed only for non-C9E devices, with live enabled and no guide showing.
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }
}
