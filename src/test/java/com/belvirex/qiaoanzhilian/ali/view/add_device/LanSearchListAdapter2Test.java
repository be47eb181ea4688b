/*
 * Builds a real adapter in Robolectric, gives it two hand-made BLE devices and checks the text and
 * divider each bound row shows. Each row comes from onCreateViewHolder on a throwaway parent and
 * is then bound to one list position, the same order a RecyclerView uses.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BLEDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Rows of the devices found while adding: the type label from the BLE name, the name's tail, the last divider. */
@RunWith(RobolectricTestRunner.class)
public class LanSearchListAdapter2Test {

    /**
     * Only the BLE name and the device type are set; the test leaves every other field of the
     * device at its default.
     */
    private static BLEDevice device(String name, int type) {
        BLEDevice device = new BLEDevice();
        device.setJlBlueName(name);
        device.setDeviceType(type);
        return device;
    }

    @Test
    public void rowsNameTheDeviceTypeFromItsBleName() {
        // Wraps the application in an AppCompat theme, so views inflated through this context can
        // resolve AppCompat theme attributes.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat);
        LanSearchListAdapter2 adapter = new LanSearchListAdapter2(context);
        // Two devices: position 0 is not the last row, and position 1 is the last row.
        adapter.setList(Arrays.asList(device("MQA-5566", 1), device("BQA-X1(ab)", 0)));

        LanSearchListAdapter2.MyHolder lock = (LanSearchListAdapter2.MyHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(lock, 0);
        // "MQA-5566" binds as the lock label followed by the text after the dash in parentheses:
        // "5566" becomes "(5566)".
        assertEquals(context.getString(R.string.lock_intelligent) + "(5566)", lock.deviceNameTv.getText().toString());
        assertEquals(View.VISIBLE, lock.lineView.getVisibility());

        LanSearchListAdapter2.MyHolder camera = (LanSearchListAdapter2.MyHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(camera, 1);
        // "BQA-X1(ab)" binds as the camera label followed by the text after the dash as it stands,
        // "X1(ab)", with no parentheses added.
        assertEquals(context.getString(R.string.ble_camera) + "X1(ab)", camera.deviceNameTv.getText().toString());
        // Only the last row hides its divider; the first row's divider stays visible.
        assertEquals(View.GONE, camera.lineView.getVisibility());
    }
}
