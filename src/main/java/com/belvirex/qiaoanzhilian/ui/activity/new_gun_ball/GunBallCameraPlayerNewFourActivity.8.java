package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.IGuide;

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener,QueryFlowPkgView, QueryAliCardInfoView {

    /**
     * 播放器高度
     */
    private int playerHeight;

    private ActivityGunBallCameraPlayerNewFourBinding binding;

    /**
     * 是否是来自 一键呼叫的
     */
    private boolean isOnTouchCall;

    private boolean isLocalMonitor;

    /**
     * 多头 type
     */
    public int multipleMotorsType;

    /**
     * 多头 2路type
     */
    public int multipleMotorsDoubleType;

    private OutOfTrafficView outOfTrafficView;

    private final CameraConnectLogHelper mCameraConnectLogHelper;

    private StatusManager mStatusManager;
    /**
     * 设备的 id
     */
    private String mDevUID;
    public PresetFunction mPresetFunction;
    private IGuide shareGuide;
    private IGuide settingGuide;
    private boolean isChangeWindow;

    private boolean isShowGuide;
    private PopWinQueue queue;
    private boolean lowerPowerDialog;
    private PlayLoadingView mPlayerLoadingView;// 加载等待布局
    private SettingHelp mSettingHelp;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public boolean isSpeakC9E;
    public int times;
    public Runnable queryFlowPkgRunnable;
    private Handler mP2PHandler;
    private int aiVolume;
    private int aoVolume;
    private TextView tvQuality2;//清晰度

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            // This reads the same intent again. It only runs inside the null check, so it is never
            // called on a null intent.
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            // The first live view after binding follows the bind flag from the intent.
            firstLiveAfterBind = isBindDevice;
        }

        LogUtils.d("GunBallNewFourActivity", "是否一键呼叫：" + isOnTouchCall);

        // When no intent or DEVICE_ID is present, mDevUID stays null. These lookups then run with
        // a null id.
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void popFrame() {
        isShowGuide();
        // The callback is intentionally empty; only the popup itself is wanted here.
        new PlayDialogHelper_2025(this, mDeviceInfo, queue, (csPromptMessageInfo, chain) -> {
        }).popupFrame();
    }

    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId())) return;
            if (TextUtils.isEmpty(mDeviceInfo.getICCID())) return;
            // The counter only advances on the CU path, and the query receives it after the
            // increment, so the first query sends 1.
            times ++;
            // CU
            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);

            // 10 分钟进入循环
            if (mP2PHandler != null){
                // 1000*60*10 = 600000 ms, ten minutes. Nothing repeats if mP2PHandler is null. The
                // delay is only posted after both the UID and the ICCID checks pass.
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);
            }
        }else {
            // The CT path is only tried when the CU check fails. It still requires a non-empty
            // ICCID even though only the UID is sent.
            if ("CT".equals(mDeviceInfo.getNetworkCarrier())){
                // CT
                if (TextUtils.isEmpty(mDeviceInfo.getUId())) return;
                if (TextUtils.isEmpty(mDeviceInfo.getICCID())) return;
                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());

                // 10 分钟进入循环
                if (mP2PHandler != null){
                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);
                }
            }
        }
    }

    private void resumeFullscreenUI() {
        if (binding.getFullScreen()) {
            // Resetting the mapping first keeps the three name labels aligned with channels 0, 1
            // and 2.
            windowChannel = new int[]{0, 1, 2};
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));
            binding.ballNameTv.setVisibility(View.VISIBLE);
            binding.setBallFullScreen(true);
        }
    }

    private void selectQuality() {
        NewDeviceInfo currentDevice = mDeviceInfo;

        // With a picture selected in four-picture mode, clarity applies to that device. It falls
        // back to mDeviceInfo when nothing is selected.
        if (binding.getFourSelected()) {
            NewDeviceInfo seletedDevice = binding.fourPictureView.getSeletedDevice();
            if (seletedDevice != null) {
                currentDevice = seletedDevice;
            }
        }

        mClarityHelper.selectQuality(binding.getFullScreen(), currentDevice, GunBallCameraPlayerNewFourActivity.this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int clarity) {
                if(tvQuality2!=null) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }

                GunBallCameraPlayerNewFourActivity.this.setPreviewDefinition(clarity);
            }
        });
    }

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }
    private void setConnectFail() {
        // Status 0 means sleep. It takes the sleep UI and returns before any of the teardown below
        // runs.
        if (mDeviceStatus == 0) {// 睡眠
            setSleep();
            return;
        }
        // Teardown order: hide controls, cancel the countdown, stop events and playback, then
        // switch to the idle UI. The preset function is destroyed last, only if it exists.
        binding.setShowMediaController(false);
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        setupIdleUI(true);
        hideSleepStateUI();
        if(mPresetFunction!=null){
            mPresetFunction.onDestroy();
        }
    }

    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");

        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    private void setElectronicZoom() {
        // Resets all three monitors to zoom 1.0 so a layout change does not keep a previous zoom.
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
    }

    private void setFullScreen(int deviceOrientation) {
        LogUtils.i("GunBallNewFourActivity", "设置全屏");
        // While isSpeakC9E is set, fullscreen is refused before any state changes.
        if (isSpeakC9E) return;
        mPresetFunction.dismissPreset();
        closeTitlePopWindow();
        binding.setFullScreen(true);
        // Only sensor angles 90 and 270 force a landscape direction; any other value leaves the
        // requested orientation as it is.
        if (deviceOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (deviceOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if(shareGuide!=null){
            shareGuide.dismissGuide();
        }

        if(settingGuide!=null){
            settingGuide.dismissGuide();
        }

        setElectronicZoom();
        isChangeWindow = false;
        // This calls the base overload taking the activity, not this method, so it does not
        // recurse.
        setFullScreen(this);
        initRateUI();
        binding.setClickPreset(false);
        if (binding.getSupportZoom()) {
            // 使能 设置方框大小
            binding.setZoomResponse(true);
        }
        // Fullscreen always resets the window-to-channel mapping to 0, 1, 2, discarding any
        // swapped order.
        int[] window = {0, 1, 2};
        windowChannel = window;
    }

    private void setLandGun() {
        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.removeRule(RelativeLayout.BELOW);
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = ComponentManager.mWidth;
        // In landscape the draggable container's height is mWidth, and it no longer sits below the
        // ball view.
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        // Integer math runs left to right, so the /3 truncates before scaling. With mWidth 1080:
        // 1080/3=360, 360*16*2/9=1280, so the strip holds two 16:9 tiles of 640x360 side by side.
        linLiveContent2Arguments.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        linLiveContent2Arguments.height = ComponentManager.mWidth / 3;
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Left margin puts the strip's right edge 100px short of mHeight. With mHeight 2340 and
        // width 1280 it is 2340-1280-100=960. It goes negative if width+100 exceeds mHeight.
        linLiveContent2Arguments.setMargins(ComponentManager.mHeight - linLiveContent2Arguments.width - 100, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        // Each gun tile takes half the strip width at the strip height. With a 1280 strip that is
        // 640x360.
        linLiveContent2Gun1Arguments.width = linLiveContent2Arguments.width / 2;
        linLiveContent2Gun1Arguments.height = linLiveContent2Arguments.height;
        linLiveContent2Gun1Arguments.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = linLiveContent2Arguments.width / 2;
        linLiveContent2Gun2Arguments.height = linLiveContent2Arguments.height;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.BELOW);
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
        // The 2px padding leaves the white line background visible as a frame around each tile.
        binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);
        // Dragging is only enabled in this landscape layout.
        binding.linLiveContent2Configurable.setEnableDrag(true);
    }


    private void setListModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);

        // List mode stacks the ball view and two gun views vertically, each playerHeight tall, so
        // every overlay layer is sized to three times that.
        int totalLayoutHeight = playerHeight * 3;
        ViewGroup.LayoutParams totalLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
        totalLayoutLayoutParams.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams1 = binding.linLiveContent.getLayoutParams();
        layoutParams1.height = playerHeight;
        ViewGroup.LayoutParams layoutParams2 = binding.playBtnLayout.getLayoutParams();
        layoutParams2.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams3 = mPlayerLoadingView.getLayoutParams();
        layoutParams3.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams4 = binding.sleepLayout.getLayoutParams();
        layoutParams4.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams5 = binding.llLivePause.getLayoutParams();
        layoutParams5.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams6 = binding.linOffLine.getLayoutParams();
        layoutParams6.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams7 = outOfTrafficView.getLayoutParams();
        layoutParams7.height = totalLayoutHeight;


        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = playerHeight * 2;
        // In portrait the gun container sits below the ball view. setLandGun removes this rule so
        // it can float over the fullscreen view.
        linLiveContent2ArgumentsConfigurable.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        linLiveContent2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Arguments.height = playerHeight * 2;
        linLiveContent2Arguments.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        linLiveContent2Gun1Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Gun1Arguments.height = playerHeight;
        linLiveContent2Gun1Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Gun2Arguments.height = playerHeight;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Gun 2 moves under gun 1 instead of beside it. ALIGN_PARENT_RIGHT is removed first, as
        // the one-and-two mode sets it.
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        RelativeLayout.LayoutParams linVolumeParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        // List mode pulls the volume panel up 150dp. One-and-two mode uses a 70dp top margin
        // instead.
        linVolumeParams.setMargins(0, QMUIDisplayHelper.dp2px(this, -150), 0, 0);

        binding.linkageView.updateBgHeight(playerHeight * 2);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,12));

        if(mP2PHandler!=null){
            mP2PHandler.removeMessages(4627);
        }
    }

    /**
     * 设置直播状态
     *
     * @param enable
     */
    private void setLiveStatus(boolean enable) {
        // Keeps the status manager and the binding's live flag in step. Change both together.
        mStatusManager.setupLivingStatus(enable);
        binding.setLiveEnable(enable);
    }
    private void setMultipleMotorsDoubleType(int type) {
        // The field and the binding must hold the same type.
        multipleMotorsDoubleType = type;
        binding.setMultipleMotorsDoubleType(type);
    }
    private void setOffline() {
        // Logs the disconnect before the shared failure teardown runs.
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
        setConnectFail();
    }

    private void setOfflineTime() {
        // An offline time of 0 shows the plain disconnected text. A formatting exception is
        // swallowed, leaving the label's previous text in place.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String timeString = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                String offlineTime = getString(R.string.offline_time) +": " + timeString;
                binding.offlineTimeTv.setText(offlineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString((R.string.connstus_disconnect)));
        }
    }

    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        outOfTrafficView.setVisibility(View.GONE);
        binding.setShowLinOffLine(true);
        setOfflineTime();
        hideMediaController();
    }

    private void setOneAndTwoModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);

        // One-and-two mode: the ball view takes a full playerHeight and the two gun views share a
        // half-height row below it. With playerHeight 608 the total is 608+304=912.
        int totalLayoutHeight = playerHeight + playerHeight / 2;
        ViewGroup.LayoutParams totalLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
        totalLayoutLayoutParams.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams1 = binding.linLiveContent.getLayoutParams();
        layoutParams1.height = playerHeight;
        ViewGroup.LayoutParams layoutParams2 = binding.playBtnLayout.getLayoutParams();
        layoutParams2.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams3 = mPlayerLoadingView.getLayoutParams();
        layoutParams3.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams4 = binding.sleepLayout.getLayoutParams();
        layoutParams4.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams5 = binding.llLivePause.getLayoutParams();
        layoutParams5.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams6 = binding.linOffLine.getLayoutParams();
        layoutParams6.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams7 = outOfTrafficView.getLayoutParams();
        layoutParams7.height = totalLayoutHeight;

        int linLiveContent2Height = playerHeight / 2;
        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = linLiveContent2Height;
        linLiveContent2ArgumentsConfigurable.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        linLiveContent2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Arguments.height = linLiveContent2Height;
        linLiveContent2Arguments.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        linLiveContent2Gun1Arguments.width = ComponentManager.mWidth / 2;
        linLiveContent2Gun1Arguments.height = linLiveContent2Height;
        linLiveContent2Gun1Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = ComponentManager.mWidth / 2;
        linLiveContent2Gun2Arguments.height = linLiveContent2Height;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.BELOW);
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        RelativeLayout.LayoutParams linVolumeParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        linVolumeParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 70), 0, 0);

        binding.linkageView.updateBgHeight(linLiveContent2Height);
        binding.cameraTotalLayout.getLayoutParams().height =totalLayoutHeight;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,12));

        // Removing message 4627 before re-posting it leaves at most one pending. It fires 5000 ms
        // after the layout switch. List mode only removes it, so leaving this mode cancels it.
        if(mP2PHandler!=null){
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627,5000);
        }
        setElectronicZoom();
        initRateUI();
    }
    private void setPlayMenuUI() {
        // Posting to the title view defers hiding the landscape icons until that view's queued
        // work has run.
        binding.titleInclude.post(() -> {
            binding.ivSettingLand.setVisibility(View.GONE);
            binding.ivShareLand.setVisibility(View.GONE);
            LogUtils.i("GunBallNewFourActivity", "刷新UI");
        });
    }
    private void setPlayerLoadingShow(boolean show) {
        if (show) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    private void setPowerUI(double charging, int percentage) {
        int powerTopIconRes = MainPageHelper.getPowerTopIcon(percentage);
        binding.ivCapacity.setBackgroundResource(powerTopIconRes);
        binding.ivCapacityLand.setBackgroundResource(powerTopIconRes);

        // A battery from 3 to 14 percent shows the low-battery dialog unless charging is exactly
        // 1.0. lowerPowerDialog keeps it to one dialog for this activity, shared with the depleted
        // dialog below.
        if (percentage >= 3 && percentage < 15){
            if (!lowerPowerDialog && charging != 1.0) {
                DialogHelper.showLowerPowerDialog(this,getResources().getString(R.string.low_battery_level));
                lowerPowerDialog = true;
            }
        }

        if (mCamera != null) {
            boolean connStatus = mCamera.TK_isSessionConnected();
            // Below 3 percent the depleted dialog needs the P2P session to be disconnected. When
            // mCamera is null this check is skipped entirely.
            if (percentage < 3 && !lowerPowerDialog && charging != 1.0 && !connStatus) {
                DialogHelper.showLowerPowerDialog(this,getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }

        // charging is compared to exactly 1.0. Any other value, including 0.99, shows the
        // percentage icon.
        if (charging == 1.0) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerTopIconRes);
            binding.ivCapacityLand.setImageResource(powerTopIconRes);
        }

        binding.tvCapacity.setText(percentage+"%");
        binding.tvCapacityLand.setText(percentage+"%");


    }

}
