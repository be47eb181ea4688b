package com.belvirex.qiaoanzhilian.ali.view.play.new_gun_ball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import androidx.annotation.RequiresApi;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tutk.IOTC.MoniterScaleChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AliGunBallSdCameraPlayerNewActivity extends AliPlayerNewBaseActivity {


    /**
     * Never assigned, so it is 0, the same default as mCurrentPlayType. Before any assignment the
     * activity counts as live.
     */
    private static int PLAY_TYPE_LIVE;
    private String TAG = "AliSDNewThreeActivity";
    public AudioManager audioManager;
    private Activity mActivity;
    private int mCurrentPlayType;
    private ActivityGunBallSdCameraPlayerAliNewBinding binding;

    private Calendar mCalendar;

    public boolean clickCancelFullScreen;
    private String mDate;
    private String gmtTimeZone;
    private String deviceTimeZone;

    private int mPreviewDefinition; //当前码流
    public StatusManager mStatusManager;
    private int currentVolume;
    private int isDayLightTime;
    public boolean isFullScreen;

    private int playerHeight;
    private boolean isFenestruleStatus;


    private boolean showCameraIsGun = false;
    private PlayerStatus.VideoType mVideoType;

    private boolean mPlaybackPanelOpened;


    private String mDevUID;
    public boolean isPlayBackEnd;

    public PlayLoadingView mPlayerLoadingView;
    public OutOfTrafficView outOfTrafficView;
    public PrivacyHideView privacyHideView;
    private TimeRuleUtil timeRuleUtil;
    private boolean isPlaybackPause;
    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener1;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;
    public NewTimeRuleView.OnTimeChangedListener timeChangedListener;

    public void hideVideoControlBar() {
        // Dragging of the config bar follows full-screen state. The exception is gun2 in its own
        // full-screen view, where dragging is always off.
        if (showCameraIsGun) {
            binding.configLive.setEnableDrag(isFullScreen);
        } else if (isGunShowFullScreen()) {
            binding.configLiveGun2.setEnableDrag(false);
        } else {
            binding.configLiveGun2.setEnableDrag(isFullScreen);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // the animation is built but never started
            new TranslateAnimation(0.0F, 0.0F, 0.0F, -MainUtil.dip2px(mActivity, 45.0F)).setDuration(200L);
            binding.setShowMediaController(false);
        }
        // Cancels any pending message 513. The null check covers calls made before the handler
        // exists.
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * Needs mDeviceInfo and mActivity set first. The loading, privacy and out-of-traffic overlays
     * are added on top of the monitor layout and start hidden.
     */
    public void initData() {
        mPlayerLoadingView = new PlayLoadingView(this, null, 0);
        binding.liveMonitorLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        privacyHideView = new PrivacyHideView(this);
        binding.liveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);
        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.liveMonitorLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the value-added purchase page for traffic recharge, built from the current
                // device's flow card type.
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo,
                        getString(R.string.traffic_recharge), "0",
                        getString(R.string.traffic_recharge),
                        mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance()
                        .checkValueAddPage(bundle, AliGunBallSdCameraPlayerNewActivity.this, null);
            }
        });
        mStatusManager = new StatusManager();
        // Today's date. The time rule subtracts this day's midnight from gun2time.
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(this);
        // The StatusManager is created again further down, so the later instance is the one that
        // stays in use.
        binding.returnBack.setOnClickListener(view -> onReturnBackClick(view));
        mStatusManager = new StatusManager();
        binding.setIsSelfDevice(mDeviceInfo.selfDevice());
        binding.setIsLocal(mDeviceInfo.isLocalMode());
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());
        mPreviewDefinition = mDeviceInfo.getStreamVideoQuality();
        // In local mode the music stream is muted. currentVolume keeps the level it had before
        // muting.
        if (mDeviceInfo.isLocalMode()) {
            audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        }
        binding.aliLiveTextureview.setSupportFakePtzControl(DeviceConfig.supportFakePtzControl(mDeviceInfo));
        setShareAccountUI();
    }

    /**
     * Players are created before initView wires listeners onto their texture views. initTime runs
     * after setGun2Time.
     */
    public void initPlayers() {
        initLivePlayer();
        initVodPlayer();
        initView();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        syncPhoneTime();
        querySdCard(true);
        setGun2Time();
        initTime();
        getEventTypeList();
    }

    @Override
    public void initTime() {
        super.initTime();
        try {
            if (!TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
                gmtTimeZone = mDeviceInfo.getTimeZone();
            } else {
                gmtTimeZone = CommonUtil.getPhoneTimeZone();
            }
            mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(mActivity);
        // The rule callback only runs on devices that support the time cursor.
        if (DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
                @Override
                public void onTimeRuleScheduleListener() {
                    // Ticks are ignored until gun2time is set and the binding is in playback
                    // state.
                    if (gun2time > 0L && binding.getIsPlaybackState()) {
                        // gun2time and the zero timestamp are both in seconds here; the zero
                        // timestamp is divided by 1000 to match. For example, a midnight of
                        // 1,700,000,000 and a gun2time of 1,700,003,661 give 3661 seconds, shown
                        // as 01:01:01.
                        long zeroSeconds = CommonUtil.getZeroTimestamp(mDate, gmtTimeZone, isDayLightTime) / 1000L;
                        long secondsOfDay = gun2time - zeroSeconds;
                        String timeText = TimeUtil.formatTimeHHmmss(secondsOfDay);
                        // Only offsets strictly inside the day update the labels and both rulers.
                        // A time exactly at midnight, or one on another day, leaves them as they
                        // were.
                        if (secondsOfDay < 86400L && secondsOfDay > 0L) {
                            binding.tvScanTime.setText(timeText);
                            binding.tvScanTimeLand.setText(timeText);
                            binding.timeRuleViewPort.setCurrentTime(secondsOfDay);
                            binding.timeRuleViewLand.setCurrentTime(secondsOfDay);
                        }
                    }
                }
            });
        }
    }

    public void initView() {
        binding.ivDeviceSetting.setOnClickListener(view -> onDeviceSettingClick(view));
        binding.tvDeviceShare.setOnClickListener(view -> onDeviceShareClick(view));
        binding.tvSdStatus.setOnClickListener(view -> onSdStatusClick(view));
        binding.ivCloseFullScreen.setOnClickListener(view -> onCloseFullScreenClick(view));
        binding.configLive.setOnChildClickListener(i -> onLiveConfigChildClick(i));
        binding.configLiveGun2.setOnChildClickListener(i -> onGun2ConfigChildClick(i));
        binding.aliLiveTextureview.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.aliLiveGun1Textureview.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.cardPlayerTextureView.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.cardGun1PlayerTextureView.OnSingleClickListener(() -> upOnSingleOnclick());
        binding.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        binding.aliLiveGun1Textureview.setScaleChangeListener(moniterScaleChangeListener1);
        binding.cardPlayerTextureView.setScaleChangeListener(moniterScaleChangeListener);
        binding.cardGun1PlayerTextureView.setScaleChangeListener(moniterScaleChangeListener3);
        if (ControlFunctionsHelp.isShowBitRate()) {
            binding.txBitRate.setVisibility(View.VISIBLE);
        } else {
            binding.txBitRate.setVisibility(View.GONE);
        }
        // 16:9 player height
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(mActivity) * 0.5625F);
        showCameraIsGun = false;
        initZoomableTextHeight(true);
        // The gun1 view that matches the current mode is handled through post. The callback
        // therefore runs later on the UI thread, not inside initView.
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveGun1Textureview.post(() -> onLiveGun1ViewPosted());
        } else {
            binding.cardGun1PlayerTextureView.post(() -> onPlaybackGun1ViewPosted());
        }
        // The date starts on today, so the next-day button starts disabled.
        binding.nextDayIv.setEnabled(false);
        binding.datePickerLayout.setOnClickListener(view -> onDatePickerClick(view));
        binding.preDayIv.setOnClickListener(view -> onPreviousDayClick(view));
        binding.nextDayIv.setOnClickListener(view -> onNextDayClick(view));
        binding.ivPauseOrPlay.setOnClickListener(view -> onPauseOrPlayClick(view));
        binding.layoutScreen.setOnClickListener(view -> onScreenClick(view));
        binding.tvNoVideoTime.setOnClickListener(view -> onNoVideoTimeClick(view));
        binding.offLineHelpTv.setOnClickListener(view -> onOfflineHelpClick(view));
        binding.timeRuleViewPort.setOnTimeChangedListener(timeChangedListener);
        binding.timeRuleViewLand.setOnTimeChangedListener(timeChangedListener);
    }

    @SuppressLint("MissingSuperCall")
    @RequiresApi(api = 23)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // A result code of 0 is Activity.RESULT_CANCELED, which closes this player as well.
            if (resultCode == 0) {
                mActivity.finish();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    //More setting
                    NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (newDeviceInfo != null) {
                        mDeviceInfo = newDeviceInfo;
                    }
                    mDevUID = data.getStringExtra("dev_uid");
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    // The returned extra is compared case-insensitively with each entry's time
                    // string. The first match replaces it with that entry's name, and with no
                    // match the raw extra is used as the name.
                    if (!TextUtils.isEmpty(timeZone) && timeZoneClasses != null) {
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            if (timeZone.equalsIgnoreCase(timeZoneClasses.get(i).getTime())) {
                                timeZone = timeZoneClasses.get(i).getName();
                                break;
                            }
                        }
                        // The zone is only reset when the name really changes. The daylight flag
                        // goes back to 0 together with the new GMT zone.
                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            isDayLightTime = 0;
                        }
                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                            if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                                mVideoType = PlayerStatus.VideoType.LIVING;
                                mPlaybackPanelOpened = true;
                            }
                        }
                    }
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                }
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data != null) {
                Long timeInMillis = data.getLongExtra("TIMEINMILLIS", 0);
                // A value of 0 means the extra was absent. The calendar only moves when a
                // different time comes back.
                if (timeInMillis != 0 && timeInMillis != mCalendar.getTimeInMillis()) {
                    mCalendar.setTimeInMillis((timeInMillis));
                }
            }
        } else if (requestCode == 3) {
            // Device info is reloaded from the shared list by UID, compared case-insensitively. If
            // no entry matches, the current info is kept. mDevUID must already be set here.
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
                if (mDevUID.equalsIgnoreCase(newDeviceInfo.getUId())) {
                    mDeviceInfo = newDeviceInfo;
                    break;
                }
            }
        } else if (requestCode == 5) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                    // Only this request code also pushes the returned info into MainPageHelper's
                    // list.
                    MainPageHelper.updateNewDeviceInfo(newDeviceInfo);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo newDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (newDeviceInfo != null) {
                    mDeviceInfo = newDeviceInfo;
                }
            }
            // Returning from request 6 always resets to live and clears the playback pause flag.
            isPlaybackPause = false;
            mCurrentPlayType = PLAY_TYPE_LIVE;
        }
    }

    public long gun2time;


    public void multipleClick(View view) {
        selectMultiply();
    }

    @Override
    public boolean isCanScreenChanged() {
        // Rotation is only allowed while live is enabled in the binding.
        return binding.getLiveEnable();
    }

    public void lightSwithClick() {
        // A switch value of 1 toggles to 0, and any other value toggles to 1.
        int lightSwitch = mDeviceInfo.getWhiteLightSwitch() == 1 ? 0 : 1;
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(), lightSwitch);
    }

    public void liveReadyUI() {
        mCurrentPlayType = PLAY_TYPE_LIVE;
        setupPlayingUI();
        binding.aliLiveTextureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
        // Playback views are made INVISIBLE rather than GONE, so they keep their layout space.
        binding.cardPlayerTextureView.setVisibility(View.INVISIBLE);
        binding.cardGun1PlayerTextureView.setVisibility(View.INVISIBLE);
        // Sound always starts off when live becomes ready.
        binding.setIsOpenSound(false);
    }

    public void onBallLivePlayStateChange(LVPlayerState lvPlayerState) {
        LogUtils.i(TAG, "\u7403\u673a\u64ad\u653e\u5668\u72b6\u6001\uff1a" + lvPlayerState
                + " ,softMonitorPrepare = " + softMonitorPrepare);
        switch (lvPlayerState) {
            case STATE_READY:
                // softMonitorPrepare is true only between READY and ENDED.
                softMonitorPrepare = true;
                liveReadyUI();
                setUpPlayBtnUi(0, true);
                break;
            case STATE_ENDED:
                softMonitorPrepare = false;
                // The live play button is only reset if the activity is still in live mode. An end
                // arriving during playback leaves it alone.
                if (mCurrentPlayType == PLAY_TYPE_LIVE) {
                    setUpPlayBtnUi(0, false);
                }
                break;
            default:
                break;
        }
    }

    public void onBallPlaybackStateChange(LVPlayerState lvPlayerState) {
        LogUtils.e(TAG, "\u67aa\u673a\u56de\u653e playback lvPlayerState=" + lvPlayerState.name());
        switch (lvPlayerState) {
            case STATE_READY:
                // READY clears the end flag, so a new playback is not treated as finished.
                isPlayBackEnd = false;
                playbackReadyUI();
                break;
            default:
                break;
        }
    }

    public void onBitRate(int bitRate) {
        // Integer division turns bits into kilobytes: 819200 / 1024 / 8 = 100, shown as "100KB/S".
        // Rates under 8192 show as 0KB/S.
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        clickCancelFullScreen = false;
        Log.e(TAG, "cfg.orientation:" + configuration.orientation);
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The landscape ruler takes the portrait ruler's position, and the reverse happens
            // below. This keeps the cursor in place across rotation.
            binding.timeRuleViewLand.setLandscape(true);
            binding.nestScrollView.setScrollable(false);
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
            showLandPortUI(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.timeRuleViewLand.setLandscape(false);
            binding.nestScrollView.setScrollable(false);
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
            showLandPortUI(true);
            // Going back to portrait always leaves the gun view selected flag false.
            isFenestruleStatus = true;
            showCameraIsGun = false;
        }
    }

}
