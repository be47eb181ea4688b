package com.belvirex.qiaoanzhilian.ui.activity.setting.restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraResp;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The scheduled-reboot page (nothing in the app hosts it): shown in a plain host that takes its
 * back/exit calls, over a camera with a reboot schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartScreensTest {

    /** The host the fragment asks for: an activity that takes its exit calls. */
    public static class Host extends AppCompatActivity implements RebootSetFragment.BaseFragmentListener {
        final List<NewDeviceInfo> exits = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void selectDate(NewDeviceInfo deviceInfo) {
        }

        @Override
        public void exitRebootFragment(NewDeviceInfo deviceInfo) {
            exits.add(deviceInfo);
        }
    }

    private static RebootSetFragment show(Host host, NewDeviceInfo device) {
        RebootSetFragment page = RebootSetFragment.newInstance(device);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** A camera that reboots on Tuesdays between 03:00 and 06:00, at 04:07. */
    private static NewDeviceInfo device() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("RB1");
        NewDeviceInfo device = new NewDeviceInfo(info);
        FixedTimeRebootBean schedule = new FixedTimeRebootBean();
        schedule.setSwitch_enable(1);
        schedule.setStart_time("03:00:00");
        schedule.setStop_time("06:00:00");
        schedule.setFixed_reboot_time("04:07");
        schedule.setWeek(new ArrayList<>(List.of(2)));
        device.setFixedTimeRebootBean(schedule);
        return device;
    }

    private static String toastText() {
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString();
    }

    @Test
    public void showsTheScheduleAndSendsAnImmediateRebootOnceConfirmed() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RebootSetFragment page = show(host, device());
        assertEquals("03:00-06:00", page.cl_restart_time.getRightArrowText());
        assertEquals(host.getString(R.string.every_week2), page.cl_restart_week.getRightArrowText());

        page.requireView().findViewById(R.id.tx_restart_immediately).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();

        // sent; with no broker here the failure is told and the device list is not reopened
        assertEquals(host.getString(R.string.set_fail_try_again_later), toastText());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void turningTheScheduleOffHidesItsRowsOnceTheDeviceAgreesAndBackGoesToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewDeviceInfo device = device();
        RebootSetFragment page = show(host, device);
        assertTrue(page.restart_switch.getSwitchStatus());

        page.restart_switch.performClick();
        assertEquals(host.getString(R.string.set_fail_try_again_later), toastText());
        FixedTimeRebootBean off = new FixedTimeRebootBean();
        off.setSwitch_enable(0);
        off.setStart_time("03:00:00");
        off.setStop_time("06:00:00");
        off.setWeek(new ArrayList<>(List.of(7)));
        RebootCameraResp reply = new RebootCameraResp();
        reply.status = 0;
        reply.fixed_time_reboot_setting = off;
        page.rebootCameraSystemResponse(reply);

        assertFalse(page.restart_switch.getSwitchStatus());
        assertEquals(View.GONE, page.cl_restart_time.getVisibility());
        assertEquals(View.GONE, page.cl_restart_week.getVisibility());
        assertEquals(host.getString(R.string.every_week7), page.cl_restart_week.getRightArrowText());
        page.requireView().findViewById(R.id.return_back).performClick();
        assertEquals("RB1", host.exits.get(0).getUId());
    }
}
