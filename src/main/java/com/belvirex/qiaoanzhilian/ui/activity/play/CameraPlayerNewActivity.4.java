package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.lifecycle.Observer;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.GuideDialog;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Live player page for one camera: talk, quality, SD card prompts, power, zoom and relay controls.
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {
    private ActivityCameraPlayerNewBinding binding;
    public MonitorScaleListener scaleActionListener;

    /**
     * Null until initData sets it from the device config; it is read unboxed in
     * handleSpeakingCallback.
     */
    private Boolean isTalkSimplex;

    public Handler mP2PHandler;
    public boolean isLocalMonitor;

    private int playerHeight;

    private CloudViewModel cloudViewModel;

    private PopWinQueue queue;
    private PrivacyHideView privacyHideView;
    public boolean isLingNew;

    private IBannerPresenterImpl iBannerPresenter;
    public String mDevUID;
    private SettingHelp mSettingHelp;
    public boolean sharedDeviceCanPlaybackVideo;
    public boolean mSpeaking;
    private int l2DeviceOnline;
    public String capacity;
    public boolean firstLiveAfterBind;
    /**
     * Posted on mP2PHandler and removed when the sleep state UI is hidden.
     */
    public Runnable wakeRunnable;


    private void handleSpeakingCallback(boolean ret) {
        LogUtils.i("CameraPlayerNewActivity", "对讲回调 ret = " + ret);
        if (!ret) {
            mSpeaking = false;
            updateSpeakingUI(mSpeaking);
        } else {
            mSpeaking = true;
            updateSpeakingUI(mSpeaking);
            // isTalkSimplex is a Boolean that stays null until initData sets it, so initData must
            // run before any talk callback or the unboxing here throws. In full duplex, a
            // successful talk start also starts listening.
            if (!isTalkSimplex){
                startListening(false);
            }
        }
    }

    /**
     * 设置视频清晰度回调
     */
    private void handleVideoDefinition(boolean ret) {
        LogUtils.i("CameraPlayerNewActivity", "设置清晰度回调 isSuccess = " + ret);
        if (ret) {
            // The stream is restarted so that the new quality takes effect before the UI shows it.
            stopShow();
            startShow();
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            // On failure the loading indicator is hidden so the player does not stay in a loading
            // state.
            setPlayerLoadingShow(false);
        }
    }

    private void guardCtrlDialog() {
        int height = binding.linLiveContent.getMeasuredHeight();
        int width = binding.linLiveContent.getMeasuredWidth();
        GuideDialog dialog = new GuideDialog(this, width, height, mDeviceInfo.selfDevice(), sharedDeviceCanPlaybackVideo);
        dialog.setCancleClickListener(new GuideDialog.onCancleClickListener() {
            @Override
            public void cancle() {
                getOverexposure();
            }
        });
        dialog.show();
    }


    private void handleSDCardCallback(SDCardStatusEnum ret) {
        // The flag defaults to true when it was never stored, so the cloud prompts below are only
        // queried once it has been saved as false.
        boolean isFirst = (boolean) SharedPreferencesUtil.getInstance().getParam(this, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (ret == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            showFormatDialog();
        }
        if (ret == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("CameraPlayerNewActivity", "没有检测到SD卡");
            if (!isFirst && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {

                // Prompt type 3 asks for the no-SD-card message; the observer's status 3 branch
                // shows it.
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);

            }
        }
        if (ret == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("CameraPlayerNewActivity", "sd卡异常");
            if (!isFirst && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                // Prompt type 2 asks for the SD card exception message, handled by the observer's
                // status 2 branch.
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);
            }
        }
    }

    private void hidePrivacyHidUI() {
        privacyHideView.setVisibility(View.GONE);
    }

    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        // Drops a pending wake task so it cannot fire after the sleep state has been cleared.
        if (null != mP2PHandler && null != wakeRunnable) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    private void initCamera() {
        // Without a camera there is nothing to play, so the page closes. Right after binding it
        // goes back through onBackPressedSupport instead of calling finish.
        if (mCamera == null) {
            if (firstLiveAfterBind) {
                this.onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        enableReduceBitrate(DeviceConfig.isB1E(mDeviceInfo));
        initCameraView();
        // Ling-new devices start through livePlayTry; all others start with livePlayClick(true).
        if (isLingNew) {
            livePlayTry();
        } else {
            livePlayClick(true);
        }

    }

    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        mPlayHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                // One second after the monitor succeeds, message 101 and the snapshot command are
                // sent. Nothing is sent if there is no handler.
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> {
                        mP2PHandler.sendEmptyMessage(101);
                        /**
                         * 开始监控（无论status为何）成功后调用小机指令
                         */
                        receiveSnapshotCommand();
                    }, 1000);
                }
                if (isLingNew) {
                    // A successful monitor start resets the Ling-new online state to 0 and redraws
                    // the device status.
                    l2DeviceOnline = 0;
                    setDeviceStatusUI();
                }
            }
        });
    }

    private void initCloudObserve() {
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse response) {
                // 2: SD card exception prompt, 3: no SD card prompt
                if (response.getPromptStatus() == 2) {
                    if ("0".equalsIgnoreCase(response.getError_code()) && !TextUtils.isEmpty(response.getCsPromptMessage())) {
                        // split drops trailing empty strings, so a message made only of commas
                        // (",,") gives an empty list. That is the case this return guards.
                        List<String> list = Arrays.asList(response.getCsPromptMessage().split(","));
                        if (list.isEmpty()) {
                            return;
                        }
                        // Each prompt goes into the popup queue, and its dismiss listener calls
                        // chain.showNext. Without that, the queue would never advance to later
                        // popups.
                        CameraPlayerNewActivity.this.queue.addBuilder(new SimpleDialogBuilder((activity, chain) -> {
                            DialogHelper.showSdCardExceptionDialog(CameraPlayerNewActivity.this, list, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
                                @Override
                                public void onCancel() {
                                    jump2SDCardActivity();
                                }

                                @Override
                                public void onOk() {
                                    Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false);
                                }
                            }).setOnDismissListener(dialog -> chain.showNext());
                        }) {
                            @Override
                            public String getName() {
                                return "MarketingOperation";
                            }
                        });
                    }
                } else if (response.getPromptStatus() == 3) {
                    if ("0".equalsIgnoreCase(response.getError_code()) && !TextUtils.isEmpty(response.getCsPromptMessage())) {
                        final String csPromptMessage = response.getCsPromptMessage();
                        CameraPlayerNewActivity.this.queue.addBuilder(new SimpleDialogBuilder((activity, chain) -> {
                            Dialog dialog = DialogHelper.commonDialog(CameraPlayerNewActivity.this, ResUtils.getString(R.string.sd_card_not_detected1), csPromptMessage, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true,
                                    () -> {
                                        jump2SDCardActivity();
                                    },
                                    () -> Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false));
                            dialog.setOnDismissListener((dialog1) -> chain.showNext());
                            dialog.show();
                        }) {
                            @Override
                            public String getName() {
                                return "MarketingOperation";
                            }
                        });
                    }
                }
                // Runs for every response, including other statuses and non-zero error codes, so
                // anything already queued is still shown.
                CameraPlayerNewActivity.this.queue.startPopup();
            }
        });
    }

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }


    private void initData(boolean isOnNewIntent) {
        // vasType must parse as a decimal integer, otherwise parseInt throws before anything else
        // in initData runs.
        iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        if (mDeviceInfo.getDevtutkrelaystatus() == 1) {
            mSettingHelp.setDevNoRelays();
        }

        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);

        binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

        binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        isLingNew = DeviceConfig.isLingNew(mDeviceInfo);
        // For a Ling-new device the user does not own, reply and working mode are left as they are
        // and not reset.
        if (isLingNew) {
            if (mDeviceInfo.selfDevice()) {
                binding.setIsReply(true);
                binding.linWorkingMode.setVisibility(View.VISIBLE);
            }
        } else {
            binding.setIsReply(false);
            binding.linWorkingMode.setVisibility(View.GONE);
        }
        binding.setConfigShowFourPics(!configShowNewFourPic());

        if (mDeviceInfo.isLowPowerDevice() || DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            binding.setIsPowerSupply(true);
        } else {
            binding.setIsPowerSupply(false);
        }

        // Stays 0 when there are no local properties, or when the remote value is not a Double.
        double chargingStatus = 0;
        if (isLocalMonitor) {
            if (null != mDeviceInfo.getDeviceInfo().getLocalProperties()) {
                chargingStatus = mDeviceInfo.getDeviceInfo().getLocalProperties().getChargingStatus();
                // In local mode capacity stays unset if there are no local properties; the power
                // UI below is only drawn when not in local mode.
                capacity = String.valueOf(mDeviceInfo.getDeviceInfo().getLocalProperties().getCapacity());
            }
        } else {
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
        }

        if (!isLocalMonitor) {
            // && binds tighter than ||, so this reads (capacity set && low power) || A7B battery.
            // An A7B battery device with an empty capacity still shows power, drawn at 100%. A
            // non-numeric capacity makes parseInt throw.
            if (!TextUtils.isEmpty(capacity) && myDeviceInfo.getLowPowerDevice() || (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor))) {
                Log.i("CameraPlayerNewActivity", "电源电量：" + capacity);
                setPowerUI(chargingStatus, !TextUtils.isEmpty(capacity) ? Integer.parseInt(capacity) : 100);
            }
        }

        P2pPlayHelper.setPlayerDefaultBg(PathConfig.getMainSnapshotParentPath(mDevUID), binding.ivPlayerThumb);
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            // A 4:3 player uses width × 0.75 and any other uses 16:9 (× 0.5625). With a 1080 px
            // width that gives 810 or 607; the int cast truncates 607.5.
            playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.75f);
        } else {
            playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
        }

        // Posted so it runs after the title bar is laid out. The status bar height is added when
        // not fullscreen and not isCameraFront, and subtracted otherwise.
        binding.titleInclude.post(() -> {
            if (!isFullscreen && !isCameraFront) {
                binding.frlGLSurfaceView.getLayoutParams().height = playerHeight + QMUIDisplayHelper.getStatusBarHeight((this));
            } else {
                binding.frlGLSurfaceView.getLayoutParams().height = playerHeight - QMUIDisplayHelper.getStatusBarHeight((this));
            }
        });

        // The PTZ direction is reset before the rotation state is queried again.
        ptzDirect = 0;
        getPtzRotationState();
        initSharePermission();

        if (DeviceConfig.isA7B(mDeviceInfo)) {
            binding.setIsVideoCall(true);
        }else {
            binding.setIsVideoCall(false);
        }


        setPrivacyMaskStatusUI();
        initIntercomUI();
        initSoftMonitor();
        if (OldDeviceConfig.supportJiDianQi(mDeviceInfo.getDeviceModel()) && mDeviceInfo.selfDevice()) {
            updateRelayUI();
            binding.linJidianqi1.setVisibility(View.VISIBLE);
            binding.linJidianqi2.setVisibility(View.VISIBLE);
        } else {
            binding.linJidianqi1.setVisibility(View.GONE);
            binding.linJidianqi2.setVisibility(View.GONE);
        }

        binding.zoomRuleView.setIs50Multiple(ControlFunctionsHelp.is50Multiple());
        if (DeviceConfig.supportZoom(mDeviceInfo)) {
            binding.txZoomSet.setVisibility(View.VISIBLE);
            if (binding.softMonitor != null)
                binding.softMonitor.setZoomListener(scaleActionListener);
            Drawable top = getResources().getDrawable(R.drawable.ic_zoom_off);
            // setCompoundDrawables draws with the bounds already on the drawable, so they must be
            // set here or the icon would not appear.
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            binding.txZoomSet.setCompoundDrawables(top, null, null, null);
            binding.txZoomSet.setBackgroundResource(R.drawable.bg_btn_corner_white);
            binding.txZoomSet.setSelected(false);
        } else {
            binding.txZoomSet.setVisibility(View.GONE);
        }


        queryFlowPkg();

        upCameraSwitch(false);
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void hideBanner() {
        // INVISIBLE keeps the banner's space in the layout. Radical devices then recompute the
        // street view.
        binding.llBanner.setVisibility(View.INVISIBLE);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
        binding.linLiveMenu.setBackground(getResources().getDrawable(R.drawable.bg_bottom_r16_ffffff));
    }
}
