/*
 * Drives the PTZ pad with synthetic touches and records which turn callbacks fire. The wheel
 * helper makes a measured, laid-out view whose listener writes each callback's label into a shared
 * list. The press helper sends a down and an up at an offset from the pad's centre. Each test then
 * compares the full ordered list of labels.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The PTZ pad: which turn a press asks for, and the stop on release. */
@RunWith(RobolectricTestRunner.class)
public class SteeringWheelViewTest {

    /**
     * JUnit makes a new test instance per test method, so this list starts empty in each test.
     */
    private final List<String> turns = new ArrayList<>();

    private SteeringWheelView wheel() {
        SteeringWheelView view = new SteeringWheelView(RuntimeEnvironment.getApplication(), null);
        view.setWheelTouch(new WheelTouch() {
            @Override public void MTurn() { turns.add("middle"); }
            // upTurn fires on release, so it is recorded as "stop".
            @Override public void upTurn() { turns.add("stop"); }
            @Override public void leftTurn() { turns.add("left"); }
            @Override public void rightTurn() { turns.add("right"); }
            @Override public void upperTurn() { turns.add("up"); }
            @Override public void lowerTurn() { turns.add("down"); }
        });
        // Measuring and laying out gives the view a real width. Without it, press would aim every
        // touch at 0,0.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0; recycle returns it to the pool once handled.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static void press(View view, float dx, float dy) {
        // The same half-width is used as the centre on both axes.
        float c = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, c + dx, c + dy);
        touch(view, MotionEvent.ACTION_UP, c + dx, c + dy);
    }

    @Test
    public void aPressTurnsTowardsTheNearestArrowAndTheReleaseStops() {
        SteeringWheelView view = wheel();
        // Eight tenths of the outer radius keeps each press inside the pad. The ±10 cross offsets
        // in the presses below check that the nearest arrow wins over a slight slant.
        float arm = view.getBigCircleRadius() * 0.8f;
        press(view, -arm, 10);
        press(view, arm, -10);
        press(view, 10, -arm);
        press(view, -10, arm);
        // A press at the exact centre calls MTurn, and its release still records a stop.
        press(view, 0, 0);
        assertEquals(List.of("left", "stop", "right", "stop", "up", "stop", "down", "stop", "middle", "stop"), turns);
    }

    @Test
    public void withoutTiltAVerticalPressAsksForNothing() {
        SteeringWheelView view = wheel();
        // With top and bottom turned off, a straight-up press records no turn and no stop.
        view.setIsTopAndBottom(false);
        float arm = view.getBigCircleRadius() * 0.8f;
        press(view, 0, -arm);
        // With PTZ support off, even a horizontal press adds nothing, so the list stays empty.
        view.setSupportPtzState(false);
        press(view, -arm, 0);
        assertEquals(List.of(), turns);
    }
}
