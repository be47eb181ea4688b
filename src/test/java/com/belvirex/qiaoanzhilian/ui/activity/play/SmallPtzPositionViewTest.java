package com.belvirex.qiaoanzhilian.ui.activity.play;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the PTZ map puts its dot: the step's share of the range, kept inside it. */
@RunWith(RobolectricTestRunner.class)
public class SmallPtzPositionViewTest {

    @Test
    public void theDotStandsAtTheStepsShareOfTheRange() {
        assertEquals(0.3f, SmallPtzPositionView.fraction(30, 100), 1e-6);
        assertEquals(1f, SmallPtzPositionView.fraction(130, 100), 1e-6);
        assertEquals(0f, SmallPtzPositionView.fraction(-5, 100), 1e-6);
        assertEquals(0.5f, SmallPtzPositionView.fraction(10, 0), 1e-6);
    }
}
