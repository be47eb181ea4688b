/*
 * SD-card playback and live view for a two-lens camera, with two live players and two vod players
 * that draw into paired texture views. onCreate builds the binding, initData adds the overlay
 * views, initPlayers creates the players, starts live view, registers the channel listener and
 * asks for the SD-card state. That state decides whether the day's recording list is fetched. The
 * list pages in through processCardVideoListResponse, becomes timePartlist and is drawn on the
 * portrait and landscape time rules. Dragging a rule runs playBackTime, then queryAndPlayVideo,
 * which either seeks the running vod players or starts them again. mCurrentPlayType, the
 * softMonitorPrepare flags from the base class, the recording flags and the time-part lists are
 * shared by every handler, so changes to one path usually touch the others.
 */
package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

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
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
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
import android.os.BaseBundle;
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
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import java.io.File;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.sdk.android.openaccount.util.safe.Base64;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.HexUtil;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.LinearLayout;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVVodPlayerCompletionListener;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.NewShareDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.utils.date.DateUtil;
import android.content.res.Configuration;
import android.text.TextUtils;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye.PlayerAdapterNew;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.ali.original.bean.TimeZoneInfo;
import com.belvirex.qiaoanzhilian.ali.original.setting.SettingsCtrl;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import java.util.HashMap;
import java.util.Map;
import android.view.WindowManager;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.TranslateAnimation;
import androidx.annotation.RequiresApi;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.Date;
import android.view.KeyEvent;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.BitmapDrawable;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.common.util.MyBitmapUtil;
import java.util.TimerTask;
import android.app.Dialog;
import android.view.Gravity;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.LocalVideoActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;

// Gun-and-ball SD camera playback screen: vod player setup, small window layout switching,
// date and event-type pickers, and the playback control handlers.


/**
 * SD-card playback and live-view screen for gun and ball cameras.
 */
public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    /**
     * Page size for alarm-time queries. When a page returns exactly this many entries, the next
     * page is requested starting from the last timestamp received.
     */
    private static final int ALARM_TIME_PAGE_SIZE = 90;
    /**
     * Event ids. The code branches only on 6 and 8: getEventListByType maps 6 to the red list and
     * 8 to the green list, and onEventTypeSelected queries type 0x40 for 6 and 0x100 for 8.
     */
    public static final int HUMAN_DETECTION = 1;
    public static final int MOVE_DETECTION = 6;
    public static final int VOICE_DETECTION = 8;

    /**
     * Not final, so one assignment changes the value for every instance of this screen.
     */
    // 实况播放
    /**
     * No initializer, so this is 0. mCurrentPlayType also defaults to 0, so the activity starts in
     * live mode.
     */
    // 直播
    private static int PLAY_TYPE_LIVE = 0; //实时视频
    /**
     * Compared with playType to decide whether a non-finished segment should seek to the next
     * recording.
     */
    // 回放
    private static int PLAY_TYPE_PLAYBACK = 1; //回放视频

    private String TAG = "AliSDNewThreeActivity";

    // 请求回放文件列表每页显示条目数量（一次请求多少返回多少条）

    private int CARD_PAGE_SIZE;
    /**
     * initLivePlayer sets this to 99 or 0, and CARD_PAGE_SIZE to 200 or 100 to match. Type 0
     * responses carry a JSON RecordList; type 99 responses carry a base64 TimeListBase64V1 of
     * packed 8-byte records. Every later page request reuses both values.
     */
    private int CARD_STREAM_TYPE;
    /**
     * Static, so it is shared by every instance. onCreate sets it to true. It gates both sdCardNot
     * and the record-list query in the SD callbacks.
     */
    public static boolean isShowSdPlayback = false;
    /**
     * Set to this in onCreate. Listener and player callbacks use it for runOnUiThread, resources
     * and dialogs.
     */
    private Activity mActivity;
    /**
     * Time zone used with mDate and isDayLightTime to compute the day's zero timestamp. initTime
     * prefers the device zone and falls back to the phone zone; onActivityResult can replace it.
     */
    private String gmtTimeZone;
    /**
     * Filled from the settings result. The requestCode 3 branch reads it to find the device again
     * in the main list.
     */
    private String mDevUID;

    /**
     * Created in initTime. onActivityResult moves it when a result carries a nonzero TIMEINMILLIS
     * that differs from its current time.
     */
    private Calendar mCalendar;
    private boolean isPlayBackFast;
    /**
     * Last position where the time rule stopped, in seconds of the day. setMultiply's delayed
     * check and the permission results use it to resume at the same point.
     */
    private long mSelectTimeValue;

    /**
     * Second vod player. It renders into cardGun1PlayerTextureView and is paired with
     * mVodBallPlayer for seek, pause, resume and speed. It is created only when the device is not
     * in local mode.
     */
    private LVVodPlayer mVodGun1Player;

    //    视频接口相关
    private LVVodPlayer mVodBallPlayer;

    /**
     * Live player for aliLiveTextureview. Its readiness is tracked by softMonitorPrepare, and it
     * gets the first iot id unless mIpcStatus is set.
     */
    private LVLivePlayer mLiveGun1Player;
    /**
     * Live player for aliLiveGun1Textureview. Its readiness is tracked by softMonitorPrepare2.
     */
    private LVLivePlayer mLiveBallPlayer;

    /**
     * Data binding for the whole layout. The binding's boolean flags (recording, full screen,
     * sound, live enabled) drive view visibility and are also read back as state.
     */
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    /**
     * A single loading view. removeLoading detaches it and re-adds it under whichever container is
     * still loading.
     */
    public PlayLoadingView mPlayerLoadingView;

    //是否准备好sdcard
    public boolean mIsSDCardReady = false;

    /**
     * Together with mIsSDCardReady, this drives isNoCard, which is true when the card is not
     * detected or not ready.
     */
    private boolean mIsSDCardNotDetected = false; // 设备是否未插卡
    /**
     * Start of the selected day in milliseconds, set by queryPlayBackList. queryAndPlayVideoByTime
     * divides it by 1000 to build the day's seconds window.
     */
    private long beginTimeOfThisDayInMS;
    private String searchDate;
    /**
     * Last device time-zone name applied from a settings result. A new name changes gmtTimeZone
     * and resets isDayLightTime.
     */
    private String deviceTimeZone;
    public StatusManager mStatusManager;
    /**
     * Created in initTimeRuleUtil after initPlayers. It pauses and resumes the time cursor and
     * validates whether a position is past the end. onDestroy calls destroy on it without a null
     * check.
     */
    private TimeRuleUtil timeRuleUtil;
    /**
     * Set to the playback value when vod playback starts.
     */
    private int playType;
    /**
     * Height of one player pane, computed in initView as 9/16 of the screen width. The portrait
     * layout stacks two panes of this height.
     */
    private int playerHeight;

    /**
     * Date string of the selected day, stepped by DateUtil and parsed with gmtTimeZone. The date
     * label shows it from index 5 onward.
     */
    private String mDate;
    /**
     * Matches the requestCode 100 branch of onRequestPermissionsResult; the recording and
     * screenshot paths pass the literal 100.
     */
    private final int capturePermissionInt = 100;
    /**
     * Matches the requestCode 101 branch of onRequestPermissionsResult.
     */
    private final int videoPermissionInt = 101;
    /**
     * Bitmap loaded from the gun snapshot folder for imgGunBg.
     */
    private Bitmap mGunPlayerBgBitmap;
    private Bitmap mGun2PlayerBgBitmap;
    /**
     * Set by the settings result when playback is switched back to live.
     */
    private boolean mPlaybackPanelOpened;

    /**
     * True while at least one live player is recording to a file. The stop path of aliLiveVideo
     * clears it.
     */
    private boolean mIsLiveRecording;
    /**
     * True while at least one vod player is recording. aliVodVideoRecord toggles it, and onStop,
     * day changes and the end of playback stop the recording through the same method.
     */
    private boolean mIsPlaybackRecording;
    /**
     * Obtained only in local mode. There, sound is controlled by the music stream volume rather
     * than the player mute.
     */
    public AudioManager audioManager;
    private Bitmap mPlayerBgBitmap;
    //0实时播放，1回放播放
    private int mCurrentPlayType;
    /**
     * Makes startLivingCountDown post the timeout only once; timeoutRunnable clears it.
     */
    private boolean mLivingCountingDown;
    /**
     * Record-duration ticker started by message 512 and stopped and joined in stopVideoUI. Message
     * 518 carries the recordTime and showStr values shown on screen.
     */
    private ThreadTimer mThreadShowRecordTime;
    /**
     * Queue that shows the mobile-data prompt from preStartLivePlay.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * Dismissed whenever fullScreen is entered.
     */
    public SpinnerPopWindow spinnerPopWindow;
    // 是否在播放
    private boolean isPLaying = false;
    public boolean isSwitchingChannel = false;
    /**
     * Which container is full size. True means rlLiveGun2 fills the area and rlLiveGun1 is the
     * small draggable window; false means the reverse. changeWindows toggles it, and initView and
     * a return to portrait reset it to false.
     */
    private boolean showCameraIsGun = false;
    /**
     * Chooses how the two iot ids map to players. When false, index 0 goes to the ball players and
     * index 1 to the gun1 players; when true, the mapping is swapped, for both live and vod.
     */
    private boolean mIpcStatus;
    private boolean mIsInterComing; //对讲点击时为true
    /**
     * Set by exitFullScreen. restorePortraitOrientation consumes it 400 ms later, and
     * onConfigurationChanged clears it, so the portrait lock is applied only if no configuration
     * change arrived first.
     */
    public boolean clickCancelFullScreen = false;
    //媒体的状态注释
    private int mPlaybackState = 0;
    /**
     * Created on the first date-picker click and reused afterwards. setDayData and landscape entry
     * dismiss it.
     */
    private DatePickerBottomPopup datePickerBottomPopup;
    /**
     * Filter entries built by getEventTypeList: one per set algorithm bit, plus a final "all
     * events" entry.
     */
    private ArrayList<RingTypeBean> ringTypeList = new ArrayList<>();
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    /**
     * Always the "all events" code. Comparing mCurrentEventType against it tells whether the
     * filter is off.
     */
    private int mEnentType = GetEventType.allEventsCode;
    //是否回放暂停
    private boolean isPlaybackPause = false;
    /**
     * Starts as LIVING. Only the settings-result branch changes it.
     */
    private PlayerStatus.VideoType mVideoType = PlayerStatus.VideoType.LIVING;
    /**
     * Connection logger for the vod players; the live players have their own.
     */
    private CameraConnectLogHelper mVodPlayerConnectLogHelper = new CameraConnectLogHelper("replay");
    /**
     * 日志用
     */
    private CameraConnectLogHelper mLivePlayerConnectLogHelper = new CameraConnectLogHelper("live");

    /**
     * Music stream volume saved in initData (local mode). restoreVolume and openSound put it back.
     */
    private int currentVolume;
    /**
     * 录像的时间点
     */
    private List<NewTimeRuleView.TimePart> timePartlist = new ArrayList<>();
    //报警事件
    private List<NewTimeRuleView.TimePart> alarmTimePartlist = new ArrayList<>();
    /**
     * Red markers from the type 64 (0x40) detection query. getEventListByType returns this list
     * for event id 6.
     */
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist = new ArrayList<>();
    /**
     * Green markers from the type 256 (0x100) detection query. getEventListByType returns this
     * list for event id 8.
     */
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist = new ArrayList<>();

    /**
     * Bit-rate poller. Every second it reads the current info from any ball player that is
     * buffering or ready, then posts itself again. If both players qualify, the vod value is
     * written last and wins. queryAndPlayVideoByTime starts it, and release removes it.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY
            ) {
                LVPlayInfo lvPlayInfo = mLiveBallPlayer.getCurrentPlayInfo();
                onBitRate(lvPlayInfo.bitRate);
            }

            if (mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING ||
                    mVodBallPlayer.getPlayerState() == LVPlayerState.STATE_READY
            ) {
                LVPlayInfo lvPlayInfo = mVodBallPlayer.getCurrentPlayInfo();
                onBitRate(lvPlayInfo.bitRate);
            }

            // Reposts itself, so it keeps running until something calls removeCallbacks.
            handler.postDelayed(this, 1000);
        }

    };
    /**
     * Main-looper handler. It runs the bit-rate poller and the delayed cursor restart, and handles
     * message 2 by refreshing the device properties.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Sent by iMobileMsgListener on the first DeviceTimeZoneChange event.
            if (msg.what == 2) {
                android.util.Log.e(TAG, "阿里--0x02");
                getAliDeviceProperties(mDeviceInfo);
            }
        }
    };

    /**
     * Takes the gun-side screenshot 300 ms after aliLiveScreenshot has captured the ball side. It
     * picks the vod or live gun1 player from mCurrentPlayType. The resolution helper is chosen by
     * the device's 5- or 3-megapixel support, falling back to the original image.
     */
    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {

                String snapshotName = SnapshotHelper.getGunSnapshotPath();
                File snapshotFile = new File(snapshotName);
                // The file is created before the player writes into it, on both branches.
                OtherUtil.createNewFile(snapshotFile.getAbsolutePath());
                LVPlayerCode result = mVodGun1Player.snapShotToFile(snapshotName);
                if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        // The playback branch uses the variants taking an extra int and boolean
                        // (1, true); the live branch uses the shorter helpers.
                        SnapshotHelper.modify5millonPictureResolution60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity,
                                snapshotFile.getAbsolutePath(), 1, true);
                    }
                }
            } else {
                String snapshotName = SnapshotHelper.getGunSnapshotPath();
                File snapshotFile = new File(snapshotName);
                OtherUtil.createNewFile(snapshotFile.getAbsolutePath());
                LVPlayerCode result = mLiveGun1Player.snapShotToFile(snapshotName);
                if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution(mActivity, snapshotFile.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution(mActivity, snapshotFile.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                    } else {
                        SnapshotHelper.handleMsgSnapshotPic(mActivity, snapshotFile);
                    }
                }
            }

            //保存图片大小弹框提示
            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(AliGunBallSdCameraPlayerNewActivity.this);

        }
    };

    /**
     * Output path of the ball-side recording, built from the current time in milliseconds.
     */
    public String videoPath = "";

    /**
     * Stops the recordRunnable polling when the "recording starting" loading dialog is dismissed,
     * including by the user.
     */
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
    };

    /**
     * Polls the ball vod player once a second until some recorded content exists, then closes the
     * loading dialog and starts the timer through message 512. A failed start keeps polling until
     * the dialog is dismissed or the recording is stopped.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            // 录制时长大于0时视为录制已开始，否则每秒重试检测
            if (mVodBallPlayer.getCurrentRecordingContentDurationInMs() > 0L) {
                dismissLoading();
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Posted by setUpPlayBtnUi when the gun side is ready but the ball side is not. It re-shows
     * loading and moves the view into configLive, container 1.
     */
    public Runnable ballRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(1);
        }
    };
    /**
     * The counterpart for the gun side: it moves the loading view into configLiveGun2, container
     * 2.
     */
    public Runnable gunRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(2);
        }
    };

    // 回放结束
    public boolean isPlayBackEnd = false;
    /**
     * Latest timestamp parsed from SEI data by onLiveTimeStamp. It is in the same unit as
     * getZeroTimestamp / 1000, because the cursor tick subtracts that value to get seconds of the
     * day.
     */
    public long gun2time = 0L;
    /**
     * Formatter kept as a field; nothing shown here calls it.
     */
    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * One-decimal zoom format, so a scale of 1.0 becomes "1.0". The scale listeners compare
     * against that exact string.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");
    public OutOfTrafficView outOfTrafficView;
    /**
     * Output path of the gun1 recording. It is built from the current millisecond time plus 2, so
     * it differs from videoPath even when both are made in the same millisecond.
     */
    public String gunBallVideoPath = "";

    /**
     * Zoom listener shared by aliLiveTextureview and cardPlayerTextureView. It shows "X" plus the
     * scale in tvRate1. Each change cancels a pending hide, and only a return to 1.0 schedules
     * message 123, which clears the label after 4 seconds.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String rate1 = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + rate1);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if (rate1.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };
    /**
     * Zoom listener for aliLiveGun1Textureview, working the same way through tvRate2 and message
     * 124.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String rate2 = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + rate2);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if (rate2.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };
    /**
     * Zoom listener for cardGun1PlayerTextureView. It shows no label and only manages a delayed
     * message 126.
     */
    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            String rate3 = decimalFormat.format(scale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(126);
                if (rate3.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(126, 4000);
                }
            }
        }
    };
    /**
     * Posted 25 seconds after startLivingCountDown. It clears the countdown flag and shows the
     * loading widget again.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "xyz, 直播超时，停止播放，断开连接");
            mLivingCountingDown = false;
            setupLoadingWidget();
        }
    };
    private boolean FIRST_PTZ_CONTROL_TOP = false;


    /**
     * UI handler bound through a weak reference. Message 512 starts the record timer, 513 hides
     * the control bar (showVideoControlBar schedules it 10 seconds ahead), 518 updates the
     * record-time label, and 123 and 124 clear the zoom labels.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBundle chargeBundle = null;
            switch (msg.what) {

                case 512:
                    {
                        createTimer();
                    }
                    break;

                case 513:
                    {
                        hideVideoControlBar();
                    }
                    break;
                case 518: {
                    chargeBundle = msg.getData();
                    long recordTime = chargeBundle.getLong("recordTime");
                    String realRecordTime = chargeBundle.getString("showStr");
                    binding.tvRecordTime.setText(realRecordTime);
                    // The record button is re-enabled only once recordTime reaches 1500; earlier
                    // 518 messages just update the label.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;

                }
                case 124: {

                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);

                    break;
                }
                case 123: {

                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);

                    break;
                }

            }
        }
    };
    /**
     * Remembers, for a reply that arrives later, whether the SD-card request should also load the
     * record list. The EventBus onResponse path reads it because local-mode replies carry no flag
     * of their own.
     */
    public boolean isQueryRecordList = false;
    /**
     * Only incremented, so only the first DeviceTimeZoneChange event during this activity's life
     * triggers a property refresh.
     */
    private int DeviceTimeZoneChangeCount = 0;
    /**
     * Receives channel messages and handles them on the UI thread. Property pushes update the
     * stream quality (field, device object and preferences) and the white-light state. Event
     * pushes watch for a device time-zone change.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            LogUtils.e(TAG, "阿里--topic=" + topic + "msg=" + msg);
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject jsonmsg = JSON.parseObject(msg);
                        JSONObject items = (JSONObject) jsonmsg.get("items");
                        if (items != null) {

                            JSONObject streamvideoquality = (JSONObject) items.get("StreamVideoQuality");
                            if (streamvideoquality != null) {
                                // The value is cast straight to int, so a non-integer JSON value
                                // throws here.
                                mPreviewDefinition = (int) streamvideoquality.get("value");
                                mDeviceInfo.setStreamVideoQuality((int) streamvideoquality.get("value"));
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }

                            if (items != null && items.containsKey("LightAttr")) {
                                JSONObject lightattr = (JSONObject) items.get("LightAttr");
                                if (lightattr != null) {
                                    // A LightAttr push is the response to lightSwithClick, which
                                    // opened the loading dialog.
                                    dismissLoading();
                                    JSONObject lightattrvalue = (JSONObject) lightattr.get("value");
                                    Integer runningStatus = (Integer) lightattrvalue.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(runningStatus);

                                }
                            }
                        }
                    } else if ("/thing/events".equals(topic)) {
                        try {
                            JSONObject jsonmsg = JSON.parseObject(msg);
                            String value = jsonmsg.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(value)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                if (DeviceTimeZoneChangeCount == 0) {
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 0x02;
                                    // Handled by the main-looper handler, which calls
                                    // getAliDeviceProperties.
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
     * Set in fullScreen and cleared in exitFullScreen. The record toast's back action and
     * queryAndPlayVideo read it.
     */
    public boolean isFullScreen = false;
    /**
     * Idle-playback cutoff, posted by onPlayBackFirstFrame after the device's SD interruption
     * duration. If the device supports stopping, it stops the live players and offers a dialog
     * whose OK button leaves the screen. onStop and every new first frame cancel it.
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
                        UnattendedDialog unattendedDialog=new UnattendedDialog(mActivity,getString(R.string.whether_to_continue_or_not_content2),getString(R.string.back_live_page));
                        unattendedDialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                returnBackClick();
                            }
                        });
                        unattendedDialog.showUnattendedDialog(mActivity);
                    }
                });

            }
        }
    };
    /**
     * Index in ringTypeList that the filter popup highlights. getEventTypeList starts it at the
     * last entry ("all events"), and each selection updates it.
     */
    private int screenType = -1; //屏幕方向
    // 小窗口是否显示
    private boolean isFenestruleStatus = true;

    /**
     * Current stream quality, initialised from the device and replaced by StreamVideoQuality
     * pushes.
     */
    private int mPreviewDefinition; //当前码流
    /**
     * Created on the first stopRecordShowToast and reused afterwards.
     */
    public ToastLikeWindow toastLikeWindow;
    //时长统计
    private long mClsTime = 0L;
    //记录当前的速度
    /**
     * Reset to 1 when playback ends, matching the "x1" label.
     */
    // 当前回放倍速//倍率
    private int curMultiply = 1; // 当前播放倍速
    /**
     * Shared by the portrait and landscape time rules. While dragging, it pauses the cursor and
     * updates the labels; on release, it resolves the position to playable time and either starts
     * playback or shows the no-video state.
     */
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener = new NewTimeRuleView.OnTimeChangedListener() {

        @Override
        public void onTimeChangeEnd(long abstractTime) {
            Log.e(TAG, "onTimeChangeEnd:" + abstractTime);
            mSelectTimeValue = abstractTime;

            // With mobile data used up, the position is saved but nothing is played.
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                return;
            }
            // The first drag starts the play-time clock that onDestroy reports.
            if(mClsTime == 0L){
                mClsTime = System.currentTimeMillis();
            }
            // Proceeds unless the card is undetected and also not ready; a card that is detected
            // but not ready still goes on.
            if (!mIsSDCardNotDetected || mIsSDCardReady) {
                // Results: a positive value is the second to play from, -1 means no list or past
                // its end, and 0 means nothing matched. A 0 changes nothing here.
                long upTime = playBackTime(abstractTime);
                Log.e(TAG, "upTime:" + upTime);

                if (upTime > 0) {
                    setNoVideoTime(false);
                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(upTime));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(upTime));
                    binding.timeRuleViewPort.setCurrentTime((int) upTime);
                    binding.timeRuleViewLand.setCurrentTime((int) upTime);
                    stopLivePlay();
                    // Stops live view first, then plays or seeks to upTime seconds of the day.
                    queryAndPlayVideo(upTime);
                } else if (upTime == -1) {
                    // Past the last recording: recording is stopped, live controls are disabled
                    // and the vod players are paused.
                    setNoVideoTime(true);
                    if(binding.getRecording()){
                        stopRecordShowToast();
                    }
                    binding.configLive.setVisibility(View.GONE);
                    binding.setLiveEnable(false);
                    binding.tvNoVideoTime.bringToFront();
                    controllerBringFront();
                    if (mIsPlaybackRecording) {
                        // aliVodVideoRecord toggles, so with the flag set this call stops and
                        // saves the recording.
                        aliVodVideoRecord();
                    }
                    stopLivePlay();
                    // Pauses both vod players unless the user has already paused them.
                    if(!isPlaybackPause){
                        vodPause();
                    }
                    binding.setLiveEnable(false);
                    binding.setIsOpenSound(false);

                }
            }
        }

        @Override
        public void onTimeChanged(long abstractTime) {
            // Passing true pauses the cursor so that it does not fight the drag.
            timeRuleUtil.pauseOrStart(true);
            binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(abstractTime));
            binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(abstractTime));
        }

        @Override
        public void afterDayClick() {
        }

        @Override
        public void beforeDayClick() {
        }
    };

    public PrivacyHideView privacyHideView;
    private int isDayLightTime = 0;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectMultiplyPopup selectMultiplyPopup;
    private boolean needShowMultiply;
    private Timer timer;
    private int mCurrentEventType = GetEventType.allEventsCode;

    /**
     * Adds recordings that overlap the query window to timePartlist as offsets from
     * recordTypeStartTime. Type 0 reads BeginTime and EndTime strings from JSON. Type 99 reads
     * base64 packed records. Example: with a day start of 1000, a record from 1100 to 1160 becomes
     * the part 100 to 160.
     */
    private void  addPlaybackTimeList(JSONArray recordList, long recordTypeStartTime,
                                      long playbackStartTime, long playbackEndTime, int type, String sbs){
        if(type == 0) {
            int size = recordList.size();
            JSONObject item;
            long startTime;
            long endTimeMs;
            for (int i = 0; i < size; ++i) {
                item = recordList.getJSONObject(i);
                startTime = Long.parseLong(item.getString("BeginTime"));
                endTimeMs = Long.parseLong(item.getString("EndTime"));
                // 校对数据，筛选符合条件的回放记录
                if (startTime < playbackEndTime && endTimeMs > playbackStartTime) {
                    NewTimeRuleView.TimePart singleTimePart = new NewTimeRuleView.TimePart();
                    singleTimePart.startTime = (int) (startTime - recordTypeStartTime);
                    singleTimePart.endTime = (int) (endTimeMs - recordTypeStartTime);
                    // Duplicates, judged by TimePart.equals, are skipped, because the next page
                    // can repeat a boundary record.
                    if(!timePartlist.contains(singleTimePart)){
                        timePartlist.add(singleTimePart);
                    }
                }
            }
            LogUtils.e(TAG,"timePartlist size"+timePartlist.size());
            LogUtils.e(TAG,"timePartlist=\n"+timePartlist.toString());
        }else if(type == 99){
            String hex=HexUtil.bytesToHexString(Base64.decode(sbs));
            LogUtils.e(TAG,"hex.length:" + hex.length() / 16+ "   base64解密："+hex);
            LogUtils.e(TAG,"Base64.decode(sbs)："+Base64.decode(sbs).length);
            LogUtils.e(TAG,"总共" + hex.length() / 16 + "个文件");
            // Two hex characters per byte, so hex length / 16 is the number of 8-byte records.
            // Example: 24 bytes give 48 characters, which is 3 records.
            for (int i = 0; i < hex.length() / 16; i++) {
                //每条记录8个字节，前4字节为开始时间，其后为时长
                int time1 = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(sbs), i * 8, 4));
                int durationTime = HexUtil.byte2short(HexUtil.subBytes(Base64.decode(sbs), i * 8, 8), 4);
                int time2 = time1 + durationTime;
                LogUtils.e(TAG,"第" + i + "个文件  objStartTime:" + time1 + "   objEndTime:" +  time2 + "   durationTime:" + durationTime);
                // Both bounds are cast to int before the overlap test.
                if (time1 < (int) playbackEndTime && time2 > (int) playbackStartTime) {
                    NewTimeRuleView.TimePart singleTimePart = new NewTimeRuleView.TimePart();
                    singleTimePart.startTime = (int) (time1 - recordTypeStartTime);
                    singleTimePart.endTime = (int) (time2 - recordTypeStartTime);
                    if(!timePartlist.contains(singleTimePart)){
                        timePartlist.add(singleTimePart);
                    }
                }
            }

        }
    }

    /**
     * Swaps which container fills the area and which becomes the small draggable window. The small
     * one is sized mHeight / 3 by mWidth / 3, with a left margin of two thirds of mHeight and a
     * bottom margin of mWidth / 4. Example: with mHeight 1800 and mWidth 900, the window is 600 by
     * 300 at left 1200, bottom 225.
     */
    private void changeWindows() {
        Log.i(TAG, "showCameraIsGun = " + showCameraIsGun);
        initRateUI();
        if (showCameraIsGun) {
            showCameraIsGun = false;
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLive.setEnableDrag(false);
            binding.configLiveGun2.setEnableDrag(true);
            binding.configLiveGun2.bringToFront();
            binding.rlLiveGun2.bringToFront();
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams1.width = ComponentManager.mHeight / 3;
            layoutParams1.height = ComponentManager.mWidth / 3;
            // Alignment rules are dropped so that the margins alone place the small window.
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // One exact model string gets an extra 10 px top margin; every other model gets 0.
            if (EventReportUtils.getModel().equals("PFTM20")) {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
        } else {
            showCameraIsGun = true;
            binding.configLiveGun2.setEnableDrag(false);
            binding.imgFenestruleHide.setVisibility(View.VISIBLE);
            binding.configLive.setEnableDrag(true);
            binding.configLive.bringToFront();
            binding.rlLiveGun1.bringToFront();
            //另一窗口铺满全屏，作为背景
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            binding.imgFenestruleHide1.setVisibility(View.GONE);
            // Switching to this layout resets zoom on the active views: the ball live view in live
            // mode, or both card views in playback.
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.aliLiveTextureview.setElectronicZoom(1.0f);
                binding.configLiveGun2.setEnableDrag(false);
            } else {
                binding.cardPlayerTextureView.setElectronicZoom(1.0f);
                binding.cardGun1PlayerTextureView.setElectronicZoom(1.0f);
            }

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
            layoutParams1.width = ComponentManager.mHeight / 3;
            layoutParams1.height = ComponentManager.mWidth / 3;
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")) {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                layoutParams1.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
        }

        // transformVideo is posted so that it runs after the new layout parameters have been
        // applied.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(this::transformAliLiveGun1Texture);
        } else {
            binding.cardGun1PlayerTextureView.post(this::transformCardGun1Texture);
        }
    }

    /**
     * updateVolumeUI flips the binding flag instead of setting it, so this pairing stays in step
     * only when the flag was showing sound on.
     */
    private void closeLiveVolume() {
        setLiveMute(true);
        updateVolumeUI();
    }

    /**
     * Raises the landscape title, time rule, controller, time label and no-card overlay above the
     * video views, which can be brought to front by other calls.
     */
    private void controllerBringFront() {
        binding.constraintTitleLan.bringToFront();
        binding.timeRuleViewLand.bringToFront();
        binding.linVideoController.bringToFront();
        binding.tvScanTimeLand.bringToFront();
        binding.linNoCard.bringToFront();
    }

    private void fullScreen() {
        // 270 selects SCREEN_ORIENTATION_LANDSCAPE in fullScreen(int).
        fullScreen(270);
    }

    /**
     * @param dayTime    当天的时间戳(s)
     * @param startTime  实际查询时间段的开始时间戳
     * @param endTime    实际查询时间段的结束时间戳
     * @param currentNum 传给设备的查询数量参数
     * @param recordType 需要查询文件类型
     */
    private void getCardVideoList(final long dayTime, final long startTime, final long endTime, final int currentNum,
                                  final int recordType) {
        LogUtils.d(TAG, "getCardVideoList" + "          startTime:" + startTime + "          endTime:" + endTime);
        // true allows one retry of this page if the response is missing or invalid.
        getCardVideoListInter(dayTime, startTime, endTime, currentNum, recordType, true);
    }

    /**
     * @param dayTime    当天的时间戳(s)
     * @param startTime  实际查询时间段的开始时间戳
     * @param endTime    实际查询时间段的结束时间戳
     * @param currentNum 传给设备的查询数量参数
     * @param recordType 需要查询文件类型
     * @param oneMoreTime 重试标志
     */
    private void getCardVideoListInter(long dayTime, long startTime, long endTime, int currentNum, int recordType,
                                       boolean oneMoreTime) {
        // Every response, success or failure, goes to processCardVideoListResponse with the same
        // arguments. A retry is sent with oneMoreTime false, so each page is tried at most twice.
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryCardRecordList(startTime, endTime, currentNum, recordType, new IPanelCallback() {
        @Override
        public void onComplete(boolean isSucceed, Object response) {

            LogUtils.d(TAG, "getCardVideoListInter" + "          startTime11:" + startTime + "          endTime:" + endTime);

            processCardVideoListResponse(isSucceed,response,dayTime,startTime,endTime,
                    currentNum,recordType, oneMoreTime);
        }
    });
    }

    /**
     * Selects the list used for navigation by the current filter: green for 8, red for 6,
     * otherwise all recordings.
     */
    private List<NewTimeRuleView.TimePart> getEventListByType(){
        List<NewTimeRuleView.TimePart> list=timePartlist;
        switch (mCurrentEventType){
            case 8:
                list=alarmTimeGunGreenPartlist;
                break;
            case 6:
                list=alarmTimeGunRedPartlist;
                break;
        }
        return list;
    }

    /**
     * Builds filter entries from the algorithm bitmask, one for each set bit from 0 to 31, then
     * appends "all events". Example: algorithm 320 has bits 6 and 8 set, giving two entries plus
     * "all", and screenType becomes 2. A value of 0 or less hides the filter button.
     */
    private void getEventTypeList() {
        int algorithm = DeviceConfig.SupportAlgorithm(mDeviceInfo);
        Log.i(TAG, "algorithm:" + algorithm);
        if (algorithm > 0) {
            binding.layoutScreen.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated calls from duplicating entries.
            if (ringTypeList != null && ringTypeList.size() > 0) {
                ringTypeList.clear();
            }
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
     * SD卡状态
     *
     * @param status SD卡总容量，大于0为可用，等于0为未检测到SD卡
     * @param ipcgetsdcardinforequest 是否需要查询回放列表
     */
    private void getSdCardCallBack(int status, boolean ipcgetsdcardinforequest) {
        // status is the total capacity. Above 0 the card is ready; exactly 0 means not detected; a
        // negative value leaves both flags false, so isNoCard reports no card while the card still
        // counts as detected.
        if (status > 0) {
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback) {
                if (ipcgetsdcardinforequest) {
                    querPlayBackList();
                }
            }

        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
            if (status == 0) {
                mIsSDCardNotDetected = true;
            }
        }
        // Refreshes the no-card overlay, or starts live view once the card is usable.
        sdCardNot();
    }

    /**
     * Picks the record-list format, creates both live players with their listeners, then starts
     * live view unless mobile data has run out while the device is online.
     */
    private void initLivePlayer() {
        // 低功耗且支持新固件录像文件列表格式的设备
        if (DeviceConfig.supportNewFirmwareWithLowPowerConsumption(mDeviceInfo)) {
            CARD_STREAM_TYPE = 99;
            CARD_PAGE_SIZE = 200;
        } else {
            CARD_STREAM_TYPE = 0;
            CARD_PAGE_SIZE = 100;
        }
        // An error stops this player, clears softMonitorPrepare and restores its play button.
        // Reaching ready sets the flag through onBallLivePlayStateChange.
        mLiveBallPlayer = createLivePlayer(binding.aliLiveTextureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError errorData) {
                super.onError(errorData);
                mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", errorData.getCode() + "(" + errorData.getMessage() + ")");
                LogUtils.e(TAG, "ali live play " + errorData.getCode());
                mLiveBallPlayer.stop();
                mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
                softMonitorPrepare = false;
                startLiveError();
                setUpPlayBtnUi(0, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                LogUtils.e(TAG, "lvPlayerState=" + lvPlayerState.getValue());
                if (lvPlayerState == LVPlayerState.STATE_READY || lvPlayerState == LVPlayerState.STATE_ENDED) {
                    mLivePlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onPlayerStateChange", lvPlayerState.getValue() + "");
                }
                onBallLivePlayStateChange(lvPlayerState);

            }

            @Override
            public void onRenderedFirstFrame(int times) {
                super.onRenderedFirstFrame(times);
                uploadLiveEvent();
                LogUtils.e(TAG, "mInterface.aliLiveTextureview.getWidth():" + binding.aliLiveTextureview.getWidth() + "  mInterface.aliLiveTextureview.getHeight():" + binding.aliLiveTextureview.getHeight());
                // The first rendered frame is saved as a snapshot through snapShotHead.
                snapShotHead(mLiveBallPlayer);
                // Also marks that video is playing.
                if (!isPLaying) {
                    isPLaying = true;
                }
            }
        });
        // Gun1 live player. Errors clear softMonitorPrepare2, state changes go to
        // onLivePlayStateChange, and SEI data feeds gun2time.
        mLiveGun1Player = createLivePlayer(binding.aliLiveGun1Textureview, new SimpleLVPlayerListener() {
            @Override
            public void onError(@Nullable LVPlayerError errorData) {
                super.onError(errorData);
                LogUtils.e(TAG, "ball ali live play " + errorData.getCode());
                mLiveGun1Player.stop();
                softMonitorPrepare2 = false;
                startLiveError();
                setUpPlayBtnUi(1, false);
            }

            @Override
            public void onPlayerStateChange(@Nullable LVPlayerState lvPlayerState) {
                super.onPlayerStateChange(lvPlayerState);
                onLivePlayStateChange(lvPlayerState);
            }

            @Override
            public void onRenderedFirstFrame(int times) {
                super.onRenderedFirstFrame(times);
                uploadLiveEvent();
                // 缩略图联动
                if (SDCardUtil.isSDCardValid()) {
                    // The first gun1 frame is saved under the device's gun snapshot path, which
                    // showPlayerDefaultBg later reads for imgGunBg.
                    String filePath = PathConfig.getGunMainSnapshotPath(mDeviceInfo.getUId());
                    OtherUtil.createNewFile(filePath);
                    // The snapshot is taken from the gun1 player that owns this callback.
                    mLiveGun1Player.snapShotToFile(filePath);
                }
            }

            @Override
            public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                super.onStandardSeiInfoUpdate(bytes, i, l);
                try {
                    // Skips the first 4 hex characters (2 bytes) and parses the rest as base 16.
                    // Example: bytes 00 01 00 00 00 64 give "00000064", which is 100. More than 8
                    // remaining digits overflow int and are dropped by the empty catch.
                    String hex = HexUtil.bytesToHex(bytes);
                    String substring = hex.substring(4, hex.length());
                    int current_time = Integer.parseInt(substring, 16);
                    onLiveTimeStamp(current_time);
                } catch (NumberFormatException e) {
                }
            }
        });
        // Out of data while online shows the recharge overlay instead of starting playback.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
            outOfTrafficView.setVisibility(View.VISIBLE);
        } else {
            outOfTrafficView.setVisibility(View.GONE);
            preStartLivePlay();
        }

    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
    }
    //视频回放播放监听
    private void initVodPlayer() {
        // In local mode neither vod player is created, so both stay null. release and setVodMute
        // check for that.
        if (mDeviceInfo.isLocalMode()) {
            return;
        }
        mVodBallPlayer = createVodPlayer(
                binding.cardPlayerTextureView,
                new SimpleLVPlayerListener() {
                    @Override
                    public void onError(@Nullable LVPlayerError error) {
                        super.onError(error);
                        int code = error.getCode();
                        mVodPlayerConnectLogHelper.onConnect(mDeviceInfo.getUId(), "onError", error.getCode()
                                + "(" + error.getMessage() + ")");
                        LogUtils.e(TAG, "ali playback " + code);
                        // An error ends playback: the screen returns to the live state, the play
                        // button is restored and the loading view is hidden.
                        onPlayBackEnd();
                        setUpPlayBtnUi(0, false);
                        removeLoading(1);
                        mPlayerLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayerStateChange(LVPlayerState playerState) {
                        LogUtils.e(TAG, "playback playerState=" + playerState.getValue());
                        onPlaybackStateChange(playerState);
                    }

                    @Override
                    public void onRenderedFirstFrame(int timeMs) {
                        uploadLiveRecordEvent();
                        LogUtils.e(TAG, "playBack onRenderedFirstFrame");
                        onPlayBackFirstFrame();
                    }

                });
        // At the end of the recordings, the screen resets to live state and starts live view
        // again.
        mVodBallPlayer.setVodCompletionListener(new ILVVodPlayerCompletionListener() {
            @Override
            public void onCompletion() {
                onPlayBackEnd();
                preStartLivePlay();
            }
        });
        mVodGun1Player = createVodPlayer(
                binding.cardGun1PlayerTextureView,
                new SimpleLVPlayerListener() {
                    @Override
                    public void onError(@Nullable LVPlayerError error) {
                        super.onError(error);
                        int code = error.getCode();
                        LogUtils.e(TAG, "ali gun1 playback " + code + " , message = "+ error.getMessage());
                        // A gun1 error does not end playback; it only restores that side's play
                        // button and moves the loading view.
                        setUpPlayBtnUi(1, false);
                        removeLoading(2);
                        mPlayerLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPlayerStateChange(@Nullable LVPlayerState playerState) {
                        super.onPlayerStateChange(playerState);
                        // Gun1 vod readiness switches the views to playback through
                        // onBallPlaybackStateChange.
                        onBallPlaybackStateChange(playerState);
                    }

                    @Override
                    public void onRenderedFirstFrame(int i) {
                        super.onRenderedFirstFrame(i);
                        uploadLiveRecordEvent();
                    }

                    @Override
                    public void onStandardSeiInfoUpdate(@Nullable byte[] bytes, int i, long l) {
                        super.onStandardSeiInfoUpdate(bytes, i, l);
                        super.onSeiInfoUpdate(bytes, i, l);
                        String sei = HexUtil.bytesToHex(bytes);
                        try {
                            // Same SEI layout as the live gun1 player: drop 4 hex characters,
                            // parse the rest as base 16.
                            onLiveTimeStamp(Integer.parseInt(sei.substring(4, sei.length()), 16));
                        } catch (NumberFormatException e) {
                        }
                    }
                });
        // Vod audio starts muted; playbackReadyUI turns it on once a player is ready.
        setVodMute(true);
    }

    /**
     * Sets pane heights for both layouts. With isRecover true (portrait), the monitor is 2 *
     * playerHeight, each pane is playerHeight and configLiveGun2 sits below configLive. With false
     * (landscape), all three take mWidth and the BELOW rule is removed, so the panes overlap.
     * Example: playerHeight 607 gives a monitor height of 1214.
     */
    private void initZoomableTextHeight(boolean isRecover) {
        LinearLayout.LayoutParams liveMoitorParam = (LinearLayout.LayoutParams) binding.liveMonitorLayout.getLayoutParams();
        liveMoitorParam.height = playerHeight * 2;
        RelativeLayout.LayoutParams paramTalk = (RelativeLayout.LayoutParams) binding.configLive.getLayoutParams();
        // -1 is MATCH_PARENT.
        paramTalk.width = -1;
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) binding.configLiveGun2.getLayoutParams();
        param.width = -1;
        RelativeLayout.LayoutParams paramGun1 = (RelativeLayout.LayoutParams) binding.rlLiveGun1.getLayoutParams();
        paramGun1.width = -1;
        paramGun1.height = -1;
        paramGun1.setMargins(0, 0, 0, 0);
        binding.rlLiveGun1.setLayoutParams(paramGun1);
        if (isRecover) {
            binding.setFullScreen(false);
            binding.setBallFullScreen(false);
            binding.setSmallWindowsStatus(true);
            updateSelfView();
            binding.steeringWheelViewLand.setVisibility(View.GONE);
            binding.configLive.setVisibility(View.VISIBLE);
            binding.imgFenestruleHide.setVisibility(View.GONE);
            binding.configLiveGun2.setVisibility(View.VISIBLE);
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
            } else {
                binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            }
            param.height = paramTalk.height = playerHeight;
            param.addRule(RelativeLayout.BELOW, R.id.config_live);
        } else {
            paramTalk.height = param.height = liveMoitorParam.height =ComponentManager.mWidth;
            param.removeRule(RelativeLayout.BELOW);
        }
        binding.liveMonitorLayout.setLayoutParams(liveMoitorParam);
        binding.configLive.setLayoutParams(paramTalk);
        binding.configLiveGun2.setLayoutParams(param);
        initRateUI();
    }

    /**
     * True when the card is undetected or not ready. The date, filter and day-step controls return
     * early while it is true.
     */
    private boolean isNoCard() {
        return mIsSDCardNotDetected || !mIsSDCardReady;
    }

    private void transformAliLiveGun1Texture() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1Texture() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    /**
     * Runs 400 ms after exitFullScreen. If no configuration change has cleared the flag, it locks
     * the screen to plain portrait instead of sensor portrait.
     */
    private void restorePortraitOrientation() {
        if (clickCancelFullScreen) {
            Log.i(TAG, "重新设置竖屏");
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            clickCancelFullScreen = false;
        }
    }

    private void onReturnBackClick(View v) {
        returnBackClick();
    }

    /**
     * Child click type 1 hides or shows the small window; any other type swaps the two panes.
     */
    private void onSmallWindowClick2(int type) {
        Log.e(TAG, "直播点击小窗口22  i:" + type);
        if (type == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    private void transformAliLiveGun1TextureDelayed() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1TextureDelayed() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    /**
     * Takes the picked day, updates the label and the day-step buttons (the next-day button is
     * disabled for today), then reloads all recordings and the marker lists for that day.
     */
    private void onDateSelected(View view, int i, DayInfo dayInfo) {
        datePickerBottomPopup.dismiss();
        searchDate = dayInfo.getDate();
        mDate = searchDate;
        if (dayInfo.isToday()) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            binding.datePickerTv.setText(searchDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        // Zero timestamp in milliseconds; the query methods divide it by 1000.
        long ts = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(ts);
        // Two-lens devices load red (0x40) and green (0x100) detection markers. Others clear the
        // red list and optionally load alarm markers.
        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();
            // The rule shows all video only while the filter is "all events".
            if(mCurrentEventType==mEnentType){
                binding.timeRuleViewPort.setIsAllVideo(true);
                binding.timeRuleViewLand.setIsAllVideo(true);
            }else{
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
            }
            // 查询枪球视频片段
            queryDetRecordAlarmList(ts, 0x40);
            queryDetRecordAlarmList(ts, 0x100);
        }else {
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(ts);
            }
        }
    }

    private void dismissDatePicker() {
        datePickerBottomPopup.dismiss();
    }

    /**
     * Ignored without a usable card. The picker is created on the first click and shown; later
     * clicks toggle it.
     */
    private void onDatePickerClick(View view) {
        if (isNoCard()) {
            return;
        }

        if (datePickerBottomPopup == null) {
            datePickerBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            datePickerBottomPopup.setOnItemClickListener((view1, i, dayInfo) -> onDateSelected(view1, i, dayInfo));
            datePickerBottomPopup.setClose(true);
            datePickerBottomPopup.setCloseClickListener(() -> dismissDatePicker());
            datePickerBottomPopup.show();
        } else {
            if (datePickerBottomPopup.isShowing()) {
                datePickerBottomPopup.dismiss();
            } else {
                datePickerBottomPopup.show();
            }
        }
    }

    private void onPreDayClick(View view) {
        if (isNoCard()) {
            return;
        }

        // Steps one day back and reloads through setDayData. Its mDate must be in the form
        // DateUtil parses.
        mDate = DateUtil.getProDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    private void onNextDayClick(View view) {
        if (isNoCard()) {
            return;
        }

        mDate = DateUtil.getNextDay(mDate);
        searchDate = mDate;
        setDayData();
    }

    /**
     * Acts only in local mode or when the ball vod player is ready. Pausing also stops an active
     * playback recording; resuming clears the pause flag.
     */
    private void onPlayPauseClick(View view) {
        Log.i(TAG, "mPlaybackState:" + mPlaybackState);
        if(mDeviceInfo.isLocalMode() || mVodBallPlayer.getPlayerState().getValue()==LVPlayerState.STATE_READY.getValue()){
            if (!isPlaybackPause) {
                vodPause();
                if (mIsPlaybackRecording) {
                    // aliVideo toggles, so with recording on, this call stops and saves it.
                    aliVideo();
                    stopRecordShowToast();
                }
                isPlaybackPause = true;
                binding.setIsPlackPause(true);
            } else {
                vodResume();
                isPlaybackPause = false;
                binding.setIsPlackPause(false);
            }
        }
    }

    /**
     * Reselecting the current filter only closes the popup. "All events" reloads the full list.
     * Ids 6 and 8 clear both marker sets and query only their detection type. The filter button
     * then takes that type's icon and border.
     */
    private void onEventTypeSelected(View view, int i, RingTypeBean ringTypeBean) {
        screenType = i;
        selectEventTypeListPopup.showAndSelect(i);
        selectEventTypeListPopup.dismiss();
        if(mCurrentEventType == ringTypeBean.getId()){
            return;
        }
        mCurrentEventType = ringTypeBean.getId();
        showLoading(getResources().getString(R.string.dialog_loading));
        Log.i(TAG,"getId = " + ringTypeBean.getId());
        if(ringTypeBean.getId()== GetEventType.allEventsCode) {
            querPlayBackList();
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        }else {
            long ts = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
            if (ringTypeBean.getId() == 6) {
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(ts,0x40);
            }else if(ringTypeBean.getId() == 8){
                binding.timeRuleViewPort.clearTimeGunRedPartLists();
                binding.timeRuleViewLand.clearTimeGunRedPartLists();
                binding.timeRuleViewPort.clearTimeGreenPartLists();
                binding.timeRuleViewLand.clearTimeGreenPartLists();
                binding.timeRuleViewPort.setIsAllVideo(false);
                binding.timeRuleViewLand.setIsAllVideo(false);
                queryDetRecordAlarmList(ts,0x100);
            }
            GetEventType.setFilterData(binding.ivScreen, binding.layoutScreen,ringTypeBean.getId() );
        }
        // Runs right after the queries are sent; the query callbacks also dismiss the loading
        // dialog when their results arrive.
        dismissLoading();
    }

    /**
     * Builds a new popup on every click, marks the filter button as selected while it is open, and
     * highlights screenType.
     */
    private void onScreenSelectClick(View view) {
        if (isNoCard()) {
            return;
        }

        if (ringTypeList != null && ringTypeList.size() > 0){
            setScreenSelect(true);
            selectEventTypeListPopup = new SelectEventTypeListPopup<RingTypeBean>(this, ringTypeList);
            selectEventTypeListPopup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    setScreenSelect(false);
                }
            });
            selectEventTypeListPopup.setOnItemClickListener((view1, i, ringTypeBean) -> onEventTypeSelected(view1, i, ringTypeBean));
            selectEventTypeListPopup.show();
            selectEventTypeListPopup.showAndSelect(screenType);
        }
    }

    /**
     * Taps toggle the controller only in full screen.
     */
    private void onMediaControllerClick(View v) {
        if (!binding.getFullScreen()) {
            return;
        }

        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    private void onOfflineHelpClick(View v) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    private void onSettingClick(View v) {
        toSetting();
    }

    private void onShareClick(View v) {

        Intent intent = new Intent(this, NewShareDeviceActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        startActivity(intent);
    }

    private void onSdStatusClick(View v) {
        toSdStatus();
    }

    private void onExitFullScreenClick(View v) {
        exitFullScreen();
    }

    private void onSmallWindowClick1(int type) {
        Log.e(TAG, "直播点击小窗口11  i:" + type);
        if (type == 1) {
            toFenestrule();
        } else {
            changeWindows();
        }
    }

    /**
     * Clearing the flag makes later starts skip the mobile-data prompt.
     */
    private void startLivePlayAndClearFlag() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    private void startLivePlayAndClearFlagAgain() {
        startLivePlay();
        mShouldShowDataDialogIfNeed = false;
    }

    /**
     * The prompt's cancel path: idle UI and play button, with the rule's scaling set to true.
     */
    private void setupIdleUiAndScaling() {
        setupIdleUI();
        setUpPlayBtnUi(0, false);
        binding.timeRuleViewPort.setScaling(true);
    }

    private void onMultiplyPortSelected(View view, int i, Integer integer) {
        selectMultiplyPopup.dismiss();
        setMultiply(integer);
    }

    private void onMultiplyLandSelected(View view, int i, Integer integer) {
        selectMultiplyLandPopup.dismiss();
        setMultiply(integer);
    }

    private void dismissLoadingAfterMultiply() {
        dismissLoading();
    }

    private void transformLiveGun1Video() {
        binding.aliLiveGun1Textureview.transformVideo(true);
    }

    private void transformCardGun1Video() {
        binding.cardGun1PlayerTextureView.transformVideo(true);
    }

    private static void showUseDataPlayToast() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void dismissToastIfNotDestroyed() {
        if (!isDestroyed()) {
            toastLikeWindow.dismiss();
        }
    }

    /**
     * timeSecond is in seconds of the day. If either vod player is ready, it resumes both and
     * seeks to timeSecond * 1000 ms, for example 3600 to 3600000. Otherwise it stops both and
     * starts a new session at that offset.
     */
    private void queryAndPlayVideo(long timeSecond) {
        mCurrentPlayType = PLAY_TYPE_PLAYBACK;
        binding.setIsPlaybackState(true);
        setupLoadingWidget();
        if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()
                ||  mVodGun1Player.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            vodResume();
            isPlaybackPause = false;
            binding.setIsPlackPause(isPlaybackPause);
            long millionTimeSecond = timeSecond * 1000;
            seekTo(millionTimeSecond);
            LogUtils.d(TAG, "Seek To..." + millionTimeSecond + ","
                    + TimeUtil.formatTimeHHmmss(millionTimeSecond / 1000));
        } else {
            isPlayBackFast = false;
            stopVodPlay();
            LogUtils.d(TAG, "mVodPlayer.stop");

            queryAndPlayVideoByTime(timeSecond);
            LogUtils.d(TAG, "queryAndPlayVideoByTime begin");

            // The variable is true in landscape, and true selects showLandPortUI(false), the
            // landscape layout.
            boolean isPortrait = mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isPortrait) {
                showLandPortUI(false);
            } else {
                showLandPortUI(true);
            }
            mPlayerLoadingView.bringToFront();
        }
        if (isFullScreen) {
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles one page of the record list. Fewer results than requested finishes the list. Exactly
     * the requested count asks for the next page. More than requested also finishes it. A failed
     * call, empty body or parse error retries once when oneMoreTime is set. A 200 reply returns
     * before the retry, even if it had no usable data.
     */
    private void processCardVideoListResponse(boolean isSucceed, Object response, long selectTime, long queryStartTime, long queryEndTime, int offsetSize, int startType, boolean oneMoreTime) {
        LogUtils.e(TAG,"getCardVideoList startTime:"+queryStartTime+" endTime:"+queryEndTime + " isSucceed" + isSucceed +" response:"+((response == null) ? "null" : String.valueOf(response)));
        // Responses arriving after the activity starts finishing are dropped.
        if (isFinishing()) {
            return;
        }

        if (isSucceed && response != null) {
            String jsonString = response.toString();
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject responseJson = JSON.parseObject(jsonString);
                    if (responseJson.containsKey("code") && responseJson.getInteger("code") == 200) {

                        if(!responseJson.containsKey("data")){
                            return;
                        }

                        JSONObject dateJson = responseJson.getJSONObject("data");
                        if(dateJson == null){
                            return;
                        }
                        if (startType == 0){
                            JSONArray jsonArray = dateJson.getJSONArray("RecordList");
                            if (jsonArray != null) {
                                addPlaybackTimeList(jsonArray,selectTime,queryStartTime,queryEndTime,startType,null);
                                int size = jsonArray.size();
                                if (size < offsetSize) {
                                    LogUtils.e(TAG,"加载aaaa");
                                    setTimeRuleViewCurrentTime();
                                } else if (size == offsetSize) {
                                    LogUtils.e(TAG,"加载bbbb");
                                    loadMorePlayBackTimeList(jsonArray, selectTime, queryStartTime, queryEndTime ,startType,null);
                                }else if(size > offsetSize) {
                                    setTimeRuleViewCurrentTime();
                                    LogUtils.e(TAG,"加载cccc");
                                }
                            }
                        }else if (startType == 99){
                            String base64Str = dateJson.getString("TimeListBase64V1");
                            if (base64Str != null) {
                                addPlaybackTimeList(null,selectTime,queryStartTime,queryEndTime,startType,base64Str);
                                // Every record takes 8 bytes, which is 16 hex characters. For
                                // example 40 bytes give 80 characters, and 80 / 16 = 5.
                                int size = HexUtil.bytesToHexString(Base64.decode(base64Str)).length() / 16;
                                if (size < offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d11111111111");
                                    setTimeRuleViewCurrentTime();
                                } else if (size == offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d2222222222");
                                    loadMorePlayBackTimeList(null, selectTime, queryStartTime, queryEndTime ,startType,base64Str);
                                }else if(size > offsetSize) {
                                    LogUtils.e(TAG,"\u52a0\u8f7d333333333");
                                    setTimeRuleViewCurrentTime();
                                }
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e(TAG,"processCardVideoListResponse json process error");
                }
            }
        }
        if (oneMoreTime) {
            getCardVideoListInter(selectTime, queryStartTime, queryEndTime ,offsetSize, startType,false);
            LogUtils.e(TAG,"加载dddd");
        }
    }

    /**
     * Requests the next page from the edge of this one. Order is judged from the first two
     * records. Ascending: the next query runs from the last EndTime to queryEndTime, for example
     * 5000 to 9000. Descending: it runs from queryStartTime to the last BeginTime. Fewer than two
     * records stops the paging.
     */
    private void loadMorePlayBackTimeList(JSONArray jsonArray, long selectTime, long queryStartTime, long queryEndTime, int startType,String base64Str) {
        if(startType == 0){
            if (jsonArray == null || jsonArray.size() < 2) {
                return;
            }
            boolean isOrder = jsonArray.getJSONObject(0).getLong("BeginTime") < jsonArray.getJSONObject(1).getLong("BeginTime");

            if (isOrder) {
                long time = jsonArray.getJSONObject(jsonArray.size() - 1).getLong("EndTime");
                if (time < queryEndTime) {
                    LogUtils.e(TAG,"loadMorePlayBackTimeList:"+ "isOrder==true: " + " time:"+time + "  endTime" +queryEndTime );
                    getCardVideoList(selectTime, time, queryEndTime, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            } else {
                long time = jsonArray.getJSONObject(jsonArray.size() - 1).getLong("BeginTime");
                if (time > queryStartTime) {
                    LogUtils.e(TAG,"loadMorePlayBackTimeList:"+ "isOrder==false: " + " time:"+queryStartTime + "  time" +time );
                    getCardVideoList(selectTime, queryStartTime, time, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            }
        }else if(startType == 99){
            // For N records, length is N - 1, intLength is the byte offset of the last record and
            // doIntLength that of the one before it. Example: N = 200 gives 199, 1592 and 1584.
            // Fewer than three records stops the paging.
            String hexString = HexUtil.bytesToHexString(Base64.decode(base64Str));
            int length = hexString.length()/16 -1;
            int intLength = (hexString.length()/16 -1)*8;
            int doIntLength = (hexString.length()/16 -1-1)*8;
            if (length < 2) {
                return;
            }
            boolean isOrder = (HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), 0, 4)) < (HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), 8, 4))));
            if (isOrder) {
                // Ascending pages continue from the start time of the last record.
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), intLength, 4));
                if (time < queryEndTime) {
                    getCardVideoList(selectTime, time, queryEndTime, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            } else {
                long time = HexUtil.byteToInt(HexUtil.subBytes(Base64.decode(base64Str), doIntLength, 4));
                if (time > queryStartTime) {
                    getCardVideoList(selectTime, queryStartTime, time, CARD_PAGE_SIZE,CARD_STREAM_TYPE);
                }
            }
        }

    }

    /**
     * Turns a page of comma-separated alarm timestamps into 90-second parts offset from
     * zeroTimestamp. Example: zero 1000 and entry 1300 give 300 to 390. A page of exactly 90
     * entries fetches the next one from its last timestamp; otherwise the red list is published.
     */
    private void processAlarmTimeResponse(boolean success, Object response, long zeroTimestamp, long starttime, long endtime) {
        if (success) {
            if (response != null) {
                String jsonString = response.toString();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = JSON.parseObject(jsonString);
                        if (json.containsKey("code") && json.getInteger("code") == 200) {
                            if (json.containsKey("data")) {
                                JSONObject dataJson = json.getJSONObject("data");
                                if (dataJson == null) {
                                    return;
                                }
                                int num = dataJson.getIntValue("num");
                                String date = dataJson.getString("datalist");

                                // An unparsable or empty entry throws inside the try. The page is
                                // dropped, and the red list is not published for this call.
                                String[] arraysDate = date.split(",");
                                if (!TextUtils.isEmpty(date) || num > 0) {
                                    for (int j = 0; j < arraysDate.length; j++) {
                                        long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                        NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                        timePart.setStartTime((int) total);
                                        timePart.setEndTime((int) total + 90);
                                        alarmTimePartlist.add(timePart);
                                    }
                                }
                                int responseCnt = ALARM_TIME_PAGE_SIZE;
                                if (num < responseCnt) {
                                    queryAlarmRedListEndNew(alarmTimePartlist);
                                }else if(num == responseCnt) {
                                    queryAlarmTimeList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length -1]), endtime);
                                }else {
                                    queryAlarmRedListEndNew(alarmTimePartlist);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Same paging as the alarm list, plus endflag. Type 64 fills the red list and type 256 the
     * green list. Fewer than 90 entries or endflag 1 publishes the list. Otherwise exactly 90
     * entries or endflag 0 continues from the last timestamp. Example: 40 entries with endflag 0
     * publish, because the first test wins.
     */
    private void processDetRecordAlarmList(boolean success, Object response, long zeroTimestamp, long starttime, long endtime, int startType) {
        if (success) {
            if (response != null) {
                String jsonString = response.toString();
                if (!TextUtils.isEmpty(jsonString)) {
                    try {
                        JSONObject json = JSON.parseObject(jsonString);
                        if (json.containsKey("code") && json.getInteger("code") == 200) {
                            if (json.containsKey("data")) {
                                JSONObject dataJson = json.getJSONObject("data");
                                if (dataJson == null) {
                                    return;
                                }
                                int num = dataJson.getIntValue("num");
                                String date = dataJson.getString("datalist");
                                String[] arraysDate = date.split(",");
                                int endflag = dataJson.getIntValue("endflag");

                                if (startType == 64) {
                                    if (!TextUtils.isEmpty(date) || num > 0) {
                                        for (int j = 0; j < arraysDate.length; j++) {
                                            long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                            NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                            timePart.setStartTime((int) total);
                                            timePart.setEndTime((int) total + 90);
                                            alarmTimeGunRedPartlist.add(timePart);
                                        }
                                    }
                                    int responseCnt = ALARM_TIME_PAGE_SIZE;
                                    if (num < responseCnt || endflag == 1) {
                                        queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                    } else if (num == responseCnt || endflag == 0) {
                                        queryDetRecordAlarmList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length - 1]), endtime, startType);
                                    } else {
                                        queryAlarmGunRedListEndNew(alarmTimeGunRedPartlist);
                                    }
                                } else if (startType == 256) {
                                    if (!TextUtils.isEmpty(date) || num > 0) {
                                        for (int j = 0; j < arraysDate.length; j++) {
                                            long total = Long.parseLong(arraysDate[j]) - zeroTimestamp;
                                            NewTimeRuleView.TimePart timePart = new NewTimeRuleView.TimePart();
                                            timePart.setStartTime((int) total);
                                            timePart.setEndTime((int) total + 90);
                                            alarmTimeGunGreenPartlist.add(timePart);
                                        }
                                    }

                                    int responseCnt = ALARM_TIME_PAGE_SIZE;
                                    if (num < responseCnt|| endflag == 1) {
                                        queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                    } else if (num == responseCnt|| endflag == 0) {
                                        queryDetRecordAlarmList(zeroTimestamp, Long.parseLong(arraysDate[arraysDate.length - 1]), endtime, startType);
                                    } else {
                                        queryAlarmGunGreenListEndNew(alarmTimeGunGreenPartlist);
                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Reloads every list for mDate: all recordings, then red and green markers on two-lens
     * devices, or alarm markers on others.
     */
    private void querPlayBackList() {
        LogUtils.e(TAG, "获取全部录像事件");
        long zeroTimestamp = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);//获取0点时间戳
        queryPlayBackList(zeroTimestamp);

        if (DeviceConfig.BinocularLensType(mDeviceInfo)) {
            binding.timeRuleViewPort.clearTimeGunRedPartLists();
            binding.timeRuleViewLand.clearTimeGunRedPartLists();
            binding.timeRuleViewPort.clearTimeGreenPartLists();
            binding.timeRuleViewLand.clearTimeGreenPartLists();

            binding.timeRuleViewPort.setIsAllVideo(true);
            binding.timeRuleViewLand.setIsAllVideo(true);
            queryDetRecordAlarmList(zeroTimestamp, 64);
            queryDetRecordAlarmList(zeroTimestamp, 256);
        } else {
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(zeroTimestamp);
            }
        }
    }

    /**
     * Asks for the card state unless mobile data has run out or the device is offline; in those
     * cases both rules get setScaling(true). Local mode answers through EventBus (onResponse).
     * Otherwise a reply with sdcard_status uses the status callback and one without it uses the
     * capacity callback.
     */
    private void querySdCard(boolean isQueryRecordList) {
        if (!DeviceConfig.is4GDataRunsOut(mDeviceInfo)
                && mDeviceInfo.isDeviceOnline()) {
            binding.timeRuleViewLand.setScaling(false);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
            this.isQueryRecordList = isQueryRecordList;
            if (mDeviceInfo.isLocalMode()) {
                AliLocalModeSettingsCtrl.getInstance()
                        .getSdCapacity();
            } else {
                IPCManager.getInstance().getDevice(mDeviceInfo.getUId())
                        .getSdCardInfo(new IPanelCallback() {
                            @Override
                            public void onComplete(boolean success, @Nullable Object response) {
                                LogUtils.d(TAG, "querySDCard:" + success + "  obj:" + ((response == null) ? "null" : response));
                                if (success && response != null) {
                                    try {
                                        JSONObject jsonData = JSON.parseObject(response.toString())
                                                .getJSONObject("data");
                                        int sdCardTotoal = jsonData
                                                .getInteger("StorageTotalCapacity");
                                        int sdCardRemain = jsonData
                                                .getInteger("StorageRemainCapacity");
                                        int sdcardStatus;
                                        int sdcardExceptionReaderType;
                                        if (jsonData.containsKey("sdcard_status")
                                                && jsonData.containsKey("sdcard_excepreason")) {
                                            sdcardStatus = jsonData.getInteger("sdcard_status");
                                            sdcardExceptionReaderType = jsonData.getInteger("sdcard_excepreason");
                                            mActivity.runOnUiThread(() -> {
                                                getSdCardCallBack1(sdcardStatus, isQueryRecordList);
                                            });
                                        } else {
                                            mActivity.runOnUiThread(() -> {
                                                getSdCardCallBack(sdCardTotoal, isQueryRecordList);
                                            });

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A failed or empty reply shows the idle UI.
                                    setupIdleUI();
                                }
                            }
                        });
            }

        } else {
            binding.timeRuleViewLand.setScaling(true);
            binding.timeRuleViewPort.setScaling(true);
        }
    }

    private void openLiveVolume() {
        setLiveMute(false);
        updateVolumeUI();
    }

    /**
     * Sets sound on or off directly. Local mode changes the music stream volume. The live branch
     * depends on PlayerAdapterNew.mCurrentPlayType and the ball live state; in half-duplex talk,
     * muting also stops intercom. Anything else mutes or unmutes the ball vod player.
     */
    private void openSound(boolean isOpen) {

        if (mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, isOpen ? currentVolume : 0, AudioManager.FLAG_PLAY_SOUND);
                binding.setIsOpenSound(isOpen);
            }
            return;
        }

        if (PlayerAdapterNew.mCurrentPlayType == 1
                && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
            setLiveMute(!isOpen);
            if (!isOpen && DeviceConfig.isTalkSimplex(mDeviceInfo) && mIsInterComing) {
                interCommStop();
            }
            binding.setIsOpenSound(isOpen);

        } else {//回放
            setVodMute(!isOpen);
            binding.setIsOpenSound(isOpen);
        }
    }

    //更改UI
    private void setUpPlayBtnUi(int type, boolean isOpen){
        // onStop and back handling set this flag so that late player callbacks leave the UI
        // unchanged.
        if(pauseNoUpDateUI)return;
        if(type==0){
            if(isOpen){//已经加载
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);

                if(!softMonitorPrepare2&&gunRunn!=null){//不在播放状态
                    Log.e(TAG,"更新播放器状态--显示枪--的load:");
                    mLocalHandler.postDelayed(gunRunn,500);
                }
            }else {//默认
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout1.setVisibility(View.VISIBLE);
            }
        }else {

            if(isOpen){//已经加载
                binding.imgGunBg.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);

                if(!softMonitorPrepare&&ballRunn!=null){//不在播放状态
                    Log.e(TAG,"更新播放器状态--显示球--的load:");
                    mLocalHandler.postDelayed(ballRunn,500);

                }
            }else {//默认
                binding.imgGunBg.setVisibility(View.VISIBLE);
                binding.playBtnLayout2.setVisibility(View.VISIBLE);
            }
        }

        Log.e(TAG,"更新播放器状态--softMonitorPrepare:"+softMonitorPrepare+"  softMonitorPrepare2:"+softMonitorPrepare2);

        if(softMonitorPrepare&&softMonitorPrepare2){//都加载完毕
            if(ballRunn!=null){
                mLocalHandler.removeCallbacks(ballRunn);
            }

            if(gunRunn!=null){
                mLocalHandler.removeCallbacks(gunRunn);
            }

            mPlayerLoadingView.setVisibility(View.GONE);
        }

        // The central button is handled only while the device is online and has data.
        if (mDeviceInfo.isDeviceOnline()&&!DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            if (!softMonitorPrepare&&!softMonitorPrepare2) {
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                binding.playBtnLayout.setVisibility(View.VISIBLE);
                binding.playBtnLayout.bringToFront();
            } else {
                binding.playBtnLayout.setVisibility(View.GONE);
            }
        }

    }

    //显示哪个加载页面
    private void removeLoading(int type){
        if(mPlayerLoadingView!=null){
            binding.liveMonitorLayout.removeView(mPlayerLoadingView);
            binding.configLive.removeView(mPlayerLoadingView);
            binding.configLiveGun2.removeView(mPlayerLoadingView);
        }

        if(type==0)
            binding.liveMonitorLayout.addView(mPlayerLoadingView);

        if(type==1)
            binding.configLive.addView(mPlayerLoadingView);

        if(type==2)
            binding.configLiveGun2.addView(mPlayerLoadingView);
    }

    /**
     * Shows the no-card overlay with "not detected" or "error" text, or hides the overlay and
     * starts live view (or the data overlay) once the card is usable.
     */
    private void sdCardNot() {
        if (isShowSdPlayback) {
            if (mIsSDCardNotDetected || !mIsSDCardReady) {
                binding.imgBallBg.setVisibility(View.GONE);
                binding.imgGunBg.setVisibility(View.GONE);
                binding.linNoCard.setVisibility(View.VISIBLE);
                Log.e(TAG, "没有检测到SDK或SD卡异常");
                if (mIsSDCardNotDetected) {
                    binding.tvSdStatusName.setText(R.string.sd_card_not_detected1);
                } else {
                    if (!mIsSDCardReady)
                        binding.tvSdStatusName.setText(R.string.sd_error);
                }
                binding.timeRuleViewPort.setScaling(true);
            } else {
                binding.timeRuleViewPort.setScaling(false);
                binding.imgBallBg.setVisibility(View.VISIBLE);
                binding.imgGunBg.setVisibility(View.VISIBLE);
                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)&&mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {
                    outOfTrafficView.setVisibility(View.GONE);
                    preStartLivePlay();
                }
            }
        }

    }

    //事件类型高度处理
    private void setFilterData(int eventType) {
        switch (eventType) {
            case 1://人形停留
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_stay);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ffc400);
                break;
            case 6://人形
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_person);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_ff6060);
                break;
            case 8://声音
                binding.ivScreen.setImageResource(R.drawable.icon_event_type_people_sound);
                binding.layoutScreen.setBackgroundResource(R.drawable.stroke_21de4e);
                break;
        }
    }

    /**
     * Applies mDate after a day step: syncs the picker, updates the label and buttons, stops any
     * playback recording, then reloads recordings and markers as querPlayBackList does.
     */
    private void setDayData() {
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
        if (mIsPlaybackRecording) {
            // aliVideo toggles by play mode, so with this flag set in playback it stops the vod
            // recording.
            aliVideo();
        }
        long timeStamp = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime);
        queryPlayBackList(timeStamp);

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
            queryDetRecordAlarmList(timeStamp, 64);
            queryDetRecordAlarmList(timeStamp, 256);
        } else {
            binding.timeRuleViewPort.setTimePartRedList(new ArrayList<>());
            binding.timeRuleViewLand.setTimePartRedList(new ArrayList<>());
            if (DeviceConfig.isVideoMarkRed(mDeviceInfo)) {
                queryAlarmTimeList(timeStamp);
            }
        }
    }

    /**
     * 静音和按钮显示
     *
     * @param isLiveMute
     */
    private void setLiveMute(boolean isLiveMute) {
        // Takes audio focus before muting or unmuting the ball live player; the gun1 live player
        // is not changed.
        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(isLiveMute);
    }

    /**
     * Applies a playback speed. The same speed returns at once. After 2 seconds the loading dialog
     * closes and the code checks whether mSelectTimeValue + 1 is past the end, which may move to
     * the next part. Only 1, 4 and 16 set the player speed and labels, but any value is stored in
     * curMultiply.
     */
    private void setMultiply(int multiply) {

        if (multiply == curMultiply) {
            return;
        } else {
            showLoading("请稍后");

            mLocalHandler.postDelayed(() -> {
                setCurEventNoVideo(timeRuleUtil.validateIsEnd(mSelectTimeValue + 1));
                hideLoading();
            }, 2000);

            Log.e(TAG, "multiply:" + multiply);
            if (multiply == 1) {
                setPlaybackSpeed(1);

                binding.tvMultiple.setText("x" + 1);
                binding.tvMultipleLand.setText("x" + 1);

                needShowMultiply = false;
            }

            if (multiply == 4) {
                setPlaybackSpeed(4);
                binding.tvMultiple.setText("x" + 4);
                binding.tvMultipleLand.setText("x" + 4);
                binding.txPlaybackMultiple.setText("x" + multiply);
                needShowMultiply = true;
            }

            if (multiply == 16) {
                setPlaybackSpeed(16);
                binding.tvMultiple.setText("x" + 16);
                binding.tvMultipleLand.setText("x" + 16);
                needShowMultiply = true;
            }

            binding.setIsPlayBackFast(multiply != 1);
            if (needShowMultiply) {
                binding.txPlaybackMultiple.bringToFront();
            }

            curMultiply = multiply;
        }
    }

    /**
     * Offline state: idle UI, live controls off, central button hidden, offline panel shown with
     * the last offline time.
     */
    private void setOffline() {
        setupIdleUI();
        binding.setLiveEnable(false);
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.linOffLine.setVisibility(View.VISIBLE);
        binding.linOffLine.bringToFront();
        setOfflineTime();
    }

    private void setScreenSelect(boolean isSelect) {
        binding.ivScreen.setSelected(isSelect);
        binding.tvScreen.setSelected(isSelect);

    }

    /**
     * Both branches set the talk and PTZ flags the same way; own or local devices also get the
     * settings icon with or without a dot. It also applies the offline panel, the OEM package
     * label and the pause and fast-play buttons.
     */
    private void setShareAccountUI() {
        if (mDeviceInfo.isLocalMode() || mDeviceInfo.selfDevice()) {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
            if (mDeviceInfo.getHasNew()) {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                binding.ivDeviceSetting.setBackgroundResource(R.drawable.show_device_setting);
            }
        } else {
            binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
            binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
        }
        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
        } else {
            binding.linOffLine.setVisibility(View.GONE);
        }

        // OEM模式下 UI显示做限制
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }
        binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
        binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));
    }

    /**
     * Merges overlapping parts, then hands the list over. queryRecordListEndNew replaces
     * timePartlist with the merged list.
     */
    private void setTimeRuleViewCurrentTime() {
        if (timePartlist.size() > 0) {
            timePartlist = PlayerUtil.getTimePartListMergeNew(timePartlist);
        }
        queryRecordListEndNew(timePartlist);
    }

    /**
     * Starts live view only when the device has more than one iot id. If one side is already
     * prepared, only the other starts and the loading view moves to it. Example: ball prepared,
     * gun1 not → only mLiveGun1Player starts and loading goes to container 2. With neither
     * prepared, both start and loading covers the whole monitor.
     */
    private void startLivePlay() {
        setupLoadingWidget();

        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            if(!mIpcStatus){
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }else {
                mLiveBallPlayer.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource(mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }

            LogUtils.e(TAG,"播放器播放状态："+"  softMonitorPrepare:"+softMonitorPrepare+"  softMonitorPrepare2:"+softMonitorPrepare2);

            if(softMonitorPrepare||softMonitorPrepare2){
                if(!softMonitorPrepare){
                    mLiveBallPlayer.start();
                    binding.playBtnLayout1.setVisibility(View.GONE);
                    removeLoading(1);
                }else if(!softMonitorPrepare2){
                    mLiveGun1Player.start();

                    binding.playBtnLayout2.setVisibility(View.GONE);
                    removeLoading(2);
                }

            }else {
                mLiveBallPlayer.start();
                mLiveGun1Player.start();
                removeLoading(0);
            }

            mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
            if (NetWorkUtil.getNetWorkInfo(this) == 0) {
                HandlerTools.getInstance().postDealyToUi(() -> {
                }, 500);
            }
        }
    }

    //操作栏，提示栏隐藏显示
    private void upOnSingleOnclick() {
        // A single tap on any video toggles the control bar according to its current visibility.
        if (binding.linVideoController.getVisibility() == View.GONE) {
            showVideoControlBar();
        } else {
            hideVideoControlBar();
        }

    }

    /**
     * Only in local mode, sends the phone time in whole seconds since the epoch (int) to the
     * device.
     */
    private void syncPhoneTime() {
        if (!mDeviceInfo.isLocalMode()) {
            return;
        }

        int currentPhoneTimeLong = (int) (System.currentTimeMillis() / 1000);
        AliLocalModeSettingsCtrl.getInstance().setDeviceTime(currentPhoneTimeLong);
    }

    /**
     * isPlayEnd true: live controls are disabled, the no-video state shows, the cursor pauses and
     * sound goes off. false during playback: it looks for playable time from mSelectTimeValue and
     * plays it, or calls itself with true when there is none. getNextPlayTime returns 0 or -1 for
     * "none", and both fail the time > 0 test.
     */
    private void setCurEventNoVideo(boolean isPlayEnd) {
        binding.setLiveEnable(!isPlayEnd);
        binding.setNoVideoTime(isPlayEnd);
        timeRuleUtil.pauseOrStart(isPlayEnd);

        if (isPlayEnd) {
            openSound(false);
        } else {
            if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                long time = getNextPlayTime(mSelectTimeValue);
                if (time > 0) {
                    setNoVideoTime(false);
                    timeRuleUtil.pauseOrStart(true);

                    binding.configLive.setVisibility(View.VISIBLE);
                    binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(time));
                    binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(time));
                    binding.timeRuleViewPort.setCurrentTime((int) time);
                    binding.timeRuleViewLand.setCurrentTime((int) time);
                    stopLivePlay();
                    queryAndPlayVideo(time);
                } else {
                    openSound(false);
                    setCurEventNoVideo(true);
                }
            }
        }
    }

    /**
     * The no-video text is set only when showing; hiding just clears the binding flag.
     */
    private void setNoVideoTime(boolean isShowNoVideoTime) {
        if (isShowNoVideoTime) {
            binding.tvNoVideoTime.setText(R.string.there_is_no_video_of_the_current_time);
        }
        binding.setNoVideoTime(isShowNoVideoTime);
    }

    /**
     * An offline time of 0 shows the generic disconnected text instead of a formatted time.
     */
    private void setOfflineTime() {
        if (mDeviceInfo.getDeviceInfo().getMqtt_offline_time() != 0) {
            try {
                String timeOfLastHandShake = com.belvirex.biz.msg_list.TimeUtil.
                        longTimeToStringymdhm(mDeviceInfo.getDeviceInfo().getMqtt_offline_time());
                binding.offlineTimeTv.setText(getString(R.string.offline_time) + ": " + timeOfLastHandShake);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.offlineTimeTv.setText(getString(R.string.connstus_disconnect));
        }
    }

    /**
     * Sends the phone's time zone, zone id and the DST start and end to the device. When the DST
     * helper does not return exactly two values, empty strings are sent for start and end.
     */
    private void setALiTimezone(String iotid) {
        Map<String, Object> map = new HashMap<>();
        List<String> startEndTimes = CommonUtil.getDstStartTimeAndEndTime();
        TimeZoneInfo timeZoneInfo;
        if (startEndTimes.size() == 2) {
            timeZoneInfo = new TimeZoneInfo(com.belvirex.common.util.CommonUtil.getPhoneTimeZone(), startEndTimes.get(0), startEndTimes.get(1)
                , com.belvirex.common.util.CommonUtil.getTimeZoneId());
        } else {
            timeZoneInfo = new TimeZoneInfo(com.belvirex.common.util.CommonUtil.getPhoneTimeZone(), "", ""
                , com.belvirex.common.util.CommonUtil.getTimeZoneId());
        }
        map.put("TimeZoneInfo", timeZoneInfo);

        SettingsCtrl.getInstance().updateSettings(iotid, map);
    }

    /**
     * An empty or null-ended selected list counts as the end of the timeline; otherwise the code
     * tries to continue playback from mSelectTimeValue.
     */
    private void toTimeLineEnd() {
        long selectedEventListEnd = getSelectedEventListEnd();
        setCurEventNoVideo(selectedEventListEnd == 0);
    }

    private void updateSelfView() {
        boolean isShareHasVoicePermissions = !DeviceConfig.notSupportTalk(mDeviceInfo);
        binding.setIsShareHasVoicePermissions(isShareHasVoicePermissions);
        boolean ptzShow = DeviceConfig.supportWheelControlPtz(mDeviceInfo);
        binding.setPtzShow(ptzShow);
    }

    /**
     * Shares isFirstLiveVideo with uploadLiveRecordEvent, so only the first rendered frame records
     * a visit: "1" from live or "2" from playback.
     */
    private void uploadLiveEvent() {
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
        }
    }

    private void uploadLiveRecordEvent() {
        if (isFirstLiveVideo) {
            isFirstLiveVideo = false;
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "2");
        }
    }

    /**
     * Skipped when mobile data has run out.
     */
    public void aliLiveScreenshot() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        aliLiveScreenshot(mActivity);
    }

    /**
     * Starts or stops live recording. A start needs storage permission, a ready ball live player
     * and an available size above 300. It turns sound on, then records from whichever players are
     * prepared. A stop turns sound off, saves each finished file to the album and clears the flag
     * even when a stop call fails.
     */
    public void aliLiveVideo() {
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }
        if (mIsLiveRecording == false) {
            Log.e(TAG, "mAdapter.getLivePlayState().getValue():" + mLiveBallPlayer.getPlayerState().getValue());
            if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                    // Both sides prepared: the flag turns on if either start succeeds, but the
                    // timer message is sent only when the gun1 start succeeds.
                    if (softMonitorPrepare && softMonitorPrepare2) {
                        videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                        Log.e(TAG, "videoPath:" + videoPath);
                        OtherUtil.createNewFile(videoPath);
                        Long timeStamp = System.currentTimeMillis() + 2;
                        gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                        OtherUtil.createNewFile(gunBallVideoPath);
                        try {
                            LVPlayerCode recordMp4 = mLiveBallPlayer.startRecordingContent(videoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                            }
                            recordMp4 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                                mLocalHandler.sendEmptyMessage(512);
                            } else {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (softMonitorPrepare) {
                        videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                        Log.e(TAG, "videoPath--1:" + videoPath);
                        OtherUtil.createNewFile(videoPath);
                        try {
                            LVPlayerCode record = mLiveBallPlayer.startRecordingContent(videoPath);
                            if (record == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                mIsLiveRecording = true;
                                mLocalHandler.sendEmptyMessage(512);
                            } else {
                                ToastUtil.showShort(R.string.ipc_main_record_fail);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Neither branch above matched, so softMonitorPrepare is false and only
                        // gun1 is recorded.
                        Long timeStamp = System.currentTimeMillis() + 2;
                        gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                        OtherUtil.createNewFile(gunBallVideoPath);
                        try {
                            LVPlayerCode recordMp4 = mLiveGun1Player.startRecordingContent(gunBallVideoPath);
                            if (recordMp4 == LVPlayerCode.LV_PLAYER_SUCCESS) {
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
        } else {
            if (binding.getIsOpenSound()) {
                soundVolumeClick();
            }
            if (softMonitorPrepare && softMonitorPrepare2) {
                LVPlayerCode code = mLiveBallPlayer.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                }
                LVPlayerCode code2 = mLiveGun1Player.stopRecordingContent();
                if (code2 == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(gunBallVideoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                    stopRecordShowToast();
                }
            } else if (softMonitorPrepare) {
                LVPlayerCode code = mLiveBallPlayer.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    File file = new File(videoPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    }
                    stopRecordShowToast();
                }
            } else {
                LVPlayerCode code = mLiveGun1Player.stopRecordingContent();
                if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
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

    /**
     * Sends the record button to live or vod recording. While playback is paused, it only shows a
     * toast.
     */
    public void aliVideo() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) return;
        if (isPlaybackPause == false) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                aliLiveVideo();
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                aliVodVideoRecord();
            }
        } else {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.playback_pause));
        }
    }

    /**
     * Starts or stops playback recording on both vod players. A start needs a ready ball vod
     * player. It shows a loading dialog and polls through recordRunnable until content is
     * recorded. A failed start only shows a toast when that side's prepare flag is set. A stop
     * cancels polling, saves both files and resets the UI.
     */
    public void aliVodVideoRecord() {
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100)) {
            return;
        }

        if (mIsPlaybackRecording == false) {
            if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (PlayerUtil.getAvailableSize() > 300) {
                    if (!binding.getIsOpenSound()) {
                        soundVolumeClick();
                    }
                    LoadingDialog.show(this, LoadingConfig.create(mActivity.getString(R.string.video_is_on_please_wait), true, true, dismissListener));
                    mLocalHandler.postDelayed(recordRunnable, 0);
                    videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                    OtherUtil.createNewFile(videoPath);
                    try {
                        LVPlayerCode code = mVodBallPlayer.startRecordingContent(videoPath);
                        if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else if (softMonitorPrepare) {//状态成功 但是 录屏失败
                            ToastUtil.showShort(R.string.ipc_main_record_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Long timeStamp = System.currentTimeMillis() + 2;
                    gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
                    OtherUtil.createNewFile(gunBallVideoPath);
                    try {
                        LVPlayerCode code = mVodGun1Player.startRecordingContent(gunBallVideoPath);
                        if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            mIsPlaybackRecording = true;
                        } else if (softMonitorPrepare2) {
                            ToastUtil.showShort(R.string.ipc_main_record_fail);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShort(R.string.recording_tips_size);
                }
            }
        } else {
            // Stopping cancels any polling that has not finished.
            mLocalHandler.removeCallbacks(recordRunnable);
            if (binding.getIsOpenSound()) {
                soundVolumeClick();
            }
            LVPlayerCode code = mVodBallPlayer.stopRecordingContent();
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
                File file = new File(videoPath);
                if (file.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                    // Only the ball-side copy reports the SD copy event.
                    MainEventClsLogger.reportEvent("2", "SD_card_video_copy", "card_replay");
                }
            }
            code = mVodGun1Player.stopRecordingContent();
            if (code == LVPlayerCode.LV_PLAYER_SUCCESS) {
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

    //截图点击事件
    public void captureClick(View v) {
        aliLiveScreenshot();
    }

    /**
     * Turns the white light off on exit when low-power night mode is supported and the light is
     * on.
     */
    public void closeLightSwith() {
        if (DeviceConfig.supportLowPowerNightMode(mDeviceInfo) && mDeviceInfo.getWhiteLightSwitch() == 1) {
            setWhiteLightSwitch(mDeviceInfo.getUId(), 0);
        }
    }

    /**
     * Each call makes a new ticker; stopVideoUI stops only the one most recently stored.
     */
    public void createTimer() {
        mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
        mThreadShowRecordTime.start();
    }

    public boolean decimalConversion(int decimal, int code) {
        // 要检查的十进制数
        // 要检查的位数（从0开始）
        // 使用位运算符检查第n位是否为1
        int bit = (int) Math.pow(2.0, code);
        return (decimal & bit) == bit;
    }

    /**
     * Marks the exit as user-driven, resets zoom, asks for sensor portrait and drops the
     * full-screen flag. 400 ms later restorePortraitOrientation may lock plain portrait.
     */
    public void exitFullScreen() {
        clickCancelFullScreen = true;
        binding.configLiveGun2.setEnableDrag(false);
        binding.aliLiveTextureview.setElectronicZoom(1);
        binding.cardPlayerTextureView.setElectronicZoom(1);
        isFullScreen = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLocalHandler.postDelayed(() -> restorePortraitOrientation(), 400);
    }

    /**
     * Mutes both audio paths, clears the sound flag, stops live players and intercom.
     */
    public void exitLivePlay() {
        setLiveMute(true);
        setVodMute(true);
        binding.setIsOpenSound(false);
        stopLivePlay();
        interCommStop();
    }

    public void fullScreenClick(View view) {
        if (!binding.getFullScreen()) {
            fullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * Fetches the device properties over HTTPS. A 200 reply is parsed with Gson into AliProperties
     * and stored on the device's ali info, which replaces mDeviceInfo, and the phone time zone is
     * pushed back to the device. Without ali info, nothing is stored.
     */
    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("iotId", deviceInfo.getUId());
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS).setApiVersion("1.0.2").setAuthType("iotAuth").setParams(paramsMap).build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + response.getCode());
                // The code is compared as a string, so any numeric type of getCode works.
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        org.json.JSONObject jsonObject = (org.json.JSONObject) response.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + jsonObject.toString());
                        AliProperties properties = new Gson().fromJson(jsonObject.toString(), AliProperties.class);
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(properties);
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

    /**
     * Finds where playback may continue in the selected list. Returns -1 at or past the last end,
     * the time itself when inside a part, otherwise the next start, or 0 when nothing matches.
     * Example: parts 100–200 and 300–400 give 250 → 300 and 200 → 300. The list must be non-empty,
     * because its last element is read first.
     */
    public long getNextPlayTime(long oldTimestamp) {
        boolean isHaveEvent = false;
        List<NewTimeRuleView.TimePart> mSelectedEventList = getEventListByType();
        final int size = mSelectedEventList.size();
        if (oldTimestamp >= mSelectedEventList.get(size - 1).endTime) {
            return -1;
        }

        int index = 0;
        long nextCanPlayTime = oldTimestamp;

        for (NewTimeRuleView.TimePart part : mSelectedEventList) {

            if (part == null) {
                index++;
                continue;
            }
            // 时间戳早于第一个
            if (oldTimestamp < part.startTime) {
                nextCanPlayTime = part.startTime;
                isHaveEvent = true;
                break;
            }
            // 时间戳在某个事件内
            else if (oldTimestamp < part.endTime) {
                nextCanPlayTime = oldTimestamp;
                isHaveEvent = true;
                break;
            }
            // 时间戳在两个事件之间
            else {
                // On the last part the next index is clamped to the same part, so the gap test
                // cannot match there.
                int nextIndex = index + 1;
                if (nextIndex >= mSelectedEventList.size()) {
                    nextIndex = mSelectedEventList.size() - 1;
                }
                NewTimeRuleView.TimePart nexPart = mSelectedEventList.get(nextIndex);
                if (oldTimestamp > part.endTime && oldTimestamp < nexPart.startTime) {
                    nextCanPlayTime = nexPart.startTime;
                    isHaveEvent = true;
                    break;
                }
            }

            index++;
        }
        return isHaveEvent ? nextCanPlayTime : 0;
    }

    /**
     * Status-code form of the SD reply: 0 ready, 3 ready but unformatted, 4 no card, 1, 2 and
     * anything else not ready. It then refreshes the overlay through sdCardNot.
     */
    public void getSdCardCallBack1(int sdCardStatus, boolean needFindEvent) {
        if (sdCardStatus == 0) {// 可用
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            if (isShowSdPlayback) {
                if (needFindEvent) {
                    querPlayBackList();
                }
            }
        } else if (sdCardStatus == 3) {// 3 待格式化
            mIsSDCardReady = true;
            mIsSDCardNotDetected = false;
            // The format prompt appears only when isShowSdPlayback is false and the device is the
            // user's own.
            if (!isShowSdPlayback) {
                if (mDeviceInfo.selfDevice()) {
                    NormalDialog dialog = NormalDialog.getInstance();
                    dialog.showFunctionDialog(mActivity, mActivity.getString(R.string.tips), mActivity.getString(R.string.sd_card_not_formatted), mActivity.getString(R.string.format_sd), mActivity.getString(R.string.cancel), true);
                    dialog.setOnButtonOkListener(new NormalDialog.OnButtonOkListener() {
                        @Override
                        public void onClick() {
                            toSdStatus();
                        }
                    });
                }
            }
        } else if (sdCardStatus == 4) { // 没有SD卡
            mIsSDCardReady = false;
            mIsSDCardNotDetected = true;
        } else if (sdCardStatus == 2) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else if (sdCardStatus == 1) {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        } else {
            mIsSDCardReady = false;
            mIsSDCardNotDetected = false;
        }
        sdCardNot();
    }

    /**
     * End of the last part in the selected list, or 0 for a missing, empty or null-ended list.
     */
    public long getSelectedEventListEnd() {
        List<NewTimeRuleView.TimePart> mSelectedEventList = getEventListByType();
        if (mSelectedEventList == null || mSelectedEventList.isEmpty()) {
            return 0;
        } else if (mSelectedEventList.get(mSelectedEventList.size() - 1) == null) {
            return 0;
        } else {
            return mSelectedEventList.get(mSelectedEventList.size() - 1).endTime;
        }
    }

    /**
     * Enables dragging on the current small window only in full screen, hides the landscape
     * controller and cancels the pending auto-hide message.
     */
    public void hideVideoControlBar() {
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else if (isGunShowFullScreen()) {
            binding.configLiveGun2.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(isFullScreen);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // the animation is built but never started
            new TranslateAnimation(0.0F, 0.0F, 0.0F, -MainUtil.dip2px(mActivity, 45.0F)).setDuration(200L);
            binding.setShowMediaController(false);
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * Adds the loading, privacy and traffic overlays to the monitor, hidden. The traffic overlay
     * opens the recharge page when tapped. It also sets the start date to today, the titles and
     * flags. In local mode it saves the music volume and sets it to 0 until restoreVolume.
     */
    public void initData() {
        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        binding.liveMonitorLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        privacyHideView = new PrivacyHideView(this);
        binding.liveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.liveMonitorLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo,
                        getString(R.string.traffic_recharge), "0",
                        getString(R.string.traffic_recharge),
                        mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance()
                        .checkValueAddPage(bundle, AliGunBallSdCameraPlayerNewActivity.this, null);
            }
        });
        mStatusManager = new StatusManager();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);
        binding.returnBack.setOnClickListener(view -> onReturnBackClick(view));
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
     * Order matters. The players must exist before initView and the SD query, whose callbacks
     * start or seek them. The channel listener is registered before the query. The event filter
     * list is built last.
     */
    public void initPlayers() {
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

    @Override
    public void initTime() {
        // Uses the device time zone when it has one, otherwise the phone's.
        super.initTime();
        try {
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();
            }
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the cursor helper. Only devices with time-cursor support get a tick, which converts
     * gun2time to seconds of the day during playback. Example: zero second 1000 and gun2time 4600
     * give 3600, shown as 01:00:00. Values outside 1 to 86399 are ignored.
     */
    public void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(mActivity);
        if (DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
                @Override
                public void onTimeRuleScheduleListener() {
                    if (gun2time > 0L && binding.getIsPlaybackState()) {
                        long zeroSeconds = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime) / 1000L;
                        long secondsOfDay = gun2time - zeroSeconds;
                        String timeText = TimeUtil.formatTimeHHmmss(secondsOfDay);
                        if (secondsOfDay < 86400L && secondsOfDay > 0L) {
                            binding.tvScanTime.setText(timeText);
                            binding.tvScanTimeLand.setText(timeText);
                            binding.timeRuleViewPort.setCurrentTime(secondsOfDay);
                            binding.timeRuleViewLand.setCurrentTime(secondsOfDay);
                        }
                    }
                }
            });
        }
    }

    /**
     * Wires all click, tap and zoom listeners, sizes the panes for portrait and attaches the
     * shared time listener to both rules.
     */
    public void initView() {
        binding.ivDeviceSetting.setOnClickListener(view -> onSettingClick(view));
        binding.tvDeviceShare.setOnClickListener(view -> onShareClick(view));
        binding.tvSdStatus.setOnClickListener(view -> onSdStatusClick(view));
        binding.ivCloseFullScreen.setOnClickListener(view -> onExitFullScreenClick(view));
        binding.configLive.setOnChildClickListener(i -> onSmallWindowClick1(i));
        binding.configLiveGun2.setOnChildClickListener(i -> onSmallWindowClick2(i));
        binding.aliLiveTextureview.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.cardPlayerTextureView.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.cardGun1PlayerTextureView.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.cardPlayerTextureView.setScaleChangeListener(moniterScaleChangeListener);
        binding.cardGun1PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener3);
        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        } else {
            binding.txBitRate.setVisibility(View.GONE);
        }
        // 16:9 player height
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * 0.5625F);
        showCameraIsGun = false;
        initZoomableTextHeight(true);
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(() -> transformAliLiveGun1TextureDelayed());
        } else {
            binding.cardGun1PlayerTextureView.post(() -> transformCardGun1TextureDelayed());
        }
        binding.nextDayIv.setEnabled(false);
        binding.datePickerLayout.setOnClickListener(view -> onDatePickerClick(view));
        binding.preDayIv.setOnClickListener(view -> onPreDayClick(view));
        binding.nextDayIv.setOnClickListener(view -> onNextDayClick(view));
        binding.ivPauseOrPlay.setOnClickListener(view -> onPlayPauseClick(view));
        binding.layoutScreen.setOnClickListener(view -> onScreenSelectClick(view));
        binding.tvNoVideoTime.setOnClickListener(view -> onMediaControllerClick(view));
        binding.offLineHelpTv.setOnClickListener(view -> onOfflineHelpClick(view));
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(api = 23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode 2 is the settings result. A resultCode of 0 (RESULT_CANCELED) closes this
        // screen; OK applies the returned device, uid and time zone.
        if (requestCode == 2) {
            if (resultCode == 0) {
                mActivity.finish();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //More setting
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (newDeviceInfo != null) {
                        mDeviceInfo = newDeviceInfo;
                    }
                    mDevUID = data.getStringExtra("dev_uid");
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(timeZone) && timeZoneClasses != null) {
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            // Converts a time-offset string into a zone name using the list from
                            // OtherUtil.getDateEn; without a match the raw string is kept.
                            if (timeZone.equalsIgnoreCase(timeZoneClasses.get(i).getTime())) {
                                timeZone = timeZoneClasses.get(i).getName();
                                break;
                            }
                        }
                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            isDayLightTime = 0;
                        }
                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                            if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                                mVideoType = PlayerStatus.VideoType.LIVING;
                                mPlaybackPanelOpened = true;
                            }
                        }
                    }
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                }
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data != null) {
                Long timeInMillis = data.getLongExtra("TIMEINMILLIS", 0);
                if (timeInMillis != 0 && timeInMillis != mCalendar.getTimeInMillis()) {
                    mCalendar.setTimeInMillis((timeInMillis));
                }
            }
        } else if (requestCode == 3) {
            // requestCode 3 reloads this device from the main list by mDevUID.
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceListData().get(i);
                if (mDevUID.equalsIgnoreCase(newDeviceInfo.getUId())) {
                    mDeviceInfo = newDeviceInfo;
                    break;
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                    MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            isPlaybackPause = false;
            mCurrentPlayType = PLAY_TYPE_LIVE;
        }
    }

    public void multipleClick(View view) {
        selectMultiply();
    }

    @Override
    public boolean isCanScreenChanged() {
        // Rotation is allowed only while live controls are enabled.
        return binding.getLiveEnable();
    }

    /**
     * Flips the white light between 1 and 0. The loading dialog closes when the LightAttr push
     * arrives.
     */
    public void lightSwithClick() {
        int lightSwitch = mDeviceInfo.getWhiteLightSwitch() == 1 ? 0 : 1;
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(), lightSwitch);
    }

    /**
     * Live state: shows the two live views, hides the two card views and marks sound as off.
     */
    public void liveReadyUI() {
        mCurrentPlayType = PLAY_TYPE_LIVE;
        setupPlayingUI();
        binding.aliLiveTextureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
        binding.cardPlayerTextureView.setVisibility(View.INVISIBLE);
        binding.cardGun1PlayerTextureView.setVisibility(View.INVISIBLE);
        binding.setIsOpenSound(false);
    }

    /**
     * Ball live player readiness: ready sets softMonitorPrepare and switches to live UI; ended
     * clears it and, in live mode, restores its play button.
     */
    public void onBallLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "\u7403\u673a\u64ad\u653e\u5668\u72b6\u6001\uff1a" + lvPlayerState
                + " ,softMonitorPrepare = " + softMonitorPrepare);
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
     * Attached to the gun1 vod player. Ready clears the end flag and switches the views to
     * playback.
     */
    public void onBallPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.e(TAG, "\u67aa\u673a\u56de\u653e playback lvPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                isPlayBackEnd = false;
                playbackReadyUI();
                break;
            default:
                break;
        }
    }

    public void onBitRate(int bitRate) {
        // Integer division. Example: 819200 / 1024 = 800, then / 8 = 100, shown as "100KB/S".
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    /**
     * Copies the cursor position from the rule being left to the one being shown, then switches
     * the layout. Returning to portrait also resets the small-window state.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        clickCancelFullScreen = false;
        Log.e(TAG, "cfg.orientation:" + configuration.orientation);
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.timeRuleViewLand.setLandscape(true);
            binding.nestScrollView.setScrollable(false);
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
            showLandPortUI(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.timeRuleViewLand.setLandscape(false);
            binding.nestScrollView.setScrollable(false);
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
            showLandPortUI(true);
            isFenestruleStatus = true;
            showCameraIsGun = false;
        }
    }

    /**
     * Inflates the binding, marks SD playback on, reads the intent flags, then runs initData, the
     * default background, initPlayers and the cursor helper in that order, because each uses what
     * the previous one set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.keepScreenOn(this);
        binding = DataBindingUtil.setContentView(AliGunBallSdCameraPlayerNewActivity.this,
                R.layout.activity_gun_ball_sd_camera_player_ali_new);
        Log.e(TAG, "onCreate");

        isShowSdPlayback = true;

        Intent intent = getIntent();
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
        mActivity = AliGunBallSdCameraPlayerNewActivity.this;
        initData();
        showPlayerDefaultBg();
        initPlayers();
        initTimeRuleUtil();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    /**
     * Stops the cursor helper, cancels record polling, releases all players, cancels the SEI
     * timer, unregisters EventBus and the channel listener, and reports the play time if a drag
     * ever started it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        Log.e(TAG, "onDestroy");
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(recordRunnable);
        }
        release();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);

        if ((mClsTime == 0) == false) {
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay",
                    "playTime=" + (System.currentTimeMillis() - mClsTime));
        }

    }

    /**
     * Back in landscape only leaves full screen and consumes the key. In portrait it cleans up,
     * sets RESULT_OK and finishes, then still passes the key to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                return true;
            }
            closeLightSwith();
            restoreVolume();
            pauseNoUpDateUI = true;
            exitLivePlay();
            if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                MainPageHelper.getDeviceListData().clear();
            }
            setResult(Activity.RESULT_OK, new Intent());
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 直播播放器状态变化
     *
     * @param lvPlayerState LVPlayerState
     */
    public void onLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "枪机播放器状态：" + lvPlayerState + " ,softMonitorPrepare2 = " + softMonitorPrepare2);
        switch (lvPlayerState) {

            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;
            case STATE_ENDED:
                Log.e(TAG, "mAdapter.mCurrentPlayType:" + this.mCurrentPlayType);
                softMonitorPrepare2 = false;
                if (this.mCurrentPlayType == PLAY_TYPE_LIVE) {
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

    public void onLiveTimeStamp(long timeStamp) {
        // Latest SEI timestamp, read each second by the cursor tick.
        gun2time = timeStamp;
    }

    /**
     * Returns the screen to live state: normal speed, labels reset, playback flags off, layout for
     * the current orientation and snapshot backgrounds shown.
     */
    public void onPlayBackEnd() {
        Log.e(TAG, "onPlayBackEnd");
        isPlayBackEnd = true;
        mCurrentPlayType = PLAY_TYPE_LIVE;
        binding.tvMultiple.setText("x1");
        binding.tvMultipleLand.setText("x1");

        curMultiply = 1;
        binding.setIsPlayBackFast(false);
        binding.setIsPlaybackState(false);

        if (mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        showPlayerDefaultBg();
    }

    /**
     * Restarts the idle cutoff on every playback first frame.
     */
    public void onPlayBackFirstFrame() {
        if (!isPLaying) {
            isPLaying = true;
        }
        mLocalHandler.removeCallbacks(stopRemoveRunnable);
        mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getSDLiveInterruptionDuration());

    }

    /**
     * Ball vod readiness. Ready restarts the cursor after 1 second and switches to playback views.
     * An end that onPlayBackEnd did not report stops any running recording.
     */
    public void onPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.e(TAG, "球机回放 playback lvPlayerState=" + lvPlayerState.name());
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
                Log.e(TAG, "isPlayBackEnd:" + isPlayBackEnd);
                if (!isPlayBackEnd) {
                    if (mIsPlaybackRecording) {
                        aliVodVideoRecord();
                    }

                }
                break;
            default:
                break;

        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 结果数组
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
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
            default:
                break;

        }
    }

    /**
     * EventBus reply used by local mode. An empty status string means the capacity form; otherwise
     * the string is parsed as a status code and a bad number is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent sdCapacityResponseEvent) {
        if (TextUtils.isEmpty(sdCapacityResponseEvent.getSdcard_status())) {
            getSdCardCallBack(sdCapacityResponseEvent.getSdcard_total(), isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(sdCapacityResponseEvent.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Clears recording UI, then resumes: nothing when there is no card, vod players in playback,
     * otherwise live view or the data overlay.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        stopVideoUI();

        if (mIsSDCardNotDetected && !mIsSDCardReady) {

        } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            binding.setIsPlackPause(false);
            vodResume();
            isPlaybackPause = false;

        } else {
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                //设备流量用完,且设备在线时,显示流量用完视图
                outOfTrafficView.setVisibility(View.VISIBLE);
            } else {
                outOfTrafficView.setVisibility(View.GONE);
                preStartLivePlay();
            }

        }

    }

    /**
     * Shows the idle background for an offline device and allows UI updates again.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.e(TAG, "onResume");

        if (!mDeviceInfo.isDeviceOnline()) {
            resetPlayerBg();

        }

        pauseNoUpDateUI = false;
        mIsInit = false;
    }

    /**
     * Saves any running recordings, blocks UI updates, stops live view and pauses playback. It
     * also cancels the idle cutoff so that it cannot fire while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();

        // 退出界面时停止录制
        Log.e(TAG, "onPause--mIsLiveRecording = " + mIsLiveRecording + "mIsPlaybackRecording = " + mIsPlaybackRecording);
        // Any running recording is stopped and saved through its own stop path, which also
        // clears its flag.
        if (mIsLiveRecording) {
            aliLiveVideo();
        }
        if (mIsPlaybackRecording) {
            aliVodVideoRecord();
        }
        pauseNoUpDateUI = true;
        exitLivePlay();
        if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            vodPause();
        }
        if (mLocalHandler != null && stopRemoveRunnable != null) {
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
        }

    }

    /**
     * Returns -1 when there are no parts, the last part is null, or currentTime is at or past the
     * end of the last part in timePartlist. Otherwise it searches the event-type list and returns
     * the start of the next part, currentTime itself when inside a part, or 0 when
     * nothing matches. Example: parts [100,200] and [300,400] give 50 -> 100, 150 -> 150 and 250
     * -> 300.
     */
    public long playBackTime(long currentTime) {
        if (timePartlist == null || timePartlist.isEmpty()) {
            return -1;
        }
        NewTimeRuleView.TimePart part2 = timePartlist.get(timePartlist.size() - 1);
        if (part2 == null) {
            return -1;
        }
        if (currentTime >= part2.endTime) {
            return -1;
        }
        // Navigation uses the filtered list, while the end check above uses all recordings.
        List<NewTimeRuleView.TimePart> timePartList = getEventListByType();

        if (timePartList == null || timePartList.isEmpty()) {
            return 0;
        }
        int index = 0;
        for (NewTimeRuleView.TimePart part : timePartList) {
            if (part != null && currentTime < part.startTime) {
                return part.startTime;
            } else if (part != null && part.startTime <= currentTime && currentTime < part.endTime) {
                LogUtils.d(TAG, "命中 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return currentTime;
            }
            index++;
            // The next part is clamped to the last one, so on the final part the gap test compares
            // against that same part and cannot match.
            NewTimeRuleView.TimePart nextPart = timePartList.get(index >= timePartList.size() ? timePartList.size() - 1 : index);
            if (nextPart != null && part != null && currentTime > part.endTime
                    && currentTime <= nextPart.startTime) {
                LogUtils.d(TAG, "命中2 startTime:" + part.getStartTime() + ", endTime:" + part.getEndTime() + ", currentTime:" + currentTime);
                return nextPart.startTime;
            }
        }
        return 0;
    }

    /**
     * 播放按钮点击事件处理
     *
     * @param view View
     */
    public void playBtnLayoutClick(View view) {
        // Without a network only a toast is shown.
        if (!NetworkUtil.isAvailable()) {
            //"当前网络不可用".
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        preStartLivePlay();
    }

    /**
     * Playback state: hides the snapshot backgrounds, shows the card views, hides the live views
     * and turns sound on if it is off.
     */
    public void playbackReadyUI() {
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        binding.imgGunBg.setVisibility(View.GONE);
        binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
        binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
        binding.aliLiveTextureview.setVisibility(View.GONE);
        binding.aliLiveGun1Textureview.setVisibility(View.GONE);
        if (!binding.getIsOpenSound()) {
            soundVolumeClick();
        }

    }

    /**
     * Entry point for live view. An offline device gets the offline panel. When the data prompt is
     * still due and NetWorkUtil reports type 0, the prompt is queued with two start actions and an
     * idle action; otherwise live view starts.
     */
    public void preStartLivePlay() {
        if (!mDeviceInfo.isDeviceOnline()) {
            setOffline();
            return;
        }

        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {

            queue.addBuilder(new UsePhoneDataDialogBuilder(this,
                    () -> startLivePlayAndClearFlag(),
                    () -> startLivePlayAndClearFlagAgain(),
                    () -> setupIdleUiAndScaling()));
            queue.startPopup();

        } else {
            startLivePlay();
        }
    }

    /**
     * Publishes green markers only when the filter is "all events" or id 8, then checks the end of
     * the timeline.
     */
    public void queryAlarmGunGreenListEndNew(List<NewTimeRuleView.TimePart> greenList) {
        dismissLoading();// 查询录像列表结束后关闭加载动画
        if ((mCurrentEventType == mEnentType) || mCurrentEventType == 8) {
            PlayerUtil.sortTimePartList(greenList);
            binding.timeRuleViewPort.setTimePartGreenList(greenList);
            binding.timeRuleViewLand.setTimePartGreenList(greenList);
            toTimeLineEnd();

        }

    }

    /**
     * Publishes red markers only when the filter is "all events" or id 6.
     */
    public void queryAlarmGunRedListEndNew(List<NewTimeRuleView.TimePart> redList) {
        dismissLoading();// 查询录像列表结束后关闭加载动画
        if ((mCurrentEventType == mEnentType) || mCurrentEventType == 6) {
            PlayerUtil.sortTimePartList(redList);
            binding.timeRuleViewPort.setTimePartGunRedList(redList);
            binding.timeRuleViewLand.setTimePartGunRedList(redList);
            toTimeLineEnd();

        }
    }

    /**
     * Sorts on the calling thread, then sets the red list on both rules on the UI thread.
     */
    public void queryAlarmRedListEndNew(List<NewTimeRuleView.TimePart> redList) {

        PlayerUtil.sortTimePartList(redList);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.timeRuleViewPort.setTimePartRedList(redList);
                binding.timeRuleViewLand.setTimePartRedList(redList);
                toTimeLineEnd();
            }
        });
    }

    public void queryAlarmTimeList(long currentTime) {
        // Milliseconds to seconds, then a 24-hour window. Example: 1000000 ms gives 1000 to 87400
        // s.
        currentTime = currentTime / 1000;
        // 查询当前一天的告警录像列表
        queryAlarmTimeList(currentTime, currentTime, (currentTime + 60 * 60 * 24));
    }

    /**
     * Starts vod playback over the selected day. The window is the day start in seconds to 86399 s
     * later, and the offset is todaySecond * 1000 ms. With two iot ids both players get sources
     * and gun1 starts; without an id list, the ball player uses the device uid. The ball player
     * always starts and the bit-rate poller restarts.
     */
    public void queryAndPlayVideoByTime(long todaySecond) {
        LogUtils.e(TAG, "开始回放");
        playType = PLAY_TYPE_PLAYBACK;
        int currentSecond = (int) (beginTimeOfThisDayInMS / 1000);
        int startTime = currentSecond;
        int endTime = (int) (beginTimeOfThisDayInMS / 1000) + (60 * 60 * 24 - 1);
        long offsetTime = todaySecond * 1000;
        if (mDeviceInfo.getAliIpcIotid() != null) {
            if (mDeviceInfo.getAliIpcIotid().size() > 1) {
                if (!mIpcStatus) {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, offsetTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, offsetTime, 99);
                } else {
                    mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(1), startTime, endTime, offsetTime, 99);
                    mVodGun1Player.setDataSourceByLocalRecordTime(mDeviceInfo.getAliIpcIotid().get(0), startTime, endTime, offsetTime, 99);
                }
                LogUtils.e(TAG, "mIpcStatus:" + mIpcStatus + "0:" + mDeviceInfo.getAliIpcIotid().get(0) + "  1:" + mDeviceInfo.getAliIpcIotid().get(1));
                LogUtils.e(TAG, "回放开始拉流--枪机");
                mVodGun1Player.start();
            }
        } else {
            mVodBallPlayer.setDataSourceByLocalRecordTime(mDeviceInfo.getUId(), startTime, endTime, offsetTime, 99);
        }
        LogUtils.e(TAG, "回放开始拉流--球机");
        mVodBallPlayer.start();
        mVodPlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    // 查询当天指定类型的告警录像列表
    public void queryDetRecordAlarmList(long currentTime, int eventType) {
        // Milliseconds to seconds, then the same 24-hour window as the alarm query.
        currentTime = currentTime / 1000;
        queryDetRecordAlarmList(currentTime, currentTime, (currentTime + 60 * 60 * 24), eventType);
    }

    /**
     * Stores the day start, clears all four lists and the portrait rule's parts, then fetches the
     * day's recordings.
     */
    public void queryPlayBackList(long startTime) {
        this.beginTimeOfThisDayInMS = startTime;
        if (null != timePartlist) {
            timePartlist.clear();
        }
        if (null != alarmTimePartlist) {
            alarmTimePartlist.clear();
        }

        if (null != alarmTimeGunRedPartlist) {
            alarmTimeGunRedPartlist.clear();
        }

        if (null != alarmTimeGunGreenPartlist) {
            alarmTimeGunGreenPartlist.clear();
        }
        binding.timeRuleViewPort.clearTimePartLists();

        queryVideoForSomeday(startTime / 1000);
    }

    /**
     * Stores the list. With the "all events" filter, a non-empty list sets both rules and labels
     * to the end of the last part; an empty one resets them to 0 and shows no video.
     */
    public void queryRecordListEndNew(List<NewTimeRuleView.TimePart> timePartlist) {
        this.timePartlist = timePartlist;
        dismissLoading();
        if (mCurrentEventType == mEnentType) {
            if (timePartlist.size() > 0) {
                setNoVideoTime(false);
                binding.timeRuleViewPort.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                binding.timeRuleViewLand.setTimePartListAndCurrentTime(timePartlist, timePartlist.get(timePartlist.size() - 1).getEndTime());
                binding.tvScanTime.setText(TimeUtil.formatTimeHHmmss(timePartlist.get(timePartlist.size() - 1).getEndTime()));
                binding.tvScanTimeLand.setText(TimeUtil.formatTimeHHmmss(timePartlist.get(timePartlist.size() - 1).getEndTime()));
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

    public void queryVideoForSomeday(long time) {
        // time is the day start in seconds; the window ends 86399 s later.
        long beginTime = time;
        long endTime = beginTime + 86400 - 1;
        getCardVideoList(time, beginTime, endTime, CARD_PAGE_SIZE, CARD_STREAM_TYPE);
    }

    /**
     * The same view shows the record time, so disabling it disables that control.
     */
    public void recordBtnClickable(boolean clickable) {
        View recordView = binding.tvRecordTime;
        if (recordView != null) {
            recordView.setEnabled(clickable);
        }
    }

    /**
     * The live players are dereferenced without checks, so they must exist before this is called.
     * The vod players are released only when they were created.
     * The pending runnable is removed only when a handler has been set.
     */
    public void release() {
        mLiveBallPlayer.release();
        mLiveGun1Player.release();
        if (mVodBallPlayer != null) {
            mVodBallPlayer.release();
        }
        if (mVodGun1Player != null) {
            mVodGun1Player.release();
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }

    /**
     * Offline background is the idle UI.
     */
    public void resetPlayerBg() {
        setupIdleUI();
    }

    /**
     * Local mode only: puts back the music volume saved in initData.
     */
    public void restoreVolume() {
        if (null != mDeviceInfo && mDeviceInfo.isLocalMode()) {
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
            }
        }
    }

    /**
     * Cleans up like the back key, then returns the possibly updated device as RESULT_OK.
     */
    public void returnBackClick() {
        closeLightSwith();
        restoreVolume();
        exitLivePlay();
        // 返回传值
        if (null != mDeviceInfo && mDeviceInfo.isLocalMode()) {
            MainPageHelper.getDeviceListData().clear();
        }

        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }

    @Override
    public void screenChange(boolean isVertical, int orientation) {
        LogUtils.i(TAG, "横竖屏变化：" + isVertical);
        if (isVertical) {
            exitFullScreen();
        } else {
            fullScreen(orientation);
        }
    }

    /**
     * Offset in milliseconds, applied to both vod players.
     */
    public void seekTo(long timeOffset) {
        mVodBallPlayer.seekTo(timeOffset);
        mVodGun1Player.seekTo(timeOffset);
    }

    /**
     * Portrait and landscape each use their own popup, created once with the device's supported
     * speeds. The landscape one is anchored to the decor view.
     */
    public void selectMultiply() {
        List multiples = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);

        if (!binding.getFullScreen()) {
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(AliGunBallSdCameraPlayerNewActivity.this, multiples);
                selectMultiplyPopup.setOnItemClickListener((view, pos, speed) ->
                        onMultiplyPortSelected(view, pos, speed));
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        }else{
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(AliGunBallSdCameraPlayerNewActivity.this, multiples);
                selectMultiplyLandPopup.setOnItemClickListener((view, pos, speed) ->
                        onMultiplyLandSelected(view, pos, speed));
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, AliGunBallSdCameraPlayerNewActivity.this.getWindow().getDecorView());
        }
    }

    public void sendLiveViewBroadcast() {
        Intent intent = new Intent("IpcLiveViewReceiver");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Every second, starting after one second and on the Timer's thread, it checks gun2time and
     * stops working once the activity is destroyed. onDestroy cancels the timer.
     */
    public void setGun2Time() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                if (mActivity.isDestroyed()) {
                    return;
                }
                if (gun2time > 0) {
                    mLocalHandler.postDelayed(gun2TimeRunnable, 500);
                } else {
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {

                        }
                    });
                    gun2time = 0;
                }
            }
        }, 1000, 1000);
    }

    public void setPlayMute(boolean mute) {

        mLiveBallPlayer.audioFocus();
        mLiveBallPlayer.mute(mute);
    }

    /**
     * Applies the same speed to both vod players so that they stay in step.
     */
    public void setPlaybackSpeed(float speed) {
        mVodBallPlayer.setPlaybackSpeed(speed);
        mVodGun1Player.setPlaybackSpeed(speed);
    }

    /**
     * Mutes only the ball vod player; gun1 vod audio is left unchanged. Does nothing in local
     * mode, where the player is null.
     */
    public void setVodMute(boolean mute) {
        if (mVodBallPlayer == null) {
            return;
        }
        mVodBallPlayer.audioFocus();
        mVodBallPlayer.mute(mute);
    }

    /**
     * Hides loading. With a usable card the rule stops scaling. Live controls are disabled only
     * when neither side is prepared.
     */
    public void setupIdleUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
        }
        if (!softMonitorPrepare && !softMonitorPrepare2) {
            binding.setLiveEnable(false);
        }
    }

    /**
     * Moves the loading view over the whole monitor and shows it. Scaling is set to true while
     * neither side is prepared, and the central play button is hidden.
     */
    public void setupLoadingWidget() {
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

    /**
     * Hides loading, marks live status, enables live controls and hides the central button.
     */
    public void setupPlayingUI() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.GONE);
            if (!isNoCard()) {
                binding.timeRuleViewPort.setScaling(false);
            }
        }
        mStatusManager.setupLivingStatus(true);
        binding.setLiveEnable(true);
        binding.playBtnLayout.setVisibility(View.GONE);
    }

    /**
     * Switches the layout. Landscape shows the landscape title and controller, turns the gun pane
     * into the corner window, uses the overlapping full-height sizes and closes the portrait
     * popups. Portrait restores the stacked panes and closes the landscape speed popup. In both
     * cases the gun1 view re-transforms after layout.
     */
    public void showLandPortUI(boolean isVertical) {

        Log.e(TAG, "切换横竖屏UI:" + isVertical);
        binding.titleInclude.setVisibility(isVertical ? View.VISIBLE : View.GONE);
        binding.constraintTitleLan.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        binding.linVideoController.setVisibility(isVertical ? View.GONE : View.VISIBLE);
        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        binding.configLiveGun2.setVisibility(View.VISIBLE);
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.configLiveGun2.setVisibility(View.VISIBLE);
            binding.configLiveGun2.bringToFront();
        } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
            if (needShowMultiply) {
                binding.txPlaybackMultiple.bringToFront();
            }
        }
        if (!isVertical) {
            binding.setFullScreen(true);
            //enlarge横屏隐藏球机PTZ
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.imgFenestruleHide1.setVisibility(View.VISIBLE);
            Log.e(TAG, "手机品牌:" + EventReportUtils.getBrand() + "  手机型号：" + EventReportUtils.getModel());
            if (StatusBarUtil.isQuScreen(this)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.linVideoController.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 70);
            }

            binding.setBallFullScreen(true);
            binding.setSmallWindowsbtn(true);

            RelativeLayout.LayoutParams re4 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            re4.width = ComponentManager.mHeight / 3;
            re4.height = ComponentManager.mWidth / 3;
            re4.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            re4.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (EventReportUtils.getModel().equals("PFTM20")) {
                re4.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            } else {
                re4.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
            }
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
            binding.linNoCard.bringToFront();
        } else {
            initZoomableTextHeight(true);
            binding.imgFenestruleHide1.setVisibility(View.INVISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams re5 = (RelativeLayout.LayoutParams) binding.rlLiveGun2.getLayoutParams();
            re5.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            re5.height = playerHeight;
            re5.setMargins(0, 0, 0, 0);
            if (selectMultiplyLandPopup != null) {
                selectMultiplyLandPopup.dismiss();
            }
            binding.tvNoVideoTime.bringToFront();
            controllerBringFront();
        }

        Log.e(TAG, "mAdapter.mCurrentPlayType:" + mCurrentPlayType);
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(() ->
                    transformLiveGun1Video());
        } else {
            binding.cardGun1PlayerTextureView.post(() ->
                    transformCardGun1Video());
        }
    }

    /**
     * Loads the saved ball and gun snapshots as backgrounds, falling back to a default drawable
     * for either one. Both backgrounds are then shown.
     */
    public void showPlayerDefaultBg() {
        LogUtils.i(TAG, "hwq showPlayerDefaultBg");
        final String id = mDeviceInfo.getUId();
        MyBitmapUtil.getItemBg(PathConfig.getMainSnapshotParentPath(id), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
            }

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
        });

        MyBitmapUtil.getItemBg(PathConfig.getGunMainSnapshotParentPath(id), ComponentManager.mWidth, ComponentManager.mHeight, new MyBitmapUtil.HeadPathListener() {
            @Override
            public void getHeadPath(String headPath) {
            }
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
        });

        binding.imgBallBg.setVisibility(View.VISIBLE);
        binding.imgGunBg.setVisibility(View.VISIBLE);

    }

    /**
     * 视频按钮点击事件
     */
    @SuppressLint("StringFormatInvalid")
    public void videoClick(View view) {
        aliVideo();
    }

    /**
     * 显示视频控制栏
     */
    public void showVideoControlBar() {
        // Opening the controller turns dragging off on the small window.
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(false);
        }

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            TranslateAnimation ta = new TranslateAnimation(0, 0, -MainUtil.dip2px(mActivity, 45), 0);
            ta.setDuration(200);
            binding.constraintTitleLan.bringToFront();
            binding.linVideoController.bringToFront();
            binding.timeRuleViewLand.bringToFront();
            binding.tvScanTimeLand.bringToFront();
            binding.setShowMediaController(true);
        }

        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
            // Hides the controller again after 10 seconds unless another show resets the timer.
            mLocalHandler.sendEmptyMessageDelayed(513, 10 * 1000);
        }
    }

    /**
     * 小喇叭
     */
    public void soundClick(View view) {
        soundVolumeClick();
    }

    /**
     * 小喇叭点击事件,供软件层按钮调用
     */
    public void soundVolumeClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }

        if (mDeviceInfo.isLocalMode()) { // 本地视频，点击只改变音量的大小
            if (audioManager != null) {
                if (!binding.getIsOpenSound()) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                updateVolumeUI();
            }
            return;
        }

        //音量点击
        if (CommonUiHelper.interruptOverClick(true)) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE && mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (mIsInterComing && !DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                    if (binding.getIsOpenSound()) {
                        setLiveMute(true);
                    } else {
                        setLiveMute(false);
                    }
                    updateVolumeUI();
                    return;
                }

                if (binding.getIsOpenSound()) {
                    setLiveMute(true);
                } else {
                    if (DeviceConfig.isTalkSimplex(mDeviceInfo)) {
                        if (mIsInterComing) {
                            interCommStop();
                        }
                    }
                    setLiveMute(false);
                }

                updateVolumeUI();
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

    /**
     * 切换小窗口的显示
     */
    public void switchWindowsClick(View view) {
        toFenestrule();
    }

    /**
     * Hides or shows whichever pane is currently the small window (configLive when showCameraIsGun
     * is true, otherwise configLiveGun2) and mirrors that in the binding.
     */
    public void toFenestrule() {
        if (isFenestruleStatus) {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.INVISIBLE);
            }else {
                binding.configLiveGun2.setVisibility(View.INVISIBLE);
            }
            binding.setSmallWindowsStatus(false);
            isFenestruleStatus = false;
        } else {
            if (showCameraIsGun) {
                binding.configLive.setVisibility(View.VISIBLE);
            }else {
                binding.configLiveGun2.setVisibility(View.VISIBLE);
            }
            binding.setSmallWindowsStatus(true);
            isFenestruleStatus = true;
        }
    }

    /**
     * 跳转到SD卡状态页面
     */
    public void toSdStatus() {
        // Opens the SD card page with a settings entity built from the current device.
        if (mDeviceInfo == null) return;

        DeviceSettingEntity dse = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", dse);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(mActivity, NewSDCardActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转到设置页面
     */
    public void toSetting() {
        // Fast clicks are ignored. Intercom is stopped before opening settings with 2, the same
        // value onActivityResult checks for the settings result.
        if (!CommonUtil.isFastClick2()) {
            if (mIsInterComing) {
                interCommStop();
            }
            MixStacksManager.rout2DeviceSettingPage(mDeviceInfo, mDeviceInfo.isLocalMode(), 2);
        }
    }

    public void updateMainBg() {
        //通知主页更新背景图
        Intent intent = new Intent("changeMainBitmap");
        mActivity.sendBroadcast(intent);
    }

    /**
     * Flips the sound flag instead of setting it, so each caller must change the audio state
     * first.
     */
    public void updateVolumeUI() {
        if (!binding.getIsOpenSound()) {
            binding.setIsOpenSound(true);
        } else {
            binding.setIsOpenSound(false);
        }
    }

    /**
     * Errors only reset the UI while in live mode; playback is left as it is.
     */
    public void startLiveError() {
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            setupIdleUI();
        }
    }

    /**
     * 开始直播的尝试，服务器响应超过25秒则需要停止掉
     */

    public void startLivingCountDown() {
        // Posts the 25-second timeout once until timeoutRunnable clears the flag.
        if (!mLivingCountingDown) {
            mLocalHandler.postDelayed(timeoutRunnable, 25 * 1000);
            mLivingCountingDown = true;
        }
    }

    /**
     * Restarts live view: it stops current playback, lays out for the current orientation, and
     * after 500 ms shows loading and goes through preStartLivePlay.
     */
    public void startPlayClick() {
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

    /**
     * Stops both live players and clears both prepare flags, which setUpPlayBtnUi and
     * startLivePlay read.
     */
    public void stopLivePlay() {
        mLiveBallPlayer.stop();
        mLivePlayerConnectLogHelper.aliStop(mDeviceInfo.getUId());
        mLiveGun1Player.stop();
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    /**
     * Shows a "saved" toast window 300 px above the bottom for 3 seconds; a second call while it
     * is visible does nothing. Its action opens local videos, and its back action closes it and
     * also finishes the activity when not in full screen.
     */
    public void stopRecordShowToast() {
        if (toastLikeWindow == null) {
            toastLikeWindow = PopupwindowHelper.showToastLikeWindow(mActivity, new ToastLikeWindow.OnReactiveListener() {
                @Override
                public void onAction() {
                    mActivity.startActivity(new Intent(mActivity, LocalVideoActivity.class));
                }

                @Override
                public void onBack(Dialog self) {
                    if (self.isShowing()) {
                        self.dismiss();
                        if (!isFullScreen) {
                            mActivity.finish();
                        }
                    }
                }
            });
        }
        if (toastLikeWindow.isShowing()) {
            return;
        }
        toastLikeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
        new Handler().postDelayed(this::dismissToastIfNotDestroyed, 3000);

    }

    /**
     * Clears the record label on the UI thread, then stops the ticker. join blocks the calling
     * thread until the ticker thread ends.
     */
    public void stopVideoUI() {
        mActivity.runOnUiThread(new Runnable() {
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

    public void stopVodPlay() {
        // Only the ball player's state decides whether both vod players are stopped.
        if (mVodBallPlayer.getPlayerState() != LVPlayerState.STATE_ENDED) {
            mVodBallPlayer.stop();
            mVodGun1Player.stop();
        }
    }

    public void vodResume() {
        //继续播放
        mVodBallPlayer.resume();
        mVodGun1Player.resume();
    }

    public void vodPause() {
        mVodBallPlayer.pause();
        mVodGun1Player.pause();
    }

    /**
     * 根据条件查询告警时间的片段
     */
    private void queryAlarmTimeList(long dayZeroTime, long startTime, long endTime) {
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryAlarmTimeList(startTime, endTime, ALARM_TIME_PAGE_SIZE, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                processAlarmTimeResponse(success, response, dayZeroTime, startTime, endTime);
            }
        });
    }

    /**
     * 查询指定时间段指定告警类型的录像片段
     */
    private void queryDetRecordAlarmList(long dayZeroTime, long startTime, long endTime, int type) {
        IPCManager.getInstance().getDevice(mDeviceInfo.getUId()).queryDetRecordAlarmList(startTime, endTime, ALARM_TIME_PAGE_SIZE, type, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, @Nullable Object response) {
                processDetRecordAlarmList(success, response, dayZeroTime, startTime, endTime, type);
            }
        });
    }

    /**
     * 切换全屏
     */
    public void fullScreen(int currentOrientation) {
        // Closes the spinner popup even when mobile data has run out; the rest is skipped then. 90
        // selects reverse landscape, 270 landscape, and other values leave the orientation
        // unchanged while still setting full screen.
        if (spinnerPopWindow != null) {
            spinnerPopWindow.dismiss();
        }
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        binding.aliLiveTextureview.setElectronicZoom(1);
        binding.cardPlayerTextureView.setElectronicZoom(1);
        isFullScreen = true;
        if (currentOrientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (currentOrientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void aliLiveScreenshot(Activity activity) {
        // Needs a valid SD card and the click guard, and does nothing in local mode. The ball side
        // is captured first from the player for the current mode; the gun side follows 300 ms
        // later through gunSnaoshortRunnable.
        if (SDCardUtil.isSDCardValid() && CommonUiHelper.interruptOverClick()) {
            if (!mDeviceInfo.isLocalMode()) {
                if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                    if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        // The permission check runs only after the player is known to be ready,
                        // and returns before any file is written.
                        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100))
                            return;
                        String imagePath = SnapshotHelper.getSnapshotPath();
                        File targetFile = new File(imagePath);

                        if (mVodBallPlayer.snapShotToFile(imagePath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modify5millonPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modifyPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else {
                                SnapshotHelper.handleMsgSnapshotPic(mActivity, targetFile);
                            }
                        }

                        mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                    }
                } else {
                    if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 100))
                            return;
                        String imagePath = SnapshotHelper.getSnapshotPath();
                        File targetFile = new File(imagePath);
                        if (mLiveBallPlayer.snapShotToFile(imagePath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modify5millonPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                                SnapshotHelper.modifyPictureResolution(mActivity, targetFile.getAbsolutePath(), mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                            } else {
                                SnapshotHelper.handleMsgSnapshotPic(mActivity, targetFile);
                            }
                        }

                        mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                    }
                }
            }
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    private boolean isGunShowFullScreen() {
        return false;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    public void queryRecordListEnd(List<TimeRuleView.TimePart> timePartlist) {
    }

    public void onLivePlayFirstFrame() {
    }

    public void interCommStop() {
    }

    @Override
    public int getLayoutId() {
        return 0;
    }
}
