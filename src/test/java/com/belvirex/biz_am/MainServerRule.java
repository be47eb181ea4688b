package com.belvirex.biz_am;

import com.belvirex.common.util.AppUtil;
import com.belvirex.sdk.http.HttpConfig;
import com.belvirex.sdk.http.RetrofitManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's main server on this machine for a test: each request's JSON body is kept by path, the
 * answer is the given status and JSON (the one set for the path in answers, else answer); requests run
 * on the calling thread.
 */
public class MainServerRule extends ExternalResource {
    private final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
    private HttpServer server;
    public int status = 200;
    public String answer = "{}";
    public final Map<String, String> answers = new ConcurrentHashMap<>();

    @Override
    protected void before() throws Exception {
        AppUtil.init(RuntimeEnvironment.getApplication());
        HttpResultUtilV3.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                JsonObject body = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
                if (body != null) { // a GET has none
                    requests.put(exchange.getRequestURI().getPath(), body);
                }
            }
            byte[] out = answers.getOrDefault(exchange.getRequestURI().getPath(), answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        HttpConfig.INSTANCE.setQaServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        RetrofitManager.INSTANCE.updateMainRetrofit();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        server.stop(0);
    }

    /** The body of the last request to this path (e.g. "/v5/am/login"). */
    public JsonObject request(String path) {
        return requests.get(path);
    }
}
