package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private String mDevUID;
    private boolean isLocalMonitor;
    private boolean isOnTouchCall;
    private boolean isChangeWindow;
    private StatusManager mStatusManager;
    private UERefresher mUERefresher;
    private int aiVolume, aoVolume;
    private Boolean isTalkSimplex;
    public boolean isSpeakC9E;
    private OutOfTrafficView outOfTrafficView;
    private boolean isShowGuide;
    private IGuide settingGuide;
    private IGuide shareGuide;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public int times;
    public Runnable queryFlowPkgRunnable;
    public PresetFunction mPresetFunction;
    public NewConfirmOrCancelDialog increaseDialog;
    private SettingHelp mSettingHelp;
    private TextView tvQuality2;
    private Handler mP2PHandler;
    private boolean mShouldShowDataDialogIfNeed;
    private PopWinQueue queue;
    public boolean isOnClickShutdown;//是否是点击关闭摄像机

    private void livePlay(boolean IsRequestFlow) {

        setLiveStatus(false);

        gunIsLoadSuccess = false;
        binding.setShowMediaController(false);

        // offline mode
        binding.setShowLinOffLine(false);
        // When getNetWorkInfo returns 0, a follow-up step runs 500 ms later on the UI thread.
        if (NetWorkUtil.getNetWorkInfo(GunBallCameraPlayerNewThreeActivity.this) == 0) {
            HandlerTools.getInstance().postDealyToUi(() -> _lambda$livePlay$16(), 500L);
        }
        // With IsRequestFlow true only the loading widget is shown; otherwise the countdown
        // restarts and the play button and offline layer are hidden.
        if (IsRequestFlow) {
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            // The old countdown is removed before a new one starts, so only one is ever pending.
            removeLivingCountDown();
            startLivingCountDown();

            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }

        startPlay();
    }

    private void livePlayClick(boolean IsRequestFlow) {
        binding.setIsLivePause(false);
        // A device that is online but has used up its 4G data gets the out-of-traffic view instead
        // of any power or playback handling.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        //开关机状态拦截
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
            }
            return;
        }

        // When this branch runs, playback does not start here; livePlay runs later, only from the
        // queued dialog's callbacks.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(GunBallCameraPlayerNewThreeActivity.this) == 0) {
            //弹框提示
            UsePhoneDataDialogBuilder usePhoneDataDialog = new UsePhoneDataDialogBuilder(GunBallCameraPlayerNewThreeActivity.this,
                    () -> _lambda$livePlayClick$13(IsRequestFlow),
                    () -> _lambda$livePlayClick$14(IsRequestFlow),
                    () -> _lambda$livePlayClick$15());
            queue.addBuilder(usePhoneDataDialog);
            queue.startPopup();
        } else {
            livePlay(IsRequestFlow);
        }
    }

    private void _lambda$showBottomFunctionGuide$7(PopChain popChain) {
        // maxScroll2 is the content width minus the visible width, e.g. 1200 px of buttons in a
        // 1080 px view gives 120; 0 or less means nothing scrolls, so the drag hint is skipped and
        // the clarity guide shows at once.
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i("GunBallNewThreeActivity", "maxScroll2 = " + maxScroll2);
        if (maxScroll2 <= 0) {
            // 底部内容无需滑动
            showThreeClarityGuide(popChain);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
            // The bar is shrunk to 68 dp with 14/10 dp margins only while the drag hint is shown;
            // the hint's close handler puts the height back to 88 dp.
            params.setMargins(QMUIDisplayHelper.dp2px(this, 14), 0, QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 10));
            params.height = QMUIDisplayHelper.dp2px(this, 68);
            binding.bottomFunctionLayout.setLayoutParams(params);
            binding.bottomFunctionLayout.setBackgroundResource(R.drawable.bg_r8_ffffff);
            //提升客户体验-拖动左右的提示
            Curtain curtain = new Curtain(this)
                    .with(findViewById(R.id.bottom_function_layout))
                    .setTopView(R.layout.guide_four_bottom_layout)
                    .addOnTopViewClickListener(R.id.guide_know_tv, (view1, guide1) -> _lambda$showBottomFunctionGuide$6(params, popChain, view1, guide1));
            curtain.show();
        }
    }

    private void _lambda$showBottomFunctionGuide$6(RelativeLayout.LayoutParams params, PopChain popChain, View view1, IGuide guide1) {
        guide1.dismissGuide();
        binding.bottomFunctionLayout.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
        params.height = QMUIDisplayHelper.dp2px(this, 88);
        newParams.setMargins(0, 0, 0, 0);
        binding.bottomFunctionLayout.setLayoutParams(params);
        showThreeClarityGuide(popChain);
    }

    private void needUserAgree() {
        // Returns while a dialog is already showing, so repeated calls never stack dialogs.
        if (increaseDialog != null && increaseDialog.isShowing()) {
            return;
        }
        increaseDialog = new NewConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.current_switch_quality), getString(R.string.cancel), getString(R.string.ipc_confirm));
        increaseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                increaseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // Quality 1 is stored in the helper before it is sent to the device, so both hold
                // the same value.
                mClarityHelper.setCurQuality(1);
                setPreviewDefinition(1);//用户已允许
                increaseDialog.dismiss();
            }

            @Override
            public void onKeyBack() {
                // Back on this dialog leaves the screen: through onBackPressedSupport on the first
                // live view after binding, otherwise by finish.
                if (firstLiveAfterBind) {
                    onBackPressedSupport();
                } else {
                    finish();
                }
            }
        });
        increaseDialog.show();
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
        mDevUID = mDeviceInfo.getUId();
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);

        initIntercomUI();
        upCameraSwitch(true);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPresetFunction.setDeviceInfo(mDeviceInfo);
        // The device list entry with the same UID is renamed to the new nickname; the loop stops
        // at the first match.
        for (SearchDeviceResponse.DataBean.RowsBean deviceData : switchNewDeviceInfo) {
            if (deviceData.getDeviceId().equals(mDeviceInfo.getUId())) {
                deviceData.setDeviceName(mDeviceInfo.getNickName());
                break;
            }
        }
    }

    private void resumeMonitor() {
        Map<MYVideoMonitor, Integer> channelMap = new HashMap<>();
        channelMap.put(binding.softMonitor, 0);
        channelMap.put(binding.softMonitor2, 1);
        channelMap.put(binding.softMonitor3, 1);
        mPlayHelp.attachMonitor(channelMap);
    }


    private void resumeFullscreenUI() {
        if (binding.getFullScreen()) {
            // With the order reset to 0, 1, 2, each name label matches its own channel again.
            windowChannel = new int[]{0, 1, 2};
            // 通道名称
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }

    private void _lambda$showShareGuide$9(PopChain popChain, View v, IGuide guide) {
        isShowGuide = false;
        guide.dismissGuide();
        showSettingGuide(popChain);
    }

    private void _lambda$showSettingGuide$10(PopChain popChain, View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
        popChain.showNext();
    }

    private void _lambda$showSoftMonitorView$53() {
        mStatusManager.setupLivingStatus(true);
        mUERefresher.showPlayerContent();
        setPlayerLoadingShow(false);
        // The first frame has arrived, so the loading view and the live countdown are both ended.
        removeLivingCountDown();
    }

    private void setConnectFail() {
        // A status of 0 takes the sleep path and returns early, so none of the teardown below
        // runs.
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        if (mPlayHelp != null) {
            mPlayHelp.stopPlay();
        }
        setLiveStatus(false);
        setupIdleUI(true);
        hideSleepStateUI();
        // Preset resources are released only if the preset function was created.
        if (mPresetFunction != null)
            mPresetFunction.onDestroy();
    }

    private void selectQuality() {
        NewDeviceInfo deviceInfoNew = mDeviceInfo;
        // In four-picture mode the selected device's quality is changed; with no selection it
        // falls back to mDeviceInfo.
        if (binding.getFourSelected()) {
            deviceInfoNew = binding.fourPictureView.getSeletedDevice();
            if (deviceInfoNew == null) {
                deviceInfoNew = mDeviceInfo;
            }
        }
        mClarityHelper.selectQuality(binding.getFullScreen(), deviceInfoNew, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int quality) {
                if (tvQuality2 != null) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }
                setPreviewDefinition(quality);
            }
        });
    }

    private void parseIntent() {
        final Intent intent = getIntent();
        if (null != intent) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            // firstLiveAfterBind starts equal to isBindDevice and decides how the back key leaves
            // in needUserAgree.
            firstLiveAfterBind = isBindDevice;
        }
        LogUtils.d("GunBallNewThreeActivity", "是否一键呼叫：" + isOnTouchCall);
        // Device info, camera and helper data all come from the DEVICE_ID extra, so each lookup
        // uses the same UID.
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void _lambda$startSettingActivity$68() {
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    private void popFrame() {
        isShowGuide();
        PlayDialogHelper_2025 playDialogHelper_2025 = new PlayDialogHelper_2025(this, mDeviceInfo, queue,
                (marketingOperationPopUpInfo, popChain) -> _lambda$popFrame$4(marketingOperationPopUpInfo, popChain));
        playDialogHelper_2025.popupFrame();
    }

    private void queryFlowPkg() {
        // The CU check is made before the carrier check, so a CU device never reaches the CT
        // branch.
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            // times goes up on every query and is passed to the presenter; the same runnable is
            // posted again after 10 * 60 * 1000 = 600000 ms, so querying repeats every ten minutes
            // while mP2PHandler is set.
            times++;
            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
            return;
        }
        if ("CT".equals((mDeviceInfo.getNetworkCarrier()))) {
            // The CT query sends only the UID, but it is still skipped when the ICCID is empty.
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
            return;
        }
    }

    private void setGun2Pos() {
        // The gun 2 position is set with runOnUiThread, so this method can be called from any
        // thread.
        runOnUiThread(() -> _lambda$setGun2Pos$51());
    }

    private void setElectronicZoom() {
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
    }

    private void setFullScreen(int screenOrientation) {
        LogUtils.i("GunBallNewThreeActivity", "设置全屏");

        // Full screen is refused while speaking or after a tap on the shutdown control.
        if (isSpeakC9E) {
            return;
        }

        if (isOnClickShutdown) {
            return;
        }

        mPresetFunction.dismissPreset();
        closeTitlePopWindow();
        binding.setFullScreen(true);

        // Only 90 and 270 change the orientation; any other value enters full screen in the
        // current orientation.
        if (screenOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (screenOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (shareGuide != null) {
            shareGuide.dismissGuide();
        }
        if (settingGuide != null) {
            settingGuide.dismissGuide();
        }

        // Zoom on all three monitors is set back to 1.0 so full screen starts unzoomed.
        setElectronicZoom();

        isChangeWindow = false;

        setFullScreen(this);
        initRateUI();
        binding.setClickPreset(false);
        // Full screen always starts in the default order: window 0 shows channel 0, window 1 shows
        // channel 1, window 2 shows channel 2.
        windowChannel = new int[]{0, 1, 2};
    }

    private void _lambda$showSoftMonitorView$54() {
        snapshotMainBall(mDevUID, false);
    }

    private void _lambda$showSoftMonitorView$55() {
        snapshotMainGun1(mDevUID);
    }

    private void _lambda$showSoftMonitorView$56() {
        snapshotMainGun2(mDevUID);
    }

    private void setChangeWindowGunToGun(int position) {
        LogUtils.i("GunBallNewThreeActivity", "枪机与枪机进行切换: " + position);
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        // Only the window showing channel 0 gets false here; every other window gets true.
        binding.softMonitor.setSoftMonitorWidth(windowChannel[0] != 0);
        binding.softMonitor2.setSoftMonitorWidth(windowChannel[1] != 0);
        binding.softMonitor3.setSoftMonitorWidth(windowChannel[2] != 0);

        // Position 2 swaps softMonitor with softMonitor2 and position 3 swaps it with
        // softMonitor3; any other position only resets the matrices and repositions gun 2.
        if (position == 2) {
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$47());
            binding.softMonitor2.post(() -> _lambda$setChangeWindowGunToGun$48());
        }
        if (position == 3) {
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$49());
            binding.softMonitor3.post(() -> _lambda$setChangeWindowGunToGun$50());
        }
        setGun2Pos();
    }

    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");
        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    private void setCameraSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int isOpen = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(isOpen, this::setCameraSwitchResponse);
    }

    private void _lambda$startRecord$86(boolean success) {
        recordBallSuccess = success;
        recordResult();
    }

    private void _lambda$startRecord$87(boolean success) {
        recordGunSuccess = success;
        recordResult();
    }

    private void _lambda$startRecord$88(boolean success) {
        recordGunSuccess = success;
        recordResult();
    }

    /**
     * These last two callbacks report through recordResultDeal(2), not through recordResult.
     */
    private void _lambda$startRecord$89(boolean success) {
        recordBallSuccess = success;
        recordResultDeal(2);
    }

    private void _lambda$startRecord$90(boolean success) {
        recordGunSuccess = success;
        recordResultDeal(2);
    }

    private void _lambda$startPlay$18(final int width, final int height) {
        // For example 1920 x 1080 gives 2073600 pixels, which picks the timestamp text size.
        int totalPixels = width * height;
        float textSize = mPlayHelp.getTimeSize(totalPixels);
        LogUtils.d("GunBallNewThreeActivity", "totalPixels = " + totalPixels + " ,videoWidth = " + width + " ,videoHeight = " + height + " ,textSize = " + textSize);

        // The text sizes are set with runOnUiThread because view changes belong on the UI thread.
        runOnUiThread(() -> _lambda$startPlay$17(textSize));
    }

    private void _lambda$startPlay$17(float textSize) {
        binding.tvBallTime.setTextSize(textSize);
        binding.tvGun1Time.setTextSize(textSize);
        binding.tvGun2Time.setTextSize(textSize);
    }

}
