package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.CameraTurnedOffDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.camera.AVIOCtrlDefine;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomAnimView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 直播界面
 */
@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {

    private final String TAG = "CameraPlayerNewActivity";

    private ActivityCameraPlayerNewBinding binding;
    public Handler mP2PHandler;

    /**
     * Time of the last release that ended a talk; used for the 1300 ms press debounce.
     */
    public long lastUpTime;
    public String mDevUID;
    public SpeakDialog speakDialog;

    public int mSelectedChannel = 0;
    public boolean mSpeaking = false;

    /**
     * 当前播放场景
     */
    private String liveScene = "live_default";
    public boolean isLocalMonitor = false;
    public String mSnapshotPath = null;
    public String mItemBgPath = null;
    /**
     * 视频清晰度
     */
    public int mTmpDefinition = 1;
    public boolean mRecording = false;

    public boolean isShowLandPtz = false;
    private boolean isOnTouchCall = false;
    private Boolean isTalkSimplex = false;

    private int playerHeight = 220;

    private boolean mIsInit = true;
    private boolean isOverExposureShowed = false;

    public StatusManager mStatusManager;

    private boolean mShouldShowDataDialogIfNeed = true;

    private int presetHeight = 1000;

    private int l2DeviceOnline = 2;

    public boolean isLingNew = false;

    private final int L2_LIVE_PREVIEW = 0; // L2默认-实时预览
    private final int L2_POWER_SAVING_MODE = 1; // L2默认-省电模式
    private final int L2_ULTRA_POWER_SAVING_MODE = 2; // L2默认-超省电模式

    private ZoomAnimView zoomLoadingView;
    private boolean isTimeoutRunnable = false;
    private int mMonitorPortInitHeight = 0;
    private boolean isPullDown = false;

    private boolean isSwitchingChannel = false;
    public boolean isZoomSet = false;

    private boolean panoDevice = false;
    private boolean isCardBackShow = false;
    private boolean isOnlinkVideoCall = false;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    public String capacity = "";
    private final int banner_type = 1;
    private boolean isShowGuide = false;

    private PopWinQueue queue = new PopWinQueue(this);
    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();
    private boolean changeDeviceClick = false;
    public boolean firstLiveAfterBind = false;
    private long enterLiveTime = 0;

    private final String NAME = "webkit";
    private int declineLevel = 100;
    private int jooanipcQuality = 0;

    // 无操作超时后，停止播放并弹出弹窗
    public Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // 停止播放
            stopPlay();

            // Talk, listen and record are stopped only when a camera object exists; playback is
            // stopped either way.
            if (mCamera != null) {
                // 停止说话
                stopSpeaking();
                // 停止监听
                if (binding.getIsOpenSound()) {
                    stopListening(false);
                }
                // 停止录像
                if (mRecording) {
                    stopRecording(false);
                }
                stopShow();
            }

            if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                UnattendedDialog dialog = new UnattendedDialog(CameraPlayerNewActivity.this);
                dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                    @Override
                    public void onClick() {
                        // Confirming the idle dialog restarts live play. Without the dialog, the
                        // view is instead left in the paused state.
                        livePlayClick(true);
                    }
                });
                dialog.showUnattendedDialog(CameraPlayerNewActivity.this);
            } else {
                setLiveStatus(false);
                binding.setIsLivePause(true);
            }
        }
    };
    private boolean lowerPowerDialog = false;
    public Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // 直播超时，停止播放，断开连接
            if (!isFinishing() && !isDestroyed()) {
                LogUtils.e(TAG, "timeoutRunnable  直播超时，停止播放，断开连接");
                // Set before setConnectFail so the flag is already true while the failure path
                // runs.
                isTimeoutRunnable = true;
                setConnectFail();
            }
        }
    };

    public Random random = new Random();
    /**
     * Wake progress shown on wakeProgressBar; advanced by wakeRunnable and capped at 99.
     */
    public int progress = 1;
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds 0 to 5 per tick every 500 ms, starting from 1. Reaching 99 takes at least 20
            // ticks (about 10 s), but there is no upper bound because a tick can add 0.
            int i = random.nextInt(6);
            progress = progress + i;
            LogUtils.i(TAG, "progress = " + progress);
            // The bar never shows 100 here; once progress reaches 99 it is pinned there and the
            // runnable stops rescheduling itself.
            if (progress < 99) {
                binding.wakeProgressBar.setProgress(progress);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(wakeRunnable, 500);
                }
            } else {
                binding.wakeProgressBar.setProgress(99);
            }
        }
    };

    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    public boolean isSpeakC9E = false;
    private int getmSoftMonitorHeight = 0;

    /**
     * 获取2G/4G网络制式(信号强度)
     */
    public Runnable signalRunnable = new Runnable() {
        @Override
        public void run() {
            if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                get4GInfo();
            }
        }
    };

    private boolean goBack100Percent = false;

    // 创建一个ActivityResultLauncher
    public ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // 在这里处理返回结果
                    // result 包含返回码和 Intent 数据，可以通过 getData() 进行处理
                    LogUtils.e(TAG, "intentActivityResultLauncher:跳转回调");
                    LogUtils.e(TAG, "intentActivityResultLauncher:result.getData()" + result.getData() + "  result.getResultCode():" + result.getResultCode());

                    // With no result data, mDeviceInfo is kept and the refresh below still runs.
                    // The titles are updated only when the extra really is a NewDeviceInfo.
                    if (result.getData() != null) {
                        // 获取传递的数据
                        Serializable serializable = result.getData().getSerializableExtra("DEVICE_INFO");
                        if (serializable instanceof NewDeviceInfo) {
                            mDeviceInfo = (NewDeviceInfo) serializable; // 强制转换为 NewDeviceInfo
                            binding.tvTitle.setText(mDeviceInfo.getNickName());
                            binding.tvTitle1.setText(mDeviceInfo.getNickName());
                        } else {
                            LogUtils.e(TAG, "类型转换失败：不是 NewDeviceInfo 类型");
                        }
                    } else {
                        LogUtils.e(TAG, "result.getData() 为 null");
                    }

                    // Set before the view refresh, and the sound flag is cleared, so the
                    // re-initialised views start muted.
                    isCardBackShow = true;
                    binding.setIsOpenSound(false);
                    // Called with mDeviceInfo as it stands after the type-checked read above,
                    // before the second read below.
                    onActivityResultUpdateDeviceInfo(mDeviceInfo, "");
                    if (cameraTurnedOffDialog != null) {
                        cameraTurnedOffDialog.dismiss();
                    }
                    if (result.getData() != null) {
                        NewDeviceInfo newDeviceInfo = (NewDeviceInfo) result.getData().getSerializableExtra("DEVICE_INFO");
                        if (newDeviceInfo != null) {
                            mDeviceInfo = newDeviceInfo;
                        }
                    }
                    initCameraView();
                    initIntercomUI();
                    upCameraSwitch(false);
                }
            });

    /**
     * Number of flow-package queries sent so far; passed to the presenter with each query.
     */
    public int times = 0;
    // 查询流量
    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    // The query is sent only for a 4G card with usage left, but the 10-minute
                    // reschedule below still runs. `times` counts only queries actually sent.
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID()) && "2".equals(mDeviceInfo.getNetworkType()) && !"0".equals(mDeviceInfo.getLeftUsage())) {
                        times++;
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    if (mP2PHandler != null) {
                        // Re-polls every 600000 ms (10 minutes). The chain ends once mDeviceInfo
                        // is null or matches neither carrier branch.
                        mP2PHandler.postDelayed(this, 600000);
                    }
                } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    // This carrier reports usage as "0.0" rather than "0", so the empty-balance
                    // check differs from the branch above.
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID()) && "2".equals(mDeviceInfo.getNetworkType()) && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    if (mP2PHandler != null) {
                        mP2PHandler.postDelayed(this, 600000);
                    }
                }
            }
        }
    };

    /*按住对讲的触摸监听*/
    private View.OnTouchListener voiceIntercomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only active in simplex (hold-to-talk) mode; returning false otherwise leaves the
            // touch to other handlers. Every path below that consumes the gesture returns true, so
            // the matching ACTION_UP still arrives here.
            if (!isTalkSimplex) {
                return false;
            }

            // With privacy masking on, the whole gesture is consumed and ignored. The toast shows
            // once per press because it is limited to ACTION_DOWN.
            if (isOpenHidePrivacy()) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
                }
                return true;
            }

            // 未连接
            if (!binding.getLiveEnable()) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long currentTimeMillis = System.currentTimeMillis();
                // Debounce: a new press within 1300 ms of the last release that ended a talk is
                // rejected. lastUpTime is set only when a talk actually ended, so an aborted press
                // does not restart the window.
                if (((currentTimeMillis - lastUpTime) <= 1300)) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }

                if (isOpenHidePrivacy()) {
                    ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
                    return false;
                }

                if (!mStatusManager.getLivingStatus()) {
                    return true;
                }

                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    // Listening is stopped before the intercom opens and restarted on release if
                    // the sound flag is still set, so playback and talk are not open together.
                    if (binding.getIsOpenSound()) {
                        mPlayHelp.stopVoiceMonitor(myDeviceInfo, false);
                    }

                    isSpeakC9E = true;
                    showSpeakDialog();

                    binding.setIntercom(true);
                    initIntercomUI();


                    mPlayHelp.intercom(myDeviceInfo, true, null);
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 1);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }

                // Teardown runs only if the press actually started a talk. Releases that were
                // rejected, or that lacked audio permission, only close the dialog and upload the
                // record.
                if (isSpeakC9E) {
                    lastUpTime = System.currentTimeMillis();
                    binding.setIntercom(false);
                    initIntercomUI();
                    isSpeakC9E = false;
                    mPlayHelp.stopIntercom(myDeviceInfo);
                    if (binding.getIsOpenSound()) {
                        startListening(false);
                    }
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 5);
                }

                // Runs on every release, including presses that never started a talk.
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
            }
            return true;
        }
    };


    public ThreadTimer mThreadShowRecordTime;

    // 注意内存泄漏
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 开始录像：开启计时线程
                case 512:
                    // Stops any previous timer thread first, so only one thread posts record-time
                    // updates.
                    if (mThreadShowRecordTime != null) {
                        mThreadShowRecordTime.stopThread();
                    }
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    if (!binding.getIsOpenSound()) {
                        changeSoundVolume(false);
                    }
                    mRecording = true;
                    binding.setRecording(mRecording);
                    break;
                // 显示录像时长
                case 518:
                    BaseBundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showRecordStr = data.getString("showStr");
                    binding.tvRecordTime.setText(showRecordStr);

                    // The record button is re-enabled once the reported recordTime reaches 1500.
                    // Message 519 re-enables it directly.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }

                    break;
                case 519:
                    recordBtnClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

    public CameraTurnedOffDialog cameraTurnedOffDialog;

    public MonitorScaleListener scaleActionListener = new MonitorScaleListener() {

        // The zoom overlay is visible only while a second finger is down; it is hidden again on
        // pointer up.
        @Override
        public void onActionPointerDown() {
            if (zoomLoadingView != null) {
                zoomLoadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onActionMove(float moveDistance) {
            if (binding.zoomRuleView != null) {
                binding.zoomRuleView.setMoveDistance(moveDistance);
            }
        }

        @Override
        public void onActionPointerUp() {
            if (binding.zoomRuleView != null) {
                binding.zoomRuleView.onActionPointerUp();
            }

            if (zoomLoadingView != null) {
                zoomLoadingView.setVisibility(View.GONE);
            }
        }
    };

    public ZoomRuleView.OnValueChangedListener valueChangedListener = new ZoomRuleView.OnValueChangedListener() {

        @Override
        public void onActionDown() {
            if (zoomLoadingView == null) return;

            zoomLoadingView.setVisible(View.VISIBLE);
        }

        @Override
        public void onZoom(int mul, float zoom) {
            if (zoomLoadingView != null) {
                zoomLoadingView.setZoom(zoom + "x");
            }
            setElectronicZoom();
        }

        // The label uses the display string showLevel, while the monitor receives the raw float
        // zoom.
        @Override
        public void onElectronicZoom(int mul, float zoom, String showLevel) {
            if (zoomLoadingView != null) {
                zoomLoadingView.setZoom(showLevel + "x");
            }
            if (binding.softMonitor != null) {
                binding.softMonitor.setElectronicZoom(zoom);
            }
        }

        @Override
        public void onValueChangedEnd(int value) {
            if (zoomLoadingView == null) return;
            zoomLoadingView.setVisible(View.GONE);
        }

        @Override
        public void sendCmd(int zoomLevel) {
            // Always addressed to channel 0, whatever mSelectedChannel holds, with the zoom level
            // as payload.
            mCamera.TK_sendIOCtrlToChannel(0, 69633,
                    AVIOCtrlDefine.SMsgAVIoctrlPtzZoomCmd.parseContent(zoomLevel));

        }

    };

    private boolean clickCancelFullScreen = false;

    public boolean isOnClickShutdown = false;

}
