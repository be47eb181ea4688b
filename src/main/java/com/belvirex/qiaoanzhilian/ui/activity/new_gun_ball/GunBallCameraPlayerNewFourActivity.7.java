package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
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
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.IGuide;

/**
 * Deprecated player screen for a device with a ball view and two gun views. It also acts as the
 * touch listener and as the view for flow-package and card-info queries.
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {


    private ActivityGunBallCameraPlayerNewFourBinding binding;

    private String mDevUID;


    private UERefresher mUERefresher;
    private StatusManager mStatusManager;


    public PresetFunction mPresetFunction;


    private TextView tvQuality2;


    private boolean isLocalMonitor;
    private Boolean isTalkSimplex;
    private boolean navBarVisible;
    private int presetHeight;  //预置位高度
    private int usableScreenHeight;   //页面可剩余的高度（除去播放器）
    private int playerHeight;   //播放器的1/3高度
    private OutOfTrafficView outOfTrafficView;
    private boolean mShouldShowDataDialogIfNeed;
    private boolean isShowGuide;

    private PopWinQueue queue;



    /**
     * Computes presetHeight as the screen height minus playerHeight, minus the nav bar height when
     * a nav bar is reported. The three listed models skip that subtraction. V1924A subtracts a
     * fixed 65 px when no nav bar is reported. Example: screen 2340, playerHeight 780, nav bar 120
     * gives presetHeight 1440. Call this only after layout, since the bottom bar height is 0
     * before then.
     */
    private void computePresetHeight() {
        navBarVisible = BarUtils.isNavBarVisible(this);
        LogUtils.i("GunBallNewFourActivity", "navBarVisible = "+ navBarVisible +",bottomFunctionLayoutHeight = "+binding.bottomFunctionLayout.getHeight());
       if(navBarVisible) {
            if(EventReportUtils.getModel().equals("PGAM10") || EventReportUtils.getModel().equals("SM-A5460") || EventReportUtils.getModel().equals("SM-G9860")){
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            }else{
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            }

        } else {
            LogUtils.e("GunBallNewFourActivity", "EventReportUtils.getModel():"+ EventReportUtils.getModel());
            if(EventReportUtils.getModel().equals("V1924A")){
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - 65;
            }else{
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            }

        }
        // Example: 1440 + 780 - 264 (bottom bar) = 1956 px usable. logPlayMenuUI logs playerHeight
        // * 3 as the player height.
        usableScreenHeight = presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight();
    }

    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        // The maxScroll > 0 guard also avoids dividing by zero when the content fits.
        if (maxScroll > 0) {
            // The float cast keeps the fraction from truncating to 0 under integer division.
            // Example: scrollX 150, maxScroll 300, track 60, indicator 20 gives x = 0.5 * 40 = 20.
            int indicatorX = (int) (((float) scrollX / maxScroll) * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(indicatorX);
        } else {  //说明没有进入滑动状态，图标改到尾部
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    /**
     * Hides the indicator only when the content fits the scroll view. Nothing here shows it again.
     */
    private void hideIndicatorIfNoScroll() {
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i("GunBallNewFourActivity", "maxScroll = " + maxScroll);
        if (maxScroll <= 0) {
            binding.indicatorLayout.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        onBackPressedSupport();
    }

    private void livePlayClickOnNetAvailable(){
         livePlayClick(true);
    }

    private void showDoubleBallUI() {
        binding.setIsShowFullScreen(0);
        doubleBallUI();
    }

    private void showDoubleGun1UI() {
        binding.setIsShowFullScreen(0);
        doubleGun1UI();
    }

    private void showDoubleGun2UI() {
        binding.setIsShowFullScreen(0);
        doubleGun2UI();
    }

    private void overexposureKnowSave() {
        // Storing the current time under "new_over_exposure" records the user's acknowledgement.
        // The Hide variants only dismiss and store nothing.
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void overexposureKnowHide() {
        hideOverExposure();
    }

    private void overexposureKnowGunSave() {
        // Uses the same key as the ball and gun2 variants, so saving from any view records it for
        // all three.
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void overexposureKnowGunHide() {
        hideOverExposure();
    }

    private void overexposureKnowGun2Save() {
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    private void overexposureKnowGun2Hide() {
        hideOverExposure();
    }





    /**
     * Status 1 gets the renew style. Every other status gets the detail style.
     */
    private void configurePopFrame(MarketingOperationPopUpInfoResp.CsPromptMessageInfo csPromptMessageInfo, PopChain chain) {
        binding.setShowSmallNotify(true);
        binding.smallNotifyView.setNotifyText(csPromptMessageInfo.getCsPromptMessage());
        TextView notifyBtn = binding.smallNotifyView.findViewById(R.id.btn_small_yellow_notify);
        if (csPromptMessageInfo.getPromptStatus() == 1) { //续费套餐
            notifyBtn.setText(R.string.renew_now);
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#FFEFE3").build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#ff3633").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#D37700"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.VISIBLE);
            // Margins change only when the params support them. Renew is full width, and the other
            // style has 10 dp on each side.
            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams)binding.smallNotifyView.getLayoutParams()).rightMargin = 0;
            }
        } else { //其他操作弹窗
            notifyBtn.setText(R.string.get_detail);
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#F5FCFF").stroke("#A4DBFF", 1).corner(8).build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#0099FF").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#0099FF"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.GONE);
            if (binding.smallNotifyView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).leftMargin = CommonUtil.dp2px(10);
                ((ViewGroup.MarginLayoutParams) binding.smallNotifyView.getLayoutParams()).rightMargin = CommonUtil.dp2px(10);
            }
        }
        binding.smallNotifyView.setNotifyClickListener(new SmallNotifyView.NotifyClickListener() {
            @Override
            public void onNotifyClick(View view) {
                // Status 1 opens cloud purchase, status 4 opens the analyze URL, and any other
                // status does nothing on click.
                if (csPromptMessageInfo.getPromptStatus() == 1) {
                    //云存储续费
                    Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this, mDeviceInfo, false);
                } else if (csPromptMessageInfo.getPromptStatus() == 4) {
                    //非续费操作，跳转URL
                    BannerHelp.clickBannerEvent(GunBallCameraPlayerNewFourActivity.this, "", CommonConstant.getAnalyzeUrl(), "play", null, 0, mDeviceInfo.getDeviceid());
                }
            }

            @Override
            public void onDismiss() {
                // Advancing the chain here lets the next queued popup show. Without it, the queue
                // stops at this notice.
                chain.showNext();
            }
        });
    }

    private void resetPresetClick() {
        binding.setClickPreset(false);
        // Zoom response is restored only for devices that support zoom.
        if (binding.getSupportZoom()) {
            binding.setZoomResponse(true);
        }
    }

    /**
     * On a small screen, the controller is pinned 88 dp above the parent bottom and the switch
     * icon sits above it. Otherwise both are placed from the top at playerHeight * 3 minus a dp
     * offset. Example: playerHeight 260 places the controller at 780 px minus 48 dp.
     */
    private void logPlayMenuUI() {
        LogUtils.i("GunBallNewFourActivity", "页面可使用高度 = " + usableScreenHeight + " ,播放器高度 = " + playerHeight * 3);
        if (isSmallScreen()) {
            LogUtils.i("GunBallNewFourActivity", "页面需要滑动");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 88));
            binding.linVideoController.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.changeUiIv.getLayoutParams();
            params2.addRule(RelativeLayout.ABOVE, R.id.lin_video_controller);
            params2.setMargins(0, 0, QMUIDisplayHelper.dp2px(this, 8), QMUIDisplayHelper.dp2px(this, 12));
            binding.changeUiIv.setLayoutParams(params2);
        } else {
            LogUtils.i("GunBallNewFourActivity", "页面不需要滑动");
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            // The same params object can come through either branch over time. Removing the bottom
            // rule keeps it from combining with the top rule and stretching the view.
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //国产部分机型底部虚拟导航栏占位置需要特殊处理
            int margin = navBarVisible && !EventReportUtils.getModel().equals("PGAM10") ? 53 : 48;
            params.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, margin), 0, 0);
            binding.linVideoController.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.changeUiIv.getLayoutParams();
            params2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, 88), QMUIDisplayHelper.dp2px(this, 8), 0);
            binding.changeUiIv.setLayoutParams(params2);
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

    private void applyIdleUI(boolean idle) {
        // In the four-view mode this returns early and leaves that mode's UI untouched.
        if (binding.getFourSelected()) {
            return;
        }

        setPlayerLoadingShow(false);
        binding.linOffLine.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.VISIBLE);

        if (idle) {
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }

    private void showBottomGuideStep(PopChain chain1) {
        // If the bottom bar doesn't scroll, the bar guide is skipped and the clarity guide shows
        // directly. Both paths reach showThreeClarityGuide, so the chain keeps going.
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i("GunBallNewFourActivity", "maxScroll2 = " + maxScroll2);
        if (maxScroll2 <= 0) {
            showThreeClarityGuide(chain1);
        }else {
            // For the highlight, the bar becomes a 68 dp rounded card with 14 dp side margins.
            // "Got it" puts it back to 88 dp with zero margins and a white background.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
            params.setMargins(QMUIDisplayHelper.dp2px(this, 14), 0, QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 10));
            params.height = QMUIDisplayHelper.dp2px(this, 68);
            binding.bottomFunctionLayout.setLayoutParams(params);
            binding.bottomFunctionLayout.setBackgroundResource(R.drawable.bg_r8_ffffff);

            new Curtain(this)
                    .with(findViewById(R.id.bottom_function_layout))
                    .setTopView(R.layout.guide_four_bottom_layout)
                    .addOnTopViewClickListener(R.id.guide_know_tv, ((view, guide) -> {
                        guide.dismissGuide();
                        binding.bottomFunctionLayout.setBackgroundResource(R.color.white);
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
                        // params and params2 are the same LayoutParams instance from
                        // getLayoutParams, so both the height and the margins take effect.
                        params.height = QMUIDisplayHelper.dp2px(this, 88);
                        params2.setMargins(0, 0, 0, 0);
                        binding.bottomFunctionLayout.setLayoutParams(params);
                        showThreeClarityGuide(chain1);
                    })).show();
        }
    }

    private void onSettingGuideKnow(PopChain chain, View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
        chain.showNext();
    }

    /**
     * Guide order: share, then setting, then chain.showNext. isShowGuide is cleared at each step.
     */
    private void onShareGuideKnow(PopChain chain, View view, IGuide guide) {
        isShowGuide = false;
        guide.dismissGuide();
        showSettingGuide(chain);
    }

    private void showLivingOnSoftMonitor() {
        mStatusManager.setupLivingStatus(true);
        mUERefresher.showPlayerContent();
        removeLivingCountDown();
    }

    private void snapshotBallOnSoftMonitor() {
        snapshotMainBall(mDevUID, false);
    }

    private void snapshotGun1OnSoftMonitor() {
        snapshotMainGun1(mDevUID);
    }

    private void snapshotGun2OnSoftMonitor() {
        snapshotMainGun2(mDevUID);
    }

    private void onRecordBallResult(boolean isSuccess) {
        recordBallSuccess = isSuccess;
        recordResult();
    }

    private void onRecordGunResult(boolean isSuccess) {
        recordGunSuccess = isSuccess;
        recordResult();
    }

    private void onRecordGun2Result(boolean isSuccess) {
        recordGun2Success = isSuccess;
        recordResult();
    }

    private void onRecordBallDeal(boolean isBall){
        recordBallSuccess = isBall;
        recordResultDeal(3);
    }

    private void onRecordGunDeal(boolean isGun){
        recordGunSuccess = isGun;
        recordResultDeal(3);
    }

    private void onRecordGun2Deal(boolean isGun2){
        recordGun2Success = isGun2;
        recordResultDeal(3);
    }

    private void routeDeviceSettingPage() {
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    private void livePlay(boolean showLoading) {
        // A value of 0 means the phone is on mobile data. The toast waits 500 ms.
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            //用户正在使用数据网络流量时toast提示
            HandlerTools.getInstance().postDealyToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)), 500);
        }

        // Live state and gunIsLoadSuccess are reset before startPlay, so a result from an earlier
        // session isn't reused.
        setLiveStatus(false);
        gunIsLoadSuccess = false;

        binding.setShowMediaController(false);
        binding.setShowLinOffLine(false);

        if (showLoading) {
            // With loading shown, the quality label goes INVISIBLE and keeps its space.
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            // Removing before starting ensures only one countdown runs.
            removeLivingCountDown();
            startLivingCountDown();

            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }

        startPlay();
    }

    private void livePlayClick(boolean showLoading) {
        binding.setIsLivePause(false);

        //4G流量已用完且设备在线
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            binding.ivVoiceIntercom2.setImageDrawable(getDrawable(R.drawable.voice_intercom_selecter_false));
            binding.tvVoiceIntercom2.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            binding.ivPtzBottom.setImageDrawable(getDrawable(R.drawable.ptz_selecter_false));
            binding.tvPtzBottom.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            binding.vtPreset.setImageResource(R.drawable.cruise_set_black_icon_false);
            binding.vtPreset.setTextColor("#CCCCCC");
        } else {
            // Re-enables the controls and clears any selected state left from the greyed-out path.
            ColorStateList csl = ContextCompat.getColorStateList(this, R.color.selector_0099ff_or_1a1a1a);
            binding.ivVoiceIntercom2.setImageDrawable(getDrawable(R.drawable.voice_intercom_selecter));
            binding.tvVoiceIntercom2.setTextColor(csl);
            binding.tvVoiceIntercom2.setSelected(false);
            binding.tvVoiceIntercom2.postInvalidate();
            LogUtils.d("GunBallNewFourActivity", "binding.tvVoiceIntercom2 is selected : " + binding.tvVoiceIntercom2.isSelected());

            binding.ivPtzBottom.setImageDrawable(getDrawable(R.drawable.ptz_selecter));
            binding.tvPtzBottom.setTextColor(csl);
            binding.tvPtzBottom.setSelected(false);
            binding.tvPtzBottom.postInvalidate();
            LogUtils.d("GunBallNewFourActivity", "binding.tvPtzBottom is selected : " + binding.tvPtzBottom.isSelected());

            binding.vtPreset.setImageResource(R.drawable.cruise_set_black_icon);
            binding.vtPreset.setTextColor("#1A1A1A");

            // The mobile-data dialog is queued at most once. Both confirm callbacks clear the flag
            // after starting playback, and cancel leaves the idle UI with the play button.
            if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
                queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
                    livePlay(showLoading);
                    mShouldShowDataDialogIfNeed = false;
                }, () -> {
                    livePlay(showLoading);
                    mShouldShowDataDialogIfNeed = false;
                }, () -> setupIdleUI(true)));
                queue.startPopup();
            } else {
                livePlay(showLoading);
            }
        }
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        // A null result leaves all current state unchanged.
        if (deviceInfo == null) {
            return;
        }
        this.mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);

        mDevUID = mDeviceInfo.getUId();
        // The intercom UI is rebuilt because the simplex setting can differ for the updated
        // device.
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        initIntercomUI();
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPresetFunction.setDeviceInfo(deviceInfo);
        // Only the first entry whose device ID equals the new UID is renamed. If nothing matches,
        // the list is left unchanged.
        for (SearchDeviceResponse.DataBean.RowsBean bean : switchNewDeviceInfo){
            if (bean.getDeviceId().equals(mDeviceInfo.getUId())){
                bean.setDeviceName(mDeviceInfo.getNickName());
                break;
            }
        }
    }

}
