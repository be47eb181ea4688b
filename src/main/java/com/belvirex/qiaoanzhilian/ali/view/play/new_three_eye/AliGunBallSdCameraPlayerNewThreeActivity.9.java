package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {
    private String TAG = "AliSDNewThreeActivity";
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public static boolean isShowSdPlayback = false;
    public boolean mIsSDCardReady = false;
    // 当前时区
    private String deviceTimeZone;
    private String gmtTimeZone;
    private Activity mActivity;
    private int mCurrentPlayType;
    private String mDevUID;
    private boolean mIsLiveRecording;
    private boolean mIsPlaybackRecording;
    private boolean mPlaybackPanelOpened;
    private long mSelectTimeValue;
    private int playerHeight;
    private boolean mIsSDCardNotDetected = false;
    public boolean clickCancelFullScreen;
    private int curMultiply;
    private boolean isPlaybackPause;
    private PlayerStatus.VideoType mVideoType;
    private Handler handler;
    public Runnable recordRunnable;
    public long gun2time;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isQueryRecordList;
    private boolean isFenestruleStatus;
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;


    public void initView(){
        binding.linOffLine.setOnClickListener(v -> _lambda$initView$5(v));
        binding.ivDeviceSetting.setOnClickListener(v -> _lambda$initView$6(v));
        binding.tvDeviceShare.setOnClickListener(v -> _lambda$initView$7(v));
        binding.tvSdStatus.setOnClickListener(v -> _lambda$initView$8(v));
        binding.ivCloseFullScreen.setOnClickListener(v -> _lambda$initView$9(v));
        binding.configLive.setOnChildClickListener(i -> _lambda$initView$10(i));
        binding.configLiveGun2.setOnChildClickListener(i -> _lambda$initView$11(i));

        //屏幕
        binding.aliLiveTextureview.OnSingleClickListener(() -> _lambda$initView$12());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> _lambda$initView$13());
        binding.aliLiveGun2Textureview.OnSingleClickListener(() -> _lambda$initView$14());
        binding.cardPlayerTextureView.OnSingleClickListener(() -> _lambda$initView$15());
        binding.cardGun1PlayerTextureView.OnSingleClickListener(() -> _lambda$initView$16());
        binding.cardGun2PlayerTextureView.OnSingleClickListener(() -> _lambda$initView$17());
        // The ball live view and the card ball view share one scale listener; each gun view has
        // its own.
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.aliLiveGun2Textureview.setScaleChangeListener(moniterScaleChangeListener2);
        binding.cardPlayerTextureView.setScaleChangeListener(moniterScaleChangeListener);
        binding.cardGun1PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener3);
        binding.cardGun2PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener4);

        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        }else {
            binding.txBitRate.setVisibility(View.GONE);
        }

        // Player height is 16:9 of the screen width, truncated to int; a 1080 px wide screen gives
        // 1080 * 0.5625 = 607.5, stored as 607.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * (9f / 16f));
        showCameraIsGun = false;
        initZoomableTextHeight(true);

        // Which pair of gun views gets the soft monitor width depends on the play type at the time
        // initView runs.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun1Textureview.post(() -> _lambda$initView$18());
            binding.aliLiveGun2Textureview.setSoftMonitorWidth(true);
            binding.aliLiveGun2Textureview.post(() -> _lambda$initView$19());
        }else {
            binding.cardGun1PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun1PlayerTextureView.post(() -> _lambda$initView$20());
            binding.cardGun2PlayerTextureView.setSoftMonitorWidth(true);
            binding.cardGun2PlayerTextureView.post(() -> _lambda$initView$21());
        }

        binding.nextDayIv.setEnabled(false);
        binding.datePickerLayout.setOnClickListener(v -> _lambda$initView$24(v));
        binding.preDayIv.setOnClickListener(v -> _lambda$initView$25(v));
        binding.nextDayIv.setOnClickListener(v -> _lambda$initView$26(v));
        binding.ivPauseOrPlay.setOnClickListener(this::playerOrPauseClick);
        binding.layoutScreen.setOnClickListener(v -> _lambda$initView$28(v));
        binding.tvNoVideoTime.setOnClickListener(v -> _lambda$initView$29(v));
        binding.offLineHelpTv.setOnClickListener(v -> _lambda$initView$30(v));
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    public MoniterScaleChangeListener moniterScaleChangeListener4;

    @Override
    public boolean isCanScreenChanged() {
        // Rotation is allowed only while the binding's live-enabled flag is set.
        return binding.getLiveEnable();
    }

    public void lightSwithClick(){
        // Toggle: a current value of 1 sends 0; any other value sends 1.
        int lightSwitchVal = 1;
        if (mDeviceInfo.getWhiteLightSwitch() == 1) {
            lightSwitchVal = 0;
        }
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(),lightSwitchVal);
    }

    // 播放时间轴
    private TimeRuleUtil timeRuleUtil;
    private Calendar mCalendar;
    private long mClsTime;
    private int isDayLightTime;

    private List<NewTimeRuleView.TimePart> timePartlist;

    public OutOfTrafficView outOfTrafficView;
    public void liveReadyUI(){
        mCurrentPlayType = PLAY_TYPE_LIVE;
        setupPlayingUI();
        binding.imgBallBg.setVisibility(View.GONE);
        switchTextureView();
        binding.setIsOpenSound(false );
        isShowGuide();
    }
    public void multipleClick(View view) {
        selectMultiply();
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {
            // A result code of 0 (canceled) from this screen closes the player as well.
            if (resultCode == 0) {
                mActivity.finish();
            } else if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (dsInfo != null) {
                        mDeviceInfo = dsInfo;
                    }
                    mDevUID = data.getStringExtra("dev_uid");
                    String deviceTimeZoneId = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(deviceTimeZoneId) && timeZoneClasses != null) {
                        // Maps the returned zone value to its display name via the first
                        // case-insensitive match; when nothing matches, the raw value is kept as
                        // the zone id.
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            TimeZoneClass timeZoneClass = timeZoneClasses.get(i);
                            if (deviceTimeZoneId.equalsIgnoreCase(timeZoneClass.getTime())) {
                                deviceTimeZoneId = timeZoneClass.getName();
                                break;
                            }
                        }
                        // The GMT offset is recomputed and the daylight flag reset only when the
                        // device time zone actually changed.
                        if (!deviceTimeZoneId.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = deviceTimeZoneId;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(deviceTimeZone);
                            isDayLightTime = 0;
                        }
                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK && !deviceTimeZoneId.equalsIgnoreCase(deviceTimeZone)) {
                            mVideoType = PlayerStatus.VideoType.LIVING;
                            mPlaybackPanelOpened = true;
                        }
                    }
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                }
            }

        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data == null) return;
            Long time = data.getLongExtra("TIMEINMILLIS", 0);
            // 0 means the extra was absent. Picking the date already shown changes nothing.
            if (time == 0 || time == mCalendar.getTimeInMillis()) return;
            mCalendar.setTimeInMillis(time);
        } else if (requestCode == 3) {
            // Refreshes mDeviceInfo from the shared device list by case-insensitive UID; the first
            // match wins, and with no match the current info is kept.
            for (int j = 0; j < MainPageHelper.getDeviceListData().size(); j++) {
                NewDeviceInfo device = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(j);
                if (mDevUID.equalsIgnoreCase(device.getUId())) {
                    mDeviceInfo = device;
                    return;
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (dsInfo != null) {
                    mDeviceInfo = dsInfo;
                    // Only this result also pushes the returned device info back into the shared
                    // device list.
                    MainPageHelper.updateNewDeviceInfo(dsInfo);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo dsInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (dsInfo != null) {
                    mDeviceInfo = dsInfo;
                }
            }
            // Returning from this screen always resets to live mode with playback unpaused.
            isPlaybackPause = false;
            mCurrentPlayType = PLAY_TYPE_LIVE;
        }
    }


    // 播放中
    private boolean isPLaying;

    /**
     * 球机直播播放器状态变化
     */
    public void onBallLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "球机直播播放器状态：" + lvPlayerState+" ,softMonitorPrepare = "+softMonitorPrepare);
        switch (lvPlayerState) {
            case STATE_READY:
                // The ball stream tracks readiness in softMonitorPrepare and drives play button 0;
                // the gun stream uses softMonitorPrepare2 and button 1.
                softMonitorPrepare = true;
                liveReadyUI();
                setUpPlayBtnUi(0, true);
                break;

            case STATE_ENDED:
                softMonitorPrepare = false;
                // An ended live stream only resets its play button while still in live mode, so a
                // switch to playback is not overwritten.
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(0, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回放视频渲染第一帧
     */
    public void onPlayBackFirstFrame() {
        if (!isPLaying) {
            isPLaying = true;
        }
        binding.configLiveGun2.bringToFront();
        controllerBringFront();
        // The SD record query on first frame runs only while no timeline parts are loaded yet.
        if (timePartlist == null || timePartlist.isEmpty()) {
            querySdCard(true);
        }
    }

    public boolean isPlayBackEnd;
    /**
     * 枪机回放播放器状态变化
     */
    public void onBallPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.e(TAG, "枪机回放 playback lvPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                isPlayBackEnd = false;
                binding.imgGunBg.setVisibility(View.GONE);
                binding.imgGun2Bg.setVisibility(View.GONE);
                playbackReadyUI();
                break;

            default:
                break;
        }
    }

    public void onBitRate(int bitRate) {
        // Integer division at each step truncates. 819200 gives 819200 / 1024 = 800, then 800 / 8
        // = 100 "KB/S". Any value below 8192 shows 0.
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The current time is copied from the ruler being left to the one being shown, so both
        // orientations stay at the same position.
        Configuration cfg = getResources().getConfiguration();
        clickCancelFullScreen = false;
        Log.e(TAG, "cfg.orientation:" + cfg.orientation);
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.timeRuleViewLand.setLandscape(true);
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
            showLandPortUI(false);
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.timeRuleViewLand.setLandscape(false);
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
            showLandPortUI(true);
            // Returning to portrait also clears the second-stream flag, so the main screen shows
            // the default view again.
            isFenestruleStatus = true;
            showCameraIsGun =false;
        }
    }
    /**
     * 枪机直播播放器状态变化
     */
    public void onLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "枪机播放器状态：" + lvPlayerState+" ,softMonitorPrepare2 = "+softMonitorPrepare2);
        switch (lvPlayerState) {
            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;

            case STATE_ENDED:
                softMonitorPrepare2 = false;
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(1, false);
                }
                // If the gun live stream ends while a live recording is running, aliLiveVideo is
                // invoked on that recording.
                if (mIsLiveRecording) {
                    aliLiveVideo();
                }
                break;

            default:
                break;
        }
    }

    public void onLiveTimeStamp(long time) {
        gun2time = time;
    }

    /**
     * 球机回放播放器状态变化
     */
    public void onPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "球机回放 playback lvPlayerState=" + lvPlayerState);
        switch (lvPlayerState) {
            case STATE_READY:
                isPlayBackEnd = false;
                // The time ruler is started one second after the playback stream is ready, not
                // immediately.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeRuleUtil.pauseOrStart(false);
                    }
                }, 1000);

                playbackReadyUI();
                break;
            case STATE_ENDED:
                Log.e(TAG,"isPlayBackEnd:"+isPlayBackEnd);
                // onPlayBackEnd sets isPlayBackEnd before the player reports STATE_ENDED, and
                // STATE_READY clears it. A playback recording is finalized here only when the
                // stream ends without onPlayBackEnd having run first.
                if (!isPlayBackEnd) {
                    if (mIsPlaybackRecording) {//结束播放是录像下载状态，生成录像视频
                        aliVodVideoRecord();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onPlayBackEnd() {
        Log.e(TAG, "onPlayBackEnd");
        //播放完成,恢复初始状态
        isPlayBackEnd = true;
        // End of playback resets speed to x1 in both portrait and landscape labels and in
        // curMultiply. The mode goes back to live, and the layout is re-applied for the current
        // orientation.
        mCurrentPlayType = PLAY_TYPE_LIVE;
        //速度归当前正常速度
        binding.tvMultiple.setText("x1");
        binding.tvMultipleLand.setText("x1");
        curMultiply = 1;

        binding.setIsPlayBackFast(false);
        binding.setIsPlaybackState(false);

        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
        } else {
            showLandPortUI(true);
        }
        showPlayerDefaultBg();
    }

    // 当前屏是否显示摄像机二路视频
    private boolean showCameraIsGun;

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        if (!mDeviceInfo.isDeviceOnline()){
            resetPlayerBg();
        }
        // Cleared on every resume; the back key sets it just before leaving live play.
        pauseNoUpDateUI = false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        stopVideoUI();
        // When the SD card is known missing and not ready, neither playback nor live play is
        // restarted.
        if(mIsSDCardNotDetected&&!mIsSDCardReady) {
        }else{
            if(mCurrentPlayType==PLAY_TYPE_PLAYBACK){
                binding.setIsPlackPause(false);
                vodResume();
                isPlaybackPause=false;
            }else{
                // An online device with exhausted 4G data shows the out-of-traffic view instead of
                // starting live play.
                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                    outOfTrafficView.setVisibility(View.VISIBLE);
                } else {
                    outOfTrafficView.setVisibility(View.GONE);

                    preStartLivePlay();
                }
            }
        }
    }
    // 消息监听
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    /**
     * Left at the int default of 0, so a fresh mCurrentPlayType (also 0) starts out as live;
     * playback is 1.
     */
    private static int PLAY_TYPE_LIVE;//当前播放类型 直播
    private static int PLAY_TYPE_PLAYBACK = 1;//当前播放类型 回放
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtil.keepScreenOn(this);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_sd_camera_player_ali_new_three);
        Log.e(TAG, "onCreate");
        isShowSdPlayback=true;
        Intent intent = getIntent();
        isBindDevice = intent.getBooleanExtra("isBindDevice", false);
        isOnTouchCall = intent.getBooleanExtra("isOnTouchCall",false);
        // mActivity is assigned before the init calls, since setup such as initView reads it for
        // the screen width.
        mActivity = this;
        initData();
        showPlayerDefaultBg();
        // 初始化TextureView
        initPlayers();

        //加载
        initTimeRuleUtil();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeRuleUtil.destroy();
        Log.e(TAG, "onDestroy");
        if(mLocalHandler!=null){
            mLocalHandler.removeCallbacks(recordRunnable);
        }
        release();
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
        // A nonzero mClsTime marks a timed card replay; the elapsed milliseconds are reported on
        // destroy.
        if (mClsTime != 0) {
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay", "playTime=" + (System.currentTimeMillis() - mClsTime));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown");
        // In landscape, back only leaves full screen and consumes the key. In portrait it tears
        // down playback and returns RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                exitFullScreen();
                return true;
            }else {
                closeLightSwith();
                restoreVolume();
                pauseNoUpDateUI = true;
                exitLivePlay();
                // In local mode the shared device list is emptied on leaving.
                if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
                    MainPageHelper.getDeviceListData().clear();
                }
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "---requestCode = " + requestCode);
        switch (requestCode) {
            // Requests 100 and 101 restart the same way; only 100 also takes a screenshot
            // afterwards.
            case 100:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    // Local mode plays by time directly. Otherwise live play is stopped before the
                    // playback query.
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                aliLiveScreenshot();
                break;
            case 101:
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    preStartLivePlay();
                } else {
                    if (mDeviceInfo.isLocalMode()) {
                        queryAndPlayVideoByTime(mSelectTimeValue);
                    } else {
                        stopLivePlay();
                        queryAndPlayVideo(mSelectTimeValue);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {

        //设置SD卡面板的数据
        if (TextUtils.isEmpty(event.getSdcard_status())) {
            getSdCardCallBack(event.getSdcard_total(),isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(event.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
