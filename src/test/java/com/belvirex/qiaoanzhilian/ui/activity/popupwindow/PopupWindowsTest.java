/*
 * Exercises three popups hosted by a plain FragmentActivity: the slide puzzle dialog, the device
 * picker with MyAdapter, and the PTZ wheel popup. Every callback is appended to seen, whatever its
 * type, and the assertions compare that log. touch() feeds single events straight into a view's
 * onTouchEvent. The device picker's server calls go to the MainServerRule, whose reply a test can
 * set.
 */
package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.live.bean.MYPtzControlEnum;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView;
import com.raldatro.lib_common_data.bean.v3.device_list.SearchDeviceResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's pickers and pads: the slide puzzle, the device picker and the PTZ wheel popup. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void slidingThePieceOntoTheGapPassesThePuzzleAndCloses() {
        HuaKuaiDialog d = new HuaKuaiDialog(activity);
        d.setListener(() -> seen.add("match"));
        d.show();
        shadowOf(Looper.getMainLooper()).idle();
        // A positive max swipe value shows the captcha view was laid out after idling, so the
        // search below has a range to cover.
        assertTrue(d.mSwipeCaptchaView.getMaxSwipeValue() > 0);
        // The finger puts the slider down further right each time and lets go; a miss puts it back.
        float y = d.mSeekBar.getHeight() / 2f;
        // Each pass puts the slider down 1 px further right and releases it at once; the loop
        // stops at the first match or after the bar's full width.
        for (int x = 0; x <= d.mSeekBar.getWidth() && seen.isEmpty(); x++) {
            touch(d.mSeekBar, MotionEvent.ACTION_DOWN, x, y);
            touch(d.mSeekBar, MotionEvent.ACTION_UP, x, y);
        }
        assertEquals(List.of("match"), seen);
        assertFalse(d.isShowing());
        // After a success the slider is also disabled.
        assertFalse(d.mSeekBar.isEnabled());
    }

    private static SearchDeviceResponse.DataBean.RowsBean row(String id, String name, boolean current) {
        SearchDeviceResponse.DataBean.RowsBean r = new SearchDeviceResponse.DataBean.RowsBean();
        r.setDeviceId(id);
        r.setDeviceName(name);
        // current marks the device that is selected now.
        r.setCheck(current);
        return r;
    }

    @Test
    public void devicePickerListsTheDevicesAndPickingTheCurrentOneReportsNoSwitch() {
        List<SearchDeviceResponse.DataBean.RowsBean> devices = List.of(row("A1", "Porch", false), row("B2", "Garage", true));
        SpinnerPopWindow pop = new SpinnerPopWindow(activity, devices);
        MyAdapter adapter = new MyAdapter(activity, devices);
        pop.setAdapter(adapter);
        adapter.refreshData(devices);
        pop.setItemSelectListener(seen::add);
        View anchor = activity.getWindow().getDecorView();
        pop.showAsDropDown(anchor);

        ListView list = pop.getContentView().findViewById(R.id.spinner_list);
        // Builds row 1, Garage, the current device, through the adapter itself.
        View second = adapter.getView(1, null, list);
        assertEquals("Garage", ((TextView) second.findViewById(R.id.tv_cameras_name)).getText().toString());
        // Picking the current device reports null to the listener, meaning no switch, and closes
        // the popup.
        list.performItemClick(second, 1, 1);
        assertEquals(1, seen.size());
        assertNull(seen.get(0));
        assertFalse(pop.isShowing());
    }

    @Test
    public void pickingAnotherDeviceAsksTheServerForItAndAFailureKeepsTheCurrentOne() {
        // The server replies to the device lookup with an error.
        server.answer = "{\"error_code\":\"E_003\",\"error_msg\":\"no device\"}";
        List<SearchDeviceResponse.DataBean.RowsBean> devices = List.of(row("A1", "Porch", false), row("B2", "Garage", true));
        SpinnerPopWindow pop = new SpinnerPopWindow(activity, devices);
        MyAdapter adapter = new MyAdapter(activity, devices);
        pop.setAdapter(adapter);
        adapter.refreshData(devices);
        pop.setItemSelectListener(seen::add);
        pop.showAsDropDown(activity.getWindow().getDecorView());

        ListView list = pop.getContentView().findViewById(R.id.spinner_list);
        // Row 0 is Porch, which is not current, so picking it asks the server about A1.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.request("/v5/da/queryDeviceInfo").toString().contains("A1"));
        // The failed reply calls nothing back and the selection stays on row 1, while the popup
        // still closes.
        assertTrue(seen.isEmpty());
        assertEquals(1, adapter.getSelectPos());
        assertFalse(pop.isShowing());
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; the event skips the view tree's dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void wheelPopupSendsALeftPressAsPtzLeftAndCloseHidesIt() {
        SteerWheelPop pop = new SteerWheelPop(activity);
        pop.setOnWheelTouchListener(new SteerWheelPop.WheelTouchListener() {
            @Override public void MTurn() { seen.add("middle"); }
            @Override public void upTurn() { seen.add("stop"); }
            @Override public void onWheelTouchListener(MYPtzControlEnum ptz) { seen.add(ptz); }
        });
        pop.showPop(activity.getWindow().getDecorView());
        assertTrue(pop.isShowing());
        SteeringWheelView wheel = pop.getContentView().findViewById(R.id.steeringWheelView);
        // The wheel is measured and laid out by hand so its width and circle radius give real
        // coordinates.
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        wheel.layout(0, 0, wheel.getMeasuredWidth(), wheel.getMeasuredHeight());
        // The touch lands left of the centre by 0.8 of the big circle's radius and 10 px below it,
        // inside the circle's left part.
        float c = wheel.getWidth() / 2f, arm = wheel.getBigCircleRadius() * 0.8f;
        touch(wheel, MotionEvent.ACTION_DOWN, c - arm, c + 10);
        touch(wheel, MotionEvent.ACTION_UP, c - arm, c + 10);
        // The press sends LEFT through onWheelTouchListener and the release calls upTurn, logged
        // as stop; MTurn is not called.
        assertEquals(List.of(MYPtzControlEnum.LEFT, "stop"), seen);
        pop.getContentView().findViewById(R.id.pop_close).performClick();
        assertFalse(pop.isShowing());
    }
}
