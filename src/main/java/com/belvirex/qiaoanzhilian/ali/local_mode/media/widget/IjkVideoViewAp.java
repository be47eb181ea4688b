package com.belvirex.qiaoanzhilian.ali.local_mode.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The local-mode (camera access point) video view: plays the stream URL the camera hands out with
 * Android's MediaPlayer onto a zoomable TextureRenderView. Gestures go to the zoomable-texture
 * listener, zoom changes also to the scale listener, and a stream that fails to open or breaks is
 * reported to the PlayCallBack.
 */
public class IjkVideoViewAp extends FrameLayout {

    private static final String TAG = "IjkVideoViewAp";

    /** Told when the stream cannot be played. */
    public interface PlayCallBack {
        void onPlayError();
    }

    private final TextureRenderView renderView;
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    private boolean prepared;
    private boolean startWhenPrepared;
    private PlayCallBack playCallBack;

    public IjkVideoViewAp(Context context) {
        this(context, null);
    }

    public IjkVideoViewAp(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new TextureRenderView(context);
        renderView.setMaxScale(4f);
        renderView.setSurfaceTextureListener(surfaceListener);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /** Opens the stream; it plays once start has been called and it is ready. */
    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    /** The render kind the callers ask for; this view always draws on its texture view. */
    public void setRender(int render) {
    }

    private void openVideo() {
        release();
        if (uri == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            if (startWhenPrepared) {
                p.start();
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            Log.e(TAG, "play error " + what + "/" + extra + " for " + uri);
            release();
            if (playCallBack != null) {
                playCallBack.onPlayError();
            }
            return true;
        });
        try {
            mp.setDataSource(getContext(), uri);
            if (surface != null) {
                mp.setSurface(surface);
            }
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "cannot open " + uri, e);
            release();
            if (playCallBack != null) {
                playCallBack.onPlayError();
            }
        }
    }

    public void start() {
        startWhenPrepared = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        release();
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    /** Saves the shown frame as a JPEG at the path; false when no frame is shown or the file fails. */
    public boolean screenShot(String savePath) {
        Bitmap bitmap = renderView.isAvailable() ? renderView.getBitmap() : null;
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

    /** Portrait again: the whole picture at scale 1. */
    public void switchPort() {
        renderView.setElectronicZoom(1f);
    }

    /** Zooms the picture (kept within 1 and 4). */
    public void setElectronicZoom(float scale) {
        renderView.setElectronicZoom(scale);
    }

    public void setOnZoomableTextureListener(TextureRenderView.OnZoomableTextureListener listener) {
        renderView.setOnZoomableTextureListener(listener);
    }

    public void setScaleChangeListener(MoniterScaleChangeListener listener) {
        renderView.setScaleChangeListener(listener);
    }

    public void setPlayCallBack(PlayCallBack playCallBack) {
        this.playCallBack = playCallBack;
    }
}
