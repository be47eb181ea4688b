package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import java.util.Calendar;

/**
 * Player screen for SD card playback with three windows: one ball and two guns. Also receives flow
 * package, card info and refresh callbacks.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {
    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    public WeakReferenceHandler mLocalHandler;

    private StatusManager mStatusManager;
    private UERefresher mUERefresher;
    private PlayLoadingView mPlayerLoadingView;
    private OutOfTrafficView outOfTrafficView;

    private final DetectEventHelper mDetectEventHelper;
    private PlayerStatus.VideoType mVideoType;
    private long mDuration;//回放的总时间
    private long mCurrentTime;
    private long mEndTime;
    private int mEventCheckPos;
    private TimeRuleUtil timeRuleUtil;
    private int timeCount;//seekbar 计时器
    private int curMultiply;//当前进度条时间倍率

    private Handler mP2PHandler;

    // 点击事件列表item播放事件视频
    private long startEventLiseTime;

    private int mEnentType;

    private long mGun2time;//移动到枪2对应当前事件返回的时间

    private PlayNextVideoHelper mPlayNextVideoHelper;

    private int playerHeight;//设置视频区域的高度
    private int usableScreenHeight;
    private int mPlaybackState;//是回放，还是暂停

    private Boolean mMemorySeek;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private EventListRecycleAdapter sitesAdapter;
    private int mSystemUiVisibilityPortrait;
    private boolean clickCancelFullScreen;//点击退出全屏，有竖屏回调才需要自动回到竖屏

    private String mDate;

    public MoniterScaleChangeListener moniterScaleChangeListener;
    public MoniterScaleChangeListener moniterScaleChangeListener2;
    public MoniterScaleChangeListener moniterScaleChangeListener3;
    private boolean mUpdateTimeRuleView;

    private void initEvent() {
        binding.softMonitor.setOnTouchListener((view, event) -> _lambda$initEvent$10(view, event));
        binding.softMonitor2.setOnTouchListener((view, event) -> _lambda$initEvent$11(view, event));
        binding.softMonitor3.setOnTouchListener((view, event) -> _lambda$initEvent$12(view, event));
        binding.softMonitor.OnSingleClickListener(() -> softMonitorClick());
        binding.softMonitor2.OnSingleClickListener(() -> softMonitorClick());
        binding.softMonitor3.OnSingleClickListener(() -> softMonitorClick());

        binding.linVideoController.setOnClickListener(view -> _lambda$initEvent$13(view));

        // 退出全屏按钮
        binding.ivCloseFullScreen.setOnClickListener(view -> {cancelFullScreen();});

        // 设备设置
        binding.ivDeviceSetting.setOnClickListener(view -> {
           startSettingActivity();
        });

        // 设备分享
        binding.tvDeviceShare.setOnClickListener(view -> Router.toShareDeviceActivityForResult(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo, 22));
        binding.offLineHelpTv.setOnClickListener(view -> {
            DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
        });

        binding.linLiveContent2Configurable.setOnChildClickListener(livePos -> _lambda$initEvent$19(livePos));

        outOfTrafficView.setOnClickListener(view -> _lambda$initEvent$20(view));

        // mDate starts at today in initView, so there is no later day to step to at first.
        binding.nextDayIv.setEnabled(false);

        binding.datePickerLayout.setOnClickListener(view -> _lambda$initEvent$23(view));

        binding.preDayIv.setOnClickListener(view -> _lambda$initEvent$24(view));

        binding.nextDayIv.setOnClickListener(view -> _lambda$initEvent$25(view));

        binding.layoutScreen.setOnClickListener(view -> _lambda$initEvent$27(view));

        setScalePanelListener();

        binding.tvNoVideoTime.setOnClickListener(view -> _lambda$initEvent$28(view));

        binding.wakeDeviceBtn.setOnClickListener(view -> _lambda$initEvent$29(view));
        // The maximum zoom is 10x where the device supports it, otherwise 5x. The same limit
        // applies to all three windows.
        int scaling = ControlFunctionsHelp.isSupportZoom10x() ? 10 : 5;
        binding.softMonitor.setMaxRate(scaling);
        binding.softMonitor2.setMaxRate(scaling);
        binding.softMonitor3.setMaxRate(scaling);

        binding.softMonitor.setScaleChangeListener(moniterScaleChangeListener);
        binding.softMonitor2.setScaleChangeListener(moniterScaleChangeListener2);
        binding.softMonitor3.setScaleChangeListener(moniterScaleChangeListener3);
    }

    /*
     * Init the state of player
     * */
    private void initLivingState() {
        // Resets to the live state. Playback and pause flags are cleared together.
        mPlaybackState = 0;
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        binding.setIsPlackPause(false);
    }

    private void initMonitorHeight() {
        binding.softMonitor2.setSoftMonitorWidth(true);
        binding.softMonitor3.setSoftMonitorWidth(true);

        // Posted so that it runs after the monitors have been laid out.
        binding.softMonitor2.post(() -> _lambda$initMonitorHeight$30());
        binding.softMonitor3.post(() -> _lambda$initMonitorHeight$31());
    }

    private void initRateUI() {
        binding.tvRate1.setVisibility(View.GONE);
        binding.tvRate2.setVisibility(View.GONE);
        binding.tvRate3.setVisibility(View.GONE);
    }

    private void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(GunBallSdPlaybackNewThreeActivity.this);

        // Not Support time cursor play
        if (!DeviceConfig.supportTimeCursor(mDeviceInfo)) {
            // Without time cursor support, mPlayNextVideoHelper stays null and the ruler timer is
            // never started.
            return;
        }

        mPlayNextVideoHelper = new PlayNextVideoHelper(new PlayNextVideoHelper.OnNextPlayCallBack() {
            @Override
            public void onPlayBack(long time) {
                updateTimeRuleView(time);
                // Turns the ruler offset back into an absolute time by adding it to the start of
                // the searched day.
                long playTime = mSearchDataZeroTime + time;
                startPlayback(playTime, false);
            }

            @Override
            public void onTimeNoVideo() {
                setNoEventVideo(true);
            }
        });

        timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
            @Override
            public void onTimeRuleScheduleListener() {
                // mMemorySeek is a boxed Boolean that is unboxed here. It must hold a value before
                // the first tick.
                if (mMemorySeek) {
                    return;
                }
                // Acts only while in playback and after a positive time has been returned.
                // Resetting mGun2time to 0 pauses these updates until a new time arrives.
                if (0 < mGun2time && isCardBack()) {
                    //当前是回放，返回的时间大于上次拖拽的时间表和当前时间表的时间差  刷新时间表，更新时间表数值
                    if (mPlaybackState == 1) {
                        // Offset of the returned time within the searched day. For example, a day
                        // start of T and a returned time of T + 3600 give 3600, which is 01:00:00
                        // on the ruler.
                        long time = (mGun2time - mSearchDataZeroTime);
                        long timeDiff = Math.abs(binding.timeRuleViewPort.getCurrentTime() - time);

                        // The time rule covers one day, so the offset must lie strictly between 0
                        // and 86400 seconds. Either a large enough jump (judged against the
                        // current scale multiplier) or the mUpdateTimeRuleView flag moves the
                        // ruler.
                        boolean shouldUpdateTimeRuleView1 = time > 0 && time < 86400L && updateTimeDiff(timeDiff, curMultiply);
                        boolean shouldUpdateTimeRuleView2 = time > 0 && time < 86400L && mUpdateTimeRuleView;

                        if (shouldUpdateTimeRuleView1 || shouldUpdateTimeRuleView2) {
                            updateTimeRuleView(time);
                            // With all event types selected there is no single event list to
                            // follow, so only the ruler moves.
                            if (mEnentType == GetEventType.allEventsCode) return;

                            mPlayNextVideoHelper.onTimeChange(
                                    mDetectEventHelper.getCurrentSelectedEventList(mEnentType),
                                    mGun2time, time);
                        }
                    }
                }
            }

        });
    }

    private void initUIState() {
        if (mDeviceInfo != null) {
            binding.setIsPauseOrPlay(DeviceConfig.supportPlaybackPause(mDeviceInfo));
            binding.setIsFast(DeviceConfig.supportFastPlayback(mDeviceInfo));
        }
    }

    private void initView() {
        parseIntent();
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        binding.setIsOemLogo(ControlFunctionsHelp.isSupportLiveLogoOem());
        AppUtil.keepScreenOn(GunBallSdPlaybackNewThreeActivity.this);
        // Captures the portrait system UI flags before any full-screen change.
        mSystemUiVisibilityPortrait = getWindow().getDecorView().getSystemUiVisibility();
        binding.returnBack.setOnClickListener(view -> _lambda$initView$0(view));

        binding.setInitShowToolbar(true);
        // 0.5625 is 9/16, which gives a 16:9 area. A 1080 px wide screen gives 607 px, because the
        // cast drops the .5.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(GunBallSdPlaybackNewThreeActivity.this) * 0.5625f);

        binding.titleInclude.post(() -> _lambda$initView$1());
        setGun2Pos();

        //设置视频区域的大小高宽（16：9）
        binding.linLiveContent.getLayoutParams().height = playerHeight;
        // The two gun windows are stacked, each playerHeight tall. The outer layers below cover
        // all three windows, so they are three times that height.
        binding.linLiveContent2.getLayoutParams().height = playerHeight * 2;
        binding.linLiveContent2Gun1.getLayoutParams().height = playerHeight;
        binding.linLiveContent2Gun2.getLayoutParams().height = playerHeight;
        binding.cameraLayout.getLayoutParams().height = playerHeight * 3;
        binding.playBtnLayout.getLayoutParams().height = playerHeight * 3;
        binding.linOffLine.getLayoutParams().height = playerHeight * 3;
        binding.linNoCard.getLayoutParams().height = playerHeight * 3;
        binding.tvNoVideoTime.getLayoutParams().height = playerHeight * 3;
        binding.llSleepMask.getLayoutParams().height = playerHeight * 3;
        binding.framePowerOnPrompt.getLayoutParams().height = playerHeight * 3;

        mPlayerLoadingView = new PlayLoadingView(GunBallSdPlaybackNewThreeActivity.this, mCamera);
        binding.cameraLayout.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        // The view has just been added to cameraLayout, so its layout params come from that
        // parent. The cast holds only while cameraLayout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
        layoutParams.height = playerHeight * 3;
        mPlayerLoadingView.setLayoutParams(layoutParams);

        mPlayerLoadingView.setOnClickListener(view -> _lambda$initView$2(view));

        binding.timeRuleViewPort.setScaling(true);

        mStatusManager = new StatusManager();

        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerBg(binding.playBtnLayout)
                .setPlayerGunBallBg(binding.ivPlayerThumb, binding.ivPlayerThumb2, binding.ivPlayerThumb3)
                .setOffLineView(binding.linOffLine)
                .build();

        outOfTrafficView = new OutOfTrafficView(this, mDeviceInfo.selfDevice());
        binding.cameraLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);

        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);

        initCustomScroll();

        SettingHelp.getCameraOnlineStatus(this, this::getCameraOnlineStatusResponse);
    }

    private boolean isCardBack() {
        // Only PLAYBACK counts as card playback. LIVING and any other type do not.
        return mVideoType == PlayerStatus.VideoType.PLAYBACK;
    }

    private void isShowGuide() {
        // The guide is skipped while the no-card view is visible. In that case the flag stays
        // true, so the guide can still appear later.
        if (!SharedPrefsManager.getBoolean("showFourGuide1", true) ||
                binding.linNoCard.getVisibility() == View.VISIBLE) {
            return;
        }
        // The flag is cleared before the size check. On a large screen the guide is therefore
        // never shown, now or later.
        SharedPrefsManager.putBoolean("showFourGuide1", false);

        if (isSmallScreen()) {
            binding.guideLayout1.setVisibility(View.VISIBLE);
        }
    }

    private boolean isSmallScreen() {
        // The screen counts as small when it cannot show all three stacked windows. At 1080 px
        // wide that means less than 1821 px of usable height.
        return usableScreenHeight < playerHeight * 3;
    }

    private void _lambda$cancelFullScreen$49() {
        if (clickCancelFullScreen) {
            LogUtils.i("GunBackNewThreeActivity", "重新设置竖屏");
            // 1 is portrait orientation. The flag is cleared so that later callbacks do not force
            // portrait again.
            setRequestedOrientation(1);
            clickCancelFullScreen = false;
        }
    }

    private void _lambda$finish$53() {
        binding.setRecording(false);
        finish();
    }

    private void _lambda$getBackData$9() {
        mLocalHandler.sendEmptyMessage(517);
    }

    private void _lambda$getEventList$62() {
        if (sitesAdapter != null) {
            sitesAdapter.setUpEventListPostion(startEventLiseTime);
        }
    }

    // 切换事件列表与时间轴模式
    private void _lambda$getEventList$63(View view) {
        if (binding.getIsEventListMode()) {
            binding.refreshLayout.setVisibility(View.GONE);
            binding.setIsEventListMode(false);
            binding.nestScrollView.setEventList(false);
            binding.tvModeSwitch.setText(R.string.event_list);
            setModeSwitchDrawable(true);
            TimeAxisFiltering();
            binding.setShowEventListSeekbar(false);
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            binding.setIsEventListMode(true);
            binding.nestScrollView.setEventList(true);
            binding.tvModeSwitch.setText(R.string.time_axis);
            setModeSwitchDrawable(false);
            TimeAxisFiltering();
            startEventTimePlay();
            // -1 means no event is selected, and then the event seek bar stays hidden.
            binding.setShowEventListSeekbar(mEventCheckPos != -1);
            if (mP2PHandler != null) {
                // The list positioning runs 100 ms after the list is made visible. It is skipped
                // entirely if mP2PHandler is null.
                mP2PHandler.postDelayed(() -> _lambda$getEventList$62(), 100L);
            }
        }
    }

    // 重新播放当前选中的事件视频
    private void _lambda$getEventList$64(View view) {
        startPlayback(startEventLiseTime);
        // The seek bar maximum is mDuration cast to int.
        binding.sbTime.setMax((int) mDuration);
        binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime));
        binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
        binding.setReplayIsShow(false);
        sitesAdapter.setPositionPause(mEventCheckPos, false);
        sitesAdapter.setPosition(mEventCheckPos, false);
        // Clearing mGun2time stops ruler syncing until a new time arrives. The counter and
        // progress restart from zero for the replay.
        mGun2time = 0L;
        timeCount = 0;
        binding.sbTime.setProgress(0);
        startEventTimePlay();
    }

    private void _lambda$handlePlaybackCallback$57() {
        timeRuleUtil.pauseOrStart(false);
    }

    private static void _lambda$handleSDCardCallback$56() {
        ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play));
    }

    private void _lambda$initCameraShowProportion$32() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initCameraShowProportion$33() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$39() {
        binding.softMonitor.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$40() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$41() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$42() {
        binding.softMonitor.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$43() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$44() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$45() {
        binding.softMonitor2.transformScaleVideo(true);
    }

    private void _lambda$initChangeWindowCamera$46() {
        binding.softMonitor3.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$47() {
        binding.softMonitor2.transformScaleVideo(false);
    }

    private void _lambda$initChangeWindowCamera$48() {
        binding.softMonitor3.transformScaleVideo(true);
    }

    /**
     * Returning true consumes the whole touch sequence, so the monitor keeps receiving move and up
     * events for its gestures.
     */
    private boolean _lambda$initEvent$10(View view, MotionEvent event) {
        binding.softMonitor.onTouch(view, event);
        return true;
    }

    private boolean _lambda$initEvent$11(View view, MotionEvent event) {
        binding.softMonitor2.onTouch(view, event);
        return true;
    }

    private boolean _lambda$initEvent$12(View view, MotionEvent event) {
        binding.softMonitor3.onTouch(view, event);
        return true;
    }

    private void _lambda$initEvent$14(View view) {
        cancelFullScreen();
    }

    private void _lambda$initEvent$15(View view) {
        startSettingActivity();
    }

    private void _lambda$initEvent$16(View view) {
        Router.toShareDeviceActivityForResult(this, mDeviceInfo, 22);
    }

    private void _lambda$initEvent$17(View view) {
        DialogHelper.showOfflineHelpDialog(this, mDeviceInfo);
    }

    // 全屏时刷新各窗口的通道名称
    private void _lambda$initEvent$18() {
        if (binding.getFullScreen()) {
            // The window order is ball, then gun 1, then gun 2. Names are set only in full screen.
            binding.ballNameTv.setText(getCameraName(windowChannel[0]));
            binding.gun1NameTv.setText(getCameraName(windowChannel[1]));
            binding.gun2NameTv.setText(getCameraName(windowChannel[2]));
        }
    }

}
