/*
 * Opens the auto-focus screen with a Belvirex device whose variable zoom is 1. One test checks the
 * icons it shows; the other checks the MQTT command it sends on save. The first test only toggles
 * views and never brings the device online. The second puts the device online through
 * DeviceMqttRule, so the save command is captured and compared as a string.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.auto_focus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The auto-focus screen, started as the device settings start it (the device under "DEVICE_INFO"). */
@RunWith(RobolectricTestRunner.class)
public class AutoFocusScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();

    /**
     * A minimal Belvirex device with id, model and empty properties, and no nickname.
     */
    private static NewDeviceInfo device() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000001");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        return new NewDeviceInfo(info);
    }

    @Test
    public void theStoredZoomShowsOpenAndTappingCloseSwapsTheIcons() {
        NewDeviceInfo device = device();
        // With a stored zoom of 1, the open icon shows and the close icon is gone, per the first
        // assertions.
        device.setVariableZoom(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAutoFocusActivity.class)
                .putExtra("DEVICE_INFO", device);
        NewAutoFocusActivity activity = Robolectric.buildActivity(NewAutoFocusActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.iv_open.getVisibility());
        assertEquals(View.GONE, activity.iv_close.getVisibility());

        // Tapping the close row swaps which of the two icons is visible.
        activity.findViewById(R.id.rl_close).performClick();

        assertEquals(View.VISIBLE, activity.iv_close.getVisibility());
        assertEquals(View.GONE, activity.iv_open.getVisibility());
    }

    @Test
    public void savingSendsTheShownStateNotItsInverse() throws Exception {
        // The zoom is set on the device that online returns, after it goes online and before the
        // intent is built.
        NewDeviceInfo device = mqtt.online(device());
        device.setVariableZoom(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAutoFocusActivity.class)
                .putExtra("DEVICE_INFO", device);
        NewAutoFocusActivity activity = Robolectric.buildActivity(NewAutoFocusActivity.class, intent).setup().get();

        // Saving without any tap sends the state as shown, so value 1 goes out and not its inverse
        // 0.
        activity.findViewById(R.id.tx_save).performClick();

        // Compared as an exact string, so the key order, cmd then value, is part of the check.
        assertEquals("{\"cmd\":66459,\"value\":1}", mqtt.sent("CAM000000001", 66459));
    }
}
