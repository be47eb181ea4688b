/*
 * Runs the account screens against MainServerRule. Its answers map gives replies per path, answer
 * is a general reply, and status sets the HTTP status. request(path) returns the last JSON body
 * sent to that path, or null if none was sent. Each test builds an activity with the extras its
 * caller passes, fills fields, taps, and advances the main looper. It then checks the request
 * body, the next started activity and the toast or card text. Login tests share loginTyped. The
 * WeChat tests register the app and a signed WeChat package, then feed SendAuth answers to
 * WXEntryActivity, which passes them on to the open screen.
 */
package com.belvirex.qiaoanzhilian.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qalink.wxapi.WXEntryActivity;
import com.belvirex.qiaoanzhilian.ComponentManager;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.SystemMessageDetailActivity;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The account screens (login, registration, password, account security, feedback), each started as
 * its caller starts it and run through one action of its purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {
    @Rule
    public final MainServerRule server = new MainServerRule();

    /** The text of the app's last toast (ToastUtil shows its message in a custom view). */
    private static String lastToast() {
        // Idling first lets toasts posted by server callbacks appear. The text is read from the
        // custom layout's toast_message, not from ShadowToast's plain text.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** The login answer for a known account: its session and the code that the app's second sign-in takes. */
    private static final String SIGNED_IN = "{\"error_code\":\"0\",\"body\":{\"user_id\":\"u1\",\"user_token\":\"tk\",\"code\":\"c1\"}}";

    /**
     * The login screen as a user who accepted the privacy policy at first start finds it, the given account typed,
     * a second after any earlier tap (the app's double-tap guard, CommonUiHelper, reads the wall clock).
     */
    private static LoginActivity loginTyped(String account, String password) throws InterruptedException {
        // The double-tap guard reads the wall clock, not Robolectric's looper clock, so only a
        // real one-second sleep keeps this screen's taps from counting as repeats.
        Thread.sleep(1000);
        // Set before the activity is built, so the login screen opens without the privacy
        // agreement dialog.
        SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_clear_edittext)).setText(account);
        ((EditText) screen.findViewById(R.id.et_show_edittext)).setText(password);
        screen.findViewById(R.id.lin_select).performClick();
        return screen;
    }

    @Test
    public void signInSendsTheAccountAndOpensTheDeviceList() throws InterruptedException {
        LoginActivity screen = loginTyped("13800138000", "secret123");
        // Set before the tap, because the login request is sent from the click.
        server.answers.put("/v5/am/login", SIGNED_IN);
        screen.findViewById(R.id.tv_login).performClick();
        // Four seconds of looper time cover the login call and the app's following sign-in steps
        // before the next screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A phone number is sent as phone_no; an email address goes in the email field instead, as
        // the next test shows.
        assertEquals("13800138000", server.request("/v5/am/login").get("phone_no").getAsString());
        assertEquals(NewMainDeviceListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedSignInShowsTheRefusalAndStays() throws InterruptedException {
        LoginActivity screen = loginTyped("qa.user@example.com", "wrong123");
        // E_006_012 is shown as "Account or password incorrect" on this resource locale.
        server.answers.put("/v5/am/login", "{\"error_code\":\"E_006_012\"}");
        screen.findViewById(R.id.tv_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("qa.user@example.com", server.request("/v5/am/login").get("email").getAsString());
        assertEquals("Account or password incorrect", lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerSendsTheCodeRequestThenRegistersAndSignsIn() throws InterruptedException {
        // On Robolectric's default network, mobile data: this build has no one-click register page, so Register
        // opens the register page.
        LoginActivity login = loginTyped("", "");
        login.findViewById(R.id.tv_register_count).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.et_clear_register_edittext)).setText("qa.user@example.com");
        ((EditText) register.findViewById(R.id.et_show_register_edittext)).setText("secret123");
        // One general "0" answer covers both the code request and the registration.
        server.answer = "{\"error_code\":\"0\"}";
        register.findViewById(R.id.tv_register_next_button).performClick();
        assertEquals("qa.user@example.com", server.request("/v4/am/get_verify_code").get("email").getAsString());

        next = shadowOf(register).getNextStartedActivity();
        IdentifyCodeActivity identify = Robolectric.buildActivity(IdentifyCodeActivity.class, next).setup().get();
        ((EditText) ((ViewGroup) identify.vf_code_view).getChildAt(1)).setText("123456");
        identify.tv_register_button.performClick();
        JsonObject request = server.request("/v5/am/register");
        assertEquals("qa.user@example.com", request.get("email").getAsString());
        assertEquals("123456", request.get("verify_code").getAsString());
        assertEquals("secret123", request.get("password").getAsString());

        next = shadowOf(identify).getNextStartedActivity();
        server.answers.put("/v5/am/login", SIGNED_IN);
        // The sleep keeps the click guard from blocking the sign-in that this second LoginActivity
        // runs by itself from the intent registration started.
        Thread.sleep(1000); // as in loginTyped
        LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("qa.user@example.com", server.request("/v5/am/login").get("email").getAsString());
        assertEquals(NewMainDeviceListActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void setPasswordSendsTheNewPasswordAndSignsIn() {
        // The phone and auth_code extras are sent as phone_no and verify_code in the reset
        // request.
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("phone", "13800138000").putExtra("auth_code", "123456")).setup().get();
        screen.et_clear_setting_edittext.setText("Abcdef12");
        server.answer = "{\"error_code\":\"0\"}";
        server.answers.put("/v5/am/login", SIGNED_IN);
        screen.tv_setting_button.performClick();
        // Idling runs the reset reply and then the sign-in with the new password.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject request = server.request("/v3/am/reset_password");
        assertEquals("13800138000", request.get("phone_no").getAsString());
        assertEquals("123456", request.get("verify_code").getAsString());
        assertEquals("Abcdef12", request.get("password").getAsString());
        assertEquals("13800138000", server.request("/v5/am/login").get("phone_no").getAsString());
        assertEquals(screen.getString(R.string.set_password_success), lastToast());
        assertEquals(NewMainDeviceListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountSecurityOpensCancellationAndLoginRecord() {
        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        screen.findViewById(R.id.rl_log_out).performClick();
        assertEquals(LogoffAccountActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.rl_login_record).performClick();
        assertEquals(UseRecordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void baseScreenClosesItsLoadingOnAFailedRequest() {
        // Agreeing to a share request asks the server for the device first; the server fails.
        SystemMessageListResponse.DataBean.RowsBean msg = new Gson().fromJson("{\"id\":\"m1\",\"type\":\"2\",\"status\":\"0\","
                + "\"device_id\":\"D1\",\"initiator_user_account\":\"ann\",\"request_params\":\"p1\"}", SystemMessageListResponse.DataBean.RowsBean.class);
        SystemMessageDetailActivity screen = Robolectric.buildActivity(SystemMessageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemMessageDetailActivity.class).putExtra("msgBean", msg)).setup().get();
        // With status 500 the device query fails. The loading dialog must close and
        // request_fail_name must show, with no navigation.
        server.status = 500;
        screen.findViewById(R.id.btn_accept).performClick();
        assertNotNull(server.request("/v5/da/queryDeviceInfo"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.request_fail_name), lastToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void changePasswordShowsTheAccountAndEnablesOnceFilled() {
        // The account shown comes from the KEY_PHONE preference.
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "13800138000");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("13800138000", screen.et_input_phone.getText().toString());
        // The change button stays disabled until old, new and confirm passwords are all typed. A
        // confirm that differs is rejected with confirm_pwd_different.
        assertFalse(screen.tv_change_button.isEnabled());
        screen.et_old_password.setText("oldPass123");
        screen.et_new_password.setText("newPass456");
        screen.confirm_new_password.setText("otherPass7");
        assertTrue(screen.tv_change_button.isEnabled());
        screen.tv_change_button.performClick();
        assertEquals(screen.getString(R.string.confirm_pwd_different), lastToast());
    }

    @Test
    public void countryListAsksForAChoiceBeforeGoingOn() {
        CountryListActivity screen = Robolectric.buildActivity(CountryListActivity.class).setup().get();
        // With no region chosen, the select button only shows a toast. It starts nothing and stays
        // enabled.
        screen.findViewById(R.id.btn_select_country).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.please_select_country_region), lastToast());
        assertTrue(screen.btnSelectCountry.isEnabled());
    }

    @Test
    public void feedBackCountsTheDescriptionAndNamesTheMissingType() {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText describe = screen.findViewById(R.id.describeET);
        describe.getText().append("camera goes offline at night");
        // "camera goes offline at night" is 28 characters, and the counter shows that length.
        assertEquals("28", ((TextView) screen.findViewById(R.id.tvDescribeCount)).getText().toString());
        // A description alone is not enough: committing without a problem type names the missing
        // choice.
        screen.findViewById(R.id.btnCommit).performClick();
        assertEquals(screen.getString(R.string.please_select_problem_type), lastToast());
    }

    @Test
    public void forgetPasswordTakesTheTypedEmail() {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("username", "qa.user@example.com")).setup().get();
        // An email-shaped username extra checks the email radio and fills the username field.
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_type_email)).isChecked());
        assertEquals("qa.user@example.com", screen.et_retrieve_username.getText().toString());
    }

    @Test
    public void forgetPasswordCodeStepMasksThePhoneAndWantsSixDigits() {
        ForgetPwdInputVerifyCodeAct screen = Robolectric.buildActivity(ForgetPwdInputVerifyCodeAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdInputVerifyCodeAct.class).putExtra("user_name", "13800138000")
                        .putExtra("account_type", "phone")).setup().get();
        // The prefix is a literal in the code, not a resource, followed by CommonUtil's masked
        // form of the number.
        assertEquals("验证码已发送至手机号" + CommonUtil.maskPhoneNumber("13800138000"), screen.tvSendTip.getText().toString());
        // Resend is not clickable right after opening, while the first code's countdown runs.
        assertFalse(screen.tvResend.isClickable());
        screen.tv_retrieve_next_button.performClick();
        // Next with no code typed asks for six digits.
        assertEquals(screen.getString(R.string.toast_please_input_6_code), lastToast());
    }

    @Test
    public void loginHandsTheTypedAccountToForgetPassword() {
        // Both agreement flags are set so neither agreement dialog covers the login screen.
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_clear_edittext)).setText("13800138000");
        // The forgot-password link carries the typed account as the "username" extra.
        screen.findViewById(R.id.tv_password).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("username"));
    }

    @Test
    public void logoffSendsTheCodeRequestForTheAccountAndOpensTheCodeStep() {
        // An email-shaped KEY_PHONE makes the code request use the email field.
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "qa.user@example.com");
        LogoffAccountActivity screen = Robolectric.buildActivity(LogoffAccountActivity.class).setup().get();
        server.answer = "{\"error_code\":\"0\"}";
        screen.findViewById(R.id.tx_log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qa.user@example.com", server.request("/v4/am/get_verify_code").get("email").getAsString());
        assertEquals(LogoffAccountIdentifyCodeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoffCodeStepShowsTheAccountAndWantsACode() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "qa.user@example.com");
        LogoffAccountIdentifyCodeActivity screen = Robolectric.buildActivity(LogoffAccountIdentifyCodeActivity.class).setup().get();
        // The code step shows verification_code_sent_to followed by the stored account.
        assertEquals(screen.getString(R.string.verification_code_sent_to) + "qa.user@example.com",
                screen.phone_text.getText().toString());
        screen.tx_log_out.performClick();
        assertEquals(screen.getString(R.string.please_enter_verification_code), lastToast());
    }

    @Test
    public void logoffCodeStepSaysWhenANewCodeCannotBeSent() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "qa.user@example.com");
        LogoffAccountIdentifyCodeActivity screen = Robolectric.buildActivity(LogoffAccountIdentifyCodeActivity.class).setup().get();
        // Resend opens once the first code's 120 s have run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        // E_006_005 on a resend to an email account shows fail_send_verification_code_email.
        server.answer = "{\"error_code\":\"E_006_005\"}";
        screen.findViewById(R.id.tv_resend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qa.user@example.com", server.request("/v4/am/get_verify_code").get("email").getAsString());
        assertEquals(screen.getString(R.string.fail_send_verification_code_email), lastToast());
    }

    @Test
    public void newDeviceLoginShowsTheAccountAndArmsNextOnACode() {
        // The username and password extras come from the login that asked for a new-device code.
        NewDeviceLoginActivity screen = Robolectric.buildActivity(NewDeviceLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceLoginActivity.class).putExtra("username", "13800138000")
                        .putExtra("password", "secret123")).setup().get();
        assertEquals("13800138000", screen.tv_username.getText().toString());
        screen.et_get_code.setText("654321");
        // Typing a code marks next as selected rather than changing its enabled state, and the
        // get-code button stays clickable.
        assertTrue(screen.tv_retrieve_next_button.isSelected());
        assertTrue(screen.tv_retrieve_get_code.isClickable());
    }

    @Test
    public void personalInformationShowsTheAccountAndOpensChangePassword() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "13800138000");
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        // The email-number row shows the KEY_PHONE value as its right-hand text.
        assertEquals("13800138000", ((EnterItemView) screen.findViewById(R.id.rl_email_number)).getRightArrowText());
        screen.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repairPageLoadsItsUrlOffersItsRecordsAndItsBridgeOpensThePickerAndTheChat() {
        // As the mine page opens it: the record entry on, as an icon.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The mine page's helper builds the intent; the started intent is then replayed into a
        // real RepairActivity.
        RepairActivity.startWith(caller, "https://help.example.com/repair", "Repair", "{}");
        Intent started = shadowOf(caller).getNextStartedActivity();
        RepairActivity screen = Robolectric.buildActivity(RepairActivity.class, started).setup().get();
        assertEquals("Repair", screen.tv_title.getText().toString());
        assertEquals("https://help.example.com/repair", shadowOf(screen.webView).getLastLoadedUrl());
        // The records tap sends htmlType "0". The reply's body_info page_url and title become the
        // url and title extras for CommonProblemActvity.
        server.answer = "{\"error_code\":\"0\",\"body_info\":{\"page_url\":\"https://help.example.com/records\",\"title\":\"Records\"}}";
        screen.findViewById(R.id.function_tv).performClick();
        assertEquals("0", server.request("/v2/pay/vas_page").get("htmlType").getAsString());
        Intent records = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonProblemActvity.class.getName(), records.getComponent().getClassName());
        assertEquals("https://help.example.com/records", records.getStringExtra("url"));
        assertEquals("Records", records.getStringExtra("title"));

        RepairActivity.JavaScriptInterface bridge =
                (RepairActivity.JavaScriptInterface) shadowOf(screen.webView).getJavascriptInterface("webkit");
        // openGallery posts to the main thread, so the looper is idled before the picker request
        // is read.
        bridge.openGallery();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(RepairActivity.PICK_IMAGE_REQUEST, picker.requestCode);

        // The page's online service with no network: the chat only says so.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        bridge.OnlineService();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.ykfsdk_notnetwork), ShadowToast.getTextOfLatestToast());
    }

    /** WeChat's signing certificate, which the WeChat SDK checks before it talks to the app. */
    private static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** WeChat installed on the phone. */
    private static void installWeChat() {
        // The WeChat SDK checks both the package name and this signature before it will hand an
        // app request to WeChat.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature(WECHAT_CERT)};
        // Installs the package into the shadow package manager, so the app's checks for WeChat
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat's answer to the app's sign-in request, as the WeChat SDK hands it to the app's entry screen. */
    private static void weChatAnswers(int errCode, String code) {
        // Calling onResp directly replaces WeChat's callback. The entry screen must finish itself
        // after passing the answer on.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** The text of the card the bind page shows after WeChat or the server answered. */
    private static String card() {
        shadowOf(Looper.getMainLooper()).idle();
        // The bind page's card uses a layout with tv_text_toast, not the toast_message view that
        // lastToast reads.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_toast)).getText().toString();
    }

    /** The WeChat bind page as the personal information page opens it, the server saying whether WeChat is bound. */
    private ThirdLoginAccountBindInfoActivity thirdLogin(boolean weChatBound) {
        // WeChat must be installed before agreePrivacyPolicyInit registers the app with it.
        installWeChat();
        // The user signed in after agreeing to the privacy policy, which registers the app with WeChat.
        ComponentManager.agreePrivacyPolicyInit();
        // The boolean is written straight into the JSON, and the switch's starting state must
        // match it.
        server.answers.put("/v5/am/queryUserInfo", "{\"error_code\":\"0\",\"data\":{\"wxBind\":" + weChatBound + "}}");
        ThirdLoginAccountBindInfoActivity screen = Robolectric.buildActivity(ThirdLoginAccountBindInfoActivity.class).setup().get();
        assertEquals(weChatBound, screen.iv_wechat_bind.getSwitchStatus());
        return screen;
    }

    /** Taps the WeChat switch and confirms in the dialog: the app asks WeChat to sign the user in. */
    private static void askWeChat(ThirdLoginAccountBindInfoActivity screen) {
        // The switch tap opens the confirm dialog. Confirming closes it and starts an activity in
        // WeChat's package.
        screen.iv_wechat_bind.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm_wetch).performClick();
        assertFalse(ask.isShowing());
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void thirdLoginBindsTheWeChatAccountThatWeChatSignsIn() {
        ThirdLoginAccountBindInfoActivity screen = thirdLogin(false);
        askWeChat(screen);
        // E_006_041 means the WeChat account is bound to someone else: bindByOther text shows and
        // the switch stays off.
        server.answer = "{\"error_code\":\"E_006_041\"}";
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertEquals("wx-code-1", server.request("/v3/am/wx_authcode_bind").get("wx_auth_code").getAsString());
        assertEquals(HttpResultUtilV3.bindByOther(), lastToast());
        assertFalse(screen.iv_wechat_bind.getSwitchStatus());

        // A second attempt on the same screen with a new code succeeds. The switch turns on and
        // the bind_success card shows.
        askWeChat(screen);
        server.answer = "{\"error_code\":\"0\"}";
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        assertEquals("wx-code-2", server.request("/v3/am/wx_authcode_bind").get("wx_auth_code").getAsString());
        assertTrue(screen.iv_wechat_bind.getSwitchStatus());
        assertEquals(screen.getString(R.string.bind_success), card());
    }

    @Test
    public void thirdLoginShowsItsCardWhenWeChatRefuses() {
        ThirdLoginAccountBindInfoActivity screen = thirdLogin(false);
        askWeChat(screen);
        // A refusal with a null code sends no bind request. It shows bind_fail, closes the dialog
        // and leaves the switch off.
        weChatAnswers(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals(screen.getString(R.string.bind_fail), card());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(server.request("/v3/am/wx_authcode_bind"));
        assertFalse(screen.iv_wechat_bind.getSwitchStatus());
    }

    @Test
    public void thirdLoginUnbindsWeChatOnlyOnceTheUserConfirms() {
        ThirdLoginAccountBindInfoActivity screen = thirdLogin(true);
        screen.iv_wechat_bind.performClick();
        // bt_left cancels: the dialog closes, no unbind is sent and the switch stays on. bt_right
        // below confirms and sends the unbind.
        screen.increaseDialog.bt_left.performClick();
        assertFalse(screen.increaseDialog.isShowing());
        assertNull(server.request("/v3/am/wx_authcode_unbind"));
        assertTrue(screen.iv_wechat_bind.getSwitchStatus());

        screen.iv_wechat_bind.performClick();
        server.answer = "{\"error_code\":\"0\"}";
        screen.increaseDialog.bt_right.performClick();
        assertNotNull(server.request("/v3/am/wx_authcode_unbind"));
        assertFalse(screen.iv_wechat_bind.getSwitchStatus());
        assertEquals(screen.getString(R.string.unbind_success), card());
    }

    @Test
    public void weChatSignInRefusesAnAnswerWithoutAnAccountAndOffersToBindAnUnknownOne() {
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);
        installWeChat();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.findViewById(R.id.iv_wechat_login).performClick();
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        // An answer that names no account is no sign-in.
        server.answers.put("/v3/am/wx_authcode_login", "{\"error_code\":\"0\",\"body\":{\"user_name\":\"a\",\"token\":\"t\",\"user_id\":\"\",\"code\":\"c\"}}");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-0");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HttpResultUtilV3.loginFailed(), lastToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.iv_wechat_login).performClick();
        assertEquals("com.tencent.mm", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        // E_006_040 means no account uses this WeChat. The app opens WxLoginBindActivity and
        // passes the auth code along.
        server.answers.put("/v3/am/wx_authcode_login", "{\"error_code\":\"E_006_040\"}");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("wx-code-1", server.request("/v3/am/wx_authcode_login").get("wx_auth_code").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WxLoginBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-code-1", next.getStringExtra("wx_auth_code"));
    }

    @Test
    public void wxBindOldAccountArmsBindOnceAccountAndPasswordAreTyped() {
        WxBindOldAccountAcitvity screen = Robolectric.buildActivity(WxBindOldAccountAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxBindOldAccountAcitvity.class).putExtra("wx_auth_code", "wx-code-1")).setup().get();
        // The bind button reads the binding string and becomes selected once account and password
        // are both typed.
        assertEquals(screen.getString(R.string.binding), screen.tx_bind.getText().toString());
        screen.et_user_name.setText("13800138000");
        screen.et_password.setText("secret123");
        assertTrue(screen.tx_bind.isSelected());
    }

    @Test
    public void wxLoginBindHandsTheAuthCodeToTheExistingAccountScreen() {
        WxLoginBindActivity screen = Robolectric.buildActivity(WxLoginBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxLoginBindActivity.class).putExtra("wx_auth_code", "wx-code-1")).setup().get();
        // Choosing an existing account passes the same wx_auth_code on to the old-account bind
        // screen.
        screen.findViewById(R.id.tx_exist_account).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WxBindOldAccountAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-code-1", next.getStringExtra("wx_auth_code"));
    }
}
