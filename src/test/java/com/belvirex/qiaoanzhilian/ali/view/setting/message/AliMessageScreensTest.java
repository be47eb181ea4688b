/*
 * Opens the alarm message list for a device with uid "ALI1", then idles the main looper so that
 * the outcome of the cloud query is applied before checking. When the query yields no messages,
 * the title reads the message list string, the network error page is visible and the list view is
 * gone.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

/** The alarm messages of an Ali-platform device, read from the Ali cloud (whose stand-in answers "not available"). */
@RunWith(RobolectricTestRunner.class)
public class AliMessageScreensTest {

    @Test
    public void anUnreachableCloudShowsTheNetworkErrorPage() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("ALI1");
        // The uid is passed twice: once alone under "dev_uid" and once inside the device under
        // "DEVICE_INFO".
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AliMessageListActivity.class)
                .putExtra("dev_uid", "ALI1").putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        AliMessageListActivity screen = Robolectric.buildActivity(AliMessageListActivity.class, start).setup().get();
        // Runs the callbacks posted during setup, so the visibility checks see the state after the
        // query has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.message_list), screen.titleTv.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_internet_error_include_message).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_camera_message_listview).getVisibility());
    }
}
