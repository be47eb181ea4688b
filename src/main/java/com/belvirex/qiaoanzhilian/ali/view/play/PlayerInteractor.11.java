package com.belvirex.qiaoanzhilian.ali.view.play;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.google.gson.Gson;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BasePlatformAdapter;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoInfo;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.LivePlayCloudVideoView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_mqtt.bean.preset_position.GetPresetPositionResponseEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

// This part of the PlayerInteractor class covers live and playback switching, intercom, privacy,
// cloud and SD card views, and the initial setup of the player.
// Members used here and declared elsewhere in the class:
//   public LivePlayCloudVideoView.onClickListener cloudStorageListener
//   private ILVLiveIntercomListener ilvLiveIntercomListener
//   public WeakReferenceHandler mLocalHandler
//   private Runnable mStreamConnectTypeRunnable
//   public ChannelManager.IMobileMsgListener iMobileMsgListener
//   private void ImgPtzControlSize()
//   private void aliCallStatus(int errorCode)
//   private boolean defaultShowCloud()
//   private void getDeviceVolume()
//   private void getPresetposition()
//   private String getTimeUnit(String durationUnit)
//   private void guardCtrlDialog()
//   private void hideDefinitionPopWindow()
//   private void hidePlayCloudVideoShowLiveUI()
//   private void hidePtzBtn()
//   private void hidePtzControl()
//   private void initCloudPlay()
//   private void initLivePlayer()
//   private void initVodPlayer()
//   private void showTweCallIdlePkgDialog(String vasPkgName, String timeString, String duration, TweCallIdlePkgInfo response, Object o, PopChain chain)
//   private void querySdCard(boolean isQueryRecordList)
//   private void requestBannerData()
//   private void showItemSDCard()
//   private void showPtzBtn()
//   private void stopVoiceIntercom()
//   private void syncPhoneTime()
//   public void ailiUpdatePortraitSize()
//   public void aliCloudClick()
//   public void aliVideo()
//   public void aliVideo(Activity activity)
//   public void aliVodVideoRecord(Activity activity)
//   public void closePage()
//   public void initView()
//   public void playBackPauseContinue()
//   public void privavyHide(int value, boolean sharedDeviceCanCloudControl)
//   public void queryFlowPkg()
//   public void recordBtnClickable(boolean b)
//   public void refreshCloudVideoList()
//   public void setupLoadingWidget()
//   public void updateBtnUI()
//   public void updateVolumeUI()
//   public void updateWhiteLightSwitchUI()
//   public void fullScreen(int orientation)
//   public interface RefreshListCallback
public class PlayerInteractor extends BaseInteractor implements CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView,
        ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView,PresetPositionCallBack, TweCallView {


    private FragmentActivity mActivity;
    private PlayerUserInterface mInterface;
    private PlayerAdapter mAdapter;
    private PlayerEntity mEntity;
    private LivePlayCloudVideoView mCloudVideoView;
    private UnattendedDialog mUnattendedDialog;

    public AudioManager audioManager;
    public long lastUpTime;
    public RefreshListCallback refreshListCallback;
    public SpeakDialog speakDialog;

    private boolean mShowItemSDCard = true;
    private PopWinQueue mQueue;
    public PresetPositionView presetPositionView;
    public boolean isStartSpeak = false;

    public boolean isGetPresetPosition = false;
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    public void dismissUnattendedDialog() {
        if (mUnattendedDialog != null) {
            mUnattendedDialog.dismiss();
        }
    }

    public void enableInterComBtn(boolean isEnable) {
        mInterface.intercomPortIv.setEnabled(isEnable);
        mInterface.intercomPortIvNew.setEnabled(isEnable);
        mInterface.intercomLandIv.setEnabled(isEnable);
    }

    public void exitFullScreen() {
        // SENSOR_PORTRAIT still allows upside-down portrait. Clearing FLAG_FULLSCREEN brings back
        // the status bar.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideDefinitionPopWindow();
    }

    public void fullScreen() {
        fullScreen(270);
    }


    public void exitLivePlay() {
        // Both players are muted before live play and intercom stop, then playback pause or
        // continue runs.
        mAdapter.setLiveMute(true);
        mAdapter.setVodMute(true);
        mAdapter.stopLivePlay();
        mAdapter.interCommStop();
        playBackPauseContinue();
    }

    public void getAliDeviceProperties(NewDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());
        AliHelper.sendIoTRequest(new IoTRequestBuilder().setPath("/thing/properties/get").setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2").setAuthType("iotAuth").setParams(map).build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                LogUtils.d("getAliDeviceProperties, onFailure");
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                LogUtils.d("getAliDeviceProperties, onResponse, code = " + response.getCode());
                // The code is compared as text, so this holds whatever numeric type getCode()
                // returns. Any other code, or null data, is silently ignored.
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        // Data that is not an org.json.JSONObject throws here, and the catch below
                        // only prints it.
                        org.json.JSONObject data = (org.json.JSONObject) response.getData();
                        LogUtils.d("getAliDeviceProperties, onResponse, Properties = " + data.toString());
                        AliProperties properties = new Gson().fromJson(data.toString(), AliProperties.class);
                        // Without aliInfo, the parsed properties are discarded and the UI is left
                        // unchanged.
                        if (deviceInfo.getAliInfo() != null) {
                            deviceInfo.getAliInfo().setAliProperties(properties);
                            // The same device info goes to both the entity and the adapter so that
                            // both see the new properties.
                            mEntity.mDeviceInfo = deviceInfo;
                            mEntity.setDeviceInfo(mEntity.mDeviceInfo);
                            mAdapter.setDeviceInfo(mEntity.mDeviceInfo);
                            // The volume check runs after the entity is updated because it reads
                            // mEntity.mDeviceInfo, which now carries the new properties.
                            if (DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo)) {
                                mInterface.tx_volume_control.setVisibility(View.VISIBLE);
                                getDeviceVolume(); // 获取设备音量
                            } else {
                                mInterface.tx_volume_control.setVisibility(View.GONE);
                            }
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getCloudVideoFirstFail() {
        LoadingDialog.dismiss(mActivity);
    }

    @Override
    public void getCloudVideoFirstSuccess(List<AliCloudVideoInfo> videoInfoList) {
        // The list update and the refresh touch views, so they are posted to the UI thread.
        // refreshListCallback must be set before this runs.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                mCloudVideoView.updateCloudData(videoInfoList);
                refreshListCallback.refreshCloudVideoList();
            }
        });
    }

    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo mResponse) {
        // The dialog is queued only when a subscription ID exists. timeString is the
        // remaining-days text, then the duration, then its unit, for example with "7" and a day
        // unit.
        if (mResponse != null && mResponse.getData() != null && !TextUtils.isEmpty(mResponse.getData().getSubscribeId())) {
            String vasPkgName = mResponse.getData().getVasPkgName();
            String duration = mResponse.getData().getDuration();
            String timeString = mActivity.getResources().getString(R.string.remaining_days) + duration
                    + getTimeUnit(mResponse.getData().getDurationUnit());
            mQueue.addBuilder(new SimpleDialogBuilder((o, chain) -> showTweCallIdlePkgDialog(vasPkgName,
                    timeString, duration, mResponse, o, chain)) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            // The builder is added before startPopup() so the queue shows it in its turn.
            mQueue.startPopup();
        }
    }

    @Override
    public void getPresetSuccess(List<GetPresetPositionResponseEvent.PtzCoordinateBean> list) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set even for an empty list. The list is cleared first so repeated
                // responses do not duplicate entries.
                isGetPresetPosition = true;
                presetPositionList.clear();
                for (int i = 0; i < list.size(); i++) {
                    GetPresetPositionResponseEvent.PtzCoordinateBean coordinate = list.get(i);
                    // Snapshot paths are keyed by device UId and coordinate ID, so each preset
                    // maps to its own file.
                    String presetSnapshotPath = PathConfig.getPresetSnapshotPath(mEntity.mDeviceInfo.getUId(),
                            String.valueOf(coordinate.getCoordinateID()));
                    PresetPositionBean bean = new PresetPositionBean(coordinate.getCoordinateID(),
                            coordinate.getName(), presetSnapshotPath);
                    presetPositionList.add(bean);
                }
                if (presetPositionView != null) {
                    presetPositionView.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 2秒后获取流连接方式
     */
    public void getStreamConnectionType() {
        mLocalHandler.postDelayed(mStreamConnectTypeRunnable, 2 * 1000);
    }

    // 0和其它值: 流畅, 1: 高清, 2: 超清
    public void getVideoQualitySwitch(int definition) {
        // For example 3 or -1 falls to the last branch and shows the same text as 0. Portrait and
        // landscape labels always match.
        if (definition != 0) {
            if (definition != 1) {
                if (definition != 2) {
                    mInterface.btPlayPortraitDefinition.setText(R.string.flow);
                    mInterface.btPlayLandStream.setText(R.string.flow);
                } else {
                    mInterface.btPlayPortraitDefinition.setText(R.string.super_clear);
                    mInterface.btPlayLandStream.setText(R.string.super_clear);
                }
            } else {
                mInterface.btPlayPortraitDefinition.setText(R.string.hd);
                mInterface.btPlayLandStream.setText(R.string.hd);
            }
        } else {
            mInterface.btPlayPortraitDefinition.setText(R.string.flow);
            mInterface.btPlayLandStream.setText(R.string.flow);
        }
    }

    public void handleGetPlaybackListMsg() {
        mLocalHandler.removeMessages(517);
        if (mEntity.dateFormat == null) {
            // Created on first use and then reused, with the default locale.
            mEntity.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }
        try {
            // This reads the entity's flag. The radio group in initRecordPanel updates this
            // class's own mShowItemSDCard, which is a separate field.
            if (mEntity.mShowItemSDCard) {
                // The date comes from the device's zone, with the phone's zone as source and
                // daylight time applied. With the phone at 01:00 UTC+8 and the device at UTC+0,
                // the device date is the previous day. TimeZone.getTimeZone returns GMT for an
                // unrecognised ID.
                Date date = CommonUtil.transformTime(new Date(System.currentTimeMillis()), TimeZone.getDefault(),
                        TimeZone.getTimeZone(mEntity.gmtTimeZone), mEntity.isDayLightTime);
                String localDate = MainUtil.getLocalDate(date.getTime());
                mInterface.selectedDateTv.setText(localDate);
                mEntity.searchDate = localDate;
                // zeroTimestamp is only written to the log below.
                long zeroTimestamp = CommonUtil.getZeroTimestamp(localDate, mEntity.gmtTimeZone, mEntity.isDayLightTime);
                mEntity.mCalendar.setTime(date);
                LogUtils.e("PlayerInteractor", "currentDate=" + localDate + "time=" + zeroTimestamp + "isDayLightTime="
                        + mEntity.isDayLightTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleInterComClick() {
        // Only taps that interruptOverClick() accepts do anything.
        if (CommonUiHelper.interruptOverClick()) {
            // mIsInterComing is read but not changed here.
            if (!mEntity.mIsInterComing) {
                // Both branches disable the intercom buttons, and nothing in this method enables
                // them again.
                enableInterComBtn(false);
                mAdapter.interCommStart();
                // Talking unmutes live audio and stopping mutes it again, with mVolumeOn kept in
                // step for updateVolumeUI().
                mAdapter.setLiveMute(false);
                mEntity.mVolumeOn = true;
                updateVolumeUI();
                aliCallStatus(1);
            } else {
                enableInterComBtn(false);
                mAdapter.interCommStop();
                mAdapter.setLiveMute(true);
                mEntity.mVolumeOn = false;
                updateVolumeUI();
                aliCallStatus(5);
                VisitRecordHelper.uploadRecord(mEntity.mDeviceInfo.getUId(), "4");
            }
        }
    }

    public void handlePrivacy(boolean sharedDeviceCanCloudControl) {
        NewDeviceInfo deviceInfo = mEntity.mDeviceInfo;
        // With no device info the page is closed. The owner's device never shows the privacy
        // cover, and shared devices use the cover state.
        if (deviceInfo == null) {
            closePage();
        } else if (deviceInfo.selfDevice()) {
            mInterface.privacyHideView.setVisibility(View.GONE);
        } else {
            privavyHide(deviceInfo.getPtzCoverState(), sharedDeviceCanCloudControl);
        }
    }

    public void hideSpeakDialog() {
        if (speakDialog != null && speakDialog.isShowing()) {
            speakDialog.dismiss();
        }
        // The stream volume goes back to mEntity.currentVolume even when no speaking was active.
        // FLAG_PLAY_SOUND makes the system play its volume-change tone.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mEntity.currentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
        // isStartSpeak makes the stop path run once per press. lastUpTime records when speaking
        // ended.
        if (isStartSpeak) {
            isStartSpeak = false;
            lastUpTime = System.currentTimeMillis();
            mInterface.intercomPortIv.setBackgroundResource(R.drawable.unintercoming_port_img);
            mInterface.intercomPortIvNew.setBackgroundResource(R.drawable.unintercoming_port_img);
            mInterface.intercomLandIv.setBackgroundResource(R.drawable.unintercoming_land_img);
            mAdapter.interCommStop();
            aliCallStatus(5);
        }
    }

    public void hideVideoControlBar() {
        if (mInterface.flPlayLandControl != null && mInterface.flPlayLandControl.getVisibility() != View.GONE) {
            // The landscape control bar slides down 90dp over 200 ms. The title bar below slides
            // up 45dp only in landscape.
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, MainUtil.dip2px(mActivity, 90.0f));
            animation.setDuration(200);
            mInterface.flPlayLandControl.startAnimation(animation);
            mInterface.flPlayLandControl.setVisibility(View.GONE);
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -MainUtil.dip2px(mActivity, 45.0f));
            animation.setDuration(200);
            if (mInterface.titleLandscapeRl != null) {
                mInterface.titleLandscapeRl.startAnimation(animation);
                mInterface.titleLandscapeRl.setVisibility(View.GONE);
            }
        }
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    public void historyAndLiveClick() {
        LogUtils.e("PlayerInteractor", "mPlaybackPanelOpened="+mEntity.mPlaybackPanelOpened);
        hidePtzControl();

        // mPlaybackPanelOpened is only read here, not flipped. This branch leaves live view for
        // playback, and the else branch returns to live.
        if (!mEntity.mPlaybackPanelOpened) {
            querySdCard(true);
            hidePtzBtn();
            if (mEntity.mIsLiveRecording){
                aliVideo();
            }
            stopVoiceIntercom();
            mInterface.rl_volume.setVisibility(View.GONE);
        } else {
            if (DeviceConfig.supportWheelControlPtz(mEntity.mDeviceInfo)) {
                showPtzBtn();
            }else{
                hidePtzBtn();
            }
            // In local mode live is started only if not already live, and vod and cloud playback
            // are not stopped.
            if (mEntity.mLocalMode) {
                if (!mAdapter.isLive()) {
                    mAdapter.startLivePlay();
                }
            } else {
                //显示的是已经欠费，并且设备是在线
                if(DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo)&& mEntity.mDeviceInfo.isDeviceOnline()){
                    mInterface.outOfTrafficView.setVisibility(View.VISIBLE); // 显示欠费图片
                    // This return also skips updateBtnUI() and the zoom reset at the end of the
                    // method.
                    return;
                }
                if(mEntity.misShowCloudPlayMonitor){
                    hidePlayCloudVideoShowLiveUI();
                }
                LVPlayerState state = mAdapter.getLivePlayState();
                // Live is restarted only when the live player is not READY. If it is already
                // READY, the vod and cloud players are left running and no loading widget is
                // shown.
                if (state.getValue() != LVPlayerState.STATE_READY.getValue()) {
                    // Playback recording is ended before the vod player is stopped.
                    if (mEntity.mIsPlaybackRecording){
                        aliVodVideoRecord(mActivity);
                    }
                    mAdapter.stopVodPlay();
                    mAdapter.stopCloudPlay();
                    setupLoadingWidget();
                    mAdapter.startLivePlay();
                }
            }

        }

        updateBtnUI();
        if(mInterface.aliLiveTextureview != null){
            // Zoom is reset on both views after every switch, whichever one is showing.
            mInterface.aliLiveTextureview.setElectronicZoom(1.0f);
        }

        if(mInterface.cardPlayerTextureView != null){
            mInterface.cardPlayerTextureView.setElectronicZoom(1.0f);
        }
    }

    @Override
    public BasePlatformAdapter initAdapter() {
        // mEntity must already be set, because mLocalMode is read here. mAdapter is the instance
        // returned to the base class.
        mAdapter = new PlayerAdapter(1, mEntity.mLocalMode, false, false, mActivity);
        return mAdapter;
    }

    public void initCloudView() {
        // The cloud view is created and added only once, but layout params and the listener are
        // applied again on every call.
        if (mCloudVideoView == null) {
            mCloudVideoView = new LivePlayCloudVideoView(mActivity, mEntity.mDeviceInfo);
            mInterface.cl_cloud_video.addView(mCloudVideoView);
        }
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT);
        mCloudVideoView.setLayoutParams(params);
        mCloudVideoView.setListener(cloudStorageListener);
    }

    public void initFeaturesAndStatus() {
        if (DeviceConfig.supportLowPowerNightMode(mEntity.mDeviceInfo)) {
            updateWhiteLightSwitchUI();
            mInterface.iv_light_switch.setVisibility(View.VISIBLE);
        } else {
            mInterface.iv_light_switch.setVisibility(View.GONE);
        }
    }

    public void initInterComV2() {
        mAdapter.initInterComV2(ilvLiveIntercomListener);
    }

    public void initPlayers() {
        initLivePlayer();
        initVodPlayer();
        initCloudPlay();
        initView();
        ImgPtzControlSize();
        ChannelManager.getInstance().registerListener(iMobileMsgListener);
        ailiUpdatePortraitSize();
        guardCtrlDialog();
        queryFlowPkg();
        syncPhoneTime();
        // false here, while historyAndLiveClick passes true when opening playback.
        querySdCard(false);
        getPresetposition();
        requestBannerData();
    }

    public void initRecord() {
        // The button is disabled while the labels are cleared, then enabled again.
        recordBtnClickable(false);
        mInterface.recordVerticalIv.setText("");
        mInterface.recordVerticalIvNew.setText("");
        mInterface.ivVideoLive.setText("");
        recordBtnClickable(true);
    }

    public void initRecordPanel() {
        mInterface.mRadioGroup = mActivity.findViewById(R.id.rg_sd_cloud);
        if (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.hasCloudStoragePermission()) {
            mInterface.rbSdCloudVideo.setVisibility(View.VISIBLE);
        } else {
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);
        }
        // This runs after the ownership and permission check and always wins. The cloud tab stays
        // hidden without cloud v2 support or while cloud storage is off, even for the owner's own
        // device.
        if(DeviceConfig.notSupportCloudFunctionV2(mEntity.mDeviceInfo) || !CommonManager.isOpenCloudStorage()){
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);
        }
        // The default tab is checked before the listener below is attached, so this initial
        // check() fires no onCheckedChanged. Attaching the listener first would run
        // showItemSDCard() or aliCloudClick() during setup.
        if (defaultShowCloud()) {
            mShowItemSDCard = false;
            mInterface.mRadioGroup.check(R.id.rb_sd_cloud_video);
        } else {
            mShowItemSDCard = true;
            mInterface.mRadioGroup.check(R.id.rb_sd_card_video);
        }

        mInterface.mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_sd_card_video:
                        // SD卡
                        mInterface.selectedDateTv.setText(mEntity.searchDate);
                        // Returning to the SD tab resets the calendar to the start of searchDate
                        // in the device's zone.
                        mEntity.mCalendar.setTimeInMillis(CommonUtil.getZeroTimestamp(mEntity.searchDate, mEntity.gmtTimeZone,mEntity.isDayLightTime));
                        mShowItemSDCard = true;
                        showItemSDCard();
                        break;
                    case R.id.rb_sd_cloud_video:
                        // 云存
                        mShowItemSDCard = false;
                        // This needs initCloudView() to have run, or mCloudVideoView is null.
                        // Current device info is passed in before loading cloud data.
                        mCloudVideoView.setNewDeviceInfo(mEntity.mDeviceInfo);
                        aliCloudClick();
                        break;
                    default:
                        break;
                }
            }
        });

    }

}
