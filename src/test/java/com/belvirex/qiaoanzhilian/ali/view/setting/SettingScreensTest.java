/*
 * Runs this package's setting screens against two rules. MainServerRule answers each HTTP call
 * with the string in server.answer and returns the request sent to a path. DeviceMqttRule, built
 * from that server rule, brings a device online, scripts its answers by command number and reports
 * what was sent. deviceIntent builds the one Belvirex device, SET1 named Porch, that every screen
 * receives under DEVICE_INFO. The security tests chain screens by hand: the intent one screen
 * starts is built into the next, and its result goes back through receiveResult.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belvirex.biz_am.MainServerRule;
import com.belvirex.lib_common_ui.view.CheckItemView;
import com.belvirex.mqttlibrary.DeviceMqttRule;
import com.belvirex.mqttlibrary.TestBroker;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The device setting screens of this package, started as the device settings start them. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    @Rule
    public final DeviceMqttRule mqtt = new DeviceMqttRule(server);

    private static NewDeviceInfo deviceOf(Intent intent) {
        // Casts the DEVICE_INFO extra back; used both on intents the test builds and on intents
        // the screens start or return.
        return (NewDeviceInfo) intent.getSerializableExtra("DEVICE_INFO");
    }

    private static String toastText() {
        // The main looper is idled first, so a toast queued by the click is shown before the
        // latest one is read; its text is in the toast_message view of a custom layout.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.belvirex.lib_common_ui.R.id.toast_message)).getText().toString();
    }

    /** A security setting page of a device whose enhanced security is on, still on the factory password. */
    private static SecuritySettingsActivity securityOnDefaultPassword() {
        Intent intent = deviceIntent(SecuritySettingsActivity.class);
        // Both fields are set on the device inside the intent before the screen is built, so the
        // page opens already in the factory-password state and shows its alert during setup.
        deviceOf(intent).getBelvirexDeviceBean().setSecurity_enhanced_switch(3);
        deviceOf(intent).getBelvirexDeviceBean().setSecurity_password("admin123");
        return Robolectric.buildActivity(SecuritySettingsActivity.class, intent).setup().get();
    }

    private static Intent deviceIntent(Class<? extends Activity> screen) {
        // Only model, empty properties and nickname are filled; the nickname is what the rename
        // screen shows first.
        BelvirexDeviceInfo belvirex = new BelvirexDeviceInfo();
        belvirex.setDevice_model("QA-C1");
        belvirex.setProperties(new BelvirexDeviceProperties());
        belvirex.setNick_name("Porch");
        DeviceInfo info = new DeviceInfo();
        info.setBelvirex_info(belvirex);
        info.setUId("SET1");
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEVICE_INFO", new NewDeviceInfo(info));
    }

    @Test
    public void callModeIsUploadedAsTheIntercomHabitAndClosesTheScreen() {
        // A zero error code is the success answer for each server call this test makes.
        server.answer = "{\"error_code\":\"0\"}";
        IntercomSetActivity screen = Robolectric.buildActivity(IntercomSetActivity.class, deviceIntent(IntercomSetActivity.class)).setup().get();
        // A single tap on the call mode row uploads the habit, checks the row and closes the
        // screen; the value uploaded for this row is "0".
        screen.findViewById(R.id.rl_call_mode).performClick();
        // Reads the first entry of habit_info_list from the report_user_habit request.
        JsonObject habit = server.request("/v3/am/report_user_habit").getAsJsonArray("habit_info_list").get(0).getAsJsonObject();
        assertEquals("intercom_mode", habit.get("habit_name").getAsString());
        assertEquals("0", habit.get("habit_value").getAsString());
        assertEquals("SET1", habit.get("device_id").getAsString());
        assertTrue(((CheckItemView) screen.findViewById(R.id.rl_call_mode)).isChecked());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPresetNameIsSavedAndHandedBack() {
        server.answer = "{\"error_code\":\"0\"}";
        SetNickNameActivity screen = Robolectric.buildActivity(SetNickNameActivity.class, deviceIntent(SetNickNameActivity.class)).setup().get();
        EditText name = screen.findViewById(R.id.editText_alias);
        assertEquals("Porch", name.getText().toString());
        GridView presets = screen.findViewById(R.id.grid_view);
        // Position 1 picks the second preset, which is why the field then holds name2.
        presets.performItemClick(null, 1, 1);
        assertEquals(screen.getString(R.string.name2), name.getText().toString());
        screen.findViewById(R.id.button_save).performClick();
        assertEquals(screen.getString(R.string.name2), server.request("/v3/am/modify_device_alias_name").get("device_alias_name").getAsString());
        ShadowActivity shadow = shadowOf(screen);
        // The saved name is handed back under "nickName" with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(screen.getString(R.string.name2), shadow.getResultIntent().getStringExtra("nickName"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theDeviceIsTransferredToTheTypedAccount() {
        server.answer = "{\"error_code\":\"0\"}";
        TransferDeviceActivity screen = Robolectric.buildActivity(TransferDeviceActivity.class, deviceIntent(TransferDeviceActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText("friend@example.com");
        screen.findViewById(R.id.tx_transfer_device).performClick();
        JsonObject request = server.request("/v3/dm/transfer_device");
        assertEquals("friend@example.com", request.get("to_user").getAsString());
        // No option is touched before the tap, so "Y" is the screen's default for data_transfer.
        assertEquals("Y", request.get("data_transfer").getAsString());
    }

    @Test
    public void aTransferTappedAgainTooSoonAfterAFailedOneLeavesNoLoadingUp() {
        // A non-zero error code here makes the first transfer fail.
        server.answer = "{\"error_code\":\"E_006_135\"}";
        TransferDeviceActivity screen = Robolectric.buildActivity(TransferDeviceActivity.class, deviceIntent(TransferDeviceActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_account)).setText("friend@example.com");
        screen.findViewById(R.id.tx_transfer_device).performClick();
        // After the failed request, the loading dialog must already be gone.
        assertFalse(LoadingDialog.isShowing(screen));

        // A second tap right away is refused with the too-fast toast and must not bring the
        // loading dialog back.
        screen.findViewById(R.id.tx_transfer_device).performClick();
        assertEquals(screen.getString(R.string.click_too_fast), toastText());
        assertFalse(LoadingDialog.isShowing(screen));
    }

    @Test
    public void theFactoryPasswordAlertOpensThePasswordChangeAndTheNewPasswordIsShown() {
        SecuritySettingsActivity screen = securityOnDefaultPassword();
        assertEquals("admin123", screen.tv_security_pwd.getText().toString());
        // The alert is shown by setup alone, with no tap.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());

        alert.findViewById(R.id.bt_confirm).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangeCameraPasswordActivity.class.getName(), change.getComponent().getClassName());
        // The change screen is started with fromAlert true and the same device, SET1.
        assertTrue(change.getBooleanExtra("fromAlert", false));
        NewDeviceInfo device = deviceOf(change);
        assertEquals("SET1", device.getUId());

        // The new password is set on the device the change screen received and returned under
        // DEVICE_INFO, the same key the change screen uses for its own result in the last test.
        device.setSecurityEnhancePwd("Porch2024");
        shadowOf(screen).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("DEVICE_INFO", device));
        assertEquals("Porch2024", screen.tv_security_pwd.getText().toString());
        // With RESULT_OK, the page shows the new password and stays open, unlike the cancel case
        // in the next test.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingThePasswordChangeOpenedByTheAlertClosesTheSecurityPageToo() {
        SecuritySettingsActivity screen = securityOnDefaultPassword();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Intent change = shadowOf(screen).getNextStartedActivity();

        ChangeCameraPasswordActivity changeScreen = Robolectric.buildActivity(ChangeCameraPasswordActivity.class, change).setup().get();
        // Back on the change screen yields RESULT_CANCELED, and feeding that result to the
        // security page makes the page finish as well.
        changeScreen.findViewById(R.id.return_back).performClick();
        ShadowActivity changed = shadowOf(changeScreen);
        assertEquals(Activity.RESULT_CANCELED, changed.getResultCode());
        shadowOf(screen).receiveResult(change, changed.getResultCode(), changed.getResultIntent());

        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNewCameraPasswordIsSentAndTheDevicesOneHandedBack() throws Exception {
        Intent intent = deviceIntent(ChangeCameraPasswordActivity.class);
        // The password is set on the device that mqtt.online returns, before the screen is built
        // from the intent.
        mqtt.online(deviceOf(intent)).getBelvirexDeviceBean().setSecurity_password("admin123");
        ChangeCameraPasswordActivity screen = Robolectric.buildActivity(ChangeCameraPasswordActivity.class, intent).setup().get();
        EditText password = screen.et_input_local_wifi_password;

        password.setText("abcdef"); // letters only: refused before anything is sent
        // The click is made anyway, and the toast shows the input check stops it.
        screen.tv_local_set_password_select.performClick();
        assertEquals(screen.getString(R.string.input_no_illegal_characters), toastText());

        // The surrounding spaces are trimmed: the command checked below carries the text without
        // them.
        password.setText(" Porch2024 ");
        // The select button's selected state follows the input, and a valid text turns it on.
        assertTrue(screen.tv_local_set_password_select.isSelected());
        // The device's answer to command 66517 is scripted before the click, so it is ready when
        // the command arrives.
        mqtt.answer(66517, "{\"status\":0,\"security_password\":\"Porch2024\"}");
        screen.tv_local_set_password_select.performClick();
        // Compared as an exact string, so the trimmed password, the cmd and their key order are
        // all part of the check.
        assertEquals("{\"security_password\":\"Porch2024\",\"cmd\":66517}", mqtt.sent("SET1", 66517));
        // The device's answer arrives asynchronously, so the test waits until the screen finishes
        // instead of checking at once.
        TestBroker.await("the device's answer", screen::isFinishing);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The handed-back device carries the password from the device's answer.
        assertEquals("Porch2024", deviceOf(shadow.getResultIntent()).getSecurityEnhancePwd());
        assertTrue(screen.isFinishing());
    }
}
