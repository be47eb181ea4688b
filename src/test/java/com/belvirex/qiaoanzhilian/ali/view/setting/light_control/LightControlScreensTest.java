/*
 * Drives the light level activity under Robolectric with a device registered as online through the
 * MQTT rule. It checks three things: the device's stored level checks the matching choice, tapping
 * another choice publishes a JSON command for the device's uid, and backing out returns a result
 * code with the level. The device must be put online before the start intent is built, so that the
 * screen's commands reach the rule.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.light_control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The light level screen, started from the device settings with the device's current level. */
@RunWith(RobolectricTestRunner.class)
public class LightControlScreensTest {
    /**
     * A JUnit rule, so each test method runs wrapped in its own instance; sent() reads back what
     * was published for a given uid.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    @Test
    public void showsTheLevelSendsAChoiceAndHandsTheLevelBack() throws Exception {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("LC1");
        // The object online() returns is the one put into the intent, so the screen and the rule
        // share the same device.
        NewDeviceInfo device = mqtt.online(new NewDeviceInfo(info));
        // Level 1 is expected to check the middle choice and leave the high one unchecked.
        device.setYellowLight(1);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewLightControlActivity.class).putExtra("DEVICE_INFO", device);
        NewLightControlActivity screen = Robolectric.buildActivity(NewLightControlActivity.class, start).setup().get();
        assertTrue(screen.select_middle_modu_v.isChecked());
        assertFalse(screen.select_high_modu_v.isChecked());

        screen.select_high_modu_v.performClick();
        // The high choice sends value 2, yet the result below still carries 1: the command goes
        // out, but the level handed back is the one the screen was started with.
        assertEquals("{\"cmd\":66434,\"value\":2}", mqtt.sent("LC1"));

        screen.findViewById(R.id.return_back).performClick();
        // 153 is the result code the settings screen is expected to receive, with the level under
        // "light".
        assertEquals(153, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("light", -1));
    }
}
