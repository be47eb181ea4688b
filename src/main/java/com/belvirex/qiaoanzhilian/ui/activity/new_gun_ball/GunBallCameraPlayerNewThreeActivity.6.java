package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.HashMap;
import java.util.Map;

/**
 * Three-window live player: window 0 is the ball view on the left and windows 1 and 2 are the gun
 * views on the right. windowChannel[i] holds the channel shown in window i, and channel values 0,
 * 1 and 2 all appear in the code below.
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity
        implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    private Handler mP2PHandler;
    private DelayHandler mDelayHandler;

    private int presetHeight;       //预设高度

    /**
     * 页面可使用高度
     */
    private int usableScreenHeight;
    private boolean navBarVisible;


    private boolean mShouldShowDataDialogIfNeed;


    private boolean isChangeWindow;

    private int l2DeviceOnline;


    public int progress;

    //左侧软解监听
    private boolean onSoftMonitorTouch(View v, MotionEvent event) {
        // Always returns true, so this listener consumes every touch on the window.
        binding.softMonitor.onTouch(v, event);
        return true;
    }

    //滑动窗口监听
    private boolean onSoftMonitor2Touch(View v, MotionEvent event) {
        binding.softMonitor2.onTouch(v, event);
        return true;
    }

    //右侧窗口监听
    private boolean onSoftMonitor3Touch(View v, MotionEvent event) {
        binding.softMonitor3.onTouch(v, event);
        return true;
    }

    //全屏播放页面不处理
    private  boolean isFullScreenTouchBlocked(View v, MotionEvent event){
        // Returns true only in full screen.
        boolean handled = false;
        if (binding.getFullScreen()) {
            handled = true;
        }
        return handled;
    }

    //左侧窗口单击
    private void onBallSoftMonitorClick() {
        // Only the ball window passes true.
        softMonitorClick(true);
    }

    //右侧窗口1单击
    private void onGun1SoftMonitorClick() {
        softMonitorClick(false);
    }

    //右侧窗口2单击
    private void onGun2SoftMonitorClick() {
        softMonitorClick(false);
    }

    //左侧双击
    private void onBallDoubleClick() {
        cameraDoubleClick(0);//双击事件，三个窗口分别传0，1，2
    }

    //右侧窗口1双击
    private void onGun1DoubleClick() {
        cameraDoubleClick(1);
    }

    //右侧窗口2双击
    private void onGun2DoubleClick() {
        cameraDoubleClick(2);
    }

    //取消全屏
    private void onCancelFullScreenClick(View v) {
        cancelFullScreenPre();  //取消全屏
    }

    //画质设置
    private void onQualityClick(View v) {
        selectQuality();
    }

    //打开设置页面
    private void onSettingClick(View v) {
        startSettingActivity();
    }

    //分享设置
    private void onShareSettingClick(View view) {
        Intent intentSetting = new Intent(GunBallCameraPlayerNewThreeActivity.this, TheShareMessageSettingActivity.class);
        intentSetting.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intentSetting);
    }

    private void onShareDeviceClick(View view) {
        // The result comes back with request code 22.
        Router.toShareDeviceActivityForResult(GunBallCameraPlayerNewThreeActivity.this,
                mDeviceInfo, 22);
    }

    private void onOfflineHelpClick(View view) {
        DialogHelper.showOfflineHelpDialog(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo);
    }

    private void refreshWindowNames() {
        if (binding.getFullScreen()) {
            // Names are refreshed only in full screen; each label reads the channel of its own
            // window.
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

    //窗口切换
    private void onWindowSwitchClick(int i) {
        // Switching only happens while live play is enabled and the four-view mode is off.
        // Otherwise the tap is just logged.
        if(binding.getLiveEnable() && !binding.getFourSelected()){
            // Any full-screen state other than 0 leaves full screen through
            // softMonitorClick(false) and does not switch.
            if (binding.getIsShowFullScreen() != 0) {
                softMonitorClick(false);
                return;
            }else if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {

                // While the gun play button is visible, the tap starts playback through that
                // button and no switch happens.
                binding.playBtnLayoutGun.performClick();      //模拟其他窗口播放按钮点击事件，
        }else {

                LogUtils.i("GunBallNewThreeActivity", "i= " + i);
                if(i == 1){//点了窗口1
                    // When this returns false the tap is dropped. Window 1 passes false and the
                    // other windows pass true.
                    if(!CommonUiHelper.interruptOverClick(false))
                        return;
                    switchWindows();
                }else {

                    if(!CommonUiHelper.interruptOverClick(true))
                        return;
                    changeWindowType(i);
                    LogUtils.i("GunBallNewThreeActivity", "windowChannel = " + new Gson().toJson(windowChannel));
                    // changeWindowType(i) has already run, so this tests the swapped channels.
                    // Window i maps to index i - 1: i = 2 checks windowChannel[1] and i = 3 checks
                    // windowChannel[2].
                    if(windowChannel[0] >= 1 && windowChannel[i - 1] >= 1){//两个窗口都是枪机
                        setChangeWindowGunToGun(i);
                    }else {
                        // Set before attaching the monitors. Only this branch re-attaches
                        // monitors; the gun-to-gun branch skips it.
                        isChangeWindow = true;
                       Map<MYVideoMonitor, Integer> map = new HashMap<>();
                        //如果是枪机需要切换窗口在订阅
                        final int gunStream = 2;
                        // A window holding channel 2 is attached with channel 1. Other values pass
                        // through unchanged, so windowChannel {2, 0, 1} attaches channels 1, 0 and
                        // 1.
                        map.put(binding.softMonitor, windowChannel[0] == gunStream ? 1 : windowChannel[0]);
                        map.put(binding.softMonitor2, windowChannel[1] == gunStream ? 1 : windowChannel[1]);
                        map.put(binding.softMonitor3, windowChannel[2] == gunStream ? 1 : windowChannel[2]);
                        mPlayHelp.attachMonitor(map);
                    }
                    //延时刷新全屏时的窗口名称
                    if(mP2PHandler!=null)
                        mP2PHandler.postDelayed(this::refreshWindowNames, 200);
                    // The ball full-screen flag follows whatever now sits in window 0. It is true
                    // only when channel 0 is there.
                    binding.setBallFullScreen(windowChannel[0] == 0);
                }

            }
        }
        else {
            LogUtils.i("GunBallNewThreeActivity", "fastswitch， getLiveEnable = " + binding.getLiveEnable() + " getFourSelected = " + binding.getFourSelected());
        }
    }

    //流量充值
    private void onRechargeClick(View view) {
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo,
                getString(R.string.traffic_recharge),
                "0",
                getString(R.string.traffic_recharge),
                mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }


    private int playerHeight;
    private boolean zoomClick;

    //显示或隐藏变焦控件
    private void onZoomClick(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayout.getVisibility() != View.VISIBLE);
    }

    //横屏时显示或隐藏变焦控件
    private void onZoomLandClick(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayoutLand.getVisibility() != View.VISIBLE);
    }

    private void onWakeDeviceClick(View v) {
        livePlayClick(false);
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        // A delay of 0 runs wakeRunnable on the handler's next turn; progress starts at 1.
        if (mP2PHandler != null)
            mP2PHandler.postDelayed(wakeRunnable, 0);
    }


    public Runnable wakeRunnable;


    private void onPtzToggleClick(View v) {
        // Hiding the PTZ panel while the preset view is visible clears every pending message. Only
        // the message sent right after is then handled.
        binding.setPtzSelected(!binding.getPtzSelected());
        if (!binding.getPtzSelected()) {
            if (binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                if (mDelayHandler != null) {
                    mDelayHandler.removeCallbacksAndMessages(null);
                    mDelayHandler.sendEmptyMessage(1);
                }
            }
        }
    }

    private void updateNavBarState() {
        navBarVisible = BarUtils.isNavBarVisible(this);
        LogUtils.i("GunBallNewThreeActivity", "navBarVisible = " + navBarVisible + ",bottomFunctionLayoutHeight = " + binding.bottomFunctionLayout.getHeight());

        if (navBarVisible) {
            // On these models the nav bar height is not subtracted even when the nav bar is
            // visible.
            if (EventReportUtils.getModel().equals("PGAM10") || EventReportUtils.getModel().equals("SM-A5460") || EventReportUtils.getModel().equals("SM-G9860")) {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            } else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            }
        } else {

            // On this model a fixed 65 px is taken off when no nav bar is visible.
            if (EventReportUtils.getModel().equals("V1924A")) presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - 65;
            else presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }

        // playerHeight cancels out here. For example, with screen 2000, nav bar 100, player 600
        // and bottom bar 200, presetHeight is 1300 and the usable height is 1300 + 600 - 200 =
        // 1700. The bottom layout height is 0 until that view has been laid out.
        usableScreenHeight = presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight();
    }



    private void scaleSoftMonitor2Video() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void scaleSoftMonitor3Video() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        // getChildAt(0) assumes the scroll view has a child; it returns null otherwise.
        int maxScrollX = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();

        // This also guards against dividing by zero when the content fits.
        if (maxScrollX > 0) {
            // The float cast keeps the fraction from truncating to 0. With scrollX 150, max 300,
            // track 100 and indicator 40, the indicator sits at 0.5 * 60 = 30.
            int indicatorPosition = (int) ((float) scrollX / maxScrollX * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(indicatorPosition);
        } else {
            // 如果不可滚动，将滚动指示器固定在右侧
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    private void hideScrollIndicatorIfFits() {
        // This uses the same "content fits" test as the non-scrollable branch of
        // updateScrollIndicator.
        if(binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth() <= 0){
            binding.indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View v) {
        onBackPressedSupport();
    }


    private static void showCurrentUseDataToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }


    private void onLivePlayConfirmed(boolean showLoading) {
        livePlay(showLoading);
        // Cleared after play starts, so the data dialog is not offered again.
        mShouldShowDataDialogIfNeed = false;
    }

    private void onLivePlayConfirmedAlt(boolean showLoading) {
        livePlay(showLoading);
        mShouldShowDataDialogIfNeed = false;
    }

    private void onLivePlayIdle() {
        setupIdleUI(true);
    }

    private void onNetAvailableLivePlay() {
        livePlayClick(true);
    }

    private void onBallDoubleLayout() {
        binding.setIsShowFullScreen(0);
        doubleBallUI();
    }

    private void onGun1DoubleLayout() {
        binding.setIsShowFullScreen(0);
        doubleGun1UI();
    }

    private void onGun2DoubleLayout() {
        binding.setIsShowFullScreen(0);
        doubleGun2UI();
    }

    private void onOverexposureKnowSaved() {
        // The time is stored only on the "saved" paths. The dismissed variants just hide the view.
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void onOverexposureKnowDismissed() {
        hideOverExposure();
    }

    private void onOverexposureGunKnowSaved() {
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void onOverexposureGunKnowDismissed() {
        hideOverExposure();
    }

    private void onOverexposureGun2KnowSaved() {
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void onOverexposureGun2KnowDismissed() {
        // Only the gun 2 dismiss fades the view out over 500 ms before hiding it.
        binding.linOverexposureGun2.animate().alpha(0f).setDuration(500).setListener(null);
        hideOverExposure();
    }

    private void showPopFrame(MarketingOperationPopUpInfoResp.CsPromptMessageInfo csPromptMessageInfo, PopChain alertPopChain) {
        binding.setShowSmallNotify(true);
        binding.smallNotifyView.setNotifyText(csPromptMessageInfo.getCsPromptMessage());
        TextView tvContent = binding.smallNotifyView.findViewById(R.id.btn_small_yellow_notify);
        // Status 1 uses the renew style with zero side margins. Every other status uses the detail
        // style with 10 dp margins.
        if (csPromptMessageInfo.getPromptStatus() == 1) {
            tvContent.setText(R.string.renew_now);
            //续费
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#FFEFE3").build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#ff3633").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#D37700"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.VISIBLE);
            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).rightMargin = 0;
            }
        } else {
            tvContent.setText(R.string.get_detail);
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#F5FCFF").stroke("#A4DBFF", 1)
                    .corner(8)
                    .build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#0099FF").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#0099FF"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.GONE);
            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).leftMargin = CommonUtil.dp2px(10.0F);
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).rightMargin = CommonUtil.dp2px(10.0F);
            }
        }

        binding.smallNotifyView.setNotifyClickListener(new SmallNotifyView.NotifyClickListener() {
            @Override
            public void onNotifyClick(View view) {
                // Only status 1 and status 4 react to a click. Any other status does nothing.
                if (csPromptMessageInfo.getPromptStatus() == 1) {
                    Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                } else if (csPromptMessageInfo.getPromptStatus() == 4) {
                    BannerHelp.clickBannerEvent(GunBallCameraPlayerNewThreeActivity.this, "", CommonConstant.getAnalyzeUrl(),
                            "play", null, 0, mDeviceInfo.getDeviceid());
                }
            }

            @Override
            public void onDismiss() {
                // The next queued popup is shown only when this notice is dismissed.
                alertPopChain.showNext();
            }
        });


    }

    private void onPresetClickReset() {
        binding.setClickPreset(false);
    }

    private void scaleBallMonitorVideo() {
        // Video is scaled with true only when the window holds channel 1.
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void scaleGun1MonitorVideo() {
        binding.softMonitor2.transformScaleVideo(windowChannel[1] == 1);
    }

    private void scaleBallMonitorVideoAgain() {
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void scaleGun2MonitorVideo() {
        binding.softMonitor3.transformScaleVideo(windowChannel[2] == 1);
    }

    private void updateGun2Position() {
        // The first window holding channel 2 wins. If no window holds it, gun2Pos keeps its old
        // value.
        for (int i = 0; i < windowChannel.length; i++) {
            //找到枪机在哪个位置
            if (windowChannel[i] == 2) {
                binding.setGun2Pos(i);
                return;
            }
        }
    }

    private void updatePlayMenuLayout() {
        // The players' height is logged as three times one player.
        LogUtils.i("GunBallNewThreeActivity", "页面可使用高度 = " + usableScreenHeight + " ,播放器高度 = " + playerHeight * 3);

        // Small screens pin the controller to the bottom with an 88 dp margin. Otherwise it is
        // placed from the top just above the end of the three stacked players.
        if (isSmallScreen()) {
            LogUtils.i("GunBallNewThreeActivity", "页面需要滑动");
            RelativeLayout.LayoutParams videoControllerParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            videoControllerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoControllerParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(
                    this,
                    88
            ));
            binding.linVideoController.setLayoutParams(videoControllerParams);

            RelativeLayout.LayoutParams changeUiIvParams = (RelativeLayout.LayoutParams) binding.changeUiIv.getLayoutParams();
            changeUiIvParams.addRule(RelativeLayout.ABOVE, R.id.lin_video_controller);
            changeUiIvParams.setMargins(0, 0, QMUIDisplayHelper.dp2px(
                    this, 8),
                    QMUIDisplayHelper.dp2px(this, 12));
            binding.changeUiIv.setLayoutParams(changeUiIvParams);
        } else {
            LogUtils.i("GunBallNewThreeActivity", "页面不需要滑动");
            RelativeLayout.LayoutParams videoControllerParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            // These LayoutParams are reused, so the bottom rule from the small-screen branch must
            // be removed. Otherwise both the top and bottom alignment rules would remain set.
            videoControllerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoControllerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            int linVideoControllerHeight = 48;
            // A visible nav bar adds 5 dp, except on PGAM10 where the net change is 0.
            if (navBarVisible) {
                linVideoControllerHeight += 5;
                LogUtils.e("GunBallNewThreeActivity", "EventReportUtils.getModel():" + EventReportUtils.getModel());
                if (EventReportUtils.getModel().equals("PGAM10")) {
                    linVideoControllerHeight -= 5;
                }
            }
            LogUtils.i("GunBallNewThreeActivity", "playerHeight = " + playerHeight + " ,linVideoControllerHeight = " + linVideoControllerHeight);
            // With playerHeight 600 px and 48 dp at density 3 (144 px), the top margin is 1800 -
            // 144 = 1656 px.
            videoControllerParams.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, linVideoControllerHeight), 0, 0);
            binding.linVideoController.setLayoutParams(videoControllerParams);

            RelativeLayout.LayoutParams changeUiIvParams = (RelativeLayout.LayoutParams) binding.changeUiIv.getLayoutParams();
            changeUiIvParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            changeUiIvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            changeUiIvParams.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this,
                    88),
                    QMUIDisplayHelper.dp2px(this, 8), 0);
            binding.changeUiIv.setLayoutParams(changeUiIvParams);
        }
    }

    private void onVoiceIntercomClick(View view) {
        voiceIntercom(true);
    }

    private void onVoiceIntercomClick2(View view) {
        voiceIntercom(true);
    }

    private void onVoiceIntercomClick3(View view) {
        voiceIntercom(true);
    }

    private void applyIdleUI(boolean showExpireBtn) {
        // In four-view mode the idle UI is never applied.
        if (binding.getFourSelected()) return;

        setPlayerLoadingShow(false);
        binding.linOffLine.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.VISIBLE);
        if (showExpireBtn) {
            hideSleepStateUI();
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
            // Only the value 1 selects the wake-failed text; any other value shows the timeout
            // replay text.
            if (l2DeviceOnline == 1) {
                binding.tvPlayBtn.setText(R.string.wake_faile);
            } else {
                binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
            }
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }

}
