package com.belvirex.p2p.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.belvirex.androidmysdk.live.view.MYVideoMonitor;
import com.belvirex.p2p.view.listener.MoniterScaleChangeListener;
import com.belvirex.p2p.view.listener.MonitorScaleListener;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.IOTC.VideoMonitor;

/**
 * The video monitor of the player layouts: a {@link MYVideoMonitor} (the live service puts its
 * renderer in it) with the players' gestures, whose zoom is shown on the renderer it holds. The
 * players that attach a TUTK camera themselves (TK_attachCamera) do so on its TUTK renderer.
 */
public class SoftMonitor extends MYVideoMonitor {

    public interface OnSingleClick {
        void OnClick();
    }

    public interface DoubleClickCallback {
        void onDoubleClick();
    }

    public interface LongClickDelete {
        void onLongClick();
    }

    private final MonitorGestures gestures = new MonitorGestures(this, new MonitorGestures.Target() {
        @Override
        public void setTransform(Matrix matrix) {
            if (getCurrentView() instanceof TextureView) {
                ((TextureView) getCurrentView()).setTransform(matrix);
            }
        }

        @Override
        public void setFillWidth(boolean fillWidth) {
            if (getCurrentView() instanceof VideoMonitor) {
                ((VideoMonitor) getCurrentView()).setScaleType(fillWidth ? VideoMonitor.ScaleType.SCALE_ASPECT_FILL : VideoMonitor.ScaleType.SCALE_UNSET);
            }
        }
    });

    public SoftMonitor(Context context) {
        super(context);
    }

    public SoftMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The TUTK renderer, made on first use. */
    private VideoMonitor tutkMonitor() {
        return (VideoMonitor) setType(0);
    }

    public void TK_attachCamera(Camera camera, int channel) {
        setChannel(channel);
        tutkMonitor().TK_attachCamera(camera, channel);
    }

    public void TK_deattachCamera() {
        if (getCurrentView() instanceof VideoMonitor) {
            ((VideoMonitor) getCurrentView()).TK_deattachCamera();
        }
        setChannel(-1);
    }

    public void TK_setMonitorListener(InterfaceCtrl.MonitorListener listener) {
        tutkMonitor().TK_setMonitorListener(listener);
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
