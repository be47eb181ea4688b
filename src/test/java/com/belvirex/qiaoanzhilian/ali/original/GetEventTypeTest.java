/*
 * Checks the static event type helpers: turning an event code into the decimal value of its bit
 * for searches, sorting filter entries by code, and which detection types support sensitivity and
 * area settings.
 */
package com.belvirex.qiaoanzhilian.ali.original;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;
import com.belvirex.qiaoanzhilian.ali.original.enums.EventType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetEventTypeTest {

    @Test
    public void searchValueIsTheBitsDecimalValue() {
        // The results 1, 8 and 256 are powers of two, one bit for each event type.
        assertEquals(1, GetEventType.getDEC(EventType.MOVE_DETECTION.getCode()));
        assertEquals(8, GetEventType.getDEC(EventType.VEHICLE_DETECTION.getCode()));
        assertEquals(256, GetEventType.getDEC(EventType.FACE_DETECTION.getCode()));
    }

    @Test
    public void filterListIsOrderedByCode() {
        // RingTypeBean's third argument is the code that getId reads back; the list starts out of
        // order as 2, 0, 1.
        List<RingTypeBean> list = new ArrayList<>(Arrays.asList(
                new RingTypeBean("pet", 0, 2), new RingTypeBean("move", 0, 0), new RingTypeBean("person", 0, 1)));
        // The list is sorted in place, so the assertions read the same list object.
        GetEventType.sortEventType(list);
        assertEquals(0, list.get(0).getId());
        assertEquals(1, list.get(1).getId());
        assertEquals(2, list.get(2).getId());
    }

    @Test
    public void soundAlgorithmsHaveSensitivityButNoArea() {
        int sound = EventType.SOUND_DETECTION.getCode();
        assertTrue(GetEventType.supportSensitivity(sound));
        // Sound detection has a sensitivity but no detection area, person detection has an area,
        // and package detection has no sensitivity.
        assertFalse(GetEventType.supportArea(sound));
        assertTrue(GetEventType.supportArea(EventType.PERSON_DETECTION.getCode()));
        assertFalse(GetEventType.supportSensitivity(EventType.PACKAGE_DETECTION.getCode()));
    }
}
