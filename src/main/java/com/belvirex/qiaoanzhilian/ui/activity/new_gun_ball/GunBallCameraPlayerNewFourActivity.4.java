package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.live.bean.Operators;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.player.UtilsKt;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deprecated live player for a three-channel gun-ball camera, with one monitor per channel (ball,
 * gun 1 and gun 2). It also handles touch and the flow-card query callbacks.
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    public PresetFunction mPresetFunction;
    private CloudViewModel cloudViewModel;
    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private SettingHelp mSettingHelp;
    private P2PCommander mP2PCommander;
    private boolean isChangeWindow;
    private boolean mSpeaking;//说话标志,默认false
    private Boolean isTalkSimplex;
    private boolean needGuideNext;//是否需要继续显示引导

    public String capacity;
    private PopWinQueue queue;
    /**
     * 是否显示了缩放引导
     */
    private boolean isShowGuide;
    public int multipleMotorsType; //多云台摄像机类型
    private String mDevUID;
    private boolean mLinkageViewIsOnTouch;

    private boolean mLinkageViewIsBottom;

    public Runnable wakeRunnable; //休眠唤醒定时任务
    public Runnable signalRunnable;//信号强度轮询
    public int times;
    private Handler mP2PHandler;

    /**
     * The device's operator and signal result is passed straight to getOperatorsSignals, which may
     * schedule the next poll.
     */
    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, new MYGetOperatorsAndSignalsListener() {
            @Override
            public void onResult(Operators operators, int signalCsq) {
                getOperatorsSignals(operators, signalCsq);
            }
        });
    }

    /**
     * return true 球机显示
     * return false 枪机显示
     */
    private boolean getBallIsShow() {
        // True when the ball view is visible, false when the gun view is shown.
        return binding.linLiveContent2.getVisibility() == View.VISIBLE;
    }

    private void getFlip() {
        mPlayHelp.getFlipMirror(myDeviceInfo, this::onFlipMirrorResult);
    }

    private void getOperatorsSignals(Operators operators, int signalCsq) {
        binding.setIs4gSignal(true);
        // An operator outside these four leaves both labels with their previous text.
        if (operators == Operators.ChinaMobile) {  //中国移动
            binding.tv4gsignal.setText(getResources().getString(R.string.cm));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cm));
        } else if (operators == Operators.ChinaUnicom) {  //中国联通
            binding.tv4gsignal.setText(getResources().getString(R.string.cu));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cu));
        } else if (operators == Operators.ChinaTelecom) {  //中国电信
            binding.tv4gsignal.setText(getResources().getString(R.string.ct));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.ct));
        } else if (operators == Operators.ChinaBroadnet) {  //中国广电
            binding.tv4gsignal.setText(getResources().getString(R.string.gd));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.gd));
        }
        LogUtils.e("GunBallNewFourActivity", "信号值signal_csq:" + signalCsq);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so setBounds must
        // stay before it. The same instance is shared by the portrait and landscape labels.
        Drawable drawable = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signalCsq));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(drawable, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(drawable, null, null, null);
        // Polling continues only while live is enabled. Each result posts signalRunnable again
        // after 60 * 1000 = 60000 ms, and the loop stops once live is disabled or the handler is
        // null.
        if (binding.getLiveEnable()) {
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(signalRunnable, 60 * 1000);
            }
        }
    }

    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, this::crossFade);
    }

    /**
     * Query PTZ rotation status
     */
    private void getPtzRotationState() {
        // Without device info no rotation query is sent.
        if (mDeviceInfo == null) {
            return;
        }
        if (NewDeviceConfig.supportPtzRotation(mDeviceInfo)) {
            mSettingHelp.getPtzRotationState(new GetPtzStateListener() {
                @Override
                public void getResultData(@NonNull GetPtzStateResp getPtzStateResp) {

                    getPtzRotationStateResponse(getPtzStateResp, false);
                }
            });
        }
    }

    private void getZoomThree(@NonNull PopChain chain) {
        if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
            // The flag is cleared before the guide is shown, so the zoom guide appears at most
            // once while the stored preference lasts. In this branch the chain is not advanced; it
            // is handed to the click handler instead.
            if (SharedPrefsManager.getBoolean("showFourZoomGuide_Three", true)) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourZoomGuide_Three", false);
                binding.setZoomResponse(true);
                binding.setIsShowZoom(true);
                binding.setZoomGuideVisible(true);
                binding.zoomKnowTv.setOnClickListener(view ->
                        onZoomGuideKnowClick(chain, view));
            } else {
                isShowGuide = false;
                chain.showNext();
            }
            // Runs whether or not the guide was shown, for every zoom-capable device.
            hideMediaController();
        } else {
            //二合一模式下需要引导时，显示分享引导弹窗
            if (binding.getIsOneAndTwoMode() && needGuideNext) {
                showShareGuide(chain);
            } else {
                isShowGuide = false;
                chain.showNext();
            }
        }
    }

    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        // Defaults to true, so the cloud prompt queries below run only after this flag has been
        // stored as false.
        boolean cloudIsFirstOpen = (boolean) SharedPreferencesUtil.getInstance().getParam(this,
                "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            //推荐格式化
            showFormatDialog();
        }

        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("GunBallNewFourActivity", "没有检测到SD卡");
            if (!cloudIsFirstOpen && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                //sd不存在且云存未开通，查询云存提示信息
                if (!DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                    // Prompt status 3 asks for the "no SD card" text. The observer in
                    // initCloudObserve handles status 3 this way.
                    cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);

                }
            }
        }
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("GunBallNewFourActivity", "sd卡异常");
            //sd卡异常且云存未开通，查询云存提示信息
            if (!cloudIsFirstOpen && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                if (!DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                    // Prompt status 2 asks for the "SD card exception" text, which matches the
                    // status-2 branch of the observer.
                    cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);
                }
            }
        }
    }

    private void handleSpeakingCallback(boolean success) {
        LogUtils.i("GunBallNewFourActivity", "对讲回调 success = " + success);
        if (!success) {  //对讲失败
            mSpeaking = false;
            updateSpeakingUI(false);
        } else {
            // isTalkSimplex is a Boolean set in initData, so it must already be assigned when this
            // callback arrives. In half-duplex mode only the UI changes: mSpeaking stays false and
            // no recording starts.
            if (!isTalkSimplex) {  //非半双工需要开启录音
                mSpeaking = true;
            }
            updateSpeakingUI(true);
            if (!isTalkSimplex) { //非半双工需要开启录音
                startListening(false);
            }
        }
    }

    private void handleVideoDefinition(boolean vResBool) {
        LogUtils.i("GunBallNewFourActivity", "设置清晰度回调 isSuccess = " + vResBool);
        if (vResBool) {
            // The stream is restarted so the new definition takes effect.
            stopShow();
            startShow();
            // A channel other than 0 in the first window means the full-screen layout has swapped
            // channels. The three monitors are re-attached with windowChannel[0..2] so the swap
            // survives the restart.
            if (binding.getFullScreen() && windowChannel[0] != 0) {
                isChangeWindow = true;
                Map<MYVideoMonitor, Integer> map = new HashMap<>();
                map.put(binding.softMonitor, windowChannel[0]);
                map.put(binding.softMonitor2, windowChannel[1]);
                map.put(binding.softMonitor3, windowChannel[2]);
                mPlayHelp.attachMonitor(map);
            }
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }
    }


    // 隐藏联动View
    private void hideLinkageView() {
        if (DeviceConfig.supportIntelligentLinkage(mDeviceInfo)) {
            // Hidden only when the user is not touching the view and it is not docked at the
            // bottom.
            if (!mLinkageViewIsOnTouch && !mLinkageViewIsBottom) {
                binding.linkageView.hideView();
            }
        }
    }

    private void hideOverExposure() {
        binding.setBallOverexposure(false);
        binding.setGun1Overexposure(false);
        binding.setGun2Overexposure(false);
    }

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    //隐藏休眠界面，并移除唤醒定时任务
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }


    //初始化摄像机视图
    private void initCamera() {
        showPlayerDefaultBg();
        // Without a camera the page closes. Right after binding it leaves through the back-press
        // path instead of finish().
        if (mCamera == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
        } else {
            initCameraView();
            livePlayClick(true);
            startLiveTimeOut();
        }
    }

    //绑定三路视频监控视图
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> list = new ArrayList<>();
        list.add(binding.softMonitor);
        list.add(binding.softMonitor2);
        list.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, list, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                // Channel 0 feeds softMonitor; channels 1 and 2 feed the two gun monitors. Either
                // gun channel counts as a gun load success.
                if (channel == 0) {
                    softMonitorPrepare = true;
                }
                if (channel == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;
                }
                if (channel == 2) {
                    softMonitorPrepare3 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(channel);
            }
        });
    }

    private void initChangeStatus() {
        binding.setIs4gSignal(false);
        binding.setVolumeSelected(false);
        binding.linOverexposure.setVisibility(View.GONE);
        binding.linOverexposureGun.setVisibility(View.GONE);
        binding.linOverexposureGun2.setVisibility(View.GONE);
        binding.setIs4gSignal(false);
        initRateUI();
    }

    private void initCloudObserve() {
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                // Both branches queue a dialog named "MarketingOperation", and the next popup is
                // shown only when that dialog is dismissed.
                if (csPromptMessageResponse.getPromptStatus() == 2) {//sd卡异常
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code())) {
                        if (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())) {
                            List<String> strings = Arrays.asList(csPromptMessageResponse.getCsPromptMessage().split(","));
                            if (strings.isEmpty()) {
                                return;
                            }
                            queue.addBuilder(new SimpleDialogBuilder((o2, chain) -> DialogHelper.showSdCardExceptionDialog
                                    (GunBallCameraPlayerNewFourActivity.this, strings, ResUtils.getString(R.string.cloud_to_opened),
                                            ResUtils.getString(R.string.check_sd_status),
                                            new SDCardExpectionDialog.OnCancelOkListener() {
                                                @Override
                                                public void onCancel() {
                                                    jump2SDCardActivity();
                                                }

                                                @Override
                                                public void onOk() {
                                                    Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this, mDeviceInfo, false);
                                                }
                                            })
                                    .setOnDismissListener(dialog -> chain.showNext())) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                } else if (csPromptMessageResponse.getPromptStatus() == 3) {//未检测到sd卡
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code())) {
                        if (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())) {
                            String message = csPromptMessageResponse.getCsPromptMessage();
                            queue.addBuilder(new SimpleDialogBuilder((o2, chain) -> {
                                Dialog dialog = DialogHelper.commonDialog(GunBallCameraPlayerNewFourActivity.this, ResUtils.getString(R.string.sd_card_not_detected1),
                                        message, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status),
                                        true, () -> jump2SDCardActivity(), () -> Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this,
                                                mDeviceInfo, false));
                                dialog.setOnDismissListener(dialog1 -> chain.showNext());
                                dialog.show();
                            }) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                }
                // Called for every response, including non-zero error codes and other prompt
                // statuses, so the queue is started even when nothing was added.
                queue.startPopup();
            }
        });
    }


    //初始化新设备信息
    private void initData() {
        if (mDeviceInfo != null) {
            mP2PCommander = new P2PCommander(mCamera);
            // A relay status of 1 switches the device to non-forced relay mode before anything
            // else is set up.
            if (mDeviceInfo.getDevtutkrelaystatus() == 1) { //设置设备TUTK非强转模式
                Log.e("GunBallNewFourActivity", "mqtt设置设备TUTK采用非强转模式");
                mSettingHelp.setDevNoRelays();
            }

            multipleMotorsType = DeviceConfig.getSupportMultiMotorType(mDeviceInfo);
            LogUtils.d("helloTAG", "type number->" + multipleMotorsType);
            binding.setMultipleMotorsType(multipleMotorsType);
            // Type 0 hides the second PTZ, releases all three wheels and limits them to
            // top/bottom. Type 3 selects double type 1, and every other type keeps the defaults.
            switch (binding.getMultipleMotorsType()) {
                case 0:
                    binding.setPtzShow2(false);
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();
                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                    break;
                case 3:
                    binding.setMultipleMotorsDoubleType(1);
                    break;
                default:
                    break;
            }

            binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));

            // The binding receives the inverse of configShowNewFourPic().
            binding.setConfigShowFourPics(!configShowNewFourPic());
            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());
            binding.setLowPowerDevice(DeviceConfig.isLowPowerDevice(mDeviceInfo));
            binding.setSupportZoom(DeviceConfig.supportZoomGunBall(mDeviceInfo));
            binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));
            binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());
            binding.setShowLinOffLine(false);
            binding.setShowTitlePopWindow(false);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            mPresetFunction = new PresetFunction(this, mDeviceInfo);
            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            // Only a Double charging status is used; any other type leaves 0.
            double charging_status = 0;
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                charging_status = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            Log.i("GunBallNewFourActivity", "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                // capacity is non-empty here and must be decimal integer text, such as "85", which
                // gives 85. Other text makes parseInt throw NumberFormatException.
                setPowerUI(charging_status, TextUtils.isEmpty(capacity) ? 100 : Integer.parseInt(capacity));
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }
            mSettingHelp.getPresetData(resp -> onPresetDataResult(resp));
            // Counters are reset before the flow-package and PTZ queries start.
            times = 0;
            queryFlowPkg();
            ptzDirect = 0;
            getPtzRotationState();
            initSharePermission();
            initIntercomUI();
        }
        // These run even when mDeviceInfo is null.
        searchDevice(4, mDevUID);
        getMqttPower();
        LogUtils.i("GunBallNewFourActivity", "switchNewDeviceInfo = " + switchNewDeviceInfo.size());
        // RelativeLayout keeps earlier rules in its LayoutParams. The opposite anchor must be
        // removed before the new one is added; otherwise ABOVE and ALIGN_PARENT_BOTTOM would both
        // apply. One-and-two mode pins the notice to the parent bottom with a dp_72 margin, and
        // list mode places it above bottom_function_layout with no margin.
        if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(lp);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ABOVE,R.id.bottom_function_layout);
            lp.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(lp);
        }
    }

}
