package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The players' video view (local recordings and cloud clips): plays a path or URL on its render
 * view, keeps the video's aspect (turned by setDegree), drives a media controller and fills a HUD
 * table with the stream's size and position. The engine is the platform's MediaPlayer.
 */
public class IjkVideoView extends FrameLayout {

    private static final String TAG = "IjkVideoView";
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    /** The engine of the current clip (null when nothing is open); callers may reset it. */
    public MediaPlayer mMediaPlayer;

    private String mPath;
    private int mState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private int mSeekWhenPrepared;
    private TextureRenderView mRenderView;
    private Surface mSurface;
    private int mDegree;
    private int mVideoWidth;
    private int mVideoHeight;
    private My2MediaController mMediaController;
    private TableLayout mHudView;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayListener mPlayListener;

    /** The engine as the listeners see it. */
    private final IMediaPlayer mIMediaPlayer = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return mVideoWidth;
        }

        @Override
        public int getVideoHeight() {
            return mVideoHeight;
        }
    };

    private final TextureView.SurfaceTextureListener mSurfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            mSurface = new Surface(texture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(mSurface);
            } else {
                openVideo();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    public IjkVideoView(Context context) {
        super(context);
        setRenderView(new TextureRenderView(context));
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderView(new TextureRenderView(context));
    }

    /** Puts a fresh render view in place of the current one; the clip goes on on the new one. */
    public void setRenderView(TextureRenderView renderView) {
        if (mRenderView != null) {
            mRenderView.setSurfaceTextureListener(null);
            removeView(mRenderView);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
        mRenderView = renderView;
        if (renderView == null) {
            return;
        }
        renderView.setSurfaceTextureListener(mSurfaceListener);
        addView(renderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        applyDegree();
    }

    /** Turns the picture (0, 90, 180, 270), as for a device mounted on its side. */
    public void setDegree(int degree) {
        mDegree = degree;
        applyDegree();
    }

    private void applyDegree() {
        if (mRenderView != null) {
            mRenderView.setRotation(mDegree);
            requestLayout();
        }
    }

    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
        updateHud();
    }

    public void setMediaController(My2MediaController controller) {
        setMediaController(controller, this);
    }

    /** The controller is shown over anchor (this view when no anchor is given); null takes it off. */
    public void setMediaController(My2MediaController controller, View anchor) {
        if (mMediaController != null) {
            mMediaController.hide();
            if (mMediaController.getParent() instanceof ViewGroup) {
                ((ViewGroup) mMediaController.getParent()).removeView(mMediaController);
            }
        }
        mMediaController = controller;
        if (controller == null) {
            return;
        }
        ViewGroup host = anchor instanceof ViewGroup ? (ViewGroup) anchor : this;
        host.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setIMediaPlayListener(IMediaPlayListener listener) {
        mPlayListener = listener;
    }

    /** Opens a file path or URL; playback begins with start(), at once or once prepared. */
    public void setVideoPath(String path) {
        mPath = path;
        mSeekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (mPath == null || mSurface == null) {
            return;
        }
        release(false);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        try {
            player.setOnPreparedListener(mp -> {
                mState = STATE_PREPARED;
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                requestLayout();
                updateHud();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mIMediaPlayer);
                }
                if (mSeekWhenPrepared != 0) {
                    seekTo(mSeekWhenPrepared);
                }
                if (mTargetState == STATE_PLAYING) {
                    start();
                }
            });
            player.setOnVideoSizeChangedListener((mp, width, height) -> {
                mVideoWidth = width;
                mVideoHeight = height;
                requestLayout();
                updateHud();
            });
            player.setOnCompletionListener(mp -> {
                mState = STATE_COMPLETED;
                mTargetState = STATE_COMPLETED;
                if (mMediaController != null) {
                    mMediaController.setComplete(true);
                    mMediaController.show();
                }
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mIMediaPlayer);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                Log.e(TAG, "playback error " + what + "," + extra + " of " + mPath);
                mState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                if (mMediaController != null) {
                    mMediaController.hide();
                }
                return true;
            });
            player.setDataSource(mPath);
            player.setSurface(mSurface);
            player.setScreenOnWhilePlaying(true);
            mState = STATE_PREPARING;
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "can't open " + mPath, e);
            mState = STATE_ERROR;
            mTargetState = STATE_ERROR;
        }
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && mState != STATE_ERROR && mState != STATE_IDLE
                && mState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            if (mState == STATE_COMPLETED && mMediaController != null) {
                mMediaController.setComplete(false);
            }
            mMediaPlayer.start();
            mState = STATE_PLAYING;
            if (mPlayListener != null) {
                mPlayListener.onStart();
            }
            if (mMediaController != null) {
                mMediaController.updatePausePlay();
            }
        }
        mTargetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mState = STATE_PAUSED;
            if (mPlayListener != null) {
                mPlayListener.onPause();
            }
            if (mMediaController != null) {
                mMediaController.updatePausePlay();
            }
        }
        mTargetState = STATE_PAUSED;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /** Milliseconds; kept until the clip is prepared when it isn't yet. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Milliseconds, -1 until the clip is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    /** Stops and forgets the clip. */
    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /** Frees the engine; clearTargetState also drops a pending start. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /** Saves the picture shown now as a JPEG at path; false when there is none or it can't be written. */
    public boolean screenShot(String path) {
        Bitmap bitmap = mRenderView != null && mRenderView.isAvailable() ? mRenderView.getBitmap() : null;
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "screenShot " + path, e);
            return false;
        } finally {
            bitmap.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRenderView == null || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        // Fit the video's aspect (sides swapped when turned a quarter) inside this view.
        boolean quarter = mDegree % 180 != 0;
        int videoW = quarter ? mVideoHeight : mVideoWidth;
        int videoH = quarter ? mVideoWidth : mVideoHeight;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        if ((long) videoW * h > (long) w * videoH) {
            h = (int) ((long) w * videoH / videoW);
        } else {
            w = (int) ((long) h * videoW / videoH);
        }
        // The render view is measured before it is turned.
        int renderW = quarter ? h : w;
        int renderH = quarter ? w : h;
        mRenderView.measure(MeasureSpec.makeMeasureSpec(renderW, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(renderH, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mRenderView != null) {
            int w = mRenderView.getMeasuredWidth();
            int h = mRenderView.getMeasuredHeight();
            int l = (right - left - w) / 2;
            int t = (bottom - top - h) / 2;
            mRenderView.layout(l, t, l + w, t + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mMediaController != null && isInPlaybackState()) {
            mMediaController.show();
        }
        return super.onTouchEvent(event);
    }

    /** The HUD table lists the stream's size and the player's state, one row each. */
    private void updateHud() {
        if (mHudView == null) {
            return;
        }
        mHudView.removeAllViews();
        addHudRow("vdec", "MediaPlayer");
        addHudRow("size", mVideoWidth + "x" + mVideoHeight);
        addHudRow("path", mPath == null ? "" : mPath);
    }

    private void addHudRow(String name, String value) {
        TextView row = new TextView(getContext());
        row.setText(name + ": " + value);
        row.setTextColor(0xFFFFFFFF);
        mHudView.addView(row);
    }
}
