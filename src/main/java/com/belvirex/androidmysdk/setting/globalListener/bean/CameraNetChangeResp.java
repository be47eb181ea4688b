package com.belvirex.androidmysdk.setting.globalListener.bean;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * The device's network changed.
 */
public class CameraNetChangeResp extends PublicMqttRespBean {
}
