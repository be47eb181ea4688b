package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    private int playerHeight = 0;
    /**
     * These three flags apply only to shared devices; setShareAccountUI ignores them for own and
     * locally monitored devices.
     */
    public boolean sharedDeviceCanVoiceIntercom = false;//共享设备是否有语音对讲权限
    public boolean sharedDeviceCanCloudControl = false;//共享设备是否有云台控制权限
    public boolean sharedDeviceCanPlaybackVideo = false;//能否回放视频
    private boolean isDestroyed = false;
    private boolean lowerPowerDialog = false;
    private boolean isLocalMonitor;

    private PlayLoadingView mPlayerLoadingView;
    private OutOfTrafficView outOfTrafficView;
    public PresetFunction mPresetFunction;
    private Timer timer;
    private View.OnTouchListener voiceIntercomTouchListener;

    //获取状态布局
    private StatusManager mStatusManager;
    private Handler mP2PHandler;
    private long mGun2time;
    private String mTimeString;

    //每秒刷新第二把枪的位置和时间
    private void setGun2Time() {
        timer = new Timer();
        // The first run comes after 1s, then it repeats every 1s until the timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This is Activity.isDestroyed(), not the isDestroyed field. TimerTask runs on the
                // Timer's own thread, so the binding is touched only inside runOnUiThread.
                if (isDestroyed()) return;
                runOnUiThread(() -> {
                    // Times are written only while mGun2time is positive and the stream is living;
                    // in every other case -1 goes to setGun2Pos on the binding.
                    if (mGun2time > 0 && mStatusManager.getLivingStatus()) {
                        setGun2Pos();
                        binding.tvGun1Time.setText(mTimeString);
                        binding.tvGun2Time.setText(mTimeString);
                        binding.tvBallTime.setText(mTimeString);
                    } else {
                        binding.setGun2Pos(-1);
                    }
                });
            }
        }, 1000, 1000);
    }

    private void setHardSoftMonitorFlip(boolean isFlip) {
        binding.softMonitor.setFlip(isFlip);
    }

    //设置枪机横屏画面
    private void setLandGun() {
        LogUtils.i("GunBallNewThreeActivity", "\u8bbe\u7f6e\u67aa\u673a\u6a2a\u5c4f\u753b\u9762");
        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        // Without removing BELOW, the box would stay anchored under lin_live_content as set by the
        // portrait layouts.
        configurableParams.removeRule(RelativeLayout.BELOW);
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = ComponentManager.mWidth;
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        // Integer maths, truncating at each step. With mWidth 1080: 1080/3 = 360, then 360*16*2/9
        // = 1280. That gives a 1280x360 box holding two 16:9 tiles of 640x360 side by side.
        lin2Params.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        lin2Params.height = ComponentManager.mWidth / 3;
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The left margin is the only thing placing the box once the parent-align rules are
        // removed above. With mHeight 2340 and width 1280 it is 2340 - 1280 - 100 = 960, which
        // leaves 100px after the box within an mHeight span.
        lin2Params.setMargins(ComponentManager.mHeight - lin2Params.width - 100, 0, 0, 0);

        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = lin2Params.width / 2;
        gun1Params.height = lin2Params.height;
        gun1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = lin2Params.width / 2;
        gun2Params.height = lin2Params.height;
        gun2Params.removeRule(RelativeLayout.BELOW);
        gun2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
        // The 2px padding lets the bg_line_ffffff background show as a border around each gun
        // view.
        binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Configurable.setEnableDrag(true);
    }

    //列表模式下的界面布局
    private void setListModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);//单画面隐藏第二把枪

        // List mode stacks three rows of playerHeight: one for linLiveContent and two stacked gun
        // rows below it, hence the factor 3.
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = playerHeight * 2;
        configurableParams.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        //选中的线
        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        lin2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lin2Params.height = playerHeight * 2;
        lin2Params.setMargins(0, 0, 0, 0);
        //枪机选中
        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gun1Params.height = playerHeight;
        gun1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        //第二个枪机选中
        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gun2Params.height = playerHeight;
        gun2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The second gun sits under the first in list mode. setLandGun and setOneAndTwoModeUI drop
        // BELOW and align it right instead.
        gun2Params.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        // The negative top margin pulls the volume control up by 150dp in list mode. The
        // two/three-window layout uses +72dp instead.
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, -150), 0, 0);

        binding.linkageView.updateBgHeight(playerHeight * 2);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
        binding.cameraTotalLayout.getLayoutParams().height = playerHeight * 3;

        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }

        initRateUI();
        initScrollView();
    }

    //修改在线状态
    private void setLiveStatus(boolean liveStatus) {
        mStatusManager.setupLivingStatus(liveStatus);
        binding.setLiveEnable(liveStatus);
    }

    //设置设备离线的显示时间
    private void setOfflineTime() {
        // An offline time of 0 means none is known, so the generic disconnect text is shown. If
        // formatting throws, the text is left unchanged.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    //设备离线，相关UI处理
    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        outOfTrafficView.setVisibility(View.GONE);
        binding.setShowLinOffLine(true);
        setOfflineTime();
        hideMediaController();
    }

    //枪机和球机模式下的界面布局
    private void setOneAndTwoModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);//单画面隐藏第二把枪

        // The main row plus a strip 0.83 of its height. With playerHeight 600 the strip is
        // (int)(600*0.83) = 498, so the total is 1098. Every overlay below takes this total so it
        // covers the whole player.
        int height = playerHeight + (int) (playerHeight * 0.83);
        binding.cameraLayout.getLayoutParams().height = height;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.playBtnLayout.getLayoutParams().height = height;
        mPlayerLoadingView.getLayoutParams().height = height;
        binding.sleepLayout.getLayoutParams().height = height;
        binding.llLivePause.getLayoutParams().height = height;
        binding.linOffLine.getLayoutParams().height = height;
        outOfTrafficView.getLayoutParams().height = height;
        binding.zoomGuideLayout.getLayoutParams().height = height;
        binding.framePowerOnPrompt.getLayoutParams().height = height;

        // This must equal the strip part of height above, or the three windows and the overlays
        // would disagree by the rounding.
        int playerHeights = (int) (playerHeight * 0.83);
        //三个窗口
        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = playerHeights;
        configurableParams.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        //选中的线
        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        lin2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lin2Params.height = playerHeights;
        lin2Params.setMargins(0, 0, 0, 0);
        //枪机选中
        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = ComponentManager.mWidth / 2;
        gun1Params.height = playerHeights;
        gun1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        //第二个枪机选中
        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = ComponentManager.mWidth / 2;
        gun2Params.height = playerHeights;
        gun2Params.removeRule(RelativeLayout.BELOW);
        gun2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 72), 0, 0);

        binding.linkageView.updateBgHeight(playerHeights);

        binding.cameraTotalLayout.getLayoutParams().height = height;
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));

        if (mP2PHandler != null) {
            // Removing before sending keeps at most one 4627 message queued when this layout is
            // applied repeatedly. List mode only removes it and posts nothing.
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 5 * 1000);
        }
        // Zoom on all three monitors is reset to 1 whenever this layout is applied.
        binding.softMonitor.setElectronicZoom(1);
        binding.softMonitor2.setElectronicZoom(1);
        binding.softMonitor3.setElectronicZoom(1);
        //修改比例尺
        initRateUI();
    }

    //设置菜单的显示
    private void setPlayMenuUI() {
        // Posting defers layoutPlayMenu until titleInclude has been laid out and has its measured
        // size.
        binding.titleInclude.post(() -> layoutPlayMenu());
    }

    //设置加载框的显示
    private void setPlayerLoadingShow(boolean isShow) {
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    //设置电池状态显示
    private void setPowerUI(double status, int powerGridNum) {
        int img = MainPageHelper.getPowerTopIcon(powerGridNum);
        binding.ivCapacity.setBackgroundResource(img);
        binding.ivCapacityLand.setBackgroundResource(img);
        // Levels 3..14 count as low. The dialog is shown at most once per activity, because
        // lowerPowerDialog is never reset here, and never while status is 1, which is drawn as
        // charging below.
        if (powerGridNum >= 3 && powerGridNum < 15) {
            if (!lowerPowerDialog && status != 1d) {
                String message = getResources().getString(R.string.low_battery_level);
                DialogHelper.showLowerPowerDialog(this, message);
                lowerPowerDialog = true;
            }
        }
        if (mCamera != null) {
            boolean connected = mCamera.TK_isSessionConnected();
            // Below 3 the depleted message is shown only when mCamera exists and its session is
            // not connected, under the same once-only flag.
            if (powerGridNum < 3 && !lowerPowerDialog && status != 1d && !connected) {
                String message = getResources().getString(R.string.depleted_battery);
                DialogHelper.showLowerPowerDialog(this, message);
                lowerPowerDialog = true;
            }
        }
        if (status == 1d) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(img);
            binding.ivCapacityLand.setImageResource(img);
        }

        // powerGridNum is printed directly as the percentage.
        binding.tvCapacity.setText(powerGridNum + "%");
        binding.tvCapacityLand.setText(powerGridNum + "%");
    }

    //设置账号共享后的UI变化
    private void setShareAccountUI() {
        // Own devices and local monitoring take the buttons from device capabilities alone. Shared
        // devices also need the matching granted permission, and they never get preset or cruise.
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));//是否显示语音对讲按钮
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));//是否显示云台控制（转轮,方向盘，九宫格）
            binding.setSupportPreset(DeviceConfig.supportPresetPosition(mDeviceInfo));//是否显示预置位按钮
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportCloudBack(!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));//是否显示云回放按钮
            binding.setSupportMessage(true);
            binding.setSupportCardBack(true);
            // Local monitoring turns off message and cloud playback after they were set above, and
            // it drops the title arrow, matching setTitleDrawable returning early.
            if (isLocalMonitor) {
                binding.setSupportMessage(false);
                binding.setSupportCloudBack(false);
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);

            }
        } else {
            boolean hasCloudStoragePermission = mDeviceInfo.hasCloudStoragePermission();

            binding.setIsShareHasVoicePermissions(sharedDeviceCanVoiceIntercom && !DeviceConfig.notSupportTalk(mDeviceInfo));//是否显示语音对讲按钮
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));//是否显示云台控制（转轮,方向盘，九宫格）
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
            binding.setSupportCloudBack(hasCloudStoragePermission && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));//是否显示云回放按钮
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            binding.setSupportCardBack(sharedDeviceCanPlaybackVideo);
        }

        // This must run after both branches so that the global setting overrides any
        // cloud-playback permission.
        if (ControlFunctionsHelp.hideCloudFunction()) {
            binding.setSupportCloudBack(false);
        }
        // This reads the flags after every override above, so it has to stay last.
        if (binding.getSupportMessage() || binding.getSupportCloudBack() || binding.getSupportCardBack() || binding.getSupportPreset() || !binding.getSupportCruiseSet()) {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        }
    }

    //设置休眠UI
    private void setSleep() {
        // Playback is stopped and the loading, play and offline layers are hidden before the sleep
        // view is shown, so only the wake controls remain visible.
        mPlayHelp.stopPlay();
        setPlayerLoadingShow(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        String sleepMsg = this.getResources().getString(R.string.device_sleep_status);
        binding.wakeDeviceTv.setText(sleepMsg);
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
        // mPresetFunction can be null here, for example before presets were set up.
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
    }

    //设置是否支持云台的开关
    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelView2.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    //标题显示
    private void setTitleDrawable(boolean isShow, boolean isPop) {
        // No arrow is shown in local monitoring.
        if (isLocalMonitor) {
            return;
        }
        Drawable drawable;
        if (isShow) {
            // isPop picks between the two arrow variants for each direction.
            drawable = this.getResources().getDrawable(isPop ?
                    R.drawable.camera_up : R.drawable.camera_up_write);
        } else {
            drawable = this.getResources().getDrawable(isPop ?
                    R.drawable.camera_down : R.drawable.camera_down_write);
        }

        // setCompoundDrawables draws using the drawable's current bounds, so they must be set
        // first or nothing appears.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    //设置语音对讲的点击
    private void setVoiceIntercom() {
        // Each of the three intercom views gets both the shared touch listener and its own click
        // handler.
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);

        binding.linVoiceIntercom.setOnClickListener(v -> onVoiceIntercomClick(v));
        binding.ivVoiceIntercom1.setOnClickListener(v -> onVoiceIntercom1Click(v));
        binding.linVoiceIntercom2.setOnClickListener(v -> onVoiceIntercom2Click(v));
    }

    //设置空闲状态UI
    private void setupIdleUI(boolean showTxt) {
        // This may be called from any thread; showIdleUI always runs on the UI thread.
        runOnUiThread(() -> showIdleUI(showTxt));
    }

}
