package com.belvirex.androidmysdk.setting.bean.live.web;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to setting the web live-view password.
 */
public class SetWebLivePasswordResp extends PublicMqttRespBean {
}
