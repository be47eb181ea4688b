package com.tutk.IOTC;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * VideoMonitorTouchListener handles touch events and gestures for a VideoMonitor.
 * It manages pinch-to-zoom, panning, clicks and PTZ (Pan-Tilt-Zoom) fling controls.
 */
public class VideoMonitorTouchListener implements View.OnTouchListener {
    // Core properties
    private Camera camera;
    /**
     * Stays -1 until setCamera is called. Fling commands are sent only for an index of 0 or more.
     */
    private int channelIndex = -1;
    private final VideoMonitor monitor;

    // Gesture detectors
    private ScaleGestureDetector scaleDetector = null;
    private GestureDetector gestureDetector = null;

    // State tracking
    private boolean canScrollVertical = true;
    private boolean canScrollHorizontal = true;
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;
    /**
     * Cleared on every ACTION_DOWN. Set through setFlingDisabled to stop a fling from sending PTZ
     * commands.
     */
    private boolean flingDisabled = false;

    // Scale and zoom state
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private boolean clickPending = false;

    // Transformation matrix and values
    private final Matrix matrix = new Matrix();
    private final float[] matrixValues = new float[9];
    private final PointF downPoint = new PointF();

    // Listeners
    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleListener(this);
    private final GestureDetector.OnGestureListener gestureListener = new ViewMonitorGestureListener(this);

    public VideoMonitorTouchListener(Context context, VideoMonitor monitor) {
        this.monitor = monitor;
        initDetectors(context);
    }

    /**
     * Static accessors used by the scale and gesture listeners.
     */
    public static boolean isFlingDisabled(VideoMonitorTouchListener listener) {
        return listener.flingDisabled;
    }

    public static Matrix matrixOf(VideoMonitorTouchListener listener) {
        return listener.matrix;
    }

    public static void center(VideoMonitorTouchListener listener) {
        listener.centerImage();
    }

    public static VideoMonitor getMonitor(VideoMonitorTouchListener listener) {
        return listener.monitor;
    }

    public static Camera getCamera(VideoMonitorTouchListener listener) {
        return listener.camera;
    }

    public static int getChannelIndex(VideoMonitorTouchListener listener) {
        return listener.channelIndex;
    }

    public static boolean setFlingDisabled(VideoMonitorTouchListener listener, boolean disabled) {
        listener.flingDisabled = disabled;
        return disabled;
    }

    /**
     * Initialize the gesture detectors
     */
    private void initDetectors(Context context) {
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Set the camera and channel for PTZ controls
     */
    public void setCamera(Camera camera, int channelIndex) {
        this.camera = camera;
        this.channelIndex = channelIndex;
    }

    /**
     * Get the current scale factor of the image
     */
    public float getScale() {
        // Entries 0 and 4 of the 3x3 values are the X and Y scale. The Y scale is read once
        // saveScale has stored an X scale other than 1.
        matrix.getValues(matrixValues);
        return scaleX == 1.0f ? matrixValues[0] : matrixValues[4];
    }

    /**
     * Save the current scale values
     */
    public final void saveScale() {
        matrix.getValues(matrixValues);
        scaleX = matrixValues[0];
        scaleY = matrixValues[4];
    }

    /**
     * Get the current transformation matrix
     */
    public Matrix getMatrix() {
        return matrix;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Process scale and gesture detectors
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }

        // Calculate focus point (center of all touches)
        float focusX = 0;
        float focusY = 0;
        int pointerCount = event.getPointerCount();

        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }

        // Focus is the mean of all pointers, so a two-finger drag pans around the fingers'
        // midpoint. A MotionEvent always has at least one pointer, so pointerCount is never zero.
        focusX /= pointerCount;
        focusY /= pointerCount;

        // Reset last focus if pointer count changed
        if (pointerCount != lastPointerCount) {
            // Without this, adding or lifting a finger would shift the image by the jump in the
            // midpoint.
            lastFocusX = focusX;
            lastFocusY = focusY;
        }

        lastPointerCount = pointerCount;
        RectF contentRect = getContentRect();

        // Process touch events based on action type
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                flingDisabled = false;
                clickPending = true;

                // Disable parent scrolling if content is larger than view
                if (contentRect.width() > monitor.getWidth()
                        || contentRect.height() > monitor.getHeight()) {
                    monitor.getParent().requestDisallowInterceptTouchEvent(true);
                }

                downPoint.set(event.getX(), event.getY());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Zero forces the next gesture to reset its focus point.
                lastPointerCount = 0;
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    clickPending = false;
                }
                // fall through: pointer-up keeps the pointer count
            case MotionEvent.ACTION_POINTER_UP:
                // Handle click if no movement occurred
                if (clickPending) {
                    clickPending = false;
                    if (monitor.getSimpleMonitorListener() != null) {
                        monitor.getSimpleMonitorListener().OnClick();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Disable parent scrolling if content is larger than view
                if (contentRect.width() > monitor.getWidth()
                        || contentRect.height() > monitor.getHeight()) {
                    monitor.getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Calculate pan distance
                float deltaX = focusX - lastFocusX;
                float deltaY = focusY - lastFocusY;

                // Reset scroll constraints
                canScrollVertical = true;
                canScrollHorizontal = true;

                // Check if content can scroll horizontally
                if (contentRect.width() < monitor.getWidth()) {
                    // Content narrower than the view cannot pan on this axis, and fixBounds skips
                    // this axis too.
                    canScrollHorizontal = false;
                    deltaX = 0;
                }

                // Check if content can scroll vertically
                if (contentRect.height() < monitor.getHeight()) {
                    canScrollVertical = false;
                    deltaY = 0;
                }

                // Apply translation: the image moves by the same distance as the finger at any
                // zoom. fixBounds then pulls it back inside the edges.
                matrix.postTranslate(deltaX, deltaY);
                fixBounds();
                monitor.setTransform(matrix);

                lastFocusX = focusX;
                lastFocusY = focusY;

                // Check if this is actually a click by measuring movement
                PointF movePoint = new PointF();
                movePoint.set(event.getX(), event.getY());

                // Horizontal or vertical travel of more than 10 whole pixels cancels the click.
                if (Math.abs((int) movePoint.x - (int) downPoint.x) > 10
                        || Math.abs((int) movePoint.y - (int) downPoint.y) > 10) {
                    clickPending = false;
                }
                break;
        }

        // The event is always consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Fix the image bounds to prevent panning beyond edges
     */
    private void fixBounds() {
        // Keeps the content edges outside the view on each axis that can scroll. The bottom and
        // right checks run last and override the top and left results. For example, with view
        // height 1000 and content from 100 to 2100 at scale 2, deltaY is -100, which moves the top
        // edge to 0.
        RectF contentRect = getContentRect();
        float viewWidth = monitor.getWidth();
        float viewHeight = monitor.getHeight();
        float deltaX = 0;
        float deltaY = 0;
        float scale = getScale();

        // Fix vertical bounds
        if (canScrollVertical) {
            if (contentRect.top > 0) {
                deltaY = -contentRect.top;
            } else {
                float topOffset = (contentRect.top + (contentRect.height() - viewHeight * scale) / 2.0F);
                if (topOffset > 0) {
                    deltaY = -topOffset;
                }
            }

            if (contentRect.bottom < viewHeight) {
                deltaY = viewHeight - contentRect.bottom;
            } else {
                float bottomOffset = (contentRect.bottom - viewHeight) - (contentRect.height() - viewHeight * scale) / 2.0F;
                if (bottomOffset < 0) {
                    deltaY = -bottomOffset;
                }
            }
        }

        // Fix horizontal bounds
        if (canScrollHorizontal) {
            if (contentRect.left > 0) {
                deltaX = -contentRect.left;
            } else {
                float leftOffset = (contentRect.left + (contentRect.width() - viewWidth * scale) / 2.0F);
                if (leftOffset > 0) {
                    deltaX = -leftOffset;
                }
            }

            if (contentRect.right < viewWidth) {
                deltaX = viewWidth - contentRect.right;
            } else {
                float rightOffset = (contentRect.right - viewWidth) - (contentRect.width() - viewWidth * scale) / 2.0F;
                if (rightOffset < 0) {
                    deltaX = -rightOffset;
                }
            }
        }

        // Apply the bounds correction
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Center the image in the view
     */
    private void centerImage() {
        // Content at least as large as the view is pulled back to cover it, and smaller content is
        // centered. For example, with view width 1000 and content from 100 to 700, deltaX is 500 -
        // 700 + 300 = 100, which moves the content to 200..800.
        RectF contentRect = getContentRect();
        float viewWidth = monitor.getWidth();
        float viewHeight = monitor.getHeight();
        float deltaX = 0;
        float deltaY = 0;

        // Center horizontally
        if (contentRect.width() >= viewWidth) {
            if (contentRect.left > 0) {
                deltaX = -contentRect.left;
            }

            if (contentRect.right < viewWidth) {
                deltaX = viewWidth - contentRect.right;
            }
        }

        // Center vertically
        if (contentRect.height() >= viewHeight) {
            if (contentRect.top > 0) {
                deltaY = -contentRect.top;
            }

            if (contentRect.bottom < viewHeight) {
                deltaY = viewHeight - contentRect.bottom;
            }
        }

        // If content is smaller than view, center it
        if (contentRect.width() < viewWidth) {
            deltaX = (viewWidth * 0.5f) - contentRect.right;
            deltaX += contentRect.width() * 0.5f;
        }

        if (contentRect.height() < viewHeight) {
            deltaY = (viewHeight * 0.5f) - contentRect.bottom;
            deltaY += contentRect.height() * 0.5f;
        }

        // Apply centering correction
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Get the rectangle representing the content after transformation
     */
    private RectF getContentRect() {
        // The view's own bounds mapped through the matrix, which is where the video currently lies
        // on screen.
        RectF rect = new RectF();
        rect.set(0, 0, monitor.getWidth(), monitor.getHeight());
        matrix.mapRect(rect);
        return rect;
    }
}
