package com.belvirex.push.biz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A tapped notification's push type decides where the home screen goes. */
public class PushUtilsTest {

    @Test
    public void alarmsAreTheDeviceTypesNoOtherKindClaims() {
        assertTrue(PushUtils.isAlarmMessage("0"));
        assertTrue(PushUtils.isAlarmMessage("3"));
        // AI transcription, system, elevator call and L2 playback have their own branches.
        assertFalse(PushUtils.isAlarmMessage("9"));
        assertFalse(PushUtils.isAlarmMessage("10"));
        assertFalse(PushUtils.isAlarmMessage("101"));
        assertFalse(PushUtils.isAlarmMessage("201"));
        assertFalse(PushUtils.isAlarmMessage("-2"));
        assertFalse(PushUtils.isAlarmMessage(null));
        assertFalse(PushUtils.isAlarmMessage("x"));
    }

    @Test
    public void systemAndFlowCardTypes() {
        assertTrue(PushUtils.isSystemMessage("10"));
        assertFalse(PushUtils.isSystemMessage("1"));
        assertTrue(PushUtils.isLTFlowCardUsageMessage("-2"));
        assertFalse(PushUtils.isLTFlowCardUsageMessage("-1"));
    }
}
