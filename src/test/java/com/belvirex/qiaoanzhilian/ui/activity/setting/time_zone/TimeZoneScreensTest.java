/*
 * Builds an old-firmware device, registers a P2P camera for it, and plays the camera's side of the
 * io-control exchange by calling the camera's listeners directly. The screen waits for the
 * camera's zone before filling its list, and then marks the matching row. After a row is tapped,
 * the screen sends the new zone and finishes with it only once the camera answers.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.time_zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The P2P time-zone screen of an old-firmware (V1) camera, which asks the camera for its zone itself. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneScreensTest {

    /** What the camera sends back on its io-control channel. */
    private static void cameraAnswers(MYCamera camera, int type, byte[] data) {
        // Calls every registered listener as if the camera had sent this type and payload, always
        // on channel 0.
        camera.getIOTCListeners().forEach(l -> l.receiveIOCtrlData(camera, 0, type, data));
        // Listeners post their work to the main looper, so that work is run before the test checks
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theCamerasZoneOpensTheListAndTheChosenZoneIsHandedBackOnceTheCameraTookIt() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("TZOLD1");
        info.setDeviceVersion("V1");
        NewDeviceInfo device = new NewDeviceInfo(info);
        new DeviceSettingEntity(device); // the device settings page marks the firmware as old
        // The SDK is started before the camera is created, and the camera is then fetched by the
        // same UID the screen will use.
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        MYCamera camera = P2PManager.getInstance().getCameraByUid("TZOLD1");

        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimeZoneActivity.class).putExtra("DEVICE_INFO", device);
        TimeZoneActivity screen = Robolectric.buildActivity(TimeZoneActivity.class, start).setup().get();
        assertNull(screen.timeZoneLv.getAdapter()); // waits for the camera's zone

        // A 268-byte payload with the zone name written from byte 12 onward; every other byte
        // stays zero.
        byte[] zone = new byte[268];
        byte[] name = "Asia/Shanghai".getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, zone, 12, name.length);
        cameraAnswers(camera, 5025, zone);
        // 34 zones are listed, and the row at position 28 is the one marked for Asia/Shanghai.
        assertEquals(34, screen.timeZoneLv.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.timeZoneLv.getAdapter().getView(28, null, screen.timeZoneLv)
                .findViewById(com.belvirex.qiaoanzhilian.R.id.iv_single_check).getVisibility());

        // Tapping position 29 picks the zone the result later reports as GMT+09:00; the screen
        // then waits for the camera.
        screen.timeZoneLv.performItemClick(null, 29, 29);
        // The four-byte answer of type 5041 is what lets the screen finish; the result assertions
        // below depend on it.
        cameraAnswers(camera, 5041, new byte[4]);

        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("GMT+09:00", shadow.getResultIntent().getStringExtra("getTime"));
        assertTrue(screen.isFinishing());
    }
}
