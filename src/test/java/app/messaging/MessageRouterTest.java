package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvirex.androidmysdk.setting.bean.detection.SetDetectionSwitchListener;
import com.belvirex.androidmysdk.setting.bean.live.battery.BatteryResp;
import com.belvirex.androidmysdk.setting.globalListener.GetBatteryBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An MQTT message reaches the handler registered for its cmd, and through it the waiting listener or the global bus. */
@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    private static final int SET_MOVE_DETECTION = 66338;
    private static final int BATTERY = 66432;

    private final List<Integer> replies = new ArrayList<>();
    private final SetDetectionSwitchListener listener = replies::add;

    @After
    public void tearDown() {
        MessageRouter.INSTANCE.clear();
        WeakListenerManager.INSTANCE.clear();
    }

    @Test
    public void replyGoesOnceToTheListenerWaitingForItsCmdInEitherMessageForm() {
        MessageRouter.INSTANCE.registerListener(SET_MOVE_DETECTION, new MqttMessageHandler());
        WeakListenerManager.INSTANCE.addWeakListener(SET_MOVE_DETECTION, listener);

        MessageRouter.INSTANCE.routeMessage("t", "{\"cmd\":66338,\"status\":0,\"value\":1}");
        MessageRouter.INSTANCE.routeMessage("t", "{\"cmd\":66338,\"status\":0,\"value\":0}"); // one-shot: nobody waits now
        WeakListenerManager.INSTANCE.addWeakListener(SET_MOVE_DETECTION, listener);
        MessageRouter.INSTANCE.routeMessage("t",
                "{\"trace_id\":\"x\",\"from_type\":2,\"cmd\":66338,\"body\":\"{\\\"status\\\":0,\\\"value\\\":3}\"}");

        assertEquals(List.of(1, 3), replies);
    }

    @Test
    public void unclaimedGlobalCmdGoesToItsBusAndUnknownCmdGoesNowhere() {
        List<BatteryResp> battery = new ArrayList<>();
        Function0<Unit> unsubscribe = GetBatteryBus.INSTANCE.subscribe(resp -> {
            battery.add(resp);
            return Unit.INSTANCE;
        });
        try {
            MessageRouter.INSTANCE.registerListener(BATTERY, new MqttMessageHandler());
            MessageRouter.INSTANCE.routeMessage("t", "{\"cmd\":66432,\"capacity\":80,\"chargingStatus\":1}");
            MessageRouter.INSTANCE.routeMessage("t", "{\"cmd\":66432,\"status\":-1,\"capacity\":5}"); // failed reply: no bus

            WeakListenerManager.INSTANCE.addWeakListener(99999, listener);
            MessageRouter.INSTANCE.routeMessage("t", "{\"cmd\":99999,\"value\":7}"); // no handler for this cmd
            MessageRouter.INSTANCE.routeMessage("t", "not json");
        } finally {
            unsubscribe.invoke();
        }

        assertEquals(1, battery.size());
        assertEquals(80, battery.get(0).getCapacity());
        assertTrue(replies.isEmpty());
    }
}
