/*
 * Checks CountDownTextView, which adds the whole seconds left after its label while a count-down
 * runs and puts the bare label back at the end. The main looper is moved forward by hand to step
 * the count-down through time.
 */
package com.belvirex.lib_common_ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The reboot count-down of a device row: the seconds left after its label, then the label again. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    @Test
    public void showsSecondsLeftThenRestoresLabelAndTellsListener() {
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        view.setText("Rebooting");
        int[] finished = {0};

        view.startCountDown(45_000, () -> finished[0]++);
        assertTrue(view.isCountDown());
        assertEquals("Rebooting (45s)", view.getText().toString());

        // After 10.5 s, ten whole seconds have passed, so 45 − 10 shows 35.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10_500));
        assertEquals("Rebooting (35s)", view.getText().toString());

        // Forty more seconds pass the end: the label returns, counting stops and the finish action
        // runs once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("Rebooting", view.getText().toString());
        assertFalse(view.isCountDown());
        assertEquals(1, finished[0]);
    }

    @Test
    public void stoppingRestoresLabelWithoutTellingListener() {
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        view.setText("Device setting");
        int[] finished = {0};
        view.startCountDown(1_500, () -> finished[0]++);
        // 1500 ms shows as 2s, so a part of a second counts as a whole one.
        assertEquals("Device setting (2s)", view.getText().toString());

        view.stopCountDown();
        // Stopping puts the label back, and the finish action does not run even after the time
        // would have run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("Device setting", view.getText().toString());
        assertEquals(0, finished[0]);
    }
}
