/*
 * Robolectric tests for device sharing, with MainServerRule standing in for the server. The first
 * starts the share screen with a device, types an email and confirms it. It then checks the
 * account sent to the register-status check and the Intent that opens the share settings screen.
 * The second calls ShareDevicePresenter directly and checks the permissions it posts.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share_setting.ShareSettingActivity;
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

/** The device sharing screen, started from the player or the device settings with the device. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    @Test
    public void aRegisteredAccountGoesOnToItsPermissions() {
        // the server refuses the "not registered yet" check: the account is taken as registered
        server.answer = "{\"error_code\":\"E_001_002\"}";
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("SH1");
        // The share screen is started with the device alone under DEVICE_INFO.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewShareDeviceActivity.class).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
        NewShareDeviceActivity screen = Robolectric.buildActivity(NewShareDeviceActivity.class, start).setup().get();

        // Clears the last-click time kept in CommonUtil so the tap on tv_ok below is not held back
        // by an earlier click.
        CommonUtil.resetLastClickTime();
        ((EditText) screen.findViewById(R.id.et_clear_edittext)).setText("friend@example.com");
        screen.findViewById(R.id.tv_ok).performClick();
        // The typed address goes out in the email field of the register-status check.
        assertEquals("friend@example.com", server.request("/v3/am/checkAccountRegisterStatus").get("email").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("friend@example.com", next.getStringExtra("account"));
        // The default of false makes a missing isPositiveShare extra fail the assert.
        assertTrue(next.getBooleanExtra("isPositiveShare", false));
    }

    @Test
    public void removingAShareSendsThatSharesPermissions() {
        // The presenter is built with a null view; the request still goes out, and only its body
        // is checked.
        new ShareDevicePresenter(null).shareDevice("SH2", "friend@example.com", "2", "[201,203,205]", "BELVIREX", false);
        // The permission list is posted as the same text it was given, not parsed into numbers.
        assertEquals("[201,203,205]", server.request("/v3/am/device_share").get("share_permissions").getAsString());
    }
}
