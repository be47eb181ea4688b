/*
 * Plays two cloud recordings of one lock event side by side and drives both players as a pair.
 * Intent extras supply the device, clip URLs and backup data; playCloudVideo turns the URLs into
 * playable sources and loads them into both views. Per-view prepared and completion flags make
 * sure playback starts only when both streams are ready, and that the replay state appears only
 * when both have ended. MyHandler runs a one-second loop that moves the seek bar, and
 * seekBarDraging pauses that update while the user drags. Previous/next, backup and download
 * requests go out through the adapter, presenters and DownloadVideoMonitor, and their results come
 * back into this activity's callback methods. myHandler must exist before the first playCloudVideo
 * call.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.common.util.ScreenUtils;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityLockCloudPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.BackupCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.VisitRecordHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.M3U8Utils;
import com.belvirex.qiaoanzhilian.ui.activity.m3u8.StreamDecryptManager;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerStatus;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayCallback;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudPlayerAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.gesture.CloudPlayGestureDetector;
import com.belvirex.qiaoanzhilian.ui.activity.play.control.gesture.GestureCallback;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_video.ijk.TextureRenderView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity itself implements the presenter, gesture, adapter and download-monitor callbacks,
 * so each of those collaborators reports straight back into the methods below.
 */
public class LockDoorCloudPlayerActivity extends LockBaseActivity implements BackupCsVideoView,
        GestureCallback, CloudPlayCallback,
        CloudVideoDownPresenterImpl.CloudVideoDownCallBack,
        DownloadVideoMonitor.FinishedListener {
    private String TAG = "LockDoorCloudPlayerActivity";

    private ActivityLockCloudPlayerBinding binding;
    private boolean isCloudPlayFullScreen = false;

    private CloudPlayerAdapter adapter;
    private boolean initGetValue = false;

    private boolean mCloudPlaying = false;  // 是否正在播放云录像

    public boolean isLoadCloudVideo = false;
    /**
     * 枪球显示标识，判断两个是不是已经准备完成，如果准备好了就更改UI
     */
    public boolean video1Prepared = false;
    /**
     * Set only by the prepared listeners in playCloudVideo and cleared at the start of every load.
     * prepareShowVideo starts playback only when both flags are true, and each view's touch
     * listener ignores taps until its own flag is set.
     */
    public boolean video2Prepared = false;

    /**
     * 播放完成标识,判断播放视频完全播放的标识
     */
    public boolean playComplete1 = false;
    /**
     * Each flag is set by its view's completion listener and cleared by playCloudVideo.
     * playComplete switches to the replay state only when both are true.
     */
    public boolean playComplete2 = false;

    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT; //默认为竖屏显示
    public String mDevUID;
    public String mCloudUrl;
    public String mGunCloudUrl;
    public NewDeviceInfo mDeviceInfo = null;


    private BackupCsVideoPresenter backupCsVideoPresenter;
    private CloudVideoDownPresenterImpl cloudVideoDownPresenter;

    /**
     * Backup state of the current clip: read from BackupCsData in onCreate and getCloudUrlSuccess,
     * set to 1 by backupSucess and reset to 0 by cancelCollectionSuccess.
     */
    private int backupFlag;
    private MessageData mMessageData;
    private BackupCsData mBackupCsData;
    private String support_backup;
    private CloudVideoData.VideoContent videoContent;
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
    private GetBackupVideoListResponse.EventImageInfo backupEventImageInfo;

    private PopupWindow collectionSuccessPopup;
    /**
     * Taken from the cloud_play_type extra, or -1 when the extra is absent. Type 3 hides download
     * and snapshot and shows the message details. It also hides previous/next, unless the screen
     * was opened from the backup video list.
     */
    private int mCloudType;
    private boolean isTimeAlum;
    private ToastLikeDialog mDownloadDialog;
    private long mVideoStartTime;

    private int videoPlayerHeight = 220;  //只是初始化
    private int videoPlayerTwoHeight = 220;  //只是初始化
    private int videoPlayerWidth = 220;  //只是初始化
    private int videoPlayerTwoWidth = 220;  //只是初始化

    /**
     * Message codes for MyHandler: PROGRESS_BAR drives the one-second position loop, and
     * DISMISS_COLLECTION_SUCCESS closes the collection popup.
     */
    private static final int PROGRESS_BAR = 0x1212;
    private static final int DISMISS_COLLECTION_SUCCESS = 0x1214;

    private MyHandler myHandler;
    // seekbar是否拖动
    private boolean seekBarDraging = false;

    private Boolean videoStarted = false;
    private long videoDuration = 0;
    public AudioManager audioManager;
    public int currentVolume;

    public String activity_str;

    private final Function1<Boolean, Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            return null;
        }
    };

    @Override
    public void onFailure(@NonNull String id) {
        // Download-monitor callbacks are not tied to one video. Each one builds this clip's id
        // from the device UID and the source event ids and compares it with the reported id, so
        // only a match updates this screen.
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), id)) {
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper); // 隐藏dialog
            // false puts the download dialog into its failed state; onSuccess passes true.
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
        }
    }

    @Override
    public void onSuccess(@NonNull String id) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), id)) {
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper); // 隐藏dialog
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
            MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
        }
    }

    @Override
    public void onRemove(@Nullable String id) {
        // The removed task may have belonged to this clip, so the downloading state is queried
        // again.
        checkDownloading();
    }

    /**
     * 检查是否有在后台下载
     */
    private void checkDownloading() {
        // Without backup data no video id can be built, so the check is skipped. This also covers
        // the call from onCreate when no BackupCsData extra was passed.
        if (mBackupCsData == null) return;
        DownloadVideoMonitor.checkTaskIfDownloading(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), downloadEnableListener);
    }

    private boolean isSilent = false;
    private boolean isFirstLoadActivity = true;

    private PopupwindowHelper mPopupwindowHelper;
    /**
     * Holds the activity through a WeakReference, so delayed messages still in the queue do not
     * keep a finished activity alive. handleMessage drops any message that arrives after the
     * activity has been collected.
     */
    public static class MyHandler extends Handler {
        private WeakReference<LockDoorCloudPlayerActivity> weakReference;

        public MyHandler(LockDoorCloudPlayerActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            LockDoorCloudPlayerActivity activity = weakReference.get();
            if (activity == null) return;
            if (msg.what == PROGRESS_BAR) {
                //长视频的进度条时间
                int currentPosition = activity.binding.cloudIjkVideoView.getCurrentPosition();
                // The position is in milliseconds, the same unit getVideoTime uses for the seek
                // bar max, so it serves directly as the progress value.
                activity.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(currentPosition));
                // During a drag only the time label follows playback, so the thumb is not pulled
                // away from the user's finger.
                if (!activity.seekBarDraging) {
                    activity.binding.sbTime.setProgress(currentPosition);
                }

                // Re-posts itself, forming a one-second loop that runs until PROGRESS_BAR messages
                // are removed in onPause, playComplete or onDestroy. playCloudVideo and
                // resetPlayState post the message that starts it.
                this.sendEmptyMessageDelayed(PROGRESS_BAR, 1000);
            }
            if (msg.what == DISMISS_COLLECTION_SUCCESS) {
                // Arrives three seconds after backupSucess shows the popup. The isShowing check
                // covers a popup that was already closed with its close icon.
                if (activity.collectionSuccessPopup != null && activity.collectionSuccessPopup.isShowing()) {
                    activity.collectionSuccessPopup.dismiss();
                }
            }
        }
    }

    // 33: 显示亮度/音量进度圈, 44: 隐藏进度圈
    private final Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // setLightness and setAudio send 33 right after updating the circle, and onTouchEvent
            // sends 44 five milliseconds after a finger lifts.
            switch (msg.what) {
                case 33:
                    showCircleProgress();
                    break;
                case 44:
                    hideCircleProgress();
                    break;

                default:
                    break;
            }
        }
    };


    private void showCircleProgress() {
        binding.cameraPlayerCircleProgress.setVisibility(View.VISIBLE);
    }

    private void hideCircleProgress() {
        binding.cameraPlayerCircleProgress.setVisibility(View.GONE);
    }

    private GestureDetector gestureDetector;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setStatusBarTextColorBlack(this);
        // The layout comes from data binding here instead of getLayoutId, which returns 0. binding
        // must exist before initView and playCloudVideo use it.
        binding = (ActivityLockCloudPlayerBinding) DataBindingUtil.setContentView(this, R.layout.activity_lock_cloud_player);
        Intent intent = getIntent();
        if (intent != null) {
            mCloudUrl = intent.getStringExtra("url");
            mGunCloudUrl = intent.getStringExtra("gun_url");
        }

        // Created before playCloudVideo, which posts the first PROGRESS_BAR message through it.
        myHandler = new MyHandler(this);

        Intent mIntent = getIntent();
        mDeviceInfo = (NewDeviceInfo) mIntent.getSerializableExtra("DEVICE_INFO");
        // DEVICE_INFO must be present, because its device id and UID are used throughout the
        // screen.
        mDevUID = mDeviceInfo.getDeviceid();
        mCloudType = getIntent().getIntExtra("cloud_play_type", -1);
        // Cloud type 3 sends an extra visit record in addition to the one sent at the end of
        // onCreate.
        if (mCloudType == 3) {
            VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "6");
        }
        // The adapter gets the full intent and this activity as its callback; previous/next
        // lookups later go through it.
        adapter = new CloudPlayerAdapter(this, mCloudType,getIntent(), this);
        mBackupCsData = (BackupCsData) getIntent().getSerializableExtra("BackupCsData");
        mMessageData = (MessageData) getIntent().getSerializableExtra("MessageData");
        if (mBackupCsData != null) {
            backupFlag = mBackupCsData.getBackup_flag();
            Log.e(TAG, "backupFlag:" + backupFlag);
        }
        support_backup = getIntent().getStringExtra("support_backup");
        videoContent = (CloudVideoData.VideoContent) getIntent().getSerializableExtra("VideoContent");
        isTimeAlum = getIntent().getBooleanExtra("isTimeAlum",false);
        eventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EventImageInfo");
        backupEventImageInfo = (GetBackupVideoListResponse.EventImageInfo) getIntent().getSerializableExtra("EventImageInfoBackUp");
        activity_str = getIntent().getStringExtra("activity");

        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        cloudVideoDownPresenter = new CloudVideoDownPresenterImpl(this);

        // Order matters here. initView sizes the views and sets their listeners, and
        // playCloudVideo then starts loading both streams. getPopup builds the popup that
        // backupSucess shows, and checkDownloading relies on mBackupCsData, which was read above.
        initView();
        playCloudVideo(mCloudUrl, mGunCloudUrl, false);
        getPopup();
        checkDownloading();

        //添加pv、uv埋点事件
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "3");
        MainEventClsLogger.reportEvent("0", "cloud_replay_visit", "cloud_replay");
    }

    /**
     * Builds the collection-success popup once. Its link opens the backup video list for this
     * device, and its close icon dismisses it. Showing it and the timed dismissal happen in
     * backupSucess.
     */
    private void getPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View tv_click_view = view.findViewById(R.id.tv_click_view);
        tv_click_view.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        View img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(view1 -> {
            collectionSuccessPopup.dismiss();
        });
    }

    private void initView() {
        // Falls back to a generic lock label when the device has no nickname.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getNickName())) {
            binding.txName.setText(getString(R.string.device) + mDeviceInfo.getNickName());
        } else {
            binding.txName.setText(getString(R.string.device) + getString(R.string.lock_intelligent));
        }

        // Alarm type and time are filled in only when a MessageData extra was passed.
        if (mMessageData != null) {
            binding.txAlarmType.setText(mMessageData.getMessageAction());
            binding.txTime.setText(getString(R.string.time)+"："+mMessageData.getEvent_date()+"  "+mMessageData.getCameraName());
        }
        if (mCloudType == 3) {
            binding.downloadIv.setVisibility(View.GONE);
            binding.snapshotIv.setVisibility(View.GONE);
            binding.msgDetailLayout.setVisibility(View.VISIBLE);
        } else {
            binding.downloadIv.setVisibility(View.VISIBLE);
            binding.snapshotIv.setVisibility(View.VISIBLE);
        }

        binding.titleTv.setText(mDeviceInfo.getNickName());

        initIjkVideoView();

        setVideoPlayerHeight();

        // Previous/next are always shown when the screen was opened from the backup video list.
        // Otherwise they are hidden for time-album clips and for cloud type 3.
        if (!activity_str.equals("BackupCloudVideo")) {
            if (!isTimeAlum && mCloudType != 3) {
                binding.ivCloudPlayPrevious.setVisibility(View.VISIBLE);
                binding.ivCloudPlayNext.setVisibility(View.VISIBLE);
            } else {
                binding.ivCloudPlayPrevious.setVisibility(View.GONE);
                binding.ivCloudPlayNext.setVisibility(View.GONE);
            }
        } else {
            binding.ivCloudPlayPrevious.setVisibility(View.VISIBLE);
            binding.ivCloudPlayNext.setVisibility(View.VISIBLE);
        }

        // The listener is set on the shared M3U8Utils instance, so onDestroy clears it again. A
        // failure while preparing encrypted files shows a toast and dismisses the loading dialog
        // on the UI thread.
        M3U8Utils.getInstance().setPlayVideoListener(new M3U8Utils.PlayVideoListener() {
            @Override
            public void playVideoFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("文件读取失败，请稍后再试！");
                        dismissLoading();
                    }
                });
            }

            @Override
            public void playVideoSuccess() {

            }
        });

        // Registered after initIjkVideoView runs, so this replaces the play/pause listener set
        // there. A selected icon means paused: tapping it resumes both views and reports the play
        // event, otherwise both pause. The selection flips afterwards.
        binding.ivPlayerOrPause.setOnClickListener(view -> {
            if (view.isSelected()) {
                binding.cloudIjkVideoView.start();
                binding.cloudIjkVideoView2.start();
                MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");
            } else {
                binding.cloudIjkVideoView.pause();
                binding.cloudIjkVideoView2.pause();
            }
            view.setSelected(!view.isSelected());
        });
        // The controller starts visible; taps on a prepared video view toggle it.
        showMediaController();
    }


    /**
     * 初始化ijkplayer
     */
    private void initIjkVideoView() {
        // Touches are ignored until this view is prepared. Only ACTION_DOWN toggles the
        // controller, and false is returned so the event is not consumed here.
        binding.cloudIjkVideoView.setOnTouchListener((view, event) -> {
            if (!video1Prepared) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        });

        binding.cloudIjkVideoView2.setOnTouchListener((view, event) -> {
            if (!video2Prepared) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        });

        // Tracks whether the thumb is held, so the progress loop and playComplete leave the seek
        // bar alone during a drag. CANCEL is handled like UP, so the flag is also cleared when the
        // gesture is cancelled.
        binding.sbTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // 如果鼠标按下，表示用户正在操作sbTime，所以
                    seekBarDraging = true;
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 如果鼠标弹起，表示用户结束操作sbTime，所以
                    seekBarDraging = false;
                }
                return false;
            }
        });

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.v(TAG, "onStopTrackingTouch:" + seekBar.getProgress());
                // Both views seek to the same millisecond position so the two streams stay
                // aligned. Seeking happens only when the thumb is released, not while it moves.
                binding.cloudIjkVideoView.seekTo(seekBar.getProgress());
                binding.cloudIjkVideoView2.seekTo(seekBar.getProgress());
            }
        });

        binding.ivReplay.setOnClickListener(view -> {
            // With no URL there is nothing to replay. Otherwise both views start again, and
            // resetPlayState restarts the progress loop and brings back the play/pause icon.
            if (TextUtils.isEmpty(mCloudUrl))
                return;
            binding.ivReplay.setVisibility(View.GONE);
            binding.cloudIjkVideoView.start();
            binding.cloudIjkVideoView2.start();
            resetPlayState();
        });

        binding.ivPlayerOrPause.setOnClickListener(view -> {
            if (view.isSelected()) {
                binding.cloudIjkVideoView.start();
                binding.cloudIjkVideoView2.start();
            } else {
                binding.cloudIjkVideoView.pause();
                binding.cloudIjkVideoView2.pause();
            }
            view.setSelected(!view.isSelected());
        });

        binding.ivVoice.setOnClickListener(view -> {
            // A selected ivVoice icon means sound on; setSilent applies the toggled state and
            // updates the icon.
            isSilent = !isSilent;
            setSilent(isSilent);
        });

    }


    private void setSilent(boolean isSilent) {
        // The AudioManager is fetched on first use and then reused. Muting saves the current music
        // volume in currentVolume before setting it to 0, and unmuting restores the saved value.
        // For example, at volume 7 a mute stores 7 and sets 0, and the next toggle sets 7 again.
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            if (isSilent) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                binding.ivVoice.setSelected(false);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                binding.ivVoice.setSelected(true);
            }
        }
    }

    private void setVideoPlayerHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        StatusBarUtil.setTransparent(this);
        LogUtils.d("xsh", " height-->  " + QMUIDisplayHelper.getStatusBarHeightNew(this));
        // The container is made 4dp taller than the screen height reported by ScreenUtils, right
        // after the status bar has been made transparent.
        int pxh = screenHeight + QMUIDisplayHelper.dpToPx(4);
        // The params object is edited in place and cast to LinearLayout.LayoutParams, so the
        // container's parent must be a LinearLayout.
        ViewGroup.LayoutParams params_height = binding.rlCloudLiveShow.getLayoutParams();

        ((LinearLayout.LayoutParams) params_height).height = pxh;

        // 144/337 makes the two stacked heights fill pxh: width × (16/9 + 9/16) = pxh × 144/337 ×
        // 337/144 = pxh. Example: pxh 2352 gives width 2352×144/337 = 1005, a 9:16 box 1005×16/9 =
        // 1786 high and a 16:9 box 1005×9/16 = 565 high. Integer truncation brings the total to
        // 2351.
        int video1Width = pxh * 144 / 337;

        int video1Height = video1Width * 16 / 9;
        int video2Height = video1Width * 9 / 16;
        videoPlayerHeight = video1Height;
        videoPlayerWidth = video1Width;
        videoPlayerTwoHeight = video2Height;
        videoPlayerTwoWidth = video1Width;
        // The widths are kept in the fields above, but setVideoSize applies only the two heights.
        setVideoSize(video1Width, video1Height, video2Height);

    }

    /**
     * 设置视频控件大小
     *
     * @param video1Width  视频1 宽
     * @param video1Height 视频1 高
     * @param video2Height 视频2 高
     */
    private void setVideoSize(int video1Width, int video1Height, int video2Height) {
        ViewGroup.LayoutParams params_height_video1 = null;
        ViewGroup.LayoutParams params_height_video2 = null;
        // Both containers are cast to RelativeLayout.LayoutParams, so they must sit inside a
        // RelativeLayout. setLayoutParams below applies the new heights.
        params_height_video1 = binding.lineIjk1.getLayoutParams();
        params_height_video2 = binding.lineIjk2.getLayoutParams();
        ((RelativeLayout.LayoutParams) params_height_video1).height = video1Height;
        ((RelativeLayout.LayoutParams) params_height_video2).height = video2Height;

        binding.lineIjk1.setLayoutParams(params_height_video1);
        binding.lineIjk2.setLayoutParams(params_height_video2);
    }

    /**
     * 停止播放云录像
     */
    public void stopCloudPlay() {
        // mCloudPlaying makes repeated calls harmless: each load started by playCloudVideo is
        // stopped at most once.
        if (!mCloudPlaying)
            return;
        mCloudPlaying = false;
        binding.cloudIjkVideoView.stopPlayback();
        binding.cloudIjkVideoView2.stopPlayback();
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // The content view is set through DataBindingUtil in onCreate, so no layout id is given
        // here.
        return 0;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Both views pause together and the progress loop stops; onResume restarts them.
        binding.cloudIjkVideoView.pause();
        binding.cloudIjkVideoView2.pause();
        myHandler.removeMessages(PROGRESS_BAR);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "video1Prepared = " + video1Prepared);
        // Until the first view has prepared nothing is started here, because prepareShowVideo
        // starts playback once both streams are ready.
        if (video1Prepared) {
            binding.cloudIjkVideoView.start();
            binding.cloudIjkVideoView2.start();
            resetPlayState();
        }
    }

    /**
     * 再次播放的时候重置图标状态和进度条
     */
    private void resetPlayState() {
        // Used on replay and on resume. It marks playback as started, shows the playing state
        // (unselected icon) and zeroes the seek bar and label. It then posts PROGRESS_BAR, so the
        // loop at once overwrites them with the real position.
        videoStarted = true;
        binding.ivPlayerOrPause.setSelected(false);
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        myHandler.sendEmptyMessage(PROGRESS_BAR);
        binding.ivReplay.setVisibility(View.GONE);
        binding.ivPlayerOrPause.setVisibility(View.VISIBLE);
    }

    @Override
    public void getCloudUrlFail(String error) {
        // A failed lookup leaves the current clip in place and only reports the error.
        dismissLoading();
        ToastUtil.showShort(error);
    }

    @Override
    public void getCloudUrlSuccess(String url,BackupCsData backupCsData, String gun_ball_url) {

        // Arrives after a previous/next lookup. The new clip's data replaces the old before
        // playback switches, so later download, backup and checkDownloading calls refer to the new
        // clip.
        mBackupCsData = backupCsData;
        mCloudUrl = url;
        mGunCloudUrl = gun_ball_url;
        this.backupFlag = backupCsData.getBackup_flag();
        // 获取播放地址成功时，暂停当前播放，再执行播放新地址的任务
        stopCloudPlay();
        playCloudVideo(url, gun_ball_url, false);
        checkDownloading();
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2) {

    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2,
            String four_camera_gun_url2) {

    }

    @Override
    public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData) {

    }

    @Override
    public void noPreviousFile() {
        ToastUtil.showShort(R.string.no_previous_file);
    }

    @Override
    public void noNextFile() {
        ToastUtil.showShort(R.string.no_next_file);
    }

    @Override
    public void backupSucess() {
        // 1 marks the clip as collected; cancelCollectionSuccess resets it to 0.
        backupFlag = 1;
        dismissLoading();
        hideDownloadToast();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper); // 隐藏dialog
        if (!collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 200);
            Log.e(TAG, "0x1214");
            // Any pending dismiss message is removed before the new one is posted, so the popup
            // always gets a full three seconds.
            myHandler.removeMessages(DISMISS_COLLECTION_SUCCESS);
            myHandler.sendEmptyMessageDelayed(DISMISS_COLLECTION_SUCCESS, 3000);
        }
        MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
    }

    @Override
    public void backupFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    @Override
    public void backupError(String error_code) {
        dismissLoading();
        // E_000_003 sends the user to login, and the E_008_031 to E_008_034 codes map to their own
        // messages. Any other code is appended to the generic failure text.
        if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else if ("E_008_031".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_008_033".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_033));
        } else if ("E_008_034".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else {
            ToastUtil.showShort(getString(R.string.favorite_fail) + error_code);
        }
    }

    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        hideDownloadToast();
        hideCollectionSuccessPopup();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper); // 隐藏dialog
        ToastUtil.showToast(getString(R.string.unsubscribed));
        // A cancelled collection returns the clip to the not-collected state.
        backupFlag = 0;
    }

    @Override
    public void cancelCollectionFail() {
    }

    @Override
    public void cancelCollectionError(String error_code) {

    }

    // 隐藏
    private void hideCollectionSuccessPopup() {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
    }

    private void hideDownloadToast() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    @Override
    public void downCloudVideoFail() {
    }

    @Override
    public void downCloudVieoNetworkError() {
        // runOnUiThread makes sure the loading dismissal and the toast run on the main thread,
        // whichever thread reports the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(getString(R.string.network_error_try_again_later));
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
            }
        });

    }

    // 播放视频
    public void playCloudVideo(String videoPath, String videoPath2, boolean isReLoad) {
        // The completion and prepared flags are cleared for each load, so playback and the replay
        // state wait for both new streams.
        playComplete1 = false;
        playComplete2 = false;
        video1Prepared = false;
        video2Prepared = false;
        binding.ivPlayerOrPause.setSelected(false);
        // The loading dialog stays up until prepareShowVideo's delayed task or a failure callback
        // dismisses it.
        showLoading(getString(R.string.video_acquisition));
        // Marks a load in progress so that stopCloudPlay acts on the next clip change or in
        // onDestroy.
        mCloudPlaying = true;
        binding.cloudIjkVideoView.setHudView(binding.hudView);
        binding.cloudIjkVideoView2.setHudView(binding.hudView);
        binding.sbTime.setEnabled(true);
        videoStarted = true;
        // Starts the one-second position loop.
        myHandler.sendEmptyMessage(PROGRESS_BAR);
        // audioManager is only created by setSilent, so this restore runs only after the mute
        // button has been used. It applies currentVolume, which setSilent and onResponse keep up
        // to date.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        if (videoPath != null) {
            // There are two ways to get playable sources. In cloud-stream mode,
            // StreamDecryptManager resolves both URLs and returns them in the same order: index 0
            // goes to the first view and index 1 to the second. Otherwise, M3U8Utils checks
            // whether the first URL is encrypted.
            if (ControlFunctionsHelp.isSupportCloudStream()) {
                StreamDecryptManager.getPlayableUrls(
                        Arrays.asList(videoPath, videoPath2),
                        mDeviceInfo,
                        list -> {
                            runOnUiThread(() -> {
                                binding.cloudIjkVideoView.setVideoPath(list.get(0));
                                binding.cloudIjkVideoView2.setVideoPath(list.get(1));
                            });
                            return Unit.INSTANCE;
                        }
                );
            } else {
                LogUtils.e("leleTest", "videoPath=" + videoPath + "   videoPath2=" + videoPath2);
                M3U8Utils.getInstance().isUseEncrypt(videoPath, isEncrypt -> {
                    LogUtils.i(TAG, "isEncrypt = " + isEncrypt);
                    // Encrypted clips are handed to M3U8Utils together with both views, and it
                    // sets their sources. isReLoad is used only on this path. Plain clips get
                    // their URLs directly, on the UI thread.
                    if (isEncrypt) {
                        M3U8Utils.getInstance().createM3U8FileTwo(videoPath, binding.cloudIjkVideoView, videoPath2, binding.cloudIjkVideoView2, isReLoad, mDeviceInfo, LockDoorCloudPlayerActivity.this);
                    } else {
                        runOnUiThread(() -> {
                            binding.cloudIjkVideoView.setVideoPath(videoPath);
                            binding.cloudIjkVideoView2.setVideoPath(videoPath2);
                        });
                    }
                });
            }
        }

        // The gesture detector is rebuilt on every load; before the first call, onTouchEvent uses
        // the default handling.
        setGestureDetector();

        // These listeners are set on every load and replace the earlier ones. Each prepared
        // callback sets its own flag, and prepareShowVideo acts only once both are set, whichever
        // stream prepares first.
        binding.cloudIjkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isLoadCloudVideo = false;
                video1Prepared = true;
                prepareShowVideo();
            }
        });

        binding.cloudIjkVideoView2.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isLoadCloudVideo = false;
                video2Prepared = true;
                prepareShowVideo();
            }
        });

        // Each view records its own completion; playComplete changes the UI only after both
        // streams have ended.
        binding.cloudIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playComplete1 = true;
                playComplete();

            }
        });
        binding.cloudIjkVideoView2.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playComplete2 = true;
                Log.i(TAG, "setOnCompletionListener");
                playComplete();
            }
        });
    }

    /**
     * 播放完成时，修改图标等状态
     */
    private void playComplete() {

        // Example: if the first view ends at 30 s and the second at 31 s, the first call does
        // nothing. The second call shows the replay button, stops the progress loop, pins the
        // label and seek bar to videoDuration and disables seeking.
        if (playComplete1 && playComplete2) {
            binding.ivReplay.setVisibility(View.VISIBLE);
            binding.ivPlayerOrPause.setVisibility(View.GONE);
            dismissLoading();
            myHandler.removeMessages(PROGRESS_BAR);
            binding.tvVideoPosition.setText(DateUtil.getSecondByMill(videoDuration));
            if (!seekBarDraging) {
                binding.sbTime.setProgress((int) videoDuration);
            }
            binding.sbTime.setEnabled(false);
            videoStarted = false;
            if (binding.linController.getVisibility() == View.GONE) {
                showMediaController();
            }
        }
    }

    private void getVideoTime() {
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        // The duration is read from the first view only and becomes the seek bar max in
        // milliseconds. For example, 30500 ms gives a max of 30500, matching the positions written
        // by the progress loop.
        videoDuration = binding.cloudIjkVideoView.getDuration();
        Log.i(TAG, "videoDuration1 = " + videoDuration);
        binding.tvDuration.setText(DateUtil.getSecondByMill(videoDuration));
        binding.sbTime.setMax((int) (videoDuration));
    }


    private void prepareShowVideo() {
        LogUtils.i(TAG, "video1Prepared = " + video1Prepared + " video2Prepared =" + video2Prepared);
        // Requires both views to be prepared. The sound icon is marked on and the seek range is
        // set before both players start together.
        if (video1Prepared && video2Prepared) {
            binding.ivVoice.setSelected(true);
            getVideoTime();
            binding.ivReplay.setVisibility(View.GONE);
            binding.ivPlayerOrPause.setVisibility(View.VISIBLE);
            binding.cloudIjkVideoView.start();
            binding.cloudIjkVideoView2.start();
            // The views are revealed, the placeholder images hidden and the loading dialog
            // dismissed 800 ms after playback starts.
            new android.os.Handler().postDelayed(() -> {
                binding.cloudIjkVideoView.setVisibility(View.VISIBLE);
                binding.cloudIjkVideoView2.setVisibility(View.VISIBLE);
                dismissLoading();
                binding.imgBg1.setVisibility(View.GONE);
                binding.imgBg2.setVisibility(View.GONE);
            }, 800);
            // Posted to the view's queue: the first view gets a new TextureRenderView and is
            // rotated by 90 degrees.
            binding.cloudIjkVideoView.post(() -> {
                TextureRenderView render = new TextureRenderView(LockDoorCloudPlayerActivity.this);
                binding.cloudIjkVideoView.setRenderView(render);
                binding.cloudIjkVideoView.setDegree(90);
            });
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading(getString(R.string.loading));
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    public void showMediaController() {
        // Repeats the cloud-type rules from initView, because hideMediaController hides those
        // buttons regardless of type.
        binding.setShowMediaController(true);
        if (mCloudType == 3) {
            binding.downloadIv.setVisibility(View.GONE);
            binding.snapshotIv.setVisibility(View.GONE);
            binding.msgDetailLayout.setVisibility(View.VISIBLE);
        } else {
            binding.downloadIv.setVisibility(View.VISIBLE);
            binding.snapshotIv.setVisibility(View.VISIBLE);
        }
    }

    public void hideMediaController() {
        // Hides the message details, download and snapshot controls together with the controller,
        // for every cloud type.
        binding.msgDetailLayout.setVisibility(View.GONE);
        binding.setShowMediaController(false);
        binding.downloadIv.setVisibility(View.GONE);
        binding.snapshotIv.setVisibility(View.GONE);
    }

    public void favoriteClick(View view) {
    }

    /**
     * 下载
     *
     * @param view
     */
    public void downloadClick(View view) {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper); // 隐藏dialog

        // 检查权限
        boolean flag = hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0);
        // hasWriteExternalStoragePermission comes from the base activity and is given the
        // rationale strings; when it returns false, this tap starts no download.
        if (flag) {
            download();
        }
    }

    private void download() {
        // The checks run in order: network first, then free space, where a value below 300 from
        // PlayerUtil.getAvailableSize shows a warning dialog instead.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }

        long aviliableSize = PlayerUtil.getAvailableSize();
        if (aviliableSize < 300) {
            DialogHelper.showWarmingDialog(LockDoorCloudPlayerActivity.this, getString(R.string.no_space_for_download));
            return;
        }

        // Needs backup data for the clip. Registering as finish listener routes onSuccess,
        // onFailure and onRemove here, and the returned dialog is kept so those callbacks can
        // update it. Any earlier dialog is dismissed first.
        if (mBackupCsData != null) {
            DownloadVideoMonitor.registerFinishListener(LockDoorCloudPlayerActivity.this);
            hideDownloadToast();
            mDownloadDialog = DownloadVideoMonitor.addDownloadTask(LockDoorCloudPlayerActivity.this, mDevUID,  mDeviceInfo.getDevicePasswd(), mBackupCsData, mCloudUrl, isTimeAlum, mGunCloudUrl);

        }
    }


    /**
     * 上一个云录像
     *
     * @param view
     */
    public void playPreviousClick(View view) {
        // When CommonUiHelper.interruptOverClick returns false, the tap is dropped and no lookup
        // starts.
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // The result comes back through the callbacks the adapter received in onCreate, such as
        // noPreviousFile.
        adapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
    }

    /**
     * 下一个云录像
     *
     * @param view
     */
    public void playNextClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // Mirrors playPreviousClick, in the other direction.
        adapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
    }

    /**
     * 云录像截图
     *
     * @param view
     */
    public void snapshotBtnClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        // 检查权限
        boolean flag = hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0);
        if (flag) {
            showLoading(getString(R.string.downloading));
            String snapshotPath = SnapshotHelper.getSnapshotPath();
            // The first view is captured first. On success, the file is post-processed by device
            // capability: 5-megapixel support is checked before 3-megapixel, and otherwise the
            // picture is handled as captured. The saved-to-album popup then replaces the download
            // dialog and the collection popup.
            boolean ret = binding.cloudIjkVideoView.screenShot(snapshotPath);
            if (ret) {
                dismissLoading();

                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(LockDoorCloudPlayerActivity.this, snapshotPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(LockDoorCloudPlayerActivity.this, snapshotPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(snapshotPath));
                }

                // 这里就需要隐藏下载 dialog
                hideDownloadToast();
                hideCollectionSuccessPopup();
                // An existing helper is reused when present, and the result is stored so that
                // later hideSaveAlbumDialog calls can close it.
                mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(LockDoorCloudPlayerActivity.this);
            } else {
                dismissLoading();
                LogUtils.e("bitmap save failed !!!");
                ToastUtil.showToast(getResources().getString(R.string.capture_fail));
            }
            // This event is reported whether or not the first capture succeeded.
            MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");

            // The second view is captured to its own path afterwards, whatever the first result
            // was; if it fails, no message is shown.
            String gunSnapshotPath = SnapshotHelper.getGunSnapshotPath();
            boolean ret_2 = binding.cloudIjkVideoView2.screenShot(gunSnapshotPath);
            if (ret_2) {
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(LockDoorCloudPlayerActivity.this, gunSnapshotPath, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(LockDoorCloudPlayerActivity.this, gunSnapshotPath, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(gunSnapshotPath));
                }

            }

        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void returnBackClick(View view) {
        finish();
    }


    public void setGestureDetector() {
        CloudPlayGestureDetector cloudPlayGestureDetector = new CloudPlayGestureDetector();
        cloudPlayGestureDetector.setGestureCallbackGunBall(this);
        // The detector reports gestures back through this activity's GestureCallback methods.
        gestureDetector = new GestureDetector(cloudPlayGestureDetector);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Lifting a finger hides the brightness/volume circle after 5 ms; the event still goes on
        // to the detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mNetworkHandler.sendEmptyMessageDelayed(44, 5);
        }

        // Once playCloudVideo has built the detector, its result decides whether the event is
        // consumed.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setLightness(float lightpoint) {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float progress = lp.screenBrightness;// 0到1,调整亮度暗度
        // lightpoint is scaled by 1/255, added to the window's current brightness and clamped to
        // the range 0.2 to 1. Example: 0.5 with lightpoint 25.5 gives 0.6, which the circle shows
        // as 60. A window with no override reports -1, so a small first step lands at 0.2.
        progress = progress + lightpoint / 255f;
        lp.screenBrightness = progress;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.2) {
            lp.screenBrightness = (float) 0.2;
        }
        mNetworkHandler.sendEmptyMessage(33);
        int val_light = (int) (lp.screenBrightness * 100);
        binding.cameraPlayerCircleProgress.setText(getString(R.string.brightness));
        binding.cameraPlayerCircleProgress.setProgress(val_light);
        // Only this window's brightness changes; the system brightness setting is left as it is.
        getWindow().setAttributes(lp);
    }

    @Override
    public void setAudio(int volume) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int currVolume_1 = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int maxVolume_1 = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeLevel = currVolume_1 + volume;
        binding.cameraPlayerCircleProgress.setText(getString(R.string.volume));
        // The circle shows volumeLevel × 6.67, capped at 100: level 9 shows 60 and level 15 shows
        // 100. The stream volume changes only when the new level is within 0 to max, so a request
        // past either end leaves it unchanged while the circle still shows the computed value.
        float val_voice = volumeLevel * 6.67F;

        if (((int) val_voice) > 100) {
            binding.cameraPlayerCircleProgress.setProgress(100);
        } else {
            binding.cameraPlayerCircleProgress.setProgress((int) val_voice);
        }
        mNetworkHandler.sendEmptyMessage(33);
        if (volumeLevel >= 0 && volumeLevel <= maxVolume_1) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeLevel, 0); //调整音量大小
        }
    }


    /**
     * EventBus delivers on the main thread, so views can be touched directly. A volume-change
     * message carries the new level as text and must be a decimal integer, or parseInt throws. A
     * level of 0 counts as silent, and ivVoice follows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean actionBean) {
        if (actionBean == null)
            return;
        if (actionBean.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {
            currentVolume = Integer.parseInt(actionBean.getMessage());
            isSilent = currentVolume == 0;
            binding.ivVoice.setSelected(!isSilent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown stops receiving download results and drops every pending handler message,
        // including the progress loop and the popup dismissal. It then stops both players, stops
        // the decrypt proxy in cloud-stream mode, and clears the shared M3U8 listener so the
        // singleton no longer references this activity.
        DownloadVideoMonitor.unRegisterFinishListener(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        stopCloudPlay();
        if (ControlFunctionsHelp.isSupportCloudStream()) {
            StreamDecryptManager.INSTANCE.stopProxy();
        }
        M3U8Utils.getInstance().setPlayVideoListener(null);
    }
}
