package com.belvirex.qiaoanzhilian.ali.view.play.new_three_eye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import com.aliyun.iotx.linkvisual.media.player.LVLivePlayer;
import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerCode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVStreamType;
import com.belvirex.androidmysdk.live.help.CameraConnectLogHelper;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.handler.WeakReferenceHandler;
import com.belvirex.common.util.SDCardUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallSdCameraPlayerAliNewThreeBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.new_gun_ball.AliPlayerNewBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;

import java.io.File;
import java.util.List;

public class AliGunBallSdCameraPlayerNewThreeActivity extends AliPlayerNewBaseActivity {

    /**
     * Play types are 0 for live and 1 for card playback. These values are unrelated to the 0
     * stream index used in setUpPlayBtnUi.
     */
    private static int PLAY_TYPE_LIVE = 0; //直播
    private static int PLAY_TYPE_PLAYBACK = 1;//回放
    private String TAG = "AliSDNewThreeActivity";
    private Activity mActivity;
    private ActivityGunBallSdCameraPlayerAliNewThreeBinding binding;
    public PlayLoadingView mPlayerLoadingView;

    private LVLivePlayer mLiveBallPlayer;
    private LVLivePlayer mLiveGun1Player;
    private LVLivePlayer mLiveGun2Player;

    private LVVodPlayer mVodBallPlayer;

    private boolean mIpcStatus;    // 为 true 时球机和枪机的 iotId 顺序对调
    private int mCurrentPlayType;
    private boolean isPlaybackPause;
    private boolean mIsLiveRecording; // 当前是否直播录像
    private List<NewTimeRuleView.TimePart> timePartlist;
    public Runnable gunSnaoshortRunnable;
    public String videoPath;
    public String gunBallVideoPath;

    public Runnable ballRunn;
    public Runnable gunRunn;
    private CameraConnectLogHelper mLivePlayerConnectLogHelper;

    @SuppressLint("HandlerLeak")
    public WeakReferenceHandler mLocalHandler;

    /**
     * timePartlist must be non-null. An empty list skips merging and is passed on unchanged.
     */
    private void setTimeRuleViewCurrentTime() {
        if (timePartlist.size() > 0) {
            timePartlist = PlayerUtil.getTimePartListMergeNew(timePartlist);
        }
        queryRecordListEndNew(timePartlist);
    }

    private void updateSelfView() {
        //对讲控制显示
        binding.setIsShareHasVoicePermissions(!DeviceConfig.notSupportTalk(mDeviceInfo));
        binding.setPtzShow(DeviceConfig.supportWheelControlPtz(mDeviceInfo));
    }

    /**
     * Stream 0 is the ball and any other value is the gun pair. Nothing changes while
     * pauseNoUpDateUI is set.
     */
    private void setUpPlayBtnUi(int playType, boolean playSuc) {
        LogUtils.i(TAG, "pauseNoUpDateUI = " + pauseNoUpDateUI);

        if (pauseNoUpDateUI) {
            return;
        }

        if (playType == 0) {   // 流1
            if (playSuc) {  //在各自的流sdk播放了
                binding.imgBallBg.setVisibility(View.GONE);
                binding.playBtnLayout1.setVisibility(View.GONE);
                // The ball is up but the gun is not, so the gun loading runnable is posted after
                // 500 ms. The same holds the other way round below.
                if (!softMonitorPrepare2) {
                    if (gunRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示枪--的load:");
                        mLocalHandler.postDelayed(gunRunn, 500);
                    }
                }
            } else {
                binding.imgBallBg.setVisibility(View.VISIBLE);//流1走一次
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout1.setVisibility(View.VISIBLE);
                }
            }
        } else {   //流2
            if (playSuc) {  //在各自的流sdk播放了
                binding.imgGunBg.setVisibility(View.GONE);//流2走一次
                binding.imgGun2Bg.setVisibility(View.GONE);//流2走一次
                binding.playBtnLayout2.setVisibility(View.GONE);
                if (!softMonitorPrepare) {
                    if (ballRunn != null) {
                        Log.e(TAG, "更新播放器状态--显示球--的load:");
                        mLocalHandler.postDelayed(ballRunn, 500);
                    }
                }
            } else {
                binding.imgGunBg.setVisibility(View.VISIBLE);//流2走一次
                binding.imgGun2Bg.setVisibility(View.VISIBLE);//流2走一次
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout2.setVisibility(View.VISIBLE);
                }
            }
        }
        Log.e(TAG, "更新播放器状态--softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
        //都准备好了才隐藏掉
        if (softMonitorPrepare && softMonitorPrepare2) {
            if (ballRunn != null) {
                mLocalHandler.removeCallbacks(ballRunn);
            }
            if (gunRunn != null) {
                mLocalHandler.removeCallbacks(gunRunn);
            }
            mPlayerLoadingView.setVisibility(View.GONE);
        }


        // The shared play button is managed only for an online device whose 4G data is not used
        // up.
        if (mDeviceInfo.isDeviceOnline() && !DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            if (softMonitorPrepare || softMonitorPrepare2) {//有一个有加载到都不显示播放按钮
                binding.playBtnLayout.setVisibility(View.GONE);
            } else {
                // With neither side playing, the two per-stream buttons give way to the one shared
                // button. It is not shown while there is no video time.
                binding.playBtnLayout1.setVisibility(View.GONE);
                binding.playBtnLayout2.setVisibility(View.GONE);
                if (!binding.getNoVideoTime()) {
                    binding.playBtnLayout.setVisibility(View.VISIBLE);
                    binding.playBtnLayout.bringToFront();
                }
            }
        }
    }

    private void startLivePlay() {
        // An offline device disables live play and shows the offline state without touching the
        // players.
        if (!mDeviceInfo.isDeviceOnline()) {
            binding.setLiveEnable(false);
            setOffline();
            return;
        }
        setupLoadingWidget();
        // Fewer than two iotIds starts no player at all, though the loading widget has already
        // been set up.
        if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 1) {
            // mIpcStatus only swaps which list index feeds the ball and which feeds the guns. With
            // two or more ids, index 0 goes to the ball unless the flag is set.
            if (!mIpcStatus) {
                mLiveBallPlayer.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                // Both gun players take the same iotId. They show two views of the one gun device,
                // while the ball player takes the other id.
                mLiveGun2Player.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
            } else {
                mLiveBallPlayer.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(1), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun1Player.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
                mLiveGun2Player.setLiveDataSource((String) mDeviceInfo.getAliIpcIotid().get(0), LVStreamType.LV_STREAM_TYPE_MAJOR);
            }
            LogUtils.e(TAG, "播放器播放状态：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
            // softMonitorPrepare tracks the ball stream and softMonitorPrepare2 tracks the gun
            // streams. Only the side not yet playing is started, and if both already play nothing
            // is started here.
            if (!softMonitorPrepare && !softMonitorPrepare2) {//都未播放
                mLiveBallPlayer.start();
                mLiveGun1Player.start();
                mLiveGun2Player.start();
                // The argument tells removeLoading which side was started: 0 for both, 1 for the
                // ball, 2 for the guns.
                removeLoading(0);
            } else if (!softMonitorPrepare) {//只启动球
                mLiveBallPlayer.start();
                binding.playBtnLayout1.setVisibility(View.GONE);
                removeLoading(1);
            } else if (!softMonitorPrepare2) {//只启动枪
                mLiveGun1Player.start();
                mLiveGun2Player.start();
                binding.playBtnLayout2.setVisibility(View.GONE);
                removeLoading(2);
            }
            mLivePlayerConnectLogHelper.aliStart(mDeviceInfo.getUId());
            // The delayed start check is scheduled only when getNetWorkInfo returns 0.
            if (NetWorkUtil.getNetWorkInfo(this) == 0) {
                HandlerTools.getInstance().postDealyToUi(() -> checkLiveStartedDelayed(), 500L);
            }
        }
    }

    private void switchBallSmall(boolean small) {
        if (small) {
            binding.rlLiveGun1.setBackgroundResource(R.drawable.bg_line_ffffff);
            // A 2 px padding on each side lets the white line background show as a frame around
            // the small view.
            binding.rlLiveGun1.setPadding(2, 2, 2, 2);
        } else {
            binding.rlLiveGun1.setBackground(null);
            binding.rlLiveGun1.setPadding(0, 0, 0, 0);
        }
    }

    private void switchGunSmall(boolean small, boolean ascending) {
        if (small) {
            binding.rlLiveGun1Left.setBackgroundResource(R.drawable.bg_line_ffffff);
            binding.rlLiveGun2Right.setBackgroundResource(R.drawable.bg_line_ffffff);
            // When ascending, the padding goes only on the inner edges: right of the left view and
            // left of the right view. This leaves a single 2 px split line.
            if (ascending) {
                binding.rlLiveGun1Left.setPadding(0, 0, 2, 0);
                binding.rlLiveGun2Right.setPadding(2, 0, 0, 0);
            } else {
                binding.rlLiveGun1Left.setPadding(2, 2, 2, 2);
                binding.rlLiveGun2Right.setPadding(2, 2, 2, 2);
            }
        } else {
            binding.rlLiveGun1Left.setBackground(null);
            binding.rlLiveGun2Right.setBackground(null);
            binding.rlLiveGun1Left.setPadding(0, 0, 0, 0);
            binding.rlLiveGun2Right.setPadding(0, 0, 0, 0);
        }

    }

    /**
     * Live and card views are swapped with INVISIBLE rather than GONE, so the hidden set keeps its
     * place in the layout.
     */
    private void switchTextureView() {
        LogUtils.i(TAG, "当前播放状态 = " + (mCurrentPlayType == PLAY_TYPE_LIVE ? "直播" : "卡回放"));
        if (mCurrentPlayType == PLAY_TYPE_LIVE) {
            binding.aliLiveTextureview.setVisibility(View.VISIBLE);
            binding.aliLiveGun1Textureview.setVisibility(View.VISIBLE);
            binding.aliLiveGun2Textureview.setVisibility(View.VISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.INVISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.INVISIBLE);
            binding.cardGun2PlayerTextureView.setVisibility(View.INVISIBLE);
        } else {
            binding.aliLiveTextureview.setVisibility(View.INVISIBLE);
            binding.aliLiveGun1Textureview.setVisibility(View.INVISIBLE);
            binding.aliLiveGun2Textureview.setVisibility(View.INVISIBLE);
            binding.cardPlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun1PlayerTextureView.setVisibility(View.VISIBLE);
            binding.cardGun2PlayerTextureView.setVisibility(View.VISIBLE);
        }

    }

    private void syncPhoneTime() {
        if (mDeviceInfo.isLocalMode()) {
            // Whole seconds since the epoch, e.g. 1700000000123 ms becomes 1700000000. This is
            // sent only in local mode.
            int time = (int) (System.currentTimeMillis() / 1000);
            AliLocalModeSettingsCtrl.getInstance().setDeviceTime(time);
        }
    }

    //所选事件列表没有结束时间时标记为无录像
    private void toTimeLineEnd() {
        long endSeconds = getSelectedEventListEnd();
        // An end of 0 seconds marks the selected event as having no video.
        if (endSeconds == 0) {
            setCurEventNoVideo(true);
        } else {
            setCurEventNoVideo(false);
        }
    }

    private void upOnSingleOnclick() {
        if (binding.getShowMediaController()) {
            hideVideoControlBar();
        } else {
            showVideoControlBar();
        }
    }

    /**
     * This shares isFirstLiveVideo with uploadLiveRecordEvent, so only the first of the two calls
     * in a session uploads, as type "1".
     */
    private void uploadLiveEvent() {
        if (!isFirstLiveVideo) {
            return;
        }

        isFirstLiveVideo = false;
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "1");
    }

    /**
     * This uploads type "2", and only if uploadLiveEvent has not already cleared the shared flag.
     */
    private void uploadLiveRecordEvent() {
        if (!isFirstLiveVideo) {
            return;
        }

        isFirstLiveVideo = false;
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "2");
    }

    //直播截图
    public void aliLiveScreenshot() {
        // Screenshots are skipped entirely when the device's 4G data is used up.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }
        aliLiveScreenshotInner();
    }

    /**
     * A snapshot needs a valid SD card, a click that passes the repeat-click guard, non-local
     * mode, a READY player and storage permission. Otherwise nothing happens.
     */
    public void aliLiveScreenshotInner() {
        if (SDCardUtil.isSDCardValid()) {
            if (CommonUiHelper.interruptOverClick() && !mDeviceInfo.isLocalMode()) {
                if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {
                    if (mVodBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                                getString(R.string.str_unopened_redorwrite_perssion),
                                getString(R.string.str_redorwrite_perssion), 100)) {  //回放

                            String picPath = SnapshotHelper.getSnapshotPath();
                            File file = new File(picPath);
                            // Only the ball player is captured here. The gun capture runs from
                            // gunSnaoshortRunnable 300 ms later.
                            LVPlayerCode result = mVodBallPlayer.snapShotToFile(picPath);
                            if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                // The 5-million-pixel resize takes priority over the 3-million
                                // one. Devices with neither keep the frame as captured.
                                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {   //500w像素截图
                                    SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {   //300w像素截图
                                    SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else {
                                    SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                                }
                            }
                            mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
                        }
                    }
                } else {
                    if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                                getString(R.string.str_unopened_redorwrite_perssion),
                                getString(R.string.str_redorwrite_perssion), 100)) {  //直播
                            String picPath = SnapshotHelper.getSnapshotPath();
                            File file = new File(picPath);
                            LVPlayerCode result = mLiveBallPlayer.snapShotToFile(picPath);
                            if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {   //500w像素截图
                                    SnapshotHelper.modify5millonPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {   //300w像素截图
                                    SnapshotHelper.modifyPictureResolution(mActivity, file.getAbsolutePath(), mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                                } else {
                                    SnapshotHelper.handleMsgSnapshotPic(mActivity, file);
                                }
                            }
                            mLocalHandler.postDelayed(gunSnaoshortRunnable, 300);
                            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * 直播录像
     */
    public void aliLiveVideo() {
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 100)) {

            if (!mIsLiveRecording) {   //没有录播
                Log.e(TAG, "mAdapter.getLivePlayState().getValue():" + mLiveBallPlayer.getPlayerState().getValue());
                // Starting a recording needs the ball live player in READY, even in the branch
                // that records only the gun.
                if (mLiveBallPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                    // The free-space threshold is in whatever unit PlayerUtil.getAvailableSize
                    // returns. At 300 or below only the size tip is shown.
                    if (PlayerUtil.getAvailableSize() > 300) {
                        // Sound is switched on before recording starts and switched off again when
                        // it stops.
                        if (!binding.getIsOpenSound()) {
                            soundVolumeClick();   //开启声音
                        }
                        LogUtils.e(TAG, "播放器播放状态--aliLiveVideo：  softMonitorPrepare:" + softMonitorPrepare + "  softMonitorPrepare2:" + softMonitorPrepare2);
                        if (softMonitorPrepare && softMonitorPrepare2) {//全部播放
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            Log.e(TAG, "videoPath:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            // The gun file is named two milliseconds later than the ball file, so
                            // the two recordings started in the same pass never share a name, e.g.
                            // 1700000000000.mp4 for the ball and 1700000000002.mp4 for the gun.
                            gunBallVideoPath = PathConfig.PATH_RECORD + (System.currentTimeMillis() + 2) + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                // In the dual case a ball success alone sets the recording flag.
                                // Message 512 and the failure toast follow only the gun result.
                                if (mLiveBallPlayer.startRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                }
                                if (mLiveGun1Player.startRecordingContent(gunBallVideoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (softMonitorPrepare) { //球先播录制球
                            videoPath = PathConfig.PATH_RECORD + System.currentTimeMillis() + ".mp4";
                            Log.e(TAG, "videoPath--1:" + videoPath);
                            OtherUtil.createNewFile(videoPath);
                            try {
                                if (mLiveBallPlayer.startRecordingContent(videoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {//枪先播
                            gunBallVideoPath = PathConfig.PATH_RECORD + (System.currentTimeMillis() + 2) + ".mp4";
                            OtherUtil.createNewFile(gunBallVideoPath);
                            try {
                                if (mLiveGun1Player.startRecordingContent(gunBallVideoPath) == LVPlayerCode.LV_PLAYER_SUCCESS) {
                                    mIsLiveRecording = true;
                                    mLocalHandler.sendEmptyMessage(512);
                                } else {
                                    ToastUtil.showShort(R.string.ipc_main_record_fail);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastUtil.showShort(R.string.recording_tips_size);
                    }
                }
            } else {   //正在录播状态
                if (binding.getIsOpenSound()) {
                    soundVolumeClick();   //关闭声音
                }
                LVPlayerCode result;
                // The players to stop are chosen from the prepare flags as they stand now, using
                // the same three branches as the start path.
                if (softMonitorPrepare && softMonitorPrepare2) {//全部播放
                    result = mLiveBallPlayer.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                    }
                    result = mLiveGun1Player.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        // In the dual case only one toast is shown, after the gun recording stops.
                        stopRecordShowToast();
                    }
                } else if (softMonitorPrepare) { //球先播录制球
                    result = mLiveBallPlayer.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(videoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                } else {
                    result = mLiveGun1Player.stopRecordingContent();
                    if (result == LVPlayerCode.LV_PLAYER_SUCCESS) {
                        File file = new File(gunBallVideoPath);
                        if (file.exists()) {
                            SnapshotHelper.handleMsgSnapshotMp4(mActivity, file);
                        }
                        stopRecordShowToast();
                    }
                }
                // The flag and the recording UI are reset whether or not any stop call succeeded.
                mIsLiveRecording = false;
                stopVideoUI();
            }
        }
    }

    /**
     * 录像（直播或卡回放）
     */
    public void aliVideo() {
        // Recording does nothing when 4G data is used up. Paused playback only shows a toast.
        // Otherwise it is routed by play type.
        if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
            return;
        }

        if (!isPlaybackPause) {
            if (mCurrentPlayType == PLAY_TYPE_LIVE) {//直播
                aliLiveVideo();
            } else if (mCurrentPlayType == PLAY_TYPE_PLAYBACK) {//卡回放
                aliVodVideoRecord();
            }
        } else {
            ToastUtil.showToast(mActivity.getResources().getString(R.string.playback_pause));
        }
    }


}
