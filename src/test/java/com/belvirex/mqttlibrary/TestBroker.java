package com.belvirex.mqttlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.belvirex.androidmysdk.setting.base.MessageListenerHandler;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.MainServerRule;
import com.belvirex.common.AccountManager;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttHelp;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.moquette.interception.messages.InterceptUnsubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.eclipse.paho.android.service.MqttService;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Test helper: a moquette broker on 127.0.0.1, on a free port, plain TCP or TLS (a key and certificate for
 * 127.0.0.1 made once by the JDK's keytool). It keeps the last payload published on each topic and the
 * (un)subscriptions it saw; a device's answer set in {@link #deviceAnswers} goes out on the user's topic when
 * that cmd is published on the device's topic.
 */
public class TestBroker extends ExternalResource {
    private static File tlsDir;
    private final boolean tls;
    private final Server server = new Server();
    private boolean appMqtt;
    public final Map<String, String> published = new ConcurrentHashMap<>();
    /** Every payload published, in order, each after its topic and a space. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    public final List<String> seen = new CopyOnWriteArrayList<>();
    public final Map<Integer, String> deviceAnswers = new ConcurrentHashMap<>();

    public TestBroker(boolean tls) {
        this.tls = tls;
    }

    private static synchronized File keyStore() throws Exception {
        if (tlsDir == null) {
            File dir = Files.createTempDirectory("broker-tls").toFile();
            File jks = new File(dir, "broker.jks");
            keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "JKS",
                    "-keystore", jks.getPath(), "-storepass", "secret", "-keypass", "secret");
            keytool("-exportcert", "-rfc", "-alias", "broker", "-keystore", jks.getPath(), "-storepass", "secret",
                    "-file", new File(dir, "broker.crt").getPath());
            tlsDir = dir;
        }
        return new File(tlsDir, "broker.jks");
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
    }

    @Override
    protected void before() throws Exception {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", tls ? "disabled" : "0");
        if (tls) {
            props.setProperty("ssl_port", "0");
            props.setProperty("jks_path", keyStore().getPath());
            props.setProperty("key_store_password", "secret");
            props.setProperty("key_manager_password", "secret");
        }
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        server.startServer(new MemoryConfig(props));
        server.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "TestBroker";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                String payload = msg.getPayload().toString(StandardCharsets.UTF_8);
                published.put(msg.getTopicName(), payload);
                log.add(msg.getTopicName() + " " + payload);
                try {
                    String answer = deviceAnswers.get(new JSONObject(payload).optInt("cmd"));
                    if (answer != null && !msg.getTopicName().startsWith("qaiot/mqtt/user/")) {
                        publish("qaiot/mqtt/user/u1", answer);
                    }
                } catch (JSONException notJson) {
                    // not a command
                }
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                seen.add("sub " + msg.getTopicFilter() + " qos" + msg.getRequestedQos().value());
            }

            @Override
            public void onUnsubscribe(InterceptUnsubscribeMessage msg) {
                seen.add("unsub " + msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
    }

    @Override
    protected void after() {
        if (appMqtt) {
            MqttHelp.INSTANCE.mqttDestroy();
            MessageListenerHandler.INSTANCE.clearAllListeners();
        }
        server.stopServer();
    }

    /** The broker's address without scheme, as the app's server hands a cluster's. */
    public String address() {
        return "127.0.0.1:" + (tls ? server.getSslPort() : server.getPort());
    }

    /** Publishes a JSON payload on a topic, as a device does. */
    public void publish(String topic, String json) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(json, StandardCharsets.UTF_8)).build(), "device");
    }

    /**
     * Starts the app's MQTT as the app does, against this (TLS) broker: user u1 signed in and online, the
     * device SDK started, the home screen opened, whose server assigns cluster C1 here (its CA file where the
     * app keeps those it downloads); returns once the user's topic is subscribed.
     */
    public void startAppMqtt(MainServerRule mainServer) throws Exception {
        appMqtt = true;
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.saveAccountInfo("13812345678", "pw1", "tok", "u1", false, "CN", "c");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        P2PManager.getInstance().initSDK(app);
        Files.copy(new File(tlsDir, "broker.crt").toPath(), new File(SSLConstant.getMqttCAPath(), "C1.crt").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // paho's client binds to its service; here the one the manifest names, run by Robolectric.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));

        mainServer.answers.put("/api/am/userMqttConfig/v3/assignUserCluster",
                "{\"error_code\":\"0\",\"data\":{\"clusterId\":\"C1\",\"mqttUrl\":\"" + address() + "\"}}");
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        Router.toMainDeviceListActivity(app);
        Robolectric.buildActivity(NewMainDeviceListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home screen starts MQTT 2 s after the answer
        await("the user topic subscribed", () -> seen.stream().anyMatch(s -> s.startsWith("sub qaiot/mqtt/user/u1 ")));
    }

    /** Runs the main looper on (its clock with the real one) until the condition holds, for at most 10 s: the clients work on their own threads. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
