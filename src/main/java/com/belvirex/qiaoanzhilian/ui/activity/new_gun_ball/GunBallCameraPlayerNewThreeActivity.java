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

/**
 * Marked deprecated, so the compiler warns wherever this activity is referenced. It is also its
 * own touch listener and the view for the flow-package and card-info presenters.
 */
@Deprecated
public class GunBallCameraPlayerNewThreeActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerNewThreeBinding binding;

    private static final String TAG = "GunBallNewThreeActivity";
    private int l2DeviceOnline;
    private String mDevUID;
    private PlayLoadingView mPlayerLoadingView;
    /**
     * Static, so one dialog is shared by every instance of this activity and stays referenced
     * after the activity is destroyed unless it is set back to null.
     */
    public static WipersDialog wipersDialog;
    private UERefresher mUERefresher;
    private boolean isLocalMonitor;
    private boolean isOnTouchCall;
    private String mTimeString;
    private ThreadTimer mThreadShowRecordTime;
    private boolean zoomClick;
    public boolean is5xZomm;
    private boolean isSetCclarity;
    private boolean isTomeout;
    private boolean needGuideNext;
    private boolean isShowGuide;
    private IGuide settingGuide;
    private IGuide shareGuide;
    private CloudViewModel cloudViewModel;
    private boolean isOverExposureShowed;
    private String gmtTimeZone;
    private int aiVolume;
    private int aoVolume;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private Intent newIntent;
    private static final String LOG_ON_SCALE_CHANGE = "onScaleChange : ";
    private boolean mIsInit;
    private boolean mShouldShowDataDialogIfNeed;
    private String liveScene;
    /**
     * Final, so every constructor must assign it exactly once.
     */
    private final CameraConnectLogHelper mCameraConnectLogHelper;
    private boolean isChangeWindow;
    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanCloudControl;
    public boolean sharedDeviceCanVoiceIntercom;
    private boolean mSpeaking;
    private MyAdapter myAdapter;
    private SpinnerPopWindow spinnerPopWindow;
    private TextView tvQuality2;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so any view update from those
     * tasks has to be posted to the main thread.
     */
    private Timer timer;
    private boolean clickCancelFullScreen;
    private PopWinQueue queue;
    private SteerWheelPop steerWheelPop;
    private boolean isCardBackShow;
    private OutOfTrafficView outOfTrafficView;
    private boolean lowerPowerDialog;
    private boolean isPullDown;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    private StatusManager mStatusManager;
    public ConfirmOrCancelDialog cloudStorageDialog;
    public String capacity;
    public NewConfirmOrCancelDialog increaseDialog;
    public CameraTurnedOffDialog cameraTurnedOffDialog;
    private int jooanipcQuality;
    private int saveQuality;
    public boolean isOnClickShutdown;
    public SpeakDialog speakDialog;
    private int declineLevel;
    public boolean isSpeakC9E;
    private SettingHelp mSettingHelp;
    public boolean needCutFlow;
    public List<PresetPositionBean> presetPositionList;
    public PresetFunction mPresetFunction;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    private long mGun2time;
    private boolean changeDeviceClick;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    /**
     * DecimalFormat is not thread-safe; use it from one thread only or give each thread its own
     * instance.
     */
    public DecimalFormat decimalFormat;
    private int mSystemUiVisibilityPortrait;
    private boolean navBarVisible;
    /**
     * This field is separate from the Activity.isDestroyed() method; setting one does not change
     * the other.
     */
    private boolean isDestroyed;
    public long lastUpTime;
    private Handler mP2PHandler;
    private DelayHandler mDelayHandler;
    private int presetHeight;
    public Random random;
    public int progress;
    private int usableScreenHeight;
    private int playerHeight;
    public int times;
    /**
     * Boxed Boolean, so it can also be null; unboxing it in a plain if throws NullPointerException
     * while it is null.
     */
    private Boolean isTalkSimplex;
    public WeakReferenceHandler mLocalHandler;
    public Runnable runnable;
    public Runnable timeoutRunnable;
    public Runnable signalRunnable;
    public Runnable wakeRunnable;
    public Runnable queryFlowPkgRunnable;
    public int mWipersType;
    /**
     * These three permission values are final and must be set in every constructor.
     */
    private final int presetPermissionInt;
    private final int videoPermissionInt;
    private final int capturePermissionInt;
    /**
     * Kept apart from this activity's own onTouch, so intercom touches can be handled separately
     * from the other views it listens to.
     */
    private View.OnTouchListener voiceIntercomTouchListener;
    public Runnable gunTimeOutRunnable;
    private Runnable wipersTimeout;


}
