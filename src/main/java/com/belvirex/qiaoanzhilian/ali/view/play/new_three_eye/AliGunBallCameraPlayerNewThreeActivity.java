package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.aliyun.iotx.linkvisual.media.liveintercom.LVLiveIntercom;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup;
import com.belvirex.lib_common_ui.dialog.SelectQualityPopup1;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.ToastLikeWindow;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.qw.curtain.lib.IGuide;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Live-view screen for a three-lens camera: one ball player and two gun players, plus intercom,
 * presets and flow-card queries. It also receives touch events and flow-package and card-info
 * results.
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener,
        QueryFlowPkgView, QueryAliCardInfoView {

    private int playerHeight;
    public Runnable recordRunnable;



    private CloudViewModel cloudViewModel;
    /**阿里播放器*/
    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;



    /**
     * Static nested handler that keeps only a weak reference, so a delayed message does not keep a
     * finished activity in memory.
     */
    public static class DelayHandler extends Handler {

        private WeakReference<AliGunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(AliGunBallCameraPlayerNewThreeActivity activity) {
            // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
            // created the handler, and it may touch views.
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Every message, whatever its what value, has the same effect: hide the PTZ position
            // view.
            super.handleMessage(msg);

            // Drop the message if the activity has already been garbage-collected.
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            AliGunBallCameraPlayerNewThreeActivity activity = this.mWeakReference.get();
                // Skip finishing or destroyed activities, because their binding views may already
                // be torn down.
                if(!activity.isFinishing()&&!activity.isDestroyed()) {
                    if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                        // INVISIBLE rather than GONE, so the view keeps its layout space and the
                        // surrounding views do not shift.
                        activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                    }
                }



        }
    }

    private DelayHandler mDelayHandler;


    private TextView tvQuality2;


    private SelectQualityPopup selectQualityPopup;
    private SelectQualityPopup1 selectQualityPopup1;
    private int mPreviewDefinition;

    private boolean isPLaying;
    /**
     * Boxed Boolean, so it can also be null; unboxing a null value throws NullPointerException.
     */
    private Boolean isTalkSimplex;

    private boolean mIpcStatus;

    private int presetHeight;
    public long lastUpTime;

    public boolean isGetPresetPosition;

    private QueryFlowPkgPresenter mPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private PopWinQueue queue;
    private boolean isShowGuide;
    private Handler handler;
    public String videoPath;
    public String gunBallVideoPath;

    public boolean isSwitchingChannel;

    public boolean isOnClickShutdown;

    public PresetDialog addPresetDialog;
    private int aiVolume;
    private int aoVolume;
    public AudioManager audioManager;
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private CameraTurnedOffDialog cameraTurnedOffDialog;
    private String currentUid;
    private int currentVolume;
    public long lastInterComStartErrorTime;
    private Activity mActivity;
    private String mDevUID;
    private Bitmap mGun2PlayerBgBitmap;
    private Bitmap mGunPlayerBgBitmap;
    private LVLiveIntercom mInterComV2;
    private boolean mIsInterComing;
    private boolean mIsLiveRecording;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private boolean mLivingCountingDown;
    private Bitmap mPlayerBgBitmap;
    public PlayLoadingView mPlayerLoadingView;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    public StatusManager mStatusManager;
    private ThreadTimer mThreadShowRecordTime;
    private PlayerStatus.VideoType mVideoType;
    public PresetDialog modifyPresetNameDialog;
    public MyAdapter myAdapter;
    private Intent newIntent;
    public OutOfTrafficView outOfTrafficView;
    private PresetPositionViewPop positionViewPop;
    public PrivacyHideView privacyHideView;
    private ScheduledExecutorService scheduledExecutor;
    private IGuide settingGuide;
    private IGuide shareGuide;
    public SpeakDialog speakDialog;
    public SpinnerPopWindow spinnerPopWindow;
    private SteerWheelPop steerWheelPop;
    /**
     * java.util.Timer runs its tasks on a background thread, so any view updates from them must be
     * posted back to the main thread.
     */
    private Timer timer;
    public ToastLikeWindow toastLikeWindow;
    public WhistlingNoiseDialog whistlingNoiseDialog;
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;
    /**
     * Final fields must be assigned exactly once during construction, and the value stays fixed
     * for the activity's lifetime.
     */
    private final int capturePermissionInt;
    private final int videoPermissionInt;
    private final int presetPermissionInt;
    public List<PresetPositionBean> presetPositionList;
    private boolean isPullDown;
    private boolean showCameraIsGun;
    public boolean clickCancelFullScreen;
    public Runnable gunSnaoshortRunnable;
    public Runnable gun2SnaoshortRunnable;
    private ILVLiveIntercomListener ilvLiveIntercomListener;
    public boolean isStartSpeak;
    private View.OnTouchListener voiceIntercomTouchListener;
    public Runnable ballRunn;
    public Runnable gunRunn;
    public long gun2time;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
     * threads at once.
     */
    public SimpleDateFormat sdf;
    public Runnable gun2TimeRunnable;
    public Runnable runnable;
    public boolean isGetMainHead;
    public Runnable localReadyRunnable;
    private WheelTouch wheelTouch;
    /**
     * DecimalFormat is not synchronized either, so the same single-thread rule applies.
     */
    public DecimalFormat decimalFormat;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    private Runnable timeoutRunnable;
    private boolean FIRST_PTZ_CONTROL_TOP;
    /**
     * The annotation only silences the lint warning and has no effect at runtime.
     */
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isQueryRecordList;
    private int DeviceTimeZoneChangeCount;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    private int times;
    private Runnable queryFlowPkgRunnable;
    public boolean isFullScreen;
    public PresetPositionViewPop.onClickListener presetClickListener;
    public Runnable stopRemoveRunnable;
    private boolean isFenestruleStatus;
}
