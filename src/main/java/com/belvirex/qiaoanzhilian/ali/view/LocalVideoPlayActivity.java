/*
 * Plays a local video file whose path comes in as an intent extra, using an IjkVideoView driven by
 * an AndroidMediaController. onCreate reads the path, marks the "lockBall" case, and stores the
 * music volume; initView then wires the buttons and controller callbacks, and startPlay loads the
 * file. The isPause and isFullScreen flags are shared between lifecycle methods, button handlers
 * and controller callbacks, and decide which overlay buttons and orientation are shown. The mute
 * button and EventBus volume-change events share currentVolume, tempVolume and isSilent. Once the
 * video is prepared, the view is resized from its aspect ratio, and again on each rotation.
 */
package com.belvirex.qiaoanzhilian.ali.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belvirex.basic.arch.BaseActivity;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareUtil;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.ListenerUtils;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_video.ijk.AndroidMediaController;
import com.raldatro.lib_video.ijk.IjkVideoView;
import com.raldatro.lib_video.ijk.My2MediaController;
import com.raldatro.lib_video.ijk.OnActionBarChangeListener;
import com.raldatro.lib_video.ijk.TextureRenderView;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * @Desc 播放本地视频
 */

public class LocalVideoPlayActivity extends BaseActivity {
    public IjkVideoView mijkVideoView;
    public ImageView mPlayRestart;
    public ImageView playPause;
    public TableLayout mHudView;
    public ConstraintLayout cl_title;
    public ConstraintLayout cl_video_view;
    /**
     * Toggled only by setFullScreen and cancelFullScreen; it picks which of the two the
     * controller's full-screen button calls, whether back leaves full screen, and whether the
     * landscape back button shows with the controller bar.
     */
    private boolean isFullScreen = false;
    public String videoPath;
    /**
     * Video height divided by width, set in onPrepared and 0 before that; e.g. a 1920x1080 video
     * gives 1080/1920 = 0.5625, so on a 1080 px wide screen port() makes the view 607 px tall.
     */
    public float ratio;
    /**
     * Set by pause(), onPause and completion, cleared by play() and onResume; read only by the
     * controller bar's onShow to choose between the restart and pause buttons.
     */
    private boolean isPause = false;
    /**
     * STREAM_MUSIC level, first taken in onCreate, then rewritten by onResponse and setSilent.
     */
    public int currentVolume;
    /**
     * Set when the path contains "lockBall"; this case blocks full screen, uses a fixed portrait
     * size and rotates the render view.
     */
    private boolean isLockBall = false; //是否是三脚架球机
    public int mScreenWidth;
    public int mScreenHeight;
    public AndroidMediaController mMediaController;
    public ImageView returnBackLand;
    public AudioManager audioManager;
    public boolean isSilent = false;//标志当前是否静音
    public int tempVolume;//设置静音时，暂时存储一下之前音量大小
    /**
     * Stored on the first mute click so that later system volume events can update the same icon;
     * it stays null until then, and setSilent then skips the icon.
     */
    public View voiceView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_play;
    }

    @Override
    public boolean useEvenusetBus() {
        return true;
    }

    /**
     * The path travels as the "videoPath" extra that onCreate reads back.
     */
    public static void startToPlay(Context context, String videoPath) {
        Intent intent = new Intent(context, LocalVideoPlayActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("videoPath");
        // A plain case-sensitive substring test on the path; an empty or missing path leaves
        // isLockBall false.
        if (!TextUtils.isEmpty(videoPath) && videoPath.contains("lockBall")) {
            isLockBall = true;
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Taken before startPlay, which writes this same level back to the stream.
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        // initView must run first, because startPlay uses mijkVideoView, mHudView and
        // mMediaController, which initView assigns.
        initView();
        startPlay();
    }

    private void initView() {
        mijkVideoView = findViewById(R.id.ijkVideoView);
        mPlayRestart = findViewById(R.id.play_restart);
        playPause = findViewById(R.id.play_player);
        mHudView = findViewById(R.id.hud_view);
        cl_title = findViewById(R.id.cl_title);
        cl_video_view = findViewById(R.id.cl_video_view);
        returnBackLand = findViewById(R.id.return_back_land);
        findViewById(R.id.iv_share).setOnClickListener(v -> share());
        findViewById(R.id.tx_share).setOnClickListener(v -> share());
        findViewById(R.id.return_back).setOnClickListener(v -> back());
        findViewById(R.id.play_restart).setOnClickListener(v -> play());
        findViewById(R.id.play_player).setOnClickListener(v -> pause());

        mMediaController = new AndroidMediaController(this, false);
        //隐藏暂停按钮
        mMediaController.setShowPlayBtn(false);
        mMediaController.setOnClickListenerCallback(new My2MediaController.OnClickListenerCallback() {
            //全屏事件
            @Override
            public void onFullScreenClick(View view) {
                if (!isFullScreen) {
                    setFullScreen();
                } else {
                    cancelFullScreen();
                }
            }

            //静音事件
            @Override
            public void onVoiceClick(View view) {
                voiceView = view;
                // The click flips the mute flag and saves the current level in tempVolume;
                // onlyChangeUi=false makes setSilent really change the system volume, not just the
                // icon.
                isSilent = !isSilent;
                tempVolume = currentVolume;
                setSilent(false, isSilent, view);
            }

            @Override
            public void onResumeOrPauseClick(View v, boolean isPause) {
                // Only ImageView sources act. The isPause parameter shadows the field, so this
                // path leaves the activity's isPause flag unchanged.
                if (v instanceof ImageView) {
                    if (isPause) {
                        if (mijkVideoView.canPause()) {
                            mijkVideoView.pause();
                        }
                    } else {
                        mijkVideoView.start();
                    }
                }
            }
        });

        //播放状态控制栏的显示和隐藏监听
        mMediaController.setOnActionBarChangeListener(new OnActionBarChangeListener() {
            @Override
            public void onShow() {
                // When the bar appears, only one of restart and pause is shown: restart while
                // paused, pause while playing.
                if (isPause) {
                    if (mPlayRestart != null) {
                        mPlayRestart.setVisibility(View.VISIBLE);
                    }
                    if (playPause != null) {
                        playPause.setVisibility(View.GONE);
                    }

                } else {
                    if (mPlayRestart != null) {
                        mPlayRestart.setVisibility(View.GONE);
                    }
                    if (playPause != null) {
                        playPause.setVisibility(View.VISIBLE);
                    }
                }

                // The landscape back button only appears while in full screen, but onHide below
                // hides it in every case.
                if (isFullScreen) {
                    returnBackLand.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide() {
                if (mPlayRestart != null) {
                    mPlayRestart.setVisibility(View.GONE);
                }
                if (playPause != null) {
                    playPause.setVisibility(View.GONE);
                }
                returnBackLand.setVisibility(View.GONE);
            }
        });

        mijkVideoView.setMediaController(mMediaController);
        // Screen size is read once here; port() uses this width even after the device rotates.
        getScreenWidth(); //得到屏幕宽度
        returnBackLand.setOnClickListener(v -> cancelFullScreen());
        //开启监听系统音量化
        ListenerUtils.startListening(this);

    }

    private void handlePauseBtn() {
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        if (!TextUtils.isEmpty(videoPath)) {
            if (audioManager != null) {
                // Puts back the level taken in onCreate before playback starts.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            }
            mijkVideoView.setHudView(mHudView);
            mijkVideoView.setVideoPath(videoPath);
            // start is called before the listeners below are attached; the listeners are still set
            // on the same view for its later callbacks.
            mijkVideoView.start();

            mijkVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {

                    // For the lockBall case, render-view swapping is queued before sizing; it runs
                    // later through post.
                    showLockBall();
                    if (mPlayRestart != null) {
                        // The ratio feeds port(); sizing is then done for the current orientation.
                        ratio = (float) iMediaPlayer.getVideoHeight() / iMediaPlayer.getVideoWidth();
                        changeVideoSize();
                    }

                    //三脚架球机隐藏全屏按钮
                    if (isLockBall) {
                        mMediaController.hideFullScreenView();
                    }
                }
            });

            mijkVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    if (mPlayRestart != null) {
                        // On completion the activity counts as paused, so the restart button shows
                        // and play() can start the video again.
                        isPause = true;
                        mPlayRestart.setVisibility(View.VISIBLE);
                        playPause.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Sets the flag and buttons first, then pauses the view and passes false to the controller's
     * setComplete, as play() also does.
     */
    public void pause() {
        if (playPause != null) {
            isPause = true;
            mPlayRestart.setVisibility(View.VISIBLE);
            playPause.setVisibility(View.GONE);
        }
        mijkVideoView.pause();
        mMediaController.setComplete(false);
    }

    /**
     * Mirrors pause(): clears isPause, shows the pause button, then restarts the view.
     */
    public void play() {
        if (mPlayRestart != null) {
            isPause = false;
            playPause.setVisibility(View.VISIBLE);
            mPlayRestart.setVisibility(View.GONE);
        }
        mMediaController.setComplete(false);
        if (mijkVideoView != null) {
            mijkVideoView.start();
        }
    }

    public void back() {
        finish();
    }


    /**
     * 设置全屏
     */
    private void setFullScreen() {
        // Sets landscape, then calls the one-argument overload with this activity, and marks the
        // controller's full-screen icon as selected.
        if (isLockBall) return; //三脚架球机不可全屏
        isFullScreen = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setFullScreen(this);
        returnBackLand.setVisibility(View.VISIBLE);
        mMediaController.getIv_fullScreen().setSelected(true);
    }

    /**
     * 退出全屏
     */
    private void cancelFullScreen() {
        // Has no lockBall guard; it resets the controller's full-screen view and returns to sensor
        // portrait, so either portrait direction is allowed.
        isFullScreen = false;
        mMediaController.initFullScreenView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        cancelFullScreen(this);
        returnBackLand.setVisibility(View.GONE);
        mMediaController.getIv_fullScreen().setSelected(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mijkVideoView != null) {
            // The view is released in onDestroy so the player does not outlive the activity.
            mijkVideoView.release(true);
        }
        //关闭监听系统音量化
        ListenerUtils.stopListening(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //回到前台时隐藏重新播放按钮并开始播放
        if (mPlayRestart != null) {
            isPause = false;
            mPlayRestart.setVisibility(View.GONE);
        }
        mijkVideoView.start();
    }

    @Override
    public void onBackPressedSupport() {
        // In full screen, back only leaves full screen; a second back press leaves the activity.
        if (isFullScreen) {
            cancelFullScreen();
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback and shows restart, matching pause() but without
        // telling the controller.
        if (playPause != null) {
            isPause = true;
            mPlayRestart.setVisibility(View.VISIBLE);
            playPause.setVisibility(View.GONE);
        }
        mijkVideoView.pause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * configurationChanges横竖切换时就是走的这个方法
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //三脚架球机不能去全屏
        if (isLockBall) return;
        // Orientation is read from getResources() instead of newConfig. For the lockBall case the
        // early return keeps the title bar and fixed size unchanged.
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                cl_title.setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                cl_title.setVisibility(View.GONE);
                break;
        }
        changeVideoSize();
    }

    private void changeVideoSize() {
        // Orientations other than portrait and landscape leave the sizes as they are.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            port();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            land();
        }
    }

    private void land() {
        if (mijkVideoView == null) return;
        // The container's params are cast to LinearLayout.LayoutParams and the video's params to
        // ConstraintLayout.LayoutParams, so the layout must keep these parent types. The video
        // height comes from ComponentManager.mWidth.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cl_video_view.getLayoutParams();
        linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        cl_video_view.setLayoutParams(linearParams);
        ConstraintLayout.LayoutParams mlParams = (ConstraintLayout.LayoutParams) mijkVideoView.getLayoutParams();
        mlParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mlParams.height = ComponentManager.mWidth;
        mijkVideoView.setLayoutParams(mlParams);

    }

    //设置大小 -竖屏
    private void port() {
        if (mijkVideoView == null) return;
        if (isLockBall) {
            //固定16:9比例
            int height = (int) (mScreenWidth * (16f / 9f));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cl_video_view.getLayoutParams();
            linearParams.width = mScreenWidth;
            linearParams.height = height;
            cl_video_view.setLayoutParams(linearParams);
            ConstraintLayout.LayoutParams mlParams = (ConstraintLayout.LayoutParams) mijkVideoView.getLayoutParams();
            mlParams.width = mScreenWidth;
            mlParams.height = height;
            mijkVideoView.setLayoutParams(mlParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) cl_video_view.getLayoutParams();
            linearParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height follows the video aspect, width × ratio; before onPrepared, ratio 0 gives a
            // height of 0.
            linearParams.height = (int) (mScreenWidth * ratio);
            cl_video_view.setLayoutParams(linearParams);
            ConstraintLayout.LayoutParams mlParams = (ConstraintLayout.LayoutParams) mijkVideoView.getLayoutParams();
            mlParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            mlParams.height = (int) (mScreenWidth * ratio);
            mijkVideoView.setLayoutParams(mlParams);
        }

    }

    /**
     * 当前旋转方向改变回调
     *
     * @param isPortrait 是否为正向竖屏
     * @param degree     旋转角度
     */
    @Override
    public void screenChange(boolean isPortrait, int degree) {
        // Rotation callbacks drive the same full-screen methods as the controller button; for the
        // lockBall case setFullScreen returns at once, but cancelFullScreen still runs.
        if (isPortrait) {
            cancelFullScreen();
        } else {
            setFullScreen();
        }
    }

    private void getScreenWidth() {
        // getSize gives the usable display size in pixels for the current orientation at the
        // moment of the call.
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        mScreenWidth = outSize.x;
        mScreenHeight = outSize.y;
    }


    //显示为三脚架球
    private void showLockBall() {
        if (isLockBall) {
            // Posted so the swap runs on the view's message queue after the current work; it
            // replaces the renderer with a TextureRenderView and rotates it 90 degrees.
            mijkVideoView.post(() -> {
                //三脚架球机
                TextureRenderView renderView = new TextureRenderView(this);
                mijkVideoView.setRenderView(renderView);
                mijkVideoView.setDegree(90);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ActionBean action) {
        //系统音量发生变化，需要实时更改自己静音按钮状态
        if (action != null && action.getAction() == LockConstant.ACTION_VOLUME_CHANGE) {
            // The message must be a decimal integer, or parseInt throws. Example: a drop from 5 to
            // 0 sets tempVolume 5, currentVolume 0 and isSilent true; setSilent(true, …) then sets
            // currentVolume back to tempVolume and shows the closed icon.
            int newVolume = Integer.parseInt(action.getMessage());
            if (newVolume == 0 && currentVolume > 0) {
                tempVolume = currentVolume;
            }
            currentVolume = newVolume;
            isSilent = currentVolume == 0;
            LogUtils.d("onResponse", "系统音量变化 - isSilent = " + isSilent + ", currentVolume = " + currentVolume);
            setSilent(true, isSilent, voiceView);
        }
    }


    /**
     * 设置静音
     *
     * @param isSilent 是否静音
     */
    private void setSilent(boolean onlyChangeUi, boolean isSilent, View view) {
        // With onlyChangeUi true, only the icon and the stored levels change; with false, the
        // STREAM_MUSIC volume is also set to 0 or back to tempVolume.
        AudioManager systemService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (systemService != null) {
            if (isSilent) {
                //当前是非静音状态，点击图标切换为静音
                currentVolume = systemService.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (!onlyChangeUi)
                    systemService.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                else currentVolume = tempVolume;

                if (view != null) {
                    view.setBackgroundResource(R.drawable.new_audio_close);
                }
            } else {
                //恢复音量
                if (!onlyChangeUi)
                    systemService.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);
                if (view != null) {
                    view.setBackgroundResource(R.drawable.new_audio_on);
                }
            }
        }
    }

    public void share() {
        //防止抖动
        if (CommonUtil.isFastClick()) {
            return;
        }
        try {
            // A null videoPath makes the File constructor throw NullPointerException, which the
            // catch below turns into the failure toast; a missing file returns quietly.
            File file = new File(videoPath);
            if (!file.exists()) {
                return;
            }
            final Uri fileUri;
            // On Android Q and later the URI comes from ShareUtil.getFileProvider, on earlier
            // versions from FileUtil.getFileUri.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileUri = ShareUtil.getFileProvider(this, file);
            } else {
                fileUri = FileUtil.getFileUri(this, "video/*", file);
            }

            boolean check = ShareUtil.checkShareUriCanResolve(this, fileUri, "video/*");
            // When the check returns true, the "no app to share" toast shows and no share sheet
            // opens.
            if (check) {
                ToastUtil.showShort(R.string.not_found_app_to_share);
                return;
            }

            new Share2.Builder(this)
                    .setContentType("video/*")
                    .setShareFileUri(fileUri)
                    .setTitle("Share Video")
                    .setOnActivityResult(10)
                    .build()
                    .shareBySystem();
        } catch (Exception e) {
            // Any exception while building the URI or launching the share shows a failure toast
            // and is logged.
            ToastUtil.showShort(R.string.get_file_fail);
            LogUtils.e(e.toString());
        }
    }
}
