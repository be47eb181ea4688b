/*
 * Plays a three-channel camera (the ball channel plus two gun channels, shown in three
 * MYVideoMonitor views) live, and replays recordings from the device SD card on portrait and
 * landscape time rulers or in an event list. onCreate builds the handlers, views and live
 * connection. When the first channel connects, getBackData asks for the SD card state and the
 * selected day's recording list. The replies arrive on P2PHandler and are drawn onto the rulers.
 * Ruler drags, event-item clicks and seek-bar drops call startPlayback, and device playback
 * callbacks move mPlaybackState between 0 (no playback yet), 3 (first request sent), 1 (playing)
 * and 2 (paused). mLocalHandler runs UI ticks and P2PHandler handles device messages; onDestroy
 * clears both.
 */
package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.app.PlayHelp;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.util.Collections;
import android.content.pm.ActivityInfo;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import android.view.ViewGroup;
import android.widget.SeekBar;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ali.original.utils.ScreenUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListInfo;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.lib_common_ui.view.CustomScrollView2;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.Map;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.utils.date.DateUtil;
import java.util.Calendar;
import android.content.DialogInterface;
import android.util.Log;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.belvirex.common.util.BarUtils;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import android.content.Intent;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import android.graphics.drawable.Drawable;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import java.util.TimerTask;
import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingUtil;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import java.io.File;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.common.config.PathConfig;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.Packet;
import java.lang.ref.WeakReference;





/**
 * SD card playback screen of a gun-ball camera.
 */


/**

 * 枪球通用 单屏sd卡回放
 */

@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView,
        QueryAliCardInfoView, RefreshUtil.RefreshListener {
    /**
     * Log tag for the runnables; most log calls in this class pass the same text as a literal
     * instead.
     */
    private final String TAG = "GunBackNewThreeActivity";
    /**
     * Matches request code 100, which capture() passes and onRequestPermissionsResult checks as a
     * literal before retrying the snapshot.
     */
    private final int capturePermissionInt = 100;

    /**
     * Request code passed by videoClick; onRequestPermissionsResult checks the literal 101 and
     * then calls videoClick again.
     */
    private final int videoPermissionInt = 101;
    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    /**
     * Created first in onCreate by initHandler and set to null in onDestroy, which is why most
     * posts to it check for null first. Device replies (record lists, SD state, playback commands,
     * decode readiness) arrive here.
     */
    private Handler mP2PHandler;
    private DatePickerBottomPopup datePickerBottomPopup;
    /**
     * Selected day as a dash-separated date string. getVideoEventList searches it, and the date
     * label shows it from its sixth character on, or the "today" text when DateUtil.isToday is
     * true.
     */
    private String mDate;
    public int audioFormat;
    private SelectMultiplyPopup selectMultiplyPopup;
    /**
     * Set only by finish() when leaving during card playback; RECORD_PLAY_STOP then finishes the
     * screen instead of returning to live view.
     */
    private boolean isExit;
    /**
     * Start of the selected event item, counted from the searched day's zero time.
     * startEventLiseTime is this value plus mSearchDataZeroTime.
     */
    private long mCurrentTime; // 记录当前时间
    // 进度条/录像时长
    //回放的总时间
    /**
     * 视频总时长
     */
    private long mDuration;

    /**
     * Event type currently used to filter the time axis.
     */
    //当前选中的事件类型
    private int mEnentType = GetEventType.allEventsCode;
    //录像时间显示定时器
    private ThreadTimer mThreadShowRecordTime;
    private String mDevUID;
    private long mEndTime;
    /**
     * Scene label passed to MYPlayOption in startPlay. onResume replaces it depending on whether
     * the app came back from the background.
     */
    private String liveScene = "playback_default";
    //关闭时间
    private long mClsTime = 0L;

    //是否切换多窗 卡后视
    private boolean isChangeWindow;
    //是否是本地进来的
    //局域网连接标志
    private boolean isLocalMonitor = false;
    private int mTmpDefinition = 1;
    //设置视频区域的高度
    //播放器高度
    private int playerHeight = 220;
    /**
     * onResume skips the reconnect work while this is true, so the first resume after onCreate
     * does not start a second connection. onPause and onResume both clear it.
     */
    private boolean mIsInit = true;

    /**
     * While true, starting playback on mobile data first queues UsePhoneDataDialogBuilder. Both
     * accept callbacks clear it, so the dialog appears once per screen instance.
     */
    private boolean mShouldShowDataDialogIfNeed = true;

    //封装的Queue缓存类
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * applyIdleUI shows the wake-failed text when this is 1 and the loading-timeout text
     * otherwise.
     */
    private int l2DeviceOnline = 2;

    //当前进度条时间倍率
    /**
     * 当前的倍速
     */
    //当前播放录像的倍率
    private int curMultiply = 1;

    //录像屏幕的类型
    private int screenType = -1;
    /**
     * Decor view flags captured in portrait, restored by onConfigurationChanged when the screen
     * turns back to portrait after hiding the navigation bar in landscape.
     */
    private int mSystemUiVisibilityPortrait;
    private boolean navBarVisible;
    private PlayNextVideoHelper mPlayNextVideoHelper;
    private TimeRuleUtil timeRuleUtil;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private PlayLoadingView mPlayerLoadingView;
    /**
     * Counter passed to queryFlowPkg. initData resets it to 0, and each query increments it.
     */
    public int times = 0;
    /**
     * Fake wake progress from 1 to 99, advanced by wakeRunnable and reset to 1 when a wake starts
     * or decoding succeeds.
     */
    public int progress = 1;

    /**
     * Shows the ball window's zoom label as "X" plus the scale at one decimal. Any change cancels
     * a pending hide; only a scale that formats to "1.0" schedules message 123, which hides the
     * label 4 s later. Example: 3.0 keeps "X3.0" on screen, and returning to 1.0 hides it after
     * 4000 ms.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate1.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
            }
        }
    };

    /**
     * Same as the first listener, for the second monitor, using message 124.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate2.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
            }
        }
    };

    /**
     * Same as the first listener, for the third monitor, using message 125.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float newScale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scal = decimalFormat.format(newScale);
            binding.tvRate3.setText("X" + scal);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (scal.equals("1.0"))
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
            }
        }
    };
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private String deviceModel;
    /**
     * 低电dialog
     **/
    private boolean lowerPowerDialog = false;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    // 是否需要加载卡的信息
    private boolean mLoadCardData = true;
    private EventListRecycleAdapter sitesAdapter;
    /**
     * Built in getEventList together with sitesAdapter; holds the event-list rows.
     */
    public EventListMode eventListMode;

    //历史视频日期
    // 从接口获取到的回放信息
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<>());

    //是否有sd卡
    private boolean mHaveSDCard = true;
    //sd卡是否正常
    private boolean mSDCardNormal = true;
    /**
     * Holds the living flag that volumeClick, setGun2Time and getCameraOnlineStatusResponse check.
     */
    private StatusManager mStatusManager;
    private P2PCommander mP2PCommander;

    /**
     * This is a boxed Boolean, so null is a third state besides true and false. Unboxing it while
     * it is null throws NullPointerException.
     */
    //setRecordPos下发标志
    /**
     * 需要跳转到之前的进度位置
     */
    private Boolean mMemorySeek = false;
    private GridLayoutManager mGridLayoutManager;

    public DecimalFormat decimalFormat = new DecimalFormat(".0");
    /**
     * Absolute time last passed to startPlayback; P2PHandler replays from here when mMemorySeek is
     * set.
     */
    private long mCurrentBackTimeMillis;
    /**
     * A HashSet keeps one copy of each string, so adding the same marker twice leaves a single
     * entry. Iteration order is not insertion order.
     */
    //时间轴标记事件集合
    public HashSet<String> markerList = new HashSet<>();
    /**
     * Month key mapped to the raw per-day record flags. getMonthCalendarData skips the query for a
     * past month already stored here.
     */
    public HashMap<String, String> cacheMarkerList = new HashMap<>();
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();

    private final DetectEventHelper mDetectEventHelper = new DetectEventHelper();

    /**
     * When true, the next endEventListPlay tick seeds mGun2time with startEventLiseTime, so a
     * stale device time from before the item click is not shown.
     */
    private boolean isSetgun2time = false;

    //记录setRecordPos下发时间戳
    //移动到枪2对应当前事件返回的时间
    /**
     * A positive value enables the once-per-second label refresh.
     */
    //枪机当前播放时间
    private long mGun2time = 0;

    /**
     * This is set by the 25 second low power timeout.
     */
    //连接是否超时
    private boolean isTomeout = false;

    /**
     * Screen height left under the player, computed in the title-bar post of initView; used only
     * to derive usableScreenHeight.
     */
    private int presetHeight = 1000;

    /**
     * Page height available for the player, compared with playerHeight × 3 by isSmallScreen.
     */
    private int usableScreenHeight = 0;

    /**
     * Unattended-playback prompt posted after the device's SD interruption duration. It pauses
     * playback if the replay overlay is not shown, then shows the dialog. OK resumes and schedules
     * the next prompt.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            final UnattendedDialog unattendedDialog = new UnattendedDialog(GunBallSdPlaybackNewThreeActivity.this, getString(R.string.whether_to_continue_or_not_content2), getString(R.string.back_live_page));
            // playerOrPauseClick pauses when mPlaybackState is 1. With the replay overlay shown it
            // would restart the event instead, so that case is skipped.
            if (!binding.getReplayIsShow()) {
                playerOrPauseClick(null);
            }
            unattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                @Override
                public void onClick() {
                    // With playback paused by the prompt, this call takes the resume branch of
                    // playerOrPauseClick.
                    playerOrPauseClick(null);
                    if (mLocalHandler != null && runnable != null) {
                        mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
                    }
                }
            });
            unattendedDialog.showUnattendedDialog(GunBallSdPlaybackNewThreeActivity.this);
        }
    };
    private String searchDate;
    private UERefresher mUERefresher;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;

    //回放播放状态
    //是回放，还是暂停
    /**
     * 回放播放状态
     */
    // 录像的播放状态
    private int mPlaybackState = 0;

    //视频对象类型（直播或回放）
    /**
     * 当前视频类型 直播和回放切换
     */
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;

    // 是否倍速播放
    /**
     * 是否倍速回放
     */
    private boolean isPlayBackFast = false;

    public Random random = new Random();

    public boolean isOnClickShutdown = false;

    /**
     * Simulates wake progress while the device wakes. Each tick adds 0 to 5 and reposts itself
     * every 500 ms until the value reaches 99, where it stops. The mean step is 2.5, so 1 reaches
     * 99 after about 39 ticks, roughly 20 s. Message 101 and hideSleepStateUI remove it.
     */
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            int step = random.nextInt(6);
            progress += step;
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
     * 获取硬解码数据初始化超时线程
     */
    public Runnable gunTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.ivPlayerThumb2.getVisibility() == View.VISIBLE)
                binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
        }
    };
    private long upTime;

    //点击退出全屏，有竖屏回调才需要自动回到竖屏
    private boolean clickCancelFullScreen = false;

    // 录像的时间滑动轴上的开始时间
    //开始 结束 事件列表时间
    // 点击事件列表item播放事件视频
    private long startEventLiseTime;

    // 录像的时间滑动轴上的结束时间
    private long endEventLiseTime;
    /**
     * 当前显示时间
     **/
    private String mTimeString;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;

    /**
     * Polls the data-card balance every 10 minutes. When isCUQueryFlowPkg is true, it queries only
     * while the network type is "2" and the left usage is not "0", and reposts itself in every
     * case. Otherwise it reposts only when the carrier is "CT", querying while the left usage is
     * not "0.0". Each string matches what the related success callback stores.
     */
    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo == null) {
                return;
            }
            if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                        && "2".equals(mDeviceInfo.getNetworkType()) && !"0".equals(mDeviceInfo.getLeftUsage())) {
                    times++;
                    queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                }
                mP2PHandler.postDelayed(this, 10 * 60 * 1000);
            } else {
                if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                            && "2".equals(mDeviceInfo.getNetworkType()) && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    mP2PHandler.postDelayed(this, 10 * 60 * 1000);
                }
            }
        }
    };
    /**
     * Created by setGun2Time and cancelled in onDestroy.
     */
    private Timer timer;

    //流量卡是否用完了
    private OutOfTrafficView outOfTrafficView;

    /**
     * Connection watchdog posted 25 s ahead by startLivingCountDown. removeLivingCountDown cancels
     * it once the picture shows; if it fires, setConnectFail stops playback.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };

    /**
     * UI-thread messages: 518 updates the recording time text, 512 starts the recording timer, 517
     * reloads the recording list, and 123–125 hide the zoom labels. onDestroy removes all pending
     * messages.
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case 518:
                Bundle recordTimeData = msg.getData();
                recordTimeData.getLong("recordTime");
                String showStr = recordTimeData.getString("showStr");
                binding.tvRecordTime.setText(showStr);
                break;
            case 512:
                if (mThreadShowRecordTime != null) {
                    mThreadShowRecordTime.stopThread();
                }

                // Any earlier timer is stopped above, so only one recording ticker runs after
                // repeated 512 messages.
                mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                mThreadShowRecordTime.start();
                // 开始录像后，若未开启声音且不是快放，则打开声音
                if (!binding.getIsOpenSound() && !isPlayBackFast) {
                    // false means no toast is shown while sound is turned on.
                    changeSoundVolume(false);
                }
                binding.setRecording(true);
                break;
            case 517:
                // Sent 200 ms after the first connection and by playbackStop; reloads the
                // recording list.
                handleGetPlaybackListMsg();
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
            default:
                break;
            }
        }
    };

    /**
     * Shared by the portrait and landscape rulers. Drags update the time labels live; only the
     * drag end seeks.
     */
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {

        @Override
        public void beforeDayClick() {

        }

        @Override
        public void afterDayClick() {

        }

        @Override
        public void onTimeChangeEnd(long currentTime) {
            // Drag ends are ignored while playback is disabled, unless the no-video overlay is up,
            // so the user can still drag out of a gap.
            if (!binding.getLiveEnable() && !binding.getNoVideoTime()) {
                return;
            }
            // The drag moves away from the selected event item, so its highlight is cleared before
            // seeking.
            if (mEventCheckPos != -1 && isEventListMode) {
                sitesAdapter.updateCheckUI(mEventCheckPos, false, false);
            }
            seekTime(currentTime);
            // The first completed drag starts the play-time clock that onDestroy reports.
            if (mClsTime == 0L) {
                mClsTime = System.currentTimeMillis();
            }

        }

        @Override
        public void onTimeChanged(long currentTime) {
            // Stops the ruler's own advance while the user drags. showPlayUI,
            // setNoEventVideo(false) and the post after RECORD_PLAY_START resume it.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(currentTime));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(currentTime));

        }
    };

    /**
     * Forces the next scheduled ruler sync even when the drift exceeds updateTimeDiff's tolerance.
     * Speed changes, resume and continue set it; startPlayback clears it.
     */
    private boolean mUpdateTimeRuleView = false;

    private long mTimeCurrent = 0L;

    /**
     * Whether the device supports list mode, set once in getEventList. binding.getIsEventListMode
     * instead tracks which mode is on screen.
     */
    private boolean isEventListMode = false;

    /**
     * Adapter position of the selected event item, or -1 when none has been selected.
     */
    private int mEventCheckPos = -1;
    private CloudViewModel cloudViewModel;
    /**
     * Rebuilds the event list from mDetectEventHelper.mAllEventList. handleDetectEvents reposts it
     * 2 s after each batch, so several event-type replies lead to one rebuild.
     */
    public Runnable getEventListDatdRunnable = new Runnable() {
        @Override
        public void run() {
            eventListMode.clearData();
            eventListMode.setEventListData(mDetectEventHelper.mAllEventList);
            binding.setHasData(true);

            if (mEventCheckPos != -1 && binding.getIsEventListMode()) {
                LogUtils.i(TAG, "mDuration = " + mDuration);
                LogUtils.i(TAG, "getProgress = " + binding.sbTime.getProgress());
                // The third argument is true when the seek bar sits at mDuration, which marks the
                // event as played to its end.
                sitesAdapter.updateCheckUI(mEventCheckPos, true, binding.sbTime.getProgress() == mDuration);
            }

        }
    };
    /**
     * Event-list progress tick. It needs the session and channels 0 and 1 connected, and list mode
     * shown. The seek bar is set to the device time minus the event start. It reposts every second
     * until the device time reaches the event end; a dropped connection or a switch to ruler mode
     * ends the chain.
     */
    public Runnable endEventListPlay = new Runnable() {
        @Override
        public void run() {
            boolean isSessionConnect = mCamera.TK_isSessionConnected();
            boolean isChannelCon = mCamera.TK_isChannelConnected(0);
            boolean isChannelCon2 = mCamera.TK_isChannelConnected(1);
            if (isSessionConnect && isChannelCon && isChannelCon2) {
                if (binding.getIsEventListMode()) {
                    // The first tick after a new item or seek uses the event start, so a device
                    // time left from the previous event does not move the bar.
                    if (isSetgun2time) {
                        mGun2time = startEventLiseTime;
                        isSetgun2time = false;
                    }
                    LogUtils.i(TAG, "gun2time:" + mGun2time + "   startEventLiseTime:" + startEventLiseTime + "  endEventLiseTime：" + endEventLiseTime);
                    if (mGun2time < endEventLiseTime) {
                        if (mGun2time > 0) {
                            // Example: startEventLiseTime = Z + 3600 and mGun2time = Z + 3630 give
                            // timeCount 30, so the bar sits at 30 and the label shows the day
                            // offset 3630 as hours, minutes and seconds.
                            timeCount = ((int) mGun2time) - ((int) startEventLiseTime);
                            long gun2time = mGun2time - mSearchDataZeroTime;
                            // Keeps the label within the searched day; offsets of 0 or less, or of
                            // 86400 or more, skip the update.
                            if (gun2time > 0 && gun2time < 86400L) {
                                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(gun2time));
                                binding.sbTime.setProgress(timeCount);
                            }
                        }
                        if (mP2PHandler != null) {
                            // Reposts only while the event end is not yet reached.
                            mP2PHandler.postDelayed(endEventListPlay,1000);
                        }
                    }
                }
            } else {
                // Connection lost: the tick is logged and not reposted.
                LogUtils.i(TAG, "aa--isSessionCon = " + isSessionConnect + ",isChannelCon = " + isChannelCon + " ,isChannelCon2 = " + isChannelCon2);
            }
        }
    };
    //铃声类型队列
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();

    //设备设置请求
    private SettingHelp mSettingHelp;
    //seekbar 计时器
    /**
     * 回放录制
     */
    // 记录事件列表播放时间
    private int timeCount = 0;

    /**
     * Requests the detected-event list of each supported type except all-events. Each reply comes
     * back later as a MSG_DETECT_EVENT_LIST message. An empty type list sends nothing.
     */
    private void getAllDetectEvents() {
        if (ringTypeList == null || ringTypeList.isEmpty()) {
            return;
        }
        for (RingTypeBean bean : ringTypeList) {
            int id = bean.getId();
            if (id != GetEventType.allEventsCode) {
                int type = GetEventType.getDEC(id);
                getDetectEventsVideoList(type);
            }
        }
    }

    private void clearTimeRuleColor() {
        mDetectEventHelper.clearTimeRuleColor();

        // 横竖屏两张进度条颜色需要及时一起清除
        binding.timeRuleViewPort.clearAllDetectionEvent();
        binding.timeRuleViewLand.clearAllDetectionEvent();
    }

    /**
     * Takes snapshots after three early exits: repeated click, missing storage permission or no
     * usable storage. In fullscreen with a single main window it captures the channel in window 0
     * and expects one result. Otherwise it captures all three channels. setSnapshotSum gets 3, or
     * 1 when any prepare flag is still set.
     */
    private void capture() {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // On denial the permission result for code 100 calls capture() again.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }
        if (!SDCardUtil.isSDCardValid()) {
            return;
        }
        String snapshotPath = SnapshotHelper.getSnapshotPath();
        String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
        String gun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();
        // 全屏时只截当前显示的画面
        if (binding.getFullScreen() && !binding.getSmallWindows()) {
            LogUtils.i("GunBackNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
            // windowChannel[0] is the channel in the main window: 0 ball, 1 first gun, 2 second
            // gun.
            if (windowChannel[0] == 0) {
                // 全屏球机
                sendSnapshotCommand(snapshotPath, true, false);
                setSnapshotSum(1);
            } else if (windowChannel[0] == 1) {
                // 全屏枪1
                sendSnapshotGunCommand(gunSnapshotPath, true, true, true);
                setSnapshotSum(1);
            } else {
                // 全屏枪2
                sendSnapshotGunCommand(gun2SnapshotPath, true, true, false);
                setSnapshotSum(1);
            }
        } else {
            // 非全屏截三张图片
            sendSnapshotCommand(snapshotPath, true, false);
            sendSnapshotGunCommand(gunSnapshotPath, true, true, true);
            sendSnapshotGunCommand(gun2SnapshotPath, true, true, false);

            // The prepare flags are reset by stopShow and by singleMonitorAnalysisSuccess once all
            // three are true.
            if (softMonitorPrepare || softMonitorPrepare2 || softMonitorPrepare3) {
                setSnapshotSum(1);
            } else {
                setSnapshotSum(3);
            }
        }
    }

    private void TimeAxisFiltering() {
        // 按当前事件类型在回放进度条上画颜色
        mDetectEventHelper.filterEventByType(mEnentType, binding.getIsEventListMode(), eventListMode, binding.timeRuleViewPort, binding.timeRuleViewLand);
    }

    /**
     * isTran is true when the page is not scrolled to the top, giving the overlay style over
     * video; false gives the normal toolbar colours.
     */
    private void changeTitleBarState(boolean isTran) {
        LogUtils.i("GunBackNewThreeActivity", "isTran = " + isTran);
        if (isTran) {
            // 有透明度的深色浮层
            binding.titleInclude.setBackgroundResource(R.drawable.bg_player_full_screen_title);
            binding.returnBack.setImageResource(R.drawable.ic_return_back_write);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.white));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.white));
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share_revert);
        } else {
            binding.titleInclude.setBackgroundResource(R.color.toolbar_bg);
            binding.returnBack.setImageResource(R.drawable.ic_return_back);
            binding.tvTitle.setTextColor(getResources().getColor(R.color.toolbar_title_icon_color));
            binding.tvCapacity.setTextColor(getResources().getColor(R.color.C_BC_BC_BC));
            binding.tvDeviceShare.setImageResource(R.drawable.show_device_share);
        }

        // 小圆点设置
        if (mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }
    }

    /**
     * Returns to portrait. Full screen flags are cleared, zoom is reset and names are restored to
     * channel order. If the ball was not in the main window, or a gun never loaded, display
     * restarts 1 s after stopping and the date returns to today. The channel order is then reset
     * and the gun-2 label position updated. 400 ms later portrait is locked if no configuration
     * change came first.
     */
    private void cancelFullScreen() {
        LogUtils.i("GunBackNewThreeActivity", "取消全屏");
        clickCancelFullScreen = true;
        binding.setFullScreen(false);
        // 设置Activity的方向为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        binding.setSmallWindows(false);
        // Calls the inherited cancelFullScreen(Activity) overload, not this method.
        cancelFullScreen(this);
        // 禁止再拖动
        binding.linLiveContent2Configurable.setEnableDrag(false);

        // 更新标题
        binding.ballNameTv.setText(getCameraName(0));
        binding.gun1NameTv.setText(getCameraName(1));
        binding.gun2NameTv.setText(getCameraName(2));

        // 重置电子放大比例
        binding.softMonitor.setElectronicZoom(1.0f);
        binding.softMonitor2.setElectronicZoom(1.0f);
        binding.softMonitor3.setElectronicZoom(1.0f);
        initRateUI();
        // Restarting display is needed here because monitors were rebound to other channels while
        // the gun was the main window.
        if (!binding.getBallFullScreen() || !gunIsLoadSuccess) {
            binding.setBallFullScreen(true);

            binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
            binding.ivPlayerThumb3.setVisibility(View.VISIBLE);

            // 显示所有播放窗口的加载样式
            setupLoadingWidget();

            // 停止后延时重新播放
            stopShow();
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> startShow(), 1000);
            }
            // 设置回今天
            setToday();
        }

        // 恢复三路画面的通道顺序
        windowChannel = new int[]{0, 1, 2};
        // 布局排版
        setGun2Pos();
        if (mP2PHandler != null) mP2PHandler.postDelayed(() -> _lambda$cancelFullScreen$49(), 400);
    }

    /**
     * Called on each orientation change, because the popups are laid out for the previous
     * orientation.
     */
    private void changeWindowClosePopupWindow() {
        // 关闭所有正在显示的弹窗
        if (selectMultiplyPopup != null && selectMultiplyPopup.isShowing()) {
            selectMultiplyPopup.dismiss();
        }
        if (selectMultiplyLandPopup != null && selectMultiplyLandPopup.isShowing()) {
            selectMultiplyLandPopup.dismiss();
        }
        if (selectEventTypeListPopup != null && selectEventTypeListPopup.isShowing()) {
            selectEventTypeListPopup.dismiss();
        }
        if (datePickerBottomPopup != null && datePickerBottomPopup.isShowing()) {
            datePickerBottomPopup.dismiss();
        }
    }

    /**
     * Ends event playback in the list. It needs a network and stops any recording, then fills the
     * seek bar. If playback was running, it shows the paused UI, the replay overlay and the end
     * time.
     */
    private void eventListPause() {
        if (!NetworkUtil.isAvailable()) return;
        LogUtils.e("GunBackNewThreeActivity", "停止--mPlaybackState：" + mPlaybackState);

        // 暂停时结束录制
        if (binding.getRecording()) {
            initRecord(false);
        }

        // Progress equal to the maximum set from mDuration, so the bar reads full.
        binding.sbTime.setProgress((int) mDuration);

        // 播放状态下恢复暂停界面
        if (mPlaybackState == 1) {
            binding.setIsOpenSound(false);
            binding.setIsPlackPause(true);
            binding.setReplayIsShow(true);
            binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));

            sitesAdapter.setPositionPause(mEventCheckPos, false);
            sitesAdapter.setPosition(mEventCheckPos, true);

            // 暂停时结束录制
            if (binding.getRecording()) {
                stopRecording(false);
            }
        }
    }

    /**
     * Latest end time for the current filter: the last recording segment for all-events, otherwise
     * the last detected event of the chosen type. Returns 0 when that list is empty, which the
     * type picker reads as no video.
     */
    private long getEndTime() {
        long time = 0;
        if (mEnentType == GetEventType.allEventsCode) {
            if (mPlaybackBeanList != null && !mPlaybackBeanList.isEmpty()) {
                PlaybackBean bean = mPlaybackBeanList.get(mPlaybackBeanList.size() - 1);
                if (bean != null) {
                    time = bean.endTime;
                }
            }
        } else {
            List<AlarmRecordTimeBean> ruleData = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            if (ruleData != null && !ruleData.isEmpty()) {
                AlarmRecordTimeBean ruleDatum = ruleData.get(ruleData.size() - 1);
                if (ruleDatum != null) {
                    time = ruleDatum.getEndTime();
                }
            }
        }
        return time;
    }

    /**
     * Posts message 517 after 200 ms to load the day's recordings and asks for the SD card state
     * at once; both replies arrive on mP2PHandler.
     */
    private void getBackData() {
        mLocalHandler.postDelayed(() -> _lambda$getBackData$9(), 200);
        getP2pData();
    }

    private void getDetectEventsVideoList(int eventType) {
        // The reply carries eventType and detectEventList and is handled by handleDetectEvents.
        mPlayHelp.getDetectEventsVideoList(myDeviceInfo, mSearchDataZeroTime, eventType, DeviceConfig.isDetectEvent(mDeviceInfo), mP2PHandler);
    }

    /**
     * Only for devices that support play stop. Any pending prompt is removed before rescheduling,
     * so repeated calls keep one timer.
     */
    private void delayUnattendedDialog() {
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i("GunBackNewThreeActivity", "延时加载无人值守时弹出Dialog提示");
            if (null != mLocalHandler && null != runnable) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
            }
        }
    }

    /**
     * Sets up the event-list mode switch and adapter. Devices without list mode hide the switch
     * and use a compact ruler (100 dp area, 63 dp ruler). The grid uses 4 columns: view type 0
     * rows span all 4, type 1 items take 1, so thumbnails sit four per row under full-width
     * headers. It also wires item clicks, the seek bar and the replay button.
     */
    private void getEventList() {
        binding.setHasData(false);
        if (supportListMode()) {
            isEventListMode = true;
            binding.nestScrollView.setEventList(true);
            binding.tvModeSwitch.setVisibility(View.VISIBLE);
            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
        } else {
            isEventListMode = false;
            binding.nestScrollView.setEventList(false);
            binding.tvModeSwitch.setVisibility(View.GONE);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
            ViewGroup.LayoutParams layoutParams2 = binding.rlTimeAxis.getLayoutParams();
            // Example: at density 3, 100 dp is 300 px and 63 dp is 189 px.
            layoutParams2.height = ScreenUtil.convertDp2Px(this, 100);
            binding.rlTimeAxis.setLayoutParams(layoutParams2);
            ViewGroup.LayoutParams layoutParams = binding.timeRuleViewPort.getLayoutParams();
            layoutParams.height = ScreenUtil.convertDp2Px(this, 63);
            binding.timeRuleViewPort.setLayoutParams(layoutParams);
            binding.timeRuleViewPort.setPartHeight(ScreenUtil.convertDp2Px(this, 63));
            binding.nestScrollView.smoothScrollTo2(0, ScreenUtil.convertDp2Px(this, 20));
        }
        sitesAdapter = new EventListRecycleAdapter(this);
        eventListMode = new EventListMode(sitesAdapter);
        mGridLayoutManager = new GridLayoutManager(this, 4);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = sitesAdapter.getItemViewType(position);
                // Type 0 spans the row and type 1 takes one of four cells.
                return switch (viewType) {
                    case 0 -> 4;
                    case 1 -> 1;
                    default -> -1;
                };
            }
        });
        binding.rvEventList.setLayoutManager(mGridLayoutManager);
        binding.rvEventList.setAdapter(sitesAdapter);
        sitesAdapter.setOnItemClickListener(new EventListRecycleAdapter.OnItemClickListener() {
            @Override
            public void onIsSelect() {
            }

            @Override
            public void onUpEventListPostionClick(int position, long currentTime, long endTime) {
                mCurrentTime =  currentTime;
                mEndTime = endTime;
                mDuration = mEndTime - mCurrentTime;
                startEventLiseTime = mSearchDataZeroTime + currentTime ;
                endEventLiseTime = mSearchDataZeroTime + endTime ;
                binding.linController.setVisibility(View.VISIBLE);
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(currentTime));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(endTime));
                binding.setReplayIsShow(false);
                timeCount = 0;
                LogUtils.i("GunBackNewThreeActivity", "mEventCheckPos = " + mEventCheckPos);
                if (mP2PHandler != null && endEventListPlay != null) {
                    mP2PHandler.removeCallbacks(endEventListPlay);
                    isSetgun2time = true;
                    mP2PHandler.postDelayed(endEventListPlay, mEventCheckPos == -1 ? 2000 : 1100);
                }
                mEventCheckPos = position;
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
            }

            @Override
            public void onItemClick(View itemView, int position, long currentTimeS, long endTimeS, EventListInfo.VideoContent videoContent) {
                binding.nestScrollView.scrollToTop();
                if (!NetworkUtil.isAvailable()) {
                    ToastUtil.showToast(getString(R.string.current_network_unavailable));
                    return;
                }
                // Clears the no-video state before the connection check, so a stale overlay does
                // not hide the reconnect.
                setNoTimeVideo(false);
                boolean sessionConnected = mCamera.TK_isSessionConnected();
                boolean sessionConnected1 = mCamera.TK_isChannelConnected(0);
                boolean sessionConnected2 = mCamera.TK_isChannelConnected(1);
                LogUtils.i("GunBackNewThreeActivity", "onItemClick--isSessionCon = " + sessionConnected + ",isChannelCon = " + sessionConnected1 + " ,isChannelCon2 = " + sessionConnected2);
                if (!sessionConnected || !sessionConnected1 || !sessionConnected2) {
                    livePlayClick(true, true);
                    return;
                }
                setNoTimeVideo(false);
                mCurrentTime =  currentTimeS;
                mEndTime = endTimeS;
                mDuration = mEndTime - mCurrentTime;
                long clickTime = currentTimeS;
                LogUtils.e("GunBackNewThreeActivity", "点击事件：" + clickTime + "  endTime:" + mEndTime + "  mDuration:" + mDuration);
                startEventLiseTime = mSearchDataZeroTime + clickTime ;
                endEventLiseTime = mSearchDataZeroTime + endTimeS ;
                startPlayback(startEventLiseTime);
                updateTimeRuleView(clickTime);
                binding.setShowEventListSeekbar(true);
                showMediaController();
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(currentTimeS));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(endTimeS));
                binding.setReplayIsShow(false);
                timeCount = 0;
                LogUtils.i("GunBackNewThreeActivity", "mEventCheckPos = " + mEventCheckPos);
                if (mP2PHandler != null && endEventListPlay != null) {
                    mP2PHandler.removeCallbacks(endEventListPlay);
                    isSetgun2time = true;
                    mP2PHandler.postDelayed(endEventListPlay, mEventCheckPos == -1 ? 2000 : 1100);
                }
                mEventCheckPos = position;
                binding.setEventListItemClick(true);
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
            }
        });

        binding.tvModeSwitch.setOnClickListener(view -> onModeSwitchClick(view));

        // Only the drop matters. The new position seeks to startEventLiseTime plus progress, and
        // mGun2time is zeroed so the tick leaves the bar alone until fresh device time arrives.
        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.e("GunBackNewThreeActivity", "onStopTrackingTouch:" + seekBar.getProgress());
                startPlayback(startEventLiseTime + seekBar.getProgress());
                binding.sbTime.setMax((int) mDuration);
                binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime + seekBar.getProgress()));
                binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
                binding.setReplayIsShow(false);
                sitesAdapter.setPositionPause(mEventCheckPos, false);
                sitesAdapter.setPosition(mEventCheckPos, false);
                mGun2time = 0;
                timeCount = seekBar.getProgress();
                LogUtils.e("GunBackNewThreeActivity", "拖动--timeCount:" + timeCount);
                startEventTimePlay();
            }
        });

        binding.ivReplay.setOnClickListener(view -> onReplayClick(view));
    }

    /**
     * Builds the event-type filter from the device's algorithm bitmask. Each set bit i (0..31)
     * adds type i; the list is sorted, then all-events is appended and selected. Example: mask 5
     * (binary 101) adds types 0 and 2 plus all-events. A mask of 0 or less hides the filter.
     */
    private void getEventTypeList() {
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        LogUtils.i("GunBackNewThreeActivity", "algorithm:" + algorithm);
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            // Clears earlier entries so a repeated call does not duplicate types.
            if (ringTypeList != null && ringTypeList.size() > 0) ringTypeList.clear();
            for (int i = 0; i < 32; i++) {
                boolean decimalConversion = decimalConversion(algorithm, i);
                if (decimalConversion) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            GetEventType.sortEventType(ringTypeList);
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * dataTime is a "yyyy-MM" month key, and an empty string means the current month. The current
     * month is queried on every call, since its days can still gain recordings; a past month is
     * queried only when cacheMarkerList has no entry for it.
     */
    private void getMonthCalendarData(String dataTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        String nowData = sdf.format(new Date(System.currentTimeMillis()));
        if (dataTime.isEmpty()) dataTime = nowData;
        LogUtils.i("GunBackNewThreeActivity", "date=" + dataTime);
        if (dataTime.equals(nowData)) {
            setSDCalendarMonth(dataTime);
        } else {
            if (cacheMarkerList.get(dataTime) == null && TextUtils.isEmpty(cacheMarkerList.get(dataTime))) {
                setSDCalendarMonth(dataTime);
            }
        }
    }

    private void getP2pData() {
        // The reply arrives as MSG_SD_CARD_STATE and is handled by handleSDCardCallback.
        mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
    }

    /**
     * Synchronized so replies for several event types are merged one at a time. A non-empty list
     * is drawn on both rulers and reapplies the current filter; in list-capable mode it also
     * reschedules the list rebuild 2 s ahead. An empty list clears the colours and the list.
     */
    private synchronized void handleDetectEvents(int eventType, ArrayList<AlarmRecordTimeBean> detectEventList) {
        dismissLoading();
        // No type chosen yet: defaults to all-events and the last ringTypeList entry.
        if (screenType == -1) {
            mEnentType = GetEventType.allEventsCode;
            screenType = ringTypeList.size() - 1;
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }

        // 去绘制侦测到事件与回看时间轴背景色
        if (!detectEventList.isEmpty()) {
            if (mP2PHandler != null) {
                // Drawing is queued on the handler rather than done inline.
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDetectEventHelper.setBackDetectEventBg(eventType, mEnentType, detectEventList, binding.timeRuleViewPort, binding.timeRuleViewLand);
                        if(isEventListMode &&  mP2PHandler != null && getEventListDatdRunnable != null){
                            mP2PHandler.removeCallbacks(getEventListDatdRunnable);
                            mP2PHandler.postDelayed(getEventListDatdRunnable,2000);
                        }
                        selectedCurrentEventAndPlay();
                    }
                });
            }
        } else {
            LogUtils.e("GunBackNewThreeActivity", "无侦测或声音数据,清除掉时间数据");
            clearTimeRuleColor();
            binding.setHasData(false);
            if (isEventListMode) {
                eventListMode.clearData();
                mDetectEventHelper.mAllEventList.clear();
                eventListMode.setEventListData(new ArrayList<>());
            }
        }
    }

    /**
     * 处理设备带回来的回放回调数据
     *
     * @param playBackCommandEnum 回放命令
     * @param avChannel 通道
     */
    private void handlePlaybackCallback(PlayBackCommandEnum playBackCommandEnum, int avChannel) {
        LogUtils.d("GunBackNewThreeActivity", "command = " + playBackCommandEnum + ", avChannel = " + avChannel);
        switch (playBackCommandEnum) {
            case RECORD_PLAY_START:
                // In portrait event-list mode the picture is shown as is; otherwise display
                // restarts. If a gun is in the main window in fullscreen, monitors are rebound,
                // mapping channel 2 to stream index 1 as resumeMonitor does for both gun windows.
                if (binding.getIsEventListMode() && !binding.getFullScreen()) {
                    showPlayUI(false);
                }
                else {
                    stopShow();
                    startShow(false);
                    if(binding.getFullScreen() && !binding.getBallFullScreen()){
                        // 是否进入卡后视的过度状态
                        isChangeWindow = true;
                        Map<MYVideoMonitor, Integer> monitorMap = new HashMap<>();
                        monitorMap.put(binding.softMonitor, windowChannel[0] == 2?1:windowChannel[0]);
                        monitorMap.put(binding.softMonitor2, windowChannel[1] == 2?1:windowChannel[1]);
                        monitorMap.put(binding.softMonitor3, windowChannel[2] == 2?1:windowChannel[2]);
                        mPlayHelp.attachMonitor(monitorMap);
                    }
                }

                if (mP2PHandler != null) {
                    // Gives the stream 2 s to settle before the ruler advances again.
                    mP2PHandler.postDelayed(() -> _lambda$handlePlaybackCallback$57(), 2000);
                }
                playbackStart();

                //下发setRecordPos seek后重置标志和时间值
                if(mMemorySeek){
                    // Seek back to the remembered position has started, so record-list and
                    // detected-event messages are accepted again.
                    mMemorySeek = Boolean.FALSE;
                    mGun2time = 0;
                }
                break;
            case RECORD_PLAY_PAUSE:
                LogUtils.i("GunBackNewThreeActivity", "回放暂停");
                // 1.更新UI
                mPlaybackState = 2;
                // mPlaybackState 2 makes playerOrPauseClick resume next, and blocks sound,
                // recording and window swaps.
                binding.setIsPlackPause(true);
                // 2.延时移除事件时间播放
                if (mP2PHandler != null) {
                    // Stops the event-list tick 800 ms later so the bar freezes at the paused
                    // position.
                    mP2PHandler.postDelayed(this::removeEventTimePlay, 800);
                }
                break;
            case RECORD_PLAY_STOP:
                LogUtils.i("GunBackNewThreeActivity", "回放停止");
                // Stop during exit: finish() set isExit and asked the device to end playback, so
                // this completes the close 200 ms later instead of going back to live view.
                if (isExit) {
                    // 更新当前播放对象类型
                    mVideoType = PlayerStatus.VideoType.LIVING;
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this::finish, 200);
                    }

                }
                else {
                    playbackStop();
                }
                break;
            case RECORD_PLAY_END:
                playbackEnd();
                break;
            case RECORD_PLAY_CROSS_DAY:
                // 录像当天播完更新UI
                LogUtils.e("GunBackNewThreeActivity", "当天录像已播完 , mPlaybackState = " + mPlaybackState);
                // 播放状态下暂停回放
                if (mPlaybackState == 1 || mPlaybackState == 3) {
                    // States 1 and 3 are playing or starting; a paused session is left alone.
                    setRecordPlayPause();
                }
                binding.tvNoVideoTime.setText(R.string.str_today_video_finish);
                binding.setNoVideoTime(true);
                break;
            case RECORD_PLAY_CONTINUE:
                showPlayUI(false);

                mPlaybackState = 1;

                binding.setIsPlackPause(false);
                if (isCardBack()) {
                    mUpdateTimeRuleView = true;
                }
                break;
            case USER_IPCAM_START:
                playbackEndToLiving();
                break;
            case RECORD_PLAY_FILENOTFIND:
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            case RECORD_PLAY_FORWARD:
                isPlayBackFast = false;

                // Returning to normal speed also resumes a session that was paused.
                if (mPlaybackState == 2) {
                    mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
                }
                setMultiplySuccess(1);
                break;
            case RECORD_PLAY_FORWARD_2:
                isPlayBackFast = true;

                setMultiplySuccess(2);
                break;
            case RECORD_PLAY_FORWARD_4:
                isPlayBackFast = true;

                setMultiplySuccess(4);
                break;
            case RECORD_PLAY_FORWARD_16:
                isPlayBackFast = true;

                setMultiplySuccess(16);
                break;
            case RECORD_PLAY_EXCEP:
                ToastUtil.showLong(getString(R.string.playback_sd_error));
                break;
            case RECORD_PLAY_AUDIOCLOSE:
                binding.setIsOpenSound(false);
                break;
            default:
                break;
        }
    }

    /**
     * Playback has started: the state becomes 1 so pause and sound controls act on it.
     */
    private void handleRecordPlay() {
        LogUtils.i("GunBackNewThreeActivity", "handleRecordPlay");
        mPlaybackState = 1;
    }

    /**
     * 根据sd卡的状态信息更新ui
     *
     * @param sdCardStatusEnum sd卡状态
     */
    private void handleSDCardCallback(SDCardStatusEnum sdCardStatusEnum) {
        // 若是无卡或卡非法状态
        if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION || sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
            // 卡异常提示
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_NO) {
                LogUtils.e("GunBackNewThreeActivity", "没有检测到SD卡");
                 // Only the no-card case clears mHaveSDCard and only the exception case clears
                 // mSDCardNormal. Both are set back to true in the normal branch.
                 mHaveSDCard = false;
                binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
            }
            //sd卡异常
            if (sdCardStatusEnum == SDCardStatusEnum.STATUS_EXCEPTION) {
                LogUtils.e("GunBackNewThreeActivity", "sd卡异常");
                mSDCardNormal = false;
                binding.tvSdStatusName.setText(R.string.sd_error);
            }

            // 界面ui处理
            binding.linVideoController.setVisibility(View.GONE);
            binding.linNoCard.setVisibility(View.VISIBLE);
            // 标题栏文案样式
            binding.setErrorShowTitle(true);
            // 显示提示信息
            observePromMessage(sdCardStatusEnum == SDCardStatusEnum.STATUS_NO ? 3 : 2);
            // Stops display and disables playback, since there is nothing to replay without a
            // usable card.
            stopShow();

            //设置非直播状态
            setLiveStatus(false);
            mPlayerLoadingView.setVisibility(View.GONE);
            //移除加载中计时器
            removeLivingCountDown();
        }
        // 若是正常状态
        else {
            LogUtils.i("GunBackNewThreeActivity", "有sd卡");
            mHaveSDCard = true;
            mSDCardNormal = true;
            binding.linNoCard.setVisibility(View.GONE);
        }

        // On mobile data (network info 0) with a usable card, a toast warns that data is being
        // used.
        if (NetWorkUtil.getNetWorkInfo(this) == 0 && sdIsNormal()) {
            HandlerTools.getInstance().postToUi(() -> _lambda$handleSDCardCallback$56());
        }
    }

    /**
     * 处理回放的时间段
     * @param playbackBeanList
     */
    private void handleVideoEventList(ArrayList<PlaybackBean> playbackBeanList, Long searchDataZeroTime) {
        dismissLoading();
        LogUtils.i("GunBackNewThreeActivity", "playbackBeanList = " + new Gson().toJson(playbackBeanList));
        LogUtils.i("GunBackNewThreeActivity", "searchDataZeroTime = " + searchDataZeroTime);

        mPlaybackBeanList = playbackBeanList;

        mDetectEventHelper.setAllBeanList(playbackBeanList);
        mSearchDataZeroTime = searchDataZeroTime;
        if (playbackBeanList.isEmpty()) {
            LogUtils.i("GunBackNewThreeActivity", "mPlaybackBeanList---时间段null:");
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
            return;
        }

        //拼接时间段（竖屏横屏）
        getAllDetectEvents();
        //刷新UI
        updatePlaybackVideoUI();
    }

    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if( mP2PHandler != null){
            mP2PHandler.removeCallbacks(wakeRunnable);
        }
    }

    /**
     * A missing camera closes the screen; otherwise views are bound and the live connection starts
     * with a loading countdown.
     */
    private void initCamera() {
        showPlayerDefaultBg();

        if (mCamera == null) {
            finish();
            return;
        }
        mP2PCommander = new P2PCommander(mCamera);
        initCameraView();

        livePlayClick(true, true);
        startLiveTimeOut();
    }

    // 重置三个画面的矩阵与宽度模式
    private void initCameraShowProportion() {
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();

        binding.softMonitor.setSoftMonitorWidth(false);
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);
        binding.softMonitor2.post(() -> _lambda$initCameraShowProportion$32());
        binding.softMonitor3.post(() -> _lambda$initCameraShowProportion$33());

    }

    /**
     * monitorSuccess reports each view's first frame by position. Position 0 is the ball; 1 and 2
     * are guns and also set gunIsLoadSuccess. showSoftMonitorView turns this into a handler
     * message.
     */
    private void initCameraView() {

        mPlayHelp.initVoiceMonitor(this,myDeviceInfo);
        List<MYVideoMonitor> monitorList = new ArrayList<>();
        monitorList.add(binding.softMonitor);
        monitorList.add(binding.softMonitor2);
        monitorList.add(binding.softMonitor3);
        mPlayHelp.setTextureView(myDeviceInfo, monitorList, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int position) {
                if (position == 0) {
                    softMonitorPrepare = true;
                }

                if (position == 1) {
                    softMonitorPrepare2 = true;
                    gunIsLoadSuccess = true;
                }

                if (position == 2) {
                    softMonitorPrepare3 = true;
                    gunIsLoadSuccess = true;
                }
                showSoftMonitorView(position);
            }
        });
    }

    /**
     * Sets width mode and scaling to match the channel each window now shows. A window showing a
     * gun gets the wide mode and a scale transform; the window showing the ball is reset to its
     * plain matrix.
     */
    private void initChangeWindowCamera() {
        LogUtils.i("GunBackNewThreeActivity", "windowChannel[0] = " + windowChannel[0]);
        setGun2Pos();
        if (windowChannel[0] == 1) {
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> _lambda$initChangeWindowCamera$39());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$40());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$41());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }

        } else if (windowChannel[0] == 2) {
            // 枪球后视
            binding.softMonitor.setSoftMonitorWidth(true);
            binding.softMonitor.post(() -> _lambda$initChangeWindowCamera$42());
            if (windowChannel[1] == 0) {
                binding.softMonitor2.setSoftMonitorWidth(false);
                binding.softMonitor2.resetMatrix();
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$43());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$44());
                binding.softMonitor3.setSoftMonitorWidth(false);
                binding.softMonitor3.resetMatrix();
            }
        } else {
            //重置画面到初始位置

            binding.softMonitor.setSoftMonitorWidth(false);
            binding.softMonitor.resetMatrix();
            if (windowChannel[1] == 1) {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$45());
                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$46());
            } else {
                binding.softMonitor2.setSoftMonitorWidth(true);
                binding.softMonitor2.post(() -> _lambda$initChangeWindowCamera$47());

                binding.softMonitor3.setSoftMonitorWidth(true);
                binding.softMonitor3.post(() -> _lambda$initChangeWindowCamera$48());
            }
        }
    }

    // 自定义NestedScrollView的滚动范围
    private void initCustomScroll() {
        int listHeight = ComponentManager.mHeight - QMUIDisplayHelper.dpToPx(92);
        if(supportListMode()) {
            binding.rl.getLayoutParams().height = listHeight;
        }
        int maxDis = playerHeight * 3 - QMUIDisplayHelper.dpToPx(44);
        binding.nestScrollView.setMaxDis(maxDis);
        binding.nestScrollView.setOnScrollToTopListener(new CustomScrollView2.ScrollToTopListener() {
            @Override
            public void onScrollToTopListener(boolean isScrollToTop) {
                // Scrolling away from the top switches the title bar to its overlay style.
                binding.setIsScrollToTop(isScrollToTop);
                changeTitleBarState(!isScrollToTop);
            }
        });
    }

    //初始化默认数据
    private void initData() {
        if (mDeviceInfo != null) {

            if (mDeviceInfo.getDevtutkrelaystatus() == 1) {
                mSettingHelp.setDevNoRelays();
            }

            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            binding.setIsLocal(mDeviceInfo.isLocalMode());

            // 重置sd卡动态消息
            binding.setErrorShowTitle(false);
            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());

            Object chargingStatus = mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();// 得电池充电状态
            double chargingTyp = 0;
            if (chargingStatus instanceof Double) {
                chargingTyp = (double) chargingStatus;
            }

            String capacity = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();// 得电池电量
            LogUtils.i("GunBackNewThreeActivity", "capacity = " + capacity);
            if (!TextUtils.isEmpty(capacity)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                setPowerUI(chargingTyp, TextUtils.isEmpty(capacity) ? 100 : Integer.parseInt(capacity));

                mSettingHelp.getBattery(this, this::getBatteryResponse);

            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }

            // Resets the query counter before polling restarts.
            times = 0;
            queryFlowPkg();

            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }

        }
        //自有流量卡回放页访问
        MainEventClsLogger.reportEvent("0", "card_replay_visit", "card_replay");
    }

    private void initEvent() {
        // Each monitor handles its own touches and the listener returns true, so pinch and pan
        // stay inside the window.
        binding.softMonitor.setOnTouchListener((view, event) -> _lambda$initEvent$10(view, event));
        binding.softMonitor2.setOnTouchListener((view, event) -> _lambda$initEvent$11(view, event));
        binding.softMonitor3.setOnTouchListener((view, event) -> _lambda$initEvent$12(view, event));
        binding.softMonitor.OnSingleClickListener(() -> softMonitorClick());
        binding.softMonitor2.OnSingleClickListener(() -> softMonitorClick());
        binding.softMonitor3.OnSingleClickListener(() -> softMonitorClick());

        // The empty listener makes the controller consume taps, so they do not reach the monitors
        // behind it.
        binding.linVideoController.setOnClickListener(view -> _lambda$initEvent$13(view));

        // 退出全屏按钮
        binding.ivCloseFullScreen.setOnClickListener(view -> {cancelFullScreen();});

        // 设备设置
        binding.ivDeviceSetting.setOnClickListener(view -> {
           startSettingActivity();
        });

        // 设备分享
        binding.tvDeviceShare.setOnClickListener(view -> Router.toShareDeviceActivityForResult(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo, 22));
        binding.offLineHelpTv.setOnClickListener(view -> {
            DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
        });

        binding.linLiveContent2Configurable.setOnChildClickListener(livePos -> _lambda$initEvent$19(livePos));

        outOfTrafficView.setOnClickListener(view -> _lambda$initEvent$20(view));

        // The start date is today, and there is no later day to step to.
        binding.nextDayIv.setEnabled(false);

        binding.datePickerLayout.setOnClickListener(view -> _lambda$initEvent$23(view));

        binding.preDayIv.setOnClickListener(view -> _lambda$initEvent$24(view));

        binding.nextDayIv.setOnClickListener(view -> _lambda$initEvent$25(view));

        binding.layoutScreen.setOnClickListener(view -> _lambda$initEvent$27(view));

        setScalePanelListener();

        binding.tvNoVideoTime.setOnClickListener(view -> _lambda$initEvent$28(view));

        binding.wakeDeviceBtn.setOnClickListener(view -> _lambda$initEvent$29(view));
        // Maximum zoom is 10× when the app supports it, otherwise 5×.
        int scaling = ControlFunctionsHelp.isSupportZoom10x() ? 10 : 5;
        binding.softMonitor.setMaxRate(scaling);
        binding.softMonitor2.setMaxRate(scaling);
        binding.softMonitor3.setMaxRate(scaling);

        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);
    }

    /*
     * Init the state of player
     * */
    private void initLivingState() {
        mPlaybackState = 0;
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        binding.setIsPlackPause(false);
    }

    private void initMonitorHeight() {
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);

        binding.softMonitor2.post(() -> _lambda$initMonitorHeight$30());
        binding.softMonitor3.post(() -> _lambda$initMonitorHeight$31());
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    /**
     * timeRuleUtil is created before the support check because onDestroy and other methods call
     * it. Devices without time-cursor support get no next-video helper or schedule listener.
     */
    private void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(GunBallSdPlaybackNewThreeActivity.this);

        // Not Support time cursor play
        if (!DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            return;
        }

        mPlayNextVideoHelper = new PlayNextVideoHelper(new PlayNextVideoHelper.OnNextPlayCallBack() {
            @Override
            public void onPlayBack(long time) {
                // Called when a filtered event ends and the helper picks the next one; it seeks
                // without showing the loading widget.
                updateTimeRuleView(time);
                long playTime = mSearchDataZeroTime + time;
                startPlayback(playTime, false);
            }

            @Override
            public void onTimeNoVideo() {
                setNoEventVideo(true);
            }
        });

        timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
            @Override
            public void onTimeRuleScheduleListener() {
                if (mMemorySeek) {
                    return;
                }
                // Syncs the ruler to device time only during card playback with a known device
                // time.
                if (0 < mGun2time && isCardBack()) {
                    //当前是回放，返回的时间大于上次拖拽的时间表和当前时间表的时间差  刷新时间表，更新时间表数值
                    if (mPlaybackState == 1) {
                        // Example: Z + 3603 gives 3603. With the ruler at 3600 and speed 1 the
                        // drift 3 is under 5, so the ruler moves. A jump to 3700 is ignored unless
                        // mUpdateTimeRuleView forces it.
                        long time = (mGun2time - mSearchDataZeroTime);
                        long timeDiff = Math.abs(binding.timeRuleViewPort.getCurrentTime() - time);

                        boolean shouldUpdateTimeRuleView1 = time > 0 && time < 86400L && updateTimeDiff(timeDiff, curMultiply);
                        boolean shouldUpdateTimeRuleView2 = time > 0 && time < 86400L && mUpdateTimeRuleView;

                        if (shouldUpdateTimeRuleView1 || shouldUpdateTimeRuleView2) {
                            updateTimeRuleView(time);
                            // With all events selected, the next-video helper is not consulted.
                            if (mEnentType == GetEventType.allEventsCode) return;

                            mPlayNextVideoHelper.onTimeChange(
                                    mDetectEventHelper.getCurrentSelectedEventList(mEnentType),
                                    mGun2time, time);
                        }
                    }
                }
            }

        });
    }

    private void initUIState() {
        if (mDeviceInfo != null) {
            binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
            binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));
        }
    }

    /**
     * parseIntent must run first, because the rest reads mDeviceInfo, mCamera and mSettingHelp. It
     * then sets a 16:9 player height and scales every overlay to three players. The loading,
     * out-of-traffic and presenter objects are created before initCustomScroll and the
     * online-status request.
     */
    private void initView() {
        parseIntent();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(GunBallSdPlaybackNewThreeActivity.this);
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
        binding.returnBack.setOnClickListener(view -> _lambda$initView$0(view));

        binding.setInitShowToolbar(true);
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(GunBallSdPlaybackNewThreeActivity.this) * 0.5625f);

        // Posted so measured heights (title and bottom layout) exist before usableScreenHeight is
        // computed.
        binding.titleInclude.post(() -> _lambda$initView$1());
        setGun2Pos();

        //设置视频区域的大小高宽（16：9）
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.linNoCard.getLayoutParams().height = playerHeight * 3;
        binding.tvNoVideoTime.getLayoutParams().height = playerHeight * 3;
        binding.llSleepMask.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        mPlayerLoadingView = new PlayLoadingView(GunBallSdPlaybackNewThreeActivity.this, mCamera);
        binding.cameraLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        layoutParams.height = playerHeight * 3;
        mPlayerLoadingView.setLayoutParams(layoutParams);

        mPlayerLoadingView.setOnClickListener(view -> _lambda$initView$2(view));

        binding.timeRuleViewPort.setScaling(true);

        mStatusManager = new StatusManager();

        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerBg(binding.playBtnLayout)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2, binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();

        // Added to cameraLayout hidden; livePlayClick or a zero balance shows it.
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);

        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initCustomScroll();

        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
    }

    /**
     * Card playback is active when the video type is PLAYBACK; finish(), onPause and livePlay
     * branch on it.
     */
    private boolean isCardBack() {
        return mVideoType == PlayerStatus.VideoType.PLAYBACK;
    }

    /**
     * Shows the guide once. The preference flag is cleared on the first pass even when the screen
     * is large enough that the guide stays hidden. The no-card state skips it without clearing the
     * flag.
     */
    private void isShowGuide() {
        if (!SharedPrefsManager.getBoolean("showFourGuide1", true) ||
                binding.linNoCard.getVisibility() == View.VISIBLE) {
            return;
        }
        SharedPrefsManager.putBoolean("showFourGuide1", false);

        if (isSmallScreen()) {
            binding.guideLayout1.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSmallScreen() {
        // Example: usable height 1500 against 3 × 607 = 1821 counts as small, so the controls must
        // be reached by scrolling.
        return usableScreenHeight < playerHeight * 3;
    }

    private void _lambda$cancelFullScreen$49() {
        if (clickCancelFullScreen) {
            LogUtils.i("GunBackNewThreeActivity", "重新设置竖屏");
            // 1 is SCREEN_ORIENTATION_PORTRAIT. It fixes the orientation after the sensor-portrait
            // request made by cancelFullScreen.
            setRequestedOrientation(1);
            clickCancelFullScreen = false;
        }
    }

    /**
     * Runs 1 s after recording is stopped in finish(), giving the recording time to close before
     * the screen goes.
     */
    private void finishAfterRecordStop() {
        binding.setRecording(false);
        finish();
    }

    private void _lambda$getBackData$9() {
        mLocalHandler.sendEmptyMessage(517);
    }

    private void _lambda$getEventList$62() {
        if (sitesAdapter != null) {
            // Scrolls the list to the item covering the current event start.
            sitesAdapter.setUpEventListPostion(startEventLiseTime);
        }
    }

    // 切换事件列表与时间轴模式
    private void onModeSwitchClick(View view) {
        if (binding.getIsEventListMode()) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.setIsEventListMode(false);
            binding.nestScrollView.setEventList(false);
            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
            TimeAxisFiltering();
            binding.setShowEventListSeekbar(false);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.setIsEventListMode(true);
            binding.nestScrollView.setEventList(true);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
            TimeAxisFiltering();
            startEventTimePlay();
            // The seek bar shows only once an item has been selected.
            binding.setShowEventListSeekbar(mEventCheckPos != -1);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> _lambda$getEventList$62(), 100L);
            }
        }
    }

    // 重新播放当前选中的事件视频
    private void onReplayClick(View view) {
        startPlayback(startEventLiseTime);
        binding.sbTime.setMax((int) mDuration);
        binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime));
        binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
        binding.setReplayIsShow(false);
        sitesAdapter.setPositionPause(mEventCheckPos, false);
        sitesAdapter.setPosition(mEventCheckPos, false);
        mGun2time = 0L;
        timeCount = 0;
        binding.sbTime.setProgress(0);
        startEventTimePlay();
    }

    private void _lambda$handlePlaybackCallback$57() {
        timeRuleUtil.pauseOrStart(false);
    }

    private static void _lambda$handleSDCardCallback$56() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void _lambda$initCameraShowProportion$32() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initCameraShowProportion$33() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$39() {
        binding.softMonitor.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$40() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$41() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$42() {
        binding.softMonitor.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$43() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$44() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$45() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$46() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$47() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$48() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * Returning true consumes the touch so it does not bubble to the draggable container.
     */
    private boolean _lambda$initEvent$10(View view, MotionEvent event) {
        binding.softMonitor.onTouch(view, event);
        return true;
    }

    private boolean _lambda$initEvent$11(View view, MotionEvent event) {
        binding.softMonitor2.onTouch(view, event);
        return true;
    }

    private boolean _lambda$initEvent$12(View view, MotionEvent event) {
        binding.softMonitor3.onTouch(view, event);
        return true;
    }

    private void _lambda$initEvent$14(View view) {
        cancelFullScreen();
    }

    private void _lambda$initEvent$15(View view) {
        startSettingActivity();
    }

    private void _lambda$initEvent$16(View view) {
        Router.toShareDeviceActivityForResult(this, mDeviceInfo, 22);
    }

    private void _lambda$initEvent$17(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    // 全屏时刷新各窗口的通道名称
    private void _lambda$initEvent$18() {
        if (binding.getFullScreen()) {
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

    /**
     * Example without a navigation bar: screen 2340 and player 607 give presetHeight 1733; with a
     * 200 px bottom layout the usable height is 2140.
     */
    private void _lambda$initView$1() {
        navBarVisible = BarUtils.isNavBarVisible(this);
        if (navBarVisible) {
            presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight - QMUIDisplayHelper.getNavMenuHeight(this);
        } else {
            presetHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
        }
        usableScreenHeight = presetHeight + playerHeight - binding.bottomLayout.getHeight();
    }

    private void onNetAvailable() {
        livePlayClick(true, true);
    }

    private void _lambda$onRefresh$55() {
        binding.refreshLayout.setRefreshing(false);
    }

    private void _lambda$selectMultiply$60(View view, int postion, Integer multiply) {
        selectMultiplyPopup.dismiss();
        setMultiply(multiply);
    }

    private void _lambda$selectMultiply$61(View view, int postion, Integer multiply) {
        selectMultiplyLandPopup.dismiss();
        setMultiply(multiply);
    }

    private void _lambda$setChangeWindowGunToGun$34() {
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$35() {
        binding.softMonitor2.transformScaleVideo(windowChannel[1] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$36() {
        binding.softMonitor.transformScaleVideo(windowChannel[0] == 1);
    }

    private void _lambda$setChangeWindowGunToGun$37() {
        binding.softMonitor3.transformScaleVideo(windowChannel[2] == 1);
    }

    private void _lambda$initMonitorHeight$30() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initMonitorHeight$31() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    /**
     * Records which window currently shows the second gun channel.
     */
    private void _lambda$setGun2Pos$38() {
        for (int i = 0; i < windowChannel.length; i++) {
            if (windowChannel[i] == 2) {
                binding.setGun2Pos(i);
                break;
            }
        }
    }

    /**
     * index is the 1-based window clicked. Window 1 toggles the small windows. Windows 2 and 3
     * swap with the main window unless playback is paused; a gun-to-gun swap only rescales. Swaps
     * that involve the ball rebind monitors and make showSoftMonitorView resize on the next ready
     * callback.
     */
    private void _lambda$initEvent$19(int index) {
        if (!binding.getLiveEnable()) {
            return;
        }
        // Gun window still shows its play button: treat the click as a play click
        if (binding.playBtnLayoutGun.getVisibility() == View.VISIBLE) {
            // A visible gun play button means the gun stream failed, so the click retries it.
            binding.playBtnLayoutGun.performClick();
            return;
        }
        // First window toggles the window layout
        if (index == 1) {
            switchWindows();
        } else {
            if (!CommonUiHelper.interruptOverClick(true)) {
                return;
            }
            if (mPlaybackState == 2) {
                ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                return;
            }
            LogUtils.i("GunBackNewThreeActivity", "windowChannel = " + new Gson().toJson(windowChannel));

            // Swap the clicked window with the main window
            changeWindowType(index);
            // Both the main window and the clicked one show guns, so the streams stay attached.
            if ((windowChannel[0] >= 1) && (windowChannel[index-1] >= 1)) {
                setChangeWindowGunToGun(index);
            } else {
                final Map<MYVideoMonitor, Integer> mMonitors = new HashMap<>();
                isChangeWindow = true;
                mMonitors.put(binding.softMonitor, windowChannel[0] == 2 ? 1 : windowChannel[0]);
                mMonitors.put(binding.softMonitor2, windowChannel[1]== 2 ? 1 : windowChannel[1]);
                mMonitors.put(binding.softMonitor3, windowChannel[2] == 2 ? 1 : windowChannel[2]);
                // Rebind the monitors to their new channels
                mPlayHelp.attachMonitor(mMonitors);
            }
            if(mP2PHandler != null){
                mP2PHandler.postDelayed(() -> _lambda$initEvent$18(),200l);
            }
            // The main window shows the ball only when it holds channel 0.
            binding.setBallFullScreen(windowChannel[0] == 0);
        }
    }

    /**
     * On small screens the controller sticks to the bottom 166 dp up. Otherwise it sits just under
     * the three players, 53 dp higher with a navigation bar and 48 dp without.
     */
    private void applyPlayMenuUI() {
        LogUtils.i("GunBackNewThreeActivity", "\u9875\u9762\u53ef\u4f7f\u7528\u9ad8\u5ea6 = " + usableScreenHeight + " ,\u64ad\u653e\u5668\u9ad8\u5ea6 = " + (playerHeight * 3));
        if (isSmallScreen()) {
            LogUtils.i("GunBackNewThreeActivity", "\u9875\u9762\u9700\u8981\u6ed1\u52a8");
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, 0, 0, QMUIDisplayHelper.dp2px(this, 166));
            binding.linVideoController.setLayoutParams(layoutParams);

        } else {
            LogUtils.i("GunBackNewThreeActivity", "cameraLayout\uff1a" + binding.cameraLayout.getHeight() + ",linVideoController: " + binding.linVideoController.getHeight());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding. linVideoController.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            int offH = navBarVisible ? 166 - 113 : 166 - 118;
            layoutParams.setMargins(0, playerHeight * 3 - QMUIDisplayHelper.dp2px(this, offH), 0, 0);
            binding.linVideoController.setLayoutParams(layoutParams);
        }
    }

    private void _lambda$initEvent$20(View view) {
        // Opens the value-added purchase page for the data card.
        Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge),
                "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
    }

    /**
     * Creates the date picker once and toggles it on later taps. Month changes load calendar flags
     * with a zero-padded month: a month part of 5 is sent as "-05", one of 11 as "-11".
     */
    private void _lambda$initEvent$23(View view) {
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate,
                    Integer.valueOf(R.color.mainThemeColor));
            datePickerBottomPopup.getDatePicker().setOnMonthChangeListener(new DatePickerView.OnMonthChangeListener() {
                @Override
                public void onMonthChange(String time) {
                    Log.e("datePicker", "onMonthChange: " + time);
                    String[] times = time.split("-");
                    if (times.length == 3) {
                        int month = Integer.parseInt(times[1]);
                        if (month < 10) {
                            getMonthCalendarData(times[0] + "-0" + times[1]);
                        } else {
                            getMonthCalendarData(times[0] + "-" + times[1]);
                        }
                    }
                }
            });
            datePickerBottomPopup.setOnItemClickListener((view1, postion, bean) -> _lambda$initEvent$21(view1, postion, bean));
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> _lambda$initEvent$22());
            updateDatePicker();
            datePickerBottomPopup.show();
        } else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                updateDatePicker();
                datePickerBottomPopup.show();
            }
        }
    }

    /**
     * Loads the chosen day. Today disables the next-day arrow; any other day enables both arrows.
     */
    private void _lambda$initEvent$21(View view1, int postion, DayInfo bean) {
        datePickerBottomPopup.dismiss();
        mDate = bean.getDate();
        searchDate = mDate;
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        timeRuleUtil.pauseOrStart(true);
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList());
        }
        getVideoEventList();
    }

    private void _lambda$initEvent$22() {
        datePickerBottomPopup.dismiss();
    }

    /**
     * The previous-day arrow stays enabled on every day.
     */
    private void _lambda$initEvent$24(View view) {
        mDate = DateUtil.getProDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void _lambda$initEvent$25(View view) {
        mDate = DateUtil.getNextDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    /**
     * Opens the type filter with the current selection marked and blocks double taps; dismissing
     * it clears the selected look.
     */
    private void _lambda$initEvent$27(View view) {
        if (ringTypeList == null || ringTypeList.isEmpty()) {
            return;
        }
        if (!CommonUiHelper.interruptOverClick(false)) {
            return;
        }
        if (selectEventTypeListPopup != null && selectEventTypeListPopup.isShowing()) {
            selectEventTypeListPopup.dismiss();
        }
        setScreenSelect(true);
        selectEventTypeListPopup = new SelectEventTypeListPopup<>(this, ringTypeList);
        selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setScreenSelect(false);
            }
        });
        selectEventTypeListPopup.setOnItemClickListener((view1, pos, bean) -> _lambda$initEvent$26(view1, pos, bean));

        selectEventTypeListPopup.show();

        selectEventTypeListPopup.showAndSelect(screenType);

    }

    /**
     * screenType is stored before the equality check, so re-picking the current type still marks
     * it as chosen.
     */
    private void _lambda$initEvent$26(View view1, int pos, RingTypeBean bean) {
        screenType = pos;
        selectEventTypeListPopup.dismiss();
        if (mEnentType == bean.getId()) {
            return;
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        LogUtils.i("GunBackNewThreeActivity", "getId = " + bean.getId());
        if (bean.getId() == GetEventType.allEventsCode) {
            mEnentType = GetEventType.allEventsCode;
            TimeAxisFiltering();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            mEnentType = bean.getId();
            TimeAxisFiltering();
            setFilterData(bean.getId());
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
        dismissLoading();
        // A filter with no events, where getEndTime returns 0, shows the no-video state and stops
        // sound.
        setNoEventVideo(getEndTime() == 0);
    }

    private void _lambda$initEvent$28(View view) {
        if (!binding.getFullScreen()) {
            return;
        }
        if (binding.getShowMediaController()) {
            hideMediaController();
        } else {
            showMediaController();
        }
    }

    /**
     * Starts a wake: reconnects without the loading widget and runs the fake progress from 1.
     */
    private void _lambda$initEvent$29(View view) {
        livePlayClick(true, false);
        progress = 1;
        binding.wakeDeviceBtn.setVisibility(View.GONE);
        binding.wakeProgressBar.setVisibility(View.VISIBLE);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
        binding.wakeProgressBar.setProgress(progress);
        mP2PHandler.postDelayed(wakeRunnable, 0);
    }

    private void _lambda$initView$0(View view) {
        finish();
    }

    /**
     * recordResultDeal(2) waits for two results, one from the ball and one from the gun recording.
     */
    private void onBallRecordResult(boolean success) {
        recordBallSuccess = success;
        recordResultDeal(2);
    }

    private void onGunRecordResult(boolean success) {
        recordGunSuccess = success;
        recordResultDeal(2);
    }

    /**
     * showCard decides whether SD data loads after connecting, and showCountdown picks the loading
     * widget over a bare countdown. In live view it connects. In card playback it resumes the
     * device session, unless the event list is shown, which only re-enables controls.
     */
    private void livePlay(boolean showCard, boolean showCountdown) {
        mLoadCardData = showCard;
        LogUtils.i("GunBackNewThreeActivity", "\u52a0\u8f7d\u5361\u56de\u653e\u6570\u636e = " + showCard);
        setLiveStatus(false);
        gunIsLoadSuccess = false;
        binding.setErrorShowTitle(false);

        if (showCountdown) {
            setupLoadingWidget();
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
        }

        if (!isCardBack()) {
            startPlay();
        } else {
            binding.setIsPlaybackState(true);
            // Card playback: resume the timeline unless the event list is shown
            if (!binding.getIsEventListMode()) {
                mPlayHelp.playBackResume(myDeviceInfo, false);
                startEventTimePlay();
            } else {

                setLiveStatus(true);
                mPlayerLoadingView.setVisibility(View.GONE);
                removeLivingCountDown();
            }
        }
    }

    /**
     * Checks run in order: data used up on an online device shows the top-up view; a camera
     * switched off shows offline or power-on UI. On mobile data the first attempt waits for the
     * data-use dialog; otherwise playback starts.
     */
    private void livePlayClick(boolean showCard, boolean showCountdown) {
        // 4G data used up
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) &&
                mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        // Camera is switched off
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            binding.setIsShutdown(true);
            setLiveStatus(true);
            binding.timeRuleViewPort.setScaling(false);
            if (!mDeviceInfo.isDeviceOnline()) {
                setOfflineUI();
            } else {
                binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                if (mDeviceInfo.selfDevice()) {
                    binding.tvCameraSwitchTitle.setVisibility(View.VISIBLE);
                } else {
                    binding.tvCameraSwitchTitle.setVisibility(View.GONE);
                }
                setLiveStatus(false);
            }
            return;
        }
        // Network info 0 is the mobile-data case, also used for the toast in handleSDCardCallback.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(GunBallSdPlaybackNewThreeActivity.this,
                    () -> _lambda$livePlayClick$4(showCard, showCountdown),
                    () -> _lambda$livePlayClick$5(showCard, showCountdown),
                    () -> _lambda$livePlayClick$6()));
            queue.startPopup();
        } else {
            livePlay(showCard, showCountdown);
        }
    }

    private void _lambda$livePlayClick$4(boolean showCard, boolean showCountdown) {
        livePlay(showCard, showCountdown);
        mShouldShowDataDialogIfNeed = false;
    }

    private void _lambda$livePlayClick$5(boolean showCard, boolean showCountdown) {
        livePlay(showCard, showCountdown);
        mShouldShowDataDialogIfNeed = false;
    }

    private void _lambda$livePlayClick$6() {
        // The cancel callback leaves the screen idle with the retry button and its failure text.
        setupIdleUI(true);
    }

    /**
     * Shows the play button. isFail adds a retry message and ends any sleep UI.
     */
    private void applyIdleUI(boolean isFail) {
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.VISIBLE);
        if (isFail) {
            binding.tvPlayBtn.setVisibility(View.VISIBLE);
            hideSleepStateUI();
            if (l2DeviceOnline == 1) {
                binding.tvPlayBtn.setText(R.string.wake_faile);
            } else {
                binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
            }
        } else {
            binding.tvPlayBtn.setVisibility(View.GONE);
        }
    }

    private void onVideoSizeChanged(int timeFormat, int scale) {
        // Width and height are multiplied and turned into a text size for the three time labels on
        // the UI thread.
        float size = mPlayHelp.getTimeSize(timeFormat * scale);
        runOnUiThread(() -> _lambda$startPlay$7(size));
    }

    private void _lambda$startPlay$7(float size) {
        binding.tvBallTime.setTextSize(size);
        binding.tvGun1Time.setTextSize(size);
        binding.tvGun2Time.setTextSize(size);
    }

    private void _lambda$startPlayback$58() {
        if (binding.getLiveEnable()) {
            showPlayUI(false);
        }
    }

    /**
     * One second after a later seek: marks playing and turns sound on when not in the no-video
     * state.
     */
    private void _lambda$startPlayback$59() {
        LogUtils.i("GunBackNewThreeActivity", "getNoVideoTime = " + binding.getNoVideoTime());
        if (mP2PHandler != null) {
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
        }
        if (!binding.getNoVideoTime()) {
            startListening(false);
        }
    }

    /**
     * Called after two gun windows swap. Views are reset, wide mode goes to every window not
     * showing the ball, and only the two affected windows rescale: window 2 for changeGunnum 2,
     * window 3 for 3. The scale flag is true where the window shows channel 1.
     */
    private void setChangeWindowGunToGun(int changeGunnum){
        LogUtils.i("GunBackNewThreeActivity","枪机与枪机进行切换: " + changeGunnum);
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        binding.softMonitor.setSoftMonitorWidth(windowChannel[0] != 0);
        binding.softMonitor2.setSoftMonitorWidth(windowChannel[1] != 0);
        binding.softMonitor3.setSoftMonitorWidth(windowChannel[2] != 0);
        if(changeGunnum == 2){
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$34());
            binding.softMonitor2.post(() -> _lambda$setChangeWindowGunToGun$35());
        }
        if(changeGunnum == 3) {
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$36());
            binding.softMonitor3.post(() -> _lambda$setChangeWindowGunToGun$37());
        }
        setGun2Pos();
    }
    private boolean sdIsNormal(){
        return mHaveSDCard && mSDCardNormal;
    }

    //查询并显示云存储引导提示
    private void observePromMessage(int statusRecord) {
        //不支持云存储，或者为4G无流量的设备，这里不需要进行订阅
        if (CSDisplay.vasUnSupport(mDeviceInfo) || DeviceConfig.is4GDeviceNoFlow(mDeviceInfo))
            return;
        //订阅
        if (cloudViewModel == null){
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
                @Override
                public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                    // Shown only for error code "0" with non-empty text; any other reply hides the
                    // tip.
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage()))) {
                        binding.llCloudGuideTips.setVisibility(View.VISIBLE);
                        String csPromptMessage = csPromptMessageResponse.getCsPromptMessage();
                        binding.tvCloudTips.setText(csPromptMessage);
                        if (CSDisplay.vasNotOpenedOrExpired(mDeviceInfo.getCSDisplay()))
                            binding.btnCloud.setText(ResUtils.getString(R.string.open_recharge_now));
                        else
                            binding.btnCloud.setText(ResUtils.getString(R.string.see_cloud_play_back));
                        binding.btnCloud.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mHaveSDCard) {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_without", "card_replay");
                                } else {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_unusual", "card_replay");
                                }
                                // Without an opened service the button goes to the purchase page,
                                // otherwise to the cloud video list.
                                if (!CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                                    Router.toBuyCloudActivity(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo, false);
                                } else {
                                    dismissLoading();
                                    Router.toCloudVideoListActivity(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo);
                                }
                            }
                        });
                    } else {
                        binding.llCloudGuideTips.setVisibility(View.GONE);
                    }
                }
            });
        }
        cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), statusRecord,3);
    }

    /**
     * Replaces the device info, updates the shared copy and the titles; a null result is ignored.
     */
    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        if (deviceInfo == null) return;
        mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(deviceInfo);
        mDevUID = mDeviceInfo.getUId();
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

    }

    /**
     * Reads the device from the intent and derives the UID, camera, SDK device info and setting
     * helper; closes the screen when no device was passed.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        }

        if (null == mDeviceInfo) {
            finish();
            return;
        }

        mDevUID = mDeviceInfo.getUId();

        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }

    /**
     * After a seek or event end, finds where to continue. With all events, the end of recordings
     * shows no-video, or paused playback resumes. With a filter it skips to the next event start.
     * Example: events 100–160 and 300–400 with time 200 jump to 300; time 130 stays at 130. The
     * list read must not be empty.
     */
    private void playCurrentEventSelectedNext() {
        long currentTime = binding.timeRuleViewPort.getCurrentTime();
        if(mEnentType == GetEventType.allEventsCode){
            // Reads the last segment directly, so the recording list must not be empty here.
            if(currentTime>=mPlaybackBeanList.get(mPlaybackBeanList.size()-1).endTime){
                setNoEventVideo(true);
            }else if(mPlaybackState ==2){//回放暂停时，继续播放
                binding.ivPauseOrPlay.performClick();
                startListening(false);
            }
            return;
        }
        List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if(mPlayNextVideoHelper!=null) {
            mPlayNextVideoHelper.onEventChange(currentSelectedEventList,currentTime);
        }
        if(currentTime>=currentSelectedEventList.get(currentSelectedEventList.size()-1).endTime){
            setNoEventVideo(true);
            return;
        }
        boolean isFind = false;
        int i = 0;
        for (AlarmRecordTimeBean alarmRecordTimeBean: currentSelectedEventList) {
            if(alarmRecordTimeBean!=null){
                if(currentTime<alarmRecordTimeBean.startTime){
                    currentTime = alarmRecordTimeBean.startTime;
                    isFind = true;
                    break;
                }
                if(currentTime<alarmRecordTimeBean.endTime){
                    isFind = true;
                    break;
                }
                // At the last event the next index is clamped to itself.
                int tempIndex = i+1;
                if(tempIndex>=currentSelectedEventList.size()){
                    tempIndex = currentSelectedEventList.size()-1;
                }
                AlarmRecordTimeBean alarmRecordTimeBeanTemp =  currentSelectedEventList.get(tempIndex);
                if(currentTime>alarmRecordTimeBean.endTime&&currentTime<alarmRecordTimeBeanTemp.startTime){
                    isFind = true;
                    currentTime = alarmRecordTimeBeanTemp.startTime;
                    break;
                }
            }
            i++;
        }
        if(isFind) {
            updateTimeRuleView(currentTime);
            startPlayback(mSearchDataZeroTime + currentTime);
        }
    }

    /**
     * A negative seek time means no recording at or after the position, so the no-video overlay
     * shows and the rulers realign.
     */
    private void playback(long seekTime) {
        if (seekTime >= 0) {
            setNoTimeVideo(false);
            updateTimeRuleView(seekTime);
            startPlayback(mSearchDataZeroTime + seekTime);
        } else {
            setNoTimeVideo(true);
            resetScalePanelOffset();
        }
    }

    private void playbackEnd() {
        LogUtils.i("GunBackNewThreeActivity", "回放播放结束");
        mPlayHelp.playBackEnd(myDeviceInfo);
    }

    /**
     * Runs one query at once and schedules queryFlowPkgRunnable 10 minutes later to continue
     * polling. Needs a UID and ICCID.
     */
    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                times++;
                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        } else {
            if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        }
    }

    private void removeEventTimePlay() {
        if (binding.getIsEventListMode()) {
            if (mP2PHandler != null && endEventListPlay != null)
                mP2PHandler.removeCallbacks(endEventListPlay);
        }
    }

    /**
     * Copies the visible ruler's time into the hidden one, so rotation shows the same position.
     */
    private void resetScalePanelOffset() {
        if (binding.getFullScreen()) {
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
        } else {
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
        }
    }

    //恢复视频流,将视频流绑定到View
    private void resumeMonitor() {
        // Ball on stream 0; both gun windows take stream 1.
        Map<MYVideoMonitor, Integer> objectMap = new HashMap<>();
        objectMap.put(binding.softMonitor, 0);
        objectMap.put(binding.softMonitor2, 1);
        objectMap.put(binding.softMonitor3, 1);
        mPlayHelp.attachMonitor(objectMap);
    }

    /**
     * Maps a ruler drop to a play position: the whole recording list for all events, otherwise the
     * filtered event list, which also informs the next-video helper.
     */
    private void seekTime(long seekTime) {
        if (mEnentType == GetEventType.allEventsCode) {
            long nextPlayTime = TimeRuleUtil.seekOrNextGlobal(mPlaybackBeanList, seekTime);
            playback(nextPlayTime);
            return;
        }
        List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if (mPlayNextVideoHelper != null) {
            mPlayNextVideoHelper.onSeekChange(currentSelectedEventList, seekTime);
        }
        long nextPlayTime = TimeRuleUtil.seekOrNext(currentSelectedEventList, seekTime);
        playback(nextPlayTime);
    }

    private void playbackEndToLiving() {
        mVideoType = PlayerStatus.VideoType.LIVING;
        setupLoadingWidget();
        binding.setIsPlaybackState(false);
        mStatusManager.setupLivingStatus(true);
    }

    /**
     * State 3 becomes playing. State 2 flips through setPlayPauseUI to 1, as the device restarted
     * a paused session.
     */
    private void playbackStart() {
        if (mPlaybackState == 3) {//回放开始,切换UI
            handleRecordPlay();
        } else if (mPlaybackState == 2) {//回放暂停
            setPlayPauseUI();
            LogUtils.i("GunBackNewThreeActivity", "zrt 回放暂停,切换UI");
        }
    }

    /**
     * Returns to live view: normal speed, the day's list reloaded, recording ended, display
     * restarted with a start command, date reset to today and state 0.
     */
    private void playbackStop() {
        LogUtils.i("GunBackNewThreeActivity", "回放已停止,跳转到直播");
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        setMultiplySuccess(1);
        mLocalHandler.sendEmptyMessage(517);
        stopAllEvent();
        stopShow();
        startShow(true);
        setToday();
        mPlaybackState = 0;
    }

    private void selectedCurrentEventAndPlay() {
        TimeAxisFiltering();
        //全部事件时恢复筛选按钮样式，否则按事件类型设置筛选样式并清空时间轴片段
        if (mEnentType == GetEventType.allEventsCode) {
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            setFilterData(mEnentType);
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    private void setCameraSwitch() {
        if(!NetworkUtil.isAvailable()){
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        // Sends the opposite of the current on/off value, as mapped by switchValues.
        int pos = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(pos, this::setCameraSwitchResponse);
    }

    //设备休眠时显示休眠界面，否则停止播放并切换到空闲界面
    private void setConnectFail() {
        // Otherwise order matters: the watchdog is cancelled first so it cannot rerun this, then
        // recording ends before the stream stops.
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        initLivingState();
        setupIdleUI(true);
        hideSleepStateUI();
    }

    /**
     * 90 gives reverse landscape and 270 landscape; other values leave orientation to the sensor.
     * Zoom is reset and channel order restored to ball first.
     */
    private void setFullScreen(int screenOrientation) {
        LogUtils.i("GunBackNewThreeActivity", "设置全屏");
        binding.setFullScreen(true);
        if(screenOrientation == 90){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }else if(screenOrientation == 270){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding.softMonitor.setElectronicZoom(1f);
        binding.softMonitor2.setElectronicZoom(1f);
        binding.softMonitor3.setElectronicZoom(1f);
        //初始化码率UI
        initRateUI();
        isChangeWindow = false;
        setFullScreen(this);
        binding.setSmallWindows(true);
        windowChannel = new int[]{0, 1,2};
        if(binding.guideLayout1.getVisibility() == View.VISIBLE){
            binding.guideLayout1.setVisibility(View.GONE);
        }
    }

    /**
     * Loads mDate after the arrows change it. The ruler pauses and a loading dialog shows until
     * the reply; in list mode the list is emptied first.
     */
    private void setDayData() {
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing())
                datePickerBottomPopup.dismiss();
            datePickerBottomPopup.setSelectDay(mDate);
        }
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        timeRuleUtil.pauseOrStart(true);
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList<AlarmRecordTimeBean>());
        }
        getVideoEventList();
    }

    private void setFilterData(int eventType) {
        mDetectEventHelper.setFilterBg(binding.ivScreen, binding.layoutScreen, eventType);
    }

    private void setGun2Pos(){
        // Runs on the UI thread because the timer calls this from its background thread.
        runOnUiThread(() -> _lambda$setGun2Pos$38());
    }

    /**
     * Every second from 1 s on, the timer thread posts a UI update. With a device time and
     * playback enabled, the three time labels show mTimeString; otherwise the gun-2 marker is
     * hidden with -1.
     */
    private void setGun2Time() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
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

    /**
     * Restores portrait sizes after landscape: overlays three players tall, the gun container two
     * tall below the ball, and the gun windows stacked again.
     */
    private void setListModeUI() {
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.tvNoVideoTime.getLayoutParams().height = playerHeight * 3;
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        binding.llSleepMask.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        RelativeLayout.LayoutParams cameraLayoutLP = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        cameraLayoutLP.height = playerHeight * 3;
        mPlayerLoadingView.setLayoutParams(cameraLayoutLP);
        binding.linNoCard.getLayoutParams().height = playerHeight * 3;

        RelativeLayout.LayoutParams gunContentLP = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
        gunContentLP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gunContentLP.height = playerHeight * 2;
        gunContentLP.addRule(RelativeLayout.BELOW, R.id.lin_live_content);
        binding.linLiveContent2Configurable.setLayoutParams(gunContentLP);

        RelativeLayout.LayoutParams gunContentLP2 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
        gunContentLP2.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gunContentLP2.height = playerHeight * 2;
        gunContentLP2.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams gun1LP = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
        gun1LP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gun1LP.height = playerHeight;
        gun1LP.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        binding.linLiveContent2Gun1.setLayoutParams(gun1LP);

        RelativeLayout.LayoutParams gun2LP = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
        gun2LP.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        gun2LP.height = playerHeight;
        gun2LP.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gun2LP.addRule(RelativeLayout.BELOW, R.id.lin_live_content2_gun1);
        binding.linLiveContent2Gun2.setLayoutParams(gun2LP);
    }

    /**
     * Keeps the status manager and the data-binding flag in step; callers check one or the other.
     */
    private void setLiveStatus(boolean isEnable) {
        mStatusManager.setupLivingStatus(isEnable);
        binding.setLiveEnable(isEnable);
    }

    private void setModeSwitchDrawable(boolean isEvent) {
        Drawable drawable = null;
        if (isEvent) {
            // The event-list icon shows while the ruler is on screen, and the ruler icon while the
            // list is.
            drawable = getResources().getDrawable(R.mipmap.event_list);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_time_axis);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvModeSwitch.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Speeds 1, 2, 4 and 16 send a command; any other value only updates curMultiply. A fast speed
     * stops listening first. Calling with the current speed does nothing.
     */
    private void setMultiply(int multiple) {
        if (multiple == curMultiply) {
            return;
        }
        LogUtils.d("GunBackNewThreeActivity", "multiply:" + multiple);
        if (multiple == 1) {
            mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
        } else {
            stopListening(false);
            if (multiple == 2) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_2);
            }
            if (multiple == 4) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_4);
            }
            if (multiple == 16) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_16);
            }
        }
        curMultiply = multiple;
        if (isCardBack()) {
            mUpdateTimeRuleView = true;
        }
    }

    /**
     * Called when the device confirms a speed. Labels and curMultiply are set, a speed other than
     * 1 marks fast playback, and state returns to playing.
     */
    private void setMultiplySuccess(int multiple) {
        binding.tvMultiple.setText("x" + multiple);
        binding.tvMultipleLand.setText("x" + multiple);
        curMultiply = multiple;
        binding.setIsPlayBackFast(multiple != 1);
        mPlaybackState = 1;
        binding.setIsPlackPause(false);
        if (isCardBack()) {
            mUpdateTimeRuleView = true;
        }
    }

    /**
     * true disables playback UI, pauses the ruler and presses pause if playing. false re-enables
     * it; in card playback it turns sound on and continues with the next event.
     */
    private void setNoEventVideo(boolean noEventVideo) {
        if (noEventVideo) {
            setLiveStatus(false);
            stopListening(false);
            binding.setNoVideoTime(true);
            timeRuleUtil.pauseOrStart(true);
            if (mPlaybackState == 1) {
                binding.ivPauseOrPlay.performClick();
            }
        } else {
            binding.setIsPlackPause(false);
            timeRuleUtil.pauseOrStart(false);
            binding.setLiveEnable(true);
            binding.setNoVideoTime(false);
            if (isCardBack()) {
                startListening(false);
                // 回放事件播放结束后播放下一个事件
                playCurrentEventSelectedNext();
            }
        }
    }

    /**
     * Shows the no-video overlay, turns sound off and ends any recording. false only clears the
     * overlay and enables controls.
     */
    private void setNoTimeVideo(boolean noTimeVideo) {
        if (noTimeVideo) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            binding.setNoVideoTime(true);
            setLiveStatus(false);
            stopListening(false);
            if (binding.getRecording()) {
                stopRecording(false);
            }
            mPlayerLoadingView.setVisibility(View.GONE);
            removeLivingCountDown();
        } else {
            binding.setIsPlackPause(false);
            binding.setNoVideoTime(false);
            setLiveStatus(true);
        }
    }

    /**
     * 下线
     */
    private void setOffline() {
        // The connection-fail UI is applied before the disconnect is logged.
        setConnectFail();
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
    }

    /**
     * Shows the offline time when the device reports one (non-zero), else a disconnected text; a
     * formatting error leaves the label unchanged.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    private void setOfflineUI() {
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.setErrorShowTitle(true);
        setOfflineTime();
    }

    private void setPlayMenuUI() {
        // 等标题栏布局完成后再更新播放菜单
        binding.titleInclude.post(() -> applyPlayMenuUI());
    }

    /**
     * 暂停播放UI
     */
    private void setPlayPauseUI() {
        if (mCamera != null) {
            if (mPlaybackState == 2) {
                mPlaybackState = 1;
            } else if (mPlaybackState == 1) {
                mPlaybackState = 2;
            }
        }
    }

    /**
     * capacity is a percentage. Not charging (status not 1): 3–14 shows the low-battery dialog;
     * below 3 with no session shows the depleted dialog; only one per screen. Example: 10 not
     * charging gives the low-battery dialog.
     */
    private void setPowerUI(double isCharging, int capacity) {
        int powerImg = MainPageHelper.getPowerTopIcon(capacity);
        binding.ivCapacity.setBackgroundResource(powerImg);
        binding.ivCapacityLand.setBackgroundResource(powerImg);

        //在线高亮低电需要显示弹窗
        if (capacity >= 3 && capacity < 15 && !lowerPowerDialog && isCharging != 1) {
            DialogHelper.showLowerPowerDialog(GunBallSdPlaybackNewThreeActivity.this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        //电量小于3且未连接（非充电状态）时，展示电量耗尽弹窗
        if (mCamera != null) {
            boolean mIsSdCard = mCamera.TK_isSessionConnected();
            if (capacity < 3 && !lowerPowerDialog && isCharging != 1 && !mIsSdCard) {
                DialogHelper.showLowerPowerDialog(GunBallSdPlaybackNewThreeActivity.this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }

        if (isCharging == 1) {
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(powerImg);
            binding.ivCapacityLand.setImageResource(powerImg);
        }

        binding.tvCapacity.setText(capacity + "%");
        binding.tvCapacityLand.setText(capacity + "%");
    }

    private void setRecordPlayPause() {
        mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
    }

    /**
     * 查询日历
     */
    private void setSDCalendarMonth(String mDeviceTime) {
        // The reply goes to getSDCalendarMonthResponse.
        mSettingHelp.getSDCalendarMonth(mDeviceTime, this::getSDCalendarMonthResponse);
    }

    private void setScalePanelListener() {
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    private void setScreenSelect(boolean ivScreenSelect) {
        binding.ivScreen.setSelected(ivScreenSelect);
        binding.tvScreen.setSelected(ivScreenSelect);
    }

    /**
     * Ignored during card playback. Otherwise stops the stream and shows the sleep mask with the
     * wake button.
     */
    private void setSleep() {
        if (binding.getIsPlaybackState())
            return;
        mPlayHelp.stopPlay();
        mPlayerLoadingView.setVisibility(View.GONE);
        binding.playBtnLayout.setVisibility(View.GONE);
        setLiveStatus(false);
        removeLivingCountDown();
        stopAllEvent();
        binding.setIsSleep(true);
        binding.wakeDeviceTv.setText(getResources().getString(R.string.device_sleep_status));
        binding.wakeDeviceBtn.setVisibility(View.VISIBLE);
        binding.wakeProgressBar.setVisibility(View.GONE);
    }

    private void setToday() {
        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
        binding.preDayIv.setEnabled(true);
        binding.nextDayIv.setEnabled(false);
    }

    /**
     * Posts applyIdleUI to the UI thread so network callbacks can call it.
     */
    private void setupIdleUI(boolean setConnectFail) {
        runOnUiThread(() -> applyIdleUI(setConnectFail));
    }

    /**
     * 关闭设备、休眠公用弹窗
     */
    private void showCameraTurnedOffDialog(int type) {
        // Only one dialog at a time; its cancel button toggles the camera switch.
        if (cameraTurnedOffDialog != null && cameraTurnedOffDialog.isShowing()) {
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onCancel() {
                setCameraSwitch();
            }

            @Override
            public void onSure() {
            }
        }, type);
    }

    /**
     * 显示播放画面
     */
    private void showPlayUI(boolean forceShow) {
        //播放画面
        LogUtils.i("GunBackNewThreeActivity", "showPlayUI()");
        removeLivingCountDown();
        mUERefresher.setupPlayingUI();
        timeRuleUtil.pauseOrStart(false);
        setLiveStatus(true);
        if (!forceShow) {
            mUERefresher.showPlayerContent();
        }

        binding.setIsSleep(false);
        binding.setReplayIsShow(false);
        //初始化有视频
        binding.setNoVideoTime(false);
    }

    /**
     * Logs connect time and mode, then maps a ready view to a handler message: ball 128, guns 129
     * or 131. The ball also sends 101 unless a window swap is pending, and in live view starts the
     * gun timeout.
     */
    private void showSoftMonitorView(int type) {
        LogUtils.i("GunBackNewThreeActivity", "准备完毕 softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2 = " + softMonitorPrepare2);
        mCameraConnectLogHelper.tkConnectSpendTime(mDevUID, mStartConnectTime);

        tkConnectMode(mDevUID, mP2PHandler, mCameraConnectLogHelper);
        switch (type) {
            case 0:
                if (mP2PHandler != null) {
                    if (!isCardBack() && !softMonitorPrepare2) {
                        mP2PHandler.postDelayed(gunTimeOutRunnable, 10000);
                    }
                    mP2PHandler.sendEmptyMessage(128);
                    if (isChangeWindow) {
                        // 切换摄像头
                        isChangeWindow = false;
                        initChangeWindowCamera();
                    } else {
                        mP2PHandler.sendEmptyMessage(101);
                    }
                }
                break;
            case 1:
                if (null != mP2PHandler) mP2PHandler.sendEmptyMessage(129);
                break;
            case 2:
                if (null != mP2PHandler) mP2PHandler.sendEmptyMessage(131);
                break;
        }
    }

    /**
     * 单路监控解析成功
     */
    private void singleMonitorAnalysisSuccess() {
        // Flags are reset only after all three are ready; the controller then shows once per full
        // set.
        if (softMonitorPrepare
                && softMonitorPrepare2
                && softMonitorPrepare3) {
            softMonitorPrepare = false;
            softMonitorPrepare2 = false;
            softMonitorPrepare3 = false;
            showMediaController();
        }
        removeLivingCountDown();
    }

    /**
     * Taps toggle the controller, but only while playback is enabled.
     */
    private void softMonitorClick() {
        LogUtils.i("GunBackNewThreeActivity", "softMonitorClick");
        if (!binding.getLiveEnable()) {
            //视频播放关闭状态
            return;
        }
        if (binding.getShowMediaController()) {//点击隐藏底部控制栏
            hideMediaController();
        } else {//添加底部控制栏
            showMediaController();
        }
    }

    /**
     * Restarts the progress tick at once; removing first keeps only one chain posted.
     */
    private void startEventTimePlay() {
        if (binding.getIsEventListMode() && mP2PHandler != null && endEventListPlay != null) {
            mP2PHandler.removeCallbacks(endEventListPlay);
            mP2PHandler.postDelayed(endEventListPlay, 0);
        }
    }

    /**
     * Low-power devices only. After 25 s it marks the timeout and shows sleep if the device is
     * asleep.
     */
    private void startLiveTimeOut() {
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTomeout = true;
                    if (mDeviceStatus == 0) {
                        LogUtils.e("GunBackNewThreeActivity", "设备是否休眠：" + mDeviceStatus);
                        setSleep();
                    }
                }
            }, 25000);
        }
    }

    /**
     * Replies for another device, or with a non-zero status, are ignored.
     */
    public void getBatteryResponse(BatteryResp event) {
        if (event != null) {
            if (event.status == 0) {
                if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                    return;
                }
                LogUtils.i("GunBackNewThreeActivity", "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
                setPowerUI(event.getChargingStatus(), event.getCapacity());
            }
        }
    }

    /**
     * Acts only for low-power devices, when this screen is on top and the reply is for this
     * device. Status 1 starts playback if not already playing or loading. Status 0 shows sleep
     * once the 25 s timeout has passed. Any other status is treated as offline.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }
        if (event != null && event.status == 0) {
            LogUtils.i("GunBackNewThreeActivity", "fromId = " + event.from_id + " deviceId = " + mDeviceInfo.getDeviceid());
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            mDeviceStatus = event.getDevice_status();
            LogUtils.i("GunBackNewThreeActivity", "订阅回调：mqtt " + mDeviceStatus + "   isTomeout:" + isTomeout);
            if (mDeviceStatus == 1) {
                if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                    livePlayClick(true, !binding.getIsSleep());
                }
            } else if (mDeviceStatus == 0) {
                if (isTomeout) {
                    setSleep();
                }
            } else {
                setOffline();
            }
        }
    }

    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }

    /**
     * Hides the power-on prompt first. On/off 0 means the camera is on: controls are enabled and
     * playback restarts if status is true. 1 means off: the offline UI or power-on prompt shows
     * and playback is disabled.
     */
    private void upCameraSwitch(boolean status) {
        binding.framePowerOnPrompt.setVisibility(View.GONE);
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            if (mDeviceInfo.getVideoOnOffEnable() == 0) {
                binding.setIsShutdown(false);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (status) {
                    livePlayClick(true, false);
                }
            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {
                binding.setIsShutdown(true);
                if (!mDeviceInfo.isDeviceOnline()) {
                    setOfflineUI();
                } else {
                    binding.framePowerOnPrompt.setVisibility(View.VISIBLE);
                    if (mDeviceInfo.selfDevice()) {
                        binding.tvCameraSwitchTitle.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvCameraSwitchTitle.setVisibility(View.GONE);
                    }
                }
                binding.setLiveEnable(false);
            }
        }
    }

    /**
     * Reads the on/off plan after the settings page returns, ignoring other devices and non-zero
     * status.
     */
    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp event) {
        if (!AppUtil.isTopActivity(this)) {
            return;
        }
        if (event != null) {
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            LogUtils.i("GunBackNewThreeActivity", "获取摄像头开关计划回调");
            if (event.status == 0) {
                mDeviceInfo.setVideoOnOffEnable(event.getVideo_on_off_enable());
                upCameraSwitch(true);
            }
        }
    }

    /**
     * Each flag character is one day of the month, '1' meaning recordings exist. Example: flags
     * "0110" mark days 2 and 3 as the month key plus "-02" and "-03". The raw string is also
     * cached.
     */
    public void getSDCalendarMonthResponse(CalendarMonthResp event) {
        if (event != null && event.status == 0) {
            LogUtils.i("GunBackNewThreeActivity", "receiver = " + event.getMonth() + " " + event.getRecordFlags());
            cacheMarkerList.put(event.getMonth(), event.getRecordFlags());
            // 每一位代表当月的一天，'1' 表示当天有录像
            for (int i = 0; i < event.getRecordFlags().length(); i++) {
                if (event.getRecordFlags().charAt(i) == '1') {
                    int day = i + 1;
                    if (day < 10) {
                        markerList.add(event.getMonth() + "-0" + day);
                    } else {
                        markerList.add(event.getMonth() + "-" + day);
                    }
                }
            }
            updateDatePicker();
        }
    }

    //实时开始播放
    private void startPlay() {
        MYPlayOption mYPlayOption = new MYPlayOption();
        mYPlayOption.setScene(liveScene);
        mYPlayOption.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        mYPlayOption.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        mYPlayOption.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        mPlayHelp.startPlay(myDeviceInfo, mYPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // States are ignored while the SD card is missing or faulty, because that UI
                // already replaced the player.
                if (!sdIsNormal())
                    return;
                LogUtils.i("GunBackNewThreeActivity", "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                //回调连接状态
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    if (myConnectState.getFirstStartConnected()) {
                        if (mLoadCardData) {
                            LogUtils.i("GunBackNewThreeActivity", "第一个通道连接成功了");
                            getBackData();
                            mLoadCardData = false;
                        }
                    }
                }
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT: {
                        setConnectFail();
                        break;
                    }
                    case CONNECT_ERROR_STATE_OFFLINE: {
                        setOffline();
                        setOfflineUI();
                        break;
                    }
                    default:
                        break;
                }
            }

        });
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long lTimeMillis, @NonNull String timeString) {
                mGun2time = lTimeMillis;
                mTimeString = timeString;
            }
        });
        mPlayHelp.getVideoSizeListener(myDeviceInfo, (width, height) -> onVideoSizeChanged(width, height));
    }

    /**
     * The one-argument form always shows the loading widget.
     */
    private void startPlayback(long time) {
        startPlayback(time, true);
    }

    private void startShow() {
        mPlayHelp.resumePlay();
    }

    private void stopShow() {
        // Flags are cleared so the next ready callbacks count a fresh set.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
        softMonitorPrepare3 = false;
        mPlayHelp.pausePlay();
    }

    private void stopAllEvent() {
        initRecord(false);
    }

    /**
     * Three exit paths. During card playback with a network and enabled playback, the device is
     * asked to end it and RECORD_PLAY_STOP finishes later. While recording, recording stops and
     * the screen closes after 1 s. Otherwise the device info is returned as the result.
     */
    @Override
    public void finish() {
        if (isCardBack() && NetworkUtil.isAvailable() && binding.getLiveEnable()) {
            LogUtils.e("GunBackNewThreeActivity", "mPlaybackState = " + mPlaybackState);
            isExit = true;
            mVideoType = PlayerStatus.VideoType.LIVING;
            playbackEnd();
        } else {
            if (binding.getRecording()) {
                initRecord(false);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(this::finishAfterRecordStop, 1000);
                }
            } else {
                Intent data = getIntent();
                data.putExtra("DEVICE_INFO", mDeviceInfo);
                setResult(RESULT_OK, data);
                super.finish();
            }
        }
    }

    @Override
    public void netAvailable() {
        // Network callbacks may arrive off the UI thread, hence runOnUiThread.
        runOnUiThread(this::onNetAvailable);
    }

    @Override
    public void netLost() {
        runOnUiThread(this::setConnectFail);
    }

    public void multipleClick(View view) {
        selectMultiply();
    }

    public void captureClick(View view) {
        capture();
    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            // 270 requests normal landscape.
            setFullScreen(270);
        } else {
            cancelFullScreen();
        }
    }

    public void cloudClick(View view) {
        Intent intent = new Intent(this, CloudVideoListActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }

    /**
     * Toggles between the main window alone and the main window with the small windows.
     */
    private void switchWindows() {
        if (binding.getSmallWindows()) {
            binding.setSmallWindows(false);
        } else {
            binding.setSmallWindows(true);
        }
    }

    /**
     * Refused while paused. Otherwise a loading dialog and timeout start, then ball and gun
     * recordings run; sync is false during fast playback.
     */
    private void startRecord(boolean sync) {
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        showLoading(getString(R.string.video_is_on_please_wait));
        recordTimeOut(mLocalHandler);
        recordBall(sync, success -> onBallRecordResult(success));
        recordGun(sync, success -> onGunRecordResult(success));
    }

    //进入设备设置页
    private void startSettingActivity() {
        View mPlayerLoadingView = this.mPlayerLoadingView;
        //停靠在工具条的设置按钮 点击事件
        if (mPlayerLoadingView != null && (mPlayerLoadingView.getVisibility() == View.VISIBLE) && mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            return;
        }
        MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
    }

    /**
     * Moves both rulers and both labels together, so rotation shows the same time.
     */
    private void updateTimeRuleView(long time){
        String timeStr = TimeUtil.formatTimeHHmmss(time);
        binding.tvScanTime.setText(timeStr);
        binding.tvScanTimeLand.setText(timeStr);

        binding.timeRuleViewPort.setCurrentTime(time);
        binding.timeRuleViewLand.setCurrentTime(time);
    }

    /**
     * Tests whether bit code is set in type. Example: type 6 and code 1 give 2 & 6 = 2, so true.
     */
    public boolean decimalConversion(int type, int code) {
        int i = (int) Math.pow(2, code);
        return ((type & i) == i) == true;
    }

    /**
     * 更新回放视频状态
     */
    private void updatePlaybackVideoUI() {

        LogUtils.i("GunBackNewThreeActivity", "更新回放UI");
        int playbackSize = mPlaybackBeanList.size();
        //回放视频分段处理
        for (int i = 0; i < playbackSize; i++) {
            if (i == 0) {
                continue;
            }
            long gap = mPlaybackBeanList.get(i).startTime - mPlaybackBeanList.get(i - 1).endTime;
            if (gap > 0 && gap <= 5) {
                mPlaybackBeanList.get(i - 1).endTime += gap;
            }
        }

        long endTime = 0L;
        if (playbackSize > 0) {
            endTime = mPlaybackBeanList.get(playbackSize - 1).endTime;
        }

        List<NewTimeRuleView.TimePart> timePartList = PlayerUtil.getTimePartListByPlayBackVideoNew(mPlaybackBeanList);
        binding.timeRuleViewPort.setTimePartList(timePartList);
        binding.timeRuleViewLand.setTimePartList(timePartList);

        long time = (int) endTime;

        String timeStr = TimeUtil.formatTimeHHmmss(time);
        if (endTime > 0) {
            binding.tvScanTime.setText(timeStr);
            binding.tvScanTimeLand.setText(timeStr);

            binding.timeRuleViewPort.setCurrentTime(time);
            binding.timeRuleViewLand.setCurrentTime(time);

        }

        // A list item was clicked and the list reloaded, so the old item's seek bar is hidden.
        if (binding.getIsEventListMode() && binding.getEventListItemClick()) {
            LogUtils.i("GunBackNewThreeActivity", "隐藏进度条");
            binding.setShowEventListSeekbar(false);
        }

    }

    /**
     * Passes a copy of the marker set as a list; the picker may not exist yet, in which case
     * nothing happens.
     */
    private void updateDatePicker() {
        try {
            if (datePickerBottomPopup != null) {
                List<String> localList = new ArrayList<>();
                localList.addAll(markerList);
                datePickerBottomPopup.getDatePicker().setMarkerList(localList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While mMemorySeek is set the old list and colours are kept, since replies are dropped until
     * the remembered seek starts.
     */
    public void getVideoEventList() {
        LogUtils.i("GunBackNewThreeActivity", "开始搜索回放文件，开始时间戳: " + mDate);
        if (!mMemorySeek) {
            mPlaybackBeanList.clear();
            clearTimeRuleColor();
        }
        mPlayHelp.searchPlayBackVideo(myDeviceInfo, mDate, mP2PHandler);
    }

    /**
     * Resets the search to today unless a remembered seek is pending, and drops duplicate 517
     * messages before searching.
     */
    public void handleGetPlaybackListMsg() {
        LogUtils.i("GunBackNewThreeActivity", "获取所有录像信息");
        if (!mMemorySeek) {
            mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        }
        mLocalHandler.removeMessages(517);
        searchDate = mDate;
        getVideoEventList();
    }

    /**
     * In fullscreen the small windows may be dragged while the controller is hidden.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(true);
        }
        binding.setInitShowToolbar(false);
    }

    @Override
    public boolean isCanScreenChanged() {
        return binding.getLiveEnable();
    }

    /**
     * Needs an online device. Turning off shows a confirmation unless the "cameraTurnedOff"
     * preference is set; turning on switches directly.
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

    /**
     * Does nothing while paused, in fast playback or with the replay overlay shown; otherwise
     * toggles sound.
     */
    public void changeSoundVolume(boolean showToast) {
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        if (binding.getIsPlayBackFast()) {
            return;
        }

        if (binding.getReplayIsShow()) {
            return;
        }
        if (binding.getIsOpenSound()) {
            stopListening(showToast);
        } else {
            startListening(showToast);
        }

    }

    /**
     * Stops only the recordings that started successfully, then stops and joins the ticker thread
     * so no message 518 arrives afterward.
     */
    private void stopRecording(boolean showPopupToast) {
        if (mP2PHandler == null) {
            return;
        }
        MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
        mLocalHandler.removeMessages(512);
        try {
            if (recordBallSuccess) {
                stopRecordBall();
            }
            if (recordGunSuccess) {
                stopRecordGun();
            }

            if (showPopupToast) {
                stopRecordShowToast();
            } else {

                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } catch (Exception e) {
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
     * Sound is turned off before recording stops.
     */
    public void initRecord(boolean showPopupToast) {
        if (binding.getIsOpenSound()) {
            stopListening(false);
        }
        if (binding.getRecording()) {
            stopRecording(showPopupToast);
        }
    }

    /**
     * Needs the app switch plus time-cursor and event end-time support on the device.
     */
    private boolean supportListMode() {
        return Constants.EVENT_LIST_SWITCH && DeviceConfig.supportTimeCursor(mDeviceInfo) && DeviceConfig.supportEventEndTime(mDeviceInfo);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2){
            if (resultCode==RESULT_CANCELED){
                finish();
            }else if (resultCode == RESULT_OK && data != null) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
                if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                    mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                }
            }
        }else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
            }
        }else if (requestCode == 4) {
            LogUtils.i("GunBackNewThreeActivity", "H5 back");
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else {
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())
                            && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back leaves fullscreen first instead of closing.
        if (binding.getFullScreen()) {
            cancelFullScreen();
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Landscape: overlays take the full height and the guns become a small two-window strip at the
     * right edge that can be dragged. Example: width 1080 gives a strip 360 tall and 1280 wide,
     * 640 per gun; on a 2340 screen it starts 960 from the left. Portrait restores the list
     * layout. Both close popups and reset scaling.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        clickCancelFullScreen = false;

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBackNewThreeActivity", "当前是横屏");
            binding.timeRuleViewLand.setLandscape(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.setSmallWindows(true);
            binding.setBallFullScreen(true);

            ViewGroup.LayoutParams cameraLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
            cameraLayoutLayoutParams.height = ComponentManager.mWidth;
            binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            //加载视图
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
            params.height = ComponentManager.mWidth;
            mPlayerLoadingView.setLayoutParams(params);
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.linOffLine.getLayoutParams().height = ComponentManager.mWidth;
            binding.tvNoVideoTime.getLayoutParams().height = ComponentManager.mWidth;
            binding.llSleepMask.getLayoutParams().height = ComponentManager.mWidth;
            binding.framePowerOnPrompt.getLayoutParams().height = ComponentManager.mWidth;
            //子窗口配置
            RelativeLayout.LayoutParams RelativeLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
            RelativeLayoutParams.removeRule(RelativeLayout.BELOW);
            RelativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayoutParams.height = ComponentManager.mWidth;
            binding.linLiveContent2Configurable.setLayoutParams(RelativeLayoutParams);
            //子窗口
            RelativeLayout.LayoutParams RelativeLayoutParams1 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            RelativeLayoutParams1.width = (ComponentManager.mWidth / 3) * 16 * 2 / 9;
            RelativeLayoutParams1.height = ComponentManager.mWidth / 3;
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int marginLeft = ComponentManager.mHeight - RelativeLayoutParams1.width - 100;
            RelativeLayoutParams1.setMargins(marginLeft,0,0,0);
            RelativeLayout.LayoutParams RelativeLayoutParams2 = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
            RelativeLayoutParams2.width = RelativeLayoutParams1.width / 2;
            RelativeLayoutParams2.height = RelativeLayoutParams1.height;
            RelativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.linLiveContent2Gun1.setLayoutParams(RelativeLayoutParams2);

            RelativeLayout.LayoutParams RelativeLayoutParams3 = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
            RelativeLayoutParams3.width = RelativeLayoutParams1.width / 2;
            RelativeLayoutParams3.height = RelativeLayoutParams1.height;
            RelativeLayoutParams3.removeRule(RelativeLayout.BELOW);
            RelativeLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.linLiveContent2Gun2.setLayoutParams(RelativeLayoutParams3);
            binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
            binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);

            binding.linLiveContent2Configurable.setEnableDrag(true);
            LogUtils.i("GunBackNewThreeActivity", "横屏-事件列表模式：" + binding.getIsEventListMode());
            // A clicked list item keeps its seek bar, so the landscape controller is lifted 50 dp;
            // otherwise it is pulled 28 dp down.
            if (binding.getEventListItemClick() && binding.getIsEventListMode()){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linVideoControllerLand.getLayoutParams();
                layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,50));
            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linVideoControllerLand.getLayoutParams();
                layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,-28));
            }
            binding.nestScrollView.setIntercept(false);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBackNewThreeActivity", "当前是竖屏");
            binding.timeRuleViewLand.setLandscape(false);
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.setSmallWindows(false);
            binding.setBallFullScreen(false);
            setListModeUI();
            if (!binding.getNoVideoTime()) {
                hideMediaController();
            }
            binding.linLiveContent2Gun1.setBackground(null);
            binding.linLiveContent2Gun2.setBackground(null);
            binding.linLiveContent2Gun1.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Gun2.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Configurable.setEnableDrag(false);
            binding.nestScrollView.setIntercept(true);
        }
        changeWindowClosePopupWindow();
        initCameraShowProportion();
    }

    /**
     * Order matters: the handler must exist before views and data post to it, views before data,
     * and initCamera after monitors are sized. Event types must be known before the list and
     * calendar load.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_sd_playback_new_three);
        StatusBarUtil.setStatusBarColor(this,R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        initHandler();
        initView();
        initData();
        initEvent();
        initMonitorHeight();
        initCamera();
        initUIState();
        getEventTypeList();
        initTimeRuleUtil();
        getEventList();
        setGun2Time();
        getMonthCalendarData("");
    }

    /**
     * Stops the ruler, timer and both handlers, then reports play time if a ruler drag ever
     * started it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        if (timer != null) {
            timer.cancel();
        }
        if (mLocalHandler != null){
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        if (mClsTime != 0){
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay", "playTime=" +( System.currentTimeMillis() - mClsTime));
        }
    }

    /**
     * The list has one page, so load-more only shows a toast.
     */
    @Override
    public void onLoadMore(boolean isAutoLoading) {
        ToastUtil.showToast(getResources().getString(R.string.not_more_data));
        binding.refreshLayout.setLoadMore(false);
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
     * Ends recording and sound. Card playback is paused if playing or starting and its tick
     * stopped; live view stops display. The timeout flag is set so a sleeping status on return
     * shows sleep at once.
     */
    @Override
    public void onPause() {
        Log.v("GunBackNewThreeActivity", "---onPause");
        mIsInit = false;
        stopAllEvent();
        binding.setIsOpenSound(false);
        if (isCardBack()) {
            if (mPlaybackState == 1 || mPlaybackState == 3) {
                setRecordPlayPause();
            }
            removeEventTimePlay();
        }else {
            stopShow();
        }
        isTomeout = true;
        super.onPause();

    }

    /**
     * Reloads the day's list; the spinner stops after 4 s regardless of the reply.
     */
    @Override
    public void onRefresh() {
        new Handler(getMainLooper()).postDelayed(() -> _lambda$onRefresh$55(), 4000);
        getVideoEventList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBackNewThreeActivity", "---requestCode = " + requestCode);
        if (requestCode == 100) {//拍照权限
            capture();
        }else if (requestCode == 101){//录屏权限
            videoClick(null);
        }
    }

    /**
     * Skipped on the first resume. Later, with a usable card, a sleeping device is woken. After a
     * full disconnect, playback is remembered when a time exists and the screen reconnects.
     * Otherwise the screen reconnects without reloading SD data, with the loading widget only in
     * live view.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v("GunBackNewThreeActivity", "---onResume, mIsInit = " + mIsInit);
        if (!mIsInit) {
            liveScene = BaseApplication.getFromBackgroundToForeground() ? "playback_onResume" : "playback_onBackwards";
            if (sdIsNormal()) {
                showPlayerDefaultBg();
                if (binding.getIsSleep()) {
                    binding.wakeDeviceBtn.performClick();
                } else {
                    //如果全部断开连接，需要重新initLiving并重新连接
                    if (Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                        mMemorySeek = mVideoType == PlayerStatus.VideoType.PLAYBACK && mCurrentBackTimeMillis != 0;
                        initLivingState();
                        livePlayClick(true, true);
                    } else {
                        livePlayClick(false,mVideoType == PlayerStatus.VideoType.LIVING);
                    }
                }
            }
        }
        mIsInit = false;
        startLiveTimeOut();
    }

    /**
     * An album snapshot is saved to the gallery. A ball snapshot not for the album goes to
     * handleSnapShowSuccess. Other non-album ones are saved through the non-album path.
     */
    @Override
    public void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean isBall,boolean shot60, boolean isLeft) {
        LogUtils.i("GunBackNewThreeActivity", "截图完成，snapshotPath = " + snapshotPath + " isUpdateAlbum = " + isUpdateAlbum+"  isBall="+isBall);

        if (isUpdateAlbum) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, true);
        }else if (isBall){
            handleSnapShowSuccess();
        }else {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, false);
        }
        onSubSnapShotComplete(isUpdateAlbum);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Needs a network unless in local mode. After a failed wake it retries the wake; otherwise it
     * ends events, stops display and reconnects.
     */
    public void playBtnLayoutClick(View view) {
        if (!NetworkUtil.isAvailable() && !isLocalMonitor) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        if (binding.playBtnLayout.getVisibility() == View.VISIBLE && binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.setIsSleep(true);
            binding.wakeDeviceBtn.performClick();
        } else {
            stopAllEvent();
            stopShow();
            livePlayClick(true, true);
        }
    }

    /**
     * With the replay overlay up, restarts the selected event from zero. Otherwise 1 pauses
     * (ending any recording) and 2 resumes, forcing a ruler sync and restarting the tick.
     */
    public void playerOrPauseClick(View view) {
        LogUtils.i("GunBackNewThreeActivity", "mPlaybackState:" + mPlaybackState);
        if (binding.getReplayIsShow()){
            startPlayback(startEventLiseTime);
            binding.sbTime.setMax((int) mDuration);
            binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime));
            binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
            binding.setReplayIsShow(false);
            sitesAdapter.setPositionPause(mEventCheckPos, false);
            sitesAdapter.setPosition(mEventCheckPos, false);
            mGun2time = 0;
            timeCount = 0;
            startEventTimePlay();
        }else {
            if (mPlaybackState == 1) {
                if (binding.getRecording()) {
                    stopRecording(false);
                }
                setRecordPlayPause();
                if (sitesAdapter != null) {
                    sitesAdapter.setPositionPause(mEventCheckPos, true);
                }
            } else if (mPlaybackState == 2) {
                if (isCardBack()) {
                    mUpdateTimeRuleView = true;
                }
                mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
                startEventTimePlay();
                if (sitesAdapter != null) {
                    sitesAdapter.setPositionPause(mEventCheckPos, false);
                }
            }
        }
    }

    /**
     * Error "E_000_003" sends the user to log in; other errors are ignored.
     */
    @Override
    public void queryFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode)) {
            if ("E_000_003".equals(errorCode)) {
                tokenErrorToLogin();
            }
        }
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code))
                tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
        if (responese != null && mDeviceInfo != null) {
            if (responese.getFlow_card_info() != null && responese.getFlow_card_info().size() > 0) {
                QueryAliCardInfoResponse.FlowCardInfo flowCardInfo = responese.getFlow_card_info().get(0);
                String leftUsage = flowCardInfo.getFlow_info().getRest_of_flow();
                // Traffic counts as used up only when the text is exactly "0.0" and the network
                // type is "2". Playback display is stopped through stopShow. The out-of-traffic
                // view appears only if the device is online, and pending flow-package queries are
                // cancelled.
                if ("0.0".equals(leftUsage) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(leftUsage);
                    stopShow();
                    setOffline();
                    if (mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                    }
                } else {
                    // The view hides only when it was showing and the balance is not "0.0";
                    // playback and polling then restart.
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                        if (!"0.0".equals(leftUsage)) {
                            try {
                                mDeviceInfo.setLeftUsage(leftUsage);
                                outOfTrafficView.setVisibility(View.GONE);
                                livePlayClick(true, true);
                                queryFlowPkg();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A left usage of "0" on network type "2" stops playback, marks the device offline, shows the
     * top-up view if online and stops polling. A later non-zero reply while that view shows
     * reverses it.
     */
    @Override
    public void querySuccess(QueryFlowPkgResponese queryFlowPkgResponse) {
        if (null == queryFlowPkgResponse || null == mDeviceInfo) {
            return;
        }
        //流量卡用完，显示流量卡用完
        if ("0".equals(queryFlowPkgResponse.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
            mDeviceInfo.setLeftUsage(queryFlowPkgResponse.getLeft_usage());
            // 从在线到离线，断开一切p2p连接
            stopShow();
            setOffline();

            if (mDeviceInfo.isDeviceOnline()) {
                //显示流量已经用完界面
                outOfTrafficView.setVisibility(View.VISIBLE);
            }

            if (null != mP2PHandler && null != queryFlowPkgRunnable) {
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable); //清除前面的
            }

        } else {
            // 流量卡重新有流量之后，重新发起操作界面从离线到在线的逻辑
            if (null != outOfTrafficView && outOfTrafficView.getVisibility() == View.VISIBLE
                    && !"0".equals(queryFlowPkgResponse.getLeft_usage())) {
                mDeviceInfo.setLeftUsage(queryFlowPkgResponse.getLeft_usage());
                //已经有流量之后，隐藏流量已经用完界面
                outOfTrafficView.setVisibility(View.GONE);
                livePlayClick(true, true);
                queryFlowPkg();
            }
        }
    }

    /**
     * 移除直播倒计时
     */
    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Restarts the unattended timer after the user resumes.
     */
    public void replayClick(View view) {
        binding.setIsLivePause(false);
        playerOrPauseClick(view);
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
            mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
        }
    }

    @Override
    public void screenChange(boolean isHor, int sysOrientation) {
        if (Constants.SUPPORT_SCREEN_CHANGE) {
            LogUtils.i("GunBackNewThreeActivity", "横竖屏变化：" + isHor);
            if (isHor) {
                cancelFullScreen();
            } else {
                setFullScreen(sysOrientation);
            }
        }
    }

    @Override
    public void netChange(boolean isNetAvailable) {
    }

    /**
     * Only the owning device may open SD settings; shared devices get a toast.
     */
    public void sdStatusClick(View view) {
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast("请使用主设备查看");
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
     * Lists the device's supported speeds. Portrait and landscape popups are created once each and
     * open with the current speed selected.
     */
    public void selectMultiply() {
        List<Integer> mMultiplies = PlayerUtil.toMultiples(DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo));
        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(this, mMultiplies);
                selectMultiplyPopup.setOnItemClickListener((view, position, selectMultiply) -> _lambda$selectMultiply$60(view, position, selectMultiply));
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(this, mMultiplies);
                selectMultiplyLandPopup.setOnItemClickListener((view, position, selectMultiply) -> _lambda$selectMultiply$61(view, position, selectMultiply));
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    //P2P播放助手截图
    public void sendSnapshotGunCommand(String snapshotPath, boolean isUpdateAlbum, boolean shot60, boolean isLeft) {
        // Channel 1 is passed for gun snapshots; isLeft chooses between the two guns.
        P2pPlayHelper.snapshotCommand(mCamera, 1,
                snapshotPath, this, isUpdateAlbum, this, shot60, isLeft, false);
    }

    /**
     * Any reply clears the shutdown-click flag. On success the new value applies; turning the
     * camera on while its on/off switch is 1 also shows dialog type 3.
     */
    public void setCameraSwitchResponse(CameraSwitchResp cameraSwitchResp) {
        if (!AppUtil.isTopActivity(this)) return;
        if (cameraSwitchResp != null) {
            isOnClickShutdown = false;
            if (cameraSwitchResp.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                mDeviceInfo.setVideoOnOffEnable(cameraSwitchResp.value);
                upCameraSwitch(true);
                if (cameraSwitchResp.value == 0) {
                    if (mDeviceInfo.getVideoOnOffSwitch() == 1) {
                        showCameraTurnedOffDialog(3);
                    }
                }
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    /**
     * Cancelling before starting keeps one watchdog posted. All play buttons hide while loading.
     */
    public void setupLoadingWidget() {
        mPlayerLoadingView.setVisibility(View.VISIBLE);
        //直播倒计时
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    public void showMediaController() {
        // The controller is not shown while the SD card is missing or faulty.
        if (sdIsNormal()) {
            binding.setShowMediaController(true);
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(false);
        }
    }

    /**
     * Shows the last snapshots until video arrives; both gun thumbnails use the same gun snapshot
     * path.
     */
    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mUID = mDevUID;
        String snapUrl = PathConfig.getMainSnapshotParentPath(mUID);
        String gunSmallSnapUrl = PathConfig.getGunMainSnapshotParentPath(mUID);
        String gunSnapUrl = PathConfig.getGunMainSnapshotParentPath(mUID);
        P2pPlayHelper.setPlayerDefaultBg(snapUrl, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunSmallSnapUrl, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunSnapUrl, binding.ivPlayerThumb3);
    }

    public void soundClick(View view) {
        changeSoundVolume(true);
    }

    public void startListening(boolean isSoundClick) {
        binding.setIsOpenSound(true);
        openVoiceMonitor(isSoundClick, isCardBack());
    }

    /**
     * 开启 直播 播放倒计时
     */
    public void startLivingCountDown() {
        // No cancel first; callers such as setupLoadingWidget remove any pending watchdog before
        // this.
        if (null != mP2PHandler && null != timeoutRunnable) {
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    public void stopListening(boolean isSoundClick) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(isSoundClick, isCardBack());
    }

    public void switchWindowsClick(View view) {
        LogUtils.i("GunBackNewThreeActivity", "getSmallWindows = " + binding.getSmallWindows());
        switchWindows();
    }

    /**
     * Needs storage permission and unpaused playback; a second click stops recording. In event
     * playback fewer than 5 s left refuses, e.g. mDuration 60 and timeCount 57 leave 3. Recording
     * also needs more than 300 from getAvailableSize and turns sound on unless playing fast.
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) return;
        //录像先校验读写SD卡的权限
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), videoPermissionInt)) {
            return;
        }
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        if (binding.getRecording()) {
            initRecord(true);
        } else {
            // 判断是否事件回放模式
            if (binding.getIsEventListMode() && mVideoType != PlayerStatus.VideoType.LIVING) {
                int duration = (int) mDuration - timeCount;
                LogUtils.i("GunBackNewThreeActivity", "录制时间过短:" + duration);
                if (duration <= 4) {
                    ToastUtil.showToast(getResources().getString(R.string.recording_time_is_too_short));
                    return;
                }
            }
            if (PlayerUtil.getAvailableSize() > 300) {
                // 不开声音点录像，自动打开声音键
                if (!binding.getIsOpenSound()) {
                    if (!isPlayBackFast) {
                        changeSoundVolume(false);
                    }
                }
                startRecord(!isPlayBackFast);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /**
     * mStatusManager.getLivingStatus()为false的话，点击无效
     */
    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    /**
     * Starts or moves card playback. From state 0 it sends the first request (state 3), with sound
     * off unless the list is in portrait. Later calls seek (state 1), show the player 1 s later
     * and turn sound on 1 s later when it is off. isDraging adds the loading widget.
     */
    private void startPlayback(long backTime, boolean isDraging) {
        LogUtils.i("GunBackNewThreeActivity", "开始进行回放 ，time = " + backTime + " , mPlaybackState = " + mPlaybackState);
        if (isFinishing()) return;
        mUpdateTimeRuleView = false;
        mCurrentBackTimeMillis = backTime;
        mVideoType = PlayerStatus.VideoType.PLAYBACK;
        binding.setIsPlaybackState(true);
        if (isDraging) {
            setupLoadingWidget();
        }
        if (mPlaybackState == 0) {
            mPlaybackState = 3;
            mPlayHelp.startPlayBackVideo(myDeviceInfo, backTime, true, true,
                    binding.getIsEventListMode(), startEventLiseTime, endEventLiseTime, mP2PHandler);
            if (!binding.getIsEventListMode() || binding.getFullScreen()) {
                stopListening(false);
            }
        } else {
            LogUtils.i("GunBackNewThreeActivity", "回放非第一次拖动使用");
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
            mPlayHelp.startPlayBackVideo(myDeviceInfo, backTime, false, true, binding.getIsEventListMode(), startEventLiseTime, endEventLiseTime, mP2PHandler);
            new Handler().postDelayed(() -> _lambda$startPlayback$58(), 1000);

            if (!binding.getIsOpenSound()) {
                if (null != mP2PHandler) {
                    mP2PHandler.postDelayed(() -> _lambda$startPlayback$59(), 1000);
                }
            }
        }
    }

    private void startShow(boolean isContinueShow) {
        StartShowOption startShowOption = new StartShowOption();
        startShowOption.setSendStartCommand(isContinueShow);
        mPlayHelp.resumePlay(startShowOption);
    }

    /**
     * Returns true when the drift between device time and ruler is small: under 5 at speed 1 and
     * under 300 at other speeds. Larger jumps wait for a forced sync.
     */
    private boolean updateTimeDiff(long currentPlayTime, int startIndex2) {
        if (1 == startIndex2) {
            return currentPlayTime < 5;
        } else {
            return currentPlayTime < 300;
        }
    }

    @Override
    public boolean isSdPlay() {
        return true;
    }

    /**
     * Static with a weak reference so pending messages do not keep a closed screen; messages after
     * destroy are dropped. Codes 128, 129 and 131 mark windows ready, 101 marks decoding done, and
     * the PlayHelp codes carry lists, SD state and playback commands.
     */
    public static class P2PHandler extends Handler {
        private final WeakReference<GunBallSdPlaybackNewThreeActivity> activityWeakReference;

        public P2PHandler(GunBallSdPlaybackNewThreeActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        // 跳转到上次seek位置后重新开始回放
        private static void _lambda$handleMessage$0(GunBallSdPlaybackNewThreeActivity activity) {
            LogUtils.d("GunBackNewThreeActivity", "进入回放~~~" + activity.mCurrentBackTimeMillis);
            activity.mPlaybackState = 0;
            activity.startPlayback(activity.mCurrentBackTimeMillis, true);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) {
                return;
            }
            GunBallSdPlaybackNewThreeActivity activity = activityWeakReference.get();
            if (activity.isDestroyed()) {
                LogUtils.e("GunBackNewThreeActivity", "回放activity已销毁");
                return;
            }
            // Only data is used below, by the sleep and session messages; the other reads have no
            // effect.
            Bundle mBundle = msg.getData();
            mBundle.getInt("avChannel");
            byte[] data = mBundle.getByteArray("data");
            mBundle.getInt("ret", -1);
            mBundle.getBoolean("listenRet", false);

            switch (msg.what) {
                case 128: {
                    activity.mUERefresher.showPlayerContent(0);
                    activity.singleMonitorAnalysisSuccess();
                    break;
                }
                case 129: {
                    activity.mUERefresher.showPlayerContent(1);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                }
                case 131: {
                    activity.mUERefresher.showPlayerContent(2);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                }
                // Decoding done: shows the player, ends the wake animation and shows the guide. In
                // card playback it turns sound on and starts the unattended timer; a pending
                // remembered seek replays 500 ms later.
                case 101: {
                    if (activity.mDeviceInfo == null) {
                        return;
                    }
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        // 观看直播 传类型ID 2
                        VisitRecordHelper.uploadRecord(activity.mDeviceInfo.getUId(), "2");
                    }
                    activity.setGun2Pos();
                    activity.showPlayUI(true);
                    activity.binding.timeRuleViewPort.setScaling(false);
                    activity.hideSleepStateUI();
                    activity.isShowGuide();

                    LogUtils.e("GunBackNewThreeActivity", "解码成功回调");
                    activity.mP2PHandler.removeCallbacks(activity.wakeRunnable);
                    activity.progress = 1;
                    if (activity.isCardBack()) {
                        if (!activity.binding.getIsOpenSound() && activity.mP2PHandler != null) {
                            activity.changeSoundVolume(true);
                        }
                        activity.delayUnattendedDialog();
                    }
                    if (activity.mMemorySeek) {
                        if (null != activity.mP2PHandler) {
                            activity.mP2PHandler.postDelayed(() -> _lambda$handleMessage$0(activity), 500);
                        }
                    }

                    break;
                }
                case PlayHelp.MSG_DETECT_EVENT_LIST: {
                    //接收到侦测事件
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewThreeActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    // Lists reaching handleDetectEvents are never empty; an empty one changes
                    // nothing.
                    ArrayList detectEventList = mBundle.getParcelableArrayList("detectEventList");
                    int eventType = mBundle.getInt("eventType");
                    if (detectEventList != null && !detectEventList.isEmpty()) {
                        activity.handleDetectEvents(eventType, detectEventList);
                        activity.binding.setReplayIsShow(false);
                    }
                    break;
                }
                case PlayHelp.MSG_RECORD_LIST: {
                    //接收到回放事件时间轴
                    LogUtils.i("GunBackNewThreeActivity", "获取到录像事件列表");
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewThreeActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    Long searchDataZeroTime = mBundle.getLong("searchDataZeroTime");
                    activity.handleVideoEventList(mBundle.getParcelableArrayList("playbackBeanList"), searchDataZeroTime);
                    break;
                }
                case PlayHelp.MSG_SD_CARD_STATE: {
                    SDCardStatusEnum sdcardStatusEnum = (SDCardStatusEnum) msg.obj;
                    activity.handleSDCardCallback(sdcardStatusEnum);
                    break;
                }
                // Passes the command enum and the "channel" extra to handlePlaybackCallback.
                case PlayHelp.MSG_PLAYBACK:
                    int playbackCmd = mBundle.getInt("channel");
                    PlayBackCommandEnum playBackCmdEnum = (PlayBackCommandEnum) msg.obj;
                    activity.handlePlaybackCallback(playBackCmdEnum, playbackCmd);
                    break;
                case 262292:
                    // The first data byte 0 reports sleep.
                    byte value = data[0];
                    LogUtils.e("GunBackNewThreeActivity", "p2p通知设备状态  休眠：" + value);
                    if (value == 0) {
                        activity.setSleep();
                    }
                    break;
                case 4627: {
                    activity.hideMediaController();
                    break;
                }
                case 66073: {
                    // Stores the session id read as a little-endian int from the first four bytes.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Empty handler; setting it makes the controller clickable so taps stop there.
     */
    private static void _lambda$initEvent$13(View v) {
    }

    private static void _lambda$initView$2(View v) {
    }
}
