/*
 * Checks ScaleTransformMonitor's zoom limits and vertical shift under Robolectric, reading the
 * results from the view's own scale and translation.
 */
package com.belvirex.qiaoanzhilian.ui.player.widgets.monitor;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScaleTransformMonitorTest {

    @Test
    public void electronicZoomStaysBetweenOneAndTheMaxRate() {
        ScaleTransformMonitor monitor = new ScaleTransformMonitor(RuntimeEnvironment.getApplication());
        // With the default maximum, a zoom of 8 is expected to be held at MAX_SCALE.
        monitor.setElectronicZoom(8f);
        assertEquals(ScaleTransformMonitor.MAX_SCALE, monitor.getScaleX(), 0f);
        monitor.setMaxRate(10f);
        monitor.setElectronicZoom(8f);
        assertEquals(8f, monitor.getScaleX(), 0f);
        // Lowering the maximum below the current zoom is expected to pull the applied scale from 8
        // down to 5 at once, with no new zoom call.
        monitor.setMaxRate(5f);
        assertEquals(5f, monitor.getScaleX(), 0f);
        // A zoom below 1 is raised to 1, so the picture never shrinks below its laid-out size.
        monitor.setElectronicZoom(0.5f);
        assertEquals(1f, monitor.getScaleX(), 0f);
    }

    @Test
    public void fakePtzShowsTheTopOrTheBottomOfTheTallPicture() {
        FrameLayout window = new FrameLayout(RuntimeEnvironment.getApplication());
        ScaleTransformMonitor monitor = new ScaleTransformMonitor(RuntimeEnvironment.getApplication());
        window.addView(monitor);
        window.layout(0, 0, 100, 100);
        // The monitor is 125 tall inside a 100-tall window, 25 more than the window. Control
        // values 2 and 3 both shift it by -25, and 1 returns it to 0.
        monitor.layout(0, 0, 100, 125);
        monitor.setFakePTZControl(2);
        assertEquals(-25f, monitor.getTranslationY(), 0f);
        monitor.setFakePTZControl(3);
        assertEquals(-25f, monitor.getTranslationY(), 0f);
        monitor.setFakePTZControl(1);
        assertEquals(0f, monitor.getTranslationY(), 0f);
    }
}
