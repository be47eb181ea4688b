/*
 * Drives the two permanent cloud backup screens through a fake main server. MainServerRule's
 * answer field is swapped before each step, so every request gets the reply meant for that stage.
 * A tap on a backup-device row is resolved against MainPageHelper's static home device list. The
 * first test adds its device to that list and removes it afterwards. The second test uses an id
 * the list lacks and checks that a failed server lookup still dismisses the loading dialog.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Permanent cloud backups: the devices that have some, and one device's backed-up videos. */
@RunWith(RobolectricTestRunner.class)
public class BackupScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void deviceRowOpensItsBackedUpVideos() {
        // Its uid matches the deviceId in the backup-row answer below, so the tap can pair the row
        // with this home-list entry.
        DeviceInfo info = new DeviceInfo();
        info.setUId("DEV1");
        info.setBelvirex_info(new BelvirexDeviceInfo());
        NewDeviceInfo device = new NewDeviceInfo(info);
        // The helper's list is changed in place and is shared by the whole process, so the device
        // is removed in finally even when an assertion fails.
        List<NewDeviceInfo> homeList = MainPageHelper.getDeviceListData();
        homeList.add(device);
        try {
            // The reply for the device-list request the screen sends as it opens: one row for
            // DEV1.
            server.answer = "{\"error_code\":\"0\",\"data\":{\"rows\":[{\"deviceId\":\"DEV1\"}]}}";
            // As the Mine tab's backup entry starts it.
            CloudVideoBackupDeviceListActivity devices = Robolectric.buildActivity(CloudVideoBackupDeviceListActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), CloudVideoBackupDeviceListActivity.class)).setup().get();
            RecyclerView rows = devices.findViewById(R.id.recyclerView);
            // Measuring and laying out the list at 1080 by 1920 makes the RecyclerView create its
            // row views; without it, getChildAt(0) would return null.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // Set before the tap so that the next request, the video screen's, gets one backed-up
            // event.
            server.answer = "{\"error_code\":\"0\",\"images\":[{\"event_id\":\"E1\",\"date\":\"20261201\",\"time\":\"100000\",\"time_slot\":\"100000\"}]}";
            // A tap counts only half a second after the last one anywhere in the process (a static time).
            CommonUtil.resetLastClickTime();
            rows.getChildAt(0).performClick();
            // Runs the work the tap posted to the main thread, including the activity start that
            // is checked below.
            shadowOf(Looper.getMainLooper()).idle();

            Intent next = shadowOf(devices).getNextStartedActivity();
            assertEquals(BackupCloudVideoListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("DEV1", ((NewDeviceInfo) next.getSerializableExtra("DEVICE_INFO")).getUId());
            // Replaying the captured intent builds the screen exactly as the tap would. Its own
            // request is served the events answer, so the list fills and the empty view stays
            // hidden.
            BackupCloudVideoListActivity videos = Robolectric.buildActivity(BackupCloudVideoListActivity.class, next).setup().get();
            assertEquals(View.GONE, videos.findViewById(R.id.rl_empty).getVisibility());
            assertTrue(videos.adapter.getItemCount() > 0);
        } finally {
            homeList.remove(device);
        }
    }

    @Test
    public void failedLookupOfADeviceNotOnTheHomeListClosesTheLoading() {
        // DEV9 is not on the home list, so tapping its row must look the device up on the server.
        server.answer = "{\"error_code\":\"0\",\"data\":{\"rows\":[{\"deviceId\":\"DEV9\"}]}}";
        CloudVideoBackupDeviceListActivity devices = Robolectric.buildActivity(CloudVideoBackupDeviceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudVideoBackupDeviceListActivity.class)).setup().get();
        RecyclerView rows = devices.findViewById(R.id.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The lookup reply carries an error code. The assertion requires the loading dialog shown
        // for the lookup to be closed anyway.
        server.answer = "{\"error_code\":\"E_006_001\"}";
        CommonUtil.resetLastClickTime();
        rows.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoadingDialog.INSTANCE.isShowing(devices));
    }
}
