/*
 * Robolectric test of CameraSwitchActivity, the camera shutdown screen, which is started with the
 * same two extras used to open it from the device settings: the DeviceSettingEntity and the
 * NewDeviceInfo. With the video on/off switch set to 1, the timed shutdown row is visible. Tapping
 * that row opens the time plan editor for this device.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.camera_switch;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui.TimePeriodPlanSetActivity;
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

/** The camera shutdown screen, started as DeviceSettingHandle.toStartActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class CameraSwitchScreensTest {

    @Test
    public void withTimedShutdownOnTheTimeRowOpensThePlanEditor() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000003");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("Q1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        // Setting the video on/off switch to 1 is what makes rlTimeSet visible. The row's
        // visibility is asserted below before it is clicked.
        device.setVideoOnOffSwitch(1);
        DeviceSettingEntity entity = new DeviceSettingEntity(device);
        // Both extras are needed. The entity drives the screen's state, and the NewDeviceInfo is
        // passed on to the plan editor, where its UId is checked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSwitchActivity.class)
                .putExtra("DEVICE_SETTING_ENTITY", entity)
                .putExtra("DEVICE_INFO", device);
        CameraSwitchActivity activity = Robolectric.buildActivity(CameraSwitchActivity.class, intent).setup().get();

        View timeRow = activity.findViewById(R.id.rlTimeSet);
        assertEquals(View.VISIBLE, timeRow.getVisibility());
        // performClick runs the row's listener synchronously, so the started intent can be read
        // straight away from the shadow.
        timeRow.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(TimePeriodPlanSetActivity.class.getName(), next.getComponent().getClassName());
        // Type 6 selects the plan kind for camera shutdown. The siren period screen opens the same
        // editor with type 1.
        assertEquals(6, next.getIntExtra("type", 0));
        assertEquals("CAM000000003", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
    }
}
