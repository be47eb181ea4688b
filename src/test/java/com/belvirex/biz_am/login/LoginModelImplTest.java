package com.belvirex.biz_am.login;

import static org.junit.Assert.assertEquals;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.AccountManager;
import com.belvirex.common.util.AESUtil;
import com.belvirex.utils.aes.AesCfbUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Password login: the input checks, the request a phone or an email account sends, and the answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class LoginModelImplTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final List<String> calls = new ArrayList<>();

    private final OnLoginFinishedListener listener = new OnLoginFinishedListener() {
        @Override public void onUsernameError() { calls.add("username"); }
        @Override public void onPasswordError() { calls.add("password"); }
        @Override public void onSuccess() { calls.add("success"); }
        @Override public void onLoginFailure() { calls.add("failure"); }
        @Override public void onLoginFailureResult(String result, String errorCode) { calls.add("failure " + errorCode); }
        @Override public void onCodeSuccess(int code) { calls.add("code"); }
    };

    @Test
    public void emptyAccountOrPasswordIsRefusedWithoutRequest() {
        LoginModelImpl.getInstance().login("", "", "cn", listener, null, false);
        LoginModelImpl.getInstance().login("13800000000", "", "cn", listener, null, false);
        LoginModelImpl.getInstance().login(null, "secret", "cn", listener, "123456", true);
        assertEquals(List.of("username", "password", "username"), calls);
        assertEquals(null, server.request("/v5/am/login"));
    }

    @Test
    public void phoneLoginRefusedByServerReportsItsCode() throws Exception {
        server.answer = "{\"error_code\":\"E_006_012\"}";
        LoginModelImpl.getInstance().login("13800000000", "secret", "pkg", listener, null, false);
        JsonObject request = server.request("/v5/am/login");
        assertEquals("0", request.get("login_mode").getAsString());
        assertEquals("13800000000", request.get("phone_no").getAsString());
        assertEquals("secret", AesCfbUtils.decrypt(AESUtil.getKey("pkg", "13800000000"), request.get("password").getAsString()));
        assertEquals(List.of("failure E_006_012"), calls);
    }

    @Test
    public void emailLoginWithCodeSavesTheSessionThoughTheIotSignInIsRefused() {
        server.answer = "{\"error_code\":\"0\",\"body\":{\"user_id\":\"u1\",\"user_token\":\"tk\",\"code\":\"c1\"}}";
        LoginModelImpl.getInstance().login("a@b.com", "secret", "pkg", listener, "654321", true);
        JsonObject request = server.request("/v5/am/login");
        assertEquals("1", request.get("login_mode").getAsString());
        assertEquals("a@b.com", request.get("email").getAsString());
        assertEquals("654321", request.get("verify_code").getAsString());
        assertEquals("1", request.get("double_check").getAsString());
        assertEquals(List.of("success"), calls);
        assertEquals("tk", AccountManager.getToken());
    }
}
