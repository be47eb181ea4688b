/*
 * Runs the device diagnosis screens in Robolectric, starting each flow from the common tools
 * screen and following the intents each screen starts. The server rule stubs the main server by
 * path, so each test sets the answers it needs before the screen asks and then reads the recorded
 * request bodies back. The flow goes from the index with its unbound and bound tabs, through the
 * instructions that fetch a code, to the process screen that reports the code, follows the status
 * and closes the diagnosis. Server callbacks and timers land on the main looper, which the helpers
 * idle so that queued work runs before the assertions.
 */
package com.belvirex.qiaoanzhilian.ali.diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.CommonUseToolsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The device diagnosis, opened from the common tools: the unbound (LAN) and bound device tabs, the
 * instructions that fetch a diagnosis code, and the diagnosis process. The phone is on a mobile
 * network (Robolectric's default) unless a test turns Wi-Fi on.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Three devices that all support diagnosis mode: D1 online, D2 offline, and D3 online but with
     * a different solution value than the other two.
     */
    private static final String DEVICES = "{\"error_code\":\"0\",\"data\":{\"rows\":["
            + "{\"deviceId\":\"D1\",\"deviceName\":\"Porch\",\"solution\":\"BELVIREX\",\"isOnline\":\"Y\",\"isSupportDiagMode\":true,\"deviceModel\":\"QA-C1\"},"
            + "{\"deviceId\":\"D2\",\"deviceName\":\"Hall\",\"solution\":\"BELVIREX\",\"isOnline\":\"N\",\"isSupportDiagMode\":true,\"deviceModel\":\"QA-C1\"},"
            + "{\"deviceId\":\"D3\",\"deviceName\":\"Yard\",\"solution\":\"ALI\",\"isOnline\":\"Y\",\"isSupportDiagMode\":true,\"deviceModel\":\"QA-C2\"}]}}";

    /**
     * Runs main-looper tasks due within the next 100 ms of virtual time, so posted callbacks and
     * fragment transactions have run before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Depth-first search through a fragment manager and its fragments' child managers, returning
     * the first fragment of the given type or null.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            // Only added fragments are searched further, because a fragment that is not attached
            // has no usable child fragment manager.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    /** The diagnosis entry as the common tools open it. */
    private static DiagnosisModeIndexActivity openDiagnosis() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // click reaches a live view.
        CommonUseToolsActivity tools = Robolectric.buildActivity(CommonUseToolsActivity.class).setup().get();
        tools.findViewById(R.id.rl_device_diagnosis).performClick();
        // The click only records the intent; the index is then built from that same intent, so it
        // gets whatever extras the tools put in.
        Intent started = shadowOf(tools).getNextStartedActivity();
        assertEquals(DiagnosisModeIndexActivity.class.getName(), started.getComponent().getClassName());
        DiagnosisModeIndexActivity index = Robolectric.buildActivity(DiagnosisModeIndexActivity.class, started).setup().get();
        idle();
        return index;
    }

    private static void wifiOn() {
        // Replaces Robolectric's mobile active network with a connected Wi-Fi network for the
        // screens that check the connection later.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String tabText(TabLayout tabs, int position) {
        // The tabs use a custom view, so the label is read from its text view rather than from the
        // tab's own text.
        return ((TextView) tabs.getTabAt(position).getCustomView().findViewById(R.id.text)).getText().toString();
    }

    private static View row(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.rv_device_list);
        // Only rows that have been laid out have a holder; the assertion names the position when
        // one is missing.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static String toast() {
        // Toasts use a custom layout, so the message is read from its toast_message view and not
        // from the toast's text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString();
    }

    @Test
    public void toolsOpenTheDiagnosisWithItsTwoTabsOnTheUnboundOne() {
        DiagnosisModeIndexActivity index = openDiagnosis();
        TabLayout tabs = index.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        // The unbound tab comes first and is the page shown when the index opens.
        assertEquals(index.getString(R.string.unbound_device), tabText(tabs, 0));
        assertEquals(index.getString(R.string.bounded_device), tabText(tabs, 1));
        assertNotNull(find(index.getSupportFragmentManager(), UnboundDevicesFragment.class));
        // The instruction link opens the general instructions screen and not the per-device start
        // instructions.
        index.findViewById(R.id.tv_instruction).performClick();
        assertEquals(DiagnosticInstructionsActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unboundTabWithoutWifiAsksToOpenTheWifiSettings() {
        DiagnosisModeIndexActivity index = openDiagnosis();
        UnboundDevicesFragment unbound = find(index.getSupportFragmentManager(), UnboundDevicesFragment.class);
        View open = unbound.getView().findViewById(R.id.tvOpenWifi);
        // On mobile data the unbound tab hides its list and shows only the open-Wi-Fi prompt.
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals(View.GONE, unbound.getView().findViewById(R.id.rv_device_list).getVisibility());
        open.performClick();
        // The prompt opens the system Wi-Fi settings through the standard settings action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(index).getNextStartedActivity().getAction());
    }

    @Test
    public void onlineDevicesListTheOwnOnlineOnesAndATapGoesOnByTheDiagnosisStatus() {
        // Both answers are set before the index opens, because selecting the bound tab triggers
        // the device query and then the status query.
        server.answers.put("/v5/am/findDevicesByCriteria", DEVICES);
        server.answers.put("/v3/dm/query_diagnosis_status", "{\"error_code\":\"0\",\"data\":[{\"deviceId\":\"D1\",\"diagnosisStatus\":3}]}");
        DiagnosisModeIndexActivity index = openDiagnosis();
        ((TabLayout) index.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        BoundedOnlineDevicesFragment online = find(index.getSupportFragmentManager(), BoundedOnlineDevicesFragment.class);
        RecyclerView list = online.getView().findViewById(R.id.rv_device_list);
        // Only D1 is listed: D2 is offline and D3 has the other solution value.
        assertEquals(1, list.getAdapter().getItemCount());
        // The status query is sent only after filtering, with the listed ids, D1 first.
        assertEquals("D1", server.request("/v3/dm/query_diagnosis_status").getAsJsonArray("device_ids").get(0).getAsString());
        View porch = row(online, 0);
        assertEquals("Porch", ((TextView) porch.findViewById(R.id.tv_device_name)).getText().toString());
        // Status 3 from the query shows as the in-progress text on the row.
        assertEquals(index.getString(R.string.diagnosis_ing), ((TextView) porch.findViewById(R.id.tv_diagnosis_status)).getText().toString());

        // A diagnosis under way (0..3) goes on in the process screen, with the device's code.
        server.answers.put("/v3/dm/get_diagnosis_status", "{\"error_code\":\"0\",\"data\":{\"deviceId\":\"D1\",\"diagnosisStatus\":1,\"authorizationCode\":\"123456\"}}");
        porch.performClick();
        // The tap first asks for the tapped device's current status, with the device id in the
        // request header.
        assertEquals("D1", server.request("/v3/dm/get_diagnosis_status").getAsJsonObject("header").get("device_id").getAsString());
        Intent process = shadowOf(index).getNextStartedActivity();
        assertEquals(DiagnosticProcessActivity.class.getName(), process.getComponent().getClassName());
        // The extras give the process screen the remote flag, the uid, the model and the
        // authorization code from the status answer.
        assertTrue(process.getBooleanExtra("remote", false));
        assertEquals("D1", process.getStringExtra("uid"));
        assertEquals("QA-C1", process.getStringExtra("deviceModel"));
        assertEquals("123456", process.getStringExtra("code"));

        // No diagnosis yet: the instructions come first.
        server.answers.put("/v3/dm/get_diagnosis_status", "{\"error_code\":\"0\",\"data\":{\"deviceId\":\"D1\",\"diagnosisStatus\":5}}");
        // Status 5 lies outside 0..3, so the same row now leads to the start instructions, which
        // get no code because none exists yet.
        row(online, 0).performClick();
        Intent instruction = shadowOf(index).getNextStartedActivity();
        assertEquals(DiagnosticStartInstructionActivity.class.getName(), instruction.getComponent().getClassName());
        assertTrue(instruction.getBooleanExtra("remote", false));
        assertEquals("D1", instruction.getStringExtra("uid"));
        assertEquals("QA-C1", instruction.getStringExtra("deviceModel"));
    }

    @Test
    public void offlineDevicesWithWifiShowTheFailureOfTheDeviceList() {
        DiagnosisModeIndexActivity index = openDiagnosis();
        // Wi-Fi is turned on after the index opened, so it only affects the bound tab loaded
        // afterwards.
        wifiOn();
        // A non-zero error code makes the device query fail.
        server.answers.put("/v5/am/findDevicesByCriteria", "{\"error_code\":\"E_500\",\"error_msg\":\"busy\"}");
        ((TabLayout) index.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        BoundedOfflineDevicesFragment offline = find(index.getSupportFragmentManager(), BoundedOfflineDevicesFragment.class);
        // The failure shows the generic network-error toast rather than the server's error_msg.
        assertEquals(index.getString(R.string.net_error_try_again_later), toast());
        assertEquals(View.VISIBLE, offline.getView().findViewById(R.id.ivNoDevice).getVisibility());
        // With Wi-Fi on, the empty-list image shows and the open-Wi-Fi prompt stays hidden.
        assertEquals(View.GONE, offline.getView().findViewById(R.id.tvOpenWifi).getVisibility());
    }

    /** The instructions of an online device as the online list opens them (a device not in diagnosis). */
    private static Intent instructionIntent() {
        CommonUseToolsActivity host = Robolectric.buildActivity(CommonUseToolsActivity.class).setup().get();
        // start() needs a host activity; building the tools screen gives it a real one whose
        // started intent can be captured.
        DiagnosticStartInstructionActivity.start(host, true, new BoundDeviceInfo("D1", "Porch", true, "QA-C1"));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void instructionsFetchACodeAndOpenTheProcessWithIt() {
        // The code sits at the top level of the answer, not under data.
        server.answers.put("/v3/dm/get_diagnosis_code", "{\"error_code\":\"0\",\"code\":\"654321\"}");
        DiagnosticStartInstructionActivity screen = Robolectric.buildActivity(DiagnosticStartInstructionActivity.class, instructionIntent()).setup().get();
        screen.findViewById(R.id.tv_get_code).performClick();
        // The code request names the device in its header.
        assertEquals("D1", server.request("/v3/dm/get_diagnosis_code").getAsJsonObject("header").get("device_id").getAsString());
        Intent process = shadowOf(screen).getNextStartedActivity();
        assertEquals(DiagnosticProcessActivity.class.getName(), process.getComponent().getClassName());
        assertTrue(process.getBooleanExtra("remote", false));
        assertEquals("D1", process.getStringExtra("uid"));
        assertEquals("QA-C1", process.getStringExtra("deviceModel"));
        assertEquals("654321", process.getStringExtra("code"));
        // The instructions finish once the process screen starts, so going back does not return to
        // them.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void instructionsStayWithTheServersMessageWhenNoCodeComes() {
        server.answers.put("/v3/dm/get_diagnosis_code", "{\"error_code\":\"E_1\",\"error_msg\":\"no code\"}");
        DiagnosticStartInstructionActivity screen = Robolectric.buildActivity(DiagnosticStartInstructionActivity.class, instructionIntent()).setup().get();
        screen.findViewById(R.id.tv_get_code).performClick();
        // Without a code the server's error_msg is toasted and the screen stays open for another
        // try.
        assertEquals("no code", toast());
        assertFalse(screen.isFinishing());
    }

    /** The process screen as the instructions open it once the server gave the code 654321. */
    private DiagnosticProcessActivity processFromTheInstructions() {
        server.answers.put("/v3/dm/get_diagnosis_code", "{\"error_code\":\"0\",\"code\":\"654321\"}");
        DiagnosticStartInstructionActivity instructions = Robolectric.buildActivity(DiagnosticStartInstructionActivity.class, instructionIntent()).setup().get();
        instructions.findViewById(R.id.tv_get_code).performClick();
        // The process screen is built from the exact intent the instructions started, so it
        // carries the remote flag, D1, its model and the code.
        return Robolectric.buildActivity(DiagnosticProcessActivity.class, shadowOf(instructions).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void remoteProcessReportsTheCodeFollowsTheStatusAndClosesOnRequest() {
        DiagnosticProcessActivity screen = processFromTheInstructions();
        // The six-digit code is spread over six views: tv_code1 holds the first digit of 654321
        // and tv_code6 the last.
        assertEquals("6", text(screen, R.id.tv_code1));
        assertEquals("1", text(screen, R.id.tv_code6));
        // Before a session starts, the full 7200 s duration shows as 02:00:00 and the close button
        // is hidden.
        assertEquals("02:00:00", text(screen, R.id.tv_time));
        assertEquals(View.GONE, screen.findViewById(R.id.tvCloseDiagnosis).getVisibility());

        // Both answers are set before the click, because starting sends the report and then a
        // status poll.
        server.answers.put("/v3/dm/report_diagnosis_code", "{\"error_code\":\"0\"}");
        server.answers.put("/v3/dm/get_diagnosis_status", "{\"error_code\":\"0\",\"data\":{\"deviceId\":\"D1\",\"diagnosisStatus\":3}}");
        screen.findViewById(R.id.tvOpenDiagnosis).performClick();
        JsonObject report = server.request("/v3/dm/report_diagnosis_code");
        assertEquals("D1", report.getAsJsonObject("header").get("device_id").getAsString());
        // is_remote is 1 because of the remote extra, and auth_time is the 7200 s shown as
        // 02:00:00.
        assertEquals(1, report.get("is_remote").getAsInt());
        assertEquals(7200, report.get("auth_time").getAsInt());
        assertEquals("654321", report.get("authorization_code").getAsString());
        assertEquals("QA-C1", report.get("device_model").getAsString());
        // The status poll that follows finds the diagnosis under way.
        assertEquals(screen.getString(R.string.waiting_diagnosis_close_not_interrupt), text(screen, R.id.tvWaitingTips));
        assertEquals(screen.getString(R.string.diagnosis_ing), text(screen, R.id.tvDiagnosisTip));
        // The remote path shows its own detail text for the diagnosis under way.
        assertEquals(screen.getString(R.string.illustrate_detail_diagnosis_remote), text(screen, R.id.tvIllustrateDetail));
        // The swap from the start button to the close button only appears after the main looper
        // has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.tvOpenDiagnosis).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCloseDiagnosis).getVisibility());

        server.answers.put("/v3/dm/modify_diagnosis_info", "{\"error_code\":\"0\"}");
        screen.findViewById(R.id.tvCloseDiagnosis).performClick();
        // Closing asks for confirmation in a dialog, and only its confirm button sends the modify
        // request.
        Dialog close = ShadowDialog.getLatestDialog();
        close.findViewById(com.belvirex.lib_common_ui.R.id.bt_confirm).performClick();
        JsonObject modify = server.request("/v3/dm/modify_diagnosis_info");
        // Closing sets diagnosis_status 5, the value the online list treats as no diagnosis, for
        // the same code.
        assertEquals(5, modify.get("diagnosis_status").getAsInt());
        assertEquals("654321", modify.get("authorization_code").getAsString());
        // The screen finishes once the modify request succeeds.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void remoteProcessOfADiagnosisUnderWayCountsDownTheTimeLeft() {
        // The online list's tap on a device diagnosed for 7200 s since 630 s ago.
        server.answers.put("/v5/am/findDevicesByCriteria", DEVICES);
        // newDiagTimeStamp is in seconds and lies 630 s in the past; with authTime 7200 the time
        // left is 7200 - 630 = 6570 s, which is 01:49:30.
        server.answers.put("/v3/dm/get_diagnosis_status", "{\"error_code\":\"0\",\"data\":{\"deviceId\":\"D1\",\"diagnosisStatus\":3,"
                + "\"authTime\":7200,\"newDiagTimeStamp\":" + (System.currentTimeMillis() / 1000 - 630) + ",\"authorizationCode\":\"123456\"}}");
        DiagnosisModeIndexActivity index = openDiagnosis();
        ((TabLayout) index.findViewById(R.id.tab_layout)).getTabAt(1).select();
        idle();
        // The tap uses the status answer set above, so it opens the process screen with code
        // 123456.
        row(find(index.getSupportFragmentManager(), BoundedOnlineDevicesFragment.class), 0).performClick();
        DiagnosticProcessActivity screen = Robolectric.buildActivity(DiagnosticProcessActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        // Only the hours and minutes are checked, because the seconds shift with the real clock
        // between building the answer and showing it.
        assertTrue(text(screen, R.id.tv_time), text(screen, R.id.tv_time).startsWith("01:49:"));
        assertEquals(screen.getString(R.string.diagnosis_ing), text(screen, R.id.tvDiagnosisTip));
        // tv_code1 shows the first digit of 123456.
        assertEquals("1", text(screen, R.id.tv_code1));
    }
}
