/*
 * Plays a camera's memory-card recordings over a peer-to-peer session, with the live stream as the
 * fallback view, and adds a day timeline, an optional event list, a date picker with recording
 * marks, and cloud and AI banners. Startup connects the live stream first; the first successful
 * connection triggers the card-status query and, 200 ms later, the day's recording search, whose
 * replies arrive as messages on P2PHandler and fill the timeline, filters and red marks. Dragging
 * the timeline or choosing an event calls startPlayback, and the device's playback callbacks then
 * move mPlaybackState between first-seek, playing and paused. A periodic time-rule task follows
 * the device clock to move the ruler, and mLocalHandler drives the recording timer and list
 * refreshes. Lifecycle callbacks pause, resume or reconnect playback, and finish ends playback
 * first so the screen only closes after the stop callback.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPlaybackMultipleEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.listener.MyRegisterCameraTimeListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchPlanResp;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.bean.live.date.CalendarMonthResp;
import com.belvirex.androidmysdk.setting.globalListener.bean.CameraOnlineStatusResp;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.datepicker.view.DatePickerView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.AccountManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityS3CardPlaybackBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.CloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.IdlePackageBind;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tutk.IOTC.Packet;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements CameraListener2 for the network callbacks (netAvailable, netLost, netChange),
 * IBannerView for the banner presenter's results and RefreshUtil.RefreshListener for the event
 * list's pull-to-refresh and load-more gestures; the two Handler fields below carry every device
 * reply and timer back onto this activity.
 */
@Deprecated
public class S3CardPlaybackActivity extends PlayerBaseNewActivity implements CameraListener2, IBannerView, RefreshUtil.RefreshListener {
    private final String TAG = "S3CardPlaybackActivity";

    private ActivityS3CardPlaybackBinding binding;

    private P2PCommander mP2PCommander;

    /**
     * Active event filter. GetEventType.allEventsCode means every recording segment in
     * mPlaybackBeanList; any other value makes seeking, snapping and next-segment playback use
     * mDetectEventHelper's list for that type instead.
     */
    private int mEnentType = GetEventType.allEventsCode;// 事件类型
    /**
     * Reset to 0 whenever playback hands back to live; setPlayPauseUI only flips the pause state
     * while it is not negative.
     */
    public int mSelectedChannel = 0;
    /**
     * Passed to MYPlayOption.setScene in startPlay; onResume changes it to a resume or
     * back-navigation value before reconnecting.
     */
    private String liveScene = "playback_default";
    public StatusManager mStatusManager;// 状态管理器
    public boolean mP2PConnecting = false;
    public boolean isLocalMonitor = false;
    public String mDevUID;
    /**
     * Target file of the latest capture(), replaced on every screenshot.
     */
    public String mSnapshotPath = null;
    /**
     * Day being shown, as a dash-separated date string; labels use substring(5) to drop the
     * leading year and dash, and DateUtil.isToday decides whether the next-day button stays
     * enabled.
     */
    private String mDate;
    private DatePickerBottomPopup datePickerBottomPopup;
    public String mItemBgPath = null;
    /**
     * Filled in initData from the first eight characters of the device password, only for
     * qualifying devices whose password has at least eight characters; otherwise it stays null.
     */
    private String authKey;
    public int mTmpDefinition = 1;
    public String mCloudUrl;
    public File mImgFile;
    public Bitmap mPlayerBgBitmap;
    private IdlePackageBind mIdlePackageBind;
    public Handler mP2PHandler;

    /**
     * Both SD flags start true so connection callbacks and the decode handler run before the first
     * card-status reply; handleSDCardCallback clears one of them on a missing or faulty card and
     * sdIsNormal needs both.
     */
    private boolean mHaveSDCard = true;
    private boolean mSDCardNormal = true;
    private TimeRuleUtil timeRuleUtil;
    /**
     * Only created when the device supports a time cursor, so every caller checks it for null
     * first.
     */
    private PlayNextVideoHelper mPlayNextVideoHelper;
    private boolean isFullScreen = false; //是否是全屏
    /**
     * The 220 default is replaced in initView by a 16:9 height; onConfigurationChanged restores
     * this value whenever the screen returns to portrait.
     */
    private int playerHeight = 220;
    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    /**
     * Lets the first onResume after onCreate return early, since onCreate already started
     * playback; onPause clears it so later resumes reconnect.
     */
    private boolean mIsInit = true; //是否第一次初始化
    /**
     * Cleared after the user answers the mobile-data dialog once, so later play requests in this
     * screen skip the prompt.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    /**
     * Starts at 2; a reply of 1 from MainPageHelper.getL2DeviceOnLine makes setupIdleUI label the
     * play button with the wake-failed text, which the play button click then checks to retry
     * waking.
     */
    private int l2DeviceOnline = 2;
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    /**
     * Playback speed factor (1, 2, 4 or 16) shared by the speed popups, updateTimeDiff and
     * setMultiplySuccess; setMultiply sets it before the device confirms.
     */
    private int curMultiply = 1;
    /**
     * Index into ringTypeList of the filter the popup should highlight; -1 until
     * handleDetectEvents first runs, when it points at the trailing all-events entry.
     */
    private int screenType = -1;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    /**
     * PLAYBACK once startPlayback sends the first seek, LIVING after a stop, an end or a
     * reconnect; isCardBack and most branches read it.
     */
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;    // 视频播放大状态
    /**
     * Values set in this code: 0 no playback yet, 3 first seek sent and waiting for the start
     * callback, 1 playing, 2 paused (set only through pauseRunnable). Sound, recording and pause
     * requests are refused while it is 2.
     */
    private int mPlaybackState = 0;  //当前是直播，休眠回放,暂停回放，保存视频，回放倍速操作
    /**
     * Updated only from the device's speed callbacks, so the one-tap fast toggle reads the speed
     * the device confirmed rather than the one last requested.
     */
    private boolean isPlayBackFast = false;
    private boolean tempOpenSound = false; // 记录回放暂停或播放前是否打开声音，方便恢复
    private final DetectEventHelper mDetectEventHelper = new DetectEventHelper();
    /**
     * handleVideoEventList replaces this list with the one carried by each search reply, so
     * references taken earlier keep pointing at the old list.
     */
    public List<PlaybackBean> mPlaybackBeanList = Collections.synchronizedList(new ArrayList<>());
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();

    private final int banner_type = 1;
    private IBannerPresenterImpl iBannerPresenter;
    private QueryUserBannerResponse.Data bannerData;

    /**
     * Days carrying recordings, fed to the date picker; getSDCalendarMonthResponse adds entries as
     * each month's reply arrives and nothing in this class removes them, so marks build up across
     * months.
     */
    public HashSet<String> markerList = new HashSet<>();//标记有录像的日,如：{2009-06-01,2009-06-02}
    /**
     * Month to raw per-day flag string, used by getMonthCalendarData to skip repeat queries for
     * months other than the current one.
     */
    public HashMap<String, String> cacheMarkerList = new HashMap<>();//key:2009-10,value:录像标记

    /**
     * Serialises the mobile-data prompt so it is shown through the popup queue rather than on top
     * of other queued popups.
     */
    private PopWinQueue queue = new PopWinQueue(this);//弹窗队列管理类

    /**
     * Device clock from the listener registered in startPlay; while it is 0 or less the time-rule
     * task does not move the ruler.
     */
    public long gun2time = 0; // 枪2当前时间

    /**
     * Shared by the low-battery and depleted-battery dialogs in setPowerUI, so at most one of them
     * appears during this screen's lifetime.
     */
    private boolean lowerPowerDialog = false; // 低电量弹框只弹出一次

    private GridLayoutManager mGridLayoutManager;

    /**
     * True while a reconnect should jump back to mCurrentBackTimeMillis; until RECORD_PLAY_START
     * clears it, list and detect-event replies are ignored, the timeline is not cleared and the
     * day is not reset to today.
     */
    private Boolean mMemorySeek = false;

    private EventListRecycleAdapter sitesAdapter;

    /**
     * Discount countdown for the cloud banner; cloudState cancels the old one before starting
     * another and onDestroy cancels it.
     */
    private CountDownTimer timer;

    //Banner上的CloudViewModel
    private CloudViewModel cloudViewModel;


    // 记录当前卡回放的时间戳（毫秒）
    private long mCurrentBackTimeMillis;

    /**
     * Set by livePlay; startPlay's connect listener loads card data on the first connection only
     * while it is true and then clears it, so a reconnect with false skips the search.
     */
    private boolean mLoadCardData = true;   // 是否加载卡回放

    /**
     * Latest move-detection ranges used for the red timeline marks; replaced whole by
     * handleAlarmRecord.
     */
    public List<AlarmRecordTimeBean> mAlarmRecordBeanList = new ArrayList<>();

    /**
     * 无人值守提示，到时暂停回放
     */
    public Runnable runnable = new Runnable() {
        // Posted on mLocalHandler after getSDLiveInterruptionDuration once playback decodes, and
        // again after each resume from the prompt; onStop removes it.
        @Override
        public void run() {
            // With the dialog supported, playback is paused first and resumed from the dialog's OK
            // button, which also re-arms this runnable for another interval.
            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                UnattendedDialog dialog = new UnattendedDialog(S3CardPlaybackActivity.this,
                        getString(R.string.whether_to_continue_or_not_content2),
                        getString(R.string.back_live_page));
                // With mPlaybackState 1 this pauses; in any other state playerOrPauseClick does
                // nothing, so a prompt can show over playback that is not playing.
                playerOrPauseClick(null);
                dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        playerOrPauseClick(null);
                        // Posting the same runnable again gives an endless cycle of prompts, one
                        // per interval, for as long as the user keeps confirming.
                        if (mLocalHandler != null && S3CardPlaybackActivity.this.runnable != null) {
                            mLocalHandler.postDelayed(S3CardPlaybackActivity.this.runnable,
                                    mDeviceInfo.getSDLiveInterruptionDuration());
                        }
                    }
                });
                dialog.showUnattendedDialog(S3CardPlaybackActivity.this);
            } else {
                // Without the dialog, the live-pause overlay is shown and playback paused;
                // replayClick undoes both and re-arms the runnable.
                binding.setIsLivePause(true);
                playerOrPauseClick(null);
            }
        }
    };

    /**
     * Order matters: initView parses the intent and creates the banner presenter that initData
     * uses; getEventTypeList fills ringTypeList before any detect-event search, since
     * getAllDetectEvents returns early on an empty list; initHandler precedes initCamera so the
     * first livePlayClick can arm the 25 second connect timeout on mP2PHandler.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_s3_card_playback);
        // Defaults to today; the date picker and the previous/next buttons change it later.
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");

        initView();
        showPlayerDefaultBg();

        initData();

        getEventTypeList();     // 获取设备支持的事件类型列表

        //初始化底部UI
        initUIState();

        initEvent();
        initHandler();
        //初始化监控界面VideoView
        initCamera();
        //初始化卡回放时间轴
        initTimeRuleUtil();

        getEventList();

        // Drops any playback marker stored for this device so onResume's check for a stored value
        // of 3 starts clean.
        AccountManager.removeVideoTypePlayback(mDevUID);

        // An empty month string makes getMonthCalendarData query the current month.
        getMonthCalendarData("");
        isShowRadicalLayout();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // Must run first: it sets mDeviceInfo, mCamera, myDeviceInfo and mSettingHelp, which every
        // later step reads.
        parseIntent();

        AppUtil.keepScreenOn(S3CardPlaybackActivity.this);

        binding.returnBack.setOnClickListener(v -> finish());

        // Built with mCamera from parseIntent; livePlay, setupLoadingWidget and the callbacks
        // toggle its visibility, and the connect listener feeds it connection states.
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        binding.linLiveContent.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        mPlayerLoadingView.setOnClickListener(v -> {
        });//拦截点击事件，不触发onSingleTouch函数

        // Zooming stays on until a picture appears; the decode handler, privacy mode and the
        // camera-off state turn it off.
        binding.timeRuleViewPort.setScaling(true);//启动缩放功能

        iBannerPresenter = new IBannerPresenterImpl(this);

        //播放按钮
        binding.playBtnLayout.setOnClickListener(v -> {
            // Checked before anything else so an unavailable network gives only a toast and leaves
            // the current UI untouched.
            if (!NetworkUtil.isAvailable()) {
                ToastUtil.showToast(getString(R.string.current_network_unavailable));
                return;
            }

            // setupIdleUI sets this label when the secondary device reported online state 1, so
            // this branch retries waking through the wake button instead of reconnecting.
            if (binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
                binding.playBtnLayout.setVisibility(View.GONE);
                binding.setIsSleep(true);
                binding.wakeDeviceBtn.performClick();
            } else {
                livePlayClick(true, true);
            }
        });

        //初始化 画面框架ui刷新器
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerBg(binding.ivPlayerThumb)
                .setOffLineView(binding.linOffLine)
                .build();

        // Width times 0.5625 gives 16:9; a 1080 pixel wide screen yields 607.5, truncated to 607.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(S3CardPlaybackActivity.this) * 0.5625f);
        binding.linLiveContent.getLayoutParams().height = playerHeight;//设置竖屏状态下的高度

        //设置时间轴滑动监听
        setScalePanelListener();

        //查询设备在线状态
        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);

        // Opens the cloud purchase page for the layout that isShowRadicalLayout shows only on
        // devices of that type without active cloud storage.
        binding.ivRadicalOpenCloudStorage.setOnClickListener(v -> Router.toBuyCloudActivity(S3CardPlaybackActivity.this, mDeviceInfo, false));
    }

    /**
     * 解析页面参数
     */
    private void parseIntent() {
        // Extras read here are DEVICE_INFO, isBindDevice and gotoAp; gotoAp marks a local
        // connection, which hides cloud banners and skips authKey for low-power devices.
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        }
        if (mDeviceInfo == null) {
            finish();
        }
        mDevUID = mDeviceInfo.getUId();
        // Looks up the session object by uid; initCamera finishes the screen when none exists, and
        // setPowerUI uses it to check whether the session is connected.
        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        // myDeviceInfo is the converted form passed to every mPlayHelp call, while mDeviceInfo
        // keeps feeding DeviceConfig checks and the UI.
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }


    /**
     * Fills the cloud banner from the server's banner data. Local connections and devices without
     * cloud support hide it; otherwise the title and button text are copied and bannerStatus picks
     * the extra UI: 3 and 4 show an about-to-expire label, 5 an expired label, -1 a grey title
     * icon with an animated button, and 4 swaps the content text for a live countdown to
     * expireTime.
     */
    private void cloudState(QueryUserBannerResponse.Data.CloudUserBanner mCloudUserBanner) {
        String title = mCloudUserBanner.getTitle();
        String content = mCloudUserBanner.getContent() == null ? "" : mCloudUserBanner.getContent();
        String button = mCloudUserBanner.getButton();
        long expireTime = mCloudUserBanner.getExpireTime();
        // 本地设备没云存储
        if (!isLocalMonitor) {
            binding.setShowCloud(false);
            // 不支持云存储功能
            if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
                binding.setShowCloud(false);
            } else {
                binding.setShowCloud(true);
                //云存储
                LogUtils.e(TAG, "mDeviceInfo.getCSDisplay():" + mDeviceInfo.getCSDisplay());
                LogUtils.e(TAG, "mDeviceInfo.getIsClaimVas():" + mDeviceInfo.getIsClaimVas());

                binding.tvCloudeTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.cloud_storage) : title);
                // Colours part of the content: with the marker found at index 5 and the following
                // day character at 12, the span covers indices 7 to 12, the number plus that
                // character; if either is missing the text stays plain.
                int index = content.indexOf("仅剩");
                int index2 = content.indexOf("天", index + 2);
                CharSequence style = new SpannableStringBuilder(content);
                if (index != -1 && index2 != -1) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResUtils.getColor(R.color.color_FF3633));
                    ((SpannableStringBuilder) style).setSpan(colorSpan, index + 2, index2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // An empty content string falls back to a stock sentence, so the banner never
                // shows a blank body.
                binding.tvCloudContent.setText(TextUtils.isEmpty(style) ? getString(R.string.open_cloud_services_no_memory_card_at_any_time_to_see_playback) : style);
                binding.tvRenewNow.setText(button);

                // Only statuses 3, 4 and 5 show the expiry label; the -1 branch below hides it
                // again for unopened cloud storage.
                if ((mCloudUserBanner.getBannerStatus() == 3 || mCloudUserBanner.getBannerStatus() == 4
                        || mCloudUserBanner.getBannerStatus() == 5)) {
                    // 已过期或即将过期设备
                    binding.tvExpire.setVisibility(View.VISIBLE);
                    if (mCloudUserBanner.getBannerStatus() == 5) {
                        binding.tvExpire.setText(ResUtils.getString(R.string.expired));
                    } else {
                        binding.tvExpire.setText(ResUtils.getString(R.string.will_expire));
                    }
                } else {
                    // 其他状态不显示
                    binding.tvExpire.setVisibility(View.GONE);
                }

                if (mCloudUserBanner.getBannerStatus() == -1) {
                    // 未开通
                    binding.tvExpire.setVisibility(View.GONE);
                    // Unopened cloud storage gets a grey icon on the title and an animated button
                    // background; every other status gets a plain button shape and no icon.
                    ResUtils.setCompoundDrawableRight(this, binding.tvCloudeTitle, R.mipmap.ic_cloud_hui,
                            getResources().getDimensionPixelSize(R.dimen.dp_15),
                            getResources().getDimensionPixelSize(R.dimen.dp_15));
                    Glide.with(this)
                            .asGif()
                            .load(R.mipmap.bg_cloud_banner_active)
                            .into(binding.ivRenewNow);
                } else {
                    Glide.with(this).load(R.drawable.shape_cloud_buy).into(binding.ivRenewNow);
                    ResUtils.setCompoundDrawableRight(this, binding.tvCloudeTitle, null, 0, 0);
                }

                // Status 4 hides the content line and shows a six-field countdown in its place.
                if (mCloudUserBanner.getBannerStatus() == 4) {
                    // 优惠倒计时
                    binding.tvCloudContent.setVisibility(View.GONE);
                    binding.llExpiredTimer.setVisibility(View.VISIBLE);
                    long currentReaTime = System.currentTimeMillis();
                    long time = expireTime - currentReaTime;
                    // Cancelling first keeps a repeated banner reply from running two timers that
                    // write to the same views.
                    if(timer!=null){
                        timer.cancel();
                        timer=null;
                    }
                    // If expireTime has already passed, no timer starts and the countdown views
                    // keep whatever they showed before.
                    if (time > 0) {
                        // Draws the first value immediately, since CountDownTimer's first tick
                        // arrives only after it starts.
                        updateTimerDisplay(time, binding.llExpiredTimer);
                        timer = new CountDownTimer(time, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                updateTimerDisplay(millisUntilFinished, binding.llExpiredTimer);
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends the banner is fetched again, so the
                                // server decides the next status instead of the stale one staying
                                // on screen.
                                iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(),
                                        mDeviceInfo.getUId(), true);
                            }

                        }.start();
                    }
                } else {
                    binding.tvCloudContent.setVisibility(View.VISIBLE);
                    binding.llExpiredTimer.setVisibility(View.GONE);
                }
                binding.tvRenew.setText(button);
            }


        } else {
            binding.setShowCloud(false);
        }
    }

    /**
     * 更新倒计时显示
     */
    private void updateTimerDisplay(long millisUntilFinished, View view) {
        TextView timeView1 = (TextView) view.findViewById(R.id.tv_time_1);
        TextView timeView2 = (TextView) view.findViewById(R.id.tv_time_2);
        TextView timeView3 = (TextView) view.findViewById(R.id.tv_time_3);
        TextView timeView4 = (TextView) view.findViewById(R.id.tv_time_4);
        TextView timeView5 = (TextView) view.findViewById(R.id.tv_time_5);
        TextView timeView6 = (TextView) view.findViewById(R.id.tv_time_6);
        // Splits the remaining time into units; 90061000 ms gives 1 day, 1 hour, 1 minute and 1
        // second, shown as 01 day 01 hour 01 minute, and once under a day the fields shift to
        // hours, minutes and seconds.
        int days = (int) (millisUntilFinished / 86400000L);
        int hours = (int) (millisUntilFinished % 86400000L / 3600000L);
        int minutes = (int) (millisUntilFinished % 3600000L / 60000L);
        int seconds = (int) (millisUntilFinished % 60000L / 1000L);
        if (days > 0) {
            timeView1.setText(String.format(Locale.getDefault(), "%02d", days));
            timeView2.setText(ResUtils.getString(R.string.day));
            timeView3.setText(String.format(Locale.getDefault(), "%02d", hours));
            timeView4.setText(ResUtils.getString(R.string.hour));
            timeView5.setText(String.format(Locale.getDefault(), "%02d", minutes));
            timeView6.setText(ResUtils.getString(R.string.minutes));
        } else {
            timeView1.setText(String.format(Locale.getDefault(), "%02d", hours));
            timeView2.setText(ResUtils.getString(R.string.hour));
            timeView3.setText(String.format(Locale.getDefault(), "%02d", minutes));
            timeView4.setText(ResUtils.getString(R.string.minutes));
            timeView5.setText(String.format(Locale.getDefault(), "%02d", seconds));
            timeView6.setText(ResUtils.getString(R.string.lock_second_unit));
        }
    }

    /**
     * 显示AI分析栏
     */
    private void showAiBanner(QueryUserBannerResponse.Data data) {
        // The AI banner needs both AI data and a visible cloud banner; when it is hidden the cloud
        // banner takes the long background and its plain renew text, otherwise it shares the row
        // and uses the compact button.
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
        // A global switch can hide the AI banner last, after the layout choices above have already
        // been made for the AI-visible case.
        if (ControlFunctionsHelp.hideAiAnalyzeFunction()) {
            binding.setShowAi(false);
        }
    }

    /**
     * Returns true unless CSDisplay equals UN_OPEN or EXPIRED, ignoring case; a null CSDisplay
     * matches neither and so counts as enabled.
     */
    private boolean cloudStorageEnable(NewDeviceInfo mDevice) {
        boolean ifShow = false;
        //如果状态为 "UN_OPEN" and "EXPIRED"，展示可开通界面
        if (!"UN_OPEN".equalsIgnoreCase(mDevice.getCSDisplay()) && !"EXPIRED".equalsIgnoreCase(mDevice.getCSDisplay())) {
            ifShow = true;
        }
        LogUtils.e("isShowRadicalLayout: " + ifShow);
        return ifShow;
    }

    /**
     * 初始化Camera
     */
    private void initCamera() {
        // Without a session object nothing can play, so the screen closes instead of building the
        // player.
        if (mCamera == null) {
            finish();
        } else {
            mP2PCommander = new P2PCommander(mCamera);
            initCameraView();
            // The first play request loads card data once connected and shows the loading circle.
            livePlayClick(true, true);

            //4G流量耗尽
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                binding.setOutOffTraffic(true);
            }
        }
    }


    /**
     * 初始化监控界面VideoView
     */
    private void initCameraView() {
        // Voice monitoring is set up before the video surface so sound can be switched on as soon
        // as decoding succeeds.
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);

        List<MYVideoMonitor> monitors = new ArrayList<>();
        monitors.add(binding.softMonitor);
        mPlayHelp.setTextureView(myDeviceInfo, monitors, this, new MYMonitorListener() {
            @Override
            public void monitorSuccess(int deviceChannelIndex) {
                // Only channel 0 marks the main monitor as ready; every channel still sends
                // message 101 to run the decode-success handling.
                if (deviceChannelIndex == 0) {
                    softMonitorPrepare = true;
                }
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(101);
                }
            }
        });
    }

    /**
     * 初始化信息
     */
    private void initData() {
        // Created before anything reads mStatusManager, since setLiveStatus writes to it on every
        // state change.
        mStatusManager = new StatusManager();    //创建状态管理器

        if (mDeviceInfo != null) {

            binding.tvTitle.setText(mDeviceInfo.getBelvirexInfo().getNick_name());
            binding.tvTitle1.setText(mDeviceInfo.getNickName());
            binding.setOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());

            String pwd = mDeviceInfo.getDevicePasswd();
            // Low-power devices reached remotely and AOV devices with a password of at least eight
            // characters keep the first eight characters as authKey.
            if ((!isLocalMonitor && DeviceConfig.isLowPowerDevice(mDeviceInfo) || DeviceConfig.isAov(mDeviceInfo)) && pwd != null && pwd.length() >= 8) {
                authKey = pwd.substring(0, 8);
            }

            // 设置中转模式
            if (mDeviceInfo.getDevtutkrelaystatus() == 1) {
                Log.e(TAG, "mqtt设置设备TUTK采用非强转模式");
                mSettingHelp.setDevNoRelays();
            }

            // 获取电池信息
            double chargingStatus = 0;
            // The charging status field is untyped, so only a Double is read and anything else
            // leaves 0, the not-charging value in setPowerUI.
            if (mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus() instanceof Double) {
                chargingStatus = (double) mDeviceInfo.getBelvirexInfo().getProperties().getChargingStatus();
            }
            String capacityStr = mDeviceInfo.getBelvirexInfo().getProperties().getCapacity();
            // A missing capacity counts as full (100), which keeps both low-battery dialogs from
            // appearing on this initial pass.
            int capacity = !TextUtils.isEmpty(capacityStr) ? Integer.parseInt(capacityStr) : 100;
            // The battery row appears for low-power devices that reported a capacity, or for
            // devices DeviceConfig.isA7BBattery accepts even without one.
            if (!TextUtils.isEmpty(capacityStr) && myDeviceInfo.getLowPowerDevice()) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                setPowerUI(chargingStatus, capacity);
            } else if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
                binding.capacityLayout.setVisibility(View.VISIBLE);
                binding.capacityLayoutLand.setVisibility(View.VISIBLE);
                setPowerUI(chargingStatus, capacity);
            } else {
                binding.capacityLayout.setVisibility(View.GONE);
                binding.capacityLayoutLand.setVisibility(View.GONE);
            }
            // Asks the device for fresh battery data only when a capacity was cached;
            // getBatteryResponse repaints the row.
            if (!TextUtils.isEmpty(capacityStr)) {
                mSettingHelp.getBattery(S3CardPlaybackActivity.this, this::getBatteryResponse);
            }

            // Banner type 1 is the same value passed on every banner refresh in this class;
            // getVasType must hold an integer string or parseInt throws.
            iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()),
                    mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        }

        // Picks the settings icon with a dot when the device has something new.
        if (this.mDeviceInfo.getHasNew()) {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
        } else {
            binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
        }

        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsLocal(isLocalMonitor);

        // Counts one visit for the card playback screen.
        MainEventClsLogger.reportEvent("0", "card_replay_visit", "card_replay");
    }

    /**
     * 初始化底部UI状态
     */
    private void initUIState() {
        if (mDeviceInfo != null) {
            // Decides whether the pause/play button is offered at all.
            if (DeviceConfig.supportPlaybackPause(mDeviceInfo)) {
                binding.setIsPauseOrPlay(true);
            } else {
                binding.setIsPauseOrPlay(false);
            }
            if (DeviceConfig.supportFastPlayback(mDeviceInfo)) {
                // More than one supported speed shows the speed selector; exactly one leaves the
                // single fast-forward toggle; no fast playback leaves the selector space invisible
                // but still in the layout.
                if (DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo).size() > 1) {
                    binding.tvMultipleLand.setVisibility(View.VISIBLE);
                    binding.layoutMultiple.setVisibility(View.VISIBLE);
                    binding.fastPlayLl.setVisibility(View.GONE);
                    binding.setSupportFastPlaybackMultipleList(false);
                } else {
                    binding.tvMultipleLand.setVisibility(View.GONE);
                    binding.layoutMultiple.setVisibility(View.GONE);
                    binding.fastPlayLl.setVisibility(View.VISIBLE);
                    binding.setSupportFastPlaybackMultipleList(true);
                }
            } else {
                binding.tvMultipleLand.setVisibility(View.INVISIBLE);
                binding.layoutMultiple.setVisibility(View.INVISIBLE);
                binding.fastPlayLl.setVisibility(View.GONE);
                binding.setSupportFastPlaybackMultipleList(false);
            }
        }
    }


    /**
     * Reacts to online-state pushes only while this screen is on top and only for low-power
     * devices. For a status-0 event from this device, state 1 reconnects if nothing is playing and
     * no loading is shown, 0 shows the sleep UI, and any other value shows the offline UI.
     */
    public void getCameraOnlineStatusResponse(CameraOnlineStatusResp event) {
        if (!AppUtil.isTopActivity(S3CardPlaybackActivity.this)) {
            return;
        }
        //不是低功耗方案
        if (!myDeviceInfo.getLowPowerDevice()) {
            return;
        }

        if (event != null && event.status == 0) {
            //判断是本机设备
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            mDeviceStatus = event.getDevice_status();
            LogUtils.i(TAG, "订阅回调：mqtt " + mDeviceStatus);
            //刷新低功耗设备界面
            if (mDeviceStatus == 1) {
                //无P2P时就建立连接
                if (!mStatusManager.getLivingStatus() && mPlayerLoadingView.getVisibility() != View.VISIBLE) {
                    // Asks for the loading circle only when the sleep overlay is not already
                    // shown.
                    livePlayClick(true, !binding.getIsSleep());
                }
            } else if (mDeviceStatus == 0) {
                setSleep();
            } else {
                setOffline();
            }
        }
    }


    /**
     * 初始化点击事件
     */
    private void initEvent() {
        // Opens the SD card settings page with both the device and a settings wrapper built from
        // it.
        binding.tvSdStatus.setOnClickListener(view -> {
            DeviceSettingEntity settingEntity = new DeviceSettingEntity(mDeviceInfo);
            Intent intent = new Intent();
            intent.putExtra("DEVICE_SETTING_ENTITY", settingEntity);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            intent.setClass(S3CardPlaybackActivity.this, NewSDCardActivity.class);
            startActivity(intent);
        });

        // Returning true consumes every touch after the monitor has handled it, so gestures do not
        // reach views behind the video.
        binding.softMonitor.setOnTouchListener((view, motionEvent) -> {
            binding.softMonitor.onTouch(view, motionEvent);
            return true;
        });
        // A tap toggles the controls; showMediaController also schedules an auto-hide after ten
        // seconds.
        binding.softMonitor.OnSingleClickListener(() -> {
            if (binding.getShowMediaController()) {
                hideMediaController();
            } else {
                showMediaController();
            }
        });

        // 竖屏截屏按钮
        binding.ivCapture1.setOnClickListener(v -> capture());

        // 竖屏声音按钮
        binding.ivSound1.setOnClickListener(v -> {
            // Drops rapid repeat taps before toggling sound; the toast flag is true because the
            // user asked for the change.
            if (!CommonUiHelper.interruptOverClick()) return;
            changeSoundVolume(true);
        });

        // 竖屏录屏按钮
        binding.ivRecord1.setOnClickListener(v -> videoClick());

        // 竖屏退出全屏
        binding.ivCloseFullScreen.setOnClickListener(v -> {
            // Leaving full screen resets the electronic zoom to 1 so the portrait view starts
            // unzoomed.
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            binding.softMonitor.setElectronicZoom(1f);
            cancelFullScreen(this);
        });


        //截屏水平
        binding.ivScreenshotLand.setOnClickListener(v -> capture());
        //声音
        binding.ivSound1Land.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) return;
            changeSoundVolume(true);
        });
        //录像
        binding.ivRecord1Land.setOnClickListener(v -> videoClick());
        //水平退出全屏
        binding.ivFullscreenExitLand.setOnClickListener(v -> {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            binding.softMonitor.setElectronicZoom(1f);
            cancelFullScreen(this);
        });
        //回放倍速
        binding.tvMultipleLand.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) return;
            selectMultiply();
        });
        binding.layoutMultiple.setOnClickListener(v -> {
            if (!CommonUiHelper.interruptOverClick()) return;
            selectMultiply();
        });

        // Toggles between 1x and 2x based on the speed the device last confirmed; the speed
        // callback then updates isPlayBackFast and the labels.
        binding.fastPlayLl.setOnClickListener(view -> {
            if (!CommonUiHelper.interruptOverClick()) return;
            if (!isPlayBackFast) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_2);
            } else {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
            }
        });

        binding.fastPlayImgLand.setOnClickListener(view -> {
            if (!CommonUiHelper.interruptOverClick()) return;
            if (!isPlayBackFast) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_2);
            } else {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
            }
        });

        // 默认为当天，后一天不可点击
        binding.nextDayIv.setEnabled(false);

        //时间选择器UI点击
        binding.datePickerLayout.setOnClickListener(view -> {
            // The picker is built lazily on the first tap and reused; a tap while it is showing
            // only closes it.
            if (datePickerBottomPopup == null) {
                datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
                datePickerBottomPopup.getDatePicker().setOnMonthChangeListener(new DatePickerView.OnMonthChangeListener() {
                    @Override
                    public void onMonthChange(String yearAndMonth) {
                        Log.e("datePicker", "onMonthChange: " + yearAndMonth);
                        // The picker reports a three-part date; a month part of 3 is padded to
                        // "03" so the month key matches the format used by cacheMarkerList.
                        String[] endList = yearAndMonth.split("-");
                        if (endList.length == 3) {
                            if (Integer.parseInt(endList[1]) < 10) {
                                getMonthCalendarData(endList[0] + "-0" + endList[1]);
                            } else {
                                getMonthCalendarData(endList[0] + "-" + endList[1]);
                            }
                        }
                    }
                });
                // Picking a day repeats setDayData's steps inline: update the label and arrows,
                // show loading, pause the ruler, empty the event list if it is showing, then
                // search the new day.
                datePickerBottomPopup.setOnItemClickListener((view1, position, infoBean) -> {
                    datePickerBottomPopup.dismiss();
                    mDate = infoBean.getDate();
                    //保存日历记住的日期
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
                    // The loading overlay stays until handleVideoEventList or handleDetectEvents
                    // dismisses it.
                    showLoading(getResources().getString(R.string.dialog_loading));
                    timeRuleUtil.pauseOrStart(true);
                    if (binding.getIsEventListMode()) {
                        ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
                        eventListMode.clearData();
                        mDetectEventHelper.mAllEventList.clear();
                        eventListMode.setEventListData(new ArrayList<>());
                    }
                    getVideoEventList();
                });
                datePickerBottomPopup.setClose(true);
                datePickerBottomPopup.setCloseClickListener(() -> {
                    datePickerBottomPopup.dismiss();
                });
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
        });

        // Moving a day back keeps searchDate in step and reruns the whole day reload.
        binding.preDayIv.setOnClickListener(view -> {// 前一天
            mDate = DateUtil.getProDay(mDate);
            searchDate = mDate;
            setDayData();
        });

        binding.nextDayIv.setOnClickListener(view -> {// 后一天
            mDate = DateUtil.getNextDay(mDate);
            searchDate = mDate;
            setDayData();
        });

        // Nothing happens until getEventTypeList has filled the types; each tap builds a fresh
        // popup.
        binding.layoutScreen.setOnClickListener(view -> {// 事件筛选
            if (ringTypeList == null || ringTypeList.size() <= 0) return;
            setScreenSelect(true);
            selectEventTypeListPopup = new SelectEventTypeListPopup<>(S3CardPlaybackActivity.this, ringTypeList);
            selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    setScreenSelect(false);
                }
            });
            selectEventTypeListPopup.setOnItemClickListener((view1, position, bean) -> {

                // The highlight index is stored even when the same filter is chosen, so the popup
                // opens on it next time.
                screenType = position;
                selectEventTypeListPopup.dismiss();
                // Choosing the active filter again skips the reload.
                if (mEnentType == bean.getId()) {//相同筛选不需要更新
                    return;
                }
                showLoading(getResources().getString(R.string.dialog_loading));
                LogUtils.i(TAG, "getId = " + bean.getId());
                binding.tvScreen.setSelected(true);
                // All-events redraws the segments and the default filter icon; a specific type
                // clears the plain segment bars so only that type's marks remain.
                if (bean.getId() == GetEventType.allEventsCode) {
                    mEnentType = GetEventType.allEventsCode;
                    TimeAxisFiltering();
                    binding.ivScreen.setImageResource(R.drawable.ic_screen);
                    binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
                } else {
                    mEnentType = bean.getId();
                    TimeAxisFiltering();
                    GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen, bean.getId());
                    binding.timeRuleViewPort.clearTimePartLists();
                    binding.timeRuleViewLand.clearTimePartLists();
                }
                dismissLoading();
                // Filters again and restores the icon for the new type through the shared helper.
                selectedCurrentEventAndPlay();
            });
            selectEventTypeListPopup.show();
            selectEventTypeListPopup.showAndSelect(screenType);
        });


        binding.ivDeviceSetting.setOnClickListener(view -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            if (mDeviceInfo == null) {
                return;
            }
            // Settings stay closed while a playback load is in progress.
            if (mPlayerLoadingView != null && mPlayerLoadingView.getVisibility() == View.VISIBLE && mVideoType == PlayerStatus.VideoType.PLAYBACK) {//回放正在加载，不可点击
                return;
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, isLocalMonitor, 2);
        });

        // 设备分享
        binding.tvDeviceShare.setOnClickListener(view -> {
            // Request code 22 is not handled in onActivityResult.
            Router.toShareDeviceActivityForResult(S3CardPlaybackActivity.this, mDeviceInfo, 22);
        });

        // The same button enters full screen with the default 270 direction or leaves it.
        binding.ivFullScreen.setOnClickListener(view -> {
            if (!isFullScreen) {
                setFullScreen();
            } else {
                isFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                binding.softMonitor.setElectronicZoom(1f);
                cancelFullScreen(this);
            }
        });


        // 离线帮助
        binding.tvOfflineHelp.setOnClickListener(view -> DialogHelper.showOfflineHelpDialog(S3CardPlaybackActivity.this, mDeviceInfo));

        // 唤醒
        binding.wakeDeviceBtn.setOnClickListener(view -> {
            // 获取二级设备在线状态
            MainPageHelper.getL2DeviceOnLine(mDeviceInfo, l2DeviceOnline -> runOnUiThread(() -> {
                // Stores the secondary device's state for setupIdleUI and reconnects without the
                // loading circle, since the wake progress bar is shown instead.
                S3CardPlaybackActivity.this.l2DeviceOnline = l2DeviceOnline;
                livePlayClick(true, false);
            }));
            // Resets the wake progress to 1 before wakeRunnable starts adding to it.
            progress = 1;
            binding.wakeDeviceBtn.setVisibility(View.GONE);
            binding.wakeProgressBar.setVisibility(View.VISIBLE);
            binding.wakeDeviceTv.setText(getResources().getString(R.string.wake_device_ing));
            binding.wakeProgressBar.setProgress(progress);
            if (mP2PHandler != null) {
                // A zero delay starts the progress loop at once; hideSleepStateUI removes it.
                mP2PHandler.postDelayed(wakeRunnable, 0L);
            }
        });

        // 充值流量包
        binding.tvRechargeTraffic.setOnClickListener(v -> {
            // Builds a purchase bundle for the data-plan product using the device's flow card type
            // and opens it through the value-added page check.
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0",
                    getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, S3CardPlaybackActivity.this,null);
        });

        //查看更多
        binding.linCloudBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are traced and acted on only after a banner reply has arrived with cloud
                // data.
                if (bannerData != null && bannerData.getCloudUserBanner() != null) {
                    EventTracer.typeUmeng().eventId("card_replay_new_banner_click")
                            .addAttribute("sdcard_banner_id", 1)
                            .addAttribute("button_status", bannerData.getCloudUserBanner().getButton())
                            .trace();
                    toBuyCloudActivity();
                }
            }
        });

        binding.linAiBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the AI banner's title and link to the shared banner handler, tagged with
                // position 2.
                if (bannerData != null && bannerData.getAlgUserBanner() != null) {
                    BannerHelp.clickBannerEvent(S3CardPlaybackActivity.this, bannerData.getAlgUserBanner().getTitle(),
                            bannerData.getAlgUserBanner().getUrl(), "sdcard_banner", "sdcard_banner_id",
                            2, mDevUID);
                }
            }
        });
    }


    /**
     * 拖动选择时间
     */
    private void seekTime(long seektime) {
        // For all events the helper picks the segment at or after the dragged time; for a filtered
        // type it picks the next event of that type and tells the next-video helper where the drag
        // ended. A negative result takes the no-video branch in playback.
        if (mEnentType == GetEventType.allEventsCode) {
            seektime = TimeRuleUtil.seekOrNextGlobal(mPlaybackBeanList, seektime);
            playback(seektime);
        } else {
            List<AlarmRecordTimeBean> detectEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            long seekOrNext = TimeRuleUtil.seekOrNext(detectEventList, seektime);
            if (mPlayNextVideoHelper != null)
                mPlayNextVideoHelper.onSeekChange(detectEventList, seektime);
            playback(seekOrNext);
        }
    }

    /**
     * 设置摄像头开关
     */
    private void setCameraSwitch() {
        // The new switch value comes from DeviceListUtil.switchValues and the reply arrives in
        // setCameraSwitchResponse.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int value = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(value, this::setCameraSwitchResponse);
    }


    /**
     * Skips the first resume after onCreate, and skips everything while the SD card is missing or
     * faulty; otherwise it ends playback on a stored value of 3, fully reconnects when all
     * sessions were dropped, or simply resumes the current mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mIsInit) {
            return;
        }
        LogUtils.e(TAG, "onResume()");

        // Chooses the scene label sent with the next startPlay.
        if (!BaseApplication.getFromBackgroundToForeground()) {
            liveScene = "playback_onBackwards";
        } else {
            liveScene = "playback_onResume";
        }

        LogUtils.d(TAG, "是否有sd卡 = " + mHaveSDCard + " ,sd卡是否正常 = " + mSDCardNormal);
        if (!sdIsNormal()) {
            return;
        }
        showPlayerDefaultBg();
        // A stored value of 3 ends the playback session; setting mVideoType to LIVING first makes
        // the later stop callback return to live rather than finish.
        if (AccountManager.getVideoTypePlayback(mDeviceInfo.getUId()) == 3) {
            mVideoType = PlayerStatus.VideoType.LIVING;
            AccountManager.removeVideoTypePlayback(mDeviceInfo.getUId());

            playbackEnd();
        } else if (Constant.TUTK_DISCONNECT_ALL_DEVICE) {
            //判断是否跳转至上次seek位置
            mMemorySeek = mVideoType == PlayerStatus.VideoType.PLAYBACK && mCurrentBackTimeMillis != 0;
            //每次重连重新倒计时
            initLivingState();
            livePlayClick(true, true);
        } else {
            // A plain resume keeps the card data and shows loading only when the live stream was
            // being shown.
            livePlayClick(false, mVideoType == PlayerStatus.VideoType.LIVING);
        }
    }


    @Override
    public void onPause() {
        Log.v(TAG, "---onPause");

        // Stops sound and any recording before the screen is hidden.
        stopAllEvent();

        mIsInit = false;

        if (isCardBack()) {
            removeEventTimePlay();

            // Pauses on the device only when playing or waiting for the first start, and stores
            // playback type 1 for this device.
            if (mPlaybackState == 1 || mPlaybackState == 3) {
                mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
            }

            AccountManager.setVideoTypePlayback(mDevUID, 1);
        } else {
            stopShow();
        }

        hideSleepStateUI();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the prompt runnable keeps it from firing while the screen is not visible;
        // replayClick and the prompt re-arm it.
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ruler task before the handlers are cleared so no scheduled update reaches a
        // destroyed screen.
        timeRuleUtil.destroy();
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            // Nulling the handler makes every later null-checked post in callbacks a no-op.
            mP2PHandler = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //统计播放时长
        if (mClsTime != 0) {
            // mClsTime is set on the first timeline seek, so the reported duration runs from that
            // seek to destruction.
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay",
                    "playTime=" + (System.currentTimeMillis() - mClsTime));
        }
    }

    @Override
    public boolean isSdPlay() {
        // Tells the base player that this screen plays card recordings.
        return true;
    }

    @Override
    public void finish() {
        // During playback with a network and a live view, closing first ends playback; the
        // RECORD_PLAY_STOP callback sees isExit and calls finish again 200 ms later, by which time
        // mVideoType is LIVING.
        if (isCardBack() && NetworkUtil.isAvailable() && binding.getLiveEnable()) {
            // 回放中先结束回放，收到停止回调后再退出
            isExit = true;
            mVideoType = PlayerStatus.VideoType.LIVING;
            playbackEnd();
        } else if (binding.getRecording()) {
            // A running recording is stopped first, and finish is retried one second later with
            // the recording flag cleared.
            initRecord(false);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> {
                    binding.setRecording(false);
                    finish();
                }, 1000L);
            }
        } else {
            LogUtils.e(TAG, "按键返回");
            stopShow();
            Intent intent = getIntent();
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            // Returns RESULT_OK with the possibly updated device so the caller can refresh its
            // copy.
            setResult(-1, intent);
            super.finish();
        }
    }


    @TargetApi(23)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from the settings page: RESULT_CANCELED means the device was removed,
        // RESULT_OK with data carries an updated device and uid.
        if (requestCode == 2) {
            if (resultCode == 0) {
                //删除设备退出后，直接退出本页面
                finish();
                //界面设置上次变化
            } else if (resultCode == -1 && data != null) {
                mDevUID = data.getStringExtra("dev_uid");
                onActivityResultUpdateDeviceInfo((NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO"), mDevUID);
                // After settings change, the camera switch plan is fetched again so the shutdown
                // UI matches the device.
                if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                    mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                }
            }
        } else if (requestCode == 1101) {//购买云存储
            // Refreshes the banner after returning from the cloud purchase flow with code 1101.
            iBannerPresenter.getBannerContent(1, Integer.parseInt(mDeviceInfo.getVasType()), mDeviceInfo.getCSDisplay(), mDeviceInfo.getUId(), true);
        }
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo mDevice, String devUID) {
        // A null device in the result is ignored and the old info kept.
        if (mDevice == null) return;
        mDeviceInfo = mDevice;
        // Updates the shared copy held by MainPageHelper as well as this screen's.
        MainPageHelper.updateNewDeviceInfo(mDeviceInfo);
        // 界面设备名称更新
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
    }

    /**
     * EventBus delivers device updates on the main thread; those for other devices are ignored.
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
     * 搜索当天回放录像
     */
    public void getVideoEventList() {
        LogUtils.i(TAG, "开始搜索回放文件，开始时间戳: " + mDate);

        // During a memory seek the old segments and marks stay on the timeline, since the reply
        // will be ignored anyway.
        if (!mMemorySeek) { //如果不进行二次回放 进行数据和view清除
            mPlaybackBeanList.clear();
            clearTimeRuleColor();
        }
        // The result comes back as message 4105 on mP2PHandler.
        mPlayHelp.searchPlayBackVideo(myDeviceInfo, mDate, mP2PHandler);
    }

    /**
     * 清除时间轴事件颜色
     */
    private void clearTimeRuleColor() {
        // Clears detect-event colours in the helper and on both timeline views, keeping portrait
        // and landscape in step.
        mDetectEventHelper.clearTimeRuleColor();
        binding.timeRuleViewPort.clearAllDetectionEvent();
        binding.timeRuleViewLand.clearAllDetectionEvent();
    }

    /**
     * Routes device replies, decode events and timers to the activity. It drops messages once the
     * weak reference is cleared or this screen is no longer on top, so replies that arrive while
     * another screen is shown are lost rather than queued.
     */
    public class P2PHandler extends Handler {
        private final WeakReference<S3CardPlaybackActivity> activityWeakReference;

        public P2PHandler(S3CardPlaybackActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) {
                return;
            }
            S3CardPlaybackActivity activity = activityWeakReference.get();
            Bundle data = msg.getData();
            data.getInt("avChannel");
            // Only the volume and session-id cases read this byte array; the others carry their
            // data in msg.obj or bundle lists.
            byte[] dataByte = data.getByteArray("data");

            if (!AppUtil.isTopActivity(S3CardPlaybackActivity.this)) {
                return;
            }
            switch (msg.what) {
                // Decode success: the first picture uploads a visit record once, cancels the
                // connect timeout, shows the player, turns live mode on only with a normal SD
                // card, and shows the controls.
                case 101: {// 画面解码成功回调
                    NewDeviceInfo mDeviceInfo = activity.mDeviceInfo;
                    if (mDeviceInfo == null) {
                        return;
                    }

                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        //记录访问记录
                        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "2");
                    }
                    // Cancelling the 25 second connect timeout here stops it from tearing down a
                    // stream that has started.
                    removeLivingCountDown();
                    activity.mUERefresher.showPlayerContent();
                    // With a faulty card the live flag stays off, so timeline drags only snap
                    // instead of seeking.
                    if (activity.sdIsNormal()) {
                        activity.setLiveStatus(true);
                        activity.binding.timeRuleViewPort.setScaling(false);
                    }
                    activity.hideSleepStateUI();

                    LogUtils.e(TAG, "解码成功回调");
                    activity.showMediaController();

                    // In playback, sound is switched on without a toast if it is off, and the
                    // unattended timer restarts.
                    if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                        //设置没有声音的回放默认开启声音
                        if (!activity.binding.getIsOpenSound() && activity.mP2PHandler != null) {
                            changeSoundVolume(false);
                        }
                        activity.delayUnattendedDialog();
                    }

                    //判断执行二次回放
                    if (activity.mMemorySeek) {
                        // The 500 ms delay gives the new stream time to settle before seeking
                        // back; mPlaybackState is zeroed so startPlayback takes the first-seek
                        // path.
                        if (activity.mP2PHandler != null) {
                            activity.mP2PHandler.postDelayed(() -> {
                                LogUtils.d(TAG, "进入回放~~~" + activity.mCurrentBackTimeMillis);
                                activity.mPlaybackState = 0;
                                activity.startPlayback(activity.mCurrentBackTimeMillis, true);
                            }, 500);
                        }
                    }
                    break;
                }
                case 4627:// 隐藏控制栏
                    activity.hideMediaController();
                    break;
                case 805306380:// 获取音量大小回调
                    LogUtils.e(TAG, "获取音量大小回调:" + dataByte[0]);
                    break;
                // Reads a little-endian 32-bit integer from the first four bytes of the payload
                // into a shared session id.
                case 66073:// 获取session id
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(dataByte, 0);
                    break;
                // The command enum arrives in msg.obj and the channel in the bundle.
                case 4114:// 回放状态回调
                    activity.handlePlaybackCallback((PlayBackCommandEnum) msg.obj, data.getInt("channel"));
                    break;
                case 4113://SD卡回调
                    activity.handleSDCardCallback((SDCardStatusEnum) msg.obj);
                    // With a mobile connection and a normal card, a toast warns that data is being
                    // used.
                    if (NetWorkUtil.getNetWorkInfo(S3CardPlaybackActivity.this) == 0 && sdIsNormal()) {
                        // 当前使用的流量
                        HandlerTools.getInstance().postToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)));
                    }
                    break;
                case 4105: {//获取录像事件列表
                    LogUtils.i(TAG, "获取到录像事件列表");
                    // Replies arriving during a memory seek are dropped so the timeline is not
                    // redrawn from under the pending jump.
                    if (activity.mMemorySeek) {
                        LogUtils.e(TAG, "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }

                    ArrayList<PlaybackBean> playbackBeanList = data.getParcelableArrayList("playbackBeanList");//回放数据集合
                    Long searchDataZeroTime = data.getLong("searchDataZeroTime");//查询的时间

                    activity.handleVideoEventList(playbackBeanList, searchDataZeroTime);

                    //搜索录像标记
                    if (DeviceConfig.supportVideoMarkRed(S3CardPlaybackActivity.this.mDeviceInfo)
                            && DeviceConfig.videoMarkRedIsOpen(S3CardPlaybackActivity.this.mDeviceInfo)) {
                        // Red marks are requested only after the segment list arrives, and only
                        // when the device supports them and has them switched on; the reply
                        // arrives as message 4115.
                        LogUtils.i(TAG, "支持录像标红，开始搜索移动侦测事件");
                        S3CardPlaybackActivity.this.mPlayHelp.getMoveRecordTimeList(S3CardPlaybackActivity.this.myDeviceInfo,
                                S3CardPlaybackActivity.this.mDate, S3CardPlaybackActivity.this.mP2PHandler);
                    }
                    break;
                }
                case 4112: {//获取侦测事件列表
                    if (activity.mMemorySeek) {
                        LogUtils.e(TAG, "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }

                    ArrayList<AlarmRecordTimeBean> detectEventList = data.getParcelableArrayList("detectEventList");
                    int eventType = data.getInt("eventType");
                    // Empty detect lists are ignored here, so handleDetectEvents's empty branch is
                    // not reached through this case.
                    if (detectEventList != null && !detectEventList.isEmpty()) {
                        activity.handleDetectEvents(eventType, detectEventList);
                    }

                    break;
                }
                // Red-mark data is applied even during a memory seek, unlike the two list cases
                // above.
                case 4115: {//获取移动侦测事件列表,用来标红
                    ArrayList<AlarmRecordTimeBean> alarmRecordList = data.getParcelableArrayList("moveDetectEventList");
                    if (alarmRecordList != null && !alarmRecordList.isEmpty()) {
                        activity.handleAlarmRecord(alarmRecordList);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 处理获取到的云卡录像时间段
     * @param playbackBeanList
     * @param searchDataZeroTime
     */
    private void handleVideoEventList(ArrayList<PlaybackBean> playbackBeanList, Long searchDataZeroTime) {
        // Replaces the segment list, hands it to the detect helper, and records the day's zero
        // time that every timeline offset is added to. A non-empty list triggers detect-event
        // searches for every type and redraws the bars; an empty one clears both timelines.
        dismissLoading();
        mPlaybackBeanList = playbackBeanList;
        mDetectEventHelper.setAllBeanList(playbackBeanList);
        mSearchDataZeroTime = searchDataZeroTime;
        if (!playbackBeanList.isEmpty()) {
            getAllDetectEvents();
            updatePlaybackVideoUI();
        } else {
            LogUtils.e(TAG, "mPlaybackBeanList---时间段null:" + mPlaybackBeanList);
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    /**
     * 更新底部时间轴录像段
     */
    private void updatePlaybackVideoUI() {
        // Joins short gaps, draws the segments on both timelines, then moves the ruler and the
        // time labels to the end of the last segment.
        LogUtils.i(TAG, "更新底部刻度表UI");
        int size = mPlaybackBeanList.size();
        // 相邻录像段间隔不超过5秒时连接起来
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                long startTime = mPlaybackBeanList.get(i).startTime;
                int prev = i - 1;
                long gap = startTime - mPlaybackBeanList.get(prev).endTime;
                // Gaps of 1 to 5 are closed by extending the earlier segment: a segment ending at
                // 100 followed by one starting at 103 becomes one ending at 103. Zero or negative
                // gaps and gaps above 5 are left alone.
                if (gap > 0 && gap <= 5) {
                    mPlaybackBeanList.get(prev).endTime = mPlaybackBeanList.get(prev).endTime + gap;
                }
            }
        }
        long endTime;
        // Reads the last segment's end after the merge loop, so a merged end time is used.
        if (size > 0) {
            size--;
            endTime = mPlaybackBeanList.get(size).endTime;
        } else {
            endTime = 0L;
        }
        List<NewTimeRuleView.TimePart> timePartList = PlayerUtil.getTimePartListByPlayBackVideoNew(mPlaybackBeanList);
        binding.timeRuleViewPort.setTimePartList(timePartList);
        binding.timeRuleViewLand.setTimePartList(timePartList);
        // With no segments the ruler keeps its current position.
        if (endTime > 0) {
            long lastTime = (int) endTime;
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(lastTime));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(lastTime));
            binding.timeRuleViewPort.setCurrentTime(lastTime);
            binding.timeRuleViewLand.setCurrentTime(lastTime);
        }
    }


    /**
     * 初始化 Handler
     */
    public void initHandler() {
        // Must run before initCamera, since the connect timeout, the decode callback and every
        // device search post to this handler.
        mP2PHandler = new P2PHandler(S3CardPlaybackActivity.this);
    }

    /**
     * 处理SD卡状态
     *
     * @param states
     */
    private void handleSDCardCallback(SDCardStatusEnum states) {
        // A missing or faulty card clears the matching flag, labels the reason, hides the timeline
        // controls, shows the no-card view, asks for a cloud tip and stops the stream; a normal
        // card restores both flags and hides the no-card view.
        if (states == SDCardStatusEnum.STATUS_EXCEPTION || states == SDCardStatusEnum.STATUS_NO) {

            if (states == SDCardStatusEnum.STATUS_NO) {
                LogUtils.e(TAG, "没有检测到SD卡");
                mHaveSDCard = false;
                binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
            }
            if (states == SDCardStatusEnum.STATUS_EXCEPTION) {
                LogUtils.e(TAG, "sd卡异常");
                mSDCardNormal = false;
                binding.tvSdStatusName.setText(R.string.sd_error);
            }

            //隐藏时间轴，隐藏时间选择
            binding.linVideoController.setVisibility(View.GONE);
            binding.linNoCard.setVisibility(View.VISIBLE);

            // 查询云存储提示信息
            observePromMessage(states == SDCardStatusEnum.STATUS_NO ? 3 : 2);
            //关闭监控
            stopShow();
            // Turning live mode off makes timeline drags only snap, since seeking is not possible
            // without a card.
            setLiveStatus(false);
            mPlayerLoadingView.setVisibility(View.GONE);
        } else {
            // 有SD卡
            LogUtils.i(TAG, "有sd卡");
            mHaveSDCard = true;
            mSDCardNormal = true;
            binding.linNoCard.setVisibility(View.GONE);
        }
    }

    /**
     * 查询云存储提示信息
     * @param status
     */
    private void observePromMessage(int status) {
        // 不支持增值服务或4G设备无流量时不提示
        if (CSDisplay.vasUnSupport(mDeviceInfo) || DeviceConfig.is4GDeviceNoFlow(mDeviceInfo)) {
            return;
        }
        // The ViewModel and its observer are set up once; later calls only send a new query, whose
        // reply updates the tip through the same observer.
        if (cloudViewModel == null) {
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
                @Override
                public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                    // The tip appears only for a success code with non-empty text, and never on
                    // devices of the type Router.isRadicalDevice accepts.
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && !TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage())
                            && !Router.isRadicalDevice(mDeviceInfo)) {
                        binding.llCloudGuideTips.setVisibility(View.VISIBLE);
                        String message = csPromptMessageResponse.getCsPromptMessage();
                        binding.tvCloudTips.setText(message);
                        if (CSDisplay.vasNotOpenedOrExpired(mDeviceInfo.getCSDisplay())) {
                            binding.btnCloud.setText(ResUtils.getString(R.string.open_recharge_now));
                        } else {
                            binding.btnCloud.setText(ResUtils.getString(R.string.see_cloud_play_back));
                        }

                        binding.btnCloud.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mHaveSDCard) {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_without", "card_replay");
                                } else {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_unusual", "card_replay");
                                }
                                // With cloud storage open the button goes to the cloud video list,
                                // picking the list page by device type; otherwise it goes to the
                                // purchase page.
                                if (CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                                    dismissLoading();
                                    if (DeviceConfig.isRadicalDevice(mDeviceInfo)) {
                                        if (!Router.radicalDeviceAndToCommonCloudVideoBack(mDeviceInfo)) {
                                            Router.toCloudVideoListActivity(S3CardPlaybackActivity.this, mDeviceInfo);
                                        } else {
                                            Intent intent = new Intent(S3CardPlaybackActivity.this, CloudVideoListActivity.class);
                                            intent.putExtra("DEVICE_INFO", mDeviceInfo);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Router.toCloudVideoListActivity(S3CardPlaybackActivity.this, mDeviceInfo);
                                    }
                                } else {
                                    Router.toBuyCloudActivity(S3CardPlaybackActivity.this, mDeviceInfo, false);
                                }
                            }
                        });
                    } else {
                        binding.llCloudGuideTips.setVisibility(View.GONE);
                    }
                }
            });
        }
        // The third argument is 3 on every call here.
        cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), status, 3);
    }

    /**
     * 初始化卡回放状态
     */
    private void initLivingState() {
        // Resets playback to the not-started state, so the next startPlayback takes the first-seek
        // path.
        mPlaybackState = 0;
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        binding.setIsPlackPause(false);
    }

    /**
     * 点击播放，需要时先弹出流量提示
     */
    private void livePlayClick(boolean loadCardData, boolean showLoading) {
        //4G流量耗尽
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            // A device that is online but out of mobile data shows the traffic prompt and nothing
            // connects.
            binding.setOutOffTraffic(true);
            return;
        }
        // Clears playback, no-video and privacy overlays and turns live mode off before deciding
        // how to play.
        binding.setIsPlaybackState(false);
        binding.setNoVideoTime(false);
        binding.setIsPrivacyHide(false);
        setLiveStatus(false);
        //摄像头已关闭
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo) && DeviceConfig.isCameraTurnedOff(mDeviceInfo)) {
            // With the camera switched off, the shutdown view is shown and live mode is set on, so
            // timeline drags still seek into recordings; an offline device shows the offline UI
            // instead of the power-on prompt.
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
            }
            return;
        }
        //使用移动数据时提示
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            // Both positive callbacks play and stop later prompts; the third shows the idle UI
            // with a replay button.
            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> {
                        livePlay(loadCardData, showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> {
                        livePlay(loadCardData, showLoading);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> setupIdleUI(true)));
            queue.startPopup();
        } else {
            livePlay(loadCardData, showLoading);
        }
    }

    /**
     * 开始直播或恢复回放
     */
    private void livePlay(boolean loadCardData, boolean showLoading) {
        // Stored for startPlay's connect listener, which reads it on the first connection.
        mLoadCardData = loadCardData;
        LogUtils.i(TAG, "加载卡回放数据 = " + loadCardData);
        // With loading, the circle and timeout appear; without it, only the timeout is armed and
        // the play button and offline views are hidden.
        if (showLoading) {
            setupLoadingWidget();
        } else {
            removeLivingCountDown();
            startLivingCountDown();
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.linOffLine.setVisibility(View.GONE);
        }
        // Outside playback this opens the live stream on the shared channel; in playback the
        // device is told to resume, except in event-list mode where live mode is simply re-enabled
        // and loading cleared.
        if (!isCardBack()) {
            startPlay(true);
        } else {
            binding.setIsPlaybackState(true);
            if (!binding.getIsEventListMode()) {
                mPlayHelp.playBackResume(myDeviceInfo, false);
            } else {
                setLiveStatus(true);
                mPlayerLoadingView.setVisibility(View.GONE);
                removeLivingCountDown();
            }
        }
    }


    /**
     * 处理获取到的当天的所有事件
     */
    private void getAllDetectEvents() {
        // Needs the filter types from getEventTypeList; with none, no detect-event searches are
        // made.
        if (ringTypeList == null || ringTypeList.isEmpty()) {
            return;
        }
        for (RingTypeBean ringTypeBean : ringTypeList) {
            int eventType = ringTypeBean.getId();
            if (eventType != GetEventType.allEventsCode) {
                // Converts each type id to the code the device search expects; the all-events
                // entry is skipped.
                int etype = GetEventType.getDEC(eventType);
                getDetectEventsVideoList(etype);
            }
        }
    }

    /**
     * 获取指定类型的侦测事件列表
     */
    private void getDetectEventsVideoList(int eventType) {
        // Replies arrive as message 4112, once per type requested.
        mPlayHelp.getDetectEventsVideoList(myDeviceInfo, mSearchDataZeroTime, eventType,
                DeviceConfig.isDetectEvent(mDeviceInfo), mP2PHandler);
    }

    private void getBackData() {
        // The recording search waits 200 ms after connection while the SD card query goes out at
        // once.
        mLocalHandler.postDelayed(() -> {
                    // 获取录像列表
                    mLocalHandler.sendEmptyMessage(517);
                },
                200);

        // 获取SD卡状态
        getP2pData();
    }

    /**
     * 获取P2P数据
     */
    private void getP2pData() {
        LogUtils.d(TAG, "获取设备特性~");
        //获取SD卡状态
        if (myDeviceInfo != null && mP2PHandler != null)
            mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
    }

    /**
     * 处理移动侦测标红数据
     * @param moveDetectEventList
     */
    private synchronized void handleAlarmRecord(ArrayList<AlarmRecordTimeBean> moveDetectEventList) {
        // Applies the new red ranges on the handler thread after storing them; an empty or null
        // list falls through and redraws only the portrait timeline from the previous ranges.
        if (moveDetectEventList != null && !moveDetectEventList.isEmpty()) {
            mAlarmRecordBeanList = moveDetectEventList;
            if (mP2PHandler != null) {
                mP2PHandler.post(() -> {
                    List<NewTimeRuleView.TimePart> detectTimePartList =
                            PlayerUtil.getTimePartListRedByAlarmRecordListNew(mAlarmRecordBeanList);
                    binding.timeRuleViewPort.setTimePartRedList(detectTimePartList);
                    binding.timeRuleViewLand.setTimePartRedList(detectTimePartList);
                });
            }
        } else {
            List<NewTimeRuleView.TimePart> detectTimePartList =
                    PlayerUtil.getTimePartListRedByAlarmRecordListNew(mAlarmRecordBeanList);
            binding.timeRuleViewPort.setTimePartRedList(detectTimePartList);
        }
    }

    /**
     * 处理侦测事件
     * @param eventType
     * @param detectEventList
     */
    private synchronized void handleDetectEvents(int eventType, ArrayList<AlarmRecordTimeBean> detectEventList) {
        // Handles one type's detect list. The first reply selects the all-events filter; a
        // non-empty list colours that type on both timelines and, in event-list mode, refreshes
        // the list two seconds after the last reply; an empty list clears the colours and the
        // list.
        dismissLoading();
        // screenType is -1 only before the first reply, and ringTypeList's last entry is the
        // all-events entry added by getEventTypeList.
        if (screenType == -1) {
            mEnentType = GetEventType.allEventsCode;
            screenType = ringTypeList.size() - 1;
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }
        LogUtils.d(TAG, "alarmRecordTimeBeanList = " + new Gson().toJson(detectEventList));
        //判断有没有数据，为0时则清除绘制
        if (!detectEventList.isEmpty()) {
            if (mP2PHandler != null) {
                // Drawing is posted so it runs after the current message, with mEnentType read at
                // that moment.
                mP2PHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDetectEventHelper.setBackDetectEventBg(eventType, mEnentType, detectEventList,
                                binding.timeRuleViewPort, binding.timeRuleViewLand);
                        if (isEventListMode) {
                            //获取到数据，延迟两秒显示
                            if (mP2PHandler != null && getEventListDatdRunnable != null) {
                                // Removing before posting means a burst of replies, one per type,
                                // fills the list once, two seconds after the last one.
                                mP2PHandler.removeCallbacks(getEventListDatdRunnable);
                                mP2PHandler.postDelayed(getEventListDatdRunnable, 2000);
                            }
                        }
                    }
                });
            }
            selectedCurrentEventAndPlay();
        } else {
            LogUtils.e(TAG, "无侦测或声音数据,清楚掉");
            // Clears every detect colour, not only this type's, and marks the list as empty.
            clearTimeRuleColor();
            binding.setHasData(false);
            if (isEventListMode) {//用于日期切换没数据清空数据
                eventListMode.clearData();
                mDetectEventHelper.mAllEventList.clear();
                eventListMode.setEventListData(new ArrayList<>());
            }
        }
    }

    /**
     * 按当前事件类型过滤时间轴并更新筛选图标
     */
    private void selectedCurrentEventAndPlay() {
        // Reapplies the current filter to both timelines and the list, then sets the filter icon;
        // a specific type also clears the plain segment bars.
        TimeAxisFiltering();
        if (mEnentType == GetEventType.allEventsCode) {
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen, mEnentType);
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    /**
     * 处理回放回调
     *
     * @param command
     * @param avChannel
     */
    private void handlePlaybackCallback(final PlayBackCommandEnum command, final int avChannel) {
        // Translates the device's playback commands into state and UI changes. The loading circle
        // is hidden first, whatever the command.
        LogUtils.d(TAG, "command = " + command + ", avChannel = " + avChannel);
        mPlayerLoadingView.setVisibility(View.GONE);

        switch (command) {
            case RECORD_PLAY_START: // 开始播放
                // When live and playback share one channel, the display is restarted without
                // sending a new start command, and the ruler resumes two seconds later.
                if (supportLivePlaybackSameChannel()) {//回放和直播是同一个通道

                    stopShow();
                    startShow(false);

                    //2s刷新时间轴
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(() -> {
                            timeRuleUtil.pauseOrStart(false);
                        }, 2000);
                    }
                }
                // Runs for every start command, shared channel or not; it advances the state from
                // 3 to 1 or flips a pending pause.
                playbackStart(avChannel);

                // The first start after a memory seek ends the seek, so later list and detect
                // replies are handled again.
                if (mMemorySeek) {
                    mMemorySeek = false;
                }

                break;
            case RECORD_PLAY_PAUSE: // 暂停播放
                // The paused state is set through the handler, so setNoTimeVideo and startPlayback
                // can cancel a pending pause before it lands.
                if (mP2PHandler != null && pauseRunnable != null) {
                    mP2PHandler.postDelayed(pauseRunnable, 0);
                }
                LogUtils.d(TAG, "回放暂停");

                break;
            case RECORD_PLAY_STOP: // 停止播放
                LogUtils.e(TAG, "回放停止");
                // When closing, the stop callback finishes the screen 200 ms later instead of
                // reconnecting to live.
                if (isExit) {
                    mVideoType = PlayerStatus.VideoType.LIVING;
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this::finish, 200);
                    }
                } else {
                    playbackStop();
                }
                break;
            case RECORD_PLAY_END:// 播放结束
                LogUtils.e(TAG, "回放播放结束");
                if (!isExit) {
                    playbackEnd();
                }
                break;
            // At the end of the day the pause button is clicked and the no-video overlay shown
            // with the day-finished text.
            case RECORD_PLAY_CROSS_DAY:
                LogUtils.e(TAG, "当天录像已播完");
                binding.tvNoVideoTime.setText(R.string.str_today_video_finish);
                binding.ivPauseOrPlay.performClick();
                setNoTimeVideo(true);
                break;
            // Resumed playback returns to playing, and the ruler may jump to the device time on
            // the next tick.
            case RECORD_PLAY_CONTINUE:
                setupPlayingUI();
                showPlayUI();
                mPlaybackState = 1;
                binding.setIsPlackPause(false);
                if (mVideoType == PlayerStatus.VideoType.PLAYBACK)
                    mUpdateTimeRuleView = true;

                break;
            case USER_IPCAM_START:// 切换直播
                playbackEndToLiving();
                break;
            case RECORD_PLAY_FILENOTFIND://回放文件未找到
                ToastUtil.showToast(getResources().getString(R.string.file_not_find));
                break;
            // A return to 1x while paused also resumes, since the device reports the speed change
            // during the pause.
            case RECORD_PLAY_FORWARD://当前倍速为1
                isPlayBackFast = false;
                if (mPlaybackState == 2) {
                    mPlayHelp.playBackResume(myDeviceInfo, false);
                }
                setMultiplySuccess(1);
                break;
            case RECORD_PLAY_FORWARD_2://当前倍速为2
                isPlayBackFast = true;
                setMultiplySuccess(2);
                break;
            case RECORD_PLAY_FORWARD_4: //当前倍速为4
                isPlayBackFast = true;
                setMultiplySuccess(4);
                break;
            case RECORD_PLAY_FORWARD_16://当前倍速为16
                isPlayBackFast = true;
                setMultiplySuccess(16);
                break;
            case RECORD_PLAY_EXCEP://回放异常
                ToastUtil.showLong(getString(R.string.playback_sd_error));
                break;
            case RECORD_PLAY_AUDIOCLOSE://ipc开始播放回放未打开声音
                binding.setIsOpenSound(false);
                break;
            default:
                break;
        }
    }

    /**
     * 结束回放
     */
    private void playbackEnd() {
        // The device answers with a stop or end command through message 4114.
        mPlayHelp.playBackEnd(myDeviceInfo);
    }

    /**
     * 回放切换为直播
     */
    private void playbackEndToLiving() {
        // Switches back to live with loading, sending a start command this time, and marks live
        // status in the status manager only.
        mVideoType = PlayerStatus.VideoType.LIVING;
        setupLoadingWidget();
        mSelectedChannel = 0;
        binding.setIsPlaybackState(false);
        startShow(true);

        mStatusManager.setupLivingStatus(true);
    }

    /**
     * 回放停止
     */
    private void playbackStop() {
        // Returns to live after playback stops: resets speed to 1x, stops sound and recording, and
        // restarts the stream on a separate channel or resumes the shared one.
        LogUtils.e("kt PLAYBACK_STOPPED()");
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        setMultiplySuccess(1);
        stopAllEvent();
        stopShow();
        mSelectedChannel = 0;
        if (!supportLivePlaybackSameChannel()) {
            setupLoadingWidget();
            startPlay(true);
        } else {
            startShow();
        }
        // Searches recordings again and resets the date label to today; handleGetPlaybackListMsg
        // also resets mDate unless a memory seek is pending.
        mLocalHandler.sendEmptyMessage(517);
        setToday();
        mPlaybackState = 0;
    }

    /**
     * 回放开始播放
     *
     * @param avChannel
     */
    private void playbackStart(int avChannel) {
        // State 3 means this start answers the first seek; state 2 means a start arrived while
        // paused, so the pause display flips.
        if (mPlaybackState == 3) {
            // Channel indices outside 0 to 31 are only logged and playback stays in state 3.
            if (avChannel >= 0 && avChannel <= 31) {
                handleRecordPlay(avChannel);
            } else {
                LogUtils.i(TAG, "channel index out of range.");
            }
        } else if (mPlaybackState == 2) {
            setPlayPauseUI();
            LogUtils.i(TAG, "kt 回放暂停,切换UI");
        }
    }

    /**
     * 回放开始后按通道情况切换播放
     */
    private void handleRecordPlay(int avChannel) {
        // On separate channels the live stream is replaced by the playback stream, started with
        // the not-shared-channel option.
        mPlaybackState = 1;
        if (supportLivePlaybackSameChannel()) {
            LogUtils.d(TAG, "直播和回放同一个通道:" + mPlaybackState);
        } else {
            LogUtils.e(TAG, "直播和回放不在同一个通道:");
            stopShow();
            startPlay(false);
        }
    }

    /**
     * 重置播放界面背景
     */
    private void resetPlayerBg() {
        // All UI work is pushed onto the main thread because this may be called from a non-UI
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 播放背景图
                setLiveStatus(false);
                setupIdleUI(true);
                binding.ivPlayerThumb.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * sd卡是否正常
     *
     * @return
     */
    private boolean sdIsNormal() {
        // Both flags must be true; a missing card and a faulty card each clear one.
        return mHaveSDCard && mSDCardNormal;
    }

    private boolean isCardBack() {
        return mVideoType == PlayerStatus.VideoType.PLAYBACK;
    }

    /**
     * 隐私模式
     */
    private boolean isOpenHidePrivacy() {
        // Privacy mode is a cover state of 1 on the device info.
        return mDeviceInfo.getPtzCoverState() == 1;
    }

    /**
     * 是否为Radical机型，未开通云存储时显示开通布局
     */
    private boolean isShowRadicalLayout() {
        // Shows the open-cloud layout only for that device type when cloudStorageEnable is false;
        // the return value is the device-type test alone.
        boolean isRadicalDevice = DeviceConfig.isRadicalDevice(mDeviceInfo);
        binding.setShowRadical(isRadicalDevice && !cloudStorageEnable(mDeviceInfo));
        return isRadicalDevice;
    }

    /**
     * 初始化回放时间轴
     */
    private void initTimeRuleUtil() {
        // The util is created for every device, so destroy and pauseOrStart are safe to call, but
        // the next-video helper and scheduler only start with time-cursor support.
        timeRuleUtil = new TimeRuleUtil(this);

        if (!DeviceConfig.supportTimeCursor(mDeviceInfo)) return;

        //处理事件列表切换，更新ui
        mPlayNextVideoHelper = new PlayNextVideoHelper(new PlayNextVideoHelper.OnNextPlayCallBack() {
            // The helper hands back an offset within the day; the ruler moves to it and playback
            // starts at zero time plus that offset without the loading circle.
            @Override //获取事件列表当前时间
            public void onPlayBack(long time) {
                updateTimeRuleView(time);
                time = mSearchDataZeroTime + time;
                startPlayback(time, false);

            }

            @Override
            public void onTimeNoVideo() {
                setNoEventVideo(true);
            }
        });

        // Each tick moves the ruler to the device clock during active playback. Ticks are ignored
        // during a memory seek, before the device reports a time, outside playback and while not
        // playing.
        timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
            @Override
            public void onTimeRuleScheduleListener() {

                //二次回放时，初始化时间刻度
                if (mMemorySeek) {
                    return;
                }
                //设备回复时间后才更新
                if (gun2time <= 0) {
                    return;
                }
                //回放模式才更新时间轴
                if (mVideoType != PlayerStatus.VideoType.PLAYBACK) {
                    return;
                }

                if (mPlaybackState == 1) {
                    long beginTime = mSearchDataZeroTime;//查询时间
                    // Converts the device clock into an offset from the searched day's start;
                    // offsets outside 0 to 24*60*60 are ignored, so a clock from another day does
                    // not move the ruler.
                    long goTime = gun2time - beginTime;//当前时间-查询时间
                    //和ui刻度差值
                    long temp = Math.abs(binding.timeRuleViewPort.getCurrentTime() - goTime);
                    // The ruler follows the device if the two are already close, or once
                    // mUpdateTimeRuleView is set after a resume or speed change; after a fresh
                    // seek the flag is false, so a stale device time cannot drag the ruler back.
                    boolean first = goTime > 0 && goTime < 24 * 60 * 60 && updateTimeDiff(temp, curMultiply);
                    boolean second = goTime > 0 && goTime < 24 * 60 * 60 && mUpdateTimeRuleView;
                    if (first || second) {
                        updateTimeRuleView(goTime);
                        if (mEnentType == GetEventType.allEventsCode) {
                            return;
                        }
                        // With a specific filter, the next-video helper checks whether the clock
                        // has run past the current event and moves on.
                        mPlayNextVideoHelper.onTimeChange(mDetectEventHelper.getCurrentSelectedEventList(mEnentType), gun2time, goTime);
                    }
                }
            }
        });

    }


    /**
     * At 1x the ruler follows only when off by less than 5; at higher speeds by less than 300.
     * Example: ruler at 100, device at 103 gives 3 and updates at 1x; device at 110 gives 10,
     * which updates only at faster speeds.
     */
    private boolean updateTimeDiff(long temp, int curMultiply) {
        //播放倍速
        if (curMultiply == 1) {
            return temp < 5;
        } else {
            return temp < 5 * 60;
        }
    }

    private void TimeAxisFiltering() {
        // Applies the filter to both timelines and, in list mode, to the event list.
        mDetectEventHelper.filterEventByType(mEnentType, binding.getIsEventListMode(), eventListMode, binding.timeRuleViewPort, binding.timeRuleViewLand);
    }

    // 无人值守弹框
    private void delayUnattendedDialog() {
        // Only devices that support play-stop get the unattended prompt; removing first keeps one
        // timer running.
        if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
            LogUtils.i(TAG, "延时加载无人值守时弹出Dialog提示");
            if (mLocalHandler != null && runnable != null) {
                mLocalHandler.removeCallbacks(runnable);
                mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
            }
        }
    }

    /**
     * 切换声音
     */
    public void changeSoundVolume(boolean isToast) {
        // Sound cannot change while paused; the toast explains why.
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }

        // While the replay overlay shows, sound requests are ignored.
        if (binding.getReplayIsShow()) return;
        if (binding.getIsOpenSound()) { // 正在播放
            stopListening(isToast);
        } else {
            startListening(isToast);
        }
    }

    public void startListening(boolean showToast) {
        binding.setIsOpenSound(true);
        // isCardBack tells the voice monitor whether to listen to the playback stream or the live
        // one.
        openVoiceMonitor(showToast, isCardBack());
    }

    public void stopListening(boolean showToast) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(showToast, isCardBack());
    }


    public void recordBtnClickable(boolean clickable) {
        binding.ivRecord1.setEnabled(clickable);
    }

    /**
     * 视频
     */
    public void videoClick() {
        // Rapid taps are dropped and storage permission is checked before any recording state
        // changes.
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion_up), 0))
            return;
        // Recording cannot start or stop while paused.
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        if (binding.getRecording()) {
            initRecord(true);
        } else {
            // Needs more than 300 units of free space from PlayerUtil.getAvailableSize; sound is
            // turned on first at normal speed so the recording includes audio.
            if (PlayerUtil.getAvailableSize() > 300) {
                if (!binding.getIsOpenSound() && !isPlayBackFast) {
                    changeSoundVolume(false);
                }
                startRecord(true);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /**
     * 回放暂停/播放
     */
    public void playerOrPauseClick(View view) {
        // In state 1 it stops any recording, pauses the device, marks the list item paused,
        // disables recording and mutes while saving the sound state; in state 2 it resumes,
        // re-enables recording and restores the saved sound state. Other states do nothing.
        LogUtils.d(TAG, "mPlaybackState:" + mPlaybackState);
        if (mPlaybackState == 1) {
            if (binding.getRecording()) {
                initRecord(false);
            }
            mPlayHelp.playBackPause(myDeviceInfo, binding.getIsEventListMode());
            if (sitesAdapter != null) {
                sitesAdapter.setPositionPause(mEventCheckPos, true);
            }
            binding.ivRecord1.setEnabled(false);
            binding.ivRecord1Land.setEnabled(false);
            // Saved so the resume branch can restore the sound flag the user had before pausing.
            tempOpenSound = binding.getIsOpenSound();
            if (binding.getIsOpenSound()) {
                binding.setIsOpenSound(false);
            }
        } else if (mPlaybackState == 2) {
            // Lets the ruler jump to the device time on the next tick after resuming.
            if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                mUpdateTimeRuleView = true;
            }
            mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
            startEventTimePlay();
            if (sitesAdapter != null) {
                sitesAdapter.setPositionPause(mEventCheckPos, false);
            }
            binding.ivRecord1.setEnabled(true);
            binding.ivRecord1Land.setEnabled(true);
            binding.setIsOpenSound(tempOpenSound);
        }
    }

    /**
     * 无人值守暂停后继续播放
     */
    public void replayClick(View v) {
        // Hides the live-pause overlay, resumes, and re-arms the unattended timer.
        binding.setIsLivePause(false);
        playerOrPauseClick(v);
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
        }
    }

    /**
     * 截取主图
     */
    public void receiveSnapshotCommand() {
        LogUtils.i(TAG, "kt receiveSnapshotCommand, 收到截取主图指令");
        // Writes the main snapshot used as the player background only when storage is usable;
        // otherwise asks for permission.
        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            sendSnapshotCommand(mItemBgPath, false, false);
        } else {
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }


    /**
     * Shows the picture and turns live mode on, cancelling the connect timeout.
     */
    private void showPlayUI() {
        setLiveStatus(true);
        removeLivingCountDown();
        mUERefresher.showPlayerContent();
    }

    /**
     * 设置和重置默认日期为当天
     */
    private void setToday() {
        // The next-day button stays disabled on today.
        binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
        binding.preDayIv.setEnabled(true);
        binding.nextDayIv.setEnabled(false);
    }

    /**
     * 获取录像事件列表
     */
    public void handleGetPlaybackListMsg() {
        // A memory seek keeps the day being replayed; otherwise the search resets to today.
        if (!mMemorySeek) {
            mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
            //初始化ui
            setToday();
        }
        // Removes any pending 517 so the delayed fetch from getBackData does not search twice.
        mLocalHandler.removeMessages(517);
        searchDate = mDate;
        getVideoEventList();// 云卡

    }

    /**
     * 切换直播链接
     */
    private void startPlay(boolean sameChannelsss) {
        // Opens the live stream with options taken from the device's capabilities; the connect
        // listener loads card data on the first connection and handles failures, and a device-time
        // listener keeps gun2time current.
        MYPlayOption option = new MYPlayOption();
        option.setScene(liveScene);
        //强制中转
        option.setForcedTransfer(DeviceConfig.supportForcedTransfer(mDeviceInfo));
        //判断是否收支持一键切换通道
        option.setSupportFastChannel(DeviceConfig.supportFastRecvChannelSwitch(mDeviceInfo));
        //判断设备是否支持新的时区
        option.setSupportNewTimeZone(DeviceConfig.supportNewTimeZone(mDeviceInfo));
        //是否采用P2P回放直播同一个通道
        option.setLivePlaybackSameChannel(sameChannelsss);
        //是否打开隐私模式
        option.setHidePrivacy(isOpenHidePrivacy());

        mPlayHelp.startPlay(myDeviceInfo, option, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Connection updates after the screen starts closing are dropped.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                //sd卡不正常的时候，不处理连接状态
                if(!sdIsNormal())return;

                LogUtils.i(TAG, "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    // Only the first successful connection with mLoadCardData set loads card data,
                    // and the flag is cleared so later reconnects skip it.
                    if (myConnectState.getFirstStartConnected()) {
                        if (mLoadCardData) {
                            LogUtils.i(TAG, "第一个通道连接成功了");
                            getBackData();
                            mLoadCardData = false;
                        }
                    }
                }
                // 错误状态
                switch (myConnectState.getErrorConnectEnum()) {
                    // A timeout and a failure are both handled as a connection failure, which
                    // shows sleep or idle UI depending on mDeviceStatus.
                    case CONNECT_CONNECT_TIMEOUT:
                    case CONNECT_CONNECT_FAIL: // 连接失败
                        setConnectFail();
                        break;
                    case CONNECT_ERROR_STATE_OFFLINE:
                        // 设备离线
                        setOffline();
                        break;
                    // Privacy mode ends loading and marks live mode on so the timeline can still
                    // be used under the privacy overlay.
                    case CONNECT_HIDE_PRIVACY:
                        // 隐私模式
                        mPlayerLoadingView.setVisibility(View.GONE);
                        removeLivingCountDown();
                        setLiveStatus(true);
                        binding.setIsPrivacyHide(true);
                        binding.timeRuleViewPort.setScaling(false);
                        break;
                    default:
                        break;
                }
            }
        });

        //注册回调
        mPlayHelp.registerCameraTimeListener(new MyRegisterCameraTimeListener() {
            @Override
            public void getDeviceTime(long deviceTime, @NonNull String timeZone) {
                // Every device time report overwrites gun2time; the time-rule task reads it on
                // each tick.
                gun2time = deviceTime;
            }
        });
    }


    /**
     * 切换为直播
     */
    private void setLiveStatus(boolean status) {
        // Keeps the status manager and the data-bound live flag in step; many UI elements and
        // isCanScreenChanged read the latter.
        mStatusManager.setupLivingStatus(status);
        binding.setLiveEnable(status);
    }

    /**
     * 更新状态UI
     */
    public void setupPlayingUI() {
        //2s后恢复时间轴
        if (mP2PHandler != null) {
            // The ruler restarts two seconds after playback resumes, giving the device time to
            // send its clock.
            mP2PHandler.postDelayed(() -> {
                timeRuleUtil.pauseOrStart(false);
            }, 2000);
        }

        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
        }
        removeLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    /**
     * 显示/隐藏当前时间无录像
     */
    private void setNoTimeVideo(boolean isShow) {

        Log.v(TAG, "setNoTimeVideo:  isVisible:" + isShow);
        // Showing the overlay turns live mode off, mutes and stops recording; hiding it cancels
        // any pending pause, re-enables live mode and removes the overlay.
        if (isShow) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            setLiveStatus(false);
            stopListening(false);
            if (binding.getRecording()) {
                stopRecording(false);
            }
            binding.setNoVideoTime(true);
        } else {
            // 取消
            if (mP2PHandler != null && pauseRunnable != null) {
                // Dropping a pending pauseRunnable keeps a late pause callback from marking the
                // new playback paused.
                mP2PHandler.removeCallbacks(pauseRunnable);
                binding.setIsPlackPause(false);
            }
            binding.setLiveEnable(true);
            binding.setNoVideoTime(false);
        }
    }

    /**
     * 播放当前事件列表类型的下一段
     */
    private void playCurrentEventSelectedNext() {

        // Decides what to play after the no-video overlay is dismissed. With all events, a
        // position past the last segment shows no-video and otherwise a paused playback resumes;
        // with a filter, it seeks to the event containing or following the ruler position.
        long currentTime = binding.timeRuleViewPort.getCurrentTime();
        // 如果是全部事件
        if (mEnentType == GetEventType.allEventsCode) {
            // Reads the last segment directly, so this path relies on a non-empty segment list.
            if (currentTime >= mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).endTime) {
                setNoEventVideo(true);
            } else {
                if (mPlaybackState == 2) {
                    //触发暂停到播放
                    binding.ivPauseOrPlay.performClick();
                    startListening(false);
                }
            }
        } else {
            List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            if (mPlayNextVideoHelper != null)
                mPlayNextVideoHelper.onEventChange(currentSelectedEventList, currentTime);
            //当前时间在事件列表的最后时间之后,则直接设置无事件
            if (currentTime >= currentSelectedEventList.get(currentSelectedEventList.size() - 1).endTime) {
                setNoEventVideo(true);
                return;
            }
            // Example with events 10-20 and 30-40 and the ruler at 25: the first event neither
            // starts after 25 nor contains it, but the next starts at 30, so playback seeks to 30.
            boolean needSeek = false;
            int i = 0;
            for (AlarmRecordTimeBean alarmRecordTimeBean : currentSelectedEventList) {
                if (alarmRecordTimeBean != null) {
                    //时间小于事件时间列表的开始值
                    if (currentTime < alarmRecordTimeBean.startTime) {
                        needSeek = true;//seek下
                        currentTime = alarmRecordTimeBean.startTime;
                        break;
                    }
                    //位于列表的时间段内
                    if (currentTime < alarmRecordTimeBean.endTime) {
                        needSeek = true;
                        break;
                    }
                    //获取下个时间段，避免越界
                    int next = i + 1;
                    // On the last event, next is clamped to the last index so the lookup stays in
                    // range.
                    if (next >= currentSelectedEventList.size()) {
                        next = currentSelectedEventList.size() - 1;
                    }
                    if (currentTime < currentSelectedEventList.get(next).startTime) {
                        needSeek = true;
                        currentTime = currentSelectedEventList.get(next).startTime;
                        break;
                    }
                }
                i++;
            }
            // Without a match nothing plays and the overlay stays dismissed.
            if (needSeek) {
                updateTimeRuleView(currentTime);
                long time;
                time = mSearchDataZeroTime + currentTime;
                startPlayback(time);
            }
        }
    }


    /**
     * 播放
     *
     * @param time
     */
    private void playback(long time) {
        // Non-negative offsets play from the day's zero time plus the offset; negative ones show
        // no-video and re-sync the two rulers.
        if (time >= 0) {
            setNoTimeVideo(false);
            updateTimeRuleView(time);
            startPlayback(mSearchDataZeroTime + time);
        } else {
            setNoTimeVideo(true);
            resetScalePanelOffset();
        }
    }

    /**
     * 显示/隐藏无事件录像
     */
    private void setNoEventVideo(boolean isShow) {

        Log.v(TAG, "setNoEventVideo:  isVisible:" + isShow);
        // Showing the overlay stops sound, pauses the ruler and clicks pause if playing; hiding it
        // restarts the ruler and, in playback, moves on to the next playable segment.
        if (isShow) {
            setLiveStatus(false);
            stopListening(false);
            binding.setNoVideoTime(true);
            //暂停时间轴
            timeRuleUtil.pauseOrStart(true);

            if (mPlaybackState == 1) {
                //触发播放到暂停
                binding.ivPauseOrPlay.performClick();
            }
        } else {
            // 取消
            if (mP2PHandler != null && pauseRunnable != null) {
                mP2PHandler.removeCallbacks(pauseRunnable);
                binding.setIsPlackPause(false);
            }
            //重新把时间轴滚动起来
            timeRuleUtil.pauseOrStart(false);
            binding.setLiveEnable(true);
            binding.setNoVideoTime(false);
            if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                //播放准备下一段
                playCurrentEventSelectedNext();
            }
        }
    }

    /**
     * 设备离线
     */
    private void setOffline() {
        // Shows offline UI, then runs the same failure path as a failed connection, and logs the
        // disconnect for this uid.
        setOfflineUI();
        setConnectFail();
        mCameraConnectLogHelper.tkDisconnect(mDevUID);
    }

    private void setConnectFail() {
        // A device reported asleep gets the wake UI; any other failure stops playback, resets to
        // live and shows the replay button.
        if (mDeviceStatus == 0) {
            //设备休眠，显示唤醒
            setSleep();
        } else {
            removeLivingCountDown();
            stopAllEvent();
            mPlayHelp.stopPlay();
            setLiveStatus(false);
            initLivingState();
            setupIdleUI(true);
            hideSleepStateUI();
        }
    }

    /**
     * 显示休眠状态UI
     */
    private void setSleep() {
        // During playback the sleep UI is not shown, so a sleep report does not stop a running
        // replay.
        if (binding.getIsPlaybackState()) {
            return;
        }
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

    /**
     * 显示离线UI，隐藏首页状态和休眠状态UI
     */
    private void setOfflineUI() {
        // Replaces the play button with the offline view and hides the controls.
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        hideSleepStateUI();
        setOfflineTime();
        hideMediaController();
    }

    /**
     * 设置离线时间
     */
    private void setOfflineTime() {
        // A zero offline time shows the generic disconnected text instead of a time.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String time = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.tvShowUpdate.setText(getString(R.string.offline_time) + ": " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.tvShowUpdate.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * 视频播放失败
     */
    private void setupIdleUI(boolean showReplay) {
        // Posted to the UI thread because timeouts and dialog callbacks may call it.
        runOnUiThread(() -> {
            if (mPlayerLoadingView != null) {
                mPlayerLoadingView.setVisibility(View.GONE);
            }
            binding.playBtnLayout.setVisibility(View.VISIBLE);
            binding.linController.setVisibility(View.GONE);
            binding.setReplayIsShow(false);
            if (showReplay) {//是否显示重新播放ui
                binding.tvPlayBtn.setVisibility(View.VISIBLE);
                hideSleepStateUI();
                // See l2DeviceOnline: state 1 labels the button for retrying the wake.
                if (l2DeviceOnline == 1) {
                    binding.tvPlayBtn.setText(R.string.wake_faile);
                } else {
                    binding.tvPlayBtn.setText(R.string.loading_timeout_replay);
                }
            } else {
                binding.tvPlayBtn.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 释放当前回放的事件，准备下一个事件的播放
     */
    private void removeEventTimePlay() {

    }

    private void startEventTimePlay() {

    }

    /**
     * 是否需要按设备时间刷新时间轴
     */
    private boolean mUpdateTimeRuleView = false;

    /**
     * Plays with the loading circle.
     */
    private void startPlayback(long time) {
        startPlayback(time, true);
    }

    /**
     * 设置播放的时间点。
     *
     * @param startTimeMillis
     * @param needloadingView
     */
    private void startPlayback(long startTimeMillis, boolean needloadingView) {
        // Starts playback at an absolute time. The first call sends a start request and waits in
        // state 3 for the device's start; later calls send a seek, set state 1, restore the
        // playing UI after one second and switch sound on one second later.
        if (isFinishing()) {
            return;
        }
        // The ruler ignores the device clock until it comes within updateTimeDiff's bound, so
        // stale times from before the seek do not pull it back.
        mUpdateTimeRuleView = false;
        // Remembered for the memory seek used after a reconnect.
        mCurrentBackTimeMillis = startTimeMillis;
        this.startTimeMillis = startTimeMillis;
        if (needloadingView) {
            setupLoadingWidget();
        }
        binding.setIsPlaybackState(true);
        // State 0 means no playback has been requested since the last reset.
        if (mPlaybackState == 0) {
            LogUtils.d(TAG, "回放第一次拖动");
            mPlaybackState = 3;
            mVideoType = PlayerStatus.VideoType.PLAYBACK;
            //屏蔽直播声音
            if (supportLivePlaybackSameChannel()) {
                // On a shared channel the live audio is muted before the playback stream takes
                // over.
                stopListening(false);
            }
            mPlayHelp.startPlayBackVideo(myDeviceInfo, startTimeMillis, true,
                    supportLivePlaybackSameChannel(), binding.getIsEventListMode(), 0, 0, mP2PHandler);
            //隐私模式下显示默认背景
            if (binding.getIsPrivacyHide()) {
                showPlayerDefaultBg();
            }
        } else {
            //非第一次拖动
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
            // The third argument is false for seeks inside a running playback and true for the
            // first start.
            mPlayHelp.startPlayBackVideo(myDeviceInfo, startTimeMillis, false,
                    supportLivePlaybackSameChannel(), binding.getIsEventListMode(), 0, 0, mP2PHandler);
            // 显示播放图标
            new Handler().postDelayed(this::setupPlayingUI, 1000);
            // Sound is turned on after one second unless the no-video overlay has appeared by
            // then; the same step cancels a pending pause and forces state 1.
            if (!binding.getIsOpenSound()) {
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(() -> {
                        LogUtils.i(TAG, "getNoVideoTime = " + binding.getNoVideoTime());
                        if (mP2PHandler != null && pauseRunnable != null) {
                            mP2PHandler.removeCallbacks(pauseRunnable);
                            mPlaybackState = 1;
                            binding.setIsPlackPause(false);
                        }
                        if (!binding.getNoVideoTime()) {
                            changeSoundVolume(false);
                        }
                    }, 1000);


                }
            }
        }
    }

    /**
     * Resumes the display with the SDK's default start behaviour.
     */
    private void startShow() {
        mPlayHelp.resumePlay();
    }

    /**
     * needSend decides whether the resume sends a start command; the shared-channel playback start
     * passes false.
     */
    private void startShow(boolean needSend) {
        StartShowOption option = new StartShowOption();
        option.setSendStartCommand(needSend);
        mPlayHelp.resumePlay(option);
    }

    private void stopShow() {
        // Marks the monitor not ready before pausing, so the next decode success sets it again.
        softMonitorPrepare = false;
        mPlayHelp.pausePlay();
    }

    private void stopPlay() {
        LogUtils.i(TAG, "pl, stopPlay()");
        // resetPlayerBg posts to the UI thread itself, so the outer post only adds a second hop.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetPlayerBg();
            }
        });
        mPlayHelp.pausePlay();
        mP2PConnecting = false;
    }

    public void setupLoadingWidget() {
        // Restarting the timeout instead of adding a second one keeps exactly one 25 second
        // deadline pending.
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
        }
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.GONE);
    }

    /**
     * 切换回放暂停/播放状态
     */
    private void setPlayPauseUI() {
        // Flips between playing and paused only from states 1 and 2; states 0 and 3 are left
        // unchanged.
        if (mSelectedChannel >= 0 && mCamera != null) {
            if (mPlaybackState == 2) {//点击播放，切换展示为暂停
                mPlaybackState = 1;
            } else if (mPlaybackState == 1) {//点击暂停，切换展示为播放
                mPlaybackState = 2;
            }
        }
    }

    public void startLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            // If no picture or error arrives within 25 seconds, timeoutRunnable runs the
            // connection-failure path.
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };

    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Also stops the wake progress loop so it does not keep posting after the sleep UI is hidden.
     */
    private void hideSleepStateUI() {
        binding.setIsSleep(false);
        if (mP2PHandler != null)
            mP2PHandler.removeCallbacks(wakeRunnable);
    }


    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        // Loads the last main snapshot of this device as the placeholder behind the player.
        P2pPlayHelper.setPlayerDefaultBg(PathConfig.getMainSnapshotParentPath(mDevUID), binding.ivPlayerThumb);
    }


    /**
     * 更新时间轴
     *
     * @param pos
     */
    private void updateTimeRuleView(long pos) {
        // Keeps the labels and both rulers on the same position.
        String timeStr = TimeUtil.formatTimeHHmmss(pos);
        binding.tvScanTime.setText(timeStr);
        binding.tvScanTimeLand.setText(timeStr);
        binding.timeRuleViewPort.setCurrentTime(pos);
        binding.timeRuleViewLand.setCurrentTime(pos);
    }

    /**
     * 开始录像
     */
    private void startRecord(final boolean showToast) {
        showLoading(getString(R.string.video_is_on_please_wait));
        // Arms the recording timeout on mLocalHandler; message 519 re-enables the record button.
        recordTimeOut(mLocalHandler);

        //判断是否采用P2P回放直播同一个通道
        if (supportLivePlaybackSameChannel()) {
            LogUtils.i(TAG, "录屏--直播和回放同一个通道");
            // With a shared channel, or during live on separate channels, the ball recorder is
            // used; playback on a separate channel uses the gun recorder. Audio is recorded only
            // at normal speed.
            recordBall(!isPlayBackFast, success -> {
                recordBallSuccess = success;
                recordResultDeal(1);
            });
        } else {
            LogUtils.i(TAG, "录屏--直播和回放 不在同一个通道 ,  mVideoType = " + mVideoType);
            if (mVideoType == PlayerStatus.VideoType.LIVING) {
                recordBall(!isPlayBackFast, success -> {
                    recordBallSuccess = success;
                    recordResultDeal(1);
                });
            } else {
                recordGun(!isPlayBackFast, success -> {
                    recordGunSuccess = success;
                    recordResult();
                });
            }
        }
    }

    private void showCameraTurnedOffDialog(int jumpType) {
        // Only one camera-off dialog is shown at a time.
        if(cameraTurnedOffDialog!=null&&cameraTurnedOffDialog.isShowing()){
            return;
        }
        cameraTurnedOffDialog = DialogHelper.showCameraTurnedOffDialog(S3CardPlaybackActivity.this, new CameraTurnedOffDialog.OnClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {
                // The cancel button performs the camera switch.
                setCameraSwitch();
            }
        }, jumpType);
    }

    /**
     * 选择倍数
     */
    public void selectMultiply() {
        // Converts the device's speed list into numbers for the popup; each orientation has its
        // own popup, built once and reused.
        List<Integer> sysMultiply = PlayerUtil.toMultiples(DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo));
        if (!isFullScreen) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(S3CardPlaybackActivity.this, sysMultiply);
                selectMultiplyPopup.setOnItemClickListener((view, position, item) -> {
                    selectMultiplyPopup.dismiss();
                    setMultiply(item);
                });
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(S3CardPlaybackActivity.this, sysMultiply);
                selectMultiplyLandPopup.setOnItemClickListener((view, position, item) -> {
                    selectMultiplyLandPopup.dismiss();
                    setMultiply(item);
                });
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    /**
     * 设置回放倍速
     */
    private void setMultiply(int multiply) {
        // Choosing the current speed does nothing. Any speed above 1 mutes first; values other
        // than 1, 2, 4 and 16 only mute and update curMultiply without a request.
        if (multiply == curMultiply) {
            return;
        }
        LogUtils.d(TAG, "multiply:" + multiply);
        if (multiply == 1) {
            mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_1);
        } else {
            stopListening(false);
            if (multiply == 2) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_2);
            }
            if (multiply == 4) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_4);
            }
            if (multiply == 16) {
                mPlayHelp.recordReplayFastForward(myDeviceInfo, MYPlaybackMultipleEnum.MULTIPLE_16);
            }
        }
        curMultiply = multiply;
        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            mUpdateTimeRuleView = true;
        }
    }

    /**
     * 倍速设置成功，更新UI
     */
    private void setMultiplySuccess(int multiply) {
        // Called from the device's speed callbacks: it updates both labels, the stored speed and
        // the fast flag, and marks playback as playing.
        binding.tvMultiple.setText("x" + multiply);
        binding.tvMultipleLand.setText("x" + multiply);
        curMultiply = multiply;
        binding.setIsPlayBackFast(multiply != 1);
        mPlaybackState = 1;
        binding.setIsPlackPause(false);
        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
            mUpdateTimeRuleView = true;
        }
    }


    /**
     * 停止声音和录像
     */
    private void stopAllEvent() {
        // Despite its name it only stops sound and recording, through initRecord.
        initRecord(false);
    }


    /**
     * 初始化录像，录制
     */
    public void initRecord(boolean isToast) {
        // Stops sound and any running recording; isToast decides whether the stop shows the
        // detailed message.
        if (binding.getIsOpenSound()) { // 正在播放音频
            stopListening(false);
        }
        if (binding.getRecording()) { // 正在录像
            stopRecording(isToast);
        }
    }

    /**
     * 保存 jpg 图像
     */
    private void capture() {
        //是否快速连击
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion_up), 0))
            return;
        // Snapshots need usable storage. Ultra HD devices show the album result at once without
        // waiting, other devices expect one result; live and shared-channel playback capture from
        // the main stream, separate-channel playback from the gun stream.
        if (SDCardUtil.isSDCardValid()) {// 保存图片到本地
            mSnapshotPath = SnapshotHelper.getSnapshotPath();
            if (mVideoType == PlayerStatus.VideoType.LIVING) {
                if (DeviceConfig.isUltraHD_Device(mDeviceInfo)) {
                    notWaitResult(1);
                    showSavedImages2Album();
                } else {
                    setSnapshotSum(1);
                }
                //直播截图的时候直接截当前保存值
                sendSnapshotCommand(mSnapshotPath, true, DeviceConfig.isUltraHD_Device(mDeviceInfo));
            } else {
                //判断是否采用P2P回放直播同一个通道
                if (supportLivePlaybackSameChannel()) {
                    LogUtils.i(TAG, "截图--直播和回放同一个通道");
                    if (DeviceConfig.isUltraHD_Device(mDeviceInfo)) {
                        notWaitResult(1);
                        showSavedImages2Album();
                    } else {
                        setSnapshotSum(1);
                    }
                    sendSnapshotCommand(mSnapshotPath, true, DeviceConfig.isUltraHD_Device(mDeviceInfo));
                } else {
                    if (DeviceConfig.isUltraHD_Device(mDeviceInfo)) {
                        notWaitResult(1);
                        showSavedImages2Album();
                    } else {
                        setSnapshotSum(1);
                    }
                    LogUtils.i(TAG, "截图--直播和回放 不在同一个通道");
                    sendSnapshotGunCommand(mSnapshotPath, true, DeviceConfig.isUltraHD_Device(mDeviceInfo));
                }
            }
        }
    }

    /**
     * 直播和回放是否同一个通道
     */
    private boolean supportLivePlaybackSameChannel() {
        // Read on every use, since the device info can be replaced by settings results.
        return DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo);
    }

    /**
     * 停止录像
     *
     * @param showToast
     */
    private void stopRecording(boolean showToast) {

        // Returns early once onDestroy has nulled the handler.
        if (mP2PHandler == null) return;

        MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
        // Removes a pending timer start in case recording is stopped before it began.
        mLocalHandler.removeMessages(512);

        //判断是否采用P2P回放直播同一个通道
        if (DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
            //发送停止录像
            stopRecordBall();
        } else {
            // On separate channels only the recorders that actually started are stopped.
            if (recordBallSuccess) {
                stopRecordBall();
            }

            if (recordGunSuccess) {
                stopRecordGun();
            }
        }

        // Any recorder reporting a result counts as success; otherwise a failure toast is shown.
        if (recordBallResult || recordGun1Result || recordGun2Result) {
            if (showToast) {
                stopRecordShowToast();
            } else {
                ToastUtil.showToast(getText(R.string.live_record_end).toString());
            }
        } else {
            ToastUtil.showToast(getText(R.string.record_fail).toString());
        }

        //停止录像计时
        if (mThreadShowRecordTime != null) {
            // Stopping and joining the timer thread ensures no further 518 ticks update the label
            // after recording ends.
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
     * The flag describes the current state: when already full screen the close button is clicked,
     * otherwise full screen is entered in the reported direction. Constants.SUPPORT_SCREEN_CHANGE
     * turns the feature on.
     */
    @Override
    public void screenChange(boolean isFullScreen, int screenDirection) {
        LogUtils.i(TAG, "横竖屏变化：" + isFullScreen);
        if (Constants.SUPPORT_SCREEN_CHANGE) {
            if (isFullScreen) {
                binding.ivCloseFullScreen.performClick();
            } else {
                setFullScreen(screenDirection);
            }
        }
    }

    /**
     * Rotation follows the device only while live mode is on.
     */
    @Override
    public boolean isCanScreenChanged() {
        return binding.getLiveEnable();
    }

    public ThreadTimer mThreadShowRecordTime;

    /**
     * 录像计时和录像按钮状态更新
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        // Recording-timer and list-fetch messages, handled on the main thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 512:// 开始录像计时
                    // Starts the thread that sends 518 ticks and switches sound on at normal speed
                    // so the recording has audio.
                    S3CardPlaybackActivity.this.mThreadShowRecordTime = new ThreadTimer(S3CardPlaybackActivity.this.mLocalHandler);
                    S3CardPlaybackActivity.this.mThreadShowRecordTime.start();
                    if (!binding.getIsOpenSound() && !isPlayBackFast) {//如果播放时暂停过的，再次播放需要修正声音和图标
                        changeSoundVolume(false);
                    }
                    binding.setRecording(true);
                    break;
                case 517://数据获取
                    handleGetPlaybackListMsg();
                    break;
                case 518: {// 录像计时
                    Bundle bundle = msg.getData();
                    long showRecordTime = bundle.getLong("recordTime");
                    String showStr = bundle.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    // The record button re-enables after 1500 on the recording clock, so a stop
                    // cannot follow a start too quickly.
                    if (showRecordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    break;
                }
                case 519://超时重新启用录像按钮
                    recordBtnClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also drops a pending auto-hide so it cannot fire after the controls were hidden by hand.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
        }
    }

    /**
     * Re-arming on each show keeps the controls visible for ten seconds after the latest show.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        if (mP2PHandler != null) {
            mP2PHandler.removeMessages(4627);
            mP2PHandler.sendEmptyMessageDelayed(4627, 10000);
        }
    }


    /**
     * SD卡月历数据回调
     *
     * @param event
     */
    public void getSDCalendarMonthResponse(CalendarMonthResp event) {
        // Caches the month's flag string and adds a mark for each day whose character is 1: index
        // 1 means day 2, written as the month key plus "-02".
        if (event != null && event.status == 0) {
            LogUtils.i(TAG, "receiver = " + event.getMonth() + " " + event.getRecordFlags());
            //把该月数据缓存起来
            cacheMarkerList.put(event.getMonth(), event.getRecordFlags());

            //循环该月数据
            for (int i = 0; i < event.getRecordFlags().length(); i++) {
                //判断当天是否有录像，然后把日期加入到标记集合中，日历中标记在此日期下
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

    /**
     * 更新日历有录像日期的标记
     */
    private void updateDatePicker() {
        // Refreshes marks only when the picker exists; it copies the set, so its order is not
        // fixed.
        try {
            if (datePickerBottomPopup != null) {
                ArrayList<String> list = new ArrayList<>();
                list.addAll(markerList);
                datePickerBottomPopup.getDatePicker().setMarkerList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 匹配月份，判断具体是哪几天有数据
     * CalendarMonthResp
     */
    private void getMonthCalendarData(String date) {
        // The current month is always queried again; other months only when not yet cached.
        String dateString =
                new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
        //初始化，先查询当月日历数据
        if (date.isEmpty()) {
            date = dateString;
        }
        LogUtils.i(TAG, "date=" + date);

        //匹配查询月份，判断具体是哪几天有数据
        if (!date.equals(dateString)) {
            // An empty cached string also counts as missing, so a month that came back empty is
            // queried again.
            if (cacheMarkerList.get(date) == null) {
                if (TextUtils.isEmpty(cacheMarkerList.get(date))) {
                    //搜索数据
                    setSDCalendarMonth(date);
                }
            }
        } else {
            //当月强制更新下数据
            setSDCalendarMonth(date);
        }
    }

    private void setSDCalendarMonth(String month) {
        mSettingHelp.getSDCalendarMonth(month, this::getSDCalendarMonthResponse);
    }

    /**
     * Both timelines share one listener, so drags in either orientation go through the same seek
     * logic.
     */
    private void setScalePanelListener() {
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    /**
     * Chosen in getEventList from supportListMode; it gates the list refresh and the check-state
     * reset in the timeline listener.
     */
    private boolean isEventListMode = false; //判断是否是事件列表
    public EventListMode eventListMode;

    /**
     * Sets up the list mode switch and the event grid. The switch only appears when list mode is
     * supported, and taps flip the data-bound mode, the label and the icon, refiltering the
     * timeline when returning to it.
     */
    private void getEventList() {
        binding.setHasData(false);
        if (supportListMode()) {
            isEventListMode = true;
            binding.tvModeSwitch.setVisibility(View.VISIBLE);

            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
        } else {
            isEventListMode = false;
            binding.tvModeSwitch.setVisibility(View.GONE);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
        }

        sitesAdapter = new EventListRecycleAdapter(S3CardPlaybackActivity.this);
        eventListMode = new EventListMode(sitesAdapter);
        mGridLayoutManager = new GridLayoutManager(this, 4);

        // The grid has four columns: view type 0 is a header spanning the full row, type 1 takes
        // one column so four items fit per row.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (sitesAdapter.getItemViewType(position)) {
                    case 0: //分组
                        return 4;
                    case 1:
                        return 1;
                    default:
                        return -1;
                }
            }
        });

        binding.rvEventList.setLayoutManager(mGridLayoutManager);
        binding.rvEventList.setAdapter(sitesAdapter);
        //刷新与加载

        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        // Pull-to-refresh triggers onRefresh and load-more triggers onLoadMore on this activity.
        binding.refreshLayout.setHeaderView(refreshUtil.createHeaderView());
        binding.refreshLayout.setFooterView(refreshUtil.createFooterView());
        binding.refreshLayout.setTargetScrollWithLayout(true);
        binding.refreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.refreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        //点击事件
        binding.tvModeSwitch.setOnClickListener(view -> {

            // The label shows the mode the tap switches to, not the current one.
            if (binding.getIsEventListMode()) {
                //状态切换至时间轴
                binding.setReplayIsShow(false);
                binding.refreshLayout.setVisibility(View.GONE);
                binding.setIsEventListMode(false);
                binding.tvModeSwitch.setText(R.string.event_list);
                setModeSwitchDrawable(true);

                //重新过滤事件
                TimeAxisFiltering();
                binding.linController.setVisibility(View.GONE);
            } else {
                //状态切换至事件列表
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.setIsEventListMode(true);
                binding.tvModeSwitch.setText(R.string.time_axis);
                setModeSwitchDrawable(false);
            }
        });
    }

    private void setModeSwitchDrawable(boolean isEventListMode) {
        Drawable drawable;
        if (isEventListMode) {
            drawable = getResources().getDrawable(R.mipmap.event_list);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_time_axis);
        }
        // setCompoundDrawables needs explicit bounds, taken here from the drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        binding.tvModeSwitch.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 获取算法种类
     */
    private void getEventTypeList() {
        // The device reports its algorithms as a bit mask; a value above zero shows the filter and
        // builds one entry per set bit.
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        LogUtils.e(TAG, "algorithm:" + algorithm);

        //大于零表示设备上报了算法种类
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            boolean isAddSoon;
            if (ringTypeList != null && ringTypeList.size() > 0) {
                ringTypeList.clear();
            }
            // Checks bits 0 to 31 with decimalConversion; a mask of 5 sets bits 0 and 2, giving
            // two entries, and the person-tracker bit is left out.
            for (int i = 0; i < 32; i++) {
                isAddSoon = decimalConversion(algorithm, i);

                if (isAddSoon) {
                    //过滤人体追踪
                    if (i != EventType.PERSON_TRACKER.getCode()) {
                        ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                    }
                }
            }

            // The all-events entry is added after sorting so it always stays last.
            GetEventType.sortEventType(ringTypeList);
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event),
                    R.drawable.ic_event_type_all, GetEventType.allEventsCode));

            // Points the filter at the all-events entry.
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 判断一个十进制数的指定二进制位是否为1
     */
    public boolean decimalConversion(int Dec, int bit) {
        // 获取判断的位置代表的二进制数的十进制值
        int newbit = (int) Math.pow(2, bit);
        // 直接判断是 & 运算，取出值，判断取出的值是否为对应的十进制值
        return (Dec & newbit) == newbit;
    }

    //摄像头开关
    public void cameraSwitch(View view) {
        // Switching needs an online device; a switch value of 0 means the camera is on and is
        // about to be turned off.
        if (!CommonUiHelper.interruptOverClick()) return;
        if (!mDeviceInfo.isDeviceOnline()) {
            ToastUtil.showToast(getResources().getString(R.string.error_str_444));
            return;
        }

        if (mDeviceInfo.getVideoOnOffEnable() == 0) {   //需要关闭
            isOnClickShutdown = true;
            // The confirmation dialog appears until the preference records that it was dismissed
            // for good; then the switch is sent directly.
            boolean alertDialog = SharedPrefsManager.getBoolean("cameraTurnedOff", false);
            if (!alertDialog) {

                showCameraTurnedOffDialog(2);
            } else {
                setCameraSwitch();
            }
        } else { //需要开启
            setCameraSwitch();
        }
    }

    /**
     * 跳转云存储购买页面
     */
    public void toBuyCloudActivity() {
        // Without a device or a CSDisplay value the purchase page is not opened.
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getCSDisplay()))
            return;

        Intent intentData = new Intent();
        intentData.putExtra("DEVICE_INFO", mDeviceInfo);
        // An OLD_CS storage type opens the older cloud page with page type 2; any other type is
        // marked with an OPEN guide and routed to the purchase page.
        if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {//老云存储 用旧页面打开
            Intent intent1 = new Intent(this, CloudCardActivity.class);
            Bundle bundle1 = new Bundle();
            bundle1.putString("page_type", "2");
            bundle1.putSerializable("DEVICE_INFO", mDeviceInfo);
            intent1.putExtras(bundle1);
            startActivity(intent1);
        } else {//新云存储页面
            mDeviceInfo.setCsBuyGuide("OPEN");
            Router.toBuyCloudActivity(this, mDeviceInfo, false);
        }
    }


    /**
     * 回放暂停状态
     */
    private final Runnable pauseRunnable = () -> {
        // Posted when the device confirms a pause; moving to state 2 here rather than at the tap
        // lets a seek cancel it first.
        mPlaybackState = 2;
        binding.setIsPlackPause(true);
    };

    /**
     * 当前回放开始时间
     */
    private long startTimeMillis;

    // 唤醒进度
    public int progress = 1;

    /**
     * Only used to vary the fake wake progress.
     */
    public Random random = new Random();

    /**
     * Adds 0 to 5 every 500 ms and stops at 99, so from 1 the bar takes roughly 39 steps, about 20
     * seconds on average; it never reaches 100 on its own.
     */
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            // 生成0到5之间的随机整数(包含0和5)
            int randomNum = random.nextInt(6);
            progress += randomNum;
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
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Searches the current day again; the refresh spinner is stopped after four seconds
        // whether or not the reply has arrived.
        getVideoEventList();

        new Handler().postDelayed(() -> {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setRefreshing(false);
            }
        }, 4000);
    }

    /**
     * 加载更多
     *
     * @param isAutoLoading
     */
    @Override
    public void onLoadMore(boolean isAutoLoading) {
        // The list has no paging, so load-more only shows a message and ends after one second.
        ToastUtil.showToast(getResources().getString(R.string.not_more_data));
        new Handler().postDelayed(() -> {
            if (binding.refreshLayout != null) {
                binding.refreshLayout.setLoadMoreComplete();
            }
        }, 1000);
    }

    /**
     * 电量回调
     *
     * @param event
     */
    public void getBatteryResponse(BatteryResp event) {
        // Only successful replies from this device update the battery row.
        if (event != null && event.status == 0) {
            //判断是本机设备
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            LogUtils.i(TAG, "chargingStatus = " + event.getChargingStatus() + " capacity = " + event.getCapacity());
            setPowerUI(event.getChargingStatus(), event.getCapacity());
        }
    }

    /**
     * 设置电量UI
     */
    private void setPowerUI(double chargingStatus, int capacity) {
        int iconId;

        // Battery icons come from a separate icon set for devices accepted by isA7BBattery.
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            //A7B电量图标
            iconId = MainPageHelper.getA7BPowerTopIcon(capacity);
        } else {
            //电量图标
            iconId = MainPageHelper.getPowerTopIcon(capacity);
        }

        binding.ivCapacity.setBackgroundResource(iconId);
        binding.ivCapacityLand.setBackgroundResource(iconId);

        //低电量提醒 电量小于15%提示 只弹出一次
        if (capacity >= 3 && capacity < 15 && !lowerPowerDialog && chargingStatus != 1) {
            // Capacity from 3 to 14 while not charging shows the low-battery dialog once.
            DialogHelper.showLowerPowerDialog(S3CardPlaybackActivity.this, getResources().getString(R.string.low_battery_level));
            lowerPowerDialog = true;
        }
        //TUTK未连接且电量小于3 显示耗尽
        if (mCamera != null) {
            // Below 3, not charging and with no connected session, the depleted dialog shows,
            // unless a battery dialog has already appeared.
            boolean connect = mCamera.TK_isSessionConnected();
            if (capacity < 3 && !lowerPowerDialog && chargingStatus != 1 && !connect) {
                DialogHelper.showLowerPowerDialog(S3CardPlaybackActivity.this, getResources().getString(R.string.depleted_battery));
                lowerPowerDialog = true;
            }
        }

        //充电图标
        if (chargingStatus == 1) {
            // A charging status of 1 replaces the level icon with the charging icon.
            binding.ivCapacity.setImageResource(R.drawable.ic_power_play_charging);
            binding.ivCapacityLand.setImageResource(R.drawable.ic_power_play_charging);
        } else {
            binding.ivCapacity.setImageResource(iconId);
            binding.ivCapacityLand.setImageResource(iconId);
        }

        //百分比数字
        if (DeviceConfig.isA7BBattery(mDeviceInfo, isLocalMonitor)) {
            binding.tvCapacity.setVisibility(View.GONE);
            binding.tvCapacityLand.setVisibility(View.GONE);
        } else {
            binding.tvCapacity.setText(capacity + "%");
            binding.tvCapacityLand.setText(capacity + "%");
            binding.tvCapacity.setVisibility(View.VISIBLE);
            binding.tvCapacityLand.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取摄像头开关节点回调
     *
     * @param event
     */
    public void getCameraSwitchPlanResponse(CameraSwitchPlanResp event) {
        // Applies a fetched switch plan only while on top and only for this device, and reconnects
        // when the camera is on.
        if (!AppUtil.isTopActivity(S3CardPlaybackActivity.this)) {
            return;
        }

        if (event != null && event.status == 0) {
            //判断是本机设备
            if (!event.from_id.equals(mDeviceInfo.getDeviceid())) {
                return;
            }
            dismissLoading();
            LogUtils.i(TAG, "获取摄像头开关计划回调");
            mDeviceInfo.setVideoOnOffEnable(event.getVideo_on_off_enable());
            upCameraSwitch(true);
        }
    }

    /**
     * Set when the user starts turning the camera off; a switch reply clears it.
     */
    public boolean isOnClickShutdown = false;
    public CameraTurnedOffDialog cameraTurnedOffDialog;

    /**
     * 摄像头开关设置回调
     *
     * @param event
     */
    public void setCameraSwitchResponse(CameraSwitchResp event) {
        // Shows the result and, on success, stores the new value and updates the shutdown UI,
        // reconnecting if the camera is now on.
        if (!AppUtil.isTopActivity(S3CardPlaybackActivity.this)) {
            return;
        }
        if (event != null) {
            isOnClickShutdown = false;
            if (event.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                mDeviceInfo.setVideoOnOffEnable(event.value);
                upCameraSwitch(true);

                // Turning the camera back on while the device's video switch field is 1 opens the
                // camera-off dialog with type 3.
                if (event.value == 0 && mDeviceInfo.getVideoOnOffSwitch()== 1) {
                    showCameraTurnedOffDialog(3);
                }
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    /**
     * 更新摄像头开关UI
     */
    private void upCameraSwitch(boolean isOnclick) {
        // A value of 0 means on and reconnects when called after user action; 1 means off and
        // shows the offline view or the power-on prompt, with the switch title only for the owner.
        binding.framePowerOnPrompt.setVisibility(View.GONE);

        //摄像头开关功能
        if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
            if (mDeviceInfo.getVideoOnOffEnable() == 0) { //开启
                binding.setIsShutdown(false);
                binding.framePowerOnPrompt.setVisibility(View.GONE);
                if (isOnclick) {
                    livePlayClick(true, false);
                }

            } else if (mDeviceInfo.getVideoOnOffEnable() == 1) {
                binding.setIsShutdown(true);
                //离线 ui处理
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
                // Live mode is turned off while the camera is off.
                binding.setLiveEnable(false);
            }
        }
    }

    //事件列表选中位置
    private int mEventCheckPos = -1;

    /**
     * 同步横竖屏时间轴位置
     */
    private void resetScalePanelOffset() {
        // Copies the visible ruler's position to the hidden one so both orientations agree.
        if (isFullScreen) {//全屏方向，横屏时间轴更新到竖屏时间轴
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
        } else {//竖屏方向
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
        }
    }

    /**
     * Time of the first seek from the timeline, used by onDestroy for the playback-time report.
     */
    private long mClsTime = 0;
    /**
     * 滚动时间条动作监听
     */

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener
            = new NewTimeRuleView.OnTimeChangedListener() {

        @Override
        public void afterDayClick() {
        }

        @Override
        public void beforeDayClick() {
        }

        @Override
        public void onTimeChanged(long time) {

            // Pauses the ruler task while dragging so device time updates do not fight the finger.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(time));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(time));
        }

        @Override
        public void onTimeChangeEnd(long time) {
            long playTime = 0;
            //可播放或无录像时跳转播放，否则只把时间轴移动到有录像的位置
            if (binding.getLiveEnable() || binding.getNoVideoTime()) {
                // A seek clears the highlighted event in list mode before playing.
                if (mEventCheckPos != -1) {
                    if (isEventListMode) {
                        //重新绘制事件点击状态
                        sitesAdapter.updateCheckUI(mEventCheckPos, false, false);
                    }
                }
                seekTime(time);

                if (mClsTime == 0) {
                    mClsTime = System.currentTimeMillis();
                }
            } else {
                // Without live mode only the ruler moves, snapping to the nearest playable
                // position.
                playTime = getSeekCurrentTime(time);
                binding.timeRuleViewPort.setCurrentTime(playTime);//自动移动到准确位置
                binding.timeRuleViewLand.setCurrentTime(playTime);
            }
        }
    };

    /**
     * 返回当前刻度对应的实际录像时间，位于两段录像之间时取下一段的开始时间
     *
     * @param time
     * @return
     */
    private long getSeekCurrentTime(long time) {
        // Maps a timeline position to a playable one: before the first segment gives its start,
        // inside a segment or after the last start gives the position, between two segments gives
        // the next start. With 10-20 and 30-40, position 5 gives 10, 25 gives 30, and 35 gives 35.
        if (mEnentType == GetEventType.allEventsCode) {
            //判断移动时候位置在那个台阶之间如果不存在于台阶中或在台阶两边，返回该位置时间
            if (mPlaybackBeanList == null || mPlaybackBeanList.isEmpty()) {
                return time;
            }
            long oneStart = mPlaybackBeanList.get(0).startTime;
            long endStart = mPlaybackBeanList.get(mPlaybackBeanList.size() - 1).startTime;
            if (time < oneStart) {
                return oneStart;
            }
            if (time > endStart) {
                return time;
            }
            int i = 0;
            for (PlaybackBean bean : mPlaybackBeanList) {
                if (time >= bean.startTime && time < bean.endTime) {
                    return time;
                } else {
                    i++;
                    PlaybackBean bean2;
                    // On the last segment, bean2 is the segment itself, so only positions equal to
                    // its start can match.
                    if (i < mPlaybackBeanList.size()) {
                        bean2 = mPlaybackBeanList.get(i);
                    } else {
                        //超出索引取最后一位
                        bean2 = mPlaybackBeanList.get(i - 1);
                    }
                    //在两段录像之间时返回下一段的开始时间
                    if (time >= bean.endTime && time <= bean2.startTime) {
                        return bean2.startTime;
                    }
                }
            }
        } else {
            // For a filtered type the same rules apply to that type's events; an empty or missing
            // list returns the position unchanged.
            List<AlarmRecordTimeBean> beanList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
            if (beanList == null || beanList.size() <= 0) {
                return time;
            }
            long oneStart = beanList.get(0).startTime;
            long endStart = beanList.get(beanList.size() - 1).startTime;
            if (time < oneStart) {
                return oneStart;
            }
            if (time > endStart) {
                return time;
            }
            int i = 0;
            for (AlarmRecordTimeBean bean : beanList) {
                if (time >= bean.startTime && time < bean.endTime) {
                    return time;
                } else {
                    i++;
                    AlarmRecordTimeBean bean2;
                    if (i < beanList.size()) {
                        bean2 = beanList.get(i);
                    } else {
                        //超出索引取最后一位
                        bean2 = beanList.get(i - 1);
                    }
                    //在两段事件之间时返回下一段的开始时间
                    if (time >= bean.endTime && time <= bean2.startTime) {
                        return bean2.startTime;
                    }
                }
            }
        }
        return time;
    }

    /**
     * 获取当前类型最后一段录像的结束时间
     */
    private long getEndTime() {
        // Returns the end of the last segment or event for the current filter, or 0 when there is
        // none.
        if (mEnentType == GetEventType.allEventsCode) {
            if (mPlaybackBeanList != null && !mPlaybackBeanList.isEmpty()) {
                PlaybackBean bean = mPlaybackBeanList.get(mPlaybackBeanList.size() - 1);
                if (bean != null) {
                    return bean.endTime;
                }
            }
            return 0L;
        }
        List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if (currentSelectedEventList != null && !currentSelectedEventList.isEmpty()) {
            AlarmRecordTimeBean bean = currentSelectedEventList.get(currentSelectedEventList.size() - 1);
            if (bean != null) {
                return bean.getEndTime();
            }
        }
        return 0L;
    }

    //给事件列表赋值
    public Runnable getEventListDatdRunnable = new Runnable() {
        // Replaces the event list with all events collected by the detect helper and marks data as
        // present.
        @Override
        public void run() {
            LogUtils.e(TAG, "给事件列表赋值");
            eventListMode.clearData();
            eventListMode.setEventListData(mDetectEventHelper.mAllEventList);
            binding.setHasData(true);
        }
    };

    /**
     * 切换日期后刷新日历和录像数据
     */
    private void setDayData() {
        // Moves the open picker to the new day, then reloads as the picker's item click does.
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            }
            datePickerBottomPopup.setSelectDay(mDate);
        }

        //显示当前日期，和切换按钮控制是否可点击
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        //展示loading界面,日历数据，滚动条清空
        showLoading(getResources().getString(R.string.dialog_loading));
        timeRuleUtil.pauseOrStart(true);
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList<>());
        }
        getVideoEventList();// 获取录像文件列表
    }

    /**
     * 设置事件筛选按钮选中状态
     */
    private void setScreenSelect(boolean isOpen) {
        // Highlights the filter icon and label while the popup is open.
        binding.ivScreen.setSelected(isOpen);
        binding.tvScreen.setSelected(isOpen);

    }


    /**
     * 进入全屏，按设备方向选择横屏方向
     *
     * @param screenDirection
     */
    private void setFullScreen(int screenDirection) {
        // 90 gives reverse landscape, 270 landscape; any other value keeps the current orientation
        // but still switches the layout to full screen.
        isFullScreen = true;
        if (screenDirection == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (screenDirection == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        binding.softMonitor.setElectronicZoom(1.0f);
        setFullScreen(this);
    }

    /**
     * 进入全屏
     */
    private void setFullScreen() {
        // The button path uses 270, normal landscape.
        int screenDirection = 270;
        setFullScreen(screenDirection);
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the applied orientation: landscape makes the player fill the screen height,
        // portrait returns it to the 16:9 height from initView.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                binding.timeRuleViewLand.setLandscape(true);
                binding.setFullScreen(true);
                binding.linLiveContent.getLayoutParams().height = QMUIDisplayHelper.getScreenHeight(S3CardPlaybackActivity.this);
                binding.ivFullScreen.setSelected(true);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                binding.timeRuleViewLand.setLandscape(false);
                binding.setFullScreen(false);
                binding.linLiveContent.getLayoutParams().height = playerHeight;//设置竖屏状态下的高度
                binding.ivFullScreen.setSelected(false);
                break;
        }
        // Popups sized for the old orientation are closed.
        changeWindowClosePopupWindow();
    }

    /**
     * 切换屏幕时，隐藏所有弹窗
     */
    private void changeWindowClosePopupWindow() {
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
     * 是否支持事件列表模式
     */
    private boolean supportListMode() {
        // List mode needs the global switch and both time-cursor and event-end-time support on the
        // device.
        return Constants.EVENT_LIST_SWITCH && DeviceConfig.supportTimeCursor(mDeviceInfo) && DeviceConfig.supportEventEndTime(mDeviceInfo);
    }

    @Override
    public void onGetBannerContentSuccess(QueryUserBannerResponse.Data data, int currentBannerType) {
        // Results arriving after the screen started closing are ignored.
        if (!isFinishing() && !isDestroyed()) {
            binding.setShowBanner(true);
            bannerData = data;
            if (data.getCloudUserBanner() != null) cloudState(data.getCloudUserBanner());
            showAiBanner(data);
        }
    }

    @Override
    public void onGetBannerContentFail() {
        // A failed banner request hides the banner area.
        binding.setShowBanner(false);
    }


    @Override
    public void netAvailable() {
        // Network callbacks may arrive off the main thread, so both are posted to it; a returning
        // network reconnects and loads card data again.
        runOnUiThread(() -> {
            livePlayClick(true, true);
        });
    }

    @Override
    public void netLost() {
        runOnUiThread(() -> {
            setConnectFail();
        });
    }

    @Override
    public void netChange(boolean isWifi) {

    }


    @Override
    public void onBackPressedSupport() {
        // Back in full screen returns to portrait instead of leaving the screen.
        if (!isFullScreen) {
            super.onBackPressedSupport();
        } else {
            isFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            binding.softMonitor.setElectronicZoom(1f);
            cancelFullScreen(this);
        }
    }

    /**
     * Set by finish so the playback stop callback closes the screen rather than returning to live.
     */
    private boolean isExit = false;

    /**
     * Written whenever the day changes; not read by any method of this class.
     */
    private String searchDate;
    public UERefresher mUERefresher;
    public PlayLoadingView mPlayerLoadingView;

    //网络请求相关处理
    private SettingHelp mSettingHelp;

}
