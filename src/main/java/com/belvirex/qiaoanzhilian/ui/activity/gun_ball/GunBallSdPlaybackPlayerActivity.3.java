package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belvirex.basic.concurrent.ThreadPool;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.sdcard.NewSDCardActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.ThreadTimer;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.command.CommandFactory;
import com.raldatro.lib_mqtt.global.CameraStatus;

import java.io.File;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {

    private String TAG = "GunBallSdPlaybackPlayerActivity";

    private String tmpOldPassword = "";

    @BindView(R.id.img_fenestrule)
    ImageView img_fenestrule;


    @BindView(R.id.rl_monitor2)
    RelativeLayout rl_monitor2;


    @BindView(R.id.fl_play_land_stream)
    FrameLayout mFrameLayoutStream;

    @BindView(R.id.fl_play_portrait_definition)
    FrameLayout mFrameLayoutDefinition;

    protected String mCloudUrl;

    //直播云播判断
    protected boolean mShowCloudPlayMonitor;

    /**
     * 是否局域网监控
     */
    public boolean isLocalMonitor;

    private boolean isOnTouchCall;

    private PrivacyHideView privacyHideView;

    private OutOfTrafficView outOfTrafficView;

    protected WeakReferenceHandler mLocalHandler;

    protected ThreadTimer mThreadShowRecordTime;

    private String recordPath;
    private String gunBallRecordPath;

    @BindView(R.id.record_vertical_iv_new)//sd录像
            TextView record_vertical_iv_new;

    protected void livePlayClick() {
        // When 4G data is used up, only the out-of-traffic view is shown and live play is not
        // attempted.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            outOfTrafficView.setVisibility(View.VISIBLE);
            return;
        }
        //已在直播时不处理
        if (mStatusManager.getLivingStatus()) {
            return;
        }
        if (mDeviceInfo == null) {
            finish();
        }
        //根据设备判断是否支持隐私模式
        if (DeviceConfig.supportPrivacyMaskMode(mDeviceInfo)) {
            // The global CameraStatus.UID is set to this device before the privacy-mask query is
            // dispatched.
            CameraStatus.UID = mDeviceInfo.getUId();
            DeviceListUtil.getInstance().dispatch(CommandFactory.getPrivacyMaskGet());
        }

        switchToLivePLay();
        if (mFrameLayoutDefinition != null) {
            mFrameLayoutDefinition.setVisibility(View.VISIBLE);
        }
        if (mFrameLayoutStream != null) {
            mFrameLayoutStream.setVisibility(View.VISIBLE);
        }

        //播放返回倒计时
        startLivingCountDown();
        //hide ui
        newPlayBackUIHide();
        //显示loading图标
        setupLoadingWidget();


        LogUtil.e("leleTest", "mCamera.isSessionConnected()=" + mCamera.TK_isSessionConnected() + "   mCamera2:" + mCamera2.TK_isSessionConnected() +
                " mCamera.isChannelConnected()=" + mCamera.TK_isChannelConnected(0) + "  mCamera2:" + mCamera2.TK_isChannelConnected(1));
        //启动直播
        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
            mCamera.TK_stopShow(mSelectedChannel);
            mCamera2.TK_stopShow(1);
            // This waits 200 ms between stopping and restarting both shows, and it blocks the
            // calling thread for that time.
            SystemClock.sleep(200);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);

            mStatusManager.setupLivingStatus(true);
        } else if (!mCamera.TK_isSessionConnected() && !mCamera.TK_isChannelConnected(0)) {
            startLivePlay();
        } else {
            reconnectCamera();
            mCamera.registerIOTCListener(this);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);


            mCamera2.registerIOTCListener(this);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);

            mStatusManager.setupLivingStatus(true);
        }
    }

    private void startLivePlay() {
        if (mCamera == null || mCamera2 == null) {
            return;
        }

        // If only one of session or channel is up, nothing happens here. If both are up, only the
        // listeners are registered, and the living status is not set.
        if (mCamera.TK_isSessionConnected() || mCamera.TK_isChannelConnected(0)) {
            if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
                mCamera.registerIOTCListener(this);
                mCamera2.registerIOTCListener(this);
                return;
            }
        } else {
            mCamera.connect(mDeviceInfo.getUId());
            mCamera.TK_connect(mDeviceInfo.getUId(), "admin", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);
            mCamera.registerIOTCListener(this);
            mCamera.TK_startShow(0, true, isRunSoft, false);
            mSoftMonitor.TK_attachCamera(mCamera, 0);

            mCamera2.connect(mDeviceInfo.getUId());
            mCamera2.TK_connect(mDeviceInfo.getUId(), "admin", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
            mCamera2.registerIOTCListener(this);
            mCamera2.TK_startShow(1, true, isRunSoft, false);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);
            mStatusManager.setupLivingStatus(true);
        }
    }

    /**
     * 设备重连
     */
    private void reconnectCamera() {

        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getDevicePasswd())) {
            finish();
        }

        LogUtil.e("hwq reconnectCamera()");
        Log.e(TAG, "TK_stopShow1111");
        mCamera.TK_stopShow(0);
        mCamera.TK_stop(0);
        mCamera.TK_disconnect();

        mCamera2.TK_stopShow(1);
        mCamera2.TK_stop(1);
        mCamera2.TK_disconnect();
        // This pauses 50 ms between disconnecting and reconnecting both channels.
        SystemClock.sleep(50);
        mCamera.connect(mDeviceInfo.getUId());
        mCamera2.connect(mDeviceInfo.getUId());
        // Local monitoring logs in with the "user" account and remote monitoring with "admin".
        // startLivePlay always uses "admin".
        if (isLocalMonitor) {
            mCamera.TK_connect(mDevUID, "user", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);

            mCamera2.TK_connect(mDevUID, "user", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
        } else {
            mCamera.TK_connect(mDevUID, "admin", mDeviceInfo.getDevicePasswd());
            mCamera.TK_start(0);

            mCamera2.TK_connect(mDevUID, "admin", mDeviceInfo.getDevicePasswd());
            mCamera2.TK_start(1);
        }
    }


    private long recordingTime;

    /**
     * 停止一切操作
     */

    private void stopLiveOperation() {

        // Recording and audio are stopped before the live show, so the recording is closed while
        // frames are still arriving.
        stopRecord();
        //关闭声音
        stopListening(0);

        LogUtil.i("hwq stopLiveOperation mCameraLiving = " + mStatusManager.getLivingStatus());
        //关闭直播
        if (mStatusManager.getLivingStatus()) {
            LogUtil.e("hwq stopLiveOperation LIVE_STOP_SHOW");
            // When live and playback share a channel, the channel-0 show keeps running and only
            // the living flag is cleared.
            if (!DeviceConfig.supportLivePlaybackSameChannel(mDeviceInfo)) {
                Log.e(TAG, "TK_stopShow9999");
                mCamera.TK_stopShow(0);
            }
            mStatusManager.setupLivingStatus(false);
        }
        removeLivingCountDown();
    }

    /**
     * 停止录像并重置录像按钮
     */
    protected void initRecord() {
        // Audio is stopped only when the volume is on. Playback command 18 is sent only while
        // mPlaybackState is 1.
        if (mVolumeOn) {
            stopListening(mSelectedChannel);
            if (mPlaybackState == 1) {
                sendPlaybackCommand(18);
            }
        }
        // The button is re-enabled right after stopRecording returns. The actual stop is posted to
        // mP2PHandler, so it may still be pending when the button becomes clickable again.
        recordBtnClickable(false);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (record_vertical_iv_new != null) {

                    record_vertical_iv_new.setText("");
                }
            }
        });
        stopRecording();
        recordBtnClickable(true);
    }

    /**
     * 录像按钮的可点与不可点
     */
    protected void recordBtnClickable(boolean clickable) {
        if (record_vertical_iv_new != null) {
            record_vertical_iv_new.setEnabled(clickable);
        }
    }


    /**
     * Every exit hands the current mDeviceInfo back to the caller with RESULT_OK.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        setResult(RESULT_OK, intent);
        super.finish();
    }


    /**
     * 判断视频状态
     */
    private boolean playStatus() {
        // A mPlaybackState of 1 counts as playing and 2 as paused, which is matched by the
        // playback_pause toast. isNoTimeVideo overrides both.
        return (mStatusManager.getLivingStatus() || mPlaybackState == 1) && !isNoTimeVideo;
    }

    /**
     * 视频开关
     */
    protected void videoClick() {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion))) {
            return;
        }
        if (mRecording) {
            initRecord();
        } else if (playStatus()) {
            // More than 300, as reported by PlayerUtil, is required to start. At exactly 300 the
            // size toast is shown.
            if (PlayerUtil.getAvailableSize() > 300) {
                startRecord(mVolumeOn);
            } else {
                ToastUtil.showToast(getText(R.string.recording_tips_size).toString());
            }
        } else if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor));
        }
    }

    /**
     * 开始录像
     *
     * @param sync 是否有声音
     */
    private void startRecord(final boolean sync) {

        // During live view, recording is forced onto channel 0.
        if (mStatusManager.getLivingStatus()) {
            mSelectedChannel = 0;
        }


        // 78: H.264, 80: H.265
        if ((mCamera.TK_getVideoCodecId(mSelectedChannel) != 78 && mCamera.TK_getVideoCodecId(mSelectedChannel) != 80)) {
            ToastUtil.showToast(getText(R.string.video_not_started).toString());
            return;
        }
        recordBtnClickable(false);
        mRecording = true;
        String videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
        Log.e(TAG, "videoPath:" + videoPath);
        recordPath = videoPath;
        OtherUtil.createNewFile(videoPath);
        // Each start runs on its own single-thread pool. The channel-0 result is reported through
        // mLocalHandler, with 512 on success and 519 on failure.
        ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
            @Override
            public void run() {
                if (mCamera != null) {
                    boolean boo = false;
                    if (sync) {
                        boo = mCamera.TK_startRecordingForChannel(videoPath, true, mSelectedChannel, recordingTime);
                    } else {
                        try {
                            boo = mCamera.TK_startRecordingWithoutAudio(videoPath, true, mSelectedChannel, recordingTime);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (boo) {
                        mCamera.setCameraListener(null);
                        mCamera.setThumbnailPath(videoPath, GunBallSdPlaybackPlayerActivity.this);
                        mLocalHandler.sendEmptyMessage(512);
                    } else {
                        if (mLocalHandler != null) {
                            mLocalHandler.sendEmptyMessage(519);
                        }
                    }
                }
            }
        });


        // The second file is recorded only when channel 1 reports H.264 or H.265. Otherwise only
        // the channel-0 file is written.
        if (mCamera2.TK_getVideoCodecId(1) == 78 || mCamera2.TK_getVideoCodecId(1) == 80) {
            // Adding 2 ms keeps the channel-1 file name different from the channel-0 file even
            // when both timestamps fall in the same millisecond. For example, 1000.mp4 for channel
            // 0 and 1002.mp4 for channel 1.
            Long timeStamp = System.currentTimeMillis() + 2;
            String gunBallVideoPath = PathConfig.PATH_RECORD + timeStamp + ".mp4";
            gunBallRecordPath = gunBallVideoPath;
            OtherUtil.createNewFile(gunBallVideoPath);
            Log.e(TAG, "gunBallVideoPath:" + gunBallVideoPath);

            ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().execute(new Runnable() {
                @Override
                public void run() {
                    if (mCamera2 != null) {
                        boolean boo = false;
                        if (sync) {
                            boo = mCamera2.TK_startRecordingForChannel(gunBallVideoPath, true, 1, recordingTime);
                        } else {
                            try {
                                boo = mCamera2.TK_startRecordingWithoutAudio(gunBallVideoPath, true, 1, recordingTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // A channel-1 success sends no message. Only a failure posts 519, the same
                        // code as a channel-0 failure.
                        if (boo) {
                            mCamera2.setCameraListener(null);
                            mCamera2.setThumbnailPath(gunBallVideoPath, GunBallSdPlaybackPlayerActivity.this);
                        } else {
                            if (mLocalHandler != null) {
                                mLocalHandler.sendEmptyMessage(519);
                            }
                        }
                    }
                }
            });
        }
        // This toast appears as soon as the tasks are queued, before either recording start has
        // returned.
        ToastUtil.showToast(R.string.video_is_on_please_wait, 0);
    }

    /**
     * 停止录像
     */
    private void stopRecording() {
        if (mP2PHandler == null) {
            return;
        }
        // Stopping both recordings and snapshotting the files runs on the P2P handler thread. Any
        // exception skips the remaining steps, including the end toast.
        mP2PHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCamera.TK_stopRecording(mSelectedChannel);
                    mCamera2.TK_stopRecording(1);

                    // Only files that exist on disk are passed to snapshot handling.
                    File file = new File(recordPath);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(GunBallSdPlaybackPlayerActivity.this, file);
                    }

                    File gunBallRecordFile = new File(gunBallRecordPath);
                    if (gunBallRecordFile.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(GunBallSdPlaybackPlayerActivity.this, gunBallRecordFile);
                    }

                    ToastUtil.showToast(getText(R.string.live_record_end).toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The record-time thread is stopped and joined on the caller's thread, which blocks until
        // that thread exits.
        if (mThreadShowRecordTime != null) {
            try {
                mThreadShowRecordTime.stopThread();
                mThreadShowRecordTime.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        mRecording = false;
    }

    private void stopRecord() {
        if (mRecording) {
            initRecord();
        }

    }

    /**
     * 获取设备和信息
     *
     * @param uid 设备的uid
     */
    private void findDeviceAndCameraById(String uid) {
        // isLocalMonitor is read before the UID check, so it is set even when uid is empty.
        isLocalMonitor = getIntent().getBooleanExtra("gotoAp", false);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        LogUtil.i("hwq findDeviceAndCameraById()");
        for (int i = 0; i < MainPageHelper.getDeviceListData().size(); i++) {
            NewDeviceInfo deviceInfo = (NewDeviceInfo) MainPageHelper.getDeviceListData().get(i);
            if (uid.equalsIgnoreCase(deviceInfo.getUId())) {
                mDeviceInfo = deviceInfo;
                mPosition = i;
                tmpOldPassword = mDeviceInfo.getDevicePasswd();
                break;
            }
        }

        for (P2PCamera camera : P2PManager.mP2PCameraList) {
            if (uid.equalsIgnoreCase(camera.getUID())) {
                mCamera = camera;
                // Both fields point to the same P2PCamera object, so channel 0 and channel 1 are
                // told apart only by the index passed to each TK_ call. The first UID match,
                // compared case-insensitively, wins.
                mCamera2 = camera;
                mSelectedChannel = 0;
                break;
            }
        }
    }

    /**
     * 获取传过来的值
     */
    private String parseIntent() {
        LogUtil.i("hwq parseIntent()");
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
            mCloudUrl = intent.getStringExtra("url");
            isOnTouchCall = intent.getBooleanExtra("isOnTouchCall", false);
            if ("CloudVideoList".equals(intent.getStringExtra("activity"))) {
                mShowCloudPlayMonitor = true;
            }
            Log.e(TAG, "nickname:" + mDeviceInfo.getNickName() + "   deviceid:" + mDeviceInfo.getDeviceid());

        }
        if (mDeviceInfo != null) {
            mDevUID = mDeviceInfo.getUId();
            CameraStatus.mMqttUri = mDeviceInfo.getMqttUrl();
        }
        // If the intent carries no device info, mDevUID keeps its previous value.
        return mDevUID;
    }


    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;

    @BindView(R.id.tv_no_video_time)
    TextView tv_no_video_time;


    private boolean isFenestruleStatus = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullscreen_iv:             //全屏竖屏
                fullScreenClick();
                break;

            case R.id.iv_camera_player_calendar://日历
            case R.id.selected_date_tv://日历

                selectDateClick();

                break;

            case R.id.iv_camera_player_calendar_left:    //日历左移
                addDateAndSearch(-1);
                break;
            case R.id.iv_camera_player_calendar_right:    //日历右移
                addDateAndSearch(1);
                break;

            case R.id.rl_playback_type:
                BottomDialog();
                break;

            case R.id.tv_sd_status:
                NewDeviceInfo tmpDeviceInfo = mDeviceInfo;
                if (tmpDeviceInfo == null) {
                    return;
                }
                DeviceSettingEntity deviceSettingEntity = new DeviceSettingEntity(tmpDeviceInfo);
                Intent intent = new Intent();
                intent.putExtra("DEVICE_SETTING_ENTITY", deviceSettingEntity);
                intent.putExtra("DEVICE_INFO", tmpDeviceInfo);
                intent.setClass(this, NewSDCardActivity.class);
                startActivity(intent);
                break;
            case R.id.landscape_return_back://横屏退出
            case R.id.iv_landscape_cancel:
                cancelFullScreenClick();
                break;
            case R.id.bt_play_portrait_definition:
            case R.id.bt_play_land_stream:
                previewDefinitionClick(v);
                break;
            case R.id.iv_landscape_shotscreen://全屏截图
            case R.id.iv_screenshot:
                shotScreenClick();
                break;

            case R.id.iv_port_stream:
            case R.id.iv_landscape_audio:

                if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                    return;
                }
                // Audio toggling is ignored while privacy mode is on, while the no-video notice is
                // showing, or during fast playback.
                if (privacyHideView.getVisibility() == View.VISIBLE || tv_no_video_time.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (isPlayBackFast) {
                    return;
                }

                if (playStatus()) {
                    changeSoundVolume(false);
                } else if (mPlaybackState == 2) {
                    ToastUtil.showToast(getResources().getString(R.string.playback_pause));
                } else {
                    ToastUtil.showToast(getResources().getString(R.string.network_poor));
                }
                break;
            case R.id.img_fenestrule:
            case R.id.img_fenestrule_hide1:
                // isFenestruleStatus true means the second monitor is shown. It starts as false,
                // so the first tap shows rl_monitor2.
                if (isFenestruleStatus) {
                    rl_monitor2.setVisibility(View.GONE);
                    img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_show);
                    isFenestruleStatus = false;
                } else {
                    rl_monitor2.setVisibility(View.VISIBLE);
                    img_fenestrule.setBackgroundResource(R.mipmap.img_fenestrule_hide);
                    isFenestruleStatus = true;
                }
                break;
        }
    }
}
