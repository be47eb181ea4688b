/*
 * Checks the app's MQTT clients end to end: the main server rule and a TLS TestBroker run around
 * each test as JUnit rules, and TestBroker.startAppMqtt brings the app's MQTT up against both.
 * Each test then gives a device the broker's address with the MQTT scheme, calls the settings
 * service, and waits on the broker's map of last payload per topic before comparing the exact JSON
 * sent. Replies travel the other way on the user's topic.
 */
package com.belvirex.mqttlibrary;

import static org.junit.Assert.assertEquals;

import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.bean.MYDeviceInfo;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz_am.MainServerRule;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's MQTT clients against a real broker on this machine (moquette, TLS on 127.0.0.1): the home
 * screen connects to the cluster the app's server assigns the user and subscribes the user's topic; a
 * device setting goes out on the device's topic, and the device's reply reaches the waiting listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttBrokerTest {
    /**
     * startAppMqtt puts the cluster assignment answer into this server, so it has to be the same
     * instance that is passed there.
     */
    @Rule
    public final MainServerRule server = new MainServerRule();
    /**
     * TLS is on, matching the certificate startAppMqtt copies into the app's CA folder.
     */
    @Rule
    public final TestBroker broker = new TestBroker(true);

    @Test
    public void homeScreenConnectsToTheClusterItsServerNamesAndASettingsReplyReachesItsListener() throws Exception {
        // This must come before any setting call: it returns only once the user's topic is
        // subscribed, so the reply published below has a listener.
        broker.startAppMqtt(server);

        MYDeviceInfo device = new MYDeviceInfo("DEV1", "cam", "pwd", "model");
        device.setServerUri(BasicConstants.MQTT_SCHEME + broker.address());
        List<Integer> replies = new CopyOnWriteArrayList<>();
        LiveServiceFactory.getSettingService(device).setDetectionSwitch(1, DetectionTypeEnum.MOVE, replies::add);
        // The wait ends at the first publish on the device's topic, because the map keeps only the
        // latest payload per topic.
        TestBroker.await("the setting published", () -> broker.published.containsKey("qaiot/mqtt/DEV1"));
        assertEquals("{\"cmd\":66338,\"value\":1}", broker.published.get("qaiot/mqtt/DEV1"));

        // The reply goes on the user's topic u1, not the device's, and the listener is expected to
        // receive value 1.
        broker.publish("qaiot/mqtt/user/u1", "{\"cmd\":66338,\"status\":0,\"value\":1}");
        TestBroker.await("the reply", () -> !replies.isEmpty());
        assertEquals(List.of(1), replies);
    }

    @Test
    public void aPresetOfTheSecondMotorIsDeletedAndTurnedToWithItsMotorIndex() throws Exception {
        broker.startAppMqtt(server);
        MYDeviceInfo device = new MYDeviceInfo("DEV2", "cam", "pwd", "model");
        device.setServerUri(BasicConstants.MQTT_SCHEME + broker.address());

        // Motor index 1 and preset ID 3 are given with a null listener, so only the published JSON
        // is checked.
        LiveServiceFactory.getSettingService(device).deletePresetModelMulti(1, List.of(new PtzCoordinateBean(3)), null);
        TestBroker.await("the delete published", () -> broker.published.containsKey("qaiot/mqtt/DEV2"));
        assertEquals("{\"mot_index\":1,\"ptz_coordinate\":[{\"coordinateID\":3}],\"cmd\":66548}", broker.published.get("qaiot/mqtt/DEV2"));
        LiveServiceFactory.getSettingService(device).movePresetModel(3, 1, null);
        // The device topic already holds the delete, so the wait checks for the new cmd in the
        // payload rather than for the key.
        TestBroker.await("the turn published", () -> broker.published.get("qaiot/mqtt/DEV2").contains("66550"));
        assertEquals("{\"mot_index\":1,\"coordinateID\":3,\"cmd\":66550}", broker.published.get("qaiot/mqtt/DEV2"));
    }
}
