/*
 * Robolectric tests of CruiseSetActivity, the PTZ cruise settings screen, and of
 * CruiseSetModelActivity, the cruise mode picker it starts for a result. The chosen mode travels
 * both ways as a CruiseSettingBean under "PRESET_CRUISE", where cruise_model 1 shows as panoramic
 * cruise and 2 as preset cruise. The settings screen is started with a NewDeviceInfo that is also
 * the only entry in MainPageHelper's device list. One test checks that the cruise switch becomes
 * selected at once in local mode. The last test drives the picker alone and reads its result.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

/** PTZ cruise settings and the cruise mode picker they open. */
@RunWith(RobolectricTestRunner.class)
public class CruiseSetScreensTest {

    @Test
    public void theModeRowOpensThePickerAndItsChoiceIsShown() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("PTZ000000001");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // The shared device list is set to hold exactly this device object before launch, the same
        // instance passed in the intent.
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruiseSetActivity.class)
                .putExtra("DEVICE_INFO", device);
        CruiseSetActivity activity = Robolectric.buildActivity(CruiseSetActivity.class, intent).setup().get();
        TextView mode = activity.findViewById(R.id.tx_cruise_mode);
        // A fresh device starts with cruise_model 1, shown as the panoramic cruise text.
        assertEquals(activity.getString(R.string.panoramic_cruise), mode.getText().toString());

        activity.findViewById(R.id.cl_cruise_mode).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        ShadowActivity.IntentForResult next = shadow.getNextStartedActivityForResult();
        assertEquals(CruiseSetModelActivity.class.getName(), next.intent.getComponent().getClassName());
        // Request code 1 is what the result below is matched against. receiveResult replays it
        // from next.intent into onActivityResult.
        assertEquals(1, next.requestCode);
        CruiseSettingBean handed = (CruiseSettingBean) next.intent.getSerializableExtra("PRESET_CRUISE");
        // The bean handed to the picker carries the current mode, 1.
        assertEquals(1, handed.getCruise_model());

        handed.setCruise_model(2);
        // The result echoes the edited bean with mode 2, plus the extra
        // "preset-multiple-motors-double-type" set to 1. The mode label must then switch to the
        // preset cruise text.
        shadow.receiveResult(next.intent, Activity.RESULT_OK, new Intent()
                .putExtra("PRESET_CRUISE", handed).putExtra("preset-multiple-motors-double-type", 1));
        assertEquals(activity.getString(R.string.preset_cruise), mode.getText().toString());
    }

    @Test
    public void inLocalModeTheSwitchTurnsCruiseOn() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("PTZ000000002");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // Local mode is on and no device reply is stubbed in this class, so the switch is expected
        // to be selected straight after the click.
        device.setLocalMode(true);
        MainPageHelper.setDeviceListData(new ArrayList<>(Collections.singletonList(device)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruiseSetActivity.class)
                .putExtra("DEVICE_INFO", device);
        CruiseSetActivity activity = Robolectric.buildActivity(CruiseSetActivity.class, intent).setup().get();

        activity.findViewById(R.id.cruise_switch).performClick();

        assertTrue(activity.findViewById(R.id.cruise_switch).isSelected());
    }

    @Test
    public void savingAfterPickingPresetCruiseReturnsMode2() {
        CruiseSettingBean bean = new CruiseSettingBean();
        // The picker starts on mode 1, so tapping the second row is a real change to mode 2.
        bean.setCruise_model(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CruiseSetModelActivity.class)
                .putExtra("PRESET_CRUISE", bean);
        CruiseSetModelActivity activity = Robolectric.buildActivity(CruiseSetModelActivity.class, intent).setup().get();

        activity.findViewById(R.id.rl_item2).performClick();
        // Save finishes the picker with RESULT_OK and hands back the bean under "PRESET_CRUISE",
        // with cruise_model set to the tapped row: 2 for rl_item2.
        activity.findViewById(R.id.tx_save).performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        CruiseSettingBean result = (CruiseSettingBean) shadow.getResultIntent().getSerializableExtra("PRESET_CRUISE");
        assertEquals(2, result.getCruise_model());
    }
}
