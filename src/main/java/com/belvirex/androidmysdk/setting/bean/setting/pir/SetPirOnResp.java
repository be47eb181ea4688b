package com.belvirex.androidmysdk.setting.bean.setting.pir;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to switching the PIR sensor.
 */
public class SetPirOnResp extends PublicMqttRespBean {
}
