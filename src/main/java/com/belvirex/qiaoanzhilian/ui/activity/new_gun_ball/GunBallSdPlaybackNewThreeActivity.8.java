package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.PlaybackBean;
import com.belvirex.androidmysdk.live.bean.cardback.AlarmRecordTimeBean;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.GetEventType;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdPlaybackNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.event_list_mode.EventListMode;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DetectEventHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PlayNextVideoHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class GunBallSdPlaybackNewThreeActivity extends PlayerBaseNewActivity implements QueryFlowPkgView, QueryAliCardInfoView, RefreshUtil.RefreshListener {
    private int mPlaybackState;
    private int mEnentType;
    private String mDate;
    private boolean isLocalMonitor;
    public int times;

    private String mDevUID;
    private DatePickerBottomPopup datePickerBottomPopup;

    private SettingHelp mSettingHelp;

    private TimeRuleUtil timeRuleUtil;

    private ActivityGunBallSdPlaybackNewThreeBinding binding;

    private PlayerStatus.VideoType mVideoType;

    private Handler mP2PHandler;

    public Runnable endEventListPlay;

    private boolean isChangeWindow;

    public EventListMode eventListMode;
    public WeakReferenceHandler mLocalHandler;

    private PlayNextVideoHelper mPlayNextVideoHelper;

    public List<PlaybackBean> mPlaybackBeanList;

    private final DetectEventHelper mDetectEventHelper;

    private StatusManager mStatusManager;

    private boolean mHaveSDCard;
    private boolean mSDCardNormal;

    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public Runnable queryFlowPkgRunnable;

    private CloudViewModel cloudViewModel;

    private void setChangeWindowGunToGun(int changeGunnum){
        LogUtils.i("GunBackNewThreeActivity","枪机与枪机进行切换: " + changeGunnum);
        binding.softMonitor.resetMatrix();
        binding.softMonitor2.resetMatrix();
        binding.softMonitor3.resetMatrix();
        // Each monitor gets the width flag from its current window channel, with channel 0 giving
        // false.
        binding.softMonitor.setSoftMonitorWidth(windowChannel[0] != 0);
        binding.softMonitor2.setSoftMonitorWidth(windowChannel[1] != 0);
        binding.softMonitor3.setSoftMonitorWidth(windowChannel[2] != 0);
        // Only values 2 and 3 post extra work. Posting defers it until after the views' pending
        // layout. Any other value only resets matrices and widths.
        if(changeGunnum == 2){
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$34());
            binding.softMonitor2.post(() -> _lambda$setChangeWindowGunToGun$35());
        }
        if(changeGunnum == 3) {
            binding.softMonitor.post(() -> _lambda$setChangeWindowGunToGun$36());
            binding.softMonitor3.post(() -> _lambda$setChangeWindowGunToGun$37());
        }
        setGun2Pos();
    }
    private boolean sdIsNormal(){
        // The card counts as normal only when it is present and reports normal.
        return mHaveSDCard && mSDCardNormal;
    }

    //查询并显示云存储引导提示
    private void observePromMessage(int statusRecord) {
        //不支持云存储，或者为4G无流量的设备，这里不需要进行订阅
        if (CSDisplay.vasUnSupport(mDeviceInfo) || DeviceConfig.is4GDeviceNoFlow(mDeviceInfo))
            return;
        //订阅
        if (cloudViewModel == null){
            // The ViewModel and its observer are created only once. Later calls only re-query, so
            // observers do not pile up and react more than once per response.
            cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
            cloudViewModel.getCsPromptMessageResponseLiveData().observe(this, new Observer<CsPromptMessageResponse>() {
                @Override
                public void onChanged(CsPromptMessageResponse csPromptMessageResponse) {
                    // Tips are shown only for error code "0", compared ignoring case, with a
                    // non-empty message. Any other response hides them.
                    if ("0".equalsIgnoreCase(csPromptMessageResponse.getError_code()) && (!TextUtils.isEmpty(csPromptMessageResponse.getCsPromptMessage()))) {
                        binding.llCloudGuideTips.setVisibility(View.VISIBLE);
                        String csPromptMessage = csPromptMessageResponse.getCsPromptMessage();
                        binding.tvCloudTips.setText(csPromptMessage);
                        if (CSDisplay.vasNotOpenedOrExpired(mDeviceInfo.getCSDisplay()))
                            binding.btnCloud.setText(ResUtils.getString(R.string.open_recharge_now));
                        else
                            binding.btnCloud.setText(ResUtils.getString(R.string.see_cloud_play_back));
                        binding.btnCloud.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The reported event tells a missing card apart from a card that
                                // is present but abnormal.
                                if (!mHaveSDCard) {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_without", "card_replay");
                                } else {
                                    MainEventClsLogger.reportEvent("2", "card_replay_SD_card_unusual", "card_replay");
                                }
                                // Without an opened cloud service, the button goes to the purchase
                                // page. Otherwise it goes to the cloud video list.
                                if (!CSDisplay.vasOpened(mDeviceInfo.getCSDisplay())) {
                                    Router.toBuyCloudActivity(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo, false);
                                } else {
                                    dismissLoading();
                                    Router.toCloudVideoListActivity(GunBallSdPlaybackNewThreeActivity.this, mDeviceInfo);
                                }
                            }
                        });
                    } else {
                        binding.llCloudGuideTips.setVisibility(View.GONE);
                    }
                }
            });
        }
        cloudViewModel.queryCsPromptMessage(mDeviceInfo.getDeviceid(), statusRecord,3);
    }

    private void onActivityResultUpdateDeviceInfo(NewDeviceInfo deviceInfo) {
        // A null result is ignored and the current device is kept.
        if (deviceInfo == null) return;
        mDeviceInfo = deviceInfo;
        MainPageHelper.updateNewDeviceInfo(deviceInfo);
        mDevUID = mDeviceInfo.getUId();
        binding.tvTitle.setText(mDeviceInfo.getNickName());
        binding.tvTitle1.setText(mDeviceInfo.getNickName());

    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            isBindDevice = intent.getBooleanExtra("isBindDevice", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        }

        // Without device info the activity finishes and returns, since every step below
        // dereferences mDeviceInfo.
        if (null == mDeviceInfo) {
            finish();
            return;
        }

        mDevUID = mDeviceInfo.getUId();

        mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
        myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
        mSettingHelp = new SettingHelp(mDeviceInfo);
    }


    private void playCurrentEventSelectedNext() {
        long currentTime = binding.timeRuleViewPort.getCurrentTime();
        if(mEnentType == GetEventType.allEventsCode){
            // Assumes mPlaybackBeanList is non-empty, because get(size()-1) throws on an empty
            // list. Past the last recording's end, the no-event state is shown instead of playing.
            if(currentTime>=mPlaybackBeanList.get(mPlaybackBeanList.size()-1).endTime){
                setNoEventVideo(true);
            }else if(mPlaybackState ==2){//回放暂停时，继续播放
                binding.ivPauseOrPlay.performClick();
                startListening(false);
            }
            return;
        }
        List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if(mPlayNextVideoHelper!=null) {
            mPlayNextVideoHelper.onEventChange(currentSelectedEventList,currentTime);
        }
        // The selected event list must be non-empty for the same reason. A time at or after the
        // last event's end means nothing is left to play.
        if(currentTime>=currentSelectedEventList.get(currentSelectedEventList.size()-1).endTime){
            setNoEventVideo(true);
            return;
        }
        // Scans in list order, skipping null entries while i still advances so tempIndex stays
        // aligned. It keeps currentTime if it lies inside an event, or jumps to the start of the
        // next event if it lies before or between events. With events 10–20 and 30–40 and
        // currentTime 25, it lands on 30.
        boolean isFind = false;
        int i = 0;
        for (AlarmRecordTimeBean alarmRecordTimeBean: currentSelectedEventList) {
            if(alarmRecordTimeBean!=null){
                if(currentTime<alarmRecordTimeBean.startTime){
                    currentTime = alarmRecordTimeBean.startTime;
                    isFind = true;
                    break;
                }
                if(currentTime<alarmRecordTimeBean.endTime){
                    isFind = true;
                    break;
                }
                // At the last event the index is clamped to that same event, so the gap test
                // cannot read past the end.
                int tempIndex = i+1;
                if(tempIndex>=currentSelectedEventList.size()){
                    tempIndex = currentSelectedEventList.size()-1;
                }
                AlarmRecordTimeBean alarmRecordTimeBeanTemp =  currentSelectedEventList.get(tempIndex);
                if(currentTime>alarmRecordTimeBean.endTime&&currentTime<alarmRecordTimeBeanTemp.startTime){
                    isFind = true;
                    currentTime = alarmRecordTimeBeanTemp.startTime;
                    break;
                }
            }
            i++;
        }
        // If no event matched, nothing is started and the current state is left as is.
        if(isFind) {
            updateTimeRuleView(currentTime);
            // Ruler times are offsets that are added to mSearchDataZeroTime to form the playback
            // position.
            startPlayback(mSearchDataZeroTime + currentTime);
        }
    }

    private void playback(long seekTime) {
        // A negative seekTime from the seek helpers means there is no recording to play. The
        // no-video state is shown and both rulers are resynced.
        if (seekTime >= 0) {
            setNoTimeVideo(false);
            updateTimeRuleView(seekTime);
            startPlayback(mSearchDataZeroTime + seekTime);
        } else {
            setNoTimeVideo(true);
            resetScalePanelOffset();
        }
    }

    private void playbackEnd() {
        LogUtils.i("GunBackNewThreeActivity", "回放播放结束");
        mPlayHelp.playBackEnd(myDeviceInfo);
    }

    private void queryFlowPkg() {
        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
            if (!TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                // times counts the queries made and is passed along with each one.
                times++;
                queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                // Reposts queryFlowPkgRunnable after 10 * 60 * 1000 = 600000 ms. This happens only
                // when UID and ICCID are both non-empty, so a missing value stops the repeat.
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        } else {
            // The CT branch also requires an ICCID, even though only the UID is sent.
            if ("CT".equals(mDeviceInfo.getNetworkCarrier()) && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                mP2PHandler.postDelayed(queryFlowPkgRunnable, 10 * 60 * 1000);
            }
        }
    }

    private void removeEventTimePlay() {
        // Callbacks are removed only in event list mode.
        if (binding.getIsEventListMode()) {
            if (mP2PHandler != null && endEventListPlay != null)
                mP2PHandler.removeCallbacks(endEventListPlay);
        }
    }

    private void resetScalePanelOffset() {
        // The time is copied from the visible ruler to the hidden one so both agree.
        if (binding.getFullScreen()) {
            binding.timeRuleViewPort.setCurrentTime(binding.timeRuleViewLand.getCurrentTime());
        } else {
            binding.timeRuleViewLand.setCurrentTime(binding.timeRuleViewPort.getCurrentTime());
        }
    }

    //恢复视频流,将视频流绑定到View
    private void resumeMonitor() {
        // softMonitor2 and softMonitor3 both map to 1, and only softMonitor maps to 0.
        Map<MYVideoMonitor, Integer> objectMap = new HashMap<>();
        objectMap.put(binding.softMonitor, 0);
        objectMap.put(binding.softMonitor2, 1);
        objectMap.put(binding.softMonitor3, 1);
        mPlayHelp.attachMonitor(objectMap);
    }

    private void seekTime(long seekTime) {
        if (mEnentType == GetEventType.allEventsCode) {
            // In all-events mode, seeking searches every recording. Otherwise it searches only the
            // selected event type, and the helper is told first.
            long nextPlayTime = TimeRuleUtil.seekOrNextGlobal(mPlaybackBeanList, seekTime);
            playback(nextPlayTime);
            return;
        }
        List<AlarmRecordTimeBean> currentSelectedEventList = mDetectEventHelper.getCurrentSelectedEventList(mEnentType);
        if (mPlayNextVideoHelper != null) {
            mPlayNextVideoHelper.onSeekChange(currentSelectedEventList, seekTime);
        }
        long nextPlayTime = TimeRuleUtil.seekOrNext(currentSelectedEventList, seekTime);
        playback(nextPlayTime);
    }

    private void playbackEndToLiving() {
        mVideoType = PlayerStatus.VideoType.LIVING;
        setupLoadingWidget();
        binding.setIsPlaybackState(false);
        mStatusManager.setupLivingStatus(true);
    }

    private void playbackStart() {
        // State 3 means playback started and 2 means paused. Any other state changes nothing.
        if (mPlaybackState == 3) {//回放开始,切换UI
            handleRecordPlay();
        } else if (mPlaybackState == 2) {//回放暂停
            setPlayPauseUI();
            LogUtils.i("GunBackNewThreeActivity", "zrt 回放暂停,切换UI");
        }
    }

    private void playbackStop() {
        LogUtils.i("GunBackNewThreeActivity", "回放已停止,跳转到直播");
        mVideoType = PlayerStatus.VideoType.LIVING;
        binding.setIsPlaybackState(false);
        setMultiplySuccess(1);
        mLocalHandler.sendEmptyMessage(517);
        stopAllEvent();
        stopShow();
        startShow(true);
        setToday();
        // The playback state is reset only after the switch back to live has been started.
        mPlaybackState = 0;
    }

    private void selectedCurrentEventAndPlay() {
        TimeAxisFiltering();
        //全部事件时恢复筛选按钮样式，否则按事件类型设置筛选样式并清空时间轴片段
        if (mEnentType == GetEventType.allEventsCode) {
            binding.ivScreen.setImageResource(R.drawable.ic_screen);
            binding.layoutScreen.setBackgroundResource(R.drawable.bg_white_bottom_round);
        } else {
            setFilterData(mEnentType);
            binding.timeRuleViewPort.clearTimePartLists();
            binding.timeRuleViewLand.clearTimePartLists();
        }
    }

    private void setCameraSwitch() {
        // The switch command is not sent without a network.
        if(!NetworkUtil.isAvailable()){
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        int pos = DeviceListUtil.getInstance().switchValues(mDeviceInfo.getVideoOnOffEnable());
        mSettingHelp.setCameraSwitch(pos, this::setCameraSwitchResponse);
    }

    //设备休眠时显示休眠界面，否则停止播放并切换到空闲界面
    private void setConnectFail() {
        // Status 0 shows the sleep screen and returns before any teardown.
        if (mDeviceStatus == 0) {
            setSleep();
            return;
        }
        removeLivingCountDown();
        stopAllEvent();
        mPlayHelp.stopPlay();
        setLiveStatus(false);
        initLivingState();
        setupIdleUI(true);
        hideSleepStateUI();
    }

    private void setFullScreen(int screenOrientation) {
        LogUtils.i("GunBackNewThreeActivity", "设置全屏");
        binding.setFullScreen(true);
        // 90 maps to reverse landscape and 270 to landscape. Other values keep the current
        // orientation but still enter full screen.
        if(screenOrientation == 90){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }else if(screenOrientation == 270){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Zoom is reset on all three monitors so no magnified view carries into full screen.
        binding.softMonitor.setElectronicZoom(1f);
        binding.softMonitor2.setElectronicZoom(1f);
        binding.softMonitor3.setElectronicZoom(1f);
        //初始化码率UI
        initRateUI();
        isChangeWindow = false;
        setFullScreen(this);
        binding.setSmallWindows(true);
        // Windows return to the default channel order 0, 1, 2, and the swap flag is cleared.
        windowChannel = new int[]{0, 1,2};
        if(binding.guideLayout1.getVisibility() == View.VISIBLE){
            binding.guideLayout1.setVisibility(View.GONE);
        }
    }


    private void setDayData() {
        if (datePickerBottomPopup != null) {
            if (datePickerBottomPopup.isShowing())
                datePickerBottomPopup.dismiss();
            datePickerBottomPopup.setSelectDay(mDate);
        }
        // For today, the next-day button is disabled because there is no later day to pick.
        if (DateUtil.isToday(mDate)) {
            binding.datePickerTv.setText(getResources().getString(R.string.str_today_event));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(false);
        } else {
            // Drops the first five characters, which assumes mDate has at least five. For a
            // year-first date this leaves month and day.
            binding.datePickerTv.setText(mDate.substring(5));
            binding.preDayIv.setEnabled(true);
            binding.nextDayIv.setEnabled(true);
        }
        showLoading(getResources().getString(R.string.dialog_loading));
        // The ruler is paused while the new day's data loads.
        timeRuleUtil.pauseOrStart(true);
        // In event list mode, old events are cleared before the reload so entries from the
        // previous day do not remain.
        if (binding.getIsEventListMode()) {
            ToastUtil.showToast(getResources().getString(R.string.data_loading_please_wait), 3000);
            eventListMode.clearData();
            mDetectEventHelper.mAllEventList.clear();
            eventListMode.setEventListData(new ArrayList<AlarmRecordTimeBean>());
        }
        getVideoEventList();
    }

    private void setFilterData(int eventType) {
        mDetectEventHelper.setFilterBg(binding.ivScreen, binding.layoutScreen, eventType);
    }

    private void setGun2Pos(){
        // Runs on the UI thread so it can be called from any thread.
        runOnUiThread(() -> _lambda$setGun2Pos$38());
    }

}
