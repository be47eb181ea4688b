package com.belvirex.androidmysdk.setting.bean.live.relay;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * Reply to switching a relay; value is its new state.
 */
public class SetRelayResp extends CommonPublicMqttRespBean {
}
