package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class EventMessagesPresenterImplTest {

    @Test
    public void messageListBodyAsksThePageOfTheDayFromTheIndex() {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = EventMessagesPresenterImpl.messageListBody(header, "20261217", 40, 20);
        assertSame(header, body.get("header"));
        assertEquals("20261217", body.get("warn_date"));
        @SuppressWarnings("unchecked")
        Map<String, Object> page = (Map<String, Object>) body.get("page");
        assertEquals(40, page.get("from"));
        assertEquals(20, page.get("size"));
    }
}
