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

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one; each new instance sees whatever the last one left.
     */
    public static boolean isShowSdPlayback = false;
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public SpinnerPopWindow spinnerPopWindow;
    private Activity mActivity;

    private ArrayList<RingTypeBean> ringTypeList;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;

    private DatePickerBottomPopup datePickerBottomPopup;

    private String TAG = "AliSDNewThreeActivity";
    /**
     * A compile-time constant, so classes that read it get the value copied in when they are
     * compiled.
     */
    private static final int ALARM_TIME_PAGE_SIZE = 90;
    /**
     * These two play-type codes are not final and can be reassigned; code that compares
     * mCurrentPlayType or playType against them relies on the two values staying distinct.
     */
    private static int PLAY_TYPE_PLAYBACK = 1;
    private static int PLAY_TYPE_LIVE = 0;
    /**
     * These public detection codes can be read from other classes, so changing a value changes
     * what those callers match on.
     */
    public static final int HUMAN_DETECTION = 1;
    public static final int MOVE_DETECTION = 6;
    public static final int VOICE_DETECTION = 8;
    private String mDevUID;
    /**
     * Live and on-demand playback each keep three separate player instances, one per stream, so
     * switching modes or releasing players has to cover all three in each set.
     */
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun2Player;
    public boolean mIsSDCardReady=false;
    private boolean mIpcStatus;
    private int CARD_STREAM_TYPE;
    private int CARD_PAGE_SIZE;
    private String gmtTimeZone;
    private long beginTimeOfThisDayInMS;
    private String deviceTimeZone;
    /**
     * Starts true, unlike the other flags here, which default to false.
     */
    public boolean mShouldShowDataDialogIfNeed=true;
    private boolean mIsSDCardNotDetected=false;
    /**
     * Being final with no initializer, this and videoPermissionInt must be assigned exactly once
     * in every constructor, or the class will not compile.
     */
    private final int capturePermissionInt;
    private final int videoPermissionInt;

    /**
     * This only silences Lint's HandlerLeak check for this field; the check itself is about a
     * Handler holding on to the activity.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    private Calendar mCalendar;
    private Bitmap mGunPlayerBgBitmap;

    private Bitmap mGun2PlayerBgBitmap;

    private int mCurrentPlayType;

    private boolean isPLaying;
    private String mDate;
    private int mPreviewDefinition;
    private long mSelectTimeValue;
    private Timer timer;
    private boolean needShowMultiply;
    private int currentVolume;
    private SelectMultiplyPopup selectMultiplyPopup;
    private int curMultiply;
    private int screenType;
    private int playType;
    private Bitmap mPlayerBgBitmap;

    private boolean mLivingCountingDown;


    private boolean mPlaybackPanelOpened;

    private String searchDate;
    private boolean showCameraIsGun;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;
    /**
     * This field initializer runs while the activity is being constructed, before onCreate, so the
     * queue receives this activity before its window and content view exist.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    public boolean isSwitchingChannel;

    public ToastLikeWindow toastLikeWindow;
    public boolean clickCancelFullScreen;
    private int isDayLightTime = 0;
    public PrivacyHideView privacyHideView;

    public AudioManager audioManager;


    private int mPlaybackState;

    public StatusManager mStatusManager;
    private int mEnentType;
    private boolean isPlaybackPause;
    private TimeRuleUtil timeRuleUtil;
    private PlayerStatus.VideoType mVideoType;
    private LVVodPlayer mVodGun1Player;
    private LVVodPlayer mVodBallPlayer;
    private LVVodPlayer mVodGun2Player;
    public PlayLoadingView mPlayerLoadingView;
    private boolean mIsLiveRecording;
    private boolean mIsPlaybackRecording;
    private boolean mIsInterComing;
    private ThreadTimer mThreadShowRecordTime;
    private CameraConnectLogHelper mVodPlayerConnectLogHelper;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    private int mCurrentEventType;
    public OutOfTrafficView outOfTrafficView;
    private long mClsTime;
    private List<NewTimeRuleView.TimePart> timePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimePartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunRedPartlist;
    private List<NewTimeRuleView.TimePart> alarmTimeGunGreenPartlist;
    public Runnable runnable;
    private Handler handler;
    public  Runnable gunSnaoshortRunnable;
    public  Runnable gun2SnaoshortRunnable;
    public String videoPath;
    public  String gunBallVideoPath;

    public DialogInterface.OnDismissListener dismissListener;

    public Runnable recordRunnable;
    public Runnable ballRunn;
    public Runnable gunRunn;
    public long gun2time;
    public SimpleDateFormat sdf;
    public Runnable gun2TimeRunnable;
    public boolean isGetMainHead;
    public boolean isPlayBackEnd=false;

    private boolean isPlayBackFast;
    public Runnable localReadyRunnable;
    public DecimalFormat decimalFormat;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    public MoniterScaleChangeListener moniterScaleChangeListener4;
    private Runnable timeoutRunnable;
    private boolean FIRST_PTZ_CONTROL_TOP;

    public boolean isQueryRecordList;

    private int DeviceTimeZoneChangeCount;

    public ChannelManager.IMobileMsgListener iMobileMsgListener;

    public boolean isFullScreen;

    public Runnable stopRemoveRunnable;

    private boolean isFenestruleStatus;

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;

}
