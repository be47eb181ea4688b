package com.belvirex.androidmysdk.setting.bean.doorlock;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to keeping the door lock awake.
 */
public class KeepAliveLockDoorResp extends PublicMqttRespBean {
}
