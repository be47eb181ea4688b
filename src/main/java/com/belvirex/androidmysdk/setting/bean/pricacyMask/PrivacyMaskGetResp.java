package com.belvirex.androidmysdk.setting.bean.pricacyMask;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * The privacy mask state; value is the cover status.
 */
public class PrivacyMaskGetResp extends CommonPublicMqttRespBean {
}
