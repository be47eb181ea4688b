/*
 * Robolectric tests for two video call activities, each started through deviceIntent with device
 * VC1. The first checks that key 1 lists one account, that its modify button opens the key's
 * settings with key1 and the device, and that back returns RESULT_OK. The second types an account
 * on the add screen and searches. It then checks the request sent through MainServerRule and the
 * device list built from the reply.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.video_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.ActivityAddCallDeviceBinding;
import com.google.gson.JsonObject;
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

/** The video call screens: the two call keys, and the search for devices a key may ring. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Builds the start Intent for the given activity with a device of UID VC1, so both tests start
     * their screens the same way.
     */
    private static Intent deviceIntent(Class<? extends Activity> screen) {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("VC1");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
    }

    @Test
    public void keysListWhomTheyRingAndOpenTheirSettings() {
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, deviceIntent(VideoCallActivity.class)).setup().get();
        // With empty properties, key 1 still lists exactly one account.
        assertEquals(1, ((ListView) screen.findViewById(R.id.listviewAccounts1)).getAdapter().getCount());
        screen.findViewById(R.id.tvModify1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoCallSettingActivity.class.getName(), next.getComponent().getClassName());
        // The key is passed to the settings screen as the string key1, along with the same device.
        assertEquals("key1", next.getStringExtra("key"));
        assertEquals("VC1", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
        // Back is taken through onBackPressed, and it must both set RESULT_OK and finish the
        // screen.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDevicesOfTheTypedAccountAreListed() {
        // The reply lists one device, SC2, owned by user u2; the list at the end must show exactly
        // that one row.
        server.answer = "{\"error_code\":\"0\",\"device_info_list\":[{\"device_id\":\"SC2\",\"device_name\":\"Hall screen\",\"user_id\":\"u2\"}]}";
        AddCallDeviceActivity screen = Robolectric.buildActivity(AddCallDeviceActivity.class, deviceIntent(AddCallDeviceActivity.class)).setup().get();
        // The screen is built with data binding, so the binding is fetched from the root view
        // under android.R.id.content to reach its fields.
        ActivityAddCallDeviceBinding binding = DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        binding.etEnterPhoneNumber.setText("13800000001");
        // Flushes pending binding work so the search button's state reflects the typed number
        // before it is checked.
        binding.executePendingBindings();
        assertTrue(binding.tvSeek.isEnabled());
        binding.tvSeek.performClick();
        JsonObject request = server.request("/v3/am/query_device_bind_info");
        // The typed number goes out unchanged in the account field of query_device_bind_info.
        assertEquals("13800000001", request.get("account").getAsString());
        // One row per device in the reply's device_info_list.
        assertEquals(1, binding.listviewQueryDevice.getAdapter().getCount());
    }
}
