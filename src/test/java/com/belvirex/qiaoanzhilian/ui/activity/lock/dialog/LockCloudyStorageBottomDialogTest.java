package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.belvirex.qiaoanzhilian.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lock cloud event filter: the current filter shows chosen, a choice reports its event code and closes. */
@RunWith(RobolectricTestRunner.class)
public class LockCloudyStorageBottomDialogTest {

    @Test
    public void choiceReportsItsEventCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        LockCloudyStorageBottomDialog dialog = new LockCloudyStorageBottomDialog(activity, R.style.ShareBottomSheetDialog, chosen::add, 1015);
        dialog.show();
        ViewGroup list = dialog.findViewById(R.id.event_type_list);

        assertTrue(list.getChildAt(2).isSelected());
        assertFalse(list.getChildAt(0).isSelected());
        list.getChildAt(3).performClick();

        assertEquals(List.of(1016), chosen);
        assertFalse(dialog.isShowing());
    }
}
