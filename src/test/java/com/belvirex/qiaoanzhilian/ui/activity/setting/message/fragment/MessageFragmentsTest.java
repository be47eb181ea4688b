/*
 * Opens the message centre against a stubbed main server and checks both of its tabs. One canned
 * answer feeds both lists. The RxAndroid main scheduler is replaced so replies run directly, and
 * the main looper is idled so posted work lands before any assertion. The event-tab tests read the
 * first fragment's list and empty-state image. The system-tab test switches tabs, lays the list
 * out by hand so its rows exist, taps the first row and reads the intent that was started.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.NewMessageActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two tabs of the message centre, each listing what the server hands back. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentsTest {
    /**
     * Holds the answer body and status the screens get, and records the requests they make; tests
     * set its fields before the screens ask.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /** One answer serves both lists: event rows under data.rows, system rows under data.data. */
    private NewMessageActivity openMessageCentre() {
        // The same JSON serves every request, so the event list and the system list each find
        // their own array in this one body, with one row in each.
        server.answer = "{\"error_code\":\"0\",\"data\":{\"nextStartRowKey\":\"k1\",\"hasNext\":false,"
                + "\"rows\":[{\"deviceId\":\"DEV1\",\"name\":\"Porch\",\"binocularLensType\":\"0\",\"alertTime\":\"1700000000000\",\"messageId\":\"m1\"}],"
                + "\"data\":[{\"id\":\"s1\",\"type\":\"7\",\"title\":\"Notice\",\"read_flag\":\"0\",\"create_date\":\"20261217\",\"create_time\":\"10:00:00\"}]}}";
        // replies reach the screens on the main thread after they are laid out, as on a phone
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
        NewMessageActivity screen = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
        // Runs what the replies posted to the main looper; without this the lists would still be
        // empty when the tests look at them.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void eventTabListsTheDevicesWithAlarms() {
        NewMessageActivity screen = openMessageCentre();
        // The event tab is the first fragment the activity adds.
        View events = ((MessageEventFragment) screen.getSupportFragmentManager().getFragments().get(0)).requireView();
        // Checks that the event tab requested its device list on this path while it was being set
        // up.
        assertNotNull(server.request("/v5/am/queryMessageDeviceList"));
        assertEquals(1, ((RecyclerView) events.findViewById(R.id.recycler_view_message_device)).getAdapter().getItemCount());
        assertEquals(View.GONE, events.findViewById(R.id.iv_not_data).getVisibility());
    }

    @Test
    public void aFailedRefreshKeepsTheListedDevices() {
        NewMessageActivity screen = openMessageCentre();
        MessageEventFragment fragment = (MessageEventFragment) screen.getSupportFragmentManager().getFragments().get(0);
        View events = fragment.requireView();
        // From here the server answers with status 500, so the manual refresh below fails while
        // the one row loaded at start is still in the adapter.
        server.status = 500;
        fragment.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, events.findViewById(R.id.iv_not_data).getVisibility());
        assertEquals(View.VISIBLE, events.findViewById(R.id.swipe_refresh_device_list).getVisibility());
        // The refresh spinner must stop even though the refresh failed.
        assertEquals(false, ((com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) events.findViewById(R.id.swipe_refresh_device_list)).isRefreshing());
        assertEquals(1, ((RecyclerView) events.findViewById(R.id.recycler_view_message_device)).getAdapter().getItemCount());
    }

    @Test
    public void systemTabOpensTheTappedNotice() {
        NewMessageActivity screen = openMessageCentre();
        // Switching to the system tab adds the second fragment, which is read below.
        screen.findViewById(R.id.tv_tab_system).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageSystemFragment system = (MessageSystemFragment) screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView rows = system.requireView().findViewById(R.id.recycler_view_message_device);
        // A RecyclerView creates no children until it is measured and laid out; 480 by 800 leaves
        // room for the single row, so getChildAt(0) exists.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).findViewById(R.id.rl_msg_view).performClick();
        // The tap starts the detail screen rather than showing it in place, so the shadow's queue
        // of started activities holds its intent.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.belvirex.qiaoanzhilian.ui.activity.CommonSystemMessageDetailActivity", next.getComponent().getClassName());
        // The row's bean travels as the serializable msgBean extra, and its title is the one in
        // the canned system row.
        assertEquals("Notice", ((com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse.DataBean.RowsBean) next.getSerializableExtra("msgBean")).getTitle());
    }
}
