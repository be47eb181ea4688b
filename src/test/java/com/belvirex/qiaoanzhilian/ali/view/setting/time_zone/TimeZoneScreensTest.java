/*
 * Robolectric test that starts the time-zone screen with an online device whose zone is GMT+08:00.
 * It checks the list size and the ticked row, taps another row, and reads the command published
 * through DeviceMqttRule. Finally it checks the result code set on back.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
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

/** The device time-zone screen, started from the device settings of a device with current firmware. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    @Test
    public void listsTheZonesAndSendsTheChosenOne() throws Exception {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setTimezone("GMT+08:00");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("TZ1");
        info.setDeviceVersion("V2");
        DeviceSettingEntity setting = new DeviceSettingEntity(mqtt.online(new NewDeviceInfo(info)));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTimeZoneActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", setting).putExtra("DEVICE_INFO", setting.mDevice).putExtra("timeZone", "GMT+08:00");
        NewTimeZoneActivity screen = Robolectric.buildActivity(NewTimeZoneActivity.class, start).setup().get();
        // The list has 34 rows; the asserts below put GMT+08:00 at row 28 and GMT+07:00 at row 27.
        assertEquals(34, screen.timeZoneLv.getAdapter().getCount());
        // the device's zone is ticked in the row of its offset
        assertEquals(View.VISIBLE, screen.timeZoneLv.getAdapter().getView(28, null, screen.timeZoneLv)
                .findViewById(R.id.iv_single_check).getVisibility());

        // A click with a null view still reaches the screen's item listener, and the command is
        // published at once with no confirm step.
        screen.timeZoneLv.performItemClick(null, 27, 27);
        // The zone is sent as its GMT text under command 66357.
        assertEquals("{\"cmd\":66357,\"value\":\"GMT+07:00\"}", mqtt.sent("TZ1"));

        screen.findViewById(R.id.return_back).performClick();
        // Back sets the result code to 35, not RESULT_OK.
        assertEquals(35, shadowOf(screen).getResultCode());
    }
}
