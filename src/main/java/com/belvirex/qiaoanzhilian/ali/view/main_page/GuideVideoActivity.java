/*
 * Plays a guide video from a URL passed in the launching intent, streaming it through a local
 * HttpProxyCacheServer proxy into a VideoView with its own control bar. onCreateStart reads the
 * URL and creates the proxy and the FileDownloader, and onViewCreated then binds views, wires
 * listeners and sets the video path. onViewCreated therefore depends on those fields being set
 * first. Once the player is prepared, a runnable posted on the VideoView refreshes the position
 * text and seek bar every second until onDestroy removes it. Full screen follows screen
 * orientation: buttons and back keys request an orientation, and change2FullScreen lays the page
 * out for landscape or portrait.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.aliyun.iot.link.ui.component.wheelview.DimensionUtil;
import com.danikula.videocache.HttpProxyCacheServer;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.RoundCornerConstraintLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.FileDownloader;
import com.belvirex.utils.date.DateUtil;

import java.util.Locale;

public class GuideVideoActivity extends BelvirexBaseActivity {
    /**
     * Created once in onCreateStart and shut down in onDestroy; onViewCreated turns url into a
     * local proxy URL through it, so playback goes through its cache.
     */
    private HttpProxyCacheServer mServer;
    /**
     * Read from the "url" extra; when it is null or empty no video path is set, so the loading
     * view stays up and the controls stay disabled, and download does nothing.
     */
    private String url;

    /**
     * The "url" extra key must match the key read back in onCreateStart.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GuideVideoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public VideoView mVideoView;
    //底部控制栏
    public Group mController;
    //时长
    public TextView mTvDuration;
    //进度
    public SeekBar mSeekBar;
    //播放当前时间
    public TextView mTvVideoPosition;
    //播放按钮
    public ImageView mIvPlay;
    //全屏布局
    public ImageView mFullScreen;
    //title
    public TextView mTvTitle;
    //title 布局
    public RelativeLayout mRlTitle;
    //显示视频视图区域
    public RoundCornerConstraintLayout mLayoutContainer;

    public ImageView ivBack;
    public ImageView ivDownload;//下载按钮
    /**
     * Reposts itself every 1000 ms on the VideoView, from preparation until onDestroy removes it,
     * and keeps running while paused. Progress and seek bar max are both in milliseconds, so a
     * position of 65000 on a 90000 max puts the thumb about 72% along.
     */
    private Runnable mTimeRunable = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            mTvVideoPosition.setText(DateUtil.getSecondByMill(position));
            mSeekBar.setProgress(position);
            mVideoView.postDelayed(this, 1000);
        }
    };

    /**
     * 视频加载动画
     */
    public View loadingView;


    /**
     * 绑定控件
     */
    private void bindViews() {
        mVideoView = findViewById(R.id.video_view);
        mController = findViewById(R.id.group_controller);
        mTvDuration = findViewById(R.id.tv_duration);
        mSeekBar = findViewById(R.id.sb_time);
        mTvVideoPosition = findViewById(R.id.tv_video_position);
        mIvPlay = findViewById(R.id.iv_play);
        mFullScreen = findViewById(R.id.iv_full_screen);
        mTvTitle = findViewById(R.id.title_tv);
        mRlTitle = findViewById(R.id.rl_title);
        mLayoutContainer = findViewById(R.id.layout_container);
        ivBack = findViewById(R.id.return_back);
        ivDownload = findViewById(R.id.iv_download);
        loadingView = findViewById(R.id.iv_loading);
        // Listeners are attached only after every field is bound, since both handlers use the
        // bound views.
        ivDownload.setOnClickListener(v -> downloadClick());
        ivBack.setOnClickListener(v -> back());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout from the new orientation whenever this activity receives a
        // configuration change.
        change2FullScreen();
    }

    /**
     * 切换全屏
     */
    private void change2FullScreen() {
        // Landscape is treated as full screen; the result depends only on the current orientation,
        // so repeated calls give the same layout.
        boolean fullScreen = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (fullScreen) {
            ivBack.setImageResource(R.drawable.back_write);
            setFullScreen(this);
            mLayoutContainer.enableCorner(false);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLayoutContainer.getLayoutParams();
            params.bottomMargin = 0;
            params.rightMargin = 0;
            params.topMargin = 0;
            params.leftMargin = 0;
            // Clearing the ratio and setting width and height to 0 (match constraints), with the
            // bottom tied to the parent, lets the container fill the screen edge to edge.
            params.dimensionRatio = null;
            params.width = 0;
            params.height = 0;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            mLayoutContainer.setLayoutParams(params);
            mTvTitle.setVisibility(View.GONE);
            mRlTitle.setVisibility(View.GONE);
            mFullScreen.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            mLayoutContainer.enableCorner(true);
            cancelFullScreen(this);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mLayoutContainer.getLayoutParams();
            // Portrait restores 16 dp side margins and a 19 dp top margin.
            params.leftMargin = (int) DimensionUtil.dip2px(16);
            params.rightMargin = (int) DimensionUtil.dip2px(16);
            params.topMargin = (int) DimensionUtil.dip2px(19);
            // With width left at 0 and the bottom constraint unset, the height comes from the
            // width through the 16:9 ratio; a 328 dp wide container is 184.5 dp tall.
            params.dimensionRatio = "16:9";
            params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            mTvTitle.setText(R.string.play_machines);
            mTvTitle.setVisibility(View.VISIBLE);
            mRlTitle.setVisibility(View.VISIBLE);
            mFullScreen.setImageResource(R.drawable.ic_video_full_screen);
            mLayoutContainer.setLayoutParams(params);
        }
    }

    private FileDownloader mFileDownloader;


    @Override
    public void onCreateStart() {
        super.onCreateStart();
        if(mServer == null){
            mServer = new HttpProxyCacheServer(this.getApplicationContext());
        }
        url = getIntent().getStringExtra("url");
        // The listener runs when FileDownloader reports a finished download and re-enables the
        // button that downloadClick disabled; the receiver registered here is unregistered in
        // onDestroy.
        mFileDownloader = new FileDownloader(this);
        mFileDownloader.setDownloadListener(() -> {
            ivDownload.setEnabled(true);
            ivDownload.setImageResource(R.drawable.ic_video_download);
        });
        mFileDownloader.registerReceiver();
    }

    @Override
    public void onDestroy() {
        // The ticker is removed before playback stops, so it does not query a stopped VideoView.
        mVideoView.removeCallbacks(mTimeRunable);
        mVideoView.stopPlayback();
        mFileDownloader.unregisterReceiver();
        mServer.shutdown();
        super.onDestroy();
    }

    public void downloadClick() {
        // A download already in progress blocks a second one, alongside the disabled button.
        if (mFileDownloader.isDownload) {
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            // Only URLs ending in "mp4" are downloaded: ".../guide.mp4" starts a download, while
            // ".../guide.m3u8" is ignored with no message.
            if (url.endsWith("mp4")) {
                ToastUtil.showShort(R.string.start_download);
                ivDownload.setEnabled(false);
                ivDownload.setImageResource(R.drawable.icon_play_download);
                mFileDownloader.downloadMp4(url, getString(R.string.download_video));
            }
        }
    }

    /**
     * In landscape the first press only returns to portrait; a press in portrait closes the page.
     */
    public void back() {
        int curOrientation = getResources().getConfiguration().orientation;
        boolean fullScreen = curOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (fullScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    /**
     * Set when a seek ends and read by the seek-complete listener, so playback resumes only if it
     * was playing before the seek.
     */
    private boolean isPlay;  //播放状态

    private MediaPlayer mMediaPlayer;

    @Override
    public void onBackPressedSupport() {
        // Mirrors back(): the system back key leaves full screen before it leaves the page.
        int curOrientation = getResources().getConfiguration().orientation;
        boolean fullScreen = curOrientation == Configuration.ORIENTATION_LANDSCAPE;
        if (fullScreen) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressedSupport();
        }
    }


    @Override
    public void onViewCreated() {
        super.onViewCreated();
        bindViews();
        // Seek and play stay disabled until onPrepared enables them, so no seek or start reaches
        // an unprepared player.
        loadingView.setVisibility(View.VISIBLE);
        mSeekBar.setEnabled(false);
        mIvPlay.setEnabled(false);
        Locale.getDefault().getLanguage();
        mFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curOrientation = getResources().getConfiguration().orientation;

                boolean fullScreen = curOrientation == Configuration.ORIENTATION_LANDSCAPE;
                if (fullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideoView.isPlaying()) {
                    // Pausing hides the buffering indicator, which otherwise could stay visible
                    // over a paused video.
                    loadingView.setVisibility(View.GONE);
                    mIvPlay.setImageResource(R.drawable.exo_icon_play);
                    mVideoView.pause();
                } else {
                    mIvPlay.setImageResource(R.drawable.ic_video_pause);
                    mVideoView.start();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Playback is paused during the seek and restarted in the seek-complete listener
                // set up in onPrepared.
                isPlay = mVideoView.isPlaying();
                if (isPlay) {
                    mVideoView.pause();
                }
                mVideoView.seekTo(seekBar.getProgress());
            }
        });

        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("TAG","what:"+what +", extra:" +extra);
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        // Buffering shows the loader only while playing, so a paused video never
                        // shows it.
                        if (mVideoView.isPlaying()) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                       break;
                    case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        loadingView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Returns false, reporting the info as not handled.
                return false;
            }
        });
        //设置监听
        mVideoView.setOnPreparedListener(mediaPlayer -> {
            // Preparation resets the position to zero, sizes the seek bar to the duration, starts
            // the ticker, enables the controls and starts playback automatically.
            mMediaPlayer = mediaPlayer;
            mediaPlayer.setOnSeekCompleteListener(mediaPlayer1 -> {
                if (isPlay) {
                    mVideoView.start();
                }
            });
            loadingView.setVisibility(View.GONE);
            mTvVideoPosition.setText("00:00");
            mSeekBar.setProgress(0);
            // A 90000 ms video gives a seek bar max of 90000, and DateUtil formats the same value
            // for the duration text.
            int maxProgress = mVideoView.getDuration();
            mSeekBar.setMax(maxProgress);
            mTvDuration.setText(DateUtil.getSecondByMill(maxProgress));
            //时间显示
            mVideoView.postDelayed(mTimeRunable, 1000);
            mSeekBar.setEnabled(true);
            mIvPlay.setEnabled(true);
            mIvPlay.setImageResource(R.drawable.ic_video_pause);
            mVideoView.start();

        });
        //播放完成后回调函数
        mVideoView.setOnCompletionListener(mediaPlayer -> {
            mIvPlay.setImageResource(R.drawable.exo_icon_play);
            // On completion the seek bar is filled to the end and the play icon is shown; the
            // ticker keeps running.
            mSeekBar.setProgress(mVideoView.getDuration());
        });

        // This controller never shows its own popup; the VideoView's show and hide calls only
        // toggle the mController group.
        mVideoView.setMediaController(new MediaController(this) {
            private final Runnable mHideRunnable = new Runnable() {
                @Override
                public void run() {
                    mController.setVisibility(View.GONE);
                }
            };

            @Override
            public void hide() {
                mController.setVisibility(View.GONE);
            }

            @Override
            public boolean isShowing() {
                return mController.getVisibility() == View.VISIBLE;
            }

            @Override
            public void show() {
                mController.setVisibility(View.VISIBLE);
            }

            @Override
            public void show(int timeout) {
                mController.setVisibility(View.VISIBLE);
                // A pending hide is cancelled first, so each new show restarts the countdown
                // instead of an older one hiding the bar early.
                mController.removeCallbacks(mHideRunnable);
                // Hides the group again after timeout milliseconds; a timeout of 0 keeps it shown.
                if (timeout > 0) {
                    mController.postDelayed(mHideRunnable, timeout);
                }
            }
        });

        if (!TextUtils.isEmpty(url)) {
            String proxyUrl = mServer.getProxyUrl(url);
            mVideoView.setVideoPath(proxyUrl);
        }
        // Applies the layout for the orientation the page starts in.
        change2FullScreen();
    }

    @Override
    public void screenChange(boolean isPortrait, int orientation) {
        super.screenChange(isPortrait, orientation);
        // Portrait takes precedence; in landscape, 90 maps to reverse landscape and 270 to
        // landscape, and any other angle leaves the orientation unchanged.
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (orientation == 90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else if (orientation == 270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }


    @Override
    public void onPause() {
        // Playback pauses whenever the page leaves the foreground, and the icon is switched to
        // play to match.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mIvPlay.setImageResource(R.drawable.exo_icon_play);
        }
        super.onPause();
        // A page that is closing is put back to portrait.
        if (isFinishing()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syncs the play icon with the real player state when the page returns.
        if (mVideoView.isPlaying()) {
            mIvPlay.setImageResource(R.drawable.ic_video_pause);
        } else {
            mIvPlay.setImageResource(R.drawable.exo_icon_play);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_video;
    }
}
