package com.belvirex.p2p.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.tutk.IOTC.VideoMonitor;

/**
 * The soft-decoded video monitor of the older players (the players' base holds it under this name
 * and uses it as its TextureView). Drawing the frames of the attached channel, attach/detach and
 * the ready callback are VideoMonitor's; the player's gestures and electronic zoom are
 * MonitorGestures', shown through the TextureView's transform.
 */
public class SoftMonitorOld extends VideoMonitor implements MonitorGestures {

    private final State gestures;

    public SoftMonitorOld(Context context) {
        super(context);
        gestures = new State(context, this);
    }

    public SoftMonitorOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new State(context, this);
    }

    @Override
    public State gestureState() {
        return gestures;
    }

    @Override
    public void showTransform(Matrix matrix) {
        setTransform(matrix);
    }

    @Override
    public void showFillWidth(boolean fillWidth) {
        setScaleType(fillWidth ? ScaleType.SCALE_ASPECT_FILL : ScaleType.SCALE_UNSET);
    }

    /** The current zoom and pan of the picture. */
    @Override
    public Matrix getMatrix() {
        return MonitorGestures.super.getMatrix();
    }
}
