/*
 * Opens DeviceMapActivity with a DEVICE_INFO extra and checks its dialogs and buttons. open builds
 * a minimal device and records the latest dialog before the activity starts. withText and
 * inLatestDialog find views by their shown text. The location test turns GPS off and follows the
 * settings prompt and the navigation choice. The refresh test grants location and checks that the
 * position request goes to the device through DeviceMqttRule.
 */
package com.belvirex.qiaoanzhilian.ui.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device map, opened as the live player's location tracking opens it (DEVICE_INFO). The web map
 * is a stand-in that never gets ready (so the server's last position is never asked for); the device's MQTT
 * is a TestBroker (DeviceMqttRule).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMapActivityTest {
    /**
     * mqtt.online(device) is passed as the extra when the device should be online. mqtt.sent(uid)
     * later returns what was published to that device.
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    /**
     * Its shadow turns the GPS provider on or off before the activity checks it.
     */
    private LocationManager locations;
    /** The last dialog before the map opens (the home page that starts the app's MQTT shows one). */
    private Dialog homeDialog;

    @Before
    public void setUp() {
        locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Clears the click guard's last time so a tap from an earlier test cannot swallow this
        // test's first tap.
        CommonUtil.resetLastClickTime();
    }

    /**
     * Sets only model, online flag, empty properties and uid "MAP1". The uid is the key mqtt.sent
     * looks up.
     */
    private DeviceMapActivity open(boolean online) throws Exception {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-4G");
        belvirex.setIs_online("Y");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setUId("MAP1");
        info.setBelvirex_info(belvirex);
        NewDeviceInfo device = new NewDeviceInfo(info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceMapActivity.class)
                .putExtra("DEVICE_INFO", online ? mqtt.online(device) : device);
        // Read before the activity is built, so a test can tell whether the map itself opened a
        // new dialog.
        homeDialog = ShadowDialog.getLatestDialog();
        return Robolectric.buildActivity(DeviceMapActivity.class, intent).setup().get();
    }

    /** The view under root that shows exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first in child order: the first TextView whose whole text matches wins, and null
        // means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = withText(dialog.getWindow().getDecorView(), text);
        // The text is the failure message, so a missing button names itself.
        assertNotNull(text, view);
        return view;
    }

    @Test
    public void withLocationOffItAsksToOpenItAndNavigationWaitsForAPosition() throws Exception {
        // With GPS off, opening the map shows the location prompt.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        DeviceMapActivity screen = open(false);
        inLatestDialog(screen.getString(R.string.authorize_location_permissions));
        // The prompt's open button, labelled with str_ble_open, launches the system location
        // settings.
        inLatestDialog(screen.getString(R.string.str_ble_open)).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        screen.findViewById(R.id.rlNavigation).performClick();
        // Choosing the Baidu map with no known position shows get_location_failed and starts
        // nothing.
        inLatestDialog(screen.getString(R.string.bd_map)).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message);
        assertEquals(screen.getString(R.string.get_location_failed), toast.getText().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.return_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshingAsksTheDeviceForItsPosition() throws Exception {
        // Permissions granted and GPS on, so the map shows no prompt: the latest dialog is still
        // the one from before it opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        DeviceMapActivity screen = open(true);
        assertEquals(homeDialog, ShadowDialog.getLatestDialog());

        screen.findViewById(R.id.rlLocation).performClick();
        // The position request goes to the device over MQTT.
        assertEquals("{\"cmd\":12435}", mqtt.sent("MAP1"));
        // The bottom panel is hidden after the refresh tap.
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomView).getVisibility());
    }
}
