package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.activity.result.ActivityResultLauncher;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.biz_vas.pay.v2.PayWebChromeClient;
import com.belvirex.biz_vas.pay.v2.PayWebViewClient;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.H5ExceptionTools;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.L2ElectricManagerActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.qiaoanzhilian.ui.activity.map.DeviceMapActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.List;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private View view;
    private WebView webView;
    /**
     * 自定义的一个接口
     */
    private AndroidJsInterface newAndroidJsInterface;
    private RadicalInfo radicalInfo;

    public boolean isLocalMonitor;
    public Handler mP2PHandler;
    public StatusManager mStatusManager;
    public boolean isShowLandPtz;
    private DelayHandler mDelayHandler;

    public PresetFunction mPresetFunction;
    private ActivityCameraPlayerNewBinding binding;
    private SettingHelp mSettingHelp;
    private int playerHeight;
    private int presetHeight;
    public boolean fourSelected;
    private int declineLevel;
    private int jooanipcQuality;
    public List<PresetPositionBean> presetPositionList;
    public ActivityResultLauncher<Intent> intentActivityResultLauncher;
    private boolean clickCancelFullScreen;


    /**
     * Needs radicalInfo, webView and mDeviceInfo to be non-null, because the log line and the web
     * client dereference them. Scripts get the page bridge under the name "webkit".
     */
    private void initWebView() {
        Log.e("TAG", "radicalInfo.getVideoListUrl()" + radicalInfo.getVideoListUrl());
        WebSettings webSettings = webView.getSettings();

        webSettings.setDomStorageEnabled(true);
        // 启用 JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //支持缩放
        webSettings.setSupportZoom(true);
        //启用内置缩放装置
        webSettings.setBuiltInZoomControls(true);
        //不显示webView缩放按钮
        webSettings.setDisplayZoomControls(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //支持多窗口
        webSettings.setSupportMultipleWindows(true);
        //字体大小
        webSettings.setDefaultFontSize(16);
        //如果加载本地html页面的话，需要设置WebView允许其加载本地文件,否则不能加载本地html页面。
        webSettings.setAllowFileAccess(false);
        //不保存密码
        webSettings.setSavePassword(false);
        //是否允许通过file url加载的Javascript读取本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        //是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //是否允许WebView使用ContentProvider的数据
        webSettings.setAllowContentAccess(false);
        webView.setVerticalScrollBarEnabled(false);

        // A successful payment finishes this player; failure and going back do nothing, and the
        // product params are always empty.
        newAndroidJsInterface = new AndroidJsInterface(this, mDeviceInfo, new OnPayResponseResultListener() {
            @Override
            public void onPaySuccess() {
                CameraPlayerNewActivity.this.finish();
            }

            @Override
            public void onPayFailed() {

            }

            @Override
            public void onGoBack() {

            }

            @Override
            public String getProductParams() {
                return "";
            }
        });
        // H5与原生Android共有的接口
        webView.addJavascriptInterface(newAndroidJsInterface, "webkit");
        webView.setInitialScale(100);
        // 辅助 WebView 处理 Javascript 对话框,favicon,title
        webView.setWebChromeClient(new PayWebChromeClient(this) {
            /**
             * 支持弹出新窗口
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Each popup gets a fresh WebView passed back through the transport message. The
                // message has to be sent after setWebView, and returning true tells WebView the
                // window was created.
                WebView mWebView = new WebView(view.getContext());
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);
                resultMsg.sendToTarget();
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        // The popup WebView destroys itself when its page closes the window.
                        window.destroy();
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress updates are ignored once the activity is destroyed, so the parent
                // client never touches a dead activity.
                if (CameraPlayerNewActivity.this.isDestroyed()) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(view.getUrl())) {
                    if (TextUtils.isEmpty(title)) {
                        return;
                    }
                }
            }
        });
        // 浏览器监听，主要处理网页加载状态和URL解析跳转加载
        webView.setWebViewClient(new PayWebViewClient(this, mDeviceInfo.getDeviceid(), new PayWebViewClient.IVerfityResult() {
            @Override
            public void onVerfityEx(String message) {
                H5ExceptionTools.showH5Ex(CameraPlayerNewActivity.this, message);
            }
        }) {
            /**
             * 页面加载完成
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.i("onPageFinished---url: " + url);

                // Runs on every finished load, including blank pages, so the device JSON is pushed
                // before any early return below.
                newAndroidJsInterface.loadPageFinishedUrl(view, VasProvisionModelImpl.getCommonToH5JsonForCloud(CameraPlayerNewActivity.this.mDeviceInfo));

                // Stops here when the whole url is found inside "about:blank", for example exactly
                // "about:blank"; the pay-result check is skipped then.
                if ("about:blank".contains(url)) {
                    return;
                }
                // A url that contains the pay-result path is kept in redirect_url.
                if (url.contains(PayConstant.getHuahaiPayResult())) {
                    redirect_url = url;
                }
                String substring = url.substring(url.lastIndexOf("/") + 1);
            }
        });

    }


    /**
     * 是否开启隐私遮蔽
     */
    private boolean isOpenHidePrivacy() {
        // Only a cover state of exactly 1 counts as masking on; every other value counts as off.
        return mDeviceInfo.getPtzCoverState() == 1;
    }

    /**
     * 是否显示激进模式的布局
     */
    private boolean isShowRadicalLayout() {
        // Besides returning the radical flag, this sets which playback entries are shown. The
        // radical layout appears only for a radical device whose cloud storage shows "UN_OPEN" or
        // "EXPIRED", ignoring case.
        boolean isRadical = DeviceConfig.isRadicalDevice(mDeviceInfo);
        boolean isExpired = "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay());
        binding.setShowRadical(isRadical && isExpired);
        // A radical device with card playback or cloud permission gets one merged playback entry,
        // and the separate card and cloud entries are hidden.
        if (isRadical && (DeviceConfig.isSupportCardBack(mDeviceInfo) || mDeviceInfo.hasCloudStoragePermission())) {
            if (isRadical) {
                binding.linPlayback.setVisibility(View.VISIBLE);
            }
            binding.linCloudPlayback.setVisibility(View.GONE);
            binding.linCardPlayback.setVisibility(View.GONE);
        } else {
            binding.linPlayback.setVisibility(View.GONE);
            if (DeviceConfig.isSupportCardBack(mDeviceInfo)) {
                binding.linCardPlayback.setVisibility(View.VISIBLE);
            } else {
                binding.linCardPlayback.setVisibility(View.GONE);
            }

            // The cloud entry shows with shared cloud permission, or for the user's own device
            // when it supports cloud V2 and does not report NOT_SUPPORT.
            if (mDeviceInfo.hasCloudStoragePermission() || (mDeviceInfo.selfDevice()  //如果默认分享权限里面有云存储的权限，不需要此判断了
                    && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)
                    && !"NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay()))) {
                binding.linCloudPlayback.setVisibility(View.VISIBLE);
            } else {
                binding.linCloudPlayback.setVisibility(View.GONE);
            }
        }
        return isRadical;
    }

    /**
     * 是否支持云台旋转
     */
    private boolean isSupportPtzRotation() {
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * 跳转到sd卡
     */
    private void jump2SDCardActivity() {
        // Shared devices get a toast; only the user's own device opens the SD card page.
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check));
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    /**
     * 继续视频
     */
    private void resumeShow() {
        startShow();
    }

    private void restorePortraitOrientation() {
        // Portrait is forced back only when cancel-full-screen set the flag, and the flag is
        // cleared so later rotations are left alone.
        if (clickCancelFullScreen) {//若是点击取消全屏按角角的时候 重新设置回竖屏
            LogUtils.i("CameraPlayerNewActivity", "重新设置竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    /**
     * 应用翻转状态到软监控和设备信息
     *
     * @param fme 翻转状态枚举值
     */
    private void applyFlipStatus(FlipMirrorEnum fme) {
        // 判断设备翻转状态是否与顺序相反
        boolean flipStatusIsOpposite = OldDeviceConfig.flipStatusIsOpposite(mDeviceInfo.getDeviceModel());
        // 根据设备相反情况和传入的翻转状态决定是否设置为翻转状态
        boolean isFlip = (flipStatusIsOpposite ? FlipMirrorEnum.CLOSE : FlipMirrorEnum.OPEN) == fme;
        // 更新设备信息的镜像翻转状态
        mDeviceInfo.setFlipMirror(isFlip ? 1 : 0);
        // 更新硬件软件监控的翻转状态
        setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && isFlip);
    }

    //更新预置点布局高度
    private void updatePresetHeight() {
        // presetHeight is the screen height minus the player, the title bar and whichever system
        // bars count. Example: real height 2400, player 700, title 150, nav bar 130, status bar 90
        // gives 1330. playerHeight must be set and the title laid out first, since getHeight() is
        // 0 before layout.
        if (BarUtils.isNavBarVisible(this)) {
            // For the listed models, fixed offsets replace part of the system-bar subtraction.
            if(EventReportUtils.getModel().equals("V2361A") ){
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight -binding.titleInclude.getHeight()
                        - QMUIDisplayHelper.getNavMenuHeight(this)
                        - 30;
            }else if(QMUIDisplayHelper.getRealScreenSize(this).length>1)
            {
                presetHeight = QMUIDisplayHelper.getRealScreenSize(this)[1] - playerHeight -binding.titleInclude.getHeight()
                        - QMUIDisplayHelper.getNavMenuHeight(this)
                        - BarUtils.getStatusBarHeight();
            }else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight -binding.titleInclude.getHeight()
                        - QMUIDisplayHelper.getNavMenuHeight(this)
                        - BarUtils.getStatusBarHeight();
            }

        } else {
            if(EventReportUtils.getModel().equals("V1924A") )
            {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight -binding.titleInclude.getHeight()
                        - 50;
            }else if(EventReportUtils.getModel().equals("CLK-AN00")){
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight -binding.titleInclude.getHeight()
                        - BarUtils.getStatusBarHeight()
                        - 30;
            }else{
                // Same rule as above: index 1 of the real size is the height, with screen height
                // as the fallback.
                if(QMUIDisplayHelper.getRealScreenSize(this).length>1)
                {
                    presetHeight = QMUIDisplayHelper.getRealScreenSize(this)[1] - playerHeight -binding.titleInclude.getHeight()
                            - BarUtils.getStatusBarHeight();
                }else{
                    presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight -binding.titleInclude.getHeight()
                            - BarUtils.getStatusBarHeight();
                }

            }

        }
    }

    private void onCaptureButtonClick(View mView) {
        capture();
    }

    private void onCaptureIconClick(View mView) {
        capture();
    }

    /**
     * Returning true consumes the event, so the rest of the gesture keeps reaching the monitor.
     */
    private boolean onSoftMonitorTouch(View mView, MotionEvent mMotionEvent) {
        binding.softMonitor.onTouch(mView, mMotionEvent);
        return true;
    }

    private void onBallPtzToggle() {
        hideQualityPopupWindow();
        // With the preset panel open this toggles the ball PTZ control; otherwise it toggles the
        // media controller, but only while live.
        if (mPresetFunction.isPresetOpen()) {
            if (binding.rlBallPtzControl.getVisibility() == View.VISIBLE) {
                binding.rlBallPtzControl.setVisibility(View.GONE);
            } else {
                binding.rlBallPtzControl.setVisibility(View.VISIBLE);
            }
        } else {
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            if (binding.getShowMediaController()) {
                hideMediaController();
            } else {
                showMediaController();
            }
        }
    }

    private void onCancelFullScreenClick(View mView) {
        //取消全屏
        cancelFullScreenPre();
    }

    private void onVolumeUpClick(View mView) {
        // interruptOverClick returns false for repeated taps, which are dropped.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);
    }

    private void onVolumeDownClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);

    }

    private void onVolumeSelectClick(View mView) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        // The branch reads the old selection state, and the flag is flipped only at the end.
        if (binding.getVolumeSelected()) {
            //音量布局
            if (isLocalMonitor) {
                binding.setShowCloud(false);
            } else {
                if (!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                    binding.setShowCloud(true);
                }
            }
            showBanner();
        } else {
            //云台显示
            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                calculateStreetView();
            } else {
                binding.setShowCloud(false);
                binding.setShowBanner(false);
            }
            hideBanner();
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    private void onVolumeDeselectClick(View mView) {
        if (isLocalMonitor) {
            binding.setShowCloud(false);
        } else {
            if (!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                binding.setShowCloud(true);
            }
            showBanner();
        }
        // Always ends deselected; the banner comes back only for remote monitoring.
        binding.setVolumeSelected(false);
    }

    private void onQualityClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // In four-picture mode quality applies to the selected tile; with no tile selected nothing
        // happens.
        if (fourSelected) {
            NewDeviceInfo seletedDevice = binding.fourPictureView.getSeletedDevice();
            if (seletedDevice != null) {
                selectQuality(seletedDevice);
            }
        } else {
            selectQuality();
        }
    }

    private void onQualityDefaultClick(View mView) {
        selectQuality();
    }

    private void onLandPtzClick(View mView) {
        if (!isShowLandPtz) {
            isShowLandPtz = true;
            binding.ivLandPtz.setSelected(true);
            binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
        } else {
            isShowLandPtz = false;
            binding.ivLandPtz.setSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            // When the land PTZ closes while the position view is showing, pending delayed
            // messages are cleared and message 1 is sent at once.
            if (binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                mDelayHandler.removeCallbacksAndMessages(null);
                mDelayHandler.sendEmptyMessage(1);
            }
        }
    }

    private void onSnapshotClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (mDeviceInfo == null) {
            return;
        }
        receiveSnapshotCommand();
        // The snapshot command goes first, and the settings page opens 100 ms later on the P2P
        // handler, so mP2PHandler must be non-null.
        mP2PHandler.postDelayed(() -> MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2), 100L);
    }

    private void onShareSettingClick(View mView) {
        Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onShareDeviceClick(View mView) {
        // Request code 22 identifies this result when it comes back.
        Router.toShareDeviceActivityForResult(this, mDeviceInfo, 22);
    }

    private void onFullScreenClick(View mView) {
        if (!binding.getFullScreen()) {
            setFullScreen();
        } else {
            // Leaving full screen also re-shows the over-exposure state.
            cancelFullScreenPre();
            showOverExposure();
        }
    }

    private void onFullScreenIconClick(View mView) {
        if (!binding.getFullScreen()) {
            setFullScreen();
        } else {
            cancelFullScreenPre();
            showOverExposure();
        }
    }

    private void onQuickReplyClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        sendQuickReply();
    }

    private void onQuickReplyIconClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        sendQuickReply();

    }

    private void onElectricManagerClick(View mView) {
        Intent intent = new Intent(this, L2ElectricManagerActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onMessageClick(View mView) {
        if (CommonUtil.isFastClick()) {
            return;
        }
        // Algorithm status 1 or 3 goes to the mixed-stack message page. Any other status, or a
        // null device, goes to the native list, which then receives the null device.
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 ||
                mDeviceInfo.getAlgOpenStatus() == 3)) {
            MixStacksManager.rout2MessagePage(mDeviceInfo);
        } else {
            Router.toMsgListActivity(this, mDeviceInfo);
        }
    }

    private void onCloudButtonClick(View mView) {
        cloudClick();
    }

    private void onCardPlaybackClick(View mView) {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", isLocalMonitor);
        // The result comes back through intentActivityResultLauncher, which must already be
        // registered.
        intent.putExtra("decline-level", declineLevel);
        intent.putExtra("belvirex-ipc-quality", jooanipcQuality);
        intent.setClass(this, S3CardPlaybackActivity.class);
        intentActivityResultLauncher.launch(intent);
    }

    private void onPresetClick(View mView) {
        // Presets are blocked when offline, when privacy masking is on, or when the camera is shut
        // down; the order decides which toast shows.
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (isOpenHidePrivacy()) {
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        LogUtils.e("CameraPlayerNewActivity", "预置点高度：" + presetHeight);
        // Without storage permission the panel does not open.
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        // Uses the height last computed by updatePresetHeight. On dismiss the PTZ control hides
        // and the monitor switches to four-picture.
        mPresetFunction.showPresetPopupWindow(presetHeight, 0, () -> {
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.softMonitor.setFourPicture(true);
        });
        binding.rlBallPtzControl.setVisibility(View.VISIBLE);
        binding.setShowMediaController(false);

    }


    private void onMapClick(View mView) {
        //跳转到设备地图页面
        Intent intent = new Intent(this, DeviceMapActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onCruiseClick(View mView) {
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (isOpenHidePrivacy()) {
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }

        // Keeps the previously stored list when the function has none; mPresetFunction is still
        // dereferenced on the next line.
        if (mPresetFunction != null && mPresetFunction.getPresetPositionList() != null) {
            presetPositionList = mPresetFunction.getPresetPositionList();
        }
        // Request code 5 identifies the cruise result.
        mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList);
    }

    private void onPrivacyMaskClick(View mView) {
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        int type;
        // Type is 1 while masking is on and 2 otherwise.
        type = mDeviceInfo.getPtzCoverState() != 1 ? 2 : 1;
        ScheduleBean scheduleBean = mDeviceInfo.getPtzHideSchedule();
        if (scheduleBean == null) scheduleBean = new ScheduleBean();
        // Only platform devices send the request; for others the click does nothing.
        if (mDeviceInfo.isPlatformBelvirex()) {
            mSettingHelp.setPrivacyMask(type, null, this::setPrivacyMaskResponse);
        }
    }

}
