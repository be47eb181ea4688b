package com.belvirex.p2p.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.tutk.IOTC.VideoMonitor;

/**
 * The soft-decoded video monitor the players' base holds (a TUTK {@link VideoMonitor} the players
 * attach their cameras to). Drawing the frames of the attached channel, attach/detach and the
 * ready callback are VideoMonitor's; the players' gestures and the zoom they set are
 * {@link MonitorGestures}', shown through this view's own transform.
 */
public class SoftMonitorOld extends VideoMonitor {

    private final MonitorGestures gestures = new MonitorGestures(this, new MonitorGestures.Target() {
        @Override
        public void setTransform(Matrix matrix) {
            SoftMonitorOld.this.setTransform(matrix);
        }

        @Override
        public void setFillWidth(boolean fillWidth) {
            setScaleType(fillWidth ? ScaleType.SCALE_ASPECT_FILL : ScaleType.SCALE_UNSET);
        }
    });

    public SoftMonitorOld(Context context) {
        super(context);
    }

    public SoftMonitorOld(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onTouch(View v, MotionEvent event) {
        return gestures.onTouch(v, event);
    }

    public void setElectronicZoom(float rate) {
        gestures.setElectronicZoom(rate);
    }

    public float getScale() {
        return gestures.getScale();
    }

    @Override
    public Matrix getMatrix() {
        return gestures.getMatrix();
    }

    public void setMatrix(Matrix matrix) {
        gestures.setMatrix(matrix);
    }

    public void resetMatrix() {
        gestures.resetMatrix();
    }

    public void setSoftMonitorWidth(boolean fillWidth) {
        gestures.setSoftMonitorWidth(fillWidth);
    }

    public void transformScaleVideo(boolean leftHalf) {
        gestures.transformScaleVideo(leftHalf);
    }

    public void setMaxRate(int maxRate) {
        gestures.setMaxRate(maxRate);
    }

    public void setFlip(boolean flip) {
        gestures.setFlip(flip);
    }

    public void setSupportFakePtzControl(boolean support) {
        gestures.setSupportFakePtzControl(support);
    }

    public void setFakePTZControl(int direction) {
        gestures.setFakePTZControl(direction);
    }

    public void setFakePTZControlTop() {
        gestures.setFakePTZControlTop();
    }

    public void m() {
        gestures.m();
    }

    public void switchPort() {
        gestures.switchPort();
    }

    public void switchLand() {
        gestures.switchLand();
    }

    public void setLive(boolean live) {
        gestures.setLive(live);
    }

    public void setFullScreen(boolean fullScreen) {
        gestures.setFullScreen(fullScreen);
    }

    public void setFourPicture(boolean fourPicture) {
        gestures.setFourPicture(fourPicture);
    }

    public void setShareType(boolean shareType) {
        gestures.setShareType(shareType);
    }

    public void setmIsGunBallClickSwitchFlow(boolean switchFlow) {
        gestures.setmIsGunBallClickSwitchFlow(switchFlow);
    }

    public void SetOnMonitorClickListener(View.OnClickListener listener) {
        gestures.SetOnMonitorClickListener(listener);
    }

    public void OnSingleClickListener(SoftMonitor.OnSingleClick listener) {
        gestures.OnSingleClickListener(listener);
    }

    public void OnDoubleClickListener(SoftMonitor.DoubleClickCallback listener) {
        gestures.OnDoubleClickListener(listener);
    }

    public void OnLongClickDeleteListener(SoftMonitor.LongClickDelete listener) {
        gestures.OnLongClickDeleteListener(listener);
    }

    public void setScaleChangeListener(MoniterScaleChangeListener listener) {
        gestures.setScaleChangeListener(listener);
    }

    public void setZoomListener(MonitorScaleListener listener) {
        gestures.setZoomListener(listener);
    }}
