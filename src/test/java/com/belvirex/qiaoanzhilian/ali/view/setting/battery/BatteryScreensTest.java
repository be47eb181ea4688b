/*
 * Robolectric tests of BatteryStatusActivity, which is started with a NewDeviceInfo for an ALILV
 * camera under "DEVICE_INFO" and asks the panel device for GetBatteryStatus. The static
 * ShadowPanelDevice.answers map supplies the canned reply for an identifier, and
 * ShadowPanelDevice.calls records each request as JSON. The first test checks how the reply is
 * filtered and shown in the list. The second gives no answer and checks that the loading dialog is
 * closed.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.aliyun.alink.linksdk.tmp.device.panel.ShadowPanelDevice;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The battery list, started with the device under "DEVICE_INFO"; the Ali camera answers through the panel device (ShadowPanelDevice). */
@RunWith(RobolectricTestRunner.class)
public class BatteryScreensTest {

    @Test
    public void theDevicesAnswerListsItsOwnBatteriesOnly() {
        // The reply has three entries with Type 0, 1 and 0, and the list is expected to hold two
        // of them (V 80 and V 35), so the Type 1 entry with V 40 must be dropped.
        ShadowPanelDevice.answers.put("GetBatteryStatus",
                "{\"data\":{\"BatterysInfo\":[{\"C\":1,\"V\":80,\"Type\":0},{\"C\":0,\"V\":40,\"Type\":1},{\"C\":0,\"V\":35,\"Type\":0}]}}");
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000002");
        info.setSolution("ALILV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryStatusActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        BatteryStatusActivity activity = Robolectric.buildActivity(BatteryStatusActivity.class, intent).setup().get();

        // The request carries empty args, the identifier and the device's UId as iotId, so the
        // camera is addressed by the UId set on the DeviceInfo.
        assertEquals("{\"args\":{},\"identifier\":\"GetBatteryStatus\",\"iotId\":\"CAM000000002\"}", ShadowPanelDevice.calls.get(0));
        // The RecyclerView must be measured and laid out before getChildAt can return row views;
        // without these two calls the row lookup below finds no child.
        activity.rv_battery_status.measure(0, 0);
        activity.rv_battery_status.layout(0, 0, 480, 320);
        assertEquals(2, activity.rv_battery_status.getAdapter().getItemCount());
        assertEquals("80", activity.batterysInfoList.get(0).getV());
        // C is copied through unchanged from the reply: 1 on the first kept entry.
        assertEquals(1, activity.batterysInfoList.get(0).getC());
        assertEquals("35", activity.batterysInfoList.get(1).getV());
        // The second row shows "2", its 1-based position in the filtered list, not its V value of
        // 35.
        TextView second = activity.rv_battery_status.getChildAt(1).findViewById(R.id.tx_battery);
        assertEquals("2", second.getText().toString());
    }

    @Test
    public void aFailedAnswerClosesTheLoading() {
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000002");
        info.setSolution("ALILV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatteryStatusActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        BatteryStatusActivity activity = Robolectric.buildActivity(BatteryStatusActivity.class, intent).setup().get();

        // No answer is put for this test, so the single GetBatteryStatus request fails, and the
        // loading dialog opened for it must be dismissed on that path.
        assertEquals(1, ShadowPanelDevice.calls.size());
        assertFalse(LoadingDialog.isShowing(activity));
    }
}
