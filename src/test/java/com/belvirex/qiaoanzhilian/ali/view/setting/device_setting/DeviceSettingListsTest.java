/*
 * Checks two chart label formatters and the AOV interval list adapter. The hour formatter gets
 * three labels and is probed at whole, near-whole, fractional and out-of-range x values. The level
 * formatter is probed at values that match a label, at one that matches none, and again after its
 * label list is replaced. The adapter test builds the row for the third interval, clicks its
 * clickable layout, and checks the index passed to the callback and that the selection moved to
 * that row alone.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The battery chart's hour and level labels and the AOV interval list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingListsTest {

    @Test
    public void hourLabelsShowOnlyAtWholeIndexesInRangeAndLevelTicksOnlyTheNamedLevels() {
        HoursXLineFormat format = new HoursXLineFormat();
        format.setXValues(Arrays.asList("00:00", "01:00", "02:00"));
        assertEquals("02:00", format.getFormattedValue(2.0f, null));
        // 1.005 still maps to "01:00", so a value a little off a whole index is accepted, while
        // 1.5 below is not.
        assertEquals("01:00", format.getFormattedValue(1.005f, null));
        assertEquals("", format.getFormattedValue(1.5f, null));
        // Index 3 is one past the last of the three labels and -1 is below the first; both give
        // the empty string instead of throwing.
        assertEquals("", format.getFormattedValue(3f, null));
        assertEquals("", format.getFormattedValue(-1f, null));

        HoursYLineFormat levels = new HoursYLineFormat();
        levels.setXValues(Arrays.asList("0", "20", "2.5"));
        assertEquals("20", levels.getFormattedValue(20f, null));
        assertEquals("2.5", levels.getFormattedValue(2.5f, null));
        // 10 lies between listed levels but equals none of them, so it gets no tick text.
        assertEquals("", levels.getFormattedValue(10f, null));
        // Replacing the list drops "20", which shows that lookups use the latest list given to
        // setXValues.
        levels.setXValues(Arrays.asList("0"));
        assertEquals("", levels.getFormattedValue(20f, null));
    }

    @Test
    public void aTapOnAnIntervalSelectsOnlyThatOne() {
        // The same AovInfo objects are read back after the click, so the flags the adapter changes
        // are seen here; the first one starts selected so the test can see it cleared.
        List<AovInfo> list = new ArrayList<>(Arrays.asList(new AovInfo("15s", true), new AovInfo("30s", false), new AovInfo("60s", false)));
        AovAdapter adapter = new AovAdapter(RuntimeEnvironment.getApplication(), list);
        List<Integer> picked = new ArrayList<>();
        adapter.setOnItemClick(picked::add);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter build a new row for position 2.
        View row = adapter.getView(2, null, parent);
        row.findViewById(R.id.item_aov_lin).performClick();

        assertEquals(Arrays.asList(2), picked);
        assertFalse(list.get(0).isSelect());
        assertFalse(list.get(1).isSelect());
        assertTrue(list.get(2).isSelect());
    }
}
