package com.belvirex.qiaoanzhilian.ui.activity.play;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.aliyun.alink.linksdk.tmp.utils.GsonUtils;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.Preset.PresetFunction;
import com.belvirex.qiaoanzhilian.ui.activity.helper.ClarityHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryAliCardInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.qw.curtain.lib.IGuide;
import com.tutk.IOTC.Packet;
import java.lang.ref.WeakReference;
import java.util.Objects;

@Deprecated
public class CameraPlayerNewActivity extends PlayerBaseNewActivity implements View.OnTouchListener, CameraListener2, QueryFlowPkgView, QueryAliCardInfoView, IBannerView, TweCallView {
    private ActivityCameraPlayerNewBinding binding;
    public boolean mSpeaking = false;
    public boolean isLocalMonitor = false;
    //是否正在录像
    public boolean mRecording = false;
    /** 对讲 */
    private boolean isOnTouchCall = false;
    /**
     * Stays null until intercom UI setup assigns it, so it has three states.
     */
    private Boolean isTalkSimplex = null;
    public boolean isLingNew = false;
    private int mMonitorPortInitHeight;
    private boolean panoDevice = false;
    public String capacity;
    private int declineLevel;
    private int jooanipcQuality;
    
    public boolean isSpeakC9E = false;

    /**
     * 获取屏幕宽度高度
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public Handler mP2PHandler;

    private int saveQuality;


    private int aoVolume;

    private int aiVolume;


    private boolean goBack100Percent;

    private TextView tvQuality2;

    public PresetFunction mPresetFunction;
    private int getmSoftMonitorHeight;

    private IGuide shareGuide;

    private IGuide settingGuide;

    public boolean fourSelected;

    private SettingHelp mSettingHelp;

    public UERefresher mUERefresher;

    public StatusManager mStatusManager;

    /**
     * Dispatches P2P callbacks by msg.what on the main looper.
     */
    public class P2PHandler extends Handler {
        private final WeakReference<CameraPlayerNewActivity> activityWeakReference;

        public P2PHandler(CameraPlayerNewActivity activity) {
            super(Looper.getMainLooper());
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            // The activity may already be collected; in that case every message is ignored.
            if (activityWeakReference.get() == null) return;
            CameraPlayerNewActivity activity = activityWeakReference.get();
            // All bundle keys are read before the switch, whatever the message. Missing keys give
            // 0, except "ret" (-1) and the two booleans (false).
            Bundle bd = msg.getData();
            int id = bd.getInt("avChannel");
            byte[] data = bd.getByteArray("data");
            final int ret = bd.getInt("ret", -1);
            boolean def = bd.getBoolean("set_definition", false);
            int getDef = bd.getInt("get_definition");
            boolean speakResult = bd.getBoolean("intercom_result", false);
            // Messages that arrive while this activity is not on top are dropped, not queued, so a
            // later callback has to bring the UI back in line.
            if (!AppUtil.isTopActivity(CameraPlayerNewActivity.this)) {
                return;
            }

            switch (msg.what) {
                case 120://截图
                    activity.receiveSnapshotCommand();
                    break;
                case 66073:
                    // Reads a little-endian int from bytes 0 to 3 of "data" and stores it as the
                    // global session id.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                case 130://码率
                    Objects.requireNonNull(activity);
                    // Only channel 0 is averaged and logged.
                    if (id == 0) {
                        long rate = bd.getLong("bitRate");
                        final String rateStr = BitRateCounter.getInstance().averaging(rate);
                        if (!TextUtils.isEmpty(rateStr))
                            LogUtils.d("livehelloCodec", "当前设备码率：" + rateStr + "KB/S");
                    }
                    break;
                case 4096://切换清晰度回调
                    // A definition change resets the decline level to 100, the same start value
                    // that updateQualityUi sets.
                    declineLevel = 100;
                    handleVideoDefinition(def);
                    break;
                case 4627:
                    activity.hideMediaController();
                    break;
                case 4097://获取设备清晰度
                    mClarityHelper.setCurQuality(getDef);
                    updateQualityUi(getDef);
                    break;
                case 4098://对讲
                    handleSpeakingCallback(speakResult);
                    break;
                case 4113://内存卡的状态
                    SDCardStatusEnum sdCardStatusEnum = (SDCardStatusEnum) msg.obj;
                    activity.handleSDCardCallback(sdCardStatusEnum);
                    break;
                case 101:
                    // Decode-success callback. Without device info it returns before any of the
                    // setup below.
                    if (activity.mDeviceInfo == null) return;
                    // The visit record "1" is uploaded only for the first live video. The flag is
                    // cleared so repeated decode callbacks do not upload it again.
                    if (activity.isFirstLiveVideo) {
                        activity.isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(activity.mDeviceInfo.getUId(), "1");
                    }
                    if (DeviceConfig.GetSupportVolume(mDeviceInfo)) {
                        activity.mPlayHelp.getVolume(myDeviceInfo, this);
                    }

                    LogUtils.d("CameraPlayerNewActivity", "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    // A live mute switch of 0 starts listening; any other value stops it.
                    if (mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0){
                        startListening(false);
                    }else {
                        stopListening(false);
                    }

                    getFlip();
                    removeLivingCountDown();
                    activity.mUERefresher.showPlayerContent();

                    setPlayerLoadingShow(false);
                    activity.setLiveStatus(true);
                    hideSleepStateUI();
                    delayUnattendedDialog();

                    if (DeviceConfig.supportZoom(mDeviceInfo)) {
                        activity.mPlayHelp.getOpticalZoom(myDeviceInfo, this);
                    }

                    LogUtils.e("CameraPlayerNewActivity", "解码成功回调");
                    getOverexposure();
                    activity.isBindDevice = false;

                    mSettingHelp.getPresetData(resp -> {
                        if (null != mPresetFunction) {
                            mPresetFunction.getPresetDataResponse(resp);
                        }
                    });

                    binding.setIsPrivacyEnable(true);
                    // The soft monitor height is captured only on the first decode callback. The
                    // counter then stays non-zero, so later callbacks keep the first height.
                    if (getmSoftMonitorHeight == 0) {
                        mMonitorPortInitHeight = binding.softMonitor.getHeight();
                        getmSoftMonitorHeight++;
                    }

                    if (activity.mP2PHandler != null) {
                        // After 1000 ms, a pending touch call starts intercom in full duplex.
                        // Passing false means no toast and no whistling-noise dialog.
                        activity.mP2PHandler.postDelayed(() -> {
                            if (activity.isOnTouchCall) {
                                activity.isTalkSimplex = false;
                                activity.initIntercomUI();
                                activity.changeSoundVolume(false);
                                activity.voiceIntercom(false);
                            }
                        }, 1000L);
                    }

                    if (!isLocalMonitor) {

                        // Power is fetched only for remote monitoring, and only for a low-power
                        // device with a non-empty capacity or an A7B battery device.
                        if ((!TextUtils.isEmpty(capacity) && myDeviceInfo.getLowPowerDevice()) || DeviceConfig.isA7BBattery(activity.mDeviceInfo, isLocalMonitor)) {
                            getMqttPower();
                        }
                    }

                    if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(activity.mDeviceInfo)) {
                        get4GInfo();
                    }

                    if (!isLingNew) {
                        // The SD card result is posted back to this handler and arrives as message
                        // 4113.
                        mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);
                    }
                    activity.showPtzCalibrateDialog();

                    activity.setupSupportPtzRotation();

                    break;
                // 4099 and 4100 both carry speaker and mic volume, so they share one branch.
                case 4099:
                case 4100://设备音量回调
                    aoVolume = bd.getInt("speakerVolume");
                    aiVolume = bd.getInt("micVolume");
                    setDeviceVolume();
                    break;
                case 4101://变倍回调
                    // The zoom value is applied only when the device supports zoom.
                    if (DeviceConfig.supportZoom(mDeviceInfo)) {
                        int zoomVal = bd.getInt("zoom");
                        binding.zoomRuleView.setCurrentValue(zoomVal);
                    }
                    break;
            }
        }
    }

    private static void onInitViewTap(View v) {

    }


    //事件监听
    private static void onInitEventTap(View v) {

    }



    /**
     * Repeated clicks and missing storage permission stop here. A running recording is stopped; a
     * new one starts only when more than 300 is available.
     */
    public void videoClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }

        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }

        if (mRecording) {

            initRecord(true);
        } else if (PlayerUtil.getAvailableSize() > 300L) {
            // When sound is off, changeSoundVolume(false) runs before recording starts.
            if (!binding.getIsOpenSound()){
                changeSoundVolume(false);
            }
            startRecord(true);
        } else {
            ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
        }
    }


    /**
     * Checks run in order: offline, privacy masking, live enabled, living status. Any failure
     * returns without changing intercom state. isVisible controls the toasts and the
     * whistling-noise dialog.
     */
    public void voiceIntercom(boolean isVisible) {

        //判断该设备是否休眠或离线
        if (binding.linOffLine.getVisibility() == View.VISIBLE) {
            ToastUtil.showToast(getResources().getString(R.string.device_offline_no_operate));
            return;
        }

        if (isOpenHidePrivacy()) {
            ToastUtil.showToast(getResources().getString(R.string.privacy_masking_open_function_no_use));
            return;
        }

        if (!binding.getLiveEnable()) {
            return;
        }

        if (!mStatusManager.getLivingStatus()) {

            return;
        }

        if (mSpeaking) {
            if (isVisible){
                ToastUtil.showToast(getString(R.string.stopping));
            }

            stopListening(false);
            stopSpeaking();
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4");
        } else {

            // The dialog preference defaults to true. The dialog appears only for a visible,
            // non-touch call, and intercom does not start in that case.
            if (SharedPrefsManager.getBoolean("is_show_whistling_noise_dialog", true)) {
                if (!isOnTouchCall) {
                    if (isVisible) {
                        showWhistlingNoiseDialog();
                        return;
                    }
                }
            }

            if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {

                if (isVisible){
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                startSpeaking();
            } else {
                // Without audio permission, the pending touch call is dropped and the UI goes back
                // to the device's own simplex mode.
                isOnTouchCall = false;
                isTalkSimplex = DeviceConfig.isTalkSimplex(mDeviceInfo);
                initIntercomUI();
            }
        }
    }

    /**
     * 清晰度选择
     */
    private void selectQuality(NewDeviceInfo device) {


        mClarityHelper.selectQuality(binding.getFullScreen(), device, this, new ClarityHelper.ClarityListener() {
            @Override
            public void selectClarity(int cLevel) {
                if (null != tvQuality2) {
                    tvQuality2.setVisibility(View.INVISIBLE);
                }

                setPreviewDefinition(cLevel);
            }

        });
    }

    private void setFullScreen(int orientationType) {
        // Full screen is refused while C9E talk is on or after shutdown was clicked.
        if (isSpeakC9E){
            return;
        }

        if (isOnClickShutdown){
            return;
        }

        closeTitlePopWindow();
        mPresetFunction.dismissPreset();

        // 90 asks for reverse landscape and 270 for landscape. Any other value keeps the
        // orientation, but the full-screen steps still run.
        if (orientationType == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientationType == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        if (null != shareGuide) {
            shareGuide.dismissGuide();
        }

        if (null != settingGuide) {
            settingGuide.dismissGuide();
        }

        setElectronicZoom();
        setFullScreen(CameraPlayerNewActivity.this);

        if (null != binding.linOverexposure) {
            if (binding.linOverexposure.getVisibility() == View.VISIBLE) {
                binding.linOverexposure.setVisibility(View.GONE);
            }
        }

        // Four-picture mode is enabled only for devices that are neither panoramic nor low power.
        if (!panoDevice && !DeviceConfig.isLowPowerDevice(mDeviceInfo)) {
            binding.setIsFourPictures(true);
        }

        binding.rlBallPtzControl.setVisibility(View.GONE);
    }

    public void updateSoftMonitorPortraitSize() {
        if (mDeviceInfo == null) return;
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;

        ViewGroup.LayoutParams layoutParams = binding.linLiveContent.getLayoutParams();
        // The cast assumes the live content sits in a LinearLayout. Weight 0 makes the explicit
        // height take effect.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
        linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        linearParams.weight = 0;

        if (DeviceConfig.is4Bi3PlayRatio(mDeviceInfo)) {
            // The height is derived from the screen width. With a width of 1080, 4:3 gives 810 and
            // 16:9 gives 607, since 607.5 is cut down by the int cast.
            layoutParams.height = (int) (mScreenWidth * 3F / 4F);
        } else {
            layoutParams.height = (int) (mScreenWidth * 9F / 16F);
        }
        binding.linLiveContent.setLayoutParams(layoutParams);
    }

    /**
     * Quality codes map as 3 to super clear, 1 to HD, 2 to SD and 6 to automatic. jooanipcQuality
     * becomes 2, 1 or 0 for the first three. Automatic leaves it unchanged. Any other code only
     * resets the decline state.
     */
    private void updateQualityUi(int quality, boolean showBlinkNum) {
        mClarityHelper.setCurQuality(quality);
        saveQuality = quality;
        declineLevel = 100;
        goBack100Percent = false;
        if (quality == 3) {
            binding.tvQuality.setText(getString(R.string.super_clear));
            // The second quality label is shown unless blinking is requested while loading is
            // still visible.
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.super_clear));
            binding.tvQualityFake.setText(getString(R.string.super_clear));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：超清");
            jooanipcQuality = 2;
        }

        if (quality == 1) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：高清");
            binding.tvQuality.setText(getString(R.string.hd));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.hd));
            binding.tvQualityFake.setText(getString(R.string.hd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            jooanipcQuality = 1;
        }

        if (quality == 2) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：流畅");
            binding.tvQuality.setText(getString(R.string.sd));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.sd));
            binding.tvQualityFake.setText(getString(R.string.sd));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
            jooanipcQuality = 0;
        }

        if (quality == 6) {
            LogUtils.d("livehelloCodec", "从头开始，判断是否需要开始降低，此时的质量：自动");
            binding.tvQuality.setText(getString(R.string.automatic));
            if (!showBlinkNum || !binding.getIsShowLoading()) {
                tvQuality2.setVisibility(View.VISIBLE);
            }
            tvQuality2.setText(getString(R.string.automatic));
            binding.tvQualityFake.setText(getString(R.string.automatic));
            tvQuality2.setBackgroundResource(R.drawable.bg_line_r3_ffffff);
        }
    }

    /**
     * Static handler on the main looper that holds only a weak reference. It does nothing once the
     * activity is gone, finishing or destroyed.
     */
    public static class DelayHandler extends Handler {
        private WeakReference<CameraPlayerNewActivity> mWeakReference = null;

        public DelayHandler(CameraPlayerNewActivity activity) {
            super(Looper.getMainLooper());
            mWeakReference = new WeakReference<CameraPlayerNewActivity>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mWeakReference == null || mWeakReference.get() == null || msg == null) {
                return;
            }
            CameraPlayerNewActivity activity = mWeakReference.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // In four-picture mode the PTZ position view belongs to the four-picture view.
            // Otherwise the view is made INVISIBLE, so it keeps its layout space.
            if (activity.fourSelected) {
                activity.binding.fourPictureView.hidePtzPositionView();
            } else {
                if (activity.binding.ptzPositionView.getVisibility() == View.VISIBLE) {
                    activity.binding.ptzPositionView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data mResponse) {
    }

    @Override
    public void getTweCallPkgStatusFailed() {
    }

    @Override
    public void getIdleTweCallPkgFailed() {
    }

    @Override
    public void netChange(boolean netState) {
    }

    //查询阿里云
    @Override
    public void queryAliCardSuccess(QueryAliCardInfoResponse responese) {
    }

    public class NewAndroidJsInterface {
        private Context mContext;

        public NewAndroidJsInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void goReconfigureTheNetwork() {

        }

        //联系客服
        @JavascriptInterface
        public void OnlineService(String url) {

        }

        @JavascriptInterface
        public void appleCloseWebPage() {
            LogUtils.i("TAG", "购买云存储页面，点击关闭跳转到设备列表页");
            CameraPlayerNewActivity.this.finish();
        }

        /**
         * Despite its name, the argument is JSON with "title" and "url". Parse errors are logged
         * and ignored; a null result opens nothing.
         */
        @JavascriptInterface
        public void NativeToNewUrl(String url) {
            Log.i("TAG", "NativeToOpenCloudStorage url : " + url);

            try {
                NewAndroidJsInterface.NativeData nativeData = (NewAndroidJsInterface.NativeData) GsonUtils.fromJson(url, NewAndroidJsInterface.NativeData.class);
                if (null != nativeData) {
                    Intent intent = new Intent(CameraPlayerNewActivity.this, CommonProblemActvity.class);
                    intent.putExtra("url", nativeData.getUrl());
                    intent.putExtra("title", nativeData.getTitle());
                    startActivity(intent);
                }
            } catch (Exception e) {
                Log.e("TAG", "NativeToOpenCloudStorage error : " + e.getMessage());
            }
        }

        /**
         * Field names must match the JSON keys "title" and "url" for Gson to fill them.
         */
        public class NativeData {
            public String title;
            public String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        @JavascriptInterface
        public void goCheckTheNetwork() {
        }

        @JavascriptInterface
        public void goSwitchWifi(String deviceId) {
        }

    }

    /**
     * While true, setFullScreen returns at once.
     */
    public boolean isOnClickShutdown = false;

}
