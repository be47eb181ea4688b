/*
 * Runs the live view of a battery doorbell camera. It resolves the device record and P2P camera
 * from the intent's UID, binds the on-screen video monitor through the inherited play helper, and
 * drives connection, quality, two-way talk, listening, recording and snapshots. Playback starts
 * along preLivePlayTry, livePlayTry, livePlayClick and startPlay. Connection callbacks, the
 * online-status subscription and P2PHandler messages then move the screen between loading, living,
 * sleeping, offline and unavailable states. These steps share l2DeviceOnline, the status manager's
 * living flag and the binding's boolean flags. A 25-second countdown turns a start that never
 * produces video into setConnectFail.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.vas_provision.IVasProvisionModel;
import com.belvirex.common.bean.v2.CsProvInfoBean;
import com.belvirex.common.bean.v2.VasProvisionRspToVasList;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.lib_common_ui.dialog.SelectSounderPopup;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.L2ElectricManagerActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityDoorbellPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.DoorbellCloudPlayBackActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qw.curtain.lib.Curtain;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.Packet;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * UI work that comes from camera, MQTT or network callbacks is moved to the main thread through
 * handlers or runOnUiThread before it touches the binding.
 */
public class DoorbellPlayerActivity extends PlayerBaseNewActivity implements CameraListener2 {

    private final String TAG = "DoorbellPlayerActivity";
    public int audioFormat;
    private ActivityDoorbellPlayerBinding binding;
    /**
     * Index of the chosen voice changer, 0 to 2. selectSounder(int) keeps it in step with the
     * label, and it is passed to the popup so the current choice is shown preselected.
     */
    private int curSounder = 0;
    /**
     * True while a full-duplex talk session is considered active. startSpeaking sets it before the
     * device answers. A failed reply on message 4098 or a call to stopSpeaking clears it again.
     */
    private boolean mSpeaking = false;
    private boolean isLocalMonitor = false;
    /**
     * Read from the intent. While it is true, the first decoded frame auto-starts talk after one
     * second, so onPause, updateSpeakingUI and a permission refusal in voiceIntercom all clear it
     * to stop a later auto-start.
     */
    private boolean isOnTouchCall = true;//判断什么时候需要监测对讲状态
    /**
     * When true, talk is push-to-talk through voiceIntercomTouchListener. When false, a tap
     * toggles talk through voiceIntercom. Case 101 can force it to false for an auto-started call,
     * and updateSpeakingUI then restores it from DeviceConfig.
     */
    private Boolean isTalkSimplex = false;
    /**
     * Captured in initView before any full-screen change, so the portrait branch of
     * onConfigurationChanged can restore the original system UI flags.
     */
    private int mSystemUiVisibilityPortrait;
    private boolean isFullScreen = false;
    /**
     * The 220 default is replaced in initView by a 16:9 height computed from the screen width. The
     * portrait branch of onConfigurationChanged restores it.
     */
    private int playerHeight = 220;
    /**
     * onCreate already starts playback, so onResume retries playback only after onPause has
     * cleared this flag.
     */
    private boolean mIsInit = true;//第一次进入直播页面
    /**
     * The mobile-data warning in preLivePlayTry is queued only until the user accepts it once.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    private PopWinQueue queue = new PopWinQueue(this);

    private PlayLoadingView mPlayerLoadingView;
    //===============L2=====================
    private int l2DeviceOnline = 2;//0:在线 1:休眠 2：离线
    private final int L2_LIVE_PREVIEW = 0;//实时预览模式
    private final int L2_POWER_SAVING_MODE = 1;//省电模式
    private final int L2_ULTRA_POWER_SAVING_MODE = 2;//超级省电模式
    /**
     * Set by timeoutRunnable when the 25-second countdown fires. startLivingCountDown resets it.
     * setDeviceStatusUI reads it to show the unavailable panel even in live preview mode.
     */
    private boolean isTimeoutRunnable = false;
    private SettingHelp mSettingHelp;
    /**
     * True while the stream is held at quality 2 right after connecting. mCurQuality keeps the
     * quality to restore once video flows.
     */
    private boolean mDefaultLow = false;//流畅优先切换
    /**
     * Quality the device reported before it was forced to 2. Case 101 restores it while
     * mDefaultLow is set.
     */
    private int mCurQuality = 2;
    /**
     * Passed to MYPlayOption as the scene of the next startPlay call. onResume switches it from
     * the initial default to one of two resume values.
     */
    private String liveScene = "live_default";
    /**
     * Lets case 101 upload the "1" visit record only for the first decoded frame of this activity.
     */
    public boolean isFirstLiveVideo = true;//第一次接收到直播视频
    /**
     * True while the first-run guide chain runs. isCanScreenChanged reads it to block rotation.
     */
    private boolean isShowGuide = false;

    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();
    private StatusManager mStatusManager;
    /**
     * Set while the clarity guide is on screen so showMediaController from case 101 and
     * updateQualityUi keep the controller and tvQuality2 hidden.
     */
    private boolean noShowController = false;
    /**
     * Remembers whether listening was on when push-to-talk began, so ACTION_UP can turn it back
     * on.
     */
    private boolean isSoundOpen = false;
    /**
     * Limits setPowerUI to one low-battery or depleted-battery dialog per activity instance.
     */
    private boolean lowerPowerDialog = false;//低电量弹窗
    private TextView tvQuality2;
    private UERefresher mUERefresher;

    /**
     * Started by message 512 and stopped in stopRecording. Message 518 carries the elapsed-time
     * text shown while recording.
     */
    private ThreadTimer mThreadShowRecordTime; // 显示录屏时间线程

    /**
     * Handles the recording messages on the main thread. The weak reference avoids keeping a
     * finished activity alive through pending messages.
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:
                    // 开启录屏成功
                    LogUtils.i(TAG, "开启录屏成功");
                    // Stops any earlier timer first, so a second 512 message never leaves two
                    // timers updating the label.
                    if (mThreadShowRecordTime != null) {
                        mThreadShowRecordTime.stopThread();
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    // Listening is switched on if it was off, just as videoClick does before it
                    // starts recording.
                    if (!binding.getIsOpenSound())
                        changeSoundVolume(false);
                    binding.setRecording(true);
                    break;
                case 518:
                    Bundle bundle = msg.getData();
                    long recordTime = bundle.getLong("recordTime");
                    String showStr = bundle.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    // The record button stays disabled after startRecord until recordTime reaches
                    // 1500 or message 519 arrives.
                    if (recordTime >= 1500L) {
                        recordBtnClickable(true);
                    }
                    break;
                case 519:
                    recordBtnClickable(true);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Guards destroy_2 so it runs once, because both onPause (when finishing) and onDestroy call
     * it. The isDestroyed() calls elsewhere go to the Activity method, not to this field.
     */
    private boolean isDestroyed = false;
    /**
     * Carries P2P replies, the 5-second controller hide, the countdown and the wake animation.
     * destroy_2 sets it to null, which is why several methods check it first.
     */
    private Handler mP2PHandler;
    private QuickReplyPopup quickReplyPopup;
    private VasProvisionRspToVasList vasList;
    /**
     * Device UID taken from the intent. onActivityResult can replace it, and snapshot and
     * thumbnail paths are built from it.
     */
    private String mDevUID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doorbell_player);
        AppUtil.keepScreenOn(this); //设置屏幕常亮
        parseIntent();
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        initView();
        showPlayerDefaultBg();
        initData();
        initEvent();
        initHandler();
        initCamera();
        tvQuality2.post(() -> showGuide());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    @Override
    public void onPause() {
        Log.v(TAG, "---onPause");
        isOnTouchCall = false;
        stopAllEvent();
        mIsInit = false;
        stopShow();
        hideSleepStateUI();
        super.onPause();
        if (isFinishing()) {
            destroy_2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
            showPlayerDefaultBg();
            preLivePlayTry();
        }
        VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, false, null, false, false, new IVasProvisionModel.OnVasProvisionDelayListener() {
            @Override
            public void onVasInfo(VasProvisionRspToVasList response) {
                setVasList(response);
            }
        });

    }

    /**
     * 解析页面参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mDevUID = intent.getStringExtra("DEVICE_ID");
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Builds the player area. The loading view is added to linLiveContent hidden. The height is
     * the screen width times 0.5625: a 1080-pixel width gives 607.5, which the int cast truncates
     * to 607. The last step subscribes getCameraOnlineStatusResponse to online-status pushes.
     */
    private void initView() {
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
        binding.returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the possibly updated device record back to the caller, the same way
                // onBackPressedSupport does.
                Intent intt = getIntent();
                intt.putExtra("DEVICE_INFO", mDeviceInfo);
                setResult(RESULT_OK, intt);
                finish();
            }
        });
        // An empty click listener makes the unavailable panel clickable, so it takes taps instead
        // of passing them to the player beneath.
        binding.linLiveUnavailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        mPlayerLoadingView.setQualityRight();
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);

        binding.linLiveContent.addView(mPlayerLoadingView);
        setPlayerLoadingShow(false);
        mPlayerLoadingView.setOnClickListener(v -> {
        });
        // The play button passes true, so the loading circle is shown and the countdown restarted
        // through setupLoadingWidget.
        binding.playBtnLayout.setOnClickListener(v -> livePlayClick(true));

        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerBg(binding.ivPlayerThumb)
                .setOffLineView(binding.linOffLine)
                .build();
        int width = QMUIDisplayHelper.getScreenWidth(this);
        playerHeight = (int) (width * 0.5625f);
        ViewGroup.LayoutParams layoutParams = binding.linLiveContent.getLayoutParams();
        layoutParams.height = playerHeight;
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
    }

    /**
     * A charging status that is not a Double counts as 0, not charging. An empty capacity string
     * keeps the default of 100, so setPowerUI shows a full battery until getBatteryResponse
     * reports a real value.
     */
    private void initData() {
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        mStatusManager = new StatusManager();
        if (mDeviceInfo == null)
            return;
        binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());
        double chargingStatus = mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double ?
                (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() : 0;
        int capacity = 100;
        String capacityStr = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
        if (!TextUtils.isEmpty(capacityStr))
            capacity = Integer.parseInt(capacityStr);
        setPowerUI(chargingStatus, capacity);
        MyBitmapUtil.getHeadPath(mDeviceInfo.getUId(), new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
                // The callback can arrive after the page is gone. Glide is given the activity only
                // while Activity.isDestroyed() is false.
                if (!isDestroyed()) {
                    Glide.with(DoorbellPlayerActivity.this).load(headPath).into(binding.ivPlayerThumb);
                }
            }

            @Override
            public void getHeadBitmap(Bitmap headBitmap) {
            }
        });
        // Quality modes map 1 to HD, 2 to SD and 3 to super clear. Every other value, including 6,
        // which updateQualityUi treats as automatic, shows automatic.
        int qualityMode = mDeviceInfo.getQualitymode();
        String quality;
        switch (qualityMode) {
            case 1:
                quality = getString(R.string.hd);
                break;
            case 2:
                quality = getString(R.string.sd);
                break;
            case 3:
                quality = getString(R.string.super_clear);
                break;
            default:
                quality = getString(R.string.automatic);
                break;
        }
        binding.tvQualityFake.setText(quality);
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo, String dev_uid) {
        // A null result leaves the current record untouched. Otherwise the shared device list is
        // updated and the talk mode is recomputed, because a changed record may change
        // isTalkSimplex.
        if (deviceInfo == null)
            return;
        mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(deviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        // Both titles take the nickname here, whereas initData fills tvTitle from the nick_name in
        // BelvirexInfo.
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                Intent intent = new Intent(this, NewMainDeviceListActivity.class);
                intent.putExtra("OnRefresh", "");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_OK && data != null) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                mDevUID = data.getStringExtra("dev_uid");
                onActivityResultUpdateDeviceInfo(deviceInfo, mDevUID);
            }
        }
    }

    /**
     * Most buttons first pass CommonUiHelper.interruptOverClick, and a false result drops the tap
     * as a repeat. The monitor's touch listener forwards every event to the monitor's own onTouch
     * and consumes it. Single taps toggle the controller only while live.
     */
    private void initEvent() {
        initSharePermission();
        binding.linCapture.setOnClickListener(v -> capture());
        binding.ivCapture1.setOnClickListener(v -> capture());
        binding.softMonitor.setFourPicture(true);
        binding.softMonitor.setOnTouchListener((view, motionEvent) -> {
            binding.softMonitor.onTouch(view, motionEvent);
            return true;
        });
        binding.softMonitor.OnSingleClickListener(() -> {
            hideQualityPopupWindow();
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            if (binding.getShowMediaController()) {
                hideMediaController();
            } else {
                showMediaController();
            }
        });
        binding.linVideoController.setOnClickListener(v -> {
        });
        binding.ivCloseFullScreen.setOnClickListener(v -> {
            cancelFullScreen();
        });
        binding.linCloudPlayBack.setOnClickListener(v -> {
            Intent intent = new Intent(this, DoorbellCloudPlayBackActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        binding.linSound.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            changeSoundVolume(true);
        });
        binding.ivSound1.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            changeSoundVolume(true);
        });
        setVoiceIntercom();
        binding.linQuickReply.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            sendQuickReply();
        });
        tvQuality2.setOnClickListener(v -> selectQuality());
        binding.tvQuality.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            selectQuality();
        });
        binding.tvQualityHorizontal.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            selectQuality();
        });
        binding.linSounder.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            selectSounder();
        });
        binding.ivDeviceSetting.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            if (mDeviceInfo == null) return;
            // A fresh thumbnail snapshot is requested first, and the settings page opens 100 ms
            // later on the P2P handler.
            receiveSnapshotCommand();
            mP2PHandler.postDelayed(() -> {
                MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
            }, 100);
        });
        binding.ivMessageNotification.setOnClickListener(v -> {
            Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        binding.tvDeviceShare.setOnClickListener(v -> {
            Intent intent = new Intent(this, NewShareDeviceActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivityForResult(intent, 22);
        });
        binding.ivFullScreen.setOnClickListener(v -> {
            if (!isFullScreen) {
                setFullScreen();
            } else {
                cancelFullScreen();
            }
        });
        binding.linWorkModel.setOnClickListener(v -> {
            Intent intent = new Intent(this, L2ElectricManagerActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });

        binding.offLineHelpTv.setOnClickListener(v -> {
            DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
        });
        // Waking passes false, so the 25-second countdown starts without the loading circle. The
        // wake progress bar restarts at 1 and wakeRunnable animates it until case 101 or
        // hideSleepStateUI removes it.
        binding.wakeDeviceBtn.setOnClickListener(v -> {
            livePlayClick(false);
            progress = 1;
            binding.wakeDeviceBtn.setVisibility(View.GONE);
            binding.wakeProgressBar.setVisibility(View.VISIBLE);
            binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
            binding.wakeProgressBar.setProgress(1);
            mP2PHandler.postDelayed(wakeRunnable, 0);
        });
        binding.include30DaysCombo.llUpdate30DaysCombo.setOnClickListener(v -> {
            VasProvisionModelImpl.getInstance().handleBuyPage(vasList, this, mDeviceInfo, false, false, 1);
        });
    }

    /**
     * Only the first cs_prov_info entry is read. The upgrade banner is hidden when there is no
     * entry or no package id, and also when the id parses to exactly 1013. An id that fails to
     * parse stays 0 and shows the banner. For example, "1013.0" hides it and "abc" shows it.
     */
    private void setVasList(VasProvisionRspToVasList response) {
        vasList = response;
        CsProvInfoBean csProvInfoBean = null;
        if (vasList != null && vasList.getBody_info() != null && vasList.getBody_info().getCs_prov_info() != null
                && !vasList.getBody_info().getCs_prov_info().isEmpty()) {
            csProvInfoBean = vasList.getBody_info().getCs_prov_info().get(0);
        }
        if (csProvInfoBean == null || csProvInfoBean.getVas_pkg_id() == null) {
            binding.include30DaysCombo.llUpdate30DaysCombo.setVisibility(View.GONE);
            return;
        }
        float vas_pkg_id = 0;
        try {
            vas_pkg_id = Float.parseFloat(csProvInfoBean.getVas_pkg_id());
        } catch (Exception e) {
        }
        if (vas_pkg_id != 1013) {
            binding.include30DaysCombo.llUpdate30DaysCombo.setVisibility(View.VISIBLE);
        } else {
            binding.include30DaysCombo.llUpdate30DaysCombo.setVisibility(View.GONE);
        }
    }

    /**
     * Both talk controls get the same touch and click handlers. In full-duplex mode the touch
     * listener returns false, so the click toggles talk. In simplex mode it consumes the touch, so
     * the click never fires.
     */
    private void setVoiceIntercom() {
        LogUtils.i(TAG, "isTalkSimplex = " + isTalkSimplex);
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom.setOnClickListener(v -> {
            voiceIntercom(true);
        });
        binding.ivVoiceIntercom1.setOnClickListener(v -> {
            voiceIntercom(true);
        });
    }

    /**
     * True from an accepted ACTION_DOWN to its ACTION_UP in push-to-talk. isCanScreenChanged
     * blocks rotation while it is set.
     */
    public boolean isSpeakC9E = false;
    private View.OnTouchListener voiceIntercomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // A press within 1300 ms of the last accepted release is rejected with a toast. So is
            // a press while not live or without microphone permission. Each rejection consumes the
            // event and leaves isSpeakC9E false.
            if (!isTalkSimplex) return false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - lastUpTime <= 1300) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }

                if (!mStatusManager.getLivingStatus()) {
                    ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
                    return true;
                }
                if (!hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                        getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    return true;
                }

                // Listening is muted before the intercom starts, and its old state is kept in
                // isSoundOpen so the release can restore it.
                isSoundOpen = binding.getIsOpenSound();
                if (isSoundOpen) {
                    binding.setIsOpenSound(false);
                    mPlayHelp.stopVoiceMonitor(myDeviceInfo, false);
                }
                isSpeakC9E = true;
                showSpeakDialog();
                binding.setIntercom(true);
                mPlayHelp.intercom(myDeviceInfo, true, null);
                mCameraConnectLogHelper.tkCallStatus(mDevUID, 1);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                hideSpeakDialog();

                // The intercom is undone only if the press actually started it. The visit record
                // below is uploaded on every release, including after a rejected press.
                if (isSpeakC9E) {
                    lastUpTime = System.currentTimeMillis();
                    binding.setIntercom(false);
                    isSpeakC9E = false;
                    mPlayHelp.stopIntercom(myDeviceInfo);
                    if (isSoundOpen) {
                        binding.setIsOpenSound(true);
                        mPlayHelp.openVoiceMonitor(myDeviceInfo, false);
                    }
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 5);
                }
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            }
            return true;
        }
    };
    public long lastUpTime;

    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }

    /**
     * Static with a weak reference, so a queued message does not keep a finished activity
     * reachable. Each message returns at once if the activity has been collected.
     */
    public static class P2PHandler extends Handler {
        private final WeakReference<DoorbellPlayerActivity> activityWeakReference;

        public P2PHandler(DoorbellPlayerActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) {
                return;
            }
            DoorbellPlayerActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();
            bundle.getInt("avChannel");
            byte[] info = bundle.getByteArray("data");
            bundle.getInt("ret", -1);
            // Reply fields come from the message bundle. definitionCode defaults to 0 when the
            // bundle has no "get_definition" entry.
            boolean isSuccess = bundle.getBoolean("set_definition", false);
            int definitionCode = bundle.getInt("get_definition");
            boolean intercomResult = bundle.getBoolean("intercom_result", false);
            switch (msg.what) {
                // Posted by monitorSuccess one second after video arrives. It uploads the
                // first-frame record once. It then clears the loading, wake and countdown state,
                // marks the stream live, and applies the device's live mute switch: 0 turns
                // listening on and anything else turns it off.
                case 101://大流解码成功
                    NewDeviceInfo mDeviceInfo = activity.mDeviceInfo;
                    if (mDeviceInfo == null) return;
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
                    }
                    activity.mUERefresher.showPlayerContent();
                    activity.setPlayerLoadingShow(false);
                    activity.mP2PHandler.removeCallbacks(activity.wakeRunnable);
                    activity.setLiveStatus(true);
                    activity.hideSleepStateUI();
                    activity.removeLivingCountDown();
                    LogUtils.i(activity.TAG, "解码成功回调");
                    LogUtils.d(activity.TAG, "getLive_mute_switch = " + activity.mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    if (activity.mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0)
                        activity.startListening(false);
                    else
                        activity.stopListening(false);
                    if (activity.mP2PHandler != null) {
                        // For an auto-started call, after one more second this forces full-duplex,
                        // toggles listening and starts talk without toasts. If quality was held at
                        // 2, the saved quality is requested back.
                        activity.mP2PHandler.postDelayed(() -> {
                            if (activity.isOnTouchCall) {
                                activity.isTalkSimplex = false;
                                activity.changeSoundVolume(false);
                                activity.voiceIntercom(false);
                            }
                        }, 1000);
                        if (activity.mDefaultLow) {
                            LogUtils.d(activity.TAG, "出流后恢复原来的清晰度 = " + activity.mCurQuality);
                            activity.mClarityHelper.setCurQuality(activity.mCurQuality);
                            activity.setPreviewDefinition(activity.mCurQuality, false);
                        }
                    }
                    if (!activity.noShowController) activity.showMediaController();
                    activity.getMqttPower();
                    break;
                // Reply to getVideoDefinition. In live preview mode, a first reply other than the
                // low code is saved in mCurQuality, mDefaultLow is set and quality 2 is requested.
                // For example, a reply of 1 stores 1, requests 2, and case 101 later asks for 1
                // again. Any other reply just updates the labels.
                case 4097:
                    activity.mClarityHelper.setCurQuality(definitionCode);
                    LogUtils.d(activity.TAG, "获取清晰度回调成功 definitionCode = " + definitionCode);
                    if (activity.getDeviceStatus() == activity.L2_LIVE_PREVIEW && !activity.mDefaultLow
                            && definitionCode != MYVideoDefinitionEnum.AVIOCTRL_QUALITY_LOW.getCode()) {
                        LogUtils.d(activity.TAG, "拉流设置成流畅模式");
                        activity.mCurQuality = definitionCode;
                        activity.mDefaultLow = true;
                        activity.mClarityHelper.setCurQuality(2);
                        activity.setPreviewDefinition(2, false);
                    } else {
                        LogUtils.d(activity.TAG, "更新清晰度UI");
                        activity.updateQualityUi(definitionCode);
                    }
                    break;
                case 4096:
                    activity.handleVideoDefinition(isSuccess);
                    break;
                // Reads the first four bytes of the data array as a little-endian int into the
                // shared session id.
                case 66073:
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(info, 0);
                    break;
                case 4098:
                    activity.handleSpeakingCallback(intercomResult);
                    break;
                // Posted 5 seconds after showMediaController, this hides the controller
                // automatically.
                case 4627:
                    activity.hideMediaController();
                    break;
                case 120:
                    activity.receiveSnapshotCommand();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理对讲回调
     */
    private void handleSpeakingCallback(boolean ret) {
        LogUtils.i(TAG, "对讲回调 ret = " + ret);
        if (!ret) {
            mSpeaking = false;
            updateSpeakingUI(mSpeaking);
        } else {
            mSpeaking = true;
            updateSpeakingUI(mSpeaking);
        }

    }

    /**
     * 设置清晰度回调
     */
    private void handleVideoDefinition(boolean isSuccess) {
        LogUtils.i(TAG, "设置清晰度回调 isSuccess = " + isSuccess + " ,mDefaultLow = " + mDefaultLow);
        if (isSuccess) {
            if (mDefaultLow) {
                if (mClarityHelper.getCurQuality() == mCurQuality) {
                    mDefaultLow = false;
                }
            } else {
                stopShow();
                startShow();
            }
            updateQualityUi(mClarityHelper.getCurQuality());
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }
    }

    @Override
    public void handleSnapShowSuccess() {
        //发送系统广播 以便更新主页界面图片.
        if (mDeviceInfo == null) {
            return;
        }
        Intent intent = new Intent("changeMainBitmap");
        intent.putExtra("dev_uid", mDeviceInfo.getUId());
        sendBroadcast(intent);
    }

    @Override
    public void screenChange(boolean isPortraitBefore, int changeTo) {
        if (isPortraitBefore) {
            cancelFullScreen();
        } else {
            setFullScreen(changeTo);
        }
    }

    private void stopShow() {
        mPlayHelp.pausePlay();
    }

    private void startShow() {
        mPlayHelp.resumePlay();
    }

    private SelectSounderPopup selectSounderPopup;

    /**
     * 发送快捷回复命令
     */
    public void sendQuickReply() {
        if (quickReplyPopup == null) {
            quickReplyPopup = new QuickReplyPopup(this);
            quickReplyPopup.setOnItemClickListener((v, i, v1) -> {
                quickReplyPopup.dismiss();
                //发送指令
                mSettingHelp.setQuickReplyState(v1, this::setQuickReplyStateResponse);
            });
        }
        quickReplyPopup.show();
    }

    /**
     * Status 0 means the device accepted the reply. Any other status shows the failure toast.
     */
    public void setQuickReplyStateResponse(SetQuickReplyResp event) {
        if (event.status == 0) {
            ToastUtil.showToast(getString(R.string.str_send_success));
        } else {
            ToastUtil.showShort(R.string.str_send_fail);
        }
    }

    /**
     * Removing the pending 4627 before posting it again restarts the 5-second auto-hide on every
     * show.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        mP2PHandler.removeMessages(4627);
        mP2PHandler.sendEmptyMessageDelayed(4627, 5000);
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }
    }

    /**
     * Finishes the page when the UID has no P2P camera. Otherwise it binds the monitor and starts
     * the first playback attempt.
     */
    private void initCamera() {
        //Camera对象为空时直接结束页面
        if (mCamera == null) {
            finish();
            return;
        }

        initCameraView();
        initAudioListener();
        preLivePlayTry();
    }

    /**
     * Arms the 25-second live timeout and resets isTimeoutRunnable. Callers remove any pending
     * timeout first, so only one can be queued.
     */
    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            isTimeoutRunnable = false;
            mP2PHandler.postDelayed(timeoutRunnable, 25 * 1000);
        }
    }

    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Fires only if no decoded frame arrives within 25 seconds. setConnectFail then chooses
     * between the sleep screen and the idle or unavailable screen.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            isTimeoutRunnable = true;//已经超时
            setConnectFail();
        }
    };

    private void initAudioListener() {
    }

    /**
     * 初始化推流数据
     */
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> myViewList = new ArrayList<>();
        myViewList.add(binding.softMonitor);
        mPlayHelp.setTextureView(myDeviceInfo, myViewList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int statusCode) {
                if (mDefaultLow && mClarityHelper.getCurQuality() == mCurQuality) {
                    LogUtils.d(TAG, "切换恢复成原清晰度！");
                    mDefaultLow = false;
                    return;
                }
                if (mP2PHandler == null) return;
                mP2PHandler.postDelayed(() -> {
                    mP2PHandler.sendEmptyMessage(101);
                    receiveSnapshotCommand();
                    l2DeviceOnline = 0;
                    setDeviceStatusUI();
                }, 1000);
            }
        });
    }

    /**
     * A capacity from 3 up to but not including 15 that is not charging (status 1.0) shows the
     * low-battery dialog. Below 3, the depleted dialog appears only while no camera session is
     * connected. Only one dialog appears per activity. For example, 10% with status 0 shows the
     * low dialog, while 2% with a live session shows none. When charging, the charging image sits
     * on the level background.
     */
    private void setPowerUI(double charging_status, int capacityValue) {
        int battery = MainPageHelper.getPowerPlayIcon(capacityValue);
        binding.ivCapacity.setBackgroundResource(battery);
        binding.ivCapacityLand.setBackgroundResource(battery);
        if (capacityValue >= 3 && capacityValue < 15 && !lowerPowerDialog && charging_status != 1.0) {
            DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        if (mCamera != null) {
            boolean isSessionConnected = mCamera.TK_isSessionConnected();
            if (capacityValue < 3 && !lowerPowerDialog && charging_status != 1.0 && !isSessionConnected) {
                DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }
        if (charging_status == 1.0) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(battery);
            binding.ivCapacityLand.setImageResource(battery);
        }
        binding.tvCapacity.setText(capacityValue + "%");
        binding.tvCapacityLand.setText(capacityValue + "%");
    }

    /**
     * 选择清晰度
     */
    private void selectQuality() {
        mClarityHelper.selectQuality(binding.getFullScreen(), mDeviceInfo, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int quality) {
                setPreviewDefinition(quality, true);
            }
        });
    }

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    //截图
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!this.hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        //实时预览才能截图
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
            return;
        }
        if (SDCardUtil.isSDCardValid()) {
            sendSnapshotCommand(SnapshotHelper.getSnapshotPath(), true, false);
            setSnapshotSum(1);
        }
    }

    @Override
    public void onSnapshotComplete(String filePath, boolean notCapture, File saveFile, boolean b, boolean shot60, boolean cameraInfo) {
        LogUtils.d(TAG, "截图完成，snapshotPath = " + filePath + " isUpdateAlbum = " + notCapture);
        if (notCapture) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, saveFile, this);
            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
        } else {
            handleSnapShowSuccess();
        }
    }

    /**
     * 设备发送命名到手机，开始截图
     */
    public void receiveSnapshotCommand() {
        if (SDCardUtil.isSDCardValid()) {
            String dirPath = PathConfig.getMainSnapshotPath(mDevUID);
            sendSnapshotCommand(dirPath, false, false);
        } else {
            LogUtils.i(TAG, "hwq 请授予读写手机存储权限");
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (!isFullScreen) {
            stopShow();
            Intent intent = getIntent();
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            setResult(RESULT_OK, intent);
            super.onBackPressedSupport();
        } else {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(this);
        }
    }

    /**
     * Drops every queued message on both handlers before releasing the player, so no delayed
     * runnable reaches the released player. Setting mP2PHandler to null makes later null checks
     * skip P2P work.
     */
    private void destroy_2() {
        if (isDestroyed) return;
        LogUtils.e(TAG, "destroy()---");
        isDestroyed = true;
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        mPlayHelp.releasePlay();
    }

    @Override
    public void finish() {
        LogUtils.e(TAG, "finish() mRecording = " + binding.getRecording());
        if (binding.getRecording()) {
            initRecord(false);
            mP2PHandler.postDelayed(() -> {
                binding.setRecording(false);
                finish();
            }, 1000);
        } else {
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //获取当前竖屏 or 横屏状态
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        hideQualityPopupWindow();
        if (quickReplyPopup != null && quickReplyPopup.isShowing()) {
            quickReplyPopup.dismiss();
        }
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            LogUtils.i(TAG, "当前是横屏");
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            ViewGroup.LayoutParams layoutParams = binding.linLiveContent.getLayoutParams();
            layoutParams.height = ComponentManager.mWidth;
            binding.ivFullScreen.setSelected(true);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.softMonitor.setElectronicZoom(1.0F);
            binding.setFullScreen(false);
            ViewGroup.LayoutParams layoutParams = binding.linLiveContent.getLayoutParams();
            layoutParams.height = playerHeight;
            binding.ivFullScreen.setSelected(false);
        }

        hideSpeakDialog();
        if (mClarityHelper != null) {
            updateQualityUi(mClarityHelper.getCurQuality());
        }
        LogUtils.i(TAG, "binding.linLiveContent = " + binding.linLiveContent.getWidth());
        LogUtils.i(TAG, "mHeight = " + ComponentManager.mWidth);
    }

    @Override
    public boolean isCanScreenChanged() {
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    /**
     * Full screen from the button always uses 270, normal landscape.
     */
    private void setFullScreen() {
        setFullScreen(270);
    }

    private void setFullScreen(int changeTo) {
        isFullScreen = true;
        if (changeTo == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (changeTo == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding.softMonitor.setElectronicZoom(1.0F);
        setFullScreen(this);
    }

    private void cancelFullScreen() {
        isFullScreen = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.softMonitor.setElectronicZoom(1.0F);
        cancelFullScreen(this);
    }

    /**
     * The thumbnail is reshown from the device's snapshot folder before each new connection, so
     * the player is not blank while loading.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        P2pPlayHelper.setPlayerDefaultBg(PathConfig.getMainSnapshotParentPath(mDevUID), binding.ivPlayerThumb);
    }

    private void setPlayerLoadingShow(boolean show) {
        if (show) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(mDeviceInfo, mDevUID);
        setDeviceStatusUI();
    }

    /**
     * Stops recording, talk and the player, then shows the sleep screen with a wake button in
     * place of the play and offline views.
     */
    private void setSleep() {
        setLiveStatus(false);
        stopAllEvent();
        mPlayHelp.stopPlay();
        setPlayerLoadingShow(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
    }

    /**
     * Logs the disconnect, then follows the same path as a failed connection.
     */
    private void setOffline() {
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
        setConnectFail();
    }

    /**
     * 停止录屏和对讲
     */
    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    /**
     * Turns listening off and stops an active recording. toastTips only chooses which toast the
     * recording stop shows.
     */
    public void initRecord(boolean toastTips) {
        if (binding.getIsOpenSound()) stopListening(false);
        if (binding.getRecording()) stopRecording(toastTips);
    }

    /**
     * 录像按钮点击
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        if (binding.getRecording()) {
            initRecord(true);
        } else if (PlayerUtil.getAvailableSize() > 300L) {
            if (!binding.getIsOpenSound()) {
                changeSoundVolume(false);
            }
            startRecord(true);
        } else {
            ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
        }
    }

    /**
     * The record button stays disabled until message 518 or 519 re-enables it. recordTimeOut is
     * given mLocalHandler, and the recordBall callback stores the result before
     * recordResultDeal(1) runs.
     */
    private void startRecord(final boolean popRecordToast) {
        binding.tvRecord.setText("停止");
        recordBtnClickable(false);
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        recordBall(popRecordToast, isRecord -> {
            recordBallSuccess = isRecord;
            recordResultDeal(1);
        });
    }

    public void recordBtnClickable(boolean isRecord) {
        binding.linRecord.setEnabled(isRecord);
    }

    /**
     * Does nothing once destroy_2 has cleared mP2PHandler. Removing a queued 512 keeps a late
     * start signal from restarting the timer. Joining the timer thread blocks the main thread
     * until that thread ends.
     */
    private void stopRecording(final boolean popRecordToast) {
        if (mP2PHandler == null) {
            return;
        }
        mLocalHandler.removeMessages(512);
        binding.setRecording(false);


        stopRecordBall();

        if (recordBallResult) {
            if (popRecordToast) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } else {
            ToastUtil.showToast(getText(R.string.record_fail).toString());
        }

        binding.tvRecord.setText(getResources().getString(R.string.record));
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 停止对讲
     */
    public void stopSpeaking() {
        if (mSpeaking) {
            mSpeaking = false;
            mPlayHelp.stopIntercom(myDeviceInfo);
            updateSpeakingUI(mSpeaking);
        }
    }

    /**
     * 开启监听
     */
    public void startListening(boolean toastTips) {
        binding.setIsOpenSound(true);
        openVoiceMonitor(toastTips, false);
    }

    /**
     * 停止监听
     */
    public void stopListening(boolean toastTips) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(toastTips, false);
    }

    /**
     * The popup is built once. A chosen item is passed to selectSounder(int), and the current
     * index is preselected on every show.
     */
    public void selectSounder() {
        if (selectSounderPopup == null) {
            selectSounderPopup = new SelectSounderPopup(this);
            selectSounderPopup.setOnItemClickListener((v, i, v1) -> {
                selectSounderPopup.dismiss();
                selectSounder(v1);
            });
        }
        selectSounderPopup.showAndSelect(curSounder);
    }

    /**
     * Values other than 0, 1 and 2 update curSounder but leave the label unchanged.
     */
    private void selectSounder(int type) {
        curSounder = type;
        if (type == 0) {
            binding.tvSounder.setText(getString(R.string.str_sound_original));
        }
        if (type == 1) {
            binding.tvSounder.setText(getString(R.string.str_sound_uncle));
        }
        if (type == 2) {
            binding.tvSounder.setText(getString(R.string.str_sound_alien));
        }
    }

    /**
     * In full-duplex mode the intercom icon follows the reply, and a successful start also turns
     * listening on. The first reply of an auto-started call ends that mode and restores the
     * configured talk type.
     */
    private void updateSpeakingUI(boolean isSpeaking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) return;
                if (!isTalkSimplex) {
                    binding.setIntercom(isSpeaking);
                    if (isSpeaking) {
                        startListening(false);
                    }
                }
                if (isOnTouchCall) {
                    isOnTouchCall = false;
                    isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                }
            }
        });
    }

    /**
     * 改变声音大小
     */
    public void changeSoundVolume(boolean toastTips) {
        if (binding.getIsOpenSound()) {
            stopListening(toastTips);
        } else {
            startListening(toastTips);
        }
    }

    /**
     * 对讲
     *
     * @param toastTips 对讲增加提示音的开关
     */
    public void voiceIntercom(boolean toastTips) {
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (toastTips) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                stopSpeaking();
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
                stopListening(false);
            } else {
                if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true) && !isOnTouchCall && toastTips) {
                    showWhistlingNoiseDialog();
                    return;
                }
                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                        getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    if (toastTips) {
                        ToastUtil.showToast(getString(R.string.opennig));
                    }
                    startSpeaking();
                } else if (isOnTouchCall) {
                    isOnTouchCall = false;
                    isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
        }

    }


    @PermissionUtil.PermissionHelper(requestCode = 2, permissionResult = true)
    private void startSpeaking() {
        if (isTalkSimplex) return;
        mSpeaking = true;
        mPlayHelp.intercom(myDeviceInfo, false, mP2PHandler);
    }

    /**
     * The status manager and the binding's live flag are always set together, so click guards and
     * layout bindings agree.
     */
    private void setLiveStatus(boolean liveEnable) {
        mStatusManager.setupLivingStatus(liveEnable);
        binding.setLiveEnable(liveEnable);
    }

    //直播准备
    private void livePlayTry() {
        if (getDeviceStatus() == L2_LIVE_PREVIEW) {
            livePlayClick(true);
        } else {//省电模式，超级省电模式
            binding.linLiveUnavailable.setVisibility(View.GONE);
            binding.setIsSleep(false);
            setPlayerLoadingShow(true);
            MainPageHelper.getL2DeviceOnLine(mDeviceInfo, deviceP2pOnlineStatus -> runOnUiThread(() -> {
                l2DeviceOnline = deviceP2pOnlineStatus;
                //离线
                if (l2DeviceOnline == 2) {
                    setPlayerLoadingShow(false);
                    stopAllEvent();
                    setDeviceStatusUI();
                } else {
                    //在线的情况下重连
                    LogUtils.d(TAG, "省电模式-在线进行重连");
                    livePlayClick(false);
                }
            }));
        }
    }

    /**
     * 设置拉流停止uid
     */
    private void setConnectFail() {
        if (l2DeviceOnline == 1) {//休眠
            setSleep();
        } else {//在线/离线
            removeLivingCountDown();
            stopAllEvent();
            mPlayHelp.stopPlay();
            setLiveStatus(false);
            setupIdleUI(true);
            hideSleepStateUI();
        }
    }

    /**
     * Clears the MQTT online flag and live state and sets the session alive timeout to 30 before
     * connecting. true shows the loading circle through setupLoadingWidget. Both paths arm the
     * 25-second countdown. When getNetWorkInfo returns 0, the same case that triggers the data
     * dialog, a toast is shown after 500 ms.
     */
    private void livePlayClick(boolean isAutoCircle) {
        mqttIsOnline = false;
        setLiveStatus(false);
        binding.linLiveUnavailable.setVisibility(View.GONE);
        IOTCAPIs.IOTC_Setup_Session_Alive_Timeout(30);
        if (isAutoCircle) {
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }
        startPlay();
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            HandlerTools.getInstance().postDealyToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)), 500);
        }
    }


    /**
     * 设置清晰度
     */
    public void setPreviewDefinition(int definition, boolean isPopTips) {
        if (mCamera == null) {
            return;
        }
        if (isPopTips) setupLoadingWidget();
        mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
    }

    /**
     * 更新清晰度显示
     */
    private void updateQualityUi(int quality) {
        mClarityHelper.setCurQuality(quality);
        binding.tvQualityHorizontal.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            binding.tvQualityHorizontal.setText(getString(R.string.super_clear));
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            if (!noShowController) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (quality == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
            binding.tvQualityHorizontal.setText(getString(R.string.hd));
            binding.tvQualityFake.setText(getString(R.string.hd));
            if (!noShowController) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (quality == 2) {
            binding.tvQuality.setText(getString(R.string.sd));
            binding.tvQualityHorizontal.setText(getString(R.string.sd));
            binding.tvQualityFake.setText(getString(R.string.sd));
            if (!noShowController) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.sd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (quality == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
            binding.tvQualityHorizontal.setText(getString(R.string.automatic));
            binding.tvQualityFake.setText(getString(R.string.automatic));
            if (!noShowController) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
    }

    /**
     * Callbacks after finishing are ignored. The first live state of a connection triggers the
     * quality negotiation. Connect failure or timeout ends the attempt, and a device-side offline
     * error also shows the offline panel.
     */
    private void startPlay() {
        MYPlayOption options = new MYPlayOption();
        options.setScene(liveScene);
        mPlayHelp.startPlay(myDeviceInfo, options, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                LogUtils.i(TAG, "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING && myConnectState.getFirstStartConnected()) {
                    handleConnected();
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE://设备端离线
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
     * 连接成功
     */
    public void handleConnected() {
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2, false);
        } else {
            mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }


    /**
     * Puts the player into its connecting state and restarts the 25-second countdown, so a stalled
     * start ends in timeoutRunnable.
     */
    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        binding.setIsSleep(false);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
    }

    /**
     * In live preview mode an online device gets the unavailable panel instead of the play button,
     * and an offline device gets the offline panel. Any other state, such as sleeping (1), keeps
     * the play button. Power-saving modes go to setDeviceStatusUI.
     */
    private void setupIdleUI(boolean show) {
        runOnUiThread(() -> {
            setPlayerLoadingShow(false);
            binding.playBtnLayout.setVisibility(View.VISIBLE);
            binding.linOffLine.setVisibility(View.GONE);
            if (show) {
                binding.tvPlayBtn.setVisibility(View.VISIBLE);
            } else {
                binding.tvPlayBtn.setVisibility(View.GONE);
            }
            if (getDeviceStatus() == L2_LIVE_PREVIEW) {
                if (l2DeviceOnline == 0) {//在线
                    LogUtils.d(TAG, "实时预览模式 连接失败 在线");
                    binding.playBtnLayout.setVisibility(View.GONE);
                    binding.linLiveUnavailable.setVisibility(View.VISIBLE);
                    binding.offLineIv.setImageResource(R.drawable.ic_live_disabled);
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc_2));
                } else if (l2DeviceOnline == 2) {//离线
                    LogUtils.d(TAG, "实时预览模式 连接失败 离线");
                    setPlayerLoadingShow(false);
                    stopAllEvent();
                    setOfflineUI();
                }
                binding.workModelTv3.setText(getResources().getString(R.string.str_performance_mode));
            } else {
                setDeviceStatusUI();
            }
        });
    }

    /**
     * Replaces the play and unavailable views with the offline panel and hides the controller.
     */
    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linLiveUnavailable.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        setOfflineTime();
        hideMediaController();
    }

    /**
     * An offline time of 0 shows the plain disconnected text instead of a date.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String longTimeToStringymdhm = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + longTimeToStringymdhm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    //适配L2离线、休眠状态
    private void setDeviceStatusUI() {
        int deviceStatus = getDeviceStatus();
        if (deviceStatus == L2_LIVE_PREVIEW && !isTimeoutRunnable) {
            binding.linLiveUnavailable.setVisibility(View.GONE);
        } else {
            LogUtils.i(TAG, "省电模式，设备p2p状态 = " + l2DeviceOnline);
            if (getDeviceOnline() || mPlayerLoadingView.getVisibility() == View.VISIBLE) {
                binding.linLiveUnavailable.setVisibility(View.GONE);
            } else {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.linLiveUnavailable.setVisibility(View.VISIBLE);
                binding.offLineIv.setImageResource(R.drawable.ic_live_disabled);
                binding.offLineHelpTv.setVisibility(View.GONE);
                if (deviceStatus == 0 && isTimeoutRunnable) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc_2));
                }
                if (deviceStatus == 1) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc_1));
                } else if (deviceStatus == 2) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc));
                }
            }
        }
        runOnUiThread(() -> {
            if (deviceStatus == L2_POWER_SAVING_MODE) {
                binding.workModelTv3.setText(getResources().getString(R.string.str_power_saving_mode));
            } else if (deviceStatus == L2_ULTRA_POWER_SAVING_MODE) {
                binding.workModelTv3.setText(getResources().getString(R.string.str_ultra_power_saving_mode));
            } else {
                binding.workModelTv3.setText(getResources().getString(R.string.str_performance_mode));
            }
        });
    }

    /**
     * 隐藏休眠状态的UI
     */
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    public int progress = 1;
    public Random random = new Random();
    /**
     * Adds a random 0 to 5 every 500 ms and caps the bar at 99 until video arrives. For example,
     * 97 plus 5 gives 102, so the bar shows 99 and the loop ends.
     */
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            int temp = random.nextInt(6);
            progress += temp;
            LogUtils.i(TAG, "progress = " + progress);
            if (progress < 99) {
                binding.wakeProgressBar.setProgress(progress);
                mP2PHandler.postDelayed(wakeRunnable, 500);
            } else {
                binding.wakeProgressBar.setProgress(99);
            }
        }
    };

    /**
     * Called after each first decoded frame. The result goes to getBatteryResponse.
     */
    public void getMqttPower() {
        LogUtils.i(TAG, "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    /**
     * Only successful replies from this device update the battery UI.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid()))
                return;
            LogUtils.d(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            setPowerUI(event.getChargingStatus(), event.getCapacity());
        }
    }

    //====================L2=======================
    public boolean mqttIsOnline = false;

    /**
     * Acts only while this page is on top, for successful pushes from this device. Status 0 sets
     * sleeping, 1 online, and anything else offline. Online restarts playback only if nothing is
     * live, loading or waking. Sleep in live preview shows the wake screen. In power-saving mode,
     * setOffline leads to setConnectFail, which also shows it, because l2DeviceOnline is now 1.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }

        if (event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid()))
                return;
            int onlineStatus = event.getDevice_status();
            LogUtils.i(TAG, "订阅回调：mqtt " + (onlineStatus == 1 ? "在线" : "休眠") + "  l2DeviceOnline = " + l2DeviceOnline);
            mqttIsOnline = onlineStatus == 1;
            if (onlineStatus == 0) {//休眠
                l2DeviceOnline = 1;
            } else if (onlineStatus == 1) {//在线
                l2DeviceOnline = 0;
            } else {//离线
                l2DeviceOnline = 2;
            }
            if (onlineStatus == 1) {
                if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE
                        && binding.wakeProgressBar.getVisibility() != View.VISIBLE) {
                    livePlayClick(!binding.getIsSleep());
                }
            } else if (onlineStatus == 0) {
                if (getDeviceStatus() == L2_LIVE_PREVIEW) {
                    setSleep();
                } else {
                    setOffline();
                }
            } else {//离线
                setOffline();
                setOfflineUI();
            }
        }
    }

    /**
     * On network type 0 the data dialog is queued first. Either of its first two actions starts
     * playback and stops further prompts, while the third does nothing.
     */
    private void preLivePlayTry() {
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
                livePlayTry();
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
                livePlayTry();
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
            }));
            queue.startPopup();
        } else {
            livePlayTry();
        }
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> setConnectFail());
    }

    @Override
    public void netAvailable() {
        runOnUiThread(() -> livePlayClick(true));
    }

    @Override
    public void netChange(boolean isNetWorkAvailable) {

    }

    /**
     * The speak dialog is shown only while push-to-talk is held. Release and rotation close it.
     */
    private void hideSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            speakDialog.dismiss();
        }
    }

    /**
     * 显示吹气弹窗
     */
    public SpeakDialog speakDialog;

    /**
     * Reuses the showing dialog so repeated presses never stack copies.
     */
    private void showSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * 显示音频吹气弹窗
     */
    private void showWhistlingNoiseDialog() {
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        WhistlingNoiseDialog whistlingNoiseDialog = new WhistlingNoiseDialog(this);
        whistlingNoiseDialog.show();
    }

    /**
     * Runs only while the stored "showGuideS3" flag is true. The flag is cleared at once, and
     * isShowGuide blocks rotation until the chain ends.
     */
    private void showGuide() {
        boolean show = SharedPrefsManager.getBoolean("showGuideS3", true);
        if (show) {
            isShowGuide = true;
            SharedPrefsManager.putBoolean("showGuideS3", false);
            showClarityGuide();
        } else {
            isShowGuide = false;
        }
    }

    /**
     * The guide chain runs clarity, then share, then settings, each step starting on the previous
     * "know" tap. tvQualityFake is shown in place of the real quality labels as the target.
     * Dismissing restores the horizontal label with its size and background.
     */
    private void showClarityGuide() {
        noShowController = true;
        hideMediaController();
        binding.tvQualityFake.setVisibility(View.VISIBLE);
        binding.tvQualityHorizontal.setVisibility(View.GONE);
        binding.tvQuality.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.guide_for_left_clarity, null);
        CustomGuideView guideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQualityFake)
                .setCustomGuideView(view)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.LEFT)
                .setOffset(DPIUtil.dip2px(0), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        view.findViewById(R.id.guide_know_tv).setOnClickListener(v -> {
            guideView.hide();
            binding.tvQualityFake.setVisibility(View.GONE);
            binding.tvQualityHorizontal.setVisibility(View.VISIBLE);
            noShowController = false;
            LinearLayout.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) binding.tvQualityHorizontal.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
            binding.tvQualityHorizontal.setLayoutParams(layoutParams);
            binding.tvQualityHorizontal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
            binding.tvQualityHorizontal.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            showShareGuide();
        });
        guideView.show();
    }

    /**
     * Skips to the settings guide when the share button is hidden.
     */
    private void showShareGuide() {
        if (binding.tvDeviceShare.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(this).with(binding.tvDeviceShare)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (v, iGuide) -> {
                        iGuide.dismissGuide();
                        showSettingGuide();
                    });
            curtain.show();
        } else {
            showSettingGuide();
        }
    }

    /**
     * The last guide step. Every branch clears isShowGuide, so rotation is enabled again.
     */
    private void showSettingGuide() {
        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE) {
            Curtain curtain = new Curtain(this).with(binding.ivDeviceSetting)
                    .setTopView(R.layout.new_guide_focus_setting)
                    .addOnTopViewClickListener(R.id.tv_know, (v, iGuide) -> {
                        iGuide.dismissGuide();
                        isShowGuide = false;
                    });
            curtain.show();
        } else {
            isShowGuide = false;
        }

    }

    /**
     * Only shared devices read the permission list. Talk permission also needs a device that
     * supports talk. The flags then decide which controls setShareAccountUI shows.
     */
    public void initSharePermission() {
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            List<Integer> allShare = mDeviceInfo.getSharePermission();
            if (allShare.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (allShare.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                if (!DeviceConfig.notSupportTalk(mDeviceInfo)) {
                    sharedDeviceCanVoiceIntercom = true;
                }
            }
            if (allShare.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
        setShareAccountUI();
    }

    public boolean sharedDeviceCanPlaybackVideo;//共享员时：是否有云录像权限
    public boolean sharedDeviceCanVoiceIntercom;//共享员时：是否有对讲权限
    public boolean sharedDeviceCanCloudControl; //共享员时：是否有360度云台权限

    /**
     * Everything starts visible. For an owned or local device, only talk support hides the
     * intercom, and hasNew adds a dot to the settings icon. For a shared device, missing talk
     * permission hides the intercom and missing cloud storage permission hides cloud playback.
     */
    private void setShareAccountUI() {
        binding.setIsShareHasVoicePermissions(true);
        binding.linVoiceIntercom.setVisibility(View.VISIBLE);
        binding.linCloudPlayBack.setVisibility(View.VISIBLE);

        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            if (DeviceConfig.notSupportTalk(mDeviceInfo)) {
                binding.setIsShareHasVoicePermissions(false);
                binding.linVoiceIntercom.setVisibility(View.GONE);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }

        } else {
            if (!sharedDeviceCanVoiceIntercom) {
                binding.setIsShareHasVoicePermissions(false);
                binding.linVoiceIntercom.setVisibility(View.GONE);
            }
            if (!mDeviceInfo.hasCloudStoragePermission()) {
                binding.linCloudPlayBack.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only status 0 counts as online. Sleeping (1) and offline (2) both return false.
     */
    private boolean getDeviceOnline() {
        return l2DeviceOnline == 0;
    }

    /**
     * The power-saving property maps "1" and "2" to the two saving modes. A missing record or
     * property, an empty string or any other value means live preview.
     */
    private int getDeviceStatus() {//0：直播预览模式，1：省电模式， 2：超级省电模式
        if (mDeviceInfo != null && mDeviceInfo.getBelvirexInfo() != null && mDeviceInfo.getBelvirexInfo().getProperties() != null) {
            String power_saving_mode = mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode();
            if (!TextUtils.isEmpty(power_saving_mode)) {
                if (power_saving_mode.equals("1")) return L2_POWER_SAVING_MODE;
                if (power_saving_mode.equals("2")) return L2_ULTRA_POWER_SAVING_MODE;
            }
        }
        return L2_LIVE_PREVIEW;
    }

}
