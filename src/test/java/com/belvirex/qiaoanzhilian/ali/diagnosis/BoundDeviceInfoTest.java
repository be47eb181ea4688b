/*
 * Pins the equality of a bound device row. A copy built with the same uid, name, flag and model
 * equals the row even after its diagnosis status, auth time and code change, and a different uid
 * does not.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** A device's row is found again by its identity after its diagnosis state changed (status redraws). */
public class BoundDeviceInfoTest {

    @Test
    public void statusChangesKeepTheRowsIdentity() {
        BoundDeviceInfo shown = new BoundDeviceInfo("uid-1", "Door", true, "C1");
        List<BoundDeviceInfo> rows = Arrays.asList(new BoundDeviceInfo("uid-0", "Hall", true, "C1"), shown);

        // A new object, so indexOf can only find the row through equals and not through identity.
        BoundDeviceInfo posted = new BoundDeviceInfo("uid-1", "Door", true, "C1");
        posted.setDiagnosisStatus(3);
        posted.setAuthTime(7200L);
        posted.setCode("123456");
        // The changed status fields do not affect the match, so the copy finds position 1.
        assertEquals(1, rows.indexOf(posted));

        // Changing only the uid is enough to break equality.
        assertNotEquals(shown, new BoundDeviceInfo("uid-2", "Door", true, "C1"));
    }
}
