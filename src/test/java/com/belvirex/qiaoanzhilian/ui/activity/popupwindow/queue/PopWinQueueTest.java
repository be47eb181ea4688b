/*
 * Drives a PopWinQueue bound to an always-resumed lifecycle owner to check how it orders popups.
 * Each test builder records its name and the PopChain it was handed when it is shown. A test then
 * calls showNext on that chain to end the popup's turn. The main looper is idled after each step
 * so work the queue has posted runs before the assertions. The cases cover order and
 * de-duplication by getName, a builder whose show action throws, and a notice bar whose close
 * button ends the turn.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.view.SmallNotifyView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The popup queue: one popup at a time, in the order added, each name once. */
@RunWith(RobolectricTestRunner.class)
public class PopWinQueueTest {

    /**
     * Names in the order their popups were shown; chains holds, at the same index, the PopChain
     * each popup was given.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<PopChain> chains = new ArrayList<>();

    /**
     * Builds a popup that shows nothing real: its show action only records, and getName is
     * overridden because the queue compares names to drop repeats.
     */
    private SimpleDialogBuilder named(String name) {
        return new SimpleDialogBuilder((bo, chain) -> {
            shown.add(name);
            chains.add(chain);
        }) {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    private static LifecycleOwner owner() {
        return new LifecycleOwner() {
            // createUnsafe builds a registry without the main-thread check, and moving it straight
            // to RESUMED gives the queue an owner that is already active.
            private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @NonNull
            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
    }

    @Test
    public void showsOnePopupAtATimeInOrderAndSkipsARepeatedName() {
        PopWinQueue queue = new PopWinQueue(owner());
        queue.addBuilder(named("guide"));
        queue.addBuilder(named("banner"));
        // The second "guide" is dropped on add, so the size is 2, not 3.
        queue.addBuilder(named("guide"));
        assertEquals(2, queue.size());

        queue.startPopup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("guide"), shown);

        // Only ending the first popup's turn through its own chain lets the second popup show.
        chains.get(0).showNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("guide", "banner"), shown);

        chains.get(1).showNext();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the last chain is released, the queue holds nothing.
        assertEquals(0, queue.size());
    }

    @Test
    public void aFailingPopupHandsTheTurnToTheNext() {
        PopWinQueue queue = new PopWinQueue(owner());
        queue.addBuilder(new SimpleDialogBuilder((bo, chain) -> {
            // This show action throws, and the test expects the queue to carry on to the next
            // builder rather than stall.
            throw new IllegalStateException("no window");
        }) {
            @Override
            public String getName() {
                return "broken";
            }
        });
        queue.addBuilder(named("next"));

        queue.startPopup();
        shadowOf(Looper.getMainLooper()).idle();
        // Only "next" is recorded, because the broken builder never reaches the recording code.
        assertEquals(List.of("next"), shown);
    }

    @Test
    public void closingTheNoticeBarHandsTheTurnToTheNext() {
        SmallNotifyView bar = new SmallNotifyView(Robolectric.buildActivity(Activity.class).setup().get());
        MarketingOperationPopUpInfoResp.CsPromptMessageInfo notice = new MarketingOperationPopUpInfoResp.CsPromptMessageInfo();
        notice.setCsPromptMessage("Cloud storage ends in 3 days");
        PopWinQueue queue = new PopWinQueue(owner());
        // The bar's listener forwards its showNext to this popup's chain, so closing the bar is
        // what ends the turn.
        queue.addBuilder(new SimpleDialogBuilder((bo, chain) -> bar.setInfo(notice, new SmallNotifyView.OnEventListener() {
            @Override public void showNext() { chain.showNext(); }
            @Override public void toBuyAi() { }
            @Override public void toBuyCloud() { }
        })));
        queue.addBuilder(named("next"));
        queue.startPopup();
        shadowOf(Looper.getMainLooper()).idle();
        bar.findViewById(R.id.iv_small_yellow_notify_close).performClick();
        // Idling for one second also runs delayed work posted by the close, not only work that is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(List.of("next"), shown);
    }
}
