/*
 * Drives UseRecordActivity under Robolectric against a MainServerRule stub that is given a general
 * reply (answer) and per-path replies (answers) before the activity is built. Each test builds the
 * activity and lets the page helper run the main looper, so fragments attach and server replies
 * reach them. It then selects the second tab and reads the visit page's views. The second test
 * swaps the general reply between the two tabs, so the login page and the visit page see different
 * server answers.
 */
package com.belvirex.qiaoanzhilian.ui.activity.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.personal.UseRecordActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.plugins.RxAndroidPlugins;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The account's use records (opened from account security with no extras): the login tab lists the
 * sign-ins the server returns after the app's cut-off day, and the visit tab shows the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class UseRecordFragmentsTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Idles the main looper first so that pending fragment transactions and posted replies run. It
     * then returns the first attached fragment of the wanted type, or null; callers assert
     * non-null.
     */
    private static <T extends Fragment> T page(UseRecordActivity a, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void visitTabListsTheDaysEvenWhenADayCameWithoutRecords() {
        // An empty data list is the reply for every request in this test that has no path of its
        // own below.
        server.answer = "{\"error_code\":\"0\",\"data\":[]}";
        server.answers.put("/v5/am/queryUserAllDeviceId", "{\"error_code\":\"0\",\"data\":[\"CAM1\"]}");
        server.answers.put("/v3/am/getAllDeviceAliasName",
                "{\"error_code\":\"0\",\"deviceAliasNameList\":[{\"aliasName\":\"Porch\",\"deviceId\":\"CAM1\"}]}");
        // The first day carries no records field at all. The test checks that the list still
        // builds a title for it rather than skipping it or failing.
        server.answers.put("/v2/am/query_operation_record", "{\"error_code\":\"0\",\"data\":[{\"date\":\"2025-03-05\"},"
                + "{\"date\":\"2025-03-04\",\"records\":[{\"date\":\"2025-03-04\",\"dateHour\":\"05:06\","
                + "\"dateWeek\":\"Tue\",\"deviceId\":\"CAM1\",\"operationType\":\"1\",\"operatorAccount\":\"me@example.com\"}]}]}");
        // replies reach the pages on the main thread after they are laid out, as on a phone
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
        UseRecordActivity a = Robolectric.buildActivity(UseRecordActivity.class).setup().get();
        // Waiting for the first tab's page lets its own requests finish before the tab switch.
        page(a, LoginRecordFragment.class);
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // Selecting index 1 creates the visit page; the helper then idles so it attaches and gets
        // its replies.
        tabs.getTabAt(1).select();
        VisitRecordFragment visit = page(a, VisitRecordFragment.class);
        assertNotNull(visit);
        RecyclerView rows = visit.getView().findViewById(R.id.mRecyclerView);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // both days' titles, the one record and the list's footer
        assertEquals(4, rows.getAdapter().getItemCount());
    }

    @Test
    public void loginTabListsRecentSignInsAndVisitTabShowsTheServersRefusal() {
        // Two sign-ins, one from 2024-01-01 and one from 2025-03-04. The expected count of 1 shows
        // that only the later one becomes a row.
        server.answer = "{\"error_code\":\"0\",\"data\":[{\"eventTime\":\"2024-01-01 10:00:00\"},"
                + "{\"eventTime\":\"2025-03-04 05:06:07\"}]}";
        UseRecordActivity a = Robolectric.buildActivity(UseRecordActivity.class).setup().get();
        LoginRecordFragment login = page(a, LoginRecordFragment.class);
        assertNotNull(login);
        RecyclerView rows = login.getView().findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getItemCount());
        // Proves the login page really asked this path, so the rows came from the stubbed reply.
        assertNotNull(server.request("/v4/am/login_records"));

        // Set after the login page has loaded, so only the visit page's request gets this refusal.
        // The error_msg text is then expected verbatim in its no-data view.
        server.answer = "{\"error_code\":\"E_001\",\"error_msg\":\"Session expired\"}";
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        VisitRecordFragment visit = page(a, VisitRecordFragment.class);
        assertNotNull(visit);
        assertEquals("Session expired", ((TextView) visit.getView().findViewById(R.id.mNoDataTV)).getText().toString());
    }
}
