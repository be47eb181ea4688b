package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NewConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.QuickReplyPopup;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.mall.AndroidJsInterface;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.IdlePackageBind;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomAnimView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SteerWheelPop;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.http.bean.RadicalInfo;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;
import com.qw.curtain.lib.IGuide;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

/**
 * Marked deprecated; it still implements the camera, flow-package, card-info, banner and call view
 * callbacks.
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener,
        CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private Intent newIntent;

    private QueryUserBannerResponse.Data bannerData;
    private IBannerPresenterImpl iBannerPresenter;

    /**
     * Read directly by the nested DelayHandler, so it must be assigned before any message can
     * reach that handler.
     */
    private ActivityCameraPlayerNewBinding binding;

    //新的云存储弹窗
    public ConfirmOrCancelDialog cloudStorageDialog;
    public NewConfirmOrCancelDialog increaseDialog;
    private AndroidJsInterface newAndroidJsInterface;
    private WebView webView;

    public UERefresher mUERefresher;
    /** 视野调节、云台调节引导 */
    private IGuide settingGuide;
    private IGuide shareGuide;
    private TextView tvQuality2;

    private ZoomAnimView zoomLoadingView;

    private CloudViewModel cloudViewModel;

    /**
     * Messages run on the main thread and are ignored once the activity is finishing or destroyed.
     */
    private DelayHandler mDelayHandler;

    private SteerWheelPop steerWheelPop;

    private final String TAG;

    public Handler mP2PHandler;

    private View view;

    public SpinnerPopWindow spinnerPopWindow;

    public MyAdapter myAdapter;

    public SpeakDialog speakDialog;

    private QuickReplyPopup quickReplyPopup;

    private IdlePackageBind mIdlePackageBind;

    public Dialog radicalDialog;//激进减速提示

    public CameraTurnedOffDialog cameraTurnedOffDialog;

    public boolean mSpeaking;//对讲是否打开

    public int mSelectedChannel;//选择的p2p通道

    private String liveScene;

    public boolean isLocalMonitor;

    private RadicalInfo radicalInfo;//激进减速详情

    public int mScreenWidth, mScreenHeight;//屏幕宽 高

    public String mDevUID;//设备uid

    public ThreadTimer mThreadShowRecordTime;//录制时间倒计时

    public String mCloudUrl; //云平台地址

    public String mSnapshotPath;//截屏图

    public String mItemBgPath;//设备条目快照图

    /**
     * Read by DelayHandler to choose which PTZ position view to hide, so it must match the layout
     * actually on screen.
     */
    public boolean fourSelected = false;

    public PresetFunction mPresetFunction;//预置点

    public List<PresetPositionBean> presetPositionList;

    public int mTmpDefinition;//设备清晰度

    public boolean mRecording;//录像状态

    public boolean isShowLandPtz;//是否显示横屏侧边云台控制条 精简模式才有

    private boolean isOnTouchCall;//是否点击呼叫 精简模式才有

    /**
     * Boxed Boolean, so it can be null; unboxing a null value in a condition throws
     * NullPointerException.
     */
    private Boolean isTalkSimplex;//true 半双工 对讲

    private int playerHeight;//播放器高度

    private PtzCalibrateHelper mPtzCalibrateHelper;//校准辅助类

    public File mImgFile;

    private int presetHeight;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;


    public long lastUpTime;

    public ActivityResultLauncher<Intent> intentActivityResultLauncher;

    private int l2DeviceOnline;

    public boolean isLingNew;

    private final int L2_LIVE_PREVIEW;//直播预览
    private final int L2_POWER_SAVING_MODE;//省电模式
    private final int L2_ULTRA_POWER_SAVING_MODE;//超级省电模式

    private boolean isTimeoutRunnable;//控制开视频的请求超时处理

    public Runnable timeoutRunnable;

    public boolean isZoomSet;//控制变倍相应dialog是否显示，为true显示

    private boolean isPullDown;//检测localHandler发送TO_MODEL_MASK代码块是否执行

    private final int banner_type;//弹窗位置
    private PopWinQueue queue;//弹窗队列
    private final CameraConnectLogHelper mCameraConnectLogHelper;//上传日志
    private final String NAME;

    public Runnable wakeRunnable;//保活线程


    public boolean sharedDeviceCanCloudControl;

    public boolean sharedDeviceCanPlaybackVideo;

    public boolean sharedDeviceCanVoiceIntercom;

    public int times;//失败次数

    public Runnable runnable;//重新连接线程

    public int progress;//云控进度（百分比）

    public Random random;

    private boolean isOverExposureShowed;

    private int declineLevel;

    private int jooanipcQuality;

    private boolean lowerPowerDialog;

    private boolean mShouldShowDataDialogIfNeed;

    private long enterLiveTime;

    private int mMonitorPortInitHeight;

    private boolean isSwitchingChannel;

    private boolean panoDevice;

    private boolean isCardBackShow;

    private int saveQuality;

    private boolean isOnlinkVideoCall;

    public boolean firstLiveAfterBind;

    public String capacity;

    private boolean isShowGuide;

    private boolean changeDeviceClick;

    private int getmSoftMonitorHeight;

    private int aiVolume;

    private int aoVolume;

    private String deviceModel;

    private CountDownTimer mCountDownTimer;

    private CountDownTimer timer;

    public PlayLoadingView mPlayerLoadingView;

    private SettingHelp mSettingHelp;

    public StatusManager mStatusManager;

    private TweCallPresenter mTweCallPresenter;

    public Matrix matrix;

    private PrivacyHideView privacyHideView;

    private boolean mIsInit;

    public boolean isSpeakC9E;

    private View.OnTouchListener voiceIntercomTouchListener;

    public WeakReferenceHandler mLocalHandler;

    public Runnable signalRunnable;

    private boolean goBack100Percent;

    public Runnable queryFlowPkgRunnable;

    public MonitorScaleListener scaleActionListener;

    public ZoomRuleView.OnValueChangedListener valueChangedListener;

    private boolean clickCancelFullScreen;

    public boolean isOnClickShutdown;


    // Hides the PTZ position view on the main thread
    public static class DelayHandler extends Handler {

        private WeakReference<CameraPlayerNewActivity> mWeakReference = null;

        public DelayHandler(CameraPlayerNewActivity activity) {
            // Bound to the main looper so the view changes in handleMessage run on the UI thread,
            // even when messages are sent from a background thread.
            super(Looper.getMainLooper());
            // Held weakly so a pending or delayed message does not keep a closed activity in
            // memory; once the activity is collected, messages are dropped.
            this.mWeakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
                // Every non-null message has the same effect: msg.what and its payload are never
                // read, so any message sent here hides the PTZ position view.
                if (mWeakReference == null || mWeakReference.get() == null || msg == null) {
                    return;
                }

                CameraPlayerNewActivity mPlayerActivity = mWeakReference.get();

                // Skips finishing or destroyed activities so binding views are not touched after
                // teardown. The null check repeats because get() is called again after the check
                // above.
                if (mPlayerActivity != null && !mPlayerActivity.isFinishing() && !mPlayerActivity.isDestroyed()) {
                    // fourSelected picks the target: in four-picture mode fourPictureView hides
                    // its own PTZ position view, otherwise the single ptzPositionView is used.
                    if (mPlayerActivity.fourSelected) {
                        mPlayerActivity.binding.fourPictureView.hidePtzPositionView();
                    } else {
                        if (mPlayerActivity.binding.ptzPositionView.getVisibility() == View.VISIBLE){
                            // INVISIBLE rather than GONE keeps the view's layout space, so the
                            // surrounding views do not shift when it hides.
                            mPlayerActivity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        }
    }

}
