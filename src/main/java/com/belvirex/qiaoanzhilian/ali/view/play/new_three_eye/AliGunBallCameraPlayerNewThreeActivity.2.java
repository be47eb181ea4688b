package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iotx.linkvisual.media.liveintercom.bean.LVLiveIntercomError;
import com.aliyun.iotx.linkvisual.media.liveintercom.listener.ILVLiveIntercomListener;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayInfo;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.IPCMessageData;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.original.enums.ActionTypeEnum;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.SharePreferenceManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.WheelTouch;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.tutk.IOTC.MoniterScaleChangeListener;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Player activity for the three-lens gun-ball camera: live view, intercom,
 * snapshots, PTZ control and preset positions.
 */
public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {


    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    //定义权限请求代码
    private final int capturePermissionInt = 100;
    private final int videoPermissionInt = 101;
    private final int presetPermissionInt = 102;
    private Activity mActivity;

    private CameraConnectLogHelper mLivePlayerConnectLogHelper;
    private LVLivePlayer mLiveBallPlayer, mLiveGun1Player, mLiveGun2Player;
    private int mPreviewDefinition;
    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;

    private boolean isPLaying = false;


    public StatusManager mStatusManager;

    private Boolean isTalkSimplex = false;

    private int presetHeight = 1000;

    public boolean isGetPresetPosition = false; //是否获取了预制点
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();
    private boolean isPullDown = false;
    public boolean isSwitchingChannel = false;

    private QueryFlowPkgPresenter mPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private boolean showCameraIsGun = false;

    public boolean clickCancelFullScreen = false;
    public OutOfTrafficView outOfTrafficView;

    private PopWinQueue queue = new PopWinQueue(this);
    private boolean isShowGuide = false;



    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showLandPortUI(true);
                    mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
                    getVideoQualitySwitch(mPreviewDefinition);
                    initPlayers();
                    setShareAccountUI();
                    // When 4G data has run out on an online device, live view is disabled and the
                    // player is never started. Otherwise the player is set up first and then
                    // started.
                    if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                        binding.setLiveEnable(false);
                    } else {
                        outOfTrafficView.setVisibility(View.GONE);
                        initLivePlayer();
                        preStartLivePlay();
                    }
                    break;
                case 2:
                    LogUtils.e(TAG, "阿里--0x02");
                    // Sent after a device time zone change so properties are fetched again.
                    getAliDeviceProperties(mDeviceInfo);
                    break;
            }
        }
    };
    /**
     * Picks which lenses to capture from the full-screen mode: 2 takes gun lens 1 only, 3 hands
     * off to gun lens 2 only, 0 (portrait) takes gun lens 1 and then gun lens 2 300 ms later. Any
     * other mode captures nothing.
     */
    public Runnable gunSnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.getIsShowFullScreen() == 2) {
                String temPath = SnapshotHelper.getGunSnapshotPath();
                File temFile = new File(temPath);
                OtherUtil.createNewFile(temFile.getAbsolutePath());
                // A file is only post-processed when the player reports success. The 5-megapixel
                // check runs before the 3-megapixel one, so a device that supports both gets the
                // 5-megapixel path. The index 1 tags the image as gun lens 1.
                if (mLiveGun1Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                            SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                        } else {
                            SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 1, true);
                        }
                    }
                }
            } else if (binding.getIsShowFullScreen() == 3) {//横屏并且是枪机2
                // The 300 ms delay keeps the two captures from running back to back on the same
                // tick.
                mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);
            } else if (binding.getIsShowFullScreen() == 0) {//竖屏的那种
                String temPath = SnapshotHelper.getGunSnapshotPath();
                File temFile = new File(temPath);
                OtherUtil.createNewFile(temFile.getAbsolutePath());
                if (mLiveGun1Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                    if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                            SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 1, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                        } else {
                            SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 1, true);
                        }
                    }
                }
                // In portrait both gun lenses are visible, so the second capture always follows
                // the first, even when the first snapshot failed.
                mLocalHandler.postDelayed(gun2SnaoshortRunnable, 300);
            }
        }
    };

    /**
     * Same resolution choice as gun lens 1, but it reads from the gun lens 2 player and passes
     * index 2 so the image is stored as the second lens.
     */
    public Runnable gun2SnaoshortRunnable = new Runnable() {
        @Override
        public void run() {
            String temPath = SnapshotHelper.getGun2SnapshotPath();
            File temFile = new File(temPath);
            OtherUtil.createNewFile(temFile.getAbsolutePath());
            if (mLiveGun2Player.snapShotToFile(temPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution60(mActivity, temFile.getAbsolutePath(), 2, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                } else {
                    if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                        SnapshotHelper.modifyPictureResolution60(mActivity, temFile.getAbsolutePath(), 2, true,mDeviceInfo!=null?mDeviceInfo.getDeviceModel():null);
                    } else {
                        SnapshotHelper.originalImageCapture60(mActivity, temFile.getAbsolutePath(), 2, true);
                    }
                }
            }
        }
    };

    // 录像结果汇总
    public String videoPath = "";
    public String gunBallVideoPath = "";

    /**
     * Polls once a second until the ball player reports recorded content longer than 0 ms. Only
     * then does it send 512 to start the on-screen timer, so the timer never counts while nothing
     * has been written yet.
     */
    public Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
            if (mLiveBallPlayer.getCurrentRecordingContentDurationInMs()> 0) {
                mLocalHandler.sendEmptyMessage(512);
            } else {
                mLocalHandler.postDelayed(this, 1000);
            }
        }
    };


    private ILVLiveIntercomListener ilvLiveIntercomListener = new ILVLiveIntercomListener() {
        @Override
        public void onTalkReady() {
        }

        @Override
        public void onRecorderStart() {
            LogUtils.e(TAG, "onRecorderStart");
            mIsInterComing = true;
            updateInterComUI();
            enableInterComBtn(true);
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 2);
        }

        @Override
        public void onRecorderEnd() {
            LogUtils.e(TAG, "onRecorderEnd");
            mIsInterComing = false;
            updateInterComUI();
            enableInterComBtn(true);
        }

        @Override
        public void onError(LVLiveIntercomError lvLiveIntercomError) {
            if (lvLiveIntercomError != null) {
                LogUtils.e(TAG, "errorCode = " + lvLiveIntercomError.getCode() + ",message = " + lvLiveIntercomError.getMessage());
            }
            // The failure time is stored so later start attempts can be throttled. Talk state and
            // the button are left as they are here.
            lastInterComStartErrorTime = System.currentTimeMillis();
            ToastUtil.showShort(R.string.click_fast_try_again_after_a_while);
            updateInterComUI();
            mLivePlayerConnectLogHelper.aliCallStatus(mDeviceInfo.getUId(), 3);
        }

        @Override
        public void onRecorderVolume(int i) {
        }
    };

    public long lastInterComStartErrorTime;

    public boolean isStartSpeak = false;
    public long lastUpTime;
    //语音对讲事件监听
    private View.OnTouchListener voiceIntercomTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Push-to-talk applies only in simplex mode. Returning false otherwise lets the event
            // reach other listeners.
            if (!isTalkSimplex) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long l = System.currentTimeMillis() - lastUpTime;
                // A press within 1300 ms of the last release is rejected. For example, releasing
                // at t=10,000 and pressing at t=11,000 gives 1000 ≤ 1300, so only the toast is
                // shown.
                if (l <= 1300) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }
                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                    if(audioManager != null) {
                        // Media volume is saved and muted while talking so the speaker does not
                        // feed back into the microphone. It is restored on release.
                        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
                    }
                    isStartSpeak = true;
                    // Starts the intercom session only if one is not already running. A second
                    // press reuses the live session.
                    if (!mIsInterComing) {
                        interCommStart();
                    }
                    showSpeakDialog();
                    binding.setIntercom(true);
                    updateInterComUI();
                }
                return true;
            }
            // Cancel is handled like release, so a gesture taken over by a parent view still mutes
            // the microphone and restores volume.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                //停止对讲
                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }
                if(audioManager != null) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
                // lastUpTime and the stop call only happen if a talk actually started. A rejected
                // or unpermitted press does not reset the 1300 ms window.
                if (isStartSpeak) {
                    isStartSpeak = false;
                    lastUpTime = System.currentTimeMillis();
                    interCommStop();
                }
                binding.setIntercom(false);
                updateInterComUI();

                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
                return true;
            }
            // Every other action is consumed in simplex mode so the touch sequence stays with this
            // button.
            return true;
        }
    };


    public Runnable ballRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            // Index 1 removes the ball lens loading view. gunRunn passes 2 for the gun lens.
            removeLoading(1);
        }
    };
    public Runnable gunRunn = new Runnable() {
        @Override
        public void run() {
            setupLoadingWidget();
            removeLoading(2);
        }
    };
    public AudioManager audioManager;
    private int currentVolume;
    public long gun2time = 0;

    public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * gun2time is in seconds and is scaled to milliseconds before formatting. For example, 60
     * becomes 60,000 ms, which is 00:01:00 past the epoch in UTC. The time zone is reapplied on
     * every run because the shared formatter may have been changed since. An unknown zone ID falls
     * back to GMT in java.util.TimeZone.
     */
    public Runnable gun2TimeRunnable = new Runnable() {
        @Override
        public void run() {
            String defaultTimezone = mDeviceInfo.getTimeZone();
            sdf.setTimeZone(TimeZone.getTimeZone(defaultTimezone));
            String date = sdf.format(new Date(Long.parseLong(String.valueOf(gun2time * 1000))));
            binding.tvGun2Time.setText(date);
        }
    };

    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing() && !isDestroyed()) {
                // Bit rate is only read while the ball player is buffering or ready.
                if (mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_BUFFERING || mLiveBallPlayer.getPlayerState() == LVPlayerState.STATE_READY) {
                    LVPlayInfo videoStatus = mLiveBallPlayer.getCurrentPlayInfo();
                    // Converts bits per second to kilobytes per second with integer division. For
                    // example, 2,097,152 / 1024 / 8 = 256, shown as "256KB/S".
                    binding.txBitRate.setText(videoStatus.bitRate / 1024 / 8 + "KB/S");
                }
                // Reposts itself every second. The loop ends once the activity is finishing or
                // destroyed.
                handler.postDelayed(this, 1000);
            }
        }
    };
    public boolean isGetMainHead = false;

    public Runnable localReadyRunnable = new Runnable() {
        @Override
        public void run() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupPlayingUI();
                    binding.imgBallBg.setVisibility(View.GONE);
                    binding.imgGunBg.setVisibility(View.GONE);
                    binding.imgGun2Bg.setVisibility(View.GONE);

                    setDefinitionSwitchVisible(true);

                    // The main snapshot file is created only once per session, and only when the
                    // SD card is valid and storage permission (request code 100) is already
                    // granted.
                    if (!isGetMainHead) {
                        if (SDCardUtil.isSDCardValid()) {
                            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion),
                                    getString(R.string.str_redorwrite_perssion), 100)) {
                                OtherUtil.createNewFile(PathConfig.getMainSnapshotPath(mDeviceInfo.getUId()));
                            }
                        }
                    }
                }
            });
        }
    };

    private WheelTouch wheelTouch = new WheelTouch() {
        @Override
        public void lowerTurn() {
            // Each wheel direction maps to a message code handled by mLocalHandler: 501 left, 502
            // right, 503 up, 504 down.
            updateAddOrSubtract(504);
        }

        @Override
        public void upperTurn() {
            updateAddOrSubtract(503);
        }

        @Override
        public void rightTurn() {
            updateAddOrSubtract(502);
        }

        @Override
        public void leftTurn() {
            updateAddOrSubtract(501);
        }

        @Override
        public void upTurn() {
            // Releasing the wheel sends a stop only while live, so no PTZ command goes out when
            // nothing is playing.
            if (!mStatusManager.getLivingStatus()) {
                return;
            }
            LogUtils.e(TAG, "upTurn");

            stopAddOrSubtract();

            // The stop goes through the same route as the move: local control in local mode,
            // otherwise a cloud action with speed 5.
            if (mDeviceInfo.isLocalMode()) {
                AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.STOP);
            } else {
                ptzActionControl(ActionTypeEnum.STOP.getCode(), 5);
            }
        }

        @Override
        public void MTurn() {
        }
    };

    /**
     * The ".0" pattern keeps one decimal, so a scale of 1.0 formats exactly as "1.0", which the
     * listeners compare against.
     */
    public DecimalFormat decimalFormat = new DecimalFormat(".0");
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate1.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate1.setText("X" + scaleString);
            // Any zoom change cancels a pending hide. Only a return to 1.0 schedules hiding the
            // label after 4000 ms, so the label stays visible while zoomed in. Messages 123, 124
            // and 125 belong to the three labels and must not be shared.
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener1 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate2.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate2.setText("X" + scaleString);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            binding.tvRate3.setVisibility(View.VISIBLE);
            String scaleString = decimalFormat.format(scale);
            binding.tvRate3.setText("X" + scaleString);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                if(scaleString.equals("1.0")) {
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };
    private boolean mIsInterComing;
    private PresetPositionViewPop positionViewPop;
    public PresetDialog modifyPresetNameDialog;
    public SpeakDialog speakDialog;

    //启动超时操作
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.i(TAG, "kyl, 直播超时，停止播放，断开连接");
            // Only hides the loader. The player itself is not stopped here.
            mLocalHandler.removeCallbacks(timeoutRunnable);
            setPlayerLoadingShow(false);
        }
    };


    private boolean FIRST_PTZ_CONTROL_TOP=false;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:
                    createTimer();
                    break;
                case 513:
                    hideVideoControlBar();
                    break;
                case 518:
                    BaseBundle data = msg.getData();
                    long recordTime = data.getLong("recordTime");
                    String showStr = data.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
                    // The record button becomes clickable again only once recordTime reaches 1500.
                    // Shorter values keep it disabled while the time text still updates.
                    if (recordTime >= 1500) {
                        recordBtnClickable(true);
                    }
                    binding.setRecording(true);
                    binding.linRecordtime.bringToFront();
                    break;
                case 516:
                    isShowGuide();
                    break;
                case 503:
                    // When the image is flipped on a device that supports flipping, each direction
                    // is inverted so the camera moves the way the picture appears to move. A
                    // flipped image sends DOWN for an up gesture, and cases 501, 504 and 502
                    // mirror this. Local mode uses the local controller; otherwise a cloud action
                    // is sent at speed 5.
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }
                    }else {
                        LogUtils.e(TAG,"mEntity.mDeviceInfo.getFlipMirror()" +mDeviceInfo.getFlipMirror());
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        }else {
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        }
                    }
                    break;
                case 501:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }else{
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                        }
                    }else {
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }
                    }
                    break;
                case 504:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_DOWN);
                        }else{
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_UP);
                        }
                    }else {
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.DOWN.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.UP.getCode(), 5);
                        }
                    }
                    break;
                case 502:
                    if(mDeviceInfo.isLocalMode()){
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_RIGHT);
                        }else {
                            AliLocalModeSettingsCtrl.getInstance().ptzControl(AliLocalModeSettingsCtrl.PTZ_LEFT);
                        }
                    }else {
                        LogUtils.e(TAG,"mEntity.mDeviceInfo.getFlipMirror():" +mDeviceInfo.getFlipMirror());
                        if (DeviceConfig.notSupportImageFlip(mDeviceInfo) || mDeviceInfo.getFlipMirror()==0){
                            ptzActionControl(ActionTypeEnum.RIGHT.getCode(), 5);
                        }else{
                            ptzActionControl(ActionTypeEnum.LEFT.getCode(), 5);
                        }
                    }
                    break;
                case 123:
                    binding.tvRate1.setText("");
                    binding.tvRate1.setVisibility(View.GONE);
                    break;
                case 124:
                    binding.tvRate2.setText("");
                    binding.tvRate2.setVisibility(View.GONE);
                    break;
                case 125:
                    binding.tvRate3.setText("");
                    binding.tvRate3.setVisibility(View.GONE);
                    break;
            }
        }
    };
    public boolean isQueryRecordList=false;



    private int DeviceTimeZoneChangeCount=0;
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {
            // Channel messages may arrive off the main thread, so all handling, including UI and
            // toast updates, is moved to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        //property
                        JSONObject root = JSON.parseObject(msg);
                        JSONObject jsonObject = (JSONObject) root.get("items");
                        if (jsonObject != null) {
                            JSONObject JsonObjGetStreamVideoQuality = (JSONObject) jsonObject.get("StreamVideoQuality");//码流
                            if (JsonObjGetStreamVideoQuality != null) {
                                // The quality value must arrive as a JSON integer for the int
                                // cast. It is copied into the activity, the device info, the
                                // cached main-page device (if one exists) and preferences so all
                                // of them agree.
                                mPreviewDefinition = (int) JsonObjGetStreamVideoQuality.get("value");
                                mDeviceInfo.setStreamVideoQuality((int) JsonObjGetStreamVideoQuality.get("value"));
                                NewDeviceInfo newDeviceInfo = MainPageHelper.getNewDeviceBeanById(mDeviceInfo.getUId());
                                if (newDeviceInfo != null) {
                                    newDeviceInfo.setStreamVideoQuality(mPreviewDefinition);
                                }
                                Log.i(TAG, "mEntity.mPreviewDefinition = " + mPreviewDefinition);
                                SharePreferenceManager.getInstance().setStreamVideoQuality(mPreviewDefinition);
                                getVideoQualitySwitch(mPreviewDefinition);
                                LogUtils.e("aliTest", "StreamVideoQuality:" + mPreviewDefinition);
                            }


                            if (jsonObject.containsKey("LightAttr")){
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get("LightAttr");
                                if (jsonObject1 != null) {
                                    dismissLoading();
                                    JSONObject jsonObject3 = (JSONObject) jsonObject1.get("value");
                                    // Only the WhiteLightOn field is taken from the light
                                    // attributes. The rest of the value object is ignored.
                                    int whiteLightOn = (int) jsonObject3.get("WhiteLightOn");
                                    mDeviceInfo.setWhiteLightSwitch(whiteLightOn);
                                }
                            }

                            if (jsonObject.containsKey("CameraSpeakerPickupVolume")) {
                                dismissLoading();
                                IPCMessageData messageData = JSON.parseObject(msg, IPCMessageData.class);
                                String value = messageData.getItems().getCameraSpeakerPickupVolume().getValue();
                                // The volume property holds a nested JSON string, so it is parsed
                                // a second time to read ao_volume and ai_volume.
                                Map map = JSON.parseObject(value);
                                int aoVolume = (int) map.get("ao_volume");
                                int aiVolume = (int) map.get("ai_volume");
                                LogUtils.i(aoVolume+"   "+aiVolume);
                                AliGunBallCameraPlayerNewThreeActivity.this.aiVolume = aiVolume;
                                AliGunBallCameraPlayerNewThreeActivity.this.aoVolume = aoVolume;

                                if (mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume() != null) {
                                    mDeviceInfo.getAliProperties().getCameraSpeakerPickupVolume().setValue(messageData.getItems().getCameraSpeakerPickupVolume().getValue());
                                }
                            }


                            if (jsonObject.containsKey("video_on_off_enable")) {
                                JSONObject jsonObject1 = (JSONObject) jsonObject.get("video_on_off_enable");
                                // The pending shutdown flag is cleared whether the reply carries a
                                // value or not. A reply without a value is reported as a failure.
                                isOnClickShutdown = false;
                                if (jsonObject1 != null) {
                                    int value = (int) jsonObject1.get("value");
                                    ToastUtil.showToast(mActivity.getString(R.string.set_success));
                                    Log.e("TAG", "摄像头关机提示回调");
                                    mDeviceInfo.setVideoOnOffEnable(value);
                                    upCameraSwitch(true);
                                } else {
                                    ToastUtil.showToast(mActivity.getString(R.string.set_fail));
                                }
                                dismissLoading();
                            }

                        }
                    } else if ("/thing/events".equals(topic)) {
                        // Event parsing is wrapped so a malformed event is only logged. The
                        // property branch above has no such guard.
                        try {
                            JSONObject root = JSON.parseObject(msg);
                            String identifierString = root.getString("identifier");
                            if ("DeviceTimeZoneChange".equals(identifierString)) {
                                LogUtils.e(TAG, "修改夏令时区--DeviceTimeZoneChange");
                                // Only the first DeviceTimeZoneChange re-reads device properties
                                // through message 2. Later ones are ignored because the counter is
                                // never lowered.
                                if(DeviceTimeZoneChangeCount==0){
                                    DeviceTimeZoneChangeCount++;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessageDelayed(message, 0);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };


    private int times = 0;

    private Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            // CU-query devices are queried only with a UID, an ICCID, network type "2" and
            // remaining usage not equal to "0". The attempt counter goes up with each query sent.
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                            && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                            && "2".equals(mDeviceInfo.getNetworkType())
                            && !"0".equals(mDeviceInfo.getLeftUsage())) {
                        times = times + 1;
                        mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    // The check reschedules every 600,000 ms (10 minutes) even when no query was
                    // sent, so it keeps polling.
                    mLocalHandler.postDelayed(this, 600000L);
                } else {
                    // The CT path treats "0.0" as exhausted rather than "0". Devices that are
                    // neither CU-query nor CT are not rescheduled, so polling stops after the
                    // first run, as it also does when mDeviceInfo is null.
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (!TextUtils.isEmpty(mDeviceInfo.getUId())
                                && !TextUtils.isEmpty(mDeviceInfo.getICCID())
                                && "2".equals(mDeviceInfo.getNetworkType())
                                && !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                        mLocalHandler.postDelayed(this, 600000L);
                    }
                }
            }
        }
    };


    public boolean isFullScreen = false;


    public PresetPositionViewPop.onClickListener presetClickListener = new PresetPositionViewPop.onClickListener() {
        @Override
        public void addPresetPosition(List<PresetPositionBean> addList) {
            // At most 6 preset positions are allowed. The seventh add is refused before any
            // snapshot is taken.
            if (presetPositionList.size() >= 6) {
                ToastUtil.showShort(R.string.preset_position_has_maximum);
                return;
            }
            String snapshotPath = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
            File file = new File(snapshotPath);
            // An old temporary image is deleted first so the new preset never shows a previous
            // capture.
            if (file.exists()) {
                file.delete();
            }
            OtherUtil.createNewFile(snapshotPath);

            presetSnapshot(snapshotPath);
            //添加预置点 弹窗输入预置点
            showAddPresetDialog(snapshotPath);
        }

        @Override
        public void deletPresetPosition(List<PresetPositionBean> deletList) {
            // In cruise model 2 with cruise on, at least two presets must remain. For example,
            // with 3 presets, deleting 2 leaves 1, so the deletion is refused.
            if (mDeviceInfo.getCruise_switch() == 1 && mDeviceInfo.getCruise_model() == 2) {
                int o = presetPositionList.size() - deletList.size();
                if (o < 2) {
                    ToastUtil.showShort(R.string.preset_cruise_mode_at_least_two_preset);
                    return;
                }
            }
            showLoading(mActivity.getString(R.string.loading));
            deletePresetPosition(mDeviceInfo.getUId(), getPresetPositionIds(deletList));
        }

        @Override
        public void modifyPresetPositionName(PresetPositionBean bean) {
            modifyPresetNameDialog(bean);
        }

        @Override
        public void seePresetPosition(PresetPositionBean bean, PresetPositionViewPop.OnPresetPositionResultCallback callback) {
            //查看预置点
            seePresetPositionDevice(mDeviceInfo.getUId(), bean.getCoordinateID());
        }

        @Override
        public void close() {
            binding.rlBallPtzControl.setVisibility(View.GONE);
            binding.titleInclude.setVisibility(View.VISIBLE);
            positionViewPop.dismiss();
        }
    };

    public Runnable stopRemoveRunnable = new Runnable() {
        @Override
        public void run() {
            // Only devices that support stopping playback are stopped. Playback restarts only when
            // the user confirms in the unattended dialog.
            if (DeviceConfig.supportPlayStop(mDeviceInfo)) {
                stopLivePlay();
                isPLaying = false;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnattendedDialog dialog = new UnattendedDialog(mActivity);
                        dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                            @Override
                            public void onClick() {
                                startPlayClick();
                            }
                        });
                        dialog.showUnattendedDialog(mActivity);
                    }
                });
            }
        }
    };

    private boolean isFenestruleStatus = true;

    public boolean isOnClickShutdown = false;
    private int aiVolume,aoVolume;

}
