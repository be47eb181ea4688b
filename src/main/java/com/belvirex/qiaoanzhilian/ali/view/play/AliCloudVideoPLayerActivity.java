/*
 * Plays one cloud-stored recording of a device through an LVVodPlayer drawn onto the layout's
 * texture view, with controls for seeking, pausing, muting, rotating, taking a screenshot,
 * downloading and moving to the previous or next recording. onCreate reads the device and clip
 * from the intent, builds the views, the player and the listeners, then starts the clip's URL.
 * Player state changes drive the UI: READY starts playback and a once-a-second progress poll on
 * the shared handler, BUFFERING shows a loader, and ENDED stops polling and reports watch time.
 * Download results and previous/next URL lookups come back through presenter and adapter
 * callbacks, which move to the UI thread before touching views. The player must exist before any
 * control or callback uses it, and it is released on quit and in onDestroy.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.aliyun.iotx.linkvisual.media.player.LVVodPlayer;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerError;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerState;
import com.aliyun.iotx.linkvisual.media.player.bean.LVPlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.player.bean.LVVideoScalingMode;
import com.aliyun.iotx.linkvisual.media.player.listener.ILVPlayerListener;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.original.constant.Constants;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenter;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityAliCloudVideoPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.File;
import java.util.HashMap;

public class AliCloudVideoPLayerActivity extends BelvirexBaseActivity implements CloudVideoDownPresenterImpl.CloudVideoDownCallBack, CloudPlayCallback {
    private static final String TAG = "AliCloudVideoPLayerActivity";
    private NewDeviceInfo mDeviceInfo;
    private CloudVideoDownPresenter presenter;
    /**
     * Read from the intent extra "cloud_play_type", or -1 when the extra is absent, and handed to
     * the adapter that looks up the previous and next recordings.
     */
    private int mCloudType ;
    /**
     * 解析的播放器
     */
    private LVVodPlayer mHlsPlayer;
    private ActivityAliCloudVideoPlayerBinding binding;
    private CloudVideoInfoData cloudVideoInfoData;
    /**
     * Wall-clock time of the latest READY state; on ENDED the elapsed seconds since this moment
     * are reported as play time.
     */
    private long mVideoStartTime;
    /**
     * Duration cached when the player becomes READY, so the end screen can show the total time
     * without asking the player again.
     */
    private long videoDuration = 0;
    /**
     * Target of the download in progress; the failure callbacks delete this file so a half-written
     * one does not later block a new download as "already exists".
     */
    private String mDownPath;

    /**
     * Supplies the previous and next recordings and reports back through this activity's
     * CloudPlayCallback methods.
     */
    private AliCloudVideoPlayerAdapter mAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters: parseIntent fills mDeviceInfo and cloudVideoInfoData, which
        // initView and the download handlers read, and initCloudPLayer creates mHlsPlayer before
        // startCloudPlay and any listener can use it.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ali_cloud_video_player);
        /**解析intent数据*/
        parseIntent();
        /**初始化view*/
        initView();
        /**初始化播放器相关*/
        initCloudPLayer();
        /**初始化事件*/
        initEven();

        /**开始加载URL播放*/
        startCloudPlay(cloudVideoInfoData.getUrl());

        /**上传访问记录*/
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "3");
    }

    /**
     * Runs on the thread that builds the activity, so its messages and the progress runnable touch
     * views on the UI thread; message 4627 is the delayed auto-hide of the controls.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4627:
                    //隐藏底部按钮
                    hideMediaController();
                    break;
            }
        }
    };

    private void initView() {
        presenter = new CloudVideoDownPresenterImpl(this);
        binding.titleTv.setText(mDeviceInfo.getNickName());
        binding.cloudPlayVoice.setSelected(true);
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        cloudVideoInfoData = (CloudVideoInfoData) intent.getSerializableExtra("CLOUD_VIDEO_INFO");
        mCloudType = getIntent().getIntExtra("cloud_play_type",-1);

        // The activity is passed both as context and as the callback that receives URL results and
        // the "no next/previous file" notices.
        mAdapter = new AliCloudVideoPlayerAdapter(this,intent,mCloudType,this);

    }


    /**
     * Tapping the video toggles the controller bar, but only while the player is READY, so the bar
     * cannot be hidden while loading or after the end; returning false leaves the gesture
     * unconsumed.
     */
    public ZoomableTextureView.OnZoomableTextureListener mZoomableTextureListener = new ZoomableTextureView.OnZoomableTextureListener() {
        @Override
        public boolean onSingleTapConfirmed(ZoomableTextureView zoomableTextureView, MotionEvent motionEvent) {
            if (mHlsPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    binding.linController.setVisibility(View.GONE);
                } else {
                    binding.linController.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(ZoomableTextureView zoomableTextureView, MotionEvent motionEvent) {

            return false;
        }

        @Override
        public void onLongPress(ZoomableTextureView zoomableTextureView, MotionEvent motionEvent) {

        }

        @Override
        public void onScaleChanged(ZoomableTextureView zoomableTextureView, float v) {

        }
    };

    /**
     * 隐藏底部的按钮
     */
    public void hideMediaController() {
        // Removing any pending 4627 stops a queued auto-hide from firing after a manual hide.
        binding.setShowMediaController(false);
        mhandler.removeMessages(4627);
    }

    public void showMediaController() {
        binding.setShowMediaController(true);
        // Removing the old message before posting restarts the 2-second countdown, so repeated
        // shows keep the controls up for 2 seconds after the latest one.
        mhandler.removeMessages(4627);
        mhandler.sendEmptyMessageDelayed(4627, 2000);
    }

    /**
     * 初始化播放器
     */
    public void initCloudPLayer() {
        // Lets the user pinch the video up to four times its fitted size.
        binding.cloudPlayerTextureview.setMaxScale(4.0f);

        mHlsPlayer = new LVVodPlayer(BasicApplication.getAppContext());
        mHlsPlayer.setTextureView(binding.cloudPlayerTextureview);
        mHlsPlayer.setPlayerListener(new ILVPlayerListener() {
            @Override
            public void onRenderedFirstFrame(int i) {

            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }

            @Override
            public void onPlayerStateChange(LVPlayerState lvPlayerState) {
                Log.e("TAG","playback playerState="+lvPlayerState.getValue());
                // States are compared by their integer values; any state other than ENDED, READY
                // and BUFFERING leaves the UI unchanged.
                if (lvPlayerState.getValue() == LVPlayerState.STATE_ENDED.getValue()) {
                    showEndUI();
                    // Stops the progress poll so it cannot overwrite the 100% that showEndUI just
                    // set.
                    stopGetProgress();
                    binding.ivPlayerOrPause.setImageResource(R.drawable.reast_video);
                    HashMap map = new HashMap();
                    map.put("video_id", cloudVideoInfoData.getUrl());
                    // Example: READY at a wall-clock time and ENDED 95,300 ms later gives 95300 /
                    // 1000 = 95 seconds, with integer division dropping the remainder.
                    map.put("time", (System.currentTimeMillis() - mVideoStartTime) / 1000);
                    MainEventClsLogger.reportEvent("3", "cloud_replay_play_time", "cloud_replay", new Gson().toJson(map));
                } else if (lvPlayerState.getValue() == LVPlayerState.STATE_READY.getValue()) {
                    showReadyUI();
                    // Playback is started here as soon as the stream is ready, which also resumes
                    // it after buffering.
                    mHlsPlayer.start();
                    startGetProgress();
                    binding.ivPlayerOrPause.setImageResource(R.drawable.video_player);
                    binding.ivPlayerOrPauseLand.setImageResource(R.drawable.hr_video_player);
                    // Reset on every READY, so the reported play time counts from the latest READY
                    // rather than from the first one.
                    mVideoStartTime = System.currentTimeMillis();
                } else if (lvPlayerState.getValue() == LVPlayerState.STATE_BUFFERING.getValue()) {
                    showLoading(getString(R.string.video_acquisition));
                    // Clearing selection makes the next tap on either play/pause button pause
                    // instead of resume.
                    binding.ivPlayerOrPause.setSelected(false);
                    binding.ivPlayerOrPauseLand.setSelected(false);
                    binding.ivPlayerOrPause.setImageResource(R.drawable.video_player);
                    binding.ivPlayerOrPauseLand.setImageResource(R.drawable.hr_video_player);
                }
            }

            @Override
            public void onSeiInfoUpdate(byte[] bytes, int i, long l) {

            }

            @Override
            public void onStandardSeiInfoUpdate(byte[] bytes, int i, long l) {

            }

            @Override
            public void onError(LVPlayerError lvPlayerError) {
                // Errors only clear the loader and show the code and message; the player is not
                // stopped or retried here.
                dismissLoading();
                ToastUtil.showShort("error_code=" + lvPlayerError.getCode() + "---" + lvPlayerError.getMessage());
            }

            @Override
            public void onVideoJitterBufferEmpty() {

            }

        });
        // The last frame stays on screen after playback stops, instead of the view going blank.
        mHlsPlayer.setPlayerStoppedDrawingMode(LVPlayerStoppedDrawingMode.LV_ALWAYS_KEEP_LAST_FRAME);
        mHlsPlayer.setVideoScalingMode(LVVideoScalingMode.LV_VIDEO_SCALING_MODE_FILL);
        mHlsPlayer.audioFocus();
        // Playback starts unmuted, matching the voice button marked selected in initView.
        mHlsPlayer.mute(false);
    }
    private void initEven() {

        binding.cloudProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //视频播放过程中拖拽进度条
                if (mHlsPlayer.getDurationMs() > 0) {
                    // Example: progress 25 of a 120,000 ms clip gives 0.25 × 120000 = 30,000 ms,
                    // shown as the position label.
                    long currentTime = (long) (progress / 100f * mHlsPlayer.getDurationMs());
                    binding.cloudCurrentTime.setText(DateUtil.getSecondByMill(currentTime));
                    LogUtils.e("aliTest", "onProgressChanged progress=" + progress + "-->currentTime=" + currentTime + "-->" + DateUtil.getSecondByMill(currentTime));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //停止拖拽时seek
                long positionInMs = seekBar.getProgress() * mHlsPlayer.getDurationMs() / 100;
                // A drag made while loading or after the end moves the bar but does not seek.
                if (mHlsPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                    mHlsPlayer.seekTo(positionInMs);
                    LogUtils.e("aliTest", "onStopTrackingTouch positionInMs=" + positionInMs);
                }
            }
        });
        binding.returnBack.setOnClickListener(v -> {
            quit();
        });
        // Each touch-down toggles the controls; returning false lets the texture view still handle
        // the event for its own zoom and tap gestures.
        binding.cloudPlayerTextureview.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        });

        /**竖屏截屏*/
        binding.rlShotscreen.setOnClickListener(v -> {
            // Writing the image needs storage permission; without it the helper call returns false
            // and nothing is captured.
            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                    getString(R.string.str_unopened_redorwrite_perssion),
                    getString(R.string.str_redorwrite_perssion), 0)) {
                screenshot();
            }
        });
        /**竖屏下载*/
        binding.rlPortDownload.setOnClickListener(v -> {
            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                    getString(R.string.str_unopened_redorwrite_perssion),
                    getString(R.string.str_redorwrite_perssion), 0)) {
                // The file name is built from the device UId, the clip's source and its start time
                // as a number, so the same clip always maps to the same path and can be detected
                // as already downloaded.
                String downPath = PathConfig.PATH_RECORD + mDeviceInfo.getUId() + cloudVideoInfoData.getFrom() +
                        TimeUtil.timeToLong(cloudVideoInfoData.getBeginTime()) + ".mp4";
                //判断本地是否已存在
                if (MyFileUtil.isFileExits(downPath)) {
                    ToastUtil.showToast(getResources().getString(R.string.file_exit));
                    return;
                }
                // The empty file is created before the request starts; a failure callback removes
                // it again.
                OtherUtil.createNewFile(downPath);
                mDownPath = downPath;
                showLoading(getString(R.string.downloading));
                // The result arrives later through downCloudVideoFail, downCloudVieoNetworkError
                // or downCloudVieoSuccess.
                presenter.cloudVideoDown(mDeviceInfo.getUId(), cloudVideoInfoData.getFileName(), downPath);
            }
        });
        /**监听云端回放声音按钮*/
        binding.cloudPlayVoice.setOnClickListener(v->{
            // The button's selected state mirrors "sound on"; audio focus is requested on every
            // tap, whether muting or unmuting.
            if (mHlsPlayer.isMute()) {
                mHlsPlayer.audioFocus();
                mHlsPlayer.mute(false);
                binding.cloudPlayVoice.setSelected(true);

            } else {
                mHlsPlayer.audioFocus();
                mHlsPlayer.mute(true);
                binding.cloudPlayVoice.setSelected(false);
            }
        });
        /**监听收起横屏*/
        binding.ivCloseFullScreen.setOnClickListener(v -> {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            // Only the requested orientation and window mode change here; the title, buttons and
            // full-screen flag are switched in onConfigurationChanged.
            cancelFullScreen(this);
        });
        /**监听全屏横屏*/
        binding.ivFullScreen.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                cancelFullScreen(this);
            } else {
                //切换横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(this);
            }
        });
        /**置播放暂停*/
        binding.ivPlayerOrPause.setOnClickListener(v -> {
            // Selected means paused or finished, so the tap plays: from the start if the player
            // ended, otherwise resuming from the paused position.
            if (v.isSelected()) {
                if (mHlsPlayer.getPlayerState() == LVPlayerState.STATE_ENDED) {
                    //已经播放完了，重新播放
                    mHlsPlayer.start();
                } else {
                    mHlsPlayer.resume();
                }
                //须改变为暂停图标
                binding.ivPlayerOrPause.setImageResource(R.drawable.video_player);
                MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");

            } else {
                //须改变为播放图标
                pausePlay();
                binding.ivPlayerOrPause.setImageResource(R.drawable.video_stop);
            }
            // Selection flips after the action, so the next tap does the opposite; the landscape
            // button keeps its own selected state, which is synchronised only by showEndUI and the
            // BUFFERING state.
            v.setSelected(!v.isSelected());
        });

        /**播放上一条*/
        binding.ivCloudPlayPrevious.setOnClickListener(v->{
            // Finding the URL is left to the adapter; playback switches only when
            // getCloudUrlSuccess is called back, or a toast appears through noPreviousFile.
            mAdapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
        });
        /**播放下一条*/
        binding.ivCloudPlayNext.setOnClickListener(v->{
            mAdapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
        });
        /**横屏截屏*/
        binding.ivLandScreenshot.setOnClickListener(v -> {
            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                    getString(R.string.str_unopened_redorwrite_perssion),
                    getString(R.string.str_redorwrite_perssion), 0)) {
                screenshot();
            }
        });
        /**横屏下载*/
        binding.ivLandDownload.setOnClickListener(v -> {
            if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                    getString(R.string.str_unopened_redorwrite_perssion),
                    getString(R.string.str_redorwrite_perssion), 0)) {
                // Same path rule as the portrait download, so a clip saved from either orientation
                // is detected as existing by the other.
                String downPath = PathConfig.PATH_RECORD + mDeviceInfo.getUId() + cloudVideoInfoData.getFrom() +
                        TimeUtil.timeToLong(cloudVideoInfoData.getBeginTime()) + ".mp4";
                //判断本地是否已存在
                if (MyFileUtil.isFileExits(downPath)) {
                    ToastUtil.showToast(getResources().getString(R.string.file_exit));
                    return;
                }
                OtherUtil.createNewFile(downPath);
                mDownPath = downPath;
                showLoading(getString(R.string.downloading));
                presenter.cloudVideoDown(mDeviceInfo.getUId(), cloudVideoInfoData.getFileName(), downPath);
            }
        });
        /**横屏置播放暂停*/
        binding.ivPlayerOrPauseLand.setOnClickListener(v -> {
            // Same logic as the portrait play/pause button, using the landscape icons and without
            // reporting the play event.
            if (v.isSelected()) {
                if (mHlsPlayer.getPlayerState() == LVPlayerState.STATE_ENDED) {
                    //已经播放完了，重新播放
                    mHlsPlayer.start();
                } else {
                    mHlsPlayer.resume();
                }
                //须改变为暂停图标
                binding.ivPlayerOrPauseLand.setImageResource(R.drawable.hr_video_player);

            } else {
                //须改变为播放图标
                pausePlay();
                binding.ivPlayerOrPauseLand.setImageResource(R.drawable.hr_video_stop);
            }
            v.setSelected(!v.isSelected());
        });
        /**横屏播放上一条*/
        binding.ivCloudPlayPreviousLand.setOnClickListener(v->{
            mAdapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
        });
        /**横屏播放下一条*/
        binding.ivCloudPlayNextLand.setOnClickListener(v->{
            mAdapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
        });
    }
    public void pausePlay() {
        // Null checks let this be called before the player has been created.
        if (mHlsPlayer != null) {
            mHlsPlayer.pause();
        }
    }
    public void stopPLay() {
        if (mHlsPlayer != null) {
            mHlsPlayer.stop();
        }
    }
    /**
     * Also used to switch clips: the progress bar and time label are reset, the download marker
     * cleared, and the controls shown with a 2-second auto-hide.
     */
    public void startCloudPlay(String url) {
        initStartTime();
        binding.cloudProgress.setProgress(0);
        binding.ivLandDownload.setSelected(false);
        showLoading(getString(R.string.video_acquisition));
        // The UI waits for the BUFFERING and READY states from the listener; READY hides the
        // loader and starts the progress poll.
        mHlsPlayer.setDataSource(url);
        mHlsPlayer.start();
        showMediaController();
    }
    private void initStartTime() {
        binding.cloudCurrentTime.setText("00:00");
    }

    public Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reschedules itself only while READY, so pausing, buffering or ending
            // ends the chain and the next READY starts it again through startGetProgress.
            if (mHlsPlayer.getPlayerState().getValue() == LVPlayerState.STATE_READY.getValue()) {
                //刷新进度
                float currentTime = mHlsPlayer.getCurrentPositionMs();
                // currentTime is a float, so the division is not truncated: 30,000 ms of 120,000
                // ms gives 0.25 × 100 = 25.
                int progress = (int) (currentTime / mHlsPlayer.getDurationMs() * 100);
                binding.cloudProgress.setProgress(progress);
                LogUtils.e("aliTest", "startGetProgress currentTime=" + currentTime + "-->getDuration=" + mHlsPlayer.getDurationMs() + "-->progress=" + (progress) + "-->" + (currentTime / mHlsPlayer.getDurationMs()));
                mhandler.postDelayed(this, 1000);
            }
        }
    };

    private void startGetProgress() {
        // Removing any pending run first keeps just one polling chain, even when READY is reported
        // several times.
        mhandler.removeCallbacks(mRunnable);
        mhandler.postDelayed(mRunnable, 1000);
    }

    private void stopGetProgress() {
        mhandler.removeCallbacks(mRunnable);
    }


    /**
     * 显示准备完成时的UI
     */
    private void showReadyUI() {
        //准备完成后
        dismissLoading();
        // Read once the stream is ready, because the duration may not be known before then.
        videoDuration = mHlsPlayer.getDurationMs();
        binding.cloudTimeAll.setText(DateUtil.getSecondByMill(videoDuration));
    }

    /**
     * 显示播放完成时的UI
     */
    private void showEndUI() {
        dismissLoading();
        // The end screen is shown as full progress and the total time, with both play buttons
        // selected so the next tap restarts through start().
        binding.cloudProgress.setProgress(100);
        binding.cloudCurrentTime.setText(DateUtil.getSecondByMill(videoDuration));
        binding.ivPlayerOrPause.setSelected(true);
        binding.ivPlayerOrPauseLand.setSelected(true);
        binding.ivPlayerOrPause.setImageResource(R.drawable.ic_cloud_replay);
        binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_cloud_replay_land);
    }

    private void quit() {
        // The player is released here and again in onDestroy, which runs after finish.
        mHlsPlayer.release();
        finish();
    }

    private void screenshot() {
        showLoading(getString(R.string.downloading));
        String path = SnapshotHelper.getSnapshotPath();
        //开始截屏
        boolean saveOver = SnapshotHelper.saveBitmap(binding.cloudPlayerTextureview.getBitmap(), path);
        if (saveOver) {
            dismissLoading();
            ToastUtil.showToast(getResources().getString(R.string.tips_snapshot_ok));
            File finalPic = new File(path);
            // The 5-megapixel handling is checked before the 3-megapixel one, so a device that
            // supports both gets the 5-megapixel path.
            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modify5millonPictureResolution(this, finalPic.getAbsolutePath(), mDeviceInfo != null ?
                        mDeviceInfo.getDeviceModel() : null);

            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modifyPictureResolution(this, finalPic.getAbsolutePath(), mDeviceInfo != null ?
                        mDeviceInfo.getDeviceModel() : null);
            } else {
                SnapshotHelper.handleMsgSnapshotPic(this, finalPic);
            }
        } else {
            dismissLoading();
            ToastUtil.showToast(getResources().getString(R.string.capture_fail));
        }
    }

    @Override
    public void downCloudVideoFail() {
        // Presenter callbacks may arrive off the UI thread, so the loader, file delete and toast
        // are posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mDownPath != null) new File(mDownPath).delete();
                ToastUtil.showToast(getResources().getString(R.string.download_fail));
            }
        });

    }

    @Override
    public void downCloudVieoNetworkError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mDownPath != null) new File(mDownPath).delete();
                ToastUtil.showToast(getResources().getString(R.string.download_fail));
            }
        });
    }

    @Override
    public void downCloudVieoSuccess(String downPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));

                // Marks the clip as downloaded; startCloudPlay clears this mark when another clip
                // starts.
                binding.ivLandDownload.setSelected(true);
                File finalMp4 = new File(downPath);
                if (finalMp4.exists()) {
                    SnapshotHelper.handleMsgSnapshotMp4(AliCloudVideoPLayerActivity.this, finalMp4);
                }
            }
        });
    }

    /**
     * 显示或者隐藏竖屏的UI
     *
     * @param show
     */
    public void showLandPortUI(boolean show) {
        // In landscape the title bar and the default portrait button row are hidden, leaving the
        // video and the landscape controls.
        binding.rlTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.llDefaultCloudButton.setVisibility(show ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every orientation change, whether from the buttons, the back key or screenChange, ends
        // here to switch the layout and the full-screen icon.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
            binding.setFullScreen(true);
            binding.ivFullScreen.setSelected(true);
        } else {
            showLandPortUI(true);
            binding.setFullScreen(false);
            binding.ivFullScreen.setSelected(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果是横屏时
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //切换竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                cancelFullScreen(this);
                return true;
            } else {
                quit();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCloudUrlFail(String errMsg) {
        runOnUiThread(()->{
            dismissLoading();
            ToastUtil.showShort(errMsg);
        });
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url2) {
        runOnUiThread(()->{
            stopPLay();
            startCloudPlay(url);
        });
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2) {

    }

    @Override
    public void screenChange(boolean isPortrait, int direction) {
        LogUtils.i("aliTest","横竖屏变化："+isPortrait);
        // Rotation reported by the sensor is followed only when the constant allows it, and it
        // reuses the buttons' click handlers so the same orientation path runs.
        if(Constants.SUPPORT_SCREEN_CHANGE){
            if(isPortrait){
                binding.ivCloseFullScreen.performClick();
            }else {
                binding.ivFullScreen.performClick();
            }
        }
    }

    @Override
    public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudInfoData) {
        runOnUiThread(()->{
            stopPLay();
            // The metadata is replaced before playing, so later downloads and the end-of-play
            // report refer to the new clip.
            cloudVideoInfoData = cloudInfoData;
            startCloudPlay(cloudVideoInfoData.getUrl());
        });
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2, String four_camera_gun_url2) {

    }

    @Override
    public void noNextFile() {
        runOnUiThread(()->{
            ToastUtil.showShort(R.string.no_next_file);
        });
    }

    @Override
    public void noPreviousFile() {
        runOnUiThread(()->{
            ToastUtil.showShort(R.string.no_previous_file);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the release and the removal of the progress runnable stop a pending poll from
        // touching a released player.
        mHlsPlayer.release();
        mhandler.removeCallbacks(mRunnable);
    }

    @Override
    public int getLayoutId() {
        // The content view is inflated through DataBindingUtil in onCreate, not from this value.
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void showLoadingDialog() {
        // Callers may be on a background thread, so the loader is shown through the UI thread.
        runOnUiThread(()->{
            showLoading(getString(R.string.loading));
        });

    }
}
