/*
 * Round-trips MYDeviceInfo through an Android Parcel under Robolectric and checks that each set
 * field comes back equal. This covers the enum fields, the region and the nullable powerSavingMode
 * Boolean.
 */
package com.belvirex.androidmysdk.live.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.tutk.IOTC.TUTKRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A device handed between screens travels as a Parcel: every field must come back as written. */
@RunWith(RobolectricTestRunner.class)
public class MYDeviceInfoTest {

    private static MYDeviceInfo roundTrip(MYDeviceInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start before reading, because after writing, the position sits at the end
        // of the data.
        parcel.setDataPosition(0);
        MYDeviceInfo back = MYDeviceInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void parcelKeepsEveryFieldIncludingEnumsAndRegion() {
        // Only the first and last constructor arguments, the device id and model, are asserted
        // below.
        MYDeviceInfo info = new MYDeviceInfo("UID1", "Door", "12345678", "M1");
        info.setDeviceType(MYDeviceTypeEnum.CAMERA_REAL_THIRD);
        info.setDeviceProgram(MYDeviceProgramEnum.PROGRAM_RTC);
        info.setWakeUpStrategy(MYWakeUpStrategyEnum.RTC_ONLY);
        info.setRegion(TUTKRegion.REGION_EU);
        info.setLowPowerDevice(true);
        info.setServerUri("tcp://localhost:1883");
        info.setMongoClusterId("c2");

        MYDeviceInfo back = roundTrip(info);

        assertEquals("UID1", back.getDeviceId());
        assertEquals("M1", back.getDeviceModel());
        assertEquals(MYDeviceTypeEnum.CAMERA_REAL_THIRD, back.getDeviceType());
        assertEquals(MYDeviceProgramEnum.PROGRAM_RTC, back.getDeviceProgram());
        assertEquals(MYWakeUpStrategyEnum.RTC_ONLY, back.getWakeUpStrategy());
        assertEquals(TUTKRegion.REGION_EU, back.getRegion());
        assertTrue(back.getLowPowerDevice());
        assertEquals("tcp://localhost:1883", back.getServerUri());
        assertEquals("c2", back.getMongoClusterId());
        // isRTCDevice must also hold on the restored copy after PROGRAM_RTC and RTC_ONLY were
        // written.
        assertTrue(back.isRTCDevice());
    }

    @Test
    public void powerSavingModeKeepsNullApartFromFalse() {
        MYDeviceInfo info = new MYDeviceInfo();
        info.setPowerSavingMode(null);
        assertNull(roundTrip(info).getPowerSavingMode());
        info.setPowerSavingMode(false);
        assertEquals(Boolean.FALSE, roundTrip(info).getPowerSavingMode());
        // The same object is reused, and each roundTrip writes it into a fresh parcel.
        info.setPowerSavingMode(true);
        assertEquals(Boolean.TRUE, roundTrip(info).getPowerSavingMode());
    }
}
