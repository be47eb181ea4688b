package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.PtzCalibrateHelper;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.TimeZoneClass;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliGunBallCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity
        implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {

    private ActivityGunBallCameraPlayerAliNewThreeBinding binding;
    private Activity mActivity;
    private String mDevUID;
    private boolean mIsLiveRecording;
    private QueryFlowPkgPresenter mPresenter;
    private PtzCalibrateHelper mPtzCalibrateHelper;
    private PlayerStatus.VideoType mVideoType;
    public OutOfTrafficView outOfTrafficView;
    private String TAG = "AliGunBallCameraPlayerNewThreeActivity";
    private boolean isPLaying;
    private Boolean isTalkSimplex;//是否是半双工通话
    private boolean showCameraIsGun;
    private Intent newIntent;
    public boolean clickCancelFullScreen = false;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;
    private DelayHandler mDelayHandler;
    private boolean isShowGuide;
    public Runnable recordRunnable;
    public long gun2time;
    private Runnable timeoutRunnable;//处理超时
    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;
    public boolean isQueryRecordList;
    public ChannelManager.IMobileMsgListener iMobileMsgListener;

    private Runnable queryFlowPkgRunnable;

    public Runnable stopRemoveRunnable;

    private PresetPositionViewPop positionViewPop;

    /**
     * Holds the activity only weakly and runs on the main looper, so a pending delayed message
     * neither keeps a closed screen in memory nor touches views from another thread.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<AliGunBallCameraPlayerNewThreeActivity> mWeakReference = null;

        public DelayHandler(AliGunBallCameraPlayerNewThreeActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<>(activity);
        }

        // Hides the preset position view when a delayed message arrives
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null)
                return;
            AliGunBallCameraPlayerNewThreeActivity activity = mWeakReference.get();
            if (activity == null)
                return;
            // The preset view is hidden only while the activity is alive and the view is still
            // visible; a message arriving after finish or destroy does nothing.
            if (!activity.isFinishing() && !activity.isDestroyed()
                    && activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.keepScreenOn(this);
        com.belvirex.basic.util.StatusBarUtil.setStatusBarColor(this, R.color.black);
        com.belvirex.basic.util.StatusBarUtil.setStatusBarTextColorWrite(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_camera_player_ali_new_three);
        LogUtils.e(TAG, "onCreate");
        mActivity = this;
        mDelayHandler = new DelayHandler(this);
        initData();
        // initData can leave mDeviceInfo null; players, the soft input mode, PTZ calibration and
        // the guide are then never set up.
        if (mDeviceInfo == null)
            return;
        showPlayerDefaultBg();
        initPlayers();
        // 48 is SOFT_INPUT_ADJUST_NOTHING, so the keyboard does not resize or pan the player
        // layout.
        getWindow().setSoftInputMode(48);
        mPtzCalibrateHelper = new PtzCalibrateHelper(this);
        getLifecycle().addObserver(mPtzCalibrateHelper);
        // Posted so the guide check runs after the first layout pass, once tvQuality has been
        // measured.
        binding.tvQuality.post(() -> isShowGuide());
    }

    public void lightSwithClick() {
        // Toggles the light: a current value of 1 sends 0, and any other value sends 1.
        int value = mDeviceInfo.getWhiteLightSwitch() == 1 ? 0 : 1;
        //控制白光灯
        showLoading(mActivity.getString(R.string.setting));
        setWhiteLightSwitch(mDeviceInfo.getUId(), value);
    }

    public void messageClick(View view) {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo))
            return;
        Intent intent = new Intent(mActivity, AliMessageListActivity.class);
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        mActivity.startActivity(intent);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressedSupport() {
        // Back is handled in layers. Landscape leaves full screen first, then an open full-screen
        // panel is closed, and only after that are the light, volume and live play torn down and
        // the page closed.
        int cfgOri = getResources().getConfiguration().orientation;
        if (cfgOri == Configuration.ORIENTATION_LANDSCAPE) {
            exitFullScreen();
            return;
        }
        if (binding.getIsShowFullScreen() > 0) {
            returnBackUi();
            return;
        }
        closeLightSwith();

        restoreVolume();
        exitLivePlay();

        // In local mode the shared device list is emptied on the way out.
        if (mDeviceInfo != null && mDeviceInfo.isLocalMode()) {
            MainPageHelper.getDeviceListData().clear();
        }

        setResult(RESULT_OK, new Intent());
        closePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume");
        if (!mDeviceInfo.isDeviceOnline())
            resetPlayerBg();
        pauseNoUpDateUI = false;
        mIsInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.setVolumeSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Pending runnables are removed so none of them fires against a destroyed activity.
        if (mLocalHandler != null) {
            mLocalHandler.removeCallbacks(recordRunnable);
            mLocalHandler.removeCallbacks(queryFlowPkgRunnable);
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
            mLocalHandler.removeCallbacks(timeoutRunnable);
        }
        release();
        EventBus.getDefault().unregister(this);
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is only stored here; nothing is reloaded from it at this point.
        newIntent = intent;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration cfg = getResources().getConfiguration();
        clickCancelFullScreen = false;
        LogUtils.e(TAG, "cfg.orientation:" + cfg.orientation);
        // In landscape the live area takes the full display height. Returning to portrait sets
        // isFenestruleStatus and clears showCameraIsGun.
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int height = size.y;
            binding.liveMonitorLayout.getLayoutParams().height = height;
        } else if (cfg.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showLandPortUI(true);
            isFenestruleStatus = true;
            showCameraIsGun = false;
        }
    }


    private boolean isFenestruleStatus;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i(TAG, "---requestCode = " + requestCode);
        // Every known request code restarts live play. Code 100 then takes the pending screenshot
        // and 102 reopens the preset panel.
        switch (requestCode) {
            case 100:
                preStartLivePlay();
                aliLiveScreenshot();
                break;
            case 101:
                preStartLivePlay();
                break;
            case 102:
                preStartLivePlay();
                presetClick(null);
                break;
            case 65538:
                preStartLivePlay();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(SdCapacityResponseEvent event) {
        // An empty status falls back to the total-capacity callback. A status that is not a number
        // is logged and otherwise ignored.
        if (TextUtils.isEmpty(event.getSdcard_status())) {
            getSdCardCallBack(event.getSdcard_total(), isQueryRecordList);
        } else {
            try {
                getSdCardCallBack1(Integer.parseInt(event.getSdcard_status()), isQueryRecordList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.d(TAG, "onRestart()");
        if (mDeviceInfo != null) {
            // The out-of-traffic overlay is shown only when 4G data has run out and the device is
            // online. In every other case it is hidden and live play is restarted.
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo) && mDeviceInfo.isDeviceOnline()) {
                outOfTrafficView.setVisibility(View.VISIBLE);
            } else {
                outOfTrafficView.setVisibility(View.GONE);
                preStartLivePlay();
            }
        }
    }

    public void modifyPresetPositon(String uid, int coordinateID, String name) {
        IPCManager.getInstance().getDevice(uid).modifyPresetPosition(coordinateID, name, new IPanelCallback() {
            @Override
            public void onComplete(boolean result, @Nullable Object obj) {
                LogUtils.d(TAG, "IPanelCallback:" + result + "  obj:" + (obj != null ? String.valueOf(obj) : "null"));
                // A success is expected to carry data.OperationResult with status, coordinateID
                // and name. Status 0 means the rename took effect.
                if (!result || obj == null)
                    return;
                try {
                    JSONObject dataJson = JSON.parseObject(obj.toString());
                    JSONObject data = dataJson.getJSONObject("data");
                    JSONObject operationResult = data.getJSONObject("OperationResult");
                    int status = operationResult.getInteger("status");
                    // These locals shadow the method parameters, so the id and name echoed by the
                    // device are the ones applied.
                    int coordinateID = operationResult.getInteger("coordinateID");
                    String name = operationResult.getString("name");
                    if (status == 0)
                        modifyPresetSuccess(coordinateID, name);
                    else
                        modifyPresetFail();
                } catch (JSONException e) {
                    e.printStackTrace();
                    modifyPresetFail();
                }
            }
        });
    }

    /**
     * The panel callback may arrive off the main thread, so the loading dismissal and list refresh
     * are posted to the UI thread.
     */
    public void modifyPresetSuccess(final int coordinateID, final String name) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliGunBallCameraPlayerNewThreeActivity.this.dismissLoading();
                PresetPositionBean bean = setGetPresetPositionById(coordinateID);
                // If the id is not in the preset list, only the loading indicator is dismissed.
                if (bean != null) {
                    bean.setName(name);
                    positionViewPop.notifyDataSetChanged();
                }
            }
        });
    }

    public void modifyPresetFail() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AliGunBallCameraPlayerNewThreeActivity.this.dismissLoading();
            }
        });
    }

    @SuppressLint("MissingSuperCall")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // Request 2 cancelled closes this player as well. RESULT_OK reloads the device,
            // timezone, talk mode and title from the returned data.
            if (resultCode == RESULT_CANCELED) {
                mActivity.finish();
                return;
            }
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                    if (device != null)
                        mDeviceInfo = device;
                    mDevUID = data.getStringExtra("dev_uid");
                    ptzDirect = 0;
                    getPtzRotationState();
                    String timeZone = data.getStringExtra("deviceTimeZone");
                    List<TimeZoneClass> dateEn = OtherUtil.getDateEn();
                    // The returned timezone is matched against the offset strings from getDateEn
                    // and replaced by that entry's name. If nothing matches, the raw string is
                    // kept.
                    if (!TextUtils.isEmpty(timeZone) && dateEn != null) {
                        for (int i = 0; i < dateEn.size(); i++) {
                            TimeZoneClass tzc = dateEn.get(i);
                            if (timeZone.equalsIgnoreCase(tzc.getTime())) {
                                timeZone = tzc.getName();
                                break;
                            }
                        }
                        // The GMT offset is recomputed and the daylight value reset only when the
                        // zone name actually changed.
                        if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                            deviceTimeZone = timeZone;
                            gmtTimeZone = OtherUtil.getGMTByTimeZoneName(timeZone);
                            isDayLightTime = 0L;
                        }

                        if (mVideoType == PlayerStatus.VideoType.PLAYBACK) {
                            if (!timeZone.equalsIgnoreCase(deviceTimeZone)) {
                                mVideoType = PlayerStatus.VideoType.LIVING;
                            }
                        }
                    }

                    //判断是否支持双向语音通话
                    isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                    updateInterComUI();
                    initInterComV2();
                    upCameraSwitch(true);
                    binding.tvTitle.setText(mDeviceInfo.getNickName());
                    binding.tvTitle1.setText(mDeviceInfo.getNickName());
                    // Keeps the device-switch list in step with the renamed device, matching by
                    // exact device id.
                    for (SearchDeviceResponse.DataBean.RowsBean rowsBean : switchNewDeviceInfo) {
                        if (rowsBean.getDeviceId().equals(mDeviceInfo.getUId())) {
                            rowsBean.setDeviceName(mDeviceInfo.getNickName());
                            break;
                        }
                    }
                }

                // The flow package is re-queried only while the out-of-traffic overlay is showing.
                // CU cards query by UID and ICCID. CT cards query card info by UID, but still
                // require a non-empty ICCID.
                if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                    if (mDeviceInfo != null) {
                        if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                            if (mPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                            }
                        } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                            if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                                queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 1210 && resultCode == 1211) {
            if (data == null) return;

            // 0 means no time was chosen. The calendar is updated only when the selected time
            // differs from the current one.
            Long selectTimeMill = data.getLongExtra("TIMEINMILLIS", 0);
            if (selectTimeMill != 0) {
                if (selectTimeMill != mCalendar.getTimeInMillis()) {
                    mCalendar.setTimeInMillis(selectTimeMill);
                }
            }
        } else if (requestCode == 3) {
            // Re-reads the device from the shared list by UID, ignoring case. If no entry matches,
            // the current mDeviceInfo is kept.
            for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
                NewDeviceInfo device = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
                if (mDevUID.equalsIgnoreCase(device.getUId())) {
                    mDeviceInfo = device;
                    break;
                }
            }
        } else if (requestCode == 4) {
            if (outOfTrafficView != null && outOfTrafficView.getVisibility() == View.VISIBLE) {
                if (mDeviceInfo != null) {
                    if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)) {
                        if (mPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            mPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID());
                        }
                    } else if ("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                        if (queryAliCardInfoPresenter != null && !TextUtils.isEmpty(mDeviceInfo.getUId()) && !TextUtils.isEmpty(mDeviceInfo.getICCID())) {
                            queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                        }
                    }
                }
            }
        } else if (requestCode == 5) {
            // Request 5 also writes the returned device back to the shared list, while request 6
            // updates only this screen.
            if (data != null) {
                NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (device != null) {
                    mDeviceInfo = device;
                    MainPageHelper.updateNewDeviceInfo(device);
                }
            }
        } else if (requestCode == 6) {
            if (data != null) {
                NewDeviceInfo device = (NewDeviceInfo) data.getSerializableExtra("DEVICE_INFO");
                if (device != null)
                    mDeviceInfo = device;
            }
        }
    }

    /**
     * Gun-camera player events use button index 1 and ball-camera events use index 0.
     * softMonitorPrepare2 and softMonitorPrepare track the readiness of each stream.
     */
    public void onLivePlayStateChange(LVPlayerState state) {
        LogUtils.i(TAG, "枪机播放器状态：" + state + " ,softMonitorPrepare2 = " + softMonitorPrepare2);
        switch (state) {
            case STATE_READY:
                softMonitorPrepare2 = true;
                liveReadyUI();
                setUpPlayBtnUi(1, true);
                break;
            case STATE_ENDED:
                softMonitorPrepare2 = false;
                setupIdleUI();
                setUpPlayBtnUi(1, false);
                // When the gun stream ends during a live recording, aliLiveVideo is called again
                // with the recording flag still set.
                if (mIsLiveRecording)
                    aliLiveVideo();
                break;
        }
    }

    public void onCloudPLayStateChange(LVPlayerState state) {
        switch (state) {
            case STATE_READY:
                dismissLoading();
                break;
        }
    }

    public void onBallLivePlayStateChange(LVPlayerState state) {
        LogUtils.i(TAG, "球机播放器状态：" + state + " ,softMonitorPrepare = " + softMonitorPrepare);
        switch (state) {
            case STATE_READY:
                softMonitorPrepare = true;
                liveReadyUI();
                setUpPlayBtnUi(0, true);
                break;
            case STATE_ENDED:
                softMonitorPrepare = false;
                setUpPlayBtnUi(0, false);
                break;
        }
    }

    public void liveReadyUI() {
        setupPlayingUI();
        binding.aliLiveTextureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
        binding.aliLiveGun2Textureview.setVisibility(View.VISIBLE);
    }

    public void onLivePlayFirstFrame() {
        // Runs once per playback session. Removing the callback before posting leaves a single
        // stopRemoveRunnable pending, delayed by the device's live interruption duration.
        if (!isPLaying) {
            isPLaying = true;
            mLocalHandler.removeCallbacks(stopRemoveRunnable);
            mLocalHandler.postDelayed(stopRemoveRunnable, mDeviceInfo.getLiveInterruptionDuration());
        }
        // A pending touch-to-talk request unmutes the stream and starts the intercom, then clears
        // the flag. Without one, the device's live mute switch decides, and a value of 0 opens the
        // volume.
        if (isOnTouchCall) {
            setLiveMute(false);
            updateVolumeUI();
            binding.setIntercom(true);
            interCommStart();
            isOnTouchCall = false;
        } else {
            LogUtils.d(TAG, "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
            if(mDeviceInfo.getDeviceInfo().getLiveMuteSwitch()==0){
                openLiveVolume();
            }else {
                closeLiveVolume();
            }
        }
    }

    public void onBitRate(int bitRate) {
        // Integer division: 819200 / 1024 / 8 shows "100KB/S". Any value below 8192 shows 0.
        binding.txBitRate.setText(bitRate / 1024 / 8 + "KB/S");
    }

    public void onLiveTimeStamp(long time) {
        // Keeps the latest timestamp reported by the live stream.
        gun2time = time;
    }

}
