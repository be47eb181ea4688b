package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.live.bean.Operators;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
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
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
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

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private CloudViewModel cloudViewModel;

    private int l2DeviceOnline;
    private boolean isChangeWindow;
    private boolean needGuideNext;//是否需要新手引导
    private boolean isShowGuide;
    private PopWinQueue queue;


    private Handler mP2PHandler;
    private Boolean isTalkSimplex;
    private boolean mSpeaking;//是否处于对讲中
    private SettingHelp mSettingHelp;


    //唤醒设备
    public Runnable wakeRunnable;

    public Runnable signalRunnable;

    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, (operators, signal_csq) -> {//获取4G信号运营商
            getOperatorsSignals(operators, signal_csq);
        });
    }

    //视频窗口状态切换
    private void initChangeStatus() {
        // Resets volume, overexposure, 4G signal and wiper controls to hidden when the video
        // window changes.
        binding.setVolumeSelected(false);

        binding.linOverexposure.setVisibility(View.GONE);
        binding.linOverexposureGun.setVisibility(View.GONE);
        binding.linOverexposureGun2.setVisibility(View.GONE);
        binding.setIs4gSignal(false);
        binding.flWipers.setVisibility(View.GONE);
        binding.wipers2.setVisibility(View.GONE);
    }

    private void getFlip() {
        mPlayHelp.getFlipMirror(myDeviceInfo, fme -> onFlipMirrorResult(fme));//获取FlipMirror
    }

    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, statue -> {//获取Overexposure
            crossFade(statue);
        });
    }

    private void getPtzRotationState() {
        // With no device info, no rotation state is requested.
        if (mDeviceInfo == null) {
            return;
        }
        if (NewDeviceConfig.supportPtzRotation(mDeviceInfo) == true) {
            mSettingHelp.getPtzRotationState(new GetPtzStateListener() {
                @Override
                public void getResultData(@NonNull GetPtzStateResp getPtzStateResp) {
                    getPtzRotationStateResponse(getPtzStateResp, false);
                }
            });
        }
    }

    private void getZoomThree(@NonNull PopChain popChain) {
        // Every branch must either show a guide that advances the chain later or call showNext
        // itself; otherwise the popup queue stalls.
        if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
            //需要出缩放引导
            if (SharedPrefsManager.getBoolean("showFourZoomGuide_Three", true)) {
                isShowGuide = true;
                binding.setZoomResponse(true);
                binding.setIsShowZoom(true);
                // The flag is cleared as soon as the guide is shown, not when it is acknowledged,
                // so the guide appears at most once even if the screen is left early.
                SharedPrefsManager.putBoolean("showFourZoomGuide_Three", false);
                binding.setZoomGuideVisible(true);
                binding.zoomKnowTv.setOnClickListener(v -> onZoomGuideKnowClick(popChain, v));
            } else {
                isShowGuide = false;
                popChain.showNext();
            }
            // The media controller is hidden whether or not the zoom guide was shown.
            hideMediaController();
        } else {
            if (binding.getIsOneAndTwoMode()) {
                if (needGuideNext) {
                    showShareGuide(popChain);
                } else {
                    isShowGuide = false;
                    popChain.showNext();
                }
            } else {
                isShowGuide = false;
                popChain.showNext();
            }
        }
    }

    //初始化监控
    //--------------------------------------------------监控相关--------------------------------------------------
    private void initCamera() {
        showPlayerDefaultBg();
        if (mCamera == null) {
            // With no camera the screen is left at once. Right after binding, the back-press path
            // is taken instead of a plain finish.
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        // Reduced bitrate is enabled only for B15 devices.
        enableReduceBitrate(DeviceConfig.isB15(mDeviceInfo));
        initCameraView();
        livePlayClick(true);
        // The live timeout starts after the play request, so it covers the wait for the first
        // frame.
        startLiveTimeOut();

    }

    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> list = new ArrayList<>();
        list.add(binding.softMonitor);
        list.add(binding.softMonitor2);
        list.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, list, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                // Channel 0 marks only the first monitor as prepared. Channels 1 and 2 also set
                // gunIsLoadSuccess, so either one alone counts as the gun view loaded.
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

    //--------------------------------------------------监控相关--------------------------------------------------

    //画面的切换部分
    private void initChangeWindowCamera() {
        setGun2Pos();
        if (windowChannel[0] == 1) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> applyFirstMonitorProportionForChannel1());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel1());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel1());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else if (windowChannel[0] == 2) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> applyFirstMonitorProportionForChannel2());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel2());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel2());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else {
            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel0());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel0());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel0Swapped());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel0Swapped());
            }
        }

    }

    /**
     * This is the default layout: softMonitor keeps width false, and the other two monitors get
     * their proportions once posted.
     */
    private void initCameraShowProportion() {
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        binding.softMonitor.setSoftMonitorWidth(false);
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);
        binding.softMonitor2.post(() -> applySecondMonitorProportion());
        binding.softMonitor3.post(() -> applyThirdMonitorProportion());
    }

    private void handleVideoDefinition(boolean isSuccess) {
        LogUtils.i("GunBallNewThreeActivity", "设置清晰度回调 isSuccess = " + isSuccess);
        if (isSuccess) {
            // Showing is stopped before it is restarted, so the new definition takes effect on a
            // fresh stream.
            stopShow();
            // Monitors are re-attached only in full screen when the ball view is not full screen.
            // Otherwise startShow alone restores the default channel layout.
            if (binding.getFullScreen() && !binding.getBallFullScreen()) {
                isChangeWindow = true;
                startShow();
                Map<MYVideoMonitor, Integer> map = new HashMap<>();
                //多路重链映射 关联视频容器和通道
                map.put(binding.softMonitor, windowChannel[0] == 2 ? 1 : windowChannel[0]);
                map.put(binding.softMonitor2, windowChannel[1] == 2 ? 1 : windowChannel[1]);
                map.put(binding.softMonitor3, windowChannel[2] == 2 ? 1 : windowChannel[2]);
                mPlayHelp.attachMonitor(map);
            } else {
                startShow();
            }
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            // On failure the quality UI keeps its previous value; only the loading indicator is
            // cleared.
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }

    }

    //隐藏清晰度菜单布局
    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    private void handleSpeakingCallback(boolean isSuccess) {
        LogUtils.i("GunBallNewThreeActivity", "对讲回调 success = " + isSuccess);
        if (!isSuccess) {
            mSpeaking = false;
            updateSpeakingUI(false);
        } else {
            // isTalkSimplex is a Boolean that gets unboxed here, so it must be set before a
            // successful talk callback arrives. In simplex mode mSpeaking stays false and
            // listening is not restarted, though the UI still shows speaking.
            if (!isTalkSimplex) {
                mSpeaking = true;
            }
            updateSpeakingUI(true);
            if (!isTalkSimplex) {
                startListening(false);
            }
        }
    }

    private void hideOverExposure() {
        // Clears the overexposure flag for all three views: ball, gun 1 and gun 2.
        binding.setBallOverexposure(false);
        binding.setGun1Overexposure(false);
        binding.setGun2Overexposure(false);
    }

    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        // Removing wakeRunnable cancels any wake attempt still pending; the handler may be null,
        // in which case there is nothing to cancel.
        if (mP2PHandler != null)
            mP2PHandler.removeCallbacks(wakeRunnable);
    }

    private void getOperatorsSignals(Operators operators, int signal) {
        binding.setIs4gSignal(true);
        if (operators == Operators.ChinaMobile) {
            binding.tv4gsignal.setText(getResources().getString(R.string.cm));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cm));
        } else if (operators == Operators.ChinaUnicom) {
            binding.tv4gsignal.setText(getResources().getString(R.string.cu));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cu));
        } else if (operators == Operators.ChinaTelecom) {
            binding.tv4gsignal.setText(getResources().getString(R.string.ct));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.ct));
        } else if (operators == Operators.ChinaBroadnet) {
            binding.tv4gsignal.setText(getResources().getString(R.string.gd));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.gd));
        }
        LogUtils.e("GunBallNewThreeActivity", "信号值signal_csq:" + signal);
        // setCompoundDrawables draws using the drawable's bounds, so bounds are set to its
        // intrinsic minimum size first.
        Drawable draw = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signal));
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(draw, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(draw, null, null, null);
        if (binding.getLiveEnable()) {
            if (mP2PHandler != null) {
                // The signal runnable is rescheduled every 60 * 1000 = 60000 ms, but only while
                // live is enabled and the handler exists. Once live is disabled, the periodic
                // refresh stops after the current run.
                mP2PHandler.postDelayed(signalRunnable, 60 * 1000);
            }
        }
    }

    private boolean getDeviceOnline() {
        // Only the value 0 counts as online; any other value is offline.
        return l2DeviceOnline == 0;
    }

    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        // The flag defaults to true when it was never stored, which suppresses the cloud prompt.
        boolean isOpenCloud = (boolean) SharedPreferencesUtil.getInstance().getParam(this, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            showFormatDialog();
        }
        // These checks are independent ifs. A cloud prompt is requested only when the flag is
        // false, CSDisplay equals "UN_OPEN" ignoring case, and the device is not a 4G no-flow
        // device.
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("GunBallNewThreeActivity", "没有检测到SD卡");
            if (!isOpenCloud && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);//获取无SD卡开通云服务提示信息
            }
        }
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("GunBallNewThreeActivity", "sd卡异常");
            if (!isOpenCloud && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);//获取SD卡异常开通云服务提示信息
            }
        }
    }

    private void initCloudObserve() {
        // The view model is scoped to this activity, so the observer registered below lives only
        // as long as the screen.
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse response) {
                if (response.getPromptStatus() == 2) {
                    // The error code is compared as text, so only the string "0" counts as
                    // success.
                    if ("0".equalsIgnoreCase(response.getError_code())) {
                        if (!TextUtils.isEmpty(response.getCsPromptMessage())) {//有SD卡异常提示的文案
                            String csPromptMessage = response.getCsPromptMessage();
                            // A message made only of commas, such as ",,,", splits to zero
                            // elements because trailing empty strings are dropped. That is why the
                            // list can still be empty after the isEmpty text check.
                            final List<String> contents = Arrays.asList(csPromptMessage.split(","));
                            if (contents.isEmpty()) {
                                return;
                            }
                            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                                public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
                                    DialogHelper.showSdCardExceptionDialog(GunBallCameraPlayerNewThreeActivity.this, contents, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
                                        @Override
                                        public void onCancel() {//取消去查看
                                            jump2SDCardActivity();
                                        }

                                        @Override
                                        public void onOk() {//确定去开通
                                            Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                                        }
                                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // The chain only moves on when this dialog is
                                            // dismissed; without this listener, later queued
                                            // popups would never show.
                                            popChain.showNext();
                                        }
                                    });
                                }
                            }) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                } else if (response.getPromptStatus() == 3) {
                    if ("0".equalsIgnoreCase(response.getError_code())) {//SD卡未检测云服务提示弹窗
                        if (!TextUtils.isEmpty(response.getCsPromptMessage())) {//有SD卡异常提示的文案
                            String csPromptMessage = response.getCsPromptMessage();
                            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                                public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
                                    Dialog commonDialog = DialogHelper.commonDialog(GunBallCameraPlayerNewThreeActivity.this, ResUtils.getString(R.string.sd_card_not_detected1), csPromptMessage, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true, () -> {
                                        //取消去查看
                                        jump2SDCardActivity();
                                    }, () -> {
                                        Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                                    });
                                    commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            // Same rule as the exception dialog: dismissal is what
                                            // advances the popup chain.
                                            popChain.showNext();
                                        }
                                    });
                                    commonDialog.show();
                                }
                            }) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                }
                // startPopup runs on every emission, including responses that queued nothing, such
                // as a non-zero error code or another prompt status.
                queue.startPopup();
            }
        });
    }
}
