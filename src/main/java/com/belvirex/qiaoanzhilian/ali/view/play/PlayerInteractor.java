package com.belvirex.qiaoanzhilian.ali.view.play;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.basic.arch.PermissionDescriptionDialog;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmKnowDialog;
import com.belvirex.lib_common_ui.dialog.ConfirmOrCancelDialog;
import com.belvirex.lib_common_ui.dialog.NormalDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.dialog.WhistlingNoiseDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.lib_common_ui.view.VerticalSeekBar;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PopupWindowAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.TimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.MyAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SpinnerPopWindow;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.zyyoona7.popup.EasyPopup;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Coordinates live, cloud and local playback for one device. It also acts as the view and callback
 * for the flow-card, cloud-video, user-habit, preset and call presenters.
 */
public class PlayerInteractor extends BaseInteractor
        implements
        CameraPlayerView,
        View.OnTouchListener,
        PlayStateChangeCallback,
        QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack,
        UploadUserHabitsView,
        AliLocalPlayCallBack,
        QueryAliCardInfoView,
        PresetPositionCallBack,
        TweCallView {
    private final static String TAG = "PlayerInteractor";
    public LivePlayCloudVideoView.onClickListener cloudStorageListener = new LivePlayCloudVideoView.onClickListener() {
        /**
         * 购买云存
         */
        @Override
        public void onBuy() {
            VasProvisionModelImpl.getInstance().vasOpenDetail(mActivity, mEntity.mDeviceInfo,
                    false, null, false);
        }

        /**
         * 点击更多
         */
        @Override
        public void onMore() {
            // Comparison ignores case. Only the owner of the device gets the renewal dialog; a
            // shared user gets a toast pointing to the main account.
            if ("EXPIRED".equalsIgnoreCase(mEntity.mDeviceInfo.getCSDisplay())) {
                if (mEntity.mDeviceInfo.selfDevice()) {
                    showExpiredCloudStorageDialog(mEntity.mDeviceInfo);
                } else {
                    ToastUtil.showShort(R.string.expired_main_account_renew);
                }
            } else {
                onCloudVideoSeeMoreClick();
            }
        }

        /**
         * 点击了item
         */
        @Override
        public void onCloudListItemCLick(int position, Object videoInfo) {
            PlayerInteractor.this.onCloudItemCLick(position, videoInfo);
        }
    };

    /**
     * Created without a Looper, so it binds to the creating thread's looper. It must therefore be
     * built on the main thread. 0x01 runs the whole setup in order: variables, cloud view and
     * record panel first, then definition, players and features, and live play last.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x01:
                    showLandPortUI(true);
                    initVars(mEntity, mActivity);
                    initCloudView();
                    initRecordPanel();
                    // The preview definition is reset from the device's stored stream quality
                    // before the switch UI is drawn.
                    mEntity.mPreviewDefinition = mEntity.mDeviceInfo.getStreamVideoQuality();
                    getVideoQualitySwitch(mEntity.mPreviewDefinition);
                    mInterface.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
                    mInterface.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
                    //获取低电量信息
                    getBatteryStatus();
                    // Wheel-PTZ devices swap the bottom bar, default live buttons and warning area
                    // for the PTZ control and screenshot button. Both branches set the same five
                    // views in opposite ways, so a new view must go in both.
                    if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                        mInterface.bottomPortraitLl.setVisibility(View.GONE);
                        mInterface.rlPtzControl.setVisibility(View.VISIBLE);
                        mInterface.llDefaultLiveButton.setVisibility(View.GONE);
                        mInterface.warningFl.setVisibility(View.GONE);
                        mInterface.fl_screenshot.setVisibility(View.VISIBLE);
                    } else {
                        mInterface.bottomPortraitLl.setVisibility(View.VISIBLE);
                        mInterface.rlPtzControl.setVisibility(View.GONE);
                        mInterface.llDefaultLiveButton.setVisibility(View.VISIBLE);
                        mInterface.warningFl.setVisibility(View.VISIBLE);
                        mInterface.fl_screenshot.setVisibility(View.GONE);
                    }
                    getStreamConnectionType();
                    initPlayers();
                    initFeaturesAndStatus();
                    // Live play starts only when 4G data is not used up, and initLivePlayer must
                    // precede startLivePlay. With data used up, the out-of-traffic view is shown
                    // only for an online device. An offline device leaves it untouched and no
                    // playback starts.
                    if (!DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                        mInterface.outOfTrafficView.setVisibility(View.GONE);
                        initLivePlayer();
                        mAdapter.startLivePlay();
                    } else if (mEntity.mDeviceInfo.isDeviceOnline()) {
                        mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    LogUtils.e(TAG, "mAdapter.mCurrentPlayType：" + PlayerAdapter.mCurrentPlayType);
                    break;
                case 0x02:
                    LogUtils.e(TAG, "阿里--0x02");
                    getAliDeviceProperties(mEntity.mDeviceInfo);
                    break;
            }
        }
    };
    public interface ClickLiveCallback {
        void startCountDown();
    }
    private ScheduledExecutorService scheduledExecutor;
    /**
     * Clears the countdown flag before rebuilding the loading widget, so the widget sees live play
     * as no longer counting down.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "hwq, 直播超时，停止播放，断开连接");
            mEntity.mLivingCountingDown = false;
            setupLoadingWidget();
        }
    };

    /**
     * 10 and 12 start live play only when it is not already running, and the countdown begins
     * through the callback. 33 and 44 show and hide the circular progress.
     */
    public Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:
                    handleMobileConnected();
                    break;
                case 44:
                    mInterface.mCircleProgress.setVisibility(View.GONE);
                    break;
                case 33:
                    mInterface.mCircleProgress.setVisibility(View.VISIBLE);
                    break;
                case 10:
                case 12:
                    if (!mStatusManager.getLivingStatus()) {
                        clickLive(new ClickLiveCallback() {
                            @Override
                            public void startCountDown() {
                                startLivingCountDown();
                            }
                        });
                    }
                    break;
            }
        }
    };
    private LivePlayCloudVideoView mCloudVideoView;
    private boolean mShowItemSDCard = true;
    private PlayerAdapter mAdapter;
    private PlayerEntity mEntity;
    private PlayerUserInterface mInterface;
    private PlayerDataRepo mRepo;
    private ThreadTimer mThreadShowRecordTime;
    public StatusManager mStatusManager;
    public boolean mIsSDCardReady = false;
    private boolean mIsSDCardNotDetected = false;

    public TextureView mTextureView;
    private boolean isPLaying = false;
    private boolean isPullDown = false;

    private String cloudPlayUrl;

    public boolean sharedDeviceCanPlaybackVideo;
    public boolean sharedDeviceCanCloudControl;
    public boolean sharedDeviceCanVoiceIntercom;

    private String currentUid;
    private DelayHandler mDelayHandler;

    /**
     * 处理得到消息类。
     */
    public static class DelayHandler extends Handler {
        private WeakReference<PlayerInteractor> mWeakReference = null;

        public DelayHandler(PlayerInteractor aliPlayFragment) {
            super(Looper.getMainLooper());

            mWeakReference = new WeakReference<>(aliPlayFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 更新显示。
            if (mWeakReference == null) {
                return;
            }
            if (mWeakReference.get() == null) {
                return;
            }
            PlayerInteractor aliPlayFragment = mWeakReference.get();
            if (aliPlayFragment.mInterface == null) {
                return;
            }
            if (aliPlayFragment.mInterface.ptzPositionView == null) {
                return;
            }
            if (aliPlayFragment.mInterface.ptzPositionView.getVisibility() == View.VISIBLE) {
                aliPlayFragment.mInterface.ptzPositionView.setVisibility(View.INVISIBLE);
            }

        }
    }

    public interface TokenErrorCallback {
        void onTokenError();
    }

    private TokenErrorCallback mTokenErrorCallback;

    public PopupWindow popupWindow;

    public List<SearchDeviceResponse.DataBean.RowsBean> switchNewDeviceInfo = new ArrayList<>();

    public int pwWith;
    public int pwHeigh;
    public MyAdapter myAdapter;
    public EasyPopup popWindow;

    private UnattendedDialog mUnattendedDialog;
    public SpeakDialog speakDialog;
    public ConfirmOrCancelDialog sdFormatDialog;
    public ConfirmOrCancelDialog cloudStorageDialog;
    public ConfirmKnowDialog electricDialog;
    public NormalDialog sdErrorDialog;
    public WhistlingNoiseDialog whistlingNoiseDialog;
    public PresetDialog addPresetDialog;
    public PresetDialog modifyPresetNameDialog;
    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;
    public PermissionDescriptionDialog audioAndwrithDialog;
    public PermissionDescriptionDialog readAndwrithDialog;

    public PresetPositionView presetPositionView;

    public SearchDevicePresenterImpl mSearchDevicePresenterImpl;
    private boolean isSwitchingChannel = false;
    public long lastUpTime;
    /**
     * 上一次对讲出错的时间
     */
    public long lastInterComStartErrorTime;
    private boolean isVolumeState = false;
    private QueryFlowPkgPresenter mPresenter;
    public int ptzDirect = 0;

    public PopupWindowAdapter adapter;
    public SpinnerPopWindow spinnerPopWindow;
    /**
     * 文件存储的路径
     */
    public String videoPath = "";
    public DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override

        public void onDismiss(DialogInterface dialog) {

            mLocalHandler.removeCallbacks(recordRunnable);

        }

    };
    /**
     * Polls every 1000 ms until the recording reports a duration above zero. It then dismisses the
     * loading dialog and sends 512 once. Without dismissListener removing it, the poll would keep
     * running after the dialog is closed.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCurrentRecordingContentDuration() > 0) {
                LoadingDialog.dismiss(mActivity);
                mLocalHandler.sendEmptyMessage(512);

            } else {
                mLocalHandler.postDelayed(this, 1000);
            }

        }
    };
    private FragmentActivity mActivity;
    public boolean isStartSpeak = false;

    /**
     * 3 is reported on an intercom error and 2 on recorder start. The error time is stored in
     * lastInterComStartErrorTime. Start and end both re-enable the intercom button.
     */
    private ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onError(LVLiveIntercomError lvLiveIntercomError) {
            lastInterComStartErrorTime = System.currentTimeMillis();
            ToastUtil.showShort(R.string.click_fast_try_again_after_a_while);
            updateInterComUI(false);
            aliCallStatus(3);
        }

        @Override
        public void onRecorderEnd() {
            mEntity.mIsInterComing = false;
            updateInterComUI(false);
            enableInterComBtn(true);
        }

        @Override
        public void onRecorderStart() {
            mEntity.mIsInterComing = true;
            updateInterComUI(true);
            enableInterComBtn(true);
            aliCallStatus(2);
        }

        @Override
        public void onRecorderVolume(int volume) {
        }

        @Override
        public void onTalkReady() {
        }
    };

    private int aiVolume;
    private int aoVolume;
    private int currentVolume;
    public AudioManager audioManager;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    private CloudViewModel cloudViewModel;
    private TweCallPresenter mTweCallPresenter;
    private TimeRuleUtil timeRuleUtil;

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    public interface RefreshListCallback {
        void refreshCloudVideoList();
    }

    public RefreshListCallback refreshListCallback;

    private int mItemClickedTimes = 0;
    private UserHabitsPresenter userHabitsPresenter;
    public boolean isPlayBackEnd = false;
    private List<TimeRuleView.TimePart> timePartlist;

    public boolean lastLiveVolum = true;

    private boolean isNoTimeVideo = false;
    private boolean isTimeChangedListener = false;
    private long mNewTimeValue = 0;

    /*******************************************************************************************
     *                                                                                         *
     * 低电量信息获取                                                                          *
     *                                                                                         *
     *******************************************************************************************/
    private int getPowerCount = 0;
    private boolean isPower = false;
    public int mPower = 0;//当前的电量

    /**
     * Takes the highest "V" across all entries in BatterysInfo as the displayed power, so values
     * 40 and 75 show 75. The battery view and isPower change only when the array is present; an
     * empty array shows 0. The activity check comes after parsing, so a finished activity still
     * parses but updates no UI.
     */
    public IPanelCallback iPanelCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, @Nullable Object result) {
            if (success && result != null) {
                JSONObject json = JSON.parseObject(result.toString());
                JSONObject data = json.getJSONObject("data");
                JSONArray array = data.getJSONArray("BatterysInfo");
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                LoadingDialog.dismiss(mActivity);
                if (array != null) {
                    int maxPower = 0;
                    for(int i = 0; i < array.size(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        int c = jsonObject.getInteger("C");
                        int v = jsonObject.getInteger("V");
                        int type = jsonObject.getInteger("Type");
                        if(v > maxPower) {
                            maxPower = v;
                        }
                    }
                    isPower = true;
                    mPower = maxPower;
                    mInterface.batteryview.setPower(mPower);
                    mInterface.batteryview.setVisibility(View.VISIBLE);

                    if (DeviceConfig.supportLowVoltageReminder(mEntity.mDeviceInfo)) {
                        batteryWorkRemind();
                    }
                }
            }
        }
    };

    public long gun2time = 0;

    public String selectMultiple = "1X";

    public boolean isGetMainHead = false;

    /**
     * Runs on the UI thread because it touches views. The definition switch is shown only for live
     * playback. The snapshot is taken only in local mode, needs a valid SD card and write
     * permission, and succeeds at most once per interactor. A failed screenshot leaves
     * isGetMainHead false, so it is retried on the next ready event.
     */
    public Runnable localReadyRunnable =new Runnable() {

        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    setupPlayingUI();
                    mInterface.playerBg.setVisibility(View.GONE);
                    if (mAdapter.isLive()) {
                        setDefinitionSwitchVisible(true);
                    } else {
                        setDefinitionSwitchVisible(false);
                    }
                    if (!mEntity.mLocalMode) {
                        return;
                    }

                    if (!isGetMainHead && SDCardUtil.isSDCardValid() && hasWriteExternalStoragePermission(mActivity)) {
                        String path = PathConfig.getMainSnapshotPath(mEntity.mDeviceInfo.getUId());
                        OtherUtil.createNewFile(path);
                        boolean f = mInterface.aliLocalLiveView.screenShot(path);
                        if (f) {
                            isGetMainHead = true;
                        }
                    }
                }
            });
        }
    };
    /**
     * Pressing cancels the pending zoom auto-hide. Releasing restarts it, so the zoom UI hides
     * 4000 ms after the last release.
     */
    public VerticalSeekBar.OnVerticalSeekBarChangeListener seekBarChangeListener = new VerticalSeekBar.OnVerticalSeekBarChangeListener() {
        @Override
        public void changeProgress(float progress) {

        }

        @Override
        public void actionDown() {
            mLocalHandler.removeCallbacks(zoomHideRunnable);
        }

        @Override
        public void actionUp() {
            mLocalHandler.removeCallbacks(zoomHideRunnable);
            mLocalHandler.postDelayed(zoomHideRunnable, 1000 * 4);
        }

    };

    public Runnable zoomHideRunnable = new Runnable() {
        public void run() {
            hideZoomUI();
        }
    };

    /**
     * Converts the cloud playback position into a 0–100 percentage for the seek bar, so position
     * 30 of duration 120 gives 25. It re-posts itself every second only while the player is READY.
     * Any other state ends the loop, and the runnable must be posted again to resume.
     */
    public Runnable cloudProRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAdapter.getCloudPlayState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                float currentTime = mAdapter.getCloudCurrentPosition();
                int progress = (int) ((currentTime / mAdapter.getCloudPlayDuration()) * 100);
                mInterface.sbCloudProgress.setProgress(progress);
                LogUtils.e(TAG, "startGetProgress currentTime=" + currentTime + "-->getDuration=" + mAdapter.getCloudPlayDuration() + "-->progress=" + progress + "-->" + currentTime / mAdapter.getCloudPlayDuration());
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Intercom clicks are ignored while the device's 4G data is used up.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)) {
                return;
            }
            interComClick();
        }
    };
}
