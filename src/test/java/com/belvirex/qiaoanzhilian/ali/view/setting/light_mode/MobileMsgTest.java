/*
 * Checks MobileMsg.parse without an Android runtime. Only a "/thing/properties" push whose items
 * hold LightModeSwitch gives a message; that message carries the iotId, status 0 and the switch's
 * value. A different property, a different topic, or a body that is not JSON leaves the message
 * null.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Only a LightModeSwitch property push is a light-mode reply; it carries the device and the mode. */
public class MobileMsgTest {

    @Test
    public void aLightModePushIsTheDevicesReply() {
        MobileMsg msg = MobileMsg.parse("/thing/properties",
                "{\"iotId\":\"dev1\",\"items\":{\"LightModeSwitch\":{\"value\":2}}}");
        assertEquals("dev1", msg.message.getIotId());
        assertEquals(0, msg.message.getStatus());
        assertEquals(2, msg.message.getValue());
    }

    @Test
    public void otherPushesCarryNoReply() {
        assertNull(MobileMsg.parse("/thing/properties", "{\"iotId\":\"dev1\",\"items\":{\"DayNightMode\":{\"value\":1}}}").message);
        assertNull(MobileMsg.parse("/thing/events", "{\"iotId\":\"dev1\",\"items\":{\"LightModeSwitch\":{\"value\":1}}}").message);
        assertNull(MobileMsg.parse("/thing/properties", "not json").message);
    }
}
