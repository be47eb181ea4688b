package com.belvirex.biz_am.login;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A login with an empty account or password ends at once, the account checked first. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelImplTest {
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
    }
}
