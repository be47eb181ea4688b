package com.belvirex.qiaoanzhilian.ali.view.setting.time_zone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The device time-zone screen, started from the device settings of a device with current firmware. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneScreensTest {

    @Test
    public void listsTheZonesAndSendsTheChosenOne() {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setTimezone("GMT+08:00");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("TZ1");
        info.setDeviceVersion("V2");
        DeviceSettingEntity setting = new DeviceSettingEntity(new NewDeviceInfo(info));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewTimeZoneActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", setting).putExtra("DEVICE_INFO", setting.mDevice).putExtra("timeZone", "GMT+08:00");
        NewTimeZoneActivity screen = Robolectric.buildActivity(NewTimeZoneActivity.class, start).setup().get();
        assertEquals(34, screen.timeZoneLv.getAdapter().getCount());
        // the device's zone is ticked in the row of its offset
        assertEquals(View.VISIBLE, screen.timeZoneLv.getAdapter().getView(28, null, screen.timeZoneLv)
                .findViewById(R.id.iv_single_check).getVisibility());

        // the device is out of reach (no broker): the zone is sent and its failure told
        screen.timeZoneLv.performItemClick(null, 28, 28);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message);
        assertEquals(screen.getString(R.string.set_fail_try_again_later), toast.getText().toString());

        screen.findViewById(R.id.return_back).performClick();
        assertEquals(35, shadowOf(screen).getResultCode());
    }
}
