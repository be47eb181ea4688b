/*
 * Checks the countdown used for a diagnosis session. It formats seconds as hh:mm:ss, shows the
 * text at once on start and then once per second down to 00:00:00, and then calls finish once.
 * Starting again replaces the running countdown, and cancel stops it without a finish.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The diagnosis session's remaining time: shown each second down to zero, then finished once. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTriggerTest {

    @Test
    public void countsDownEachSecondAndFinishesAtZeroUnlessCancelled() {
        CountDownTrigger trigger = new CountDownTrigger();
        List<String> shown = new ArrayList<>();
        // An array so the lambda can change the count, since a captured local must be effectively
        // final.
        int[] finished = {0};
        // The callbacks are Kotlin function types, so the Java lambdas must return Unit.
        trigger.setOnTimerTrigger(text -> { shown.add(text); return kotlin.Unit.INSTANCE; });
        trigger.setOnFinish(() -> { finished[0]++; return kotlin.Unit.INSTANCE; });

        trigger.startCountDown(3661);
        // 3661 s is 1 h, 1 min and 1 s; the first text appears before the looper runs at all.
        assertEquals("01:01:01", shown.get(0));
        // Restarting replaces the first countdown, and none of its later ticks appear.
        trigger.startCountDown(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The two-second run gives three texts, from 00:00:02 down to 00:00:00, each one second
        // apart.
        assertEquals(List.of("01:01:01", "00:00:02", "00:00:01", "00:00:00"), shown);
        assertEquals(1, finished[0]);

        trigger.startCountDown(5);
        trigger.cancel();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Cancelling right after the start leaves only its immediate 00:00:05 text as the fifth
        // entry, and no second finish.
        assertEquals(5, shown.size());
        assertEquals(1, finished[0]);
    }
}
