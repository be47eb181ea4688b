/*
 * Exercises AliZoomableTextureView under Robolectric in two ways. The first test checks how
 * electronic zoom is clamped and which changes are reported through the listener. The second
 * checks the transform that spreads half of a frame across the view, and its steps must run in
 * order. layout gives the view its size and transformVideo(false) applies the half-frame matrix.
 * The later layouts then show whether setSoftMonitorWidth keeps that matrix across a resize or
 * drops it.
 */
package com.belvirex.qiaoanzhilian.ali.original.widget;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliZoomableTextureViewTest {

    @Test
    public void zoomStaysBetweenOneAndMaxScaleAndReportsOnlyChanges() {
        AliZoomableTextureView view = new AliZoomableTextureView(RuntimeEnvironment.getApplication());
        List<Float> scales = new ArrayList<>();
        // The upper clamp for setElectronicZoom comes from this max, and 1 is the lower clamp.
        view.setMaxScale(5.0f);
        view.setOnZoomableTextureListener(new AliZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public void onPtzControl(int direction) {
            }

            @Override
            public boolean onSingleTapConfirmed(AliZoomableTextureView v, MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTap(AliZoomableTextureView v, MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(AliZoomableTextureView v, MotionEvent e) {
            }

            @Override
            public void onScaleChanged(AliZoomableTextureView v, float newScale) {
                scales.add(newScale);
            }
        });
        // The view starts at scale 1, so asking for 1.0 reports nothing. 10 is clamped to the max
        // of 5 and reported, 2 is reported as asked, and 0.5 is clamped up to 1 and reported,
        // which gives the list [5, 2, 1].
        view.setElectronicZoom(1.0f);
        view.setElectronicZoom(10f);
        view.setElectronicZoom(2f);
        view.setElectronicZoom(0.5f);
        assertEquals(List.of(5f, 2f, 1f), scales);
    }

    @Test
    public void halfFrameFillsTheViewAndSurvivesAResizeOnlyWithSoftMonitorWidth() {
        AliZoomableTextureView view = new AliZoomableTextureView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 50);
        view.transformVideo(false);
        float[] point = {50f, 0f};
        // With a 100-wide view, the point x=50, the view's horizontal middle, must map to x=0
        // under the half-frame transform.
        view.getTransform(null).mapPoints(point);
        assertEquals(0f, point[0], 0.01f);

        view.setSoftMonitorWidth(true);
        // Doubling the size with soft monitor width on must keep the half-frame mapping, so the
        // new middle, x=100, also lands on 0.
        view.layout(0, 0, 200, 100);
        point = new float[]{100f, 0f};
        view.getTransform(null).mapPoints(point);
        assertEquals(0f, point[0], 0.01f);

        view.setSoftMonitorWidth(false);
        view.layout(0, 0, 100, 50);
        // With soft monitor width off, a resize drops the half-frame matrix and leaves the
        // identity transform.
        assertEquals(true, view.getTransform(null).isIdentity());
    }
}
