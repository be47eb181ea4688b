package com.belvirex.lib_common_ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import com.belvirex.lib_common_ui.databinding.PopupEventScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event filter popup: its data-bound layout and the selected event type. */
@RunWith(RobolectricTestRunner.class)
public class EventScreenPopupTest {

    @Test
    public void settingThePositionReselectsTheItemOfThatEvent() {
        EventScreenPopup popup = new EventScreenPopup(RuntimeEnvironment.getApplication(), true);
        PopupEventScreenBinding binding = popup.getBinding();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(binding.linEventType4.isSelected()); // -1, all events, at the start

        popup.setPosition(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(binding.linEventType1.isSelected());
        assertFalse(binding.linEventType4.isSelected());
    }
}
