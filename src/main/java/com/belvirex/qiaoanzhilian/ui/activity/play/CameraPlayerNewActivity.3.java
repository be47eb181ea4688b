package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import androidx.annotation.NonNull;

import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.live.bean.Operators;
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener;
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.data.prefs.PrefsKey;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.IdlePackageBind;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.player.UtilsKt;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.io.File;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {
    public Handler mP2PHandler;
    private SettingHelp mSettingHelp;
    public String mDevUID;
    /**
     * 图片本地存储路径
     */
    public String mSnapshotPath;                          //图片保存全路径
    public Runnable runnable;
    public File mImgFile;                                         //图片
    public WeakReferenceHandler mLocalHandler;
    private boolean clickCancelFullScreen;
    public Matrix matrix;
    private CountDownTimer timer;
    public SpinnerPopWindow spinnerPopWindow;
    public boolean fourSelected;
    public StatusManager mStatusManager;
    public Runnable signalRunnable;
    /**
     * 是否正在对讲
     */
    public boolean mSpeaking;
    private Boolean isTalkSimplex;
    /**
     * 是否正在录制视频
     */
    public boolean mRecording;
    /**
     * 是否显示横屏云台
     */
    public boolean isShowLandPtz;
    public boolean isLocalMonitor;
    private boolean isOverExposureShowed;
    private int l2DeviceOnline;
    private IBannerPresenterImpl iBannerPresenter;
    private IdlePackageBind mIdlePackageBind;
    private boolean isPullDown;
    private int saveQuality;
    private int declineLevel;
    private int jooanipcQuality;
    private ActivityCameraPlayerNewBinding binding;

    private void cancelFullScreen() {
        LogUtils.i("CameraPlayerNewActivity", "取消全屏");
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        cancelFullScreenClick();
        // The portrait orientation request comes before the landscape PTZ state and wheel are
        // reset.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setElectronicZoom();
        cancelFullScreen(this);
        isShowLandPtz = false;
        binding.ivLandPtz.setSelected(false);
        binding.steeringWheelViewLand.setVisibility(View.GONE);
        setShareAccountUI();
        showOverExposure();
    }

    private void cancelFullScreenClick() {
        // Simplex talk is recomputed from the current device each time full screen is left.
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.softMonitor.setVisibility(View.VISIBLE);
        binding.setFullScreen(false);
        clickCancelFullScreen = true;
        // Leaving four-picture mode returns to the single device: its views are destroyed, mDevUID
        // is reset to this device's UID, and simplex talk is recomputed from the device looked up
        // by mCamera's id.
        if (fourSelected) {
            binding.fourPictureView.destroyFourCamera();
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            fourSelected = false;
            setFourPictureUI(false);
            mDevUID = mDeviceInfo.getUId();
            NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(mCamera.getDeviceId());
            isTalkSimplex = DeviceConfig.isTalkSimplex(deviceInfo);
            binding.tvTitle.setText(mDeviceInfo.getNickName());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            setupLoadingWidget();
            stopShow();

            if (null != mP2PHandler) {
                // The share-account UI is refreshed 1500 ms later, after the single-camera view
                // has been rebuilt.
                mP2PHandler.postDelayed(() -> setShareAccountUI(), 1500);
            }
        }
        if (null != mP2PHandler) {
            mP2PHandler.postDelayed(() -> {
                // Relive runs only if the camera is not already living, the ReLive preference is
                // on (it defaults to true), and the thumbnail is still showing after the 400 ms
                // delay.
                if (mCamera != null && !mCamera.isLivingState() && SharedPrefsManager.getBoolean(PrefsKey.ReLive, true) && binding.getPlayThumbVisable()) {
                    showLiveView();
                    enableReduceBitrate(MainPageHelper.getDeviceInfoData(myDeviceInfo.getDeviceId()).getDeclineEnable());
                }
            }, 400);
        }
    }

    private void cancelFullScreenPre() {
        // 四画面下有声音、录像或对讲时，先停止后再退出全屏
        if (fourSelected && (binding.getIsOpenSound() || mRecording || mSpeaking)) {
            stopAllEvent();
            if (null != mP2PHandler) {
                mP2PHandler.postDelayed(() -> cancelFullScreen(), 600);
            }
        } else {
            cancelFullScreen();
        }
    }

    private void buyCloud() {
        toBuyCloudActivity();
    }

    private void closeTitlePopWindow() {
        if (spinnerPopWindow != null) {
            isPullDown = false;
            spinnerPopWindow.setup();
            setTitleDrawable(true);
        }
    }


    private void capture() {
        // Repeated taps are dropped when interruptOverClick returns false.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        boolean imagePermission = hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0);
        if (!imagePermission) {
            return;
        }

        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        // A snapshot is taken only with a valid SD card; otherwise the tap does nothing.
        if (SDCardUtil.isSDCardValid()) {
            if (fourSelected) {
                binding.fourPictureView.snapshot();
            } else {
                // Ultra-HD devices do not wait for the result and show the album prompt right
                // away. Other devices count one pending snapshot.
                if (DeviceConfig.isUltraHD_Device(mDeviceInfo)) {
                    notWaitResult(1);
                    showSavedImages2Album();
                } else {
                    setSnapshotSum(1);
                }
                // A fresh path is generated for each capture, and mImgFile points at it.
                mSnapshotPath = SnapshotHelper.getSnapshotPath();
                mImgFile = new File(mSnapshotPath);
                sendSnapshotCommand(mSnapshotPath, true, DeviceConfig.isUltraHD_Device(mDeviceInfo));
            }
        }
    }


    /**
     * 免费领取体验
     */
    private void freeCollect() {
        if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true, null, false);//免费订阅
        } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, false, null, false);//已订阅
        } else {
            toBuyCloudActivity();
        }
    }


    private void cloudClick() {
        if (mDeviceInfo == null) {
            return;
        }
        // For these devices, algorithm status 1 or 3 opens the AI cloud page, and anything else
        // opens the plain video list. The early return skips the click event trace below.
        if (mDeviceInfo.isInSpiritDevice()) {
            if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            } else {
                Intent intent1 = new Intent(CameraPlayerNewActivity.this, CloudVideoListActivity.class);//进入到点播界面
                intent1.putExtra("DEVICE_INFO", mDeviceInfo);
                startActivity(intent1);
            }
            return;
        }

        /**免费开通*/
        if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(CameraPlayerNewActivity.this, mDeviceInfo, true, null, false);//免费订阅
        } else if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
            ToastUtil.showShort(R.string.device_not_support_cloud_storage);
        } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
            showExpiredCloudStorageDialog(mDeviceInfo);
        } else if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
            //设备有云存套餐的情况下跳转到相应页面
            dismissLoading();
            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                // When this returns false the Router opens the list; when true,
                // CloudVideoListActivity is started directly.
                if (!Router.radicalDeviceAndToCommonCloudVideoBack(mDeviceInfo)) {
                    Router.toCloudVideoListActivity(this, mDeviceInfo);
                } else {
                    Intent intent = new Intent(this, CloudVideoListActivity.class);
                    intent.putExtra("DEVICE_INFO", mDeviceInfo);
                    startActivity(intent);
                }
            } else {
                Router.toCloudVideoListActivity(this, mDeviceInfo);
            }
        } else {
            toBuyCloudActivity();
        }
        EventTracer.typeUmeng()
                .eventId("live_cloud_tab_click")
                .addAttribute("button_status", mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }

    private void findDeviceAndCameraById(String duid) {
        mDevUID = duid;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        // myDeviceInfo must be converted from mDeviceInfo before initVoiceMonitor, which takes it.
        myDeviceInfo=P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void cloudState(QueryUserBannerResponse.Data.CloudUserBanner cloudUserBanner) {
        String title = cloudUserBanner.getTitle();
        String content = cloudUserBanner.getContent();
        String button = cloudUserBanner.getButton();
        long expireTime = cloudUserBanner.getExpireTime();
        // Local monitoring always hides the cloud banner, whatever the banner data says.
        if (isLocalMonitor) {
            binding.setShowCloud(false);
            return;
        }
        binding.setShowCloud(false);
        // Unsupported devices hide the cloud, AI and banner views. Radical devices still
        // recalculate the street view in both branches.
        if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
            binding.setShowCloud(false);
            binding.setShowAi(false);
            binding.setShowBanner(false);

            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                calculateStreetView();
            }
        } else {
            binding.setShowCloud(true);

            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                calculateStreetView();
            }
            binding.tvCloudeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.cloud_storage) : title);
            // Highlights from just after the two-character marker "仅剩" through "天" inclusive. For
            // content "云存仅剩3天", index1 is 2 and index2 is 5, so the span covers 4 to 6, which is
            // "3天". The span is added only when both markers are present.
            int index1 = content.indexOf("仅剩");
            int index2 = content.indexOf("天");
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            if (index1 != -1 && index2 != -1) {
                ForegroundColorSpan textSpanR = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                style.setSpan(textSpanR, index1 + 2, index2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.tvCloudContent.setText(TextUtils.isEmpty(style) ? getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback) : style);
            binding.tvRenewNow.setText(button);
            // Statuses 3 and 4 show "will expire", status 5 shows "expired", and every other
            // status hides the label.
            if (cloudUserBanner.getBannerStatus() == 3 || cloudUserBanner.getBannerStatus() == 4 || cloudUserBanner.getBannerStatus() == 5) {
                binding.tvExpire.setVisibility(View.VISIBLE);
                if (cloudUserBanner.getBannerStatus() == 5) {
                    binding.tvExpire.setText(ResUtils.getString(R.string.expired));
                } else {
                    binding.tvExpire.setText(ResUtils.getString(R.string.will_expire));
                }
            } else {
                binding.tvExpire.setVisibility(View.GONE);
            }
            // Status -1 gets the grey cloud icon and the animated banner. Other statuses get the
            // plain buy shape and no title icon.
            if (cloudUserBanner.getBannerStatus() == -1) {
                binding.tvExpire.setVisibility(View.GONE);
                ResUtils.setCompoundDrawableRight(this, binding.tvCloudeTitle, R.mipmap.ic_cloud_hui
                        ,getResources().getDimensionPixelSize(R.dimen.dp_15),
                        getResources().getDimensionPixelSize(R.dimen.dp_15));
                Glide.with(this).asGif().load(R.mipmap.bg_cloud_banner_active).into(binding.ivRenewNow);
            } else {
                Glide.with(this).load(R.drawable.shape_cloud_buy).into(binding.ivRenewNow);
                ResUtils.setCompoundDrawableRight(this, binding.tvCloudeTitle, null,0,0);
            }

            // Status 4 replaces the content text with the expiry countdown.
            if (cloudUserBanner.getBannerStatus() == 4) {
                binding.tvCloudContent.setVisibility(View.GONE);
                binding.llExpiredTimer.setVisibility(View.VISIBLE);

                long timeLength = (expireTime - System.currentTimeMillis());
                // A countdown starts only while the expiry time is still in the future; at or past
                // expiry the timer view is shown without a countdown.
                if (timeLength > 0) {
                    updateTimerDisplay(timeLength, binding.llExpiredTimer);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Any earlier timer is cancelled first, so only one countdown updates
                    // llExpiredTimer. It ticks every 1000 ms for the remaining time, then asks the
                    // presenter for fresh banner content.
                    timer = new CountDownTimer(timeLength, 1000) {

                        @Override
                        public void onTick(long timeLength) {
                            // 计算出倒计时对应的天、时、分、秒
                            updateTimerDisplay(timeLength, binding.llExpiredTimer);
                        }

                        @Override
                        public void onFinish() {
                            // 倒计时完成时的操作
                            iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
                        }
                    }.start();
                }
            } else {
                binding.tvCloudContent.setVisibility(View.VISIBLE);
                binding.llExpiredTimer.setVisibility(View.GONE);
            }
            binding.tvRenew.setText(button);
        }
    }

    private int getDeviceStatus() {
        // A missing device, BelvirexInfo or properties object counts as mode 0.
        if (null == mDeviceInfo || null == mDeviceInfo.getBelvirexInfo() || null == mDeviceInfo.getBelvirexInfo().getProperties()) {
            return 0;
        }
        String power_saving_mode = mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode();
        // Maps power_saving_mode "1" to 1 and "2" to 2. Null, empty or any other value yields 0.
        if (!TextUtils.isEmpty(power_saving_mode)) {
            if (power_saving_mode.equals("1")) {
                return 1;
            } else if (power_saving_mode.equals("2")) {
                return 2;
            }
        }
        return 0;
    }

    private boolean getDeviceOnline() {
        // Online only when l2DeviceOnline is 0.
        return l2DeviceOnline == 0;
    }

    //获取vas套餐
    private IdlePackageBind getIdlePackageBind() {
        // Created lazily, with one instance per activity.
        if (mIdlePackageBind == null) {
            mIdlePackageBind = new IdlePackageBind();
        }
        return mIdlePackageBind;
    }


    private String getTimeUnit(String unit) {
        // Empty or "0" means day and "1" means month; any other value falls through to year.
        if (TextUtils.isEmpty(unit)) {
            return getString(R.string.day);
        }
        if (unit.equals("0")) {
            return getString(R.string.day);
        } else if (unit.equals("1")) {
            return getString(R.string.month);
        } else {
            return getString(R.string.year);
        }
    }

    private void getPtzRotationState() {
        if (mDeviceInfo == null) {
            return;
        }
        if (isSupportPtzRotation()) {
            mSettingHelp.getPtzRotationState(new GetPtzStateListener() {
                @Override
                public void getResultData(@NonNull GetPtzStateResp getPtzStateResp) {
                    getPtzRotationStateResponse(getPtzStateResp, false);
                }
            });
        }
    }

    private void enableReduceBitrate(boolean isEnable) {
        mPlayHelp.enableReduceBitrate(myDeviceInfo, isEnable, new MYBitrateReduceListener() {
            @Override
            public void onBitrateReduce(@NonNull String deviceId) {
                // The listener can report other device ids, so only this device is acted on. The
                // prompt appears only at saveQuality 3 and outside four-picture mode.
                if (TextUtils.equals(mDevUID, deviceId)) {
                    if (saveQuality == 3 && !fourSelected) {
                        needUserAgree();
                    }
                }
            }

            @Override
            public void updateQuality(int declineLevel, int saveQuality) {
                // The qualified name is needed because the parameter shadows the field.
                CameraPlayerNewActivity.this.declineLevel = declineLevel;
                jooanipcQuality = saveQuality;
            }
        });
    }


    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, new MYGetOperatorsAndSignalsListener() {
            @Override
            public void onResult(Operators operators, int signal) {
                CameraPlayerNewActivity.this.getOperatorsSignals(operators, signal);
            }
        });
    }

    private void getOperatorsSignals(Operators operators, int signalLevel) {
        binding.setIs4gSignal(true);
        // An operator outside these four leaves the previous label text unchanged.
        if (operators == Operators.ChinaMobile){
            binding.tv4gsignal.setText(getResources().getString(R.string.cm));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cm));
        }else if (operators == Operators.ChinaUnicom){
            binding.tv4gsignal.setText(getResources().getString(R.string.cu));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cu));
        }else if (operators == Operators.ChinaTelecom){
            binding.tv4gsignal.setText(getResources().getString(R.string.ct));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.ct));
        }else if (operators == Operators.ChinaBroadnet){
            binding.tv4gsignal.setText(getResources().getString(R.string.gd));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.gd));
        }
        LogUtils.e("CameraPlayerNewActivity", "信号值signal_csq:" + signalLevel);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set
        // first or the icon will not show at its size.
        Drawable drawable = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signalLevel));
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(drawable, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(drawable, null, null, null);
        // While live is enabled, this reschedules signalRunnable every 60 s, which keeps the 4G
        // signal display polling.
        if (binding.getLiveEnable()) {
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(signalRunnable, 60 * 1000);
            }
        }
    }

    private void getFlip() {
        mPlayHelp.getFlipMirror(myDeviceInfo, fme -> {
        });
    }

    private void getLiveMatrix() {
        // Copies the nine values of softMonitor's current matrix into a new Matrix, so later view
        // transforms do not change it.
        matrix = new Matrix();
        float[] values = new float[9];
        binding.softMonitor.getMatrix().getValues(values);
        matrix.setValues(values);
    }

    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, i -> crossFade(i));
    }

    private void crossFade(int isOverExposure) {
        if (isOverExposure == 1) {
            // The hint is shown at most once per activity instance, and not at all if the
            // timestamp stored under "new_over_exposure" falls on today.
            if (isOverExposureShowed) {
                return;
            }
            if (TimeUtils.isToday(SharedPrefsManager.getLong("new_over_exposure", 0))) {
                return;
            }
            isOverExposureShowed = true;
            // Alpha is set to 0 before making the view visible so it fades in from transparent
            // over 1000 ms instead of flashing.
            binding.linOverexposure.setAlpha(0f);
            binding.linOverexposure.setVisibility(View.VISIBLE);
            binding.linOverexposure.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }
    }

    private void delayUnattendedDialog() {
        if (!DeviceConfig.supportPlayStop(mDeviceInfo)) {
            return;
        }
        LogUtils.i("CameraPlayerNewActivity", "延时加载无人值守时弹出Dialog提示");
        // Removing before reposting restarts the delay instead of queueing a second dialog. The
        // delay is the device's live interruption duration in milliseconds.
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
            mLocalHandler.postDelayed(runnable, (long) mDeviceInfo.getLiveInterruptionDuration());
        }
    }
}
