package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The popup queue: one popup at a time, in the order added, each name once. */
@RunWith(RobolectricTestRunner.class)
public class PopWinQueueTest {

    private final List<String> shown = new ArrayList<>();
    private final List<PopChain> chains = new ArrayList<>();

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
        queue.addBuilder(named("guide"));
        assertEquals(2, queue.size());

        queue.startPopup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("guide"), shown);

        chains.get(0).showNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("guide", "banner"), shown);

        chains.get(1).showNext();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, queue.size());
    }

    @Test
    public void aFailingPopupHandsTheTurnToTheNext() {
        PopWinQueue queue = new PopWinQueue(owner());
        queue.addBuilder(new SimpleDialogBuilder((bo, chain) -> {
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
        assertEquals(List.of("next"), shown);
    }
}
