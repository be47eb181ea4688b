/*
 * Robolectric test that builds the rest-time adapter over a two-entry list and hangs a listener on
 * it that records each reported position. It inflates each row into a FrameLayout parent and taps
 * that row's check view. It then reads the selection flags back from the same list the adapter was
 * given.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.screen_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rest time list keeps exactly one time chosen; a tap on the chosen one changes nothing. */
@RunWith(RobolectricTestRunner.class)
public class ScreenRestTimeAdapterTest {

    @Test
    public void aTapMovesTheSingleChoiceAndReportsIt() {
        // Entry 0 starts as the selected one, so the first tap below covers the already-chosen
        // case and the second covers moving the choice.
        List<ScreenRestTimeInfo> times = new ArrayList<>(Arrays.asList(
                new ScreenRestTimeInfo("30s", true), new ScreenRestTimeInfo("1min", false)));
        ScreenRestTimeAdapter adapter = new ScreenRestTimeAdapter(RuntimeEnvironment.getApplication(), times);
        List<Integer> reported = new ArrayList<>();
        // Only onCheckClick matters here; positions are collected in order so the test can prove
        // how many reports a tap produced and which ones.
        adapter.setOnItemClick(new ScreenRestTimeAdapter.onItemClick() {
            @Override
            public void onCheckClick(int position) {
                reported.add(position);
            }

            @Override
            public void onDeleteClick(int position) {
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes getView inflate a fresh row, and tapping row 0, which is
        // already selected, must report nothing.
        adapter.getView(0, null, parent).findViewById(R.id.item_view_check).performClick();
        assertTrue(reported.isEmpty());

        View second = adapter.getView(1, null, parent).findViewById(R.id.item_view_check);
        second.performClick();
        // Exactly one report, for position 1, so the tap on row 0 added nothing to the list.
        assertEquals(Arrays.asList(1), reported);
        // The adapter writes the new choice into the shared ScreenRestTimeInfo objects, clearing
        // entry 0 as it sets entry 1.
        assertFalse(times.get(0).isSelect());
        assertTrue(times.get(1).isSelect());
    }
}
