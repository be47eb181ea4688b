/*
 * Runs the live view of one multi-lens camera on three video monitors, with a portrait list
 * layout, a one-and-two layout, single-window states per lens, landscape full screen and an
 * optional four-device grid. onCreate calls parseIntent, initHandler, initView, initScrollView,
 * initData, initEvent and initCamera in that order, because later steps use the loading view,
 * status manager, presenters and handlers that earlier steps create. initCamera binds the monitors
 * and calls livePlayClick, which goes through livePlay to startPlay; SDK connection states and
 * mP2PHandler messages then drive everything that follows once the first frames arrive. Mode state
 * is shared through the binding's flags (fullScreen, fourSelected, isShowFullScreen,
 * isOneAndTwoMode, liveEnable) together with windowChannel, the softMonitorPrepare flags,
 * mSpeaking and the living status in mStatusManager. All dialogs and first-run guides pass through
 * one PopWinQueue, and each one advances the chain when it is dismissed.
 */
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
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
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
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.androidmysdk.util.BitRateCounter;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.Packet;
import java.util.ArrayList;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.alibaba.ailabs.tg.utils.TimeUtils;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.BelvirexApplication;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.live.bean.Operators;
import com.belvirex.androidmysdk.live.listener.MYGetOperatorsAndSignalsListener;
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
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.player.UtilsKt;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MYVideoDefinitionEnum;
import com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureEventListener;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.LinkageView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import androidx.annotation.Nullable;
import com.belvirex.androidmysdk.live.bean.FlipMirrorEnum;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.TheShareMessageSettingActivity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import androidx.core.content.ContextCompat;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.lib_common_ui.util.drawable.ShapeBuilder;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.qw.curtain.lib.Curtain;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PlayDialogHelper_2025;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import android.util.TypedValue;
import com.belvirex.basic.event.DefaultListener;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.androidmysdk.live.listener.MYIntercomListener;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.videoCall.VideoCallStateToStopIntercomResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.DeviceSolutionSwitchingResp;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.helper.DeviceFunctionHelper;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.view.WindowManager;
import androidx.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainBaseActivity;
import com.raldatro.lib_common_data.constant.SharePermission;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belvirex.androidmysdk.live.listener.MYSetVideoDefinitionListener;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import java.lang.ref.WeakReference;




/**
 * 枪球系列 播放界面
 */

// 枪球四画面


//枪机四画面

@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {


    private static final String TAG = "GunBallNewFourActivity";
    /**
     * Created in initView. queryFlowPkg, queryFlowPkgRunnable and the request-code-4 branch of
     * onActivityResult use it for devices whose carrier value is "CT". Its replies arrive through
     * queryAliCardSuccess and queryAliCardFail.
     */
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    /**
     * Holds the last intent delivered to onNewIntent. showPtzCalibrateDialog prefers it over
     * getIntent, so calibration reads the most recent launch extras. It stays null when no new
     * intent has arrived.
     */
    private Intent newIntent;
    /**
     * 用于查询物联网流量
     */
    private QueryFlowPkgPresenter queryFlowPkgPresenter; //流量查询相关
    /**
     * Obtained in initCloudObserve through ViewModelProvider. handleSDCardCallback asks it for
     * cloud prompt text, and the observer registered in initCloudObserve turns each reply into a
     * queued dialog.
     */
    private CloudViewModel cloudViewModel;
    /**
     * Device speaker volume in percent. It is set from MSG_GET_VOLUME and MSG_SET_VOLUME replies
     * and from the speaker slider. Every setVolume call sends it together with aiVolume, so both
     * fields must hold current values before either slider sends.
     */
    private int aoVolume;
    /**
     * Rebuilt each time showTitlePopWindow opens the device list, so it always wraps the current
     * switchNewDeviceInfo.
     */
    private MyAdapter myAdapter;
    /**
     * Set in the Curtain onShow callback and cleared in onDismiss. setFullScreen dismisses it so
     * the portrait guide does not stay over the landscape layout.
     */
    private IGuide shareGuide;
    /**
     * Same lifecycle as shareGuide, for the device-setting guide that showSettingGuide shows.
     */
    private IGuide settingGuide;
    /**
     * Microphone volume in percent. It is paired with aoVolume in every setVolume call and shown
     * by setDeviceVolume.
     */
    private int aiVolume;
    /**
     * Built in initView from the loading view, the three thumbnails and the offline view. The
     * handler calls showPlayerContent with the channel number when channels 0, 1 and 2 start
     * showing (messages 128, 129 and 131).
     */
    private UERefresher mUERefresher;


    /**
     * Matches the literal 100 that capture passes with its storage permission request.
     * onRequestPermissionsResult switches on that code and calls capture again.
     */
    private final int capturePermissionInt = 100;

    /**
     * Matches the 101 that videoClick passes with its permission request. The permission result
     * then calls videoClick again.
     */
    private final int videoPermissionInt = 101;

    /**
     * 预置位
     */
    private final int presetPermissionInt = 102;

    /**
     * Saved in initView before any landscape change. onConfigurationChanged hides the navigation
     * bar in landscape and writes this value back when the screen returns to portrait.
     */
    private int mSystemUiVisibilityPortrait;

    /**
     * Besides the views, the binding stores most mode flags: fullScreen, fourSelected,
     * isShowFullScreen, isOneAndTwoMode, liveEnable, isOpenSound and recording. Methods across the
     * class read and write these flags as their shared state rather than keeping separate fields.
     */
    private ActivityGunBallCameraPlayerNewFourBinding binding;

    /**
     * [云存储过期弹窗——按钮]
     */
    public ConfirmOrCancelDialog cloudStorageDialog;
    /**
     * Built in initData from the current mCamera, so every device switch through updateDeviceInfo
     * creates a new one. showLinkageView sends linkage points through it.
     */
    private P2PCommander mP2PCommander;
    /**
     * Created in initView and added to cameraLayout. Every layout-mode method resets its height so
     * it keeps covering the whole player area.
     */
    private PlayLoadingView mPlayerLoadingView;// 加载等待布局

    //预置点
    /**
     * 预置点
     */
    public PresetFunction mPresetFunction;
    /**
     * Replaced in parseIntent and in findDeviceAndCameraById, so it always targets the device held
     * in mDeviceInfo when it was built.
     */
    private SettingHelp mSettingHelp;
    /**
     * Shown while the push-to-talk button is held. It is dismissed on release or cancel.
     */
    public SpeakDialog speakDialog;
    /**
     * Created in showTitlePopWindow. closeTitlePopWindow null-checks it because the title can be
     * closed before the list was ever opened.
     */
    private SpinnerPopWindow spinnerPopWindow;

    /**
     * Read only by the log line in showLinkageView. The quality used for playback is kept by
     * mClarityHelper.
     */
    private int curQuality = 3;//当前画质

    //说话标志,默认false
    //是否处于对讲状态
    private boolean mSpeaking = false;

    /**
     * Read from the "gotoAp" intent extra. When true, the title dropdown, message and cloud
     * entries are turned off, and setShareAccountUI grants owner-level features.
     */
    private boolean isLocalMonitor = false;

    /**
     * 是否是来自 一键呼叫的
     */
    //是否从呼叫设备中跳转过来
    private boolean isOnTouchCall = true;
    private static final String LOG_ON_SEEKING_PROGRESS = "onSeeking,progress = ";

    /**
     * When true, talk runs as push-to-talk through voiceIntercomTouchListener. When false, the
     * same buttons toggle full-duplex talk through voiceIntercom. It is read again from
     * DeviceConfig on every device change and when a one-touch call ends.
     */
    private Boolean isTalkSimplex = false;

    //播放视频高度
    //播放器的1/3高度
    /**
     * 播放器高度
     */
    private int playerHeight = 220;

    /**
     * True until the end of the first onResume. The first resume queues guides and pop-ups; later
     * resumes restart the stream and choose a liveScene value. onPause also clears it, for the
     * case where the first resume did not finish setup.
     */
    private boolean mIsInit = true;
    //第一次进来弹出流量提示弹窗
    private boolean mShouldShowDataDialogIfNeed = true;

    //预置点相关
    //预置位高度
    private int presetHeight = 1*1000;
    /**
     * 设备的 id
     */
    private String mDevUID;

    /**
     * Created at the end of onCreate and added as a lifecycle observer. showPtzCalibrateDialog
     * null-checks it before use.
     */
    private PtzCalibrateHelper mPtzCalibrateHelper;
    /**
     * Holds the living flag that gates talk, capture, PTZ, volume and preset actions.
     * setLiveStatus keeps it in step with the binding's liveEnable, and showLivingOnSoftMonitor
     * sets it directly.
     */
    private StatusManager mStatusManager;

    //显示录像时间
    private ThreadTimer mThreadShowRecordTime;

    /**
     * Scene tag given to MYPlayOption in startPlay. It is "live_default" on the first start. On
     * later resumes it becomes "live_onBackwards" or "live_onResume", chosen from
     * BaseApplication.getFromBackgroundToForeground.
     */
    private String liveScene = "live_default";

    /**
     * Set on return from SD playback (request code 6). From then on, showSoftMonitorView turns
     * live status back on each time a channel reports ready.
     */
    private boolean isCardBackShow = false;
    /**
     * Set 25 seconds after startLiveTimeOut posts its task. A sleep status from the online-status
     * callback calls setSleep only after this is true. onPause resets it.
     */
    private boolean isTomeout;
    /*流量超限遮罩*/
    private OutOfTrafficView outOfTrafficView;
    /**
     * Quality label inside the loading view, found in initView. initEvent finishes the activity
     * when the lookup returned null.
     */
    private TextView tvQuality2;//清晰度

    /**
     * Set once the user toggles the zoom panel. After that, an optical-zoom reply no longer forces
     * the panel to be visible.
     */
    private boolean zoomClick = false;

    //多云台摄像机类型
    /**
     * 多头 type
     */
    public int multipleMotorsType = 0;

    /**
     * 多头 2路type
     */
    public int multipleMotorsDoubleType = 1;

    private boolean isSetCclarity = false;

    /**
     * Logs talk start (status 1) and talk end (status 5) for the device, and logs the disconnect
     * in setOffline.
     */
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();

    //是否需要继续显示引导
    // 是否需要开启下一步引导
    private boolean needGuideNext = false;

    /**
     * 是否显示了缩放引导
     */
    private boolean isShowGuide = false;

    /**
     * Created by initHandler before initView. Any message it receives hides the PTZ position view.
     * destroy_2 clears it and sets it to null.
     */
    private DelayHandler mDelayHandler;

    /**
     * Shows pop-ups and guides one at a time. Each builder's dismiss path calls chain.showNext,
     * and startPopup begins or continues the sequence.
     */
    private PopWinQueue queue = new PopWinQueue(this);

    //检测当前设备是否曝过光
    private boolean isOverExposureShowed = false;

    /**
     * Set when the user switches to a device whose isRtcDevice is true, right after releasePlay.
     * destroy_2 then skips calling releasePlay a second time.
     */
    private boolean changeDeviceClick = false;

    //是否显示了超级省电弹窗
    private boolean lowerPowerDialog = false;

    //联动画面是否处于触摸中
    private boolean mLinkageViewIsOnTouch = false;

    /**
     * Reported by the linkage view. While it is true, showMediaController schedules the controller
     * auto-hide, and hideLinkageView leaves the linkage view shown.
     */
    private boolean mLinkageViewIsBottom = false;
    /**
     * Small wheel pop-up created by initPtz. Its touches drive the same PTZ start and stop calls
     * as the main wheels.
     */
    private SteerWheelPop steerWheelPop;//滚轮

    /**
     * The pattern ".0" keeps one decimal digit, so a scale of 1.0 formats as "1.0". The scale
     * listeners compare against that text to decide when to hide the label.
     */
    public DecimalFormat decimalFormat=new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
    /**
     * Zoom label for the first monitor. Each change cancels any pending hide (message 123). Only a
     * scale that formats as "1.0" schedules the hide 4 seconds later, so the label stays while the
     * view is zoomed. Example: pinching to 2.5 shows "X2.5" and it stays; pinching back to 1.0
     * shows "X1.0", which disappears after 4 s.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;
            binding.tvRate1.setVisibility(View.VISIBLE);

            String pScale = decimalFormat.format(scale);//format 返回的是字符串

            binding.tvRate1.setText("X"+pScale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    /**
     * Same behaviour as moniterScaleChangeListener, for the second monitor and message 124.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;
            binding.tvRate2.setVisibility(View.VISIBLE);
            String pScale = decimalFormat.format(scale);//format 返回的是字符串
            binding.tvRate2.setText("X"+pScale);

            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    /**
     * Same behaviour for the third monitor, using message 125.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;

            binding.tvRate3.setVisibility(View.VISIBLE);
            String pScale = decimalFormat.format(scale);//format 返回的是字符串

            binding.tvRate3.setText("X"+pScale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };

    /**
     * Source of the random steps that wakeRunnable adds to the wake progress.
     */
    public Random random = new Random();

    /**
     * Handles recording and label messages. 512 starts the record timer and recording UI, 518
     * shows the elapsed-time text, and 123 to 125 clear the zoom labels of the three monitors.
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Several record callbacks can send 512. Because a running timer returns early,
                // later arrivals do nothing and only one ThreadTimer runs.
                case 512:  //录像
                    if (mThreadShowRecordTime != null) {
                        return;
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    // Turns sound monitoring on when it is off, using the toggle in
                    // changeSoundVolume.
                    if (!binding.getIsOpenSound())
                        changeSoundVolume(false);
                    binding.setRecording(true);
                    break;
                case 518:
                    // The bundle carries recordTime and a ready-made showStr. Only showStr is
                    // displayed.
                    Bundle bundle = msg.getData();
                    long recordTime = bundle.getLong("recordTime");
                    String showStr = bundle.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    break;
                case 123:
                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);
                    break;
                case 124:
                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);
                    break;
                case 125:
                    binding.tvRate3.setText("");
                    binding.tvRate3.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Main-looper handler that receives PlayHelp and SDK results as messages and also runs this
     * screen's delayed tasks. destroy_2 sets it to null, which is why every post elsewhere first
     * checks for null.
     */
    private Handler mP2PHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // All bundle fields are read up front with defaults (ret -1, booleans false, ints 0),
            // and each case uses the ones it needs. data is null for messages sent without a
            // payload, so only the cases that read data depend on it.
            Bundle bd = msg.getData();
            int avChannel = bd.getInt("avChannel");
            byte[] data = bd.getByteArray("data");
            int ret = bd.getInt("ret", -1);
            Boolean startListenRet = bd.getBoolean("listenRet", false);
            boolean set_definition = bd.getBoolean("set_definition", false);
            int get_definition = bd.getInt("get_definition");
            boolean intercomResult = bd.getBoolean("intercom_result", false);

            binding.getMultipleMotorsType();
            if (binding.getMultipleMotorsType() == 3
                    && binding.getMultipleMotorsDoubleType() != 1
                    && binding.getMultipleMotorsDoubleType() != 2) {
                binding.getMultipleMotorsDoubleType();
            }
            switch (msg.what) {
                // 4627 is the controller auto-hide. showMediaController schedules it 5 seconds
                // ahead in one-and-two mode, in full screen, or while the linkage picture is at
                // the bottom.
                case 4627:
                    hideMediaController();
                    break;
                // 4628 hides the zoom multiple text 3 seconds after the last seek or preset zoom
                // change.
                case 4628:
                    binding.zoomTv.setVisibility(View.GONE);
                    break;
                case 96:
                   audioVolumeCallback(startListenRet);
                    break;
                // showSoftMonitorView sends 101 when channel 0 becomes ready and no window swap is
                // in progress. It runs the setup that follows the first frames: visit record,
                // volume, sound, flip, overexposure, live status, unattended timer, optional
                // auto-talk, optical zoom, filters, SD state, PTZ state and 4G signal.
                case 101:
                    LogUtils.i("GunBallNewFourActivity", "解码成功回调");
                    if (mDeviceInfo == null) return;
                    // isFirstLiveVideo makes the live visit record upload only once per screen.
                    if (isFirstLiveVideo) {
                        isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1"); //用户直播
                    }
                    if (DeviceConfig.GetSupportVolume(mDeviceInfo)) {
                        mPlayHelp.getVolume(myDeviceInfo, this);
                    }

                    LogUtils.d("GunBallNewFourActivity", "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    // A mute switch of 0 starts sound monitoring. Any other value stops it.
                    if (mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0) {
                        startListening(false);
                    } else {
                        stopListening(false);
                    }
                    getFlip();
                    //检测当前设备是否曝过光
                    getOverexposure();
                    setLiveStatus(true);

                    hideSleepStateUI();

                    delayUnattendedDialog();
                    removeLivingCountDown();
                    LogUtils.d("GunBallNewFourActivity", "isBindDevice = " + isBindDevice);
                    if (isBindDevice) {
                        isBindDevice = false;

                    }

                    // For a screen opened from a one-touch call, after 1 second this switches to
                    // the full-duplex talk UI, toggles sound and starts talk with isFirstTouch
                    // false, which skips the noise warning and the toasts.
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(() -> {
                            if (isOnTouchCall) {
                                isTalkSimplex = false;
                                initIntercomUI();
                                changeSoundVolume(false);
                                voiceIntercom(false);
                            }
                        }, 1000);
                    }

                    //获取光学变焦
                    if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
                        // Only devices with gun-ball optical zoom ask for the zoom level. The
                        // reply arrives as MSG_GET_OPTICAL_ZOOM.
                        mPlayHelp.getOpticalZoom(myDeviceInfo, mP2PHandler);
                    }

                    startAVFilter();
                    mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);

                    showPtzCalibrateDialog();
                    setupSupportPtzRotation();

                    /**
                     * 设备小窗或者全屏播放状态切换，播放成功之后做窗口状态刷新
                     */
                    resumeFullscreenUI();
                    // The carrier and signal are fetched here once. getOperatorsSignals then
                    // re-posts signalRunnable every 60 seconds while live stays enabled.
                    if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                        get4GInfo();
                    }

                    break;
                case PlayHelp.MSG_SD_CARD_STATE:
                    //获取SD卡状态
                    SDCardStatusEnum mSDCardStatus = (SDCardStatusEnum) msg.obj;
                    handleSDCardCallback(mSDCardStatus);
                    break;
                case 32797:
                    LogUtils.e("GunBallNewFourActivity", "设置智能联动回调");
                    break;
                // Reads a little-endian int from the first four payload bytes into
                // CameraStatus.SESSION_ID. The payload must hold at least four bytes.
                case 66073:
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                case 66331:
                case 66333:
                    LogUtils.i("GunBallNewFourActivity", "回放回调");
                    break;
                // The first payload byte is the reported sleep state. 0 switches to the sleep UI;
                // other values are only logged.
                case 262292:
                    byte sleepState = data[0];
                    LogUtils.e("GunBallNewFourActivity", "p2p通知设备状态  休眠：" + (int) sleepState);
                    if (sleepState == 0) {
                        setSleep();
                    }
                    break;
                // 128, 129 and 131 mark channels 0, 1 and 2 as showing. The two gun cases also
                // cancel gunTimeOutRunnable, and 131 and 129 hide the gun play button.
                case 128:
                    mUERefresher.showPlayerContent(0);
                    singleMonitorAnalysisSuccess();
                    break;
                case 129:
                    mUERefresher.showPlayerContent(1);
                    binding.playBtnLayoutGun.setVisibility(View.GONE);
                    singleMonitorAnalysisSuccess();
                    mP2PHandler.removeCallbacks(gunTimeOutRunnable);
                    break;
                // Bit rate is shown only for channel 0, averaged by BitRateCounter. An empty
                // average leaves the label unchanged.
                case 130:
                    if (avChannel == 0) {
                        long bitRate = bd.getLong("bitRate");
                        String rate = BitRateCounter.getInstance().averaging(bitRate);
                        if (!TextUtils.isEmpty(rate)) {
                            binding.setShowBitRate(true);
                            binding.txBitRate.setText(rate + "KB/S");
                            binding.txBitRateLand.setText(rate + "KB/S");
                        }
                    }
                    break;
                case 131:
                    mUERefresher.showPlayerContent(2);
                    binding.playBtnLayoutGun.setVisibility(View.GONE);
                    singleMonitorAnalysisSuccess();
                    mP2PHandler.removeCallbacks(gunTimeOutRunnable);
                    break;
                case PlayHelp.MSG_SET_DEFINITION:
                    handleVideoDefinition(set_definition);
                    break;
                // The definition read from the device updates mClarityHelper and the labels
                // without restarting the stream.
                case PlayHelp.MSG_GET_DEFINITION:
                    mClarityHelper.setCurQuality(get_definition);
                    updateQualityUi(get_definition);
                    break;
                case PlayHelp.MSG_INTERCOM:
                    handleSpeakingCallback(intercomResult);
                    break;
                // Get and set replies share one path: both volumes are stored and the sliders
                // refreshed.
                case PlayHelp.MSG_GET_VOLUME:
                case PlayHelp.MSG_SET_VOLUME:
                    aoVolume = bd.getInt("speakerVolume");
                    aiVolume = bd.getInt("micVolume");
                    setDeviceVolume();
                    break;
                case PlayHelp.MSG_GET_OPTICAL_ZOOM:
                        LogUtils.i("GunBallNewFourActivity","进入页面获取三目变焦回调： data = " + new Gson().toJson(data));
                        int zoom = bd.getInt("zoom");
                        // Maps zoom 1..10 onto seek progress 0..100 using integer math. Zoom 4
                        // gives 3*100/9 = 33, and the seek listener maps 33 back to 33/10+1 = 4.
                        // Zoom 1 gives 0 and zoom 10 gives 100.
                        int progress = (zoom - 1) * 10 * 10 / 9;
                        binding.setZoomNum(zoom);
                        binding.setZoomResponse(true);
                        LogUtils.e("GunBallNewFourActivity","getIsShowZoom： " + binding.getIsShowZoom());
                        // The zoom panel is forced visible only until the user has toggled it
                        // once.
                        if (!zoomClick) {
                            binding.setIsShowZoom(true);
                        }
                        LogUtils.i("GunBallNewFourActivity", "progress： " + progress);
                        binding.zoomSeekBar.setProgress(progress);
                        binding.zoomSeekBarLand.setProgress(progress);
                    break;
            }
        }
    };


    /**
     * Guards destroy_2, which can run from onPause when finishing and again from onDestroy.
     */
    private boolean isDestroyed = false;

    //点击标题中的下拉框显示
    private boolean isPullDown = false;

    /**
     * Posted 10 seconds after channel 0 is ready if channel 1 is not. If the first gun thumbnail
     * is still visible when it runs, the gun play button is shown so the user can retry.
     */
    public Runnable gunTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            if (binding.ivPlayerThumb2.getVisibility() == View.VISIBLE) {
                binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Set by cancelFullScreen and cleared by onConfigurationChanged. The delayed check in
     * cancelFullScreen locks portrait only while this is still set.
     */
    private boolean clickCancelFullScreen = false;

    //按住说话对讲进行中
    public boolean isSpeakC9E = false;

    /**
     * 设置对讲
     */
    //按住说话：按下开始对讲，抬起或取消时结束对讲
    private View.OnTouchListener voiceIntercomTouchListener =  new View.OnTouchListener() {
        // Only push-to-talk devices use this listener. Otherwise it returns false, so the click
        // listener on the same view runs voiceIntercom. When it returns true, the click is
        // consumed.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!isTalkSimplex) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //防止过快点击
                long currentTime = System.currentTimeMillis();
                // Rejects a press within 1300 ms of the last release. Example: a release at
                // t=10000 and a press at t=11200 is refused with a toast; a press at t=11400 goes
                // ahead.
                if ((currentTime - lastUpTime) <= 1300) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }
                if (!mStatusManager.getLivingStatus()) {
                    ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
                    return true;
                }

                // Talk starts only when the record-audio permission check passes. Otherwise the
                // press is consumed and nothing starts.
                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {

                    // Sound monitoring is stopped on the device side during talk. The binding flag
                    // stays set, which lets the release path restart monitoring.
                    if (binding.getIsOpenSound()) {
                        mPlayHelp.stopVoiceMonitor(myDeviceInfo, false);
                    }

                    isSpeakC9E = true;

                    showSpeakDialog();
                    binding.setIntercom(true);  //开启UI
                    initIntercomUI();
                    mPlayHelp.intercom(myDeviceInfo, true, null);

                    //对讲记录
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 1);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                // The dialog is dismissed even when no talk started, for example after a refused
                // fast press.
                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }

                // isSpeakC9E is true only if the press actually started talk. Release work and the
                // end log therefore run once per started talk.
                if (isSpeakC9E) {
                    lastUpTime = System.currentTimeMillis();

                    binding.setIntercom(false); //停止语音对讲ui
                    initIntercomUI();

                    isSpeakC9E = false;
                    mPlayHelp.stopIntercom(myDeviceInfo);

                    //是否开启声音监听
                    if (binding.getIsOpenSound()) {
                        startListening(false);
                    }

                    //对讲记录
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 5);
                }
                // The talk-button visit record is uploaded on every release or cancel, whether or
                // not talk started.
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4"); //用户对讲按钮
            }
            return true;
        }

    };

    /**
     * Re-posts itself every 600000 ms (10 minutes) while the device stays on one of the two query
     * paths; a device on neither path ends the loop. Both paths need a non-empty uid and ICCID and
     * network type "2". The CU path skips the query when leftUsage is "0", and the "CT" path skips
     * it when leftUsage is "0.0".
     */
    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)){
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&!TextUtils.isEmpty(mDeviceInfo.getICCID())
                            &&"2".equals(mDeviceInfo.getNetworkType())&& !"0".equals(mDeviceInfo.getLeftUsage())) {
                        // times counts queries and goes with each request. initData resets it to
                        // 0.
                        times++;
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    mP2PHandler.postDelayed(this, 600000);
                }else if("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&!TextUtils.isEmpty(mDeviceInfo.getICCID())
                            &&"2".equals(mDeviceInfo.getNetworkType())&& !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    mP2PHandler.postDelayed(this, 600000);
                }

            }

        }
    };

    /**
     * Set before the monitors are remapped or restarted for a window change. showSoftMonitorView
     * consumes it once, so the post-start message 101 and the thumbnail snapshot are skipped for
     * that restart.
     */
    private boolean isChangeWindow;

    //无人值守：暂停直播并弹出提示
    public Runnable runnable = new Runnable() {
        // Fires after the device's live interruption duration. It stops talk and recording and
        // pauses play, then either shows the unattended dialog, whose OK restarts live, or marks
        // live paused. Exceptions are swallowed.
        @Override
        public void run() {
            try {
                if (mCamera != null) {
                    stopSpeaking();
                    initRecord(false);
                    mPlayHelp.pausePlay();
                }
                if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                    final UnattendedDialog dialog = new UnattendedDialog(GunBallCameraPlayerNewFourActivity.this);
                    dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {
                            livePlayClick(true);
                        }
                    });
                    dialog.showUnattendedDialog(GunBallCameraPlayerNewFourActivity.this);
                } else {
                    setLiveStatus(false);
                    binding.setIsLivePause(true);
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Current fake wake progress. It is reset to 1 when the wake button is pressed.
     */
    public int progress = 1;
    //休眠唤醒定时任务
    public Runnable wakeRunnable = new Runnable() {
        // Adds a random 0..5 every 500 ms and stops at 99, so the bar never reads complete before
        // the stream appears. Example: 1, 4, 9 and so on until the sum reaches 99 or more, which
        // is drawn as 99. hideSleepStateUI removes the task.
        @Override
        public void run() {
            int num = random.nextInt(6);
            progress = progress + num;
            LogUtils.i("GunBallNewFourActivity", "progress = " + progress);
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

    //信号强度轮询
    public Runnable signalRunnable = new Runnable() {
        // Each get4GInfo reply posts this task again after 60 s while live is enabled, which forms
        // the signal polling loop.
        @Override
        public void run() {
            if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                get4GInfo();
            }
        }
    };

    /**
     * Posted with a 25 s delay by startLivingCountDown. Channels reporting ready remove it; if it
     * still runs, setConnectFail ends the attempt.
     */
    public Runnable timeoutRunnable=new Runnable() {
        @Override
        public void run() {
            LogUtils.e("GunBallNewFourActivity","timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };
    /**
     * The three shared-device flags are reset and then filled in initSharePermission from the
     * device's share permission list. Owned and local devices ignore them.
     */
    public boolean sharedDeviceCanPlaybackVideo;//共享设备能否获取回放权限
    //共享设备云台控制的权限
    public boolean sharedDeviceCanCloudControl;//分享设备是否可以云台控制

    public boolean sharedDeviceCanVoiceIntercom;//共享设备能否获取语音对讲权限
    /**
     * Last linkage point in the 1920x1080 space computed in showLinkageView.
     */
    public int pointY;
    public int pointX;
    /**
     * Time of the last push-to-talk release, used by the 1300 ms press guard.
     */
    public long lastUpTime;

    public int times = 0;
    /**
     * Copied from mPresetFunction in cruiseSetClick and passed to the cruise settings screen.
     */
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    public int fourSinglePos;
    /**
     * Battery percentage string from the device properties. initData parses it with
     * Integer.parseInt when it is non-empty.
     */
    public String capacity;

    /**
     * Set by computePresetHeight. logPlayMenuUI uses it to choose the controller's bottom offset.
     */
    private boolean navBarVisible;

    //页面可剩余的高度（除去播放器）
    private int usableScreenHeight = 0;

    /**
     * Only logs the listen result, so message 96 has no other effect on the screen.
     */
    private void audioVolumeCallback(Boolean startListenRet) {
        LogUtils.e("GunBallNewFourActivity", "startListenRet = " + startListenRet + " mVolumeOn = " + binding.getIsOpenSound());
    }

    /**
     * A double tap on a monitor toggles that channel's single-window view. It acts only in
     * portrait one-and-two mode with live on, and the click guard drops rapid repeats. For type-3
     * devices it also ends any wheel press and points the wheels at the tapped head: channel 0
     * becomes double type 1 with top-and-bottom wheels, and channels 1 and 2 become types 2 and 3
     * without them.
     */
    private void cameraDoubleClick(int avChannel) {

        if (!CommonUiHelper.interruptOverClick()) return;
        if (!binding.getLiveEnable()) return;
        if (binding.getFullScreen()) return;
        if (!binding.getIsOneAndTwoMode()) return;
        if (avChannel == 0) {
            doubleBallUI();
        } else if (avChannel == 1) {
            doubleGun1UI();
        } else if (avChannel == 2) {
            doubleGun2UI();
        }

        if (binding.getMultipleMotorsType() == 3) {
            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
            binding.steeringWheelViewLand.actionUp();

            if (avChannel == 0) {
                setMultipleMotorsDoubleType(1);
                binding.steeringWheelView.setIsTopAndBottom(true);
                binding.steeringWheelView2.setIsTopAndBottom(true);
                binding.steeringWheelViewLand.setIsTopAndBottom(true);

            } else if (avChannel == 1) {
                setMultipleMotorsDoubleType(2);
                binding.steeringWheelView.setIsTopAndBottom(false);
                binding.steeringWheelView2.setIsTopAndBottom(false);
                binding.steeringWheelViewLand.setIsTopAndBottom(false);

            } else if (avChannel == 2) {
                setMultipleMotorsDoubleType(3);
                binding.steeringWheelView.setIsTopAndBottom(false);
                binding.steeringWheelView2.setIsTopAndBottom(false);
                binding.steeringWheelViewLand.setIsTopAndBottom(false);
            }
        }
    }

    /**
     * Leaves landscape. It requests sensor portrait, restores the titles and the names for
     * channels 0, 1 and 2, and resets digital zoom. When changedWindow reports a swapped layout,
     * an active grid or an unloaded gun, it shows the thumbnails, exits the grid, shows loading
     * and pauses play, then resumes 1 s later so the monitors return to the default mapping.
     */
    private void cancelFullScreen() {
        LogUtils.i("GunBallNewFourActivity", "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setPtzSelected(false);
        setShareAccountUI();
        // The base-class overload that takes the activity.
        cancelFullScreen(this);

        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
        binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
        binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));
        binding.ballNameTv.setVisibility(View.VISIBLE);
        setElectronicZoom();
        LogUtils.d("GunBallNewFourActivity", "windowChannel = " + new Gson().toJson(windowChannel));
        // Only a changed layout needs the pause and resume. With the default mapping and both guns
        // loaded, the stream keeps running through the rotation.
        if (changedWindow()) {
            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);

            if (binding.getFourSelected()) {
                exitFourCamera();
            }
            setupLoadingWidget();
            stopShow();
            if (mP2PHandler != null) mP2PHandler.postDelayed(() -> {
                this.startShow();
            }, 1000);
        }
        initRateUI();

        // After 400 ms this fixes the orientation to plain portrait so the sensor cannot rotate
        // back. It is skipped when a configuration change has already cleared
        // clickCancelFullScreen.
        if (mP2PHandler != null)
            mP2PHandler.postDelayed(() -> {
                this._lambda$cancelFullScreen$46();
            }, 400);
    }

    /**
     * In the grid, any active sound, recording or talk is stopped first, and leaving full screen
     * waits 600 ms for that to finish. Otherwise the screen leaves full screen at once.
     */
    private void cancelFullScreenPre() {
        if (binding.getFourSelected()) {
            if (binding.getIsOpenSound() || binding.getRecording() || mSpeaking) {
                stopAllEvent();
                if (mP2PHandler != null) mP2PHandler.postDelayed(() -> this.cancelFullScreen(), 600L);
            } else {
                cancelFullScreen();
            }
        } else {
            cancelFullScreen();
        }
    }

    /**
     * Snapshots what is on screen. The grid takes its own snapshot. A single-window state picks
     * its channel: 1 is the ball, 2 or 4 the first gun, 3 or 5 the second gun. Landscape with the
     * guns hidden uses windowChannel[0]. Otherwise all three channels are shot. The permission
     * request uses code 100 so the permission result can call capture again.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mStatusManager.getLivingStatus()) {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                100)) {
            return;
        }
        if (!SDCardUtil.isSDCardValid()) {
            return;
        }

        if (binding.getFourSelected()) {
            binding.fourPictureView.snapshot();
            return;
        }

        String ballSnapshotPath = SnapshotHelper.getSnapshotPath();
        String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
        String gun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();

        if (binding.getIsShowFullScreen() == 1) {
            sendSnapshotCommand(ballSnapshotPath, true, false);
            setSnapshotSum(1);
        } else if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            sendSnapshotGunCommand(gunSnapshotPath, true, false);
            setSnapshotSum(1);
        } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
            setSnapshotSum(1);
        } else {
            if (binding.getFullScreen() && binding.getGunIsHide()) {
                LogUtils.i("GunBallNewFourActivity", "windowChannel[0] = " + windowChannel[0]);
                if (windowChannel[0] == 0) {
                    sendSnapshotCommand(ballSnapshotPath, true, false);
                    setSnapshotSum(1);
                } else if (windowChannel[0] == 1) {
                    sendSnapshotGunCommand(gunSnapshotPath, true, false);
                    setSnapshotSum(1);
                } else {
                    sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
                    setSnapshotSum(1);
                }
            } else {
                sendSnapshotCommand(ballSnapshotPath, true, false);
                sendSnapshotGunCommand(gunSnapshotPath, true, false);
                sendSnapshotGunCommand2(gun2SnapshotPath, true, false);
                // The count given to setSnapshotSum is 1 when any softMonitorPrepare flag is still
                // set and 3 when all are clear.
                if (softMonitorPrepare || softMonitorPrepare2 || softMonitorPrepare3) {
                    setSnapshotSum(1);
                } else {
                    setSnapshotSum(3);
                }
            }
        }
    }

    /**
     * True when the monitors are not in the default 0, 1, 2 order, the grid is on, or no gun
     * channel has loaded; cancelFullScreen then restarts play. Example: windowChannel {1, 0, 2}
     * returns true at the first check.
     */
    private boolean changedWindow() {
        if (windowChannel[0] != 0) return true;
        if (windowChannel[1] != 1) return true;
        if (windowChannel[2] != 2) return true;
        if (binding.getFourSelected()) return true;
        return !gunIsLoadSuccess;
    }

    /**
     * Undoes titleClick's light styling: white text and icons on the full-screen title background,
     * and the setting icon with or without its dot.
     */
    private void closeTitlePopWindow() {
        binding.setShowTitlePopWindow(false);
        isPullDown = false;
        if (spinnerPopWindow != null)
            spinnerPopWindow.dismiss();
        setTitleDrawable(true, false);
        binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
        binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
        binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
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
     * statue is a bit mask tested with decimalConversion: bit 1 is the ball, bit 2 the first gun
     * and bit 3 the second gun. Example: 6 (binary 110) fades in the ball and first-gun warnings
     * over 1 s. Nothing is shown while the zoom guide is visible, after a warning has already
     * appeared on this screen, or when the stored reminder time is today.
     */
    private void crossFade(int statue) {
        if (binding.zoomGuideLayout.getVisibility() == View.VISIBLE) {
            Log.e("GunBallNewFourActivity", "变焦引导展示时，过曝触发不展示，会重叠");
            return;
        }

        long lastOverExposureTimestamp = SharedPrefsManager.getLong("new_over_exposure", 0);
        if (isOverExposureShowed || TimeUtils.isToday(lastOverExposureTimestamp)) return;
        if (decimalConversion(statue, 1)) {
            LogUtils.i("GunBallNewFourActivity", "球机过曝");
            isOverExposureShowed = true;
            binding.linOverexposure.setAlpha(0f);
            binding.setBallOverexposure(true);
            binding.linOverexposure.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }

        if (decimalConversion(statue, 2)) {
            LogUtils.i("GunBallNewFourActivity", "枪机1过曝");
            isOverExposureShowed = true;
            binding.linOverexposureGun.setAlpha(0f);
            binding.setGun1Overexposure(true);
            binding.linOverexposureGun.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }

        if (decimalConversion(statue, 3)) {
            LogUtils.i("GunBallNewFourActivity", "枪机2过曝");
            isOverExposureShowed = true;
            binding.linOverexposureGun2.setAlpha(0f);
            binding.setGun2Overexposure(true);
            binding.linOverexposureGun2.animate()
                    .alpha(1f)
                    .setDuration(1000)
                    .setListener(null);
        }
    }

    /**
     * Removes and then re-posts the unattended task, so each start of the first channel restarts
     * the full liveInterruptionDuration wait instead of stacking timers. Devices without play-stop
     * support get no timer.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBallNewFourActivity", "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getLiveInterruptionDuration());
            }
        }
    }

    /**
     * Runs only once. It clears both handlers and sets them to null so later posts are skipped,
     * releases preset resources, and releases play unless a device switch already did. It finishes
     * the screen only when the app is in the foreground.
     */
    private void destroy_2() {
        if (isDestroyed) return;
        isDestroyed = true;

        if (mLocalHandler != null) mLocalHandler.removeCallbacksAndMessages(null);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler = null;
        }
        if (mPresetFunction != null) mPresetFunction.onDestroy();
        if (!changeDeviceClick) {
            if (mPlayHelp != null) mPlayHelp.releasePlay();
        }
        if (BelvirexApplication.appInForeground) {
            this.finish();
        }
    }

    /**
     * Toggles the ball between single-window (state 1) and the one-and-two layout (state 0).
     * Heights are playerHeight in state 1 and 1.5 x playerHeight in state 0; with playerHeight 607
     * that is 607 and 607 + 303 = 910. In state 1 the zoom bar is raised to 50 dp only when it is
     * visible.
     */
    private void doubleBallUI() {
        if (binding.getIsShowFullScreen() == 1) {
            binding.setIsShowFullScreen(0);
            binding.cameraLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.setGunIsHide(false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
            binding.zoomLayoutPort.setLayoutParams(layoutParams);
            mPlayerLoadingView.getLayoutParams().height = playerHeight + playerHeight / 2;
            binding.playBtnLayout.getLayoutParams().height = playerHeight + playerHeight / 2;
        } else {
            binding.setIsShowFullScreen(1);
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.setGunIsHide(true);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            if (binding.zoomLayoutPort.getVisibility() == View.VISIBLE) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 50));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            } else {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 12));
                binding.zoomLayoutPort.setLayoutParams(layoutParams);
            }
            hideMediaController();
            closeTitlePopWindow();
        }
    }

    /**
     * Toggles the first gun's single-window state: 4 for type-3 devices and 2 otherwise, and back
     * to 0 through setOneAndTwoModeUI. In single view the gun fills the player at full screen
     * width, the ball and second gun are hidden, and the name label moves from 19 dp to 40 dp
     * down.
     */
    private void doubleGun1UI() {
        if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 19), 0, 0);
            binding.gun1NameTv.setLayoutParams(layoutParams);
        } else {
            if (binding.getMultipleMotorsType() == 3) {
                binding.setIsShowFullScreen(4);
            } else {
                binding.setIsShowFullScreen(2);
            }
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Configurable.getLayoutParams().height = playerHeight;
            binding.linLiveContent2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun1.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun2.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            hideMediaController();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun1NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 40), 0, 0);
            binding.gun1NameTv.setLayoutParams(layoutParams);

            closeTitlePopWindow();
        }
    }

    /**
     * Mirror of doubleGun1UI for the second gun, using states 5 and 3.
     */
    private void doubleGun2UI() {
        if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            binding.setIsShowFullScreen(0);
            setOneAndTwoModeUI();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 19), 0, 0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
        } else {
            if (binding.getMultipleMotorsType() == 3) {
                binding.setIsShowFullScreen(5);
            } else {
                binding.setIsShowFullScreen(3);
            }
            binding.cameraLayout.getLayoutParams().height = playerHeight;
            binding.cameraTotalLayout.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Configurable.getLayoutParams().height = playerHeight;
            binding.linLiveContent2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;
            binding.linLiveContent2Gun2.getLayoutParams().width = ComponentManager.mWidth;
            binding.linLiveContent.setVisibility(View.GONE);
            binding.linLiveContent2Gun1.setVisibility(View.GONE);
            mPlayerLoadingView.getLayoutParams().height = playerHeight;
            binding.playBtnLayout.getLayoutParams().height = playerHeight;
            hideMediaController();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.gun2NameTv.getLayoutParams();
            layoutParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 40), 0, 0);
            binding.gun2NameTv.setLayoutParams(layoutParams);
            closeTitlePopWindow();
        }
    }

    /**
     * Leaves the grid and restores the single-device state. The PTZ wheel is shown by ownership
     * and wheel support, the grid is destroyed, and the ball area is shown again. mDevUID, mCamera
     * and the talk mode are read again from mDeviceInfo because the grid may have selected another
     * device. The landscape wheel uses top-and-bottom mode only when the double type is 0.
     */
    private void exitFourCamera() {
        binding.setFourSelected(false);
        binding.setPtzSelected(true);
        if (isLocalMonitor || mDeviceInfo.selfDevice()) {
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        } else {
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }
        binding.fourPictureView.destroyFourCamera();
        binding.linLiveContent2.setVisibility(View.VISIBLE);
        mDevUID = mDeviceInfo.getUId();
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        int type = binding.getMultipleMotorsDoubleType();
        binding.steeringWheelViewLand.setIsTopAndBottom(type == 0);
    }

    /**
     * mDeviceInfo must already hold the new device, since myDeviceInfo and SettingHelp are built
     * from it. updateDeviceInfo sets it before calling this.
     */
    private void findDeviceAndCameraById(String devUID) {
        mDevUID = devUID;
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(this.mDeviceInfo);
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * The reply is handled in getOperatorsSignals, which also schedules the next poll.
     */
    private void get4GInfo() {
        PlayHelp.getInstance().getOperatorsAndSignals(myDeviceInfo, new MYGetOperatorsAndSignalsListener() {
            @Override
            public void onResult(Operators operators, int signalCsq) {
                getOperatorsSignals(operators, signalCsq);
            }
        });
    }

    /**
     * return true 球机显示
     * return false 枪机显示
     */
    private boolean getBallIsShow() {
        // True when the ball container is visible.
        return binding.linLiveContent2.getVisibility() == View.VISIBLE;
    }

    /**
     * The stored flip code drives the reverse-direction checks for PTZ positions and edge toasts.
     */
    private void getFlip() {
        mPlayHelp.getFlipMirror(myDeviceInfo, this::onFlipMirrorResult);
    }

    /**
     * Sets the carrier label in portrait and landscape; a carrier that matches none of the four
     * enum values leaves the labels unchanged. The signal icon comes from the csq value. While
     * live is enabled it re-posts signalRunnable after 60 s, so polling stops once live ends.
     */
    private void getOperatorsSignals(Operators operators, int signalCsq) {
        binding.setIs4gSignal(true);
        if (operators == Operators.ChinaMobile) {  //中国移动
            binding.tv4gsignal.setText(getResources().getString(R.string.cm));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cm));
        } else if (operators == Operators.ChinaUnicom) {  //中国联通
            binding.tv4gsignal.setText(getResources().getString(R.string.cu));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.cu));
        } else if (operators == Operators.ChinaTelecom) {  //中国电信
            binding.tv4gsignal.setText(getResources().getString(R.string.ct));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.ct));
        } else if (operators == Operators.ChinaBroadnet) {  //中国广电
            binding.tv4gsignal.setText(getResources().getString(R.string.gd));
            binding.tv4gsignalLand.setText(getResources().getString(R.string.gd));
        }
        LogUtils.e("GunBallNewFourActivity", "信号值signal_csq:" + signalCsq);
        Drawable drawable = getResources().getDrawable(UtilsKt.getSignalLevelDrawableRes(signalCsq));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tv4gsignal.setCompoundDrawables(drawable, null, null, null);
        binding.tv4gsignalLand.setCompoundDrawables(drawable, null, null, null);
        if (binding.getLiveEnable()) {
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(signalRunnable, 60 * 1000);
            }
        }
    }

    /**
     * The reply goes to crossFade as a bit mask.
     */
    private void getOverexposure() {
        mPlayHelp.getOverexposure(myDeviceInfo, this::crossFade);
    }

    /**
     * Query PTZ rotation status
     */
    private void getPtzRotationState() {
        // Does nothing without a device or without PTZ rotation support. The reply is applied with
        // the edge toast turned off.
        if (mDeviceInfo == null) {
            return;
        }
        if (NewDeviceConfig.supportPtzRotation(mDeviceInfo)) {
            mSettingHelp.getPtzRotationState(new GetPtzStateListener() {
                @Override
                public void getResultData(@NonNull GetPtzStateResp getPtzStateResp) {

                    getPtzRotationStateResponse(getPtzStateResp, false);
                }
            });
        }
    }

    /**
     * Guide step for optical zoom. Devices with gun-ball zoom show the zoom guide once per install
     * (pref "showFourZoomGuide_Three"), continued by onZoomGuideKnowClick. Other devices go to the
     * share guide when one-and-two mode asked for a next step, or otherwise end this link of the
     * chain.
     */
    private void getZoomThree(@NonNull PopChain chain) {
        if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
            if (SharedPrefsManager.getBoolean("showFourZoomGuide_Three", true)) {
                isShowGuide = true;
                SharedPrefsManager.putBoolean("showFourZoomGuide_Three", false);
                binding.setZoomResponse(true);
                binding.setIsShowZoom(true);
                binding.setZoomGuideVisible(true);
                binding.zoomKnowTv.setOnClickListener(view ->
                        onZoomGuideKnowClick(chain, view));
            } else {
                isShowGuide = false;
                chain.showNext();
            }
            hideMediaController();
        } else {
            //二合一模式下需要引导时，显示分享引导弹窗
            if (binding.getIsOneAndTwoMode() && needGuideNext) {
                showShareGuide(chain);
            } else {
                isShowGuide = false;
                chain.showNext();
            }
        }
    }

    /**
     * Cloud prompts are requested only when the stored "QiaoAnZhiLian_cloud_first" value is false,
     * cloud storage shows "UN_OPEN", and the device is not a 4G device without data. No card asks
     * with prompt status 3 and a card fault with status 2; initCloudObserve branches on the same
     * numbers.
     */
    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        boolean cloudIsFirstOpen = (boolean) SharedPreferencesUtil.getInstance().getParam(this,
                "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true);
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_SUG_FORMAT) {
            //推荐格式化
            showFormatDialog();
        }

        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            LogUtils.i("GunBallNewFourActivity", "没有检测到SD卡");
            if (!cloudIsFirstOpen && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                //sd不存在且云存未开通，查询云存提示信息
                if (!DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                    cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 3, 2);

                }
            }
        }
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
            LogUtils.i("GunBallNewFourActivity", "sd卡异常");
            //sd卡异常且云存未开通，查询云存提示信息
            if (!cloudIsFirstOpen && "UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                if (!DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
                    cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), 2, 2);
                }
            }
        }
    }

    /**
     * A failure clears mSpeaking and the talk UI. On success, full-duplex devices mark talking and
     * start sound monitoring. Push-to-talk devices only call updateSpeakingUI, which does nothing
     * for them.
     */
    private void handleSpeakingCallback(boolean success) {
        LogUtils.i("GunBallNewFourActivity", "对讲回调 success = " + success);
        if (!success) {  //对讲失败
            mSpeaking = false;
            updateSpeakingUI(false);
        } else {
            if (!isTalkSimplex) {  //非半双工需要开启录音
                mSpeaking = true;
            }
            updateSpeakingUI(true);
            if (!isTalkSimplex) { //非半双工需要开启录音
                startListening(false);
            }
        }
    }

    /**
     * After a successful definition change, play is paused and resumed. In landscape with a
     * swapped main window, isChangeWindow is set and the swap is attached again, so the restart
     * neither resets the layout nor repeats the 101 setup. The label update passes isSwitchScreen
     * so the label stays hidden while loading shows.
     */
    private void handleVideoDefinition(boolean vResBool) {
        LogUtils.i("GunBallNewFourActivity", "设置清晰度回调 isSuccess = " + vResBool);
        if (vResBool) {
            stopShow();
            startShow();
            if (binding.getFullScreen() && windowChannel[0] != 0) {
                isChangeWindow = true;
                Map<MYVideoMonitor, Integer> map = new HashMap<>();
                map.put(binding.softMonitor, windowChannel[0]);
                map.put(binding.softMonitor2, windowChannel[1]);
                map.put(binding.softMonitor3, windowChannel[2]);
                mPlayHelp.attachMonitor(map);
            }
            updateQualityUi(mClarityHelper.getCurQuality(), true);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
            setPlayerLoadingShow(false);
        }
    }

    // 隐藏联动View
    private void hideLinkageView() {
        // The view stays while the user touches it or while its picture sits at the bottom.
        if (DeviceConfig.supportIntelligentLinkage(mDeviceInfo)) {
            if (!mLinkageViewIsOnTouch && !mLinkageViewIsBottom) {
                binding.linkageView.hideView();
            }
        }
    }

    private void hideOverExposure() {
        binding.setBallOverexposure(false);
        binding.setGun1Overexposure(false);
        binding.setGun2Overexposure(false);
    }

    private void hideQualityPopupWindow() {
        mClarityHelper.closeQualityPopup();
    }

    //隐藏休眠界面，并移除唤醒定时任务
    private void hideSleepStateUI() {
        // Also stops the fake wake progress.
        binding.setIsSleep(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    //初始化摄像机视图
    private void initCamera() {
        // Without a camera the screen leaves; right after binding it goes through the back path so
        // the user returns to the main screen. Otherwise the monitors are bound, live starts with
        // the loading view, and the low-power sleep timer begins.
        showPlayerDefaultBg();
        if (mCamera == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
        } else {
            initCameraView();
            livePlayClick(true);
            startLiveTimeOut();
        }
    }

    //绑定三路视频监控视图
    private void initCameraView() {
        // List order is channel order: softMonitor is 0, softMonitor2 is 1 and softMonitor3 is 2.
        // Each ready channel sets its prepare flag, either gun marks gunIsLoadSuccess, and
        // showSoftMonitorView takes over.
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

    /**
     * Clears device-specific indicators such as signal, volume panel, overexposure and zoom labels
     * before a device switch.
     */
    private void initChangeStatus() {
        binding.setIs4gSignal(false);
        binding.setVolumeSelected(false);
        binding.linOverexposure.setVisibility(View.GONE);
        binding.linOverexposureGun.setVisibility(View.GONE);
        binding.linOverexposureGun2.setVisibility(View.GONE);
        binding.setIs4gSignal(false);
        initRateUI();
    }

    /**
     * Prompt status 2 (card fault) shows a list dialog and status 3 (no card) a plain dialog. Both
     * need error code "0" and non-empty text, and both offer the SD status page or cloud purchase.
     * startPopup runs after every reply, even when nothing was added.
     */
    private void initCloudObserve() {
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
            @Override
            public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                if (csPromptMessageResponse.getPromptStatus() == 2) {//sd卡异常
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code())) {
                        if (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())) {
                            // split drops trailing empty strings, so a message of just "," gives
                            // an empty list and no dialog.
                            List<String> strings = Arrays.asList(csPromptMessageResponse.getCsPromptMessage().split(","));
                            if (strings.isEmpty()) {
                                return;
                            }
                            queue.addBuilder(new SimpleDialogBuilder((o2, chain) -> DialogHelper.showSdCardExceptionDialog
                                    (GunBallCameraPlayerNewFourActivity.this, strings, ResUtils.getString(R.string.cloud_to_opened),
                                            ResUtils.getString(R.string.check_sd_status),
                                            new SDCardExpectionDialog.OnCancelOkListener() {
                                                @Override
                                                public void onCancel() {
                                                    jump2SDCardActivity();
                                                }

                                                @Override
                                                public void onOk() {
                                                    Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this, mDeviceInfo, false);
                                                }
                                            })
                                    .setOnDismissListener(dialog -> chain.showNext())) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        }
                    }
                } else if (csPromptMessageResponse.getPromptStatus() == 3) {//未检测到sd卡
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code())) {
                        if (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())) {
                            String message = csPromptMessageResponse.getCsPromptMessage();
                            queue.addBuilder(new SimpleDialogBuilder((o2, chain) -> {
                                Dialog dialog = DialogHelper.commonDialog(GunBallCameraPlayerNewFourActivity.this, ResUtils.getString(R.string.sd_card_not_detected1),
                                        message, ResUtils.getString(R.string.cloud_to_opened), ResUtils.getString(R.string.check_sd_status),
                                        true, () -> jump2SDCardActivity(), () -> Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this,
                                                mDeviceInfo, false));
                                dialog.setOnDismissListener(dialog1 -> chain.showNext());
                                dialog.show();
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

    //初始化新设备信息
    private void initData() {
        // Sets up per-device state and runs again on every device switch. The motor type decides
        // the wheel setup: type 0 uses top-and-bottom wheels with the bottom PTZ panel hidden, and
        // type 3 starts on head 1. It then applies capabilities to the binding, reads the battery,
        // loads presets, starts the flow query, reads the PTZ state and applies share permissions.
        if (mDeviceInfo != null) {
            mP2PCommander = new P2PCommander(mCamera);
            if (mDeviceInfo.getDevtutkrelaystatus() == 1) { //设置设备TUTK非强转模式
                Log.e("GunBallNewFourActivity", "mqtt设置设备TUTK采用非强转模式");
                mSettingHelp.setDevNoRelays();
            }

            multipleMotorsType = DeviceConfig.getSupportMultiMotorType(mDeviceInfo);
            LogUtils.d("helloTAG", "type number->" + multipleMotorsType);
            binding.setMultipleMotorsType(multipleMotorsType);
            switch (binding.getMultipleMotorsType()) {
                case 0:
                    binding.setPtzShow2(false);
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();
                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                    break;
                case 3:
                    binding.setMultipleMotorsDoubleType(1);
                    break;
                default:
                    break;
            }

            binding.ballNameTv.setText(getCameraName(0, multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(1, multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(2, multipleMotorsType));

            binding.setConfigShowFourPics(!configShowNewFourPic());
            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());
            binding.setLowPowerDevice(DeviceConfig.isLowPowerDevice(mDeviceInfo));
            binding.setSupportZoom(DeviceConfig.supportZoomGunBall(mDeviceInfo));
            binding.setSupportVolume(DeviceConfig.GetSupportVolume(mDeviceInfo));
            binding.setIsMessageNotice(mDeviceInfo.getMsgPushEnable() && !mDeviceInfo.selfDevice());
            binding.setShowLinOffLine(false);
            binding.setShowTitlePopWindow(false);
            isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
            mPresetFunction = new PresetFunction(this, mDeviceInfo);
            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            double charging_status = 0;
            // The charging status is used only when it arrives as a Double; any other type keeps
            // 0.
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                charging_status = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            Log.i("GunBallNewFourActivity", "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                setPowerUI(charging_status, TextUtils.isEmpty(capacity) ? 100 : Integer.parseInt(capacity));
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }
            mSettingHelp.getPresetData(resp -> onPresetDataResult(resp));
            times = 0;
            queryFlowPkg();
            ptzDirect = 0;
            getPtzRotationState();
            initSharePermission();
            initIntercomUI();
        }
        searchDevice(4, mDevUID);
        getMqttPower();
        LogUtils.i("GunBallNewFourActivity", "switchNewDeviceInfo = " + switchNewDeviceInfo.size());
        // Restores the saved layout mode. The notify banner sits 72 dp above the bottom in
        // one-and-two mode and directly above the bottom function bar in list mode.
        if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ABOVE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(lp);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    binding.smallNotifyView.getLayoutParams();
            lp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.addRule(RelativeLayout.ABOVE,R.id.bottom_function_layout);
            lp.bottomMargin = 0;
            binding.smallNotifyView.setLayoutParams(lp);
        }
    }

    private void initEvent() {

        // Each monitor receives its own touch events, and returning true consumes them.
        binding.softMonitor.setOnTouchListener((view, event) -> _lambda$initEvent$17(view, event));
        binding.softMonitor2.setOnTouchListener((view, event) -> _lambda$initEvent$18(view, event));
        binding.softMonitor3.setOnTouchListener((view, event) -> _lambda$initEvent$19(view, event));

        binding.linkageView.setLinkageOnTouchListener(new LinkageView.LinkageOnTouchListener() {
            @Override
            public void onLinkageTouchListener(boolean isTouch) {
                mLinkageViewIsOnTouch = isTouch;
                if (mLinkageViewIsOnTouch) {
                    hideMediaController();
                } else {
                    showMediaController();
                }

            }

            @Override
            public void linkagePicIsOnBottom(boolean isBottom) {
                mLinkageViewIsBottom = isBottom;
            }
        });
        // In full screen the scroll layout consumes touches so the page cannot scroll under the
        // video.
        binding.cameraScrollLayout.setOnTouchListener((view, event) -> _lambda$initEvent$20(view, event));

        // Single taps pass index 1 to 3 for channels 0 to 2. Only index 1 passes isOneAndThree
        // true.
        binding.softMonitor.OnSingleClickListener(() -> _lambda$initEvent$21());
        binding.softMonitor2.OnSingleClickListener(() -> _lambda$initEvent$22());
        binding.softMonitor3.OnSingleClickListener(() -> _lambda$initEvent$23());
        binding.softMonitor.OnDoubleClickListener(() -> _lambda$initEvent$24());
        binding.softMonitor2.OnDoubleClickListener(() -> _lambda$initEvent$25());
        binding.softMonitor3.OnDoubleClickListener(() -> _lambda$initEvent$26());

        binding.linVideoController.setOnClickListener(view -> initEventClick27(view));
        binding.ivCloseFullScreen.setOnClickListener(view -> _lambda$initEvent$28(view));

        binding.zoomGuideLayout.setOnClickListener(view -> initEventClick29(view));

        //语音设置
        setVoiceIntercom();

        // The quality label inside the loading view is required; without it the screen closes.
        if (null == tvQuality2) {
            finish();
            return;
        }

        tvQuality2.setOnClickListener(view -> _lambda$initEvent$30(view));

        //设置
        binding.ivDeviceSetting.setOnClickListener(view -> _lambda$initEvent$31(view));

        //消息
        binding.ivMessageNotification.setOnClickListener(view -> _lambda$initEvent$32(view));

        //设备分享
        binding.tvDeviceShare.setOnClickListener(view -> _lambda$initEvent$33(view));

        //离线帮助
        binding.offLineHelpTv.setOnClickListener(view -> _lambda$initEvent$34(view));

        initSpeakVolume();

        initFakePTZ();

        binding.linLiveContent2Configurable.setOnChildClickListener(i -> _lambda$initEvent$36(i));

        outOfTrafficView.setOnClickListener(view -> _lambda$initEvent$37(view));

        binding.zoomSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            public int zoom;

            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress 0..100 maps to zoom progress/10 + 1, with 100 pinned to 10 because the
                // formula would give 11. Example: 55 gives 6 and 99 gives 10. Both bars are kept
                // in sync, the zoom text hides 3 s after the last move, and the device is told
                // only on release.
                LogUtils.i("GunBallNewFourActivity", "onSeeking,progress = " + seekParams.progress);
                // 10X需要特殊处理，其余的都是同比处理
                if (seekParams.progress != 100) {
                    zoom = seekParams.progress / 10 + 1;
                } else {
                    zoom = 10;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);
                if (null != mP2PHandler) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "zoom = " + zoom);
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });
        // Landscape twin of the portrait zoom bar, with the same mapping and the same two-way
        // sync.
        binding.zoomSeekBarLand.setOnSeekChangeListener(new OnSeekChangeListener() {
            public int zoom;

            @Override
            public void onSeeking(SeekParams seekParams) {
                // 10X需要特殊处理，其余的都是同比处理
                if (seekParams.progress != 100) {
                    zoom = seekParams.progress / 10 + 1;
                } else {
                    zoom = 10;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(zoom);
                binding.zoomSeekBar.setProgress(seekParams.progress);
                binding.zoomSeekBarLand.setProgress(seekParams.progress);
                if (null != mP2PHandler) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                LogUtils.i("GunBallNewFourActivity", "zoom = " + zoom);
                mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
            }
        });
        binding.zoomMultipleLayout.setOnClickListener(view -> _lambda$initEvent$38(view));
        binding.zoomIconLayoutLand.setOnClickListener(view -> _lambda$initEvent$39(view));
        binding.wakeDeviceBtn.setOnClickListener(view -> _lambda$initEvent$40(view));
        if (binding.getSupportZoom()) {
            mPresetFunction.setListener((focalPoint, needSendMsgToDevice) -> {
                // Preset zoom maps the focal point to progress by (focal-1)*100/9 and back to an X
                // label. Example: focal 5 gives 400/9 = 44 and a 44/10+1 = 5X label; focal 10
                // gives 100 and keeps 10X. The device is told only when needSendMsgToDevice is
                // set.
                int zoom = 10;
                // 10X需要特殊处理，其余的都是同比处理
                int zoomProgress = (focalPoint - 1) * 10 * 10 / 9;
                LogUtils.i("helloTAG", "onSeeking,progress = " + zoomProgress);
                if (zoomProgress != 100) {
                    zoom = zoomProgress / 10 + 1;
                }
                binding.zoomTv.setVisibility(View.VISIBLE);
                binding.zoomTv.setText(zoom + "X");
                binding.zoomMultipleTv.setText(zoom + "X");
                binding.zoomIconTvLand.setText(zoom + "X");
                binding.setZoomNum(focalPoint);
                binding.zoomSeekBar.setProgress(zoomProgress);
                binding.zoomSeekBarLand.setProgress(zoomProgress);
                LogUtils.i("helloTAG", "onSeeking,progress = " + zoomProgress);
                if (null != mP2PHandler) {
                    mP2PHandler.removeMessages(4628);
                    mP2PHandler.sendEmptyMessageDelayed(4628, 3000);
                }
                if (needSendMsgToDevice) {
                    mPlayHelp.setOpticalZoom(myDeviceInfo, zoom, mP2PHandler);
                }
            });
        }
        //数字变焦倍数设置
        int digformat = ControlFunctionsHelp.isSupportZoom10x() ? 10 : 5;
        // The digital zoom limit is 10x when ControlFunctionsHelp allows it and 5x otherwise,
        // applied to all three monitors.
        binding.softMonitor.setMaxRate(digformat);
        binding.softMonitor2.setMaxRate(digformat);
        binding.softMonitor3.setMaxRate(digformat);
        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);
    }

    /**
     * 初始化四画面事件监听
     */
    private void initFourPicture() {
        // Grid callbacks keep this screen's title, sound, quality, PTZ and controller state in
        // step with the grid's selected device. Selecting this screen's own device leaves the
        // title alone.
        binding.fourPictureView.setEventListener(new FourPictureEventListener() {
            @Override
            public void onDeviceSelected(MYDeviceInfo device) {
                if (TextUtils.equals(mDeviceInfo.getUId(), device.getDeviceId())) {
                    return;
                }
                binding.tvTitle1.setText(device.getDeviceName());
                binding.setIs4gSignal(false);
            }

            // A cell entering single full screen clears fourSelected, and leaving it sets the flag
            // again.
            @Override
            public void changeSingleFullScreen(boolean isFullScreen) {
                binding.setFourSelected(!isFullScreen);
            }

            @Override
            public void changeVideoDefinition(MYVideoDefinitionEnum definitionEnum) {
                updateQualityUi(definitionEnum.getCode());
            }

            @Override
            public void onDeviceOPenSound(MYDeviceInfo device, boolean isSound) {
                binding.setIsOpenSound(isSound);
            }

            @Override
            public void setSupportPtzState(boolean supportPtz) {
                GunBallCameraPlayerNewFourActivity.this.setSupportPtzState(supportPtz);
            }

            @Override
            public void showPtz(boolean isShow, boolean hasSpeed) {
                binding.setPtzShow(isShow);
                if (binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    binding.ivPtz.setSelected(isShow);
                }
                binding.steeringWheelViewLand.setIsTopAndBottom(!hasSpeed);
            }

            // isShow true always shows the controller; false toggles it instead.
            @Override
            public void onShowMediaController(boolean isShow) {
                if (isShow) {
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
            public void onExitFourPicture() {
                updateQualityUi(mClarityHelper.getCurQuality());
                binding.tvTitle1.setText(mDeviceInfo.getNickName());
                get4GInfo();
            }

            @Override
            public void closeRecord() {
                if (binding.getRecording()) {
                    stopRecording(true);
                }
            }

            @Override
            public void stopIntercom() {
                mSpeaking = false;
                updateSpeakingUI(false);
            }
        });
    }

    /**
     * 初始化虚拟PTZ
     */
    private void initFakePTZ() {
        // The arrow images route touches through onTouch to action, which starts movement on down
        // and stops it on up. Wheel touches go through PtzHelper to the grid when the grid is
        // active and to the main device otherwise.
        binding.imgPtzTop.setOnTouchListener(this);
        binding.imgPtzLeft.setOnTouchListener(this);
        binding.imgPtzRight.setOnTouchListener(this);
        binding.imgPtzBottom.setOnTouchListener(this);
        mPtzHelper.initView(binding.steeringWheelView, binding.steeringWheelViewLand, binding.steeringWheelView2, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum controlEnum) {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.onTouchWheel(mPtzHelper, controlEnum);
                } else {
                    updateAddOrSubtract(controlEnum, false);
                }
            }

            @Override
            public void onTouchUpWheel() {
                if (binding.getFourSelected()) {
                    binding.fourPictureView.stopPtz(mPtzHelper);
                } else {
                    stopAddOrSubtract(false);
                }
            }
        });
        binding.ivPtz.setOnClickListener((view) -> _lambda$initFakePTZ$41(view));
    }

    /**
     * Icons and texts follow two inputs: push-to-talk versus full duplex, and whether talk is
     * active.
     */
    private void initIntercomUI() {
        if (isTalkSimplex) {
            binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_speak_selecter);
        } else {
            binding.ivVoiceIntercom2.setImageResource(R.drawable.voice_intercom_selecter);
        }
        if (binding.getIntercom()) {
            LogUtils.i("GunBallNewFourActivity", "isTalkSimplex = " + isTalkSimplex);
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercoming);
                binding.tvVoiceIntercom.setText(R.string.release_end_intercom);
                binding.tvVoiceIntercom2.setText(R.string.release_end_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phoneing);
                binding.tvVoiceIntercom.setText(R.string.stop_phone);
                binding.tvVoiceIntercom2.setText(R.string.stop_phone);
            }
        } else {
            if (isTalkSimplex) {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_intercom);
                binding.tvVoiceIntercom.setText(R.string.hold_the_intercom);
                binding.tvVoiceIntercom2.setText(R.string.hold_the_intercom);
            } else {
                binding.ivVoiceIntercom.setImageResource(R.mipmap.ic_phone);
                binding.tvVoiceIntercom.setText(R.string.start_phone);
                binding.tvVoiceIntercom2.setText(R.string.start_phone);
            }
        }
    }

    /**
     * playerHeight is a 16:9 height for the screen width, and list mode stacks three of them.
     * Example: a 1080 px width gives 607 (607.5 truncated), so the camera area is 1821.
     * computePresetHeight is posted to the title view's queue so it runs after that view is
     * measured.
     */
    private void initPlayView() {
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 9 / 16f);
        binding.titleInclude.post(() -> computePresetHeight());
        setPlayMenuUI();
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;

        mPlayerLoadingView.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.zoomGuideLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.sleepLayout.getLayoutParams().height = playerHeight * 3;
        binding.llLivePause.getLayoutParams().height = playerHeight * 3;
        outOfTrafficView.getLayoutParams().height = playerHeight * 3;
    }

    /***
     * 初始化滚动条控件
     */
    private void initScrollView() {
        // The indicator follows the horizontal bar's scroll, and it is hidden when nothing can
        // scroll.
        binding.horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(() ->
                updateScrollIndicator());
        binding.horizontalScrollView.post(() -> hideIndicatorIfNoScroll());
    }

    private void initPtz() {
        steerWheelPop = mPtzHelper.createSmallWheelView(this, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchWheel(MYPtzControlEnum controlEnum) {
                updateAddOrSubtract(controlEnum, false);
            }

            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract(false);
            }
        });
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    /**
     * Volume sliders send only on release. Each send carries both speaker and mic values. When
     * live is off the slider moves but nothing is sent, and a toast is shown.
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
                LogUtils.i("GunBallNewFourActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewFourActivity", "aoVolume:" + aoVolume);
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
                LogUtils.i("GunBallNewFourActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                LogUtils.i("GunBallNewFourActivity", "aiVolume:" + aiVolume);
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

    private void initView() {
        // Nothing is set up without a device; onCreate already returns earlier in that case.
        if (null == mDeviceInfo) {
            return;
        }

        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());

        // Keeps the screen on and saves the portrait system UI flags before anything changes them.
        AppUtil.keepScreenOn(this);
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();

        binding.returnBack.setOnClickListener(v -> onBackClick(v));

        // The loading view is created before UERefresher, which needs it, and before initPlayView
        // sets its height.
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        tvQuality2 = mPlayerLoadingView.findViewById(R.id.tv_quality2);
        binding.cameraLayout.addView(mPlayerLoadingView);
        setPlayerLoadingShow(false);

        binding.zoomSeekBar.setIndicatorStayAlways(true);
        binding.zoomSeekBarLand.setIndicatorStayAlways(true);

        mPlayerLoadingView.setOnClickListener(v -> initViewClick3(v));

        setTitleDrawable(true, false);

        mStatusManager = new StatusManager();

        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2, binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();

        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);

        initPlayView();

        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initFourPicture();

        initPtz();

        initCloudObserve();

        //获取设备当前是否是在线状态
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);

        //获取消息推送是被开启视频通话还是取消了监控
        SettingHelp.getVideoCallStateToStopIntercom(this, this::getVideoCallStateToStopIntercom);

        // Device event callbacks for online status, video-call state and solution switching each
        // go to a handler method of this screen.
        SettingHelp.deviceSolutionSwitching(this, this::deviceSolutionSwitchingResp);

        // The notify banner starts above the bottom bar; initData moves it when one-and-two mode
        // is saved.
        RelativeLayout.LayoutParams smallNotifyViewParams = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
        smallNotifyViewParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        smallNotifyViewParams.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
        smallNotifyViewParams.bottomMargin = 0;
        binding.smallNotifyView.setLayoutParams(smallNotifyViewParams);
    }

    /**
     * Queues the first-run guide under the name "PlayGuide". One-and-two mode starts with the
     * clarity guide once per install. List mode shows the video-move hint on small screens and
     * then the bottom function guide. When the guide was already seen, the chain goes to
     * getZoomThree with needGuideNext cleared.
     */
    private void isShowGuide() {
        queue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {

            @Override
            public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                if (binding.getIsOneAndTwoMode()) {
                    if (SharedPrefsManager.getBoolean("showFourGuide_OneTwo", true)) {
                        isShowGuide = true;
                        showMediaControllerAlways();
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
                                public void onClick(View view) {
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
     * True when the usable height is below three stacked players. Example: usable 1700 with
     * playerHeight 607 is below 1821, so the page counts as small.
     */
    private boolean isSmallScreen() {
        return usableScreenHeight < playerHeight * 3;
    }

    private boolean isSupportPtzRotation() {
        if (mDeviceInfo == null) {
            return false;
        }
        return NewDeviceConfig.supportPtzRotation(mDeviceInfo);
    }

    /**
     * Only the owner may open SD settings; shared users get a toast.
     */
    private void jump2SDCardActivity() {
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
     * Locks plain portrait after leaving full screen, unless a configuration change cleared the
     * flag first.
     */
    private void _lambda$cancelFullScreen$46() {
        if (clickCancelFullScreen) {
            LogUtils.i("GunBallNewFourActivity", "重新设置竖屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    /**
     * Runs 1 s after finish stopped recording, then finishes for real, since recording is now
     * false.
     */
    private void _lambda$finish$68() {
        binding.setRecording(false);
        finish();
    }

    /**
     * Stores the flip code on the device so PTZ direction checks follow it.
     */
    private void onFlipMirrorResult(FlipMirrorEnum fme) {
        FlipMirrorEnum open = FlipMirrorEnum.OPEN;
        mDeviceInfo.setFlipMirror(fme.getCode());
    }

    /**
     * Ends the zoom guide, turns live and the controller back on, and moves on to the share guide
     * only in one-and-two mode when a next step was requested.
     */
    private void onZoomGuideKnowClick(PopChain chain, View v) {
        binding.setZoomGuideVisible(false);
        setLiveStatus(true);
        showMediaController();
        if (binding.getIsOneAndTwoMode() && needGuideNext) {
            showShareGuide(chain);
        } else {
            chain.showNext();
        }
    }

    private void onPresetDataResult(GetPresetResp resp) {
        if (mPresetFunction != null) {
            mPresetFunction.getPresetDataResponse(resp);
        }
    }

    private boolean _lambda$initEvent$17(View v, MotionEvent event) {
        binding.softMonitor.onTouch(v, event);
        return true;
    }

    private boolean _lambda$initEvent$18(View v, MotionEvent event) {
        binding.softMonitor2.onTouch(v, event);
        return true;
    }

    private boolean _lambda$initEvent$19(View v, MotionEvent event) {
        binding.softMonitor3.onTouch(v, event);
        return true;
    }

    /**
     * Consumes touches only in full screen.
     */
    private boolean _lambda$initEvent$20(View view, MotionEvent event) {
        if (binding.getFullScreen()) {
            return true;
        }
        return false;
    }

    private void _lambda$initEvent$21() {
        softMonitorClick(true, 1);
    }

    private void _lambda$initEvent$22() {
        softMonitorClick(false, 2);
    }

    private void _lambda$initEvent$23() {
        softMonitorClick(false, 3);
    }

    private void _lambda$initEvent$24() {
        cameraDoubleClick(0);
    }

    private void _lambda$initEvent$25() {
        cameraDoubleClick(1);
    }

    private void _lambda$initEvent$26() {
        cameraDoubleClick(2);
    }

    private void _lambda$initEvent$28(View v) {
        cancelFullScreenPre();
    }

    private void _lambda$initEvent$30(View v) {
        selectQuality();
    }

    private void _lambda$initEvent$31(View v) {
        startSettingActivity();
    }

    private void _lambda$initEvent$32(View v) {
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, TheShareMessageSettingActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void _lambda$initEvent$33(View v) {
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivityForResult(intent, 22);
    }

    private void _lambda$initEvent$34(View v) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    /**
     * Runs 200 ms after a remap and relabels the three monitors with their new channels in full
     * screen.
     */
    private void _lambda$initEvent$35() {
        if (binding.getFullScreen()) {
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));
        }
    }

    /**
     * Tap on a tile of the container. It is ignored when live is off or the grid is active. In a
     * single-window state it acts as a tap on the ball. A visible gun play button is clicked
     * instead. Index 1 toggles gun visibility; any other index swaps windows through
     * changeWindowType and attaches the monitors again, behind a 1000 ms guard.
     */
    private void _lambda$initEvent$36(int i) {

        LogUtils.i("GunBallNewFourActivity", "fastswitch，setOnChildClickListener i= " + i);

        if (!binding.getLiveEnable() || binding.getFourSelected()) {
            return;
        }

        if (binding.getIsShowFullScreen() != 0) {
            softMonitorClick(false, 1);
            return;
        }

        if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {
            binding.playBtnLayoutGun.performClick();
            return;
        }

        LogUtils.i("GunBallNewFourActivity", "i= " + i);
        if (i == 1) {
            switchWindows();
        } else {
            if (!CommonUiHelper.interruptOverClick(true, 1000L)) {
                return;
            }
            // Marks the coming ready callbacks as a swap, so showSoftMonitorView skips message 101
            // and the snapshot.
            isChangeWindow = true;
            changeWindowType(i);
            Map<MYVideoMonitor, Integer> map = new HashMap<>();
            map.put(binding.softMonitor, windowChannel[0]);
            map.put(binding.softMonitor2, windowChannel[1]);
            map.put(binding.softMonitor3, windowChannel[2]);
            mPlayHelp.attachMonitor(map);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(this::_lambda$initEvent$35, 200);
            }
            // For type 0 the ball-full-screen flag follows whether channel 0 is now in the main
            // window. For type 3 the wheels point at the head shown in the main window.
            if (multipleMotorsType == 0) {
                binding.setBallFullScreen(windowChannel[0] == 0);
            } else if (multipleMotorsType == 3) {
                if (binding.getMultipleMotorsType() == 3) {
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();

                    if (windowChannel[0] == 0) {
                        setMultipleMotorsDoubleType(1);
                        binding.steeringWheelView.setIsTopAndBottom(true);
                        binding.steeringWheelView2.setIsTopAndBottom(true);
                        binding.steeringWheelViewLand.setIsTopAndBottom(true);
                    } else if (windowChannel[0] == 1) {
                        setMultipleMotorsDoubleType(2);
                        binding.steeringWheelView.setIsTopAndBottom(false);
                        binding.steeringWheelView2.setIsTopAndBottom(false);
                        binding.steeringWheelViewLand.setIsTopAndBottom(false);
                    } else if (windowChannel[0] == 2) {
                        setMultipleMotorsDoubleType(3);
                        binding.steeringWheelView.setIsTopAndBottom(false);
                        binding.steeringWheelView2.setIsTopAndBottom(false);
                        binding.steeringWheelViewLand.setIsTopAndBottom(false);
                    }
                }
            }
        }
    }

    /**
     * Opens the data-recharge value-added page for the device's flow card type.
     */
    private void _lambda$initEvent$37(View v) {
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0",
                getString(R.string.traffic_recharge),
                mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    /**
     * Toggles the zoom panel and records that the user has chosen its state.
     */
    private void _lambda$initEvent$38(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayout.getVisibility() != View.VISIBLE);
    }

    private void _lambda$initEvent$39(View v) {
        zoomClick = true;
        binding.setIsShowZoom(binding.zoomLayoutLand.getVisibility() != View.VISIBLE);
    }

    /**
     * Starts live without the loading spinner and shows the wake progress, which counts up from 1
     * until the stream appears.
     */
    private void _lambda$initEvent$40(View v) {
        livePlayClick(false);
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(wakeRunnable, 0);
        }
    }

    /**
     * Toggles PTZ selection. When it turns off while the position view is showing, DelayHandler
     * hides the position view at once.
     */
    private void _lambda$initFakePTZ$41(View v) {
        binding.setPtzSelected(!binding.getPtzSelected());
        if (binding.getPtzSelected() || binding.ptzPositionView.getVisibility() != View.VISIBLE) {
            return;
        }
        if (mDelayHandler != null) {
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Height left for the preset panel below one player. With the navigation bar visible it is
     * subtracted except on the listed models; without it, a fixed 65 px is subtracted on one
     * listed model. Example: screen 2400, player 607 and a 130 px bar give 1663, and usable height
     * is 1663 + 607 minus the bottom bar's height.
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
        usableScreenHeight = presetHeight + playerHeight - binding.bottomFunctionLayout.getHeight();
    }

    /**
     * Maps the scroll fraction onto the indicator track. Example: scrollX 100 of maxScroll 400,
     * with a 200 px track and a 40 px indicator, places it at 0.25 x 160 = 40. With nothing to
     * scroll it sits at the end of the track.
     */
    private void updateScrollIndicator() {
        int scrollX = binding.horizontalScrollView.getScrollX();
        int maxScroll = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        if (maxScroll > 0) {
            int indicatorX = (int) (((float) scrollX / maxScroll) * (binding.indicatorLayout.getWidth() - binding.indicator.getWidth()));
            binding.indicator.setX(indicatorX);
        } else {  //说明没有进入滑动状态，图标改到尾部
            binding.indicator.setX(binding.indicatorLayout.getWidth() - binding.indicator.getWidth());
        }
    }

    /**
     * Hides the indicator when the content is no wider than the scroll view.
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

    /**
     * Resets to state 0 so the toggle in doubleBallUI lands on the single-window state again. It
     * is used after rotating back to portrait.
     */
    private void showDoubleBallUI() {
        binding.setIsShowFullScreen(0);
        doubleBallUI();
    }

    /**
     * Same re-apply for the first gun's single-window layout.
     */
    private void showDoubleGun1UI() {
        binding.setIsShowFullScreen(0);
        doubleGun1UI();
    }

    /**
     * Same re-apply for the second gun's single-window layout.
     */
    private void showDoubleGun2UI() {
        binding.setIsShowFullScreen(0);
        doubleGun2UI();
    }

    /**
     * Stores the current time as the last reminder, which makes crossFade skip the warnings for
     * the rest of today.
     */
    private void overexposureKnowSave() {
        SharedPrefsManager.putLong("new_over_exposure", System.currentTimeMillis());
        hideOverExposure();
    }

    /**
     * Hides the warnings for now only; a later crossFade call in a new screen can show them again.
     */
    private void overexposureKnowHide() {
        hideOverExposure();
    }

    private void overexposureKnowGunSave() {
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
     * Shows a small banner for a prompt. Status 1 uses renewal styling and opens cloud purchase.
     * Status 4 opens the analyze URL page. Other statuses only show the banner. Dismissing it
     * advances the chain.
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
                chain.showNext();
            }
        });
    }

    /**
     * Called when the preset popup closes; restores the zoom response that presetClick turned off.
     */
    private void resetPresetClick() {
        binding.setClickPreset(false);
        if (binding.getSupportZoom()) {
            binding.setZoomResponse(true);
        }
    }

    /**
     * On small screens the controller sits 88 dp above the page bottom. Otherwise it sits at the
     * bottom of the three players, 48 dp up, or 53 dp when the navigation bar shows except on the
     * one listed model.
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
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            //国产部分机型底部虚拟导航栏占位置需要特殊处理
            int margin = navBarVisible && !EventReportUtils.getModel().equals("PGAM10") ? 53 : 48;
            // Example: playerHeight 607 and a 48 dp margin (144 px at density 3) place the
            // controller 1821 - 144 = 1677 px from the top.
            params.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, margin), 0, 0);
            binding.linVideoController.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.changeUiIv.getLayoutParams();
            params2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, 88), QMUIDisplayHelper.dp2px(this, 8), 0);
            binding.changeUiIv.setLayoutParams(params2);
        }
    }

    /**
     * All three talk buttons toggle talk with the first-touch prompts. Push-to-talk presses never
     * reach here because the touch listener consumes them.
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
     * The grid keeps its own state, so the idle overlay is not applied there. idle true also shows
     * the play text on the play-button layer.
     */
    private void applyIdleUI(boolean idle) {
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

    /**
     * If the bottom bar cannot scroll, the chain goes straight to the clarity guide. Otherwise the
     * bar is restyled as a 68 dp rounded card for the highlight, and dismissing restores 88 dp, a
     * white background and no margins.
     */
    private void showBottomGuideStep(PopChain chain1) {
        int maxScroll2 = binding.horizontalScrollView.getChildAt(0).getWidth() - binding.horizontalScrollView.getWidth();
        LogUtils.i("GunBallNewFourActivity", "maxScroll2 = " + maxScroll2);
        if (maxScroll2 <= 0) {
            showThreeClarityGuide(chain1);
        }else {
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
                        params.height = QMUIDisplayHelper.dp2px(this, 88);
                        params2.setMargins(0, 0, 0, 0);
                        binding.bottomFunctionLayout.setLayoutParams(params);
                        showThreeClarityGuide(chain1);
                    })).show();
        }
    }

    /**
     * Last guide in the chain. It ends the chain and clears isShowGuide, so rotation is allowed
     * again.
     */
    private void onSettingGuideKnow(PopChain chain, View view, IGuide guide) {
        guide.dismissGuide();
        isShowGuide = false;
        chain.showNext();
    }

    /**
     * Moves from the share guide on to the setting guide.
     */
    private void onShareGuideKnow(PopChain chain, View view, IGuide guide) {
        isShowGuide = false;
        guide.dismissGuide();
        showSettingGuide(chain);
    }

    /**
     * Used when a grid cell is in full screen and channel 0 is ready.
     */
    private void showLivingOnSoftMonitor() {
        mStatusManager.setupLivingStatus(true);
        mUERefresher.showPlayerContent();
        removeLivingCountDown();
    }

    /**
     * Saves channel frames as thumbnails that showPlayerDefaultBg later uses as default
     * backgrounds.
     */
    private void snapshotBallOnSoftMonitor() {
        snapshotMainBall(mDevUID, false);
    }

    private void snapshotGun1OnSoftMonitor() {
        snapshotMainGun1(mDevUID);
    }

    private void snapshotGun2OnSoftMonitor() {
        snapshotMainGun2(mDevUID);
    }

    /**
     * Results from single-channel recording go straight to recordResult.
     */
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

    /**
     * Results from recording all three channels go to recordResultDeal with the expected count 3.
     */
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

    /**
     * Opens the device settings page with the local-monitor flag and mode 2.
     */
    private void routeDeviceSettingPage() {
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    private void livePlay(boolean showLoading) {
        // Network type 0 from NetWorkUtil triggers the data-use toast after 500 ms; playback still
        // continues.
        if (NetWorkUtil.getNetWorkInfo(this) == 0) {
            //用户正在使用数据网络流量时toast提示
            HandlerTools.getInstance().postDealyToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)), 500);
        }

        // Live is disabled and gun loading cleared until the new stream reports ready.
        setLiveStatus(false);
        gunIsLoadSuccess = false;

        binding.setShowMediaController(false);
        binding.setShowLinOffLine(false);

        // With the spinner, setupLoadingWidget also restarts the 25 s countdown. Without it (the
        // wake path), the countdown is restarted here and the overlays are hidden.
        if (showLoading) {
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

    private void livePlayClick(boolean showLoading) {
        // When 4G data is used up and the device is online, the traffic mask shows, the talk, PTZ
        // and preset controls are greyed, and play does not start. Otherwise the controls are
        // restored and play starts. On mobile data the user is first asked through the queue,
        // until an option has been picked once.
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

            if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
                // Both first options start play and stop the prompt for this screen. The third
                // callback shows the idle UI with the play button.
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

    /**
     * Applies returned device info: the shared device cache, id, talk mode, titles, presets and
     * the name in the device switch list are updated.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        this.mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);

        mDevUID = mDeviceInfo.getUId();
        isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
        initIntercomUI();
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPresetFunction.setDeviceInfo(deviceInfo);
        for (SearchDeviceResponse.DataBean.RowsBean bean : switchNewDeviceInfo){
            if (bean.getDeviceId().equals(mDeviceInfo.getUId())){
                bean.setDeviceName(mDeviceInfo.getNickName());
                break;
            }
        }
    }

    /**
     * Reads the device id and flags from the intent. When an intent is present, isOnTouchCall
     * defaults to false here and overrides the field's initial true. When MainPageHelper finds no
     * device, mDeviceInfo is null and onCreate leaves.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mDevUID = intent.getStringExtra("DEVICE_ID");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            firstLiveAfterBind = isBindDevice;
        }

        LogUtils.d("GunBallNewFourActivity", "是否一键呼叫：" + isOnTouchCall);

        mDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDevUID);
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * Queues the first-run guide and then the marketing pop-ups on the same queue, so they show
     * one after another.
     */
    private void popFrame() {
        isShowGuide();
        new PlayDialogHelper_2025(this, mDeviceInfo, queue, (csPromptMessageInfo, chain) -> {
        }).popupFrame();
    }

    /**
     * Queries the data left once now and then every 10 minutes through queryFlowPkgRunnable; the
     * "CT" path queries card info instead. Either path returns early without a uid or ICCID, and
     * then no loop starts.
     */
    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (TextUtils.isEmpty(mDeviceInfo.getUId())) return;
            if (TextUtils.isEmpty(mDeviceInfo.getICCID())) return;
            times ++;
            // CU
            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);

            // 10 分钟进入循环
            if (mP2PHandler != null){
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);
            }
        }else {
            if ("CT".equals(mDeviceInfo.getNetworkCarrier())){
                // CT
                if (TextUtils.isEmpty(mDeviceInfo.getUId())) return;
                if (TextUtils.isEmpty(mDeviceInfo.getICCID())) return;
                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());

                // 10 分钟进入循环
                if (mP2PHandler != null){
                    mP2PHandler.postDelayed(queryFlowPkgRunnable, 1000 * 60 * 10);
                }
            }
        }
    }

    /**
     * In full screen a restarted stream resets the windows to 0, 1, 2 and relabels them.
     */
    private void resumeFullscreenUI() {
        if (binding.getFullScreen()) {
            windowChannel = new int[]{0, 1, 2};
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));
            binding.ballNameTv.setVisibility(View.VISIBLE);
            binding.setBallFullScreen(true);
        }
    }

    /**
     * In the grid, the quality applies to the selected cell's device when one is selected.
     */
    private void selectQuality() {
        NewDeviceInfo currentDevice = mDeviceInfo;

        if (binding.getFourSelected()) {
            NewDeviceInfo seletedDevice = binding.fourPictureView.getSeletedDevice();
            if (seletedDevice != null) {
                currentDevice = seletedDevice;
            }
        }

        mClarityHelper.selectQuality(binding.getFullScreen(), currentDevice, GunBallCameraPlayerNewFourActivity.this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int clarity) {
                if(tvQuality2!=null) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }

                GunBallCameraPlayerNewFourActivity.this.setPreviewDefinition(clarity);
            }
        });
    }

    private void reloadFourCamera() {
        binding.fourPictureView.reload();
    }
    /**
     * A device status of 0 shows the sleep UI instead. Otherwise all actions and play stop, the
     * idle UI with the play button shows, and preset resources are released.
     */
    private void setConnectFail() {
        if (mDeviceStatus == 0) {// 睡眠
            setSleep();
            return;
        }
        binding.setShowMediaController(false);
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        setupIdleUI(true);
        hideSleepStateUI();
        if(mPresetFunction!=null){
            mPresetFunction.onDestroy();
        }
    }

    /**
     * Shows both volumes on the sliders and labels.
     */
    private void setDeviceVolume() {
        binding.sbRadio.setProgress(aiVolume);
        binding.tvRadioValue.setText(aiVolume + "%");

        binding.sbSpeaker.setProgress(aoVolume);
        binding.tvSpeakerValue.setText(aoVolume + "%");
    }

    /**
     * Resets digital zoom to 1.0 on all monitors.
     */
    private void setElectronicZoom() {
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
    }

    /**
     * Ignored while push-to-talk is held. Orientation 90 requests reverse landscape and 270
     * landscape; other values leave the requested orientation as it is. Guides are dismissed, zoom
     * is reset, and the windows take the default 0, 1, 2 order.
     */
    private void setFullScreen(int deviceOrientation) {
        LogUtils.i("GunBallNewFourActivity", "设置全屏");
        if (isSpeakC9E) return;
        mPresetFunction.dismissPreset();
        closeTitlePopWindow();
        binding.setFullScreen(true);
        if (deviceOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (deviceOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if(shareGuide!=null){
            shareGuide.dismissGuide();
        }

        if(settingGuide!=null){
            settingGuide.dismissGuide();
        }

        setElectronicZoom();
        isChangeWindow = false;
        setFullScreen(this);
        initRateUI();
        binding.setClickPreset(false);
        if (binding.getSupportZoom()) {
            // 使能 设置方框大小
            binding.setZoomResponse(true);
        }
        int[] window = {0, 1, 2};
        windowChannel = window;
    }

    /**
     * Landscape layout with the guns side by side in a strip two 16:9 tiles wide and one third of
     * mWidth high. Example: mWidth 1080 gives height 360 and width 360*16*2/9 = 1280, so each gun
     * is 640; with mHeight 2400 the left margin is 2400 - 1280 - 100 = 1020. Dragging is enabled.
     */
    private void setLandGun() {
        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.removeRule(RelativeLayout.BELOW);
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = ComponentManager.mWidth;
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        linLiveContent2Arguments.width = ComponentManager.mWidth / 3 * 16 * 2 / 9;
        linLiveContent2Arguments.height = ComponentManager.mWidth / 3;
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linLiveContent2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linLiveContent2Arguments.setMargins(ComponentManager.mHeight - linLiveContent2Arguments.width - 100, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        linLiveContent2Gun1Arguments.width = linLiveContent2Arguments.width / 2;
        linLiveContent2Gun1Arguments.height = linLiveContent2Arguments.height;
        linLiveContent2Gun1Arguments.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = linLiveContent2Arguments.width / 2;
        linLiveContent2Gun2Arguments.height = linLiveContent2Arguments.height;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.BELOW);
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
        binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);
        binding.linLiveContent2Configurable.setEnableDrag(true);
    }

    /**
     * Stacks the ball and both guns at playerHeight each, for a total of three players; the
     * overlays and the linkage background match. Any pending controller auto-hide is cancelled.
     */
    private void setListModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);

        int totalLayoutHeight = playerHeight * 3;
        ViewGroup.LayoutParams totalLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
        totalLayoutLayoutParams.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams1 = binding.linLiveContent.getLayoutParams();
        layoutParams1.height = playerHeight;
        ViewGroup.LayoutParams layoutParams2 = binding.playBtnLayout.getLayoutParams();
        layoutParams2.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams3 = mPlayerLoadingView.getLayoutParams();
        layoutParams3.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams4 = binding.sleepLayout.getLayoutParams();
        layoutParams4.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams5 = binding.llLivePause.getLayoutParams();
        layoutParams5.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams6 = binding.linOffLine.getLayoutParams();
        layoutParams6.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams7 = outOfTrafficView.getLayoutParams();
        layoutParams7.height = totalLayoutHeight;

        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = playerHeight * 2;
        linLiveContent2ArgumentsConfigurable.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        linLiveContent2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Arguments.height = playerHeight * 2;
        linLiveContent2Arguments.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        linLiveContent2Gun1Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Gun1Arguments.height = playerHeight;
        linLiveContent2Gun1Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Gun2Arguments.height = playerHeight;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        RelativeLayout.LayoutParams linVolumeParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        linVolumeParams.setMargins(0, QMUIDisplayHelper.dp2px(this, -150), 0, 0);

        binding.linkageView.updateBgHeight(playerHeight * 2);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,12));

        if(mP2PHandler!=null){
            mP2PHandler.removeMessages(4627);
        }
    }

    /**
     * 设置直播状态
     *
     * @param enable
     */
    private void setLiveStatus(boolean enable) {
        // Keeps the status manager and the binding flag in step, since different code reads each
        // of them.
        mStatusManager.setupLivingStatus(enable);
        binding.setLiveEnable(enable);
    }
    /**
     * Stores the double type on both the field and the binding. updateDeviceInfo sets 0 before a
     * new device loads.
     */
    private void setMultipleMotorsDoubleType(int type) {
        multipleMotorsDoubleType = type;
        binding.setMultipleMotorsDoubleType(type);
    }
    /**
     * Logs the disconnect before the common failure path.
     */
    private void setOffline() {
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
        setConnectFail();
    }

    /**
     * An offline time of 0 shows the plain disconnect text. Otherwise the time is formatted, and a
     * formatting error leaves the previous text.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String timeString = TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                String offlineTime = getString(R.string.offline_time) +": " + timeString;
                binding.offlineTimeTv.setText(offlineTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString((R.string.connstus_disconnect)));
        }
    }

    /**
     * The offline layer replaces the play and traffic overlays and hides the controller.
     */
    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        outOfTrafficView.setVisibility(View.GONE);
        binding.setShowLinOffLine(true);
        setOfflineTime();
        hideMediaController();
    }

    /**
     * Places the ball on top at playerHeight and the guns side by side below at half width and
     * half height. Example: playerHeight 607 on a 1080-wide screen gives gun tiles of 540 x 303
     * and a total of 910. The controller auto-hides after 5 s, and digital zoom resets.
     */
    private void setOneAndTwoModeUI() {
        binding.linLiveContent.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun1.setVisibility(View.VISIBLE);
        binding.linLiveContent2Gun2.setVisibility(View.VISIBLE);
        binding.setGunIsHide(false);

        int totalLayoutHeight = playerHeight + playerHeight / 2;
        ViewGroup.LayoutParams totalLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
        totalLayoutLayoutParams.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams1 = binding.linLiveContent.getLayoutParams();
        layoutParams1.height = playerHeight;
        ViewGroup.LayoutParams layoutParams2 = binding.playBtnLayout.getLayoutParams();
        layoutParams2.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams3 = mPlayerLoadingView.getLayoutParams();
        layoutParams3.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams4 = binding.sleepLayout.getLayoutParams();
        layoutParams4.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams5 = binding.llLivePause.getLayoutParams();
        layoutParams5.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams6 = binding.linOffLine.getLayoutParams();
        layoutParams6.height = totalLayoutHeight;
        ViewGroup.LayoutParams layoutParams7 = outOfTrafficView.getLayoutParams();
        layoutParams7.height = totalLayoutHeight;

        int linLiveContent2Height = playerHeight / 2;
        RelativeLayout.LayoutParams linLiveContent2ArgumentsConfigurable = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        linLiveContent2ArgumentsConfigurable.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2ArgumentsConfigurable.height = linLiveContent2Height;
        linLiveContent2ArgumentsConfigurable.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(linLiveContent2ArgumentsConfigurable);

        RelativeLayout.LayoutParams linLiveContent2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        linLiveContent2Arguments.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linLiveContent2Arguments.height = linLiveContent2Height;
        linLiveContent2Arguments.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams linLiveContent2Gun1Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        linLiveContent2Gun1Arguments.width = ComponentManager.mWidth / 2;
        linLiveContent2Gun1Arguments.height = linLiveContent2Height;
        linLiveContent2Gun1Arguments.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(linLiveContent2Gun1Arguments);

        RelativeLayout.LayoutParams linLiveContent2Gun2Arguments = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        linLiveContent2Gun2Arguments.width = ComponentManager.mWidth / 2;
        linLiveContent2Gun2Arguments.height = linLiveContent2Height;
        linLiveContent2Gun2Arguments.removeRule(RelativeLayout.BELOW);
        linLiveContent2Gun2Arguments.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        binding.linLiveContent2Gun2.setLayoutParams(linLiveContent2Gun2Arguments);

        RelativeLayout.LayoutParams linVolumeParams = (RelativeLayout.LayoutParams) binding.linVolume.getLayoutParams();
        linVolumeParams.setMargins(0, QMUIDisplayHelper.dp2px(this, 70), 0, 0);

        binding.linkageView.updateBgHeight(linLiveContent2Height);
        binding.cameraTotalLayout.getLayoutParams().height =totalLayoutHeight;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.zoomLayoutPort.getLayoutParams();
        layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,12));

        if(mP2PHandler!=null){
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627,5000);
        }
        setElectronicZoom();
        initRateUI();
    }
    /**
     * The landscape setting and share icons are hidden once the title has been laid out.
     */
    private void setPlayMenuUI() {
        binding.titleInclude.post(() -> {
            binding.ivSettingLand.setVisibility(View.GONE);
            binding.ivShareLand.setVisibility(View.GONE);
            LogUtils.i("GunBallNewFourActivity", "刷新UI");
        });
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

    /**
     * The low-battery dialog shows at most once per screen: at 3 to 14 percent when not charging,
     * or under 3 percent when not charging and no session is connected. Charging is the value 1.0.
     * Example: 10 percent not charging shows the low dialog; 2 percent while connected does not.
     */
    private void setPowerUI(double charging, int percentage) {
        int powerTopIconRes = MainPageHelper.getPowerTopIcon(percentage);
        binding.ivCapacity.setBackgroundResource(powerTopIconRes);
        binding.ivCapacityLand.setBackgroundResource(powerTopIconRes);

        if (percentage >= 3 && percentage < 15){
            if (!lowerPowerDialog && charging != 1.0) {
                DialogHelper.showLowerPowerDialog(this,getResources().getString(R.string.low_battery_level));
                lowerPowerDialog = true;
            }
        }

        if (mCamera != null) {
            boolean connStatus = mCamera.TK_isSessionConnected();
            if (percentage < 3 && !lowerPowerDialog && charging != 1.0 && !connStatus) {
                DialogHelper.showLowerPowerDialog(this,getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }

        if (charging == 1.0) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerTopIconRes);
            binding.ivCapacityLand.setImageResource(powerTopIconRes);
        }

        binding.tvCapacity.setText(percentage+"%");
        binding.tvCapacityLand.setText(percentage+"%");

    }

    /**
     * Owned or local devices get features by capability. Shared devices also need the matching
     * share permission and never get presets or cruise. The side menu stays visible when any of
     * its entries is supported.
     */
    private void setShareAccountUI() {
        if (isLocalMonitor || mDeviceInfo.selfDevice()) { //本地监控 或则 处于自己账号下
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(DeviceConfig.supportPresetPosition(mDeviceInfo));
            binding.setSupportCruiseSet(DeviceConfig.supportCruiseSet(mDeviceInfo));
            binding.setSupportCloudBack(!DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));
            binding.setSupportMessage(true);
            binding.setSupportCardBack(true);
            if (isLocalMonitor) { //本地监控
                binding.setSupportMessage(false);
                binding.setSupportCloudBack(false);
                //show device name without right icon
                binding.tvTitle.setCompoundDrawables(null, null, null, null);
            }
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            binding.setIsShareHasVoicePermissions(sharedDeviceCanVoiceIntercom && !DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(sharedDeviceCanCloudControl && DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            binding.setSupportPreset(false);
            binding.setSupportCruiseSet(false);
            binding.setSupportMessage(mDeviceInfo.hasAlarmPushMsgPermission());
            binding.setSupportCardBack(sharedDeviceCanPlaybackVideo);
            binding.setSupportCloudBack(mDeviceInfo.hasCloudStoragePermission() && !DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo));
        }
        if (ControlFunctionsHelp.hideCloudFunction()) {
            binding.setSupportCloudBack(false);
        }
        //是否支持侧边消息/云录像
        if (binding.getSupportMessage() || binding.getSupportCloudBack() || binding.getSupportCardBack()
                || binding.getSupportPreset() || binding.getSupportCruiseSet()) {
            binding.linLiveMenu.setVisibility(View.VISIBLE);
        } else {
            binding.linLiveMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stops play and all actions, shows the sleep layer with a wake button, and releases preset
     * resources.
     */
    private void setSleep() {
        LogUtils.i("GunBallNewFourActivity", "设备休眠");
        mPlayHelp.stopPlay();
        setPlayerLoadingShow(false);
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

    private void setSupportPtzState(boolean supportPtz) {
        binding.steeringWheelView.setSupportPtzState(supportPtz);
        binding.steeringWheelView2.setSupportPtzState(supportPtz);
        binding.steeringWheelViewLand.setSupportPtzState(supportPtz);
    }

    /**
     * Local monitoring has no dropdown, so no arrow is set. The arrow points up or down and is
     * dark or white.
     */
    private void setTitleDrawable(boolean isLand, boolean noDrawable) {
        if (isLocalMonitor) return;
        Drawable drawable;
        if (isLand) {
            if (noDrawable) {
                drawable = getResources().getDrawable(R.drawable.camera_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_up_write);
            }
        } else {
            if (noDrawable) {
                drawable = getResources().getDrawable(R.drawable.camera_down);
            } else {
                drawable = getResources().getDrawable(R.drawable.camera_down_write);
            }
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvTitle.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Touch and click listeners are both set on each button; the touch listener decides which of
     * the two runs.
     */
    private void setVoiceIntercom() {
        binding.linVoiceIntercom.setOnTouchListener(voiceIntercomTouchListener);
        binding.ivVoiceIntercom1.setOnTouchListener(voiceIntercomTouchListener);
        binding.linVoiceIntercom2.setOnTouchListener(voiceIntercomTouchListener);

        binding.linVoiceIntercom.setOnClickListener((v) -> onVoiceIntercomClick(v));
        binding.ivVoiceIntercom1.setOnClickListener((v) -> onVoiceIntercomClick2(v));
        binding.linVoiceIntercom2.setOnClickListener((v) -> onVoiceIntercomClick3(v));
    }

    /**
     * Posts to the UI thread because callers include connection callbacks.
     */
    private void setupIdleUI(boolean noTwo) {
        runOnUiThread(() -> applyIdleUI(noTwo));
    }

    /**
     * In grid mode the reply updates the wheels and the edge toast. Otherwise support decides the
     * wheel state, the position view shows and DelayHandler hides it 3 s later, and the reply is
     * applied with the toast turned on.
     */
    private void setupSupportPtzRotation() {
        setupSupportPtzRotation(new DefaultListener<GetPtzStateResp>() {
            @Override
            public void onCallback(GetPtzStateResp event) {
                if (binding.getFourSelected()) {
                    showRotationToast(event, true);
                    boolean reverseDirection = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                    binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(),
                            event.getX_max_steps(), event.getY_max_steps(), reverseDirection);
                    binding.steeringWheelViewLand.invalidate();
                } else {
                    boolean supportPtz = isSupportPtzRotation();
                    setSupportPtzState(supportPtz);
                    if (supportPtz) {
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
     * Zoom labels show when scale display is on, or when optical zoom is supported and currently
     * responding.
     */
    private boolean shieldRate() {
        return (ControlFunctionsHelp.isMonitorShowScale() || (binding.getSupportZoom() && binding.getZoomResponse()));
    }

    /**
     * Posted so the bottom bar has been measured when the guide checks its scroll range.
     */
    private void showBottomFunctionGuide(@NonNull PopChain popChain) {
        binding.horizontalScrollView.post(() -> showBottomGuideStep(popChain));
    }

    /**
     * The clarity guide for one-and-two mode, aimed at the real quality label. The controller
     * auto-hide is scheduled first, and dismissing restores the label and continues to the zoom
     * guide.
     */
    private void showOneTwoClarityGuide(@NonNull PopChain popChain) {
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 5000);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvQuality2.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        params.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        binding.tvQuality2.setLayoutParams(params);
        binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        binding.tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);
        final View viewChildRgb = View.inflate(this, R.layout.guide_for_clarity, null);
        final CustomGuideView guideView = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQuality2)
                .setCustomGuideView(viewChildRgb)
                .setCalcMode(2)
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView inflate_rgb_close = viewChildRgb.findViewById(R.id.guide_know_tv);
        inflate_rgb_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideView.hide();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.tvQuality2.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                binding.tvQuality2.setLayoutParams(params);
                binding.tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                binding.tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
                needGuideNext = true;
                getZoomThree(popChain);
                showMediaController();
            }
        });
        guideView.show();
    }

    /**
     * Only one dialog exists at a time; the right button opens the value-added detail page.
     */
    private void showExpiredCloudStorageDialog(NewDeviceInfo deviceInfoBean) {
        if (cloudStorageDialog == null || !cloudStorageDialog.isShowing()) {
            cloudStorageDialog = new ConfirmOrCancelDialog(this,
                    getString(R.string.tips),
                    getString(R.string.cloud_storage_expired_need_renew),
                    getString(R.string.cancel),
                    getString(R.string.ok));

            cloudStorageDialog.setOnClickListener(new ConfirmOrCancelDialog.onClickListener() {
                @Override
                public void onLeftBtnClick() {
                    cloudStorageDialog.dismiss();
                }

                @Override
                public void onRightBtnClick() {
                    cloudStorageDialog.dismiss();
                    VasProvisionModelImpl.getInstance().vasOpenDetail(GunBallCameraPlayerNewFourActivity.this, deviceInfoBean, false, null, false);
                }

                @Override
                public void onKeyBack() {

                }
            });
            cloudStorageDialog.show();
        }
    }

    /**
     * Works only in portrait, for devices with intelligent linkage.
     */
    private void showLinkageView() {
        if (DeviceConfig.supportIntelligentLinkage(mDeviceInfo) && !binding.getFullScreen()) {
            binding.linkageView.showView();
            int width = QMUIDisplayHelper.getScreenWidth(this);
            binding.linkageView.setmResultListener(new LinkageView.ResultListener() {
                @Override
                public void onTouchUp(int x, int y) {
                    LogUtils.i("GunBallNewFourActivity", "onTouchUp, centerX:" + x + ",centerY =" + y + ",linkageView = " + binding.linkageView.getHeight());
                    int centerX = binding.linkageView.getWidth() / 2;
                    int centerY = binding.linkageView.getHeight() / 2;
                    boolean isLeft = false;
                    // Touches in the left half (one-and-two mode) or the top half (list mode) are
                    // sent with 1. Other touches are sent with 2, with the coordinate shifted to
                    // be relative to that half.
                    if (binding.getIsOneAndTwoMode()) {
                        if (x > centerX) {
                            isLeft = false;
                            x -= centerX;
                        } else {
                            isLeft = true;
                        }

                    } else {
                        if (y > centerY) {
                            isLeft = false;
                            y -= centerY;
                        } else {
                            isLeft = true;
                        }
                    }
                    // map the touch point to 1920x1080 device coordinates
                    // In one-and-two mode each half is half the view wide and the full view high.
                    // In stacked mode x is scaled against the full screen width and y against half
                    // the view height. Both multiply before the integer division so precision is
                    // not lost. Example in stacked mode with a 1080x1200 view: a touch at
                    // (540, 900) is in the lower half, y becomes 300, then 300*1080/600 = 540, and
                    // pointX = 540*1920/1080 = 960.
                    if (binding.getIsOneAndTwoMode()) {
                        y = y * 1080 / binding.linkageView.getHeight();
                        pointX = x * 1920 / centerX;
                    } else {
                        y = y * 1080 / centerY;
                        pointX = x * 1920 / width;
                    }
                    pointY = y;
                    LogUtils.i("GunBallNewFourActivity", "pointX:" + pointX + "   pointY:" + pointY + "   curQuality:" + curQuality);
                    mP2PCommander.setLinkageReq(pointX, pointY, isLeft ? 1 : 2);
                }
            });
        }
    }

    /**
     * Shows the gift entry when the claim flag is "true" and cloud storage is not opened.
     */
    private boolean showRedPkg(NewDeviceInfo deviceBean) {
        return "true".equalsIgnoreCase(deviceBean.getIsClaimVas())
                && CSDisplay.vasNotOpened(deviceBean.getCSDisplay());
    }

    /**
     * 旋转
     *
     * @param event
     */
    private void showRotationToast(GetPtzStateResp event, boolean post) {
        // Shows an edge toast only when post is true and the position has reached the end for the
        // current direction. 501 and 502 check the x step, 503 and 504 the y step, and flip
        // reverses which end counts. In every other case the toast is hidden.
        boolean reverseDirection = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
        if (ptzDirect > 0) {
            switch (ptzDirect) {
                case 501:
                    if (reverseDirection) {
                        if (event.getX_cur_step() == event.getX_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 502:
                    if (reverseDirection) {
                        if (event.getX_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getX_cur_step() == event.getX_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 503:
                    if (reverseDirection) {
                        if (event.getY_cur_step() == event.getY_max_steps() && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    }
                    break;
                case 504:
                    if (reverseDirection) {
                        if (event.getY_cur_step() == 0 && post) {
                            showPtzToast(getString(R.string.rotation_approach_edge));
                        } else {
                            hidePtzToast();
                        }
                    } else {
                        if (event.getY_cur_step() == event.getY_max_steps() && post) {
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
     * The setting guide needs the icon visible and portrait mode; otherwise the chain moves on.
     */
    private void showSettingGuide(@NonNull PopChain popChain) {
        if (binding.ivDeviceSetting.getVisibility() == View.VISIBLE) {
            if (!binding.getFullScreen()) {
                isShowGuide = true;
                new Curtain(this)
                        .with(binding.ivDeviceSetting)
                        .setTopView(R.layout.new_guide_focus_setting)
                        .addOnTopViewClickListener(R.id.tv_know, (topView, key) -> onSettingGuideKnow(popChain, topView, key))
                        .setCallBack(new Curtain.CallBack() {
                            @Override
                            public void onDismiss(IGuide iGuide) {
                                settingGuide = null;
                            }

                            @Override
                            public void onShow(IGuide iGuide) {
                                settingGuide = iGuide;
                            }
                        })
                        .show();

            } else {
                isShowGuide = false;
                popChain.showNext();
            }

        } else {
            isShowGuide = false;
            popChain.showNext();
        }
    }

    /**
     * The share guide needs the icon visible and portrait mode; otherwise the chain goes to the
     * setting guide.
     */
    private void showShareGuide(@NonNull PopChain popChain) {
        if (binding.tvDeviceShare.getVisibility() == View.VISIBLE) {
            if (!binding.getFullScreen()) {
                isShowGuide = true;
                new Curtain(this)
                        .with(binding.tvDeviceShare)
                        .setTopView(R.layout.new_guide_focus_share)
                        .addOnTopViewClickListener(R.id.tv_know, (topView, key) -> onShareGuideKnow(popChain, topView, key))
                        .setCallBack(new Curtain.CallBack() {
                            @Override
                            public void onDismiss(IGuide iGuide) {
                                shareGuide = null;
                            }

                            @Override
                            public void onShow(IGuide iGuide) {
                                shareGuide = iGuide;
                            }
                        })
                        .show();
            } else {
                showSettingGuide(popChain);
            }

        } else {
            showSettingGuide(popChain);
        }
    }

    // 准备就绪后展示当前界面
    /**
     * 展示某一个界面
     *
     * @param type 画面类型
     */
    private void showSoftMonitorView(int type) {
        // Ignored when not on top or in the grid. A grid cell in full screen with channel 0 ready
        // shows live at once. Channel 0 arms the gun timeout when channel 1 is not ready, marks
        // itself shown and, unless a swap is in progress, runs the 101 setup and snapshots after
        // 500 ms. The gun channels mark themselves shown and snapshot after 1 s.
        LogUtils.i("GunBallNewFourActivity", "准备完毕 softMonitorPrepare = " + softMonitorPrepare+" softMonitorPrepare2 = "+ softMonitorPrepare2+" softMonitorPrepare3 = "+ softMonitorPrepare3);
        if (!AppUtil.isTopActivity(GunBallCameraPlayerNewFourActivity.this)) {
            return;
        }
        if (binding.getFourSelected()) {
            return;
        }

        // 放大到全屏的时候全屏展示画面
        if (binding.fourPictureView.isFullScreen() && softMonitorPrepare) {
            runOnUiThread(() -> showLivingOnSoftMonitor());
            return;
        }

        switch (type) {
            case 0:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    if(!softMonitorPrepare2){
                        mP2PHandler.postDelayed(gunTimeOutRunnable,10000L);
                    }
                    mP2PHandler.sendEmptyMessage(128);
                    LogUtils.d("GunBallNewFourActivity", "isChangeWindow = " + isChangeWindow);
                    if (isChangeWindow) {
                        isChangeWindow = false;
                    } else {
                        mP2PHandler.sendEmptyMessage(101);
                        mP2PHandler.postDelayed(() -> snapshotBallOnSoftMonitor(), 500L);
                    }
                }
                break;
            case 1:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(129);
                    mP2PHandler.postDelayed(() -> snapshotGun1OnSoftMonitor(), 1000L);
                }
                break;
            case 2:
                // 无延迟的情况
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(131);
                    mP2PHandler.postDelayed(() -> snapshotGun2OnSoftMonitor(), 1000L);
                }
                break;
        }
        if (isCardBackShow) {
            setLiveStatus(true);
        }

    }

    /**
     * Reuses a dialog that is already showing.
     */
    private void showSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) return;

        speakDialog = new SpeakDialog(this);
        speakDialog.show();
    }

    /**
     * 打开清晰度引导
     *
     * @param chain
     */
    private void showThreeClarityGuide(@NonNull PopChain chain) {
        // 隐藏控制栏
        hideMediaController();
        // 打开弹窗
        binding.tvQualityFake.setVisibility(View.VISIBLE);
        // 改变清晰度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
        // Enlarges the quality label while the guide shows, restores it on dismiss, and then
        // continues to the zoom guide.
        layoutParams.width = getResources().getDimensionPixelSize(R.dimen.dp_55);
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_28);
        tvQuality2.setLayoutParams(layoutParams);
        tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        tvQuality2.setBackgroundResource(R.drawable.vector_guide_clarity);

        View guideView = View.inflate(this, R.layout.guide_for_clarity, null);

        CustomGuideView guide = CustomGuideView.Builder.newInstance(this)
                .setTargetView(binding.tvQualityFake)
                .setCustomGuideView(guideView)
                .setCalcMode(2)// 强制让view左右距离固定一个值
                .setDirction(CustomGuideView.Direction.RIGHT)
                .setOffset(DPIUtil.dip2px(0.0F), -getResources().getDimensionPixelSize(R.dimen.dp_29))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)   // 显示的形状为矩形
                .setRadius(getResources().getDimensionPixelSize(R.dimen.dp_3))
                .setOnclickExit(false)
                .build();
        TextView know = guideView.findViewById(R.id.guide_know_tv);
        know.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                guide.hide();
                binding.tvQualityFake.setVisibility(View.GONE);
                // 还原清晰度
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvQuality2.getLayoutParams();
                layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp_18);
                tvQuality2.setLayoutParams(layoutParams);
                tvQuality2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
                tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);

                needGuideNext = true;
                getZoomThree(chain);
                showMediaController();
            }
        });
        guide.show();
    }

    /**
     * Opens the device list. Choosing nothing closes it. A rebooting device is refused, and so is
     * switching between data-card devices. RTC devices release play first and may route to another
     * page. Otherwise single-window states are undone, list mode is forced, overexposure warnings
     * fade, and updateDeviceInfo loads the new device.
     */
    private void showTitlePopWindow() {
        isPullDown = true;
        setTitleDrawable(true, true);

        binding.setShowTitlePopWindow(true);
        spinnerPopWindow = new SpinnerPopWindow(this, switchNewDeviceInfo);
        myAdapter = new MyAdapter(this, switchNewDeviceInfo);
        spinnerPopWindow.setAdapter(myAdapter);
        myAdapter.refreshData(switchNewDeviceInfo);
        spinnerPopWindow.setItemSelectListener(new SpinnerPopWindow.MItemSelectListener() {
            @Override
            public void onItemClick(NewDeviceInfo item) {
                if (item == null) {//点击并没有选择设备
                    isPullDown = false;
                    closeTitlePopWindow();
                    setTitleDrawable(true, false);
                    return;
                }
                long rebootTime = AccountManager.getDeviceRebootTime(item.getUId());
                if (rebootTime > 0) {
                    ToastUtil.showShort(R.string.device_rebooting);
                    return;
                }
                isPullDown = false;
                String uid = item.getUId();
                LogUtils.e("GunBallNewFourActivity", "uid--pos:" + uid);
                if (!mDevUID.equals(uid)) {
                    if (isDataCardSwitchDevice(item)) {
                        ToastUtil.showShort(R.string.switching_between_data_cards);
                        return;
                    }
                    if (item.isRtcDevice()) {
                        // 改变切换视频源
                        changeDeviceClick = true;
                        mPlayHelp.releasePlay();
                    }
                    if (routerRtcDevice(item)) return;

                    binding.setShowTitlePopWindow(false);

                    if (binding.getIsShowFullScreen() == 1) { //全屏
                        doubleBallUI();
                    }
                    if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) { //全屏
                        doubleGun1UI();
                    }

                    if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) { //全屏
                        doubleGun2UI();
                    }
                    setListModeUI();
                    binding.setIsOneAndTwoMode(false);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
                    layoutParams.bottomMargin = 0;
                    binding.smallNotifyView.setLayoutParams(layoutParams);
                    setElectronicZoom();

                    binding.setClickPreset(false);
                    binding.setPtzShow2(false);
                    // 切换设备的时候隐藏过曝提示UI
                    binding.linOverexposure.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setBallOverexposure(false);
                    binding.linOverexposureGun.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setGun1Overexposure(false);
                    binding.linOverexposureGun2.animate().alpha(0.0F).setDuration(500L).setListener(null);
                    binding.setGun2Overexposure(false);
                    // 修改界面信息
                    updateDeviceInfo(item);
                    // 切换设备后刷新数据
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

    // 显示啸叫噪音弹窗
    private void showWhistlingNoiseDialog() {
        // Shown only once, because the flag is cleared before the dialog opens.
        SharedPrefsManager.putBoolean("is_show_whistling_noise_dialog", false);
        new WhistlingNoiseDialog(this).show();
    }

    /**
     * Once all three channels have been ready, the flags reset so later changes start fresh. Each
     * shown channel also cancels the 25 s live countdown.
     */
    private void singleMonitorAnalysisSuccess() {
        setPlayerLoadingShow(false);
        // 切换成单画面的时候重置，球机和枪机的准备状态
        if (softMonitorPrepare && softMonitorPrepare2 && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
        }
        // 解码成功，取消直播倒计时
        removeLivingCountDown();
    }

    /**
     * Saves the first gun's frame to its main thumbnail path.
     */
    private void snapshotMainGun1(String uid) {
        String filePath = PathConfig.getGunMainSnapshotPath(uid);
        sendSnapshotGunCommand(filePath, false, false);
    }

    private void snapshotMainGun2(String uid) {
        String filePath = PathConfig.getGunMainSnapshotPath2(uid);
        sendSnapshotGunCommand2(filePath, false, false);
    }

    /**
     * A single tap toggles the controller. It is ignored when live is off. For type 3 in portrait
     * it also chooses the head the wheels control. With the preset panel open nothing else
     * happens, and a linkage touch keeps the controller hidden.
     */
    private void softMonitorClick(boolean isOneAndThree, int index) {
        LogUtils.i("GunBallNewFourActivity", "softMonitorClick");
        hideQualityPopupWindow();
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        if (!binding.getFullScreen()) {
            if (binding.getMultipleMotorsType() == 3) {
                binding.steeringWheelView.actionUp();
                binding.steeringWheelView2.actionUp();
                binding.steeringWheelViewLand.actionUp();
                if (index == 1 && !binding.getFullScreen()) {
                    setMultipleMotorsDoubleType(1);
                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                } else if (index == 2) {
                    setMultipleMotorsDoubleType(2);
                    binding.steeringWheelView.setIsTopAndBottom(false);
                    binding.steeringWheelView2.setIsTopAndBottom(false);
                    binding.steeringWheelViewLand.setIsTopAndBottom(false);
                } else if (index == 3) {
                    setMultipleMotorsDoubleType(3);
                    binding.steeringWheelView.setIsTopAndBottom(false);
                    binding.steeringWheelView2.setIsTopAndBottom(false);
                    binding.steeringWheelViewLand.setIsTopAndBottom(false);
                }
            }
        }
        if (mPresetFunction.isPresetOpen()) return; //添加预置点不能点击屏幕隐藏UI
        closeTitlePopWindow();
        if (!binding.getShowMediaController() && !mLinkageViewIsOnTouch) {
            showMediaController();
        } else {
            hideMediaController();
        }
    }

    /**
     * Filters open on all three channels only when the device has the filter on and is not a
     * shielded model.
     */
    private void startAVFilter() {
        if (!mDeviceInfo.isFilterOpen() || P2pPlayHelper.getShieldAVFilterDevice(mDeviceInfo)) {
            LogUtils.i("GunBallNewFourActivity", "特定机型不开启滤镜");
            return;
        }
        mPlayHelp.openFilter(myDeviceInfo, 0);
        mPlayHelp.openFilter(myDeviceInfo, 1);
        mPlayHelp.openFilter(myDeviceInfo, 2);
    }

    /**
     * Only low-power devices outside the grid: after 25 s the timeout is marked, and the screen
     * sleeps if the last status was 0.
     */
    private void startLiveTimeOut() {
        if (!myDeviceInfo.getLowPowerDevice()){
            return;
        }
        if (binding.getFourSelected()) {
            return;
        }
        // 休眠倒计时
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    LogUtils.e("GunBallNewFourActivity", "休眠:" + mDeviceStatus);
                    if (mDeviceStatus == 0) {
                        setSleep();
                    }
                }
            }, 1000 * 25);
        }
    }

    //注册SDK回调
    private void startPlay() {
        // Forced transfer and fast channel switching come from device config. Connect states
        // update the loading view; the first live state calls handleConnected, connect failure or
        // timeout ends play, and offline also shows the offline UI. Callbacks after finishing are
        // dropped.
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        option.setDistributionNetwork(isBindDevice);
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (isFinishing() || isDestroyed) {
                    return;
                }
                LogUtils.i("GunBallNewFourActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING
                        && myConnectState.getFirstStartConnected()) {
                    handleConnected();
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE:
                        setConnectFail();
                        setOfflineUI();
                        break;
                }
            }
        });
        if (ControlFunctionsHelp.isShowBitRate()) {
            mPlayHelp.setBitrateListener(myDeviceInfo, mP2PHandler);
        }

    }

    // 根据当前画面录像
    private void startRecord(boolean sync) {
        // 视频正在加载，请稍候
        showLoading(getString(R.string.video_is_on_please_wait));
        // A loading dialog and a record timeout cover the start, and the grid's callback removes
        // both on success. A single-window state records one channel; otherwise all three record
        // and recordResultDeal waits for 3 results.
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
            recordBall(sync, aBoolean -> onRecordBallResult(aBoolean));
        } else if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
            recordGun(sync, aBoolean -> onRecordGunResult(aBoolean));
        } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
            recordGun2(sync, aBoolean -> onRecordGun2Result(aBoolean));

        } else {
            recordBall(sync, aBoolean -> onRecordBallDeal(aBoolean));
            recordGun(sync, aBoolean -> onRecordGunDeal(aBoolean));
            recordGun2(sync, aBoolean -> onRecordGun2Deal(aBoolean));

        }

    }

    /**
     * Snapshots are taken before settings open; the page opens after 100 ms unless the click comes
     * too fast.
     */
    private void startSettingActivity() {
        // 设置页面，收到快照命令
        receiveSnapshotCommand();
        if (mP2PHandler != null) {
            if (CommonUtil.isFastClick()) return;
            mP2PHandler.postDelayed(() -> routeDeviceSettingPage(), 100L);
        }
    }

    /**
     * Resumes the existing stream rather than reconnecting.
     */
    private void startShow() {
        mPlayHelp.resumePlay();
    }

    /**
     * Only full-duplex talk starts here; push-to-talk starts in voiceIntercomTouchListener. The
     * grid reports through its own listener, and the main device reports through MSG_INTERCOM.
     */
    @PermissionUtil.PermissionHelper(permissionResult = true, requestCode = 2)
    private void startSpeaking() {
        if (!isTalkSimplex){
            mSpeaking = true;
            if (binding.getFourSelected()){
                binding.fourPictureView.intercom(true, new MYIntercomListener() {
                    @Override
                    public void onResult(boolean success) {
                        if (success){
                            updateSpeakingUI(mSpeaking);
                        }
                    }
                });
            }else {
                mPlayHelp.intercom(myDeviceInfo,false, mP2PHandler);
            }
        }
    }

    /**
     * Multi-motor types 2 and 3 stop the selected head: double type 2 maps to 1, type 3 to 2,
     * anything else to 0. Preset arrows always use 0.
     */
    private void stopAddOrSubtract(boolean presetPoint) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        boolean isMultiple = binding.getMultipleMotorsType() == 2 || binding.getMultipleMotorsType() == 3;
        int topOrBottom = 0;
        if (isMultiple && !presetPoint) {
            if (binding.getMultipleMotorsDoubleType() == 1) {
                topOrBottom = 0;
            } else {
                topOrBottom = binding.getMultipleMotorsDoubleType() == 2 ? 1 : binding.getMultipleMotorsDoubleType() == 3 ? 2 : 0;
            }
        }
        mPtzHelper.ptzControlStop(myDeviceInfo, isMultiple, topOrBottom);
    }

    /**
     * Stops sound, recording and talk.
     */
    private void stopAllEvent() {
        initRecord(false);
        stopSpeaking();
    }

    /**
     * Returns when mP2PHandler is null, which happens after destroy. The grid stops its own
     * recording; otherwise each channel that started successfully is stopped. The timer thread is
     * then stopped and joined before the reference is cleared.
     */
    private void stopRecording(boolean isToastVisibility) {
        if (mP2PHandler == null) return;
        mLocalHandler.removeMessages(512);
        try {
            if (binding.getFourSelected()){
                binding.fourPictureView.stopRecord();
                if (isToastVisibility){
                    stopRecordShowToast();
                }else {
                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                }
            }else {
                if (recordBallSuccess) {
                    this.stopRecordBall();
                }
                if (recordGunSuccess) {
                    this.stopRecordGun();
                }
                if (recordGun2Success) {
                    this.stopRecordGun2();
                }
            }
            if (!binding.getFourSelected()) {
                if (isToastVisibility) {
                    this.stopRecordShowToast();
                } else {
                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        binding.setRecording(false);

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
     * Clears the ready flags so the next resume reports each channel again, then pauses play.
     */
    private void stopShow() {
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    /**
     * Flips gun visibility in the container.
     */
    private void switchWindows(){
        LogUtils.i("GunBallNewFourActivity","getSmallWindows = " + binding.getGunIsHide());
        binding.setGunIsHide(!binding.getGunIsHide());
    }

    /**
     * Uses the same head mapping as stopAddOrSubtract.
     */
    private void updateAddOrSubtract(MYPtzControlEnum directEnum, boolean presetPoint) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        boolean isMultiple = binding.getMultipleMotorsType() == 2 || binding.getMultipleMotorsType() == 3;
        int topOrBottom = 0;
        if (isMultiple && !presetPoint) {
            if (binding.getMultipleMotorsDoubleType() == 1) {
                topOrBottom = 0;
            } else {
                topOrBottom = binding.getMultipleMotorsDoubleType() == 2 ? 1 : binding.getMultipleMotorsDoubleType() == 3 ? 2 : 0;
            }
        }
        mPtzHelper.updateAddOrSubtract(directEnum, myDeviceInfo, mDeviceInfo, binding.getMultipleMotorsType(), topOrBottom);
    }

    /**
     * Order matters: reset the head, clear indicators, pause and mark the old device offline, then
     * replace mDeviceInfo before findDeviceAndCameraById, initData and initCamera read it.
     */
    private void updateDeviceInfo(NewDeviceInfo mUpdateDeviceInfo) {
        setMultipleMotorsDoubleType(0);
        initChangeStatus();
        stopShow();
        setOffline();
        mDeviceInfo = mUpdateDeviceInfo;
        findDeviceAndCameraById(mUpdateDeviceInfo.getDeviceid());
        initData();
        initCamera();
    }

    private void updateQualityUi(int quality) {
        updateQualityUi(quality, false);
    }

    /**
     * Only full-duplex talk changes the binding; push-to-talk manages its own UI.
     */
    private void updateSpeakingUI(boolean isSpeaking) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDeviceInfo == null) return;
                if (!isTalkSimplex) {
                    binding.setIntercom(isSpeaking);
                    initIntercomUI();
                }
            }
        });
    }

    /**
     * Arrow touches: down starts preset-point movement and up stops it; other actions are ignored.
     */
    public void action(MYPtzControlEnum directEnum, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateAddOrSubtract(directEnum, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopAddOrSubtract(true);
        }
    }

    /**
     * Toggles the bottom PTZ panel; closing it hides the position view at once.
     */
    public void bottomPtzClick(View view){
        binding.setPtzShow2(!binding.getPtzShow2());
        if (!binding.getPtzShow2()&&binding.ptzPositionView.getVisibility()== View.VISIBLE){
            mDelayHandler.removeCallbacksAndMessages(null);
            mDelayHandler.sendEmptyMessage(1);
        }
    }

    public void captureClick(View view){
        capture();
    }

    /**
     * Uses request code 6, whose result in onActivityResult binds the monitors again.
     */
    public void cardClick(View view){
        Intent intent = new Intent(GunBallCameraPlayerNewFourActivity.this, GunBallSdPlaybackNewFourActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.putExtra("gotoAp", this.isLocalMonitor);
        startActivityForResult(intent, 6);
    }

    /**
     * Toggles sound monitoring.
     */
    public void changeSoundVolume(boolean showToast) {
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }
    }

    /**
     * Switches the layout mode and saves it, moves the banner and the linkage check icon, shows
     * the controller and queues the guide for the new mode. Leaving one-and-two mode shows the
     * scroll indicator again.
     */
    public void changeUIClick(View view){
        if (!binding.getIsOneAndTwoMode()) {
            setOneAndTwoModeUI();
            binding.setIsOneAndTwoMode(true);
            SharedPrefsManager.putBoolean("isOneAndTwoMode", true);
            binding.linkageView.changeCheckIvPos(true);
            showMediaController();
            RelativeLayout.LayoutParams smallLayoutParam = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            smallLayoutParam.removeRule(RelativeLayout.ABOVE);
            smallLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallLayoutParam.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_72);
            binding.smallNotifyView.setLayoutParams(smallLayoutParam);
        } else {
            setListModeUI();
            binding.setIsOneAndTwoMode(false);
            if (SharedPrefsManager.getBoolean("isOneAndTwoMode", false)) {
                binding.indicatorLayout.setVisibility(View.VISIBLE);
            }

            SharedPrefsManager.putBoolean("isOneAndTwoMode", false);
            binding.linkageView.changeCheckIvPos(false);
            showMediaController();
            RelativeLayout.LayoutParams smallLayoutParam = (RelativeLayout.LayoutParams) binding.smallNotifyView.getLayoutParams();
            smallLayoutParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            smallLayoutParam.addRule(RelativeLayout.ABOVE, R.id.bottom_function_layout);
            smallLayoutParam.bottomMargin = 0;

            binding.smallNotifyView.setLayoutParams(smallLayoutParam);
        }
        isShowGuide();
    }

    /**
     * Devices where isInSpiritDevice is true go to the AI cloud page or the cloud list. For other
     * devices: the unclaimed gift for owners, a toast when unsupported, the expired dialog, the
     * cloud list when open, else purchase. The click is traced with the promotion status.
     */
    public void cloudClick(View view){
        if (mDeviceInfo == null) {
            return;
        }
        if (mDeviceInfo.isInSpiritDevice()) {
            if(mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3) {
                MixStacksManager.rout2AiCloudVideoPage(mDeviceInfo);
            }else {
                Intent intent = new Intent(this, CloudVideoListActivity.class);
                intent.putExtra("DEVICE_INFO", mDeviceInfo);
                startActivity(intent);
            }
            return;
        } else {
            if (mDeviceInfo.selfDevice() && showRedPkg(mDeviceInfo)) {
                VasProvisionModelImpl.getInstance().vasOpenDetail(this, mDeviceInfo, true,null,false);
            } else if ("NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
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
        EventTracer.typeUmeng().eventId("live_cloud_tab_click").addAttribute("button_status",
                mDeviceInfo.getDeviceInfo().getHasPromotion() == 1 ? "active" : "inactive")
                .trace();
    }

    /**
     * Blocked while offline; otherwise the latest preset list goes to cruise settings with request
     * code 5.
     */
    public void cruiseSetClick(View view) {
        if (binding.linOffLine.getVisibility()==View.VISIBLE){
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if(null!=mPresetFunction) {
            if (null != mPresetFunction.getPresetPositionList()) {
                presetPositionList = mPresetFunction.getPresetPositionList();
            }
            mPresetFunction.toCruiseSetActivity(5,mDeviceInfo,presetPositionList);
        }
    }

    /**
     * Returns the PTZ hide mode, video switch and device id to the caller. While recording, it
     * stops recording and finishes 1 s later.
     */
    @Override
    public void finish() {
        if (mDeviceInfo != null) {
            Intent intent = getIntent();
            intent.putExtra("PtzHideMode",mDeviceInfo.getPtzHideMode());
            intent.putExtra("video_on_off_enable",mDeviceInfo.getVideoOnOffEnable());
            intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
            setResult(RESULT_OK, intent);
        }
        if (binding.getRecording()) {
            initRecord(false);
            // finish after a delay once recording has been stopped
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    _lambda$finish$68();
                }, 1000);
            }
        } else {
            super.finish();
        }
    }

    /**
     * A grid with one cell in full screen only leaves that state. Otherwise recording and sound
     * stop, and the grid toggles: leaving resumes the main stream 500 ms later; entering pauses
     * the main stream, clears all pending handler work and hands the device to the grid.
     */
    public void fourClick(View view) {
        mDevUID = mDeviceInfo.getUId();
        if (binding.fourPictureView.cancelFullScreen()){
            return;
        }
        if (binding.getRecording()){
            initRecord(false);
        }
        if (binding.getIsOpenSound()){
            stopListening(false);
        }
        if (binding.getFourSelected()) {
            exitFourCamera();
            binding.steeringWheelViewLand.setIsTopAndBottom(true);
            setupLoadingWidget();
            stopShow();
            if (null != mP2PHandler) {
                mP2PHandler.postDelayed(() -> startShow(), 500);
            }
        } else {
            binding.setFourSelected(true);
            stopShow();
            if (mP2PHandler!=null)
                mP2PHandler.removeCallbacksAndMessages(null);
            hideMediaController();
            if (binding.getMultipleMotorsType()==3) {
                binding.steeringWheelView.actionUp();
                binding.steeringWheelView2.actionUp();
                binding.steeringWheelViewLand.actionUp();
                setMultipleMotorsDoubleType(1);
                binding.steeringWheelView.setIsTopAndBottom(true);
                binding.steeringWheelView2.setIsTopAndBottom(true);
                binding.steeringWheelViewLand.setIsTopAndBottom(true);
            }
            binding.fourPictureView.setCurrentDevice(myDeviceInfo, mDeviceInfo);
            hideMediaController();
            binding.linLiveContent2Configurable.setEnableDrag(false);
        }
    }

    /**
     * Enters landscape as orientation 270, or leaves it.
     */
    public void fullScreenClick(View view){

        if (!binding.getFullScreen()) {
            setFullScreen(270);
        } else {
            cancelFullScreenPre();
        }
    }

    /**
     * Only replies for this device with status 0 update the power UI.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null) {
            if (event.status == 0) {
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                LogUtils.i("GunBallNewFourActivity","chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
                setPowerUI(event.getChargingStatus(), event.getCapacity());
            }
        }
    }

    /**
     * Only for low-power devices on top, status 0 and this device. Device status 1 starts live if
     * not living and not loading; 0 sleeps once the timeout has passed; any other status is
     * treated as offline.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {

        if (!AppUtil.isTopActivity(this)) return;

        if (!myDeviceInfo.getLowPowerDevice()){
            return;
        }
        if (event != null) {
            if (event.status == 0) {
                LogUtils.i("GunBallNewFourActivity","fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) return;
                mDeviceStatus = event.getDevice_status();
                LogUtils.i("GunBallNewFourActivity", "订阅回调：mqtt " + mDeviceStatus+ "   isTomeout:" + isTomeout);
                if (mDeviceStatus == 1) {
                    if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                        livePlayClick(!binding.getIsSleep());
                    }
                } else if (mDeviceStatus == 0) {
                    if (isTomeout) {
                        setSleep();
                    }
                } else {
                    setOffline();
                    setOfflineUI();
                }
            }
        }
    }

    /**
     * The reply goes to getBatteryResponse.
     */
    public  void getMqttPower() {
        LogUtils.i("GunBallNewFourActivity","获取电量");
        mSettingHelp.getBattery(this, this::getBatteryResponse);
    }

    /**
     * Status 0 only. The wheels get the position with flip applied. With a direction active, the
     * edge toast and redraw run and the position view updates with that direction; otherwise the
     * grid or the position view is set. Flipped positions use max minus current. Example: x 30 of
     * 100 flipped draws at 70.
     */
    public void getPtzRotationStateResponse(final GetPtzStateResp event, boolean showToast) {
        if (event != null) {
            if (event.getStatus() == 0) {
                boolean isRoll = !DeviceConfig.notSupportImageFlip(mDeviceInfo) && mDeviceInfo.getFlipMirror() != 0;
                setSupportPtzState(isSupportPtzRotation(mDeviceInfo));
                binding.steeringWheelView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);
                binding.steeringWheelView2.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);
                binding.steeringWheelViewLand.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), isRoll);

                if (ptzDirect > 0) {
                    showRotationToast(event, showToast);
                    if (binding.steeringWheelView.getVisibility()==View.VISIBLE)
                        binding.steeringWheelView.invalidate();
                    if (binding.steeringWheelView2.getVisibility()==View.VISIBLE)
                        binding.steeringWheelView2.invalidate();
                    if (binding.steeringWheelViewLand.getVisibility()==View.VISIBLE)
                        binding.steeringWheelViewLand.invalidate();
                    if (!binding.getFourSelected()) {
                        if (isRoll) {
                            binding.ptzPositionView.updatePosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                        } else {
                            binding.ptzPositionView.updatePosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps(), ptzDirect);
                        }
                    }
                } else {
                    if (binding.getFourSelected()){
                        binding.fourPictureView.updateOrSetPtzPosition(true,myDeviceInfo,event,ptzDirect);
                    }else {
                        if (isRoll) {
                            binding.ptzPositionView.setPosition(event.getX_max_steps() - event.getX_cur_step(), event.getY_max_steps() - event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                        } else {
                            binding.ptzPositionView.setPosition(event.getX_cur_step(), event.getY_cur_step(), event.getX_max_steps(), event.getY_max_steps());
                        }
                    }

                }
            }
        }
    }

    /**
     * Call status "2" stops talk only when the screen came from a one-touch call.
     */
    public void getVideoCallStateToStopIntercom(VideoCallStateToStopIntercomResp event) {
        if (event != null) {
            if (event.getCall_status().equals("2") && isOnTouchCall) {
                stopSpeaking();
            }
        }
    }

    /**
     * The default-HD setting forces definition 2; otherwise the current definition is read from
     * the device.
     */
    public void handleConnected() {
        LogUtils.d("GunBallNewFourActivity", "handleConnected");
        if(ControlFunctionsHelp.isLivePlayDefaultHd()){
            mClarityHelper.setCurQuality(2);
            setPreviewDefinition(2);
        }else {
                mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
        }
    }

    /**
     * Also cancels the auto-hide and hides the linkage view; dragging is turned on in full screen.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
        hideLinkageView();
    }

    /**
     * Must run before setupSupportPtzRotation or bottomPtzClick use the handler.
     */
    public void initHandler() {
        mDelayHandler = new DelayHandler(this);
    }

    /**
     * Stops sound monitoring first, then recording.
     */
    public void initRecord(boolean showToast) {
        if (binding.getIsOpenSound()){
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(showToast);
        }
    }

    /**
     * True when bit n is set. Example: decx 6 with n 2 tests 4 and is true; with n 3 it tests 8
     * and is false.
     */
    public boolean decimalConversion(int decx, int n) {
        boolean isTrue = true;
        int x = (int) Math.pow(2, n);
        if((x & decx) == x){
            isTrue = true;
        }else{
            isTrue = false;
        }
        return isTrue;
    }

    /**
     * Hands the event to DeviceFunctionHelper.
     */
    public void deviceSolutionSwitchingResp(DeviceSolutionSwitchingResp event) {
        DeviceFunctionHelper.receivedSwitchEvent(this,event,mDeviceInfo);
    }

    /**
     * 初始化共享设备权限
     */
    public void initSharePermission() {
        // Resets and then sets the shared flags from the permission list; voice also needs talk
        // support. Then the UI, AI and promotion flags are applied and the animated icons loaded.
        sharedDeviceCanPlaybackVideo = false;
        sharedDeviceCanVoiceIntercom = false;
        sharedDeviceCanCloudControl = false;
        if (!mDeviceInfo.selfDevice()) {
            if (null != mDeviceInfo.getSharePermission()) {
                List<Integer> permissions = mDeviceInfo.getSharePermission();
                if (permissions.contains(SharePermission.PERMISSION_201_PLAYBACK_VIDEO)) {
                    sharedDeviceCanPlaybackVideo = true;
                }
                if (permissions.contains(SharePermission.PERMISSION_202_VOICE_INTERCOM)) {
                    if (!DeviceConfig.notSupportTalk(mDeviceInfo)) {
                        sharedDeviceCanVoiceIntercom = true;
                    }
                }
                if (permissions.contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                    sharedDeviceCanCloudControl = true;
                }
            }
        }
        setShareAccountUI();

        binding.setShowAICornerMarker(mDeviceInfo.getDeviceInfo().getShowAICornerMarker() == 1);
        binding.setHasPromotion(mDeviceInfo.getDeviceInfo().getHasPromotion() == 1);

        Glide.with(this).asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.ivMessageActivity);
        Glide.with(this).asGif()
                .load(R.mipmap.ic_ai_tag)
                .into(binding.ivMessageActivity2);

        Glide.with(this).asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.ivCloudActivity);
        Glide.with(this).asGif()
                .load(R.drawable.ic_cloud_play_back_btn_top)
                .into(binding.ivCloudActivity2);
    }

    /**
     * Rotation is allowed only when push-to-talk is not held, live is on, and no guide is showing.
     */
    @Override
    public boolean isCanScreenChanged() {
        return !isSpeakC9E && binding.getLiveEnable() && !isShowGuide;
    }

    /**
     * Algorithm status 1 or 3 uses the newer message page.
     */
    public void messageClick(View view) {
        if (mDeviceInfo != null && (mDeviceInfo.getAlgOpenStatus() == 1 || mDeviceInfo.getAlgOpenStatus() == 3)) {
            MixStacksManager.rout2MessagePage(mDeviceInfo);
        } else {
            Router.toMsgListActivity(this, mDeviceInfo);
        }
    }

    /**
     * Back closes full screen first, then the preset panel or a single-window state, then the
     * screen. Right after binding it clears back to the main screen.
     */
    @Override
    public void onBackPressedSupport() {
        if (binding.getFullScreen()) {
            cancelFullScreenPre();
        } else if (binding.getIsShowFullScreen() != 0) {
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
            if (binding.getIsShowFullScreen() == 2 || binding.getIsShowFullScreen() == 4) {
                doubleGun1UI();
            }
            if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                doubleGun2UI();
            }
        } else {
            if (firstLiveAfterBind){
                NewMainBaseActivity.clearTopToMainActivity(this);
            }else{
                super.onBackPressedSupport();
            }
        }
    }

    /**
     * When the network returns, live restarts on the UI thread.
     */
    @Override
    public void netAvailable() {
        runOnUiThread(this::livePlayClickOnNetAvailable);
    }

    /**
     * When the network is lost, the failure path runs on the UI thread.
     */
    @Override
    public void netLost() {
        runOnUiThread(this::setConnectFail);
    }

    /**
     * Code 2: cancel finishes, OK applies the info and reads PTZ again. Code 5: applies the info.
     * Code 4: re-queries data when the traffic mask shows. Code 6: applies the info, marks the
     * return, disables live, binds the monitors again and turns sound off.
     */
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i("GunBallNewFourActivity", "requestCode = " + requestCode + " ,resultCode = " + resultCode);
        if (requestCode == 2) {
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                if (null != data) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    onActivityResultUpdateDeviceInfo(newDeviceInfo);
                    ptzDirect = 0;
                    getPtzRotationState();
                }
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    onActivityResultUpdateDeviceInfo(newDeviceInfo);
                }
            }
        } else if (requestCode == 4) {
            //前端H5返回
            LogUtils.i("GunBallNewFourActivity", "H5 back");
            if (null != outOfTrafficView && outOfTrafficView.getVisibility() == View.VISIBLE) {
                if (null != mDeviceInfo) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (null != queryFlowPkgPresenter && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (null != queryAliCardInfoPresenter && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 6) {
            LogUtils.i("GunBallNewFourActivity", "从卡回放页面回来");
            if (null != data) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(newDeviceInfo);
            }

            isCardBackShow = true;
            binding.setLiveEnable(false);
            if (null != data) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (null != newDeviceInfo) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            onActivityResultUpdateDeviceInfo(mDeviceInfo);
            initCameraView();

            binding.setIsOpenSound(false);
        }
    }

    /**
     * Clears clickCancelFullScreen so the delayed portrait lock is skipped. Landscape hides
     * navigation, sets the player to mWidth and lays out by state: single ball, single gun (type 3
     * keeps ball full screen and PTZ), or all lenses with setLandGun. Portrait restores the UI
     * flags, applies the layout mode again and re-enters the single state after 100 ms.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();//获取设置的配置信息
        clickCancelFullScreen = false;

        hideQualityPopupWindow();

        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBallNewFourActivity", "当前是横屏");

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            binding.setFullScreen(true);
            binding.setBallFullScreen(true);

            binding.cameraLayout.getLayoutParams().height = ComponentManager.mWidth;
            mPlayerLoadingView.getLayoutParams().height = ComponentManager.mWidth;
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            RelativeLayout.LayoutParams linvclp = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            linvclp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            linvclp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            linvclp.setMargins(0, 0, 0, 0);
            binding.linVideoController.setLayoutParams(linvclp);

            binding.linLiveContent2Configurable.setEnableDrag(binding.getIsShowFullScreen() == 0);

            if (binding.getIsShowFullScreen() == 1) {

                binding.setPtzSelected(true);
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 2
                    || binding.getIsShowFullScreen() == 4) {

                if (binding.getMultipleMotorsType() == 3) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                } else {
                    binding.setBallFullScreen(false);
                }

                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun1.getLayoutParams().width = -1;
                binding.linLiveContent2Gun1.getLayoutParams().height = ComponentManager.mWidth;
            } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                if (binding.getMultipleMotorsType() == 3) {
                    binding.setBallFullScreen(true);
                    binding.setPtzSelected(true);
                } else {
                    binding.setBallFullScreen(false);
                }

                binding.linLiveContent2Configurable.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().height = ComponentManager.mWidth;
                binding.linLiveContent2Gun2.getLayoutParams().width = -1;
            } else {
                binding.setPtzSelected(true);
                binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
                setLandGun();

                if (binding.getMultipleMotorsType() == 3) {
                    binding.steeringWheelView.actionUp();
                    binding.steeringWheelView2.actionUp();
                    binding.steeringWheelViewLand.actionUp();

                    setMultipleMotorsDoubleType(1);

                    binding.steeringWheelView.setIsTopAndBottom(true);
                    binding.steeringWheelView2.setIsTopAndBottom(true);
                    binding.steeringWheelViewLand.setIsTopAndBottom(true);
                }

            }

            binding.steeringWheelViewLand.actionUp();

        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBallNewFourActivity", "当前是竖屏");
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
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> showDoubleBallUI(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 2
                    || binding.getIsShowFullScreen() == 4) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> showDoubleGun1UI(), 100);
                }
            } else if (binding.getIsShowFullScreen() == 3 || binding.getIsShowFullScreen() == 5) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> showDoubleGun2UI(), 100);
                }
            }

            binding.steeringWheelView.actionUp();
            binding.steeringWheelView2.actionUp();
        }
    }

    /**
     * A missing device leaves at once. Otherwise the init steps run in order, and the calibration
     * helper is created last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_new_four);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        loadTime = System.currentTimeMillis();
        parseIntent();
        if (mDeviceInfo == null) {
            if (firstLiveAfterBind) {
                onBackPressedSupport();
            } else {
                finish();
            }
            return;
        }
        initHandler();
        initView();
        initScrollView();
        initData();
        initEvent();
        initCamera();
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
    }

    /**
     * destroy_2 does nothing when onPause has already run it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy_2();
    }

    /**
     * Stored for showPtzCalibrateDialog.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
    }

    /**
     * Event-bus update on the main thread, applied only for the same device id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    /**
     * Ends one-touch call mode. The grid keeps running. Otherwise events, sound and the stream
     * stop, and the sleep UI, timeout and countdown are cleared. When finishing, cleanup runs now.
     */
    @Override
    public void onPause() {
        LogUtils.i("GunBallNewFourActivity", "---onPause");
        isOnTouchCall = false;

        if (binding.getFourSelected()) {
            super.onPause();
            return;
        }
        binding.setVolumeSelected(false);
        stopAllEvent();
        mIsInit = false;
        binding.setIsOpenSound(false);
        stopShow();
        hideSleepStateUI();
        isTomeout = false;
        removeLivingCountDown();
        super.onPause();
        if (isFinishing()) {
            destroy_2();
        }
    }

    /**
     * Request codes 100, 101 and 102 retry capture, recording and presets.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBallNewFourActivity", "---requestCode = " + requestCode);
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
            default:
        }
    }

    /**
     * The scene is chosen before super. In the grid it reloads when disconnected in full screen.
     * The first resume shows pop-ups and later ones restart live; then come the low-power timer,
     * the full-screen relabel and closing presets.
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
        if (binding.getFourSelected()) {
            if (binding.getFullScreen() && Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                reloadFourCamera();
            }
            super.onResume();
            return;
        }

        super.onResume();
        LogUtils.i("GunBallNewFourActivity", "---onResume, mIsInit = " + mIsInit);

        if (!mIsInit) {
            showPlayerDefaultBg();
            livePlayClick(true);
        } else {
            popFrame();
        }

        mIsInit = false;
        startLiveTimeOut();
        if (binding.getFullScreen()) {
            windowChannel = new int[]{0, 1, 2};
            binding.ballNameTv.setText(getCameraName(windowChannel[0], multipleMotorsType));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1], multipleMotorsType));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2], multipleMotorsType));

            binding.ballNameTv.setVisibility(View.VISIBLE);
        }
        if (null != mPresetFunction) {
            mPresetFunction.dismissPreset();
            binding.setClickPreset(false);
        }
    }

    /**
     * Arrow views map to directions, and the touch is always consumed.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent ev) {
        switch (v.getId()) {
            case R.id.img_ptz_left:
                action(MYPtzControlEnum.LEFT, ev);
                break;
            case R.id.img_ptz_right:
                action(MYPtzControlEnum.RIGHT, ev);
                break;
            case R.id.img_ptz_top:
                action(MYPtzControlEnum.TOP, ev);
                break;
            case R.id.img_ptz_bottom:
                action(MYPtzControlEnum.BOTTOM, ev);
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * One dialog callback stores the current time, which makes crossFade skip the rest of the day;
     * the other only hides the warnings.
     */
    public void overexposureKnow(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> overexposureKnowSave(), () -> overexposureKnowHide()).show();
    }

    public void overexposureKnowGun(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> overexposureKnowGunSave(), () -> overexposureKnowGunHide()).show();
    }

    public void overexposureKnowGun2(View view) {
        DialogHelper.commonDialog(this, ResUtils.getString(R.string.str_today_overexposure), "", ResUtils.getString(R.string.continue_reminding), ResUtils.getString(R.string.not_reminding_anymore), false,
                () -> overexposureKnowGun2Save(), () -> overexposureKnowGun2Hide()).show();
    }

    /**
     * Needs a network unless monitoring locally, then restarts play.
     */
    public void playBtnLayoutClick(View view) {
        if (!isLocalMonitor && !NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        stopAllEvent();
        stopShow();
        livePlayClick(true);
    }

    /**
     * Sensor rotation callback from the base class.
     */
    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        LogUtils.i("GunBallNewFourActivity","横竖屏变化："+isPortrait);
        if (isPortrait) {
            cancelFullScreenPre();
        } else {
            setFullScreen(orientation);
        }

    }

    @Override
    public void netChange(boolean connected) {

    }

    /**
     * Toggles recording with permission code 101. Starting needs more than 300 from
     * PlayerUtil.getAvailableSize and turns sound on first.
     */
    public void videoClick(View v) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 101)) {
            return;
        }
        if (binding.getRecording()) {
            initRecord(true);
        } else {
            long sizeAvailabe = PlayerUtil.getAvailableSize();
            if (sizeAvailabe > 300L) {//剩余空间足够才进行录制
                if (!binding.getIsOpenSound()) {
                    changeSoundVolume(false);
                }
                startRecord(true);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /*对讲*/
    public void voiceIntercom(boolean isFirstTouch) {
        // Needs live. While talking it stops talk and sound. Otherwise it shows the first-time
        // noise warning unless the screen came from a call, then the permission check starts talk;
        // without permission it resets call mode.
        LogUtils.i("GunBallNewFourActivity","语音通话");
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (isFirstTouch) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                if (binding.getIsOpenSound()) {//如果监听打开着，结束通话时要关闭监听
                    stopListening(false);
                }
                stopSpeaking();
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            } else {
                //判断是否需要弹出提示框
                if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true)
                        && !isOnTouchCall && isFirstTouch) {//如果不是从呼叫设备跳转过来的则弹出提示框
                    showWhistlingNoiseDialog();
                    return;
                }
               boolean hasRecordAudioPermission= hasRecordAudioPermission(getString(R.string.audio_permission_hint),
                        getString(R.string.audio_permission_title), getString(R.string.audio_permission_content));

               if (hasRecordAudioPermission){
                   if (isFirstTouch) {
                       ToastUtil.showToast(getString(R.string.opennig));
                   }
                   //权限允许  开始对讲
                   startSpeaking();
               }else {
                   if (isOnTouchCall){//如果是从呼叫设备跳转过来的，重新初始化对讲ui
                       isOnTouchCall = false;
                       isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                       initIntercomUI();
                   }
               }
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    /*结束对讲*/
    public void stopSpeaking() {
        // Works only while talking. It stops talk on the grid or the device, updates the UI, and
        // ends call mode while refreshing the talk mode.
        if (mSpeaking) {
            mSpeaking = false;
            if (binding.getFourSelected()) {
                binding.fourPictureView.intercom(false, null);
            } else {
                mPlayHelp.stopIntercom(myDeviceInfo);
            }
            updateSpeakingUI(mSpeaking);
            if (isOnTouchCall) {
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                isOnTouchCall = false;
                initIntercomUI();
            }
        }
    }

    /**
     * 流量卡服务
     **/
    @Override
    public void querySuccess(QueryFlowPkgResponese result) {
        // Left usage "0" with network type "2": stop, go offline, show the mask if online, disable
        // live and stop polling. Otherwise, if the mask shows and data is left: hide the mask,
        // start play and restart polling.
        if (result != null && mDeviceInfo != null) {
            //流量为0
            if ("0".equals(result.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
                mDeviceInfo.setLeftUsage(result.getLeft_usage());
                //关闭监听、预览
                stopShow();

                setOffline();

                //显示流量超限的遮罩
                if (mDeviceInfo.isDeviceOnline()) {
                    this.outOfTrafficView.setVisibility(View.VISIBLE);
                }

                binding.setLiveEnable(false);

                if (this.mP2PHandler != null && this.queryFlowPkgRunnable != null) {
                    this.mP2PHandler.removeCallbacks(this.queryFlowPkgRunnable);
                }
            } else {
                if (this.outOfTrafficView != null
                        && this.outOfTrafficView.getVisibility() == View.VISIBLE
                        && !"0".equals(result.getLeft_usage())) {
                    mDeviceInfo.setLeftUsage(result.getLeft_usage());
                    this.outOfTrafficView.setVisibility(View.GONE);
                    livePlayClick(true);
                    queryFlowPkg();
                }

            }
        }
    }

    /**
     * A code of "E_000_003" calls tokenErrorToLogin; other failures are ignored.
     */
    @Override
    public void queryFail(String code) {
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            tokenErrorToLogin();
        }
    }

    /**
     * Card info success has no effect here.
     */
    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse response) {

    }

    @Override
    public void queryAliCardFail(String code) {
        if (!TextUtils.isEmpty(code) && "E_000_003".equals(code)) {
            tokenErrorToLogin();
        }
    }

    /**
     * Takes thumbnails of all three channels when storage is valid.
     */
    public void receiveSnapshotCommand() {
        LogUtils.i("GunBallNewFourActivity","lmn receiveSnapshotCommand, 收到截取主图指令");

        if (SDCardUtil.isSDCardValid()) {
            snapshotMainBall(mDevUID,false);
            snapshotMainGun1(mDevUID);
            snapshotMainGun2(mDevUID);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    //隐藏云台位置视图
    public static class DelayHandler extends Handler {
        /**
         * The weak reference lets pending messages be handled without holding the activity. Any
         * message hides the position view.
         */
        private WeakReference<GunBallCameraPlayerNewFourActivity> mWeakReference = null;

        public DelayHandler(GunBallCameraPlayerNewFourActivity activity) {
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
            GunBallCameraPlayerNewFourActivity activity = mWeakReference.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (activity.binding.getFourSelected()) {
                activity.binding.fourPictureView.hidePtzPositionView();
            } else {
                if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    /**
     * 503 maps to 1 and 504 to 2 on the first monitor; other values are ignored.
     */
    public void setFakePTZControl(int value) {
        if (value == 503) {
            binding.softMonitor.setFakePTZControl(1);
        } else if (value == 504) {
            binding.softMonitor.setFakePTZControl(2);
        }
    }

    /**
     * Removes the pending live countdown.
     */
    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Posts the live countdown 25 s ahead.
     */
    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.postDelayed(timeoutRunnable, 25000L);
        }
    }

    public void qualityClick(View v) {
        selectQuality();
    }

    public void replayClick(View v) {
        livePlayClick(true);
    }

    /**
     * 切换窗口
     *
     * @param v 点击的view
     */
    public void switchWindowsClick(View v) {
        switchWindows();
    }

    /**
     * 开启声音监听
     */
    public void startListening(boolean isFirstTouch) {
        // Sets the binding flag first, then opens sound on the grid or the main device.
        binding.setIsOpenSound(true);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(true);
        } else {
            openVoiceMonitor(isFirstTouch,false);
        }
    }

    /**
     * 停止声音监听
     */
    public void stopListening(boolean isFirstTouch) {
        // Clears the flag, then stops sound on the grid or the main device.
        binding.setIsOpenSound(false);
        if (binding.getFourSelected()) {
            binding.fourPictureView.enableSound(false);
        } else {
            stopVoiceMonitor(isFirstTouch,false);
        }
    }

    /**
     * Shows the last saved thumbnail for each channel.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mainPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        String gunMainPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        String gunMainPath2 = PathConfig.getGunMainSnapshotParentPath2(mDevUID);
        P2pPlayHelper.setPlayerDefaultBg(mainPath, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunMainPath, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunMainPath2, binding.ivPlayerThumb3);

    }

    /*预览清晰度切换*/
    public void setPreviewDefinition(int definition) {
        // Grid: shows a toast, sets the definition on the cell, and updates the label on success.
        // Main device: needs a camera, shows the spinner, and the reply arrives as
        // MSG_SET_DEFINITION.
        if (binding.getFourSelected()) {
            LogUtils.i("GunBallNewFourActivity","四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            LogUtils.i("GunBallNewFourActivity","四画面单击选中 ,设置预览清晰度");
            ToastUtil.showToast(getString(R.string.switching));
            binding.fourPictureView.setVideoDefinition(definition, new MYSetVideoDefinitionListener() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        updateQualityUi(definition);
                    }
                }
            });
        } else {
            if (mCamera != null) {
                setupLoadingWidget(); //显示loading动画
                mPlayHelp.setVideoDefinition(myDeviceInfo, definition, mP2PHandler);
            }
        }
    }

    /**
     * 切换清晰度更新界面
     *
     * @param definition 清晰度
     */
    private void updateQualityUi(int definition, boolean isSwitchScreen) {
        /*画质改变 刷新对应UI*/
        mClarityHelper.setCurQuality(definition);
        // Definitions 3, 1, 2 and 6 map to labels; others leave them unchanged. isSwitchScreen
        // keeps the label hidden while loading shows.
        if (definition == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            binding.tvQuality2.setText(getString(R.string.super_clear));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 1) {
            binding.tvQuality.setText(getString(R.string.hd));
            binding.tvQuality2.setText(getString(R.string.hd));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            binding.tvQualityFake.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 2) {
            binding.tvQuality.setText(getString(R.string.flow));
            binding.tvQuality2.setText(getString(R.string.flow));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.flow));
            binding.tvQualityFake.setText(getString(R.string.flow));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
        if (definition == 6) {
            binding.tvQuality.setText(getString(R.string.automatic));
            binding.tvQuality2.setText(getString(R.string.automatic));
            if (!isSwitchScreen || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            binding.tvQualityFake.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
    }

    /**
     * 开始播放前显示画面
     */
    public void setupLoadingWidget() {
        //显示loading图像等待加载
        setPlayerLoadingShow(true);

        // Shows the spinner, restarts the countdown and hides the overlays.
        removeLivingCountDown();
        startLivingCountDown();

        //隐藏播放按钮
        binding.playBtnLayout.setVisibility(View.GONE);
        // 断线遮罩图像隐藏
        binding.linOffLine.setVisibility(View.GONE);
        //隐藏球机和枪机的遮罩
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);

    }

    /**
     * Needs CSDisplay. "OLD_CS" opens the card page with type 2; other types open purchase with
     * the buy guide set to "OPEN".
     */
    public void toBuyCloudActivity() {
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            Intent sdCardSetIntent = new Intent();
            sdCardSetIntent.putExtra("DEVICE_INFO", mDeviceInfo);

            if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
                // 跳转云存储界面
                Intent storageIntent = new Intent(GunBallCameraPlayerNewFourActivity.this, CloudCardActivity.class);
                Bundle storageEvent = new Bundle();
                storageEvent.putString("page_type", "2");
                storageEvent.putSerializable("DEVICE_INFO", mDeviceInfo);
                storageIntent.putExtras(storageEvent);
                startActivity(storageIntent);
            } else {
                mDeviceInfo.setCsBuyGuide("OPEN");
                Router.toBuyCloudActivity(GunBallCameraPlayerNewFourActivity.this, mDeviceInfo, false);
            }
        }
    }

    /**
     * The volume panel toggles only while live.
     */
    public void volumeClick(View view) {

        if (!mStatusManager.getLivingStatus()) {
            return;
        }

        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * The click guard drops fast repeat clicks, and the toast is shown.
     */
    public void soundClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        changeSoundVolume(true);
    }

    public void presetClick(View view) {

        // Request code 102 differs from the 101 used by videoClick, so a permission result can be
        // told apart per action.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 102)) {
            // Blocked while offline. While live, the popup opens with presetHeight and the zoom
            // level, and the zoom response stays off until resetPresetClick.
            return;
        }

        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }
        if (mStatusManager.getLivingStatus()) {
            mPresetFunction.showPresetPopupWindow(presetHeight, binding.getZoomNum(), this::resetPresetClick);
            if (binding.getSupportZoom()) {
                binding.setZoomResponse(false);
            }
            binding.setClickPreset(true);
            binding.setShowMediaController(false);
            closeTitlePopWindow();
        }

    }

    /**
     * Uses the newest intent, or getIntent when none arrived.
     */
    public void showPtzCalibrateDialog() {
        if (mPtzCalibrateHelper != null) {
            Intent listIntent = newIntent == null ? getIntent() : newIntent;
            mPtzCalibrateHelper.shouPtzCalibrateDialog(listIntent);
        }
    }

    /**
     * Schedules the 5 s auto-hide in one-and-two mode, full screen or while the linkage picture is
     * at the bottom; dragging is turned on in full screen.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        if (binding.getIsOneAndTwoMode() || binding.getFullScreen() || mLinkageViewIsBottom) {
            if (mP2PHandler != null){
                mP2PHandler.removeMessages(4627);
                mP2PHandler.sendEmptyMessageDelayed(4627, 5000L);
            }
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    /**
     * Shows the controller without scheduling an auto-hide.
     */
    public void showMediaControllerAlways() {
        binding.setShowMediaController(true);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
    }

    private static void initViewClick3(View v) {
    }

    /**
     * Local mode has no list. Otherwise it toggles the list, switching to light styling before
     * opening it.
     */
    public void titleClick(View view) {
        if (isLocalMonitor) {
            return;
        }
        if (!isPullDown) {
            //初始化view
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
            //弹出框
            showTitlePopWindow();
        } else {
            closeTitlePopWindow();
        }
    }

    private static void initEventClick27(View v) {
    }

    private static void initEventClick29(View v) {
    }

    /**
     * Returns false.
     */
    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * Returns true so onNotifyDevice receives events.
     */
    @Override
    public boolean useEvenusetBus() {
        return true;
    }
}
