package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.belvirex.basic.log.LogUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.QueryAliCardInfoView;
import com.belvirex.biz_vas.flow_card.QueryFlowPkgView;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.camera.P2PCamera;
import com.belvirex.p2p.camera.P2PPacket;
import com.belvirex.p2p.view.SoftMonitor;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PrivacyHideView;
import com.raldatro.lib_common_data.OtherUtil;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;

/**
 * 枪球双目设备回放逻辑
 **/
public class GunBallSdPlaybackPlayerActivity extends PlayerBaseActivity implements View.OnClickListener,
    QueryFlowPkgView, QueryAliCardInfoView
{
    //横竖屏监控View
    @BindView(R.id.soft_monitor2)
    SoftMonitor mSoftMonitor2;
    @BindView(R.id.line_soft_monitor2)
    ConfigurableFrameLayout line_soft_monitor2;
    //横屏标题栏
    @BindView(R.id.title_landscape_rl)
    RelativeLayout title_landscape_rl;
    private String TAG = "GunBallSdPlaybackPlayerActivity";
    @BindView(R.id.rl_monitor2)
    RelativeLayout rl_monitor2;
    protected WeakReferenceHandler mLocalHandler;
    @BindView(R.id.bt_play_portrait_definition)
    Button mButtonDefinition;
    @BindView(R.id.bt_play_land_stream)
    TextView bt_play_land_stream;
    @BindView(R.id.fl_play_land_stream)
    FrameLayout mFrameLayoutStream;
    //横屏控制栏
    @BindView(R.id.fl_play_land_control)
    RelativeLayout mPlayerLandController;
    EasyPopup popWindow;

    /**
     * privacy隐藏窗
     */
    private PrivacyHideView privacyHideView;

    /**
     * 对讲音频格式是否初始化成功
     */
    private boolean mSpeakingInited = false;

    /**
     * 监听时设备发出声音超时
     */
    private Runnable mAudioStartOvertime;
    private int cloudScreenWidth;
    private int cloudScreenHeight;
    private int initCloudVideoHeight;
    private FrameLayout cloudSurfaceView;

    /**
     * 根据横竖屏调整云台画面尺寸
     */
    public void switchCloudScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        cloudScreenWidth = outSize.x;
        cloudScreenHeight = outSize.y;


        // The screen size is stored above even when there is no surface view, so callers still get
        // current dimensions.
        if (cloudSurfaceView == null){
            return;
        }

        if (cloudScreenHeight >= cloudScreenWidth) {

            // A measured height of 0 means no layout pass has run yet, so the previously stored
            // mMonitorHeight is kept instead of being overwritten with 0.
            if (cloudSurfaceView != null && cloudSurfaceView.getMeasuredHeight() != 0){
                mMonitorHeight = cloudSurfaceView.getMeasuredHeight();
            }
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = initCloudVideoHeight;
        } else {
            if (cloudSurfaceView.getLayoutParams().width > cloudScreenWidth) {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = cloudScreenHeight;
        }
        // 在UI线程刷新布局
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting the same params object again is what makes the view re-layout with the
                // new width and height assigned above.
                cloudSurfaceView.setLayoutParams(cloudSurfaceView.getLayoutParams());
            }
        });
    }

    @Override
    public void OnClick() {
        super.OnClick();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //全屏模式下的操作条显示与否
            if (mPlayerLandController != null) {
                if (mPlayerLandController.getVisibility() == View.GONE) {
                    showVideoControlBar();
                } else {
                    hideVideoControlBar();
                }
            }
        }
    }

    /**
     * 显示视频控制条
     */
    private void showVideoControlBar() {
        //单击屏幕控制栏显示,拖动失效
        line_soft_monitor2.setEnableDrag(false);
        //单击屏幕控制栏显示
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.VISIBLE) {
            TranslateAnimation animation3 = new TranslateAnimation(0f, 0f, MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 90f), 0);
            animation3.setDuration(200);
            mPlayerLandController.startAnimation(animation3);
            mPlayerLandController.setVisibility(View.VISIBLE);
        }

        //显示标题栏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, -MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 45f), 0);
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        } else {
            if (title_landscape_rl != null) {
                title_landscape_rl.setVisibility(View.VISIBLE);
            }
        }
        //在十秒过后自动隐藏标题和控制栏
        if (mLocalHandler != null) {
            // Any pending auto-hide is removed first, so each tap restarts the 10 second countdown
            // instead of queueing a second one.
            mLocalHandler.removeMessages(513);
            mLocalHandler.sendEmptyMessageDelayed(513, 10000);
        }

    }

    /**
     * 隐藏视频控制条
     */
    private void hideVideoControlBar() {
        //单击屏幕控制栏隐藏,拖动生效
        line_soft_monitor2.setEnableDrag(isFullScreen);
        //如果控制栏未隐藏
        if (mPlayerLandController != null && mPlayerLandController.getVisibility() != View.GONE) {
            // Slides the landscape controller 90dp downward out of view, the reverse of the show
            // animation.
            TranslateAnimation animation3 = new TranslateAnimation(0f, 0f, 0f, MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 90f));
            animation3.setDuration(200);
            mPlayerLandController.startAnimation(animation3);
            mPlayerLandController.setVisibility(View.GONE);
        }

        //隐藏标题栏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -MainUtil.dip2px(GunBallSdPlaybackPlayerActivity.this, 45f));
            animation.setDuration(200);
            if (title_landscape_rl != null) {
                title_landscape_rl.startAnimation(animation);
                title_landscape_rl.setVisibility(View.GONE);
            }
        }

        //取消十秒自动隐藏标题和控制栏
        if (mLocalHandler != null) {
            mLocalHandler.removeMessages(513);
        }
    }

    /**
     * 在全屏状态下点击后退按钮
     */
    private void cancelFullScreenClick() {
        //取消全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        cancelFullScreen(GunBallSdPlaybackPlayerActivity.this);
        isFullScreen = false;


        //显示第二个画面
        rl_monitor2.setVisibility(View.VISIBLE);

        MyBitmapUtil.recycleBitmap(mBitmap);
        if (mTextureView != null) {
            mTextureView.setBackground(null);
        }
        line_soft_monitor2.setEnableDrag(false);
        //重新将缩放复原
        mSoftMonitor.setElectronicZoom(1.0f);
        mSoftMonitor2.setElectronicZoom(1.0f);
        //重新连接两个摄像头画面
        mSoftMonitor.TK_attachCamera(mCamera, 0);
        mSoftMonitor2.TK_attachCamera(mCamera2, 1);
    }

    private void handleAudioOutputStream(byte[] data) {
        // The audio format is a little-endian int read from byte offset 4, so data must hold at
        // least 8 bytes.
        audioFormat = P2PPacket.byteArrayToInt_Little(data, 4);
        mSpeakingInited = initAudioFormat(audioFormat);
        //如果初始化成功,则开始扬声器通话,即扬声器说话
        startTalking();
    }

    /**
     * 扬声器讲话
     */
    private void startTalking() {
        LogUtil.e("hwq mC9ESpeaking = " + mC9ESpeaking);
        // Already speaking: nothing to start again.
        if (mC9ESpeaking) {
            return;
        }

        // Without device info the activity cannot decide the talk mode, so it closes.
        if (mDeviceInfo == null) {
            finish();
        } else if (DeviceConfig.isTalkSimplex(mDeviceInfo)) {
            //半双工 -- 需要按住才能讲话
            LogUtil.e("hwq mC9ESpeakingInited = " + mSpeakingInited);
            if (mSpeakingInited) {
                LogUtil.e("hwq start >>>> TALKING THREAD >>>> ");
                mC9ESpeaking = true;
            }
        }
    }

    private void getVideoQualitySwitch(int currentTmpDefinition) {
        if (mButtonDefinition == null || bt_play_land_stream == null) {
            return;
        }
        // Codes are 1 HD, 2 fluent, 3 super clear. Any other value is shown as fluent.
        switch (currentTmpDefinition) {
            case 1:
                mButtonDefinition.setText(R.string.hd);
                bt_play_land_stream.setText(R.string.hd);
                break;
            case 2:
                mButtonDefinition.setText(R.string.flow);
                bt_play_land_stream.setText(R.string.flow);
                break;
            case 3:
                mButtonDefinition.setText(R.string.super_clear);
                bt_play_land_stream.setText(R.string.super_clear);
                break;
            default:
                //默认的清晰度
                mButtonDefinition.setText(R.string.flow);
                bt_play_land_stream.setText(R.string.flow);
                break;
        }
    }

    /**
     * 预览显示清晰度点击
     */
    private void previewDefinitionClick(View view) {
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Playback states 1 and 2 block switching. Outside playback, switching is only offered
        // while live.
        if (mPlaybackState == 1 || mPlaybackState == 2) {
            //回放状态下不支持切换清晰度
            ToastUtil.showToast(getString(R.string.feature_not_support_in_playback), 0);
        } else if (mStatusManager.getLivingStatus()) {
            if (mDeviceInfo != null) {
                popupDefinition(view);
            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor), 0);
        }
    }

    /**
     * 展示清晰度弹出框
     * @param view
     */
    private void popupDefinition(View view) {
        //加载弹出的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_menu_small, null);
        TextView superDefinition = (TextView) contentView.findViewById(R.id.super_definition);
        TextView highDefinition = (TextView) contentView.findViewById(R.id.high_definition);
        TextView standardDefinition = (TextView) contentView.findViewById(R.id.standard_definition);

        // Devices without the third clarity never show the super-definition choice.
        if (!DeviceConfig.supportClarity3(mDeviceInfo)) {
            superDefinition.setVisibility(View.GONE);
        }

        if (mPreviewDefinition == 3) {
            superDefinition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 1) {
            highDefinition.setTextColor(Color.parseColor("#0099ff"));
        } else if (mPreviewDefinition == 2) {
            standardDefinition.setTextColor(Color.parseColor("#0099ff"));
        }
        // 创建弹出式窗口对象
        popWindow = EasyPopup.create()
                .setContentView(contentView)
                .setFocusAndOutsideEnable(true)
                .apply();
        superDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                // Choosing the definition already in use only closes the popup and sends no
                // request.
                if (mPreviewDefinition != 3) {
                    setPreviewDefinition(3);
                    mTmpDefinition = 3;
                }
            }
        });
        highDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                if (mPreviewDefinition != 1) {
                    setPreviewDefinition(1);
                    mTmpDefinition = 1;
                }
            }
        });
        standardDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭已显示的popWindow
                popWindow.dismiss();
                if (mPreviewDefinition != 2) {
                    setPreviewDefinition(2);
                    mTmpDefinition = 2;
                }
            }
        });
        popWindow.showAtAnchorView(view, 1, 0, 0, 0);
    }

    /**
     * 隐藏清晰度弹出框
     */
    private void hideDefinitionPopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    /**
     * 切换清晰度
     * @param definition 清晰度
     */
    public void setPreviewDefinition(int definition) {
        // Both definition buttons are disabled while the request is sent and are re-enabled before
        // this method returns. handlerPreview enables them again when the result arrives.
        mButtonDefinition.setEnabled(false);
        mFrameLayoutStream.setEnabled(false);
        ToastUtil.showToast(getString(R.string.switching));
        if (mCamera != null) {
            setupLoadingWidget();
            Log.e(TAG, "TK_stopShowbbbb");
            mCamera.commandSetStreamReq(mSelectedChannel, (byte) definition);
        }

        // Both monitors are detached after the stream request, the second one separately, because
        // detachCameraMonitor does not cover mSoftMonitor2 here.
        detachCameraMonitor();
        //第二个画面同样断开摄像头
        if (mSoftMonitor2 != null) {
            mSoftMonitor2.TK_deattachCamera();
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    /**
     * 处理预览设置的结果
     */
    private void handlerPreview(int streamRet) {
        // A result of 0 means the switch succeeded. Any other value keeps the old definition and
        // only shows a failure toast.
        if (streamRet == 0) {
            if (mDeviceInfo != null && DeviceConfig.supportClarity3(mDeviceInfo)) {
                // Three-clarity devices adopt the value chosen in the popup, which is held in
                // mTmpDefinition until the device confirms.
                mPreviewDefinition = mTmpDefinition;
            } else {
                // Devices without the third clarity just toggle between 1 and 2, ignoring
                // mTmpDefinition. For example, 1 becomes 2, and 2 or 3 becomes 1.
                if (mPreviewDefinition == 1) {
                    mPreviewDefinition = 2;
                } else {
                    mPreviewDefinition = 1;
                }
            }
            getVideoQualitySwitch(mPreviewDefinition);
        } else {
            ToastUtil.showToast(getString(R.string.code_stream_switch_fail));
        }
        mButtonDefinition.setEnabled(true);
        mFrameLayoutStream.setEnabled(true);
    }

    /**
     * 调节声音大小
     * @param hint 为false时显示文字提示
     */
    protected void changeSoundVolume(boolean hint) {
        // Rapid repeated taps are dropped by interruptOverClick.
        if (CommonUiHelper.interruptOverClick()) {
            if (mVolumeOn) {
                if (!hint) {
                    ToastUtil.showToast(getString(R.string.stopping));
                }
                stopListening(mSelectedChannel);
                // The second camera's channel 1 is stopped together with the selected channel. In
                // playback state 1 the device also gets command 18.
                mCamera2.TK_stopSoundToPhone(1);
                if (mPlaybackState == 1) {
                    sendPlaybackCommand(18);
                }
            } else {
                if (!hint) {
                    ToastUtil.showToast(getString(R.string.opennig));
                }
                // The flag is set before opening, so audioVolumeCallback accepts the ready signal
                // that follows.
                mVolumeOn = true;
                openSoundVolume(mCamera, mSelectedChannel, mVolumeOn);
            }
        }
    }

    /**
     * 打开声音
     */
    public void openSoundVolume(P2PCamera mCurrentCamera, int mediaChannel, boolean listening) {
        LogUtil.i("开始监听, avChannel = " + mediaChannel + ", isListening = " + listening);
        mCurrentCamera.TK_startSoundToPhone(mediaChannel, listening);
        // The second camera is started on channel 1 with listening off. Playback state 1 also
        // sends command 17, which pairs with 18 on stop.
        mCamera2.TK_startSoundToPhone(1, false);
        if (mPlaybackState == 1) {
            sendPlaybackCommand(17);
        }

        // The volume buttons stay disabled until audioVolumeCallback re-enables them or the 7000
        // ms timeout runnable runs.
        mButtonVolume.setEnabled(false);
        mButtonVolumeLandscape.setEnabled(false);
        if (mP2PHandler != null) {
            mP2PHandler.postDelayed(mAudioStartOvertime, 7000L);
        }
    }

    /**
     * 监听时设备发出声音回调
     */
    private void audioVolumeCallback(Boolean ready) {
        // ready must not be null, because unboxing a null Boolean throws. The buttons only turn on
        // while live or in playback state 1, and only if the user still wants sound.
        if ((mStatusManager.getLivingStatus() || mPlaybackState == 1) && ready && mVolumeOn) {
            mButtonVolume.setEnabled(true);
            mButtonVolumeLandscape.setEnabled(true);
            removeAudioOvertime();
            mButtonVolume.setBackgroundResource(R.drawable.audio_on);
            mButtonVolumeLandscape.setBackgroundResource(R.drawable.landscape_audio_on);
            mVolumeOn = true;
        }
    }

    /**
     * 移除监听时设备发出声音超时回调
     */
    private void removeAudioOvertime() {
        // Cancels the pending timeout so it cannot run after audio has already arrived.
        if (mAudioStartOvertime != null) {
            mP2PHandler.removeCallbacks(mAudioStartOvertime);
        }
    }

    /**
     * 截屏处理方法
     */
    protected void shotScreenClick() {
        LogUtil.i("hwq shotScreenClick");
        // The checks run in order: 4G data used up, privacy cover shown, storage permission, play
        // status, SD card, and click throttle. The first one that fails stops the snapshot.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        if (privacyHideView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion))) {
            return;
        }
        if (playStatus()) {
            if (SDCardUtil.isSDCardValid()) {
                if (CommonUiHelper.interruptOverClick()) {
                    boolean isFrontSnapShot = false;
                    boolean isGunSnapShot = false;
                    mSnapshotPath = SnapshotHelper.getSnapshotPath();
                    mImgFile = new File(mSnapshotPath);
                    // Each target file is created before its snapshot command is sent. One file is
                    // for the front picture and one for the gun camera.
                    OtherUtil.createNewFile(mImgFile.getAbsolutePath());
                    isFrontSnapShot = sendSnapshotCommand(mSnapshotPath, true);

                    String gunSnapPath = SnapshotHelper.getGunSnapshotPath();
                    mImgGunFile = new File(gunSnapPath);
                    OtherUtil.createNewFile(mImgGunFile.getAbsolutePath());
                    //枪机画面截图
                    isGunSnapShot = sendSnapshotGunCommand(gunSnapPath, true);
                    // The success toast appears if either picture was captured. A failure of both
                    // shows nothing.
                    if (isFrontSnapShot || isGunSnapShot) {
                        ToastUtil.showToast(getText(R.string.tips_snapshot_ok).toString());
                    }
                }
            }
        } else if (mPlaybackState == 2) {
            ToastUtil.showToast(getResources().getString(R.string.playback_pause));
        } else {
            ToastUtil.showToast(getResources().getString(R.string.network_poor));
        }
    }

}
