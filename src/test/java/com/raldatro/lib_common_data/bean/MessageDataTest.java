package com.raldatro.lib_common_data.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** A message's source decides how it is paged and deleted: type 0 is the app's cloud, others Ali. */
public class MessageDataTest {

    @Test
    public void sourceFollowsTheMessageType() {
        MessageData own = new Gson().fromJson("{\"event_id\":\"e1\",\"eventType\":1002,\"messageType\":0}", MessageData.class);
        assertEquals("e1", own.getEvent_id());
        assertEquals(1002, own.getEventType());
        assertTrue(own.isBelvirexMessage());
        assertFalse(own.isAliMessage());
        MessageData ali = new Gson().fromJson("{\"messageType\":1}", MessageData.class);
        assertTrue(ali.isAliMessage());
        assertFalse(ali.isBelvirexMessage());
    }
}
