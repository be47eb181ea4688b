/*
 * Sets zoom values outside and inside the range on one SoftMonitor and checks both the clamped
 * scale and every value its listener received.
 */
package com.belvirex.p2p.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The players' electronic zoom stays between 1 and the device's max rate, and the rate label hears each change. */
@RunWith(RobolectricTestRunner.class)
public class SoftMonitorZoomTest {

    @Test
    public void zoomIsKeptBetweenOneAndTheMaxRate() {
        SoftMonitor monitor = new SoftMonitor(RuntimeEnvironment.getApplication());
        List<Float> heard = new ArrayList<>();
        monitor.setScaleChangeListener(heard::add);
        monitor.setMaxRate(5);

        // With a max rate of 5, 8 is held at 5 and 0.5 is raised to 1.
        monitor.setElectronicZoom(8f);
        assertEquals(5f, monitor.getScale(), 0f);
        monitor.setElectronicZoom(0.5f);
        assertEquals(1f, monitor.getScale(), 0f);
        monitor.setElectronicZoom(3f);
        // Lowering the max rate below the current 3 pulls the scale down to 2, and the listener
        // hears that as well.
        monitor.setMaxRate(2);
        assertEquals(2f, monitor.getScale(), 0f);

        assertEquals(List.of(5f, 1f, 3f, 2f), heard);
        // The listener list was checked before this call, so whether the reset notifies it is not
        // tested.
        monitor.resetMatrix();
        assertEquals(1f, monitor.getScale(), 0f);
    }
}
