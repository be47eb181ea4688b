/*
 * Checks that the network listener calls its restart callback only for a network that comes back
 * after a loss. Availability on its own leaves the count at 0, while loss, then a change, then
 * availability brings it to exactly 1.
 */
package com.belvirex.qiaoanzhilian.ui.activity.jartc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkCallbackListenerTest {

    /**
     * Counts the callback's runs. The main looper is idled before each assertion so that any run
     * posted to the main thread has happened by then.
     */
    private int restarts;

    private final NetworkCallbackListener listener =
            new NetworkCallbackListener(() -> restarts++);

    @Test
    public void onlyANetworkBackAfterALossRestartsTheLiveView() {
        listener.netAvailable();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, restarts);

        listener.netLost();
        listener.netChange(true);
        listener.netAvailable();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, restarts);
    }
}
