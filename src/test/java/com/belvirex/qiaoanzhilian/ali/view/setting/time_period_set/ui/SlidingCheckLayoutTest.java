package com.belvirex.qiaoanzhilian.ali.view.setting.time_period_set.ui;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A drag reports each cell it enters once: a jump along a row of the 7-day grid toggles the skipped
 * cells with the new one (not the one already toggled); a move to another row toggles just that cell.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingCheckLayoutTest {

    @Test
    public void aDragReportsCellsAndSkippedRowRanges() {
        SlidingCheckLayout layout = new SlidingCheckLayout(RuntimeEnvironment.getApplication());
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 7));
        layout.addView(grid);
        List<String> events = new ArrayList<>();
        layout.setOnSlidingPositionListener(new SlidingCheckLayout.OnSlidingPositionListener() {
            @Override
            public void onSlidingPosition(int position) {
                events.add("cell " + position);
            }

            @Override
            public void onSlidingRangePosition(int begin, int end) {
                events.add("range " + begin + "-" + end);
            }
        });
        layout.setEdit(true);

        layout.slideTo(3);
        layout.slideTo(3);
        layout.slideTo(6);
        layout.slideTo(13);
        layout.slideTo(10);
        layout.slideTo(9);

        assertEquals("[cell 3, range 4-6, cell 13, range 10-12, cell 9]", events.toString());
    }
}
