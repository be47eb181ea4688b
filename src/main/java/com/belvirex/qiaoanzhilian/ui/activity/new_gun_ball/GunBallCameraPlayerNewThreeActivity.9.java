package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private TextView tvQuality2;
    public ConfirmOrCancelDialog cloudStorageDialog;
    public SpeakDialog speakDialog;

    private boolean isShowGuide;



    private boolean needGuideNext = false;
    private boolean isChangeWindow;
    private IGuide shareGuide;
    private IGuide settingGuide;

    private ActivityGunBallCameraPlayerNewThreeBinding binding;
    private DelayHandler mDelayHandler;


    private Handler mP2PHandler;

    private void setupSupportPtzRotation() {
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            @Override
            public void onCallback(GetPtzStateResp event) {
                // In four-picture mode the same step position is pushed to all three steering
                // wheels, so they stay in sync whichever one is on screen.
                if (binding.getFourSelected()) {
                    showRotationToast(event, true);
                    // The flip only counts when the device supports image flip and its flip-mirror
                    // value is non-zero. This must match the same test in showRotationToast, or
                    // the wheel position and the edge toast would disagree.
                    boolean sysReverse = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0);
                    binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelViewLand.invalidate();
                } else {
                    // Outside four-picture mode, PTZ support is re-evaluated on every state
                    // response, not once.
                    boolean providedPTZCapability = isSupportPtzRotation();
                    setSupportPtzState(providedPTZCapability);
                    if (providedPTZCapability) {
                        binding.ptzPositionView.setVisibility(View.VISIBLE);
                        // Clearing every pending message first keeps a single what=1 message
                        // queued. Each new PTZ state restarts the 3000 ms delay instead of
                        // stacking timers.
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                    getPtzRotationStateResponse(event, true);
                }
            }
        });
    }


    private void showLinkageView() {
        // The linkage view is only shown, never hidden, here. Full screen or missing linkage
        // support leaves it as it is.
        if (DeviceConfig.supportIntelligentLinkage(this.mDeviceInfo)) {
            if (!binding.getFullScreen()) {
                binding.linkageView.showView();
            }
        }
    }


    private boolean shieldRate() {
        // When the monitor scale is shown this is always true. Otherwise it is true only when zoom
        // is both supported and has responded.
        boolean shieldRate = true;
        if (!ControlFunctionsHelp.isMonitorShowScale()) {
            LogUtils.d("GunBallNewThreeActivity", "binding.getSupportZoom() : " + binding.getSupportZoom() + "  binding.getZoomResponse() " + binding.getZoomResponse());
            shieldRate = (binding.getSupportZoom() && binding.getZoomResponse());
        }
        return shieldRate;
    }

    private void showThreeClarityGuide(@NonNull PopChain chain) {
        hideMediaController();
        this.binding.tvQualityFake.setVisibility(View.VISIBLE);
        // This cast requires the view held in tvQuality2 to sit in a ConstraintLayout.
        // showOneTwoClarityGuide casts binding.tvQuality2 to RelativeLayout params instead, so
        // each method only fits its own layout.
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.tvQuality2.getLayoutParams();
        // While the guide is up the quality label is enlarged to 55x28 dp with 17 sp text. The
        // button handler restores it to wrap_content x 18 dp with 11 sp text.
        layoutParams2.width = this.getResources().getDimensionPixelSize(R.dimen.dp_55);
        layoutParams2.height = this.getResources().getDimensionPixelSize(R.dimen.dp_28);
        this.tvQuality2.setLayoutParams(layoutParams2);
        this.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_17));
        this.tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);
        View guideView = View.inflate(this, R.layout.guide_for_clarity, null);
        CustomGuideView mCustomGuideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQualityFake)//设置目标
                .setCustomGuideView(guideView)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F), -this.getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(this.getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(this.getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView mTvHotClarityBtn = (TextView) guideView.findViewById(R.id.guide_know_tv);
        mTvHotClarityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomGuideView.hide();
                binding.tvQualityFake.setVisibility(View.GONE);
                // The label must be restored and needGuideNext set before getZoomThree(chain),
                // since that call carries the guide chain on.
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
                layoutParams2.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                tvQuality2.setLayoutParams(layoutParams2);
                tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
                needGuideNext = true;
                getZoomThree(chain);
                showMediaController();
            }
        });
        mCustomGuideView.show();
    }


    private void showOneTwoClarityGuide(@NonNull PopChain chain) {
        // This cast requires binding.tvQuality2 to have a RelativeLayout parent, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.binding.tvQuality2.getLayoutParams();
        layoutParams1.width = this.getResources().getDimensionPixelSize(R.dimen.dp_55);
        layoutParams1.height = this.getResources().getDimensionPixelSize(R.dimen.dp_28);
        this.binding.tvQuality2.setLayoutParams(layoutParams1);
        this.binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.sp_17));
        this.binding.tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);
        View guideView = View.inflate(this, R.layout.guide_for_clarity, null);
        CustomGuideView mCustomGuideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQuality2)//设置目标
                .setCustomGuideView(guideView)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F), -this.getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(this.getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(this.getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();

        TextView mTvHotClarityBtn = (TextView) guideView.findViewById(R.id.guide_know_tv);
        mTvHotClarityBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomGuideView.hide();
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) binding.tvQuality2.getLayoutParams();
                layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                binding.tvQuality2.setLayoutParams(layoutParams2);
                binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                binding.tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
                needGuideNext = true;
                getZoomThree(chain);
                showMediaController();


            }
        });
        mCustomGuideView.show();
    }


    private void showCameraTurnedOffDialog(int index) {
        // A second call while the dialog is showing is ignored. Only the cancel callback acts,
        // calling setCameraSwitch; sure does nothing.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) return;
        this.cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this,
                new CameraTurnedOffDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        setCameraSwitch();
                    }

                    @Override
                    public void onSure() {
                    }
                }, index);
    }


    private void showSettingGuide(@NonNull PopChain chain) {
        // The setting guide is skipped in full screen or when the icon is hidden. The chain is
        // then advanced at once so later popups are not stalled.
        if (this.binding.ivDeviceSetting.getVisibility() == View.VISIBLE && !this.binding.getFullScreen()) {
            isShowGuide = true;
            new Curtain(this).with(this.binding.ivDeviceSetting)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (v, guide) -> {
                        chain.showNext();
                    })
                    .setCallBack(new Curtain.CallBack() {
                        @Override
                        public void onDismiss(IGuide iGuide) {
                            // settingGuide is non-null only while the curtain is on screen.
                            settingGuide = null;
                        }

                        @Override
                        public void onShow(IGuide curtain) {
                            settingGuide = curtain;
                        }
                    })
                    .show();
        } else {
            isShowGuide = false;
            chain.showNext();
        }
    }

    private void showShareGuide(@NonNull PopChain chain) {
        if (this.binding.tvDeviceShare.getVisibility() == View.VISIBLE && !this.binding.getFullScreen()) {
            isShowGuide = true;
            new Curtain(this).with(this.binding.tvDeviceShare)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (v, guide) -> {
                        // Visibility is checked again here because the setting icon may have
                        // changed while the share guide was shown. showSettingGuide also checks
                        // full screen before showing.
                        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE) {
                            showSettingGuide(chain);
                        } else {
                            chain.showNext();
                        }
                    })
                    .setCallBack(new Curtain.CallBack() {
                        @Override
                        public void onDismiss(IGuide iGuide) {
                            shareGuide = null;
                        }

                        @Override
                        public void onShow(IGuide curtain) {
                            shareGuide = curtain;
                        }
                    })
                    .show();
        } else {
            // Whenever the share guide is skipped, the setting guide is tried next rather than the
            // rest of the chain.
            showSettingGuide(chain);
        }
    }

    private void showBottomFunctionGuide(@NonNull PopChain chain) {
        // Posting queues the curtain behind pending layout work, so the scroll view has its size
        // before it is highlighted.
        this.binding.horizontalScrollView.post(() -> {
            isShowGuide = true;
            new Curtain(this).with(this.binding.horizontalScrollView)
                    .setTopView(R.layout.new_guide_focus_gun_ball)
                    .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> {
                        chain.showNext();
                    })
                    .setCallBack(new Curtain.CallBack() {
                        @Override
                        public void onDismiss(IGuide iGuide) {
                            // Only this guide resets isShowGuide on dismiss. The share and setting
                            // guides leave it true after they close.
                            isShowGuide = false;
                        }

                        @Override
                        public void onShow(IGuide curtain) {
                        }
                    })
                    .show();
        });

    }

    /**
     * Switches playback to the given window once the soft monitor is ready.
     */
    private void showSoftMonitorView(int type) {
        LogUtils.i("GunBallNewThreeActivity", "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2 + " softMonitorPrepare3 = " + softMonitorPrepare3);
        // Switch requests are dropped when this activity is not in front, or when four-picture
        // mode is selected.
        if (!AppUtil.isTopActivity(this)) {
            LogUtils.i("GunBallNewThreeActivity", "fastswitch，不是当前界面");
            return;
        }
        if (this.binding.getFourSelected()) {
            return;
        }
        // In full-screen four-picture view with the first monitor ready, only the media controller
        // is restored and no switch message is sent. runOnUiThread lets this path be reached from
        // a non-UI thread.
        if (binding.fourPictureView.isFullScreen()) {
            if (softMonitorPrepare){
                runOnUiThread(() -> {
                    showMediaController();
                });
                return;
            }
        }


        // Types 0, 1 and 2 send 128, 129 and 131 to mP2PHandler. Other types, or a null handler,
        // send nothing.
        switch (type) {
            case 0:
                if (this.mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(128);
                    // The flag is cleared before initChangeWindowCamera so a pending window change
                    // is applied once. Otherwise 101 is sent after 128.
                    if (isChangeWindow) {
                        isChangeWindow = false;
                        initChangeWindowCamera();
                    } else {
                        this.mP2PHandler.sendEmptyMessage(101);
                        this.mP2PHandler.postDelayed(() -> {
                        }, 500);
                    }
                }
                break;
            case 1:
                if (this.mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(129);
                    this.mP2PHandler.postDelayed(() -> {
                    }, 1000);
                }
                break;
            case 2:
                if (this.mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(131);
                    this.mP2PHandler.postDelayed(() -> {
                    }, 1000);
                }
                break;
            default:
                break;

        }

    }

    private void showExpiredCloudStorageDialog(final NewDeviceInfo deviceInfo) {
        // A second call while the dialog is showing is ignored, so only one instance is held in
        // cloudStorageDialog.
        if (this.cloudStorageDialog != null && this.cloudStorageDialog.isShowing()) return;
        String cancel_text = getString(R.string.cancel);
        String continue_text = getString(R.string.ok);
        this.cloudStorageDialog = new ConfirmOrCancelDialog(this,
                getString(R.string.tips), getString(R.string.cloud_storage_expired_need_renew), cancel_text, continue_text);
        this.cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // The dialog is dismissed before the value-added service detail page is opened for
                // the same device.
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(GunBallCameraPlayerNewThreeActivity.this,
                        deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {

            }
        });
        this.cloudStorageDialog.show();
    }

    private void showSpeakDialog() {
        // A new SpeakDialog is built only when none is showing.
        if (this.speakDialog != null && this.speakDialog.isShowing()) return;
        this.speakDialog = new SpeakDialog(this);
        this.speakDialog.show();
    }




    private boolean showRedPkg(NewDeviceInfo itemBean) {
        // The literal comes first, so a null getIsClaimVas() gives false instead of throwing. Both
        // the claim flag and the not-opened display state are required.
        return "true".equalsIgnoreCase(itemBean.getIsClaimVas()) && CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    // Shows the edge toast when the PTZ has reached the limit in the current rotation direction
    private void showRotationToast(GetPtzStateResp event, boolean showToast) {
        boolean sysReverse = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0);
        // 501 and 502 test the x step and 503 and 504 test the y step. Each pair tests opposite
        // ends, and an active flip swaps which end (0 or the max step) counts as the edge. Any
        // other ptzDirect value, including zero or below, leaves the toast as it is.
        if (ptzDirect > 0) {
            switch (ptzDirect) {
                case 501:
                    if (sysReverse) {//图像翻转
                        // Reaching the edge with showToast false hides the toast instead, so a
                        // caller can clear it even at the limit.
                        if (event.getX_cur_step() == event.getX_max_steps() && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == 0 && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 502:
                    if (sysReverse) {//图像翻转
                        if (event.getX_cur_step() == 0 && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == event.getX_max_steps() && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 503:
                    if (sysReverse) {//图像翻转
                        if (event.getY_cur_step() == event.getY_max_steps() && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == 0 && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 504:
                    if (sysReverse) {//图像翻转
                        if (event.getY_cur_step() == 0 && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == event.getY_max_steps() && showToast) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;

            }
        }
    }

}
