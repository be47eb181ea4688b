package com.belvirex.lib_common_ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;


import com.belvirex.lib_common_ui.R;
import com.belvirex.lib_common_ui.databinding.PopupEventScreenBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event filter popup: its data-bound layout and the selected event type. */
@RunWith(RobolectricTestRunner.class)
public class EventScreenPopupTest {

    @Test
    public void inflatesItsBindingLayoutAndMapsTheViews() {
        EventScreenPopup popup = new EventScreenPopup(RuntimeEnvironment.getApplication(), true);
        PopupEventScreenBinding binding = popup.getBinding();
        View root = binding.getRoot();

        assertSame(root, popup.getContentView());
        assertSame(root.findViewById(R.id.lin_event_type_1), binding.linEventType1);
        assertSame(root.findViewById(R.id.lin_event_type_package), binding.linEventTypePackage);
        assertSame(root.findViewById(R.id.scroll_content), binding.scrollContent);
        assertSame(root.findViewById(R.id.v_touch_outside), binding.vTouchOutside);
    }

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
