package com.belvirex.biz_am.wx;

import static org.junit.Assert.assertEquals;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.biz_am.wx.callback.WxAuthCodeLoginView;
import com.raldatro.lib_common_data.HttpResultUtilV3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** WeChat bind and sign-in: what a failed request and an incomplete sign-in answer end in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class WxPresenterTest {
    @Rule
    public final MainServerRule server = new MainServerRule();
    private final List<String> calls = new ArrayList<>();

    private final WxAuthCodeBindView bindView = new WxAuthCodeBindView() {
        @Override public void bindSuccess() { calls.add("bound"); }
        @Override public void bindFail(String msg) { calls.add("bind failed " + msg); }
    };

    private final WxAuthCodeLoginView loginView = new WxAuthCodeLoginView() {
        @Override public void wxLoginSuccess() { calls.add("signed in"); }
        @Override public void wxLoginFail(String error) { calls.add("refused " + error); }
        @Override public void wxLoginRrror() { calls.add("login error"); }
        @Override public void wxNoBindUser(String authCode) { calls.add("not bound " + authCode); }
    };

    @Test
    public void failedRequestEndsInBindFailedAndLoginError() {
        server.status = 500;
        new WxAuthCodeBindPresenterImpl(bindView).wxAuthCodeBind("wx-code", "app");
        new WxLoginPresenterImpl(loginView).wxAuthCodeLogin("wx-code", "app");
        assertEquals(List.of("bind failed " + HttpResultUtilV3.bindFailed(), "login error"), calls);
        assertEquals("wx-code", server.request("/v3/am/wx_authcode_bind").get("wx_auth_code").getAsString());
    }

    @Test
    public void serverCodesMapToTheirBindAndSignInResults() {
        for (String code : List.of("E_006_039", "E_006_041", "E_006_012")) {
            server.answer = "{\"error_code\":\"" + code + "\"}";
            new WxAuthCodeBindPresenterImpl(bindView).wxAuthCodeBind("wx-code", "app");
        }
        server.answer = "{\"error_code\":\"E_006_040\"}";
        new WxLoginPresenterImpl(loginView).wxAuthCodeLogin("wx-code", "app");
        assertEquals(List.of("bind failed " + HttpResultUtilV3.optFailed() + "E_006_039",
                "bind failed " + HttpResultUtilV3.bindByOther(),
                "bind failed " + HttpResultUtilV3.requestSuccessShow("E_006_012", ""),
                "not bound wx-code"), calls);
    }

    @Test
    public void signInAnswerWithoutAccountIsRefused() {
        server.answer = "{\"error_code\":\"0\",\"body\":{\"user_name\":\"a\",\"token\":\"t\",\"user_id\":\"\",\"code\":\"c\"}}";
        new WxLoginPresenterImpl(loginView).wxAuthCodeLogin("wx-code", "app");
        assertEquals(List.of("refused " + HttpResultUtilV3.loginFailed()), calls);
    }
}
