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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The local-mode (camera access point) video view: plays the stream URL the camera hands out with
 * Android's MediaPlayer onto a zoomable TextureRenderView. Gestures go to the zoomable-texture
 * listener, zoom changes also to the scale listener, and a stream that fails to open or breaks is
 * reported to the PlayCallBack. A stream served over HTTP can be recorded to a file meanwhile (its
 * bytes copied as they come); other streams cannot be recorded.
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
    private volatile Thread recorder;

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

    /**
     * Starts copying the playing stream into dir + fileName; false when nothing plays, the stream
     * is not served over HTTP, a recording runs already or the file cannot be made.
     */
    public boolean startRecording(String dir, String fileName) {
        if (uri == null || recorder != null || !("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            return false;
        }
        File file = new File(dir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        final String source = uri.toString();
        recorder = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try (InputStream in = new URL(source).openStream(); OutputStream out = new FileOutputStream(file)) {
                int n;
                while (!Thread.currentThread().isInterrupted() && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e(TAG, "recording " + source + " stopped", e);
            }
        }, TAG + "-record");
        recorder.start();
        return true;
    }

    /** Ends the recording; false when none was running. */
    public boolean stopRecord() {
        Thread running = recorder;
        recorder = null;
        if (running == null) {
            return false;
        }
        running.interrupt();
        return true;
    }
}
