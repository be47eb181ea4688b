package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;

/**
 * 枪球系列 播放界面
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    /**
     * These three grants are only read for devices shared to this account. Own and locally
     * monitored devices ignore them.
     */
    public boolean sharedDeviceCanVoiceIntercom;//共享设备能否获取语音对讲权限
    public boolean sharedDeviceCanPlaybackVideo;//共享设备能否获取回放权限
    public boolean sharedDeviceCanCloudControl;//共享设备云台控制的权限
    private P2PCommander mP2PCommander;
    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private TextView tvQuality2;

    private boolean isLocalMonitor;
    private IGuide settingGuide;
    private IGuide shareGuide;
    public PresetFunction mPresetFunction;

    private boolean needGuideNext;
    private boolean isShowGuide;
    public int pointX, pointY;
    private int curQuality;
    private DelayHandler mDelayHandler;

    private void setShareAccountUI() {
        if (isLocalMonitor || mDeviceInfo.selfDevice()) { //本地监控 或则 处于自己账号下
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(DeviceConfig.supportPresetPosition(mDeviceInfo));
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportCloudBack(!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));
            binding.setSupportMessage(true);
            binding.setSupportCardBack(true);
            // Local monitoring overrides the message and cloud-playback flags that were just set
            // to true. This must stay after those setters.
            if (isLocalMonitor) { //本地监控
                binding.setSupportMessage(false);
                binding.setSupportCloudBack(false);
                //show device name without right icon
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            // Shared devices need both the owner's grant and device support. Preset and cruise are
            // never offered to them.
            binding.setIsShareHasVoicePermissions(sharedDeviceCanVoiceIntercom && !DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            binding.setSupportCardBack(sharedDeviceCanPlaybackVideo);
            binding.setSupportCloudBack(mDeviceInfo.hasCloudStoragePermission() && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));
        }
        // Runs after both branches on purpose, so the global cloud switch overrides own, local and
        // shared device permissions alike.
        if (ControlFunctionsHelp.hideCloudFunction()) {
            binding.setSupportCloudBack(false);
        }
        //是否支持侧边消息/云录像
        if (binding.getSupportMessage() || binding.getSupportCloudBack() || binding.getSupportCardBack()
                || binding.getSupportPreset() || binding.getSupportCruiseSet()) {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        }
    }

    private void setSleep() {
        LogUtils.i("GunBallNewFourActivity", "设备休眠");
        // Playback is stopped before the sleep UI is shown. Pending live countdowns and events are
        // cleared so they cannot redraw the player afterwards.
        mPlayHelp.stopPlay();
        setPlayerLoadingShow(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
        // mPresetFunction may not be created yet, so it is only released when present.
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
    }

    /**
     * Keeps the two portrait wheels and the landscape wheel in the same PTZ-support state.
     */
    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelView2.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    private void setTitleDrawable(boolean isLand, boolean noDrawable) {
        // Local monitoring shows the title without an icon, matching setShareAccountUI, which
        // clears it.
        if (isLocalMonitor) return;
        Drawable drawable;
        if (isLand) {
            if (noDrawable) {
                drawable = getResources().getDrawable(R.drawable.camera_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_up_write);
            }
        } else {
            if (noDrawable) {
                drawable = getResources().getDrawable(R.drawable.camera_down);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_down_write);
            }
        }
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first or the
        // icon does not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置对讲
     */
    private View.OnTouchListener voiceIntercomTouchListener;

    /**
     * The same touch listener and a click listener are attached to all three intercom views, so
     * portrait and landscape controls behave alike.
     */
    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);

        binding.linVoiceIntercom.setOnClickListener((v) -> _lambda$setVoiceIntercom$48(v));
        binding.ivVoiceIntercom1.setOnClickListener((v) -> _lambda$setVoiceIntercom$49(v));
        binding.linVoiceIntercom2.setOnClickListener((v) -> _lambda$setVoiceIntercom$50(v));
    }

    private void setupIdleUI(boolean noTwo) {
        // Posted to the UI thread so it can be called from device or network callbacks.
        runOnUiThread(() -> _lambda$setupIdleUI$67(noTwo));
    }

    private void setupSupportPtzRotation() {
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            @Override
            public void onCallback(GetPtzStateResp event) {
                // In four-picture mode all three steering wheels get the same position, so
                // portrait and landscape stay in step when the orientation changes.
                if (binding.getFourSelected()) {
                    showRotationToast(event, true);
                    boolean reverseDirection = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                    binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelViewLand.invalidate();
                } else {
                    boolean supportPtz = isSupportPtzRotation();
                    setSupportPtzState(supportPtz);
                    if (supportPtz) {
                        binding.ptzPositionView.setVisibility(View.VISIBLE);
                        // Clears any pending hide before scheduling a new one. Repeated PTZ
                        // responses then keep the position view visible for 3000 ms after the last
                        // response, instead of an earlier message hiding it early.
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                    getPtzRotationStateResponse(event, true);
                }
            }
        });
    }

    /**
     * Returns true when the monitor itself shows the scale, or when zoom is both supported and
     * responding.
     */
    private boolean shieldRate() {
        return (ControlFunctionsHelp.isMonitorShowScale() || (binding.getSupportZoom() && binding.getZoomResponse()));
    }

    private void showBottomFunctionGuide(@NonNull PopChain popChain) {
        // Posted so the guide measures the scroll view after it has been laid out.
        binding.horizontalScrollView.post(() -> _lambda$showBottomFunctionGuide$7(popChain));
    }


    private Handler mP2PHandler;

    private void showOneTwoClarityGuide(@NonNull PopChain popChain) {
        // Restarts the delayed 4627 message, so repeated calls push it 5000 ms from the latest
        // call.
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 5000);
        }
        // Enlarges the quality label only while the guide is shown. The guide cannot be closed by
        // an outside tap, so the "know" button is the only path that restores the normal size and
        // continues the chain.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvQuality2.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        binding.tvQuality2.setLayoutParams(params);
        binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        binding.tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);
        final View viewChildRgb = View.inflate(this, R.layout.guide_for_clarity, null);
        final CustomGuideView guideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQuality2)
                .setCustomGuideView(viewChildRgb)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView inflate_rgb_close = viewChildRgb.findViewById(R.id.guide_know_tv);
        inflate_rgb_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideView.hide();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvQuality2.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                binding.tvQuality2.setLayoutParams(params);
                binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                binding.tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
                needGuideNext = true;
                getZoomThree(popChain);
                showMediaController();
            }
        });
        guideView.show();
    }

    /**
     * [云存储过期弹窗——按钮]
     */
    public ConfirmOrCancelDialog cloudStorageDialog;

    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfoBean) {
        // A new dialog is built only when none is showing, so repeated expiry checks do not stack
        // dialogs.
        if (cloudStorageDialog == null || !cloudStorageDialog.isShowing()) {
            cloudStorageDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.tips),
                    getString(R.string.cloud_storage_expired_need_renew),
                    getString(R.string.cancel),
                    getString(R.string.ok));

            cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    cloudStorageDialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    cloudStorageDialog.dismiss();
                    VasProvisionModelImpl.getInstance().vasOpenDetail(GunBallCameraPlayerNewFourActivity.this, deviceInfoBean, false, null, false);
                }

                @Override
                public void onKeyBack() {

                }
            });
            cloudStorageDialog.show();
        }
    }

    private void showLinkageView() {
        if (DeviceConfig.supportIntelligentLinkage(mDeviceInfo) && !binding.getFullScreen()) {
            binding.linkageView.showView();
            int width = QMUIDisplayHelper.getScreenWidth(this);
            binding.linkageView.setmResultListener(new LinkageView.ResultListener() {
                @Override
                public void onTouchUp(int x, int y) {
                    LogUtils.i("GunBallNewFourActivity", "onTouchUp, centerX:" + x + ",centerY =" + y + ",linkageView = " + binding.linkageView.getHeight());
                    int centerX = binding.linkageView.getWidth() / 2;
                    int centerY = binding.linkageView.getHeight() / 2;
                    boolean isLeft = false;
                    // Works out which half of the split picture was touched. In one-and-two mode
                    // the halves sit side by side and are split on x; otherwise they are stacked
                    // and split on y. A touch in the second half is shifted so it is relative to
                    // that half. A touch exactly on the center line counts as the first half. The
                    // first half (left or top) is sent as 1 and the second as 2.
                    if (binding.getIsOneAndTwoMode()) {
                        if (x > centerX) {
                            isLeft = false;
                            x -= centerX;
                        } else {
                            isLeft = true;
                        }

                    } else {
                        if (y > centerY) {
                            isLeft = false;
                            y -= centerY;
                        } else {
                            isLeft = true;
                        }
                    }
                    // map the touch point to 1920x1080 device coordinates
                    y = y * 1080 / centerY;
                    // Scales x against the full screen width, not the linkage view width, while y
                    // was scaled against half the view height. Both multiply before the integer
                    // division so precision is not lost. Example in stacked mode with a 1080x1200
                    // view: a touch at (540, 900) is in the lower half, y becomes 300, then
                    // 300*1080/600 = 540, and pointX = 540*1920/1080 = 960.
                    pointX = x * 1920 / width;
                    pointY = y;
                    LogUtils.i("GunBallNewFourActivity", "pointX:" + pointX + "   pointY:" + pointY + "   curQuality:" + curQuality);
                    mP2PCommander.setLinkageReq(pointX, pointY, isLeft ? 1 : 2);
                }
            });
        }
    }

    private boolean showRedPkg(NewDeviceInfo deviceBean) {
        // The flag is a string compared without case. Any other value, including null, means no
        // red packet.
        return "true".equalsIgnoreCase(deviceBean.getIsClaimVas())
                && CSDisplay.vasNotOpened(deviceBean.getCSDisplay());
    }


    /**
     * 旋转
     *
     * @param event
     */
    private void showRotationToast(GetPtzStateResp event, boolean post) {
        // Flip or mirror swaps which end of the step range a direction moves toward, but only on
        // devices that support image flip.
        boolean reverseDirection = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
        // Nothing is shown or hidden unless a direction is active (ptzDirect > 0). Each direction
        // code checks one axis against one end of its step range. When the picture is flipped, the
        // other end counts as the edge. The toast appears only when post is true and the edge step
        // is reached; in every other case it is hidden.
        if (ptzDirect > 0) {
            switch (ptzDirect) {
                case 501:
                    if (reverseDirection) {
                        if (event.getX_cur_step() == event.getX_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 502:
                    if (reverseDirection) {
                        if (event.getX_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == event.getX_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 503:
                    if (reverseDirection) {
                        if (event.getY_cur_step() == event.getY_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 504:
                    if (reverseDirection) {
                        if (event.getY_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == event.getY_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
            }
        }
    }

    private void showSettingGuide(@NonNull PopChain popChain) {
        // The guide is only offered when the setting icon is visible and not in full screen;
        // otherwise the chain advances at once. settingGuide holds the guide only between show and
        // dismiss.
        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE) {
            if (!binding.getFullScreen()) {
                isShowGuide = true;
                new Curtain(this)
                        .with(binding.ivDeviceSetting)
                        .setTopView(R.layout.new_guide_focus_setting)
                        .addOnTopViewClickListener(R.id.tv_know, (topView, key) -> _lambda$showSettingGuide$10(popChain, topView, key))
                        .setCallBack(new Curtain.CallBack() {
                            @Override
                            public void onDismiss(IGuide iGuide) {
                                settingGuide = null;
                            }

                            @Override
                            public void onShow(IGuide iGuide) {
                                settingGuide = iGuide;
                            }
                        })
                        .show();

            } else {
                isShowGuide = false;
                popChain.showNext();
            }

        } else {
            isShowGuide = false;
            popChain.showNext();
        }
    }

    private void showShareGuide(@NonNull PopChain popChain) {
        // Hidden or full-screen states skip straight to the setting guide rather than to the next
        // chain entry. The setting guide then decides whether to advance the chain.
        if (binding.tvDeviceShare.getVisibility() == View.VISIBLE) {
            if (!binding.getFullScreen()) {
                isShowGuide = true;
                new Curtain(this)
                        .with(binding.tvDeviceShare)
                        .setTopView(R.layout.new_guide_focus_share)
                        .addOnTopViewClickListener(R.id.tv_know, (topView, key) -> _lambda$showShareGuide$9(popChain, topView, key))
                        .setCallBack(new Curtain.CallBack() {
                            @Override
                            public void onDismiss(IGuide iGuide) {
                                shareGuide = null;
                            }

                            @Override
                            public void onShow(IGuide iGuide) {
                                shareGuide = iGuide;
                            }
                        })
                        .show();
            } else {
                showSettingGuide(popChain);
            }

        } else {
            showSettingGuide(popChain);
        }
    }

}
