/*
 * Robolectric test that opens the period editor for a device with no stored periods and taps the
 * edit button twice so that it saves with nothing chosen. It checks that a tip dialog is shown and
 * that the screen stays open.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

/** The weekly period editor, started as the SD card screen starts it for the recording times. */
@RunWith(RobolectricTestRunner.class)
public class TimePeriodScreensTest {

    @Test
    public void anEmptyRecordingPlanIsNotSaved() {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("TP1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TimePeriodPlanSetActivity.class)
                .putExtra("DEVICE_INFO", new NewDeviceInfo(info)).putExtra("title_name", 8).putExtra("edit", true).putExtra("type", 2);
        TimePeriodPlanSetActivity screen = Robolectric.buildActivity(TimePeriodPlanSetActivity.class, start).setup().get();
        assertEquals(screen.getString(R.string.video_time_set), ((TextView) screen.findViewById(R.id.title_tv)).getText().toString());

        screen.findViewById(R.id.tx_edit).performClick();
        // Two taps on tx_edit; after the second, the latest dialog must be the not-complete tip.
        screen.findViewById(R.id.tx_edit).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The tip is a dialog from the common UI module, so its text is read from that module's
        // tx_protocol_prompt view.
        assertEquals(screen.getString(R.string.video_time_period_set_not_complete_tip),
                ((TextView) tip.findViewById(com.belvirex.lib_common_ui.R.id.tx_protocol_prompt)).getText().toString());
        // Nothing is saved for the empty plan: the screen does not finish.
        assertFalse(screen.isFinishing());
    }
}
