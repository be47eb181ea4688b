/*
 * Starts the battery, PIR and sound screens for a device placed in the home page's device list,
 * with the bundle the device settings build, and checks what each screen sends, shows and hands
 * back as its result. An MQTT test rule plays the device: answer sets a reply for a command code,
 * and sent reads what a screen published. Replies arrive off the main thread, so assertions on
 * them wait through TestBroker.await. The listed device is cleared after each test so the next
 * test starts without it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.pir_setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.bean.CommonData;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The battery, PIR and sound screens of a listed device, started from its settings with the settings bundle. */
@RunWith(RobolectricTestRunner.class)
public class PirScreensTest {
    /**
     * Plays the device side of the MQTT traffic, holding canned answers per command code and the
     * messages the screens publish.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    /**
     * MainPageHelper keeps the device list in shared state, so each test empties it again.
     */
    @After
    public void forgetTheListedDevice() {
        MainPageHelper.setDeviceListData(new ArrayList<>());
    }

    /** Lists the device, as the home page has it, and builds the bundle the device settings hand on. */
    private Intent listedDeviceIntent(Class<?> screen, boolean online) throws Exception {
        // PIR on, with strength 2; the PIR tests expect these two values back in the sent command
        // and in the result intent.
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setPir_on(1);
        properties.setPir_strength(2);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("PIR1");
        // Only the battery and PIR tests pass online as true. The sound test leaves the device off
        // the rule and creates a P2P camera for it instead.
        NewDeviceInfo device = online ? mqtt.online(new NewDeviceInfo(info)) : new NewDeviceInfo(info);
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        // CommonData.getBundle builds the extras the settings page passes on; the sound test reads
        // DEVICE_INFO back out of them.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(CommonData.getBundle(device, null));
    }

    private static String toast() {
        // Reads the text from the app's own toast layout, since the toast carries a custom view
        // with a toast_message text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString();
    }

    @Test
    public void batteryAsksTheDeviceAndShowsItsChargeAndHandsTheLevelBack() throws Exception {
        // The answer is set before the screen starts because the screen asks for the charge during
        // setup, as the sent check right after shows.
        mqtt.answer(66432, "{\"status\":0,\"chargingStatus\":1,\"capacity\":80}");
        ElectricManagerActivity screen = Robolectric.buildActivity(ElectricManagerActivity.class, listedDeviceIntent(ElectricManagerActivity.class, true)).setup().get();
        assertEquals("{\"cmd\":66432}", mqtt.sent("PIR1", 66432));
        // The reply comes in off the main thread, so the test waits until the status text reads
        // charging.
        TestBroker.await("the device's answer", () -> screen.getString(R.string.charging).equals(screen.tv_electric_status.getText().toString()));
        // With a capacity of 80, the value view's background is percent_four.
        assertEquals(R.drawable.percent_four, shadowOf(screen.tv_electric_values.getBackground()).getCreatedFromResId());
        screen.findViewById(R.id.return_back).performClick();
        // Pressing back finishes with result code 16 and the last capacity, 80, under
        // electricValues.
        assertEquals(16, shadowOf(screen).getResultCode());
        assertEquals(80, shadowOf(screen).getResultIntent().getIntExtra("electricValues", -1));
    }

    @Test
    public void pirShowsTheSwitchAndSendsItOff() throws Exception {
        PirSettingActivity screen = Robolectric.buildActivity(PirSettingActivity.class, listedDeviceIntent(PirSettingActivity.class, true)).setup().get();
        assertEquals(View.VISIBLE, screen.rl_sensity_switch.getVisibility());
        screen.iv_pir_charge.performClick();
        // The switch was on, so the tap sends pirSwitch 0 and keeps the stored sensitivity of 2
        // beside the command code.
        assertEquals("{\"pirSwitch\":0,\"pirSensitivity\":2,\"cmd\":66421}", mqtt.sent("PIR1"));
        screen.findViewById(R.id.return_back).performClick();
        assertEquals(9, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("currentPirValue", -1));
    }

    @Test
    public void pirSwitchTheDeviceRefusesHandsTheOldStateBack() throws Exception {
        // The canned reply carries status 1, which the screen treats as a refusal.
        mqtt.answer(66421, "{\"status\":1}");
        PirSettingActivity screen = Robolectric.buildActivity(PirSettingActivity.class, listedDeviceIntent(PirSettingActivity.class, true)).setup().get();
        screen.iv_pir_charge.performClick();
        // Waits for the operation-failed toast; the null check is needed because no toast may
        // exist yet.
        TestBroker.await("the device's refusal", () -> ShadowToast.getLatestToast() != null && screen.getString(R.string.operation_failed).equals(toast()));
        assertEquals(View.VISIBLE, screen.rl_sensity_switch.getVisibility());
        screen.findViewById(R.id.return_back).performClick();
        // After the refusal, the result still carries the starting values: switch 1 and
        // sensitivity 2.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("currentPirValue", -1));
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra("currentPirSensivetyValue", -1));
    }

    @Test
    public void soundAlarmWaitsForTheDevicesStateBeforeSwitching() throws Exception {
        Intent start = listedDeviceIntent(DeviceVoiceActivity.class, false);
        NewDeviceInfo device = (NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO");
        // Registers a P2P camera built from the device, so the screen finds one for its UID; no
        // parameters have come from that camera, and the switch tap below ends in the
        // failed-to-get-parameters toast.
        com.belvirex.p2p.P2PManager.getInstance().createCamera(
                com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(device));
        DeviceVoiceActivity screen = Robolectric.buildActivity(DeviceVoiceActivity.class, start).setup().get();
        screen.findViewById(R.id.buzzer_alarm_switch).performClick();
        assertEquals(screen.getString(R.string.get_device_param_failed), toast());
        screen.findViewById(R.id.return_back).performClick();
        // Back still returns result code 17 even though nothing was switched.
        assertEquals(17, shadowOf(screen).getResultCode());
    }
}
