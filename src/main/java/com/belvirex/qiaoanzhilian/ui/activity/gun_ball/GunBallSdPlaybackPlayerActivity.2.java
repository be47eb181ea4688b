package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenter;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.CommonManager;
import com.belvirex.common.constant.PlatformConstant;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.P2PCommander;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.status.StatusManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.ue.UERefresher;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.OutOfTrafficView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.raldatro.lib_ad.statistics.EventReportUtils;
import com.raldatro.lib_mqtt.global.CameraStatus;
import com.tutk.IOTC.camera.InterfaceCtrl;
import java.util.Date;

public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener, QueryFlowPkgView, QueryAliCardInfoView {
    private String TAG = "GunBallSdPlaybackPlayerActivity";

    private boolean mIsSDCardReady;

    private boolean mIsSDCardNotDetected;

    protected boolean mShowCloudPlayMonitor;

    public boolean isLocalMonitor;

    boolean isGunLivePlay;
    private boolean isFirstLoadActivity;

    private boolean softMonitorPrepare, softMonitorPrepare2;

    Runnable timeoutRunnable;
    Runnable batteryRunnable;
    Runnable queryFlowPkgRunnable;

    private View view;

    @OnClick({R.id.share_iv, R.id.tx_share})
    void toShare() {
        shareBtnClick(this);
    }

    @OnClick(R.id.play_btn)
    void startPlayClick() {
        if (!NetworkUtil.isAvailable()) {
            ToastUtil.showToast(getString(R.string.current_network_unavailable));
            return;
        }
        // A running live session is stopped first, so livePlayClick always starts from a stopped
        // state.
        if (mStatusManager.getLivingStatus()) {
            stopLiveOperation();
        }


        // If the first check passes, live play starts silently. If only the second passes, live
        // play starts and the mobile-data toast is shown unless the 4G data has run out. If
        // neither passes, nothing happens.
        if (MainUtil.isWifiOrMobileConnected(this, true)) {
            livePlayClick();
        } else if (MainUtil.isWifiOrMobileConnected(this, false)) {
            livePlayClick();
            if (!DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                ToastUtil.showToast(getString(R.string.current_in_mobile_data_network));
            }
        }
    }

    @OnClick(2131299133)
    void playbackRecordBtnClick1() {
        videoClick();
    }

    @BindView(R.id.selected_date_tv)
    TextView mSelectedDateTextView;
    @BindView(R.id.img_fenestrule)
    ImageView img_fenestrule;
    @BindView(R.id.img_fenestrule_hide1)
    ImageView img_fenestrule_hide1;

    @BindView(R.id.setting_iv)
    protected ImageView mSettingBtn;

    @BindView(R.id.share_iv)
    protected ImageView mShareBtn;

    @BindView(R.id.tx_set)
    protected TextView tx_set;

    @BindView(R.id.tx_share)
    protected TextView tx_share;

    @BindView(R.id.fullscreen_iv)
    ImageView fullscreen_iv;

    @BindView(R.id.bt_play_land_stream)
    TextView bt_play_land_stream;

    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;

    @BindView(R.id.iv_landscape_shotscreen)
    ImageView iv_landscape_shotscreen;

    @BindView(R.id.iv_landscape_cancel)
    ImageView iv_landscape_cancel;

    @BindView(R.id.fl_play_land_stream)
    FrameLayout mFrameLayoutStream;

    @BindView(R.id.bt_play_portrait_definition)
    Button mButtonDefinition;

    @BindView(R.id.fl_play_portrait_definition)
    FrameLayout mFrameLayoutDefinition;

    @BindView(R.id.iv_camera_player_calendar)
    ImageView iv_camera_player_calendar;

    @BindView(R.id.iv_camera_player_calendar_left)
    RelativeLayout iv_camera_player_calendar_left;

    @BindView(R.id.iv_camera_player_calendar_right)
    RelativeLayout iv_camera_player_calendar_right;

    @BindView(R.id.rl_playback_type)
    LinearLayout rl_playback_type;

    @BindView(R.id.tv_sd_status)
    TextView tv_sd_status;
    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;



    @BindView(R.id.tx_packageName)
    TextView tx_packageName;

    @BindView(R.id.line_soft_monitor2)
    ConfigurableFrameLayout line_soft_monitor2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGunBall = true;
        findDeviceAndCameraById(parseIntent());
        // Every init step below dereferences the device, both cameras or the channel, so finishing
        // here stops the activity before any of them can run.
        if (mDeviceInfo == null || mCamera == null || mSelectedChannel == -1) {
            finish();
            return;
        }

        getPlaybackType();
        initCamera();
        initSharePermission();
        initView();
        initTime();
        // Must run after initView, because the builder reads mPlayerLoadingView, img_ball_bg,
        // img_gun_bg, mPlayBtn and tx_offline, which initOldView creates or binds. It must also
        // run before the end of onCreate, where getSDCardState uses mP2PCommander.
        initPlayerState();
        initHandler();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        //获取当前音量的索引
        if (audioManager != null) {
            // The STREAM_MUSIC volume is read once here, at creation.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        startLivePlay();
        mP2PCommander.getSDCardState();

    }


    private QueryFlowPkgPresenter queryFlowPkgPresenter;
    private QueryAliCardInfoPresenter queryAliCardInfoPresenter;


    private void startLivingCountDown() {
        if (null != mP2PHandler && null != timeoutRunnable) {
            // 20 * 1000 ms is 20 s. Each call posts another copy, and removeCallbacks in
            // removeLivingCountDown drops every pending copy at once. Does nothing if the handler
            // or runnable is null.
            mP2PHandler.postDelayed(timeoutRunnable, 20 * 1000);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        showPlayerDefaultBg();
        recordBtnClickable(true);
        // When the flag is set, this resume only restores the default background and the record
        // button, then clears the flag, skipping the reconnect below.
        if (isFirstLoadActivity) {
            isFirstLoadActivity = false;
            return;
        }
        if (mSoftMonitor == null || mCamera == null) {
            return;
        }
        Log.e(TAG, "onResume  mIsSDCardNotDetected:" + mIsSDCardNotDetected + "  mIsSDCardReady:" + mIsSDCardReady);
        // With no SD card, or one not ready, there is nothing to reattach or resume, so the
        // monitors are left as they are.
        if (mIsSDCardNotDetected || !mIsSDCardReady) {
            return;
        }
        img_ball_bg.setVisibility(View.VISIBLE);
        img_gun_bg.setVisibility(View.VISIBLE);
        setupLoadingWidget();
        // Arms the 20 s timeout, which showSoftMonitorView cancels once both monitors report
        // ready.
        startLivingCountDown();
        // With the session and channel 0 still up, the monitors are reattached in the default
        // layout: main monitor on mCamera channel 0, small monitor on mCamera2 channel 1.
        if (mCamera.TK_isSessionConnected() && mCamera.TK_isChannelConnected(0)) {
            mSoftMonitor.TK_attachCamera(mCamera, 0);
            mSoftMonitor2.TK_attachCamera(mCamera2, 1);
        } else if (!mCamera.TK_isSessionConnected() && !mCamera.TK_isChannelConnected(0)) {
            if (mVideoType == PlayerStatus.VideoType.LIVING) {
                startLivePlay();
            } else {
                playbackEnd();
            }
        }
        // 播放
        if (mPlaybackState == 2) {
            sendPlaybackCommand(20);
        } else {
            startLivePlay();
        }
    }

    protected void initPlayerState() {

        mLoadingVideo = true;
        mP2PCommander = new P2PCommander(mCamera);
        mUERefresher = UERefresher.builder()
                .setLoadingCircle(mPlayerLoadingView)
                .setPlayerGunBallBg(img_ball_bg, img_gun_bg)
                .setPlayerBtn(mPlayBtn)
                .setOffLineTv(tx_offline)
                .build();
        mStatusManager = new StatusManager();
    }

    private void initCamera() {
        LogUtil.i("hwq initCamera");
        mCamera.TK_startAcousticEchoCanceler();

        // Clears any commands still queued on both cameras before this screen starts issuing its
        // own.
        mCamera.TK_removeAllCmd();

        mCamera2.TK_startAcousticEchoCanceler();

        mCamera2.TK_removeAllCmd();

        // The global CameraStatus.UID is set to this device's UID.
        CameraStatus.UID = mDevUID;
    }

    private void initView() {
        initOldView();
        inteNewView();
        showPlayerDefaultBg();
        initPlayerUI();
        showOrHindLocalView();
        setScalePanelListener();
    }

    AudioManager audioManager;
    int currentVolume;

    @BindView(R.id.img_gun_bg)
    ImageView img_gun_bg;

    @OnClick(R.id.return_back_btn)
    void returnBackClick() {
        // Pending battery and flow-package callbacks are removed so they cannot run after the
        // activity finishes.
        if (null != mP2PHandler) {
            mP2PHandler.removeCallbacks(batteryRunnable);
            mP2PHandler.removeCallbacks(queryFlowPkgRunnable);
        }
        finish();
    }

    @BindView(R.id.img_ball_bg)
    ImageView img_ball_bg;

    protected void initOldView() {

        mSoftMonitor = (SoftMonitor) findViewById(R.id.soft_monitor);
        // Flip is applied only when the device supports image flip and its flipMirror value is
        // non-zero.
        setHardSoftMonitorFlip(!DeviceConfig.notSupportImageFlip(mDeviceInfo) && (mDeviceInfo.getFlipMirror() != 0));
        ((TextView) findViewById(R.id.title_tv)).setText(mDeviceInfo.getNickName());
        ((TextView) findViewById(R.id.title_tv)).setOnClickListener(this);
        ((TextView) findViewById(R.id.landscape_title_tv)).setText(mDeviceInfo.getNickName());
        findViewById(R.id.landscape_return_back).setOnClickListener(this);
        mPlayBtn = (ImageView) findViewById(R.id.play_btn);
        mPlayBtn.setVisibility(View.GONE);
        btn_ConnectionStatus = (TextView) findViewById(R.id.btn_ConnectionStatus);

        tx_offline = (TextView) findViewById(R.id.tx_offline);

        mTxBitRate = (TextView) findViewById(R.id.tx_bit_rate);

        // Devices not owned by the user hide both the settings and share buttons and their labels.
        if (!mDeviceInfo.selfDevice()) {
            mSettingBtn.setVisibility(View.GONE);
            tx_set.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.GONE);
            tx_share.setVisibility(View.GONE);
        } else {
            if (mDeviceInfo.getHasNew()) {
                mSettingBtn.setBackgroundResource(R.drawable.setting_bg_up);
            } else {
                mSettingBtn.setBackgroundResource(R.drawable.setting_bg);
            }
            mSettingBtn.setVisibility(View.VISIBLE);
            mShareBtn.setVisibility(View.VISIBLE);
            // The text labels under the buttons are shown only when the locale is Chinese.
            if (CommonManager.isZh()) {
                tx_set.setVisibility(View.VISIBLE);
                tx_share.setVisibility(View.VISIBLE);
            } else {
                tx_set.setVisibility(View.GONE);
                tx_share.setVisibility(View.GONE);
            }
        }
        if (CommonManager.isShowBitRate(getPackageName())) {
            mTxBitRate.setVisibility(View.VISIBLE);
        } else {
            mTxBitRate.setVisibility(View.GONE);
        }

        mSelectedDateTextView.setText(dateFormat.format(new Date()));
        mSelectedDateTextView.setOnClickListener(this);
        iv_camera_player_calendar.setOnClickListener(this);
        iv_camera_player_calendar_left.setOnClickListener(this);
        iv_camera_player_calendar_right.setOnClickListener(this);

        setPrivacyMaskStatusUI();

        mFrameLayoutStream.setOnClickListener(this);
        mFrameLayoutDefinition.setOnClickListener(this);

        mButtonDefinition.setOnClickListener(this);
        mButtonVolume = (ImageView) findViewById(R.id.iv_port_stream);
        mButtonVolume.setOnClickListener(this);
        mButtonVolumeLandscape = (ImageView) findViewById(R.id.iv_landscape_audio);
        mButtonVolumeLandscape.setOnClickListener(this);
        fullscreen_iv.setOnClickListener(this);
        iv_landscape_cancel.setOnClickListener(this);
        iv_screenshot.setOnClickListener(this);
        iv_landscape_shotscreen.setOnClickListener(this);
        mPlayerBg = findViewById(R.id.player_bg);
        mLiveMonitorLayout = (RelativeLayout) findViewById(R.id.live_monitor_layout);
        mPlayerPortController = (LinearLayout) findViewById(R.id.ll_small_set_show);

        bt_play_land_stream.setOnClickListener(this);
        rl_playback_type.setOnClickListener(this);
        tv_sd_status.setOnClickListener(this);
        img_fenestrule_hide1.setOnClickListener(this);
        img_fenestrule.setOnClickListener(this);

        // The loading, privacy and out-of-traffic views are added to mLiveMonitorLayout in this
        // order, so each later one draws above the earlier ones.
        mPlayerLoadingView = new PlayLoadingView(this, mCamera);
        mLiveMonitorLayout.addView(mPlayerLoadingView);

        privacyHideView = new PrivacyHideView(this);
        mLiveMonitorLayout.addView(privacyHideView);
        privacyHideView.setVisibility(View.GONE);

        outOfTrafficView = new OutOfTrafficView(this, this.mDeviceInfo.selfDevice());
        mLiveMonitorLayout.addView(outOfTrafficView);
        outOfTrafficView.setVisibility(View.GONE);
        outOfTrafficView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = VasProvisionModelImpl.getBundle(mDeviceInfo,
                        getString(R.string.traffic_recharge), "0",
                        getString(R.string.traffic_recharge), mDeviceInfo.getFlowCardVasType());
                BuyCloudModelImpl.getInstance().checkValueAddPage(bundle, GunBallSdPlaybackPlayerActivity.this, null);
            }
        });

        // Each monitor sets its own ready flag, and showSoftMonitorView acts only once both are
        // set, whichever callback comes last.
        mSoftMonitor.TK_setMonitorListener(new InterfaceCtrl.SimpleMonitorListener() {
            @Override
            public void monitorIsReady(int channelNo, boolean isReady) {
                super.monitorIsReady(channelNo, isReady);
                LogUtil.i(TAG, "mSoftMonitor 准备完毕");
                softMonitorPrepare = true;
                showSoftMonitorView();
            }
        });
        mSoftMonitor2.TK_setMonitorListener(new InterfaceCtrl.SimpleMonitorListener() {
            @Override
            public void monitorIsReady(int channelNo, boolean isReady) {
                super.monitorIsReady(channelNo, isReady);
                LogUtil.i(TAG, "mSoftMonitor2 准备完毕");
                softMonitorPrepare2 = true;
                showSoftMonitorView();
            }
        });

        mSoftMonitor.SetOnMonitorClickListener(this);
        // Returning true consumes every touch event, so the monitor receives the whole gesture
        // sequence.
        mSoftMonitor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSoftMonitor != null) {
                    mSoftMonitor.onTouch(v, event);
                }
                return true;
            }
        });

        mSoftMonitor.OnLongClickDeleteListener(new SoftMonitor.LongClickDelete() {
            @Override
            public void onLongClick() {

            }
        });

        mSoftMonitor2.SetOnMonitorClickListener(this);
        mSoftMonitor2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSoftMonitor2 != null) {
                    mSoftMonitor2.onTouch(v, event);
                }
                return true;
            }
        });

        mSoftMonitor2.OnDoubleClickListener(new SoftMonitor.DoubleClickCallback() {

            @Override
            public void onDoubleClick() {

            }
        });

        // Tapping the small view swaps which camera is shown in each monitor
        line_soft_monitor2.setOnChildClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both monitors are detached before reattaching, so neither camera is attached to
                // two monitors at once. With isGunLivePlay false, the next tap puts mCamera on the
                // main monitor and sets the flag; the tap after that reverses the layout.
                mSoftMonitor.TK_deattachCamera();
                mSoftMonitor2.TK_deattachCamera();
                if (isGunLivePlay) {
                    mSoftMonitor.TK_attachCamera(mCamera2, 1);
                    mSoftMonitor2.TK_attachCamera(mCamera, 0);
                    isGunLivePlay = false;
                } else {
                    mSoftMonitor.TK_attachCamera(mCamera, 0);
                    mSoftMonitor2.TK_attachCamera(mCamera2, 1);
                    isGunLivePlay = true;
                }

            }
        });
        mSoftMonitor2.OnLongClickDeleteListener(new SoftMonitor.LongClickDelete() {
            @Override
            public void onLongClick() {

            }
        });

        if (PlatformConstant.PKG_NAME_COWELF.equals(getPackageName())) {
            tx_packageName.setVisibility(View.VISIBLE);
        } else {
            tx_packageName.setVisibility(View.GONE);
        }


    }

    private void showSoftMonitorView() {
        Log.i("ddd", "softMonitorPrepare = " + softMonitorPrepare + " softMonitorPrepare2= " + softMonitorPrepare2);
        // Cancels the living timeout and sends message 101 only when both monitors are ready; one
        // ready monitor alone changes nothing.
        if (softMonitorPrepare && softMonitorPrepare2) {
            removeLivingCountDown();
            if (null != mP2PHandler) {
                mP2PHandler.sendEmptyMessage(101);
            }
        }
    }

    private void inteNewView() {
        queryFlowPkgPresenter = new QueryFlowPkgPresenterImpl(this);
        queryAliCardInfoPresenter = new QueryAliCardInfoPresenterImpl(this);
    }



    private void setHardSoftMonitorFlip(boolean v) {
        if (mSoftMonitor != null) {
            mSoftMonitor.setFlip(v);
        }
    }

    private OutOfTrafficView outOfTrafficView;

    private void showOrHindLocalView() {
        if (isLocalMonitor) {
            mShareBtn.setVisibility(View.GONE);
            tx_share.setVisibility(View.GONE);
            mSettingBtn.setVisibility(View.VISIBLE);
            if (CommonManager.isZh()) {
                tx_set.setVisibility(View.VISIBLE);
            } else {
                tx_set.setVisibility(View.GONE);
            }
        }
    }


    private PrivacyHideView privacyHideView;


    protected void initPlayerUI() {
        String brand;
        // In cloud playback the IJK monitor is shown in idle state, and the soft or hard choice
        // below is skipped.
        if (mShowCloudPlayMonitor) {
            showMonitor(PlayerStatus.MonitorType.IJK);
            setupIdleUI();
        } else {
            // isRunSoft is true only for the listed brands on one side of this version check, and
            // only for the one listed model on the other; everything else gets false.
            if (!VersionCompareUtil.compare(AppUtil.getSystemVersion(), "13")) {
                brand = EventReportUtils.getBrand();
                if (brand.equals("Xiaomi") || brand.equals("Redmi") || brand.equals("HONOR")) {
                    isRunSoft = true;
                } else {
                    isRunSoft = false;
                }
            } else {
                if (EventReportUtils.getModel().equals("ANE-LX2J")) {
                    isRunSoft = true;
                } else {
                    isRunSoft = false;
                }
            }
            showHardOrSoftMonitor();
        }
    }

    private void removeLivingCountDown() {
        // After destroy the handler is left alone and the timeout is not removed.
        if (null == mP2PHandler || null == timeoutRunnable || isDestroyed()) {
            return;
        }
        mP2PHandler.removeCallbacks(timeoutRunnable);
    }

    private void stopPlayAndDisconnect() {
        if (mCamera != null || mCamera2 != null) {
            stopPlay();
            Log.e(TAG, "TK_stopShow5555");
            // Each camera is torn down in the order stop show, stop channel, disconnect, with
            // channel 0 for mCamera and 1 for mCamera2.
            mCamera.TK_stopShow(0);
            mCamera.TK_stop(0);
            mCamera.TK_disconnect();

            mCamera2.TK_stopShow(1);
            mCamera2.TK_stop(1);
            mCamera2.TK_disconnect();
        }
    }

    private void handleDisconnected() {
        LogUtil.i("断开连接" + mStatusManager.getLivingStatus());
        // mP2PConnecting stops a second disconnect from starting a parallel teardown. stopPlay
        // sets it back to false before startLivePlay runs.
        if (!mP2PConnecting) {
            mP2PConnecting = true;
            if (mCamera != null) {
                Log.e("CameraPlayerActivityNew", "TK_stopShow4444");
                stopPlayAndDisconnect();
            }
            startLivePlay();
        }
    }

    protected void showHardOrSoftMonitor() {
        showMonitor(PlayerStatus.MonitorType.SOFT);
        // The portrait controller is hidden in landscape and shown otherwise.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPlayerPortController.setVisibility(View.GONE);
        } else {
            mPlayerPortController.setVisibility(View.VISIBLE);
        }
    }

    private void stopPlay() {
        LogUtil.i("hwq, stopPlay()");
        removeDelayRunIFrame();
        if (mCamera != null) {
            mCamera.TK_stopAcousticEchoCanceler();
            stopLiveOperation();
        }
        // resetPlayerBg posts to the UI thread again, so setupIdleUI runs on the UI thread
        // whichever thread calls stopPlay.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetPlayerBg();
            }
        });
        mP2PConnecting = false;
        mVideoWidth = 0;
        mVideoHeight = 0;

    }


    private void resetPlayerBg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setupIdleUI();
            }
        });
    }


}
