package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WipersDialog;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.qw.curtain.lib.IGuide;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.belvirex.androidmysdk.live.listener.MYBitrateReduceListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.live.bean.Operators;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateListener;
import com.belvirex.androidmysdk.setting.bean.live.ptz.GetPtzStateResp;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.player.UtilsKt;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.graphics.Color;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.google.gson.Gson;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.qw.curtain.lib.Curtain;
import com.belvirex.biz.msg_list.TimeUtil;
import java.util.TimerTask;
import android.util.TypedValue;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.raldatro.lib_common_data.constant.SharePermission;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.os.Looper;
import android.os.Message;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import java.lang.ref.WeakReference;





/**
 * 枪球三路直播界面
 */

@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    /**
     * Generated data binding for the page; most UI state is read and written through its getters
     * and setters instead of fields, so flags such as getFullScreen, getFourSelected and
     * getIsShowFullScreen are what the methods below test to decide which layout or mode is
     * active.
     */
    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    private static final String TAG = "GunBallNewThreeActivity";
    /**
     * Compared with 0 in getDeviceOnline and with 1 in applyIdleUI, where the value 1 turns the
     * replay button text into the wake-failure message instead of the load-timeout text.
     */
    private int l2DeviceOnline;
    /**
     * UID of the device being played; parseIntent, findDeviceAndCameraById, exitFourCamera and
     * onActivityResultUpdateDeviceInfo reassign it, and it keys the cached snapshot paths, the
     * main snapshot commands and the filter in the bitrate-reduce callback.
     */
    private String mDevUID;
    /**
     * Loading overlay added on top of cameraLayout in initView; every layout mode resizes its
     * height together with the player so it covers the whole video area while visible.
     */
    private PlayLoadingView mPlayerLoadingView;
    /**
     * Static so the page and its listeners share one handle; onConfigurationChanged closes it
     * before a rotation, and destroyPage sets it to null.
     */
    public static WipersDialog wipersDialog;

    /**
     * 设置界面刷新逻辑
     */
    private UERefresher mUERefresher;
    //是否是AP模式
    private boolean isLocalMonitor = false;
    /**
     * While true, voiceIntercom skips the whistling-noise tip, a peer call status of "2" ends the
     * intercom, and stopSpeaking or a refused microphone permission clears it and recomputes
     * isTalkSimplex.
     */
    private boolean isOnTouchCall;//是否是推送来的
    /**
     * Latest formatted device time from the time listener registered in startPlay; the per-second
     * timer copies it into all three time labels.
     */
    private String mTimeString;
    /**
     * Recording-time thread; stopRecording stops it, joins it and then drops the reference so the
     * next recording starts a fresh one.
     */
    private ThreadTimer mThreadShowRecordTime;
    private boolean zoomClick;

    /**
     * Selects the 5x scale for both zoom seek bars, where progress maps to 1 to 5 instead of 1 to
     * 10, and relabels the end marks to 5X in initData.
     */
    public boolean is5xZomm;//云台支持的是否是5倍倍数
    private boolean isSetCclarity;
    /**
     * Set when the low-power wake timeout fires and in onPause; while true, a status 0 report in
     * getCameraOnlineStatusResponse puts the page straight into the sleep UI.
     */
    private boolean isTomeout;

    //是否需要新手引导
    //----------------------- 指导模块 -----------------------

    private boolean needGuideNext = false;
    /**
     * True while a guide overlay is on screen; isCanScreenChanged returns false then, so a sensor
     * rotation does not rebuild the layout under an open guide.
     */
    private boolean isShowGuide;
    /**
     * Held only between the curtain's onShow and onDismiss callbacks, so setFullScreen can dismiss
     * a settings or share guide that is still showing before the layout goes landscape.
     */
    private IGuide settingGuide;
    private IGuide shareGuide;
    /**
     * Created in initCloudObserve; its prompt-message LiveData is observed there and turned into
     * queued dialogs, and handleSDCardCallback asks it for prompts.
     */
    private CloudViewModel cloudViewModel;
    /**
     * Limits the overexposure hint to one animation per page instance; crossFade also skips it on
     * a day the user already chose to stop being reminded.
     */
    private boolean isOverExposureShowed = false;
    private String gmtTimeZone;
    private int aiVolume;//对讲返回音量数值
    /**
     * Both volumes are sent together on every change, so the bar that is not dragged resends its
     * last stored level.
     */
    private int aoVolume;//扬声器返回音量数值
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    /**
     * Last intent from onNewIntent; showPtzCalibrateDialog prefers it over getIntent so
     * calibration reads the newest extras.
     */
    private Intent newIntent;
    private static final String LOG_ON_SCALE_CHANGE = "onScaleChange : ";

    /**
     * onPause clears it, so the next onResume replays live; when still true, that is the first
     * resume after onCreate, onResume shows guides and pop-ups instead of starting play again.
     */
    private boolean mIsInit;//是否播放过，主要用于区别onResume()或者onReStart()进入
    /**
     * When true and NetWorkUtil reports network type 0, livePlayClick queues a data-use
     * confirmation before playing; both confirm paths clear it so the question is asked once per
     * page.
     */
    private boolean mShouldShowDataDialogIfNeed;
    /**
     * Set in onResume from whether the app came back from the background and passed to
     * MYPlayOption.setScene when startPlay builds its options.
     */
    private String liveScene;//loading加载速度页面参数
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();
    /**
     * Set before monitors are re-attached to different channels; when channel 0 reports ready,
     * showSoftMonitorView clears it and reapplies per-slot scaling through initChangeWindowCamera
     * instead of sending its usual message.
     */
    private boolean isChangeWindow;
    //共享设备录像回放权限
    public boolean sharedDeviceCanPlaybackVideo = false;//能否回放视频
    //共享设备云台控制权限
    public boolean sharedDeviceCanCloudControl = false;//共享设备是否有云台控制权限
    //共享设备语音对讲权限
    public boolean sharedDeviceCanVoiceIntercom = false;//共享设备是否有语音对讲权限
    //是否处于对讲中
    private boolean mSpeaking = false;
    private MyAdapter myAdapter;
    private SpinnerPopWindow spinnerPopWindow;
    /**
     * Quality label inside the loading view; hidden while loading and during selection, shown
     * again by updateQualityUi, and enlarged temporarily by the clarity guide.
     */
    private TextView tvQuality2;
    /**
     * Per-second timer started by setGun2Time in onCreate and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * afterCancelFullScreen re-locks fixed portrait only if this is still set 400 ms after the
     * exit; onConfigurationChanged clears it, so a rotation that already happened cancels the
     * re-lock.
     */
    private boolean clickCancelFullScreen = false;//是否点击了全屏返回按钮
    /**
     * Serial pop-up queue: each queued builder calls popChain.showNext when its dialog or guide
     * ends, which lets the next one appear, so guides, data-use prompts and marketing dialogs
     * never stack.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * Small steering-wheel pop-up built in initPtz; its touches go straight to this page's PTZ
     * start and stop.
     */
    private SteerWheelPop steerWheelPop;

    private boolean isCardBackShow = false;
    /**
     * Overlay shown over the player instead of the stream when the data card has no traffic left;
     * tapping it opens the recharge page, and querySuccess hides it again once usage returns.
     */
    private OutOfTrafficView outOfTrafficView;
    /**
     * Makes setPowerUI show at most one battery warning per page instance, whichever of the low or
     * depleted warnings comes first.
     */
    private boolean lowerPowerDialog = false;
    /**
     * Tracks whether the device switcher drop-down is open; titleClick opens it when false and
     * closes it when true.
     */
    private boolean isPullDown;
    /**
     * Observes the activity lifecycle after onCreate registers it; showPtzCalibrateDialog asks it
     * to show the calibration dialog.
     */
    private PtzCalibrateHelper mPtzCalibrateHelper; // 云台校准辅助类

    //获取状态布局
    /**
     * 播放器状态
     */
    private StatusManager mStatusManager;
    /**
     * Kept so showExpiredCloudStorageDialog does not stack a second copy while one is showing.
     */
    public ConfirmOrCancelDialog cloudStorageDialog;
    /**
     * Battery percentage string from device properties; an empty value hides both battery layouts,
     * and a non-empty one is parsed for setPowerUI.
     */
    public String capacity;
    /**
     * Reused by needUserAgree so repeated bitrate-reduce callbacks show only one confirmation at a
     * time.
     */
    public NewConfirmOrCancelDialog increaseDialog;
    /**
     * Kept so showCameraTurnedOffDialog shows one copy at a time; upCameraSwitch and the SD
     * playback result dismiss it.
     */
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    /**
     * Quality code forwarded to the SD playback page; the bitrate listener can set it, and
     * updateQualityUi sets 2, 1 or 0 for qualities 3, 1 and 2.
     */
    private int jooanipcQuality;
    /**
     * Last quality applied by updateQualityUi; a bitrate-reduce callback prompts the user only
     * when it is 3.
     */
    private int saveQuality;
    /**
     * setFullScreen refuses to rotate while this is set; setCameraSwitchResponse clears it when
     * the result for this device arrives.
     */
    public boolean isOnClickShutdown;//是否是点击关闭摄像机
    public SpeakDialog speakDialog;
    /**
     * Level from the bitrate listener, reset to 100 by updateQualityUi and forwarded to the SD
     * playback page.
     */
    private int declineLevel;
    public boolean isSpeakC9E;// 是否为c9e
    private SettingHelp mSettingHelp;
    public boolean needCutFlow;
    /**
     * Copied from mPresetFunction before opening cruise settings, so a list that is null at that
     * moment keeps the previous one.
     */
    public List<PresetPositionBean> presetPositionList;

    // 预置位功能
    /**
     * 预设位相关
     */
    public PresetFunction mPresetFunction;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    /**
     * Latest device time from the time listener; the per-second timer shows times only while it is
     * above zero and the stream is live.
     */
    private long mGun2time;
    /**
     * Set when switching to an RTC device releases the player early; destroyPage then skips a
     * second releasePlay.
     */
    private boolean changeDeviceClick;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    public DecimalFormat decimalFormat;
    /**
     * System UI flags captured in portrait so onConfigurationChanged can restore them after
     * landscape hides the navigation bar.
     */
    private int mSystemUiVisibilityPortrait;
    /**
     * Cached by updateNavBarState; updatePlayMenuLayout adds 5 dp to the controller offset when it
     * is true.
     */
    private boolean navBarVisible;
    /**
     * Guards destroyPage so onPause and onDestroy can both call it, and makes connect callbacks
     * that arrive after teardown return early.
     */
    private boolean isDestroyed = false;
    public long lastUpTime;

    /**
     * Handler for most delayed work on this page; destroyPage empties and nulls it, and every post
     * checks for null so callbacks that arrive after teardown schedule nothing.
     */
    private Handler mP2PHandler;
    /**
     * Hides the PTZ position view; any message does so, and callers send message 1 either at once
     * or 3 s later, clearing the queue first.
     */
    private DelayHandler mDelayHandler;

    /**
     * Computed in updateNavBarState as the space below the player; presetClick passes it as the
     * height of the preset pop-up.
     */
    private int presetHeight;       //预设高度
    public Random random;
    public int progress;

    //设备屏幕可用高度
    /**
     * 页面可使用高度
     */
    private int usableScreenHeight;

    /**
     * Height of one 16:9 window at full screen width, set in initPlayView; every portrait layout
     * sizes its views as multiples or fractions of it.
     */
    private int playerHeight = 0;
    /**
     * Counter sent with each flow-package query; initData resets it to 0 for every device.
     */
    public int times;
    /**
     * When true, intercom is push-to-talk: startSpeaking and handleSpeakingCallback leave
     * mSpeaking unchanged, updateSpeakingUI does nothing and initIntercomUI shows the hold-to-talk
     * labels.
     */
    private Boolean isTalkSimplex;
    /**
     * Posts the unattended-play runnable, the wiper timeout and the four-picture record message
     * 512; destroyPage removes everything queued on it.
     */
    public WeakReferenceHandler mLocalHandler;
    /**
     * Posted by delayUnattendedDialog after the device's live interruption duration.
     */
    public Runnable runnable;
    /**
     * Live loading timeout: startLivingCountDown posts it 25 s out and removeLivingCountDown
     * cancels it.
     */
    public Runnable timeoutRunnable;
    /**
     * Posted again 60 s after each 4G signal update while live, which keeps the signal label
     * refreshing.
     */
    public Runnable signalRunnable;

    //唤醒设备
    public Runnable wakeRunnable;
    /**
     * Posted again 10 minutes after each flow-package query, making the query a polling loop.
     */
    public Runnable queryFlowPkgRunnable;
    /**
     * Last wiper action type sent to the device by gunBallWipers.
     */
    public int mWipersType;
    /**
     * The three permission request codes, as on the four-lens screen.
     */
    private final int presetPermissionInt = 102;
    /**
     * onRequestPermissionsResult uses these codes to replay capture, videoClick or presetClick
     * once the permission request returns.
     */
    private final int videoPermissionInt = 101;
    private final int capturePermissionInt = 100;
    /**
     * One touch listener shared by the three intercom controls; setVoiceIntercom attaches it
     * before their click listeners.
     */
    private View.OnTouchListener voiceIntercomTouchListener;
    public Runnable gunTimeOutRunnable;
    /**
     * Posted on mLocalHandler 10 s after each wiper command.
     */
    private Runnable wipersTimeout;
    /**
     * Created once so initScrollView can remove it before adding it again, keeping a single
     * registration however often that method runs.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = () -> updateScrollIndicator();
    /**
     * Toggles the enlarged view of one window in portrait one-and-two mode only; ignored when live
     * is off, in full screen, in list mode, or when CommonUiHelper.interruptOverClick returns
     * false.
     */
    private void cameraDoubleClick(int index) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!binding.getLiveEnable()) {
            return;
        }
        if (binding.getFullScreen() || !binding.getIsOneAndTwoMode()) {
            return;
        }
        // index is the window tapped, not the channel; the three double-tap handlers pass 0, 1 and
        // 2 in window order.
        if (index == 0) {
            doubleBallUI();
        } else if (index == 1) {
            doubleGun1UI();
        } else if (index == 2) {
            doubleGun2UI();
        }
    }

    /**
     * Takes snapshots of what is on screen: the four-picture view, one enlarged window, the
     * channel shown full screen, or all three channels, then tells setSnapshotSum how many results
     * to expect.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        // Snapshots need live frames, so a stream that is not live only shows a toast.
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
            return;
        }
        // Request code 100 matches capturePermissionInt; when permission has to be asked for,
        // onRequestPermissionsResult calls capture again.
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            if (!SDCardUtil.isSDCardValid()) {
                return;
            }
            if (binding.getFourSelected()) {
                binding.fourPictureView.snapshot();
            } else {
                String path = SnapshotHelper.getSnapshotPath();
                String gunPath = SnapshotHelper.getGunSnapshotPath();
                String gunPath1 = SnapshotHelper.getGun2SnapshotPath();
                // isShowFullScreen 1 to 3 means one window is enlarged, so only that channel is
                // captured and one snapshot is expected.
                if (binding.getIsShowFullScreen() == 1) {
                    sendSnapshotCommand(path, true, false);
                    setSnapshotSum(1);
                } else if (binding.getIsShowFullScreen() == 2) {
                    sendSnapshotGunCommand(gunPath, true, false, true);
                    setSnapshotSum(1);
                } else if (binding.getIsShowFullScreen() == 3) {
                    sendSnapshotGunCommand(gunPath1, true, false, false);
                    setSnapshotSum(1);
                } else {
                    // In full screen with gunIsHide set only slot 0 is visible, so
                    // windowChannel[0] picks the single path; e.g. windowChannel {2, 0, 1}
                    // captures to the second gun path.
                    if (binding.getFullScreen() && binding.getGunIsHide()) {
                        LogUtils.i("GunBallNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
                        if (windowChannel[0] == 0) {
                            sendSnapshotCommand(path, true, false);
                            setSnapshotSum(1);
                        } else if (windowChannel[0] == 1) {
                            sendSnapshotGunCommand(gunPath, true, true, true);
                            setSnapshotSum(1);
                        } else {
                            sendSnapshotGunCommand(gunPath1, true, true, false);
                            setSnapshotSum(1);
                        }
                    } else {
                        LogUtils.i("GunBallNewThreeActivity", "-----------");
                        sendSnapshotCommand(path, true, false);
                        sendSnapshotGunCommand(gunPath, true, true, true);
                        sendSnapshotGunCommand(gunPath1, true, true, false);

                        // Non-short-circuit OR of the three ready flags: if any is still set one
                        // snapshot is counted, and when all three are clear three are counted.
                        if (softMonitorPrepare | softMonitorPrepare2 | softMonitorPrepare3) {
                            setSnapshotSum(1);
                        } else {
                            setSnapshotSum(3);
                        }
                    }

                }
            }
        }
    }

    /**
     * In four-picture mode an active sound, recording or intercom is stopped first and the exit
     * runs 600 ms later; otherwise the page leaves full screen at once.
     */
    private void cancelFullScreenPre() {
        if (binding.getFourSelected()) {
            if (binding.getIsOpenSound() || binding.getRecording() || mSpeaking) {
                stopAllEvent();
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> cancelFullScreen(), 600);
                }
            } else {
                cancelFullScreen();
            }
        } else {
            cancelFullScreen();
        }
    }

    /**
     * Returns to portrait: requests sensor portrait, restores titles and window names, resets zoom
     * and, when needed, restarts the stream before reapplying default slots.
     */
    private void cancelFullScreen() {
        LogUtils.i("GunBallNewThreeActivity", "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        // Sensor portrait first; afterCancelFullScreen switches to fixed portrait 400 ms later if
        // clickCancelFullScreen is still set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setPtzSelected(false);
        setShareAccountUI();
        //全屏改为半屏
        cancelFullScreen(this);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        binding.ballNameTv.setText(getCameraName(0));
        binding.gun1NameTv.setText(getCameraName(1));
        binding.gun2NameTv.setText(getCameraName(2));

        // Electronic zoom goes back to 1x on every window so portrait starts unzoomed.
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);

        // The stream is paused and resumed 1 s later when full screen was not showing channel 0 in
        // slot 0, four-picture was active, or no gun channel ever loaded; the thumbnails cover the
        // gap.
        if (!(binding.getBallFullScreen()) || binding.getFourSelected() || !gunIsLoadSuccess) {
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
            if (binding.getFourSelected()) {
                exitFourCamera();
            }
            setupLoadingWidget();
            stopShow();
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> startShow(), 1000);
            }
        }
        // Slots go back to the default order: slot 0 shows channel 0, slot 1 channel 1, slot 2
        // channel 2.
        windowChannel = new int[]{0, 1, 2};
        initRateUI();
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(() -> afterCancelFullScreen(), 400);
        }
    }

    /**
     * Closes the device switcher and restores the dark header style: white title and capacity
     * text, the light return icon and the revert share and message icons, keeping the settings dot
     * when the device has new items.
     */
    private void closeTitlePopWindow() {
        binding.setShowTitlePopWindow(false);
        isPullDown = false;
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        setTitleDrawable(true, false);
        binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
        binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
        binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
        binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
        binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice_revert);
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    /**
     * Fades in the overexposure hint for each channel whose bit is set in type, at most once per
     * page and not at all on a day the user chose to stop reminders.
     */
    private void crossFade(int type) {
        // The zoom guide covers the same area, so the hint is skipped rather than drawn on top of
        // it.
        if (binding.zoomGuideLayout.getVisibility() == View.VISIBLE) {
            Log.e("GunBallNewThreeActivity", "变焦引导展示时，过曝触发不展示，会重叠");
            return;
        }

        // Time of the last saved choice; the onOverexposure*KnowSaved handlers write the current
        // time here, and isToday compares against it.
        long value_long = SharedPrefsManager.getLong("new_over_exposure", 0);
        if (!isOverExposureShowed && !TimeUtils.isToday(value_long)) {
            // Bit 1 drives linOverexposure, bit 2 linOverexposureGun and bit 3
            // linOverexposureGun2; for type 6 (binary 110) the first two hints show and the third
            // does not.
            if (decimalConversion(type, 1)) {
                LogUtils.i("GunBallNewThreeActivity", "球机过曝");
                isOverExposureShowed = true;
                // Alpha starts at 0 so the 1 s animation fades the view in from invisible.
                binding.linOverexposure.setAlpha(0f);

                binding.setBallOverexposure(true);
                binding.linOverexposure.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);
            }
            if (decimalConversion(type, 2)) {
                LogUtils.i("GunBallNewThreeActivity", "枪机1过曝");
                isOverExposureShowed = true;
                binding.linOverexposureGun.setAlpha(0f);

                binding.setGun1Overexposure(true);
                binding.linOverexposureGun.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);

            }
            if (decimalConversion(type, 3)) {
                LogUtils.i("GunBallNewThreeActivity", "枪机2过曝");
                isOverExposureShowed = true;
                binding.linOverexposureGun2.setAlpha(0f);

                binding.setGun2Overexposure(true);
                binding.linOverexposureGun2.animate()
                        .alpha(1f)
                        .setDuration(1000)
                        .setListener(null);
            }
        }
    }

    /**
     * Rebinds the page to a device: looks up its P2P camera by id, rebuilds the SDK device info,
     * re-initialises voice monitoring and recreates the talk mode and setting helper;
     * updateDeviceInfo calls it before initData, which uses mSettingHelp.
     */
    private void findDeviceAndCameraById(String id) {
        mDevUID = id;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        // Built from mDeviceInfo rather than from id, so the caller must assign mDeviceInfo first.
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Restarts the unattended-play countdown for devices that support stopping live play; any
     * pending run is removed first so only one countdown is active.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBallNewThreeActivity", "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                // The delay is the device's live interruption duration, passed to postDelayed as
                // milliseconds.
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getLiveInterruptionDuration());
            }
        }
    }

    /**
     * Teardown shared by onPause, when the page is finishing, and onDestroy; isDestroyed makes the
     * second call return at once.
     */
    private void destroyPage() {
        if (isDestroyed) {
            return;
        }
        LogUtils.e("GunBallNewThreeActivity", "destroy()---");
        isDestroyed = true;
        if (mDeviceInfo != null && mDeviceInfo.selfDevice()) {
            needCutFlow = true;
        }
        // Resets the stored decline level to -1 in shared preferences.
        SharedPrefsManager.putInt("decline-level", -1);
        if (mLocalHandler != null) {
            // Queued callbacks and messages are removed before the handler fields are set to null,
            // so nothing posted earlier runs on a torn-down page.
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
        wipersDialog = null;
        // When a device switch already released the player, releasing again is skipped.
        if (!changeDeviceClick) {
            mPlayHelp.releasePlay();
        }
        if (BelvirexApplication.appInForeground) {
            finish();
        }
    }

    /**
     * Toggles window 0 between enlarged and normal. Enlarging shrinks the player area to one
     * window's height, playerHeight, and hides the gun windows; restoring uses the one-and-two
     * height, playerHeight plus 83 percent of it, e.g. 607 + 503 = 1110 px when playerHeight is
     * 607.
     */
    private void doubleBallUI() {
        if (binding.getIsShowFullScreen() == 1) {
            binding.setIsShowFullScreen(0);
            int height = playerHeight + (int) (playerHeight * 0.83);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.setGunIsHide(false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
            layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,12));
            binding.zoomLayoutPort.setLayoutParams(layoutParams);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
        } else {
            // Enlarged state: the player area is one window tall and gunIsHide hides the two gun
            // windows.
            binding.setIsShowFullScreen(1);
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.setGunIsHide(true);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            // The zoom panel sits 50 dp above the bottom while it is visible and 12 dp otherwise.
            if (binding.zoomLayoutPort.getVisibility()==View.VISIBLE){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,50));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0,0,QMUIDisplayHelper.dp2px(this,12));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }
            // Enlarging also hides the controller and the device switcher.
            hideMediaController();
            closeTitlePopWindow();
        }
    }

    /**
     * Toggles window 1 between enlarged and normal. Enlarged, the gun area is twice the 83 percent
     * height, e.g. (int)(607 × 0.83 × 2.0) = 1007 px, window 1 spans ComponentManager.mWidth and
     * windows 0 and 2 are hidden; restoring rebuilds the one-and-two layout.
     */
    private void doubleGun1UI() {
        if (binding.getIsShowFullScreen() == 2) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun1NameTv.getLayoutParams();
            // The name label sits 19 dp from the top normally and 40 dp while the window is
            // enlarged.
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,19),0,0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
        } else {
            binding.setIsShowFullScreen(2);
            int height = (int) (playerHeight * 0.83 * 2.0);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.linLiveContent2Configurable.getLayoutParams().height = height;
            binding.linLiveContent2.getLayoutParams().height = height;
            binding.linLiveContent2Gun1.getLayoutParams().height = height;
            binding.linLiveContent2Gun1.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun2.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
            hideMediaController();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,40),0,0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }

    /**
     * Same toggle as doubleGun1UI for window 2, except that every monitor's scaling is first reset
     * to the default proportions and enlarging also clears the rate labels.
     */
    private void doubleGun2UI(){
        initCameraShowProportion();
        if (binding.getIsShowFullScreen() == 3) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,19),0,0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
        } else {
            initRateUI();
            binding.setIsShowFullScreen(3);
            int height = (int) (playerHeight * 0.83 * 2.0);
            binding.cameraLayout.getLayoutParams().height = height;
            binding.cameraTotalLayout.getLayoutParams().height = height;
            binding.linLiveContent2Configurable.getLayoutParams().height = height;
            binding.linLiveContent2.getLayoutParams().height = height;
            binding.linLiveContent2Gun2.getLayoutParams().height = height;
            binding.linLiveContent2Gun2.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun1.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = height;
            binding.playBtnLayout.getLayoutParams().height = height;
            hideMediaController();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this,40),0,0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }
    /**
     * Turns SDK bitrate reduction on or off; initCamera passes whether the device is a B15 model.
     */
    private void enableReduceBitrate(boolean enable) {
        mPlayHelp.enableReduceBitrate(myDeviceInfo, enable, new MYBitrateReduceListener() {
            @Override
            public void onBitrateReduce(@NonNull String uid) {
                // Prompts only for this page's device, while quality 3 is active and four-picture
                // is off; callbacks for other devices are ignored.
                if (TextUtils.equals(mDevUID, uid) && saveQuality == 3 && !binding.getFourSelected()) {
                    needUserAgree();
                }
            }

            @Override
            public void updateQuality(int declineLevel, int jooanipcQuality) {
                // Stored so cardClick can forward both values to the SD playback page.
                GunBallCameraPlayerNewThreeActivity.this.declineLevel = declineLevel;
                GunBallCameraPlayerNewThreeActivity.this.jooanipcQuality = jooanipcQuality;
            }
        });
    }

    /**
     * Leaves four-picture mode and points the page back at its own device, since the four-picture
     * view may have selected another one. PTZ wheel visibility follows ownership: the owner or
     * local mode needs only device support, a shared device also needs cloud control permission.
     */
    private void exitFourCamera() {
        binding.setFourSelected(false);
        binding.setPtzSelected(true);
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        } else {
            binding.setPtzShow((sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo)));
        }
        binding.fourPictureView.destroyFourCamera();
        binding.linLiveContent2.setVisibility(View.VISIBLE);
        {
            // mDevUID, camera and talk mode are reset to this page's device so later commands
            // target it again.
            mDevUID = mDeviceInfo.getUId();
            mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            binding.tvTitle.setText(mDeviceInfo.getNickName());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            binding.ballNameTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the SDK for carrier and signal; the callback updates the labels and schedules the next
     * poll.
     */
    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, (operators, signal_csq) -> {//获取4G信号运营商
            getOperatorsSignals(operators, signal_csq);
        });
    }

    //视频窗口状态切换
    private void initChangeStatus() {
        // Clears per-device indicators before a device switch: the volume panel, overexposure
        // hints, 4G label and wiper buttons, which initData shows again if the new device supports
        // them.
        binding.setVolumeSelected(false);

        binding.linOverexposure.setVisibility(View.GONE);
        binding.linOverexposureGun.setVisibility(View.GONE);
        binding.linOverexposureGun2.setVisibility(View.GONE);
        binding.setIs4gSignal(false);
        binding.flWipers.setVisibility(View.GONE);
        binding.wipers2.setVisibility(View.GONE);
    }

    private void getFlip() {
        mPlayHelp.getFlipMirror(myDeviceInfo, fme -> onFlipMirrorResult(fme));//获取FlipMirror
    }

    /**
     * Fetches the overexposure bit mask and hands it to crossFade.
     */
    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, statue -> {//获取Overexposure
            crossFade(statue);
        });
    }

    /**
     * Queries PTZ position only for devices that support rotation; the response goes through with
     * isStart false, so no edge toast can show.
     */
    private void getPtzRotationState() {
        if (mDeviceInfo == null) {
            return;
        }
        if (NewDeviceConfig.supportPtzRotation(mDeviceInfo) == true) {
            mSettingHelp.getPtzRotationState(new GetPtzStateListener() {
                @Override
                public void getResultData(@NonNull GetPtzStateResp getPtzStateResp) {
                    getPtzRotationStateResponse(getPtzStateResp, false);
                }
            });
        }
    }

    /**
     * Guide step after the clarity guide. Zoom-capable devices show the zoom guide once, keyed by
     * showFourZoomGuide_Three; otherwise one-and-two mode may continue to the share guide when
     * needGuideNext is set, and other paths hand over to popChain.showNext.
     */
    private void getZoomThree(@NonNull PopChain popChain) {
        if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
            //需要出缩放引导
            if (SharedPrefsManager.getBoolean("showFourZoomGuide_Three", true)) {
                isShowGuide = true;
                binding.setZoomResponse(true);
                binding.setIsShowZoom(true);
                // The flag is written before the guide shows, so it appears only once even if the
                // page closes mid-guide.
                SharedPrefsManager.putBoolean("showFourZoomGuide_Three", false);
                binding.setZoomGuideVisible(true);
                binding.zoomKnowTv.setOnClickListener(v -> onZoomGuideKnowClick(popChain, v));
            } else {
                isShowGuide = false;
                popChain.showNext();
            }
            // The controller is hidden in both zoom branches so it does not cover the guide.
            hideMediaController();
        } else {
            if (binding.getIsOneAndTwoMode()) {
                if (needGuideNext) {
                    showShareGuide(popChain);
                } else {
                    isShowGuide = false;
                    popChain.showNext();
                }
            } else {
                isShowGuide = false;
                popChain.showNext();
            }
        }
    }

    //初始化监控
    //--------------------------------------------------监控相关--------------------------------------------------
    private void initCamera() {
        // Cached snapshots fill the three windows until frames arrive.
        showPlayerDefaultBg();
        // Without a P2P camera nothing can play, so the page leaves: back to main after a first
        // bind, otherwise finish.
        if (mCamera == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        enableReduceBitrate(DeviceConfig.isB15(mDeviceInfo));
        initCameraView();
        livePlayClick(true);
        // Only low-power devices get the 25 s wake timeout; startLiveTimeOut returns for others.
        startLiveTimeOut();

    }

    /**
     * Attaches the three monitors to the SDK in slot order. monitorSuccess marks a channel ready;
     * channels 1 and 2 also set gunIsLoadSuccess, which cancelFullScreen checks before deciding to
     * restart, and showSoftMonitorView then reacts per channel.
     */
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> list = new ArrayList<>();
        list.add(binding.softMonitor);
        list.add(binding.softMonitor2);
        list.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, list, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                if (channel == 0) {
                    softMonitorPrepare = true;
                }
                if (channel == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;
                }
                if (channel == 2) {
                    softMonitorPrepare3 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(channel);
            }
        });
    }

    //--------------------------------------------------监控相关--------------------------------------------------

    //画面的切换部分
    private void initChangeWindowCamera() {
        // Reapplies scaling after slots were remapped. In every branch the slot showing channel 0
        // gets width mode false and a reset matrix, channel 1 gets transformScaleVideo(true) and
        // channel 2 transformScaleVideo(false), posted so the transforms run after the current UI
        // pass.
        setGun2Pos();
        // Example: windowChannel {1, 0, 2} takes this branch and the windowChannel[1] == 0 path,
        // so slot 1 is reset and slots 0 and 2 get flags true and false.
        if (windowChannel[0] == 1) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> applyFirstMonitorProportionForChannel1());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel1());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel1());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else if (windowChannel[0] == 2) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> applyFirstMonitorProportionForChannel2());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel2());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel2());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else {
            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel0());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel0());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> applySecondMonitorProportionForChannel0Swapped());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> applyThirdMonitorProportionForChannel0Swapped());
            }
        }

    }

    /**
     * Default scaling for the standard order: matrices reset first so earlier pinch zoom does not
     * carry over, slot 0 unscaled, slot 1 transform true and slot 2 transform false.
     */
    private void initCameraShowProportion() {
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        binding.softMonitor.setSoftMonitorWidth(false);
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);
        binding.softMonitor2.post(() -> applySecondMonitorProportion());
        binding.softMonitor3.post(() -> applyThirdMonitorProportion());
    }

    /**
     * Result of a quality change. On success the stream is paused and resumed; in full screen with
     * a gun channel in slot 0 the monitors are also re-attached to their current channels. On
     * failure a toast shows and the loading overlay hides.
     */
    private void handleVideoDefinition(boolean isSuccess) {
        LogUtils.i("GunBallNewThreeActivity", "设置清晰度回调 isSuccess = " + isSuccess);
        if (isSuccess) {
            stopShow();
            if (binding.getFullScreen() && !binding.getBallFullScreen()) {
                isChangeWindow = true;
                startShow();
                Map<MYVideoMonitor, Integer> map = new HashMap<>();
                //多路重链映射 关联视频容器和通道
                map.put(binding.softMonitor, windowChannel[0] == 2 ? 1 : windowChannel[0]);
                map.put(binding.softMonitor2, windowChannel[1] == 2 ? 1 : windowChannel[1]);
                map.put(binding.softMonitor3, windowChannel[2] == 2 ? 1 : windowChannel[2]);
                mPlayHelp.attachMonitor(map);
            } else {
                startShow();
            }
            // checkLoading true keeps the small quality label hidden while the loading overlay is
            // up.
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }

    }

    //隐藏清晰度菜单布局
    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    /**
     * Result of an intercom start. Failure clears mSpeaking and resets the labels. Success in
     * full-duplex mode sets mSpeaking and also starts listening so both directions are open; in
     * push-to-talk mode updateSpeakingUI changes nothing.
     */
    private void handleSpeakingCallback(boolean isSuccess) {
        LogUtils.i("GunBallNewThreeActivity", "对讲回调 success = " + isSuccess);
        if (!isSuccess) {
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

    private void hideOverExposure() {
        binding.setBallOverexposure(false);
        binding.setGun1Overexposure(false);
        binding.setGun2Overexposure(false);
    }

    /**
     * Leaves sleep state and cancels a pending wake step.
     */
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (mP2PHandler != null)
            mP2PHandler.removeCallbacks(wakeRunnable);
    }

    /**
     * Shows carrier name and signal icon on both portrait and landscape labels; a carrier outside
     * the four handled values keeps the previous text. While live, signalRunnable is posted again
     * after 60 s, so the poll stops once live ends.
     */
    private void getOperatorsSignals(Operators operators, int signal) {
        binding.setIs4gSignal(true);
        if (operators == Operators.ChinaMobile) {
            binding.tv4gsignal.setText(getResources().getString(R.string.cm));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cm));
        } else if (operators == Operators.ChinaUnicom) {
            binding.tv4gsignal.setText(getResources().getString(R.string.cu));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cu));
        } else if (operators == Operators.ChinaTelecom) {
            binding.tv4gsignal.setText(getResources().getString(R.string.ct));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.ct));
        } else if (operators == Operators.ChinaBroadnet) {
            binding.tv4gsignal.setText(getResources().getString(R.string.gd));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.gd));
        }
        LogUtils.e("GunBallNewThreeActivity", "信号值signal_csq:" + signal);
        // The drawable comes from the raw signal value via UtilsKt.getSignalLevelDrawableRes;
        // bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, does not size the drawable.
        Drawable draw = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signal));
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(draw, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(draw, null, null, null);
        if (binding.getLiveEnable()) {
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(signalRunnable, 60 * 1000);
            }
        }
    }

    private boolean getDeviceOnline() {
        return l2DeviceOnline == 0;
    }

    /**
     * Reacts to SD card state: a format suggestion opens the format dialog; no card or a card
     * fault asks the cloud view model for a prompt, but only when the cloud-first flag is false,
     * the cloud display is UN_OPEN and the device is not a 4G device without data.
     */
    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        boolean isOpenCloud = (boolean) SharedPreferencesUtil.getInstance().getParam(this, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            showFormatDialog();
        }
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("GunBallNewThreeActivity", "没有检测到SD卡");
            if (!isOpenCloud && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                // The second argument is 3 here and 2 for a faulty card; the observer in
                // initCloudObserve branches on promptStatus 2 and 3.
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);//获取无SD卡开通云服务提示信息
            }
        }
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("GunBallNewThreeActivity", "sd卡异常");
            if (!isOpenCloud && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);//获取SD卡异常开通云服务提示信息
            }
        }
    }

    /**
     * Turns cloud prompt responses into queued dialogs. promptStatus 2 with error code "0" builds
     * the SD-exception dialog from the comma-separated message; status 3 builds a plain dialog.
     * Both offer opening cloud service or checking the card, and each calls popChain.showNext on
     * dismiss; startPopup runs for every response.
     */
    private void initCloudObserve() {
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse response) {
                if (response.getPromptStatus() == 2) {
                    if ("0".equalsIgnoreCase(response.getError_code())) {
                        if (!TextUtils.isEmpty(response.getCsPromptMessage())) {//有SD卡异常提示的文案
                            String csPromptMessage = response.getCsPromptMessage();
                            // A message made only of commas splits into an empty array, because
                            // String.split drops trailing empty strings; the check below discards
                            // that case.
                            final List<String> contents = Arrays.asList(csPromptMessage.split(","));
                            if (contents.isEmpty()) {
                                return;
                            }
                            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                                public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
                                    DialogHelper.showSdCardExceptionDialog(GunBallCameraPlayerNewThreeActivity.this, contents, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
                                        @Override
                                        public void onCancel() {//取消去查看
                                            jump2SDCardActivity();
                                        }

                                        @Override
                                        public void onOk() {//确定去开通
                                            Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                                        }
                                    }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            popChain.showNext();
                                        }
                                    });
                                }
                            }) {
                                // Both builders report the name MarketingOperation to the queue.
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                } else if (response.getPromptStatus() == 3) {
                    if ("0".equalsIgnoreCase(response.getError_code())) {//SD卡未检测云服务提示弹窗
                        if (!TextUtils.isEmpty(response.getCsPromptMessage())) {//有SD卡异常提示的文案
                            String csPromptMessage = response.getCsPromptMessage();
                            queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                                public void buildDialog(@Nullable Object bo, @NonNull PopChain popChain) {
                                    Dialog commonDialog = DialogHelper.commonDialog(GunBallCameraPlayerNewThreeActivity.this, ResUtils.getString(R.string.sd_card_not_detected1), csPromptMessage, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true, () -> {
                                        //取消去查看
                                        jump2SDCardActivity();
                                    }, () -> {
                                        Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                                    });
                                    commonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            popChain.showNext();
                                        }
                                    });
                                    commonDialog.show();
                                }
                            }) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                }
                queue.startPopup();
            }
        });
    }

    /**
     * Loads device-dependent state into the binding: capabilities, titles, battery, zoom scale,
     * presets, flow queries, PTZ state, share permissions and intercom labels, then wipers, camera
     * switch and the stored layout mode. updateDeviceInfo calls it on every device switch, so each
     * value is set again rather than assumed.
     */
    private void initData() {
        if (mDeviceInfo != null) {

            if (mDeviceInfo.getDevtutkrelaystatus() ==1) {

                Log.e("GunBallNewThreeActivity","mqtt设置设备TUTK采用非强转模式");
                mSettingHelp.setDevNoRelays();
            }

            binding.setConfigShowFourPics(!configShowNewFourPic());

            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());

            binding.setLowPowerDevice(DeviceConfig.isLowPowerDevice(mDeviceInfo));
            binding.setSupportZoom(DeviceConfig.supportZoomGunBall(mDeviceInfo));

            is5xZomm = DeviceConfig.is5xZomm(mDeviceInfo);

            binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));
            binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());

            binding.setShowLinOffLine(false);

            binding.setShowTitlePopWindow(false);
            // isTalkSimplex is read before initIntercomUI below picks its labels.
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            mPresetFunction = new PresetFunction(this, mDeviceInfo);

            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            double chargingStatus = 0;
            // Charging status comes as Object; only a Double is read, anything else counts as 0,
            // not charging.
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }

            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            LogUtils.i("GunBallNewThreeActivity", "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                // parseInt reads the stored percentage; e.g. "45" shows 45% with the icon
                // MainPageHelper picks for that level.
                setPowerUI(chargingStatus,TextUtils.isEmpty(capacity)?100:Integer.parseInt(capacity));
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }

            binding.setPtzShow2(false);

            // 5x devices relabel the zoom end marks and switch both seek bars to the 5x scale;
            // other devices keep the layout defaults.
            if (is5xZomm){
                binding.setIs5xZomm(true);

                binding.zoomMultipleTv.setText("5X");
                binding.zoomIconTvLand.setText("5X");
                binding.zoomSeekBar.set5xZoom();
                binding.zoomSeekBarLand.set5xZoom();
                binding.zoomEndTv.setText("5X");
                binding.zoomEndTvLand.setText("5X");

            }else {
                binding.setIs5xZomm(false);
            }

            binding.setPtzShow2(false);

            // Preset data arrives asynchronously and is handed to mPresetFunction in
            // _lambda$initData$0.
            mSettingHelp.getPresetData(resp -> _lambda$initData$0(resp));

            // The flow query counter starts over for each device.
            times = 0;
            queryFlowPkg();
            // ptzDirect 0 means no rotation in progress, so the first position response places the
            // marker without edge toasts.
            ptzDirect = 0;
            getPtzRotationState();
            initSharePermission();
            initIntercomUI();
        }
        searchDevice(5, mDevUID);

        // Multi-motor type 1 shows the wiper controls; initChangeStatus hides them on the next
        // device switch.
        if (DeviceConfig.getSupportMultiMotorType(mDeviceInfo) == 1) {
            binding.flWipers.setVisibility(View.VISIBLE);
            binding.wipers2.setVisibility(View.VISIBLE);
        }

        // false refreshes the switch labels without restarting live play.
        upCameraSwitch(false);
        // The layout mode persists under isOneAndTwoMode; the notification bar docks to the bottom
        // with a 72 dp margin in one-and-two mode and sits above the bottom function bar in list
        // mode.
        if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);

            RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            layoutParamss.removeRule(RelativeLayout.ABOVE);
            layoutParamss.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamss.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);

            binding.smallNotifyView.setLayoutParams(layoutParamss);

        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);

            RelativeLayout.LayoutParams layoutParamss = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            layoutParamss.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamss.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            layoutParamss.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(layoutParamss);
        }
    }

    /**
     * Wires touch, tap and double tap on the three monitors, header buttons, zoom bars, wake
     * button, PTZ and four-picture views, then sets pinch-zoom limits and scale listeners. Runs
     * after initView, which creates tvQuality2 and outOfTrafficView used here.
     */
    private void initEvent() {
        // Each listener forwards to the monitor and returns true, so the monitor receives the
        // whole gesture including moves and the final up event.
        binding.softMonitor.setOnTouchListener((view, motionEvent) -> onSoftMonitorTouch(view, motionEvent));
        binding.softMonitor2.setOnTouchListener((view, motionEvent) -> onSoftMonitor2Touch(view, motionEvent));
        binding.softMonitor3.setOnTouchListener((view, motionEvent) -> onSoftMonitor3Touch(view, motionEvent));

        // Consuming touches on the scroll container in full screen stops it scrolling; in portrait
        // it scrolls normally.
        binding.cameraScrollLayout.setOnTouchListener((view, motionEvent) -> isFullScreenTouchBlocked(view, motionEvent));

        binding.softMonitor.OnSingleClickListener(() -> onBallSoftMonitorClick());
        binding.softMonitor2.OnSingleClickListener(() -> onGun1SoftMonitorClick());
        binding.softMonitor3.OnSingleClickListener(() -> onGun2SoftMonitorClick());

        binding.softMonitor.OnDoubleClickListener(() -> onBallDoubleClick());
        binding.softMonitor2.OnDoubleClickListener(() -> onGun1DoubleClick());
        binding.softMonitor3.OnDoubleClickListener(() -> onGun2DoubleClick());

        binding.linVideoController.setOnClickListener(view -> _lambda$initEvent$29(view));

        binding.ivCloseFullScreen.setOnClickListener(view -> onCancelFullScreenClick(view));
        binding.zoomGuideLayout.setOnClickListener(view -> _lambda$initEvent$31(view));

        setVoiceIntercom();
        tvQuality2.setOnClickListener(v -> onQualityClick(v));

        binding.ivDeviceSetting.setOnClickListener(v -> onSettingClick(v));

        binding.ivMessageNotification.setOnClickListener(v -> onShareSettingClick(v));

        binding.tvDeviceShare.setOnClickListener(v -> onShareDeviceClick(v));

        binding.offLineHelpTv.setOnClickListener(v -> onOfflineHelpClick(v));

        initSpeakVolume();
        initFakePTZ();

        binding.linLiveContent2Configurable.setOnChildClickListener(index -> onWindowSwitchClick(index));

        outOfTrafficView.setOnClickListener(v -> onRechargeClick(v));

        // Progress to zoom level: 10x devices use progress / 10 + 1 with 100 clamped to 10, so 45
        // gives 5X; 5x devices use progress / 20 + 1 with 100 clamped to 5, so 45 gives 3X.
        // Without the clamp 100 would give 11 and 6.
        binding.zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            int zoom ;
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.i("GunBallNewThreeActivity", "onSeeking,progress = " + seekParams.progress);
                if (is5xZomm) {
                    if (seekParams.progress == 100) {
                        zoom = 5;
                    } else {
                        zoom = seekParams.progress / 20 + 1;

                    }
                } else {
                    if (seekParams.progress == 100) {
                        zoom = 10;
                    } else {
                        zoom = seekParams.progress / 10 + 1;
                    }
                }

                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                // Both bars are kept at the same progress so portrait and landscape agree after a
                // rotation.
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);

                // Each drag step re-arms the same delayed message 3 s out, so it fires only after
                // the user stops moving.
                if (mP2PHandler != null) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3 * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            // The zoom command goes to the device only when the finger lifts, not on every step.
            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "zoom = " + zoom);
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });

        //横屏的放大镜
        binding.zoomSeekBarLand.setOnSeekChangeListener(new OnSeekChangeListener() {
            // Same mapping as the portrait bar, which it mirrors step for step.
            int zoom ;
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (is5xZomm) {
                    if (seekParams.progress == 100) {
                        zoom = 5;
                    } else {
                        zoom = seekParams.progress / 20 + 1;

                    }
                } else {
                    if (seekParams.progress == 100) {
                        zoom = 10;
                    } else {
                        zoom = seekParams.progress / 10 + 1;
                    }
                }

                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);

                if (mP2PHandler != null) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3 * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "zoom = " + zoom);
                PlayHelp.getInstance().setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });

        binding.zoomMultipleLayout.setOnClickListener(v -> onZoomClick(v));

        binding.zoomIconLayoutLand.setOnClickListener(v -> onZoomLandClick(v));

        binding.wakeDeviceBtn.setOnClickListener(view -> onWakeDeviceClick(view));

        // Pinch-zoom limit on all three monitors: 10 when the build supports 10x, otherwise 5.
        int maxZoom = 5;
        if (ControlFunctionsHelp.isSupportZoom10x()) {
            maxZoom = 10;
        }
        binding.softMonitor.setMaxRate(maxZoom);
        binding.softMonitor2.setMaxRate(maxZoom);
        binding.softMonitor3.setMaxRate(maxZoom);

        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);

    }

    /**
     * Arrow images route through this activity's onTouch; the wheel views route to the
     * four-picture view when it is active and to this page's PTZ commands otherwise.
     */
    private void initFakePTZ() {
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);

        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, binding.steeringWheelView2, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchUpWheel() {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.stopPtz(mPtzHelper);
                } else {
                    stopAddOrSubtract();
                }
            }

            @Override
            public void onTouchWheel(MYPtzControlEnum offset) {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.onTouchWheel(mPtzHelper, offset);
                } else {
                    updateAddOrSubtract(offset);
                }
            }
        });

        binding.ivPtz.setOnClickListener(view -> onPtzToggleClick(view));
    }

    /**
     * Bridges four-picture events back to this page: PTZ support, intercom stop, controller
     * visibility, selected-device title, quality label, PTZ visibility, sound state, exit handling
     * and recording stop.
     */
    private void initFourPicture() {
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void setSupportPtzState(boolean supportPtz) {
                GunBallCameraPlayerNewThreeActivity.this.setSupportPtzState(supportPtz);
            }

            @Override
            public void stopIntercom() {
                mSpeaking = false;
                updateSpeakingUI(false);
            }

            // change true means one picture went full screen, so fourSelected is cleared while
            // that lasts.
            @Override
            public void changeSingleFullScreen(boolean change) {
                binding.setFourSelected(!change);
            }

            // show true forces the controller on; false toggles it.
            @Override
            public void onShowMediaController(boolean show) {
                if (show) {
                    showMediaController();
                } else {
                    if (!binding.getShowMediaController()) {
                        showMediaController();
                    } else {
                        hideMediaController();
                    }
                }

            }

            @Override
            public void onDeviceSelected(MYDeviceInfo myDeviceInfo) {
                binding.tvTitle1.setText(myDeviceInfo.getDeviceName());
                binding.setIs4gSignal(false);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum definitionEnum) {
                updateQualityUi(definitionEnum.getCode());
            }

            @Override
            public void showPtz(boolean showPtz, boolean isLeftOrRight) {
                binding.setPtzShow(showPtz);
                binding.ivPtz.setSelected(showPtz);
                binding.steeringWheelViewLand.setIsTopAndBottom(!isLeftOrRight);
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo myDeviceInfo, boolean isSound) {
                binding.setIsOpenSound(isSound);
            }

            // On exit the quality label and title go back to this page's device and the 4G poll
            // restarts.
            @Override
            public void onExitFourPicture() {
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }

            @Override
            public void closeRecord() {
                if (binding.getRecording()) {
                    binding.setRecording(false);
                    stopRecording(true);
                }
            }
        });
    }

    /**
     * Runs first in onCreate so every later path can post to mDelayHandler.
     */
    private void initHandler() {
        mDelayHandler = new DelayHandler(this);
    }

    /**
     * Picks intercom icons and labels from three inputs: push-to-talk or full duplex, whether the
     * camera is switched off (status 1 shows the grey 7A7A7A variants), and whether an intercom is
     * running.
     */
    private void initIntercomUI() {
        int status = 0;
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            status = 1;
        }

        if (isTalkSimplex) {
            if (status != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter_false);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#7A7A7A"));
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#1A1A1A"));
            }
        } else {
            if (status != 0) {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter_false);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#7A7A7A"));
            } else {
                binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
                binding.tvVoiceIntercom2.setTextColor(Color.parseColor("#1A1A1A"));
            }
        }

        // While talking the labels switch to the end text; full duplex also applies the selector
        // colour to the second label.
        if (binding.getIntercom()) {
            LogUtils.i("GunBallNewThreeActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setTextColor(getResources().getColor(R.color.selector_0099ff_or_1a1a1a));
            }
        } else {
            if (isTalkSimplex) {
                if (status != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                if (status != 0) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                } else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }
                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    /**
     * Applies the default transforms to the two gun monitors after layout; slot 0 keeps its
     * unscaled view.
     */
    private void initMonitorHeight() {
        binding.softMonitor2.setSoftMonitorWidth(true);

        binding.softMonitor3.setSoftMonitorWidth(true);

        binding.softMonitor2.post(() -> scaleSoftMonitor2Video());

        binding.softMonitor3.post(() -> scaleSoftMonitor3Video());
    }

    /**
     * Sizes the portrait list layout: playerHeight is 9/16 of screen width, so 1080 px gives
     * (int)607.5 = 607, the player area is three of those stacked, and each overlay covers the
     * full three-window height. Nav bar and menu placement are measured after layout.
     */
    private void initPlayView() {
        /* 初始化播放器高度 */
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);

        LogUtils.i("GunBallNewThreeActivity", "ScreenHeight1 = " + QMUIDisplayHelper.getScreenHeight(this)
                + " , ScreenHeight2 = " + ScreenUtils.getScreenHeight(this));
        LogUtils.i("GunBallNewThreeActivity", "playerHeight = " + playerHeight + "  虚拟菜单高度：" + QMUIDisplayHelper.getNavMenuHeight(this));

        // Posted because nav bar state and the bottom bar height are only known once the first
        // layout has run.
        binding.titleInclude.post(() -> updateNavBarState());

        setPlayMenuUI();

        // 播放器高度设置
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;//播放器父容器

        binding.linLiveContent.getLayoutParams().height = playerHeight;//播放器容器
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;//最外层LinearLayout容器
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;//GUN1外层LinearLayout容器
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;//GUN2外层LinearLayout容器
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.zoomGuideLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;//最外层蒙层

    }

    /**
     * Builds the small steering-wheel pop-up; its touches go straight to this page's PTZ start and
     * stop, with no four-picture routing.
     */
    private void initPtz() {
        steerWheelPop = mPtzHelper.createSmallWheelView(this, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum direction) {
                updateAddOrSubtract(direction);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract();
            }
        });
    }

    /**
     * Hides the three zoom-rate labels; every layout change calls it so stale rates do not show.
     */
    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    /**
     * Shows the bottom bar's scroll indicator and tracks scrolling; 500 ms later the indicator
     * hides if the content fits without scrolling.
     */
    private void initScrollView() {
        binding.indicatorLayout.setVisibility(View.VISIBLE);
        ViewTreeObserver scrollObserver = binding.horizontalScrollView.getViewTreeObserver();
        scrollObserver.removeOnScrollChangedListener(scrollChangedListener);
        scrollObserver.addOnScrollChangedListener(scrollChangedListener);

        binding.horizontalScrollView.postDelayed(() -> hideScrollIndicatorIfFits(), 500);
    }

    /**
     * Two volume bars; each sends both values in one setVolume call, so the bar not dragged
     * resends its last value. Changes are sent only while live; otherwise a toast says the device
     * is offline and nothing is stored.
     */
    private void initSpeakVolume() {
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewThreeActivity", "aoVolume:" + aoVolume);
                if (mStatusManager.getLivingStatus()) {
                    aiVolume = seekBar.getProgress();
                    mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                    binding.tvRadioValue.setText(seekBar.getProgress() + "%");
                } else {
                    ToastUtil.showToast("设备不在线！");
                }
            }
        });

        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewThreeActivity", "aiVolume:" + aiVolume);
                if (mStatusManager.getLivingStatus()) {
                    aoVolume = seekBar.getProgress();
                    mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                    binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
                } else {
                    ToastUtil.showToast("设备不在线！");
                }
            }
        });
    }

    /**
     * Builds views later steps depend on: the loading overlay and tvQuality2, the status manager
     * and UI refresher, the out-of-traffic overlay, presenters, four-picture bridge, PTZ pop-up
     * and cloud observer, then registers device-event listeners. Returns early without device
     * info, leaving those fields unset.
     */
    private void initView() {
        if (mDeviceInfo == null) return;

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());

        //播放界面保持屏幕常亮
        AppUtil.keepScreenOn(this);

        //获取竖屏时的系统ui
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();

        binding.returnBack.setOnClickListener(v -> onBackClick(v));

        /* 初始化播放等待界面 */
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        // Added on top of the camera layout, so it covers the video while shown.
        binding.cameraLayout.addView(mPlayerLoadingView);
        setPlayerLoadingShow(false);

        //初始化播放界面高度
        initPlayView();

        setGun2Pos();

        //zoom拖动条指示器常显
        binding.zoomSeekBar.setIndicatorStayAlways(true);
        binding.zoomSeekBarLand.setIndicatorStayAlways(true);

        mPlayerLoadingView.setOnClickListener(v -> _lambda$initView$3(v));

        setTitleDrawable(true, false);

        mStatusManager = new StatusManager();
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(binding.ivPlayerThumb,binding.ivPlayerThumb2,binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        // Sized like the other overlays to the full three-window height.
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;//最外层蒙层
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initFourPicture();

        initPtz();

        initCloudObserve();

        // Online status, video-call state and solution switching events are delivered to the
        // matching methods on this page.
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
        SettingHelp.getVideoCallStateToStopIntercom(this, this::getVideoCallStateToStopIntercom);
        SettingHelp.deviceSolutionSwitching(this, this::deviceSolutionSwitchingResp);
    }

    /**
     * Queues the first-run guide chain as one pop-up. One-and-two mode starts with the clarity
     * guide; list mode shows the video-move guide on small screens and then the bottom function
     * guide. When the guide was already seen, control goes to getZoomThree, which may still show
     * the zoom guide.
     */
    private void isShowGuide() {
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                if (binding.getIsOneAndTwoMode()) {
                    if (SharedPrefsManager.getBoolean("showFourGuide_OneTwo", true)) {
                        isShowGuide = true;
                        showMediaControllerAlways();
                        // The flag is cleared before showing so the guide does not return even if
                        // left unfinished.
                        SharedPrefsManager.putBoolean("showFourGuide_OneTwo", false);
                        showOneTwoClarityGuide(chain);
                    } else {
                        showMediaController();
                        needGuideNext = false;
                        getZoomThree(chain);
                    }
                } else {
                    if (SharedPrefsManager.getBoolean("showFourGuide_Three", true)) {
                        isShowGuide = true;
                        SharedPrefsManager.putBoolean("showFourGuide_Three", false);
                        if (isSmallScreen()) {
                            binding.videoMoveGuideLayout.setVisibility(View.VISIBLE);
                            binding.tvGuideKnow.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    binding.videoMoveGuideLayout.setVisibility(View.GONE);
                                    showBottomFunctionGuide(chain);
                                }
                            });
                        } else {
                            showBottomFunctionGuide(chain);
                        }
                    } else {
                        showMediaController();
                        needGuideNext = false;
                        getZoomThree(chain);
                    }
                }
            }
        }) {
            @Override
            public String getName() {
                return "PlayGuide";
            }
        });
        queue.startPopup();
    }

    /**
     * Small when the usable height cannot hold the three stacked windows; e.g. usable 1700 px
     * against 3 × 607 = 1821 px is small and the page scrolls.
     */
    private boolean isSmallScreen() {
        return usableScreenHeight < (playerHeight * 3);
    }

    private boolean isSupportPtzRotation() {
        if (mDeviceInfo == null) return false;
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * Only the owner may open SD card settings; shared users get a toast.
     */
    private void jump2SDCardActivity() {
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast(getString(R.string.please_use_main_device_to_check));
            return;
        }
        DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    /**
     * 重新设置竖屏
     */
    private void afterCancelFullScreen() {
        // onConfigurationChanged clears the flag, so if the rotation has already happened the
        // orientation stays as requested.
        if (clickCancelFullScreen) {
            LogUtils.i("GunBallNewThreeActivity", "重新设置竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    /**
     * Second half of a finish that had to stop recording first; with recording cleared, finish now
     * reaches super.finish.
     */
    private void _lambda$finish$92() {
        binding.setRecording(false);
        finish();
    }

    /**
     * Posted from fourClick to reapply gun transforms after leaving four-picture; the window
     * showing channel 1 gets true and the one showing channel 2 gets false.
     */
    private void _lambda$fourClick$75() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$fourClick$76() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$fourClick$77() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$fourClick$78() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * 设置摄像头镜像翻转状态
     */
    private void onFlipMirrorResult(FlipMirrorEnum fme) {
        FlipMirrorEnum fme1 = FlipMirrorEnum.OPEN;
        mDeviceInfo.setFlipMirror(fme.getCode());
    }

    /**
     * Ends the zoom guide, marks live on and shows the controller, then continues to the share
     * guide in one-and-two mode when the clarity guide set needGuideNext.
     */
    private void onZoomGuideKnowClick(PopChain chain, View view) {
        binding.setZoomGuideVisible(false);
        binding.setIsShowZoom(false);
        setLiveStatus(true);
        showMediaController();
        if (binding.getIsOneAndTwoMode() && needGuideNext) {
            showShareGuide(chain);
        } else {
            chain.showNext();
        }
    }

    /**
     * Posted helpers used by initCameraShowProportion and initChangeWindowCamera; the ForChannel
     * suffix names the channel in slot 0, and every flag follows the rule true for channel 1,
     * false for channel 2.
     */
    private void applySecondMonitorProportion() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void applyThirdMonitorProportion() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void applyFirstMonitorProportionForChannel1() {
        binding.softMonitor.transformScaleVideo(true);
    }

    private void applyThirdMonitorProportionForChannel1() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void applySecondMonitorProportionForChannel1() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void applyFirstMonitorProportionForChannel2() {
        binding.softMonitor.transformScaleVideo(false);
    }

    private void applyThirdMonitorProportionForChannel2() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    private void applySecondMonitorProportionForChannel2() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void applySecondMonitorProportionForChannel0() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void applyThirdMonitorProportionForChannel0() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void applySecondMonitorProportionForChannel0Swapped() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void applyThirdMonitorProportionForChannel0Swapped() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * Forwards preset data only while the preset helper exists.
     */
    private void _lambda$initData$0(GetPresetResp getPresetResp) {
        if (mPresetFunction != null) {
            mPresetFunction.getPresetDataResponse(getPresetResp);
        }
    }

    //左侧软解监听
    private boolean onSoftMonitorTouch(View v, MotionEvent event) {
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
        // Consuming touches in full screen stops the scroll container from scrolling; in portrait
        // false lets it scroll.
        boolean handled = false;
        if (binding.getFullScreen()) {
            handled = true;
        }
        return handled;
    }

    //左侧窗口单击
    private void onBallSoftMonitorClick() {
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
        Router.toShareDeviceActivityForResult(GunBallCameraPlayerNewThreeActivity.this,
                mDeviceInfo, 22);
    }

    private void onOfflineHelpClick(View view) {
        DialogHelper.showOfflineHelpDialog(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo);
    }

    /**
     * Relabels each slot after a swap, only in full screen, where slots can differ from channel
     * order.
     */
    private void refreshWindowNames() {
        if (binding.getFullScreen()) {
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

    //窗口切换
    private void onWindowSwitchClick(int i) {
        if(binding.getLiveEnable() && !binding.getFourSelected()){
            if (binding.getIsShowFullScreen() != 0) {
                softMonitorClick(false);
                return;
            }else if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {

                binding.playBtnLayoutGun.performClick();      //模拟其他窗口播放按钮点击事件，
        }else {

                LogUtils.i("GunBallNewThreeActivity", "i= " + i);
                if(i == 1){//点了窗口1
                    if(!CommonUiHelper.interruptOverClick(false))
                        return;
                    switchWindows();
                }else {

                    if(!CommonUiHelper.interruptOverClick(true))
                        return;
                    changeWindowType(i);
                    LogUtils.i("GunBallNewThreeActivity", "windowChannel = " + new Gson().toJson(windowChannel));
                    // When slots 0 and i - 1 both show gun channels only scaling changes, since
                    // both gun windows attach as SDK channel 1; e.g. {1, 0, 2} with i = 3 takes
                    // this path.
                    if(windowChannel[0] >= 1 && windowChannel[i - 1] >= 1){//两个窗口都是枪机
                        setChangeWindowGunToGun(i);
                    }else {
                        // isChangeWindow makes the next channel 0 ready callback reapply scaling
                        // through initChangeWindowCamera.
                        isChangeWindow = true;
                       Map<MYVideoMonitor, Integer> map = new HashMap<>();
                        //如果是枪机需要切换窗口在订阅
                        final int gunStream = 2;
                        map.put(binding.softMonitor, windowChannel[0] == gunStream ? 1 : windowChannel[0]);
                        map.put(binding.softMonitor2, windowChannel[1] == gunStream ? 1 : windowChannel[1]);
                        map.put(binding.softMonitor3, windowChannel[2] == gunStream ? 1 : windowChannel[2]);
                        mPlayHelp.attachMonitor(map);
                    }
                    //延时刷新全屏时的窗口名称
                    if(mP2PHandler!=null)
                        mP2PHandler.postDelayed(this::refreshWindowNames, 200);
                    // ballFullScreen records whether slot 0, the large full-screen window, now
                    // shows channel 0.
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

    //显示或隐藏变焦控件
    private void onZoomClick(View v) {
        zoomClick = true;
        // The panel flips visibility based on the portrait panel's current state.
        binding.setIsShowZoom(binding.zoomLayout.getVisibility() != View.VISIBLE);
    }

    //横屏时显示或隐藏变焦控件
    private void onZoomLandClick(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayoutLand.getVisibility() != View.VISIBLE);
    }

    /**
     * Starts play without the loading overlay and switches the sleep panel to its progress view,
     * starting at 1; wakeRunnable runs next with no delay.
     */
    private void onWakeDeviceClick(View v) {
        livePlayClick(false);
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        if (mP2PHandler != null)
            mP2PHandler.postDelayed(wakeRunnable, 0);
    }

    /**
     * Turning the PTZ panel off also hides the position view at once through DelayHandler,
     * clearing any pending 3 s hide first.
     */
    private void onPtzToggleClick(View v) {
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

    /**
     * Computes presetHeight, the space below the player, and usableScreenHeight, the height left
     * for the player area above the bottom function bar. With a visible nav bar its height is
     * subtracted except on three models matched by name; with it hidden, one other model loses 65
     * px.
     */
    private void updateNavBarState() {
        navBarVisible = BarUtils.isNavBarVisible(this);
        LogUtils.i("GunBallNewThreeActivity", "navBarVisible = " + navBarVisible + ",bottomFunctionLayoutHeight = " + binding.bottomFunctionLayout.getHeight());

        if (navBarVisible) {
            if (EventReportUtils.getModel().equals("PGAM10") || EventReportUtils.getModel().equals("SM-A5460") || EventReportUtils.getModel().equals("SM-G9860")) {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            } else {
                presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
            }
        } else {

            if (EventReportUtils.getModel().equals("V1924A")) presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - 65;
            else presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }

        // Example: screen 2340 px, player 607, no nav bar: presetHeight 1733, and with a 200 px
        // bottom bar usableScreenHeight = 1733 + 607 − 200 = 2140.
        usableScreenHeight = presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight();
    }

    private void scaleSoftMonitor2Video() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void scaleSoftMonitor3Video() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    /**
     * Moves the indicator in proportion to scroll: position = scrollX / maxScrollX × (track width
     * − indicator width), e.g. 100 / 400 × (200 − 40) = 40 px.
     */
    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        int maxScrollX = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();

        if (maxScrollX > 0) {
            int indicatorPosition = (int) ((float) scrollX / maxScrollX * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(indicatorPosition);
        } else {
            // 如果不可滚动，将滚动指示器固定在右侧
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    /**
     * Run 500 ms after setup so widths are measured; content that fits hides the whole indicator.
     */
    private void hideScrollIndicatorIfFits() {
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

    /**
     * Both confirm paths of the data-use dialog start play and stop the question from being asked
     * again on this page.
     */
    private void onLivePlayConfirmed(boolean showLoading) {
        livePlay(showLoading);
        mShouldShowDataDialogIfNeed = false;
    }

    private void onLivePlayConfirmedAlt(boolean showLoading) {
        livePlay(showLoading);
        mShouldShowDataDialogIfNeed = false;
    }

    /**
     * Declining leaves the page idle with the replay button.
     */
    private void onLivePlayIdle() {
        setupIdleUI(true);
    }

    private void onNetAvailableLivePlay() {
        livePlayClick(true);
    }

    /**
     * Setting isShowFullScreen to 0 before the toggle forces the enlarge branch, which re-enlarges
     * the window after rotating back to portrait.
     */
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

    /**
     * The Saved variants store the current time so crossFade stays quiet for the rest of the day;
     * the Dismissed variants only hide the hints.
     */
    private void onOverexposureKnowSaved() {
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
        binding.linOverexposureGun2.animate().alpha(0f).setDuration(500).setListener(null);
        hideOverExposure();
    }

    /**
     * Shows a marketing prompt in the small notify bar. promptStatus 1 uses the renew style and
     * opens cloud purchase on tap; status 4 opens the analysis banner target; other statuses only
     * get the details style. Dismissing it lets the pop-up chain continue.
     */
    private void showPopFrame(MarketingOperationPopUpInfoResp.CsPromptMessageInfo csPromptMessageInfo, PopChain alertPopChain) {
        binding.setShowSmallNotify(true);
        binding.smallNotifyView.setNotifyText(csPromptMessageInfo.getCsPromptMessage());
        TextView tvContent = binding.smallNotifyView.findViewById(R.id.btn_small_yellow_notify);
        if (csPromptMessageInfo.getPromptStatus() == 1) {
            tvContent.setText(R.string.renew_now);
            //续费
            binding.smallNotifyView.setBackground(new ShapeBuilder().solid("#FFEFE3").build());
            binding.smallNotifyView.setNotifyBtnBackground(new ShapeBuilder().solid("#ff3633").corner(16).build());
            binding.smallNotifyView.setNotifyTextColor(Color.parseColor("#D37700"));
            binding.smallNotifyView.getNotifyLeftIcon().setVisibility(View.VISIBLE);
            // The renew style spans the full width; the other style is inset 10 dp on each side.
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
                if (csPromptMessageInfo.getPromptStatus() == 1) {
                    Router.toBuyCloudActivity(GunBallCameraPlayerNewThreeActivity.this, mDeviceInfo, false);
                } else if (csPromptMessageInfo.getPromptStatus() == 4) {
                    BannerHelp.clickBannerEvent(GunBallCameraPlayerNewThreeActivity.this, "", CommonConstant.getAnalyzeUrl(),
                            "play", null, 0, mDeviceInfo.getDeviceid());
                }
            }

            @Override
            public void onDismiss() {
                alertPopChain.showNext();
            }
        });

    }

    private void onPresetClickReset() {
        binding.setClickPreset(false);
    }

    /**
     * Reapply a window's transform after a gun-to-gun swap; the flag is true when that slot shows
     * channel 1.
     */
    private void scaleBallMonitorVideo() {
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

    /**
     * Publishes the slot holding channel 2 to the binding, e.g. {1, 2, 0} gives 1; if no slot
     * holds it the binding keeps its old value.
     */
    private void updateGun2Position() {
        for (int i = 0; i < windowChannel.length; i++) {
            //找到枪机在哪个位置
            if (windowChannel[i] == 2) {
                binding.setGun2Pos(i);
                return;
            }
        }
    }

    /**
     * Places the video controller and layout toggle. On small screens the page scrolls, so both
     * dock to the bottom with the controller 88 dp up; otherwise both are placed from the top at
     * the lower edge of the three windows.
     */
    private void updatePlayMenuLayout() {
        LogUtils.i("GunBallNewThreeActivity", "页面可使用高度 = " + usableScreenHeight + " ,播放器高度 = " + playerHeight * 3);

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
            videoControllerParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            videoControllerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            int linVideoControllerHeight = 48;
            if (navBarVisible) {
                linVideoControllerHeight += 5;
                LogUtils.e("GunBallNewThreeActivity", "EventReportUtils.getModel():" + EventReportUtils.getModel());
                if (EventReportUtils.getModel().equals("PGAM10")) {
                    linVideoControllerHeight -= 5;
                }
            }
            LogUtils.i("GunBallNewThreeActivity", "playerHeight = " + playerHeight + " ,linVideoControllerHeight = " + linVideoControllerHeight);
            // Top margin = 3 × playerHeight − 48 dp, or 53 dp with a nav bar except on one model;
            // e.g. 1821 − 144 = 1677 px at 3x density.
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

    /**
     * All three intercom controls toggle intercom the same way, with status toasts on.
     */
    private void onVoiceIntercomClick(View view) {
        voiceIntercom(true);
    }

    private void onVoiceIntercomClick2(View view) {
        voiceIntercom(true);
    }

    private void onVoiceIntercomClick3(View view) {
        voiceIntercom(true);
    }

    /**
     * Shows the replay layer unless four-picture is active. With showExpireBtn the sleep state is
     * cleared and the button reads wake failed when l2DeviceOnline is 1, else the load-timeout
     * replay text.
     */
    private void applyIdleUI(boolean showExpireBtn) {
        if (binding.getFourSelected()) return;

        setPlayerLoadingShow(false);
        binding.linOffLine.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.VISIBLE);
        if (showExpireBtn) {
            hideSleepStateUI();
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
            if (l2DeviceOnline == 1) {
                binding.tvPlayBtn.setText(R.string.wake_faile);
            } else {
                binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
            }
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Resets live state and starts SDK play. IsRequestFlow true shows the loading overlay and
     * hides the quality label; false skips the overlay but still restarts the 25 s countdown and
     * hides the replay and offline layers.
     */
    private void livePlay(boolean IsRequestFlow) {

        // Live is marked off before connecting, so controls that check living status refuse input
        // until playback is ready.
        setLiveStatus(false);

        // Cleared so cancelFullScreen can tell whether a gun channel loaded in this session.
        gunIsLoadSuccess = false;
        binding.setShowMediaController(false);

        // offline mode
        binding.setShowLinOffLine(false);
        if (NetWorkUtil.getNetWorkInfo(GunBallCameraPlayerNewThreeActivity.this) == 0) {
            // The data-use toast is posted 500 ms later on the UI thread.
            HandlerTools.getInstance().postDealyToUi(() -> showCurrentUseDataToast(), 500L);
        }
        if (IsRequestFlow) {
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            removeLivingCountDown();
            startLivingCountDown();

            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }

        startPlay();
    }

    /**
     * Entry point for live play with three gates: an online 4G device out of data shows the
     * traffic overlay, a switched-off camera shows the offline layer or power-on prompt, and a
     * pending data-use check queues a confirmation. Otherwise play starts at once.
     */
    private void livePlayClick(boolean IsRequestFlow) {
        binding.setIsLivePause(false);
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        //开关机状态拦截
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
            }
            return;
        }

        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(GunBallCameraPlayerNewThreeActivity.this) == 0) {
            //弹框提示
            UsePhoneDataDialogBuilder usePhoneDataDialog = new UsePhoneDataDialogBuilder(GunBallCameraPlayerNewThreeActivity.this,
                    () -> onLivePlayConfirmed(IsRequestFlow),
                    () -> onLivePlayConfirmedAlt(IsRequestFlow),
                    () -> onLivePlayIdle());
            queue.addBuilder(usePhoneDataDialog);
            queue.startPopup();
        } else {
            livePlay(IsRequestFlow);
        }
    }

    /**
     * Decides whether the bottom bar guide is needed: content that fits goes straight to the
     * clarity guide; otherwise the bar becomes a rounded 68 dp card and a curtain is shown over
     * it.
     */
    private void _lambda$showBottomFunctionGuide$7(PopChain popChain) {
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i("GunBallNewThreeActivity", "maxScroll2 = " + maxScroll2);
        if (maxScroll2 <= 0) {
            // 底部内容无需滑动
            showThreeClarityGuide(popChain);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
            params.setMargins(QMUIDisplayHelper.dp2px(this, 14), 0, QMUIDisplayHelper.dp2px(this, 14), QMUIDisplayHelper.dp2px(this, 10));
            params.height = QMUIDisplayHelper.dp2px(this, 68);
            binding.bottomFunctionLayout.setLayoutParams(params);
            binding.bottomFunctionLayout.setBackgroundResource(R.drawable.bg_r8_ffffff);
            //提升客户体验-拖动左右的提示
            Curtain curtain = new Curtain(this)
                    .with(findViewById(R.id.bottom_function_layout))
                    .setTopView(R.layout.guide_four_bottom_layout)
                    .addOnTopViewClickListener(R.id.guide_know_tv, (view1, guide1) -> _lambda$showBottomFunctionGuide$6(params, popChain, view1, guide1));
            curtain.show();
        }
    }

    /**
     * Restores the bar to white at 88 dp, then continues with the clarity guide.
     */
    private void _lambda$showBottomFunctionGuide$6(RelativeLayout.LayoutParams params, PopChain popChain, View view1, IGuide guide1) {
        guide1.dismissGuide();
        binding.bottomFunctionLayout.setBackgroundResource(R.color.white);
        RelativeLayout.LayoutParams newParams = (RelativeLayout.LayoutParams) binding.bottomFunctionLayout.getLayoutParams();
        params.height = QMUIDisplayHelper.dp2px(this, 88);
        newParams.setMargins(0, 0, 0, 0);
        binding.bottomFunctionLayout.setLayoutParams(params);
        showThreeClarityGuide(popChain);
    }

    /**
     * Asks the user to drop to quality 1 after a bitrate reduction, one dialog at a time. Confirm
     * applies quality 1; back leaves the page the way initCamera does without a camera.
     */
    private void needUserAgree() {
        if (increaseDialog != null && increaseDialog.isShowing()) {
            return;
        }
        increaseDialog = new NewConfirmOrCancelDialog(this, getString(R.string.tips), getString(R.string.current_switch_quality), getString(R.string.cancel), getString(R.string.ipc_confirm));
        increaseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                increaseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                mClarityHelper.setCurQuality(1);
                setPreviewDefinition(1);//用户已允许
                increaseDialog.dismiss();
            }

            @Override
            public void onKeyBack() {
                if (firstLiveAfterBind) {
                    onBackPressedSupport();
                } else {
                    finish();
                }
            }
        });
        increaseDialog.show();
    }

    /**
     * Adopts device info from another page: updates the shared list, intercom mode and labels,
     * camera switch state with a live refresh, titles, the preset helper and the matching switcher
     * entry's name. Null input is ignored.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo newDeviceInfo) {
        if (newDeviceInfo == null) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
        mDevUID = mDeviceInfo.getUId();
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);

        initIntercomUI();
        upCameraSwitch(true);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPresetFunction.setDeviceInfo(mDeviceInfo);
        for (SearchDeviceResponse.DataBean.RowsBean deviceData : switchNewDeviceInfo) {
            if (deviceData.getDeviceId().equals(mDeviceInfo.getUId())) {
                deviceData.setDeviceName(mDeviceInfo.getNickName());
                break;
            }
        }
    }

    /**
     * Re-attaches monitors in default order; both gun windows take SDK channel 1, matching the
     * 2-to-1 mapping used elsewhere.
     */
    private void resumeMonitor() {
        Map<MYVideoMonitor, Integer> channelMap = new HashMap<>();
        channelMap.put(binding.softMonitor, 0);
        channelMap.put(binding.softMonitor2, 1);
        channelMap.put(binding.softMonitor3, 1);
        mPlayHelp.attachMonitor(channelMap);
    }

    /**
     * In full screen, resets slots to default order and relabels them.
     */
    private void resumeFullscreenUI() {
        if (binding.getFullScreen()) {
            windowChannel = new int[]{0, 1, 2};
            // 通道名称
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }

    /**
     * Share guide finished; the settings guide comes next.
     */
    private void _lambda$showShareGuide$9(PopChain popChain, View v, IGuide guide) {
        isShowGuide = false;
        guide.dismissGuide();
        showSettingGuide(popChain);
    }

    private void _lambda$showSettingGuide$10(PopChain popChain, View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
        popChain.showNext();
    }

    /**
     * Marks the stream live, shows video, hides loading and cancels the loading timeout.
     */
    private void _lambda$showSoftMonitorView$53() {
        mStatusManager.setupLivingStatus(true);
        mUERefresher.showPlayerContent();
        setPlayerLoadingShow(false);
        removeLivingCountDown();
    }

    /**
     * Handles a failed or dropped connection. A device status of 0 shows the sleep UI instead;
     * otherwise everything in progress stops, live is marked off, the replay layer shows and
     * presets are released.
     */
    private void setConnectFail() {
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        if (mPlayHelp != null) {
            mPlayHelp.stopPlay();
        }
        setLiveStatus(false);
        setupIdleUI(true);
        hideSleepStateUI();
        if (mPresetFunction != null)
            mPresetFunction.onDestroy();
    }

    /**
     * In four-picture mode the quality menu targets the selected picture's device, falling back to
     * this page's device; choosing hides the small label and applies the definition.
     */
    private void selectQuality() {
        NewDeviceInfo deviceInfoNew = mDeviceInfo;
        if (binding.getFourSelected()) {
            deviceInfoNew = binding.fourPictureView.getSeletedDevice();
            if (deviceInfoNew == null) {
                deviceInfoNew = mDeviceInfo;
            }
        }
        mClarityHelper.selectQuality(binding.getFullScreen(), deviceInfoNew, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int quality) {
                if (tvQuality2 != null) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }
                setPreviewDefinition(quality);
            }
        });
    }

    /**
     * Reads device id and flags from the intent, then resolves device info, camera and helpers;
     * mDeviceInfo is null for an unknown id and onCreate checks that right after.
     */
    private void parseIntent() {
        final Intent intent = getIntent();
        if (null != intent) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            // A page opened right after binding goes back to the main page instead of just
            // finishing.
            firstLiveAfterBind = isBindDevice;
        }
        LogUtils.d("GunBallNewThreeActivity", "是否一键呼叫：" + isOnTouchCall);
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    private void _lambda$startSettingActivity$68() {
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    /**
     * Queues the guide chain first, then lets the play dialog helper add marketing pop-ups behind
     * it in the same queue.
     */
    private void popFrame() {
        isShowGuide();
        PlayDialogHelper_2025 playDialogHelper_2025 = new PlayDialogHelper_2025(this, mDeviceInfo, queue,
                (marketingOperationPopUpInfo, popChain) -> showPopFrame(marketingOperationPopUpInfo, popChain));
        playDialogHelper_2025.popupFrame();
    }

    /**
     * Polls data usage every 10 minutes (600000 ms). One path uses the flow-package presenter with
     * a call counter; the "CT" carrier path uses the card-info presenter. Both need a UID and
     * ICCID, and without either no query is made and polling stops. Devices matching neither path
     * are not polled.
     */
    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            times++;
            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
            return;
        }
        if ("CT".equals((mDeviceInfo.getNetworkCarrier()))) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId()) || TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                return;
            }
            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
            return;
        }
    }

    /**
     * Runs through runOnUiThread so callers on the Timer thread can use it.
     */
    private void setGun2Pos() {
        runOnUiThread(() -> updateGun2Position());
    }

    private void setElectronicZoom() {
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
    }

    /**
     * Enters landscape full screen unless isSpeakC9E or isOnClickShutdown is set. Orientation 90
     * picks reverse landscape and 270 landscape; other values leave the orientation request
     * unchanged. Guides close, zoom resets and slots return to default order.
     */
    private void setFullScreen(int screenOrientation) {
        LogUtils.i("GunBallNewThreeActivity", "设置全屏");

        if (isSpeakC9E) {
            return;
        }

        if (isOnClickShutdown) {
            return;
        }

        mPresetFunction.dismissPreset();
        closeTitlePopWindow();
        binding.setFullScreen(true);

        if (screenOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (screenOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (shareGuide != null) {
            shareGuide.dismissGuide();
        }
        if (settingGuide != null) {
            settingGuide.dismissGuide();
        }

        setElectronicZoom();

        isChangeWindow = false;

        setFullScreen(this);
        initRateUI();
        binding.setClickPreset(false);
        windowChannel = new int[]{0, 1, 2};
    }

    private void _lambda$showSoftMonitorView$54() {
        snapshotMainBall(mDevUID, false);
    }

    private void _lambda$showSoftMonitorView$55() {
        snapshotMainGun1(mDevUID);
    }

    private void _lambda$showSoftMonitorView$56() {
        snapshotMainGun2(mDevUID);
    }

    /**
     * After two gun channels trade slots only scaling changes: each slot gets width mode unless it
     * shows channel 0, and the pair involved gets transforms re-posted. position 2 or 3 names slot
     * 1 or 2.
     */
    private void setChangeWindowGunToGun(int position) {
        LogUtils.i("GunBallNewThreeActivity", "枪机与枪机进行切换: " + position);
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        binding.softMonitor.setSoftMonitorWidth(windowChannel[0] != 0);
        binding.softMonitor2.setSoftMonitorWidth(windowChannel[1] != 0);
        binding.softMonitor3.setSoftMonitorWidth(windowChannel[2] != 0);

        if (position == 2) {
            binding.softMonitor.post(() -> scaleBallMonitorVideo());
            binding.softMonitor2.post(() -> scaleGun1MonitorVideo());
        }
        if (position == 3) {
            binding.softMonitor.post(() -> scaleBallMonitorVideoAgain());
            binding.softMonitor3.post(() -> scaleGun2MonitorVideo());
        }
        setGun2Pos();
    }

    /**
     * Pushes the stored volumes into both bars and their labels.
     */
    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");
        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    /**
     * Toggles camera video; switchValues derives the value to send from the current enable flag,
     * and the result arrives in setCameraSwitchResponse. Needs a network.
     */
    private void setCameraSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int isOpen = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(isOpen, this::setCameraSwitchResponse);
    }

    /**
     * Record callbacks: single-window recordings report through recordResult, the both-stream case
     * through recordResultDeal(2).
     */
    private void _lambda$startRecord$86(boolean success) {
        recordBallSuccess = success;
        recordResult();
    }

    private void _lambda$startRecord$87(boolean success) {
        recordGunSuccess = success;
        recordResult();
    }

    private void _lambda$startRecord$88(boolean success) {
        recordGunSuccess = success;
        recordResult();
    }

    private void _lambda$startRecord$89(boolean success) {
        recordBallSuccess = success;
        recordResultDeal(2);
    }

    private void _lambda$startRecord$90(boolean success) {
        recordGunSuccess = success;
        recordResultDeal(2);
    }

    /**
     * Time label size scales with resolution via getTimeSize(width × height), e.g. 1920 × 1080 =
     * 2073600 pixels; the size is applied on the UI thread.
     */
    private void _lambda$startPlay$18(final int width, final int height) {
        int totalPixels = width * height;
        float textSize = mPlayHelp.getTimeSize(totalPixels);
        LogUtils.d("GunBallNewThreeActivity", "totalPixels = " + totalPixels + " ,videoWidth = " + width + " ,videoHeight = " + height + " ,textSize = " + textSize);

        runOnUiThread(() -> _lambda$startPlay$17(textSize));
    }

    private void _lambda$startPlay$17(float textSize) {
        binding.tvBallTime.setTextSize(textSize);
        binding.tvGun1Time.setTextSize(textSize);
        binding.tvGun2Time.setTextSize(textSize);
    }

    //每秒刷新第二把枪的位置和时间
    private void setGun2Time() {
        // Starts after 1 s and repeats every 1 s; while live with a device time it refreshes the
        // channel 2 slot and all three time labels, else it sets gun2Pos to -1.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // isDestroyed() here is the Activity method, not the field, so a destroyed
                // activity stops touching views.
                if (isDestroyed()) return;
                runOnUiThread(() -> {
                    if (mGun2time > 0 && mStatusManager.getLivingStatus()) {
                        setGun2Pos();
                        binding.tvGun1Time.setText(mTimeString);
                        binding.tvGun2Time.setText(mTimeString);
                        binding.tvBallTime.setText(mTimeString);
                    } else {
                        binding.setGun2Pos(-1);
                    }
                });
            }
        }, 1000, 1000);
    }

    private void setHardSoftMonitorFlip(boolean isFlip) {
        binding.softMonitor.setFlip(isFlip);
    }

    //设置枪机横屏画面
    private void setLandGun() {
        LogUtils.i("GunBallNewThreeActivity", "\u8bbe\u7f6e\u67aa\u673a\u6a2a\u5c4f\u753b\u9762");
        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableParams.removeRule(RelativeLayout.BELOW);
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = ComponentManager.mWidth;
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        lin2Params.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        lin2Params.height = ComponentManager.mWidth / 3;
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lin2Params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lin2Params.setMargins(ComponentManager.mHeight - lin2Params.width - 100, 0, 0, 0);

        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = lin2Params.width / 2;
        gun1Params.height = lin2Params.height;
        gun1Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = lin2Params.width / 2;
        gun2Params.height = lin2Params.height;
        gun2Params.removeRule(RelativeLayout.BELOW);
        gun2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Configurable.setEnableDrag(true);
    }

    //列表模式下的界面布局
    private void setListModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);//单画面隐藏第二把枪

        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = playerHeight * 2;
        configurableParams.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        //选中的线
        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        lin2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lin2Params.height = playerHeight * 2;
        lin2Params.setMargins(0, 0, 0, 0);
        //枪机选中
        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gun1Params.height = playerHeight;
        gun1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        //第二个枪机选中
        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        gun2Params.height = playerHeight;
        gun2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gun2Params.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        // The volume panel is pulled 150 dp up here and placed 72 dp down in one-and-two mode.
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, -150), 0, 0);

        binding.linkageView.updateBgHeight(playerHeight * 2);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
        binding.cameraTotalLayout.getLayoutParams().height = playerHeight * 3;

        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }

        initRateUI();
        initScrollView();
    }

    //修改在线状态
    private void setLiveStatus(boolean liveStatus) {
        mStatusManager.setupLivingStatus(liveStatus);
        binding.setLiveEnable(liveStatus);
    }

    //设置设备离线的显示时间
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    //设备离线，相关UI处理
    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        outOfTrafficView.setVisibility(View.GONE);
        binding.setShowLinOffLine(true);
        setOfflineTime();
        hideMediaController();
    }

    //枪机和球机模式下的界面布局
    private void setOneAndTwoModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);//单画面隐藏第二把枪

        int height = playerHeight + (int) (playerHeight * 0.83);
        binding.cameraLayout.getLayoutParams().height = height;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.playBtnLayout.getLayoutParams().height = height;
        mPlayerLoadingView.getLayoutParams().height = height;
        binding.sleepLayout.getLayoutParams().height = height;
        binding.llLivePause.getLayoutParams().height = height;
        binding.linOffLine.getLayoutParams().height = height;
        outOfTrafficView.getLayoutParams().height = height;
        binding.zoomGuideLayout.getLayoutParams().height = height;
        binding.framePowerOnPrompt.getLayoutParams().height = height;

        int playerHeights = (int) (playerHeight * 0.83);
        //三个窗口
        RelativeLayout.LayoutParams configurableParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        configurableParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        configurableParams.height = playerHeights;
        configurableParams.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(configurableParams);

        //选中的线
        RelativeLayout.LayoutParams lin2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        lin2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lin2Params.height = playerHeights;
        lin2Params.setMargins(0, 0, 0, 0);
        //枪机选中
        RelativeLayout.LayoutParams gun1Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1Params.width = ComponentManager.mWidth / 2;
        gun1Params.height = playerHeights;
        gun1Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1Params);

        //第二个枪机选中
        RelativeLayout.LayoutParams gun2Params = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2Params.width = ComponentManager.mWidth / 2;
        gun2Params.height = playerHeights;
        gun2Params.removeRule(RelativeLayout.BELOW);
        gun2Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(gun2Params);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 72), 0, 0);

        binding.linkageView.updateBgHeight(playerHeights);

        binding.cameraTotalLayout.getLayoutParams().height = height;
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams1.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));

        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 5 * 1000);
        }
        binding.softMonitor.setElectronicZoom(1);
        binding.softMonitor2.setElectronicZoom(1);
        binding.softMonitor3.setElectronicZoom(1);
        //修改比例尺
        initRateUI();
    }

    //设置菜单的显示
    private void setPlayMenuUI() {
        binding.titleInclude.post(() -> updatePlayMenuLayout());
    }

    //设置加载框的显示
    private void setPlayerLoadingShow(boolean isShow) {
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    //设置电池状态显示
    private void setPowerUI(double status, int powerGridNum) {
        int img = MainPageHelper.getPowerTopIcon(powerGridNum);
        binding.ivCapacity.setBackgroundResource(img);
        binding.ivCapacityLand.setBackgroundResource(img);
        if (powerGridNum >= 3 && powerGridNum < 15) {
            if (!lowerPowerDialog && status != 1d) {
                String message = getResources().getString(R.string.low_battery_level);
                DialogHelper.showLowerPowerDialog(this, message);
                lowerPowerDialog = true;
            }
        }
        if (mCamera != null) {
            boolean connected = mCamera.TK_isSessionConnected();
            if (powerGridNum < 3 && !lowerPowerDialog && status != 1d && !connected) {
                String message = getResources().getString(R.string.depleted_battery);
                DialogHelper.showLowerPowerDialog(this, message);
                lowerPowerDialog = true;
            }
        }
        if (status == 1d) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(img);
            binding.ivCapacityLand.setImageResource(img);
        }

        binding.tvCapacity.setText(powerGridNum + "%");
        binding.tvCapacityLand.setText(powerGridNum + "%");
    }

    //设置账号共享后的UI变化
    private void setShareAccountUI() {
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));//是否显示语音对讲按钮
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));//是否显示云台控制（转轮,方向盘，九宫格）
            binding.setSupportPreset(DeviceConfig.supportPresetPosition(mDeviceInfo));//是否显示预置位按钮
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportCloudBack(!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));//是否显示云回放按钮
            binding.setSupportMessage(true);
            binding.setSupportCardBack(true);
            if (isLocalMonitor) {
                binding.setSupportMessage(false);
                binding.setSupportCloudBack(false);
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);

            }
        } else {
            boolean hasCloudStoragePermission = mDeviceInfo.hasCloudStoragePermission();

            binding.setIsShareHasVoicePermissions(sharedDeviceCanVoiceIntercom && !DeviceConfig.notSupportTalk(mDeviceInfo));//是否显示语音对讲按钮
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));//是否显示云台控制（转轮,方向盘，九宫格）
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
            binding.setSupportCloudBack(hasCloudStoragePermission && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));//是否显示云回放按钮
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            binding.setSupportCardBack(sharedDeviceCanPlaybackVideo);
        }

        if (ControlFunctionsHelp.hideCloudFunction()) {
            binding.setSupportCloudBack(false);
        }
        if (binding.getSupportMessage() || binding.getSupportCloudBack() || binding.getSupportCardBack() || binding.getSupportPreset() || binding.getSupportCruiseSet()) {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        }
    }

    //设置休眠UI
    private void setSleep() {
        mPlayHelp.stopPlay();
        setPlayerLoadingShow(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        String sleepMsg = this.getResources().getString(R.string.device_sleep_status);
        binding.wakeDeviceTv.setText(sleepMsg);
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
        if (mPresetFunction != null) {
            mPresetFunction.onDestroy();
        }
    }

    //设置是否支持云台的开关
    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelView2.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    //标题显示
    private void setTitleDrawable(boolean isShow, boolean isPop) {
        if (isLocalMonitor) {
            return;
        }
        Drawable drawable;
        if (isShow) {
            drawable = this.getResources().getDrawable(isPop ?
                    R.drawable.camera_up : R.drawable.camera_up_write);
        } else {
            drawable = this.getResources().getDrawable(isPop ?
                    R.drawable.camera_down : R.drawable.camera_down_write);
        }

        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    //设置语音对讲的点击
    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);

        binding.linVoiceIntercom.setOnClickListener(v -> onVoiceIntercomClick(v));
        binding.ivVoiceIntercom1.setOnClickListener(v -> onVoiceIntercomClick2(v));
        binding.linVoiceIntercom2.setOnClickListener(v -> onVoiceIntercomClick3(v));
    }

    //设置空闲状态UI
    private void setupIdleUI(boolean showTxt) {
        runOnUiThread(() -> applyIdleUI(showTxt));
    }

    /**
     * Registers the PTZ state callback after a device switch. In four-picture the wheels and edge
     * toast update directly; otherwise PTZ support is applied, the position view shows and hides 3
     * s later through DelayHandler, and the response is processed with edge toasts on.
     */
    private void setupSupportPtzRotation() {
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            @Override
            public void onCallback(GetPtzStateResp event) {
                if (binding.getFourSelected()) {
                    showRotationToast(event, true);
                    boolean sysReverse = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0);
                    binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), sysReverse);
                    binding.steeringWheelViewLand.invalidate();
                } else {
                    boolean providedPTZCapability = isSupportPtzRotation();
                    setSupportPtzState(providedPTZCapability);
                    if (providedPTZCapability) {
                        binding.ptzPositionView.setVisibility(View.VISIBLE);
                        mDelayHandler.removeCallbacksAndMessages(null);
                        mDelayHandler.sendEmptyMessageDelayed(1, 3000);
                    }
                    getPtzRotationStateResponse(event, true);
                }
            }
        });
    }

    /**
     * Linkage view shows only in portrait for devices with intelligent linkage.
     */
    private void showLinkageView() {
        if (DeviceConfig.supportIntelligentLinkage(this.mDeviceInfo)) {
            if (!binding.getFullScreen()) {
                binding.linkageView.showView();
            }
        }
    }

    /**
     * True when isMonitorShowScale is set; otherwise true only for zoom-capable devices that
     * answered a zoom query.
     */
    private boolean shieldRate() {
        boolean shieldRate = true;
        if (!ControlFunctionsHelp.isMonitorShowScale()) {
            LogUtils.d("GunBallNewThreeActivity", "binding.getSupportZoom() : " + binding.getSupportZoom() + "  binding.getZoomResponse() " + binding.getZoomResponse());
            shieldRate = (binding.getSupportZoom() && binding.getZoomResponse());
        }
        return shieldRate;
    }

    /**
     * List-mode clarity guide. A fake quality label is the spotlight target, and the real one
     * grows to 55 × 28 dp with 17 sp text; the know button shrinks it back to wrap content, 18 dp
     * and 11 sp, sets needGuideNext and moves on to getZoomThree.
     */
    private void showThreeClarityGuide(@NonNull PopChain chain) {
        hideMediaController();
        this.binding.tvQualityFake.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.tvQuality2.getLayoutParams();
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

    /**
     * Same guide for one-and-two mode, targeting binding.tvQuality2 directly instead of a fake
     * label.
     */
    private void showOneTwoClarityGuide(@NonNull PopChain chain) {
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

    /**
     * One dialog at a time; callers pass 1 for a touch call, 2 from the switch button and 3 after
     * a successful switch. Cancel sends the camera switch; sure does nothing.
     */
    private void showCameraTurnedOffDialog(int index) {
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

    /**
     * Shown only while the settings icon is visible in portrait; otherwise the chain moves on.
     */
    private void showSettingGuide(@NonNull PopChain chain) {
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

    /**
     * Share icon guide, followed by the settings guide when that icon is visible; when the share
     * icon is hidden or in full screen it goes straight to the settings guide.
     */
    private void showShareGuide(@NonNull PopChain chain) {
        if (this.binding.tvDeviceShare.getVisibility() == View.VISIBLE && !this.binding.getFullScreen()) {
            isShowGuide = true;
            new Curtain(this).with(this.binding.tvDeviceShare)
                    .setTopView(R.layout.new_guide_focus_share)
                    .addOnTopViewClickListener(R.id.tv_know, (v, guide) -> {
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
            showSettingGuide(chain);
        }
    }

    /**
     * Posted so the scroll view is laid out before the curtain measures it; isShowGuide clears
     * when the curtain is dismissed.
     */
    private void showBottomFunctionGuide(@NonNull PopChain chain) {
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
        // Ready callbacks for a page that is not on top are dropped.
        if (!AppUtil.isTopActivity(this)) {
            LogUtils.i("GunBallNewThreeActivity", "fastswitch，不是当前界面");
            return;
        }
        if (this.binding.getFourSelected()) {
            return;
        }
        // With a four-picture child full screen, channel 0 ready only shows the controller.
        if (binding.fourPictureView.isFullScreen()) {
            if (softMonitorPrepare){
                runOnUiThread(() -> {
                    showMediaController();
                });
                return;
            }
        }

        // Each channel sends its own handler message, 128 for channel 0, 129 for 1 and 131 for 2;
        // channel 0 also reapplies scaling after a slot change instead of sending 101.
        switch (type) {
            case 0:
                if (this.mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(128);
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

    /**
     * Renew prompt for expired cloud storage; OK opens the service detail page for the given
     * device.
     */
    private void showExpiredCloudStorageDialog(final NewDeviceInfo deviceInfo) {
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
        if (this.speakDialog != null && this.speakDialog.isShowing()) return;
        this.speakDialog = new SpeakDialog(this);
        this.speakDialog.show();
    }

    /**
     * True when the device can claim an offer (IsClaimVas "true", any case) and its cloud service
     * is not opened.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        return "true".equalsIgnoreCase(itemBean.getIsClaimVas()) && CSDisplay.vasNotOpened(itemBean.getCSDisplay());
    }

    // Shows the edge toast when the PTZ has reached the limit in the current rotation direction
    private void showRotationToast(GetPtzStateResp event, boolean showToast) {
        boolean sysReverse = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0);
        // Codes 501 and 502 test the X step, 503 and 504 the Y step. Without image flip 501 warns
        // at X 0 and 502 at X max; with flip the ends swap, so 501 warns at X max. Any other
        // position hides the toast.
        if (ptzDirect > 0) {
            switch (ptzDirect) {
                case 501:
                    if (sysReverse) {//图像翻转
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

    /**
     * Device switcher. A null selection closes it; a rebooting device is refused. Picking another
     * device refuses data-card switching, releases the player for RTC devices, lets
     * routerRtcDevice take over if it can, else restores any enlarged window, clears zoom and
     * presets, rebinds through updateDeviceInfo and re-reads PTZ state.
     */
    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(true, true);
        binding.setShowTitlePopWindow(true);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(newDeviceInfo -> {
            if (newDeviceInfo == null) {
                isPullDown = false;
                closeTitlePopWindow();
                setTitleDrawable(true, false);
                return;
            }
            if (AccountManager.getDeviceRebootTime(newDeviceInfo.getUId()) > 0) {
                ToastUtil.showShort(R.string.device_rebooting);
            } else {
                isPullDown = false;
                String uid = newDeviceInfo.getUId();
                LogUtils.e("GunBallNewThreeActivity", "uid--pos:" + uid);
                if (!mDevUID.equals(uid)) {
                    if (isDataCardSwitchDevice(newDeviceInfo)) {
                        ToastUtil.showToast(getResources().getString(R.string.switching_between_data_cards));
                        return;
                    }
                    if (newDeviceInfo.isRtcDevice()) {
                        changeDeviceClick = true;
                        mPlayHelp.releasePlay();
                    }
                    if (routerRtcDevice(newDeviceInfo)) {
                        return;
                    }
                    binding.setShowTitlePopWindow(false);
                    outOfTrafficView.setVisibility(View.GONE);
                    // 隐藏控制栏
                    hideMediaController();
                    if (binding.getIsShowFullScreen() == 1) {
                        doubleBallUI();
                    }
                    if (binding.getIsShowFullScreen() == 2) {
                        doubleGun1UI();
                    }
                    if (binding.getIsShowFullScreen() == 3) {
                        doubleGun2UI();
                    }
                    setElectronicZoom();
                    binding.setClickPreset(false);
                    updateDeviceInfo(newDeviceInfo);
                    if (isSupportPtzRotation(mDeviceInfo)) {
                        setupSupportPtzRotation();
                    } else {
                        setSupportPtzState(false);
                    }
                }
                closeTitlePopWindow();
                setTitleDrawable(true, false);
            }
        });
        spinnerPopWindow.setHeight(this, binding.titleInclude);
        spinnerPopWindow.showAsDropDown(binding.titleInclude);
    }

    /**
     * Builds play options (scene, bind flow, forced transfer, fast channel, time zone) and starts
     * the SDK. Connect callbacks after finishing or teardown are ignored; the first live state
     * calls handleConnected; fail or timeout go to setConnectFail, and offline also shows the
     * offline layer.
     */
    private void startPlay() {
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        option.setDistributionNetwork(isBindDevice);
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        option.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if(isFinishing() || isDestroyed) return;

                LogUtils.i("GunBallNewThreeActivity","myConnectState = "+myConnectState);

                mPlayerLoadingView.setMyConnectState(myConnectState);

                if(myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING && myConnectState.getFirstStartConnected()){
                    handleConnected();
                }

                switch (myConnectState.getErrorConnectEnum()){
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
        if (ControlFunctionsHelp.isShowBitRate()) {
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }

        // Device time feeds the per-second timer through mGun2time and mTimeString.
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long deviceTime, @NonNull String time) {
                mGun2time = deviceTime;
                mTimeString = time;
            }
        });
        mPlayHelp.getVideoSizeListener(myDeviceInfo, this::_lambda$startPlay$18);
    }

    private void startShow() {
        mPlayHelp.resumePlay();
    }

    /**
     * Clears the three ready flags so the next frames count as fresh ready events.
     */
    private void stopShow() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    private void stopRecording(boolean isNeedPop) {
        // Recording is stopped even after mP2PHandler has been cleared.
        // startRecord sends message 512 once four-picture recording starts. Removing it first
        // keeps a queued one from arriving after the stop.
        if (mLocalHandler != null) mLocalHandler.removeMessages(512);
        try {
            if (binding.getFourSelected()) {
                binding.fourPictureView.stopRecord();
                binding.setRecording(false);
                if (isNeedPop) {
                    stopRecordShowToast();
                } else {
                    String stopRecordStr = getText(R.string.live_record_end).toString();
                    ToastUtil.showToast(stopRecordStr);
                }
            } else {
                if (recordBallSuccess) {
                    stopRecordBall();
                }
                if (recordGunSuccess) {
                    stopRecordGun();
                }
                if (isNeedPop) {
                    stopRecordShowToast();
                } else {
                    String stopRecordStr = getText(R.string.live_record_end).toString();
                    ToastUtil.showToast(stopRecordStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The recording flag is cleared even when stopping threw.
        binding.setRecording(false);
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                // join waits for the timer thread to end before the reference is dropped.
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        binding.setRecording(false);
    }

    /**
     * Shown once: the flag is cleared before the dialog opens.
     */
    private void showWhistlingNoiseDialog() {
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    /**
     * When all three channels are ready the flags reset for the next round; the loading timeout is
     * cancelled either way.
     */
    private void singleMonitorAnalysisSuccess() {
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
        }
        removeLivingCountDown();
    }

    private void snapshotMainGun1(String uid) {
        sendSnapshotGunCommand(PathConfig.getGunMainSnapshotPath(uid), false, true, true);
    }

    private void snapshotMainGun2(String uid) {
        sendSnapshotGunCommand(PathConfig.getGunMainSnapshotPath2(uid), false, true, false);
    }

    /**
     * Tap toggles the controller; ignored when not live or while presets are open.
     */
    private void softMonitorClick(boolean isBall) {
        hideQualityPopupWindow();
        if (!mStatusManager.getLivingStatus()) return;
        if (mPresetFunction.isPresetOpen()) return;
        closeTitlePopWindow();
        if (binding.getShowMediaController()) {
            hideMediaController();
        } else {
            showMediaController();
        }
    }

    /**
     * Starts full-duplex intercom and does nothing in push-to-talk mode. Four-picture intercom
     * updates the labels on success; otherwise the result comes back through mP2PHandler.
     */
    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        if (!isTalkSimplex) {
            mSpeaking = true;
            if (binding.getFourSelected()) {
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean state) {
                        if(state){
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            } else {
                mPlayHelp.intercom(myDeviceInfo,false, mP2PHandler);
            }
        }
    }

    /**
     * Runs on the UI thread; push-to-talk mode leaves the labels unchanged.
     */
    private void updateSpeakingUI(boolean speaking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) {
                    return;
                }
                if (!isTalkSimplex) {
                    binding.setIntercom(speaking);
                    initIntercomUI();
                }
            }
        });
    }

    private void switchWindows() {
        LogUtils.i("GunBallNewThreeActivity", "getSmallWindows = " + binding.getGunIsHide());
        binding.setGunIsHide(!binding.getGunIsHide());
    }

    /**
     * Stops sound, recording and intercom; used before pausing, leaving or switching streams.
     */
    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    /**
     * Starts recording what is on screen under a loading dialog and timeout. Four-picture success
     * sends 512 on mLocalHandler. One enlarged window records that stream; the normal layout
     * records channel 0 and the gun stream together, each result feeding recordResultDeal(2).
     */
    private void startRecord(boolean isNeedToPop) {
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        if (binding.getFourSelected()) {
            binding.fourPictureView.startRecord(new DefaultListener<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        removeRecordTimeOut();
                        dismissLoading();
                        mLocalHandler.sendEmptyMessage(512);
                    }
                }
            });
        } else if (binding.getIsShowFullScreen() == 1) {
            recordBall(isNeedToPop, this::_lambda$startRecord$86);
        } else if (binding.getIsShowFullScreen() == 2) {
            recordGun(isNeedToPop, this::_lambda$startRecord$87);
        } else if (binding.getIsShowFullScreen() == 3) {
            recordGun(isNeedToPop, this::_lambda$startRecord$88);
        } else {
            recordBall(isNeedToPop, this::_lambda$startRecord$89);
            recordGun(isNeedToPop, this::_lambda$startRecord$90);
        }
    }

    /**
     * Captures fresh thumbnails, then opens device settings 100 ms later.
     */
    private void startSettingActivity() {
        receiveSnapshotCommand();
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(this::_lambda$startSettingActivity$68, 100);
        }
    }

    /**
     * Device switch: clear indicators, stop the old stream, adopt the new info, rebind camera and
     * helpers, reload data, start the new stream. findDeviceAndCameraById reads mDeviceInfo and
     * initData uses its setting helper, so the order must stay.
     */
    private void updateDeviceInfo(NewDeviceInfo newDeviceInfo) {
        initChangeStatus();
        setConnectFail();
        mDeviceInfo = newDeviceInfo;
        findDeviceAndCameraById(newDeviceInfo.getDeviceid());
        initData();
        initCamera();
    }

    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    /**
     * Opens the filter on channels 0 and 1 when enabled and the model is not excluded.
     */
    private void startAVFilter() {
        if (mDeviceInfo.isFilterOpen() && !P2pPlayHelper.getShieldAVFilterDevice(mDeviceInfo)) {
            mPlayHelp.openFilter(myDeviceInfo,0);
            mPlayHelp.openFilter(myDeviceInfo,1);
        } else {
            LogUtils.i("GunBallNewThreeActivity", "特定机型不开启滤镜");
        }
    }

    /**
     * PTZ stop is ignored when not live.
     */
    private void stopAddOrSubtract() {
        if (!mStatusManager.getLivingStatus()) return;
        mPtzHelper.ptzControlStop(myDeviceInfo,false);
    }

    /**
     * PTZ moves are ignored when not live, and a switched-off camera gets a toast instead.
     */
    private void updateAddOrSubtract(MYPtzControlEnum ptzType) {
        if (!mStatusManager.getLivingStatus()) return;
        if (binding.getIsShutdown()) {
            String prompt = getResources().getString(R.string.the_camera_is_turned_off);
            ToastUtil.showToast(prompt);
            return;
        }
        mPtzHelper.updateAddOrSubtract(ptzType,myDeviceInfo,mDeviceInfo,0,0);
    }

    /**
     * Toggles the bottom PTZ panel; hiding it also hides the position view at once.
     */
    public void bottomPtzClick(View v) {
        if (binding.getIsShutdown()) {
            String prompt = getResources().getString(R.string.the_camera_is_turned_off);
            ToastUtil.showToast(prompt);
            return;
        }
        if (!mStatusManager.getLivingStatus()) return;
        binding.setPtzShow2(!binding.getPtzShow2());
        if (!binding.getPtzShow2() && binding.ptzPositionView.getVisibility() == View.VISIBLE) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Press starts motion and release stops it; other actions such as MOVE are ignored.
     */
    public void action(MYPtzControlEnum ptzType, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(ptzType);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract();
        }
    }

    /**
     * For low-power devices outside four-picture, checks 25 s later: a last reported status 0
     * shows the sleep UI, and isTomeout lets later status 0 reports go to sleep directly.
     */
    private void startLiveTimeOut() {
        if (myDeviceInfo.getLowPowerDevice() == false) return;
        if (binding.getFourSelected()) {
            return;
        }
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    LogUtils.e("GunBallNewThreeActivity", "休眠:" + mDeviceStatus);
                    if (mDeviceStatus == 0) {
                        setSleep();
                    }
                }
            }, 25000);

        }
    }

    /**
     * Switch button: offline devices get a toast. With video on (0), turning it off first asks for
     * confirmation unless the cameraTurnedOff preference is set; turning it back on goes straight
     * through.
     */
    public void cameraSwitch(View view) {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }
        if (mDeviceInfo.getVideoOnOffEnable() == 0) {
            isOnClickShutdown = true;
            if (!SharedPrefsManager.getBoolean("cameraTurnedOff", false)) {
                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else {
            setCameraSwitch();
        }

    }

    /**
     * Syncs the UI with getVideoOnOffEnable: 0 shows the shut-down action and, when asked,
     * restarts live; 1 shows power-on and either the offline layer or the power-on prompt with
     * events stopped. Only owners see the switch.
     */
    private void upCameraSwitch(boolean isToRefresh) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        binding.setIsShutdown(false);
        if (cameraTurnedOffDialog != null)
            cameraTurnedOffDialog.dismiss();
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            if (mDeviceInfo.selfDevice()) {
                binding.flCameraSwitch.setVisibility(View.VISIBLE);
                binding.linCameraSwitch1.setVisibility(View.VISIBLE);
            } else {
                binding.flCameraSwitch.setVisibility(View.GONE);
                binding.linCameraSwitch1.setVisibility(View.GONE);
            }

            int videoOnOff = mDeviceInfo.getVideoOnOffEnable();
            if (videoOnOff == 0) {
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.tvCameraSwitch1.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (isToRefresh) {
                    livePlayClick(true);
                }

            } else if (videoOnOff == 1) {
                binding.setIsShutdown(true);
                binding.tvCameraSwitch.setText(R.string.power_on);
                binding.tvCameraSwitch1.setText(R.string.power_on);
                if (!mDeviceInfo.isDeviceOnline()) {
                    // 设备离线
                    setOfflineUI();
                } else {
                    binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                    setPlayerLoadingShow(false);
                    stopAllEvent();
                }
                binding.setLiveEnable(false);
            }
        } else {
            binding.flCameraSwitch.setVisibility(View.GONE);
            binding.linCameraSwitch1.setVisibility(View.GONE);
        }

    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreenPre();
        }
    }

    /**
     * Routes the cloud button: devices with algorithm status 1 or 3 go to the AI video page,
     * others of that kind to the list; other devices offer an owner reward first, then branch on
     * cloud display: unsupported toast, expired dialog, opened list, else purchase.
     */
    public void cloudClick(View view) {
        if (mDeviceInfo == null) return;
        if (mDeviceInfo.isInSpiritDevice()) {
            if (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            } else {
                Intent intent = new Intent(this, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
            return;
        } else {
            if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true, null, false);
            } else {
                if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    ToastUtil.showShort(R.string.device_not_support_cloud_storage);
                } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    showExpiredCloudStorageDialog(mDeviceInfo);
                } else if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                    dismissLoading();
                    Router.toCloudVideoListActivity(this, mDeviceInfo);
                } else {
                    toBuyCloudActivity();
                }
            }
        }
        EventTracer.typeUmeng().eventId("live_cloud_tab_click")
                .addAttribute("button_status", mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }
    /**
     * Algorithm status 1 or 3 opens the newer message page, otherwise the message list.
     */
    public void messageClick(View view) {
        if (CommonUtil.isFastClick2()) return;
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3)) {
            MixStacksManager.rout2MessagePage(mDeviceInfo);
        } else {
            Router.toMsgListActivity(this, mDeviceInfo);
        }
    }

    //点击截图
    public void captureClick(View view) {
        capture();
    }

    /**
     * Toggles list and one-and-two layouts, persists the choice and re-runs the guide chain, which
     * may show the guide for the new layout.
     */
    public void changeUIClick(View view) {
        initCameraShowProportion();
        if (!binding.getIsOneAndTwoMode()) {//切换成一拖二模式
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(lp);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
                binding.indicatorLayout.setVisibility(View.VISIBLE);
            }
            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            lp1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp1.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            lp1.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(lp1);
        }
        isShowGuide();
    }
    //展示四分屏
    public void fourClick(View view) {
        mDevUID = mDeviceInfo.getUId();
        // If a four-picture child is full screen, the tap only leaves that.
        if (binding.fourPictureView.cancelFullScreen()) {
            MainPageHelper.getNewDeviceBeanById(mCamera.getDeviceId());
            binding.ballNameTv.setText(getResources().getString(R.string.camera_ball_string));
            return;
        }
        if (binding.getRecording()) initRecord(false);
        if (binding.getIsOpenSound()) stopListening(false);
        // Entering stops recording and sound, pauses the stream, empties mP2PHandler's queue and
        // hands the device to the four-picture view; leaving restores names, resumes play after
        // 500 ms and reapplies the default gun transforms.
        if (!binding.getFourSelected()) {
            binding.setFourSelected(true);
            stopShow();
            if (mP2PHandler != null) mP2PHandler.removeCallbacksAndMessages(null);
            hideMediaController();
            stopShow();
            if (mP2PHandler != null) mP2PHandler.removeCallbacksAndMessages(null);
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
            binding.linLiveContent2Configurable.setEnableDrag(false);

        } else {
            exitFourCamera();
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            binding.ballNameTv.setText(getCameraName(0));
            binding.gun1NameTv.setText(getCameraName(1));
            binding.gun2NameTv.setText(getCameraName(2));
            setupLoadingWidget();
            stopShow();
            if (mP2PHandler != null) mP2PHandler.postDelayed(this::startShow, 500);
            setGun2Pos();
            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$fourClick$75());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$fourClick$76());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$fourClick$77());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$fourClick$78());
            }
        }
    }

    /**
     * True when bit number flage is set in quality; flage 3 tests 8, so 12 (1100) gives true and 4
     * gives false.
     */
    public boolean decimalConversion(int quality, int flage) {
        int bit = (int) Math.pow(2, flage);
        return ((quality & bit) == bit) == true;
    }

    /**
     * Applies a PTZ report with status 0. Flip mirrors coordinates as max − cur, e.g. x 30 of 100
     * shows at 70. While a move is in progress (ptzDirect > 0) wheels redraw and the position
     * updates with the direction; otherwise the position is set, or passed to the four-picture
     * view.
     */
    public void getPtzRotationStateResponse(GetPtzStateResp event, boolean isStart) {
        if (event != null && event.getStatus() == 0) {
            boolean isOpenImageFlip;
            if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror() == 0) {
                isOpenImageFlip = false;
            } else {
                isOpenImageFlip = true;
            }
            setSupportPtzState(isSupportPtzRotation(mDeviceInfo));//更新是否展示云台转动部分

            binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isOpenImageFlip);
            if (ptzDirect > 0) {
                showRotationToast(event, isStart);
                if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelView.invalidate();
                }
                if (binding.steeringWheelView2.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelView2.invalidate();
                }
                if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                    binding.steeringWheelViewLand.invalidate();
                }
                if (!binding.getFourSelected())
                    if (isOpenImageFlip) {
                        binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    } else {
                        binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                    }
            } else {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.updateOrSetPtzPosition(true, myDeviceInfo, event, ptzDirect);
                } else {
                    if (isOpenImageFlip) {
                        binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    } else {
                        binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(),
                                event.getX_max_steps(), event.getY_max_steps());
                    }
                }
            }
        }
    }
    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        // Call status "2" ends the intercom started by a touch call.
        if (event != null && event.getCall_status().equals("2") && isOnTouchCall) {
            stopSpeaking();
        }
    }
    //获取设备的电量信息
    public void getBatteryResponse(BatteryResp event) {
        // Failed reports and reports from other devices are ignored.
        if (event == null || event.status != 0) return;

        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
        LogUtils.i("GunBallNewThreeActivity", "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
        setPowerUI(event.getChargingStatus(), event.getCapacity());
    }

    /**
     * Low-power device status, for the top page and this device only: 1 starts play unless already
     * live, loading or waking; 0 sleeps once the wake timeout passed; any other value is handled
     * as a connection failure with the offline layer.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) return;
        if (!myDeviceInfo.getLowPowerDevice()) return;

        if (event == null || event.status != 0) return;

        LogUtils.i("GunBallNewThreeActivity", "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
        mDeviceStatus = event.getDevice_status();
        LogUtils.i("GunBallNewThreeActivity", "订阅回调：mqtt " + mDeviceStatus + "   isTomeout:" + isTomeout + " getLivingStatus = " + mStatusManager.getLivingStatus());
        if (mDeviceStatus == 1) {//在线
            if (mStatusManager.getLivingStatus() || mPlayerLoadingView.getVisibility() == View.VISIBLE || binding.wakeProgressBar.getVisibility() == View.VISIBLE) {
                return;
            }
            livePlayClick(!binding.getIsSleep());
        } else if (mDeviceStatus == 0) {
            if (isTomeout) {
                setSleep();
            }
        } else {
            setConnectFail();
            setOfflineUI();
        }
    }
    //获取摄像头开关计划事件
    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp response) {
        if (!AppUtil.isTopActivity(this)) return;
        if (response == null || !response.from_id.equals(mDeviceInfo.getDeviceid())) return;
        LogUtils.i("GunBallNewThreeActivity", "获取摄像头开关计划回调");
        // Success stores the schedule's enable value and refreshes switch and intercom labels.
        if (response.status == 0) {
            mDeviceInfo.setVideoOnOffEnable(response.getVideo_on_off_enable());
            upCameraSwitch(true);
            initIntercomUI();
        }
    }
    /**
     * 账号共享
     */
    public void initSharePermission() {
        // Flags reset first so a switch to a shared device starts with no permissions; owners keep
        // them false and setShareAccountUI does not read them.
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice()) {    //分享设备
            if (mDeviceInfo.getSharePermission() != null) {
                List<Integer> sharePermission = mDeviceInfo.getSharePermission();
                if (sharePermission.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                    sharedDeviceCanPlaybackVideo = true;
                }
                if (sharePermission.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) && !DeviceConfig.notSupportTalk(mDeviceInfo)) {
                    sharedDeviceCanVoiceIntercom = true;
                }
                if (sharePermission.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                    sharedDeviceCanCloudControl = true;
                }
            }
        }
        setShareAccountUI();
        binding.setShowAICornerMarker(mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1);
        binding.setHasPromotion(mDeviceInfo.getDeviceInfo().getHasPromotion() == 1);
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity);
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity2);
        Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity);
        Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity2);//加载动图

    }

    /**
     * 获取电量
     */
    public void getMqttPower() {
        LogUtils.i("GunBallNewThreeActivity", "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    //连接成功后设置清晰度
    public void handleConnected() {
        LogUtils.d("GunBallNewThreeActivity", "handleConnected");
        // With isLivePlayDefaultHd quality 2 is applied at once; otherwise the device is asked for
        // its current definition.
        if (ControlFunctionsHelp.isLivePlayDefaultHd()) {
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        } else {
            mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }
    //SD卡回放
    public void cardClick(View view) {
        Intent sdIntent = new Intent(this, GunBallSdPlaybackNewThreeActivity.class);
        sdIntent.putExtra("DEVICE_INFO", mDeviceInfo);
        sdIntent.putExtra("gotoAp", isLocalMonitor);
        sdIntent.putExtra("decline-level", declineLevel);
        sdIntent.putExtra("belvirex-ipc-quality", jooanipcQuality);
        // Request code 6 returns to onActivityResult, which reloads info and restarts the
        // monitors.
        startActivityForResult(sdIntent, 6);
    }

    //巡航设置
    public void cruiseSetClick(View view) {
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        if (mPresetFunction != null) {
            if (mPresetFunction.getPresetPositionList() != null) {
                presetPositionList = mPresetFunction.getPresetPositionList();
            }
            mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList);
        }
    }
    /**
     * Toggles listening; noTips is passed on as the toast flag.
     */
    public void changeSoundVolume(boolean noTips) {
        if (binding.getIsOpenSound()) {
            stopListening(noTips);
        } else {
            startListening(noTips);
        }
    }
    /**
     * 雨刮器
     */
    public void gunBallWipers(View view) {
        // The dialog is kept in a static field until this page is destroyed.
        wipersDialog = com.belvirex.lib_common_ui.util.DialogHelper.showWipersDialog(this, new WipersDialog.OnWipersActionListener() {
            @Override
            public void onAction(int type) {
                mWipersType = type;
                mPlayHelp.openWipers(myDeviceInfo, type, mP2PHandler);
                // Each command arms a 10 s timeout.
                mLocalHandler.postDelayed(wipersTimeout, 10000);
            }
        });
    }

    /**
     * Also cancels the 5 s auto-hide; in full screen with no enlarged window, dragging stays
     * enabled.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) mP2PHandler.removeMessages(4627);
        if (binding.getFullScreen() && binding.getIsShowFullScreen() == 0) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp response) {
        DeviceFunctionHelper.receivedSwitchEvent(this, response, mDeviceInfo);
    }
    // 返回设备设置结果，录像中则先停止录像再延迟退出
    @Override
    public void finish() {
        // Result extras let the caller refresh PTZ mode and camera switch state.
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode", mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable", mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(RESULT_OK, intent);
        }
        // A running recording is stopped and the real finish waits 1 s; _lambda$finish$92 clears
        // the flag and calls finish again.
        if (binding.getRecording()) {
            initRecord(false);
            if (this.mP2PHandler != null) {
                this.mP2PHandler.postDelayed(() -> _lambda$finish$92(), 1000);
            }
        } else {
            super.finish();
        }
    }
    /**
     * Stops listening and any recording; noTips is the stopRecording toast choice.
     */
    public void initRecord(boolean noTips) {
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(noTips);
        }
    }
    @Override
    public boolean isCanScreenChanged() {
        // Rotation is blocked during isSpeakC9E intercom, while not live, or while a guide shows.
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    @Override
    public void netAvailable() {
        runOnUiThread(() -> onNetAvailableLivePlay());
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> setConnectFail());
    }

    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes: 2 settings (RESULT_CANCELED 0 closes the page, RESULT_OK -1 reloads info,
        // PTZ and switch plan), 5 cruise settings, 4 traffic purchase, 6 SD playback.
        super.onActivityResult(requestCode, resultCode, intent);
        LogUtils.i("GunBallNewThreeActivity", "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        if (requestCode == 2) {
            if (resultCode == 0) {
                finish();
            } else if (resultCode == -1) {
                if (intent != null) {
                    onActivityResultUpdateDeviceInfo((NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO"));
                    ptzDirect = 0;
                    getPtzRotationState();
                    if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                        mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                    }
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == -1) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO"));
            }
        } else if (requestCode == 4) {
            //H5流量购买页面返回
            LogUtils.i("GunBallNewThreeActivity", "H5 back");
            // Usage is re-queried only while the traffic overlay is up, so querySuccess can hide
            // it if traffic was bought.
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else {
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())
                            && !TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            LogUtils.i("GunBallNewThreeActivity", "从卡回放页面回来");
            // Live stays off until the restarted monitors report ready.
            isCardBackShow = true;
            binding.setLiveEnable(false);

            if (intent != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            onActivityResultUpdateDeviceInfo(mDeviceInfo);
            initCameraShowProportion();
            initCameraView();
            binding.setIsOpenSound(false);
            if (cameraTurnedOffDialog != null) {
                cameraTurnedOffDialog.dismiss();
            }
            initIntercomUI();
            upCameraSwitch(true);
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else {
            if (binding.getIsShowFullScreen() != 0) {
                //预置位显示时，先关闭预置位
                if (binding.getClickPreset()) {
                    if (mPresetFunction != null) {
                        mPresetFunction.dismissPreset();
                    }
                    binding.setClickPreset(false);
                    return;
                }
                if (binding.getIsShowFullScreen() == 1) {
                    doubleBallUI();
                }
                if (binding.getIsShowFullScreen() == 2) {
                    doubleGun1UI();
                }
                if (binding.getIsShowFullScreen() == 3) {
                    doubleGun2UI();
                }
            } else {
                if (firstLiveAfterBind) {
                    NewMainBaseActivity.clearTopToMainActivity(this);
                } else {
                    super.onBackPressedSupport();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = this.getResources().getConfiguration();
        // Cleared so a pending afterCancelFullScreen does not override the orientation now in
        // effect.
        clickCancelFullScreen = false;
        /**************横竖屏切换时关闭雨刷对话框**********************/
        if (wipersDialog != null) {
            wipersDialog.closeDismiss();
        }

        hideQualityPopupWindow();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBallNewThreeActivity", "当前是横屏");
            // 横屏设置为全屏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.setBallFullScreen(true);

            binding.cameraLayout.getLayoutParams().height = ComponentManager.mWidth;
            mPlayerLoadingView.getLayoutParams().height = ComponentManager.mWidth;
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.sleepLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.llLivePause.getLayoutParams().height = ComponentManager.mWidth;
            binding.framePowerOnPrompt.getLayoutParams().height = ComponentManager.mWidth;
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, 0);
            binding.linVideoController.setLayoutParams(layoutParams);
            binding.linLiveContent2Configurable.setEnableDrag(binding.getIsShowFullScreen() == 0);

            if (binding.getIsShowFullScreen() == 1) {
                binding.setPtzSelected(true);
                LogUtils.d("1 binding.getFourSelected() : " + binding.getFourSelected());
                if (binding.getFourSelected()) {
                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                }
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 2) {
                binding.setBallFullScreen(false);
                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                binding.linLiveContent2Gun1.getLayoutParams().width = -1;
                binding.linLiveContent2Gun1.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 3) {
                binding.setBallFullScreen(false);
                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().width = -1;
            } else {
                binding.setPtzSelected(true);
                LogUtils.d("binding.getFourSelected() : " + binding.getFourSelected());
                if (binding.getFourSelected()) {
                    binding.ptzPositionView.setVisibility(View.VISIBLE);
                }
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
                setLandGun();
            }

            initCameraShowProportion();
            binding.steeringWheelViewLand.actionUp();

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBallNewThreeActivity", "当前是竖屏");
            // 竖屏恢复
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.setGunIsHide(false);
            binding.setBallFullScreen(false);
            if (binding.getIsOneAndTwoMode()) {
                setOneAndTwoModeUI();
            } else {
                setListModeUI();
            }

            setPlayMenuUI();

            binding.linLiveContent2Gun1.setBackground(null);
            binding.linLiveContent2Gun2.setBackground(null);
            binding.linLiveContent2Gun1.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Gun2.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Configurable.setEnableDrag(false);
            if (binding.getIsShowFullScreen() == 1) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> onBallDoubleLayout(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 2) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> onGun1DoubleLayout(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 3) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> onGun2DoubleLayout(), 100);
                }
            }

            initCameraShowProportion();
            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: parseIntent first, leave if the device is unknown, then handler, views,
        // scroll, data, events, monitor heights and finally initCamera, which starts playback.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_new_three);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);

        loadTime = System.currentTimeMillis();
        parseIntent();
        if (mDeviceInfo == null) {
            LogUtils.e("GunBallNewThreeActivity", "mDeviceInfo  为 null");
            finish();
            return;
        }
        initHandler();
        initView();
        initScrollView();
        initData();
        initEvent();
        initMonitorHeight();
        initCamera();

        setGun2Time();
        mIsInit = true;

        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);

        if (isOnTouchCall) {
            if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
                showCameraTurnedOffDialog(1);
            }
        }
        binding.tvVolume.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyPage();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        newIntent = intent;
        LogUtils.e("GunBallNewThreeActivity", "onNewIntent");
        if (intent != null) {
            String devUid = intent.getStringExtra("DEVICE_ID");
            if (!TextUtils.isEmpty(devUid) && !mDevUID.equals(devUid)) {
                NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(devUid);
                if (deviceInfo == null) {
                    finish();
                    return;
                }
                isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
                isLocalMonitor = intent.getBooleanExtra("gotoAp", false);

                updateDeviceInfo(deviceInfo);
            }
        }

        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    @Override
    public void onPause() {
        LogUtils.i("GunBallNewThreeActivity", "---onPause");
        if (binding.getFourSelected()) {
            super.onPause();
            return;
        }
        stopAllEvent();
        binding.setVolumeSelected(false);
        binding.setIsOpenSound(false);
        mIsInit = false;
        stopShow();
        isTomeout = true;
        removeLivingCountDown();
        super.onPause();

        if (isFinishing()) {
            destroyPage();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBallNewThreeActivity", "---requestCode = " + requestCode);
        switch (requestCode) {
            case 100:
                capture();
                break;

            case 101:
                videoClick(null);
                break;

            case 102:
                presetClick(null);
                break;
        }
    }

    @Override
    public void onResume() {
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
        }

        if (binding.getFourSelected()) {
            if (binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                reloadFourCamera();
            }
            super.onResume();
            return;
        }
        super.onResume();

        LogUtils.i("GunBallNewThreeActivity", "---onResume, mIsInit = " + mIsInit);
        if (!mIsInit) {
            showPlayerDefaultBg();
            if (binding.getIsSleep()) {
                binding.wakeDeviceBtn.performClick();
            } else {
                livePlayClick(true);
            }
        } else {
            popFrame();
        }
        mIsInit = false;
        startLiveTimeOut();
        if (mPresetFunction != null) {
            mPresetFunction.dismissPreset();
            binding.setClickPreset(false);
        }
    }

    @Override
    public void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean
            isBall, boolean shot60, boolean isLeft) {
        LogUtils.i("GunBallNewThreeActivity", "截图完成，snapshotPath = " + snapshotPath + " isUpdateAlbum = " + isUpdateAlbum + "  isBall=" + isBall);
        if (isUpdateAlbum) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, GunBallCameraPlayerNewThreeActivity.this, shot60, isLeft, true);

        } else {
            if (isBall) {
                handleSnapShowSuccess();
            } else {
                P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, GunBallCameraPlayerNewThreeActivity.this, shot60, isLeft, false);
            }
        }

        onSubSnapShotComplete(isUpdateAlbum);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, event);
                break;

            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, event);
                break;

            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, event);
                break;

            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, event);
                break;
        }
        return true;
    }

    /**
     * The three overexposure dialogs share their text and differ only in the handlers that hide
     * the hints.
     */
    public void overexposureKnow(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    onOverexposureKnowSaved();
                }, () -> {
                    onOverexposureKnowDismissed();
                }).show();
    }

    public void overexposureKnowGun(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    onOverexposureGunKnowSaved();
                }, () -> {
                    onOverexposureGunKnowDismissed();
                }).show();
    }

    public void overexposureKnowGun2(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                false, () -> {
                    onOverexposureGun2KnowSaved();
                }, () -> {
                    onOverexposureGun2KnowDismissed();
                }).show();
    }

    /**
     * Replay button: no network outside local mode gives a toast; a wake-failed button retries
     * waking; otherwise events stop and live restarts.
     */
    public void playBtnLayoutClick(View view) {
        if (! isLocalMonitor && ! NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
        } else {
            if (binding.playBtnLayout.getVisibility() == View.VISIBLE &&
                    binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.setIsSleep(true);
                binding.wakeDeviceBtn.performClick();
            } else {
                stopAllEvent();
                stopShow();
                livePlayClick(true);
            }
        }
    }

    /**
     * Opens the preset pop-up sized by presetHeight with the current zoom; blocked when offline,
     * switched off or not live, and request code 102 replays it after permission.
     */
    public void presetClick(View view) {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            if (binding.linOffLine.getVisibility() == View.VISIBLE) {
                ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
                return;
            }
            if (binding.getIsShutdown()) {
                ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
                return;
            }
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            mPresetFunction.showPresetPopupWindow(presetHeight, binding.getZoomNum(),
                    () -> onPresetClickReset());
            binding.setClickPreset(true);
            binding.setShowMediaController(false);
            closeTitlePopWindow();
        }
    }

    public void qualityClick(View view) {
        selectQuality();
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    @Override
    public void queryFail(String error_code) {
        // Error code E_000_003 sends the user back to log in.
        if (!TextUtils.isEmpty(error_code) && "E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        }
    }

    /**
     * Left usage "0" on network type "2" stops live, shows the traffic overlay for online devices
     * and stops polling. Usage above zero while the overlay shows hides it, replays and restarts
     * polling.
     */
    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese != null && mDeviceInfo != null) {
            // No traffic left on a 4G device: stop live and show the out-of-traffic view
            if ("0".equals(responese.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                setConnectFail();
                binding.playBtnLayout.setVisibility(View.GONE);
                if (mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                }
                binding.setLiveEnable(false);
                if (mP2PHandler != null && queryFlowPkgRunnable != null) {
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                }
            } else if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE
                    && !"0".equals(responese.getLeft_usage())) {
                mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                outOfTrafficView.setVisibility(View.GONE);
                livePlayClick(true);
                queryFlowPkg();
            }
        }
    }

    // 截取主图
    public void receiveSnapshotCommand() {
        LogUtils.i("GunBallNewThreeActivity", "hwq receiveSnapshotCommand, 收到截取主图指令");
        // All three main thumbnails are captured only when storage is usable.
        if (SDCardUtil.isSDCardValid()) {
            snapshotMainBall(mDevUID, false);
            snapshotMainGun1(mDevUID);
            snapshotMainGun2(mDevUID);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void replayClick(View v) {
        livePlayClick(true);
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        // Sensor rotation is applied only when the build allows screen changes.
        if (Constants.SUPPORT_SCREEN_CHANGE) {
            LogUtils.i("GunBallNewThreeActivity", "横竖屏变化：" + isPortrait);
            if (isPortrait) {
                cancelFullScreenPre();
            } else {
                setFullScreen(orientation);
            }
        }
    }

    /**
     * Both gun channels pass 1 to snapshotCommand and are told apart by isLeft, which callers set
     * true for channel 1's path.
     */
    public void sendSnapshotGunCommand(String snapshotPath, boolean isUpdateAlbum, boolean shot60, boolean isLeft) {
        P2pPlayHelper.snapshotCommand(mCamera, 1, snapshotPath, this, isUpdateAlbum, this, shot60, isLeft, false);
    }

    /**
     * Switch result for this device on the top page. Success stores the value and refreshes; value
     * 0 with getVideoOnOffSwitch 1 shows dialog variant 3.
     */
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            isOnClickShutdown = false;
            if (event.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                mDeviceInfo.setVideoOnOffEnable(event.value);
                upCameraSwitch(true);
                initIntercomUI();
                if (event.value == 0 && mDeviceInfo.getVideoOnOffSwitch() == 1) {
                    showCameraTurnedOffDialog(3);
                }
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    /**
     * Maps 503 to 1 and 504 to 2 on channel 0's monitor; other values do nothing.
     */
    public void setFakePTZControl(int direction) {
        if (direction == 503) {
            binding.softMonitor.setFakePTZControl(1);
        } else if (direction == 504) {
            binding.softMonitor.setFakePTZControl(2);
        }
    }

    /**
     * Four-picture changes the selected picture's definition and updates the label on success;
     * otherwise, with a camera, loading shows and the result returns through mP2PHandler.
     */
    public void setPreviewDefinition(int definition) {
        if (binding.getFourSelected()) {
            LogUtils.i("GunBallNewThreeActivity", "四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            binding.fourPictureView.setVideoDefinition(definition, new MYSetVideoDefinitionListener() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        updateQualityUi(definition);
                    }
                }
            });
            return;
        }
        if (mCamera != null) {
            setupLoadingWidget();
            mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
        }
    }

    /**
     * Shows loading, restarts the 25 s timeout and hides every replay and offline layer.
     */
    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    public void showMediaController() {
        binding.setShowMediaController(true);
        // In portrait list mode the controller stays until hidden.
        if (binding.getIsOneAndTwoMode() || binding.getFullScreen()) {
            // Hide the controller again after 5 seconds
            if (mP2PHandler != null) {
                mP2PHandler.removeMessages(4627);
                mP2PHandler.sendEmptyMessageDelayed(4627, 5000L);
            }
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    public void showMediaControllerAlways() {
        binding.setShowMediaController(true);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    /**
     * Cached per-channel snapshots from the device's folders cover each window until live video
     * arrives.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mainSnapshotParentPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        String gunMainSnapshotParentPath2 = PathConfig.getGunMainSnapshotParentPath2(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainSnapshotParentPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunMainSnapshotParentPath2, binding.ivPlayerThumb3);
    }

    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            // Prefers the latest intent from onNewIntent.
            Intent intent = newIntent == null ? getIntent() : newIntent;
            mPtzCalibrateHelper.shouPtzCalibrateDialog(intent);
        }
    }

    public void soundClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);
    }

    public void startListening(boolean showToast) {
        binding.setIsOpenSound(true);
        // Four-picture routes sound to its selected picture.
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(true);
            return;
        }
        openVoiceMonitor(showToast, false);
    }

    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            // Callers remove the pending timeout first, so only one is queued.
            mP2PHandler.postDelayed(timeoutRunnable, 25000L);
        }
    }

    public void stopListening(boolean showToast) {
        binding.setIsOpenSound(false);
        // Four-picture routes sound to its selected picture.
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(false);
            return;
        }
        stopVoiceMonitor(showToast, false);
    }

    // 语音对讲
    public void stopSpeaking() {
        if (mSpeaking) {
            mSpeaking = false;
            if (binding.getFourSelected()) {
                binding.fourPictureView.intercom(mSpeaking, null);
            } else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            // A touch call is one-shot: ending it clears the flag and recomputes the intercom
            // mode.
            if (isOnTouchCall) {
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }

    public void switchWindowsClick(View view) {
        switchWindows();
    }

    /**
     * Opening switches the header to the light style before showing the switcher; closing reverts
     * it.
     */
    public void titleClick(View view) {
        if (isLocalMonitor) {
            return;
        }
        if (!isPullDown) {
            binding.titleInclude.setBackgroundColor(getResources().getColor(R.color.toolbar_bg));
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.capacity_text_color));
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
            binding.ivMessageNotification.setImageResource(R.drawable.img_message_notice);
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }
    }

    public void toBuyCloudActivity() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            new Intent().putExtra("DEVICE_INFO", mDeviceInfo);
            // OLD_CS devices open the card page with page_type 2; others mark the buy guide OPEN
            // and open purchase.
            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                Intent intent1 = new Intent(this, CloudCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("page_type", "2");
                bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
                intent1.putExtras(bundle);
                startActivity(intent1);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(this, mDeviceInfo, false);
            }
        }
    }

    /**
     * Toggles recording. Needs storage permission (code 101) and PlayerUtil.getAvailableSize above
     * 300; sound is turned on first if it is off.
     */
    public void videoClick(View view) {
        if (! CommonUiHelper.interruptOverClick()) {
            return;
        }
        String rationale = getString(R.string.str_redorwrite_description);
        String deniedMessage = getString(R.string.str_unopened_redorwrite_perssion);
        String permissionString = getString(R.string.str_redorwrite_perssion);

        if (hasWriteExternalStoragePermission(rationale, deniedMessage, permissionString, videoPermissionInt)) {

            if (binding.getRecording()) {
                initRecord(true);
            } else {
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (! binding.getIsOpenSound()) {
                        changeSoundVolume(false);
                    }
                    startRecord(true);
                } else {
                    ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
                }
            }
        }
    }

    /**
     * Intercom toggle while live. Stopping also stops listening and uploads a visit record of type
     * "4". Starting may first show the whistling-noise tip for manual taps, then needs microphone
     * permission; a refused permission on a touch call ends touch-call mode.
     */
    public void voiceIntercom(boolean flag) {
        LogUtils.i("GunBallNewThreeActivity", "语音通话");
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (flag) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                if (binding.getIsOpenSound()) {
                    stopListening(false);
                }
                stopSpeaking();
                // 上传对讲时长
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            } else {
                boolean check = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
                if (check && !isOnTouchCall && flag) {
                    showWhistlingNoiseDialog();
                } else {
                    if (hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                            getString(R.string.audio_permission_title),
                            getString(R.string.audio_permission_content))) {
                        if (flag) {
                            ToastUtil.showToast(getString(R.string.opennig));
                        }
                        startSpeaking();
                    } else {
                        if (isOnTouchCall) {
                            isOnTouchCall = false;
                            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                            initIntercomUI();
                        }
                    }
                }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * Stores the quality and sets every quality label: 3 super clear, 1 HD, 2 flow, 6 automatic;
     * other values change only the stored value. declineLevel resets to 100, and jooanipcQuality
     * becomes 2, 1 or 0 for 3, 1 and 2, while 6 leaves it.
     */
    private void updateQualityUi(int quality, boolean checkLoading) {
        mClarityHelper.setCurQuality(quality);
        saveQuality = quality;
        declineLevel = 100;
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            binding.tvQuality2.setText(getString(R.string.super_clear));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            jooanipcQuality = 2;
        }
        if (quality == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
            binding.tvQuality2.setText(getString(R.string.hd));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.hd));
            jooanipcQuality = 1;
        }
        if (quality == 2) {
            binding.tvQuality.setText(getString(R.string.flow));
            binding.tvQuality2.setText(getString(R.string.flow));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.flow));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.flow));
            jooanipcQuality = 0;
        }
        if (quality == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
            binding.tvQuality2.setText(getString(R.string.automatic));
            if (!checkLoading || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            binding.tvQualityFake.setText(getString(R.string.automatic));
        }
    }

    // Click handler that only consumes the click
    private static void _lambda$initEvent$29(View view) {

    }

    // Click handler that only consumes the click
    private static void _lambda$initEvent$31(View view) {

    }

    // Click handler that only consumes the click
    private static void _lambda$initView$3(View view) {

    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void netChange(boolean flag) {

    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {

    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * Main-looper handler holding the page weakly so queued hide messages do not keep a closed
     * page alive; every message hides the PTZ position view, through the four-picture view when
     * that mode is active.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<GunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(GunBallCameraPlayerNewThreeActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            GunBallCameraPlayerNewThreeActivity playActivity = mWeakReference.get();
            if (playActivity.isFinishing() || playActivity.isDestroyed()) {
                //Activity已经关闭，停止处理handler请求
                return;
            }
            if (playActivity.binding.getFourSelected()) {
                playActivity.binding.fourPictureView.hidePtzPositionView();
            } else {
                if (playActivity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps its layout space, so surrounding views do
                    // not shift.
                    playActivity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
