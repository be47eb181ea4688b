package com.belvirex.qiaoanzhilian.ali.view.setting.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirex.androidmysdk.setting.bean.wifiSetting.GetWifiInfoResp;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListBean;
import com.belvirex.androidmysdk.setting.bean.wifiSetting.WifiListResp;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.DeviceSettingEntity;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The Wi-Fi screens of a device, started as the device settings start them; the device's replies
 * (which come over MQTT) are handed to the screens' reply handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {

    private static Intent deviceIntent(Class<?> screen) {
        BelvirexDeviceProperties properties = new BelvirexDeviceProperties();
        properties.setSsid("HomeWiFi");
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(properties);
        belvirex.setIs_online("Y");
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("WF1");
        NewDeviceInfo device = new NewDeviceInfo(info);
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("DEVICE_SETTING_ENTITY", new DeviceSettingEntity(device)).putExtra("DEVICE_INFO", device);
    }

    @Test
    public void optionsShowTheNetworkAndOpenDetectionAndSwitching() {
        WifiOptionsActivity screen = Robolectric.buildActivity(WifiOptionsActivity.class, deviceIntent(WifiOptionsActivity.class)).setup().get();
        assertEquals("HomeWiFi", screen.rl_wifi_switch.getRightArrowText());
        screen.findViewById(R.id.rl_wifi_detection).performClick();
        Intent detection = shadowOf(screen).getNextStartedActivity();
        assertEquals(WifiDetectionActivity.class.getName(), detection.getComponent().getClassName());
        assertEquals("WF1", ((NewDeviceInfo) detection.getSerializableExtra("DEVICE_INFO")).getUId());
        screen.rl_wifi_switch.performClick();
        assertEquals(NewWifiListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detectionShowsTheMeasuredSignal() {
        WifiDetectionActivity screen = Robolectric.buildActivity(WifiDetectionActivity.class, deviceIntent(WifiDetectionActivity.class)).setup().get();
        assertEquals("HomeWiFi" + screen.getString(R.string.connection_is_normal), screen.tv_wifi_name.getText().toString());
        GetWifiInfoResp reply = new GetWifiInfoResp();
        reply.setWifirssi(-50);
        reply.setPacket_loss_rate("0%");
        reply.setNet_delay("20");
        screen.getWifiInfoResponse(reply);
        assertEquals(screen.getString(R.string.strong), screen.tv_signal_strength.getText().toString());
        assertEquals("-50dBm", screen.tv_rssi.getText().toString());
        assertEquals("20ms(" + screen.getString(R.string.network_is_normal) + ")", screen.tv_network_delay.getText().toString());
    }

    @Test
    public void listShowsTheNetworksSeenAndAsksForTheChosenOnesPassword() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        NewWifiListActivity screen = Robolectric.buildActivity(NewWifiListActivity.class, deviceIntent(NewWifiListActivity.class)).setup().get();
        WifiListBean home = new WifiListBean();
        home.setSsid("HomeWiFi");
        home.setSignal(-40);
        WifiListBean guest = new WifiListBean();
        guest.setSsid("GuestWiFi");
        guest.setSignal(-80);
        WifiListResp reply = new WifiListResp();
        reply.setCurrent_ssid("HomeWiFi");
        reply.setWifilist(Arrays.asList(home, guest));
        screen.getWifiListResponse(reply);
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        View connected = list.getAdapter().getView(0, null, list);
        assertEquals(screen.getString(R.string.connected), ((TextView) connected.findViewById(R.id.connect_state_tv)).getText().toString());
        assertEquals(View.VISIBLE, connected.findViewById(R.id.connected_true).getVisibility());
        list.performItemClick(null, 1, 1);
        Dialog password = ShadowDialog.getLatestDialog();
        assertEquals("GuestWiFi", ((TextView) password.findViewById(R.id.wifi_name_tv)).getText().toString());
    }
}
