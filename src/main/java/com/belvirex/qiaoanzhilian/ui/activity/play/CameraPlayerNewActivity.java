/*
 * Runs the live-view screen for one camera. It resolves the device from the intent, builds the
 * player, PTZ, zoom, intercom, recording, privacy and banner widgets, and drives playback through
 * mPlayHelp. Playback starts in livePlayClick, then livePlay, then startPlay. Connection states
 * come back through a MYConnectListener, while device replies (definition, intercom, volume, SD
 * card, first frame) arrive as messages on P2PHandler, whose case 101 finishes the post-connect
 * setup. The 25-second timeoutRunnable, the online-status callback and l2DeviceOnline together
 * choose between the live, sleep, offline and unavailable screens. Popups are serialized through
 * one PopWinQueue, and while fourSelected is true most actions are routed to the four-picture view
 * instead of mPlayHelp.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.util.BitRateCounter;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.IdlePackageBind;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomAnimView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.qw.curtain.lib.IGuide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.io.Serializable;
import java.util.ArrayList;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.player.UtilsKt;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import android.annotation.SuppressLint;
import android.util.Log;
import androidx.lifecycle.Observer;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.dialog.GuideDialog;
import com.belvirex.lib_common_ui.dialog.SDCardExpectionDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.Arrays;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.ScheduleBean;
import com.belvirex.biz_dm.config.NewDeviceConfig;
import com.belvirex.biz_vas.cloud_storage.v2.OnPayResponseResultListener;
import com.belvirex.biz_vas.pay.PayConstant;
import com.belvirex.biz_vas.pay.v2.PayWebChromeClient;
import com.belvirex.biz_vas.pay.v2.PayWebViewClient;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.qiaoanzhilian.ali.H5ExceptionTools;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.L2ElectricManagerActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.map.DeviceMapActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyListener;
import com.belvirex.androidmysdk.setting.bean.doorbell.SetQuickReplyResp;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayListener;
import com.belvirex.androidmysdk.setting.bean.live.relay.SetRelayResp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import android.view.ViewTreeObserver;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.qw.curtain.lib.Curtain;
import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.widget.LinearLayout;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskGetResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.warkiz.widget.SizeUtils;
import java.util.Locale;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.common.util.WebViewUtilsKt;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.raldatro.lib_common_data.constant.SharePermission;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp;
import com.belvirex.lib_common_ui.FlowSurplusHoursDialog;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import android.content.Context;
import android.webkit.JavascriptInterface;
import com.aliyun.alink.linksdk.tmp.utils.GsonUtils;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.Packet;
import java.util.Objects;

/**
 * 直播界面
 */



/**
 * 摄像机播放器主界面
 */



@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener,
        CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    /**
     * Latest intent delivered to onNewIntent. showPtzCalibrateDialog prefers it over getIntent(),
     * so calibration reads the extras of the newest launch.
     */
    private Intent newIntent;

    /**
     * Last banner payload from onGetBannerContentSuccess. The cloud and AI banner click listeners
     * read it and do nothing while it, or the banner part they need, is null.
     */
    private QueryUserBannerResponse.Data bannerData;
    /**
     * Created in initView and reports back to onGetBannerContentSuccess or onGetBannerContentFail.
     * initData, the banner countdown's onFinish and request code 1101 all ask it for banner type 1
     * with the device's VAS type, cloud display and id.
     */
    private IBannerPresenterImpl iBannerPresenter;

    /**
     * Data-binding object for the layout set in onCreate. Much of the UI state (live, sound,
     * recording, intercom, full screen, shutdown, sleep, privacy) is stored in its observable
     * properties and read back through its getters, so those getters act as the page's state
     * flags.
     */
    private ActivityCameraPlayerNewBinding binding;

    //新的云存储弹窗
    public ConfirmOrCancelDialog cloudStorageDialog;
    /**
     * Quality-raise prompt built by needUserAgree. It is kept so that a second bitrate-reduce
     * callback is ignored while the prompt is showing.
     */
    public NewConfirmOrCancelDialog increaseDialog;
    /**
     * 自定义的一个接口
     */
    private AndroidJsInterface newAndroidJsInterface;
    /**
     * Web view inside the radical product dialog. showRadicalDialog looks it up from a fresh
     * layout each time; onDestroy destroys it before super.onDestroy and clears the field.
     */
    private WebView webView;

    /**
     * Built in initView over the loading view, the thumbnail and the offline panel. Case 101 of
     * P2PHandler calls showPlayerContent on it once the first frame has been handled.
     */
    public UERefresher mUERefresher;
    /** 视野调节、云台调节引导 */
    private IGuide settingGuide;
    /**
     * Handle to the share-button guide while it is on screen. Its curtain callback sets it in
     * onShow and clears it in onDismiss, so setFullScreen can dismiss a guide that is still open.
     */
    private IGuide shareGuide;
    /**
     * Quality label inside the loading view, looked up in initView. initEvent attaches a click
     * listener to it, so initView must run before initEvent.
     */
    private TextView tvQuality2;

    /**
     * Overlay that shows the current zoom factor during a pinch or a ruler drag. initView adds it
     * to linLiveContent in a hidden state.
     */
    private ZoomAnimView zoomLoadingView;

    /**
     * Fetches the cloud-storage prompt text for SD-card problems. initCloudObserve turns its
     * responses into queued dialogs.
     */
    private CloudViewModel cloudViewModel;

    /**
     * Hides the PTZ position bar after a delay. It is created in initHandler and set to null in
     * onDestroy, so callers check it for null.
     */
    private DelayHandler mDelayHandler;

    /**
     * Small steering-wheel popup, created in initPtz and opened from linSteer.
     * onConfigurationChanged calls actionUp on it when the screen returns to portrait.
     */
    private SteerWheelPop steerWheelPop;

    private final String TAG = "CameraPlayerNewActivity";

    /**
     * Main-looper P2PHandler. It receives device replies and also carries most delayed work: the
     * live timeout, signal refresh, data-plan polling, wake progress and the media-controller
     * auto-hide. onDestroy clears and nulls it, which is why posts check it for null first.
     */
    public Handler mP2PHandler;

    /**
     * Content view of the radical dialog. showRadicalDialog inflates it again each time it builds
     * a new dialog.
     */
    private View view;

    /**
     * Device-switch drop-down under the title. It is rebuilt on each showTitlePopWindow and reset
     * by closeTitlePopWindow.
     */
    public SpinnerPopWindow spinnerPopWindow;

    public MyAdapter myAdapter;

    /**
     * Shown while the press-to-talk button is held and dismissed when the finger is released.
     */
    public SpeakDialog speakDialog;

    /**
     * Quick-reply list, created lazily on the first sendQuickReply and dismissed on every
     * configuration change.
     */
    private QuickReplyPopup quickReplyPopup;

    /**
     * Idle-package binder, created on first use by getIdlePackageBind.
     */
    private IdlePackageBind mIdlePackageBind;

    //激进功能弹框
    public Dialog radicalDialog;//激进减速提示

    /**
     * On/off prompt for the camera lens. It is dismissed whenever upCameraSwitch refreshes the
     * switch state or an activity result returns.
     */
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    //对讲是否打开
    /**
     * 是否正在对讲
     */
    public boolean mSpeaking = false;

    //选择的p2p通道
    public int mSelectedChannel = 0;

    /**
     * 当前播放场景
     */
    private String liveScene = "live_default";
    // local monitoring
    public boolean isLocalMonitor = false;
    // Whether the screen is laid out full screen / under a front camera notch: the player then
    // takes the status bar's height off instead of adding it. Neither is set in portrait.
    private boolean isFullscreen = false;
    private boolean isCameraFront = false;

    /**
     * Read by the radical countdown in onCreate and by showRadicalDialog. The countdown does
     * nothing while it is null.
     */
    private RadicalInfo radicalInfo;//激进减速详情

    /**
     * 获取屏幕宽度高度
     */
    public int mScreenWidth, mScreenHeight;//屏幕宽 高

    /**
     * Id of the device currently shown. parseIntent reads it from the DEVICE_ID extra, onNewIntent
     * compares new ids with it, and snapshot and thumbnail paths are derived from it.
     */
    public String mDevUID;//设备uid

    /**
     * Timer thread started by message 512 that reports elapsed time as message 518. stopRecording
     * stops the thread, joins it and clears the field.
     */
    public ThreadTimer mThreadShowRecordTime;//录制时间倒计时

    /**
     * Value of the "url" intent extra, read in parseIntent.
     */
    public String mCloudUrl; //云平台地址
    //截屏图
    /**
     * 图片本地存储路径
     */
    //图片保存全路径
    public String mSnapshotPath = null;
    //设备条目快照图
    public String mItemBgPath = null;

    /**
     * True while the four-picture view is active. Capture, record, sound, intercom, quality and
     * PTZ calls then go to binding.fourPictureView, and onPause and onResume skip their stop and
     * replay work.
     */
    public boolean fourSelected = false;

    /**
     * Created in initEvent. Anything that calls dismissPreset, such as showPrivacyHidUI or
     * setFullScreen, must not run before initEvent.
     */
    public PresetFunction mPresetFunction;//预置点

    /**
     * Preset positions handed to the cruise settings screen. onCruiseClick refreshes the list from
     * mPresetFunction when it holds one.
     */
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    //设备清晰度
    /**
     * 视频清晰度
     */
    public int mTmpDefinition = 1;
    //录像状态
    /**
     * 是否正在录制视频
     */
    //是否正在录像
    public boolean mRecording = false;

    //是否显示横屏侧边云台控制条 精简模式才有
    /**
     * 是否显示横屏云台
     */
    public boolean isShowLandPtz = false;
    //是否点击呼叫 精简模式才有
    /** 对讲 */
    private boolean isOnTouchCall = false;
    /**
     * Boxed Boolean, so it can be null; unboxing a null value in a condition throws
     * NullPointerException.
     */
    //true 半双工 对讲
    /**
     * This is unboxed in initIntercomUI, so it has to be set before that method runs.
     */
    // whether the intercom is simplex
    private Boolean isTalkSimplex = false;

    //播放器高度
    private int playerHeight = 220;
    //校准辅助类
    private PtzCalibrateHelper mPtzCalibrateHelper; // PTZ calibration
    /**
     * File object for the last photo path set by capture.
     */
    public File mImgFile;                                         //图片

    /**
     * Height handed to the preset popup. updatePresetHeight recomputes it from screen metrics;
     * until then it stays at 1000.
     */
    private int presetHeight = 1000;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    /**
     * Time of the last completed press-to-talk release. voiceIntercomTouchListener refuses a new
     * press that comes within 1300 ms of it.
     */
    public long lastUpTime;

    // 创建一个ActivityResultLauncher
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                // Handles the results of screens started through this launcher: card playback and
                // video call. A returned NewDeviceInfo replaces mDeviceInfo and the titles. Sound
                // is then marked off, the device info is applied again, the texture view is
                // rebound and the camera on/off UI is refreshed without automatic replay.
                @Override
                public void onActivityResult(ActivityResult result) {
                    // 在这里处理返回结果
                    // result 包含返回码和 Intent 数据，可以通过 getData() 进行处理
                    LogUtils.e(TAG, "intentActivityResultLauncher:跳转回调");
                    LogUtils.e(TAG, "intentActivityResultLauncher:result.getData()" + result.getData() + "  result.getResultCode():" + result.getResultCode());

                    if (result.getData() != null) {
                        // 获取传递的数据
                        Serializable serializable = result.getData().getSerializableExtra("DEVICE_INFO");
                        if (serializable instanceof NewDeviceInfo) {
                            mDeviceInfo = (NewDeviceInfo) serializable; // 强制转换为 NewDeviceInfo
                            binding.tvTitle.setText(mDeviceInfo.getNickName());
                            binding.tvTitle1.setText(mDeviceInfo.getNickName());
                        } else {
                            LogUtils.e(TAG, "类型转换失败：不是 NewDeviceInfo 类型");
                        }
                    } else {
                        LogUtils.e(TAG, "result.getData() 为 null");
                    }

                    // Set on every result from this launcher, whatever the result code.
                    isCardBackShow = true;
                    binding.setIsOpenSound(false);
                    // Applies whatever mDeviceInfo now holds, including a value just read. A null
                    // mDeviceInfo makes this step return early.
                    onActivityResultUpdateDeviceInfo(mDeviceInfo, "");
                    if (cameraTurnedOffDialog != null) {
                        cameraTurnedOffDialog.dismiss();
                    }
                    // DEVICE_INFO is read a second time after onActivityResultUpdateDeviceInfo. A
                    // non-null value is assigned again before the camera view and intercom UI are
                    // rebuilt.
                    if (result.getData() != null) {
                        NewDeviceInfo newDeviceInfo = (NewDeviceInfo) result.getData().getSerializableExtra("DEVICE_INFO");
                        if (newDeviceInfo != null) {
                            mDeviceInfo = newDeviceInfo;
                        }
                    }
                    // Rebinds softMonitor to the player and registers a new monitor listener, so
                    // the first-frame setup in P2PHandler case 101 runs again after the next
                    // monitorSuccess.
                    initCameraView();
                    initIntercomUI();
                    // With false this only resets the camera on/off UI; it never calls
                    // livePlayClick.
                    upCameraSwitch(false);
                }
            });

    /**
     * Reachability state. It is 0 when reachable, 1 when the online-status callback reported
     * device_status 0 (the sleep path), and 2 otherwise, which is also the starting value.
     * getDeviceOnline is true only for 0, and updateIdlePlayState shows the wake-failed label for
     * 1.
     */
    private int l2DeviceOnline = 2;

    /**
     * Set in initData from DeviceConfig.isLingNew. Such devices start through livePlayTry, hide
     * card playback and the title arrow, and titleClick ignores them.
     */
    public boolean isLingNew = false;

    //直播预览
    private final int L2_LIVE_PREVIEW = 0; // L2默认-实时预览
    //省电模式
    private final int L2_POWER_SAVING_MODE = 1; // L2默认-省电模式
    //超级省电模式
    private final int L2_ULTRA_POWER_SAVING_MODE = 2; // L2默认-超省电模式
    //控制开视频的请求超时处理
    // whether timeoutRunnable has run
    private boolean isTimeoutRunnable = false;
    /**
     * Posted for 25000 ms by startLivingCountDown. Case 101 of P2PHandler removes it when the
     * first frame arrives. If it runs first, it raises isTimeoutRunnable, so setDeviceStatusUI can
     * show the unavailable panel even in normal power mode, and then it fails the connection.
     */
    public Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // 直播超时，停止播放，断开连接
            if (!isFinishing() && !isDestroyed()) {
                LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
                isTimeoutRunnable = true;
                setConnectFail();
            }
        }
    };
    //控制变倍相应dialog是否显示，为true显示
    public boolean isZoomSet = false;
    //检测localHandler发送TO_MODEL_MASK代码块是否执行
    private boolean isPullDown = false;
    //弹窗位置
    private final int banner_type = 1;

    //弹窗队列
    private PopWinQueue queue = new PopWinQueue(this);
    //上传日志
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();

    /**
     * Same name as the JavaScript bridge registered in initWebView.
     */
    private final String NAME = "webkit";
    //保活线程
    public Runnable wakeRunnable = new Runnable() {
        // Fake wake-up progress. Each run adds 0 to 5 (random.nextInt(6)) and posts itself again
        // after 500 ms until progress reaches 99, where the bar is pinned. Starting from 1 with an
        // average step of 2.5, it takes about 40 runs, roughly 20 seconds. hideSleepStateUI
        // removes it.
        @Override
        public void run() {
            int i = random.nextInt(6);
            progress = progress + i;
            LogUtils.i(TAG, "progress = " + progress);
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
     * These three flags are filled by initSharePermission from the share permission list. For the
     * owner's own device they stay false, and setShareAccountUI uses device capabilities instead.
     */
    public boolean sharedDeviceCanCloudControl; //分享设备是否可以云台控制
    public boolean sharedDeviceCanPlaybackVideo;//分享设备是否有设备回放权限(sd)
    public boolean sharedDeviceCanVoiceIntercom;//分享设备是否有对讲权限

    //失败次数
    public int times = 0;

    //重新连接线程
    // 无操作超时后，停止播放并弹出弹窗
    public Runnable runnable = new Runnable() {

        // Runs when no replay has restarted the timer within the device's live interruption
        // duration (see delayUnattendedDialog). It stops playback, intercom, listening and
        // recording, then either shows the unattended dialog, whose OK restarts playback with the
        // loading view, or marks the live view paused. onStop removes it.
        @Override
        public void run() {

            // 停止播放
            stopPlay();

            if (mCamera != null) {
                // 停止说话
                stopSpeaking();
                // 停止监听
                if (binding.getIsOpenSound()) {
                    stopListening(false);
                }
                // 停止录像
                if (mRecording) {
                    stopRecording(false);
                }
                stopShow();
            }

            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                UnattendedDialog dialog = new UnattendedDialog(CameraPlayerNewActivity.this);
                dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        livePlayClick(true);
                    }
                });
                dialog.showUnattendedDialog(CameraPlayerNewActivity.this);
            } else {
                setLiveStatus(false);
                binding.setIsLivePause(true);
            }
        }
    };
    //云控进度（百分比）
    public int progress = 1;

    /**
     * Source of the random steps used by wakeRunnable.
     */
    public Random random = new Random();
    /**
     * Makes the overexposure banner appear at most once for each page instance.
     */
    private boolean isOverExposureShowed = false;
    /**
     * Bitrate decline level reported through updateQuality. It is reset to 100 whenever the
     * quality changes and is passed to card playback as "decline-level".
     */
    private int declineLevel = 100;
    /**
     * Quality index passed to card playback: 2 for quality 3, 1 for quality 1 and 0 for quality 2,
     * as set by updateQualityUi. The updateQuality callback overwrites it too.
     */
    private int jooanipcQuality = 0;
    /**
     * Set once either low-battery dialog has been shown and never cleared in this class, so at
     * most one such dialog appears for each page.
     */
    private boolean lowerPowerDialog = false;

    /**
     * Cleared after the user accepts the mobile-data prompt, so that prompt is asked at most once
     * for each page.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    /**
     * Start of the current interval of the radical dialog. It is reset each time the dialog is
     * shown.
     */
    private long enterLiveTime = 0;
    /**
     * Height of softMonitor captured when the first frame is handled. switchLandAndPort reuses it
     * as the portrait texture height, and it is 0 until then.
     */
    private int mMonitorPortInitHeight = 0;

    /**
     * Raised when the user picks another device from the title drop-down.
     */
    private boolean isSwitchingChannel = false;

    /**
     * Set in onCreate. Panoramic devices do not get the four-picture button in full screen.
     */
    private boolean panoDevice = false;
    private boolean isCardBackShow = false;

    /**
     * Last quality passed to updateQualityUi. The bitrate-reduce callback asks the user to lower
     * the quality only when this is 3.
     */
    private int saveQuality;
    private boolean isOnlinkVideoCall = false;
    /**
     * Copied from isBindDevice in parseIntent. When it is set, back and failure paths go through
     * onBackPressedSupport, which clears back to the main activity instead of a plain finish.
     */
    public boolean firstLiveAfterBind = false;

    /**
     * Battery percentage as text. An empty string means unknown; initData then shows 100 and case
     * 101 skips the battery query.
     */
    public String capacity = "";
    //标记是否弹出过引导
    private boolean isShowGuide = false;
    /**
     * Set when switching to an RTC device, whose path already released the player, so onDestroy
     * skips releasePlay.
     */
    private boolean changeDeviceClick = false;
    /**
     * Counter that limits the capture of mMonitorPortInitHeight to the first decoded frame.
     */
    private int getmSoftMonitorHeight = 0;

    /**
     * Microphone volume percentage. It is set from device replies and the sbRadio seek bar and
     * sent to setVolume together with aoVolume.
     */
    private int aiVolume;

    /**
     * Speaker volume percentage, paired with aiVolume in every setVolume call.
     */
    private int aoVolume;

    private String deviceModel;

    /**
     * Ticker for radical devices, started in onCreate. It restarts itself in onFinish, so it ticks
     * every second until onDestroy cancels it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Banner expiry countdown created by cloudState. Any earlier instance is cancelled first, so
     * at most one exists at a time, and onDestroy cancels the last.
     */
    private CountDownTimer timer;

    /**
     * Loading overlay added over the live area in initView. Its visibility also gates
     * setDeviceStatusUI and the online-status replay.
     */
    public PlayLoadingView mPlayerLoadingView;

    /**
     * Settings channel bound to one device. parseIntent and findDeviceAndCameraById create a new
     * instance whenever mDeviceInfo changes.
     */
    private SettingHelp mSettingHelp;

    /**
     * Holds the living flag. setLiveStatus keeps it in step with binding.liveEnable.
     */
    public StatusManager mStatusManager;

    private TweCallPresenter mTweCallPresenter;

    /**
     * Copy of softMonitor's transform saved by getLiveMatrix before the playback layout.
     * switchToLivePLay applies it again.
     */
    public Matrix matrix;
    private PrivacyHideView privacyHideView;//隐私

    /**
     * True only until the first onResume. Later resumes restart playback and pick the resume
     * scene.
     */
    private boolean mIsInit = true;

    /**
     * True while the press-to-talk button is held. It blocks rotation through isCanScreenChanged
     * and blocks setFullScreen.
     */
    public boolean isSpeakC9E = false;

    /*按住对讲的触摸监听*/
    private View.OnTouchListener voiceIntercomTouchListener = new View.OnTouchListener() {
        // Press-to-talk for half-duplex devices. Returning false (full duplex, or not live) lets
        // the normal click listener run voiceIntercom. Returning true consumes the event, so
        // Android delivers no click for it.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isTalkSimplex) {
                return false;
            }

            // While the privacy mask is on, every event is consumed, with a toast only on the
            // press.
            if (isOpenHidePrivacy()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
                }
                return true;
            }

            // 未连接
            if (!binding.getLiveEnable()) {
                return false;
            }

            // Press handling: debounce, privacy, live and permission checks, then sound is paused
            // and the intercom opens.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a release at t=10000 ms followed by a press at t=11000 ms gives a gap
                // of 1000 ms, which is not more than 1300, so the press is refused with a toast.
                if (((currentTimeMillis - lastUpTime) <= 1300)) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }

                if (isOpenHidePrivacy()) {
                    ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
                    return false;
                }

                if (!mStatusManager.getLivingStatus()) {
                    return true;
                }

                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    // Speaker playback is stopped while talking. The release branch reopens it if
                    // the sound flag is still set.
                    if (binding.getIsOpenSound()) {
                        mPlayHelp.stopVoiceMonitor(myDeviceInfo, false);
                    }

                    // isSpeakC9E marks an active hold; only then does the release branch stop the
                    // intercom.
                    isSpeakC9E = true;
                    showSpeakDialog();

                    binding.setIntercom(true);
                    initIntercomUI();

                    // Called with true here; startSpeaking's full-duplex path calls it with false
                    // and passes mP2PHandler for the reply.
                    mPlayHelp.intercom(myDeviceInfo, true, null);
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }

                if (isSpeakC9E) {
                    // Stored only for a real hold, so the 1300 ms guard counts from the last
                    // completed talk.
                    lastUpTime = System.currentTimeMillis();
                    binding.setIntercom(false);
                    initIntercomUI();
                    isSpeakC9E = false;
                    mPlayHelp.stopIntercom(myDeviceInfo);
                    if (binding.getIsOpenSound()) {
                        startListening(false);
                    }
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 5);
                }

                // Uploaded on every release, including presses that were refused.
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            }
            return true;
        }
    };

    // 注意内存泄漏
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        // Handles the recording-timer messages. 512 enters the recording state with a fresh
        // ThreadTimer, 518 carries elapsed time and display text from that timer, and 519
        // re-enables the record button. The same handler also runs the unattended runnable and the
        // delayed restart after leaving four-picture.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 开始录像：开启计时线程
                case 512:
                    // Any earlier timer thread is stopped first, so only one thread posts 518
                    // updates.
                    if (mThreadShowRecordTime != null) {
                        mThreadShowRecordTime.stopThread();
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    // Sound is turned on if it is off when recording starts.
                    if (!binding.getIsOpenSound()) {
                        changeSoundVolume(false);
                    }
                    mRecording = true;
                    binding.setRecording(mRecording);
                    break;
                // 显示录像时长
                case 518:
                    BaseBundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showRecordStr = data.getString("showStr");
                    binding.tvRecordTime.setText(showRecordStr);

                    // The record button is unlocked once recordTime reaches 1500, so recording
                    // cannot be stopped right after it starts.
                    if (recordTime >= 1500) {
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
     * 获取2G/4G网络制式(信号强度)
     */
    public Runnable signalRunnable = new Runnable() {
        // Queries the operator and signal again. getOperatorsSignals posts it every 60 s while the
        // view is live, which keeps the signal label fresh.
        @Override
        public void run() {
            if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                get4GInfo();
            }
        }
    };

    private boolean goBack100Percent = false;
    // 查询流量
    public Runnable queryFlowPkgRunnable = new Runnable() {
        // Polls the data plan every 600000 ms (10 minutes). The isCUQueryFlowPkg path increments
        // times and calls queryFlowPkg; carrier "CT" queries card info instead. Each of these two
        // paths posts itself again even when its checks fail, and for any other carrier polling
        // stops.
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    // Queries only when uid and ICCID are present, the network type is "2" and the
                    // remaining usage is not "0". querySuccess removes this runnable once usage
                    // reaches "0".
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID()) && "2".equals(mDeviceInfo.getNetworkType()) && !"0".equals(mDeviceInfo.getLeftUsage())) {
                        times++;
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this, 600000);
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    // Same checks, except that the remaining usage compared here is "0.0".
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID()) && "2".equals(mDeviceInfo.getNetworkType()) && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this, 600000);
                    }
                }
            }
        }
    };

    /**
     * Pinch-zoom callbacks from softMonitor, attached in initData only for zoom devices. The
     * overlay appears when a second finger goes down, the move distance is fed to zoomRuleView,
     * and the overlay hides on release.
     */
    public MonitorScaleListener scaleActionListener = new MonitorScaleListener() {

        @Override
        public void onActionPointerDown() {
            if (zoomLoadingView != null) {
                zoomLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onActionMove(float moveDistance) {
            if (binding.zoomRuleView != null) {
                binding.zoomRuleView.setMoveDistance(moveDistance);
            }
        }

        @Override
        public void onActionPointerUp() {
            if (binding.zoomRuleView != null) {
                binding.zoomRuleView.onActionPointerUp();
            }

            if (zoomLoadingView != null) {
                zoomLoadingView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Zoom ruler callbacks. onZoom shows the optical factor and resets electronic zoom,
     * onElectronicZoom shows showLevel and applies zoom to softMonitor, and sendCmd sends the
     * level to the camera.
     */
    public ZoomRuleView.OnValueChangedListener valueChangedListener = new ZoomRuleView.OnValueChangedListener() {

        @Override
        public void onActionDown() {
            if (zoomLoadingView == null) return;

            zoomLoadingView.setVisible(View.VISIBLE);
        }

        @Override
        public void onZoom(int mul, float zoom) {
            if (zoomLoadingView != null) {
                zoomLoadingView.setZoom(zoom + "x");
            }
            // An optical zoom change puts electronic zoom back to 1.0.
            setElectronicZoom();
        }

        @Override
        public void onElectronicZoom(int mul, float zoom, String showLevel) {
            if (zoomLoadingView != null) {
                zoomLoadingView.setZoom(showLevel + "x");
            }
            if (binding.softMonitor != null) {
                binding.softMonitor.setElectronicZoom(zoom);
            }
        }

        @Override
        public void onValueChangedEnd(int value) {
            if (zoomLoadingView == null) return;
            zoomLoadingView.setVisible(View.GONE);
        }

        @Override
        public void sendCmd(int zoomLevel) {
            // Sends IO control 69633 on channel 0, with the zoom level packed by
            // SMsgAVIoctrlPtzZoomCmd. mCamera must be non-null here.
            mCamera.TK_sendIOCtrlToChannel(0, 69633,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzZoomCmd.parseContent(zoomLevel));

        }

    };

    /**
     * Set by cancelFullScreenClick. restorePortraitOrientation switches to plain portrait once and
     * clears it.
     */
    private boolean clickCancelFullScreen = false;

    // whether the shutdown button was clicked
    public boolean isOnClickShutdown = false;

    /**
     * 延迟隐藏ptz
     */

    // Hides the PTZ position view on the main thread
    public static class DelayHandler extends Handler {

        /**
         * Weak reference so that a pending delayed hide does not keep a finished activity alive.
         * handleMessage returns once it has been cleared.
         */
        private WeakReference<CameraPlayerNewActivity> mWeakReference = null;

        public DelayHandler(CameraPlayerNewActivity activity) {
            super(Looper.getMainLooper());
            this.mWeakReference = new WeakReference(activity);
        }

        /**
         * Any message hides the position bar: the four-picture one when fourSelected is true,
         * otherwise ptzPositionView, made INVISIBLE so it keeps its layout space.
         */
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
                if (mWeakReference == null || mWeakReference.get() == null || msg == null) {
                    return;
                }

                CameraPlayerNewActivity mPlayerActivity = mWeakReference.get();

                // Views are left alone once the activity is finishing or destroyed.
                if (mPlayerActivity != null && !mPlayerActivity.isFinishing() && !mPlayerActivity.isDestroyed()) {
                    if (mPlayerActivity.fourSelected) {
                        mPlayerActivity.binding.fourPictureView.hidePtzPositionView();
                    } else {
                        if (mPlayerActivity.binding.ptzPositionView.getVisibility() == View.VISIBLE){
                            mPlayerActivity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        }
    }

    /**
     * Returns to portrait. It restores the titles, resets four-picture and stream state through
     * cancelFullScreenClick, requests sensor portrait, resets electronic zoom, hides the landscape
     * PTZ wheel, then re-applies share-based visibility and the overexposure banner.
     */
    private void cancelFullScreen() {
        LogUtils.i("CameraPlayerNewActivity", "取消全屏");
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        cancelFullScreenClick();
        // Sensor portrait lets the device choose portrait or reverse portrait;
        // restorePortraitOrientation later pins plain portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setElectronicZoom();
        cancelFullScreen(this);
        isShowLandPtz = false;
        binding.ivLandPtz.setSelected(false);
        binding.steeringWheelViewLand.setVisibility(View.GONE);
        setShareAccountUI();
        showOverExposure();
    }

    /**
     * Leaving four-picture destroys its cameras, restores the single device id and the simplex
     * setting of mCamera's device, restarts the loading widget and pauses the single stream. Share
     * UI is applied again 1500 ms later.
     */
    private void cancelFullScreenClick() {
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.softMonitor.setVisibility(View.VISIBLE);
        binding.setFullScreen(false);
        clickCancelFullScreen = true;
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
                mP2PHandler.postDelayed(() -> setShareAccountUI(), 1500);
            }
        }
        // 400 ms later the single stream resumes only if it is not already living, the ReLive
        // preference (default true) is on and the thumbnail is still visible. Bitrate reduction is
        // then set from the device's stored decline setting.
        if (null != mP2PHandler) {
            mP2PHandler.postDelayed(() -> {
                if (mCamera != null && !mCamera.isLivingState() && SharedPrefsManager.getBoolean(PrefsKey.ReLive, true) && binding.getPlayThumbVisable()) {
                    resumeShow();
                    enableReduceBitrate(MainPageHelper.getDeviceInfoData(myDeviceInfo.getDeviceId()).getDeclineEnable());
                }
            }, 400);
        }
    }

    /**
     * In four-picture mode with sound, recording or intercom active, full screen is left 600 ms
     * after stopAllEvent; otherwise it is left at once.
     */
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

    /**
     * Acts only if the drop-down was created at least once. It resets the pull-down flag and the
     * title arrow.
     */
    private void closeTitlePopWindow() {
        if (spinnerPopWindow != null) {
            isPullDown = false;
            spinnerPopWindow.setup();
            setTitleDrawable(true);
        }
    }

    /**
     * Takes a photo only when clicks are not too fast, storage permission is held and the stream
     * is live, and only while SD storage is valid. Four-picture mode delegates to its view.
     * Otherwise ultra-HD devices save without waiting and show the album prompt, while others
     * register one pending snapshot; then the command is sent with a new path.
     */
    private void capture() {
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
        if (SDCardUtil.isSDCardValid()) {
            if (fourSelected) {
                binding.fourPictureView.snapshot();
            } else {
                if (DeviceConfig.isUltraHD_Device(mDeviceInfo)) {
                    notWaitResult(1);
                    showSavedImages2Album();
                } else {
                    setSnapshotSum(1);
                }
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
        // Checked in order: the own device with an unclaimed package that is not yet opened opens
        // free provisioning; "EXPIRED" opens the renewal detail; anything else goes to purchase.
        if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true, null, false);//免费订阅
        } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
            VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, false, null, false);//已订阅
        } else {
            toBuyCloudActivity();
        }
    }

    /**
     * Routes the cloud playback button, then reports a tracking event. Spirit devices go straight
     * to a video page and return before the tracking.
     */
    private void cloudClick() {
        if (mDeviceInfo == null) {
            return;
        }
        // Algorithm status 1 or 3 selects the AI cloud page; any other status opens the ordinary
        // cloud list.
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
            // For radical devices the router decides. When radicalDeviceAndToCommonCloudVideoBack
            // returns false, the routed list page is used; when it returns true,
            // CloudVideoListActivity is started directly.
            if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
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
        // button_status is "active" when the device has a promotion (getHasPromotion() == 1),
        // otherwise "inactive".
        EventTracer.typeUmeng()
                .eventId("live_cloud_tab_click")
                .addAttribute("button_status", mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }

    /**
     * Rebinds the camera, player device, voice monitor, simplex flag and settings helper to
     * mDeviceInfo. Callers must assign mDeviceInfo first, as updateDeviceInfo does.
     */
    private void findDeviceAndCameraById(String duid) {
        mDevUID = duid;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo=P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Fills the cloud-storage banner. Local monitoring hides it, and devices without cloud v2 hide
     * the cloud, AI and banner areas. Otherwise the title, highlighted content, expiry label and
     * renew button follow bannerStatus: 3 and 4 show "will expire", 5 shows "expired", -1 uses the
     * animated active style, and 4 replaces the content line with a live countdown.
     */
    private void cloudState(QueryUserBannerResponse.Data.CloudUserBanner cloudUserBanner) {
        String title = cloudUserBanner.getTitle();
        String content = cloudUserBanner.getContent() == null ? "" : cloudUserBanner.getContent();
        String button = cloudUserBanner.getButton();
        long expireTime = cloudUserBanner.getExpireTime();
        if (isLocalMonitor) {
            binding.setShowCloud(false);
            return;
        }
        binding.setShowCloud(false);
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
            // Colors the text from just after the two-character marker through the day literal.
            // Example: marker at index 3 and day literal at index 6 give the span [5, 7), which
            // covers a one-digit count and the day character.
            int index1 = content.indexOf("仅剩");
            int index2 = content.indexOf("天", index1 + 2);
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            if (index1 != -1 && index2 != -1) {
                ForegroundColorSpan textSpanR = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                style.setSpan(textSpanR, index1 + 2, index2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // TextUtils.isEmpty checks the builder's length, so empty content falls back to the
            // default promotional string.
            binding.tvCloudContent.setText(TextUtils.isEmpty(style) ? getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback) : style);
            binding.tvRenewNow.setText(button);
            // Statuses 3, 4 and 5 show the expiry tag; 5 reads "expired" and the other two "will
            // expire".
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
            // Status -1 uses the grey cloud icon and the animated background; any other status
            // uses the static buy shape and no icon.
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

            if (cloudUserBanner.getBannerStatus() == 4) {
                binding.tvCloudContent.setVisibility(View.GONE);
                binding.llExpiredTimer.setVisibility(View.VISIBLE);

                // Remaining time to expireTime in milliseconds. A past expiry starts no timer and
                // leaves the countdown view as it was last drawn.
                long timeLength = (expireTime - System.currentTimeMillis());
                // Any earlier timer is cancelled first, so only one countdown updates
                // llExpiredTimer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (timeLength > 0) {
                    updateTimerDisplay(timeLength, binding.llExpiredTimer);
                    // It ticks every 1000 ms for the remaining time, then asks the presenter for
                    // fresh banner content.
                    timer = new CountDownTimer(timeLength, 1000) {

                        @Override
                        public void onTick(long timeLength) {
                            // 计算出倒计时对应的天、时、分、秒
                            updateTimerDisplay(timeLength, binding.llExpiredTimer);
                        }

                        // When the countdown ends, banner content is requested again so the new
                        // state is shown.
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

    /**
     * Power-saving mode from the device properties: "1" gives 1, "2" gives 2, and anything else
     * gives 0. These values match L2_LIVE_PREVIEW, L2_POWER_SAVING_MODE and
     * L2_ULTRA_POWER_SAVING_MODE.
     */
    private int getDeviceStatus() {
        // A missing device, BelvirexInfo or properties object counts as mode 0.
        if (null == mDeviceInfo || null == mDeviceInfo.getBelvirexInfo() || null == mDeviceInfo.getBelvirexInfo().getProperties()) {
            return 0;
        }
        String power_saving_mode = mDeviceInfo.getBelvirexInfo().getProperties().getPower_saving_mode();
        if (!TextUtils.isEmpty(power_saving_mode)) {
            if (power_saving_mode.equals("1")) {
                return 1;
            } else if (power_saving_mode.equals("2")) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * True only when l2DeviceOnline is 0.
     */
    private boolean getDeviceOnline() {
        return l2DeviceOnline == 0;
    }

    //获取vas套餐
    private IdlePackageBind getIdlePackageBind() {
        if (mIdlePackageBind == null) {
            mIdlePackageBind = new IdlePackageBind();
        }
        return mIdlePackageBind;
    }

    /**
     * Maps the duration unit: null, empty or "0" give day, "1" gives month, and any other value
     * gives year.
     */
    private String getTimeUnit(String unit) {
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

    /**
     * Asks only rotation-capable devices. The reply goes to getPtzRotationStateResponse with
     * showToast false, so no edge toast appears.
     */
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

    /**
     * Turns the player's automatic bitrate reduction on or off. When it fires for the device on
     * screen at quality 3 outside four-picture, needUserAgree asks to switch down to quality 1.
     * updateQuality stores the levels that are later passed to card playback.
     */
    private void enableReduceBitrate(boolean isEnable) {
        mPlayHelp.enableReduceBitrate(myDeviceInfo, isEnable, new MYBitrateReduceListener() {
            @Override
            public void onBitrateReduce(@NonNull String deviceId) {
                // Reductions reported for another device id are ignored.
                if (TextUtils.equals(mDevUID, deviceId)) {
                    if (saveQuality == 3 && !fourSelected) {
                        needUserAgree();
                    }
                }
            }

            @Override
            public void updateQuality(int declineLevel, int saveQuality) {
                CameraPlayerNewActivity.this.declineLevel = declineLevel;
                jooanipcQuality = saveQuality;
            }
        });
    }

    /**
     * Asks the device for its operator and signal level and hands the reply to
     * getOperatorsSignals.
     */
    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, new MYGetOperatorsAndSignalsListener() {
            @Override
            public void onResult(Operators operators, int signal) {
                CameraPlayerNewActivity.this.getOperatorsSignals(operators, signal);
            }
        });
    }

    /**
     * Shows the operator name and signal icon in both the portrait and landscape labels. An
     * operator outside the four handled values keeps the previous name. While the view is live it
     * schedules signalRunnable again after 60 s.
     */
    private void getOperatorsSignals(Operators operators, int signalLevel) {
        binding.setIs4gSignal(true);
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
        // setCompoundDrawables needs explicit bounds, so the icon is given its minimum intrinsic
        // size first.
        Drawable drawable = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signalLevel));
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(drawable, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(drawable, null, null, null);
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

    /**
     * Copies the current matrix values into a new Matrix, so later changes to softMonitor do not
     * alter the saved transform.
     */
    private void getLiveMatrix() {
        matrix = new Matrix();
        float[] values = new float[9];
        binding.softMonitor.getMatrix().getValues(values);
        matrix.setValues(values);
    }

    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, i -> crossFade(i));
    }

    /**
     * The device reports 1 for overexposure. The banner then fades in over 1000 ms, at most once
     * per page, and not on a day when the user dismissed it (the "new_over_exposure" timestamp).
     */
    private void crossFade(int isOverExposure) {
        if (isOverExposure == 1) {
            if (isOverExposureShowed) {
                return;
            }
            if (TimeUtils.isToday(SharedPrefsManager.getLong("new_over_exposure", 0))) {
                return;
            }
            isOverExposureShowed = true;
            binding.linOverexposure.setAlpha(0f);
            binding.linOverexposure.setVisibility(View.VISIBLE);
            binding.linOverexposure.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }
    }

    /**
     * Restarts the no-operation timer. Any pending run is removed, then runnable is posted after
     * the device's live interruption duration in milliseconds. Devices without play-stop support
     * skip this.
     */
    private void delayUnattendedDialog() {
        if (!DeviceConfig.supportPlayStop(mDeviceInfo)) {
            return;
        }
        LogUtils.i("CameraPlayerNewActivity", "延时加载无人值守时弹出Dialog提示");
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
            mLocalHandler.postDelayed(runnable, (long) mDeviceInfo.getLiveInterruptionDuration());
        }
    }

    /**
     * Result of MSG_INTERCOM. Failure clears mSpeaking; success sets it and, for full duplex,
     * opens listening so that audio runs both ways.
     */
    private void handleSpeakingCallback(boolean ret) {
        LogUtils.i("CameraPlayerNewActivity", "对讲回调 ret = " + ret);
        if (!ret) {
            mSpeaking = false;
            updateSpeakingUI(mSpeaking);
        } else {
            mSpeaking = true;
            updateSpeakingUI(mSpeaking);
            if (!isTalkSimplex){
                startListening(false);
            }
        }
    }

    /**
     * 设置视频清晰度回调
     */
    private void handleVideoDefinition(boolean ret) {
        // Result of MSG_SET_DEFINITION. On success the stream is paused and resumed so the new
        // quality takes effect, and the label is updated with showBlinkNum true. On failure a
        // toast appears and the loading view is hidden.
        LogUtils.i("CameraPlayerNewActivity", "设置清晰度回调 isSuccess = " + ret);
        if (ret) {
            stopShow();
            startShow();
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }
    }

    /**
     * Sizes the guide dialog to the measured live area. Closing it triggers the overexposure
     * query.
     */
    private void guardCtrlDialog() {
        int height = binding.linLiveContent.getMeasuredHeight();
        int width = binding.linLiveContent.getMeasuredWidth();
        GuideDialog dialog = new GuideDialog(this, width, height, mDeviceInfo.selfDevice(), sharedDeviceCanPlaybackVideo);
        dialog.setCancleClickListener(new GuideDialog.onCancleClickListener() {
            @Override
            public void cancle() {
                getOverexposure();
            }
        });
        dialog.show();
    }

    /**
     * A suggest-format status opens the format dialog. For a missing or faulty card, a cloud
     * prompt is fetched only after the first-run flag has been cleared, while cloud storage is
     * "UN_OPEN" and the device is not a 4G device without data. Prompt type 3 is requested for a
     * missing card and 2 for an exception.
     */
    private void handleSDCardCallback(SDCardStatusEnum ret) {
        boolean isFirst = (boolean) SharedPreferencesUtil.getInstance().getParam(this, "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (ret == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            showFormatDialog();
        }
        if (ret == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("CameraPlayerNewActivity", "没有检测到SD卡");
            if (!isFirst && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {

                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);

            }
        }
        if (ret == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("CameraPlayerNewActivity", "sd卡异常");
            if (!isFirst && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) && !DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);
            }
        }
    }

    private void hidePrivacyHidUI() {
        privacyHideView.setVisibility(View.GONE);
    }

    /**
     * Also removes wakeRunnable, so the fake progress stops together with the sleep screen.
     */
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (null != mP2PHandler && null != wakeRunnable) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    /**
     * Without a P2P camera for the id the page is left, through the main-activity path if it
     * opened right after binding. Otherwise bitrate reduction is enabled only for B1E devices, the
     * texture view is bound and playback starts: livePlayTry for isLingNew devices, livePlayClick
     * with loading for the others.
     */
    private void initCamera() {
        if (mCamera == null) {
            if (firstLiveAfterBind) {
                this.onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        enableReduceBitrate(DeviceConfig.isB1E(mDeviceInfo));
        initCameraView();
        if (isLingNew) {
            livePlayTry();
        } else {
            livePlayClick(true);
        }

    }

    /**
     * Binds softMonitor as the only texture for myDeviceInfo. On monitor success it waits 1000 ms,
     * then sends message 101 to P2PHandler for the first-frame setup and grabs a list thumbnail.
     * isLingNew devices are marked reachable at once.
     */
    private void initCameraView() {
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        mPlayHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int channel) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> {
                        mP2PHandler.sendEmptyMessage(101);
                        /**
                         * 开始监控（无论status为何）成功后调用小机指令
                         */
                        receiveSnapshotCommand();
                    }, 1000);
                }
                if (isLingNew) {
                    l2DeviceOnline = 0;
                    setDeviceStatusUI();
                }
            }
        });
    }

    /**
     * Turns cloud prompt responses into queued dialogs. Status 2 splits the message on commas and
     * shows the SD-exception dialog; status 3 shows a "card not detected" dialog. Both offer the
     * SD-card check and cloud purchase, and both move the queue on when dismissed. startPopup runs
     * for every response.
     */
    private void initCloudObserve() {
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse response) {
                // 2: SD card exception prompt, 3: no SD card prompt
                if (response.getPromptStatus() == 2) {
                    if ("0".equalsIgnoreCase(response.getError_code()) && !TextUtils.isEmpty(response.getCsPromptMessage())) {
                        List<String> list = Arrays.asList(response.getCsPromptMessage().split(","));
                        if (list.isEmpty()) {
                            return;
                        }
                        CameraPlayerNewActivity.this.queue.addBuilder(new SimpleDialogBuilder((activity, chain) -> {
                            DialogHelper.showSdCardExceptionDialog(CameraPlayerNewActivity.this, list, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), new SDCardExpectionDialog.OnCancelOkListener() {
                                @Override
                                public void onCancel() {
                                    jump2SDCardActivity();
                                }

                                @Override
                                public void onOk() {
                                    Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false);
                                }
                            }).setOnDismissListener(dialog -> chain.showNext());
                        }) {
                            @Override
                            public String getName() {
                                return "MarketingOperation";
                            }
                        });
                    }
                } else if (response.getPromptStatus() == 3) {
                    if ("0".equalsIgnoreCase(response.getError_code()) && !TextUtils.isEmpty(response.getCsPromptMessage())) {
                        final String csPromptMessage = response.getCsPromptMessage();
                        CameraPlayerNewActivity.this.queue.addBuilder(new SimpleDialogBuilder((activity, chain) -> {
                            Dialog dialog = DialogHelper.commonDialog(CameraPlayerNewActivity.this, ResUtils.getString(R.string.sd_card_not_detected1), csPromptMessage, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status), true,
                                    () -> {
                                        jump2SDCardActivity();
                                    },
                                    () -> Router.toBuyCloudActivity(CameraPlayerNewActivity.this, mDeviceInfo, false));
                            dialog.setOnDismissListener((dialog1) -> chain.showNext());
                            dialog.show();
                        }) {
                            @Override
                            public String getName() {
                                return "MarketingOperation";
                            }
                        });
                    }
                }
                CameraPlayerNewActivity.this.queue.startPopup();
            }
        });
    }

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    /**
     * Loads per-device state into the UI: banner request, relay and simplex flags, titles, feature
     * visibility, battery, player height, PTZ rotation, share permissions, video call, privacy,
     * intercom, monitor size, relay buttons, zoom button, data-plan polling and camera switch.
     * updateDeviceInfo runs it again when the device changes.
     */
    private void initData(boolean isOnNewIntent) {
        iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        if (mDeviceInfo.getDevtutkrelaystatus() == 1) {
            mSettingHelp.setDevNoRelays();
        }

        // Refreshed here because initIntercomUI, called below, unboxes isTalkSimplex.
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);

        binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

        binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        isLingNew = DeviceConfig.isLingNew(mDeviceInfo);
        // isLingNew devices show quick reply and working mode only for the owner's device; for
        // other devices these two views are hidden.
        if (isLingNew) {
            if (mDeviceInfo.selfDevice()) {
                binding.setIsReply(true);
                binding.linWorkingMode.setVisibility(View.VISIBLE);
            }
        } else {
            binding.setIsReply(false);
            binding.linWorkingMode.setVisibility(View.GONE);
        }
        binding.setConfigShowFourPics(!configShowNewFourPic());

        if (mDeviceInfo.isLowPowerDevice() || DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            binding.setIsPowerSupply(true);
        } else {
            binding.setIsPowerSupply(false);
        }

        // Local monitoring reads charging status and capacity from the local properties. Cloud
        // mode reads them from the device properties, where charging status counts only when it is
        // a Double.
        double chargingStatus = 0;
        if (isLocalMonitor) {
            if (null != mDeviceInfo.getDeviceInfo().getLocalProperties()) {
                chargingStatus = mDeviceInfo.getDeviceInfo().getLocalProperties().getChargingStatus();
                capacity = String.valueOf(mDeviceInfo.getDeviceInfo().getLocalProperties().getCapacity());
            }
        } else {
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
        }

        if (!isLocalMonitor) {
            // By Java precedence this is (capacity known and low-power device) or A7B battery. An
            // empty capacity is shown as 100.
            if (!TextUtils.isEmpty(capacity) && myDeviceInfo.getLowPowerDevice() || (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor))) {
                Log.i("CameraPlayerNewActivity", "电源电量：" + capacity);
                setPowerUI(chargingStatus, !TextUtils.isEmpty(capacity) ? Integer.parseInt(capacity) : 100);
            }
        }

        P2pPlayHelper.setPlayerDefaultBg(PathConfig.getMainSnapshotParentPath(mDevUID), binding.ivPlayerThumb);
        // Player height from screen width. Example with a 1080 px wide screen: 4:3 gives 1080 ×
        // 0.75 = 810, and 16:9 gives 1080 × 0.5625 = 607.5, stored as 607.
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.75f);
        } else {
            playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
        }

        // Posted, so it runs after the title bar's layout pass. In the plain portrait layout the
        // status bar height is added to the surface container; in full screen or with a front
        // notch it is subtracted. Example: 607 + 72 = 679.
        binding.titleInclude.post(() -> {
            if (!isFullscreen && !isCameraFront) {
                binding.frlGLSurfaceView.getLayoutParams().height = playerHeight + QMUIDisplayHelper.getStatusBarHeight((this));
            } else {
                binding.frlGLSurfaceView.getLayoutParams().height = playerHeight - QMUIDisplayHelper.getStatusBarHeight((this));
            }
        });

        // Clearing the last PTZ direction makes the next rotation reply set the position without
        // any edge toast.
        ptzDirect = 0;
        getPtzRotationState();
        initSharePermission();

        if (DeviceConfig.isA7B(mDeviceInfo)) {
            binding.setIsVideoCall(true);
        }else {
            binding.setIsVideoCall(false);
        }

        setPrivacyMaskStatusUI();
        initIntercomUI();
        initSoftMonitor();
        if (OldDeviceConfig.supportJiDianQi(mDeviceInfo.getDeviceModel()) && mDeviceInfo.selfDevice()) {
            updateRelayUI();
            binding.linJidianqi1.setVisibility(View.VISIBLE);
            binding.linJidianqi2.setVisibility(View.VISIBLE);
        } else {
            binding.linJidianqi1.setVisibility(View.GONE);
            binding.linJidianqi2.setVisibility(View.GONE);
        }

        binding.zoomRuleView.setIs50Multiple(ControlFunctionsHelp.is50Multiple());
        // Zoom devices get the zoom button in its off style and the pinch listener; the ruler
        // itself stays hidden until onZoomSetClick.
        if (DeviceConfig.supportZoom(mDeviceInfo)) {
            binding.txZoomSet.setVisibility(View.VISIBLE);
            if (binding.softMonitor != null)
                binding.softMonitor.setZoomListener(scaleActionListener);
            Drawable top = getResources().getDrawable(R.drawable.ic_zoom_off);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            binding.txZoomSet.setCompoundDrawables(top, null, null, null);
            binding.txZoomSet.setBackgroundResource(R.drawable.bg_btn_corner_white);
            binding.txZoomSet.setSelected(false);
        } else {
            binding.txZoomSet.setVisibility(View.GONE);
        }

        queryFlowPkg();

        // With false the camera on/off UI is refreshed without starting playback.
        upCameraSwitch(false);
    }

    /**
     * Hides the banner while keeping its space (INVISIBLE), recomputes the wheel for radical
     * devices and gives the menu the rounded bottom background.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void hideBanner() {
        binding.llBanner.setVisibility(View.INVISIBLE);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
        binding.linLiveMenu.setBackground(getResources().getDrawable(R.drawable.bg_bottom_r16_ffffff));
    }

    /**
     * Attaches the click and seek listeners. It needs tvQuality2 from initView, creates
     * mPresetFunction, and ends by subscribing to cloud prompts.
     */
    private void initEvent() {
        binding.linCapture.setOnClickListener(view -> onCaptureButtonClick(view));
        binding.ivCapture1.setOnClickListener(view -> onCaptureIconClick(view));

        binding.tvCloseOverexposure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One dialog action hides the banner and stores the current time, so crossFade
                // skips it for the rest of today and showOverExposure brings it back on a later
                // day; the other action only hides it.
                DialogHelper.commonDialog(CameraPlayerNewActivity.this,
                                ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore),
                                false, () -> {
                                    binding.linOverexposure.setVisibility(View.GONE);
                                    // 记住这次的关闭
                                    SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
                                }, () -> {
                                    binding.linOverexposure.setVisibility(View.GONE);
                                })
                        .show();
            }
        });

        // Forwards every touch to softMonitor's own handler and always consumes it.
        binding.softMonitor.setOnTouchListener((view, event) -> onSoftMonitorTouch(view, event));

        binding.softMonitor.OnSingleClickListener(() -> onBallPtzToggle());
        binding.linVideoController.setOnClickListener(v -> onInitEventTap(v));
        binding.ivCloseFullScreen.setOnClickListener(v -> onCancelFullScreenClick(v));
        /**
         * 音频输出控制
         */
        binding.linSound.setOnClickListener(v -> onVolumeUpClick(v));
        binding.ivSound1.setOnClickListener(v -> onVolumeDownClick(v));
        setVoiceIntercom();
        //音频调节
        binding.linVolume.setOnClickListener(v -> onVolumeSelectClick(v));
        binding.imgCloseVolume.setOnClickListener(v -> onVolumeDeselectClick(v));
        // The volume is sent only when the drag ends. Both values always go together, so the
        // unchanged one is sent again as is.
        binding.sbRadio.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                aiVolume = seekBar.getProgress();
                mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                binding.tvRadioValue.setText(seekBar.getProgress() + "%");
            }
        });
        // Speaker seek bar; it works like sbRadio but stores aoVolume.
        binding.sbSpeaker.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                LogUtils.e("CameraPlayerNewActivity", "seekParams:" + seekParams.progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e("CameraPlayerNewActivity", "onStartTrackingTouch:" + seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.e("CameraPlayerNewActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.e("CameraPlayerNewActivity", "aiVolume:" + aiVolume);
                aoVolume = seekBar.getProgress();
                mPlayHelp.setVolume(myDeviceInfo, aoVolume, aiVolume, mP2PHandler);
                binding.tvSpeakerValue.setText(seekBar.getProgress() + "%");
            }
        });
        //视频质量
        binding.tvQuality.setOnClickListener(v -> onQualityClick(v));
        tvQuality2.setOnClickListener(v -> onQualityDefaultClick(v));
        binding.ivLandPtz.setOnClickListener(v -> onLandPtzClick(v));
        binding.ivDeviceSetting.setOnClickListener(v -> onSnapshotClick(v));
        binding.ivMessageNotification.setOnClickListener(v -> onShareSettingClick(v));
        binding.tvDeviceShare.setOnClickListener(v -> onShareDeviceClick(v));
        binding.ivFullScreen.setOnClickListener(v -> onFullScreenClick(v));
        binding.linFullScreen.setOnClickListener(v -> onFullScreenIconClick(v));

        binding.ivReply.setOnClickListener(v -> onQuickReplyClick(v));
        binding.linVoiceReply.setOnClickListener(v -> onQuickReplyIconClick(v));
        binding.linWorkingMode.setOnClickListener(v -> onElectricManagerClick(v));
        //消息列表
        binding.linMessage.setOnClickListener(v -> onMessageClick(v));
        binding.linCloudPlayback.setOnClickListener(v -> onCloudButtonClick(v));
        binding.linCardPlayback.setOnClickListener(v -> onCardPlaybackClick(v));
        // mPresetFunction exists from here on; helpers that dismiss presets rely on this.
        mPresetFunction = new PresetFunction(this, mDeviceInfo);
        binding.linPreset.setOnClickListener(v -> onPresetClick(v));
        //定位地图
        binding.linLocationMap.setOnClickListener(v -> onMapClick(v));
        binding.linCruiseSet.setOnClickListener(v -> onCruiseClick(v));
        binding.linPrivacyHide.setOnClickListener(v -> onPrivacyMaskClick(v));

        binding.tvOutLoad.setText(R.string.out_of_data_click_to_recharge_data);
        /**
         * 充值流量包
         */
        binding.tvRechargeTraffic.setOnClickListener(v -> onTrafficRechargeClick(v));

        binding.linJidianqi1.setOnClickListener(v -> onRelay1Click(v));

        binding.linJidianqi2.setOnClickListener(v -> onRelay2Click(v));

        binding.txZoomSet.setOnClickListener(view -> onZoomSetClick(view));

        binding.linVideoCall.setOnClickListener(view -> onVideoCallClick(view));

        binding.offlineHelpTv.setOnClickListener(v -> onOfflineHelpClick(v));
        // 手动结束休眠
        binding.wakeDeviceBtn.setOnClickListener(v -> onWakeDeviceClick(v));

        // Opens purchase only when a cloud banner has been received, and reports the button text
        // with the event.
        binding.linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( bannerData != null && bannerData.getCloudUserBanner() != null){
                    EventTracer.typeUmeng().eventId("live_cloud_new_banner_click").addAttribute("live_banner_id",1).addAttribute("button_status",bannerData.getCloudUserBanner().getButton()).trace();
                    toBuyCloudActivity();
                }
            }
        });

        // The AI banner opens its URL through BannerHelp with banner id 2.
        binding.linAiBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( bannerData != null && bannerData.getAlgUserBanner() != null ){
                    BannerHelp.clickBannerEvent(CameraPlayerNewActivity.this,bannerData.getAlgUserBanner().getTitle(),bannerData.getAlgUserBanner().getUrl(),"live_banner","live_banner_id",2,mDevUID);
                }
            }
        });
        binding.linPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.toCloudVideoListActivityWithCow(CameraPlayerNewActivity.this, mDeviceInfo);
            }
        });
        initCloudObserve();
    }

    /**
     * Connects four-picture callbacks back into the page: PTZ visibility, fourSelected when one
     * tile goes single full screen, title and 4G label for the selected tile, quality label,
     * record and intercom stops, the sound flag, controller show or hide, and the return to the
     * single device.
     */
    private void initFourPicture() {
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void showPtz(boolean showPtz, boolean isOnlyLeftRight) {
                binding.setPtzShow(showPtz);
                binding.ivLandPtz.setSelected(showPtz);
                binding.steeringWheelViewLand.setIsTopAndBottom(!isOnlyLeftRight);
            }

            @Override
            public void changeSingleFullScreen(boolean isFull) {
                // changeSingleFullScreen(true) means one tile fills the screen, so fourSelected
                // becomes false while it does.
                fourSelected = !isFull;
                binding.ivFourPictures.setSelected(!isFull);
            }

            @Override
            public void onDeviceSelected(MYDeviceInfo deviceInfo) {
                if (deviceInfo != null) {
                    binding.tvTitle1.setText(deviceInfo.getDeviceName());
                }

                binding.setIs4gSignal(false);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum goalQuality) {
                updateQualityUi(goalQuality.getCode());
            }

            @Override
            public void closeRecord() {
                if (binding.getRecording()) {
                    // 停止录制
                    stopRecording(true);
                }
            }

            @Override
            public void stopIntercom() {
                mSpeaking = false;
                updateSpeakingUI(false);
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo deviceInfo, boolean isOpen) {
                LogUtils.d("CameraPlayerNewActivity", "onDeviceOPenSound, enable:" + isOpen + "device:" + deviceInfo.getDeviceName());
                binding.setIsOpenSound(isOpen);
            }

            @Override
            public void onShowMediaController(boolean show) {
                // show true always shows the controller; show false toggles it.
                if (show) {
                    showMediaController(); } else {
                    if (!binding.getShowMediaController()) {
                        showMediaController(); } else {
                        hideMediaController(); }
                }
            }

            @Override
            public void setSupportPtzState(boolean supportPtz) {
                CameraPlayerNewActivity.this.setSupportPtzState(supportPtz);
            }

            @Override
            public void onExitFourPicture() {
                // On return to the single device the quality label, title and 4G info are
                // refreshed for it.
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }
        });
    }

    /**
     * 初始化对讲UI
     */
    private void initIntercomUI() {
        // Chooses the intercom icon and label from binding.intercom and isTalkSimplex. When idle
        // on a device with video on/off whose camera is turned off, the grey variant is used.
        boolean isSupportVideoOnOff = DeviceConfig.supportVideoOnOff(mDeviceInfo);
        boolean isCloseCamera = false;
        if (isSupportVideoOnOff) {
            isCloseCamera = DeviceConfig.isCameraTurnedOff(mDeviceInfo);
        }
        if (binding.getIntercom()) {
            LogUtils.i("CameraPlayerNewActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex){
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
            }else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
            }
        } else {
            if (isTalkSimplex){
                if (isCloseCamera) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom_false);
                }else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                }
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
            }else {
                if (isCloseCamera) {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone_false);
                }else {
                    binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                }
                binding.tvVoiceIntercom.setText(R.string.start_phone);
            }
        }
    }

    /**
     * Creates the small wheel popup and its button, then measureClBottom picks the PTZ layout and
     * wires the four-picture callbacks.
     */
    private void initPtz() {
        steerWheelPop = mPtzHelper.createSmallWheelView(this,new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum ptzDirection) {
                updateAddOrSubtract(ptzDirection);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract();
            }
        });
        binding.linSteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                steerWheelPop.showPop(binding.linSteer);
            }
        });
        measureClBottom();
    }

    /**
     * Sizing is posted until after linLiveContent's layout pass. initMonitorPortraitSize then also
     * calls initPtz, so PTZ setup waits for that pass too.
     */
    private void initSoftMonitor() {
        binding.linLiveContent.post(new Runnable() {
            @Override
            public void run() {
                initMonitorPortraitSize();
            }
        });
        binding.softMonitor.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));
    }

    /**
     * Builds what does not depend on the stream: status manager, presenters, loading, privacy and
     * zoom overlays stacked on linLiveContent, play button, UE refresher and the PTZ wheels. It
     * also subscribes to online status, video-call state and device solution switching. A null
     * mDeviceInfo skips all of it.
     */
    private void initView() {
        if (mDeviceInfo==null){
            return;
        }
        if (DeviceConfig.isLingNew(mDeviceInfo)){
            binding.setIsShowBottomVoiceReply(true);
        }
        AppUtil.keepScreenOn(this);
        binding.returnBack.setOnClickListener(v -> onBackButtonClick(v));
        mStatusManager = new StatusManager();
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        iBannerPresenter = new IBannerPresenterImpl(this);
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.linLiveContent.addView(mPlayerLoadingView);
        setPlayerLoadingShow(false);
        privacyHideView = new PrivacyHideView(this);
        binding.linLiveContent.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);
        zoomLoadingView = new ZoomAnimView(this);
        binding.linLiveContent.addView(zoomLoadingView);
        zoomLoadingView.setVisibility(View.GONE);
        binding.zoomRuleView.setOnValueChangedListener(valueChangedListener);
        binding.zoomRuleView.setVisibility(View.GONE);

        binding.setIsPrivacyEnable(false);
        mPlayerLoadingView.setOnClickListener(v -> onInitViewTap(v));
        setTitleDrawable(true);
        binding.playBtnLayout.setOnClickListener(v -> onPlayButtonClick(v));
        mUERefresher = UERefresher.builder().setLoadingCircle(mPlayerLoadingView).setPlayerBg(binding.ivPlayerThumb).setOffLineView(binding.linOffLine).build();
        // In four-picture mode wheel events go to the four-picture view. Releasing the wheel while
        // the offline panel is up only shows a toast.
        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, null, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum ptzDirection) {
                if (fourSelected) {
                    // 显示四画面
                    binding.fourPictureView.onTouchWheel(mPtzHelper, ptzDirection);
                    return;
                }
                updateAddOrSubtract(ptzDirection);
            }

            @Override
            public void onTouchUpWheel() {
                if (binding.linOffLine.getVisibility() == View.VISIBLE) {
                    ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
                    return;
                }
                if (fourSelected) {
                    // 显示四画面
                    binding.fourPictureView.stopPtz(mPtzHelper);
                    return;
                }
                stopAddOrSubtract();
            }
        });
        // The four arrow buttons share this activity's onTouch, which starts a move on press and
        // stops it on release.
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)){
            binding.ivRadicalOpenCloudStorage.setOnClickListener(v -> buyCloud());
        }
        // These subscriptions feed getCameraOnlineStatusResponse, getVideoCallStateToStopIntercom
        // and deviceSolutionSwitchingResp.
        SettingHelp.getCameraOnlineStatus(this,this::getCameraOnlineStatusResponse);
        SettingHelp.getVideoCallStateToStopIntercom(this,this::getVideoCallStateToStopIntercom);
        SettingHelp.deviceSolutionSwitching(this,this::deviceSolutionSwitchingResp);
    }

    /**
     * Configures the radical product web view: JavaScript and DOM storage on, file and content
     * access off, zoom without on-screen buttons. newAndroidJsInterface is exposed as "webkit" and
     * finishes this page after a successful payment.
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
                // A page that opens a new window gets a fresh WebView passed back through the
                // transport message. That view destroys itself when the page closes it.
                WebView mWebView = new WebView(view.getContext());
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(mWebView);
                resultMsg.sendToTarget();
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        window.destroy();
                    }
                });
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress is not forwarded once the activity is destroyed.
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

                // Every finished page receives the device JSON. A URL containing the pay-result
                // marker is kept in redirect_url.
                newAndroidJsInterface.loadPageFinishedUrl(view, VasProvisionModelImpl.getCommonToH5JsonForCloud(CameraPlayerNewActivity.this.mDeviceInfo));

                // "about:blank".contains(url) is true for that exact URL, and also for an empty
                // URL or any substring of it.
                if ("about:blank".contains(url)) {
                    return;
                }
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
        // Cover state 1 means the privacy mask is on. PTZ, presets, cruise, intercom and video
        // call are refused while it is.
        return mDeviceInfo.getPtzCoverState() == 1;
    }

    /**
     * 是否显示激进模式的布局
     */
    private boolean isShowRadicalLayout() {
        // Shows the radical sales layout when the device is radical and cloud storage is "UN_OPEN"
        // or "EXPIRED". A radical device with card or cloud playback gets the combined playback
        // button. Otherwise the card and cloud buttons follow capability and permission. Returns
        // whether the device is radical.
        boolean isRadical = DeviceConfig.isRadicalDevice(mDeviceInfo);
        boolean isExpired = "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay());
        binding.setShowRadical(isRadical && isExpired);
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
        // Capability check from NewDeviceConfig; it decides whether the position bar and the
        // rotation queries are used.
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * 跳转到sd卡
     */
    private void jump2SDCardActivity() {
        // Only the owner's device may open the SD-card page; a shared device gets a toast.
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

    /**
     * Runs only after a cancel-full-screen click, pinning plain portrait once.
     */
    private void restorePortraitOrientation() {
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
        // Preset popup height is the screen height minus the player height, title bar, navigation
        // bar (when shown) and status bar. Example: 2400 − 607 − 150 − 0 − 80 = 1563. The real
        // screen size is preferred when it is available, and three named device models use fixed
        // 30 or 50 px offsets in place of some bar heights.
        if (BarUtils.isNavBarVisible(this)) {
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

    private boolean onSoftMonitorTouch(View mView, MotionEvent mMotionEvent) {
        binding.softMonitor.onTouch(mView, mMotionEvent);
        return true;
    }

    /**
     * While presets are open, a tap toggles the ball PTZ control. Otherwise it toggles the media
     * controller, but only while the stream is live.
     */
    private void onBallPtzToggle() {
        hideQualityPopupWindow();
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

    /**
     * Both sound buttons toggle listening, behind the same fast-click guard.
     */
    private void onVolumeUpClick(View mView) {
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

    /**
     * The flag is read before it is flipped. An open volume panel closes and brings back the cloud
     * banner; a closed panel opens and hides the banners, recomputing the wheel width for radical
     * devices. Does nothing while not live.
     */
    private void onVolumeSelectClick(View mView) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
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

    /**
     * Closes the volume panel and restores the cloud flag and banner for non-local viewing.
     */
    private void onVolumeDeselectClick(View mView) {
        if (isLocalMonitor) {
            binding.setShowCloud(false);
        } else {
            if (!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                binding.setShowCloud(true);
            }
            showBanner();
        }
        binding.setVolumeSelected(false);
    }

    /**
     * In four-picture mode the quality menu targets the selected tile and does nothing when none
     * is selected.
     */
    private void onQualityClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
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

    /**
     * Hiding the landscape wheel also hides a visible position bar at once through mDelayHandler.
     */
    private void onLandPtzClick(View mView) {
        if (!isShowLandPtz) {
            isShowLandPtz = true;
            binding.ivLandPtz.setSelected(true);
            binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
        } else {
            isShowLandPtz = false;
            binding.ivLandPtz.setSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            if (binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                mDelayHandler.removeCallbacksAndMessages(null);
                mDelayHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Grabs a fresh list thumbnail, then opens device settings 100 ms later.
     */
    private void onSnapshotClick(View mView) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (mDeviceInfo == null) {
            return;
        }
        receiveSnapshotCommand();
        mP2PHandler.postDelayed(() -> MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2), 100L);
    }

    private void onShareSettingClick(View mView) {
        Intent intent = new Intent(this, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    /**
     * Opens the share screen with request code 22.
     */
    private void onShareDeviceClick(View mView) {
        Router.toShareDeviceActivityForResult(this, mDeviceInfo, 22);
    }

    /**
     * Toggles full screen; leaving it also re-checks the overexposure banner.
     */
    private void onFullScreenClick(View mView) {
        if (!binding.getFullScreen()) {
            setFullScreen();
        } else {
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

    /**
     * Algorithm status 1 or 3 opens the AI message page; other devices open the plain message
     * list.
     */
    private void onMessageClick(View mView) {
        if (CommonUtil.isFastClick()) {
            return;
        }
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

    /**
     * Card playback receives local mode, decline level and quality index. Its result returns
     * through intentActivityResultLauncher.
     */
    private void onCardPlaybackClick(View mView) {
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", isLocalMonitor);
        intent.putExtra("decline-level", declineLevel);
        intent.putExtra("belvirex-ipc-quality", jooanipcQuality);
        intent.setClass(this, S3CardPlaybackActivity.class);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * Refused when offline, masked or shut down, or without storage permission. Otherwise it shows
     * the preset popup at presetHeight, shows the ball PTZ control and hides the media controller.
     */
    private void onPresetClick(View mView) {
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
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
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

    /**
     * Same refusals as presets, then opens cruise settings with the current preset list.
     */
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

        if (mPresetFunction != null && mPresetFunction.getPresetPositionList() != null) {
            presetPositionList = mPresetFunction.getPresetPositionList();
        }
        mPresetFunction.toCruiseSetActivity(5, mDeviceInfo, presetPositionList);
    }

    /**
     * type is 2 when the mask is off and 1 when it is on. Only platform devices send it, and
     * setPrivacyMaskResponse treats a reply with mode 2 as covered.
     */
    private void onPrivacyMaskClick(View mView) {
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        int type;
        type = mDeviceInfo.getPtzCoverState() != 1 ? 2 : 1;
        ScheduleBean scheduleBean = mDeviceInfo.getPtzHideSchedule();
        if (scheduleBean == null) scheduleBean = new ScheduleBean();
        if (mDeviceInfo.isPlatformBelvirex()) {
            mSettingHelp.setPrivacyMask(type, null, this::setPrivacyMaskResponse);
        }
    }

    /**
     * Opens the value-added page for a data recharge with the device's flow-card VAS type.
     */
    private void onTrafficRechargeClick(View widget){
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0",
                getString(R.string.traffic_recharge),
                mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    /**
     * Toggles relay 1: a current value of "1" sends 0, any other number sends 1. A non-numeric
     * value is caught and nothing is sent. The reply goes through setRelaySwitchResponse.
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
     * Same toggle as onRelay1Click, applied to relay 2.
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

    /**
     * Toggles the zoom ruler. Opening it hides the cloud banner and uses the on style; closing it
     * restores the banner for non-local devices and the off style.
     */
    private void onZoomSetClick(View widget){
        if (!isZoomSet) {
            isZoomSet = true;
            binding.setShowCloud(false);
            binding.zoomRuleView.setVisibility(View.VISIBLE);

            Drawable drawable = getResources().getDrawable(R.drawable.ic_zoom_on);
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

    /**
     * Refused when offline, masked, not live or shut down. The call screen opens through
     * intentActivityResultLauncher with the device uid.
     */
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

        // Audio permission is checked only after camera permission is granted.
        boolean permission = false;
        if (hasCameraPermission( getString(R.string.str_camera_video_call),getString(R.string.str_unopened_camera),getString(R.string.str_camera_video_call_set))
                ) {
            permission = hasRecordAudioPermission(
                    getString(R.string.audio_permission_hint),
                    getString(R.string.audio_permission_title),
                    getString(R.string.audio_permission_content));
        }

        // The flag is raised only when both permissions are held, and cleared once the call
        // screen has been launched.
        isOnlinkVideoCall = permission;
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

    /**
     * Asks for the online state in the background; the answer is applied on the UI thread and
     * starts playback without the loading view. Meanwhile the fake wake progress starts from 1.
     */
    private void onWakeDeviceClick(View widget){
        MainPageHelper.getL2DeviceOnLine(mDeviceInfo, status -> {
            runOnUiThread(() -> {
                l2DeviceOnline = status;
                livePlayClick(false);
            });
        });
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

    /**
     * When the label reads "wake failed", the page goes back to the sleep screen and clicks the
     * wake button again; otherwise playback restarts with loading.
     */
    private void onPlayButtonClick(View widget){
        if (binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.setIsSleep(true);
            binding.wakeDeviceBtn.performClick();
        } else {
            livePlayClick(true);
        }
    }

    /**
     * Starts one connection attempt. It applies the fake-PTZ layout, privacy state and a not-live
     * status, arms the 25 s timeout (with or without the loading view), toasts on mobile data,
     * then calls startPlay.
     */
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

        // Privacy status is queried unless in local mode; the reply can hide the video through
        // privacyHide.
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo) && !mDeviceInfo.isLocalMode()) {
            //获取隐私遮蔽功能是否开启
            mSettingHelp.getPrivacyMaskStatus(this::getPrivacyMaskStatusResponse);
        }

        // Stays not-live until P2PHandler case 101 or the privacy-hide state sets it.
        setLiveStatus(false);
        binding.setIntercom(false);
        if (showLoading) {
            setupLoadingWidget();
            tvQuality2.setVisibility(View.INVISIBLE);
        } else {
            // Without the loading view the timeout is still restarted, so the attempt is bounded
            // at 25 s either way.
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }
        //移动网络下提示正在使用移动数据播放视频
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            HandlerTools.getInstance().postDealyToUi(() -> {
                ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
            }, 500l);
        }
        startPlay();//开始直播播放
    }

    /**
     * Gatekeeper for playback. Out-of-data 4G devices show the recharge panel, a camera turned off
     * shows the offline UI or the power-on prompt, and on mobile data the first attempt is queued
     * behind a consent dialog. Otherwise livePlay runs at once.
     */
    private void livePlayClick(boolean showLoading){
        if (mDeviceInfo == null) {
            return;
        }
        binding.setIsLivePause(false);
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            binding.linOutOfTraffic.setVisibility(View.VISIBLE);
            binding.linPrivacyHide.setEnabled(false);
            binding.playBtnLayout.setVisibility(View.GONE);
            return;
        }
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The first two dialog actions both play and clear the flag; the third leaves the idle
        // replay UI.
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

    /**
     * Normal-mode devices play at once. Power-saving devices show loading, query reachability,
     * then either show the unavailable panel (status 2) or reconnect without the loading view.
     */
    private void livePlayTry() {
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

    /**
     * Shows a marketing notice inline. Prompt status 1 uses the renewal style and opens cloud
     * purchase; other statuses use the informational style, and status 4 opens the analysis page.
     * Dismissing it moves the popup queue on.
     */
    private void updateSmallNotify(MarketingOperationPopUpInfoResp.CsPromptMessageInfo csPromptMessageInfo, PopChain chain){
        binding.setShowSmallNotify(true);
        binding.smallNotifyView.setNotifyText(csPromptMessageInfo.getCsPromptMessage());
        TextView button = ((TextView)binding.smallNotifyView.findViewById(R.id.btn_small_yellow_notify));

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

    /**
     * Sends the chosen reply id to the device; reply status 0 means it was sent.
     */
    private void onQuickReplySelected(View view, int position, Integer integer){
        quickReplyPopup.dismiss();
        SetQuickReplyListener o = new SetQuickReplyListener() {
            @Override
            public void getResultData(@NonNull SetQuickReplyResp setQuickReplyResp) {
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

    /**
     * Idle screen. It hides loading and shows the play button unless the out-of-data panel is up.
     * When active, l2DeviceOnline 1 labels it "wake failed" (onPlayButtonClick then retries the
     * wake), and anything else labels it "timeout, replay".
     */
    private void updateIdlePlayState(boolean active){
        setPlayerLoadingShow(false);
        if (binding.linOutOfTraffic.getVisibility() != View.VISIBLE) {
            binding.playBtnLayout.setVisibility(View.VISIBLE);
        }
        if (active) {
            hideSleepStateUI();
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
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
     * Ends the quality guide: restores tvQuality2's size, text size and background, then continues
     * with the share guide.
     */
    private void onClarityGuideDismiss(CustomGuideView view, PopChain chain, View view2){
        view.hide();
        binding.tvQualityFake.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
        tvQuality2.setLayoutParams(params);
        tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
        tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        showShareGuide(chain);
    }

    private void onRadicalDialogClose(View widget){
        radicalDialog.dismiss();
    }

    /**
     * Last guide step. It clears isShowGuide, so rotation is allowed again, and moves the queue
     * on.
     */
    private void onSettingGuideDismiss(PopChain chain, View view, IGuide guide){
        guide.dismissGuide();
        isShowGuide = false;
        chain.showNext();
    }

    /**
     * Middle guide step; moves from the share guide to the settings guide.
     */
    private void onShareGuideDismiss(PopChain chain, View view, IGuide guide){
        guide.dismissGuide();
        showSettingGuide(chain);
    }

    /**
     * Stores the ball-recording result and hands it to recordResultDeal.
     */
    private void onStartRecordResult(boolean success) {
        recordBallSuccess = success;
        recordResultDeal(1);
    }

    private void showRecordEndToast() {
        ToastUtil.showToast(CameraPlayerNewActivity.this.getText(R.string.live_record_end).toString());
    }
    /**
     * After lin2 is laid out, picks the small PTZ layout when the height left below 280 dp is less
     * than the 150 dp panel. Example at 3x density: a height of 1200 px leaves 1200 − 840 = 360
     * px, less than 450, so the small layout is used. The listener removes itself, so this runs
     * once.
     */
    private void measureClBottom() {
        final View view = binding.lin2;
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = view.getMeasuredWidth();
                int availableHeight = view.getMeasuredHeight() - QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 280);
                int ptzHeight = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 150);
                if (!binding.getFullScreen()) {
                    int leftMargin = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 30);
                    int topMargin = QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 20);
                    // Use the small PTZ layout when the remaining area is lower than the PTZ panel
                    if (ptzHeight > availableHeight) {
                        binding.setSmallPtzShow(true);
                        int halfHeight = (availableHeight - QMUIDisplayHelper.dp2px(CameraPlayerNewActivity.this, 70)) / 2;
                        int halfWidth = width / 2;
                    } else {
                        binding.setSmallPtzShow(false);
                    }
                } else {
                    binding.setSmallPtzShow(false);
                }
            }
        });
        // Four-picture callbacks are wired here, after the portrait size has been set.
        initFourPicture();
    }

    /**
     * Asks before lowering the quality. Confirming sets quality 1 and applies it; back leaves the
     * page.
     */
    private void needUserAgree() {
        if (increaseDialog != null && increaseDialog.isShowing()) {
            return;
        }
        increaseDialog = new NewConfirmOrCancelDialog(this,
                getString(R.string.tips),
                getString(R.string.current_switch_quality),
                getString(R.string.cancel),
                getString(R.string.ipc_confirm));
        increaseDialog.setOnClickListener(new NewConfirmOrCancelDialog.onClickListener() {
            @Override
            public void onLeftBtnClick() {
                increaseDialog.dismiss();
            }

            @Override
            public void onRightBtnClick() {
                mClarityHelper.setCurQuality(1);
                setPreviewDefinition(1);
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
     * Applies an updated device. It stores it globally, refreshes simplex, the titles and the
     * matching row in the device-switch list, share UI, intercom and camera switch (with auto
     * replay), the camera for mDevUID and the privacy UI. Null input is ignored.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo mDeviceInfo, String path) {
        if (mDeviceInfo == null) {
            return;
        }
        this.mDeviceInfo = mDeviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(this.mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

        // Only the first row with the same id is renamed.
        for (SearchDeviceResponse.DataBean.RowsBean rowsBean : switchNewDeviceInfo) {
            if (rowsBean.getDeviceId().equals(this.mDeviceInfo.getUId())) {
                rowsBean.setDeviceName(this.mDeviceInfo.getNickName());
                break;
            }
        }
        setShareAccountUI();
        initIntercomUI();
        upCameraSwitch(true);
        if (!TextUtils.isEmpty(mDevUID)) {
            mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
            mSelectedChannel = 0;
        }

        setPrivacyMaskStatusUI();
        mPresetFunction.setDeviceInfo(mDeviceInfo);
    }

    //开启关闭平台控制
    private void openPlatformControl(boolean is) {
        // Enables or disables platform (PTZ) gestures on softMonitor.
        if (binding.softMonitor != null) {
            binding.softMonitor.setShareType(is);
        }
    }

    // 获取传过来的值
    private void parseIntent() {
        // Reads launch extras. "isBindDevice" also sets firstLiveAfterBind.
        Intent intent = getIntent();
        if (intent != null) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            mCloudUrl = intent.getStringExtra("url");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            firstLiveAfterBind = isBindDevice;
        }
        // Device info comes from MainPageHelper's cache by id. A missing entry finishes the page;
        // onCreate checks mDeviceInfo again because finish does not stop the rest of onCreate.
        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        if (mDeviceInfo == null) {
            finish();
            return;
        }
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Queues the device's marketing popups; items that resolve to a small notice are shown inline
     * through updateSmallNotify.
     */
    private void popFrame() {
        PlayDialogHelper_2025 dialogHelper_2025 = new PlayDialogHelper_2025(this, this.mDeviceInfo, queue,
                (csPromptMessageInfo, chain) -> updateSmallNotify(csPromptMessageInfo, chain));
        dialogHelper_2025.popupFrame();
    }

    /**
     * State 1 hides the video: privacy overlay, not-live status, no timeout and grey preset and
     * cruise icons. Any other value restores the normal icons.
     */
    private void privacyHide(int privacyHide) {
        LogUtils.e("CameraPlayerNewActivity", "privacyHide:" + privacyHide);
        if (privacyHide == 1) {//关闭视频
            binding.setIsPrivacyHide(true);
            showPrivacyHidUI();
            setLiveStatus(false);
            removeLivingCountDown();
            binding.setVolumeSelected(false);
            binding.ivPreset.setImageDrawable(getDrawable(R.mipmap.ic_new_preset_false));
            binding.tvPreset.setTextColor(getResources().getColor(R.color.color_CCCCCC));
            binding.ivCruise.setImageDrawable(getDrawable(R.mipmap.ic_cruise_set_false));
            binding.tvCruise.setTextColor(getResources().getColor(R.color.color_CCCCCC));
        } else {//开启视频
            binding.setIsPrivacyHide(false);
            hidePrivacyHidUI();

            binding.ivPreset.setImageDrawable(getDrawable(R.mipmap.ic_new_preset));
            binding.tvPreset.setTextColor(getResources().getColor(R.color.color_7A7A7A));
            binding.ivCruise.setImageDrawable(getDrawable(R.mipmap.ic_cruise_set));
            binding.tvCruise.setTextColor(getResources().getColor(R.color.color_7A7A7A));
        }
        // The privacy button is only ever enabled here, and only for an online device.
        if (mDeviceInfo.isDeviceOnline()) {
            binding.setIsPrivacyEnable(true);
        }
    }

    /**
     * First data-plan query when the device loads; a successful start schedules the 10-minute
     * poll. Unlike the poll, it does not require network type "2" or any remaining usage.
     */
    private void queryFlowPkg() {
        if (mDeviceInfo != null) {
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
                    }
                }
            } else {
                if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        if (mP2PHandler != null) {
                            mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
                        }
                    }
                }
            }
        }
    }

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }

    private void selectQuality() {
        selectQuality(mDeviceInfo);
    }

    /**
     * Needs a network. The value to send is derived from the current on/off state by
     * DeviceListUtil; the reply goes to setCameraSwitchResponse.
     */
    private void setCameraSwitch() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int switchValues = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(
                switchValues, CameraPlayerNewActivity.this::setCameraSwitchResponse);
    }

    /**
     * Common failure path. If the last online status was device_status 0, it shows the sleep UI
     * instead. Otherwise it clears the timeout, stops record, talk, listening and playback, shows
     * the idle replay UI and thumbnail, and for isLingNew devices re-evaluates the unavailable
     * panel.
     */
    private void setConnectFail() {

        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        setupIdleUI(true);
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        hideSleepStateUI();

        if (isLingNew) {
            setDeviceStatusUI();
        }
    }

    /**
     * In normal mode without a timeout the unavailable panel stays hidden. Otherwise, when the
     * device is not reachable and nothing is loading, the panel replaces the play button with a
     * mode-specific text: the timeout text in normal mode, and separate texts for modes 1 and 2.
     */
    private void setDeviceStatusUI() {
        int deviceStatus = getDeviceStatus();
        if (deviceStatus == 0 && !isTimeoutRunnable) {
            binding.linLiveUnavailable.setVisibility(View.GONE);
        } else {
            LogUtils.i("CameraPlayerNewActivity", "省电模式，设备p2p状态 = " + l2DeviceOnline);
            if (!getDeviceOnline() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.linLiveUnavailable.setVisibility(View.VISIBLE);
                binding.offLineIv.setImageResource(R.drawable.ic_live_disabled);
                binding.offlineHelpTv.setVisibility(View.GONE);
                if (deviceStatus == 0 && isTimeoutRunnable) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc_2));
                }
                if (deviceStatus == 1) {
                    binding.offLineHintTv.setText(getString(R.string.language_code_3373));
                } else if (deviceStatus == 2) {
                    binding.offLineHintTv.setText(getString(R.string.str_live_unavailable_desc));
                }
            } else {
                binding.linLiveUnavailable.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pushes aiVolume and aoVolume into both seek bars and percent labels.
     */
    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");
        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    /**
     * Resets electronic zoom to 1.0, the unzoomed scale.
     */
    private void setElectronicZoom() {
        binding.softMonitor.setElectronicZoom(1.0f);
    }

    /*四画面*/
    private void setFourPictureUI(boolean isShare) {
        binding.ivFourPictures.setSelected(isShare);
    }

    /**
     * Defaults to orientation 270, which requests plain landscape.
     */
    private void setFullScreen() {
        setFullScreen(270);
    }

    private void setHardSoftMonitorFlip(boolean status) {
        binding.softMonitor.setFlip(status);
    }

    /**
     * Keeps mStatusManager and binding.liveEnable in step; many actions check one or the other.
     */
    private void setLiveStatus(boolean status) {
        mStatusManager.setupLivingStatus(status);
        binding.setLiveEnable(status);
    }

    /**
     * Shows the last offline time when it is known (non-zero), otherwise "disconnected".
     * Formatting errors are caught and leave the old text.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.tvShowUpdate.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            binding.tvShowUpdate.setText(getString(R.string.connstus_disconnect));
        }
    }

    /*设备离线*/
    private void setOfflineUI() {
        // Offline state: clears the traffic panel and play button, shows the offline panel with
        // its time, and hides the sleep screen and the controller.
        binding.linOutOfTraffic.setVisibility(View.GONE);
        binding.linPrivacyHide.setEnabled(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        hideSleepStateUI();
        setOfflineTime();
        hideMediaController();
    }

    /**
     * Keeps the loading view and the binding flag in step; updateQualityUi reads that flag.
     */
    private void setPlayerLoadingShow(boolean isShow) {
        if (isShow) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            binding.setIsShowLoading(true);
        } else {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.setIsShowLoading(false);
        }
    }

    /*电量*/
    private void setPowerUI(double number, int powerValue) {
        //普通电量
        int powerTopIcon;
        // Sets battery icons and the percentage (hidden for A7B batteries) and may show one
        // low-battery dialog.
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            powerTopIcon = MainPageHelper.getA7BPowerTopIcon(powerValue);
        } else {
            powerTopIcon = MainPageHelper.getPowerTopIcon(powerValue);
        }
        binding.ivCapacity.setBackgroundResource(powerTopIcon);
        binding.ivCapacityLand.setBackgroundResource(powerTopIcon);
        // Example: 10 % while not charging shows the low-battery dialog once. 2 % shows the
        // depleted dialog only when the P2P session is not connected. Charging status 1.0
        // suppresses both.
        if (powerValue >= 3 && powerValue < 15 && !lowerPowerDialog && number != 1.0) {
            DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        if (mCamera != null) {
            boolean takeState = mCamera.TK_isSessionConnected();
            if (powerValue < 3 && !lowerPowerDialog && number != 1.0 && !takeState) {
                DialogHelper.showLowerPowerDialog(this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }
        //充电中
        if (number == 1.00) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerTopIcon);
            binding.ivCapacityLand.setImageResource(powerTopIcon);
        }
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            binding.tvCapacity.setVisibility(View.GONE);
            binding.tvCapacityLand.setVisibility(View.GONE);
        } else {
            binding.tvCapacity.setText(powerValue + "%");
            binding.tvCapacityLand.setText(powerValue + "%");
            binding.tvCapacity.setVisibility(View.VISIBLE);
            binding.tvCapacityLand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The privacy button appears only for the owner's device outside local mode, and only with
     * privacy-mask support; otherwise the overlay is hidden too.
     */
    private void setPrivacyMaskStatusUI() {
        if (!isLocalMonitor && DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            if (mDeviceInfo.selfDevice()) {
                binding.linPrivacyHide.setVisibility(View.VISIBLE);
            } else {
                binding.linPrivacyHide.setVisibility(View.GONE);
            }
        } else {
            binding.linPrivacyHide.setVisibility(View.GONE);
            hidePrivacyHidUI();
        }
    }

    /*
     * 主要作用 1.分享设备权限
     *         2.根据功能表控制功能按钮显示
     *         3.部分逻辑的处理
     * */
    private void setShareAccountUI() {
        // The owner's device and local mode follow the capability table. A shared device hides
        // preset and cruise and gates intercom, PTZ, messages, card and cloud playback by its
        // share permissions. A global setting can hide cloud, and isLingNew hides card playback.
        binding.setIsShareHasVoicePermissions(true);
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());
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
            // Local mode hides messages and cloud playback and disables the title switcher.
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

        if (isLingNew) {//隐藏卡回放
            binding.tvTitle.setCompoundDrawables(null, null, null, null);
            binding.linCardPlayback.setVisibility(View.GONE);
        }
    }

    /**
     * 设备休眠时的UI
     */
    private void setSleep() {
        // Sleep screen: stops everything and shows the wake button, with the progress bar hidden
        // until it is tapped.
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
        // Posted to the UI thread because connection callbacks may arrive on other threads.
        runOnUiThread(() -> updateIdlePlayState(showTxt));
    }

    /**
     * 设置获取云台位置信息，显示下控制面板UI
     */
    private void setupSupportPtzRotation() {
        //设置云台刻度尺，以及显示UI
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            // In four-picture mode the wheels are updated and edge toasts checked. Otherwise the
            // position bar is shown for rotation devices and the reply goes to
            // getPtzRotationStateResponse with toasts on.
            @Override
            public void onCallback(GetPtzStateResp ptzRotationInfoEvent) {
                //云台位置和是否支持云平台判断处理
                if (fourSelected) {
                    showRotationToast(ptzRotationInfoEvent, true);
                    boolean flipMirror = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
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
                        if (mDelayHandler != null) {//延时隐藏位置条
                            mDelayHandler.removeCallbacksAndMessages(null);
                            // DelayHandler hides the bar 3 s after the last reply; earlier pending
                            // hides are dropped.
                            mDelayHandler.sendEmptyMessageDelayed(1, 3000L);
                        }
                    }
                    getPtzRotationStateResponse(ptzRotationInfoEvent, true);
                }
            }
        });
    }

    /**
     * Sets PTZ support on both the portrait and the landscape wheel.
     */
    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    /**
     * 标题的箭头方向改变
     */
    private void setTitleDrawable(boolean up) {
        // up true sets the camera_down drawable and false sets camera_up, at its minimum intrinsic
        // size on the right.
        Drawable drawable;
        if (!up) {
            drawable = getResources().getDrawable(R.drawable.camera_up);
        } else {
            drawable = getResources().getDrawable(R.drawable.camera_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Touch handles press-to-talk and click handles full-duplex toggling on both intercom buttons.
     */
    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom.setOnClickListener(view -> onVoiceIntercomClick(view));
        binding.ivVoiceIntercom1.setOnClickListener(view -> onVoiceIntercomTalkClick(view));
    }

    /**
     * 根据算法服务横幅数据显示AI横幅
     */
    private void showAiBanner(QueryUserBannerResponse.Data data) {
        // The AI banner shows only when a cloud banner is shown too. Without it, the cloud card
        // takes the long background and the plain renew text.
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
        if (data.getAlgUserBanner() != null) {
            binding.tvAiTitle.setText(data.getAlgUserBanner().getTitle());
            binding.tvAiContent.setText(data.getAlgUserBanner().getContent());
            binding.tvAiRenewNow.setText(data.getAlgUserBanner().getButton());
        }
    }

    /**
     * Nothing happens when neither banner is enabled. Radical devices show llBanner and recompute
     * the wheel; others set the binding flag.
     */
    private void showBanner() {
        if (!binding.getShowAi() && !binding.getShowCloud()) {
            return;
        }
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
        // Only one expired-storage dialog at a time; OK opens the renewal detail.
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
                cloudStorageDialog.dismiss();
                VasProvisionModelImpl.getInstance().vasOpenDetail(CameraPlayerNewActivity.this, itemBean, false, null, false);
            }

            @Override
            public void onKeyBack() {

            }
        });
        cloudStorageDialog.show();
    }

    /**
     * Queues the first-run guide ahead of the marketing popups.
     */
    private void showGuide() {
        // 注意点：清晰度标记等相关只是用来制作引导的，显示上还是之前的xxxx清晰度显示
        // step 1> 使用队列形式串行执行弹框任务
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {

            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                // The "showGuide" preference is set to false at once, so the guide runs only once
                // per install. Later runs show the controller and move straight on.
                if (SharedPrefsManager.getBoolean("showGuide", true)) {
                    isShowGuide = true;
                    SharedPrefsManager.putBoolean("showGuide", false);
                    //向队列中增加引导弹框
                    showClarityGuide(chain);
                } else {
                    isShowGuide = false;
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
        // popFrame adds its builders after the guide, so they show only once the guide chain calls
        // showNext.
        queue.startPopup();
    }

    /**
     * 显示分辨率引导框
     */
    private void showClarityGuide(@NonNull final PopChain chain) {
        //  make sure ResolutionView is visible and has get the drawing value
        hideMediaController();
        // The fake quality label is shown and tvQuality2 is enlarged to 55 × 28 dp with a guide
        // background for the highlight; onClarityGuideDismiss restores both.
        binding.tvQualityFake.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        lp.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        lp.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        tvQuality2.setLayoutParams(lp);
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
        mTextView.setOnClickListener(view -> onClarityGuideDismiss(mCustomGuideView, chain, view));
        mCustomGuideView.show();
    }

    /**
     * Chooses the relay button background for on or off.
     */
    private void showJiDianQiBg(View view, boolean yes) {
        if (yes) {
            view.setBackgroundResource(R.drawable.ic_jidianqi_on);
        } else {
            view.setBackgroundResource(R.drawable.ic_jidianqi_off);
        }
    }

    /**
     * 弹出商品列表弹框
     */
    private void showRadicalDialog() {
        // A new dialog, content view and web view are built on each call unless one is already
        // showing. The product list URL comes from radicalInfo.
        if (radicalDialog != null && radicalDialog.isShowing()) return;
        radicalDialog = new Dialog(this, R.style.DialogPlayBlackType);

        view = View.inflate(this, R.layout.dialog_radical_info, null);
        radicalDialog.setContentView(view);
        view.findViewById(R.id.iv_quit).setOnClickListener(view -> onRadicalDialogClose(view));

        webView = (WebView) view.findViewById(R.id.web);
        initWebView();
        webView.loadUrl(radicalInfo.getProductListUrl());
        Log.e("radicalInfo", radicalInfo.getProductListUrl());

        Window window = radicalDialog.getWindow();
        //设置显示动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        radicalDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return false;
            }
        });
        //显示dialog
        radicalDialog.show();
    }

    /**
     * 摄像头关闭提示弹框
     */
    private void showCameraTurnedOffDialog(int deviceState) {
        // Only one camera-off dialog at a time. Its manual choice sends the on/off switch;
        // deviceState selects the variant shown.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) {
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {//manual
                setCameraSwitch();
            }

            @Override
            public void onSure() {//auto
            }
        }, deviceState);
    }

    /**
     * Shows the overexposure banner again when it was dismissed on an earlier day (the timestamp
     * is non-zero and not today), once per page.
     */
    private void showOverExposure() {
        long saveTs = SharedPrefsManager.getLong("new_over_exposure", 0L);
        if (!isOverExposureShowed && saveTs != 0 && !TimeUtils.isToday(saveTs)) {
            isOverExposureShowed = true;
            binding.linOverexposure.setVisibility(View.VISIBLE);
        }
    }

    /***
     *  隐私模式UI显示
     */
    private void showPrivacyHidUI() {
        // The privacy overlay and the hiding of presets apply only to an online device; loading is
        // hidden in any case.
        setPlayerLoadingShow(false);
        if (mDeviceInfo.isDeviceOnline()) {
            binding.rlBallPtzControl.setVisibility(View.GONE);
            mPresetFunction.dismissPreset();
            privacyHideView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * True when the package is claimable ("true") and the value-added service is not yet opened.
     */
    private boolean showRedPkg(NewDeviceInfo itemBean) {
        // 待领取且增值服务未开通则显示红包
        if ("true".equalsIgnoreCase(itemBean.getIsClaimVas()) &&
                CSDisplay.vasNotOpened(itemBean.getCSDisplay())) {
            return true;
        }
        return false;
    }

    /**
     * Codes 501 and 502 check the X axis, 503 and 504 the Y axis. In each pair one code tests for
     * 0 and the other for the maximum, and the two swap when the image is flipped. Example: 501,
     * not flipped, x_cur 0 shows the edge toast. Any other position hides the toast.
     */
    private void showRotationToast(GetPtzStateResp event, boolean showRotation) {
        //是否翻转
        boolean flip = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
        if (ptzDirect > 0) {
            if (ptzDirect == 501) {
                if (flip) {
                    if (event.getX_cur_step() == event.getX_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getX_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 502) {
                if (flip) {
                    if (event.getX_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getX_cur_step() == event.getX_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 503) {
                if (flip) {
                    if (event.getY_cur_step() == event.getY_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getY_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            } else if (ptzDirect == 504) {
                if (flip) {
                    if (event.getY_cur_step() == 0 && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                } else {
                    if (event.getY_cur_step() == event.getY_max_steps() && showRotation) {
                        showPtzToast(getString(R.string.rotation_approach_edge));
                    } else {
                        hidePtzToast();
                    }
                }
            }
        }
    }

    /**
     * Last guide. When the settings button is hidden or the screen is full, it clears isShowGuide
     * and returns without showing anything.
     */
    private void showSettingGuide(@NonNull PopChain popChain) {
        //判断显示顺序先显示哪个
        if (binding.ivDeviceSetting.getVisibility() != View.VISIBLE || binding.getFullScreen()) {
            isShowGuide = false;
            return;
        }
        new Curtain(this)
                .with(binding.ivDeviceSetting)
                .setTopView(R.layout.new_guide_focus_setting)
                .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> onSettingGuideDismiss(popChain, view, guide))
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

    }

    /**
     * Shows the share guide, or jumps straight to the settings guide when the share button is
     * hidden or the screen is full.
     */
    private void showShareGuide(@NonNull PopChain popChain) {
        if (binding.tvDeviceShare.getVisibility() != View.VISIBLE || binding.getFullScreen()) {
            showSettingGuide(popChain);
            return;
        }
        new Curtain(this)
                .with(binding.tvDeviceShare)
                .setTopView(R.layout.new_guide_focus_share)
                .addOnTopViewClickListener(R.id.tv_know, (view, guide) -> onShareGuideDismiss(popChain, view, guide))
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

    }

    /**
     * One speak dialog at a time.
     */
    private void showSpeakDialog() {
        if (null != speakDialog && speakDialog.isShowing()) {
            return;
        }
        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * Device switcher. A rebooting device or a switch between data cards is refused. RTC devices
     * release the player and may be routed to their own page. Otherwise the overlays are reset and
     * updateDeviceInfo loads the new device.
     */
    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(false);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
            @Override
            public void onItemClick(NewDeviceInfo newDeviceInfo) {
                if (newDeviceInfo == null) {
                    isPullDown = false;
                    setTitleDrawable(true);
                    return;
                }
                // A positive reboot time means the device is rebooting, so the switch is refused.
                if (AccountManager.getDeviceRebootTime(newDeviceInfo.getUId()) > 0) {
                    ToastUtil.showShort(R.string.device_rebooting);
                    return;
                }
                isPullDown = false;
                String devUID = newDeviceInfo.getUId();
                if (mDeviceInfo == null) {
                    return;
                }
                if (!mDevUID.equals(devUID)) {

                    if (isDataCardSwitchDevice(newDeviceInfo)) {
                        ToastUtil.showShort(R.string.switching_between_data_cards);
                        return;
                    }
                    if (newDeviceInfo.isRtcDevice()) {
                        changeDeviceClick = true;
                        mPlayHelp.releasePlay();
                    }
                    // Returns when the router took the RTC device elsewhere.
                    if (routerRtcDevice(newDeviceInfo)) return;
                    //关闭隐私遮蔽
                    binding.linPrivacyHide.setVisibility(View.GONE);
                    privacyHideView.setVisibility(View.GONE);
                    binding.rlBallPtzControl.setVisibility(View.GONE);
                    //关闭预置位，焦距拉升条
                    mPresetFunction.dismissPreset();
                    binding.zoomRuleView.setVisibility(View.GONE);
                    binding.setVolumeSelected(false);
                    binding.setIs4gSignal(false);
                    binding.linOutOfTraffic.setVisibility(View.GONE);
                    binding.linPrivacyHide.setEnabled(true);
                    binding.ptzPositionView.setVisibility(View.INVISIBLE);

                    binding.tvTitle.setText(newDeviceInfo.getNickName());
                    spinnerPopWindow.setAdapter(myAdapter);
                    isSwitchingChannel = true;
                    // Tears down the old device and loads the new one; see updateDeviceInfo.
                    updateDeviceInfo(newDeviceInfo);
                    if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                        isShowRadicalLayout();
                    }
                    if (isSupportPtzRotation(mDeviceInfo)) {
                        setupSupportPtzRotation();
                    } else {
                        setSupportPtzState(false);
                    }
                    if (!mDeviceInfo.isDeviceOnline()) {
                        binding.setIsPrivacyEnable(false);
                    }
                }
                setTitleDrawable(true);
            }

        });
        spinnerPopWindow.setHeight(this, binding.titleInclude);
        spinnerPopWindow.showAsDropDown(binding.titleInclude);
    }

    /**
     * 显示啸叫提示框
     */
    private void showWhistlingNoiseDialog() {
        // The flag is cleared before showing, so the whistling warning appears only once.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    /**
     * Starts the connection with scene, bind, forced-transfer, fast-channel and privacy options.
     * The listener updates the loading view, runs handleConnected on the first live state, and
     * maps errors: privacy hide shows the mask as live, fail or timeout calls setConnectFail, and
     * offline adds the offline UI.
     */
    private void startPlay() {
        MYPlayOption myPlayOption = new MYPlayOption();
        myPlayOption.setScene(liveScene);
        myPlayOption.setDistributionNetwork(isBindDevice);
        myPlayOption.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        myPlayOption.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        myPlayOption.setHidePrivacy(isOpenHidePrivacy());

        this.mPlayHelp.startPlay(myDeviceInfo, myPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Late callbacks after the page closes are ignored.
                if (isFinishing() || isDestroyed()) return;
                LogUtils.i("CameraPlayerNewActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                // handleConnected runs only for the first live state of a start, not on later
                // reconnects.
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING && myConnectState.getFirstStartConnected()) {
                    handleConnected();
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_HIDE_PRIVACY: {
                        LogUtils.i("CameraPlayerNewActivity", "开启了隐私遮蔽");
                        removeLivingCountDown();
                        setLiveStatus(true);
                        privacyHide(1);
                        break;
                    }

                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT: {
                        setConnectFail();
                        break;
                    }

                    case CONNECT_ERROR_STATE_OFFLINE: {//设备离线
                        setConnectFail();
                        setOfflineUI();
                        break;
                    }
                    default: {
                    }
                }
            }
        });

        // The bitrate listener reports to P2PHandler case 130, which logs the averaged rate.
        if (ControlFunctionsHelp.isShowBitRate()) {
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }
    }

    /**
     * Locks the record button, shows loading and arms the record timeout before starting. In
     * four-picture mode success sends 512; the single view reports through onStartRecordResult.
     */
    private void startRecord(boolean streamSubType) {
        binding.tvRecord.setText("停止");
        //锁住录制
        recordBtnClickable(false);
        //显示录制loading
        showLoading(getString(R.string.video_is_on_please_wait));
        //启动录制超时
        recordTimeOut(mLocalHandler);

        if (fourSelected) {
            binding.fourPictureView.startRecord(new DefaultListener<Boolean>() {
                @Override
                public void onCallback(Boolean aBoolean) {
                    if (aBoolean) {
                        //关闭超时
                        removeRecordTimeOut();
                        dismissLoading();
                        //启动显示录制时间,每次加1
                        if (mLocalHandler != null)
                            mLocalHandler.sendEmptyMessage(512);
                    }
                }
            });
        } else {
            recordBall(streamSubType, aBoolean -> onStartRecordResult(aBoolean));
        }

    }

    /**
     * Resumes the paused stream through mPlayHelp.
     */
    private void startShow() {
        this.mPlayHelp.resumePlay();
    }

    /**
     * Full duplex only: mSpeaking is set before the reply. Four-picture confirms through its
     * listener; the single view's reply arrives as MSG_INTERCOM, and handleSpeakingCallback may
     * clear mSpeaking again.
     */
    @PermissionUtil.PermissionHelper(requestCode = 2, permissionResult = true)
    private void startSpeaking() {
        if (!isTalkSimplex) {

            mSpeaking = true;

            if (fourSelected) {
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean result) {
                        if (result) {
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            } else {
                mPlayHelp.intercom(myDeviceInfo, false, mP2PHandler);
            }
        }
    }

    /**
     * isStop makes getPtzRotationStateResponse ignore position replies until the next move. Does
     * nothing while not live.
     */
    private void stopAddOrSubtract() {
        if (!mStatusManager.getLivingStatus()) return;
        binding.ptzPositionView.isStop = true;
        mPtzHelper.ptzControlStop(myDeviceInfo, false);
    }

    /**
     * Stops recording (with listening), intercom and listening.
     */
    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
        stopListening(false);
    }

    private void stopPlay() {
        this.mPlayHelp.stopPlay();
    }

    /**
     * Returns early once mP2PHandler has been cleared in onDestroy. It removes pending 512
     * messages, stops the four-picture or ball recording with the matching toast, then stops and
     * joins the timer thread before unlocking the button.
     */
    private void stopRecording(boolean isAtivelyStop) {
        if (mP2PHandler == null) {
            return;
        }
        //停止显示录制时间
        mLocalHandler.removeMessages(512);

        mRecording = false;
        if (fourSelected) {
            binding.fourPictureView.stopRecord();
            if (isAtivelyStop) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } else {
            stopRecordBall();
            // A failed ball recording shows the failure toast instead of the end toast.
            if (recordBallResult) {
                if (isAtivelyStop) {
                    stopRecordShowToast();
                } else {
                    mP2PHandler.postDelayed(() -> showRecordEndToast(), 500);
                }
            } else {
                ToastUtil.showToast(getText(R.string.record_fail).toString());
            }
        }

        // join waits for the timer thread to end, so no 518 update arrives after the label resets.
        if (null != mThreadShowRecordTime) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
                mThreadShowRecordTime = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        recordBtnClickable(true);
        binding.setRecording(false);
        binding.tvRecord.setText(getResources().getString(R.string.record));
    }

    private void stopShow() {
        this.mPlayHelp.pausePlay();
    }

    /**
     * Resets the shutdown UI and then follows the video on/off value: 0 means on (plays when
     * active is true), 1 means off (offline UI, or the power-on prompt and a stop).
     */
    private void upCameraSwitch(boolean active) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        binding.setIsShutdown(false);
        if (cameraTurnedOffDialog != null) {
            cameraTurnedOffDialog.dismiss();
        }
        //支持视频开关
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {

            if (mDeviceInfo.selfDevice()) {
                binding.flCameraSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.flCameraSwitch.setVisibility(View.GONE);
            }

            if (mDeviceInfo.getVideoOnOffEnable() == 0) {//打开
                binding.setIsShutdown(false);
                binding.tvCameraSwitch.setText(R.string.shut_down);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (active) {
                    livePlayClick(true);
                }
            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {//关闭
                binding.setIsShutdown(true);
                binding.tvCameraSwitch.setText(R.string.power_on);
                if (!mDeviceInfo.isDeviceOnline()) {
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
        }
    }

    /**
     * Refused when masked, shut down or not live. Fake-PTZ devices turn up and down into 503 and
     * 504 scrolling instead of motor moves.
     */
    private void updateAddOrSubtract(MYPtzControlEnum myPtzControlEnum) {
        if (isOpenHidePrivacy()) {//隐私面遮蔽开启，不调用
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }
        // 查看摄像头是否关闭
        if (binding.getIsShutdown()) {
            ToastUtil.showToast(getResources().getString(R.string.the_camera_is_turned_off));
            return;
        }
        if (!binding.getLiveEnable()) return;
        //仿转台控制，位置获取
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo) && (myPtzControlEnum == MYPtzControlEnum.TOP || myPtzControlEnum == MYPtzControlEnum.BOTTOM)) {
            if (myPtzControlEnum == MYPtzControlEnum.TOP) {
                setFakePTZControl(503);
            }
            if (myPtzControlEnum == MYPtzControlEnum.BOTTOM) {
                setFakePTZControl(504);
            }
            return;
        }
        binding.ptzPositionView.isStop = false;
        mPtzHelper.updateAddOrSubtract(myPtzControlEnum, myDeviceInfo, mDeviceInfo, 0, 0);
    }

    /**
     * Order matters: the old stream fails first, then the new device, camera, privacy, data,
     * playback and popups follow.
     */
    private void updateDeviceInfo(NewDeviceInfo deviceInfo) {
        setConnectFail();
        mDeviceInfo = deviceInfo;
        findDeviceAndCameraById(deviceInfo.getDeviceid());
        privacyHide(deviceInfo.getPtzCoverState());
        initData(true);
        initCamera();
        popFrame();
    }

    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    /**
     * "1" shows a relay as on and any other number as off; empty values leave the button
     * unchanged.
     */
    private void updateRelayUI() {
        if (!TextUtils.isEmpty(mDeviceInfo.getRelay1Switch())) {
            boolean jidiqi_1_status = 1 == Integer.parseInt(mDeviceInfo.getRelay1Switch());
            showJiDianQiBg(binding.linJidianqi1, jidiqi_1_status);
        }
        if (!TextUtils.isEmpty(mDeviceInfo.getRelay2Switch())) {
            boolean jidiqi_2_status = 1 == Integer.parseInt(mDeviceInfo.getRelay2Switch());
            showJiDianQiBg(binding.linJidianqi2, jidiqi_2_status);
        }
    }

    /**
     * Posted to the UI thread; only full-duplex devices change the intercom button here.
     */
    private void updateSpeakingUI(final boolean start) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) return;
                if (!isTalkSimplex) {
                    LogUtils.e("CameraPlayerNewActivity", "setIntercom:" + start);
                    binding.setIntercom(start);
                    initIntercomUI();
                }
            }
        });
    }

    /**
     * softMonitor fills the width and takes the given height.
     */
    private void updateTextureParams(int width, int height) {
        binding.softMonitor.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.softMonitor.getLayoutParams().height = height;
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds; with days it shows d/h/m,
     * otherwise h/m/s. Example: 90061000 ms gives 01 day 01 h 01 min, and 3725000 ms gives 01 h 02
     * min 05 s.
     */
    private void updateTimerDisplay(long millisUntilFinished, View tlp) {
        TextView tvD = tlp.findViewById(R.id.tv_time_1);
        TextView tvDType = tlp.findViewById(R.id.tv_time_2);
        TextView tvH = tlp.findViewById(R.id.tv_time_3);
        TextView tvHType = tlp.findViewById(R.id.tv_time_4);
        TextView tvM = tlp.findViewById(R.id.tv_time_5);
        TextView tvMType = tlp.findViewById(R.id.tv_time_6);
        int day = (int) (millisUntilFinished / 86400000L);
        int hour = (int) (millisUntilFinished % 86400000L / 3600000L);
        int min = (int) (millisUntilFinished % 3600000L / 60000L);
        int sec = (int) (millisUntilFinished % 60000L / 1000L);
        if (day > 0) {
            tvD.setText(String.format(Locale.getDefault(), "%02d", day));
            tvDType.setText(ResUtils.getString(R.string.day));
            tvH.setText(String.format(Locale.getDefault(), "%02d", hour));
            tvHType.setText(ResUtils.getString(R.string.hour));
            tvM.setText(String.format(Locale.getDefault(), "%02d", min));
            tvMType.setText(ResUtils.getString(R.string.minutes));
        } else {
            tvD.setText(String.format(Locale.getDefault(), "%02d", hour));
            tvDType.setText(ResUtils.getString(R.string.hour));
            tvH.setText(String.format(Locale.getDefault(), "%02d", min));
            tvHType.setText(ResUtils.getString(R.string.minutes));
            tvM.setText(String.format(Locale.getDefault(), "%02d", sec));
            tvMType.setText(ResUtils.getString(R.string.lock_second_unit));
        }
    }

    // fake ptz
    public void fakePtzUpdateSoftMonitorPortraitSize() {
        // Fake-PTZ portrait sizing makes the texture taller than its container so it can scroll.
        // Example with width 1080: 4:3 gives a container of 648 and a texture of 810; 16:9 gives
        // 607 and 759 (607.5 × 1.25).
        if (mDeviceInfo == null) return;
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        binding.softMonitor.setLive(true);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.weight = 0F;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {//4:3
            Log.e("假云台", "4；3");
            layoutParams.height = (int) (mScreenWidth * 3.0f / 5.0f);
            binding.linLiveContent.setLayoutParams(layoutParams);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 3.0f / 4.0f));
        } else { //16:9
            LogUtils.e("假云台", "16：9");
            layoutParams.height = (int) (mScreenWidth * 9.0f / 16.0f);
            binding.linLiveContent.setLayoutParams(layoutParams);
            updateTextureParams(mScreenWidth, (int) (mScreenWidth * 9.0f / 16.0f * 1.25));
        }
        SoftMonitor softMonitor = binding.softMonitor;
        if (softMonitor != null) {
            softMonitor.setFakePTZControlTop();
        }

    }

    /**
     * Returns privacy mode, video on/off state and device id to the caller before finishing.
     */
    @Override
    public void finish() {
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode", mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable", mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    /**
     * Toggles four-picture. Entering it stops recording and sound, clears all P2PHandler messages
     * and hands the device to the grid. Leaving destroys the grid, restores PTZ visibility and
     * titles, and resumes the single stream 1500 ms later.
     */
    public void fourClick(View view) {
        hideMediaController();
        mDevUID = mDeviceInfo.getUId();
        // When a tile is in single full screen, this click only leaves that state.
        if (binding.fourPictureView.cancelFullScreen())
            return;
        if (mRecording) {
            initRecord(false);
        }
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (!fourSelected) {
            fourSelected = true;
            binding.linVideoController.setVisibility(View.GONE);
            isShowLandPtz = false;
            binding.ivLandPtz.setSelected(false);
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            setFourPictureUI(true);
            stopShow();
            if (mP2PHandler != null) {
                mP2PHandler.removeCallbacksAndMessages(null);
            }
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
        } else {
            fourSelected = false;
            binding.fourPictureView.destroyFourCamera();
            setFourPictureUI(false);
            setupLoadingWidget();
            boolean showPTZ = false;
            if (!isLocalMonitor && !mDeviceInfo.selfDevice()) {
                if (sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo)) {
                    showPTZ = true;
                }
            } else {
                showPTZ = DeviceConfig.supportWheelControlPtz(mDeviceInfo);
            }
            binding.setPtzShow(showPTZ);
            binding.ivLandPtz.setSelected(binding.getPtzShow());
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            binding.tvTitle.setText(mDeviceInfo.getNickName());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            stopShow();
            mLocalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startShow();
                }
            }, 1500);

        }
    }

    /**
     * 专用于摇头机
     */
    public void getPtzRotationStateResponse(GetPtzStateResp event, boolean showToast) {

        // Ignores failed replies and replies after a stop. It updates both wheels, then either
        // moves the position bar with an edge toast when a direction is set, or places it directly
        // when none is set.
        if (event == null || event.getStatus() != 0)
            return;
        if (binding.ptzPositionView.isStop) {
            return;
        }
        boolean isMirror = DeviceConfig.notSupportImageFlip(mDeviceInfo) ? false : mDeviceInfo.getFlipMirror() != 0;
        //根据协议是否支持判断是否显示摇头位置
        setSupportPtzState(isSupportPtzRotation(mDeviceInfo));

        binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isMirror);
        binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isMirror);
        if (ptzDirect > 0) {
            showRotationToast(event, showToast);
            if (binding.steeringWheelView.getVisibility() == View.VISIBLE) {
                binding.steeringWheelView.invalidate();
            }
            if (binding.steeringWheelViewLand.getVisibility() == View.VISIBLE) {
                binding.steeringWheelViewLand.invalidate();
            }
            if (fourSelected) {
                binding.fourPictureView.updateOrSetPtzPosition(false, myDeviceInfo, event, ptzDirect);
            } else {
                if (isMirror) {
                    // Mirrored images reflect the position. Example: x_max 100 and x_cur 30 are
                    // drawn at 70.
                    binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                } else {
                    binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                }
            }

        } else {
            if (fourSelected) {
                binding.fourPictureView.updateOrSetPtzPosition(true, myDeviceInfo, event, ptzDirect);
            } else {
                if (isMirror) {
                    binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                } else {
                    binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                }
            }
        }
    }

    /**
     * Toggles listening from the binding's sound flag.
     */
    public void changeSoundVolume(boolean showToast) {
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }
    }

    /**
     * Press starts a PTZ move and release stops it; other actions are ignored.
     */
    public void action(MYPtzControlEnum face, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(face);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract();
        }
    }

    // 底部菜单布局完成后，按剩余高度设置方向盘控件宽度
    public void calculateStreetView() {
        // Runs after 100 ms and one more layout post. The wheel width is the root height minus
        // banner, button and bottom menu plus 10 dp. Example: 1600 − 200 − 120 − (300 + 30) = 950.
        Log.d("aabb", "calculateStreetView");
        binding.linBottomMenu.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.linBottomMenu.post(new Runnable() {
                    @Override
                    public void run() {
                        int rootHeight = binding.llRadicalRoot.getHeight();
                        int bannerHeight = binding.llBanner.getHeight();
                        int ivHeight = binding.ivRadicalOpenCloudStorage.getHeight();
                        int bottomHeight = binding.linBottomMenu.getHeight() + SizeUtils.dp2px(CameraPlayerNewActivity.this, 10.0F);
                        Log.d("aabb", "calculateStreetView rootHeight:" + rootHeight + " bannerHeight:" + bannerHeight + " ivHeight:" + ivHeight + " bottomHeight:" + bottomHeight);
                        binding.steeringWheelView.setCustomWidth(rootHeight - bannerHeight - ivHeight - bottomHeight);
                    }
                });
            }
        }, 100L);
        Log.d("aabb", "calculateStreetView finish");
    }

    /**
     * Offline devices only get a toast. Turning off shows the explanation dialog until the
     * "cameraTurnedOff" preference is set; turning on sends at once. isOnClickShutdown blocks full
     * screen until the reply.
     */
    public void cameraSwitch(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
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

    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp event) {
        DeviceFunctionHelper.receivedSwitchEvent(this, event, mDeviceInfo);
    }

    /**
     * Applies battery replies for this device only.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            LogUtils.i(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            setPowerUI(event.getChargingStatus(), event.getCapacity());
        }
    }

    /**
     * Only the top, live activity reacts, and only to this device. device_status 1 means reachable
     * and replays if idle; 0 means sleep (isLingNew devices not in normal mode fail instead);
     * anything else is offline.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            if (event != null && event.status == 0) {
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                mDeviceStatus = event.getDevice_status();
                if (mDeviceStatus == 0) {
                    l2DeviceOnline = 1;
                } else if (mDeviceStatus == 1) {
                    l2DeviceOnline = 0;
                } else {
                    l2DeviceOnline = 2;
                }
                LogUtils.i(TAG, "订阅回调：mqtt " + mDeviceStatus + " getLivingStatus = " + mStatusManager.getLivingStatus());
                if (mDeviceStatus == 1) {
                    // Replays only when not live, not loading and not waking, so repeated status
                    // events do not restart a running attempt.
                    if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE && binding.wakeProgressBar.getVisibility() != View.VISIBLE) {
                        LogUtils.d(TAG,"isSleep():"+binding.getIsSleep());
                        livePlayClick(!binding.getIsSleep());
                    }
                } else if (mDeviceStatus == 0) {
                    if (mDeviceInfo != null && isLingNew) {
                        if (getDeviceStatus() == 0) {
                            setSleep();
                        } else {
                            setConnectFail();
                        }
                    } else {
                        setSleep();
                    }
                } else {
                    setConnectFail();
                    setOfflineUI();
                }
            }
        }
    }

    /**
     * On a successful plan reply the on/off value is stored and applied with replay.
     */
    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            LogUtils.i(TAG, "获取摄像头开关计划回调");
            if (event.status == 0) {
                mDeviceInfo.setVideoOnOffEnable(event.getVideo_on_off_enable());
                upCameraSwitch(true);
                initIntercomUI();
            }
        }
    }

    /**
     * With an idle package, offers to bind it; confirming binds it through the unused-package
     * presenter.
     */
    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo mResponse) {
        if (mResponse != null) {
            if (mResponse.getData() != null && !TextUtils.isEmpty(mResponse.getData().getSubscribeId())) {
                String month = mResponse.getData().getVasPkgName();
                String day = mResponse.getData().getDuration();
                String timeUnit = mResponse.getData().getDurationUnit();
                String content = getResources().getString(R.string.remaining_days) + day + getTimeUnit(timeUnit);
                IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(this);
                idlePackBindDialog.showDialog("3", month, content, day);
                TweCallIdlePkgInfo finalMResponse = mResponse;
                idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                    @Override
                    public void onLeftBtnClick() {

                    }

                    @Override
                    public void onRightBtnClick() {
                        showLoading(getString(R.string.dialog_loading_binding));
                        boolean isAli = mDeviceInfo.isPlatformAli();
                        if (getIdlePackageBind().getOneUnusedPkgPresenter == null) {
                            getIdlePackageBind().getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
                        }
                        getIdlePackageBind().mActivity = CameraPlayerNewActivity.this;
                        getIdlePackageBind().mContext = CameraPlayerNewActivity.this;
                        getIdlePackageBind().getOneUnusedPkgPresenter.vasOpenV2(mDeviceInfo.getUId(), finalMResponse.getData().getSubscribeId(), isAli, getIdlePackageBind().callback);
                    }
                });
            }
        }

    }

    public void getMqttPower() {
        LogUtils.i(TAG, "获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    /**
     * Stores the cover state from the device and updates the overlay; replies for other devices
     * are ignored.
     */
    public void getPrivacyMaskStatusResponse(PrivacyMaskGetResp event) {
        if (!isFinishing() && event != null && event.status == 0) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
            int value = event.getValue();
            mDeviceInfo.setPtzCovreStatus(value);
            privacyHide(value);
        }
    }

    /**
     * Call status "2" stops the intercom, but only for a talk started by a touch call.
     */
    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        if (event != null && event.getCall_status().equals("2") && isOnTouchCall) {
            stopSpeaking();
        }
    }

    /**
     * Also cancels the pending auto-hide message 4627.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) {
            // 媒体控制栏自动隐藏消息
            mP2PHandler.removeMessages(4627);
        }
    }

    /**
     * Devices set to default HD are switched to quality 2; others ask the device for its current
     * definition.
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
     * Both handlers must exist before initData, which posts the data-plan poll.
     */
    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
        mDelayHandler = new DelayHandler(this);
    }

    /**
     * Request codes checked in onActivityResult.
     */
    private static final int REQUEST_RENAME = 2;
    private static final int REQUEST_PTZ_SETTING = 3;
    private static final int REQUEST_SHARING_MANAGEMENT = 4;
    private static final int REQUEST_DEVICE_SETTING = 5;

    /**
     * Fake-PTZ devices use the scrolling layout, others the plain one; initPtz follows in both
     * cases.
     */
    public void initMonitorPortraitSize() {
        if (DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            fakePtzUpdateSoftMonitorPortraitSize();
        } else {
            updateSoftMonitorPortraitSize();
        }
        initPtz();
    }

    /**
     * Turns off sound, then stops recording if active, with showPopupToast deciding the toast.
     */
    public void initRecord(boolean showPopupToast) {
        if (binding.getIsOpenSound()) {
            LogUtils.e(TAG, "声音关闭333");
            stopListening(false);
        }

        if (mRecording) {
            stopRecording(showPopupToast);
        }
    }

    /**
     * Resets the share flags, then sets each from the permission list for shared devices only;
     * intercom also needs device talk support. It then applies the UI and the promotion and
     * AI-corner icons.
     */
    public void initSharePermission() {
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice() && mDeviceInfo.getSharePermission() != null) {
            List<Integer> sharePermissions = mDeviceInfo.getSharePermission();
            if (sharePermissions.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                sharedDeviceCanPlaybackVideo = true;
            }
            if (sharePermissions.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM) && !DeviceConfig.notSupportTalk(mDeviceInfo)) {
                sharedDeviceCanVoiceIntercom = true;
            }
            if (sharePermissions.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }
        }
        setShareAccountUI();
        //活动
        if (mDeviceInfo.getDeviceInfo().getHasPromotion() == 1) {
            binding.ivCloudActivity.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.ic_cloud_play_back_btn_top).into(binding.ivCloudActivity);
        } else {
            binding.ivCloudActivity.setVisibility(View.GONE);
        }
        Glide.with(this).asGif().load(R.mipmap.ic_ai_tag).into(binding.ivMessageActivity);
        //消息中心，是否显示角标
        if (mDeviceInfo != null && mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1) {
            binding.ivMessageActivity.setVisibility(View.VISIBLE);
        } else {
            binding.ivMessageActivity.setVisibility(View.GONE);
        }

    }

    /**
     * Rotation is allowed only while not holding press-to-talk, while live and with no first-run
     * guide open.
     */
    @Override
    public boolean isCanScreenChanged() {
        // 说话中、直播不可用或引导页显示时，屏蔽横竖屏切换
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    /**
     * Network back: replay with loading on the UI thread.
     */
    @Override
    public void netAvailable() {
        runOnUiThread(this::onNetAvailable);
    }

    /**
     * Network lost: fail the connection on the UI thread unless closing.
     */
    @Override
    public void netLost() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    setConnectFail();
                }
            }

        });
    }

    /**
     * Handles legacy request codes: rename (2), PTZ settings (3), sharing management (4), device
     * settings (5) and 1101 for a banner refresh.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RENAME) {
            // A rename result of 0 closes the page.
            if (resultCode == 0) {
                finish();
            } else if (resultCode == RESULT_OK && data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                mDevUID = data.getStringExtra("dev_uid");
                onActivityResultUpdateDeviceInfo(newDeviceInfo, mDevUID);
                // When the out-of-data panel is showing, the plan is queried again so that a
                // recharge made elsewhere can clear it.
                if (binding.linOutOfTraffic.getVisibility() == View.VISIBLE) {
                    if (mDeviceInfo != null) {
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                            if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                            }
                        } else {
                            if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                if (queryAliCardInfoPresenter != null) {
                                    queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                                }
                            }
                        }

                    }
                }
                ptzDirect = 0;
                getPtzRotationState();

                if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                    mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                }
            }
        } else if (requestCode == REQUEST_PTZ_SETTING) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (newDeviceInfo != null) {
                        mDeviceInfo = newDeviceInfo;
                        MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
                    }
                    setPrivacyMaskStatusUI();
                }
            }
        } else if (requestCode == REQUEST_SHARING_MANAGEMENT) {
            if (binding.linOutOfTraffic.getVisibility() == View.VISIBLE) {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else {
                        if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            if (queryAliCardInfoPresenter != null) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }

                }
            }
        } else if (requestCode == REQUEST_DEVICE_SETTING) {
            if (resultCode == RESULT_OK) {
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"), mDevUID);
            }
        } else if (requestCode == 1101) {
            iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        }
    }

    /**
     * Full screen exits first; otherwise pages opened right after binding clear back to the main
     * activity.
     */
    @Override
    public void onBackPressedSupport() {
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else {
            if (firstLiveAfterBind) {
                NewMainBaseActivity.clearTopToMainActivity(this);
            } else {
                super.onBackPressedSupport();
            }

        }
    }

    /**
     * Landscape sets the full-screen state and shows the landscape wheel when PTZ is supported and
     * shown. Portrait clears it. Both resize through switchLandAndPort and release wheels that are
     * still held.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();//获取设置的配置信息
        if (quickReplyPopup != null && quickReplyPopup.isShowing()) {
            quickReplyPopup.dismiss();
        }
        hideQualityPopupWindow();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i(TAG, "当前是横屏");
            binding.setFullScreen(true);
            binding.ivFullScreen.setSelected(true);
            binding.softMonitor.setFullScreen(true);
            switchLandAndPort();
            isShowLandPtz = true;
            binding.ivLandPtz.setSelected(true);
            if (DeviceConfig.supportWheelControlPtz(mDeviceInfo) && binding.getPtzShow()) {
                binding.steeringWheelViewLand.setVisibility(View.VISIBLE);
            } else {
                binding.steeringWheelViewLand.setVisibility(View.GONE);
            }
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            binding.steeringWheelViewLand.actionUp();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.setFullScreen(false);
            binding.ivFullScreen.setSelected(false);
            binding.softMonitor.setFullScreen(false);
            switchLandAndPort();
            binding.steeringWheelView.actionUp();
            if (steerWheelPop != null && steerWheelPop.isShowing()) {
                steerWheelPop.actionUp();
            }
        }
    }

    /**
     * Order: parse the device, create the handlers (initData posts on them), build views, load
     * data, attach listeners (these need tvQuality2), then start the camera. Radical devices also
     * start a 1-second ticker for the product dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_camera_player_new);
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        parseIntent();
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        //初始化mLocalHandler
        initHandler();
        //初始化view
        initView();
        //初始化默认图
        showPlayerDefaultBg();
        //初始化数据
        initData(false);
        initEvent();
        initCamera();
        searchDevice(2, mDeviceInfo.getUId());
        if (isOnTouchCall) {
            if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
                showCameraTurnedOffDialog(1);
            }

        }
        panoDevice = DeviceConfig.panoDevice(mDeviceInfo);
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
        binding.tvQualityFake.post(() -> showGuide());
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            isShowRadicalLayout();
            calculateStreetView();
            // Restarts itself every 30 s. Each tick shows the dialog when noticeDuration seconds
            // have passed while cloud is unopened or expired. Example: with "60" it shows about
            // once per minute.
            mCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (radicalInfo != null) {
                        String noticeDuration = radicalInfo.getNoticeDuration();
                        Log.d("TAG", "onTick: " + noticeDuration);
                        boolean b = false;
                        if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                            b = true;
                        }
                        if (System.currentTimeMillis() - enterLiveTime >= Integer.parseInt(noticeDuration) * 1000L && b && Router.isRadicalDevice(mDeviceInfo)) {
                            enterLiveTime = System.currentTimeMillis();
                            showRadicalDialog();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    mCountDownTimer.start();
                }
            };
            mCountDownTimer.start();
            enterLiveTime = System.currentTimeMillis();
            if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                //只支持云存储1.0的设备不显示云回放按钮
                binding.linCloudPlayback.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The web view is destroyed before super; handlers are cleared and nulled, so later posts are
     * skipped. The player is released unless an RTC switch already did it, and the timers are
     * cancelled.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            WebViewUtilsKt.destroyWebView(webView);
            webView = null;
        }
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        SharedPrefsManager.putInt("decline-level", -1);

        if (mLocalHandler != null) {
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
        if (!changeDeviceClick) {
            mPlayHelp.releasePlay();
        }

        if (BelvirexApplication.appInForeground) {
            LogUtils.e(TAG, "资源不足，被系统回收，执行finish");
            finish();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Hides the banner area and recomputes the wheel width for radical devices.
     */
    @Override
    public void onGetBannerContentFail() {
        binding.setShowBanner(false);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
    }

    /**
     * Shows the banner area, keeps the data for the click handlers and fills the cloud and AI
     * parts.
     */
    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int type) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.setShowBanner(true);
        if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
            calculateStreetView();
        }
        bannerData = data;
        if (data.getCloudUserBanner() != null) cloudState(data.getCloudUserBanner());
        showAiBanner(data);
    }

    /**
     * A different device id loads that device in place; an unknown id finishes the page. The same
     * id changes nothing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
        LogUtils.e(TAG, "onNewIntent");
        if (null != intent) {
            String devId = intent.getStringExtra("DEVICE_ID");

            if (!TextUtils.isEmpty(devId)) {
                if (!mDevUID.equals(devId)) {
                    NewDeviceInfo deviceBean = MainPageHelper.getNewDeviceBeanById(devId);
                    if (deviceBean == null) {
                        finish();
                        return;
                    }
                    isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
                    isLocalMonitor = intent.getBooleanExtra("gotoAp", false);
                    cancelFullScreenPre();
                    updateDeviceInfo(deviceBean);
                }
            }
        }
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
    }

    /**
     * EventBus update on the main thread; only data for the device on screen is applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo data) {
        if (!mDeviceInfo.getDeviceid().equals(data.getDeviceid())) {
            return;
        }
        mDeviceInfo = data;
        onActivityResultUpdateDeviceInfo(data, mDevUID);
    }

    /**
     * Outside a video call launch and four-picture mode, it closes the volume panel and stops
     * audio, timeout, stream and sleep UI.
     */
    @Override
    public void onPause() {
        Log.v(TAG, "---onPause");
        if (!isOnlinkVideoCall && !fourSelected) {
            binding.setVolumeSelected(false);
            stopAllEvent();
            removeLivingCountDown();
            stopShow();
            hideSleepStateUI();
            super.onPause();
        } else {
            super.onPause();
        }
    }

    /**
     * After the first resume the scene tells whether the app came back from background.
     * Full-screen four-picture reloads its grid; otherwise the single view wakes, tries or replays
     * and resets the intercom.
     */
    @Override
    public void onResume() {
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
        }

        if (fourSelected && binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
            reloadFourCamera();
            super.onResume();
            return;
        }

        if (!isOnlinkVideoCall && !fourSelected) {
            LogUtils.d(TAG, "onResume ," + "mIsInit = " + mIsInit);
            if (!mIsInit) {
                if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                    initCameraView();
                }
                showPlayerDefaultBg();
                if (binding.getIsSleep()) {
                    binding.wakeDeviceBtn.performClick();
                } else if (isLingNew) {
                    livePlayTry();
                } else {
                    livePlayClick(true);
                }
                mSpeaking = false;
                initIntercomUI();
            }
            mIsInit = false;
            super.onResume();
        } else {
            super.onResume();
        }
    }

    /**
     * Removes the unattended runnable so it cannot fire while the page is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        mLocalHandler.removeCallbacks(runnable);
    }

    /**
     * Shared touch handler for the four arrow buttons; events are always consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (view.getId()) {
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, event);
                break;
            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, event);
                break;
            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, event);
                break;
            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, event);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Error code "E_000_003" sends the user to log in again.
     */
    @Override
    public void queryFail(String code) {
        if (!TextUtils.isEmpty(code)){
            if ("E_000_003".equals(code)){
                tokenErrorToLogin();
            }
        }

    }

    @Override
    public void queryAliCardFail(String code) {
        if (!TextUtils.isEmpty(code)){
            if ("E_000_003".equals(code)){
                tokenErrorToLogin();
            }
        }
    }

    /**
     * Up to 72 remaining hours (over 0) shows the low-data dialog. Example: "48" shows it, and its
     * button opens recharge with "0" for VAS types 3 and 5 and "1" otherwise. Zero usage on
     * network type "2" shows the out-of-data panel and stops polling. Usage restored while the
     * panel is up hides it, replays and restarts polling.
     */
    @Override
    public void querySuccess(QueryFlowPkgResponese responese) {
        if (responese==null || mDeviceInfo==null){
            return;
        }
        if (responese.getSurplusTime()!=null){
            // surplusTime must be numeric text here; Integer.parseInt is applied directly.
            int i = Integer.parseInt(responese.getSurplusTime());
            if (i<=72&&i>0){
               FlowSurplusHoursDialog flowSurplusHoursDialog = new FlowSurplusHoursDialog(this);
                flowSurplusHoursDialog.showUnattendedDialog(this,responese.getSurplusTime());
                flowSurplusHoursDialog.setButtonOkListener(new FlowSurplusHoursDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        if (mDeviceInfo!=null){
                            if ("3".equals(mDeviceInfo.getFlowCardVasType())){
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "0",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }else if ("5".equals(mDeviceInfo.getFlowCardVasType())){
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "0",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }else {
                                Bundle bundle = VasProvisionModelImpl.getBundle(
                                        mDeviceInfo,
                                        getString(R.string.traffic_recharge),
                                        "1",
                                        getString(R.string.traffic_recharge),
                                        mDeviceInfo.getFlowCardVasType()
                                );
                                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,CameraPlayerNewActivity.this,null);
                            }
                        }

                    }
                });
            }
        }
        if ("0".equals(responese.getLeft_usage())&&"2".equals(mDeviceInfo.getNetworkType())){
            mDeviceInfo.setLeftUsage(responese.getLeft_usage());
            if (mDeviceInfo.isDeviceOnline()){
                binding.linPrivacyHide.setEnabled(false);
                binding.linOutOfTraffic.setVisibility(View.VISIBLE);
                binding.playBtnLayout.setVisibility(View.GONE);
            }

            if (mP2PHandler!=null&&queryFlowPkgRunnable!=null){
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
            }
        }else {
            if (binding.linOutOfTraffic.getVisibility()==View.VISIBLE){
                if (!"0".equals(responese.getLeft_usage())){
                    mDeviceInfo.setLeftUsage(responese.getLeft_usage());
                    binding.linOutOfTraffic.setVisibility(View.GONE);
                    binding.linPrivacyHide.setEnabled(true);
                    livePlayClick(true);
                    queryFlowPkg();
                }
            }

        }
    }
    /**
     * Saves a main snapshot for the device list under the device's path, unless the picture is
     * privacy-hidden. It runs 1 s after monitor success and before opening settings.
     */
    public void receiveSnapshotCommand() {
        LogUtils.i("CameraPlayerNewActivity", "hwq receiveSnapshotCommand, \u6536\u5230\u622a\u53d6\u4e3b\u56fe\u6307\u4ee4");
        // skip while the picture is privacy-hidden
        if (binding.getIsPrivacyHide()) return;

        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            sendSnapshotCommand(mItemBgPath, false, false);
            LogUtils.i("CameraPlayerNewActivity", "hwq \u622a\u53d6\u4e3b\u56fe\u8def\u5f84: " + mItemBgPath);
        } else {
            LogUtils.i("CameraPlayerNewActivity", "hwq \u8bf7\u6388\u4e88\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650");
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    /**
     * Shows the stored thumbnail of the device behind the player.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        String itemBgPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(itemBgPath, binding.ivPlayerThumb);
    }

    /**
     * Replies for other devices are ignored. On status 0, mode 2 means covered: everything stops
     * with a success toast. Other modes uncover and resume the stream. Status -1 shows a failure
     * toast.
     */
    public void setPrivacyMaskResponse(PrivacyMaskSetResp event) {
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())){
            return;
        }
        LogUtils.d("CameraPlayerNewActivity","\u9690\u79c1\u906e\u853d~~~"+new Gson().toJson(event));
        if (event.status == 0){
            mDeviceInfo.setPtzHideMode(event.getPtz_hide_mode());
            mDeviceInfo.setPtzHideSchedule(event.getPtz_hide_schedule());
            if (event.getPtz_hide_mode()==2){
                mDeviceInfo.setPtzCovreStatus(1);
                stopAllEvent();
                stopShow();
                hideSleepStateUI();
                ToastUtil.showShort(R.string.set_success);
            }else {
                mDeviceInfo.setPtzCovreStatus(0);
                startShow();
            }
            privacyHide(mDeviceInfo.getPtzCoverState());
        }else if (event.status == -1){

            ToastUtil.showShort(R.string.set_fail);
        }
    }
    /**
     * Only the top activity reacts, and only to this device. Success stores the value and applies
     * it with replay. When the camera turns back on and the device's switch setting is 1, the
     * camera-off dialog with variant 3 is shown.
     */
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        if (!AppUtil.isTopActivity(this)){
            return;
        }
        if (event == null){
            return;
        }
        if (!event.from_id.equals(mDeviceInfo.getDeviceid())){
            return;
        }
        isOnClickShutdown = false;
        if (event.status == 0){
            ToastUtil.showShort(R.string.ipc_plan_set_success);
            mDeviceInfo.setVideoOnOffEnable(event.value);
            upCameraSwitch(true);
            initIntercomUI();
            if (event.value == 0 && mDeviceInfo.getVideoOnOffSwitch() == 1) {
                showCameraTurnedOffDialog(3);
            }
        }else {
            ToastUtil.showShort(R.string.set_fail);
        }
    }

    /**
     * Local and isLingNew devices cannot switch; otherwise the drop-down toggles.
     */
    public void titleClick(View v) {
        if (isLocalMonitor||isLingNew){
            return;
        }
        if (!isPullDown) {
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }

    }

    public void replayClick(View v) {
        livePlayClick(true);
    }
    public void recordBtnClickable(boolean enable) {
        binding.linRecord.setEnabled(enable);
    }

    /**
     * Restarts the 5000 ms auto-hide, which P2PHandler carries out as message 4627.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        if (mP2PHandler!=null){
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627,5000);
        }
    }
    /**
     * Cancels the 25 s live timeout.
     */
    public void removeLivingCountDown() {
        if (mP2PHandler!=null&&timeoutRunnable!=null){
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }
    /**
     * Clears the timeout flag before arming it again, so a fresh attempt starts clean.
     */
    public void startLivingCountDown() {

        if (mP2PHandler!=null&&timeoutRunnable!=null){
            isTimeoutRunnable = false;
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    /**
     * PTZ calibration
     */
    public void showPtzCalibrateDialog() {
        // Uses the intent from onNewIntent when there is one.
        if (mPtzCalibrateHelper!=null){
            Intent intent = newIntent !=null?newIntent:getIntent();
            mPtzCalibrateHelper.shouPtzCalibrateDialog(intent);
        }

    }

    /**
     * Shows loading, restarts the 25 s timeout and hides the play and offline panels.
     */
    public void setupLoadingWidget() {
        setPlayerLoadingShow(true);
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
    }

    /**
     * In four-picture mode the grid changes the definition and reports through its listener.
     * Otherwise, with a camera, loading starts and the reply arrives as MSG_SET_DEFINITION.
     */
    public void setPreviewDefinition(int definition) {
        if (fourSelected) {
            LogUtils.i("CameraPlayerNewActivity", "\u56db\u753b\u9762\u5355\u51fb\u9009\u4e2d ,\u8bbe\u7f6e\u9884\u89c8\u6e05\u6670\u5ea6");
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
     * Fake-PTZ devices in portrait get the live scrolling layout and the saved matrix back.
     */
    public void switchToLivePLay() {
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0777");
        fakePtzUpdateSoftMonitorPortraitSize();
        if (matrix != null){
            binding.softMonitor.setMatrix(matrix);
        }
    }
    /**
     * Sizes the player for playback on fake-PTZ devices in portrait.
     */
    public void switchToPlayback() {
        // Saves the live matrix, then sizes container and texture alike. Example with width 1080:
        // 4:3 gives 810, and 16:9 gives 607.5, stored as (int) 607.5 + 1 = 608.
        if (mDeviceInfo==null){
            return;
        }
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo)) {
            return;
        }
        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0666");
        if  (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }
        getLiveMatrix();
        binding.softMonitor.setLive(false);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.weight = 0;
        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)){//4:3
            lp.height = (int)(((float)mScreenWidth*3f) /4f);
            binding.linLiveContent.setLayoutParams(lp);
            updateTextureParams(mScreenWidth, (int) (((float) mScreenWidth*3f) /4f));
        } else {//16:9 (default)
            float v = ((float) mScreenWidth* 9f) / 16f;
            lp.height = (int)v+1;
            binding.linLiveContent.setLayoutParams(lp);
            updateTextureParams(mScreenWidth, (int) (v + 1));
        }
    }

    /**
     * Only acts while speaking. After a touch call it restores the device's normal simplex setting
     * and ends touch-call mode.
     */
    public void stopSpeaking() {
        if (mSpeaking) {
            mSpeaking = false;
            if (fourSelected){
                binding.fourPictureView.intercom(false, null);
            }else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            if (isOnTouchCall){
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }

    /**
     * Four-picture mode toggles grid sound; the single view sets the flag and opens the voice
     * monitor.
     */
    public void startListening(boolean delay) {
        if (fourSelected){
            binding.fourPictureView.enableSound(true);
        }else {
            binding.setIsOpenSound(true);
            openVoiceMonitor(delay,false);
        }
    }

    /**
     * Mirror of startListening for turning sound off.
     */
    public void stopListening(boolean delay) {
        if (fourSelected){
            binding.fourPictureView.enableSound(false);
        }else {
            binding.setIsOpenSound(false);
            stopVoiceMonitor(delay,false);
        }
    }

    /**
     * Switches the player layout between landscape and portrait.
     */
    public void switchLandAndPort() {
        // Portrait is height >= width. Fake-PTZ devices pick the live or playback layout by living
        // status; others use the portrait size with the height from the first frame. After 200 ms
        // softMonitor switches to portrait. Landscape fills the screen and fake-PTZ scale is
        // reset.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
        if (mScreenHeight >= mScreenWidth) {
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                if (mStatusManager.getLivingStatus()){
                    LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0111");
                    fakePtzUpdateSoftMonitorPortraitSize();
                }else {
                    LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0222");
                    switchToPlayback();
                }
            }else {
                LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0333");
                updateSoftMonitorPortraitSize();
                updateTextureParams(mScreenWidth, mMonitorPortInitHeight);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding.softMonitor!=null){
                        binding.softMonitor.switchPort();
                    }
                    if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                        LogUtils.e("\u5047\u4e91\u53f0","\u5047\u4e91\u53f0444");
                        if (binding.softMonitor!=null){
                            binding.softMonitor.setFakePTZControlTop();
                        }

                    }

                }
            },200);

        } else {
            updateSoftMonitorLandscapeSize();
            updateTextureParams(mScreenWidth, mScreenHeight);
            if (DeviceConfig.supportFakePtzControl(mDeviceInfo)){
                binding.softMonitor.resetScale();
            }
        }
    }

    /**
     * Plain 16:9 devices fill the parent; fake-PTZ or 4:3 devices use the screen height.
     */
    public void updateSoftMonitorLandscapeSize() {
        if (mDeviceInfo == null) {
            return;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.linLiveContent.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (!DeviceConfig.supportFakePtzControl(mDeviceInfo) && !DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            lp.height = mScreenHeight;
        }
        binding.linLiveContent.setLayoutParams(lp);
    }

    /**
     * Needs a cloud display value. "OLD_CS" devices open the card page with page_type "2"; others
     * are marked with the "OPEN" buy guide and routed to purchase.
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
     * Reply cmd 66472 updates relay 1 and 66473 relay 2, then the buttons are redrawn.
     */
    public void setRelaySwitchResponse(SetRelayResp event) {
        if (mDeviceInfo!=null){
            if (66472 == event.cmd){
                mDeviceInfo.setRelay1Switch(String.valueOf(event.getValue()));
            }
        }
        if (mDeviceInfo!=null){
            if (66473 == event.cmd){
                mDeviceInfo.setRelay2Switch(String.valueOf(event.getValue()));
            }
        }
        updateRelayUI();
    }

    /**
     * 503 scrolls with 1 and 504 with 2; any other code is ignored.
     */
    public void setFakePTZControl(int cmd){
        if (cmd == 503){
            if (binding.softMonitor!=null){
                binding.softMonitor.setFakePTZControl(1);
            }
        }else if (cmd == 504){
            if (binding.softMonitor!=null){
                binding.softMonitor.setFakePTZControl(2);
            }
        }
    }

    /**
     * Sensor rotation is honored only when Constants.SUPPORT_SCREEN_CHANGE is set.
     */
    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        if (!Constants.SUPPORT_SCREEN_CHANGE) return;
        LogUtils.i("\u89d2\u5ea6\uff1a" + orientation);
        if (isPortrait) {
            cancelFullScreenPre();
        } else {
            setFullScreen(orientation);
        }
    }

    /**
     * The popup is created on first use and reused afterwards.
     */
    public void sendQuickReply() {
        if (quickReplyPopup == null) {
            quickReplyPopup = new QuickReplyPopup(this);
            quickReplyPopup.setOnItemClickListener((view, position, quality) -> onQuickReplySelected(view, position, quality));
        }
        quickReplyPopup.show();
    }

    /**
     * Main-looper handler for device replies and delayed tasks. It reads the bundle first, then
     * ignores messages unless this activity is on top. The cases call into both the weak reference
     * and the outer instance.
     */
    public class P2PHandler extends Handler {
        private final WeakReference<CameraPlayerNewActivity> activityWeakReference;

        public P2PHandler(CameraPlayerNewActivity activity) {
            super(Looper.getMainLooper());
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            if (activityWeakReference.get() == null) return;
            CameraPlayerNewActivity activity = activityWeakReference.get();
            Bundle bd = msg.getData();
            int id = bd.getInt("avChannel");
            byte[] data = bd.getByteArray("data");
            final int ret = bd.getInt("ret", -1);
            boolean def = bd.getBoolean("set_definition", false);
            int getDef = bd.getInt("get_definition");
            boolean speakResult = bd.getBoolean("intercom_result", false);
            if (!AppUtil.isTopActivity(CameraPlayerNewActivity.this)) {
                return;
            }

            switch (msg.what) {
                case 120://截图
                    activity.receiveSnapshotCommand();
                    break;
                case 66073:
                    // Reads a little-endian int from the start of the payload into the shared
                    // session id.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                case 130://码率
                    Objects.requireNonNull(activity);
                    // Only channel 0's rate is averaged and logged.
                    if (id == 0) {
                        long rate = bd.getLong("bitRate");
                        final String rateStr = BitRateCounter.getInstance().averaging(rate);
                        if (!TextUtils.isEmpty(rateStr))
                            LogUtils.d("livehelloCodec", "当前设备码率：" + rateStr + "KB/S");
                    }
                    break;
                case PlayHelp.MSG_SET_DEFINITION://切换清晰度回调
                    declineLevel = 100;
                    handleVideoDefinition(def);
                    break;
                case 4627:
                    activity.hideMediaController();
                    break;
                case PlayHelp.MSG_GET_DEFINITION://获取设备清晰度
                    mClarityHelper.setCurQuality(getDef);
                    updateQualityUi(getDef);
                    break;
                case PlayHelp.MSG_INTERCOM://对讲
                    handleSpeakingCallback(speakResult);
                    break;
                case PlayHelp.MSG_SD_CARD_STATE://内存卡的状态
                    SDCardStatusEnum sdCardStatusEnum = (SDCardStatusEnum) msg.obj;
                    activity.handleSDCardCallback(sdCardStatusEnum);
                    break;
                // Post-connect setup, sent 1 s after monitor success. It covers the visit record,
                // volume, mute setting, timeout removal, live UI, unattended timer, zoom,
                // overexposure, presets, PTZ, battery, 4G, SD card and touch-call intercom.
                case 101:
                    if (activity.mDeviceInfo == null) return;
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(activity.mDeviceInfo.getUId(), "1");
                    }
                    if (DeviceConfig.GetSupportVolume(mDeviceInfo)) {
                        activity.mPlayHelp.getVolume(myDeviceInfo, this);
                    }

                    LogUtils.d("CameraPlayerNewActivity", "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    // Mute switch 0 starts listening; any other value keeps the sound off.
                    if (mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0){
                        startListening(false);
                    }else {
                        stopListening(false);
                    }

                    getFlip();
                    removeLivingCountDown();
                    activity.mUERefresher.showPlayerContent();

                    setPlayerLoadingShow(false);
                    activity.setLiveStatus(true);
                    hideSleepStateUI();
                    delayUnattendedDialog();

                    if (DeviceConfig.supportZoom(mDeviceInfo)) {
                        activity.mPlayHelp.getOpticalZoom(myDeviceInfo, this);
                    }

                    LogUtils.e("CameraPlayerNewActivity", "解码成功回调");
                    getOverexposure();
                    activity.isBindDevice = false;

                    mSettingHelp.getPresetData(resp -> {
                        if (null != mPresetFunction) {
                            mPresetFunction.getPresetDataResponse(resp);
                        }
                    });

                    binding.setIsPrivacyEnable(true);
                    // The first frame's softMonitor height is stored once for later portrait
                    // restores.
                    if (getmSoftMonitorHeight == 0) {
                        mMonitorPortInitHeight = binding.softMonitor.getHeight();
                        getmSoftMonitorHeight++;
                    }

                    if (activity.mP2PHandler != null) {
                        // 1 s later a touch call forces full duplex, toggles sound and opens the
                        // intercom without toasts or the whistling dialog.
                        activity.mP2PHandler.postDelayed(() -> {
                            if (activity.isOnTouchCall) {
                                activity.isTalkSimplex = false;
                                activity.initIntercomUI();
                                activity.changeSoundVolume(false);
                                activity.voiceIntercom(false);
                            }
                        }, 1000L);
                    }

                    if (!isLocalMonitor) {

                        if ((!TextUtils.isEmpty(capacity) && myDeviceInfo.getLowPowerDevice()) || DeviceConfig.isA7BBattery(activity.mDeviceInfo, isLocalMonitor)) {
                            getMqttPower();
                        }
                    }

                    if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(activity.mDeviceInfo)) {
                        get4GInfo();
                    }

                    // isLingNew devices skip the SD-card query.
                    if (!isLingNew) {
                        mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
                    }
                    activity.showPtzCalibrateDialog();

                    activity.setupSupportPtzRotation();

                    break;
                // Get and set replies both carry the current speaker and mic volumes.
                case PlayHelp.MSG_GET_VOLUME:
                case PlayHelp.MSG_SET_VOLUME://设备音量回调
                    aoVolume = bd.getInt("speakerVolume");
                    aiVolume = bd.getInt("micVolume");
                    setDeviceVolume();
                    break;
                case PlayHelp.MSG_GET_OPTICAL_ZOOM://变倍回调
                    if (DeviceConfig.supportZoom(mDeviceInfo)) {
                        int zoomVal = bd.getInt("zoom");
                        binding.zoomRuleView.setCurrentValue(zoomVal);
                    }
                    break;
            }
        }
    }

    /**
     * The tap is taken without any action.
     */
    private static void onInitViewTap(View v) {

    }

    //事件监听
    private static void onInitEventTap(View v) {

    }

    /**
     * Stops an active recording. Otherwise it records only if PlayerUtil reports more than 300
     * available, turning sound on first.
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }

        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }

        if (mRecording) {

            initRecord(true);
        } else if (PlayerUtil.getAvailableSize() > 300L) {
            if (!binding.getIsOpenSound()){
                changeSoundVolume(false);
            }
            startRecord(true);
        } else {
            ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
        }
    }

    /**
     * Full-duplex toggle, refused when offline, masked or not live. Stopping closes sound and the
     * intercom. Starting shows the whistling warning once (except for touch calls or silent
     * calls), then needs microphone permission; without it, touch-call mode is reset.
     */
    public void voiceIntercom(boolean isVisible) {

        //判断该设备是否休眠或离线
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }

        if (isOpenHidePrivacy()) {
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }

        if (!binding.getLiveEnable()) {
            return;
        }

        if (!mStatusManager.getLivingStatus()) {

            return;
        }

        if (mSpeaking) {
            if (isVisible){
                ToastUtil.showToast(getString(R.string.stopping));
            }

            stopListening(false);
            stopSpeaking();
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
        } else {

            if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true)) {
                if (!isOnTouchCall) {
                    if (isVisible) {
                        showWhistlingNoiseDialog();
                        return;
                    }
                }
            }

            if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {

                if (isVisible){
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                startSpeaking();
            } else {
                isOnTouchCall = false;
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                initIntercomUI();
            }
        }
    }

    /**
     * 清晰度选择
     */
    private void selectQuality(NewDeviceInfo device) {

        // The chosen level hides the small label and is applied through setPreviewDefinition.
        mClarityHelper.selectQuality(binding.getFullScreen(), device, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int cLevel) {
                if (null != tvQuality2) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }

                setPreviewDefinition(cLevel);
            }

        });
    }

    /**
     * Blocked during press-to-talk and while a shutdown reply is pending. It closes the title and
     * preset popups, rotates (90 to reverse landscape, 270 to landscape), dismisses the guides and
     * resets zoom; non-panoramic, non-low-power devices get the four-picture button.
     */
    private void setFullScreen(int orientationType) {
        if (isSpeakC9E){
            return;
        }

        if (isOnClickShutdown){
            return;
        }

        closeTitlePopWindow();
        mPresetFunction.dismissPreset();

        if (orientationType == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientationType == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (null != shareGuide) {
            shareGuide.dismissGuide();
        }

        if (null != settingGuide) {
            settingGuide.dismissGuide();
        }

        setElectronicZoom();
        setFullScreen(CameraPlayerNewActivity.this);

        if (null != binding.linOverexposure) {
            if (binding.linOverexposure.getVisibility() == View.VISIBLE) {
                binding.linOverexposure.setVisibility(View.GONE);
            }
        }

        if (!panoDevice && !DeviceConfig.isLowPowerDevice(mDeviceInfo)) {
            binding.setIsFourPictures(true);
        }

        binding.rlBallPtzControl.setVisibility(View.GONE);
    }

    /**
     * Portrait container only. Example with width 1080: 4:3 gives 810 and 16:9 gives 607.
     */
    public void updateSoftMonitorPortraitSize() {
        if (mDeviceInfo == null) return;
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;

        ViewGroup.LayoutParams layoutParams = binding.linLiveContent.getLayoutParams();
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.weight = 0;

        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            layoutParams.height = (int) (mScreenWidth * 3F / 4F);
        } else {
            layoutParams.height = (int) (mScreenWidth * 9F / 16F);
        }
        binding.linLiveContent.setLayoutParams(layoutParams);
    }

    /**
     * Codes 3, 1, 2 and 6 set the super, HD, SD and automatic labels; 3, 1 and 2 also set
     * jooanipcQuality to 2, 1 and 0. With showBlinkNum true while loading, the small label keeps
     * its visibility. Every call resets declineLevel to 100.
     */
    private void updateQualityUi(int quality, boolean showBlinkNum) {
        mClarityHelper.setCurQuality(quality);
        saveQuality = quality;
        declineLevel = 100;
        goBack100Percent = false;
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：超清");
            jooanipcQuality = 2;
        }

        if (quality == 1) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：高清");
            binding.tvQuality.setText(getString(R.string.hd));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            binding.tvQualityFake.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            jooanipcQuality = 1;
        }

        if (quality == 2) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：流畅");
            binding.tvQuality.setText(getString(R.string.sd));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.sd));
            binding.tvQualityFake.setText(getString(R.string.sd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            jooanipcQuality = 0;
        }

        if (quality == 6) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：自动");
            binding.tvQuality.setText(getString(R.string.automatic));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            binding.tvQualityFake.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
    }

    @Override
    public void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data mResponse) {
    }

    @Override
    public void getTweCallPkgStatusFailed() {
    }

    @Override
    public void getIdleTweCallPkgFailed() {
    }

    @Override
    public void netChange(boolean netState) {
    }

    //查询阿里云
    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
    }

    /**
     * JavaScript bridge methods. appleCloseWebPage finishes this page, and NativeToNewUrl opens a
     * help page from JSON.
     */
    public class NewAndroidJsInterface {
        private Context mContext;

        public NewAndroidJsInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void goReconfigureTheNetwork() {

        }

        //联系客服
        @JavascriptInterface
        public void OnlineService(String url) {

        }

        @JavascriptInterface
        public void appleCloseWebPage() {
            LogUtils.i("TAG", "购买云存储页面，点击关闭跳转到设备列表页");
            CameraPlayerNewActivity.this.finish();
        }

        @JavascriptInterface
        public void NativeToNewUrl(String url) {
            Log.i("TAG", "NativeToOpenCloudStorage url : " + url);

            try {
                // The argument is parsed as JSON with title and url. Parse errors are logged and
                // nothing opens.
                NewAndroidJsInterface.NativeData nativeData = (NewAndroidJsInterface.NativeData) GsonUtils.fromJson(url, NewAndroidJsInterface.NativeData.class);
                if (null != nativeData) {
                    Intent intent = new Intent(CameraPlayerNewActivity.this, CommonProblemActvity.class);
                    intent.putExtra("url", nativeData.getUrl());
                    intent.putExtra("title", nativeData.getTitle());
                    startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("TAG", "NativeToOpenCloudStorage error : " + e.getMessage());
            }
        }

        /**
         * JSON shape read by NativeToNewUrl.
         */
        public class NativeData {
            public String title;
            public String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        @JavascriptInterface
        public void goCheckTheNetwork() {
        }

        @JavascriptInterface
        public void goSwitchWifi(String deviceId) {
        }

    }
}
