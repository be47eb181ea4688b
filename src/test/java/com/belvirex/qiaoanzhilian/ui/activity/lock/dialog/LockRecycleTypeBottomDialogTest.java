package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Choosing the days a visitor password repeats on: ticks, single choice, and what sure hands on. */
@RunWith(RobolectricTestRunner.class)
public class LockRecycleTypeBottomDialogTest {

    private static List<SevenDayBean> week() {
        List<SevenDayBean> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            SevenDayBean day = new SevenDayBean();
            day.setId(String.valueOf(i));
            day.setName("d" + i);
            days.add(day);
        }
        return days;
    }

    private static List<SevenDayBean> pick(boolean single, int... rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        List<List<SevenDayBean>> result = new ArrayList<>();
        LockRecycleTypeBottomDialog dialog = new LockRecycleTypeBottomDialog(activity, R.style.ShareBottomSheetDialog,
                week(), 0, single, (selected, type) -> result.add(selected));
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recycle_days_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        for (int row : rows) {
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 1000, 3000);
        }
        dialog.findViewById(R.id.recycle_days_sure).performClick();
        assertFalse(dialog.isShowing());
        return result.get(0);
    }

    @Test
    public void sureHandsOnTheTickedDaysAndSingleChoiceKeepsTheLast() {
        List<SevenDayBean> multi = pick(false, 0, 2, 4, 2);
        assertEquals(2, multi.size());
        assertEquals("1", multi.get(0).getId());
        assertEquals("5", multi.get(1).getId());

        List<SevenDayBean> single = pick(true, 0, 2);
        assertEquals(1, single.size());
        assertEquals("3", single.get(0).getId());
    }
}
