/*
 * Checks shared widgets and helpers on a Robolectric activity: the switch row and its callback,
 * the option dialog's two buttons, the pull-to-refresh layout driven by made-up touches, the
 * end-of-period label, and the once-a-day prompt check, which reads a day stored in preferences.
 */
package com.belvirex.lib_common_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shared views and dialogs: switch rows, option dialog, pull to refresh, time labels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class CommonUiTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void switchRowReportsTapsAndOnlyRealStateChanges() {
        SwitchItemView row = new SwitchItemView(activity);
        List<String> events = new ArrayList<>();
        row.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void clickCallBack(@NonNull View view) {
                events.add("click");
            }

            @Override
            public void onSwitchStateChange(boolean isOpen) {
                events.add("state " + isOpen);
            }
        });
        // A tap on the row is reported as a click but does not flip the switch.
        row.performClick();
        assertFalse(row.getSwitchStatus());
        row.open();
        // Setting the state it already has sends no event, so the list holds only the real
        // changes, to open and back to closed.
        row.setIsOpen(true);
        row.close();
        assertEquals("[click, state true, state false]", events.toString());
    }

    @Test
    public void optionDialogOkLeavesClosingToTheCallerAndCancelCloses() {
        CommonOptionDialog dialog = new CommonOptionDialog(activity);
        int[] ok = {0};
        dialog.setOkClickListener(() -> ok[0]++);
        dialog.showDialog();
        // The dialog's views are reached through the latest dialog Robolectric recorded. Confirm
        // runs the listener but leaves the dialog open, so closing it is up to the caller.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals(1, ok[0]);
        assertTrue(dialog.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancle).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pullingPastTheHeaderRefreshesAndAShortPullDoesNot() {
        SuperSwipeRefreshLayout layout = new SuperSwipeRefreshLayout(activity);
        // A 2000 pixel tall child and a header view give the layout content to pull against.
        layout.addView(new View(activity), new FrameLayout.LayoutParams(-1, 2000));
        layout.setHeaderView(new View(activity));
        List<String> events = new ArrayList<>();
        layout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                events.add("enable " + enable);
            }
        });
        activity.setContentView(layout);
        drag(layout, 40);
        assertFalse(layout.isRefreshing());
        // A 40 pixel pull stays short of the refresh point, while 600 pixels passes it. Across
        // both pulls the listener sees pull-enable false, then true, then a single refresh.
        drag(layout, 600);
        assertTrue(layout.isRefreshing());
        assertEquals("[enable false, enable true, refresh]", events.toString());
        // Refreshing stays on until the caller turns it off.
        layout.setRefreshing(false);
        assertFalse(layout.isRefreshing());
    }

    /**
     * Sends one touch gesture: a down at (10, 10), the same move event to 10 + dy twice, then an
     * up at that point, timed 0, 10 and 20 ms after now.
     */
    private static void drag(SuperSwipeRefreshLayout layout, int dy) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 10 + dy, 0);
        layout.dispatchTouchEvent(down);
        layout.dispatchTouchEvent(move);
        layout.dispatchTouchEvent(move);
        layout.dispatchTouchEvent(up);
    }

    @Test
    public void periodEndAtOrBeforeItsStartIsOnTheNextDay() {
        String nextDay = "(" + activity.getString(R.string.next_day) + ")";
        // An end at or before the start gets the next-day suffix, so 22:00 to 06:00 and 08:00 to
        // 08:00 both end on the next day. 65000 ms is 1 minute 5 seconds, shown as 01:05.
        assertEquals("18:00", TimeUtil.getStopTimeStr(activity, "08:00", "18:00"));
        assertEquals("06:00" + nextDay, TimeUtil.getStopTimeStr(activity, "22:00", "06:00"));
        assertEquals("08:00" + nextDay, TimeUtil.getStopTimeStr(activity, "08:00", "08:00"));
        assertEquals("01:05", TimeUtil.longTimeToStringMs(65_000));
    }

    @Test
    public void dailyPromptIsSkippedOnlyOnTheDayItWasClosed() {
        // The prompt runs while no day is stored or the stored day differs from today. It is
        // skipped only when the stored value equals getTodayTime.
        assertTrue(TimeUtil.IsRun("show_notification"));
        SharedPrefsManager.putString("show_notification", TimeUtil.getTodayTime());
        assertFalse(TimeUtil.IsRun("show_notification"));
        SharedPrefsManager.putString("show_notification", "2000-01-01");
        assertTrue(TimeUtil.IsRun("show_notification"));
    }
}
