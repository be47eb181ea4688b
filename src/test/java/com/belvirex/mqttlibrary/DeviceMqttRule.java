package com.belvirex.mqttlibrary;

import com.belvirex.biz_am.MainServerRule;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helper for a settings screen's commands: the main server and a TLS {@link TestBroker} for each test,
 * the app's MQTT started against them (TestBroker.startAppMqtt) once a test hands over its device.
 */
public class DeviceMqttRule implements TestRule {
    public final MainServerRule server;
    public final TestBroker broker = new TestBroker(true);
    private final boolean ownServer;

    public DeviceMqttRule() {
        this(new MainServerRule(), true);
    }

    /** With a main server that the test class runs as its own rule. */
    public DeviceMqttRule(MainServerRule server) {
        this(server, false);
    }

    private DeviceMqttRule(MainServerRule server, boolean ownServer) {
        this.server = server;
        this.ownServer = ownServer;
    }

    @Override
    public Statement apply(Statement base, Description description) {
        Statement withBroker = broker.apply(base, description);
        return ownServer ? server.apply(withBroker, description) : withBroker;
    }

    /** Starts the app's MQTT and points the device at the broker; returns the device. */
    public NewDeviceInfo online(NewDeviceInfo device) throws Exception {
        broker.startAppMqtt(server);
        device.getDeviceInfo().setMqtt_url(broker.address());
        return device;
    }

    /** The device answers this cmd with this JSON (cmd added). */
    public void answer(int cmd, String json) {
        broker.deviceAnswers.put(cmd, "{\"cmd\":" + cmd + "," + json.substring(1));
    }

    /** Waits for a command published on the device's topic, and returns the last. */
    public String sent(String deviceId) throws InterruptedException {
        return sent(deviceId, -1);
    }

    /** Waits for a command with this cmd (any, for -1) published on the device's topic, and returns the last such. */
    public String sent(String deviceId, int cmd) throws InterruptedException {
        String prefix = "qaiot/mqtt/" + deviceId + " ";
        String[] last = new String[1];
        try {
            TestBroker.await("cmd " + cmd, () -> {
                for (String each : broker.log) {
                    if (each.startsWith(prefix) && (cmd < 0 || each.contains("\"cmd\":" + cmd))) {
                        last[0] = each.substring(prefix.length());
                    }
                }
                return last[0] != null;
            });
        } catch (AssertionError notSent) {
            throw new AssertionError("cmd " + cmd + " not sent to " + deviceId + "; all sent: " + broker.log);
        }
        return last[0];
    }
}
