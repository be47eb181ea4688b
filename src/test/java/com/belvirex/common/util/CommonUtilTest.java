/*
 * Checks plain helpers: the start of a day as a timestamp in a given zone, shifting a time between
 * zones, spotting the device hotspot names, bit and number conversions, phone masking and version
 * strings.
 */
package com.belvirex.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

/** Device time arithmetic, the hotspot check, versions and bits the device screens rest on. */
public class CommonUtilTest {

    @Test
    public void dayStartIsTakenInTheDeviceZoneAndDaylightSavingMovesItAnHourEarlier() {
        long utcMidnight = 1704067200000L; // 2024-01-01 00:00 UTC
        // Midnight in GMT+8 comes eight hours before UTC midnight, so the result is the UTC value
        // minus 8 × 3600000 ms. Both the dashed and the plain digit day formats are accepted, and
        // flag 1 takes off one more hour.
        assertEquals(utcMidnight - 8 * 3600000L, CommonUtil.getZeroTimestamp("2024-01-01", "GMT+08:00", 0));
        assertEquals(utcMidnight - 9 * 3600000L, CommonUtil.getZeroTimestamp("20240101", "GMT+08:00", 1));
        assertEquals(0, CommonUtil.getZeroTimestamp("not a date", "GMT+08:00", 0));
    }

    @Test
    public void transformTimeShowsTheDeviceWallTime() {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        // Epoch zero read in UTC and shown in GMT+8 with flag 1 gives 8 hours for the zone plus
        // one, so 9 × 3600000 ms.
        Date shown = CommonUtil.transformTime(new Date(0), utc, TimeZone.getTimeZone("GMT+08:00"), 1);
        assertEquals(9 * 3600000L, shown.getTime());
    }

    @Test
    public void deviceHotspotsAreTheJaNames() {
        assertTrue(CommonUtil.isBelvirexAp("\"JA-C10R_1234\""));
        assertTrue(CommonUtil.isBelvirexAp("JAA-55"));
        assertFalse(CommonUtil.isBelvirexAp("HomeWifi"));
        assertFalse(CommonUtil.isBelvirexAp(null));
    }

    @Test
    public void bitsAndNumbers() {
        // 0x0B is 00001011, returned most significant bit first; 1536 MiB divided by 1024 is 1.5;
        // the mask keeps the first three and last four digits.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 1, 0, 1, 1}, CommonUtil.byteToBit((byte) 0x0B));
        assertEquals(11, CommonUtil.binaryToInt("1011"));
        assertEquals("1.5", CommonUtil.flowUnitConversionBToG(1536L * 1024 * 1024));
        assertEquals("138****5678", CommonUtil.maskPhoneNumber("13812345678"));
    }

    @Test
    public void versionsCompareByNumberNotByText() {
        // 9 is lower than 19 as a number though not as text, so 5.3.9 counts as lower. 16909060 is
        // 0x01020304, one version part per byte, and text that is not a number comes back
        // unchanged.
        assertTrue(VersionCompareUtil.compare("5.3.9", "5.3.19"));
        assertFalse(VersionCompareUtil.compare("V5.3.19", "5.3.19"));
        assertFalse(VersionCompareUtil.compare("5.4", "5.3.19"));
        assertEquals("1.2.3.4", VersionCompareUtil.versionFormat("16909060"));
        assertEquals("V1.0", VersionCompareUtil.versionFormat("V1.0"));
    }
}
