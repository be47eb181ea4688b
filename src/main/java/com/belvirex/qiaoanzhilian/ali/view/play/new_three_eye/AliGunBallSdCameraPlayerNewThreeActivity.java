/*
 * Runs a three-view player for a device that has one ball stream and one gun stream, the gun
 * stream shown in two views, and switches between live view and SD-card playback on a shared day
 * time line. Three live players, and outside local mode three vod players, are created at start;
 * live starts through preStartLivePlay, while scrubbing the time rule resolves a time against the
 * loaded recording list and then seeks or reopens the vod players. Card records and alarm marks
 * arrive page by page through device callbacks, build up in timePartlist and the alarm lists, and
 * are then pushed to both the portrait and landscape time rule views. Shared flags such as
 * mCurrentPlayType, softMonitorPrepare, softMonitorPrepare2 and the recording flags decide which
 * players snapshot, record, mute or show loading, and two handlers plus a Timer drive delayed UI
 * work. Layout is rebuilt on rotation and window swaps, recordings are stopped in onStop, and
 * players are released in onDestroy.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.SelectEventTypeListPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import java.io.File;
import java.util.Date;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.util.BarUtils;
import com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball.SimpleLVPlayerListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import android.content.Intent;
import android.text.TextUtils;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.utils.date.DateUtil;
import android.content.res.Configuration;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import java.util.HashMap;
import java.util.Map;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import android.content.Context;
import android.view.WindowManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import android.os.Build;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import java.util.TimerTask;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;



public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    /**
     * Set to true in onCreate; sdCardNot and the SD callbacks act only while it is true. Because
     * it is static, every instance of this activity shares one value, and nothing in this class
     * sets it back to false.
     */
    public static boolean isShowSdPlayback = false;
    /**
     * Data-binding object assigned in onCreate before initData runs; almost every method reads
     * views and observable flags through it, so no UI method may be called before that assignment.
     */
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public SpinnerPopWindow spinnerPopWindow;
    /**
     * Set to this in onCreate before initData, which already uses it for the audio service in
     * local mode.
     */
    private Activity mActivity;

    /**
     * Filled by getEventTypeList with one entry per supported algorithm bit plus a trailing All
     * entry; onEventTypeClick builds the filter popup from it and does nothing while it is empty.
     */
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    private SelectMultiplyLandPopup selectMultiplyLandPopup;

    private DatePickerBottomPopup datePickerBottomPopup;

    /**
     * Log tag shared by every log call in this activity.
     */
    private String TAG = "AliSDNewThreeActivity";
    /**
     * Page size for both alarm queries; processAlarmTimeResponse and processDetRecordAlarmList
     * compare a response's num with it to decide whether to request a follow-up page.
     */
    private static final int ALARM_TIME_PAGE_SIZE = 90;
    /**
     * Playback is 1 and live keeps the int default 0. mCurrentPlayType and playType are compared
     * against these.
     */
    //回放
    //当前播放类型 回放
    private static int PLAY_TYPE_PLAYBACK = 1;

    /**
     * Left at the int default of 0, so a fresh mCurrentPlayType (also 0) starts out as live;
     * playback is 1.
     */
    //当前播放类型 直播
    /**
     * 0: 直播播放， 1: 回放播放
     */
    private static int PLAY_TYPE_LIVE = 0; //直播
    public static final int HUMAN_DETECTION = 1;
    /**
     * getEventListByType, onEventTypeSelected and the alarm end handlers test the literal values 6
     * and 8, not these constants.
     */
    public static final int MOVE_DETECTION = 6;
    public static final int VOICE_DETECTION = 8;
    /**
     * Set only from the dev_uid extra of a request 2 result; the requestCode 3 branch of
     * onActivityResult looks up the device list entry whose UId matches it.
     */
    private String mDevUID;
    /**
     * The ball stream goes to mLiveBallPlayer and the gun stream to both mLiveGun1Player and
     * mLiveGun2Player; startLivePlay gives the two gun players the same iot id.
     */
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveBallPlayer;//直播
    private LVLivePlayer mLiveGun2Player;
    /**
     * True once the card reports capacity above 0 or status 0 or 3; onTimeChangeEnd and sdCardNot
     * read it together with mIsSDCardNotDetected.
     */
    public boolean mIsSDCardReady=false;

    //弹球机切换枪机
    private boolean mIpcStatus;    // 为 true 时球机和枪机的 iotId 顺序对调

    /**
     * Chosen in initLivePlayer: 99 with page size 200 for low-power firmware, otherwise 0 with
     * page size 100. The type decides whether a card list reply is read as a RecordList array or
     * as a TimeListBase64V1 blob.
     */
    private int CARD_STREAM_TYPE;
    private int CARD_PAGE_SIZE;
    /**
     * GMT zone string given to CommonUtil.getZeroTimestamp for every day range; initTime takes it
     * from the device or the phone, and a settings result may replace it.
     */
    private String gmtTimeZone;//时区
    /**
     * Midnight of the selected day in milliseconds, stored by queryPlayBackList;
     * queryAndPlayVideoByTime divides it by 1000 to limit the vod source to that day in seconds.
     */
    private long beginTimeOfThisDayInMS;
    // 当前时区
    private String deviceTimeZone;
    /**
     * While true, a live start on network state 0 first queues the phone-data dialog; both start
     * choices in that dialog clear it, so later starts go straight to startLivePlay.
     */
    public boolean mShouldShowDataDialogIfNeed=true;
    /**
     * Set when the card is reported absent (capacity exactly 0, or status 4). onTimeChangeEnd
     * plays only when this is false or mIsSDCardReady is true, and onRestart does nothing while it
     * is true and the card is not ready.
     */
    private boolean mIsSDCardNotDetected=false;
    /**
     * The two request codes match the 100 and 101 cases of onRequestPermissionsResult; the
     * permission checks in this class pass the literal 100.
     */
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 513:
                    hideVideoControlBar();
                    break;
                case 512:
                    createTimer();
                    break;
                case 518:
                    // Message 518 carries recordTime and showStr in its data bundle; only once
                    // recordTime reaches 1500 is recordBtnClickable(true) called, and this handler
                    // never disables the button.
                    Bundle data2 = msg.getData();
                    long recordTime = data2.getLong("recordTime");
                    String showStr = data2.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    // Each 518 tick also sets the recording flag and raises the time row so it
                    // stays above the player views.
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;
                case 516:
                    guardCtrlDialog();
                    break;

                // Messages 123 to 127 are posted 4 seconds after a zoom returns to 1.0. Messages
                // 124 and 126 both clear tvRate2, and 125 and 127 both clear tvRate3, because the
                // live and card views of one slot share a label.
                case 123:
                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);

                    break;
                case 124:
                case 126:
                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);
                    break;
                case 125:
                case 127:
                    binding.tvRate3.setText("");
                    binding.tvRate3.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Set to the current time in initTime; a date result for request 1210 with result 1211
     * overwrites it unless the time is 0 or unchanged.
     */
    private Calendar mCalendar;
    /**
     * Last cover bitmaps loaded by showPlayerDefaultBg for the gun placeholders; mPlayerBgBitmap
     * holds the ball one.
     */
    private Bitmap mGunPlayerBgBitmap;

    private Bitmap mGun2PlayerBgBitmap;
    /**
     * Compared with PLAY_TYPE_LIVE (0) and PLAY_TYPE_PLAYBACK (1). queryAndPlayVideo sets
     * playback; liveReadyUI, onPlayBackEnd and the request 6 result set live. Snapshot, recording,
     * sound, texture visibility and window layout all branch on it.
     */
    private int mCurrentPlayType;
    // 播放中
    private boolean isPLaying = false;
    /**
     * Selected day string; the day arrows, date picker and querPlayBackList derive every day range
     * from it through CommonUtil.getZeroTimestamp.
     */
    private String mDate;//时间轴刻度时间对应的日期
    /**
     * Stream quality value taken from the device in initData and replaced by StreamVideoQuality
     * pushes in iMobileMsgListener.
     */
    private int mPreviewDefinition;

    //时间轴相关
    private long mSelectTimeValue;//当前选的时间轴刻度时间
    /**
     * Repeating Timer created by setGun2Time and cancelled in onDestroy.
     */
    private Timer timer;
    /**
     * True while the speed is 4 or 16; showLandPortUI then raises the speed badge to the front.
     */
    private boolean needShowMultiply;
    /**
     * Music stream volume saved in initData for local mode before the stream is muted;
     * restoreVolume, openSound and soundVolumeClick put it back.
     */
    private int currentVolume;
    /**
     * Portrait speed popup, built once by selectMultiply; selectMultiplyLandPopup is its landscape
     * twin and showLandPortUI dismisses whichever one does not match the new orientation.
     */
    private SelectMultiplyPopup selectMultiplyPopup;

    //当前播放倍率
    private int curMultiply = 1;
    /**
     * Index preselected when the event type popup opens; getEventTypeList points it at the
     * trailing All entry and onEventTypeSelected stores the clicked position.
     */
    private int screenType = -1;
    private int playType;//播放类型
    private Bitmap mPlayerBgBitmap;

    /**
     * Guards startLivingCountDown so only one 25 second timeout is pending; timeoutRunnable clears
     * it.
     */
    private boolean mLivingCountingDown;

    private boolean mPlaybackPanelOpened;

    private String searchDate;
    // 当前屏是否显示摄像机二路视频
    private boolean showCameraIsGun = false;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    /**
     * Popup queue that shows the phone-data dialog built in preStartLivePlay.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * Set to true only by shared code elsewhere in the program; this class never writes it.
     */
    public boolean isSwitchingChannel = false;

    /**
     * Created lazily by stopRecordShowToast and reused; dismissToastIfAlive closes it 3 seconds
     * after each showing.
     */
    public ToastLikeWindow toastLikeWindow;
    /**
     * Set by exitFullScreen so that restorePortraitOrientation, run 400 ms later, locks plain
     * portrait; onConfigurationChanged clears it first when the rotation finishes in time, which
     * skips that lock.
     */
    public boolean clickCancelFullScreen = false;
    /**
     * Passed to CommonUtil.getZeroTimestamp with every day range; reset to 0 when a new device
     * time zone arrives in onActivityResult.
     */
    private int isDayLightTime = 0;
    public PrivacyHideView privacyHideView;

    /**
     * Obtained in initData only in local mode; every volume change checks it for null, so remote
     * mode never touches the system volume.
     */
    public AudioManager audioManager;
    private int mPlaybackState = 0;

    /**
     * Created in initData; setupPlayingUI marks the living status through it.
     */
    public StatusManager mStatusManager;
    /**
     * 回看按录像分类按钮标志位
     */
    private int mEnentType = GetEventType.allEventsCode;
    //回放暂停
    private boolean isPlaybackPause = false;

    // 播放时间轴
    private TimeRuleUtil timeRuleUtil;

    /**
     * Only onActivityResult reads or changes it; it starts as LIVING.
     */
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;

    private LVVodPlayer mVodGun1Player;//枪机
    private LVVodPlayer mVodBallPlayer;//球机
    private LVVodPlayer mVodGun2Player;
    /**
     * Single loading view created in initData; removeLoading moves it between layoutContainer,
     * configLive and configLiveGun2 so it covers whichever stream is still connecting.
     */
    public PlayLoadingView mPlayerLoadingView;
    /**
     * True once either live ball or live gun1 recording starts; onLivePlayStateChange and onStop
     * call aliLiveVideo to stop it when set.
     */
    private boolean mIsLiveRecording; // 当前是否直播录像
    /**
     * True once either the vod ball or vod gun1 recording starts; aliVodVideoRecord then stops
     * both, and onTimeChangeEnd, onPlaybackStateChange and onStop use it to end the recording.
     */
    private boolean mIsPlaybackRecording;
    private boolean mIsInterComing;
    /**
     * Recording time thread created on message 512 and stopped and joined by stopVideoUI.
     */
    private ThreadTimer mThreadShowRecordTime;

    /**
     * Connection loggers tagged replay and live; starts, stops, state changes and errors of the
     * ball players are reported through them.
     */
    private CameraConnectLogHelper mVodPlayerConnectLogHelper = new CameraConnectLogHelper("replay");
    private CameraConnectLogHelper mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");

    //当前选的标红事件类型
    //当前类型（回看，录像，拍照）
    /**
     * 当前录放像事件类型
     */
    private int mCurrentEventType = GetEventType.allEventsCode;
    /**
     * Overlay added to layoutContainer in initData; shown instead of starting live when an online
     * device's 4G data has run out, and a tap opens the traffic recharge page.
     */
    public OutOfTrafficView outOfTrafficView;

    /**
     * Wall-clock time of the first scrub; onDestroy reports the milliseconds since then when it is
     * not 0.
     */
    private long mClsTime = 0;

    /**
     * Card recordings of the selected day as second offsets from its midnight, filled page by page
     * by addPlaybackTimeList and then replaced by the merged list in queryRecordListEndNew.
     * queryPlayBackList clears it before each day load.
     */
    private List<NewTimeRuleView.TimePart> timePartlist = new ArrayList<>();
    /**
     * 告警录像list
     */
    private List<NewTimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();
    //报警事件列表
    /**
     * Accumulates red parts across result pages until the end handler receives the list.
     */
    //标红有事件的时间段列表
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist = new ArrayList<>();
    //报警事件列表
    //标绿有事件的时间段列表
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist = new ArrayList<>();

    /**
     * Bit-rate poller: every second it shows the rate from whichever ball player, live or vod, is
     * buffering or ready, then posts itself again until release removes it. It reads both ball
     * players, so it must only run once the vod players exist; queryAndPlayVideoByTime is what
     * posts it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY

            ) {
                LVPlayInfo info = mLiveBallPlayer.getCurrentPlayInfo();
                onBitRate(info.bitRate);
            }
            if (mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                LVPlayInfo info = mVodBallPlayer.getCurrentPlayInfo();
                onBitRate(info.bitRate);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Main-looper handler used for the bit-rate poller, the delayed cursor restart in
     * onPlaybackStateChange, and message 2, which fetches the device properties again after a time
     * zone change event.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    Log.e(TAG, "阿里--0x02");
                    getAliDeviceProperties(mDeviceInfo);
                    break;
            }
        }
    };

    /**
     * Second step of a capture, posted 300 ms after the ball snapshot: it writes a gun frame to
     * the gun snapshot path, resized by the same three-way resolution choice as the ball shot,
     * then schedules gun2SnaoshortRunnable 300 ms later.
     */
    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            String aliGunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
            File aliGunSnapshotPathFile = new File(aliGunSnapshotPath);
            // The file is created before the player writes into it; post-processing runs only when
            // the snapshot call returns LV_PLAYER_SUCCESS.
            OtherUtil.createNewFile(aliGunSnapshotPathFile.getAbsolutePath());
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//回放截图
                if (mVodGun1Player.snapShotToFile(aliGunSnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    // Resolution choice: devices supporting 5 MP screenshots use the 5 MP resize,
                    // then 3 MP devices the 3 MP resize, and all others keep the original capture;
                    // the model name is passed only when device info exists.
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }

            } else {//直播截图
                if (mLiveGun1Player.snapShotToFile(aliGunSnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGunSnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }
            }

            // Posted whether or not this snapshot succeeded, so the gun2 step always follows.
            mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);

        }
    };

    /**
     * Third and last capture step; it mirrors gunSnaoshortRunnable for the gun2 snapshot path,
     * branching on mCurrentPlayType and resolution the same way.
     */
    public Runnable gun2SnaoshortRunnable = new Runnable() {
        @Override
        public void run() {

            String aliGun2SnapshotPath = SnapshotHelper.getGun2SnapshotPath();
            File aliGun2SnapshotPathFile = new File(aliGun2SnapshotPath);
            OtherUtil.createNewFile(aliGun2SnapshotPathFile.getAbsolutePath());

            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//回放截图
                if (mVodGun1Player.snapShotToFile(aliGun2SnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }

            } else {//直播截图
                if (mLiveGun1Player.snapShotToFile(aliGun2SnapshotPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, aliGun2SnapshotPathFile.getAbsolutePath(),
                                1, true);
                    }
                }
            }

        }
    };
    public String videoPath = "";
    public String gunBallVideoPath = "";
    /**
     * Attached to the recording loading dialog; dismissing it removes recordRunnable so no
     * recording timer starts for a wait the user cancelled.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };

    /**
     * Polls once a second until the vod ball player reports recorded content longer than 0 ms,
     * then closes the loading dialog and sends 512 to start the on-screen timer. It is removed on
     * dialog dismiss, when playback recording stops, and in onDestroy.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            long time = mVodBallPlayer.getCurrentRecordingContentDurationInMs();
            if (time > 0) {
                dismissLoading();
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Posted by setUpPlayBtnUi 500 ms after the gun stream becomes ready while the ball stream is
     * not: it shows the loading view again and moves it into configLive, type 1.
     */
    public Runnable ballRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(1);
        }
    };

    /**
     * Mirror of ballRunn: posted when the ball stream is ready and the gun stream is not, moving
     * the loading view into configLiveGun2, type 2.
     */
    public Runnable gunRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(2);
        }
    };

    /**
     * Latest timestamp in seconds parsed from gun1 SEI data by onLiveTimeStamp; 0 means none,
     * which makes setGun2Time clear the label.
     */
    public long gun2time = 0;
    /**
     * Formats in the phone's default time zone; it is only used from gun2TimeRunnable on the main
     * handler, since SimpleDateFormat is not thread-safe.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {

            // gun2time is in seconds, and multiplying by 1000 gives the milliseconds Date expects:
            // 3600 becomes 3,600,000. The round trip through a String leaves the value unchanged.
            String gun2formatTime = sdf.format(new Date(Long.parseLong(String.valueOf(gun2time * 1000))));
            binding.tvGun2Time.setText(gun2formatTime);

        }
    };
    // 判断播放主码流截图成功失败，保存封面
    public boolean isGetMainHead = false;
    /**
     * Set by onPlayBackEnd and cleared on READY; while set, a STATE_ENDED from the vod ball player
     * does not toggle the playback recording again.
     */
    public boolean isPlayBackEnd=false;
    private boolean isPlayBackFast;//回放播放时快进

    /**
     * On the UI thread it shows playing controls and hides the three placeholder backgrounds;
     * while isGetMainHead is false it also creates the main snapshot file when the card is valid
     * and write permission is held.
     */
    public Runnable localReadyRunnable = new Runnable() {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupPlayingUI();
                    binding.imgBallBg.setVisibility(View.GONE);
                    binding.imgGunBg.setVisibility(View.GONE);
                    binding.imgGun2Bg.setVisibility(View.GONE);
                    if (!isGetMainHead) {
                        if (SDCardUtil.isSDCardValid()) {
                            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
                                String folder = PathConfig.getMainSnapshotPath(mDeviceInfo.getUId());
                                OtherUtil.createNewFile(folder);
                            }
                        }
                    }
                }
            });

        }
    };

    /**
     * Pattern .0 keeps one fraction digit: 2.0 prints as 2.0 and 1.04 rounds to 1.0, so scales
     * close to 1 also count as back to normal in the listeners below.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");

    // 缩放倍数提示，回到1.0倍时延时隐藏
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + scaleText);
            if (mLocalHandler != null) {
                // Any pending clear is cancelled on every change, so the label stays while the
                // view is zoomed; only a value formatted as exactly 1.0 schedules the 4 second
                // hide.
                mLocalHandler.removeMessages(123);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    /**
     * Gun1 live view zoom: shares tvRate2 with the gun1 card view but uses its own message 124, so
     * a pending clear for one view never cancels the other's.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleText);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    /**
     * Gun2 live view zoom: writes tvRate3 and uses message 125.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scaleText = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleText);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };

    /**
     * Gun1 card view zoom: writes tvRate2 and uses message 126, which the handler treats like 124.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String scaleText = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleText);
            binding.tvRate2.setVisibility(View.VISIBLE);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(126);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(126, 4000);
                }
            }
        }
    };

    /**
     * Gun2 card view zoom: writes tvRate3 and uses message 127, which the handler treats like 125.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener4 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String scaleText = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleText);
            binding.tvRate3.setVisibility(View.VISIBLE);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(127);
                if (scaleText.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(127, 4000);
                }
            }
        }
    };

    /**
     * Fires 25 seconds after startLivingCountDown; it clears the countdown flag so a new countdown
     * can start, and shows the loading widget again.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "dev, 直播超时，停止播放，断开连接");
            mLivingCountingDown = false;
            setupLoadingWidget();
        }
    };

    private boolean FIRST_PTZ_CONTROL_TOP = false;

    /**
     * Remembered by querySdCard so that a local-mode capacity reply arriving through onResponse
     * knows whether to load the record list.
     */
    public boolean isQueryRecordList = false;

    /**
     * Counts handled DeviceTimeZoneChange events; nothing in this class resets it, so only the
     * first such event per activity instance refetches the properties.
     */
    private int DeviceTimeZoneChangeCount = 0;

    // 消息监听
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String objt) {
            // Parsing and every field or view update run inside runOnUiThread, so views are
            // touched only on the main thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {  //（云端->app）
                        JSONObject shuxing = JSON.parseObject(objt);
                        JSONObject items = (JSONObject) shuxing.get("items");

                        if (items != null) {
                            // StreamVideoQuality's value is cast straight to Integer and stored in
                            // the field, the device info and shared preferences.
                            JSONObject streamVideoQuality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamVideoQuality != null) {
                                mPreviewDefinition = (Integer) streamVideoQuality.get("value");
                                mDeviceInfo.setStreamVideoQuality((Integer) streamVideoQuality.get("value"));
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }

                            if (items.containsKey("LightAttr")) {
                                JSONObject lightAttr = (JSONObject) items.get("LightAttr");
                                if (lightAttr != null) {
                                    // A LightAttr push closes the loading shown by lightSwithClick
                                    // and records WhiteLightOn, so the next toggle flips from the
                                    // value the device reported.
                                    dismissLoading();
                                    JSONObject value = (JSONObject) lightAttr.get("value");
                                    int whiteLightSwitch = (int) value.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(whiteLightSwitch);
                                }
                            }
                        }

                    } else if ("/thing/events".equals(topic)) { // 事件上报
                        try {
                            JSONObject msgObj = JSON.parseObject(objt);
                            String identifier = msgObj.getString("identifier");
                            // Only the first DeviceTimeZoneChange event posts message 2; a parse
                            // failure is logged and ignored.
                            if ("DeviceTimeZoneChange".equals(identifier)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };

    /**
     * 是否正在全屏状态
     */
    public boolean isFullScreen = false;

    /**
     * Posted on each playback first frame, delayed by the device's SD live interruption duration,
     * after the previous post is removed, so only the latest frame's timer counts. On a device
     * that supports play stop it stops live and offers a dialog that leaves through
     * returnBackClick; onStop cancels it.
     */
    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
                stopLivePlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnattendedDialog dialog = new UnattendedDialog(mActivity,
                                getString(R.string.whether_to_continue_or_not_content2),
                                getString(R.string.back_live_page));
                        dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                returnBackClick();
                            }
                        });
                        dialog.showUnattendedDialog(mActivity);
                    }
                });
            }
        }
    };

    private boolean isFenestruleStatus = true;

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {
        @Override
        public void onTimeChangeEnd(long selectTimeValue) {
            // Resolves the dropped cursor time through playBackTime: a positive result updates
            // both rules and labels, stops live and plays or seeks there; -1 shows the no-video
            // state, ends any playback recording, stops live and pauses the vod players; 0 changes
            // nothing.
            Log.e(TAG, "onTimeChangeEnd:" + selectTimeValue);
            mSelectTimeValue = selectTimeValue;
            // With the 4G data used up the time is still stored in mSelectTimeValue, but nothing
            // plays.
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                return;
            }
            // Only the first scrub sets the clock that onDestroy reports as play time.
            if (mClsTime == 0) {
                mClsTime = System.currentTimeMillis();
            }
            // Plays only when the card was not reported missing, or is ready.
            if (!mIsSDCardNotDetected || mIsSDCardReady) {
                long playBackTime = playBackTime(selectTimeValue);
                Log.e(TAG, "upTime:" + playBackTime);
                if (playBackTime > 0) {
                    setNoVideoTime(false);
                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(playBackTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(playBackTime));
                    // The int cast truncates playBackTime before it is widened again; the values
                    // are second offsets within one day, far inside int range.
                    long currentTime = (int) playBackTime;
                    binding.timeRuleViewPort.setCurrentTime(currentTime);
                    binding.timeRuleViewLand.setCurrentTime(currentTime);
                    stopLivePlay();
                    queryAndPlayVideo(playBackTime);
                } else if (playBackTime == -1) {
                    // 选中时间无录像
                    setNoVideoTime(true);
                    // A live recording still flagged in the binding gets the saved-file toast
                    // before the view switches to no video.
                    if (binding.getRecording()) {
                        stopRecordShowToast();
                    }
                    binding.setLiveEnable(false);
                    binding.tvNoVideoTime.bringToFront();
                    controllerBringFront();
                    // aliVodVideoRecord toggles, so with a playback recording running this call
                    // stops and saves it.
                    if (mIsPlaybackRecording) {
                        aliVodVideoRecord();
                    }
                    stopLivePlay();
                    // setNoVideoTime(true) above has already paused the vod players; this pause
                    // runs only when the user had not paused them.
                    if (!isPlaybackPause) {
                        vodPause();
                    }
                    binding.setLiveEnable(false);
                    binding.setIsOpenSound(false);
                }
            }
        }

        @Override
        public void onTimeChanged(long newTimeValue) {
            // Called during a drag: the cursor timer is paused and both scan labels follow the
            // finger until onTimeChangeEnd.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(newTimeValue));
        }

        @Override
        public void afterDayClick() {
        }

        @Override
        public void beforeDayClick() {
        }
    };

    /**
     * 根据SD卡回调的数据进行对时间进行解析
     */
    private void addPlaybackTimeList(JSONArray jsonArray, long dayTime, long startTime, long endTime, int type, String base64V1) {
        // Type 0: each RecordList entry holds BeginTime and EndTime strings; only records that
        // overlap startTime to endTime are kept, stored as offsets from dayTime. For dayTime 1000,
        // a record from 1100 to 1250 becomes part 100 to 250.
        if (type == 0) {
            int size = jsonArray.size();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String beginTime = jsonObject.getString("BeginTime");
                long start = Long.parseLong(beginTime);
                String endTime1 = jsonObject.getString("EndTime");
                long end = Long.parseLong(endTime1);
                if (start < endTime && end > startTime) {
                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                    timePart.startTime = (int) start - (int) dayTime;
                    timePart.endTime = (int) end - (int) dayTime;
                    // contains uses TimePart.equals, skipping a part already in the list, as can
                    // happen when a follow-up page starts at the previous page's last time.
                    if (!timePartlist.contains(timePart)) {
                        timePartlist.add(timePart);
                    }
                }
            }
            LogUtils.e(TAG, "timePartlist size" + timePartlist.size());
            LogUtils.e(TAG, "timePartlist=\n" + timePartlist.toString());
        } else if (type == 99) {
            // Type 99: the Base64 blob decodes to 8 bytes per record, so the hex string has 16
            // characters per record; 48 hex characters mean 3 records. The start is read from the
            // first 4 bytes of a record, a duration from the bytes after offset 4, and the end is
            // start plus duration.
            String sbs = base64V1;
            String hex = HexUtil.bytesToHexString(Base64.decode(sbs));
            LogUtils.e(TAG, "hex.length:" + (hex.length() / (8 * 2)) + "   base64解密：" + hex);
            LogUtils.e(TAG, "Base64.decode(sbs)：" + Base64.decode(sbs).length);
            LogUtils.e(TAG, "总共" + (hex.length() / (8 * 2)) + "个文件");
            for (int i = 0; i < hex.length() / (8 * 2); i++) {
                int objStartTime = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), i * 8, 4));
                int durationTime = HexUtil.byte2short(HexUtil.subBytes(Base64.decode(sbs), i * 8, 8), 4);
                int objEndTime = objStartTime + durationTime;
                LogUtils.e(TAG, "第" + i + "个文件" + "  objStartTime:" + objStartTime + "   objEndTime:" + objEndTime + "   durationTime:" + durationTime);
                // Same overlap test as type 0, done in int arithmetic; the offsets from dayTime
                // are stored the same way.
                if (objStartTime < (int) endTime && objEndTime > (int) startTime) {
                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                    timePart.startTime = objStartTime - (int) dayTime;
                    timePart.endTime = objEndTime - (int) dayTime;
                    if (!timePartlist.contains(timePart)) {
                        timePartlist.add(timePart);
                    }
                }
            }
        }
    }

    /**
     * 切换子窗口
     */
    private void changeWindows() {
        // When showCameraIsGun is true, rlLiveGun1 goes full size and rlLiveGun2 shrinks to a
        // framed thumbnail on the right, with configLiveGun2 draggable in front. When it is false,
        // the reverse happens and rlLiveGun1 becomes the thumbnail. The flag flips at the start of
        // each branch.
        Log.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            //配置大窗口
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            //rl_liveGun1配置父布局，第一个窗口，占全屏
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(layoutParams);

            //rl_liveGun2配置父布局，第二个窗口，占1/3
            int height = ComponentManager.mWidth / 3;
            int width = 16 * height * 2 / 9;
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // A left margin of mHeight minus the width pins the thumbnail to the right edge; the
            // model string PFTM20 gets a 10 px top offset.
            layoutParams.setMargins(ComponentManager.mHeight - layoutParams.width, EventReportUtils.getModel().equals("PFTM20") ? 10 : 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            binding.rlLiveGun21.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            layoutParams.width = width / 2;
            layoutParams.height = height;
            binding.rlLiveGun1Left.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            layoutParams.width = width / 2;
            layoutParams.height = height;
            binding.rlLiveGun2Right.setLayoutParams(layoutParams);

            //config_liveGun2提到前面
            binding.configLiveGun2.bringToFront();
            binding.configLiveGun2.setEnableDrag(true);
            // Only the thumbnail container may be dragged; the full-size one is locked in place.
            binding.configLive.setEnableDrag(false);
            //子窗口  变小  True 为小  false 为大
            switchGunSmall(true, false);
            //大窗口
            switchBallSmall(false);
        } else {
            showCameraIsGun = true;
            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(true);
            binding.configLive.bringToFront();
            // Electronic zoom on both ball views goes back to 1.0 as they move into the draggable
            // window.
            binding.aliLiveTextureview.setElectronicZoom(1.0f);
            binding.cardPlayerTextureView.setElectronicZoom(1.0f);
            binding.configLiveGun2.setEnableDrag(false);
            //还原rl_liveGun2的默认父布局
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(layoutParams);
            //还原rl_liveGun21的默认布局
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun21.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            layoutParams.width = ScreenUtils.getAppScreenWidth(this) / 2;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.rlLiveGun1Left.setLayoutParams(layoutParams);

            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            layoutParams.width = ScreenUtils.getAppScreenWidth(this) / 2;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            binding.rlLiveGun2Right.setLayoutParams(layoutParams);

            //设置rl_liveGun1的大小位置
            layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            // This thumbnail is a third of mHeight wide and a third of mWidth tall, placed two
            // thirds of mHeight from the left with a bottom margin of a quarter of mWidth.
            layoutParams.width = ComponentManager.mHeight / 3;
            layoutParams.height = ComponentManager.mWidth / 3;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")) {
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
            binding.rlLiveGun1.setLayoutParams(layoutParams);

            switchGunSmall(true, true);
            //子窗口
            switchBallSmall(true);
        }
        // Gun textures are transformed through post, so the transform runs after the layout params
        // set above have been applied; the live or card pair is chosen by mCurrentPlayType.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> transformAliGun1Texture());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> transformAliGun2Texture());

        } else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> transformCardGun1Texture());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> transformCardGun2Texture());
        }
    }

    /**
     * 关闭直播的声音
     */
    private void closeLiveVolume() {
        // setLiveMute changes the player and updateVolumeUI flips the binding flag; the pair stays
        // in step only when the flag already matched the player's state.
        setLiveMute(true);
        updateVolumeUI();
    }

    /**
     * 将控制控件提到最高层
     */
    private void controllerBringFront() {
        // Raises the landscape title, landscape time rule, controller row and landscape scan label
        // above the player views that were brought to the front earlier.
        binding.constraintTitleLan.bringToFront();
        binding.timeRuleViewLand.bringToFront();
        binding.linVideoController.bringToFront();
        binding.tvScanTimeLand.bringToFront();
    }

    private void fullScreen() {
        // Rotation 270 maps to normal landscape in fullScreen(int).
        fullScreen(270);
    }

    /**
     * 请求SD卡录像资源
     */
    private void getCardVideoList(final long dayTime, final long startTime, final long endTime, final int size, final int type) {
        // Entry point for one page of card records; the inner call allows one retry.
        LogUtils.d(TAG, "getCardVideoList          startTime:" + startTime + "          endTime:" + endTime);
        getCardVideoListInter(dayTime, startTime, endTime, size, type, true);
    }

    /**
     * oneMoreTime is true on the first attempt and false on the retry, so each page is requested
     * at most twice. The reply may arrive on any thread; processCardVideoListResponse drops it
     * once the activity is finishing.
     */
    private void getCardVideoListInter(final long dayTime, final long startTime, final long endTime, final int size, final int type, boolean oneMoreTime) {
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryCardRecordList(startTime, endTime, size, type, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, Object response) {
                LogUtils.d(TAG, "getCardVideoListInter          startTime11:" + startTime + "          endTime:" + endTime);
                processCardVideoListResponse(isSucceed, response, dayTime, startTime, endTime, size, type, oneMoreTime);
            }
        });
    }

    private List<NewTimeRuleView.TimePart> getEventListByType() {
        // Picks the list the timeline filters on: the red list for 6, the green list for 8, and
        // all card records for anything else, including All. It returns the field itself, so
        // callers see later additions.
        switch (mCurrentEventType) {
            case 6:
                return alarmTimeGunRedPartlist;
            case 8:
                return alarmTimeGunGreenPartlist;
        }
        return timePartlist;
    }

    private void getEventTypeList() {
        // Turns the device's algorithm bit mask into filter entries: each offset from 0 to 31 that
        // passes decimalConversion adds an entry, and an All entry goes last. For algorithm 321
        // (bits 0, 6 and 8) the list gets three types plus All, and screenType becomes 3. A mask
        // of 0 or less hides the filter button.
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        Log.i(TAG, "algorithm:" + algorithm);
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            if (ringTypeList != null && ringTypeList.size() > 0)
                ringTypeList.clear();
            for (int i = 0; i < 32; i++) {
                if (decimalConversion(algorithm, i)) {
                    ringTypeList.add(new RingTypeBean(GetEventType.getStringName(i), GetEventType.getImg(i), i));
                }
            }
            ringTypeList.add(new RingTypeBean(getString(R.string.str_all_event), R.drawable.ic_event_type_all, GetEventType.allEventsCode));
            screenType = ringTypeList.size() - 1;
        } else {
            binding.layoutScreen.setVisibility(View.INVISIBLE);
        }
    }
   
    /**
     * 根据SD卡容量更新SD卡状态
     */
    private void getSdCardCallBack(int storageTotalCapacity, boolean isQueryRecordList) {
        // A capacity above 0 means ready and, when asked, loads the record list; exactly 0 means
        // no card was detected; a negative value leaves both flags false, which sdCardNot shows as
        // a card error.
        if (storageTotalCapacity > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback && isQueryRecordList) {
                querPlayBackList();
            }
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            if (storageTotalCapacity == 0) {//未插卡（提示：未检测到存储卡）
                mIsSDCardNotDetected = true;
            }
        }
        sdCardNot();
    }

    private void guardCtrlDialog() {
        // Reads the first-view preference, defaulting to true, into a local; nothing else is done
        // with it.
        boolean dialogState = (boolean) SharedPreferencesUtil.getInstance().getParam(mActivity,
                "QiaoAnZhiLian_liveView_first", "QiaoAnZhiLian_liveView_first",
                true);
    }
    /**
     * Height of one 16:9 row at full screen width, set in initView: a 1080 px wide screen gives
     * 607. Portrait layout stacks three such rows.
     */
    private int playerHeight;

    private void initLivePlayer() {
        // Low-power firmware lists cards as a Base64 blob (type 99) in pages of 200; other
        // firmware returns a RecordList (type 0) in pages of 100.
        if (DeviceConfig.supportNewFirmwareWithLowPowerConsumption(mDeviceInfo)) {
            CARD_STREAM_TYPE = 99;
            CARD_PAGE_SIZE = 200;
        } else {
            CARD_STREAM_TYPE = 0;
            CARD_PAGE_SIZE = 100;
        }
        // The ball listener reports connection results, handles errors for stream 0, and on the
        // first frame uploads the visit record, saves a cover through snapShotHead and raises the
        // controls.
        SimpleLVPlayerListener playerListener = new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    // Only READY and ENDED are logged as connection results.
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "");
                }

                onBallLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + lvPlayerError.getCode() + " ,getMessage = " + lvPlayerError.getMessage());
                // On error the ball player is stopped, its ready flag cleared, the idle UI shown
                // in live mode, and stream 0's button updated.
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                softMonitorPrepare = false;
                startLiveError();
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();

                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                snapShotHead(mLiveBallPlayer);
                onPlayBackFirstFrame();
            }

        };
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, playerListener);

        // The gun1 listener handles stream 1 state and errors, writes the first frame as the gun
        // cover when the card is valid, and turns SEI data into gun2time.
        SimpleLVPlayerListener playerListener1 = new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                LogUtils.e(TAG, "ball ali gun1 play " + lvPlayerError.getCode() + " ,getMessage = " + lvPlayerError.getMessage());
                mLiveGun1Player.stop();
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                if (SDCardUtil.isSDCardValid()) {
                    String path = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(path);
                    mLiveGun1Player.snapShotToFile(path);
                }
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                try {
                    // SEI payload: hex timestamp after the first two bytes
                    String seiInfo = HexUtil.bytesToHex(bytes);
                    // The hex after the first four characters is parsed in base 16: a payload 0x00
                    // 0x05 0x00 0x00 0x0E 0x10 leaves 00000e10, which is 3600. More than 8 digits,
                    // or a value above 0x7FFFFFFF, throws NumberFormatException, which is ignored,
                    // so gun2time keeps its previous value.
                    int timeZ = Integer.parseInt(seiInfo.substring(4, seiInfo.length()), 16);
                    onLiveTimeStamp(timeZ);
                } catch (NumberFormatException e) {
                }
            }
        };
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, playerListener1);

        // Gun2 errors reuse stream 1's ready flag and UI, like gun1; its first frame is saved to
        // the second gun cover path.
        SimpleLVPlayerListener playerListener2 = new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                mLiveGun2Player.stop();
                softMonitorPrepare2 = false;
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveEvent();
                if (SDCardUtil.isSDCardValid()) {
                    String path2 = PathConfig.getGunMainSnapshotPath2(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(path2);
                    mLiveGun2Player.snapShotToFile(path2);
                }
            }
        };
        mLiveGun2Player = createLivePlayer(binding.aliLiveGun2Textureview, playerListener2);

        // On an online device whose 4G data has run out, only the out-of-traffic panel shows and
        // live is not started.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }
    }

    private void initRateUI() {
        // Zoom labels are hidden whenever the layout is rebuilt or windows swap, so a stale zoom
        // value never shows over a resized view.
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    private void initVodPlayer() {
        // In local mode no vod players are made and the fields stay null; setVodMute and release
        // check for that.
        if (mDeviceInfo.isLocalMode()) {
            return;
        }
        mVodBallPlayer = createVodPlayer(binding.cardPlayerTextureView, new SimpleLVPlayerListener() {

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                // The ball vod listener drives the cursor and recording state through
                // onPlaybackStateChange.
                onPlaybackStateChange(lvPlayerState);
            }

            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                int errorCode = lvPlayerError.getCode();
                mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", lvPlayerError.getCode() + "(" + lvPlayerError.getMessage() + ")");
                LogUtils.e(TAG, "ali ball playback " + errorCode + " ,message = " + lvPlayerError.getMessage());
                // A playback error returns the screen to its live state through onPlayBackEnd and
                // takes the loading view back into configLive, hidden.
                onPlayBackEnd();
                setUpPlayBtnUi(0, false);
                removeLoading(1);
                mPlayerLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                LogUtils.i(TAG, "playBack onRenderedFirstFrame");
                // Restarting the SD interruption timer on each first frame means only the latest
                // frame's timer counts.
                mLocalHandler.removeCallbacks(stopRemoveRunnable);
                mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getSDLiveInterruptionDuration());
                onPlayBackFirstFrame();
            }
        });
        // When card playback completes, playback state is reset, the visit record may be uploaded
        // once, and live starts again.
        mVodBallPlayer.setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                onPlayBackEnd();
                uploadLiveRecordEvent();
                preStartLivePlay();
            }
        });

        // The gun1 vod listener mirrors gun1 live: errors update stream 1, READY goes through
        // onBallPlaybackStateChange, and SEI data updates gun2time.
        mVodGun1Player = createVodPlayer(binding.cardGun1PlayerTextureView, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError lvPlayerError) {
                super.onError(lvPlayerError);
                int errorCode = lvPlayerError.getCode();
                LogUtils.e(TAG, "ali gun1 playback " + errorCode);

                setUpPlayBtnUi(1, false);
                removeLoading(2);
                mPlayerLoadingView.setVisibility(View.GONE);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onBallPlaybackStateChange(lvPlayerState);
            }

            @Override
            public void onRenderedFirstFrame(int i) {
                super.onRenderedFirstFrame(i);
                uploadLiveRecordEvent();
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                try {
                    String seiInfo = HexUtil.bytesToHex(bytes);
                    int timeZ = Integer.parseInt(seiInfo.substring(4, seiInfo.length()), 16);
                    onLiveTimeStamp(timeZ);
                } catch (NumberFormatException e) {
                }
            }
        });
        mVodGun2Player = createVodPlayer(binding.cardGun2PlayerTextureView, new SimpleLVPlayerListener());

        // The vod ball player starts muted; playbackReadyUI turns sound on through
        // soundVolumeClick once playback is ready.
        setVodMute(true);
    }

    //适配横竖屏
    private void initZoomableTextHeight(boolean setPortrait) {
        // Portrait: the monitor area is three rows of playerHeight, configLive takes the top row
        // and configLiveGun2 the two rows below, with the two gun halves stacked; for playerHeight
        // 607 the area is 1821 px. Landscape: the area is ComponentManager.mWidth tall, configLive
        // and configLiveGun2 fill it, and rlLiveGun2 becomes a right-aligned thumbnail sized as in
        // changeWindows.
        binding.nestScrollView.setScrollable(setPortrait);
        binding.setFullScreen(!setPortrait);
        binding.setBallFullScreen(!setPortrait);
        binding.setSmallWindowsStatus(true);
        binding.setSmallWindowsbtn(!setPortrait);
        if (setPortrait) {
            updateSelfView();
            int liveHeight = playerHeight * 3;
            ViewGroup.LayoutParams liveLayoutParams = binding.liveMonitorLayout.getLayoutParams();
            liveLayoutParams.height = liveHeight;
            binding.liveMonitorLayout.setLayoutParams(liveLayoutParams);

            binding.layoutContainer.getLayoutParams().height = liveHeight;

            RelativeLayout.LayoutParams configLiveParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            configLiveParams.height = playerHeight;
            configLiveParams.setMargins(0, 0, 0, 0);
            binding.configLive.setLayoutParams(configLiveParams);

            RelativeLayout.LayoutParams rlLiveGunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            rlLiveGunParams.height = playerHeight;
            rlLiveGunParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGunParams.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1.setLayoutParams(rlLiveGunParams);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
            params2.height = playerHeight * 2;
            params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params2.addRule(RelativeLayout.BELOW, R.id.config_live);
            binding.configLiveGun2.setLayoutParams(params2);

            RelativeLayout.LayoutParams rlLiveGun2Params = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            rlLiveGun2Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun2Params.height = playerHeight * 2;
            rlLiveGun2Params.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(rlLiveGun2Params);

            RelativeLayout.LayoutParams rlLiveGun21Params = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            rlLiveGun21Params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun21Params.height = playerHeight * 2;
            rlLiveGun21Params.setMargins(0, 0, 0, 0);
            binding.rlLiveGun21.setLayoutParams(rlLiveGun21Params);

            RelativeLayout.LayoutParams rlLiveGun1LeftLp = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            rlLiveGun1LeftLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun1LeftLp.height = playerHeight;
            rlLiveGun1LeftLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlLiveGun1LeftLp.setMargins(0, 0, 0, 0);
            binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1LeftLp);

            RelativeLayout.LayoutParams rlLiveGun2RightLp = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            rlLiveGun2RightLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rlLiveGun2RightLp.height = playerHeight;
            rlLiveGun2RightLp.removeRule(RelativeLayout.END_OF);
            rlLiveGun2RightLp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // In portrait rlLiveGun2Right sits below rlLiveGun1Left instead of beside it, so the
            // halves stack.
            rlLiveGun2RightLp.addRule(RelativeLayout.BELOW, R.id.rl_live_gun_1_left);
            rlLiveGun2RightLp.setMargins(0, 0, 0, 0);
            binding.rlLiveGun2Right.setLayoutParams(rlLiveGun2RightLp);

            switchGunSmall(false, false);
            switchBallSmall(false);
        } else {
            binding.setBallFullScreen(true);
            ViewGroup.LayoutParams liveLayoutParams = binding.liveMonitorLayout.getLayoutParams();
            liveLayoutParams.height = ComponentManager.mWidth;
            binding.liveMonitorLayout.setLayoutParams(liveLayoutParams);

            binding.layoutContainer.getLayoutParams().height = ComponentManager.mWidth;

            RelativeLayout.LayoutParams configLiveParams = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
            configLiveParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams rlLiveGunParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            rlLiveGunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams configLiveGunParams = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
            configLiveGunParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            configLiveGunParams.removeRule(RelativeLayout.BELOW);
            binding.configLiveGun2.setLayoutParams(configLiveGunParams);

            RelativeLayout.LayoutParams rlLiveGun2Params = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            // For mWidth 1080: childViewWidth 360, thumbnail width 1280, halves 640 wide; the left
            // margin of mHeight minus 1280 pins it to the right edge.
            int childViewWidth = ComponentManager.mWidth / 3;
            rlLiveGun2Params.width = childViewWidth * 16 * 2 / 9;
            rlLiveGun2Params.height = childViewWidth;
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlLiveGun2Params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int leftPadding2Gun2 = ComponentManager.mHeight - rlLiveGun2Params.width;
            rlLiveGun2Params.setMargins(leftPadding2Gun2, 0, 0, 0);
            binding.rlLiveGun2.setLayoutParams(rlLiveGun2Params);

            RelativeLayout.LayoutParams rlLiveGun21Params = (RelativeLayout.LayoutParams) binding.rlLiveGun21.getLayoutParams();
            rlLiveGun21Params.width = rlLiveGun2Params.width;
            rlLiveGun21Params.height = childViewWidth;
            binding.rlLiveGun21.setLayoutParams(rlLiveGun21Params);

            RelativeLayout.LayoutParams rlLiveGun1LeftLp = (RelativeLayout.LayoutParams) binding.rlLiveGun1Left.getLayoutParams();
            rlLiveGun1LeftLp.width = rlLiveGun2Params.width / 2;
            rlLiveGun1LeftLp.height = childViewWidth;
            rlLiveGun1LeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.rlLiveGun1Left.setLayoutParams(rlLiveGun1LeftLp);

            RelativeLayout.LayoutParams rlLiveGun2RightLp = (RelativeLayout.LayoutParams) binding.rlLiveGun2Right.getLayoutParams();
            rlLiveGun2RightLp.width = rlLiveGun1LeftLp.width;
            rlLiveGun2RightLp.height = childViewWidth;
            rlLiveGun2RightLp.removeRule(RelativeLayout.BELOW);
            rlLiveGun2RightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.rlLiveGun2Right.setLayoutParams(rlLiveGun2RightLp);

            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();

            switchGunSmall(true, false);
            switchBallSmall(false);
        }
        // Texture visibility is applied again so the new layout shows the live or card set that
        // matches mCurrentPlayType.
        switchTextureView();

        initRateUI();
    }

    private void isShowGuide() {
        // Shows the first-run guide once: the preference flips to false on the first call while
        // the no-card panel is hidden, even when the screen is too large for the guide to show.
        if (SharedPrefsManager.getBoolean("showFourGuide1Ali", true) && binding.linNoCard.getVisibility() != View.VISIBLE) {
            SharedPrefsManager.putBoolean("showFourGuide1Ali", false);
            if (isSmallScreen()) {
                binding.guideLayout1.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isSmallScreen() {
        int screenHeight, liveHeight;
        // With the nav bar hidden the space left is the screen height minus the bottom panel; with
        // it shown, the nav bar height is taken off too. For a 2340 px screen, 607 px rows and a
        // 400 px panel, 1940 is not below 1821, so the guide stays hidden.
        if (BarUtils.isNavBarVisible(this)) {
            screenHeight = QMUIDisplayHelper.getScreenHeight(this) - playerHeight;
            liveHeight = QMUIDisplayHelper.getNavMenuHeight(this);
        } else {
            screenHeight = QMUIDisplayHelper.getScreenHeight(this);
            liveHeight = playerHeight;
        }
        int height = screenHeight - liveHeight + playerHeight - binding.layoutBottom.getHeight();
        return height < playerHeight * 3;
    }

    private void transformAliGun1Texture(){
        // transformVideo is given true for the gun1 views and false for the gun2 views; these
        // helpers run through post after a size change.
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformAliGun2Texture(){
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformCardGun1Texture(){
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformCardGun2Texture(){
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private void restorePortraitOrientation(){
        // Locks portrait only when no configuration change has cleared clickCancelFullScreen since
        // exitFullScreen.
        if (clickCancelFullScreen){
            Log.i(TAG,"重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void onBackButtonClick(View view) {
        returnBackClick();
    }

    private void onSmallWindowClickOne(int i) {
        // Child index 1 toggles hiding the small window; any other index swaps the big and small
        // windows.
        Log.e(TAG, "直播点击小窗口11  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onSmallWindowClickTwo(int i) {
        Log.e(TAG, "直播点击小窗口22  i:" + i);
        if (i == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void onGunFullScreenTapToggle() {
        Log.e(TAG, "单击--枪机全屏00");
        // Taps on the ball live view toggle the controller bar from the binding flag; the gun and
        // gun card views use upOnSingleOnclick, which does the same.
        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    private void onGunFullScreenTapUp() {
        Log.e(TAG, "单击--枪机全屏11");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapDown() {
        Log.e(TAG, "单击--枪机全屏22");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapControllerView() {
        Log.e(TAG, "单击--枪机全屏33");
        // Taps on the card ball view decide by the controller row's visibility rather than the
        // binding flag.
        if (binding.linVideoController != null) {
            if (binding.linVideoController.getVisibility() == View.GONE) {
                showVideoControlBar();
            } else {
                hideVideoControlBar();
            }
        }
    }

    private void onGunFullScreenTapLeft() {
        Log.e(TAG, "单击--枪机全屏44");
        upOnSingleOnclick();
    }

    private void onGunFullScreenTapRight() {
        Log.e(TAG, "单击--枪机全屏55");
        upOnSingleOnclick();
    }

    private void transformLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformLiveGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformCardGun2Video() {
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private void onDayPicked(View view, int i, DayInfo dayInfo) {
        // Loads a picked day: next-day is disabled only for today, the card list reloads from that
        // day's zero time in milliseconds, and alarm marks are fetched. Binocular-lens devices
        // clear both colored lists and query codes 64 and 256; other devices clear the red marks
        // and query the alarm list only when video marking is supported.
        datePickerBottomPopup.dismiss();
        searchDate = mDate = dayInfo.getDate();
        if (dayInfo.isToday()) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            // substring(5) drops the first five characters of mDate, which for a yyyy-MM-dd string
            // leaves MM-dd.
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        long newTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(newTime);

        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            // All video is drawn only while the All filter is selected.
            if (mCurrentEventType == mEnentType) {
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            } else {
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }
            queryDetRecordAlarmList(newTime, 64);
            queryDetRecordAlarmList(newTime, 256);
        } else {
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(newTime);
            }
        }
    }

    private void onDatePickerClosed() {
        datePickerBottomPopup.dismiss();
    }

    private void onDatePickerClick(View view) {
        // The first click builds the popup on mDate and shows it; later clicks toggle it.
        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((view1, i, dayInfo) -> {
                onDayPicked(view1, i, dayInfo);
            });
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> {
                onDatePickerClosed();
            });
            datePickerBottomPopup.show();
        } else if (datePickerBottomPopup.isShowing()) {
            datePickerBottomPopup.dismiss();
        } else {
            datePickerBottomPopup.show();
        }
    }

    private void onPreDayClick(View view) {
        // Both day arrows shift mDate and searchDate by one day, then setDayData reloads.
        searchDate = mDate = DateUtil.getProDay(mDate);
        setDayData();
    }

    private void onNextDayClick(View view) {
        searchDate = mDate = DateUtil.getNextDay(mDate);
        setDayData();
    }

    private void onEventTypeSelected(View view, int postion, RingTypeBean ringTypeBean) {
        // Picking the current type only closes the popup. All reloads the card list; 6 and 8 clear
        // both colored lists and query only their own alarm code, and then the filter icon is
        // updated. Any other type updates only the icon. The loading shown here is closed right
        // away, and the end handlers close it again when their queries finish.
        screenType = postion;
        selectEventTypeListPopup.dismiss();
        if (mCurrentEventType == ringTypeBean.getId()) {
            return;
        }
        mCurrentEventType = ringTypeBean.getId();
        showLoading(getResources().getString(R.string.dialog_loading));
        Log.i(TAG, "getId = " + ringTypeBean.getId());
        if (ringTypeBean.getId() == GetEventType.allEventsCode) {
            querPlayBackList();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            long newTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
            if (ringTypeBean.getId() == 6) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(newTime, 64);
            } else if (ringTypeBean.getId() == 8) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(newTime, 256);
            }
            GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen, ringTypeBean.getId());
        }
        dismissLoading();
    }

    private void onEventTypeClick(View view) {
        // A new popup is built from ringTypeList on each click, preselecting screenType;
        // dismissing it clears the selected look of the filter button.
        if (ringTypeList == null || ringTypeList.size() <= 0) {
            return;
        }
        setScreenSelect(true);
        selectEventTypeListPopup = new SelectEventTypeListPopup<>(this, ringTypeList);
        selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setScreenSelect(false);
            }
        });
        selectEventTypeListPopup.setOnItemClickListener((view1, i, ringTypeBean) -> {
            onEventTypeSelected(view1, i, ringTypeBean);
        });
        selectEventTypeListPopup.show();
        selectEventTypeListPopup.showAndSelect(screenType);
    }

    private void onFullScreenPlayerClick(View view) {
        // Tapping the no-video label toggles the controller bar only in full screen.
        if (binding.getFullScreen()) {
            if (binding.getShowMediaController()) {
                hideVideoControlBar();
            } else {
                showVideoControlBar();
            }
        }
    }

    private void onOfflineHelpClick(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void onSettingClick(View view) {
        toSetting();
    }

    private void onShareClick(View view) {
        // The share page receives the current device info under DEVICE_INFO.
        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onSdStatusClick(View view) {
        toSdStatus();
    }

    private void onExitFullScreenClick(View view) {
        exitFullScreen();
    }

    private void onStartLiveFromDataDialog() {
        // Both start choices in the data dialog start live and stop the dialog from showing again
        // for this activity.
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void onStartLiveFromDataDialogRetry() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void onPreStartIdle() {
        // Declining in the data dialog leaves the idle UI with stream 0's play button and a
        // scaling time rule.
        setupIdleUI();

        setUpPlayBtnUi(0, false);

        binding.timeRuleViewPort.setScaling(true);
    }

    private void onMultiplyPortSelected(View view, int i, Integer multiply) {
        //设置倍率（竖屏）
        selectMultiplyPopup.dismiss();
        setMultiply(multiply);
    }

    private void onMultiplyLandSelected(View view, int i, Integer multiply) {
        //设置倍率（横屏）
        selectMultiplyLandPopup.dismiss();
        setMultiply(multiply);
    }

    private void onMultiplySetDone() {
        // Runs 2 seconds after setMultiply, whatever the players did.
        dismissLoading();
    }

    private void transformLandLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformLandLiveGun2Video() {
        binding.aliLiveGun2Textureview.transformVideo(false);
    }

    private void transformLandCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private void transformLandCardGun2Video() {
        binding.cardGun2PlayerTextureView.transformVideo(false);
    }

    private static void showDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void dismissToastIfAlive() {
        // The delayed dismiss from stopRecordShowToast may fire after the activity has been
        // destroyed; the check skips it then.
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    private void processAlarmTimeResponse(boolean isSuccess, Object response, long originRequestStart, long alarmTimeReprtToStart, long playBackEnd) {
        // Turns one page of alarm timestamps into 90 second parts relative to the day start. For
        // originRequestStart 1000 and datalist 1100,1500 the parts are 100 to 190 and 500 to 590.
        // A page with fewer or more than ALARM_TIME_PAGE_SIZE entries publishes alarmTimePartlist;
        // exactly 90 queries again from the last timestamp to playBackEnd with the same day start.
        if (!isSuccess || response == null) return;
        final String responseStr = response.toString();
        if (TextUtils.isEmpty(responseStr)) return;

        try {
            JSONObject jsonObject = JSON.parseObject(responseStr);
            if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200) {
                if (jsonObject.containsKey("data")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    if (data == null) {
                        return;
                    }
                    int num = data.getIntValue("num");
                    String dataList = data.getString("datalist");
                    String[] dataLists = dataList.split(",");
                    // An empty datalist splits into one empty string; this guard skips parsing it
                    // when num is also 0.
                    if (!TextUtils.isEmpty(dataList) || num > 0) {
                        for (int i = 0; i < dataLists.length; i++) {
                            long timeList = Long.parseLong(dataLists[i]);
                            timeList = timeList - originRequestStart;
                            NewTimeRuleView.TimePart temp = new NewTimeRuleView.TimePart();
                            temp.setStartTime((int) timeList);
                            // The 90 second span here is a separate literal from the page size.
                            temp.setEndTime((int) timeList + 90);
                            alarmTimePartlist.add(temp);
                        }
                    }
                    if (num < ALARM_TIME_PAGE_SIZE) {
                        queryAlarmRedListEndNew(alarmTimePartlist);
                    } else if (num == ALARM_TIME_PAGE_SIZE) {//满一页时从最后一条的时间继续查询
                        long newStampTime = Long.parseLong(dataLists[dataLists.length - 1]);
                        queryAlarmTimeList(originRequestStart, newStampTime, playBackEnd);
                    } else {
                        queryAlarmRedListEndNew(alarmTimePartlist);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadMorePlayBackTimeList(JSONArray mPlayBackTimeList, long newTime,
                                          long startTime, long endTime, int isDetectVideo, String timeListBase64V1) {
        // Asks for the next page after a full one: the new range starts where this page ended in
        // its sort order and keeps the other bound.
        if (isDetectVideo == 99) {//Base64 编码的时间列表
            String base64Decode = HexUtil.bytesToHexString(Base64.decode(timeListBase64V1));
            // recordListSize here is the record count minus one, the index of the last record;
            // cutPsotion and cutPsotion_a are the byte offsets of the last and second-to-last
            // records. For 200 records: 199, 1592 and 1584.
            int recordListSize = base64Decode.length() / 16 - 1;

            int cutPsotion = (base64Decode.length() / 16 - 1) * 8;
            int cutPsotion_a = (base64Decode.length() / 16 - 1 - 1) * 8;

            // Because recordListSize counts records minus one, this returns for pages of fewer
            // than three records.
            if (recordListSize < 2) return;//只有一条录像时，不进行加载更多的操作

            //判断是否按开始时间升序
            boolean isOrder = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), 0, 4)) < HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), 8, 4));

            // Order is judged from the start times of the first two records; an ascending page
            // continues from the last record's start to endTime, a descending page from startTime
            // to the second-to-last record's start.
            if (isOrder) {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), cutPsotion, 4));
                if (time < endTime) {
                    getCardVideoList(newTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(timeListBase64V1), cutPsotion_a, 4));
                if (time > startTime)
                    getCardVideoList(newTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
            }
        } else if (isDetectVideo == 0) {//按照时间戳的方式查询录像
            // For type 0 the same test uses BeginTime of the first two entries; ascending pages
            // continue from the last EndTime, descending ones up to the last BeginTime.
            if (mPlayBackTimeList == null || mPlayBackTimeList.size() < 2) {
                return;
            }
            boolean isOrder = mPlayBackTimeList.getJSONObject(0).getLong("BeginTime") < mPlayBackTimeList.getJSONObject(1).getLong("BeginTime");
            //升序时向后加载，否则向前加载
            if (isOrder) {
                long time = mPlayBackTimeList.getJSONObject(mPlayBackTimeList.size() - 1).getLong("EndTime");
                if (time < endTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==true: " + " time:" + time + "  endTime" + endTime);
                    getCardVideoList(newTime, time, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            } else {
                long time = mPlayBackTimeList.getJSONObject(mPlayBackTimeList.size() - 1).getLong("BeginTime");
                if (time > startTime) {
                    LogUtils.e(TAG, "loadMorePlayBackTimeList:isOrder==false: " + " time:" + startTime + "  time" + time);
                    getCardVideoList(newTime, startTime, time, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
                }
            }
        }
    }

    private void openLiveVolume() {
        // Pairs an unmute with a flip of the binding flag; see updateVolumeUI.
        setLiveMute(false);
        updateVolumeUI();
    }

    private void openSound(boolean isOpen) {
        // Local mode sets the music stream to the saved volume or to 0. Otherwise it reads
        // PlayerAdapterNew.mCurrentPlayType, a static of that class rather than this activity's
        // field: 1 with a ready live ball player changes live mute, and 2 with a ready vod ball
        // player changes vod mute. Turning live sound off on a simplex-talk device also ends
        // intercom.
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        isOpen ? currentVolume : 0,
                        AudioManager.FLAG_PLAY_SOUND);
                binding.setIsOpenSound(isOpen);
            }
        } else {
            if (PlayerAdapterNew.mCurrentPlayType == 1 && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                setLiveMute(!isOpen);
                if (!isOpen && DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                    interCommStop();
                }
                binding.setIsOpenSound(isOpen);
            } else if (PlayerAdapterNew.mCurrentPlayType == 2 && mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                setVodMute(!isOpen);
                binding.setIsOpenSound(isOpen);
            }
        }
    }

    private void processCardVideoListResponse(boolean isSuccess, Object response, long dayTime, long startTime,
                                              long endTime, int size, int type, boolean oneMoreTime) {
        LogUtils.e(TAG, "getCardVideoList startTime:" + startTime + " endTime:" + endTime + " isSucceed" + isSuccess
                + " response:" + (response != null ? String.valueOf(response) : "null"));
        // Handles one card page. A reply that arrives while the activity is finishing is dropped.
        if (isFinishing()) {
            return;
        }
        if (isSuccess && response != null) {
            final String responseStr = response.toString();
            if (!TextUtils.isEmpty(responseStr)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseStr);
                    // With code 200 and data, the page is added to timePartlist; a full page
                    // (count equal to size) asks loadMorePlayBackTimeList for the next one, while
                    // a short or oversized page ends loading through setTimeRuleViewCurrentTime.
                    // Every code-200 reply returns here, even without data.
                    if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200) {
                        if (jsonObject.containsKey("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data == null) {
                                return;
                            }
                            if (type == 0) {
                                JSONArray recordList = data.getJSONArray("RecordList");
                                if (recordList != null) {
                                    addPlaybackTimeList(recordList, dayTime, startTime, endTime, type, null);
                                    int recordListSize = recordList.size();
                                    //满一页时继续加载下一段
                                    if (recordListSize < size) {
                                        LogUtils.e(TAG, "加载aaaa");
                                        setTimeRuleViewCurrentTime();
                                    } else if (recordListSize == size) {
                                        LogUtils.e(TAG, "加载bbbb");
                                        loadMorePlayBackTimeList(recordList, dayTime, startTime, endTime, type, null);
                                    } else if (recordListSize > size) {
                                        setTimeRuleViewCurrentTime();
                                        LogUtils.e(TAG, "加载cccc");
                                    }
                                }
                            } else if (type == 99) {
                                String timeListBase64V1 = data.getString("TimeListBase64V1");
                                if (timeListBase64V1 != null) {
                                    addPlaybackTimeList(null, dayTime, startTime, endTime, type, timeListBase64V1);
                                    // For type 99 the record count is the hex length divided by
                                    // 16: a 200-record blob has 3200 hex characters.
                                    int recordListSize = HexUtil.bytesToHexString(Base64.decode(timeListBase64V1)).length() / 16;
                                    if (recordListSize < size) {
                                        LogUtils.e(TAG, "加载11111111111");
                                        setTimeRuleViewCurrentTime();
                                    } else if (recordListSize == size) {
                                        LogUtils.e(TAG, "加载2222222222");
                                        loadMorePlayBackTimeList(null, dayTime, startTime, endTime, type, timeListBase64V1);
                                    } else if (recordListSize > size) {
                                        LogUtils.e(TAG, "加载333333333");
                                        setTimeRuleViewCurrentTime();
                                    }
                                }
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "processCardVideoListResponse json process error");
                }
            }
        }
        //请求失败时再重试一次
        if (oneMoreTime) {
            getCardVideoListInter(dayTime, startTime, endTime, size, type, false);
            LogUtils.e(TAG, "加载dddd");
        }
    }

    private void processDetRecordAlarmList(boolean success, Object data, long startTime, long nullStartTime, long nullEndTime, int typeCode) {

        // Parses one page of detection alarm timestamps into 90 second parts relative to
        // startTime, the day's zero second; typeCode 64 fills the red list and 256 the green one.
        LogUtils.d(TAG, "标红事件: success:" + success + "response：" + data);
        if (success && data != null) {

            String dataList = data.toString();
            LogUtils.d(TAG, "标红事件：dataList:" + dataList);
            if (!TextUtils.isEmpty(dataList)) {
                try {
                    JSONObject jsonObject = JSON.parseObject(dataList);
                    if (jsonObject.containsKey("code") && jsonObject.getInteger("code") == 200 && jsonObject.containsKey("data")) {
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        if (dataObj == null) {
                            return;
                        }

                        int num = dataObj.getIntValue("num");
                        String datalist = dataObj.getString("datalist");
                        String[] arrTimestamps = datalist.split(",");

                        int endflag = dataObj.getIntValue("endflag");//结束标识
                        //分页加载符合要求的录像，如果返回的录像数量少于要求的录像数量，则认为录像以及查询完，不然的话 就是录像还没查询完，则定义一次查询的时间段再次查询
                        if (typeCode == 64) {//标红
                            if (!TextUtils.isEmpty(datalist) || num > 0) {
                                for (int i = 0; i < arrTimestamps.length; i++) {
                                    long timestamp = Long.parseLong(arrTimestamps[i]);

                                    long offset = timestamp - startTime;
                                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                    timePart.setStartTime((int) offset);
                                    timePart.setEndTime((int) offset + 90);
                                    alarmTimeGunRedPartlist.add(timePart);
                                }
                            }

                            // The next page is requested from the last timestamp, keeping the day
                            // start and nullEndTime, only when num is at least the page size and
                            // endflag is not 1, and then only when num equals the page size or
                            // endflag is 0. So num 90 with any endflag but 1 continues, num 95
                            // with endflag 2 finishes, and num 40 finishes.
                            if (num >= ALARM_TIME_PAGE_SIZE && endflag != 1) {
                                if (num != ALARM_TIME_PAGE_SIZE && endflag != 0) {
                                    queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                } else {
                                    // 从本次最后一条的时间继续查询
                                    queryDetRecordAlarmList(startTime, Long.parseLong(arrTimestamps[arrTimestamps.length - 1]), nullEndTime, typeCode);
                                }
                            } else {
                                queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                            }

                        } else if (typeCode == 256) {

                            if (!TextUtils.isEmpty(datalist) || num > 0) {
                                for (int i = 0; i < arrTimestamps.length; i++) {
                                    long timestamp = Long.parseLong(arrTimestamps[i]);

                                    long offset = timestamp - startTime;
                                    NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                    timePart.setStartTime((int) offset);
                                    timePart.setEndTime((int) offset + 90);
                                    alarmTimeGunGreenPartlist.add(timePart);
                                }
                            }
                            if (num >= ALARM_TIME_PAGE_SIZE && endflag != 1) {
                                if (num != ALARM_TIME_PAGE_SIZE && endflag != 0) {
                                    queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                } else {
                                    // 从本次最后一条的时间继续查询
                                    queryDetRecordAlarmList(startTime, Long.parseLong(arrTimestamps[arrTimestamps.length - 1]), nullEndTime, typeCode);
                                }
                            } else {
                                queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void querPlayBackList() {
        // Reloads the card list and alarm marks for mDate, starting at its zero time in
        // milliseconds. Binocular-lens devices clear both colored lists, show all video and query
        // codes 64 and 256; other devices clear the red marks and query the alarm list when
        // marking is supported.
        long startTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone,isDayLightTime);
        queryPlayBackList(startTime);

        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {

            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            binding.timeRuleViewPort.setIsAllVideo(true);
            binding.timeRuleViewLand.setIsAllVideo(true);
            queryDetRecordAlarmList(startTime, 64);
            queryDetRecordAlarmList(startTime, 256);
        } else {
            //时间轴相关
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            //查询标红事件
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(startTime);
            }
        }
    }

    /**
     * 查询并播放回放录像
     */
    private void queryAndPlayVideo(long cacheSelectTime) {
        // Switches to playback mode. If the vod ball or gun1 player is already ready, playback
        // resumes and all three vod players seek to the second offset times 1000, so 3600 seeks to
        // 3,600,000 ms. Otherwise the vod players are stopped and reopened for the day through
        // queryAndPlayVideoByTime, and the orientation UI is rebuilt.
        mCurrentPlayType = PLAY_TYPE_PLAYBACK;
        binding.setIsPlaybackState(true);

        setupLoadingWidget();

        if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue() || mVodGun1Player.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            vodResume();
            isPlaybackPause = false;
            binding.setIsPlackPause(false);

            cacheSelectTime *= 1000;
            seekTo(cacheSelectTime);
            LogUtils.d(TAG, "Seek To..." + cacheSelectTime + "," + TimeUtil.formatTimeHHmmss(cacheSelectTime / 1000));

        } else {
            isPlayBackFast = false;
            stopVodPlay();
            queryAndPlayVideoByTime(cacheSelectTime);
            LogUtils.d(TAG, "queryAndPlayVideoByTime begin");

            if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showLandPortUI(false);
            } else {
                showLandPortUI(true);
            }

            // The loading view is raised above the card views that showLandPortUI has just made
            // visible.
            mPlayerLoadingView.bringToFront();
        }
        if (isFullScreen) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void querySdCard(boolean isQueryRecord) {
        // With 4G data used up or the device offline, only the time rules are set to scaling.
        // Otherwise local mode asks the local controller for the capacity, whose reply arrives as
        // an SdCapacityResponseEvent, and remote mode reads StorageTotalCapacity and, when
        // present, sdcard_status, which takes precedence. isQueryRecord decides whether a ready
        // card also loads the record list.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) || !mDeviceInfo.isDeviceOnline()) {
            binding.timeRuleViewLand.setScaling(true);
            binding.timeRuleViewPort.setScaling(true);
        } else {
            binding.timeRuleViewLand.setScaling(false);
            binding.timeRuleViewPort.setScaling(false);
            isQueryRecordList = isQueryRecord;

            if (mDeviceInfo.isLocalMode()){
                AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
            }else {
                IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).getSdCardInfo(new IPanelCallback() {
                    @Override
                    public void onComplete(boolean success, @Nullable Object result) {
                        LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + (result != null ? String.valueOf(result) : "null"));
                        if (success && result != null) {
                            try {
                                JSONObject jsonObject = JSON.parseObject(result.toString());
                                JSONObject jData = jsonObject.getJSONObject("data");
                                int storageTotalCapacity = jData.getInteger("StorageTotalCapacity");
                                int storageRemainCapacity = jData.getInteger("StorageRemainCapacity");

                                if (jData.containsKey("sdcard_status") && jData.containsKey("sdcard_excepreason")) {
                                    int sdcard_status = jData.getInteger("sdcard_status");
                                    int sdcard_excepreason = jData.getInteger("sdcard_excepreason");

                                    // The callback is handed to the UI thread because the SD
                                    // handlers change views and may start playback.
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSdCardCallBack1(sdcard_status, isQueryRecord);
                                        }
                                    });

                                } else {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            getSdCardCallBack(storageTotalCapacity, isQueryRecord);
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            setupIdleUI();
                        }
                    }
                });
            }

        }
    }

    /**
     * 删除loading
     *
     * @param type 0 layoutContainer 1 configLive 2 configLiveGun2
     */
    private void removeLoading(int type) {
        // A view can have only one parent, so the loading view is removed from all three
        // containers before it is added to the chosen one; any type other than 0, 1 or 2 leaves it
        // detached.
        if (mPlayerLoadingView != null) {
            binding.layoutContainer.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }

        if (type == 0) {
            binding.layoutContainer.addView(mPlayerLoadingView);
        }

        if (type == 1) {
            binding.configLive.addView(mPlayerLoadingView);
        }
        if (type == 2) {
            binding.configLiveGun2.addView(mPlayerLoadingView);
        }

    }

    private void sdCardNot() {
        // Acts only while isShowSdPlayback is true. A ready card shows the three placeholders and
        // starts live, or the out-of-traffic panel; otherwise the placeholders hide and the
        // no-card panel shows "not detected" or a card error.
        if (isShowSdPlayback) {
            if (!mIsSDCardNotDetected && mIsSDCardReady) {
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.imgGun2Bg.setVisibility(View.VISIBLE);
                binding.setIsSdNormal(true);

                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {

                    outOfTrafficView.setVisibility(View.GONE);
                    preStartLivePlay();
                }

            } else {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                binding.linNoCard.setVisibility(View.VISIBLE);
                binding.setIsSdNormal(false);

                Log.e(TAG, "没有检测到SDK或SD卡异常");
                if (mIsSDCardNotDetected) {
                    binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
                } else if (!mIsSDCardReady) {
                    binding.tvSdStatusName.setText(R.string.sd_error);
                }
            }
        }

    }

    private void setALiTimezone(String mConnectStartIotId) {
        //时区id 时区 夏令时开始时间  夏令时结束时间
        //获取夏令时的开始时间和结束时间
        Map<String, Object> timeZoneInfoMap = new HashMap<>();
        // Sends the phone's time zone, its id and, when CommonUtil returns exactly two entries,
        // the DST start and end to the device as the TimeZoneInfo setting; otherwise the DST
        // fields are empty strings.
        List<String> dstStartTimeAndEndTime = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo info;
        if (dstStartTimeAndEndTime.size() == 2) {
            String dstStart = dstStartTimeAndEndTime.get(0);
            String dstEnd = dstStartTimeAndEndTime.get(1);
            info = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), dstStart, dstEnd, CommonUtil.getTimeZoneId());
        } else {
            info = new TimeZoneInfo(CommonUtil.getPhoneTimeZone(), "", "", CommonUtil.getTimeZoneId());
        }

        timeZoneInfoMap.put("TimeZoneInfo", info);

        SettingsCtrl.getInstance().updateSettings(mConnectStartIotId, timeZoneInfoMap);
    }

    private void setCurEventNoVideo(boolean isShow) {
        // True shows the no-video overlay, disables live, pauses the cursor, mutes and pauses vod.
        // False, during playback, jumps to the next part of the selected list after
        // mSelectTimeValue; when getNextPlayTime gives -1 or 0 it falls back to the true case. It
        // needs a non-empty selected list, which toTimeLineEnd checks through the list end first.
        binding.setLiveEnable(!isShow);
        binding.setNoVideoTime(isShow);
        timeRuleUtil.pauseOrStart(isShow);

        if (isShow) {
            openSound(false);
            vodPause();
        } else {
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                long nextAlarmTime = getNextPlayTime(mSelectTimeValue);
                if (nextAlarmTime > 0) {
                    setNoVideoTime(false);//关闭当前无视频提示界面
                    timeRuleUtil.pauseOrStart(true);
                    binding.configLive.setVisibility(View.VISIBLE);

                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(nextAlarmTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(nextAlarmTime));
                    binding.timeRuleViewPort.setCurrentTime((int) nextAlarmTime);
                    binding.timeRuleViewLand.setCurrentTime((int) nextAlarmTime);
                    stopLivePlay();
                    queryAndPlayVideo(nextAlarmTime);

                } else {
                    openSound(false);
                    setCurEventNoVideo(true);
                }
            }
        }
    }

    private void setDayData() {
        // Reloads after an arrow press: the picker, if built, is closed and moved to mDate, the
        // label and arrows update, and the same loads as onDayPicked run from the day's zero time.
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            }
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

        long startTime = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(startTime);
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            if (mCurrentEventType == mEnentType) {
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            } else {
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }

            queryDetRecordAlarmList(startTime, 64);
            queryDetRecordAlarmList(startTime, 256);
        } else {
            //时间轴相关
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());

            //查询标红事件
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(startTime);
            }
        }
    }

    private void setFilterData(int type) {
        // Sets the filter icon and outline for types 1, 6 and 8; other types leave them unchanged.
        switch (type) {
            case 1://有人停留
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 6://人形检测
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_person);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ff6060);
                break;
            case 8://有人说话
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_sound);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_21de4e);
                break;
        }
    }

    private void setLiveMute(boolean isMute) {
        // Audio focus is requested before each mute change; only the live ball player's audio is
        // controlled.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isMute);
    }

    private void setMultiply(int multiply) {
        // Only 1, 4 and 16 set a speed and the labels; the loading shown here is closed by
        // onMultiplySetDone after 2 seconds, whatever the players did. setPlaybackSpeed gives all
        // three vod players the same speed.
        if (multiply == curMultiply) {
            return;
        }

        showLoading("请稍后");
        mLocalHandler.postDelayed(this::onMultiplySetDone, 2000);
        Log.e(TAG, "multiply:" + multiply);
        if (multiply == 1) {
            setPlaybackSpeed(1.0F);
            binding.tvMultiple.setText("x1");
            binding.tvMultipleLand.setText("x1");
            needShowMultiply = false;
        }
        if (multiply == 4) {
            setPlaybackSpeed(4.0F);
            binding.tvMultiple.setText("x4");
            binding.tvMultipleLand.setText("x4");
            binding.txPlaybackMultiple.setText("x" + multiply);
            needShowMultiply = true;
        }

        if (multiply == 16) {
            setPlaybackSpeed(16.0F);
            binding.tvMultiple.setText("x16");
            binding.tvMultipleLand.setText("x16");
            needShowMultiply = true;
        }
        binding.setIsPlayBackFast(multiply != 1);

        if (needShowMultiply) {
            binding.txPlaybackMultiple.bringToFront();
        }
        curMultiply = multiply;

    }

    private void setNoVideoTime(boolean isNo) {
        // Showing the overlay also pauses the vod players; hiding it only clears the flag, and
        // playback resumes elsewhere.
        if (isNo) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
            vodPause();
        }
        binding.setNoVideoTime(isNo);
    }

    private void setOffline() {
        // Puts the screen in its offline state: idle UI, live disabled, controller hidden, play
        // button gone and the offline panel in front with the offline time.
        setupIdleUI();
        binding.setLiveEnable(false);
        hideVideoControlBar();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.linOffLine.bringToFront();
        setOfflineTime();
    }

    private void setOfflineTime() {
        // An offline time of 0 shows the generic disconnected text; a formatting failure leaves
        // the previous text.
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            String timeString;
            try {
                timeString = com.belvirex.biz.msg_list.TimeUtil.longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + timeString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }

    }

    private void setScreenSelect(boolean isSelect) {
        binding.ivScreen.setSelected(isSelect);
        binding.tvScreen.setSelected(isSelect);
    }

    private void setShareAccountUI() {
        // Talk and PTZ visibility come from the device config for owned, local and shared devices
        // alike; only owned or local devices get the settings red dot. Offline devices get the
        // offline panel.
        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));

            //是否有红点
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            //分享的设备
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }

        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
        } else {
            binding.linOffLine.setVisibility(View.GONE);
        }

        //分包名控制Logo显示
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }

        binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
        binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));

    }

    private void setTimeRuleViewCurrentTime() {
        // Runs once the last card page has arrived: PlayerUtil.getTimePartListMergeNew merges the
        // parts, then queryRecordListEndNew publishes them.
        if (timePartlist.size() > 0) {
            timePartlist = PlayerUtil.getTimePartListMergeNew(timePartlist);
        }
        queryRecordListEndNew(timePartlist);
    }

    private void updateSelfView() {
        //对讲控制显示
        binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
        binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
    }

    private void setUpPlayBtnUi(int playType, boolean playSuc) {
        // playType 0 is the ball stream and any other value the gun stream. pauseNoUpDateUI, set
        // in onStop and onKeyDown, makes this do nothing until onResume clears it.
        LogUtils.i(TAG, "pauseNoUpDateUI = " + pauseNoUpDateUI);

        if (pauseNoUpDateUI) {
            return;
        }

        if (playType == 0) {   // 流1
            // When the ball stream is ready but the gun is not, the loading view moves to the gun
            // container 500 ms later; a failed stream shows its placeholder and its own play
            // button unless the no-video overlay is up.
            if (playSuc) {  //在各自的流sdk播放了
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);
                if (!softMonitorPrepare2) {
                    if (gunRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示枪--的load:");
                        mLocalHandler.postDelayed(gunRunn, 500);
                    }
                }
            } else {
                binding.imgBallBg.setVisibility(View.VISIBLE);//流1走一次
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout1.setVisibility(View.VISIBLE);
                }
            }
        } else {   //流2
            if (playSuc) {  //在各自的流sdk播放了
                binding.imgGunBg.setVisibility(View.GONE);//流2走一次
                binding.imgGun2Bg.setVisibility(View.GONE);//流2走一次
                binding.playBtnLayout2.setVisibility(View.GONE);
                if (!softMonitorPrepare) {
                    if (ballRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示球--的load:");
                        mLocalHandler.postDelayed(ballRunn, 500);
                    }
                }
            } else {
                binding.imgGunBg.setVisibility(View.VISIBLE);//流2走一次
                binding.imgGun2Bg.setVisibility(View.VISIBLE);//流2走一次
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.e(TAG, "更新播放器状态--softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
        //都准备好了才隐藏掉
        if (softMonitorPrepare && softMonitorPrepare2) {
            if (ballRunn != null) {
                mLocalHandler.removeCallbacks(ballRunn);
            }
            if (gunRunn != null) {
                mLocalHandler.removeCallbacks(gunRunn);
            }
            mPlayerLoadingView.setVisibility(View.GONE);
        }

        if (mDeviceInfo.isDeviceOnline() && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            // While the device is online with data left: if either stream is ready the central
            // play button hides; if neither is, the per-stream buttons hide and the central button
            // shows unless the no-video overlay is up.
            if (softMonitorPrepare || softMonitorPrepare2) {//有一个有加载到都不显示播放按钮
                binding.playBtnLayout.setVisibility(View.GONE);
            } else {
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout.setVisibility(View.VISIBLE);
                    binding.playBtnLayout.bringToFront();
                }
            }
        }
    }

    private void startLivePlay() {
        // Offline devices go straight to the offline screen.
        if (!mDeviceInfo.isDeviceOnline()) {
            binding.setLiveEnable(false);
            setOffline();
            return;
        }
        setupLoadingWidget();
        // Two iot ids are needed: mIpcStatus swaps which one feeds the ball player, and the gun1
        // and gun2 players always share the other. With fewer than two ids no player starts.
        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            if (!mIpcStatus) {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            } else {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }
            LogUtils.e(TAG, "播放器播放状态：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
            // Only players whose stream is not ready yet are started, and the loading view goes to
            // the matching container: 0 for all, 1 for the ball, 2 for the gun.
            if (!softMonitorPrepare && !softMonitorPrepare2) {//都未播放
                mLiveBallPlayer.start();
                mLiveGun1Player.start();
                mLiveGun2Player.start();
                removeLoading(0);
            } else if (!softMonitorPrepare) {//只启动球
                mLiveBallPlayer.start();
                binding.playBtnLayout1.setVisibility(View.GONE);
                removeLoading(1);
            } else if (!softMonitorPrepare2) {//只启动枪
                mLiveGun1Player.start();
                mLiveGun2Player.start();
                binding.playBtnLayout2.setVisibility(View.GONE);
                removeLoading(2);
            }
            mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
            // On network state 0, the same state for which preStartLivePlay queues the phone-data
            // dialog, a data-use toast shows after 500 ms.
            if (NetWorkUtil.getNetWorkInfo(this) == 0) {
                HandlerTools.getInstance().postDealyToUi(() -> showDataPlayToast(), 500L);
            }
        }
    }

    private void switchBallSmall(boolean small) {
        // Framed thumbnail look: white line background and 2 px padding, removed when the view is
        // full size.
        if (small) {
            binding.rlLiveGun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun1.setPadding(2, 2, 2, 2);
        } else {
            binding.rlLiveGun1.setBackground(null);
            binding.rlLiveGun1.setPadding(0, 0, 0, 0);
        }
    }

    private void switchGunSmall(boolean small, boolean ascending) {
        // With ascending true only the inner edges between the two halves get 2 px padding; false
        // frames each half on all sides.
        if (small) {
            binding.rlLiveGun1Left.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun2Right.setBackgroundResource(R.drawable.bg_line_ffffff);
            if (ascending) {
                binding.rlLiveGun1Left.setPadding(0, 0, 2, 0);
                binding.rlLiveGun2Right.setPadding(2, 0, 0, 0);
            } else {
                binding.rlLiveGun1Left.setPadding(2, 2, 2, 2);
                binding.rlLiveGun2Right.setPadding(2, 2, 2, 2);
            }
        } else {
            binding.rlLiveGun1Left.setBackground(null);
            binding.rlLiveGun2Right.setBackground(null);
            binding.rlLiveGun1Left.setPadding(0, 0, 0, 0);
            binding.rlLiveGun2Right.setPadding(0, 0, 0, 0);
        }

    }

    private void switchTextureView() {
        LogUtils.i(TAG, "当前播放状态 = " + (mCurrentPlayType == PLAY_TYPE_LIVE ? "直播" : "卡回放"));
        // The live and card sets are swapped with INVISIBLE rather than GONE, so the hidden set
        // keeps its layout size.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveTextureview.setVisibility(View.VISIBLE);
            binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
            binding.aliLiveGun2Textureview.setVisibility(View.VISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.INVISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.INVISIBLE);
            binding.cardGun2PlayerTextureView.setVisibility(View.INVISIBLE);
        } else {
            binding.aliLiveTextureview.setVisibility(View.INVISIBLE);
            binding.aliLiveGun1Textureview.setVisibility(View.INVISIBLE);
            binding.aliLiveGun2Textureview.setVisibility(View.INVISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun2PlayerTextureView.setVisibility(View.VISIBLE);
        }

    }

    private void syncPhoneTime() {
        // Local mode only: the device clock is set to the phone's epoch seconds.
        if (mDeviceInfo.isLocalMode()) {
            int time = (int) (System.currentTimeMillis() / 1000);
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime(time);
        }
    }

    //所选事件列表没有结束时间时标记为无录像
    private void toTimeLineEnd() {
        // A list end of 0, meaning an empty list or a null last part, shows no video; anything
        // else looks for the next part to play.
        long endSeconds = getSelectedEventListEnd();
        if (endSeconds == 0) {
            setCurEventNoVideo(true);
        } else {
            setCurEventNoVideo(false);
        }
    }

    private void upOnSingleOnclick() {
        // Shared tap handler for the gun views: it toggles the controller bar from the binding
        // flag.
        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    private void uploadLiveEvent() {
        // isFirstLiveVideo makes the visit upload happen once per activity for whichever first
        // frame comes first: "1" for live and "2" for card playback.
        if (!isFirstLiveVideo) {
            return;
        }

        isFirstLiveVideo = false;
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
    }

    private void uploadLiveRecordEvent() {
        if (!isFirstLiveVideo) {
            return;
        }

        isFirstLiveVideo = false;
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "2");
    }

    //直播截图
    public void aliLiveScreenshot() {
        // Blocked when 4G data has run out.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveScreenshotInner();
    }

    public void aliLiveScreenshotInner() {
        // Needs a valid card, a passed click debounce and remote mode; it then snapshots the ready
        // ball player of the current mode, resizes by device resolution support, starts the gun
        // snapshot chain 300 ms later and shows the saved-to-album popup. Nothing happens if the
        // ball player is not ready or write permission is not held yet.
        if (SDCardUtil.isSDCardValid()) {
            if (CommonUiHelper.interruptOverClick() && !mDeviceInfo.isLocalMode()) {
                if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                    if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                                getString(R.string.str_unopened_redorwrite_perssion),
                                getString(R.string.str_redorwrite_perssion), 100)) {  //回放

                            String picPath = SnapshotHelper.getSnapshotPath();
                            File file = new File(picPath);
                            LVPlayerCode result = mVodBallPlayer.snapShotToFile(picPath);
                            if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {   //500w像素截图
                                    SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {   //300w像素截图
                                    SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else {
                                    SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                                }
                            }
                            mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
                        }
                    }
                } else {
                    if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                                getString(R.string.str_unopened_redorwrite_perssion),
                                getString(R.string.str_redorwrite_perssion), 100)) {  //直播
                            String picPath = SnapshotHelper.getSnapshotPath();
                            File file = new File(picPath);
                            LVPlayerCode result = mLiveBallPlayer.snapShotToFile(picPath);
                            if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {   //500w像素截图
                                    SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {   //300w像素截图
                                    SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else {
                                    SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                                }
                            }
                            mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * 直播录像
     */
    public void aliLiveVideo() {
        // Toggles live recording. Starting needs write permission, a ready live ball player and
        // enough space; sound is turned on and which players record depends on the ready flags.
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 100)) {

            if (!mIsLiveRecording) {   //没有录播
                Log.e(TAG, "mAdapter.getLivePlayState().getValue():" + mLiveBallPlayer.getPlayerState().getValue());
                if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                    // PlayerUtil.getAvailableSize must exceed 300 before recording starts;
                    // otherwise a size tip shows.
                    if (PlayerUtil.getAvailableSize() > 300) {
                        if (!binding.getIsOpenSound()) {
                            soundVolumeClick();   //开启声音
                        }
                        LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                        if (softMonitorPrepare && softMonitorPrepare2) {//全部播放
                            // Both files are named by the current millis, the gun file with 2
                            // added, so they differ: at millis 1000 the ball file is 1000.mp4 and
                            // the gun file 1002.mp4.
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            Log.e(TAG, "videoPath:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            gunBallVideoPath = PathConfig.PATH_RECORD + (System.currentTimeMillis() + 2) + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                if (mLiveBallPlayer.startRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                }
                                if (mLiveGun1Player.startRecordingContent(gunBallVideoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    // Message 512 starts the on-screen timer only after the gun
                                    // recording starts; a gun failure shows a toast even when the
                                    // ball recording is running.
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (softMonitorPrepare) { //球先播录制球
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            Log.e(TAG, "videoPath--1:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            try {
                                if (mLiveBallPlayer.startRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {//枪先播
                            gunBallVideoPath = PathConfig.PATH_RECORD + (System.currentTimeMillis() + 2) + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                if (mLiveGun1Player.startRecordingContent(gunBallVideoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.recording_tips_size);
                    }
                }
            } else {   //正在录播状态
                // Stopping mirrors starting: which players stop depends on the ready flags at stop
                // time, each saved file is handed to SnapshotHelper when it exists, and sound is
                // turned off first.
                if (binding.getIsOpenSound()) {
                    soundVolumeClick();   //关闭声音
                }
                LVPlayerCode result;
                if (softMonitorPrepare && softMonitorPrepare2) {//全部播放
                    result = mLiveBallPlayer.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                    }
                    result = mLiveGun1Player.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else if (softMonitorPrepare) { //球先播录制球
                    result = mLiveBallPlayer.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else {
                    result = mLiveGun1Player.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                }
                mIsLiveRecording = false;
                stopVideoUI();
            }
        }
    }

    /**
     * 录像（直播或卡回放）
     */
    public void aliVideo() {
        // Blocked when 4G data has run out, and refused with a toast while playback is paused;
        // otherwise it records live or card playback by mCurrentPlayType.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }

        if (!isPlaybackPause) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {//直播
                aliLiveVideo();
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//卡回放
                aliVodVideoRecord();
            }
        } else {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.playback_pause));
        }
    }

    /**
     * 开启视频录制
     */
    public void aliVodVideoRecord() {
        // Start: with the vod ball player ready and enough space, sound goes on, a cancellable
        // loading dialog waits for recordRunnable to see content, and the vod ball and gun1
        // players record to millis-named files; the flag is set if either starts. Stop: the poll
        // is cancelled, sound turned off, both recordings stopped and saved, and the toast shown
        // when the gun1 stop succeeds.
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                100)) {
            return;
        }
        if (!mIsPlaybackRecording) {// 开始录像
            if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {// 是播放状态
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    LoadingDialog.show(this, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait),
                            true, false,dismissListener));
                    mLocalHandler.postDelayed(recordRunnable, 0);
                    videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                    OtherUtil.createNewFile(videoPath);
                    try {
                        LVPlayerCode ec = mVodBallPlayer.startRecordingContent(videoPath);
                        if (ec == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else {
                            // A failed start shows the failure toast only while the matching live
                            // stream was ready.
                            if (softMonitorPrepare) {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Long time = System.currentTimeMillis() + 2;
                    gunBallVideoPath = PathConfig.PATH_RECORD + time + ".mp4";
                    OtherUtil.createNewFile(gunBallVideoPath);
                    try {
                        LVPlayerCode ec = mVodGun1Player.startRecordingContent(gunBallVideoPath);
                        if (ec == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else {
                            if (softMonitorPrepare2) {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(R.string.recording_tips_size);
                }
            }

        } else {
            mLocalHandler.removeCallbacks(recordRunnable);
            if (binding.getIsOpenSound()) {
                soundVolumeClick();
            }
            LVPlayerCode ecB = mVodBallPlayer.stopRecordingContent();
            if (ecB == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(videoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                }
            }

            LVPlayerCode ecG = mVodGun1Player.stopRecordingContent();
            if (ecG == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(gunBallVideoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                }
                stopRecordShowToast();
            }
            mIsPlaybackRecording = false;
            stopVideoUI();
        }
    }

    public void createTimer() {
        // A new ThreadTimer is made for each recording, reporting through mLocalHandler;
        // stopVideoUI stops and joins it.
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    public void initPlayers() {
        // querySdCard can lead to preStartLivePlay and querPlayBackList, which use the players, so
        // it runs after both init calls; initView also lays out the texture views before the first
        // state change.
        initLivePlayer();
        initVodPlayer();
        initView();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        syncPhoneTime();
        querySdCard(true);
        setGun2Time();
        initTime();
        getEventTypeList();
    }

    /**
     * 全屏显示
     */
    public void fullScreenClick(View view) {
        // Toggles between full screen at rotation 270 and portrait.
        if (!binding.getFullScreen()) {//不是全屏显示
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        // Requests sensor portrait, drops the full screen flag, resets ball zoom and disables gun
        // drag; 400 ms later restorePortraitOrientation may lock plain portrait.
        clickCancelFullScreen = true;
        binding.configLiveGun2.setEnableDrag(false);
        binding.aliLiveTextureview.setElectronicZoom(1f);
        binding.cardPlayerTextureView.setElectronicZoom(1f);
        isFullScreen = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLocalHandler.postDelayed(this::restorePortraitOrientation, 400);
    }

    /**
     * 退出播放
     */
    public void exitLivePlay() {

        // Mutes both ball players, clears the sound flag, stops all live players and ends
        // intercom; the vod players keep their state.
        setLiveMute(true);
        setVodMute(true);
        binding.setIsOpenSound(false);
        //退出播放
        stopLivePlay();
        interCommStop();
    }

    public void closeLightSwith() {
        // On low-power night mode devices with the white light on, leaving turns it off.
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1) {
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
        }
    }

    /**
     * 获取设备属性
     */
    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        // Fetches all device properties over HTTPS; on a 200 reply Gson maps the data to
        // AliProperties, which is stored on the device info before the phone time zone is sent to
        // the device. Failures are only logged.
        Map<String, Object> props = new HashMap<>();
        props.put("iotId", deviceInfo.getUId());
        IoTRequest request = new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(props).build();
        AliHelper.sendIoTRequest(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + ioTResponse.getCode());
                // The code is compared as a string, so any numeric form of 200 matches.
                if ("200".equals("" + ioTResponse.getCode()) && ioTResponse.getData() != null) {
                    try {
                        org.json.JSONObject jsonObject = (org.json.JSONObject) ioTResponse.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + jsonObject.toString());
                        AliProperties aliProperties = new Gson().fromJson(jsonObject.toString(), AliProperties.class);
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(aliProperties);
                            mDeviceInfo = deviceInfo;
                            setALiTimezone(deviceInfo.getUId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void initData() {
        // Must run after binding and mActivity are set in onCreate. Three overlays (loading,
        // privacy, out-of-traffic) are added to layoutContainer hidden, today's date becomes
        // mDate, and in local mode the music volume is saved into currentVolume and then muted.
        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        binding.layoutContainer.addView(mPlayerLoadingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPlayerLoadingView.setVisibility(View.GONE);
        privacyHideView = new PrivacyHideView(this);
        binding.layoutContainer.addView(privacyHideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        privacyHideView.setVisibility(View.GONE);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.layoutContainer.addView(outOfTrafficView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, AliGunBallSdCameraPlayerNewThreeActivity.this, null);
            }
        });
        mStatusManager = new StatusManager();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);
        binding.returnBack.setOnClickListener(v -> onBackButtonClick(v));
        mStatusManager = new StatusManager();
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsLocal(mDeviceInfo.isLocalMode());
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
        if (mDeviceInfo.isLocalMode()) {
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        binding.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));
        setShareAccountUI();
    }

    /**
     * The device's own time zone wins; the phone's is used when the device has none. The calendar
     * starts at the current time.
     */
    @Override
    public void initTime() {
        super.initTime();
        try {
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();
            }
            mCalendar = Calendar.getInstance();
            Date date = new Date(System.currentTimeMillis());
            mCalendar.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimeRuleUtil() {
        // With time cursor support, each tick during playback places the cursor at gun2time minus
        // the day's zero second. Only offsets strictly inside one day are shown: a day zero of
        // 1000 s and gun2time 4600 give 3600, shown as 01:00:00.
        timeRuleUtil = new TimeRuleUtil(mActivity);
        if (DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {

                @Override
                public void onTimeRuleScheduleListener() {
                    if (gun2time > 0 && binding.getIsPlaybackState()) {
                        long timeLong = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime) / 1000;
                        long time = gun2time - timeLong;
                        String timeText = TimeUtil.formatTimeHHmmss(time);
                        if (time < 24 * 3600 && time > 0) {
                            binding.tvScanTime.setText(timeText);
                            binding.tvScanTimeLand.setText(timeText);
                            binding.timeRuleViewPort.setCurrentTime(time);
                            binding.timeRuleViewLand.setCurrentTime(time);
                        }
                    }
                }
            });
        }
    }

    public long getSelectedEventListEnd() {
        // End second of the last part in the selected list, or 0 when the list is empty or its
        // last part is null.
        List<NewTimeRuleView.TimePart> partList = getEventListByType();
        if (partList == null || partList.isEmpty()) {
            return 0;
        }
        if (partList.get(partList.size() - 1) == null) {
            return 0;
        }
        return partList.get(partList.size() - 1).endTime;
    }

    public long getNextPlayTime(long playTime) {
        // Needs a non-empty list, because it reads the last part before the loop. For parts
        // 100-200 and 300-400: 50 gives 100, 150 stays 150, both 200 and 250 give 300, and 400 or
        // more gives -1. It returns 0 when no case matches, as with null parts.
        List<NewTimeRuleView.TimePart> partList = getEventListByType();
        int partSize = partList.size();
        if (playTime >= partList.get(partSize - 1).endTime) {
            return -1;
        }
        int idx = 0;
        boolean isExists = false;
        for (NewTimeRuleView.TimePart part : partList) {
            if (part == null) {
                idx++;
                continue;
            }
            if (playTime < part.startTime) {
                isExists = true;
                playTime = part.startTime;
                break;
            }
            // already inside a part: keep the current time
            if (playTime < part.endTime) {
                isExists = true;
                break;
            }
            int nextIdx = idx + 1;
            if (nextIdx >= partList.size()) {
                nextIdx = partList.size() - 1;
            }
            NewTimeRuleView.TimePart nextPart = partList.get(nextIdx);
            if (playTime > part.endTime && playTime < nextPart.startTime) {
                isExists = true;
                playTime = nextPart.startTime;
                break;
            }

            idx++;
        }
        if (isExists) {
            return playTime;
        }
        return 0;
    }

    public void getSdCardCallBack1(int status, boolean isFirstTime) {
        // Status 0 means ready and, on the first query, loads the record list; 3 counts as ready
        // but offers owners formatting through the SD page; 4 means not detected; every other
        // status means neither ready nor missing, which sdCardNot shows as a card error.
        if (status == 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback && isFirstTime) {
                querPlayBackList();
            }
        } else if (status == 3) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback && mDeviceInfo.selfDevice()) {
                NormalDialog normalDialog = NormalDialog.getInstance();
                normalDialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips),
                        mActivity.getString(R.string.sd_card_not_formatted),
                        mActivity.getString(R.string.format_sd),
                        mActivity.getString(R.string.cancel),
                        true);
                normalDialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                    @Override
                    public void onClick() {
                        toSdStatus();
                    }
                });
            }
        } else if (status == 4) {//未检测到SD卡没有录像
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (status == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (status == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
        sdCardNot();
    }

    public void captureClick(View view) {
        aliLiveScreenshot();
    }

    public boolean decimalConversion(int number, int offset) {
        // Tests whether the bit at offset is set: 321 & 64 equals 64, so offset 6 passes.
        return (number & (int) Math.pow(2, offset)) == (int) Math.pow(2, offset);
    }

    /**
     * 点击确定隐藏引导图
     */
    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }

    public void hideVideoControlBar() {
        // The draggable small window follows isFullScreen; isGunShowFullScreen returns false, so
        // the gun window always takes that path. A pending 513 auto-hide is dropped.
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            if (isGunShowFullScreen()) {
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.configLiveGun2.setEnableDrag(isFullScreen);
            }
        }
        binding.setShowMediaController(false);
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    public void initView(){
        // Wires clicks, zoom and time rule listeners, sets playerHeight to 9/16 of the screen
        // width, and lays out for portrait with showCameraIsGun false. The card ball view shares
        // the live ball zoom listener and label.
        binding.linOffLine.setOnClickListener(v -> _lambda$initView$5(v));
        binding.ivDeviceSetting.setOnClickListener(v -> onSettingClick(v));
        binding.tvDeviceShare.setOnClickListener(v -> onShareClick(v));
        binding.tvSdStatus.setOnClickListener(v -> onSdStatusClick(v));
        binding.ivCloseFullScreen.setOnClickListener(v -> onExitFullScreenClick(v));
        binding.configLive.setOnChildClickListener(i -> onSmallWindowClickOne(i));
        binding.configLiveGun2.setOnChildClickListener(i -> onSmallWindowClickTwo(i));

        //屏幕
        binding.aliLiveTextureview.OnSingleClickListener(() -> onGunFullScreenTapToggle());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> onGunFullScreenTapUp());
        binding.aliLiveGun2Textureview.OnSingleClickListener(() -> onGunFullScreenTapDown());
        binding.cardPlayerTextureView.OnSingleClickListener(() -> onGunFullScreenTapControllerView());
        binding.cardGun1PlayerTextureView.OnSingleClickListener(() -> onGunFullScreenTapLeft());
        binding.cardGun2PlayerTextureView.OnSingleClickListener(() -> onGunFullScreenTapRight());
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.aliLiveGun2Textureview.setScaleChangeListener(moniterScaleChangeListener2);
        binding.cardPlayerTextureView.setScaleChangeListener(moniterScaleChangeListener);
        binding.cardGun1PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener3);
        binding.cardGun2PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener4);

        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        }else {
            binding.txBitRate.setVisibility(View.GONE);
        }

        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * (9f / 16f));
        showCameraIsGun = false;
        initZoomableTextHeight(true);

        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> transformLiveGun1Video());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> transformLiveGun2Video());
        }else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> transformCardGun1Video());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> transformCardGun2Video());
        }

        binding.nextDayIv.setEnabled(false);
        binding.datePickerLayout.setOnClickListener(v -> onDatePickerClick(v));
        binding.preDayIv.setOnClickListener(v -> onPreDayClick(v));
        binding.nextDayIv.setOnClickListener(v -> onNextDayClick(v));
        binding.ivPauseOrPlay.setOnClickListener(this::playerOrPauseClick);
        binding.layoutScreen.setOnClickListener(v -> onEventTypeClick(v));
        binding.tvNoVideoTime.setOnClickListener(v -> onFullScreenPlayerClick(v));
        binding.offLineHelpTv.setOnClickListener(v -> onOfflineHelpClick(v));
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    @Override
    public boolean isCanScreenChanged() {
        return binding.getLiveEnable();
    }

    public void lightSwithClick(){
        // Toggles from the stored WhiteLightOn; the loading stays until a LightAttr property push
        // calls dismissLoading.
        int lightSwitchVal = 1;
        if (mDeviceInfo.getWhiteLightSwitch() == 1) {
            lightSwitchVal = 0;
        }
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(),lightSwitchVal);
    }
    public void liveReadyUI(){
        // READY of either live player switches to live mode, shows the live textures, marks sound
        // off in the binding without changing the player, and may show the guide.
        mCurrentPlayType = PLAY_TYPE_LIVE;
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        switchTextureView();
        binding.setIsOpenSound(false );
        isShowGuide();
    }
    public void multipleClick(View view) {
        selectMultiply();
    }
    /**
     * Request 2 with result 0 closes the player; RESULT_OK refreshes device info, UID, title and,
     * when the zone id changed, the time zone. Request 1210/1211 updates the calendar, 3 reloads
     * the device from the main list by mDevUID, 5 stores and publishes new device info, and 6
     * stores it and returns to live mode unpaused.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {
            if (resultCode == 0) {
                mActivity.finish();
            } else if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (dsInfo != null) {
                        mDeviceInfo = dsInfo;
                    }
                    mDevUID = data.getStringExtra("dev_uid");
                    String deviceTimeZoneId = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    // A zone id matching a TimeZoneClass time is swapped for that entry's name
                    // before comparison.
                    if (!TextUtils.isEmpty(deviceTimeZoneId) && timeZoneClasses != null) {
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            TimeZoneClass timeZoneClass = timeZoneClasses.get(i);
                            if (deviceTimeZoneId.equalsIgnoreCase(timeZoneClass.getTime())) {
                                deviceTimeZoneId = timeZoneClass.getName();
                                break;
                            }
                        }
                        // A new zone replaces the stored one, and its GMT string comes from
                        // OtherUtil.getGMTByTimeZoneName; daylight saving goes back to 0.
                        if (!deviceTimeZoneId.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = deviceTimeZoneId;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(deviceTimeZone);
                            isDayLightTime = 0;
                        }
                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK && !deviceTimeZoneId.equalsIgnoreCase(deviceTimeZone)) {
                            mVideoType = PlayerStatus.VideoType.LIVING;
                            mPlaybackPanelOpened = true;
                        }
                    }
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                }
            }

        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data == null) return;
            Long time = data.getLongExtra("TIMEINMILLIS", 0);
            // A missing extra or an unchanged time leaves the calendar as it is.
            if (time == 0 || time == mCalendar.getTimeInMillis()) return;
            mCalendar.setTimeInMillis(time);
        } else if (requestCode == 3) {
            for (int j = 0; j < MainPageHelper.getDeviceListData().size(); j++) {
                NewDeviceInfo device = MainPageHelper.getDeviceListData().get(j);
                if (mDevUID.equalsIgnoreCase(device.getUId())) {
                    mDeviceInfo = device;
                    return;
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (dsInfo != null) {
                    mDeviceInfo = dsInfo;
                    MainPageHelper.updateNewDeviceInfo(dsInfo);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (dsInfo != null) {
                    mDeviceInfo = dsInfo;
                }
            }
            isPlaybackPause = false;
            mCurrentPlayType = PLAY_TYPE_LIVE;
        }
    }

    /**
     * 球机直播播放器状态变化
     */
    public void onBallLivePlayStateChange(LVPlayerState lvPlayerState) {
        // READY marks the ball stream prepared and updates stream 0's UI; ENDED clears the flag
        // and resets stream 0's button only in live mode.
        LogUtils.i(TAG, "球机直播播放器状态：" + lvPlayerState+" ,softMonitorPrepare = "+softMonitorPrepare);
        switch (lvPlayerState) {
            case STATE_READY:
                softMonitorPrepare = true;
                liveReadyUI();
                setUpPlayBtnUi(0, true);
                break;

            case STATE_ENDED:
                softMonitorPrepare = false;
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(0, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回放视频渲染第一帧
     */
    public void onPlayBackFirstFrame() {
        // Called by the first frames of both the ball live and ball vod players. If no card
        // records are loaded yet, the SD query runs again with the record list load.
        if (!isPLaying) {
            isPLaying = true;
        }
        binding.configLiveGun2.bringToFront();
        controllerBringFront();
        if (timePartlist == null || timePartlist.isEmpty()) {
            querySdCard(true);
        }
    }
    /**
     * 枪机回放播放器状态变化
     */
    public void onBallPlaybackStateChange(LVPlayerState lvPlayerState) {
        // READY of the gun1 vod player hides both gun placeholders and applies the playback-ready
        // UI.
        LogUtils.e(TAG, "枪机回放 playback lvPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                isPlayBackEnd = false;
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                playbackReadyUI();
                break;

            default:
                break;
        }
    }

    public void onBitRate(int bitRate) {
        // bitRate is divided by 1024 and then by 8 in integer steps: 2,097,152 shows as 256KB/S.
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    /**
     * Carries the cursor time from one time rule to the other and rebuilds the UI for the new
     * orientation; portrait also restores the small window and the default big window. Clearing
     * clickCancelFullScreen cancels the delayed portrait lock.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();
        clickCancelFullScreen = false;
        Log.e(TAG, "cfg.orientation:" + cfg.orientation);
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.timeRuleViewLand.setLandscape(true);
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
            showLandPortUI(false);
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.timeRuleViewLand.setLandscape(false);
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
            showLandPortUI(true);
            isFenestruleStatus = true;
            showCameraIsGun =false;
        }
    }
    /**
     * 枪机直播播放器状态变化
     */
    public void onLivePlayStateChange(LVPlayerState lvPlayerState) {
        // Gun1 live: READY marks stream 1 prepared; ENDED clears it, resets its button in live
        // mode, and stops a running live recording, since aliLiveVideo toggles.
        LogUtils.i(TAG, "枪机播放器状态：" + lvPlayerState+" ,softMonitorPrepare2 = "+softMonitorPrepare2);
        switch (lvPlayerState) {
            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;

            case STATE_ENDED:
                softMonitorPrepare2 = false;
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(1, false);
                }
                if (mIsLiveRecording) {
                    aliLiveVideo();
                }
                break;

            default:
                break;
        }
    }

    public void onLiveTimeStamp(long time) {
        // Called from SEI parsing on the gun1 live and vod listeners with the parsed seconds.
        gun2time = time;
    }

    /**
     * 球机回放播放器状态变化
     */
    public void onPlaybackStateChange(LVPlayerState lvPlayerState) {
        // READY restarts the cursor one second later and applies the playback UI. ENDED, unless
        // onPlayBackEnd already ran, stops a running playback recording so the file is saved.
        LogUtils.i(TAG, "球机回放 playback lvPlayerState=" + lvPlayerState);
        switch (lvPlayerState) {
            case STATE_READY:
                isPlayBackEnd = false;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeRuleUtil.pauseOrStart(false);
                    }
                }, 1000);

                playbackReadyUI();
                break;
            case STATE_ENDED:
                Log.e(TAG,"isPlayBackEnd:"+isPlayBackEnd);
                if (!isPlayBackEnd) {
                    if (mIsPlaybackRecording) {//结束播放是录像下载状态，生成录像视频
                        aliVodVideoRecord();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onPlayBackEnd() {
        // Returns to live mode: speed goes back to x1, fast and playback flags clear, the UI is
        // rebuilt for the current orientation and the cover placeholders show again.
        Log.e(TAG, "onPlayBackEnd");
        //播放完成,恢复初始状态
        isPlayBackEnd = true;
        mCurrentPlayType = PLAY_TYPE_LIVE;
        //速度归当前正常速度
        binding.tvMultiple.setText("x1");
        binding.tvMultipleLand.setText("x1");
        curMultiply = 1;

        binding.setIsPlayBackFast(false);
        binding.setIsPlaybackState(false);

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        showPlayerDefaultBg();
    }

    /**
     * Clears pauseNoUpDateUI so play button updates resume; offline devices get the idle UI.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        if (!mDeviceInfo.isDeviceOnline()){
            resetPlayerBg();
        }
        pauseNoUpDateUI = false;
    }

    /**
     * Recording UI is reset. Unless the card is missing and not ready, playback resumes unpaused,
     * or live restarts, or the out-of-traffic panel shows.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        stopVideoUI();
        if(mIsSDCardNotDetected&&!mIsSDCardReady) {
        }else{
            if(mCurrentPlayType==PLAY_TYPE_PLAYBACK){
                binding.setIsPlackPause(false);
                vodResume();
                isPlaybackPause=false;
            }else{
                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {
                    outOfTrafficView.setVisibility(View.GONE);

                    preStartLivePlay();
                }
            }
        }
    }
    /**
     * Order matters: binding and mActivity must exist before initData, initData creates the
     * overlays that initPlayers uses when live starts, and the time rule utility is started last.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.keepScreenOn(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_sd_camera_player_ali_new_three);
        Log.e(TAG, "onCreate");
        isShowSdPlayback=true;
        Intent intent = getIntent();
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall",false);
        mActivity = this;
        initData();
        showPlayerDefaultBg();
        // 初始化TextureView
        initPlayers();

        //加载
        initTimeRuleUtil();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
    /**
     * Stops the cursor, the gun2 label timer and the recording poll, releases all players,
     * unregisters from EventBus and the channel listener, and reports scrub-to-exit time when a
     * scrub happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        if (timer != null) {
            timer.cancel();
        }
        Log.e(TAG, "onDestroy");
        if(mLocalHandler!=null){
            mLocalHandler.removeCallbacks(recordRunnable);
        }
        release();
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        if (mClsTime != 0) {
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay", "playTime=" + (System.currentTimeMillis() - mClsTime));
        }
    }

    /**
     * In landscape, back leaves full screen and is consumed. In portrait it turns off the light,
     * restores volume, blocks play button updates, stops live, clears the device list in local
     * mode and finishes, then still passes the key on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                return true;
            }else {
                closeLightSwith();
                restoreVolume();
                pauseNoUpDateUI = true;
                exitLivePlay();
                if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                    MainPageHelper.getDeviceListData().clear();
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both codes restart what was playing: live through preStartLivePlay, or card playback from
     * mSelectTimeValue. Code 100 also retries the screenshot.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
            case 100:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                aliLiveScreenshot();
                break;
            case 101:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {

        //设置SD卡面板的数据
        if (TextUtils.isEmpty(event.getSdcard_status())) {
            getSdCardCallBack(event.getSdcard_total(),isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(event.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any running recording is stopped and the flags cleared, so a later pause or stop does
        // not treat the recording as still running.
        Log.e(TAG, "onPause--mIsLiveRecording = " + mIsLiveRecording + "mIsPlaybackRecording = " + mIsPlaybackRecording);
        // Recordings are toggled off first so their files are saved, pauseNoUpDateUI stops player
        // stop callbacks from redrawing buttons, and playback is paused rather than stopped so
        // onRestart can resume it.
        if (mIsLiveRecording || mIsPlaybackRecording) {
            if (mIsLiveRecording) {
                aliLiveVideo();
            }
            if (mIsPlaybackRecording) {
                aliVodVideoRecord();
            }
            mIsLiveRecording = false;
            mIsPlaybackRecording = false;
        }
        pauseNoUpDateUI = true;
        exitLivePlay();
        if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            vodPause();
            isPlaybackPause = true;
            binding.setIsPlackPause(isPlaybackPause);
        }
        if (mLocalHandler != null) {
            if (stopRemoveRunnable != null)
                mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }
    }

    /**
     * For records 100-200 and 300-400 with All selected: 50 gives 100, 150 gives 150, 250 gives
     * 300, and 450 gives -1.
     */
    public long playBackTime(long currentTime) {
        if (timePartlist == null || timePartlist.isEmpty()) {
            return -1;
        }

        NewTimeRuleView.TimePart finalPart = timePartlist.get(timePartlist.size() - 1);
        if (finalPart == null)
            return -1;
        if (currentTime >= finalPart.getEndTime())
            return -1;

        // Returns -1 when there are no recordings or the time is at or past the end of the last
        // one. Returns 0 when the event list for the current type is empty or no event matches.
        // Otherwise it returns the start of the next event, or the time itself if it lies inside
        // an event.
        List<NewTimeRuleView.TimePart> eventList = getEventListByType();
        if (eventList == null ||eventList.isEmpty()) {
            return 0;
        }
        int index = 0;
        for (NewTimeRuleView.TimePart part : eventList) {
            if (part != null && currentTime < part.getStartTime()) {
                return part.getStartTime();
            }
            if (part != null && part.getStartTime() <= currentTime && currentTime < part.getEndTime()) {
                LogUtils.d(TAG, "命中 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return currentTime;
            }

            index += 1;
            NewTimeRuleView.TimePart nextPart = eventList.get(index >= eventList.size() ? eventList.size() - 1 : index);
            if (nextPart != null && part != null && currentTime > part.getEndTime()
                    && currentTime <= nextPart.getStartTime()) {
                LogUtils.d(TAG, "命中2 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return nextPart.getStartTime();
            }
        }
        return 0;
    }

    public void playBtnLayoutClick(View view) {
        // Without a network only a toast shows; otherwise live starts through the data-dialog
        // check.
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }

        preStartLivePlay();
    }

    /**
     * 回看第一次加载成功界面显示操作
     */
    public void playbackReadyUI() {
        // Applies the playing UI, shows the card textures and turns sound on through
        // soundVolumeClick when the binding says it is off.
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        switchTextureView();
        if (!binding.getIsOpenSound()) {
            soundVolumeClick();
        }
    }

    public void playerOrPauseClick(View view) {
        // Works in local mode or when the vod ball player is ready. Pausing during a playback
        // recording stops and saves it first through aliVideo, which still sees the unpaused flag.
        LogUtils.i(TAG, "mPlaybackState:" + mPlaybackState);
        if (mDeviceInfo.isLocalMode()
                || mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            if (isPlaybackPause == false) {
                vodPause();
                if (mIsPlaybackRecording) {
                    aliVideo();
                    stopRecordShowToast();
                }
                isPlaybackPause = true;
                binding.setIsPlackPause(isPlaybackPause);
            } else {
                vodResume();
                isPlaybackPause = false;
                binding.setIsPlackPause(isPlaybackPause);
            }
        }
    }

    public void preStartLivePlay() {
        // Offline devices go to the offline screen. On network state 0, while the dialog is still
        // wanted, the phone-data dialog is queued with start, retry and cancel callbacks;
        // otherwise live starts directly.
        if (!mDeviceInfo.isDeviceOnline()) {
            binding.setLiveEnable(false);
            setOffline();
            return;
        }
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> onStartLiveFromDataDialog(),
                    () -> onStartLiveFromDataDialogRetry(),
                    () -> onPreStartIdle()));
            queue.startPopup();
        } else {
            startLivePlay();
        }
    }

    /**查询图像更新gun2最后界面*/
    public void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // Publishes the green list only when All or type 8 is selected, after sorting it in place;
        // toTimeLineEnd then shows no video or jumps to the next part.
        dismissLoading();
        if (mCurrentEventType == mEnentType || mCurrentEventType == 8) {//绿色
            PlayerUtil.sortTimePartList(timePartList);
            binding.timeRuleViewPort.setTimePartGreenList(timePartList);
            binding.timeRuleViewLand.setTimePartGreenList(timePartList);
            toTimeLineEnd();
        }
    }

    /**查询枪2最后界面*/
    public void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // Same as the green handler for the red list, selected by All or type 6.
        dismissLoading();
        if (mCurrentEventType == mEnentType || mCurrentEventType == 6) {//红色
            PlayerUtil.sortTimePartList(timePartList);
            binding.timeRuleViewPort.setTimePartGunRedList(timePartList);
            binding.timeRuleViewLand.setTimePartGunRedList(timePartList);
            toTimeLineEnd();
        }
    }

    /**查询弹球机红色时间*/
    public void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // The alarm list is sorted here and then published on the UI thread, since this runs from
        // a device callback.
        PlayerUtil.sortTimePartList(timePartList);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.timeRuleViewPort.setTimePartRedList(timePartList);
                binding.timeRuleViewLand.setTimePartRedList(timePartList);
                toTimeLineEnd();
            }
        });
    }

    /**查询事件列表*/
    public void queryAlarmTimeList(long time) {
        // time is the day start in milliseconds: 1,000,000 becomes 1000 s and a query window from
        // 1000 to 87400.
        long zeroTime = time / 1000;
        queryAlarmTimeList(zeroTime, zeroTime, zeroTime + 24 * 3600);
    }

    /**
     * Opens the vod players for the whole day in seconds and seeks to time in milliseconds: a day
     * start of 1,000,000 ms and a time of 3600 give 1000 to 87399 with seek 3,600,000. The iot id
     * order follows mIpcStatus as in live; without an id list the ball player uses the device UId.
     * The bit-rate poller is restarted after one second.
     */
    public void queryAndPlayVideoByTime(long time) {
        LogUtils.i(TAG, "开始回放");
        playType = PLAY_TYPE_PLAYBACK;

        int startTime = (int) (beginTimeOfThisDayInMS / 1000);
        int endTime = (int) (beginTimeOfThisDayInMS / 1000) + 24 * 3600 - 1;
        long seekTime = time * 1000;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                    mVodGun2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                } else {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, seekTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                    mVodGun2Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, seekTime, 99);
                }
                mVodGun1Player.start();
                mVodGun2Player.start();
            }
        } else {
            mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getUId(), startTime, endTime, seekTime, 99);
        }
        mVodBallPlayer.start();
        mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    public void queryDetRecordAlarmList(long time, int recordType) {
        // Same day window as queryAlarmTimeList, for one detection code.
        long zeroTime = time / 1000;
        queryDetRecordAlarmList(zeroTime, zeroTime, zeroTime + 24 * 3600, recordType);
    }

    public void queryPlayBackList(long time) {
        // Every list is cleared before the new day is requested, so pages from the previous day
        // never mix in; the end handlers publish the new lists.
        beginTimeOfThisDayInMS = time;
        if (timePartlist != null) {
            timePartlist.clear();
        }
        if (alarmTimePartlist != null) {
            alarmTimePartlist.clear();
        }
        if (alarmTimeGunRedPartlist != null) {
            alarmTimeGunRedPartlist.clear();
        }
        if (alarmTimeGunGreenPartlist != null) {
            alarmTimeGunGreenPartlist.clear();
        }
        binding.timeRuleViewPort.clearTimePartLists();
        queryVideoForSomeday(time / 1000);
    }

    /**查询最后的录像数据*/
    public void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartList) {
        // Replaces timePartlist with the merged list. Only with All selected does it update the
        // rules: cursor and labels go to the last part's end, or to 0 with the no-video overlay
        // for an empty day.
        timePartlist = timePartList;
        dismissLoading();
        if (mCurrentEventType == mEnentType) {
            if (timePartList.size() > 0) {
                setNoVideoTime(false);
                binding.timeRuleViewPort.setTimePartListAndCurrentTime(timePartList, timePartList.get(timePartList.size() - 1).getEndTime());
                binding.timeRuleViewLand.setTimePartListAndCurrentTime(timePartList, timePartList.get(timePartList.size() - 1).getEndTime());
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timePartList.get(timePartList.size() - 1).getEndTime()));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(timePartList.get(timePartList.size() - 1).getEndTime()));
            } else {
                binding.timeRuleViewPort.setCurrentTime(0);
                binding.timeRuleViewLand.setCurrentTime(0);
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(0));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(0));
                setNoVideoTime(true);
                binding.tvNoVideoTime.bringToFront();
                controllerBringFront();
            }
        }
    }

    /**获取录像列表*/
    public void queryVideoForSomeday(long time) {
        // The day runs from time to time + 86399: a start of 1000 ends at 87399.
        getCardVideoList(time, time, time + 24 * 3600 - 1, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
    }

    public void recordBtnClickable(boolean clickable) {
        // Called with true from message 518; nothing in this class passes false.
        if (binding.tvRecordTime != null) {
            binding.tvRecordTime.setEnabled(clickable);
        }
    }

    public void release() {
        // The live players must be non-null here. The playback players are null in local mode.
        mLiveBallPlayer.release();
        mLiveGun1Player.release();
        mLiveGun2Player.release();
        if (mVodBallPlayer != null) {
            mVodBallPlayer.release();
            mVodGun1Player.release();
            mVodGun2Player.release();
        }
        // Removing the poller stops the per-second bit-rate reads on the released players.
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    public void resetPlayerBg() {
        // Shows the idle UI; onResume uses it for offline devices.
        setupIdleUI();
    }

    public void restoreVolume() {
        // Local mode only: puts back the volume saved in initData.
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isLocalMode()) {
                if (audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }
        }
    }

    public void returnBackClick() {
        // Leaves through the same cleanup as back in portrait, returning the current device info
        // with RESULT_OK.
        closeLightSwith();
        restoreVolume();
        exitLivePlay();
        if (mDeviceInfo != null) {
            if (mDeviceInfo.isLocalMode()) {
                MainPageHelper.getDeviceListData().clear();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    /**
     * Portrait exits full screen; landscape enters it at the rotation given.
     */
    @Override
    public void screenChange(boolean isProt, int screen) {
        LogUtils.i(TAG, "横竖屏变化：" + isProt);
        if (isProt) {
            exitFullScreen();
        } else {
            fullScreen(screen);
        }
    }

    public void seekTo(final long time) {
        // All three vod players get the same millisecond position, so the three views stay
        // aligned.
        mVodBallPlayer.seekTo(time);
        mVodGun1Player.seekTo(time);
        mVodGun2Player.seekTo(time);
    }

    public void selectMultiply() {
        // Each orientation's popup is built once with the device's supported multiples and
        // reopened with curMultiply selected; the landscape one anchors to the decor view.
        List<Integer> multipleList = PlayerUtil.toMultiples(DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo));
        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(this, multipleList);
                selectMultiplyPopup.setOnItemClickListener((view, pos, selectedMultiply) ->
                        onMultiplyPortSelected(view, pos, selectedMultiply));
            }

            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(this, multipleList);
                selectMultiplyLandPopup.setOnItemClickListener((view, pos, selectedMultiply) ->
                        onMultiplyLandSelected(view, pos, selectedMultiply));
            }

            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    public void sendLiveViewBroadcast() {
        // Sends the IpcLiveViewReceiver action as a broadcast.
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    public void setGun2Time() {
        // Every second after a one second delay, on the Timer thread: with gun2time set, the label
        // update is posted 500 ms later on the main handler; otherwise the label is cleared on the
        // UI thread. It stops acting once the activity is destroyed.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mActivity.isDestroyed()) {
                    return;
                }
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 500);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.tvGun2Time != null) {
                                binding.tvGun2Time.setText("");
                            }
                        }
                    });
                    gun2time = 0;
                }
            }
        }, 1000, 1000);
    }

   public void setPlayMute(boolean mute) {
        // Same steps as setLiveMute on the live ball player.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(mute);
    }

    public void setPlaybackSpeed(float speed) {
        // All three vod players change speed together.
        mVodBallPlayer.setPlaybackSpeed(speed);
        mVodGun1Player.setPlaybackSpeed(speed);
        mVodGun2Player.setPlaybackSpeed(speed);
    }

    public void setVodMute(boolean mute) {
        // Returns in local mode, where the vod players are null; only the vod ball player's audio
        // changes.
        if (mVodBallPlayer == null) {
            return;
        }
        mVodBallPlayer.audioFocus();
        mVodBallPlayer.mute(mute);
    }

    public void setupIdleUI() {
        // Hides loading and disables live only when neither stream is ready.
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.timeRuleViewPort.setScaling(false);
        }
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }

    public void setupLoadingWidget() {
        // Puts the loading view back into layoutContainer and in front; the time rule is set to
        // scaling only when neither stream is ready.
        if (mPlayerLoadingView != null) {
            removeLoading(0);
            mPlayerLoadingView.setVisibility(View.VISIBLE);
            if (!softMonitorPrepare && !softMonitorPrepare2) {
                binding.timeRuleViewPort.setScaling(true);
            }
            mPlayerLoadingView.bringToFront();
        }
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    public void setupPlayingUI() {
        // Hides loading, marks living status, enables live, hides the play button and shows the
        // controller bar.
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            binding.timeRuleViewPort.setScaling(false);
        }
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
        showVideoControlBar();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    private static void _lambda$initView$5(View ignored) {
    }

    /**
     * Layout click target for the sound toggle.
     */
    public void soundClick(View ignored) {
        soundVolumeClick();
    }

    /**
     * 竖屏 / 横屏 UI 切换
     *
     * @param portrait 是否竖屏
     */
    public void showLandPortUI(boolean portrait) {
        // Portrait shows the title bar and rebuilds the stacked layout; landscape shows the
        // overlay title and controls, enters full screen layout and dismisses the portrait popups.
        // Either way the gun textures are transformed again after layout for the current mode.
        Log.e(TAG, "切换横竖屏UI:" + portrait);
        binding.titleInclude.setVisibility(portrait ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(portrait ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(portrait ? View.GONE : View.VISIBLE);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        binding.configLiveGun2.bringToFront();

        if (needShowMultiply) binding.txPlaybackMultiple.bringToFront();
        if (!portrait) {
            binding.setFullScreen(true);
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            initZoomableTextHeight(false);
            if (selectMultiplyPopup != null) {
                selectMultiplyPopup.dismiss();
            }
            if (selectEventTypeListPopup != null) {
                selectEventTypeListPopup.dismiss();
            }
            if (datePickerBottomPopup != null) {
                datePickerBottomPopup.dismiss();
            }
        }else{
            initZoomableTextHeight(true);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            switchTextureView();
            if (selectMultiplyLandPopup != null) {
                selectMultiplyLandPopup.dismiss();
            }
            // In portrait the no-video label and controls are raised above the rebuilt players.
            binding.tvNoVideoTime.bringToFront();
            controllerBringFront();
        }
        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> transformLandLiveGun1Video());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> transformLandLiveGun2Video());
        } else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> transformLandCardGun1Video());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> transformLandCardGun2Video());

        }
    }

    public void fullScreen(int phoneRotate) {
        // Rotation 90 requests reverse landscape, 270 normal landscape, and any other value keeps
        // the orientation but still sets the full screen flag. Nothing happens when 4G data has
        // run out, apart from closing the spinner.
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        binding.aliLiveTextureview.setElectronicZoom(1.0f);
        binding.cardPlayerTextureView.setElectronicZoom(1.0f);
        isFullScreen = true;
        if (phoneRotate == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (phoneRotate == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private boolean isGunShowFullScreen() {
        // Fixed false, so hideVideoControlBar takes the isFullScreen path for the gun window.
        return false;
    }

    public void showPlayerDefaultBg() {
        // Loads the latest saved covers as placeholders, ball from the main snapshot folder and
        // both gun views from the gun snapshot folder, with a stock drawable when none exists. The
        // backgrounds are set in the listener callbacks; visibility is set here.
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        String lastPath = PathConfig.getMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPath, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mPlayerBgBitmap = bitmap;
                if (binding.imgBallBg != null) {
                    if (mPlayerBgBitmap != null) {
                        binding.imgBallBg.setBackground(new BitmapDrawable(mPlayerBgBitmap));
                    } else {
                        binding.imgBallBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });

        String lastPathGun = PathConfig.getGunMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPathGun, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGunPlayerBgBitmap = bitmap;
                if (binding.imgGunBg != null) {
                    if (mGunPlayerBgBitmap != null) {
                        binding.imgGunBg.setBackground(new BitmapDrawable(mGunPlayerBgBitmap));
                    } else {
                        binding.imgGunBg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });

        String lastPathGun2 = PathConfig.getGunMainSnapshotParentPath(mDeviceInfo.getUId());
        MyBitmapUtil.getItemBg(lastPathGun2, ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadBitmap(Bitmap bitmap) {
                mGun2PlayerBgBitmap = bitmap;
                if (binding.imgGun2Bg != null) {
                    if (mGun2PlayerBgBitmap != null) {
                        binding.imgGun2Bg.setBackground(new BitmapDrawable(mGun2PlayerBgBitmap));
                    } else {
                        binding.imgGun2Bg.setBackgroundResource(R.drawable.menu_item_large_bg_l2);
                    }
                }
            }

            @Override
            public void getHeadPath(String path) {
            }
        });
        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);
        binding.imgGun2Bg.setVisibility(View.VISIBLE);
    }

    public void vodResume() {
        // Acts on all three vod players together; vodPause does the same for pausing.
        mVodBallPlayer.resume();
        mVodGun1Player.resume();
        mVodGun2Player.resume();
    }

    public void vodPause() {
        mVodBallPlayer.pause();
        mVodGun1Player.pause();
        mVodGun2Player.pause();
    }

    public void showVideoControlBar() {
        // Offline devices never show the bar. The draggable window follows isFullScreen, and in
        // landscape the overlay controls are raised above the players.
        if (!mDeviceInfo.isDeviceOnline()) {
            return;
        }
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else {
            binding.configLiveGun2.setEnableDrag(isFullScreen);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -MainUtil.dip2px(mActivity, 45), 0);
            animation.setDuration(200);
            binding.constraintTitleLan.bringToFront();
            binding.linVideoController.bringToFront();
            binding.timeRuleViewLand.bringToFront();
            binding.tvScanTimeLand.bringToFront();
        }
        binding.setShowMediaController(true);

    }

    public void soundVolumeClick() {
        // Local mode changes the system volume from the binding flag. Remote toggles are limited
        // to one per 500 ms and act on the live ball player in live mode, or on the vod ball
        // player in playback, only when it is ready; on a simplex-talk device, turning live sound
        // on ends intercom.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                if (!binding.getIsOpenSound()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
        } else {
            if (!CommonUiHelper.interruptOverClick(true, 500)) {
                return;
            }
            if (mCurrentPlayType == PLAY_TYPE_LIVE && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                } else {
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        //对讲是单工，则直接关掉对讲功能回调
                        if (DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                            interCommStop();
                        }
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                }
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK && mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (binding.getIsOpenSound()) {
                    setVodMute(true);
                } else {
                    setVodMute(false);
                }
                updateVolumeUI();
            }
        }
    }

    public void interCommStart() {
    }

    public void interCommStop() {
    }

    public void videoClick(View view) {
        // Layout click target for recording.
        aliVideo();
    }

    public void onLivePlayFirstFrame() {
    }

    public void startPlayClick() {
        // An online device out of 4G data only shows the out-of-traffic panel. Otherwise live
        // stops, the UI is rebuilt, and 500 ms later loading shows and live starts again.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        stopLivePlay();
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupLoadingWidget();
                preStartLivePlay();
            }
        }, 500);
    }

    public void stopLivePlay() {
        // Clearing both ready flags makes the next startLivePlay start all three live players.
        mLiveBallPlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        mLiveGun1Player.stop();
        mLiveGun2Player.stop();
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    public void startLivingCountDown() {
        // Only one timeout can be pending; timeoutRunnable fires 25 seconds later.
        if (!mLivingCountingDown) {
            mLocalHandler.postDelayed(timeoutRunnable, 1000 * 25);
            mLivingCountingDown = true;
        }

    }

    public void startLiveError() {
        // Playback keeps its UI; only live mode falls back to idle.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            setupIdleUI();
        }
    }

    public void stopVideoUI() {
        // join blocks the calling thread until the timer thread exits.
        this.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvRecordTime.setText("");
                binding.setRecording(false);
            }
        });
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecordShowToast() {
        // The window is built once; its action opens local videos, and its back closes it and
        // finishes the activity when not in full screen. A showing window is not shown again, and
        // each showing is dismissed after 3 seconds.
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog dialog) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        if (!isFullScreen)
                            mActivity.finish();
                    }
                }
            });
        }
        if (toastLikeWindow.isShowing()) return;
        toastLikeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
        new Handler().postDelayed(() -> dismissToastIfAlive(), 3000);
    }

    public void toFenestrule() {
        // Toggles the small window's visibility: configLive when showCameraIsGun is true,
        // configLiveGun2 otherwise.
        if (isFenestruleStatus) {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.INVISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.INVISIBLE);
            }
            binding.setSmallWindowsStatus(false);
            isFenestruleStatus = false;
        } else {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.VISIBLE);
            } else {
                binding.configLiveGun2.setVisibility(View.VISIBLE);
            }
            binding.setSmallWindowsStatus(true);
            isFenestruleStatus = true;
        }
    }

    public void switchWindowsClick(View view) {
        toFenestrule();
    }

    /**
     * 点击存储按钮进入SD存储卡界面
     */
    public void toSdStatus() {
        // Opens the SD card page with a settings entity and the device info; nothing happens
        // without device info.
        if (mDeviceInfo == null) {
            return;
        }
        DeviceSettingEntity entity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", entity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 点击设置按钮进入设置界面
     */
    public void toSetting() {
        // Debounced; intercom stops before the settings page opens.
        if (!CommonUtil.isFastClick2()) {
            if (mIsInterComing) {
                interCommStop();
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    /**
     * 通知刷新首页列表的背景
     */
    public void updateMainBg() {
        // Broadcasts changeMainBitmap so the main list can refresh its background.
        Intent broadIntent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(broadIntent);
    }

    public void updateVolumeUI() {
        // Flips the binding flag without reading player state, so each real mute change must be
        // followed by exactly one call.
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }
    }

    public void stopVodPlay() {
        // When the vod ball player has already ended, none of the three is stopped.
        if (mVodBallPlayer.getPlayerState() != LVPlayerState.STATE_ENDED) {
            mVodBallPlayer.stop();
            mVodGun1Player.stop();
            mVodGun2Player.stop();
        }
    }

    private void queryDetRecordAlarmList(long dayZerotime, long starttime, long endtime, int msgtype) {
        // ALARM_TIME_PAGE_SIZE caps each page, and dayZerotime is passed through unchanged, so
        // every follow-up page keeps offsets relative to the same midnight.
        LogUtils.d(TAG, "queryDetRecordAlarmList long dayZeroTime:" + dayZerotime + ",starttime:" + starttime + ",endtime:" + endtime + ", type:" + msgtype);
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryDetRecordAlarmList(starttime, endtime, ALARM_TIME_PAGE_SIZE, msgtype, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, @Nullable Object response) {
                processDetRecordAlarmList(isSucceed, response, dayZerotime, starttime, endtime, msgtype);
            }
        });
    }

    private void queryAlarmTimeList(long dayZerotime, long starttime, long endtime) {
        // Same paging for the plain alarm list; processAlarmTimeResponse receives the day start,
        // this page's start and the fixed end.
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryAlarmTimeList(starttime, endtime, ALARM_TIME_PAGE_SIZE, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSucceed, @Nullable Object response) {
                processAlarmTimeResponse(isSucceed, response, dayZerotime, starttime, endtime);
            }
        });
    }
}
