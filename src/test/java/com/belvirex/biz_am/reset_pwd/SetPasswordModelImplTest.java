package com.belvirex.biz_am.reset_pwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.MainServerRule;
import com.raldatro.lib_common_data.HttpResultUtilV3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Setting a password: the input checks in order, and the register_mode a phone or an email sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class SetPasswordModelImplTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final List<String> calls = new ArrayList<>();

    private final OnSetPasswordListener listener = new OnSetPasswordListener() {
        @Override public void onPleaseInputPassword() { calls.add("input password"); }
        @Override public void onSuccess(String result) { calls.add("success"); }
        @Override public void onFailed() { calls.add("failed"); }
        @Override public void onFailed(String result) { calls.add("failed " + result); }
    };

    private static Intent account(String phone) {
        return new Intent().putExtra("phone", phone).putExtra("auth_code", "123456");
    }

    @Test
    public void missingInputEndsWithoutRequest() {
        SetPasswordModelImpl model = new SetPasswordModelImpl();
        model.onSetPassword("secret1", true, null, listener);
        model.onSetPassword("secret1", true, new Intent().putExtra("phone", "13800000000"), listener);
        model.onSetPassword("", true, new Intent().putExtra("auth_code", "123456"), listener);
        model.onSetPassword("", false, account("a@b.com"), listener);
        assertEquals(List.of("failed", "failed", "failed", "input password"), calls);
    }

    @Test
    public void registerModeFollowsAccountTypeAndForgottenPassword() {
        SetPasswordModelImpl model = new SetPasswordModelImpl();
        String path = "/v3/am/reset_password";
        model.onSetPassword("secret1", true, account("13800000000"), listener);
        assertEquals("2", server.request(path).get("register_mode").getAsString());
        model.onSetPassword("secret1", false, account("13800000000"), listener);
        assertEquals("0", server.request(path).get("register_mode").getAsString());
        model.onSetPassword("secret1", true, account("a@b.com"), listener);
        assertEquals("1", server.request(path).get("register_mode").getAsString());
        assertEquals("a@b.com", server.request(path).get("email").getAsString());
        assertEquals(List.of("success", "success", "success"), calls);
    }

    @Test
    public void serverCodeShowsItsTextAndAFailedRequestThePlainFailure() {
        SetPasswordModelImpl model = new SetPasswordModelImpl();
        server.answer = "{\"error_code\":\"E_006_012\"}";
        model.onSetPassword("secret1", true, account("13800000000"), listener);
        server.status = 500;
        model.onSetPassword("secret1", true, account("13800000000"), listener);
        assertEquals(List.of("failed " + HttpResultUtilV3.requestSuccessShow("E_006_012", ""), "failed"), calls);
    }
}
