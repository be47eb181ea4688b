package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.CameraHandler;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_mqtt.global.CameraStatus;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity
        implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";

    
    private String tmpOldPassword = "";

    protected Bitmap mPlayerBgBitmap;
    private NetworkBroadcastReceiver mNetworkChangeReceiver = null;

    private boolean isOnTouchCall = false, isPrivavyHide;

    String deviceModel;

    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;

    @BindView(R.id.fl_privacy_mode)
    FrameLayout fl_privacy_mode;
    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;
    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;

    @BindView(R.id.iv_privacy_mode)
    ImageView iv_privacy_mode;

    protected WeakReferenceHandler mLocalHandler;
    private boolean softMonitorPrepare;
    private boolean softMonitorPrepare2;
    private boolean isWifiConnect;
    private boolean isNetWorkConnect;
    private boolean isMobileConnect;

    protected void initHandler() {
        // The no-argument Handler binds to the looper of the thread that calls initHandler.
        mP2PHandler = new Handler() {
            public void handleMessage(Message msg) {
                Bundle bd = msg.getData();
                int avChannel = bd.getInt("avChannel");
                byte[] data = bd.getByteArray("data");
                bd.getInt("ret", -1);
                Boolean listenRet = bd.getBoolean("listenRet", false);

                switch (msg.what) {
                    case 1:
                        Log.e(TAG, "mP2PHandler, P2P连接中...1");
                        handleConnecting();
                        break;
                    case 2:
                        Log.e(TAG, "mP2PHandler, P2P连接上了--2");
                        handleConnected(avChannel);
                        break;
                    case 4:
                    // Codes 4, 6 and 8 are all handled as offline and tear down playback.
                    case 6:
                    case 8:
                        Log.e(TAG, "mP2PHandler, 离线--8");
                        stopPlayAndDisconnect();
                        break;
                    case 3:
                        Log.e(TAG, "mP2PHandler, P2P连接断开了--3");
                        break;
                    case 5:
                        Log.e(TAG, "mP2PHandler, 密码错误--5");
                        handlePasswordError();
                        break;
                    case 11:
                        Log.e(TAG, "mP2PHandler, 超过最大连接了？--11");
                        break;
                    case 121:
                        handleMsgSetSurface();
                        break;
                    case 95:
                        handleSidCmd(msg);
                        break;
                    case 10:
                        Log.e(TAG, "mP2PHandler, 休眠了--10");
                        handleConnectSleep();
                        break;
                    case 5025:
                        Log.e(TAG, "mP2PHandler, 5025 获取设备时区回调");
                        handleDeviceTimezone(data);
                        break;
                    case 5043:
                        Log.e(TAG, "mP2PHandler, 5043 获取设备时区回调--新");
                        handleNewDeviceTimezone(data);
                        break;
                    case 66419:
                        // Byte 4 carries the flip state. Models that report it inverted get it
                        // negated, so data[4] = 0 gives flip = 1 there. Mirroring is applied only
                        // if the device supports image flip.
                        if (mDeviceInfo.isLocalMode()) {
                            // deviceModel is filled by the 66353 callback. Until that arrives,
                            // this check runs with whatever value the field holds.
                            if (OldDeviceConfig.flipStatusIsOpposite(deviceModel)) {
                                int flip = data[4] == 0 ? 1 : 0;
                                mDeviceInfo.setFlipMirror(flip);
                                setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && flip != 0);
                            } else {
                                int flip = data[4] != 0 ? 1 : 0;
                                mDeviceInfo.setFlipMirror(flip);
                                setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && flip != 0);
                            }
                        }
                        break;
                    case 96:
                        audioVolumeCallback(listenRet);
                        break;
                    case 66329:
                        Log.e(TAG, "mP2PHandler, 获取到录像事件列表--66329");
                        handleVideoEventList(data);
                        break;
                    case 66353:
                        try {
                            byte[] bytes = new byte[16];
                            // The first 16 bytes hold the model string. A shorter or null payload
                            // throws here, which is caught, and handleSDCardCallback still runs
                            // with the same data.
                            System.arraycopy(data, 0, bytes, 0, bytes.length);
                            deviceModel = MainUtil.getString(bytes);
                            LogUtil.i("设备信息：设备型号：" + deviceModel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        handleSDCardCallback(data);
                        break;
                    case 66331:
                    case 66333:
                        Log.e(TAG, "mP2PHandler, 回放回调--663333");
                        handlePlaybackCallback(data);
                        break;
                    case 811:
                        handleAudioOutputStream(data);
                        break;
                    case 100:
                        handleSnapShowSuccess();
                        break;
                    case 101:
                        Log.i("ddd", "mP2PHandler, 解码成功--101");
                        initVoiceAndVideoParams();
                        initAudioFormat(audioFormat);
                        // Living status is set just before it is read, so the follow-up queries
                        // always run on this path. Phone time sync is only sent in local mode.
                        mStatusManager.setupLivingStatus(true);
                        mUERefresher.showPlayerContent();
                        if (mStatusManager.getLivingStatus()) {
                            mP2PCommander.getTimeZone(mDeviceInfo);
                            mP2PCommander.getZoom();
                            mP2PCommander.getSDCardState();
                            mP2PCommander.getClarity();
                            mP2PCommander.getFlip();
                            if (mDeviceInfo.isLocalMode()) {
                                mP2PCommander.syncPhoneTime();
                            }
                        }
                        // The monitor height is captured only after the player content is shown.
                        mMonitorPortInitHeight = mSoftMonitor.getHeight();
                        // A pending touch-call request clicks the volume button once, then is
                        // cleared so later decode callbacks don't repeat it.
                        if (isOnTouchCall) {
                            mButtonVolume.performClick();
                            isOnTouchCall = false;
                        }
                        if (mLocalHandler != null) {
                            mLocalHandler.sendEmptyMessage(517);
                        }
                        getAllVideoType();
                        break;
                    // 视频分辨率回调
                    case 66337:
                        handleVideoDefinition(data);
                        break;
                    case 66339:
                        mPreviewDefinition = data[4];
                        getVideoQualitySwitch(mPreviewDefinition);
                        break;
                    case 66073:
                        // The session id is a little-endian int read from offset 0.
                        CameraStatus.SESSION_ID = P2PPacket.byteArrayToInt_Little(data, 0);
                        break;
                    // 报警回调
                    case 805306374:
                        Log.e(TAG, "mP2PHandler, 0x30000006 获取侦测事件录像回调");
                        handleDetectEvents(data);
                        break;
                }
            }
        };

        // Must come after the handler is created, because CameraHandler is built around
        // mP2PHandler.
        initVideoAudio();
    }

    protected void initVideoAudio() {
        CameraHandler handler = new CameraHandler(mP2PHandler, mUERefresher);
        mCamera.TK_setOnDecodeListener(handler);
    }

    // Clears the texture background once the surface is set
    private void handleMsgSetSurface() {
        if (isSetSurface) {
            if (mTextureView != null) {
                mTextureView.setBackground(null);
            }
            // The flag and count are reset so the next surface set is handled again.
            isSetSurface = false;
            isSetCount = 0;
        }
    }

    private void handleSidCmd(Message msg) {
        // Only codes -20027 and -23 act here. Playback is stopped only while a connection attempt
        // is in progress.
        if (msg.arg1 == -20027 || msg.arg1 == -23) {
            if (mCamera != null) {
                LogUtil.i("hwq handleSidCmd, command = " + msg.arg1);
                if (mP2PConnecting) {
                    stopPlay();
                }
            }
        }
    }

    private void handleConnecting() {
        if (!mCamera.TK_isSessionConnected() || !mCamera.TK_isChannelConnected(mSelectedChannel)) {
            SystemClock.sleep(5);
        }
    }

    private void handleConnected(int avChannel) {
        LogUtil.e(TAG, "avChannel=" + avChannel + ", mSelectedChannel=" + mSelectedChannel);
        // Monitors are attached only when the callback is for the selected channel and both
        // session and channel are connected. The second monitor takes mCamera2 on index 1.
        if (mCamera.TK_isSessionConnected()) {
            if (avChannel == mSelectedChannel) {
                if (mCamera.TK_isChannelConnected(avChannel)) {
                    mSoftMonitor.TK_attachCamera(mCamera, 0);
                    mSoftMonitor2.TK_attachCamera(mCamera2, 1);
                }
            }
        }
    }

    private void handlePasswordError() {
        // A password error stops playback unless tmpOldPassword matches the literal compared here.
        if (!tmpOldPassword.equals("admin123")) {
            stopPlay();
        }
    }

    private void handleConnectSleep() {
        LogUtil.i("hwq handleConnectSleep()");
        if (mP2PHandler != null) {
            // The disconnect runs 500 ms later. If clearLooper has already removed the handler's
            // callbacks, it never runs.
            mP2PHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.disconnect();
                    }
                }
            }, 500);
        }
    }

    private void handleVideoDefinition(byte[] data) {
        // At least 4 bytes are needed to read the little-endian int. Shorter payloads skip the
        // preview update but still restart the show.
        if (data != null && data.length > 3) {
            handlerPreview(P2PPacket.byteArrayToInt_Little(data, 0));
        }
        if (mCamera != null) {
            attachCameraMonitor(mSelectedChannel);
            if (mSoftMonitor2 != null) {
                mSoftMonitor2.TK_attachCamera(mCamera2, 1);
            }
            // Show is stopped, then restarted on the selected channel after a 200 ms sleep. The
            // calling thread is blocked for that time.
            mCamera.TK_stopShow(mSelectedChannel);
            SystemClock.sleep(200);
            Log.e(TAG, "TK_startShow1111");
            mCamera.TK_startShow(mSelectedChannel, true, isRunSoft, false);
        }
    }

    protected void showPlayerDefaultBg() {
        LogUtil.i("hwq showPlayerDefaultBg");

        String mItemBgPath = PathConfig.getMainSnapshotParentPath(mDevUID);
        int width = ComponentManager.mWidth;
        int height = ComponentManager.mHeight;
        // The ball and gun views each fall back to menu_item_large_bg when no cached snapshot
        // loads at screen size.
        mPlayerBgBitmap = MyBitmapUtil.getItemBg(mItemBgPath, width, height);
        if (mPlayerBgBitmap != null) {
            img_ball_bg.setImageBitmap(mPlayerBgBitmap);
        } else {
            img_ball_bg.setImageResource(R.drawable.menu_item_large_bg);
        }
        String mGunItemBgPath = PathConfig.getGunMainSnapshotParentPath(mDevUID);
        Bitmap mGunBallPlayerBgBitmap = MyBitmapUtil.getItemBg(mGunItemBgPath, width, height);
        if (mGunBallPlayerBgBitmap != null) {
            img_gun_bg.setImageBitmap(mGunBallPlayerBgBitmap);
        } else {
            img_gun_bg.setImageResource(R.drawable.menu_item_large_bg);
        }
    }

    protected void receiveSnapshotCommand() {
        LogUtil.i("hwq receiveSnapshotCommand, 收到截取主图指令");
        // No snapshot is taken while privacy hide is active.
        if (isPrivavyHide)
            return;

        if (SDCardUtil.isSDCardValid()) {
            mItemBgPath = PathConfig.getMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mItemBgPath);
            boolean b0 = sendSnapshotCommand(mItemBgPath, false);
            String mGunItemBgPath = PathConfig.getGunMainSnapshotPath(mDevUID);
            OtherUtil.createNewFile(mGunItemBgPath);
            boolean b1 = sendSnapshotGunCommand(mGunItemBgPath, false);
            // A single toast is shown if either snapshot command succeeds.
            if (b0 || b1)
                ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());

            LogUtil.i("hwq 截取主图路径: " + mItemBgPath + "  mGunItemBgPath:" + mGunItemBgPath);
        } else {
            LogUtil.i("hwq 请授予读写手机存储权限");
            ToastUtil.showToast(getString(R.string.please_grant_read_write_permission));
        }
    }

    Runnable batteryRunnable, queryFlowPkgRunnable;

    // ~~~~~~~~~~~~~~~~~~~~~~~ 网络监听 ~~~~~~~~~~~~~~~~~~~~~~~
    private void registerNetworkReceiver() {
        mNetworkChangeReceiver = new NetworkBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Volume changes are delivered to this receiver along with connectivity and Wi-Fi changes.
        intentFilter.setPriority(10);
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    private void networkConnected() {
        // Each transition sets exactly one of the three flags. A repeated broadcast of the same
        // type is ignored.
        if (!isNetWorkConnect) {
            clickLive();
            isMobileConnect = false;
            isNetWorkConnect = true;
            isWifiConnect = false;
        }
    }

    private void wifiConnected() {
        if (!isWifiConnect) {
            clickLive();
            isMobileConnect = false;
            isNetWorkConnect = false;
            isWifiConnect = true;
        }
    }

    private void mobileConnected() {
        if (!isMobileConnect) {
            // Switching to mobile data stops playback before live view is clicked again.
            stopPlay();
            clickLive();
            isMobileConnect = true;
            isNetWorkConnect = false;
            isWifiConnect = false;
        }
    }

    private void clickLive() {
        // The countdown starts only when the play button exists.
        if (mPlayBtn != null) {
            mPlayBtn.performClick();
            startLivingCountDown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "hwq, onPause()  mPlaybackState=" + mPlaybackState);
        // In playback state 1, command index 0 is sent before the monitors are detached.
        if (mPlaybackState == 1) {
            int index = 0;
            sendPlaybackCommand(index);
        }
        if (mCamera != null) {
            stopRecord();
        }
        stopListening(0);

        if (mSoftMonitor != null) {
            mSoftMonitor.TK_deattachCamera();
        }
        if (mSoftMonitor2 != null) {
            mSoftMonitor2.TK_deattachCamera();
        }

        // The prepare flags are cleared so both monitors are prepared again after resume.
        softMonitorPrepare = false;
        softMonitorPrepare2 = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        clearLooper();
        removeDelayRunIFrame();

        if (mNetworkChangeReceiver != null) {
            unregisterReceiver(mNetworkChangeReceiver);
        }

        if (mCamera != null) {
            mCamera.unregisterIOTCListener(this);
            mCamera2.unregisterIOTCListener(this);
        }
    }

    private void clearLooper() {

        if (mLocalHandler != null) {
            // Removing all callbacks also drops any pending delayed disconnect. Nulling the field
            // makes the later null checks skip it.
            mLocalHandler.removeCallbacksAndMessages(null);
            mLocalHandler = null;
        }

        if (mP2PHandler != null) {
            mP2PHandler.removeCallbacksAndMessages(null);
            mP2PHandler = null;
            Log.e(TAG, "this.mP2PHandler = null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mP2PHandler != null) {
                // The battery and flow-package runnables are removed before finishing. The key
                // event is still passed to super.
                mP2PHandler.removeCallbacks(batteryRunnable);
                mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setPrivacyMaskStatusUI(){
        int ptzHideMode = mDeviceInfo.getPtzHideMode();
        // Only modes 1 to 3 set an icon. Any other value leaves the previous background.
        switch (ptzHideMode){
            case 1:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_open_new);
                break;
            case 2:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_close_new);
                break;
            case 3:
                iv_privacy_mode.setBackgroundResource(R.drawable.icon_privavy_mask_timing_time_new);
                break;
        }

        // Privacy control visibility is changed only for self devices. For others it stays as it
        // was.
        if(mDeviceInfo.selfDevice()) {
            if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
                fl_privacy_mode.setVisibility(View.VISIBLE);
            } else {
                fl_privacy_mode.setVisibility(View.GONE);
            }
        }
    }
}
