/*
 * Checks OtherUtil's random name suffixes and sensitive-word renaming, phone and email masking,
 * and the time-zone list with its GMT offsets, all as plain JUnit with no Android runtime.
 */
package com.raldatro.lib_common_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldatro.lib_common_data.bean.TimeZoneClass;

import org.junit.Test;

/** Default device names, owner masking and the time-zone list the zone screens search. */
public class OtherUtilTest {

    @Test
    public void defaultNameSuffixesHoldNoSensitiveWord() {
        // 300 draws sample the random generator: every suffix must be exactly 4 characters and
        // hold no sensitive word.
        for (int i = 0; i < 300; i++) {
            String s = OtherUtil.getStringRandomWithoutSensitiveWord(4);
            assertEquals(4, s.length());
            assertFalse(OtherUtil.hasSensitiveWord(s));
        }
        // A name with no sensitive word comes back unchanged.
        assertEquals("Camera1234", OtherUtil.reRandomStringSensitiveWord("Camera1234"));
        // This name is expected to be rewritten: the Camera prefix and the length of 10 stay, and
        // the result must hold no sensitive word.
        String renamed = OtherUtil.reRandomStringSensitiveWord("CameraxSBx");
        assertTrue(renamed.startsWith("Camera") && renamed.length() == 10);
        assertFalse(OtherUtil.hasSensitiveWord(renamed));
    }

    /**
     * The kept prefix Glass itself holds a word, as the test name says, so only the last four
     * characters are checked. The timeout turns a rename that keeps retrying into a failure
     * instead of a hang.
     */
    @Test(timeout = 10000)
    public void aNameWhoseKeptPartHoldsAWordOnlyGetsANewTail() {
        String renamed = OtherUtil.reRandomStringSensitiveWord("Glass1234");
        assertTrue(renamed.startsWith("Glass") && renamed.length() == 9);
        assertFalse(OtherUtil.hasSensitiveWord(renamed.substring(5)));
    }

    @Test
    public void ownersAreMaskedAsPhoneOrEmail() {
        // An 11-digit number starting 13 counts as a mobile number, one starting 12 does not, and
        // an email does not.
        assertTrue(OtherUtil.isMobile("13812345678"));
        assertFalse(OtherUtil.isMobile("12812345678"));
        assertFalse(OtherUtil.isMobile("a@b.com"));
        // The phone keeps its first 3 and last 4 digits. An email keeps up to two characters
        // before the at sign, e.g. abcdef gives ab and a gives a, then four stars and the domain.
        assertEquals("138****5678", OtherUtil.resetPhone("13812345678"));
        assertEquals("ab****@mail.com", OtherUtil.resetEmail("abcdef@mail.com"));
        assertEquals("a****@mail.com", OtherUtil.resetEmail("a@mail.com"));
    }

    @Test
    public void timeZonesCarryTheirStandardOffset() {
        // Expected offsets are standard time, including the half-hour offset for St Johns.
        assertEquals("GMT+08:00", OtherUtil.getGMTByTimeZoneName("Asia/Shanghai"));
        assertEquals("GMT-03:30", OtherUtil.getGMTByTimeZoneName("America/St_Johns"));
        boolean found = false;
        // Every listed zone must have a region/city name, and Asia/Shanghai must appear paired
        // with GMT+08:00.
        for (TimeZoneClass zone : OtherUtil.getDateEn()) {
            assertTrue(zone.getName().contains("/"));
            found |= "Asia/Shanghai".equals(zone.getName()) && "GMT+08:00".equals(zone.getTime());
        }
        assertTrue(found);
        // Single digits are padded to two characters; two-digit values stay as they are.
        assertEquals("03", OtherUtil.intToString(3));
        assertEquals("12", OtherUtil.intToString(12));
    }
}
