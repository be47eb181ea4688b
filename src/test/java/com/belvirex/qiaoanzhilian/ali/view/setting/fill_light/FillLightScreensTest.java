/*
 * Opens the fill-light page for an online device in mode 0 and checks both its display and the
 * dialog that holds back automatic mode. open() builds a small device (model, empty properties,
 * uid FL1), registers it with the MQTT rule and passes it under "DEVICE_INFO". One test reads the
 * row icons, then the result code 258 and the mode handed back on return. The other cancels the
 * dialog and checks that nothing was published to the device's topic, then confirms it and checks
 * the mode 1 payload.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.fill_light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.belvirex.qiaoanzhilian.R;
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
import org.robolectric.shadows.ShadowDialog;

/** The fill-light screen, started from the device settings, and the dialog that confirms automatic mode. */
@RunWith(RobolectricTestRunner.class)
public class FillLightScreensTest {
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    private FillLightActivity open() throws Exception {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("FL1");
        // Going online lets the later send reach the broker; mode 0 marks the imageView211 row as
        // selected.
        NewDeviceInfo device = mqtt.online(new NewDeviceInfo(info));
        device.setFillLightMode(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FillLightActivity.class).putExtra("DEVICE_INFO", device);
        return Robolectric.buildActivity(FillLightActivity.class, start).setup().get();
    }

    @Test
    public void showsTheModeAndHandsItBack() throws Exception {
        FillLightActivity screen = open();
        assertEquals(R.drawable.icon_select21, shadowOf(((ImageView) screen.findViewById(R.id.imageView211)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_select22, shadowOf(((ImageView) screen.findViewById(R.id.imageView2)).getDrawable()).getCreatedFromResId());
        screen.findViewById(R.id.return_back).performClick();
        // The return_back click sets result code 258, and the fillLightMode extra carries the
        // unchanged 0; -1 shows a missing extra.
        assertEquals(258, shadowOf(screen).getResultCode());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("fillLightMode", -1));
    }

    @Test
    public void automaticModeIsSentOnlyOnceTheDialogConfirmsIt() throws Exception {
        FillLightActivity screen = open();
        screen.findViewById(R.id.cl_fill_light_mode_auto).performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof FillLightAlertDialog);
        tips.findViewById(R.id.tv_cancel).performClick();
        assertFalse(tips.isShowing());
        // The looper is drained so that any deferred publish would have happened before the topic
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // null on the device's topic means nothing at all was published after the cancel.
        assertNull(mqtt.broker.published.get("qaiot/mqtt/FL1"));

        screen.findViewById(R.id.cl_fill_light_mode_auto).performClick();
        // The second tap shows the same dialog object, so tv_ok is clicked on tips, and the mode 1
        // payload follows.
        tips.findViewById(R.id.tv_ok).performClick();
        assertFalse(tips.isShowing());
        assertEquals("{\"mode\":1,\"cmd\":88032}", mqtt.sent("FL1"));
    }
}
