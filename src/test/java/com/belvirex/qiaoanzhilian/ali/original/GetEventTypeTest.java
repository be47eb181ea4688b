package com.belvirex.qiaoanzhilian.ali.original;

import static org.junit.Assert.assertEquals;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.RingTypeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GetEventTypeTest {
    @Test
    public void typesSortByCodeAndUnknownTypesGetTheAllEventsIcon() {
        List<RingTypeBean> list = new ArrayList<>(Arrays.asList(
                new RingTypeBean("b", 0, 8), new RingTypeBean("a", 0, 1), new RingTypeBean("c", 0, 4)));
        GetEventType.sortEventType(list);
        assertEquals(1, list.get(0).getWhat());
        assertEquals(4, list.get(1).getWhat());
        assertEquals(8, list.get(2).getWhat());
        assertEquals(R.drawable.ic_event_type_all, GetEventType.getImg(30));
        assertEquals(R.drawable.ic_motion_detection, GetEventType.getImg(0));
        assertEquals(8, GetEventType.getDEC(3));
    }
}
