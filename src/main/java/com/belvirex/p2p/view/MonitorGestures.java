package com.belvirex.p2p.view;

import android.content.Context;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.p2p.view.listener.MonitorScaleListener;

/**
 * The players' gestures on a video monitor, shared by both monitor forms: the touches handed to
 * {@link #onTouch} turn taps into single, double and long clicks, and pinches and drags into an
 * electronic zoom between 1 and the max rate, kept inside the host view, shown through the
 * target's transform and reported to the scale listeners.
 */
final class MonitorGestures {

    /** Where the zoom is shown: the renderer's transform and its fill mode. */
    interface Target {
        void setTransform(Matrix matrix);

        void setFillWidth(boolean fillWidth);
    }

    /** One fake-PTZ step moves the zoomed picture by this part of the view. */
    private static final float FAKE_PTZ_STEP = 0.1f;
    /** The zoom a fake-PTZ device shows, so that there is picture to pan over. */
    private static final float FAKE_PTZ_SCALE = 2.0f;

    private final Matrix zoomMatrix = new Matrix();
    private final float[] values = new float[9];
    private float scale = 1.0f;
    private float maxRate = 5.0f;
    private boolean live;
    private boolean fullScreen;
    private boolean fourPicture;
    private boolean shareType;
    private boolean flip;
    private boolean gunBallClickSwitchFlow;
    private boolean supportFakePtzControl;

    private View.OnClickListener monitorClickListener;
    private SoftMonitor.OnSingleClick singleClick;
    private SoftMonitor.DoubleClickCallback doubleClick;
    private SoftMonitor.LongClickDelete longClick;
    private MoniterScaleChangeListener scaleChangeListener;
    private MonitorScaleListener zoomListener;

    private final View host;
    private final Target target;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    MonitorGestures(View host, Target target) {
        this.host = host;
        this.target = target;
        Context context = host.getContext();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (monitorClickListener != null) {
                    monitorClickListener.onClick(host);
                }
                if (singleClick != null) {
                    singleClick.OnClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClick != null) {
                    doubleClick.onDoubleClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClick != null) {
                    longClick.onLongClick();
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale <= 1.0f) {
                    return false;
                }
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyZoom();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                if (zoomListener != null) {
                    zoomListener.onActionMove(scale);
                }
                return true;
            }
        });
    }

    /** The players' touch listeners hand their events on here. */
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (zoomListener != null) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                zoomListener.onActionPointerDown();
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                zoomListener.onActionPointerUp();
            }
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** Zooms to the given rate (kept between 1 and the max rate) about the view's centre. */
    public void setElectronicZoom(float rate) {
        zoomTo(rate, host.getWidth() / 2f, host.getHeight() / 2f);
    }

    public float getScale() {
        return scale;
    }

    private void zoomTo(float rate, float focusX, float focusY) {
        float target = Math.max(1.0f, Math.min(rate, maxRate));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        applyZoom();
        if (scaleChangeListener != null) {
            scaleChangeListener.onScaleChange(scale);
        }
    }

    /** Keeps the zoomed picture covering the view, then shows it. */
    private void applyZoom() {
        zoomMatrix.getValues(values);
        float width = host.getWidth();
        float height = host.getHeight();
        float minX = width - width * scale;
        float minY = height - height * scale;
        float dx = Math.max(minX, Math.min(0f, values[Matrix.MTRANS_X])) - values[Matrix.MTRANS_X];
        float dy = Math.max(minY, Math.min(0f, values[Matrix.MTRANS_Y])) - values[Matrix.MTRANS_Y];
        zoomMatrix.postTranslate(dx, dy);
        Matrix shown = new Matrix(zoomMatrix);
        if (flip) {
            shown.preScale(-1f, -1f, width / 2f, height / 2f);
        }
        target.setTransform(shown);
    }

    /** The current zoom and pan of the picture. */
    public Matrix getMatrix() {
        return zoomMatrix;
    }

    /** Restores a zoom and pan taken from getMatrix. */
    public void setMatrix(Matrix matrix) {
        zoomMatrix.set(matrix);
        zoomMatrix.getValues(values);
        scale = Math.max(1.0f, values[Matrix.MSCALE_X]);
        applyZoom();
    }

    /** Back to the whole picture at rate 1. */
    public void resetMatrix() {
        zoomMatrix.reset();
        scale = 1.0f;
        applyZoom();
    }

    /**
     * True: the video fills the monitor, cut to its width; false: the video is stretched to the
     * monitor (the transform is then left to resetMatrix/setMatrix).
     */
    public void setSoftMonitorWidth(boolean fillWidth) {
        target.setFillWidth(fillWidth);
    }

    /** Shows one half of a double-width frame across the whole monitor: the left half or the right. */
    public void transformScaleVideo(boolean leftHalf) {
        zoomMatrix.reset();
        zoomMatrix.setScale(2f, 1f, leftHalf ? 0f : host.getWidth(), 0f);
        target.setTransform(new Matrix(zoomMatrix));
    }

    public void setMaxRate(int maxRate) {
        this.maxRate = Math.max(1, maxRate);
        if (scale > this.maxRate) {
            setElectronicZoom(this.maxRate);
        }
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
        applyZoom();
    }

    public void setSupportFakePtzControl(boolean support) {
        this.supportFakePtzControl = support;
    }

    /** A fake-PTZ step: 1 pans the zoomed picture left, 2 right. */
    public void setFakePTZControl(int direction) {
        if (!supportFakePtzControl && scale <= 1.0f) {
            return;
        }
        float step = host.getWidth() * FAKE_PTZ_STEP;
        zoomMatrix.postTranslate(direction == 1 ? step : -step, 0f);
        applyZoom();
    }

    /** Fake PTZ in portrait: zoomed in, showing the top of the picture. */
    public void setFakePTZControlTop() {
        zoomMatrix.setScale(FAKE_PTZ_SCALE, FAKE_PTZ_SCALE, host.getWidth() / 2f, 0f);
        scale = FAKE_PTZ_SCALE;
        applyZoom();
    }

    /** Fake PTZ in landscape: the whole picture again. */
    public void m() {
        resetMatrix();
    }

    /** Portrait: the zoom is kept, pulled back inside the new size. */
    public void switchPort() {
        host.post(this::applyZoom);
    }

    /** Landscape: starts from the whole picture. */
    public void switchLand() {
        host.post(this::resetMatrix);
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFourPicture(boolean fourPicture) {
        this.fourPicture = fourPicture;
    }

    public void setShareType(boolean shareType) {
        this.shareType = shareType;
    }

    public void setmIsGunBallClickSwitchFlow(boolean switchFlow) {
        this.gunBallClickSwitchFlow = switchFlow;
    }

    public void SetOnMonitorClickListener(View.OnClickListener listener) {
        this.monitorClickListener = listener;
    }

    public void OnSingleClickListener(SoftMonitor.OnSingleClick listener) {
        this.singleClick = listener;
    }

    public void OnDoubleClickListener(SoftMonitor.DoubleClickCallback listener) {
        this.doubleClick = listener;
    }

    public void OnLongClickDeleteListener(SoftMonitor.LongClickDelete listener) {
        this.longClick = listener;
    }

    public void setScaleChangeListener(MoniterScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setZoomListener(MonitorScaleListener listener) {
        this.zoomListener = listener;
    }
}
