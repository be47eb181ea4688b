/*
 * Points the local-mode controller singleton at a JDK HttpServer on a free loopback port by
 * overwriting the static device server domain. The server keeps each request body by path and
 * answers with the status and body the test set last, so a test switches outcomes by changing
 * those two fields between calls. Settings commands report through events on the default EventBus,
 * which a subscriber collects, while the callback-style calls report on the main thread into a
 * results queue that awaitResult drains while running the looper.
 */
package com.belvirex.qiaoanzhilian.ali.local_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvirex.androidmysdk.cgi.bean.SetRtspKeyResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldatro.lib_common_data.constant.DeviceConstant;
import com.raldatro.lib_mqtt.bean.first_command.FirstCommandResponseEvent;
import com.raldatro.lib_mqtt.bean.sdcard_capacity.SdCapacityResponseEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The local-mode controller against a camera web server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class AliLocalModeSettingsCtrlTest {

    private HttpServer camera;
    /**
     * Last JSON body per request path; a concurrent map because the server handles requests on its
     * own thread.
     */
    private final Map<String, JsonObject> requests = new ConcurrentHashMap<>();
    /**
     * volatile so a change made on the test thread is seen by the server thread for the next
     * request.
     */
    private volatile int status = 200;
    private volatile String answer = "{}";
    /**
     * Filled on whichever thread posts the event, and polled by the test with a timeout.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    public class Subscriber {
        @Subscribe
        public void on(FirstCommandResponseEvent e) {
            events.add(e);
        }

        @Subscribe
        public void on(SdCapacityResponseEvent e) {
            events.add(e);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        camera = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        camera.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                // Only the last request per path is kept, so the assertions read the most recent
                // call.
                requests.put(exchange.getRequestURI().getPath(), new Gson().fromJson(body, JsonObject.class));
            }
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The declared length must match the body bytes; every path gets the same status and
            // answer.
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        camera.start();
        // The controller builds its camera URLs from this static domain, so it has to be set
        // before any call.
        DeviceConstant.DEVICE_SERVER_DOMAIN = "http://127.0.0.1:" + camera.getAddress().getPort() + "/";
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this subscriber out of later tests on the shared default bus, and
        // stopping frees the port.
        EventBus.getDefault().unregister(subscriber);
        camera.stop(0);
    }

    /** Waits for a main-thread callback's result, running the main looper meanwhile. */
    private String awaitResult() throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper before each poll
        // so callbacks posted to it can run; null means nothing arrived.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String r = results.poll(10, TimeUnit.MILLISECONDS);
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void formatReplyIsPostedAndNoAnswerPostsAFailure() throws Exception {
        // A status 0 reply to command 66354 is the successful answer to the format request.
        answer = "{\"cmd\":66354,\"status\":0}";
        AliLocalModeSettingsCtrl.getInstance().formatSdCard();
        FirstCommandResponseEvent ok = (FirstCommandResponseEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(0, ok.getStatus());
        // The format request goes to /goform/setting with the command number in its body.
        assertEquals(66354, requests.get("/goform/setting").get("cmd").getAsInt());

        // With HTTP 500 the controller still posts an event, with the same command and status -1.
        status = 500;
        AliLocalModeSettingsCtrl.getInstance().formatSdCard();
        FirstCommandResponseEvent failed = (FirstCommandResponseEvent) events.poll(5, TimeUnit.SECONDS);
        assertEquals(66354, failed.getCmd());
        assertEquals(-1, failed.getStatus());

        // a query with no answer posts nothing
        AliLocalModeSettingsCtrl.getInstance().getSdCapacity();
        // The status is still 500 here, and the one-second poll returns null because the capacity
        // query posts nothing in that case.
        assertNull(events.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void passwordCheckTellsCorrectWrongAndNoAnswer() throws Exception {
        // These callbacks arrive on the main looper, so their results are read through
        // awaitResult.
        AliLocalModeSettingsCtrl.OnCheckPwdCallBack callBack = new AliLocalModeSettingsCtrl.OnCheckPwdCallBack() {
            public void chekPasswordCorrect() { results.add("correct"); }
            public void chekPasswordError() { results.add("error"); }
            public void chekPasswordFail() { results.add("fail"); }
        };
        answer = "{\"result\":\"success\"}";
        AliLocalModeSettingsCtrl.getInstance().checkPassword("abc123", callBack);
        assertEquals("correct", awaitResult());
        // The password is sent unchanged under the password key.
        assertEquals("abc123", requests.get("/goform/checkPassword").get("password").getAsString());

        answer = "{\"result\":\"error\"}";
        AliLocalModeSettingsCtrl.getInstance().checkPassword("abc124", callBack);
        // A result of error means a wrong password, which is kept apart from a failed request.
        assertEquals("error", awaitResult());

        status = 500;
        AliLocalModeSettingsCtrl.getInstance().checkPassword("abc125", callBack);
        // An HTTP 500 reaches the fail callback, not the error one.
        assertEquals("fail", awaitResult());
    }

    @Test
    public void streamAndKeyAnswersNeedTheirValue() throws Exception {
        AliLocalModeSettingsCtrl.OnPlaybackCallBack playback = new AliLocalModeSettingsCtrl.OnPlaybackCallBack() {
            public void playBackSuccess(String url) { results.add(url); }
            public void playBackFail() { results.add("fail"); }
        };
        answer = "{\"url\":\"rtsp://127.0.0.1/playback\"}";
        AliLocalModeSettingsCtrl.getInstance().requestPlayback(1_700_003_600L, playback);
        assertEquals("rtsp://127.0.0.1/playback", awaitResult());
        // The requested time is sent unchanged in the time field.
        assertEquals(1_700_003_600L, requests.get("/goform/getPlaybackUrl").get("time").getAsLong());

        // An answer without url counts as a failure even with status 200.
        answer = "{}";
        AliLocalModeSettingsCtrl.getInstance().requestPlayback(1_700_003_600L, playback);
        assertEquals("fail", awaitResult());

        AliLocalModeSettingsCtrl.OnChangePasswordCallBack change = new AliLocalModeSettingsCtrl.OnChangePasswordCallBack() {
            public void getChangePasswordFail() { results.add("fail"); }
            // Success hands over the parsed answer, and the callback records its key.
            public void getChangePasswordSuccess(SetRtspKeyResult r) { results.add(r.getKey()); }
        };
        answer = "{\"key\":\"newkey1\"}";
        AliLocalModeSettingsCtrl.getInstance().setChangePassword("DEV1", "newkey1", change);
        assertEquals("newkey1", awaitResult());
        // Without key the change fails, again with status 200.
        answer = "{}";
        AliLocalModeSettingsCtrl.getInstance().setChangePassword("DEV1", "newkey1", change);
        assertEquals("fail", awaitResult());
    }
}
