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

/**
 * SD-card playback and live-view screen for gun and ball cameras.
 */
public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {

    /**
     * Private compile-time constant, so it can be changed here without touching other classes.
     */
    private static final int ALARM_TIME_PAGE_SIZE = 90;
    /**
     * These are compile-time constants, so classes that use them copy the value at compile time;
     * changing one needs those classes recompiled too.
     */
    public static final int HUMAN_DETECTION = 1;
    public static final int MOVE_DETECTION = 6;
    public static final int VOICE_DETECTION = 8;
    /**
     * Not final, so one assignment changes the value for every instance of this screen.
     */
    private static int PLAY_TYPE_LIVE = 0;

    private static int PLAY_TYPE_PLAYBACK = 1;

    private String TAG = "AliSDNewThreeActivity";


    /**
     * Upper-case names, but these are per-instance, mutable and 0 until assigned.
     */
    private int CARD_PAGE_SIZE;
    private int CARD_STREAM_TYPE;
    /**
     * Static, so the value is shared by all instances and remains after this screen finishes,
     * until something sets it again.
     */
    public static boolean isShowSdPlayback = false;
    private Activity mActivity;
    private String gmtTimeZone;
    private String mDevUID;

    private Calendar mCalendar;
    private boolean isPlayBackFast;
    private long mSelectTimeValue;

    private LVVodPlayer mVodGun1Player;
    private LVVodPlayer mVodBallPlayer;

    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveBallPlayer;

    private ActivityGunBallSdCameraPlayerAliNewBinding binding;
    public PlayLoadingView mPlayerLoadingView;

    /**
     * Public and writable from outside this class.
     */
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    private long beginTimeOfThisDayInMS;
    private String searchDate;
    private String deviceTimeZone;
    public StatusManager mStatusManager;
    private TimeRuleUtil timeRuleUtil;
    /**
     * Starts at 0, which equals PLAY_TYPE_LIVE as long as that static keeps its initial value.
     */
    private int playType;
    private int playerHeight;

    private String mDate;
    /**
     * Blank final: every constructor must assign this exactly once, or the class does not compile.
     */
    private final int capturePermissionInt;
    private final int videoPermissionInt;
    private Bitmap mGunPlayerBgBitmap;
    private Bitmap mGun2PlayerBgBitmap;
    private boolean mPlaybackPanelOpened;

    private boolean mIsLiveRecording;
    private boolean mIsPlaybackRecording;
    public AudioManager audioManager;
    private Bitmap mPlayerBgBitmap;
    private int mCurrentPlayType;
    private boolean mLivingCountingDown;
    private ThreadTimer mThreadShowRecordTime;
    private PopWinQueue queue;
    public SpinnerPopWindow spinnerPopWindow;
    private boolean isPLaying;
    public boolean isSwitchingChannel;
    private boolean showCameraIsGun;
    private boolean mIpcStatus;
    private boolean mIsInterComing;
    public boolean clickCancelFullScreen;
    private int mPlaybackState;
    private DatePickerBottomPopup datePickerBottomPopup;
    private ArrayList<RingTypeBean> ringTypeList;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    private int mEnentType;
    private boolean isPlaybackPause;

    private PlayerStatus.VideoType mVideoType;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    private int currentVolume;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;

    public Runnable runnable;
    private Handler handler;
    public Runnable gunSnaoshortRunnable;
    public String videoPath;
    public DialogInterface.OnDismissListener dismissListener;
    public Runnable recordRunnable;
    public Runnable ballRunn;
    public Runnable gunRunn;
    public boolean isPlayBackEnd;
    public long gun2time;
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe; use this instance from one
     * thread, or synchronize access to it.
     */
    public SimpleDateFormat sdf;
    public Runnable gun2TimeRunnable;
    /**
     * DecimalFormat is not thread-safe either; the same one-thread rule applies.
     */
    public DecimalFormat decimalFormat;
    public OutOfTrafficView outOfTrafficView;

    public String gunBallVideoPath;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    private Runnable timeoutRunnable;
    private boolean FIRST_PTZ_CONTROL_TOP;
    /**
     * Turns off Android lint's HandlerLeak check for this field only.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isQueryRecordList;
    private int DeviceTimeZoneChangeCount;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    public boolean isFullScreen;
    public Runnable stopRemoveRunnable;
    private int screenType;
    private boolean isFenestruleStatus;
    private int mPreviewDefinition;
    public ToastLikeWindow toastLikeWindow;
    private long mClsTime;
    private int curMultiply;
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;

    public PrivacyHideView privacyHideView;
    private int isDayLightTime;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private SelectMultiplyPopup selectMultiplyPopup;
    private boolean needShowMultiply;
    private Timer timer;
    private int mCurrentEventType;
}
