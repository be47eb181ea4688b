/*
 * Reply holding the cruise plans as CruiseSettingBean items, the same shape CruiseSettingsMultiReq
 * sends. Each item names its motor by mot_index, 0 or 1.
 */
package com.belvirex.androidmysdk.setting.bean.cruiseSettings;

import com.belvirex.androidmysdk.live.bean.mqtt.PublicMqttRespBean;
import java.util.List;

/**
 * The cruise plans of each motor.
 */
public class CruiseSettingsMultiResp extends PublicMqttRespBean {
    public List<CruiseSettingBean> cruise_setting;

    public List<CruiseSettingBean> getCruise_setting() {
        return cruise_setting;
    }

    public void setCruise_setting(List<CruiseSettingBean> cruise_setting) {
        this.cruise_setting = cruise_setting;
    }
}
