/*
 * Plays live video from a door-lock device that has two video channels, and adds door-state text,
 * slide-to-unlock, intercom, recording, snapshots, quality switching and PTZ on top of the
 * inherited play helper. onCreate reads the device from the intent, builds the views and starts
 * playback. Each resume wakes the lock and sets a repeating wake alarm, which LockWakeUpRepeatBean
 * events renew. Decode events, definition results and intercom results arrive as messages on
 * P2PHandler. That handler also runs the 25 s live timeout, the gun-channel placeholder timeout,
 * the wake progress animation and the 10-minute data-plan poll. Connection failures, offline
 * reports and out-of-data replies all lead to setConnectFail.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.doorlock.GetDoorLockInfoResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.dialog.WipersDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityLockDoorPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallSdPlaybackPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.LockWakeUpRepeatBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.OnSlideVerListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.lock.dialog.UnLockDialog;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockWakeupHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides the player base, the activity receives network callbacks through CameraListener2
 * (netAvailable, netLost, netChange), PTZ arrow touches through OnTouchListener, data-plan results
 * through the two query views, and slide-to-unlock through OnSlideVerListener.
 */
public class LockDoorPlayerActivity extends PlayerBaseNewActivity
        implements CameraListener2, View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView, OnSlideVerListener {
    private final String TAG = "LockDoorPlayerActivity";
    private ActivityLockDoorPlayerBinding binding;
    private SettingHelp mSettingHelp;
    private String mDevUID;
    /**
     * Read from the intent and passed to PlayDialogHelper.PopUpFrame at the end of onCreate.
     */
    private boolean isBindDevice; //true 绑定设备进来
    public ConfirmOrCancelDialog cloudStorageDialog;
    private String gunBallRecordPath;
    private boolean hasSwitchedWindow;
    /**
     * Read only in showSoftMonitorView: when true, the next channel-0 ready event skips the decode
     * message and cover snapshot once, and the flag is reset to false.
     */
    private boolean isChangeWindow;
    public long lastUpTime;
    /**
     * Created in initHandler before any code that posts to it, and set to null in destroy. Every
     * post is therefore guarded by a null check, and stopRecording returns early once it is null.
     */
    private Handler mP2PHandler;
    private String recordPath;
    public SpeakDialog speakDialog;
    /**
     * Request codes handed to the permission helpers. onRequestPermissionsResult uses them to
     * retry capture or video; 102 has no follow-up action.
     */
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    private final int presetPermissionInt = 102;
    /**
     * True while an intercom session is considered open. startSpeaking sets it before the device
     * confirms, and handleSpeakingCallback clears it on failure.
     */
    private boolean mSpeaking = false;
    /**
     * Passed to MYPlayOption.setScene in startPlay. onResume switches it to live_onBackwards or
     * live_onResume before replaying.
     */
    private String liveScene = "live_default";
    public boolean isSpeakC9E = false;
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    public List<PresetPositionBean> multiplePresetPositionListSecond = new ArrayList<>();
    public boolean isLivePlay = false;

    // 枪机画面超时未出图时显示播放按钮
    public Runnable gunTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
        }
    };

    /**
     * If the intent is null, isOnTouchCall keeps its field default of true rather than the extra's
     * default of false. A null mDeviceInfo makes onCreate finish, and a null mCamera makes
     * initCamera finish.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        }
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * initHandler must run before initData and initCamera: queryFlowPkg and the live countdown
     * post to mP2PHandler, and would silently skip their posts if it were still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_door_player);
        binding.setShowPauseUI(false);
        loadTime = System.currentTimeMillis();
        parseIntent();

        // Finishing here skips all other setup, so views, handlers and the play helper are never
        // initialised for an unknown device.
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        initHandler();
        initView();
        initData();
        initEvent();
        initCamera();

        // The popup queue is started after playback setup, so any dialogs it shows appear over a
        // player that is already loading.
        new PlayDialogHelper(mDeviceInfo, this).PopUpFrame(isBindDevice, queue);
    }

    /**
     * destroy is guarded by isDestroyed. A second call, after onPause already ran it during
     * finishing, returns at once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "---onPause");
        stopAllEvent();

        mIsInit = false;
        stopShow();

        hideSleepStateUI();
        super.onPause();
        LockWakeupHelper.cancelWakeup();

        if (isFinishing()) {
            destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "---onResume, mIsInit = " + mIsInit);
        wakeUpLockDoor();
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
            showPlayerDefaultBg();
            livePlayClick(true);
        }
        // Door-lock state is only requested when a network is available; its reply goes to
        // getDoorLockInfoResponse.
        if (NetworkUtil.isAvailable()) {
            getLockDeviceInfo();
        }
        // From here on every resume counts as a re-entry until onPause runs again.
        mIsInit = false;

    }

    /**
     * Returns true for every view, so all touch events on the PTZ arrows are consumed. Ids other
     * than the four arrows fall through with no action, and action() reacts only to DOWN and UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, event);
                break;
            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, event);
                break;
            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, event);
                break;
            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, event);
                break;
        }
        return true;
    }

    /**
     * Created in initData, then used for cruise settings, preset state and clean-up in setSleep,
     * setConnectFail and destroy.
     */
    public PresetFunction mPresetFunction;

    /**
     * Last wipers mode chosen in gunBallWipers.
     */
    public int mWipersType;

    /**
     * Sizes the players, stacks the loading and out-of-traffic views over cameraLayout, wires
     * UERefresher to the thumbnails and offline layout, and requests the camera online status.
     */
    private void initView() {
        AppUtil.keepScreenOn(this);
        getPresetHeight();
        binding.linLiveContent.getLayoutParams().height = playerOneHeight;
        binding.softMonitor.getLayoutParams().height = playerOneHeight;
        binding.ivPlayerThumb.getLayoutParams().height = playerOneHeight;
        binding.linLiveContent2.getLayoutParams().height = playerTwoHeight;
        // The empty click listener makes the loading view clickable, so taps on it are consumed
        // instead of reaching the player beneath.
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);

        binding.cameraLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        mPlayerLoadingView.setOnClickListener(v -> {
        });

        setTitleDrawable(true);
        mStatusManager = new StatusManager();
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2)
                .setOffLineView(binding.linOffLine)
                .build();

        // Added hidden; livePlayClick and querySuccess show it when the device's data plan is used
        // up.
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        Glide.with(this).asGif().load(R.drawable.lock_try_swipe).into(binding.gifTrySwipe);

        binding.slideVer.setOnLockListener(this);

        // The reply is routed to getCameraOnlineStatusResponse, which may restart playback, show
        // the reset dialog or switch to the offline UI.
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);

    }

    /**
     * Derives 16:9 and 9:16 heights from the screen width. Example: a width of 1080 px gives
     * playerTwoHeight (int)(0.5625×1080)=607 and playerOneHeight (int)(1.7777778×1080)=1920.
     */
    private void getPresetHeight() {
        playerTwoHeight = (int) (0.5625f * QMUIDisplayHelper.getScreenWidth(this));
        playerOneHeight = (int) (1.7777778f * QMUIDisplayHelper.getScreenWidth(this));

    }

    /**
     * Pushes device flags into the binding, creates the preset helper and starts the data-plan
     * poll. times is reset to 0 so the first query sends 1.
     */
    private void initData() {
        if (mDeviceInfo != null) {
            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(false);
            // Forced true for this screen whatever the device config says.
            binding.setLowPowerDevice(true);
            binding.setSupportZoom(DeviceConfig.supportZoomGunBall(mDeviceInfo));
            binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);

            mPresetFunction = new PresetFunction(this, mDeviceInfo, binding.getMultipleMotorsType());

            // Compares the field multipleMotorsType, not the binding's value that was passed to
            // PresetFunction one line above.
            if (multipleMotorsType == 2) {
                mPresetFunction.setPresetWhichBall(1);
            }

            binding.tvTitle.setText(mDeviceInfo.getNickName());
            // A non-empty capacity makes the first-decode handler request the battery level
            // through getMqttPower.
            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            times = 0;
            queryFlowPkg();

            initSharePermission();
        }
    }

    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanVoiceIntercom;
    public boolean sharedDeviceCanCloudControl;

    /**
     * All three flags are reset first, so owner devices and shared devices without a list keep
     * every flag false. Callers such as the intercom button check selfDevice() before consulting
     * these flags.
     */
    public void initSharePermission() {
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            List<Integer> sharePermission = mDeviceInfo.getSharePermission();
            if (sharePermission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (sharePermission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                sharedDeviceCanVoiceIntercom = true;
            }
            if (sharePermission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
    }

    /**
     * Defaults only; getPresetHeight overwrites both before any view uses them.
     */
    private int playerOneHeight = 600;
    private int playerTwoHeight = 220;
    private boolean mIsInit = true;
    /**
     * Cleared after the user picks either proceed option of the mobile-data dialog, so the dialog
     * appears at most once per activity instance after a choice.
     */
    private boolean mShouldShowDataDialogIfNeed = true;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private UnLockDialog unLockDialog;
    private OutOfTrafficView outOfTrafficView;
    public String capacity = "";

    public int multipleMotorsType = 0;
    /**
     * Set through setMultipleMotorsDoubleType when a monitor is tapped on a type-2 device; it
     * picks which ball presets and the binding target.
     */
    public int multipleMotorsDoubleType = 1;//双云台时，当前选中的云台1：上，2：下
    /**
     * Cycled by cameraChangeClick through 2→0→1→2. Value 2 shows both video areas, 0 only
     * linLiveContent1 and 1 only linLiveContent2. capture and startRecord choose the channel from
     * this value.
     */
    private int cameraType = 2;
    /**
     * When true, an online report restarts playback even if the loading view is showing.
     */
    private boolean p2pOffLine = false;

    /**
     * Serialises popups: the startup dialogs from PlayDialogHelper and the mobile-data prompt
     * share this queue.
     */
    private PopWinQueue queue = new PopWinQueue(this);


    /**
     * Binds click and touch handlers. Both monitors forward touches to their own onTouch and
     * consume them, and single taps go to softMonitorClick with true for the first monitor and
     * false for the second.
     */
    private void initEvent() {

        binding.ivCapture.setOnClickListener(v -> capture());

        binding.softMonitor.setOnTouchListener((v, event) -> {
            binding.softMonitor.onTouch(v, event);
            return true;
        });

        binding.softMonitor2.setOnTouchListener((v, event) -> {
            binding.softMonitor2.onTouch(v, event);
            return true;
        });

        binding.softMonitor.OnSingleClickListener(() -> softMonitorClick(true));
        binding.softMonitor2.OnSingleClickListener(() -> softMonitorClick(false));

        // The empty listener makes the controller bar consume taps, so they do not reach the
        // monitor behind it and toggle the controller.
        binding.linVideoController.setOnClickListener(v -> {
        });

        binding.ivReturnBack.setOnClickListener(v -> finish());

        binding.ivSound.setOnClickListener(v -> {
            // The click is dropped when interruptOverClick() returns false. Otherwise the sound
            // state in the binding decides between stopping and starting the voice monitor.
            if (!CommonUiHelper.interruptOverClick()) return;
            if (binding.getIsOpenSound()) {
                stopListening(true);
            } else {
                startListening(true);
            }
        });
        binding.tvQuality.setOnClickListener(v -> selectQuality());

        binding.offLineHelpTv.setOnClickListener(view ->
                DialogHelper.showOfflineHelpDialog(this, mDeviceInfo));

        outOfTrafficView.setOnClickListener(v -> {
            // Builds the data recharge page bundle from the device and the flow-card VAS type,
            // with "0" passed as a fixed argument.
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
        });

        // Restarts playback without the loading overlay, resets progress to 1 and starts
        // wakeRunnable at once. The sleep layout then shows a fake progress bar while the device
        // wakes.
        binding.wakeDeviceBtn.setOnClickListener(view -> {
            livePlayClick(false);
            progress = 1;
            binding.wakeDeviceBtn.setVisibility(View.GONE);
            binding.wakeProgressBar.setVisibility(View.VISIBLE);
            binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
            binding.wakeProgressBar.setProgress(progress);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(wakeRunnable, 0);
            }
        });

        binding.gifTrySwipe.setOnClickListener(view -> {
            binding.gifTrySwipe.setVisibility(View.GONE);
        });

        binding.ivVoiceIntercom1.setOnClickListener(v -> {

            // Owner devices skip the permission check; shared devices need PERMISSION_202 from
            // initSharePermission.
            if (!mDeviceInfo.selfDevice()) {
                if (!sharedDeviceCanVoiceIntercom) {
                    ToastUtil.showToast(getString(R.string.lock_account_no_permission));
                    return;
                }
            }

            voiceIntercom(true);
        });
    }

    /**
     * Armed by startLivingCountDown for 25 s. The first decode (message 101), a ready monitor and
     * the setup of a new attempt remove it; if it fires, setConnectFail stops play and shows the
     * play button.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };

    /**
     * A missing camera finishes the activity before any monitor is bound or playback started.
     */
    private void initCamera() {
        showPlayerDefaultBg();
        if (mCamera == null) {
            finish();
            return;
        }
        initCameraView();
        livePlayClick(true);
    }

    /**
     * The list order fixes the channel numbers: softMonitor is channel 0 and softMonitor2 is
     * channel 1. monitorSuccess marks that channel ready (channel 1 also sets gunIsLoadSuccess)
     * and then lets showSoftMonitorView post the UI messages.
     */
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> myVideoMonitorList = new ArrayList<>();
        myVideoMonitorList.add(binding.softMonitor);
        myVideoMonitorList.add(binding.softMonitor2);
        mPlayHelp.setTextureView(myDeviceInfo, myVideoMonitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                if (channel == 0) {
                    softMonitorPrepare = true;
                }
                if (channel == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(channel);
            }
        });

    }

    private void initChangeStatus() {
        binding.setVolumeSelected(false);
    }


    private void getLockDeviceInfo() {
        mSettingHelp.getLockDoorDeviceInfo(this::getDoorLockInfoResponse);
    }

    /**
     * Ignores replies whose device_type is not 1. Status 0 shows grey closed text, 1 and 2 show
     * the other texts in blue. The last line alone decides the unlock button: it is visible for
     * any status other than 1 and 2, including values such as 5 that change no text.
     */
    private void initDeviceInfoUIMqtt(GetDoorLockInfoResp event) {

        if (event.getDevice_type() != 1) {
            return;
        }

        binding.setShowDoorStatus(false);
        if (event.getDoor_lock_status() == 0) {
            binding.doorStatusTv.setText(R.string.lock_door_closed);
            binding.doorStatusTv.setTextColor(getResources().getColor(R.color.color_999999));
            binding.setShowUnLockBtn(true);
        } else if (event.getDoor_lock_status() == 1) {
            binding.doorStatusTv.setText(R.string.lock_door_open1);
            binding.doorStatusTv.setTextColor(getResources().getColor(R.color.color_0199FB));
            binding.setShowUnLockBtn(false);
        } else if (event.getDoor_lock_status() == 2) {
            binding.doorStatusTv.setText(R.string.lock_door_hide_close);
            binding.doorStatusTv.setTextColor(getResources().getColor(R.color.color_0199FB));
            binding.setShowUnLockBtn(false);
        }

        binding.setShowUnLockBtn(event.getDoor_lock_status() != 1 && event.getDoor_lock_status() != 2);

    }


    private void showWhistlingNoiseDialog() {
        //不再提示显示dialog
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    /**
     * A dialog that is already showing is kept rather than replaced.
     */
    private void showSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }


    /**
     * A second call while the dialog is visible returns, so at most one renewal prompt is shown.
     * The right button opens the VAS detail page for the given device.
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfo) {
        if (cloudStorageDialog != null && cloudStorageDialog.isShowing()) {
            return;
        }

        cloudStorageDialog = new ConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.cloud_storage_expired_need_renew),
                getString(R.string.cancel), getString(R.string.ok));


        cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                cloudStorageDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(LockDoorPlayerActivity.this, deviceInfo, false, null, false);
            }

            @Override
            public void onKeyBack() {
            }
        });

        cloudStorageDialog.show();
    }

    //判断是否红点
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        String isClaimVas = itemBean.getIsClaimVas();
        if ("true".equalsIgnoreCase(isClaimVas) && CSDisplay.vasNotOpened(itemBean.getCSDisplay())) {
            return true;
        }
        return false;
    }

    /**
     * For simplex devices startSpeaking does nothing, and the intercom binding state is never
     * changed by speaking callbacks.
     */
    private Boolean isTalkSimplex = Boolean.FALSE;

    /**
     * Runs the unlock timeout and the result banner hide. showUnlockReuslt clears everything
     * queued on it before posting the hide.
     */
    private Handler handler = new Handler();

    /**
     * If showing fails, the method returns before setting the texts. Pressing the button returns
     * to the main page and finishes this screen.
     */
    private void deviceResetDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_switch_tip, null);
        try {
            dialog.setView(inflate);
            dialog.show();
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AppCompatTextView viewById = (AppCompatTextView) inflate.findViewById(R.id.tv_cotent);
        viewById.setText(R.string.lock_device_reset);


        TextView view = inflate.findViewById(R.id.tv_finish);
        view.setText(R.string.lock_i_know);
        view.setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
                NewMainBaseActivity.clearTopToMainActivity(LockDoorPlayerActivity.this);
                finish();
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {//0
                finish();
                return;
            }

            if (resultCode == RESULT_OK && data != null) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 4) {
            Log.i(TAG, "H5 back");
            // The re-query runs only while the out-of-traffic view is visible; querySuccess hides
            // it and replays when data is left.
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            if (queryAliCardInfoPresenter != null) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }

                }
            }
        } else if (requestCode == 6) {
            //从卡回放页面回来
            Log.i(TAG, "从卡回放页面回来");
            // Back from playback, live controls stay disabled and listening stops until a new
            // decode sets live status again.
            binding.setLiveEnable(false);
            if (data != null) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (deviceInfo != null) {
                    mDeviceInfo = deviceInfo;
                }
            }
            stopListening(false);
        }
    }

    /**
     * Shared by onActivityResult and onNotifyDevice; null input is ignored. It refreshes the
     * cached device list, UID, simplex flag and title, and on type-2 motor devices both cruise
     * settings.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
        mDevUID = mDeviceInfo.getUId();
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());

            if (binding.getMultipleMotorsType() == 2) {
                mPresetFunction.setCruiseSettingBean(mDeviceInfo.getCruiseSet());
                mPresetFunction.setSecondCruiseSettingBean(mDeviceInfo.getSecondCruiseSet());
            }
    }

    /**
     * Ignored when this screen is not on top, the device is not low power, or the reply is missing
     * or failed. device_status 1 may restart playback, 0 changes nothing, 2 shows the reset
     * dialog, and any other value switches to the offline UI.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) return;
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }
        if (event == null || event.status != 0) {
            return;
        }
        Log.i(TAG, "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());

        status = event.getDevice_status();
        Log.i(TAG, "订阅回调：mqtt " + status);
        if (status == 1) {
            if (!mStatusManager.getLivingStatus()) {
                // Restarts only when not already living and either no attempt is in progress
                // (loading hidden) or a P2P offline was recorded.
                if (mPlayerLoadingView.getVisibility() != View.VISIBLE || p2pOffLine) {
                    p2pOffLine = false;
                    // A sleeping device is replayed without the loading overlay, because the wake
                    // progress UI is shown instead.
                    livePlayClick(!binding.getIsSleep());
                }
            }
        } else if (status == 0) {

        } else if (status == 2) {
            deviceResetDialog();
        } else {
            setOffline();
            setOfflineUI();

        }
    }


    /**
     * Replies for other devices are dropped by comparing from_id with this device id, and only
     * status 0 updates the door UI.
     */
    public void getDoorLockInfoResponse(GetDoorLockInfoResp event) {
        if (!AppUtil.isTopActivity(this)) return;
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            if (event.status == 0) {
                initDeviceInfoUIMqtt(event);
            }
        }
    }

    /**
     * Replies from other devices are dropped; a matching reply is only logged.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null) {
            if (event.status == 0){
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())){
                    return;
                }

                Log.i(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            }
        }
    }


    public void getMqttPower() {
        LogUtils.i(TAG, "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    // 唤醒门锁并保活
    private void wakeUpLockDoor() {
        // Sends a wake, then a keep-alive with 30, then schedules the helper alarm with 15000.
        // onPause cancels it through cancelWakeup.
        mSettingHelp.wakeUpLockDoor(null);
        mSettingHelp.keepAliveLockDoor(30, null);

        LockWakeupHelper.setAlarm(15000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(LockWakeUpRepeatBean event) {
        // The event is dropped when interruptOverClick(false) returns false, when it is null, or
        // when its type is not WAKE_UP_TYPE. A matching event renews the keep-alive and the alarm
        // in the same way as wakeUpLockDoor.
        if (!CommonUiHelper.interruptOverClick(false)) return;

        if (event == null) {
            return;
        }
        if (event.getType() != LockConstant.WAKE_UP_TYPE) {
            return;
        }

        LogUtils.d(TAG, "门锁唤醒 ： getType = " + event.getType());

        mSettingHelp.keepAliveLockDoor(30, null);

        LockWakeupHelper.setAlarm(15000L);
    }

    /**
     * 开启滤镜
     */
    private void startAVFilter() {
        // Devices listed by getShieldAVFilterDevice get no filter; all others get it on channels 0
        // and 1.
        if (P2pPlayHelper.getShieldAVFilterDevice(mDeviceInfo)) {
            Log.i(TAG, "特定机型不开启滤镜");
            return;
        }
        mPlayHelp.openFilter(myDeviceInfo, 0);
        mPlayHelp.openFilter(myDeviceInfo, 1);
    }

    /**
     * Returns early when another activity is on top. Channel 0 posts 0x80 and, unless a window
     * change is pending, message 101 and a ball cover snapshot 1 s later. Any other channel posts
     * 0x81 and a gun snapshot 1 s later. Message 101, and with it the live-status switch, is sent
     * only from channel 0.
     */
    private void showSoftMonitorView(int avChannel) {
        Log.i(TAG, "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2);
        if (!AppUtil.isTopActivity(this)) return;
        Log.i(TAG, "monitorType = " + avChannel);
        if (avChannel == 0) {
            if (mP2PHandler != null) {

                if (!softMonitorPrepare2) {
                    mP2PHandler.postDelayed(gunTimeOutRunnable, 5 * 1000);
                }
                //0x80 显示云台直播
                mP2PHandler.sendEmptyMessage(0x80);

                //针对枪球截取 主球封面
                if (isChangeWindow) {
                    Log.i(TAG, "切换大小窗不进以下逻辑");
                    isChangeWindow = false;
                } else {
                    mP2PHandler.sendEmptyMessage(101);
                    mP2PHandler.postDelayed(() -> {
                        snapshotMainBall(mDevUID, false);
                    }, 1000);
                }
            }
        } else {
            if (mP2PHandler != null) {
                mP2PHandler.sendEmptyMessage(0x81);
                // 针对枪球截取 主枪封面
                mP2PHandler.postDelayed(() -> {
                    snapshotMainGun(mDevUID, false);
                }, 1000);
            }
        }
    }

    /**
     * The controller appears once both channels have reported ready, and the flags are cleared so
     * the next pair must report again. The live timeout is removed when either channel is ready.
     */
    private void singleMonitorAnalysisSuccess() {
        if (softMonitorPrepare && softMonitorPrepare2) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            showMediaController();
        }
        removeLivingCountDown();
    }


    /**
     * 点击直播
     */
    private void livePlayClick(boolean isShowLoading) {

        // 欠费机型 显示暂停和购买流量界面
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
                realLivePlayClick(isShowLoading);
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
                realLivePlayClick(isShowLoading);
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
            }));
            queue.startPopup();
        } else {
            realLivePlayClick(isShowLoading);
        }
    }

    /**
     * isShowLoading picks between the loading overlay and a bare countdown restart. Either way the
     * play button and offline layout are hidden before startPlay, and live status stays false
     * until decode message 101.
     */
    private void realLivePlayClick(boolean isShowLoading) {
        setLiveStatus(false);

        if (isShowLoading) {
            setupLoadingWidget();
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }
        startPlay();

        // 使用流量播放
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            // Delayed by 500 ms, so the toast appears after the loading UI has been set.
            HandlerTools.getInstance().postDealyToUi(() -> {
                ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
            }, 500);
        }
    }

    private void startPlay() {
        MYPlayOption myPlayOption = new MYPlayOption();
        myPlayOption.setScene(liveScene);

        mPlayHelp.startPlay(myDeviceInfo, myPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Callbacks that arrive after the activity is finishing or destroyed are ignored,
                // so no view is touched after teardown.
                if (isFinishing() || isDestroyed()) return;
                LogUtils.i(TAG, "myConnectState = " + myConnectState);

                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    // 首次进入直播中状态
                    if (myConnectState.getFirstStartConnected()){
                        handleConnected();
                    }

                }
                // The unlock button is shown on this state without any door-state check.
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_PART_LIVED_ALL) {
                    binding.setShowUnLockBtn(true);
                }

                // Failure and timeout end in the idle play button; offline also shows the offline
                // layout with its time text.
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE:
                        setConnectFail();
                        setOfflineUI();
                        break;
                    default:
                        break;
                }
            }
        });


    }

    /**
     * With HD as default, quality 2 is recorded and requested at once, and the result comes back
     * as MSG_SET_DEFINITION. Otherwise the device is asked for its current definition, which
     * arrives as MSG_GET_DEFINITION and updates the label.
     */
    public void handleConnected() {
        LogUtils.d(TAG, "handleConnected");
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        } else {
            mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }

    /**
     * Keeps StatusManager, which gates intercom, capture, PTZ and volume, in step with the
     * binding's live flag.
     */
    private void setLiveStatus(boolean isLiving) {
        mStatusManager.setupLivingStatus(isLiving);
        binding.setLiveEnable(isLiving);
    }

    /**
     * The preference is cleared before the guide shows, so it appears once. mLocalHandler hides
     * both views 5 s later.
     */
    private void setShowGuide() {
        if (SharedPrefsManager.getBoolean(LockConstant.SHOW_LOCK_PLAYER_GUIDE, true)) {
            SharedPrefsManager.putBoolean(LockConstant.SHOW_LOCK_PLAYER_GUIDE, false);
            binding.gifTrySwipe.setVisibility(View.VISIBLE);
            binding.showVoiceGuide.setVisibility(View.VISIBLE);
            mLocalHandler.postDelayed(() -> {
                binding.gifTrySwipe.setVisibility(View.GONE);
                binding.showVoiceGuide.setVisibility(View.GONE);
            }, 5 * 1000);
        }
    }

    /**
     * The countdown is removed before it is started, so repeated calls leave one pending 25 s
     * timeout, not several.
     */
    public void setupLoadingWidget() {
        mPlayerLoadingView.setVisibility(View.VISIBLE);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);

        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    /**
     * 开启计时器
     */
    public void startLivingCountDown() {
        // The 25000 ms delay is the budget for reaching the first decode before timeoutRunnable
        // calls setConnectFail.
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    /**
     * 移除计数器
     */
    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * When true, the first decode clicks the intercom button. stopSpeaking and a missing audio
     * permission in voiceIntercom clear it and reload the simplex flag from device config.
     */
    private boolean isOnTouchCall = true;
    private boolean mLinkageViewIsOnTouch = false;
    private boolean mLinkageViewIsBottom = false;
    /**
     * The boolean is passed through to openVoiceMonitor; the binding flag is set first so the
     * sound button reflects the request at once.
     */
    private void startListening(boolean isNeedUpdateDeviceConfig) {
        binding.setIsOpenSound(true);
        openVoiceMonitor(isNeedUpdateDeviceConfig,false);
    }

    private void stopListening(boolean isNeedUpdateDeviceConfig) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(isNeedUpdateDeviceConfig,false);
    }

    /**
     * 回调
     */
    public class P2PHandler extends Handler {
        private final WeakReference<LockDoorPlayerActivity> activityWeakReference;

        public P2PHandler(LockDoorPlayerActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) return;
            LockDoorPlayerActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();

            int avChannel = bundle.getInt("avChannel");
            byte[] data = bundle.getByteArray("data");
            int ret = bundle.getInt("ret", -1);
            boolean listenRet = bundle.getBoolean("listenRet", false);
            boolean setDefinitionResult = bundle.getBoolean("set_definition", false);
            int getDefinition = bundle.getInt("get_definition");
            boolean intercomResult = bundle.getBoolean("intercom_result", false);
            switch (msg.what) {
                case 0x80:
                    mUERefresher.showPlayerContent(0);
                    singleMonitorAnalysisSuccess();
                    break;
                // Channel 1 drew a frame, so the gun placeholder button and its pending timeout
                // are both cleared.
                case 0x81:
                    mUERefresher.showPlayerContent(1);
                    binding.playBtnLayoutGun.setVisibility(View.GONE);
                    singleMonitorAnalysisSuccess();
                    mP2PHandler.removeCallbacks(gunTimeOutRunnable);
                    break;
                // The first decoded frame: a visit record "1" is uploaded once per instance and
                // live status is set. Listening follows the device's mute switch, with 0 meaning
                // listen. The guide, zoom query and battery query follow, then the automatic
                // intercom if the screen opened from a touch call.
                case 101:
                    Log.i(TAG, "解码成功回调");
                    if (mDeviceInfo == null) return;
                    if (isFirstLiveVideo) {
                        isFirstLiveVideo = false;
                        // 视频直播
                        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
                    }
                    setLiveStatus(true);
                    hideSleepStateUI();
                    removeLivingCountDown();

                    LogUtils.d(TAG, "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    if (mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0) {
                        startListening(false);
                    } else {
                        stopListening(false);
                    }
                    setShowGuide();

                    if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
                        mPlayHelp.getOpticalZoom(myDeviceInfo, this);
                        // On the first zoom-capable session the flag is stored and live status is
                        // set back to false, which blocks the live-gated controls until a later
                        // decode sets it true.
                        if (!SharedPrefsManager.getBoolean("zoom_guide", false)) {
                            SharedPrefsManager.putBoolean("zoom_guide", true);
                            setLiveStatus(false);
                        }
                    }

                    if (!TextUtils.isEmpty(capacity)) {
                        getMqttPower();
                    }
                    // Uses performClick so the shared-device permission check in the click
                    // listener still runs before voiceIntercom.
                    if (isOnTouchCall) {
                        binding.ivVoiceIntercom1.performClick();
                    }
                    break;
                case 120:
                    receiveSnapshotCommand();
                    break;
                // Posted delayed by showMediaController, so the controller auto-hides unless the
                // message is removed first.
                case 4627:
                    hideMediaController();
                    break;
                case PlayHelp.MSG_SET_DEFINITION:
                    LockDoorPlayerActivity.this.handleVideoDefinition(setDefinitionResult);
                    break;
                case PlayHelp.MSG_GET_DEFINITION:
                    mClarityHelper.setCurQuality(getDefinition);
                    updateQualityUi(getDefinition);
                    break;
                case PlayHelp.MSG_INTERCOM:
                    handleSpeakingCallback(intercomResult);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Must run before initData and initCamera, which post to this handler.
     */
    public void initHandler() {
        mP2PHandler = new LockDoorPlayerActivity.P2PHandler(this);
    }

    /**
     * 设置视频分辨率回调
     */
    private void handleVideoDefinition(boolean setDefinitionResult) {
        LogUtils.i(TAG, "设置清晰度回调 isSuccess = " + setDefinitionResult);
        if (setDefinitionResult) {
            stopShow();
            startShow();
            updateQualityUi(mClarityHelper.getCurQuality());
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            mPlayerLoadingView.setVisibility(View.GONE);
            if (mStatusManager.getLivingStatus()) {
                removeLivingCountDown();
            }
        }
    }

    /**
     * 开始播放
     */
    private void startShow() {
        mPlayHelp.resumePlay();
    }

    /**
     * 暂停播放
     */
    private void stopShow() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        mPlayHelp.pausePlay();
    }

    /**
     * Posted to the UI thread because it is reached from intercom callbacks. Simplex devices keep
     * their intercom binding unchanged, and a null device is skipped.
     */
    private void updateSpeakingUI(final boolean speaking) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (null == mDeviceInfo) return;
                if (!isTalkSimplex) {
                    binding.setIntercom(speaking);
                }
            }
        });
    }

    /**
     * 对讲回调
     */
    private void handleSpeakingCallback(boolean success) {
        Log.i(TAG, "对讲回调 success = " + success);
        if (!success) {
            mSpeaking = false;
            updateSpeakingUI(false);
        } else {
            if (!isTalkSimplex) {
                mSpeaking = true;
            }
            updateSpeakingUI(true);
            if (!isTalkSimplex) {
                startListening(false);
            }
        }
    }

    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        if (!isTalkSimplex) {
            mSpeaking = true;
            mPlayHelp.intercom(myDeviceInfo, false, mP2PHandler);
        }
    }

    /**
     * A no-op when no session is open. After a touch-call session the simplex flag is reloaded
     * from device config and isOnTouchCall is cleared, so later decodes no longer auto-start
     * intercom.
     */
    public void stopSpeaking() {
        if (mSpeaking) {
            mSpeaking = false;
            mPlayHelp.stopIntercom(myDeviceInfo);
            updateSpeakingUI(mSpeaking);
            binding.setIsOpenSound(false);
            if (isOnTouchCall) {
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
            }
        }
    }

    private ThreadTimer mThreadShowRecordTime;

    /**
     * Incremented before each CU data query and sent with it, so the first query after initData
     * sends 1 and each 10-minute poll adds one.
     */
    public int times;
    /**
     * Handles recording start (512), which replaces any running ThreadTimer, and record-time ticks
     * (518), whose showStr goes to the timer label. destroy clears all its pending messages.
     */
    public WeakReferenceHandler<LockDoorPlayerActivity> mLocalHandler = new WeakReferenceHandler<LockDoorPlayerActivity>(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:
                    // 录像已开始，启动录像计时
                    if (mThreadShowRecordTime != null) {
                        mThreadShowRecordTime.stopThread();
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();

                    // Sound is opened with the recording, matching videoClick, which also opens it
                    // before starting.
                    if (!binding.getIsOpenSound()) {
                        startListening(false);
                    }

                    mRecording = true;
                    binding.setRecording(true);
                    break;
                case 518:
                    // 刷新录像时长
                    Bundle bundleData = msg.getData();
                    long recordTime = bundleData.getLong("recordTime");
                    String showStr = bundleData.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    break;
                default:
                    break;
            }
        }
    };

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }


    /**
     * The chosen definition goes through setPreviewDefinition, which shows loading and waits for
     * MSG_SET_DEFINITION.
     */
    public void selectQuality() {
        mClarityHelper.selectQuality(false, mDeviceInfo, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int definition) {
                setPreviewDefinition(definition);
            }
        });
    }

    /**
     * The loading widget also restarts the 25 s countdown, so a definition change that never
     * answers times out into setConnectFail.
     */
    public void setPreviewDefinition(int videoDefinition) {
        setupLoadingWidget();
        mPlayHelp.setVideoDefinition(myDeviceInfo, videoDefinition, mP2PHandler);
    }

    /**
     * Refused with a poor-network toast when not live. An open session is stopped and a visit
     * record "4" uploaded. Otherwise the one-time whistling dialog, then the audio permission,
     * gate startSpeaking.
     */
    public void voiceIntercom(boolean isNeedUpdateDeviceConfig) {
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
            return;
        }
        if (mSpeaking) {
            if (isNeedUpdateDeviceConfig) {
                ToastUtil.showToast(getString(R.string.stopping));
            }
            stopSpeaking();

            // 对讲关闭
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");

        } else {
            // Example: on the first manual tap the preference still defaults to true, so the
            // dialog is shown and saved as false and intercom does not start; the next tap passes
            // this check. Touch-call clicks skip the dialog.
            if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true) && !isOnTouchCall
                    && isNeedUpdateDeviceConfig && !mSpeaking) {
                showWhistlingNoiseDialog();
                return;
            }
            // Without permission on a touch call, the flag is dropped so later decodes do not
            // retry the automatic intercom.
            if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                if (isNeedUpdateDeviceConfig) {
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                startSpeaking();
            } else if (isOnTouchCall) {
                //如果第三方传过来的是半双工，需要根据是否有录音权限 调整显示的UI
                isOnTouchCall = false;
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            }
        }
    }


    /**
     * 云台卡回放
     *
     * @param view 回放
     */
    public void cardClick(View view) {
        // Request code 6 brings control back to the code-6 branch of onActivityResult, which
        // disables live controls and stops listening.
        Intent intent = new Intent(this, GunBallSdPlaybackPlayerActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivityForResult(intent, 6);
    }

    /**
     * 切换摄像机
     *
     * @param view
     */
    public void cameraChangeClick(View view) {
        //上摄像
        if (cameraType == 2) {
            cameraType = 0;
            binding.linLiveContent1.setVisibility(View.VISIBLE);
            binding.linLiveContent2.setVisibility(View.GONE);
            binding.tvCameraType.setText(getString(R.string.lock_down_camera));
            RelativeLayout.LayoutParams paramsLinLiveContent1 = (RelativeLayout.LayoutParams) binding.linLiveContent1.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinLiveContent2 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinVideo = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();

            paramsLinLiveContent1.removeRule(RelativeLayout.ABOVE);
            paramsLinLiveContent1.removeRule(RelativeLayout.BELOW);
            paramsLinVideo.removeRule(RelativeLayout.ABOVE);
            paramsLinVideo.removeRule(RelativeLayout.BELOW);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsLinLiveContent2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The rule is removed first so a stale value cannot remain, then set to TRUE.
            paramsLinLiveContent2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            paramsLinVideo.addRule(RelativeLayout.ALIGN_BOTTOM, binding.linLiveContent1.getId());

            // dp are converted with the current display density; for example 40 dp at density 3.0
            // gives 120 px.
            paramsLinLiveContent1.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                            .getDisplayMetrics());
            paramsLinVideo.bottomMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                            .getDisplayMetrics());

            ConstraintLayout.LayoutParams ball1NameTvParams
                    = (ConstraintLayout.LayoutParams) binding.ball1NameTv.getLayoutParams();
            ball1NameTvParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, getResources()
                            .getDisplayMetrics());

            binding.linLiveContent1.setLayoutParams(paramsLinLiveContent1);
            binding.linLiveContent2.setLayoutParams(paramsLinLiveContent2);
            binding.linVideoController.setLayoutParams(paramsLinVideo);
            binding.ball1NameTv.setLayoutParams(ball1NameTvParams);
            // Modes 0 and 2 pass true and mode 1 passes false, which selects the record badge
            // position in setRecordViewLayout.
            setRecordViewLayout(true);
        } else if (cameraType == 1) {
            //上下摄像
            cameraType = 2;
            binding.linLiveContent1.setVisibility(View.VISIBLE);
            binding.linLiveContent2.setVisibility(View.VISIBLE);
            binding.tvCameraType.setText(getString(R.string.lock_up_camera));
            RelativeLayout.LayoutParams paramsLinLiveContent1 = (RelativeLayout.LayoutParams) binding.linLiveContent1.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinLiveContent2 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinVideo = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();

            paramsLinLiveContent1.removeRule(RelativeLayout.ABOVE);
            paramsLinLiveContent1.removeRule(RelativeLayout.BELOW);
            paramsLinLiveContent1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsLinLiveContent1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsLinLiveContent2.removeRule(RelativeLayout.ABOVE);
            paramsLinLiveContent2.removeRule(RelativeLayout.BELOW);
            paramsLinLiveContent2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsLinLiveContent2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsLinVideo.removeRule(RelativeLayout.ABOVE);
            paramsLinVideo.removeRule(RelativeLayout.BELOW);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            paramsLinLiveContent2.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                            .getDisplayMetrics());
            paramsLinLiveContent1.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                            .getDisplayMetrics());

            // Content2 sits at the bottom of the parent and content1 fills the space between
            // top_view and content2.
            paramsLinLiveContent2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            paramsLinLiveContent1.addRule(RelativeLayout.ABOVE, binding.linLiveContent2.getId());
            paramsLinLiveContent1.addRule(RelativeLayout.BELOW, R.id.top_view);

            paramsLinVideo.addRule(RelativeLayout.ALIGN_BOTTOM, binding.linLiveContent2.getId());

            ConstraintLayout.LayoutParams ball1NameTvParams
                    = (ConstraintLayout.LayoutParams) binding.ball1NameTv.getLayoutParams();
            ball1NameTvParams.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 90, getResources()
                            .getDisplayMetrics());

            binding.linLiveContent1.setLayoutParams(paramsLinLiveContent1);
            binding.linLiveContent2.setLayoutParams(paramsLinLiveContent2);
            binding.linVideoController.setLayoutParams(paramsLinVideo);
            binding.ball1NameTv.setLayoutParams(ball1NameTvParams);
            setRecordViewLayout(true);
        } else if (cameraType == 0) {
            cameraType = 1;
            binding.linLiveContent1.setVisibility(View.GONE);
            binding.linLiveContent2.setVisibility(View.VISIBLE);
            binding.tvCameraType.setText(getString(R.string.lock_up_down_camera));
            RelativeLayout.LayoutParams paramsLinLiveContent1 = (RelativeLayout.LayoutParams) binding.linLiveContent1.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinLiveContent2 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            RelativeLayout.LayoutParams paramsLinVideo = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();

            paramsLinVideo.removeRule(RelativeLayout.ABOVE);
            paramsLinVideo.removeRule(RelativeLayout.BELOW);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            paramsLinVideo.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            paramsLinLiveContent2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramsLinLiveContent2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            paramsLinVideo.addRule(RelativeLayout.BELOW, binding.linLiveContent2.getId());

            paramsLinLiveContent2.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
                            .getDisplayMetrics());
            binding.linLiveContent2.setLayoutParams(paramsLinLiveContent2);
            // The height is set again after the params change so the single view keeps its 16:9
            // height from getPresetHeight.
            binding.linLiveContent2.getLayoutParams().height = playerTwoHeight;
            binding.linVideoController.setLayoutParams(paramsLinVideo);
            setRecordViewLayout(false);
        }

    }

    /**
     * true pins the record badge 120 dp below the parent top; false aligns it with the top of
     * linLiveContent2 plus 30 dp. The vertical rules are removed first so earlier modes leave no
     * conflicting rule.
     */
    private void setRecordViewLayout(boolean isGun) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.recordVeiwLayout.getLayoutParams();
        params.removeRule(RelativeLayout.ABOVE);
        params.removeRule(RelativeLayout.BELOW);
        params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (isGun) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 120, getResources()
                            .getDisplayMetrics());
            binding.recordVeiwLayout.setLayoutParams(params);
        } else {
            params.addRule(RelativeLayout.ALIGN_TOP, binding.linLiveContent2.getId());
            params.topMargin = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
                            .getDisplayMetrics());
            binding.recordVeiwLayout.setLayoutParams(params);
        }
    }

    /**
     * Ignored when not live; otherwise only the volume panel's selected state flips.
     */
    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * 巡航设置
     *
     * @param view
     */
    public void cruiseSetClick(View view) {
        // Blocked while the offline banner is visible. The preset lists are refreshed from
        // PresetFunction before opening; type 2 also passes the second ball's list, and types
        // other than 0–2 open nothing.
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }

        if (mPresetFunction != null && mPresetFunction.getPresetPositionList() != null) {
            presetPositionList = mPresetFunction.getPresetPositionList();
        }
        int multipleMotorsType = binding.getMultipleMotorsType();
        if (multipleMotorsType == 0 || multipleMotorsType == 1) {
            mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList);
        } else if (multipleMotorsType == 2) {
            if (mPresetFunction != null && mPresetFunction.getMultiplePresetPositionListSecond() != null) {
                multiplePresetPositionListSecond = mPresetFunction.getMultiplePresetPositionListSecond();
            }
            mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList, multiplePresetPositionListSecond);
        }

    }

    /**
     * 球枪机刮雨器 action
     * @param view
     */
    public WipersDialog wipersDialog = null;
    /**
     * Sends the chosen wipers mode to channel 0 as an IO control and posts a 10 s timeout toast on
     * mLocalHandler.
     */
    public void gunBallWipers(View view){
        wipersDialog = com.belvirex.lib_common_ui.util.DialogHelper.showWipersDialog(this, new WipersDialog.OnWipersActionListener() {
            @Override
            public void onAction(int wipersType) {
                mWipersType = wipersType;
                mCamera.TK_sendIOCtrlToChannel(0, 805306421,
                        AVIOCtrlDefine.SMsgWiperCleanReq.parseContent(wipersType));
                mLocalHandler.postDelayed(wipersTimeout,10 * 1000);
            }
        });
    }

    private Runnable wipersTimeout = new Runnable() {
        @Override
        public void run() {
            ToastUtil.showToast(getString(R.string.wipers_run_timeout));
        }
    };

    /**
     * Keeps the field, the binding and PresetFunction pointing at the same ball.
     */
    private void setMultipleMotorsDoubleType(int doubleType) {
        multipleMotorsDoubleType = doubleType;
        binding.setMultipleMotorsDoubleType(multipleMotorsDoubleType);
        mPresetFunction.setPresetWhichBall(multipleMotorsDoubleType);
    }

    /**
     * DOWN starts continuous movement and UP stops it; MOVE and CANCEL events do nothing.
     */
    public void action(MYPtzControlEnum actionCommand, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(actionCommand);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract();
        }
    }

    /**
     * Direction 503 maps to 1 and 504 to 2 on the first monitor; any other value is ignored.
     */
    public void setFakePTZControl(int direction) {
        if (direction == 503) {
            binding.softMonitor.setFakePTZControl(1);
        } else if (direction == 504) {
            binding.softMonitor.setFakePTZControl(2);
        }
    }

    /**
     * Takes both cover snapshots when storage is valid, otherwise asks for read/write permission
     * with a toast.
     */
    public void receiveSnapshotCommand() {
        Log.i(TAG, "zrx receiveSnapshotCommand, 收到截取主图指令");
        if (SDCardUtil.isSDCardValid()) {
            snapshotMainBall(mDevUID, false);
            snapshotMainGun(mDevUID,false);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    /**
     * Ignored unless live; the two zeros are passed through to the PTZ helper unchanged.
     */
    private void updateAddOrSubtract(MYPtzControlEnum actionCommand) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        mPtzHelper.updateAddOrSubtract(actionCommand,myDeviceInfo,mDeviceInfo,0,0);
    }

    private void stopAddOrSubtract() {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        mPtzHelper.ptzControlStop(myDeviceInfo,false);
    }

    /**
     * The quality popup closes on any tap. Not live: nothing more. Type-2 devices use the tap to
     * pick a ball, and a tap on the second monitor stops there. An open preset panel blocks the
     * controller toggle.
     */
    private void softMonitorClick(boolean ball1Click) {
        Log.d(TAG, "softMonitorClick");
        hideQualityPopupWindow();
        if (!mStatusManager.getLivingStatus()) {
            return;
        }

        if (binding.getMultipleMotorsType() == 2) {
            if (!ball1Click) {
                setMultipleMotorsDoubleType(2);
                return;
            } else {
                setMultipleMotorsDoubleType(1);
            }
        }

        if (mPresetFunction.isPresetOpen()) {
            return;
        }

        if (!binding.getShowMediaController() && !mLinkageViewIsOnTouch) {
            showMediaController();
        } else {
            hideMediaController();
        }
    }

    /**
     * The auto-hide timer is armed only when mLinkageViewIsBottom is true, and any earlier one is
     * removed first so the 5 s restarts rather than stacking.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        binding.tvTitle.setVisibility(View.VISIBLE);
        binding.titleLayout.setVisibility(View.VISIBLE);
        if (mLinkageViewIsBottom && mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 5 * 1000);
        }
    }

    public void hideMediaController() {
        binding.showVoiceGuide.setVisibility(View.GONE);
        binding.setShowMediaController(false);
        binding.tvTitle.setVisibility(View.GONE);
        binding.titleLayout.setVisibility(View.GONE);
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }
        hideLinkageView();
    }

    private void hideLinkageView() {
        DeviceConfig.supportIntelligentLinkage(mDeviceInfo);
    }

    /**
     * 退出清空视频信息
     */
    @Override
    public void finish() {
        Log.e(TAG, "finish() mRecording = " + mRecording);
        if (mRecording) {
            initRecord(false);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    mRecording = false;
                    finish();
                }, 1000);
            }
        } else {
            super.finish();
        }
    }

    /**
     * Idempotent through isDestroyed. Both handlers are cleared and mP2PHandler is nulled so
     * pending and later posts are skipped. The preset helper and play helper are released, and
     * finish is called when the application is in the foreground.
     */
    public void destroy() {
        if (isDestroyed) {
            return;
        }
        Log.e(TAG, "destroy()---");
        isDestroyed = true;
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
        mPlayHelp.releasePlay();
        if (BelvirexApplication.appInForeground) {
            finish();
        }

    }

    /**
     * Called whatever the grant result; capture and videoClick re-check the permission themselves,
     * so a denied request leads back to the permission prompt or does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
            case capturePermissionInt:
                capture();
                break;
            case videoPermissionInt:
                videoClick(null);
                break;
            case presetPermissionInt:
                break;
            default:
                break;
        }
    }

    /**
     * Needs live status and write permission. The snapshot target follows cameraType: 0 ball, 1
     * gun, 2 both. setSnapshotSum receives the number of images expected, 1 or 2.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
            return;
        }

        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), capturePermissionInt)) {
            if (SDCardUtil.isSDCardValid()) {
                if (cameraType == 0) {
                    sendSnapshotCommand(SnapshotHelper.getSnapshotPath(),true,false);
                    setSnapshotSum(1);
                } else if (cameraType == 1) {
                    sendSnapshotGunCommand(SnapshotHelper.getGunSnapshotPath(),true,false);
                    setSnapshotSum(1);
                } else if (cameraType == 2) {
                    String ballPath = SnapshotHelper.getSnapshotPath();
                    String gunPath = SnapshotHelper.getGunSnapshotPath();
                    sendSnapshotCommand(ballPath,true,false);
                    sendSnapshotGunCommand(gunPath,true,false);
                    setSnapshotSum(2);
                }
            }
        }
    }

    /**
     * Maps 3, 1, 2 and 6 to their labels; any other value leaves the current text unchanged.
     */
    private void updateQualityUi(int quality) {
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
        }
        if (quality == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
        }
        if (quality == 2) {
            binding.tvQuality.setText(getString(R.string.flow));
        }
        if (quality == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
        }
    }

    /**
     * 状态管理器
     */
    private StatusManager mStatusManager;
    private PlayLoadingView mPlayerLoadingView;
    private UERefresher mUERefresher;
    private final long mIntervalTime = 15 * 1000;


    /**
     * 是否断开
     */
    private boolean isDestroyed = false;

    /**
     * Fired by the slide control. The unlock button is hidden and one dialog instance is created
     * and reused. Cancel resets the slider. OK shows loading, posts the 10 s timeout and then
     * calls showUnlockReuslt(true), which clears the loading dialog and every callback on handler,
     * the new timeout included.
     */
    @Override
    public void locked(boolean isLocked) {
        LogUtils.d("testtest", "locked:" + isLocked);
        if (isLocked) {
            binding.setShowUnLockBtn(false);

            if (unLockDialog == null) {
                unLockDialog = new UnLockDialog(this, getResources().getString(R.string.lock_unlock_title),
                        getResources().getString(R.string.lock_unlock), getResources().getString(R.string.cancel), true,
                        new NormalDialog.OnButtonCancelListener() {
                            @Override
                            public void onClick() {
                                unLockDialog.dismiss();
                                binding.slideVer.resetLockStatus(false);
                            }
                        }, new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        Log.e("testtest", "发送开锁指令");

                        LoadingDialog.show(LockDoorPlayerActivity.this, LoadingConfig.create("", false));
                        handler.postDelayed(sendUnLockCmdTimeout, 10000);
                        showUnlockReuslt(true);
                    }
                });
            }

            if (!unLockDialog.isShowing()) {
                unLockDialog.show();
            }
        }
    }

    private Runnable sendUnLockCmdTimeout = () -> {
        dismissLoading();
        ToastUtil.showToast(getString(R.string.lock_unlock_timeout));
    };

    /**
     * Shows the result banner for 3 s. Clearing handler first means a repeat call restarts the
     * full 3 s instead of being hidden by an older post.
     */
    private void showUnlockReuslt(boolean success) {
        binding.doorUnlockResult.setVisibility(View.VISIBLE);
        binding.unlockImg.setImageDrawable(success ?
                getResources().getDrawable(R.drawable.unlock_success)
                : getResources().getDrawable(R.drawable.unlock_fail));
        binding.unlockTv.setText(success ?
                getResources().getString(R.string.lock_unlock_success)
                : getResources().getString(R.string.lock_unlock_fail));
        dismissLoading();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> binding.doorUnlockResult.setVisibility(View.GONE), 3 * 1000);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    /**
     * Last device_status from getCameraOnlineStatusResponse, -1 until the first report.
     */
    public int status = -1;
    public Random random = new Random();
    public int progress = 1;
    /**
     * Adds 0–5 every 500 ms and stops at 99. At the mean step of 2.5 it goes from 1 to 99 in about
     * 40 ticks, roughly 20 s. hideSleepStateUI removes it early when a frame is decoded or the
     * screen pauses.
     */
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            int anInt = random.nextInt(6);
            progress = progress + anInt;
            Log.i(TAG, "progress = " + progress);
            if (progress < 99) {
                binding.wakeProgressBar.setProgress(progress);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(wakeRunnable, 500);
                }
            } else {
                binding.wakeProgressBar.setProgress(99);
            }
        }
    };

    /**
     * Also removes the wake animation so it stops advancing once the device answers.
     */
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    /**
     * Stops play and all recording and intercom, shows the sleep layout with the wake button, and
     * releases the preset helper.
     */
    private void setSleep() {
        mPlayHelp.stopPlay();
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
    }


    private void setOffline() {
        setConnectFail();
    }

    /**
     * Reached from the timeouts, connection errors, offline reports, netLost and the out-of-data
     * reply. It stops play, shows the idle play button with its text, clears live status and
     * active events, and removes the sleep UI.
     */
    private void setConnectFail() {
        mPlayHelp.stopPlay();
        setupIdleUI(true);
        setLiveStatus(false);
        stopAllEvent();
        hideSleepStateUI();

        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
    }

    /**
     * Posted to the UI thread so callers on other threads can use it; showTxt only controls the
     * label under the play button.
     */
    private void setupIdleUI(boolean showTxt) {
        runOnUiThread(() -> {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
            binding.playBtnLayout.setVisibility(View.VISIBLE);
            if (showTxt) {
                binding.tvPlayBtn.setVisibility(View.VISIBLE);
            } else {
                binding.tvPlayBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Formats the last offline time; when the formatter returns an empty string, the generic
     * disconnect text is shown instead.
     */
    private void setOfflineTime() {
        String s = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
        if (!TextUtils.isEmpty(s)) {
            binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + s);
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        setOfflineTime();
    }

    /**
     * Both thumbnails show the last cover saved for this UID, ball from the main snapshot path and
     * gun from the gun path, until frames arrive.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        String mainSnapshotParentPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainSnapshotParentPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath, binding.ivPlayerThumb2);
    }

    /**
     * Requires a network; stops recording and intercom and pauses the stream before a fresh
     * attempt with the loading overlay.
     */
    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        stopAllEvent();
        stopShow();
        livePlayClick(true);
    }

    /**
     * Order matters: stopping the recording first also closes listening, then any intercom is
     * closed.
     */
    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    /**
     * show picks the end-of-recording toast style; listening is closed even when nothing is
     * recording.
     */
    public void initRecord(boolean show) {
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (mRecording) {
            stopRecording(show);
        }
    }

    /**
     * Returns without changes once destroy has nulled mP2PHandler. Only channels that started are
     * stopped. A failure toast appears when none of the three result flags is true. The timer
     * thread is joined before its reference is dropped.
     */
    private void stopRecording(boolean show) {
        if (mP2PHandler == null) return;
        mLocalHandler.removeMessages(512);
        try {
            if (recordBallSuccess) {
                stopRecordBall();
            }
            if (recordGunSuccess) {
                stopRecordGun();
            }

            Log.i(TAG, "recordBallResult = " + recordBallResult
                    + ", recordGun1Result = " + recordGun1Result
                    + " ,recordGun2Result = " + recordGun2Result);
            if (!recordBallResult && !recordGun1Result && !recordGun2Result) {
                ToastUtil.showToast(getText(R.string.record_fail).toString());
            } else {
                if (show) {
                    stopRecordShowToast();
                } else {
                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mRecording = false;
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    /**
     * Set by the recording start message and cleared by stopRecording; finish defers itself while
     * it is true.
     */
    public boolean mRecording = false;

    /**
     * Toggles recording. A new recording needs PlayerUtil.getAvailableSize() above 300 and opens
     * sound first; otherwise a size warning is shown.
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), videoPermissionInt)) {
            if (mRecording) {
                initRecord(true);
            } else if (PlayerUtil.getAvailableSize() > 300) {
                if (!binding.getIsOpenSound()) {
                    startListening(false);
                }
                startRecord(true);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /**
     * 按当前摄像机模式开始录像
     */
    private void startRecord(boolean sync) {
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        if (cameraType == 0) {
            recordBall(sync, success -> {
                recordBallSuccess = success;
                recordResultDeal(1);
            });
        } else if (cameraType == 1) {
            recordGun(sync, success -> {
                recordGunSuccess = success;
                recordResultDeal(1);
            });
        } else if (cameraType == 2) {
            recordBall(sync, success -> {
                recordBallSuccess = success;
                recordResultDeal(2);
            });
            recordGun(sync, success -> {
                recordGunSuccess = success;
                recordResultDeal(2);
            });
        }
    }

    /**
     * Rotation is allowed only when live and not in the isSpeakC9E state.
     */
    @Override
    public boolean isCanScreenChanged() {
        return !isSpeakC9E && binding.getLiveEnable();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    /**
     * isUp true selects camera_down, false selects camera_up; bounds are set to the drawable's
     * minimum size.
     */
    private void setTitleDrawable(boolean isUp) {
        Drawable drawable = null;
        if (!isUp) {
            drawable = getResources().getDrawable(R.drawable.camera_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.camera_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    }

    @Override
    public void netChange(boolean isNetAvailable) {

    }

    @Override
    public void queryFail(String error_code) {
        // Error code E_000_003 sends the user to log in again; any other error is ignored.
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            //需要重新获取token
            tokenErrorToLogin();
        }
    }

    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {

        if (responese != null && mDeviceInfo != null) {
            if (isFinishing()) {
                return;
            }
            // Left usage "0" on network type "2" counts as out of data. The stream is paused
            // through stopShow(), marked offline, the recharge view shown and polling stopped.
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                stopShow();
                setOffline();
                outOfTrafficView.setVisibility(View.VISIBLE);
                if (mP2PHandler != null && queryFlowPkgRunnable != null) {
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                }

            } else {
                // Recovery path: when the recharge view is visible and usage is not "0", the view
                // is hidden, playback restarts and polling resumes through queryFlowPkg, which was
                // removed in the branch above.
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && !"0".equals(responese.getLeft_usage())) {
                    mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                    outOfTrafficView.setVisibility(View.GONE);
                    livePlayClick(true);
                    queryFlowPkg();
                }
            }
        }
    }

    /**
     * CU devices send the counted package query and CT devices the card query; both need a UID and
     * ICCID and then schedule queryFlowPkgRunnable in 10 minutes. Other carriers get no query or
     * poll.
     */
    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {// 联通卡
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            times += 1;
            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        }
    }

    @Override
    public void netAvailable() {
        runOnUiThread(() -> {
            livePlayClick(true);
        });
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> {
            setConnectFail();
        });
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {

    }

    @Override
    public void queryAliCardFail(String error_code) {
        // Same token rule as queryFail: E_000_003 triggers a new login.
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            //需要重新获取token
            tokenErrorToLogin();
        }
    }

    /**
     * Does nothing without a CSDisplay. OLD_CS devices, matched case-insensitively, open
     * CloudCardActivity with page_type 2; all others are marked OPEN for the buy guide and routed
     * to the cloud purchase page.
     */
    public void toBuyCloudActivity() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            new Intent().putExtra("DEVICE_INFO", mDeviceInfo);
            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                Intent intent = new Intent(this, CloudCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "2");
                bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(this, mDeviceInfo, false);
            }
        }
    }

    /**
     * Reschedules itself every 10 minutes for CU and CT devices, even when the query is skipped.
     * It stops when querySuccess removes it, when destroy nulls mP2PHandler, or when the device
     * matches neither carrier.
     */
    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {//联通流量查询
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                            && "2".equals(mDeviceInfo.getNetworkType())
                            && !"0".equals(mDeviceInfo.getLeftUsage())) {
                        // The CU query runs only on network type "2" with usage not "0", and adds
                        // one to times as queryFlowPkg does.
                        times += 1;
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this, 10 * 60 * 1000);
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {//电信流量查询
                    // The CT check compares left usage with "0.0" rather than "0", and queries by
                    // UID only, though an ICCID is still required.
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID()) && "2".equals(mDeviceInfo.getNetworkType())
                            && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this, 10 * 60 * 1000);
                    }
                }
            }
        }
    };


}
