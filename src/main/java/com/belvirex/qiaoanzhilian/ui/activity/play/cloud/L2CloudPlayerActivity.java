/*
 * Plays one cloud-stored event video described by Intent extras, and lets the user take a
 * snapshot, download it or add it to favorites. initData reads the device, event and URL extras,
 * starts playback through playCloudVideo and copies the event into a BackupCsData that the
 * download and favorite actions share. For URLs containing "_enc.mp4", playCloudVideo first
 * fetches a decrypted local copy through XUtil; other URLs are played directly. The nested handler
 * runs a one-second position refresh, a two-second auto-hide of the controls and a three-second
 * close of the favorite popup, all working on the activity's binding and flags. Download results
 * arrive as DownloadVideoMonitor callbacks keyed by a video id built from the device id and event
 * id list, and favorite results arrive through the BackupCsVideoView callbacks.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.cloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityL2CloudPlayerBinding;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.backup.BackupCloudVideoListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.DownloadVideoMonitor;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.EventKt;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.XUtil;
import com.belvirex.qiaoanzhilian.ui.activity.helper.DialogHelper;
import com.belvirex.qiaoanzhilian.ui.activity.helper.PopupwindowHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.PlayerUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.pano.SnapshotHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.PlayLoadingView;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class L2CloudPlayerActivity extends BelvirexBaseActivity implements CloudVideoDownPresenterImpl.CloudVideoDownCallBack, BackupCsVideoView, CheckVasOpenDetailCallBack, DownloadVideoMonitor.FinishedListener {



    /**
     * Message codes for MyHandler: PROGRESS_BAR refreshes the position, PROGRESS_CONTROLLER hides
     * the controls and PROGRESS_COLLECTION_SUCESS closes the favorite popup.
     */
    private static final int PROGRESS_BAR = 0x1212;
    private static final int PROGRESS_CONTROLLER = 0x1213;
    private static final int PROGRESS_COLLECTION_SUCESS = 0x1214;
    /**
     * Holds the activity only weakly, so delayed messages still queued after the activity is
     * collected are dropped instead of touching its views.
     */
    public static class MyHandler extends Handler{

        private WeakReference<L2CloudPlayerActivity> weakReference;

        public MyHandler(L2CloudPlayerActivity view) {
            weakReference = new WeakReference(view);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            L2CloudPlayerActivity view = weakReference.get();
            if (null == view){
                return;
            }
            // Reposts itself every 1000 ms, so one send keeps the loop running until onPause or
            // completion removes it. The player position is in milliseconds and the seek bar
            // counts seconds: 65400 ms shows as progress 65. While the user drags, only the text
            // updates, so the thumb is not pulled away from the finger.
            if(msg.what == PROGRESS_BAR){
                int progress = view.binding.cloudIjkVideoView.getCurrentPosition();
                view.binding.tvVideoPosition.setText(DateUtil.getSecondByMill(progress));
                if (!view.seekBarDraging){
                    view.binding.sbTime.setProgress(progress / 1000);
                }
                sendEmptyMessageDelayed(PROGRESS_BAR, 1000);
            }
            // The auto-hide is skipped while the user is dragging, and this branch does not post
            // it again.
            if (msg.what == PROGRESS_CONTROLLER){
                if (!view.seekBarDraging){
                    view.hideMediaController();
                }
            }

            // Posted by backupSucess 3000 ms after the popup is shown.
            if (msg.what == PROGRESS_COLLECTION_SUCESS){
                if (view.collectionSuccessPopup != null && view.collectionSuccessPopup.isShowing()){
                    view.collectionSuccessPopup.dismiss();
                }
            }
        }
    }

    private ActivityL2CloudPlayerBinding binding;
    /**
     * Set from the seek bar's touch events and read by the handler and the completion listener.
     */
    private boolean seekBarDraging = false;
    /**
     * Decides which way the full-screen button toggles; screenChange also drives it by clicking
     * the buttons.
     */
    private boolean isCloudPlayFullScreen = false;
    public String mCloudUrl;
    public BackupCsData mBackupCsData;
    private NewDeviceInfo mDeviceInfo;
    private MyHandler myHandler;
    private CloudVideoURLModelImpl mCloudVideoMessageModel;
    private CloudThumbnailListRsp.EventImageInfo mEventImageInfo;
    /**
     * Music stream volume saved when muting, and written back on unmute, in onPause and on each
     * first (non-replay) play.
     */
    public int currentVolume;
    /**
     * Local path of the decrypted copy of an encrypted video. Empty means it has not been fetched
     * yet; once set, later non-replay plays reuse it.
     */
    public String mEncVideoPath = "";
    private String fileName;
    private AudioManager audioManager;
    private boolean isSilent = false;
    /**
     * Becomes true in the prepared listener and is not cleared anywhere in this class. It gates
     * the tap-to-toggle controls and the restart in onResume.
     */
    private boolean videoPrepared = false;
    private boolean mCloudPlaying = false;
    private BackupCsVideoPresenter backupCsVideoPresenter;
    private CloudVideoDownPresenterImpl cloudVideoDownPresenter;
    /**
     * An Intent extra; 1 means the video is already a favorite when the screen opens.
     */
    private int backupFlag;
    private PopupWindow collectionSuccessPopup;
    private ToastLikeDialog mDownloadDialog;
    /**
     * Portrait player height in pixels. The 220 default is replaced in initView by a 16:9 height.
     */
    private int playerHeight = 220;
    public PlayLoadingView mPlayerLoadingView;
    /**
     * Whether the play/pause button may appear with the controls; false after playback completes.
     */
    private Boolean videoStarted = false;
    /**
     * Duration in milliseconds, read once the player is prepared.
     */
    private int videoDuration = 0;


    /**
     * Asks DownloadVideoMonitor whether a task for this video is running, and passes the answer to
     * the button through downloadEnableListener. It reads mDeviceInfo and mBackupCsData, so it can
     * only run after initData has filled both.
     */
    private void checkDownloading() {
        DownloadVideoMonitor.checkTaskIfDownloading(
                EventKt.getVideoId(mDeviceInfo.getUId(),
                        mBackupCsData.getSource_event_id_list()), downloadEnableListener);
    }

    /**
     * Adapts the monitor's Kotlin Boolean callback to setDownloadEnabled; the returned null stands
     * for Unit.
     */
    private final Function1<Boolean, Unit> downloadEnableListener =
            new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    setDownloadEnabled(aBoolean);
                    return null;
                }
            };

    @Override
    public boolean enableButter() {
        return false;
    }

    /**
     * The layout is set in onCreate through DataBindingUtil, so no layout id is returned here.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Order matters. initView creates myHandler and the loading view that playCloudVideo, called
     * from initData, uses. getPopup runs last, and backupSucess depends on the popup it creates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_l2_cloud_player);
        initView();
        initData();
        initEvent();

        getPopup();
    }

    private void initView(){
        myHandler = new MyHandler(this);
        binding.ivVoice.setSelected(true);
        binding.sbTime.setEnabled(false);
        // Loading overlay built with a fresh MYCamera. Its empty click listener consumes taps so
        // they do not reach the player underneath.
        mPlayerLoadingView = new PlayLoadingView(this, new MYCamera());
        binding.linLive.addView(mPlayerLoadingView);
        mPlayerLoadingView.setVisibility(View.GONE);
        mPlayerLoadingView.setOnClickListener(v -> { });

        // 0.5625 is 9/16, which gives a 16:9 box: a 1080 px wide screen gives a 607 px high
        // player.
        playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625F);
        binding.linLive.getLayoutParams().height = playerHeight;
    }

    private void initEvent(){
        binding.returnBack.setOnClickListener(v -> finish());
        // Only records whether a drag is in progress. Returning false lets the seek bar still
        // handle the touch.
        binding.sbTime.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                seekBarDraging = true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                seekBarDraging = false;
            }
            return false;
        });

        binding.ivCloseFullScreen.setOnClickListener(v -> {
            isCloudPlayFullScreen = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            cancelFullScreen(this);
        });

        binding.sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The seek bar counts seconds and seekTo takes milliseconds: progress 42 seeks to
            // 42000.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                binding.cloudIjkVideoView.seekTo(seekBar.getProgress() * 1000);
            }
        });
        // Requesting a new orientation triggers onConfigurationChanged, which resizes the player
        // and switches the icons.
        binding.ivFullScreen.setOnClickListener(v -> {
            if (!isCloudPlayFullScreen){
                isCloudPlayFullScreen = true;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                setFullScreen(this);
            }else{
                isCloudPlayFullScreen = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                cancelFullScreen(this);
            }
        });
        // The assignment flips isSilent first, then passes the new value to setSilent.
        binding.ivVoice.setOnClickListener(v -> setSilent(isSilent = !isSilent));
        // isRePlay is true, so the video source is not set again; the player restarts with the
        // path it already has.
        binding.ivReplay.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mCloudUrl)){
                binding.ivReplay.setVisibility(View.GONE);
                playCloudVideo(mCloudUrl ,true);
            }
        });

        // A selected button means playback is paused: playCloudVideo and resetPlayState clear the
        // selection when playback starts. A click flips between the two states.
        binding.ivVideoPlay.setOnClickListener( v-> {
            if (v.isSelected()) {
                binding.cloudIjkVideoView.start();
            } else {
                binding.cloudIjkVideoView.pause();
            }

            v.setSelected(!v.isSelected());

        });

        // Taps do nothing until the video is prepared. Returning false lets the event continue to
        // the view.
        binding.cloudIjkVideoView.setOnTouchListener((v, event) -> {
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

        binding.shotTv.setOnClickListener(v -> snapshotBtnClick());
        binding.downloadTv.setOnClickListener(v -> downloadBtnClick());
        binding.collectionTv.setOnClickListener(v -> collectionBtnClick());
    }

    /**
     * Needs the DEVICE_INFO and eventImageInfo extras, since their fields are read without null
     * checks. Without an Intent, nothing plays and mBackupCsData stays null, which disables
     * download and favorite. The presenters are created in either case.
     */
    private void initData(){
        if(getIntent() != null) {
            mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
            mEventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("eventImageInfo");
            mCloudUrl = getIntent().getStringExtra("url");
            fileName = getIntent().getStringExtra("fileName");
            backupFlag = getIntent().getIntExtra("backupFlag",0);
            if(backupFlag == 1){
                binding.setIsFavorite(true);
            }else {
                binding.setIsFavorite(false);
            }
            String nickName = mDeviceInfo.getBelvirexInfo().getNick_name();
            mDeviceInfo.getUId();
            binding.tvTitle.setText(nickName);
            binding.sbTime.setProgress(0);
            binding.tvVideoPosition.setText("00:00");
            binding.setIsSelfDevice(mDeviceInfo.selfDevice());
            playCloudVideo(mCloudUrl,false);
            // The source_* fields and the plain fields are filled from the same event, and the
            // event id also serves as the source event id list that the video id is built from.
            mBackupCsData = new BackupCsData();
            mBackupCsData.setSource_bucket_name(mEventImageInfo.getBucket_name());
            mBackupCsData.setSource_date(mEventImageInfo.getDate());
            mBackupCsData.setSource_endpoint(mEventImageInfo.getEnd_point());
            mBackupCsData.setSource_event_id_list(mEventImageInfo.getEvent_id());
            mBackupCsData.setImage_url(mEventImageInfo.getImage_url());
            mBackupCsData.setEnd_point(mEventImageInfo.getEnd_point());
            mBackupCsData.setEvent_id(mEventImageInfo.getEvent_id());
            mBackupCsData.setDate(mEventImageInfo.getDate());
            // Must follow the BackupCsData setup, because the video id is built from it.
            checkDownloading();
        }

        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        cloudVideoDownPresenter = new CloudVideoDownPresenterImpl(this);
        mCloudVideoMessageModel = new CloudVideoURLModelImpl();
    }

    /**
     * Restarts a prepared video and restarts the position loop that onPause stopped.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(videoPrepared){
            binding.cloudIjkVideoView.start();
            resetPlayState();
        }
        // Mutes the system volume again if mute was on when the screen was left.
        if (isSilent) {
            setSilent(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.cloudIjkVideoView.pause();
        // Stops the one-second loop while the screen is not visible.
        myHandler.removeMessages(PROGRESS_BAR);
        // Mute changes the system volume for all apps, so the saved level is put back here.
        if (isSilent && audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }


    /**
     * Resets the bar to 0 and the text to 00:00, then posts PROGRESS_BAR at once, so both are
     * corrected to the real position on the first tick.
     */
    private void resetPlayState() {
        videoStarted = true;
        binding.ivVideoPlay.setSelected(false);
        binding.sbTime.setProgress(0);
        binding.tvVideoPosition.setText("00:00");
        myHandler.sendEmptyMessage(PROGRESS_BAR);
        binding.ivReplay.setVisibility(View.GONE);
    }

    /**
     * Routes sensor-driven orientation changes through the same button handlers, so
     * isCloudPlayFullScreen and the requested orientation stay in step.
     */
    @Override
    public void screenChange(boolean isPortrait, int screenType) {
        if(isPortrait){
            binding.ivCloseFullScreen.performClick();
        }else {
            binding.ivFullScreen.performClick();
        }
    }

    /**
     * Download callbacks are moved to the UI thread. On success, the file is handed to
     * SnapshotHelper for the gallery, but only if it exists on disk.
     */
    @Override
    public void downCloudVieoSuccess(String downPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
                //添加至图库

                File file = new File(downPath);
                if(file.exists()){
                    SnapshotHelper.handleMsgSnapshotMp4(L2CloudPlayerActivity.this, file);
                }
            }
        });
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
    public void downCloudVideoFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showShort("下载失败");
            }
        });
    }

    /**
     * With isRePlay false, the source is set first: a null URL sets nothing, a URL containing
     * "_enc.mp4" is decrypted once and then played from the local copy, and any other URL is
     * played directly. Both modes then call start() and register the prepared and completion
     * listeners again.
     */
    public void playCloudVideo(String url ,boolean isRePlay){
        mCloudPlaying = true;

        if (!isRePlay){
            binding.cloudIjkVideoView.setHudView(binding.hudView);
            //恢复系统音量
            if(audioManager != null) audioManager.setStreamVolume(AudioManager.STREAM_MUSIC ,currentVolume,0);

            if (url != null) {
                // The encrypted copy is fetched with the device id and device password. The source
                // is only set in the success callback, and a failure only shows a toast.
                if (url.contains("_enc.mp4")) {
                    if (TextUtils.isEmpty(mEncVideoPath)){
                        //下载解密
                        XUtil.downloadEncryptVideo(url, mDeviceInfo.getUId(), mDeviceInfo.getDevicePasswd(), new XUtil.CloudVideoDownCallBack() {
                            @Override
                            public void downCloudVieoSuccess(String downPath) {
                                //播放
                                mEncVideoPath = downPath;
                                binding.cloudIjkVideoView.setVideoPath(mEncVideoPath);
                            }

                            @Override
                            public void downCloudVideoFail() {
                                ToastUtil.showShort(R.string.refresh_footer_failed);
                            }
                        });
                    }else {
                        binding.cloudIjkVideoView.setVideoPath(mEncVideoPath);
                    }
                } else {
                    //播放
                    binding.cloudIjkVideoView.setVideoPath(url);
                }
            }
        }

        // On replay the player is already prepared, so the position loop and controls start at
        // once; otherwise the loading view stays up until the prepared listener hides it.
        if (videoPrepared){
            myHandler.sendEmptyMessage(PROGRESS_BAR);
            showMediaController();
        }else {
            mPlayerLoadingView.show();
            mPlayerLoadingView.setVisibility(View.VISIBLE);
        }
        binding.cloudIjkVideoView.start();
        binding.ivVideoPlay.setSelected(false);
        binding.sbTime.setEnabled(true);
        videoStarted = true;
        // Duration is in milliseconds and the bar counts seconds: 125000 ms gives a max of 125.
        // Preparation also hides the placeholder, replay button and loading views, and enables
        // full screen.
        binding.cloudIjkVideoView.setOnPreparedListener(player -> {
            videoDuration = binding.cloudIjkVideoView.getDuration();
            binding.tvDuration.setText(DateUtil.getSecondByMill(videoDuration));
            binding.sbTime.setMax(videoDuration / 1000);
            videoPrepared = true;
            binding.ivReplay.setVisibility(View.GONE);
            binding.ivPlaceholder.setVisibility(View.GONE);
            dismissLoading();
            myHandler.sendEmptyMessage(PROGRESS_BAR);
            showMediaController();
            binding.ivFullScreen.setEnabled(true);
            mPlayerLoadingView.setVisibility(View.GONE);
        });

        // Stops the position loop, shows the replay button and disables the seek bar. Clearing
        // videoStarted keeps the play button hidden from then on.
        binding.cloudIjkVideoView.setOnCompletionListener(player -> {
            binding.ivReplay.setVisibility(View.VISIBLE);
            dismissLoading();
            myHandler.removeMessages(PROGRESS_BAR);
            binding.tvVideoPosition.setText(DateUtil.getSecondByMill(videoDuration));
            if (!seekBarDraging) {
                binding.sbTime.setProgress(videoDuration);
            }
            binding.sbTime.setEnabled(false);
            videoStarted = false;
            binding.ivVideoPlay.setVisibility(View.GONE);
        });

    }

    /**
     * Removing the pending hide before posting restarts the two-second timer, so repeated taps
     * keep the controls visible.
     */
    public void showMediaController() {
        if (videoStarted) {
            binding.ivVideoPlay.setVisibility(View.VISIBLE);
        }
        binding.setShowMediaController(true);
        myHandler.removeMessages(PROGRESS_CONTROLLER);
        myHandler.sendEmptyMessageDelayed(PROGRESS_CONTROLLER, 2000);
    }

    /**
     * Cancels any pending auto-hide, since the controls are already hidden.
     */
    public void hideMediaController() {
        binding.setShowMediaController(false);
        binding.ivVideoPlay.setVisibility(View.GONE);
        myHandler.removeMessages(PROGRESS_CONTROLLER);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in download().
        DownloadVideoMonitor.unRegisterFinishListener(this);
    }

    //监听屏幕旋转
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the activity's resources. Landscape hides the title and
        // navigation bar and sizes the player from ComponentManager.mWidth; portrait restores
        // playerHeight.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            //全屏横屏
            binding.setFullScreen(true);
            binding.titleInclude.setVisibility(View.GONE);
            binding.linLive.getLayoutParams().height = ComponentManager.mWidth;
            binding.ivFullScreen.setSelected(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.setFullScreen(false);
            binding.titleInclude.setVisibility(View.VISIBLE);

            binding.linLive.getLayoutParams().height = playerHeight;

            binding.ivFullScreen.setSelected(false);
        }
    }

    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo data) {
        // Delegated to CommonGuarder with the device data passed in.
        CommonGuarder.guardFirmwareUpgrade(this, data);
    }

    /**
     * Clears the favorite state, so the next click on the favorite button backs the video up
     * again.
     */
    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        ToastUtil.showToast(getString(R.string.unsubscribed));
        binding.setIsFavorite(false);

    }

    @Override
    public void cancelCollectionFail() {

    }

    @Override
    public void cancelCollectionError(String errorCode) {

    }


    /**
     * Needs collectionSuccessPopup from getPopup. The popup is shown 300 px above the bottom only
     * if it is not already showing, and the three-second close timer is restarted each time it is
     * shown.
     */
    @Override
    public void backupSucess() {
        binding.setIsFavorite(true);
        dismissLoading();
        if (!collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 300);
            myHandler.removeMessages(PROGRESS_COLLECTION_SUCESS);
            myHandler.sendEmptyMessageDelayed(PROGRESS_COLLECTION_SUCESS, 3000);
        }
        MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
    }

    @Override
    public void backupFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    /**
     * E_000_003 sends the user to login through tokenErrorToLogin. Four other codes have their own
     * message strings, and any other code is appended to the generic failure text.
     */
    @Override
    public void backupError(String errorCode) {
        dismissLoading();
        if ("E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        } else if ("E_008_031".equals(errorCode)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(errorCode)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_008_033".equals(errorCode)) {
            ToastUtil.showShort(getString(R.string.E_008_033));
        } else if ("E_008_034".equals(errorCode)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else {
            ToastUtil.showShort(getString(R.string.favorite_fail) + errorCode);
        }

    }

    //事件快照按钮
    private void snapshotBtnClick() {
        // Returns early without storage permission. screenShot reports success as a boolean. On
        // success, the image goes through modify5millonPictureResolution with the device model, or
        // null without a device, and then the saved-to-album popup is shown.
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        showLoading(getResources().getString(R.string.downloading));
        String path = SnapshotHelper.getSnapshotPath();
        if(binding.cloudIjkVideoView.screenShot(path)){
            dismissLoading();
            SnapshotHelper.modify5millonPictureResolution(this, path, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
            PopupwindowHelper.getPopupWindowHelper(null).showSavedImages2Album(this);
        }else {
            dismissLoading();
            LogUtils.d("bitmap save failed !!!");
            ToastUtil.showToast(getResources().getString(R.string.capture_fail));
        }
    }

    /**
     * Builds the popup once. Its link opens BackupCloudVideoListActivity for the same device, and
     * its close icon dismisses it.
     */
    private void getPopup() {//收藏成功Popup
        View view = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.tv_click_view).setOnClickListener(v -> {
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> collectionSuccessPopup.dismiss());
    }

    //收藏按钮
    private void collectionBtnClick() {
        // Closes the download dialog first so it does not overlap the favorite feedback;
        // downloadBtnClick does the same for the popup.
        if (mDownloadDialog !=null&&mDownloadDialog.isShowing()){
            mDownloadDialog.dismiss();
        }
        getVideoUrl(mEventImageInfo);
    }

    //下载按钮
    private void downloadBtnClick() {
        if(collectionSuccessPopup!=null&&collectionSuccessPopup.isShowing()){
            collectionSuccessPopup.dismiss();
        }
        if (!hasWriteExternalStoragePermission(
                getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion),
                getString(R.string.str_redorwrite_perssion), 0)) {
            return;
        }
        // Without a fileName extra, the download is silently ignored.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        download();
    }

    /**
     * Switches the enabled flag, icon and text colour together.
     */
    private void setDownloadEnabled(boolean downloadEnabled) {
        binding.downloadTv.setEnabled(downloadEnabled);
        if (downloadEnabled) {
            binding.downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_play_download, 0, 0);
            binding.downloadTv.setTextColor(getResources().getColor(R.color.black_title1));
        } else {
            binding.downloadTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_cloud_download_disable, 0, 0);
            binding.downloadTv.setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    private void download() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        // PlayerUtil.getAvailableSize is compared against 300 in whatever unit that method
        // returns.
        if (PlayerUtil.getAvailableSize()< 300){
            DialogHelper.showWarmingDialog(this,getString(R.string.no_space_for_download));
            return ;
        }

        // The button stays disabled until onSuccess or onFailure re-enables it. The previous
        // dialog is closed and the new one from addDownloadTask is kept for updateDialogStatus.
        if (mBackupCsData != null) {
            setDownloadEnabled(false);

            //注册下载监听
            DownloadVideoMonitor.registerFinishListener(this);

            if(mDownloadDialog !=null&&mDownloadDialog.isShowing()){
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = DownloadVideoMonitor.addDownloadTask(this,
                    mDeviceInfo.getUId(),mDeviceInfo.getDevicePasswd(),mBackupCsData,mCloudUrl,true);
        }

    }

    //点击视频收藏按钮
    private void getVideoUrl(CloudThumbnailListRsp.EventImageInfo event) {
        // Toggles on the bound favorite flag: a non-favorite is backed up with a loading
        // indicator, and a favorite is deleted without one. Results come back through
        // backupSucess, backupFail, backupError and cancelCollectionSuccess.
        if (mBackupCsData != null) {
            if (!binding.getIsFavorite()) {
                showLoading(getString(R.string.loading));
                //收藏
                backupCsVideoPresenter.backupCsVideo(mDeviceInfo.getUId(), mBackupCsData);
            } else {
                backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, mDeviceInfo.getUId());
            }

        }
    }

    /**
     * Gets the AudioManager lazily. Muting saves the music stream volume and sets the system level
     * to 0, and unmuting writes the saved level back. The selected icon means sound is on.
     */
    private void setSilent(boolean isSilent) {
        if (audioManager == null) audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            if (isSilent){
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                //设置系统音量为0
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,0);
                binding.ivVoice.setSelected(false);
            }else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                binding.ivVoice.setSelected(true);
            }
        }
    }

    @Override
    public void onSuccess(@NonNull String videoId) {
        // The finish listener is registered with a shared monitor, so only results whose video id
        // matches this video are handled.
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(),
                mBackupCsData.getSource_event_id_list()), videoId)) {
            setDownloadEnabled(true);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
            MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
        }
    }

    @Override
    public void onFailure(@NonNull String videoId) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(),
                mBackupCsData.getSource_event_id_list()), videoId)) {
            // A failure re-enables the button and marks the dialog as failed, so the user can try
            // again.
            setDownloadEnabled(true);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
        }
    }

    @Override
    public void onRemove(@Nullable String videoId) {
        // Another task was removed, so the monitor is asked again whether this video is still
        // downloading.
        checkDownloading();
    }

}
