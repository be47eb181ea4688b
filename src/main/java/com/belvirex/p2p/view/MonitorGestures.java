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
 * The player's gestures on a video monitor, shared by the two monitors the players bind: the older
 * players' SoftMonitorOld (itself the TUTK TextureView) and the newer players' SoftMonitor (the
 * MYVideoMonitor that holds the renderer of the player in use). The players forward their touches
 * to {@link #onTouch}, which turns taps into single, double and long clicks, and pinches and drags
 * into an electronic zoom between 1 and the max rate, kept inside the view and reported to the
 * scale listeners. Each monitor keeps the state in a {@link State} and shows the zoom through
 * {@link #showTransform}.
 */
public interface MonitorGestures {

    interface OnSingleClick {
        void OnClick();
    }

    interface DoubleClickCallback {
        void onDoubleClick();
    }

    interface LongClickDelete {
        void onLongClick();
    }

    /** One fake-PTZ step moves the zoomed picture by this part of the view. */
    float FAKE_PTZ_STEP = 0.1f;
    /** The zoom a fake-PTZ device shows, so that there is picture to pan over. */
    float FAKE_PTZ_SCALE = 2.0f;

    /** What the gestures keep per monitor. */
    final class State {
        final Matrix zoomMatrix = new Matrix();
        final float[] values = new float[9];
        float scale = 1.0f;
        float maxRate = 5.0f;
        boolean live;
        boolean fullScreen;
        boolean fourPicture;
        boolean shareType;
        boolean flip;
        boolean gunBallClickSwitchFlow;
        boolean supportFakePtzControl;
        View.OnClickListener monitorClickListener;
        OnSingleClick singleClick;
        DoubleClickCallback doubleClick;
        LongClickDelete longClick;
        MoniterScaleChangeListener scaleChangeListener;
        MonitorScaleListener zoomListener;
        final GestureDetector gestureDetector;
        final ScaleGestureDetector scaleDetector;

        public State(Context context, MonitorGestures monitor) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (monitorClickListener != null) {
                        monitorClickListener.onClick((View) monitor);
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
                    monitor.applyZoom();
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    monitor.zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    if (zoomListener != null) {
                        zoomListener.onActionMove(scale);
                    }
                    return true;
                }
            });
        }
    }

    State gestureState();

    /** Shows the picture through the given zoom and pan. */
    void showTransform(Matrix matrix);

    /** True: the video fills the monitor, cut to its width; false: it is stretched to the monitor. */
    void showFillWidth(boolean fillWidth);

    int getWidth();

    int getHeight();

    boolean post(Runnable action);

    /** The players' touch listeners hand their events on here. */
    default boolean onTouch(View v, MotionEvent event) {
        State state = gestureState();
        int action = event.getActionMasked();
        if (state.zoomListener != null) {
            if (action == MotionEvent.ACTION_POINTER_DOWN) {
                state.zoomListener.onActionPointerDown();
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                state.zoomListener.onActionPointerUp();
            }
        }
        state.scaleDetector.onTouchEvent(event);
        if (!state.scaleDetector.isInProgress()) {
            state.gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** Zooms to the given rate (kept between 1 and the max rate) about the view's centre. */
    default void setElectronicZoom(float rate) {
        zoomTo(rate, getWidth() / 2f, getHeight() / 2f);
    }

    private void zoomTo(float rate, float focusX, float focusY) {
        State state = gestureState();
        float target = Math.max(1.0f, Math.min(rate, state.maxRate));
        state.zoomMatrix.postScale(target / state.scale, target / state.scale, focusX, focusY);
        state.scale = target;
        applyZoom();
        if (state.scaleChangeListener != null) {
            state.scaleChangeListener.onScaleChange(state.scale);
        }
    }

    /** Keeps the zoomed picture covering the view, then shows it. */
    private void applyZoom() {
        State state = gestureState();
        state.zoomMatrix.getValues(state.values);
        float width = getWidth();
        float height = getHeight();
        float minX = width - width * state.scale;
        float minY = height - height * state.scale;
        float transX = state.values[Matrix.MTRANS_X];
        float transY = state.values[Matrix.MTRANS_Y];
        state.zoomMatrix.postTranslate(Math.max(minX, Math.min(0f, transX)) - transX,
                Math.max(minY, Math.min(0f, transY)) - transY);
        Matrix shown = new Matrix(state.zoomMatrix);
        if (state.flip) {
            shown.preScale(-1f, -1f, width / 2f, height / 2f);
        }
        showTransform(shown);
    }

    default float getScale() {
        return gestureState().scale;
    }

    /** The current zoom and pan of the picture (the monitors answer View's getMatrix with it). */
    default Matrix getMatrix() {
        return gestureState().zoomMatrix;
    }

    /** Restores a zoom and pan taken from getMatrix. */
    default void setMatrix(Matrix matrix) {
        State state = gestureState();
        state.zoomMatrix.set(matrix);
        state.zoomMatrix.getValues(state.values);
        state.scale = Math.max(1.0f, state.values[Matrix.MSCALE_X]);
        applyZoom();
    }

    /** Back to the whole picture at rate 1. */
    default void resetMatrix() {
        gestureState().zoomMatrix.reset();
        gestureState().scale = 1.0f;
        applyZoom();
    }

    /**
     * True: the video fills the monitor, cut to its width; false: the video is stretched to the
     * monitor (the transform is then left to resetMatrix/setMatrix).
     */
    default void setSoftMonitorWidth(boolean fillWidth) {
        showFillWidth(fillWidth);
    }

    /** Shows one half of a double-width frame across the whole monitor: the left half or the right. */
    default void transformScaleVideo(boolean leftHalf) {
        Matrix zoomMatrix = gestureState().zoomMatrix;
        zoomMatrix.reset();
        zoomMatrix.setScale(2f, 1f, leftHalf ? 0f : getWidth(), 0f);
        showTransform(new Matrix(zoomMatrix));
    }

    default void setMaxRate(int maxRate) {
        State state = gestureState();
        state.maxRate = Math.max(1, maxRate);
        if (state.scale > state.maxRate) {
            setElectronicZoom(state.maxRate);
        }
    }

    default void setFlip(boolean flip) {
        gestureState().flip = flip;
        applyZoom();
    }

    default void setSupportFakePtzControl(boolean support) {
        gestureState().supportFakePtzControl = support;
    }

    /** A fake-PTZ step: 1 pans the zoomed picture left, 2 right. */
    default void setFakePTZControl(int direction) {
        State state = gestureState();
        if (!state.supportFakePtzControl && state.scale <= 1.0f) {
            return;
        }
        float step = getWidth() * FAKE_PTZ_STEP;
        state.zoomMatrix.postTranslate(direction == 1 ? step : -step, 0f);
        applyZoom();
    }

    /** Fake PTZ in portrait: zoomed in, showing the top of the picture. */
    default void setFakePTZControlTop() {
        gestureState().zoomMatrix.setScale(FAKE_PTZ_SCALE, FAKE_PTZ_SCALE, getWidth() / 2f, 0f);
        gestureState().scale = FAKE_PTZ_SCALE;
        applyZoom();
    }

    /** Fake PTZ in landscape: the whole picture again. */
    default void resetScale() {
        resetMatrix();
    }

    /** Portrait: the zoom is kept, pulled back inside the new size. */
    default void switchPort() {
        post(this::applyZoom);
    }

    /** Landscape: starts from the whole picture. */
    default void switchLand() {
        post(this::resetMatrix);
    }

    default void setLive(boolean live) {
        gestureState().live = live;
    }

    default void setFullScreen(boolean fullScreen) {
        gestureState().fullScreen = fullScreen;
    }

    default void setFourPicture(boolean fourPicture) {
        gestureState().fourPicture = fourPicture;
    }

    default void setShareType(boolean shareType) {
        gestureState().shareType = shareType;
    }

    default void setmIsGunBallClickSwitchFlow(boolean switchFlow) {
        gestureState().gunBallClickSwitchFlow = switchFlow;
    }

    default void SetOnMonitorClickListener(View.OnClickListener listener) {
        gestureState().monitorClickListener = listener;
    }

    default void OnSingleClickListener(OnSingleClick listener) {
        gestureState().singleClick = listener;
    }

    default void OnDoubleClickListener(DoubleClickCallback listener) {
        gestureState().doubleClick = listener;
    }

    default void OnLongClickDeleteListener(LongClickDelete listener) {
        gestureState().longClick = listener;
    }

    default void setScaleChangeListener(MoniterScaleChangeListener listener) {
        gestureState().scaleChangeListener = listener;
    }

    default void setZoomListener(MonitorScaleListener listener) {
        gestureState().zoomListener = listener;
    }
}
