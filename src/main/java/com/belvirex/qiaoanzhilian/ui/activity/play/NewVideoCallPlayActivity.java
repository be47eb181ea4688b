/*
 * Runs a two-way video call with a device: the device's stream plays in a monitor view while the
 * phone camera's NV21 preview frames are queued for a hardware encoder thread that sends them over
 * the P2P link. onCreate resolves the device from the intent, then initCamera starts playback and
 * listens for call-state replies. When the monitor reports success, the handler starts the encoder
 * and sends the call-start request, and half a second later it opens intercom and sound. Hang-up,
 * back, device hang-up and busy replies end through finishActivity, whose flags keep onPause and
 * surfaceDestroyed from pausing playback or stopping the encoder again.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodecList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.BaseApplication;
import com.belvirex.androidmysdk.live.bean.MYConnectEnum;
import com.belvirex.androidmysdk.live.bean.MYPlayOption;
import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.androidmysdk.live.bean.MyConnectState;
import com.belvirex.androidmysdk.live.listener.MYConnectListener;
import com.belvirex.androidmysdk.live.listener.MYMonitorListener;
import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskGetResp;
import com.belvirex.androidmysdk.setting.bean.pricacyMask.PrivacyMaskSetResp;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.QMUIStatusBarHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.AppUtil;
import com.belvirex.lib_common_ui.dialog.CallPrivacyMaskingDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityVideoCallPlayBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PtzHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.constant.SharePermission;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Receives each phone camera preview frame through Camera.PreviewCallback; the phone camera is
 * held in camera, while mCamera is the P2P device connection looked up in parseIntent.
 */
public class NewVideoCallPlayActivity extends PlayerBaseNewActivity implements Camera.PreviewCallback {
    private final String TAG = "VideoCallPlayActivity";

    private ActivityVideoCallPlayBinding binding;
    public int mSelectedChannel = 0;
    private SurfaceView mSurfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Replaced in initView by 0.5625 of the screen width, a 16:9 box; for example a 1080 px wide
     * screen gives 607 after the int cast.
     */
    private int playerHeight = 220;
    /**
     * Created with the same 320x240 size that startcamera sets as the preview size; its camera id
     * is updated before each reopen of the phone camera.
     */
    private LLAHardEncode avcCodec;
    /**
     * Cleared in onPause so that onResume restarts playback only after a pause, not on the first
     * launch.
     */
    private boolean mIsInit = true;
    private SettingHelp mSettingHelp;
    public String mDevUID;
    /**
     * 是否为本地监视
     */
    public boolean isLocalMonitor = false;
    public boolean mSpeaking = false; // 是否开启对讲
    /**
     * Holds the int carried by the call-start reply, where 0 means the device can take the call;
     * it keeps the default 0 until that reply arrives, so checks against 0 pass before it.
     */
    public int videoCallStatus;
    public long lastLoadTime;
    public Handler mP2PHandler;
    public PlayLoadingView mPlayerLoadingView;
    private boolean isOnTouchCall = false;
    public StatusManager mStatusManager;
    /**
     * Used both as the preview size and the encoder size; one NV21 frame at 320x240 is 320*240*3/2
     * = 115200 bytes.
     */
    private int mWidth = 320; // 定义视频宽高
    private int mHeight = 240;
    /**
     * Capacity of YUVQueue; putYUVData removes the oldest frame once ten are queued so the add has
     * room.
     */
    private int yuvqueuesize = 10;
    private String message_id; //视频通话
    /**
     * Defaults to -1 when the extra is missing; the call-info request is sent only when this and
     * message_id were both supplied.
     */
    private int key_no;//视频通话
    /**
     * Filled by the preview callback and handed to the encoder thread through StartEncoderThread
     * in P2PHandler.
     */
    public ArrayBlockingQueue<byte[]> YUVQueue = new ArrayBlockingQueue<byte[]>(yuvqueuesize);
    /**
     * Passed straight to Camera.open and flipped between 0 and 1 by the switch button.
     */
    public int mCameraId = 1; // 1是前置，0是后置
    public boolean sharedDeviceCanCloudControl;//分享设备是否可以设置PTZ
    //关闭通话时已停止编码线程，surfaceDestroyed 中不再重复停止
    private boolean isStopThread = false;
    /**
     * Set by finishActivity so onPause does not pause playback a second time; this flag and
     * isStopThread are cleared in onResume.
     */
    private boolean isTkStopShow = false;
    public CallPrivacyMaskingDialog callPrivacyMaskingDialog;//隐私遮蔽显示 Dialog

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // parseIntent must run first because initView, initSharePermission and initCamera read the
        // device objects it sets; initHandler precedes initCamera so monitor callbacks find
        // mP2PHandler.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_call_play);
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        AppUtil.keepScreenOn(this);
        parseIntent();
        initHandler();
        initView();
        initData();
        initSharePermission();
        initCamera();
        SupportAvcCodec();
    }

    /**
     * 判断是否是共享进来的，从而判断是否具备设备的控制权限
     */
    public void initSharePermission() {

        // Without device info no permission can be checked, so the PTZ button's visibility is left
        // unchanged.
        if (mDeviceInfo == null) {
            return;
        }

        // Shared devices show PTZ only when their share permissions include cloud control; owned
        // devices follow the device's wheel PTZ capability. INVISIBLE keeps the button's layout
        // space.
        if (!mDeviceInfo.selfDevice()) { // 如果是分享进来的
            if (mDeviceInfo.getSharePermission() != null &&
                    mDeviceInfo.getSharePermission().contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                sharedDeviceCanCloudControl = true;
            }

            if (sharedDeviceCanCloudControl) {
                binding.linPtzControl.setVisibility(View.VISIBLE);
            } else {
                binding.linPtzControl.setVisibility(View.INVISIBLE);
            }
        } else {
            if (DeviceConfig.supportWheelControlPtz(mDeviceInfo)) {
                // 如果是设备所有者，需要判断此设备是否支持此功能
                binding.linPtzControl.setVisibility(View.VISIBLE);
            } else {
                binding.linPtzControl.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("NewApi")
    private boolean SupportAvcCodec() {
        // Scans the codec list from the last index down and returns true at the first codec
        // listing the H.264 MIME type "video/avc", compared case-insensitively; returns false if
        // none does.
        for (int j = MediaCodecList.getCodecCount() - 1; j >= 0; j--) {
            String[] types = MediaCodecList.getCodecInfoAt(j).getSupportedTypes();
            for (int i = 0; i < types.length; i++) {
                if (types[i].equalsIgnoreCase("video/avc")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initCamera() {
        // mCamera is the P2P device connection, not the phone camera; without it no call can be
        // set up, so the activity closes.
        if (mCamera == null) {
            finish();
            return;
        }
        initCameraView();
        // Playback starts here; the call-start request itself is sent later, from handler message
        // 101.
        livePlayClick();
        // 语音视频通话回调
        mPlayHelp.setVideoCallListener((myvcse, o) -> {
            LogUtils.d(TAG, "myVideoCallStateEnum = " + myvcse.name());
            switch (myvcse) {

                case VIDEOCALLSTART_RESP: //开启视频通话回调
                    // The payload is cast to int; 0 means the device can take the call, and any
                    // other value shows the busy toast and ends the call through finishActivity.
                    videoCallStatus = (int) o;
                    LogUtils.d(TAG, "视频通话回调  videoCallStatus:" + videoCallStatus);
                    if (videoCallStatus == 0) {  //处于可接听状态
                        LogUtils.d(TAG, "message_id:" + message_id + "   key_no:" + key_no);
                        // Sent only when the intent carried both message_id and a key_no other
                        // than -1, telling the device which account answered.
                        if (!TextUtils.isEmpty(message_id) && key_no != -1) {
                            mPlayHelp.setVideoCallInfo(myDeviceInfo, AccountManager.getUserId(), key_no, message_id); //用于告诉是哪个账号接通的回调
                        }
                    } else {
                        ToastUtil.showToast(getResources().getString(R.string.the_other_party_is_busy));
                        finishActivity();
                    }
                    break;
                case VIDEOCALLSTOP_REQ: //设备停止视频通话 ：回调1
                    LogUtils.d(TAG, "设备主动挂断通话");
                    ToastUtil.showToast(getResources().getString(R.string.the_other_party_has_hung_up));
                    // finishActivity stops playback and the encoder and returns the device info as
                    // the result.
                    finishActivity();
                    break;
                case VIDEOCALLSTOP_RESP: //发送停止通话回调 : 回调2
                    LogUtils.d(TAG, "视频通话挂断");
                    // Reply to a stop request sent from hang-up or onPause; the activity just
                    // closes here.
                    finish();
                    break;
                case CLOSE_APP_CAMERA_RESP:
                    LogUtils.d(TAG, "视频通话时APP关闭摄像头提醒");
                    break;
                case VIDEOCALLINFO_RESP:
                    LogUtils.d(TAG, "接通成功后,告诉是那个账号接通的回调");
                    break;
                default:
            }
        });
    }

    /**
     * 用于预览视频通话
     */
    private void initCameraView() {
        // Binds the single soft monitor view to the device stream; its success callback posts
        // message 101, which drives the call start in P2PHandler. The null check covers callbacks
        // after onDestroy cleared the handler.
        mPlayHelp.initVoiceMonitor(this, myDeviceInfo);
        List<MYVideoMonitor> myVideoMonitors = new ArrayList<>();
        myVideoMonitors.add(binding.videoCallSoftMonitor);
        mPlayHelp.setTextureView(myDeviceInfo, myVideoMonitors, this, new MYMonitorListener() {

            @Override
            public void monitorSuccess(int channel) {
                if (mP2PHandler != null) {
                    mP2PHandler.sendEmptyMessage(101);
                }
            }

        });
    }

    private void initData() {

    }

    @Override
    public boolean useEvenusetBus() {
        return false;
    }

    private void initView() {
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        mStatusManager = new StatusManager();
        binding.setIsShowPtz(false);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.addCallback(mSurfaceHolderCallback);
        avcCodec = new LLAHardEncode(mWidth, mHeight);
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(NewVideoCallPlayActivity.this) * 0.5625f);
        binding.linSoft.getLayoutParams().height = playerHeight;
        binding.linSound.setOnClickListener(view -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            changeSoundVolume(true);
        });
        binding.linVoiceIntercom.setOnClickListener(view -> {
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }
            voiceIntercom(true);
        });
        binding.linCamera.setOnClickListener(view -> {
            // Turning the camera off releases it and reports state 0 to the device; turning it on
            // reopens the selected camera id and reports 1. The encoder thread is not touched
            // here, so while the camera is off no new frames are queued.
            if (binding.getIsCamera()) {
                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                    camera = null;
                }
                mPlayHelp.setAppCameraState(myDeviceInfo, 0);
                binding.setIsCamera(false);
                binding.surfaceviewText.setText(getResources().getString(R.string.camera_turned_off_tv));
                binding.tvCameraStates.setText(R.string.camera_turned_off);
                binding.linSwitchCamera.setVisibility(View.INVISIBLE);
            } else {

                avcCodec.setmCameraId(mCameraId);
                camera = getBackCamera(mCameraId);
                startcamera(camera);
                mPlayHelp.setAppCameraState(myDeviceInfo, 1);
                binding.setIsCamera(true);
                binding.surfaceviewText.setText(getResources().getString(R.string.camera_turned_off_tv));
                binding.tvCameraStates.setText(R.string.camera_turned_on);
                binding.linSwitchCamera.setVisibility(View.VISIBLE);
            }
        });
        binding.linSwitchCamera.setOnClickListener(view -> {

            // The open camera is released first, then the id flips between 0 and 1 and the encoder
            // gets the new id before the reopened camera starts sending frames.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            if (mCameraId == 0) {
                mCameraId = 1;
            } else {
                mCameraId = 0;
            }
            avcCodec.setmCameraId(mCameraId);
            camera = getBackCamera(mCameraId);
            startcamera(camera);
        });
        binding.linPtzControl.setOnClickListener(view -> {
            if (binding.getIsShowPtz()) {
                binding.setIsShowPtz(false);
            } else {
                binding.setIsShowPtz(true);
            }
        });
        binding.imgClosePtz.setOnClickListener(view -> binding.setIsShowPtz(false));
        //挂断 设备接口定义的请求不像是使用于客户端主动请求  ,所以分两次走
        binding.linHangUp.setOnClickListener(view -> {
            // Stop is sent only when the device accepted the call; the activity then closes 800 ms
            // later through finishActivity, and nothing is scheduled if the handler has already
            // been cleared.
            if (videoCallStatus == 0)
                mPlayHelp.setVideoCallStop(myDeviceInfo);
            if (mP2PHandler != null) {
                mP2PHandler.postDelayed(() -> finishActivity(), 800);
            }
        });
        // Pressing the wheel sends a PTZ move for the pressed direction and releasing it sends a
        // stop; both are gated by the live state.
        mPtzHelper.initView(binding.steeringWheelView, null, null, new PtzHelper.TouchWheelListener() {
            @Override
            public void onTouchUpWheel() {
                stopAddOrSubtract();
            }

            @Override
            public void onTouchWheel(MYPtzControlEnum direction) {
                updateAddOrSubtract(direction);
            }
        });
        binding.tvRechargeTraffic.setOnClickListener(v -> {
            // Opens the value-added purchase page for traffic recharge, using the device's flow
            // card service type.
            Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo, getString(R.string.traffic_recharge), "0", getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, this, null);
        });
    }

    private final SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.e(TAG, "SurfaceView创建时打开相机");
            // While the privacy cover is on the phone camera stays closed; setPrivacyMaskResponse
            // reopens it once the mask is lifted.
            if (mDeviceInfo.getPtzCoverState() == 1) {
                return;
            }
            camera = getBackCamera(mCameraId);
            startcamera(camera);
            binding.setIsCamera(true);
            binding.surfaceviewText.setText(getResources().getString(R.string.camera_turned_off_tv));
            binding.linSwitchCamera.setVisibility(View.VISIBLE);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            // The camera is released whenever the surface goes away; the encoder is stopped here
            // only if finishActivity has not already done so.
            if (camera != null) {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
            if (!isStopThread) {
                // 如果处于视频对讲过程中，执行暂停推送意味着直接关闭视频对讲
                avcCodec.StopThread();
            }
        }
    };

    /**
     * 获取默认摄像头
     */
    private Camera getBackCamera(int mCameraId) {
        // Returns null when Camera.open throws; startcamera then does nothing with it.
        Camera c = null;
        try {
            c = Camera.open(mCameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    private void startcamera(Camera mCamera) {
        if (mCamera != null) {
            try {
                // Registers this activity for every preview frame, which onPreviewFrame pushes
                // into YUVQueue; the display is rotated 90 degrees clockwise.
                mCamera.setPreviewCallback(this);
                mCamera.setDisplayOrientation(90);
                //通过 Camera.Parameters 可以查看当前摄像头的参数，这里面我们只需要先建立一个全局变量就可以
                if (parameters == null) {
                    parameters = mCamera.getParameters();
                }
                //先获取原先的parameters是什么，你才可以直到要修改什么
                parameters = mCamera.getParameters();
                //设置预览图片的格式
                parameters.setPreviewFormat(ImageFormat.NV21); //NV21=17=0x11 在APP 中这个值来对应
                // Frames arrive as NV21 at 320x240, matching the encoder's size; only IOException
                // from setPreviewDisplay is caught here.
                parameters.setPreviewSize(mWidth, mHeight);
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(surfaceHolder);
                mCamera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        putYUVData(data, data.length);
    }

    public void putYUVData(byte[] buffer, int length) {
        // Drops the oldest frame when ten are queued: with frames 1 to 10 queued, frame 11 removes
        // frame 1 and the queue then holds frames 2 to 11.
        if (YUVQueue.size() >= 10) {
            YUVQueue.poll();
        }
        YUVQueue.add(buffer);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // DEVICE_ID is the key for every device object resolved below; message_id and key_no
            // are only needed to report which account answered the call.
            final String deviceID = intent.getStringExtra("DEVICE_ID");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
            //视频通话所需
            message_id = intent.getStringExtra("message_id");
            key_no = intent.getIntExtra("key_no", -1);
            // An empty id leaves mDeviceInfo unset here, and a null mDeviceInfo finishes the
            // activity below.
            if (!TextUtils.isEmpty(deviceID)) {
                mDeviceInfo = MainPageHelper.getNewDeviceBeanById(deviceID);
                mDevUID = deviceID;
                mCamera = P2PManager.getInstance().getCameraByUid(mDevUID);
                myDeviceInfo = P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(mDeviceInfo);
                mSettingHelp = new SettingHelp(mDeviceInfo);
            }
        }
        if (mDeviceInfo == null) {
            finish();
        }
    }

    /**
     * 初始化 Handler
     */
    public void initHandler() {
        mP2PHandler = new P2PHandler(this);
    }

    /**
     * Holds the activity weakly; messages are dropped once it is gone or no longer the top
     * activity, so a monitor success arriving while another screen is on top doesn't start the
     * call.
     */
    public class P2PHandler extends Handler {
        private final WeakReference<NewVideoCallPlayActivity> activityWeakReference;

        public P2PHandler(NewVideoCallPlayActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityWeakReference.get() == null) return;
            NewVideoCallPlayActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();
            // Only message 4098 uses this flag; it defaults to false when absent.
            boolean intercomResult = bundle.getBoolean("intercom_result", false);
            if (!AppUtil.isTopActivity(NewVideoCallPlayActivity.this)) {
                return;
            }
            switch (msg.what) {
                // 处理设备返回的消息
                case 101: // 解码成功
                    if (activity.mDeviceInfo == null) {
                        return;
                    }
                    setLiveStatus(true);
                    LogUtils.i(TAG, "解码成功回调 " + videoCallStatus);
                    // The encoder starts only when the device accepted the call, sending on the
                    // P2P AV index from mCamera; with the default 0 this holds on the first
                    // message 101. The call-start request is sent either way.
                    if (videoCallStatus == 0) {
                        LogUtils.d(TAG, "mAvSendAvIndex = " + mCamera.getAvSendAvIndex());
                        avcCodec.StartEncoderThread(YUVQueue, mCamera.getAvSendAvIndex());
                    }
                    LogUtils.i(TAG, "发送视频通话p2p指令111");
                    mPlayHelp.setVideoCallStart(myDeviceInfo);
                    if (null != mP2PHandler) {
                        // After 500 ms intercom starts unless already active and device sound
                        // turns on without a toast; onPause removes this if it has not run yet.
                        mP2PHandler.postDelayed(() -> {
                            if (!mSpeaking) {
                                voiceIntercom(false);
                            }
                            startListening(false);
                        }, 500);
                    }

                    break;
                case 4098: // 对讲结果
                    // The result comes from the intercom request that startSpeaking sends with
                    // mP2PHandler.
                    handleSpeakingCallback(intercomResult);
                    break;
                default:
                    break;
            }
        }
    }

    private void setLiveStatus(boolean living) {
        // Keeps StatusManager and the binding's live flag in step; the PTZ start and stop methods
        // each check one of them.
        mStatusManager.setupLivingStatus(living);
        binding.setLiveEnable(living);
    }

    //检查隐私遮蔽与流量后开始播放
    private void livePlayClick() {
        // Checks in order: a privacy cover shows the mask dialog and an exhausted 4G plan shows
        // the recharge banner, and either stops here; otherwise an asynchronous mask-status query
        // may still show the dialog later while playback starts with the loading view.
        LogUtils.i(TAG, "ptzCoverState = " + mDeviceInfo.getPtzCoverState());
        if (mDeviceInfo.getPtzCoverState() == 1) {
            showPrivacyHideUI();
            return;
        }

        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            binding.setOutOffTraffic(true);
            return;
        }

        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            mSettingHelp.getPrivacyMaskStatus(this::getPrivacyMaskStatusResponse);
        }

        setLiveStatus(false);
        setupLoadingWidget();
        startPlay();
    }

    /**
     * 显示隐私遮蔽界面, 屏蔽音视频的流程
     */
    private void showPrivacyHideUI() {
        // Returns early so repeated mask reports don't stack dialogs.
        if (callPrivacyMaskingDialog != null && callPrivacyMaskingDialog.isShowing()) {
            return;
        }
        // The dialog gets 1 for a shared device and 0 for an owned one. Cancel leaves for the
        // regular player screen with the same device id; confirm sends the mask change request
        // only when the device's platform check passes.
        callPrivacyMaskingDialog = DialogHelper.showCallPrivacyMaskingDialog(this, !mDeviceInfo.selfDevice() ? 1 : 0, new CallPrivacyMaskingDialog.OnClickListener() {
            @Override
            public void onCancel() {
                Intent intent = new Intent(NewVideoCallPlayActivity.this, CameraPlayerNewActivity.class);
                intent.putExtra("DEVICE_ID", mDeviceInfo.getDeviceid());
                startActivity(intent);
                finish();
            }

            @Override
            public void onSure() {
                if (mDeviceInfo.isPlatformBelvirex()) {
                    mSettingHelp.setPrivacyMask(1, null, NewVideoCallPlayActivity.this::setPrivacyMaskResponse);
                }
            }
        });
        // The phone camera is released while masked so no frames reach the encoder queue, and the
        // surface shows the loading text.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        binding.setIsCamera(false);
        binding.surfaceviewText.setText(getResources().getString(R.string.loading_connect));
    }

    /**
     * 设置隐私遮蔽回调
     *
     * @param event
     */
    public void setPrivacyMaskResponse(PrivacyMaskSetResp event) {
        LogUtils.i(TAG, "设置隐私遮蔽回调");
        //防止频繁点击造成的弹窗问题
        if (System.currentTimeMillis() - lastLoadTime <= 1000) {
            return;
        }
        lastLoadTime = System.currentTimeMillis();
        // Success stores the new mask mode and schedule, clears the cover state, closes the
        // dialog, reopens the phone camera and reruns livePlayClick; -1 only shows a failure
        // toast, and other statuses are ignored.
        if (event.status == 0) {
            mDeviceInfo.setPtzHideMode(event.getPtz_hide_mode());
            mDeviceInfo.setPtzHideSchedule(event.getPtz_hide_schedule());
            mDeviceInfo.setPtzCovreStatus(0);
            ToastUtil.showShort(R.string.set_success);
            callPrivacyMaskingDialog.dismiss();
            //显示实时画面
            avcCodec.setmCameraId(mCameraId);
            camera = getBackCamera(mCameraId);
            startcamera(camera);
            binding.setIsCamera(true);
            livePlayClick();
        } else if (event.status == -1) {
            ToastUtil.showShort(R.string.set_fail);
        }
    }

    /**
     * 获取隐私遮蔽状态信息
     */
    public void getPrivacyMaskStatusResponse(PrivacyMaskGetResp event) {
        // Replies arriving while finishing are ignored; only status 0 is used, and a value of 1
        // switches to the mask dialog, which also releases the phone camera.
        if (isFinishing()) return;

        LogUtils.e(TAG, "PrivacyMaskGetResponseEvent:" + event.status);
        if (event.status == 0) {
            int ptzCoverStatus = event.getValue();
            mDeviceInfo.setPtzCovreStatus(ptzCoverStatus);
            if (ptzCoverStatus == 1) {
                showPrivacyHideUI();
            }
        }
    }

    private void startPlay() {
        MYPlayOption myPlayOption = new MYPlayOption();
        // liveScene is live_default on first open, or a resume scene set in onResume.
        myPlayOption.setScene(liveScene);
        mPlayHelp.startPlay(myDeviceInfo, myPlayOption, new MYConnectListener() {
            @Override
            public void connectState(@NonNull MyConnectState myConnectState) {
                // Late callbacks after finishing are ignored so they don't touch views being torn
                // down.
                if (isFinishing() || isDestroyed()) return;
                LogUtils.i(TAG, "myConnectState = " + myConnectState);
                mPlayerLoadingView.setMyConnectState(myConnectState);
                if (myConnectState.getConnectEnum() == MYConnectEnum.CONNECT_STATE_LIVEDING) {
                    // Only the first transition to live requests the video definition; later live
                    // states just update the loading view.
                    if (myConnectState.getFirstStartConnected()) {
                        handleConnected();
                    }
                }
                // Offline, failed and timed-out connections close the screen instead of retrying.
                switch (myConnectState.getErrorConnectEnum()) {
                    case CONNECT_ERROR_STATE_OFFLINE:
                    case CONNECT_CONNECT_FAIL:
                    case CONNECT_CONNECT_TIMEOUT:
                        mPlayerLoadingView.setVisibility(View.GONE);
                        ToastUtil.showToast("连接超时，请稍后再试");
                        finish();
                        break;
                    default:
                }
            }
        });
    }

    /**
     * 连接成功后获取视频清晰度
     */
    public void handleConnected() {
        LogUtils.d(TAG, "handleConnected");
        // The reply goes to mP2PHandler, which handles only messages 101 and 4098, so any other
        // what code falls to its default case.
        mPlayHelp.getVideoDefinition(myDeviceInfo, mP2PHandler);
    }

    /**
     * 处理设备返回的获取对讲的回调
     *
     * @param ret
     */
    private void handleSpeakingCallback(boolean ret) {
        LogUtils.i(TAG, "对讲回调 ret = " + ret);
        // startSpeaking already set mSpeaking to true before the handshake, so a failed result
        // resets it along with the microphone label.
        if (!ret) { // 握手失败
            mSpeaking = false;
            binding.setIntercom(false);
            binding.tvMicrophoneStates.setText(R.string.microphone_turned_off);
            return;
        }
        mSpeaking = true;
        binding.setIntercom(true);
        binding.tvMicrophoneStates.setText(R.string.microphone_turned_on);
    }

    public void changeSoundVolume(boolean isOpenToast) {
        // Toggles device sound from the binding's current flag, which startListening and
        // stopListening keep in step.
        if (binding.getIsOpenSound()) {
            stopListening(isOpenToast);
        } else {
            startListening(isOpenToast);
        }
    }

    /**
     * 设置加载的视图
     */
    public void setupLoadingWidget() {
        if (mPlayerLoadingView != null) {
            mPlayerLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开启音频监听
     */
    public void startListening(boolean tip) {
        binding.setIsOpenSound(true);
        binding.tvSpeakerStates.setText(getResources().getString(R.string.speaker_turned_on));
        openVoiceMonitor(tip, false);
    }

    /**
     * 停止音频侦听
     *
     * @param tip
     */
    public void stopListening(boolean tip) {
        binding.setIsOpenSound(false);
        binding.tvSpeakerStates.setText(getResources().getString(R.string.speaker_turned_off));
        stopVoiceMonitor(tip, false);
    }

    /**
     * 语音对讲
     */
    public void voiceIntercom(boolean isToastTip) {
        LogUtils.d(TAG, "开启语音对讲 ： mSpeaking = " + mSpeaking + " ,getLivingStatus = " + mStatusManager.getLivingStatus());
        // Does nothing until the stream is live. When speaking it stops; otherwise it starts only
        // if hasRecordAudioPermission returns true, so a missing audio permission leaves intercom
        // off.
        if (mStatusManager.getLivingStatus()) {
            if (mSpeaking) {
                if (isToastTip) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                stopSpeaking();
            } else if (hasRecordAudioPermission(getString(R.string.audio_permission_hint), getString(R.string.audio_permission_title), getString(R.string.audio_permission_content))) {
                if (isToastTip) {
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                startSpeaking();
            }
        }
    }

    /**
     * 开始对讲
     */
    @PermissionUtil.PermissionHelper(requestCode = 2, permissionResult = true)
    private void startSpeaking() {
        LogUtils.d(TAG, "开启对讲");
        // Set before the device replies; handleSpeakingCallback resets it if message 4098 reports
        // failure.
        mSpeaking = true;
        mPlayHelp.intercom(myDeviceInfo, false, mP2PHandler);
    }

    /**
     * 停止对讲
     */
    public void stopSpeaking() {
        // A no-op when not speaking, so onPause can call it unconditionally; if sound is on, the
        // voice monitor is opened again after intercom stops.
        if (mSpeaking) {
            mSpeaking = false;
            mPlayHelp.stopIntercom(myDeviceInfo);
            binding.setIntercom(false);
            binding.tvMicrophoneStates.setText(R.string.microphone_turned_off);
            if (binding.getIsOpenSound()) {
                openVoiceMonitor(false, false);
            }
        }
    }

    /**
     * 用于监听网络变化
     */
    @Override
    public void netChange(boolean isConnect) {

    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "---onPause");
        super.onPause();
        // Without the P2P connection there is no intercom or sound to stop.
        if (mCamera != null) {
            stopSpeaking();
            stopListening(false);
        }
        // Marks that a pause happened so onResume restarts playback.
        mIsInit = false;
        if (!isTkStopShow) {
            LogUtils.e(TAG, "onPause--TK_stopShow");
            stopShow();
        }
        // Tells the device the call ended if it had accepted, then clears pending handler work
        // such as the delayed intercom start and the 800 ms hang-up close.
        if (videoCallStatus == 0)
            mPlayHelp.setVideoCallStop(myDeviceInfo);
        if (null != mP2PHandler) {
            mP2PHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressedSupport() {
        LogUtils.e(TAG, "按系统返回键");
        // finishActivity sets the result and finishes before the default back handling runs.
        finishActivity();
        super.onBackPressedSupport();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from a stopped state closes the call rather than resuming it, so onResume's
        // restart path only covers pauses without a stop.
        finish();
    }

    /**
     * 关闭通话（释放资源）
     */
    private void finishActivity() {
        // Flags are set first so onPause and surfaceDestroyed, which run as the activity closes,
        // skip repeating the pause and the encoder stop.
        isTkStopShow = true;
        stopShow();
        isStopThread = true;
        avcCodec.StopThread();
        //回放视频类型为 2 时改为 3
        if (AccountManager.getVideoTypePlayback(mDeviceInfo.getUId()) == 2) {
            AccountManager.setVideoTypePlayback(mDeviceInfo.getUId(), 3);
        }
        Intent intent = getIntent();
        // The caller receives the possibly updated device info under DEVICE_INFO with RESULT_OK.
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void stopShow() {
        mPlayHelp.pausePlay();
    }

    @Override
    public void onResume() {
        isTkStopShow = false;
        isStopThread = false;
        // After a pause the scene is live_onBackwards unless the app just came from background to
        // foreground, in which case it is live_onResume; playback then restarts through the usual
        // cover and traffic checks.
        if (!mIsInit) {
            if (!BaseApplication.getFromBackgroundToForeground()) {
                liveScene = "live_onBackwards";
            } else {
                liveScene = "live_onResume";
            }
            livePlayClick();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Clearing the handler makes monitor success and hang-up skip posting after destruction.
        if (null != mP2PHandler) {
            mP2PHandler = null;
        }
    }

    //网络断开时关闭界面
    @Override
    public void netLost() {
        finish();
    }


    @Override
    public void netAvailable() {

    }

    private void updateAddOrSubtract(MYPtzControlEnum action) {
        // Moves are sent only while the binding's live flag is set; setLiveStatus sets it together
        // with the StatusManager state checked by the stop below.
        if (!binding.getLiveEnable()) {
            return;
        }
        mPtzHelper.updateAddOrSubtract(action, myDeviceInfo, mDeviceInfo, 0, 0);
    }

    private void stopAddOrSubtract() {
        if (!mStatusManager.getLivingStatus()) {
            return;
        }
        mPtzHelper.ptzControlStop(myDeviceInfo, false);
    }

    /**
     * Scene label passed to startPlay; onResume overwrites it, so every later playback carries a
     * resume scene.
     */
    private String liveScene = "live_default";
}
