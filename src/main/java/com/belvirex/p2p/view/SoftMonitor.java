package com.belvirex.p2p.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.tutk.IOTC.VideoMonitor;

/**
 * The video monitor of the newer players' layouts: a MYVideoMonitor (the player service puts the
 * renderer of the device's player in it) with the player's gestures and electronic zoom of
 * MonitorGestures, shown on the renderer it holds, and on each renderer it gets later.
 */
public class SoftMonitor extends MYVideoMonitor implements MonitorGestures {

    private final State gestures;
    private Matrix shownTransform;
    private Boolean fillWidth;

    public SoftMonitor(Context context) {
        this(context, null);
    }

    public SoftMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new State(context, this);
    }

    @Override
    public State gestureState() {
        return gestures;
    }

    @Override
    public void showTransform(Matrix matrix) {
        shownTransform = matrix;
        showOn(getCurrentView());
    }

    @Override
    public void showFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        showOn(getCurrentView());
    }

    /** A renderer put in later shows the zoom and fill already set. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showOn(child);
    }

    private void showOn(View renderer) {
        if (shownTransform != null && renderer instanceof TextureView) {
            ((TextureView) renderer).setTransform(shownTransform);
        }
        if (fillWidth != null && renderer instanceof VideoMonitor) {
            ((VideoMonitor) renderer).setScaleType(fillWidth
                    ? VideoMonitor.ScaleType.SCALE_ASPECT_FILL : VideoMonitor.ScaleType.SCALE_UNSET);
        }
    }

    /** The current zoom and pan of the picture. */
    @Override
    public Matrix getMatrix() {
        return MonitorGestures.super.getMatrix();
    }
}
