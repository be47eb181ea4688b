package com.belvirex.qiaoanzhilian.ui.activity.lock.utils;

import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.SendBleDeviceBean;
import com.belvirex.qiaoanzhilian.ui.activity.lock.Beans.ActionBean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the lock's events on the default EventBus: actions between screens, and the replies the
 * lock sent over BLE, handed on to the screen that waits for them.
 */
public class EventBusHelper {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendActionBean(ActionBean actionBean) {
        EventBus.getDefault().post(actionBean);
    }

    public static void sendBleInfo(SendBleDeviceBean bleDeviceBean) {
        EventBus.getDefault().post(bleDeviceBean);
    }
}
