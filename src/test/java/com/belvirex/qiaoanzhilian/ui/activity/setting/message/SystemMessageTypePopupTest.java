/*
 * Drives the system message kind popup through a series of toggles on a bare Robolectric activity
 * and checks the selected list after each step. Choosing single kinds drops kind 0. Clearing the
 * last single kind brings kind 0 back. Choosing kind 0 clears any single kinds.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system message filter: kind 0 (every kind) and the single kinds exclude each other. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTypePopupTest {

    @Test
    public void everyKindAndSingleKindsExcludeEachOther() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SystemMessageTypePopup popup = new SystemMessageTypePopup(activity, null);
        // The popup opens with only kind 0 selected, so the first single kind toggled must replace
        // it rather than join it.
        popup.show(Collections.emptyList(), Collections.singletonList(0), 0);

        popup.toggle(3);
        popup.toggle(5);
        assertEquals(Arrays.asList(3, 5), popup.selectedTypes());

        // Turning both single kinds off leaves nothing chosen, and the popup falls back to kind 0
        // rather than an empty list.
        popup.toggle(3);
        popup.toggle(5);
        assertEquals(Collections.singletonList(0), popup.selectedTypes());

        // Kind 5 is on again before kind 0 is toggled, so this checks that choosing kind 0 clears
        // it.
        popup.toggle(5);
        popup.toggle(0);
        assertEquals(Collections.singletonList(0), popup.selectedTypes());
    }
}
