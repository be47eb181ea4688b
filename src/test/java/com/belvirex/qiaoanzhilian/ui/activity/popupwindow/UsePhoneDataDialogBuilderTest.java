/*
 * Checks that each of the three buttons on the mobile-data prompt runs only the callback given in
 * its place, dismisses the dialog and calls the queue's next step exactly once.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;

import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UsePhoneDataDialogBuilderTest {

    /** Each choice runs only its own callback, closes the prompt and moves the queue on. */
    @Test
    public void eachChoiceRunsItsCallbackAndMovesTheQueueOn() {
        // The ids line up with the constructor's callbacks by index: continue with the first
        // ('a'), no-longer-remind with the second ('b') and cancel with the third ('c'), so for i
        // = 1 the only expected record is "b".
        int[] ids = {R.id.tv_continue, R.id.tv_no_longer_remind, R.id.tv_cancel};
        for (int i = 0; i < ids.length; i++) {
            // Each button gets a new activity, record and counter, so one click's effects cannot
            // leak into the next round's assertions.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            StringBuilder ran = new StringBuilder();
            // A one-element array lets the lambda passed as the next step change the count, which
            // must end at exactly 1.
            int[] next = {0};
            new UsePhoneDataDialogBuilder(activity, () -> ran.append('a'), () -> ran.append('b'),
                    () -> ran.append('c')).buildPopWindow(null, () -> next[0]++);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(ids[i]).performClick();
            assertEquals(String.valueOf("abc".charAt(i)), ran.toString());
            assertEquals(1, next[0]);
            assertFalse(dialog.isShowing());
        }
    }
}
