/*
 * Drives NewTimeRuleView with synthetic drags and logs every listener callback as text in events,
 * in order. ruler() lays the view out 600 px wide, which fixes the seconds per pixel. drag() sends
 * a down, one move and an up at the move's point.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The playback time line: a drag moves the time under the cursor; past the day's start it asks for the day before. */
@RunWith(RobolectricTestRunner.class)
public class NewTimeRuleViewTest {

    private final List<String> events = new ArrayList<>();

    private NewTimeRuleView ruler() {
        NewTimeRuleView view = new NewTimeRuleView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 600, 100);
        view.setOnTimeChangedListener(new NewTimeRuleView.OnTimeChangedListener() {
            @Override public void onTimeChanged(long currentTime) { events.add("moving " + currentTime); }
            @Override public void onTimeChangeEnd(long currentTime) { events.add("end " + currentTime); }
            @Override public void beforeDayClick() { events.add("day before"); }
            @Override public void afterDayClick() { events.add("day after"); }
        });
        return view;
    }

    private static void drag(NewTimeRuleView view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // Each event goes straight to onTouchEvent and is recycled afterwards.
        for (MotionEvent e : new MotionEvent[]{
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 50, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 50, 0)}) {
            view.onTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void draggingLeftMovesLaterByTheLevelsSecondsPerPixel() {
        NewTimeRuleView view = ruler();
        view.setCurrentTime(12 * 3600);
        // Level 2 shows 6 hours over 600 px: 36 s a pixel, so 100 px are one hour.
        drag(view, 400, 300);
        // 12 h plus 100 px at 36 s gives 43200 + 3600 = 46800, reported once while moving and once
        // at the end.
        assertEquals(13 * 3600, view.getCurrentTime());
        assertEquals(List.of("moving 46800", "end 46800"), events);
    }

    @Test
    public void draggingPastMidnightStopsThereAndAsksForTheDayBefore() {
        NewTimeRuleView view = ruler();
        view.setCurrentTime(600);
        // 600 s minus 400 px at 36 s would be 600 - 14400, below the day's start, so time stops at
        // 0; the log then shows day before and no end report.
        drag(view, 100, 500);
        assertEquals(0, view.getCurrentTime());
        assertEquals(List.of("moving 0", "day before"), events);
    }
}
