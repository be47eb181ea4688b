package com.belvirex.qiaoanzhilian.ali.view.play;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.PresetPositionView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.ALiCloudVideoPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_list.AliCloudVideoPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.TimeRuleUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import java.util.List;

public class PlayerInteractor
        extends BaseInteractor
        implements CameraPlayerView, View.OnTouchListener, PlayStateChangeCallback, QueryFlowPkgView, ALiCloudVideoPresenterImpl.GetCloudVideoFirstCallBack, UploadUserHabitsView, AliLocalPlayCallBack, QueryAliCardInfoView, PresetPositionCallBack, TweCallView {

    private PlayerUserInterface mInterface;
    private PlayerEntity mEntity;
    private FragmentActivity mActivity;
    private PlayerDataRepo mRepo;
    private TimeRuleUtil timeRuleUtil;
    public PresetPositionView presetPositionView;
    private PlayerAdapter mAdapter;
    private QueryFlowPkgPresenter mPresenter;
    private AliCloudVideoPresenter aliCloudVideoPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    public long lastInterComStartErrorTime;
    private TokenErrorCallback mTokenErrorCallback;
    public StatusManager mStatusManager;
    public RefreshListCallback refreshListCallback;
    public int ptzDirect = 0;
    public long gun2time = 0L;

    public interface TokenErrorCallback {
        void onTokenError();
    }

    public interface RefreshListCallback {
        void refreshCloudVideoList();
    }

    //添加是否支持协议分享设备能否云控的判断 (默认false)
    public boolean sharedDeviceCanCloudControl;

    public void initTimeRuleUtil() {
        timeRuleUtil = new TimeRuleUtil(mActivity);
        // The timer starts only for devices with a time cursor; otherwise timeRuleUtil is created
        // but never started.
        if (DeviceConfig.supportTimeCursor(mEntity.mDeviceInfo)) {
            timeRuleUtil.start(new TimeRuleUtil.TimeRuleListener() {
                @Override
                public void onTimeRuleScheduleListener() {
                    // Stays 0 until a stamp arrives, so no ticks move the cursor before then.
                    if (gun2time > 0) {
                        // The cursor follows gun2time only in play type 2, the type in which
                        // intercom reports "not supported in playback".
                        if (PlayerAdapter.mCurrentPlayType == 2)
                        {
                            long timezone = CommonUtil.getZeroTimestamp(
                                    mEntity.searchDate,
                                    mEntity.gmtTimeZone,
                                    mEntity.isDayLightTime
                            ) / 1000;

                            // gun2time is in seconds and the search day's zero timestamp is in
                            // milliseconds, so the /1000 above puts both in seconds. The result is
                            // seconds since the start of the search day; for example, midnight +
                            // 3600 gives 3600, shown as 01:00:00.
                            long tStamp = gun2time - timezone;
                            // Only offsets strictly inside the search day (0 to 86400 s, both ends
                            // excluded) move the cursor; stamps from other days are ignored.
                            if (0 < tStamp && tStamp < 24 * 60 * 60) {
                                String formatTime = TimeUtil.formatTimeHHmmss(tStamp);
                                mInterface.tvScanTime.setText(formatTime); // 收到时间戳滑动到对应位置
                                mInterface.timeRuleViewPort.setCurrentTime(tStamp); // 收到时间戳滑动到对应位置
                                mInterface.timeRuleViewLand.setCurrentTime(tStamp); // 收到时间戳滑动到对应位置
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Must run before initTimeRuleUtil and initView, which read mEntity and mActivity set here.
     */
    public void initVars(PlayerEntity playerEntity, FragmentActivity activity) {
        mEntity = playerEntity;
        mActivity = activity;
        mRepo = new PlayerDataRepo(mEntity);
        mPresenter = new QueryFlowPkgPresenterImpl(this);
        aliCloudVideoPresenter = new ALiCloudVideoPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
        initCloudObserve();
        setIntercomListener();
        initCloudSeekBarListener();
    }


    /**
     * 初始化一些View
     */
    public void initView() {

        // Local mode uses the local view and hides share, warning and the cloud-video option.
        if (mEntity.mLocalMode) {
            mInterface.aliLocalLiveView.setVisibility(View.VISIBLE);
            mInterface.aliLiveTextureview.setVisibility(View.GONE);
            mInterface.shareIv.setVisibility(View.GONE);
            mInterface.warningFl.setVisibility(View.GONE);
            mInterface.rbSdCloudVideo.setVisibility(View.GONE);

            if (mEntity.mDeviceInfo.getHasNew()) {
                mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting_dot);
            } else {
                mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting);
            }

            mInterface.settingIv.setVisibility(View.VISIBLE);
        } else {
            mInterface.ivMessageNotification.setVisibility(View.GONE);
            // Shared devices hide share and settings. The notification and warning entries depend
            // on the device's push permissions.
            if (!mEntity.mDeviceInfo.selfDevice()) {
                mInterface.shareIv.setVisibility(View.GONE);
                mInterface.settingIv.setVisibility(View.GONE);
                if(mEntity.mDeviceInfo.getMsgPushEnable()){
                    mInterface.ivMessageNotification.setVisibility(View.VISIBLE);
                }

                if (mEntity.mDeviceInfo.hasAlarmPushMsgPermission()) {
                    mInterface.warningFl.setVisibility(View.VISIBLE);
                } else {
                    mInterface.warningFl.setVisibility(View.GONE);
                }
            } else {
                if (mEntity.mDeviceInfo.getHasNew()) {
                    mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting_dot);
                } else {
                    mInterface.settingIv.setBackgroundResource(R.drawable.show_device_setting);
                }
                mInterface.shareIv.setVisibility(View.VISIBLE);
                mInterface.settingIv.setVisibility(View.VISIBLE);
            }
        }

        supportZoomUI();

        // Two listeners are set on seebar_zoom: the custom seek listener and the standard one that
        // applies the zoom.
        mInterface.seebar_zoom.setSeeckListen(seekBarChangeListener);

        mInterface.seebar_zoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                mInterface.tx_zoom.setText("X" + progress);
                // Maps slider progress to a zoom factor of 1 + (progress - 1) / 3, kept within 1.0
                // to 4.0. For example, progress 1 gives 1.0, 4 gives 2.0, 7 gives 3.0 and 10 gives
                // 4.0; progress 0 would give about 0.67 and is raised to 1.0.
                float zoomFactor = 1.0f + (progress - 1) * 0.33333334f;
                if(!(zoomFactor >= 1.0f)) {
                    zoomFactor = 1.0f;
                }
                if (zoomFactor > 4) {
                    zoomFactor = 4.0f;
                }

                // 本地模式控件缩放
                if(mInterface.aliLocalLiveView != null)
                {
                    mInterface.aliLocalLiveView.setElectronicZoom(zoomFactor);
                }

                // 直播控件缩放
                if(mInterface.aliLiveTextureview != null)
                {
                    mInterface.aliLiveTextureview.setElectronicZoom(zoomFactor);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        mInterface.aliLiveTextureview.setScaleChangeListener(moniterScaleChangeListener);
        mInterface.aliLocalLiveView.setScaleChangeListener(moniterScaleChangeListener);

        mInterface.rl_preset_position.setVisibility(View.GONE);

        // The preset entry is shown only for the user's own devices or in local mode. INVISIBLE
        // keeps its space, while the cruise entry below uses GONE.
        if (DeviceConfig.supportPresetPosition(mEntity.mDeviceInfo) && (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.isLocalMode())) {
            mInterface.tx_preset_point.setVisibility(View.VISIBLE);
        } else {
            mInterface.tx_preset_point.setVisibility(View.INVISIBLE);
        }

        if (DeviceConfig.supportCruiseSet(mEntity.mDeviceInfo) && (mEntity.mDeviceInfo.selfDevice() || mEntity.mDeviceInfo.isLocalMode())) {
            mInterface.tx_cruise_set.setVisibility(View.VISIBLE);
        } else {
            mInterface.tx_cruise_set.setVisibility(View.GONE);
        }

        //离线或熄屏显示
        if (!mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.txOffline.setVisibility(View.VISIBLE);
        } else {
            mInterface.txOffline.setVisibility(View.GONE);
        }

        initVolume();
        LogUtils.e("PlayerInteractor", "音量调节:" + DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo));
        if (DeviceConfig.GetSupportVolume(mEntity.mDeviceInfo))
        {
            mInterface.tx_volume_control.setVisibility(View.VISIBLE);
            getDeviceVolume();
        } else {
            mInterface.tx_volume_control.setVisibility(View.GONE);
        }

    }

    public void initViews(PlayerUserInterface ui, TokenErrorCallback callback, RefreshListCallback refreshListCallback) {
        // Resets the PTZ direction before the rotation state is read again; onActivityResult does
        // the same after the device returns.
        ptzDirect = 0;
        getPtzRotationState();
        mInterface = ui;
        mTokenErrorCallback = callback;
        this.refreshListCallback = refreshListCallback;
    }


    /**
     * 处理点击对讲按钮点击事件
     */
    public void interComClick() {

        if (PlayerAdapter.mCurrentPlayType == 1) {

            // lastInterComStartErrorTime is in milliseconds, so clicks within 8000 ms of the last
            // intercom start error are dropped.
            long subTime = System.currentTimeMillis() - lastInterComStartErrorTime;

            if (subTime <= 8000) //插拔对讲按钮需要间隔8S
            {
                return;
            }
            // The dialog flag defaults to true when the preference was never written.
            boolean isShowWhistlingNoiseDialog = SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true);
            // Duplex devices show the whistling-noise dialog first, and this click ends there
            // without starting intercom.
            if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo) && isShowWhistlingNoiseDialog) {
                showWhistlingNoiseDialog();
                return;
            }

            // Simplex devices do nothing on click here; only duplex devices with audio permission
            // start intercom.
            if (hasAudioPermission(mActivity)) {
                if (!DeviceConfig.isTalkSimplex(mEntity.mDeviceInfo)) {
                    // 如果是双工模式，点击就进行对讲
                    handleInterComClick();
                }
            }
        } else if (PlayerAdapter.mCurrentPlayType == 2) {
            ToastUtil.showShort(R.string.feature_not_support_in_playback);
        }
    }

    /**
     * True only when the stored soft-switch ID equals this device's ID; an empty or null stored
     * value gives false.
     */
    public boolean isDataCardSwitchDevice(NewDeviceInfo newDeviceInfo) {
        String dId = AccountManager.getDoubleFlowCardSoftSwitch(newDeviceInfo.getDeviceid());
        if (TextUtils.isEmpty(dId)) {
            return false;
        }
        return newDeviceInfo.getDeviceid().equals(dId);
    }

    /**
     * 设备补光灯控制
     */
    public void lightSwithClick() {
        // Toggles the light: a current value of 1 sends 0, any other value sends 1.
        int switchTag = 1;
        if (mEntity.mDeviceInfo.getWhiteLightSwitch() == 1) {
            switchTag = 0;
        }

        LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.setting), true));
        mAdapter.setWhiteLightSwitch(mEntity.mDeviceInfo.getUId(), switchTag);
    }

    /**
     * 播放界面
     */
    public void livePlayClick() {

        // The out-of-data panel takes priority, and live play is not started while it is shown.
        if (DeviceConfig.is4GDataRunsOut(mEntity.mDeviceInfo) && mEntity.mDeviceInfo.isDeviceOnline()) {
            mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }

        // Returns early when live play is already running, so a second click does not restart the
        // countdown or loading UI.
        if (mStatusManager.getLivingStatus()) return;

        //设备为NULL 关闭页面
        if (mEntity.mDeviceInfo == null) {
            closePage();
        }

        /**
         * 是否开启了隐私遮罩功能
         */
        handlePrivacy(sharedDeviceCanCloudControl);

        startLivingCountDown();
        playBackPauseUIHide();
        setupLoadingWidget();
        mInterface.playerBg.setVisibility(View.VISIBLE);
    }


    /**
     * 直播就绪
     */
    public void liveReadyUI() {
        /**
         * 播放占满成功后，恢复声音状态按钮
         */
        setupPlayingUI();
        mInterface.playerBg.setVisibility(View.GONE);
        mInterface.aliLiveTextureview.setVisibility(View.VISIBLE);
        mInterface.cardPlayerTextureView.setVisibility(View.INVISIBLE);
        // Copies the adapter's mute state into mVolumeOn before updateVolumeUI, so the button
        // matches the real audio state.
        if (!mAdapter.getLiveIsMute()) {
            mEntity.mVolumeOn = true;
        } else {
            mEntity.mVolumeOn = false;
        }
        updateVolumeUI();
    }

    /**
     * 切换至移动网络
     */
    public void mobileConnected() {
        // Restarts live play only on the switch to mobile; repeated mobile events are ignored
        // until another network type clears this flag.
        if (!mEntity.isMobileConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            mEntity.isMobileConnect = true;
            mEntity.isNetWorkConnect = false;
            mEntity.isWifiConnect = false;
        }
    }

    public interface ClickLiveCallback{
        void startCountDown();
    }

    @Override
    public void modifyPresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
            }
        });

    }

    @Override
    public void modifyPresetSuccess(final int coordinateID, final String poiName) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss(mActivity);
                //重命名预置位
                PresetPositionBean presetPositionBean = setGetPresetPositionById(coordinateID);
                if (presetPositionBean != null) {
                    presetPositionBean.setName(poiName);
                    presetPositionView.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * 连接到网络
     */
    public void networkConnected() {
        // Same guard as mobileConnected. The three network flags are kept mutually exclusive.
        if (!mEntity.isNetWorkConnect) {
            clickLive(new ClickLiveCallback() {
                @Override
                public void startCountDown() {
                    startLivingCountDown();
                }
            });
            mEntity.isMobileConnect = false;
            mEntity.isNetWorkConnect = true;
            mEntity.isWifiConnect = false;
        }
    }

    @Override
    public void on4gDataRunsOut() {
        if (mInterface.outOfTrafficView != null) {
            if (mEntity.mDeviceInfo.isDeviceOnline()) {
                setupPlayingUI();
                mInterface.outOfTrafficView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Settings.canDrawOverlays, used for request 514, needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // Cancelling the device screen closes this page as well.
            if (resultCode == Activity.RESULT_CANCELED) {
                mActivity.finish();
            } else if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo di = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    // A missing DEVICE_INFO extra keeps the current device info.
                    if (di != null) {
                        mEntity.mDeviceInfo = di;
                        mAdapter.setDeviceInfo(di);
                    }
                    updateInitInterComV2();
                    mEntity.mDevUID = data.getStringExtra("dev_uid");
                    ptzDirect = 0;
                    getPtzRotationState();
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    // Maps the returned zone string to a zone name through the getTime/getName
                    // pairs. With no match, the raw string is kept.
                    List<TimeZoneClass> timeZoneClasses = OtherUtil.getDateEn();
                    if (!TextUtils.isEmpty(timeZone) && timeZoneClasses != null) {
                        for (int i = 0; i < timeZoneClasses.size(); i++) {
                            TimeZoneClass timeZoneClass = timeZoneClasses.get(i);
                            if (timeZone.equalsIgnoreCase(timeZoneClass.getTime())) {
                                timeZone = timeZoneClass.getName();
                                break;
                            }
                        }
                        //设备时区
                        if (!timeZone.equalsIgnoreCase(mEntity.deviceTimeZone)) {
                            mEntity.deviceTimeZone = timeZone;
                            mEntity.gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            mEntity.isDayLightTime = 0;
                            mEntity.mPlaybackBeanList.clear();
                            mEntity.mAlarmRecordBeanList.clear();
                            mInterface.timeRuleViewPort.clearTimePartLists();
                        }
                        if (mEntity.mVideoType == PlayerStatus.VideoType.PLAYBACK && !timeZone.equalsIgnoreCase(mEntity.deviceTimeZone)) {
                            mEntity.mVideoType = PlayerStatus.VideoType.LIVING;
                            mEntity.mPlaybackPanelOpened = true;
                            updateBtnUI();
                        }
                    }
                }
                setupIntercom();
                // Flow data is re-queried only while the out-of-data panel is visible. CU devices
                // query by UID and ICCID; CT devices need both, but only the UID is passed.
                if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && mEntity.mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) { //联通流量查询
                        if (mPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                            mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) { //电信流量查询
                        if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 514) {
            // Request 514 shows a toast only when overlay permission is still not granted.
            if (!Settings.canDrawOverlays(mActivity)) {
                ToastUtil.showToast(mActivity.getString(R.string.authorization_fail_please_setting_phone));
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data != null) {
                // An extra of 0 means none was returned. A cloud search runs only when a different
                // time was picked.
                Long lastTime = data.getLongExtra("TIMEINMILLIS", 0);
                if (lastTime != 0 && lastTime != mEntity.mCalendar.getTimeInMillis()) {
                    mEntity.mCalendar.setTimeInMillis(lastTime);
                    searchCloud();
                }
            }
        } else if (requestCode == 3) {
            // Finds the device again in the main list by UID, ignoring case. If none matches, the
            // old device info stays.
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo deviceInfo = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
                if (mEntity.mDevUID.equalsIgnoreCase(deviceInfo.getUId())) {
                    mEntity.mDeviceInfo = deviceInfo;
                    break;
                }
            }
            setPrivacyMaskStatusUI();
        } else if (requestCode == 4) {
            if (mInterface.outOfTrafficView != null && mInterface.outOfTrafficView.getVisibility() == View.VISIBLE && mEntity.mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mEntity.mDeviceInfo)) { //联通流量查询
                    if (mPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                        mPresenter.queryFlowPkg(mEntity.mDeviceInfo.getUId(), mEntity.mDeviceInfo.getICCID());
                    }
                } else if ("CT".equals(mEntity.mDeviceInfo.getNetworkCarrier())) { //电信流量查询
                    if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mEntity.mDeviceInfo.getUId()) && !TextUtils.isEmpty(mEntity.mDeviceInfo.getICCID())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mEntity.mDeviceInfo.getUId());
                    }
                }
            }
        } else if (requestCode == 5)
        {
            if (data != null) {
                // Also pushes the returned device info into the main page list so both views
                // agree.
                NewDeviceInfo setDeviceInfo = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (setDeviceInfo != null) {
                    mEntity.mDeviceInfo = setDeviceInfo;
                    MainPageHelper.updateNewDeviceInfo(setDeviceInfo);
                }
            }
        }
    }

    @Override
    public void onAliLocalSingleTapClick() {
        //点击布局切换是否显示拖动部分
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mInterface.flPlayLandControl != null) {
                if (mInterface.flPlayLandControl.getVisibility() == View.GONE) {
                    showVideoControlBar();
                } else {
                    hideVideoControlBar();
                }

            }
            if (mInterface.cl_zoom.getVisibility() == View.VISIBLE) {
                hideZoomUI();
            }

        } else {
            if (mAdapter.isLive()) {
                if (mInterface.cl_zoom.getVisibility() == View.VISIBLE) {
                    hideZoomUI();
                } else {
                    showZoomUI();
                }
            }
        }
    }

    @Override
    public void onBitRate(int bitRate) {
        // Divides by 1024 and then by 8 with integer division, so 819200 shows as "100KB/S" and
        // values below 8192 show as "0KB/S".
        mInterface.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    @Override
    public void onCameraPlayerViewTokenError() {
        // mTokenErrorCallback is set only in initViews, so this callback needs initViews to have
        // run first.
        mTokenErrorCallback.onTokenError();
    }
}
