/*
 * Starts CommonCausesActivity once with a ble_name extra and once with none, and checks the
 * Bluetooth name line's visibility and text.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's Bluetooth name shows only when the caller passed one. */
@RunWith(RobolectricTestRunner.class)
public class CommonCausesActivityTest {

    @Test
    public void bleNameLineOnlyWithAName() {
        Intent withName = new Intent(RuntimeEnvironment.getApplication(), CommonCausesActivity.class).putExtra("ble_name", "QA_CAM01");
        CommonCausesActivity shown = Robolectric.buildActivity(CommonCausesActivity.class, withName).setup().get();
        TextView line = shown.findViewById(R.id.tv_ble_name);
        assertEquals(View.VISIBLE, line.getVisibility());
        // contains rather than equals, because the name is shown inside a longer line.
        assertTrue(line.getText().toString().contains("QA_CAM01"));

        // Built with no intent at all, so no ble_name extra reaches the screen.
        CommonCausesActivity hidden = Robolectric.buildActivity(CommonCausesActivity.class).setup().get();
        assertEquals(View.GONE, hidden.<TextView>findViewById(R.id.tv_ble_name).getVisibility());
    }
}
