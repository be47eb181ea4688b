package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Handler;
import androidx.recyclerview.widget.GridLayoutManager;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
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

/**
 * Marked deprecated, so code that compiles against this class gets a warning. It implements the
 * flow-package and card-info view callbacks and the refresh listener, so it receives those results
 * itself.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView,
        QueryAliCardInfoView, RefreshUtil.RefreshListener {
    /**
     * These final fields have no initializer here, so each must be assigned exactly once in every
     * constructor, or the class does not compile.
     */
    private final String TAG;
    private final int capturePermissionInt;
    private final int videoPermissionInt;
    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private Handler mP2PHandler;
    private DatePickerBottomPopup datePickerBottomPopup;
    private String mDate;
    public int audioFormat;
    private SelectMultiplyPopup selectMultiplyPopup;
    private boolean isExit;
    private long mCurrentTime;
    private long mDuration;
    private int mEnentType;
    private ThreadTimer mThreadShowRecordTime;
    private String mDevUID;
    private long mEndTime;
    private String liveScene;
    private long mClsTime;
    private boolean isChangeWindow;
    private boolean isLocalMonitor;
    private int mTmpDefinition;
    private int playerHeight;
    private boolean mIsInit;
    private boolean mShouldShowDataDialogIfNeed;
    private PopWinQueue queue;
    private int l2DeviceOnline;
    private int curMultiply;
    private int screenType;
    private int mSystemUiVisibilityPortrait;
    private boolean navBarVisible;
    private PlayNextVideoHelper mPlayNextVideoHelper;
    private TimeRuleUtil timeRuleUtil;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private PlayLoadingView mPlayerLoadingView;
    public int times = 0;
    public int progress;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private String deviceModel;
    private boolean lowerPowerDialog;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private boolean mLoadCardData;
    private EventListRecycleAdapter sitesAdapter;
    public EventListMode eventListMode;
    public List<PlaybackBean> mPlaybackBeanList;
    private boolean mHaveSDCard;
    private boolean mSDCardNormal;
    private StatusManager mStatusManager;
    private P2PCommander mP2PCommander;
    /**
     * This is a boxed Boolean, so null is a third state besides true and false. Unboxing it while
     * it is null throws NullPointerException.
     */
    private Boolean mMemorySeek;
    private GridLayoutManager mGridLayoutManager;
    /**
     * DecimalFormat is not synchronized. Using one instance from more than one thread needs
     * outside locking.
     */
    public DecimalFormat decimalFormat;
    private long mCurrentBackTimeMillis;
    /**
     * A HashSet keeps one copy of each string, so adding the same marker twice leaves a single
     * entry. Iteration order is not insertion order.
     */
    public HashSet<String> markerList;
    /**
     * Putting a key that is already present replaces its earlier value rather than adding a second
     * entry.
     */
    public HashMap<String, String> cacheMarkerList;
    private final CameraConnectLogHelper mCameraConnectLogHelper;
    private final DetectEventHelper mDetectEventHelper;
    private boolean isSetgun2time;
    private long mGun2time;
    private boolean isTomeout;
    private int presetHeight;
    private int usableScreenHeight;
    public Runnable runnable;
    private String searchDate;
    private UERefresher mUERefresher;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private int mPlaybackState;
    private PlayerStatus.VideoType mVideoType;
    private boolean isPlayBackFast;
    public Random random;
    public boolean isOnClickShutdown;
    public Runnable wakeRunnable;
    public Runnable gunTimeOutRunnable;
    private long upTime;
    private boolean clickCancelFullScreen;
    private long startEventLiseTime;
    private long endEventLiseTime;
    private String mTimeString;
    private SelectEventTypeListPopup<RingTypeBean> selectEventTypeListPopup;

    public Runnable queryFlowPkgRunnable;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so any view update from a
     * task must be posted back to the main thread. Once the timer is cancelled, scheduling on it
     * throws IllegalStateException.
     */
    private Timer timer;
    private OutOfTrafficView outOfTrafficView;
    public Runnable timeoutRunnable;
    public WeakReferenceHandler mLocalHandler;

    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;
    private boolean mUpdateTimeRuleView;
    private long mTimeCurrent;
    private boolean isEventListMode;
    private int mEventCheckPos;
    private CloudViewModel cloudViewModel;
    public Runnable getEventListDatdRunnable;
    public Runnable endEventListPlay;
    private ArrayList<RingTypeBean> ringTypeList;
    private SettingHelp mSettingHelp;
    private int timeCount;


}
