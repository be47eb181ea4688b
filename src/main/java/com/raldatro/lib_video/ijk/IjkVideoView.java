package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The cloud and local video player view: plays a path or URL (the cloud players' m3u8 files) with
 * Android's MediaPlayer onto a TextureView, with start, pause, seek and position, the prepared and
 * completion listeners, a snapshot of the shown frame and rotation of the picture.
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

    private TextureView textureView;
    private My2MediaController mediaController;
    /** The engine of the open clip (null when none); the lock door player resets it. */
    public MediaPlayer mMediaPlayer;
    private Surface surface;
    private String path;
    private int state = STATE_IDLE;
    /** Start as soon as prepared (start was called while preparing). */
    private boolean startWhenPrepared;
    private int seekWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayListener mediaPlayListener;
    private TableLayout hudView;

    /** The playing MediaPlayer, as the ijk listeners see it. */
    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return mMediaPlayer == null ? 0 : mMediaPlayer.getVideoHeight();
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(surfaceListener);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if (mediaController != null) {
                mediaController.show();
            }
        });
    }

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (mMediaPlayer != null) {
                mMediaPlayer.setSurface(surface);
            } else if (path != null) {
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
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /** Draws on the given render view from now on, in place of the current one. */
    public void setRenderView(TextureRenderView renderView) {
        float rotation = textureView.getRotation();
        removeView(textureView);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        surface = null;
        textureView = renderView;
        textureView.setRotation(rotation);
        textureView.setSurfaceTextureListener(surfaceListener);
        addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** The control bar over this view; null takes it away. */
    public void setMediaController(My2MediaController controller) {
        setMediaController(controller, this);
    }

    /** The control bar, put over the anchor view. */
    public void setMediaController(My2MediaController controller, android.view.View anchor) {
        if (mediaController != null && mediaController != controller) {
            mediaController.hide();
        }
        mediaController = controller;
        if (controller != null) {
            controller.attach(this, anchor);
        }
    }

    /** The same control bar as another view's, driving this one over the anchor. */
    public void setMediaController2(My2MediaController controller, android.view.View anchor) {
        setMediaController(controller, anchor);
    }

    public void setVideoPath(String path) {
        this.path = path;
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        release(false);
        if (path == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        try {
            mp.setOnPreparedListener(p -> {
                state = STATE_PREPARED;
                showHud();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
                if (seekWhenPrepared > 0) {
                    seekTo(seekWhenPrepared);
                }
                if (startWhenPrepared) {
                    start();
                }
            });
            mp.setOnCompletionListener(p -> {
                state = STATE_COMPLETED;
                startWhenPrepared = false;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(player);
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                Log.e(TAG, "play error " + what + "/" + extra + " for " + path);
                state = STATE_ERROR;
                startWhenPrepared = false;
                return true;
            });
            mp.setDataSource(path);
            if (surface != null) {
                mp.setSurface(surface);
            }
            state = STATE_PREPARING;
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "cannot open " + path, e);
            state = STATE_ERROR;
        }
    }

    public boolean isInPlaybackState() {
        return mMediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            state = STATE_PLAYING;
            if (mediaPlayListener != null) {
                mediaPlayListener.onStart();
            }
        }
        startWhenPrepared = true;
    }

    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            state = STATE_PAUSED;
            if (mediaPlayListener != null) {
                mediaPlayListener.onPause();
            }
        }
        startWhenPrepared = false;
    }

    public boolean canPause() {
        return isInPlaybackState();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void stopPlayback() {
        if (isInPlaybackState()) {
            mMediaPlayer.stop();
        }
        release(true);
    }

    /** Frees the player; clearTargetState also drops a pending start. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        state = STATE_IDLE;
        if (clearTargetState) {
            startWhenPrepared = false;
        }
    }

    /** Rotates the shown picture by the given degrees. */
    public void setDegree(int degree) {
        textureView.setRotation(degree);
    }

    /** Saves the shown frame as a JPEG at the path; false when no frame is shown or the file fails. */
    public boolean screenShot(String savePath) {
        Bitmap bitmap = textureView.isAvailable() ? textureView.getBitmap() : null;
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "screenShot " + savePath, e);
            return false;
        }
    }

    /** A table that shows the playing video's size once it is prepared. */
    public void setHudView(TableLayout hudView) {
        this.hudView = hudView;
    }

    private void showHud() {
        if (hudView == null) {
            return;
        }
        hudView.removeAllViews();
        TableRow row = new TableRow(getContext());
        TextView text = new TextView(getContext());
        text.setText(player.getVideoWidth() + " x " + player.getVideoHeight());
        row.addView(text);
        hudView.addView(row);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setIMediaPlayListener(IMediaPlayListener listener) {
        this.mediaPlayListener = listener;
    }
}
