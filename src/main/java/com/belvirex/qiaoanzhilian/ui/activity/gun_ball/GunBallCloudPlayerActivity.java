/*
 * Plays two recorded cloud clips at the same time, one in each of two IjkVideoView players, and
 * wraps them with favorite, download, screenshot, full-screen, mute, brightness and volume
 * controls. onCreate reads the clip URLs, device info and backup data from the intent and builds
 * the views. onResume then calls prePlayCloudVideo, which may queue a mobile-data prompt before
 * calling playCloudVideo. playCloudVideo resolves the playable paths and registers the player
 * listeners, and prepareShowVideo starts both players only after both have prepared. Next and
 * previous go through CloudPlayerAdapter, which answers in getCloudUrlSuccess with a new URL pair
 * and backup data; that pair replaces the shared fields and restarts playback. The prepared and
 * complete flags, backupFlag and mCloudPlaying are shared across these callbacks and are reset at
 * the start of each playCloudVideo.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.basic.broadcast.NetWorkUtil;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.bean.CloudThumbnailListRsp;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenter;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoPresenterImpl;
import com.belvirex.biz_vas.cloud_storage.BackupCsVideoView;
import com.belvirex.common.bean.cloud.BackupCsData;
import com.belvirex.common.bean.cloud.CloudVideoData;
import com.belvirex.common.util.EventReportUtils;
import com.belvirex.common.util.NetworkUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CircleProgress;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.CloudVideoInfoData;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.video_down.CloudVideoDownPresenterImpl;
import com.belvirex.qiaoanzhilian.databinding.ActivityGunBallCloudPlayerBinding;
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
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.UsePhoneDataDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.qiaoanzhilian.ui.activity.ui.dialog.ToastLikeDialog;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.DeleteCloudVideoCollectEvent;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.IMediaPlayListener;
import com.raldatro.lib_video.ijk.IjkVideoView;
import com.raldatro.lib_video.ijk.My2MediaController;
import com.raldatro.lib_video.ijk.OnActionBarChangeListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Acts as the callback target for the backup presenter, the gesture detector, the cloud adapter,
 * the video download presenter and the download monitor, so most results from those helpers arrive
 * as the overrides below.
 */
public class GunBallCloudPlayerActivity extends BelvirexBaseActivity implements BackupCsVideoView, GestureCallback, CloudPlayCallback, View.OnClickListener, CloudVideoDownPresenterImpl.CloudVideoDownCallBack, DownloadVideoMonitor.FinishedListener {


    /**
     * mIjkVideoView plays mCloudUrl and mIjkVideoView2 plays mGunCloudUrl. Every play, pause, stop
     * and screenshot step is applied to both players.
     */
    public IjkVideoView mIjkVideoView, mIjkVideoView2;
    public ImageView iv_cloud_play_next, iv_player_or_pause, iv_cloud_play_previous, iv_favorite, iv_cloud_play_next_land, iv_player_or_pause_land, iv_cloud_play_previous_land;
    public AppCompatImageView iv_land_favorite;
    public RelativeLayout mCloudPlayMonitorLayout;//monitor
    public RelativeLayout line_ijk1;
    public ConfigurableFrameLayout line_ijk2;
    public ConstraintLayout title_portrait_rl;
    public ConstraintLayout constraintLayout_land_title;
    public RelativeLayout rl_default_cloud_button;
    public View viewFull;
    public View view_line;
    public View view_line_hor;
    public RelativeLayout rl_favorite;
    public ImageView return_back;
    public AppCompatImageView iv_close_full_screen;
    public ImageView img_bg1, img_bg2;

    private CircleProgress mCircleProgress;//全屏显示的声音、屏幕亮度

    /**
     * Holds the URL pair currently shown. getCloudUrlSuccess replaces it when the user steps to
     * the next or previous clip.
     */
    public String mDevUID, mCloudUrl, mGunCloudUrl;
    public NewDeviceInfo mDeviceInfo = null;
    private GestureDetector gestureDetector;
    public PlayerStatus.ScreenMode mScreenMode = PlayerStatus.ScreenMode.PORTRAIT;
    private String TAG = "GunBallCloudPlayerActivity";
    public String activity_str;
    /**
     * Cleared by each player's prepared listener; no shown code sets it to true.
     */
    public boolean isLoadCloudVideo = false;//正在加载视频标志
    /**
     * Set by the two prepared listeners and read by prepareShowVideo, which starts playback only
     * when both are true.
     */
    public boolean video1Prepared = false;
    public boolean video2Prepared = false;
    /**
     * Set by the completion listeners. The replay icon is shown only when both are true.
     */
    public boolean playComplete1 = false;
    public boolean playComplete2 = false;

    private View voice_view;
    private ActivityGunBallCloudPlayerBinding binding;
    private BackupCsVideoPresenter backupCsVideoPresenter;
    private CloudVideoDownPresenterImpl cloudVideoDownPresenter;
    public int currentVolume;
    public TextView title_tv;
    public TextView tx_packageName;
    public RelativeLayout rl_player;
    public LinearLayoutCompat lin_land;
    /**
     * True only after the mobile-data prompt has been declined, and cleared at the start of every
     * playCloudVideo.
     */
    public boolean phoneDataInterrupt = false;
    /**
     * Mirrors the backup flag of the current clip. A value of 1 makes both favorite icons show as
     * selected in onCreate and playCloudVideo.
     */
    private int backupFlag;
    private CloudVideoData.VideoContent videoContent;
    private CloudThumbnailListRsp.EventImageInfo eventImageInfo;
    private GetBackupVideoListResponse.EventImageInfo backupEventImageInfo;
    private TableLayout mHudView;
    private PopupwindowHelper mPopupwindowHelper;
    private PopupWindow collectionSuccessPopup;
    private BackupCsData mBackupCsData;
    public AudioManager audioManager;
    private String support_backup;
    /**
     * Makes playCloudVideo record initCloudVideoHeight on its first call only.
     */
    private boolean initGetValue = false;
    private CloudPlayerAdapter adapter;
    private View mLayoutPortDownload;
    private ToastLikeDialog mDownloadDialog;
    private int mCloudType;
    private TextView mTvDownload;
    private ImageView mIvPortDownload;
    private ImageView mIvLandDownload;
    private ImageView mIv_cloud_restart;
    private FrameLayout cloudSurfaceView;
    private int cloudScreenHeight;
    private int cloudScreenWidth;
    /**
     * Shows the mobile-data prompt built in prePlayCloudVideo.
     */
    private PopWinQueue queue = new PopWinQueue(this);
    /**
     * isSilent is the mute state shown on the controller's voice button. isClickSilent is true
     * only between a user mute tap and the next ActionBean event, so the volume change caused by
     * that tap is not handled a second time.
     */
    private boolean isSilent = false;
    private boolean isClickSilent = false;
    private boolean isTimeAlum;
    private AndroidMediaController mMediaController;
    private MyHandler myHandler;
    /**
     * Guards stopCloudPlay so it stops the players at most once per playCloudVideo.
     */
    private boolean mCloudPlaying = false;
    /**
     * Lets onResume tell the first start (isReLoading false) apart from a return to the activity
     * (isReLoading true).
     */
    private boolean isFirstLoadActivity = true;

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // The layout is inflated by DataBindingUtil in onCreate rather than through this id.
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gun_ball_cloud_player);
        Intent intent = getIntent();
        if (intent != null) {
            mCloudUrl = intent.getStringExtra("url");
            mGunCloudUrl = intent.getStringExtra("gun_url");
        }
        myHandler = new MyHandler(this);
        // mDeviceInfo has to be read before initView, because initView puts the device nickname
        // into the title.
        mDeviceInfo = (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
        mDevUID = mDeviceInfo.getDeviceid();
        mCloudType = getIntent().getIntExtra("cloud_play_type", -1);
        // The adapter receives the intent and this activity as its callback. Next and previous
        // requests made through it come back through the CloudPlayCallback overrides below.
        adapter = new CloudPlayerAdapter(this, mCloudType, getIntent(), this);
        mBackupCsData = (BackupCsData) getIntent().getSerializableExtra("BackupCsData");
        support_backup = getIntent().getStringExtra("support_backup");
        videoContent = (CloudVideoData.VideoContent) getIntent().getSerializableExtra("VideoContent");
        isTimeAlum = getIntent().getBooleanExtra("isTimeAlum", false);
        eventImageInfo = (CloudThumbnailListRsp.EventImageInfo) getIntent().getSerializableExtra("EventImageInfo");
        backupEventImageInfo = (GetBackupVideoListResponse.EventImageInfo) getIntent().getSerializableExtra("EventImageInfoBackUp");
        activity_str = getIntent().getStringExtra("activity");
        backupCsVideoPresenter = new BackupCsVideoPresenterImpl(this);
        cloudVideoDownPresenter = new CloudVideoDownPresenterImpl(this);
        // initView has to run before the backupFlag block below, because that block uses the
        // favorite image views that initView looks up.
        initView();
        if (mBackupCsData != null) {
            backupFlag = mBackupCsData.getBackup_flag();
            Log.e(TAG, "backupFlag:" + backupFlag);
            if (backupFlag == 1) {
                iv_favorite.setSelected(true);
                iv_land_favorite.setSelected(true);
            } else {
                iv_favorite.setSelected(false);
                iv_land_favorite.setSelected(false);
            }
        }
        if (ControlFunctionsHelp.isSupportLiveLogoOem()) {
            tx_packageName.setVisibility(View.VISIBLE);
        } else {
            tx_packageName.setVisibility(View.GONE);
        }
        getPopup();
        // Download starts out disabled; checkDownloading then asks the monitor for the real state
        // through downloadEnableListener.
        setDownloadEnabled(false);
        checkDownloading();
        VisitRecordHelper.uploadRecord(mDeviceInfo.getUId(), "3");
    }

    private void checkDownloading() {
        // With no backup data there is no video id to look up, so the button keeps whatever state
        // it already had.
        if (mBackupCsData == null) return;
        // The id combines the device UID with the clip's source event ids. The same key is
        // compared in onSuccess and onFailure to pick out this clip's task.
        final String videoId = EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list());
        DownloadVideoMonitor.checkTaskIfDownloading(videoId, downloadEnableListener);
    }

    /**
     * Invoked by DownloadVideoMonitor with the enabled state to apply to both download buttons.
     */
    private final Function1<Boolean, Unit> downloadEnableListener = new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean aBoolean) {
            setDownloadEnabled(aBoolean);
            return null;
        }
    };

    /**
     * Applies one enabled state to both orientations. The portrait button gets a separate drawable
     * and text color, and the landscape icon uses the inverted selected state to show that it is
     * disabled.
     */
    private void setDownloadEnabled(boolean downloadEnabled) {
        mLayoutPortDownload.setEnabled(downloadEnabled);
        mIvLandDownload.setEnabled(downloadEnabled);
        if (downloadEnabled) mIvPortDownload.setImageResource(R.drawable.ic_cloud_download);
        else mIvPortDownload.setImageResource(R.drawable.ic_cloud_download_disable);
        if (downloadEnabled) mTvDownload.setTextColor(getResources().getColor(R.color.black_title1));
        else mTvDownload.setTextColor(getResources().getColor(R.color.color_999999));
        mIvLandDownload.setSelected(!downloadEnabled);
    }


    /**
     * Builds the collection-success popup once, so backupSucess only has to show it. The 0x1214
     * handler message dismisses it automatically.
     */
    private void getPopup() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.popup_collection_success, null, false);
        collectionSuccessPopup = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The link in the popup opens the backup video list for the same device.
        inflate.findViewById(R.id.tv_click_view).setOnClickListener(view -> {
            Intent intent = new Intent(this, BackupCloudVideoListActivity.class);
            intent.putExtra("DEVICE_INFO", mDeviceInfo);
            startActivity(intent);
        });
        inflate.findViewById(R.id.img_close).setOnClickListener(view -> {
            collectionSuccessPopup.dismiss();
        });
    }

    private void initView() {
        return_back = findViewById(R.id.return_back);
        return_back.setOnClickListener(this);
        title_portrait_rl = findViewById(R.id.title_portrait_rl);
        title_tv = findViewById(R.id.title_tv);
        rl_favorite = findViewById(R.id.rl_favorite);
        view_line = findViewById(R.id.view_line);
        view_line_hor = findViewById(R.id.view_line_hor);
        iv_cloud_play_previous = findViewById(R.id.iv_cloud_play_previous);
        iv_cloud_play_next = findViewById(R.id.iv_cloud_play_next);
        iv_favorite = findViewById(R.id.iv_favorite);
        iv_player_or_pause = findViewById(R.id.iv_player_or_pause);
        tx_packageName = findViewById(R.id.tx_packageName);

        constraintLayout_land_title = findViewById(R.id.constraintLayout_land_title);
        iv_close_full_screen = findViewById(R.id.iv_close_full_screen);

        lin_land = findViewById(R.id.lin_land);
        iv_land_favorite = findViewById(R.id.iv_land_favorite);

        rl_player = findViewById(R.id.rl_player);
        iv_cloud_play_previous_land = findViewById(R.id.iv_cloud_play_previous_land);
        iv_cloud_play_next_land = findViewById(R.id.iv_cloud_play_next_land);
        iv_player_or_pause_land = findViewById(R.id.iv_player_or_pause_land);

        // Each action has a portrait and a landscape control, and both are routed to the same
        // handler method.
        findViewById(R.id.rl_port_download).setOnClickListener(view -> downloadBtnClick());
        findViewById(R.id.iv_land_download).setOnClickListener(view -> downloadBtnClick());
        findViewById(R.id.rl_shotscreen).setOnClickListener(view -> shotscreenClick());
        findViewById(R.id.iv_land_screenshot).setOnClickListener(view -> shotscreenClick());
        findViewById(R.id.iv_cloud_play_previous).setOnClickListener(view -> previousClick());
        findViewById(R.id.iv_cloud_play_previous_land).setOnClickListener(view -> previousClick());
        findViewById(R.id.iv_cloud_play_next).setOnClickListener(view -> nextClick());
        findViewById(R.id.iv_cloud_play_next_land).setOnClickListener(view -> nextClick());
        findViewById(R.id.rl_favorite).setOnClickListener(view -> favoriteClick());
        findViewById(R.id.iv_land_favorite).setOnClickListener(view -> favoriteClick());
        mCircleProgress = findViewById(R.id.camera_player_circle_progress);
        mHudView = findViewById(R.id.hud_view);
        mCloudPlayMonitorLayout = findViewById(R.id.rl_cloud_live_show);
        line_ijk1 = findViewById(R.id.line_ijk1);
        line_ijk2 = findViewById(R.id.line_ijk2);
        rl_default_cloud_button = findViewById(R.id.rl_default_cloud_button);

        title_tv.setText(mDeviceInfo.getNickName());
        initIjkVideoView();

        // Previous and next are shown when the activity extra is "BackupCloudVideo". Otherwise
        // they are shown unless isTimeAlum is set. For example, activity "BackupCloudVideo" with
        // isTimeAlum true still shows them.
        if ("BackupCloudVideo".equals(activity_str)) {
            iv_cloud_play_previous.setVisibility(View.VISIBLE);
            iv_cloud_play_next.setVisibility(View.VISIBLE);
            iv_cloud_play_previous_land.setVisibility(View.VISIBLE);
            iv_cloud_play_next_land.setVisibility(View.VISIBLE);
        } else {
            if (isTimeAlum) {
                iv_cloud_play_previous.setVisibility(View.GONE);
                iv_cloud_play_next.setVisibility(View.GONE);
                iv_cloud_play_previous_land.setVisibility(View.GONE);
                iv_cloud_play_next_land.setVisibility(View.GONE);
            } else {
                iv_cloud_play_previous.setVisibility(View.VISIBLE);
                iv_cloud_play_next.setVisibility(View.VISIBLE);
                iv_cloud_play_previous_land.setVisibility(View.VISIBLE);
                iv_cloud_play_next_land.setVisibility(View.VISIBLE);
            }
        }

        // The selected state means paused or finished. Tapping while selected clears the
        // completion flags and restarts both players; otherwise it pauses both. The landscape
        // button is kept in step, and the tapped view's selected state is flipped at the end.
        iv_player_or_pause.setOnClickListener(view -> {
            boolean wasSelected = view.isSelected();
            if (view.isSelected()) {
                playComplete1 = false;
                playComplete2 = false;
                mMediaController.setComplete(false);
                mIjkVideoView.start();
                mIjkVideoView2.start();
                // After the data prompt was declined the players hold no source, so playback is
                // requested again through prePlayCloudVideo.
                if (phoneDataInterrupt) prePlayCloudVideo(mCloudUrl, mGunCloudUrl, false);
                iv_player_or_pause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
                iv_player_or_pause_land.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
                iv_player_or_pause_land.setSelected(false);
                MainEventClsLogger.reportEvent("2", "cloud_replay_play", "cloud_replay");
            } else {
                mIjkVideoView.pause();
                mIjkVideoView2.pause();
                iv_player_or_pause_land.setSelected(true);
            }
            view.setSelected(!wasSelected);
        });

        // Mirrors the portrait listener above and keeps the portrait button's selected state in
        // step with it.
        iv_player_or_pause_land.setOnClickListener(view -> {
            boolean wasSelected = view.isSelected();
            if (wasSelected) {
                playComplete1 = false;
                playComplete2 = false;
                mMediaController.setComplete(false);
                mIjkVideoView.start();
                mIjkVideoView2.start();
                if (phoneDataInterrupt) prePlayCloudVideo(mCloudUrl, mGunCloudUrl, false);
                iv_player_or_pause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
                iv_player_or_pause_land.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
                iv_player_or_pause.setSelected(false);
            } else {
                mIjkVideoView.pause();
                mIjkVideoView2.pause();
                iv_player_or_pause.setSelected(true);
            }
            view.setSelected(!wasSelected);
        });

        iv_close_full_screen.setOnClickListener(view -> cancelFullScreen());
        mIvPortDownload = findViewById(R.id.iv_port_download);
        mIvLandDownload = findViewById(R.id.iv_land_download);
        mLayoutPortDownload = findViewById(R.id.rl_port_download);
        mTvDownload = findViewById(R.id.tv_port_download);

        // M3U8Utils is reached through getInstance, so the listener is set to null again in
        // onDestroy.
        M3U8Utils.getInstance().setPlayVideoListener(new M3U8Utils.PlayVideoListener() {
            @Override
            public void playVideoSuccess() {

            }

            @Override
            public void playVideoFail() {
                // The failure callback is posted to the UI thread before it shows a toast and
                // dismisses the loading dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort("文件读取失败，请稍后再试！");
                        dismissLoading();
                    }
                });
            }
        });

        // Paired with ListenerUtils.stopListening in onDestroy.
        ListenerUtils.startListening(this);
    }

    private void initIjkVideoView() {
        mIjkVideoView = findViewById(R.id.cloud_ijkVideoView);
        mIjkVideoView2 = findViewById(R.id.cloud_ijkVideoView2);
        img_bg1 = findViewById(R.id.img_bg1);
        img_bg2 = findViewById(R.id.img_bg2);
        // One controller is shared by both players, so its full-screen, voice and bar visibility
        // callbacks control the whole screen.
        mMediaController = new AndroidMediaController(this, false);
        mMediaController.setOnClickListenerCallback(new My2MediaController.OnClickListenerCallback() {
            @Override
            public void onFullScreenClick(View v) {//全屏按钮
                viewFull = v;
                // isCloudPlayFullScreen decides which way the full-screen button toggles.
                if (!isCloudPlayFullScreen)
                    setFullScreen();
                else
                    cancelFullScreen();
            }

            @Override
            public void onVoiceClick(View v) {
                voice_view = v;
                // Flips the mute state. isClickSilent stops the volume event produced by this tap
                // from being handled again in onResponse.
                isSilent = !isSilent;
                isClickSilent = true;
                setSilent(isSilent, v);
            }

            @Override
            public void onResumeOrPauseClick(View view, boolean isPaused) {
            }
        });
        mMediaController.setOnActionBarChangeListener(new OnActionBarChangeListener() {
            @Override
            public void onShow() {
                // While the controller bar is visible, the second player's frame cannot be
                // dragged.
                line_ijk2.setEnableDrag(false);
                binding.setShowMediaController(true);
            }

            @Override
            public void onHide() {
                // When the bar hides, dragging is allowed again, but only in full screen.
                line_ijk2.setEnableDrag(isCloudPlayFullScreen);
                binding.setShowMediaController(false);
            }
        });
        // Both players attach the same controller to the same monitor layout.
        mIjkVideoView.setMediaController(mMediaController, mCloudPlayMonitorLayout);
        mIjkVideoView2.setMediaController(mMediaController, mCloudPlayMonitorLayout);
    }

    @Override
    public void cancelCollectionSuccess(List<DeleteCloudVideoStorageResponse.EventResult> eventResultList) {
        hideDownloadToast();
        hideCollectionSuccessPopup();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        ToastUtil.showToast(getString(R.string.unsubscribed));
        backupFlag = 0;
        iv_favorite.setSelected(false);
        iv_land_favorite.setSelected(false);
    }

    @Override
    public void cancelCollectionError(String error_code) {

    }

    @Override
    public void cancelCollectionFail() {

    }

    @Override
    public void backupError(String error_code) {
        dismissLoading();
        // Each recognised error code gets its own message. Any other code is appended to the
        // generic failure text.
        if ("E_000_003".equals(error_code)) {//token失效，请重新登录
            tokenErrorToLogin();
        } else if ("E_008_031".equals(error_code)) {//服务已过期，续费后请重试
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
        } else if ("E_008_032".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
        } else if ("E_008_033".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_033));
        } else if ("E_008_034".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
        } else {//收藏失败
            ToastUtil.showShort(getString(R.string.favorite_fail) + error_code);
        }
    }

    @Override
    public void backupFail() {
        dismissLoading();
        ToastUtil.showShort(getString(R.string.network_error_try_again_later));
    }

    @Override
    public void backupSucess() {
        backupFlag = 1;
        iv_favorite.setSelected(true);
        iv_land_favorite.setSelected(true);
        dismissLoading();
        hideDownloadToast();
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        if (!collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 200);
            Log.e(TAG, "0x1214");
            myHandler.removeMessages(0x1214);
            myHandler.sendEmptyMessageDelayed(0x1214, 3000);
        }
        MainEventClsLogger.reportEvent("2", "cloud_replay_collect", "cloud_replay");
    }

    @Override
    public void noNextFile() {
        ToastUtil.showShort(R.string.no_next_file);
    }

    @Override
    public void noPreviousFile() {
        ToastUtil.showShort(R.string.no_previous_file);
    }

    private void setFullScreen() {
        // Requests made while the loading dialog is showing are ignored.
        if (LoadingDialog.isShowing(this)) {
            return;
        }
        binding.setFullScreen(true);
        // Sets the flag before the orientation change, so the onHide drag rule sees the new state.
        isCloudPlayFullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreen(this);
        if (viewFull != null)
            viewFull.setSelected(true);
        // Arms the 3000 ms auto-hide of the controller.
        showMediaController();
    }

    private void cancelFullScreen() {
        binding.setFullScreen(false);
        isCloudPlayFullScreen = false;
        // Resets the controller's full-screen view before the activity returns to sensor portrait.
        mMediaController.initFullScreenView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        cancelFullScreen(this);
        // Dragging of the second player is turned off explicitly, because in portrait it fills its
        // container.
        line_ijk2.setEnableDrag(false);
        if (viewFull != null)
            viewFull.setSelected(false);
        hideMediaController();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Branches on the configuration read back from resources rather than on newConfig.
        Configuration configuration = getResources().getConfiguration();
        Log.e(TAG, "onConfigurationChanged");
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                showLandPortUI(true);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                showLandPortUI(false);
                break;
            default:
                break;
        }
    }

    /**
     * Switches between the portrait layout and the landscape layout, where the second player
     * becomes an inset in the lower right.
     */
    public void showLandPortUI(boolean isPortrait) {
        if (!isPortrait) {
            view_line.setVisibility(View.GONE);
            view_line_hor.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIjkVideoView2.getLayoutParams();
            // The width is taken from mHeight and the height from mWidth. For example, with
            // mHeight 2400 and mWidth 1080 the inset is 800 by 360, with a left margin of 1600 and
            // a bottom margin of 270.
            layoutParams.width = ComponentManager.mHeight / 3;
            layoutParams.height = ComponentManager.mWidth / 3;
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // On the one brand and one model checked here, the top margin is 10 pixels instead of
            // 0.
            if (EventReportUtils.getBrand().equals("google") || EventReportUtils.getModel().equals("PFTM20"))
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 10, 0, ComponentManager.mWidth / 4);
            else
                layoutParams.setMargins(ComponentManager.mHeight / 3 * 2, 0, 0, ComponentManager.mWidth / 4);
        } else {
            view_line.setVisibility(View.VISIBLE);
            view_line_hor.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIjkVideoView2.getLayoutParams();
            // Back in portrait, the second player fills its parent again with no margins.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.setMargins(0, 0, 0, 0);
            mIjkVideoView2.setLayoutParams(layoutParams);
        }
        title_portrait_rl.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        rl_default_cloud_button.setVisibility(isPortrait ? View.VISIBLE : View.GONE);
        lin_land.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        constraintLayout_land_title.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        rl_player.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
    }

    /**
     * Static, and holds the activity only weakly, so delayed messages do not keep a finished
     * activity reachable. Messages that arrive after it has been collected are dropped.
     */
    public static class MyHandler extends Handler {
        private WeakReference<GunBallCloudPlayerActivity> weakReference;

        public MyHandler(GunBallCloudPlayerActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            GunBallCloudPlayerActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // 0x1213 is the controller auto-hide that showMediaController schedules. 0x1214 is the
            // success-popup timeout that backupSucess schedules.
            if (msg.what == 0x1213) {
                activity.hideMediaController();
            }
            if (msg.what == 0x1214) {
                if (activity.collectionSuccessPopup != null && activity.collectionSuccessPopup.isShowing()) {
                    activity.collectionSuccessPopup.dismiss();
                }
            }
        }
    }

    public void showMediaController() {
        // Removing the pending message first restarts the 3000 ms timer on every call.
        myHandler.removeMessages(0x1213);
        myHandler.sendEmptyMessageDelayed(0x1213, 3000);
    }

    public void hideMediaController() {
        mMediaController.hide();
        binding.setShowMediaController(false);
        // Also cancels any pending auto-hide, since the bar is already hidden.
        myHandler.removeMessages(0x1213);
    }

    public void nextClick() {
        // The click is dropped when CommonUiHelper.interruptOverClick returns false.
        if (!CommonUiHelper.interruptOverClick()) return;
        adapter.getNextCloudVideoUrl(mDeviceInfo.getUId());
    }

    public void previousClick() {
        if (!CommonUiHelper.interruptOverClick()) return;
        adapter.getPreviousCloudVideoUrl(mDeviceInfo.getUId());
    }

    /**
     * The favorite icon's selected state decides whether to add or remove the favorite. Nothing is
     * sent without a device UID and backup data, and only adding shows the loading dialog.
     */
    public void favoriteClick() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        if (TextUtils.isEmpty(mDevUID) || mBackupCsData == null) {
            return;
        }
        if (!iv_favorite.isSelected()) {
            showLoading(getString(R.string.loading));
            backupCsVideoPresenter.backupCsVideo(mDevUID, mBackupCsData);
        } else {
            backupCsVideoPresenter.deleteBackupCloudVideoStorage(mBackupCsData, mDevUID);

        }
    }

    public void downloadBtnClick() {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
        PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
        // The permission helper returns whether writing to storage is allowed; the download starts
        // only when it is.
        boolean durationColor = hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0);
        if (durationColor) download();
    }

    /**
     * Checks network and free space, then disables the button until onSuccess or onFailure reports
     * back for this clip's id.
     */
    private void download() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(R.string.pls_check_network);
            return;
        }
        // Stops when PlayerUtil.getAvailableSize returns less than 300 and shows the no-space
        // warning instead.
        if (PlayerUtil.getAvailableSize() < 300) {
            DialogHelper.showWarmingDialog(this, getString(R.string.no_space_for_download));
            return;
        }
        if (mBackupCsData != null) {
            setDownloadEnabled(false);

            // Registers before adding the task so the finish callbacks reach this activity.
            // onDestroy unregisters it.
            DownloadVideoMonitor.registerFinishListener(this);
            hideDownloadToast();
            // The returned dialog is kept so that onSuccess and onFailure can update its status.
            mDownloadDialog = DownloadVideoMonitor.addDownloadTask(this, mDevUID, mDeviceInfo.getDevicePasswd(), mBackupCsData, mCloudUrl, isTimeAlum, mGunCloudUrl);
        }
    }

    @Override
    public void onSuccess(@NonNull String videoId) {
        // The monitor can report any task, so only results whose id matches this clip's id are
        // applied.
        final String myVideoId = EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list());
        if (TextUtils.equals(myVideoId, videoId)) {
            //下载成功
            setDownloadEnabled(true);
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, true);
            MainEventClsLogger.reportEvent("2", "cloud_replay_download", "cloud_replay");
        }
    }

    private void hideCollectionSuccessPopup() {
        if (collectionSuccessPopup != null && collectionSuccessPopup.isShowing()) {
            collectionSuccessPopup.dismiss();
        }
    }

    /**
     * Saves a still from each player. Only the first player's result controls the loading dialog,
     * the failure toast and the album popup; the second is saved without any message.
     */
    public void shotscreenClick() {
        if (!CommonUiHelper.interruptOverClick()) return;

        boolean durationColor = hasWriteExternalStoragePermission(getString(R.string.str_redorwrite_description), getString(R.string.str_unopened_redorwrite_perssion), getString(R.string.str_redorwrite_perssion), 0);
        if (!durationColor) return;

        showLoading(getString(R.string.downloading));
        String path = SnapshotHelper.getSnapshotPath();
        boolean finish = mIjkVideoView.screenShot(path);
        if (finish) {
            dismissLoading();
            // The resolution step depends on device support. Five-megapixel support is checked
            // before three-megapixel support, and otherwise the file is saved unchanged.
            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modify5millonPictureResolution(this, path, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modifyPictureResolution(this, path, mDeviceInfo == null ? null : mDeviceInfo.getDeviceModel());
            } else {
                SnapshotHelper.handleMsgSnapshotPic(this, new File(path));//保存图片到相册
            }
            hideDownloadToast();
            hideCollectionSuccessPopup();
            mPopupwindowHelper = PopupwindowHelper.getPopupWindowHelper(mPopupwindowHelper).showSavedImages2Album(GunBallCloudPlayerActivity.this);
        } else {
            dismissLoading();
            LogUtils.d("bitmap save failed !!!");
            ToastUtil.showToast(getResources().getString(R.string.capture_fail));
        }
        // The second player's still goes to a separate path, so it does not overwrite the first.
        String path2 = SnapshotHelper.getGunSnapshotPath();
        boolean finish2 = mIjkVideoView2.screenShot(path2);
        if (finish2) {
            if (DeviceConfig.supportScreenshot5MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modify5millonPictureResolution(this, path2, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
            } else if (DeviceConfig.supportScreenshot3MillionPixels(mDeviceInfo)) {
                SnapshotHelper.modifyPictureResolution(this, path2, mDeviceInfo != null ? mDeviceInfo.getDeviceModel() : null);
            } else {
                SnapshotHelper.handleMsgSnapshotPic(this, new File(path2));//保存图片到相册
            }
        }
    }

    /**
     * Called by each prepared listener. Both players start together only once both flags are true,
     * so the first listener to fire does nothing here.
     */
    private void prepareShowVideo() {
        LogUtils.i(TAG, "video1Prepared = " + video1Prepared + " video2Prepared =" + video2Prepared);
        if (video1Prepared && video2Prepared) {
            mIjkVideoView.start();
            mIjkVideoView2.start();
            // The players are started first; 800 ms later they are made visible and the
            // placeholder images and loading dialog are removed.
            new Handler().postDelayed(() -> {
                mIjkVideoView.setVisibility(View.VISIBLE);
                mIjkVideoView2.setVisibility(View.VISIBLE);
                dismissLoading();
                img_bg1.setVisibility(View.GONE);
                img_bg2.setVisibility(View.GONE);
            }, 800);
        }
    }

    /**
     * Set by the first player's onStart and read by its onPause to measure how long the clip
     * played.
     */
    private long mVideoStartTime;


    /**
     * Resets the state for one clip pair, resolves the playable paths and registers the listeners
     * for the new run. Each call installs new listeners over the old ones.
     */
    public void playCloudVideo(String cloudUrl, String gunBallUrl, boolean isReLoading) {
        phoneDataInterrupt = false;
        if (backupFlag == 1) {
            iv_favorite.setSelected(true);
            iv_land_favorite.setSelected(true);
        } else {
            iv_favorite.setSelected(false);
            iv_land_favorite.setSelected(false);
        }
        playComplete1 = false;
        playComplete2 = false;
        video1Prepared = false;
        video2Prepared = false;
        iv_player_or_pause.setSelected(false);
        iv_player_or_pause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);

        iv_player_or_pause_land.setSelected(false);
        iv_player_or_pause_land.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
        showLoading(getString(R.string.video_acquisition));
        // Marks playback as active so that a later stopCloudPlay really stops the players.
        mCloudPlaying = true;

        mIjkVideoView.setHudView(mHudView);
        mIjkVideoView2.setHudView(mHudView);
        mMediaController.setComplete(false);
        // Restores the volume last stored in currentVolume by a gesture or mute change.
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
        if (cloudUrl != null) {
            // In cloud-stream mode both URLs are sent to StreamDecryptManager. The callback's list
            // keeps the input order, so index 0 goes to the first player and index 1 to the
            // second.
            if (ControlFunctionsHelp.isSupportCloudStream()) {
                List<String> orig = Arrays.asList(cloudUrl, gunBallUrl);
                StreamDecryptManager.getPlayableUrls(orig, mDeviceInfo, list -> {
                    runOnUiThread(() -> {
                        mIjkVideoView.setVideoPath(list.get(0));
                        mIjkVideoView2.setVideoPath(list.get(1));
                    });
                    return Unit.INSTANCE;
                });
            } else {
                LogUtils.e("leleTest", "videoPath=" + cloudUrl + "   videoPath2=" + gunBallUrl);
                final String videoPath = cloudUrl;
                final String videoPath2 = gunBallUrl;
                // When the first URL is encrypted, M3U8Utils is given both players and sets their
                // paths itself. Otherwise the plain URLs are set on the UI thread.
                M3U8Utils.getInstance().isUseEncrypt(videoPath, isEncrypt -> {
                    LogUtils.i(TAG, "isEncrypt = " + isEncrypt);
                    if (isEncrypt) {
                        M3U8Utils.getInstance().createM3U8FileTwo(videoPath, mIjkVideoView, videoPath2,
                                mIjkVideoView2, isReLoading, mDeviceInfo, GunBallCloudPlayerActivity.this);
                    } else {
                        runOnUiThread(() -> {
                            mIjkVideoView.setVideoPath(videoPath);
                            mIjkVideoView2.setVideoPath(videoPath2);
                        });
                    }
                });
            }
        }
        setGestureDetector();

        mIjkVideoView.setOnPreparedListener(iMediaPlayer -> {
            isLoadCloudVideo = false;
            video1Prepared = true;
            prepareShowVideo();
        });

        mIjkVideoView2.setOnPreparedListener(iMediaPlayer -> {
            isLoadCloudVideo = false;
            video2Prepared = true;
            prepareShowVideo();
        });

        //播放完成
        mIjkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            // The replay icon appears only after both players complete; the flags are reset at the
            // start of each playCloudVideo and on each tap that starts the players.
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playComplete1 = true;
                if (playComplete2) {
                    iv_player_or_pause.setImageResource(R.drawable.ic_cloud_replay);
                    iv_player_or_pause.setSelected(true);
                    iv_player_or_pause_land.setImageResource(R.drawable.ic_cloud_replay_land);
                    iv_player_or_pause_land.setSelected(true);

                    // 上报视频播放时长
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("video_id", mCloudUrl + "," + mGunCloudUrl);
                    // The duration is reported in whole seconds. For example, 45300 ms is reported
                    // as 45.
                    params.put("time", mIjkVideoView.getDuration() / 1000);
                    MainEventClsLogger.reportEvent("3",
                            "cloud_replay_play_time",
                            "cloud_replay",
                            new Gson().toJson(params));
                }
            }
        });

        mIjkVideoView.setIMediaPlayListener(new IMediaPlayListener() {
            @Override
            public void onPause() {
                final long currentTimeMillis = System.currentTimeMillis();
                final long diff = currentTimeMillis - mVideoStartTime;
                // Play time is reported only for runs longer than 2000 ms. For example, a pause
                // 7500 ms after onStart reports a time of 7.
                if (diff > 2000) {
                    // 上报视频播放时长
                    HashMap<String, Object> params = new HashMap<>();
                    // This report uses the URLs passed to this call, while the completion report
                    // uses the current fields.
                    params.put("video_id", cloudUrl + "," + gunBallUrl);
                    params.put("time", diff / 1000);
                    MainEventClsLogger.reportEvent("3",
                            "cloud_replay_play_time",
                            "cloud_replay",
                            new Gson().toJson(params));
                }
            }

            @Override
            public void onStart() {
                mVideoStartTime = System.currentTimeMillis();
            }
        });

        mIjkVideoView2.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                playComplete2 = true;
                if (playComplete1) {
                    iv_player_or_pause.setImageResource(R.drawable.ic_cloud_replay);
                    iv_player_or_pause.setSelected(true);
                    iv_player_or_pause_land.setImageResource(R.drawable.ic_cloud_replay_land);
                    iv_player_or_pause_land.setSelected(true);
                }
            }
        });
        if (!initGetValue) {
            initGetValue = true;
            // Takes the first player's height once, on the first call.
            initCloudVideoHeight = mIjkVideoView.getHeight();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The favorite controls are hidden when support_backup is set to anything other than "Y".
        // Otherwise they are shown only for the user's own device.
        if (!TextUtils.isEmpty(support_backup) && !"Y".equals(support_backup)) {
            rl_favorite.setVisibility(View.GONE);
            iv_land_favorite.setVisibility(View.GONE);
        } else {
            if (mDeviceInfo.selfDevice()) {
                rl_favorite.setVisibility(View.VISIBLE);
                iv_land_favorite.setVisibility(View.VISIBLE);
            } else {
                rl_favorite.setVisibility(View.GONE);
                iv_land_favorite.setVisibility(View.GONE);
            }
        }

        LogUtils.e(TAG, "isFirstLoadActivity = " + isFirstLoadActivity);

        // Playback starts only when both URLs are present. The first resume loads normally; later
        // resumes pass isReLoading true.
        if (mCloudUrl != null && mGunCloudUrl != null) {
            if (isFirstLoadActivity) {
                isFirstLoadActivity = false;
                prePlayCloudVideo(mCloudUrl, mGunCloudUrl, false);
            } else {
                prePlayCloudVideo(mCloudUrl, mGunCloudUrl, true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // When the first player cannot pause, nothing is paused and the buttons are left alone.
        if (!mIjkVideoView.canPause()) {
            return;
        }
        mIjkVideoView.pause();
        mIjkVideoView2.pause();
        iv_player_or_pause.setImageResource(R.drawable.ic_selector_cloud_player_or_pause);
        iv_player_or_pause_land.setImageResource(R.drawable.ic_selector_cloud_player_or_pause_land);
        // Both play buttons are marked as paused, so the next tap resumes both players.
        iv_player_or_pause_land.setSelected(true);
        iv_player_or_pause.setSelected(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadVideoMonitor.unRegisterFinishListener(this);
        // Pending 0x1213 and 0x1214 messages are cleared before teardown.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        //停止播放
        stopCloudPlay();
        // The stream proxy is stopped only in cloud-stream mode, the only mode in which
        // playCloudVideo used it.
        if (ControlFunctionsHelp.isSupportCloudStream()) {
            StreamDecryptManager.stopProxy();
        }
        mIjkVideoView.release(true);
        mIjkVideoView2.release(true);

        ListenerUtils.stopListening(this);
        M3U8Utils.getInstance().setPlayVideoListener(null);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCollectSuccess(DeleteCloudVideoCollectEvent event) {
        if (event != null && Objects.equals(event.getUid(), mDevUID) && event.getEventIds() != null
                && event.getEventIds().contains(mBackupCsData.getEvent_id())) {
            backupFlag = 0;
            iv_favorite.setSelected(false);
            iv_land_favorite.setSelected(false);
        }
    }

    @Override
    public void downCloudVieoSuccess(String path) {
        // The download presenter's callbacks are posted to the UI thread before they touch the
        // dialog or show a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                ToastUtil.showToast(getResources().getString(R.string.m3u_download_success));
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

    }


    /**
     * Set by setFullScreen and cancelFullScreen. It is read by the full-screen button, the back
     * key and the controller's onHide drag rule.
     */
    private boolean isCloudPlayFullScreen = false;


    @Override
    public void onBackPressedSupport() {
        // In full screen, back leaves full screen instead of closing the activity. The
        // controller's full-screen icon is deselected 500 ms later.
        if (isCloudPlayFullScreen) {
            cancelFullScreen();
            myHandler.postDelayed(() -> {
                mMediaController.getIv_fullScreen().setSelected(false);
            }, 500);
        } else
            super.onBackPressedSupport();
    }

    /**
     * Written once by playCloudVideo from the first player's height.
     */
    private int initCloudVideoHeight;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.return_back) {
            finish();
        }
    }


    @Override
    public void getCloudUrlSuccess(String url, CloudVideoInfoData cloudVideoInfoData) {

    }

    @Override
    public void getCloudUrlSuccess(String url, BackupCsData backupCsData, String gun_ball_url) {
        mBackupCsData = backupCsData;
        mCloudUrl = url;
        mGunCloudUrl = gun_ball_url;
        backupFlag = backupCsData.getBackup_flag();

        stopCloudPlay();
        prePlayCloudVideo(url, gun_ball_url, false);
        checkDownloading();
    }

    @Override
    public void getCloudUrlSuccess(String cloudUrl, BackupCsData backupCsData, String gun_ball_url, String center_url) {

    }

    @Override
    public void getCloudUrlSuccess(String cloudUrl, BackupCsData backupCsData, String gun_ball_url, String center_url, String thermal_url) {

    }

    @Override
    public void getCloudUrlFail(String error) {
        dismissLoading();
        ToastUtil.showShort(error);
    }

    @Override
    public void showLoadingDialog() {
        showLoading(getString(R.string.loading));
    }

    public void stopCloudPlay() {
        // Repeated calls after the first stop do nothing until playCloudVideo sets the flag again.
        if (!mCloudPlaying) {
            return;
        }
        mCloudPlaying = false;
        mMediaController.hide();
        mIjkVideoView.stopPlayback();
        mIjkVideoView2.stopPlayback();
    }

    /**
     * Cleared once either accepting choice in the mobile-data prompt is taken, so later plays in
     * this activity skip the prompt.
     */
    private boolean mShouldShowDataDialogIfNeed = true;

    public void prePlayCloudVideo(String cloudUrl, String gunBallUrl, boolean isReLoading) {
        // The prompt is queued only while the flag is set and NetWorkUtil.getNetWorkInfo returns
        // 0. In every other case the clip plays at once.
        if (mShouldShowDataDialogIfNeed && NetWorkUtil.getNetWorkInfo(this) == 0) {
            queue.addBuilder(new UsePhoneDataDialogBuilder(this, () -> {
                playCloudVideo(cloudUrl, gunBallUrl, isReLoading);
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
                playCloudVideo(cloudUrl, gunBallUrl, isReLoading);
                mShouldShowDataDialogIfNeed = false;
            }, () -> {
                // phoneDataInterrupt makes the next tap on either play button go through
                // prePlayCloudVideo again instead of only resuming the players.
                phoneDataInterrupt = true;
                // mCloudPlaying is forced to true so that the stopCloudPlay call on the next line
                // actually runs its stop steps.
                mCloudPlaying = true;
                stopCloudPlay();
                iv_player_or_pause.setSelected(true);
                iv_player_or_pause_land.setSelected(true);
                dismissLoading();
            }));
            queue.startPopup();
        } else {
            playCloudVideo(cloudUrl, gunBallUrl, isReLoading);
        }
    }

    /**
     * 设置手势监听
     */

    public void setGestureDetector() {
        // A new detector is built on every playCloudVideo call. onTouchEvent forwards touches to
        // it once it exists.
        CloudPlayGestureDetector gestureListener = new CloudPlayGestureDetector();
        gestureListener.setGestureCallbackGunBall(this);
        gestureDetector = new GestureDetector(gestureListener);
    }

    @Override
    public void setLightness(float distanceY) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        float brightness = attributes.screenBrightness;
        // Adds distanceY divided by 255 to the window brightness and clamps the result to the
        // range 0.2 to 1. For example, 0.5 with distanceY 51 becomes 0.7 and the progress shows
        // 70. The platform default of -1 ends up clamped to 0.2.
        attributes.screenBrightness = brightness + distanceY / 255.00f;

        if (attributes.screenBrightness > 1) {
            attributes.screenBrightness = 1;
        } else if (attributes.screenBrightness < 0.2f) {
            attributes.screenBrightness = 0.2f;
        }
        // Message 33 shows the circle progress. onTouchEvent hides it with message 44 when the
        // finger lifts.
        mNetworkHandler.sendEmptyMessage(33);
        mCircleProgress.setText(getString(R.string.brightness));
        mCircleProgress.setProgress((int) (attributes.screenBrightness * 100));
        getWindow().setAttributes(attributes);
    }

    @Override
    public void setAudio(int progress) {
        // If the user has not tapped the voice button yet, the controller's own voice view is
        // used.
        View voiceView = voice_view;
        if (voiceView == null && mMediaController != null) {
            voiceView = mMediaController.findViewById(R.id.cloud_play_voice);
        }
        // The volume returned is stored so that playCloudVideo can restore it for the next clip.
        currentVolume = CloudPlayGestureDetector.setVolumeProgress(this, mCircleProgress, voiceView, progress);
        mNetworkHandler.sendEmptyMessage(33);
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        if (isPortrait) {
            cancelFullScreen();
        } else {
            setFullScreen();
        }
    }

    /**
     * 音量变化 - 全屏操作条点击静音
     *
     * @param isSilent silent
     */
    private void setSilent(boolean isSilent, View v) {
        voice_view = v;
        AudioManager systemAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (systemAudioManager != null) {
            if (isSilent) {
                // Muting first saves the current music volume, and unmuting restores that saved
                // value. In the view, selected means sound is on.
                currentVolume = systemAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                systemAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                v.setBackgroundResource(R.drawable.ic_selector_voice);
                v.setSelected(false);
            } else {
                systemAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                v.setBackgroundResource(R.drawable.ic_selector_voice);
                v.setSelected(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean event) {
        // Handles system volume-change events unless the mute button was just tapped. The message
        // must be a decimal integer string, since parseInt throws otherwise, and a level of 0
        // counts as muted.
        if (!isClickSilent && event != null && event.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {
            int volumeLevel = Integer.parseInt(event.getMessage());
            isSilent = volumeLevel == 0;
            currentVolume = volumeLevel;
            LogUtils.d(TAG, "系统音量变化 - isSilent = " + isSilent + ", currentVolume = " + currentVolume);

            View targetView = voice_view;
            if (targetView == null && mMediaController != null) {
                targetView = mMediaController.findViewById(R.id.cloud_play_voice);
            }
            setSilent(isSilent, targetView);
        }
        // Cleared after any event, so only the one event that follows a tap is skipped.
        isClickSilent = false;
    }

    private void showCircleProgress() {
        mCircleProgress.setVisibility(View.VISIBLE);
    }

    private void hideCircleProgress() {
        mCircleProgress.setVisibility(View.GONE);
    }

    private void hideDownloadToast() {
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
    }

    @Override
    public void onRemove(@Nullable String videoId) {
        checkDownloading();
    }

    @Override
    public void onFailure(@NonNull String videoId) {
        // Only this clip's failure re-enables the button and marks the dialog as failed.
        final String myVideoId = EventKt.getVideoId(mDeviceInfo.getUId(), mBackupCsData.getSource_event_id_list());
        if (TextUtils.equals(myVideoId, videoId)) {
            setDownloadEnabled(true);
            hideCollectionSuccessPopup();
            PopupwindowHelper.hideSaveAlbumDialog(mPopupwindowHelper);
            DownloadVideoMonitor.updateDialogStatus(this, mDownloadDialog, false);
        }
    }

    /**
     * Message 33 shows the brightness or volume indicator and message 44 hides it.
     */
    private final Handler mNetworkHandler = new Handler() {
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
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The indicator is hidden 5 ms after the finger lifts.
            mNetworkHandler.sendEmptyMessageDelayed(44, 5);
        }

        // Before the first playCloudVideo call there is no detector yet, so touches go to the
        // default handling.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

}
