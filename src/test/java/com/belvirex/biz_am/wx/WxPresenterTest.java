package com.belvirex.biz_am.wx;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_am.wx.callback.WxAuthCodeBindView;
import com.belvirex.biz_am.wx.callback.WxAuthCodeLoginView;
import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.sdk.http.RetrofitManager;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A WeChat bind or sign-in whose request fails at the server ends in the fixed failure callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BasicApplication.class)
public class WxPresenterTest {
    private final List<String> calls = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppUtil.init(RuntimeEnvironment.getApplication());
        HttpResultUtilV3.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        HttpConfig.INSTANCE.setQaServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        RetrofitManager.INSTANCE.updateMainRetrofit();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop(0);
    }

    @Test
    public void failedRequestEndsInBindFailedAndLoginError() {
        new WxAuthCodeBindPresenterImpl(new WxAuthCodeBindView() {
            @Override public void bindSuccess() { calls.add("bound"); }
            @Override public void bindFail(String msg) { calls.add("bind failed " + msg); }
        }).wxAuthCodeBind("wx-code", "app");
        new WxLoginPresenterImpl(new WxAuthCodeLoginView() {
            @Override public void wxLoginSuccess() { calls.add("signed in"); }
            @Override public void wxLoginFail(String error) { calls.add("refused " + error); }
            @Override public void wxLoginRrror() { calls.add("login error"); }
            @Override public void wxNoBindUser(String authCode) { calls.add("not bound " + authCode); }
        }).wxAuthCodeLogin("wx-code", "app");
        assertEquals(List.of("bind failed " + HttpResultUtilV3.bindFailed(), "login error"), calls);
    }
}
