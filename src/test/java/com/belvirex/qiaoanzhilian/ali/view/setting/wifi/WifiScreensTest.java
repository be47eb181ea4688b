/*
 * Robolectric tests that start each Wi-Fi settings screen with the extras the device settings
 * pass, then check what it shows, what it sends to the device and which screen it opens next.
 * deviceIntent builds one device (uid WF1, SSID HomeWiFi) and puts it in the intent twice: once
 * inside a DeviceSettingEntity and once as the raw device. The MQTT tests register the device's
 * answer before building the screen, read back the command the screen sent during setup, and then
 * wait on the main thread until the answer shows. The P2P tests first create a camera for WF1 in
 * the P2P manager, build the screen, and then pass raw control replies straight to that camera's
 * listeners.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.AliLVDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The Wi-Fi screens of a device, started as the device settings start them; they ask the device over the
 * app's MQTT (DeviceMqttRule), and its answers come back the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {
    /**
     * Shared by deviceIntent and the MQTT tests: answers are registered on it with answer(cmd,
     * json), and the command a screen published is read back with sent(uid, cmd).
     */
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule();


    /**
     * Returns an intent for the given screen whose DEVICE_SETTING_ENTITY and DEVICE_INFO extras
     * wrap the same NewDeviceInfo. For example, deviceIntent(WifiDetectionActivity.class, true)
     * yields device WF1, model QA-C1, SSID HomeWiFi.
     */
    private Intent deviceIntent(Class<?> screen, boolean online) throws Exception {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setSsid("HomeWiFi");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        // The Belvirex info says online ("Y") whatever the flag is; the flag only decides whether
        // the device is passed through the MQTT rule.
        belvirex.setIs_online("Y");
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("WF1");
        // Only online devices go through mqtt.online. The options test and both P2P tests pass
        // false, so they need no MQTT answer.
        NewDeviceInfo device = online ? mqtt.online(new NewDeviceInfo(info)) : new NewDeviceInfo(info);
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(device)).putExtra("DEVICE_INFO", device);
    }

    @Test
    public void optionsShowTheNetworkAndOpenDetectionAndSwitching() throws Exception {
        WifiOptionsActivity screen = Robolectric.buildActivity(WifiOptionsActivity.class, deviceIntent(WifiOptionsActivity.class, false)).setup().get();
        // The switch row's right-hand text is the SSID set in deviceIntent.
        assertEquals("HomeWiFi", screen.rl_wifi_switch.getRightArrowText());
        screen.findViewById(R.id.rl_wifi_detection).performClick();
        // getNextStartedActivity consumes the intent it returns, so the later call after the
        // switch click sees only the list screen.
        Intent detection = shadowOf(screen).getNextStartedActivity();
        assertEquals(WifiDetectionActivity.class.getName(), detection.getComponent().getClassName());
        // The detection screen gets the same device, identified here by its uid.
        assertEquals("WF1", ((NewDeviceInfo) detection.getSerializableExtra("DEVICE_INFO")).getUId());
        screen.rl_wifi_switch.performClick();
        assertEquals(NewWifiListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detectionAsksTheDeviceAndShowsTheMeasuredSignal() throws Exception {
        // Registered before the screen exists, because the screen publishes command 66524 during
        // setup and the test checks that right after setup without waiting.
        mqtt.answer(66524, "{\"status\":0,\"wifirssi\":-50,\"packet_loss_rate\":\"0%\",\"net_delay\":\"20\"}");
        WifiDetectionActivity screen = Robolectric.buildActivity(WifiDetectionActivity.class, deviceIntent(WifiDetectionActivity.class, true)).setup().get();
        // This line is filled from the SSID plus the connection-normal text before any answer
        // arrives.
        assertEquals("HomeWiFi" + screen.getString(R.string.connection_is_normal), screen.tv_wifi_name.getText().toString());
        // The published payload holds nothing but the command number.
        assertEquals("{\"cmd\":66524}", mqtt.sent("WF1", 66524));
        // The answer comes back off the main thread, so the test polls until the strength text
        // reads strong; the screen shows an rssi of -50 as strong.
        TestBroker.await("the device's answer", () -> screen.getString(R.string.strong).equals(screen.tv_signal_strength.getText().toString()));
        assertEquals("-50dBm", screen.tv_rssi.getText().toString());
        // A net_delay of "20" is shown as 20ms with the network-normal text in parentheses.
        assertEquals("20ms(" + screen.getString(R.string.network_is_normal) + ")", screen.tv_network_delay.getText().toString());
    }

    @Test
    public void detectionOnAnAliDeviceOutlivesAReportOfOtherProperties() {
        // An Ali device (solution ALILV) whose model sits on the Ali info and whose Belvirex
        // properties are empty, so it has no SSID. It is started with DEVICE_INFO only and no
        // setting entity.
        DeviceInfo info = new DeviceInfo();
        info.setUId("CAM000000007");
        info.setSolution("ALILV");
        AliLVDeviceInfo ali = new AliLVDeviceInfo();
        ali.setProductModel("QA-C1");
        info.setAlilv_info(ali);
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setProperties(new BelvirexDeviceProperties());
        info.setBelvirex_info(belvirex);
        ActivityController<WifiDetectionActivity> screen = Robolectric.buildActivity(WifiDetectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiDetectionActivity.class).putExtra("DEVICE_INFO", new NewDeviceInfo(info))).setup();
        // A property report that names only StatusLightSwitch is dispatched through the shared
        // ChannelManager. The detection screen must still be running afterwards.
        ChannelManager.getInstance().dispatch("/thing/properties", "{\"items\":{\"StatusLightSwitch\":{\"value\":1}}}");
        assertFalse(screen.get().isFinishing());
        screen.destroy();
    }

    @Test
    public void listShowsTheNetworksTheDeviceSeesAndAsksForTheChosenOnesPassword() throws Exception {
        // The location and nearby-Wi-Fi permissions are granted before the list screen starts,
        // because the test expects the screen to ask the device during setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        // The answer lists two networks: the current one, HomeWiFi at -40, and GuestWiFi at -80.
        mqtt.answer(66416, "{\"status\":0,\"current_ssid\":\"HomeWiFi\",\"wifilist\":[{\"ssid\":\"HomeWiFi\",\"signal\":-40},"
                + "{\"ssid\":\"GuestWiFi\",\"signal\":-80}]}");
        NewWifiListActivity screen = Robolectric.buildActivity(NewWifiListActivity.class, deviceIntent(NewWifiListActivity.class, true)).setup().get();
        assertEquals("{\"cmd\":66416}", mqtt.sent("WF1", 66416));
        ListView list = screen.findViewById(R.id.listview);
        // The adapter is filled only once the answer arrives, so the test waits until it is set
        // and holds exactly two rows.
        TestBroker.await("the device's networks", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0 is current_ssid, so it shows the connected text and its connected marker is
        // visible.
        View connected = list.getAdapter().getView(0, null, list);
        assertEquals(screen.getString(R.string.connected), ((TextView) connected.findViewById(R.id.connect_state_tv)).getText().toString());
        assertEquals(View.VISIBLE, connected.findViewById(R.id.connected_true).getVisibility());
        // A click at position 1 (GuestWiFi) opens a password dialog headed with that SSID.
        list.performItemClick(null, 1, 1);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("GuestWiFi", ((TextView) password.findViewById(R.id.wifi_name_tv)).getText().toString());
    }

    @Test
    public void listShowsTheNetworksTheCameraReports() throws Exception {
        // An offline device, so no MQTT answer is registered; the network list comes from the P2P
        // camera set up below.
        Intent start = deviceIntent(NewWifiListActivity.class, false);
        // The SDK is initialised and a camera is created from the intent's own device before the
        // screen is built, so the screen can look up camera WF1 and register its listener on it.
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo((NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO")));
        MYCamera camera = P2PManager.getInstance().getCameraByUid("WF1");
        NewWifiListActivity screen = Robolectric.buildActivity(NewWifiListActivity.class, start).setup().get();
        // The reply is 4 bytes followed by two 36-byte slots, with slot i starting at 4 + 36 * i.
        // HomeWiFi is copied to offset 4 and GuestWiFi to offset 40, and every other byte stays 0.
        byte[] reply = new byte[4 + 2 * 36];
        // The first byte is set to 2, matching the two slots filled and the two rows expected.
        reply[0] = 2;
        System.arraycopy("HomeWiFi".getBytes(), 0, reply, 4, 8);
        System.arraycopy("GuestWiFi".getBytes(), 0, reply, 40, 9);
        // Every listener on the camera receives the reply under command 66369. The looper is then
        // idled so that UI updates posted by the listener run before the checks.
        camera.getIOTCListeners().forEach(l -> l.receiveIOCtrlData(camera, 0, 66369, reply));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.listView.getVisibility());
        // Once networks arrive, the list is shown and the no-Wi-Fi prompt is hidden.
        assertEquals(View.GONE, screen.notWifiPromptTv.getVisibility());
        assertEquals(2, screen.listView.getAdapter().getCount());
        View guest = screen.listView.getAdapter().getView(1, null, screen.listView);
        // Row 1 shows the SSID from the second slot.
        assertEquals("GuestWiFi", ((TextView) guest.findViewById(R.id.wifi_ssid_tv)).getText().toString());
    }

    @Test
    public void listHearsTheCamerasAnswerToAWifiChangeAndCloses() throws Exception {
        Intent start = deviceIntent(NewWifiListActivity.class, false);
        P2PManager.getInstance().initSDK(RuntimeEnvironment.getApplication());
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo((NewDeviceInfo) start.getSerializableExtra("DEVICE_INFO")));
        MYCamera camera = P2PManager.getInstance().getCameraByUid("WF1");
        NewWifiListActivity screen = Robolectric.buildActivity(NewWifiListActivity.class, start).setup().get();
        // An empty 4-byte reply under command 66371 is enough for the screen to finish once the
        // main looper has run.
        camera.getIOTCListeners().forEach(l -> l.receiveIOCtrlData(camera, 0, 66371, new byte[4]));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }
}
