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

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.setting.base.MessageListenerHandler;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.BasicConstants;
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
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app's MQTT clients against a real broker on this machine (moquette, TLS on 127.0.0.1): the home
 * screen connects to the cluster the app's server assigns the user and subscribes the user's topic; a
 * device setting goes out on the device's topic, and the device's reply reaches the waiting listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttBrokerTest {
    @ClassRule
    public static final TemporaryFolder tls = new TemporaryFolder();
    @Rule
    public final MainServerRule server = new MainServerRule();

    private final Server broker = new Server();
    private final Map<String, String> published = new ConcurrentHashMap<>();
    private final List<String> subscribed = new CopyOnWriteArrayList<>();
    private String serverUrl;

    /** The broker's key and certificate (for 127.0.0.1), and that certificate as the cluster's CA file. */
    private static File keyStore() throws Exception {
        File jks = new File(tls.getRoot(), "broker.jks");
        if (!jks.exists()) {
            keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1", "-storetype", "JKS",
                    "-keystore", jks.getPath(), "-storepass", "secret", "-keypass", "secret");
            keytool("-exportcert", "-rfc", "-alias", "broker", "-keystore", jks.getPath(), "-storepass", "secret",
                    "-file", new File(tls.getRoot(), "broker.crt").getPath());
        }
        return jks;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + "/bin/keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(out, 0, p.waitFor());
    }

    @Before
    public void startBrokerAndSignIn() throws Exception {
        Properties props = new Properties();
        props.setProperty("host", "127.0.0.1");
        props.setProperty("port", "disabled");
        props.setProperty("ssl_port", "0");
        props.setProperty("jks_path", keyStore().getPath());
        props.setProperty("key_store_password", "secret");
        props.setProperty("key_manager_password", "secret");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props));
        broker.addInterceptHandler(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "MqttBrokerTest";
            }

            @Override
            public void onPublish(InterceptPublishMessage msg) {
                published.put(msg.getTopicName(), msg.getPayload().toString(StandardCharsets.UTF_8));
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage msg) {
                subscribed.add(msg.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        });
        // What the app's server hands for the cluster: its address without scheme.
        serverUrl = "127.0.0.1:" + broker.getSslPort();

        Application app = RuntimeEnvironment.getApplication();
        AccountManager.saveAccountInfo("13812345678", "pw1", "tok", "u1", false, "CN", "c");
        // The phone is online.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // The device SDK's start, once the user agreed to the privacy policy.
        P2PManager.getInstance().initSDK(app);
        // The cluster's CA file, where the app keeps those it downloads.
        Files.copy(new File(tls.getRoot(), "broker.crt").toPath(), new File(SSLConstant.getMqttCAPath(), "C1.crt").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // paho's client binds to its service; here the one the manifest names, run by Robolectric.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    @After
    public void stopBroker() {
        MqttHelp.INSTANCE.mqttDestroy();
        MessageListenerHandler.INSTANCE.clearAllListeners();
        broker.stopServer();
    }

    /** Idles the main looper until the condition holds, for at most 10 s (the client works on its own threads). */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void homeScreenConnectsToTheClusterItsServerNamesAndASettingsReplyReachesItsListener() throws Exception {
        // The user's MQTT cluster, as the app's server assigns it when the home screen opens.
        server.answers.put("/api/am/userMqttConfig/v3/assignUserCluster",
                "{\"error_code\":\"0\",\"data\":{\"clusterId\":\"C1\",\"mqttUrl\":\"" + serverUrl + "\"}}");
        SharedPrefsManager.putBoolean("is_read_agree_protocal", true);
        Router.toMainDeviceListActivity(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(NewMainDeviceListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home screen starts MQTT 2 s after the answer
        await("the user topic subscribed", () -> subscribed.contains("qaiot/mqtt/user/u1"));

        MYDeviceInfo device = new MYDeviceInfo("DEV1", "cam", "pwd", "model");
        device.setServerUri(BasicConstants.MQTT_SCHEME + serverUrl);
        List<Integer> replies = new CopyOnWriteArrayList<>();
        LiveServiceFactory.getSettingService(device).setDetectionSwitch(1, DetectionTypeEnum.MOVE, replies::add);
        await("the setting published", () -> published.containsKey("qaiot/mqtt/DEV1"));
        assertEquals("{\"cmd\":66338,\"value\":1}", published.get("qaiot/mqtt/DEV1"));

        broker.internalPublish(MqttMessageBuilders.publish().topicName("qaiot/mqtt/user/u1").qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer("{\"cmd\":66338,\"status\":0,\"value\":1}", StandardCharsets.UTF_8))
                .build(), "DEV1");
        await("the reply", () -> !replies.isEmpty());
        assertEquals(List.of(1), replies);
    }
}
