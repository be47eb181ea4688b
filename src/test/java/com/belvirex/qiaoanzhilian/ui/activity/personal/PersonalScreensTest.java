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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.qiaoanzhilian.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens (login, registration, password, account security, feedback), each started as
 * its caller starts it and run through one action of its purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalScreensTest {

    /** The text of the app's last toast (ToastUtil shows its message in a custom view). */
    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull(toast);
        return ((TextView) toast.getView().findViewById(R.id.toast_message)).getText().toString();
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
        AccountSecurityActivity screen = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        screen.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        screen.showErrorMsg(null);
        assertFalse(loading.isShowing());
        assertEquals(screen.getString(R.string.request_fail_name), lastToast());
    }

    @Test
    public void changePasswordShowsTheAccountAndEnablesOnceFilled() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "13800138000");
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        assertEquals("13800138000", screen.et_input_phone.getText().toString());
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
        assertEquals("28", ((TextView) screen.findViewById(R.id.tvDescribeCount)).getText().toString());
        screen.findViewById(R.id.btnCommit).performClick();
        assertEquals(screen.getString(R.string.please_select_problem_type), lastToast());
    }

    @Test
    public void forgetPasswordTakesTheTypedEmail() {
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("username", "qa.user@example.com")).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_type_email)).isChecked());
        assertEquals("qa.user@example.com", screen.et_retrieve_username.getText().toString());
    }

    @Test
    public void forgetPasswordCodeStepMasksThePhoneAndWantsSixDigits() {
        ForgetPwdInputVerifyCodeAct screen = Robolectric.buildActivity(ForgetPwdInputVerifyCodeAct.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPwdInputVerifyCodeAct.class).putExtra("user_name", "13800138000")
                        .putExtra("account_type", "phone")).setup().get();
        assertEquals("验证码已发送至手机号" + CommonUtil.maskPhoneNumber("13800138000"), screen.tvSendTip.getText().toString());
        assertFalse(screen.tvResend.isClickable());
        screen.tv_retrieve_next_button.performClick();
        assertEquals(screen.getString(R.string.toast_please_input_6_code), lastToast());
    }

    @Test
    public void identifyCodeShowsTheAccountAndArmsRegisterOnSixDigits() {
        IdentifyCodeActivity screen = Robolectric.buildActivity(IdentifyCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyCodeActivity.class).putExtra("username", "qa.user@example.com")
                        .putExtra("password", "secret123").putExtra("wx_auth_code", "")).setup().get();
        assertEquals(screen.getString(R.string.verification_code_sent_to) + "qa.user@example.com",
                screen.phone_text.getText().toString());
        ((EditText) ((ViewGroup) screen.vf_code_view).getChildAt(1)).setText("123456");
        assertTrue(screen.tv_register_button.isSelected());
    }

    @Test
    public void loginHandsTheTypedAccountToForgetPassword() {
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        SharedPrefsManager.putBoolean("is_agree_user_agreement_privacy_policy", true);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_clear_edittext)).setText("13800138000");
        screen.findViewById(R.id.tv_password).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("username"));
    }

    @Test
    public void logoffSendsAPhoneAccountThroughTheCaptchaPage() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "13800138000");
        LogoffAccountActivity screen = Robolectric.buildActivity(LogoffAccountActivity.class).setup().get();
        screen.findViewById(R.id.tx_log_out).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The captcha page (a stand-in that fails to load) hides again and lets go of the loading dialog.
        assertEquals(View.GONE, screen.mVerificationCodeView.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void logoffCodeStepShowsTheAccountAndWantsACode() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "qa.user@example.com");
        LogoffAccountIdentifyCodeActivity screen = Robolectric.buildActivity(LogoffAccountIdentifyCodeActivity.class).setup().get();
        assertEquals(screen.getString(R.string.verification_code_sent_to) + "qa.user@example.com",
                screen.phone_text.getText().toString());
        screen.tx_log_out.performClick();
        assertEquals(screen.getString(R.string.please_enter_verification_code), lastToast());
    }

    @Test
    public void newDeviceLoginShowsTheAccountAndArmsNextOnACode() {
        NewDeviceLoginActivity screen = Robolectric.buildActivity(NewDeviceLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDeviceLoginActivity.class).putExtra("username", "13800138000")
                        .putExtra("password", "secret123")).setup().get();
        assertEquals("13800138000", screen.tv_username.getText().toString());
        screen.et_get_code.setText("654321");
        assertTrue(screen.tv_retrieve_next_button.isSelected());
        assertTrue(screen.tv_retrieve_get_code.isClickable());
    }

    @Test
    public void personalInformationShowsTheAccountAndOpensChangePassword() {
        SharedPrefsManager.putString(AccountManager.KEY_PHONE, "13800138000");
        PersonalInformationActivity screen = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        assertEquals("13800138000", ((EnterItemView) screen.findViewById(R.id.rl_email_number)).getRightArrowText());
        screen.findViewById(R.id.rl_change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void repairPageLoadsItsUrlOffersItsRecordsAndItsBridgeOpensThePicker() {
        // As the mine page opens it: the record entry on, as an icon.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        RepairActivity.startWith(caller, "https://help.example.com/repair", "Repair", "{}");
        Intent started = shadowOf(caller).getNextStartedActivity();
        RepairActivity screen = Robolectric.buildActivity(RepairActivity.class, started).setup().get();
        assertEquals("Repair", screen.tv_title.getText().toString());
        assertEquals("https://help.example.com/repair", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.findViewById(R.id.function_tv).hasOnClickListeners());

        RepairActivity.JavaScriptInterface bridge =
                (RepairActivity.JavaScriptInterface) shadowOf(screen.webView).getJavascriptInterface("webkit");
        bridge.openGallery();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(RepairActivity.PICK_IMAGE_REQUEST, picker.requestCode);
    }

    @Test
    public void setPasswordRatesAnEightCharacterPassword() {
        SetPasswordActivity screen = Robolectric.buildActivity(SetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class).putExtra("phone", "13800138000").putExtra("auth_code", "123456")).setup().get();
        assertFalse(screen.tv_setting_button.isSelected());
        screen.et_clear_setting_edittext.setText("Abcdef12");
        assertTrue(screen.tv_setting_button.isSelected());
        assertEquals(View.VISIBLE, screen.rl_setting_password_tips.getVisibility());
    }

    @Test
    public void thirdLoginBindAsksBeforeBindingWeChat() {
        ThirdLoginAccountBindInfoActivity screen = Robolectric.buildActivity(ThirdLoginAccountBindInfoActivity.class).setup().get();
        screen.iv_wechat_bind.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_confirm_wetch));
    }

    @Test
    public void thirdLoginShowsItsCardWhenWeChatRefuses() {
        ThirdLoginAccountBindInfoActivity screen = Robolectric.buildActivity(ThirdLoginAccountBindInfoActivity.class).setup().get();
        screen.authFail();
        shadowOf(Looper.getMainLooper()).idle();
        TextView card = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_text_toast);
        assertEquals(screen.getString(R.string.bind_fail), card.getText().toString());
    }

    @Test
    public void useRecordTurnsThePagerWithTheTabs() {
        UseRecordActivity screen = Robolectric.buildActivity(UseRecordActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        ViewPager2 pager = screen.findViewById(R.id.view_pager);
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void wxBindOldAccountArmsBindOnceAccountAndPasswordAreTyped() {
        WxBindOldAccountAcitvity screen = Robolectric.buildActivity(WxBindOldAccountAcitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxBindOldAccountAcitvity.class).putExtra("wx_auth_code", "wx-code-1")).setup().get();
        assertEquals(screen.getString(R.string.binding), screen.tx_bind.getText().toString());
        screen.et_user_name.setText("13800138000");
        screen.et_password.setText("secret123");
        assertTrue(screen.tx_bind.isSelected());
    }

    @Test
    public void wxLoginBindHandsTheAuthCodeToTheExistingAccountScreen() {
        WxLoginBindActivity screen = Robolectric.buildActivity(WxLoginBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WxLoginBindActivity.class).putExtra("wx_auth_code", "wx-code-1")).setup().get();
        screen.findViewById(R.id.tx_exist_account).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WxBindOldAccountAcitvity.class.getName(), next.getComponent().getClassName());
        assertEquals("wx-code-1", next.getStringExtra("wx_auth_code"));
    }
}
