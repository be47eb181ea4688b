/*
 * Starts the sharee permission screen and the shared device's alarm push screen with a device
 * built in place, answers their requests from a stubbed main server, and checks switch states and
 * request bodies. Permission switches start from the comma list passed as sharepermission. A tap
 * sends the new list, and the switch keeps or loses its new state depending on the server's reply.
 * The refusal test replaces the RxAndroid main scheduler, so that reply is handled only after the
 * looper is idled.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.qiaoanzhilian.R;
import com.google.gson.JsonObject;

import io.reactivex.android.plugins.RxAndroidPlugins;
import com.raldatro.lib_common_data.bean.ali.BelvirexDeviceProperties;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.BelvirexDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A sharee's permissions and a shared device's alarm push, opened from the share list and the player. */
@RunWith(RobolectricTestRunner.class)
public class ShareSettingScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /**
     * Builds a device with empty properties under DEVICE_INFO, the extra both screens read; only
     * the UID and model are set.
     */
    private static Intent deviceIntent(Class<? extends Activity> screen) {
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("SS1");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
    }

    @Test
    public void aShareesPermissionsShowAndATurnedOnOneIsSent() {
        // An error_code of 0 is the success answer, so the tapped switch stays on.
        server.answer = "{\"error_code\":\"0\"}";
        Intent start = deviceIntent(ShareSettingActivity.class).putExtra("sharepermission", "201,205").putExtra("username", "friend@example.com");
        ShareSettingActivity screen = Robolectric.buildActivity(ShareSettingActivity.class, start).setup().get();
        // Codes 201 and 205 from the extra turn playback and push control on; 202 is absent, so
        // speak starts off.
        assertTrue(screen.switchItemPlayBack.getSwitchStatus());
        assertTrue(screen.switchItemPushControl.getSwitchStatus());
        assertFalse(screen.switchItemSpeak.getSwitchStatus());

        // Turning speak on adds 202 and sends the list to device_share with the sharee's name and
        // operation 1.
        screen.switchItemSpeak.performClick();
        JsonObject request = server.request("/v3/am/device_share");
        assertEquals("friend@example.com", request.get("share_user").getAsString());
        assertEquals("1", request.get("operation").getAsString());
        assertTrue(request.get("share_permissions").getAsString().contains("202"));
        assertTrue(screen.switchItemSpeak.getSwitchStatus());
    }

    @Test
    public void aRefusedPermissionChangeTurnsTheSwitchBack() {
        // This error_code makes the server refuse the change, so the screen has to undo the switch
        // it has already flipped.
        server.answer = "{\"error_code\":\"E_006_001\",\"error_msg\":\"refused\"}";
        // the reply reaches the screen on the main thread after the tap, as on a phone
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> scheduler);
        Intent start = deviceIntent(ShareSettingActivity.class).putExtra("sharepermission", "201,205").putExtra("username", "friend@example.com");
        ShareSettingActivity screen = Robolectric.buildActivity(ShareSettingActivity.class, start).setup().get();
        screen.switchItemSpeak.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request still went out with 202 before the refusal came back.
        assertTrue(server.request("/v3/am/device_share").get("share_permissions").getAsString().contains("202"));
        // Only the tapped switch is rolled back; playback keeps its state.
        assertFalse(screen.switchItemSpeak.getSwitchStatus());
        assertTrue(screen.switchItemPlayBack.getSwitchStatus());
    }

    @Test
    public void withoutItsDeviceTheScreenCloses() {
        // There is no DEVICE_INFO extra, so the screen has no device and finishes during setup.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShareSettingActivity.class).putExtra("username", "friend@example.com");
        ShareSettingActivity screen = Robolectric.buildActivity(ShareSettingActivity.class, start).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void alarmPushShowsTheDevicesSwitchAndTurnsItOff() {
        // The push setting is nested under data.warnMsgPushSetting; pushEnable 1 turns the switch
        // on once the reply is handled.
        server.answer = "{\"error_code\":\"0\",\"data\":{\"properties\":{},\"warnMsgPushSetting\":{\"pushEnable\":1,\"msgPushRate\":5}}}";
        TheShareMessageSettingActivity screen = Robolectric.buildActivity(TheShareMessageSettingActivity.class, deviceIntent(TheShareMessageSettingActivity.class)).setup().get();
        // Lets the screen handle its load reply before the switch is read.
        shadowOf(Looper.getMainLooper()).idle();
        SwitchItemView push = screen.findViewById(R.id.switch_view_app_notify);
        assertTrue(push.getSwitchStatus());

        push.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap posts pushEnable 0 to the push-setting path, and the switch shows off once the
        // reply is handled.
        assertEquals(0, server.request("/api/am/warn_msg/v3/set_warn_msg_push").get("pushEnable").getAsInt());
        assertFalse(push.getSwitchStatus());
    }
}
