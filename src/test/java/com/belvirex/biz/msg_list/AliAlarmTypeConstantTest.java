/*
 * Checks that getAlarmEventMsg maps the motion type to its own string. For the unmapped type 99
 * and for a null info object, it falls back to the generic alarm string instead of throwing.
 */
package com.belvirex.biz.msg_list;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.belvirex.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message list names an alarm by its type; an unknown type reads as a plain alarm. */
@RunWith(RobolectricTestRunner.class)
public class AliAlarmTypeConstantTest {

    @Test
    public void alarmTextFollowsTheEventType() {
        Context context = RuntimeEnvironment.getApplication();
        AliAlarmMessageInfo info = new AliAlarmMessageInfo();
        info.setEventType(AliAlarmTypeConstant.MOTION);
        assertEquals(context.getString(R.string.motion_detection_item), AliAlarmTypeConstant.getAlarmEventMsg(info, context));
        info.setEventType(99);
        assertEquals(context.getString(R.string.alarm_message_type), AliAlarmTypeConstant.getAlarmEventMsg(info, context));
        assertEquals(context.getString(R.string.alarm_message_type), AliAlarmTypeConstant.getAlarmEventMsg(null, context));
    }
}
