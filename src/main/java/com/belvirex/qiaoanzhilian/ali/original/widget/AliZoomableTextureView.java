package com.belvirex.qiaoanzhilian.ali.original.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;

/**
 * The Ali players' video view: pinch zooms the picture between 1 and the max scale, a drag pans it while
 * zoomed; taps and long presses go to the listener, and a swipe at scale 1 asks the camera head to turn
 * (1 up, 2 down, 3 left, 4 right). A gun-ball lens sent as one half of a double-width frame is shown
 * alone with transformVideo. A device without a camera head gets a fake one: its picture is shown
 * zoomed and setFakePTZControl pans it up or down.
 */
public class AliZoomableTextureView extends TextureView {

    public interface OnZoomableTextureListener {
        void onPtzControl(int direction);

        boolean onSingleTapConfirmed(AliZoomableTextureView view, MotionEvent e);

        boolean onDoubleTap(AliZoomableTextureView view, MotionEvent e);

        void onLongPress(AliZoomableTextureView view, MotionEvent e);

        void onScaleChanged(AliZoomableTextureView view, float newScale);
    }

    public interface OnSingleClick {
        void onSingleClick();
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    /** The zoom a fake-PTZ picture is shown at, so that there is picture to pan over. */
    private static final float FAKE_PTZ_SCALE = 2f;
    /** One fake-PTZ step pans the picture by this part of the view's height. */
    private static final float FAKE_PTZ_STEP = 0.1f;

    private final Matrix matrix = new Matrix();
    private float maxScale = 1f;
    private float scale = 1f;
    private float translateX;
    private float translateY;
    private OnZoomableTextureListener listener;
    private OnSingleClick singleClick;
    private DoubleClickCallback doubleClick;
    private MoniterScaleChangeListener scaleChangeListener;
    private boolean supportFakePtzControl;
    /** Which half of a double-width frame is shown: true the left, false the right, null the whole frame. */
    private Boolean leftHalf;
    private boolean fillWidth;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public AliZoomableTextureView(Context context) {
        this(context, null);
    }

    public AliZoomableTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClick != null) {
                    singleClick.onSingleClick();
                }
                return listener != null && listener.onSingleTapConfirmed(AliZoomableTextureView.this, e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClick != null) {
                    doubleClick.onDoubleClick();
                }
                return listener != null && listener.onDoubleTap(AliZoomableTextureView.this, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress(AliZoomableTextureView.this, e);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    translateX -= distanceX;
                    translateY -= distanceY;
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (scale > 1f || listener == null || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dy) > Math.abs(dx)) {
                    listener.onPtzControl(dy < 0 ? 1 : 2);
                } else {
                    listener.onPtzControl(dx < 0 ? 3 : 4);
                }
                return true;
            }
        });
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /** Zooms the picture to the given scale (kept within 1 and the max scale). */
    public void setElectronicZoom(float newScale) {
        setScale(newScale);
    }

    /**
     * Shows one half of a double-width frame across the whole view (the left half or the right), at
     * scale 1 with no pan.
     */
    public void transformVideo(boolean leftHalf) {
        this.leftHalf = leftHalf;
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        applyMatrix();
    }

    /**
     * True: when the view is resized the picture keeps its transform (half frame, zoom and pan),
     * fitted to the new width; false: a resize returns it to the whole frame at scale 1.
     */
    public void setSoftMonitorWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!fillWidth) {
            leftHalf = null;
            scale = 1f;
            translateX = 0f;
            translateY = 0f;
        }
        applyMatrix();
    }

    public void setOnZoomableTextureListener(OnZoomableTextureListener listener) {
        this.listener = listener;
    }

    public void OnSingleClickListener(OnSingleClick singleClick) {
        this.singleClick = singleClick;
    }

    public void OnDoubleClickListener(DoubleClickCallback doubleClick) {
        this.doubleClick = doubleClick;
    }

    /** Told the new scale whenever the zoom changes. */
    public void setScaleChangeListener(MoniterScaleChangeListener scaleChangeListener) {
        this.scaleChangeListener = scaleChangeListener;
    }

    /** Back to the whole picture (or the half chosen with transformVideo) at scale 1, no pan. */
    public void resetMatrix() {
        scale = 1f;
        translateX = 0f;
        translateY = 0f;
        applyMatrix();
    }

    /** Portrait again: the zoom and pan are kept, fitted once the new size is laid out. */
    public void switchPort() {
        post(this::applyMatrix);
    }

    public void setSupportFakePtzControl(boolean support) {
        this.supportFakePtzControl = support;
    }

    /**
     * A fake camera-head step on a device that supports it: 1 turns "up" (the picture pans down to
     * show more of its top), 2 "down". The picture is zoomed to the fake-PTZ scale first if needed.
     */
    public void setFakePTZControl(int direction) {
        if (!supportFakePtzControl) {
            return;
        }
        if (scale < FAKE_PTZ_SCALE) {
            scale = FAKE_PTZ_SCALE;
            if (listener != null) {
                listener.onScaleChanged(this, scale);
            }
            if (scaleChangeListener != null) {
                scaleChangeListener.onScaleChange(scale);
            }
        }
        float step = getHeight() * FAKE_PTZ_STEP;
        translateY += direction == 1 ? step : -step;
        applyMatrix();
    }

    private void setScale(float newScale) {
        newScale = Math.max(1f, Math.min(maxScale, newScale));
        if (newScale == scale) {
            return;
        }
        scale = newScale;
        applyMatrix();
        if (listener != null) {
            listener.onScaleChanged(this, scale);
        }
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(scale);
        }
    }

    private void applyMatrix() {
        float w = getWidth();
        float h = getHeight();
        float maxX = (scale - 1f) * w / 2f;
        float maxY = (scale - 1f) * h / 2f;
        translateX = Math.max(-maxX, Math.min(maxX, translateX));
        translateY = Math.max(-maxY, Math.min(maxY, translateY));
        matrix.reset();
        if (leftHalf != null) {
            matrix.setScale(2f, 1f, leftHalf ? 0f : w, 0f);
        }
        matrix.postScale(scale, scale, w / 2f, h / 2f);
        matrix.postTranslate(translateX, translateY);
        setTransform(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
