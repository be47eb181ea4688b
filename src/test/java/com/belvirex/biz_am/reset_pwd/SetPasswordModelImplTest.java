package com.belvirex.biz_am.reset_pwd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Setting a password needs the intent, its phone and auth code, then a password, checked in that order. */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordModelImplTest {
    private final List<String> calls = new ArrayList<>();

    private final OnSetPasswordListener listener = new OnSetPasswordListener() {
        @Override public void onPleaseInputPassword() { calls.add("input password"); }
        @Override public void onSuccess(String result) { calls.add("success"); }
        @Override public void onFailed() { calls.add("failed"); }
        @Override public void onFailed(String result) { calls.add("failed " + result); }
    };

    @Test
    public void missingInputEndsWithoutRequest() {
        SetPasswordModelImpl model = new SetPasswordModelImpl();
        model.onSetPassword("secret1", true, null, listener);
        model.onSetPassword("secret1", true, new Intent().putExtra("phone", "13800000000"), listener);
        model.onSetPassword("", true, new Intent().putExtra("auth_code", "123456"), listener);
        model.onSetPassword("", false, new Intent().putExtra("phone", "a@b.com").putExtra("auth_code", "123456"), listener);
        assertEquals(List.of("failed", "failed", "failed", "input password"), calls);
    }
}
