/*
 * Checks CoordTransformUtil's conversions from WGS-84 to GCJ-02 and from either to BD-09, using
 * one point outside China and one inside it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.amap.api.maps.model.LatLng;

import org.junit.Test;

/** The device map's frames: GPS stays as it is outside China, shifts slightly inside; BD-09 adds Baidu's offset. */
public class CoordTransformUtilTest {

    @Test
    public void gpsShiftsOnlyInsideChinaAndBaiduAddsItsOffset() {
        // Outside the China region the point comes back unchanged; the zero tolerance demands
        // exact equality. Note the (lat, lng) order here against (lng, lat) in the BD-09 methods.
        LatLng paris = CoordTransformUtil.wgs84ToGCJ02(null, 48.8566, 2.3522);
        assertEquals(48.8566, paris.latitude, 0);
        assertEquals(2.3522, paris.longitude, 0);

        LatLng beijing = CoordTransformUtil.wgs84ToGCJ02(null, 39.9042, 116.4074);
        double dLat = beijing.latitude - 39.9042, dLng = beijing.longitude - 116.4074;
        // Inside China each axis moves by more than 0.0005° and less than 0.01°.
        assertTrue(dLat > 0.0005 && dLat < 0.01);
        assertTrue(dLng > 0.0005 && dLng < 0.01);

        LatLng bd = CoordTransformUtil.wgs84ToBd09(116.4074, 39.9042);
        LatLng bdFromGcj = CoordTransformUtil.gcj02ToBd09(beijing.longitude, beijing.latitude);
        // wgs84ToBd09 matches gcj02ToBd09 applied to the GCJ-02 result to 1e-12. So it is the two
        // steps composed.
        assertEquals(bdFromGcj.latitude, bd.latitude, 1e-12);
        assertEquals(bdFromGcj.longitude, bd.longitude, 1e-12);
        // BD-09 lies about 0.006° north and 0.0065° east of GCJ-02 near Beijing, within 0.002°.
        assertEquals(0.006, bd.latitude - beijing.latitude, 0.002);
        assertEquals(0.0065, bd.longitude - beijing.longitude, 0.002);
    }
}
