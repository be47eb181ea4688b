package com.belvirex.androidmysdk.setting.bean.cruiseSettings;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;

/**
 * Reply to setting a cruise plan.
 */
public class CruiseSettingsResp extends PublicMqttRespBean {
}
