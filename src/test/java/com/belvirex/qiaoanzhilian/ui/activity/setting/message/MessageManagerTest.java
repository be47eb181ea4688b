/*
 * Checks MessageManager's per-device read flag, where getUnreadStatus gives 0 while a device still
 * has an unread message and 1 once all are read, together with hasUnread across the manager.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldatro.lib_common_data.bean.MessageData;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    private static MessageData message(String eid, int status) {
        MessageData data = new MessageData();
        data.setEid(eid);
        data.setStatus(status);
        return data;
    }

    @Test
    public void deviceStaysUnreadUntilItsLastUnreadMessageIsRead() {
        // Status 0 marks a message unread and 1 read, so two unread among three leave dev1 at 0.
        MessageManager.updateReadStatus("dev1", Arrays.asList(message("a", 0), message("b", 0), message("c", 1)));
        assertEquals(0, MessageManager.getUnreadStatus("dev1"));
        assertTrue(MessageManager.hasUnread());

        // Removing "a" still leaves "b" unread, so the device stays unread.
        MessageManager.removeUnreadNum("dev1", Collections.singletonList("a"));
        assertEquals(0, MessageManager.getUnreadStatus("dev1"));

        MessageData last = message("b", 0);
        // Reading the last unread message sets its own status to 1 and flips the device to read.
        MessageManager.updateReadStatus("dev1", last);
        assertEquals(1, last.getStatus());
        assertEquals(1, MessageManager.getUnreadStatus("dev1"));
        assertFalse(MessageManager.hasUnread());
    }

    @Test
    public void listWithAnUnreadMessageKeepsTheDeviceUnread() {
        MessageManager.updateReadStatus("dev2", Collections.singletonList(message("x", 0)));
        // checkIfAllHadRead keeps the device unread while the given list still holds a status-0
        // message, and marks it read once every message in the list is 1.
        MessageManager.checkIfAllHadRead("dev2", Collections.singletonList(message("x", 0)));
        assertEquals(0, MessageManager.getUnreadStatus("dev2"));

        MessageManager.checkIfAllHadRead("dev2", Collections.singletonList(message("x", 1)));
        assertEquals(1, MessageManager.getUnreadStatus("dev2"));
    }
}
