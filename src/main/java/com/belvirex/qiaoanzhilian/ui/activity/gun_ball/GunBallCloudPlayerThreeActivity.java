/*
 * Plays one cloud-recorded clip as three or four streams at once, using a stacked set of players
 * that share a single media controller. Stream URLs come from the intent or from adapter
 * callbacks. prePlayCloudVideo may ask before using mobile data, then playCloudVideo resolves each
 * URL (through the decrypt proxy, rewritten M3U8 files or directly) and hands it to a player. Each
 * player sets its own prepared or completed flag. Playback starts only once every required flag is
 * set, and the replay state appears only when every player has finished. The activity also handles
 * full-screen layout swaps, volume and brightness gestures, collecting, downloading and snapshots.
 * initIntent must run first because it sets the channel count and device info that every later
 * step reads.
 */
package com.belvirex.qiaoanzhilian.ui.activity.gun_ball;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.StatusBarUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.BarUtils;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCloudPlayerThreeBinding;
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
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.DeleteCloudVideoCollectEvent;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.IMediaPlayListener;
import com.raldatro.lib_video.ijk.My2MediaController;
import com.raldatro.lib_video.ijk.OnActionBarChangeListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the collect (backup) presenter, the gesture and cloud-play callbacks, the
 * download presenter and the download monitor, so most of its public methods are entry points
 * called from those collaborators.
 */
public class GunBallCloudPlayerThreeActivity extends BelvirexBaseActivity implements BackupCsVideoView,
        GestureCallback, CloudPlayCallback, CloudVideoDownPresenterImpl.CloudVideoDownCallBack, DownloadVideoMonitor.FinishedListener {

    /**
     * Tag used by every log call in this activity.
     */
    private String TAG = "GunBallCloudPlayerActivity";

    private ActivityGunBallCloudPlayerThreeBinding binding;

    /**
     * Sends collect and cancel-collect requests; results come back through backupSucess,
     * backupError, backupFail and cancelCollectionSuccess.
     */
    private BackupCsVideoPresenter backupCsVideoPresenter;
    /**
     * Set true by playCloudVideo and false by stopCloudPlay, so repeated stop calls return early
     * instead of stopping the players twice.
     */
    private boolean mCloudPlaying = false;
    public boolean isLoadCloudVideo = false;

    // 云录播放回调云端URL
    public String mCloudUrl;
    /**
     * Companion stream URLs. mFourCamGunCloudUrl is only required and only played when the channel
     * count is four; with three channels it may stay null.
     */
    public String mGunCloudUrl;
    public String mGun2CloudUrl;
    public String mFourCamGunCloudUrl;
    /**
     * Collect is offered when this extra is null, empty or "Y", and only when the device belongs
     * to the current user (see initData).
     */
    private String support_backup;//是否支持收藏
    /**
     * Per-player prepared flags. playCloudVideo clears them, and each player's prepared listener
     * sets its own. The fourth flag is consulted only when the channel count is four.
     */
    public boolean video1Prepared = false;
    public boolean video2Prepared = false;
    public boolean video3Prepared = false;
    public boolean video4Prepared = false;
    /**
     * Per-player completion flags that playCompletion checks; a new load or a manual restart
     * clears them.
     */
    public boolean playComplete1 = false;
    public boolean playComplete2 = false;
    public boolean playComplete3 = false;
    public boolean playComplete4 = false;
    /**
     * Created in initView; its results return through downCloudVieoSuccess, downCloudVideoFail and
     * downCloudVieoNetworkError.
     */
    private CloudVideoDownPresenterImpl cloudVideoDownPresenter;
    // 判断全屏与非全屏
    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
    /**
     * Taken from the DEVICE_INFO extra. initIntent, initData and initEvent dereference it
     * directly, so the intent must carry it.
     */
    public NewDeviceInfo mDeviceInfo = null;
    /**
     * Built in setGestureDetector; onTouchEvent forwards every activity touch to it.
     */
    private GestureDetector gestureDetector;
    /**
     * Created once in getPopup. It is shown after a successful collect and dismissed automatically
     * through HIDE_POPUP_WINDOW three seconds later.
     */
    private PopupWindow collectionSuccessPopup;  //收藏成功悬浮窗
    private PopupwindowHelper mPopupwindowHelper;
    /**
     * A single controller shared by all players. Layout changes re-anchor it with
     * setMediaController or setMediaController2, depending on orientation.
     */
    private AndroidMediaController mMediaController;
    /**
     * onCreate points both anchors at the same scroll layout. They are kept as two fields because
     * the portrait and landscape attach calls use different controller methods.
     */
    private View anchorViewMediaController; //用于MediaController呈现的View
    private View anchorViewMediaController2;
    /**
     * Last known music-stream volume. It is stored before muting so unmuting can restore it, and
     * it is overwritten by gestures and by volume-change events.
     */
    public int currentVolume;  //当前音量大小
    /**
     * Cloud playback type from the intent; it is passed to CloudPlayerAdapter to pick how next and
     * previous clips are fetched.
     */
    private int mCloudType;  //标识云录位云录还是云储存
    /**
     * Stays true until the user accepts the mobile-data dialog once; after that, prePlayCloudVideo
     * plays directly without asking again.
     */
    private boolean mShouldShowDataDialogIfNeed = true;
    /**
     * Set when the user declines the mobile-data dialog, so the next play tap reloads the streams
     * instead of resuming stopped players.
     */
    public boolean phoneDataInterrupt = false; // 流量中断
    /**
     * Queue that displays the mobile-data confirmation built in prePlayCloudVideo.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * playCloudVideo restores currentVolume through this manager only when it is non-null.
     */
    public AudioManager audioManager;
    public boolean isFirstLiveVideo = true;
    /**
     * Fetches previous and next clips for the device and reports them back through the
     * getCloudUrlSuccess overloads.
     */
    private CloudPlayerAdapter adapter;
    /**
     * Describes the clip on screen. Collect, download and the download-task id all read it, and
     * each new URL callback replaces it.
     */
    private BackupCsData mBackupCsData;
    /**
     * A value of 1 means the clip is collected. playCloudVideo mirrors it into the binding's
     * isCollect, and collect and delete results rewrite it.
     */
    public int backupFlag;
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
    private GetBackupVideoListResponse.EventImageInfo backupEventImageInfo;
    private CloudVideoData.VideoContent videoContent;
    private MessageData mMessageData;
    /**
     * Set by the first player's onStart listener; onPause subtracts it to get the watch time.
     */
    private long mVideoStartTime;
    /**
     * The voice button most recently passed in from the controller. Later volume updates prefer it
     * over looking the button up again, in case the controller view was rebuilt.
     */
    private View voice_view;
    /**
     * Full-screen button last clicked; its selected state is kept in step with full-screen mode.
     */
    public View viewFull;
    /**
     * Marker naming the calling screen. The value "BackupCloudVideo" switches the layout into
     * backup mode through setIsBackUp.
     */
    public String activity_str;
    /**
     * Time-album flag from the intent; it goes into the binding and into each download task.
     */
    private boolean isTimeAlum;
    private boolean isFiveCamera;

    /**
     * Shows the volume/brightness indicator on message 0x21 and hides it on 0x2C. Gesture handlers
     * send the first, and a finger lift sends the second 5 ms later. Its no-argument constructor
     * binds it to the looper of the thread that builds the activity.
     */
    private Handler mNetworkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x21:
                    showCircleProgress();
                    break;
                case 0x2C:
                    hideCircleProgress();
                    break;
            }
        }
    };

    /**
     * Besides hiding the controller, removes any pending auto-hide message so a stale timer cannot
     * fire later.
     */
    public void hideMediaController() {
        mMediaController.hide();
        binding.setShowMediaController(false);
        myHandler.removeMessages(MyHandler.HIDE_MEDIA_CONTROLLER);
    }


    /**
     * Called when the device is turned. Portrait leaves full screen, and the controller's
     * full-screen icon is deselected 500 ms later through myHandler, after cancelFullScreen has
     * run. Landscape enters full screen.
     */
    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        if (isPortrait) {
            cancelFullScreen();
            myHandler.postDelayed(() -> mMediaController.getIv_fullScreen().setSelected(false), 500);
        } else {
            setFullScreen();
        }
    }

    @Override
    public void setAudio(int percent) {
        // percent is a step delta added to the current music-stream volume, not a percentage of
        // the range.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        volume += percent;
        binding.circleProgress.setText(getString(R.string.volume));
        // Converts the volume to a 0–100 indicator value. For example, volume 9 gives 60 and
        // volume 15 gives 100.05, which truncates to 100; anything above 100 is capped.
        int progress = (int) (volume * 6.67f);
        if (progress > 100) {
            binding.circleProgress.setProgress(100);
        } else {
            binding.circleProgress.setProgress(progress);
        }

        // The indicator is shown even when the new volume falls outside the valid range below.
        mNetworkHandler.sendEmptyMessage(0x21);
        // The new volume is written only when it lies within 0..max. With max 15 and current 15, a
        // +1 step produces 16 and is ignored, although the indicator still moves.
        if (volume >= 0 && volume <= maxVolume) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            currentVolume = volume;
            isSilent = currentVolume == 0;
            // Prefers the remembered voice button and otherwise looks it up in the controller; if
            // neither exists, only the volume changes.
            View btnVoice = voice_view != null ? voice_view : mMediaController != null ? mMediaController.findViewById(R.id.cloud_play_voice) : null;
            if (btnVoice != null) {
                btnVoice.setBackgroundResource(R.drawable.ic_selector_voice);
                btnVoice.setSelected(!isSilent);
            }
        }
    }

    @Override
    public void setLightness(float percent) {
        // Adds percent/255 to the window brightness and clamps the result to 0.2..1. For example,
        // 0.5 plus 51 gives 0.7, and the indicator shows 70. The window default is -1 (no
        // override), so the first small step clamps up to 0.2.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness += percent / 255f;
        if (lp.screenBrightness > 1) {
            lp.screenBrightness = 1;
        } else if (lp.screenBrightness < 0.2) {
            lp.screenBrightness = (float) 0.2;
        }
        mNetworkHandler.sendEmptyMessage(0x21);
        binding.circleProgress.setText(getString(R.string.brightness));
        binding.circleProgress.setProgress((int) (lp.screenBrightness * 100));
        getWindow().setAttributes(lp);
    }

    /**
     * Muting saves the current stream volume and then sets it to 0. Unmuting writes the saved
     * volume back. The button's selected state means sound is on, and view must be non-null
     * because it is styled directly.
     */
    private void setSilent(boolean isSilent, View view) {
        // Remembers this button so later volume events style the currently displayed view.
        voice_view = view; //如果view被刷新
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (mAudioManager != null) {
            if (isSilent) {
                currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                view.setBackgroundResource(R.drawable.ic_selector_voice);
                view.setSelected(false);
            } else {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0); //恢复音量
                view.setBackgroundResource(R.drawable.ic_selector_voice); //恢复图标
                view.setSelected(true);
            }
        }
    }

    /**
     * isClickSilent is set by a voice-button tap, so that onResponse ignores exactly one following
     * volume-change event, the one the tap itself caused.
     */
    private boolean isSilent = false;
    private boolean isClickSilent = false;

    /**
     * Receives volume-change actions on the main thread and mirrors the new system volume into the
     * mute state and the voice button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean actionBean) {
        if (isClickSilent) {
            isClickSilent = false;
            return;
        } else {
            if (actionBean != null) {
                if (actionBean.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {  //监听音量变化
                    // The event message must be a decimal integer; Integer.parseInt throws on
                    // anything else.
                    currentVolume = Integer.parseInt(actionBean.getMessage());
                    isSilent = currentVolume == 0;
                    LogUtils.d(TAG, "系统音量变化 - isSilent = " + isSilent + ", currentVolume = " + currentVolume);
                    View btnVoice = voice_view != null ? voice_view : mMediaController != null ? mMediaController.findViewById(R.id.cloud_play_voice) : null;
                    setSilent(isSilent, btnVoice);
                }
            }
        }
    }


    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * The order matters. The binding must exist before initIntent writes the channel count into
     * it, and initView, initData and initEvent all read that count and mDeviceInfo. getPopup must
     * run before any collect result arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_cloud_player_three);
        // Both controller anchors start as the scroll layout that hosts all players.
        anchorViewMediaController = anchorViewMediaController2 = binding.cameraScrollLayout;//用于MediaController呈现
        StatusBarUtil.setStatusBarColor(this, R.color.black);
        StatusBarUtil.setStatusBarTextColorWrite(this);
        initIntent();
        initView();
        initData();
        initEvent();
        getPopup();//获取Popup
        binding.cowelfIv.setVisibility(ControlFunctionsHelp.isSupportLiveLogoOem() ? View.VISIBLE : View.GONE);
        // Disables the download button if a task for this clip is already running.
        checkDownloading();
    }

    private void checkDownloading() {
        // The video id is built from the device UID and the event id list; without mBackupCsData
        // there is nothing to check.
        if (mBackupCsData == null) return;
        // The monitor reports the result through downloadEnableListener, which enables or disables
        // the download button.
        DownloadVideoMonitor.checkTaskIfDownloading(EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list()), downloadEnableListener);
    }

    /**
     * Clears every pending delayed message (controller auto-hide, popup dismiss) so none runs
     * after teardown. It then stops the players, stops the decrypt proxy when cloud streaming is
     * on, stops listening for volume keys and drops the M3U8 listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadVideoMonitor.unRegisterFinishListener(this);
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        stopCloudPlay();
        //停止m3u8文件更新以及对应播放器对象的清除
        if (ControlFunctionsHelp.isSupportCloudStream()) {
            StreamDecryptManager.stopProxy();
        }
        ListenerUtils.stopListening(this);
        M3U8Utils.getInstance().setPlayVideoListener(null);
    }

    @Override
    public int getLayoutId() {
        // The layout is set through data binding in onCreate instead of a layout id.
        return 0;
    }

    /**
     * Sizes the players, creates the presenters and the shared controller, and wires the prepared,
     * completion and M3U8 listeners.
     */
    private void initView() {
        AppUtil.keepScreenOn(this);
        // Posted so it runs after the first layout pass. The player height is screen width ×
        // 0.5625 (16:9): a 1080 px wide screen gives 607. The usable height subtracts 135 dp, plus
        // the navigation bar when it is visible.
        binding.titleInclude.post(() -> {
            playerHeight = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.5625f);
            if (BarUtils.isNavBarVisible(this)) {
                //底部导航栏是否显示
                usableScreenHeight = QMUIDisplayHelper.getScreenHeight(this) - QMUIDisplayHelper.dp2px(this, 135)
                        - QMUIDisplayHelper.getNavMenuHeight(this);
            } else {
                usableScreenHeight = QMUIDisplayHelper.getScreenHeight(this) - QMUIDisplayHelper.dp2px(this, 135);
            }
            LogUtils.i(TAG, "页面可使用高度 = " + usableScreenHeight);
            //播放器高度适配
            binding.lineIjk1.getLayoutParams().height = playerHeight;
            // The second container stacks channelCount − 1 players. With three channels and height
            // 607, it is 1214 tall.
            binding.lineIjk2.getLayoutParams().height = playerHeight * (binding.getChannelNum() - 1);
            binding.ijkVideoView2.getLayoutParams().height = playerHeight;
            binding.ijkVideoView3.getLayoutParams().height = playerHeight;
            binding.ijkVideoView4.getLayoutParams().height = playerHeight;
            binding.imgBg2.getLayoutParams().height = playerHeight;
            binding.imgBg3.getLayoutParams().height = playerHeight;
            binding.imgBg4.getLayoutParams().height = playerHeight;
        });
        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        cloudVideoDownPresenter = new CloudVideoDownPresenterImpl(this);
        // Must run before the listeners below, because prepareShowVideo and the full-screen paths
        // use the controller it creates.
        initIjkVideoView();
        //第一个播放器回调
        binding.ijkVideoView.setOnPreparedListener(player -> {
            isLoadCloudVideo = false;
            video1Prepared = true;
            prepareShowVideo();
        });
        binding.ijkVideoView2.setOnPreparedListener(player -> {
            isLoadCloudVideo = false;
            video2Prepared = true;
            prepareShowVideo();
        });
        binding.ijkVideoView3.setOnPreparedListener(player -> {
            isLoadCloudVideo = false;
            video3Prepared = true;
            prepareShowVideo();
        });
        binding.ijkVideoView4.setOnPreparedListener(player -> {
            isLoadCloudVideo = false;
            video4Prepared = true;
            prepareShowVideo();

        });
        // Only the first player reports watch time. When playback pauses after more than 2000 ms,
        // the time is logged in whole seconds, so 7500 ms is reported as 7. The id always joins
        // the first three URLs.
        binding.ijkVideoView.setIMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPause() {
                long videoPauseTime = System.currentTimeMillis();
                //停留时长大于2秒的上报
                long stayTime = videoPauseTime - mVideoStartTime;
                if (stayTime > 2000) {
                    Map<String, Object> recordMap = new HashMap<>();
                    recordMap.put("video_id", mCloudUrl + "," + mGunCloudUrl + "," + mGun2CloudUrl);
                    recordMap.put("time", stayTime / 1000);
                    MainEventClsLogger.reportEvent("3",
                            "cloud_replay_play_time", "cloud_replay",
                            new Gson().toJson(recordMap));
                }
            }

            @Override
            public void onStart() {
                mVideoStartTime = System.currentTimeMillis();
            }
        });

        //视频播放结束回调
        binding.ijkVideoView.setOnCompletionListener(player -> {
            playComplete1 = true;
            playCompletion();
        });
        binding.ijkVideoView2.setOnCompletionListener(player -> {
            playComplete2 = true;
            playCompletion();
        });
        binding.ijkVideoView3.setOnCompletionListener(player -> {
            playComplete3 = true;
            playCompletion();
        });
        binding.ijkVideoView4.setOnCompletionListener(player -> {
            playComplete4 = true;
            playCompletion();
        });
        // The download button starts enabled until checkDownloading reports a running task.
        binding.setIsDownloadEnable(true);
        // Keeps the bottom controls above the player views, which are re-laid out repeatedly.
        binding.bottomLayout.bringToFront();
        // Failures are moved onto the UI thread with runOnUiThread, so the toast and the loading
        // dismissal work whatever thread reports them.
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

        /* 音量上下键监听 */
        ListenerUtils.startListening(this);
        // Pushes the title bar and the first player below the status bar in portrait.
        setTitleAndScrollViewMarginTop(StatusBarUtil.getStatusBarHeightNew(this));
    }

    //播放完成
    private void playCompletion() {
        // Needs all three players finished, plus the fourth when there are four channels. It then
        // shows the replay icon in both orientations and reports the first player's duration in
        // seconds, so 60000 ms becomes 60.
        if (playComplete1 && playComplete2 && playComplete3) {
            if (binding.getChannelNum() >= 4) {
                if (!playComplete4) {
                    return;
                }
            }
            LogUtils.i(TAG, "视频播放完成");
            binding.ivPlayerOrPause.setImageResource(R.drawable.ic_cloud_replay);
            binding.ivPlayerOrPause.setSelected(true);
            binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_cloud_replay_land);
            binding.ivPlayerOrPauseLand.setSelected(true);
            Map<String, Object> recordMap = new HashMap<>();
            String videoId = mCloudUrl + "," + mGunCloudUrl + "," + mGun2CloudUrl +
                    (binding.getChannelNum() >= 4 ? "," + mFourCamGunCloudUrl : "");
            recordMap.put("video_id", videoId);
            recordMap.put("time", binding.ijkVideoView.getDuration() / 1000);
            MainEventClsLogger.reportEvent("3",
                    "cloud_replay_play_time", "cloud_replay",
                    new Gson().toJson(recordMap));
        }
    }

    /**
     * Starts all players together once each required player is prepared. It then re-anchors the
     * shared controller to match the current mode, and 800 ms later hides the loading dialog,
     * marks the UI as playing and may show the one-time guide.
     */
    private void prepareShowVideo() {
        LogUtils.i(TAG, "video1Prepared = " + video1Prepared + " video2Prepared =" + video2Prepared + " video3Prepared =" + video3Prepared +
                (binding.getChannelNum() >= 4 ? " video4Prepared =" + video4Prepared : ""));
        if (video1Prepared && video2Prepared && video3Prepared) {
            if (binding.getChannelNum() >= 4) {
                if (!video4Prepared) return;
            }
            playStart();
            // In full screen the controller goes over the last player through setMediaController2,
            // the same anchoring that showLandPortUI uses for landscape.
            if (binding.getFullScreen()) {
                if (binding.getChannelNum() >= 4) {
                    binding.ijkVideoView4.setMediaController2(mMediaController, anchorViewMediaController2);
                } else {
                    binding.ijkVideoView3.setMediaController2(mMediaController, anchorViewMediaController2);
                }
            } else {
                //设置共用的播放控制器给三个播放器
                binding.ijkVideoView.setMediaController(mMediaController, anchorViewMediaController);
                binding.ijkVideoView2.setMediaController(mMediaController, anchorViewMediaController);
                binding.ijkVideoView3.setMediaController(mMediaController, anchorViewMediaController);
                if (binding.getChannelNum() >= 4) {
                    binding.ijkVideoView4.setMediaController(mMediaController, anchorViewMediaController);
                }
            }
            binding.bottomLayout.bringToFront();
            new Handler().postDelayed(() -> {
                dismissLoading();
                binding.setIsPlay(true);
                isShowGuide();
            }, 800);
        }
    }

    /**
     * Starts or resumes the first three players, plus the fourth only when there are four
     * channels.
     */
    private void playStart() {
        binding.ijkVideoView.start();
        binding.ijkVideoView2.start();
        binding.ijkVideoView3.start();
        if (binding.getChannelNum() >= 4) {
            binding.ijkVideoView4.start();
        }
    }

    /**
     * Pauses the same set of players that playStart starts.
     */
    private void playPause() {
        binding.ijkVideoView.pause();
        binding.ijkVideoView2.pause();
        binding.ijkVideoView3.pause();
        if (binding.getChannelNum() >= 4) {
            binding.ijkVideoView4.pause();
        }
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url) {
    }

    @Override
    public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData) {
    }

    /**
     * Three-stream result from the adapter; it passes null as the fourth URL.
     */
    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2) {
        getCloudUrlsSuccess(url, backupCsData, gun_ball_url, gun_ball_url2, null);
    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2, String four_camera_gun_url) {
        getCloudUrlsSuccess(url, backupCsData, gun_ball_url, gun_ball_url2, four_camera_gun_url);
    }

    /**
     * Replaces the current clip. It stores the URLs, the clip data and the collect flag, stops any
     * running playback, loads the new streams with isReload false and refreshes the download
     * state. backupCsData must be non-null because its flag is read straight away.
     */
    private void getCloudUrlsSuccess(String url, BackupCsData backupCsData, String gun_ball_url, String gun_ball_url2, String four_camera_gun_url) {
        mCloudUrl = url;
        mGunCloudUrl = gun_ball_url;
        mGun2CloudUrl = gun_ball_url2;
        mFourCamGunCloudUrl = four_camera_gun_url;
        mBackupCsData = backupCsData;
        backupFlag = mBackupCsData.getBackup_flag();
        stopCloudPlay();//停止云录，云存播放
        prePlayCloudVideo(url, gun_ball_url, gun_ball_url2, mFourCamGunCloudUrl, false);
        checkDownloading();
    }

    @Override
    public void getCloudUrlFail(String message) {
        // Hides the loading dialog and shows the server message as-is.
        dismissLoading();
        ToastUtil.showShort(message);
    }

    @Override
    public void cancelCollectionError(String errorMsg) {

    }

    /**
     * Closes any download, collect and album popups, then marks the clip as not collected in both
     * the flag and the UI.
     */
    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        hideDownloadToast();
        hideCollectWindow();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        ToastUtil.showToast(getString(R.string.unsubscribed));
        backupFlag = 0;
        binding.setIsCollect(false);
    }

    @Override
    public void cancelCollectionFail() {
    }

    /**
     * Specific server error codes each map to their own message resource, and one code sends the
     * user back to login. Any other code is appended to the generic failure text.
     */
    @Override
    public void backupError(String errorMsg) {
        dismissLoading();
        if ("E_000_003".equals(errorMsg)) {
            tokenErrorToLogin();
        } else if ("E_008_031".equals(errorMsg)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(errorMsg)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_008_033".equals(errorMsg)) {
            ToastUtil.showShort(getString(R.string.E_008_033));
        } else if ("E_008_034".equals(errorMsg)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else {
            ToastUtil.showShort(getString(R.string.favorite_fail) + errorMsg);
        }
    }

    /**
     * Marks the clip as collected and clears other popups. It shows the success popup 200 px above
     * the bottom only if the popup is not already visible, so a repeat success does not queue a
     * second dismiss timer.
     */
    @Override
    public void backupSucess() {
        backupFlag = 1;
        binding.setIsCollect(true);
        dismissLoading();
        hideDownloadToast();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        if (!collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 200);
            myHandler.sendEmptyMessageDelayed(MyHandler.HIDE_POPUP_WINDOW, 3000);
        }
        //埋点
        MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
    }


    @Override
    public void backupFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    /**
     * Builds the collect-success popup. Its view button opens the collected-video list for the
     * same device, and its close button dismisses it.
     */
    private void getPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.findViewById(R.id.tv_click_view).setOnClickListener(view1 -> {
            //查看
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        view.findViewById(R.id.img_close).setOnClickListener(view1 -> collectionSuccessPopup.dismiss());
    }

    //显示音量或亮度进度
    private void showCircleProgress() {
        binding.circleProgress.setVisibility(View.VISIBLE);
    }

    //隐藏音量或亮度进度
    private void hideCircleProgress() {
        binding.circleProgress.setVisibility(View.GONE);
    }

    /**
     * Reads a preference that defaults to true and clears it on the first call, so the guide is
     * considered once per install. It is shown only when the players do not fit the screen.
     */
    private void isShowGuide() {
        boolean showFourGuide = SharedPrefsManager.getBoolean("showFourGuide2", true); /*是否显示四画面引导*/
        if (showFourGuide) {
            SharedPrefsManager.putBoolean("showFourGuide2", false);
            if (isSmallScreen()) {//如果四画面可以正常显示，则不显示引导页
                binding.guideLayout1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the stacked companion players are taller than the usable height. For example, with
     * usable height 1500 and player height 607: three channels need 1214 (false), four channels
     * need 1821 (true).
     */
    private boolean isSmallScreen() {
        return usableScreenHeight < (playerHeight * (binding.getChannelNum() - 1));
    }

    /**
     * Computed in initView's posted runnable from the screen height, the 135 dp reserve and the
     * navigation bar.
     */
    public int usableScreenHeight;

    /**
     * Starts playback right away only when the intent supplied all three URLs, plus the fourth
     * when there are four channels; otherwise it waits for an adapter callback.
     */
    private void initData() {
        binding.tvTitle.setText(mDeviceInfo.getNickName()); //设置设备昵称
        if (mCloudUrl != null && mGunCloudUrl != null && mGun2CloudUrl != null
                && (binding.getChannelNum() < 4 || mFourCamGunCloudUrl != null)) {
            prePlayCloudVideo(mCloudUrl, mGunCloudUrl, mGun2CloudUrl, mFourCamGunCloudUrl, false);
        }
        LogUtils.i(TAG, "support_backup = " + support_backup + ",selfDevice = " + mDeviceInfo.selfDevice());
        // Collect is offered only for the user's own device, and only when the backup flag is
        // absent, empty or "Y".
        if ((TextUtils.isEmpty(support_backup) || "Y".equals(support_backup)) && mDeviceInfo.selfDevice()) {
            binding.setIsShowCollect(true);
        }
    }

    /**
     * Copies launch extras into fields. It must run after setContentView because it writes the
     * channel count into the binding, and it creates myHandler before anything posts to it.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mCloudUrl = intent.getStringExtra("url");//云录播放URL
            mGunCloudUrl = intent.getStringExtra("gun_url");//枪球 云录播放URL
            mGun2CloudUrl = intent.getStringExtra("gun_url2");//枪球 云录播放URL
            mFourCamGunCloudUrl = intent.getStringExtra("FOUR_CAM_GUN_CLOUD_URL");//四画面枪球云录URL
        }
        LogUtils.i(TAG
                , "mGunCloudUrl = " + mGunCloudUrl
                        + " ,mGun2CloudUrl = " + mGun2CloudUrl
                        + " ,mFourCamGunCloudUrl = " + mFourCamGunCloudUrl
        );
        myHandler = new MyHandler(this);
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        // A device for which DeviceConfig.FiveCamera is true gets four players, and any other gets
        // three. Every later branch on getChannelNum() >= 4 follows from this value.
        binding.setChannelNum(DeviceConfig.FiveCamera(mDeviceInfo) ? 4 : 3);
        mDevUID = mDeviceInfo.getDeviceid();
        mCloudType = getIntent().getIntExtra("cloud_play_type", -1);
        // Receives the cloud type and the whole intent, from which it navigates to neighbouring
        // clips.
        adapter = new CloudPlayerAdapter(this, mCloudType, getIntent(), this);
        mBackupCsData = (BackupCsData) getIntent().getSerializableExtra("BackupCsData");
        if (mBackupCsData != null) {
            backupFlag = mBackupCsData.getBackup_flag();
            Log.e(TAG, "backupFlag:" + backupFlag);
            // The collect icon reflects the incoming flag: 1 shows collected, and any other value
            // shows not collected.
            if (backupFlag == 1) {
                binding.setIsCollect(true);
            } else {
                binding.setIsCollect(false);
            }
        }
        support_backup = getIntent().getStringExtra("support_backup");
        isTimeAlum = getIntent().getBooleanExtra("isTimeAlum", false);
        eventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EventImageInfo");
        backupEventImageInfo = (GetBackupVideoListResponse.EventImageInfo) getIntent().getSerializableExtra("EventImageInfoBackUp");
        videoContent = (CloudVideoData.VideoContent) getIntent().getSerializableExtra("VideoContent");
        mMessageData = (MessageData) getIntent().getSerializableExtra("MessageData");
        activity_str = getIntent().getStringExtra("activity");
        // Reads the activity extra directly, so callers must always supply it.
        binding.setIsBackUp(activity_str.equals("BackupCloudVideo"));
        binding.setIsTimeAlum(isTimeAlum);
    }

    private MyHandler myHandler;

    /**
     * Placeholder height until initView's posted runnable replaces it with the 16:9 value.
     */
    private int playerHeight = 220;
    public boolean scrollViewIsBottom = true;


    /**
     * Creates the shared controller and its click and visibility callbacks, then attaches it and
     * the HUD to every player in use and builds the gesture detector.
     */
    private void initIjkVideoView() {
        // init player
        mMediaController = new AndroidMediaController(this, false);
        mMediaController.setOnClickListenerCallback(new My2MediaController.OnClickListenerCallback() {
            @Override
            public void onFullScreenClick(View view) {
                viewFull = view;
                if (!binding.getFullScreen()) {
                    setFullScreen();
                } else {
                    cancelFullScreen();
                }
            }

            @Override
            public void onVoiceClick(View view) {
                // Flips the mute state and sets isClickSilent, so the volume-change event raised
                // by this mute is skipped once in onResponse.
                voice_view = view;
                isSilent = !isSilent;
                isClickSilent = true;
                setSilent(isSilent, view);
            }


            @Override
            public void onResumeOrPauseClick(View view, boolean resumeOrPause) {
            }

        });

        mMediaController.setOnActionBarChangeListener(new OnActionBarChangeListener() {
            @Override
            public void onHide() {
                // While the controller is hidden, dragging the companion group is allowed only in
                // full screen. Showing the controller always turns dragging off.
                binding.lineIjk2.setEnableDrag(binding.getFullScreen());
                binding.setShowMediaController(false);
            }

            @Override
            public void onShow() {
                binding.lineIjk2.setEnableDrag(false);
                binding.setShowMediaController(true);
            }
        });
        //设置共用的播放控制器给三个播放器，anchorViewMediaController用于控制器加载显示
        binding.ijkVideoView.setMediaController(mMediaController, anchorViewMediaController);
        binding.ijkVideoView2.setMediaController(mMediaController, anchorViewMediaController);
        binding.ijkVideoView3.setMediaController(mMediaController, anchorViewMediaController);
        if (binding.getChannelNum() >= 4) {
            binding.ijkVideoView4.setMediaController(mMediaController, anchorViewMediaController);
        }
        // 绑定hud
        binding.ijkVideoView.setHudView(binding.hudView);
        binding.ijkVideoView2.setHudView(binding.hudView);
        binding.ijkVideoView3.setHudView(binding.hudView);
        if (binding.getChannelNum() >= 4) {
            binding.ijkVideoView4.setHudView(binding.hudView);
        }
        //手势
        setGestureDetector();
    }

    /**
     * Re-lays out the players for landscape or portrait; any other orientation value leaves the
     * layout unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            showLandPortUI(false);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            showLandPortUI(true);
        }
    }

    /**
     * Rebuilds the player layout for one orientation by editing the same LayoutParams objects in
     * place. For that reason, every rule added in one branch must be removed in the other, or it
     * stays in effect.
     */
    public void showLandPortUI(boolean showPortUI) {
        if (!showPortUI) {
            //横屏,媒体控制的视图移动到四画面播放器上方以保证显示正常
            if (binding.getChannelNum() >= 4) {
                binding.ijkVideoView4.setMediaController2(mMediaController, anchorViewMediaController2);
            } else {
                binding.ijkVideoView3.setMediaController2(mMediaController, anchorViewMediaController2);
            }
            ////第一个播放器宽高适配
            binding.lineIjk1.getLayoutParams().height = ComponentManager.mWidth;
            ////第二个播放器组布局宽高适配
            LayoutParams params2 = (LayoutParams) binding.lineIjk2.getLayoutParams();
            // Removing BELOW detaches the group from under the first player, so it can take the
            // same height and overlay it.
            params2.removeRule(RelativeLayout.BELOW);
            params2.width = LayoutParams.MATCH_PARENT;
            params2.height = ComponentManager.mWidth;
            binding.lineIjk2.setLayoutParams(params2);

            ////水平布局线布局宽高适配
            LayoutParams perRowParams2 = (LayoutParams) binding.linLiveContent2.getLayoutParams();
            // The strip is (mWidth/3)·16·(n−1)/9 wide and mWidth/3 tall, so each companion is
            // 16:9. For example, with mWidth 1080 and three channels: 360·16·2/9 = 1280 wide,
            // giving two 640×360 players. With four channels the strip is 1920 wide, holding three
            // players of 640.
            perRowParams2.width = ComponentManager.mWidth / 3 * 16 * (binding.getChannelNum() - 1) / 9;//布局总宽度
            perRowParams2.height = ComponentManager.mWidth / 3;
            perRowParams2.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            perRowParams2.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            perRowParams2.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            perRowParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            RelativeLayout.LayoutParams playerParams2 = (LayoutParams) binding.ijkVideoView2.getLayoutParams();
            playerParams2.width = perRowParams2.width / (binding.getChannelNum() - 1);
            playerParams2.height = perRowParams2.height;
            playerParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.ijkVideoView2.setLayoutParams(playerParams2);
            // The background image reuses the same LayoutParams object, so it always matches its
            // player's size and rules.
            binding.imgBg2.setLayoutParams(playerParams2);

            // With four channels the fourth player sits at the right edge and the third between
            // the second and fourth. With three channels the third takes the right edge.
            if (binding.getChannelNum() >= 4) {
                LayoutParams params5 = (LayoutParams) binding.ijkVideoView4.getLayoutParams();
                params5.width = perRowParams2.width / (binding.getChannelNum() - 1);
                params5.height = perRowParams2.height;
                params5.removeRule(RelativeLayout.BELOW);
                params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                binding.ijkVideoView4.setLayoutParams(params5);
                binding.imgBg4.setLayoutParams(params5);
            }
            RelativeLayout.LayoutParams playerParams3 = (LayoutParams) binding.ijkVideoView3.getLayoutParams();
            playerParams3.width = perRowParams2.width / (binding.getChannelNum() - 1);
            playerParams3.height = perRowParams2.height;
            playerParams3.removeRule(RelativeLayout.BELOW);
            if (binding.getChannelNum() >= 4) {
                playerParams3.addRule(RelativeLayout.RIGHT_OF, R.id.ijkVideoView2);
                playerParams3.addRule(RelativeLayout.LEFT_OF, R.id.ijkVideoView4);
            } else {
                playerParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            binding.ijkVideoView3.setLayoutParams(playerParams3);
            binding.imgBg3.setLayoutParams(playerParams3);

            binding.ijkVideoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("testtest", binding.ijkVideoView.getWidth() + "," + binding.ijkVideoView2.getWidth() + ","
                            + binding.ijkVideoView3.getWidth() + "," + binding.ijkVideoView4.getWidth());
                }
            }, 200);
        } else {
            //竖屏,媒体控制的视图返回到四画面播放器上方以保证显示正常
            if (binding.getChannelNum() >= 4) {
                binding.ijkVideoView4.setMediaController(mMediaController, anchorViewMediaController);
            } else {
                binding.ijkVideoView3.setMediaController(mMediaController, anchorViewMediaController);
            }
            //第一个播放器宽高适配
            binding.lineIjk1.getLayoutParams().height = playerHeight;
            //第二个播放器组布局宽高适配
            binding.lineIjk2.getLayoutParams().height = playerHeight * (binding.getChannelNum() - 1);
            LayoutParams params2 = (LayoutParams) binding.lineIjk2.getLayoutParams();
            // Restores vertical stacking: the group sits below the first player, the third below
            // the second and the fourth below the third. The landscape RIGHT_OF, LEFT_OF and ALIGN
            // rules are removed first.
            params2.addRule(RelativeLayout.BELOW, R.id.line_ijk1);
            params2.width = LayoutParams.MATCH_PARENT;
            params2.height = playerHeight * (binding.getChannelNum() - 1);
            binding.lineIjk2.setLayoutParams(params2);

            //水平布局线布局宽高适配
            LayoutParams perRowParams2 = (LayoutParams) binding.linLiveContent2.getLayoutParams();
            perRowParams2.width = LayoutParams.MATCH_PARENT;
            perRowParams2.height = playerHeight * (binding.getChannelNum() - 1);
            perRowParams2.setMargins(0, 0, 0, 0);

            RelativeLayout.LayoutParams playerParams2 = (LayoutParams) binding.ijkVideoView2.getLayoutParams();
            playerParams2.width = LayoutParams.MATCH_PARENT;
            playerParams2.height = playerHeight;
            playerParams2.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            binding.ijkVideoView2.setLayoutParams(playerParams2);
            binding.imgBg2.setLayoutParams(playerParams2);

            RelativeLayout.LayoutParams playerParams3 = (LayoutParams) binding.ijkVideoView3.getLayoutParams();
            playerParams3.width = LayoutParams.MATCH_PARENT;
            playerParams3.height = playerHeight;
            if (binding.getChannelNum() >= 4) {
                playerParams3.removeRule(RelativeLayout.RIGHT_OF);
                playerParams3.removeRule(RelativeLayout.LEFT_OF);
            } else {
                playerParams3.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            playerParams3.addRule(RelativeLayout.BELOW, R.id.ijkVideoView2);
            binding.ijkVideoView3.setLayoutParams(playerParams3);
            binding.imgBg3.setLayoutParams(playerParams3);
            if (binding.getChannelNum() >= 4) {
                LayoutParams params5 = (LayoutParams) binding.ijkVideoView4.getLayoutParams();
                params5.width = LayoutParams.MATCH_PARENT;
                params5.height = playerHeight;
                params5.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params5.addRule(RelativeLayout.BELOW, R.id.ijkVideoView3);
                binding.ijkVideoView4.setLayoutParams(params5);
                binding.imgBg4.setLayoutParams(params5);
            }
        }
        // Re-raising the bottom controls is needed after every relayout, or the players would
        // cover them.
        binding.bottomLayout.bringToFront();
    }

    /**
     * Rotation is allowed only once every required player is prepared.
     */
    @Override
    public boolean isCanScreenChanged() {

        return video1Prepared && video2Prepared && video3Prepared && (binding.getChannelNum() < 4 || video4Prepared);
    }

    /**
     * Holds the activity weakly, so delayed hide-controller and hide-popup messages do not keep a
     * finished activity alive. Messages that arrive after it is gone are dropped.
     */
    public static class MyHandler extends Handler {
        private static final int HIDE_MEDIA_CONTROLLER = 4627;
        private static final int HIDE_POPUP_WINDOW = 4628;
        private WeakReference<GunBallCloudPlayerThreeActivity> weakReference;

        public MyHandler(GunBallCloudPlayerThreeActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            GunBallCloudPlayerThreeActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == HIDE_MEDIA_CONTROLLER) {
                activity.hideMediaController();
            }
            if (msg.what == HIDE_POPUP_WINDOW) {
                if (activity.collectionSuccessPopup != null && activity.collectionSuccessPopup.isShowing()) {
                    activity.collectionSuccessPopup.dismiss();
                }
            }
        }
    }

    /**
     * The detector reports gestures back to this activity through setAudio, setLightness and
     * screenChange.
     */
    public void setGestureDetector() {
        CloudPlayGestureDetector gestureDetectorListener = new CloudPlayGestureDetector();
        gestureDetectorListener.setGestureCallbackGunBall(this);
        this.gestureDetector = new GestureDetector(gestureDetectorListener);
    }

    /**
     * True only when the scroll view's first child is taller than the scroll view itself; with no
     * child it returns false.
     */
    public boolean scrollViewCanScroll() {
        boolean canScroll = false;
        View childView = binding.cameraScrollLayout.getChildAt(0);
        if (childView != null) {
            int childHeight = childView.getHeight();
            canScroll = binding.cameraScrollLayout.getHeight() < childHeight;
        }
        return canScroll;
    }

    /**
     * Back leaves full screen first, deselecting the controller's icon 500 ms later, and only
     * finishes the activity from portrait.
     */
    @Override
    public void onBackPressedSupport() {
        if (binding.getFullScreen()) {
            cancelFullScreen();
            myHandler.postDelayed(() -> mMediaController.getIv_fullScreen().setSelected(false), 500);
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * The back button behaves like the system back. The touch listener returns true in full
     * screen, which consumes touches and blocks scrolling. A visit record is uploaded once per
     * creation.
     */
    private void initEvent() {
        binding.returnBack.setOnClickListener(view -> {
            if (binding.getFullScreen()) {
                cancelFullScreen();
                myHandler.postDelayed(() -> mMediaController.getIv_fullScreen().setSelected(false), 500);
            } else {
                finish();
            }
        });
        //全屏时拦截滚动
        binding.cameraScrollLayout.setOnTouchListener((v, event) -> binding.getFullScreen());
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "3");
    }

    //非全屏状态
    private void cancelFullScreen() {
        binding.setFullScreen(false);
        mMediaController.initFullScreenView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        cancelFullScreen(this);
        binding.lineIjk2.setEnableDrag(false);
        if (viewFull != null) {
            viewFull.setSelected(false);
        }
        hideMediaController();//手动隐藏四画面的MediaController
        binding.ijkVideoView.setMediaController(null);
        binding.cameraScrollLayout.post(() -> binding.cameraScrollLayout.fullScroll(View.FOCUS_DOWN));
        setTitleAndScrollViewMarginTop(StatusBarUtil.getStatusBarHeightNew(GunBallCloudPlayerThreeActivity.this));
    }

    /**
     * Shifts the title bar and the first player down by the given height: the status-bar height in
     * portrait, 0 in full screen.
     */
    private void setTitleAndScrollViewMarginTop(int statusBarHeightNew) {

        ConstraintLayout.LayoutParams pTitle = (ConstraintLayout.LayoutParams) binding.titleInclude.getLayoutParams();
        pTitle.topMargin = statusBarHeightNew;
        binding.titleInclude.setLayoutParams(pTitle);

        RelativeLayout.LayoutParams pLine1 = (RelativeLayout.LayoutParams) binding.lineIjk1.getLayoutParams();
        pLine1.topMargin = statusBarHeightNew;
        binding.lineIjk1.setLayoutParams(pLine1);

    }

    @Override
    public void showLoadingDialog() {
        showLoading(getString(R.string.loading));
    }

    /**
     * 设置全屏并适配
     */
    private void setFullScreen() {
        setFullScreen(270);
    }

    /**
     * 90 requests reverse landscape and 270 requests landscape. Any other value enters full-screen
     * mode without requesting an orientation. The no-argument overload always passes 270.
     */
    private void setFullScreen(int degree) {
        binding.setFullScreen(true);
        if (degree == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);//设置反横向
        } else if (degree == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }
        setFullScreen(this);
        if (viewFull != null) {
            viewFull.setSelected(true);
        }
        //设置全屏变为横屏的时候进度条隐藏
        binding.ijkVideoView.setMediaController(mMediaController);
        showMediaController();
        if (binding.guideLayout1.getVisibility() == View.VISIBLE) {
            binding.guideLayout1.setVisibility(View.GONE);
        }

        setTitleAndScrollViewMarginTop(0);
    }

    /*******************云录*****************************/

    /**
     * 播放云端视频
     *
     * @param path     第一个播放器地址
     * @param path2    第二个播放器地址
     * @param path3    第三个播放器地址
     * @param path4    第四个播放器地址
     * @param isReLoad 是否为恢复页面重新加载
     */
    public void playCloudVideo(String path, String path2, String path3, String path4, boolean isReLoad) {
        // Resets the data-interrupt state, the collect icon, all prepared and completion flags and
        // the play icons. It then shows the loading dialog before any stream is resolved.
        phoneDataInterrupt = false;
        if (backupFlag == 1) {
            binding.setIsCollect(true);
        } else {
            binding.setIsCollect(false);
        }
        video1Prepared = false;
        video2Prepared = false;
        video3Prepared = false;
        video4Prepared = false;
        playComplete1 = false;
        playComplete2 = false;
        playComplete3 = false;
        // The fourth completion flag is reset only when a fourth player is in use.
        if (binding.getChannelNum() >= 4) {
            playComplete4 = false;
        }
        binding.ivPlayerOrPause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
        binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
        binding.ivPlayerOrPause.setSelected(false);
        binding.ivPlayerOrPauseLand.setSelected(false);
        showLoading(getString(R.string.video_acquisition));
        mCloudPlaying = true;
        mMediaController.setComplete(false);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        // Nothing loads when path is null.
        if (path != null) {
            if (ControlFunctionsHelp.isSupportCloudStream()) {
                // With cloud streaming, all four URLs (the last may be null) go through the
                // decrypt proxy, and the callback sets the paths on the UI thread. With four
                // channels the order is permuted: the first player gets URL 4, the second URL 1,
                // the third URL 3 and the fourth URL 2. Three channels keep the given order.
                StreamDecryptManager.getPlayableUrls(Arrays.asList(path, path2, path3, path4),
                        mDeviceInfo,
                        playUrls -> {
                            runOnUiThread(() -> {
                                if (binding.getChannelNum() >= 4) {
                                    binding.ijkVideoView.setVideoPath(playUrls.get(3));
                                    binding.ijkVideoView2.setVideoPath(playUrls.get(0));
                                    binding.ijkVideoView3.setVideoPath(playUrls.get(2));
                                    binding.ijkVideoView4.setVideoPath(playUrls.get(1));
                                } else {
                                    binding.ijkVideoView.setVideoPath(playUrls.get(0));
                                    binding.ijkVideoView2.setVideoPath(playUrls.get(1));
                                    binding.ijkVideoView3.setVideoPath(playUrls.get(2));
                                }
                            });
                            return Unit.INSTANCE;
                        });
            } else {
                // Otherwise the first URL decides whether the streams are encrypted. Encrypted
                // streams are rewritten into local M3U8 files and assigned to players. Plain ones
                // are set directly. Both branches use the same four-channel permutation as the
                // proxy path.
                M3U8Utils.getInstance().isUseEncrypt(path, (isEncrypt -> {
                    LogUtils.i(TAG, "isEncrypt = " + isEncrypt);
                    if (isEncrypt) {
                        if (binding.getChannelNum() >= 4) {
                            M3U8Utils.getInstance().createM3U8FileFour(path4, binding.ijkVideoView, path, binding.ijkVideoView2, path3, binding.ijkVideoView3, path2, binding.ijkVideoView4, isReLoad, mDeviceInfo, this);
                        } else {
                            M3U8Utils.getInstance().createM3U8FileThree(path, binding.ijkVideoView, path2, binding.ijkVideoView2, path3, binding.ijkVideoView3, isReLoad, mDeviceInfo, this);
                        }
                    } else {
                        runOnUiThread(() -> {
                            if (binding.getChannelNum() >= 4) {
                                binding.ijkVideoView.setVideoPath(path4);
                                binding.ijkVideoView2.setVideoPath(path);
                                binding.ijkVideoView3.setVideoPath(path3);
                                binding.ijkVideoView4.setVideoPath(path2);
                            } else {
                                binding.ijkVideoView.setVideoPath(path);
                                binding.ijkVideoView2.setVideoPath(path2);
                                binding.ijkVideoView3.setVideoPath(path3);
                            }
                        });
                    }
                }));
            }
        }

    }

    /**
     * Hides the controller and stops every player in use. It returns immediately unless playback
     * was marked as running.
     */
    public void stopCloudPlay() {
        LogUtils.i(TAG, "stopCloudPlay()");
        if (!mCloudPlaying) {
            return;
        }
        mCloudPlaying = false;
        mMediaController.hide();
        binding.ijkVideoView.stopPlayback();
        binding.ijkVideoView2.stopPlayback();
        binding.ijkVideoView3.stopPlayback();
        if (binding.getChannelNum() >= 4) {
            binding.ijkVideoView4.stopPlayback();
        }
    }

    @Override
    public void noPreviousFile() {
        ToastUtil.showShort(R.string.no_previous_file);
    }

    @Override
    public void noNextFile() {
        ToastUtil.showShort(R.string.no_next_file);
    }

    /**
     * Closes the download toast, then collects or cancels depending on the current icon state.
     * Nothing happens without a device id and clip data, and only the collect request shows a
     * loading dialog.
     */
    public void collectClick(View view) {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        if (TextUtils.isEmpty(mDevUID) || mBackupCsData == null) {
            return;
        }
        if (!binding.getIsCollect()) {
            showLoading(getString(R.string.loading));
            backupCsVideoPresenter.backupCsVideo(mDevUID, mBackupCsData);
        } else {
            backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, mDevUID);
        }
    }

    /**
     * Throttled against rapid taps and gated on storage permission. The first player's frame
     * decides the loading state and the album popup; companion frames are saved quietly when their
     * capture succeeds. Each saved image is post-processed to the resolution the device supports.
     */
    public void captureClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }

        if (this.hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            showLoading(getString(R.string.downloading));
            String savePath = SnapshotHelper.getSnapshotPath();
            boolean isSuccess = binding.ijkVideoView.screenShot(savePath);
            if (isSuccess) {
                LogUtils.i(TAG, "ijkVideoView 截图成功");
                dismissLoading();
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(this, savePath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(this, savePath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(savePath));
                }
                hideDownloadToast();//避免下载提示框与截屏弹框重叠
                hideCollectWindow();
                mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(this);
            } else {
                dismissLoading();
                ToastUtil.showToast(getResources().getString(R.string.capture_fail));
            }
            //截取枪球画面
            String gunPhotoPath = SnapshotHelper.getGunSnapshotPath();
            isSuccess = binding.ijkVideoView2.screenShot(gunPhotoPath);
            if (isSuccess) {
                LogUtils.i(TAG, "ijkVideoView2 截图成功");
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(this, gunPhotoPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(this, gunPhotoPath, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(gunPhotoPath));
                }
            }
            String gunPhotoPath2 = SnapshotHelper.getGun2SnapshotPath();
            isSuccess = binding.ijkVideoView3.screenShot(gunPhotoPath2);
            if (isSuccess) {
                LogUtils.i(TAG, "ijkVideoView3 截图成功");
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(this, gunPhotoPath2, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(this, gunPhotoPath2, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(gunPhotoPath2));
                }
            }
            // The fourth player is captured only when there are four channels.
            if (binding.getChannelNum() < 4) {
                return;
            }
            String gunPhotoPath3 = SnapshotHelper.getFourCamGunSnapshotPath();
            isSuccess = binding.ijkVideoView4.screenShot(gunPhotoPath3);
            if (isSuccess) {
                LogUtils.i(TAG, "ijkVideoView4 截图成功");
                if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modify5millonPictureResolution(this, gunPhotoPath3, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                    SnapshotHelper.modifyPictureResolution(this, gunPhotoPath3, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
                } else {
                    SnapshotHelper.handleMsgSnapshotPic(this, new File(gunPhotoPath3));
                }
            }
        }
    }

    public void guideKnowClick(View view) {
        binding.guideLayout1.setVisibility(View.GONE);
    }

    @Override
    public void downCloudVieoSuccess(String path) {
        // Download results may arrive off the main thread, so the UI updates are posted with
        // runOnUiThread.
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
        });

    }

    @Override
    public void downCloudVideoFail() {

    }

    @Override
    public void downCloudVieoNetworkError() {
        runOnUiThread(() -> {
            dismissLoading();
            ToastUtil.showShort(getString(R.string.network_error_try_again_later));
        });
    }


    /**
     * Closes the collect and album popups before starting a download, so they do not overlap the
     * download toast.
     */
    public void downloadClick(View view) {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        if (hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description),
                getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0)) {
            download();
        }
    }

    /**
     * Pauses all players when the activity stops, if the first can pause. The play icon is marked
     * as paused, so the resume path in onRestart starts them again.
     */
    @Override
    public void onStop() {
        super.onStop();
        //App退到后台暂停播放
        if (binding.ijkVideoView.canPause()) {
            playPause();
            binding.ivPlayerOrPause.setSelected(true);
            binding.ivPlayerOrPauseLand.setSelected(true);
            binding.ivPlayerOrPause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
            binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
        }
    }

    /**
     * If the first player still holds a stream, this toggles it through playerOrPauseClick; since
     * onStop marked the icon paused, that resumes playback. Otherwise the streams are reloaded
     * with isReload true, provided the first three URLs are known.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (binding.ijkVideoView.isInPlaybackState()) {
            playerOrPauseClick(null);
        } else {
            if (mCloudUrl != null && mGunCloudUrl != null && mGun2CloudUrl != null) {
                //App退到后台播放停止，再返回app时重新加载
                prePlayCloudVideo(mCloudUrl, mGunCloudUrl, mGun2CloudUrl, mFourCamGunCloudUrl, true);
            }
        }
    }

    /**
     * Throttled, then asks the adapter for the neighbouring clip; the result comes back through
     * getCloudUrlSuccess.
     */
    public void playNextClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        adapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
    }

    public void playPreviousClick(View view) {
        if (!CommonUiHelper.interruptOverClick()) {
            return;
        }
        adapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
    }

    public void playerOrPauseClick(View view) {
        // A selected icon means playback is paused or finished, so a tap either resumes or pauses.
        boolean playerOrPause = binding.ivPlayerOrPause.isSelected();  //是否点击了暂停
        LogUtils.i(TAG, "playerOrPause = " + playerOrPause);
        binding.ivPlayerOrPause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
        binding.ivPlayerOrPauseLand.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
        if (playerOrPause) {
            // After the user declined mobile data, the players were stopped, so resuming means
            // loading the streams again.
            if (phoneDataInterrupt) {
                prePlayCloudVideo(mCloudUrl, mGunCloudUrl, mGun2CloudUrl, mFourCamGunCloudUrl, false);
                binding.ivPlayerOrPause.setSelected(false);
                binding.ivPlayerOrPauseLand.setSelected(false);
            } else {
                //点击开始播放时
                playComplete1 = false;
                playComplete2 = false;
                playComplete3 = false;
                playComplete4 = false;
                mMediaController.setComplete(false);
                playStart();
                binding.ivPlayerOrPause.setSelected(false);
                binding.ivPlayerOrPauseLand.setSelected(false);
                MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");
            }
        } else {
            playPause();
            binding.ivPlayerOrPause.setSelected(true);
            binding.ivPlayerOrPauseLand.setSelected(true);
        }
    }

    /**
     * While the flag is set and NetWorkUtil.getNetWorkInfo returns 0, a confirmation is queued.
     * Either accept callback plays and stops future prompts. The decline callback sets
     * mCloudPlaying true just before stopCloudPlay, so that the stop is not skipped, and leaves
     * the icon in its paused state.
     */
    public void prePlayCloudVideo(String cloudUrl1, String cloudUrl2, String cloudUrl3, String cloudUrl4, boolean isReload) {
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(
                    this,
                    () -> {
                        playCloudVideo(cloudUrl1, cloudUrl2, cloudUrl3, cloudUrl4, isReload);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> {
                        playCloudVideo(cloudUrl1, cloudUrl2, cloudUrl3, cloudUrl4, isReload);
                        mShouldShowDataDialogIfNeed = false;
                    },
                    () -> {
                        phoneDataInterrupt = true;
                        mCloudPlaying = true;
                        stopCloudPlay();
                        binding.ivPlayerOrPause.setSelected(true);
                        dismissLoading();
                    })
            );
            queue.startPopup();
        } else {
            playCloudVideo(cloudUrl1, cloudUrl2, cloudUrl3, cloudUrl4, isReload);
        }
    }

    /**
     * Only restarts the three-second auto-hide timer; it does not show the controller itself.
     */
    public void showMediaController() {
        myHandler.removeMessages(MyHandler.HIDE_MEDIA_CONTROLLER);
        myHandler.sendEmptyMessageDelayed(MyHandler.HIDE_MEDIA_CONTROLLER, 3000);
    }


    /********************云存*******************************/

    public String mDevUID; //当前设备ID

    /**
     * Toast-like dialog returned by addDownloadTask; the finish callbacks update its status and
     * collect, capture and download close it.
     */
    private ToastLikeDialog mDownloadDialog;

    //检查正在下载的任务或者下载的内容，然后弹出对应的toast
    private void download() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        long available = PlayerUtil.getAvailableSize();
        if (available < 300) {
            DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
            return;
        }
        if (mBackupCsData != null) {
            binding.setIsDownloadEnable(false);
            DownloadVideoMonitor.registerFinishListener(this);
            hideDownloadToast();
            mDownloadDialog = DownloadVideoMonitor.addDownloadTask(
                    this,
                    mDevUID,
                    mDeviceInfo.getDevicePasswd(),
                    mBackupCsData,
                    mCloudUrl,
                    isTimeAlum,
                    mGunCloudUrl,
                    mGun2CloudUrl,
                    mFourCamGunCloudUrl);
        }
    }

    private void hideCollectWindow() {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
    }

    private void hideDownloadToast() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    /**
     * Receives whether a download may start for this clip and applies that to the button.
     */
    private final Function1<Boolean, Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            binding.setIsDownloadEnable(aBoolean);
            return null;
        }
    };

    /**
     * Clears the collected state only when the deleted ids belong to this device and include the
     * clip's event id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectSuccess(DeleteCloudVideoCollectEvent event) {
        if (event != null && Objects.equals(event.getUid(), mDevUID) &&
                event.getEventIds() != null && event.getEventIds().contains(mBackupCsData.getEvent_id())) {
            backupFlag = 0;
            binding.setIsCollect(false);
        }
    }


    /**
     * The id is built the same way as in checkDownloading; finish events for other videos are
     * ignored.
     */
    @Override
    public void onSuccess(@NonNull String videoId) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(),mBackupCsData.getSource_event_id_list()), videoId)) {
            binding.setIsDownloadEnable(true);
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            hideCollectWindow();
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
            //埋点
            MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
        }
    }

    @Override
    public void onFailure(@NonNull String videoId) {
        if (TextUtils.equals(EventKt.getVideoId(mDeviceInfo.getUId(),mBackupCsData.getSource_event_id_list()), videoId)) {
            binding.setIsDownloadEnable(true);
            hideCollectWindow();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
        }
    }

    /**
     * Any removed task triggers a re-check, so the button state follows the monitor.
     */
    @Override
    public void onRemove(@Nullable String videoId) {
        checkDownloading();
    }

    /**
     * A finger lift hides the volume/brightness indicator 5 ms later. When a detector exists its
     * result is returned, and the default handler runs only when there is none.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mNetworkHandler.sendEmptyMessageDelayed(0x2C, 5);/*屏幕亮度和音量取消手势*/
        }
        if (gestureDetector != null) {

            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
