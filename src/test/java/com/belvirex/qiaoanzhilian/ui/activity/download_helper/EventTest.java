/*
 * Checks that getVideoId joins the device and event ids with an underscore, so one event id gives
 * distinct ids on two devices, and that null parts add nothing, leaving "_".
 */
package com.belvirex.qiaoanzhilian.ui.activity.download_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class EventTest {

    @Test
    public void videoIdJoinsDeviceAndEventAndSeparatesDevices() {
        assertEquals("dev1_ev9", EventKt.getVideoId("dev1", "ev9"));
        assertNotEquals(EventKt.getVideoId("dev1", "ev9"), EventKt.getVideoId("dev2", "ev9"));
        assertEquals("_", EventKt.getVideoId(null, null));
    }
}
