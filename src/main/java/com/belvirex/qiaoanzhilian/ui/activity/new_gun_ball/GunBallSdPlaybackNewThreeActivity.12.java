package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import com.belvirex.androidmysdk.live.bean.PlayBackCommandEnum;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.bean.StartShowOption;
import com.belvirex.androidmysdk.setting.bean.home.cameraSwitch.CameraSwitchResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyLandPopup;
import com.belvirex.lib_common_ui.dialog.SelectMultiplyPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.QueryFlowPkgResponese;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.Packet;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
/**

 * 枪球通用 单屏sd卡回放
 */
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements
        QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {

    /**
     * 是否倍速回放
     */
    private boolean isPlayBackFast;

    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private String mDevUID;

    private SelectMultiplyPopup selectMultiplyPopup;
    private SelectMultiplyLandPopup selectMultiplyLandPopup;
    private Handler mP2PHandler;
    /**
     * 回放播放状态
     */
    private int mPlaybackState;

    public WeakReferenceHandler mLocalHandler;

    /**
     * 当前视频类型 直播和回放切换
     */
    private PlayerStatus.VideoType mVideoType;

    private long mCurrentBackTimeMillis;

    /**
     * 当前的倍速
     */
    private int curMultiply;
    private boolean mUpdateTimeRuleView;
    /**
     * 回放录制
     */
    private int timeCount;
    /**
     * 视频总时长
     */
    private long mDuration;

    private StatusManager mStatusManager;
    /**
     * 需要跳转到之前的进度位置
     */
    private Boolean mMemorySeek;

    //开始 结束 事件列表时间
    private long startEventLiseTime;
    private long endEventLiseTime;

    private UERefresher mUERefresher;

    public boolean isOnClickShutdown;

    //流量卡是否用完了
    private OutOfTrafficView outOfTrafficView;

    public Runnable runnable;

    public Runnable wakeRunnable;
    public int progress;
    private PlayLoadingView mPlayerLoadingView;

    /**
     * 获取硬解码数据初始化超时线程
     */
    public Runnable gunTimeOutRunnable;
    public Runnable queryFlowPkgRunnable;
    public Runnable timeoutRunnable;

    @Override
    public void querySuccess(QueryFlowPkgResponese queryFlowPkgResponse) {
        if (null == queryFlowPkgResponse || null == mDeviceInfo) {
            return;
        }
        //流量卡用完，显示流量卡用完
        if ("0".equals(queryFlowPkgResponse.getLeft_usage()) && "2".equals(mDeviceInfo.getNetworkType())) {
            mDeviceInfo.setLeftUsage(queryFlowPkgResponse.getLeft_usage());
            // 从在线到离线，断开一切p2p连接
            stopShow();
            setOffline();

            // The out-of-traffic overlay is shown only when the device still reports itself
            // online.
            if (mDeviceInfo.isDeviceOnline()) {
                //显示流量已经用完界面
                outOfTrafficView.setVisibility(View.VISIBLE);
            }

            // Dropping the pending flow query stops further polling once the card is used up.
            if (null != mP2PHandler && null != queryFlowPkgRunnable) {
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable); //清除前面的
            }

        } else {
            // 流量卡重新有流量之后，重新发起操作界面从离线到在线的逻辑
            if (null != outOfTrafficView && outOfTrafficView.getVisibility() == View.VISIBLE
                    && !"0".equals(queryFlowPkgResponse.getLeft_usage())) {
                mDeviceInfo.setLeftUsage(queryFlowPkgResponse.getLeft_usage());
                //已经有流量之后，隐藏流量已经用完界面
                outOfTrafficView.setVisibility(View.GONE);
                // Live playback is restarted first, then the flow package is queried again so the
                // next check is scheduled.
                livePlayClick(true, true);
                queryFlowPkg();
            }
        }
    }

    /**
     * 移除直播倒计时
     */
    public void removeLivingCountDown() {
        if (mP2PHandler != null && timeoutRunnable != null) {
            mP2PHandler.removeCallbacks(timeoutRunnable);
        }
    }

    public void replayClick(View view) {
        // The pause flag is cleared before toggling, then the interruption runnable is re-armed
        // with the device's SD live interruption duration.
        binding.setIsLivePause(false);
        playerOrPauseClick(view);
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.postDelayed(runnable, mDeviceInfo.getSDLiveInterruptionDuration());
        }
    }

    @Override
    public void screenChange(boolean isHor, int sysOrientation) {
        // When isHor is true this leaves full screen; otherwise it enters full screen with the
        // given system orientation.
        if (Constants.SUPPORT_SCREEN_CHANGE) {
            LogUtils.i("GunBackNewThreeActivity", "横竖屏变化：" + isHor);
            if (isHor) {
                cancelFullScreen();
            } else {
                setFullScreen(sysOrientation);
            }
        }
    }

    @Override
    public void netChange(boolean isNetAvailable) {
    }


    public void sdStatusClick(View view) {
        // Only the owning device may open the SD card page; shared devices get a toast instead.
        if (!mDeviceInfo.selfDevice()) {
            ToastUtil.showToast("请使用主设备查看");
            return;
        }
        DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(mDeviceInfo);
        Intent intent = new Intent();
        intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        intent.setClass(this, NewSDCardActivity.class);
        startActivity(intent);
    }

    public void selectMultiply() {
        List<Integer> mMultiplies = DeviceConfig.getSupportFastPlaybackMultipleList(mDeviceInfo);
        if (!binding.getFullScreen()) {
            // Each popup is built once with the multiple list read at that time and reused
            // afterwards; the landscape popup is used while in full screen.
            if (selectMultiplyPopup == null) {
                selectMultiplyPopup = new SelectMultiplyPopup(this, mMultiplies);
                selectMultiplyPopup.setOnItemClickListener((view, position, selectMultiply) -> _lambda$selectMultiply$60(view, position, selectMultiply));
            }
            selectMultiplyPopup.showAndSelect(curMultiply);
        } else {
            if (selectMultiplyLandPopup == null) {
                selectMultiplyLandPopup = new SelectMultiplyLandPopup(this, mMultiplies);
                selectMultiplyLandPopup.setOnItemClickListener((view, position, selectMultiply) -> _lambda$selectMultiply$61(view, position, selectMultiply));
            }
            selectMultiplyLandPopup.showAndSelect(curMultiply, getWindow().getDecorView());
        }
    }

    //P2P播放助手截图
    public void sendSnapshotGunCommand(String snapshotPath, boolean isUpdateAlbum, boolean shot60, boolean isLeft) {
        P2pPlayHelper.snapshotCommand(mCamera, 1,
                snapshotPath, this, isUpdateAlbum, this, shot60, isLeft, false);
    }

    public void setCameraSwitchResponse(CameraSwitchResp cameraSwitchResp) {
        // Responses are ignored unless this activity is on top.
        if (!AppUtil.isTopActivity(this)) return;
        if (cameraSwitchResp != null) {
            isOnClickShutdown = false;
            if (cameraSwitchResp.status == 0) {
                ToastUtil.showShort(R.string.ipc_plan_set_success);
                mDeviceInfo.setVideoOnOffEnable(cameraSwitchResp.value);
                upCameraSwitch(true);
                // The dialog is shown only when the camera was set to value 0 and the device's
                // video switch reads 1.
                if (cameraSwitchResp.value == 0) {
                    if (mDeviceInfo.getVideoOnOffSwitch() == 1) {
                        showCameraTurnedOffDialog(3);
                    }
                }
            } else {
                ToastUtil.showShort(R.string.set_fail);
            }
        }
    }

    public void setupLoadingWidget() {
        mPlayerLoadingView.setVisibility(View.VISIBLE);
        //直播倒计时
        removeLivingCountDown();
        startLivingCountDown();
        binding.playBtnLayout.setVisibility(View.GONE);
        binding.playBtnLayoutBall.setVisibility(View.GONE);
        binding.playBtnLayoutGun.setVisibility(View.GONE);
    }

    public void showMediaController() {
        if (sdIsNormal()) {
            binding.setShowMediaController(true);
        }
        if (binding.getFullScreen()) {
            binding.linLiveContent2Configurable.setEnableDrag(false);
        }
    }

    public void showPlayerDefaultBg() {
        binding.ivPlayerThumb.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb2.setVisibility(View.VISIBLE);
        binding.ivPlayerThumb3.setVisibility(View.VISIBLE);
        String mUID = mDevUID;
        String snapUrl = PathConfig.getMainSnapshotParentPath(mUID);
        String gunSmallSnapUrl = PathConfig.getGunMainSnapshotParentPath(mUID);
        String gunSnapUrl = PathConfig.getGunMainSnapshotParentPath(mUID);
        P2pPlayHelper.setPlayerDefaultBg(snapUrl, binding.ivPlayerThumb);
        P2pPlayHelper.setPlayerDefaultBg(gunSmallSnapUrl, binding.ivPlayerThumb2);
        P2pPlayHelper.setPlayerDefaultBg(gunSnapUrl, binding.ivPlayerThumb3);
    }

    public void soundClick(View view) {
        changeSoundVolume(true);
    }

    public void startListening(boolean isSoundClick) {
        binding.setIsOpenSound(true);
        openVoiceMonitor(isSoundClick, isCardBack());
    }

    /**
     * 开启 直播 播放倒计时
     */
    public void startLivingCountDown() {
        if (null != mP2PHandler && null != timeoutRunnable) {
            // 25000 ms, which is 25 seconds.
            mP2PHandler.postDelayed(timeoutRunnable, 25000);
        }
    }

    public void stopListening(boolean isSoundClick) {
        binding.setIsOpenSound(false);
        stopVoiceMonitor(isSoundClick, isCardBack());
    }

    public void switchWindowsClick(View view) {
        LogUtils.i("GunBackNewThreeActivity", "getSmallWindows = " + binding.getSmallWindows());
        switchWindows();
    }

    public void videoClick(View view) {
        // Repeated taps inside the guard's interval are dropped.
        if (!CommonUiHelper.interruptOverClick()) return;
        //录像先校验读写SD卡的权限
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        // Recording is refused while mPlaybackState is 2.
        if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
            return;
        }
        if (binding.getRecording()) {
            initRecord(true);
        } else {
            // 判断是否事件回放模式
            if (binding.getIsEventListMode() && mVideoType != PlayerStatus.VideoType.LIVING) {
                // The recordable remainder is mDuration minus timeCount, with mDuration cast to
                // int first. For example, 20 - 17 = 3, which is 4 or less, so recording is
                // refused.
                int duration = (int) mDuration - timeCount;
                LogUtils.i("GunBackNewThreeActivity", "录制时间过短:" + duration);
                if (duration <= 4) {
                    ToastUtil.showToast(getResources().getString(R.string.recording_time_is_too_short));
                    return;
                }
            }
            // Recording starts only when PlayerUtil reports more than 300 available.
            if (PlayerUtil.getAvailableSize() > 300) {
                // 不开声音点录像，自动打开声音键
                if (!binding.getIsOpenSound()) {
                    // During fast playback sound is not switched on, and startRecord is told not
                    // to record sound.
                    if (!isPlayBackFast) {
                        changeSoundVolume(false);
                    }
                }
                startRecord(!isPlayBackFast);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        }
    }

    /**
     * mStatusManager.getLivingStatus()为false的话，点击无效
     */
    public void volumeClick(View view) {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        binding.setVolumeSelected(!binding.getVolumeSelected());
    }

    private void startPlayback(long backTime, boolean isDraging) {
        LogUtils.i("GunBackNewThreeActivity", "开始进行回放 ，time = " + backTime + " , mPlaybackState = " + mPlaybackState);
        // A finishing activity must not start a new playback request.
        if (isFinishing()) return;
        mUpdateTimeRuleView = false;
        mCurrentBackTimeMillis = backTime;
        mVideoType = PlayerStatus.VideoType.PLAYBACK;
        binding.setIsPlaybackState(true);
        if (isDraging) {
            setupLoadingWidget();
        }
        // A state of 0 means the first start, which passes true to the helper and moves to state
        // 3. Any other state is a later seek: it moves to 1, clears the pause flag, and passes
        // false.
        if (mPlaybackState == 0) {
            mPlaybackState = 3;
            mPlayHelp.startPlayBackVideo(myDeviceInfo, backTime, true, true,
                    binding.getIsEventListMode(), startEventLiseTime, endEventLiseTime, mP2PHandler);
            // Listening is stopped unless this is event-list mode in portrait.
            if (!binding.getIsEventListMode() || binding.getFullScreen()) {
                stopListening(false);
            }
        } else {
            LogUtils.i("GunBackNewThreeActivity", "回放非第一次拖动使用");
            mPlaybackState = 1;
            binding.setIsPlackPause(false);
            mPlayHelp.startPlayBackVideo(myDeviceInfo, backTime, false, true, binding.getIsEventListMode(), startEventLiseTime, endEventLiseTime, mP2PHandler);
            // This runs on the calling thread's looper one second after the seek request.
            new Handler().postDelayed(() -> _lambda$startPlayback$58(), 1000);

            if (!binding.getIsOpenSound()) {
                if (null != mP2PHandler) {
                    // The delayed sound step is posted only when sound is not already open.
                    mP2PHandler.postDelayed(() -> _lambda$startPlayback$59(), 1000);
                }
            }
        }
    }

    private void startShow(boolean isContinueShow) {
        StartShowOption startShowOption = new StartShowOption();
        // isContinueShow decides whether a start command is sent when resuming.
        startShowOption.setSendStartCommand(isContinueShow);
        mPlayHelp.resumePlay(startShowOption);
    }

    private boolean updateTimeDiff(long currentPlayTime, int startIndex2) {
        // The threshold is 5 when startIndex2 is 1 and 300 otherwise. For example, 100 gives false
        // for index 1 and true for any other index.
        if (1 == startIndex2) {
            return currentPlayTime < 5;
        } else {
            return currentPlayTime < 300;
        }
    }

    @Override
    public boolean isSdPlay() {
        return true;
    }

    /**
     * The handler is static and holds the activity only weakly, so queued messages do not keep a
     * closed activity alive.
     */
    public static class P2PHandler extends Handler {
        private final WeakReference<GunBallSdPlaybackNewThreeActivity> activityWeakReference;

        public P2PHandler(GunBallSdPlaybackNewThreeActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        // 跳转到上次seek位置后重新开始回放
        private static void _lambda$handleMessage$0(GunBallSdPlaybackNewThreeActivity activity) {
            LogUtils.d("GunBackNewThreeActivity", "进入回放~~~" + activity.mCurrentBackTimeMillis);
            // Resetting to 0 makes startPlayback take its first-start branch at the remembered
            // time.
            activity.mPlaybackState = 0;
            activity.startPlayback(activity.mCurrentBackTimeMillis, true);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages that arrive after the activity is collected or destroyed are dropped.
            if (activityWeakReference.get() == null) {
                return;
            }
            GunBallSdPlaybackNewThreeActivity activity = activityWeakReference.get();
            if (activity.isDestroyed()) {
                LogUtils.e("GunBackNewThreeActivity", "回放activity已销毁");
                return;
            }
            Bundle mBundle = msg.getData();
            mBundle.getInt("avChannel");
            // data is used only by the 262292 and 66073 cases below.
            byte[] data = mBundle.getByteArray("data");
            mBundle.getInt("ret", -1);
            mBundle.getBoolean("listenRet", false);

            switch (msg.what) {
                case 128: {
                    activity.mUERefresher.showPlayerContent(0);
                    activity.singleMonitorAnalysisSuccess();
                    break;
                }
                case 129: {
                    // Cases 129 and 131 cancel gunTimeOutRunnable; case 128 leaves it pending.
                    activity.mUERefresher.showPlayerContent(1);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                }
                case 131: {
                    activity.mUERefresher.showPlayerContent(2);
                    activity.binding.playBtnLayoutGun.setVisibility(View.GONE);
                    activity.singleMonitorAnalysisSuccess();
                    activity.mP2PHandler.removeCallbacks(activity.gunTimeOutRunnable);
                    break;
                }
                case 101: {
                    if (activity.mDeviceInfo == null) {
                        return;
                    }
                    // The visit record is uploaded once per activity, on the first 101 message.
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        // 观看直播 传类型ID 2
                        VisitRecordHelper.uploadRecord(activity.mDeviceInfo.getUId(), "2");
                    }
                    activity.setGun2Pos();
                    activity.showPlayUI(true);
                    activity.binding.timeRuleViewPort.setScaling(false);
                    activity.hideSleepStateUI();
                    activity.isShowGuide();

                    LogUtils.e("GunBackNewThreeActivity", "解码成功回调");
                    // The wake timeout is cancelled and progress is set to 1 once this message
                    // arrives.
                    activity.mP2PHandler.removeCallbacks(activity.wakeRunnable);
                    activity.progress = 1;
                    if (activity.isCardBack()) {
                        if (!activity.binding.getIsOpenSound() && activity.mP2PHandler != null) {
                            activity.changeSoundVolume(true);
                        }
                        activity.delayUnattendedDialog();
                    }
                    // When a remembered seek is pending, playback restarts at
                    // mCurrentBackTimeMillis 500 ms later.
                    if (activity.mMemorySeek) {
                        if (null != activity.mP2PHandler) {
                            activity.mP2PHandler.postDelayed(() -> _lambda$handleMessage$0(activity), 500);
                        }
                    }

                    break;
                }
                case 4112: {
                    //接收到侦测事件
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewThreeActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    ArrayList detectEventList = mBundle.getParcelableArrayList("detectEventList");
                    int eventType = mBundle.getInt("eventType");
                    // A missing or empty list changes nothing, and the replay view is hidden only
                    // when events exist.
                    if (detectEventList != null && !detectEventList.isEmpty()) {
                        activity.handleDetectEvents(eventType, detectEventList);
                        activity.binding.setReplayIsShow(false);
                    }
                    break;
                }
                case 4105: {
                    //接收到回放事件时间轴
                    LogUtils.i("GunBackNewThreeActivity", "获取到录像事件列表");
                    if (activity.mMemorySeek) {
                        LogUtils.e("GunBackNewThreeActivity", "跳转到上次seek位置,不进行绘制侦测事件！");
                        return;
                    }
                    // Bundle.getLong returns 0 when the key is absent.
                    Long searchDataZeroTime = mBundle.getLong("searchDataZeroTime");
                    activity.handleVideoEventList(mBundle.getParcelableArrayList("playbackBeanList"), searchDataZeroTime);
                    break;
                }
                case 4113: {
                    SDCardStatusEnum sdcardStatusEnum = (SDCardStatusEnum) msg.obj;
                    activity.handleSDCardCallback(sdcardStatusEnum);
                    break;
                }
                case 4114:
                    // The playback command number is carried under the "channel" key.
                    int playbackCmd = mBundle.getInt("channel");
                    PlayBackCommandEnum playBackCmdEnum = (PlayBackCommandEnum) msg.obj;
                    activity.handlePlaybackCallback(playBackCmdEnum, playbackCmd);
                    break;
                case 262292:
                    byte value = data[0];
                    LogUtils.e("GunBackNewThreeActivity", "p2p通知设备状态  休眠：" + value);
                    // Only a first byte of 0 calls setSleep; any other value is just logged.
                    if (value == 0) {
                        activity.setSleep();
                    }
                    break;
                case 4627: {
                    activity.hideMediaController();
                    break;
                }
                case 66073: {
                    // SESSION_ID is read from data starting at offset 0 with
                    // Packet.byteArrayToInt_Little.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                }
                default:
                    break;
            }
        }
    }

    private static void _lambda$initEvent$13(View v) {
    }

    private static void _lambda$initView$2(View v) {
    }
}
