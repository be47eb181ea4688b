package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String TAG = AliGunBallCameraPlayerNewThreeActivity.class.getSimpleName();
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private LVLivePlayer mLiveBallPlayer;
    private Activity mActivity;
    private int mPreviewDefinition;
    private boolean isShowGuide;
    public SpeakDialog speakDialog;
    public PresetDialog addPresetDialog;
    private IGuide settingGuide;
    private IGuide shareGuide;
    public List<PresetPositionBean> presetPositionList;
    private CameraTurnedOffDialog cameraTurnedOffDialog;
    private View.OnTouchListener voiceIntercomTouchListener;
    public PlayLoadingView mPlayerLoadingView;
    public Runnable ballRunn;
    public Runnable gunRunn;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    /**
     * 设置标题右侧上下箭头图标
     */
    private void setTitleDrawable(boolean isUp, boolean showPopWindow) {
        Drawable drawable;
        if (isUp) {
            if (showPopWindow) {
                drawable = getResources().getDrawable(R.drawable.camera_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_up_write);
            }

        } else {
            if (showPopWindow) {
                drawable = getResources().getDrawable(R.drawable.camera_down);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_down_write);
            }
        }
        // setCompoundDrawables uses the drawable's own bounds. Without setBounds the arrow would
        // have empty bounds and not be drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 设置模式切换按钮底部边距
     */
    private void setSwitchMargin() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.ivSwitchMode.getLayoutParams();
        if (binding.getIsOneAndTwoMode()) {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
        } else {
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_48);
        }
        binding.ivSwitchMode.setLayoutParams(lp);
    }

    /**
     * 设置方向盘是否支持云台
     */
    private void setSupportPtzState(boolean isSupportPtz) {
        binding.steeringWheelView.setSupportPtzState(isSupportPtz);
        binding.steeringWheelView2.setSupportPtzState(isSupportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(isSupportPtz);
    }

    private void setLiveMute(boolean isMute) {
        // Audio focus is requested before muting or unmuting, so the unmuted sound can play.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isMute);
    }

    private void setShareAccountUI() {
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

        // Own devices and local mode get the full feature set. Shared devices are gated by their
        // permissions, and preset and cruise are always off for them.
        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(DeviceConfig.supportPredistribution(mDeviceInfo));
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportMessage(!mDeviceInfo.isLocalMode());
            // Cloud playback is always off in this branch. In the shared branch it is only forced
            // off when the permission is missing; otherwise it keeps whatever value it already
            // had.
            binding.setSupportCloudBack(false);
            if (mDeviceInfo.isLocalMode()) {
                binding.setSupportCloudBack(false);
                // In local mode the title loses its arrow and is disabled.
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
                binding.tvTitle.setEnabled(false);
            }

            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);

            }
        } else {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            if (!mDeviceInfo.hasCloudStoragePermission()) {
                binding.setSupportCloudBack(false);
            }
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
        }

        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }

        if (binding.linMessage.getVisibility() == View.GONE &&
                binding.linCloudPlayback.getVisibility() == View.GONE &&
                binding.linCardPlayback.getVisibility() == View.GONE &&
                binding.linPreset.getVisibility() == View.GONE &&
                binding.linCruiseSet.getVisibility() == View.GONE) {
            // INVISIBLE rather than GONE keeps the menu's space in the layout when every entry is
            // hidden.
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置 画质开关UI显示状态
     */
    private void setDefinitionSwitchVisible(boolean visible) {
        binding.tvQuality.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换画质
     */
    private void setCameraQuality(int quality) {
        // A request for the current definition does nothing. Only 0, 1 and 2 are acted on; any
        // other value falls through silently.
        if (quality == mPreviewDefinition)
            return;

        if (quality == 2) {
            LogUtils.e(TAG, "修改为超清");
            changeDefinition(2);
            // mPreviewDefinition and the quality switch text are updated here only in local mode.
            // Outside local mode they stay unchanged by this method.
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 2;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
        if (quality == 1) {
            LogUtils.e(TAG, "修改为高清");
            changeDefinition(1);
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 1;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
        if (quality == 0) {
            LogUtils.e(TAG, "修改为流畅");
            changeDefinition(0);
            if (mDeviceInfo.isLocalMode()) {
                mPreviewDefinition = 0;
                getVideoQualitySwitch(mPreviewDefinition);
            }
        }
    }


    /**
     * 根据ID查找预置位
     */
    private PresetPositionBean setGetPresetPositionById(int coordinateID) {
        // This returns the first entry with a matching coordinate ID, or null if none matches.
        // presetPositionList must be non-null when this is called.
        for (int i = 0; i < presetPositionList.size(); i++) {
            if (coordinateID == presetPositionList.get(i).getCoordinateID()) {
                return presetPositionList.get(i);
            }
        }
        return null;
    }

    private void showSpeakDialog() {
        // A dialog that is already showing is kept, so repeated taps do not stack dialogs.
        if (speakDialog != null && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    private void setOfflineTime() {
        //设备离线
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String offlineTime = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + offlineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * 设置 loading 显示状态
     */
    private void setPlayerLoadingShow(boolean isShow) {
        // The loading view and the binding flag are always switched together, so layouts bound to
        // isShowLoading match the view.
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    /**
     * 显示底部功能区操作指引
     */
    private void showBottomFunctionGuide() {
        // This is deferred until the scroll view has been laid out, so the guide can measure its
        // target views.
        binding.horizontalScrollView.post(() -> showBottomFunctionGuideOnLayout());
    }

    private void showAddPresetDialog(String picPath) {
        if (addPresetDialog != null && addPresetDialog.isShowing()) {
            return;
        }
        addPresetDialog = new PresetDialog(mActivity, mActivity.getString(R.string.add_preset), picPath);
        addPresetDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String text) {
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                } else if (presetPositionList.size() >= 6) { // 预置位达到上限
                    ToastUtil.showShort(R.string.preset_position_has_maximum);
                } else {
                    // The dialog is dismissed and loading is shown before the request goes out.
                    addPresetDialog.dismiss();
                    showLoading(mActivity.getString(R.string.loading));
                    // 发送新增预置位指令
                    addPresetPosition(mDeviceInfo.getUId(), text);
                }
            }
        });
        addPresetDialog.show();
    }

    /**
     * 显示设置按钮指引
     */
    private void showSettingGuide() {
        // The guide chain runs clarity, then share, then settings. It ends by setting isShowGuide
        // to false whenever a step's button is hidden or the screen is full-screen.
        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE && !binding.getFullScreen()) {  // 设置按钮指引
            new Curtain(this)
                    .with(binding.ivDeviceSetting)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (view, curtain) -> onSettingGuideKnowClick(view, curtain))
                    .setCallBack(new Curtain.CallBack() {
                @Override
                public void onDismiss(IGuide curtain) {
                    // settingGuide holds the curtain only while it is on screen and is null
                    // otherwise.
                    settingGuide = null;
                }

                @Override
                public void onShow(IGuide curtain) {
                    settingGuide = curtain;
                }
            }).show();
        } else {
            isShowGuide = false;
        }

    }

    private void showShareGuide() {
        // If the share button is hidden or the screen is full-screen, the chain skips straight to
        // the settings guide.
        if (binding.tvDeviceShare.getVisibility() == View.VISIBLE && !binding.getFullScreen()) {  // 分享按钮指引
            new Curtain(this)
                    .with(binding.tvDeviceShare)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (view, curtain) -> onShareGuideKnowClick(view, curtain))
                    .setCallBack(new Curtain.CallBack() {
                @Override
                public void onDismiss(IGuide curtain) {
                    shareGuide = null;
                }

                @Override
                public void onShow(IGuide curtain) {
                    shareGuide = curtain;
                }
            }).show();
        } else {
            showSettingGuide();
        }
    }

    private void showClarityGuide() {
        binding.setShowMediaController(true);

        // The layout params are cast to the LinearLayoutCompat type, so tvQuality's parent must be
        // a LinearLayoutCompat. The enlarged size here is undone in the click handler below, so
        // the two must be kept in step.
        LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) binding.tvQuality.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        binding.tvQuality.setLayoutParams(lp);
        // Unit 0 means pixels, which matches getDimension returning a pixel value.
        binding.tvQuality.setTextSize(0, getResources().getDimension(R.dimen.sp_17));
        binding.tvQuality.setBackgroundResource(R.drawable.vector_guide_clarity);

        View guideKnowView = View.inflate(this, R.layout.guide_for_clarity, null);
        CustomGuideView guideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQuality)
                .setCustomGuideView(guideKnowView) //这是你定义的引导图
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F),
                        -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView guideKnowTv = guideKnowView.findViewById(R.id.guide_know_tv);
        guideKnowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.hide();
                // This restores the normal quality badge: wrap_content width, dp_18 height, sp_11
                // text and the outlined background.
                LinearLayout.LayoutParams lp = (LinearLayoutCompat.LayoutParams) binding.tvQuality.getLayoutParams();
                lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                lp.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                binding.tvQuality.setLayoutParams(lp);
                binding.tvQuality.setTextSize(0, getResources().getDimension(R.dimen.sp_11));
                binding.tvQuality.setBackgroundResource(R.drawable.bg_line_r3_ffffff);

                // The share and settings guides follow only in one-and-two mode. Otherwise the
                // chain ends here.
                if (binding.getIsOneAndTwoMode()) {
                    showShareGuide();
                } else {
                    isShowGuide = false;
                }
            }
        });
        guideView.show();
    }

    /**
     * 更新播放按钮、背景图与loading状态
     *
     * @param bgStatus 是否隐藏背景图
     */
    private void setUpPlayBtnUi(int monitorType, boolean bgStatus) {
        LogUtils.i(TAG, "pauseNoUpDateUI = " + pauseNoUpDateUI);
        // When pauseNoUpDateUI is set, nothing below runs. That includes cancelling the delayed
        // loading runnables and hiding the loading view.
        if (pauseNoUpDateUI) {
            return;
        }

        // monitorType 0 handles the ball picture. Once its background is hidden, gunRunn is queued
        // 500 ms later, but only if the other stream (softMonitorPrepare2) is not prepared yet.
        if (monitorType == 0) {
            if (bgStatus) {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);
                if (!softMonitorPrepare2) {
                    if (gunRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示枪--的load:");
                        mLocalHandler.postDelayed(gunRunn, 500L);
                    }
                }
            } else {
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout1.setVisibility(View.VISIBLE);
            }

        } else {
            if (bgStatus) {
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);

                // This mirrors the branch above. Once the gun background is hidden, ballRunn is
                // queued only while softMonitorPrepare is still false.
                if (!softMonitorPrepare) {
                    if (ballRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示球--的load:");
                        mLocalHandler.postDelayed(ballRunn, 500L);
                    }

                }
            } else {
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.imgGun2Bg.setVisibility(View.VISIBLE);
                binding.playBtnLayout2.setVisibility(View.VISIBLE);
            }

        }


        Log.e(TAG, "更新播放器状态--softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
        // When both streams are prepared, any pending 500 ms runnables are cancelled. Otherwise
        // they could fire after loading is hidden here.
        if (softMonitorPrepare && softMonitorPrepare2) {//全部,都准备好
            if (ballRunn != null) {
                mLocalHandler.removeCallbacks(ballRunn);
            }
            if (gunRunn != null) {
                mLocalHandler.removeCallbacks(gunRunn);
            }
            setPlayerLoadingShow(false);
        }

        // The shared play button only changes while the device is online and not out of 4G data.
        // In that case it shows only when neither stream is prepared, and it is brought to the
        // front so it sits above the per-stream buttons.
        if (mDeviceInfo.isDeviceOnline() && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {//设备在线&&不属于4G流量用完
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                binding.playBtnLayout.setVisibility(View.VISIBLE);
                binding.playBtnLayout.bringToFront();
            } else {
                binding.playBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom.setOnClickListener(v -> onVoiceIntercomClick(v));
        binding.ivVoiceIntercom1.setOnClickListener(v -> onVoiceIntercom1Click(v));
        binding.linVoiceIntercom2.setOnClickListener(v -> onVoiceIntercom2Click(v));
    }

    /**
     * 显示摄像头已关闭提示弹窗
     */
    private void showCameraTurnedOffDialog(int status) {
        // This has the same guard as the other dialogs. A second call while the dialog is visible
        // is ignored.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) return;
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Cancel toggles the camera switch; confirming only closes the dialog.
                setCameraSwitch();
            }

            @Override
            public void onSure() {
            }
        }, status);
    }

    /**
     * 更改摄像头开关状态
     */
    private void setCameraSwitch() {
        // The network is checked first so that loading is never shown for a request that cannot be
        // sent.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int switchStatus = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        showLoading(mActivity.getString(R.string.modification));
        Map<String, Object> map = new HashMap<>();
        // The map holds only this key, so this request sends only the camera on/off value.
        map.put("video_on_off_enable", switchStatus);
        SettingsCtrl.getInstance().updateSettings(mDeviceInfo.getUId(), map);
    }

    /**
     * 横屏时枪机画面由上下两个窗口转为左右两个窗口显示
     */
    private void setLandGun() {
        LogUtils.i(TAG, "设置枪机横屏画面");

        RelativeLayout.LayoutParams configLiveGun = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        // The BELOW rule stacks this container under another view in portrait. It is dropped so
        // the container can take the full landscape height of mWidth.
        configLiveGun.removeRule(RelativeLayout.BELOW);
        configLiveGun.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        configLiveGun.height = ComponentManager.mWidth;

        RelativeLayout.LayoutParams rlLiveGun = (RelativeLayout.LayoutParams) binding.rlLiveGun.getLayoutParams();
        // Worked example with mWidth 1080: height is 1080 / 3 = 360, and width is 360 * 16 * 2 / 9
        // = 1280. That is two 16:9 panes of 640 x 360 side by side. The division by 3 happens
        // first in integer math, so any remainder is dropped before scaling.
        rlLiveGun.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        rlLiveGun.height = ComponentManager.mWidth / 3;
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlLiveGun.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // With all parent-alignment rules removed, this left margin pushes the window flush to the
        // right edge. For example, mHeight 2340 minus width 1280 gives 1060.
        rlLiveGun.setMargins(ComponentManager.mHeight - rlLiveGun.width, 0, 0, 0);

        RelativeLayout.LayoutParams rlLiveGun1Left = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
        // Each pane gets half the window width, which is 640 in the example above. Pinning one
        // pane to the left and one to the right places them side by side.
        rlLiveGun1Left.width = rlLiveGun.width / 2;
        rlLiveGun1Left.height = rlLiveGun.height;
        rlLiveGun1Left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1Left);

        RelativeLayout.LayoutParams rlLiveGun1Right = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
        rlLiveGun1Right.width = rlLiveGun.width / 2;
        rlLiveGun1Right.height = rlLiveGun.height;
        rlLiveGun1Right.removeRule(RelativeLayout.BELOW);
        rlLiveGun1Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.rlLiveGun2Right.setLayoutParams(rlLiveGun1Right);

        switchGunSmall(true, false);
        //允许拖动枪机画面窗口
        binding.configLiveGun2.setEnableDrag(true);

        //左边的枪机1
        binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);

        // This is posted to the view's queue so it runs after setLandGun returns, once the new
        // layout params and soft-monitor width are already set.
        binding.aliLiveGun1Textureview.post(this::setLandGunLive1);

        //右边的枪机2
        binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);

        binding.aliLiveGun2Textureview.post(this::setLandGunLive2);
    }

}
