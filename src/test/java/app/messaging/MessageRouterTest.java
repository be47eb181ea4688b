/*
 * Feeds raw JSON strings to LifecycleMqttCallback.onMessageReceived under Robolectric and checks
 * where each reply lands: a waiting listener, a global bus, or nowhere. The shared
 * MessageListenerHandler singleton is initialised before each test and cleared after it, so a
 * listener left registered by one test cannot receive another test's messages. Values seen by the
 * detection-switch listener collect in replies, and battery replies collect in per-test lists fed
 * by the bus subscription.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.androidmysdk.setting.base.MessageListenerHandler;
import com.belvirex.androidmysdk.setting.bean.detection.DetectionTypeEnum;
import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.globalListener.GetBatteryBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An MQTT message handed on by the client callback (LifecycleMqttCallback) is routed by its cmd to the
 * shared MqttMessageHandler, and from there to the listener waiting for that reply or to the global bus.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    private final LifecycleMqttCallback mqtt = new LifecycleMqttCallback();
    /**
     * Every value handed to the detection-switch listener is appended here in arrival order.
     */
    private final List<Integer> replies = new ArrayList<>();
    private final SetDetectionSwitchListener listener = replies::add;

    @Before
    public void setUp() {
        MessageListenerHandler.INSTANCE.init();
    }

    @After
    public void tearDown() {
        MessageListenerHandler.INSTANCE.clearAllListeners();
    }

    @Test
    public void replyGoesOnceToTheListenerWaitingForItsCmdInEitherMessageForm() {
        MessageListenerHandler.INSTANCE.setDetectionSwitchListener(listener, DetectionTypeEnum.MOVE);
        // This is the flat form, with status and value at the top level beside cmd.
        mqtt.onMessageReceived("t", "{\"cmd\":66338,\"status\":0,\"value\":1}");
        mqtt.onMessageReceived("t", "{\"cmd\":66338,\"status\":0,\"value\":0}"); // one-shot: nobody waits now

        MessageListenerHandler.INSTANCE.setDetectionSwitchListener(listener, DetectionTypeEnum.MOVE);
        // This is the wrapped form: the reply fields travel as a JSON string in body, beside
        // trace_id and from_type, and value 3 must still reach the re-registered listener.
        mqtt.onMessageReceived("t",
                "{\"trace_id\":\"x\",\"from_type\":2,\"cmd\":66338,\"body\":\"{\\\"status\\\":0,\\\"value\\\":3}\"}");

        // The list holds 1 from the flat reply and 3 from the wrapped one; the 0 sent while no
        // listener waited is absent.
        assertEquals(List.of(1, 3), replies);
    }

    @Test
    public void batteryReplyGoesToTheWaitingListenerAndToTheBatteryBus() {
        List<BatteryResp> heard = new ArrayList<>();
        // subscribe returns the unsubscribe function, which the finally block calls so the bus
        // subscription is removed even if routing throws.
        Function0<Unit> unsubscribe = GetBatteryBus.INSTANCE.subscribe(resp -> {
            heard.add(resp);
            return Unit.INSTANCE;
        });
        try {
            // The same list backs both the listener and the bus, so both deliveries land in heard.
            MessageListenerHandler.INSTANCE.setBatteryStatusListener(heard::add);
            mqtt.onMessageReceived("t", "{\"cmd\":66432,\"status\":0,\"capacity\":60,\"chargingStatus\":0}");
        } finally {
            unsubscribe.invoke();
        }

        // There are two entries, one from the waiting listener and one from the bus, and both
        // carry capacity 60.
        assertEquals(2, heard.size());
        assertEquals(60, heard.get(0).getCapacity());
        assertEquals(60, heard.get(1).getCapacity());
    }

    @Test
    public void unclaimedGlobalCmdGoesToItsBusAndUnknownCmdGoesNowhere() {
        List<BatteryResp> battery = new ArrayList<>();
        Function0<Unit> unsubscribe = GetBatteryBus.INSTANCE.subscribe(resp -> {
            battery.add(resp);
            return Unit.INSTANCE;
        });
        try {
            // This reply has no status field, yet it is expected to reach the bus.
            mqtt.onMessageReceived("t", "{\"cmd\":66432,\"capacity\":80,\"chargingStatus\":1}");
            mqtt.onMessageReceived("t", "{\"cmd\":66432,\"status\":-1,\"capacity\":5}"); // failed reply: no bus

            // A listener is registered for 99999 directly with WeakListenerManager, but since no
            // handler routes that cmd, replies must stay empty.
            WeakListenerManager.INSTANCE.addWeakListener(99999, listener);
            mqtt.onMessageReceived("t", "{\"cmd\":99999,\"value\":7}"); // no handler routes this cmd
            // Text that is not JSON must be dropped without throwing out of onMessageReceived.
            mqtt.onMessageReceived("t", "not json");
        } finally {
            unsubscribe.invoke();
        }

        // Only the status-less reply with capacity 80 reached the bus.
        assertEquals(1, battery.size());
        assertEquals(80, battery.get(0).getCapacity());
        assertTrue(replies.isEmpty());
    }
}
