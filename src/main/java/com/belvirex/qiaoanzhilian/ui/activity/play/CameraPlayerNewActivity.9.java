package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

/**
 * 摄像机播放器主界面
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2,
        QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private ActivityCameraPlayerNewBinding binding;
    private PopWinQueue queue; //弹窗队列
    private View view;
    private DelayHandler mDelayHandler;
    public PresetFunction mPresetFunction;
    private TextView tvQuality2;
    public boolean fourSelected;
    public boolean isLocalMonitor;
    public boolean isLingNew;

    public boolean sharedDeviceCanCloudControl; //分享设备是否可以云台控制
    public boolean sharedDeviceCanVoiceIntercom;//分享设备是否有对讲权限
    public boolean sharedDeviceCanPlaybackVideo;//分享设备是否有设备回放权限(sd)
    private PrivacyHideView privacyHideView;//隐私

    /*
     * 主要作用 1.分享设备权限
     *         2.根据功能表控制功能按钮显示
     *         3.部分逻辑的处理
     * */
    private void setShareAccountUI() {
        // Defaults to true. Only the no-talk capability check or a missing share permission turns
        // it off below.
        binding.setIsShareHasVoicePermissions(true);
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());
        // Local monitoring takes the same capability-driven path as an owned device. Only shared
        // devices fall to the permission branch.
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            if (DeviceConfig.notSupportTalk(mDeviceInfo)) {
                //设备不支持双向语音功能不显示语音对讲
                binding.setIsShareHasVoicePermissions(false);
                binding.linVoiceIntercom.setVisibility(View.GONE);
            }
            if (DeviceConfig.supportPresetPosition(mDeviceInfo)) {
                binding.linPreset.setVisibility(View.VISIBLE);//能力集返回是否支持预置位置
            } else {//不支持预置位置就直接隐藏预置位按钮
                binding.linPreset.setVisibility(View.GONE);
            }
            if (!DeviceConfig.supportCruiseSet(mDeviceInfo)) {
                binding.linCruiseSet.setVisibility(View.GONE);//能力集返回是否能设置巡航
            } else {//能设置巡航就显示巡航按钮
                binding.linCruiseSet.setVisibility(View.VISIBLE);
            }
            binding.linLocationMap.setVisibility(isLocalMonitor ? View.GONE : (DeviceConfig.supportLocationTracking(mDeviceInfo) ? View.VISIBLE : View.GONE));// 是否显示位置追踪按钮
            //是否支持云平台
            if (mDeviceInfo.getSoftwareFramework()) {
                openPlatformControl(false);
            } else if (DeviceConfig.notSupportCloudPlatform(mDeviceInfo)) {
                openPlatformControl(false);
            } else {
                openPlatformControl(true);//支持云平台
            }
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo)); //是否支持上下左右控制PTZ
            if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) { //不支持云存储
                binding.linCloudPlayback.setVisibility(View.GONE);
            } else if (!Router.isRadicalDevice(mDeviceInfo)) {
                binding.linCloudPlayback.setVisibility(View.VISIBLE);
            } else {
                binding.linCloudPlayback.setVisibility(View.GONE);
            }
            //根据能力集判断是否显示卡回放
            if (DeviceConfig.isSupportCardBack(mDeviceInfo)) {
                binding.linCardPlayback.setVisibility(View.VISIBLE);
            } else {
                binding.linCardPlayback.setVisibility(View.GONE);
            }
            // Must stay after the cloud playback block above: local monitoring hides cloud
            // playback and messages even when the capability check showed them.
            if (isLocalMonitor) {
                binding.setIsLocal(true);
                binding.linMessage.setVisibility(View.GONE);
                binding.linCloudPlayback.setVisibility(View.GONE);
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
                binding.tvTitle.setEnabled(false);
            } else {
                binding.setIsLocal(false);
                binding.linMessage.setVisibility(View.VISIBLE);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else { //分享设备 根据能力集处理权限逻辑
            binding.linPreset.setVisibility(View.GONE);
            binding.linLocationMap.setVisibility(isLocalMonitor ? View.GONE : (DeviceConfig.supportLocationTracking(mDeviceInfo) ? View.VISIBLE : View.GONE));// 是否显示位置追踪按钮
            binding.linCruiseSet.setVisibility(View.GONE);
            if (!sharedDeviceCanVoiceIntercom) { //是否有语音对讲权限
                binding.setIsShareHasVoicePermissions(false);
                binding.linVoiceIntercom.setVisibility(View.GONE);
            }
            // The platform control is switched only when the device supports wheel PTZ. Otherwise
            // the control keeps its earlier state. The wheel itself needs both the permission and
            // the capability.
            if (DeviceConfig.supportWheelControlPtz(mDeviceInfo)) {
                if (!sharedDeviceCanCloudControl) {//是否有上下左右控制权限
                    openPlatformControl(false);
                } else {
                    openPlatformControl(true);
                }
            }
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));//控制上下左右
            if (!mDeviceInfo.hasAlarmPushMsgPermission()) {//是否有消息权限
                binding.linMessage.setVisibility(View.GONE);
            } else {
                binding.linMessage.setVisibility(View.VISIBLE);
            }
            if (!sharedDeviceCanPlaybackVideo) {//是否有回放权限
                binding.linCardPlayback.setVisibility(View.GONE);
            } else {
                binding.linCardPlayback.setVisibility(View.VISIBLE);
            }
            // Cloud playback for a shared device needs both the storage permission and cloud
            // support, and it stays hidden for radical devices.
            if (mDeviceInfo.hasCloudStoragePermission() && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) { //是否有云存储权限
                if (!Router.isRadicalDevice(mDeviceInfo)) {
                    binding.linCloudPlayback.setVisibility(View.VISIBLE);
                } else {
                    binding.linCloudPlayback.setVisibility(View.GONE);
                }
            } else {//无云存储权限
                binding.linCloudPlayback.setVisibility(View.GONE);
            }
        }
        //按配置隐藏云存储入口
        if (ControlFunctionsHelp.hideCloudFunction()) {
            binding.linCloudPlayback.setVisibility(View.GONE);
        }

        // Runs after both branches, so it overrides any card playback visibility set above. The
        // title arrow is cleared as well.
        if (isLingNew) {//隐藏卡回放
            binding.tvTitle.setCompoundDrawables(null, null, null, null);
            binding.linCardPlayback.setVisibility(View.GONE);
        }
    }

    /**
     * 设备休眠时的UI
     */
    private void setSleep() {
        // Playback and events are stopped before the sleep UI is shown, so no stale frame or
        // loading indicator remains over it.
        stopAllEvent();
        stopPlay();
        setPlayerLoadingShow(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
    }

    /**
     * 在主线程更新空闲状态UI
     */
    private void setupIdleUI(boolean showTxt) {
        // Posted to the UI thread because this can be called from player or network callbacks.
        runOnUiThread(() -> _lambda$setupIdleUI$60(showTxt));
    }

    /**
     * 设置获取云台位置信息，显示下控制面板UI
     */
    private void setupSupportPtzRotation() {
        //设置云台刻度尺，以及显示UI
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            @Override
            public void onCallback(GetPtzStateResp ptzRotationInfoEvent) {
                //云台位置和是否支持云平台判断处理
                if (fourSelected) {
                    showRotationToast(ptzRotationInfoEvent, true);
                    // Flipped coordinates are used only when flip is supported and the device
                    // reports a non-zero flip/mirror value.
                    boolean flipMirror = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                    // Both portrait and landscape wheels get the same position, so switching
                    // orientation shows current steps.
                    binding.steeringWheelView.updatePosition(ptzRotationInfoEvent.getX_cur_step(), ptzRotationInfoEvent.getY_cur_step(),
                            ptzRotationInfoEvent.getX_max_steps(), ptzRotationInfoEvent.getY_max_steps(), flipMirror);
                    binding.steeringWheelViewLand.updatePosition(ptzRotationInfoEvent.getX_cur_step(), ptzRotationInfoEvent.getY_cur_step(),
                            ptzRotationInfoEvent.getX_max_steps(), ptzRotationInfoEvent.getY_max_steps(), flipMirror);
                    binding.steeringWheelViewLand.invalidate();
                } else {
                    boolean supportPtzRotation = isSupportPtzRotation();
                    setSupportPtzState(supportPtzRotation);
                    if (supportPtzRotation) {
                        binding.ptzPositionView.setVisibility(View.VISIBLE);
                        // Clearing pending messages first restarts the hide timer on every
                        // position update. The bar disappears 3000 ms after the last update, not
                        // the first.
                        if (mDelayHandler != null) {//延时隐藏位置条
                            mDelayHandler.removeCallbacksAndMessages(null);
                            mDelayHandler.sendEmptyMessageDelayed(1, 3000L);
                        }
                    }
                    getPtzRotationStateResponse(ptzRotationInfoEvent, true);
                }
            }
        });
    }

    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    /**
     * 标题的箭头方向改变
     */
    private void setTitleDrawable(boolean up) {
        Drawable drawable;
        // The mapping is inverted against the resource names: up == false shows camera_up, up ==
        // true shows camera_down.
        if (!up) {
            drawable = getResources().getDrawable(R.drawable.camera_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.camera_down);
        }
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    private View.OnTouchListener voiceIntercomTouchListener;

    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom.setOnClickListener(view -> _lambda$setVoiceIntercom$55(view));
        binding.ivVoiceIntercom1.setOnClickListener(view -> _lambda$setVoiceIntercom$56(view));
    }

    private WebView webView;

    /**
     * 根据算法服务横幅数据显示AI横幅
     */
    private void showAiBanner(QueryUserBannerResponse.Data data) {
        // The AI banner appears only when the AI banner data exists and the cloud banner is also
        // shown. Otherwise the long cloud background and the plain renew text are used.
        binding.setShowAi(data.getAlgUserBanner() != null && binding.getShowCloud());
        if (!binding.getShowAi()) {
            binding.linCloudBg.setBackgroundResource(R.drawable.bg_cloud_banner_long);
            binding.tvRenew.setVisibility(View.VISIBLE);
            binding.clRenewNow.setVisibility(View.GONE);
        } else {
            binding.linCloudBg.setBackgroundResource(R.mipmap.bg_cloud_storage);
            binding.tvRenew.setVisibility(View.GONE);
            binding.clRenewNow.setVisibility(View.VISIBLE);
        }
        // The texts are filled whenever AI banner data exists, even when the AI banner itself
        // stays hidden.
        if (data.getAlgUserBanner() != null) {
            binding.tvAiTitle.setText(data.getAlgUserBanner().getTitle());
            binding.tvAiContent.setText(data.getAlgUserBanner().getContent());
            binding.tvAiRenewNow.setText(data.getAlgUserBanner().getButton());
        }
    }

    private void showBanner() {
        // Nothing is shown when neither the AI nor the cloud banner is enabled.
        if (!binding.getShowAi() && !binding.getShowCloud()) {
            return;
        }
        // Radical devices use a separate banner container and need the street view layout
        // recalculated. Other devices rely on the binding flag.
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            binding.llBanner.setVisibility(View.VISIBLE);
            calculateStreetView();
        } else {
            binding.setShowBanner(true);
        }
        binding.linLiveMenu.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * 显示云存储过期弹框
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo itemBean) {
        // A dialog already showing is reused, so repeated expiry events do not stack dialogs.
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }
        cloudStorageDialog = new ConfirmOrCancelDialog(this
                , getString(R.string.tips)
                , getString(R.string.cloud_storage_expired_need_renew)
                , getString(R.string.cancel)
                , getString(R.string.ok));
        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                // Dismissed before opening the service detail so the dialog does not remain behind
                // the next screen.
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(CameraPlayerNewActivity.this, itemBean, false, null, false);
            }

            @Override
            public void onKeyBack() {

            }
        });
        cloudStorageDialog.show();
    }

    private boolean isShowGuide;//标记是否弹出过引导

    private void showGuide() {
        // 注意点：清晰度标记等相关只是用来制作引导的，显示上还是之前的xxxx清晰度显示
        // step 1> 使用队列形式串行执行弹框任务
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {

            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                // The guide shows once per install. The flag is written false before showing, so
                // it will not repeat even if the guide is interrupted.
                if (SharedPrefsManager.getBoolean("showGuide", true)) {
                    isShowGuide = true;
                    SharedPrefsManager.putBoolean("showGuide", false);
                    //向队列中增加引导弹框
                    showClarityGuide(chain);
                } else {
                    isShowGuide = false;
                    // On this path the chain is advanced here. On the guide path the chain is
                    // handed to showClarityGuide instead.
                    showMediaController();
                    chain.showNext();
                }
            }
        }) {
            @Override
            public String getName() {
                return "PlayGuide";
            }
        });
        // step 2> 开始执行
        popFrame();
        // The builder must be queued before startPopup so that it takes part in the serial run.
        queue.startPopup();
    }

    /**
     * 显示分辨率引导框
     */
    private void showClarityGuide(@NonNull final PopChain chain) {
        //  make sure ResolutionView is visible and has get the drawing value
        hideMediaController();
        // The fake quality view is the guide target and must be visible before the guide measures
        // it. tvQuality2 is only restyled for the guide.
        binding.tvQualityFake.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        tvQuality2.setLayoutParams(lp);
        // getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX. An SP unit
        // here would scale the size a second time.
        tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);

        // config the guide
        View convertView = View.inflate(this, R.layout.guide_for_clarity, null);
        CustomGuideView.Builder builder = CustomGuideView.Builder
                .newInstance(this)
                .setTargetView(binding.tvQualityFake)//设置目标
                .setCustomGuideView(convertView)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))//矩形圆角大小
                .setOnclickExit(false);

        CustomGuideView mCustomGuideView = builder.build();
        TextView mTextView = convertView.findViewById(R.id.guide_know_tv);
        //点击“知道了”的处理
        mTextView.setOnClickListener(view -> _lambda$showClarityGuide$9(mCustomGuideView, chain, view));
        mCustomGuideView.show();
    }

    private void showJiDianQiBg(View view, boolean yes) {
        if (yes) {
            view.setBackgroundResource(R.drawable.ic_jidianqi_on);
        } else {
            view.setBackgroundResource(R.drawable.ic_jidianqi_off);
        }
    }

    private RadicalInfo radicalInfo;
    public Dialog radicalDialog;

    /**
     * 弹出商品列表弹框
     */
    private void showRadicalDialog() {
        // Guard against opening a second product dialog over one already showing.
        if (radicalDialog != null && radicalDialog.isShowing()) return;
        radicalDialog = new Dialog(this, R.style.DialogPlayBlackType);

        view = View.inflate(this, R.layout.dialog_radical_info, null);
        radicalDialog.setContentView(view);
        view.findViewById(R.id.iv_quit).setOnClickListener(view -> _lambda$showRadicalDialog$1(view));

        webView = (WebView) view.findViewById(R.id.web);
        initWebView();
        // radicalInfo must already be set before this dialog is opened.
        webView.loadUrl(radicalInfo.getProductListUrl());
        Log.e("radicalInfo", radicalInfo.getProductListUrl());


        Window window = radicalDialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // Full-width sheet anchored to the bottom, with height following the web content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        radicalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning false leaves all keys, including back, to the dialog's default
                // handling.
                return false;
            }
        });
        //显示dialog
        radicalDialog.show();
    }

    public ConfirmOrCancelDialog cloudStorageDialog;

    public CameraTurnedOffDialog cameraTurnedOffDialog;

    /**
     * 摄像头关闭提示弹框
     */
    private void showCameraTurnedOffDialog(int deviceState) {
        // Only one turned-off dialog is shown at a time. deviceState is forwarded to the dialog as
        // is.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) {
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {//manual
                // The cancel button, marked manual, toggles the camera switch. The auto button
                // does nothing here.
                setCameraSwitch();
            }

            @Override
            public void onSure() {//auto
            }
        }, deviceState);
    }

    private boolean isOverExposureShowed;

    private void showOverExposure() {
        // A stored value of 0 means no timestamp was saved, and the hint stays hidden.
        long saveTs = SharedPrefsManager.getLong("new_over_exposure", 0L);
        // Shown at most once per activity instance, and only when the saved timestamp is not from
        // today.
        if (!isOverExposureShowed && saveTs != 0 && !TimeUtils.isToday(saveTs)) {
            isOverExposureShowed = true;
            binding.linOverexposure.setVisibility(View.VISIBLE);
        }
    }

    /***
     *  隐私模式UI显示
     */
    private void showPrivacyHidUI() {
        // The loading indicator is hidden even when the device is offline. The privacy overlay and
        // preset dismissal apply only to an online device.
        setPlayerLoadingShow(false);
        if (mDeviceInfo.isDeviceOnline()) {
            binding.rlBallPtzControl.setVisibility(View.GONE);
            mPresetFunction.dismissPreset();
            privacyHideView.setVisibility(View.VISIBLE);

        }
    }

    private boolean showRedPkg(NewDeviceInfo itemBean) {
        // 待领取且增值服务未开通则显示红包
        if ("true".equalsIgnoreCase(itemBean.getIsClaimVas()) &&
                CSDisplay.vasNotOpened(itemBean.getCSDisplay())) {
            return true;
        }
        return false;
    }

}
