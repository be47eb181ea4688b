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

/**
 * Implements touch handling and the view interfaces for both the flow-package query and the
 * card-info query, so one instance can be handed to either presenter as its view.
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {


    /**
     * Kept shorter than the class name: 22 characters, within the 23-character tag limit that
     * older Android versions enforce for Log.isLoggable.
     */
    private static final String TAG = "GunBallNewFourActivity";
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private Intent newIntent;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private CloudViewModel cloudViewModel;
    private int aoVolume;
    private MyAdapter myAdapter;
    private IGuide shareGuide;
    private IGuide settingGuide;
    private int aiVolume;
    private UERefresher mUERefresher;
    /**
     * These three are final and have no initializer, so every constructor must assign each of them
     * exactly once, and they cannot change afterwards.
     */
    private final int capturePermissionInt;
    private final int videoPermissionInt;
    private final int presetPermissionInt;

    private int mSystemUiVisibilityPortrait;

    private ActivityGunBallCameraPlayerNewFourBinding binding;
    public ConfirmOrCancelDialog cloudStorageDialog;
    private P2PCommander mP2PCommander;
    private PlayLoadingView mPlayerLoadingView;
    public PresetFunction mPresetFunction;
    private SettingHelp mSettingHelp;
    public SpeakDialog speakDialog;
    private SpinnerPopWindow spinnerPopWindow;
    private int curQuality;

    private boolean mSpeaking;
    private boolean isLocalMonitor;
    private boolean isOnTouchCall;
    /**
     * Prefix that ends in "= ", so the value is appended directly, e.g. a progress of 42 gives
     * "onSeeking,progress = 42".
     */
    private static final String LOG_ON_SEEKING_PROGRESS = "onSeeking,progress = ";

    /**
     * Boxed Boolean, so it starts as null. Unboxing it in a condition before it is set throws
     * NullPointerException.
     */
    private Boolean isTalkSimplex;
    private int playerHeight;
    private boolean mIsInit;
    private boolean mShouldShowDataDialogIfNeed;
    //预置点相关

    private int presetHeight;
    private String mDevUID;

    private PtzCalibrateHelper mPtzCalibrateHelper;
    private StatusManager mStatusManager;
    private ThreadTimer mThreadShowRecordTime;


    private String liveScene;
    private boolean isCardBackShow;
    private boolean isTomeout;
    private OutOfTrafficView outOfTrafficView;
    private TextView tvQuality2;
    private boolean zoomClick;
    public int multipleMotorsType;
    public int multipleMotorsDoubleType;
    private boolean isSetCclarity;
    /**
     * Final with no initializer, so every constructor must assign it exactly once.
     */
    private final CameraConnectLogHelper mCameraConnectLogHelper;
    private boolean needGuideNext;

    private boolean isShowGuide;

    private DelayHandler mDelayHandler;

    private PopWinQueue queue;
    private boolean isOverExposureShowed;
    private boolean changeDeviceClick;
    private boolean lowerPowerDialog;
    private boolean mLinkageViewIsOnTouch;
    private boolean mLinkageViewIsBottom;
    private SteerWheelPop steerWheelPop;

    public DecimalFormat decimalFormat;

    public MoniterScaleChangeListener moniterScaleChangeListener;

    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;

    public Random random;
    public WeakReferenceHandler mLocalHandler;
    private Handler mP2PHandler;
    /**
     * This field does not override Activity.isDestroyed(), because fields and methods are separate
     * in Java. It holds only what this class writes to it.
     */
    private boolean isDestroyed;
    private boolean isPullDown;
    public Runnable gunTimeOutRunnable;
    private boolean clickCancelFullScreen;

    public boolean isSpeakC9E;
    private View.OnTouchListener voiceIntercomTouchListener;

    public Runnable queryFlowPkgRunnable;

    private boolean isChangeWindow;

    public Runnable runnable;
    public int progress;
    public Runnable wakeRunnable;
    public Runnable signalRunnable;
    public Runnable timeoutRunnable;
    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanCloudControl;//分享设备是否可以云台控制
    public boolean sharedDeviceCanVoiceIntercom;
    public int pointY;
    public int pointX;
    public long lastUpTime;
    public int times;
    public List<PresetPositionBean> presetPositionList;
    public int fourSinglePos;
    public String capacity;

    private boolean navBarVisible;
    private int usableScreenHeight;

}
