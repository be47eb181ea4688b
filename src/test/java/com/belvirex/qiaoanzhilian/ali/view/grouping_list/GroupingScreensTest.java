/*
 * Robolectric tests drive the grouping screens: the settings list, adding a group, adding devices
 * to a group, group details and renaming. Each test first loads canned JSON replies into the
 * server rule, keyed by request path, and only then opens a screen, because the screens query the
 * server while they are set up. A test then clicks views and checks two things: the request body
 * the screen sent, read back with server.request, and the Intent the screen started. Screens are
 * chained by passing one screen's next started Intent, or its result Intent, into the next screen.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The grouping screens, opened as the home page opens the group settings (a plain Intent) and then
 * through each other's clicks; the app's server is MainServerRule.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupingScreensTest {
    /**
     * The rule answers each request path from its answers map and records what was sent.
     * server.request gives null for a path that has not been called yet, which the delete and
     * empty-name checks rely on.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * The groups arrive out of order: Yard has sort 2 and Hall has sort 1. The offline group is
     * flagged with offlineGroupFlag 1 and has no sort value. The list is therefore expected to
     * show Hall, then Yard, with the offline group kept out of it.
     */
    private static final String GROUPS = "{\"error_code\":\"0\",\"groupingList\":["
            + "{\"groupingId\":7,\"groupingName\":\"Yard\",\"sort\":2,\"deviceCount\":1},"
            + "{\"groupingId\":9,\"groupingName\":\"Offline\",\"offlineGroupFlag\":1,\"deviceCount\":4},"
            + "{\"groupingId\":3,\"groupingName\":\"Hall\",\"sort\":1,\"deviceCount\":2}]}";

    /**
     * setClass points the given Intent at the screen, so both a bare new Intent and an Intent
     * captured from another screen can start it. setup() runs create, start and resume, so any
     * server query made on creation has happened before this returns.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The row view at this position, after laying the list out. */
    private static View row(RecyclerView list, int position) {
        // The list is measured and laid out at a fixed 1080 by 1920 so the RecyclerView creates
        // its view holders. Without this, findViewHolderForAdapterPosition returns null and
        // reading itemView throws. The position must fall among the rows that fit in that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String latestToast() {
        // The app's toasts carry a custom view with the text in toast_message. If no toast was
        // shown, getLatestToast is null and this throws instead of failing an assertion.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    @Test
    public void settingsListGroupsBySortWithTheOfflineGroupApartAndOpenDetails() {
        server.answers.put("/v3/am/queryGroupingList", GROUPS);
        GroupingSettingsActivity screen = open(GroupingSettingsActivity.class, new Intent());
        // The offline group (id 9) is shown in its own block above the list. The adapter holds
        // only the two sorted groups, with Hall first because its sort is 1.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_offline).getVisibility());
        assertEquals("Offline", screen.<TextView>findViewById(R.id.tv_grouping_name).getText().toString());
        assertEquals(2, screen.groupsUpdataRecyclerAdapter.getItemCount());
        assertEquals("Hall", screen.groupsUpdataRecyclerAdapter.getList().get(0).getGroupingName());

        // Row 1 is Yard, id 7. Tapping it starts the details screen and passes the whole group
        // object as the serializable "GroupingList" extra.
        row(screen.findViewById(R.id.rv_groups_name_list), 1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(7, ((QueryGroupingListResponse.GroupingList) details.getSerializableExtra("GroupingList")).getGroupingId());
    }

    @Test
    public void confirmingTheOrderSendsEachGroupWithItsPosition() {
        server.answers.put("/v3/am/queryGroupingList", GROUPS);
        server.answers.put("/v3/am/updateGroupingSort", "{\"error_code\":\"0\"}");
        GroupingSettingsActivity screen = open(GroupingSettingsActivity.class, new Intent());
        screen.findViewById(R.id.img_edit_sort).performClick();
        // Entering sort mode hides the back button until the new order is confirmed.
        assertEquals(View.GONE, screen.findViewById(R.id.return_back).getVisibility());
        RecyclerView list = screen.findViewById(R.id.rv_groups_name_list);
        View second = row(list, 1);
        float x = 10;
        // The touch starts at the vertical middle of row 1, which is Yard.
        float y = second.getTop() + second.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // One second passes on the main looper with the finger still down, long enough for a
        // long-press timeout to elapse before any move is sent.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each of the six moves goes up a quarter of a row height. With row height h, the last
        // move sits at top + h/2 − 1.5h, which is one full row above row 1's top, so Yard ends
        // above Hall.
        for (int step = 1; step <= 6; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - step * second.getHeight() / 4f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 0, 0));
        screen.findViewById(R.id.img_confirm).performClick();
        // The body lists every group with its zero-based position: Yard (7) is at index 0 with
        // sort 0, and Hall (3) follows it.
        JsonArray sort = server.request("/v3/am/updateGroupingSort").getAsJsonArray("groupingSortInfo");
        assertEquals(7, sort.get(0).getAsJsonObject().get("groupingId").getAsInt());
        assertEquals(0, sort.get(0).getAsJsonObject().get("sort").getAsInt());
        assertEquals(3, sort.get(1).getAsJsonObject().get("groupingId").getAsInt());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.return_back).getVisibility());
    }

    @Test
    public void addingAGroupSendsThePickedNameAndOpensAddingDevicesToIt() {
        // No group list is answered here; the test needs only the add button's navigation.
        GroupingSettingsActivity settings = open(GroupingSettingsActivity.class, new Intent());
        settings.findViewById(R.id.rl_add_groups).performClick();
        AddGroupingActivity screen = open(AddGroupingActivity.class, shadowOf(settings).getNextStartedActivity());

        // With the name field empty, tapping add only shows a toast and sends nothing.
        screen.findViewById(R.id.tvAdded).performClick();
        assertEquals(screen.getString(R.string.please_enter_the_group_name), latestToast());
        assertNull(server.request("/v3/am/addGrouping"));

        server.answers.put("/v3/am/addGrouping", "{\"error_code\":\"0\",\"groupingId\":12,\"groupingName\":\"" + screen.getString(R.string.name10) + "\"}");
        GridView presets = screen.findViewById(R.id.grid_view);
        // Tapping the second preset (position 1) copies that preset's text into the name field.
        presets.performItemClick(null, 1, 1);
        assertEquals(screen.getString(R.string.name10), screen.<EditText>findViewById(R.id.etGroupingName).getText().toString());
        screen.findViewById(R.id.tvAdded).performClick();
        // The name sent is the field's text. The next screen's groupingId, 12, comes from the add
        // reply, not from anything the test typed.
        assertEquals(screen.getString(R.string.name10), server.request("/v3/am/addGrouping").get("groupingName").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddDeviceToGroupingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("groupingId", -1));
        assertEquals("2", next.getStringExtra("pageJump"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addingDevicesListsThoseOutsideTheGroupAndMovesACheckedOneAfterConfirming() {
        // Three devices come back: D1 has no group (groupingId 0), D2 is in Hall (3), and D3 is
        // already in group 12. Only D1 and D2 are expected to be listed, D1 before D2.
        server.answers.put("/v5/am/queryGroupingDeviceList", "{\"error_code\":\"0\",\"data\":{\"rows\":["
                + "{\"deviceId\":\"D1\",\"deviceAliasName\":\"Gate\",\"groupingId\":0},"
                + "{\"deviceId\":\"D2\",\"deviceAliasName\":\"Porch\",\"groupingId\":3,\"groupingName\":\"Hall\"},"
                + "{\"deviceId\":\"D3\",\"deviceAliasName\":\"Attic\",\"groupingId\":12,\"groupingName\":\"Yard\"}]}}");
        server.answers.put("/v3/am/addDeviceToGrouping", "{\"error_code\":\"0\"}");
        Intent start = new Intent().putExtra("groupingId", 12).putExtra("groupingName", "Yard").putExtra("pageJump", "2");
        AddDeviceToGroupingActivity screen = open(AddDeviceToGroupingActivity.class, start);
        // The list query names the target group, 12, taken from the starting extras.
        assertEquals(12, server.request("/v5/am/queryGroupingDeviceList").get("groupingId").getAsInt());
        assertEquals(2, screen.addDeviceRecyclerAdapter.getItemCount());

        row(screen.findViewById(R.id.rv_device_list), 1).performClick();
        screen.findViewById(R.id.tvAddToGroup).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The latest dialog's title asks to confirm the transfer to the group.
        assertEquals(screen.getString(R.string.are_you_sure_to_transfer_the_group), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();

        // The add request carries the target group in its body and the checked device ids under
        // header.device_list.
        JsonObject request = server.request("/v3/am/addDeviceToGrouping");
        assertEquals(12, request.get("groupingId").getAsInt());
        // Row 1 is D2, the only device checked, so it is the first and only id expected.
        assertEquals("D2", request.getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(GroupDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(12, details.getIntExtra("groupingId", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsWithoutAGroupListCloseOnBack() {
        // The reply carries no groupingList at all.
        server.answers.put("/v3/am/queryGroupingList", "{\"error_code\":\"0\"}");
        GroupingSettingsActivity screen = open(GroupingSettingsActivity.class, new Intent());
        screen.findViewById(R.id.return_back).performClick();
        // Back still returns a result, with GroupSize 0, and closes the screen.
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("GroupSize", -1));
        assertTrue(screen.isFinishing());
    }

    /** The details of group 7, "Yard", with its two devices, as the settings list opens them. */
    private static GroupDetailsActivity openYardDetails() {
        // The group object is built as the settings list would pass it. Its deviceCount of 2
        // matches the two devices the tests' device-list reply returns.
        QueryGroupingListResponse.GroupingList group = new QueryGroupingListResponse.GroupingList();
        group.setGroupingId(7);
        group.setGroupingName("Yard");
        group.setDeviceCount(2);
        return open(GroupDetailsActivity.class, new Intent().putExtra("GroupingList", group));
    }

    @Test
    public void detailsShowTheGroupsDevicesAndDeletingItAsksFirstThenLeaves() {
        server.answers.put("/v5/am/queryDeviceList", "{\"error_code\":\"0\",\"data\":{\"rows\":[{\"uid\":\"D1\"},{\"uid\":\"D2\"}]}}");
        server.answers.put("/v3/am/deleteGrouping", "{\"error_code\":\"0\"}");
        GroupDetailsActivity screen = openYardDetails();
        assertEquals("Yard", screen.<TextView>findViewById(R.id.tvGropName).getText().toString());
        // The count label shows the number of devices in parentheses.
        assertEquals("设备 (2)", screen.<TextView>findViewById(R.id.tv_device_count).getText().toString());
        // The details screen asks for the group's devices by its id, 7.
        assertEquals(7, server.request("/v5/am/queryDeviceList").get("groupingId").getAsInt());
        assertEquals(2, screen.addDeviceRecyclerAdapter.getListData().size());

        screen.findViewById(R.id.tvDeleteGroup).performClick();
        // A tap on delete only opens a confirmation; nothing reaches the server until the dialog
        // is confirmed.
        assertNull(server.request("/v3/am/deleteGrouping"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.delete_this_group_2), ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        assertEquals(7, server.request("/v3/am/deleteGrouping").get("groupingId").getAsInt());
        // After deleting, the screen sets RESULT_OK and finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void removingOneDeviceAsksFirstThenDropsItsRowAndCount() {
        server.answers.put("/v5/am/queryDeviceList", "{\"error_code\":\"0\",\"data\":{\"rows\":[{\"uid\":\"D1\"},{\"uid\":\"D2\"}]}}");
        server.answers.put("/v3/am/removeDeviceGrouping", "{\"error_code\":\"0\"}");
        GroupDetailsActivity screen = openYardDetails();

        // The remove control is the iv_select view inside row 1, which is device D2.
        row(screen.findViewById(R.id.rv_device_list), 1).findViewById(R.id.iv_select).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.confirm_to_remove_the_device_from_the_group), ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        JsonObject request = server.request("/v3/am/removeDeviceGrouping");
        assertEquals(7, request.get("groupingId").getAsInt());
        assertEquals("D2", request.getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());
        // After the removal succeeds, the row and the count label both drop from 2 to 1 without
        // querying the list again.
        assertEquals(1, screen.addDeviceRecyclerAdapter.getListData().size());
        assertEquals("设备 (1)", screen.<TextView>findViewById(R.id.tv_device_count).getText().toString());
    }

    @Test
    public void renamingSendsTheNewNameAndDetailsShowIt() {
        // This group has no device count and no device-list reply, because only the name row is
        // used.
        QueryGroupingListResponse.GroupingList group = new QueryGroupingListResponse.GroupingList();
        group.setGroupingId(7);
        group.setGroupingName("Yard");
        GroupDetailsActivity details = open(GroupDetailsActivity.class, new Intent().putExtra("GroupingList", group));
        details.findViewById(R.id.rlGroupsName).performClick();
        Intent edit = shadowOf(details).getNextStartedActivity();
        EditGroupingNameActivity screen = open(EditGroupingNameActivity.class, edit);
        // The edit screen opens with the current name already filled in from its extras.
        assertEquals("Yard", screen.<EditText>findViewById(R.id.etGroupingName).getText().toString());

        server.answers.put("/v3/am/updateGrouping", "{\"error_code\":\"0\"}");
        // The spaces around the name check that the screen trims it before sending.
        screen.<EditText>findViewById(R.id.etGroupingName).setText(" Garden ");
        screen.findViewById(R.id.tv_save).performClick();
        JsonObject request = server.request("/v3/am/updateGrouping");
        assertEquals(7, request.get("groupingId").getAsInt());
        assertEquals("Garden", request.get("groupingName").getAsString());
        // After a successful save, the edit screen finishes and hands back the trimmed name as the
        // "groupingName" extra.
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Garden", result.getStringExtra("groupingName"));

        // The result is delivered to the details screen as the system would deliver it, using the
        // same Intent the details screen started.
        shadowOf(details).receiveResult(edit, Activity.RESULT_OK, result);
        assertEquals("Garden", details.<TextView>findViewById(R.id.tvGropName).getText().toString());
    }

    @Test
    public void leavingTheRenameWithBackKeepsTheName() {
        GroupDetailsActivity details = openYardDetails();
        details.findViewById(R.id.rlGroupsName).performClick();
        // Leaving with back gives RESULT_CANCELED and no data, and the shown name stays as it was.
        shadowOf(details).receiveResult(shadowOf(details).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Yard", details.<TextView>findViewById(R.id.tvGropName).getText().toString());
    }
}
