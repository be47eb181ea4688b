/*
 * Drives each lock-settings dialog under Robolectric: every test builds a dialog on a freshly
 * set-up activity, shows it, clicks its views, and checks what its callback got and whether the
 * dialog closed. The recorder listener flattens each time-dialog callback into one pipe-separated
 * string, so a single assertEquals checks the type, text, times and flags together. The todayAt
 * helper supplies local-time stamps. Dialogs with a RecyclerView have it measured and laid out
 * before any row is clicked.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.bean.SevenDayBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.lib_common_ui.callback.LockSureListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.constant.LockConstant;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The lock dialogs, each built as the screen that shows it builds it, then used as a user would. */
@RunWith(RobolectricTestRunner.class)
public class LockDialogsTest {

    /** A listener that writes down what a time dialog reports. */
    private static LockSureListener recorder(List<String> got) {
        // Appends one string per callback, so the list's size also counts how many times the
        // dialog reported anything.
        return new LockSureListener() {
            @Override
            public void sureClick(String type, String timeStr, long timeStamp) {
                got.add(type + "|" + timeStr + "|" + timeStamp);
            }

            @Override
            public void sureDurationClick(String type, String timeStr, String fromTime, String toTime,
                                          int is0or30From, int is0or30To, long resultFrom, long resultTo) {
                // The two flags are appended as digits after a string, not added, so flags 1 and 0
                // give "10" and 0 and 0 give "00".
                got.add(type + "|" + timeStr + "|" + fromTime + "|" + toTime + "|" + is0or30From + is0or30To);
            }

            @Override
            public void cancelClick(String type) {
                // The "cancel|" prefix keeps a cancel apart from a sure, whose entry starts with
                // the type itself.
                got.add("cancel|" + type);
            }
        };
    }

    private static Activity screen() {
        // setup() runs the activity through create, start and resume, so a dialog can be shown on
        // a live window.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Uses the default time zone, the same zone the SimpleDateFormat further down uses, so
     * expected strings and stamps agree; todayAt(8) is today at 08:00:00.000.
     */
    private static long todayAt(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void effectivePeriodInWholeHoursReportsTheRangeAndRefusesAnEndBeforeTheStart() {
        List<String> got = new ArrayList<>();
        // Whole-hour range from 08:00 to 17:00 with both half-hour flags 0, so the report should
        // end in "00".
        ChooseEffectivePeriodDialog dialog = new ChooseEffectivePeriodDialog(screen(), todayAt(8), todayAt(17), false, 0, 0, recorder(got));
        dialog.show();
        dialog.findViewById(R.id.choose_effective_sure_tv).performClick();
        assertEquals(LockConstant.EFFECTIVE_PERIOD + "|08:00~17:00|08:00:00|17:00:00|00", got.get(0));
        assertFalse(dialog.isShowing());

        // Start after end: sure must report nothing and leave the dialog open.
        ChooseEffectivePeriodDialog backwards = new ChooseEffectivePeriodDialog(screen(), todayAt(17), todayAt(8), false, 0, 0, recorder(got));
        backwards.show();
        backwards.findViewById(R.id.choose_effective_sure_tv).performClick();
        // Still 1 because the first dialog's entry is the only one; the reversed range added none.
        assertEquals(1, got.size());
        assertTrue(backwards.isShowing());
    }

    @Test
    public void effectivePeriodOnTheHalfHourKeepsTheHalfHourFlags() {
        List<String> got = new ArrayList<>();
        // Start is 08:30, and flags 1 and 0 are expected back as "10".
        ChooseEffectivePeriodDialog dialog = new ChooseEffectivePeriodDialog(screen(), todayAt(8) + 30 * 60 * 1000, todayAt(17),
                true, 1, 0, recorder(got));
        dialog.show();
        dialog.findViewById(R.id.choose_effective_sure_tv).performClick();
        assertEquals(LockConstant.EFFECTIVE_PERIOD + "|08:30~17:00|08:30:00|17:00:00|10", got.get(0));
    }

    @Test
    public void invalidTimeToTheDayEndsAtTheLastSecondOfThePickedDay() {
        List<String> got = new ArrayList<>();
        // Noon two days from today, so the picked day is not today.
        long inTwoDays = todayAt(12) + 2 * 24 * 3600 * 1000L;
        ChooseEffectiveTimeDialog dialog = new ChooseEffectiveTimeDialog(screen(), inTwoDays, 0,
                LockConstant.INVALID_TIME, true, recorder(got));
        dialog.show();
        assertEquals(dialog.getContext().getString(R.string.lock_choose_invalid_time),
                dialog.<TextView>findViewById(R.id.choose_effective_tv).getText().toString());
        dialog.findViewById(R.id.choose_effective_sure_tv).performClick();
        // Midnight today, plus two days, plus one day, minus one second, gives 23:59:59 on the
        // picked day.
        long endOfDay = todayAt(0) + 2 * 24 * 3600 * 1000L + 24 * 3600 * 1000L - 1000;
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(inTwoDays));
        assertEquals(LockConstant.INVALID_TIME + "|" + day + "|" + endOfDay, got.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void autoCloseScreenMarksTheCurrentTimeAndReportsTheTappedOne() {
        List<Integer> got = new ArrayList<>();
        LockAutoCloseScreenDialog dialog = new LockAutoCloseScreenDialog(screen(), 20, got::add);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_close_screen);
        // Measure and layout make the RecyclerView create its view holders; without them,
        // findViewHolderForAdapterPosition gives null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // With 20 as the current value, the three rows put "20s" at position 1 and the value 30 at
        // position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView twenty = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.close_time_tv);
        assertEquals("20s", twenty.getText().toString());
        // The current value's row is expected in default_text_color, which is how the test sees it
        // marked.
        assertEquals(dialog.getContext().getResources().getColor(R.color.default_text_color), twenty.getCurrentTextColor());
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(Integer.valueOf(30), got.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void turnHeadTimeOffersTenToSixtyAndReportsTheTappedOne() {
        List<Integer> got = new ArrayList<>();
        LockTurnHeadTimeDialog dialog = new LockTurnHeadTimeDialog(screen(), 10, got::add);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.rv_close_screen);
        list.measure(0, 0);
        // Taller than the auto-close list's layout, so all six rows from 10 to 60 get laid out and
        // the last one has a holder.
        list.layout(0, 0, 1000, 4000);
        assertEquals(6, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        // Runs any work posted to the main looper before the report and the dismissal are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(60), got.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unlockConfirmsOnceAndCancelIsAskedSeparately() {
        List<String> got = new ArrayList<>();
        Activity player = screen();
        // The trailing lambdas are the cancel and ok callbacks; each records its own word.
        UnLockDialog dialog = new UnLockDialog(player, "Unlock?", "Unlock", "Cancel", true,
                () -> got.add("cancel"), () -> got.add("ok"));
        dialog.show();
        assertEquals("Unlock?", dialog.<TextView>findViewById(R.id.title_text).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        // A second ok after showing the dialog again must add nothing, so got ends as [ok,
        // cancel], not [ok, ok, cancel].
        dialog.findViewById(R.id.tv_ok).performClick();
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals("[ok, cancel]", got.toString());
    }

    @Test
    public void cloudEventFilterShowsTheCurrentOneChosenAndAChoiceReportsItsEventCode() {
        List<Integer> chosen = new ArrayList<>();
        // 1015 is passed as the current event code; the test expects it to select the third child
        // of event_type_list.
        LockCloudyStorageBottomDialog dialog = new LockCloudyStorageBottomDialog(screen(), R.style.ShareBottomSheetDialog, chosen::add, 1015);
        dialog.show();
        ViewGroup list = dialog.findViewById(R.id.event_type_list);

        assertTrue(list.getChildAt(2).isSelected());
        assertFalse(list.getChildAt(0).isSelected());
        // Tapping the fourth child is expected to report 1016 and close the sheet.
        list.getChildAt(3).performClick();

        assertEquals(List.of(1016), chosen);
        assertFalse(dialog.isShowing());
    }

    private static List<SevenDayBean> week() {
        List<SevenDayBean> days = new ArrayList<>();
        // Seven days with ids "1" to "7" and names "d1" to "d7", in that order, so a row's
        // position plus one is its id.
        for (int i = 1; i <= 7; i++) {
            SevenDayBean day = new SevenDayBean();
            day.setId(String.valueOf(i));
            day.setName("d" + i);
            days.add(day);
        }
        return days;
    }

    /** The visitor password's repeat days: ticks the rows, taps sure, and gives what sure handed on. */
    private static List<SevenDayBean> pickDays(boolean single, int... rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike screen(), this activity gets the AppCompat light theme before the bottom dialog
        // is built on it.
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
            // After each tap, posted work runs and the list is laid out again, so the next row's
            // holder reflects the new ticks before it is clicked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            list.layout(0, 0, 1000, 3000);
        }
        dialog.findViewById(R.id.recycle_days_sure).performClick();
        assertFalse(dialog.isShowing());
        // Only the first report is returned; the test relies on sure firing the callback.
        return result.get(0);
    }

    @Test
    public void repeatDaysSureHandsOnTheTickedDaysAndSingleChoiceKeepsTheLast() {
        // Row 2 is tapped twice, which unticks it, leaving rows 0 and 4, ids "1" and "5", in list
        // order.
        List<SevenDayBean> multi = pickDays(false, 0, 2, 4, 2);
        assertEquals(2, multi.size());
        assertEquals("1", multi.get(0).getId());
        assertEquals("5", multi.get(1).getId());

        // In single mode tapping row 2 after row 0 replaces it, so only id "3" is handed on.
        List<SevenDayBean> single = pickDays(true, 0, 2);
        assertEquals(1, single.size());
        assertEquals("3", single.get(0).getId());
    }
}
