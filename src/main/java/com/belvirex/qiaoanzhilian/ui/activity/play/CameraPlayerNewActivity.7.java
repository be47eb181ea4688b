package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.qw.curtain.lib.IGuide;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    public Handler mP2PHandler;
    private boolean mShouldShowDataDialogIfNeed;
    private int l2DeviceOnline;
    private ActivityCameraPlayerNewBinding binding;
    private PrivacyHideView privacyHideView;
    private SettingHelp mSettingHelp;
    private TextView tvQuality2;
    public boolean isLocalMonitor;
    public boolean isZoomSet;
    private boolean isOnlinkVideoCall;
    private PopWinQueue queue;

    private QuickReplyPopup quickReplyPopup;

    public int progress;
    public Runnable wakeRunnable;

    private void onTrafficRechargeClick(View widget){
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0",
                getString(R.string.traffic_recharge),
                mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    /**
     * The relay switch string is read as "1" for on. Any other number sends 1 to turn it on, and
     * "1" sends 0. The second argument selects relay 1. A null or empty value returns without a
     * request, and a non-numeric value is caught and nothing is sent.
     */
    private void onRelay1Click(View widget){
        if (null == mDeviceInfo || TextUtils.isEmpty(mDeviceInfo.getRelay1Switch())) {
            return;
        }
        try {
            if (1 == Integer.parseInt(mDeviceInfo.getRelay1Switch())) {
                mSettingHelp.setRelaySwitch(0, 1, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            } else {
                mSettingHelp.setRelaySwitch(1, 1, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is the same toggle as relay 1, sent for relay 2.
     */
    private void onRelay2Click(View widget){
        if (null == mDeviceInfo || TextUtils.isEmpty(mDeviceInfo.getRelay2Switch())) {
            return;
        }
        try {
            if (1 == Integer.parseInt(mDeviceInfo.getRelay2Switch())) {
                mSettingHelp.setRelaySwitch(0, 2, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            } else {
                mSettingHelp.setRelaySwitch(1, 2, new SetRelayListener() {
                    @Override
                    public void getResultData(@NonNull SetRelayResp setRelayResp) {
                        setRelaySwitchResponse(setRelayResp);
                    }
                });
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void onZoomSetClick(View widget){
        // Turning zoom on always hides the cloud entry. Turning it off shows the cloud entry again
        // only in remote mode on a device that supports cloud; otherwise it stays hidden.
        if (!isZoomSet) {
            isZoomSet = true;
            binding.setShowCloud(false);
            binding.zoomRuleView.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_zoom_on);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its intrinsic minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.txZoomSet.setCompoundDrawables(drawable, null, null, null);
            binding.txZoomSet.setBackgroundResource(R.drawable.bg_btn_corner);
            binding.txZoomSet.setSelected(true);
        } else {
            isZoomSet = false;
            if (isLocalMonitor) {
                binding.setShowCloud(false);
            } else {
                if (!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                    binding.setShowCloud(true);
                }
            }
            binding.zoomRuleView.setVisibility(View.GONE);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_zoom_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            binding.txZoomSet.setCompoundDrawables(drawable, null, null, null);
            binding.txZoomSet.setBackgroundResource(R.drawable.bg_btn_corner_white);
            binding.txZoomSet.setSelected(false);
        }
    }

    private void onVideoCallClick(View widget){
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (isOpenHidePrivacy()) {
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_video_no_use));
            return;
        }
        if(!binding.getLiveEnable()){
            return;
        }

        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }

        boolean permission = false;
        // The audio permission is requested only after the camera permission is granted. A video
        // call starts only when both are held.
        if (hasCameraPermission( getString(R.string.str_camera_video_call),getString(R.string.str_unopened_camera),getString(R.string.str_camera_video_call_set))
                ) {
            permission = hasRecordAudioPermission(
                    getString(R.string.audio_permission_hint),
                    getString(R.string.audio_permission_title),
                    getString(R.string.audio_permission_content));
        }

        // The flag is raised before the permission checks and cleared only once the call screen
        // has been launched. If either permission is missing it stays true.
        isOnlinkVideoCall = true;
        if (permission) {
            Intent intent = new Intent(this, NewVideoCallPlayActivity.class);
            intent.putExtra("DEVICE_ID", mDeviceInfo.getUId());
            intentActivityResultLauncher.launch(intent);
            isOnlinkVideoCall = false;
        }

    }

    private void onOfflineHelpClick(View widget){
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void onWakeDeviceClick(View widget){
        // The status callback may arrive off the main thread, so the field write and the UI work
        // are moved to it. Playback then restarts without the loading widget, because the wake
        // progress bar is already showing.
        MainPageHelper.getL2DeviceOnLine(mDeviceInfo, status -> {
            runOnUiThread(() -> {
                l2DeviceOnline = status;
                livePlayClick(false);
            });
        });
        // The wake progress starts at 1 and wakeRunnable is posted with no delay. If mP2PHandler
        // is null, nothing advances the bar.
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        setPlayerLoadingShow(false);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(wakeRunnable, 0);
        }
    }

    private void onBackButtonClick(View widget){
        onBackPressedSupport();
    }

    private void onPlayButtonClick(View widget){
        // The button's text doubles as its state. updateIdlePlayState sets this text when
        // l2DeviceOnline is 1, and clicking it then retries the wake instead of starting playback.
        // Both places must keep using the same string resource.
        if (binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
            binding.playBtnLayout.setVisibility(View.GONE);
            // The sleep state is set before the programmatic click so the wake flow starts from
            // the sleeping layout.
            binding.setIsSleep(true);
            binding.wakeDeviceBtn.performClick();
        } else {
            livePlayClick(true);
        }
    }

    private void onCloudButtonClick(View widget){
        mDeviceInfo.getCSDisplay().equalsIgnoreCase("UN_OPEN");
        LogUtils.i("CameraPlayerNewActivity", "mDeviceInfo.getCSDisplay() = " + mDeviceInfo.getCSDisplay());
        Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false);
    }

    public Dialog radicalDialog;//激进功能弹框
    public ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private void livePlay(boolean showLoading) {
        switchToLivePLay();
        if (mDeviceInfo.selfDevice() == true) {
            privacyHideView.setVisibility(View.GONE);
        } else {
            if (mDeviceInfo == null) {
                return;
            }
            //隐私遮蔽-是否隐藏
            privacyHide(mDeviceInfo.getPtzCoverState());
        }

        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && !mDeviceInfo.isLocalMode()) {
            //获取隐私遮蔽功能是否开启
            mSettingHelp.getPrivacyMaskStatus(this::getPrivacyMaskStatusResponse);
        }

        setLiveStatus(false);
        binding.setIntercom(false);
        // Without the loading widget, the living countdown is removed before it is started again
        // so only one countdown runs. The play and offline layers are also hidden.
        if (showLoading) {
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }
        //移动网络下提示正在使用移动数据播放视频
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            // The toast is delayed by 500 ms.
            HandlerTools.getInstance().postDealyToUi(() -> {
                ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
            }, 500l);
        }
        startPlay();//开始直播播放
    }

    private void livePlayClick(boolean showLoading){
        if (mDeviceInfo == null) {
            return;
        }
        binding.setIsLivePause(false);
        // The checks run in a fixed order: exhausted 4G traffic, then a turned-off camera, then
        // the mobile data prompt. Each of the first two returns before any playback starts.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            binding.linOutOfTraffic.setVisibility(View.VISIBLE);
            binding.linPrivacyHide.setEnabled(false);
            binding.playBtnLayout.setVisibility(View.GONE);
            return;
        }
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            // A turned-off camera that is also offline shows the offline screen rather than the
            // power-on prompt.
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The flag is cleared only by the two callbacks that go on to play. The third callback
        // returns to the idle UI and leaves the flag set, so the prompt appears again on the next
        // attempt.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(CameraPlayerNewActivity.this,
                    () -> {
                        livePlay(showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> {
                        livePlay(showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    }, () -> {
                setupIdleUI(true);
            }));
            queue.startPopup();
        } else {
            livePlay(showLoading);
        }
    }

    private void livePlayTry() {
        // A status of 0 plays straight away. Otherwise the online state is queried first. Status 2
        // stops everything and shows the device status screen, and any other value reconnects.
        if (getDeviceStatus() == 0) {
            livePlayClick(true);
        } else {
            binding.linLiveUnavailable.setVisibility(View.GONE);
            binding.setIsSleep(false);
            setPlayerLoadingShow(true);
            MainPageHelper.getL2DeviceOnLine(mDeviceInfo, status -> {
                runOnUiThread(() -> {
                    l2DeviceOnline = status;
                    if (status == 2) {
                        setPlayerLoadingShow(false);
                        stopAllEvent();
                        setDeviceStatusUI();
                    } else {
                        LogUtils.d("CameraPlayerNewActivity", "省电模式-在线进行重连");
                        livePlayClick(false);
                    }
                });
            });
        }
    }

    private void onNetAvailable(){
        livePlayClick(true);
    }

    private void updateSmallNotify(MarketingOperationPopUpInfoResp.CsPromptMessageInfo csPromptMessageInfo, PopChain chain){
        binding.setShowSmallNotify(true);
        binding.smallNotifyView.setNotifyText(csPromptMessageInfo.getCsPromptMessage());
        TextView button = ((TextView)binding.smallNotifyView.findViewById(R.id.btn_small_yellow_notify));

        // Prompt status 1 gets the renew style with zero side margins. Every other status gets the
        // detail style with 10 dp margins.
        if (csPromptMessageInfo.getPromptStatus() == 1) {
            button.setText(R.string.renew_now);
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#FFEFE3").build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#ff3633").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#D37700"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.VISIBLE);

            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).rightMargin = 0;
            }
        } else {
            button.setText(R.string.get_detail);
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#F5FCFF").stroke("#A4DBFF", 1).corner(8).build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#0099FF").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#0099FF"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.GONE);

            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).leftMargin = CommonUtil.dp2px(10);
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).rightMargin = CommonUtil.dp2px(10);
            }
        }

        binding.smallNotifyView.setNotifyClickListener(new SmallNotifyView.NotifyClickListener() {
            @Override
            public void onNotifyClick(View view) {
                // Only statuses 1 and 4 react to a click; other statuses do nothing.
                if (csPromptMessageInfo.getPromptStatus() == 1) {
                    Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false);
                } else if (csPromptMessageInfo.getPromptStatus() == 4) {
                    BannerHelp.clickBannerEvent(CameraPlayerNewActivity.this,
                            CameraPlayerNewActivity.this.getString(R.string.ai_bigmodel2),
                            CommonConstant.getAnalyzeUrl(), "play", null, 0,
                            CameraPlayerNewActivity.this.mDeviceInfo.getDeviceid());
                }
            }

            @Override
            public void onDismiss() {
                chain.showNext();
            }
        });
    }

    private void onQuickReplySelected(View view, int position, Integer integer){
        quickReplyPopup.dismiss();
        SetQuickReplyListener o = new SetQuickReplyListener() {
            @Override
            public void getResultData(@NonNull SetQuickReplyResp setQuickReplyResp) {
                // Only a status of 0 counts as sent.
                if (setQuickReplyResp.status == 0) {
                    ToastUtil.showToast(getString(R.string.str_send_success));
                } else {
                    ToastUtil.showShort(R.string.str_send_fail);
                }

            }
        };
        mSettingHelp.setQuickReplyState(integer, o);
    }

    private void onVoiceIntercomClick(View widget){
        voiceIntercom(true);
    }

    private void onVoiceIntercomTalkClick(View widget){
        voiceIntercom(true);
    }

    private void updateIdlePlayState(boolean active){
        setPlayerLoadingShow(false);
        // The play layer is kept hidden while the out-of-traffic panel is visible, so the two
        // never overlap.
        if (binding.linOutOfTraffic.getVisibility() != View.VISIBLE) {
            binding.playBtnLayout.setVisibility(View.VISIBLE);
        }
        if (active) {
            hideSleepStateUI();
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
            // The wake-failed text set here is what onPlayButtonClick checks to retry waking. Any
            // other value shows the timeout text and refreshes the online state.
            if (l2DeviceOnline == 1) {
                binding.tvPlayBtn.setText(R.string.wake_faile);
            } else {
                binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
                getDeviceOnline();
            }
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * This restores the quality label to its normal size and background once the clarity guide
     * closes, then moves on to the share guide. The guides run in the order clarity, share,
     * setting, and then the chain continues.
     */
    private void onClarityGuideDismiss(CustomGuideView view, PopChain chain, View view2){
        view.hide();
        binding.tvQualityFake.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
        tvQuality2.setLayoutParams(params);
        // getDimension returns pixels, so the size is applied as pixels to avoid scaling it twice.
        tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
        tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        showShareGuide(chain);
    }

    private void onRadicalDialogClose(View widget){
        radicalDialog.dismiss();
    }

    private boolean isShowGuide = false;

    private void onSettingGuideDismiss(PopChain chain, View view, IGuide guide){
        guide.dismissGuide();
        // isShowGuide is cleared only here, at the end of the last guide in the sequence.
        isShowGuide = false;
        chain.showNext();
    }

    private void onShareGuideDismiss(PopChain chain, View view, IGuide guide){
        guide.dismissGuide();
        showSettingGuide(chain);
    }

    private void onStartRecordResult(boolean success) {
        recordBallSuccess = success;
        recordResultDeal(1);
    }

    private void showRecordEndToast() {
        ToastUtil.showToast(CameraPlayerNewActivity.this.getText(R.string.live_record_end).toString());
    }
}
