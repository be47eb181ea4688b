package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.Constant;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.event_list.EventListRecycleAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Deprecated playback screen for a gun-ball camera. It switches between a portrait layout and a
 * landscape full-screen layout, replays SD card and event-list video, and re-checks the data-card
 * traffic when the traffic page returns.
 */
@Deprecated
public class GunBallSdPlaybackNewThreeActivity  extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener{
    private ActivityGunBallSdPlaybackNewThreeBinding binding;
    private long mCurrentBackTimeMillis;
    private long mCurrentTime;
    private long mDuration;
    private long mEndTime;
    private Handler mP2PHandler;
    private PlayLoadingView mPlayerLoadingView;
    private SettingHelp mSettingHelp;
    private int mSystemUiVisibilityPortrait;
    private OutOfTrafficView outOfTrafficView;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private EventListRecycleAdapter sitesAdapter;
    private long startEventLiseTime;
    private TimeRuleUtil timeRuleUtil;
    private String liveScene;
    private long mClsTime;
    private boolean isLocalMonitor;
    private boolean mIsInit;
    private int mPlaybackState;
    private PlayerStatus.VideoType mVideoType;
    private long mGun2time;
    private boolean isTomeout;
    private Boolean mMemorySeek;
    public Runnable runnable;
    private boolean clickCancelFullScreen;
    public Runnable queryFlowPkgRunnable;
    public WeakReferenceHandler mLocalHandler;
    private boolean mUpdateTimeRuleView;
    private int mEventCheckPos;
    private int timeCount;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    @TargetApi(23)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 that is cancelled closes this screen. A successful result with data refreshes
        // the device info and reloads the camera switch plan when video on/off is supported.
        if (requestCode == 2){
            if (resultCode==RESULT_CANCELED){
                finish();
            }else if (resultCode == RESULT_OK && data != null) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
                if (DeviceConfig.supportVideoOnOff(mDeviceInfo)) {
                    mSettingHelp.getCameraSwitchPlan(this::getCameraSwitchPlanResponse);
                }
            }
        }else if (requestCode == 5) {
            // Request 5 only refreshes the device info on RESULT_OK.
            if (resultCode == RESULT_OK) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                onActivityResultUpdateDeviceInfo(deviceInfo);
            }
        }else if (requestCode == 4) {
            // Request code 4 is logged as the H5 page returning. Traffic is only re-queried while
            // the out-of-traffic view is still showing. CU devices query the flow package by UID
            // and ICCID; otherwise only carrier "CT" devices with both ids set query card info, by
            // UID alone.
            LogUtils.i("GunBackNewThreeActivity", "H5 back");
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE && mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                    if (queryFlowPkgPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                    }
                } else {
                    if ("CT".equals(mDeviceInfo.getNetworkCarrier())
                            && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                        if (queryAliCardInfoPresenter != null) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        // In full screen, back first leaves full screen instead of closing the screen.
        if (binding.getFullScreen()) {
            cancelFullScreen();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources, not from newConfig.
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;
        clickCancelFullScreen = false;

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.i("GunBackNewThreeActivity", "当前是横屏");
            binding.timeRuleViewLand.setLandscape(true);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            binding.setFullScreen(true);
            binding.setSmallWindows(true);
            binding.setBallFullScreen(true);

            ViewGroup.LayoutParams cameraLayoutLayoutParams = binding.cameraLayout.getLayoutParams();
            // Every full-screen layer gets the same height, ComponentManager.mWidth, so the
            // loading, offline, sleep and power prompts cover the video exactly.
            cameraLayoutLayoutParams.height = ComponentManager.mWidth;
            binding.linLiveContent.getLayoutParams().height = ComponentManager.mWidth;
            //加载视图
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mPlayerLoadingView.getLayoutParams();
            params.height = ComponentManager.mWidth;
            mPlayerLoadingView.setLayoutParams(params);
            binding.playBtnLayout.getLayoutParams().height = ComponentManager.mWidth;
            binding.linOffLine.getLayoutParams().height = ComponentManager.mWidth;
            binding.tvNoVideoTime.getLayoutParams().height = ComponentManager.mWidth;
            binding.llSleepMask.getLayoutParams().height = ComponentManager.mWidth;
            binding.framePowerOnPrompt.getLayoutParams().height = ComponentManager.mWidth;
            //子窗口配置
            RelativeLayout.LayoutParams RelativeLayoutParams = (RelativeLayout.LayoutParams) binding.linLiveContent2Configurable.getLayoutParams();
            // Dropping BELOW lets the sub-window container overlay the main video instead of
            // sitting under it.
            RelativeLayoutParams.removeRule(RelativeLayout.BELOW);
            RelativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayoutParams.height = ComponentManager.mWidth;
            binding.linLiveContent2Configurable.setLayoutParams(RelativeLayoutParams);
            //子窗口
            RelativeLayout.LayoutParams RelativeLayoutParams1 = (RelativeLayout.LayoutParams) binding.linLiveContent2.getLayoutParams();
            // Two 16:9 panes side by side. With mWidth 1080: height 360, width 360*16*2/9 = 1280,
            // so each pane is 640x360.
            RelativeLayoutParams1.width = (ComponentManager.mWidth / 3) * 16 * 2 / 9;
            RelativeLayoutParams1.height = ComponentManager.mWidth / 3;
            // All parent alignments are cleared so that only the left margin places the window.
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            RelativeLayoutParams1.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Keeps the window 100 px from the right edge. With mHeight 2340 and width 1280 the
            // margin is 960.
            int marginLeft = ComponentManager.mHeight - RelativeLayoutParams1.width - 100;
            RelativeLayoutParams1.setMargins(marginLeft,0,0,0);
            RelativeLayout.LayoutParams RelativeLayoutParams2 = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun1.getLayoutParams();
            RelativeLayoutParams2.width = RelativeLayoutParams1.width / 2;
            RelativeLayoutParams2.height = RelativeLayoutParams1.height;
            RelativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.linLiveContent2Gun1.setLayoutParams(RelativeLayoutParams2);

            RelativeLayout.LayoutParams RelativeLayoutParams3 = (RelativeLayout.LayoutParams) binding.linLiveContent2Gun2.getLayoutParams();
            RelativeLayoutParams3.width = RelativeLayoutParams1.width / 2;
            RelativeLayoutParams3.height = RelativeLayoutParams1.height;
            // Without BELOW, Gun2 sits beside Gun1 rather than under it.
            RelativeLayoutParams3.removeRule(RelativeLayout.BELOW);
            RelativeLayoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.linLiveContent2Gun2.setLayoutParams(RelativeLayoutParams3);
            binding.linLiveContent2Gun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.linLiveContent2Gun2.setBackgroundResource(R.drawable.bg_line_ffffff);
            // The 2 px padding leaves the white line drawable visible as a frame around each pane.
            binding.linLiveContent2Gun1.setPadding(2, 2, 2, 2);
            binding.linLiveContent2Gun2.setPadding(2, 2, 2, 2);

            // The sub-window can be dragged only in landscape; portrait turns dragging off again.
            binding.linLiveContent2Configurable.setEnableDrag(true);
            LogUtils.i("GunBackNewThreeActivity", "横屏-事件列表模式：" + binding.getIsEventListMode());
            // The landscape controller is lifted 50 dp when an event was picked in event-list
            // mode. Otherwise a -28 dp margin pushes it down.
            if (binding.getEventListItemClick() && binding.getIsEventListMode()){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linVideoControllerLand.getLayoutParams();
                layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,50));
            }else {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.linVideoControllerLand.getLayoutParams();
                layoutParams.setMargins(0,0,0, QMUIDisplayHelper.dp2px(this,-28));
            }
            // The scroll view stops intercepting touches in landscape and resumes in portrait.
            binding.nestScrollView.setIntercept(false);
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.i("GunBackNewThreeActivity", "当前是竖屏");
            binding.timeRuleViewLand.setLandscape(false);
            // Restores the UI flags saved for portrait, undoing the hidden navigation bar.
            getWindow().getDecorView().setSystemUiVisibility(mSystemUiVisibilityPortrait);
            binding.setFullScreen(false);
            binding.setSmallWindows(false);
            binding.setBallFullScreen(false);
            setListModeUI();
            if (!binding.getNoVideoTime()) {
                hideMediaController();
            }
            binding.linLiveContent2Gun1.setBackground(null);
            binding.linLiveContent2Gun2.setBackground(null);
            binding.linLiveContent2Gun1.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Gun2.setPadding(0, 0, 0, 0);
            binding.linLiveContent2Configurable.setEnableDrag(false);
            binding.nestScrollView.setIntercept(true);
        }
        // These run for any orientation, including ones neither branch handles.
        changeWindowClosePopupWindow();
        initCameraShowProportion();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before the init calls below, since they all use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_sd_playback_new_three);
        StatusBarUtil.setStatusBarColor(this,R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        initHandler();
        initView();
        initData();
        initEvent();
        initMonitorHeight();
        initCamera();
        initUIState();
        getEventTypeList();
        initTimeRuleUtil();
        getEventList();
        setGun2Time();
        getMonthCalendarData("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mP2PHandler is dropped after clearing; mLocalHandler is only cleared.
        timeRuleUtil.destroy();
        if (mLocalHandler != null){
            mLocalHandler.removeCallbacksAndMessages(null);
        }
        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
        }
        // mClsTime 0 means play timing never started, so nothing is reported. Otherwise the
        // elapsed milliseconds are sent.
        if (mClsTime != 0){
            MainEventClsLogger.reportEvent("3", "card_replay_play_time", "card_replay", "playTime=" +( System.currentTimeMillis() - mClsTime));
        }
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        // There is no paging: load-more always shows "no more data" and turns itself off.
        ToastUtil.showToast(getResources().getString(R.string.not_more_data));
        binding.refreshLayout.setLoadMore(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDevice(NewDeviceInfo newDeviceInfo) {
        // Updates for other devices are ignored.
        if (!mDeviceInfo.getDeviceid().equals(newDeviceInfo.getDeviceid())) {
            return;
        }
        mDeviceInfo = newDeviceInfo;
        onActivityResultUpdateDeviceInfo(newDeviceInfo);
    }

    @Override
    public void onPause() {
        Log.v("GunBackNewThreeActivity", "---onPause");
        // Clearing mIsInit makes the next onResume reconnect.
        mIsInit = false;
        stopAllEvent();
        binding.setIsOpenSound(false);
        if (isCardBack()) {
            // States 1 and 3 are paused; any other state is left as is.
            if (mPlaybackState == 1 || mPlaybackState == 3) {
                setRecordPlayPause();
            }
            removeEventTimePlay();
        }else {
            stopShow();
        }
        isTomeout = true;
        super.onPause();

    }

    @Override
    public void onRefresh() {
        // The event list is fetched now. The delayed task runs after 4000 ms whether or not the
        // fetch has returned.
        new Handler(getMainLooper()).postDelayed(() -> _lambda$onRefresh$55(), 4000);
        getVideoEventList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("GunBackNewThreeActivity", "---requestCode = " + requestCode);
        // Retries the capture or the recording that asked for the permission.
        if (requestCode == 100) {//拍照权限
            capture();
        }else if (requestCode == 101){//录屏权限
            videoClick(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("GunBackNewThreeActivity", "---onResume, mIsInit = " + mIsInit);
        // Reconnection is skipped while mIsInit is true; it is reset right after, so only this
        // resume skips it.
        if (!mIsInit) {
            liveScene = BaseApplication.getFromBackgroundToForeground() ? "playback_onResume" : "playback_onBackwards";
            if (sdIsNormal()) {
                showPlayerDefaultBg();
                if (binding.getIsSleep()) {
                    // A sleeping device is woken instead of played.
                    binding.wakeDeviceBtn.performClick();
                } else {
                    //如果全部断开连接，需要重新initLiving并重新连接
                    if (Constant.TUTK_DISCONNECT_ALL_DEVICE) {
                        // Remembers whether to seek back to the saved playback position: only when
                        // in playback with a nonzero position. This is stored before
                        // initLivingState resets the state.
                        mMemorySeek = mVideoType == PlayerStatus.VideoType.PLAYBACK && mCurrentBackTimeMillis != 0;
                        initLivingState();
                        livePlayClick(true, true);
                    } else {
                        // Without a full disconnect, a live view resumes as live.
                        livePlayClick(false,mVideoType == PlayerStatus.VideoType.LIVING);
                    }
                }
            }
        }
        mIsInit = false;
        startLiveTimeOut();
    }

    @Override
    public void onSnapshotComplete(String snapshotPath, boolean isUpdateAlbum, File file, boolean isBall,boolean shot60, boolean isLeft) {
        LogUtils.i("GunBackNewThreeActivity", "截图完成，snapshotPath = " + snapshotPath + " isUpdateAlbum = " + isUpdateAlbum+"  isBall="+isBall);

        // Album snapshots and non-ball snapshots are saved through P2pPlayHelper with different
        // flags; ball-only snapshots just report success. onSubSnapShotComplete runs in every
        // case.
        if (isUpdateAlbum) {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, true);
        }else if (isBall){
            handleSnapShowSuccess();
        }else {
            P2pPlayHelper.snapshotUpdateAlbum(mDeviceInfo, file, this, shot60, isLeft, false);
        }
        onSubSnapShotComplete(isUpdateAlbum);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only runnable is removed here; queryFlowPkgRunnable stays queued.
        if (mLocalHandler != null && runnable != null) {
            mLocalHandler.removeCallbacks(runnable);
        }
    }

    public void playBtnLayoutClick(View view) {
        // Local monitoring plays without a network.
        if (!NetworkUtil.isAvailable() && !isLocalMonitor) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        // When the button shows the wake-failed text, a tap retries the wake instead of playing.
        // The check compares the displayed string.
        if (binding.playBtnLayout.getVisibility() == View.VISIBLE && binding.tvPlayBtn.getText().equals(getResources().getString(R.string.wake_faile))) {
            binding.playBtnLayout.setVisibility(View.GONE);
            binding.setIsSleep(true);
            binding.wakeDeviceBtn.performClick();
        } else {
            stopAllEvent();
            stopShow();
            livePlayClick(true, true);
        }
    }

    public void playerOrPauseClick(View view) {
        LogUtils.i("GunBackNewThreeActivity", "mPlaybackState:" + mPlaybackState);
        // After playback ended, replay restarts from the event start. It resets the bar, the
        // times, the Gun2 time and the counter.
        if (binding.getReplayIsShow()){
            startPlayback(startEventLiseTime);
            binding.sbTime.setMax((int) mDuration);
            binding.tvBeginTime.setText(TimeUtil.formatTimeHHmmss(mCurrentTime));
            binding.tvEndTime.setText(TimeUtil.formatTimeHHmmss(mEndTime));
            binding.setReplayIsShow(false);
            sitesAdapter.setPositionPause(mEventCheckPos, false);
            sitesAdapter.setPosition(mEventCheckPos, false);
            mGun2time = 0;
            timeCount = 0;
            startEventTimePlay();
        }else {
            // State 1 is treated as playing: any recording is stopped before pausing. State 2
            // resumes.
            if (mPlaybackState == 1) {
                if (binding.getRecording()) {
                    stopRecording(false);
                }
                setRecordPlayPause();
                if (sitesAdapter != null) {
                    sitesAdapter.setPositionPause(mEventCheckPos, true);
                }
            } else if (mPlaybackState == 2) {
                if (isCardBack()) {
                    // Card playback marks the time rule to be refreshed on resume.
                    mUpdateTimeRuleView = true;
                }
                mPlayHelp.playBackResume(myDeviceInfo, binding.getIsEventListMode());
                startEventTimePlay();
                if (sitesAdapter != null) {
                    sitesAdapter.setPositionPause(mEventCheckPos, false);
                }
            }
        }
    }

    @Override
    public void queryFail(String errorCode) {
        if (!TextUtils.isEmpty(errorCode)) {
            // Only E_000_003, a token error, sends the user to log in; other codes are ignored.
            if ("E_000_003".equals(errorCode)) {
                tokenErrorToLogin();
            }
        }
    }

    @Override
    public void queryAliCardFail(String error_code) {
        if (!TextUtils.isEmpty(error_code)) {
            if ("E_000_003".equals(error_code))
                tokenErrorToLogin();
        }
    }

    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
        if (responese != null && mDeviceInfo != null) {
            if (responese.getFlow_card_info() != null && responese.getFlow_card_info().size() > 0) {
                // Only the first card in the list is read.
                QueryAliCardInfoResponse.FlowCardInfo flowCardInfo = responese.getFlow_card_info().get(0);
                String leftUsage = flowCardInfo.getFlow_info().getRest_of_flow();
                // Traffic counts as used up only when the text is exactly "0.0" and the network
                // type is "2". Playback is stopped by calling onPause directly. The out-of-traffic
                // view appears only if the device is online, and pending flow-package queries are
                // cancelled.
                if ("0.0".equals(leftUsage) && "2".equals(mDeviceInfo.getNetworkType())) {
                    mDeviceInfo.setLeftUsage(leftUsage);
                    onPause();
                    setOffline();
                    if (mDeviceInfo.isDeviceOnline()) {
                        outOfTrafficView.setVisibility(View.VISIBLE);
                    }
                    mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
                } else {
                    if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                        // Traffic is back: hide the view, restart playback and keep polling the
                        // flow package.
                        if (!"0.0".equals(leftUsage)) {
                            try {
                                mDeviceInfo.setLeftUsage(leftUsage);
                                outOfTrafficView.setVisibility(View.GONE);
                                livePlayClick(true, true);
                                queryFlowPkg();
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
