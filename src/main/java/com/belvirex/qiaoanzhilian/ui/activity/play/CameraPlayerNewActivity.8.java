package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    public NewConfirmOrCancelDialog increaseDialog;
    public PlayLoadingView mPlayerLoadingView;
    public String mDevUID;
    public PresetFunction mPresetFunction;
    public Handler mP2PHandler;
    public StatusManager mStatusManager;
    public String mCloudUrl;
    public int mSelectedChannel;
    public boolean isLocalMonitor;

    private boolean isOnTouchCall;
    private int aiVolume, aoVolume;
    private Boolean isTalkSimplex;
    private SettingHelp mSettingHelp;
    private ActivityCameraPlayerNewBinding binding;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private int l2DeviceOnline;
    public boolean isLingNew;
    private boolean isTimeoutRunnable;
    private PopWinQueue queue;
    public boolean firstLiveAfterBind;
    private boolean lowerPowerDialog;
    private void measureClBottom() {
        final View view = binding.lin2;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Remove the listener on its first call so the measurement runs once; otherwise
                // every later layout pass would toggle the small PTZ layout again.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = view.getMeasuredWidth();
                // The space left for the PTZ panel is the view height minus 280dp. A 600dp view
                // leaves 320dp, enough for the 150dp panel; a 400dp view leaves 120dp, so the
                // small layout is used.
                int availableHeight = view.getMeasuredHeight() - QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 280);
                int ptzHeight = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 150);
                if (!binding.getFullScreen()) {
                    int leftMargin = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 30);
                    int topMargin = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 20);
                    // Use the small PTZ layout when the remaining area is lower than the PTZ panel
                    if (ptzHeight > availableHeight) {
                        binding.setSmallPtzShow(true);
                        int halfHeight = (availableHeight - QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 70)) / 2;
                        int halfWidth = width / 2;
                    } else {
                        binding.setSmallPtzShow(false);
                    }
                } else {
                    binding.setSmallPtzShow(false);
                }
            }
        });
        // This runs right away, before onGlobalLayout fires on the next layout pass, so the
        // four-picture view is set up before the PTZ size is chosen.
        initFourPicture();
    }

    private void needUserAgree() {
        // Return while a dialog is already showing, so repeated triggers never stack several
        // quality dialogs.
        if (increaseDialog != null && increaseDialog.isShowing()) {
            return;
        }
        increaseDialog = new NewConfirmOrCancelDialog(this,
                getString(R.string.tips),
                getString(R.string.current_switch_quality),
                getString(R.string.cancel),
                getString(R.string.ipc_confirm));
        increaseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                increaseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // The helper's quality is updated before the preview definition is sent, so both
                // hold the same value.
                mClarityHelper.setCurQuality(1);
                setPreviewDefinition(1);
                increaseDialog.dismiss();
            }

            @Override
            public void onKeyBack() {
                // Back on the dialog leaves the player: right after binding through
                // onBackPressedSupport, otherwise by plain finish.
                if (firstLiveAfterBind) {
                    onBackPressedSupport();
                } else {
                    finish();
                }
            }
        });
        increaseDialog.show();
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo mDeviceInfo, String path) {
        if (mDeviceInfo == null) {
            return;
        }
        this.mDeviceInfo = mDeviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(this.mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

        // Keeps the device switch list in step with the new nickname; stops at the first matching
        // id.
        for (SearchDeviceResponse.DataBean.RowsBean rowsBean : switchNewDeviceInfo) {
            if (rowsBean.getDeviceId().equals(this.mDeviceInfo.getUId())) {
                rowsBean.setDeviceName(this.mDeviceInfo.getNickName());
                break;
            }
        }
        setShareAccountUI();
        initIntercomUI();
        upCameraSwitch(true);
        // The camera is fetched again only when a uid is known, and the channel goes back to 0.
        if (!TextUtils.isEmpty(mDevUID)) {
            mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
            mSelectedChannel = 0;
        }

        setPrivacyMaskStatusUI();
        mPresetFunction.setDeviceInfo(mDeviceInfo);
    }

    //开启关闭平台控制
    private void openPlatformControl(boolean is) {
        if (binding.softMonitor != null) {
            binding.softMonitor.setShareType(is);
        }
    }

    // 获取传过来的值
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            mCloudUrl = intent.getStringExtra("url");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            // firstLiveAfterBind starts as isBindDevice and decides how the quality dialog's back
            // key leaves the screen.
            firstLiveAfterBind = isBindDevice;
        }
        // The lookup runs even with no intent, when mDevUID is null. If no device is found, the
        // activity finishes before mCamera, myDeviceInfo and mSettingHelp are set, so nothing
        // after this may rely on them.
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void popFrame() {
        PlayDialogHelper_2025 dialogHelper_2025 = new PlayDialogHelper_2025(this, this.mDeviceInfo, queue,
                (csPromptMessageInfo, chain) -> onPopFrameMessage(csPromptMessageInfo, chain));
        dialogHelper_2025.popupFrame();
    }

    private void privacyHide(int privacyHide) {
        LogUtils.e("CameraPlayerNewActivity", "privacyHide:" + privacyHide);
        // Only 1 hides the video; any other value shows it.
        if (privacyHide == 1) {//关闭视频
            binding.setIsPrivacyHide(true);
            showPrivacyHidUI();
            setLiveStatus(false);
            removeLivingCountDown();
            binding.setVolumeSelected(false);
            binding.ivPreset.setImageDrawable(getDrawable(R.mipmap.ic_new_preset_false));
            binding.tvPreset.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            binding.ivCruise.setImageDrawable(getDrawable(R.mipmap.ic_cruise_set_false));
            binding.tvCruise.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        } else {//开启视频
            binding.setIsPrivacyHide(false);
            hidePrivacyHidUI();

            binding.ivPreset.setImageDrawable(getDrawable(R.mipmap.ic_new_preset));
            binding.tvPreset.setTextColor(getResources().getColor(R.color.color_7A7A7A));
            binding.ivCruise.setImageDrawable(getDrawable(R.mipmap.ic_cruise_set));
            binding.tvCruise.setTextColor(getResources().getColor(R.color.color_7A7A7A));
        }
        // The privacy control is enabled here only for online devices and is never disabled in
        // this method.
        if (mDeviceInfo.isDeviceOnline()) {
            binding.setIsPrivacyEnable(true);
        }
    }

    public int times;

    private void queryFlowPkg() {
        if (mDeviceInfo != null) {
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    // times counts only the CU queries and goes to the presenter with each one;
                    // the CT branch leaves it unchanged.
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    if (mP2PHandler != null) {
                        // Queues queryFlowPkgRunnable again after 10 * 60 * 1000 = 600000 ms (10
                        // minutes). With no handler, the query runs only once.
                        mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
                    }
                }
            } else {
                // Devices not on the CU flow query use the card-info query, and only when the
                // carrier is "CT". Other carriers query nothing and schedule nothing.
                if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        if (mP2PHandler != null) {
                            mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
                        }
                    }
                }
            }
        }
    }

    public Runnable queryFlowPkgRunnable;

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }

    private void selectQuality() {
        selectQuality(mDeviceInfo);
    }

    private void setCameraSwitch() {
        // Without a network the toggle request is never sent; only a toast is shown.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        // The value sent comes from the current video switch state, through DeviceListUtil.
        int switchValues = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(
                switchValues, CameraPlayerNewActivity.this::setCameraSwitchResponse);
    }

    private void setConnectFail() {

        // Stop if the activity is closing, so no views or playback are touched after teardown.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        // Status 0 shows the sleep UI instead of the connection-failure UI.
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        setupIdleUI(true);
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        hideSleepStateUI();

        // Only isLingNew devices refresh the status panel after a failure.
        if (isLingNew) {
            setDeviceStatusUI();
        }
    }

    private void setDeviceStatusUI() {
        int deviceStatus = getDeviceStatus();
        // Status 0 without a timeout hides the unavailable panel; otherwise the panel shows only
        // while the device is offline and no loading view is visible.
        if (deviceStatus == 0 && !isTimeoutRunnable) {
            binding.linLiveUnavailable.setVisibility(View.GONE);
        } else {
            LogUtils.i("CameraPlayerNewActivity", "省电模式，设备p2p状态 = " + l2DeviceOnline);
            if (!getDeviceOnline() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.linLiveUnavailable.setVisibility(View.VISIBLE);
                binding.offLineIv.setImageResource(R.drawable.ic_live_disabled);
                binding.offlineHelpTv.setVisibility(View.GONE);
                // Status 0 after a timeout, 1 and 2 each get their own text; other values keep the
                // text already shown.
                if (deviceStatus == 0 && isTimeoutRunnable) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc_2));
                }
                if (deviceStatus == 1) {
                    binding.offLineHintTv.setText(getString(R.string.language_code_3373));
                } else if (deviceStatus == 2) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc));
                }
            } else {
                binding.linLiveUnavailable.setVisibility(View.GONE);
            }
        }
    }

    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");
        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    private void setElectronicZoom() {
        binding.softMonitor.setElectronicZoom(1.0f);
    }

    /*四画面*/
    private void setFourPictureUI(boolean isShare) {
        binding.ivFourPictures.setSelected(isShare);
    }

    private void setFullScreen() {
        setFullScreen(270);
    }

    private void setHardSoftMonitorFlip(boolean status) {
        binding.softMonitor.setFlip(status);
    }

    /**
     * Keeps the status manager and the binding flag in step; change both together.
     */
    private void setLiveStatus(boolean status) {
        mStatusManager.setupLivingStatus(status);
        binding.setLiveEnable(status);
    }

    private void setOfflineTime() {
        // 0 means no offline time is recorded, so the plain disconnected text is shown. If
        // formatting throws, the label keeps its old text.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.tvShowUpdate.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            binding.tvShowUpdate.setText(getString(R.string.connstus_disconnect));
        }
    }

    /*设备离线*/
    private void setOfflineUI() {
        binding.linOutOfTraffic.setVisibility(View.GONE);
        binding.linPrivacyHide.setEnabled(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        hideSleepStateUI();
        setOfflineTime();
        hideMediaController();
    }

    /**
     * The loading view's visibility and the binding flag must agree, because setDeviceStatusUI
     * reads this view's visibility.
     */
    private void setPlayerLoadingShow(boolean isShow) {
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    /*电量*/
    private void setPowerUI(double number, int powerValue) {
        //普通电量
        int powerTopIcon;
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            powerTopIcon = MainPageHelper.getA7BPowerTopIcon(powerValue);
        } else {
            powerTopIcon = MainPageHelper.getPowerTopIcon(powerValue);
        }
        binding.ivCapacity.setBackgroundResource(powerTopIcon);
        binding.ivCapacityLand.setBackgroundResource(powerTopIcon);
        // A power value from 3 to 14 shows the low-battery dialog; below 3 shows the depleted
        // dialog, and only while no P2P session is connected. number == 1.0 means charging, so
        // neither dialog shows then.
        if (powerValue >= 3 && powerValue < 15 && !lowerPowerDialog && number != 1.0) {
            DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.low_battery_level));
            // lowerPowerDialog is never cleared here, so at most one battery dialog shows for the
            // life of this activity.
            lowerPowerDialog = true;
        }
        if (mCamera != null) {
            boolean takeState = mCamera.TK_isSessionConnected();
            if (powerValue < 3 && !lowerPowerDialog && number != 1.0 && !takeState) {
                DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }
        //充电中
        if (number == 1.00) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerTopIcon);
            binding.ivCapacityLand.setImageResource(powerTopIcon);
        }
        // A7B batteries show only the icon, so the percentage text is hidden in both orientations.
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            binding.tvCapacity.setVisibility(View.GONE);
            binding.tvCapacityLand.setVisibility(View.GONE);
        } else {
            binding.tvCapacity.setText(powerValue + "%");
            binding.tvCapacityLand.setText(powerValue + "%");
            binding.tvCapacity.setVisibility(View.VISIBLE);
            binding.tvCapacityLand.setVisibility(View.VISIBLE);
        }
    }

    private void setPrivacyMaskStatusUI() {
        // The privacy control shows only for remote viewing of devices that support privacy mask,
        // and only when selfDevice() is true. Local monitoring also hides the privacy UI.
        if (!isLocalMonitor && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            if (mDeviceInfo.selfDevice()) {
                binding.linPrivacyHide.setVisibility(View.VISIBLE);
            } else {
                binding.linPrivacyHide.setVisibility(View.GONE);
            }
        } else {
            binding.linPrivacyHide.setVisibility(View.GONE);
            hidePrivacyHidUI();
        }
    }

}
