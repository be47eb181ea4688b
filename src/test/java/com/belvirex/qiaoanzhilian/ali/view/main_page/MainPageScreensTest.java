/*
 * Robolectric tests cover the main page's other screens: the add-device hub (QR scan and Bluetooth
 * state), the guide video, the debug environment and feature screens, a header dialog across
 * recreation, and device search by name. Screens that are opened through a static start method are
 * built with startedBy, so each one reads exactly the extras its starter put in the Intent. Some
 * tests change process-wide state, such as preferences, debug config and a static tap clock. Those
 * tests either compare values before and after, or restore the state in a finally block, so later
 * tests do not inherit it.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;


import com.belvirex.basic.data.prefs.EnvironmentConfig;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.config.DebugConfigManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.add_device.capture.QrCodeCaptureActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivitySearchDeviceBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.function.Consumer;

/** The main screen, its add-device hub, the per-device menu, the guide video and the debug screens. */
@RunWith(RobolectricTestRunner.class)
public class MainPageScreensTest {
    /**
     * The rule answers each request path from its answers map and records every body the app
     * sends.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    /** The screen that the starter, called from a running screen, opens. */
    private static <T extends Activity> T startedBy(Consumer<Activity> starter, Class<T> type) {
        // A plain, running Activity acts as the caller, so the start method gets a real Context.
        // That Activity's shadow also records the Intent it started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(caller);
        Intent start = shadowOf(caller).getNextStartedActivity();
        // The check fails early if the starter opened a different screen than the one expected.
        assertEquals(type.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(type, start).setup().get();
    }

    @Test
    public void addDeviceScanOpensTheQrScanner() {
        // The camera permission is granted up front, which is the state in which a tap on the scan
        // tile is expected to start the scanner for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.four_g_layout).performClick();
        assertEquals(QrCodeCaptureActivity.class.getName(), shadowOf(add).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void addDeviceScanOfAnAliCodeWithoutItsNameAsksForTheDeviceCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        add.findViewById(R.id.four_g_layout).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanner's text comes back as the "result" extra. For this text, the screen only
        // toasts a prompt asking for the code on the device body.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ALILV&a1pk"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(add.getString(R.string.please_scan_the_qr_code_device_body), toast.getText().toString());
    }

    @Test
    public void addDeviceFollowsTheBluetoothAdapterTurnedOffAndOnAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // With both Bluetooth permissions granted and the adapter on, the "no Bluetooth" banner
        // starts hidden.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        View noBluetooth = add.findViewById(R.id.rl_no_blue_permission);
        assertEquals(View.GONE, noBluetooth.getVisibility());

        // The adapter's broadcasts, as the system sends them to the receiver the screen registered.
        shadowOf(adapter).setEnabled(false);
        // The adapter's enabled flag is changed before each broadcast, so anything the screen
        // reads from the adapter agrees with the state being broadcast. Idling the main looper
        // delivers the broadcast to the registered receiver.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // While the adapter is turning off, the banner stays hidden; only the final off state
        // shows it.
        assertEquals(View.GONE, noBluetooth.getVisibility());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noBluetooth.getVisibility());

        shadowOf(adapter).setEnabled(true);
        // Turning the adapter back on hides the banner again.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, noBluetooth.getVisibility());
    }

    @Test
    public void guideVideoPlaysAndDownloadsItsUrl() {
        Context app = RuntimeEnvironment.getApplication();
        // The start method carries the video URL, and the screen hands it to the VideoView
        // unchanged.
        GuideVideoActivity guide = startedBy(home -> GuideVideoActivity.start(home, "https://cdn.example.com/guide.mp4"), GuideVideoActivity.class);
        VideoView video = guide.findViewById(R.id.video_view);
        assertEquals("https://cdn.example.com/guide.mp4", shadowOf(video).getVideoPath());

        guide.findViewById(R.id.iv_download).performClick();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // One tap on download queues exactly one request with the system DownloadManager and also
        // disables the icon.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertFalse(guide.findViewById(R.id.iv_download).isEnabled());
    }

    @Test
    public void debugScreensSaveTheirSwitches() {
        TestEnvironmentActivity environment = startedBy(TestEnvironmentActivity::start, TestEnvironmentActivity.class);
        // The check compares the flag before and after the tap rather than with a fixed value, so
        // it holds whatever the stored flag was to begin with.
        boolean naked = EnvironmentConfig.getNakedFlow();
        environment.findViewById(R.id.naked_flow_iv).performClick();
        assertNotEquals(naked, EnvironmentConfig.getNakedFlow());

        environment.findViewById(R.id.tv_feature).performClick();
        Intent next = shadowOf(environment).getNextStartedActivity();
        // The feature screen is built from the Intent the environment screen started.
        DebugFeatureConfigActivity features = Robolectric.buildActivity(DebugFeatureConfigActivity.class, next).setup().get();
        boolean enabled = DebugConfigManager.getEnable();
        // The debug flag and its config are process-wide and persisted, so they are put back in
        // the finally block even if the assertion fails.
        try {
            features.findViewById(R.id.iv_switch).performClick();
            features.findViewById(R.id.tv_save).performClick();
            // Saving writes the toggled switch under the "debug_feature_enable" preference.
            assertNotEquals(enabled, SharedPrefsManager.getBoolean("debug_feature_enable", false));
        } finally {
            DebugConfigManager.setEnable(enabled);
            DebugConfigManager.INSTANCE.resetConfig();
        }
    }

    @Test
    public void theHeaderDialogShownWhenTheScreenTurnsClosesInsteadOfCrashing() {
        // The controller is kept so that the same screen can be recreated later, as a rotation
        // would do.
        ActivityController<TestEnvironmentActivity> environment = Robolectric.buildActivity(TestEnvironmentActivity.class).setup();
        environment.get().findViewById(R.id.tv_add).performClick();
        // Idling commits the fragment transaction, so the header dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(environment.get().getSupportFragmentManager().findFragmentByTag(TestEnvironmentActivity.HEADER_TAG).isVisible());

        environment.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, no fragment with that tag is left, so the header dialog is not
        // restored.
        assertNull(environment.get().getSupportFragmentManager().findFragmentByTag(TestEnvironmentActivity.HEADER_TAG));
    }

    /** A search by name lists the devices the server finds with their state; tapping one asks the server for its detail to open it. */
    @Test
    public void deviceSearchListsMatchesAndTappingOneFetchesIt() {
        SearchDeviceActivity search = Robolectric.buildActivity(SearchDeviceActivity.class).setup().get();
        // The screen uses data binding, so its binding is fetched from the first child of the
        // content view.
        ActivitySearchDeviceBinding views = DataBindingUtil.getBinding(((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0));
        server.answers.put("/v5/am/findDevicesByCriteria",
                "{\"data\":{\"rows\":[{\"deviceId\":\"DEV1\",\"deviceName\":\"Porch\",\"isOnline\":\"Y\"}]}}");
        // The spaces around the name check that only the trimmed text is sent as queryValue.
        views.nameEt.setText(" Porch ");
        views.searchTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Porch", server.request("/v5/am/findDevicesByCriteria").get("queryValue").getAsString());
        // A search with results switches the binding's showView to 2.
        assertEquals(Integer.valueOf(2), views.getShowView());

        RecyclerView list = views.rvNameList;
        // The list is laid out at a fixed size so that its first row exists as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        // The row's isOnline value "Y" is shown as the connected status text.
        assertEquals(search.getString(R.string.connstus_connected), ((TextView) row.findViewById(R.id.tv_offline)).getText().toString());

        // Taps are throttled against the last tap anywhere in the process (a static, which a real process starts
        // at 0, long before the phone's clock).
        ReflectionHelpers.setStaticField(CommonUiHelper.class, "firstTime", 0L);
        // An hour on the clock puts a wide gap between the reset last tap and this one, whatever
        // the throttle window is.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole request body is searched for the id, so it passes wherever the app puts DEV1
        // in it.
        assertTrue(server.request("/v5/da/queryDeviceInfo").toString().contains("DEV1"));
    }
}
