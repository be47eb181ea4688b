package com.belvirex.androidmysdk.setting.bean.warningVoice;

import com.belvirex.androidmysdk.live.bean.mqtt.CommonPublicMqttRespBean;

/**
 * Reply to selecting a warning voice; value is the voice id.
 */
public class SelectWarningVoiceResp extends CommonPublicMqttRespBean {
}
