/*
 * Drives each AP-mode add-device screen in Robolectric: a test builds the activity from an intent
 * with the extras under test, clicks its views, then checks the next started intent, a toast, a
 * dialog, the activity result or view text. Phone Wi-Fi state is set with joinWifi and scanFinds,
 * either before a screen starts or after it, followed by a broadcast so the screen's receiver
 * reacts. Replies from the local camera server and the main-server rule come back on other
 * threads. Tests that depend on them therefore loop, idling the main looper, until an intent or
 * request shows up. setUp redirects two static device-server domains, and tearDown restores them,
 * so that shared state does not leak between tests.
 */
package com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ApplyUnbindDeviceActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.lan.LanWaitingForBindingActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.scan_qr.ScanQrData;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendGetNetWorkBean;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The AP-mode add-device screens, started with the extras their starters pass. The phone's Wi-Fi
 * (joined network, scan results) comes from Robolectric's WifiManager; the camera's web server on
 * its hotspot is a server on this machine answering per path (the form bodies it got are kept),
 * with an error for a path given no answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApNetworkScreensTest {
    /**
     * The camera hotspot's SSID. The manual-select test expects this name, and not HomeWiFi, to be
     * listed as a camera hotspot.
     */
    private static final String AP = "JA-C1ABC";

    /**
     * Local main server: tests put JSON answers into server.answers keyed by path and read back
     * the JSON bodies sent with server.request(path).
     */
    @Rule
    public MainServerRule server = new MainServerRule();

    /**
     * Created in setUp on a port the system picks and stopped in tearDown.
     */
    private HttpServer camera;
    /**
     * Reply body per request path. The test thread writes it and the HTTP server's thread reads
     * it, hence the concurrent map.
     */
    private final Map<String, String> cameraAnswers = new ConcurrentHashMap<>();
    /**
     * Body of the latest request per path; a repeat request to the same path overwrites the
     * earlier one.
     */
    private final Map<String, String> cameraRequests = new ConcurrentHashMap<>();
    /**
     * Domains as they were before this test, put back in tearDown.
     */
    private String oldDomain;
    private String oldDomainOld;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The screens run with the location and nearby-Wi-Fi permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        // Port 0 lets the system choose a free port; a backlog of 0 asks for the system default.
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/", exchange -> {
            // The body is stored before the answer is looked up, so a test can see what was sent
            // even to a path that has no answer.
            try (InputStream in = exchange.getRequestBody()) {
                cameraRequests.put(exchange.getRequestURI().getPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            String answer = cameraAnswers.get(exchange.getRequestURI().getPath());
            // A path with no stored answer gets status 500 with body "{}"; a stored answer is sent
            // with status 200. For example, /goform/getPlatformID returns the JSON a test put
            // there.
            byte[] out = (answer == null ? "{}" : answer).getBytes(StandardCharsets.UTF_8);
            // The length passed is the exact byte count, so the response is sent with a fixed
            // length and not chunked.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        camera.start();
        // Uses the port the system actually bound, read back from the server.
        String url = "http://127.0.0.1:" + camera.getAddress().getPort();
        oldDomain = DeviceConstant.DEVICE_SERVER_DOMAIN;
        oldDomainOld = BasicConstants.DEVICE_SERVER_DOMAIN_OLD;
        // Both constants are static and shared, so the screens' device-server calls reach the
        // local server only while this test runs.
        DeviceConstant.DEVICE_SERVER_DOMAIN = url;
        BasicConstants.DEVICE_SERVER_DOMAIN_OLD = url;
        // Every test starts with the phone on HomeWiFi; tests that need the hotspot call
        // joinWifi(AP) again.
        joinWifi("HomeWiFi");
    }

    @After
    public void tearDown() {
        DeviceConstant.DEVICE_SERVER_DOMAIN = oldDomain;
        BasicConstants.DEVICE_SERVER_DOMAIN_OLD = oldDomainOld;
        camera.stop(0);
    }

    /**
     * Sets both the WifiManager connection SSID and a connected Wi-Fi active network, so a screen
     * checking either one sees the phone on ssid.
     */
    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Replaces the scan results with one WPA2 entry per SSID at -50 dBm on 2437 MHz, a 2.4 GHz
     * frequency.
     */
    private void scanFinds(String... ssids) {
        ScanResult[] results = new ScanResult[ssids.length];
        for (int i = 0; i < ssids.length; i++) {
            // The BSSID ends in "0" plus the index (…:00, …:01), which gives a two-digit last
            // octet only for up to ten SSIDs.
            results[i] = ShadowScanResult.newInstance(ssids[i], "00:11:22:33:44:0" + i, "[WPA2-PSK-CCMP][ESS]", -50, 2437);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(results));
    }

    /** The next screen the activity starts, running the main looper while the camera answers. */
    private static Intent awaitStarted(Activity screen) throws InterruptedException {
        // Up to 500 rounds with a 10 ms sleep each, about five seconds plus looper work. It
        // returns null if nothing starts, and callers then fail as soon as they read the intent.
        for (int i = 0; i < 500; i++) {
            // Runs work queued on the main looper, such as callbacks posted after an HTTP reply,
            // before checking for a started activity.
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so a later call sees the next
            // one.
            if (next != null) return next;
            Thread.sleep(10);
        }
        return null;
    }

    private static String className(Intent intent) {
        // Throws on a null intent or one with no component, which fails the calling test.
        return intent.getComponent().getClassName();
    }

    private static String toastText() {
        // Expects the latest toast to carry a custom view that holds R.id.toast_message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /**
     * The home network and password the camera should receive; the sendMsg test checks that both
     * reach /goform/setupWifi.
     */
    private WifiBean homeWifi() {
        WifiBean wifi = new WifiBean();
        wifi.setSsid("HomeWiFi");
        wifi.setPwd("secret123");
        return wifi;
    }

    @Test
    public void apConnectOnTheHotspotGetsTheCamerasIdAndGoesOnToSendTheWifi() throws Exception {
        // The phone is already on the hotspot, so tapping connect is expected to query the camera
        // directly instead of asking the user to join it.
        joinWifi(AP);
        // The reply's tutkid "UID1" must come back in the started intent as
        // bean.getSendto().getTutkid().
        cameraAnswers.put("/goform/getPlatformID", "{\"tutkid\":\"UID1\",\"id2\":\"K2\",\"firmware_solution\":\"BELVIREX\"}");
        Intent intent = new Intent(app, ApConnectActivity.class).putExtra("ap_ssid", AP)
                .putExtra("auto_try_wifi", false).putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false));
        ApConnectActivity screen = Robolectric.buildActivity(ApConnectActivity.class, intent).setup().get();
        // The Wi-Fi name field is filled from connect_wifi_info; only the password is typed in.
        assertEquals("HomeWiFi", screen.et_input_wifi_name.getText().toString());
        screen.et_input_wifi_password.setText("secret123");
        screen.findViewById(R.id.tv_select_wifi_connect).performClick();

        Intent send = awaitStarted(screen);
        assertEquals(SendMsgToDeviceActivity.class.getName(), className(send));
        assertEquals(AP, send.getStringExtra("ap_ssid"));
        AddDeviceBean bean = (AddDeviceBean) send.getSerializableExtra("add_device_bean");
        assertEquals("HomeWiFi", bean.getWifi().getSsid());
        assertEquals("secret123", bean.getWifi().getPwd());
        assertEquals("UID1", bean.getSendto().getTutkid());
        // The form body the screen sent to the camera must carry the home SSID.
        assertTrue(cameraRequests.get("/goform/getPlatformID").contains("ssid=HomeWiFi"));
    }

    @Test
    public void apConnectOffTheHotspotSendsTheUserToJoinItByHand() {
        // The phone stays on HomeWiFi from setUp, so the screen is not on the hotspot when the
        // user taps connect.
        Intent intent = new Intent(app, ApConnectActivity.class).putExtra("ap_ssid", AP)
                .putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false));
        ApConnectActivity screen = Robolectric.buildActivity(ApConnectActivity.class, intent).setup().get();
        screen.et_input_wifi_password.setText("secret123");
        screen.findViewById(R.id.tv_select_wifi_connect).performClick();
        // The start is only checked after the main looper runs any posted work.
        ShadowLooper.idleMainLooper();

        Intent manual = shadowOf(screen).getNextStartedActivity();
        assertEquals(ManuallyConnectApHotspotActivity.class.getName(), className(manual));
        assertEquals(AP, manual.getStringExtra("ap_ssid"));
        // The hand-join screen receives the home network as a WifiBean under "wifi" and the screen
        // title under "title_tv".
        assertEquals("HomeWiFi", ((WifiBean) manual.getSerializableExtra("wifi")).getSsid());
        assertEquals(screen.getString(R.string.wifi_connect), manual.getStringExtra("title_tv"));
    }

    @Test
    public void apConnectChecksThePasswordAndTheBandBeforeGoingOn() {
        Intent intent = new Intent(app, ApConnectActivity.class).putExtra("ap_ssid", AP)
                .putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false));
        ApConnectActivity screen = Robolectric.buildActivity(ApConnectActivity.class, intent).setup().get();
        // A 32-character password (26 letters plus 6 digits) is rejected with a toast, and nothing
        // starts.
        screen.et_input_wifi_password.setText("abcdefghijklmnopqrstuvwxyz123456");
        screen.findViewById(R.id.tv_select_wifi_connect).performClick();
        assertEquals(screen.getString(R.string.password_too_long_tips), toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An empty password opens a confirmation dialog instead of a toast; nothing starts until
        // the user confirms.
        screen.et_input_wifi_password.setText("");
        screen.findViewById(R.id.tv_select_wifi_connect).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.wifi_passwd_null_tips),
                ((TextView) confirm.findViewById(R.id.tx_protocol_prompt)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());
        confirm.findViewById(R.id.bt_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Once confirmed, the screen goes on as usual and, with the phone off the hotspot, opens
        // the hand-join screen.
        assertEquals(ManuallyConnectApHotspotActivity.class.getName(), className(shadowOf(screen).getNextStartedActivity()));

        // a 5G network handed on to a camera that has only 2.4G must be chosen again
        Intent on5g = new Intent(app, ApConnectActivity.class).putExtra("ap_ssid", AP)
                .putExtra("connect_wifi_info", new WifiListBean("HomeWiFi-5G", true));
        // With the 5G flag set on the handed-on network, the name field shows the choose_2_wifi
        // prompt instead of the SSID, and tapping connect only toasts.
        ApConnectActivity again = Robolectric.buildActivity(ApConnectActivity.class, on5g).setup().get();
        assertEquals(again.getString(R.string.choose_2_wifi), again.et_input_wifi_name.getText().toString());
        again.et_input_wifi_password.setText("secret123");
        again.findViewById(R.id.tv_select_wifi_connect).performClick();
        assertEquals(again.getString(R.string.please_select_wifi), toastText());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /**
     * Carries the same extras that ApConnectActivity passes to the hand-join screen, with a fixed
     * title.
     */
    private Intent manualHotspotIntent() {
        return new Intent(app, ManuallyConnectApHotspotActivity.class).putExtra("ap_ssid", AP).putExtra("wifi", homeWifi())
                .putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false)).putExtra("title_tv", "Wi-Fi");
    }

    @Test
    public void manualHotspotNamesTheHotspotAndOpensTheSystemWifiSettings() {
        ManuallyConnectApHotspotActivity screen = Robolectric.buildActivity(ManuallyConnectApHotspotActivity.class, manualHotspotIntent()).setup().get();
        assertEquals(AP, screen.txApHotspot.getText().toString());
        assertEquals("Wi-Fi", screen.title_tv.getText().toString());
        screen.txSwitchWifi.performClick();
        // Tapping the switch view starts the system Wi-Fi settings action.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void manualHotspotReceiverGoesOnOnceThePhoneJoinsTheHotspot() throws Exception {
        // This reply has no firmware_solution field; the screen is still expected to go on with
        // the tutkid.
        cameraAnswers.put("/goform/getPlatformID", "{\"tutkid\":\"UID1\",\"id2\":\"K2\"}");
        ManuallyConnectApHotspotActivity screen = Robolectric.buildActivity(ManuallyConnectApHotspotActivity.class, manualHotspotIntent()).setup().get();
        // The phone joins the hotspot only after the screen is up, so the CONNECTIVITY_ACTION
        // broadcast is what tells the screen's receiver about it.
        joinWifi(AP);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        Intent send = awaitStarted(screen);
        assertEquals(SendMsgToDeviceActivity.class.getName(), className(send));
        AddDeviceBean bean = (AddDeviceBean) send.getSerializableExtra("add_device_bean");
        assertEquals("HomeWiFi", bean.getWifi().getSsid());
        assertEquals("UID1", bean.getSendto().getTutkid());
        // Having started the next screen, the hand-join screen must be finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectCameraApFindsTheCameraHotspotAndGetsTheCamerasIdOnIt() throws Exception {
        // The scan holds both the home network and the hotspot, and the phone is already on the
        // hotspot.
        scanFinds("HomeWiFi", AP);
        joinWifi(AP);
        // The reply's try_wifi of 1 is expected to reach ApConnectActivity as auto_try_wifi true.
        cameraAnswers.put("/goform/getPlatformID", "{\"tutkid\":\"UID1\",\"id2_id\":\"ID2\",\"try_wifi\":1}");
        Intent intent = new Intent(app, SelectCameraApActivity.class).putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false));
        SelectCameraApActivity screen = Robolectric.buildActivity(SelectCameraApActivity.class, intent).setup().get();
        // Lets the screen's posted scan and connection work update the views before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(AP, screen.tx_ap_wifi.getText().toString());
        assertEquals(screen.getString(R.string.next_step), screen.tvBindDevice.getText().toString());
        screen.tvBindDevice.performClick();

        Intent apConnect = awaitStarted(screen);
        assertEquals(ApConnectActivity.class.getName(), className(apConnect));
        assertEquals(AP, apConnect.getStringExtra("ap_ssid"));
        assertTrue(apConnect.getBooleanExtra("auto_try_wifi", false));
        assertEquals("HomeWiFi", ((WifiListBean) apConnect.getSerializableExtra("connect_wifi_info")).getSsid());
    }

    @Test
    public void selectCameraApReceiverShowsTheHotspotJoinedByHand() {
        // With wifiChangeFail set, the screen shows the network the phone is on; here that is
        // HomeWiFi from setUp.
        Intent intent = new Intent(app, SelectCameraApActivity.class).putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false))
                .putExtra("wifiChangeFail", true);
        SelectCameraApActivity screen = Robolectric.buildActivity(SelectCameraApActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.current_connect_device) + "HomeWiFi", screen.deviceApText.getText().toString());
        joinWifi(AP);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After the join broadcast, the label switches to the hotspot and the button reads next
        // step.
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getString(R.string.next_step), screen.tvBindDevice.getText().toString());
        assertEquals(screen.getString(R.string.current_connect_device) + AP, screen.deviceApText.getText().toString());
    }

    @Test
    public void manualSelectWifiListsTheCameraHotspots() {
        // Of the two scanned networks, only the camera hotspot is listed, and it shows as not
        // connected because the phone is on HomeWiFi.
        scanFinds("HomeWiFi", AP);
        Intent intent = new Intent(app, ManualSelectWifiActivity.class).putExtra("ssid", "HomeWiFi").putExtra("key", "secret123");
        ManualSelectWifiActivity screen = Robolectric.buildActivity(ManualSelectWifiActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = screen.listView;
        assertEquals(1, list.getAdapter().getCount());
        // Builds row 0 through the adapter with a null convertView, the same way the list would
        // build it.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(AP, ((TextView) row.findViewById(R.id.wifi_ssid_tv)).getText().toString());
        assertEquals(screen.getString(R.string.no_connected), ((TextView) row.findViewById(R.id.connect_state_tv)).getText().toString());
    }

    @Test
    public void manualSelectWifiReceiverAsksTheChosenHotspotForItsId() throws Exception {
        scanFinds(AP);
        cameraAnswers.put("/goform/getPlatformID", "{\"tutkid\":\"UID9\",\"id2_id\":\"ID9\"}");
        Intent intent = new Intent(app, ManualSelectWifiActivity.class).putExtra("ssid", "HomeWiFi").putExtra("key", "secret123");
        ManualSelectWifiActivity screen = Robolectric.buildActivity(ManualSelectWifiActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Picks row 0, the only hotspot scanned, with a null view and id 0.
        screen.listView.performItemClick(null, 0, 0);
        joinWifi(AP);
        // This screen listens for NETWORK_STATE_CHANGED_ACTION carrying a connected NetworkInfo,
        // not for the connectivity broadcast used by the other screens.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));

        Intent send = awaitStarted(screen);
        assertEquals(SendMsgToDeviceActivity.class.getName(), className(send));
        // The reply's tutkid and id2_id come out as the uid and id2_id extras, next to the ssid
        // and key from the starting intent.
        assertEquals("UID9", send.getStringExtra("uid"));
        assertEquals("ID9", send.getStringExtra("id2_id"));
        assertEquals("HomeWiFi", send.getStringExtra("ssid"));
        assertEquals("secret123", send.getStringExtra("key"));
    }

    @Test
    public void sendMsgSendsTheWifiToTheCameraAndOpensTheBoundPageWhenTheDeviceHasAnOwner() throws Exception {
        // the camera answers the Wi-Fi with an error (a toast), so its reply, whenever it comes, does
        // not restart the shared countdown
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"E_006_021\",\"error_msg\":\"13812345678\"}");
        // The bean is built the way ApConnectActivity passes it on: home Wi-Fi plus the camera's
        // platform info.
        DevicePlatformInfo device = new DevicePlatformInfo();
        device.setTutkid("UID1");
        device.setFirmware_solution("BELVIREX");
        AddDeviceBean bean = new AddDeviceBean();
        bean.setWifi(homeWifi());
        bean.setSendto(device);
        Intent intent = new Intent(app, SendMsgToDeviceActivity.class).putExtra("add_device_bean", bean).putExtra("ap_ssid", AP);
        SendMsgToDeviceActivity screen = Robolectric.buildActivity(SendMsgToDeviceActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.wifi_connect), screen.titleTv.getText().toString());

        // The owner error code, with the owner's phone number in error_msg, is expected to lead to
        // the bound page with isBind true.
        Intent bound = awaitStarted(screen);
        assertEquals(HasBeenBoundActivity.class.getName(), className(bound));
        assertTrue(bound.getBooleanExtra("isBind", false));
        assertEquals("UID1", bound.getStringExtra("deviceId"));
        // The camera's setupWifi request can land on the server thread after the bound page has
        // started, so the test polls for up to about five seconds.
        for (int i = 0; i < 500 && !cameraRequests.containsKey("/goform/setupWifi"); i++) {
            Thread.sleep(10);
        }
        String setup = cameraRequests.get("/goform/setupWifi");
        // The body is passed as the failure message, so a failing run shows what was actually
        // sent.
        assertTrue(setup, setup.contains("ssid=HomeWiFi") && setup.contains("pwd=secret123"));
    }

    @Test
    public void sendMsgBindsTheCameraOnceItIsOnlineAndThePhoneIsBackOnTheHomeRouter() throws Exception {
        // Error code "0" with progress "0" is the device-online answer that should lead to a bind
        // request.
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        DevicePlatformInfo device = new DevicePlatformInfo();
        device.setTutkid("UID1");
        AddDeviceBean bean = new AddDeviceBean();
        bean.setWifi(homeWifi());
        bean.setSendto(device);
        Intent intent = new Intent(app, SendMsgToDeviceActivity.class).putExtra("add_device_bean", bean).putExtra("ap_ssid", AP);
        // The activity itself is not kept; only the bind request the main server receives is
        // checked.
        Robolectric.buildActivity(SendMsgToDeviceActivity.class, intent).setup();
        // Idles the main looper on each round, because the screen's next request follows from work
        // posted to it.
        for (int i = 0; i < 500 && server.request("/v3/am/device_bind_unbind") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The bind request's JSON body must name the camera's tutkid as device_id.
        assertEquals("UID1", server.request("/v3/am/device_bind_unbind").get("device_id").getAsString());
    }

    @Test
    public void sendMsgReportedWrongPasswordReopensTheWifiEntry() {
        DevicePlatformInfo device = new DevicePlatformInfo();
        device.setTutkid("UID1");
        AddDeviceBean bean = new AddDeviceBean();
        bean.setWifi(homeWifi());
        bean.setSendto(device);
        Intent intent = new Intent(app, SendMsgToDeviceActivity.class).putExtra("add_device_bean", bean).putExtra("ap_ssid", AP);
        SendMsgToDeviceActivity screen = Robolectric.buildActivity(SendMsgToDeviceActivity.class, intent).setup().get();
        // Tapping the wrong-password report asks for confirmation first, with the
        // report_wifi_password_error1 text.
        screen.mTvReportWifiPasswordError.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.report_wifi_password_error1),
                ((TextView) confirm.findViewById(R.id.tx_protocol_prompt)).getText().toString());
        confirm.findViewById(R.id.bt_confirm).performClick();
        assertReopensTheWifiEntry(screen);
    }

    @Test
    public void hasBeenBoundOffersTheOwnerAnUnbindApplication() {
        // isBind true with owner details and a masked phone text; the phone text is shown verbatim
        // as the error.
        Intent intent = new Intent(app, HasBeenBoundActivity.class).putExtra("phone", "bound to 138***678").putExtra("time_out_type", 1)
                .putExtra("deviceId", "UID1").putExtra("isBind", true).putExtra("device_name", "dn1").putExtra("product_key", "pk1")
                .putExtra("owner_account", "13812345678").putExtra("owner_user_id", "u1").putExtra("msg_id", "");
        HasBeenBoundActivity screen = Robolectric.buildActivity(HasBeenBoundActivity.class, intent).setup().get();
        assertEquals("bound to 138***678", screen.tv_bind_device_error.getText().toString());
        assertEquals(screen.getString(R.string.wifi_connect), screen.title_tv.getText().toString());
        assertEquals(View.VISIBLE, screen.tx_apply_unbind.getVisibility());
        assertEquals(View.VISIBLE, screen.ivApply.getVisibility());
        // The apply-unbind view passes deviceId and product_key on to the unbind application
        // screen.
        screen.tx_apply_unbind.performClick();
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyUnbindDeviceActivity.class.getName(), className(apply));
        assertEquals("UID1", apply.getStringExtra("deviceId"));
        assertEquals("pk1", apply.getStringExtra("product_key"));
    }

    @Test
    public void hasBeenBoundAfterATimeoutOffersReconnectOnlyForThe5gHint() {
        // After a timeout, the phone text decides the action: the 5G hint shows only reconnect,
        // and the reconnect view returns RESULT_OK with retry true.
        Intent intent = new Intent(app, HasBeenBoundActivity.class).putExtra("time_out_type", 1).putExtra("timeout", "timeout")
                .putExtra("isBind", false).putExtra("phone", app.getString(R.string.the_router_network_is_not_usable_4));
        HasBeenBoundActivity screen = Robolectric.buildActivity(HasBeenBoundActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.mTvReconnect.getVisibility());
        assertEquals(View.GONE, screen.mRetryBtn.getVisibility());
        screen.mTvReconnect.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("retry", false));

        // Reuses the same intent; putExtra replaces "phone", so only the message differs for the
        // second screen.
        intent.putExtra("phone", app.getString(R.string.add_device_online_timeout));
        HasBeenBoundActivity other = Robolectric.buildActivity(HasBeenBoundActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, other.mRetryBtn.getVisibility());
        // With the online-timeout message, the retry button is shown instead; it returns RESULT_OK
        // and finishes.
        other.mRetryBtn.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertTrue(other.isFinishing());
    }

    /** A wrong-password report goes back to the Wi-Fi entry of the same hotspot and network. */
    private static void assertReopensTheWifiEntry(Activity screen) {
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApConnectActivity.class.getName(), className(again));
        assertTrue(again.getBooleanExtra("WifiPasswordError", false));
        assertEquals(AP, again.getStringExtra("ap_ssid"));
        assertEquals("HomeWiFi", ((WifiListBean) again.getSerializableExtra("connect_wifi_info")).getSsid());
        assertTrue(screen.isFinishing());
    }

    private Intent networkStatusIntent(SendGetNetWorkBean state, WifiListBean wifi) {
        // The state may be null (see the last case below); add_type and IncorrectPasswordAudio are
        // fixed for every network-status test.
        return new Intent(app, NetworkStatusActivity.class).putExtra("time_out_type", NetworkStatusActivity.TIME_OUT_AP)
                .putExtra("sendGetNetWorkBean", state).putExtra("ap_ssid", AP).putExtra("connect_wifi_info", wifi)
                .putExtra("add_type", 1).putExtra("IncorrectPasswordAudio", "N");
    }

    @Test
    public void networkStatusAfterAWrongPasswordReopensTheWifiEntry() {
        SendGetNetWorkBean state = new SendGetNetWorkBean();
        // Result "0" with password "incorrect" selects the not_usable_1 message and shows the
        // re-enter password view.
        state.setResult("0");
        state.setPassword("incorrect");
        NetworkStatusActivity screen = Robolectric.buildActivity(NetworkStatusActivity.class,
                networkStatusIntent(state, new WifiListBean("HomeWiFi", false))).setup().get();
        assertEquals(screen.getString(R.string.the_router_network_is_not_usable_1), screen.mTvBindDeviceError.getText().toString());
        assertEquals(View.VISIBLE, screen.mTvReEnterPassword.getVisibility());
        screen.mTvReEnterPassword.performClick();
        assertReopensTheWifiEntry(screen);
    }

    @Test
    public void networkStatusPicksTheMessageAndActionFromTheDevicesState() {
        SendGetNetWorkBean offline = new SendGetNetWorkBean();
        // Network state "-1" with a 5G network selects not_usable_4 and offers reconnect.
        offline.setResult("0");
        offline.setNetworkstate("-1");
        NetworkStatusActivity on5g = Robolectric.buildActivity(NetworkStatusActivity.class,
                networkStatusIntent(offline, new WifiListBean("HomeWiFi", true))).setup().get();
        assertEquals(on5g.getString(R.string.the_router_network_is_not_usable_4), on5g.mTvBindDeviceError.getText().toString());
        assertEquals(View.VISIBLE, on5g.mTvReconnect.getVisibility());

        SendGetNetWorkBean noCloud = new SendGetNetWorkBean();
        noCloud.setResult("0");
        // Network state "3" with MQTT status "-1" selects not_usable_2; retry returns RESULT_OK
        // with isSupportBluetoothQuery true.
        noCloud.setNetworkstate("3");
        noCloud.setMqttstatus("-1");
        NetworkStatusActivity mqtt = Robolectric.buildActivity(NetworkStatusActivity.class,
                networkStatusIntent(noCloud, new WifiListBean("HomeWiFi", false))).setup().get();
        assertEquals(mqtt.getString(R.string.the_router_network_is_not_usable_2), mqtt.mTvBindDeviceError.getText().toString());
        mqtt.mTvRetry.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(mqtt).getResultCode());
        assertTrue(shadowOf(mqtt).getResultIntent().getBooleanExtra("isSupportBluetoothQuery", false));

        NetworkStatusActivity none = Robolectric.buildActivity(NetworkStatusActivity.class,
                networkStatusIntent(null, new WifiListBean("HomeWiFi", false))).setup().get();
        assertEquals(none.getString(R.string.the_router_network_is_not_usable), none.mTvBindDeviceError.getText().toString());
        assertEquals(View.VISIBLE, none.mTvBroadband.getVisibility());
    }

    @Test
    public void voiceTipsGoesOnToTheHotspotChoiceOnceTheVoiceIsHeard() {
        // Both voice-tips tests turn the GPS provider on before building the screen; the next-step
        // paths are checked only in that state.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent intent = new Intent(app, WaitingForVoiceTipsActivity.class).putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false));
        WaitingForVoiceTipsActivity screen = Robolectric.buildActivity(WaitingForVoiceTipsActivity.class, intent).setup().get();
        assertEquals(screen.getString(R.string.wifi_connect), screen.titleTv.getText().toString());
        // Next step before ticking the heard-voice box only toasts and starts nothing.
        screen.nextStep.performClick();
        assertEquals(screen.getString(R.string.heard_config_network_voices_tips), toastText());
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.already_hear_camera_online_tips.performClick();
        // Once the box is ticked, next step goes to the hotspot choice with the same
        // connect_wifi_info.
        screen.nextStep.performClick();
        Intent select = shadowOf(screen).getNextStartedActivity();
        assertNotNull(select);
        assertEquals(SelectCameraApActivity.class.getName(), className(select));
        assertEquals("HomeWiFi", ((WifiListBean) select.getSerializableExtra("connect_wifi_info")).getSsid());
    }

    @Test
    public void voiceTipsRoutesAScannedCameraByItsCode() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanQrData apOnly = new ScanQrData();
        apOnly.setDeviceWifiName(AP);
        // A QR code carrying a device Wi-Fi name and communication index "0" is expected to go
        // straight to ApConnectActivity for that hotspot.
        apOnly.setIndex2_communication("0");
        WaitingForVoiceTipsActivity ap = Robolectric.buildActivity(WaitingForVoiceTipsActivity.class,
                new Intent(app, WaitingForVoiceTipsActivity.class).putExtra("scanQrData", apOnly)).setup().get();
        ap.already_hear_camera_online_tips.performClick();
        ap.nextStep.performClick();
        Intent apConnect = shadowOf(ap).getNextStartedActivity();
        assertEquals(ApConnectActivity.class.getName(), className(apConnect));
        assertEquals(AP, apConnect.getStringExtra("ap_ssid"));
        // No connect_wifi_info extra is given, yet HomeWiFi is expected, which is the network the
        // phone joined in setUp.
        assertEquals("HomeWiFi", ((WifiListBean) apConnect.getSerializableExtra("connect_wifi_info")).getSsid());

        ScanQrData wired = new ScanQrData();
        // A wired QR code changes the title to add_device_wired and routes to the LAN binding
        // screen, passing the same scan data on.
        wired.setLan(true);
        wired.setDeviceId("UID1");
        WaitingForVoiceTipsActivity lan = Robolectric.buildActivity(WaitingForVoiceTipsActivity.class,
                new Intent(app, WaitingForVoiceTipsActivity.class).putExtra("scanQrData", wired)).setup().get();
        assertEquals(lan.getString(R.string.add_device_wired), lan.titleTv.getText().toString());
        lan.already_hear_camera_online_tips.performClick();
        lan.nextStep.performClick();
        Intent bind = shadowOf(lan).getNextStartedActivity();
        assertEquals(LanWaitingForBindingActivity.class.getName(), className(bind));
        assertEquals("UID1", ((ScanQrData) bind.getSerializableExtra("scanQrData")).getDeviceId());
    }
}
