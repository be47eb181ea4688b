package com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.SDCardStatusEnum;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.UnattendedDialog;
import com.belvirex.lib_common_ui.dialog.SpeakDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCameraPlayerNewFourBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.BitRateCounter;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseNewActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.Packet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Player for a multi-lens camera with three video windows. Each window has its own zoom label and
 * scale listener.
 */
@Deprecated
public class GunBallCameraPlayerNewFourActivity extends PlayerBaseNewActivity implements View.OnTouchListener, QueryFlowPkgView, QueryAliCardInfoView {
    private ActivityGunBallCameraPlayerNewFourBinding binding;
    private int aoVolume, aiVolume;
    public long lastUpTime;
    private String mDevUID;
    private UERefresher mUERefresher;
    /**
     * 用于查询物联网流量
     */
    private QueryFlowPkgPresenter queryFlowPkgPresenter; //流量查询相关

    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;

    private StatusManager mStatusManager;



    /**
     * Permission request codes. The three values must stay distinct so results can be told apart.
     */
    private final int capturePermissionInt = 100;

    private final int videoPermissionInt = 101;

    /**
     * 预置位
     */
    private final int presetPermissionInt = 102;

    private int curQuality = 3;//当前画质

    private boolean mSpeaking = false;

    private boolean isLocalMonitor = false;

    private boolean isOnTouchCall = true;

    private Boolean isTalkSimplex = false;

    private int playerHeight = 220;

    private boolean mIsInit = true;

    //显示录像时间
    private ThreadTimer mThreadShowRecordTime;

    public SpeakDialog speakDialog;
    //第一次进来弹出流量提示弹窗
    private boolean mShouldShowDataDialogIfNeed = true;

    /**
     * 1*1000 gives 1000.
     */
    private int presetHeight = 1*1000;

    private int usableScreenHeight = 0;

    private boolean isCardBackShow = false;

    private String liveScene = "live_default";

    private boolean isTomeout;

    private boolean zoomClick = false;

    public int multipleMotorsType = 0;

    public int multipleMotorsDoubleType = 1;

    private boolean isSetCclarity = false;

    private final CameraConnectLogHelper mCameraConnectLogHelper = new CameraConnectLogHelper();

    private boolean needGuideNext = false;

    private boolean isShowGuide = false;

    private PopWinQueue queue = new PopWinQueue(this);

    //检测当前设备是否曝过光
    private boolean isOverExposureShowed = false;

    private boolean changeDeviceClick = false;

    //是否显示了超级省电弹窗
    private boolean lowerPowerDialog = false;

    private boolean mLinkageViewIsOnTouch = false;

    private boolean mLinkageViewIsBottom = false;



    /**
     * Shared by all three scale listeners. They all run on the UI thread.
     */
    public DecimalFormat decimalFormat=new DecimalFormat(".0");//构造方法的字符格式这里如果小数不足1位,会以0补足.
    public MoniterScaleChangeListener moniterScaleChangeListener = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;
            binding.tvRate1.setVisibility(View.VISIBLE);

            // The ".0" pattern keeps exactly one decimal digit. A scale of 1.04 formats as "1.0",
            // and a scale below 1 loses its leading zero, so 0.5 becomes ".5".
            String pScale = decimalFormat.format(scale);//format 返回的是字符串

            binding.tvRate1.setText("X"+pScale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(123);
                // Any pending hide is always cancelled first. The label only gets a 4 s hide
                // (message 123) when the scale rounds to "1.0", so a zoomed-in label stays
                // visible.
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(123, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener2 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;
            binding.tvRate2.setVisibility(View.VISIBLE);
            String pScale = decimalFormat.format(scale);//format 返回的是字符串
            binding.tvRate2.setText("X"+pScale);

            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(124);
                // Same rule as the first window, but with message 124 for tvRate2.
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(124, 4000);
                }
            }
        }
    };

    public MoniterScaleChangeListener moniterScaleChangeListener3 = new MoniterScaleChangeListener() {
        @Override
        public void onScaleChange(float scale) {
            if (!shieldRate())
                return;

            binding.tvRate3.setVisibility(View.VISIBLE);
            String pScale = decimalFormat.format(scale);//format 返回的是字符串

            binding.tvRate3.setText("X"+pScale);
            if (mLocalHandler != null) {
                mLocalHandler.removeMessages(125);
                // Same rule as the first window, but with message 125 for tvRate3.
                if (pScale.equals("1.0")){
                    mLocalHandler.sendEmptyMessageDelayed(125, 4000);
                }
            }
        }
    };

    public Random random = new Random();
    public int progress = 1;
    public Runnable wakeRunnable = new Runnable() {
        @Override
        public void run() {
            // nextInt(6) adds 0 to 5 every 500 ms, so reaching 99 from 1 takes about 20 s on
            // average. Ticks that add 0 leave the bar standing still.
            int num = random.nextInt(6);
            progress = progress + num;
            LogUtils.i("GunBallNewFourActivity", "progress = " + progress);
            if (progress < 99) {
                binding.wakeProgressBar.setProgress(progress);
                if (mP2PHandler != null) {
                    mP2PHandler.postDelayed(wakeRunnable, 500);
                }
            } else {
                binding.wakeProgressBar.setProgress(99);
            }
        }
    };

    public Runnable signalRunnable = new Runnable() {
        @Override
        public void run() {
            if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                get4GInfo();
            }
        }
    };

    private boolean isPullDown = false;

    public Runnable gunTimeOutRunnable = new Runnable() {

        @Override
        public void run() {
            // The play button is restored only if the thumbnail is still visible, meaning no frame
            // has replaced it yet.
            if (binding.ivPlayerThumb2.getVisibility() == View.VISIBLE) {
                binding.playBtnLayoutGun.setVisibility(View.VISIBLE);
            }
        }
    };

    private boolean clickCancelFullScreen = false;

    //按住说话对讲进行中
    public boolean isSpeakC9E = false;

    //按住说话：按下开始对讲，抬起或取消时结束对讲
    private View.OnTouchListener voiceIntercomTouchListener =  new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false outside simplex mode so the touch is not consumed here.
            if (!isTalkSimplex) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //防止过快点击
                long currentTime = System.currentTimeMillis();
                // Presses within 1300 ms of the last intercom release are rejected. lastUpTime is
                // only set when a talk session actually ended.
                if ((currentTime - lastUpTime) <= 1300) {
                    ToastUtil.showShort(R.string.click_so_fast);
                    return true;
                }
                if (!mStatusManager.getLivingStatus()) {
                    ToastUtil.showToast(getResources().getString(R.string.network_poor), Toast.LENGTH_SHORT);
                    return true;
                }

                if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {

                    // Listening is stopped before talking starts. It is started again on release
                    // if sound was on.
                    if (binding.getIsOpenSound()) {
                        mPlayHelp.stopVoiceMonitor(myDeviceInfo, false);
                    }

                    isSpeakC9E = true;

                    showSpeakDialog();
                    binding.setIntercom(true);  //开启UI
                    initIntercomUI();
                    mPlayHelp.intercom(myDeviceInfo, true, null);

                    //对讲记录
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 1);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                if (speakDialog != null && speakDialog.isShowing()) {
                    speakDialog.dismiss();
                }

                // The release path only ends the intercom when a press actually started one. A
                // rejected press leaves isSpeakC9E false.
                if (isSpeakC9E) {
                    lastUpTime = System.currentTimeMillis();

                    binding.setIntercom(false); //停止语音对讲ui
                    initIntercomUI();

                    isSpeakC9E = false;
                    mPlayHelp.stopIntercom(myDeviceInfo);

                    //是否开启声音监听
                    if (binding.getIsOpenSound()) {
                        startListening(false);
                    }

                    //对讲记录
                    mCameraConnectLogHelper.tkCallStatus(mDevUID, 5);
                }
                // This is uploaded on every release or cancel, even when no talk session was
                // started.
                VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "4"); //用户对讲按钮
            }
            // Consumes every event in simplex mode, so ACTION_UP and ACTION_CANCEL still arrive
            // after a rejected ACTION_DOWN.
            return true;
        }


    };
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    public int times = 0;

    public Runnable queryFlowPkgRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDeviceInfo != null) {
                if (DeviceConfig.isCUQueryFlowPkg(mDeviceInfo)){
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&!TextUtils.isEmpty(mDeviceInfo.getICCID())
                            &&"2".equals(mDeviceInfo.getNetworkType())&& !"0".equals(mDeviceInfo.getLeftUsage())) {
                        // times counts only the queries actually sent and is passed on with each
                        // one.
                        times++;
                        queryFlowPkgPresenter.queryFlowPkg(mDeviceInfo.getUId(), mDeviceInfo.getICCID(), times);
                    }
                    // Reposted every 600000 ms (10 minutes), but only while one of the two carrier
                    // branches matches. If neither matches, polling stops for good.
                    mP2PHandler.postDelayed(this, 600000);
                }else if("CT".equals(mDeviceInfo.getNetworkCarrier())) {
                    if (!TextUtils.isEmpty(mDeviceInfo.getUId()) &&!TextUtils.isEmpty(mDeviceInfo.getICCID())
                            &&"2".equals(mDeviceInfo.getNetworkType())&& !"0.0".equals(mDeviceInfo.getLeftUsage())) {
                        queryAliCardInfoPresenter.queryAliCardInfo(mDeviceInfo.getUId());
                    }
                    mP2PHandler.postDelayed(this, 600000);
                }

            }

        }
    };

    public Runnable timeoutRunnable=new Runnable() {
        @Override
        public void run() {
            LogUtils.e("GunBallNewFourActivity","timeoutRunnable  直播超时，停止播放，断开连接");
            setConnectFail();
        }
    };

    /**
     * Handles recording start and elapsed-time ticks, and hides the three zoom labels. 123, 124
     * and 125 map to tvRate1, tvRate2 and tvRate3.
     */
    public WeakReferenceHandler mLocalHandler = new WeakReferenceHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 512:  //录像
                    // Guards against starting a second timer while one is already running.
                    if (mThreadShowRecordTime != null) {
                        return;
                    }
                    // The timer posts its ticks to this handler, and message 518 shows them.
                    mThreadShowRecordTime = new ThreadTimer(mLocalHandler);
                    mThreadShowRecordTime.start();
                    if (!binding.getIsOpenSound())
                        changeSoundVolume(false);
                    binding.setRecording(true);
                    break;
                case 518:
                    Bundle bundle = msg.getData();
                    long recordTime = bundle.getLong("recordTime");
                    String showStr = bundle.getString("showStr");
                    binding.tvRecordTime.setText(showStr);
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


    //无人值守：暂停直播并弹出提示
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (mCamera != null) {
                    stopSpeaking();
                    initRecord(false);
                    mPlayHelp.pausePlay();
                }
                if (ControlFunctionsHelp.isSupportUnattendedDialog()) {
                    final UnattendedDialog dialog = new UnattendedDialog(GunBallCameraPlayerNewFourActivity.this);
                    dialog.setButtonOkListener(new UnattendedDialog.ButtonOkListener() {
                        @Override
                        public void onClick() {
                            // Confirming the dialog resumes live playback.
                            livePlayClick(true);
                        }
                    });
                    dialog.showUnattendedDialog(GunBallCameraPlayerNewFourActivity.this);
                } else {
                    setLiveStatus(false);
                    binding.setIsLivePause(true);
                }
            } catch (Exception e) {
            }
        }
    };



    private boolean isDestroyed = false;

    /**
     * Runs on the main thread. Every bundle value is read up front with a default, so a message
     * without a key reads 0, false or -1 for ret. data may be null.
     */
    private Handler mP2PHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            Bundle bd = msg.getData();
            int avChannel = bd.getInt("avChannel");
            byte[] data = bd.getByteArray("data");
            int ret = bd.getInt("ret", -1);
            Boolean startListenRet = bd.getBoolean("listenRet", false);
            boolean set_definition = bd.getBoolean("set_definition", false);
            int get_definition = bd.getInt("get_definition");
            boolean intercomResult = bd.getBoolean("intercom_result", false);

            binding.getMultipleMotorsType();
            if (binding.getMultipleMotorsType() == 3
                    && binding.getMultipleMotorsDoubleType() != 1
                    && binding.getMultipleMotorsDoubleType() != 2) {
                binding.getMultipleMotorsDoubleType();
            }
            switch (msg.what) {
                case 4627:
                    hideMediaController();
                    break;
                case 4628:
                    binding.zoomTv.setVisibility(View.GONE);
                    break;
                case 96:
                   audioVolumeCallback(startListenRet);
                    break;
                case 101:
                    LogUtils.i("GunBallNewFourActivity", "解码成功回调");
                    if (mDeviceInfo == null) return;
                    // The live-view record is uploaded only for the first decoded video after
                    // isFirstLiveVideo is set.
                    if (isFirstLiveVideo) {
                        isFirstLiveVideo = false;
                        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1"); //用户直播
                    }
                    if (DeviceConfig.GetSupportVolume(mDeviceInfo)) {
                        mPlayHelp.getVolume(myDeviceInfo, this);
                    }

                    LogUtils.d("GunBallNewFourActivity", "getLive_mute_switch = " + mDeviceInfo.getDeviceInfo().getLiveMuteSwitch());
                    if (mDeviceInfo.getDeviceInfo().getLiveMuteSwitch() == 0) {
                        startListening(false);
                    } else {
                        stopListening(false);
                    }
                    getFlip();
                    //检测当前设备是否曝过光
                    getOverexposure();
                    setLiveStatus(true);

                    hideSleepStateUI();

                    delayUnattendedDialog();
                    removeLivingCountDown();
                    LogUtils.d("GunBallNewFourActivity", "isBindDevice = " + isBindDevice);
                    if (isBindDevice) {
                        isBindDevice = false;

                    }

                    if (mP2PHandler != null) {
                        // After 1 s, isOnTouchCall turns simplex off. From then on
                        // voiceIntercomTouchListener returns false for every touch.
                        mP2PHandler.postDelayed(() -> {
                            if (isOnTouchCall) {
                                isTalkSimplex = false;
                                initIntercomUI();
                                changeSoundVolume(false);
                                voiceIntercom(false);
                            }
                        }, 1000);
                    }

                    //获取光学变焦
                    if (DeviceConfig.supportZoomGunBall(mDeviceInfo)) {
                        mPlayHelp.getOpticalZoom(myDeviceInfo, mP2PHandler);
                    }

                    startAVFilter();
                    mPlayHelp.getSDCardState(myDeviceInfo, mP2PHandler);

                    showPtzCalibrateDialog();
                    setupSupportPtzRotation();

                    /**
                     * 设备小窗或者全屏播放状态切换，播放成功之后做窗口状态刷新
                     */
                    resumeFullscreenUI();
                    if (DeviceConfig.isSupport4gcarrierAndSignalByTutkp2p(mDeviceInfo)) {
                        get4GInfo();
                    }

                    break;
                case 4113:
                    //获取SD卡状态
                    SDCardStatusEnum mSDCardStatus = (SDCardStatusEnum) msg.obj;
                    handleSDCardCallback(mSDCardStatus);
                    break;
                case 32797:
                    LogUtils.e("GunBallNewFourActivity", "设置智能联动回调");
                    break;
                case 66073:
                    // Reads the first 4 bytes of data as a little-endian int. This needs data to
                    // be non-null and at least 4 bytes long.
                    CameraStatus.SESSION_ID = Packet.byteArrayToInt_Little(data, 0);
                    break;
                case 66331:
                case 66333:
                    LogUtils.i("GunBallNewFourActivity", "回放回调");
                    break;
                case 262292:
                    // Only byte 0 is checked. A value of 0 switches the UI to the sleep state, and
                    // any other value is only logged.
                    byte sleepState = data[0];
                    LogUtils.e("GunBallNewFourActivity", "p2p通知设备状态  休眠：" + (int) sleepState);
                    if (sleepState == 0) {
                        setSleep();
                    }
                    break;
                case 128:
                    mUERefresher.showPlayerContent(0);
                    singleMonitorAnalysisSuccess();
                    break;
                case 129:
                    mUERefresher.showPlayerContent(1);
                    binding.playBtnLayoutGun.setVisibility(View.GONE);
                    singleMonitorAnalysisSuccess();
                    // Channel 1 content is showing, so the pending timeout that would bring back
                    // the play button is cancelled.
                    mP2PHandler.removeCallbacks(gunTimeOutRunnable);
                    break;
                case 130:
                    // Only channel 0 drives the bit rate label, so the other channels never change
                    // it.
                    if (avChannel == 0) {
                        long bitRate = bd.getLong("bitRate");
                        String rate = BitRateCounter.getInstance().averaging(bitRate);
                        if (!TextUtils.isEmpty(rate)) {
                            binding.setShowBitRate(true);
                            binding.txBitRate.setText(rate + "KB/S");
                            binding.txBitRateLand.setText(rate + "KB/S");
                        }
                    }
                    break;
                case 131:
                    mUERefresher.showPlayerContent(2);
                    binding.playBtnLayoutGun.setVisibility(View.GONE);
                    singleMonitorAnalysisSuccess();
                    // Same as channel 1, but for the third window.
                    mP2PHandler.removeCallbacks(gunTimeOutRunnable);
                    break;
                case 4096:
                    handleVideoDefinition(set_definition);
                    break;
                case 4097:
                    mClarityHelper.setCurQuality(get_definition);
                    updateQualityUi(get_definition);
                    break;
                case 4098:
                    handleSpeakingCallback(intercomResult);
                    break;
                case 4099:
                case 4100:
                    aoVolume = bd.getInt("speakerVolume");
                    aiVolume = bd.getInt("micVolume");
                    setDeviceVolume();
                    break;
                case 4101:
                        // Gson serializes the raw byte array for the log only. The zoom value
                        // comes from the bundle.
                        LogUtils.i("GunBallNewFourActivity","进入页面获取三目变焦回调： data = " + new Gson().toJson(data));
                        int zoom = bd.getInt("zoom");
                        // Maps the device zoom level to seek bar progress with integer division.
                        // Zoom 1 gives 0, zoom 4 gives 3*100/9 = 33, and zoom 10 gives 100. This
                        // local shadows the field of the same name, so the wake progress is not
                        // touched.
                        int progress = (zoom - 1) * 10 * 10 / 9;
                        binding.setZoomNum(zoom);
                        binding.setZoomResponse(true);
                        LogUtils.e("GunBallNewFourActivity","getIsShowZoom： " + binding.getIsShowZoom());
                        // The zoom panel is shown automatically unless the user has already
                        // toggled it.
                        if (!zoomClick) {
                            binding.setIsShowZoom(true);
                        }
                        LogUtils.i("GunBallNewFourActivity", "progress： " + progress);
                        binding.zoomSeekBar.setProgress(progress);
                        binding.zoomSeekBarLand.setProgress(progress);
                    break;
            }
        }
    };



}
