package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskGetResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.IdlePackageBind;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.warkiz.widget.SizeUtils;
import java.lang.ref.WeakReference;
import java.util.Locale;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements CameraListener2,
        View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private static final String TAG = "CameraPlayerNewActivity";

    private ActivityCameraPlayerNewBinding binding;
    public int mScreenWidth, mScreenHeight;
    public StatusManager mStatusManager;
    public PlayLoadingView mPlayerLoadingView;
    public Handler mP2PHandler;
    public String mDevUID;
    private SettingHelp mSettingHelp;
    private boolean isOnTouchCall;
    public boolean mRecording;
    public boolean isLocalMonitor;
    public boolean sharedDeviceCanCloudControl;
    private DelayHandler mDelayHandler;
    public boolean isShowLandPtz;
    private int l2DeviceOnline;
    public boolean fourSelected;
    public WeakReferenceHandler mLocalHandler;

    /**
     * 延迟隐藏ptz
     */
    public static class DelayHandler extends Handler {
        /**
         * The weak reference keeps a pending delayed message from holding a finished activity in
         * memory.
         */
        private WeakReference<CameraPlayerNewActivity> mWeakReference = null;

        public DelayHandler(@NonNull CameraPlayerNewActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference != null && mWeakReference.get() != null && msg != null) {
                CameraPlayerNewActivity activity = mWeakReference.get();
                // A message that arrives after the activity has closed does nothing.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                if (activity.fourSelected) {
                    activity.binding.fourPictureView.hidePtzPositionView();
                } else {
                    if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                        // INVISIBLE hides the position view but keeps its layout space, so nothing
                        // around it moves.
                        activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    public boolean isOnClickShutdown;
    public boolean isLingNew;

    private void updateTimerDisplay(long millisUntilFinished, View tlp) {
        TextView tvD = tlp.findViewById(R.id.tv_time_1);
        TextView tvDType = tlp.findViewById(R.id.tv_time_2);
        TextView tvH = tlp.findViewById(R.id.tv_time_3);
        TextView tvHType = tlp.findViewById(R.id.tv_time_4);
        TextView tvM = tlp.findViewById(R.id.tv_time_5);
        TextView tvMType = tlp.findViewById(R.id.tv_time_6);
        // The remaining time splits into whole days, hours, minutes and seconds. For example,
        // 90061000 ms is 1 day, 1 hour, 1 minute and 1 second, and 3723000 ms is 0 days, 1 hour, 2
        // minutes and 3 seconds.
        int day = (int) (millisUntilFinished / 86400000L);
        int hour = (int) (millisUntilFinished % 86400000L / 3600000L);
        int min = (int) (millisUntilFinished % 3600000L / 60000L);
        int sec = (int) (millisUntilFinished % 60000L / 1000L);
        // The three value slots shift by unit. From one day upward they show day, hour and minute,
        // and the seconds are dropped. Below one day they show hour, minute and second. %02d pads
        // to two digits but does not truncate, so 120 days shows as "120".
        if (day > 0) {
            tvD.setText(String.format(Locale.getDefault(), "%02d", day));
            tvDType.setText(ResUtils.getString(R.string.day));
            tvH.setText(String.format(Locale.getDefault(), "%02d", hour));
            tvHType.setText(ResUtils.getString(R.string.hour));
            tvM.setText(String.format(Locale.getDefault(), "%02d", min));
            tvMType.setText(ResUtils.getString(R.string.minutes));
        } else {
            tvD.setText(String.format(Locale.getDefault(), "%02d", hour));
            tvDType.setText(ResUtils.getString(R.string.hour));
            tvH.setText(String.format(Locale.getDefault(), "%02d", min));
            tvHType.setText(ResUtils.getString(R.string.minutes));
            tvM.setText(String.format(Locale.getDefault(), "%02d", sec));
            tvMType.setText(ResUtils.getString(R.string.lock_second_unit));
        }
    }

    // fake ptz
    public void fakePtzUpdateSoftMonitorPortraitSize() {
        // Without device info the ratio cannot be chosen, so the layout is left as it is.
        if (mDeviceInfo == null) return;
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        binding.softMonitor.setLive(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Weight is reset to 0 so the LinearLayout uses the fixed height set below instead of
        // sharing out spare space.
        layoutParams.weight = 0F;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {//4:3
            Log.e("假云台", "4；3");
            // With a 1080 px width, the 4:3 case gives a 648 px container and an 810 px texture.
            // The 16:9 case gives a 607 px container and a 759 px texture. The texture is always
            // taller than its container, so part of the picture lies outside the visible area.
            layoutParams.height = (int) (mScreenWidth * 3.0f / 5.0f);
            binding.linLiveContent.setLayoutParams(layoutParams);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 3.0f / 4.0f));
        } else { //16:9
            LogUtils.e("假云台", "16：9");
            layoutParams.height = (int) (mScreenWidth * 9.0f / 16.0f);
            binding.linLiveContent.setLayoutParams(layoutParams);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 9.0f / 16.0f * 1.25));
        }
        SoftMonitor softMonitor = binding.softMonitor;
        if (softMonitor != null) {
            softMonitor.setFakePTZControlTop();
        }

    }

    @Override
    public void finish() {
        // The result carries the PTZ hide mode, video switch state and device id only when device
        // info exists. It must be set before super.finish() to reach the caller.
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode", mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable", mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }


    public void fourClick(View view) {
        hideMediaController();
        // mDeviceInfo must be non-null here.
        mDevUID = mDeviceInfo.getUId();
        // If the four-picture view only left full screen, that click is used up and the mode is
        // not toggled.
        if (binding.fourPictureView.cancelFullScreen())
            return;
        // Recording and audio are stopped before the layout changes mode.
        if (mRecording) {
            initRecord(false);
        }
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (!fourSelected) {
            fourSelected = true;
            binding.linVideoController.setVisibility(View.GONE);
            isShowLandPtz = false;
            binding.ivLandPtz.setSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            setFourPictureUI(true);
            stopShow();
            // Every pending P2P message is dropped so none acts on the single view after
            // four-picture mode starts.
            if (mP2PHandler != null) {
                mP2PHandler.removeCallbacksAndMessages(null);
            }
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
        } else {
            fourSelected = false;
            binding.fourPictureView.destroyFourCamera();
            setFourPictureUI(false);
            setupLoadingWidget();
            boolean showPTZ = false;
            // A shared device that is not watched locally shows PTZ only when cloud control is
            // granted. Local or own devices depend only on wheel PTZ support.
            if (!isLocalMonitor && !mDeviceInfo.selfDevice()) {
                if (sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo)) {
                    showPTZ = true;
                }
            } else {
                showPTZ = DeviceConfig.supportWheelControlPtz(mDeviceInfo);
            }
            binding.setPtzShow(showPTZ);
            binding.ivLandPtz.setSelected(binding.getPtzShow());
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            binding.tvTitle.setText(mDeviceInfo.getNickName());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            stopShow();
            // The single live view restarts 1.5 s after stopShow, not immediately. mLocalHandler
            // must already exist.
            mLocalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startShow();
                }
            }, 1500);

        }
    }

    /**
     * 专用于摇头机
     */
    public void getPtzRotationStateResponse(GetPtzStateResp event, boolean showToast) {

        // Missing responses and responses with nonzero status are ignored.
        if (event == null || event.getStatus() != 0)
            return;
        // While the position view reports isStop, responses are dropped and no view is updated.
        if (binding.ptzPositionView.isStop) {
            return;
        }
        // The picture counts as mirrored only when the device supports image flip and its flip
        // value is nonzero.
        boolean isMirror = DeviceConfig.notSupportImageFlip(mDeviceInfo) ? false : mDeviceInfo.getFlipMirror() != 0;
        //根据协议是否支持判断是否显示摇头位置
        setSupportPtzState(isSupportPtzRotation(mDeviceInfo));

        // The steering wheels get raw steps plus the mirror flag. The position view below gets
        // steps already flipped.
        binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isMirror);
        binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isMirror);
        // A positive ptzDirect means the head is moving. The position is animated with that
        // direction and a toast may show. Otherwise the marker is simply placed.
        if (ptzDirect > 0) {
            showRotationToast(event, showToast);
            if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                binding.steeringWheelView.invalidate();
            }
            if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                binding.steeringWheelViewLand.invalidate();
            }
            if (fourSelected) {
                binding.fourPictureView.updateOrSetPtzPosition(false, myDeviceInfo, event, ptzDirect);
            } else {
                if (isMirror) {
                    // Mirrored steps are counted from the far end. For example, x_max 100 and
                    // x_cur 30 are drawn at 70.
                    binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                } else {
                    binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }
            }

        } else {
            if (fourSelected) {
                binding.fourPictureView.updateOrSetPtzPosition(true, myDeviceInfo, event, ptzDirect);
            } else {
                if (isMirror) {
                    binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                } else {
                    binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                }
            }
        }
    }

    public void changeSoundVolume(boolean showToast) {
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }
    }

    public void action(MYPtzControlEnum face, MotionEvent event) {
        // Only press and release are handled. Press starts the change and release stops it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(face);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract();
        }
    }

    // 底部菜单布局完成后，按剩余高度设置方向盘控件宽度
    public void calculateStreetView() {
        Log.d("aabb", "calculateStreetView");
        // Heights are read after a 100 ms delay and one more posted frame, so the views have been
        // laid out. Reading them earlier can give 0.
        binding.linBottomMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.linBottomMenu.post(new Runnable() {
                    @Override
                    public void run() {
                        // The wheel gets the height left in the root after the banner, the cloud
                        // storage image, the bottom menu and a 10 dp margin. For example, 1600 -
                        // 200 - 100 - (400 + 30) = 870 px at 3x density.
                        int rootHeight = binding.llRadicalRoot.getHeight();
                        int bannerHeight = binding.llBanner.getHeight();
                        int ivHeight = binding.ivRadicalOpenCloudStorage.getHeight();
                        int bottomHeight = binding.linBottomMenu.getHeight() + SizeUtils.dp2px(CameraPlayerNewActivity.this, 10.0F);
                        Log.d("aabb", "calculateStreetView rootHeight:" + rootHeight + " bannerHeight:" + bannerHeight + " ivHeight:" + ivHeight + " bottomHeight:" + bottomHeight);
                        binding.steeringWheelView.setCustomWidth(rootHeight - bannerHeight - ivHeight - bottomHeight);
                    }
                });
            }
        }, 100L);
        Log.d("aabb", "calculateStreetView finish");
    }

    public void cameraSwitch(View view) {
        // Rapid repeated clicks are dropped when interruptOverClick returns false.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        // When video is switched off, the explanatory dialog (type 2) shows until the
        // "cameraTurnedOff" preference is set. After that the switch goes through directly.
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

    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp event) {
        DeviceFunctionHelper.receivedSwitchEvent(this, event, mDeviceInfo);
    }

    public void getBatteryResponse(BatteryResp event) {
        if (event != null && event.status == 0) {
            // from_id must be non-null. Events for other devices are dropped here and in the
            // handlers below.
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            LogUtils.i(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            setPowerUI(event.getChargingStatus(), event.getCapacity());
        }
    }

    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        // Status updates are handled only while this screen is on top.
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            if (event != null && event.status == 0) {
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                // Status 0 maps l2DeviceOnline to 1, status 1 maps it to 0, and any other value
                // maps it to 2.
                mDeviceStatus = event.getDevice_status();
                if (mDeviceStatus == 0) {
                    l2DeviceOnline = 1;
                } else if (mDeviceStatus == 1) {
                    l2DeviceOnline = 0;
                } else {
                    l2DeviceOnline = 2;
                }
                LogUtils.i(TAG, "订阅回调：mqtt " + mDeviceStatus + " getLivingStatus = " + mStatusManager.getLivingStatus());
                if (mDeviceStatus == 1) {
                    // Playback restarts only if nothing is live, loading or waking, so repeated
                    // online events do not start it twice.
                    if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE && binding.wakeProgressBar.getVisibility() != View.VISIBLE) {
                        LogUtils.d(TAG,"isSleep():"+binding.getIsSleep());
                        livePlayClick(!binding.getIsSleep());
                    }
                } else if (mDeviceStatus == 0) {
                    // For isLingNew devices, status 0 means sleep only when getDeviceStatus() also
                    // reports 0. Otherwise it is shown as a connection failure.
                    if (mDeviceInfo != null && isLingNew) {
                        if (getDeviceStatus() == 0) {
                            setSleep();
                        } else {
                            setConnectFail();
                        }
                    } else {
                        setSleep();
                    }
                } else {
                    setConnectFail();
                    setOfflineUI();
                }
            }
        }
    }

    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            LogUtils.i(TAG, "获取摄像头开关计划回调");
            if (event.status == 0) {
                // The new switch value is stored before the camera switch and intercom UI are
                // redrawn from it.
                mDeviceInfo.setVideoOnOffEnable(event.getVideo_on_off_enable());
                upCameraSwitch(true);
                initIntercomUI();
            }
        }
    }

    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo mResponse) {
        if (mResponse != null) {
            // A dialog is offered only when a subscribe id exists, because binding needs it.
            if (mResponse.getData() != null && !TextUtils.isEmpty(mResponse.getData().getSubscribeId())) {
                String month = mResponse.getData().getVasPkgName();
                String day = mResponse.getData().getDuration();
                String timeUnit = mResponse.getData().getDurationUnit();
                // Here month holds the package name and day holds the duration. The text is the
                // remaining-days label followed by the duration and its unit.
                String content = getResources().getString(R.string.remaining_days) + day + getTimeUnit(timeUnit);
                IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(this);
                idlePackBindDialog.showDialog("3", month, content, day);
                TweCallIdlePkgInfo finalMResponse = mResponse;
                idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        // The loading view is shown before the asynchronous bind starts.
                        showLoading(getString(R.string.dialog_loading_binding));
                        boolean isAli = mDeviceInfo.isPlatformAli();
                        // The presenter is created once and reused. Activity and context are
                        // reassigned before every bind call.
                        if (getIdlePackageBind().getOneUnusedPkgPresenter == null) {
                            getIdlePackageBind().getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
                        }
                        getIdlePackageBind().mActivity = CameraPlayerNewActivity.this;
                        getIdlePackageBind().mContext = CameraPlayerNewActivity.this;
                        getIdlePackageBind().getOneUnusedPkgPresenter.vasOpenV2(mDeviceInfo.getUId(), finalMResponse.getData().getSubscribeId(), isAli, getIdlePackageBind().callback);
                    }
                });
            }
        }

    }

    public void getMqttPower() {
        LogUtils.i(TAG, "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    public void getPrivacyMaskStatusResponse(PrivacyMaskGetResp event) {
        if (!isFinishing() && event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            int value = event.getValue();
            mDeviceInfo.setPtzCovreStatus(value);
            privacyHide(value);
        }
    }

    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        // getCall_status() must be non-null. Speaking stops only for status "2" and only while
        // touch-to-talk is active.
        if (event != null && event.getCall_status().equals("2") && isOnTouchCall) {
            stopSpeaking();
        }
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) {
            // 媒体控制栏自动隐藏消息
            mP2PHandler.removeMessages(4627);
        }
    }

    public void handleConnected() {
        LogUtils.d(TAG, "handleConnected");
        // With HD as the default, quality 2 is set without asking the device. Otherwise the
        // current definition is queried through the P2P handler.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        } else {
            mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }

    public void initHandler() {
        // Both handlers are created together. Callers of fourClick and hideMediaController still
        // null-check mP2PHandler before use.
        mP2PHandler = new P2PHandler(this);
        mDelayHandler = new DelayHandler(this);
    }

}
