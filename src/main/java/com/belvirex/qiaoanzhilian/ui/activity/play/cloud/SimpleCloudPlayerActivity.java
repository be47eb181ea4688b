/*
 * Plays one cloud-stored video clip for a device and wraps it with playback, seek, favorite,
 * download, snapshot and gesture controls. initData reads the clip URL, device and BackupCsData
 * from the launching intent, and playCloudVideo may first queue a data-usage dialog before
 * realPlayCloudVideo picks how to feed the IJK video view: through the stream-decrypt proxy, as a
 * downloaded encrypted MP4, or as a plain or encrypted M3U8. Once the player is prepared,
 * MyHandler drives a one-second progress tick and the auto-hide of the controls.
 * CloudPlayerAdapter fetches the previous and next clips and reports back through
 * getCloudUrlSuccess, which swaps the shared state and restarts playback. BackupCsVideoPresenter
 * and DownloadVideoMonitor report favorite and download results through the callbacks in the lower
 * half.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.util.HandlerTools;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.config.PathConfig;
import com.belvirex.common.util.MyFileUtil;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.ResUtils;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivitySimpleCloudPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.BackupCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.XUtil;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.ListenerUtils;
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
import com.belvirex.qiaoanzhilian.ui.activity.play.control.gesture.GestureCallback;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.DeleteCloudVideoCollectEvent;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.IMediaPlayListener;
import com.yyl.ffmpeg.FFmpegUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SimpleCloudPlayerActivity extends BelvirexBaseActivity implements BackupCsVideoView, CloudPlayCallback, GestureCallback, CloudVideoDownPresenterImpl.CloudVideoDownCallBack, DownloadVideoMonitor.FinishedListener {
    /**
     * URL of the clip now playing. It comes from the "url" extra and is replaced by
     * getCloudUrlSuccess, and it also serves as the video_id in play-time analytics and as the
     * source handed to the download task.
     */
    public String mCloudUrl;

    private ActivitySimpleCloudPlayerBinding binding;
    public String mDevUID;
    public NewDeviceInfo mDeviceInfo = null;
    private CloudPlayerAdapter adapter;
    /**
     * True while landscape full screen is requested. Both full-screen buttons toggle it, and
     * onBackPressedSupport reads it to decide whether back leaves full screen or closes the
     * activity.
     */
    private boolean isCloudPlayFullScreen = false;
    private AndroidMediaController mMediaController;
    public AudioManager audioManager;
    /**
     * Volume level that setSilent restores on unmute. setAudio and volume-change events update it,
     * and setSilent reads it from the system stream only while it is still 0.
     */
    public int currentVolume;
    private boolean isSilent = false;
    /**
     * Set by the voice button so that the one ActionBean volume event caused by that mute or
     * unmute is ignored; onResponse clears it after every event.
     */
    private boolean isClickSilent = false;
    /**
     * Written only by switchCloudScreen, which records whether the view was wider than the screen
     * before it was resized for landscape.
     */
    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
    private PopupWindow collectionSuccessPopup;
    private PopupwindowHelper mPopupwindowHelper;
    private BackupCsVideoPresenter backupCsVideoPresenter;
    private View voice_view;
    private BackupCsData mBackupCsData;
    private String mCloudVideoTime;
    private PopWinQueue queue = new PopWinQueue(this);
    private boolean mIsInit = true;
    /**
     * Once the user picks either "continue" option in the data-usage dialog, this becomes false
     * and later calls to playCloudVideo skip the dialog.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    /**
     * Set when the user declines playback in the data-usage dialog; realPlayCloudVideo clears it.
     */
    public boolean phoneDataInterrupt = false;
    /**
     * True from touch-down to touch-up or cancel on the seek bar, so the progress tick and the
     * completion handler leave the thumb where the user is dragging it.
     */
    private boolean seekBarDraging = false;
    /**
     * Value of the "cloud_play_type" extra (-1 when absent), handed to CloudPlayerAdapter for
     * previous and next lookups.
     */
    private int mCloudType;
    private static final String TAG = "SimpleCloudPlayer";
    /**
     * Set by the prepared listener. Until then, taps on the video are ignored, and onResume does
     * not restart playback.
     */
    private boolean videoPrepared = false;
    private FrameLayout cloudSurfaceView;
    /**
     * Clip length in the same units as getCurrentPosition, which are treated as milliseconds: it
     * is formatted with getSecondByMill and divided by 1000 for analytics.
     */
    private long videoDuration = 0;
    /**
     * Height that switchCloudScreen gives the video view in portrait.
     */
    private int initCloudVideoHeight;
    private int cloudScreenHeight;
    private int cloudScreenWidth;
    /**
     * Value of the "support_backup" extra. In onResume, empty or "Y" lets the owner's device show
     * favorite buttons, and any other value hides them.
     */
    private String support_backup;
    private boolean isTimeAlum;
    private CloudVideoDownPresenterImpl cloudVideoDownPresenter;
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
    private GetBackupVideoListResponse.EventImageInfo backupEventImageInfo;
    private ToastLikeDialog mDownloadDialog;
    /**
     * Favorite state from BackupCsData, where 1 means favorited. realPlayCloudVideo copies it into
     * the binding, and a matching delete event resets it to 0.
     */
    private int backupFlag;
    private MyHandler myHandler;
    /**
     * Message code for the self-rescheduling one-second progress tick in MyHandler.
     */
    private static final int PROGRESS_BAR = 0x1212;
    /**
     * Callback for DownloadVideoMonitor.checkTaskIfDownloading that forwards the Boolean result
     * straight to setDownloadEnabled.
     */
    private final Function1<Boolean, Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            setDownloadEnabled(aBoolean);
            return null;
        }
    };
    /**
     * Shows and hides the circular volume or brightness overlay: 33 shows it and 44 hides it.
     * setAudio and setLightness send 33, then replace any pending 44 with one due in 2 seconds, so
     * the overlay stays up while the gesture keeps going.
     */
    private Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 33:
                    showCircleProgress();
                    break;
                case 44:
                    hideCircleProgress();
                    break;

            }
        }
    };
    /**
     * Wall-clock time of the last player onStart; the onPause listener subtracts it to measure the
     * length of a viewing session.
     */
    private long mVideoStartTime;
    /**
     * True while a source is loaded and playing or paused. stopCloudPlay stops the view only when
     * this is true, and the portrait play button resumes with start() when it is true but reloads
     * the URL when it is false.
     */
    private boolean mCloudPlaying = false;

    /**
     * Requires mDeviceInfo to be set; without mBackupCsData nothing is checked. It asks the monitor
     * whether this video is already downloading and enables or disables the download buttons
     * accordingly.
     */
    private void checkDownloading() {
        if (mBackupCsData == null) return;
        DownloadVideoMonitor.checkTaskIfDownloading(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), downloadEnableListener);
    }

    /**
     * Holds the activity through a weak reference so that queued delayed messages do not keep a
     * finished activity alive, and returns early once the activity has been collected. It handles
     * three codes: the progress tick, control auto-hide (4627) and popup dismissal (4628).
     */
    public static class MyHandler extends Handler {
        private WeakReference<SimpleCloudPlayerActivity> weakReference;

        public MyHandler(SimpleCloudPlayerActivity SimpleCloudPlayerActivity) {
            weakReference = new WeakReference<>(SimpleCloudPlayerActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SimpleCloudPlayerActivity simpleCloudPlayerActivity = weakReference.get();
            if (simpleCloudPlayerActivity == null) {
                return;
            }
            if (msg.what == PROGRESS_BAR) {
                // Example: at a position of 65000 the label shows the formatted time, and, unless
                // the user is dragging, the seek bar moves to 65000. That works because
                // getVideoTime sets the bar's max in the same units.
                int currentPosition = simpleCloudPlayerActivity.binding.cloudIjkVideoView.getCurrentPosition();
                simpleCloudPlayerActivity.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(currentPosition));
                if (!simpleCloudPlayerActivity.seekBarDraging) {
                    simpleCloudPlayerActivity.binding.sbTime.setProgress(currentPosition);
                }
                // Reschedules itself, so the tick keeps running until removeMessages(PROGRESS_BAR)
                // is called in onPause, on completion, or by removeCallbacksAndMessages in
                // onDestroy.
                sendEmptyMessageDelayed(PROGRESS_BAR, 1000);
            }
            // Posted by showMediaController 2 seconds after the controls appear.
            if (msg.what == 4627){
                simpleCloudPlayerActivity.hideMediaController();
            }
            // Posted by backupSucess 3 seconds after the favorite-success popup is shown.
            if (msg.what == 4628) {
                if ((simpleCloudPlayerActivity.collectionSuccessPopup != null) && (simpleCloudPlayerActivity.collectionSuccessPopup.isShowing())) {
                    simpleCloudPlayerActivity.collectionSuccessPopup.dismiss();
                }
            }
        }
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_simple_cloud_player);
        initData();
        initView();
        initEvent();
        showLoading(getString(R.string.video_acquisition));
        playCloudVideo(mCloudUrl, false, false);
        getPopup();
        checkDownloading();
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "3");
    }

    /**
     * Fills the fields from the intent extras. DEVICE_INFO and the "activity" extra are
     * dereferenced without a check, so the launcher has to supply both.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mCloudUrl = intent.getStringExtra("url");
        }
        // Created before any playback, because the prepared listener and resetPlayState post
        // PROGRESS_BAR to it.
        myHandler = new MyHandler(this);
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        mCloudVideoTime = getIntent().getStringExtra("cloudVideoTime");
        LogUtils.e(TAG, "mCloudVideoTime:" + mCloudVideoTime);
        // mDevUID comes from getDeviceid, while adapter lookups, download IDs and visit records
        // use getUId. Presenter and event-bus matching use mDevUID.
        mDevUID = mDeviceInfo.getDeviceid();
        mCloudType = getIntent().getIntExtra("cloud_play_type", -1);
        adapter = new CloudPlayerAdapter(this, mCloudType, getIntent(), this);
        mBackupCsData = (BackupCsData) getIntent().getSerializableExtra("BackupCsData");
        // The initial favorite icon follows the backup flag; for example, a flag of 1 sets
        // isFavorite to true. initView then resets it to false, and realPlayCloudVideo sets it
        // from backupFlag again.
        if (mBackupCsData != null) {
            backupFlag = mBackupCsData.getBackup_flag();
            LogUtils.e(TAG, "backupFlag:" + backupFlag);
            if (backupFlag == 1) {
                binding.setIsFavorite(true);
            } else {
                binding.setIsFavorite(false);
            }
        }
        support_backup = getIntent().getStringExtra("support_backup");
        isTimeAlum = getIntent().getBooleanExtra("isTimeAlum", false);
        eventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EventImageInfo");
        backupEventImageInfo = (GetBackupVideoListResponse.EventImageInfo) getIntent().getSerializableExtra("EventImageInfoBackUp");
        String activity = getIntent().getStringExtra("activity");
        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        cloudVideoDownPresenter = new CloudVideoDownPresenterImpl(this);
        // Previous and next buttons are shown for "BackupCloudVideo" and hidden for time-album
        // entry; in any other case they keep their layout default.
        if (activity.equals("BackupCloudVideo")) {
            //回看时，显示上一个、下一个按钮
            binding.ivCloudPlayPrevious.setVisibility(View.VISIBLE);
            binding.ivCloudPlayPreviousLand.setVisibility(View.VISIBLE);
            binding.ivCloudPlayNext.setVisibility(View.VISIBLE);
            binding.ivCloudPlayNextLand.setVisibility(View.VISIBLE);

        } else if (isTimeAlum) {
            binding.ivCloudPlayPrevious.setVisibility(View.GONE);
            binding.ivCloudPlayPreviousLand.setVisibility(View.GONE);
            binding.ivCloudPlayNext.setVisibility(View.GONE);
            binding.ivCloudPlayNextLand.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        // setAudio looks up the cloud_play_voice view inside this controller when voice_view is
        // null.
        mMediaController = new AndroidMediaController(this, false);
        // Only tracks whether a drag is in progress; returning false lets the SeekBar handle the
        // touch as usual.
        binding.sbTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    seekBarDraging = true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    seekBarDraging = false;
                }
                return false;
            }
        });

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.v("DoorbellCloudPlayBack", "onStopTrackingTouch:" + seekBar.getProgress());
                binding.cloudIjkVideoView.seekTo(seekBar.getProgress());
                binding.ivPlayerOrPause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
                binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
                binding.ivPlayerOrPause.setSelected(false);
                binding.ivPlayerOrPauseLand.setSelected(false);
                if (!binding.cloudIjkVideoView.isPlaying()) {
                    binding.cloudIjkVideoView.start();
                    myHandler.sendEmptyMessage(PROGRESS_BAR);
                }
            }
        });

        binding.ivCloseFullScreen.setOnClickListener(v -> {
            // Leaves full screen by asking for sensor portrait; onConfigurationChanged then
            // switches the visible button rows.
            isCloudPlayFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(SimpleCloudPlayerActivity.this);
        });

        binding.ivFullScreen.setOnClickListener(v -> {
            // Toggles between forced landscape with full-screen flags and sensor portrait.
            // screenChange triggers the same path through performClick, so the state stays
            // consistent.
            if (!isCloudPlayFullScreen) {
                isCloudPlayFullScreen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(SimpleCloudPlayerActivity.this);
            } else {
                isCloudPlayFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

                cancelFullScreen(SimpleCloudPlayerActivity.this);
            }
        });

        binding.ivVoice.setOnClickListener(v -> {
            // Flips mute and sets isClickSilent so that the volume-change event this causes does
            // not override the user's choice.
            isSilent = !isSilent;
            isClickSilent = true;
            setSilent(isSilent);
        });

        binding.cloudIjkVideoView.setOnTouchListener((v, event) -> {
            // Before the player is prepared, taps do nothing. After that, each touch-down toggles
            // the overlay controls. Returning false leaves the event free for other handling.
            if (!videoPrepared) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (binding.linController.getVisibility() == View.VISIBLE) {
                    hideMediaController();
                } else {
                    showMediaController();
                }
            }
            return false;
        });

        binding.ivCloudPlayPrevious.setOnClickListener(view -> {
            // interruptOverClick returns false for a tap that comes too soon after the last one.
            // The adapter answers through getCloudUrlSuccess or noPreviousFile.
            if (CommonUiHelper.interruptOverClick() == false) return;
            if (mDeviceInfo != null) {
                adapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
            }
        });
        binding.ivPlayerOrPause.setOnClickListener(view -> {
            // "Selected" means paused or finished. With a source loaded, playback resumes from the
            // current point. Otherwise, as after a declined data dialog where stopCloudPlay
            // cleared mCloudPlaying, the clip is fetched again, and the early return leaves the
            // button state to realPlayCloudVideo.
            if (view.isSelected()) {
                if (mCloudPlaying) {
                    binding.cloudIjkVideoView.start();
                    resetPlayState();
                    binding.ivPlayerOrPauseLand.setSelected(false);
                    MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");
                } else {
                    showLoading(getString(R.string.video_acquisition));
                    playCloudVideo(mCloudUrl, false, false);
                    return;
                }
            } else {
                // Pausing marks both portrait and landscape buttons as selected, so either one
                // resumes on the next tap.
                binding.cloudIjkVideoView.pause();
                binding.ivPlayerOrPauseLand.setSelected(true);
            }
            view.setSelected(!view.isSelected());
        });
        binding.ivCloudPlayNext.setOnClickListener(view -> {
            // Same tap throttle as the previous button; the adapter replies with a new URL or
            // calls noNextFile.
            if (CommonUiHelper.interruptOverClick() == false) return;
            if (mDeviceInfo != null) {
                adapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
            }
        });
        binding.rlPortDownload.setOnClickListener(view -> {
            // Closes the favorite-success popup so it does not overlap the download progress
            // dialog.
            if ((SimpleCloudPlayerActivity.this.collectionSuccessPopup != null) && (SimpleCloudPlayerActivity.this.collectionSuccessPopup.isShowing())) {
                SimpleCloudPlayerActivity.this.collectionSuccessPopup.dismiss();
            }
            downloadBtnClick();
        });
        binding.rlShotscreen.setOnClickListener(view -> {
            snapshotBtnClick();
        });
        binding.rlFavorite.setOnClickListener(view -> {
            // Closes the download progress dialog before favoriting, because the favorite result
            // shows its own popup.
            if ((mDownloadDialog != null) && (mDownloadDialog.isShowing())) {
                mDownloadDialog.dismiss();
            }
            this.favorite();
        });
        binding.ivLandScreenshot.setOnClickListener(view -> {
            snapshotBtnClick();
        });
        binding.ivLandDownload.setOnClickListener(view -> {
            if ((SimpleCloudPlayerActivity.this.collectionSuccessPopup != null) && (SimpleCloudPlayerActivity.this.collectionSuccessPopup.isShowing())) {
                SimpleCloudPlayerActivity.this.collectionSuccessPopup.dismiss();
            }
            downloadBtnClick();
        });
        binding.ivLandFavorite.setOnClickListener(view -> {
            if ((mDownloadDialog != null) && (mDownloadDialog.isShowing())) {
                mDownloadDialog.dismiss();
            }
            this.favorite();
        });
        binding.ivCloudPlayPreviousLand.setOnClickListener(view -> {
            adapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
        });
        // Landscape twin of the portrait play button, except that a selected state always calls
        // start() and never reloads the source.
        binding.ivPlayerOrPauseLand.setOnClickListener(view -> {
            if (view.isSelected()) {
                binding.cloudIjkVideoView.start();
                resetPlayState();
                binding.ivPlayerOrPause.setSelected(false);
            } else {
                binding.cloudIjkVideoView.pause();
                binding.ivPlayerOrPause.setSelected(true);
            }
            view.setSelected(!view.isSelected());
        });
        binding.ivCloudPlayNextLand.setOnClickListener(view -> {
            adapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
        });
    }

    /**
     * Sets up static UI and the long-lived listeners. It must run after initData because it reads
     * mDeviceInfo for the title.
     */
    private void initView() {
        // A selected voice icon means sound is on; setSilent keeps it in line with the mute state.
        binding.ivVoice.setSelected(true);
        // Stays disabled until realPlayCloudVideo enables it, so no seek can happen before a
        // source exists.
        binding.sbTime.setEnabled(false);
        binding.setIsFavorite(false);
        binding.returnBack.setOnClickListener(view -> {
            finish();
        });
        binding.titleTv.setText(mDeviceInfo.getNickName());
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            binding.txPackageName.setVisibility(View.VISIBLE);
        } else {
            binding.txPackageName.setVisibility(View.GONE);
        }
        // Paired with stopListening in onDestroy.
        ListenerUtils.startListening(this);
        // M3U8Utils is a singleton, so this listener is cleared in onDestroy. Failure is posted to
        // the UI thread because the toast and dialog dismissal touch views.
        M3U8Utils.getInstance().setPlayVideoListener(new M3U8Utils.PlayVideoListener() {
            @Override
            public void playVideoFail() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("文件读取失败，请稍后再试！");
                        SimpleCloudPlayerActivity.this.dismissLoading();
                    }
                });

            }

            @Override
            public void playVideoSuccess() {
            }
        });
        // Result of the cloud-type-1 download started in download(). An empty path means failure,
        // and a real path is passed to the media handler when the file exists. The observer is
        // tied to this activity's lifecycle.
        AliDevice2RtcDeviceHelper.getDownloadLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String path) {
                dismissLoading();
                binding.ivLandDownload.setSelected(true);
                if (TextUtils.isEmpty(path)) {
                    ToastUtil.showShort(R.string.download_fail);
                } else {
                    ToastUtil.showShort(R.string.m3u_download_success);
                    File file = new File(path);
                    if (file.exists()) {
                        SnapshotHelper.handleMsgSnapshotMp4(SimpleCloudPlayerActivity.this, file);
                    }

                }
            }
        });
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url) {
        mBackupCsData = backupCsData;
        mCloudUrl = url;
        // Temporary duration from the server; the prepared listener replaces it with the player's
        // own duration.
        mCloudVideoTime = backupCsData.getPlay_duration();
        backupFlag = backupCsData.getBackup_flag();
        stopCloudPlay();
        playCloudVideo(url, false, false);
        checkDownloading();
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String four_camera_gun_url2) {

    }

    @Override
    public void getCloudUrlSuccess(String url
            , BackupCsData backupCsData
            , String gun_ball_url
            , String gun_ball_url2
            , String four_camera_gun_url2) {

    }

    @Override
    public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData) {

    }

    @Override
    public void getCloudUrlFail(String result) {
        dismissLoading();
        ToastUtil.showShort(result);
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

    @Override
    public void downCloudVideoFail() {

    }

    @Override
    public void downCloudVieoNetworkError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort(getString(R.string.network_error_try_again_later));
            }
        });
    }

    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        hideDownloadToast();
        hideCollectionSuccessPopup();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        ToastUtil.showToast(getString(R.string.unsubscribed));
        binding.setIsFavorite(false);
    }

    @Override
    public void cancelCollectionError(String error) {

    }

    @Override
    public void cancelCollectionFail() {
    }

    @Override
    public void backupSucess() {
        binding.setIsFavorite(true);
        dismissLoading();
        hideDownloadToast();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        if (!(collectionSuccessPopup.isShowing())) {
            collectionSuccessPopup.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 200);
            LogUtils.e(TAG, "0x1214");
            myHandler.removeMessages(4628);
            myHandler.sendEmptyMessageDelayed(4628, 3000);
        }
        MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
    }

    @Override
    public void backupError(String error_code) {
        dismissLoading();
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
    public void backupFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    /**
     * Resets the position display and sets the seek bar range from mCloudVideoTime. For example,
     * "15000.0" parses as a double, is cut to 15000, and becomes the bar max. An empty string
     * keeps the previous videoDuration, and the int cast only loses range above Integer.MAX_VALUE.
     */
    private void getVideoTime() {
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        if (!TextUtils.isEmpty(mCloudVideoTime)) {
            videoDuration = (long) Double.parseDouble(mCloudVideoTime);
        }
        LogUtils.e(TAG, "videoDuration:" + videoDuration);
        binding.tvDuration.setText(DateUtil.getSecondByMill(videoDuration));
        binding.sbTime.setMax((int) videoDuration);
    }

    /**
     * Gate in front of realPlayCloudVideo. When getNetWorkInfo reports 0 and the dialog has not
     * been dismissed by a "continue" choice before, playback waits for the user's answer.
     */
    public void playCloudVideo(String videoPath, boolean isRePlay, boolean isReLoad) {
        if (mShouldShowDataDialogIfNeed) {
            int netWorkInfo = NetWorkUtil.getNetWorkInfo(SimpleCloudPlayerActivity.this);
            if ((netWorkInfo == 0)) {
                // The first two callbacks both play and stop further prompts. The third marks the
                // interruption, stops any current source and leaves the play button selected, so
                // tapping it later reloads through playCloudVideo.
                UsePhoneDataDialogBuilder dialogBuilder = new UsePhoneDataDialogBuilder(this, () -> {
                    realPlayCloudVideo(videoPath, isRePlay, isReLoad);
                    mShouldShowDataDialogIfNeed = false;
                }, () -> {
                    realPlayCloudVideo(videoPath, isRePlay, isReLoad);
                    mShouldShowDataDialogIfNeed = false;
                }, () -> {
                    phoneDataInterrupt = true;
                    mCloudPlaying = true;
                    stopCloudPlay();
                    binding.ivPlayerOrPause.setSelected(true);
                    dismissLoading();
                });
                // The dialog goes through PopWinQueue, so it is shown in turn with other queued
                // popups and not stacked on them.
                queue.addBuilder(dialogBuilder);
                queue.startPopup();
                return;
            }
        }
        realPlayCloudVideo(videoPath, isRePlay, isReLoad);
    }

    private void realPlayCloudVideo(String videoPath, boolean isRePlay, boolean isReLoad) {
        phoneDataInterrupt = false;
        // Reminds the user 500 ms later that mobile data is being used, even when the dialog was
        // skipped.
        if (NetWorkUtil.getNetWorkInfo(SimpleCloudPlayerActivity.this) == 0) {
            HandlerTools.getInstance().postDealyToUi(() -> ToastUtil.showToast(ResUtils.getString(R.string.current_use_data_play)), 500);
        }
        mCloudPlaying = true;
        // With isRePlay true, source setup is skipped and the view's current source simply starts;
        // every caller in this class passes false.
        if (!isRePlay) {
            binding.cloudIjkVideoView.setHudView(binding.hudView);
            setSilent(isSilent);
            if (videoPath != null) {
                // Sources are chosen in this order: the stream-decrypt proxy when the feature is
                // on, then URLs containing "_enc.mp4", which are downloaded with the device
                // password and played from the local file, and then the M3U8 encryption check.
                // Each sets the video path asynchronously.
                if (ControlFunctionsHelp.isSupportCloudStream()) {
                    StreamDecryptManager.getPlayableUrl(videoPath, mDeviceInfo, playableUrl -> {
                        // The playable URL arrives in a callback, so setVideoPath is posted to the
                        // UI thread.
                        runOnUiThread(() -> binding.cloudIjkVideoView.setVideoPath(playableUrl));
                        return Unit.INSTANCE;
                    });
                } else if (videoPath.contains("_enc.mp4")) {
                    XUtil.downloadEncryptVideo(videoPath, mDeviceInfo.getUId(), mDeviceInfo.getDevicePasswd(), new XUtil.CloudVideoDownCallBack() {
                        @Override
                        public void downCloudVideoFail() {
                            ToastUtil.showShort(R.string.refresh_footer_failed);
                        }

                        @Override
                        public void downCloudVieoSuccess(String file) {
                            binding.cloudIjkVideoView.setVideoPath(file);
                        }
                    });
                } else {
                    M3U8Utils.getInstance().isUseEncrypt(videoPath, isEncrypt -> {
                        LogUtils.i(TAG, "isEncrypt = " + isEncrypt);
                        if (isEncrypt) {
                            // Encrypted playlists are handed, with the video view, to
                            // createM3U8FileOne, which sets up playback and reports failures
                            // through the listener registered in initView.
                            M3U8Utils.getInstance().createM3U8FileOne(videoPath, binding.cloudIjkVideoView, isReLoad, mDeviceInfo, this);
                        } else {
                            //播放未加密视频
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.cloudIjkVideoView.setVideoPath(videoPath);
                                }
                            });
                        }
                    });
                }
            }
        }

        //如果已经prepare成功
        if (videoPrepared) {
            // When the view was already prepared, the prepared listener is not relied on, so the
            // tick and the controls start here.
            myHandler.sendEmptyMessage(PROGRESS_BAR);
            showMediaController();
        }
        // start is called right after asynchronous setVideoPath; the view begins once it has a
        // path and prepares it.
        binding.cloudIjkVideoView.start();
        resetPlayState();
        binding.ivPlayerOrPause.setSelected(false);
        binding.ivPlayerOrPauseLand.setSelected(false);
        binding.sbTime.setEnabled(true);
        // The favorite icon follows the backup flag of the clip now loaded, which
        // getCloudUrlSuccess may just have changed.
        if (backupFlag == 1) {
            binding.setIsFavorite(true);
        } else {
            binding.setIsFavorite(false);
        }
        binding.rlFavorite.setEnabled(true);
        binding.ivLandFavorite.setEnabled(true);
        binding.ivLandDownload.setSelected(false);
        // On prepare, the loading dialog closes, the tick starts, and the duration is reset from
        // the player, so the seek bar max matches getCurrentPosition units whatever the extras
        // said.
        binding.cloudIjkVideoView.setOnPreparedListener(iMediaPlayer -> {
            videoPrepared = true;
            dismissLoading();
            myHandler.sendEmptyMessage(PROGRESS_BAR);
            showMediaController();
            binding.ivFullScreen.setEnabled(true);
            mCloudVideoTime = String.valueOf(binding.cloudIjkVideoView.getDuration());
            LogUtils.e(TAG, "视频时长1111：" + mCloudVideoTime);
            getVideoTime();
            binding.setIsPlay(true);
        });
        binding.cloudIjkVideoView.setIMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPause() {
                // Only sessions longer than 2 seconds are reported. For example, a pause 7500 ms
                // after onStart sends a time of 7, because integer division drops the remainder.
                long use_time = System.currentTimeMillis() - mVideoStartTime;
                if (use_time > 2 * 1000) {
                    Map<String, Object> extraEventInfo = new HashMap<>();
                    extraEventInfo.put("video_id", mCloudUrl);
                    extraEventInfo.put("time", use_time / 1000);
                    MainEventClsLogger.reportEvent("3", "cloud_replay_play_time", "cloud_replay",
                            new Gson().toJson(extraEventInfo));
                }
            }

            @Override
            public void onStart() {
                mVideoStartTime = System.currentTimeMillis();
            }
        });
        // Pins the display at the full duration, stops the tick, and shows the replay icon with
        // both buttons selected. mCloudPlaying stays true, so the next play tap resumes the loaded
        // source through start(). The full duration is logged as play time.
        binding.cloudIjkVideoView.setOnCompletionListener(iMediaPlayer -> {
            dismissLoading();
            myHandler.removeMessages(PROGRESS_BAR);
            binding.tvVideoPosition.setText(DateUtil.getSecondByMill(videoDuration));
            if (!seekBarDraging) {
                binding.sbTime.setProgress((int) videoDuration);
            }
            binding.ivPlayerOrPause.setSelected(true);
            binding.ivPlayerOrPauseLand.setSelected(true);
            binding.ivPlayerOrPause.setImageResource(R.drawable.ic_cloud_replay);
            binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_cloud_replay_land);
            Map<String, Object> extraEventInfo = new HashMap<>();
            extraEventInfo.put("video_id", mCloudUrl);
            extraEventInfo.put("time", videoDuration / 1000);
            MainEventClsLogger.reportEvent("3", "cloud_replay_play_time", "cloud_replay",
                    new Gson().toJson(extraEventInfo));
        });
    }

    /**
     * Zeroes the display, kicks the progress tick, and swaps the replay icon back to the
     * play/pause selectors. The next tick moves the bar to the real position.
     */
    private void resetPlayState() {
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        myHandler.sendEmptyMessage(PROGRESS_BAR);
        binding.ivPlayerOrPause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
        binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
    }

    /**
     * Does nothing when no source is loaded, so the many callers can invoke it repeatedly.
     */
    public void stopCloudPlay() {
        if (!mCloudPlaying) {
            return;
        }
        mCloudPlaying = false;
        binding.cloudIjkVideoView.stopPlayback();
    }

    /**
     * Resizes the video view to the current display. Portrait uses the full width and
     * initCloudVideoHeight. Landscape first records in mScreenMode whether the view was wider than
     * the screen, then fills the whole screen.
     */
    public void switchCloudScreen() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        cloudScreenWidth = outSize.x;
        cloudScreenHeight = outSize.y;
        if (binding.cloudIjkVideoView != null) {
            cloudSurfaceView = binding.cloudIjkVideoView;
        }
        if (cloudSurfaceView == null) {
            return;
        }
        //竖屏
        if (cloudScreenHeight >= cloudScreenWidth) {
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = initCloudVideoHeight;
        }
        //横屏
        else {
            //横屏，textureView宽大于屏幕宽，
            if (cloudSurfaceView.getLayoutParams().width > cloudScreenWidth) {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_COL_MAJOR;
            } else {
                mScreenMode = PlayerStatus.ScreenMode.LANDSCAPE_ROW_MAJOR;
            }
            cloudSurfaceView.getLayoutParams().width = cloudScreenWidth;
            cloudSurfaceView.getLayoutParams().height = cloudScreenHeight;
        }
        // The layout params are changed in place above; setting them again on the UI thread makes
        // the view re-layout.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cloudSurfaceView.setLayoutParams(cloudSurfaceView.getLayoutParams());
            }
        });
    }

    @Override
    public void screenChange(boolean portraitScreen, int type) {
        LogUtils.i(TAG, "横竖屏变化：" + portraitScreen);
        if (portraitScreen) {
            //横屏切竖屏
            binding.ivCloseFullScreen.performClick();
        } else {
            //竖屏切横屏
            binding.ivFullScreen.performClick();
        }
    }

    @Override
    public void setAudio(int count) {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        int currentVolum = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolum = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int newVolum = currentVolum + count;
        binding.cameraPlayerCircleProgress.setText(getString(R.string.volume));
        int volume = (int) (newVolum * 6.67f);
        if (volume > 100) {
            binding.cameraPlayerCircleProgress.setProgress(100);
        } else {
            binding.cameraPlayerCircleProgress.setProgress(volume);
        }
        mNetworkHandler.sendEmptyMessage(33);
        mNetworkHandler.removeMessages(44);
        mNetworkHandler.sendEmptyMessageDelayed(44, 2000);
        if (newVolum >= 0 && newVolum <= maxVolum) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolum, 0);
            currentVolume = newVolum;
            isSilent = newVolum == 0;
            View view = this.voice_view;
            if (view == null && mMediaController != null) {
                view = mMediaController.findViewById(R.id.cloud_play_voice);
            }

            if (view != null) {
                view.setBackgroundResource(R.drawable.ic_selector_voice);
                view.setSelected(!isSilent);
            }
        }
    }

    @Override
    public void setLightness(float count) {
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        float brightness = layoutParams.screenBrightness + (count / 255.0f);
        layoutParams.screenBrightness = brightness;
        if (brightness > 1.0f) {
            layoutParams.screenBrightness = 1f;
        } else if (brightness < 0.2) {
            layoutParams.screenBrightness = 0.2f;
        }
        mNetworkHandler.sendEmptyMessage(33);
        mNetworkHandler.removeMessages(44);
        mNetworkHandler.sendEmptyMessageDelayed(44, 2000);
        binding.cameraPlayerCircleProgress.setText(getString(R.string.brightness));
        binding.cameraPlayerCircleProgress.setProgress((int) (layoutParams.screenBrightness * 100));
        this.getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * Each call restarts the 2-second auto-hide timer, so frequent taps keep the controls visible.
     */
    public void showMediaController() {
        binding.setShowMediaController(true);
        myHandler.removeMessages(4627);
        myHandler.sendEmptyMessageDelayed(4627, 2000);
    }

    public void hideMediaController() {
        binding.setShowMediaController(false);
        myHandler.removeMessages(4627);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(support_backup) && !"Y".equals(support_backup)) {
            binding.rlFavorite.setVisibility(View.GONE);
            binding.ivLandFavorite.setVisibility(View.GONE);
        } else {
            if (mDeviceInfo.selfDevice()) {
                binding.rlFavorite.setVisibility(View.VISIBLE);
                binding.ivLandFavorite.setVisibility(View.VISIBLE);
            } else {
                binding.rlFavorite.setVisibility(View.GONE);
                binding.ivLandFavorite.setVisibility(View.GONE);
            }
        }
        if (videoPrepared) {
            binding.cloudIjkVideoView.start();
            resetPlayState();
            binding.ivPlayerOrPause.setSelected(false);
            binding.ivPlayerOrPauseLand.setSelected(false);
        }
        mIsInit = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause--");
        if (!binding.ivPlayerOrPause.isSelected()) {
            binding.ivPlayerOrPause.performClick();
        }
        myHandler.removeMessages(PROGRESS_BAR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadVideoMonitor.unRegisterFinishListener(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        FFmpegUtils.getInstance().exitffmpeg();
        stopCloudPlay();
        if (ControlFunctionsHelp.isSupportCloudStream()) {
            StreamDecryptManager.stopProxy();
        }
        binding.cloudIjkVideoView.stopPlayback();
        binding.cloudIjkVideoView.release(true);
        if (isSilent) {
            setSilent(false);
        }
        ListenerUtils.stopListening(this);
        M3U8Utils.getInstance().setPlayVideoListener(null);
    }

    private void setFullScreen() {
        // Defaults to 270, normal landscape.
        setFullScreen(270);
    }

    private void setFullScreen(int type) {
        // 90 requests reverse landscape and 270 normal landscape; any other value only sets the
        // flag and the full-screen UI without changing orientation.
        isCloudPlayFullScreen = true;
        if (type == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (type == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setFullScreen(this);
        showMediaController();
    }

    /**
     * Works on the system music stream, not the player. The first call stores the current stream
     * volume in currentVolume while it is 0, so a later unmute has a level to restore.
     */
    private void setSilent(boolean isSilent) {
        if (audioManager == null) {
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        }
        if (audioManager != null) {
            if (currentVolume == 0) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            }
            if (isSilent) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                binding.ivVoice.setSelected(false);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                binding.ivVoice.setSelected(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Configuration configuration = getResources().getConfiguration();
        LogUtils.e(TAG, "onConfigurationChanged");
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandPortUI(false);
            binding.setFullScreen(true);
            binding.ivFullScreen.setSelected(true);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showLandPortUI(true);
            binding.setFullScreen(false);
            binding.ivFullScreen.setSelected(false);
        }
    }

    public void showLandPortUI(boolean isLand) {
        binding.titlePortraitRl.setVisibility(isLand ? View.VISIBLE : View.GONE);
        binding.llDefaultCloudButton.setVisibility(isLand ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        if (isCloudPlayFullScreen) {
            isCloudPlayFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(this);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading(getString(R.string.loading));
    }

    private void showCircleProgress() {
        binding.cameraPlayerCircleProgress.setVisibility(View.VISIBLE);
    }

    private void hideCircleProgress() {
        binding.cameraPlayerCircleProgress.setVisibility(View.GONE);
    }

    @Override
    public void noNextFile() {
        ToastUtil.showShort(R.string.no_next_file);
    }

    @Override
    public void noPreviousFile() {
        ToastUtil.showShort(R.string.no_previous_file);
    }

    @Override
    public void onFailure(@NonNull String param) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), param)) {
            setDownloadEnabled(true);
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
        }
    }

    @Override
    public void onSuccess(@NonNull String param) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), param)) {
            setDownloadEnabled(true);
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
            MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
        }
    }

    @Override
    public void onRemove(@Nullable String param) {
        checkDownloading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectSuccess(DeleteCloudVideoCollectEvent event) {
        if (event != null && Objects.equals(event.getUid(), mDevUID)) {
            if (event.getEventIds() != null && event.getEventIds().contains(mBackupCsData.getEvent_id())) {
                backupFlag = 0;
                binding.setIsFavorite(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean event) {
        if (!isClickSilent) {
            if (event != null) {
                if (event.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {
                    currentVolume = Integer.parseInt(event.getMessage());
                    isSilent = currentVolume == 0;
                    LogUtils.d(TAG,"系统音量变化 - isSilent = " + isSilent + ", currentVolume = " + currentVolume);
                    setSilent(isSilent);
                }
            }
        }
        isClickSilent = false;
    }

    private void screenShot(String picPath) {
        // Captures the current frame synchronously to picPath. On success the resolution is
        // adjusted according to the device's screenshot capability, and the save-to-album popup is
        // shown, with its helper kept so later actions can hide it.
        boolean useSnapshotStatus = binding.cloudIjkVideoView.screenShot(picPath);
        if (useSnapshotStatus) {
            dismissLoading();
            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modify5millonPictureResolution(this, picPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modifyPictureResolution(this, picPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
            } else {
                SnapshotHelper.handleMsgSnapshotPic(this, new File(picPath));
            }
            hideDownloadToast();
            hideCollectionSuccessPopup();
            mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
        } else {
            dismissLoading();
            LogUtils.d("bitmap save failed !!!");
            ToastUtil.showToast(getResources().getString(R.string.capture_fail));
        }
    }

    private void getPopup() {
        // Builds the favorite-success popup once, in onCreate. Its link opens the backup list for
        // the same device, and its close icon dismisses it.
        View collectionSuccessView = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(collectionSuccessView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        collectionSuccessView.findViewById(R.id.tv_click_view).setOnClickListener(view -> {
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        collectionSuccessView.findViewById(R.id.img_close).setOnClickListener(view -> {
            collectionSuccessPopup.dismiss();
        });
    }
    private void hideCollectionSuccessPopup() {
        if ((collectionSuccessPopup != null) && (collectionSuccessPopup.isShowing())) {
            collectionSuccessPopup.dismiss();
        }
    }
    private void hideDownloadToast() {
        if ((mDownloadDialog != null) && (mDownloadDialog.isShowing())) {
            mDownloadDialog.dismiss();
        }
    }
    private void downloadBtnClick() {
        // Closes other overlays, then continues only when write-storage permission is already
        // granted; otherwise the permission flow takes over and the click ends here.
        hideCollectionSuccessPopup();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                0)) {
            return;
        }
        download();

    }

    private void download() {
        // Checks run in order: network, then free space below 300 in getAvailableSize units, then
        // clip data.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        if (PlayerUtil.getAvailableSize() < 300L) {
            DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
            return;
        }
        if (mBackupCsData == null) {
            return;
        }
        if (mBackupCsData.getCloudType() == 1) {
            // Cloud type 1 writes to PATH_RECORD plus the device ID, the clip time as a long, and
            // ".mp4". The result arrives through the download LiveData observed in initView.
            String name = PathConfig.PATH_RECORD + mDeviceInfo.getUId() + TimeUtil.timeToLong(mBackupCsData.getDate()) + ".mp4";
            // An existing non-empty file with the same name blocks a second download of this video.
            if (MyFileUtil.isFileExits(name) && new File(name).length() > 0) {
                ToastUtil.showToast(getResources().getString(R.string.file_exit));
            } else {
                OtherUtil.createNewFile(name);
                showLoading(getString(R.string.downloading));
                AliDevice2RtcDeviceHelper.downloadAliVideoFile(mDevUID, mBackupCsData.getEvent_id(), name);
            }
            return;
        }
        // Other types go through DownloadVideoMonitor. The button is disabled until onSuccess or
        // onFailure reports this clip, the listener is unregistered in onDestroy, and the new
        // progress dialog replaces any old one.
        setDownloadEnabled(false);
        DownloadVideoMonitor.registerFinishListener(this);
        if ((mDownloadDialog != null) && (mDownloadDialog.isShowing())) {
            mDownloadDialog.dismiss();
        }
        mDownloadDialog = DownloadVideoMonitor.addDownloadTask(this, mDevUID, mDeviceInfo.getDevicePasswd(), mBackupCsData, mCloudUrl, isTimeAlum);
    }

    private void favorite() {
        // Toggles by the bound favorite flag: not favorited sends a backup request with a loading
        // dialog, favorited sends a delete request.
        if (TextUtils.isEmpty(mDevUID) || mBackupCsData == null) {
            return;
        }
        if (!binding.getIsFavorite()) {
            showLoading(getString(R.string.loading));
            backupCsVideoPresenter.backupCsVideo(mDevUID, mBackupCsData);
        } else {
            backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, mDevUID);
        }
    }

    private void snapshotBtnClick() {
        // Same tap throttle and storage permission check as download before the capture.
        if (CommonUiHelper.interruptOverClick() == false) return;
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion),
                0)) {
            return;
        }

        showLoading(getString(R.string.downloading));
        new SnapshotHelper();
        screenShot(SnapshotHelper.getSnapshotPath());
    }

    /**
     * Enables or disables both download buttons and swaps their icons and label colour, so
     * portrait and landscape always show the same state.
     */
    private void setDownloadEnabled(boolean enabled) {
        binding.rlPortDownload.setEnabled(enabled);
        binding.ivLandDownload.setEnabled(enabled);
        if (enabled) {
            binding.ivPortDownload.setImageResource(R.drawable.ic_cloud_download);
            binding.ivLandDownload.setImageResource(R.drawable.ic_cloud_land_download);
            binding.tvPortDownload.setTextColor(getResources().getColor(R.color.black_title1));
        } else {
            binding.ivPortDownload.setImageResource(R.drawable.ic_cloud_download_disable);
            binding.ivLandDownload.setImageResource(R.drawable.ic_cloud_land_download_disable);
            binding.tvPortDownload.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }
}
