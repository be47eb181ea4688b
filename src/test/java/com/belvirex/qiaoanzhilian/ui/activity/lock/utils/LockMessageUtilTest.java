/*
 * Checks LockMessageUtil's handling of lock events using objects that set only an event type and
 * value. isNotNeedJumpType decides from a MessageData's type alone. setMoveListData maps each
 * DeviceWarnMsg to a MessageData in order, building its action text from app string resources and
 * setting a video-call status. Expected texts are built from the same resources through the
 * Robolectric application, so they hold for any resource locale.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.raldatro.lib_common_data.bean.MessageData;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock's message list: which events open no detail page, the text each event type gets (the
 * unlock user before the way it opened), and the video-call state of call events.
 */
@RunWith(RobolectricTestRunner.class)
public class LockMessageUtilTest {

    /**
     * Only type and value are set; every other field keeps its default, so the mapping must cope
     * with them empty.
     */
    private static DeviceWarnMsg warn(int type, String value) {
        DeviceWarnMsg msg = new DeviceWarnMsg();
        msg.setEvent_type(type);
        msg.setEvent_value(value);
        return msg;
    }

    private static MessageData data(int type) {
        MessageData data = new MessageData();
        data.setEventType(type);
        return data;
    }

    @Test
    public void unlockAndBatteryEventsOpenNoPageButFailedUnlocksDo() {
        // 1002, 5 and 1015 are in the no-page set. 1010 and the unlisted 0 are not, so a type
        // outside the set opens a page.
        assertTrue(LockMessageUtil.isNotNeedJumpType(data(1002)));
        assertTrue(LockMessageUtil.isNotNeedJumpType(data(5)));
        assertTrue(LockMessageUtil.isNotNeedJumpType(data(1015)));
        assertFalse(LockMessageUtil.isNotNeedJumpType(data(1010)));
        assertFalse(LockMessageUtil.isNotNeedJumpType(data(0)));
    }

    @Test
    public void eachEventTypeGetsItsTextAndCallsTheirCallState() {
        Context context = RuntimeEnvironment.getApplication();
        // One output per input, in input order, so list.get(i) matches the i-th warning.
        List<MessageData> list = LockMessageUtil.setMoveListData(context,
                Arrays.asList(warn(1002, "Tom"), warn(301, "12"), warn(1015, "Ann"), warn(9999, "")));

        // For 1002 the event value comes first, then the open-method text. Non-call events get
        // call status "0".
        assertEquals("Tom" + context.getString(R.string.lock_open_door_by_pwd), list.get(0).getMessageAction());
        assertEquals("0", list.get(0).getIsVideoCallStatus());
        // Type 301 is a call event. It gets status "2" and a fixed call text that ignores its
        // value "12".
        assertEquals("2", list.get(1).getIsVideoCallStatus());
        assertEquals(context.getString(R.string.device_call_app), list.get(1).getMessageAction());
        // For 1015 the event value sits between two resource strings.
        assertEquals(context.getString(R.string.lock_force_finger_warn_tip) + "Ann"
                + context.getString(R.string.lock_force_finger_warn_tip_1), list.get(2).getMessageAction());
        // An unmapped type such as 9999 falls back to warm_type_none.
        assertEquals(context.getString(R.string.warm_type_none), list.get(3).getMessageAction());
    }
}
