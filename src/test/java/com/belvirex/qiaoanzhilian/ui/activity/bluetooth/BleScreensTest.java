/*
 * Tests of the Bluetooth add-device flow. The Wi-Fi screen writes credentials to a FakeLock and
 * acts on its reply, the bind-wait screen polls the server for access progress and then binds, and
 * the result page shows the outcome. linkedLock links BluBase to a new lock, open gives a screen
 * window focus, and bindWait builds the bind-wait intent for camera CAM01 on HomeWiFi. Per-path
 * server replies in server.answers are set before the screen calls the server. Advancing the main
 * looper clock drives the polling and the timeout, and the after hook resets the BLE singletons.
 */
package com.belvirex.qiaoanzhilian.ui.activity.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_dm.bean.AddDeviceBean;
import com.belvirex.common.wifi.WifiBean;
import com.belvirex.qiaoanzhilian.R;
import com.google.gson.JsonObject;
import com.belvirex.qiaoanzhilian.ali.data.bean.WifiListBean;
import com.belvirex.qiaoanzhilian.ali.view.add_device.ApplyUnbindDeviceActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.FakeLock;
import com.belvirex.qiaoanzhilian.ui.activity.lock.utils.LockDoorBleManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The Bluetooth pairing screens: Wi-Fi sent to a device over BLE, the wait for it to come online and
 * be bound (the app's server is MainServerRule), and the result page. The lock stands at Android's
 * Bluetooth boundary (FakeLock): what the screen sends is read from its GATT characteristic and its
 * replies are notified.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScreensTest {
    /**
     * The address every FakeLock here is created with; the lock's device and its Bluetooth name
     * come from this lock.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * answers maps a path to its reply, and request(path) returns the JSON body last sent to that
     * path.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();

    @After
    public void lockOutOfRange() {
        // Clears the connection records that LockDoorBleManager keeps, so the next test links its
        // lock from scratch.
        LockDoorBleManager.getInstance().clearConnectStatusMap(true);
        // The BLE manager is a singleton that keeps this test's adapter: Bluetooth goes off with the test.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
    }

    /** The lock "MQA-EE01" at Android's Bluetooth boundary, linked as the add flow's tap on it in the found list links it. */
    private static FakeLock linkedLock() {
        FakeLock lock = new FakeLock(MAC);
        // BluBase is given a fresh FragmentActivity as its context before the found device is
        // clicked.
        BluBase.getInstance().setContext(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // The found entry has rssi -50 and device type 1, as the found list hands it to the click.
        BLEDevice found = new BLEDevice(lock.device, -50);
        found.setDeviceType(1);
        BluBase.getInstance().addDeviceSetOnItemClick(found);
        // 300 ms of main-looper time lets the connection steps posted by the click run before the
        // lock is used.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return lock;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs the screen through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The screens act on a reply only while they are on top (hold the window focus).
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /** What BleConnectSendWifiActivity hands on after the camera "CAM01" took the Wi-Fi "HomeWiFi". */
    private static Intent bindWait() {
        // The ids a camera reported after taking the Wi-Fi: tutkid CAM01 and id2_id SK01. The bind
        // request later sends them as device_id and device_sk.
        DevicePlatformInfo sendTo = new DevicePlatformInfo();
        sendTo.setTutkid("CAM01");
        sendTo.setId2_id("SK01");
        sendTo.setFirmware_solution("BELVIREX");
        WifiBean wifi = new WifiBean();
        wifi.setSsid("HomeWiFi");
        wifi.setPwd("secret12");
        AddDeviceBean bean = new AddDeviceBean();
        bean.setSendto(sendTo);
        bean.setWifi(wifi);
        // titleTv carries the bluetooth_connectivity text; the timeout test checks it as the
        // screen's title.
        return new Intent(RuntimeEnvironment.getApplication(), BleBinActivity.class).putExtra("add_device_bean", bean)
                .putExtra("titleTv", RuntimeEnvironment.getApplication().getString(R.string.bluetooth_connectivity));
    }

    @Test
    public void wifiSentToALockAndItsReplyOpenTheBindWaitWithTheDevicesIds() {
        FakeLock lock = linkedLock();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BleConnectSendWifiActivity.class)
                .putExtra("ap_ssid", "home").putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false)).putExtra("bluetoothDevice", lock.device);
        BleConnectSendWifiActivity screen = open(BleConnectSendWifiActivity.class, start);
        assertEquals("HomeWiFi", screen.et_input_wifi_name.getText().toString());

        screen.et_input_wifi_password.setText("secret12");
        screen.tv_select_wifi_connect.performClick();
        // The written text begins cmd=1, key=<password>, ssid=<name>, each field ending in a
        // carriage return. startsWith leaves room for more fields after them.
        assertTrue(lock.written(), lock.written().startsWith("cmd=1\rkey=secret12\rssid=HomeWiFi\r"));

        // The reply is &-separated key=value pairs ending in end=1. status_code 0 together with
        // tutkid LK01 and id2_id SK9 leads to the bind wait.
        lock.send("response=1&status_code=0&tutkid=LK01&id2_id=SK9&firmware_solution=BELVIREX&end=1");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleBinActivity.class.getName(), next.getComponent().getClassName());
        AddDeviceBean bean = (AddDeviceBean) next.getSerializableExtra("add_device_bean");
        // The bean handed on carries the ids from the lock's reply, not any set before, plus the
        // Wi-Fi that was sent.
        assertEquals("LK01", bean.getSendto().getTutkid());
        assertEquals("SK9", bean.getSendto().getId2_id());
        assertEquals("HomeWiFi", bean.getWifi().getSsid());
        assertEquals(lock.device, next.getParcelableExtra("bluetoothDevice"));
    }

    @Test
    public void aLockReportingItIsStillBoundOpensTheResultPage() {
        FakeLock lock = linkedLock();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BleConnectSendWifiActivity.class)
                .putExtra("connect_wifi_info", new WifiListBean("HomeWiFi", false)).putExtra("bluetoothDevice", lock.device);
        BleConnectSendWifiActivity screen = open(BleConnectSendWifiActivity.class, start);
        screen.et_input_wifi_password.setText("secret12");
        screen.tv_select_wifi_connect.performClick();

        // status_code -1 opens the result page instead of the bind wait, with the add_device_e001
        // text under "phone" and the lock's Bluetooth name under "ble_name".
        lock.send("response=1&status_code=-1&end=1");
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleHasBeenBoundActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(screen.getString(R.string.add_device_e001), result.getStringExtra("phone"));
        assertEquals("MQA-EE01", result.getStringExtra("ble_name"));

        BleHasBeenBoundActivity page = open(BleHasBeenBoundActivity.class, result);
        // For this result, the page shows add_fail, shows the failed panel and hides the retry
        // button.
        assertEquals(screen.getString(R.string.add_fail), page.tv_bind_state.getText().toString());
        assertEquals(View.VISIBLE, page.con_connect_failed.getVisibility());
        assertEquals(View.GONE, page.mRetryBtn.getVisibility());
    }

    @Test
    public void aDeviceThatComesOnlineIsBoundAndTheBindSuccessGuideOpens() {
        // The first progress poll already answers 0, and the bind call that follows succeeds.
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        server.answers.put("/v3/am/device_bind_unbind", "{\"error_code\":\"0\"}");
        // Built without open, so the screen never gets window focus; the progress query and the
        // bind still happen during setup and the first idle.
        ActivityController<BleBinActivity> controller = Robolectric.buildActivity(BleBinActivity.class, bindWait()).setup();
        BleBinActivity screen = controller.get();
        ShadowLooper.idleMainLooper();
        // The progress query lists the device in header.device_list, with CAM01 first.
        assertEquals("CAM01", server.request("/v2/dm/query_device_access_progress").getAsJsonObject("header").getAsJsonArray("device_list").get(0).getAsString());
        JsonObject bind = server.request("/v3/am/device_bind_unbind");
        assertEquals("CAM01", bind.get("device_id").getAsString());
        assertEquals("SK01", bind.get("device_sk").getAsString());
        // bind_type is sent as "0".
        assertEquals("0", bind.get("bind_type").getAsString());

        // The app is in the foreground: the success page opens when the screen next resumes.
        controller.pause().resume();
        Intent guide = shadowOf(screen).getNextStartedActivity();
        // The success page gets the bound device as bind_device_id, and the bind-wait screen
        // finishes.
        assertEquals("CAM01", guide.getStringExtra("bind_device_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDeviceBoundToAnotherAccountOpensTheResultPageOfferingToApplyForASharedDevice() {
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"1\"}");
        // The bind answer E_006_021 carries the owner in body_info. Its owner_user_id U9 reaches
        // the result page, which offers the apply-to-unbind path.
        server.answers.put("/v3/am/device_bind_unbind", "{\"error_code\":\"E_006_021\",\"body_info\":{\"bound_phone\":\"13812345678\","
                + "\"owner_account\":\"13812345678\",\"owner_user_id\":\"U9\"}}");
        BleBinActivity screen = open(BleBinActivity.class, bindWait());
        // The device comes online at a later poll (every second tick).
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"0\"}");
        // With progress now 0, two seconds of main-looper time reach the next poll, which is
        // followed by the refused bind.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleHasBeenBoundActivity.class.getName(), result.getComponent().getClassName());
        // isBind true marks the device as bound to another account.
        assertTrue(result.getBooleanExtra("isBind", false));
        assertEquals("U9", result.getStringExtra("owner_user_id"));

        BleHasBeenBoundActivity page = open(BleHasBeenBoundActivity.class, result);
        assertEquals(View.VISIBLE, page.re_hasbeenbound.getVisibility());
        assertEquals(View.VISIBLE, page.ivApply.getVisibility());
        // The bound panel and the apply icon show, and the prompt contains the
        // device_binded_prompt1_middle text.
        assertTrue(page.tx_unind_prompt.getText().toString().contains(page.getString(R.string.device_binded_prompt1_middle)));
        page.tx_apply_unbind.performClick();
        Intent unbind = shadowOf(page).getNextStartedActivity();
        assertEquals(ApplyUnbindDeviceActivity.class.getName(), unbind.getComponent().getClassName());
        // Tapping apply-unbind opens ApplyUnbindDeviceActivity for CAM01.
        assertEquals("CAM01", unbind.getStringExtra("deviceId"));
    }

    @Test
    public void aDeviceThatNeverComesOnlineEndsOnTheTimeoutResultWhoseBackCancels() {
        // Progress stays "1" on every poll, so the device never counts as online.
        server.answers.put("/v2/dm/query_device_access_progress", "{\"error_code\":\"0\",\"progress\":\"1\"}");
        BleBinActivity screen = open(BleBinActivity.class, bindWait());
        assertEquals(screen.getString(R.string.bluetooth_connectivity), screen.titleTv.getText().toString());
        // 125 seconds of main-looper time, with progress still 1, ends the wait; the screen shows
        // its password-error panel.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, screen.mRlWifiPasswordError.getVisibility());

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(BleHasBeenBoundActivity.class.getName(), result.getComponent().getClassName());
        // A timeout result carries isBind false, the device id, and the router-not-usable text
        // under "phone".
        assertFalse(result.getBooleanExtra("isBind", true));
        assertEquals("CAM01", result.getStringExtra("deviceId"));
        assertEquals(screen.getString(R.string.the_router_network_is_not_usable_3), result.getStringExtra("phone"));

        BleHasBeenBoundActivity page = open(BleHasBeenBoundActivity.class, result);
        // The page shows the "phone" text as its error line, connect_failed as its state, and no
        // retry button.
        assertEquals(screen.getString(R.string.the_router_network_is_not_usable_3), page.tv_bind_device_error.getText().toString());
        assertEquals(screen.getString(R.string.connect_failed), page.tv_bind_state.getText().toString());
        assertEquals(View.GONE, page.mRetryBtn.getVisibility());
        page.findViewById(R.id.return_back).performClick();
        // The back button sets RESULT_CANCELED and finishes the page.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }
}
